package oracle.olap.awm.navigator.node.olapi;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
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
    public static final NodeInfo NODE_INFO = new NodeInfo(UDimensionFolderNode.class, null,
                                                          new NodeInfo[] { UDimensionNode.NODE_INFO });
    private static final String ACTION_READ_XML = "action_read_xml";

    public UDimensionFolderNode(WorkspaceDO workspaceDO) {
        super(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.DIMENSIONS"), true);
        setIconFile("folder.gif");
        setDataObject(workspaceDO);
    }

    public Vector getChildren() {
        Vector v = new Vector();
        for (UDimensionDO dimDO : ((WorkspaceDO) getDataObject()).getDimensionDOs())
            v.add(new UDimensionNode(dimDO));
        return v;
    }

    public Class[] getCreateDataObjectTypes() {
        return new Class[] { UDimensionDO.class };
    }

    public DataObject getNewDataObject(String objType) throws Exception {
        return new UDimensionDO((WorkspaceDO) getDataObject(), null);
    }

    public JPopupMenu getPopupMenu(InputEvent event) {
        JPopupMenu menu = new JPopupMenu();
        JMenuItem item = menu.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.CREATE.FROM.XML")));
        item.setActionCommand(ACTION_READ_XML);
        item.addActionListener(this);
        return menu;
    }

    public void actionPerformed(ActionEvent event) {
        if (ACTION_READ_XML.equals(event.getActionCommand()))
            UDimensionNode.CreateDimensionFromFile((WorkspaceDO) getDataObject());
        else
            super.actionPerformed(event);
    }
}
