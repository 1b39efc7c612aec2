package oracle.olap.awm;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.Timer;

/**
 * Test helpers: the stand-in database as the README's start command opens it (dropped when
 * closed), and the handling of the dialogs that a job opens.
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
        for (Component c : container.getComponents()) {
            if (type.isInstance(c))
                return type.cast(c);
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null)
                    return found;
            }
        }
        return null;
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
}
