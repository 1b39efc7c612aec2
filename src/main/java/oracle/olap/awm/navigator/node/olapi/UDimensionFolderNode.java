/*
 * Folder tree node over a WorkspaceDO that lists the workspace's dimensions and creates new ones.
 * getChildren wraps each dimension data object in a fresh UDimensionNode, while getNewDataObject
 * and the popup's single action both work from this same workspace.
 */
package oracle.olap.awm.navigator.node.olapi;

import java.awt.event.InputEvent;
import java.util.Vector;

import javax.swing.JPopupMenu;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Folder of the dimensions of a workspace.
 */
public class UDimensionFolderNode extends BaseNode {
    /**
     * Declares UDimensionNode as the only child node type of this folder.
     */
    public static final NodeInfo NODE_INFO = new NodeInfo(UDimensionFolderNode.class, null,
                                                          new NodeInfo[] { UDimensionNode.NODE_INFO });

    public UDimensionFolderNode(WorkspaceDO workspaceDO) {
        super(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.DIMENSIONS"), true);
        setIconFile("folder.gif");
        setDataObject(workspaceDO);
    }

    public Vector getChildren() {
        Vector v = new Vector();
        // Nodes are rebuilt on every call, in the order the workspace returns its dimension data
        // objects, so no node is reused between calls.
        for (UDimensionDO dimDO : ((WorkspaceDO) getDataObject()).getDimensionDOs())
            v.add(new UDimensionNode(dimDO));
        return v;
    }

    public Class[] getCreateDataObjectTypes() {
        return new Class[] { UDimensionDO.class };
    }

    /**
     * objType is ignored, so the result is always a new UDimensionDO for this workspace, created
     * with a null second argument.
     */
    public DataObject getNewDataObject(String objType) throws Exception {
        return new UDimensionDO((WorkspaceDO) getDataObject(), null);
    }

    public JPopupMenu getPopupMenu(InputEvent event) {
        JPopupMenu menu = new JPopupMenu();
        menu.add(ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.CREATE.FROM.XML"))
            .addActionListener(e -> UDimensionNode.CreateDimensionFromFile((WorkspaceDO) getDataObject()));
        return menu;
    }
}
