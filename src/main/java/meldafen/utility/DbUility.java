package meldafen.utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import meldafen.sql.DatabaseSQL;

/**
 * Static helpers that pull names, keys and options out of the text MySQL returns for SHOW CREATE
 * and similar statements, and that build quoted SQL literals. The parsers depend on the exact
 * spacing and backtick quoting of that text.
 */
public class DbUility {

	/********************************************************************************
	 *Function		:getcolumndatatypevalue
	 *Description	:To Get index value of column datatype(10,2)
	 *Parameters	:Column type string
	 *Return values: index value ,i.e., for type DECIMAL(10,2), it will return 10,2 
	 ********************************************************************************/
	public static String getColumnDataTypeValue(String coltypeStr){
		// Returns the text between the first '(' and the following ')'. For example,
		// "DECIMAL(10,2)" gives "10,2", and a type with no '(' gives null.
		String str = null;
		
		for (int i=0;i<coltypeStr.length();i++){
			if(coltypeStr.charAt(i)=='('){
				// A ')' must follow the '('. The scan has no length check, so without one it runs
				// off the end of the string.
				str = "";
				for (int j=i+1;coltypeStr.charAt(j)!=')';j++){
					str=( str+ coltypeStr.charAt(j));
				}
				return str;
			}
		}
		return str;
	}

	/********************************************************************************
	 *Function		:getGlobalVariable
	 *Description	:To Get global variable value
	 *Parameters	:variable name
	 				:global variable list
	 *Return values: variable value
	 ********************************************************************************/
	public static String getGlobalVariable(String varname,List globalvarlist){
		// Each entry is a list whose element 0 is the name and element 1 the value. The first
		// entry with an equal name wins, and null means no entry matched.
		for (int i=0;i < globalvarlist.size();i++){
			ArrayList datalist = (ArrayList)globalvarlist.get(i);
			if (datalist.get(0).equals(varname))
				return (String)datalist.get(1);
		}
		return null;
	}

	/********************************************************************************
	 *Function		:getQueryTabName
	 *Description	:To Get result set tab name
	 *Parameters	:query string
	 *Return values: result set tab name
	 ********************************************************************************/
	public static String getQueryTabName(String string) {
		// Returns the word after the first keyword found, e.g. "SELECT * FROM users;" gives
		// "users". Returns "Result #" when there is no keyword or no word after it.
		String tabstring = string;
		// Parentheses and line breaks become spaces so the name splits off cleanly. Each is
		// replaced one for one, so indexes taken from the lower-cased copy still fit this string.
		tabstring = tabstring.replaceAll("[\\(\\r\\n\\)]"," ");
		String ltabstring = string.toLowerCase();
		// Keywords are tried in this order. show, describe, desc and explain count only as the
		// statement's first word, from only as a whole word, so "ORDER BY id DESC" or a column
		// named "description" is not taken for one.
		String[] keywords = {"^\\s*show\\b", "^\\s*describe\\b", "^\\s*desc\\b", "\\bfrom\\b", "^\\s*explain\\b"};
		String rest = "";
		for (String keyword : keywords) {
			java.util.regex.Matcher m = java.util.regex.Pattern.compile(keyword).matcher(ltabstring);
			if (m.find()) {
				rest = tabstring.substring(m.end());
				break;
			}
		}
		tabstring = rest;
		String delimiter = "[ ]";
		String[] tokens = tabstring.split(delimiter);
		for (int i=0;i < tokens.length; i++) {
			if (tokens[i].length()>0){
				// Semicolons are dropped, so "users;" gives "users".
				tabstring = tokens[i].replaceAll("[ ;]", "");
				return tabstring;
			}
		}
		return "Result #";		
	}

	/********************************************************************************
	 *Function		:findTableColumnKey
	 *Description	:To find key of column
	 *Parameters	:show create table
	 				:key name
	 				:column name
	 *Return values: boolean
	 ********************************************************************************/
	public static boolean findTableColumnKey(String string,String key,String columnname){
		// Checks whether columnname appears in the column list of any line starting with key. For
		// example, key "KEY" and the line "KEY `idx` (`name`(10),`age`)" give the columns "name"
		// and "age". The match is exact and case-sensitive.
		Scanner s = new Scanner(string);
		// Accepts both LF and CRLF line ends.
		s.useDelimiter("(\\r)?\\n");
		while (s.hasNext()) {
			String line = (s.next()).trim();
			if (line.startsWith(key)) {
				int pos = line.indexOf("(");
				// The list runs from the first '(' to the last ')', so prefix lengths like "(10)"
				// stay inside and are cut per column below.
				line = line.substring(pos + 1, line.lastIndexOf(")"));
		        line = line.replaceAll("`", "");
		        String delimiter = "[,]";
				String[] tokens = line.split(delimiter);
				String str;
				for (int i=0;i < tokens.length;i++){
					str = tokens[i];
					if (str.contains("(")){
						str = str.substring(0,str.indexOf("("));
					}
					if (str.equals(columnname))
						return true;
				}
			}
		}
		return false;
	}

	/********************************************************************************
	 *Function		:getTableIndex
	 *Description	:To Get table indexes - including PRIMARY, UNIQUE, KEY, FULLTEXT or SPATIAL
	 *Parameters	:show create table
	 *Return values: List
	 ********************************************************************************/
	public static List getTableIndex(String string){
		// Returns one list per index line: [index name, columns joined by commas without
		// backticks, type PRIMARY/UNIQUE/KEY/FULLTEXT/SPATIAL, BTREE/HASH/RTREE or null]. A
		// primary key is named "PRIMARY". Lines are matched only at their start, so column
		// definition lines never count.
		List tableidxlist=new ArrayList();
		List datalist;
		
		Scanner s = new Scanner(string);
		s.useDelimiter("(\\r)?\\n");
		while (s.hasNext()) {
			String line = (s.next()).trim();
			// Tabs are removed after trimming.
			line = line.replaceAll("\\t", "");
			if (line.startsWith("PRIMARY KEY")) {
				datalist = new ArrayList();
				datalist.add("PRIMARY");		
				// Skips "PRIMARY KEY" and the following space: 11 + 1 = 12 characters.
				line = line.substring(line.indexOf("PRIMARY KEY")+11+1);
				// Prefix lengths stay in the column text, e.g. "name(10),age".
				String str = line.substring(line.indexOf("(")+1, line.lastIndexOf(")"));
		        str = str.replaceAll("`", "");
				datalist.add(str); 
				datalist.add("PRIMARY");
				if (line.contains("USING")) {
					// The 6 skips "USING ", so the first token is the method name.
					line = line.substring(line.indexOf("USING")+6);
					String[] tokens = line.split(" ");
					datalist.add(findIndexUsing(tokens[0]));
				}
				else
					datalist.add(null);
				tableidxlist.add(datalist);
				continue;
			}
			else if (line.startsWith("UNIQUE KEY")) {
				datalist = new ArrayList();
				// "UNIQUE KEY" is 10 characters, and the 11th is the space before the name.
				line = line.substring(line.indexOf("UNIQUE KEY")+10+1);
				// The name is the text before "(" minus the space in front of it, with backticks
				// dropped. For example, "`uq_mail` (" gives "uq_mail".
				String str = line.substring(0,line.indexOf("(")-1);
				datalist.add(str.replaceAll("[`]", "")); 
				str = line.substring(line.indexOf("(")+1, line.lastIndexOf(")"));
		        str = str.replaceAll("`", "");
				datalist.add(str); 
				datalist.add("UNIQUE");
				if (line.contains("USING")) {
					line = line.substring(line.indexOf("USING")+6);
					String[] tokens = line.split(" ");
					datalist.add(findIndexUsing(tokens[0]));
				}
				else
					datalist.add(null);
				tableidxlist.add(datalist);
				continue;
			}
			else if (line.startsWith("KEY")) {
				datalist = new ArrayList();
				// Skips "KEY" plus the space: 4 characters.
				line = line.substring(line.indexOf("KEY")+3+1);
				String str = line.substring(0,line.indexOf("(")-1);
				datalist.add(str.replaceAll("[`]", "")); 
				str = line.substring(line.indexOf("(")+1, line.lastIndexOf(")"));
		        str = str.replaceAll("`", "");
				datalist.add(str); 
				datalist.add("KEY");
				if (line.contains("USING")) {
					line = line.substring(line.indexOf("USING")+6);
					String[] tokens = line.split(" ");
					datalist.add(findIndexUsing(tokens[0]));
				}
				else
					datalist.add(null);
				tableidxlist.add(datalist);
				continue;
			}
			else if (line.startsWith("FULLTEXT KEY")) {
				datalist = new ArrayList();
				// Skips "FULLTEXT KEY" (12 characters) plus the space.
				line = line.substring(line.indexOf("FULLTEXT KEY")+12+1);
				String str = line.substring(0,line.indexOf("(")-1);
				datalist.add(str.replaceAll("[`]", "")); 
				str = line.substring(line.indexOf("(")+1, line.lastIndexOf(")"));
		        str = str.replaceAll("`", "");
				datalist.add(str);
				datalist.add("FULLTEXT");
				if (line.contains("USING")) {
					line = line.substring(line.indexOf("USING")+6);
					String[] tokens = line.split(" ");
					datalist.add(findIndexUsing(tokens[0]));
				}
				else
					datalist.add(null);
				tableidxlist.add(datalist);
				continue;
			}
			else if (line.startsWith("SPATIAL KEY")) {
				datalist = new ArrayList();
				// Skips "SPATIAL KEY" (11 characters) plus the space.
				line = line.substring(line.indexOf("SPATIAL KEY")+11+1);
				String str = line.substring(0,line.indexOf("(")-1);
				datalist.add(str.replaceAll("[`]", "")); 
				str = line.substring(line.indexOf("(")+1, line.lastIndexOf(")"));
		        str = str.replaceAll("`", "");
				datalist.add(str);
				datalist.add("SPATIAL");
				if (line.contains("USING")) {
					line = line.substring(line.indexOf("USING")+6);
					String[] tokens = line.split(" ");
					datalist.add(findIndexUsing(tokens[0]));
				}
				else
					datalist.add(null);
				tableidxlist.add(datalist);
			}
		}

		return tableidxlist;
	}

	/********************************************************************************
	 *Function		:findIndexUsing
	 *Description	:To find indexes similar BTREE types etc
	 *Parameters	:string
	 *Return values: string
	 ********************************************************************************/
	private static String findIndexUsing(String string) {
		// contains() rather than equals() lets a token with a trailing comma, such as "BTREE,",
		// still match.
		if (string.contains("BTREE"))
			return "BTREE";
		else if (string.contains("HASH"))
			return "HASH";
		else if (string.contains("RTREE"))
			return "RTREE";
		return null;
	}

	/********************************************************************************
	 *Function		:getForeignKeys
	 *Description	:To Get table Foreign Keys
	 *Parameters	:show create table
	 *Return values: List
	 ********************************************************************************/
	public static List getForeignKeys(String string) {
		// Returns one list per CONSTRAINT clause: [name, columns, referenced database or null,
		// referenced table, referenced columns, ON UPDATE action, ON DELETE action]. The update
		// action always comes before the delete action in the list, whatever order the text uses.
		List foreignkeyslist = new ArrayList();
		Scanner s = new Scanner(string);
		// Splitting on a comma at a line end gives one clause per token. The last clause keeps
		// whatever text follows it.
		s.useDelimiter(",(\\r)?\\n");
		while (s.hasNext()) {
			String line = (s.next()).trim();
			line = line.replaceAll("\\t", "");
			if (line.startsWith("CONSTRAINT") && line.contains("FOREIGN KEY")) {				
				List datalist = new ArrayList();
				// Skips "CONSTRAINT" (10), the space and the opening backtick: 12 characters.
				line = line.substring(line.indexOf("CONSTRAINT")+10+2);
				String strname = line.substring(0, line.indexOf("`"));
				datalist.add(strname);
				// Skips "FOREIGN KEY" (11) and the space.
				line = line.substring(line.indexOf("FOREIGN KEY")+11+1);
				// The columns lie between "(`" and "`)". For a single column, "(`user_id`)" gives
				// "user_id".
				strname = line.substring(line.indexOf("(`")+2, line.indexOf("`)"));
		        datalist.add(strname.replaceAll("`",""));
				// Skips "REFERENCES" (10), the space and the opening backtick.
				line = line.substring(line.indexOf("REFERENCES")+10+2);
				// The target runs to the next space. With backticks removed, "shop`.`users`"
				// becomes "shop.users".
				strname = line.substring(0, line.indexOf(" "));
		        strname = strname.replaceAll("`", "");
		        String[] tokens = strname.split("[.]");
		        // A qualified target gives both database and table. An unqualified one records a
		        // null database.
		        if (tokens.length>1) {
		        	datalist.add(tokens[0]);
					datalist.add(tokens[1]);	
		        }
		        else {
		        	datalist.add(null);
		        	datalist.add(tokens[0]);
		        }
				line = line.substring(strname.length()+1+1);
				strname = line.substring(line.indexOf("(`")+2, line.indexOf("`)"));
		        datalist.add(strname.replaceAll("`",""));
				line = line.substring(strname.length()+1+2+1);
				if (line.contains("ON UPDATE")) {
					// "ON UPDATE " is 10 characters, so strname starts at the action.
					strname = line.substring(line.indexOf("ON UPDATE")+9+1);
					if (strname.startsWith("CASCADE")) {
						datalist.add("CASCADE");
					}
					else if (strname.startsWith("SET NULL")) {
						datalist.add("SET NULL");
					}
					else if (strname.startsWith("NO ACTION")) {
						datalist.add("NO ACTION");
					}
				}
				else {
					// A missing ON UPDATE clause is recorded as RESTRICT. ON DELETE below is
					// treated the same way.
					datalist.add("RESTRICT");
				}
				if (line.contains("ON DELETE")) {
					strname = line.substring(line.indexOf("ON DELETE")+9+1);
					if (strname.startsWith("CASCADE")) {
						datalist.add("CASCADE");
					}
					else if (strname.startsWith("SET NULL")) {
						datalist.add("SET NULL");
					}
					else if (strname.startsWith("NO ACTION")) {
						datalist.add("NO ACTION");
					}
				}
				else {
					datalist.add("RESTRICT");
				}
				foreignkeyslist.add(datalist);				
			}
		}
		return foreignkeyslist;
	}

	/********************************************************************************
	 *Function		:getViewsAlgorithm
	 *Description	:To get View Algorithm as
 					UNDEFINED (Default)
 					MERGE
 					TEMPTABLE
	 *Parameters	:string
	 *Return values: string
	 ********************************************************************************/
	public static String getViewsAlgorithm(String string) {
		// Returns the word after "ALGORITHM=", e.g. "ALGORITHM=MERGE DEFINER=..." gives "MERGE".
		// Returns "" when there is no ALGORITHM. A space must follow the value.
		if (string.contains("ALGORITHM")) {
			// 9 + 1 skips "ALGORITHM" and the '='.
			String str = string.substring(string.indexOf("ALGORITHM")+9+1);
			str = str.substring(0,str.indexOf(" "));
			return str;
		}
		return "";
	}

	/********************************************************************************
	 *Function		:formatViewsDefinition
	 		For better reading purpose, we will format view query	through this 	
	 *Parameters	:string
	 *Return values: string
	 ********************************************************************************/
	public static String formatViewsDefinition(String string) { 
		// Matches are case-sensitive, so only lower-case keywords get a line break before them,
		// and only where a space stands before them: the break takes that space's place.
		// unformatViewsDefinition turns each line break back into a space.
		String str = string.replaceAll(" select", "\r\nselect");
		str = str.replaceAll(" order by", "\r\norder by");
		str = str.replaceAll(" from", "\r\nfrom");
		str = str.replaceAll(" group by", "\r\ngroup by");
		str = str.replaceAll(" where", "\r\nwhere");
		str = str.replaceAll(" join", "\r\njoin");
		return str;
	}

	/********************************************************************************
	 *Function		:makeWhereStatement
	 *Description	:for UPDATE and DELETE statement
	 *Parameters	:database name
	 				:table name
	 				:table data
	 				:table column name 
	 *Return values: string
	 ********************************************************************************/
	public static String makeWhereStatement(String databasename,String tablename,List tabledata,List tablecolumnname){
		// Builds a WHERE clause for one row. With a PRIMARY or UNIQUE key, its columns are
		// compared; otherwise every column is compared, joined with AND. <=> also matches NULL. tabledata,
		// tablecolumnname and the column structure list are matched by position. Element 1 of each
		// structure entry is the data type name.
		ArrayList datalist;	
		List colomnsstruclist;
		String strvalue;
		int i, first=0;
		String KeyName;
		DatabaseSQL databaseSQL = new DatabaseSQL();
        colomnsstruclist = databaseSQL.getColomnsStructure(databasename, tablename);
		String wheresql="";
		KeyName=DbUility.getKeyName(databasename, tablename);
		// An empty name means getKeyName found no PRIMARY or UNIQUE index.
		if (KeyName.isEmpty()) {
			wheresql="WHERE ";
			for (i=0;i<tabledata.size();i++){			
				datalist = (ArrayList)colomnsstruclist.get(i);			
				strvalue =(String)tabledata.get(i);
				if (strvalue!=null && DbUility.isNumeric((String)datalist.get(1))){
					// An empty numeric value is compared as 0.
					if (strvalue.isEmpty()){
						strvalue="0";		    	
					}
					strvalue=formatNumericValue(strvalue);
				}
				else if (strvalue!=null && DbUility.isBit((String)datalist.get(1))){
					// BIT values are written as b'...' literals.
					strvalue="b'"+DbUility.formatSQLString(strvalue)+"'";
				}		
				else if (strvalue!=null){
					strvalue="'"+DbUility.formatSQLString(strvalue)+"'";		
				}	
				if (first>0){
					wheresql=wheresql + " AND ";
				}
				wheresql=wheresql +"`"+ tablecolumnname.get(i)+"`<=>"+strvalue;
				first=first+1;
			}
		}
		else{
			wheresql="WHERE ";
			for (String keycolumn : KeyName.split(",")){
			// getKeyPos falls back to 0 when the key is not among the column names.
			int keypos = getKeyPos(keycolumn,tablecolumnname);
			strvalue =(String)tabledata.get(keypos);
			datalist = (ArrayList)colomnsstruclist.get(keypos);
			if (strvalue!=null && DbUility.isNumeric((String)datalist.get(1))){
				if (strvalue.isEmpty()){
					strvalue="0";
				}
				strvalue=formatNumericValue(strvalue);
			}
			else if (strvalue!=null && DbUility.isBit((String)datalist.get(1))){
				strvalue="b'"+DbUility.formatSQLString(strvalue)+"'";
			}
			else if (strvalue!=null){
				strvalue="'"+DbUility.formatSQLString(strvalue)+"'";
			}
			if (first>0){
				wheresql=wheresql + " AND ";
			}
			wheresql=wheresql +"`"+keycolumn+"`<=>"+strvalue;
			first=first+1;
			}
		}
		return wheresql;
	}

	// Numeric literals are written as they are, anything else as a quoted string
	private static String formatNumericValue(String strvalue){
		// Matches forms such as "42", "-1.5", ".5", "3." and "1e-3". A value like "12abc" is
		// quoted as '12abc'.
		if (strvalue.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?"))
			return strvalue;
		return "'"+DbUility.formatSQLString(strvalue)+"'";
	}

	/********************************************************************************
	 *Function		:getKeyName
	 			For PRIMARY key
	 *Parameters	:databasename
	 				:tablename
	 *Return values: string
	 ********************************************************************************/
	public static String getKeyName(String databasename,String tablename){
		// Returns the columns of the first PRIMARY or UNIQUE index in SHOW CREATE TABLE
		// order, without their prefix lengths: "name(10),age" gives "name,age". Returns "" when
		// there is none. Element 1 of the showCreateTable result is the CREATE TABLE text.
		int i;       
		List showcreatelist;
		List tableidxlist;
		DatabaseSQL databaseSQL = new DatabaseSQL();	        
        showcreatelist = databaseSQL.showCreateTable(databasename, tablename);
        //Get table index column
        tableidxlist = DbUility.getTableIndex((String)showcreatelist.get(1));
		for (i=0;i<tableidxlist.size();i++){			
			ArrayList datalist = (ArrayList)tableidxlist.get(i);	
			if (datalist.get(2).equals("PRIMARY") || datalist.get(2).equals("UNIQUE") || datalist.get(2).equals("SERIAL")) {
				String indexcol,keyname;
				indexcol = (String)datalist.get(1);
				keyname = indexcol.replaceAll("\\(\\d+\\)", "");
				return keyname;
			}
		}
		return "";
	}

	/********************************************************************************
	 *Function		:getKeyPos
	 			Getting key position
	 *Parameters	:key
	 				:Tablecolumnname
	 *Return values: integer
	 ********************************************************************************/
	private static int getKeyPos(String key,List Tablecolumnname){
		// Returns 0 (the first column) when key is not found, so callers cannot tell a miss from a
		// key in position 0.
		for (int i=0;i<Tablecolumnname.size();i++){
			if (Tablecolumnname.get(i).equals(key))
				return i;			
		}
		return 0;
	}

	/********************************************************************************
	 *Function		:unformatViewsDefinition
	 		Remove views definition line breaks
	 *Parameters	:string
	 *Return values: string
	 ********************************************************************************/
	public static String unformatViewsDefinition(String string){
		String str = string.replaceAll("\\r\\n|\\r|\\n", " ");
		return str;
	}

	/********************************************************************************
	 *Function		:isNumeric
	 			Check if datatype is  numeric or not
	 *Parameters	:datatype
	 *Return values: boolean
	 ********************************************************************************/
	public static boolean isNumeric(String datatype){
		// The whole name is compared, so only bare type names match: "INT" is numeric, but
		// "INT(11)" and "INT UNSIGNED" are not. BIT is handled by isBit.
		datatype = datatype.toUpperCase();
		if (datatype.equals("TINYINT") || datatype.equals("SMALLINT") || datatype.equals("MEDIUMINT") || datatype.equals("INT")
            || datatype.equals("BIGINT") || datatype.equals("DECIMAL") || datatype.equals("FLOAT") || datatype.equals("REAL")
            || datatype.equals("DOUBLE") || datatype.equals("SERIAL") ) {
			return true;
		}
		return false;
	}

	// Same as isNumeric, but BIT also counts as numeric
	public static boolean isNumericJSON(String datatype){
		datatype = datatype.toUpperCase();
		if (datatype.equals("TINYINT") || datatype.equals("SMALLINT") || datatype.equals("MEDIUMINT") || datatype.equals("INT")
            || datatype.equals("BIGINT") || datatype.equals("DECIMAL") || datatype.equals("FLOAT") || datatype.equals("REAL")
            || datatype.equals("DOUBLE") || datatype.equals("SERIAL") || datatype.equals("BIT")) {
			return true;
		}
		return false;
	}
	
	/********************************************************************************
	 *Function		:isBit
	 		Function created due to bit datatype
	 *Parameters	:datatype
	 *Return values: boolean
	 ********************************************************************************/
	public static boolean isBit(String datatype){
		datatype = datatype.toUpperCase();
		if (datatype.equals("BIT")) {
			return true;
		}
		return false;
	}

	/********************************************************************************
	 *Function		:getDateTimeNullFormat
	 			This function created for "0000-00-00 00:00:00", "0000-00-00" and "0000"
	 *Parameters	:datatype
	 *Return values: string
	 ********************************************************************************/
	public static String getDateTimeNullFormat(String datatype,String strvalue){
		// Fills in zero values for null DATETIME, TIMESTAMP and DATE, and trims longer values.
		// Other types pass through unchanged.
		datatype = datatype.toUpperCase();
		if (datatype.equals("DATETIME") || datatype.equals("TIMESTAMP")){
			if (strvalue == null)
				return "0000-00-00 00:00:00";
			else if (strvalue.length()>19){
				strvalue = strvalue.substring(0, 19);
			}
		}
		else if (datatype.equals("DATE")){
			if (strvalue == null){
				return "0000-00-00";
			}
		}
		else if (datatype.equals("YEAR")){
			// Handles YEAR values that arrive as full dates. "0001-01-01" maps to "0000"; any
			// other value of 10 or more characters keeps its first 4 characters.
			if (strvalue == null || strvalue.equals("0001-01-01")){
				return "0000";
			}
			else if (strvalue.length()>=10){
				return strvalue.substring(0, 4);
			}
		}
		return strvalue;
	}

	/********************************************************************************
	 *Function		:formatSQLString
	 *Description	:To format MySQL string
	 *Parameters	:data string
	 *Return values: string
	 ********************************************************************************/
	public static String formatSQLString(String data){
		// Puts a backslash before backslash, CR, LF, tab and single quote for use inside a quoted
		// literal, and turns null into "". For example, it's becomes it\'s.
		String strdata="";
		if (data!=null){
			// Backslashes must be doubled first. If done later, this step would also double the
			// backslashes the other steps add.
			strdata = data.replaceAll("\\\\", "\\\\\\\\");
			strdata = strdata.replaceAll("\\r", "\\\\r");
			strdata = strdata.replaceAll("\\n", "\\\\n");
			strdata = strdata.replaceAll("\\t", "\\\\t");		
			strdata = strdata.replaceAll("\\'", "\\\\'");
		}
		return strdata;
	}

	/********************************************************************************
	 *Function		:cutTriggerDefiner
	 *Description	:To cut "definer" from the trigger
	 *Parameters	:str string
	 *Return values: string
	 ********************************************************************************/
	public static String cutTriggerDefiner(String str){
		String ddl;
		// Drops everything before the first " trigger " (any case), so a definer such as
		// `trigger_admin` is passed over, and puts "CREATE " back. For example,
		// "CREATE DEFINER=... TRIGGER t ..." gives "CREATE TRIGGER t ...".
		int triggeridx = str.toLowerCase().indexOf(" trigger ")+1;
		ddl = str.substring(triggeridx);
		ddl = "CREATE "+ddl;		
		return ddl;
	}

	/********************************************************************************
	 *Function		:cutCreateView
	 *Description	:To cut "Create View" from the string
	 *Parameters	:string
	 *Return values: string
	 ********************************************************************************/
	public static String cutCreateView(String str,String dbname){
		String ddl;
		// Same cut as cutTriggerDefiner, at the first " view ".
		int viewidx = str.toLowerCase().indexOf(" view ")+1;
		//removing header upto name "database name"
		ddl = str.substring(viewidx);
		//Check if database name is used in the statement
		if (ddl.contains(dbname)){
			// Skips dbname and the "`." after it, so "VIEW `shop`.`v` AS ..." becomes "`v` AS ..."
			// and the view is recreated without its database prefix.
			ddl = ddl.substring(ddl.indexOf(dbname)+dbname.length()+1+1);
			ddl = "CREATE VIEW "+ddl;
		}
		else ddl = "CREATE "+ddl;
			
		return ddl;
	}

	/********************************************************************************
	 *Function		:cutCreateFunction
	 *Description	:To cut function from the string
	 *Parameters	:string
	 *Return values: string
	 ********************************************************************************/
	public static String cutCreateFunction(String str){
		String ddl;
		// Same cut as cutTriggerDefiner, at the first " function ". cutCreateProcedure and
		// cutCreateEvent below work the same way.
		int functionidx = str.toLowerCase().indexOf(" function ")+1;
		//removing header upto name
		ddl = str.substring(functionidx);		
		ddl = "CREATE "+ddl;		
		return ddl;
	}

	/********************************************************************************
	 *Function		:cutCreateProcedure
	 *Description	:To cut procedure from the string
	 *Parameters	:string
	 *Return values: string
	 ********************************************************************************/
	public static String cutCreateProcedure(String str){
		String ddl;
		int procedureidx = str.toLowerCase().indexOf(" procedure ")+1;
		//removing header upto name
		ddl = str.substring(procedureidx);		
		ddl = "CREATE "+ddl;		
		return ddl;
	}

	/********************************************************************************
	 *Function		:cutCreateEvent
	 *Description	:To cut event from the string
	 *Parameters	:string
	 *Return values: string
	 ********************************************************************************/
	public static String cutCreateEvent(String str){
		String ddl;
		int eventidx = str.toLowerCase().indexOf(" event ")+1;
		//removing header upto name
		ddl = str.substring(eventidx);		
		ddl = "CREATE "+ddl;		
		return ddl;
	}
}
