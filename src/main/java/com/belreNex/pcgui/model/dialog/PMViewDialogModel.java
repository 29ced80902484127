package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.belreNex.metalight.CfmMEP;
import com.belreNex.metalight.MonTypeParams;
import com.belreNex.metalight.PerformanceMonitoring;
import com.belreNex.mlenum.MonType;
import com.belreNex.mlenum.TimePer;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.PerformanceMonitoredView;

import java.util.Date;

/**
 * This class used to get/set and process the performance monitoring user
 * wishes according to the according wizard. After that it display the
 * performance information according to the changing user preferences.
 */
public class PMViewDialogModel extends DialogModel {
    /**
     * The flag parameter to be contains the current date or no. Default value
     * is false. If we click on the Current Date button, than we are changing the
     * value to true.
     */
    private boolean currentDate = false;

    /**
     * The parameter to set and then to get the date, which is selected using
     * the current wizard.
     */
    private Date date;

    /**
     * The parameter to set and then to get the monitoring type, which is
     * selected using the current wizard.
     */
    private MonType type;

    /**
     * The parameter to set and then to get the location, which is selected
     * using the current wizard.
     */
    private Location loc;

    /**
     * The parameter to set and then to get the direction, which is selected
     * using the current wizard.
     */
    private Direction dir;

    /**
     * The parameter to set and then to get the value, which is selected
     * using the current wizard.
     */
    private Integer value;

    /**
     * The parameter to set and then to get the valueType, which is selected
     * using the current wizard.
     */
    private String valueType;

    /**
     * The parameter to set and then to get the time period, which is selected
     * using the current wizard.
     */
    private TimePer timeper;

    /**
     * The default wizard parameters to be saved in each type of the PM.
     */

    public static final String TYPE = "MonitoringType";
    /**
     * These keys name the wizard parameters and must stay equal to the keys the wizard pages use
     * when they save and read values; renaming one silently breaks that lookup.
     */
    public static final String VALUE = "MonitoringValue";
    public static final String VALIDITY = "PMValidity";
    public static final String LOCATION = "Location";
    public static final String DIRECTION = "Direction";
    public static final String TIMEPERIOD = "TimePeriod";
    public static final String DATE = "Date";

    /**
     * The parameter to set and then to get the Virtual Table providing
     * performance informative data.
     */
    private EntityTableData tableData;

    /**
     * The parameter to set and then to get the performance monitoring, which
     * is selected using the current view.
     */
    private PerformanceMonitoring pm;

    /**
     * This function should cause some values to be set at this dialog's model
     * @return The flag if the data was successfully set or no.
     */
    @Override
    public boolean performEdit() {
        // Nothing is written back to the node here, so the dialog always reports success; the PM
        // view only reads data.
        return true;
    }

    /**
     * This function used to initialize the current dialog with the common
     * parameters of the performance monitoring entity.
     *
     * @param view View containing the general PM parameters
     */
    @Override
    public void initFromView(ConfigView view){
        super.initFromView(view);
        // The view must implement PerformanceMonitoredView, otherwise this cast throws
        // ClassCastException. Every other method that uses pm depends on this call having run
        // first.
        pm = ((PerformanceMonitoredView) view).getPerformanceMonitoring();
    }

    /**
     * This function used to initialize the current dialog with the common
     * parameters of the performance monitoring entity.
     *
     * @param dialog Dialog containing the general PM parameters
     */
    @Override
    public void initFromDialog(DialogContent dialog) {
        super.initFromDialog(dialog);
        // Same rule as for the view: the dialog must be a PerformanceMonitoredView, and pm is
        // replaced by the dialog's entity.
        pm = ((PerformanceMonitoredView) dialog).getPerformanceMonitoring();
    }

    /**
     * This function used to receive the PM information into the Virtual Table
     * according to provided values
     *
     * @return Virtual data array containing the performance monitoring data.
     */
    public EntityTableData getEntityTableData(){
        // The table object is created once and kept, so the component holding it sees new rows
        // without getting a new reference.
        if (tableData == null) {
            tableData = new EntityTableData();
        }
        // A null value is sent as 0, so an unset value and an explicit 0 give the same query. The
        // rows are fetched again on every call, using whatever the setters last stored; fields
        // that were never set are passed as null.
        tableData.setEntities(pm.getPMData(type, value == null ? 0 : value.intValue(), valueType, loc, dir, timeper, date, currentDate));
        return tableData;
    }

    /**
     * This function  allow us to set/change the direction parameter, which is
     * selected using the current wizard.
     *
     * @param dir The parameter to set direction, which is selected using the
     *            current wizard
     */
    public void setDirection(Direction dir) {
       this.dir = dir;
    }

    /**
     * This function  allow us to set/change the date parameter, which is
     * selected using the current wizard.
     *
     * @param date The parameter to set date, which is selected using the
     *            current wizard.
     */
    public void setDate(Date date) {
       this.date = date;
    }

    /**
     * This function  allow us to set the parameter to be contains the current
     * date or no, which is selected using the current wizard.
     *
     * @param currentDate The parameter to be containing the current date or no,
     *                    which is selected using the current wizard.
     */
    public void setCurrentDate(boolean currentDate) {
       this.currentDate = currentDate;
    }

    /**
     * This function  allow us to set/change the Location parameter, which is
     * selected using the current wizard.
     *
     * @param loc The parameter to set the location, which is selected using
     *            the current wizard
     */
    public void setLocation(Location loc) {
       this.loc = loc;
    }

    /**
     * This function  allow us to set/change the monitoring type parameter,
     * which is selected using the current wizard.
     *
     * @param type The parameter to set type, which is selected using the
     *            current wizard
     */
    public void setMonitorType(MonType type) {
       this.type = type;
    }

    /**
     * This function  allow us to set/change the time period parameter, which is
     * selected using the current wizard.
     *
     * @param timeper The parameter to set type, which is selected using the
     *            current wizard
     */
    public void setTimePeriod(TimePer timeper) {
        this.timeper = timeper;
    }

    /**
     * This function  allow us to set/change the value parameter, which is
     * selected using the current wizard.
     *
     * @param value The parameter to set type, which is selected using the
     *            current wizard
     */
    public void setValue(Integer value) {
       this.value = value;
    }

    /**
     * This function  allow us to set/change the valueType parameter, which is
     * selected using the current wizard.
     *
     * @param valueType The parameter to set type, which is selected using the
     *            current wizard
     */
    public void setValueType(String valueType) {
       this.valueType = valueType;
    }

    /**
     * This function  allow us to get the available monitoring types
     * @return Available monitoring types
     */
    public MonType[] getAvailableMonTypes(){
       // pm must already be set by initFromView or initFromDialog, otherwise this throws
       // NullPointerException.
       return pm.getAvailableMonTypes();
    }

    /**
     * This function used to get the valid monitoring params according to the
     * current node restrictions
     * @return Valid monitoring params
     */
    public MonTypeParams getValidParams(MonType monType) {
        return pm.getMonTypeValidParams(monType);
    }

    /**
     * This function returns the title parameters of the PM dialog.
     *
     * @return Title parameters array.
     */
    @Override
    public Object[] getTitleParams(){
        // The title takes the AID, the node configuration and the TID, in that order, and each
        // call goes through pm.
        return new Object[] {pm.getAid(), pm.getMetaLightNE().getSystemParams().getNodeConfig(), pm.getMetaLightNE().getTID()};
    }

    /**
     * This is true only when the monitored entity is a CfmMEP instance; a subclass also counts.
     */
    public boolean isCfmMEP(){
        return pm.getEntity() instanceof CfmMEP;
    }
}
