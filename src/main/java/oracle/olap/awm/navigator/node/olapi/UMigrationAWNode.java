/*
 * Leaf tree node for a migration data object, labelled with its name and shown with a workspace
 * icon; its popup offers two actions, and each opens a new dialog for the same connection, owner
 * and workspace name.
 */
package oracle.olap.awm.navigator.node.olapi;

import java.awt.event.InputEvent;

import javax.swing.JPopupMenu;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.dialog.olapi.awimport.UAWImportConflictDialog;
import oracle.olap.awm.dataobject.dialog.olapi.migration.UMigrationDialog;
import oracle.olap.awm.dataobject.olapi.UMigrationDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * A 10.2 analytic workspace in the upgrade folder. Its popup opens the upgrade dialog and the
 * import conflict dialog of the workspace.
 */
public class UMigrationAWNode extends BaseNode {
    public static final NodeInfo NODE_INFO = new NodeInfo(UMigrationAWNode.class, UMigrationDO.class, null);

    public UMigrationAWNode(UMigrationDO migrationDO) {
        super(migrationDO.getName(), false);
        setIconFile("workspace.gif");
        setDataObject(migrationDO);
    }

    public JPopupMenu getPopupMenu(InputEvent event) {
        // Read once when the menu is built; both actions use this object's name, connection and
        // owner.
        UMigrationDO dobj = (UMigrationDO) getDataObject();
        JPopupMenu menu = new JPopupMenu();
        // A new dialog is created on every click, and its title appends the workspace name to a
        // fixed English prefix.
        menu.add("Upgrade...").addActionListener(e -> new UMigrationDialog(AwmFrame.getInstance(),
                "Upgrade Analytic Workspace " + dobj.getName(), dobj.getConnection(), dobj.getOwner(),
                dobj.getName()).setVisible(true));
        menu.add("Check Import Conflicts...").addActionListener(e -> new UAWImportConflictDialog(
                AwmFrame.getInstance(), "Import Conflicts of " + dobj.getName(), dobj.getConnection(),
                dobj.getOwner(), dobj.getName()).setVisible(true));
        return menu;
    }
}
