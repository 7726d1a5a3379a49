/*
 * Builds a CREATE VIEW or ALTER VIEW statement from the form and runs it through DatabaseSQL, in a
 * dialog. The caller sets the database name and the view's current values through the setters,
 * which also fill the fields, then shows the dialog. When it closes, the caller reads
 * getReturnValue and the getters. Save checks the name and the definition, renames the view first
 * when an edited view's name changed, and then runs the statement. Only after a successful run
 * does setData copy the field values back into the String fields, so the getters report what was
 * sent to the server.
 */
package meldafen.gui;

import meldafen.sql.DatabaseSQL;
import meldafen.utility.Clipboard;
import meldafen.utility.DbUility;
import meldafen.utility.ShowMsg;
import meldafen.utility.SyntaxDocument;

/**
 * Adds (op true) or changes (op false) a view. A changed view is renamed when its name changed,
 * then altered.
 */
public class CreateViews extends javax.swing.JDialog {

    /**
     * True for adding, false for editing. It selects CREATE or ALTER in createViewDDL and decides
     * whether save considers a rename.
     */
    boolean operation;
    /**
     * Passed to renameTableView and createViews in save, so it must be set through setDatabaseName
     * before Save is pressed.
     */
    String DatabaseName;

    /**
     * The name the view has on the server, as far as this dialog knows. In edit mode save compares
     * it with the Name field, so setViewName must have been called before saving.
     */
    String ViewName;
    /**
     * These hold the values given to the setters until a save succeeds, when setData overwrites
     * them. The getters return these stored values, never the live field contents.
     */
    String Algorithm;
    String Definer;
    String Security;
    String CheckOptions;
    String Definition;

    /**
     * -1 until a save succeeds and 1 afterwards.
     */
    int returnValue = -1;

    /**
     * initComponents must run before anything else here, because the combo box and the panes used
     * below are created there.
     */
    public CreateViews(java.awt.Dialog parent, boolean modal, boolean op) {
        super(parent, modal);
        operation = op;
        initComponents();
        setTitle(operation ? "Add View" : "Edit View");

        // The Definer combo is filled here, before the caller can call setDefiner, so the caller's
        // value can be selected from the list.
        CreateFunctions.setDefinerCB(jComboBoxDefiner);
        jTextPaneDefinition.setStyledDocument(new SyntaxDocument());
        jTextPaneDDL.setStyledDocument(new SyntaxDocument());
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jTabbedPane1 = new javax.swing.JTabbedPane();
        jTextFieldName = new javax.swing.JTextField();
        // These three combos are not editable, so setAlgorithm, setSecurity or setCheckOptions
        // with a value outside these lists leaves the current selection unchanged.
        jComboBoxAlgorithm = new javax.swing.JComboBox<>(new String[]{"UNDEFINED", "MERGE", "TEMPTABLE"});
        jComboBoxDefiner = new javax.swing.JComboBox<>();
        jComboBoxSecurity = new javax.swing.JComboBox<>(new String[]{"DEFINER", "INVOKER"});
        jComboBoxCheckOptions = new javax.swing.JComboBox<>(new String[]{"NONE", "CASCADED", "LOCAL"});
        jTextPaneDefinition = new javax.swing.JTextPane();
        jTextPaneDDL = new javax.swing.JTextPane();
        javax.swing.JButton jButtonCopyDDL = new javax.swing.JButton("Copy");
        javax.swing.JButton jButtonSave = new javax.swing.JButton("Save");
        javax.swing.JButton jButtonCancel = new javax.swing.JButton("Cancel");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Because the Definer combo is editable, setSelectedItem accepts a definer that
        // CreateFunctions.setDefinerCB did not list, and the user can type one.
        jComboBoxDefiner.setEditable(true);

        javax.swing.JPanel jPanelFields = new javax.swing.JPanel(new java.awt.GridLayout(0, 2, 4, 4));
        jPanelFields.add(new javax.swing.JLabel("Name :"));
        jPanelFields.add(jTextFieldName);
        jPanelFields.add(new javax.swing.JLabel("Algorithm :"));
        jPanelFields.add(jComboBoxAlgorithm);
        jPanelFields.add(new javax.swing.JLabel("Definer :"));
        jPanelFields.add(jComboBoxDefiner);
        jPanelFields.add(new javax.swing.JLabel("SQL Security :"));
        jPanelFields.add(jComboBoxSecurity);
        jPanelFields.add(new javax.swing.JLabel("Check Option :"));
        jPanelFields.add(jComboBoxCheckOptions);
        javax.swing.JPanel jPanelGeneral = new javax.swing.JPanel(new java.awt.BorderLayout(4, 4));
        jPanelGeneral.add(jPanelFields, java.awt.BorderLayout.NORTH);
        jPanelGeneral.add(new javax.swing.JScrollPane(jTextPaneDefinition), java.awt.BorderLayout.CENTER);
        jTabbedPane1.addTab("General", jPanelGeneral);

        javax.swing.JPanel jPanelDDL = new javax.swing.JPanel(new java.awt.BorderLayout());
        jPanelDDL.add(jButtonCopyDDL, java.awt.BorderLayout.NORTH);
        jPanelDDL.add(new javax.swing.JScrollPane(jTextPaneDDL), java.awt.BorderLayout.CENTER);
        // The DDL text is rebuilt each time the DDL tab becomes visible, so it reflects any field
        // edits made since. The caret is reset so that the start of the statement is in view.
        jPanelDDL.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jTextPaneDDL.setText(createViewDDL(operation));
                jTextPaneDDL.setCaretPosition(0);
            }
        });
        jTabbedPane1.addTab("DDL", jPanelDDL);

        // Copies whatever the DDL pane holds at that moment, including any edits typed into it.
        // Save never reads this pane and always rebuilds the statement from the fields.
        jButtonCopyDDL.addActionListener(evt -> Clipboard.copyToClipboard(jTextPaneDDL.getText()));
        jButtonSave.addActionListener(evt -> jButtonSaveActionPerformed());
        jButtonCancel.addActionListener(evt -> dispose());

        javax.swing.JPanel jPanelButtons = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        jPanelButtons.add(jButtonSave);
        jPanelButtons.add(jButtonCancel);
        jTabbedPane1.setPreferredSize(new java.awt.Dimension(560, 420));
        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);
        getContentPane().add(jPanelButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>

    /**
     * The checks run in order: name, then definition, then the server call. A failed save leaves
     * the dialog open with returnValue still -1. Only a raw empty string is rejected, so text made
     * only of spaces gets through.
     */
    void jButtonSaveActionPerformed() {
        if (jTextFieldName.getText().isEmpty()) {
            ShowMsg.Error(null, "View Name cannot be empty!");
        } else if (jTextPaneDefinition.getText().isEmpty()) {
            ShowMsg.Error(null, "Definition cannot be empty!");
        } else if (save()) {
            setData();
            returnValue = 1;
            dispose();
        }
    }

    /**
     * CREATE (op true) or ALTER of the view under the name in the Name field.
     */
    String createViewDDL(boolean op) {
        // Example with op true, MERGE, security DEFINER, no check option and the name my`v:
        // "CREATE ALGORITHM = MERGE " plus the definer clause plus "SQL SECURITY DEFINER\nVIEW
        // `my``v` AS ...". The backtick in the name is doubled so it cannot close the quoted
        // identifier.
        String ddl = (op ? "CREATE " : "ALTER ") + "ALGORITHM = " + jComboBoxAlgorithm.getSelectedItem() + " ";
        // The clause is appended exactly as CreateFunctions.getDefinerClause returns it; this
        // method adds no separator before or after it.
        ddl += CreateFunctions.getDefinerClause((String) jComboBoxDefiner.getSelectedItem());
        ddl += "SQL SECURITY " + jComboBoxSecurity.getSelectedItem() + "\n";
        // setDefinition shows the stored definition through formatViewsDefinition, and here the
        // pane text goes through unformatViewsDefinition before it is appended.
        ddl += "VIEW `" + jTextFieldName.getText().replace("`", "``") + "` AS " + DbUility.unformatViewsDefinition(jTextPaneDefinition.getText());
        // With NONE no clause is added. CASCADED, for example, adds "\nWITH CASCADED CHECK
        // OPTION".
        if (!jComboBoxCheckOptions.getSelectedItem().equals("NONE")) {
            ddl += "\nWITH " + jComboBoxCheckOptions.getSelectedItem() + " CHECK OPTION";
        }
        return ddl;
    }

    private boolean save() {
        DatabaseSQL databaseSQL = new DatabaseSQL();
        // A rename happens only in edit mode and only when the Name field differs from ViewName.
        // In add mode the statement runs directly. When the rename fails, the method returns
        // before any ALTER runs.
        if (!operation && !ViewName.equals(jTextFieldName.getText())) {
            if (!databaseSQL.renameTableView(DatabaseName, ViewName, jTextFieldName.getText())) {
                return false;
            }
            // The view now stands under the new name, also when the ALTER below fails.
            ViewName = jTextFieldName.getText();
        }
        // In edit mode the ALTER names the view from the Name field, so after a rename it targets
        // the new name.
        return databaseSQL.createViews(DatabaseName, createViewDDL(operation));
    }

    /**
     * Runs only after a successful save. It copies the fields into the String fields; Definition
     * is stored in its unformatted form, the same text that went into the statement.
     */
    private void setData() {
        ViewName = jTextFieldName.getText();
        Algorithm = (String) jComboBoxAlgorithm.getSelectedItem();
        Definer = (String) jComboBoxDefiner.getSelectedItem();
        Security = (String) jComboBoxSecurity.getSelectedItem();
        CheckOptions = (String) jComboBoxCheckOptions.getSelectedItem();
        Definition = DbUility.unformatViewsDefinition(jTextPaneDefinition.getText());
    }

    public void setDatabaseName(String DatabaseName) {
        this.DatabaseName = DatabaseName;
    }

    /**
     * -1 when the dialog was cancelled or closed, or when every save failed; 1 after a save
     * succeeded.
     */
    public int getReturnValue() {
        return returnValue;
    }

    public String getViewName() {
        return ViewName;
    }

    /**
     * Each setter stores the value and also shows it in its field. For setViewName this also sets
     * the name that save compares against to detect a rename.
     */
    public void setViewName(String ViewName) {
        this.ViewName = ViewName;
        jTextFieldName.setText(ViewName);
    }

    public String getAlgorithm() {
        return Algorithm;
    }

    public void setAlgorithm(String Algorithm) {
        this.Algorithm = Algorithm;
        jComboBoxAlgorithm.setSelectedItem(Algorithm);
    }

    public String getDefiner() {
        return Definer;
    }

    public void setDefiner(String Definer) {
        this.Definer = Definer;
        jComboBoxDefiner.setSelectedItem(Definer);
    }

    public String getSecurity() {
        return Security;
    }

    public void setSecurity(String Security) {
        this.Security = Security;
        jComboBoxSecurity.setSelectedItem(Security);
    }

    public String getCheckOptions() {
        return CheckOptions;
    }

    public void setCheckOptions(String CheckOptions) {
        this.CheckOptions = CheckOptions;
        jComboBoxCheckOptions.setSelectedItem(CheckOptions);
    }

    public String getDefinition() {
        return Definition;
    }

    /**
     * The raw definition is stored as given, while the pane shows the formatted form. setData
     * later stores the pane text unformatted again.
     */
    public void setDefinition(String Definition) {
        this.Definition = Definition;
        jTextPaneDefinition.setText(DbUility.formatViewsDefinition(Definition));
    }

    // Variables declaration - do not modify
    javax.swing.JTabbedPane jTabbedPane1;
    javax.swing.JTextField jTextFieldName;
    javax.swing.JComboBox<String> jComboBoxAlgorithm;
    javax.swing.JComboBox<String> jComboBoxDefiner;
    javax.swing.JComboBox<String> jComboBoxSecurity;
    javax.swing.JComboBox<String> jComboBoxCheckOptions;
    javax.swing.JTextPane jTextPaneDefinition;
    javax.swing.JTextPane jTextPaneDDL;
    // End of variables declaration
}
