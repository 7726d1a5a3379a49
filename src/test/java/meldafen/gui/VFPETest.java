/*
 * Exercises the dialogs that add and change views, functions, procedures and events against a live
 * `shop` database, which is rebuilt before each test and dropped after it. Each test fills dialog
 * fields directly, calls the save handler, then checks the server's state with `value` queries.
 * Listings are read through `VFPE` by `vfpeTable`, which calls its private loader on the event
 * thread. Edit dialogs are then filled from a listing row, the way the listing passes a row to an
 * editor.
 */
package meldafen.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.toedter.calendar.JDateChooser;

/** Job 13: views, functions, procedures and events. */
public class VFPETest extends TestBase {

    /**
     * Owner for every dialog the tests create; `close` disposes it after each test.
     */
    JDialog parent = new JDialog();

    @Before
    public void open() throws Exception {
        // Each test starts from the same two rows, ids 1 and 2, so counts such as two rows in
        // `all_items` follow from this data.
        sql("DROP DATABASE IF EXISTS shop", "CREATE DATABASE shop", "CREATE TABLE shop.items (id INT, name VARCHAR(10))",
                "INSERT INTO shop.items VALUES (1, 'pen'), (2, 'ink')");
    }

    @After
    public void close() throws Exception {
        parent.dispose();
        // Dropping the database also removes the views, routines and events a test created, so no
        // test sees another's objects.
        sql("DROP DATABASE IF EXISTS shop");
    }

    /** The rows VFPE shows on one of its tabs, read as the dialog reads them. */
    static JTable vfpeTable(int tab, String name) throws Exception {
        VFPE vfpe = new VFPE(null, false, tab);
        vfpe.setDatabaseName("shop");
        // The tab index picks the loader by position: 0 views, 1 functions, 2 procedures, 3
        // events. An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        Method load = VFPE.class.getDeclaredMethod(new String[]{"setViews", "setFunctions", "setProcedures", "setEvents"}[tab]);
        load.setAccessible(true);
        // On the event thread, where the tabs' componentShown handlers load their tables too.
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            try {
                // Any failure here, including an exception thrown by the loader itself, is a
                // ReflectiveOperationException, so it is wrapped and rethrown out of
                // `invokeAndWait`.
                load.invoke(vfpe);
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            }
        });
        // The dialog is disposed before its table is read; the assertions rely on the table's rows
        // staying readable after that.
        vfpe.dispose();
        return field(vfpe, name);
    }

    @Test
    public void aViewIsAddedChangedBrowsedAndRefusedWithoutAName() throws Exception {
        CreateViews add = new CreateViews(parent, true, true);
        add.setDatabaseName("shop");
        // With no name, saving must refuse and record exactly the one message below.
        add.jButtonSaveActionPerformed();
        assertEquals("[View Name cannot be empty!]", messages.toString());
        add.jTextFieldName.setText("cheap");
        add.jComboBoxAlgorithm.setSelectedItem("MERGE");
        add.jComboBoxDefiner.setSelectedItem("root@localhost");
        add.jTextPaneDefinition.setText("select id, name\nfrom items where id < 2");
        add.jButtonSaveActionPerformed();
        // A return value of 1 marks a successful save.
        assertEquals(1, add.getReturnValue());

        JTable views = vfpeTable(0, "jTableViews");
        assertEquals("cheap", views.getValueAt(0, 1));
        assertEquals("MERGE", views.getValueAt(0, 2));
        assertEquals("root@localhost", views.getValueAt(0, 3));
        CreateViews edit = new CreateViews(parent, true, false);
        edit.setDatabaseName("shop");
        // The editor takes columns 1 to 6 of the listing's first row; column 0 is not used.
        edit.setViewName((String) views.getValueAt(0, 1));
        edit.setAlgorithm((String) views.getValueAt(0, 2));
        edit.setDefiner((String) views.getValueAt(0, 3));
        edit.setSecurity((String) views.getValueAt(0, 4));
        edit.setCheckOptions((String) views.getValueAt(0, 5));
        edit.setDefinition((String) views.getValueAt(0, 6));
        // The server's definition comes back with CRLF breaks before `from`, so the text shown is
        // reformatted rather than raw.
        assertTrue(edit.jTextPaneDefinition.getText().contains("\r\nfrom"));
        edit.jTextFieldName.setText("all_items");
        String definition = edit.jTextPaneDefinition.getText();
        edit.jTextPaneDefinition.setText("select nonsense from items");
        // The server rejects the unknown column and the error is recorded, while the dialog stays
        // open for the next attempt.
        edit.jButtonSaveActionPerformed();
        assertTrue(messages.toString(), messages.toString().contains("Unknown column"));
        edit.jTextPaneDefinition.setText(definition);
        // The where clause is removed in the server's fully qualified form, so the view returns
        // both rows, 2 in the count below.
        edit.jTextPaneDefinition.setText(edit.jTextPaneDefinition.getText().replace("where `shop`.`items`.`id` < 2", ""));
        edit.jButtonSaveActionPerformed();
        assertEquals(1, edit.getReturnValue());
        assertEquals("2", value("SELECT COUNT(*) FROM shop.all_items"));
        // Saving under the new name leaves no view called `cheap`, so a rename replaces the old
        // view.
        assertNull(value("SELECT 1 FROM information_schema.VIEWS WHERE TABLE_NAME = 'cheap'"));

        String server = "select `t`.`fromdate` AS `fromdate` from `t` where `t`.`id` > 1";
        // Formatting then unformatting must return the server text unchanged, even with a column
        // like `fromdate` that contains `from`.
        assertEquals(server, meldafen.utility.DbUility.unformatViewsDefinition(meldafen.utility.DbUility.formatViewsDefinition(server)));

        BrowseView browse = new BrowseView(parent, true);
        browse.setDatabaseName("shop");
        browse.setTableName("all_items");
        browse.showBrowseView();
        assertEquals(2, browse.jTableView.getRowCount());
        // The second row is expected to hold `ink`, the row with id 2.
        assertEquals("ink", browse.jTableView.getValueAt(1, 1));
        browse.dispose();
    }

    @Test
    public void aFunctionAndAProcedureAreAddedAndChanged() throws Exception {
        CreateFunctions add = new CreateFunctions(parent, true, true);
        add.setDatabaseName("shop");
        add.jTextFieldName.setText("twice");
        add.jTextFieldParameters.setText("n INT");
        add.jTextFieldReturns.setText("INT");
        add.jCheckBoxDeterministic.setSelected(true);
        add.jTextPaneBody.setText("BEGIN\n  RETURN n * 2;\nEND");
        add.jButtonSaveActionPerformed();
        // `twice(2)` returning 4 shows the function was created with the body n * 2.
        assertEquals("4", value("SELECT shop.twice(2)"));

        JTable functions = vfpeTable(1, "jTableFunctions");
        CreateFunctions edit = new CreateFunctions(parent, true, false);
        edit.setDatabaseName("shop");
        edit.setFunctionName((String) functions.getValueAt(0, 1));
        edit.setParameters((String) functions.getValueAt(0, 2));
        edit.setDefiner((String) functions.getValueAt(0, 3));
        edit.setDeterministic((String) functions.getValueAt(0, 4));
        edit.setSecurity((String) functions.getValueAt(0, 5));
        edit.setDataAccess((String) functions.getValueAt(0, 6));
        edit.setReturns((String) functions.getValueAt(0, 7));
        edit.setBody((String) functions.getValueAt(0, 8));
        edit.setComment((String) functions.getValueAt(0, 9));
        // The listing's deterministic column must tick the checkbox, or the edit would drop the
        // flag.
        assertTrue(edit.jCheckBoxDeterministic.isSelected());
        edit.jTextPaneBody.setText(edit.jTextPaneBody.getText().replace("n * 2", "n * 3"));
        edit.jButtonSaveActionPerformed();
        // With the body changed to n * 3, `twice(2)` gives 6, and the next check shows the
        // deterministic flag survived the edit.
        assertEquals("6", value("SELECT shop.twice(2)"));
        assertEquals("YES", value("SELECT IS_DETERMINISTIC FROM information_schema.ROUTINES WHERE ROUTINE_NAME = 'twice'"));

        CreateProcedures procedure = new CreateProcedures(parent, true, true);
        procedure.setDatabaseName("shop");
        procedure.jTextFieldName.setText("add_item");
        procedure.jTextFieldParameters.setText("IN n INT");
        procedure.jComboBoxDataAccess.setSelectedItem("MODIFIES_SQL_DATA");
        procedure.jTextPaneBody.setText("BEGIN\n  INSERT INTO items VALUES (n, 'new');\nEND");
        procedure.jButtonSaveActionPerformed();
        // The body's unqualified `items` resolves inside `shop`, so the call inserts the row (9,
        // 'new').
        sql("CALL shop.add_item(9)");
        assertEquals("new", value("SELECT name FROM shop.items WHERE id = 9"));
        assertEquals("add_item", vfpeTable(2, "jTableProcedures").getValueAt(0, 1));
        // Column 6 of the procedures listing carries the data access chosen in the dialog.
        assertEquals("MODIFIES_SQL_DATA", vfpeTable(2, "jTableProcedures").getValueAt(0, 6));
    }

    @Test
    public void eventsAreAddedAndAnEditKeepsTheirTime() throws Exception {
        CreateEvents every = new CreateEvents(parent, true, true);
        every.setDatabaseName("shop");
        ((javax.swing.JTextField) field(every, "jTextFieldName")).setText("tick");
        ((javax.swing.JRadioButton) field(every, "jRadioButtonEvery")).setSelected(true);
        ((javax.swing.JSpinner) field(every, "jSpinnerEveryInterval")).setValue(5);
        ((javax.swing.JComboBox) field(every, "jComboBoxEveryDay")).setSelectedItem("MINUTE");
        ((javax.swing.JCheckBox) field(every, "jCheckBoxStarts")).setSelected(true);
        ((JDateChooser) field(every, "jDateChooserStartsDate")).setDate(new SimpleDateFormat("yyyy-MM-dd").parse("2030-01-01"));
        ((javax.swing.JCheckBox) field(every, "jCheckBoxEnds")).setSelected(true);
        ((JDateChooser) field(every, "jDateChooserEndsDate")).setDate(new SimpleDateFormat("yyyy-MM-dd").parse("2030-02-01"));
        // Saves the recurring event: every 5 MINUTE, starting 2030-01-01 and ending 2030-02-01, as
        // the next query confirms.
        click(every, "Save");
        assertEquals("5|MINUTE|2030-01-01|2030-02-01", value("SELECT CONCAT_WS('|', INTERVAL_VALUE, INTERVAL_FIELD,"
                + " DATE(STARTS), DATE(ENDS)) FROM information_schema.EVENTS WHERE EVENT_NAME = 'tick'"));

        // A one-time event made directly in SQL, so the edit below starts from server-written
        // values.
        sql("CREATE EVENT shop.once ON SCHEDULE AT '2030-01-01 12:30:00' DO SELECT 1");
        JTable events = vfpeTable(3, "jTableEvent");
        // Both `tick` and `once` are listed, so the row for `once` is picked instead of assuming
        // it comes first.
        int row = "once".equals(events.getValueAt(0, 1)) ? 0 : 1;
        CreateEvents edit = new CreateEvents(parent, true, false);
        edit.setDatabaseName("shop");
        String[] setters = {"setEventName", "setDefiner", "setExecute", "setIntervalValue", "setIntervalField", "setStarts",
            "setEnds", "setStatus", "setOnCompletion", "setBody", "setComment"};
        for (int i = 0; i < setters.length; i++) {
            // Setter i takes column i + 1 of the row, columns 1 to 11 in order; each takes a
            // String, so every column value must be a String or null.
            CreateEvents.class.getMethod(setters[i], String.class).invoke(edit, (String) events.getValueAt(row, i + 1));
        }
        ((JDateChooser) field(edit, "jDateChooserOnceDate")).setDate(new SimpleDateFormat("yyyy-MM-dd").parse("2030-03-03"));
        // The handler is called with a null event to build the DDL text without showing the panel.
        Method ddl = CreateEvents.class.getDeclaredMethod("jPanelDDLComponentShown", java.awt.event.ComponentEvent.class);
        ddl.setAccessible(true);
        ddl.invoke(edit, (Object) null);
        assertTrue(((JTextPane) field(edit, "jTextPaneDDL")).getText().startsWith("ALTER "));
        click(edit, "Save");
        // Only the date was changed, to 2030-03-03, and the time 12:30:00 read from the listing is
        // kept.
        assertEquals("2030-03-03 12:30:00", value("SELECT CAST(EXECUTE_AT AS CHAR) FROM information_schema.EVENTS WHERE EVENT_NAME = 'once'"));
        // What the saved dialog gives back, VFPE hands to the next edit: no Starts or Ends.
        CreateEvents again = new CreateEvents(parent, true, false);
        // The saved dialog's Starts and Ends must leave both checkboxes of a new editor cleared.
        again.setStarts(edit.getStarts());
        again.setEnds(edit.getEnds());
        assertFalse(((javax.swing.JCheckBox) field(again, "jCheckBoxStarts")).isSelected());
        assertFalse(((javax.swing.JCheckBox) field(again, "jCheckBoxEnds")).isSelected());
    }
}
