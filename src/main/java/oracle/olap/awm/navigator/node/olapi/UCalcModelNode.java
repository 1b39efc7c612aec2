/*
 * Leaf node labelled with its calculation model's name and shown with the attribute icon;
 * canDelete returns true unconditionally, so every such node reports itself deletable.
 */
package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.olapi.UCalcModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * Node of a calculation model of a dimension.
 */
public class UCalcModelNode extends UModelNode {
    public static final NodeInfo NODE_INFO = new NodeInfo(UCalcModelNode.class, UCalcModelDO.class, null);

    public UCalcModelNode(UCalcModelDO dobj) {
        super(dobj, "attribute.gif", false);
    }

    public boolean canDelete() {
        return true;
    }
}
