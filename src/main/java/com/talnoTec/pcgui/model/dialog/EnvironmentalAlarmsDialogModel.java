/*
 * Backs the dialog that edits environmental alarm inputs. Each getter and setter looks up the
 * alarm for the given EnvAlmAid in the node's environmental alarm set on every call. The setters
 * therefore change that alarm object directly, and doPerformEdit pushes it to the agent with
 * updateAgent. The table data is taken from the view's model at init.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.NotificationCode;
import com.talnoTec.mlenum.EnvAlmAid;
import com.talnoTec.mlenum.EnvAlmType;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.config.EnvironmentalAlarmsModel;
import com.talnoTec.pcgui.view.ConfigView;

public class EnvironmentalAlarmsDialogModel extends DialogModel {
	private EntityTableData tableData;
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// The cast needs the view's model to be an EnvironmentalAlarmsModel.
		tableData = ((EnvironmentalAlarmsModel)view.getModel()).getEntityTableData();
	}
	
	public EntityTableData getEntityTableData() {
		return this.tableData;
	}
	
	@Override
	public boolean performEdit() {
		return true;
	}
	
	public boolean doPerformEdit(EnvAlmAid aid) {
		( this.ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid) ).updateAgent();
	    return true;
	}
	
	public EnvAlmType getAlarmType(EnvAlmAid aid) {
		return (this.ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid)).getAlarmType();
	}
	
	public Boolean getIsAssigned(EnvAlmAid aid) {
		// Boxes the primitive result into the shared Boolean constants.
		return (this.ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid)).isAssigned() ? Boolean.TRUE: Boolean.FALSE;
	}
	
	public NotificationCode getSeverity(EnvAlmAid aid) {
		return (this.ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid)).getNotificationCode();
	}
	
	public String getDescription(EnvAlmAid aid) {
		return (this.ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid)).getDescription();
	}
	
	public BoolYN getNc(EnvAlmAid aid) {
		return (this.ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid)).getNc();
	}
	
	public void setAlarmType(EnvAlmType type, EnvAlmAid aid) {
		(this.ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid)).setAlarmType(type);
	}
	
	public void setSeverity(NotificationCode code, EnvAlmAid aid) {
		(this.ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid)).setNotificationCode(code);;
	}
	
	public void setDescription(String description, EnvAlmAid aid) {
		(this.ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid)).setDescription(description);;
	}
	
	public void setNc(BoolYN nc, EnvAlmAid aid) {
		(this.ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid)).setNc(nc);
	}
	
	@Override
	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
}
