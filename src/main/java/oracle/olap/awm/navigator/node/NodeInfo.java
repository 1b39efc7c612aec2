package oracle.olap.awm.navigator.node;

/**
 * Describes a kind of navigator node: its class, the data object class it shows and the kinds of
 * nodes that can appear under it.
 */
public class NodeInfo {
    private Class m_dataObjectClass;
    private NodeInfo[] m_children;

    public NodeInfo(Class nodeClass, Class dataObjectClass, NodeInfo[] children) {
        m_dataObjectClass = dataObjectClass;
        m_children = children;
    }

    /**
     * Whether a node of this kind lists objects of the data object class among its children.
     */
    public boolean listsDataObject(Class dataObjectClass) {
        if (m_children != null)
            for (NodeInfo child : m_children)
                if (child != null && child.m_dataObjectClass == dataObjectClass)
                    return true;
        return false;
    }
}
