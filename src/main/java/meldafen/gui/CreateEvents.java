/*
 * A modal Swing dialog for writing a scheduled database event, either as a new event or as a
 * change to an existing one, chosen by the constructor flag. Callers fill the form through the
 * setters. The setters write each value into a string field and into its control, and read the
 * all-zero timestamp and "-" as "not set". The user edits the Event and Timing tabs, and the third
 * tab shows the statement that createEventDDL builds from the live controls. Save checks the name
 * and body, runs the statement through DatabaseSQL and, only if that succeeds, copies the controls
 * back into the fields, sets the return value to 1 and disposes. Item listeners keep the schedule
 * radio buttons and the Starts and Ends check boxes in step, enabling only the controls that the
 * chosen mode uses.
 */
package meldafen.gui;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;

import meldafen.sql.DatabaseSQL;
import meldafen.utility.Clipboard;
import meldafen.utility.MenuFunction;
import meldafen.utility.ShowMsg;
import meldafen.utility.SyntaxDocument;

/**
 * Each event attribute lives in two places: a string field and a Swing control. The setters write
 * to both, the statement is built only from the controls, and setEventsData is the only code that
 * copies the controls back into the fields.
 */
public class CreateEvents extends javax.swing.JDialog {

    /**
     * True when the dialog builds CREATE statements for a new event, false when it builds ALTER
     * statements for the event held in EventName. It is fixed at construction and read by the
     * title, the DDL tab and createEvent.
     */
    boolean operation;
    /**
     * Schema the statement runs against; it is passed unchanged to DatabaseSQL.createEvents, so
     * callers set it through setDatabaseName before Save can be pressed.
     */
    String DatabaseName;
    /**
     * In edit mode this is the event's current name as given to setEventName. createEventDDL uses
     * it as the ALTER target and adds RENAME TO only when the name field differs from it; a
     * successful save overwrites it with the new name.
     */
    String EventName;
    String Definer;
    /**
     * One-time execution timestamp as 'yyyy-MM-dd HH:mm:ss'. The all-zero timestamp string marks a
     * recurring event, both in what setExecute accepts and in what setEventsData writes.
     */
    String Execute;
    /**
     * Recurrence count and unit. setEventsData stores "-" in both for a one-time event, and
     * setIntervalValue reads "-" as no recurrence.
     */
    String IntervalValue;
    String IntervalField;
    /**
     * Optional bounds of the recurrence window, in the same timestamp form; the all-zero string
     * means the bound is absent.
     */
    String Starts;
    String Ends;
    /**
     * After a save these hold exactly ENABLED or DISABLED and NOT PRESERVE or PRESERVE, the same
     * spellings that setStatus and setOnCompletion compare against.
     */
    String Status;
    String OnCompletion;
    /**
     * Full DO body as typed, including any BEGIN and END; it is appended verbatim at the end of
     * the statement.
     */
    String Body;
    String Comment;
    
    /**
     * Stays -1 when the dialog is closed with Cancel or the window frame, and becomes 1 only after
     * the statement ran and the fields were refreshed. Callers read it through getReturnValue once
     * the dialog has closed.
     */
    int returnValue = -1;
    
    /**
     * Creates new form CreateEvents
     */
    public CreateEvents(java.awt.Dialog parent, boolean modal, boolean op) {
        // With modal set to true, setVisible(true) blocks the caller until dispose, so the caller
        // can read getReturnValue and the getters as soon as that call returns.
        super(parent, modal);
        initComponents();
        
        operation = op;
        
        if(operation)
            this.setTitle("Add Event");
        else
            this.setTitle("Edit Event");
        
        // The spinners hold a full Date but show only the time, in 12-hour form with AM/PM. Only
        // the HH:mm:ss part of their value reaches the statement, because the getXxxDateTime
        // helpers format nothing else from them.
        jSpinnerOnceTime.setEditor(new JSpinner.DateEditor(jSpinnerOnceTime, "hh:mm:ss a"));
        jSpinnerStartsTime.setEditor(new JSpinner.DateEditor(jSpinnerStartsTime, "hh:mm:ss a"));
        jSpinnerEndsTime.setEditor(new JSpinner.DateEditor(jSpinnerEndsTime, "hh:mm:ss a"));
        
        // All three date choosers start at today's date. SpinnerDateModel also starts at the
        // current time, so a new dialog schedules for now unless the setters overwrite these
        // values.
        jDateChooserOnceDate.setDateFormatString("yyyy-MM-dd");
        jDateChooserOnceDate.setDate(Calendar.getInstance().getTime());
        jDateChooserStartsDate.setDateFormatString("yyyy-MM-dd");
        jDateChooserStartsDate.setDate(Calendar.getInstance().getTime());
        jDateChooserEndsDate.setDateFormatString("yyyy-MM-dd");
        jDateChooserEndsDate.setDate(Calendar.getInstance().getTime());
        
        // Queries the database during construction, so the definer list shows the accounts that
        // exist at the moment the dialog opens.
        setDefinerCB();
        
        // Installing a new document throws away the text set in initComponents, which is why the
        // body template is set again right after.
        SyntaxDocument doc = new SyntaxDocument();
        jTextPaneBody.setStyledDocument(doc);
        jTextPaneBody.setText("BEGIN\n\n\nEND");
        
        // The DDL pane gets its own document instance; panes that share one document would show
        // the same text.
        doc = new SyntaxDocument();
        jTextPaneDDL.setStyledDocument(doc);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The popup built here offers five editing actions, and each one acts on the body editor
        // through MenuFunction.
        jPopupMenuEditor = new javax.swing.JPopupMenu();
        jMenuItemCut = new javax.swing.JMenuItem();
        jMenuItemCopy = new javax.swing.JMenuItem();
        jMenuItemPaste = new javax.swing.JMenuItem();
        jMenuItemDelete = new javax.swing.JMenuItem();
        jSeparator13 = new javax.swing.JPopupMenu.Separator();
        jMenuItemSelectAll = new javax.swing.JMenuItem();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelEvent = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jTextFieldName = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jComboBoxDefiner = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextPaneBody = new javax.swing.JTextPane(){
            @Override
            public boolean getScrollableTracksViewportWidth()
            {
                Component parent = getParent();
                ComponentUI ui = getUI();

                // Tracks the viewport width only while the content's preferred width fits in the
                // parent. Once a line is wider, it returns false, so the pane keeps its own width
                // and long lines scroll sideways instead of wrapping. With no parent yet, it
                // tracks the width as a plain text pane does.
                return parent != null ? (ui.getPreferredSize(this).width <= parent.getSize().width) : true;
            }
        };
        jLabel4 = new javax.swing.JLabel();
        jTextFieldComment = new javax.swing.JTextField();
        jPanel1 = new javax.swing.JPanel();
        jCheckBoxOptEnabled = new javax.swing.JCheckBox();
        jCheckBoxDontPreserve = new javax.swing.JCheckBox();
        jPanelTiming = new javax.swing.JPanel();
        jRadioButtonOnce = new javax.swing.JRadioButton();
        jDateChooserOnceDate = new com.toedter.calendar.JDateChooser();
        jSpinnerOnceTime = new javax.swing.JSpinner();
        jRadioButtonEvery = new javax.swing.JRadioButton();
        jSpinnerEveryInterval = new javax.swing.JSpinner();
        jComboBoxEveryDay = new javax.swing.JComboBox<>();
        jCheckBoxStarts = new javax.swing.JCheckBox();
        jDateChooserStartsDate = new com.toedter.calendar.JDateChooser();
        jSpinnerStartsTime = new javax.swing.JSpinner();
        jSpinnerEndsTime = new javax.swing.JSpinner();
        jDateChooserEndsDate = new com.toedter.calendar.JDateChooser();
        jCheckBoxEnds = new javax.swing.JCheckBox();
        jPanelDDL = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTextPaneDDL = new javax.swing.JTextPane(){
            @Override
            public boolean getScrollableTracksViewportWidth()
            {
                Component parent = getParent();
                ComponentUI ui = getUI();

                // Same width rule as the body pane, so long lines of the statement, such as the
                // schedule clause, stay on one line and get a horizontal scrollbar.
                return parent != null ? (ui.getPreferredSize(this).width <= parent.getSize().width) : true;
            }
        };
        jToolBar10 = new javax.swing.JToolBar();
        jButtonCopyDDL = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();
        jButtonSave = new javax.swing.JButton();

        // Icons are loaded from the classpath. For a missing path getResource returns null and the
        // ImageIcon constructor fails, so each of these resources has to be packaged with the
        // classes.
        jMenuItemCut.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/cut.png"))); // NOI18N
        jMenuItemCut.setText("Cut");
        jMenuItemCut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemCutActionPerformed(evt);
            }
        });
        jPopupMenuEditor.add(jMenuItemCut);

        jMenuItemCopy.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/copy.png"))); // NOI18N
        jMenuItemCopy.setText("Copy");
        jMenuItemCopy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemCopyActionPerformed(evt);
            }
        });
        jPopupMenuEditor.add(jMenuItemCopy);

        jMenuItemPaste.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/paste.png"))); // NOI18N
        jMenuItemPaste.setText("Paste");
        jMenuItemPaste.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemPasteActionPerformed(evt);
            }
        });
        jPopupMenuEditor.add(jMenuItemPaste);

        jMenuItemDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/doc_delete.png"))); // NOI18N
        jMenuItemDelete.setText("Delete");
        jMenuItemDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemDeleteActionPerformed(evt);
            }
        });
        jPopupMenuEditor.add(jMenuItemDelete);
        jPopupMenuEditor.add(jSeparator13);

        jMenuItemSelectAll.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/select.png"))); // NOI18N
        jMenuItemSelectAll.setText("Select All");
        jMenuItemSelectAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemSelectAllActionPerformed(evt);
            }
        });
        jPopupMenuEditor.add(jMenuItemSelectAll);

        // Closing through the window frame disposes the dialog without touching returnValue, so
        // the caller sees the same result as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jLabel1.setText("Name :");

        jLabel2.setText("Definer :");

        // Editable, so a definer that is not in the account list can be typed. createEventDDL
        // writes a DEFINER clause only for CURRENT_USER or for text that splits on '@' into
        // exactly two parts.
        jComboBoxDefiner.setEditable(true);

        jLabel3.setText("Definition :");

        // The constructor replaces this template when it installs a new document and sets a
        // shorter BEGIN/END text.
        jTextPaneBody.setText("BEGIN\n\n\n\nEND");
        jTextPaneBody.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jTextPaneBodyMousePressed(evt);
            }
        });
        jScrollPane1.setViewportView(jTextPaneBody);

        jLabel4.setText("Comment :");

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Options"));

        // Both options start checked, so a new event defaults to ENABLE and ON COMPLETION NOT
        // PRESERVE.
        jCheckBoxOptEnabled.setSelected(true);
        jCheckBoxOptEnabled.setText("Enabled");

        jCheckBoxDontPreserve.setSelected(true);
        jCheckBoxDontPreserve.setText("Don't preserve on completion");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jCheckBoxOptEnabled, javax.swing.GroupLayout.PREFERRED_SIZE, 163, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBoxDontPreserve, javax.swing.GroupLayout.PREFERRED_SIZE, 252, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(47, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCheckBoxOptEnabled)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jCheckBoxDontPreserve)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout jPanelEventLayout = new javax.swing.GroupLayout(jPanelEvent);
        jPanelEvent.setLayout(jPanelEventLayout);
        jPanelEventLayout.setHorizontalGroup(
            jPanelEventLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1)
            .addGroup(jPanelEventLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelEventLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanelEventLayout.createSequentialGroup()
                        .addGroup(jPanelEventLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jLabel4, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE)
                            .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel2, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanelEventLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jTextFieldComment)
                            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBoxDefiner, 0, 317, Short.MAX_VALUE)
                            .addComponent(jTextFieldName))))
                .addContainerGap(167, Short.MAX_VALUE))
        );
        jPanelEventLayout.setVerticalGroup(
            jPanelEventLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelEventLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelEventLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jTextFieldName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelEventLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jComboBoxDefiner))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelEventLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jTextFieldComment, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Event", jPanelEvent);

        // Once is the starting mode, which matches the disabled state given below to every Every,
        // Starts and Ends control.
        jRadioButtonOnce.setSelected(true);
        jRadioButtonOnce.setText("Once, At :");
        // The two radio buttons are not in a ButtonGroup. Only one stays selected because of these
        // item listeners: when either button becomes selected, its listener clears the other one.
        jRadioButtonOnce.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioButtonOnceItemStateChanged(evt);
            }
        });
        // A radio button outside a group unselects itself when it is clicked again. This action
        // listener runs after that toggle and selects it again, which fires a new SELECTED item
        // event and reapplies the enabling for that mode.
        jRadioButtonOnce.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonOnceActionPerformed(evt);
            }
        });

        jSpinnerOnceTime.setModel(new javax.swing.SpinnerDateModel());

        jRadioButtonEvery.setText("Every");
        jRadioButtonEvery.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioButtonEveryItemStateChanged(evt);
            }
        });
        jRadioButtonEvery.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonEveryActionPerformed(evt);
            }
        });

        // The count starts at 1, with a minimum of 1, no upper limit and a step of 1, so the
        // spinner refuses values below 1 for the EVERY count.
        jSpinnerEveryInterval.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        jSpinnerEveryInterval.setEnabled(false);

        // Unit names are copied as they are into the EVERY clause. setIntervalField also matches
        // against these exact strings.
        jComboBoxEveryDay.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "YEAR", "QUARTER", "MONTH", "DAY", "HOUR", "MINUTE", "WEEK", "SECOND", "YEAR_MONTH", "DAY_HOUR", "DAY_MINUTE", "DAY_SECOND", "HOUR_MINUTE", "HOUR_SECOND", "MINUTE_SECOND" }));
        jComboBoxEveryDay.setEnabled(false);

        jCheckBoxStarts.setText("Starts :");
        // Disabled until Every is chosen. The Every listener then enables the box, and enables its
        // date and time fields only when the box is checked.
        jCheckBoxStarts.setEnabled(false);
        jCheckBoxStarts.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckBoxStartsItemStateChanged(evt);
            }
        });

        jDateChooserStartsDate.setEnabled(false);

        jSpinnerStartsTime.setModel(new javax.swing.SpinnerDateModel());
        jSpinnerStartsTime.setEnabled(false);

        jSpinnerEndsTime.setModel(new javax.swing.SpinnerDateModel());
        jSpinnerEndsTime.setEnabled(false);

        jDateChooserEndsDate.setEnabled(false);

        jCheckBoxEnds.setText("Ends :");
        jCheckBoxEnds.setEnabled(false);
        jCheckBoxEnds.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckBoxEndsItemStateChanged(evt);
            }
        });

        javax.swing.GroupLayout jPanelTimingLayout = new javax.swing.GroupLayout(jPanelTiming);
        jPanelTiming.setLayout(jPanelTimingLayout);
        jPanelTimingLayout.setHorizontalGroup(
            jPanelTimingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTimingLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelTimingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelTimingLayout.createSequentialGroup()
                        .addGroup(jPanelTimingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jRadioButtonOnce, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jRadioButtonEvery, javax.swing.GroupLayout.PREFERRED_SIZE, 107, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanelTimingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelTimingLayout.createSequentialGroup()
                                .addComponent(jSpinnerEveryInterval)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jComboBoxEveryDay, javax.swing.GroupLayout.PREFERRED_SIZE, 173, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanelTimingLayout.createSequentialGroup()
                                .addComponent(jDateChooserOnceDate, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jSpinnerOnceTime)))
                        .addGap(229, 229, 229))
                    .addGroup(jPanelTimingLayout.createSequentialGroup()
                        .addGap(117, 117, 117)
                        .addGroup(jPanelTimingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addGroup(jPanelTimingLayout.createSequentialGroup()
                                .addComponent(jCheckBoxEnds)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jDateChooserEndsDate, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanelTimingLayout.createSequentialGroup()
                                .addComponent(jCheckBoxStarts)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jDateChooserStartsDate, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelTimingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jSpinnerStartsTime, javax.swing.GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                            .addComponent(jSpinnerEndsTime))
                        .addGap(178, 178, 178))))
        );
        jPanelTimingLayout.setVerticalGroup(
            jPanelTimingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTimingLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelTimingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jRadioButtonOnce)
                    .addGroup(jPanelTimingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(jDateChooserOnceDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jSpinnerOnceTime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelTimingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonEvery)
                    .addComponent(jSpinnerEveryInterval, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBoxEveryDay, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelTimingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jDateChooserStartsDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerStartsTime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBoxStarts))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelTimingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jCheckBoxEnds)
                    .addComponent(jDateChooserEndsDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerEndsTime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(288, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Timing", jPanelTiming);

        // The statement is rebuilt each time the third tab becomes visible, so it shows the
        // controls as they are at that moment; it is not updated while the user edits the other
        // tabs.
        jPanelDDL.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jPanelDDLComponentShown(evt);
            }
        });

        // Read-only view of the statement; Save builds the statement again from the controls and
        // does not use this text.
        jTextPaneDDL.setEditable(false);
        jTextPaneDDL.setFont(new java.awt.Font("Monospaced", 0, 14)); // NOI18N
        jScrollPane2.setViewportView(jTextPaneDDL);

        jToolBar10.setFloatable(false);
        jToolBar10.setRollover(true);

        jButtonCopyDDL.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/copy.png"))); // NOI18N
        jButtonCopyDDL.setText("Copy DDL");
        jButtonCopyDDL.setFocusable(false);
        jButtonCopyDDL.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButtonCopyDDL.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonCopyDDL.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCopyDDLActionPerformed(evt);
            }
        });
        jToolBar10.add(jButtonCopyDDL);

        javax.swing.GroupLayout jPanelDDLLayout = new javax.swing.GroupLayout(jPanelDDL);
        jPanelDDL.setLayout(jPanelDDLLayout);
        jPanelDDLLayout.setHorizontalGroup(
            jPanelDDLLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 606, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelDDLLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jToolBar10, javax.swing.GroupLayout.PREFERRED_SIZE, 115, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(37, 37, 37))
        );
        jPanelDDLLayout.setVerticalGroup(
            jPanelDDLLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelDDLLayout.createSequentialGroup()
                .addComponent(jToolBar10, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 384, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("DLL", jPanelDDL);

        jButtonCancel.setText("Cencel");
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
            .addComponent(jTabbedPane1)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonSave)
                .addGap(18, 18, 18)
                .addComponent(jButtonCancel)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 443, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonCancel)
                    .addComponent(jButtonSave))
                .addGap(0, 23, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        // Leaves returnValue at -1 and runs no statement.
        this.dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jRadioButtonOnceItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jRadioButtonOnceItemStateChanged
        // DESELECTED events are ignored, because the handler of the newly selected button does the
        // switching. This branch enables only the one-time date and time, and disables every
        // recurrence control, including the Starts and Ends fields whether or not their boxes are
        // checked.
        if(evt.getStateChange() == ItemEvent.SELECTED)
        {
            jRadioButtonOnce.setSelected(true);
            jDateChooserOnceDate.setEnabled(true);
            jSpinnerOnceTime.setEnabled(true);
            
            // Clearing Every here fires its DESELECTED event, which its handler ignores.
            jRadioButtonEvery.setSelected(false);
            jSpinnerEveryInterval.setEnabled(false);
            jComboBoxEveryDay.setEnabled(false);
            
            jCheckBoxStarts.setEnabled(false);
            jDateChooserStartsDate.setEnabled(false);
            jSpinnerStartsTime.setEnabled(false);
            
            jCheckBoxEnds.setEnabled(false);
            jDateChooserEndsDate.setEnabled(false);
            jSpinnerEndsTime.setEnabled(false);
        }
    }//GEN-LAST:event_jRadioButtonOnceItemStateChanged

    private void jRadioButtonEveryItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jRadioButtonEveryItemStateChanged
        if(evt.getStateChange() == ItemEvent.SELECTED)
        {
            jRadioButtonOnce.setSelected(false);
            jDateChooserOnceDate.setEnabled(false);
            jSpinnerOnceTime.setEnabled(false);
            
            jRadioButtonEvery.setSelected(true);
            jSpinnerEveryInterval.setEnabled(true);
            jComboBoxEveryDay.setEnabled(true);
            
            // The Starts and Ends boxes keep their checked state across mode changes, so switching
            // back to Every enables their date and time fields only if the boxes are still
            // checked.
            jCheckBoxStarts.setEnabled(true);
            if(jCheckBoxStarts.isSelected())
            {
                jDateChooserStartsDate.setEnabled(true);
                jSpinnerStartsTime.setEnabled(true);
            }
            
            jCheckBoxEnds.setEnabled(true);
            if(jCheckBoxEnds.isSelected())
            {
                jDateChooserEndsDate.setEnabled(true);
                jSpinnerEndsTime.setEnabled(true);
            }
        }
    }//GEN-LAST:event_jRadioButtonEveryItemStateChanged

    private void jCheckBoxStartsItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jCheckBoxStartsItemStateChanged
        // Fires both for a user click and when setStarts checks the box in code, so the date and
        // time fields follow the box in either case.
        if(evt.getStateChange() == ItemEvent.SELECTED)
        {
            jDateChooserStartsDate.setEnabled(true);
            jSpinnerStartsTime.setEnabled(true);
        }
        else
        {
            jDateChooserStartsDate.setEnabled(false);
            jSpinnerStartsTime.setEnabled(false);
        }
    }//GEN-LAST:event_jCheckBoxStartsItemStateChanged

    private void jCheckBoxEndsItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jCheckBoxEndsItemStateChanged
        // Same behaviour as the Starts handler, applied to the end bound.
        if(evt.getStateChange() == ItemEvent.SELECTED)
        {
            jDateChooserEndsDate.setEnabled(true);
            jSpinnerEndsTime.setEnabled(true);
        }
        else
        {
            jDateChooserEndsDate.setEnabled(false);
            jSpinnerEndsTime.setEnabled(false);
        }
    }//GEN-LAST:event_jCheckBoxEndsItemStateChanged

    private void jPanelDDLComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_jPanelDDLComponentShown
        // In edit mode createEventDDL reads EventName, so setEventName has to be called before
        // this tab is opened.
        jTextPaneDDL.setText(createEventDDL(operation));
        // setText can leave the caret at the end of the new text; moving it to position 0 scrolls
        // the view back to the first line.
        jTextPaneDDL.setCaretPosition(0);
    }//GEN-LAST:event_jPanelDDLComponentShown

    private void jRadioButtonOnceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonOnceActionPerformed
        jRadioButtonOnce.setSelected(true);
    }//GEN-LAST:event_jRadioButtonOnceActionPerformed

    private void jRadioButtonEveryActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonEveryActionPerformed
        jRadioButtonEvery.setSelected(true);
    }//GEN-LAST:event_jRadioButtonEveryActionPerformed

    private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSaveActionPerformed
        // Only the empty string is rejected. A name made only of spaces, or a body reduced to
        // whitespace, still goes on to createEvent.
        if(!jTextFieldName.getText().isEmpty())
        {
            if(!jTextPaneBody.getText().isEmpty())
            {
                // If the statement fails, no field changes and the dialog stays open with
                // returnValue at -1, so the user can correct the form and save again.
                if(createEvent())
                {
                    // Runs only after the statement succeeded, so the getters never report values
                    // the database refused. In edit mode it also replaces EventName, so a later
                    // ALTER from this dialog targets the new name.
                    setEventsData();
                    returnValue = 1;
                    this.dispose();
                }
            }
            else
                ShowMsg.Error(null, "Body cannot be empty!");
        }
        else
            ShowMsg.Error(null, "Event Name cannot be empty!");
    }//GEN-LAST:event_jButtonSaveActionPerformed

    private void jButtonCopyDDLActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCopyDDLActionPerformed
        // Copies whatever the DDL pane shows now, which is the statement built when that tab was
        // last made visible.
        Clipboard.copyToClipboard(jTextPaneDDL.getText());
    }//GEN-LAST:event_jButtonCopyDDLActionPerformed

    private void jMenuItemCutActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemCutActionPerformed
        // The body editor is the only component with the popup's mouse listener, so each popup
        // action works on it.
        MenuFunction.cutText(jTextPaneBody);
    }//GEN-LAST:event_jMenuItemCutActionPerformed

    private void jMenuItemCopyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemCopyActionPerformed
        MenuFunction.copyText(jTextPaneBody);
    }//GEN-LAST:event_jMenuItemCopyActionPerformed

    private void jMenuItemPasteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemPasteActionPerformed
        MenuFunction.pasteText(jTextPaneBody);
    }//GEN-LAST:event_jMenuItemPasteActionPerformed

    private void jMenuItemDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemDeleteActionPerformed
        MenuFunction.deleteText(jTextPaneBody);
    }//GEN-LAST:event_jMenuItemDeleteActionPerformed

    private void jMenuItemSelectAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemSelectAllActionPerformed
        MenuFunction.selectAllText(jTextPaneBody);
    }//GEN-LAST:event_jMenuItemSelectAllActionPerformed

    private void jTextPaneBodyMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTextPaneBodyMousePressed
        // Checks for the right button on mouse press, and shows the menu at the point where the
        // press happened.
        if (SwingUtilities.isRightMouseButton(evt))
        {
            evt.getComponent().setFocusable(true);
            jPopupMenuEditor.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }//GEN-LAST:event_jTextPaneBodyMousePressed

    public String getDatabaseName() {
        return DatabaseName;
    }

    public void setDatabaseName(String DatabaseName) {
        this.DatabaseName = DatabaseName;
    }
    
    public int getReturnValue() {
        return returnValue;
    }

    public String getEventName() {
        return EventName;
    }

    /**
     * Each setter stores its value and also writes it into the matching control, so the form shows
     * the existing event. The stored field keeps the given value until a successful save
     * overwrites it.
     */
    public void setEventName(String EventName) {
        this.EventName = EventName;
        jTextFieldName.setText(EventName);
    }

    public String getDefiner() {
        return Definer;
    }

    public void setDefiner(String Definer) {
        this.Definer = Definer;
        // An editable combo box also accepts a definer that is not in the account list, and shows
        // it as given.
        jComboBoxDefiner.setSelectedItem(Definer);
    }

    public String getExecute() {
        return Execute;
    }

    public void setExecute(String Execute) {
        this.Execute = Execute;
        
        // The all-zero timestamp means there is no one-time execution. Any other value is expected
        // as a date and a time separated by one space, because the second token is parsed as the
        // time.
        if(!Execute.equals("0000-00-00 00:00:00"))
        {
            String tokens[] = Execute.split(" ");
            
            // A parse failure is ignored, and the control keeps the value it already held, which
            // after construction is today's date and the current time.
            DateFormat formatter =  new SimpleDateFormat("yy-MM-dd");
            try{
                Date date = formatter.parse(tokens[0]);
                jDateChooserOnceDate.setDate(date);
            }catch(ParseException ex){
            
            }

            // Parsing only a time gives a Date on the epoch day. The spinner shows only the time,
            // and only the time is read back.
            formatter = new SimpleDateFormat("HH:mm:ss");
            try{
                Date time = formatter.parse(tokens[1]);
                jSpinnerOnceTime.setValue(time);
            }catch(ParseException ex){

            }
        }
    }

    public String getIntervalValue() {
        return IntervalValue;
    }

    public void setIntervalValue(String IntervalValue) {
        this.IntervalValue = IntervalValue;
        
        // "-" is the no-recurrence marker that setEventsData writes; any other value is parsed as
        // an int. Selecting Every fires its item listener, which switches the Timing tab to
        // recurring mode.
        if(!IntervalValue.equals("-"))
        {
            jSpinnerEveryInterval.setValue(Integer.parseInt(IntervalValue));
            jRadioButtonEvery.setSelected(true);
        }
    }

    public String getIntervalField() {
        return IntervalField;
    }

    public void setIntervalField(String IntervalField) {
        this.IntervalField = IntervalField;
        // The unit list is not editable, so setSelectedItem ignores a unit that is not in it and
        // the previous selection stays.
        jComboBoxEveryDay.setSelectedItem(IntervalField);
    }

    public String getStarts() {
        return Starts;
    }

    public void setStarts(String Starts) {
        this.Starts = Starts;
        
        if(!Starts.equals("0000-00-00 00:00:00"))
        {
            String tokens[] = Starts.split(" ");
            
            DateFormat formatter =  new SimpleDateFormat("yy-MM-dd");
            try{
                Date date = formatter.parse(tokens[0]);
                jDateChooserStartsDate.setDate(date);
            }catch(ParseException ex){
            
            }

            formatter = new SimpleDateFormat("HH:mm:ss");
            try{
                Date time = formatter.parse(tokens[1]);
                jSpinnerStartsTime.setValue(time);
            }catch(ParseException ex){

            }
            // Checking the box fires its item listener, which enables the Starts date and time
            // fields.
            jCheckBoxStarts.setSelected(true);
        }
    }

    public String getEnds() {
        return Ends;
    }

    public void setEnds(String Ends) {
        this.Ends = Ends;
        
        if(!Ends.equals("0000-00-00 00:00:00"))
        {
            String tokens[] = Ends.split(" ");
            
            DateFormat formatter =  new SimpleDateFormat("yy-MM-dd");
            try{
                Date date = formatter.parse(tokens[0]);
                jDateChooserEndsDate.setDate(date);
            }catch(ParseException ex){
            
            }

            formatter = new SimpleDateFormat("HH:mm:ss");
            try{
                Date time = formatter.parse(tokens[1]);
                jSpinnerEndsTime.setValue(time);
            }catch(ParseException ex){

            }
            // As in setStarts, checking the box enables the Ends date and time fields through its
            // listener.
            jCheckBoxEnds.setSelected(true);
        }
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
        
        // Only the exact string ENABLED checks the box; any other text, including other letter
        // case, leaves it unchecked.
        if(Status.equals("ENABLED"))
            jCheckBoxOptEnabled.setSelected(true);
        else
            jCheckBoxOptEnabled.setSelected(false);
    }

    public String getOnCompletion() {
        return OnCompletion;
    }

    public void setOnCompletion(String OnCompletion) {
        this.OnCompletion = OnCompletion;
        
        // Only the exact string NOT PRESERVE checks the box; PRESERVE or any other text leaves it
        // unchecked.
        if(OnCompletion.equals("NOT PRESERVE"))
            jCheckBoxDontPreserve.setSelected(true);
        else
            jCheckBoxDontPreserve.setSelected(false);
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String Body) {
        this.Body = Body;
        // The given body replaces the BEGIN/END template completely.
        jTextPaneBody.setText(Body);
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
        jTextFieldComment.setText(Comment);
    }
    
    /**
     * Builds the statement from the live controls; the one exception is the ALTER target, which
     * comes from the stored EventName. Clauses are added in the order the CREATE EVENT and ALTER
     * EVENT syntax expects: definer, name, schedule, completion, optional rename, status, comment,
     * then the body after DO.
     */
    private String createEventDDL(boolean op)
    {
        String eventDDL;
        
        if(op)
            eventDDL = "CREATE ";
        else
            eventDDL = "ALTER ";
        
        // CURRENT_USER is written without quotes because it is a keyword. Account text is split on
        // '@' and each part is quoted, so "app@localhost" becomes DEFINER = 'app'@'localhost'.
        // Text that does not split into two parts, such as "app" or "a@b@c", gets no DEFINER
        // clause.
        String definer = (String)jComboBoxDefiner.getSelectedItem();
        if(definer.equals("CURRENT_USER"))
        {
            eventDDL += ("DEFINER = "+definer+" ");
        }
        else
        {
            String tokens[] = definer.split("[@]");
            if(tokens.length == 2)
            {
                eventDDL += ( "DEFINER = " + "'" + tokens[0] + "'@'"+ tokens[1] +"' ");
            }
        }
        
        // backticks inside identifiers are doubled so the name stays quoted
        if(op)
            eventDDL += ( "EVENT `" + jTextFieldName.getText().replace("`", "``") + "` \n");
        else
            eventDDL += ( "EVENT `" + EventName.replace("`", "``") + "` \n");
        
        // Once mode writes a single timestamp. For example, the chosen day with a spinner at
        // 02:30:00 PM gives AT '<day> 14:30:00'.
        if(jRadioButtonOnce.isSelected())
        {
            eventDDL += ("\t ON SCHEDULE AT '" + getOnceDateTime() + "' \n");
        }
        else
        {
            // Every mode writes the spinner's count and the unit text, so 2 and DAY give EVERY 2
            // DAY. STARTS and ENDS follow only when their boxes are checked.
            eventDDL += ("\t ON SCHEDULE EVERY " + jSpinnerEveryInterval.getValue().toString() + " " + jComboBoxEveryDay.getSelectedItem() + " ");
            
            if(jCheckBoxStarts.isSelected())
            {
                eventDDL += ("STARTS '" + getStartsDateTime() + "' ");
            }
            
            if(jCheckBoxEnds.isSelected())
            {
                eventDDL += ("ENDS '" + getEndsDateTime() + "' ");
            }
            
            eventDDL += "\n";
        }
            
        // ON COMPLETION is always written, even for ALTER, so an edit restates the preserve
        // setting taken from the check box.
        eventDDL += "\t ON COMPLETION ";
        if(jCheckBoxDontPreserve.isSelected())
            eventDDL += (" NOT PRESERVE \n");
        else 
            eventDDL += (" PRESERVE \n");
        
        // RENAME TO appears only in edit mode and only when the name field differs from the stored
        // name. The comparison is exact, so a change of letter case alone also renames.
        if(!op && !EventName.equals(jTextFieldName.getText()))
            eventDDL += ( "\t RENAME TO `" + jTextFieldName.getText().replace("`", "``") + "` \n");
        
        if(jCheckBoxOptEnabled.isSelected())
            eventDDL += ("\t ENABLE \n");
        else
            eventDDL += ("\t DISABLE \n");
        
        // single quotes in the comment are doubled to keep the string literal intact
        eventDDL += ("\t COMMENT '" + jTextFieldComment.getText().replace("'", "''") + "' DO \n");
        // The body follows DO unchanged, so it has to be a complete statement or a BEGIN...END
        // block by itself.
        eventDDL += (jTextPaneBody.getText());
            
        return eventDDL;
    }
    
    private boolean createEvent()
    {
        // Creates a new DatabaseSQL on each call and sends the statement to createEvents in both
        // modes, ALTER included. The boolean it returns decides whether Save closes the dialog.
        DatabaseSQL databaseSQL = new DatabaseSQL();
        if(operation)
        {
            return databaseSQL.createEvents(DatabaseName, createEventDDL(true));
        }
        else
        {
            return databaseSQL.createEvents(DatabaseName, createEventDDL(false));
        }
    }
    
    private void setEventsData()
    {
        // Copies the control state into the string fields, using the formats and the "-" and
        // all-zero markers that the setters recognise, so these values can be passed back through
        // the setters later.
        EventName = jTextFieldName.getText();
        Definer = (String)jComboBoxDefiner.getSelectedItem();
        if(jRadioButtonOnce.isSelected())
        {
            Execute = getOnceDateTime();
        }
        else
        {
            // A recurring event gets the all-zero marker instead of a time, which matches the
            // check in setExecute.
            Execute = "0000-00-00 00:00:00";
        }
        
        if(jRadioButtonEvery.isSelected())
        {
            IntervalValue = jSpinnerEveryInterval.getValue().toString();
            IntervalField = (String)jComboBoxEveryDay.getSelectedItem();

            if(jCheckBoxStarts.isSelected())
            {
                Starts = getStartsDateTime();
            }
            else
            {
                Starts = "0000-00-00 00:00:00";
            }

            if(jCheckBoxEnds.isSelected())
            {
                Ends = getEndsDateTime();
            }
            else 
            {
                Ends = "0000-00-00 00:00:00";
            }
        }
        else
        {
            // A one-time event sets all recurrence data to the markers, even if Starts or Ends is
            // still checked from an earlier switch to Every; the statement builder also leaves
            // them out in this mode.
            IntervalValue = "-";
            IntervalField = "-";
            Starts = "0000-00-00 00:00:00";
            Ends = "0000-00-00 00:00:00";
        }
            
        
        if(jCheckBoxOptEnabled.isSelected())
            Status = "ENABLED";
        else
            Status = "DISABLED";
        
        if(jCheckBoxDontPreserve.isSelected())
            OnCompletion = "NOT PRESERVE";
        else
            OnCompletion = "PRESERVE";
        
        Body = jTextPaneBody.getText();
        
        Comment = jTextFieldComment.getText();
    }
    
    /**
     * Takes the date from the chooser and the time from the spinner, and joins them as 'yyyy-MM-dd
     * HH:mm:ss' on a 24-hour clock; a spinner showing 09:05:00 PM contributes 21:05:00.
     */
    private String getOnceDateTime()
    {
        String datetime;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        datetime = dateFormat.format(jDateChooserOnceDate.getDate());
        dateFormat = new SimpleDateFormat("HH:mm:ss");
        datetime += (" "+dateFormat.format(jSpinnerOnceTime.getValue()));
        return datetime;
    }
    
    /**
     * Same joining as getOnceDateTime, but for the Starts controls; the result feeds both the
     * STARTS clause and the stored Starts value.
     */
    private String getStartsDateTime()
    {
        String datetime;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        datetime = dateFormat.format(jDateChooserStartsDate.getDate());
        dateFormat = new SimpleDateFormat("HH:mm:ss");
        datetime += (" "+dateFormat.format(jSpinnerStartsTime.getValue()));
        return datetime;
    }
    
    /**
     * Same joining as getOnceDateTime, but for the Ends controls; the result feeds both the ENDS
     * clause and the stored Ends value.
     */
    private String getEndsDateTime()
    {
        String datetime;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        datetime = dateFormat.format(jDateChooserEndsDate.getDate());
        dateFormat = new SimpleDateFormat("HH:mm:ss");
        datetime += (" "+dateFormat.format(jSpinnerEndsTime.getValue()));
        return datetime;
    }

    private void setDefinerCB()
    {
        // Clearing the list first means a second call does not list the accounts twice.
        jComboBoxDefiner.removeAllItems();
        DatabaseSQL databaseSQL = new DatabaseSQL();
        List userlist = databaseSQL.getUserAccounts();
        // Added first, so it becomes the selection when no definer is set; createEventDDL
        // recognises it by this exact text.
        jComboBoxDefiner.addItem("CURRENT_USER");
        for(int i=0; i<userlist.size(); i++)
        {
            // Each entry of the untyped list is cast to String. A chosen entry that does not split
            // on '@' into two parts produces no DEFINER clause.
            jComboBoxDefiner.addItem((String)userlist.get(i));
        }
    }
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try {
            // Switches to Nimbus only if it is installed; otherwise the loop ends without a change
            // and the default look and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // A failure to set the look and feel is only logged, and the dialog still opens with
            // the current look.
            java.util.logging.Logger.getLogger(CreateEvents.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(CreateEvents.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(CreateEvents.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(CreateEvents.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Opens in create mode with a new owner dialog and no database name set. Closing
                // this window ends the whole JVM, while a dialog opened elsewhere is only
                // disposed.
                CreateEvents dialog = new CreateEvents(new javax.swing.JDialog(), true, true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonCopyDDL;
    private javax.swing.JButton jButtonSave;
    private javax.swing.JCheckBox jCheckBoxDontPreserve;
    private javax.swing.JCheckBox jCheckBoxEnds;
    private javax.swing.JCheckBox jCheckBoxOptEnabled;
    private javax.swing.JCheckBox jCheckBoxStarts;
    /**
     * Holds CURRENT_USER plus the accounts from setDefinerCB. Because the box is editable,
     * getSelectedItem can also return text the user typed.
     */
    private javax.swing.JComboBox<String> jComboBoxDefiner;
    /**
     * Fixed list of interval units copied into the EVERY clause and matched by setIntervalField.
     */
    private javax.swing.JComboBox<String> jComboBoxEveryDay;
    private com.toedter.calendar.JDateChooser jDateChooserEndsDate;
    private com.toedter.calendar.JDateChooser jDateChooserOnceDate;
    private com.toedter.calendar.JDateChooser jDateChooserStartsDate;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JMenuItem jMenuItemCopy;
    private javax.swing.JMenuItem jMenuItemCut;
    private javax.swing.JMenuItem jMenuItemDelete;
    private javax.swing.JMenuItem jMenuItemPaste;
    private javax.swing.JMenuItem jMenuItemSelectAll;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanelDDL;
    private javax.swing.JPanel jPanelEvent;
    private javax.swing.JPanel jPanelTiming;
    private javax.swing.JPopupMenu jPopupMenuEditor;
    /**
     * Together with jRadioButtonOnce it selects the schedule mode; the item and action listeners
     * keep one of the two selected.
     */
    private javax.swing.JRadioButton jRadioButtonEvery;
    private javax.swing.JRadioButton jRadioButtonOnce;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JPopupMenu.Separator jSeparator13;
    private javax.swing.JSpinner jSpinnerEndsTime;
    private javax.swing.JSpinner jSpinnerEveryInterval;
    private javax.swing.JSpinner jSpinnerOnceTime;
    private javax.swing.JSpinner jSpinnerStartsTime;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextField jTextFieldComment;
    private javax.swing.JTextField jTextFieldName;
    private javax.swing.JTextPane jTextPaneBody;
    /**
     * Read-only, and filled only by jPanelDDLComponentShown.
     */
    private javax.swing.JTextPane jTextPaneDDL;
    private javax.swing.JToolBar jToolBar10;
    // End of variables declaration//GEN-END:variables
}
