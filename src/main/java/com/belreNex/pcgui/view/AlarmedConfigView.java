/*
 * Adds an alarms table panel to ConfigView and, on each refresh, keeps its maintenance display in
 * step with the model's entity.
 */
package com.belreNex.pcgui.view;

import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.comp.EntityAlarmsTable;
import com.belreNex.pcgui.model.AlarmedScreenModel;
import com.belreNex.pcgui.model.ConfigScreenModel;

public class AlarmedConfigView extends ConfigView {
	
	public AlarmsTablePanel alarmsPanel = new AlarmsTablePanel();
	
	
	public AlarmedConfigView() {
	}

	public AlarmedConfigView(ConfigViewTypeSpecifier type) {
		super(type);
	}

	public AlarmedConfigView(com.dalmetro.pcgui.ConfigViewTypeSpecifier type) {
		super(type);
	}

	protected EntityAlarmsTable getAlarmsTable() {
		return alarmsPanel.getAlaramsTable();
	}
	
	protected AlarmsTablePanel getAlaramsPanel(){
		return alarmsPanel;
	}
	
	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		// The cast requires the bound model to be an AlarmedScreenModel; a null model passes the
		// cast and is skipped by the check below.
		AlarmedScreenModel model = ((AlarmedScreenModel) super.getModel());
		// A null maintenance flag counts as false, so the table stays shown.
		if (model!= null && model.getEntity() != null)
			alarmsPanel.setMaintenanceMode(model.getEntity().getMaintenance() != null ? model.getEntity().getMaintenance() : false);
	}
	
	
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		this.model = model;
	}


}
