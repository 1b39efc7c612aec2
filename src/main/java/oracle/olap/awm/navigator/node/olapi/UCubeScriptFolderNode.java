package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Folder of the cube scripts of a cube; it lists no children of its own.
 */
public class UCubeScriptFolderNode extends BaseNode {
    public static final NodeInfo NODE_INFO = new NodeInfo(UCubeScriptFolderNode.class, null, null);

    public UCubeScriptFolderNode(DataObject dobj) {
        super(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.CUBE_SCRIPTS"), false);
        setIconFile("folder.gif");
        setDataObject(dobj);
    }
}
