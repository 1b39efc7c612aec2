/*
 * Holds the aggregation settings a cube applies to one of its dimensions: whether it is selected,
 * the operator, a measure id, the aggregation order, and the hierarchies and levels. The
 * hierarchies are the dimension's own cached objects, and all of them are marked selected when the
 * object is built. The levels are new objects, one per dimension level. Calculation models are
 * read once, when first asked for.
 */
package oracle.olap.awm.dataobject.olapi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * One dimension of a cube with the cube's aggregation settings for it: operator, order, the
 * hierarchies aggregated and the levels precomputed.
 */
public class UDimensionPreSummarizationDO {
    private UDimensionDO m_dimensionDO;
    private List<UHierarchyDO> m_hierarchyDOs;
    /**
     * Separate from the dimension's own level objects, so a selection set here does not reach
     * them.
     */
    private List<ULevelDO> m_levelDOs = new ArrayList<ULevelDO>();
    private List<UCalcModelDO> m_calcModelDOs;
    private boolean m_selected;
    /**
     * Default operator when the caller sets none.
     */
    private String m_operator = "SUM";
    private String m_measureId;
    private int m_order;

    public UDimensionPreSummarizationDO(UDimensionDO dimensionDO) {
        m_dimensionDO = dimensionDO;
        // The dimension's own hierarchy objects carry the selection, so that the MV check list
        // of the cube sees it.
        m_hierarchyDOs = dimensionDO.getHierarchyDOs();
        // Overwrites any earlier selection on these shared hierarchy objects.
        for (UHierarchyDO uhdo : m_hierarchyDOs)
            uhdo.setSelected(true);
        // Needs the dimension to have metadata.
        for (MdmDimensionLevel l : getDimension().getDimensionLevels())
            m_levelDOs.add(new ULevelDO(dimensionDO.getWorkspaceDO(), l));
    }

    public UDimensionDO getDimensionDO() {
        return m_dimensionDO;
    }

    public MdmPrimaryDimension getDimension() {
        return m_dimensionDO.getDimension();
    }

    public String getName() {
        return m_dimensionDO.getName();
    }

    public MdmMetadataProvider getMetadataProvider() {
        return m_dimensionDO.getMetadataProvider();
    }

    public List<UHierarchyDO> getHierarchyDOs() {
        return m_hierarchyDOs;
    }

    public List<ULevelDO> getLevelDOs() {
        return m_levelDOs;
    }

    public List<UCalcModelDO> getCalcModelDOs() throws CloneNotSupportedException {
        if (m_calcModelDOs == null)
            m_calcModelDOs = Arrays.asList(m_dimensionDO.getCalcModelDOs());
        return m_calcModelDOs;
    }

    public UDimensionMVDO getUDimensionMVDO() {
        return m_dimensionDO.getUDimensionMVDO();
    }

    public void setSelected(boolean selected) {
        m_selected = selected;
    }

    public String getOperator() {
        return m_operator;
    }

    public void setOperator(String operator) {
        m_operator = operator;
    }

    public String getMeasureId() {
        return m_measureId;
    }

    public void setMeasureId(String measureId) {
        m_measureId = measureId;
    }

    public int getAggregationOrder() {
        return m_order;
    }

    public void setAggregationOrder(int order) {
        m_order = order;
    }

    /**
     * True for this object and for its dimension.
     */
    public boolean equals(Object o) {
        // Matching the wrapped dimension metadata lets a list search by the dimension find this
        // object.
        return o == this || (o != null && o == getDimension());
    }
}
