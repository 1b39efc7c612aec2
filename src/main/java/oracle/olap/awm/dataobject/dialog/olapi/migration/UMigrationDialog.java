package oracle.olap.awm.dataobject.dialog.olapi.migration;

import java.awt.Frame;
import java.sql.Connection;

import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogActionThread;

/**
 *
 * This is the migration dialog class where migration wizard steps will be performed.
 * The wizard switches between a first and a second screen.
 */
public class UMigrationDialog extends ThreadedDialog{

    private UMigrationPanel m_panel;
    private Frame m_parent;
    private Connection m_conn;
    private String m_owner;
    private String m_awname;

    /**
     *
     * Constructor
     * @param parent
     * @param title
     * @param conn
     * @param owner
     * @param awName
     */
    public UMigrationDialog(Frame parent,String title,Connection conn,String owner,String awName){
        // The OK button acts as Next or Back and the Cancel button as Cancel or Finish, depending
        // on the screen shown.
        super(parent,title,7);
        setResizable(true);

        m_parent = parent;
        m_conn = conn;
        m_owner = owner;
        m_awname = awName;

        setOKButtonText("Next");
        m_panel = new UMigrationPanel(this,conn,owner,awName);
        setContent(m_panel);
    }


    @Override
    protected ThreadedDialogActionThread getActionThread() {
        return new UMigrationDialogActionThread(this);
    }

    /**
     * Performs the action of the dialog.
     *
     * @return false, so the dialog stays open
     */
    protected boolean doAction () {

        // Only screen 1 moves forward. Any other value returns to the first screen.
        if (m_panel.getCurrentScreen() ==  1) {
            // The screen is switched before the stored screen number, and the button labels are
            // updated to match it.
            m_panel.showSecondScreen();
            m_panel.setCurrentScreen(2);

            // Going to model migration screens.
            setOKButtonText("Back");
            setCancelButtonText("Finish");

        } else {

            m_panel.showFirstScreen();
            m_panel.setCurrentScreen(1);
            setOKButtonText("Next");
            setCancelButtonText("Cancel");
        }

        // Returning false keeps the dialog open. Closing happens only through the Cancel or Finish
        // button.
        return false;
    }

}
