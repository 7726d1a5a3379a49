/*
 * Applies the saved look and feel when the applet initialises. Run as a program, it initialises
 * the applet and places it inside the main frame, which ends the process on close. It then shows
 * the frame centred and starts the applet.
 */
package meldafen.main;

import javax.swing.JApplet;
import javax.swing.WindowConstants;

import meldafen.gui.MainFrame;
import meldafen.lf.LookandFeel;

public class MainApplet extends JApplet {

    @Override
    public void init() {
        LookandFeel lf = new LookandFeel();
        lf.setLookandFeel(null);
    } 
    
    public static void main(String[] args) {
        JApplet applet = new MainApplet();
        applet.init();

        MainFrame mainframe = new MainFrame();
        mainframe.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        mainframe.add(applet);
        mainframe.pack();
        mainframe.setLocationRelativeTo(null);
        mainframe.setVisible(true);

        applet.start();
    }
}
