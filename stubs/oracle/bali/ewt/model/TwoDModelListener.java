// Stand-in for the vendor's Swing extension library: listener of a two-dimensional model.
package oracle.bali.ewt.model;

/**
 * Told when cells change and when rows are added or removed.
 */
public interface TwoDModelListener {
    void invalidateCells(TwoDModelEvent event);

    void rowsAdded(TwoDModelEvent event);

    void rowsRemoved(TwoDModelEvent event);
}
