/*
 * Static helpers for the user interface: message, error and confirm dialogs through JOptionPane,
 * buttons whose label and mnemonic both come from one resource text, icons loaded from the class
 * path, and file choosers filtered by a single extension. Both file chooser helpers build their
 * chooser through newFileChooser and return null on cancel. No helper keeps state between calls.
 */
package oracle.olap.awm.util;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.io.File;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.filechooser.FileNameExtensionFilter;

import oracle.bali.share.nls.StringUtils;

/**
 * Small helpers shared by the program: messages, icons, buttons and file choosers.
 */
public class MiscUtils {
    /**
     * Icon names are appended to this folder. The leading slash makes getResource resolve it from
     * the class path root rather than from this class's package.
     */
    private static final String ICON_PATH = "/oracle/olap/awm/icons/";

    public static void showError(Exception e) {
        showError(null, e);
    }

    /**
     * Shows the message, followed by the exception's own message unless it holds it already, in an
     * error dialog.
     */
    public static void showError(String message, Exception e) {
        String detail = e.getLocalizedMessage();
        // With no message, the exception's own text is shown, or its toString when that text is
        // null. With a message, the detail is added on a new line unless it is null or already
        // contained in the message: for the message "Load failed: bad key" and the detail "bad
        // key", only the message is shown.
        String text = message == null ? (detail == null ? e.toString() : detail)
                : detail == null || message.contains(detail) ? message : message + "\n" + detail;
        JOptionPane.showMessageDialog(null, text, "Error", JOptionPane.ERROR_MESSAGE);
    }

    public static void showMessage(String message, String title) {
        showMessage(message, title, null);
    }

    public static void showMessage(String message, String title, Frame parent) {
        JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * @return JOptionPane.OK_OPTION or JOptionPane.CANCEL_OPTION
     */
    public static int showConfirmMessage(String message, String title) {
        return JOptionPane.showConfirmDialog(null, message, title, JOptionPane.OK_CANCEL_OPTION);
    }

    /**
     * A radio button labelled with the resource text of the key; '&' in it marks the mnemonic.
     */
    public static JRadioButton NewJRadioButton(String key) {
        String label = ResourceUtils.getString(key);
        // The label is shown with its mnemonic marker removed, while the key code is read from the
        // unstripped label, so both must come from the same resource string.
        JRadioButton button = new JRadioButton(StringUtils.stripMnemonic(label));
        button.setMnemonic(StringUtils.getMnemonicKeyCode(label));
        return button;
    }

    /**
     * A button labelled with the resource text of the key; '&' in it marks the mnemonic.
     */
    public static JButton NewJButton(String key) {
        String label = ResourceUtils.getString(key);
        JButton button = new JButton(StringUtils.stripMnemonic(label));
        button.setMnemonic(StringUtils.getMnemonicKeyCode(label));
        return button;
    }

    public static Icon getIcon(String fileName) {
        URL url = MiscUtils.class.getResource(ICON_PATH + fileName);
        // A missing resource gives null rather than an icon without an image.
        return url == null ? null : new ImageIcon(url);
    }

    public static Image getImage(String fileName) {
        // The cast holds because getIcon only creates ImageIcon instances; a missing file passes
        // null through.
        ImageIcon icon = (ImageIcon) getIcon(fileName);
        return icon == null ? null : icon.getImage();
    }

    /**
     * @return the chosen file's path, or null when the user cancels
     */
    public static String getSaveFileUsingFileChooser(Frame parent, String title, String defaultName,
                                                     String typeDescription, String extension) {
        JFileChooser chooser = newFileChooser(title, typeDescription, extension);
        // Preselecting the default name fills the chooser's file name field.
        chooser.setSelectedFile(new File(defaultName));
        if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION)
            return null;
        return chooser.getSelectedFile().getPath();
    }

    /**
     * @return the chosen files' paths, or null when the user cancels
     */
    public static String[] getOpenFilesUsingFileChooser(Frame parent, String title, String approveText,
                                                        String typeDescription, String extension,
                                                        boolean singleSelection) {
        JFileChooser chooser = newFileChooser(title, typeDescription, extension);
        chooser.setMultiSelectionEnabled(!singleSelection);
        if (chooser.showDialog(parent, approveText) != JFileChooser.APPROVE_OPTION)
            return null;
        // In single-selection mode, getSelectedFile is wrapped in a one-element array, so callers
        // always receive an array.
        File[] files = singleSelection ? new File[]{chooser.getSelectedFile()} : chooser.getSelectedFiles();
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++)
            names[i] = files[i].getPath();
        return names;
    }

    private static JFileChooser newFileChooser(String title, String typeDescription, String extension) {
        // The chooser starts in the process's working directory. The filter shows files with the
        // given extension, and directories stay visible for browsing.
        JFileChooser chooser = new JFileChooser(new File("."));
        chooser.setDialogTitle(title);
        chooser.setFileFilter(new FileNameExtensionFilter(typeDescription, extension));
        return chooser;
    }

    /**
     * This calls the deprecated JComponent focus link. The from argument must be a JComponent, or
     * the cast throws ClassCastException.
     */
    @SuppressWarnings("deprecation")
    public static void setNextFocusableComponent(Component from, Component to) {
        ((JComponent) from).setNextFocusableComponent(to);
    }
}
