/*
 * Builds a panel with a masked text field and a calendar button for entering a date, date-time,
 * time or year. The constructor picks the mask and a zero-filled starting text from the format
 * code. The button opens CalendarGUI with that code and the field itself. getText turns a field
 * without any digit into an empty string, while setText and setToolTipText act on the field rather
 * than the panel.
 */
package meldafen.comp;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import meldafen.gui.CalendarGUI;

public class JDateChoser extends JPanel
{
    JFormattedTextField formattedtextfield;
    JButton jbutton;
    /**
     * DATETIME and TIMESTAMPS are both 0, so either code selects the full date-and-time mask.
     */
    int DATETIME = 0;
    int TIMESTAMPS = 0;
    int DATE = 1;
    int TIME = 2;
    int YEAR = 3;
    /**
     * Format code from the constructor. A value other than 0 to 3 matches no branch, which leaves
     * the field with no mask and no starting text.
     */
    int DateFormat ;
    boolean wait = false;
    public JDateChoser(int dateformat)
    {      
        DateFormat =dateformat ; 
        setLayout(new GridBagLayout());
        formattedtextfield = new JFormattedTextField();
        // Field and button are both 26 high, so they line up in the row.
        formattedtextfield.setPreferredSize(new Dimension(120,26));
        Insets insets = new Insets(1,0,1,0);
        // Weight 1 gives the field all extra width, and the button's weight 0 holds it at its
        // preferred size. The insets leave one pixel above and below.
        add(formattedtextfield, createConstraints(0,0,1,1,insets));
        jbutton  = new JButton();   
        jbutton.setIcon(new ImageIcon(getClass().getResource("/resource/calendaredit.png")));
        jbutton.setPreferredSize(new Dimension(26,26));
        add(jbutton, createConstraints(1,0,1,0,insets));
        try 
        {            
            if(DateFormat == DATETIME)
            {
                // Each # accepts one digit, and the dashes, colons and space are fixed. A DATETIME
                // value is therefore four, two and two digits, then three pairs of digits.
                formattedtextfield.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("####-##-## ##:##:##")));
                // Filling every digit slot with zeros gives a starting value that getText returns
                // unchanged rather than as "".
                formattedtextfield.setText("0000-00-00 00:00:00");
            }
            else if(DateFormat == DATE)
            {
                formattedtextfield.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("####-##-##")));
                formattedtextfield.setText("0000-00-00");
            }
            else if(DateFormat == TIME)
            {
                formattedtextfield.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("##:##:##")));
                formattedtextfield.setText("00:00:00");
            }  
            else if(DateFormat == YEAR)
            {
                formattedtextfield.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("####")));
                formattedtextfield.setText("0000");
            }
        } 
        catch (ParseException ex) 
        {                
           // MaskFormatter throws ParseException for a mask it cannot parse. The trace is printed
           // and construction goes on.
           ex.printStackTrace();
        }
        
        jbutton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jbuttonActionPerformed(evt);
            }

        });
    }

    private void jbuttonActionPerformed(ActionEvent evt)
    { 
        // CalendarGUI is given the format code and this field itself. Nothing is read back here
        // afterwards.
        CalendarGUI calendargui = new CalendarGUI(null,true,DateFormat,formattedtextfield);
        calendargui.setLocationRelativeTo(this);
        calendargui.setVisible(true);
    } 
    
    public void setText(String str)
    {    
        formattedtextfield.setText(str);            
    }
    
    /**
     * A field with no digit in it (a blank mask) gives "", which EditData takes as no value.
     */
    public String getText()
    {    
       // For example, "0000-00-00" contains digits and is returned exactly as shown.
       return formattedtextfield.getText().matches("\\D*") ? "" : formattedtextfield.getText();
    }  
    
    public void setToolTipText(String str)
    {    
        // The tooltip goes on the text field, so it shows when hovering over the text and not over
        // the button.
        formattedtextfield.setToolTipText(str);            
    }     
    
    /**
     * Builds constraints for one cell in row y. HORIZONTAL fill stretches the component across its
     * cell, NORTH anchors it to the top, and weighty 0 adds no height. Null insets fall back to 2
     * pixels on the left and right.
     */
    private GridBagConstraints createConstraints(int x, int y, int width,float weight , Insets insets)
    {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = width;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.weightx = weight;
        gbc.weighty = 0d;
        if (insets != null)
        gbc.insets = insets;
        else
        gbc.insets = new Insets(0,2,0,2);
        return gbc ;
    }   
}
