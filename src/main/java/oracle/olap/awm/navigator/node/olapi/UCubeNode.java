package oracle.olap.awm.navigator.node.olapi;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import oracle.express.idl.util.OlapiException;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.UserBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.olapi.UBiBeanUtil;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UCubeMapDO;
import oracle.olap.awm.dataobject.olapi.UDataSecurityDO;
import oracle.olap.awm.dataobject.olapi.UDimensionMapDO;
import oracle.olap.awm.dataobject.olapi.UXMLParserCallback;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.querydialog.QueryDialog;
import oracle.olap.awm.security.ObjectSecurityDialog;
import oracle.olap.awm.ui.BusyBarDialog;
import oracle.olap.awm.ui.SwingWorker;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.NoSuchItemException;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.wizard.awbuild.UBuildWizardHelper;
import oracle.olapi.data.source.BuildResult;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmStandardDimension;
import oracle.olapi.syntax.AnalyzeCommand;
import oracle.olapi.syntax.BuildItem;
import oracle.olapi.syntax.BuildProcess;
import oracle.olapi.syntax.BuildSpecification;
import oracle.olapi.xml.XMLException;

// ////////////////////////////////////////////////////////////////////////
// /
// CLASS: UCubeNode
// /
/**
 * Navigator node for a cube: measure, calculated measure, mapping, view,
 * cube script and data security children, plus the cube popup menu.
 */
// ////////////////////////////////////////////////////////////////////////
public class UCubeNode extends UModelNode {

  /** For internal use only. */
  public static final NodeInfo NODE_INFO = new NodeInfo(UCubeNode.class, UCubeDO.class,
      new NodeInfo[] { UMeasureFolderNode.NODE_INFO, UDerivedMeasureFolderNode.NODE_INFO,
          UCubeScriptFolderNode.NODE_INFO});

  /**
   * Constructor
   * 
   * @param it - the cube data object
   */

  public UCubeNode(UCubeDO it) {
    // Nodes built without the flag allow children.
    this(it, true);
  }

  public UCubeNode(UCubeDO it, boolean allowsChildren) {
    super(it, CUBE_ICON, allowsChildren);
  }

  private static final String CUBE_ICON = "cube.gif";

  

  /**
   * Get the list of children for this node.
   */
  @Override
  public Vector getChildren() {
    // Children come in a fixed order: measures, calculated measures, mapping, views, cube script,
    // data security. Each one except the measure folder can be hidden through its setter.
    UCubeDO cubeDO = (UCubeDO) getDataObject();

    Vector children = new Vector();

    // Add Measure Folder
    children.add(new UMeasureFolderNode(getDataObject()));

    if (getShowCalculatedMeasureNode()) {
      children.add(new UDerivedMeasureFolderNode(getDataObject()));
    }

    if (getShowMappingNode()) {
      UCubeMapDO cmdo = cubeDO.getCubeMapDO();
      children.addElement(new UCubeMapNode(cmdo));
    }

    // Add ViewCube Folder
    if (getShowViewCubeFolderNode())
        children.addElement(new UViewCubeFolderNode(getDataObject()));
      
    // Add Cube Script Folder
    if(getShowCubeScriptFolderNode())
	children.addElement(new UCubeScriptFolderNode(getDataObject()));
        
    if (getShowDataSecurityNode()) {
      // The data security node is added whenever it is shown, but it is authorized only for users
      // holding the OLAP_XS_ADMIN role. If the role check throws SQLException, the error is shown
      // and the node is left out.
      UDataSecurityDO secDO = new UDataSecurityDO(cubeDO.getWorkspaceDO(),
          cubeDO);
      try {
        if (UserBO.isRoleAvailableToCurrentUser(getDataObject().getConnection(),
            "OLAP_XS_ADMIN")) {
          secDO.setIsAuthorized(true);
          children.addElement(new UDataSecurityNode(secDO, true));
        } else {
          secDO.setIsAuthorized(false);
          children.addElement(new UDataSecurityNode(secDO, false));
        }
      } catch (SQLException e) {     
        e.fillInStackTrace();
	MiscUtils.showError(e);
      }
    }
    
    return children;
  }

  /**
   * User is allowed to delete this node
   */
  @Override
  public boolean canDelete()
  {
    // Means: You can remove this
    return true;
  }

  /**
   * Used by BaseNode to know whichDataObjects can be created by the user
   */
  @Override
  public Class[] getCreateDataObjectTypes()
  {
    return (new Class[] { UCubeDO.class });
  }

  /**
   * called when the user request to create a new mdl object
   */
  @Override
  public DataObject getNewDataObject(String objType) throws Exception
  {
    UCubeDO cubeDO = (UCubeDO) getDataObject();
    return (new UCubeDO(cubeDO.getWorkspaceDO(), null));
  }

  // ////////////////////////////////////////////////////////////////////////
  // /
  // FUNCTION: getPopupMenu
  // /
  // CALL:
  /**
   * POPUP MENU
   * *********************************************************************
   * Will be called when the user open the popup menu.
   * *********************************************************************
   * 
   * @return JPopupMenu
   */
  // ////////////////////////////////////////////////////////////////////////
  @Override
  public JPopupMenu getPopupMenu(InputEvent e)
  {
    JPopupMenu popup = null;

    UCubeDO cube = (UCubeDO) getDataObject();

    cube.getWorkspaceDO();

    if (popup == null) {
      popup = new JPopupMenu(); // yes so create it
    }

    {
      JMenuItem item = null;
      String label = null;

      // Set command
      item = popup.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.CREATE.FROM.XML")));
      item.setActionCommand(ACTION_READ_XML);
      item.addActionListener(this);

      if(UBuildWizardHelper.isInstanceOfAnyFolderNodesFromWhereBuildCanBeLaunched(this)||
         UBuildWizardHelper.isInstanceOfAnyNodesFromWhereBuildCanBeLaunched(this)) {
        // Set command
        item = popup.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.POPUP_MENU.BUILD_CUBE.LABEL", cube.getName())));
        item.setActionCommand(ACTION_BUILD_CUBE);
        item.addActionListener(this);
        
          boolean shouldEnable = true;
          // Build is disabled while the cube itself appears in its own unmapped list. It is also
          // disabled when the cube has no measures, since there would be nothing to load.
          UCubeMapDO cubeMap = new UCubeMapDO(cube);
          Set unmapped = cubeMap.getUnmapped();
          shouldEnable = !unmapped.contains(cube.getCube());
          if (!shouldEnable) {
            item.setEnabled(false);
          }
          
          //nothing to load if no measures
          if(cube.getMeasureDOs().size()==0){
               item.setEnabled(false);
          }
        
      }
         // Set Analyze
      item = popup.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.ANALYZE",
          cube.getName())));
      item.setActionCommand(ACTION_ANALYZE);
      item.addActionListener(this);

      popup.addSeparator();
      
      // Set Object Security
      label = ResourceUtils.getString("NAVIGATOR.OLAPI.CUBE.MENU.SET_OBJECT_SECURITY_NEW", cube.getName());
      item = new JMenuItem(label);
      popup.add(item);
      item.setActionCommand(ACTION_SECURITY);
      item.addActionListener(this);

      popup.addSeparator();
      // Set Save to XML
      label = ResourceUtils.getString("NAVIGATOR.OLAPI.CUBE.MENU.SAVE_TO_TEMPLATE_NEW", cube.getName());
      item = new JMenuItem(label);
      popup.add(item);
      item.setActionCommand(ACTION_SAVE_XML);
      item.addActionListener(this);


      popup.addSeparator();
      // Data viewer starts disabled and is enabled once the cube has at least one stored or
      // derived measure.
      item = popup.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.DATA.VIEWER", cube.getName())));
      item.setActionCommand(ACTION_DATA_VIEWER);
      item.addActionListener(this);
      item.setEnabled(false);
      if(cube.getMeasureDOs().size() >0 || cube.getDerivedMeasureDOs().size() >0){
        item.setEnabled(true);
      }
   
    }
    return (popup);
  }

  // ////////////////////////////////////////////////////////////////////////
  // /
  // FUNCTION: actionPerformed
  // /
  // CALL:
  /**
   * ActionListner implementation *********************************
   * Will be called when the user choose an option in the popup menu.
   * *******************************************************
   */
  // ////////////////////////////////////////////////////////////////////////
  private static final String ACTION_DATA_VIEWER = "data_viewer";
  private static final String ACTION_SAVE_XML = "action_save_xml";
  private static final String ACTION_READ_XML = "action_read_xml";
  private static final String ACTION_SECURITY = "action_security";
  private static final String ACTION_ANALYZE = "analyze";
  private static final String CUBE_SECURITY = "cube";
  private static final String ACTION_BUILD_CUBE = "build";

  @Override
  public void actionPerformed(ActionEvent e)
  {
    // Commands are matched by prefix, so a command may carry extra text after its name. No command
    // name is a prefix of another, so at most one branch runs.
    super.actionPerformed(e);

    UCubeDO cube = (UCubeDO) getDataObject();

    if(e.getActionCommand().startsWith(ACTION_SAVE_XML))
    {

 	 // Set title
         String title = ResourceUtils.getString("MODELER.OLAPI.SAVE_CUBE_TO_TEMPLATE_DLG_TITLE_NEW", cube.getName());
         
 	 // Open Save File Dialog for .XML
          String filename = MiscUtils.getSaveFileUsingFileChooser(AwmFrame.getInstance(), title,
 							  cube.getName() + ".XML",
 							  ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.TEMPLATE.TYPE"), 
 							  "XML");
         // return if no file selected                         
         if(filename == null)
           return;
          
        Logger.logDebug("UCubeNode.actionPerformed"," save to "+filename);
	try
        {
	  cube.saveToXMLFile(filename);
	}
	catch(Exception e1)
	{
	  Logger.logError("UCubeNode.actionPerformed",e1);
	  MiscUtils.showError(ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.SAVE.TO.XML.ERROR", filename), e1);
	}
    }

    
    if(e.getActionCommand().startsWith(ACTION_READ_XML))
    {
     WorkspaceDO aWDO = cube.getWorkspaceDO();
     createCubeFromFile(aWDO);
    }
    
    
    if(e.getActionCommand().startsWith(ACTION_SECURITY)) {

    
      ObjectSecurityDialog dialog = new ObjectSecurityDialog(
          AwmFrame.getInstance(),
          ResourceUtils.getString("MODELER.OLAPI.SECURITY.SET_CUBE_SECURITY.DLG.TITLE_NEW", cube.getName()),
          getDataObject().getConnection(),
	  cube,
	  cube.getWorkspaceDO(),
	  CUBE_SECURITY
      );
      // The dialog is disposed whether it was confirmed or cancelled. Only confirmation applies
      // its changes.
      if (dialog.runDialog()) {
	  Logger.logDebug("actionPerformed", "Privilege Dialog confirmed");
          dialog.ProcessOKButton();
      } else
	  Logger.logDebug("actionPerformed", "Privilege Dialog cancelled");
	  dialog.dispose();
        
    }
    
    if (e.getActionCommand().startsWith(ACTION_BUILD_CUBE)) {
      UBuildWizardHelper.runBuild(this);
    }
 
   if(e.getActionCommand().startsWith(ACTION_DATA_VIEWER))
    {
     String measureName="";
      // Text after the first dot names the measure to show, e.g. "data_viewer.SALES" gives
      // "SALES". Without a dot, measureName keeps its initial value.
      StringTokenizer st = new StringTokenizer(e.getActionCommand(), ".");
        if(st.countTokens()>1){
          st.nextToken();
          measureName = st.nextToken();
        }
     new UBiBeanUtil(cube.getWorkspaceDO()).showData(cube, measureName);
    } 
   
  if(e.getActionCommand().startsWith(ACTION_ANALYZE))
    {
        
      // ask the user whether to proceed with the analyze
      int confirm = MiscUtils.showConfirmMessage(ResourceUtils.getString("ANALYZE.DIALOG.PROCEED.MSG", cube.getName()),
                                                 ResourceUtils.getString("ANALYZE.DIALOG.PROCEED.CUBE.TITLE", cube.getName()));
      if(confirm == JOptionPane.YES_OPTION){

     String title = ResourceUtils.getString("ANALYZE.DIALOG.PROCEED.CUBE.TITLE", cube.getName());
     String dialogMessage = ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.ANALYZE", cube.getName());
     
      // Create the the analyze commnad and list of builditems
      List analyzeCommands = new ArrayList();
      analyzeCommands.add(AnalyzeCommand.INSTANCE);
      List buildItems = new ArrayList();
      // The build holds a single item: this cube, with a specification whose only command is
      // analyze.
      buildItems.add(new BuildItem(cube.getCube(), new BuildSpecification("", analyzeCommands)));

      // Create a new buildprocess and run it
      final BuildProcess buildProcess = new BuildProcess(buildItems);
      
       // report progress while the analyze runs
      final BusyBarDialog busyBar = new BusyBarDialog(AwmFrame.getInstance(),
						    title,
						    dialogMessage);
      
      // run the analyze asynchronously
      final WorkspaceDO workspace = cube.getWorkspaceDO();
      // construct runs off the event thread and returns null on success or the caught exception on
      // failure. finished stops the busy bar that keeps the user waiting while the work runs.
      SwingWorker worker = new SwingWorker() {
	public Object construct() {
	  {
	      Object error = null;
	    try {
		// get syntax for logging
	      String syntax = buildProcess.toSyntax();
	      Logger.logDebug("UCubeNode.actionPerformed", "\n" + "--- Build Start" + "\n"
                             + syntax + "\n--- Build End\n");
	      
	      // execute the analyze command
	      BuildResult result = new BuildResult();
	      workspace.getMetadataProvider().getDataProvider().executeBuild(
		buildProcess, 0, result);
	      // remember the build id for the results query
	      UCubeNode.nBuildID = result.getBuildID();
	      return null;
	    } 
	    catch (SQLException e) {
	      // report error
	      error = e;
	    }	     
	    catch (OlapiException e) {
	      // report error
	      error = e;
	    }
	    catch (Exception e) {
	      // report error
	      error = e;
	    } 
	    return error;
	  }
	}

	/*
	 * Turn off the busy bar when done.
	 */
	public void finished() {
	  busyBar.stop();
	}
      };

      try {
	  worker.start();
	  // The busy bar is shown modally while the worker runs. A non-null worker result is rethrown
	  // so that it is logged and shown.
	  busyBar.startModal();
	  if (worker.get() != null) {
	      // report the error
             throw (Exception) worker.get();
          }        
      } 
      catch (Exception ex) {
	  Logger.logError("Analyzing Cube " + cube.getName(), ex);
	  MiscUtils.showError("Analyzing Cube " + cube.getName(), ex);
	  return;
      } 
       
      // Open a dialog to show the analyze results from the cube build log
      String query = "select * from " + cube.getDatabaseDO().getSchema().getID()
                      + ".cube_build_log where build_id = "+new Integer(nBuildID).toString();
       
      // The results dialog opens after a successful analyze. It queries cube_build_log in the
      // cube's schema for the id held in nBuildID.
      QueryDialog.show(cube.getConnection(),
                       AwmFrame.getInstance(),
                       ResourceUtils.getString("ANALYZE.RESULTS.TITLE"),
                       query);
      
      } 
    }
    

  }
 /**
  * Static, so it is shared by all cube nodes. It keeps the id of the last analyze that completed,
  * from whichever cube ran it.
  */
 public static int nBuildID;
  
  // /////////////////////////////////////////////////////////////////////////
  // /
  // createCubeFromFile
  // /
  // /////////////////////////////////////////////////////////////////////////
  public static void createCubeFromFile(WorkspaceDO aWDO) 
  {
    // Imports cube templates from one or more chosen XML files into the workspace and commits them
    // together. Any failure rolls the OLAP session back.
    // The file being read, named by the error message.
    final String[] name = {""};

    // Open File Dialog for .XML templates
     String title = ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.CREATE.FROM.XML.TITLE");
     
     String actionButton = ResourceUtils.getString("NAVIGATOR.MODELER.TEMPLATE.CREATE.BUTTON");
     String[] filenames = MiscUtils.getOpenFilesUsingFileChooser(
                            AwmFrame.getInstance(),
                            title,
                            actionButton,
        										ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.TEMPLATE.TYPE"),
        										"XML",
        										false);
     // When no files are returned, nothing is imported.
     if (filenames == null) return;

	UXMLParserCallback aOlapiXMLParserCallback = null;
      try	{

        aOlapiXMLParserCallback = new UXMLParserCallback(aWDO.getMetadataProvider());
        
        final UXMLParserCallback fcallBack = aOlapiXMLParserCallback;
          final WorkspaceDO workspace = aWDO;
        final String[] fileNames = filenames;

	// Show a busy bar while the templates are read
	final BusyBarDialog busyBar = new BusyBarDialog(AwmFrame.getInstance(),
	 					ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.CREATE.TEMPLATE.TITLE"),
												ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.CREATE.TEMPLATE.MESSAGE"));

	SwingWorker worker = new SwingWorker() {		
	  public Object construct()
	  {
	    try {
            List cubeDOs = new ArrayList();
          // Every file is read before anything is committed, so a failure in any file leaves none
          // of them committed once the rollback below runs.
          for (int j=0; j<fileNames.length; j++) {
            String filename = name[0] = fileNames[j];

            List objects = UCubeDO.CreateFromFile(workspace,
                                                                     filename,
                                                                     fcallBack);
    		    MdmObject mdmobject;

            for (Iterator iter = objects.iterator(); iter.hasNext(); ) {
                Object o = iter.next();
                if (o instanceof MdmObject) {
                    mdmobject = (MdmObject)o;

                    // remove all mappings on dimensions
                    if(mdmobject instanceof MdmStandardDimension){
                        UDimensionMapDO.CleanMappings((MdmStandardDimension)mdmobject);
                    }
                    if (mdmobject instanceof MdmCube) {
                        MdmCube olapiCube = (MdmCube) mdmobject;
                        UCubeMapDO.CleanMappings(olapiCube);
                        UCubeDO u_cube = new UCubeDO(workspace, olapiCube);
                        cubeDOs.add(u_cube);
                    }
                }
            } // end for iter
            } // end for filenames
            
            // NoSuchItemException is thrown only when no chosen file yields a cube, even if the
            // files define dimensions. It is reported and rolled back below.
            if(cubeDOs.isEmpty())
                throw new NoSuchItemException();
           
            // reset mv on newly created cubes
            for (Iterator it = cubeDOs.iterator(); it.hasNext();) {
                UCubeDO cube = (UCubeDO)it.next();
                // Imported cubes that have materialized views on get MV refresh enabled and all
                // their dimension MVs forced.
                if (cube.isMVOn()) {
                    cube.getUCubeMVDO().setMVRefreshEnable(true);
                    cube.getUCubeMVDO().forceAllDimensionMVs();
                }
            }
            
	   // commit the newly created cubes
           workspace.commitOLAPI();
          
           return null;
	    } 
	    catch (Exception e) {
		// report error
		return e;
	    }
	  }
	    
	  // Turn off the busy bar when done.
	  public void finished() {
	    busyBar.stop();
	  }
	};	
	
	worker.start();
	busyBar.startModal();
	
	if (worker.get() != null) {
           // report the error
           throw (Exception) worker.get();
        }
	
	// Parser errors that did not stop the import are reported afterwards, as a message holding the
	// collected error text.
	if(aOlapiXMLParserCallback !=  null)
	  if(aOlapiXMLParserCallback.hasErrors()) // succeed with error
	    MiscUtils.showMessage(ResourceUtils.getString("IMPORT.TEMPLATE.SUCCEED.ERR", 
							  aOlapiXMLParserCallback.getErrorMessage()),  
				  ResourceUtils.getString("IMPORT.TEMPLATE.CUBE"),
				  AwmFrame.getInstance());   
        
        // Refresh namespace only after all cubes are created
        AwmFrame.getInstance().getNavigator().refreshDataObjects(UCubeDO.class, null);
        AwmFrame.getInstance().getNavigator().grabFocus();
        
      }
      catch(NoSuchItemException e) 
      {
        Logger.logError("UCubeNode.createModelFromFile", e);
	MiscUtils.showError(
									ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.CREATE.FROM.XML.NO.CUBE.ERROR2",
										name[0]), e);
	// Undoes the objects created from files that held no cube.
	aWDO.getDatabaseDO().rollbackOLAPI();
      }
      catch(Exception e) 
      {
	  Logger.logError("UCubeNode.createModelFromFile", e);
	  String message = ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.CREATE.FROM.XML.ERROR",
																			name[0]);
	  // XML errors add their own localized text to the message shown.
	  if( e instanceof XMLException) {
	    message += "\n\n" + e.getLocalizedMessage();
	  	}
	  
	MiscUtils.showError(message,e);
	aWDO.getDatabaseDO().rollbackOLAPI();
      }
  }

  // ////////////////////////////////////////////////////////////////////////
  // /
  // VARIABLES
  // /
  // ////////////////////////////////////////////////////////////////////////
  
  /**
   * Show/Hide node. Control if the Mapping Node is to be shown
   */  
  private boolean m_showMappingNode = true;
  
  /**
   * Show/Hide node. Control if the Measure Node is to be shown
   */  
  private boolean m_showMeasureNode = true;
  
  
  /**
   * Show/Hide node. Control if the CalculateMeasure Node is to be shown
   */  
  private boolean m_showCalculateMeasureNode = true;
  
   /**
   * Show/Hide node. Control if the DataSecurity Node is to be shown
   */  
  private boolean m_showDataSecurityNode = true;
  
  /**
   * Show/Hide node. Control if the ViewCube Folder Node to be shown
   */  
  private boolean m_showViewCubeFolderNode = true;
  
   /**
   * Show/Hide node. Control if the CubeScript Folder Node to be shown
   */  
  private boolean m_showCubeScriptFolderNode = true;
  
  // ////////////////////////////////////////////////////////////////////////
  // /
  // GETTERS & SETTERS
  // ////////////////////////////////////////////////////////////////////////

  /**
   *  Return true if the Mapping Node is to be shown
   */    
  public boolean getShowMappingNode()
  {
    return(m_showMappingNode);
  }
  
  public void setShowMappingNode(boolean v)
  {
    m_showMappingNode = v;
  }
  
   /**
   *  Return true if the Measure Node is to be shown
   */    
  public boolean getShowMeasureNode()
  {
    return(m_showMeasureNode);
  }
  
  public void setShowMeasureNode(boolean v)
  {
    m_showMeasureNode = v;
  }
  
    /**
   *  Return true if the CalculatedMeasure Node is to be shown
   */    
  public boolean getShowCalculatedMeasureNode()
  {
    return(m_showCalculateMeasureNode);
  }
  
  public void setShowCalculatedMeasureNode(boolean v)
  {
    m_showCalculateMeasureNode = v;
  }
  
   /**
   *  Return true if the DataSecurity Node is to be shown
   */    
  public boolean getShowDataSecurityNode()
  {
    return(m_showDataSecurityNode);
  }
  
  public void setShowDataSecurityNode(boolean v)
  {
    m_showDataSecurityNode = v;
  }
  
  
   /**
   *  Return true if the ViewCubeFolder Node is to be shown
   */    
  public boolean getShowViewCubeFolderNode()
  {
    return(m_showViewCubeFolderNode);
  }
  
  public void setShowViewCubeFolderNode(boolean v)
  {
    m_showViewCubeFolderNode = v;
  }
  
    
   /**
   *  Return true if the CubeScriptFolder Node is to be shown
   */    
  public boolean getShowCubeScriptFolderNode()
  {
    return(m_showCubeScriptFolderNode);
  }
  
  public void setShowCubeScriptFolderNode(boolean v)
  {
    m_showCubeScriptFolderNode = v;
  }
  
  
  /**
   * Method used by the XML plugin database definition
   */
  public String getPluginType()
  {
    return("CUBE");
  }

  /**
   * If editing is disabled, tell the user and return false,
   * otherwise return true
   * @param cube UCubeDO being checked
   * @return boolean true if edit IS allowed
   */
  public static boolean IsModelEditable(UCubeDO cube) {
    // if cube is materialized view cube tell user cannot edit 
    if(cube.isMVOn()) {
      // Cubes with materialized views on are never editable here. Returning false also shows a
      // message, so call this only where the user should see it.
      String title = ResourceUtils.getString("CUBE.NOT.EDITABLE.TITLE");
      MiscUtils.showMessage(
	ResourceUtils.getString("CUBE.NOT.EDITABLE.MSG",cube.getName()),
	title, AwmFrame.getInstance());
      return false;
    } else 
      return true;
  }
}
