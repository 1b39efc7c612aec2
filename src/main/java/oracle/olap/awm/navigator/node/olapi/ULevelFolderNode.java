/*
 * Childless folder node for a dimension's levels, labelled from a resource key and shown with the
 * level-folder icon; its NODE_INFO declares no data object or child types.
 */
package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * Folder of the levels of a dimension.
 */
public class ULevelFolderNode extends UModelNode {
    public static final NodeInfo NODE_INFO = new NodeInfo(ULevelFolderNode.class, null, null);

    public ULevelFolderNode(DataObject dobj) {
        super("NAVIGATOR.NODE.MODELER.LEVELS", "levelFolder.gif", dobj);
    }
}
