/*
 * A dialog that draws a table diagram for one database with JGraphX: each table chosen from the
 * combo box becomes a movable panel listing its columns and types, with arrows to the tables its
 * foreign keys reference. Adding a table reads its column structure through DatabaseSQL, stores it
 * in diagramData, draws the cells and then redraws every foreign-key edge. The combo box is
 * refilled after each add or delete so that it offers only tables not yet on the canvas. Deleting
 * keeps diagramData and diagramCount in step with the cells removed from the graph.
 */
package meldafen.gui;

import com.mxgraph.model.mxCell;
import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.util.mxConstants;
import com.mxgraph.view.mxGraph;
import com.mxgraph.view.mxStylesheet;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JScrollPane;

import meldafen.sql.DatabaseSQL;
import meldafen.utility.DbUility;

public class Diagram extends JDialog {

    /**
     * Database whose tables are listed and drawn; it must be set before setTableList runs.
     */
    String DatabaseName;
    //Diagram Variables
    mxGraph graph;
    /**
     * Default parent of the graph. Each table's outer panel sits directly under it, and
     * deleteDiagram relies on that to find a table's outer panel.
     */
    Object parentg;
    /**
     * Holds two entries per table in alternating order: at index 2k the table data (table name,
     * then one HTML label per column), and at 2k+1 the list of cells drawn for it (outer panel,
     * item panel, then one label per column).
     */
    List diagramData = new ArrayList();
    /**
     * Every edge inserted by insertEdge, so that removeAllEdge can take them off the graph before
     * they are redrawn.
     */
    List EdgeList = new ArrayList();
    /**
     * Number of tables on the diagram, which equals the number of entry pairs in diagramData.
     */
    int diagramCount = 0;

    /**
     * The components must exist before jPanelDiagram takes the graph, and DatabaseName must be set
     * before setTableList queries the tables.
     */
    public Diagram(java.awt.Frame parent, boolean modal, String dbname) {
        super(parent, modal);
        initComponents();
        DatabaseName = dbname;
        this.setTitle("Table Diagram - " + dbname);
        graph = new mxGraph()
        {
            // Edges never move, and neither does any cell whose parent is a vertex (the item panel
            // and the column labels). Only a table's outer panel can be dragged, and it carries
            // its children with it.
            @Override
            public boolean isCellMovable(Object cell)
            {
                if(getModel().isEdge(cell))
                    return false;
                return !getModel().isVertex(getModel().getParent(cell));
            }
        };
        configureGraph(graph);

        parentg = graph.getDefaultParent();
        mxGraphComponent graphComponent = new mxGraphComponent(graph);
        jPanelDiagram.setLayout(new BorderLayout());
        jPanelDiagram.add(new JScrollPane(graphComponent));
        setTableList();
    }

    /**
     * Parents grow to fit the children inserted into them, so a panel stretches as column labels
     * are added. HTML labels must be on because every column label is an HTML string.
     */
    private void configureGraph(mxGraph graph) {
        graph.setCellsEditable(false);
        graph.setEdgeLabelsMovable(false);
        graph.setEnabled(true);
        graph.setCellsResizable(false);
        graph.setConstrainChildren(false);
        graph.setExtendParents(true);  //allow to expand on insert
        graph.setExtendParentsOnAdd(true);
        graph.setDefaultOverlap(0);
        graph.setHtmlLabels(true);
    }

    /**
     * Builds the toolbar (table combo box, Add, Delete, Clear All), the diagram panel and the
     * Close button. The diagram panel's GroupLayout is replaced in the constructor by a
     * BorderLayout.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        jPanelDiagram = new javax.swing.JPanel();
        jButtonClose = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();
        jLabel1 = new javax.swing.JLabel();
        jComboBoxTable = new javax.swing.JComboBox<String>();
        jButtonAddToDiagram = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        jButtonDelete = new javax.swing.JButton();
        jButtonClear = new javax.swing.JButton();

        // Closing the window only disposes the dialog; main adds its own listener that exits the
        // process.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Table Diagram");

        javax.swing.GroupLayout jPanelDiagramLayout = new javax.swing.GroupLayout(jPanelDiagram);
        jPanelDiagram.setLayout(jPanelDiagramLayout);
        jPanelDiagramLayout.setHorizontalGroup(
            jPanelDiagramLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanelDiagramLayout.setVerticalGroup(
            jPanelDiagramLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 408, Short.MAX_VALUE)
        );

        jButtonClose.setText("Close");
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        jToolBar1.setRollover(true);

        jLabel1.setText("Table  : ");
        jToolBar1.add(jLabel1);

        jComboBoxTable.setPreferredSize(new java.awt.Dimension(200, 23));
        jToolBar1.add(jComboBoxTable);

        // Each toolbar icon is loaded from the classpath under /resource.
        jButtonAddToDiagram.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/add.png"))); // NOI18N
        jButtonAddToDiagram.setText("Add to diagram");
        jButtonAddToDiagram.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButtonAddToDiagram.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddToDiagramActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonAddToDiagram);
        jToolBar1.add(jSeparator1);

        jButtonDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/t_drop.png"))); // NOI18N
        jButtonDelete.setText("Delete");
        jButtonDelete.setFocusable(false);
        jButtonDelete.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButtonDelete.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeleteActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonDelete);

        jButtonClear.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/cross.png"))); // NOI18N
        jButtonClear.setText("Clear All");
        jButtonClear.setFocusable(false);
        jButtonClear.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButtonClear.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonClear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonClearActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonClear);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(747, Short.MAX_VALUE)
                .addComponent(jButtonClose)
                .addContainerGap())
            .addComponent(jPanelDiagram, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 586, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelDiagram, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(jButtonClose)
                .addGap(35, 35, 35))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
        dispose();
    }//GEN-LAST:event_jButtonCloseActionPerformed

    private void jButtonAddToDiagramActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAddToDiagramActionPerformed
        setDiagramData();
    }//GEN-LAST:event_jButtonAddToDiagramActionPerformed

    private void jButtonDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDeleteActionPerformed
        deleteDiagram();
    }//GEN-LAST:event_jButtonDeleteActionPerformed

    private void jButtonClearActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonClearActionPerformed
        deleteAllDiagram();
    }//GEN-LAST:event_jButtonClearActionPerformed

    /**
     * Reloads every table name in the database and adds only those not already drawn. It runs
     * again after each add, delete or clear, so the combo box never offers a table twice.
     */
    private void setTableList() {
        jComboBoxTable.removeAllItems();
        DatabaseSQL databaseSQL = new DatabaseSQL();
        List tablesname = databaseSQL.getTablesNameAll(DatabaseName);
        for (int i = 0; i < tablesname.size(); i++) {
            String tblname = (String) tablesname.get(i);
            if (!isTableInDiagram(tblname)) {
                jComboBoxTable.addItem(tblname);
            }
        }
    }

    /**
     * Checks only the even entries of diagramData up to diagramCount, where each table's name is
     * kept at position 0.
     */
    private boolean isTableInDiagram(String tblname) {
        for (int i = 0; i < diagramCount; i++) {
            List tabledata = (ArrayList) diagramData.get(i * 2);
            String tname = (String) tabledata.get(0);
            if (tblname.equals(tname)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when the combo box is empty. Otherwise it appends the new table's data entry,
     * and displayDiagram then appends the matching cell entry, so the pair is complete before
     * insertEdge walks the list.
     */
    private void setDiagramData() {
        if (jComboBoxTable.getSelectedItem() != null) {
            //Main Data Structure 
            DatabaseSQL databaseSQL = new DatabaseSQL();
            List colomnsstruclist = databaseSQL.getColomnsStructure(DatabaseName, (String) jComboBoxTable.getSelectedItem());
            List tabledata = new ArrayList();

            //Add Table Name
            tabledata.add(jComboBoxTable.getSelectedItem());

            //Getting columns name and datatype
            for (int i = 0; i < colomnsstruclist.size(); i++) {
                // Each row of the column structure is read as name at index 0, type at 1 and
                // length at 2.
                ArrayList datalist = (ArrayList) colomnsstruclist.get(i);

                //columns names
                String stritem = datalist.get(0) + ": ";
                //datatype
                String datatype = (String) datalist.get(1);

                //length if not Enum and Set
                if (!datatype.contains("set") && !datatype.contains("enum")) {
                    String length = (String) datalist.get(2);
                    if (length != null) {
                        datatype = datatype + "(" + length + ")";
                    }
                } else {
                    datatype = datatype + "()";
                }
                // Builds an HTML label such as "id: <b>INT(11)</b>". getvertexWidth strips the
                // tags from it again before measuring.
                stritem = "<html><div align='left'>" + stritem + "<b><font size='2'>" + datatype.toUpperCase() + "</font></b></html>";
                tabledata.add(stritem);
            }
            //Add to Main data
            diagramData.add(tabledata);
            displayDiagram();

            //For Adding Edge
            insertEdge();
        }
    }

    private void displayDiagram() {
        // diagramCount has not yet been increased, so this index points at the table data that
        // setDiagramData just appended.
        List tabledata = (ArrayList) diagramData.get(diagramCount * 2);
        //For Insertin vertex
        List<mxCell> mxcell = new ArrayList<mxCell>();

        int itemcount = 0;
        for (int i = 0; i < tabledata.size(); i++) {

            // Each row is inserted in its own model update, wrapped in try/finally so that
            // endUpdate runs even if the insert throws.
            graph.getModel().beginUpdate();
            try {
                if (i == 0) {
                    //Panel
                    mxcell.add((mxCell) graph.insertVertex(parentg, null, tabledata.get(i), (diagramCount * 10) + 10, (diagramCount * 10) + 10, getvertexWidth(), tabledata.size() * 10, "verticalAlign=top"));
                    Hashtable<String, Object> style = new Hashtable<String, Object>();
                    style.put(mxConstants.STYLE_FILLCOLOR, "white");
                    mxStylesheet stylesheet = graph.getStylesheet();
                    // Registers a white-fill style named MyStyle; the label branch below stores a
                    // style under the same name, replacing this entry.
                    stylesheet.putCellStyle("MyStyle", style);
                    //Item Panel
                    mxcell.add((mxCell) graph.insertVertex(mxcell.get(0), null, "", 0.0, 30, getvertexWidth(), tabledata.size() * 10, "MyStyle"));

                } else {
                    //Label
                    Hashtable<String, Object> style = new Hashtable<String, Object>();
                    style.put(mxConstants.STYLE_VERTICAL_ALIGN, "center");
                    style.put(mxConstants.STYLE_STROKEWIDTH, 0);
                    style.put(mxConstants.STYLE_ALIGN, "left");
                    style.put(mxConstants.STYLE_FILLCOLOR, "white");
                    mxStylesheet stylesheet = graph.getStylesheet();
                    stylesheet.putCellStyle("MyStyle", style);
                    // Column labels go inside the item panel, 20 px apart, starting 8 px down; the
                    // third column sits at y = 48. Each is 1 px narrower than the panel and starts
                    // 1 px in from its left edge.
                    mxcell.add((mxCell) graph.insertVertex(mxcell.get(1), null, tabledata.get(i), 1.0, (double) (itemcount * 20) + 8, getvertexWidth() - 1, 20, "MyStyle"));
                    itemcount++;
                }
            } finally {
                graph.getModel().endUpdate();
            }
        }
        // Completes the pair for this table in diagramData, then increases the count and refreshes
        // the combo box so the added table drops out of it.
        diagramData.add(mxcell);
        diagramCount++;
        setTableList();
    }

    /**
     * Rebuilds every edge from scratch: the old ones are removed first, then each table's CREATE
     * statement is read again and parsed for foreign keys.
     */
    private void insertEdge() {
        removeAllEdge();
        for (int i = 0; i < diagramData.size() / 2; i++) {
            List tabledata = (ArrayList) diagramData.get(i * 2);
            String tablename = (String) tabledata.get(0);

            DatabaseSQL databaseSQL = new DatabaseSQL();
            List showcreatelist = databaseSQL.showCreateTable(DatabaseName, tablename);

            // Entry 1 of the showCreateTable result is passed to the parser as the statement text.
            List foreignkeyslist = DbUility.getForeignKeys((String) showcreatelist.get(1));
            for (int j = 0; j < foreignkeyslist.size(); j++) {
                ArrayList datalist = (ArrayList) foreignkeyslist.get(j);
                //Refrenced Table Name
                String rftablename = (String) datalist.get(3);
                // A foreign key that references its own table draws no edge. A key pointing to a
                // table not on the diagram is skipped because getCellVertex returns null.
                if (!tablename.equals(rftablename)) {
                    mxCell mxcell = getCellVertex(rftablename);
                    if (mxcell != null) {
                        List<mxCell> mxcellList = (ArrayList) diagramData.get(i * 2 + 1);
                        graph.getModel().beginUpdate();
                        try {
                            // The edge runs from this table's outer panel to the referenced
                            // table's outer panel. It is recorded in EdgeList so the next redraw
                            // can remove it.
                            EdgeList.add(graph.insertEdge(parentg, null, "", mxcellList.get(0), mxcell));
                        } finally {
                            graph.getModel().endUpdate();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the outer panel of the named table, or null when that table is not on the diagram.
     */
    private mxCell getCellVertex(String rftablename) {
        for (int i = 0; i < diagramData.size() / 2; i++) {
            List tabledata = (ArrayList) diagramData.get(i * 2);
            String tablename = (String) tabledata.get(0);
            if (tablename.equals(rftablename)) {
                List<mxCell> mxcellList = (ArrayList) diagramData.get(i * 2 + 1);
                return mxcellList.get(0);
            }
        }
        return null;
    }

    /**
     * Removes every recorded edge inside one model update; nothing is done when no edges have been
     * recorded.
     */
    private void removeAllEdge() {
        if (EdgeList.size() > 0) {
            Object[] objectedge = EdgeList.toArray();
            graph.getModel().beginUpdate();
            try {
                graph.removeCells(objectedge);
            } finally {
                graph.getModel().endUpdate();
            }
        }
    }

    /**
     * Strips the HTML tags from each entry, finds the one with the most characters, and measures
     * that entry's pixel width in the panel's font, then adds 20. For example, if the longest text
     * is "name: VARCHAR(45)" and it measures 110 px, the width is 130. It reads the entry at
     * diagramCount*2, so it must be called before diagramCount is increased.
     */
    private int getvertexWidth() {
        List tabledata = (ArrayList) diagramData.get(diagramCount * 2);
        int strlen = 0;
        int strwidth = 0;
        for (int i = 0; i < tabledata.size(); i++) {
            String str = (String) tabledata.get(i);
            str = str.replaceAll("\\<.*?>", "");
            if (str.length() > strlen) {
                strlen = str.length();
                strwidth = jPanelDiagram.getFontMetrics(jPanelDiagram.getFont()).stringWidth(str);
            }
        }
        return strwidth + 20;
    }

    /**
     * Works on the current selection: clicking any part of a table removes the whole table.
     */
    private void deleteDiagram() {
        mxCell mxcell = (mxCell) graph.getSelectionCell();
        // A column label or the item panel stands for its table's outer panel, whose value is the
        // table name.
        while (mxcell != null && mxcell.getParent() != parentg) {
            mxcell = (mxCell) mxcell.getParent();
        }
        if (mxcell != null) {
            String tblname = (String) mxcell.getValue();
            // Removing the outer panel also removes its child cells from the graph.
            graph.removeCells(new Object[]{mxcell});
            deleteDiagramData(tblname);
            setTableList();
        }
    }

    /**
     * Selects every top-level cell and removes them along with their edges, then empties the data
     * and the count so a new diagram starts at the first position again.
     */
    private void deleteAllDiagram() {
        if (diagramCount > 0) {
            graph.selectAll();
            Object[] mxcell = graph.getSelectionCells();
            graph.removeCells(mxcell, true);
            diagramData.clear();
            diagramCount = 0;
            setTableList();
        }
    }

    /**
     * Both removals use the same index because, once the data entry is gone, the cell list shifts
     * down into its place. The pair is removed together so the even/odd layout of diagramData
     * holds.
     */
    private void deleteDiagramData(String tblname) {
        for (int i = 0; i < diagramCount; i++) {
            List tabledata = (ArrayList) diagramData.get(i * 2);
            String tname = (String) tabledata.get(0);
            if (tblname.equals(tname)) {
                diagramData.remove(i * 2);
                diagramData.remove(i * 2);
                diagramCount--;
            }
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // Switches to the Nimbus look and feel when it is installed. Any failure is logged,
            // and the default look and feel is kept.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(Diagram.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(Diagram.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(Diagram.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(Diagram.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Standalone launch with no database name, so the dialog queries the database
                // layer with a null name.
                Diagram dialog = new Diagram(new javax.swing.JFrame(), true, null);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // In this standalone mode, closing the dialog ends the whole process.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonAddToDiagram;
    private javax.swing.JButton jButtonClear;
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonDelete;
    private javax.swing.JComboBox<String> jComboBoxTable;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanelDiagram;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar jToolBar1;
    // End of variables declaration//GEN-END:variables
}
