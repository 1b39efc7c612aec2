package oracle.olap.awm.navigator.node.olapi;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.olap.awm.dataobject.olapi.UDataSecurityDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * Node of the data security of a dimension or cube; shown disabled when the user is not
 * authorized to administer it.
 */
public class UDataSecurityNode extends UModelNode {
    public static final NodeInfo NODE_INFO = new NodeInfo(UDataSecurityNode.class, UDataSecurityDO.class, null);

    private boolean m_authorized;

    public UDataSecurityNode(UDataSecurityDO dobj, boolean authorized) {
        super(authorized ? "NAVIGATOR.NODE.MODELER.DATA_SECURITY" : "NAVIGATOR.NODE.MODELER.DATA_SECURITY.NOT_AUTHORIZED",
              "folder.gif", dobj);
        m_authorized = authorized;
    }

    public boolean isAuthorized() {
        return m_authorized;
    }

    /**
     * The folder icon, greyed when not authorized.
     */
    public Icon getIcon() {
        Icon icon = super.getIcon();
        if (m_authorized || icon == null)
            return icon;
        return new ImageIcon(GrayFilter.createDisabledImage(((ImageIcon) icon).getImage()));
    }
}
