/*
 * Builds a Swing dialog in which the user picks a database and some of its tables, then runs an
 * operation on them from one of three tabs: maintenance, table transfer, or bulk editing. The
 * constructor fills the source and destination combos from DatabaseSQL. Choosing a source database
 * reloads the table list and selects every entry. Execute resets the shared report table's
 * columns, then starts a background thread that is handed the live list, combos, report table and
 * Execute button. The bulk tab queries its engine, collation and charset lists once, the first
 * time it is shown, guarded by the bulkinit flag.
 */
package meldafen.gui;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

import meldafen.sql.DatabaseSQL;
import meldafen.thread.AnalyzeThread;
import meldafen.thread.BulkTable;
import meldafen.thread.CheckThread;
import meldafen.thread.ChecksumThread;
import meldafen.thread.OptimizeThread;
import meldafen.thread.RepairThread;
import meldafen.thread.TransferCopyThread;
import meldafen.utility.ShowMsg;

/**
 * Item indexes in the operation combos and the tab index are the selectors used throughout, so
 * reordering combo items or tabs changes which code runs.
 */
public class Maintenance extends javax.swing.JDialog {

    /**
     * Column headings for the four-column report used by check, analyze, optimize, repair,
     * transfer and bulk runs; the length must stay equal to the types array in ShowCAORTabel,
     * which getColumnClass indexes by column.
     */
    private final String[] CAORName = {"Table", "Op", "Msg_type", "Msg_text"};
    /**
     * Column headings for the checksum report; its two entries must match the two-element types
     * array in ShowCheksumTabel.
     */
    private final String[] ChecksumName = {"Table", "Checksum"};
    /**
     * Backing model of jListTables; as a field initializer it already exists when initComponents
     * passes it to the JList, so refilling it here updates the visible list.
     */
    DefaultListModel TBListModel = new DefaultListModel();
    /**
     * True until the bulk tab has loaded its engine, collation and charset lists once;
     * jPanelBulkComponentShown clears it only after all three loads finish.
     */
    boolean bulkinit = true;

    /**
     * The index picks the initially selected tab: 0 maintenance, 1 transfer, 2 bulk editor; a
     * value outside 0 to 2 makes JTabbedPane.setSelectedIndex throw IndexOutOfBoundsException.
     */
    public Maintenance(java.awt.Frame parent, boolean modal, int index) {
        super(parent, modal);
        initComponents();

        //set default tab
        jTabbedPane1.setSelectedIndex(index);

        // One query serves both combos, so source and destination offer the same database names.
        DatabaseSQL databaseSQL = new DatabaseSQL();
        java.util.List databasesname = databaseSQL.getDatabasesNameAll();

        // add databasesname to jComboBoxDatabases
        jComboBoxDatabases.addItem("");
        // The source combo has an extra leading empty entry that the destination lacks, so the
        // same name sits one index higher in the source combo. Adding that first item to the empty
        // combo selects it, which fires the item listener registered in initComponents and runs
        // jComboBoxDatabasesItemStateChanged once with the empty name.
        for (int i = 0; i < databasesname.size(); i++) {
            // Each element is cast to String, so a non-String entry from getDatabasesNameAll
            // throws ClassCastException here.
            jComboBoxDatabases.addItem((String) databasesname.get(i));
            jComboBoxTDatabases.addItem((String) databasesname.get(i));
        }

        //Custom render JList item
        jListTables.setCellRenderer(new newListRenderer());
    }

    /**
     * Keeps the default text, selection colours and focus border and adds the same table icon to
     * every row.
     */
    public class newListRenderer extends DefaultListCellRenderer {

        /**
         * Loaded once when the renderer is created and shared by all rows rather than reloaded per
         * cell.
         */
        ImageIcon listIcon = new ImageIcon(getClass().getResource("/resource/database_table.png"));

        public Component getListCellRendererComponent(JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {
            // The cast holds because DefaultListCellRenderer is itself a JLabel and returns itself
            // after setting text and colours.
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            label.setIcon(listIcon);
            return label;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Creates every widget before any listener or layout refers to it; the field layout below
        // depends on all of them being non-null.
        jLabel1 = new javax.swing.JLabel();
        jComboBoxDatabases = new javax.swing.JComboBox<String>();
        jScrollPane1 = new javax.swing.JScrollPane();
        // The list views TBListModel directly, so every change the database listener makes to the
        // model appears here without further calls.
        jListTables = new javax.swing.JList<String>(TBListModel);
        jScrollPane2 = new javax.swing.JScrollPane();
        jTableReport = new javax.swing.JTable();
        jButton1 = new javax.swing.JButton();
        jButtonExecute = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelMaintenance = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jComboBoxMOperation = new javax.swing.JComboBox<String>();
        jLabel3 = new javax.swing.JLabel();
        jCheckBoxQuick = new javax.swing.JCheckBox();
        jCheckBoxFast = new javax.swing.JCheckBox();
        jCheckBoxChanged = new javax.swing.JCheckBox();
        jCheckBoxMedium = new javax.swing.JCheckBox();
        jCheckBoxExtended = new javax.swing.JCheckBox();
        jPanelTransfer = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jComboBoxTDatabases = new javax.swing.JComboBox<String>();
        jLabel6 = new javax.swing.JLabel();
        jComboBoxTOperation = new javax.swing.JComboBox<String>();
        jLabel7 = new javax.swing.JLabel();
        jComboBoxTOptions = new javax.swing.JComboBox<String>();
        jPanelBulk = new javax.swing.JPanel();
        jCheckBoxChangeTE = new javax.swing.JCheckBox();
        jComboBoxChangeTE = new javax.swing.JComboBox<String>();
        jCheckBoxChangeDC = new javax.swing.JCheckBox();
        jComboBoxChangeDC = new javax.swing.JComboBox<String>();
        jCheckBoxConvertCharset = new javax.swing.JCheckBox();
        jComboBoxConvertCharset = new javax.swing.JComboBox<String>();
        jLabel4 = new javax.swing.JLabel();

        // Closing only disposes this dialog; the main launcher adds its own exit handling.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Maintenance");

        jLabel1.setText("Select Database :");

        // The handler does not check evt.getStateChange, so a change of selection runs it for both
        // the DESELECTED and SELECTED events; the later run reflects the new database.
        jComboBoxDatabases.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxDatabasesItemStateChanged(evt);
            }
        });

        jScrollPane1.setViewportView(jListTables);

        // Placeholder with no columns; each execute method replaces this model before its thread
        // starts.
        jTableReport.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Columns keep their own widths and the scroll pane scrolls horizontally instead of
        // squeezing long message text.
        jTableReport.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jScrollPane2.setViewportView(jTableReport);

        jButton1.setText("Close");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButtonExecute.setText("Execute");
        jButtonExecute.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonExecuteActionPerformed(evt);
            }
        });

        jButton3.setText("Select All");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        // JTabbedPane shows only the selected tab's panel, so componentShown fires whenever this
        // tab becomes active and lets the title follow the tab.
        jPanelMaintenance.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jPanelMaintenanceComponentShown(evt);
            }
        });

        jLabel2.setText("Operation :");

        // The item order fixes the indexes 0 Check, 1 Analyze, 2 Checksum, 3 Optimize, 4 Repair
        // that both jComboBoxMOperationItemStateChanged and jButtonExecuteActionPerformed rely on.
        jComboBoxMOperation.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[]{"Check", "Analyze", "Checksum", "Optimize", "Repair"}));
        // The handler is not called at startup; all option boxes start enabled, which matches
        // index 0, Check, being selected by default.
        jComboBoxMOperation.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxMOperationItemStateChanged(evt);
            }
        });

        jLabel3.setText("Options :");

        jCheckBoxQuick.setText("Quick");
        // Quick and Extended carry listeners so the two can be kept mutually exclusive while
        // Checksum is selected.
        jCheckBoxQuick.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckBoxQuickItemStateChanged(evt);
            }
        });

        jCheckBoxFast.setText("Fast");

        jCheckBoxChanged.setText("Changed");

        jCheckBoxMedium.setText("Medium");

        jCheckBoxExtended.setText("Extended");
        jCheckBoxExtended.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckBoxExtendedItemStateChanged(evt);
            }
        });

        javax.swing.GroupLayout jPanelMaintenanceLayout = new javax.swing.GroupLayout(jPanelMaintenance);
        jPanelMaintenance.setLayout(jPanelMaintenanceLayout);
        jPanelMaintenanceLayout.setHorizontalGroup(
            jPanelMaintenanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMaintenanceLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelMaintenanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBoxMOperation, javax.swing.GroupLayout.PREFERRED_SIZE, 209, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 78, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanelMaintenanceLayout.createSequentialGroup()
                        .addGroup(jPanelMaintenanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jCheckBoxQuick)
                            .addComponent(jCheckBoxFast))
                        .addGap(57, 57, 57)
                        .addGroup(jPanelMaintenanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jCheckBoxChanged)
                            .addGroup(jPanelMaintenanceLayout.createSequentialGroup()
                                .addComponent(jCheckBoxMedium)
                                .addGap(43, 43, 43)
                                .addComponent(jCheckBoxExtended)))))
                .addContainerGap(95, Short.MAX_VALUE))
        );
        jPanelMaintenanceLayout.setVerticalGroup(
            jPanelMaintenanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMaintenanceLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBoxMOperation, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelMaintenanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxQuick)
                    .addComponent(jCheckBoxMedium)
                    .addComponent(jCheckBoxExtended))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelMaintenanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxFast)
                    .addComponent(jCheckBoxChanged))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The first tab added is index 0, which the execute dispatch treats as the maintenance
        // operations.
        jTabbedPane1.addTab("Maintenance", new javax.swing.ImageIcon(getClass().getResource("/resource/wrench.png")), jPanelMaintenance); // NOI18N

        jPanelTransfer.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jPanelTransferComponentShown(evt);
            }
        });

        jLabel5.setText("To Database :");

        jLabel6.setText("Operation :");

        // Index 0 is Copy and any other index is Move, as jComboBoxTOperationItemStateChanged
        // reads it.
        jComboBoxTOperation.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[]{"Copy", "Move"}));
        jComboBoxTOperation.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxTOperationItemStateChanged(evt);
            }
        });

        jLabel7.setText("Options :");

        // Seeded with the same three entries the operation handler writes for Copy, so the options
        // are correct before the operation combo is ever changed.
        jComboBoxTOptions.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[]{"Copy both structure & data", "Copy structure only", "Copy data only"}));

        javax.swing.GroupLayout jPanelTransferLayout = new javax.swing.GroupLayout(jPanelTransfer);
        jPanelTransfer.setLayout(jPanelTransferLayout);
        jPanelTransferLayout.setHorizontalGroup(
            jPanelTransferLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTransferLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelTransferLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jLabel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel5, javax.swing.GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(jPanelTransferLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jComboBoxTDatabases, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jComboBoxTOperation, 0, 222, Short.MAX_VALUE)
                    .addComponent(jComboBoxTOptions, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanelTransferLayout.setVerticalGroup(
            jPanelTransferLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTransferLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelTransferLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jComboBoxTDatabases, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelTransferLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6)
                    .addComponent(jComboBoxTOperation, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelTransferLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(jComboBoxTOptions, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(53, Short.MAX_VALUE))
        );

        // Second tab, index 1, dispatched to executeCopyTable.
        jTabbedPane1.addTab("Table Trasnfer", new javax.swing.ImageIcon(getClass().getResource("/resource/transfer.png")), jPanelTransfer); // NOI18N

        // Showing this tab is what triggers the one-time load of engines, collations and charsets.
        jPanelBulk.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jPanelBulkComponentShown(evt);
            }
        });

        jCheckBoxChangeTE.setText("Change table engine :");
        jCheckBoxChangeTE.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckBoxChangeTEItemStateChanged(evt);
            }
        });

        // Each bulk combo starts disabled and is enabled only while its check box is ticked.
        jComboBoxChangeTE.setEnabled(false);

        jCheckBoxChangeDC.setText("Change default colation :");
        jCheckBoxChangeDC.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckBoxChangeDCItemStateChanged(evt);
            }
        });

        jComboBoxChangeDC.setEnabled(false);

        jCheckBoxConvertCharset.setText("Convert to charset :");
        jCheckBoxConvertCharset.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckBoxConvertCharsetItemStateChanged(evt);
            }
        });

        jComboBoxConvertCharset.setEnabled(false);

        javax.swing.GroupLayout jPanelBulkLayout = new javax.swing.GroupLayout(jPanelBulk);
        jPanelBulk.setLayout(jPanelBulkLayout);
        jPanelBulkLayout.setHorizontalGroup(
            jPanelBulkLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelBulkLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelBulkLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jCheckBoxConvertCharset, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCheckBoxChangeTE, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCheckBoxChangeDC, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 159, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelBulkLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jComboBoxChangeTE, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jComboBoxChangeDC, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jComboBoxConvertCharset, 0, 207, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanelBulkLayout.setVerticalGroup(
            jPanelBulkLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelBulkLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelBulkLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxChangeTE)
                    .addComponent(jComboBoxChangeTE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelBulkLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxChangeDC)
                    .addComponent(jComboBoxChangeDC, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelBulkLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxConvertCharset)
                    .addComponent(jComboBoxConvertCharset, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(51, Short.MAX_VALUE))
        );

        // Third tab, index 2, dispatched to executeBulkTable; unlike the other two it has no icon.
        jTabbedPane1.addTab("Bulk Table Editor", jPanelBulk);

        jLabel4.setText("Tables :");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 136, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButton3)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 206, Short.MAX_VALUE)
                        .addComponent(jComboBoxDatabases, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 129, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(jButtonExecute, javax.swing.GroupLayout.PREFERRED_SIZE, 119, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButton1))
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jTabbedPane1))
                .addContainerGap(25, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jComboBoxDatabases, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel4)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 176, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonExecute)
                    .addComponent(jButton1)
                    .addComponent(jButton3))
                .addContainerGap(32, Short.MAX_VALUE))
        );

        // Sizes the dialog to the preferred sizes of the group layouts above.
        pack();
    }

    /**
     * Reloads the table list for the newly chosen source database and selects every table.
     */
    private void jComboBoxDatabasesItemStateChanged(java.awt.event.ItemEvent evt) {
        String databasename = (String) jComboBoxDatabases.getSelectedItem();
        DatabaseSQL databaseSQL = new DatabaseSQL();
        // Runs with the empty string when the blank first entry is chosen, including the automatic
        // selection during construction.
        java.util.List tablesname = databaseSQL.getTablesNameAll(databasename);

        // clear previous listbox contents
        TBListModel.removeAllElements();

        // populate the ListBox
        for (int i = 0; i < tablesname.size(); i++) {
            // Elements are added in the order the query returns them, without sorting. The
            // selection call that follows spans index 0 through size minus 1, so with 12 tables it
            // selects indexes 0 to 11.
            TBListModel.addElement(tablesname.get(i));
        }

        // Select all tables
        jListTables.setSelectionInterval(0, jListTables.getModel().getSize() - 1);
    }

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
        // With an empty list the end index is -1, which the default selection model ignores, so
        // nothing gets selected.
        jListTables.setSelectionInterval(0, jListTables.getModel().getSize() - 1);
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Releases the dialog's resources; any thread already started keeps running with
        // references to the disposed components.
        dispose();
    }

    /**
     * Enables the option boxes each operation accepts: Check all five, Analyze and Optimize none,
     * Checksum and Repair only Quick and Extended. Disabling leaves a box's tick in place, but the
     * execute methods for those operations read only the boxes enabled for them.
     */
    private void jComboBoxMOperationItemStateChanged(java.awt.event.ItemEvent evt) {
        int itempos = jComboBoxMOperation.getSelectedIndex();
        if (itempos == 0) {
            jCheckBoxQuick.setEnabled(true);
            jCheckBoxFast.setEnabled(true);
            jCheckBoxMedium.setEnabled(true);
            jCheckBoxChanged.setEnabled(true);
            jCheckBoxExtended.setEnabled(true);
        } else if (itempos == 1) {
            jCheckBoxQuick.setEnabled(false);
            jCheckBoxFast.setEnabled(false);
            jCheckBoxMedium.setEnabled(false);
            jCheckBoxChanged.setEnabled(false);
            jCheckBoxExtended.setEnabled(false);
        } else if (itempos == 2) {
            jCheckBoxQuick.setEnabled(true);
            jCheckBoxFast.setEnabled(false);
            jCheckBoxMedium.setEnabled(false);
            jCheckBoxChanged.setEnabled(false);
            jCheckBoxExtended.setEnabled(true);
        } else if (itempos == 3) {
            jCheckBoxQuick.setEnabled(false);
            jCheckBoxFast.setEnabled(false);
            jCheckBoxMedium.setEnabled(false);
            jCheckBoxChanged.setEnabled(false);
            jCheckBoxExtended.setEnabled(false);
        } else if (itempos == 4) {
            jCheckBoxQuick.setEnabled(true);
            jCheckBoxFast.setEnabled(false);
            jCheckBoxMedium.setEnabled(false);
            jCheckBoxChanged.setEnabled(false);
            jCheckBoxExtended.setEnabled(true);
        }
    }

    /**
     * Only under Checksum does ticking Quick clear Extended; under Check and Repair both may stay
     * ticked together.
     */
    private void jCheckBoxQuickItemStateChanged(java.awt.event.ItemEvent evt) {
        if (jComboBoxMOperation.getSelectedIndex() == 2) {
            if (jCheckBoxQuick.isSelected()) {
                // Clearing Extended fires its own listener, but that one acts only on a tick, so
                // the two handlers cannot bounce off each other.
                jCheckBoxExtended.setSelected(false);
            }
        }
    }

    /**
     * Mirror of the Quick handler: under Checksum, ticking Extended clears Quick.
     */
    private void jCheckBoxExtendedItemStateChanged(java.awt.event.ItemEvent evt) {
        if (jComboBoxMOperation.getSelectedIndex() == 2) {
            if (jCheckBoxExtended.isSelected()) {
                jCheckBoxQuick.setSelected(false);
            }
        }
    }

    /**
     * Chooses the action by tab first, then, on the maintenance tab, by operation index, so the
     * order of tabs and combo items must match these branches.
     */
    private void jButtonExecuteActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTabbedPane1.getSelectedIndex() == 0) {
            int item = jComboBoxMOperation.getSelectedIndex();
            if (item == 0) {
                executeCheck();
            } else if (item == 1) {
                executeAnalyse();
            } else if (item == 2) {
                executeChecksum();
            } else if (item == 3) {
                executeOptimize();
            } else if (item == 4) {
                executeRepair();
            }
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            executeCopyTable();
        } else if (jTabbedPane1.getSelectedIndex() == 2) {
            executeBulkTable();
        }
    }

    private void jPanelMaintenanceComponentShown(java.awt.event.ComponentEvent evt) {
        // Keeps the window title in step with the active tab; the transfer and bulk panels do the
        // same for theirs.
        this.setTitle("Maintenance");
    }

    private void jPanelTransferComponentShown(java.awt.event.ComponentEvent evt) {
        this.setTitle("Table Transfer");
    }

    /**
     * Rebuilds the option list for the chosen operation. Copy gets three entries; Move gets the
     * single entry at index 0.
     */
    private void jComboBoxTOperationItemStateChanged(java.awt.event.ItemEvent evt) {
        // Clearing first keeps entries from piling up each time the operation changes, which
        // includes the deselect and select events of one change.
        jComboBoxTOptions.removeAllItems();
        int itempos = jComboBoxTOperation.getSelectedIndex();
        if (itempos == 0) {
            jComboBoxTOptions.addItem("Copy both structure & data");
            jComboBoxTOptions.addItem("Copy structure only");
            jComboBoxTOptions.addItem("Copy data only");
        } else {
            jComboBoxTOptions.addItem("Move both structure & data");
        }
    }

    /**
     * Sets the title on every show, but queries the server only while bulkinit is still true.
     */
    private void jPanelBulkComponentShown(java.awt.event.ComponentEvent evt) {
        this.setTitle("Bulk Table Editor");

        if (bulkinit) {

            // update the jComboBoxChangeTE contents
            DatabaseSQL databaseSQL = new DatabaseSQL();
            // Each row is an ArrayList whose element 0 holds the name; names are sorted with
            // String's natural order, which is case-sensitive and puts uppercase before lowercase.
            java.util.List engineslist = databaseSQL.getEngines();
            String enginenames[] = new String[engineslist.size()];
            for (int i = 0; i < engineslist.size(); i++) {
                ArrayList datalist = (ArrayList) engineslist.get(i);
                enginenames[i] = (String) datalist.get(0);
            }
            java.util.Arrays.sort(enginenames);
            jComboBoxChangeTE.setModel(new javax.swing.DefaultComboBoxModel<String>(enginenames));
            // Requires at least one engine; on an empty list setSelectedIndex(0) throws
            // IllegalArgumentException, leaving bulkinit true, so the next show retries.
            jComboBoxChangeTE.setSelectedIndex(0);

            // update the jComboBoxChangeDC contents
            java.util.List collationslist = databaseSQL.getCollations();
            String collationnames[] = new String[collationslist.size()];
            for (int i = 0; i < collationslist.size(); i++) {
                ArrayList datalist = (ArrayList) collationslist.get(i);
                collationnames[i] = (String) datalist.get(0);
            }
            java.util.Arrays.sort(collationnames);
            jComboBoxChangeDC.setModel(new javax.swing.DefaultComboBoxModel<String>(collationnames));
            jComboBoxChangeDC.setSelectedIndex(0);

            // Charset names follow the same pattern; each of the three lists needs at least one
            // entry for setSelectedIndex(0).
            java.util.List charsetlist = databaseSQL.getCharsets();
            String charsetnames[] = new String[charsetlist.size()];
            for (int i = 0; i < charsetlist.size(); i++) {
                ArrayList datalist = (ArrayList) charsetlist.get(i);
                charsetnames[i] = (String) datalist.get(0);
            }
            java.util.Arrays.sort(charsetnames);
            jComboBoxConvertCharset.setModel(new javax.swing.DefaultComboBoxModel<String>(charsetnames));
            jComboBoxConvertCharset.setSelectedIndex(0);

            // Cleared only after all three models are set, so a failure part way through leads to
            // a full reload on the next show.
            bulkinit = false;
        }
    }

    private void jCheckBoxChangeTEItemStateChanged(java.awt.event.ItemEvent evt) {
        // The combo's enabled state mirrors the tick, so unticking disables the choice again
        // without changing its selection.
        jComboBoxChangeTE.setEnabled(jCheckBoxChangeTE.isSelected());
    }

    private void jCheckBoxChangeDCItemStateChanged(java.awt.event.ItemEvent evt) {
        jComboBoxChangeDC.setEnabled(jCheckBoxChangeDC.isSelected());
    }

    private void jCheckBoxConvertCharsetItemStateChanged(java.awt.event.ItemEvent evt) {
        jComboBoxConvertCharset.setEnabled(jCheckBoxConvertCharset.isSelected());
    }

    /**
     * Builds the option words from the ticked boxes in a fixed order, QUICK FAST MEDIUM EXTENDED
     * CHANGED, whatever the order of clicking. With Quick and Changed ticked the string is "QUICK
     * CHANGED ", trailing space included; with none ticked it is empty.
     */
    private void executeCheck() {

        // Clear jTableReport data
        this.ShowCAORTabel(null, CAORName);

        String options = "";
        if (jCheckBoxQuick.isSelected()) {
            options += "QUICK ";
        }
        if (jCheckBoxFast.isSelected()) {
            options += "FAST ";
        }
        if (jCheckBoxMedium.isSelected()) {
            options += "MEDIUM ";
        }
        if (jCheckBoxExtended.isSelected()) {
            options += "EXTENDED ";
        }
        if (jCheckBoxChanged.isSelected()) {
            options += "CHANGED ";
        }

        // The thread is started and this method returns at once, so the work runs off the event
        // thread while the thread holds the live components it reads from and writes to.
        CheckThread checkThread = new CheckThread(jTableReport, jListTables, jComboBoxDatabases, jButtonExecute, options);
        checkThread.start();
    }

    /**
     * Analyze takes no options, so any ticked boxes are ignored.
     */
    private void executeAnalyse() {

        // Clear jTableReport data
        this.ShowCAORTabel(null, CAORName);

        AnalyzeThread analyzeThread = new AnalyzeThread(jTableReport, jListTables, jComboBoxDatabases, jButtonExecute);
        analyzeThread.start();
    }

    /**
     * Uses the two-column model instead of the four-column one, matching the checksum result
     * shape.
     */
    private void executeChecksum() {

        // Clear jTableReport data
        this.ShowCheksumTabel(null, ChecksumName);

        // Same format as in executeCheck, e.g. "QUICK " or "EXTENDED ". CHECKSUM TABLE takes one
        // of the two, so with both ticked it is QUICK.
        String options = "";
        if (jCheckBoxQuick.isSelected()) {
            options += "QUICK ";
        } else if (jCheckBoxExtended.isSelected()) {
            options += "EXTENDED ";
        }

        ChecksumThread checksumThread = new ChecksumThread(jTableReport, jListTables, jComboBoxDatabases, jButtonExecute, options);
        checksumThread.start();
    }

    private void executeOptimize() {

        // Clear jTableReport data
        this.ShowCAORTabel(null, CAORName);

        OptimizeThread optimizeThread = new OptimizeThread(jTableReport, jListTables, jComboBoxDatabases, jButtonExecute);
        optimizeThread.start();
    }

    /**
     * Unlike executeChecksum, both words are added when both are ticked, giving "QUICK EXTENDED ".
     */
    private void executeRepair() {

        // Clear jTableReport data
        this.ShowCAORTabel(null, CAORName);

        String options = "";
        if (jCheckBoxQuick.isSelected()) {
            options += "QUICK ";
        }
        if (jCheckBoxExtended.isSelected()) {
            options += "EXTENDED ";
        }

        RepairThread repairThread = new RepairThread(jTableReport, jListTables, jComboBoxDatabases, jButtonExecute, options);
        repairThread.start();
    }

    /**
     * Copies or moves the selected tables to the destination database, using the operation and
     * option combos handed to the thread.
     */
    private void executeCopyTable() {

        // Clear jTableReport data
        this.ShowCAORTabel(null, CAORName);

        // Compares the selected names. The blank source entry never equals a destination name, so
        // it passes this test. Source "shop" and destination "shop" show the error instead and
        // start no thread; the report has already been cleared either way.
        if (!jComboBoxDatabases.getSelectedItem().equals(jComboBoxTDatabases.getSelectedItem())) {
            TransferCopyThread copytable = new TransferCopyThread(jComboBoxDatabases, jListTables, jComboBoxTDatabases, jComboBoxTOptions, jButtonExecute, jTableReport, jComboBoxTOperation);
            copytable.start();
        } else {
            ShowMsg.Error(null, "Source database & Destination database must be different!");
        }
    }

    private void executeBulkTable() {

        // Clear jTableReport data
        this.ShowCAORTabel(null, CAORName);

        // The bulk thread receives all three combos whether or not their check boxes are ticked.
        BulkTable bulktable = new BulkTable(jComboBoxDatabases, jListTables, jComboBoxChangeTE, jComboBoxChangeDC, jComboBoxConvertCharset, jButtonExecute, jTableReport);
        bulktable.start();

    }

    /**
     * Installs a fresh read-only model with the given headings. Null data gives zero rows, which
     * is how the execute methods clear old results and columns before each run.
     */
    private void ShowCAORTabel(Object data[][], String NamaKolom[]) {
        jTableReport.setModel(new javax.swing.table.DefaultTableModel(data, NamaKolom) {
            // One entry per column; getColumnClass indexes it directly, so a heading array longer
            // than four would fail once a column class is requested.
            Class[] types = {Object.class, Object.class, Object.class, Object.class};

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        });
        // Reapplied on every reset so rows keep a fixed 22-pixel height for each new model.
        jTableReport.setRowHeight(22);
    }

    /**
     * Two-column counterpart of ShowCAORTabel, used only by executeChecksum.
     */
    private void ShowCheksumTabel(Object data[][], String NamaKolom[]) {
        jTableReport.setModel(new javax.swing.table.DefaultTableModel(data, NamaKolom) {
            // Must stay the same length as ChecksumName.
            Class[] types = {Object.class, Object.class};

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        });
        jTableReport.setRowHeight(22);
    }

    // Variables declaration - do not modify
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton3;
    /**
     * Passed to every worker thread along with the report table.
     */
    private javax.swing.JButton jButtonExecute;
    private javax.swing.JCheckBox jCheckBoxChangeDC;
    private javax.swing.JCheckBox jCheckBoxChangeTE;
    private javax.swing.JCheckBox jCheckBoxChanged;
    private javax.swing.JCheckBox jCheckBoxConvertCharset;
    private javax.swing.JCheckBox jCheckBoxExtended;
    private javax.swing.JCheckBox jCheckBoxFast;
    private javax.swing.JCheckBox jCheckBoxMedium;
    private javax.swing.JCheckBox jCheckBoxQuick;
    private javax.swing.JComboBox<String> jComboBoxChangeDC;
    private javax.swing.JComboBox<String> jComboBoxChangeTE;
    private javax.swing.JComboBox<String> jComboBoxConvertCharset;
    /**
     * The source database selection, read by the transfer and maintenance threads as well as by
     * this dialog.
     */
    private javax.swing.JComboBox<String> jComboBoxDatabases;
    private javax.swing.JComboBox<String> jComboBoxMOperation;
    private javax.swing.JComboBox<String> jComboBoxTDatabases;
    private javax.swing.JComboBox<String> jComboBoxTOperation;
    private javax.swing.JComboBox<String> jComboBoxTOptions;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    /**
     * Its selection defines which tables each thread processes.
     */
    private javax.swing.JList<String> jListTables;
    private javax.swing.JPanel jPanelBulk;
    private javax.swing.JPanel jPanelMaintenance;
    private javax.swing.JPanel jPanelTransfer;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Shared output: each run replaces its model, then the thread fills it.
     */
    private javax.swing.JTable jTableReport;

    // End of variables declaration

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

        // Builds and shows the dialog on the event dispatch thread with a hidden frame as parent,
        // modal, opening on the maintenance tab.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                Maintenance dialog = new Maintenance(new javax.swing.JFrame(), true, 0);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    // Closing the window with the frame control ends the JVM; dispose() from the
                    // Close button does not fire windowClosing.
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                // Because the dialog is modal, this call does not return until the dialog is
                // hidden or disposed.
                dialog.setVisible(true);
            }
        });
    }
}
