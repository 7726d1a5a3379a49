/*
 * A dialog that edits a text field's contents in a larger, wrapping text area. The constructor
 * keeps the target field and fills the area with the given text. OK copies the area back into that
 * field and closes the dialog, while Cancel and the window's close button dispose it without
 * touching the field. The caller's field therefore changes only on OK.
 */
package meldafen.gui;

import javax.swing.JTextField;

/**
 * Edits a long text in a larger area; OK writes it back into the field.
 */
public class BDTextEditor extends javax.swing.JDialog {

    /**
     * The field that OK overwrites; it is never read here, so the starting text comes from the
     * constructor's text argument, not from the field itself.
     */
    JTextField field;

    public BDTextEditor(java.awt.Frame parent, boolean modal, JTextField field, String text) {
        super(parent, modal);
        this.field = field;
        // initComponents must run before setText, because jTextAreaText is only created there;
        // calling setText first would throw a NullPointerException.
        initComponents();
        jTextAreaText.setText(text);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jScrollPaneText = new javax.swing.JScrollPane();
        jTextAreaText = new javax.swing.JTextArea();
        jButtonOK = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Text Editor");

        // Long lines wrap at the area's width instead of widening it, so only vertical scrolling
        // is needed for a long text.
        jTextAreaText.setLineWrap(true);
        jScrollPaneText.setViewportView(jTextAreaText);

        jButtonOK.setText("OK");
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Cancel disposes without writing anything back, leaving the field as the caller
                // had it.
                dispose();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The scroll pane stretches from a default of 420 wide with no upper bound, while both
        // buttons keep a fixed width of 75; the TRAILING group right-aligns the buttons under the
        // text area.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPaneText, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOK, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonCancel, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneText, javax.swing.GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonOK)
                    .addComponent(jButtonCancel))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>

    /**
     * Replaces whatever the field held with the area's full text and then closes the dialog.
     */
    void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {
        field.setText(jTextAreaText.getText());
        dispose();
    }

    // Variables declaration - do not modify
    private javax.swing.JScrollPane jScrollPaneText;
    javax.swing.JTextArea jTextAreaText;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonCancel;
    // End of variables declaration
}
