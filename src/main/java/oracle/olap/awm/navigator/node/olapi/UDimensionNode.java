/*
 * Represents a dimension in the navigator tree. It supplies the folder nodes shown beneath the
 * dimension, builds the dimension's right-click menu and handles each menu choice in
 * actionPerformed by matching the action command. Two long-running tasks run on a SwingWorker
 * while a modal busy dialog is shown: analyzing the dimension, and creating dimensions from XML
 * template files. Each worker returns any exception it caught as its result, and its finished()
 * callback stops the dialog. The caller then rethrows that result and reports it. A successful
 * analyze stores its build ID in the static nBuildID, which the follow-up log query reads.
 */
package oracle.olap.awm.navigator.node.olapi;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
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
import oracle.olap.awm.dataobject.olapi.UCubeMapDO;
import oracle.olap.awm.dataobject.olapi.UDataSecurityDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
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

/**
 * Node class that represents a dimension in the Metadata Navigator.
 */
public class UDimensionNode extends UModelNode
{
	/**
	 * Registers this node class with UDimensionDO as its data object type and lists the node kinds
	 * that may appear beneath it.
	 */
	public static final NodeInfo NODE_INFO = new NodeInfo(UDimensionNode.class,
														  UDimensionDO.class,
														  new NodeInfo[] {
														  	UAttributeFolderNode.NODE_INFO,
															UUniqueKeyAttrFolderNode.NODE_INFO,
															ULevelFolderNode.NODE_INFO,
															UHierFolderNode.NODE_INFO,
															UCustomMemberNode.NODE_INFO,
															UCalcModelNode.NODE_INFO,
															UDimensionMapNode.NODE_INFO,
															UDataSecurityNode.NODE_INFO
														  });
														  
	private static final String _DIMENSION_ICON = "dimension.gif";
	/**
	 * actionPerformed tests each command with startsWith, so any command that begins with one of
	 * these strings also enters that branch.
	 */
	private static final String _ACTION_SAVE_XML = "action_save_xml";
	private static final String _ACTION_READ_XML = "action_read_xml";
	private static final String _ACTION_SECURITY = "security";
	private static final String _ACTION_ANALYZE = "analyze";
	/**
	 * Passed to ObjectSecurityDialog as the kind of object whose privileges are being edited.
	 */
	private static final String _DIMENSION_SECURITY = "dimension";
	/**
	 * The data viewer branch also reads an optional view type placed after a dot in the command.
	 */
	private static final String _ACTION_DATA_VIEWER = "data_viewer";
	
	private static final String _ACTION_BUILD_DIMENSION = "build";
	/**
	 * Build ID of the most recent analyze run. It is static, so all dimension nodes share one
	 * value. The analyze worker writes it, and the results query reads it after the worker has
	 * finished.
	 */
	public static int nBuildID;
	
	/**
     * Constructs a <code>UDimensionNode</code> object.
	 * @param uddo <code>UDimensionDO</code> object
     */
    public UDimensionNode(UDimensionDO uddo)
    {
        // Delegates to the two-argument constructor with allowsChildren set to true.
        this(uddo, true);
    }
    
    /**
     * Constructs a <code>UDimensionNode</code> object.
	 * @param uddo <code>UDimensionDO</code> object
	 * @param allowsChildren A boolean value indicating if the node allows children
     */
    public UDimensionNode(UDimensionDO uddo, boolean allowsChildren)
    {
        super(uddo, _DIMENSION_ICON, allowsChildren);
    }
    
    
    /**
	 *  Gets the folder nodes that can be shown under the <code>UDimensionNode</code> object.
	 * @return <code>Vector</code> of child nodes
	 */
	 public Vector getChildren()
     {
		// Children are added in a fixed order: levels, hierarchies and attributes, then the
		// optional folders, the dimension map, the views and data security.
		Vector children = new Vector();
		children.add(new ULevelFolderNode(getDataObject()));
		children.add(new UHierFolderNode(getDataObject()));
		children.add(new UAttributeFolderNode(getDataObject()));
  	    // The custom member and calc model folders appear only when hidden features are switched
  	    // on and the database reports 11g mode.
  	    if(AwmFrame.showHiddenFeature() && getDatabaseDO().isMode11g())
  	    {
  	     	children.add(new UCustomMemberFolderNode(getDataObject()));
  	     	children.add(new UCalcModelFolderNode(getDataObject()));
  	    }
        /**
         * Dimension Map folder
         */

        UDimensionDO dimDO = (UDimensionDO) getDataObject();
        // A new map data object wrapping this dimension is created on every call, so the map node
        // is rebuilt on each expansion.
        UDimensionMapDO dimmapdoDim = new UDimensionMapDO(dimDO);

        children.addElement(new UDimensionMapNode(dimmapdoDim));    
        children.addElement(new UViewDimFolderNode(getDataObject()));
        /*
         * Data Security folder
         */
        UDataSecurityDO secDO = new UDataSecurityDO(dimDO.getWorkspaceDO(),dimDO);
        try
        {
            // The role check uses this node's connection. Either branch adds exactly one data
            // security node, marked authorized or not to match the check.
            if (UserBO.isRoleAvailableToCurrentUser(this.getDataObject().getConnection(), "OLAP_XS_ADMIN")){
                secDO.setIsAuthorized(true);
                children.addElement(new UDataSecurityNode(secDO, true));
            }
            else{
                secDO.setIsAuthorized(false);
                children.addElement(new UDataSecurityNode(secDO, false));
            }
        }
        catch(SQLException e)
        {
            // If the role check fails, the error is shown and the data security node is left out,
            // but the other children are still returned.
            e.fillInStackTrace();
            MiscUtils.showError(e);
        }
        
        return children;
     }

	/**
	 * Returns a boolean value indicating whether the <code>UDimensionNode</code> object
	 * can be deleted.
	 * @return A boolean value indicating if the <code>UDimensionNode</code> object
	 * can be deleted
	 */
	 public boolean canDelete()
	 {
	 	
	 	// Dimension nodes can always be deleted.
	 	return true;
	 }

	/**
	 * Determines the type of dataobject (as in UDimensionDO) that this class supports.
	 * @return A class object describing the data object type
	 */
	public Class[] getCreateDataObjectTypes()
	{
	 	
	 	return new Class [] {UDimensionDO.class };
	}
	
	/**
	 * Creates and returns a new <code>UDimensionDO</code> object.
	 * @param objType A String value indicating the type of object to create
	 * @return A new <code>UDimensionDO</code> object
	 */
	 public DataObject getNewDataObject(String objType) throws Exception
	 {
	 	UDimensionDO dimDO = (UDimensionDO) getDataObject();
	 	
	 	
	 	// The new dimension object belongs to the same workspace as this dimension and is built
	 	// with a null second argument. objType is not used.
	 	UDimensionDO newDimDO = new UDimensionDO(dimDO.getWorkspaceDO(), null);
	 	return newDimDO;
	 }

    
    
    /**
	 * Gets the popup menu for the navigator tree
	 * @param event - The triggering mouse event
	 * @return JPopupMenu
	 */
	public JPopupMenu getPopupMenu(InputEvent event)
	{
		UDimensionDO dimDO = (UDimensionDO) getDataObject();
		
		JPopupMenu menu = null;
		if(menu == null) 
		{
			menu = new JPopupMenu();
		}

		JMenuItem item = null;
		item = menu.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.CREATE.FROM.XML")));
		item.setActionCommand(_ACTION_READ_XML);
		item.addActionListener(this);
		
		// The build item is added only when the helper accepts this node as a place to launch a
		// build.
		if(UBuildWizardHelper.isInstanceOfAnyFolderNodesFromWhereBuildCanBeLaunched(this)
		  || UBuildWizardHelper.isInstanceOfAnyNodesFromWhereBuildCanBeLaunched(this))
		{
			JMenuItem mi = new JMenuItem(
				ResourceUtils.getString("NAVIGATOR.POPUP_MENU.BUILD_DIMENSION.LABEL",
										dimDO.getName()));
			JMenuItem buildMenuItem = menu.add(mi);
			buildMenuItem.setActionCommand(_ACTION_BUILD_DIMENSION);
			buildMenuItem.addActionListener(this);
			
			// When the dimension map is not mapped, the build item stays in the menu but is
			// disabled.
			if(!dimDO.getDimensionMapDO().isMapped())
			{
				mi.setEnabled(false);
			}
		}    
		
		item = menu.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.ANALYZE",
														  dimDO.getName())));
		item.setActionCommand(_ACTION_ANALYZE);
		item.addActionListener(this);
		menu.addSeparator();
		
		item = menu.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.OLAPI.DIMENSION.MENU.SET_OBJECT_SECURITY_NEW",
														  dimDO.getName())));
		item.setActionCommand(_ACTION_SECURITY);
		item.addActionListener(this);
		menu.addSeparator();
		item = menu.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.OLAPI.DIMENSION.MENU.SAVE_TO_TEMPLATE_NEW",
														  dimDO.getName())));
		item.setActionCommand(_ACTION_SAVE_XML);
		item.addActionListener(this);
		
		menu.addSeparator();
		item = menu.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.DATA.VIEWER",
														  dimDO.getName())));
		item.setActionCommand(_ACTION_DATA_VIEWER);
		item.addActionListener(this);
		return menu;
	}
	
	
	/**
	 * Perform the Menu Action command
	 * @param event - The triggering menu event
	 */
	public void actionPerformed(ActionEvent event)
	{
		// The superclass handles the event first. The branches below are independent if
		// statements, so every branch whose prefix matches the command runs.
		super.actionPerformed(event);
		UDimensionDO dimDO = (UDimensionDO) getDataObject();
		if(event.getActionCommand().startsWith(_ACTION_SAVE_XML)) 
		{
			String strTitle = ResourceUtils.getString("MODELER.OLAPI.SAVE_DIMENSION_TO_TEMPLATE_DLG_TITLE_NEW", dimDO.getName());
			String fnameXml = MiscUtils.getSaveFileUsingFileChooser(AwmFrame.getInstance(),
																strTitle,
																dimDO.getName() + ".XML",
																ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.TEMPLATE.TYPE"),
																"XML");
			// A null file name means the user cancelled the file chooser.
			if(fnameXml == null) {
				return;
			}
			Logger.logDebug("ModelerDimensionNode.actionPerformed", " save to " + fnameXml);
			try {
				// A save failure is logged and shown with the target file name. It is not
				// rethrown.
				dimDO.saveToXMLFile(fnameXml);
			} 
			catch(Exception e) 
			{
				Logger.logError("ModelerDimensionNode.actionPerformed", e);
				MiscUtils.showError(
					ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.SAVE.TO.XML.ERROR",
											fnameXml), e);
			}
		}
		if(event.getActionCommand().startsWith(_ACTION_READ_XML)) 
		{
			// Creates dimensions from template files in this dimension's workspace. This dimension
			// itself is not changed.
			CreateDimensionFromFile(dimDO.getWorkspaceDO());
		}
		
		if(event.getActionCommand().startsWith(_ACTION_SECURITY))
		{
			ObjectSecurityDialog dlgObjSecur = new ObjectSecurityDialog (AwmFrame.getInstance(),
																		 ResourceUtils.getString("MODELER.OLAPI.SECURITY.SET_DIMENSION_SECURITY.DLG.TITLE_NEW",
																		 dimDO.getName()),
																		 getDataObject().getConnection(),
																		 dimDO,
                                                                         dimDO.getWorkspaceDO(),
																		 _DIMENSION_SECURITY);			
			// runDialog returns true when the user confirms. Only then does ProcessOKButton apply
			// the changes. The dialog is disposed in both cases.
			boolean confirmed = dlgObjSecur.runDialog();
			if(confirmed) 
			{
				Logger.logDebug("actionPerformed","Privilege Dialog confirmed");				
				dlgObjSecur.ProcessOKButton();
			} 
			else 
			{
				Logger.logDebug("actionPerformed","Privilege Dialog cancelled");	
			}
			dlgObjSecur.dispose();
		}
		if(event.getActionCommand().startsWith(_ACTION_DATA_VIEWER))
		{
			// The command is split on dots. A command such as "data_viewer.X" gives viewType X.
			// The plain "data_viewer" set by the menu gives a single token, so the empty default
			// is passed.
			StringTokenizer st = new StringTokenizer(event.getActionCommand(), ".");
			String viewType = "";
			if (st.countTokens() > 1) 
			{
				st.nextToken();
				viewType = st.nextToken();
			}
			(new UBiBeanUtil(dimDO.getWorkspaceDO())).showData(dimDO, viewType);
		}
		if(event.getActionCommand().startsWith(_ACTION_BUILD_DIMENSION))
		{
			UBuildWizardHelper.runBuild(this);
		}
		if(event.getActionCommand().startsWith(_ACTION_ANALYZE))
		{
			int response = MiscUtils.showConfirmMessage(ResourceUtils.getString("ANALYZE.DIALOG.PROCEED.MSG",dimDO.getName()),
													    ResourceUtils.getString("ANALYZE.DIALOG.PROCEED.DIMENSION.TITLE",dimDO.getName()));
			// Nothing is analyzed unless the user answers OK.
			if(response == JOptionPane.OK_OPTION)
			{															    	
				String strTitle = ResourceUtils.getString("ANALYZE.DIALOG.PROCEED.DIMENSION.TITLE",dimDO.getName());										
				String strMsg = ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.ANALYZE",dimDO.getName());	
				SwingWorker worker = null;		 			 
				final BuildProcess process;
				
				List  analyzeCommands = new ArrayList();
				analyzeCommands.add(AnalyzeCommand.INSTANCE);
				List buildItems = new ArrayList();
				// The build process holds one item: this dimension, with a specification whose
				// only command is AnalyzeCommand.
				buildItems.add(new BuildItem(dimDO.getDimension(),new BuildSpecification("", analyzeCommands)));					 				 
				process = new BuildProcess(buildItems);
				final BusyBarDialog busyDialog = new BusyBarDialog(AwmFrame.getInstance(), strTitle, strMsg);	 
				
				final WorkspaceDO wkspDO = dimDO.getWorkspaceDO();
				
								
				// construct runs on the worker thread. It returns null on success, or the caught
				// exception as its result, so that the calling thread can report it.
				worker = new SwingWorker() {
				
					public Object construct() 
					{
						Object error = null;
						try{
							error = null;
							String sql = process.toSyntax();
							 
							Logger.logDebug("ModelerDimensionNode.actionPerformed", "\n--- Build Start\n" + sql + "\n--- Build End\n");
							BuildResult brResult = new BuildResult();
							// executeBuild fills brResult, and its build ID is copied into the
							// shared nBuildID for the log query below.
							wkspDO.getMetadataProvider().getDataProvider().executeBuild(process, 0, brResult);
							int buildID = brResult.getBuildID();
							nBuildID = buildID;
						    								 				
							return null;
						}
						catch(SQLException sqlEx){
							error = sqlEx;
						}
						catch(OlapiException olapiEx){
							error = olapiEx;
						}
						catch(Exception ex){
							error = ex;				
						}
						return error;
					}
				
					public void finished() 
					{
						// Stopping the busy dialog ends its modal wait on the calling thread.
						busyDialog.stop();
					}
				};
				
				try
				{
					// The worker starts before the dialog goes modal, and its finished() stops the
					// dialog. get() then returns the worker's result, and a non-null result is the
					// exception it caught.
					worker.start();
					busyDialog.startModal();
					if(worker.get() != null)
					{
						throw (Exception)worker.get();
					}
				}
				catch(Exception e)
				{
					Logger.logError("Analyzing Dimension " + dimDO.getName(),e);
					MiscUtils.showError("Analyzing Dimension " + dimDO.getName(),e);
					// After a failed analyze the error is shown, and the results dialog is not
					// opened.
					return;
				}
				 	
				// The results dialog opens after a successful analyze run. It filters the
				// schema's cube_build_log by nBuildID; schema X with build 42 gives "select * from
				// X.cube_build_log where build_id = 42".
				String sql = "select * from " 
							+ dimDO.getDatabaseDO().getSchema().getID()
							+ ".cube_build_log where build_id = "
							+ new Integer(nBuildID).toString();		 			 		
				// The log query runs on this dimension's connection.
				QueryDialog.show(dimDO.getConnection(),
								 AwmFrame.getInstance(),
								 ResourceUtils.getString("ANALYZE.RESULTS.TITLE"),
								 sql);		 			 	
			}
		}
	}
	
	
	
	/**
	 * Creates dimensions from XML template files chosen by the user
	 */
	static public void CreateDimensionFromFile(WorkspaceDO workspaceDO)
	{
		// The file being read, named by the error messages.
		final String[] fnameXml = {""};
		// Lets the user pick one or more template files. Every file picked is processed by the
		// worker below.
		String strTitle = ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.CREATE.FROM.XML.TITLE");
		String[] fileNames = MiscUtils.getOpenFilesUsingFileChooser(AwmFrame.getInstance(),
															  strTitle,
															  ResourceUtils.getString("NAVIGATOR.MODELER.TEMPLATE.CREATE.BUTTON"),
															  ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.TEMPLATE.TYPE"),
															  "XML", false);
		// A null array means the user cancelled, so nothing is created.
		if(fileNames == null) {
			return;
		}
		try
		{
			// One callback collects parse errors from every file. The errors are reported only
			// after all files succeed.
			final UXMLParserCallback callback = new UXMLParserCallback(workspaceDO.getMetadataProvider());
			
			SwingWorker worker = null;
			String strMsgTitle = ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.CREATE.TEMPLATE.TITLE");
			String strMsg = ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.CREATE.TEMPLATE.MESSAGE");
			
			final String[] openFilesUsingFileChooser = fileNames;
			BusyBarDialog bbd = new BusyBarDialog(AwmFrame.getInstance(), strMsgTitle, strMsg);
			worker = 
				new SwingWorker() 
				{					
					 public Object construct() 
					 {
						 Object error = null;
					 	try 
						{
							error = null;
							int iFile = 0;					 	
							// Files are processed in the order chosen. Each file is committed on
							// its own, so when a later file fails, the earlier files have already
							// been committed before the rollback in the catch blocks runs.
							for (iFile = 0; iFile < openFilesUsingFileChooser.length; iFile++  )
							{
								fnameXml[0] = openFilesUsingFileChooser[iFile];
								
								
								
								// Only MdmObject entries in the returned list are examined. The
								// mappings of standard dimensions and cubes are cleaned before the
								// commit.
								List createdMdmObj = UDimensionDO.CreateFromFile(workspaceDO, fnameXml[0], callback);
																
								Iterator it = createdMdmObj.iterator();
								while(it.hasNext())
								{
									Object obj = it.next();
									
									if(obj instanceof MdmObject)
									{
										MdmObject mdmObj = (MdmObject)obj;
										if(mdmObj instanceof MdmStandardDimension)
										{							
											UDimensionMapDO.CleanMappings((MdmStandardDimension)mdmObj);					
										}
										if(mdmObj instanceof MdmCube)
										{							
											UCubeMapDO.CleanMappings((MdmCube)mdmObj);					
										}
									}
								}
							    
									    
							    workspaceDO.commitOLAPI();									    
					
							}
							
						}
						
						catch(Exception e) 
						{
							// The first failure ends the loop. fnameXml[0] still names the failing
							// file for the error message.
							error = e;
   						}						
					 	
					 	return error;
					 }
					 
					 public void finished() {
					 	bbd.stop();
					 }

				};
			
			worker.start();
			bbd.startModal();			
			if(worker.get() != null)
			{
				throw (Exception)worker.get(); 
			}
			
			// Errors collected by the callback are shown as a message after a successful import,
			// not treated as a failure.
			if( callback!=null && callback.hasErrors() ){
				MiscUtils.showMessage(
							ResourceUtils.getString("IMPORT.TEMPLATE.SUCCEED.ERR",callback.getErrorMessage()),
							ResourceUtils.getString("IMPORT.TEMPLATE.DIMENSION"), AwmFrame.getInstance());
			}
			
			
			// Refreshes the navigator's dimension data objects so the new dimensions appear, then
			// returns focus to the navigator.
			AwmFrame.getInstance().getNavigator().refreshDataObjects(UDimensionDO.class, null);
			
			AwmFrame.getInstance().getNavigator().grabFocus();
			
		}
		catch(NoSuchItemException e) 
		{
			Logger.logError("ModelerDimensionNode.createModelFromFile", e);
			MiscUtils.showError(
				ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.CREATE.FROM.XML.NO.DIMENSION.ERROR2",
										fnameXml[0]), e);
			workspaceDO.getDatabaseDO().rollbackOLAPI();
		}
		catch(Exception e) 
		{
			Logger.logError("ModelerDimensionNode.createModelFromFile", e);
			String errorMsg = ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.CREATE.FROM.XML.ERROR", fnameXml[0]);
			// For XMLException, the parser's localized message is added to the error text.
			if(e instanceof XMLException) 
			{
				errorMsg += "\n\n" + e.getLocalizedMessage();
			} 
			
			MiscUtils.showError(errorMsg, e);
			workspaceDO.getDatabaseDO().rollbackOLAPI();
		}
	}

	
	/**
	 * When isMVOn is true, shows the not-editable message and returns false. Otherwise returns
	 * true without a message.
	 */
	public static boolean IsModelEditable(UDimensionDO dimDO)
	{
		if(dimDO.isMVOn())
 		{
 			String strTitle = ResourceUtils.getString("DIMENSION.NOT.EDITABLE.TITLE");
			MiscUtils.showMessage(
				ResourceUtils.getString("DIMENSION.NOT.EDITABLE.MSG", dimDO.getName()),
				strTitle, AwmFrame.getInstance());	
			return false;	
 		}
 		return true;
	}

	/**
	 * Returns the plugin type that this node iconizes.
	 * @return The plugin type
	 */
	public String getPluginType()
	{
		// Fixed plugin type string for dimension nodes.
		return "DIMENSION";
	}	
}
