package oracle.olap.awm;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.Timer;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Test helpers: the stand-in database as the README's start command opens it (dropped when
 * closed), the handling of the dialogs that a job opens, and a base for tests on its workspace.
 */
public class StandIn {
    public static final String URL = "jdbc:h2:mem:SYS;MODE=Oracle;INIT=RUNSCRIPT FROM 'stubs/awm-db.sql'";

    public static Connection connect() throws SQLException {
        return DriverManager.getConnection(URL, "GLOBAL", "global");
    }

    /**
     * The first component of the type in the container, depth first, or null.
     */
    public static <T> T find(Container container, Class<T> type) {
        return find(container, type, c -> true);
    }

    /**
     * The first component of the type that passes the test in the container, depth first, or null.
     */
    public static <T> T find(Container container, Class<T> type, Predicate<T> test) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c)))
                return type.cast(c);
            if (c instanceof Container) {
                T found = find((Container) c, type, test);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** The first button with the text in the container, depth first, or null. */
    public static AbstractButton button(Container container, String text) {
        return find(container, AbstractButton.class, b -> text.equals(b.getText()));
    }

    /**
     * Hands each dialog that opens to the action, which is to close it; call stop() on the result.
     */
    public static Timer onDialog(Consumer<JDialog> action) {
        Timer timer = new Timer(100, e -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    action.accept((JDialog) w);
        });
        timer.start();
        return timer;
    }

    /**
     * A test on the GLOBAL workspace of the stand-in database, which is opened before each test
     * and closed after it.
     */
    public abstract static class WorkspaceTest {
        protected Connection con;
        protected WorkspaceDO ws;

        @BeforeEach
        protected void openWorkspace() throws Exception {
            con = connect();
            ws = new WorkspaceDO(new DatabaseDO(con, "GLOBAL"), "GLOBAL");
        }

        @AfterEach
        protected void closeWorkspace() throws Exception {
            con.close();
        }

        /** Creates a dimension with the levels, each named alike in all its names. */
        protected UDimensionDO createDimension(String name, String... levels) throws Exception {
            UDimensionDO dim = new UDimensionDO(ws, null);
            dim.setName(name);
            for (String level : levels)
                dim.addLevel(level, level, level, level);
            dim.create(con);
            return dim;
        }

        /** Applies the viewer as the main window does: populates a clone, updates the object with it. */
        protected void apply(PropertyViewer viewer, DataObject dobj) throws Exception {
            DataObject changed = (DataObject) dobj.clone();
            viewer.populateDataObject(changed);
            dobj.update(con, changed);
        }
    }
}
