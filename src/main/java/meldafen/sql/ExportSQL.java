/*
 * Writes selected databases into a single SQL script that can rebuild them. Callers set the
 * options through the setters, then call export2File. export2SQL walks each database and its
 * tables through DatabaseSQL, writing drop and create statements, row data in batched multi-row
 * statements and triggers, then views, functions, procedures and events. Header lines save and
 * relax session settings before this output, and footer lines restore them afterwards.
 */
package meldafen.sql;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import meldafen.utility.DbUility;
import meldafen.utility.ShowMsg;

public class ExportSQL {

    /**
     * Names of the databases to export, read as Strings in list order.
     */
    List Databases;
    boolean databasesDrop;
    boolean databasesCreate;
    boolean tablesDrop;
    boolean tablesCreate;
    boolean triggersCreate;
    /**
     * Turns on the views, functions, procedures and events section written after each database's
     * tables.
     */
    boolean vfpeCreate;
    /**
     * Row mode: NO DATA skips rows, while INSERT, INSERT IGNORE or REPLACE is used verbatim as the
     * statement keyword.
     */
    String data;
    /**
     * Only SQL is handled by export2File; this must be set before exporting.
     */
    String outputFormat;
    String fileName;

    public List getDatabases() {
        return Databases;
    }

    public void setDatabases(List Databases) {
        this.Databases = Databases;
    }

    public boolean isDatabasesDrop() {
        return databasesDrop;
    }

    public void setDatabasesDrop(boolean databasesDrop) {
        this.databasesDrop = databasesDrop;
    }

    public boolean isDatabasesCreate() {
        return databasesCreate;
    }

    public void setDatabasesCreate(boolean databasesCreate) {
        this.databasesCreate = databasesCreate;
    }

    public boolean isTablesDrop() {
        return tablesDrop;
    }

    public void setTablesDrop(boolean tablesDrop) {
        this.tablesDrop = tablesDrop;
    }

    public boolean isTablesCreate() {
        return tablesCreate;
    }

    public void setTablesCreate(boolean tablesCreate) {
        this.tablesCreate = tablesCreate;
    }

    public boolean isTriggersCreate() {
        return triggersCreate;
    }

    public void setTriggersCreate(boolean triggersCreate) {
        this.triggersCreate = triggersCreate;
    }

    public boolean isVfpeCreate() {
        return vfpeCreate;
    }

    public void setVfpeCreate(boolean vfpeCreate) {
        this.vfpeCreate = vfpeCreate;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getOutputFormat() {
        return outputFormat;
    }

    public void setOutputFormat(String outputFormat) {
        this.outputFormat = outputFormat;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Any other format returns false without touching the file system.
     */
    public boolean export2File() {
        if (outputFormat.equals("SQL")) {
            return export2SQL();
        } else {
            return false;
        }
    }

    /**
     * FileWriter truncates an existing file and writes UTF-8, as the dump's SET NAMES says. On an
     * I/O error the error is shown and false is returned; the file is closed either way.
     */
    private boolean export2SQL() {
        FileWriter fw = null;
        try {
            File newSqlFile = new File(fileName);
            fw = new FileWriter(newSqlFile, StandardCharsets.UTF_8);
            DatabaseSQL databaseSQL = new DatabaseSQL();

            fw.write("-- MeldaFen SQL Dump \n");
            fw.write("-- Version 1.5 \n");
            fw.write("\n\n");
            // The header saves the client character set, foreign key checks and SQL mode into user
            // variables. Turning foreign key checks off lets tables be created and filled in any
            // order, and NO_AUTO_VALUE_ON_ZERO keeps stored zeros in auto-increment columns
            // instead of generating new values.
            fw.write("/*!40101 SET @OLD_CHARACTER_SET_CLIENT=@@CHARACTER_SET_CLIENT */;\n");
            fw.write("/*!40014 SET @OLD_FOREIGN_KEY_CHECKS=@@FOREIGN_KEY_CHECKS, FOREIGN_KEY_CHECKS=0 */;\n");
            fw.write("/*!40101 SET @OLD_SQL_MODE=@@SQL_MODE, SQL_MODE='NO_AUTO_VALUE_ON_ZERO' */;\n");
            fw.write("/*!40101 SET NAMES utf8 */;\n");
            fw.write("\n\n");
            for (int i = 0; i < Databases.size(); i++) {
                String databasep = (String) Databases.get(i);
                // Table names are fetched even when no table option is set, since the loop below
                // runs over them regardless.
                List tableslist = databaseSQL.getTablesNameAll(databasep);
                if (databasesDrop == true) {
                    String sql = "DROP DATABASE IF EXISTS `" + databasep + "`;\n";
                    fw.write(sql);
                }
                // USE is written only with CREATE, so without this option the table statements run
                // in whichever database the script's session has selected.
                if (databasesCreate == true) {
                    String sql = "CREATE DATABASE IF NOT EXISTS `" + databasep + "`;\n";
                    fw.write(sql);
                    sql = "USE `" + databasep + "`;\n";
                    fw.write(sql);
                }
                fw.write("\n");
                for (int j = 0; j < tableslist.size(); j++) {
                    if (tablesDrop == true) {
                        String sql = "DROP TABLE IF EXISTS `" + tableslist.get(j) + "`;\n";
                        fw.write(sql);
                    }
                    if (tablesCreate == true) {
                        // Element 1 of the SHOW CREATE TABLE result is the full CREATE statement,
                        // written with a terminating semicolon.
                        List showcreatelist = databaseSQL.showCreateTable(databasep, (String) tableslist.get(j));
                        fw.write((String) showcreatelist.get(1) + ";\n");
                        fw.write("\n");
                        // Rows and triggers are written only inside the tablesCreate branch, so
                        // turning off table creation also omits them.
                        if (data.equals("NO DATA") == false) {
                            // Each column entry is a list holding the name at index 0 and the type
                            // at index 1; both the column list and value quoting use it.
                            List colomnslist = databaseSQL.getColomnsName(databasep, (String) tableslist.get(j));
                            int TableRowCount = databaseSQL.getTableRowCount(databasep, (String) tableslist.get(j));
                            int datapos = 0;
                            // The row count only decides whether to fetch at all; the loop then
                            // pages by offset until a short batch comes back.
                            if (TableRowCount > 0) {
                                List tabledatalist;
                                do {
                                    // Fetches at most 400 rows from offset datapos. For example,
                                    // 950 rows come as 400, 400 and 150, and the loop stops after
                                    // the 150. With exactly 800 rows a third fetch returns empty,
                                    // writes nothing and ends the loop.
                                    tabledatalist = databaseSQL.getTableData(databasep, (String) tableslist.get(j), colomnslist.size(), datapos, 400);
                                    if (tabledatalist.size() > 0) {
                                        if (data.equals("INSERT") || data.equals("INSERT IGNORE") || data.equals("REPLACE")) {
                                            // Each batch becomes one statement listing every
                                            // column in backticks, for example INSERT INTO `t`
                                            // (`id`,`name`) VALUES.
                                            String sql = data + " INTO `" + tableslist.get(j) + "`  (";
                                            for (int k = 0; k < colomnslist.size(); k++) {
                                                ArrayList datalist = (ArrayList) colomnslist.get(k);
                                                if (k == colomnslist.size() - 1) {
                                                    sql = sql + "`" + datalist.get(0) + "`";
                                                } else {
                                                    sql = sql + "`" + datalist.get(0) + "`,";
                                                }
                                            }
                                            sql = sql + ") VALUES\n";
                                            fw.write(sql);
                                            sql = "";
                                            // Row tuples are joined with commas, and the last one
                                            // ends with a semicolon.
                                            for (int k = 0; k < tabledatalist.size(); k++) {
                                                ArrayList datalist = (ArrayList) tabledatalist.get(k);
                                                sql = sql + "(";
                                                for (int l = 0; l < datalist.size(); l++) {
                                                    ArrayList columndatalist = (ArrayList) colomnslist.get(l);
                                                    String strvalue = (String) datalist.get(l);
                                                    // Values of numeric types are written bare. A null
                                                    // value skips quoting and is concatenated as the
                                                    // text null, which SQL reads as NULL. For example, a
                                                    // row 7, abc, null over int, varchar, varchar
                                                    // becomes (7,'abc',null).
                                                    if (DbUility.isNumeric((String) columndatalist.get(1)) == false && strvalue != null) {
                                                        // Bit columns use the b'' literal, so a value 101 is
                                                        // written as b'101'.
                                                        if (DbUility.isBit((String) columndatalist.get(1)) == true) {
                                                            strvalue = "b'" + strvalue + "'";
                                                        } else {
                                                            strvalue = "'" + DbUility.formatSQLString(strvalue) + "'";
                                                        }
                                                    }
                                                    if (l == datalist.size() - 1) {
                                                        sql = sql + strvalue;
                                                    } else {
                                                        sql = sql + strvalue + ",";
                                                    }
                                                }
                                                if (k == tabledatalist.size() - 1) {
                                                    sql = sql + ");\n";
                                                } else {
                                                    sql = sql + "),\n";
                                                }
                                            }
                                            fw.write(sql);
                                        }
                                    }
                                    // Advances the offset by the number of rows actually returned,
                                    // so the next fetch starts right after this batch.
                                    datapos = datapos + tabledatalist.size();
                                } while (tabledatalist.size() >= 400);

                                fw.write("\n\n");
                            }
                            fw.write("\n");
                        }
                        // Each trigger is preceded by a DROP so the script can be rerun. It is
                        // wrapped in DELIMITER // so that semicolons inside its body do not end
                        // the statement early.
                        if (triggersCreate == true) {
                            List triggerslist = databaseSQL.getTriggers(databasep, (String) tableslist.get(j));
                            for (int k = 0; k < triggerslist.size(); k++) {
                                ArrayList datalist = (ArrayList) triggerslist.get(k);
                                String sql = "DROP TRIGGER IF EXISTS `" + datalist.get(0) + "`; \n";
                                fw.write(sql);
                                fw.write("DELIMITER //\n");
                                List showcreatetriggerlist = databaseSQL.showCreateTrigger(databasep, (String) datalist.get(0));
                                // Element 2 of the SHOW CREATE TRIGGER row is the statement text,
                                // passed through cutTriggerDefiner before writing.
                                fw.write(DbUility.cutTriggerDefiner((String) showcreatetriggerlist.get(2)) + "\n");
                                fw.write("//\n");
                                fw.write("DELIMITER ;\n" + "\n");
                            }

                        }
                    }
                }
                // Views, functions, procedures and events belong to the database, so they follow
                // all of its tables; each uses the same drop, delimiter and create pattern as
                // triggers.
                if (vfpeCreate == true) {
                    List viewslist = databaseSQL.getViews(databasep);
                    for (int j = 0; j < viewslist.size(); j++) {
                        ArrayList datalist = (ArrayList) viewslist.get(j);
                        String sql = "DROP VIEW IF EXISTS `" + datalist.get(0) + "`; \n";
                        fw.write(sql);
                        fw.write("DELIMITER //\n");
                        List showcreateviewlist = databaseSQL.showCreateView(databasep, (String) datalist.get(0));
                        // Element 1 is the view's create text, reworked by cutCreateView with the
                        // database name.
                        fw.write(DbUility.cutCreateView((String) showcreateviewlist.get(1), databasep) + "\n");
                        fw.write("//\n");
                        fw.write("DELIMITER ;\n" + "\n");

                    }

                    List functionlist = databaseSQL.getFunctions(databasep);
                    for (int j = 0; j < functionlist.size(); j++) {
                        ArrayList datalist = (ArrayList) functionlist.get(j);
                        String sql = "DROP FUNCTION IF EXISTS `" + datalist.get(0) + "`; \n";
                        fw.write(sql);
                        fw.write("DELIMITER //\n");
                        List showcreatefunctionlist = databaseSQL.showCreateFunction(databasep, (String) datalist.get(0));
                        // Functions and procedures take their create text from element 2, events
                        // from element 3.
                        fw.write(DbUility.cutCreateFunction((String) showcreatefunctionlist.get(2)) + "\n");
                        fw.write("//\n");
                        fw.write("DELIMITER ;\n" + "\n");
                    }
                    List procedurelist = databaseSQL.getProcedures(databasep);
                    for (int j = 0; j < procedurelist.size(); j++) {
                        ArrayList datalist = (ArrayList) procedurelist.get(j);
                        String sql = "DROP PROCEDURE IF EXISTS `" + datalist.get(0) + "`; \n";
                        fw.write(sql);
                        fw.write("DELIMITER //\n");
                        List showcreateprocedurelist = databaseSQL.showCreateProcedure(databasep, (String) datalist.get(0));
                        fw.write(DbUility.cutCreateProcedure((String) showcreateprocedurelist.get(2)) + "\n");
                        fw.write("//\n");
                        fw.write("DELIMITER ;\n" + "\n");
                    }
                    List eventlist = databaseSQL.getEvents(databasep);
                    for (int j = 0; j < eventlist.size(); j++) {
                        ArrayList datalist = (ArrayList) eventlist.get(j);
                        String sql = "DROP EVENT IF EXISTS `" + datalist.get(0) + "`; \n";
                        fw.write(sql);
                        fw.write("DELIMITER //\n");
                        List showcreateeventlist = databaseSQL.showCreateEvent(databasep, (String) datalist.get(0));
                        fw.write(DbUility.cutCreateEvent((String) showcreateeventlist.get(3)) + "\n");
                        fw.write("//\n");
                        fw.write("DELIMITER ;\n" + "\n");
                    }

                }
            }
            // The footer restores the values saved in the header. The IFNULL and IF fallbacks
            // apply when the saved variables are unset; for example, foreign key checks return to
            // 1.
            fw.write("/*!40101 SET SQL_MODE=IFNULL(@OLD_SQL_MODE, '') */;\n");
            fw.write("/*!40014 SET FOREIGN_KEY_CHECKS=IF(@OLD_FOREIGN_KEY_CHECKS IS NULL, 1, @OLD_FOREIGN_KEY_CHECKS) */;\n");
            fw.write("/*!40101 SET CHARACTER_SET_CLIENT=@OLD_CHARACTER_SET_CLIENT */;\n");
            fw.close();
            return true;
        } catch (IOException ex) {
            ShowMsg.Error(null, ex);
            return false;
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException ex) {
                }
            }
        }

    }

}
