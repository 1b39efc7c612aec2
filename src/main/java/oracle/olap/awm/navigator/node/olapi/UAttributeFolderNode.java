package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Folder of the attributes of a dimension; it lists no children of its own.
 */
public class UAttributeFolderNode extends BaseNode {
    public static final NodeInfo NODE_INFO = new NodeInfo(UAttributeFolderNode.class, null, null);

    public UAttributeFolderNode(DataObject dobj) {
        super(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.ATTRIBUTES"), false);
        setIconFile("folder.gif");
        setDataObject(dobj);
    }
}
