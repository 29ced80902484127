/*
 * Holds the calibration state of one HSL: its secondary state string, its primary state and the
 * percent-done text. Two static maps shared by every instance tie TL1 properties to field names,
 * one for retrieval responses and one for DBCHG reports, and each is built on its first request.
 * COMetaLightNE.refreshHslProgress applies each RTRV-HSL response line to this object through
 * getProperties(). The setters mark entityChanged only when a value really differs, then always
 * call manageEvents.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.HSLAid;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.HSLProperty;
import com.talnoTec.metalight.logic.HSLCalibMode;
import com.talnoTec.mlenum.PrimaryState;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the current progress of HSL calibration
 * Per HSL it has:
 * - SST of the HSL
 * - PST of the HSL
 * - progress - String, shows percents until completion of calibration
 * - hslIdx - int, index of HSL
 */

public class CalibrationProgress extends AgentProgressMonitor {
	private int hslIdx;
	private String sst;
	private PrimaryState pst;
	
	@SuppressWarnings("unused")
	private static Map<Property,String> dbch_properties;
	private void initDbchgProperties() {
		dbch_properties = new HashMap<Property,String> ();
		try {
			associatePropertyToField(dbch_properties, HSLProperty.REPT_SST, "sst");
			AgentProgressMonitor.associatePropertyToField(dbch_properties, HSLProperty.CALIBPROG, "progress");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the CalibrationProgress fields not found");
		}
	}
	
	private static Map<Property,String> rtrv_properties;
	private void initProperties() {
		rtrv_properties = new HashMap<Property,String> ();
		try {
			associatePropertyToField(rtrv_properties, HSLProperty.SST_VER, "sst");
			associatePropertyToField(rtrv_properties, HSLProperty.PST_VER, "pst");
			AgentProgressMonitor.associatePropertyToField(rtrv_properties, HSLProperty.CALIBPROG, "progress");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the CalibrationProgress fields not found");
		}
	}
	
	/**
	 * Stores the pair in the map, replacing any earlier field name for the same property.
	 */
	static void associatePropertyToField(Map<Property,String> map, Property prop, String fieldName) throws NoSuchFieldException {
		map.put(prop,fieldName);
	}
	
	CalibrationProgress(int hslIdx, MetaLightNE ne) {
		super(HSLAid.HSL(hslIdx), ne);
		this.hslIdx = hslIdx;
	}

	public String getSST() {
		return sst;
	}

	/**
	 * A change is flagged for null to value, value to null, or two different strings; "IS"
	 * followed by "IS" leaves the flag alone.
	 */
	void setSST(String sst) {
		if ((this.sst == null && sst != null) ||
				(this.sst != null && sst == null) ||
				(this.sst != null && sst != null && !this.sst.equals(sst))) {
			entityChanged = true;
		}		
		this.sst = sst;
		manageEvents();
	}

	/**
	 * For example, "40" then "55" flags a change, and null then null does not.
	 */
	void setPercentDone(String percent) {
		if ((percent != null && !percent.equals(progress)) ||
				(progress != null && !progress.equals(percent))) {
			entityChanged = true;
		}		
		progress = percent;
		manageEvents();
	}

	/**
	 * Reads the enabled flag of the HSL entity registered under this monitor's aid.
	 */
	public boolean isHSLEnabled() {
		return ((EnabledAgentEntity)getMetaLightNE().
				getEntity(getAid())).isEnabled();
	}
	
	@Override
	public boolean isFailed() {
		return false;
	}

	@Override
	public boolean isInProgress() {
		// Asks the calibration logic for the mode of the HSL at hslIdx, so the answer follows that
		// entity's current state.
		return (HSLCalibMode.getCalibMode(getMetaLightNE().getHSL(hslIdx)) ==
				HSLCalibMode.CALIBRATING);
	}

	@Override
	protected AutonomousReport getReportType() {
		return AutonomousReport.HSL;
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		// Retrieves only this HSL, addressed by its own aid.
		return new MetaLightCommand(CommandVerb.RTRV, getAid());
	}

	@Override
	public Map<Property, String> getProperties() {
		// The map is built on the first call and then reused by every instance.
		if (rtrv_properties == null) {
			initProperties();
		}
		return rtrv_properties;
	}
	
	@Override
	protected Map<Property, String> getDBCHProperties() {
		if (dbch_properties == null) {
			initDbchgProperties();
		}
		return dbch_properties;
	}
}
