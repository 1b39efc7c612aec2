package oracle.olap.awm.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.concurrent.CountDownLatch;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * A modal dialog with a message and a moving progress bar, shown while a job runs.
 */
public class BusyBarDialog extends JDialog {
    private volatile boolean m_stopped;
    private CountDownLatch m_done = new CountDownLatch(1);

    public BusyBarDialog(Frame parent, String title, String message) {
        super(parent, title, true);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        JPanel panel = new JPanel(new BorderLayout(0, 8));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(new JLabel(message), BorderLayout.NORTH);
        panel.add(bar, BorderLayout.CENTER);
        getContentPane().add(panel);
        pack();
        setSize(Math.max(getWidth(), 300), getHeight());
        setLocationRelativeTo(parent);
    }

    /**
     * Shows the dialog and returns when stop() has been called (at once if it already was).
     */
    public void startModal() {
        if (SwingUtilities.isEventDispatchThread()) {
            if (!m_stopped)
                setVisible(true);
            return;
        }
        SwingUtilities.invokeLater(this::startModal);
        try {
            m_done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Closes the dialog and releases startModal(); may be called from any thread.
     */
    public void stop() {
        m_stopped = true;
        m_done.countDown();
        SwingUtilities.invokeLater(this::dispose);
    }
}
