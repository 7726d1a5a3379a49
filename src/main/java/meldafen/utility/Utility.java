package meldafen.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;

/**
 * File and network helpers: the folder of the running jar, reading a file, and a free local port.
 */
public class Utility {

    /**
     * The folder that holds the running jar, or the classes folder itself when run from the build.
     */
    public static String getJarPath() {
        try {
            File path = new File(Utility.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return path.isFile() ? path.getParent() : path.getPath();
        } catch (Exception ex) {
            return ".";
        }
    }

    /**
     * Opens the file for reading; null when it can't be read.
     */
    public static InputStream inputStream(String filename) {
        try {
            return new FileInputStream(filename);
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * A local port that is free at the time of the call, picked by the system.
     */
    public static int findFreePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            socket.setReuseAddress(true);
            return socket.getLocalPort();
        } catch (IOException ex) {
            return -1;
        }
    }
}
