/*
 * Tracks HSL calibration progress for one HSL, mapping TL1 response and database-change properties
 * onto the sst, pst and progress fields by name. The two property maps are static and shared by
 * all instances; each is built lazily on first use. Setters flag a change only when a value really
 * differs and then call manageEvents. Whether calibration is running is read from the HSL's
 * calibration mode, not from the stored fields.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.HSLAid;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.HslProperty;
import com.belreNex.metalight.logic.HSLCalibMode;
import com.belreNex.mlenum.PrimaryState;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class CalibrationProgress extends AgentProgressMonitor {
    /**
     * Shared by every instance; holds only the report SST and calibration-progress mappings used
     * for database-change reports.
     */
    private static Map<Property, String> dbch_properties = null;
    /**
     * Shared by every instance; adds the PST mapping to what the database-change map holds, for
     * RTRV responses.
     */
    private static Map<Property, String> rtrv_properties = null;
    private int hslIdx;
    private String sst;
    private PrimaryState pst;
        
    // --------------------------------------------------------------------
    private void initDbchgProperties(){
        dbch_properties = new HashMap<Property, String>();
        try{
            // The field-name strings must match the real fields sst, pst and progress, since the
            // properties are applied by name.
            associatePropertyToField(dbch_properties, HslProperty.REPT_SST, "sst");
            AgentProgressMonitor.associatePropertyToField(dbch_properties, HslProperty.CALIBPROG, "progress");
        }catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the CalibrationProgress fields not found");
        }
    }
    
    // --------------------------------------------------------------------
    private void initProperties() {
        rtrv_properties = new HashMap<Property, String>();
        try{
            associatePropertyToField(rtrv_properties, HslProperty.SST_VER, "sst");
            associatePropertyToField(rtrv_properties, HslProperty.PST_VER, "pst");
            AgentProgressMonitor.associatePropertyToField(rtrv_properties, HslProperty.CALIBPROG, "progress");
        }catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the CalibrationProgress fields not found");
        }
    }

    // --------------------------------------------------------------------
    static void associatePropertyToField(final Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException{
        // Only stores the mapping; despite the declared exception, no field is looked up here.
        map.put(prop, fieldName);
     }
    
    // --------------------------------------------------------------------
    CalibrationProgress(int hslIdx, MetaLightNE ne) {
        // The monitor is keyed by the same HSL aid as its HSL entity, which isHSLEnabled relies on
        // when it casts that entity.
        super(HSLAid.HSL(hslIdx), ne);
        this.hslIdx = hslIdx;
    }
    
    public String getSST() {
        return sst;
    }

    void setSST(String sst) {
        // A change is flagged when exactly one value is null or both are non-null and differ;
        // manageEvents is then called whether or not anything changed.
        if (((this.sst == null) && (sst != null))
                || ((this.sst != null) && (sst == null))
                || ((this.sst != null) && (sst != null) && (!this.sst.equals(sst))))
            entityChanged = true;
        this.sst = sst;
        manageEvents();
    }

    void setPercentDone(String percent) {
        // Flags a change when the new or old value is non-null and the two differ; null to null
        // flags nothing.
        if ((percent != null) && (!percent.equals(progress))
            || ((progress != null) && !progress.equals(percent)))
            entityChanged = true;
        this.progress = percent;
        manageEvents();
    }

    public boolean isHSLEnabled() {
        return ((EnabledAgentEntity) getMetaLightNE().getEntity(getAid())).isEnabled();
    }

    @Override
    public boolean isFailed() {
        // Calibration progress never reports failure.
        return false;
    }

    @Override
    public boolean isInProgress() {
        // Progress is live only while the HSL's calibration mode is CALIBRATING; the sst and pst
        // fields play no part in this.
        HSLCalibMode mode = HSLCalibMode.getCalibMode(getMetaLightNE().getHSL(hslIdx));
        return mode == HSLCalibMode.CALIBRATING;
    }

    @Override
    protected AutonomousReport getReportType() {
        return AutonomousReport.HSL;
    }

    @Override
    protected MetaLightCommand getRefreshCommand() {
        // The refresh retrieves the HSL by its own aid.
        return new MetaLightCommand(CommandVerb.RTRV, getAid());
    }

     // --------------------------------------------------------------------------------------------------------------------------
    @Override
    public Map<Property, String> getProperties() {
        // initialize the properties the first time after "new"
        if (rtrv_properties == null) {
            // The check and initialisation are not synchronised, so the first calls from different
            // threads could each build the map.
            initProperties();
        }
        return rtrv_properties;
    }
    

    // --------------------------------------------------------------------------------------------------------------------------
    @Override
    protected Map<Property, String> getDBCHProperties() {
        // initialize the properties the first time after "new"
        if (dbch_properties == null) {
            initDbchgProperties();
        }
        return dbch_properties;
    }
    
}
