/*
 * Shows a create-mode PropertyViewer in a modal dialog with Create and Cancel buttons. runDialog
 * fills the viewer from the new object and blocks until the dialog closes; Create stays disabled
 * until the viewer reports a field change. create validates, copies the fields into the object,
 * creates it in the database, asks the main frame's navigator to refresh that kind of object, and
 * closes. On failure it rolls back the shared metadata and leaves the dialog open. The AwmFrame
 * instance must already exist.
 */
package oracle.olap.awm.dataobject.dialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The modal dialog that creates a data object through its property viewer.
 */
public class CreateDialogHost extends JDialog {
    private PropertyViewer m_viewer;
    private JButton m_createButton = new JButton(ResourceUtils.getString("CREATE_DIALOG.CREATE"));
    private DataObject m_dataObject;

    public CreateDialogHost(Frame owner, String title, PropertyViewer viewer) {
        super(owner, title, true);
        m_viewer = viewer;
        // Lets the panels reach this dialog through getHostDialog.
        viewer.setHostDialog(this);
        viewer.setChangeListener(() -> m_createButton.setEnabled(true));
        JButton cancelButton = new JButton(ResourceUtils.getString("CREATE_DIALOG.CANCEL"));
        m_createButton.addActionListener(e -> create());
        cancelButton.addActionListener(e -> {
            // Panels can undo their own side changes before the dialog goes away.
            m_viewer.cancel();
            dispose();
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(m_createButton);
        buttons.add(cancelButton);
        getContentPane().add(viewer, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    /**
     * Shows the dialog for the new object and waits until it closes.
     */
    public void runDialog(DataObject dataObject) {
        m_dataObject = dataObject;
        m_viewer.initialise(dataObject);
        // Set after initialise so the dialog always opens with Create disabled.
        m_createButton.setEnabled(false);
        pack();
        // Keeps the packed size within 640 to 900 wide and 480 to 640 high; for example, 500 by
        // 700 becomes 640 by 640.
        setSize(Math.min(Math.max(getWidth(), 640), 900), Math.min(Math.max(getHeight(), 480), 640));
        setLocationRelativeTo(getOwner());
        // The dialog is modal, so this call returns only after dispose.
        setVisible(true);
    }

    /**
     * Validates the fields, fills the object from them and creates it in the database; a failed
     * create is rolled back.
     */
    void create() {
        ValidationError error = m_viewer.validateFields();
        if (error != null) {
            error.show(m_viewer);
            return;
        }
        // Fills the object itself rather than a copy, so after a failed create the values stay on
        // it for the next attempt.
        m_viewer.populateDataObject(m_dataObject);
        try {
            m_dataObject.create(m_dataObject.getConnection());
            AwmFrame.getInstance().getNavigator().refreshDataObjects(m_dataObject.getClass(), m_dataObject);
            dispose();
        } catch (Exception e) {
            MiscUtils.showError(e);
            // The metadata returns to its last commit, while the dialog and its fields stay open
            // for correction.
            AwmFrame.getInstance().rollbackOLAPI();
        }
    }
}
