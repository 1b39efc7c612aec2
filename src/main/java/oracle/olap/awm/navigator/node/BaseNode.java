package oracle.olap.awm.navigator.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.dialog.CreateDialogHost;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Base of the navigator's nodes. Children are read lazily through getChildren(); the popup menu
 * offers Create for getCreateDataObjectTypes() and Delete when canDelete().
 */
public class BaseNode extends DefaultMutableTreeNode implements ActionListener {
    private static final String ACTION_CREATE = "create:";
    private static final String ACTION_DELETE = "delete_node";

    private String m_label;
    private String m_iconFile;
    private DataObject m_dataObject;
    private boolean m_childrenLoaded;

    public BaseNode(String label, boolean allowsChildren) {
        super(null, allowsChildren);
        m_label = label;
    }

    public void setLabel(String label) {
        m_label = label;
    }

    public void setIconFile(String iconFile) {
        m_iconFile = iconFile;
    }

    public Icon getIcon() {
        return m_iconFile == null ? null : MiscUtils.getIcon(m_iconFile);
    }

    public DataObject getDataObject() {
        return m_dataObject;
    }

    public void setDataObject(DataObject dataObject) {
        m_dataObject = dataObject;
    }

    /**
     * The database of the tree this node belongs to.
     */
    public DatabaseDO getDatabaseDO() {
        for (TreeNode node = this; node != null; node = node.getParent()) {
            DataObject dobj = ((BaseNode) node).getDataObject();
            if (dobj instanceof DatabaseDO)
                return (DatabaseDO) dobj;
        }
        return null;
    }

    /**
     * The nodes to show under this one.
     */
    public Vector getChildren() {
        return new Vector();
    }

    /**
     * Replaces the children by those getChildren() gives now.
     */
    public void loadChildren() {
        removeAllChildren();
        for (Object child : getChildren())
            add((BaseNode) child);
        m_childrenLoaded = true;
    }

    public boolean isChildrenLoaded() {
        return m_childrenLoaded;
    }

    /**
     * The description of this kind of node (its static NODE_INFO), or null.
     */
    public NodeInfo getNodeInfo() {
        try {
            return (NodeInfo) getClass().getField("NODE_INFO").get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public boolean canDelete() {
        return false;
    }

    /**
     * The kinds of data object that can be created from this node.
     */
    public Class[] getCreateDataObjectTypes() {
        return new Class[0];
    }

    /**
     * A new data object of the type, to be filled by the create dialog.
     */
    public DataObject getNewDataObject(String objType) throws Exception {
        return null;
    }

    public JPopupMenu getPopupMenu(InputEvent event) {
        return new JPopupMenu();
    }

    /**
     * Adds the Create and Delete items of this node to the menu.
     */
    public void addDefaultItems(JPopupMenu menu) {
        if (menu.getComponentCount() > 0 && (getCreateDataObjectTypes().length > 0 || canDelete()))
            menu.addSeparator();
        for (Class type : getCreateDataObjectTypes()) {
            JMenuItem item = menu.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.MENU.CREATE",
                    DataObjectUtils.getObjectTypeDisplayName(type))));
            item.setActionCommand(ACTION_CREATE + type.getName());
            item.addActionListener(this);
        }
        if (canDelete()) {
            JMenuItem item = menu.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.MENU.DELETE", m_label)));
            item.setActionCommand(ACTION_DELETE);
            item.addActionListener(this);
        }
    }

    public void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();
        if (command.startsWith(ACTION_CREATE))
            doCreateAction(command.substring(ACTION_CREATE.length()));
        else if (command.equals(ACTION_DELETE))
            doDeleteAction();
    }

    /**
     * Opens the create dialog for a new data object of the type.
     */
    public void doCreateAction(String objType) {
        try {
            DataObject dobj = getNewDataObject(objType);
            PropertyViewer viewer = dobj.getPropertyViewer(PropertyViewer.CREATE);
            String title = ResourceUtils.getString("NAVIGATOR.MENU.CREATE",
                                                   DataObjectUtils.getObjectTypeDisplayName(dobj.getClass()));
            new CreateDialogHost(AwmFrame.getInstance(), title, viewer).runDialog(dobj);
        } catch (Exception e) {
            MiscUtils.showError(e);
        }
    }

    /**
     * Deletes this node's data object after the user confirms.
     */
    protected void doDeleteAction() {
        DataObject dobj = getDataObject();
        if (MiscUtils.showConfirmMessage(ResourceUtils.getString("NAVIGATOR.DELETE.CONFIRM", m_label),
                ResourceUtils.getString("NAVIGATOR.DELETE.TITLE")) != JOptionPane.OK_OPTION)
            return;
        try {
            dobj.delete(dobj.getConnection());
            AwmFrame.getInstance().getNavigator().refreshDataObjects(dobj.getClass(), null);
        } catch (Exception e) {
            MiscUtils.showError(e);
        }
    }

    public String toString() {
        return m_label;
    }
}
