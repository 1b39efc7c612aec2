/*
 * Builds a tabbed property viewer for a dimension and listens to its own tab changes. The tabs are
 * General, Levels, Materialized Views, Implementation and Language, in that order. On each tab
 * change it casts the viewer's data object to UDimensionDO, re-initialises it in edit mode, clears
 * the MV refresh flag and points the help ID at the selected tab. The index constants must match
 * the order of the addPanel calls in the constructor, so adding or moving a tab means renumbering
 * them. Two boolean flags hold radio-button changes reported by the materialized-view settings.
 */
package oracle.olap.awm.dataobject.dialog.olapi.dimension;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.olapi.UGeneralPanel;
import oracle.olap.awm.dataobject.dialog.olapi.UModelPropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.cube.UMaterializedViewPanel;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.util.ResourceUtils;

public class UDimensionPropertyViewer extends UModelPropertyViewer implements ChangeListener 
{   
  private UDimensionGeneralPanel m_generalPanel;
  private UPhysicalPropDimPanel m_physicalPropPanel;
  private ULevelPanel m_levelPanel;
  private UMaterializedViewPanel m_uMaterializedViewPanel = null;
  
  // tab index constants
  private static final int GENERAL_PAGE = 0;
  private static final int LEVEL_PAGE = 1;
  private static final int MATERIALIZED_VIEW_PAGE = 2;
  private static final int PHYSICAL_PROPERTIES_PAGE = 3;
  private static final int LANGUAGE_PAGE = 4;
  
  // indicator of changed radio button for creating MV
  private boolean m_MVPropertiesChanged = false;
  
  // indicator of changed radio button for refreshing MV
  private boolean m_MVRefreshEnableChanged = false;
  
  public UDimensionPropertyViewer(int type)
  {
    super(type, "awmmod_cs_prop_dimension_gen_tab");
    
    m_generalPanel = new UDimensionGeneralPanel(this);    
    AwmHelp.getInstance().setHelpID(m_generalPanel, "awmmod_cs_prop_dimension_gen_tab");
    setHelpID("awmmod_cs_prop_dimension_gen_tab");
    
    // Built before the Levels and MV panels but added after them; tab position follows addPanel
    // order, not construction order.
    m_physicalPropPanel = new UPhysicalPropDimPanel(this);
    AwmHelp.getInstance().setHelpID(m_physicalPropPanel, "awmmod_cs_prop_dimension_impl_tab");

    addPanel(
      ResourceUtils.getString("PROPERTY_VIEWER.MODELER.DIMENSION.GENERAL.TAB.NAME"),
      m_generalPanel);

    m_levelPanel = new ULevelPanel(this);
    AwmHelp.getInstance().setHelpID(m_levelPanel, "awmmod_cs_prop_dimension_levels_tab");
    addPanel(
      ResourceUtils.getString("PROPERTY_VIEWER.MODELER.DIMENSION.LEVEL.TAB.NAME"),
      m_levelPanel);

    m_uMaterializedViewPanel = new UMaterializedViewPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEWS.TAB"), m_uMaterializedViewPanel);
    AwmHelp.getInstance().setHelpID(m_uMaterializedViewPanel, "awmmod_cs_prop_dimension_matview_tab");
    
    addPanel(
        ResourceUtils.getString("PROPERTY_VIEWER.MODELER.DIMENSION.IMPLEMENTATION.TAB.NAME"),
        m_physicalPropPanel);
    
    // add the Language tab
    addLanguagePanel("awmmod_cs_prop_dimension_trans_tab");

    // Registered only after every tab is added, so the change events from the insertions above
    // never reach stateChanged.
    addChangeListener(this);
    
  } // UDimensionPropertyViewer
  
  public void stateChanged(ChangeEvent e) 
  {
    
    int selectedIndex = getSelectedIndex();
    // The cast requires the viewer's data object to be a UDimensionDO; any other type throws
    // ClassCastException on every tab switch.
    UDimensionDO uDimensionDO = (UDimensionDO)getDataObject();
    uDimensionDO.getUDimensionMVDO();
        
    // In edit mode every tab switch re-runs initialise, so each tab shows the dimension's state
    // freshly re-read through init().
    if(isEdit()) {
      initialise(uDimensionDO);
    }
    // Any tab switch discards a pending MV refresh change.
    setMVRefreshEnableChanged(false);
    
    if(selectedIndex == GENERAL_PAGE)
    {
      setHelpID("awmmod_cs_prop_dimension_gen_tab");
    }
    
    if(selectedIndex == LEVEL_PAGE)
    {
      setHelpID("awmmod_cs_prop_dimension_levels_tab");
    }
    
    if (selectedIndex == MATERIALIZED_VIEW_PAGE)
    {    
      setHelpID("awmmod_cs_prop_dimension_matview_tab");
    }
    
    if(selectedIndex == PHYSICAL_PROPERTIES_PAGE)
    {
      setHelpID("awmmod_cs_prop_dimension_impl_tab");
    }    
    
    if(selectedIndex == LANGUAGE_PAGE)
    {
      setHelpID("awmmod_cs_prop_dimension_trans_tab");
    }
  }
  

  /**
   * Calls the dimension's own init() before the superclass initialise; source must be a
   * UDimensionDO or the cast fails.
   */
  public void initialise(DataObject source) {
    ((UDimensionDO)source).init();    
    super.initialise(source);
  }
  
  
  public UPhysicalPropDimPanel getPhysicalPropDimPanel() {    
    return m_physicalPropPanel;
  }

  public UGeneralPanel getGeneralPanel() {   
    return m_generalPanel;
  }
  
  /**
   * accessor/modifier for use with radio button in create MV  
   */
  public void setMVPropertiesChanged(boolean MVpropertiesChanged) {
    m_MVPropertiesChanged=MVpropertiesChanged;
  }
  
  /**
   * accessor for use with radio button in create MV
   */
  public boolean getMVPropertiesChanged() {
    return m_MVPropertiesChanged;
  }
  
  /**
   * modifier for radio button in MV refresh
   */ 
  public void setMVRefreshEnableChanged(boolean MVRefreshEnableChanged) {
    m_MVRefreshEnableChanged=MVRefreshEnableChanged;
  }

  
}
