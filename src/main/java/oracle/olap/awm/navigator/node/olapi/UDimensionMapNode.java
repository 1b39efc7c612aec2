/*
 * Childless node for a dimension's mappings, shown without an icon and sharing its label key with
 * the cube mappings node; its NODE_INFO ties it to UDimensionMapDO.
 */
package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.olapi.UDimensionMapDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * Node of the mappings of a dimension.
 */
public class UDimensionMapNode extends UModelNode {
    public static final NodeInfo NODE_INFO = new NodeInfo(UDimensionMapNode.class, UDimensionMapDO.class, null);

    public UDimensionMapNode(UDimensionMapDO dobj) {
        super("NAVIGATOR.NODE.MODELER.MAPPINGS", null, dobj);
    }
}
