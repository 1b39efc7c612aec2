package oracle.olap.awm.dataobject;

import oracle.olap.awm.util.ResourceUtils;

/**
 * Helpers about kinds of data objects.
 */
public class DataObjectUtils {
    /**
     * The name the user sees for a kind of data object, e.g. "Dimension" for UDimensionDO.
     */
    public static String getObjectTypeDisplayName(Class type) {
        return ResourceUtils.getString("OBJECT_TYPE." + type.getSimpleName());
    }
}
