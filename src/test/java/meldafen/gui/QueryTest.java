/*
 * Drives the main window's query editor against a fresh shop database. executeQuery runs whole
 * scripts, including DELIMITER blocks and comments, and opens one result tab per SELECT, named by
 * DbUility.getQueryTabName. It stops at the first failing statement. Further tests check keyword
 * highlighting as text enters the editor, and the Search dialog, whose private combos, check boxes
 * and radio buttons are set through reflection before its buttons are clicked.
 */
package meldafen.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import meldafen.utility.DbUility;

/** Job 10: the query editor and its search. */
public class QueryTest extends TestBase {

    MainFrame frame;

    @Before
    public void open() throws Exception {
        sql("DROP DATABASE IF EXISTS shop", "CREATE DATABASE shop");
        frame = new MainFrame();
        frame.showDatabases();
        // Selecting shop lets the scripts use unqualified table names.
        frame.jListDatabases.setSelectedValue("shop", false);
    }

    @After
    public void close() throws Exception {
        frame.dispose();
        sql("DROP DATABASE IF EXISTS shop");
    }

    /**
     * Each result tab holds a JScrollPane whose viewport shows the result JTable.
     */
    JTable result(int tab) {
        return (JTable) ((JScrollPane) frame.jTabbedPaneResults.getComponentAt(tab)).getViewport().getView();
    }

    @Test
    public void aScriptRunsWholeWithAResultTabForEachSelect() throws Exception {
        // DELIMITER // lets the procedure body keep its inner semicolon. Only the two SELECTs
        // yield result sets, so exactly two tabs are expected.
        String script = "CREATE TABLE orders (id INT, description VARCHAR(20));\n"
                + "INSERT INTO orders VALUES (1, 'pen');\n"
                + "INSERT INTO orders VALUES (2, 'ink');\n"
                + "-- a comment\n"
                + "DELIMITER //\n"
                + "CREATE PROCEDURE add_order(IN n INT)\nBEGIN\n  INSERT INTO orders VALUES (n, 'new');\nEND //\n"
                + "DELIMITER ;\n"
                + "CALL add_order(3);\n"
                + "SELECT description FROM orders WHERE id = 3;\n"
                + "SELECT * FROM orders ORDER BY id DESC;\n";
        frame.jTextPaneQuery.setText(script);
        assertTrue(frame.executeQuery(frame.jTextPaneQuery.getText()));
        assertEquals(2, frame.jTabbedPaneResults.getTabCount());
        assertEquals("orders", frame.jTabbedPaneResults.getTitleAt(0));
        assertEquals("orders", frame.jTabbedPaneResults.getTitleAt(1));
        // Tab 0 holds the first SELECT's row (3, inserted by the CALL as 'new'). Tab 1 is ordered
        // by id descending, so its first cell is the string 3 and it holds three rows.
        assertEquals("new", result(0).getValueAt(0, 0));
        assertEquals("3", result(1).getValueAt(0, 0));
        assertEquals(3, result(1).getRowCount());
        assertTrue(frame.jTextPaneSQLMonitor.getText().contains("CALL add_order(3)"));
        assertTrue(frame.jTextPaneLog.getText().contains("1 row(s) affected."));

        // The statement before the syntax error is kept and the one after it never runs, so
        // MAX(id) is 4, not 5.
        assertFalse(frame.executeQuery("INSERT INTO orders VALUES (4, 'a');\nSELEC nonsense;\nINSERT INTO orders VALUES (5, 'b');"));
        assertTrue(messages.toString().contains("SQL syntax"));
        assertEquals("4", value("SELECT MAX(id) FROM shop.orders"));
    }

    @Test
    public void tabNamesComeFromTheStatementsTable() {
        assertEquals("orders", DbUility.getQueryTabName("SELECT * FROM orders ORDER BY id DESC"));
        assertEquals("orders", DbUility.getQueryTabName("SELECT description FROM orders"));
        // Without a FROM, the word after SHOW names the tab. After DESC the trailing semicolon is
        // dropped, and a SELECT with no table falls back to Result #.
        assertEquals("TABLES", DbUility.getQueryTabName("show TABLES"));
        assertEquals("orders", DbUility.getQueryTabName("DESC orders;"));
        assertEquals("Result #", DbUility.getQueryTabName("SELECT 1"));
    }

    @Test
    public void keywordsAreHighlightedAsTyped() throws Exception {
        JTextPane pane = frame.jTextPaneQuery;
        pane.setText("");
        // Text goes in through the document, as typing does, not through setText. Offset 0 is the
        // keyword select; offset 9 is the r inside the quoted 'from'; offset 16 lies in the --
        // comment.
        pane.getDocument().insertString(0, "select 'from' -- x", null);
        assertTrue(StyleConstants.isBold(pane.getStyledDocument().getCharacterElement(0).getAttributes()));
        assertEquals(Color.BLUE, StyleConstants.getForeground(pane.getStyledDocument().getCharacterElement(0).getAttributes()));
        assertFalse(StyleConstants.isBold(pane.getStyledDocument().getCharacterElement(9).getAttributes()));
        assertFalse(StyleConstants.isBold(pane.getStyledDocument().getCharacterElement(16).getAttributes()));
    }

    /**
     * Builds a Search dialog on the editor with the find text added to its combo. When a
     * replacement is given, it also ticks Replace and adds the replacement text.
     */
    Search search(String find, String replace) throws Exception {
        Search search = new Search(1, null, frame.jTextPaneQuery);
        ((JComboBox<String>) field(search, "jComboBoxTextToFind")).addItem(find);
        if (replace != null) {
            ((javax.swing.JCheckBox) field(search, "jCheckBoxReplace")).setSelected(true);
            ((JComboBox<String>) field(search, "jComboBoxReplace")).addItem(replace);
        }
        return search;
    }

    /** Ticks one radio button of a pair and clears the other, as a click on it does. */
    static void choose(Search search, String on, String off) throws Exception {
        ((JRadioButton) field(search, on)).setSelected(true);
        ((JRadioButton) field(search, off)).setSelected(false);
    }

    @Test
    public void findAndReplaceInTheEditor() throws Exception {
        JTextPane pane = frame.jTextPaneQuery;
        pane.setText("select x from t\nselect x from x");
        Search search = search("x", null);
        click(search, "Find Next");
        assertEquals(7, pane.getSelectionStart());
        click(search, "Find Next");
        assertEquals(23, pane.getSelectionStart());

        // From the caret, forward and backward, starting on the caret's own line.
        search = search("x", null);
        choose(search, "jRadioButtonFCursor", "jRadioButtonFBegining");
        // Offset 18 falls inside the second line's select, before its first x at 23; both
        // directions are expected to stop there.
        pane.setCaretPosition(18);
        click(search, "Find Next");
        assertEquals(23, pane.getSelectionStart());
        search = search("x", null);
        choose(search, "jRadioButtonFCursor", "jRadioButtonFBegining");
        choose(search, "jRadioButtonBackward", "jRadioButtonFordward");
        pane.setCaretPosition(18);
        click(search, "Find Next");
        assertEquals(23, pane.getSelectionStart());

        search = search("x", "col");
        // Replace Next changes only the first match, the x at 7.
        click(search, "Replace Next");
        assertEquals("select col from t\nselect x from x", pane.getText());
        pane.setText("select x from x");
        click(search("x", "col"), "Replace All");
        assertEquals("select col from col", pane.getText());

        pane.setText("\tSELECT x FROM t;");
        click(search("x", null), "Find Next");
        // The leading tab counts as one character, so x is found at 8.
        assertEquals(8, pane.getSelectionStart());
        click(search("x", "col"), "Replace All");
        assertEquals("\tSELECT col FROM t;", pane.getText());

        // A word that upper-cases longer moves no offset; Find Next without text does nothing.
        pane.setText("straße x");
        // ß upper-cases to SS, one character longer. An offset taken from upper-cased text would
        // miss the x at 7 by one.
        click(search("x", "y"), "Replace All");
        assertEquals("straße y", pane.getText());
        // A dialog with nothing entered to find is clicked only to see that it throws nothing.
        click(new Search(1, null, pane), "Find Next");
    }
}
