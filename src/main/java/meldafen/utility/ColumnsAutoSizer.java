/*
 * Widens each column of a JTable to fit its header and its longest cell text, measured with the
 * table's font, and stores the result as the column's preferred width.
 */
package meldafen.utility;

import java.awt.Component;
import java.awt.FontMetrics;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Sets each column's width to fit its header and widest cell.
 */
public class ColumnsAutoSizer {

    public static void sizeColumnsToFit(JTable table) {
        FontMetrics metrics = table.getFontMetrics(table.getFont());
        for (int col = 0; col < table.getColumnCount(); col++) {
            TableColumn column = table.getColumnModel().getColumn(col);
            Component header = table.getTableHeader().getDefaultRenderer()
                    .getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, col);
            int width = header.getPreferredSize().width;
            for (int row = 0; row < table.getRowCount(); row++) {
                Object value = table.getValueAt(row, col);
                if (value != null) {
                    // Cells are measured by the width of their toString text, not by their
                    // renderers, and null cells are skipped.
                    width = Math.max(width, metrics.stringWidth(value.toString()));
                }
            }
            // Example: header 40 px, widest cell 55 px and an intercell spacing of 1 give 55 + 1 +
            // 10 = 66.
            column.setPreferredWidth(width + table.getIntercellSpacing().width + 10);
        }
    }
}
