package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Folder of the unique key attributes of a dimension; it lists no children of its own.
 */
public class UUniqueKeyAttrFolderNode extends BaseNode {
    public static final NodeInfo NODE_INFO = new NodeInfo(UUniqueKeyAttrFolderNode.class, null, null);

    public UUniqueKeyAttrFolderNode(DataObject dobj) {
        super(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.UNIQUE_KEY_ATTRIBUTES"), false);
        setIconFile("folder.gif");
        setDataObject(dobj);
    }
}
