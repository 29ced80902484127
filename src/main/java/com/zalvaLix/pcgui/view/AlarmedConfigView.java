package com.zalvaLix.pcgui.view;

import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.comp.EntityAlarmsTable;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;

/**
 * AlarmedConfig view is a base class for configuration
 * screens that contain an alarm table.
 */


public class AlarmedConfigView extends ConfigView {
	public AlarmedConfigView(){}
	
	/**
	 * Create an alarmed view of a given type.
	 * The type specifies the type of entity that
	 * may be shown in this view.
	 * @param type A type of entity that will be used with this view.
	 */
	public AlarmedConfigView(ConfigViewTypeSpecifier type){
		super(type);
	}

	/**
	 * Access the alarms table component that is contained
	 * in the {@link AlarmedConfigView} object.
	 * @return The {@link EntityAlarmsTable} that may
	 * be used for showing alarms for the currently
	 * shown entity.
	 */
	protected EntityAlarmsTable getAlarmsTable(){
		return alarmsPanel.getAlaramsTable();
	}		
	
	protected AlarmsTablePanel getAlaramsPanel(){
		return alarmsPanel;
	}
	
	/**
	 * Alarm table and label panels.
	 * Alarms panel displays current equipment alarms.
	 */
	
	public AlarmsTablePanel		alarmsPanel 		= new AlarmsTablePanel();

	@Override
	public void refreshFromModel(){
		super.refreshFromModel();
		// The cast assumes every model given to an alarmed view is an AlarmedScreenModel.
		AlarmedScreenModel model = (AlarmedScreenModel) super.getModel();
		if(model!=null && model.getEntity()!=null){
			// A null maintenance flag is treated as not in maintenance, so the table is shown.
			alarmsPanel.setMaintenanceMode(model.getEntity().getMaintenance()!=null?model.getEntity().getMaintenance():false);			
		}
	}

}
