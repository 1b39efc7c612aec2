/*
 * Shows an implementation tab with a loading label and two grouped radio buttons that choose
 * whether the dimension's native keys are unique or should be made unique. initialiseFieldsFast
 * selects a button from the dimension's isNativeKeyUnique flag, and in edit mode disables the
 * whole panel while the dimension's MV setting is on. populateDataObject writes the choice back as
 * the inverse of the make-unique button, first marking the dimension for a deferred alter in edit
 * mode. Clicking either button reports a field change to the panel.
 */
package oracle.olap.awm.dataobject.dialog.olapi.dimension;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapi.UGeneralPanel;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class UPhysicalPropDimPanel extends PropertyPanel {
  
  private JPanel m_namePanel = new JPanel();
 
  private UDimensionPropertyViewer m_propertyViewer = null;
  
  private static final String ICON_FILENAME = "dimensionLarge.gif";

  public UPhysicalPropDimPanel(UDimensionPropertyViewer propertyViewer) {
    super(propertyViewer);
    m_propertyViewer = propertyViewer;
    // Must run here: the radio-button fields stay null until jbInit creates them, and the other
    // methods dereference them.
    jbInit();
   
  } // UPhysicalPropDimPanel
 
  public void initialiseFieldsFast(DataObject dataObject) {
    UDimensionDO uddo = (UDimensionDO)dataObject;
    
    // While isMVOn is true in edit mode, every field on this panel is disabled so the key choice
    // cannot be changed.
    if (isEdit()) 
        setEnabledAll(!uddo.isMVOn());
    
    // set default to make unique
     if (isCreate()) {
        // The branch below sets both buttons from isNativeKeyUnique anyway, so in create mode the
        // final selection also follows the data object's flag.
        m_dimensionMakeUniqueRadioButton.setSelected(true);
    }
    
    if(uddo.isNativeKeyUnique()){
        m_dimensionUniqueRadioButton.setSelected(true);
        m_dimensionMakeUniqueRadioButton.setSelected(false);
    }else{
        m_dimensionUniqueRadioButton.setSelected(false);
        m_dimensionMakeUniqueRadioButton.setSelected(true);
    }
  } 

  public ValidationError validateFields(DataObject dataObject) {
    // no validation required
    return super.validateFields(dataObject);
  }

  public void populateDataObject(DataObject dataObject) {
      
   UDimensionDO uddo = (UDimensionDO)dataObject;

   if(isEdit()){
    // Edit mode marks the dimension for a deferred alter before the key setting is written.
    uddo.setDeferredAlter(true);
    }

    // if radio button is on makeUnique set to false, else set to true
      if(m_dimensionMakeUniqueRadioButton.getModel().isSelected()){
              uddo.setNativeKeyUnique(false);
       }else{
              uddo.setNativeKeyUnique(true);
       }
  }

  public void enableFields() {
    isCreate();
  }

  public void registerFieldListeners() {
    super.registerFieldListeners();
  }

  protected void jbInit() {    
    JLabel waitLabel= new JLabel(ResourceUtils.getString("MODELER.DIMENSION.LOADING.LABEL"));
    
    m_dimensionMakeUniqueRadioButton = MiscUtils.NewJRadioButton("MODELER.DIMENSION.TYPE.RADIO_BUTTON.UNIQUE_LABEL");
    m_dimensionUniqueRadioButton = MiscUtils.NewJRadioButton("MODELER.DIMENSION.TYPE.RADIO_BUTTON.NATIVE");
    m_dimensionUniqueRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { 
        fieldValueChanged();
      }
    });
    m_dimensionMakeUniqueRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { 
        fieldValueChanged();
      }
    });
    
    // The group makes the two buttons mutually exclusive, so selecting one deselects the other.
    ButtonGroup bg = new ButtonGroup();
    bg.add(m_dimensionMakeUniqueRadioButton);
    bg.add(m_dimensionUniqueRadioButton);

    // the base panel
    setLayout(new GridBagLayout());
    // Outer layout stacks the name panel on top with no vertical weight and an empty filler panel
    // below with weighty 1.0 that takes the spare height, keeping the controls at the top.
    m_namePanel.setLayout(new GridBagLayout());

    GridBagConstraints constraints = new GridBagConstraints();    
    constraints.gridx = 0;
    constraints.gridy = GridBagConstraints.RELATIVE;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.insets = UGeneralPanel.getPanelInsets();
    add(m_namePanel, constraints);     

    constraints.insets = new Insets(10, 5, 5, 5);
    constraints.weighty = 1.0;
    add(new JPanel(), constraints);
    
    constraints.gridx = 0;
    // gridy is reset from RELATIVE to 0 so the gridy++ steps below place the label and the two
    // buttons in explicit rows 0, 1 and 2 of the name panel.
    constraints.gridy = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = UGeneralPanel.getLabelInsets();
    
    // name fields
    
    m_namePanel.add(waitLabel, constraints);     
    constraints.gridy++;
    constraints.insets = UGeneralPanel.getLabelInsets();
    m_namePanel.add(m_dimensionMakeUniqueRadioButton, constraints);  
    constraints.gridy++;
    m_namePanel.add(m_dimensionUniqueRadioButton, constraints);
  }

 
  /**
   * Assigned only in jbInit, which the constructor calls before any other method can use them.
   */
  private JRadioButton m_dimensionMakeUniqueRadioButton;
  private JRadioButton m_dimensionUniqueRadioButton;

}
