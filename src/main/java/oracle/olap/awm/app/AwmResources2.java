/*
 * Empty list resource bundle: getContents returns a shared zero-length array, so it defines no
 * keys.
 */
package oracle.olap.awm.app;

import java.util.ListResourceBundle;

public class AwmResources2 extends ListResourceBundle {
    static final Object[][] contents = new Object[][]{};

    @Override
    public Object[][] getContents() {
        return contents;
    }
}
