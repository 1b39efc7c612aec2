package oracle.olap.awm.dataobject.dialog.query;

import java.awt.Component;
import java.awt.GridLayout;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.query.LeafDO;
import oracle.olap.awm.querydialog.QueryDialog;

/**
* The panel for leaf nodes.
*
*/
public class GeneralPanel
  extends PropertyPanel
{
  /**
   * Passes the tab's resource key to the superclass, then installs the one-cell layout that the
   * query panel later fills.
   */
  public GeneralPanel(PropertyViewer viewer)
  {
    super(viewer, "prop_dialog_dimension_basic_tab");
    jbInit();
  }


    public void initialiseFieldsFast(DataObject dataobject)
    {
    }

  /*
    * Initialise all input fields that require a connection.
    *
    * @param dataobject the object to initialise from
    * @exception SQLException if a database access error occurs
    */
    public void initialiseFieldsSlow(Connection conn, DataObject dataobject) throws SQLException
    {
      List<String> sqlArgs = new ArrayList<String>();
      // getSQLToRun fills sqlArgs as it builds the statement. The values are copied into an array
      // because QueryDialog.GetPanel takes String[].
      String sqlToRun   = ((LeafDO) dataobject).getSQLToRun(sqlArgs);
      String[] args = new String[sqlArgs.size()];
      for (int i=0; i<args.length; i++)
        args[i] = sqlArgs.get(i);
      String errorMessage = ((LeafDO) dataobject).getErrorMessage();

      // The query panel needs a live connection, so it is built here rather than in
      // initialiseFieldsFast.
      Component queryPanel = QueryDialog.GetPanel(conn, AwmFrame.getInstance(), true,
                                         true, sqlToRun, args, errorMessage );
      for ( int i = 0; i < getComponentCount(); i++)
        remove( getComponent(i));
      // The 1x1 grid set in jbInit sizes the query panel to the whole tab.
      add( queryPanel );
    }

  /**
  * Validate the user input.
  *
  * @return the validation error or null if the form is valid.
  */
  public ValidationError validateFields(DataObject dataobject)
  {
    String msg         = null;
    Component field    = null;
    ValidationError ve = null;
    if (msg != null)
      ve = new ValidationError( msg, null, this, field, null);
    return ve;
  }

  public void populateDataObject(DataObject dataobject)
  { }


  public void enableFields()
  {
    boolean isCreate  = isCreate();
  }


  public void registerFieldListeners()
  {
  }


  /*
  * Initialise the form.
  */
  private void jbInit()
  {
    // One row and one column, so whichever single child is added fills the panel.
    setLayout(new GridLayout(1,1));
  }
}
