/*
 * Childless navigator node for a dimension's attributes folder, labelled from a resource key and
 * shown with a folder icon; its NODE_INFO declares no data object type and no child types.
 */
package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * Folder of the attributes of a dimension.
 */
public class UAttributeFolderNode extends UModelNode {
    public static final NodeInfo NODE_INFO = new NodeInfo(UAttributeFolderNode.class, null, null);

    public UAttributeFolderNode(DataObject dobj) {
        super("NAVIGATOR.NODE.MODELER.ATTRIBUTES", "folder.gif", dobj);
    }
}
