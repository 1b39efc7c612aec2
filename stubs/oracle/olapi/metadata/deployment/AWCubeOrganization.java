// Stand-in for the vendor's OLAP Java API (oracle.olapi): analytic workspace storage of a cube.
package oracle.olapi.metadata.deployment;

import oracle.olapi.syntax.SymmetricCondition;

/** Precompute settings: a percent (cost based) or a level condition. */
public class AWCubeOrganization extends CubeOrganization
{
    private int precomputePercent;
    private int precomputePercentTop;
    private SymmetricCondition precomputeCondition;

    public int getPrecomputePercent()
    {
        return precomputePercent;
    }

    public void setPrecomputePercent(int percent)
    {
        precomputePercent = percent;
    }

    public int getPrecomputePercentTop()
    {
        return precomputePercentTop;
    }

    public void setPrecomputePercentTop(int percent)
    {
        precomputePercentTop = percent;
    }

    public SymmetricCondition getPrecomputeCondition()
    {
        return precomputeCondition;
    }

    public void setPrecomputeCondition(SymmetricCondition condition)
    {
        precomputeCondition = condition;
    }
}
