package meldafen.datasettings;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import meldafen.utility.Utility;

/**
 * The program's settings, kept in settings.properties next to the jar: LookandFeel (Nimbus,
 * System, JTatoo, anything else is Metal) and Themes (the JTatoo theme).
 */
public class DataSettings {

    public static String settingsFile = Utility.getJarPath() + "/settings.properties";

    Properties settings = new Properties();

    /**
     * A missing or unreadable file leaves every setting empty.
     */
    public void loadSettings() {
        try (InputStream is = new FileInputStream(settingsFile)) {
            settings.load(is);
        } catch (IOException ex) {
        }
    }

    public void saveSettings() {
        try (OutputStream os = new FileOutputStream(settingsFile)) {
            settings.store(os, "Back end settings");
        } catch (IOException ex) {
        }
    }

    public String getLookandFeel() {
        return settings.getProperty("LookandFeel", "");
    }

    public void setLookandFeel(String lookandfeel) {
        settings.setProperty("LookandFeel", lookandfeel);
    }

    public String getThemes() {
        return settings.getProperty("Themes", "");
    }

    public void setThemes(String themes) {
        settings.setProperty("Themes", themes);
    }
}
