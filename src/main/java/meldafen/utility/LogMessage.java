/*
 * Appends text to two Swing text panes kept in static fields, so the setters must register each
 * pane before its messages are written. SQL monitor messages are dropped while that pane is unset
 * or hidden. setLogMessage and clearLogMessage use the log pane directly, so calling them before
 * setLogMsgTextPane throws NullPointerException.
 */
package meldafen.utility;

import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

public class LogMessage {
	static JTextPane logMsgTextPane;
	static JTextPane SQLMonitorTextPane;
	
	public static void setSQLMonitorTextPane(JTextPane SQLMonitorTextPane) {
		LogMessage.SQLMonitorTextPane = SQLMonitorTextPane;
	}	
	
	public static void setSQLMonitorMessage(String message) {
		if (SQLMonitorTextPane!=null) {
			if (SQLMonitorTextPane.isVisible()) {
				StyledDocument doc = SQLMonitorTextPane.getStyledDocument(); 
				try {
					// A message holding ";" anywhere is written as is; otherwise one is added, so
					// "SELECT 1" shows as "SELECT 1;" followed by a blank line.
					if (message.contains(";"))
						doc.insertString(doc.getLength(), message+"\n\n", null);
					else
						doc.insertString(doc.getLength(), message+";\n\n", null);	
					// Moving the caret to the end scrolls the pane to the newest statement.
					SQLMonitorTextPane.setCaretPosition(SQLMonitorTextPane.getText().length());
				} catch (Exception e) {}
			}	
		}
	}	
	
	public static void setLogMsgTextPane(JTextPane logViewTextPane) {
		LogMessage.logMsgTextPane = logViewTextPane;
	}

	public static void setLogMessage(String message){
		StyledDocument doc = logMsgTextPane.getStyledDocument(); 
		try {
			doc.insertString(doc.getLength(), message+"\n", null);
		} catch (Exception e) {}
	}
	
	public static void clearLogMessage(){
		logMsgTextPane.setText("");
	}
		
}
