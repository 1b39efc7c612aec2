package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.DataObject;

/**
 * Folder of the views of a dimension.
 */
public class UViewDimFolderNode extends UModelNode {
    public UViewDimFolderNode(DataObject dobj) {
        super("NAVIGATOR.NODE.MODELER.VIEWS", "folder.gif", dobj);
    }
}
