// Stand-in for the vendor's OLAP Java API (oracle.olapi): a cube of the schema.
package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.deployment.CubeOrganization;
import oracle.olapi.metadata.mapping.CubeDimensionalityMap;
import oracle.olapi.metadata.mapping.CubeMap;
import oracle.olapi.metadata.mapping.MeasureMap;
import oracle.olapi.syntax.ConsistentSolveSpecification;
import oracle.olapi.syntax.Query;

/** Dimensionality, measures, cube maps, organization and solve specification. Lists returned are copies. */
public class MdmCube extends MdmObject
{
    private ArrayList<MdmDimensionality> dimensionality = new ArrayList<MdmDimensionality>();
    private ArrayList<MdmMeasure> measures = new ArrayList<MdmMeasure>();
    private ArrayList<CubeMap> cubeMaps = new ArrayList<CubeMap>();
    private CubeOrganization organization = new AWCubeOrganization();
    private ConsistentSolveSpecification solveSpecification;
    private boolean mvRefreshEnabled;
    private boolean mvRewriteEnabled;

    MdmCube(String name, MdmSchema schema)
    {
        super(name, schema);
    }

    public List<MdmDimensionality> getDimensionality()
    {
        return new ArrayList<MdmDimensionality>(dimensionality);
    }

    public MdmDimensionality findOrCreateDimensionality(MdmPrimaryDimension dimension)
    {
        for(MdmDimensionality d : dimensionality)
            if(d.getDimension() == dimension)
                return d;
        MdmDimensionality d = new MdmDimensionality(this, dimension);
        dimensionality.add(d);
        return d;
    }

    /** Also removes its maps from the cube maps. */
    public void removeDimensionality(MdmDimensionality d)
    {
        dimensionality.remove(d);
        for(CubeMap cm : cubeMaps)
            for(CubeDimensionalityMap m : cm.getDimensionalityMaps())
                if(m.getDimensionality() == d)
                    cm.removeDimensionalityMap(m);
    }

    public List<MdmMeasure> getMeasures()
    {
        return new ArrayList<MdmMeasure>(measures);
    }

    public MdmBaseMeasure findOrCreateBaseMeasure(String name)
    {
        MdmMeasure m = named(measures, name);
        return (MdmBaseMeasure)(m != null ? m : added(measures, new MdmBaseMeasure(name, this)));
    }

    /** Also removes its measure maps. */
    public void removeMeasure(MdmMeasure measure)
    {
        measures.remove(measure);
        for(CubeMap cm : cubeMaps)
            for(MeasureMap m : cm.getMeasureMaps())
                if(m.getMeasure() == measure)
                    cm.removeMeasureMap(m);
    }

    public List<CubeMap> getCubeMaps()
    {
        return new ArrayList<CubeMap>(cubeMaps);
    }

    public CubeMap createCubeMap()
    {
        CubeMap cm = new CubeMap();
        cubeMaps.add(cm);
        return cm;
    }

    public void removeCubeMap(CubeMap cubeMap)
    {
        cubeMaps.remove(cubeMap);
    }

    public CubeOrganization getOrganization()
    {
        return organization;
    }

    public ConsistentSolveSpecification getConsistentSolveSpecification()
    {
        return solveSpecification;
    }

    public void setConsistentSolveSpecification(ConsistentSolveSpecification spec)
    {
        solveSpecification = spec;
    }

    /** The cube as a query: its columns are the measures, ColumnExpression text = measure ID. */
    public Query getQuery()
    {
        return new Query(getID());
    }

    public boolean isMVRefreshEnabled()
    {
        return mvRefreshEnabled;
    }

    public void setMVRefreshEnabled(boolean enabled)
    {
        mvRefreshEnabled = enabled;
    }

    public boolean isMVRewriteEnabled()
    {
        return mvRewriteEnabled;
    }

    public void setMVRewriteEnabled(boolean enabled)
    {
        mvRewriteEnabled = enabled;
    }

    List<MdmObject> getOwnedObjects()
    {
        return new ArrayList<MdmObject>(measures);
    }
}
