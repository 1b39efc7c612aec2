package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.olapi.UCubeMapDO;

/**
 * Node of the mappings of a cube.
 */
public class UCubeMapNode extends UModelNode {
    public UCubeMapNode(UCubeMapDO dobj) {
        super("NAVIGATOR.NODE.MODELER.MAPPINGS", null, dobj);
    }
}
