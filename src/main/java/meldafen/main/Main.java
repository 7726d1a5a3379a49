/*
 * Starts the program: applies the saved look and feel globally before any window is built, then
 * shows the main frame centred on screen.
 */
package meldafen.main;

import meldafen.gui.MainFrame;
import meldafen.lf.LookandFeel;

public class Main {

    public Main() {
    }

    public static void main(String args[]) {
        LookandFeel lf = new LookandFeel();
        lf.setLookandFeel(null);
        MainFrame mainframe = new MainFrame();
        mainframe.setVisible(true);
        mainframe.setLocationRelativeTo(null);
    }
}
