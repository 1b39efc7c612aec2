package oracle.olap.awm.util;

/**
 * Thrown when an expected item is not there.
 */
public class NoSuchItemException extends Exception {
    public NoSuchItemException() {
        super();
    }
}
