/*
 * A dialog that builds a CREATE FUNCTION or CREATE PROCEDURE statement from a form and runs it
 * against a database. The caller sets the database name and, when editing, the current values; the
 * setters fill both the stored fields and the widgets. The DDL tab rebuilds the statement from the
 * widgets each time it is shown. Save validates the form, runs the statement, copies the widgets
 * into the fields and sets returnValue to 1. When editing, the routine is first dropped under the
 * name last given to setFunctionName, so that setter must be called before Save.
 */
package meldafen.gui;

import java.util.List;

import meldafen.sql.DatabaseSQL;
import meldafen.utility.Clipboard;
import meldafen.utility.ShowMsg;
import meldafen.utility.SyntaxDocument;

/**
 * Adds (op true) or changes (op false) a stored function. A changed function is dropped and
 * created again. CreateProcedures uses the same form without RETURNS.
 */
public class CreateFunctions extends javax.swing.JDialog {

    /**
     * These underscore forms fill the data access combo; createDDL turns the underscores into
     * spaces, so READS_SQL_DATA becomes READS SQL DATA.
     */
    static final String[] DATA_ACCESS = {"CONTAINS_SQL", "NO_SQL", "READS_SQL_DATA", "MODIFIES_SQL_DATA"};

    /**
     * true adds a new routine and false edits one; in edit mode save drops the old routine before
     * creating it again.
     */
    boolean operation;
    /** "FUNCTION" or "PROCEDURE". */
    String Routine;
    /**
     * Passed unchanged to every DatabaseSQL call in save, so it must be set before Save is
     * pressed.
     */
    String DatabaseName;

    /**
     * These hold the setters' values before editing and the saved values after a successful Save;
     * createDDL reads the widgets, not these fields.
     */
    String FunctionName;
    String Parameters;
    String Definer;
    String Deterministic;
    String Security;
    String DataAccess;
    String Returns;
    String Body;
    String Comment;

    /**
     * -1 until a save succeeds and 1 afterwards.
     */
    int returnValue = -1;

    public CreateFunctions(java.awt.Dialog parent, boolean modal, boolean op) {
        this(parent, modal, op, "FUNCTION");
    }

    /**
     * Package-private so CreateProcedures can pass PROCEDURE; save and createDDL compare with
     * equals, so anything other than exactly FUNCTION is handled as a procedure.
     */
    CreateFunctions(java.awt.Dialog parent, boolean modal, boolean op, String routine) {
        super(parent, modal);
        operation = op;
        Routine = routine;
        initComponents();
        // Turns FUNCTION into Function for the title and the error messages; an empty routine
        // string would throw here.
        String name = Routine.charAt(0) + Routine.substring(1).toLowerCase();
        setTitle((operation ? "Add " : "Edit ") + name);
        // Only functions have a return type, so the label and field are hidden for procedures, and
        // createDDL adds no RETURNS for them.
        jLabelReturns.setVisible(Routine.equals("FUNCTION"));
        jTextFieldReturns.setVisible(Routine.equals("FUNCTION"));

        // This runs a database query while the dialog is being built, so a connection must already
        // be open; the combo is editable, so a definer outside the list can be typed.
        setDefinerCB(jComboBoxDefiner);

        // A new document drops any text, so the body is set after it.
        jTextPaneBody.setStyledDocument(new SyntaxDocument());
        jTextPaneBody.setText("BEGIN\n\n\nEND");
        // The DDL pane gets its own highlighting document; its text is only filled when the DDL
        // tab is shown.
        jTextPaneDDL.setStyledDocument(new SyntaxDocument());
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jTabbedPane1 = new javax.swing.JTabbedPane();
        jTextFieldName = new javax.swing.JTextField();
        jTextFieldParameters = new javax.swing.JTextField();
        jLabelReturns = new javax.swing.JLabel("Returns :");
        jTextFieldReturns = new javax.swing.JTextField();
        jComboBoxDefiner = new javax.swing.JComboBox<>();
        jCheckBoxDeterministic = new javax.swing.JCheckBox("Deterministic");
        jComboBoxSecurity = new javax.swing.JComboBox<>(new String[]{"DEFINER", "INVOKER"});
        jComboBoxDataAccess = new javax.swing.JComboBox<>(DATA_ACCESS);
        jTextFieldComment = new javax.swing.JTextField();
        jTextPaneBody = new javax.swing.JTextPane();
        jTextPaneDDL = new javax.swing.JTextPane();
        javax.swing.JButton jButtonCopyDDL = new javax.swing.JButton("Copy");
        javax.swing.JButton jButtonSave = new javax.swing.JButton("Save");
        javax.swing.JButton jButtonCancel = new javax.swing.JButton("Cancel");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        jComboBoxDefiner.setEditable(true);

        javax.swing.JPanel jPanelFields = new javax.swing.JPanel(new java.awt.GridLayout(0, 2, 4, 4));
        jPanelFields.add(new javax.swing.JLabel("Name :"));
        jPanelFields.add(jTextFieldName);
        jPanelFields.add(new javax.swing.JLabel("Parameters :"));
        jPanelFields.add(jTextFieldParameters);
        jPanelFields.add(jLabelReturns);
        jPanelFields.add(jTextFieldReturns);
        jPanelFields.add(new javax.swing.JLabel("Definer :"));
        jPanelFields.add(jComboBoxDefiner);
        jPanelFields.add(new javax.swing.JLabel("SQL Security :"));
        jPanelFields.add(jComboBoxSecurity);
        jPanelFields.add(new javax.swing.JLabel("Data Access :"));
        jPanelFields.add(jComboBoxDataAccess);
        jPanelFields.add(new javax.swing.JLabel("Comment :"));
        jPanelFields.add(jTextFieldComment);
        jPanelFields.add(jCheckBoxDeterministic);
        javax.swing.JPanel jPanelGeneral = new javax.swing.JPanel(new java.awt.BorderLayout(4, 4));
        jPanelGeneral.add(jPanelFields, java.awt.BorderLayout.NORTH);
        jPanelGeneral.add(new javax.swing.JScrollPane(jTextPaneBody), java.awt.BorderLayout.CENTER);
        jTabbedPane1.addTab("General", jPanelGeneral);

        javax.swing.JPanel jPanelDDL = new javax.swing.JPanel(new java.awt.BorderLayout());
        jPanelDDL.add(jButtonCopyDDL, java.awt.BorderLayout.NORTH);
        jPanelDDL.add(new javax.swing.JScrollPane(jTextPaneDDL), java.awt.BorderLayout.CENTER);
        // Rebuilding on componentShown keeps the DDL in step with edits made on the General tab;
        // moving the caret back to 0 keeps the CREATE line in view.
        jPanelDDL.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jTextPaneDDL.setText(createDDL());
                jTextPaneDDL.setCaretPosition(0);
            }
        });
        jTabbedPane1.addTab("DDL", jPanelDDL);

        // Copies the DDL pane as it stands, which is the statement as of the last time the DDL tab
        // was opened.
        jButtonCopyDDL.addActionListener(evt -> Clipboard.copyToClipboard(jTextPaneDDL.getText()));
        jButtonSave.addActionListener(evt -> jButtonSaveActionPerformed());
        jButtonCancel.addActionListener(evt -> dispose());

        javax.swing.JPanel jPanelButtons = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        jPanelButtons.add(jButtonSave);
        jPanelButtons.add(jButtonCancel);
        jTabbedPane1.setPreferredSize(new java.awt.Dimension(560, 460));
        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);
        getContentPane().add(jPanelButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>

    /**
     * Name is checked first, then body. On a failed database call the dialog stays open.
     */
    void jButtonSaveActionPerformed() {
        String name = Routine.charAt(0) + Routine.substring(1).toLowerCase();
        if (jTextFieldName.getText().isEmpty()) {
            ShowMsg.Error(null, name + " Name cannot be empty!");
        } else if (jTextPaneBody.getText().isEmpty()) {
            ShowMsg.Error(null, "Body cannot be empty!");
        } else if (save()) {
            setData();
            returnValue = 1;
            dispose();
        }
    }

    /**
     * The server's CREATE form; the definer "user@host" is quoted as 'user'@'host', CURRENT_USER
     * stays bare.
     */
    String createDDL() {
        // Example: definer root@localhost, name my`f, parameters x INT, returns INT, deterministic
        // unticked, READS_SQL_DATA, DEFINER and comment it's give CREATE DEFINER =
        // 'root'@'localhost' FUNCTION `my``f`(x INT) RETURNS INT, then NOT DETERMINISTIC, READS
        // SQL DATA, SQL SECURITY DEFINER and COMMENT 'it''s' on their own lines, followed by the
        // body.
        String ddl = "CREATE " + getDefinerClause((String) jComboBoxDefiner.getSelectedItem());
        // Doubling each backtick keeps a name containing one inside the quoted identifier; the
        // parameters go in verbatim.
        ddl += Routine + " `" + jTextFieldName.getText().replace("`", "``") + "`(" + jTextFieldParameters.getText() + ")";
        if (Routine.equals("FUNCTION")) {
            ddl += " RETURNS " + jTextFieldReturns.getText();
        }
        ddl += "\n\t " + (jCheckBoxDeterministic.isSelected() ? "" : "NOT ") + "DETERMINISTIC\n";
        ddl += "\t " + ((String) jComboBoxDataAccess.getSelectedItem()).replace('_', ' ') + "\n";
        ddl += "\t SQL SECURITY " + jComboBoxSecurity.getSelectedItem() + "\n";
        ddl += "\t COMMENT '" + jTextFieldComment.getText().replace("'", "''") + "'\n";
        return ddl + jTextPaneBody.getText();
    }

    /**
     * CURRENT_USER first, then every account as user@host.
     */
    static void setDefinerCB(javax.swing.JComboBox<String> combobox) {
        // CURRENT_USER is added to the empty combo first, so it becomes the initial selection.
        combobox.addItem("CURRENT_USER");
        // Each account is cast to String and added as it is; getDefinerClause later expects the
        // user@host form.
        List userlist = new DatabaseSQL().getUserAccounts();
        for (int i = 0; i < userlist.size(); i++) {
            combobox.addItem((String) userlist.get(i));
        }
    }

    /**
     * "user@host" gives DEFINER = 'user'@'host', CURRENT_USER stays bare, anything else adds no
     * clause.
     */
    static String getDefinerClause(String definer) {
        // Example: app@% splits into two tokens and gives DEFINER = 'app'@'%'. A text with no @
        // gives one token, and user@ also gives one because split drops the trailing empty token.
        // Two @ signs give three tokens. In all of these cases the result is an empty clause.
        String[] tokens = definer.split("[@]");
        if (definer.equals("CURRENT_USER")) {
            return "DEFINER = CURRENT_USER ";
        } else if (tokens.length == 2) {
            return "DEFINER = '" + tokens[0] + "'@'" + tokens[1] + "' ";
        }
        return "";
    }

    private boolean save() {
        DatabaseSQL databaseSQL = new DatabaseSQL();
        if (Routine.equals("FUNCTION")) {
            // Short-circuit: when adding, operation is true and no drop runs. When editing, the
            // routine named by FunctionName, which is still the old name, is dropped, and the
            // create runs only if the drop succeeded.
            return (operation || databaseSQL.dropFunctions(DatabaseName, FunctionName))
                    && databaseSQL.createFunctions(DatabaseName, createDDL());
        }
        return (operation || databaseSQL.dropProcedures(DatabaseName, FunctionName))
                && databaseSQL.createProcedures(DatabaseName, createDDL());
    }

    /**
     * After a save the getters give what was written, in the server's own forms.
     */
    private void setData() {
        // Deterministic is stored as YES or NO, the same form that setDeterministic reads back.
        FunctionName = jTextFieldName.getText();
        Parameters = jTextFieldParameters.getText();
        Definer = (String) jComboBoxDefiner.getSelectedItem();
        Deterministic = jCheckBoxDeterministic.isSelected() ? "YES" : "NO";
        Security = (String) jComboBoxSecurity.getSelectedItem();
        DataAccess = (String) jComboBoxDataAccess.getSelectedItem();
        Returns = jTextFieldReturns.getText();
        Body = jTextPaneBody.getText();
        Comment = jTextFieldComment.getText();
    }

    public void setDatabaseName(String DatabaseName) {
        this.DatabaseName = DatabaseName;
    }

    public int getReturnValue() {
        return returnValue;
    }

    public String getFunctionName() {
        return FunctionName;
    }

    public void setFunctionName(String FunctionName) {
        this.FunctionName = FunctionName;
        // This also records the name that save drops when editing; it stays the old name until a
        // save succeeds, even if the name field is changed.
        jTextFieldName.setText(FunctionName);
    }

    public String getParameters() {
        return Parameters;
    }

    public void setParameters(String Parameters) {
        this.Parameters = Parameters;
        jTextFieldParameters.setText(Parameters);
    }

    public String getDefiner() {
        return Definer;
    }

    public void setDefiner(String Definer) {
        this.Definer = Definer;
        // In the editable definer combo, a value not in the list is still shown as the selection.
        jComboBoxDefiner.setSelectedItem(Definer);
    }

    public String getDeterministic() {
        return Deterministic;
    }

    public void setDeterministic(String Deterministic) {
        this.Deterministic = Deterministic;
        // Any value other than exactly YES, null included, leaves the box unticked.
        jCheckBoxDeterministic.setSelected("YES".equals(Deterministic));
    }

    public String getSecurity() {
        return Security;
    }

    public void setSecurity(String Security) {
        this.Security = Security;
        // The combo is not editable, so a value other than DEFINER or INVOKER leaves the selection
        // unchanged.
        jComboBoxSecurity.setSelectedItem(Security);
    }

    public String getDataAccess() {
        return DataAccess;
    }

    public void setDataAccess(String DataAccess) {
        this.DataAccess = DataAccess;
        // Expects the underscore form used in DATA_ACCESS; because the combo is not editable, any
        // other value leaves the selection as it was.
        jComboBoxDataAccess.setSelectedItem(DataAccess);
    }

    public String getReturns() {
        return Returns;
    }

    public void setReturns(String Returns) {
        this.Returns = Returns;
        jTextFieldReturns.setText(Returns);
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String Body) {
        this.Body = Body;
        // Replaces the BEGIN/END template that the constructor put into the body.
        jTextPaneBody.setText(Body);
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
        jTextFieldComment.setText(Comment);
    }

    // Variables declaration - do not modify
    javax.swing.JTabbedPane jTabbedPane1;
    javax.swing.JTextField jTextFieldName;
    javax.swing.JTextField jTextFieldParameters;
    javax.swing.JLabel jLabelReturns;
    javax.swing.JTextField jTextFieldReturns;
    javax.swing.JComboBox<String> jComboBoxDefiner;
    javax.swing.JCheckBox jCheckBoxDeterministic;
    javax.swing.JComboBox<String> jComboBoxSecurity;
    javax.swing.JComboBox<String> jComboBoxDataAccess;
    javax.swing.JTextField jTextFieldComment;
    javax.swing.JTextPane jTextPaneBody;
    javax.swing.JTextPane jTextPaneDDL;
    // End of variables declaration
}
