package oracle.olap.awm.dataobject.dialog.olapi.dimension;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.UGeneralPanel;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;

/**
 * The General tab of a dimension; disabled in edit mode while the dimension's MV refresh is on.
 */
public class UDimensionGeneralPanel extends UGeneralPanel {
    public UDimensionGeneralPanel(PropertyViewer viewer) {
        super(viewer);
    }

    public void initialiseFieldsFast(DataObject dataObject) {
        super.initialiseFieldsFast(dataObject);
        if (isEdit())
            setEnabledAll(!((UDimensionDO) dataObject).isMVOn());
    }
}
