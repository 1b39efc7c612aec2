// Stand-in for the vendor's Swing extension library: the grid edit listener.
package oracle.bali.ewt.grid;

/**
 * Told when a cell edit starts; subclasses override what they need.
 */
public abstract class GridEditAdapter {
    public void cellEditing(GridEvent event) {
    }
}
