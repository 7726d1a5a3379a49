/*
 * Runs the main window, wiring the database and table lists to the tabs on the right. Selecting a
 * database refreshes the table list, the structure table and the object counts. Selecting a table
 * fills the Columns, Indexes, Foreign Keys, Options and Triggers tabs and loads page 0 of the Data
 * tab. Most server work goes through one shared DatabaseSQL. saveCell and executeQuery instead
 * open a JDBC connection through ConnectionSQL and run their SQL directly. The modal dialogs block
 * until they close, after which the caller refreshes the lists. dataColumns, dataRows and dataPage
 * must stay in step with the Data table's model, because edits locate their row by the values that
 * were read.
 */
package meldafen.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import meldafen.celleditor.DateCellEditor;
import meldafen.celleditor.TextCellEditor;
import meldafen.datasettings.DataSettings;
import meldafen.lf.LookandFeel;
import meldafen.sql.ConnectionSQL;
import meldafen.sql.DatabaseSQL;
import meldafen.sql.ExportSQL;
import meldafen.sql.ImportSQL;
import meldafen.sql.SQLParser;
import meldafen.utility.ColumnsAutoSizer;
import meldafen.utility.DbUility;
import meldafen.utility.LogMessage;
import meldafen.utility.MenuFunction;
import meldafen.utility.ShowMsg;
import meldafen.utility.SyntaxDocument;

/**
 * The main window: databases and tables on the left, the Database, Table, Data, Query, Host and
 * Help tabs on the right, the log and the SQL monitor below. Every other window opens from its
 * menus.
 */
public class MainFrame extends javax.swing.JFrame {

    /** Rows on one page of the Data tab. */
    static final int PAGE_SIZE = 100;

    /**
     * Each name becomes an item in the JTatoo submenu and is passed unchanged as the theme to
     * changeLookandFeel.
     */
    static final String[] THEMES = {"Aero", "Aluminium", "Fast", "Luna", "Mint", "MacWin", "Smart"};

    /**
     * Index i of HOST_TABS, HOST_HEADERS, jTablesHost and the list array in showHost all refer to
     * the same tab. The four must stay the same length and in the same order; all have eight
     * entries.
     */
    static final String[] HOST_TABS = {"Processes", "Session Variables", "Global Variables", "Session Status",
        "Global Status", "Engines", "Charsets", "Collations"};

    static final String[][] HOST_HEADERS = {
        {"Id", "User", "Host", "Db", "Command", "Time", "State", "Info"},
        {"Variable", "Value"}, {"Variable", "Value"}, {"Variable", "Value"}, {"Variable", "Value"},
        {"Engine", "Support", "Comment", "Transactions", "XA", "Savepoints"},
        {"Charset", "Default Collation", "Description"},
        {"Collation", "Charset", "Id", "Default", "Compiled", "Sortlen"}};

    /**
     * One instance serves every menu action and every refresh in this window.
     */
    DatabaseSQL databaseSQL = new DatabaseSQL();

    /** Data tab: the columns (name, type, length) and the raw rows of the page shown. */
    List dataColumns = new ArrayList();
    /**
     * The rows of the page shown, in the form they were read, before formatDataRow changes them
     * for display. List index i matches model row i. saveCell builds its WHERE clause from these
     * values and updates them after a successful UPDATE.
     */
    List dataRows = new ArrayList();
    /**
     * Zero-based. showDataPage always clamps it into the range of existing pages.
     */
    int dataPage = 0;

    /**
     * Each entry is a list whose element 0 is the category name shown in the list and whose
     * element 1 is the id used to fetch its topics. Positions match the rows of
     * jListHelpCategories.
     */
    List helpCategories = new ArrayList();

    public MainFrame() {
        // initComponents creates jTextPaneLog and jTextPaneSQLMonitor, so it must run before they
        // are registered with LogMessage.
        initComponents();
        // The panes are handed over before anything can be logged.
        LogMessage.setLogMsgTextPane(jTextPaneLog);
        LogMessage.setSQLMonitorTextPane(jTextPaneSQLMonitor);
        // The query pane gets a SyntaxDocument in place of the document it was created with.
        jTextPaneQuery.setStyledDocument(new SyntaxDocument());
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jListDatabases = new JList<>();
        jListTables = new JList<>();
        jTabbedPaneMain = new javax.swing.JTabbedPane();
        jLabelDatabaseCounts = new javax.swing.JLabel();
        jTableDatabase = new JTable();
        jTabbedPaneTable = new javax.swing.JTabbedPane();
        jTableColumns = new JTable();
        jTableIndexes = new JTable();
        jTableForeignKeys = new JTable();
        jTableOptions = new JTable();
        jTableTriggers = new JTable();
        jTableData = new JTable();
        jLabelPage = new javax.swing.JLabel();
        jTextPaneQuery = new javax.swing.JTextPane();
        jTabbedPaneResults = new javax.swing.JTabbedPane();
        jLabelHost = new javax.swing.JLabel();
        jTabbedPaneHost = new javax.swing.JTabbedPane();
        jListHelpCategories = new JList<>();
        jListHelpTopics = new JList<>();
        jTextPaneHelp = new javax.swing.JTextPane();
        jTabbedPaneLog = new javax.swing.JTabbedPane();
        jTextPaneLog = new javax.swing.JTextPane();
        jTextPaneSQLMonitor = new javax.swing.JTextPane();
        jPopupMenuTable = new JPopupMenu();
        jPopupMenuEditor = new JPopupMenu();
        jMenuBar = new javax.swing.JMenuBar();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Back end");

        // Adjusting events are skipped, so showDatabase runs once per completed selection change.
        // JList.setListData clears the selection, which fires this listener with nothing selected
        // and empties the dependent views.
        jListDatabases.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jListDatabases.addListSelectionListener(evt -> {
            if (!evt.getValueIsAdjusting()) {
                showDatabase();
            }
        });
        jListTables.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Works the same way for tables: clearing the table list runs showTable with no table,
        // which empties the five structure tabs.
        jListTables.addListSelectionListener(evt -> {
            if (!evt.getValueIsAdjusting()) {
                showTable();
            }
        });
        javax.swing.JSplitPane jSplitPaneLists = new javax.swing.JSplitPane(javax.swing.JSplitPane.VERTICAL_SPLIT,
                new JScrollPane(jListDatabases), new JScrollPane(jListTables));
        jSplitPaneLists.setDividerLocation(200);

        // Database tab
        JPanel jPanelDatabase = new JPanel(new BorderLayout());
        jPanelDatabase.add(jLabelDatabaseCounts, BorderLayout.NORTH);
        jPanelDatabase.add(new JScrollPane(jTableDatabase), BorderLayout.CENTER);
        jTabbedPaneMain.addTab("Database", jPanelDatabase);

        // Table tab
        jTabbedPaneTable.addTab("Columns", new JScrollPane(jTableColumns));
        jTabbedPaneTable.addTab("Indexes", new JScrollPane(jTableIndexes));
        jTabbedPaneTable.addTab("Foreign Keys", new JScrollPane(jTableForeignKeys));
        jTabbedPaneTable.addTab("Options", new JScrollPane(jTableOptions));
        jTabbedPaneTable.addTab("Triggers", new JScrollPane(jTableTriggers));
        jTabbedPaneMain.addTab("Table", jTabbedPaneTable);

        // Data tab
        JPanel jPanelDataButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // The arrow buttons pass dataPage minus or plus one without checking it. showDataPage
        // clamps the value, so pressing < on the first page or > on the last page reloads the same
        // page.
        jPanelDataButtons.add(newButton("<", evt -> showDataPage(dataPage - 1)));
        jPanelDataButtons.add(jLabelPage);
        jPanelDataButtons.add(newButton(">", evt -> showDataPage(dataPage + 1)));
        jPanelDataButtons.add(newButton("Insert", evt -> editData(true)));
        jPanelDataButtons.add(newButton("Edit", evt -> editData(false)));
        jPanelDataButtons.add(newButton("Search", evt -> new Search(0, jTableData, null).setVisible(true)));
        jTableData.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // A double click on the first column opens EditData for the row; on any other column it
        // edits the cell in place.
        jTableData.addMouseListener(new java.awt.event.MouseAdapter() {
            // A right press shows the copy menu at the pointer. On a double click in column 0, any
            // cell editor the click started is cancelled first, so no value is committed into the
            // row (and no saveCell runs) while EditData handles it.
            public void mousePressed(java.awt.event.MouseEvent evt) {
                if (SwingUtilities.isRightMouseButton(evt)) {
                    jPopupMenuTable.show(evt.getComponent(), evt.getX(), evt.getY());
                } else if (evt.getClickCount() == 2 && jTableData.getSelectedColumn() == 0) {
                    if (jTableData.isEditing()) {
                        jTableData.getCellEditor().cancelCellEditing();
                    }
                    editData(false);
                }
            }
        });
        JPanel jPanelData = new JPanel(new BorderLayout());
        jPanelData.add(jPanelDataButtons, BorderLayout.NORTH);
        jPanelData.add(new JScrollPane(jTableData), BorderLayout.CENTER);
        jTabbedPaneMain.addTab("Data", jPanelData);

        // Query tab
        JPanel jPanelQueryButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jPanelQueryButtons.add(newButton("Execute", evt -> executeQuery(jTextPaneQuery.getText())));
        jPanelQueryButtons.add(newButton("Search", evt -> new Search(1, null, jTextPaneQuery).setVisible(true)));
        jTextPaneQuery.setComponentPopupMenu(jPopupMenuEditor);
        javax.swing.JSplitPane jSplitPaneQuery = new javax.swing.JSplitPane(javax.swing.JSplitPane.VERTICAL_SPLIT,
                new JScrollPane(jTextPaneQuery), jTabbedPaneResults);
        jSplitPaneQuery.setDividerLocation(180);
        JPanel jPanelQuery = new JPanel(new BorderLayout());
        jPanelQuery.add(jPanelQueryButtons, BorderLayout.NORTH);
        jPanelQuery.add(jSplitPaneQuery, BorderLayout.CENTER);
        jTabbedPaneMain.addTab("Query", jPanelQuery);

        // Host tab
        jTablesHost = new JTable[HOST_TABS.length];
        // One table per host tab, created in HOST_TABS order so that showHost can fill
        // jTablesHost[i] with HOST_HEADERS[i].
        for (int i = 0; i < HOST_TABS.length; i++) {
            jTablesHost[i] = new JTable();
            jTabbedPaneHost.addTab(HOST_TABS[i], new JScrollPane(jTablesHost[i]));
        }
        JPanel jPanelHost = new JPanel(new BorderLayout());
        jPanelHost.add(jLabelHost, BorderLayout.NORTH);
        jPanelHost.add(jTabbedPaneHost, BorderLayout.CENTER);
        jTabbedPaneMain.addTab("Host", jPanelHost);

        // Help tab
        jListHelpCategories.addListSelectionListener(evt -> {
            if (!evt.getValueIsAdjusting()) {
                showHelpTopics(jListHelpCategories.getSelectedIndex());
            }
        });
        jListHelpTopics.addListSelectionListener(evt -> {
            if (!evt.getValueIsAdjusting()) {
                showHelpTopic(jListHelpTopics.getSelectedValue());
            }
        });
        jTextPaneHelp.setEditable(false);
        javax.swing.JSplitPane jSplitPaneHelpLists = new javax.swing.JSplitPane(javax.swing.JSplitPane.VERTICAL_SPLIT,
                new JScrollPane(jListHelpCategories), new JScrollPane(jListHelpTopics));
        jSplitPaneHelpLists.setDividerLocation(150);
        javax.swing.JSplitPane jSplitPaneHelp = new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT,
                jSplitPaneHelpLists, new JScrollPane(jTextPaneHelp));
        jSplitPaneHelp.setDividerLocation(200);
        jTabbedPaneMain.addTab("Help", jSplitPaneHelp);

        // Log and SQL monitor
        jTextPaneLog.setEditable(false);
        jTextPaneSQLMonitor.setEditable(false);
        jTabbedPaneLog.addTab("Log", new JScrollPane(jTextPaneLog));
        jTabbedPaneLog.addTab("SQL Monitor", new JScrollPane(jTextPaneSQLMonitor));

        javax.swing.JSplitPane jSplitPaneTop = new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT,
                jSplitPaneLists, jTabbedPaneMain);
        jSplitPaneTop.setDividerLocation(200);
        javax.swing.JSplitPane jSplitPaneMain = new javax.swing.JSplitPane(javax.swing.JSplitPane.VERTICAL_SPLIT,
                jSplitPaneTop, jTabbedPaneLog);
        // Three quarters of any extra height goes to the lists and tabs, and one quarter to the
        // log and monitor.
        jSplitPaneMain.setResizeWeight(0.75);
        jSplitPaneMain.setPreferredSize(new java.awt.Dimension(1000, 700));

        // Popup menus
        addMenuItem(jPopupMenuTable, "Copy", evt -> MenuFunction.copyTable(jTableData));
        addMenuItem(jPopupMenuTable, "Copy with Header", evt -> MenuFunction.copyTableWithHeader(jTableData));
        addMenuItem(jPopupMenuTable, "Copy Header Names", evt -> MenuFunction.copyTableHeaderNames(jTableData));
        addMenuItem(jPopupMenuTable, "Copy Entire Column", evt -> MenuFunction.copyTableEntireColumn(jTableData));
        addMenuItem(jPopupMenuTable, "Copy Entire Row", evt -> MenuFunction.copyTableEntireRow(jTableData));
        addMenuItem(jPopupMenuTable, "Copy All", evt -> MenuFunction.copyTableAll(jTableData));
        addMenuItem(jPopupMenuEditor, "Cut", evt -> MenuFunction.cutText(jTextPaneQuery));
        addMenuItem(jPopupMenuEditor, "Copy", evt -> MenuFunction.copyText(jTextPaneQuery));
        addMenuItem(jPopupMenuEditor, "Paste", evt -> MenuFunction.pasteText(jTextPaneQuery));
        addMenuItem(jPopupMenuEditor, "Delete", evt -> MenuFunction.deleteText(jTextPaneQuery));
        addMenuItem(jPopupMenuEditor, "Select All", evt -> MenuFunction.selectAllText(jTextPaneQuery));

        // Menu bar
        JMenu jMenuFile = new JMenu("File");
        addMenuItem(jMenuFile, "Connect...", evt -> openSessionManager());
        addMenuItem(jMenuFile, "Disconnect", evt -> disconnect());
        jMenuFile.addSeparator();
        addMenuItem(jMenuFile, "Export...", evt -> openExport());
        addMenuItem(jMenuFile, "Import...", evt -> openImport());
        jMenuFile.addSeparator();
        addMenuItem(jMenuFile, "Exit", evt -> System.exit(0));
        jMenuBar.add(jMenuFile);

        JMenu jMenuDatabase = new JMenu("Database");
        addMenuItem(jMenuDatabase, "Create...", evt -> askCreateDatabase());
        addMenuItem(jMenuDatabase, "Alter...", evt -> askAlterDatabase());
        addMenuItem(jMenuDatabase, "Rename...", evt -> askRenameDatabase());
        addMenuItem(jMenuDatabase, "Drop", evt -> askDropDatabase());
        jMenuDatabase.addSeparator();
        addMenuItem(jMenuDatabase, "Views", evt -> openVFPE(0));
        addMenuItem(jMenuDatabase, "Functions", evt -> openVFPE(1));
        addMenuItem(jMenuDatabase, "Procedures", evt -> openVFPE(2));
        addMenuItem(jMenuDatabase, "Events", evt -> openVFPE(3));
        addMenuItem(jMenuDatabase, "Table Diagram", evt -> openDiagram());
        jMenuBar.add(jMenuDatabase);

        JMenu jMenuTable = new JMenu("Table");
        addMenuItem(jMenuTable, "Create...", evt -> askTable("Create"));
        addMenuItem(jMenuTable, "Rename...", evt -> askTable("Rename"));
        addMenuItem(jMenuTable, "Empty", evt -> askTable("Empty"));
        addMenuItem(jMenuTable, "Drop", evt -> askTable("Drop"));
        jMenuTable.addSeparator();
        addMenuItem(jMenuTable, "Alter Options...", evt -> askAlterTable(0));
        addMenuItem(jMenuTable, "Alter Column...", evt -> askAlterTable(1));
        addMenuItem(jMenuTable, "Alter Index...", evt -> askAlterTable(2));
        addMenuItem(jMenuTable, "Alter Foreign Keys...", evt -> askAlterTable(3));
        jMenuTable.addSeparator();
        addMenuItem(jMenuTable, "Add Trigger...", evt -> askAddTrigger());
        addMenuItem(jMenuTable, "Show Trigger", evt -> showTrigger());
        addMenuItem(jMenuTable, "Drop Trigger", evt -> askDropTrigger());
        jMenuBar.add(jMenuTable);

        JMenu jMenuTools = new JMenu("Tools");
        addMenuItem(jMenuTools, "Maintenance", evt -> openMaintenance(0));
        addMenuItem(jMenuTools, "Table Transfer", evt -> openMaintenance(1));
        addMenuItem(jMenuTools, "Bulk Table Editor", evt -> openMaintenance(2));
        jMenuTools.addSeparator();
        addMenuItem(jMenuTools, "User Manager", evt -> openUserManager());
        addMenuItem(jMenuTools, "Flush Privileges", evt -> databaseSQL.FlushPrivileges());
        addMenuItem(jMenuTools, "Flush...", evt -> askFlush());
        jMenuBar.add(jMenuTools);

        JMenu jMenuLookandFeel = new JMenu("Look and Feel");
        addMenuItem(jMenuLookandFeel, "Nimbus", evt -> changeLookandFeel("Nimbus", ""));
        addMenuItem(jMenuLookandFeel, "System", evt -> changeLookandFeel("System", ""));
        addMenuItem(jMenuLookandFeel, "Metal", evt -> changeLookandFeel("Metal", ""));
        JMenu jMenuJTatoo = new JMenu("JTatoo");
        for (String theme : THEMES) {
            // Each pass of the loop captures its own theme, so each menu item passes its own name.
            addMenuItem(jMenuJTatoo, theme, evt -> changeLookandFeel("JTatoo", theme));
        }
        jMenuLookandFeel.add(jMenuJTatoo);
        jMenuBar.add(jMenuLookandFeel);

        setJMenuBar(jMenuBar);

        // A GridBagLayout keeps the window's own content in place when a host adds another
        // component (MainApplet adds its applet).
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(jSplitPaneMain, gridBagConstraints);

        pack();
    }// </editor-fold>

    /**
     * Shortens the toolbar setup: one call creates the button and attaches its listener.
     */
    private javax.swing.JButton newButton(String text, java.awt.event.ActionListener listener) {
        javax.swing.JButton button = new javax.swing.JButton(text);
        button.addActionListener(listener);
        return button;
    }

    /**
     * Takes any JComponent, so the same helper fills both the menus and the popup menus.
     */
    private void addMenuItem(javax.swing.JComponent menu, String text, java.awt.event.ActionListener listener) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(listener);
        menu.add(item);
    }

    /**
     * Fills a table with rows that are lists of values (or single values), read-only.
     */
    static void setTableRows(JTable table, String[] header, List rows) {
        // Rows are read-only. A list row becomes one cell per element; any other object becomes a
        // single cell in the first column. DefaultTableModel pads or cuts each row to the header's
        // width, so a three-element row under two headers shows two cells.
        DefaultTableModel model = new DefaultTableModel(header, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        for (Object row : rows) {
            model.addRow(row instanceof List ? ((List) row).toArray() : new Object[]{row});
        }
        table.setModel(model);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        ColumnsAutoSizer.sizeColumnsToFit(table);
    }

    /**
     * Null when no database is selected. Most actions below check for this before using the value.
     */
    String getDatabaseName() {
        return jListDatabases.getSelectedValue();
    }

    String getTableName() {
        return jListTables.getSelectedValue();
    }

    /* ---------------- Look and feel ---------------- */

    void changeLookandFeel(String lookandfeel, String theme) {
        // The stored settings are loaded first so that the other saved values are written back
        // unchanged. Only the look-and-feel name and the theme are replaced; the built-in choices
        // pass an empty theme. The window is then updated through LookandFeel.
        DataSettings set = new DataSettings();
        set.loadSettings();
        set.setLookandFeel(lookandfeel);
        set.setThemes(theme);
        set.saveSettings();
        new LookandFeel().setLookandFeel(this);
    }

    /* ---------------- Connection ---------------- */

    void openSessionManager() {
        // The dialog is modal, so setVisible returns only after it closes. The database list, Host
        // tab and Help categories are loaded only when it reports a connection.
        SessionManager sessionmanager = new SessionManager(this, true);
        sessionmanager.setLocationRelativeTo(this);
        sessionmanager.setVisible(true);
        if (sessionmanager.isConnected()) {
            showDatabases();
            showHost();
            showHelpCategories();
        }
    }

    /**
     * Emptying both lists clears their selections, so the listeners empty the Database and Table
     * tabs. The Host and Help tabs keep their contents.
     */
    void disconnect() {
        new ConnectionSQL().closeConnection();
        jListDatabases.setListData(new String[0]);
        jListTables.setListData(new String[0]);
    }

    /**
     * Lists the databases and keeps the selected one selected when it is still there.
     */
    void showDatabases() {
        // The selection is read before setListData clears it. A null result from
        // getDatabasesNameAll gives an empty list. When the old name is gone, or nothing was
        // selected, setSelectedValue leaves the list unselected.
        String selected = getDatabaseName();
        List databases = databaseSQL.getDatabasesNameAll();
        jListDatabases.setListData(databases == null ? new String[0] : (String[]) databases.toArray(new String[0]));
        jListDatabases.setSelectedValue(selected, true);
    }

    /* ---------------- Databases ---------------- */

    void showDatabase() {
        String db = getDatabaseName();
        if (db == null) {
            jListTables.setListData(new String[0]);
            jTableDatabase.setModel(new DefaultTableModel());
            jLabelDatabaseCounts.setText("");
            return;
        }
        // Each refresh replaces the table list, which clears the table selection and empties the
        // Table tabs until a table is picked again.
        jListTables.setListData((String[]) databaseSQL.getTablesNameAll(db).toArray(new String[0]));
        setTableRows(jTableDatabase, new String[]{"Table", "Rows", "Size", "Engine", "Auto Increment", "Created",
            "Updated", "Collation", "Type", "Comment"}, databaseSQL.getDatabaseStructure(db));
        jLabelDatabaseCounts.setText("Tables: " + databaseSQL.getTablesCount(db) + "   Views: " + databaseSQL.getViewsCount(db)
                + "   Functions: " + databaseSQL.getFunctionsCount(db) + "   Procedures: " + databaseSQL.getProceduresCount(db)
                + "   Events: " + databaseSQL.getEventsCount(db) + "   Triggers: " + databaseSQL.getTriggersCount(db));
    }

    /**
     * Lets the user pick one of the server's collations; null when cancelled.
     */
    String chooseCollation(String current) {
        // Element 0 of each collation row is taken as its name, and the names are sorted
        // alphabetically. The current collation is preselected, and a cancelled dialog returns
        // null.
        List collations = databaseSQL.getCollations();
        String[] names = new String[collations.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = (String) ((List) collations.get(i)).get(0);
        }
        java.util.Arrays.sort(names);
        return (String) JOptionPane.showInputDialog(this, "Collation :", "Collation", JOptionPane.QUESTION_MESSAGE,
                null, names, current);
    }

    /**
     * An empty or cancelled name stops the action. The server's collation is offered as the
     * default for a new database.
     */
    void askCreateDatabase() {
        String name = ShowMsg.InputDialog(this, "Database name :");
        if (name != null && !name.isEmpty()) {
            String collation = chooseCollation(databaseSQL.getServerCollation());
            if (collation != null) {
                createDatabase(name, collation);
            }
        }
    }

    void createDatabase(String name, String collation) {
        // showDatabases restores the old selection first; the new database is then selected, which
        // runs showDatabase for it.
        if (databaseSQL.createDatabase(name, collation)) {
            showDatabases();
            jListDatabases.setSelectedValue(name, true);
        }
    }

    void askAlterDatabase() {
        String db = getDatabaseName();
        if (db != null) {
            String collation = chooseCollation(databaseSQL.getCollationName(db));
            if (collation != null) {
                databaseSQL.alterDatabase(db, collation);
            }
        }
    }

    void askRenameDatabase() {
        String db = getDatabaseName();
        if (db != null) {
            String name = ShowMsg.InputDialog(this, "New name of database '" + db + "' :");
            if (name != null && !name.isEmpty()) {
                renameDatabase(db, name);
            }
        }
    }

    /**
     * A database is renamed by creating the new one with the old collation, moving the tables
     * into it and dropping the old one, unless views, functions, procedures or events are left
     * in it. When the tables can't be moved, the new one is dropped again.
     */
    boolean renameDatabase(String db, String newname) {
        // Example: db a holds tables t1 and t2 and one view, and newname is b. Database b is
        // created with a's collation, the tables are moved into it, the view count is 1, so a is
        // kept and the log says so, while done stays true and b is selected. When creating b
        // fails, done is false, nothing is moved, and the else branch drops nothing because of the
        // short-circuit.
        boolean done = databaseSQL.createDatabase(newname, databaseSQL.getCollationName(db));
        List tables = databaseSQL.getTablesNameAll(db);
        // With no tables the move is skipped, so a database holding only routines, views or events
        // gets an empty new copy and keeps the old one.
        if (done && !tables.isEmpty() && !databaseSQL.renameDatabase(db, newname, tables)) {
            databaseSQL.dropDatabase(newname);
            done = false;
        }
        if (done && databaseSQL.getViewsCount(db) + databaseSQL.getFunctionsCount(db)
                + databaseSQL.getProceduresCount(db) + databaseSQL.getEventsCount(db) > 0) {
            LogMessage.setLogMessage("Database '" + db + "' is kept: it still holds views, functions, procedures or events.");
        } else {
            done = done && databaseSQL.dropDatabase(db);
        }
        showDatabases();
        if (done) {
            jListDatabases.setSelectedValue(newname, true);
        }
        return done;
    }

    void askDropDatabase() {
        String db = getDatabaseName();
        // Only a Yes answer drops the database. The list is then rebuilt; the dropped name is no
        // longer there, so the selection is cleared.
        if (db != null && ShowMsg.ConfirmDialogW(this, "Do you really want to DROP DATABASE '" + db + "' ?") == JOptionPane.YES_OPTION) {
            databaseSQL.dropDatabase(db);
            showDatabases();
        }
    }

    /* ---------------- Tables ---------------- */

    void showTable() {
        String db = getDatabaseName();
        String tb = getTableName();
        if (db == null || tb == null) {
            // Without a database and table, all five structure tabs are reset to empty models. The
            // Data tab keeps its last page.
            for (JTable table : new JTable[]{jTableColumns, jTableIndexes, jTableForeignKeys, jTableOptions, jTableTriggers}) {
                table.setModel(new DefaultTableModel());
            }
            return;
        }
        // Element 1 of the showCreateTable result is taken as the CREATE TABLE text. The key
        // lookup and the index and foreign-key parsing below all read it.
        String ddl = (String) databaseSQL.showCreateTable(db, tb).get(1);
        List columns = new ArrayList();
        for (Object row : databaseSQL.getColomnsStructure(db, tb)) {
            List col = (List) row;
            String name = (String) col.get(0);
            // The three searches run in order, PRIMARY KEY, then UNIQUE KEY, then KEY, and the
            // first one that finds the column decides the label. A column in no key gets an empty
            // label.
            String key = DbUility.findTableColumnKey(ddl, "PRIMARY KEY", name) ? "PRIMARY"
                    : DbUility.findTableColumnKey(ddl, "UNIQUE KEY", name) ? "UNIQUE"
                    : DbUility.findTableColumnKey(ddl, "KEY", name) ? "KEY" : "";
            // Picks elements 0, 8, 4, 3, 5, 6 and 7 of each getColomnsStructure row into the
            // header order Column, Type, Null, Default, Extra, Collation, Comment, and adds the
            // key label last.
            columns.add(java.util.Arrays.asList(name, col.get(8), col.get(4), col.get(3), col.get(5), col.get(6), col.get(7), key));
        }
        setTableRows(jTableColumns, new String[]{"Column", "Type", "Null", "Default", "Extra", "Collation", "Comment", "Key"}, columns);
        setTableRows(jTableIndexes, new String[]{"Index", "Columns", "Type", "Using"}, DbUility.getTableIndex(ddl));
        setTableRows(jTableForeignKeys, new String[]{"Name", "Columns", "Ref. Database", "Ref. Table", "Ref. Columns",
            "On Update", "On Delete"}, DbUility.getForeignKeys(ddl));
        List options = new ArrayList();
        // The Options tab shows exactly one row: whatever getTableOptions returns for this table.
        options.add(databaseSQL.getTableOptions(db, tb));
        setTableRows(jTableOptions, new String[]{"Comment", "Engine", "Collation", "Create Options", "Row Format",
            "Auto Increment"}, options);
        setTableRows(jTableTriggers, new String[]{"Trigger", "Timing", "Event", "Table", "Definer", "Statement"},
                databaseSQL.getTriggers(db, tb));
        // Each table selection reloads the Data tab from its first page.
        showDataPage(0);
    }

    void askTable(String action) {
        String db = getDatabaseName();
        String tb = getTableName();
        // Create needs only a database; Rename, Empty and Drop also need a selected table.
        if (db == null || (tb == null && !action.equals("Create"))) {
            return;
        }
        if (action.equals("Create") || action.equals("Rename")) {
            // Create and Rename share one prompt. An empty or cancelled name stops the action,
            // while Empty and Drop ask for a Yes instead.
            String name = ShowMsg.InputDialog(this, "Table name :");
            if (name != null && !name.isEmpty()) {
                tableAction(action, db, tb, name);
            }
        } else if (ShowMsg.ConfirmDialogW(this, "Do you really want to " + action.toUpperCase() + " TABLE '" + tb + "' ?") == JOptionPane.YES_OPTION) {
            tableAction(action, db, tb, null);
        }
    }

    /**
     * Any action other than Create, Rename or Empty is treated as Drop. showDatabase rebuilds the
     * table list, and then the new name, or the old one, is selected again. After a Drop that name
     * is absent, so nothing is selected. The result is returned after the refresh, whether or not
     * the action worked.
     */
    boolean tableAction(String action, String db, String tb, String newname) {
        boolean done;
        if (action.equals("Create")) {
            done = databaseSQL.createTable(db, newname);
        } else if (action.equals("Rename")) {
            done = databaseSQL.renameTable(db, tb, newname);
        } else if (action.equals("Empty")) {
            done = databaseSQL.emptyTable(db, tb);
        } else {
            done = databaseSQL.dropTable(db, tb);
        }
        showDatabase();
        jListTables.setSelectedValue(newname == null ? tb : newname, true);
        return done;
    }

    void askAlterTable(int part) {
        String db = getDatabaseName();
        String tb = getTableName();
        if (db != null && tb != null) {
            // The user types the rest of the statement; the clause is passed unchanged to the
            // DatabaseSQL method for the chosen part.
            String clause = ShowMsg.InputDialog(this, "ALTER TABLE `" + tb + "` ...");
            if (clause != null && !clause.isEmpty()) {
                alterTable(part, db, tb, clause);
            }
        }
    }

    /**
     * part: 0 options, 1 column, 2 index, 3 foreign keys.
     */
    boolean alterTable(int part, String db, String tb, String clause) {
        boolean done;
        if (part == 0) {
            done = databaseSQL.AlterTableOptions(db, tb, clause);
        } else if (part == 1) {
            done = databaseSQL.AlterTableColumn(db, tb, clause);
        } else if (part == 2) {
            done = databaseSQL.AlterTableIndex(db, tb, clause);
        } else {
            done = databaseSQL.AlterTableForeignKeys(db, tb, clause);
        }
        showTable();
        return done;
    }

    void askAddTrigger() {
        String db = getDatabaseName();
        if (db != null) {
            JTextArea ddl = new JTextArea(10, 50);
            // The whole trigger statement is typed by the user. createTriggers runs only after OK,
            // because of the short-circuit, and the tabs refresh only when it succeeds.
            if (JOptionPane.showConfirmDialog(this, new JScrollPane(ddl), "Add Trigger", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION
                    && databaseSQL.createTriggers(db, ddl.getText())) {
                showTable();
            }
        }
    }

    String getSelectedTrigger() {
        // The trigger name is read from column 0 of the Triggers tab. Null when no row is
        // selected.
        int row = jTableTriggers.getSelectedRow();
        return row == -1 ? null : (String) jTableTriggers.getValueAt(row, 0);
    }

    void showTrigger() {
        String trigger = getSelectedTrigger();
        if (trigger != null) {
            List create = databaseSQL.showCreateTrigger(getDatabaseName(), trigger);
            // Element 2 of the result is shown as the trigger's definition. A result with two
            // elements or fewer shows nothing.
            if (create.size() > 2) {
                JTextArea ddl = new JTextArea((String) create.get(2), 10, 50);
                JOptionPane.showMessageDialog(this, new JScrollPane(ddl), trigger, JOptionPane.PLAIN_MESSAGE);
            }
        }
    }

    void askDropTrigger() {
        String trigger = getSelectedTrigger();
        if (trigger != null && ShowMsg.ConfirmDialogW(this, "Do you really want to DROP TRIGGER '" + trigger + "' ?") == JOptionPane.YES_OPTION
                && databaseSQL.dropTriggers(getDatabaseName(), trigger)) {
            showTable();
        }
    }

    /* ---------------- Table data ---------------- */

    List getDataColumnNames() {
        // Element 0 of each dataColumns entry is the column name. Their order matches the Data
        // table's columns and the values in dataRows.
        List names = new ArrayList();
        for (Object col : dataColumns) {
            names.add(((List) col).get(0));
        }
        return names;
    }

    /**
     * Shows one page of the selected table's rows; date and time columns edit with a
     * DateCellEditor, text columns with a TextCellEditor, and an edited cell is saved at once.
     */
    void showDataPage(int page) {
        String db = getDatabaseName();
        String tb = getTableName();
        if (db == null || tb == null) {
            return;
        }
        // Example: 250 rows give (250 + 99) / 100 = 3 pages, and 0 rows give 0, raised to 1. The
        // requested page is then clamped: -1 becomes 0, and 5 becomes 2 when there are 3 pages.
        int pages = Math.max(1, (databaseSQL.getTableRowCount(db, tb) + PAGE_SIZE - 1) / PAGE_SIZE);
        dataPage = Math.max(0, Math.min(page, pages - 1));
        jLabelPage.setText("Page " + (dataPage + 1) + " of " + pages);
        dataColumns = databaseSQL.getColomnsName(db, tb);
        // The column list and the rows are read again on each call. Page 2, for example, asks for
        // up to 100 rows starting at offset 200.
        dataRows = databaseSQL.getTableData(db, tb, dataColumns.size(), dataPage * PAGE_SIZE, PAGE_SIZE);
        DefaultTableModel model = new DefaultTableModel(getDataColumnNames().toArray(), 0);
        for (Object row : dataRows) {
            // The model shows the formatted values, while dataRows keeps the raw ones for building
            // WHERE clauses.
            model.addRow(formatDataRow((List) row).toArray());
        }
        // Only cell updates with a real column index save. Row inserts, whole-table changes and
        // events for all columns are ignored.
        model.addTableModelListener(evt -> {
            if (evt.getType() == TableModelEvent.UPDATE && evt.getColumn() >= 0) {
                saveCell(evt.getFirstRow(), evt.getColumn());
            }
        });
        jTableData.setModel(model);
        for (int i = 0; i < dataColumns.size(); i++) {
            // Element 1 of each column entry is its type. DATETIME, DATE, TIME and YEAR map to
            // formats 0 to 3, and TIMESTAMP, not in the list, gets format 0 like DATETIME. Types
            // containing CHAR or TEXT get the text editor; any other type, such as INT, keeps the
            // default editor.
            String type = ((String) ((List) dataColumns.get(i)).get(1)).toUpperCase();
            int format = java.util.Arrays.asList("DATETIME", "DATE", "TIME", "YEAR").indexOf(type);
            TableColumn column = jTableData.getColumnModel().getColumn(i);
            if (type.equals("TIMESTAMP") || format >= 0) {
                column.setCellEditor(new DateCellEditor(Math.max(format, 0), jTableData));
            } else if (type.contains("CHAR") || type.contains("TEXT")) {
                column.setCellEditor(new TextCellEditor(jTableData));
            }
        }
        ColumnsAutoSizer.sizeColumnsToFit(jTableData);
    }

    /**
     * Value i is formatted with the type of column i, so each row must have exactly one value per
     * entry of dataColumns.
     */
    List formatDataRow(List row) {
        List shown = new ArrayList();
        for (int i = 0; i < row.size(); i++) {
            String type = (String) ((List) dataColumns.get(i)).get(1);
            shown.add(DbUility.getDateTimeNullFormat(type, (String) row.get(i)));
        }
        return shown;
    }

    /**
     * Saves an edited cell in its row, found by the row's values as they were read; when the
     * server refuses it, the page is read again.
     */
    void saveCell(int row, int column) {
        // The row is found by every value it had when read, through makeWhereStatement; the new
        // value is bound as the single parameter. After the UPDATE succeeds the stored row takes
        // the new value, so a second edit to the same row matches what is now on the server.
        List oldrow = (List) dataRows.get(row);
        String value = (String) jTableData.getValueAt(row, column);
        String sql = "UPDATE `" + getDatabaseName() + "`.`" + getTableName() + "` SET `" + getDataColumnNames().get(column)
                + "`=? " + DbUility.makeWhereStatement(getDatabaseName(), getTableName(), oldrow, getDataColumnNames());
        LogMessage.setSQLMonitorMessage(sql);
        try (PreparedStatement statement = new ConnectionSQL().openConnection().prepareStatement(sql)) {
            statement.setString(1, value);
            statement.executeUpdate();
            oldrow.set(column, value);
        } catch (SQLException ex) {
            ShowMsg.Error(this, ex.getMessage());
            // The reload is queued until after the current table-model event has been delivered,
            // rather than replacing the model while it is still notifying listeners. The reload
            // discards the refused value.
            SwingUtilities.invokeLater(() -> showDataPage(dataPage));
        }
    }

    void editData(boolean insert) {
        // Insert needs only a table; Edit also needs a selected row. EditData gets a copy of the
        // raw row, so dataRows is not changed through it. setPopulateEditPane is called after all
        // the setters, and the page is reloaded only when EditData reports success.
        int row = jTableData.getSelectedRow();
        if (getTableName() == null || (!insert && row == -1)) {
            return;
        }
        EditData editdata = new EditData(this, true, insert);
        editdata.setDatabaseName(getDatabaseName());
        editdata.setTableName(getTableName());
        editdata.setTableColumnName(getDataColumnNames());
        if (!insert) {
            editdata.setTableData(new ArrayList((List) dataRows.get(row)));
        }
        editdata.setPopulateEditPane();
        editdata.pack();
        editdata.setLocationRelativeTo(this);
        editdata.setVisible(true);
        if (editdata.getReturnValue() > 0) {
            showDataPage(dataPage);
        }
    }

    /* ---------------- Query editor ---------------- */

    /**
     * Runs each statement of the text in order, in the selected database when there is one. A
     * statement with rows opens a result tab; an error stops the run.
     */
    boolean executeQuery(String text) {
        ConnectionSQL conSQL = new ConnectionSQL();
        // With a database selected, the statements run on a connection opened for that database;
        // otherwise on the plain connection. Null means no connection, and nothing runs.
        Connection con = getDatabaseName() == null ? conSQL.openConnection() : conSQL.openConnectionFull(getDatabaseName());
        if (con == null) {
            return false;
        }
        // Results of the previous run are removed before any statement executes.
        jTabbedPaneResults.removeAll();
        for (Object statement : SQLParser.getSQLParser(text, false)) {
            String sql = (String) statement;
            LogMessage.setSQLMonitorMessage(sql);
            try (Statement SQLstatement = con.createStatement()) {
                // execute returns true for statements that produce rows. Those rows are read as
                // strings under their column labels into a new tab. Other statements log their
                // update count.
                if (SQLstatement.execute(sql)) {
                    ResultSet result = SQLstatement.getResultSet();
                    ResultSetMetaData meta = result.getMetaData();
                    String[] header = new String[meta.getColumnCount()];
                    for (int i = 0; i < header.length; i++) {
                        header[i] = meta.getColumnLabel(i + 1);
                    }
                    List rows = new ArrayList();
                    while (result.next()) {
                        List row = new ArrayList();
                        for (int i = 0; i < header.length; i++) {
                            row.add(result.getString(i + 1));
                        }
                        rows.add(row);
                    }
                    JTable table = new JTable();
                    setTableRows(table, header, rows);
                    jTabbedPaneResults.addTab(DbUility.getQueryTabName(sql), new JScrollPane(table));
                } else {
                    LogMessage.setLogMessage(SQLstatement.getUpdateCount() + " row(s) affected.");
                }
            } catch (SQLException ex) {
                ShowMsg.Error(this, ex.getMessage());
                // The first error stops the run. Statements before it have already run, and their
                // result tabs stay.
                return false;
            }
        }
        return true;
    }

    /* ---------------- Host and help ---------------- */

    void showHost() {
        // The list order must match HOST_TABS and HOST_HEADERS. The server version shown in the
        // label is looked up in the global variables list, at index 2.
        List[] lists = {databaseSQL.getProcesses(), databaseSQL.getSessionVariables(), databaseSQL.getGlobalVariables(),
            databaseSQL.getSessionStatus(), databaseSQL.getGlobalStatus(), databaseSQL.getEngines(),
            databaseSQL.getCharsets(), databaseSQL.getCollations()};
        for (int i = 0; i < lists.length; i++) {
            setTableRows(jTablesHost[i], HOST_HEADERS[i], lists[i]);
        }
        jLabelHost.setText("User: " + databaseSQL.getCurrentUser() + "   Server collation: " + databaseSQL.getServerCollation()
                + "   Version: " + DbUility.getGlobalVariable("version", lists[2]));
    }

    void askFlush() {
        // Each checked box adds a "FLUSH" statement with its name. Every component in the panel is
        // a check box. With nothing checked, Flush is given an empty list.
        String[] names = {"HOSTS", "LOGS", "PRIVILEGES", "STATUS", "TABLES"};
        JPanel panel = new JPanel(new java.awt.GridLayout(0, 1));
        for (String name : names) {
            panel.add(new JCheckBox(name));
        }
        if (JOptionPane.showConfirmDialog(this, panel, "Flush", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            List ddllist = new ArrayList();
            for (java.awt.Component box : panel.getComponents()) {
                if (((JCheckBox) box).isSelected()) {
                    ddllist.add("FLUSH " + ((JCheckBox) box).getText());
                }
            }
            databaseSQL.Flush(ddllist);
        }
    }

    void showHelpCategories() {
        // Element 0 of each category row is shown; element 1 is kept in helpCategories for
        // showHelpTopics.
        helpCategories = databaseSQL.getMySQLHelpCategory();
        String[] names = new String[helpCategories.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = (String) ((List) helpCategories.get(i)).get(0);
        }
        jListHelpCategories.setListData(names);
    }

    void showHelpTopics(int category) {
        if (category >= 0) {
            // -1 means no category is selected, and nothing changes. Otherwise element 1 of the
            // chosen category row is its id.
            String id = (String) ((List) helpCategories.get(category)).get(1);
            jListHelpTopics.setListData((String[]) databaseSQL.getMySQLHelpCategoryItem(id).toArray(new String[0]));
        }
    }

    void showHelpTopic(String name) {
        if (name != null) {
            List topic = databaseSQL.getMySQLHelpTopic(name);
            // Element 0 of the topic is its description and element 1 its example. An empty result
            // clears the pane.
            jTextPaneHelp.setText(topic.isEmpty() ? "" : topic.get(0) + "\n\nExample :\n" + topic.get(1));
            jTextPaneHelp.setCaretPosition(0);
        }
    }

    /* ---------------- Other windows ---------------- */

    void openVFPE(int index) {
        // index 0 to 3 opens views, functions, procedures or events, as in the Database menu.
        // Afterwards showDatabase refreshes the counts and the tables.
        if (getDatabaseName() != null) {
            VFPE vfpe = new VFPE(this, true, index);
            vfpe.setDatabaseName(getDatabaseName());
            vfpe.setLocationRelativeTo(this);
            vfpe.setVisible(true);
            showDatabase();
        }
    }

    void openDiagram() {
        if (getDatabaseName() != null) {
            Diagram diagram = new Diagram(this, true, getDatabaseName());
            diagram.setLocationRelativeTo(this);
            diagram.setVisible(true);
        }
    }

    void openMaintenance(int index) {
        Maintenance maintenance = new Maintenance(this, true, index);
        maintenance.setLocationRelativeTo(this);
        maintenance.setVisible(true);
        // Maintenance can change any database, so the whole database list is rebuilt after it
        // closes.
        showDatabases();
    }

    void openUserManager() {
        UserManager usermanager = new UserManager(this, true);
        usermanager.setLocationRelativeTo(this);
        usermanager.setVisible(true);
    }

    /* ---------------- Export and import ---------------- */

    void openExport() {
        // Without a database list there is nothing to offer, so nothing opens. The current
        // database is preselected and every option starts checked.
        List databases = databaseSQL.getDatabasesNameAll();
        if (databases == null) {
            return;
        }
        JList<Object> jListExport = new JList<>(databases.toArray());
        jListExport.setSelectedValue(getDatabaseName(), true);
        String[] options = {"Drop databases", "Create databases", "Drop tables", "Create tables", "Triggers",
            "Views, functions, procedures, events"};
        JPanel panel = new JPanel(new java.awt.GridLayout(0, 1));
        for (String option : options) {
            JCheckBox box = new JCheckBox(option, true);
            panel.add(box);
        }
        JComboBox<String> jComboBoxData = new JComboBox<>(new String[]{"INSERT", "INSERT IGNORE", "REPLACE", "NO DATA"});
        // The combo is added after the check boxes, so panel components 0 to 5 are the boxes in
        // the order of options, which the loop below relies on.
        panel.add(jComboBoxData);
        JPanel jPanelExport = new JPanel(new BorderLayout());
        jPanelExport.add(new JScrollPane(jListExport), BorderLayout.CENTER);
        jPanelExport.add(panel, BorderLayout.EAST);
        JFileChooser chooser = new JFileChooser();
        // The file chooser opens only after the first dialog is confirmed, because of the
        // short-circuit. Both must be confirmed before export runs.
        if (JOptionPane.showConfirmDialog(this, jPanelExport, "Export", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION
                && chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            boolean[] selected = new boolean[options.length];
            for (int i = 0; i < options.length; i++) {
                selected[i] = ((JCheckBox) panel.getComponent(i)).isSelected();
            }
            export(jListExport.getSelectedValuesList(), selected, (String) jComboBoxData.getSelectedItem(),
                    chooser.getSelectedFile().getPath());
        }
    }

    /**
     * options: drop and create databases, drop and create tables, triggers, views/functions/
     * procedures/events.
     */
    boolean export(List databases, boolean[] options, String data, String filename) {
        // The output format is fixed to SQL. The result only controls the log message and the
        // return value.
        ExportSQL exportSQL = new ExportSQL();
        exportSQL.setDatabases(databases);
        exportSQL.setDatabasesDrop(options[0]);
        exportSQL.setDatabasesCreate(options[1]);
        exportSQL.setTablesDrop(options[2]);
        exportSQL.setTablesCreate(options[3]);
        exportSQL.setTriggersCreate(options[4]);
        exportSQL.setVfpeCreate(options[5]);
        exportSQL.setData(data);
        exportSQL.setOutputFormat("SQL");
        exportSQL.setFileName(filename);
        boolean done = exportSQL.export2File();
        LogMessage.setLogMessage(done ? "Exported to " + filename + "." : "Export to " + filename + " failed.");
        return done;
    }

    void openImport() {
        JFileChooser chooser = new JFileChooser();
        // The filter only narrows what the chooser lists; any selected file is still passed on.
        chooser.setFileFilter(new javax.swing.filechooser.FileNameExtensionFilter("SQL files", "sql"));
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            importFile(chooser.getSelectedFile());
        }
    }

    boolean importFile(File file) {
        // The script runs against the selected database, which may be null when none is selected.
        // The database list is rebuilt afterwards whether or not the import finished.
        boolean done = new ImportSQL().executeSqlScript2(getDatabaseName(), file.getPath());
        LogMessage.setLogMessage(done ? "Imported " + file.getPath() + "." : "Import of " + file.getPath() + " stopped.");
        showDatabases();
        return done;
    }

    // Variables declaration - do not modify
    JList<String> jListDatabases;
    JList<String> jListTables;
    javax.swing.JTabbedPane jTabbedPaneMain;
    javax.swing.JLabel jLabelDatabaseCounts;
    JTable jTableDatabase;
    javax.swing.JTabbedPane jTabbedPaneTable;
    JTable jTableColumns;
    JTable jTableIndexes;
    JTable jTableForeignKeys;
    JTable jTableOptions;
    JTable jTableTriggers;
    JTable jTableData;
    javax.swing.JLabel jLabelPage;
    javax.swing.JTextPane jTextPaneQuery;
    javax.swing.JTabbedPane jTabbedPaneResults;
    javax.swing.JLabel jLabelHost;
    javax.swing.JTabbedPane jTabbedPaneHost;
    JTable[] jTablesHost;
    JList<String> jListHelpCategories;
    JList<String> jListHelpTopics;
    javax.swing.JTextPane jTextPaneHelp;
    javax.swing.JTabbedPane jTabbedPaneLog;
    javax.swing.JTextPane jTextPaneLog;
    javax.swing.JTextPane jTextPaneSQLMonitor;
    JPopupMenu jPopupMenuTable;
    JPopupMenu jPopupMenuEditor;
    javax.swing.JMenuBar jMenuBar;
    // End of variables declaration
}
