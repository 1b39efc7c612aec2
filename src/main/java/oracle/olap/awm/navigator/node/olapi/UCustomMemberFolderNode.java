/*
 * Navigator folder node under a dimension that shows one UCustomMemberNode for each of the
 * dimension's custom members and lets the user create new ones. The data object passed to the
 * constructor must be a UDimensionDO, because getChildren, getNewDataObject and doCreateAction all
 * cast it to that type. A create request passes through doCreateAction, which calls the base class
 * only when the dimension passes UDimensionNode.IsModelEditable. The base class then uses
 * getCreateDataObjectTypes and getNewDataObject to obtain the new UCustomMemberDO.
 */
package oracle.olap.awm.navigator.node.olapi;

import java.util.Vector;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapi.UCustomMemberDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * This node represents the folder for custom members
 *
 */
public class UCustomMemberFolderNode extends BaseNode
{
    
  /** For internal use only. */
  public static final NodeInfo NODE_INFO = new NodeInfo(UCustomMemberFolderNode.class,
                                                        null,
                                                        new NodeInfo [] { UCustomMemberNode.NODE_INFO });
  /**
   * Uses a different icon from the calc model folder, which uses folder.gif.
   */
  private static final String ICON_FILENAME = "levelFolder.gif";

    /**
     * Constructor - create the custom member folder node.
     */
    public UCustomMemberFolderNode(DataObject d)
    {
        // The empty label is replaced right away from the resource bundle; true lets the node have
        // children.
        super("", true);
        setLabel(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.CUSTOMMEMBERS"));
        setIconFile(ICON_FILENAME);
        setDataObject(d);
    }

    /**
     * Get the children
      * @return Vector of custom member nodes
    */

    public Vector getChildren()
    {
        Vector children = new Vector();
        UDimensionDO dim = (UDimensionDO) getDataObject();
        
        try
        {
            UCustomMemberDO[] customs = dim.getCustomMemberDOs();
    
            int nLen = customs.length;
            for (int i=0; i<nLen; i++)
                children.add(new UCustomMemberNode(customs[i]));
        }
        catch (CloneNotSupportedException e)
        {
            // After the error is shown, the method still returns normally, with an empty vector or
            // whatever was added before the failure.
            MiscUtils.showError(e);
      
        }
           
        return (children);
    }
    

    public Class[] getCreateDataObjectTypes() {
        return new Class[] { UCustomMemberDO.class };
    }
    

    public DataObject getNewDataObject(String objType) throws Exception {
        UDimensionDO dim = (UDimensionDO) getDataObject();

        // Bound to this dimension and its workspace; the third argument is passed as null.
        return new UCustomMemberDO(dim.getWorkspaceDO(), dim, null);
    }

  
    public String getPluginType()
    {
        // The plugin definition looks up this node by this key.
        return ("DIMENSION_CUSTOMMEMBER_FOLDER");
    }
    
    public void doCreateAction(String command) {
    // When the check returns false, the request is dropped and nothing is created.
    if (UDimensionNode.IsModelEditable((UDimensionDO)getDataObject())) {
      super.doCreateAction(command);
    }
  }


  
}
