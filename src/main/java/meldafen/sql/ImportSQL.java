/*
 * Runs the statements of a SQL script file against a database. With no database name it uses the
 * shared connection from ConnectionSQL.openConnection; otherwise it uses a connection opened for
 * that database, which closeFull closes afterwards. executeSqlScript splits the file itself with a
 * Scanner delimiter, while executeSqlScript2 takes its statements from SQLParser.getSQLParser.
 * Both turn plain INSERT INTO statements into INSERT IGNORE ones and show the first SQL error
 * through ShowMsg.
 */
package meldafen.sql;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Scanner;

import meldafen.utility.LogMessage;
import meldafen.utility.ShowMsg;
import meldafen.utility.Utility;
import meldafen.utility.string;

public class ImportSQL
{
    public boolean executeSqlScript(String databasename, String filename)
    {
        InputStream is = Utility.inputStream(filename);
        if(is != null)
        {
            ConnectionSQL conSQL = new ConnectionSQL();
            Connection con = null;
            if(databasename == null)
            {
                con = conSQL.openConnection();
            }
            else
            {
                con = conSQL.openConnectionFull(databasename);
            }
            if(con != null)
            {
                Scanner s = new Scanner(is, "UTF-8");
                // A piece ends at a semicolon before a line break, at a "//" or "$$" before a line
                // break, or at a DELIMITER line, whose whole text is consumed. A routine body
                // written between such delimiters therefore arrives as one piece.
                s.useDelimiter(";(\\r)?\\n|DELIMITER[^\\r\\n]*|//(\\r)?\\n|\\$\\$(\\r)?\\n");
                // The statement, the scanner with its file and a database-scoped connection are
                // closed at the end
                try (s; Statement SQLstatement = con.createStatement())
                {
                    while(s.hasNext())
                    {
                        String line = s.next().trim();
                        // A piece that mentions INSERT INTO anywhere, and has neither INSERT
                        // IGNORE nor ON DUPLICATE KEY UPDATE, gets " IGNORE " after its first
                        // INSERT, so duplicate-key rows are skipped instead of failing. For
                        // example, "insert into t values (1)" has INSERT at index 0, the text goes
                        // in at 0+6, and the result is "insert IGNORE  into t values (1)".
                        if(string.containsIgnoreCase(line, "INSERT INTO") && !string.containsIgnoreCase(line, "INSERT IGNORE") && !string.containsIgnoreCase(line, "ON DUPLICATE KEY UPDATE"))
                        {
                            StringBuffer strbuff = new StringBuffer(line);
                            strbuff.insert(line.toUpperCase().indexOf("INSERT")+6," IGNORE ");
                            line = strbuff.toString();
                        }
                        // Empty pieces, such as the one after the final delimiter, are skipped.
                        if(line.trim().length() > 0)
                        {
                            SQLstatement.execute(line);
                        }
                    }
                    return true;
                }
                catch (SQLException ex)
                {
                    // The first SQLException ends the script, and nothing here rolls back the
                    // statements that already ran.
                    ShowMsg.Error(null, ex.getMessage());
                    return false;
                }
                finally
                {
                    closeFull(databasename, con);
                }
            }
            // Reached only when no connection opened; the stream was never handed to a Scanner, so
            // it is closed here.
            try
            {
                is.close();
            }
            catch (java.io.IOException ex) {}
        }
        return false;
    }
    public boolean executeSqlScript2(String databasename, String filename)
    {
        // False when no connection opens, the file can't be read or a statement fails
        boolean returnValue = new java.io.File(filename).canRead();
        ConnectionSQL conSQL = new ConnectionSQL();
        Connection con;
        if(databasename == null)
        {
            con = conSQL.openConnection();
        }
        else
        {
            con = conSQL.openConnectionFull(databasename);
        }
        if(con == null)
        {
            returnValue = false;
        }
        else
        {
            // One entry per statement, with comment lines removed. A file that Utility.inputStream
            // can't open gives an empty list, leaving returnValue as canRead set it.
            List sqlparserList = SQLParser.getSQLParser(filename, true);
            for(int i=0; i < sqlparserList.size(); i++)
            {
                try (Statement SQLstatement = con.createStatement())
                {
                    String sql = (String) sqlparserList.get(i);
                    // Unlike executeSqlScript, the rewrite here needs the entry to start with
                    // INSERT INTO, in any letter case.
                    if(sql.toUpperCase().startsWith("INSERT INTO") && !string.containsIgnoreCase(sql, "INSERT IGNORE") && !string.containsIgnoreCase(sql, "ON DUPLICATE KEY UPDATE"))
                    {
                        StringBuffer strbuff = new StringBuffer(sql);
                        strbuff.insert(sql.toUpperCase().indexOf("INSERT")+6," IGNORE ");
                        sql = strbuff.toString();
                    }
                    // Logged before it runs, so a failing statement is the last one logged.
                    LogMessage.setSQLMonitorMessage(sql);
                    SQLstatement.execute(sql);
                }
                catch (SQLException ex)
                {
                    returnValue = false;
                    ShowMsg.Error(null, ex.getMessage());
                    // Later statements are not run.
                    break;
                }
            }
            closeFull(databasename, con);
        }
        return returnValue;
    }

    // The connection of openConnectionFull is closed; the shared one of openConnection stays open
    private static void closeFull(String databasename, Connection con)
    {
        if(databasename != null)
        {
            try
            {
                con.close();
            }
            catch (SQLException ex) {}
        }
    }
    
}
