/*
 * Covers the database, table, host and help parts of the main window against a live server. Each
 * test gets a fresh MainFrame, and the shop and shop2 databases are dropped before and after, so
 * no test sees another's data. Tests call the frame's actions directly, answer its prompts through
 * the answer field and the messages list of TestBase, and check both the server, through
 * information_schema, and the lists and tables the frame shows. column reads one column of a
 * JTable in row order.
 */
package meldafen.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import meldafen.utility.DbUility;

/** Jobs 7, 8, 11 and 12: databases, tables, host and help in the main window. */
public class DatabaseTest extends TestBase {

    MainFrame frame;

    @Before
    public void open() throws Exception {
        sql("DROP DATABASE IF EXISTS shop", "DROP DATABASE IF EXISTS shop2");
        frame = new MainFrame();
    }

    @After
    public void close() throws Exception {
        frame.dispose();
        sql("DROP DATABASE IF EXISTS shop", "DROP DATABASE IF EXISTS shop2");
    }

    /**
     * Reads the values through the table, so they come in view order.
     */
    static List<Object> column(JTable table, int column) {
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < table.getRowCount(); i++) {
            values.add(table.getValueAt(i, column));
        }
        return values;
    }

    @Test
    public void aDatabaseIsCreatedAlteredRenamedAndDropped() throws Exception {
        frame.showDatabases();
        frame.createDatabase("shop", "latin1_swedish_ci");
        assertEquals("shop", frame.getDatabaseName());
        sql("CREATE TABLE shop.a (id INT)", "CREATE TABLE shop.b (id INT)", "INSERT INTO shop.a VALUES (7)");
        // answer is the reply given to the prompt that askAlterDatabase raises, here the new
        // collation.
        answer = "utf8mb4_general_ci";
        frame.askAlterDatabase();
        assertEquals("utf8mb4_general_ci", value("SELECT DEFAULT_COLLATION_NAME FROM information_schema.SCHEMATA WHERE SCHEMA_NAME='shop'"));

        // A rename moves the tables and their data, keeps the collation, removes the old schema,
        // and updates the list, the database tab and its counts.
        assertTrue(frame.renameDatabase("shop", "shop2"));
        assertEquals("shop2", frame.getDatabaseName());
        assertEquals(Arrays.asList("a", "b"), ConnectionTest.listOf(frame.jListTables));
        assertEquals("7", value("SELECT id FROM shop2.a"));
        assertEquals("utf8mb4_general_ci", value("SELECT DEFAULT_COLLATION_NAME FROM information_schema.SCHEMATA WHERE SCHEMA_NAME='shop2'"));
        assertNull(value("SELECT 1 FROM information_schema.SCHEMATA WHERE SCHEMA_NAME='shop'"));
        assertEquals(Arrays.asList("a", "b"), column(frame.jTableDatabase, 0));
        assertTrue(frame.jLabelDatabaseCounts.getText().startsWith("Tables: 2   Views: 0"));

        frame.askDropDatabase();
        assertNull(value("SELECT 1 FROM information_schema.SCHEMATA WHERE SCHEMA_NAME='shop2'"));
        assertFalse(ConnectionTest.listOf(frame.jListDatabases).contains("shop2"));
    }

    @Test
    public void aRenameThatCannotMoveEverythingLosesNothing() throws Exception {
        sql("CREATE DATABASE shop", "CREATE TABLE shop.a (id INT)",
                "CREATE TRIGGER shop.t BEFORE INSERT ON shop.a FOR EACH ROW SET NEW.id = 1");
        frame.showDatabases();
        frame.jListDatabases.setSelectedValue("shop", false);
        // A trigger cannot move with its table, so the rename fails with the server's error, shop2
        // is not left behind and shop stays selected.
        assertFalse(frame.renameDatabase("shop", "shop2"));
        assertTrue(messages.toString(), messages.toString().contains("Trigger in wrong schema"));
        assertNull(value("SELECT 1 FROM information_schema.SCHEMATA WHERE SCHEMA_NAME='shop2'"));
        assertEquals("shop", frame.getDatabaseName());

        sql("DROP TRIGGER shop.t", "CREATE DATABASE shop2");
        // An existing target database also makes the rename fail, leaving table a in shop.
        assertFalse(frame.renameDatabase("shop", "shop2"));
        assertEquals("shop", frame.getDatabaseName());
        assertEquals("a", value("SELECT TABLE_NAME FROM information_schema.TABLES WHERE TABLE_SCHEMA='shop'"));

        sql("DROP DATABASE shop2", "CREATE VIEW shop.v AS SELECT 1", "CREATE PROCEDURE shop.p() SELECT 1");
        // A view and a procedure do not stop the rename: the table moves, they stay in shop, and
        // the log says shop is kept.
        assertTrue(frame.renameDatabase("shop", "shop2"));
        assertEquals("shop2", frame.getDatabaseName());
        assertEquals("a", value("SELECT TABLE_NAME FROM information_schema.TABLES WHERE TABLE_SCHEMA='shop2'"));
        assertEquals("v", value("SELECT TABLE_NAME FROM information_schema.TABLES WHERE TABLE_SCHEMA='shop'"));
        assertEquals("p", value("SELECT ROUTINE_NAME FROM information_schema.ROUTINES WHERE ROUTINE_SCHEMA='shop'"));
        assertTrue(frame.jTextPaneLog.getText().contains("Database 'shop' is kept"));
    }

    @Test
    public void theTabsAreEmptiedWhenWhatTheyShowIsGone() throws Exception {
        sql("CREATE DATABASE shop", "CREATE TABLE shop.a (id INT)", "CREATE TABLE shop.b (id INT)");
        frame.showDatabases();
        frame.jListDatabases.setSelectedValue("shop", false);
        frame.jListTables.setSelectedValue("a", false);
        // Dropping the selected table must empty all five tabs that showed it.
        frame.askTable("Drop");
        JTable[] tabletabs = {frame.jTableColumns, frame.jTableIndexes, frame.jTableForeignKeys, frame.jTableOptions,
            frame.jTableTriggers};
        for (JTable table : tabletabs) {
            assertEquals(0, table.getRowCount());
        }
        frame.jListTables.setSelectedValue("b", false);
        // Dropping the database empties the database tab, its counts label and the options tab.
        frame.askDropDatabase();
        assertEquals(0, frame.jTableDatabase.getRowCount());
        assertEquals("", frame.jLabelDatabaseCounts.getText());
        assertEquals(0, frame.jTableOptions.getRowCount());

        frame.showDatabases();
        frame.jListDatabases.setSelectedValue("mysql", false);
        frame.jListTables.setSelectedValue("db", false);
        // After disconnect and a new connect, the tabs that showed mysql.db stay empty until
        // something is selected again.
        frame.disconnect();
        connect();
        assertEquals(0, frame.jTableDatabase.getRowCount());
        assertEquals(0, frame.jTableColumns.getRowCount());
    }

    @Test
    public void aTableIsCreatedRenamedEmptiedAndDropped() throws Exception {
        sql("CREATE DATABASE shop");
        frame.showDatabases();
        frame.jListDatabases.setSelectedValue("shop", false);
        // tableAction takes the action, database, old name and new name, with null as old name for
        // Create.
        assertTrue(frame.tableAction("Create", "shop", null, "items"));
        sql("INSERT INTO shop.items VALUES (1)");
        assertTrue(frame.tableAction("Rename", "shop", "items", "goods"));
        assertEquals(Arrays.asList("goods"), ConnectionTest.listOf(frame.jListTables));
        frame.askTable("Empty");
        assertEquals("0", value("SELECT COUNT(*) FROM shop.goods"));
        frame.askTable("Drop");
        assertEquals(0, frame.jListTables.getModel().getSize());
    }

    @Test
    public void theTableTabShowsKeysIndexesForeignKeysOptionsAndTriggers() throws Exception {
        sql("CREATE DATABASE shop", "CREATE TABLE shop.customers (id INT PRIMARY KEY)",
                "CREATE TABLE shop.orders (id INT PRIMARY KEY, code VARCHAR(10), a INT, b INT, customer INT,"
                + " UNIQUE KEY code_u (code), KEY ab (a, b),"
                + " CONSTRAINT fk_customer FOREIGN KEY (customer) REFERENCES customers (id) ON DELETE CASCADE,"
                + " CONSTRAINT chk CHECK (a > 0)) COMMENT 'all orders'");
        frame.showDatabases();
        frame.jListDatabases.setSelectedValue("shop", false);
        frame.jListTables.setSelectedValue("orders", false);
        // Column 7 of the columns tab gives each column's key kind: PRIMARY for id, UNIQUE for
        // code, and KEY for a, b and customer.
        assertEquals(Arrays.asList("PRIMARY", "UNIQUE", "KEY", "KEY", "KEY"), column(frame.jTableColumns, 7));
        // The foreign key's own index appears after the declared ones, and index ab lists its
        // columns as a,b.
        assertEquals(Arrays.asList("PRIMARY", "code_u", "ab", "fk_customer"), column(frame.jTableIndexes, 0));
        assertEquals("a,b", frame.jTableIndexes.getValueAt(2, 1));
        assertEquals(1, frame.jTableForeignKeys.getRowCount());
        // The foreign key row reads name, column, an empty entry, referenced table and column,
        // then RESTRICT for the update rule left unset and CASCADE for delete.
        assertEquals(Arrays.asList("fk_customer", "customer", null, "customers", "id", "RESTRICT", "CASCADE"),
                Arrays.asList(frame.jTableForeignKeys.getValueAt(0, 0), frame.jTableForeignKeys.getValueAt(0, 1),
                        frame.jTableForeignKeys.getValueAt(0, 2), frame.jTableForeignKeys.getValueAt(0, 3),
                        frame.jTableForeignKeys.getValueAt(0, 4), frame.jTableForeignKeys.getValueAt(0, 5),
                        frame.jTableForeignKeys.getValueAt(0, 6)));
        assertEquals("all orders", frame.jTableOptions.getValueAt(0, 0));
        assertEquals("InnoDB", frame.jTableOptions.getValueAt(0, 1));

        // The first argument matches the tab each change shows on: 1 columns, 2 indexes, 3 foreign
        // keys, 0 options.
        assertTrue(frame.alterTable(1, "shop", "orders", "ADD COLUMN note TEXT"));
        assertTrue(frame.alterTable(2, "shop", "orders", "ADD INDEX note_i (note(20))"));
        assertTrue(frame.alterTable(3, "shop", "orders", "ADD CONSTRAINT fk_b FOREIGN KEY (b) REFERENCES customers (id)"));
        assertTrue(frame.alterTable(0, "shop", "orders", "COMMENT 'changed'"));
        assertTrue(column(frame.jTableColumns, 0).contains("note"));
        assertTrue(column(frame.jTableIndexes, 0).contains("note_i"));
        assertEquals(2, frame.jTableForeignKeys.getRowCount());
        assertEquals("changed", frame.jTableOptions.getValueAt(0, 0));
        // An unknown data type makes alterTable return false with the server's error, and the
        // column is not added.
        assertFalse(frame.alterTable(1, "shop", "orders", "ADD COLUMN nonsense nonsense"));
        assertTrue(messages.toString(), messages.toString().contains("Unknown data type"));
        assertFalse(column(frame.jTableColumns, 0).contains("nonsense"));

        // The trigger is created outside the frame, so showTable refreshes the tab before it is
        // selected, shown and dropped.
        assertTrue(new meldafen.sql.DatabaseSQL().createTriggers("shop", "CREATE TRIGGER t_b BEFORE INSERT ON orders FOR EACH ROW SET NEW.a = 1"));
        frame.showTable();
        assertEquals(Arrays.asList("t_b"), column(frame.jTableTriggers, 0));
        frame.jTableTriggers.setRowSelectionInterval(0, 0);
        frame.showTrigger();
        frame.askDropTrigger();
        assertEquals(0, frame.jTableTriggers.getRowCount());
    }

    @Test
    public void theHostTabAndTheHelpShowTheServersRows() throws Exception {
        frame.showHost();
        String version = value("SELECT VERSION()");
        // The host label starts with the current user and ends with the server version.
        assertTrue(frame.jLabelHost.getText(), frame.jLabelHost.getText().endsWith("Version: " + version));
        assertTrue(frame.jLabelHost.getText().startsWith("User: " + value("SELECT CURRENT_USER()")));
        for (JTable table : frame.jTablesHost) {
            assertTrue(table.getRowCount() > 0);
        }
        // The sixth host table lists the storage engines, InnoDB among them.
        assertTrue(column(frame.jTablesHost[5], 0).contains("InnoDB"));
        // Showing the host tab's second table and laying out a 1000 by 700 window must leave its
        // first column at its preferred width.
        frame.jTabbedPaneMain.setSelectedIndex(4);
        frame.jTabbedPaneHost.setSelectedIndex(1);
        frame.setSize(1000, 700);
        frame.validate();
        javax.swing.table.TableColumn variable = frame.jTablesHost[1].getColumnModel().getColumn(0);
        assertEquals(variable.getPreferredWidth(), variable.getWidth());
        // A null answer is the reply to any prompt that Flush raises; both statements must
        // succeed.
        answer = null;
        assertTrue(new meldafen.sql.DatabaseSQL().Flush(Arrays.asList("FLUSH STATUS", "FLUSH TABLES")));

        frame.showHelpCategories();
        assertTrue(frame.jListHelpCategories.getModel().getSize() > 0);
        // The category is the one that holds the SELECT topic, read from the server's help tables
        // so it matches its help data.
        frame.jListHelpCategories.setSelectedValue(value("SELECT c.name FROM mysql.help_category c JOIN mysql.help_topic t"
                + " ON t.help_category_id = c.help_category_id WHERE t.name = 'SELECT'"), false);
        frame.jListHelpTopics.setSelectedValue("SELECT", false);
        assertTrue(frame.jTextPaneHelp.getText().contains("Example :"));
        assertTrue(frame.jTextPaneHelp.getText().contains("SELECT"));
    }

    @Test
    public void theParsersTellKeysApart() {
        // A hand-written DDL with a primary key, a prefixed UNIQUE key using HASH and a CHECK
        // constraint.
        String ddl = "CREATE TABLE `t` (\n  `id` int(11) NOT NULL,\n  `name` varchar(20),\n  PRIMARY KEY (`id`),\n"
                + "  UNIQUE KEY `u` (`name`(10)) USING HASH,\n  CONSTRAINT `chk` CHECK (`id` > 0)\n) ENGINE=InnoDB";
        assertTrue(DbUility.findTableColumnKey(ddl, "PRIMARY KEY", "id"));
        assertTrue(DbUility.findTableColumnKey(ddl, "UNIQUE KEY", "name"));
        assertFalse(DbUility.findTableColumnKey(ddl, "PRIMARY KEY", "name"));
        // The index parse keeps the prefix length and the USING type, and the CHECK constraint
        // yields no foreign key.
        assertEquals(Arrays.asList("u", "name(10)", "UNIQUE", "HASH"), DbUility.getTableIndex(ddl).get(1));
        assertTrue(DbUility.getForeignKeys(ddl).isEmpty());
        // A two-column foreign key lists its columns with a comma and a space, and missing ON
        // clauses both read RESTRICT.
        assertEquals(Arrays.asList("fk", "a, b", null, "p", "x, y", "RESTRICT", "RESTRICT"), DbUility.getForeignKeys(
                "CREATE TABLE `c` (\n  `a` int,\n  `b` int,\n  CONSTRAINT `fk` FOREIGN KEY (`a`, `b`) REFERENCES `p` (`x`, `y`)\n) ENGINE=InnoDB").get(0));
    }
}
