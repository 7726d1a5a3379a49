/*
 * Lets a JTable cell be edited through one JDateChoserBD panel. The constructor builds the panel
 * once, and every cell this editor handles reuses it. The table passes the cell's string in, the
 * panel shows it, and the panel's text comes back as the new value.
 */
package meldafen.celleditor;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import meldafen.comp.JDateChoserBD;

public class DateCellEditor extends AbstractCellEditor implements TableCellEditor 
{         
        /**
         * Stored as JComponent, so each method casts it back to JDateChoserBD.
         */
        JComponent component;
        
        public DateCellEditor(int dateformat,JTable table) 
        {                   
                component = new JDateChoserBD(dateformat,table);                
        }
        
        /**
         * The cell value must be a String or null, because the cast throws for any other type.
         */
        @Override
        public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int rowIndex,int vColIndex ) 
        {                
                ((JDateChoserBD)component).setText((String)value);
                return component;                
        }
        
        @Override
        public Object getCellEditorValue() 
        {                
                return ((JDateChoserBD)component).getText();
        }
        
        @Override
        public boolean isCellEditable(EventObject evt) 
        {                
                // A mouse press starts editing only on a double click, a click count of 2 or more.
                // A key press, or a null event, starts editing at once.
                if(evt instanceof MouseEvent)
                {              
                  return ((MouseEvent)evt).getClickCount() >= 2;    
                }
                return true;                
        }
}
