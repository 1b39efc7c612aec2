package oracle.olap.awm.dataobject.dialog.olapi.awimport;

import java.awt.Frame;
import java.sql.Connection;

import oracle.olap.awm.ui.dialog.ThreadedDialog;

/**
 * This dialog is used to prompt AWM users to verify the upgraded OLAPI metadata
 * do not have any object naming conflicts
 */
public class UAWImportConflictDialog extends ThreadedDialog
{

	private Frame m_parent;
	private Connection m_conn;
	private UAWImportConflictPanel m_panel;
	private String m_owner;
	private String m_awname;
	
	/**
	 * Creates the dialog and its conflict panel
	 * @param parent the parent frame
	 * @param title the title of the dialog
	 * @param conn the connection passed to the conflict panel
	 * @param owner the AW owner
	 * @param awname the AW name
	 */
	public UAWImportConflictDialog(Frame parent, String title, Connection conn,
			String owner, String awname)
	{
		// The grid sits in a scroll pane that takes all spare height, so letting the user resize
		// the dialog gives the conflict grid more visible rows.
		super(parent,title,7);
		setResizable(true);
		m_parent = parent;
		m_conn = conn;
		m_owner = owner;
		m_awname = awname;
		// The panel gets the connection, owner and AW name directly, not through this dialog's
		// fields.
		m_panel = new UAWImportConflictPanel(this, conn,owner,awname);
		setContent(m_panel);	
	}
}
