package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.NotificationCode;
import com.zalvaLix.mlenum.EnvAlmAid;
import com.zalvaLix.mlenum.EnvAlmType;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.config.EnvironmentalAlarmsModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * The EnvironmentalAlarmsDialogModel class.
 * This class contains the logic for the Environmental Alarms Params Config dialog, i.e.
 * provide access to the entities which are to be
 * updated according to user requested changes.
 *
 */
public class EnvironmentalAlarmsDialogModel extends DialogModel
{

    /** A handle to the table data.
     */
    private EntityTableData tableData;

    @Override
    public void initFromView(ConfigView view)
    {
        super.initFromView(view);
        // The view's model must be an EnvironmentalAlarmsModel, and the dialog shares that model's
        // table data.
        tableData = ((EnvironmentalAlarmsModel) view.getModel()).getEntityTableData();
    }

    /** get the entity table data.
     * @return the entity table data.
     */
    public EntityTableData getEntityTableData()
    {
        return tableData;
    }

    @Override
    public boolean performEdit()
    {
        // This always returns true; each alarm is pushed separately through doPerformEdit.
        return true;
    }

    /** update the agent with some environmental alarm parameter.
     * @param aid the Environmental alarm aid.
     * @return true
     */
    public boolean doPerformEdit(EnvAlmAid aid)
    {
        // The setters below only change the local alarm object; nothing reaches the agent until
        // this call runs for that aid.
        ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid).updateAgent();
        return true;
    }

    /** get the Environmental alarm type.
     * @param aid the Environmental alarm aid.
     * @return the Environmental alarm type.
     */
    public EnvAlmType getAlarmType(EnvAlmAid aid)
    {
        return ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid).getAlarmType();
    }

    /** get the Environmental alarm IsAssigned.
     * @param aid the Environmental alarm aid.
     * @return the Environmental alarm IsAssigned.
     */
    public Boolean getIsAssigned(EnvAlmAid aid)
    {
        // The primitive result is boxed into the shared Boolean constants.
        return (ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid).isAssigned() ? Boolean.TRUE : Boolean.FALSE);
    }

    /** get the trap notification code.
     * @param aid the Environmental alarm aid.
     * @return the trap notification code.
     */
    public NotificationCode getSeverity(EnvAlmAid aid)
    {
        return ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid).getNotificationCode();
    }

    /** get the trap description.
     * @param aid the Environmental alarm aid.
     * @return the trap description.
     */
    public String getDescription(EnvAlmAid aid)
    {
        return ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid).getDescription();
    }

    /** set a new environmental alarm type.
     * @param type the new Environmental alarm type.
     * @param aid the Environmental alarm aid.
     */
    public void setAlarmType(EnvAlmType type, EnvAlmAid aid)
    {
         // This changes the local alarm only; call doPerformEdit afterwards to apply it.
         ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid).setAlarmType(type);
    }

    /** set a new environmental alarm severity parameter.
     * @param code the Environmental alarm notification code.
     * @param aid the Environmental alarm aid.
     */
    public void setSeverity(NotificationCode code, EnvAlmAid aid)
    {
        ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid).setNotificationCode(code);
    }

    /** set a new environmental alarm description parameter.
     * @param desc the Environmental alarm description.
     * @param aid the Environmental alarm aid.
     */
    public void setDescription(String desc, EnvAlmAid aid)
    {
        ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid).setDescription(desc);
    }

    @Override
    public Object[] getTitleParams()
    {
        return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }
}
