/*
 * Lets a JTable cell be edited through one JTextChoserBD panel, built in the constructor and
 * reused for every cell. The cell's string goes into the panel's field, and the field's text is
 * returned as the edited value.
 */
package meldafen.celleditor;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import meldafen.comp.JTextChoserBD;

public class TextCellEditor extends AbstractCellEditor implements TableCellEditor 
{        
        /**
         * Held as JComponent, so each use casts it to JTextChoserBD.
         */
        JComponent component;
        
        public TextCellEditor(JTable table) 
        {                    
                component = new JTextChoserBD(table);                
        }         
                
        /**
         * Only a String or null value is accepted, because the cast throws on other types.
         */
        @Override
        public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int rowIndex,int vColIndex ) 
        {                
                ((JTextChoserBD)component).setText((String)value);
                return component;                
        }
        
        @Override
        public Object getCellEditorValue() 
        {                
                return ((JTextChoserBD)component).getText();
        }
        
        @Override
        public boolean isCellEditable(EventObject evt) 
        {                
                // A single click passes through without editing, and a double click or more starts
                // it. Keyboard and null events always start editing.
                if(evt instanceof MouseEvent)
                {              
                  return ((MouseEvent)evt).getClickCount() >= 2;    
                }
                return true;                
        }
}
