// Stand-in for the vendor's Swing extension library: a one-dimensional list of items.
package oracle.bali.ewt.model;

/**
 * A list of items, for example column names.
 */
public interface OneDModel {
    /** Returns the item at the index. */
    Object getData(int index);
}
