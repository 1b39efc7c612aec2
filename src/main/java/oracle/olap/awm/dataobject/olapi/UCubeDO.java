/*
 * Represents a cube of the workspace, or a new cube when the metadata object is null. Selected
 * dimensions and measures are read lazily from the cube. The per-dimension aggregation objects and
 * the aggregate settings are built together from the selected dimensions. Choosing new dimensions
 * discards them so they are rebuilt. create and update push dimensions, measures, solve
 * specification and precompute settings to the MdmCube through write before the superclass call.
 * update then drops every cached list so later reads come from the cube. For a new cube the MV
 * flags live in fields until create copies them onto the cube.
 */
package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.cube.UCubePropertyViewer;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDerivedMeasure;
import oracle.olapi.metadata.mdm.MdmDimensionality;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.syntax.ConsistentSolveSpecification;
import oracle.olapi.syntax.SymmetricCondition;

/**
 * A cube of the workspace, or (with no metadata object) one to be created from the chosen
 * dimensions and measures.
 */
public class UCubeDO extends UModelDO {
    private List<UDimensionDO> m_selectedDimensionDOs;
    private List<UMeasureDO> m_measureDOs;
    private List<UDimensionPreSummarizationDO> m_dimensionDOs;
    private UAggregateDO m_aggregateDO;
    private boolean m_mvRefresh;
    private boolean m_mvRewrite;

    public UCubeDO(WorkspaceDO wdo, MdmCube cube) {
        super(wdo, cube);
        // A new cube gets empty lists now, because the lazy getters would otherwise call
        // getCube(), which is null, and throw.
        if (cube == null) {
            m_selectedDimensionDOs = new ArrayList<UDimensionDO>();
            m_measureDOs = new ArrayList<UMeasureDO>();
        }
    }

    public MdmCube getCube() {
        return (MdmCube) getMetadataObject();
    }

    /**
     * The cube's dimensions, or the ones chosen for a new cube, in order.
     */
    public List<UDimensionDO> getSelectedDimensionDOs() {
        if (m_selectedDimensionDOs == null) {
            m_selectedDimensionDOs = new ArrayList<UDimensionDO>();
            // The dimensions follow the cube's dimensionality order.
            for (MdmDimensionality d : getCube().getDimensionality())
                m_selectedDimensionDOs.add(new UDimensionDO(getWorkspaceDO(), d.getDimension()));
        }
        return m_selectedDimensionDOs;
    }

    /**
     * Chooses the dimensions; their aggregation settings start again.
     */
    public void setSelectedDimensionDOs(List<UDimensionDO> dimensionDOs) {
        m_selectedDimensionDOs = new ArrayList<UDimensionDO>(dimensionDOs);
        // Clearing the cache makes getDimensionDOs rebuild the per-dimension settings and a new
        // UAggregateDO for the new choice.
        m_dimensionDOs = null;
    }

    /**
     * One per dimension, with the aggregation settings read from the cube's solve specification.
     */
    public List<UDimensionPreSummarizationDO> getDimensionDOs() {
        if (m_dimensionDOs == null) {
            m_dimensionDOs = new ArrayList<UDimensionPreSummarizationDO>();
            for (UDimensionDO dim : getSelectedDimensionDOs())
                m_dimensionDOs.add(new UDimensionPreSummarizationDO(dim));
            // The aggregate object is rebuilt only together with the list. For a new cube it is
            // built with no solve specification.
            m_aggregateDO = new UAggregateDO(getWorkspaceDO(), this,
                    getCube() == null ? null : getCube().getConsistentSolveSpecification());
        }
        return m_dimensionDOs;
    }

    /**
     * The aggregation settings (precompute percent or levels) that create and update write.
     */
    public UAggregateDO getAggregateDO() {
        // Calling getDimensionDOs first ensures the aggregate object has been built.
        getDimensionDOs();
        return m_aggregateDO;
    }

    public List<UMeasureDO> getMeasureDOs() {
        if (m_measureDOs == null) {
            m_measureDOs = new ArrayList<UMeasureDO>();
            // Derived measures are left out here; getDerivedMeasureDOs builds a fresh list of them
            // on each call.
            for (MdmMeasure m : getCube().getMeasures())
                if (!(m instanceof MdmDerivedMeasure))
                    m_measureDOs.add(new UMeasureDO(getWorkspaceDO(), m));
        }
        return m_measureDOs;
    }

    public void addMeasure(String name) {
        // The measure is added by name only and gets its metadata object when write runs.
        getMeasureDOs().add(new UMeasureDO(getWorkspaceDO(), name));
    }

    public List<UMeasureDO> getDerivedMeasureDOs() {
        List<UMeasureDO> list = new ArrayList<UMeasureDO>();
        for (MdmMeasure m : getCube().getMeasures())
            if (m instanceof MdmDerivedMeasure)
                list.add(new UMeasureDO(getWorkspaceDO(), m));
        return list;
    }

    public UCubeMapDO getCubeMapDO() {
        return new UCubeMapDO(this);
    }

    public boolean isMVOn() {
        // An existing cube reports its own flag; a new cube reports the field set through
        // setMVRefreshEnabled.
        return getCube() != null ? getCube().isMVRefreshEnabled() : m_mvRefresh;
    }

    public boolean isMVRewriteOn() {
        return getCube() != null ? getCube().isMVRewriteEnabled() : m_mvRewrite;
    }

    /**
     * Sets MV refresh on this object and on the cube, when there is one.
     */
    public void setMVRefreshEnabled(boolean enabled) {
        // The field is kept even when a cube exists, so that create can apply it to the cube it
        // creates.
        m_mvRefresh = enabled;
        if (getCube() != null)
            getCube().setMVRefreshEnabled(enabled);
    }

    public void setMVRewriteEnabled(boolean enabled) {
        m_mvRewrite = enabled;
        if (getCube() != null)
            getCube().setMVRewriteEnabled(enabled);
    }

    public UCubeMVDO getUCubeMVDO() {
        return new UCubeMVDO(this);
    }

    /**
     * Whether the cube is stored compressed, which an analytic workspace organization gives.
     */
    public boolean getSparse() {
        // A new cube, with no metadata object, reports false.
        return getCube() != null && getCube().getOrganization() instanceof AWCubeOrganization;
    }

    /**
     * Creates the cube over the chosen dimensions with its measures and aggregation, then commits.
     */
    public void create(Connection conn) throws Exception {
        // A name already used by any top-level object of the schema stops creation before anything
        // is made.
        if (getWorkspaceDO().getSchema().findTopLevelObject(getName()) != null)
            throw new Exception(getName() + " already exists");
        MdmCube cube = getWorkspaceDO().getSchema().findOrCreateCube(getName());
        cube.setMVRefreshEnabled(m_mvRefresh);
        cube.setMVRewriteEnabled(m_mvRewrite);
        setMetadataObject(cube);
        // The object is its own source, so the dimensions, measures and aggregation chosen in the
        // dialog are written.
        write(cube, this);
        super.create(conn);
    }

    /**
     * Writes the changed copy's descriptions, dimensions, measures and aggregation, then commits.
     */
    public void update(Connection conn, DataObject changed) throws Exception {
        write(getCube(), (UCubeDO) changed);
        // The caches are dropped so the getters read back what write just stored on the cube.
        m_selectedDimensionDOs = null;
        m_measureDOs = null;
        m_dimensionDOs = null;
        super.update(conn, changed);
    }

    private static void write(MdmCube cube, UCubeDO source) {
        List<MdmPrimaryDimension> dims = new ArrayList<MdmPrimaryDimension>();
        for (UDimensionDO d : source.getSelectedDimensionDOs())
            dims.add(d.getDimension());
        // Dimensionalities whose dimension is not in the chosen list are removed, and then any
        // chosen dimension still missing is added.
        for (MdmDimensionality d : cube.getDimensionality())
            if (!dims.contains(d.getDimension()))
                cube.removeDimensionality(d);
        for (MdmPrimaryDimension d : dims)
            cube.findOrCreateDimensionality(d);

        List<String> names = new ArrayList<String>();
        for (UMeasureDO m : source.getMeasureDOs()) {
            names.add(m.getName());
            // Each listed measure is found or created, gets its descriptions, and is bound to the
            // UMeasureDO.
            MdmBaseMeasure measure = cube.findOrCreateBaseMeasure(m.getName());
            writeDescriptions(measure, m);
            m.setMetadataObject(measure);
        }
        // Base measures not in the list are removed; derived measures are kept. For example,
        // stored A, B, C with list A, C, D removes B and creates D.
        for (MdmMeasure m : cube.getMeasures())
            if (!(m instanceof MdmDerivedMeasure) && !names.contains(m.getName()))
                cube.removeMeasure(m);

        UAggregateDO agg = source.getAggregateDO();
        // The solve specification is always rebuilt from the per-dimension settings.
        cube.setConsistentSolveSpecification(new ConsistentSolveSpecification(
                UAggregateDO.GetConsistentSolveCommands(source.getDimensionDOs(), true)));
        // Precompute settings are written only for a cube with an analytic workspace organization.
        if (cube.getOrganization() instanceof AWCubeOrganization) {
            AWCubeOrganization org = (AWCubeOrganization) cube.getOrganization();
            SymmetricCondition condition = agg.getPrecomputeCondition(source.getDimensionDOs());
            org.setPrecomputeCondition(condition);
            // A precompute condition takes over and sets the percent to 0. Otherwise the percent
            // comes from the aggregate object, with negative values raised to 0: -1 becomes 0 and
            // 35 stays 35.
            org.setPrecomputePercent(condition == null ? Math.max(agg.getPrecomputePercent(), 0) : 0);
            org.setPrecomputePercentTop(Math.max(agg.getPrecomputePercentTop(), 0));
        }
    }

    public void delete(Connection conn) throws SQLException {
        getWorkspaceDO().getSchema().removeCube(getCube());
        super.delete(conn);
    }

    public Object clone() throws CloneNotSupportedException {
        UCubeDO copy = (UCubeDO) super.clone();
        // The getters are called so the lazy lists exist before they are copied. The copy's
        // per-dimension list is cleared so that it rebuilds one from its own dimensions.
        copy.m_selectedDimensionDOs = new ArrayList<UDimensionDO>(getSelectedDimensionDOs());
        copy.m_measureDOs = new ArrayList<UMeasureDO>(getMeasureDOs());
        copy.m_dimensionDOs = null;
        return copy;
    }

    public PropertyViewer getPropertyViewer(int type) {
        return new UCubePropertyViewer(type);
    }
}
