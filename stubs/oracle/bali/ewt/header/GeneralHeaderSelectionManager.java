// Stand-in for the vendor's Swing extension library: the selection settings of a header.
package oracle.bali.ewt.header;

/**
 * The number of clicks on a header item that selects its column.
 */
public class GeneralHeaderSelectionManager {
    final int m_clickCount;

    public GeneralHeaderSelectionManager(int clickCount) {
        m_clickCount = clickCount;
    }
}
