package meldafen.sql;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import meldafen.utility.Utility;

public class SQLParser
{
    public static List getSQLParser(String filenameORString, boolean isFile)
    {
        ArrayList sqlparserList = new ArrayList();
        boolean go = false;
        InputStream is = null;
        if(isFile)
        {
            is = Utility.inputStream(filenameORString);
            if(is != null)
            {
               go=true; 
            }
        }
        else
        {
            // An empty string yields an empty list, as does a file that can't be opened.
            if(!filenameORString.isEmpty())
            {
                go=true;
            }
        }
        if(go)
        {
            Scanner s;
            if(isFile)
            {
                s = new Scanner(is, "UTF-8");
            }
            else
            {
                s = new Scanner(filenameORString);
            }
            s.useDelimiter("(\\r)?\\n");
            while(s.hasNext())
            {
                String line = s.next().trim();
                // These filters apply only to a line that starts a statement; lines gathered into
                // a statement further down are kept whatever they hold.
                if(!line.startsWith("--") && !line.startsWith("//") && !line.startsWith("#") && !line.isEmpty())
                {
                    if(line.startsWith("/*") && line.endsWith("*/"))
                    {
                        sqlparserList.add(line);
                    }
                    else
                    {
                        // The match is case-sensitive, so a lowercase "delimiter" line is treated
                        // as an ordinary statement.
                        if(line.contains("DELIMITER"))
                        {
                            String delstr = SQLParser.getDelimiterString(line);
                            String str = "";
                            while(s.hasNext())
                            {
                                line = s.next().trim();
                                // The next DELIMITER line closes the block and is consumed, so
                                // "DELIMITER ;" never reaches the list, and any text gathered
                                // since the last delimiter is dropped.
                                if(line.contains("DELIMITER"))
                                {
                                    break;
                                }
                                // With delimiter "$$", the lines "BEGIN" and "END$$" give the
                                // entry "BEGIN\r\nEND".
                                if(line.endsWith(delstr))
                                {
                                    str+=line+"\r\n";
                                    str = SQLParser.removeDelimiterString(delstr, str);
                                    sqlparserList.add(str);
                                    str="";
                                }
                                else
                                {
                                    if(line.isEmpty())
                                    {
                                        continue;
                                    }
                                    str+=line+"\r\n";
                                }
                            }
                        }
                        else
                        {
                            String str = line+"\r\n";
                            // A ";" anywhere in the line, not only at its end, makes the line a
                            // statement of its own.
                            if(line.contains(";"))
                            {
                                sqlparserList.add(str);
                            }
                            else
                            {
                                boolean withsemicolon = false;
                                while(s.hasNext())
                                {
                                    line = s.next().trim();
                                    str+=line+"\r\n";
                                    if(line.endsWith(";"))
                                    {
                                        sqlparserList.add(str);
                                        withsemicolon=true;
                                        break;
                                    }
                                }
                                // Text left at the end of input without a closing ";" is still
                                // added as a final entry.
                                if(!withsemicolon)
                                {
                                    sqlparserList.add(str);
                                }
                            }
                        }    
                    }
                }
            }
            // Closes the file too
            s.close();
        }
        return sqlparserList;
    }
    
    public static String getDelimiterString(String string)
    {
        // "DELIMITER $$" loses its spaces and becomes "DELIMITER$$"; the text after the nine
        // letters of DELIMITER, "$$", is returned.
        String str = string.replaceAll(" ", "");
        str = str.substring(str.indexOf("DELIMITER")+9, str.length());
        return str;
    }
    
    public static String removeDelimiterString(String delimiter, String string)
    {
        String str;
        // Cuts at the last occurrence, dropping the delimiter and the "\r\n" appended after it.
        str = string.substring(0, string.lastIndexOf(delimiter));
        return str;
    }
}
