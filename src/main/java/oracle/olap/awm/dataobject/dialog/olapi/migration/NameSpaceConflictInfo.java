package oracle.olap.awm.dataobject.dialog.olapi.migration;

/**
 * One 11g name conflict found by the NameSpaceChecker.
 */
public class NameSpaceConflictInfo {
    private String m_objectName;
    private String m_errorText;
    private String m_actionText;

    /** The type is not kept: nothing reads it. */
    public NameSpaceConflictInfo(String type, String objectName, String errorText, String actionText) {
        m_objectName = objectName;
        m_errorText = errorText;
        m_actionText = actionText;
    }

    public String getObjectName() {
        return m_objectName;
    }

    public String getErrorText() {
        return m_errorText;
    }

    public String getActionText() {
        return m_actionText;
    }
}
