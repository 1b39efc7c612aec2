// Stand-in for the vendor's Swing extension library: a one-dimensional model over an array.
package oracle.bali.ewt.model;

/**
 * A list of items held in an array.
 */
public class ArrayOneDModel implements OneDModel {
    private final Object[] m_items;

    public ArrayOneDModel(Object[] items) {
        m_items = items;
    }

    public Object getData(int index) {
        return m_items[index];
    }
}
