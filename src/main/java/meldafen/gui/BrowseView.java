/*
 * A dialog that shows the rows of one table or view, read-only. The caller sets the database and
 * table names, then calls showBrowseView. That method reads the column names, builds the header
 * from them and hands the header and the rows to MainFrame.setTableRows. Both setters must run
 * first, since showBrowseView uses the names directly.
 */
package meldafen.gui;

import java.util.List;

import meldafen.sql.DatabaseSQL;

/**
 * Shows the rows of a view, read-only.
 */
public class BrowseView extends javax.swing.JDialog {

    String DatabaseName;
    String TableName;

    public BrowseView(java.awt.Dialog parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jTableView = new javax.swing.JTable();
        javax.swing.JButton jButtonClose = new javax.swing.JButton("Close");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Auto-resize is off, so wide tables keep their column widths and scroll sideways inside
        // the 700x400 scroll pane.
        jTableView.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jButtonClose.addActionListener(evt -> dispose());

        javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane(jTableView);
        jScrollPane1.setPreferredSize(new java.awt.Dimension(700, 400));
        javax.swing.JPanel jPanelButtons = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        jPanelButtons.add(jButtonClose);
        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);
        getContentPane().add(jPanelButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>

    public void setDatabaseName(String DatabaseName) {
        this.DatabaseName = DatabaseName;
    }

    public void setTableName(String TableName) {
        this.TableName = TableName;
    }

    public void showBrowseView() {
        setTitle("Browse Data - " + TableName);
        DatabaseSQL databaseSQL = new DatabaseSQL();
        // Each element of columns is itself a list whose first item is the column name; only that
        // item goes into the header.
        List columns = databaseSQL.getColomnsName(DatabaseName, TableName);
        String[] header = new String[columns.size()];
        for (int i = 0; i < header.length; i++) {
            header[i] = (String) ((List) columns.get(i)).get(0);
        }
        // The header's length is passed along with the names, so the data call and the header
        // agree on the number of columns.
        MainFrame.setTableRows(jTableView, header,
                databaseSQL.getTableDataBD(DatabaseName, TableName, header.length, 0, Integer.MAX_VALUE));
    }

    // Variables declaration - do not modify
    javax.swing.JTable jTableView;
    // End of variables declaration
}
