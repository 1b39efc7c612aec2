package oracle.olap.awm.navigator.node.olapi;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.JMenuItem;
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

    private static final String ACTION_UPGRADE = "upgrade";
    private static final String ACTION_IMPORT_CONFLICTS = "import_conflicts";

    public UMigrationAWNode(UMigrationDO migrationDO) {
        super(migrationDO.getName(), false);
        setIconFile("workspace.gif");
        setDataObject(migrationDO);
    }

    public JPopupMenu getPopupMenu(InputEvent event) {
        JPopupMenu menu = new JPopupMenu();
        addItem(menu, "Upgrade...", ACTION_UPGRADE);
        addItem(menu, "Check Import Conflicts...", ACTION_IMPORT_CONFLICTS);
        return menu;
    }

    private void addItem(JPopupMenu menu, String label, String command) {
        JMenuItem item = menu.add(new JMenuItem(label));
        item.setActionCommand(command);
        item.addActionListener(this);
    }

    public void actionPerformed(ActionEvent event) {
        UMigrationDO dobj = (UMigrationDO) getDataObject();
        if (ACTION_UPGRADE.equals(event.getActionCommand()))
            new UMigrationDialog(AwmFrame.getInstance(), "Upgrade Analytic Workspace " + dobj.getName(),
                                 dobj.getConnection(), dobj.getOwner(), dobj.getName()).setVisible(true);
        else if (ACTION_IMPORT_CONFLICTS.equals(event.getActionCommand()))
            new UAWImportConflictDialog(AwmFrame.getInstance(), "Import Conflicts of " + dobj.getName(),
                                        dobj.getConnection(), dobj.getOwner(), dobj.getName()).setVisible(true);
        else
            super.actionPerformed(event);
    }
}
