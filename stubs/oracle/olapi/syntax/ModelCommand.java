// Stand-in for the vendor's OLAP Java API (oracle.olapi): run a dimension calculation model in a solve.
package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmDimensionCalculationModel;

public class ModelCommand implements ConsistentSolveCommand
{
    private MdmDimensionCalculationModel model;

    public ModelCommand(MdmDimensionCalculationModel model)
    {
        this.model = model;
    }

    public MdmDimensionCalculationModel getModel()
    {
        return model;
    }
}
