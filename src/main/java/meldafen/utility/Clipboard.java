package meldafen.utility;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;

/**
 * Copies text to and reads text from the system clipboard.
 */
public class Clipboard {

    public static void copyToClipboard(String str) {
        if (str != null) {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(str), null);
        }
    }

    /**
     * An empty string when the clipboard holds no text.
     */
    public static String getStringFromClipboard() {
        try {
            return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        } catch (Exception ex) {
            return "";
        }
    }
}
