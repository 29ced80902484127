package com.zalvaLix.pcgui.model.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.IPAddress;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.DSTDay;
import com.zalvaLix.mlenum.DSTMonth;
import com.zalvaLix.mlenum.DSTSeq;
import com.zalvaLix.mlenum.GMTOffset;
import com.zalvaLix.mlenum.SNTPStatus;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.util.Date;

/**
 * Screen model for the network element's SNTP and clock settings; every value is read live from
 * the element's system date entity rather than cached here.
 */
public class SNTPModel extends ConfigScreenModel
{
	public SNTPModel(MetaLightNE newMetaLightNE,
					 VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.SNTP, newMetaLightNE, newNetworkElement);
		((MetaLightNE)getMetaLightNE()).getSystemDate().addAgentChangeListener(this);

		treeLabelFormat = MessageFormatResources.SNTPModel;
	}

	@Override
	public void destroy() {
		// Both the element and its system date are checked so destroy can run after either has
		// been torn down without throwing.
		if(getMetaLightNE()!=null && ((MetaLightNE)getMetaLightNE()).getSystemDate()!=null)
			((MetaLightNE)getMetaLightNE()).getSystemDate().removeAgentChangeListener(this);
		super.destroy();
	}

	public void doRefreshFromNE()
	{
		if (getMetaLightNE() != null)
			((MetaLightNE)getMetaLightNE()).getSystemDate().refresh();
	}

	public void recalculateSelfStatus()
	{
		// Only the ALERT status marks the screen Critical; a null status, from a missing element
		// or an unread value, counts as Unchanging.
		if (getStatus() != null && getStatus().equals(SNTPStatus.ALERT))
			setSelfStatus(AgentEntityStatus.Critical);
		else
			setSelfStatus(AgentEntityStatus.Unchanging);
	}

  	public Object[] getTitleLabelArgs() {
        return new Object [] {((MetaLightNE)getMetaLightNE()).getSystemParams().getNodeConfig(), ((MetaLightNE)getMetaLightNE()).getTID()};
    }
	
	
    // **********************************************************
    //      Accessors for View
    // **********************************************************
	/**
	 * Returns the Primary Servers IP address
	 * @return the Primary Servers IP address
	 */
	public IPAddress getPriServerIp()
	{
		// The SNTP server and timing getters return null when no element is attached, so views
		// must handle null for every one of them.
		return getMetaLightNE() == null ?
				null:((MetaLightNE)getMetaLightNE()).getSystemDate().getPrimServer();
	}

	/**
	 * Returns the First Backup Servers IP address
	 * @return the First Backup Servers IP address
	 */
	public IPAddress getFirstBackupServerIp()
	{
		return getMetaLightNE() == null ?
				null:((MetaLightNE)getMetaLightNE()).getSystemDate().getBackupIP1();
	}

	/**
	 * Returns the Second Backup Servers IP address
	 * @return the Second Backup Servers IP address
	 */
	public IPAddress getSecondBackupServerIp()
	{
		return getMetaLightNE() == null ?
				null:((MetaLightNE)getMetaLightNE()).getSystemDate().getBackupIP2();
	}

	/**
	 * Returns the Third Backup Servers IP address
	 * @return the Third Backup Servers IP address
	 */
	public IPAddress getThirdBackupServerIp() {
		return getMetaLightNE() == null ?
				null : ((MetaLightNE)getMetaLightNE()).getSystemDate().getBackupIP3();
	}

	/**
	 * Returns the last synchronization value of the Date Server
	 * @return the last synchronization value
	 */
	public Integer getLastsync()
	{
		return getMetaLightNE() == null ?
				null:((MetaLightNE)getMetaLightNE()).getSystemDate().getLastsync();
	}

	/**
	 * Returns the current status of the Date Server
	 * @return The current status
	 */
	public SNTPStatus getStatus()
	{
		return getMetaLightNE() == null ?
				null:((MetaLightNE)getMetaLightNE()).getSystemDate().getStatus();
	}

	/**
	 * Returns the current configured mode of the Date Server
	 * @return The current mode
	 */
	public BoolYN getMode()
	{
		return getMetaLightNE() == null ?
				null:((MetaLightNE)getMetaLightNE()).getSystemDate().getBroadcast();
	}

	/**
	 * Returns the configured auto synchronization.
	 * @return the auto synchronization setting
	 */
	public BoolYN getAutoSync() {
		return getMetaLightNE() == null ?
				null : ((MetaLightNE)getMetaLightNE()).getSystemDate().getAutoSync();
	}

	/**
	 * Returns the current configured polling interval
	 * @return The current polling interval
	 */
	public Integer getPollingInterval()
	{
		return getMetaLightNE() == null ?
				null:((MetaLightNE)getMetaLightNE()).getSystemDate().getPolling();
	}

	/**
	 * Returns the timeout of a single request
	 * @return the single request time out
	 */
	public Integer getTimeoutInterval()
	{
		return getMetaLightNE() == null ?
				null:((MetaLightNE)getMetaLightNE()).getSystemDate().getTimeout();
	}

	/**
	 * Returns the configured waiting interval
	 * @return the waiting interval
	 */
	public Integer getWaitingInterval()
	{
		return getMetaLightNE() == null ?
				null:((MetaLightNE)getMetaLightNE()).getSystemDate().getWaiting();
	}


	/**
	 * Returns the Time Zone
	 * @return Time Zone
	 */
	public GMTOffset getGMTOffset()
	{
		return getMetaLightNE() == null ?
				null:((MetaLightNE)getMetaLightNE()).getSystemDate().getGMTOffset();
	}

	/**
	 * @return The current system time
	 */
	public Date getDate()
	{
		// Unlike the getters above, the date and DST getters assume an attached element and throw
		// NullPointerException if there is none.
		return ((MetaLightNE)getMetaLightNE()).getSystemDate().getDate();
	}

	/**
	 * @return DST Start Sequence
	 */
	public DSTSeq getStartSeq()
	{
		return ((MetaLightNE)getMetaLightNE()).getSystemDate().getDSTStartSeq();
	}

	/**
	 * @return DST Start Day
	 */
	public DSTDay getStartDay()
	{
		return ((MetaLightNE)getMetaLightNE()).getSystemDate().getDSTStartDay();
	}

	/**
	 * @return The DST Start Month
	 */
	public DSTMonth getStartMonth()
	{
		return ((MetaLightNE)getMetaLightNE()).getSystemDate().getDSTStartMonth();
	}

	/**
	 * @return DST Start Time
	 */
	public Integer getStartTime()
	{
		return ((MetaLightNE)getMetaLightNE()).getSystemDate().getDSTStartTime();
	}

	/**
	 * @return DST End Sequence
	 */
	public DSTSeq getEndSeq()
	{
		return ((MetaLightNE)getMetaLightNE()).getSystemDate().getDSTEndSeq();
	}

	/**
	 * @return The DST End Day
	 */
	public DSTDay getEndDay()
	{
		return ((MetaLightNE)getMetaLightNE()).getSystemDate().getDSTEndDay();
	}

	/**
	 * @return The DST End Month
	 */
	public DSTMonth getEndMonth()
	{
		return ((MetaLightNE)getMetaLightNE()).getSystemDate().getDSTEndMonth();
	}

	/**
	 * @return The DST End Time
	 */
	public Integer getEndTime()
	{
		return ((MetaLightNE)getMetaLightNE()).getSystemDate().getDSTEndTime();
	}

	/**
	 * @return true if DST is Enabled
	 */
	public boolean isEnabled(){
		// A null DST enable flag, for example before the first read, is reported as disabled
		// rather than failing.
		return ((MetaLightNE)getMetaLightNE()).getSystemDate().getDSTEnable()!=null?((MetaLightNE)getMetaLightNE()).getSystemDate().getDSTEnable().booleanValue():false;
	}
}
