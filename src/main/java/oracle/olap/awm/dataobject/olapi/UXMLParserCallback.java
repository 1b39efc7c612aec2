package oracle.olap.awm.dataobject.olapi;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.xml.XMLParserCallback;

/**
 * Collects the errors that a template import reports without stopping.
 */
public class UXMLParserCallback implements XMLParserCallback {
    private List<String> m_errors = new ArrayList<String>();

    public UXMLParserCallback(MdmMetadataProvider provider) {
    }

    public void handleError(String message) {
        m_errors.add(message);
    }

    public boolean hasErrors() {
        return !m_errors.isEmpty();
    }

    /**
     * The errors, one a line.
     */
    public String getErrorMessage() {
        return String.join("\n", m_errors);
    }
}
