package oracle.olap.awm.dataobject.dialog.olapi.awimport;

import oracle.olap.awm.dataobject.dialog.olapi.migration.UMigrationModelGridPanel;

/**
 * This ModelGridPanel is used to display warning/error information for
 * models that do not meet the 11g namespace requirements.
 */
public class UAWImportModelGridPanel extends UMigrationModelGridPanel
{
	
	/**
	 * Creates the grid panel
	 * @param panel the conflict panel this class is associated with
	 * @param colNames the column names of the grid
	 */
	public UAWImportModelGridPanel(UAWImportConflictPanel panel, String[] colNames)
	{
		// The conflict panel and the column names go to the superclass unchanged, and this class
		// adds no state of its own.
		super(panel,colNames);
	}

	
	/**
	 * Populates the models that reported name issues; currently does nothing
	 */
	public void populateAWImportConflictInfo()
	{

	}
}
