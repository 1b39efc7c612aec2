package oracle.olap.awm.navigator;

import oracle.olap.awm.navigator.node.BaseNode;

/**
 * Told when the navigator's selected node changes.
 */
public interface NavigatorListener {
    /**
     * @param node the selected node, or null when nothing is selected
     */
    void nodeSelected(BaseNode node);
}
