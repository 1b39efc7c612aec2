/*
 * Childless folder node for a cube's stored measures, labelled from a resource key and shown with
 * the measure-folder icon; its NODE_INFO declares no child types.
 */
package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * Folder of the measures of a cube.
 */
public class UMeasureFolderNode extends UModelNode {
    public static final NodeInfo NODE_INFO = new NodeInfo(UMeasureFolderNode.class, null, null);

    public UMeasureFolderNode(DataObject dobj) {
        super("NAVIGATOR.NODE.MODELER.MEASURES", "measureFolder.gif", dobj);
    }
}
