package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Node of a model object (dimension, cube, ...), labelled with the object's name; also the base
 * of the childless nodes (folders, mappings, data security) under one.
 */
public class UModelNode extends BaseNode {
    public UModelNode(DataObject dobj, String iconFile, boolean allowsChildren) {
        super(dobj.getName(), allowsChildren);
        setIconFile(iconFile);
        setDataObject(dobj);
    }

    /**
     * A node without children, labelled with the resource string of the key.
     */
    protected UModelNode(String labelKey, String iconFile, DataObject dobj) {
        super(ResourceUtils.getString(labelKey), false);
        setIconFile(iconFile);
        setDataObject(dobj);
    }
}
