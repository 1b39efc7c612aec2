package oracle.olap.awm.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.olap.awm.app.AwmResources;
import oracle.olap.awm.app.AwmResources2;

/**
 * Reads the program's texts from its resource bundles.
 */
public class ResourceUtils {
    private static final ResourceBundle[] BUNDLES = {new AwmResources(), new AwmResources2()};

    /**
     * Returns the text of the key with {0}, {1}... replaced by the arguments; the key itself
     * when no bundle holds it.
     */
    public static String getString(String key, String... args) {
        for (ResourceBundle bundle : BUNDLES) {
            if (bundle.containsKey(key))
                return MessageFormat.format(bundle.getString(key), (Object[]) args);
        }
        return key;
    }
}
