package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.olapi.UDataSecurityDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * Node of the data security of a dimension or cube; its label says when the user is not
 * authorized to administer it.
 */
public class UDataSecurityNode extends UModelNode {
    public static final NodeInfo NODE_INFO = new NodeInfo(UDataSecurityNode.class, UDataSecurityDO.class, null);

    public UDataSecurityNode(UDataSecurityDO dobj, boolean authorized) {
        super(authorized ? "NAVIGATOR.NODE.MODELER.DATA_SECURITY" : "NAVIGATOR.NODE.MODELER.DATA_SECURITY.NOT_AUTHORIZED",
              "folder.gif", dobj);
    }
}
