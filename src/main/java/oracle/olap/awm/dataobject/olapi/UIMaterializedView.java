package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.DataObject;

/**
 * The materialized view settings of a cube or a dimension.
 */
public interface UIMaterializedView {
    /**
     * The UCubeDO or UDimensionDO the settings belong to.
     */
    DataObject getUPrimaryDO();
}
