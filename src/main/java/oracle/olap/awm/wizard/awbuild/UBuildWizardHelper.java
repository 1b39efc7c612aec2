/*
 * Decides which navigator nodes can start a build, and runs a build. runBuild makes a
 * load-then-solve process for the node's single dimension or cube and runs it on a worker thread
 * while a busy dialog is shown. Afterwards it either reports the failure or opens a query dialog
 * on the build log rows that carry the build's ID.
 */
package oracle.olap.awm.wizard.awbuild;

import java.util.ArrayList;
import java.util.List;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.olapi.UCubeFolderNode;
import oracle.olap.awm.navigator.node.olapi.UCubeNode;
import oracle.olap.awm.navigator.node.olapi.UDimensionFolderNode;
import oracle.olap.awm.navigator.node.olapi.UDimensionNode;
import oracle.olap.awm.querydialog.QueryDialog;
import oracle.olap.awm.ui.BusyBarDialog;
import oracle.olap.awm.ui.SwingWorker;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.data.source.BuildResult;
import oracle.olapi.syntax.BuildItem;
import oracle.olapi.syntax.BuildProcess;
import oracle.olapi.syntax.BuildSpecification;
import oracle.olapi.syntax.LoadCommand;
import oracle.olapi.syntax.SolveCommand;

/**
 * Maintains (loads and solves) a dimension or cube from its navigator node.
 */
public class UBuildWizardHelper {
    /**
     * This accepts the dimension and cube folder nodes; the method below accepts the objects
     * inside them.
     */
    public static boolean isInstanceOfAnyFolderNodesFromWhereBuildCanBeLaunched(BaseNode node) {
        return node instanceof UDimensionFolderNode || node instanceof UCubeFolderNode;
    }

    public static boolean isInstanceOfAnyNodesFromWhereBuildCanBeLaunched(BaseNode node) {
        return node instanceof UDimensionNode || node instanceof UCubeNode;
    }

    /**
     * Loads and solves the node's dimension or cube through the data provider, then shows the log
     * rows of that build.
     */
    public static void runBuild(BaseNode node) {
        UModelDO dobj = (UModelDO) node.getDataObject();
        final WorkspaceDO workspaceDO = dobj.getWorkspaceDO();
        // Load is added before Solve, so the build loads the data first and solves it afterwards.
        List commands = new ArrayList();
        commands.add(LoadCommand.INSTANCE);
        commands.add(SolveCommand.INSTANCE);
        List items = new ArrayList();
        items.add(new BuildItem(dobj.getMetadataObject(), new BuildSpecification("", commands)));
        final BuildProcess process = new BuildProcess(items);
        // executeBuild fills this result, and its build ID later selects the log rows.
        final BuildResult result = new BuildResult();

        String title = ResourceUtils.getString("BUILD.DIALOG.TITLE", dobj.getName());
        final BusyBarDialog busyDialog = new BusyBarDialog(AwmFrame.getInstance(), title,
                ResourceUtils.getString("BUILD.DIALOG.MESSAGE", dobj.getName()));
        SwingWorker worker = new SwingWorker() {
            // This runs off the event thread. A failure is returned rather than thrown so that it
            // can be read once the dialog is done; null means success.
            public Object construct() {
                try {
                    Logger.logDebug("UBuildWizardHelper.runBuild", process.toSyntax());
                    workspaceDO.getMetadataProvider().getDataProvider().executeBuild(process, 0, result);
                    return null;
                } catch (Exception e) {
                    return e;
                }
            }

            public void finished() {
                busyDialog.stop();
            }
        };
        // The worker is started before the busy dialog is shown modally, so the build runs while
        // the dialog is up, and finished stops the dialog.
        worker.start();
        busyDialog.startModal();
        // A non-null value is the exception that construct caught. It is logged, shown under the
        // dialog title, and the log query is skipped.
        if (worker.get() != null) {
            Logger.logError("UBuildWizardHelper.runBuild", (Exception) worker.get());
            MiscUtils.showError(title, (Exception) worker.get());
            return;
        }
        // The log table is read from the workspace's schema, filtered by the build ID, which is
        // bound as a string parameter.
        QueryDialog.show(dobj.getConnection(), AwmFrame.getInstance(), ResourceUtils.getString("BUILD.RESULTS.TITLE"),
                         "SELECT * FROM " + workspaceDO.getSchema().getID() + ".CUBE_BUILD_LOG WHERE BUILD_ID = ?",
                         new String[] { String.valueOf(result.getBuildID()) });
    }
}
