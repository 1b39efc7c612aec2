/*
 * Builds the cube property dialog's tabs and forwards General-tab changes to the Aggregation tab.
 * The constructor adds the General, Aggregation and Materialized Views panels in that order, each
 * with its own help ID, and then the language tab. The General panel calls back into
 * cubeContentsChanged, which hands its current measure names to the Aggregation panel so that
 * panel can redraw.
 */
package oracle.olap.awm.dataobject.dialog.olapi.cube;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.olapi.UModelPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The cube's tabs: General, Aggregation, Materialized Views and Language.
 */
public class UCubePropertyViewer extends UModelPropertyViewer {
    UCubeGeneralPanel m_generalPanel;
    UCubeAggregationPanel m_aggregationPanel;
    UMaterializedViewPanel m_mvPanel;

    /**
     * The viewer's help ID is the same one given to the General panel.
     */
    public UCubePropertyViewer(int type) {
        super(type, "awmmod_cs_prop_cube_gen_tab");
        m_generalPanel = new UCubeGeneralPanel(this);
        AwmHelp.getInstance().setHelpID(m_generalPanel, "awmmod_cs_prop_cube_gen_tab");
        addPanel(ResourceUtils.getString("PROPERTY_VIEWER.MODELER.DIMENSION.GENERAL.TAB.NAME"), m_generalPanel);
        m_aggregationPanel = new UCubeAggregationPanel(this);
        AwmHelp.getInstance().setHelpID(m_aggregationPanel, "awmmod_cs_prop_cube_agg_tab");
        addPanel(ResourceUtils.getString("PROPERTY_VIEWER.CUBE.AGGREGATION.TAB"), m_aggregationPanel);
        m_mvPanel = new UMaterializedViewPanel(this);
        AwmHelp.getInstance().setHelpID(m_mvPanel, "awmmod_cs_prop_cube_matview_tab");
        addPanel(ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEWS.TAB"), m_mvPanel);
        addLanguagePanel("awmmod_cs_prop_cube_trans_tab");
    }

    /**
     * In create mode, the chosen dimensions or the measure names changed on the General tab.
     */
    void cubeContentsChanged() {
        // The value is read from the General panel at the moment of the change, so the Aggregation
        // tab always shows the latest edit.
        m_aggregationPanel.showDimensions(m_generalPanel.getMeasureNames());
    }
}
