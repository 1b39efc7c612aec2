/*
 * Edits one custom member of a dimension. It keeps the member expression in a local field and, on
 * create or update, writes it to the member and makes sure the member is assigned in the
 * dimension's DYNAMIC_CALCULATIONS calculation model. The owning dimension DO is reset on create
 * and delete so its cached view is rebuilt, and create also recompiles the dimension.
 */
package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.custommember.UCustomMemberPropertyViewer;
import oracle.olapi.metadata.mdm.MdmCustomMember;
import oracle.olapi.metadata.mdm.MdmDescriptionType;
import oracle.olapi.metadata.mdm.MdmDimensionCalculationModel;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.syntax.Expression;

public class UCustomMemberDO extends UModelDO implements Cloneable
{

	private UDimensionDO m_dimensionDO;
	private Expression m_expression = null;

	/**
	 * member may be null for a member not yet created; the expression then stays null until
	 * setExpression is called.
	 */
	public UCustomMemberDO(WorkspaceDO wdo, UDimensionDO dimensionDO, MdmCustomMember member)
		 throws CloneNotSupportedException
	{
		super(wdo,member);
		m_dimensionDO = dimensionDO;
		if(member != null)
		{
			m_expression = member.getMemberExpression();
		}
	}

	public MdmCustomMember getCustomMember()
	{
		return (MdmCustomMember)getMetadataObject();
	}

	public UDimensionDO getDimensionDO()
	{
		return m_dimensionDO;
	}

	public Expression getExpression()
	{
		return m_expression;
	}

	public void setExpression(Expression expression)
	{
		m_expression = expression;
	}

	public boolean isMapped()
	{
		return false;
	}

	/**
	 * Compares against the custom members currently on the owning dimension.
	 */
	public boolean isDuplicate()
	{
		return isDuplicate(m_dimensionDO.getDimension().getMdmCustomMembers());
	}

	public void create(Connection connection)
		 throws Exception
	{
		assert(m_dimensionDO != null);
		MdmPrimaryDimension dim = m_dimensionDO.getDimension();
		// All custom members of the dimension use this found-or-created model, and its
		// descriptions are rewritten on every create and update.
		MdmDimensionCalculationModel cmodel = dim.findOrCreateDimCalcModel("DYNAMIC_CALCULATIONS");
		cmodel.setDescription(MdmDescriptionType.getLongDescriptionDescriptionType(),"Dynamic Calculations");
		cmodel.setShortDescription("Dynamic Calculations");
		cmodel.setDescription("Dynamic Calculations");		
		MdmCustomMember member = dim.findOrCreateMdmCustomMember(getName());
		member.setMemberExpression(getExpression());
		// Adding only when no assignment has this member's name keeps repeated create or update
		// calls from assigning the member twice.
		if (cmodel.findAssignment(getName()) == null)
			cmodel.addCustomMember(member);
		setMetadataObject(member);

		// The dimension DO is reset before the superclass create, and the dimension is compiled
		// only after it.
		m_dimensionDO.reset();
		super.create(connection);
		m_dimensionDO.compileDimension();
	}

	public void delete(Connection connection)
		 throws SQLException
	{
		assert(m_dimensionDO != null);
		m_dimensionDO.getDimension().removeMdmCustomMember(getCustomMember());
		m_dimensionDO.reset();
		super.delete(connection);
	}

	public void update(Connection connection, DataObject dataobject)
		 throws Exception
	{
		MdmDimensionCalculationModel cmodel = m_dimensionDO.getDimension().findOrCreateDimCalcModel("DYNAMIC_CALCULATIONS");
		cmodel.setDescription(MdmDescriptionType.getLongDescriptionDescriptionType(),"Dynamic Calculations");
		cmodel.setShortDescription("Dynamic Calculations");
		cmodel.setDescription("Dynamic Calculations");		
		UCustomMemberDO cmdo = (UCustomMemberDO)dataobject;
		MdmCustomMember member = getCustomMember();
		// Takes the expression from the edited copy, so both this object and the metadata member
		// end up holding it.
		m_expression = cmdo.getExpression();
		member.setMemberExpression(cmdo.getExpression());
		if (cmodel.findAssignment(getName()) == null)
			cmodel.addCustomMember(member);
		super.update(connection,dataobject);
	}

	public PropertyViewer getPropertyViewer(int type)
	{
		return new UCustomMemberPropertyViewer(type);
	}
}
