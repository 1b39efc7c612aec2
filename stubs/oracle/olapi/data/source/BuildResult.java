// Stand-in for the vendor's OLAP Java API (oracle.olapi): result of a build.
package oracle.olapi.data.source;

/** Filled in by DataProvider.executeBuild with the id of the build's log rows. */
public class BuildResult
{
    private int buildID;

    public int getBuildID()
    {
        return buildID;
    }

    public void setBuildID(int buildID)
    {
        this.buildID = buildID;
    }
}
