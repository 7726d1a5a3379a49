/*
 * Copies parts of a JTable to the clipboard as plain text and wraps cut, copy, paste, delete and
 * select-all for a JTextPane. Header names have "<br>" turned into a space and other HTML tags
 * stripped, and cell values that are not Strings are copied as empty text. Cells in a row are
 * joined with ", " and rows with line breaks.
 */
package meldafen.utility;

import javax.swing.JTable;
import javax.swing.JTextPane;

public class MenuFunction {
	
	/**
	 * Copies the single cell at the selected row and column; does nothing when no row is selected.
	 */
	public static void copyTable(JTable table) {
		int rowpos = table.getSelectedRow();
		if (rowpos != -1){
			int columnpos = table.getSelectedColumn();
			String str;
			try {
				// A value of another type, such as an Integer, fails the cast and is copied as an
				// empty string.
				str=(String) table.getValueAt(rowpos, columnpos);
			}catch (ClassCastException ex) {
				str="";
			}
			Clipboard.copyToClipboard(str);
		}		
	}

	public static void copyTableWithHeader(JTable table) {
		int rowpos = table.getSelectedRow();
		if (rowpos != -1){
			int columnpos = table.getSelectedColumn();
			String strheader = table.getColumnName(columnpos);
			//cutting <br> tag
			strheader=strheader.replaceAll("<br>", " ");
			// stripping remaining html tags
			strheader=strheader.replaceAll("\\<.*?>", ""); 
			String str;
			try {
				str=(String) table.getValueAt(rowpos, columnpos);
			}catch (ClassCastException ex) {
				str="";
			}		
			Clipboard.copyToClipboard(strheader+"\n"+str);
		}		
	}

	public static void copyTableHeaderNames(JTable table) {
		int columncount = table.getColumnCount();
		if (columncount>0){
			String strheader="";
			for (int i=0;i<columncount;i++){
				String str = table.getColumnName(i);
				str=str.replaceAll("<br>", " ");
				str=str.replaceAll("\\<.*?>", "");
				strheader=strheader+str;
				if (i<columncount-1){
					strheader=strheader+", ";
				}
			}
			Clipboard.copyToClipboard(strheader);
		}
	}

	/**
	 * Every row's value in the selected column, one per line, with no line break after the last.
	 */
	public static void copyTableEntireColumn(JTable table) {
		int columnpos = table.getSelectedColumn();
		if (columnpos != -1){
			String str="";
			int rowcount = table.getRowCount();
			for(int i=0;i<rowcount;i++){
				try {
					str=str+(String)table.getValueAt(i, columnpos);
				}catch (ClassCastException ex) {
					str=str+"";
				}
				if (i<rowcount-1){
					str=str+"\n";
				}
			}			
			Clipboard.copyToClipboard(str);
		}
	}
	
	public static void copyTableEntireRow(JTable table) {
		int rowpos = table.getSelectedRow();
		if (rowpos != -1){
			String str="";
			int colomncount = table.getColumnCount();
			for (int i=0;i<colomncount;i++){
				try {
					str=str+(String)table.getValueAt(rowpos, i);
				}catch (ClassCastException ex) {
					str=str+"";
				}
				if (i<colomncount-1){
					str=str+", ";
				}
			}			
			Clipboard.copyToClipboard(str);
		}
	}
	
	/**
	 * Writes the cleaned header line, then every row followed by a line break; a selected row is
	 * required even though all rows are copied.
	 */
	public static void copyTableAll(JTable table) {
		int rowpos = table.getSelectedRow();
		if (rowpos != -1){
			int columncount = table.getColumnCount();
			int rowcount = table.getRowCount();
			String strall="";
			for (int i=0;i<columncount;i++){
				String str = table.getColumnName(i);
				str=str.replaceAll("<br>", " ");
				str=str.replaceAll("\\<.*?>", "");
				strall=strall+str;
				if (i<columncount-1){
					strall=strall+", ";
				}
			}
			strall = strall+"\n";
			for (int i=0;i<rowcount;i++){
				String str="";
				for (int j=0;j < columncount;j++){
					try {
						str=str+(String)table.getValueAt(i, j);
					}catch (ClassCastException ex) {
						str=str+"";
					}
					if (j<columncount-1){
						str=str+", ";
					}
				}
				strall=strall+str+"\n";
			}						
			Clipboard.copyToClipboard(strall);
		}
	}
	
	/**
	 * The selection is copied before it is replaced, so cut keeps the removed text on the
	 * clipboard.
	 */
	public static void cutText(JTextPane textpane) {
		Clipboard.copyToClipboard(textpane.getSelectedText());
		textpane.replaceSelection("");				
	}	
	public static void copyText(JTextPane textpane) {
		Clipboard.copyToClipboard(textpane.getSelectedText());		
	}
	public static void pasteText(JTextPane textpane) {
		textpane.replaceSelection(Clipboard.getStringFromClipboard());
	}
	public static void deleteText(JTextPane textpane) {
		textpane.replaceSelection("");
	}
	public static void selectAllText(JTextPane textpane) {
		textpane.select(0, textpane.getText().length());
	}
					
}
