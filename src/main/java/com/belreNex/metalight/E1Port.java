/*
 * Models one E1 port of a network element as an alarmed entity that also carries performance
 * monitoring and thresholds. Property keys map to field names in a static map that is built on
 * first use, and the FTM and line-code setters queue set calls under those names rather than
 * writing the fields. Loopback activation and release send a TL1 command and then refresh, so the
 * loopback state comes back from the device. Pushing an update that disables the port first
 * disables any linked connection on a CO element.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IPort;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.OperateLoopBack;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.ReleaseLoopBack;
import com.belreNex.formatter.properties.E1PortProperty;
import com.belreNex.formatter.properties.LoopbackProperty;
import com.belreNex.mlenum.E1FormatSignal;
import com.belreNex.mlenum.E1LineCode;
import com.belreNex.mlenum.EFacilityAid;
import com.belreNex.mlenum.LpbkType;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class E1Port extends AlarmedAgentEntity implements IPort, DSFacility,
		PerformanceMonitoredEntity {
	/**
	 * Shared by every E1Port instance and built once, on the first call to getProperties(); it
	 * maps each property key to the name of the field that receives its value.
	 */
	static Map<Property, String> properties;
	protected int portIndex;
	protected E1FormatSignal ftm;
	protected E1LineCode lineCode;
	/**
	 * A null value means no loopback is active; isLoopback() and toString() both rely on this.
	 */
	protected LpbkType lpbkType;
	private PerformanceMonitoring pm;
	private PerformanceMonitoringThreshold performanceMonitoringThreshold;

	private void initProperties() {
		properties = new HashMap<Property, String>();

		try {

			// The strings must match the declared field names, because set calls and property
			// application find fields by these names.
			associateProperty(E1PortProperty.LPBKTYPE, "lpbkType");
			associateProperty(E1PortProperty.FMT, "ftm");
			associateProperty(E1PortProperty.LINECODE, "lineCode");

		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException(
					"One of the E1Port fields not found");
		}
	}

	private static void associateProperty(Property prop, String fieldName)
			throws NoSuchFieldException {
		properties.put(prop, fieldName);
	}

	public E1Port(int portIndex, MetaLightNE ne) {
		// The access identifier is derived from the port index, so each index gives one facility
		// identifier on the element.
		super(EFacilityAid.E1(portIndex), ne);

		this.portIndex = portIndex;
		pm = new PerformanceMonitoring(this, ne);
		performanceMonitoringThreshold = new PerformanceMonitoringThreshold(
				this, ne);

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
		// The setters do not write the field directly. They queue a set call under the mapped
		// field name, which getProperties() builds on first use.
		addSetCall(getProperties().get(E1PortProperty.FMT), ftm);
	}

	public void setLineCode(E1LineCode lineCode) {
		addSetCall(getProperties().get(E1PortProperty.LINECODE), lineCode);
	}

	public void activateLoopback(LpbkType type) {
		MetaLightCommand cmd = new OperateLoopBack((EFacilityAid) getAid());
		cmd.setProperty(LoopbackProperty.LPBKTYPE, type);
		// The refresh sits in finally so the cached loopback state is re-read from the device
		// whether the command succeeds or throws.
		try {
			getMetaLightNE().getInterface().executeCommand(
					cmd.createTL1Command());
		} finally {
			refresh();
		}
	}

	public void releaseLoopback() {
		MetaLightCommand cmd = new ReleaseLoopBack((EFacilityAid) getAid());
		// As in activateLoopback, refreshing in finally re-reads the real loopback state even when
		// the release command fails.
		try {
			getMetaLightNE().getInterface().executeCommand(
					cmd.createTL1Command());
		} finally {
			refresh();
		}
	}

	/**
	 * Builds the shared map on the first call; later calls from any instance return the same map.
	 */
	public Map<Property, String> getProperties() {
		if (properties == null)
			initProperties();
		return properties;
	}

	public PerformanceMonitoring getPerformanceMonitoring() {
		return pm;
	}

	public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
		return performanceMonitoringThreshold;
	}

	public void refresh(boolean refreshAlarms) {
		super.refresh(refreshAlarms);

		// Performance counters are refreshed only when the element's product support reports PM;
		// otherwise only the inherited refresh runs.
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PM))
			getPerformanceMonitoring().refresh();
	}

	public String toString() {
		// A disabled port prints only its aid and DISABLED. An enabled port with zero alarms ends
		// with " No Alarms"; otherwise a newline and the superclass text, which lists the alarms,
		// are appended.
		return getAid()
				+ ": "
				+ (isDisabled() ? "DISABLED"
						: ("  FTM='"
								+ ftm
								+ "' Line Code='"
								+ lineCode
								+ "' Loop Back='"
								+ (lpbkType == null ? "NONE" : lpbkType
										.toString())
								+ "' Alarm Status='"
								+ getAlarmStatus()
								+ "'"
								+ (getAlarmsCount() == 0 ? " No Alarms" : "\n"
										+ super.toString())));
	}

	@Override
	public Class<String> getSSTClass() {
		return String.class;
	}

	@Override
	protected void doUpdateAgent() {
		// A null value means the enabled flag is not part of this transaction, so only an explicit
		// false counts as a delete.
		Boolean enable_obj = (Boolean) getTransactionFieldValue("isEnabled");
		boolean delete = (enable_obj != null && !enable_obj);

		// On a CO element the connection bound to this aid is disabled and pushed to the agent
		// before the port's own update at the call below. A connection that is already disabled is
		// left alone.
		if (delete && getMetaLightNE() instanceof COMetaLightNE && ((COMetaLightNE)getMetaLightNE()).getConnection((EFacilityAid)getAid()).isEnabled()) {
			((COMetaLightNE)getMetaLightNE()).getConnection((EFacilityAid)getAid()).setEnabled(false);
			((COMetaLightNE)getMetaLightNE()).getConnection((EFacilityAid)getAid()).updateAgent();
		}

		super.doUpdateAgent();
	}

}
