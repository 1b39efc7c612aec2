/*
 * Records a component's help topic as a Swing client property under one fixed key, through a
 * single shared instance.
 */
package oracle.olap.awm.app;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * Keeps the help topic of each component.
 */
public class AwmHelp {
    private static final String HELP_ID = "AwmHelp.helpID";
    private static final AwmHelp s_instance = new AwmHelp();

    public static AwmHelp getInstance() {
        return s_instance;
    }

    /**
     * The cast requires a JComponent; any other Component throws ClassCastException.
     */
    public void setHelpID(Component component, String helpID) {
        ((JComponent) component).putClientProperty(HELP_ID, helpID);
    }
}
