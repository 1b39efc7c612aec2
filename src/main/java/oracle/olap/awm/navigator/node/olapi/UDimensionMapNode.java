package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.olapi.UDimensionMapDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Node of the mappings of a dimension.
 */
public class UDimensionMapNode extends BaseNode {
    public static final NodeInfo NODE_INFO = new NodeInfo(UDimensionMapNode.class, UDimensionMapDO.class, null);

    public UDimensionMapNode(UDimensionMapDO dobj) {
        super(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.MAPPINGS"), false);
        setDataObject(dobj);
    }
}
