/*
 * Shows and edits the materialized view settings of a cube or a dimension. initialiseFieldsFast
 * sets the two check boxes and fills the check list from the compatibility test.
 * initialiseFieldsSlow then queries the database for MV names and metadata, but only when the
 * refresh box is selected. populateDataObject writes the boxes back to the object. The refresh box
 * drives the rest of the panel: it enables the rewrite box, gates the slow query, and caps the
 * stored rewrite flag. The rewrite box is shown only for cubes.
 */
package oracle.olap.awm.dataobject.dialog.olapi.cube;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import oracle.olap.awm.businessobject.MaterializedViewBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.UGeneralPanel;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UCubeMVDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UDimensionPreSummarizationDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyDO;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The Materialized Views tab of a cube or dimension: MV refresh and query rewrite switches, the
 * check list of UMaterializedViewPanelCompatibilityTest and, when the object has an MV, its name
 * and ALL_MVIEWS metadata.
 */
public class UMaterializedViewPanel extends PropertyPanel {
    private JCheckBox m_refreshCheckBox = new JCheckBox(ResourceUtils.getString("PROPERTY_VIEWER.MV.ENABLE_REFRESH"));
    private JCheckBox m_rewriteCheckBox = new JCheckBox(ResourceUtils.getString("PROPERTY_VIEWER.MV.ENABLE_REWRITE"));
    private JLabel m_nameLabel = new JLabel();
    /**
     * Each String[] row from checkList fills these five columns in this order: status, required,
     * object, check, tip.
     */
    DefaultTableModel m_checkModel = new DefaultTableModel(new Object[]{
            ResourceUtils.getString("PROPERTY_VIEWER.MV.CHECK_LIST.STATUS"),
            ResourceUtils.getString("PROPERTY_VIEWER.MV.CHECK_LIST.REQUIRED"),
            ResourceUtils.getString("PROPERTY_VIEWER.MV.CHECK_LIST.OBJECT"),
            ResourceUtils.getString("PROPERTY_VIEWER.MV.CHECK_LIST.CHECK"),
            ResourceUtils.getString("PROPERTY_VIEWER.MV.CHECK_LIST.TIP")}, 0);
    DefaultTableModel m_metadataModel = new DefaultTableModel(new Object[]{
            ResourceUtils.getString("PROPERTY_VIEWER.MV.METADATA.COLUMN"),
            ResourceUtils.getString("PROPERTY_VIEWER.MV.METADATA.VALUE")}, 0);
    /**
     * A single tester is kept for the panel's lifetime and reused on every initialiseFieldsFast.
     */
    private UMaterializedViewPanelCompatibilityTest m_test = new UMaterializedViewPanelCompatibilityTest();

    public UMaterializedViewPanel(PropertyViewer viewer) {
        super(viewer);
        setLayout(new GridBagLayout());
        // With gridx fixed at 0 and gridy left relative, each add stacks the next component below
        // the last in one full-width column.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = UGeneralPanel.getLabelInsets();
        add(m_refreshCheckBox, c);
        add(m_rewriteCheckBox, c);
        add(new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.MV.CHECK_LIST")), c);
        // Extra height is split by weighty: the check list takes 1.0 and the metadata table 0.5,
        // so the check list grows twice as much. If a resize adds 300 pixels, 200 go to the check
        // list and 100 to the metadata table.
        c.weighty = 1.0;
        add(new JScrollPane(readOnly(m_checkModel)), c);
        c.weighty = 0.0;
        add(m_nameLabel, c);
        c.weighty = 0.5;
        add(new JScrollPane(readOnly(m_metadataModel)), c);
        m_refreshCheckBox.addActionListener(this);
        m_rewriteCheckBox.addActionListener(this);
    }

    /**
     * Setting a null default editor for Object removes editing from every column, because
     * DefaultTableModel reports every column class as Object.
     */
    private static JTable readOnly(DefaultTableModel model) {
        JTable table = new JTable(model);
        table.setDefaultEditor(Object.class, null);
        return table;
    }

    public void initialiseFieldsFast(DataObject dataObject) {
        // Any object that is not a UCubeDO is cast to UDimensionDO, so other types throw
        // ClassCastException here.
        boolean cube = dataObject instanceof UCubeDO;
        m_rewriteCheckBox.setVisible(cube);
        m_refreshCheckBox.setSelected(cube ? ((UCubeDO) dataObject).isMVOn() : ((UDimensionDO) dataObject).isMVOn());
        if (cube)
            m_rewriteCheckBox.setSelected(((UCubeDO) dataObject).getUCubeMVDO().isMVRewriteEnable());
        // The old rows are cleared first so that initialising again does not append duplicates.
        m_checkModel.setRowCount(0);
        for (String[] row : checkList(dataObject))
            m_checkModel.addRow(row);
    }

    /**
     * The check list of the object: for a cube with the aggregation checks over its dimensions'
     * operators.
     */
    private List<String[]> checkList(DataObject dataObject) {
        // A dimension is tested with no operator map. A cube is tested with a map from each
        // dimension name to its aggregation operator. If two dimensions share a name, the later
        // operator overwrites the earlier one.
        if (dataObject instanceof UDimensionDO)
            return m_test.compatibilityTest(((UDimensionDO) dataObject).getUDimensionMVDO(), false, false, false, null, null);
        UCubeDO ucdo = (UCubeDO) dataObject;
        Map<String, String> operators = new HashMap<String, String>();
        for (UDimensionPreSummarizationDO udpsdo : ucdo.getDimensionDOs())
            operators.put(udpsdo.getDimensionDO().getName(), udpsdo.getOperator());
        return m_test.compatibilityTest(ucdo.getUCubeMVDO(), false, false, true, null, operators);
    }

    public boolean initialiseFieldsAfterUpdate() {
        return true;
    }

    /**
     * Shows the MV name and its ALL_MVIEWS rows when MV refresh is on.
     */
    public void initialiseFieldsSlow(Connection conn, DataObject dataObject) throws SQLException {
        // The name and metadata are cleared before the early return, so values from a previous
        // object never stay on screen.
        m_metadataModel.setRowCount(0);
        m_nameLabel.setText("");
        UModelDO umdo = (UModelDO) dataObject;
        // A new object has nothing stored to query yet. The refresh box state comes from
        // initialiseFieldsFast or from the user's later click.
        if (isCreate() || !m_refreshCheckBox.isSelected())
            return;
        String owner = umdo.getWorkspaceDO().getSchema().getID();
        String aw = umdo.getWorkspaceDO().getName();
        List<String> names = new ArrayList<String>();
        List<String[]> metadata = new ArrayList<String[]>();
        if (umdo instanceof UCubeDO) {
            names.add(MaterializedViewBO.getCubeMVName(conn, owner, umdo.getName(), aw));
            metadata.addAll(MaterializedViewBO.getCubeMVMetadata(conn, owner, umdo.getName(), aw));
        } else {
            // A dimension has one MV per hierarchy, so its names and metadata rows are collected
            // in hierarchy order. For example, two hierarchies give two names joined as "first,
            // second".
            for (UHierarchyDO uhdo : ((UDimensionDO) umdo).getHierarchyDOs()) {
                names.add(MaterializedViewBO.getDimensionHierarchyMVName(conn, owner, aw, umdo.getName(), uhdo.getName()));
                metadata.addAll(MaterializedViewBO.getDimensionMVMetadata(conn, owner, aw, umdo.getName(), uhdo.getName()));
            }
        }
        m_nameLabel.setText(ResourceUtils.getString("PROPERTY_VIEWER.MV.NAME", String.join(", ", names)));
        for (String[] pair : metadata)
            m_metadataModel.addRow(pair);
    }

    public void enableFields() {
        // Rewrite only makes sense with refresh on, so unticking refresh greys out the rewrite
        // box.
        m_rewriteCheckBox.setEnabled(m_refreshCheckBox.isSelected());
    }

    public void actionPerformed(java.awt.event.ActionEvent event) {
        // Both check boxes come here. The enabling is updated before the change is reported.
        enableFields();
        fieldValueChanged();
    }

    /**
     * @return whether MV refresh is chosen
     */
    public boolean isMVOn() {
        return m_refreshCheckBox.isSelected();
    }

    public void populateDataObject(DataObject dataObject) {
        if (dataObject instanceof UDimensionDO) {
            ((UDimensionDO) dataObject).setMVRefreshEnabled(isMVOn());
            return;
        }
        UCubeMVDO mvdo = ((UCubeDO) dataObject).getUCubeMVDO();
        mvdo.setMVRefreshEnable(isMVOn());
        // Rewrite is stored as on only when both boxes are ticked. For example, refresh off with
        // rewrite ticked stores false.
        mvdo.setMVRewriteEnable(isMVOn() && m_rewriteCheckBox.isSelected());
    }
}
