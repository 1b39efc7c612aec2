/*
 * Builds the main window: a Navigator tree on the left and, on the right, an edit-mode
 * PropertyViewer for the selected node's data object, with Apply and Revert buttons. The frame
 * listens to the navigator, so each selection rebuilds the right pane through nodeSelected. The
 * buttons stay disabled until the viewer reports a field change. Apply fills a clone of the viewed
 * object and hands both to update; a failure rolls back the shared metadata provider and refills
 * the viewer from the stored object. main opens the JDBC connection from system properties, then
 * builds the frame on the event thread, and the frame publishes itself for getInstance.
 */
package oracle.olap.awm.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.navigator.NavigatorListener;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.DatabaseNode;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The main window: the navigator on the left, the selected object's property viewer on the right.
 * Settings (system properties): awm.url, awm.user, awm.password, awm.hidden (hidden features).
 */
public class AwmFrame extends JFrame implements NavigatorListener {
    /**
     * Set by each constructor call, so it holds the latest frame built; it is null until a frame
     * exists, which callers such as CreateDialogHost rely on not happening.
     */
    private static AwmFrame s_instance;

    private Navigator m_navigator;
    private JPanel m_viewerPanel = new JPanel(new BorderLayout());
    private JButton m_applyButton = new JButton(ResourceUtils.getString("APP.BUTTON.APPLY"));
    private JButton m_revertButton = new JButton(ResourceUtils.getString("APP.BUTTON.REVERT"));
    /**
     * Null when nothing is selected or the selected object offers no edit viewer; nodeSelected
     * then leaves Apply and Revert disabled.
     */
    private PropertyViewer m_viewer;

    public AwmFrame(DatabaseDO databaseDO) {
        super(ResourceUtils.getString("APP.TITLE"));
        // A second frame would replace this one as the instance that getInstance returns.
        s_instance = this;
        m_navigator = new Navigator(new DatabaseNode(databaseDO));
        // From here on, selection changes in the tree arrive at nodeSelected.
        m_navigator.addNavigatorListener(this);

        JMenuBar menuBar = new JMenuBar();
        JMenu fileMenu = menuBar.add(new JMenu(ResourceUtils.getString("APP.MENU.FILE")));
        // Exit only disposes this window, the same as closing it with DISPOSE_ON_CLOSE below.
        fileMenu.add(new JMenuItem(ResourceUtils.getString("APP.MENU.FILE.ITEM.EXIT"))).addActionListener(e -> dispose());
        JMenu helpMenu = menuBar.add(new JMenu(ResourceUtils.getString("APP.MENU.HELP")));
        helpMenu.add(new JMenuItem(ResourceUtils.getString("APP.MENU.HELP.ITEM.ABOUT"))).addActionListener(
                e -> JOptionPane.showMessageDialog(this, new AwmAboutPanel(),
                        ResourceUtils.getString("APP.MENU.HELP.ITEM.ABOUT"), JOptionPane.PLAIN_MESSAGE));
        setJMenuBar(menuBar);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(m_applyButton);
        buttons.add(m_revertButton);
        m_applyButton.addActionListener(e -> apply());
        m_revertButton.addActionListener(e -> revert());
        JPanel right = new JPanel(new BorderLayout());
        right.add(m_viewerPanel, BorderLayout.CENTER);
        right.add(buttons, BorderLayout.SOUTH);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(m_navigator), right);
        // Gives the navigator an initial width of 280 pixels.
        split.setDividerLocation(280);
        getContentPane().add(split);
        // Starts in the no-selection state: an empty viewer pane and disabled buttons.
        nodeSelected(null);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(1000, 700);
    }

    public static AwmFrame getInstance() {
        return s_instance;
    }

    /**
     * Whether the features behind the awm.hidden setting are shown.
     */
    public static boolean showHiddenFeature() {
        // Boolean.getBoolean is true only when the property equals "true" ignoring case; an absent
        // property gives false.
        return Boolean.getBoolean("awm.hidden");
    }

    public Navigator getNavigator() {
        return m_navigator;
    }

    /**
     * Shows the selected node's object in its viewer, in edit mode.
     */
    public void nodeSelected(BaseNode node) {
        // The old viewer is cleared first, so it never stays on screen when the new node has no
        // viewer.
        m_viewerPanel.removeAll();
        m_viewer = null;
        DataObject dobj = node == null ? null : node.getDataObject();
        if (dobj != null)
            m_viewer = dobj.getPropertyViewer(PropertyViewer.EDIT);
        if (m_viewer != null) {
            // PropertyViewer ignores change reports while initialise runs, so filling the fields
            // below does not enable the buttons.
            m_viewer.setChangeListener(() -> setButtonsEnabled(true));
            m_viewer.initialise(dobj);
            m_viewerPanel.add(m_viewer);
        }
        // Runs after initialise, so a fresh selection always starts with Apply and Revert
        // disabled.
        setButtonsEnabled(false);
        // Swing needs a revalidate and repaint after children are removed from or added to a
        // showing container.
        m_viewerPanel.revalidate();
        m_viewerPanel.repaint();
    }

    private void setButtonsEnabled(boolean enabled) {
        m_applyButton.setEnabled(enabled);
        m_revertButton.setEnabled(enabled);
    }

    /**
     * Validates the viewer's fields and updates the object with a copy filled from them; a failed
     * update is rolled back and the stored object shown again.
     */
    void apply() {
        // Stops at the first panel error; show selects that panel's tab and focuses the field, and
        // the edits stay in place.
        ValidationError error = m_viewer.validateFields();
        if (error != null) {
            error.show(m_viewer);
            return;
        }
        DataObject dobj = m_viewer.getDataObject();
        try {
            // The fields go into a copy made by Object.clone, so dobj keeps its stored values;
            // update receives both, and revert redisplays dobj.
            DataObject changed = (DataObject) dobj.clone();
            m_viewer.populateDataObject(changed);
            dobj.update(dobj.getConnection(), changed);
            // Only panels whose initialiseFieldsAfterUpdate returns true are filled again.
            m_viewer.initialiseAfterUpdate(dobj);
            setButtonsEnabled(false);
        } catch (Exception e) {
            // Order matters: report the error, return the metadata to its last commit, then refill
            // the fields from the unchanged object.
            MiscUtils.showError(e);
            rollbackOLAPI();
            revert();
        }
    }

    /**
     * Returns the OLAP session to its last commit after a failed change.
     */
    public void rollbackOLAPI() {
        ((BaseNode) m_navigator.getModel().getRoot()).getDatabaseDO().rollbackOLAPI();
    }

    /**
     * Drops the changes and shows the object again.
     */
    void revert() {
        // The panels are told about the cancel before they are refilled from the same object.
        m_viewer.cancel();
        m_viewer.initialise(m_viewer.getDataObject());
        setButtonsEnabled(false);
    }

    /**
     * Opens the connection that the settings name and shows the main window; a failed connection
     * shows the database's error.
     */
    public static void main(String[] args) {
        // DatabaseDO upper-cases this name for its own name and for the metadata provider.
        String user = System.getProperty("awm.user");
        Connection conn;
        try {
            conn = DriverManager.getConnection(System.getProperty("awm.url"), user,
                                               System.getProperty("awm.password"));
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(null, e.getMessage(), ResourceUtils.getString("APP.CONNECT.ERROR"),
                                          JOptionPane.ERROR_MESSAGE);
            System.exit(1);
            // Needed so the compiler sees conn definitely assigned for the lambda below;
            // System.exit is not known to end the method.
            return;
        }
        // The connection is opened on the calling thread, and the window is created on the Swing
        // event thread.
        SwingUtilities.invokeLater(() -> new AwmFrame(new DatabaseDO(conn, user)).setVisible(true));
    }
}
