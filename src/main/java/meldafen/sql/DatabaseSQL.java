/*
 * Serves as the data layer of a MySQL administration tool. Read methods turn information_schema
 * views, mysql.* system tables and SHOW output into plain String lists, and write methods build
 * and run DDL, data and account statements. Read results take two shapes: a flat list of one row's
 * columns, or a list holding one list per row. Callers pick values by position, so the column
 * order of each SELECT is part of the contract. The class keeps no fields, so its methods can be
 * called in any order. Some methods pass the database name to openConnectionFull and use
 * unqualified object names; the others open a plain connection and qualify names as `db`.`name`.
 */
package meldafen.sql;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import meldafen.utility.LogMessage;
import meldafen.utility.ShowMsg;

/**
 * Each method opens its own connection through ConnectionSQL and runs one task on it, closing
 * its statement and result set at the end. Most statements go to the SQL monitor before they
 * run, so failed statements still appear there. Values placed inside single quotes go through
 * escapeLiteral, and values inside backticks go through escapeIdentifier. Collation names, privilege lists, clauses and whole sql/ddl strings
 * are inserted exactly as the caller gives them. Failures usually show an error dialog and give an
 * empty list, null, false, 0 or -1, depending on the method.
 */
public class DatabaseSQL {

    /**
     * Lists the catalog names that DatabaseMetaData.getCatalogs reports, reading the TABLE_CAT
     * column. Unlike most list methods here, it returns null rather than an empty list when no
     * connection opens or the metadata call fails. Callers must therefore check for null before
     * iterating.
     */
    public List getDatabasesNameAll() {
        List databasesname = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try {
                DatabaseMetaData meta = con.getMetaData();
                // No Statement is involved here, so the catalog result set has to be closed by
                // hand after the loop.
                ResultSet ctlg = meta.getCatalogs();
                while (ctlg.next()) {
                    databasesname.add(ctlg.getString("TABLE_CAT"));
                }
                ctlg.close();
                return databasesname;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Lists the tables of one catalog through DatabaseMetaData instead of an information_schema
     * query, keeping base tables, system views and system tables. Plain views are left out because
     * "VIEW" is not among the requested types. Like getDatabasesNameAll, it returns null on a
     * missing connection or on failure.
     */
    public List getTablesNameAllMD(String databasename) {
        String types[] = {"TABLE", "SYSTEM VIEW", "SYSTEM TABLE"};
        List tablesname = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try {
                DatabaseMetaData meta = con.getMetaData();
                // The catalog argument selects the database, the null schema pattern leaves
                // schemas unfiltered, and "%" matches every table name.
                ResultSet rslt = meta.getTables(databasename, null, "%", types);
                while (rslt.next()) {
                    tablesname.add(rslt.getString("TABLE_NAME"));
                }
                rslt.close();
                return tablesname;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the table names of one schema from information_schema, views excluded, as a flat
     * list of strings. TABLE_ROWS is selected but only column 1 is kept. On failure a dialog
     * appears and the list holds whatever rows were read before the error. The result is never
     * null.
     */
    public List getTablesNameAll(String databasename) {

        List tablesnamelist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                // The schema name sits inside single quotes, so escapeLiteral turns a name such as
                // it's into it''s and it stays one literal.
                String sql = "SELECT TABLE_NAME, TABLE_ROWS FROM information_schema.TABLES WHERE TABLE_SCHEMA ='" + escapeLiteral(databasename) + "' AND TABLE_TYPE!='VIEW'";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    tablesnamelist.add(result.getString(1));
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return tablesnamelist;
    }

    /**
     * Returns the default collation of one schema, or null when no connection opens or the query
     * fails. LIMIT 1 together with a single next() call means only the first matching row is ever
     * read.
     */
    public String getCollationName(String databasename) {

        String collationname;
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SELECT DEFAULT_COLLATION_NAME FROM information_schema.SCHEMATA WHERE SCHEMA_NAME = '" + escapeLiteral(databasename) + "' LIMIT 1";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                // The boolean from next() is not kept; the read below relies on the schema having
                // a row.
                result.next();
                collationname = result.getString(1);
                return collationname;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns one two-element list per schema: index 0 is the schema name and index 1 its default
     * collation. It covers every schema in one query, whereas getCollationName answers for a
     * single schema.
     */
    public List getDatabaseCollationsName() {

        List collationlist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SELECT SCHEMA_NAME, DEFAULT_COLLATION_NAME FROM information_schema.SCHEMATA";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    List datalist = new ArrayList();
                    datalist.add(result.getString(1));
                    datalist.add(result.getString(2));
                    collationlist.add(datalist);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return collationlist;
    }

    /**
     * Returns one ten-element list per table, views excluded, with values in SELECT order. The
     * indexes are 0 name, 1 TABLE_ROWS, 2 data length, 3 engine, 4 auto-increment, 5 creation
     * time, 6 update time, 7 collation, 8 table type and 9 comment. Any entry is null where the
     * column holds SQL NULL.
     */
    public List getDatabaseStructure(String databasename) {

        List dbstruclist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SELECT TABLE_NAME, TABLE_ROWS, DATA_LENGTH, ENGINE, AUTO_INCREMENT, CREATE_TIME, UPDATE_TIME, TABLE_COLLATION, TABLE_TYPE, TABLE_COMMENT  FROM information_schema.TABLES WHERE TABLE_SCHEMA ='" + escapeLiteral(databasename) + "' AND TABLE_TYPE!='VIEW'";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                // getString turns numbers and timestamps into their text form, so every entry is a
                // String or null whatever the column type.
                while (result.next()) {
                    List datalist = new ArrayList();
                    datalist.add(result.getString(1));
                    datalist.add(result.getString(2));
                    datalist.add(result.getString(3));
                    datalist.add(result.getString(4));
                    datalist.add(result.getString(5));
                    datalist.add(result.getString(6));
                    datalist.add(result.getString(7));
                    datalist.add(result.getString(8));
                    datalist.add(result.getString(9));
                    datalist.add(result.getString(10));
                    dbstruclist.add(datalist);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return dbstruclist;
    }

    /**
     * Returns one flat six-element list for a single table: 0 comment, 1 engine, 2 collation, 3
     * create options, 4 row format, 5 auto-increment. An unknown schema or table gives an empty
     * list, so callers should check the size before reading by index.
     */
    public List getTableOptions(String databasename, String tablename) {

        List tbloptlist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SELECT TABLE_COMMENT, ENGINE, TABLE_COLLATION, CREATE_OPTIONS, ROW_FORMAT, AUTO_INCREMENT FROM information_schema.TABLES WHERE TABLE_SCHEMA ='" + escapeLiteral(databasename) + "' AND TABLE_NAME ='" + escapeLiteral(tablename) + "'";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                // Values are appended rather than nested. Schema plus table name matches at most
                // one row of information_schema.TABLES, so the list never grows past six entries.
                while (result.next()) {
                    tbloptlist.add(result.getString(1));
                    tbloptlist.add(result.getString(2));
                    tbloptlist.add(result.getString(3));
                    tbloptlist.add(result.getString(4));
                    tbloptlist.add(result.getString(5));
                    tbloptlist.add(result.getString(6));
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return tbloptlist;
    }

    /**
     * Returns every account in mysql.user as one "user@host" string; for example, user reader with
     * host % gives reader@%. Reading mysql.user needs SELECT access to it, so an account without
     * that access gets the error dialog and an empty list.
     */
    public List getUserAccounts() {

        List userlist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SELECT USER, HOST FROM mysql.user";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    String user = result.getString(1);
                    user = user + "@" + result.getString(2);
                    userlist.add(user);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return userlist;
    }

    /**
     * Returns the account the server authenticated this connection as, in user@host form, or null
     * on a missing connection or failure. A SELECT of a function with no FROM yields exactly one
     * row, so one next() call is enough.
     */
    public String getCurrentUser() {

        String currentuser;
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SELECT CURRENT_USER()";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                result.next();
                currentuser = result.getString(1);
                return currentuser;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns one list per server thread, holding the first eight columns of
     * information_schema.PROCESSLIST. Because the query uses SELECT *, the meaning of each index
     * follows the server's column order for that table. Any columns past the eighth are dropped.
     */
    public List getProcesses() {

        List processlist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SELECT * FROM information_schema.PROCESSLIST";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    List datalist = new ArrayList();
                    datalist.add(result.getString(1));
                    datalist.add(result.getString(2));
                    datalist.add(result.getString(3));
                    datalist.add(result.getString(4));
                    datalist.add(result.getString(5));
                    datalist.add(result.getString(6));
                    datalist.add(result.getString(7));
                    datalist.add(result.getString(8));
                    processlist.add(datalist);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return processlist;
    }

    /**
     * Returns name and value pairs from SHOW SESSION VARIABLES: index 0 is the variable name and
     * index 1 its value. The values belong to the session of the connection this call opens.
     */
    public List getSessionVariables() {

        List sessionvarlist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SHOW SESSION VARIABLES";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    List datalist = new ArrayList();
                    datalist.add(result.getString(1));
                    datalist.add(result.getString(2));
                    sessionvarlist.add(datalist);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return sessionvarlist;
    }

    /**
     * Has the same two-column shape as getSessionVariables, but reads SHOW GLOBAL VARIABLES, so
     * the values are server-wide settings rather than one session's.
     */
    public List getGlobalVariables() {

        List globalvarlist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SHOW GLOBAL VARIABLES";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    List datalist = new ArrayList();
                    datalist.add(result.getString(1));
                    datalist.add(result.getString(2));
                    globalvarlist.add(datalist);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return globalvarlist;
    }

    /**
     * Returns SHOW SESSION STATUS as name and value pairs; the counters belong to the session of
     * the connection this call opens.
     */
    public List getSessionStatus() {

        List sessionvarlist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SHOW SESSION STATUS";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    List datalist = new ArrayList();
                    datalist.add(result.getString(1));
                    datalist.add(result.getString(2));
                    sessionvarlist.add(datalist);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return sessionvarlist;
    }

    /**
     * Has the same pair shape, but reads SHOW GLOBAL STATUS, whose counters cover the whole server
     * rather than one session.
     */
    public List getGlobalStatus() {

        List globalvarlist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SHOW GLOBAL STATUS";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    List datalist = new ArrayList();
                    datalist.add(result.getString(1));
                    datalist.add(result.getString(2));
                    globalvarlist.add(datalist);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return globalvarlist;
    }

    /**
     * Returns one three-element list per character set: 0 name, 1 default collation, 2
     * description.
     */
    public List getCharsets() {

        List charsetslist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SELECT CHARACTER_SET_NAME, DEFAULT_COLLATE_NAME, DESCRIPTION FROM information_schema.CHARACTER_SETS";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    List datalist = new ArrayList();
                    datalist.add(result.getString(1));
                    datalist.add(result.getString(2));
                    datalist.add(result.getString(3));
                    charsetslist.add(datalist);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return charsetslist;
    }

    /**
     * Returns the first six columns of SHOW COLLATION for each collation, read by position. The
     * indexes are 0 collation name, 1 character set, 2 id, 3 default flag, 4 compiled flag and 5
     * sort length.
     */
    public List getCollations() {

        List collationslist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SHOW COLLATION";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    List datalist = new ArrayList();
                    datalist.add(result.getString(1));
                    datalist.add(result.getString(2));
                    datalist.add(result.getString(3));
                    datalist.add(result.getString(4));
                    datalist.add(result.getString(5));
                    datalist.add(result.getString(6));
                    collationslist.add(datalist);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return collationslist;
    }

    /**
     * Returns the server-wide default collation. SHOW VARIABLES LIKE yields Variable_name and
     * Value columns, so column 2 holds the collation.
     */
    public String getServerCollation() {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SHOW VARIABLES LIKE 'collation_server'";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                // A pattern that matches no variable gives an empty result, which returns null
                // instead of reading a missing row.
                if (result.next()) {
                    return result.getString(2);
                } else {
                    return null;
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the first six columns of SHOW ENGINES for each engine. The indexes are 0 engine
     * name, 1 support level, 2 comment, 3 transactions, 4 XA and 5 savepoints.
     */
    public List getEngines() {

        List engineslist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SHOW ENGINES";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    List datalist = new ArrayList();
                    datalist.add(result.getString(1));
                    datalist.add(result.getString(2));
                    datalist.add(result.getString(3));
                    datalist.add(result.getString(4));
                    datalist.add(result.getString(5));
                    datalist.add(result.getString(6));
                    engineslist.add(datalist);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return engineslist;
    }

    /**
     * Returns one three-element list per column of a table: 0 name, 1 data type, 2 maximum
     * character length. Index 2 is null for types without a character length, such as INT.
     */
    public List getColomnsName(String databasename, String tablename) {

        List colomnslist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SELECT COLUMN_NAME, DATA_TYPE, CHARACTER_MAXIMUM_LENGTH FROM information_schema.COLUMNS WHERE TABLE_SCHEMA = '" + escapeLiteral(databasename) + "' AND TABLE_NAME = '" + escapeLiteral(tablename) + "'";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    List datalist = new ArrayList();
                    datalist.add(result.getString(1));
                    datalist.add(result.getString(2));
                    datalist.add(result.getString(3));
                    colomnslist.add(datalist);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return colomnslist;
    }

    /**
     * Returns one ten-element list per column in SELECT order: 0 name, 1 data type, 2 maximum
     * character length, 3 default, 4 IS_NULLABLE as YES or NO, 5 extra, 6 collation, 7 comment, 8
     * full column type, 9 key. Index 1 holds only the bare type word, while index 8 also carries
     * length and attributes such as unsigned.
     */
    public List getColomnsStructure(String databasename, String tablename) {

        List colomnsstruclist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SELECT COLUMN_NAME, DATA_TYPE, CHARACTER_MAXIMUM_LENGTH, COLUMN_DEFAULT, IS_NULLABLE, EXTRA, COLLATION_NAME, COLUMN_COMMENT, COLUMN_TYPE, COLUMN_KEY FROM information_schema.COLUMNS WHERE TABLE_SCHEMA = '" + escapeLiteral(databasename) + "' AND TABLE_NAME = '" + escapeLiteral(tablename) + "'";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    List datalist = new ArrayList();
                    datalist.add(result.getString(1));
                    datalist.add(result.getString(2));
                    datalist.add(result.getString(3));
                    datalist.add(result.getString(4));
                    datalist.add(result.getString(5));
                    datalist.add(result.getString(6));
                    datalist.add(result.getString(7));
                    datalist.add(result.getString(8));
                    datalist.add(result.getString(9));
                    datalist.add(result.getString(10));
                    colomnsstruclist.add(datalist);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return colomnsstruclist;
    }

    /**
     * Returns one page of raw rows from a table, each row a list of its first size columns as
     * strings. startpos is the zero-based offset and length the page size; startpos 40 and length
     * 20 give LIMIT 40,20, the 41st to 60th rows in server order, since there is no ORDER BY. A
     * size below the column count drops trailing columns. A size above it makes getString fail on
     * the first row, so the dialog appears and the list comes back empty.
     */
    public List getTableData(String databasename, String tablename, int size, int startpos, int length) {

        List tabledatalist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                // Both names sit inside backticks and go through escapeIdentifier. startpos and
                // length are ints, so their text can only be digits and a minus sign.
                String sql = "SELECT * FROM `" + escapeIdentifier(databasename) + "`.`" + escapeIdentifier(tablename) + "` LIMIT " + startpos + "," + length;
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    List datalist = new ArrayList();
                    for (int i = 0; i < size; i++) {
                        datalist.add(result.getString(i + 1));
                    }
                    tabledatalist.add(datalist);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return tabledatalist;
    }

    /**
     * Returns column 1 of at most one matching row, as a list of zero or one entry. The other
     * columns fetched by SELECT * are not read.
     */
    public List getTableDataSW(String databasename, String tablename, String wherekey, String wherename) {

        List datalist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SELECT * FROM `" + escapeIdentifier(databasename) + "`.`" + escapeIdentifier(tablename) + "` WHERE " + wherekey + "=`" + escapeIdentifier(wherename) + "`LIMIT 1";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    datalist.add(result.getString(1));
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return datalist;
    }

    /**
     * Runs the same paging query and builds the same row shape as getTableData, but a failure is
     * swallowed: no dialog appears and the caller gets the rows read before the error. An empty
     * list can therefore mean either an empty page or a failed query.
     */
    public List getTableDataBD(String databasename, String tablename, int size, int startpos, int length) {

        List tabledatalist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SELECT * FROM `" + escapeIdentifier(databasename) + "`.`" + escapeIdentifier(tablename) + "` LIMIT " + startpos + "," + length;
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    List datalist = new ArrayList();
                    for (int i = 0; i < size; i++) {
                        datalist.add(result.getString(i + 1));
                    }
                    tabledatalist.add(datalist);
                }
            } catch (SQLException ex) {
            }
        }
        return tabledatalist;
    }

    /**
     * Returns one six-element list per trigger on the given table: 0 name, 1 timing as BEFORE or
     * AFTER, 2 event as INSERT, UPDATE or DELETE, 3 table, 4 definer, 5 trigger body.
     */
    public List getTriggers(String databasename, String tablename) {

        List triggerslist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SELECT TRIGGER_NAME, ACTION_TIMING, EVENT_MANIPULATION, EVENT_OBJECT_TABLE, DEFINER, ACTION_STATEMENT FROM information_schema.TRIGGERS WHERE TRIGGER_SCHEMA = '" + escapeLiteral(databasename) + "' AND EVENT_OBJECT_TABLE = '" + escapeLiteral(tablename) + "'";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    List datalist = new ArrayList();
                    datalist.add(result.getString(1));
                    datalist.add(result.getString(2));
                    datalist.add(result.getString(3));
                    datalist.add(result.getString(4));
                    datalist.add(result.getString(5));
                    datalist.add(result.getString(6));
                    triggerslist.add(datalist);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return triggerslist;
    }

    /**
     * Drops a trigger by its unqualified name on a connection opened through openConnectionFull
     * with the database name, so that connection decides which schema the name resolves in. IF
     * EXISTS turns a missing trigger into a no-op. True therefore means the statement ran, not
     * that a trigger was removed.
     */
    public boolean dropTriggers(String databasename, String triggername) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnectionFull(databasename);
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "DROP TRIGGER IF EXISTS `" + escapeIdentifier(triggername) + "`";
                LogMessage.setSQLMonitorMessage(sql);
                SQLstatement.executeUpdate(sql);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Follows the same pattern as dropTriggers for a view: the name is unqualified and the schema
     * comes from openConnectionFull. It also returns true when no such view existed, because of IF
     * EXISTS.
     */
    public boolean dropViews(String databasename, String viewname) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnectionFull(databasename);
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "DROP VIEW IF EXISTS `" + escapeIdentifier(viewname) + "`";
                LogMessage.setSQLMonitorMessage(sql);
                SQLstatement.executeUpdate(sql);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Runs a complete CREATE TRIGGER statement supplied by the caller on a connection tied to the
     * database through openConnectionFull, so an unqualified trigger is created there. The text
     * goes to the server as one statement, so it cannot contain DELIMITER lines, which only the
     * mysql command-line client understands.
     */
    public boolean createTriggers(String databasename, String ddl) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnectionFull(databasename);
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                LogMessage.setSQLMonitorMessage(ddl);
                SQLstatement.executeUpdate(ddl);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns one five-element list per view of the schema: 0 name, 1 definer, 2 security type, 3
     * check option, 4 the view's SELECT definition.
     */
    public List getViews(String databasename) {

        List viewslist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SELECT TABLE_NAME, DEFINER, SECURITY_TYPE, CHECK_OPTION, VIEW_DEFINITION FROM information_schema.VIEWS WHERE TABLE_SCHEMA = '" + escapeLiteral(databasename) + "'";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    List datalist = new ArrayList();
                    datalist.add(result.getString(1));
                    datalist.add(result.getString(2));
                    datalist.add(result.getString(3));
                    datalist.add(result.getString(4));
                    datalist.add(result.getString(5));
                    viewslist.add(datalist);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return viewslist;
    }

    /**
     * Reads stored functions straight from mysql.proc rather than information_schema, returning
     * nine entries per function. The indexes are 0 name, 1 parameter list, 2 definer, 3
     * deterministic flag, 4 security type, 5 data access, 6 return type, 7 body and 8 comment.
     */
    public List getFunctions(String databasename) {

        List functionslist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SELECT name, param_list, definer, is_deterministic, security_type, sql_data_access, returns, body, comment FROM mysql.proc WHERE db = '" + escapeLiteral(databasename) + "' AND type = 'FUNCTION'";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    List datalist = new ArrayList();
                    datalist.add(result.getString(1));
                    datalist.add(result.getString(2));
                    datalist.add(result.getString(3));
                    datalist.add(result.getString(4));
                    datalist.add(result.getString(5));
                    datalist.add(result.getString(6));
                    datalist.add(result.getString(7));
                    datalist.add(result.getString(8));
                    datalist.add(result.getString(9));
                    functionslist.add(datalist);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return functionslist;
    }

    /**
     * Uses the same source as getFunctions, filtered to procedures, and the same layout minus the
     * return type. The indexes are 0 name, 1 parameter list, 2 definer, 3 deterministic flag, 4
     * security type, 5 data access, 6 body and 7 comment. The body therefore sits at index 6 here
     * but at index 7 for functions.
     */
    public List getProcedures(String databasename) {

        List procedureslist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SELECT name, param_list, definer, is_deterministic, security_type, sql_data_access, body, comment FROM mysql.proc WHERE db = '" + escapeLiteral(databasename) + "' AND type = 'PROCEDURE'";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    List datalist = new ArrayList();
                    datalist.add(result.getString(1));
                    datalist.add(result.getString(2));
                    datalist.add(result.getString(3));
                    datalist.add(result.getString(4));
                    datalist.add(result.getString(5));
                    datalist.add(result.getString(6));
                    datalist.add(result.getString(7));
                    datalist.add(result.getString(8));
                    procedureslist.add(datalist);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return procedureslist;
    }

    /**
     * Returns eleven entries per scheduled event: 0 name, 1 definer, 2 EXECUTE_AT, 3 interval
     * value, 4 interval unit, 5 starts, 6 ends, 7 status, 8 on-completion, 9 body, 10 comment.
     * One-time events have a value in EXECUTE_AT and null interval entries; recurring events have
     * the reverse. Which of these is set tells the two kinds apart.
     */
    public List getEvents(String databasename) {

        List eventslist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SELECT EVENT_NAME, DEFINER, EXECUTE_AT, INTERVAL_VALUE, INTERVAL_FIELD, STARTS, ENDS, STATUS, ON_COMPLETION, EVENT_DEFINITION, EVENT_COMMENT FROM information_schema.EVENTS WHERE EVENT_SCHEMA = '" + escapeLiteral(databasename) + "'";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    List datalist = new ArrayList();
                    datalist.add(result.getString(1));
                    datalist.add(result.getString(2));
                    datalist.add(result.getString(3));
                    datalist.add(result.getString(4));
                    datalist.add(result.getString(5));
                    datalist.add(result.getString(6));
                    datalist.add(result.getString(7));
                    datalist.add(result.getString(8));
                    datalist.add(result.getString(9));
                    datalist.add(result.getString(10));
                    datalist.add(result.getString(11));
                    eventslist.add(datalist);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return eventslist;
    }

    /**
     * Runs a caller-built CREATE VIEW statement on a connection opened through openConnectionFull
     * for the database, so an unqualified view name is created in that database. True means the
     * server accepted the statement.
     */
    public boolean createViews(String databasename, String ddl) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnectionFull(databasename);
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                LogMessage.setSQLMonitorMessage(ddl);
                SQLstatement.executeUpdate(ddl);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Works like createViews for a CREATE FUNCTION statement. The body must arrive as one
     * statement, without client DELIMITER lines.
     */
    public boolean createFunctions(String databasename, String ddl) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnectionFull(databasename);
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                LogMessage.setSQLMonitorMessage(ddl);
                SQLstatement.executeUpdate(ddl);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Drops a stored function by its unqualified name in the database chosen through
     * openConnectionFull. IF EXISTS makes a missing function count as success.
     */
    public boolean dropFunctions(String databasename, String functionname) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnectionFull(databasename);
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "DROP FUNCTION IF EXISTS `" + escapeIdentifier(functionname) + "`";
                LogMessage.setSQLMonitorMessage(sql);
                SQLstatement.executeUpdate(sql);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Works like createFunctions for a caller-built CREATE PROCEDURE statement, with the
     * unqualified procedure name resolving in the database chosen through openConnectionFull.
     */
    public boolean createProcedures(String databasename, String ddl) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnectionFull(databasename);
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                LogMessage.setSQLMonitorMessage(ddl);
                SQLstatement.executeUpdate(ddl);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Drops a stored procedure by its unqualified name in the database chosen through
     * openConnectionFull. A missing procedure still returns true because of IF EXISTS.
     */
    public boolean dropProcedures(String databasename, String procedurename) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnectionFull(databasename);
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "DROP PROCEDURE IF EXISTS `" + escapeIdentifier(procedurename) + "`";
                LogMessage.setSQLMonitorMessage(sql);
                SQLstatement.executeUpdate(sql);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Runs a caller-built CREATE EVENT statement on a connection opened through openConnectionFull
     * for the database, so an unqualified event name is created there.
     */
    public boolean createEvents(String databasename, String ddl) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnectionFull(databasename);
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                LogMessage.setSQLMonitorMessage(ddl);
                SQLstatement.executeUpdate(ddl);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Drops a scheduled event by its unqualified name in the database chosen through
     * openConnectionFull. IF EXISTS makes a missing event count as success.
     */
    public boolean dropEvents(String databasename, String eventname) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnectionFull(databasename);
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "DROP EVENT IF EXISTS `" + escapeIdentifier(eventname) + "`";
                LogMessage.setSQLMonitorMessage(sql);
                SQLstatement.executeUpdate(sql);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns the two columns of SHOW CREATE TABLE in a flat list: index 0 is the table name and
     * index 1 the full CREATE TABLE text. The list is empty when the statement fails.
     */
    public List showCreateTable(String databasename, String tablename) {

        List showcreatelist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SHOW CREATE TABLE `" + escapeIdentifier(databasename) + "`.`" + escapeIdentifier(tablename) + "`";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    showcreatelist.add(result.getString(1));
                    showcreatelist.add(result.getString(2));
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return showcreatelist;
    }

    /**
     * Unlike the other showCreate methods, this one uses openConnectionFull and an unqualified
     * trigger name, so the name resolves in that connection's database. The first six columns of
     * SHOW CREATE TRIGGER are flattened into one list by position.
     */
    public List showCreateTrigger(String databasename, String triggername) {

        List showcreatetriggerlist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnectionFull(databasename);
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SHOW CREATE TRIGGER `" + escapeIdentifier(triggername) + "`";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    showcreatetriggerlist.add(result.getString(1));
                    showcreatetriggerlist.add(result.getString(2));
                    showcreatetriggerlist.add(result.getString(3));
                    showcreatetriggerlist.add(result.getString(4));
                    showcreatetriggerlist.add(result.getString(5));
                    showcreatetriggerlist.add(result.getString(6));
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return showcreatetriggerlist;
    }

    /**
     * Returns the four columns of SHOW CREATE VIEW in a flat list: 0 view name, 1 CREATE VIEW
     * text, 2 client character set, 3 connection collation.
     */
    public List showCreateView(String databasename, String viewname) {

        List showcreateviewslist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SHOW CREATE VIEW `" + escapeIdentifier(databasename) + "`.`" + escapeIdentifier(viewname) + "`";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    showcreateviewslist.add(result.getString(1));
                    showcreateviewslist.add(result.getString(2));
                    showcreateviewslist.add(result.getString(3));
                    showcreateviewslist.add(result.getString(4));
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return showcreateviewslist;
    }

    /**
     * Returns the first four columns of SHOW CREATE FUNCTION flattened into one list by position.
     * The name is qualified with the database, so a plain connection is enough.
     */
    public List showCreateFunction(String databasename, String functionname) {

        List showcreateviewslist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SHOW CREATE FUNCTION `" + escapeIdentifier(databasename) + "`.`" + escapeIdentifier(functionname) + "`";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    showcreateviewslist.add(result.getString(1));
                    showcreateviewslist.add(result.getString(2));
                    showcreateviewslist.add(result.getString(3));
                    showcreateviewslist.add(result.getString(4));
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return showcreateviewslist;
    }

    /**
     * Returns the first four columns of SHOW CREATE PROCEDURE flattened by position. It uses the
     * same qualified-name approach as showCreateFunction.
     */
    public List showCreateProcedure(String databasename, String procedurename) {

        List showcreateviewslist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SHOW CREATE PROCEDURE `" + escapeIdentifier(databasename) + "`.`" + escapeIdentifier(procedurename) + "`";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    showcreateviewslist.add(result.getString(1));
                    showcreateviewslist.add(result.getString(2));
                    showcreateviewslist.add(result.getString(3));
                    showcreateviewslist.add(result.getString(4));
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return showcreateviewslist;
    }

    /**
     * Returns the first four columns of SHOW CREATE EVENT flattened by position, with the event
     * name qualified by its database.
     */
    public List showCreateEvent(String databasename, String eventname) {

        List showcreateviewslist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SHOW CREATE EVENT `" + escapeIdentifier(databasename) + "`.`" + escapeIdentifier(eventname) + "`";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    showcreateviewslist.add(result.getString(1));
                    showcreateviewslist.add(result.getString(2));
                    showcreateviewslist.add(result.getString(3));
                    showcreateviewslist.add(result.getString(4));
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return showcreateviewslist;
    }

    /**
     * Creates a database with the given default collation. collationname is written as a bare word
     * after COLLATE, so it must be a collation the server knows, such as one listed by
     * getCollations.
     */
    public boolean createDatabase(String databasename, String collationname) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "CREATE DATABASE `" + escapeIdentifier(databasename) + "` COLLATE " + collationname + "";
                LogMessage.setSQLMonitorMessage(sql);
                SQLstatement.executeUpdate(sql);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Drops the database and every object in it. There is no IF EXISTS, so a missing database
     * produces the server's error dialog and returns false.
     */
    public boolean dropDatabase(String databasename) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "DROP DATABASE `" + escapeIdentifier(databasename) + "`";
                LogMessage.setSQLMonitorMessage(sql);
                SQLstatement.executeUpdate(sql);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Changes only the database's default collation, which tables created later pick up; existing
     * tables keep their own collation.
     */
    public boolean alterDatabase(String databasename, String collationname) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "ALTER DATABASE `" + escapeIdentifier(databasename) + "` COLLATE " + collationname;
                LogMessage.setSQLMonitorMessage(sql);
                SQLstatement.executeUpdate(sql);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Moves every listed table from the old database to the new one in a single RENAME TABLE
     * statement, keeping the table names. It neither creates the target nor drops the source, so
     * the target database must already exist and the old one is left in place. Tables a and b
     * moving from x to y give RENAME TABLE `x`.`a` TO `y`.`a`, `x`.`b` TO `y`.`b`. An empty list
     * leaves just "RENAME TABLE ", which the server rejects, giving false.
     */
    public boolean renameDatabase(String Olddatabasename, String newdatabasename, List tablesnamelist) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String str, renametable = "RENAME TABLE ";
                // A comma follows every pair except the last, which is why the final index is
                // checked inside the loop.
                for (int i = 0; i < tablesnamelist.size(); i++) {
                    // String.valueOf accepts any element type. Each element is turned into text,
                    // escaped once, and then used as both the source and target table name.
                    String tablename = escapeIdentifier(String.valueOf(tablesnamelist.get(i)));
                    str = "`" + escapeIdentifier(Olddatabasename) + "`.`" + tablename + "` TO `" + escapeIdentifier(newdatabasename) + "`.`" + tablename + "`";
                    if (i == (tablesnamelist.size() - 1)) {
                        renametable += str;
                    } else {
                        renametable += (str + ", ");
                    }
                }
                LogMessage.setSQLMonitorMessage(renametable);
                SQLstatement.executeUpdate(renametable);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Creates a table by its unqualified name in the database picked through openConnectionFull.
     * MySQL rejects a CREATE TABLE with no columns, so a single INT NOT NULL column named
     * newcolumn is included.
     */
    public boolean createTable(String databasename, String tablename) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnectionFull(databasename);
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "CREATE TABLE `" + escapeIdentifier(tablename) + "` (newcolumn INT NOT NULL)";
                LogMessage.setSQLMonitorMessage(sql);
                SQLstatement.execute(sql);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Drops one table by qualified name. Without IF EXISTS, a missing table reports the server
     * error and returns false.
     */
    public boolean dropTable(String databasename, String tablename) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "DROP TABLE `" + escapeIdentifier(databasename) + "`.`" + escapeIdentifier(tablename) + "`";
                LogMessage.setSQLMonitorMessage(sql);
                SQLstatement.executeUpdate(sql);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Empties a table with TRUNCATE. MySQL carries this out as dropping and recreating the table,
     * so the auto-increment counter also starts over.
     */
    public boolean emptyTable(String databasename, String tablename) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "TRUNCATE TABLE `" + escapeIdentifier(databasename) + "`.`" + escapeIdentifier(tablename) + "`";
                LogMessage.setSQLMonitorMessage(sql);
                SQLstatement.executeUpdate(sql);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Renames a base table with ALTER TABLE ... RENAME. Both the old and new names are qualified
     * with the same database, so the table never moves to another database.
     */
    public boolean renameTable(String databasename, String oldtablename, String newtablename) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "ALTER TABLE `" + escapeIdentifier(databasename) + "`.`" + escapeIdentifier(oldtablename) + "` RENAME `" + escapeIdentifier(databasename) + "`.`" + escapeIdentifier(newtablename) + "`";
                LogMessage.setSQLMonitorMessage(sql);
                SQLstatement.executeUpdate(sql);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Renames through RENAME TABLE, which, unlike ALTER TABLE, also accepts views. This variant
     * therefore serves both tables and views within one database.
     */
    public boolean renameTableView(String databasename, String oldtablename, String newtablename) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "RENAME TABLE `" + escapeIdentifier(databasename) + "`.`" + escapeIdentifier(oldtablename) + "` TO `" + escapeIdentifier(databasename) + "`.`" + escapeIdentifier(newtablename) + "`";
                LogMessage.setSQLMonitorMessage(sql);
                SQLstatement.executeUpdate(sql);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Appends a caller-written clause to ALTER TABLE `db`.`table`. For example, sql ENGINE=InnoDB
     * on table t in db gives ALTER TABLE `db`.`t` ENGINE=InnoDB. Any quoting needed inside the
     * clause is the caller's job.
     */
    public boolean AlterTableOptions(String databasename, String tablename, String sql) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String ddl = "ALTER TABLE `" + escapeIdentifier(databasename) + "`.`" + escapeIdentifier(tablename) + "` " + sql;
                LogMessage.setSQLMonitorMessage(ddl);
                SQLstatement.executeUpdate(ddl);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Builds the same ALTER TABLE prefix as AlterTableOptions and appends a column clause such as
     * ADD COLUMN c INT. It runs through execute and ignores the returned flag, so only a thrown
     * exception turns the result to false.
     */
    public boolean AlterTableColumn(String databasename, String tablename, String sql) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String ddl = "ALTER TABLE `" + escapeIdentifier(databasename) + "`.`" + escapeIdentifier(tablename) + "` " + sql;
                LogMessage.setSQLMonitorMessage(ddl);
                SQLstatement.execute(ddl);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Uses the same prefix-plus-clause pattern for index changes, for example ADD INDEX idx_c (c)
     * or DROP INDEX idx_c.
     */
    public boolean AlterTableIndex(String databasename, String tablename, String sql) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String ddl = "ALTER TABLE `" + escapeIdentifier(databasename) + "`.`" + escapeIdentifier(tablename) + "` " + sql;
                LogMessage.setSQLMonitorMessage(ddl);
                SQLstatement.execute(ddl);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Uses the same prefix-plus-clause pattern for foreign key clauses such as ADD CONSTRAINT with
     * FOREIGN KEY and REFERENCES, or DROP FOREIGN KEY.
     */
    public boolean AlterTableForeignKeys(String databasename, String tablename, String sql) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String ddl = "ALTER TABLE `" + escapeIdentifier(databasename) + "`.`" + escapeIdentifier(tablename) + "` " + sql;
                LogMessage.setSQLMonitorMessage(ddl);
                SQLstatement.execute(ddl);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Runs a caller-built INSERT and returns the first key the server generated, as an int. It
     * returns 0 when the statement generated no key, for example into a table without an
     * AUTO_INCREMENT column. It returns -1 when no connection opens or the statement fails.
     * Inserting one row when the counter stands at 42 returns 42; a multi-row insert returns only
     * the first row's key.
     */
    public int InsertData(String sql) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        int returnVal = -1;
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                LogMessage.setSQLMonitorMessage(sql);
                // RETURN_GENERATED_KEYS asks the driver to keep the generated keys, so
                // getGeneratedKeys can read them on the same statement right after.
                SQLstatement.executeUpdate(sql, Statement.RETURN_GENERATED_KEYS);
                ResultSet rs = SQLstatement.getGeneratedKeys();
                if (rs.next()) {
                    // Returning inside try-with-resources still closes the statement, but only
                    // after the key has been read.
                    return rs.getInt(1);
                } else {
                    return 0;
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return returnVal;
    }

    /**
     * Runs any caller-built data-changing statement and reports only success or failure. The
     * affected-row count from executeUpdate is discarded, so an UPDATE that matches no rows still
     * returns true.
     */
    public boolean UpdateData(String sql) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                LogMessage.setSQLMonitorMessage(sql);
                SQLstatement.executeUpdate(sql);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Behaves like UpdateData: one caller-built statement, a monitor line first, then a dialog and
     * false on failure.
     */
    public boolean executeSQL(String sql) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                LogMessage.setSQLMonitorMessage(sql);
                SQLstatement.executeUpdate(sql);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Runs one copy statement with foreign key checks switched off for the session, so rows can be
     * inserted before the rows they reference exist. Failures show no dialog; the caller only
     * receives false.
     */
    public boolean executeCopyTable(String sql) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                LogMessage.setSQLMonitorMessage(sql);
                String DDL = "/*!40014 SET @OLD_FOREIGN_KEY_CHECKS=@@FOREIGN_KEY_CHECKS, FOREIGN_KEY_CHECKS=0 */";
                // FOREIGN_KEY_CHECKS is a session setting, so it must be changed on this same
                // statement's connection, and before sql runs, to affect the copy.
                SQLstatement.executeUpdate(DDL);
                SQLstatement.executeUpdate(sql);
                return true;
            } catch (SQLException ex) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Works like executeCopyTable, but on a connection opened through openConnectionFull for
     * databasename, so unqualified table names in sql resolve in that database.
     */
    public boolean executeCopyTableFull(String databasename, String sql) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnectionFull(databasename);
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                LogMessage.setSQLMonitorMessage(sql);
                String DDL = "/*!40014 SET @OLD_FOREIGN_KEY_CHECKS=@@FOREIGN_KEY_CHECKS, FOREIGN_KEY_CHECKS=0 */";
                SQLstatement.executeUpdate(DDL);
                SQLstatement.executeUpdate(sql);
                return true;
            } catch (SQLException ex) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Runs one caller-built statement with no foreign key change and no error dialog, returning
     * false on failure.
     */
    public boolean executeBulkTable(String sql) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                LogMessage.setSQLMonitorMessage(sql);
                SQLstatement.executeUpdate(sql);
                return true;
            } catch (SQLException ex) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Counts a table's rows with SQL_CALC_FOUND_ROWS and FOUND_ROWS. The first query fetches at
     * most one row but makes the server record how many rows would match without LIMIT; the second
     * reads that number. For a 250-row table, the first query returns one row and FOUND_ROWS gives
     * 250. The result is 0 on an empty table, a missing connection or a failure. These count
     * queries are not written to the SQL monitor.
     */
    public int getTableRowCount(String databasename, String tablename) {

        int rowcount = 0;
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                ResultSet result = SQLstatement.executeQuery("SELECT SQL_CALC_FOUND_ROWS * FROM `" + escapeIdentifier(databasename) + "`.`" + escapeIdentifier(tablename) + "` LIMIT 1");
                // FOUND_ROWS reports on the session's previous SELECT, so it must run on the same
                // connection right after the first query. Running it on this Statement also closes
                // the first result set.
                result = SQLstatement.executeQuery("SELECT FOUND_ROWS()");
                result.next();
                String tablerow = result.getString(1);
                if (tablerow != null) {
                    rowcount = Integer.parseInt(tablerow);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return rowcount;
    }

    /**
     * Counts a schema's tables, views excluded, with the same FOUND_ROWS pattern but without a
     * LIMIT. Its WHERE matches getTablesNameAll's, so the count equals the length of that list.
     */
    public int getTablesCount(String databasename) {

        int rowcount = 0;
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                ResultSet result = SQLstatement.executeQuery("SELECT SQL_CALC_FOUND_ROWS * FROM information_schema.TABLES WHERE TABLE_SCHEMA ='" + escapeLiteral(databasename) + "' AND TABLE_TYPE !='VIEW' ");
                result = SQLstatement.executeQuery("SELECT FOUND_ROWS()");
                result.next();
                String tablerow = result.getString(1);
                if (tablerow != null) {
                    rowcount = Integer.parseInt(tablerow);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return rowcount;
    }

    /**
     * Counts the triggers of the whole schema, across all its tables, whereas getTriggers covers a
     * single table.
     */
    public int getTriggersCount(String databasename) {

        int rowcount = 0;
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                ResultSet result = SQLstatement.executeQuery("SELECT SQL_CALC_FOUND_ROWS * FROM information_schema.TRIGGERS WHERE TRIGGER_SCHEMA ='" + escapeLiteral(databasename) + "' ");
                result = SQLstatement.executeQuery("SELECT FOUND_ROWS()");
                result.next();
                String tablerow = result.getString(1);
                if (tablerow != null) {
                    rowcount = Integer.parseInt(tablerow);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return rowcount;
    }

    /**
     * Counts only views, using the opposite TABLE_TYPE filter to getTablesCount over the same
     * information_schema.TABLES rows.
     */
    public int getViewsCount(String databasename) {

        int rowcount = 0;
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                ResultSet result = SQLstatement.executeQuery("SELECT SQL_CALC_FOUND_ROWS * FROM information_schema.TABLES WHERE TABLE_SCHEMA ='" + escapeLiteral(databasename) + "' AND TABLE_TYPE ='VIEW' ");
                result = SQLstatement.executeQuery("SELECT FOUND_ROWS()");
                result.next();
                String tablerow = result.getString(1);
                if (tablerow != null) {
                    rowcount = Integer.parseInt(tablerow);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return rowcount;
    }

    /**
     * Counts stored functions in mysql.proc, the same source and filter getFunctions uses, so the
     * count matches that list's length.
     */
    public int getFunctionsCount(String databasename) {

        int rowcount = 0;
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                ResultSet result = SQLstatement.executeQuery("SELECT SQL_CALC_FOUND_ROWS * FROM mysql.proc WHERE db ='" + escapeLiteral(databasename) + "' AND type ='FUNCTION' ");
                result = SQLstatement.executeQuery("SELECT FOUND_ROWS()");
                result.next();
                String tablerow = result.getString(1);
                if (tablerow != null) {
                    rowcount = Integer.parseInt(tablerow);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return rowcount;
    }

    /**
     * Counts stored procedures in mysql.proc with the filter getProcedures uses, so the two agree.
     */
    public int getProceduresCount(String databasename) {

        int rowcount = 0;
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                ResultSet result = SQLstatement.executeQuery("SELECT SQL_CALC_FOUND_ROWS * FROM mysql.proc WHERE db ='" + escapeLiteral(databasename) + "' AND type ='PROCEDURE' ");
                result = SQLstatement.executeQuery("SELECT FOUND_ROWS()");
                result.next();
                String tablerow = result.getString(1);
                if (tablerow != null) {
                    rowcount = Integer.parseInt(tablerow);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return rowcount;
    }

    /**
     * Counts events from the mysql.event table, whereas getEvents reads information_schema.EVENTS.
     */
    public int getEventsCount(String databasename) {

        int rowcount = 0;
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                ResultSet result = SQLstatement.executeQuery("SELECT SQL_CALC_FOUND_ROWS * FROM mysql.event WHERE db ='" + escapeLiteral(databasename) + "' ");
                result = SQLstatement.executeQuery("SELECT FOUND_ROWS()");
                result.next();
                String tablerow = result.getString(1);
                if (tablerow != null) {
                    rowcount = Integer.parseInt(tablerow);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return rowcount;
    }

    /**
     * Returns four entries per account straight from mysql.user: 0 user, 1 host, 2 the stored
     * password hash rather than the password, 3 the global Grant_priv flag as Y or N.
     */
    public List getUserManager() {

        List usermgrlist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SELECT User, Host, Password, Grant_priv from mysql.user";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    List datalist = new ArrayList();
                    datalist.add(result.getString(1));
                    datalist.add(result.getString(2));
                    datalist.add(result.getString(3));
                    datalist.add(result.getString(4));
                    usermgrlist.add(datalist);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return usermgrlist;
    }

    /**
     * Returns one pair per database-level grant of the account from mysql.db. Index 0 is the
     * database name, which may be a pattern containing % or _. Index 1 is the Grant_priv flag for
     * that database.
     */
    public List getUserDB(String username, String host) {

        List userdblist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SELECT Db, Grant_priv from mysql.db WHERE User='" + escapeLiteral(username) + "' AND Host='" + escapeLiteral(host) + "'";
                LogMessage.setSQLMonitorMessage(sql);
                ResultSet result = SQLstatement.executeQuery(sql);
                while (result.next()) {
                    List datalist = new ArrayList();
                    datalist.add(result.getString(1));
                    datalist.add(result.getString(2));
                    userdblist.add(datalist);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return userdblist;
    }

    /**
     * Returns the account's 33 global settings from mysql.user as one flat list in SELECT order.
     * Indexes 0 to 28 are Y or N privilege flags, with Grant_priv at index 17. Indexes 29 to 32
     * are the four resource limits, where 0 means no limit. An unknown account gives an empty
     * list, and this query is not written to the SQL monitor.
     */
    public List getUserGrants(String username, String host) {

        List globalprvlist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                ResultSet result = SQLstatement.executeQuery(
                        "SELECT Select_priv, Insert_priv, Update_priv, Delete_priv, File_priv,  Create_priv, Alter_priv, Index_priv, Drop_priv, Create_tmp_table_priv,"
                        + " Show_view_priv, Create_routine_priv,  Alter_routine_priv, Execute_priv, Create_view_priv, Event_priv, Trigger_priv,  Grant_priv,"
                        + " Super_priv, Process_priv, Reload_priv, Shutdown_priv, Show_db_priv, Lock_tables_priv,  References_priv, Repl_client_priv, Repl_slave_priv,"
                        + " Create_user_priv, Create_tablespace_priv,  max_questions, max_updates, max_connections, max_user_connections  from mysql.user"
                        + " WHERE User='" + escapeLiteral(username) + "' AND Host='" + escapeLiteral(host) + "'");
                // User and Host together identify one account row, so this loop makes at most one
                // pass and adds at most 33 entries.
                while (result.next()) {
                    globalprvlist.add(result.getString(1));
                    globalprvlist.add(result.getString(2));
                    globalprvlist.add(result.getString(3));
                    globalprvlist.add(result.getString(4));
                    globalprvlist.add(result.getString(5));
                    globalprvlist.add(result.getString(6));
                    globalprvlist.add(result.getString(7));
                    globalprvlist.add(result.getString(8));
                    globalprvlist.add(result.getString(9));
                    globalprvlist.add(result.getString(10));
                    globalprvlist.add(result.getString(11));
                    globalprvlist.add(result.getString(12));
                    globalprvlist.add(result.getString(13));
                    globalprvlist.add(result.getString(14));
                    globalprvlist.add(result.getString(15));
                    globalprvlist.add(result.getString(16));
                    globalprvlist.add(result.getString(17));
                    globalprvlist.add(result.getString(18));
                    globalprvlist.add(result.getString(19));
                    globalprvlist.add(result.getString(20));
                    globalprvlist.add(result.getString(21));
                    globalprvlist.add(result.getString(22));
                    globalprvlist.add(result.getString(23));
                    globalprvlist.add(result.getString(24));
                    globalprvlist.add(result.getString(25));
                    globalprvlist.add(result.getString(26));
                    globalprvlist.add(result.getString(27));
                    globalprvlist.add(result.getString(28));
                    globalprvlist.add(result.getString(29));
                    globalprvlist.add(result.getString(30));
                    globalprvlist.add(result.getString(31));
                    globalprvlist.add(result.getString(32));
                    globalprvlist.add(result.getString(33));
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return globalprvlist;
    }

    /**
     * Creates an account with a password. User, host and password each sit inside single quotes,
     * so all three go through escapeLiteral. A host of % accepts connections from any host.
     */
    public boolean CreateUser(String user, String host, String password) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "CREATE USER '" + escapeLiteral(user) + "'@'" + escapeLiteral(host) + "' IDENTIFIED BY '" + escapeLiteral(password) + "'";
                // the password is masked in the monitor
                LogMessage.setSQLMonitorMessage("CREATE USER '" + escapeLiteral(user) + "'@'" + escapeLiteral(host) + "' IDENTIFIED BY '***'");
                SQLstatement.execute(sql);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Drops the account identified by both user and host. The same user name under another host is
     * a separate account and is left alone.
     */
    public boolean DropUser(String user, String host) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "DROP USER '" + escapeLiteral(user) + "'@'" + escapeLiteral(host) + "'";
                LogMessage.setSQLMonitorMessage(sql);
                SQLstatement.execute(sql);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Renames an account's name, host or both, for example reader@% to reader@localhost. The
     * account's privileges stay attached under the new name.
     */
    public boolean RenameUser(String user, String host, String nuser, String nhost) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "RENAME USER '" + escapeLiteral(user) + "'@'" + escapeLiteral(host) + "' TO '" + escapeLiteral(nuser) + "'@'" + escapeLiteral(nhost) + "'";
                LogMessage.setSQLMonitorMessage(sql);
                SQLstatement.execute(sql);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Grants a caller-built privilege list at the global level and appends withgrant as given.
     * GrantUser("SELECT, INSERT", "reader", "%", "WITH GRANT OPTION") builds GRANT SELECT, INSERT
     * ON *.* TO 'reader'@'%' WITH GRANT OPTION. An empty withgrant leaves only a trailing space.
     */
    public boolean GrantUser(String gblpriv, String user, String host, String withgrant) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "GRANT " + gblpriv + " ON *.* TO '" + escapeLiteral(user) + "'@'" + escapeLiteral(host) + "' " + withgrant;
                LogMessage.setSQLMonitorMessage(sql);
                SQLstatement.execute(sql);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Revokes a caller-built privilege list at the global *.* level only. Grants made on single
     * databases, as getUserDB lists them, stay in place.
     */
    public boolean RevokeUser(String gblpriv, String user, String host) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "REVOKE " + gblpriv + " ON *.* FROM '" + escapeLiteral(user) + "'@'" + escapeLiteral(host) + "'";
                LogMessage.setSQLMonitorMessage(sql);
                SQLstatement.execute(sql);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Sets an account's password through the server's PASSWORD() function, so the plain text
     * travels over the connection and the server stores its hash.
     */
    public boolean SetUserPassword(String user, String host, String password) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "SET PASSWORD FOR '" + escapeLiteral(user) + "'@'" + escapeLiteral(host) + "' = PASSWORD ('" + escapeLiteral(password) + "') ";
                // the password is masked in the monitor
                LogMessage.setSQLMonitorMessage("SET PASSWORD FOR '" + escapeLiteral(user) + "'@'" + escapeLiteral(host) + "' = PASSWORD ('***') ");
                SQLstatement.execute(sql);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Sets an account's four connection and query limits without changing its privileges, since
     * GRANT USAGE grants nothing. With 100, 50, 10 and 5, the statement ends WITH
     * MAX_QUERIES_PER_HOUR 100 MAX_UPDATES_PER_HOUR 50 MAX_CONNECTIONS_PER_HOUR 10
     * MAX_USER_CONNECTIONS 5. Each value is a bare number, and 0 removes that limit.
     */
    public boolean GrantLimitations(String user, String host, String query, String updt, String conect, String usercon) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                String sql = "GRANT USAGE ON *.* TO '" + escapeLiteral(user) + "'@'" + escapeLiteral(host) + "' WITH MAX_QUERIES_PER_HOUR " + query + " MAX_UPDATES_PER_HOUR "
                        + updt + " MAX_CONNECTIONS_PER_HOUR " + conect + " MAX_USER_CONNECTIONS " + usercon + " ";
                LogMessage.setSQLMonitorMessage(sql);
                SQLstatement.execute(sql);
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Makes the server reload its grant tables, so changes written directly into tables such as
     * mysql.user take effect. This statement is not written to the SQL monitor.
     */
    public boolean FlushPrivileges() {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                SQLstatement.execute("FLUSH PRIVILEGES");
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Runs a list of statements in order on one statement object, logging each just before it
     * runs. The first failure stops the loop with a dialog and false, and the statements already
     * run stay applied. An empty list runs nothing and returns true. The elements must be Strings,
     * because the cast would otherwise throw ClassCastException, which this catch does not handle.
     */
    public boolean Flush(List ddllist) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                for (int i = 0; i < ddllist.size(); i++) {
                    LogMessage.setSQLMonitorMessage((String) ddllist.get(i));
                    SQLstatement.execute((String) ddllist.get(i));
                }
                return true;
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Runs a caller-supplied query and keeps the first four columns of each row as strings. The
     * statement must return a result set of at least four columns; otherwise the server or
     * getString fails, a dialog appears and the list holds only the rows completed before the
     * error.
     */
    public List getCAORTable(String ddl) {

        List caorlist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                LogMessage.setSQLMonitorMessage(ddl);
                ResultSet result = SQLstatement.executeQuery(ddl);
                while (result.next()) {
                    List datalist = new ArrayList();
                    datalist.add(result.getString(1));
                    datalist.add(result.getString(2));
                    datalist.add(result.getString(3));
                    datalist.add(result.getString(4));
                    caorlist.add(datalist);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return caorlist;
    }

    /**
     * Runs a caller-supplied query and keeps two columns per row. For a CHECKSUM TABLE statement,
     * index 0 is the qualified table name and index 1 its checksum.
     */
    public List getChecksumTable(String ddl) {

        List caorlist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                LogMessage.setSQLMonitorMessage(ddl);
                ResultSet result = SQLstatement.executeQuery(ddl);
                while (result.next()) {
                    List datalist = new ArrayList();
                    datalist.add(result.getString(1));
                    datalist.add(result.getString(2));
                    caorlist.add(datalist);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return caorlist;
    }

    /**
     * Returns every server help category as a pair: index 0 is the name and index 1 the category
     * id as text, which is the value getMySQLHelpCategoryItem expects.
     */
    public List getMySQLHelpCategory() {

        List categorylist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                ResultSet result = SQLstatement.executeQuery("SELECT name, help_category_id from mysql.help_category");
                while (result.next()) {
                    List datalist = new ArrayList();
                    datalist.add(result.getString(1));
                    datalist.add(result.getString(2));
                    categorylist.add(datalist);
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return categorylist;
    }

    /**
     * Returns the names of all help topics in one category. The id arrives as text and is compared
     * as a quoted literal against the numeric id column, which MySQL converts for the comparison.
     */
    public List getMySQLHelpCategoryItem(String helpcategoryid) {

        List categoryitemlist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                ResultSet result = SQLstatement.executeQuery("SELECT name from mysql.help_topic WHERE help_category_id='" + escapeLiteral(helpcategoryid) + "'");
                while (result.next()) {
                    categoryitemlist.add(result.getString(1));
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return categoryitemlist;
    }

    /**
     * Returns the description and example of each help topic with exactly this name, flattened as
     * pairs. A name that matches one topic gives two entries, and an unknown name gives an empty
     * list.
     */
    public List getMySQLHelpTopic(String name) {

        List topiclist = new ArrayList();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {
                ResultSet result = SQLstatement.executeQuery("SELECT description, example from mysql.help_topic WHERE name='" + escapeLiteral(name) + "'");
                while (result.next()) {
                    topiclist.add(result.getString(1));
                    topiclist.add(result.getString(2));
                }
            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
        return topiclist;
    }

    /**
     * Runs a fixed collation lookup and shows each value it returns in an information dialog, one
     * dialog per row.
     */
    public void testMetaData(String databasename) {

        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con = conSQL.openConnection();
        if (con != null) {
            try (Statement SQLstatement = con.createStatement()) {

                ResultSet result = SQLstatement.executeQuery("SELECT DEFAULT_COLLATION_NAME FROM information_schema.SCHEMATA WHERE SCHEMA_NAME = 'multimotor' LIMIT 1");
                while (result.next()) {
                    ShowMsg.Information(null, result.getString(1));
                }

            } catch (SQLException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }
        }
    }

    /**
     * Prepares text to sit between single quotes. Doubling each quote keeps it from ending the
     * literal, so it's becomes it''s. Doubling each backslash keeps MySQL's default escape
     * handling from reading it as an escape, so a value ending in one backslash ends in two and
     * the closing quote still counts. Null is returned unchanged, and concatenating it writes the
     * word null inside the quotes.
     */
    private static String escapeLiteral(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Prepares a name to sit between backticks by doubling each backtick, which is how MySQL reads
     * a literal backtick inside a quoted identifier: my`tbl becomes my``tbl. Quotes and dots need
     * no change inside backticks. Null is returned unchanged, so concatenation writes the word
     * null as the name.
     */
    private static String escapeIdentifier(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("`", "``");
    }
}
