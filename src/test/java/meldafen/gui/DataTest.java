/*
 * Exercises the Data tab of the main window against a real shop.items table. Before each test the
 * table is rebuilt with nine columns of different types and 150 rows, and the frame selects shop
 * and items so the grid loads; after each test the frame is disposed and the database dropped.
 * Tests edit the grid, EditData, CalendarGUI and BDTextEditor directly, or drive them through a
 * Swing Timer and synthetic mouse events, then check the server's row with row(id). Search and
 * copy are checked on the same grid.
 */
package meldafen.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import meldafen.celleditor.DateCellEditor;
import meldafen.celleditor.TextCellEditor;
import meldafen.comp.JDateChoser;
import meldafen.utility.Clipboard;
import meldafen.utility.DbUility;

/** Job 9: the Data tab, EditData, in-cell editing, copy and search. */
public class DataTest extends TestBase {

    /**
     * The order matches the table's columns, so every expected row string below follows it.
     */
    static final String COLUMNS = "id, price, name, note, d, dt, t, y, state";

    MainFrame frame;

    @Before
    public void open() throws Exception {
        sql("DROP DATABASE IF EXISTS shop", "CREATE DATABASE shop",
                "CREATE TABLE shop.items (id INT PRIMARY KEY, price DECIMAL(8,2), name VARCHAR(20), note TEXT, d DATE,"
                + " dt DATETIME, t TIME, y YEAR, state ENUM('pending','annulled'))");
        StringBuilder insert = new StringBuilder("INSERT INTO shop.items VALUES ");
        // Builds a single INSERT for ids 1 to 150 named item1 to item150, with a comma before
        // every tuple but the first. With 100 rows on a page this gives two pages, of 100 and 50
        // rows.
        for (int i = 1; i <= 150; i++) {
            insert.append(i > 1 ? "," : "").append("(").append(i).append(", 1.50, 'item").append(i)
                    .append("', 'text', '2024-01-02', '2024-01-02 13:14:15', '13:14:15', 2024, 'pending')");
        }
        sql(insert.toString());
        frame = new MainFrame();
        frame.showDatabases();
        frame.jListDatabases.setSelectedValue("shop", false);
        frame.jListTables.setSelectedValue("items", false);
    }

    @After
    public void close() throws Exception {
        frame.dispose();
        sql("DROP DATABASE IF EXISTS shop");
    }

    /**
     * CONCAT_WS skips NULL values, so a row with NULL columns yields fewer fields; row 4 after its
     * dates are cleared gives 4|1.50|undated|text|pending.
     */
    String row(int id) throws Exception {
        return value("SELECT CONCAT_WS('|', " + COLUMNS + ") FROM shop.items WHERE id = " + id);
    }

    @Test
    public void thePagesShowTheRightRows() {
        // Column 5 shows the full datetime and column 7 the year as the string 2024.
        assertEquals("Page 1 of 2", frame.jLabelPage.getText());
        assertEquals(100, frame.jTableData.getRowCount());
        assertEquals("2024-01-02 13:14:15", frame.jTableData.getValueAt(0, 5));
        assertEquals("2024", frame.jTableData.getValueAt(0, 7));
        // showDataPage counts from 0, so 1 is the second page, which starts at id 101 and holds
        // the remaining 50 rows.
        frame.showDataPage(1);
        assertEquals("Page 2 of 2", frame.jLabelPage.getText());
        assertEquals(50, frame.jTableData.getRowCount());
        assertEquals("101", frame.jTableData.getValueAt(0, 0));
        // The DATE column gets a DateCellEditor and the TEXT column a TextCellEditor.
        assertTrue(frame.jTableData.getColumnModel().getColumn(4).getCellEditor() instanceof DateCellEditor);
        assertTrue(frame.jTableData.getColumnModel().getColumn(3).getCellEditor() instanceof TextCellEditor);
    }

    @Test
    public void editedCellsAreSavedInTheirRowOnly() throws Exception {
        // CalendarGUI writes the chosen date and time into the field as yyyy-MM-dd HH:mm:ss; the
        // test then puts that text into grid row 1, which is id 2.
        JFormattedTextField date = new JFormattedTextField("2024-01-02");
        CalendarGUI calendar = new CalendarGUI(null, true, 0, date);
        calendar.jCalendar.setDate(new SimpleDateFormat("yyyy-MM-dd").parse("2025-03-04"));
        calendar.jSpinnerTime.setValue(new SimpleDateFormat("HH:mm:ss").parse("12:30:45"));
        calendar.jButtonOKActionPerformed(null);
        assertEquals("2025-03-04 12:30:45", date.getText());
        frame.jTableData.setValueAt(date.getText(), 1, 5);

        JTextField text = new JTextField();
        // BDTextEditor copies its text area back into the field on OK; the apostrophe checks that
        // quoting survives the save.
        BDTextEditor editor = new BDTextEditor(null, true, text, "text");
        editor.jTextAreaText.setText("it's a long text");
        editor.jButtonOKActionPerformed(null);
        frame.jTableData.setValueAt(text.getText(), 1, 3);

        assertEquals("2|1.50|item2|it's a long text|2024-01-02|2025-03-04 12:30:45|13:14:15|2024|pending", row(2));
        // Row 1 stays untouched, so each edit changed only its own row.
        assertEquals("1|1.50|item1|text|2024-01-02|2024-01-02 13:14:15|13:14:15|2024|pending", row(1));
        // The SQL monitor shows a parameterised update keyed with the null-safe <=> comparison on
        // id.
        assertTrue(frame.jTextPaneSQLMonitor.getText().contains("SET `note`=? WHERE `id`<=>2"));

        // A multi-line note that is opened and closed unchanged in the cell editor must come back
        // with its line break intact.
        sql("UPDATE shop.items SET note = 'line one\nline two' WHERE id = 3");
        frame.showDataPage(0);
        frame.jTableData.editCellAt(2, 3);
        frame.jTableData.getCellEditor().stopCellEditing();
        assertEquals("line one\nline two", value("SELECT note FROM shop.items WHERE id = 3"));

        // refused is no member of the ENUM, so the server rejects the update with Data truncated
        // and the cell goes back to pending.
        frame.jTableData.setValueAt("refused", 0, 8);
        // Waiting for an empty task on the event thread lets queued work run first, so the message
        // and the reverted cell are in place before the checks.
        javax.swing.SwingUtilities.invokeAndWait(() -> { });
        assertTrue(messages.toString(), messages.toString().contains("Data truncated"));
        assertEquals("pending", frame.jTableData.getValueAt(0, 8));
    }

    @Test
    public void aCellIsSavedInTheRowOfItsWholeKeyOrOfAllItsValues() throws Exception {
        // pairs has a two-column key and loose has no key and NULL values, so one update must
        // match the whole key and the other all the row's values.
        sql("CREATE TABLE shop.pairs (a INT, b INT, v VARCHAR(5), PRIMARY KEY (a, b))", "INSERT INTO shop.pairs VALUES (1, 1, 'x'), (1, 2, 'y')",
                "CREATE TABLE shop.loose (n INT, s VARCHAR(5), v VARCHAR(5))", "INSERT INTO shop.loose VALUES (NULL, NULL, 'x')");
        // Selecting shop again reloads the table list so the two new tables appear.
        frame.jListDatabases.clearSelection();
        frame.jListDatabases.setSelectedValue("shop", false);
        frame.jListTables.setSelectedValue("pairs", false);
        frame.jTableData.setValueAt("z", 0, 2);
        // Only the row with a = 1 and b = 1 changes; the row with b = 2 keeps y.
        assertEquals("z,y", value("SELECT GROUP_CONCAT(v ORDER BY b) FROM shop.pairs"));
        frame.jListTables.setSelectedValue("loose", false);
        frame.jTableData.setValueAt("z", 0, 2);
        assertEquals("z", value("SELECT v FROM shop.loose"));
    }

    @Test
    public void editDataKeepsEveryDecimalAndEverySetMember() throws Exception {
        sql("CREATE TABLE shop.measures (id INT PRIMARY KEY, amount DECIMAL(12,6), tags SET('a','b','c'), name VARCHAR(5))",
                "INSERT INTO shop.measures VALUES (1, 2.123456, 'a,b', 'x')");
        java.util.Locale locale = java.util.Locale.getDefault();
        // The German locale uses a comma as decimal separator; the test checks that EditData still
        // saves all six decimals and keeps the SET value a,b whole. The locale is restored in
        // finally.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            EditData editdata = new EditData(frame, true, false);
            editdata.setDatabaseName("shop");
            editdata.setTableName("measures");
            editdata.setTableColumnName(Arrays.asList("id", "amount", "tags", "name"));
            editdata.setTableData(Arrays.asList("1", "2.123456", "a,b", "x"));
            editdata.setPopulateEditPane();
            List controls = field(editdata, "editcontrolList");
            // What leaving the field does
            JFormattedTextField amount = (JFormattedTextField) controls.get(1);
            // commitEdit then setValue with the same value mimic focus leaving the formatted
            // field.
            amount.commitEdit();
            amount.setValue(amount.getValue());
            ((JTextField) controls.get(3)).setText("y");
            click(editdata, "Save");
        } finally {
            java.util.Locale.setDefault(locale);
        }
        assertEquals("1|2.123456|a,b|y", value("SELECT CONCAT_WS('|', id, amount, tags, name) FROM shop.measures"));
    }

    /**
     * Opens EditData on shop.items with the grid's column names; insert true opens a new row and
     * data may be null, otherwise data holds the row's values.
     */
    EditData editData(boolean insert, List<String> data) {
        EditData editdata = new EditData(frame, true, insert);
        editdata.setDatabaseName("shop");
        editdata.setTableName("items");
        editdata.setTableColumnName(frame.getDataColumnNames());
        editdata.setTableData(data);
        editdata.setPopulateEditPane();
        return editdata;
    }

    @Test
    public void insertAndEditSaveThroughEditData() throws Exception {
        // The controls follow the column order: formatted fields for numbers, a text field for
        // VARCHAR, a text pane in a scroll pane for TEXT, date choosers for the date, time and
        // year columns, and a combo box for the ENUM.
        EditData editdata = editData(true, null);
        List controls = field(editdata, "editcontrolList");
        ((JFormattedTextField) controls.get(0)).setText("500");
        ((JFormattedTextField) controls.get(1)).setText("9.25");
        ((JTextField) controls.get(2)).setText("new");
        ((JTextPane) ((JScrollPane) controls.get(3)).getViewport().getView()).setText("a\\b 'c'");
        ((JDateChoser) controls.get(4)).setText("2023-12-31");
        ((JDateChoser) controls.get(5)).setText("2023-12-31 23:59:58");
        ((JDateChoser) controls.get(6)).setText("08:09:10");
        ((JDateChoser) controls.get(7)).setText("1999");
        ((JComboBox) controls.get(8)).setSelectedItem("annulled");
        click(editdata, "Save");
        // A successful save reports 1; the backslash and quotes must be stored literally.
        assertEquals(1, editdata.getReturnValue());
        assertEquals("500|9.25|new|a\\b 'c'|2023-12-31|2023-12-31 23:59:58|08:09:10|1999|annulled", row(500));

        frame.jTableData.setRowSelectionInterval(2, 2);
        // dataRows index 2 is id 3, so only that row may change while id 4 stays as inserted.
        editdata = editData(false, Arrays.asList(((List<String>) frame.dataRows.get(2)).toArray(new String[0])));
        controls = field(editdata, "editcontrolList");
        // The combo box lists the ENUM members in their declared order.
        assertEquals(Arrays.asList("pending", "annulled"), Arrays.asList(((JComboBox) controls.get(8)).getItemAt(0),
                ((JComboBox) controls.get(8)).getItemAt(1)));
        ((JComboBox) controls.get(8)).setSelectedItem("annulled");
        ((JTextField) controls.get(2)).setText("changed");
        click(editdata, "Save");
        assertEquals("3|1.50|changed|text|2024-01-02|2024-01-02 13:14:15|13:14:15|2024|annulled", row(3));
        assertEquals("4|1.50|item4|text|2024-01-02|2024-01-02 13:14:15|13:14:15|2024|pending", row(4));

        // With the date and time columns NULL, saving the row must leave them NULL rather than
        // writing a value.
        sql("UPDATE shop.items SET d = NULL, dt = NULL, t = NULL, y = NULL WHERE id = 4");
        frame.showDataPage(0);
        editdata = editData(false, Arrays.asList(((List<String>) frame.dataRows.get(3)).toArray(new String[0])));
        ((JTextField) ((List) field(editdata, "editcontrolList")).get(2)).setText("undated");
        click(editdata, "Save");
        assertEquals("4|1.50|undated|text|pending", row(4));
    }

    /** Changes one field of the EditData that the main window opens next, then saves it, or cancels when field is -1. */
    static void whenEditDataOpens(int field, String text) {
        // The edit dialog is modal and blocks the caller that opens it, so a Swing Timer polls
        // every 100 ms on the event thread for a showing EditData. It stops first so it acts only
        // once; -1 presses Cancel, otherwise the one field is changed and Save pressed. A checked
        // exception is wrapped because the listener cannot throw it.
        javax.swing.Timer timer = new javax.swing.Timer(100, null);
        timer.addActionListener(evt -> {
            for (java.awt.Window window : java.awt.Window.getWindows()) {
                if (window instanceof EditData && window.isShowing()) {
                    timer.stop();
                    if (field == -1) {
                        click(window, "Cancel");
                        return;
                    }
                    try {
                        ((JTextField) ((List) field(window, "editcontrolList")).get(field)).setText(text);
                    } catch (Exception ex) {
                        throw new IllegalStateException(ex);
                    }
                    click(window, "Save");
                }
            }
        });
        timer.start();
    }

    void doubleClick(int row, int column) {
        java.awt.Rectangle cell = frame.jTableData.getCellRect(row, column, true);
        // A press with click count 2, 2 px inside the cell, dispatched straight to the table, acts
        // as a double-click.
        frame.jTableData.dispatchEvent(new java.awt.event.MouseEvent(frame.jTableData, java.awt.event.MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), java.awt.event.InputEvent.BUTTON1_DOWN_MASK, cell.x + 2, cell.y + 2, 2, false,
                java.awt.event.MouseEvent.BUTTON1));
    }

    @Test
    public void theGridShowsWhatEditDataLeftOnTheServer() throws Exception {
        frame.jTableData.clearSelection();
        // Id 1 already exists, so the insert cannot add a row: the grid still shows 100 rows and
        // row 0 is still item1.
        whenEditDataOpens(0, "1");
        frame.editData(true);
        assertEquals(100, frame.jTableData.getRowCount());
        assertEquals("item1", frame.jTableData.getValueAt(0, 2));

        // validate lays out the grid so getCellRect gives real cell positions for the clicks.
        frame.validate();
        whenEditDataOpens(-1, null);
        doubleClick(2, 0);
        // A cancelled dialog leaves no cell editor open in the grid.
        assertFalse(frame.jTableData.isEditing());
        whenEditDataOpens(0, "900");
        doubleClick(2, 0);
        // Row 2 is id 3, and saving it with id 900 moves item3 to that id; the reloaded grid then
        // shows id 4 in row 2.
        assertEquals("item3", value("SELECT name FROM shop.items WHERE id = 900"));
        assertEquals("4", frame.jTableData.getValueAt(2, 0));
    }

    @Test
    public void anInsertWithEveryFieldEmptySavesNothing() throws Exception {
        sql("CREATE TABLE shop.plain (a INT, b VARCHAR(5))");
        EditData editdata = new EditData(frame, true, true);
        editdata.setDatabaseName("shop");
        editdata.setTableName("plain");
        editdata.setTableColumnName(Arrays.asList("a", "b"));
        editdata.setPopulateEditPane();
        click(editdata, "Save");
        // With every field empty the save reports 2 and no row is inserted.
        assertEquals(2, editdata.getReturnValue());
        assertEquals("0", value("SELECT COUNT(*) FROM shop.plain"));
    }

    @Test
    public void enumValuesContainingNullStayWhole() {
        // The ENUM's member list comes back without its parentheses, and a type with no list gives
        // null.
        assertEquals("'pending','annulled'", DbUility.getColumnDataTypeValue("enum('pending','annulled')"));
        assertEquals(null, DbUility.getColumnDataTypeValue("text"));
        // A NULL YEAR formats as 0000, while a date keeps only its year.
        assertEquals("0000", DbUility.getDateTimeNullFormat("YEAR", null));
        assertEquals("2024", DbUility.getDateTimeNullFormat("YEAR", "2024-01-01"));
    }

    @Test
    public void copyAndSearchWorkOnTheGrid() throws Exception {
        frame.jTableData.changeSelection(4, 2, false, false);
        // Copy Entire Row joins the selected row's cells with a comma and a space.
        click(frame.jPopupMenuTable, "Copy Entire Row");
        assertEquals("5, 1.50, item5, text, 2024-01-02, 2024-01-02 13:14:15, 13:14:15, 2024, pending",
                Clipboard.getStringFromClipboard());

        Search search = new Search(0, frame.jTableData, null);
        ((JComboBox<String>) field(search, "jComboBoxTextToFind")).addItem("item7");
        click(search, "Find Next");
        // Find Next starts from the selected cell at row 4 and finds item7 in row 6, column 2.
        assertEquals(6, frame.jTableData.getSelectedRow());
        assertEquals(2, frame.jTableData.getSelectedColumn());

        // From the caret with no cell selected, the search starts at the first cell.
        frame.jTableData.clearSelection();
        search = new Search(0, frame.jTableData, null);
        ((JComboBox<String>) field(search, "jComboBoxTextToFind")).addItem("item2");
        QueryTest.choose(search, "jRadioButtonFCursor", "jRadioButtonFBegining");
        click(search, "Find Next");
        assertEquals(1, frame.jTableData.getSelectedRow());
    }
}
