package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IPort;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.OperateLoopBack;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.ReleaseLoopBack;
import com.talnoTec.formatter.properties.LoopbackProperty;
import com.talnoTec.formatter.properties.T3PortProperty;
import com.talnoTec.mlenum.DS3FormatSignal;
import com.talnoTec.mlenum.DS3LBO;
import com.talnoTec.mlenum.DS3LineCode;
import com.talnoTec.mlenum.DS3Type;
import com.talnoTec.mlenum.DSFacilityAid;
import com.talnoTec.mlenum.LpbkType;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

/**
 * DS3 port in the MetaLight Network Element.
 */

public class T3Port extends AlarmedAgentEntity implements

	IPort, // it is a port
	DSFacility,
	PerformanceMonitoredEntity, // proxy for the pm object
	AutonomousClient // for alarm autonomous messages
{
	/**
	 * Map from each T3 property to the name of the field holding its value, shared by all T3Port
	 * instances and filled lazily by getProperties().
	 */
	protected static HashMap<Property, String> properties;

	private void initProperties() {
		// A fresh map replaces any earlier one, so every instance that calls this rebuilds the
		// same shared table.
		properties = new HashMap<Property, String>();

		try {
			// loop back parameters
			associateProperty(T3PortProperty.LPBKTYPE, "lpbkType"); //$NON-NLS-1$

			// T3 parameters
			associateProperty(T3PortProperty.FMT, "ftm"); //$NON-NLS-1$
			associateProperty(T3PortProperty.LINECODE, "lineCode"); //$NON-NLS-1$
			associateProperty(T3PortProperty.LBOSET, "lbo"); //$NON-NLS-1$
			associateProperty(T3PortProperty.ATMSCRAMBLER, "ATMScrambler"); //$NON-NLS-1$
			associateProperty(T3PortProperty.ATMHECCOSET, "ATMHECCOSet"); //$NON-NLS-1$
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException(
					"One of the T3Port fields not found"); //$NON-NLS-1$
		}
	}

	/**
	 * Only records the name; the field's existence is not checked here even though the method
	 * declares NoSuchFieldException.
	 */
	private static void associateProperty(Property prop, String fieldName)
			throws NoSuchFieldException {
		properties.put(prop, fieldName);
	}

	private PerformanceMonitoring pm;
	private int portIndex;

	// used by TL1 queries
	private com.talnoTec.mlenum.DS3FormatSignal ftm;

	private com.talnoTec.mlenum.DS3LineCode lineCode;

	private com.talnoTec.mlenum.DS3LBO lbo;

	private com.talnoTec.mlenum.LpbkType lpbkType;

	private com.dalmetro.mlenum.BoolYN ATMScrambler;

	private com.dalmetro.mlenum.BoolYN ATMHECCOSet;

	/**
	 * interface implementation to decide if a given TL1Autonomous is for the
	 * local class.
	 * 
	 * @param message
	 *            new TL1Autonomous message received
	 * @return true if this object needs the message else false
	 */
	@Override
	public boolean accept(TL1Autonomous message) {

		// Only DS3 event reports from this NE's TID are taken; other reports and other NEs are
		// left to other clients.
		return message.getSid().equals(getMetaLightNE().getTID())
				&& ((message).getReport() == AutonomousReport.EVT_T3);
	}

	/**
	 * interface implementation to get a new TL1Autonomous.
	 * 
	 * @param message
	 *            new TL1Autonomous message received
	 */
	@Override
	public void notifyNewAutonomous(TL1Autonomous message) {
		// Any accepted DS3 event triggers a full alarm refresh, so the message content itself is
		// never read.
		refreshAlarms();
	}

	/**
	 * Create an instance of T3Port.
	 * 
	 * @param portIndex
	 *            DS3 port index
	 * @param ne
	 *            Network Element this port belongs to
	 */
	public T3Port(int portIndex, MetaLightNE ne) {
		super(DSFacilityAid.T3(portIndex), ne);
		this.portIndex = portIndex;
		pm = new PerformanceMonitoring(this, ne);
		// Registration with the dispatcher keeps this port reachable after use; destroy() must run
		// to remove it.
		ne.getInterface().getAutonomousDispatcher().addClient(this);
	}

	@Override
	public void destroy() {
		// Each link is checked for null, so destroy stays usable on a partly built or already
		// detached NE.
		if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null
				&& getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
			getMetaLightNE().getInterface().getAutonomousDispatcher()
					.deleteClient(this);
		super.destroy();
	}

	/**
	 * Get DS3 Port index.
	 * 
	 * @return DS3 port index
	 */
	public int getPortIndex() {
		return portIndex;
	}

	/**
	 * Check if Loop back property is enabled.
	 * 
	 * @see #getLoopbackType
	 * @return true if loop back is defined
	 */
	public boolean isLoopback() {
		return lpbkType != null;
	}

	/**
	 * Get current loop back type.
	 * 
	 * @return current type (if no type defined null is returned)
	 * @see #activateLoopback
	 * @see #releaseLoopback
	 */
	public com.talnoTec.mlenum.LpbkType getLoopbackType() {
		return lpbkType;
	}

	/**
	 * Get current format signal.
	 * 
	 * @return current format signal
	 */
	public com.talnoTec.mlenum.DS3FormatSignal getFTM() {
		return ftm;
	}

	/**
	 * Get current line build out.
	 * 
	 * @return current line build out
	 */
	public com.talnoTec.mlenum.DS3LBO getLBOSet() {
		return lbo;
	}

	/**
	 * Get current line code.
	 * 
	 * @return current line code
	 */
	public com.talnoTec.mlenum.DS3LineCode getLineCode() {
		return lineCode;
	}
	
	public T1Channel getT1Channel(int channel_idx) {
		// The cast fails with ClassCastException if the entity at this T1 AID is not a T1Channel,
		// and the result is null when the NE has no such entity.
		return (T1Channel) getMetaLightNE().getEntity(DSFacilityAid.T1(portIndex, channel_idx));
	}

	/**
	 * Get current ATMScrambler state.
	 * 
	 * @return current ATMScrambler state
	 */
	public Boolean getATMScrambler() {
		// Null means the value has not been read yet, as distinct from false.
		return ATMScrambler != null ? ATMScrambler.toBoolean() : null;
	}

	/**
	 * Get current ATMHECCOSet state.
	 * 
	 * @return current ATMHECCOSet state
	 */
	public Boolean getATMHECCOSet() {
		return ATMHECCOSet != null ? ATMHECCOSet.toBoolean() : null;
	}

	public void setATMScrambler(boolean scrambler) {
		// The change is queued with addSetCall under the mapped field name rather than sent at
		// once; getProperties() must have filled the map first or the name is null.
		addSetCall(properties.get(T3PortProperty.ATMSCRAMBLER), BoolYN
				.valueOf(scrambler));
	}

	public void setATMHECCOSet(boolean atmheccoset) {
		addSetCall(properties.get(T3PortProperty.ATMHECCOSET), BoolYN
				.valueOf(atmheccoset));
	}

	public void setFTM(DS3FormatSignal ftm) {
		addSetCall(properties.get(T3PortProperty.FMT), ftm);
	}

	/**
	 * Set current line code.
	 * 
	 * @param lineCode
	 *            new line code
	 */
	public void setLineCode(DS3LineCode lineCode) {
		addSetCall(properties.get(T3PortProperty.LINECODE), lineCode);
	}

	/**
	 * Set current line LBO.
	 * 
	 * @param lbo
	 *            new line LBO
	 */
	public void setLBOSet(DS3LBO lbo) {
		addSetCall(properties.get(T3PortProperty.LBOSET), lbo);
	}

	/**
	 * Instruct the object to activate the loop back procedure. The command
	 * cause an internal refresh.
	 * 
	 * @param type
	 *            of loop back
	 */
	public void activateLoopback(LpbkType type) {
		// The cast assumes the AID set in the constructor, which is always a DSFacilityAid.
		MetaLightCommand cmd = new OperateLoopBack((DSFacilityAid) getAid());
		cmd.setProperty(LoopbackProperty.LPBKTYPE, type);

		try {
			getMetaLightNE().getInterface().executeCommand(
					cmd.createTL1Command());
		} finally {
			// Refresh runs even when the command throws, so the cached loopback state follows the
			// NE either way.
			refresh();
		}
	}

	/**
	 * Instruct the object to release the loop back procedure. The command cause
	 * an internal refresh.
	 */
	public void releaseLoopback() {
		MetaLightCommand cmd = new ReleaseLoopBack((DSFacilityAid) getAid());

		try {
			getMetaLightNE().getInterface().executeCommand(
					cmd.createTL1Command());
		} finally {
			refresh();
		}
	}

	/**
	 * Internal method to get list of supported properties.
	 * 
	 * @return map of property to the name of the field holding its value
	 */
	@Override
	public Map<Property, String> getProperties() {
		// Lazy initialisation; not synchronized, so two first callers may both build the map.
		if (properties == null)
			initProperties();

		return properties;
	}

	/**
	 * The method translate the object to string which include both property
	 * values and put the returned string followed by the alarms info.
	 * 
	 * @return string which describe the object
	 */
	@Override
	public String toString() {
		return getAid()
				+ ": " //$NON-NLS-1$
				+ (!isDisabled() == false ? "DISABLED" //$NON-NLS-1$
						: "  FTM='" //$NON-NLS-1$
								+ ftm
								+ "' LBO='" //$NON-NLS-1$
								+ lbo
								+ "' Line Code='" //$NON-NLS-1$
								+ lineCode
								+ "' Loop Back='" //$NON-NLS-1$
								+ ((lpbkType == null) ? "NONE" : lpbkType //$NON-NLS-1$
										.toString()) + "' Alarm Status='" //$NON-NLS-1$
								+ getAlarmStatus() + "'" //$NON-NLS-1$
								+ ((getAlarmsCount() == 0) ? " No Alarms"
										: "\n" + super.toString())); //$NON-NLS-1$ //$NON-NLS-2$
	}
	

	protected void updateEnabledState(boolean isEnabled) {
		// The old state must be read before super changes it, so that a real transition can be
		// detected.
		boolean oldState = isEnabled();
		super.updateEnabledState(isEnabled);
		
		// Only in channelised DS3 mode, and only on an actual change, are the 28 T1 channels
		// updated along with the port.
		if ( getMetaLightNE().getSystemParams().getDS3Type() == DS3Type.CHANN && oldState != isEnabled())
		{
			AgentEntity[] list = new AgentEntity[28];
			// Channels are numbered 1 to 28, and list is 0-based, so channel i goes in slot i-1.
			for (int i=1;i<=28;i++)
			{
				T1Channel channel = getT1Channel(i);
				channel.updateEnabledState(isEnabled);
				channel.manageEvents();
				// isEnabled() is read again here, after super ran, instead of the argument, so
				// channels follow the state the port really took.
				channel.setAccessble(isEnabled());
				list[i-1] = channel;
			}
			
			// A single event covers all 28 channels rather than one event per channel.
			getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(list));
		}
	}

	@Override
	public Class<String> getSSTClass() {
		return String.class;
	}

	private Boolean prevIsEnabled;

	@Override
	protected void doUpdateAgent() {
		// A null value means the transaction does not change the enabled state.
		Boolean enable_obj = ((Boolean) getTransactionFieldValue("isEnabled"));

		boolean enter = enable_obj != null && enable_obj;
		boolean delete = enable_obj != null && !enable_obj;

		if (enter) {
			// prevIsEnabled records the state before this transaction: FALSE before enabling, TRUE
			// before disabling, null if unchanged.
			prevIsEnabled = Boolean.FALSE;
		} else if (delete) {
			prevIsEnabled = Boolean.TRUE;
			// Before a port is disabled, its enabled cross-connections are disabled and pushed
			// first, per T1 channel in channelised mode or for the whole port otherwise.
			if ( getMetaLightNE() instanceof COMetaLightNE )
			{
				if (getMetaLightNE().getSystemParams().getDS3Type() == DS3Type.CHANN)
				{
					// T1 AIDs are 1-based, hence i+1.
					for (int i =0;i<28;i++)
					{
						if ( ((COMetaLightNE) getMetaLightNE()).
								getConnection(DSFacilityAid.T1(getPortIndex(),i+1)).isEnabled())
					 	{
							((COMetaLightNE) getMetaLightNE()).
							getConnection(DSFacilityAid.T1(getPortIndex(),i+1)).setEnabled(false);
							((COMetaLightNE) getMetaLightNE()).
							getConnection(DSFacilityAid.T1(getPortIndex(),i+1)).updateAgent(); 
					 	}
					}
				}
				else if ( ((COMetaLightNE) getMetaLightNE()).
					getConnection((DSFacilityAid) getAid()).isEnabled())
				{
					((COMetaLightNE) getMetaLightNE()).
					getConnection((DSFacilityAid) getAid()).setEnabled(false);
					((COMetaLightNE) getMetaLightNE()).
					getConnection((DSFacilityAid) getAid()).updateAgent(); 
				}
			}
		} else
			prevIsEnabled = null;

		super.doUpdateAgent();
	}

	@Override
	public PerformanceMonitoring getPerformanceMonitoring() {
		return pm;
	}

	@Override
	public void refresh(boolean refreshAlarms) {
		super.refresh(refreshAlarms);
		// Performance data is refreshed only when the product supports PM.
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PM))
			getPerformanceMonitoring().refresh();
	}

	@Override
	public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
		return null;
	}
}
