package meldafen.thread;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import meldafen.sql.DatabaseSQL;
import meldafen.utility.ColumnsAutoSizer;

/**
 * Copies or transfers each selected table from the cbdatabases database to the cbtodatabases
 * database. Every step is logged as a row of database.table, action, part and status.
 */
public class TransferCopyThread extends Thread {

    public JComboBox cbdatabases;
    public JList listtable;
    public JComboBox cbtodatabases;
    public JComboBox cboperation; // Copy or Transfer
    public JComboBox cboptions; //Structure and data, Structure only or Data only
    public JButton button;
    public JTable table;

    public TransferCopyThread(JComboBox cbdb, JList listtbl, JComboBox cbtodb, JComboBox cbopt, JButton btn, JTable tbl,JComboBox cbop) {
        this.cbdatabases = cbdb;
        this.listtable = listtbl;
        this.cbtodatabases = cbtodb;
        this.cboptions = cbopt;
        this.button = btn;
        this.table = tbl;
        this.cboperation = cbop;
    }

    @Override
    public void run() {

        List tablesname = listtable.getSelectedValuesList();

        if (tablesname.size() > 0) {
            // The button stays disabled until every selected table has been handled.
            button.setEnabled(false);
            DatabaseSQL databaseSQL = new DatabaseSQL();
            for (int i = 0; i < tablesname.size(); i++) {

                String tbname = (String) tablesname.get(i);

                //Copy with data only
                if ((cboperation.getSelectedIndex() == 0) && (cboptions.getSelectedIndex() == 2)) {
                    // CREATE TABLE ... AS SELECT builds the target from the query result in one
                    // statement, so no separate structure step runs on this path.
                    String DDL = "CREATE TABLE `" + cbtodatabases.getSelectedItem() + "`.`" 
                            + tbname + "` AS SELECT * FROM " + "`" + cbdatabases.getSelectedItem()+ "`." + "`" 
                            + tbname + "`";
                    //Output to the result table
                    Object[] newrow = new Object[4];
                    newrow[0] = cbdatabases.getSelectedItem() + "." + tbname;
                    newrow[1] =  "copy";
                    newrow[2] =  "data";
                    if (databaseSQL.executeCopyTable(DDL)) {
                        newrow[3] = "OK";
                        setdata(table,newrow);
                        
                    } else {
                        newrow[3] = "Failed";
                        setdata(table,newrow);
                       
                    }
                } else {
                    //Structure first, then data if requested

                    //run the command to create table
                    List showcreatelist = databaseSQL.showCreateTable((String) cbdatabases.getSelectedItem(), tbname);

                    // Element 1 of the showCreateTable result is run in the target database as the
                    // statement that creates the table.
                    if (databaseSQL.executeCopyTableFull((String) cbtodatabases.getSelectedItem(), (String) showcreatelist.get(1))) {
                        //Output to the result table
                        Object[] newrow = new Object[4];
                        newrow[0] = cbdatabases.getSelectedItem() + "." + tbname;
                        newrow[1] = "copy";
                        newrow[2] = "structure";
                        newrow[3] = "OK";
                        setdata(table,newrow);

                    //List all triggers
                    List triggerslist = databaseSQL.getTriggers((String) cbdatabases.getSelectedItem(), tbname);

                    // Read the triggers' DDL now, as a transfer drops the source table with its
                    // triggers; they are created after the data step, so they don't fire on the
                    // copied rows.
                    List triggersddl = new ArrayList();
                    for (int k = 0; k < triggerslist.size(); k++) {
                        // The first value of each trigger row is taken as the trigger name;
                        // element 2 of showCreateTrigger's result is run in the target.
                        ArrayList datalist = (ArrayList) triggerslist.get(k);
                        //Get the create trigger syntax
                        List showcreatetriggerlist = databaseSQL.showCreateTrigger((String) cbdatabases.getSelectedItem(), (String) datalist.get(0));
                        triggersddl.add(showcreatetriggerlist.get(2));
                    }
                        
                        
                        
                        //Structure and data
                        if (cboptions.getSelectedIndex() == 0) {
                            //run the command to copy data
                            String DDL = "INSERT IGNORE INTO `" + cbtodatabases.getSelectedItem() + "`.`" 
                                    + tbname + "` " + "SELECT * FROM `" + cbdatabases.getSelectedItem() + "`.`" 
                                    + tbname + "`";

                            // Data is copied only for option index 0. INSERT IGNORE skips rows
                            // that would raise duplicate-key errors instead of stopping the copy.
                            if (databaseSQL.executeCopyTable(DDL)) {
                                // newrow still holds the source name and "copy" from the structure
                                // row; only part and status change here.
                                newrow[2] = "data";
                                newrow[3] = "OK";
                                setdata(table,newrow);
                                
                                //If this is a transfer then delete the table from the source db
                                if (cboperation.getSelectedIndex() == 1) {
                                    // The source table is dropped only for a transfer, and only
                                    // after its data copy reported success.
                                    DDL = "DROP TABLE `" + cbdatabases.getSelectedItem() + "`.`" + tbname + "`";
                                    if (databaseSQL.executeCopyTable(DDL)) {
                                        newrow[1] = "delete";
                                        newrow[2] = "source";
                                        newrow[3] = "OK";
                                        setdata(table,newrow);
                     
                                        //Delete this table from the table list
                                        deleteTableFromList(tbname);
                                        
                                        
                                    } else {
                                        newrow[1] = "delete";
                                        newrow[2] = "source";
                                        newrow[3] = "Failed";
                                        setdata(table,newrow);
                                        
                                    }
                                }

                            } else {
                                newrow[2] = "data";
                                newrow[3] = "Failed";
                                setdata(table,newrow);
                                
                            }
                        }

                        // Copy all triggers
                        for (Object triggerddl : triggersddl) {
                            //Create this trigger
                            databaseSQL.executeCopyTableFull((String) cbtodatabases.getSelectedItem(), (String) triggerddl);
                        }
                    } else {
                        Object[] newrow = new Object[4];
                        newrow[0] = cbdatabases.getSelectedItem() + "." + tbname;
                        newrow[1] = "copy";
                        newrow[2] = "structure";
                        newrow[3] = "Failed";
                        setdata(table,newrow);
                        //data
                        newrow[2] = "data";
                        // When the structure copy fails, no data step is tried, so a failed data
                        // row is logged as well.
                        setdata(table,newrow);
                        
                    }
                }

            }

            button.setEnabled(true);

        }

    }

    
    
    /**
     * Appends one row to the result table, selects it, scrolls it into view and resizes the
     * columns, on the event thread and with a copy of data, as the caller goes on changing it. It
     * then pauses 100 ms; an interrupt restores the flag and the method returns
     * normally.
     */
    private void setdata(JTable table, Object[] data)
    {
        // Add the result row
        Object[] row = data.clone();
        SwingUtilities.invokeLater(() -> {
            DefaultTableModel model;
            model = (DefaultTableModel) table.getModel();
            model.addRow(row);
            model.fireTableDataChanged();

            // Update Table
            //select the new row and scroll to it
            table.getSelectionModel().addSelectionInterval(model.getRowCount() - 1, model.getRowCount() - 1);
            table.scrollRectToVisible(table.getCellRect(table.getSelectedRow(), 0, false));
            ColumnsAutoSizer.sizeColumnsToFit(table);
        });
        try {
            Thread.sleep(100);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }
    
    
    /**
     * Removes the first list entry equal to tbname, on the event thread; the list model must be a
     * DefaultListModel. It returns right after the removal, so the loop never reads past the
     * shrunk list.
     */
    private void deleteTableFromList(String tbname)
    {               
        SwingUtilities.invokeLater(() -> {
            DefaultListModel model = (DefaultListModel) listtable.getModel();

            //delete from the list
            int itemcount = model.getSize();
            for (int i = 0; i < itemcount ; i++) {
                String itemname = (String) model.getElementAt(i);
                if (itemname.equals(tbname)){
                    model.removeElementAt(i);
                    return;
                }
            }
        });
    }
}
