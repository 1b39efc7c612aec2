/*
 * Edits how a cube's base measures and dimensions map to relational sources: it reads the cube's
 * CubeMap metadata into per-measure and per-dimension model DOs and writes edits back.
 * getMeasureDOs and getDimensionDOs build those DOs lazily from the cube and cache them until
 * reset. getMeasureMaps, getDimensionLevelMaps and getJoinCondition read the current expressions
 * and join conditions from every cube map into UModelMapDO rows. update takes an edited copy,
 * removes maps whose columns were cleared, fills or creates maps for the rest, prunes empty cube
 * maps and then resets the caches. The nonColumnMap flag is shared state that the read methods set
 * whenever they meet an expression that is not a plain column.
 */
package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olapi.metadata.mapping.CubeDimensionalityMap;
import oracle.olapi.metadata.mapping.CubeMap;
import oracle.olapi.metadata.mapping.DimensionMap;
import oracle.olapi.metadata.mapping.MeasureMap;
import oracle.olapi.metadata.mapping.MemberListMap;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDerivedMeasure;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmDimensionality;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmValueHierarchy;
import oracle.olapi.syntax.ColumnExpression;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.Query;

/**
 * Its metadata object is the cube itself, with no parent DO; cubeDO is kept only to answer isMVOn.
 */
public class UCubeMapDO extends UModelMapDO
{
	/**
	 * Lazily built caches: null means not yet built, and reset sets them back to null so the next
	 * getter call rebuilds them from the current cube metadata.
	 */
	private List<UMeasureMapDO> m_measureDOs;
	private List<UDimensionMapDO> m_dimensionDOs;
	/**
	 * Set to true by getDimensionLevelMaps and getMeasureMaps when a map's expression is not a
	 * ColumnExpression, and a null expression counts too; only reset clears it.
	 */
	private boolean nonColumnMap;
	private UCubeDO cubeDO;

	public UCubeMapDO(UCubeDO cubeDO)
	{
		// The cube is passed as the metadata object, so getCube can later cast getMetadataObject
		// back to MdmCube.
		super(cubeDO.getWorkspaceDO(), null, cubeDO.getCube());
		this.cubeDO = cubeDO;
	}

	public MdmCube getCube()
	{
		return (MdmCube)getMetadataObject();
	}

	/**
	 * Builds one UDimensionMapDO per dimensionality entry, in the cube's dimensionality order,
	 * with this object as parent; the same list is returned until reset.
	 */
	public List<UDimensionMapDO> getDimensionDOs()
	{
		if(m_dimensionDOs==null)
		{
			m_dimensionDOs = new ArrayList<UDimensionMapDO>();
			List list = getCube().getDimensionality();
			for(Iterator i = list.iterator(); i.hasNext();)
			{
				MdmDimensionality dimensionality = (MdmDimensionality)i.next();
				MdmDimension d = dimensionality.getDimension();
				UDimensionMapDO udmdo = new UDimensionMapDO(getWorkspaceDO(), this, d);
				m_dimensionDOs.add(udmdo);
			}
		}
		return m_dimensionDOs;
	}

	/**
	 * Derived measures are skipped, so a cube with measures A (base), B (derived) and C (base)
	 * yields DOs for A and C only; the list is cached until reset.
	 */
	public List<UMeasureMapDO> getMeasureDOs()
	{
		if(m_measureDOs==null)
		{
			List list = getCube().getMeasures();
			m_measureDOs = new ArrayList<UMeasureMapDO>();
			for(Iterator i = list.iterator(); i.hasNext();)
			{
				MdmMeasure measure = (MdmMeasure)i.next();
				if(!(measure instanceof MdmDerivedMeasure))
				{
					UMeasureMapDO ummdo = new UMeasureMapDO(getWorkspaceDO(), this, measure);
					m_measureDOs.add(ummdo);
				}
			}
		}
		return m_measureDOs;
	}

	/**
	 * Collects one row per dimensionality map, across all cube maps, whose dimension is udmdo's
	 * and whose mapped dimension either resolves to no dimension level or to one that ulmdo.equals
	 * accepts; each row holds the map expression's syntax text as its column.
	 */
	public List getDimensionLevelMaps(UDimensionMapDO udmdo, ULevelMapDO ulmdo)
	{
		ArrayList list = new ArrayList();
		for(Iterator i = getCube().getCubeMaps().iterator(); i.hasNext();)
		{
			CubeMap cubemap = (CubeMap)i.next();
			for(Iterator j = cubemap.getDimensionalityMaps().iterator(); j.hasNext();)
			{
				CubeDimensionalityMap cubedimensionalitymap = (CubeDimensionalityMap)j.next();
				MdmDimension mdmdimension = cubedimensionalitymap.getDimensionality().getDimension();
				if(udmdo.getDimension().equals(mdmdimension))
				{
					MdmDimension mdmdimension1 = cubedimensionalitymap.getMappedDimension();
					MdmDimensionLevel mdmdimensionlevel = null;
					// A mapped hierarchy level is reduced to its dimension level, so a mapping at
					// a level and a mapping at any hierarchy level of it are matched alike.
					if(mdmdimension1 instanceof MdmDimensionLevel)
					{
						mdmdimensionlevel = (MdmDimensionLevel)mdmdimension1;
					}
					if(mdmdimension1 instanceof MdmHierarchyLevel)
					{
						mdmdimensionlevel = ((MdmHierarchyLevel)mdmdimension1).getDimensionLevel();
					}
					if(mdmdimensionlevel==null || ulmdo.equals(mdmdimensionlevel))
					{
						Expression expression = cubedimensionalitymap.getExpression();
						// Runs before the null check, so a map with no expression still sets the
						// flag even though it adds no row.
						if(!(expression instanceof ColumnExpression))
						{
							nonColumnMap = true;
						}
						String column = null;
						if(expression!=null)
						{
							column = expression.toSyntax();
							UModelMapDO ummdo = new UModelMapDO(getWorkspaceDO(), udmdo, udmdo.getDimension());
							ummdo.setColumn(column);
							list.add(ummdo);
						}
					}
				}
			}
		}
		return list;
	}

	/**
	 * Returns one row per matching dimensionality map even when that map has no join condition; in
	 * that case the row's column is left unset, so callers get an entry without text rather than
	 * no entry.
	 */
	public List<UModelMapDO> getJoinCondition(UDimensionMapDO udmdo)
	{
		List list = new ArrayList();
		for(Iterator i = getCube().getCubeMaps().iterator(); i.hasNext();)
		{
			CubeMap cubemap = (CubeMap)i.next();
			for(Iterator j = cubemap.getDimensionalityMaps().iterator(); j.hasNext();)
			{
				CubeDimensionalityMap cubedimensionalitymap = (CubeDimensionalityMap)j.next();
				MdmDimension mdmdimension = cubedimensionalitymap.getDimensionality().getDimension();
				if(udmdo.getDimension().equals(mdmdimension))
				{
					Condition condition = cubedimensionalitymap.getJoinCondition();
					UModelMapDO ummdo = new UModelMapDO(getWorkspaceDO(), udmdo, "");
					if(condition!=null)
					{
						ummdo.setColumn(condition.toSyntax());
					}
					list.add(ummdo);
				}
			}
		}
		return list;
	}

	/**
	 * Matches by reference against ummdo's metadata object and gathers matches from every cube
	 * map, so a measure mapped in two cube maps yields two rows.
	 */
	public List<UModelMapDO> getMeasureMaps(UMeasureMapDO ummdo)
	{
		List list = new ArrayList();
		for(Iterator i = getCube().getCubeMaps().iterator(); i.hasNext();)
		{
			CubeMap cubemap = (CubeMap)i.next();
			for(Iterator j = cubemap.getMeasureMaps().iterator(); j.hasNext();)
			{
				MeasureMap measuremap = (MeasureMap)j.next();
				MdmBaseMeasure mdmbasemeasure = measuremap.getMeasure();
				Expression expression = measuremap.getExpression();
				// Checked for every measure map scanned, not only those of ummdo's measure, so any
				// non-column measure expression in the cube sets the flag.
				if(!(expression instanceof ColumnExpression))
				{
					nonColumnMap = true;
				}
				if(mdmbasemeasure!=null && mdmbasemeasure==ummdo.getMetadataObject())
				{
					UModelMapDO umodelmapdo = new UModelMapDO(getWorkspaceDO(), ummdo, mdmbasemeasure);
					if(expression!=null)
					{
						umodelmapdo.setColumn(expression.toSyntax());
					}
					list.add(umodelmapdo);
				}
			}
		}
		return list;
	}

	public List getMeasureMap(UMeasureMapDO ummdo)
	{
		List list = new ArrayList();
		return list;
	}

	public void setUpdateAgg(boolean flag)
	{
	}

	public void setUpdateMappings(boolean flag)
	{
	}

	/**
	 * When the cube has no cube maps at all, the set holds just the cube. Otherwise it holds each
	 * base measure from getMeasureDOs that no measure map in any cube map refers to; for example,
	 * measures A and B with only A mapped give {B}.
	 */
	public Set<MdmObject> getUnmapped()
	{
		Set set = new HashSet();
		MdmCube mdmcube = getCube();
		List list = mdmcube.getCubeMaps();
		if(list==null || list.size()<=0)
		{
			set.add(mdmcube);
		} else
		{
			List<UMeasureMapDO> umeasuremapdos = getMeasureDOs();
			for(Iterator i = umeasuremapdos.iterator(); i.hasNext();)
			{
				UMeasureMapDO ummdo = (UMeasureMapDO)i.next();
				MdmBaseMeasure mdmbasemeasure = ummdo.getMeasure();
				boolean mapped = false;
				if(!(mdmbasemeasure instanceof MdmDerivedMeasure))
				{
					for(Iterator j = list.iterator(); j.hasNext();)
					{
						CubeMap cubemap = (CubeMap)j.next();
						for(Iterator k = cubemap.getMeasureMaps().iterator(); k.hasNext();)
						{
							MeasureMap measuremap = (MeasureMap)k.next();
							if(measuremap.getMeasure().equals(mdmbasemeasure))
							{
								mapped = true;
								// The break leaves only the current cube map's loop; later cube
								// maps are still scanned, but mapped stays true.
								break;
							}
						}

					}

				}
				if(!mapped)
				{
					set.add(mdmbasemeasure);
				}
			}

		}
		return set;
	}

	public boolean isMVOn()
	{
		return cubeDO.isMVOn();
	}

	/**
	 * Returns true as soon as any measure or level mapping is not a plain column, or a level's
	 * column comes from a table other than the fact table. The fact table is the first non-blank
	 * mapped table among the measures, taken in getMeasureDOs order.
	 */
	public boolean isNonColumnMapped()
	{
		String factTable = null;
		Iterator i = getMeasureDOs().iterator();
		do
		{
			if(!i.hasNext())
			{
				break;
			}
			UMeasureMapDO ummdo = (UMeasureMapDO)i.next();
			if(!ummdo.isColumnExpression())
			{
				return true;
			}
			String mappedTable = ummdo.getMappedTable();
			// Only the first non-blank table is kept, and later measures on other tables do not
			// change it; if no measure yields one, factTable stays null and the level table
			// comparison below never returns true.
			if(factTable==null && mappedTable!=null && mappedTable.trim().length()>0)
			{
				factTable = mappedTable;
			}
		} while(true);
		List list = getCube().getCubeMaps();
		for(Iterator j = getDimensionDOs().iterator(); j.hasNext();)
		{
			UDimensionMapDO udmdo = (UDimensionMapDO)j.next();
			CubeDimensionalityMap cubedimensionalitymap = null;
			// The match is stored in cubedimensionalitymap; the inner break exits only the current
			// cube map's loop, so the outer loop goes on through the remaining cube maps.
			Iterator k = list.iterator();
		    while(true)
		    {
		        if(!k.hasNext())
		        {
		            break;
		        }
		        CubeMap cubemap = (CubeMap)k.next();
		        Iterator iterator = cubemap.getDimensionalityMaps().iterator();
		        do
		        {
		            if(!iterator.hasNext())
		            {
		                break;
		            }
		            CubeDimensionalityMap m = (CubeDimensionalityMap)iterator.next();
		            if(udmdo.equals(m.getDimensionality().getDimension()))
		            {
		                cubedimensionalitymap = m;
		                break;
		            }
		        } while(true);		        
		    }
		    Iterator iterator1 = udmdo.getLevelDOs().iterator();
		    do
		    {
		        if(!iterator1.hasNext())
		        {
		            break;
		        }
		        ULevelMapDO ulmdo = (ULevelMapDO)iterator1.next();
		        if(!ulmdo.isColumnExpression())
		        {
		            return true;
		        }
		        // Example: with factTable "SALES_FACT", a level whose column yields table
		        // "TIME_DIM" returns true; a null or empty extracted name is ignored.
		        String levelTable = extractQualifiedTableName(ulmdo.getColumn());
		        if(levelTable!=null && levelTable.length()>0 && factTable!=null && !factTable.equals(levelTable))
		        {
		            return true;
		        }
		    } while(true);
		}

		// Reached only when every measure and level is column mapped and no level table differs
		// from the fact table, including when there is nothing to compare.
		return false;
	}

	/**
	 * Writes the edited copy into the cube's metadata in three passes: measures first, then each
	 * dimension and its levels, then removal of cube maps left empty. Only the first existing cube
	 * map is edited. A new cube map is created lazily at the first column that needs one, so a
	 * cube with no maps and all columns cleared never gets one.
	 */
	public void update(Connection connection, DataObject dataobject)
 throws Exception
    {
        UCubeMapDO ucubemapdo = (UCubeMapDO)dataobject;
        MdmCube mdmcube = ucubemapdo.getCube();
        // addDimensionJoin generates join conditions only when the workspace reports
        // CUBE_JOIN_CONDITION support.
        boolean joinsSupported = getWorkspaceDO().isSupported("CUBE_JOIN_CONDITION");
        List list = mdmcube.getCubeMaps();
        CubeMap cubemap = null;
        if(list.size() > 0) {
            cubemap = (CubeMap)list.get(0);
        }
        boolean cubeQuerySet = false;
        for(Iterator iterator = ucubemapdo.getMeasureDOs().iterator(); iterator.hasNext();)
        {
            UMeasureMapDO ummdo = (UMeasureMapDO)iterator.next();
            Set set = ummdo.getColumns();
            // A measure with no columns has its measure maps removed from the first cube map,
            // which unmaps it, and is then skipped.
            if(set.size() == 0)
            {
                if(cubemap != null) {
                    List list1 = cubemap.getMeasureMaps();
                    for(Iterator iterator4 = list1.iterator(); iterator4.hasNext();)
                    {
                        MeasureMap measuremap = (MeasureMap)iterator4.next();
                        if(measuremap.getMeasure().equals(ummdo.getMeasure()))
                            cubemap.removeMeasureMap(measuremap);
                    }

                }
                continue;
            }
            for(Iterator iterator2 = set.iterator(); iterator2.hasNext();)
            {
                UModelMapDO umodelmapdo = (UModelMapDO)iterator2.next();
                String column = umodelmapdo.getColumn();
                // Blank columns are ignored rather than producing an empty measure map.
                if(column.length() <= 0)
                    continue;
                if(cubemap == null)
                    cubemap = mdmcube.createCubeMap();
                MeasureMap measuremap1 = cubemap.findOrCreateMeasureMap(ummdo.getMeasure());
                measuremap1.setExpression(getExpression(column));
                // The cube map's query comes from the first measure expression that yields one;
                // later measures do not replace it.
                if(!cubeQuerySet)
                {
                    Query query = extractQuery(measuremap1.getExpression(), false);
                    if(query != null)
                    {
                        cubemap.setQuery(query);
                        cubeQuerySet = true;
                    }
                }
            }

        }

        for(Iterator iterator1 = ucubemapdo.getDimensionDOs().iterator(); iterator1.hasNext();)
        {
            UDimensionMapDO udmdo2 = (UDimensionMapDO)iterator1.next();
            MdmPrimaryDimension mdmdimension = udmdo2.getDimension();
            MdmDimensionality mdmdimensionality = null;
            // If several dimensionality entries use this dimension, the last one wins; if none
            // does, mdmdimensionality stays null and is passed on as it is.
            for(Iterator iterator5 = mdmcube.getDimensionality().iterator(); iterator5.hasNext();)
            {
                MdmDimensionality mdmdimensionality1 = (MdmDimensionality)iterator5.next();
                if(mdmdimensionality1.getDimension().equals(mdmdimension))
                {
                    mdmdimensionality = mdmdimensionality1;
                }
            }

            // Dimensions without levels are mapped at the dimension or at its value hierarchies;
            // dimensions with levels are handled by the level loop below.
            if(udmdo2.getLevelDOs().size() == 0)
            {
                Set set1 = udmdo2.getColumns();
                // Cleared columns remove every dimensionality map in the first cube map whose
                // mapped dimension is this dimension.
                if(set1.size() == 0)
                {
                    if(cubemap != null)
                    {
                        for(Iterator iterator8 = cubemap.getDimensionalityMaps().iterator(); iterator8.hasNext();)
                        {
                            CubeDimensionalityMap cubedimensionalitymap = (CubeDimensionalityMap)iterator8.next();
                            MdmDimension mdmdimension2 = cubedimensionalitymap.getMappedDimension();
                            if(mdmdimension2 != null && mdmdimension2.equals(udmdo2.getDimension()))
                                cubemap.removeDimensionalityMap(cubedimensionalitymap);
                        }
                    }

                } else
                {
                    Iterator iterator9 = set1.iterator();
                    do
                    {
                        if(!iterator9.hasNext())
                            break;
                        UModelMapDO umodelmapdo1 = (UModelMapDO)iterator9.next();
                        String dimensionColumn = umodelmapdo1.getColumn();
                        if(cubemap == null)
                            cubemap = mdmcube.createCubeMap();
                        // A member list map on the dimension makes the join against the dimension
                        // itself; otherwise one join is made per value hierarchy, using its solved
                        // hierarchy map for the key expression.
                        MemberListMap memberlistmap = udmdo2.getDimension().getMemberListMap();
                        if(memberlistmap != null)
                        {
                            addDimensionJoin(cubemap, mdmdimensionality, udmdo2.getDimension(), memberlistmap, dimensionColumn, joinsSupported);
                        } else
                        {
                            Iterator iterator11 = mdmdimension.getHierarchies().iterator();
                            do
                            {
                                if(!iterator11.hasNext())
                                    break;
                                MdmHierarchy mdmhierarchy = (MdmHierarchy)iterator11.next();
                                if(mdmhierarchy instanceof MdmValueHierarchy)
                                {
                                    MdmValueHierarchy mdmvaluehierarchy = (MdmValueHierarchy)mdmhierarchy;
                                    addDimensionJoin(cubemap, mdmdimensionality, mdmvaluehierarchy, mdmvaluehierarchy.getSolvedHierarchyMap(), dimensionColumn, joinsSupported);
                                }
                            } while(true);
                        }
                    } while(true);
                }
            }
            Iterator iterator12 = udmdo2.getLevelDOs().iterator();
            do
            {
                if(!iterator12.hasNext())
                    break;
                ULevelMapDO ulmdo = (ULevelMapDO)iterator12.next();
                Set set2 = ulmdo.getColumns();
                // With no level columns, dimensionality maps mapped to this level, directly or
                // through any of its hierarchy levels, are removed, and the dimension's cube join
                // DO has its columns cleared before the join condition step below reads them.
                if(set2.size() == 0)
                {
                    if(cubemap != null)
                    {
                        Iterator iterator14 = cubemap.getDimensionalityMaps().iterator();
                        do
                        {
                            if(!iterator14.hasNext())
                                break;
                            CubeDimensionalityMap cubedimensionalitymap1 = (CubeDimensionalityMap)iterator14.next();
                            Iterator iterator15 = mdmdimension.getHierarchies().iterator();
                            do
                            {
                                if(!iterator15.hasNext())
                                    break;
                                MdmHierarchy mdmhierarchy1 = (MdmHierarchy)iterator15.next();
                                if(mdmhierarchy1 instanceof MdmLevelHierarchy)
                                {
                                    MdmLevelHierarchy mdmlevelhierarchy = (MdmLevelHierarchy)mdmhierarchy1;
                                    Iterator iterator16 = mdmlevelhierarchy.getHierarchyLevels().iterator();
                                    do
                                    {
                                        if(!iterator16.hasNext())
                                            break;
                                        MdmHierarchyLevel mdmhierarchylevel = (MdmHierarchyLevel)iterator16.next();
                                        if(ulmdo.getLevel().equals(mdmhierarchylevel.getDimensionLevel()))
                                        {
                                            MdmDimension mdmdimension3 = cubedimensionalitymap1.getMappedDimension();
                                            if(mdmdimension3 != null && (mdmdimension3.equals(mdmhierarchylevel) || mdmdimension3.equals(ulmdo.getLevel())))
                                            {
                                                cubemap.removeDimensionalityMap(cubedimensionalitymap1);
                                                udmdo2.getCubeJoinMapDO().clearColumns();
                                            }
                                        }
                                    } while(true);
                                }
                            } while(true);
                        } while(true);
                    }
                } else
                {
                    Iterator iterator10 = set2.iterator();
                    do
                    {
                        if(!iterator10.hasNext())
                            break;
                        UModelMapDO umodelmapdo2 = (UModelMapDO)iterator10.next();
                        String levelColumn = umodelmapdo2.getColumn();
                        if(cubemap == null)
                            cubemap = mdmcube.createCubeMap();
                        // Follows the same choice as for dimensions: a member list map on the
                        // level makes the join at the level; otherwise each hierarchy level of a
                        // level hierarchy whose dimension level ulmdo.equals accepts gets its own
                        // join using that hierarchy level's map.
                        MemberListMap memberlistmap1 = ulmdo.getLevel().getMemberListMap();
                        if(memberlistmap1 != null)
                        {
                            addDimensionJoin(cubemap, mdmdimensionality, ulmdo.getLevel(), memberlistmap1, levelColumn, joinsSupported);
                        } else
                        {
                            Iterator iterator13 = mdmdimension.getHierarchies().iterator();
                            do
                            {
                                if(!iterator13.hasNext())
                                    break;
                                MdmHierarchy mdmhierarchy2 = (MdmHierarchy)iterator13.next();
                                if(mdmhierarchy2 instanceof MdmLevelHierarchy)
                                {
                                    MdmLevelHierarchy mdmlevelhierarchy1 = (MdmLevelHierarchy)mdmhierarchy2;
                                    Iterator iterator19 = mdmlevelhierarchy1.getHierarchyLevels().iterator();
                                    do
                                    {
                                        if(!iterator19.hasNext())
                                            break;
                                        MdmHierarchyLevel mdmhierarchylevel1 = (MdmHierarchyLevel)iterator19.next();
                                        if(ulmdo.equals(mdmhierarchylevel1.getDimensionLevel()))
                                        {
                                            addDimensionJoin(cubemap, mdmdimensionality, mdmhierarchylevel1, mdmhierarchylevel1.getHierarchyLevelMap(), levelColumn, joinsSupported);
                                        }
                                    } while(true);
                                }
                            } while(true);
                        }
                    } while(true);
                }
            } while(true);
            // Runs after the column joins, so a single explicit cube join condition from the
            // edited DO replaces any equality condition that addDimensionJoin set for this
            // dimensionality. Zero or several columns leave the generated conditions alone, and
            // text whose expression is not a Condition is ignored.
            UModelMapDO umodelmapdo3 = udmdo2.getCubeJoinMapDO();
            if(umodelmapdo3.getColumns().size() == 1)
            {
                Expression expression = getExpression(umodelmapdo3.getColumn());
                if(expression instanceof Condition)
                {
                    Condition condition = (Condition)expression;
                    if(condition != null && cubemap != null)
                    {
                        CubeDimensionalityMap cubedimensionalitymap2 = cubemap.findOrCreateCubeDimensionalityMap(mdmdimensionality);
                        cubedimensionalitymap2.setJoinCondition(condition);
                    }
                }
            }
        }

        // Drops cube maps that are left with neither measure maps nor dimensionality maps.
        Iterator iterator3 = mdmcube.getCubeMaps().iterator();
        do
        {
            if(!iterator3.hasNext())
                break;
            CubeMap cubemap1 = (CubeMap)iterator3.next();
            if(cubemap1.getMeasureMaps().size() == 0 && cubemap1.getDimensionalityMaps().size() == 0)
                mdmcube.removeCubeMap(cubemap1);
        } while(true);
        // The superclass update runs only after the metadata edits; the caches are then cleared so
        // the next getter calls rebuild from the changed cube.
        super.update(connection, dataobject);
        reset();
		return;
	}

	/**
	 * Points the dimensionality map for mdmdimensionality at the given column and mapped
	 * dimension. When joins are supported and a dimension map is given, it also sets an equality
	 * join between that map's key expression and the column. Repeated calls for the same
	 * dimensionality, as in update's hierarchy loops, go to the same found-or-created map, so the
	 * values from the last call remain.
	 */
	private void addDimensionJoin(CubeMap cubemap, MdmDimensionality mdmdimensionality, MdmDimension mdmdimension, DimensionMap dimensionmap, String column, boolean joinsSupported)
	{
		CubeDimensionalityMap cubedimensionalitymap = cubemap.findOrCreateCubeDimensionalityMap(mdmdimensionality);
		cubedimensionalitymap.setExpression(getExpression(column));
		cubedimensionalitymap.setMappedDimension(mdmdimension);
		if(joinsSupported && dimensionmap!=null)
		{
			String keyExpression = dimensionmap.getKeyExpression().toSyntax();
			// An empty key expression text, or a null condition built from it, leaves any existing
			// join condition untouched.
			if(keyExpression!=null && keyExpression.length()>0)
			{
				Condition condition = getEQCondition(keyExpression, column);
				if(condition!=null)
				{
					cubedimensionalitymap.setJoinCondition(condition);
				}
			}
		}
	}

	/**
	 * Reads from the argument, not from this object. It returns the source table of the first
	 * column-expression measure map, scanning measures in getMeasureDOs order and each measure's
	 * maps in cube map order, or "" when none qualifies.
	 */
	public String getFactTableNameFromMeasures(UCubeMapDO ucubemapdo)
	{
		String factTable = "";
		List list = ucubemapdo.getMeasureDOs();
		if(list.size() > 0)
		{
			boolean found = false;
			Iterator i = list.iterator();
			do
			{
				if(!i.hasNext())
				{
					break;
				}
				UMeasureMapDO ummapdo = (UMeasureMapDO)i.next();
				List list1 = ucubemapdo.getMeasureMaps(ummapdo);
				Iterator j = list1.iterator();
				do
				{
					if(!j.hasNext())
					{
						break;
					}
					UModelMapDO umodelmapdo = (UModelMapDO)j.next();
					if(umodelmapdo.isColumnExpression())
					{
						factTable = umodelmapdo.getSourceTableName();
						found = true;
						break;
					}
				} while(true);
				// found lets the outer loop stop too, because the break above leaves only the
				// inner loop.
				if(found)
				{
					break;
				}
			} while(true);
		}
		return factTable;
	}

	/**
	 * The copy shares the original's cached list objects, so both see the same measure and
	 * dimension DOs; reset on either one sets only that object's own fields to null.
	 */
	public Object clone()
	 throws CloneNotSupportedException
	{
		UCubeMapDO ucubemapdo = (UCubeMapDO)super.clone();
		ucubemapdo.m_measureDOs = m_measureDOs;
		ucubemapdo.m_dimensionDOs = m_dimensionDOs;
		return ucubemapdo;
	}

	/**
	 * Also clears nonColumnMap, so the flag reflects only the reads made since the last reset.
	 */
	public void reset()
	{
		m_measureDOs = null;
		m_dimensionDOs = null;
		nonColumnMap = false;
	}

	/**
	 * Removes measure maps with no expression and dimensionality maps with neither an expression
	 * nor a join condition, then removes any cube map left with no maps of either kind.
	 */
	public static void CleanMappings(MdmCube cube)
	{
		List list = cube.getCubeMaps();
		// iterate over copies so maps can be removed from the live lists
		List list0 = new ArrayList();
		list0.addAll(list);
		for(Iterator ith = list0.iterator(); ith.hasNext(); )
		{
			CubeMap cubemap = (CubeMap)ith.next();
			List listMs = cubemap.getMeasureMaps();
			List listMs1 = new ArrayList();
			listMs1.addAll(listMs);
			for(Iterator itjm = listMs1.iterator(); itjm.hasNext(); )
			{
				MeasureMap measuremap = (MeasureMap)itjm.next();
				if (measuremap.getExpression() == null)
					cubemap.removeMeasureMap(measuremap);
			}

			List listDM = cubemap.getDimensionalityMaps();
			List listDM1 = new ArrayList();
			listDM1.addAll(listDM);
			for(Iterator itdjm = listDM1.iterator(); itdjm.hasNext(); )
			{
				CubeDimensionalityMap dmap = (CubeDimensionalityMap)itdjm.next();
				if (dmap.getExpression() == null && dmap.getJoinCondition() == null)
					cubemap.removeDimensionalityMap(dmap);			  
			}

			if (cubemap.getMeasureMaps().size()==0 && cubemap.getDimensionalityMaps().size()==0)
				cube.removeCubeMap(cubemap);
		}
	}
}
