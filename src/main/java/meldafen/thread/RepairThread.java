/*
 * Runs a MySQL REPAIR TABLE on each table selected in the list, within the database selected in
 * the combo box, off the event thread. Each result row the query returns is copied into a
 * four-cell array and appended to the result table on the event thread, which then selects and
 * scrolls to it and resizes the columns. The button stays disabled from the first statement until
 * every table is done.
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

public class RepairThread extends Thread {

    public JTable table;
    public JList listtable;
    public JComboBox cbdatabases;
    public JButton button;
    /**
     * Appended verbatim after the table name, so an empty string runs a plain repair.
     */
    public String options;//Quick Extended Use_frm
    

    public RepairThread(JTable tbl, JList listtbl, JComboBox cbdb, JButton btn, String opt) {
        this.table = tbl;
        this.listtable = listtbl;
        this.cbdatabases = cbdb;
        this.button = btn;
        this.options = opt;
    }

    @Override
    public void run() {

        List tablesname = listtable.getSelectedValuesList();
        
        // With no selection nothing runs and the button is left untouched.
        if (tablesname.size()>0)
        {
            button.setEnabled(false);
            DatabaseSQL databaseSQL = new DatabaseSQL();
            for (int i = 0; i < tablesname.size(); i++) {
                
                // For database shop, table orders and options QUICK the statement is REPAIR TABLE
                // `shop`.`orders` QUICK.
                String tbname = (String)tablesname.get(i);

                //Run the command
                String DDL = "REPAIR TABLE `" + cbdatabases.getSelectedItem() + "`.`" + tbname + "` " + options ;
                
                List caorlist = databaseSQL.getCAORTable(DDL);//It must have 4 fields Table Op Msg_type Msg_text

                for (int j = 0; j < caorlist.size(); j++) {
                    List datalist = (ArrayList) caorlist.get(j);
                    // A new array per row, so each queued update adds its own values.
                    Object[] newrow = new Object[4];
                    newrow[0] = datalist.get(0);
                    newrow[1] = datalist.get(1);
                    newrow[2] = datalist.get(2);
                    newrow[3] = datalist.get(3);
                    // The worker does not wait for this update to finish.
                    SwingUtilities.invokeLater(() -> {
                        DefaultTableModel model;
                        // Add the result row
                        model = (DefaultTableModel) table.getModel();
                        model.addRow(newrow);
                        model.fireTableDataChanged();

                        // Update Table
                        //select the new row and scroll to it
                        table.getSelectionModel().addSelectionInterval(model.getRowCount() - 1, model.getRowCount() - 1);
                        table.scrollRectToVisible(table.getCellRect(table.getSelectedRow(), 0, false));
                        ColumnsAutoSizer.sizeColumnsToFit(table);
                    });
                    try {
                        // Paces the updates to one every 100 ms; an interrupt only restores the
                        // flag and the loop goes on.
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                    }

                }

            }
            
            button.setEnabled(true);
            
        }

    }
}
