/*
 * Edits a calculation model attached to a dimension: a source-attribute combo box, a toolbar and
 * button bar, and a grid of member assignments held by UCalcModelGridPanel. initialiseFieldsFast
 * fills the combo from the dimension's non-description attributes and, in edit mode, loads the
 * assignments into the grid. The action handlers add, edit, pick or remove assignments, update the
 * grid and, in edit mode, the model's edit assignment list, then call fieldValueChanged.
 * validateFields requires at least one grid row, and populateDataObject writes the chosen
 * attribute and the grid back to the model. initialiseFieldsFast must run before any action,
 * because every handler reads m_calcModelDO.
 */
package oracle.olap.awm.dataobject.dialog.olapi.calcmodel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.button.PopupButton;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapi.UBiBeanUtil;
import oracle.olap.awm.dataobject.dialog.olapi.UGeneralPanel;
import oracle.olap.awm.dataobject.olapi.UAttributeDO;
import oracle.olap.awm.dataobject.olapi.UCalcModelAssignmentDO;
import oracle.olap.awm.dataobject.olapi.UCalcModelDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyDO;
import oracle.olap.awm.ui.SpreadTableUtils;
import oracle.olap.awm.util.LargeTextDialog;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mdm.MdmCustomMember;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.syntax.Expression;

/**
 * The panel is the ActionListener for every button and menu item it creates; actionPerformed
 * dispatches on the event source and passes any other source to the superclass.
 */
public class UCalcModelEditPanel extends PropertyPanel {

    /**
     * Icon file names handed to MiscUtils.getIcon; the down arrow is used both by the New popup
     * button and by the Add Existing Members toolbar button.
     */
    private static final String DOWN_ARROW_ICON = "downArrow.gif";
    private static final String ADD_ICON = "addevent.gif";
    private static final String REMOVE_ICON = "remove16.gif";

    /**
     * The popup button only opens its menu; the actions handled here come from the two menu items
     * m_newAssignment and m_newCustomMember.
     */
    private PopupButton m_newStepPopupButton;
    private JButton m_newStepButton;
    private JButton m_editStepButton;
    private JButton m_deleteStepButton;
    private JMenuItem m_newAssignment;
    private JMenuItem m_newCustomMember;

    private UCalcModelGridPanel m_calcModelGridPanel;

    /**
     * Set by initialiseFieldsFast and read by every action handler, so it must be assigned before
     * the user can trigger any action.
     */
    private UCalcModelDO m_calcModelDO;
    /**
     * Filled by setUpToolBar with the add, remove and select-members buttons.
     */
    private JToolBar m_modelToolBar = new JToolBar();
    private JButton m_addAssgButton;
    private JButton m_delAssgButton;
    private JButton m_selMemButton;

    /**
     * After initialiseFieldsFast its first entry is the "<None>" sentinel, which
     * populateDataObject turns into a null source attribute and the selection listener ignores.
     */
    private DefaultComboBoxModel m_attributeComboModel;

    /**
     * Builds all components through jbInit; nothing is loaded from a model until
     * initialiseFieldsFast is called.
     */
    public UCalcModelEditPanel(PropertyViewer parent) {
        super(parent);
        jbInit();
    }

    /**
     * The combo is emptied and rebuilt on each call so repeated calls never duplicate entries;
     * adding to an emptied DefaultComboBoxModel selects the first element, so "<None>" becomes the
     * selection. For example, a dimension with one description attribute and one attribute named
     * COLOR gives the two entries "<None>" and "COLOR".
     */
    public void initialiseFieldsFast(DataObject dataObject) {
        super.initialiseFieldsFast(dataObject);

        UCalcModelDO calcModelDO = (UCalcModelDO)dataObject;
        UDimensionDO dimDO = calcModelDO.getDimensionDO();
        m_calcModelDO = calcModelDO;

        m_attributeComboModel.removeAllElements();

        m_attributeComboModel.addElement("<None>");
        List atts = dimDO.getAttributeDOs();
        for (Iterator i = atts.iterator(); i.hasNext();) {
            UAttributeDO attDO = (UAttributeDO)i.next();
            // description attributes are not offered as source attributes
            if (!UAttributeDO.IsDescriptionType(attDO.getAttribute())) {
                m_attributeComboModel.addElement(attDO.getName());
            }
        }

        if (isEdit()) {
            // Assignments are read from the model before the grid is initialised, so the grid
            // shows the stored assignments; in create mode the grid is not reloaded here.
            calcModelDO.readAssignments();
            m_calcModelGridPanel.initialiseFieldsFast(calcModelDO);

            // When the dimension reports isMVOn, every control that changes steps is disabled,
            // including the toolbar, the table and the order buttons. Otherwise they are all
            // enabled. This only happens in edit mode; in create mode the controls keep their
            // current state.
            if (dimDO.isMVOn()) {
                m_editStepButton.setEnabled(false);
                m_deleteStepButton.setEnabled(false);
                m_newStepPopupButton.setEnabled(false);
                m_addAssgButton.setEnabled(false);
                m_delAssgButton.setEnabled(false);
                m_selMemButton.setEnabled(false);
                m_calcModelGridPanel.setOrderButtons(false);
                m_calcModelGridPanel.m_table.setEnabled(false);
            } else {
                m_editStepButton.setEnabled(true);
                m_deleteStepButton.setEnabled(true);
                m_newStepPopupButton.setEnabled(true);
                m_addAssgButton.setEnabled(true);
                m_delAssgButton.setEnabled(true);
                m_selMemButton.setEnabled(true);
                m_calcModelGridPanel.setOrderButtons(true);
                m_calcModelGridPanel.m_table.setEnabled(true);
            }
        }
    }

    /**
     * Reports that nothing changed, whatever the panel holds; the model is left untouched.
     */
    public boolean cancel(DataObject dataObject) {
        UCalcModelDO dataObject1 = (UCalcModelDO)dataObject;

        boolean changed = false;

        return changed;
    }

    public ValidationError validateFields(DataObject dataObject) {
        // An error from the superclass takes precedence over the check below.
        ValidationError topError = super.validateFields(dataObject);

        if (topError != null) {
            return topError;
        }

        UCalcModelDO calcModelDO = (UCalcModelDO)dataObject;

        String msg = null;
        UCalcModelGridPanel component = null;

        if (msg == null) {
             // Counts rows in the grid's table model rather than the model's assignment list, so
             // rows added in create mode, which are not in that list yet, also satisfy the check.
             if (m_calcModelGridPanel.m_tableModel.getRowCount() == 0) {
                 msg =
                     "Calculation Model must contain at least one assignment";
                 component = m_calcModelGridPanel;
             }
         }

        ValidationError error = null;
        if (msg != null) {
            // The grid panel is passed as the component so the error can point at it; null is
            // returned when every check passes.
            error = new ValidationError(msg, null, this, component, null);
        }
        return error;
    }

    public void populateDataObject(DataObject dataObject) {
        super.populateDataObject(dataObject);

        UCalcModelDO calcModelDO = (UCalcModelDO)dataObject;
        // "<None>" maps to null so the model stores no source attribute; the grid then writes its
        // own rows into the model.
        String attName = (String)m_attributeComboModel.getSelectedItem();
        if (attName.equals("<None>")) attName = null;
        calcModelDO.setSourceAttribute(attName);

        m_calcModelGridPanel.populateDataObject(calcModelDO);
    }

    public void enableFields() {
    }

    public void enableEditStepButton(boolean enable) {
        m_editStepButton.setEnabled(enable);
    }

    public void enableDeleteStepButton(boolean enable) {
        m_deleteStepButton.setEnabled(enable);
    }

    public void actionPerformed(ActionEvent ev) {
        // The Delete button and the toolbar remove button share one branch, and both act on the
        // single selected grid row.
        if (ev.getSource() == m_deleteStepButton ||
            ev.getSource() == m_delAssgButton) {
            int row = SpreadTableUtils.getTableSelectedRow(m_calcModelGridPanel.m_table);
            // A negative row is treated as no selection, and the event is then ignored.
            if (row < 0)
                return;

            //remove calc model do
            m_calcModelGridPanel.m_tableModel.removeRows(row, 1);

            //regenerate calc model list
            m_calcModelDO.getEditAssignmentDOList().clear();
            for (int i = 0;
                 i < m_calcModelGridPanel.m_tableModel.getRowCount(); i++) {
                UCalcModelAssignmentDO ucmao =
                    (UCalcModelAssignmentDO)m_calcModelGridPanel.getModelDO(i);
                m_calcModelDO.getEditAssignmentDOList().add(ucmao);
            }
            //refresh
            m_calcModelGridPanel.initialiseFieldsFast(m_calcModelDO);

            fieldValueChanged();
        } else if (ev.getSource() == m_editStepButton) {
            editAssignment();
        } else if (ev.getSource() == m_newAssignment) {
            newAssignment();
        } else if (ev.getSource() == m_newCustomMember) {
            newCustomMember();
        } else if (ev.getSource() == m_selMemButton) {
            selectMembers();
        } else if (ev.getSource() == m_addAssgButton) {
            WorkspaceDO wsDO = m_calcModelDO.getWorkspaceDO();
            UDimensionDO dimDO = m_calcModelDO.getDimensionDO();

            // The toolbar add creates an assignment with no name and no expression, flagged as a
            // custom member.
            UCalcModelAssignmentDO memberDO =
                new UCalcModelAssignmentDO(wsDO, dimDO, m_calcModelDO, null);
            memberDO.setCustomMemberFlag(true);
            m_calcModelGridPanel.addModelDO(memberDO);
            // Only in edit mode is the new row also appended to the model's edit list; in create
            // mode the grid alone holds it until populateDataObject.
            if (isEdit()) {
                m_calcModelDO.addEditAssignmentDO(memberDO);
            }

            fieldValueChanged();
        } else {
            super.actionPerformed(ev);
        }
    }

    public void registerFieldListeners() {
        super.registerFieldListeners();
    }

    protected boolean getUIAdded() {
        return true;
    }

    protected void setTopDescriptionText(JLabel topDescLabel) {
        topDescLabel.setText(ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.CUBESCRIPT.TOP.DESC",
                                                     DataObjectUtils.getObjectTypeDisplayName(getViewer().getDataObject().getClass()),
                                                     ((UCalcModelDO)getViewer().getDataObject()).getDimensionDO().getName()));
    }

    /**
     * Lets the user pick one member with showData in mode 0, matches the pick against the
     * dimension's custom members, then opens a text dialog where the user enters the member's
     * expression before the assignment is added.
     */
    private void newAssignment() {
        WorkspaceDO wsDO = m_calcModelDO.getWorkspaceDO();
        UDimensionDO dimDO = m_calcModelDO.getDimensionDO();
        MdmPrimaryDimension dim = dimDO.getDimension();
        UBiBeanUtil uBIBean = new UBiBeanUtil();

        UHierarchyDO hierDO = UBiBeanUtil.getHierarchyDO(dimDO);

        UCalcModelAssignmentDO memberDO =
            new UCalcModelAssignmentDO(wsDO, dimDO, m_calcModelDO, null);

        //remove frame as navigator change listener
        // so it does not change navigator when it
        // loses focus
        AwmFrame.getInstance().getNavigator().removeNavigatorListener(AwmFrame.getInstance());

        // Every exception inside is caught and shown, so an error here does not skip the line
        // after the catch that re-adds the frame as navigator listener.
        try {
            Vector memberNames =
                uBIBean.showData(dimDO, hierDO, null, true, 0);
            // An empty result adds nothing and does not mark the panel changed.
            if (memberNames.size() > 0) {
                // Only the first returned name is used, even if more come back.
                String customName = (String)memberNames.get(0);
                memberDO.setName(customName);
                for (Iterator i = dim.getMdmCustomMembers().iterator();
                                i.hasNext(); ) {
                    MdmCustomMember cm = (MdmCustomMember)i.next();
                    // Names are compared without regard to case, and the break makes the first
                    // matching custom member win; its expression is copied to the assignment.
                    if (cm.getName().equalsIgnoreCase(customName)) {
                        memberDO.setCustomMemberFlag(true);
                        memberDO.setMemberExpression(cm.getMemberExpression());
                        break;
                    }
                }
                // The dialog starts empty and is replaced by one pre-filled with the expression's
                // syntax when a matching custom member supplied one.
                LargeTextDialog td =
                    new LargeTextDialog(AwmFrame.getInstance(), "", true, "", true);
                Expression e = memberDO.getMemberExpression();
                if (e != null) {
                    td =
                            new LargeTextDialog(AwmFrame.getInstance(), "", true,
                                                e.toSyntax(), true);
                }
                td.setVisible(true);
                String text = td.getText();
                try {
                    // If the text does not parse, the error is shown but the assignment is still
                    // added below, keeping whatever expression it had before.
                    memberDO.setMemberExpression((Expression)Expression.fromSyntax(text,
                                                                       m_calcModelDO.getMetadataProvider()));
                } catch (Exception ex) {
                    MiscUtils.showError(ex);
                }
                m_calcModelGridPanel.addModelDO(memberDO);
                if (isEdit()) {
                    m_calcModelDO.addEditAssignmentDO(memberDO);
                }

                fieldValueChanged();
            }
        } catch (Exception ex) {
            MiscUtils.showError(ex);
        }
        //restore frame as navigator change listener
        AwmFrame.getInstance().getNavigator().addNavigatorListener(AwmFrame.getInstance());
    }

    /**
     * Lets the user pick several members with showData in mode 2 and adds one assignment per
     * picked name. Names already in the grid are skipped; for example, picking A and B when A is
     * already present adds only B. fieldValueChanged runs once after the loop, even if every name
     * was skipped.
     */
    private void selectMembers() {
        WorkspaceDO wsDO = m_calcModelDO.getWorkspaceDO();
        UDimensionDO dimDO = m_calcModelDO.getDimensionDO();
        MdmPrimaryDimension dim = dimDO.getDimension();
        UBiBeanUtil uBIBean = new UBiBeanUtil();

        UHierarchyDO hierDO = UBiBeanUtil.getHierarchyDO(dimDO);

        List mems = uBIBean.showData(dimDO, hierDO, null, true, 2);

        if (mems.size() > 0) {
            for (Iterator j = mems.iterator(); j.hasNext(); ) {
                String memberName = (String)j.next();
                //verify is not already in grid
                if (m_calcModelGridPanel.isAssignmentInGrid(memberName))
                    continue;

                UCalcModelAssignmentDO memberDO =
                    new UCalcModelAssignmentDO(wsDO, dimDO, m_calcModelDO, null);

                memberDO.setName(memberName);
                //check to see if is custom member
                for (Iterator i = dim.getMdmCustomMembers().iterator();
                                i.hasNext(); ) {
                    MdmCustomMember cm = (MdmCustomMember)i.next();
                    // Same case-insensitive, first-match-wins custom member check as in
                    // newAssignment.
                    if (cm.getName().equalsIgnoreCase(memberName)) {
                        memberDO.setCustomMemberFlag(true);
                        memberDO.setMemberExpression(cm.getMemberExpression());
                        break;
                    }
                }
                m_calcModelGridPanel.addModelDO(memberDO);
                if (isEdit()) {
                    m_calcModelDO.addEditAssignmentDO(memberDO);
                }
            }

            fieldValueChanged();
        }
    }

    /**
     * Asks for a custom member ID, then for its expression. A cancelled prompt returns null and a
     * blank or whitespace-only entry is rejected, in both cases without any change. An accepted
     * name is stored untrimmed.
     */
    private void newCustomMember() {
        WorkspaceDO wsDO = m_calcModelDO.getWorkspaceDO();
        UDimensionDO dimDO = m_calcModelDO.getDimensionDO();

        UCalcModelAssignmentDO memberDO =
            new UCalcModelAssignmentDO(wsDO, dimDO, m_calcModelDO, null);
        String memName = JOptionPane.showInputDialog("Enter Custom Member ID:");
        if (memName != null && !memName.trim().isEmpty()) {
            memberDO.setName(memName);
            memberDO.setCustomMemberFlag(true);
            LargeTextDialog td =
                new LargeTextDialog(AwmFrame.getInstance(), "", true, "", true);
            td.setVisible(true);
            String text = td.getText();
            try {
                // As in newAssignment, a parse failure is reported but the member is still added,
                // with no expression set.
                memberDO.setMemberExpression((Expression)Expression.fromSyntax(text,
                                                                   m_calcModelDO.getMetadataProvider()));
            } catch (Exception ex) {
                MiscUtils.showError(ex);
            }
            m_calcModelGridPanel.addModelDO(memberDO);
            if (isEdit()) {
                m_calcModelDO.addEditAssignmentDO(memberDO);
            }

            fieldValueChanged();
        }
    }

    /**
     * Opens the selected row's expression in a text dialog, starting from its current syntax or
     * from empty text. When the edited text parses, the expression is replaced and setRowData
     * refreshes that one row. When it does not parse, the error is shown, the row keeps its old
     * expression and the panel is not marked changed.
     */
    private void editAssignment() {
        int row = SpreadTableUtils.getTableSelectedRow(m_calcModelGridPanel.m_table);
        if (row < 0)
            return;
        UCalcModelAssignmentDO memberDO =
            (UCalcModelAssignmentDO)m_calcModelGridPanel.getModelDO(row);
        String text = "";
        if (memberDO.getMemberExpression() != null) {
            text = memberDO.getMemberExpression().toSyntax();
        }
        //allow the user to edit the assignment as expression using a large text dialog
        LargeTextDialog td =
            new LargeTextDialog(AwmFrame.getInstance(), "", true, text, true);
        td.setVisible(true);
        text = td.getText();
        try {
            memberDO.setMemberExpression((Expression)Expression.fromSyntax(text,
                                                               m_calcModelDO.getMetadataProvider()));
            m_calcModelGridPanel.setRowData(memberDO, row);

            fieldValueChanged();
        } catch (Exception ex) {
            MiscUtils.showError(ex);
        }
    }

    /**
     * Called from jbInit during construction, so these three buttons exist before
     * initialiseFieldsFast enables or disables them.
     */
    private void setUpToolBar(JToolBar toolBar) {
        m_addAssgButton = new JButton();
        m_addAssgButton.setToolTipText("Add New Custom Member");
        m_addAssgButton.setIcon(MiscUtils.getIcon(ADD_ICON));
        m_delAssgButton = new JButton();
        m_delAssgButton.setToolTipText("Remove Member");
        m_delAssgButton.setIcon(MiscUtils.getIcon(REMOVE_ICON));
        m_selMemButton = new JButton();
        m_selMemButton.setToolTipText("Add Existing Members");
        m_selMemButton.setIcon(MiscUtils.getIcon(DOWN_ARROW_ICON));

        toolBar.add(m_addAssgButton);
        toolBar.add(m_delAssgButton);
        toolBar.add(m_selMemButton);
        toolBar.addSeparator();

        m_addAssgButton.addActionListener(this);
        m_delAssgButton.addActionListener(this);
        m_selMemButton.addActionListener(this);
    }

    private void sourceAttributeSelectionChanged(ItemEvent e) {
        // Only SELECTED events are handled; a combo change also fires a DESELECTED event for the
        // previous item, which would otherwise reload twice.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            UCalcModelDO calcDO =
                (UCalcModelDO)getViewer().getDataObject();
            String attName = (String)m_attributeComboModel.getSelectedItem();
            // Choosing "<None>" leaves the grid as it is instead of clearing it.
            if (attName.equals("<None>")) {
                return;
            }
            try {
                // Loads the assignments for the chosen attribute into the model and then
                // redisplays the grid from it; a database error is shown and leaves the grid
                // unchanged.
                calcDO.getAssignments(attName);
                m_calcModelGridPanel.initialiseFieldsFast(calcDO);
            } catch (SQLException ex) {
                MiscUtils.showError(ex);
            }
        }
    }

    /**
     * Builds every component and lays them out. The grid panel is created first because it is
     * passed to scriptLabel as its label target and added last to the layout.
     */
    private void jbInit() {
        m_calcModelGridPanel = new UCalcModelGridPanel(this);
        String attributeText = "&Source Attribute:";
        JLabel attributeLabel = new JLabel(StringUtils.stripMnemonic(attributeText));
        m_attributeComboModel = new DefaultComboBoxModel();
        // The combo shares m_attributeComboModel, so initialiseFieldsFast fills it through the
        // model rather than through the combo.
        JComboBox attributeCombo = new JComboBox(m_attributeComboModel);
        attributeLabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(attributeText));
        attributeLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(attributeText));
        attributeLabel.setLabelFor(attributeCombo);
        String label = "New";
        m_newStepPopupButton =
                new PopupButton(StringUtils.stripMnemonic(label),
                                MiscUtils.getIcon(DOWN_ARROW_ICON));
        int index = StringUtils.getMnemonicIndex(label);
        m_newStepPopupButton.setDisplayedMnemonicIndex(index);
        m_newStepPopupButton.setMnemonic(StringUtils.getMnemonicKeyCode(label));
        m_newStepPopupButton.setDelay(5);
        // The popup menu holds the two creation actions; this panel listens to each item directly.
        JPopupMenu popup = new JPopupMenu();
        m_newAssignment = new JMenuItem("New Assignment");
        popup.add(m_newAssignment);
        m_newAssignment.addActionListener(this);
        m_newCustomMember = new JMenuItem("New Custom Member");
        popup.add(m_newCustomMember);
        m_newCustomMember.addActionListener(this);
        m_newStepPopupButton.setPopupMenu(popup);

        label = "Edit";
        m_editStepButton = new JButton(StringUtils.stripMnemonic(label));
        index = StringUtils.getMnemonicIndex(label);
        m_editStepButton.setDisplayedMnemonicIndex(index);
        m_editStepButton.setMnemonic(StringUtils.getMnemonicKeyCode(label));
        m_editStepButton.addActionListener(this);

        label = "Delete";
        m_deleteStepButton = new JButton(StringUtils.stripMnemonic(label));
        index = StringUtils.getMnemonicIndex(label);
        m_deleteStepButton.setDisplayedMnemonicIndex(index);
        m_deleteStepButton.setMnemonic(StringUtils.getMnemonicKeyCode(label));
        m_deleteStepButton.addActionListener(this);

        // The New, Edit and Delete controls sit side by side in one button bar.
        ButtonBar buttonBar = new ButtonBar();
        buttonBar.add(m_newStepPopupButton);
        buttonBar.add(m_editStepButton);
        buttonBar.add(m_deleteStepButton);

        setUpToolBar(m_modelToolBar);

        MultiLineLabel descriptionLabel = new MultiLineLabel("Define the Calculation Model by creating and ordering member assignments:");
        String labelText = "&Calculation Model:";
        JLabel scriptLabel =
            new JLabel(StringUtils.stripMnemonic(labelText));

        scriptLabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(labelText));
        scriptLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(labelText));
        scriptLabel.setLabelFor(m_calcModelGridPanel);

        //ok - now lay it out
        JPanel p2 = new JPanel();
        p2.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = GridBagConstraints.RELATIVE;

        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.gridheight = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints1.insets = UGeneralPanel.getPanelInsets();

        add(p2, gridBagConstraints1);

        // the same constraints object is reused for all rows of p2
        GridBagConstraints gc = gridBagConstraints1;
        // GridBagLayout copies the constraints at each add, so changing this shared object later
        // does not move components already added; each row below sets again the fields it depends
        // on.
        gc.gridy = 0;
        gc.gridx = 0;
        gc.weighty = 0;
        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.anchor = GridBagConstraints.WEST;
        gc.weightx = UGeneralPanel.getLabelWeightX();
        gc.insets = UGeneralPanel.getLabelInsets();
        gc.gridx = 0;
        gc.gridy = GridBagConstraints.RELATIVE;
        gc.weightx = UGeneralPanel.getLabelWeightX();
        gc.insets = UGeneralPanel.getLabelInsets();
        gc.weighty = 0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.anchor = GridBagConstraints.WEST;
        p2.add(attributeLabel, gc);

        // Column 1 is still empty, so the combo lands on the first row beside the label and takes
        // the wider text-field weight.
        gc.gridx = 1;
        gc.weightx = UGeneralPanel.getTextFieldWeightX();
        gc.insets = UGeneralPanel.getTextFieldInsets();
        gc.gridwidth = 1;
        p2.add(attributeCombo, gc);

        // The description label gets no vertical weight, so extra height does not go to it.
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 0.0;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.gridheight = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = UGeneralPanel.getLabelInsets();
        p2.add(descriptionLabel, gridBagConstraints1);

        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 0.0;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.gridheight = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = UGeneralPanel.getLabelInsets();
        p2.add(scriptLabel, gridBagConstraints1);

        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 0.0;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.gridheight = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = UGeneralPanel.getLabelInsets();
        // The toolbar and the button bar are added with the same constraints, and each takes its
        // own row.
        p2.add(m_modelToolBar, gridBagConstraints1);
        p2.add(buttonBar, gridBagConstraints1);

        // Only the grid has vertical weight, so it alone grows when the panel is resized taller.
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.gridheight = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = UGeneralPanel.getLabelInsets();
        p2.add(m_calcModelGridPanel, gridBagConstraints1);

        // The listener fires when the user picks an entry and when initialiseFieldsFast refills
        // the model and "<None>" is selected, which the handler ignores.
        attributeCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                sourceAttributeSelectionChanged(e);
            }
        });
    }
}
