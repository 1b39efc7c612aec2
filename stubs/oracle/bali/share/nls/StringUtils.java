// Stand-in for the vendor's Swing extension library: mnemonic markers in labels.
package oracle.bali.share.nls;

import java.awt.event.KeyEvent;

/**
 * A '&' in a label marks the character after it as the mnemonic.
 */
public class StringUtils {
    /** Returns the label without its '&'. */
    public static String stripMnemonic(String label) {
        int i = label.indexOf('&');
        return i < 0 ? label : label.substring(0, i) + label.substring(i + 1);
    }

    /** Returns the index of the mnemonic in the stripped label, or -1. */
    public static int getMnemonicIndex(String label) {
        return label.indexOf('&');
    }

    /** Returns the key code of the mnemonic, or 0. */
    public static int getMnemonicKeyCode(String label) {
        int i = label.indexOf('&');
        return i < 0 ? 0 : KeyEvent.getExtendedKeyCodeForChar(Character.toUpperCase(label.charAt(i + 1)));
    }
}
