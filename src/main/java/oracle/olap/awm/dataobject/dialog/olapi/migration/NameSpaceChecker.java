/*
 * Detects name clashes that would block moving analytic workspace objects into the 11g model.
 * initialize uses the connection from the constructor to load the schema's table, view and synonym
 * names and its existing 11g dimensions, cubes, measure folders and build processes into fields.
 * The three checkAW methods then compare each candidate name against those cached lists, so
 * initialize must run before them. The two duplicate checks ignore the cached state and only look
 * for names repeated within and across the lists they are given. Every check returns a new list of
 * NameSpaceConflictInfo entries, which is empty when nothing clashes.
 */
package oracle.olap.awm.dataobject.dialog.olapi.migration;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.olap.awm.businessobject.MigrationBO;
import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;

/**
 * Used to encapsulate logic for checking 11g namespace conflicts
 *
 */
public class NameSpaceChecker {

    /**
     * Kept only so that initialize can query the schema; the check methods never touch the
     * database.
     */
    private Connection m_conn;
    /**
     * Relational object names of the schema, filled by initialize; matching against them uses
     * Vector.contains, so a name must equal an entry exactly, including case.
     */
    private Vector m_tables;
    private Vector m_views;
    private Vector m_synonyms;
    /**
     * Existing 11g object names of the schema, filled by initialize and read by the three checkAW
     * methods.
     */
    private List<String> m_all11gDimensions;
    private List<String> m_all11gCubes;
    private List<String> m_all11gMeasureFolders;
    private List<String> m_all11gBuildProcesses;
    
    /**
     * Constructor
     */
    public NameSpaceChecker(Connection conn) {
        // Nothing is loaded here; the lookup lists stay null until initialize is called with a
        // schema.
        m_conn = conn;

    }

    /**
     * initializes namespace checker
     */
    public void initialize(String schema) {

        // All seven lookups share one try block, so an SQLException stops the remaining lookups
        // and leaves those fields as they were before the call.
        try {
            // Tables, views and synonyms are fetched with the same schema and an empty third
            // argument, giving three separate lists that are checked in that order later.
            m_tables = SchemaBO.getTablesForSchema(m_conn, schema, "");
            m_views = SchemaBO.getViewsForSchema(m_conn, schema, "");
            m_synonyms = SchemaBO.getSynonymsForSchema(m_conn, schema, "");

            // The four 11g lists are what a new name may also collide with, besides relational
            // objects.
            m_all11gDimensions = MigrationBO.getAll11gDimensions(m_conn, schema);

            m_all11gCubes = MigrationBO.getAll11gCubes(m_conn, schema);

            m_all11gMeasureFolders = MigrationBO.getAll11gMeasureFolders(m_conn, schema);

            m_all11gBuildProcesses= MigrationBO.getAll11gBuildProcesses(m_conn, schema);


        } catch (SQLException e) {
            // The failure is reported to the user and also logged; it is not rethrown, so callers
            // cannot tell from the return that loading stopped early.
            MiscUtils.showError("SQL Exception Error occurred in NameSpaceChecker.initialize()", e);
            Logger.logDebug("NameSpaceChecker.initialize()", "SQL Exception: "+ e);
        }

    }

    /**
     * Used to verify there are no 11g namespace conflicts among given AW dimensions
     */
    public List<NameSpaceConflictInfo> checkAWDimensionsNameSpace(List<String> awDimensions)
    {

        // A fresh list per call; an empty input list yields an empty result.
        List<NameSpaceConflictInfo> conflicts = new ArrayList<NameSpaceConflictInfo>();

        // Each dimension name is checked on its own, so a name that appears twice in the input
        // produces its conflicts twice.
        Iterator<String> it = awDimensions.iterator();
        String dimensionName;

        while(it.hasNext())
        {
            dimensionName = it.next();

            // A table or view clash records one entry and skips every later test for this name, so
            // such a name never gets more than one conflict.
            if(m_tables.contains(dimensionName))
            {
                conflicts.add(new NameSpaceConflictInfo("DIMENSION",dimensionName,"Dimension "+dimensionName+" has a namespace conflict with table "+dimensionName,"Edit 11g dimension name to fix conflict."));
                //continue because only one conflict should be listed.
                continue;
            }
            if(m_views.contains(dimensionName))
            {
                conflicts.add(new NameSpaceConflictInfo("DIMENSION",dimensionName,"Dimension "+dimensionName+" has a namespace conflict with view "+dimensionName,"Edit 11g dimension name to fix conflict."));
                //continue because only one conflict should be listed.
                continue;
            }
            // Unlike tables and views, a synonym clash does not skip the 11g tests, so a name can
            // collect several entries; for example, a name that is both a synonym and an existing
            // 11g cube yields two conflicts.
            if(m_synonyms.contains(dimensionName))
            {
                conflicts.add(new NameSpaceConflictInfo("DIMENSION",dimensionName,"Dimension "+dimensionName+" has a namespace conflict with synonym "+dimensionName,"Edit 11g dimension name to fix conflict."));
            }

            // Each of the four 11g tests is independent, so a name found in several 11g lists gets
            // one entry per list.
            if(m_all11gDimensions.contains(dimensionName))
            {
                conflicts.add(new NameSpaceConflictInfo("DIMENSION",dimensionName,"Dimension "+dimensionName+" has a namespace conflict with 11g dimension "+dimensionName,"Edit 11g dimension name to fix conflict."));
            }
            if(m_all11gCubes.contains(dimensionName))
            {
                conflicts.add(new NameSpaceConflictInfo("DIMENSION",dimensionName,"Dimension "+dimensionName+" has a namespace conflict with 11g cube "+dimensionName,"Edit 11g dimension name to fix conflict."));
            }
            if(m_all11gMeasureFolders.contains(dimensionName))
            {
                conflicts.add(new NameSpaceConflictInfo("DIMENSION",dimensionName,"Dimension "+dimensionName+" has a namespace conflict with 11g measure folder "+dimensionName,"Edit 11g dimension name to fix conflict."));
            }
            if(m_all11gBuildProcesses.contains(dimensionName))
            {
                conflicts.add(new NameSpaceConflictInfo("DIMENSION",dimensionName,"Dimension "+dimensionName+" has a namespace conflict with 11g build process "+dimensionName,"Edit 11g dimension name to fix conflict."));
            }


        }

        return conflicts;
    }

    /**
     * Used to verify there are no 11g namespace conflicts among given AW cubes
     */
    public List<NameSpaceConflictInfo> checkAWCubesNameSpace(List<String> awCubes)
    {
        // Same rules as the dimension check, with CUBE as the object type and cube wording in the
        // messages.
        List<NameSpaceConflictInfo> conflicts = new ArrayList<NameSpaceConflictInfo>();

        Iterator<String> it = awCubes.iterator();
        String cubeName;

        while(it.hasNext())
        {
            cubeName = it.next();

            // A table or view match ends the checks for this cube name after one entry.
            if(m_tables.contains(cubeName))
            {
                conflicts.add(new NameSpaceConflictInfo("CUBE",cubeName,"Cube "+cubeName+" has a namespace conflict with table "+cubeName,"Edit 11g cube name to fix conflict."));
                //continue because only one conflict should be listed.
                continue;
            }
            if(m_views.contains(cubeName))
            {
                conflicts.add(new NameSpaceConflictInfo("CUBE",cubeName,"Cube "+cubeName+" has a namespace conflict with view "+cubeName,"Edit 11g cube name to fix conflict."));
                //continue because only one conflict should be listed.
                continue;
            }
            // A synonym match still lets the 11g tests run and add their own entries.
            if(m_synonyms.contains(cubeName))
            {
                conflicts.add(new NameSpaceConflictInfo("CUBE",cubeName,"Cube "+cubeName+" has a namespace conflict with synonym "+cubeName,"Edit 11g cube name to fix conflict."));
            }

            if(m_all11gDimensions.contains(cubeName))
            {
                conflicts.add(new NameSpaceConflictInfo("CUBE",cubeName,"Cube "+cubeName+" has a namespace conflict with 11g dimension "+cubeName,"Edit 11g cube name to fix conflict."));
            }
            if(m_all11gCubes.contains(cubeName))
            {
                conflicts.add(new NameSpaceConflictInfo("CUBE",cubeName,"Cube "+cubeName+" has a namespace conflict with 11g cube "+cubeName,"Edit 11g cube name to fix conflict."));
            }
            if(m_all11gMeasureFolders.contains(cubeName))
            {
                conflicts.add(new NameSpaceConflictInfo("CUBE",cubeName,"Cube "+cubeName+" has a namespace conflict with 11g measure folder "+cubeName,"Edit 11g cube name to fix conflict."));
            }
            if(m_all11gBuildProcesses.contains(cubeName))
            {
                conflicts.add(new NameSpaceConflictInfo("CUBE",cubeName,"Cube "+cubeName+" has a namespace conflict with 11g build process "+cubeName,"Edit 11g cube name to fix conflict."));
            }


        }

        return conflicts;
    }

    /**
     * Used to verify there are no 11g namespace conflicts among given AW measure folders
     */
    public List<NameSpaceConflictInfo> checkAWMeasureFolderNameSpace(List<String> awMeasureFolders)
    {
        // Same rules as the dimension and cube checks, with MEASURE FOLDER as the object type.
        List<NameSpaceConflictInfo> conflicts = new ArrayList<NameSpaceConflictInfo>();

        Iterator<String> it = awMeasureFolders.iterator();
        String folderName;

        while(it.hasNext())
        {
            folderName = it.next();

            // Only a table or view match stops further tests for this folder name.
            if(m_tables.contains(folderName))
            {
                conflicts.add(new NameSpaceConflictInfo("MEASURE FOLDER",folderName,"Measure Folder "+folderName+" has a namespace conflict with table "+folderName,"Edit 11g measure folder name to fix conflict."));
                //continue because only one conflict should be listed.
                continue;
            }
            if(m_views.contains(folderName))
            {
                conflicts.add(new NameSpaceConflictInfo("MEASURE FOLDER",folderName,"Measure Folder "+folderName+" has a namespace conflict with view "+folderName,"Edit 11g measure folder name to fix conflict."));
                //continue because only one conflict should be listed.
                continue;
            }
            if(m_synonyms.contains(folderName))
            {
                conflicts.add(new NameSpaceConflictInfo("MEASURE FOLDER",folderName,"Measure Folder "+folderName+" has a namespace conflict with synonym "+folderName,"Edit 11g measure folder name to fix conflict."));
            }

            if(m_all11gDimensions.contains(folderName))
            {
                conflicts.add(new NameSpaceConflictInfo("MEASURE FOLDER",folderName,"Measure Folder "+folderName+" has a namespace conflict with 11g dimension "+folderName,"Edit 11g measure folder name to fix conflict."));
            }
            if(m_all11gCubes.contains(folderName))
            {
                conflicts.add(new NameSpaceConflictInfo("MEASURE FOLDER",folderName,"Measure Folder "+folderName+" has a namespace conflict with 11g cube "+folderName,"Edit 11g measure folder name to fix conflict."));
            }
            if(m_all11gMeasureFolders.contains(folderName))
            {
                conflicts.add(new NameSpaceConflictInfo("MEASURE FOLDER",folderName,"Measure Folder "+folderName+" has a namespace conflict with 11g measure folder "+folderName,"Edit 11g measure folder name to fix conflict."));
            }
            if(m_all11gBuildProcesses.contains(folderName))
            {
                conflicts.add(new NameSpaceConflictInfo("MEASURE FOLDER",folderName,"Measure Folder "+folderName+" has a namespace conflict with 11g build process "+folderName,"Edit 11g measure folder name to fix conflict."));
            }


        }

        return conflicts;
    }

    /**
     * Used to verify there are no 11g namespace conflicts among all required 11g dimension
     * subentities (hierarchies, levels and attributes).  This can occur when an 11g dimension
     * has more than one 11g hierarchy, and more than one 11g dimension has an 11g hierarchy with
     * the same name, for example
     */
    public List<NameSpaceConflictInfo> checkSubDimensionNameSpace(List<String> hierarchyNames, List<String> levelAttributeNames,List<String> levelBasedhierarchyNames)
    {
        // Uses no cached schema data, so it can be called without initialize having run.
        List<NameSpaceConflictInfo> conflicts = new ArrayList<NameSpaceConflictInfo>();

        // namesHandled holds every name seen so far across all three input lists, so a clash
        // counts whether it lies within one list or between lists.
        List<String> namesHandled = new ArrayList<String>();
        // duplicateNames records each repeated name once, in the order its first repeat was met.
        List<String> duplicateNames = new ArrayList<String>();

        //hierarchy names
        Iterator<String> it = hierarchyNames.iterator();
        String hName = null;

        while(it.hasNext())
        {
            hName = it.next();

            // On the second sighting a name becomes a duplicate; later sightings are ignored
            // because it is already listed. For example, hierarchy names H1, H1 and level names
            // H1, L1 give the single duplicate H1.
            if(namesHandled.contains(hName))
            {
                if(!duplicateNames.contains(hName))
                    duplicateNames.add(hName);
            }else{
                namesHandled.add(hName);
            }
        }

        //level and attribute names
        it = levelAttributeNames.iterator();
        String leName = null;

        while(it.hasNext())
        {
            leName = it.next();

            // Level and attribute names are compared against the hierarchy names already collected
            // and against each other.
            if(namesHandled.contains(leName))
            {
                if(!duplicateNames.contains(leName))
                    duplicateNames.add(leName);
            }else{
                namesHandled.add(leName);
            }
        }

        // Concat Hierarchy name
        it = levelBasedhierarchyNames.iterator();
        String lhName = null;

        while(it.hasNext())
        {
            lhName = it.next();

            // Level-based hierarchy names are compared against everything collected from the two
            // earlier lists.
            if(namesHandled.contains(lhName))
            {
                if(!duplicateNames.contains(lhName))
                    duplicateNames.add(lhName);
            }else{
                namesHandled.add(lhName);
            }
        }

        // One conflict per distinct repeated name, however many times that name occurred.
        it = duplicateNames.iterator();
        while(it.hasNext())
        {
            String dName = it.next();

            // The entry does not say which lists the repeats came from, only that the name is not
            // unique.
            conflicts.add(new NameSpaceConflictInfo("Object",dName,"There is another 11g hierarchy, level or attribute with this name.","Make sure hierarchy, level and attributes are unique by editting the 11g model name."));
        }

        return conflicts;
    }

    /**
     * Used to verify there are no 11g namespace conflicts among all required 11g dimensions, cubes
     * and measure folders.
     */
    public List<NameSpaceConflictInfo> check11gNamesForDuplicates(List<String> dimensionNames, List<String> cubeNames,List<String> measureFolderNames)
    {
        // Like checkSubDimensionNameSpace, this relies only on its arguments, not on the lists
        // loaded by initialize.
        List<NameSpaceConflictInfo> conflicts = new ArrayList<NameSpaceConflictInfo>();


        // Dimension, cube and measure folder names share this pool, so a cube named like a
        // dimension counts as a duplicate.
        List<String> namesHandled = new ArrayList<String>();
        List<String> duplicateNames = new ArrayList<String>();

        //dimension names
        Iterator<String> it = dimensionNames.iterator();
        String tmpName = null;

        while(it.hasNext())
        {
            tmpName = it.next();

            // A name is flagged on its second appearance; with dimensions D1 and cubes D1, D1, it
            // is flagged once and produces one conflict.
            if(namesHandled.contains(tmpName))
            {
                if(!duplicateNames.contains(tmpName))
                    duplicateNames.add(tmpName);
            }else{
                namesHandled.add(tmpName);
            }
        }

        //cube names
        it = cubeNames.iterator();
        tmpName = null;

        while(it.hasNext())
        {
            tmpName = it.next();

            if(namesHandled.contains(tmpName))
            {
                if(!duplicateNames.contains(tmpName))
                    duplicateNames.add(tmpName);
            }else{
                namesHandled.add(tmpName);
            }
        }

        //measures folder names
        it = measureFolderNames.iterator();
        tmpName = null;

        while(it.hasNext())
        {
            tmpName = it.next();

            // Measure folder names are checked against all dimension and cube names collected
            // before them.
            if(namesHandled.contains(tmpName))
            {
                if(!duplicateNames.contains(tmpName))
                    duplicateNames.add(tmpName);
            }else{
                namesHandled.add(tmpName);
            }
        }

        // Conflicts follow the order in which names were first found repeated.
        it = duplicateNames.iterator();
        while(it.hasNext())
        {
            String dName = it.next();

            // Each repeated name is reported with the generic type Object and a message naming all
            // three kinds.
            conflicts.add(new NameSpaceConflictInfo("Object",dName,"There is another 11g dimension, cube or measure folder with this name.","Make sure that dimension, cube and measure folder names are unique by editting the 11g model name."));
        }


        return conflicts;
    }
}
