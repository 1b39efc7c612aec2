package oracle.olap.awm.dataobject.dialog.olapi.cube;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.olapi.UAggregateDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDimensionPreSummarizationDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyDO;
import oracle.olap.awm.dataobject.olapi.ULevelDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The Aggregation tab: per cube dimension the operator (and the weight measure of a weighted
 * one), the order and the hierarchies; the precompute percent or the precomputed levels. Read
 * and written through the cube's UAggregateDO and dimension settings.
 */
public class UCubeAggregationPanel extends PropertyPanel {
    /**
     * Operators offered in each combo. A stored operator that is missing from this list leaves the
     * non-editable combo on its first entry, SUM.
     */
    static final String[] OPERATORS = {"SUM", "AVG", "MAX", "MIN", "FIRST", "LAST", "WSUM", "SSUM", "WAVG",
            "WFIRST", "WLAST", "HIER_AVG", "HIER_FIRST", "HIER_LAST", "HIER_WAVG", "HIER_WFIRST", "HIER_WLAST", "NOAGG"};

    /**
     * One row per cube dimension, in the same order as m_shown and as the cube's dimension list.
     */
    List<DimensionRow> m_rows = new ArrayList<DimensionRow>();
    /**
     * The dimension list the rows were last built from. Setting it to null forces showDimensions
     * to rebuild the rows.
     */
    private List<UDimensionPreSummarizationDO> m_shown = new ArrayList<UDimensionPreSummarizationDO>();
    private JPanel m_rowsPanel = new JPanel();
    JRadioButton m_percentRadio = new JRadioButton(ResourceUtils.getString("PROPERTY_VIEWER.CUBE.PRECOMPUTE.PERCENT"), true);
    JRadioButton m_levelsRadio = new JRadioButton(ResourceUtils.getString("PROPERTY_VIEWER.CUBE.PRECOMPUTE.LEVELS"));
    /**
     * The precompute percentage, from 0 to 100 in steps of 1.
     */
    JSpinner m_percentSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 100, 1));

    /**
     * The fields of one cube dimension.
     */
    class DimensionRow {
        JComboBox<String> operator = new JComboBox<String>(OPERATORS);
        JSpinner order;
        JComboBox<String> weight = new JComboBox<String>();
        List<JCheckBox> hierarchies = new ArrayList<JCheckBox>();
        List<JCheckBox> levels = new ArrayList<JCheckBox>();
        /**
         * The measure-name part of the stored weight ID, used as the selection when the weight
         * combo is first filled.
         */
        String storedWeight;

        DimensionRow(UDimensionPreSummarizationDO udpsdo, int position) {
            // Uses the stored order if it is positive, otherwise the 1-based position; for
            // example, the third dimension with order 0 gets 3. The spinner model needs a value
            // from 1 to 99, or its constructor throws IllegalArgumentException.
            int order = udpsdo.getAggregationOrder() > 0 ? udpsdo.getAggregationOrder() : position;
            this.order = new JSpinner(new SpinnerNumberModel(order, 1, 99, 1));
            operator.setSelectedItem(udpsdo.getOperator());
            String id = udpsdo.getMeasureId();
            // Keeps the text after the last dot, so "A.B.C" gives "C". An ID with no dot is kept
            // whole, because lastIndexOf returns -1 and the substring starts at 0.
            storedWeight = id == null ? null : id.substring(id.lastIndexOf('.') + 1);
            JPanel panel = new JPanel();
            panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
            panel.setBorder(BorderFactory.createTitledBorder(udpsdo.getName()));
            JPanel line = new JPanel(new FlowLayout(FlowLayout.LEADING));
            line.add(new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.CUBE.OPERATOR")));
            line.add(operator);
            line.add(new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.CUBE.WEIGHT")));
            line.add(weight);
            line.add(new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.CUBE.ORDER")));
            line.add(this.order);
            panel.add(line);
            line = new JPanel(new FlowLayout(FlowLayout.LEADING));
            line.add(new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.CUBE.HIERARCHIES")));
            for (UHierarchyDO uhdo : udpsdo.getHierarchyDOs())
                hierarchies.add((JCheckBox) line.add(new JCheckBox(uhdo.getName(), uhdo.isSelected())));
            panel.add(line);
            line = new JPanel(new FlowLayout(FlowLayout.LEADING));
            line.add(new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.CUBE.PRECOMPUTE.LEVELS.OF")));
            for (ULevelDO uldo : udpsdo.getLevelDOs())
                levels.add((JCheckBox) line.add(new JCheckBox(uldo.getName(), uldo.isSelected())));
            panel.add(line);
            // Each row adds its titled block to the shared rows panel, which showDimensions
            // empties before it rebuilds the rows.
            m_rowsPanel.add(panel);
            // Changing the operator updates whether the weight combo is enabled, and the panel is
            // also notified of the change.
            operator.addActionListener(e -> enableFields());
            operator.addActionListener(UCubeAggregationPanel.this);
            weight.addActionListener(UCubeAggregationPanel.this);
            this.order.addChangeListener(e -> fieldValueChanged());
            for (JCheckBox box : hierarchies)
                box.addActionListener(UCubeAggregationPanel.this);
            for (JCheckBox box : levels)
                box.addActionListener(UCubeAggregationPanel.this);
        }
    }

    public UCubeAggregationPanel(UCubePropertyViewer viewer) {
        super(viewer);
        setLayout(new BorderLayout());
        m_rowsPanel.setLayout(new BoxLayout(m_rowsPanel, BoxLayout.Y_AXIS));
        JPanel top = new JPanel(new BorderLayout());
        top.add(m_rowsPanel, BorderLayout.NORTH);
        add(new JScrollPane(top), BorderLayout.CENTER);
        ButtonGroup group = new ButtonGroup();
        group.add(m_percentRadio);
        group.add(m_levelsRadio);
        JPanel precompute = new JPanel(new FlowLayout(FlowLayout.LEADING));
        precompute.add(m_percentRadio);
        precompute.add(m_percentSpinner);
        precompute.add(Box.createHorizontalStrut(20));
        precompute.add(m_levelsRadio);
        add(precompute, BorderLayout.SOUTH);
    }

    /**
     * Edit mode: the stored settings, read by the cube's UAggregateDO. Create mode: the defaults
     * of the chosen dimensions.
     */
    public void initialiseFieldsFast(DataObject dataObject) {
        UCubeDO ucdo = (UCubeDO) dataObject;
        // Resets to the defaults before reading, so a reused panel keeps nothing from the previous
        // object. In create mode it ends on percent mode with 0.
        m_percentRadio.setSelected(true);
        m_percentSpinner.setValue(0);
        List<String> measures = new ArrayList<String>();
        if (isEdit()) {
            UAggregateDO uado = ucdo.getAggregateDO();
            // The stored percent is shown only in percent mode; otherwise levels mode is chosen
            // and the spinner stays at 0.
            if (uado.isPrecomputePercent())
                m_percentSpinner.setValue(uado.getPrecomputePercent());
            else
                m_levelsRadio.setSelected(true);
            // Weight choices are filled only in edit mode. In create mode the list is empty, so
            // every weight combo ends up empty.
            for (UMeasureDO umdo : ucdo.getMeasureDOs())
                measures.add(umdo.getName());
        }
        // Since equals against null is false, this makes showDimensions rebuild the rows even when
        // the dimension list is unchanged.
        m_shown = null;
        showDimensions(measures);
    }

    /**
     * Shows the cube's dimensions again when they changed; the weight choices become the measures.
     */
    void showDimensions(List<String> measures) {
        List<UDimensionPreSummarizationDO> dos = ((UCubeDO) getViewer().getDataObject()).getDimensionDOs();
        // If the dimension list is unchanged, the existing rows are kept together with any edits
        // not yet saved.
        if (!dos.equals(m_shown)) {
            // The list is copied, so later changes to the cube's own list are still detected.
            m_shown = new ArrayList<UDimensionPreSummarizationDO>(dos);
            m_rows.clear();
            m_rowsPanel.removeAll();
            for (int i = 0; i < dos.size(); i++)
                m_rows.add(new DimensionRow(dos.get(i), i + 1));
        }
        for (DimensionRow row : m_rows) {
            // Keeps the current choice across the refill, falling back on the stored weight name
            // the first time. setSelectedItem ignores a name that is not among the new measures.
            Object selected = row.weight.getSelectedItem() != null ? row.weight.getSelectedItem() : row.storedWeight;
            row.weight.removeAllItems();
            for (String m : measures)
                row.weight.addItem(m);
            row.weight.setSelectedItem(selected);
        }
        // Rows may have been added or removed, so the layout is recomputed and the panel redrawn.
        m_rowsPanel.revalidate();
        m_rowsPanel.repaint();
        enableFields();
    }

    public void enableFields() {
        for (DimensionRow row : m_rows)
            row.weight.setEnabled(UAggregateDO.IsWeightedOperator((String) row.operator.getSelectedItem()));
    }

    public void populateDataObject(DataObject dataObject) {
        UCubeDO ucdo = (UCubeDO) dataObject;
        List<UDimensionPreSummarizationDO> dos = ucdo.getDimensionDOs();
        // The prefix is the schema ID, the cube name and a trailing dot. With schema "S", cube "C"
        // and measure "M", the stored ID is "S.C.M", and the row constructor reduces it back to
        // "M".
        String cubeID = ucdo.getWorkspaceDO().getSchema().getID() + "." + ucdo.getName() + ".";
        for (int i = 0; i < m_rows.size(); i++) {
            DimensionRow row = m_rows.get(i);
            // Row i is written to dimension i, so this relies on the cube's dimension list being
            // in the order the rows were built from.
            UDimensionPreSummarizationDO udpsdo = dos.get(i);
            String operator = (String) row.operator.getSelectedItem();
            udpsdo.setOperator(operator);
            udpsdo.setAggregationOrder((Integer) row.order.getValue());
            // A measure ID is stored only for a weighted operator that has a measure chosen;
            // otherwise it is cleared.
            boolean weighted = UAggregateDO.IsWeightedOperator(operator) && row.weight.getSelectedItem() != null;
            udpsdo.setMeasureId(weighted ? cubeID + row.weight.getSelectedItem() : null);
            for (int j = 0; j < row.hierarchies.size(); j++)
                udpsdo.getHierarchyDOs().get(j).setSelected(row.hierarchies.get(j).isSelected());
            for (int j = 0; j < row.levels.size(); j++)
                udpsdo.getLevelDOs().get(j).setSelected(m_levelsRadio.isSelected() && row.levels.get(j).isSelected());
        }
        // In levels mode the stored percent is 0.
        ucdo.getAggregateDO().setPrecomputePercent(m_percentRadio.isSelected() ? (Integer) m_percentSpinner.getValue() : 0);
    }

    public void registerFieldListeners() {
        m_percentRadio.addActionListener(this);
        m_levelsRadio.addActionListener(this);
        m_percentSpinner.addChangeListener(e -> fieldValueChanged());
    }
}
