/*
 * Lists the analytic workspaces that can be upgraded beneath one navigator folder. getChildren
 * asks the folder data object for workspace names and wraps each name in a UMigrationDO and a
 * UMigrationAWNode, building the child nodes again on every call.
 */
package oracle.olap.awm.navigator.node.olapi;

import java.util.Vector;

import oracle.olap.awm.dataobject.olapi.UMigrationDO;
import oracle.olap.awm.dataobject.olapi.UMigrationFolderDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;

public class UMigrationAWFolderNode extends BaseNode 
{	public static final NodeInfo NODE_INFO = new NodeInfo(UMigrationAWFolderNode.class,
														  null,
														  new NodeInfo[] {
														  	UMigrationAWNode.NODE_INFO
														  });

	private static final String ICON_FILENAME = "workspaceFolder.gif";
	public UMigrationAWFolderNode(UMigrationFolderDO migFolderDO){
		// Starts with an empty name, then sets the icon, a fixed English label and the folder data
		// object.
		super("",true);
		this.setIconFile(ICON_FILENAME);		
		this.setLabel("10.2 Analytic Workspaces For Upgrade");
		this.setDataObject(migFolderDO);	
		
	}
	
	public Vector getChildren() {
		Vector migrationAWObjects = new Vector();
		
		UMigrationFolderDO parmigFolderDO = (UMigrationFolderDO)this.getDataObject();
		
		String [] migrAWs = parmigFolderDO.getMigrationAws();
		for (int i = 0; i < migrAWs.length; i++) 
		{
			String awName = migrAWs[i];
			// Each child gets this node's database object, the folder's name and one workspace
			// name, in the order getMigrationAws returns them.
			UMigrationDO migrDO = new UMigrationDO(this.getDatabaseDO(),parmigFolderDO.getName(),awName);
			UMigrationAWNode awNode = new UMigrationAWNode(migrDO);
			migrationAWObjects.add(awNode);
		}	
		return migrationAWObjects;
 	}		

	

}
