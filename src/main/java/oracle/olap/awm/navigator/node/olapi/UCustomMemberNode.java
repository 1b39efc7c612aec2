/*
 * Leaf node labelled with the custom member's name and shown with the level icon; canDelete
 * returns true unconditionally, so every such node reports itself deletable.
 */
package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.olapi.UCustomMemberDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * Node of a custom member of a dimension.
 */
public class UCustomMemberNode extends UModelNode {
    public static final NodeInfo NODE_INFO = new NodeInfo(UCustomMemberNode.class, UCustomMemberDO.class, null);

    public UCustomMemberNode(UCustomMemberDO dobj) {
        super(dobj, "level.gif", false);
    }

    public boolean canDelete() {
        return true;
    }
}
