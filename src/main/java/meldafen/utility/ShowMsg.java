package meldafen.utility;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

import javax.swing.JOptionPane;

/**
 * Modal dialogs titled "Message". parentComponent is ignored; each dialog is placed over the
 * active window.
 */
public class ShowMsg {

	/**********************************************************
	 *Function :Error
	 *Description : To display Error message
	 *Parameters : parentComponent and message
	 **********************************************************/
	public static void Error(Component parentComponent,
			Object message){
		JOptionPane.showMessageDialog(getFocusComponent(),
				message,
				"Message",
				JOptionPane.ERROR_MESSAGE);
	}
	

	/**********************************************************
	 *Function :Information
	 *Description : To display Information message
	 *Parameters	: parentComponent and message
	 **********************************************************/
	public static void Information(Component parentComponent,
			Object message){
		JOptionPane.showMessageDialog(getFocusComponent(),
				message,"Message",
				JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**********************************************************
	 *Function :ConfirmDialog
	 *Description : To display Yes/No message
	 *Parameters : parentComponent and message
	 **********************************************************/
	public static int ConfirmDialog(Component parentComponent,
			Object message){
		// Returns JOptionPane.YES_OPTION, NO_OPTION or CLOSED_OPTION.
		return JOptionPane.showConfirmDialog(getFocusComponent(), 
				message,"Message",
				JOptionPane.YES_NO_OPTION);
	}
	
	/**********************************************************
	 *Function :ConfirmDialogW
	 *Description : To display Yes/No message with warning
	 *Parameters : parentComponent and message
	 **********************************************************/
	public static int ConfirmDialogW(Component parentComponent,
			Object message){
		return JOptionPane.showConfirmDialog(getFocusComponent(), 
				message,"Message",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE);
	}
	
	/**********************************************************
	 *Function :InputDialog
	 *Description : To display Input Dialog with text field to enter value
	 *Parameters : parentComponent and message
	 **********************************************************/
	public static String InputDialog(Component parentComponent, Object message) {
		// Returns null when the user cancels.
		return JOptionPane.showInputDialog(getFocusComponent(), message);
	}

	/**
	 * getActiveWindow() returns null when no window of this application is active, and JOptionPane
	 * then falls back to its default frame.
	 */
	private static Component getFocusComponent(){
		return KeyboardFocusManager.getCurrentKeyboardFocusManager()
		.getActiveWindow();
	}
	
}
