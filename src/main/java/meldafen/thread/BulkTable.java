/*
 * Applies up to three ALTER TABLE changes to each table selected in the list: a new storage
 * engine, a new collation and a charset conversion. Each change runs only when its combo box is
 * enabled. Tables are handled in selection order, and within a table the order is engine,
 * collation, charset. Every attempt adds a row to the results table through setdata, holding
 * "db.table", the action, its target and "OK" or "Failed". A failure is recorded and the work goes
 * on.
 */
package meldafen.thread;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import meldafen.sql.DatabaseSQL;
import meldafen.utility.ColumnsAutoSizer;

public class BulkTable extends Thread
{
    public JComboBox cbdatabases;
    public JList listtable;
    /**
     * An enabled combo box both switches its change on and supplies its value.
     */
    public JComboBox cbchangeTE, cbchangeDC, cbconvertCharset;
    public JButton button;
    public JTable table;
    
    public BulkTable(JComboBox cbdb, JList listtbl, JComboBox cbcte, JComboBox cbcdc, JComboBox cbcc, JButton btn, JTable tbl)
    {
            cbdatabases = cbdb;
            listtable = listtbl;
            cbchangeTE = cbcte;
            cbchangeDC = cbcdc;
            cbconvertCharset = cbcc;
            button = btn;
            table = tbl;
    }
    
    @Override
    public void run()
    {
        // Read once; an empty selection does nothing and leaves the button as it is.
        List tablesname = listtable.getSelectedValuesList();
        if(tablesname.size() > 0)
        {
            button.setEnabled(false);
            
            DatabaseSQL databaseSQL = new DatabaseSQL();
            
            for(int i=0; i < tablesname.size(); i++)
            {
                String tbname = (String)tablesname.get(i);
                if(cbchangeTE.isEnabled())
                {
                    // For database db1, table t1 and engine InnoDB this gives "ALTER TABLE
                    // `db1`.`t1` ENGINE InnoDB", with the engine name unquoted.
                    String DDL = "ALTER TABLE `"+cbdatabases.getSelectedItem()+"`.`"+tbname+"` ENGINE "+cbchangeTE.getSelectedItem();
                    Object[] newrow = new Object[4];
                    newrow[0] = cbdatabases.getSelectedItem()+"."+tbname;
                    newrow[1] = "change";
                    newrow[2] = "engine";
                    // Only the boolean from executeBulkTable decides the status column; no error
                    // text reaches the table.
                    if(databaseSQL.executeBulkTable(DDL))
                    {
                        newrow[3] = "OK";
                        setdata(table, newrow);
                    }
                    else
                    {
                        newrow[3] = "Failed";
                        setdata(table, newrow);
                    }
                }
                if(cbchangeDC.isEnabled())
                {
                    // The collation goes in single quotes, unlike the engine and charset names.
                    String DDL = "ALTER TABLE `"+cbdatabases.getSelectedItem()+"`.`"+tbname+"` COLLATE '"+cbchangeDC.getSelectedItem()+"'";
                    Object[] newrow = new Object[4];
                    newrow[0] = cbdatabases.getSelectedItem()+"."+tbname;
                    newrow[1] = "change";
                    newrow[2] = "collation";
                    if(databaseSQL.executeBulkTable(DDL))
                    {
                        newrow[3] = "OK";
                        setdata(table, newrow);
                    }
                    else
                    {
                        newrow[3] = "Failed";
                        setdata(table, newrow);
                    }
                }
                if(cbconvertCharset.isEnabled())
                {
                    String DDL = "ALTER TABLE `"+cbdatabases.getSelectedItem()+"`.`"+tbname+"` CONVERT TO CHARSET "+cbconvertCharset.getSelectedItem();
                    Object[] newrow = new Object[4];
                    newrow[0] = cbdatabases.getSelectedItem()+"."+tbname;
                    newrow[1] = "convert";
                    newrow[2] = "charset";
                    if(databaseSQL.executeBulkTable(DDL))
                    {
                        newrow[3] = "OK";
                        setdata(table, newrow);
                    }
                    else
                    {
                        newrow[3] = "Failed";
                        setdata(table, newrow);
                    }
                }
                
            }
            // Re-enabled only after every selected table has been processed.
            button.setEnabled(true);
        }
    }
    
    /**
     * Queues one row onto the event thread, where it is added, selected, scrolled to and the
     * columns resized. It then waits 100 ms so rows appear one by one. After an interrupt the flag
     * stays set, so later waits end at once.
     */
    private void setdata(JTable table, Object[] data)
    {
        SwingUtilities.invokeLater(() -> {
            DefaultTableModel model=(DefaultTableModel)table.getModel();
            model.addRow(data);
            model.fireTableDataChanged();

            table.getSelectionModel().addSelectionInterval((model.getRowCount()-1), (model.getRowCount()-1));
            table.scrollRectToVisible(table.getCellRect(table.getSelectedRow(),0,false));
            ColumnsAutoSizer.sizeColumnsToFit(table);
        });
        try
        {
            Thread.sleep(100);
        }
        catch(InterruptedException ex)
        {
            Thread.currentThread().interrupt();
        }
    }

}
