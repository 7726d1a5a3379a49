/*
 * Builds a date-entry panel meant to sit inside a table cell: a masked field and a calendar
 * button, both borderless. Pressing Enter in the field, or the return from the calendar dialog the
 * button opens, calls stopCellEditing on the table's current editor. The table then reads getText
 * as the cell's new value. Both paths need the table to be editing when they run, because
 * table.getCellEditor() supplies the editor they stop. getText hands back the raw field text.
 */
package meldafen.comp;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.CellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import meldafen.gui.CalendarGUI;

public class JDateChoserBD extends JPanel
{
    JFormattedTextField formattedtextfield;
    JButton jbutton;
    /**
     * DATETIME and TIMESTAMPS share 0 and select the same mask.
     */
    int DATETIME = 0;
    int TIMESTAMPS = 0;
    int DATE = 1;
    int TIME = 2;
    int YEAR = 3;
    int DateFormat ;
    boolean wait = false;
    /**
     * The table whose cell this panel edits. Both the Enter handler and the button handler reach
     * its current cell editor through this field.
     */
    JTable table;

    public JDateChoserBD(int dateformat,JTable table)
    {        
        this.table = table;
        DateFormat =dateformat ; 
        setLayout(new GridBagLayout());
        formattedtextfield = new JFormattedTextField();
        // Without a border, the field sits flush inside the cell. No preferred size is set here,
        // so the field takes its size from the cell area the table gives the editor.
        formattedtextfield.setBorder(null);
        Insets insets = new Insets(1,0,1,0);
        // Weight 1 lets the field fill the remaining width, and the button keeps its icon width
        // with weight 0.
        add(formattedtextfield, createConstraints(0,0,1,1,insets));
        jbutton  = new JButton();   
        jbutton.setIcon(new ImageIcon(getClass().getResource("/resource/calendaredit.png")));
        jbutton.setBorder(null);
        add(jbutton, createConstraints(1,0,1,0,insets));
        try 
        {            
            // The codes map to masks as 0 date and time, 1 date, 2 time and 3 year. Any other code
            // leaves an unmasked, empty field.
            if(DateFormat == DATETIME)
            {
                formattedtextfield.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("####-##-## ##:##:##")));
                // The all-zero text fills every slot of the mask, so the cell never opens on a
                // half-filled pattern.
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
           // Printed only if MaskFormatter rejects the mask string, and construction then
           // continues.
           ex.printStackTrace();
        }
        
        jbutton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jbuttonActionPerformed(evt);
            }

        });
        
        // Enter ends the edit directly from the field, so the typed text is committed without
        // clicking elsewhere.
        formattedtextfield.addKeyListener(new KeyAdapter()
        {            
            public void keyPressed(KeyEvent evt)
            {               
                if(evt.getKeyCode()==KeyEvent.VK_ENTER)
                {
                   // getCellEditor is null when the table is not editing. This step depends on the
                   // panel being the active editor when Enter is pressed.
                   CellEditor cellEditor = table.getCellEditor();                              
                   cellEditor.stopCellEditing();
                }
            }            
        });        
    }

    private void jbuttonActionPerformed(ActionEvent evt)
    { 
        // The dialog gets the format code and the field itself, and this method reads no result
        // from it.
        CalendarGUI calendargui = new CalendarGUI(null,true,DateFormat,formattedtextfield);
        calendargui.setLocationRelativeTo(this);
        calendargui.setVisible(true);
        // Runs once setVisible returns, so the cell commits the field's text as it stands then.
        // Focus then goes back to the table for keyboard use.
        CellEditor cellEditor = table.getCellEditor();                              
        cellEditor.stopCellEditing();
        table.requestFocus();        
    } 
    
    public void setText(String str)
    {    
        formattedtextfield.setText(str);            
    }
    
    public String getText()
    {    
       // The text is returned as shown, with mask placeholders and separators, and a blank mask is
       // not turned into "".
       return formattedtextfield.getText();            
    }  
    
    public void setToolTipText(String str)
    {    
        formattedtextfield.setToolTipText(str);            
    }     
    
    /**
     * Builds constraints for one cell in row y: horizontal fill, top anchor and no vertical
     * weight. It uses 2-pixel side insets when none are given.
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
