// Stand-in for the vendor's OLAP Java API (oracle.olapi): mapping of a cube to a fact table.
package oracle.olapi.metadata.mapping;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmDimensionality;
import oracle.olapi.syntax.Query;

/** Measure maps, dimensionality maps and the query (fact table). Lists returned are copies. */
public class CubeMap
{
    private ArrayList<MeasureMap> measureMaps = new ArrayList<MeasureMap>();
    private ArrayList<CubeDimensionalityMap> dimensionalityMaps = new ArrayList<CubeDimensionalityMap>();
    private Query query;

    public List<MeasureMap> getMeasureMaps()
    {
        return new ArrayList<MeasureMap>(measureMaps);
    }

    public MeasureMap findOrCreateMeasureMap(MdmBaseMeasure measure)
    {
        for(MeasureMap m : measureMaps)
            if(m.getMeasure() == measure)
                return m;
        MeasureMap m = new MeasureMap(measure);
        measureMaps.add(m);
        return m;
    }

    public void removeMeasureMap(MeasureMap map)
    {
        measureMaps.remove(map);
    }

    public List<CubeDimensionalityMap> getDimensionalityMaps()
    {
        return new ArrayList<CubeDimensionalityMap>(dimensionalityMaps);
    }

    public CubeDimensionalityMap findOrCreateCubeDimensionalityMap(MdmDimensionality dimensionality)
    {
        for(CubeDimensionalityMap m : dimensionalityMaps)
            if(m.getDimensionality() == dimensionality)
                return m;
        CubeDimensionalityMap m = new CubeDimensionalityMap(dimensionality);
        dimensionalityMaps.add(m);
        return m;
    }

    public void removeDimensionalityMap(CubeDimensionalityMap map)
    {
        dimensionalityMaps.remove(map);
    }

    public Query getQuery()
    {
        return query;
    }

    public void setQuery(Query query)
    {
        this.query = query;
    }
}
