// Stand-in for the vendor's OLAP Java API (oracle.olapi): a dimension or cube to build, with its commands.
package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmObject;

public class BuildItem
{
    private MdmObject buildObject;
    private BuildSpecification specification;

    public BuildItem(MdmObject buildObject, BuildSpecification specification)
    {
        this.buildObject = buildObject;
        this.specification = specification;
    }

    public MdmObject getBuildObject()
    {
        return buildObject;
    }

    public BuildSpecification getBuildSpecification()
    {
        return specification;
    }
}
