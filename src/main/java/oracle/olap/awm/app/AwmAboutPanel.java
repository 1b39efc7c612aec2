package oracle.olap.awm.app;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * AWM About panel
 */
public class AwmAboutPanel extends JPanel {
    /**
     * AWM version
     */
    public static final String AWMVERSION = "11.1.0.7.0";

    /**
     * Program Copyright
     */
    public static final String AWMCOPYRIGHTYEAR = "2003, 2008";

    private MultiLineLabel label;

    public AwmAboutPanel() {
        // Created before jbInit runs, because jbInit sets the label's text and adds it to the
        // panel.
        label = new MultiLineLabel();
        jbInit();
    }

    private void jbInit() {
        setLayout(new GridBagLayout());

        String content =
                ResourceUtils.getString("APP.MENU.HELP.ITEM.ABOUT.TEXT", AWMVERSION, AWMCOPYRIGHTYEAR);

        label.setText(content);
        label.setAlignment(3);
        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1;
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(5, 5, 5, 5);
        add(label, c);
    }
}
