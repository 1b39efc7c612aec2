/*
 * Childless folder node for a cube's scripts, labelled from a resource key through UModelNode and
 * shown with a folder icon; its NODE_INFO names no child types.
 */
package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * Folder of the cube scripts of a cube.
 */
public class UCubeScriptFolderNode extends UModelNode {
    public static final NodeInfo NODE_INFO = new NodeInfo(UCubeScriptFolderNode.class, null, null);

    public UCubeScriptFolderNode(DataObject dobj) {
        super("NAVIGATOR.NODE.MODELER.CUBE_SCRIPTS", "folder.gif", dobj);
    }
}
