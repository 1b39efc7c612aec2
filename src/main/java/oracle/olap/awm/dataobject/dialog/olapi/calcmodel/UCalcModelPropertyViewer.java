/*
 * Property viewer of a calculation model, with a fixed help ID. Its tabs are the shared General
 * tab followed by the model's edit panel, added in that order.
 */
package oracle.olap.awm.dataobject.dialog.olapi.calcmodel;

import oracle.olap.awm.dataobject.dialog.olapi.UGeneralPanel;
import oracle.olap.awm.dataobject.dialog.olapi.UModelPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Property viewer of a calculation model: the General tab and the model's assignments.
 */
public class UCalcModelPropertyViewer extends UModelPropertyViewer {
    public UCalcModelPropertyViewer(int type) {
        super(type, "awmmod_cs_prop_calcmodel");
        addPanel(ResourceUtils.getString("PROPERTY_VIEWER.MODELER.DIMENSION.GENERAL.TAB.NAME"), new UGeneralPanel(this));
        addPanel(ResourceUtils.getString("PROPERTY_VIEWER.CALC_MODEL.TAB"), new UCalcModelEditPanel(this));
    }
}
