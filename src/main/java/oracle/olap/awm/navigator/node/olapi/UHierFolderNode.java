package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Folder of the hierarchies of a dimension; it lists no children of its own.
 */
public class UHierFolderNode extends BaseNode {
    public static final NodeInfo NODE_INFO = new NodeInfo(UHierFolderNode.class, null, null);

    public UHierFolderNode(DataObject dobj) {
        super(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.HIERARCHIES"), false);
        setIconFile("folder.gif");
        setDataObject(dobj);
    }
}
