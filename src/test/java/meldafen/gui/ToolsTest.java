/*
 * Exercises three tool dialogs against a shop database whose three tables are chained by foreign
 * keys. Maintenance runs table checks and copies or moves a table into shop2. Each run works off
 * the calling thread, so the tests poll its report table. CreateUser adds, edits and renames
 * accounts, and the tests read the result back with SHOW GRANTS. Diagram adds, deletes and clears
 * table shapes in its mxGraph. open and close drop the database and both test users, so a failed
 * run leaves nothing behind.
 */
package meldafen.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.mxgraph.view.mxGraph;

import meldafen.sql.DatabaseSQL;

/** Jobs 14 to 16: maintenance, users, the table diagram. */
public class ToolsTest extends TestBase {

    /**
     * Owner of the CreateUser dialogs; close disposes it after each test.
     */
    javax.swing.JDialog parent = new javax.swing.JDialog();

    @Before
    public void open() throws Exception {
        // orders refers to customers and lines to orders, so the diagram later shows two edges.
        sql("DROP DATABASE IF EXISTS shop", "CREATE DATABASE shop",
                "CREATE TABLE shop.customers (id INT PRIMARY KEY)",
                "CREATE TABLE shop.orders (id INT PRIMARY KEY, customer INT, FOREIGN KEY (customer) REFERENCES customers (id))",
                "CREATE TABLE shop.lines (id INT PRIMARY KEY, orderid INT, FOREIGN KEY (orderid) REFERENCES orders (id))",
                "DROP USER IF EXISTS 'clerk'@'%'", "DROP USER IF EXISTS 'clerk2'@'%'");
    }

    @After
    public void close() throws Exception {
        parent.dispose();
        sql("DROP DATABASE IF EXISTS shop", "DROP USER IF EXISTS 'clerk'@'%'", "DROP USER IF EXISTS 'clerk2'@'%'");
    }

    @Test
    public void maintenanceChecksTheChosenTables() throws Exception {
        Maintenance maintenance = new Maintenance(frame, false, 0);
        ((JComboBox<String>) field(maintenance, "jComboBoxDatabases")).setSelectedItem("shop");
        ((JList) field(maintenance, "jListTables")).setSelectedIndices(new int[]{0, 1});
        click(maintenance, "Execute");
        JTable report = field(maintenance, "jTableReport");
        javax.swing.JButton execute = field(maintenance, "jButtonExecute");
        // Polls for up to 100 × 100 ms, 10 seconds, until both rows are reported and Execute is
        // enabled again.
        for (int i = 0; i < 100 && (report.getRowCount() < 2 || !execute.isEnabled()); i++) {
            Thread.sleep(100);
        }
        assertEquals(2, report.getRowCount());
        // Column 0 names the table qualified by its database, and column 1 the operation run.
        assertTrue(((String) report.getValueAt(0, 0)).startsWith("shop."));
        assertEquals("check", report.getValueAt(0, 1));

        // Quick and Extended ticked under Check: Checksum takes one of them.
        ((javax.swing.JCheckBox) field(maintenance, "jCheckBoxQuick")).setSelected(true);
        ((javax.swing.JCheckBox) field(maintenance, "jCheckBoxExtended")).setSelected(true);
        ((JComboBox<String>) field(maintenance, "jComboBoxMOperation")).setSelectedIndex(2);
        click(maintenance, "Execute");
        for (int i = 0; i < 100 && report.getRowCount() < 2; i++) {
            Thread.sleep(100);
        }
        // Quick and Extended ticked together under Checksum must still report both tables with no
        // error dialog.
        assertEquals(messages.toString(), 2, report.getRowCount());
        assertTrue(messages.toString(), messages.isEmpty());
        maintenance.dispose();
    }

    /**
     * Returns each row of SHOW GRANTS as one string. The user must already be quoted, as
     * 'name'@'host'.
     */
    static java.util.List<String> grantsOf(String user) throws Exception {
        java.util.List<String> lines = new java.util.ArrayList<>();
        try (Connection con = server(); java.sql.ResultSet rs = con.createStatement().executeQuery("SHOW GRANTS FOR " + user)) {
            while (rs.next()) {
                lines.add(rs.getString(1));
            }
        }
        return lines;
    }

    @Test
    public void aUserIsAddedChangedAndDropped() throws Exception {
        CreateUser add = new CreateUser(parent, true, true);
        add.jTextFieldUsername.setText("clerk");
        add.jTextFieldHost.setText("%");
        add.jPasswordField.setText("pw1");
        add.jCheckBoxPrivileges[0].setSelected(true);
        add.jCheckBoxPrivileges[1].setSelected(true);
        // A limit that is not a number makes the save fail with return value -1. The retry with 10
        // then succeeds with 1.
        add.jTextFieldLimits[0].setText("ten");
        add.jButtonSaveActionPerformed();
        assertEquals(-1, add.getReturnValue());
        add.jTextFieldLimits[0].setText("10");
        add.jButtonSaveActionPerformed();
        assertEquals(1, add.getReturnValue());
        assertEquals("Yes", add.getPassword());
        // Logging in as clerk with pw1 proves the password was set.
        try (Connection con = DriverManager.getConnection("jdbc:mariadb://" + HOST + ":" + PORT, "clerk", "pw1")) {
            assertTrue(con.isValid(5));
        }
        String granted = String.join(" ", grantsOf("'clerk'@'%'"));
        // As asserted, privilege boxes 0 and 1 grant SELECT and INSERT, and limit field 0 sets
        // MAX_QUERIES_PER_HOUR.
        assertTrue(granted, granted.contains("GRANT SELECT, INSERT ON *.*") && granted.contains("MAX_QUERIES_PER_HOUR 10"));

        CreateUser edit = new CreateUser(parent, true, false);
        edit.setUsername("clerk");
        edit.setHost("%");
        edit.setPassword("Yes");
        edit.setGrant(false);
        // The edit dialog reloads the existing grants: box 1 is ticked and limit 10 is shown.
        assertTrue(edit.jCheckBoxPrivileges[1].isSelected());
        assertEquals("10", edit.jTextFieldLimits[0].getText());
        // The save renames clerk to clerk2, swaps INSERT for UPDATE (box 2) and adds the grant
        // option. As before, twenty is rejected first.
        edit.jTextFieldUsername.setText("clerk2");
        edit.jCheckBoxPrivileges[1].setSelected(false);
        edit.jCheckBoxPrivileges[2].setSelected(true);
        edit.jCheckBoxPrivileges[CreateUser.GRANT].setSelected(true);
        edit.jTextFieldLimits[0].setText("twenty");
        edit.jButtonSaveActionPerformed();
        assertEquals(-1, edit.getReturnValue());
        edit.jTextFieldLimits[0].setText("20");
        edit.jButtonSaveActionPerformed();
        assertEquals(1, edit.getReturnValue());
        assertEquals("clerk2", edit.getUsername());
        assertEquals("Yes", edit.getPassword());
        granted = String.join(" ", grantsOf("'clerk2'@'%'"));
        assertTrue(granted, granted.contains("GRANT SELECT, UPDATE ON *.*") && granted.contains("WITH GRANT OPTION")
                && granted.contains("MAX_QUERIES_PER_HOUR 20"));

        assertTrue(new DatabaseSQL().DropUser("clerk2", "%"));
        assertTrue(new DatabaseSQL().FlushPrivileges());
        // No user matching clerk% is left, so the rename kept no clerk account behind.
        assertEquals("0", value("SELECT COUNT(*) FROM mysql.user WHERE User LIKE 'clerk%'"));
    }

    @Test
    public void aTransferCreatesTheTriggersAfterTheData() throws Exception {
        // The trigger adds 100 to id and upper-cases name on insert. Had it existed in shop2 while
        // rows were copied, they would read 107|APPLE and 108|PEAR instead of 7|apple and 8|pear.
        sql("DROP DATABASE IF EXISTS shop2", "CREATE DATABASE shop2", "CREATE TABLE shop.fruit (id INT, name VARCHAR(10))",
                "INSERT INTO shop.fruit VALUES (7, 'apple'), (8, 'pear')",
                "USE shop", "CREATE TRIGGER up BEFORE INSERT ON fruit FOR EACH ROW SET NEW.name = UPPER(NEW.name), NEW.id = NEW.id + 100");
        try {
            // Copy runs first so that shop.fruit still exists for Move. shop2.fruit is dropped
            // before each run, so each run creates the table afresh.
            for (String operation : new String[]{"Copy", "Move"}) {
                sql("DROP TABLE IF EXISTS shop2.fruit");
                Maintenance transfer = new Maintenance(frame, false, 1);
                ((JComboBox<String>) field(transfer, "jComboBoxDatabases")).setSelectedItem("shop");
                ((JComboBox<String>) field(transfer, "jComboBoxTDatabases")).setSelectedItem("shop2");
                ((JComboBox<String>) field(transfer, "jComboBoxTOperation")).setSelectedItem(operation);
                ((JList) field(transfer, "jListTables")).setSelectedValue("fruit", false);
                click(transfer, "Execute");
                JTable report = field(transfer, "jTableReport");
                javax.swing.JButton execute = field(transfer, "jButtonExecute");
                for (int i = 0; i < 100 && (report.getRowCount() < 2 || !execute.isEnabled()); i++) {
                    Thread.sleep(100);
                }
                transfer.dispose();
                assertEquals("7|apple,8|pear", value("SELECT GROUP_CONCAT(CONCAT_WS('|', id, name) ORDER BY id) FROM shop2.fruit"));
                assertEquals("up", value("SELECT TRIGGER_NAME FROM information_schema.TRIGGERS WHERE EVENT_OBJECT_SCHEMA = 'shop2'"));
            }
            // After Move the source table is gone from shop.
            assertEquals("0", value("SELECT COUNT(*) FROM information_schema.TABLES WHERE TABLE_SCHEMA = 'shop' AND TABLE_NAME = 'fruit'"));
        } finally {
            sql("DROP DATABASE IF EXISTS shop2");
        }
    }

    @Test
    public void theDiagramShowsTablesWithTheirForeignKeys() throws Exception {
        Diagram diagram = new Diagram(frame, false, "shop");
        JComboBox<String> tables = field(diagram, "jComboBoxTable");
        // Index 0 is chosen each time, as each added table leaves the combo, so three adds place
        // all three tables.
        for (int i = 0; i < 3; i++) {
            tables.setSelectedIndex(0);
            click(diagram, "Add to diagram");
        }
        mxGraph graph = field(diagram, "graph");
        Object parent = graph.getDefaultParent();
        assertEquals(3, graph.getChildVertices(parent).length);
        assertEquals(2, graph.getChildEdges(parent).length);
        // A column label stands for its table.
        Object table = graph.getChildVertices(parent)[0];
        // Selects a column label inside the first table's shape; Delete then removes the whole
        // table, which returns to the combo.
        graph.setSelectionCell(graph.getChildVertices(graph.getChildVertices(table)[0])[0]);
        click(diagram, "Delete");
        assertEquals(2, graph.getChildVertices(parent).length);
        assertEquals(1, tables.getItemCount());
        click(diagram, "Clear All");
        assertEquals(0, graph.getChildVertices(parent).length);
        assertEquals(3, tables.getItemCount());
        diagram.dispose();
    }
}
