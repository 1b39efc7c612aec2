package oracle.olap.awm.navigator.node.query;

import oracle.olap.awm.dataobject.query.LeafDO;
import oracle.olap.awm.navigator.node.BaseNode;

/**
 * A stored query; selecting it shows its rows.
 */
public class LeafNode extends BaseNode {
    public LeafNode(LeafDO leafDO) {
        super(leafDO.getName(), false);
        setDataObject(leafDO);
    }
}
