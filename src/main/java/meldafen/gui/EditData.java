/*
 * Shows a modal dialog with one input control per column of a database table, chosen by the
 * column's SQL type, and on Save turns the entered values into an INSERT IGNORE or UPDATE
 * statement that DatabaseSQL runs. Before showing it, the caller sets the database name, table
 * name and column names (and, to edit, the row values), then calls setPopulateEditPane. Save
 * copies each control's text into TableEditData in column order, builds the SQL from it, stores
 * the outcome in ReturnValue and, on success, replaces TableData with the edited values and
 * closes. The column-structure list, control list, column-name list and both data lists are read
 * by the same index i, so the code relies on position i naming the same column in each.
 */
package meldafen.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import meldafen.comp.JDateChoser;
import meldafen.sql.DatabaseSQL;
import meldafen.utility.DbUility;

public class EditData extends javax.swing.JDialog{


	/**
	 * Set once by the constructor: true sends Save down the insert path, false down the update
	 * path.
	 */
	boolean operation;

	/**
	 * Used both to fetch the column structure and to qualify the table name inside backquotes in
	 * the generated SQL.
	 */
	String DatabaseName;

	String TableName;

	/**
	 * Return Value
	 * -1 is the value before saving
	 * 0 is insert or update fail
	 * 1 is insert or update success
	 * 2 is no record was inserted or updated
	 */
	int ReturnValue = -1;

	/** All Information from the Table Editing */
    List TableColumnName;
    /**
     * Current row values as strings in column order; null means no row is shown, so every control
     * starts empty, and after a successful save it holds the saved values.
     */
    List TableData;
	/**
	 * Rebuilt from the controls on every Save, in column order, with "" for an ENUM or SET control
	 * that has no selection.
	 */
	List TableEditData;
    /**
     * Controls in column order; the component class depends on the column type, and
     * getTableEditData picks its cast with the same type tests, so both branch chains must stay in
     * step.
     */
    List editcontrolList;
	/**
	 * One list per column, kept from setEditControl; entry 1 is the data type string tested
	 * against type names, and entry 8 supplies the tooltip and the value passed to
	 * DbUility.getColumnDataTypeValue.
	 */
	List colomnsstruclist;

	String KeyName;

	JTextField tfTemp = new JTextField();

	private javax.swing.JButton jButtonCancel;
	private javax.swing.JButton jButtonSave;
	private javax.swing.JPanel jPanelEdit;
	private javax.swing.JScrollPane jScrollPane1;

	/**
	 * Creates new dialog for inserting or editing data
	 * @param parent
	 * @param modal
	 * @param op true to insert, false to edit
	 */
	public EditData(java.awt.Frame parent, boolean modal, boolean op) {
		super(parent, modal);
		initComponents();

		operation = op;
		if(operation){
			this.setTitle("Insert Data");
		}else{
			this.setTitle("Edit Data");
		}
	}

	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		jScrollPane1 = new javax.swing.JScrollPane();
        jPanelEdit = new javax.swing.JPanel();
		jButtonCancel = new javax.swing.JButton();
		jButtonSave = new javax.swing.JButton();

		// With DISPOSE_ON_CLOSE and application modality, setVisible(true) blocks the caller until
		// the dialog is disposed, so getReturnValue and getTableData are read after it returns.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);

        // Rows are added by populateEditPane; the pane sits in the scroll pane so a table with
        // many columns can scroll within the fixed 258-pixel height.
        jPanelEdit.setLayout(new java.awt.GridBagLayout());
        jScrollPane1.setViewportView(jPanelEdit);

		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCancelActionPerformed(evt);
            }
        });

		jButtonSave.setText("Save");
		jButtonSave.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSaveActionPerformed(evt);
            }
        });

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(jScrollPane1)
			.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
			.addGap(0, 464, Short.MAX_VALUE)
			.addComponent(jButtonSave, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
			.addGap(18, 18, 18)
			.addComponent(jButtonCancel)))
			.addContainerGap())
					);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addContainerGap()
			.addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 258, javax.swing.GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
			.addComponent(jButtonCancel)
			.addComponent(jButtonSave))
			.addContainerGap(20, Short.MAX_VALUE))
					);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
		// Closing without saving leaves ReturnValue at -1, or at 0 if an earlier Save failed.
		dispose();
	}//GEN-LAST:event_jButtonCancelActionPerformed

	private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSaveActionPerformed
		// A result of 0 keeps the dialog open so the values can be corrected; 1 and 2 both copy
		// the edited values into TableData and close.
		ReturnValue = insertUpdateData();
		if(ReturnValue>0){
			setInsertData();
			dispose();
		}
	}//GEN-LAST:event_jButtonSaveActionPerformed

	public void setDatabaseName(String DatabaseName){
		this.DatabaseName = DatabaseName;
	}

	public void setTableName(String TableName){
		this.TableName = TableName;
	}

	public int getReturnValue(){
		return ReturnValue;
	}

	public List getTableColumnName(){
		return TableColumnName;
	}

	public void setTableColumnName(List TableColumnName) {
		this.TableColumnName = TableColumnName;
	}

	public List getTableData(){
		return TableData;
	}

	public void setTableData(List TableData){
		this.TableData = TableData;
	}

	/**
	 * Must be called after setDatabaseName, setTableName, setTableColumnName and, for editing,
	 * setTableData, because setEditControl reads all of them.
	 */
	public void setPopulateEditPane(){
		populateEditPane();
	}

	private void populateEditPane(){
		Insets insets = new Insets(1, 2, 1, 2);
		
		// Controls are built first because the loop below takes them from editcontrolList by the
		// same index as the labels.
		setEditControl();

		// Labels go in grid column 0 with weight 0 and controls in column 1 with weight 1, so only
		// the controls widen with the dialog; the loop runs over the column names, so their count
		// must not exceed the structure list's.
		for(int i=0;i<TableColumnName.size();i++){
			JLabel lbl = new JLabel(String.format("<html><b>%s : </b></html>", TableColumnName.get(i)));
            this.jPanelEdit.add(lbl, createConstraints(0, i, 1, 0.0f, insets));
            this.jPanelEdit.add((Component)editcontrolList.get(i), createConstraints(1, i, 1, 1.0f, insets));
		}
	}

	/** This method is added for populate table information and set editing control */
	private void setEditControl(){

		DatabaseSQL databaseSQL = new DatabaseSQL();

		colomnsstruclist = databaseSQL.getColomnsStructure(DatabaseName, TableName);
		editcontrolList = new ArrayList();

		for(int i=0;i<colomnsstruclist.size();i++){
			ArrayList datalist = (ArrayList)colomnsstruclist.get(i);
			// Each test upper-cases the type, so letter case does not matter; a type matching none
			// of the names falls through to the plain text field at the end.
			String datatype = (String)datalist.get(1);

			if (datatype.toUpperCase().equals("TINYINT") || datatype.toUpperCase().equals("SMALLINT") || datatype.toUpperCase().equals("MEDIUMINT") ||
				datatype.toUpperCase().equals("INT") || datatype.toUpperCase().equals("BIGINT") ||
				datatype.toUpperCase().equals("BIT") || datatype.toUpperCase().equals("BOOLEAN") || datatype.toUpperCase().equals("SERIAL")) {
				
				// Pattern "#" has no grouping and no fraction part, so 1234 is shown as 1234, not
				// 1,234.
				String pattern = "#";
				NumberFormat nf = NumberFormat.getNumberInstance();
				
				DecimalFormat decimalFormat = (DecimalFormat) nf;
				decimalFormat.applyPattern(pattern);

				javax.swing.JFormattedTextField formattedtextfield = new javax.swing.JFormattedTextField(nf);
				formattedtextfield.setPreferredSize(new Dimension(120, 26));
				
				// When TableData is null (insert), the field starts empty.
				if(TableData!=null){
					formattedtextfield.setText((String)TableData.get(i));
				}
				
				// The tooltip text is entry 8 of the column's structure list.
				formattedtextfield.setToolTipText((String)datalist.get(8));
				editcontrolList.add(formattedtextfield);

			}else if(datatype.toUpperCase().equals("FLOAT") || datatype.toUpperCase().equals("DOUBLE") ||
					 	   datatype.toUpperCase().equals("REAL") || datatype.toUpperCase().equals("DECIMAL")){
				
				String pattern = "##0.###";
				// The decimal point that SQL takes, whatever the user's locale
				NumberFormat nf = NumberFormat.getNumberInstance(Locale.ROOT);
				
				nf.setMinimumFractionDigits(2);
				nf.setMaximumFractionDigits(2);
				
				DecimalFormat decimalFormat = (DecimalFormat) nf;
				// applyPattern replaces the fraction settings made just above with the pattern's
				// own (no minimum, at most three) and drops grouping; the next line then lifts the
				// maximum, so 12.50 is shown as 12.5 and 1234.5 never as 1,234.5.
				decimalFormat.applyPattern(pattern);
				// Every fraction digit the column holds stays, read as a BigDecimal
				decimalFormat.setMaximumFractionDigits(Integer.MAX_VALUE);
				decimalFormat.setParseBigDecimal(true);

				javax.swing.JFormattedTextField formattedtextfield = new javax.swing.JFormattedTextField(nf);
				formattedtextfield.setPreferredSize(new Dimension(120, 26));
				
				if(TableData!=null){
					formattedtextfield.setText((String)TableData.get(i));
				}
				formattedtextfield.setToolTipText((String)datalist.get(8));
				editcontrolList.add(formattedtextfield);

			}else if(datatype.toUpperCase().equals("TINYTEXT") || datatype.toUpperCase().equals("TEXT") || 
					 	   datatype.toUpperCase().equals("MEDIUMTEXT") || datatype.toUpperCase().equals("LONGTEXT")){
				// The scroll pane, not the text pane, goes into editcontrolList, so
				// getTableEditData unwraps it through the viewport.
				javax.swing.JScrollPane scrollpane = new javax.swing.JScrollPane();
				javax.swing.JTextPane textpane = new javax.swing.JTextPane();
				scrollpane.setViewportView(textpane);
				scrollpane.setPreferredSize(new Dimension(400, 70));
				
				if(TableData!=null){
					textpane.setText((String)TableData.get(i));
				}
				textpane.setToolTipText((String)datalist.get(8));
				editcontrolList.add(scrollpane);

			}else if(datatype.toUpperCase().equals("CHAR") || datatype.toUpperCase().equals("VARCHAR")) {
				JTextField textfield = new JTextField();
                // Width is ten pixels per unit of the returned number, clamped to 50..400: 30
                // gives 300, 3 gives 50, 100 gives 400; null keeps 200, and a non-integer string
                // makes parseInt throw NumberFormatException.
                String valstr = DbUility.getColumnDataTypeValue((String)datalist.get(8));
				int w = 200;
				if(valstr == null)
					w = 200;
				else{
					int val = Integer.parseInt(valstr);
					w = val * 10;
					if(w < 50) w = 50;
					else if(w > 400) w = 400;
				}
				textfield.setPreferredSize(new Dimension(w, 26));
				if(TableData!=null){
					textfield.setText((String)TableData.get(i));
				}
				textfield.setToolTipText((String)datalist.get(8));
				editcontrolList.add(textfield);

			}else if(datatype.toUpperCase().equals("DATETIME") || datatype.toUpperCase().equals("TIMESTAMP")) {

				// The four date and time branches differ only in the argument given to
				// JDateChoser: 0 for DATETIME and TIMESTAMP, 1 for DATE, 2 for TIME and 3 for
				// YEAR.
				JDateChoser jdt = new JDateChoser(0);
				if(TableData!=null){
					String dtm = (String)TableData.get(i);
					// The stored string is passed to the chooser unchanged.
					jdt.setText(dtm);
				}
				jdt.setToolTipText((String)datalist.get(8));
				editcontrolList.add(jdt);

			}else if(datatype.toUpperCase().equals("DATE")) {

				JDateChoser jdt = new JDateChoser(1);
				if(TableData!=null){
					String dtm = (String)TableData.get(i);
					jdt.setText(dtm);
				}
				jdt.setToolTipText((String)datalist.get(8));
				editcontrolList.add(jdt);

			}else if(datatype.toUpperCase().equals("YEAR")) {

				JDateChoser jdt = new JDateChoser(3);
				if(TableData!=null){
					String dtm = (String)TableData.get(i);
					jdt.setText(dtm);
				}
				jdt.setToolTipText((String)datalist.get(8));
				editcontrolList.add(jdt);

			}else if(datatype.toUpperCase().equals("TIME")) {

				JDateChoser jdt = new JDateChoser(2);
				if(TableData!=null){
					String dtm = (String)TableData.get(i);
					jdt.setText(dtm);
				}
				jdt.setToolTipText((String)datalist.get(8));
				editcontrolList.add(jdt);

			}else if(datatype.toUpperCase().equals("ENUM") || datatype.toUpperCase().equals("SET")){

				JComboBox combobox = new JComboBox();
                String valstr = DbUility.getColumnDataTypeValue((String)datalist.get(8));
				// setComboBox strips single quotes and splits on commas, so an input of 'a','b'
				// adds the items a and b.
				setComboBox(combobox, valstr);
				combobox.setPreferredSize(new Dimension(180, 26));
				if(TableData!=null){
					// A SET value of several members is no single item: it is added as one, so
					// saving it unchanged keeps it
					if(TableData.get(i)!=null && ((javax.swing.DefaultComboBoxModel)combobox.getModel()).getIndexOf(TableData.get(i))<0){
						combobox.addItem(TableData.get(i));
					}
					// A null stored value clears the selection, which getTableEditData then reads
					// back as "".
					combobox.setSelectedItem(TableData.get(i));
				}
				combobox.setToolTipText((String)datalist.get(8));
				editcontrolList.add(combobox);

			}else{
				// Any type not tested above gets a wide plain text field.
				JTextField textfield = new JTextField();
				textfield.setPreferredSize(new Dimension(400, 26));
				if(TableData!=null){
					textfield.setText((String)TableData.get(i));
				}
				textfield.setToolTipText((String)datalist.get(8));
				editcontrolList.add(textfield);

			}
		}

	}

	/** Get all table edit data AND write into TableEditData List */
	private void getTableEditData(){

		// A new list on every Save, so values from a failed earlier attempt are not carried over.
		TableEditData = new ArrayList();

		for(int i=0;i<colomnsstruclist.size();i++){
			ArrayList datalist = (ArrayList)colomnsstruclist.get(i);
			String datatype = (String)datalist.get(1);

			if (datatype.toUpperCase().equals("TINYINT") || datatype.toUpperCase().equals("SMALLINT") || datatype.toUpperCase().equals("MEDIUMINT") ||
				datatype.toUpperCase().equals("INT") || datatype.toUpperCase().equals("BIGINT") ||
				datatype.toUpperCase().equals("BIT") || datatype.toUpperCase().equals("BOOLEAN") || datatype.toUpperCase().equals("SERIAL")) {

				javax.swing.JFormattedTextField formattedtextfield = (javax.swing.JFormattedTextField)editcontrolList.get(i);
				
				// getText returns the text as typed, even if the formatter has not committed or
				// accepted it.
				String strvalue = formattedtextfield.getText();
				TableEditData.add(strvalue);

			}else if(datatype.toUpperCase().equals("FLOAT") || datatype.toUpperCase().equals("DOUBLE") ||
					 	   datatype.toUpperCase().equals("REAL") || datatype.toUpperCase().equals("DECIMAL")){

				javax.swing.JFormattedTextField formattedtextfield = (javax.swing.JFormattedTextField)editcontrolList.get(i);
				TableEditData.add(formattedtextfield.getText());

			}else if(datatype.toUpperCase().equals("TINYTEXT") || datatype.toUpperCase().equals("TEXT") || 
					 	   datatype.toUpperCase().equals("MEDIUMTEXT") || datatype.toUpperCase().equals("LONGTEXT")){

				javax.swing.JScrollPane scrollpane = (javax.swing.JScrollPane)editcontrolList.get(i);
				javax.swing.JViewport viewport =  scrollpane.getViewport();
				// The view is the JTextPane that setEditControl put into this scroll pane.
				javax.swing.JTextPane textpane = (javax.swing.JTextPane)viewport.getView();
                
				TableEditData.add(textpane.getText());

			}else if(datatype.toUpperCase().equals("CHAR") || datatype.toUpperCase().equals("VARCHAR")) {

				JTextField textfield = (JTextField)editcontrolList.get(i);
				TableEditData.add(textfield.getText());

			}else if(datatype.toUpperCase().equals("DATETIME") || datatype.toUpperCase().equals("TIMESTAMP")) {

				JDateChoser jdt = (JDateChoser)editcontrolList.get(i);
				TableEditData.add(jdt.getText());

			}else if(datatype.toUpperCase().equals("DATE")) {

				JDateChoser jdt = (JDateChoser)editcontrolList.get(i);
				TableEditData.add(jdt.getText());

			}else if(datatype.toUpperCase().equals("YEAR")) {

				JDateChoser jdt = (JDateChoser)editcontrolList.get(i);
				TableEditData.add(jdt.getText());

			}else if(datatype.toUpperCase().equals("TIME")) {

				JDateChoser jdt = (JDateChoser)editcontrolList.get(i);
				TableEditData.add(jdt.getText());

			}else if(datatype.toUpperCase().equals("ENUM") || datatype.toUpperCase().equals("SET")){

				JComboBox combobox = (JComboBox)editcontrolList.get(i);
				String strvalue = (String)combobox.getSelectedItem();
				if(strvalue==null) strvalue = "";
				TableEditData.add(strvalue);

			}else{

				JTextField textfield = (JTextField)editcontrolList.get(i);
				TableEditData.add(textfield.getText());

			}
		}
	}

	/**
	 * insert or update table date
	 * 0 if insert or update fail,
	 * 1 if insert or update success,
	 * 2 if no record was insert or update
	 */
	private int insertUpdateData(){

		DatabaseSQL databaseSQL = new DatabaseSQL();

		// Must run first: both statement builders read TableEditData.
		getTableEditData();
		
		if(operation){
			String sql = getInsertStatement();
			// An empty statement means nothing to write (no field filled on insert, no field
			// changed on update), so 2 is returned without calling the database.
			if(!sql.isEmpty()){
				int genval = databaseSQL.InsertData(sql);
				// Only -1 from InsertData counts as failure; any other value counts as success.
				if(genval != -1) return 1;
				else return 0;

			}else{
				return 2;
			}
		}else{
			String sql = getUpdateStatement();
			if(!sql.isEmpty()){
				boolean succeed = databaseSQL.UpdateData(sql);
				if(succeed) return 1;
				else return 0;

			}else{
				return 2;
			}
		}
	}

	/** Get insert statment for insert data */
	private String getInsertStatement(){

		// INSERT IGNORE turns errors such as a duplicate key into warnings, so such a row is
		// skipped instead of making the statement fail.
		String sql = "INSERT IGNORE INTO `" + DatabaseName + "`.`" + TableName + "` ";

		int itemcount = 0;
		String values = "(";
		String columns = "(";
		
		for(int i=0; i<TableEditData.size(); i++){
			ArrayList datalist = (ArrayList)colomnsstruclist.get(i);
			String strvalue = (String)TableEditData.get(i);
			
			// Empty fields are left out of both lists, so those columns take their defaults; with
			// columns a, b, c holding "", "5", "x" the result is (`b`, `c`) VALUES ('5', 'x').
			if(strvalue.isEmpty()) continue;
			
			if(itemcount>0) columns += ", ";
			columns += "`" + TableColumnName.get(i) + "`";
			
			// Values of non-numeric columns that DbUility.isBit accepts get the b'...' bit-literal
			// form; every other value, numeric ones included, is quoted as a string.
			if (!DbUility.isNumeric((String)datalist.get(1))) {

				if(DbUility.isBit((String)datalist.get(1))){
					strvalue = "b'" + DbUility.formatSQLString(strvalue) + "'";
				}else{
					strvalue = "'" + DbUility.formatSQLString(strvalue) + "'";
				}
			}else{
				strvalue = "'" + DbUility.formatSQLString(strvalue) + "'";
			}

			if(itemcount>0) values += ", ";
			values += strvalue;
			
			itemcount++;
		}

		columns += ")";
		values += ")";
		
		// With no filled field the empty string is returned, which insertUpdateData turns into 2.
		if(itemcount>0){
			sql += columns + " VALUES " + values;
		}else{
			sql = "";
		}
		
		return sql;
	}

	private String getUpdateStatement(){
		
		String sql = "";
		String set = "SET ";
		int first = 0;
		
		// Iterates TableData, so it needs the row values given by setTableData before the dialog
		// was shown.
		for(int i=0; i<TableData.size(); i++){
			String value = (String)TableData.get(i);
			// A null stored value counts as "", so a field left empty for it is treated as
			// unchanged; only changed columns go into SET.
			if(value == null) value = "";
			if(value.equals(TableEditData.get(i))) continue;
			
			ArrayList datalist = (ArrayList)colomnsstruclist.get(i);
			String strvalue = (String)TableEditData.get(i);

			// an empty numeric value becomes 0
			if (DbUility.isNumeric((String)datalist.get(1))) {

				if(strvalue.isEmpty()) strvalue = "0";
				strvalue = "'" + DbUility.formatSQLString(strvalue) + "'";

			}else if(DbUility.isBit((String)datalist.get(1))){
				strvalue = "b'" + DbUility.formatSQLString(strvalue) + "'";
			}else{
				strvalue =  "'" + DbUility.formatSQLString(strvalue) + "'";
			}

			// Two changed columns name and age give SET `name`='x', `age`='7'.
			if(first>0) set += ", ";
			set += "`" + TableColumnName.get(i) + "`=" + strvalue;

			first++;
		}

		// If no column changed, SET stays bare and the empty string is returned, which
		// insertUpdateData turns into 2.
		if(!set.equals("SET ")){

			sql = "UPDATE `" + DatabaseName + "`.`" + TableName + "` ";
			sql += set;
			sql += " ";
			// The WHERE clause is built from the row values as loaded, not the edited ones, so it
			// matches the row as it was before this change.
			sql += DbUility.makeWhereStatement(DatabaseName, TableName, TableData, TableColumnName);
		}

		return sql;
	}

	/** This method is added to set insert data into Table Data */
	private void setInsertData(){

		// A copy of the edited values becomes TableData, so getTableData returns what was saved,
		// and any later update compares against it.
		TableData = new ArrayList(TableEditData);

	}

	/** This method is added for set up editing combobox */
	private void setComboBox(JComboBox cb, String stritem){

		// Quotes are removed before splitting; "'x','y,z'" would therefore split into x, y and z.
		String str = stritem.replaceAll("\'", "");
		String tokens[] = str.split(",");

		for(int i=0; i<tokens.length; i++){

			cb.addItem(tokens[i]);
		}

	}

	/**
	 * Each cell fills its column horizontally and anchors to the top, and weighty 0 keeps the rows
	 * packed at the top of the panel; null insets fall back to 0,2,0,2.
	 */
	private GridBagConstraints createConstraints(int x, int y, int width, float weight, Insets insets) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = width;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.weightx = weight;
        gbc.weighty = 0.0f;
        if(insets != null)
            gbc.insets = insets;
        else
            gbc.insets = new Insets(0, 2, 0, 2);
        return gbc;
    }

	/**
	 * @param args
	 * the command line arguments
	 */
	public static void main(String args[]) {
		/* Set the Nimbus look and feel */
		//<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
		/* If Nimbus is not available, stay with the default look and feel. */
		try {
			// Nimbus is chosen only if installed; otherwise the current look and feel stays and
			// any exception is only logged.
			for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
				if ("Nimbus".equals(info.getName())) {
					javax.swing.UIManager.setLookAndFeel(info.getClassName());
					break;
				}
			}
		} catch (ClassNotFoundException ex) {
			java.util.logging.Logger.getLogger(EditData.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			java.util.logging.Logger.getLogger(EditData.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			java.util.logging.Logger.getLogger(EditData.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
		} catch (javax.swing.UnsupportedLookAndFeelException ex) {
			java.util.logging.Logger.getLogger(EditData.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
		}
		//</editor-fold>

		/* Create and display the dialog */
		java.awt.EventQueue.invokeLater(new Runnable() {

			public void run() {

				// Opens an insert dialog owned by a new, never-shown frame, with no database or
				// table set.
				EditData dialog = new EditData(new javax.swing.JFrame(), true, true);
				
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {

					@Override
					public void windowClosing(java.awt.event.WindowEvent e) {
						// Closing this dialog ends the whole program.
						System.exit(0);
					}
				});

				dialog.setVisible(true);
			}
		});
	}

}
