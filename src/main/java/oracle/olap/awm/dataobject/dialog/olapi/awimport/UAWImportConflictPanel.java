package oracle.olap.awm.dataobject.dialog.olapi.awimport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Connection;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import oracle.olap.awm.dataobject.dialog.olapi.migration.NameSpaceChecker;
import oracle.olap.awm.ui.MultiLineTextArea;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;

/**
 * This panel shows an instruction text and a grid of the model naming
 * conflicts in the AW metadata.
 */
public class UAWImportConflictPanel extends ThreadedDialogPanel {

	private UAWImportConflictDialog m_conflictDialog;
	private Connection m_conn;
	private String m_owner;
	private String m_awname;
	private UAWImportModelGridPanel m_awImportModelGridPanel;
	private NameSpaceChecker m_nameSpaceChecker;
	private JScrollPane m_scrollPane;
	private String[] m_columnNames;
	private JPanel m_topPanel;
	private JPanel m_bottomPanel;
	
	/**
	 * Creates the panel, lays it out and fills the grid
	 * @param conflictDialog the UAWImportConflictDialog this panel will be associated with
	 * @param conn the connection to the AW's database
	 * @param owner the AW owner
	 * @param awname the AW name
	 */
	public UAWImportConflictPanel(UAWImportConflictDialog conflictDialog,
			Connection conn, String owner, String awname) {
		super(conflictDialog, "");
		m_conflictDialog = conflictDialog;
		m_conn = conn;
		m_owner = owner;
		m_awname = awname;
		// jbInit creates the grid panel, so it has to run before anything tries to fill the grid.
		jbInit();
		populateInitialGrid();
	}

	/** 
	 * Fills the grid with the initial name conflicts; currently does nothing
	 */
	private void populateInitialGrid() {
		
	}

	/**
	 * This method will layout how this panel should display
	 */
	private void jbInit() {

		setLayout(new GridBagLayout());
		
		
		m_topPanel = new JPanel();
		m_topPanel.setLayout(new GridBagLayout());
		
		// This one constraints object is reused for every add. GridBagLayout keeps its own copy on
		// each add, so later changes here do not move components already added.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1;
		// A weighty of 0 keeps the instruction area at its preferred height. The bottom panel's
		// weighty of 1 gives it all the extra height.
		gbc.weighty = 0;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(5, 5, 5, 5);		
		add(m_topPanel, gbc);

		MultiLineTextArea textArea = new MultiLineTextArea(
				"Complete the dialog below by making sure the 11g metadata names are consistent with the 11g namespace rules. Correct conflicts by entering in a new name in the 11g model name field and verify with the Refesh Errors button. When there are no detectable errors, you may continue the upgrade to 11g if you wish.");
		gbc.insets = new Insets(1, 5, 1, 5);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// Rows that hold no component take up no space. Only the relative order of the gridy
		// values matters, not the absolute numbers (1, 2, 3).
		gbc.gridy++;
		m_topPanel.add(textArea, gbc);
				
		m_bottomPanel = new JPanel();
		m_bottomPanel.setLayout(new GridBagLayout());
		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.gridy++;
		add(m_bottomPanel, gbc);
		
		// The grid shows these names as column headers, in the order listed.
		m_columnNames = new String[]{"Status", "Model Type", "Initial Model Name", "Corrected Model Name", "Conflict Details",
				"Recommended Action", "hidden1","hidden2"};

		m_awImportModelGridPanel = new UAWImportModelGridPanel(this, m_columnNames);

		m_scrollPane = new JScrollPane();
		m_scrollPane.setViewportView(m_awImportModelGridPanel);
		m_scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		gbc.gridy++;
		m_bottomPanel.add(m_scrollPane, gbc);
		

	}
}
