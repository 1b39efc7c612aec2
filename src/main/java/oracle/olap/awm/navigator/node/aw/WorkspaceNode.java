/*
 * Gives a workspace three fixed children: the dimension folder, the cube folder and a stored query
 * over the build log. Building them reads nothing from the database; the log query runs only
 * through its LeafDO.
 */
package oracle.olap.awm.navigator.node.aw;

import java.util.Vector;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.query.LeafDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.olapi.UCubeFolderNode;
import oracle.olap.awm.navigator.node.olapi.UDimensionFolderNode;
import oracle.olap.awm.navigator.node.query.LeafNode;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Node of an 11g analytic workspace: a Dimensions and a Cubes folder and the build log.
 */
public class WorkspaceNode extends BaseNode {
    public WorkspaceNode(WorkspaceDO workspaceDO) {
        super(workspaceDO.getName(), true);
        setIconFile("workspace.gif");
        setDataObject(workspaceDO);
    }

    public Vector getChildren() {
        Vector children = new Vector();
        children.add(new UDimensionFolderNode((WorkspaceDO) getDataObject()));
        children.add(new UCubeFolderNode((WorkspaceDO) getDataObject()));
        children.add(new LeafNode(getBuildLogDO()));
        return children;
    }

    /**
     * The query of the workspace's build log, newest first.
     */
    private LeafDO getBuildLogDO() {
        WorkspaceDO workspaceDO = (WorkspaceDO) getDataObject();
        // The schema ID serves both as the schema that holds the log table and as the OWNER value.
        String owner = workspaceDO.getSchema().getID();
        // The owner goes into the SQL text in double quotes because a table's schema cannot be a
        // bind parameter. The two placeholders are filled from the LeafDO's arguments.
        String sql = "SELECT * FROM \"" + owner + "\".CUBE_BUILD_LOG WHERE OWNER = ? AND AW = ?"
                + " ORDER BY BUILD_ID DESC, TIME DESC";
        return new LeafDO(ResourceUtils.getString("NAVIGATOR.NODE.BUILD_LOG"), workspaceDO.getConnection(), sql,
                          new String[]{owner, workspaceDO.getName()},
                          ResourceUtils.getString("NAVIGATOR.NODE.BUILD_LOG.ERROR", workspaceDO.getName()));
    }
}
