/*
 * Applies the user's saved look and feel to Swing, then optionally restyles an open frame. The
 * saved choice picks Nimbus, the system look, one of several JTattoo themes, or Metal as the
 * fallback. Every branch except the system look then calls setFont, which loads a bundled TrueType
 * file, registers it, and writes its name at size 12 into the UIManager defaults for the common
 * component types.
 */
package meldafen.lf;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import meldafen.datasettings.DataSettings;
import meldafen.utility.ShowMsg;
import meldafen.utility.Utility;

public class LookandFeel {

       /**
        * With a null frame only the global defaults change, which suits calls made before any
        * window exists; with a frame, its whole component tree is restyled and repacked.
        */
       public void setLookandFeel(JFrame frame) {
        DataSettings set = new DataSettings();
        // Settings are read afresh on each call, so a changed choice takes effect the next time
        // this runs.
        set.loadSettings();

        try {
            String lf = set.getLookandFeel();

            if (lf.equals("Nimbus")) {
                UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
                setFont();
            }else if (lf.equals("System")) {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            } else if (lf.equals("JTatoo")) {
                // The theme is read only for the JTatoo choice; any theme name not matched below,
                // including an empty one, falls through to the Smart theme.
                String thm = set.getThemes();
                if (thm.equals("Aero")) {
                    UIManager.setLookAndFeel("com.jtattoo.plaf.aero.AeroLookAndFeel");
                } else if (thm.equals("Aluminium")) {
                    UIManager.setLookAndFeel("com.jtattoo.plaf.aluminium.AluminiumLookAndFeel");
                } else if (thm.equals("Fast")) {
                    UIManager.setLookAndFeel("com.jtattoo.plaf.fast.FastLookAndFeel");
                } else if (thm.equals("Luna")) {
                    UIManager.setLookAndFeel("com.jtattoo.plaf.luna.LunaLookAndFeel");
                } else if (thm.equals("Mint")) {
                    UIManager.setLookAndFeel("com.jtattoo.plaf.mint.MintLookAndFeel");
                } else if (thm.equals("MacWin")) {
                    UIManager.setLookAndFeel("com.jtattoo.plaf.mcwin.McWinLookAndFeel");
                } else {
                    UIManager.setLookAndFeel("com.jtattoo.plaf.smart.SmartLookAndFeel");
                }
                setFont();
            } else {
                UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
                setFont();
            }
            // Reached only if the switch succeeded; any of the caught exceptions jumps past this
            // block, so the frame is not refreshed.
            if (frame != null) {
                frame.getRootPane().updateUI();
                // updateComponentTreeUI swaps the UI delegate of every child, and pack then
                // resizes the frame because new fonts and borders change preferred sizes.
                SwingUtilities.updateComponentTreeUI(frame);
                frame.pack();
            }
        } catch (UnsupportedLookAndFeelException ex) {
        } catch (InstantiationException ex) {
        } catch (IllegalAccessException ex) {
        } catch (ClassNotFoundException ex) {
        }
    }

        public static void setFont() {
        Font font = loadFont();
        // Without the font file the look and feel keeps its own fonts
        if (font == null) {
            return;
        }
        String fontname = font.getName();
        // One size serves every key; for example, a button and a table cell both get the loaded
        // font at 12 points, plain.
        int fontsize = 12;

        UIManager.getDefaults().put("TabbedPane.font", new Font(fontname, Font.PLAIN, fontsize));
        UIManager.getDefaults().put("Button.font", new Font(fontname, Font.PLAIN, fontsize));
        UIManager.getDefaults().put("Label.font", new Font(fontname, Font.PLAIN, fontsize));
        UIManager.getDefaults().put("TextField.font", new Font(fontname, Font.PLAIN, fontsize));
        UIManager.getDefaults().put("TextPane.font", new Font(fontname, Font.PLAIN, fontsize));
        UIManager.getDefaults().put("Menu.font", new Font(fontname, Font.PLAIN, fontsize));
        UIManager.getDefaults().put("MenuItem.font", new Font(fontname, Font.PLAIN, fontsize));
        UIManager.getDefaults().put("ComboBox.font", new Font(fontname, Font.PLAIN, fontsize));
        UIManager.getDefaults().put("PasswordField.font", new Font(fontname, Font.PLAIN, fontsize));
        UIManager.getDefaults().put("RadioButton.font", new Font(fontname, Font.PLAIN, fontsize));
        UIManager.getDefaults().put("CheckBox.font", new Font(fontname, Font.PLAIN, fontsize));
        UIManager.getDefaults().put("List.font", new Font(fontname, Font.PLAIN, fontsize));
        UIManager.getDefaults().put("Spinner.font", new Font(fontname, Font.PLAIN, fontsize));
        UIManager.getDefaults().put("Table.font", new Font(fontname, Font.PLAIN, fontsize));
        UIManager.getDefaults().put("TableHeader.font", new Font(fontname, Font.PLAIN, fontsize));
        UIManager.getDefaults().put("FormattedTextField.font", new Font(fontname, Font.PLAIN, fontsize));

    }

    public static Font loadFont() {
        Font customFont = null;
        try {
            // The file is looked for in a fonts folder under the jar path. If it is missing, the
            // IOException message is shown and null is returned; a malformed file also yields
            // null, but silently.
            customFont = Font.createFont(Font.TRUETYPE_FONT, new File(Utility.getJarPath() + "/fonts/tahoma.ttf"));
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            // Registering makes the font's name resolvable, which setFont relies on when it builds
            // new Font objects by that name.
            ge.registerFont(customFont);
        } catch (IOException e) {
           ShowMsg.Error(null,e.getMessage());
        } catch (FontFormatException e) {
        }
        return customFont;
    }
    
}
