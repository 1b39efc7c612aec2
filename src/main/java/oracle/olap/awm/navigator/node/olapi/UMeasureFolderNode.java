package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Folder of the measures of a cube; it lists no children of its own.
 */
public class UMeasureFolderNode extends BaseNode {
    public static final NodeInfo NODE_INFO = new NodeInfo(UMeasureFolderNode.class, null, null);

    public UMeasureFolderNode(DataObject dobj) {
        super(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.MEASURES"), false);
        setIconFile("measureFolder.gif");
        setDataObject(dobj);
    }
}
