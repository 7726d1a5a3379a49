/*
 * Starts the program and checks its main window and settings. The first test runs Main.main, finds
 * the visible MainFrame and sees a database query echoed in its SQL monitor. The second embeds an
 * initialized applet in a frame. The third applies each look and feel, checks the active UIManager
 * class and that a freshly loaded DataSettings kept the choice, then repeats Metal without the
 * font file. The settings file and the font are put back in finally blocks.
 */
package meldafen.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.UIManager;

import org.junit.Test;

import meldafen.datasettings.DataSettings;
import meldafen.main.Main;
import meldafen.main.MainApplet;
import meldafen.sql.DatabaseSQL;
import meldafen.utility.Utility;

/** Jobs 1 to 3: start, look and feel, log and SQL monitor. */
public class StartTest extends TestBase {

    @Test
    public void mainOpensTheWindowWithLogAndMonitor() {
        Main.main(new String[0]);
        MainFrame frame = null;
        // Main.main returns without handing back its window, so the visible MainFrame is picked
        // out of all open frames.
        for (Frame f : Frame.getFrames()) {
            if (f instanceof MainFrame && f.isVisible()) {
                frame = (MainFrame) f;
            }
        }
        assertTrue(frame.jTextPaneLog.isShowing());
        // A query issued through a new DatabaseSQL must appear in this window's monitor.
        new DatabaseSQL().getTablesNameAll("mysql");
        assertTrue(frame.jTextPaneSQLMonitor.getText().contains("information_schema.TABLES WHERE TABLE_SCHEMA ='mysql'"));
        frame.dispose();
    }

    @Test
    public void theAppletLeavesTheWindowsContentInPlace() {
        MainApplet applet = new MainApplet();
        applet.init();
        MainFrame frame = new MainFrame();
        frame.add(applet);
        frame.pack();
        frame.setVisible(true);
        assertTrue(frame.jTabbedPaneMain.isShowing());
        // The applet must leave the main tabbed pane showing at more than 300 pixels high.
        assertTrue(frame.jTabbedPaneMain.getHeight() > 300);
        frame.dispose();
    }

    @Test
    public void eachLookAndFeelIsAppliedAndKept() throws Exception {
        Path settings = Paths.get(DataSettings.settingsFile);
        // The shipped settings are kept as bytes, since each change of look and feel rewrites the
        // file; the outer finally writes them back.
        byte[] shipped = Files.readAllBytes(settings);
        MainFrame frame = new MainFrame();
        try {
            // Each row gives the look and feel name, its theme (empty for none) and the class
            // UIManager should then report.
            String[][] choices = {{"Nimbus", "", "javax.swing.plaf.nimbus.NimbusLookAndFeel"},
                {"JTatoo", "Aero", "com.jtattoo.plaf.aero.AeroLookAndFeel"},
                {"JTatoo", "Luna", "com.jtattoo.plaf.luna.LunaLookAndFeel"},
                {"JTatoo", "", "com.jtattoo.plaf.smart.SmartLookAndFeel"},
                {"System", "", UIManager.getSystemLookAndFeelClassName()},
                {"Metal", "", "javax.swing.plaf.metal.MetalLookAndFeel"}};
            for (String[] choice : choices) {
                frame.changeLookandFeel(choice[0], choice[1]);
                assertEquals(choice[2], UIManager.getLookAndFeel().getClass().getName());
                // A new DataSettings reading the file shows that the choice was written out, not
                // just applied.
                DataSettings set = new DataSettings();
                set.loadSettings();
                assertEquals(choice[0], set.getLookandFeel());
                assertEquals(choice[1], set.getThemes());
            }
            assertTrue(messages.isEmpty());

            // Without the font file the look and feel keeps its own fonts, and the error shows.
            Path font = Paths.get(Utility.getJarPath(), "fonts", "tahoma.ttf");
            // The font is moved aside only for the one call and moved back in finally, before the
            // assertions can fail.
            Path aside = Files.move(font, font.resolveSibling("aside.ttf"));
            try {
                frame.changeLookandFeel("Metal", "");
            } finally {
                Files.move(aside, font);
            }
            assertEquals("javax.swing.plaf.metal.MetalLookAndFeel", UIManager.getLookAndFeel().getClass().getName());
            // The missing font yields exactly one recorded message dialog.
            assertEquals(1, messages.size());
        } finally {
            frame.dispose();
            Files.write(settings, shipped);
        }
    }
}
