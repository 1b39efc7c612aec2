// Stand-in for the vendor's Swing extension library: listener of a two-dimensional model.
package oracle.bali.ewt.model;

/**
 * Told when a cell changes.
 */
public interface TwoDModelListener {
    void invalidateCells(TwoDModelEvent event);
}
