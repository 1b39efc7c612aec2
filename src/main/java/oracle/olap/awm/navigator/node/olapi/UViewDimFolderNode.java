package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Folder of the views of a dimension; it lists no children of its own.
 */
public class UViewDimFolderNode extends BaseNode {
    public UViewDimFolderNode(DataObject dobj) {
        super(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.VIEWS"), false);
        setIconFile("folder.gif");
        setDataObject(dobj);
    }
}
