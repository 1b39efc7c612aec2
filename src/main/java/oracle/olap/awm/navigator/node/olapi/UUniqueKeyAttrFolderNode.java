/*
 * Childless folder node for a dimension's unique key attributes, labelled from a resource key and
 * shown with a folder icon; its NODE_INFO declares no child types.
 */
package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * Folder of the unique key attributes of a dimension.
 */
public class UUniqueKeyAttrFolderNode extends UModelNode {
    public static final NodeInfo NODE_INFO = new NodeInfo(UUniqueKeyAttrFolderNode.class, null, null);

    public UUniqueKeyAttrFolderNode(DataObject dobj) {
        super("NAVIGATOR.NODE.MODELER.UNIQUE_KEY_ATTRIBUTES", "folder.gif", dobj);
    }
}
