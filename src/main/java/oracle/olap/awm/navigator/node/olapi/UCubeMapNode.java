package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.olapi.UCubeMapDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Node of the mappings of a cube.
 */
public class UCubeMapNode extends BaseNode {
    public UCubeMapNode(UCubeMapDO dobj) {
        super(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.MAPPINGS"), false);
        setDataObject(dobj);
    }
}
