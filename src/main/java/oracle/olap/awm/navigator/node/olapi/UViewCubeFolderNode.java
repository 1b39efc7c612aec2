package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Folder of the views of a cube; it lists no children of its own.
 */
public class UViewCubeFolderNode extends BaseNode {
    public UViewCubeFolderNode(DataObject dobj) {
        super(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.VIEWS"), false);
        setIconFile("folder.gif");
        setDataObject(dobj);
    }
}
