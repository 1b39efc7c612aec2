/*
 * Childless folder node for a cube's calculated measures, labelled from a resource key and shown
 * with the measure-folder icon; its NODE_INFO lists no child node types.
 */
package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * Folder of the calculated measures of a cube.
 */
public class UDerivedMeasureFolderNode extends UModelNode {
    public static final NodeInfo NODE_INFO = new NodeInfo(UDerivedMeasureFolderNode.class, null, null);

    public UDerivedMeasureFolderNode(DataObject dobj) {
        super("NAVIGATOR.NODE.MODELER.CALCULATED_MEASURES", "measureFolder.gif", dobj);
    }
}
