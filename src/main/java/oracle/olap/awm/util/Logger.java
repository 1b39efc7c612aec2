/*
 * Errors are logged at SEVERE with the exception attached, and debug text is logged at FINE as
 * "method: message", both to one shared java.util.logging logger.
 */
package oracle.olap.awm.util;

import java.util.logging.Level;

/**
 * The program's log.
 */
public class Logger {
    private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger("oracle.olap.awm");

    public static void logError(String method, Exception e) {
        LOG.log(Level.SEVERE, method, e);
    }

    public static void logDebug(String method, String message) {
        LOG.fine(method + ": " + message);
    }
}
