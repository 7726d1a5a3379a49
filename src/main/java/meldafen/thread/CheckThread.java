/*
 * Runs CHECK TABLE, with a caller-given options string, on each table selected in the list, in the
 * database chosen in the combo box, from this worker thread. Each result row is appended to the
 * table's model through SwingUtilities.invokeLater, 100 ms apart. The button is disabled until
 * every table has been checked.
 */
package meldafen.thread;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import meldafen.sql.DatabaseSQL;
import meldafen.utility.ColumnsAutoSizer;

public class CheckThread extends Thread
{
    public JTable table;
    public JList listtable;
    public JComboBox cbdatabases;
    public JButton button;
    /**
     * Appended verbatim after the table name, so "QUICK" gives "CHECK TABLE `db1`.`t1` QUICK"; an
     * empty string leaves only a trailing space.
     */
    public String options;
    
    public CheckThread(JTable tbl, JList listtbl, JComboBox cbdb, JButton btn, String opt)
    {
        table = tbl;
        listtable = listtbl;
        cbdatabases = cbdb;
        button = btn;
        options = opt;
    }
    
    @Override
    public void run()
    {
        // Read once at start; with no selection nothing runs and the button stays as it is.
        List tablesname = listtable.getSelectedValuesList();
        if(tablesname.size() > 0)
        {
            button.setEnabled(false);
            
            DatabaseSQL databaseSQL = new DatabaseSQL();
            
            for(int i=0; i < tablesname.size(); i++)
            {
                String tbname = (String)tablesname.get(i);
                String DDL = "CHECK TABLE `"+cbdatabases.getSelectedItem()+"`.`"+tbname+"` "+options;
                // One list per result row; its first four values are copied into a fresh array, so
                // each queued update owns its row.
                List caorlist = databaseSQL.getCAORTable(DDL);
                for(int j=0; j < caorlist.size(); j++)
                {
                    List datalist = (ArrayList)caorlist.get(j);
                    Object[] newrow = new Object[4];
                    newrow[0] = datalist.get(0);
                    newrow[1] = datalist.get(1);
                    newrow[2] = datalist.get(2);
                    newrow[3] = datalist.get(3);
                    
                    SwingUtilities.invokeLater(() -> {
                        DefaultTableModel model=(DefaultTableModel)table.getModel();
                        model.addRow(newrow);
                        model.fireTableDataChanged();
                    
                        // The new last row joins the selection, the view scrolls to the selected
                        // row and the columns are resized.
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
                        // Keeps the interrupt flag set; later sleeps then throw at once, so the
                        // remaining rows are added without the pause.
                        Thread.currentThread().interrupt();
                    }
                }
                
            }
            button.setEnabled(true);
        }
    }

}
