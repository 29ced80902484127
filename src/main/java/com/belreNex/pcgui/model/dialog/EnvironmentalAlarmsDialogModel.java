/*
 * Backs the environmental alarms table dialog. initFromView takes the table data from the view's
 * EnvironmentalAlarmsModel. Each per-row getter and setter looks up the alarm for the given
 * EnvAlmAid in the NE's environmental alarm set on every call. Setters change only that local
 * alarm object, and doPerformEdit pushes one row to the agent with updateAgent. performEdit itself
 * returns true without sending anything, so each edited row needs its own doPerformEdit call.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.NotificationCode;
import com.belreNex.mlenum.EnvAlmAid;
import com.belreNex.mlenum.EnvAlmType;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.config.EnvironmentalAlarmsModel;
import com.belreNex.pcgui.view.ConfigView;

public class EnvironmentalAlarmsDialogModel extends DialogModel {

    private EntityTableData tableData;

    public EnvironmentalAlarmsDialogModel() {
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // The view's model must be an EnvironmentalAlarmsModel or the cast throws.
        EnvironmentalAlarmsModel model = (EnvironmentalAlarmsModel) view.getModel();
        this.tableData = model.getEntityTableData();
    }

    public EntityTableData getEntityTableData() {
        return tableData;
    }

    @Override
    public boolean performEdit() {
        return true;
    }

    public boolean doPerformEdit(EnvAlmAid row) {
        // Sends the values stored by setAlarmType, setSeverity and setDescription for this row
        // only.
        ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(row).updateAgent();
        return true;
    }

    public EnvAlmType getAlarmType(EnvAlmAid row) {
        return ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(row).getAlarmType();
    }

    public Boolean getIsAssigned(EnvAlmAid row) {
        // Turns the primitive flag into the shared Boolean constants for table cells.
        return ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(row).isAssigned() ? Boolean.TRUE : Boolean.FALSE;
    }

    public NotificationCode getSeverity(EnvAlmAid row) {
        return ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(row).getNotificationCode();
    }

    public String getDescription(EnvAlmAid row) {
        return ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(row).getDescription();
    }

    public void setAlarmType(EnvAlmType type, EnvAlmAid row) {
        ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(row).setAlarmType(type);
    }

    public void setSeverity(NotificationCode code, EnvAlmAid row) {
        ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(row).setNotificationCode(code);
    }

    public void setDescription(String description, EnvAlmAid row) {
        ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(row).setDescription(description);
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }
}
