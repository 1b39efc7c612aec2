package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.navigator.node.BaseNode;

/**
 * Node of a model object (dimension, cube, ...), labelled with the object's name.
 */
public class UModelNode extends BaseNode {
    public UModelNode(DataObject dobj, String iconFile, boolean allowsChildren) {
        super(dobj.getName(), allowsChildren);
        setIconFile(iconFile);
        setDataObject(dobj);
    }
}
