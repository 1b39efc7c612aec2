package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Folder of the calculated measures of a cube; it lists no children of its own.
 */
public class UDerivedMeasureFolderNode extends BaseNode {
    public static final NodeInfo NODE_INFO = new NodeInfo(UDerivedMeasureFolderNode.class, null, null);

    public UDerivedMeasureFolderNode(DataObject dobj) {
        super(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.CALCULATED_MEASURES"), false);
        setIconFile("measureFolder.gif");
        setDataObject(dobj);
    }
}
