/*
 * Shows a cube's or a dimension's mapping as a single Mapping tab. It uses the same help ID for
 * the viewer and for the panel.
 */
package oracle.olap.awm.dataobject.dialog.olapi.mapping;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The viewer of a cube's or a dimension's mapping: one Mapping tab.
 */
public class UMappingPropertyViewer extends PropertyViewer {
    UMappingPanel m_mappingPanel;

    public UMappingPropertyViewer(int type) {
        super(type, "awmmod_cs_prop_mapping");
        m_mappingPanel = new UMappingPanel(this);
        AwmHelp.getInstance().setHelpID(m_mappingPanel, "awmmod_cs_prop_mapping");
        addPanel(ResourceUtils.getString("PROPERTY_VIEWER.MAPPING.TAB"), m_mappingPanel);
    }
}
