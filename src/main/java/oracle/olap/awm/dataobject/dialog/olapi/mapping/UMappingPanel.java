/*
 * Edits the source mapping of a cube or a dimension as a two-column table. entries lists the
 * mapping objects in a fixed order. initialiseFieldsFast shows one row per entry.
 * populateDataObject rebuilds the same list and writes each row's source text back to the entry at
 * the same index. This only works if entries returns the same order both times and rows are never
 * added, removed or reordered in between. Any change to the model, including the column picker's,
 * fires fieldValueChanged.
 */
package oracle.olap.awm.dataobject.dialog.olapi.mapping;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.ColumnDO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.olapi.UCubeMapDO;
import oracle.olap.awm.dataobject.olapi.UDimensionMapDO;
import oracle.olap.awm.dataobject.olapi.ULevelMapDO;
import oracle.olap.awm.dataobject.olapi.UMeasureMapDO;
import oracle.olap.awm.dataobject.olapi.UModelMapDO;
import oracle.olap.awm.ui.columndialog.SelectColumnDialog;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The Mapping tab: one row per measure and per dimension level (or level-less dimension) with its
 * source column expression, and per cube dimension its join condition. The "..." button picks a
 * column of the schema's tables for the selected row.
 */
public class UMappingPanel extends PropertyPanel {
    DefaultTableModel m_model = new DefaultTableModel(new Object[]{
            ResourceUtils.getString("PROPERTY_VIEWER.MAPPING.HEADER.OBJECT"),
            ResourceUtils.getString("PROPERTY_VIEWER.MAPPING.HEADER.SOURCE")}, 0) {
        // Only the source column can be edited; the object labels are fixed.
        public boolean isCellEditable(int row, int column) {
            return column == 1;
        }
    };
    JTable m_table = new JTable(m_model);
    private JButton m_columnButton = new JButton("...");

    public UMappingPanel(PropertyViewer viewer) {
        super(viewer);
        setLayout(new BorderLayout());
        add(new JScrollPane(m_table), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEADING));
        m_columnButton.setToolTipText(ResourceUtils.getString("PROPERTY_VIEWER.MAPPING.SELECT_COLUMN"));
        buttons.add(m_columnButton);
        add(buttons, BorderLayout.SOUTH);
        m_columnButton.addActionListener(e -> selectColumn());
        // The listener also fires while initialiseFieldsFast fills the rows, not only on user
        // edits.
        m_model.addTableModelListener(e -> fieldValueChanged());
    }

    /**
     * The mapping entries of the object in row order, each with its label.
     */
    private static List<Object[]> entries(DataObject dataObject) {
        // A cube lists all its measures first. Then, for each dimension, it lists one row per
        // level (or a single dimension row when there are no levels) and a join row. For example,
        // measures M1 and M2 and a dimension D with levels L1 and L2 give M1, M2, D.L1, D.L2, D
        // join. A dimension map alone gets its level rows only.
        List<Object[]> list = new ArrayList<Object[]>();
        List<UDimensionMapDO> dims = new ArrayList<UDimensionMapDO>();
        if (dataObject instanceof UCubeMapDO) {
            UCubeMapDO ucmdo = (UCubeMapDO) dataObject;
            for (UMeasureMapDO ummdo : ucmdo.getMeasureDOs())
                list.add(new Object[]{ResourceUtils.getString("PROPERTY_VIEWER.MAPPING.MEASURE", ummdo.getMeasure().getName()), ummdo});
            dims.addAll(ucmdo.getDimensionDOs());
        } else {
            dims.add((UDimensionMapDO) dataObject);
        }
        for (UDimensionMapDO udmdo : dims) {
            String dim = udmdo.getDimension().getName();
            if (udmdo.getLevelDOs().isEmpty())
                list.add(new Object[]{ResourceUtils.getString("PROPERTY_VIEWER.MAPPING.DIMENSION", dim), udmdo});
            for (Object o : udmdo.getLevelDOs())
                list.add(new Object[]{ResourceUtils.getString("PROPERTY_VIEWER.MAPPING.LEVEL", dim,
                        ((ULevelMapDO) o).getLevel().getName()), o});
            if (dataObject instanceof UCubeMapDO)
                list.add(new Object[]{ResourceUtils.getString("PROPERTY_VIEWER.MAPPING.JOIN", dim), udmdo.getCubeJoinMapDO()});
        }
        return list;
    }

    public void initialiseFieldsFast(DataObject dataObject) {
        if (dataObject instanceof UCubeMapDO)
            ((UCubeMapDO) dataObject).reset();
        m_model.setRowCount(0);
        for (Object[] entry : entries(dataObject))
            m_model.addRow(new Object[]{entry[0], ((UModelMapDO) entry[1]).getColumn()});
    }

    public boolean initialiseFieldsAfterUpdate() {
        return true;
    }

    public void populateDataObject(DataObject dataObject) {
        // Stopping an open edit commits the text being typed into the model, so it is not lost
        // when the values are read below.
        if (m_table.isEditing())
            m_table.getCellEditor().stopCellEditing();
        List<Object[]> entries = entries(dataObject);
        // Row i of the model is paired with entry i, which is why the two entries calls must
        // agree.
        for (int row = 0; row < entries.size(); row++)
            ((UModelMapDO) entries.get(row)[1]).setColumns((String) m_model.getValueAt(row, 1));
    }

    /**
     * Puts the column chosen in SelectColumnDialog into the selected row.
     */
    void selectColumn() {
        int row = m_table.getSelectedRow();
        // With no row selected the button does nothing.
        if (row < 0)
            return;
        DatabaseDO databaseDO = ((UModelMapDO) getViewer().getDataObject()).getWorkspaceDO().getDatabaseDO();
        // The picker is parented to the viewer's host dialog when there is one, otherwise to the
        // main frame.
        Window owner = getViewer().getHostDialog() != null ? getViewer().getHostDialog() : AwmFrame.getInstance();
        SelectColumnDialog dialog = new SelectColumnDialog(owner, databaseDO);
        dialog.setVisible(true);
        // Only the first selected column is used. Setting the cell fires the model listener, so
        // the change is reported.
        if (!dialog.getSelectedColumns().isEmpty())
            m_model.setValueAt(((ColumnDO) dialog.getSelectedColumns().get(0)).getQualifiedName(), row, 1);
    }
}
