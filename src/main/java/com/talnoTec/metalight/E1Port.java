/*
 * Models one E1 port of a network element, holding its format signal, line code and loopback type.
 * Edits to format and line code are queued through addSetCall, using field names looked up in a
 * static property map that is shared by all ports and filled on first use. Loopback operate and
 * release commands go straight to the element, and each is followed by a refresh. Refreshing also
 * updates performance monitoring, which is created on first use, when the product supports it.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IPort;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.OperateLoopBack;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.ReleaseLoopBack;
import com.talnoTec.formatter.properties.E1PortProperty;
import com.talnoTec.formatter.properties.LoopbackProperty;
import com.talnoTec.mlenum.E1FormatSignal;
import com.talnoTec.mlenum.E1LineCode;
import com.talnoTec.mlenum.EFacilityAid;
import com.talnoTec.mlenum.LpbkType;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class E1Port extends AlarmedAgentEntity implements IPort, DSFacility, PerformanceMonitoredEntity {
	/**
	 * Static, so every E1Port shares one map from property key to the name of the field it sets;
	 * getProperties builds it on first call.
	 */
	static Map<Property, String> properties;

	protected int portIndex;

	// properties
	protected E1FormatSignal ftm;
	protected E1LineCode lineCode;
	/**
	 * Null means no loopback is active; isLoopback and toString both test for null.
	 */
	protected LpbkType lpbkType;

	/**
	 * Created lazily by getPerformanceMonitoring, unlike the threshold object, which the
	 * constructor creates.
	 */
	private PerformanceMonitoring pm;
	private PerformanceMonitoringThreshold performanceMonitoringThreshold;

	/**
	 * Any NoSuchFieldException raised while building the map is turned into an unchecked
	 * InternalSoftwareException.
	 */
	private void initProperties() {
		properties = new HashMap<Property, String>();
		try {
			associateProperty(E1PortProperty.LPBKTYPE, "lpbkType");
			associateProperty(E1PortProperty.FMT, "ftm");
			associateProperty(E1PortProperty.LINECODE, "lineCode");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the E1Port fields not found");
		}
	}

	private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException {
		properties.put(prop, fieldName);
	}

	public E1Port(int portIndex, MetaLightNE ne) {
		super(EFacilityAid.E1(portIndex), ne);
		this.portIndex = portIndex;
		performanceMonitoringThreshold = new PerformanceMonitoringThreshold(this, ne);
	}

	public int getPortIndex() {
		return portIndex;
	}

	public boolean isLoopback() {
		return lpbkType != null;
	}

	public LpbkType getLoopbackType() {
		return lpbkType;
	}

	public E1FormatSignal getFTM() {
		return ftm;
	}

	public E1LineCode getLineCode() {
		return lineCode;
	}

	public void setFTM(E1FormatSignal ftm) {
		// The field name is read from the property map, which getProperties fills on first use.
		addSetCall(getProperties().get(E1PortProperty.FMT), ftm);
	}

	/**
	 * Like setFTM, this records a set call under the mapped field name instead of assigning
	 * lineCode directly.
	 */
	public void setLineCode(E1LineCode lineCode) {
		addSetCall(getProperties().get(E1PortProperty.LINECODE), lineCode);
	}

	/**
	 * activate loopback type
	 * 
	 * @param type
	 */

	public void activateLoopback(LpbkType type) {
		// The cast holds because the constructor passes an aid built by EFacilityAid.E1.
		MetaLightCommand cmd = new OperateLoopBack((EFacilityAid) getAid());
		cmd.setProperty(LoopbackProperty.LPBKTYPE, type);
		try {
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} finally {
			// Refreshing in finally re-reads the port state even when the command throws.
			refresh();
		}
	}

	/**
	 * release loopback
	 * 
	 */
	public void releaseLoopback() {
		MetaLightCommand cmd = new ReleaseLoopBack((EFacilityAid) getAid());
		try {
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} finally {
			refresh();
		}
	}

	@Override
	public Map<Property, String> getProperties() {
		if (properties == null)
			initProperties();
		return properties;
	}

	@Override
	public PerformanceMonitoring getPerformanceMonitoring() {
		if (pm == null) {
			pm = new PerformanceMonitoring(this, (MetaLightNE) ne);
		}
		return pm;
	}

	@Override
	public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
		return performanceMonitoringThreshold;
	}

	@Override
	public void refresh(boolean refreshAlarms) {
		super.refresh(refreshAlarms);
		// PM data is refreshed only when the product reports PM support; getPerformanceMonitoring
		// creates the object on first use.
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PM)) {
			getPerformanceMonitoring().refresh();
		}
	}

	@Override
	public String toString() {
		// A disabled port shows only its aid and DISABLED. Otherwise a null loopback prints as
		// NONE, and superclass alarm detail is added only when the alarm count is nonzero.
		return getAid()
				+ ": "
				+ (isDisabled() ? "DISABLED" : "  FTM='" + ftm + "' Line Code='" + lineCode + "' Loop Back='" + (lpbkType == null ? "NONE" : lpbkType.toString())
						+ "' Alarm Status='" + getAlarmStatus() + "'" + (getAlarmsCount() == 0 ? " No Alarms" : "\n" + super.toString()));
	}

	@Override
	public Class<String> getSSTClass() {
		return String.class;
	}

	@Override
	protected void doUpdateAgent() {
		// A null value means isEnabled was not touched in this transaction, so delete is true only
		// when it was explicitly set to false.
		Boolean enable_obj = (Boolean) getTransactionFieldValue("isEnabled");
		boolean delete = enable_obj != null && !enable_obj.booleanValue();

		// On a COMetaLightNE, an enabled connection with the same aid is disabled and pushed
		// first, and only then does the port update run.
		if (delete && getMetaLightNE() instanceof COMetaLightNE && ((COMetaLightNE) getMetaLightNE()).getConnection((EFacilityAid) getAid()).isEnabled()) {
			((COMetaLightNE) getMetaLightNE()).getConnection((EFacilityAid) getAid()).setEnabled(false);
			((COMetaLightNE) getMetaLightNE()).getConnection((EFacilityAid) getAid()).updateAgent();
		}
		super.doUpdateAgent();
	}
}
