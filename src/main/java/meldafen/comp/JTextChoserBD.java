/*
 * Builds a panel for editing text inside a table cell: a borderless text field and a button that
 * opens BDTextEditor. Pressing Enter in the field, or returning from BDTextEditor, stops the
 * table's current cell edit. The table then takes getText as the cell's new value. The table given
 * to the constructor must be editing when either path runs, since each calls stopCellEditing on
 * table.getCellEditor().
 */
package meldafen.comp;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.CellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import meldafen.gui.BDTextEditor;

public class JTextChoserBD extends JPanel
{
    JTextField textfield;
    JButton jbutton;
    int DATETIME = 0;
    int TIMESTAMPS = 0;
    int DATE = 1;
    int TIME = 2;
    int YEAR = 3;
    int DateFormat ;
    boolean wait = false;
    JTable table;

    public JTextChoserBD(JTable table)
    {             
        // Kept so both the Enter handler and the button handler can reach the table's active cell
        // editor.
        this.table = table;
        setLayout(new GridBagLayout());
        textfield = new JTextField();
        // Borderless, so the field blends into the cell it edits.
        textfield.setBorder(null);
        // Line breaks of multi-line text stay instead of turning into spaces.
        textfield.getDocument().putProperty("filterNewlines", Boolean.FALSE);
        Insets insets = new Insets(1,0,1,0);
        // The field takes weight 1 and absorbs extra width, while the button stays at its icon
        // size with weight 0. One-pixel insets sit above and below.
        add(textfield, createConstraints(0,0,1,1,insets));
        jbutton  = new JButton();   
        jbutton.setIcon(new ImageIcon(getClass().getResource("/resource/text_edit.png")));
        jbutton.setBorder(null);
        add(jbutton, createConstraints(1,0,1,0,insets));
        jbutton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jbuttonActionPerformed(evt);
            }

        });
        
        textfield.addKeyListener(new KeyAdapter()
        {            
            public void keyPressed(KeyEvent evt)
            {               
                // Enter commits the typed text at once by ending the table's edit.
                if(evt.getKeyCode()==KeyEvent.VK_ENTER)
                {
                   // If the table is not editing, getCellEditor is null, so this expects the panel
                   // to be the live editor.
                   CellEditor cellEditor = table.getCellEditor();                              
                   cellEditor.stopCellEditing();
                }
            }            
        });
    }

    private void jbuttonActionPerformed(ActionEvent evt)
    { 
        // BDTextEditor receives the field and its current text, and nothing is read back here.
        BDTextEditor texteditor = new BDTextEditor(null,true,textfield,textfield.getText());
        texteditor.setLocationRelativeTo(this);
        texteditor.setVisible(true);
        // Stops the edit only after setVisible returns, so the cell takes whatever the field then
        // holds. Focus then returns to the table.
        CellEditor cellEditor = table.getCellEditor();                              
        cellEditor.stopCellEditing();
        table.requestFocus();        
    } 
    
    public void setText(String str)
    {    
        textfield.setText(str);            
    }
    
    public String getText()
    {    
       // Multi-line text keeps its line breaks here, because the document does not filter
       // newlines.
       return textfield.getText();            
    }  
    
    public void setToolTipText(String str)
    {    
        // The tooltip is set on the field, not the panel, so hovering over the text shows it.
        textfield.setToolTipText(str);            
    }     
    
    /**
     * Builds constraints for one cell in row y, filling horizontally and anchoring to the top with
     * no vertical weight. Null insets become 2 pixels on each side.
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
