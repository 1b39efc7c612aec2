package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.DataObject;

/**
 * Folder of the views of a cube.
 */
public class UViewCubeFolderNode extends UModelNode {
    public UViewCubeFolderNode(DataObject dobj) {
        super("NAVIGATOR.NODE.MODELER.VIEWS", "folder.gif", dobj);
    }
}
