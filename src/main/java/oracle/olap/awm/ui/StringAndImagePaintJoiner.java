/*
 * Adapts a Swing table cell renderer to the grid's CellPainter interface, reusing one label to
 * paint every cell.
 */
package oracle.olap.awm.ui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import oracle.bali.ewt.grid.CellPainter;

/**
 * Paints a StringAndImage cell: the image, then the text.
 */
public class StringAndImagePaintJoiner extends DefaultTableCellRenderer implements CellPainter {
    public Component getPainterComponent(JTable table, Object value, boolean isSelected,
                                         boolean hasFocus, int row, int column) {
        // Any other value, null included, is painted as an empty cell with no icon.
        StringAndImage cell = value instanceof StringAndImage ? (StringAndImage) value : null;
        getTableCellRendererComponent(table, cell == null ? null : cell.text, isSelected, hasFocus, row, column);
        // The icon is set on every call, null included, because the same renderer serves all cells
        // and would otherwise keep an earlier cell's image.
        setIcon(cell == null || cell.image == null ? null : new ImageIcon(cell.image));
        return this;
    }
}
