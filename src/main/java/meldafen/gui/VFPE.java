/*
 * Shows the views, stored functions, stored procedures and events of one database in a four-tab
 * modal dialog, and lets the user add, change, drop or copy them. Whenever a tab's panel becomes
 * visible, its listener sets the dialog title and reloads that tab's table from DatabaseSQL into a
 * read-only model whose first column holds an icon. Add and Change open a separate modal editor
 * and copy its values back into the table unless its return value is -1; Drop asks first and
 * deletes through DatabaseSQL. Every load, editor and drop reads DatabaseName, so setDatabaseName
 * is expected to run before use.
 */
package meldafen.gui;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import meldafen.sql.DatabaseSQL;
import meldafen.utility.DbUility;
import meldafen.utility.MenuFunction;
import meldafen.utility.ShowMsg;

/**
 * Modal dialog holding the four object tabs, their toolbars, the shared copy popup and a Close
 * button; its state is the database name, the four tables' models and the table last
 * right-clicked.
 */
public class VFPE extends JDialog {

    /**
     * Name of the database whose objects are listed. It is passed to every DatabaseSQL call and to
     * every editor dialog, and it is shown in the title. Nothing in this class assigns it except
     * setDatabaseName, so it stays null until that is called.
     */
    String DatabaseName;
    /**
     * Headers for the Views table once it is loaded. The length of 7 also sets the width of each
     * row array built in setViews, and it must match the 7 entries of the types array in
     * ShowViewsTabel.
     */
    private final String[] ViewsColName = {"#", "View Name", "Algorithm", "Definer", "Security", "Check Options", "Definition"};
    /**
     * Headers for the loaded Functions table. The 10 entries line up with the 10 cells that
     * setFunctions fills and with the 10 classes in ShowFunctionsTabel.
     */
    private final String[] FunctionsColName = {"#", "Name", "Parameters", "Definer", "Is_Deterministic", "Security", "Data Access", "Returns", "Body", "Comment"};
    /**
     * Headers for the loaded Procedures table. The 9 entries size the rows in setProcedures and
     * must match the 9 column classes in ShowProceduresTabel.
     */
    private final String[] ProceduresColName = {"#", "Name", "Parameters", "Definer", "Is_Deterministic", "Security", "Data Access", "Body", "Comment"};
    /**
     * Headers for the loaded Events table. The 12 entries size the rows in setEvents, must match
     * the 12 classes in ShowEventsTabel, and include On Completion, which the designer-built
     * placeholder model lacks.
     */
    private final String[] EventColName = {"#", "Name", "Definer", "Execute", "Interval Value", "Interval Field", "Starts", "Ends", "Status", "On Completion", "Definition", "Comment"};

    /**
     * Table that the copy popup acts on. It is set by the right-click branch of each of the four
     * mouse handlers just before the popup is shown, so every copy item runs against the table
     * that was clicked. It stays null until the first right-click.
     */
    JTable focusedTable;

    /**
     * The index picks the tab shown first, in addTab order: 0 Views, 1 Functions, 2 Procedures, 3
     * Events. The database name is not a constructor argument and has to be supplied separately
     * through setDatabaseName.
     */
    public VFPE(Frame parent, boolean modal,int index) {
        super(parent, modal);
        initComponents();
        // Selecting a tab other than the current one makes its panel visible, which is what
        // triggers that panel's componentShown listener and its table load.
        jTabbedPaneVFPE.setSelectedIndex(index);
    }

    /**
     * Builds every component, wires each listener to the matching handler method below, lays out
     * the four tab panels and the Close button, and packs the dialog. The tables get placeholder
     * models here; the set* loaders replace them with read-only models once data arrives.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // The popup and its items are built first because all four tables share this single menu;
        // the right-click handlers only show it at the click point.
        jPopupMenuTable = new JPopupMenu();
        jMenuItemCopyTable = new JMenuItem();
        jSeparator10 = new javax.swing.JPopupMenu.Separator();
        jMenuItemCopyWithHeader = new JMenuItem();
        jMenuItemCopyHeader = new JMenuItem();
        jSeparator12 = new javax.swing.JPopupMenu.Separator();
        jMenuItemCopyEntireColumn = new JMenuItem();
        jMenuItemCopyEntireRow = new JMenuItem();
        jSeparator11 = new javax.swing.JPopupMenu.Separator();
        jMenuItemCopyAll = new JMenuItem();
        jTabbedPaneVFPE = new JTabbedPane();
        jPanelViews = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTableViews = new JTable();
        jToolBar4 = new JToolBar();
        jButtonAddView = new JButton();
        jButtonChangeView = new JButton();
        jButtonDropView = new JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        jButton1 = new JButton();
        jPanelFunctions = new JPanel();
        jToolBar5 = new JToolBar();
        jButtonAddFunction = new JButton();
        jButtonChangeFunction = new JButton();
        jButtonDropFunction = new JButton();
        jScrollPane2 = new JScrollPane();
        jTableFunctions = new JTable();
        jPanelProcedures = new JPanel();
        jToolBar6 = new JToolBar();
        jButtonAddProcedure = new JButton();
        jButtonChangeProcedure = new JButton();
        jButtonDropProcedure = new JButton();
        jScrollPane3 = new JScrollPane();
        jTableProcedures = new JTable();
        jPanelEvents = new JPanel();
        jToolBar7 = new JToolBar();
        jButtonAddEvent = new JButton();
        jButtonChangeEvent = new JButton();
        jButtonDropEvent = new JButton();
        jScrollPane4 = new JScrollPane();
        jTableEvent = new JTable();
        jButtonClose = new JButton();

        // The icon is loaded from the classpath under /resource, as are all the button and tab
        // icons in this method, so those image files must be packaged with the classes.
        jMenuItemCopyTable.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/copy.png"))); // NOI18N
        jMenuItemCopyTable.setText("Copy");
        jMenuItemCopyTable.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemCopyTableActionPerformed(evt);
            }
        });
        // Separators split the menu into three groups: copying selected cells, copying with or
        // only header names, and copying a whole column, a whole row or the whole table.
        jPopupMenuTable.add(jMenuItemCopyTable);
        jPopupMenuTable.add(jSeparator10);

        jMenuItemCopyWithHeader.setText("Copy with Header name");
        jMenuItemCopyWithHeader.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemCopyWithHeaderActionPerformed(evt);
            }
        });
        jPopupMenuTable.add(jMenuItemCopyWithHeader);

        jMenuItemCopyHeader.setText("Copy only Header name");
        jMenuItemCopyHeader.setToolTipText("");
        jMenuItemCopyHeader.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemCopyHeaderActionPerformed(evt);
            }
        });
        jPopupMenuTable.add(jMenuItemCopyHeader);
        jPopupMenuTable.add(jSeparator12);

        jMenuItemCopyEntireColumn.setText("Copy entire Column");
        jMenuItemCopyEntireColumn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemCopyEntireColumnActionPerformed(evt);
            }
        });
        jPopupMenuTable.add(jMenuItemCopyEntireColumn);

        jMenuItemCopyEntireRow.setText("Copy entire Row");
        jMenuItemCopyEntireRow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemCopyEntireRowActionPerformed(evt);
            }
        });
        jPopupMenuTable.add(jMenuItemCopyEntireRow);
        jPopupMenuTable.add(jSeparator11);

        jMenuItemCopyAll.setText("Copy All");
        jMenuItemCopyAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemCopyAllActionPerformed(evt);
            }
        });
        jPopupMenuTable.add(jMenuItemCopyAll);

        // Closing the window disposes the dialog rather than hiding it, which matches what the
        // Close button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // The table is reloaded from the database each time this panel is shown, not once at
        // construction, so switching back to the tab picks up changes made elsewhere.
        jPanelViews.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jPanelViewsComponentShown(evt);
            }
        });

        // Placeholder model with no rows; setViews replaces it, and the replacement takes its
        // headers from ViewsColName.
        jTableViews.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "#", "Name", "Algorithm", "Definer", "Security", "Check Options", "Definition"
            }
        ));
        // Auto-resize is off so the preferred widths below are kept and the scroll pane scrolls
        // horizontally when the columns are wider than the view.
        jTableViews.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Mouse presses are routed to one handler that tells double-clicks, which edit, from
        // right-clicks, which open the copy popup.
        jTableViews.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jTableViewsMousePressed(evt);
            }
        });
        jScrollPane1.setViewportView(jTableViews);
        // Widths are only applied when the model actually produced columns. They last only until
        // the model is swapped, because ShowViewsTabel sets its own widths again.
        if (jTableViews.getColumnModel().getColumnCount() > 0) {
            jTableViews.getColumnModel().getColumn(0).setPreferredWidth(20);
            jTableViews.getColumnModel().getColumn(1).setPreferredWidth(180);
            jTableViews.getColumnModel().getColumn(2).setPreferredWidth(100);
            jTableViews.getColumnModel().getColumn(2).setHeaderValue("Algorithm");
            jTableViews.getColumnModel().getColumn(3).setPreferredWidth(100);
            jTableViews.getColumnModel().getColumn(4).setPreferredWidth(100);
            jTableViews.getColumnModel().getColumn(5).setPreferredWidth(250);
            jTableViews.getColumnModel().getColumn(6).setPreferredWidth(200);
        }

        // The toolbar is fixed in place and highlights buttons on hover.
        jToolBar4.setFloatable(false);
        jToolBar4.setRollover(true);

        jButtonAddView.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/add.png"))); // NOI18N
        jButtonAddView.setText("Add");
        // Non-focusable buttons do not pull keyboard focus away from the table when clicked.
        jButtonAddView.setFocusable(false);
        jButtonAddView.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButtonAddView.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonAddView.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddViewActionPerformed(evt);
            }
        });
        jToolBar4.add(jButtonAddView);

        jButtonChangeView.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/edit.png"))); // NOI18N
        jButtonChangeView.setText("Change");
        jButtonChangeView.setFocusable(false);
        jButtonChangeView.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButtonChangeView.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonChangeView.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonChangeViewActionPerformed(evt);
            }
        });
        jToolBar4.add(jButtonChangeView);

        jButtonDropView.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/delete.png"))); // NOI18N
        jButtonDropView.setText("Drop");
        jButtonDropView.setFocusable(false);
        jButtonDropView.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButtonDropView.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonDropView.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDropViewActionPerformed(evt);
            }
        });
        jToolBar4.add(jButtonDropView);
        jToolBar4.add(jSeparator1);

        // Browse Data opens the rows of the selected view in a separate dialog through
        // browseViewData. It appears only on the Views tab.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/browse_data.png"))); // NOI18N
        jButton1.setText("Browse Data");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar4.add(jButton1);

        // The panel stacks the toolbar above the table; in the horizontal direction the toolbar
        // sits on the right edge.
        GroupLayout jPanelViewsLayout = new GroupLayout(jPanelViews);
        jPanelViews.setLayout(jPanelViewsLayout);
        // The scroll pane takes the full width (686 by default, growing without limit). The
        // flexible leading container gap pushes the fixed-width toolbar of 309 against the right
        // edge.
        jPanelViewsLayout.setHorizontalGroup(
            jPanelViewsLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 686, Short.MAX_VALUE)
            .addGroup(Alignment.TRAILING, jPanelViewsLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, 309, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // The toolbar keeps a fixed height of 25, and the scroll pane below it takes all remaining
        // vertical space.
        jPanelViewsLayout.setVerticalGroup(
            jPanelViewsLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanelViewsLayout.createSequentialGroup()
                .addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 276, Short.MAX_VALUE))
        );

        // The order of the addTab calls fixes the tab indices that the constructor's index
        // argument selects; Views is added first, so it is index 0.
        jTabbedPaneVFPE.addTab("Views", new javax.swing.ImageIcon(getClass().getResource("/resource/views.png")), jPanelViews); // NOI18N

        // As on the Views tab, this reloads the functions list whenever the panel becomes visible.
        jPanelFunctions.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jPanelFunctionsComponentShown(evt);
            }
        });

        jToolBar5.setFloatable(false);
        jToolBar5.setRollover(true);

        jButtonAddFunction.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/add.png"))); // NOI18N
        jButtonAddFunction.setText("Add");
        jButtonAddFunction.setFocusable(false);
        jButtonAddFunction.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButtonAddFunction.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonAddFunction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddFunctionActionPerformed(evt);
            }
        });
        jToolBar5.add(jButtonAddFunction);

        jButtonChangeFunction.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/edit.png"))); // NOI18N
        jButtonChangeFunction.setText("Change");
        jButtonChangeFunction.setFocusable(false);
        jButtonChangeFunction.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButtonChangeFunction.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonChangeFunction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonChangeFunctionActionPerformed(evt);
            }
        });
        jToolBar5.add(jButtonChangeFunction);

        jButtonDropFunction.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/delete.png"))); // NOI18N
        jButtonDropFunction.setText("Drop");
        jButtonDropFunction.setFocusable(false);
        jButtonDropFunction.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButtonDropFunction.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonDropFunction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDropFunctionActionPerformed(evt);
            }
        });
        jToolBar5.add(jButtonDropFunction);

        // Placeholder model; setFunctions replaces it with one built from FunctionsColName, so
        // these header texts are not the ones shown after loading.
        jTableFunctions.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "#", "Name", "Parameters", "Definer", "Is_Deterministic", "Security", "Data Access", "Returns", "Body", "Comments"
            }
        ));
        jTableFunctions.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTableFunctions.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jTableFunctionsMousePressed(evt);
            }
        });
        jScrollPane2.setViewportView(jTableFunctions);
        // Only columns 0 to 8 get widths here, so column 9 keeps the default width until
        // ShowFunctionsTabel sets all ten.
        if (jTableFunctions.getColumnModel().getColumnCount() > 0) {
            jTableFunctions.getColumnModel().getColumn(0).setPreferredWidth(20);
            jTableFunctions.getColumnModel().getColumn(1).setPreferredWidth(180);
            jTableFunctions.getColumnModel().getColumn(2).setPreferredWidth(250);
            jTableFunctions.getColumnModel().getColumn(3).setPreferredWidth(100);
            jTableFunctions.getColumnModel().getColumn(4).setPreferredWidth(100);
            jTableFunctions.getColumnModel().getColumn(5).setPreferredWidth(100);
            jTableFunctions.getColumnModel().getColumn(6).setPreferredWidth(100);
            jTableFunctions.getColumnModel().getColumn(7).setPreferredWidth(100);
            jTableFunctions.getColumnModel().getColumn(8).setPreferredWidth(200);
        }

        GroupLayout jPanelFunctionsLayout = new GroupLayout(jPanelFunctions);
        jPanelFunctions.setLayout(jPanelFunctionsLayout);
        // This is the same arrangement as the Views panel, with a toolbar width of 201 for its
        // three buttons and the table filling the width.
        jPanelFunctionsLayout.setHorizontalGroup(
            jPanelFunctionsLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanelFunctionsLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jToolBar5, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 686, Short.MAX_VALUE)
        );
        jPanelFunctionsLayout.setVerticalGroup(
            jPanelFunctionsLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelFunctionsLayout.createSequentialGroup()
                .addComponent(jToolBar5, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 276, Short.MAX_VALUE))
        );

        // Functions is the second tab added, so it is index 1.
        jTabbedPaneVFPE.addTab("Functions", new javax.swing.ImageIcon(getClass().getResource("/resource/functions.png")), jPanelFunctions); // NOI18N

        // The procedures list is reloaded each time this tab becomes visible.
        jPanelProcedures.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jPanelProceduresComponentShown(evt);
            }
        });

        jToolBar6.setFloatable(false);
        jToolBar6.setRollover(true);

        jButtonAddProcedure.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/add.png"))); // NOI18N
        jButtonAddProcedure.setText("Add");
        jButtonAddProcedure.setFocusable(false);
        jButtonAddProcedure.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButtonAddProcedure.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonAddProcedure.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddProcedureActionPerformed(evt);
            }
        });
        jToolBar6.add(jButtonAddProcedure);

        jButtonChangeProcedure.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/edit.png"))); // NOI18N
        jButtonChangeProcedure.setText("Change");
        jButtonChangeProcedure.setFocusable(false);
        jButtonChangeProcedure.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButtonChangeProcedure.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonChangeProcedure.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonChangeProcedureActionPerformed(evt);
            }
        });
        jToolBar6.add(jButtonChangeProcedure);

        jButtonDropProcedure.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/delete.png"))); // NOI18N
        jButtonDropProcedure.setText("Drop");
        jButtonDropProcedure.setFocusable(false);
        jButtonDropProcedure.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButtonDropProcedure.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonDropProcedure.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDropProcedureActionPerformed(evt);
            }
        });
        jToolBar6.add(jButtonDropProcedure);

        // Placeholder model with 9 headers; it is discarded when setProcedures installs the loaded
        // model.
        jTableProcedures.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "#", "Name", "Parameters", "Definer", "Is_Deterministic", "Security", "Data Access", "Body", "Comment"
            }
        ));
        jTableProcedures.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTableProcedures.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jTableProceduresMousePressed(evt);
            }
        });
        jScrollPane3.setViewportView(jTableProcedures);
        if (jTableProcedures.getColumnModel().getColumnCount() > 0) {
            jTableProcedures.getColumnModel().getColumn(0).setPreferredWidth(20);
            jTableProcedures.getColumnModel().getColumn(1).setPreferredWidth(180);
            jTableProcedures.getColumnModel().getColumn(2).setPreferredWidth(250);
            jTableProcedures.getColumnModel().getColumn(3).setPreferredWidth(100);
            jTableProcedures.getColumnModel().getColumn(4).setPreferredWidth(100);
            jTableProcedures.getColumnModel().getColumn(5).setPreferredWidth(100);
            jTableProcedures.getColumnModel().getColumn(6).setPreferredWidth(100);
            jTableProcedures.getColumnModel().getColumn(7).setPreferredWidth(200);
            jTableProcedures.getColumnModel().getColumn(8).setPreferredWidth(200);
        }

        GroupLayout jPanelProceduresLayout = new GroupLayout(jPanelProcedures);
        jPanelProcedures.setLayout(jPanelProceduresLayout);
        // Here the toolbar is pushed right by a leading gap of at least 475 that can grow, instead
        // of the default-size gap used on the other panels.
        jPanelProceduresLayout.setHorizontalGroup(
            jPanelProceduresLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelProceduresLayout.createSequentialGroup()
                .addContainerGap(475, Short.MAX_VALUE)
                .addComponent(jToolBar6, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addComponent(jScrollPane3)
        );
        jPanelProceduresLayout.setVerticalGroup(
            jPanelProceduresLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelProceduresLayout.createSequentialGroup()
                .addComponent(jToolBar6, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 273, Short.MAX_VALUE))
        );

        // Procedures is the third tab added, so it is index 2.
        jTabbedPaneVFPE.addTab("Procedures", new javax.swing.ImageIcon(getClass().getResource("/resource/procedures.png")), jPanelProcedures); // NOI18N

        // The events list is reloaded each time this tab becomes visible, and it is also reloaded
        // after every add or change of an event.
        jPanelEvents.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jPanelEventsComponentShown(evt);
            }
        });

        jToolBar7.setFloatable(false);
        jToolBar7.setRollover(true);

        jButtonAddEvent.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/add.png"))); // NOI18N
        jButtonAddEvent.setText("Add");
        jButtonAddEvent.setFocusable(false);
        jButtonAddEvent.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButtonAddEvent.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonAddEvent.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddEventActionPerformed(evt);
            }
        });
        jToolBar7.add(jButtonAddEvent);

        jButtonChangeEvent.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/edit.png"))); // NOI18N
        jButtonChangeEvent.setText("Change");
        jButtonChangeEvent.setFocusable(false);
        jButtonChangeEvent.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButtonChangeEvent.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonChangeEvent.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonChangeEventActionPerformed(evt);
            }
        });
        jToolBar7.add(jButtonChangeEvent);

        jButtonDropEvent.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/delete.png"))); // NOI18N
        jButtonDropEvent.setText("Drop");
        jButtonDropEvent.setFocusable(false);
        jButtonDropEvent.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButtonDropEvent.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonDropEvent.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDropEventActionPerformed(evt);
            }
        });
        jToolBar7.add(jButtonDropEvent);

        // The placeholder has 11 headers without On Completion; these headers last only until
        // setEvents installs a 12-column model from EventColName.
        jTableEvent.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "#", "Name", "Definer", "Execute", "Interval Value", "Interval Field", "Starts", "Ends", "Status", "Definition", "Comment"
            }
        ));
        jTableEvent.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTableEvent.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jTableEventMousePressed(evt);
            }
        });
        jScrollPane4.setViewportView(jTableEvent);
        // Widths for columns 0 to 10 of the placeholder. ShowEventsTabel sets widths again for all
        // 12 columns of the loaded model.
        if (jTableEvent.getColumnModel().getColumnCount() > 0) {
            jTableEvent.getColumnModel().getColumn(0).setPreferredWidth(20);
            jTableEvent.getColumnModel().getColumn(1).setPreferredWidth(180);
            jTableEvent.getColumnModel().getColumn(2).setPreferredWidth(100);
            jTableEvent.getColumnModel().getColumn(3).setPreferredWidth(100);
            jTableEvent.getColumnModel().getColumn(4).setPreferredWidth(100);
            jTableEvent.getColumnModel().getColumn(5).setPreferredWidth(100);
            jTableEvent.getColumnModel().getColumn(6).setPreferredWidth(100);
            jTableEvent.getColumnModel().getColumn(7).setPreferredWidth(100);
            jTableEvent.getColumnModel().getColumn(8).setPreferredWidth(80);
            jTableEvent.getColumnModel().getColumn(9).setPreferredWidth(250);
            jTableEvent.getColumnModel().getColumn(10).setPreferredWidth(250);
        }

        GroupLayout jPanelEventsLayout = new GroupLayout(jPanelEvents);
        jPanelEvents.setLayout(jPanelEventsLayout);
        jPanelEventsLayout.setHorizontalGroup(
            jPanelEventsLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 686, Short.MAX_VALUE)
            .addGroup(Alignment.TRAILING, jPanelEventsLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanelEventsLayout.setVerticalGroup(
            jPanelEventsLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelEventsLayout.createSequentialGroup()
                .addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 273, Short.MAX_VALUE))
        );

        // Events is the fourth tab added, so it is index 3.
        jTabbedPaneVFPE.addTab("Events", new javax.swing.ImageIcon(getClass().getResource("/resource/events.png")), jPanelEvents); // NOI18N

        // Close disposes the dialog, the same as the window's close box.
        jButtonClose.setText("Close");
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        // The content pane puts the tab pane at a fixed height of 334, with the Close button
        // right-aligned beneath it.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // A zero-minimum gap that can grow pushes the 75-wide Close button to the right edge below
        // the tab pane.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jTabbedPaneVFPE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButtonClose, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The tab pane's preferred height is also its fixed size; the trailing gap of at least 29
        // absorbs any extra height when the dialog grows.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPaneVFPE, GroupLayout.PREFERRED_SIZE, 334, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jButtonClose)
                .addContainerGap(29, Short.MAX_VALUE))
        );

        // Sizes the dialog to the preferred sizes given by the layouts above.
        pack();
    }// </editor-fold>

    /**
     * The toolbar handlers only delegate, so the toolbar buttons and the mouse shortcuts end up in
     * the same add, edit and drop methods.
     */
    private void jButtonAddViewActionPerformed(ActionEvent evt) {
        addView();
    }

    private void jButtonChangeViewActionPerformed(ActionEvent evt) {
        editView();
    }

    private void jButtonDropViewActionPerformed(ActionEvent evt) {
        dropView();
    }

    /**
     * Runs whenever the Views panel becomes visible: it sets the title from DatabaseName and then
     * rebuilds the table model from a fresh query.
     */
    private void jPanelViewsComponentShown(ComponentEvent evt) {
        this.setTitle("Views - " + DatabaseName);
        setViews();
    }

    /**
     * Disposes the dialog. Any editor dialogs opened from here are modal and have already closed
     * by the time this can be clicked.
     */
    private void jButtonCloseActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * The click count is checked before the button, so a double-click with any button opens the
     * editor for the selected row. A single right-press sets up and shows the copy popup instead.
     */
    private void jTableViewsMousePressed(MouseEvent evt) {
        if (evt.getClickCount()==2) {
            editView();
        } else if (SwingUtilities.isRightMouseButton(evt)) {
            // The component is recorded so that the shared popup's items know which of the four
            // tables to copy from.
            focusedTable = (JTable) evt.getComponent();
            // Making the table focusable lets it take focus before the popup appears.
            evt.getComponent().setFocusable(true);
            // The popup opens at the press position, given in the table's own coordinates.
            jPopupMenuTable.show(evt.getComponent(),evt.getX(),evt.getY());
        }
    }

    /**
     * Browse Data delegates to browseViewData, which does nothing when no view row is selected.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        browseViewData();
    }

    private void jButtonAddFunctionActionPerformed(ActionEvent evt) {
        addFunction();
    }

    private void jButtonChangeFunctionActionPerformed(ActionEvent evt) {
        editFunction();
    }

    private void jButtonDropFunctionActionPerformed(ActionEvent evt) {
        dropFunction();
    }

    /**
     * Same dispatch as the Views table: a double-click edits the selected function, and a
     * right-press records this table and shows the shared popup.
     */
    private void jTableFunctionsMousePressed(MouseEvent evt) {
        if (evt.getClickCount()==2) {
            editFunction();
        } else if (SwingUtilities.isRightMouseButton(evt)) {
            focusedTable = (JTable) evt.getComponent();
            evt.getComponent().setFocusable(true);
            jPopupMenuTable.show(evt.getComponent(),evt.getX(),evt.getY());
        }
    }

    /**
     * Runs whenever the Functions panel becomes visible; it retitles the dialog and reloads the
     * functions table.
     */
    private void jPanelFunctionsComponentShown(ComponentEvent evt) {
        this.setTitle("Functions - " + DatabaseName);
        setFunctions();
    }

    private void jButtonAddProcedureActionPerformed(ActionEvent evt) {
        addProcedure();
    }

    private void jButtonChangeProcedureActionPerformed(ActionEvent evt) {
        editProcedure();
    }

    private void jButtonDropProcedureActionPerformed(ActionEvent evt) {
        dropProcedure();
    }

    /**
     * Same dispatch as the Views table, applied to procedures.
     */
    private void jTableProceduresMousePressed(MouseEvent evt) {
        if (evt.getClickCount()==2) {
            editProcedure();
        } else if (SwingUtilities.isRightMouseButton(evt)) {
            focusedTable = (JTable) evt.getComponent();
            evt.getComponent().setFocusable(true);
            jPopupMenuTable.show(evt.getComponent(),evt.getX(),evt.getY());
        }
    }

    /**
     * Runs whenever the Procedures panel becomes visible; it retitles the dialog and reloads the
     * procedures table.
     */
    private void jPanelProceduresComponentShown(ComponentEvent evt) {
        this.setTitle("Procedures - " + DatabaseName);
        setProcedures();
    }

    private void jButtonAddEventActionPerformed(ActionEvent evt) {
        addEvent();
    }

    private void jButtonChangeEventActionPerformed(ActionEvent evt) {
        editEvent();
    }

    private void jButtonDropEventActionPerformed(ActionEvent evt) {
        dropEvent();
    }

    /**
     * Same dispatch as the Views table, applied to events.
     */
    private void jTableEventMousePressed(MouseEvent evt) {
        if (evt.getClickCount()==2) {
            editEvent();
        } else if (SwingUtilities.isRightMouseButton(evt)) {
            focusedTable = (JTable) evt.getComponent();
            evt.getComponent().setFocusable(true);
            jPopupMenuTable.show(evt.getComponent(),evt.getX(),evt.getY());
        }
    }

    /**
     * Runs whenever the Events panel becomes visible; it retitles the dialog and reloads the
     * events table.
     */
    private void jPanelEventsComponentShown(ComponentEvent evt) {
        this.setTitle("Events - " + DatabaseName);
        setEvents();
    }

    /**
     * Each copy item passes focusedTable to MenuFunction, so its output depends on which table was
     * right-clicked last rather than on which tab is showing.
     */
    private void jMenuItemCopyTableActionPerformed(ActionEvent evt) {
        MenuFunction.copyTable(focusedTable);
    }

    private void jMenuItemCopyWithHeaderActionPerformed(ActionEvent evt) {
        MenuFunction.copyTableWithHeader(focusedTable);
    }

    private void jMenuItemCopyHeaderActionPerformed(ActionEvent evt) {
        MenuFunction.copyTableHeaderNames(focusedTable);
    }

    private void jMenuItemCopyEntireColumnActionPerformed(ActionEvent evt) {
        MenuFunction.copyTableEntireColumn(focusedTable);
    }

    private void jMenuItemCopyEntireRowActionPerformed(ActionEvent evt) {
        MenuFunction.copyTableEntireRow(focusedTable);
    }

    private void jMenuItemCopyAllActionPerformed(ActionEvent evt) {
        MenuFunction.copyTableAll(focusedTable);
    }

    /**
     * Stores the database name used for titles, queries, drops and editor dialogs. It has to be
     * called before the first tab load runs for the queries to target the right database.
     */
    public void setDatabaseName(String DatabaseName) {
        this.DatabaseName = DatabaseName;
    }
    
    /**
     * Opens the view editor in add mode (third argument true, where editView passes false). If the
     * editor does not return -1, a new row is appended from its getters; the table is not reloaded
     * from the database.
     */
    private void addView() {
        CreateViews createviews = new CreateViews(this, true,true);
        createviews.setDatabaseName(DatabaseName);
        createviews.setLocationRelativeTo(null);
        // The editor is modal, so this call blocks until it closes, and the getters below read its
        // final state.
        createviews.setVisible(true);
        // Any return value other than -1 counts as success. With -1 the table is left as it was.
        if (createviews.getReturnValue() != -1) {
            // The row has 7 cells to match the 7 columns of the Views model, and column 0 gets the
            // same icon that setViews puts in every row.
            Object[] newrow = new Object[7];
            newrow[0] = new ImageIcon(getClass().getResource("/resource/views.png"));
            newrow[1] = createviews.getViewName();
            newrow[2] = createviews.getAlgorithm();
            newrow[3] = createviews.getDefiner();
            newrow[4] = createviews.getSecurity();
            newrow[5] = createviews.getCheckOptions();
            newrow[6] = createviews.getDefinition();
            // The appended row goes to the model currently installed, which after a load is the
            // read-only model from ShowViewsTabel. addRow is unaffected by isCellEditable.
            DefaultTableModel model = (DefaultTableModel) jTableViews.getModel();
            model.addRow(newrow);
        }
    }
    
    /**
     * Prefills an editor in change mode from the selected row's cells, shows it modally, and
     * writes its getters back into the same row if it did not return -1. With no selection (-1)
     * nothing happens.
     */
    private void editView() {
        // No row sorter is installed, so this view index is also the model index used for reads
        // and writes.
        int itempos = jTableViews.getSelectedRow();
        if (itempos != -1) {
            CreateViews editviews = new CreateViews(this, true,false);
            editviews.setDatabaseName(DatabaseName);
            // Columns 1 to 6 are read back as Strings and passed to the editor in table order;
            // column 0 holds the icon and is skipped.
            editviews.setViewName((String) jTableViews.getValueAt(itempos, 1));
            editviews.setAlgorithm((String) jTableViews.getValueAt(itempos, 2));
            editviews.setDefiner((String) jTableViews.getValueAt(itempos, 3));
            editviews.setSecurity((String) jTableViews.getValueAt(itempos, 4));
            editviews.setCheckOptions((String) jTableViews.getValueAt(itempos, 5));
            editviews.setDefinition((String) jTableViews.getValueAt(itempos, 6));
            editviews.setLocationRelativeTo(null);
            // The setters must run before this blocking call, because a modal dialog shows its
            // content as soon as it becomes visible.
            editviews.setVisible(true);
            // On success, cells 1 to 6 are overwritten in place. The row keeps its position, and
            // its icon in column 0 is not touched.
            if (editviews.getReturnValue()!= -1) {
                   jTableViews.setValueAt(editviews.getViewName(), itempos, 1);
                   jTableViews.setValueAt(editviews.getAlgorithm(), itempos, 2);
                   jTableViews.setValueAt(editviews.getDefiner(), itempos, 3);
                   jTableViews.setValueAt(editviews.getSecurity(), itempos, 4);
                   jTableViews.setValueAt(editviews.getCheckOptions(), itempos, 5);
                   jTableViews.setValueAt(editviews.getDefinition(), itempos, 6);
            }
        }
    }
    
    /**
     * Drops the selected view after confirmation and removes its row. Nothing happens when no row
     * is selected.
     */
    private void dropView() {
        int itempos = jTableViews.getSelectedRow();
        if (itempos != -1) {
            String viewname = (String) jTableViews.getValueAt(itempos, 1);
            // Only Yes goes ahead. The row is removed only when dropViews
            // reports success, so a failed drop leaves the list unchanged.
            if (ShowMsg.ConfirmDialogW(null, "Do you really want to DROP VIEW '" + viewname + "' ?") == JOptionPane.YES_OPTION) {
               // A fresh DatabaseSQL is created per operation here and in every loader and drop
               // method; this class keeps no shared instance.
               DatabaseSQL databaseSQL = new DatabaseSQL();
               if (databaseSQL.dropViews(DatabaseName, viewname)) {
                   DefaultTableModel model = (DefaultTableModel) jTableViews.getModel();
                   // The row is removed by the index read before the confirm dialog. The table
                   // cannot change while that modal dialog is open, so the index still points at
                   // the same row.
                   model.removeRow(itempos);
               }
            }
        }
    }
    
    /**
     * Same flow as addView, using the function editor: a modal add dialog, then a 10-cell row
     * appended if the return value is not -1.
     */
    private void addFunction() {
        CreateFunctions createfunctions = new CreateFunctions(this,true,true);
        createfunctions.setDatabaseName(DatabaseName);
        createfunctions.setLocationRelativeTo(null);
        createfunctions.setVisible(true);
        if (createfunctions.getReturnValue() != -1) {
            // The 10 cells follow FunctionsColName: the icon first, then name, parameters,
            // definer, deterministic flag, security, data access, return type, body and comment.
            Object[] newrow = new Object[10];
            newrow[0] = new ImageIcon(getClass().getResource("/resource/functions.png"));
            newrow[1] = createfunctions.getFunctionName();
            newrow[2] = createfunctions.getParameters();
            newrow[3] = createfunctions.getDefiner();
            newrow[4] = createfunctions.getDeterministic();
            newrow[5] = createfunctions.getSecurity();
            newrow[6] = createfunctions.getDataAccess();
            newrow[7] = createfunctions.getReturns();
            newrow[8] = createfunctions.getBody();
            newrow[9] = createfunctions.getComment();
            DefaultTableModel model = (DefaultTableModel) jTableFunctions.getModel();
            model.addRow(newrow);
        }
    }
    
    /**
     * Same flow as editView, for columns 1 to 9 of the Functions table.
     */
    private void editFunction() {
        int itempos = jTableFunctions.getSelectedRow();
        if (itempos != -1) {
            CreateFunctions editfunctions = new CreateFunctions(this,true,false);
            editfunctions.setDatabaseName(DatabaseName);
            editfunctions.setFunctionName((String) jTableFunctions.getValueAt(itempos, 1));
            editfunctions.setParameters((String) jTableFunctions.getValueAt(itempos, 2));
            editfunctions.setDefiner((String) jTableFunctions.getValueAt(itempos, 3));
            editfunctions.setDeterministic((String) jTableFunctions.getValueAt(itempos, 4));
            editfunctions.setSecurity((String) jTableFunctions.getValueAt(itempos, 5));
            editfunctions.setDataAccess((String) jTableFunctions.getValueAt(itempos, 6));
            editfunctions.setReturns((String) jTableFunctions.getValueAt(itempos, 7));
            editfunctions.setBody((String) jTableFunctions.getValueAt(itempos, 8));
            editfunctions.setComment((String) jTableFunctions.getValueAt(itempos, 9));
            editfunctions.setLocationRelativeTo(null);
            editfunctions.setVisible(true);
            if (editfunctions.getReturnValue()!= -1) {
                   jTableFunctions.setValueAt(editfunctions.getFunctionName(), itempos, 1);
                   jTableFunctions.setValueAt(editfunctions.getParameters(), itempos, 2);
                   jTableFunctions.setValueAt(editfunctions.getDefiner(), itempos, 3);
                   jTableFunctions.setValueAt(editfunctions.getDeterministic(), itempos, 4);
                   jTableFunctions.setValueAt(editfunctions.getSecurity(), itempos, 5);
                   jTableFunctions.setValueAt(editfunctions.getDataAccess(), itempos, 6);
                   jTableFunctions.setValueAt(editfunctions.getReturns(), itempos, 7);
                   jTableFunctions.setValueAt(editfunctions.getBody(), itempos, 8);
                   jTableFunctions.setValueAt(editfunctions.getComment(), itempos, 9);
            }
        }
    }
    
    /**
     * Same confirm-then-drop flow as dropView, using dropFunctions and the name in column 1.
     */
    private void dropFunction() {
        int itempos = jTableFunctions.getSelectedRow();
        if (itempos != -1) {
            String functionname = (String) jTableFunctions.getValueAt(itempos, 1);
            // The row disappears only after a Yes and a successful dropFunctions.
            if (ShowMsg.ConfirmDialogW(null, "Do you really want to DROP FUNCTION '" + functionname + "' ?") == JOptionPane.YES_OPTION) {
               DatabaseSQL databaseSQL = new DatabaseSQL();
               if (databaseSQL.dropFunctions(DatabaseName, functionname)) {
                   DefaultTableModel model = (DefaultTableModel) jTableFunctions.getModel();
                   model.removeRow(itempos);
               }
            }
        }
    }
    
    /**
     * Same flow as addView, using the procedure editor and a 9-cell row.
     */
    private void addProcedure() {
        CreateProcedures createprocedures = new CreateProcedures(this,true,true);
        createprocedures.setDatabaseName(DatabaseName);
        createprocedures.setLocationRelativeTo(null);
        createprocedures.setVisible(true);
        if (createprocedures.getReturnValue() != -1) {
            // The 9 cells follow ProceduresColName, which is the functions layout without the
            // Returns column, so body and comment sit at 7 and 8.
            Object[] newrow = new Object[9];
            newrow[0] = new ImageIcon(getClass().getResource("/resource/procedures.png"));
            newrow[1] = createprocedures.getProcedureName();
            newrow[2] = createprocedures.getParameters();
            newrow[3] = createprocedures.getDefiner();
            newrow[4] = createprocedures.getDeterministic();
            newrow[5] = createprocedures.getSecurity();
            newrow[6] = createprocedures.getDataAccess();
            newrow[7] = createprocedures.getBody();
            newrow[8] = createprocedures.getComment();
            DefaultTableModel model = (DefaultTableModel) jTableProcedures.getModel();
            model.addRow(newrow);
        }
    }
    
    /**
     * Same flow as editView, for columns 1 to 8 of the Procedures table.
     */
    private void editProcedure() {
        int itempos = jTableProcedures.getSelectedRow();
        if (itempos != -1) {
            CreateProcedures editprocedures = new CreateProcedures(this,true,false);
            editprocedures.setDatabaseName(DatabaseName);
            editprocedures.setProcedureName((String) jTableProcedures.getValueAt(itempos, 1));
            editprocedures.setParameters((String) jTableProcedures.getValueAt(itempos, 2));
            editprocedures.setDefiner((String) jTableProcedures.getValueAt(itempos, 3));
            editprocedures.setDeterministic((String) jTableProcedures.getValueAt(itempos, 4));
            editprocedures.setSecurity((String) jTableProcedures.getValueAt(itempos, 5));
            editprocedures.setDataAccess((String) jTableProcedures.getValueAt(itempos, 6));
            editprocedures.setBody((String) jTableProcedures.getValueAt(itempos, 7));
            editprocedures.setComment((String) jTableProcedures.getValueAt(itempos, 8));
            editprocedures.setLocationRelativeTo(null);
            editprocedures.setVisible(true);
            if (editprocedures.getReturnValue()!= -1) {
                   jTableProcedures.setValueAt(editprocedures.getProcedureName(), itempos, 1);
                   jTableProcedures.setValueAt(editprocedures.getParameters(), itempos, 2);
                   jTableProcedures.setValueAt(editprocedures.getDefiner(), itempos, 3);
                   jTableProcedures.setValueAt(editprocedures.getDeterministic(), itempos, 4);
                   jTableProcedures.setValueAt(editprocedures.getSecurity(), itempos, 5);
                   jTableProcedures.setValueAt(editprocedures.getDataAccess(), itempos, 6);
                   jTableProcedures.setValueAt(editprocedures.getBody(), itempos, 7);
                   jTableProcedures.setValueAt(editprocedures.getComment(), itempos, 8);
            }
        }
    }
    
    /**
     * Same confirm-then-drop flow as dropView, using dropProcedures.
     */
    private void dropProcedure() {
        int itempos = jTableProcedures.getSelectedRow();
        if (itempos != -1) {
            String procedurename = (String) jTableProcedures.getValueAt(itempos, 1);
            // The row disappears only after a Yes and a successful dropProcedures.
            if (ShowMsg.ConfirmDialogW(null, "Do you really want to DROP PROCEDURE '" + procedurename + "' ?") == JOptionPane.YES_OPTION) {
               DatabaseSQL databaseSQL = new DatabaseSQL();
               if (databaseSQL.dropProcedures(DatabaseName, procedurename)) {
                   DefaultTableModel model = (DefaultTableModel) jTableProcedures.getModel();
                   model.removeRow(itempos);
               }
            }
        }
    }
    
    /**
     * Opens the event editor in add mode and appends a 12-cell row if it did not return -1. It
     * then reloads the whole Events table with setEvents regardless of the outcome, so the
     * appended row is replaced by what the database reports.
     */
    private void addEvent() {
        CreateEvents createevent = new CreateEvents(this,true,true);
        createevent.setDatabaseName(DatabaseName);
        createevent.setLocationRelativeTo(null);
        createevent.setVisible(true);
        if (createevent.getReturnValue() != -1) {
            // The 12 cells follow EventColName, with the editor's body placed under the Definition
            // column at index 10.
            Object[] newrow = new Object[12];
            newrow[0] = new ImageIcon(getClass().getResource("/resource/events.png"));
            newrow[1] = createevent.getEventName();
            newrow[2] = createevent.getDefiner();
            newrow[3] = createevent.getExecute();
            newrow[4] = createevent.getIntervalValue();
            newrow[5] = createevent.getIntervalField();
            newrow[6] = createevent.getStarts();
            newrow[7] = createevent.getEnds();
            newrow[8] = createevent.getStatus();
            newrow[9] = createevent.getOnCompletion();
            newrow[10] = createevent.getBody();
            newrow[11] = createevent.getComment();
            DefaultTableModel model = (DefaultTableModel) jTableEvent.getModel();
            model.addRow(newrow);
        }
        // The reload runs even after a cancel; it rebuilds the model from the database, applying
        // the null placeholders and column widths of setEvents.
        setEvents();
    }
    
    /**
     * Prefills the event editor from columns 1 to 11 of the selected row, shows it, and writes the
     * results back. Like addEvent, it ends by reloading the whole table from the database.
     */
    private void editEvent() {
        int itempos = jTableEvent.getSelectedRow();
        if (itempos != -1) {
            CreateEvents editevent = new CreateEvents(this,true,false);
            editevent.setDatabaseName(DatabaseName);
            editevent.setEventName((String) jTableEvent.getValueAt(itempos, 1));
            editevent.setDefiner((String) jTableEvent.getValueAt(itempos, 2));
            editevent.setExecute((String) jTableEvent.getValueAt(itempos, 3));
            editevent.setIntervalValue((String) jTableEvent.getValueAt(itempos, 4));
            editevent.setIntervalField((String) jTableEvent.getValueAt(itempos, 5));
            editevent.setStarts((String) jTableEvent.getValueAt(itempos, 6));
            editevent.setEnds((String) jTableEvent.getValueAt(itempos, 7));
            editevent.setStatus((String) jTableEvent.getValueAt(itempos, 8));
            // Cells that setEvents filled with placeholders because the database returned null
            // reach the editor as those placeholder strings, not as null.
            editevent.setOnCompletion((String) jTableEvent.getValueAt(itempos, 9));
            editevent.setBody((String) jTableEvent.getValueAt(itempos, 10));
            editevent.setComment((String) jTableEvent.getValueAt(itempos, 11));
            editevent.setLocationRelativeTo(null);
            editevent.setVisible(true);
            if (editevent.getReturnValue()!= -1) {
                   jTableEvent.setValueAt(editevent.getEventName(), itempos, 1);
                   jTableEvent.setValueAt(editevent.getDefiner(), itempos, 2);
                   jTableEvent.setValueAt(editevent.getExecute(), itempos, 3);
                   jTableEvent.setValueAt(editevent.getIntervalValue(), itempos, 4);
                   jTableEvent.setValueAt(editevent.getIntervalField(), itempos, 5);
                   jTableEvent.setValueAt(editevent.getStarts(), itempos, 6);
                   jTableEvent.setValueAt(editevent.getEnds(), itempos, 7);
                   jTableEvent.setValueAt(editevent.getStatus(), itempos, 8);
                   jTableEvent.setValueAt(editevent.getOnCompletion(), itempos, 9);
                   jTableEvent.setValueAt(editevent.getBody(), itempos, 10);
                   jTableEvent.setValueAt(editevent.getComment(), itempos, 11);
            }
        }
        // The reload also runs when nothing was selected or the edit was cancelled.
        setEvents();
    }
    
    /**
     * Same confirm-then-drop flow as dropView, using dropEvents; unlike add and edit, it removes
     * the single row instead of reloading.
     */
    private void dropEvent() {
        int itempos = jTableEvent.getSelectedRow();
        if (itempos != -1) {
            String eventname = (String) jTableEvent.getValueAt(itempos, 1);
            // The row disappears only after a Yes and a successful dropEvents.
            if (ShowMsg.ConfirmDialogW(null, "Do you really want to DROP EVENT '" + eventname + "' ?") == JOptionPane.YES_OPTION) {
               DatabaseSQL databaseSQL = new DatabaseSQL();
               if (databaseSQL.dropEvents(DatabaseName, eventname)) {
                   DefaultTableModel model = (DefaultTableModel) jTableEvent.getModel();
                   model.removeRow(itempos);
               }
            }
        }
    }
    
    /**
     * Fetches the view rows, builds one 7-cell array per view, and installs them through
     * ShowViewsTabel. Each list entry supplies the name at 0 and definer, security, check options
     * and definition at 1 to 4; the algorithm comes from a separate query.
     */
    private void setViews() {
        ImageIcon viewsicon = new javax.swing.ImageIcon(getClass().getResource("/resource/views.png"));
        DatabaseSQL databaseSQL = new DatabaseSQL();
        // The result is a list of raw ArrayLists, one per view. An empty list produces a table
        // with headers and no rows.
        List<ArrayList> viewslist = databaseSQL.getViews(DatabaseName);
        // The row count comes from the query and the column count from ViewsColName, e.g. 3 views
        // give a 3 by 7 array.
        Object[][] datarow = new Object[viewslist.size()][ViewsColName.length];
        for (int i = 0; i < viewslist.size(); i++) {
            ArrayList datalist = viewslist.get(i);
            datarow[i][0] = viewsicon;
            datarow[i][1] = datalist.get(0);
            // A second query per view fetches its create statement, so loading n views makes n + 1
            // calls to DatabaseSQL.
            List showcreateviewslist = databaseSQL.showCreateView(DatabaseName, (String) datalist.get(0));
            // Element 1 of the create-statement result is handed to DbUility.getViewsAlgorithm to
            // fill the Algorithm column.
            datarow[i][2] = DbUility.getViewsAlgorithm((String) showcreateviewslist.get(1));
            // List positions 1 to 4 land in columns 3 to 6, two places over, because column 0 is
            // the icon and column 2 was filled from the second query.
            datarow[i][3] = datalist.get(1);
            datarow[i][4] = datalist.get(2);
            datarow[i][5] = datalist.get(3);
            datarow[i][6] = datalist.get(4);
        }
        // Swapping in a new model replaces all rows at once, so rows added or edited since the
        // last load are dropped in favour of the database state.
        ShowViewsTabel(datarow, ViewsColName);
    }
    
    /**
     * Copies each function's nine fields straight into columns 1 to 9 behind the icon and installs
     * them through ShowFunctionsTabel.
     */
    private void setFunctions() {
        ImageIcon functionicon = new javax.swing.ImageIcon(getClass().getResource("/resource/functions.png"));
        DatabaseSQL databaseSQL = new DatabaseSQL();
        List<ArrayList> functionslist = databaseSQL.getFunctions(DatabaseName);
        // The array is sized from FunctionsColName, which gives 10 columns for 9 list values plus
        // the icon.
        Object[][] datarow = new Object[functionslist.size()][FunctionsColName.length];
        for (int i = 0; i < functionslist.size(); i++) {
            ArrayList datalist = functionslist.get(i);
            datarow[i][0] = functionicon;
            // The offset is one throughout: list index k goes to column k + 1, e.g. the return
            // type at index 6 lands under Returns in column 7.
            datarow[i][1] = datalist.get(0);
            datarow[i][2] = datalist.get(1);
            datarow[i][3] = datalist.get(2);
            datarow[i][4] = datalist.get(3);
            datarow[i][5] = datalist.get(4);
            datarow[i][6] = datalist.get(5);
            datarow[i][7] = datalist.get(6);
            datarow[i][8] = datalist.get(7);
            datarow[i][9] = datalist.get(8);
        }
        // Installs the new read-only model and reapplies the column widths.
        ShowFunctionsTabel(datarow, FunctionsColName);
    }
    
    /**
     * Copies each procedure's eight fields into columns 1 to 8 with the same one-place offset as
     * setFunctions, then installs them through ShowProceduresTabel.
     */
    private void setProcedures() {
        ImageIcon procedureicon = new javax.swing.ImageIcon(getClass().getResource("/resource/procedures.png"));
        DatabaseSQL databaseSQL = new DatabaseSQL();
        List<ArrayList> procedureslist = databaseSQL.getProcedures(DatabaseName);
        Object[][] datarow = new Object[procedureslist.size()][ProceduresColName.length];
        for (int i = 0; i < procedureslist.size(); i++) {
            ArrayList datalist = procedureslist.get(i);
            datarow[i][0] = procedureicon;
            datarow[i][1] = datalist.get(0);
            datarow[i][2] = datalist.get(1);
            datarow[i][3] = datalist.get(2);
            datarow[i][4] = datalist.get(3);
            datarow[i][5] = datalist.get(4);
            datarow[i][6] = datalist.get(5);
            datarow[i][7] = datalist.get(6);
            datarow[i][8] = datalist.get(7);
        }
        ShowProceduresTabel(datarow, ProceduresColName);
    }
    
    /**
     * Builds event rows with list index k in column k + 1, replacing null scheduling fields with
     * display placeholders, and installs them through ShowEventsTabel.
     */
    private void setEvents() {
        ImageIcon eventsicon = new javax.swing.ImageIcon(getClass().getResource("/resource/events.png"));
        DatabaseSQL databaseSQL = new DatabaseSQL();
        List<ArrayList> eventslist = databaseSQL.getEvents(DatabaseName);
        Object[][] datarow = new Object[eventslist.size()][EventColName.length];
        for (int i = 0; i < eventslist.size(); i++) {
            ArrayList datalist = eventslist.get(i);
            datarow[i][0] = eventsicon;
            datarow[i][1] = datalist.get(0);
            datarow[i][2] = datalist.get(1);
            // A null execute time is shown as an all-zero timestamp string rather than left empty.
            if (datalist.get(2) == null)
                datarow[i][3] = "0000-00-00 00:00:00";
            else
                datarow[i][3] = datalist.get(2);
            // A missing interval value or interval field is shown as a dash, so cells never hold
            // null in these two columns.
            if (datalist.get(3) == null)
                datarow[i][4] = "-";
            else
                datarow[i][4] = datalist.get(3);
            if (datalist.get(4) == null)
                datarow[i][5] = "-";
            else
                datarow[i][5] = datalist.get(4);
            // Null start and end times get the same zero-timestamp text as a null execute time.
            if (datalist.get(5) == null)
                datarow[i][6] = "0000-00-00 00:00:00";
            else
                datarow[i][6] = datalist.get(5);
            if (datalist.get(6) == null)
                datarow[i][7] = "0000-00-00 00:00:00";
            else
                datarow[i][7] = datalist.get(6);
            // Status, on-completion, definition and comment are copied as returned, without null
            // replacement.
            datarow[i][8] = datalist.get(7);
            datarow[i][9] = datalist.get(8);
            datarow[i][10] = datalist.get(9);
            datarow[i][11] = datalist.get(10);
        }
        // Installs the 12-column model; its headers come from EventColName rather than from the
        // 11-column placeholder.
        ShowEventsTabel(datarow, EventColName);
    }

    /**
     * Opens a modal browser over the selected view's rows, passing the view name as the table
     * name. Nothing happens when no row is selected.
     */
    private void browseViewData() {
        int itempos = jTableViews.getSelectedRow();
        if (itempos != -1) {
            BrowseView browseview = new BrowseView(this,true);
            browseview.setDatabaseName(DatabaseName);
            browseview.setTableName((String) jTableViews.getValueAt(itempos, 1));
            // The data is loaded before setVisible, because the modal dialog blocks this method
            // once shown.
            browseview.showBrowseView();
            browseview.setLocationRelativeTo(null);
            browseview.setVisible(true);
        }
    }
    
    /**
     * Installs a read-only model for the Views table with an icon-typed first column, then sets
     * row height and widths, which the new model's rebuilt columns would otherwise lose.
     */
    private void ShowViewsTabel(Object[][] data, String[] NamaKolom) {
        jTableViews.setModel(new javax.swing.table.DefaultTableModel(
                data,
                NamaKolom
        ) {

            // Declaring column 0 as ImageIcon makes the table draw the icon instead of its text
            // form. The array length must equal the column count, since getColumnClass indexes it
            // directly.
            Class[] types = new Class[]{
                javax.swing.ImageIcon.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                // Every cell is read-only, so changes go only through the editor dialogs and never
                // through in-place edits.
                return false;
            }

            @Override
            public Class getColumnClass(int columnIndex) {
                // The class comes straight from the array, so a model with more columns than types
                // would make this throw.
                return types[columnIndex];
            }
        });
        // A row height of 22 leaves room for the icon in column 0.
        jTableViews.setRowHeight(22);
        // Widths are set here again because replacing the model rebuilds the column model, so any
        // widths set earlier are gone.
        jTableViews.getColumnModel().getColumn(0).setPreferredWidth(20);
        jTableViews.getColumnModel().getColumn(1).setPreferredWidth(180);
        jTableViews.getColumnModel().getColumn(2).setPreferredWidth(100);
        jTableViews.getColumnModel().getColumn(3).setPreferredWidth(100);
        jTableViews.getColumnModel().getColumn(4).setPreferredWidth(100);
        jTableViews.getColumnModel().getColumn(5).setPreferredWidth(100);
        jTableViews.getColumnModel().getColumn(6).setPreferredWidth(200);
    }
    
    /**
     * Same as ShowViewsTabel for the 10-column Functions table; column 0 is the icon and columns 8
     * and 9, body and comment, get the widest space.
     */
    private void ShowFunctionsTabel(Object[][] data, String[] NamaKolom) {
        jTableFunctions.setModel(new javax.swing.table.DefaultTableModel(
                data,
                NamaKolom
        ) {

            Class[] types = new Class[]{
                javax.swing.ImageIcon.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        });
        jTableFunctions.setRowHeight(22);
        jTableFunctions.getColumnModel().getColumn(0).setPreferredWidth(20);
        jTableFunctions.getColumnModel().getColumn(1).setPreferredWidth(180);
        jTableFunctions.getColumnModel().getColumn(2).setPreferredWidth(250);
        jTableFunctions.getColumnModel().getColumn(3).setPreferredWidth(100);
        jTableFunctions.getColumnModel().getColumn(4).setPreferredWidth(100);
        jTableFunctions.getColumnModel().getColumn(5).setPreferredWidth(100);
        jTableFunctions.getColumnModel().getColumn(6).setPreferredWidth(150);
        jTableFunctions.getColumnModel().getColumn(7).setPreferredWidth(100);
        jTableFunctions.getColumnModel().getColumn(8).setPreferredWidth(250);
        jTableFunctions.getColumnModel().getColumn(9).setPreferredWidth(250);
    }
    
    /**
     * Same as ShowViewsTabel for the 9-column Procedures table.
     */
    private void ShowProceduresTabel(Object[][] data, String[] NamaKolom) {
        jTableProcedures.setModel(new javax.swing.table.DefaultTableModel(
                data,
                NamaKolom
        ) {

            Class[] types = new Class[]{
                javax.swing.ImageIcon.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        });
        jTableProcedures.setRowHeight(22);
        jTableProcedures.getColumnModel().getColumn(0).setPreferredWidth(20);
        jTableProcedures.getColumnModel().getColumn(1).setPreferredWidth(180);
        jTableProcedures.getColumnModel().getColumn(2).setPreferredWidth(250);
        jTableProcedures.getColumnModel().getColumn(3).setPreferredWidth(100);
        jTableProcedures.getColumnModel().getColumn(4).setPreferredWidth(100);
        jTableProcedures.getColumnModel().getColumn(5).setPreferredWidth(100);
        jTableProcedures.getColumnModel().getColumn(6).setPreferredWidth(150);
        jTableProcedures.getColumnModel().getColumn(7).setPreferredWidth(250);
        jTableProcedures.getColumnModel().getColumn(8).setPreferredWidth(250);
    }
    
    /**
     * Same as ShowViewsTabel for the 12-column Events table; the timestamp columns get 150 and the
     * definition and comment columns 250.
     */
    private void ShowEventsTabel(Object[][] data, String[] NamaKolom) {
        jTableEvent.setModel(new javax.swing.table.DefaultTableModel(
                data,
                NamaKolom
        ) {

            Class[] types = new Class[]{
                javax.swing.ImageIcon.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        });
        jTableEvent.setRowHeight(22);
        jTableEvent.getColumnModel().getColumn(0).setPreferredWidth(20);
        jTableEvent.getColumnModel().getColumn(1).setPreferredWidth(180);
        jTableEvent.getColumnModel().getColumn(2).setPreferredWidth(120);
        jTableEvent.getColumnModel().getColumn(3).setPreferredWidth(150);
        jTableEvent.getColumnModel().getColumn(4).setPreferredWidth(100);
        jTableEvent.getColumnModel().getColumn(5).setPreferredWidth(100);
        jTableEvent.getColumnModel().getColumn(6).setPreferredWidth(150);
        jTableEvent.getColumnModel().getColumn(7).setPreferredWidth(150);
        jTableEvent.getColumnModel().getColumn(8).setPreferredWidth(100);
        jTableEvent.getColumnModel().getColumn(9).setPreferredWidth(100);
        jTableEvent.getColumnModel().getColumn(10).setPreferredWidth(250);
        jTableEvent.getColumnModel().getColumn(11).setPreferredWidth(250);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Switches to the Nimbus look and feel if it is installed; otherwise the default stays,
        // and any failure is only logged before the dialog opens.
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(VFPE.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(VFPE.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(VFPE.class.getName()).log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            Logger.getLogger(VFPE.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The dialog is created on the event dispatch thread, as Swing requires for building and
        // showing components.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                // A new, never-shown frame serves as the owner, and the dialog opens on the Views
                // tab. setDatabaseName is not called on this path, so DatabaseName stays null.
                VFPE dialog = new VFPE(new javax.swing.JFrame(), true,0);
                dialog.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        // Closing the window ends the whole process, since the hidden owner frame
                        // would otherwise keep running.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify
    private JButton jButton1;
    /**
     * The fields from here on are the components built in initComponents. The handler methods and
     * the set* and Show*Tabel methods refer to them directly.
     */
    private JButton jButtonAddEvent;
    private JButton jButtonAddFunction;
    private JButton jButtonAddProcedure;
    private JButton jButtonAddView;
    private JButton jButtonChangeEvent;
    private JButton jButtonChangeFunction;
    private JButton jButtonChangeProcedure;
    private JButton jButtonChangeView;
    private JButton jButtonClose;
    private JButton jButtonDropEvent;
    private JButton jButtonDropFunction;
    private JButton jButtonDropProcedure;
    private JButton jButtonDropView;
    private JMenuItem jMenuItemCopyAll;
    private JMenuItem jMenuItemCopyEntireColumn;
    private JMenuItem jMenuItemCopyEntireRow;
    private JMenuItem jMenuItemCopyHeader;
    private JMenuItem jMenuItemCopyTable;
    private JMenuItem jMenuItemCopyWithHeader;
    private JPanel jPanelEvents;
    private JPanel jPanelFunctions;
    private JPanel jPanelProcedures;
    private JPanel jPanelViews;
    /**
     * The single popup shared by all four tables; its items act on focusedTable.
     */
    private JPopupMenu jPopupMenuTable;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JPopupMenu.Separator jSeparator10;
    private javax.swing.JPopupMenu.Separator jSeparator11;
    private javax.swing.JPopupMenu.Separator jSeparator12;
    /**
     * The tab pane, whose tab order fixes the indices used by the constructor.
     */
    private JTabbedPane jTabbedPaneVFPE;
    /**
     * The Events table, replaced with a 12-column read-only model by ShowEventsTabel after each
     * load.
     */
    private JTable jTableEvent;
    private JTable jTableFunctions;
    private JTable jTableProcedures;
    /**
     * The Views table, read by editView, dropView and browseViewData through its selected row.
     */
    private JTable jTableViews;
    private JToolBar jToolBar4;
    private JToolBar jToolBar5;
    private JToolBar jToolBar6;
    private JToolBar jToolBar7;
    // End of variables declaration
}
