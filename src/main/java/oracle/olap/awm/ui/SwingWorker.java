package oracle.olap.awm.ui;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on its own thread, then finished() on the event thread. get() waits for
 * construct() and returns its result.
 */
public abstract class SwingWorker {
    private Thread m_thread;
    private Object m_value;

    public abstract Object construct();

    /**
     * Called on the event thread after construct() has returned.
     */
    public void finished() {
    }

    public void start() {
        m_thread = new Thread(() -> {
            m_value = construct();
            SwingUtilities.invokeLater(this::finished);
        });
        m_thread.start();
    }

    public Object get() {
        try {
            m_thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return m_value;
    }
}
