package com.talnoTec.pcgui.view;

import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.comp.EntityAlarmsTable;
import com.talnoTec.pcgui.model.AlarmedScreenModel;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class AlarmedConfigView extends ConfigView
{
	/**
	 * Each alarmed view builds its own alarms panel, and callers reach it through this public
	 * field or the getters.
	 */
	public AlarmsTablePanel alarmsPanel = new AlarmsTablePanel();

	/**
	 * Default Constructor: Creates a new AlarmedConfigView instance.
	 */
	public AlarmedConfigView()
	{
		super();
	}

	public AlarmedConfigView(ConfigViewTypeSpecifier newType)
	{
		super(newType);
	}

	public AlarmedConfigView(com.dalmetro.pcgui.ConfigViewTypeSpecifier newType)
	{
		super(newType);
	}

	/**
	 * Returns this view's Alarms Table.
	 * 
	 * @return this view's EntityAlarmsTable.
	 */
	protected EntityAlarmsTable getAlarmsTable()
	{
		return alarmsPanel.getAlaramsTable();
	}

	/**
	 * Returns the Alarms Panel of this view.
	 * 
	 * @return this view's AlarmsTablePanel.
	 */
	protected AlarmsTablePanel getAlaramsPanel()
	{
		return alarmsPanel;
	}

	/**
	 * Populates this panel's fields directly from its model.
	 */
	@Override
	public void refreshFromModel()
	{
		super.refreshFromModel();
		// The model must be an AlarmedScreenModel, or this cast throws ClassCastException. With no
		// model or no entity, the maintenance display is left as it is.
		AlarmedScreenModel model = (AlarmedScreenModel) super.getModel();
		if (model != null && model.getEntity() != null)
		{
			// A null maintenance flag counts as not in maintenance.
			alarmsPanel.setMaintenanceMode(model.getEntity().getMaintenance() != null
					? model.getEntity().getMaintenance().booleanValue()
					: false);
		}
	}

	/**
	 * Sets the Alarmed Model containing the alarmed data to display to the user.
	 * 
	 * @param arg
	 *            the new model.
	 */
	@Override
	public void setModelObject(ConfigScreenModel arg)
	{
		super.setModelObject(arg);
		// Keeps the inherited model field equal to the argument.
		model = arg;
	}
}
