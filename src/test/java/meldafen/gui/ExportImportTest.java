/*
 * Round-trips a small shop database through the main window's SQL export and import against the
 * live server. Before each test, open builds tables with quoted, escaped, dated and NULL values,
 * plus a trigger with its own definer, a view, a function, a procedure, an event and a 1000-row
 * table. It then opens a MainFrame with its database list filled and creates an empty temp file.
 * The tests export, drop the database, import the file and compare server state. close disposes
 * the window, deletes the file and drops the database and the trigger's definer.
 */
package meldafen.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Jobs 17 and 18: export to an SQL file and import it back. */
public class ExportImportTest extends TestBase {

    /**
     * Sets every one of the six export flags that the two export calls pass along with the
     * database list.
     */
    static final boolean[] ALL = {true, true, true, true, true, true};

    MainFrame frame;
    File file;

    @Before
    public void open() throws Exception {
        // In Java the note literal becomes SQL 'back\\slash\nnew line', which the server stores as
        // back\slash, a newline and new line. The export must therefore re-escape the backslash,
        // the newline and the doubled quote in it''s. Row 2 is NULL in all but id and n. shop.big
        // takes its 1000 ids from the server's seq_1_to_1000 sequence table.
        sql("DROP DATABASE IF EXISTS shop", "CREATE DATABASE shop",
                "CREATE TABLE shop.items (id INT PRIMARY KEY, price DECIMAL(8,2), name VARCHAR(40), note TEXT, d DATE, dt DATETIME, n INT)",
                "INSERT INTO shop.items VALUES (1, 1.50, 'it''s', 'back\\\\slash\\nnew line', '2024-01-02', '2024-01-02 13:14:15', NULL),"
                + " (2, NULL, NULL, NULL, NULL, NULL, 7)",
                "CREATE TABLE shop.log (id INT)",
                "CREATE USER IF NOT EXISTS 'trigger_bot'@'localhost'", "GRANT ALL ON shop.* TO 'trigger_bot'@'localhost'",
                "CREATE DEFINER='trigger_bot'@'localhost' TRIGGER shop.t_items AFTER INSERT ON shop.items FOR EACH ROW INSERT INTO shop.log VALUES (NEW.id)",
                "CREATE VIEW shop.cheap AS SELECT id, name FROM shop.items WHERE price < 2",
                "CREATE FUNCTION shop.twice(n INT) RETURNS INT DETERMINISTIC RETURN n * 2",
                "CREATE PROCEDURE shop.add_item(IN i INT) BEGIN INSERT INTO shop.items (id) VALUES (i); END",
                "CREATE EVENT shop.tick ON SCHEDULE EVERY 5 MINUTE DO DELETE FROM shop.log",
                "CREATE TABLE shop.big (id INT)", "INSERT INTO shop.big SELECT seq FROM shop.seq_1_to_1000");
        frame = new MainFrame();
        frame.showDatabases();
        // The temp file exists but is empty; export writes into it and close deletes it.
        file = File.createTempFile("shop", ".sql");
    }

    @After
    public void close() throws Exception {
        frame.dispose();
        file.delete();
        // The user is dropped here as well, since open creates it only IF NOT EXISTS.
        sql("DROP DATABASE IF EXISTS shop", "DROP USER IF EXISTS 'trigger_bot'@'localhost'");
    }

    @Test
    public void anExportImportsBackWhole() throws Exception {
        // Reads all rows as one string, with columns joined by | and rows by commas in id order;
        // CONCAT_WS skips NULLs, so row 2 reads 2|7.
        String before = value("SELECT GROUP_CONCAT(CONCAT_WS('|', id, price, name, note, d, dt, n) ORDER BY id) FROM shop.items");
        assertTrue(frame.export(Arrays.asList("shop"), ALL, "INSERT", file.getPath()));
        sql("DROP DATABASE shop");
        assertTrue(frame.importFile(file));
        // Any dialog the import had raised would have been recorded in messages, so an empty list
        // means it reported no error.
        assertTrue(messages.toString(), messages.isEmpty());

        assertEquals(before, value("SELECT GROUP_CONCAT(CONCAT_WS('|', id, price, name, note, d, dt, n) ORDER BY id) FROM shop.items"));
        assertEquals("1000", value("SELECT COUNT(*) FROM shop.big"));
        // The log stays empty, so the trigger fired for none of the two reloaded rows.
        assertEquals("0", value("SELECT COUNT(*) FROM shop.log"));
        // Only row 1 (price 1.50) passes price < 2; row 2's NULL price fails the comparison.
        assertEquals("1", value("SELECT COUNT(*) FROM shop.cheap"));
        assertEquals("8", value("SELECT shop.twice(4)"));
        // The duplicate skipping shown in the last test must not reach into the stored procedure's
        // body.
        assertFalse(value("SELECT ROUTINE_DEFINITION FROM information_schema.ROUTINES WHERE ROUTINE_NAME = 'add_item'").contains("IGNORE"));
        // The call inserts id 3 into items, and the restored trigger copies it into log.
        sql("CALL shop.add_item(3)");
        assertEquals("3", value("SELECT id FROM shop.log"));
        assertEquals("5", value("SELECT INTERVAL_VALUE FROM information_schema.EVENTS WHERE EVENT_NAME = 'tick'"));
        assertTrue(frame.jTextPaneSQLMonitor.getText().contains("CREATE DATABASE IF NOT EXISTS `shop`"));
        assertTrue(ConnectionTest.listOf(frame.jListDatabases).contains("shop"));
    }

    @Test
    public void noDataExportsTheStructureAlone() throws Exception {
        assertTrue(frame.export(Arrays.asList("shop"), ALL, "NO DATA", file.getPath()));
        // Checks the file itself: with NO DATA it holds no row inserts at all.
        assertFalse(new String(Files.readAllBytes(file.toPath())).contains("INSERT INTO `"));
        sql("DROP DATABASE shop");
        assertTrue(frame.importFile(file));
        assertEquals("0", value("SELECT COUNT(*) FROM shop.items"));
        assertEquals("0", value("SELECT COUNT(*) FROM shop.big"));
    }

    @Test
    public void anImportStopsAtASyntaxError() throws Exception {
        // Only the middle statement is misspelled: the first must run and the third must not.
        Files.write(file.toPath(), "INSERT INTO log VALUES (1);\nINSRT INTO log VALUES (2);\nINSERT INTO log VALUES (3);\n".getBytes());
        // Selecting shop gives the unqualified table name log its database.
        frame.jListDatabases.setSelectedValue("shop", false);
        assertFalse(frame.importFile(file));
        assertTrue(messages.toString().contains("SQL syntax"));
        assertEquals("1", value("SELECT GROUP_CONCAT(id) FROM shop.log"));
        // A file that does not exist makes importFile return false.
        assertFalse(frame.importFile(new File(file.getPath() + ".missing")));
    }

    @Test
    public void importedInsertsSkipDuplicatesWhateverTheirText() throws Exception {
        // Row 1 already exists as it's. The values ON SALE and ignore make sure duplicate skipping
        // does not depend on which words the statement text contains.
        Files.write(file.toPath(), "INSERT INTO items (id, name) VALUES (1, 'ON SALE');\nINSERT INTO items (id, name) VALUES (9, 'ignore');\n".getBytes());
        frame.jListDatabases.setSelectedValue("shop", false);
        assertTrue(messages.toString(), frame.importFile(file));
        // Row 1 keeps its old name, so the duplicate was skipped rather than overwritten, and row
        // 9 is added with the text ignore.
        assertEquals("it's,ignore", value("SELECT GROUP_CONCAT(name ORDER BY id) FROM shop.items WHERE id IN (1, 9)"));
    }
}
