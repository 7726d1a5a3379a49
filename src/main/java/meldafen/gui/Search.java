/*
 * Provides a find-and-replace window that searches either a JTable's cells or a JTextPane's
 * whitespace-separated words, with the target fixed by the constructor's searchin argument. Find
 * Next routes, by the single Search in entry and the Direction buttons, to a grid or editor
 * routine, and with Replace ticked to a single editor replacement; Replace All runs an editor
 * replacement to the end of the scan. Each routine compares candidates with the method chosen in
 * the method combo, optionally upper-casing both sides, then selects the first hit and focuses the
 * target. The position between clicks lives in the shared fields StartRow and StartColumn or
 * StartLine and StartWord, which are recomputed from the Start buttons only while FirstStart is
 * true; a miss, a hit on the final cell or word, or a new term sets it back to true.
 */
package meldafen.gui;

import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Utilities;

import meldafen.utility.SoundUtils;

/**
 * Swing window holding the search controls; it reaches its target only through the references
 * passed to the constructor, and changes the target only by selection, focus and, in editor mode,
 * text replacement.
 */
public class Search extends javax.swing.JFrame {

    /**
     * StartRow and StartColumn mark the grid cell where the next grid search resumes; StartLine
     * and StartWord mark the document line and word index where the next editor search resumes;
     * SearchIn keeps the constructor's mode value.
     */
    int SearchIn, StartRow, StartColumn, StartLine, StartWord, StartPos;
    /**
     * True whenever the next search must recompute its start from the Start buttons instead of
     * resuming from the stored position; it begins false here but the constructor sets it true.
     */
    boolean FirstStart = false;
    /**
     * Grid searched in mode 0; the search reads its cells and moves its selection but writes no
     * cell.
     */
    JTable bdTable;
    /**
     * Editor searched in the other mode and modified when Replace is ticked; its document lines
     * are the unit the editor routines walk.
     */
    JTextPane sqlqueryPane;
    SoundUtils sound = new SoundUtils();
    
    /**
     * Builds the controls first, because the mode branch below adds to jComboBoxSearchIn and
     * disables jCheckBoxReplace, both created by initComponents. A searchin of 0 selects grid mode
     * and any other value selects editor mode; the table or pane that the chosen mode does not use
     * may be null.
     */
    public Search(int searchin, JTable table, JTextPane textpane) {
        this.initComponents();
        // The frame icon is loaded from the classpath resource /resource/search.png.
        Image image = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/resource/search.png"));
        setIconImage(new ImageIcon(image).getImage());
        bdTable = table;
        sqlqueryPane = textpane;
        SearchIn = searchin;
        // The combo receives exactly one entry, which becomes its selection;
        // jButtonFindNextActionPerformed compares that text to choose between the grid and editor
        // routines, so the grid label must stay identical in both places.
        if (SearchIn == 0) {
            this.jComboBoxSearchIn.addItem("Browser Data Grid");
            // Replace stays unavailable for the grid, so Replace Next and Replace All, which only
            // call the editor replace routines, cannot be reached in this mode.
            this.jCheckBoxReplace.setEnabled(false);
        } else {
            this.jComboBoxSearchIn.addItem("SQL Query Editor");
        }
        // Forces the first Find Next to take its starting point from the Start buttons.
        FirstStart = true;
    }

    /**
     * Creates the controls, wires their listeners to the handlers below and lays them out with
     * GroupLayout; these listeners are the only paths from the window into the search routines.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jComboBoxSearchIn = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        jComboBoxTextToFind = new javax.swing.JComboBox<>();
        jCheckBoxReplace = new javax.swing.JCheckBox();
        jComboBoxReplace = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        jComboBoxMethod = new javax.swing.JComboBox<>();
        jPanel1 = new javax.swing.JPanel();
        jCheckBoxCaseSensitive = new javax.swing.JCheckBox();
        jPanel2 = new javax.swing.JPanel();
        jRadioButtonFordward = new javax.swing.JRadioButton();
        jRadioButtonBackward = new javax.swing.JRadioButton();
        jButtonFindNext = new javax.swing.JButton();
        jButtonReplaceAll = new javax.swing.JButton();
        jButtonClose = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        jRadioButtonFBegining = new javax.swing.JRadioButton();
        jRadioButtonFCursor = new javax.swing.JRadioButton();

        // Closing disposes only this window; the search state in its fields goes with it, and a
        // new window starts over.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Search");
        // Kept above other windows so it stays visible while the grid or editor has focus.
        setAlwaysOnTop(true);
        // TOOLKIT_EXCLUDE keeps this window usable while a modal dialog of the application is
        // shown.
        setModalExclusionType(java.awt.Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);
        setResizable(false);

        jLabel1.setText("Search in :");

        jLabel2.setText("Text to find :");

        // Editable so a term can be typed; a change of its selected item resets FirstStart through
        // jComboBoxTextToFindItemStateChanged, so a new term starts again from the Start choice.
        jComboBoxTextToFind.setEditable(true);
        jComboBoxTextToFind.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxTextToFindItemStateChanged(evt);
            }
        });

        jCheckBoxReplace.setText("Replace :");
        jCheckBoxReplace.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckBoxReplaceItemStateChanged(evt);
            }
        });

        jComboBoxReplace.setEditable(true);
        // Disabled until Replace is ticked; jCheckBoxReplaceItemStateChanged toggles it together
        // with Replace All.
        jComboBoxReplace.setEnabled(false);

        jLabel3.setText("Search method :");

        // The search routines read this combo by index, 0 to 4 in this order, so reordering or
        // inserting entries requires the same change in every index chain below.
        jComboBoxMethod.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Equals", "ContentEquals", "Contains", "StartsWith", "EndsWith" }));

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Options"));

        jCheckBoxCaseSensitive.setText("Case sensitive");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jCheckBoxCaseSensitive, javax.swing.GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCheckBoxCaseSensitive)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Direction"));

        // Forward and From Begining start selected; the mouse handlers keep each pair to one
        // selected button.
        jRadioButtonFordward.setSelected(true);
        jRadioButtonFordward.setText("Fordward");
        jRadioButtonFordward.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jRadioButtonFordwardMouseClicked(evt);
            }
        });

        jRadioButtonBackward.setText("Backward");
        jRadioButtonBackward.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jRadioButtonBackwardMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jRadioButtonFordward, javax.swing.GroupLayout.DEFAULT_SIZE, 87, Short.MAX_VALUE)
                    .addComponent(jRadioButtonBackward, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(10, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jRadioButtonFordward)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jRadioButtonBackward))
        );

        jButtonFindNext.setText("Find Next");
        jButtonFindNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFindNextActionPerformed(evt);
            }
        });

        jButtonReplaceAll.setText("Replace All");
        // Enabled only while Replace is ticked.
        jButtonReplaceAll.setEnabled(false);
        jButtonReplaceAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonReplaceAllActionPerformed(evt);
            }
        });

        jButtonClose.setText("Close");
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder("Start"));

        jRadioButtonFBegining.setSelected(true);
        jRadioButtonFBegining.setText("From Begining");
        jRadioButtonFBegining.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jRadioButtonFBeginingMouseClicked(evt);
            }
        });

        jRadioButtonFCursor.setText("From Caret");
        jRadioButtonFCursor.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jRadioButtonFCursorMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jRadioButtonFCursor, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jRadioButtonFBegining, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(18, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jRadioButtonFBegining)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jRadioButtonFCursor))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonFindNext)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonReplaceAll)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonClose))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, 97, Short.MAX_VALUE)
                            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 97, Short.MAX_VALUE)
                                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addComponent(jCheckBoxReplace)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jComboBoxTextToFind, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBoxReplace, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBoxSearchIn, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBoxMethod, 0, 277, Short.MAX_VALUE))))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jComboBoxSearchIn, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jComboBoxTextToFind, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxReplace)
                    .addComponent(jComboBoxReplace, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jComboBoxMethod, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonFindNext)
                    .addComponent(jButtonReplaceAll)
                    .addComponent(jButtonClose))
                .addContainerGap(25, Short.MAX_VALUE))
        );

        // Sizes the frame to the preferred sizes of the layout, which is the size it keeps because
        // the frame is not resizable.
        pack();
    }

    /**
     * Releases the window; the grid or pane it searched keeps its current selection.
     */
    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        this.dispose();
    }

    /**
     * No ButtonGroup ties the two Direction buttons together, so each mouse handler sets both
     * explicitly to keep exactly one selected. The routines test only the Forward button, so any
     * state with it cleared counts as backward.
     */
    private void jRadioButtonFordwardMouseClicked(java.awt.event.MouseEvent evt) {
        jRadioButtonFordward.setSelected(true);
        jRadioButtonBackward.setSelected(false);
    }

    /**
     * Selects Backward and clears Forward, the state the routines read as a backward search.
     */
    private void jRadioButtonBackwardMouseClicked(java.awt.event.MouseEvent evt) {
        jRadioButtonFordward.setSelected(false);
        jRadioButtonBackward.setSelected(true);
    }

    /**
     * Same one-of-two rule for the Start buttons; From Begining makes the next fresh search start
     * at the grid or document end that the direction chooses.
     */
    private void jRadioButtonFBeginingMouseClicked(java.awt.event.MouseEvent evt) {
        jRadioButtonFBegining.setSelected(true);
        jRadioButtonFCursor.setSelected(false);
    }

    /**
     * From Caret makes the next fresh search start at the selected cell or the caret's line.
     * Switching Start does not reset FirstStart, so the change takes effect only when a search
     * next begins fresh.
     */
    private void jRadioButtonFCursorMouseClicked(java.awt.event.MouseEvent evt) {
        jRadioButtonFBegining.setSelected(false);
        jRadioButtonFCursor.setSelected(true);
    }

    /**
     * Performs one step: grid mode goes to searchBDForward or searchBDBackward, and editor mode
     * goes to the search routine or, with Replace ticked, the single replace routine in the chosen
     * direction. A BadLocationException from an editor routine ends the step with no message.
     */
    private void jButtonFindNextActionPerformed(java.awt.event.ActionEvent evt) {
        // jComboBoxSearchIn holds only the entry the constructor added, so this compares that
        // entry against the fixed grid label.
        if (jComboBoxSearchIn.getSelectedItem().equals("Browser Data Grid")) {
            // Switching direction between clicks does not reset FirstStart, so the routine for the
            // other direction resumes from the position the last one stored.
            if (jRadioButtonFordward.isSelected()) {
                searchBDForward();
            } else {
                searchBDBackward();
            }
        } else {
            // In editor mode the Replace box decides whether the step only selects the next match
            // or replaces it.
            if (!(jCheckBoxReplace.isSelected())) {
                if (jRadioButtonFordward.isSelected()) {
                    try {
                        searchEditorForward();
                    } catch (BadLocationException ex) {
                    }
                } else {
                    try {
                        searchEditorBackward();
                    } catch (BadLocationException ex) {
                    }
                }
            } else {
                if (jRadioButtonFordward.isSelected()) {
                    try {
                        replaceEditorForward(false);
                    } catch (BadLocationException ex) {
                    }
                } else {
                    try {
                        replaceEditorBackward(false);
                    } catch (BadLocationException ex) {
                    }
                }
            }
        }
    }

    /**
     * Any selection change in the term combo makes the next search begin fresh from the Start
     * choice instead of resuming after the last hit.
     */
    private void jComboBoxTextToFindItemStateChanged(java.awt.event.ItemEvent evt) {
        FirstStart = true;
    }

    /**
     * Ticking Replace enables the replacement text and Replace All and relabels the main button,
     * whose handler then routes editor steps to the replace routines; unticking restores the plain
     * search. FirstStart is left as it is, so a replace run can continue from the last search hit.
     */
    private void jCheckBoxReplaceItemStateChanged(java.awt.event.ItemEvent evt) {
        if (jCheckBoxReplace.isSelected()) {
            jComboBoxReplace.setEnabled(true);
            jButtonReplaceAll.setEnabled(true);
            jButtonFindNext.setText("Replace Next");
        } else {
            jComboBoxReplace.setEnabled(false);
            jButtonReplaceAll.setEnabled(false);
            jButtonFindNext.setText("Find Next");
        }
    }

    /**
     * Runs the editor replace routine in the chosen direction with replaceall true, so one call
     * replaces every match from its starting point to the end of the scan. It is enabled only
     * while Replace is ticked, which grid mode never allows.
     */
    private void jButtonReplaceAllActionPerformed(java.awt.event.ActionEvent evt) {
        if (jRadioButtonFordward.isSelected()) {
            try {
                replaceEditorForward(true);
            } catch (BadLocationException ex) {
            }
        } else {
            try {
                replaceEditorBackward(true);
            } catch (BadLocationException ex) {
            }
        }
    }

    /**
     * Scans cells row by row, left to right, from the stored or freshly chosen cell, selects the
     * first match and stores the next cell to check; a full miss changes no selection and sets
     * FirstStart so the next click starts over.
     */
    private void searchBDForward() {
        String texttofind = (String) jComboBoxTextToFind.getSelectedItem();
        // A null term ends the step at once and leaves the stored position untouched.
        if (texttofind != null) {
            if (FirstStart) {
                // From Begining starts at the top-left cell.
                if (jRadioButtonFBegining.isSelected()) {
                    StartRow = 0;
                    StartColumn = 0;
                } else {
                    // With no cell selected the search starts at the first cell.
                    StartRow = Math.max(bdTable.getSelectedRow(), 0);
                    StartColumn = Math.max(bdTable.getSelectedColumn(), 0);
                }
            }
            boolean itemfound = false;
            int totalrow = bdTable.getRowCount();
            int totalcolumn = bdTable.getColumnCount();

            for (int row = StartRow; row < totalrow; row++) {
                for (int column = StartColumn; column < totalcolumn; column++) {
                    // Cell values are cast to String, and a null cell is compared as the empty
                    // string, so with Equals an empty term matches blank cells, and with Contains,
                    // StartsWith or EndsWith an empty term matches every cell.
                    String celstr = (String) bdTable.getValueAt(row, column);
                    if (celstr == null) {
                        celstr = "";
                    }
                    // Case-insensitive mode upper-cases both sides for every cell; repeating it on
                    // texttofind changes nothing after the first time, and the upper-cased term is
                    // a local copy, so the combo text is unaffected.
                    if (!jCheckBoxCaseSensitive.isSelected()) {
                        celstr = celstr.toUpperCase();
                        texttofind = texttofind.toUpperCase();
                    }
                    // The index follows the method combo order. Equals and ContentEquals give the
                    // same result here because both sides are Strings; Contains, StartsWith and
                    // EndsWith test part of the cell.
                    if (jComboBoxMethod.getSelectedIndex() == 0) {
                        itemfound = celstr.equals(texttofind);
                    } else if (jComboBoxMethod.getSelectedIndex() == 1) {
                        itemfound = celstr.contentEquals(texttofind);
                    } else if (jComboBoxMethod.getSelectedIndex() == 2) {
                        itemfound = celstr.contains(texttofind);
                    } else if (jComboBoxMethod.getSelectedIndex() == 3) {
                        itemfound = celstr.startsWith(texttofind);
                    } else if (jComboBoxMethod.getSelectedIndex() == 4) {
                        itemfound = celstr.endsWith(texttofind);
                    }
                    if (itemfound) {
                        // Moves the table selection to this single cell, clearing any other
                        // selected cells, and gives the table focus so the hit is shown.
                        bdTable.changeSelection(row, column, false, false);
                        bdTable.requestFocus();
                        // Stores the cell after the hit: in a 3-row, 4-column table a hit at row
                        // 1, column 3 is in the last column, so the next step resumes at row 2,
                        // column 0, while a hit at row 1, column 1 resumes at row 1, column 2. A
                        // hit in the bottom-right cell leaves nothing to resume, so FirstStart is
                        // set instead.
                        if (column < totalcolumn - 1) {
                            StartRow = row;
                            StartColumn = column + 1;
                            FirstStart = false;
                        } else if (row < totalrow - 1) {
                            StartRow = row + 1;
                            StartColumn = 0;
                            FirstStart = false;
                        } else {
                            FirstStart = true;
                        }
                        return;
                    }
                }
                // Only the first row scanned starts part way along; every later row starts at
                // column 0.
                StartColumn = 0;
            }
            // No match up to the last cell: the next click starts over from the Start choice.
            FirstStart = true;
        }
    }

    /**
     * Walks rows upward from the start row but still reads the columns of each row left to right
     * from the start column, selecting the first match met and storing where to resume.
     */
    private void searchBDBackward() {
        String texttofind = (String) jComboBoxTextToFind.getSelectedItem();
        if (texttofind != null) {
            if (FirstStart) {
                if (jRadioButtonFBegining.isSelected()) {
                    // In this direction From Begining means the last row, read in full from column
                    // 0.
                    StartRow = bdTable.getRowCount() - 1;
                    StartColumn = 0;
                } else {
                    // From Caret starts at the selected cell itself, so that cell is tested first.
                    StartRow = bdTable.getSelectedRow();
                    StartColumn = bdTable.getSelectedColumn();
                }
            }
            boolean itemfound = false;
            int totalcolumn = bdTable.getColumnCount();
            for (int row = StartRow; row >= 0; row--) {
                for (int column = StartColumn; column < totalcolumn; column++) {
                    String celstr = (String) bdTable.getValueAt(row, column);
                    if (celstr == null) {
                        celstr = "";
                    }
                    if (!jCheckBoxCaseSensitive.isSelected()) {
                        celstr = celstr.toUpperCase();
                        texttofind = texttofind.toUpperCase();
                    }
                    if (jComboBoxMethod.getSelectedIndex() == 0) {
                        itemfound = celstr.equals(texttofind);
                    } else if (jComboBoxMethod.getSelectedIndex() == 1) {
                        itemfound = celstr.contentEquals(texttofind);
                    } else if (jComboBoxMethod.getSelectedIndex() == 2) {
                        itemfound = celstr.contains(texttofind);
                    } else if (jComboBoxMethod.getSelectedIndex() == 3) {
                        itemfound = celstr.startsWith(texttofind);
                    } else if (jComboBoxMethod.getSelectedIndex() == 4) {
                        itemfound = celstr.endsWith(texttofind);
                    }
                    if (itemfound) {
                        bdTable.changeSelection(row, column, false, false);
                        bdTable.requestFocus();
                        // After a hit the next step first finishes the same row to the right, then
                        // moves one row up to column 0. With 4 columns, a hit at row 5, column 3
                        // resumes at row 4, column 0; a hit in the last column of row 0 ends the
                        // scan and sets FirstStart.
                        if (column < totalcolumn - 1) {
                            StartRow = row;
                            StartColumn = column + 1;
                            FirstStart = false;
                        } else if (row > 0) {
                            StartRow = row - 1;
                            StartColumn = 0;
                            FirstStart = false;
                        } else {
                            FirstStart = true;
                        }
                        return;
                    }
                }
                // Rows after the first one scanned start at column 0.
                StartColumn = 0;
            }
            // Reaching row 0 with no match sets FirstStart so the next click starts over.
            FirstStart = true;
        }
    }

    /**
     * Walks the pane's document line by line from the stored or freshly chosen line, splits each
     * line into words and compares each word with the term; the first matching word is selected,
     * and the line and word index after it are stored. pos tracks the document offset of the
     * current word, so the selection is placed without searching the text again.
     */
    private void searchEditorForward() throws BadLocationException {
        // The term is trimmed, so spaces typed around it are ignored; a term holding whitespace
        // inside never matches, because no word contains a whitespace character.
        String texttofind = jComboBoxTextToFind.getSelectedItem() == null ? null : jComboBoxTextToFind.getSelectedItem().toString().trim();
        if (texttofind != null) {
            if (FirstStart) {
                if (jRadioButtonFBegining.isSelected()) {
                    StartLine = 0;
                    StartWord = 0;
                } else {
                    // getLinePos is 1-based, so one less is the caret's own line, read from its
                    // first word.
                    StartLine = getLinePos() - 1;
                    StartWord = 0;
                }
            }
            int pos = 0;
            boolean itemfound = false;
            // Each child element of the default root is one line of the document; the line count
            // is read again on every pass of the loop.
            Element root = sqlqueryPane.getDocument().getDefaultRootElement();
            for (int line = StartLine; line < root.getElementCount(); line++) {
                int startOffset = root.getElement(line).getStartOffset();
                int lineLength = root.getElement(line).getEndOffset() - root.getElement(line).getStartOffset();
                // The line text runs from the line's start offset to its end offset and so
                // includes the closing newline.
                String str = root.getElement(line).getDocument().getText(startOffset, lineLength);
                // Splitting on single whitespace characters keeps word indices tied to character
                // positions: a leading space gives an empty first word, while trailing empty
                // strings, such as the one after the newline, are dropped by split.
                String[] words = str.split("\\s");
                pos = startOffset;
                // When resuming mid-line, getStartPos rebuilds the offset of word StartWord from
                // the lengths of the words before it.
                if (StartWord != 0) {
                    pos = pos + getStartPos(words, StartWord);
                }
                for (int word = StartWord; word < words.length; word++) {
                    // The selection and the advance take the word's length in the line, as
                    // upper-casing may change the length of the compared copy.
                    String wordstr = words[word].trim();
                    if (!jCheckBoxCaseSensitive.isSelected()) {
                        wordstr = wordstr.toUpperCase();
                        texttofind = texttofind.toUpperCase();
                    }
                    // The comparison uses the whole word, so Contains, StartsWith and EndsWith
                    // still select the entire word that holds the term, not just the term's
                    // characters.
                    if (jComboBoxMethod.getSelectedIndex() == 0) {
                        itemfound = wordstr.equals(texttofind);
                    } else if (jComboBoxMethod.getSelectedIndex() == 1) {
                        itemfound = wordstr.contentEquals(texttofind);
                    } else if (jComboBoxMethod.getSelectedIndex() == 2) {
                        itemfound = wordstr.contains(texttofind);
                    } else if (jComboBoxMethod.getSelectedIndex() == 3) {
                        itemfound = wordstr.startsWith(texttofind);
                    } else if (jComboBoxMethod.getSelectedIndex() == 4) {
                        itemfound = wordstr.endsWith(texttofind);
                    }
                    if (itemfound) {
                        // Selects the word's characters in the pane, and the focus request makes
                        // the selection show.
                        sqlqueryPane.setSelectionStart(pos);
                        sqlqueryPane.setSelectionEnd(pos + words[word].length());
                        sqlqueryPane.requestFocus();
                        // Stores the next word in this line, or word 0 of the next line when this
                        // was the line's last word; a hit on the last word of the last line sets
                        // FirstStart so the next click starts over.
                        if (word < words.length - 1) {
                            StartLine = line;
                            StartWord = word + 1;
                            FirstStart = false;
                        } else if (line < root.getElementCount() - 1) {
                            StartLine = line + 1;
                            StartWord = 0;
                            FirstStart = false;
                        } else {
                            FirstStart = true;
                        }
                        return;
                    }
                    // Advance past the word as it stands in the line, not upper-cased, and the single
                    // whitespace character that split("\\s") removed. For a line at offset 10
                    // reading "SELECT a FROM t", the words start at 10, 17, 19 and 24. Any run of
                    // several spaces or tabs yields empty words of length 0, each of which still
                    // adds one.
                    pos = pos + words[word].length() + 1;
                }
                // Later lines are read from their first word.
                StartWord = 0;
            }
            // No match to the end of the document: the next click starts over.
            FirstStart = true;
        }
    }

    private void searchEditorBackward() throws BadLocationException {
        String texttofind = jComboBoxTextToFind.getSelectedItem() == null ? null : jComboBoxTextToFind.getSelectedItem().toString().trim();
        if (texttofind != null) {
            Element root = sqlqueryPane.getDocument().getDefaultRootElement();
            if (FirstStart) {
                if (jRadioButtonFBegining.isSelected()) {
                    // In this direction From Begining means the last line of the document.
                    StartLine = root.getElementCount() - 1;
                    StartWord = 0;
                } else {
                    // From Caret starts on the caret's line from its first word, as in the forward
                    // search.
                    StartLine = getLinePos() - 1;
                    StartWord = 0;
                }
            }
            int pos = 0;
            boolean itemfound = false;

            // A hit stores the next word to its right in the same line first; only after a line's
            // last word does the search move one line up.
            for (int line = StartLine; line >= 0; line--) {
                int startOffset = root.getElement(line).getStartOffset();
                int lineLength = root.getElement(line).getEndOffset() - root.getElement(line).getStartOffset();
                String str = root.getElement(line).getDocument().getText(startOffset, lineLength);
                String[] words = str.split("\\s");
                pos = startOffset;
                if (StartWord != 0) {
                    pos = pos + getStartPos(words, StartWord);
                }
                for (int word = StartWord; word < words.length; word++) {
                    String wordstr = words[word].trim();
                    if (!jCheckBoxCaseSensitive.isSelected()) {
                        wordstr = wordstr.toUpperCase();
                        texttofind = texttofind.toUpperCase();
                    }
                    if (jComboBoxMethod.getSelectedIndex() == 0) {
                        itemfound = wordstr.equals(texttofind);
                    } else if (jComboBoxMethod.getSelectedIndex() == 1) {
                        itemfound = wordstr.contentEquals(texttofind);
                    } else if (jComboBoxMethod.getSelectedIndex() == 2) {
                        itemfound = wordstr.contains(texttofind);
                    } else if (jComboBoxMethod.getSelectedIndex() == 3) {
                        itemfound = wordstr.startsWith(texttofind);
                    } else if (jComboBoxMethod.getSelectedIndex() == 4) {
                        itemfound = wordstr.endsWith(texttofind);
                    }
                    if (itemfound) {
                        sqlqueryPane.setSelectionStart(pos);
                        sqlqueryPane.setSelectionEnd(pos + words[word].length());
                        sqlqueryPane.requestFocus();
                        if (word < words.length - 1) {
                            StartLine = line;
                            StartWord = word + 1;
                            FirstStart = false;
                        } else if (line > 0) {
                            StartLine = line - 1;
                            StartWord = 0;
                            FirstStart = false;
                        } else {
                            FirstStart = true;
                        }
                        return;
                    }
                    pos = pos + words[word].length() + 1;
                }
                StartWord = 0;
            }
            FirstStart = true;
        }
    }

    /**
     * Runs the same scan as searchEditorForward but replaces each matching word with the
     * replacement text through the pane's selection. With replaceall false it stops after the
     * first replacement and stores where to resume; with replaceall true it continues to the end
     * of the document in one call and then sets FirstStart.
     */
    private void replaceEditorForward(boolean replaceall) throws BadLocationException {
        String texttofind = jComboBoxTextToFind.getSelectedItem() == null ? null : jComboBoxTextToFind.getSelectedItem().toString().trim();
        // The replacement is taken as typed, not trimmed like the term; an empty replacement
        // deletes the matched word but keeps the whitespace around it.
        String texttoreplace = (String) jComboBoxReplace.getSelectedItem();
        // Both texts must be present; otherwise nothing is replaced and the stored position stays.
        if ((texttofind != null) && (texttoreplace != null)) {
            if (FirstStart) {
                if (jRadioButtonFBegining.isSelected()) {
                    StartLine = 0;
                    StartWord = 0;
                } else {
                    StartLine = getLinePos() - 1;
                    StartWord = 0;
                }
            }
            int pos = 0;
            boolean itemfound = false;
            Element root = sqlqueryPane.getDocument().getDefaultRootElement();
            for (int line = StartLine; line < root.getElementCount(); line++) {
                // Line start offsets are read from the live document, so replacements made earlier
                // in this call in lines above are already reflected.
                int startOffset = root.getElement(line).getStartOffset();
                int lineLength = root.getElement(line).getEndOffset() - root.getElement(line).getStartOffset();
                String str = root.getElement(line).getDocument().getText(startOffset, lineLength);
                // The words come from the line as read before any replacement in it during this
                // call, so later words in the same line are compared in their old form while pos
                // follows the edited text.
                String[] words = str.split("\\s");
                pos = startOffset;
                if (StartWord != 0) {
                    pos = pos + getStartPos(words, StartWord);
                }
                for (int word = StartWord; word < words.length; word++) {
                    String wordstr = words[word].trim();
                    if (!jCheckBoxCaseSensitive.isSelected()) {
                        wordstr = wordstr.toUpperCase();
                        texttofind = texttofind.toUpperCase();
                    }
                    if (jComboBoxMethod.getSelectedIndex() == 0) {
                        itemfound = wordstr.equals(texttofind);
                    } else if (jComboBoxMethod.getSelectedIndex() == 1) {
                        itemfound = wordstr.contentEquals(texttofind);
                    } else if (jComboBoxMethod.getSelectedIndex() == 2) {
                        itemfound = wordstr.contains(texttofind);
                    } else if (jComboBoxMethod.getSelectedIndex() == 3) {
                        itemfound = wordstr.startsWith(texttofind);
                    } else if (jComboBoxMethod.getSelectedIndex() == 4) {
                        itemfound = wordstr.endsWith(texttofind);
                    }
                    if (itemfound) {
                        sqlqueryPane.setSelectionStart(pos);
                        sqlqueryPane.setSelectionEnd(pos + words[word].length());
                        // replaceSelection swaps the selected word for the replacement, so offsets
                        // after it shift by the length difference. For a line at offset 0 reading
                        // "a = a" with Equals, term a and replacement bb under Replace All: the
                        // first a at 0 becomes bb and pos moves to 3, the = takes pos to 5, and
                        // the second a at 5 becomes bb, leaving "bb = bb".
                        sqlqueryPane.replaceSelection(texttoreplace);
                        sqlqueryPane.requestFocus();
                        // As in the search, the next word or next line is stored; for Replace Next
                        // this is where the following click resumes.
                        if (word < words.length - 1) {
                            StartLine = line;
                            StartWord = word + 1;
                            FirstStart = false;
                        } else if (line < root.getElementCount() - 1) {
                            StartLine = line + 1;
                            StartWord = 0;
                            FirstStart = false;
                        } else {
                            FirstStart = true;
                        }
                        // Replace Next stops after one replacement; Replace All keeps scanning.
                        if (!replaceall) {
                            return;
                        }
                    }
                    // A replaced word now has the replacement's length.
                    pos = pos + (itemfound ? texttoreplace.length() : words[word].length()) + 1;
                }
                StartWord = 0;
            }
            // Reached after a full Replace All or when Replace Next finds nothing more, so the
            // next click starts over.
            FirstStart = true;
        }
    }

    private void replaceEditorBackward(boolean replaceall) throws BadLocationException {
        String texttofind = jComboBoxTextToFind.getSelectedItem() == null ? null : jComboBoxTextToFind.getSelectedItem().toString().trim();
        String texttoreplace = (String) jComboBoxReplace.getSelectedItem();
        if ((texttofind != null) && (texttoreplace != null)) {
            Element root = sqlqueryPane.getDocument().getDefaultRootElement();
            if (FirstStart) {
                if (jRadioButtonFBegining.isSelected()) {
                    // From Begining here starts on the last line.
                    StartLine = root.getElementCount() - 1;
                    StartWord = 0;
                } else {
                    StartLine = getLinePos() - 1;
                    StartWord = 0;
                }
            }
            int pos = 0;
            boolean itemfound = false;

            for (int line = StartLine; line >= 0; line--) {
                int startOffset = root.getElement(line).getStartOffset();
                int lineLength = root.getElement(line).getEndOffset() - root.getElement(line).getStartOffset();
                // A replacement in a lower line does not move the start offsets of the lines above
                // it, so each line read here is at its current offset.
                String str = root.getElement(line).getDocument().getText(startOffset, lineLength);
                String[] words = str.split("\\s");
                pos = startOffset;
                if (StartWord != 0) {
                    pos = pos + getStartPos(words, StartWord);
                }
                for (int word = StartWord; word < words.length; word++) {
                    String wordstr = words[word].trim();
                    if (!jCheckBoxCaseSensitive.isSelected()) {
                        wordstr = wordstr.toUpperCase();
                        texttofind = texttofind.toUpperCase();
                    }
                    if (jComboBoxMethod.getSelectedIndex() == 0) {
                        itemfound = wordstr.equals(texttofind);
                    } else if (jComboBoxMethod.getSelectedIndex() == 1) {
                        itemfound = wordstr.contentEquals(texttofind);
                    } else if (jComboBoxMethod.getSelectedIndex() == 2) {
                        itemfound = wordstr.contains(texttofind);
                    } else if (jComboBoxMethod.getSelectedIndex() == 3) {
                        itemfound = wordstr.startsWith(texttofind);
                    } else if (jComboBoxMethod.getSelectedIndex() == 4) {
                        itemfound = wordstr.endsWith(texttofind);
                    }
                    if (itemfound) {
                        sqlqueryPane.setSelectionStart(pos);
                        sqlqueryPane.setSelectionEnd(pos + words[word].length());
                        sqlqueryPane.replaceSelection(texttoreplace);
                        sqlqueryPane.requestFocus();
                        if (word < words.length - 1) {
                            StartLine = line;
                            StartWord = word + 1;
                            FirstStart = false;
                        } else if (line > 0) {
                            StartLine = line - 1;
                            StartWord = 0;
                            FirstStart = false;
                        } else {
                            FirstStart = true;
                        }
                        // Only Replace Next returns here; Replace All moves on to the remaining
                        // words and the lines above.
                        if (!replaceall) {
                            return;
                        }
                    }
                    // A replaced word now has the replacement's length.
                    pos = pos + (itemfound ? texttoreplace.length() : words[word].length()) + 1;
                }
                StartWord = 0;
            }
            FirstStart = true;
        }
    }

    // Counts the rows from the caret back to the start of the document
    private int getLinePos() {
        // Starts at the caret offset; each pass jumps to the character just before the start of
        // the current display row and counts one row, until the offset falls to 0 or below.
        // Because Utilities.getRowStart works on rows as displayed, the count equals the document
        // line number only while every line fits on one row.
        int caretPos = sqlqueryPane.getCaretPosition();
        // A caret at offset 0 skips the loop, so it is counted here as row 1. For example, with
        // "SELECT a" as the first line (characters 0 to 7, newline at 8) and the caret at 12 on
        // the second, getRowStart gives 9, so the offset becomes 8 and the count 1; then it gives
        // 0, so the offset becomes -1 and the count 2. The one-based result is why callers
        // subtract one.
        int rowNum = (caretPos == 0) ? 1 : 0;
        for (int offset = caretPos; offset > 0;) {
            try {
                offset = Utilities.getRowStart(sqlqueryPane, offset) - 1;
            } catch (BadLocationException ex) {
            }

            rowNum++;
        }
        return rowNum;
    }

    // Character offset of the given word within the line, assuming single whitespace separators
    private int getStartPos(String[] words, int startword) {
        // Adds each earlier word's length plus one for the single whitespace character that split
        // removed after it. For the words WHERE, id, = and 1 with startword 2, the result is 6 + 3
        // = 9, the offset of = within the line; startword 0 returns 0, and startword must not
        // exceed words.length.
        int pos = 0;
        for (int i = 0; i < startword; i++) {
            pos = pos + words[i].length() + 1;
        }
        return pos;
    }

    /**
     * Opens a grid-mode window with no table or pane attached, after trying to switch to the
     * Nimbus look and feel; a failure to set it is logged and the default look is kept.
     */
    public static void main(String args[]) {

        try {
            // Takes the first installed look and feel named Nimbus; if none is installed, the
            // default stays.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(Search.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(Search.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(Search.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(Search.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        // The window is built and shown on the event dispatch thread, as Swing requires.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new Search(0, null, null).setVisible(true);
            }
        });
    }

    /**
     * Controls created in initComponents; the search routines read their state directly on each
     * click rather than keeping copies.
     */
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonFindNext;
    private javax.swing.JButton jButtonReplaceAll;
    private javax.swing.JCheckBox jCheckBoxCaseSensitive;
    private javax.swing.JCheckBox jCheckBoxReplace;
    /**
     * Its selected index picks the comparison method in every search and replace routine.
     */
    private javax.swing.JComboBox<String> jComboBoxMethod;
    private javax.swing.JComboBox<String> jComboBoxReplace;
    private javax.swing.JComboBox<String> jComboBoxSearchIn;
    private javax.swing.JComboBox<String> jComboBoxTextToFind;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JRadioButton jRadioButtonBackward;
    private javax.swing.JRadioButton jRadioButtonFBegining;
    private javax.swing.JRadioButton jRadioButtonFCursor;
    private javax.swing.JRadioButton jRadioButtonFordward;
}
