package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandVerb;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.HslProperty;
import com.zalvaLix.metalight.logic.HSLCalibMode;
import com.zalvaLix.mlenum.HSLAid;
import com.zalvaLix.mlenum.PrimaryState;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

/**
 * A special progress class.
 * It also provides status about the HSL, and keeps the index of the HSL
 */
public class CalibrationProgress extends AgentProgressMonitor
{
	private static Map dbch_properties = new HashMap();
	private static Map rtrv_properties = new HashMap();

	/**
	 * Fields are bound by name through reflection; renaming sst, pst or progress makes class
	 * loading fail with InternalSoftwareException.
	 */
	static
	{
		try
		{
			associatePropertyToField(rtrv_properties, HslProperty.SST,"sst");
			associatePropertyToField(rtrv_properties, HslProperty.PST,"pst");
			AgentProgressMonitor.associatePropertyToField(rtrv_properties, HslProperty.CALIBPROG,"progress");

			// DBCHG reports only update sst and progress; pst is refreshed only through a
			// retrieve.
			associatePropertyToField(dbch_properties, HslProperty.REPT_SST,"sst");
			AgentProgressMonitor.associatePropertyToField(dbch_properties, HslProperty.CALIBPROG,"progress");
		} catch (NoSuchFieldException exc)
		{
			throw new InternalSoftwareException("One of the CalibrationProgress fields not found");
		}
	}

    /**
     * The HSL index of the calibrating HSL.
     */
    private int     hslIdx ;

	/**
	 * SST of the calibrating HSL
	 */
	private String  sst ;

	/**
	 * PST of the calibrating HSL
	 */
	private PrimaryState pst ;

    /**
     * Looks up the field on this class only, so inherited fields such as progress must go through
     * AgentProgressMonitor's version.
     */
    static void associatePropertyToField (Map map, Property prop, String fieldName) throws NoSuchFieldException
    {
        AccessibleObject ao = CalibrationProgress.class.getDeclaredField(fieldName);
        ao.setAccessible(true);
        map.put(prop,ao);
    }


    /**
     * Create a new Calibration Percentage.
     * @param hslIdx            the HSL Index of the calibrating HSL.
     * @param ne                the MetaLight
     */
	CalibrationProgress(int hslIdx,MetaLightNE ne)
	{
		super(HSLAid.HSL(hslIdx),ne);
        this.hslIdx = hslIdx;
	}

	public String getSST()
	{
		return sst;
	}


	void setSST(String sst)
	{
		// Null-aware comparison: entityChanged is set only when the value really differs, yet
		// manageEvents runs on every call.
		if ((this.sst == null && sst != null) ||
			(this.sst != null && sst == null) ||
			(this.sst != null && sst != null &&	 !this.sst.equals(sst)))
			entityChanged = true;
		this.sst = sst;
		manageEvents();
	}

	void setPercentDone(String percent)
	{
        // && binds tighter than ||, so this marks a change when either side is non-null and the
        // two differ.
        if (percent != null && !percent.equals(progress) ||
		    (progress != null && !progress.equals(percent)))
			entityChanged = true;

		progress = percent;
		manageEvents();
	}

    public boolean isHSLEnabled ()
    {
        // Assumes the entity under this HSL aid is an EnabledAgentEntity; any other type throws
        // ClassCastException.
        return ((EnabledAgentEntity)getMetaLightNE().getEntity(getAid())).isEnabled();
    }

	/**
	 * Calibration is never reported as failed.
	 */
	public boolean isFailed()
	{
		return false;
	}

	/**
	 * Whether the Calibration is currently executing.
	 */
	public boolean isInProgress()
	{
		return  HSLCalibMode.getCalibMode(getMetaLightNE().getHSL(hslIdx)) == HSLCalibMode.CALIBRATING;
	}

	protected AutonomousReport getReportType()
	{
		return AutonomousReport.HSL ;
	}

	protected MetaLightCommand getRefreshCommand()
	{
		return new MetaLightCommand(CommandVerb.RTRV,getAid());
	}


	public Map getProperties()
	{
		return rtrv_properties ;
	}


	protected Map getDBCHProperties()
	{
		return dbch_properties  ;
	}
}
