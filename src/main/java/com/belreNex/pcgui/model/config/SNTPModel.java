/*
 * Shows the SNTP and daylight-saving settings of the element's system date agent, reading each
 * value live from that agent through a cast to SystemDate. The status is Critical while the SNTP
 * status is ALERT and Unchanging otherwise. initAgents registers the SystemDate agent as the only
 * agent this model tracks, and clearAgents removes it. The server, sync and interval getters
 * return null when no element is attached. The date and DST getters read the agent directly.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.GMTOffset;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.IPAddress;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SystemDate;
import com.belreNex.mlenum.DSTDay;
import com.belreNex.mlenum.DSTMonth;
import com.belreNex.mlenum.DSTSeq;
import com.belreNex.mlenum.SNTPStatus;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.util.Date;

/**
 * Class for SNTP model 
 */
public class SNTPModel extends ConfigScreenModel	{

	/**
	 * Constructor
	 */
	public SNTPModel(MetaLightNE newMetaLightNE,
			VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.SNTP, newMetaLightNE, newNetworkElement);
		this.treeLabelFormat = MessageFormatResources.SNTPModel;

	}

	@Override
	public void destroy()
	{
		super.destroy();
	}

	/**
	 * Recalculate the SNTP Status   
	 */
	@Override
	public void recalculateSelfStatus() {
		// A null status, from a missing element or an unreported value, falls to Unchanging, so
		// only ALERT gives Critical. getStatus runs twice here and reads the agent each time.
		if(getStatus() != null && getStatus().equals(SNTPStatus.ALERT))
			setSelfStatus(AgentEntityStatus.Critical);
		else 
			setSelfStatus(AgentEntityStatus.Unchanging);
	}
	/**
	* Get the NE name and TID
	*/
	@Override
	public Object[] getTitleLabelArgs()
	{
		// Title arguments are the node configuration, then the TID.
		return new Object[] { metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
	}

	/**
	 * Get the primary server address
	 */
	public IPAddress getPriServerIp() {
		// Returns null when metaLightNE is null. Otherwise the agent must be a SystemDate or the
		// cast throws.
		return metaLightNE == null ? null : ((SystemDate) metaLightNE.getISystemDate()).getPrimServer();
	}
	/**
	 * Get the Backup Ip1
	 */
	public IPAddress getFirstBackupServerIp() {
		return metaLightNE == null ? null : ((SystemDate) metaLightNE.getISystemDate()).getBackupIP1();
	}
	/**
	 * Get the Backup Ip2
	 */
	public IPAddress getSecondBackupServerIp() {
		return metaLightNE == null ? null : ((SystemDate) metaLightNE.getISystemDate()).getBackupIP2();
	}
	/**
	 * Get the Backup Ip3
	 */
	public IPAddress getThirdBackupServerIp() {
		return metaLightNE == null ? null : ((SystemDate) metaLightNE.getISystemDate()).getBackupIP3();
	}
	/**
	 * Get the last sync
	 */
	public Integer getLastsync() {
		// Boxed Integer that may be null, so a caller that unboxes it without a check gets a
		// NullPointerException.
		return metaLightNE == null ? null : ((SystemDate) metaLightNE.getISystemDate()).getLastsync();
	}
	/**
	 * Get the Status
	 */
	public SNTPStatus getStatus() {
		return metaLightNE == null ? null : ((SystemDate) metaLightNE.getISystemDate()).getStatus();
	}
	/**
	 * Get the Mode
	 */
	public BoolYN getMode() {
		// The mode value is the agent's broadcast Y/N flag, not a separate setting.
		return metaLightNE == null ? null :((SystemDate) metaLightNE.getISystemDate()).getBroadcast();
	}
	/**
	 * Get the Auto Sync
	 */
	public BoolYN getAutoSync() {
		return metaLightNE == null ? null :((SystemDate) metaLightNE.getISystemDate()).getAutoSync();
	}
	/**
	 * Get the Polling Interval
	 */
	public Integer getPollingInterval() {
		return metaLightNE == null ? null : ((SystemDate) metaLightNE.getISystemDate()).getPolling();
	}
	/**
	 * Get the Timeout Interval
	 */
	public Integer getTimeoutInterval() {
		return metaLightNE == null ? null : ((SystemDate) metaLightNE.getISystemDate()).getTimeout();
	}
	/**
	 * Get the Waiting Interval
	 */
	public Integer getWaitingInterval() {
		return metaLightNE == null ? null : ((SystemDate) metaLightNE.getISystemDate()).getWaiting();
	}
	/**
	 * Get the GMTOffset
	 */
	public GMTOffset getGMTOffset()
	{
		// The agent's value is cast to GMTOffset as well, so it must be of that type when it is
		// not null.
		return metaLightNE == null ? null : (GMTOffset) ((SystemDate) metaLightNE.getISystemDate()).getGMTOffset();
	}
	/**
	 * Get the Date
	 */
	public Date getDate()
	{
		// This getter and all the DST getters below require metaLightNE to be set, because they
		// call it without a null check.
		return ((SystemDate) metaLightNE.getISystemDate()).getDate();
	}
	
	/**
	 * DST start and end are each described by sequence, day, month and time, all read live from
	 * the agent.
	 */
	public DSTSeq getStartSeq()
	{
		return  ((SystemDate) metaLightNE.getISystemDate()).getDSTStartSeq();
	}
	public DSTDay getStartDay()
	{
		return  ((SystemDate) metaLightNE.getISystemDate()).getDSTStartDay();
	}
	public DSTMonth getStartMonth()
	{
		return  ((SystemDate) metaLightNE.getISystemDate()).getDSTStartMonth();
	}
	public Integer getStartTime()
	{
		return  ((SystemDate) metaLightNE.getISystemDate()).getDSTStartTime();
	}
	public DSTSeq getEndSeq()
	{
		return  ((SystemDate) metaLightNE.getISystemDate()).getDSTEndSeq();
	}
	public DSTDay getEndDay()
	{
		return  ((SystemDate) metaLightNE.getISystemDate()).getDSTEndDay();
	}
	public DSTMonth getEndMonth()
	{
		return  ((SystemDate) metaLightNE.getISystemDate()).getDSTEndMonth();
	}
	public Integer getEndTime()
	{
		return  ((SystemDate) metaLightNE.getISystemDate()).getDSTEndTime();
	}
	public boolean isEnabled()
	{
		// A null DST enable flag counts as false: null gives false, TRUE gives true and FALSE
		// gives false. The flag is read twice from the agent.
		return ((SystemDate) metaLightNE.getISystemDate()).getDSTEnable() != null ?((SystemDate) metaLightNE.getISystemDate()).getDSTEnable().booleanValue() : false;
	}
	/**
	 * Initialize the agents
	 */
	@Override
	public void initAgents()
	{
		// Registering the SystemDate agent lets its change events reach this model's base class.
		addAgent((SystemDate) metaLightNE.getISystemDate());
	}
	/**
	 * Clear the agents
	 */
	@Override
	public void clearAgents()
	{
		// Removes the SystemDate agent added in initAgents. No table data is held, so there is
		// nothing else to clear.
		removeAllAgents();
	}
}
