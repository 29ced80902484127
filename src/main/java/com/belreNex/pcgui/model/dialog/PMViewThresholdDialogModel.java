package com.belreNex.pcgui.model.dialog;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.TL1Error;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.Location;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.formatter.Property;
import com.belreNex.metalight.CfmMEP;
import com.belreNex.metalight.MonTypeParams;
import com.belreNex.metalight.PMThresholdData;
import com.belreNex.metalight.PerformanceMonitoredEntity;
import com.belreNex.metalight.PerformanceMonitoringThreshold;
import com.belreNex.mlenum.FilterKey;
import com.belreNex.mlenum.MonTypeThreshold;
import com.belreNex.mlenum.TimePer;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.PerformanceMonitoredThresholdView;

import java.util.ArrayList;

/**
 * This is the threshold counterpart of the PM view model. It either writes a single level to every
 * selected AID or lets each changed row in the table commit its own edit.
 */
public class PMViewThresholdDialogModel extends MultipleEntitiesDialogModel {

    /**
     * The default wizard parameters string to be saved in each type of the PMThreshold.
     */
    public static final String T_TYPE = "MonitoringThresholdType";
    public static final String T_LOCATION = "Location";
    public static final String T_DIRECTION = "Direction";
    public static final String T_TIMEPERIOD = "TimePeriod";
    public static final String T_THRESHOLD_LEVL = "ThresholdLevel";
    public static final String T_DATE = "Date";

    /**
     * The parameter to set and then to get the Virtual Table providing
     * performance information data.
     */
    private EntityTableData tableData;

    /**
     * The parameter to set and then to get the performance monitoring threshold, which
     * is selected using the current view.
     */
    private PerformanceMonitoringThreshold performanceMonitoringThreshold;

    private MonTypeThreshold type;

    private Location location;

    private TimePer timeper;

    private CAid[] aids;

    /**
     * This holds the last unfiltered result from getEntityTableData. filterEntities narrows this
     * array and does not fetch again, so filtering before the first fetch shows nothing.
     */
    PMThresholdData[] thresholdData;

    private long thresholdLevel;

    private boolean applyToAllRows;

    /**
     * This function used to initialize the current dialog with the common
     * parameters of the performance monitoring entity.
     *
     * @param view View containing the general PM parameters
     */
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);

        // The AIDs are copied once from the selected entities. performEdit reads aids[0] to choose
        // the CFM MEP path, so an empty selection fails there.
        aids = new CAid[entities.length];
        for (int i = aids.length; i-- > 0;) {
            aids[i] = entities[i].getAid();
        }
        // The view must be a PerformanceMonitoredThresholdView, otherwise the cast throws
        // ClassCastException.
        performanceMonitoringThreshold = ((PerformanceMonitoredThresholdView) view).getPerformanceMonitoringThreshold();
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
        performanceMonitoringThreshold = ((PerformanceMonitoredThresholdView) dialog).getPerformanceMonitoringThreshold();
    }

    /**
     * This function used to get the valid threshold monitoring params according
     * to the current node restrictions
     * @return Valid monitoring params
     */
    public MonTypeParams getValidParams(MonTypeThreshold monType) {
        return performanceMonitoringThreshold.getMonTypeValidParams(monType);
    }

    /**
     * This function used to receive the PM information into the Virtual Table
     * according to provided values
     *
     * @return Virtual data array containing the performance monitoring data.
     */
    public EntityTableData getEntityTableData(){
        if (tableData == null) {
            tableData = new EntityTableData();
        }
        // This replaces the unfiltered snapshot that filterEntities works from. aids stays null if
        // the model was set up only through initFromDialog.
        thresholdData = performanceMonitoringThreshold.getPMThresholdData(type, location, timeper, aids);
        tableData.setEntities(thresholdData);
        return tableData;
    }

    /**
     * This function should cause some values to be set at this dialog's model
     * @return The flag if the data was successfully set or no.
     */
    @Override
    public boolean performEdit() {
        // tableData must already exist, meaning getEntityTableData has been called, or this line
        // throws NullPointerException.
        int numberOfEntities = tableData.getEntityCount();
        int maxChanged = 0;
        // In apply-to-all mode the single thresholdLevel goes to every AID, and the per-row edits
        // in the table are ignored.
        if (isApplyToAllRows()) {
            boolean hasError = false;
            String error = "";
            Direction direction =  Direction.RCV;
            // The AID type of the first AID picks the direction for all AIDs. This assumes the
            // selection does not mix types.
            if (AIDType.CFM_MEP.equals(aids[0].getAIDType()))
            {
                direction = Direction.NA;
            }
            // Any period other than 15 minutes or one day, including null, writes the level to
            // both the 15-minute and the 1-day periods.
            if (!TimePer.MIN_15.equals(timeper) && !TimePer.DAY_1.equals(timeper)) {

                if (AIDType.CFM_MEP.equals(aids[0].getAIDType())) {
                    try {
                        // Every setThreshold call gets its own try block, so a failure in one does
                        // not stop the others. Only the last error that is shown reaches the
                        // dialog.
                        performanceMonitoringThreshold.setThreshold(aids, type, thresholdLevel, location,
                                Direction.NA, TimePer.MIN_15);
                    } catch (TL1ErrorException e) {
                        if (shouldShowError(e.getTL1Error())) {
                            hasError = true;
                            error = e.getTL1Error().getDescription();
                        }
                    }
                    try {
                        performanceMonitoringThreshold.setThreshold(aids, type, thresholdLevel, location,
                                Direction.NA, TimePer.DAY_1);
                    } catch (TL1ErrorException e) {
                        if (shouldShowError(e.getTL1Error())) {
                            hasError = true;
                            error = e.getTL1Error().getDescription();
                        }
                    }
                } else {
                    try {
                        // A null direction is passed for entities that are not CFM MEP in this
                        // branch.
                        performanceMonitoringThreshold.setThreshold(aids, type, thresholdLevel, location,
                                null, TimePer.MIN_15);
                    } catch (TL1ErrorException e) {
                        if (shouldShowError(e.getTL1Error())) {
                            hasError = true;
                            error = e.getTL1Error().getDescription();
                        }
                    }
                    try {
                        performanceMonitoringThreshold.setThreshold(aids, type, thresholdLevel, location,
                                null, TimePer.DAY_1);
                    } catch (TL1ErrorException e) {
                        if (shouldShowError(e.getTL1Error())) {
                            hasError = true;
                            error = e.getTL1Error().getDescription();
                        }
                    }
                }
            } else {
                try {
                    // For a specific period, the first write uses NA for CFM MEP and RCV
                    // otherwise. Entities that are not CFM MEP then also get a TRMT write below.
                    performanceMonitoringThreshold.setThreshold(aids, type, thresholdLevel, location,
                            direction, timeper);
                } catch (TL1ErrorException e) {
                    if (shouldShowError(e.getTL1Error())) {
                        hasError = true;
                        error = e.getTL1Error().getDescription();
                    }
                }
                if (!AIDType.CFM_MEP.equals(aids[0].getAIDType())) {
                    try {
                        performanceMonitoringThreshold.setThreshold(aids, type, thresholdLevel, location,
                                Direction.TRMT, timeper);
                    } catch (TL1ErrorException e) {
                        if (shouldShowError(e.getTL1Error())) {
                            hasError = true;
                            error = e.getTL1Error().getDescription();
                        }
                    }
                }
            }
            if (hasError) {
                // One dialog shows all the failures together, after every write has been tried.
                MessageDialog.showErrorDialog(error);
            }
        } else {
            // Two passes are needed. The first counts the changed rows so that each row's
            // performEdit receives its index and the total number changed, for example rows 0 to 4
            // with 2 changed.
            for(int i = 0; i < numberOfEntities; i++) {
                if(( (PMThresholdData)tableData.getEntityAt(i)).isThresholdChanged()) {
                    maxChanged++;
                }
            }
            for(int i = 0; i < numberOfEntities; i++) {
               ( (PMThresholdData)tableData.getEntityAt(i)).performEdit(i, maxChanged);
            }
        }
        // This always reports success, even when an error dialog was shown.
        return true;
    }

    /**
     * An IPNV error is never shown. For MERR, it is shown only if some line has a description that
     * does not contain IPNV, so a MERR made up only of IPNV lines, or with no descriptions at all,
     * stays hidden. Every other error is shown.
     */
    private boolean shouldShowError(TL1Error tl1Error) {
        if (ErrorCode.IPNV.equals(tl1Error.getErrorCode())){
            return false;
        } else if (ErrorCode.MERR.equals(tl1Error.getErrorCode())){
            CLine[] lines = tl1Error.getLines();
            boolean showmerr = false;
            for(CLine line: lines){
                Object obj = line.getPropertyValue(Property.ERR_DESC_VER);
                if (obj != null ) {
                    if (!obj.toString().contains(ErrorCode.IPNV.toString())) {
                        showmerr = true;
                    }
                }
            }
            return showmerr;
        }
        return true;
    }

    /**
     * This function returns the available Threshold Monitoring Types for the
     * entity.
     *
     * @return Available Monitoring Types.
     */
    public MonTypeThreshold[] getAvailableMonTypesThreshold(){
        return performanceMonitoringThreshold.getAvailableMonTypesThreshold();
    }

    /**
     * This function returns the AID of the performance monitored entity
     * @return The AID of the performance monitored entity
     */
    public CAid getAid() {
        return performanceMonitoringThreshold.getAid();
    }

    /**
     * This function  allow us to set/change the Location parameter, which is
     * selected using the current wizard.
     *
     * @param loc The parameter to set the location, which is selected using
     *            the current wizard
     */
    public void setLocation(Location loc) {
       location = loc;
    }

    /**
     * This function  allow us to set/change the monitoring type parameter,
     * which is selected using the current wizard.
     *
     * @param type The parameter to set type, which is selected using the
     *            current wizard
     */
    public void setMonitorThresholdType(MonTypeThreshold type) {
       this.type = type;
    }

    public MonTypeThreshold getMonitorThresholdType() {
        return type;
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

    public boolean isCfmMEP(){
        return   performanceMonitoringThreshold.getEntity() instanceof CfmMEP;
    }

    @Override
    public int filterEntities() {

        // If the period filter is missing, timeper is cleared. If the location or type filter is
        // missing, the previous value is kept.
        Object value = getFilter(FilterKey.PM_TIMEPERIOD);
        if (value != null && value instanceof TimePer) {
            timeper = (TimePer) value;
        } else {
            timeper = null;
        }

        value = getFilter(FilterKey.LOCATION);
        if (value != null && value instanceof Location) {
            location = (Location) value;
        }

        value = getFilter(FilterKey.PM_TYPE);
        if (value != null && value instanceof MonTypeThreshold) {
            type = (MonTypeThreshold) value;
        }

        if (thresholdData == null) {
            return 0;
        }
        ArrayList<PMThresholdData> tempData = new ArrayList<PMThresholdData>();
        for (int i=0; i<thresholdData.length; i++){
            PMThresholdData temp = thresholdData[i];
            boolean inFilter = true;

            if (type instanceof MonTypeThreshold) {
                // A row passes when its type equals the filter, or the filter is T_ALL, or the
                // row's type name begins with the filter's name and getMonTypeIndex for the filter
                // is not empty.
                if (!temp.getMonitoringThresholdType().equals(type) && !MonTypeThreshold.T_ALL.getValue().equals(type.getValue())) {
                    if (temp.getMonitoringThresholdType().toString().startsWith(type.toString())) {
                        if(!MonTypeThreshold.getMonTypeIndex(type).isEmpty()){
                            //exact values, continue
                        } else {
                            inFilter = false;
                            continue;
                        }
                    } else {
                        inFilter = false;
                        continue;
                    }
                }
            }
            // The period is checked before the location. With a null period every period matches,
            // and Location.ALL matches every location.
            if (timeper != null && timeper instanceof TimePer && !temp.getTimePeriod().equals(timeper)) {
                inFilter = false;
            } else if (location instanceof Location && !temp.getLocation().equals(location)
                    && !Location.ALL.getValue().equals(location.getValue())) {
                inFilter = false;
            } else if (inFilter) {
                tempData.add(temp);
            }
        }
        // When there is no table yet, only the count is returned and no rows are set.
        if(tableData != null) {
            PMThresholdData[] ret = new  PMThresholdData[tempData.size()];
            tableData.setEntities(tempData.toArray(ret));
        }

        return tempData.size();
    }

    @Override
    public Object[] getFilterObjects(FilterKey key) {
        if (FilterKey.PM_TYPE == key) {
            // The type choices come from the first selected entity, which must be a
            // PerformanceMonitoredEntity.
            return ((PerformanceMonitoredEntity)entities[0]).getPerformanceMonitoringThreshold().getAvailableMonTypesThreshold();
        }
        return new Object[0];
    }

    public boolean isApplyToAllRows() {
        return applyToAllRows;
    }

    public void setApplyToAllRows(boolean applyToAllRows) {
        this.applyToAllRows = applyToAllRows;
    }

    public Long getThresholdLevel() {
        // The field is a primitive long, so the getter never returns null and the setter throws
        // NullPointerException when given null.
        return thresholdLevel;
    }

    public void setThresholdLevel(Long thresholdLevel) {
        this.thresholdLevel = thresholdLevel;
    }
}
