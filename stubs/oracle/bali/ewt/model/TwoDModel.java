// Stand-in for the vendor's Swing extension library: the two-dimensional grid model.
package oracle.bali.ewt.model;

import javax.swing.table.TableModel;

/**
 * A table model addressed column first: getData(column, row).
 */
public interface TwoDModel extends TableModel {
    Object getData(int column, int row);

    void setData(int column, int row, Object value);

    /** Inserts count empty rows before index. */
    void addRows(int index, int count);

    /** Removes count rows starting at index. */
    void removeRows(int index, int count);

    void addModelListener(TwoDModelListener listener);

    void removeModelListener(TwoDModelListener listener);
}
