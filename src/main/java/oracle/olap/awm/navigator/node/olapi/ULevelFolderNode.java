package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Folder of the levels of a dimension; it lists no children of its own.
 */
public class ULevelFolderNode extends BaseNode {
    public static final NodeInfo NODE_INFO = new NodeInfo(ULevelFolderNode.class, null, null);

    public ULevelFolderNode(DataObject dobj) {
        super(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.LEVELS"), false);
        setIconFile("levelFolder.gif");
        setDataObject(dobj);
    }
}
