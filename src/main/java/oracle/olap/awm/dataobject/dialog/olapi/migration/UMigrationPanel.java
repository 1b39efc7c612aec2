/*
 * Builds a two-screen upgrade panel. The first screen lists model objects in a grid with their
 * namespace-conflict status, and the second screen shows upgrade options. The constructor lays out
 * every component, then loads metadata into the grid, then initializes the name space checker,
 * then runs the checks. The last step reads names back out of the grid and writes conflicts into
 * it, so it needs both earlier steps done first. Both screens' panels sit in one layout, and
 * switching screens only changes which panels are visible.
 */
package oracle.olap.awm.dataobject.dialog.olapi.migration;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.ui.BusyBarDialog;
import oracle.olap.awm.ui.MultiLineTextArea;
import oracle.olap.awm.ui.SwingWorker;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;

public class UMigrationPanel extends ThreadedDialogPanel {

	private Connection m_conn;
	private UMigrationDialog m_migrationDialog;
	private UMigrationModelGridPanel m_migrationModelGridPanel;
	private NameSpaceChecker m_nameSpaceChecker;
	private JScrollPane m_scrollPane;

	private String m_owner;

	private String m_awname;

	/**
	 * Starts at 1 and changes only through setCurrentScreen. showFirstScreen and showSecondScreen
	 * leave it alone, so callers must keep the number and the visible panels in step.
	 */
	private int m_currentScreen = 1;

	/**
	 * Filled in jbInit and handed to the grid panel constructor, eight labels in all.
	 */
	private String[] m_columnNames;
	// for the first screen
	private JPanel m_topPanel;
	private JPanel m_bottomPanel;

	// for the second screen
	private JPanel m_secondScreenTopPanel;
	private JPanel m_secondScreenBottomPanel;

	private JCheckBox m_showErrorCheckBox;
	private JCheckBox m_showTopLevelOnlyCheckBox;
	private JButton m_revalidateButton;

	/**
	 * Constructor to create this panel
	 * 
	 * @param migrationDialog
	 * @param conn
	 * @param owner
	 * @param awname
	 */
	public UMigrationPanel(UMigrationDialog migrationDialog, Connection conn,
			String owner, String awname) {
		super(migrationDialog, "");
		m_migrationDialog = migrationDialog;
		m_conn = conn;
		m_owner = owner;
		m_awname = awname;
		// Must run before the calls below, because it creates m_migrationModelGridPanel and the
		// check boxes they use.
		jbInit();

		// Order matters: the checks in updateGridWithNameSpaceChecks read the names the grid was
		// populated with and use the initialized checker. A failure in either earlier step is only
		// logged and shown, so the checks still run on whatever the grid and checker hold.
		populateInitialGrid();
		initializeNameSpaceChecker();
		updateGridWithNameSpaceChecks();

		// set intial grid status...
		m_showErrorCheckBox.setSelected(true);
		// setSelected does not fire ActionListeners, so the filter and the disabled top-level
		// check box are applied here by hand, the same state the listener sets when the box is
		// ticked.
		m_migrationModelGridPanel.toggleShowOnlyErrors(true);
		m_showTopLevelOnlyCheckBox.setEnabled(false);
	}

	public int getCurrentScreen() {
		return m_currentScreen;
	}

	/**
	 * Only records the number; it does not change which panels are visible.
	 */
	public void setCurrentScreen(int screenNum) {
		m_currentScreen = screenNum;
	}

	/**
	 * Hidden components take no space in GridBagLayout, so the visible pair fills the panel.
	 */
	public void showFirstScreen() {
		// hide second screen
		m_secondScreenTopPanel.setVisible(false);
		m_secondScreenBottomPanel.setVisible(false);
		// unhide first screen.
		m_topPanel.setVisible(true);
		m_bottomPanel.setVisible(true);
	}

	public void showSecondScreen() {
		// hide first screen
		m_topPanel.setVisible(false);
		m_bottomPanel.setVisible(false);
		// unhide second screen
		m_secondScreenTopPanel.setVisible(true);
		m_secondScreenBottomPanel.setVisible(true);
	}

	/**
	 * Loads metadata into the grid on a SwingWorker thread while a busy bar is shown. construct()
	 * returns any exception as its result instead of throwing it. finished() stops the busy bar,
	 * and sw.get() then gives back null on success or the exception.
	 */
	private void populateInitialGrid() {
		BusyBarDialog bb = new BusyBarDialog(AwmFrame.getInstance(),
				"Reading 10.2 Analytic Workspace Metadata",
				"Reading Metadata...");
		Exception ee = null; // propagates the exception returned by the SwingWorker
		SwingWorker sw;
		try {
			sw = new SwingWorker() {
				public Object construct() {
					try {
						m_migrationModelGridPanel.populateInitialGrid(m_conn,
								m_owner, m_awname);
					} catch (Exception e) {
						return e;
					}
					return null;
				}

				public void finished() {
					bb.stop();
				}
			};
			sw.start();
			bb.startModal();
			// A non-null result is rethrown so that the catch blocks below log it and show it to
			// the user; the constructor still goes on afterwards.
			if (sw.get() != null) {
				ee = (Exception) sw.get();
				throw ee;
			}
		} catch (IOException iee) {
			Logger.logError("Reading 10.2 Metadata", iee);
			MiscUtils.showError("Reading 10.2 Metadata", iee);
		} catch (Exception e) {
			Logger.logError("Reading 10.2 Metadata", e);
			MiscUtils.showError("Reading 10.2 Metadata", e);
		}

	}

	/**
	 * Same worker and busy-bar pattern as populateInitialGrid. The checker is built on the calling
	 * thread, and only initialize(m_owner) runs in the worker.
	 */
	private void initializeNameSpaceChecker() {
		m_nameSpaceChecker = new NameSpaceChecker(m_conn);

		BusyBarDialog bb = new BusyBarDialog(AwmFrame.getInstance(),
				"Initializing Namespace checker", "Initializing...");
		Exception ee = null; // propagates the exception returned by the SwingWorker
		SwingWorker sw;
		try {
			sw = new SwingWorker() {
				public Object construct() {
					try {
						m_nameSpaceChecker.initialize(m_owner);
					} catch (Exception e) {
						return e;
					}
					return null;
				}

				public void finished() {
					bb.stop();
				}
			};
			sw.start();
			bb.startModal();
			if (sw.get() != null) {
				ee = (Exception) sw.get();
				throw ee;
			}
		} catch (IOException iee) {
			Logger.logError("Initializing Namespace checker", iee);
			MiscUtils.showError("Initializing Namespace checker", iee);
		} catch (Exception e) {
			Logger.logError("Initializing Namespace checker", e);
			MiscUtils.showError("Initializing Namespace checker", e);
		}
	}

	private void resetGridForRevalidation() {
		m_migrationModelGridPanel.resetGridForRevalidation();
	}

	/**
	 * Runs every check synchronously and writes each result list into the grid. Top-level names
	 * are checked per type (dimension, cube, measure folder), then each dimension's hierarchies,
	 * levels and attributes, and last all top-level names together for duplicates.
	 */
	private void updateGridWithNameSpaceChecks() {

		// first validate top level dimension, cube, and measure folder names
		List all11gDimensions = m_migrationModelGridPanel
				.getAll11gDimensions();
		List dimensionConflicts = m_nameSpaceChecker
				.checkAWDimensionsNameSpace(all11gDimensions);
		m_migrationModelGridPanel.showTopLevelNameSpaceConflictInformation(
				"Dimension", dimensionConflicts);

		List all11gCubes = m_migrationModelGridPanel.getAll11gCubes();
		List cubeConflicts = m_nameSpaceChecker.checkAWCubesNameSpace(all11gCubes);
		m_migrationModelGridPanel.showTopLevelNameSpaceConflictInformation(
				"Cube", cubeConflicts);

		List all11gMeasureFolders = m_migrationModelGridPanel
				.getAll11gMeasureFolders();
		List measureFolderConflicts = m_nameSpaceChecker
				.checkAWMeasureFolderNameSpace(all11gMeasureFolders);
		m_migrationModelGridPanel.showTopLevelNameSpaceConflictInformation(
				"Measure Folder", measureFolderConflicts);

		// next validate hierarchies, levels and attributes of each dimension,
		// then duplicate names across all objects
		List dimensions = new ArrayList();
		// One sub-dimension check per dimension: with two dimensions in the list,
		// checkSubDimensionNameSpace runs twice, each time with that dimension's own hierarchy,
		// level and attribute lists.
		Iterator ii = all11gDimensions.iterator();
		while (ii.hasNext()) {
			String dimName = (String) ii.next();

			List hierNames = m_migrationModelGridPanel
					.get11gHierarchiesForDimension(dimName);
			List levelNames = m_migrationModelGridPanel
					.get11gLevelsForDimension(dimName);
			List attrNames = m_migrationModelGridPanel
					.get11gAttributesForDimension(dimName);
			List subDimensionConflicts = m_nameSpaceChecker.checkSubDimensionNameSpace(
					hierNames, levelNames, attrNames);
			m_migrationModelGridPanel.showSubDimension10gNameSpaceConflictInformation(
					dimName, subDimensionConflicts);
		}

		// Reuses the three lists fetched above, so it checks the same names as the per-type
		// checks.
		List duplicateConflicts = m_nameSpaceChecker.check11gNamesForDuplicates(
				all11gDimensions, all11gCubes, all11gMeasureFolders);
		m_migrationModelGridPanel.showIntra10gNameSpaceConflictInformation(duplicateConflicts);

	}

	/**
	 * initializes the panel by setting the layout, identifying the various
	 * components and adding listeners.
	 */
	private void jbInit() {
		// A single column of rows built with one shared GridBagConstraints object. Its settings
		// carry over from add to add, and gridy keeps rising across this panel and its sub-panels.
		// Traced: m_topPanel is row 0 here; its contents are rows 1 to 4. m_secondScreenTopPanel
		// is row 5 with contents at 6 to 8. The filler and m_secondScreenBottomPanel are both row
		// 9, m_bottomPanel is row 10 and the scroll pane is row 11. Empty rows take no space, so
		// the numbers only fix the order.
		setLayout(new GridBagLayout());

		// create top panel
		m_topPanel = new JPanel();
		m_topPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbConstraints = new GridBagConstraints();
		gbConstraints.gridx = 0;
		gbConstraints.gridy = 0;
		gbConstraints.weightx = 1.0;
		gbConstraints.weighty = 0.0;
		gbConstraints.gridwidth = 1;
		gbConstraints.fill = GridBagConstraints.BOTH;
		gbConstraints.insets = new Insets(5, 5, 5, 5);
		add(m_topPanel, gbConstraints);

		// Add a description
		MultiLineTextArea desc = new MultiLineTextArea(
				"Upgrade Step 1 - Complete the dialog below by making sure " +
				"the 11g metadata names are consistent with the 11g namespace rules. " +
				"Correct conflicts by entering in a new name in the 11g model name field " +
				"and verify with the Refesh Errors button. When there are no detectable errors, " +
				"you may continue the upgrade to 11g if you wish.");

		// Tighter insets and horizontal fill for the description and the controls below it.
		gbConstraints.insets = new Insets(1, 5, 1, 5);
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		gbConstraints.gridy++;
		m_topPanel.add(desc, gbConstraints);

		gbConstraints.gridy++;
		gbConstraints.insets = new Insets(3, 5, 2, 3);

		m_showErrorCheckBox = new JCheckBox("Show errors only");
		m_topPanel.add(m_showErrorCheckBox, gbConstraints);
		gbConstraints.gridy++;
		gbConstraints.insets = new Insets(3, 5, 3, 3);
		m_showTopLevelOnlyCheckBox = new JCheckBox("Show top-level objects only");
		m_topPanel.add(m_showTopLevelOnlyCheckBox, gbConstraints);

		gbConstraints.gridy++;
		m_revalidateButton = new JButton("Refresh Errors");
		// NONE with WEST keeps the button at its own size, flush left.
		gbConstraints.fill = GridBagConstraints.NONE;
		gbConstraints.anchor = GridBagConstraints.WEST;
		m_topPanel.add(m_revalidateButton, gbConstraints);

		// create alternate top panel to be displayed when the second screen
		// flow of the dialog is required to be displayed.

		m_secondScreenTopPanel = new JPanel();
		m_secondScreenTopPanel.setLayout(new GridBagLayout());
		gbConstraints.fill = GridBagConstraints.BOTH;
		gbConstraints.anchor = GridBagConstraints.NORTHWEST;
		gbConstraints.insets = new Insets(5, 5, 5, 5);
		gbConstraints.gridy++;
		// The second screen starts hidden; showSecondScreen reveals it.
		m_secondScreenTopPanel.setVisible(false);
		add(m_secondScreenTopPanel, gbConstraints);

		// Add a description
		MultiLineTextArea desc1 = new MultiLineTextArea(
				"Upgrade Step 2 - Complete the Analytic Workspace upgrade to 11g");

		gbConstraints.insets = new Insets(1, 5, 8, 5);
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		gbConstraints.anchor = GridBagConstraints.NORTHWEST;
		gbConstraints.gridy++;
		m_secondScreenTopPanel.add(desc1, gbConstraints);

		JCheckBox upgradeCheckBox = new JCheckBox(
				"Perform 11g upgrade on the Analytic Workspace");
		upgradeCheckBox.setSelected(true);
		gbConstraints.gridy++;
		m_secondScreenTopPanel.add(upgradeCheckBox, gbConstraints);

		gbConstraints.insets = new Insets(3, 5, 3, 3);
		gbConstraints.gridy++;
		JCheckBox saveTemplateCheckBox = new JCheckBox("Save to 11g XML Template File");
		m_secondScreenTopPanel.add(saveTemplateCheckBox, gbConstraints);

		// create alternate bottom panel to be displayed when the second screen
		// flow of the dialog is required to be displayed.
		m_secondScreenBottomPanel = new JPanel();
		m_secondScreenBottomPanel.setLayout(new GridBagLayout());
		gbConstraints.gridy++;
		gbConstraints.fill = GridBagConstraints.BOTH;
		// The filler takes up vertical space so the second screen's options stay at the top.
		gbConstraints.weighty = 1.0;
		m_secondScreenBottomPanel.add(new JPanel(), gbConstraints);
		m_secondScreenBottomPanel.setVisible(false);

		add(m_secondScreenBottomPanel, gbConstraints);

		// Create bottom panel
		m_bottomPanel = new JPanel();
		m_bottomPanel.setLayout(new GridBagLayout());
		// weighty 1.0 lets the grid's scroll pane absorb any extra height.
		gbConstraints.weighty = 1.0;
		gbConstraints.fill = GridBagConstraints.BOTH;
		gbConstraints.insets = new Insets(5, 5, 5, 5);
		gbConstraints.gridy++;
		add(m_bottomPanel, gbConstraints);
		m_columnNames = new String[] { "Status", "Model Type", "10g Model Name",
				"11g Model Name", "Upgrade Conflict Details",
				"Recommended Action", "hidden1", "hidden2" };
		// create a grid panel listing the model objects to upgrade
		m_migrationModelGridPanel = new UMigrationModelGridPanel(this, m_columnNames);
		m_scrollPane = new JScrollPane();
		m_scrollPane.setViewportView(m_migrationModelGridPanel);
		m_scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		gbConstraints.gridy++;
		m_bottomPanel.add(m_scrollPane, gbConstraints);

		// Ticking errors-only disables the top-level check box. Unticking re-enables it and, if it
		// is already ticked, reapplies the top-level filter; if it is not ticked, no top-level
		// call is made.
		m_showErrorCheckBox.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				if (m_showErrorCheckBox.isSelected()) {
					m_migrationModelGridPanel.toggleShowOnlyErrors(true);
					m_showTopLevelOnlyCheckBox.setEnabled(false);
				} else {
					m_migrationModelGridPanel.toggleShowOnlyErrors(false);
					m_showTopLevelOnlyCheckBox.setEnabled(true);
					if (m_showTopLevelOnlyCheckBox.isSelected()) {
						m_migrationModelGridPanel.toggleShowTopLevelOnly(true);
					}
				}
			}
		});

		// Passes the check box state straight to the grid filter.
		m_showTopLevelOnlyCheckBox.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				if (m_showTopLevelOnlyCheckBox.isSelected()) {
					m_migrationModelGridPanel.toggleShowTopLevelOnly(true);
				} else {
					m_migrationModelGridPanel.toggleShowTopLevelOnly(false);
				}
			}
		});

		// Resets the grid, then reruns the full check sequence on the names now in the grid, so
		// edited 11g names are checked again. This runs on the event thread without a busy bar.
		m_revalidateButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				resetGridForRevalidation();
				updateGridWithNameSpaceChecks();
			}
		});

	}

}
