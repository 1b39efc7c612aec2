/*
 * Folder tree node over a WorkspaceDO that lists the workspace's cubes and creates new ones.
 * getChildren wraps each cube data object in a fresh UCubeNode, while getNewDataObject and the
 * popup's single action both work from this same workspace.
 */
package oracle.olap.awm.navigator.node.olapi;

import java.awt.event.InputEvent;
import java.util.Vector;

import javax.swing.JPopupMenu;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Folder of the cubes of a workspace.
 */
public class UCubeFolderNode extends BaseNode {
    /**
     * Declares UCubeNode as the only child node type of this folder.
     */
    public static final NodeInfo NODE_INFO = new NodeInfo(UCubeFolderNode.class, null,
                                                          new NodeInfo[] { UCubeNode.NODE_INFO });

    public UCubeFolderNode(WorkspaceDO workspaceDO) {
        super(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.CUBES"), true);
        setIconFile("folder.gif");
        setDataObject(workspaceDO);
    }

    public Vector getChildren() {
        Vector v = new Vector();
        // Nodes are rebuilt on every call, in the order the workspace returns its cube data
        // objects, so no node is reused between calls.
        for (UCubeDO cubeDO : ((WorkspaceDO) getDataObject()).getCubeDOs())
            v.add(new UCubeNode(cubeDO));
        return v;
    }

    public Class[] getCreateDataObjectTypes() {
        return new Class[] { UCubeDO.class };
    }

    /**
     * objType is ignored, so the result is always a new UCubeDO for this workspace, created with a
     * null second argument.
     */
    public DataObject getNewDataObject(String objType) throws Exception {
        return new UCubeDO((WorkspaceDO) getDataObject(), null);
    }

    public JPopupMenu getPopupMenu(InputEvent event) {
        JPopupMenu menu = new JPopupMenu();
        menu.add(ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.CREATE.FROM.XML"))
            .addActionListener(e -> UCubeNode.createCubeFromFile((WorkspaceDO) getDataObject()));
        return menu;
    }
}
