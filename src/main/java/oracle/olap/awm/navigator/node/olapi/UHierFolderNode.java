/*
 * Childless folder node for a dimension's hierarchies, labelled from a resource key and shown with
 * a folder icon; its NODE_INFO declares no data object or child types.
 */
package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * Folder of the hierarchies of a dimension.
 */
public class UHierFolderNode extends UModelNode {
    public static final NodeInfo NODE_INFO = new NodeInfo(UHierFolderNode.class, null, null);

    public UHierFolderNode(DataObject dobj) {
        super("NAVIGATOR.NODE.MODELER.HIERARCHIES", "folder.gif", dobj);
    }
}
