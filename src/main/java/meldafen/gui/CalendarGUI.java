/*
 * A dialog that picks a date, a time or both for a masked text field. The constructor parses the
 * field's text with the pattern chosen by the format index, falling back to the current moment,
 * and loads the result into both the calendar and the time spinner. OK merges the day from the
 * calendar with the hours, minutes and seconds from the spinner. It then writes the result back in
 * the same pattern, so the field keeps its mask. Cancel leaves the field unchanged.
 */
package meldafen.gui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Picks a date, a time or both for a masked field and writes the value back into it in the
 * field's mask: format 0 date-time, 1 date, 2 time, 3 year (the constants of JDateChoser).
 */
public class CalendarGUI extends javax.swing.JDialog {

    /**
     * Indexed by DateFormat, so an index outside 0 to 3 throws ArrayIndexOutOfBoundsException in
     * the constructor and again in OK. Format 3 prints only the four-digit year, whatever day and
     * time were picked.
     */
    static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "HH:mm:ss", "yyyy"};

    int DateFormat;
    JFormattedTextField field;

    public CalendarGUI(java.awt.Frame parent, boolean modal, int dateformat, JFormattedTextField field) {
        super(parent, modal);
        this.DateFormat = dateformat;
        this.field = field;
        initComponents();
        Date date;
        try {
            // parse reads from the start of the text and ignores any trailing characters. An empty
            // or unmatched text throws ParseException, and the current date and time are used
            // instead.
            date = new SimpleDateFormat(PATTERNS[DateFormat]).parse(field.getText());
        } catch (ParseException ex) {
            date = Calendar.getInstance().getTime();
        }
        jCalendar.setDate(date);
        // The spinner gets the same Date; for format 2 the parsed value falls on the epoch day,
        // which does no harm because the calendar is hidden and the pattern drops the day.
        jSpinnerTime.setValue(date);
        // A time alone needs no calendar, a date alone no time.
        jCalendar.setVisible(DateFormat != 2);
        // For formats 1 and 3 the spinner is hidden but still holds the parsed value, which OK
        // reads anyway; those patterns print no time, so it never reaches the field.
        jSpinnerTime.setVisible(DateFormat == 0 || DateFormat == 2);
        // initComponents packed with both components shown; packing again shrinks the dialog to
        // the components left visible.
        pack();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jCalendar = new com.toedter.calendar.JCalendar();
        jSpinnerTime = new JSpinner(new SpinnerDateModel());
        jButtonOK = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Calendar");

        // The editor shows and edits only the time of day, though the SpinnerDateModel holds a
        // full Date.
        jSpinnerTime.setEditor(new JSpinner.DateEditor(jSpinnerTime, "HH:mm:ss"));

        jButtonOK.setText("OK");
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jCalendar, javax.swing.GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                    .addComponent(jSpinnerTime, javax.swing.GroupLayout.Alignment.LEADING)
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
                .addComponent(jCalendar, javax.swing.GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerTime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonOK)
                    .addComponent(jButtonCancel))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>

    /**
     * The day comes from the calendar and the time of day from the spinner.
     */
    void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {
        // Example: if the calendar holds day D at any time and the spinner reads 14:05:30, day
        // becomes D at 14:05:30, and pattern 0 prints yyyy-MM-dd 14:05:30 for D.
        Calendar day = Calendar.getInstance();
        day.setTime(jCalendar.getDate());
        Calendar time = Calendar.getInstance();
        time.setTime((Date) jSpinnerTime.getValue());
        day.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        day.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        day.set(Calendar.SECOND, time.get(Calendar.SECOND));
        // Formatting with the same pattern that parsed the field keeps the text in the field's
        // mask; for format 1 the merged time is dropped.
        field.setText(new SimpleDateFormat(PATTERNS[DateFormat]).format(day.getTime()));
        dispose();
    }

    // Variables declaration - do not modify
    com.toedter.calendar.JCalendar jCalendar;
    JSpinner jSpinnerTime;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonCancel;
    // End of variables declaration
}
