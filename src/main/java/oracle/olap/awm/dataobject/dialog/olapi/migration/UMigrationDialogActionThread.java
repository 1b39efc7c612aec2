package oracle.olap.awm.dataobject.dialog.olapi.migration;

import oracle.olap.awm.ui.dialog.ThreadedDialogActionThread;

/**
 * The action thread of the upgrade dialog: runs its Next/Back step.
 */
public class UMigrationDialogActionThread extends ThreadedDialogActionThread {
    public UMigrationDialogActionThread(UMigrationDialog dialog) {
        super(dialog);
    }
}
