/*
 * Extends the General tab with a list of the cube's dimensions and a text area of its measures. In
 * create mode the list offers every dimension of the workspace. Selecting dimensions or typing
 * measures updates the cube's contents and tells the viewer through cubeContentsChanged. In edit
 * mode both controls show the cube's existing dimensions and measures and cannot be changed.
 * populateDataObject writes dimensions and measures only when creating.
 */
package oracle.olap.awm.dataobject.dialog.olapi.cube;

import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.olapi.UGeneralPanel;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UDimensionPreSummarizationDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The General tab of a cube: name, descriptions, its dimensions (chosen from the workspace's in
 * create mode) and its measures (one name a line, typed in create mode).
 */
public class UCubeGeneralPanel extends UGeneralPanel {
    JList<UDimensionDO> m_dimensionList = new JList<UDimensionDO>();
    JTextArea m_measureArea = new JTextArea(4, 20);
    private UCubePropertyViewer m_viewer;

    public UCubeGeneralPanel(UCubePropertyViewer viewer) {
        super(viewer);
        m_viewer = viewer;
        // With gridx 0 and the default relative gridy, each component is placed below the previous
        // one in a single column.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = getLabelInsets();
        m_extraPanel.add(new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.CUBE.DIMENSIONS")), c);
        // The list and the area stretch vertically, while their labels keep their height.
        c.weighty = 1.0;
        m_extraPanel.add(new JScrollPane(m_dimensionList), c);
        c.weighty = 0.0;
        m_extraPanel.add(new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MEASURES")), c);
        c.weighty = 1.0;
        m_extraPanel.add(new JScrollPane(m_measureArea), c);
    }

    public void initialiseFieldsFast(DataObject dataObject) {
        super.initialiseFieldsFast(dataObject);
        UCubeDO ucdo = (UCubeDO) dataObject;
        List<UDimensionDO> dims = new ArrayList<UDimensionDO>();
        StringBuilder measures = new StringBuilder();
        if (isCreate()) {
            // In create mode the whole workspace dimension list is offered and the measure text
            // starts empty.
            dims = ucdo.getWorkspaceDO().getDimensionDOs();
        } else {
            // In edit mode the list holds each pre-summarization's dimension in cube order, and
            // the measures are written one name a line, each ending in a newline.
            for (UDimensionPreSummarizationDO udpsdo : ucdo.getDimensionDOs())
                dims.add(udpsdo.getDimensionDO());
            for (UMeasureDO umdo : ucdo.getMeasureDOs())
                measures.append(umdo.getName()).append('\n');
        }
        m_dimensionList.setListData(dims.toArray(new UDimensionDO[0]));
        m_measureArea.setText(measures.toString());
    }

    public void registerFieldListeners() {
        super.registerFieldListeners();
        m_dimensionList.addListSelectionListener(e -> {
            // Ignores intermediate events while a selection is still being dragged, and any
            // selection change outside create mode.
            if (!e.getValueIsAdjusting() && isCreate()) {
                ((UCubeDO) getViewer().getDataObject()).setSelectedDimensionDOs(m_dimensionList.getSelectedValuesList());
                m_viewer.cubeContentsChanged();
                fieldValueChanged();
            }
        });
        m_measureArea.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
            public void insertUpdate(javax.swing.event.DocumentEvent e) {
                changed();
            }

            public void removeUpdate(javax.swing.event.DocumentEvent e) {
                changed();
            }

            // Attribute changes leave the text unchanged, so they are ignored.
            public void changedUpdate(javax.swing.event.DocumentEvent e) {
            }

            private void changed() {
                // Only in create mode can typed measures change the cube, so only then is the
                // viewer told to recompute.
                if (isCreate())
                    m_viewer.cubeContentsChanged();
                fieldValueChanged();
            }
        });
    }

    public void enableFields() {
        super.enableFields();
        m_dimensionList.setEnabled(isCreate());
        m_measureArea.setEditable(isCreate());
    }

    /**
     * @return the measure names, one a line
     */
    public List<String> getMeasureNames() {
        List<String> names = new ArrayList<String>();
        // For example, "SALES\n\n  COST \n" gives [SALES, COST]. Blank lines are dropped, names
        // are trimmed, and duplicates are kept.
        for (String line : m_measureArea.getText().split("\n"))
            if (line.trim().length() > 0)
                names.add(line.trim());
        return names;
    }

    public void populateDataObject(DataObject dataObject) {
        super.populateDataObject(dataObject);
        // In edit mode the cube's dimensions and measures are left as they were.
        if (!isCreate())
            return;
        UCubeDO ucdo = (UCubeDO) dataObject;
        ucdo.setSelectedDimensionDOs(m_dimensionList.getSelectedValuesList());
        // Each listed name is added in order, including any duplicates.
        for (String name : getMeasureNames())
            ucdo.addMeasure(name);
    }
}
