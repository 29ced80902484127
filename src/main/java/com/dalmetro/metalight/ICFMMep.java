package com.dalmetro.metalight;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.TL1ErrorException;

import java.util.Map;

/**
 * A maintenance endpoint in an MA, holding its direction, VLAN, priorities, monitors, remote MEPs,
 * loopback and link trace.
 */
public interface ICFMMep extends IAgentEntity {

	public void delete() throws TL1ErrorException;

	/**
	 * The boolean sets whether child entities such as remotes are refreshed as well.
	 */
	public void refresh(boolean withChilds);

	public void updateAgent();

	/**
	 * Check is in maintenance
	 *
	 * @return
	 */
	public Boolean getMaintenance();

	/**
	 * Update maintenance
	 *
	 * @param maintenance
	 *            new value
	 */
	public void setMaintenance(boolean maintenance);

	/**
	 *
	 * @return the agentEntity
	 */
	public CAgentEntity getAgentEntity();

	/**
	 *
	 * @return the properties
	 */
	public Map getProperties();

	/**
	 *
	 * @return TRUE if its parent domain exist
	 */
	public boolean isDomainParent(ICFMDomain cfmDomainObj);

	/**
	 * @return the cfmMepAid
	 */
	public CAid getCfmMEPAid();

	/**
	 * return the parent MA of this MEP
	 *
	 * @return
	 */
	public ICFMMA getMAParent();

	/**
	 * return the parent MA of this MEP
	 *
	 * @return
	 */
	public ICFMMA getCFMMAParent();

	/**
	 * Get all Remote agent entity
	 *
	 * @return Array of remotes
	 */
	public ICFMMepRemote[] getCFMRemote();

	/**
	 * Get all Remote agent entity as {@link CAgentEntity}
	 *
	 * @return Array of remotes as {@link CAgentEntity}
	 */
	public CAgentEntity[] getCFMRemoteAsAgentEntity();

	/**
	 * set selected remote in suspended state
	 */
	public void suspendedCFMRMep(String selectedRMepId);

	/**
	 * set all remote MEP in suspended state
	 */
	public void suspendedCFMRMep();

	/**
	 * set selected remote in resume state
	 */
	public void resumeCFMRMep(String selectedRMepId);

	/**
	 * set all remotes MEP in resume state
	 */
	public void resumeCFMRMep();

	/**
	 * get data for all VSC & Y1731 remote MEPs
	 */
	public void getCFMRemoteData();

	/**
	 * get Y1731 loss/delay data for remote MEPs
	 */
	public void refreshY1731RemoteData();

	/**
	 * Add remote MEP
	 *
	 * @param remoteMepAid
	 * @param remoteType
	 */
	public void addRMep(String remoteMepAid, Integer remoteType);

	/**
	 * init remote mep.
	 *
	 * @param remoteType
	 * @throws TL1ErrorException
	 */
	public void initCFMRMep(String remoteType) throws TL1ErrorException;

	/**
	 * init ALL remotes mep.
	 *
	 * @throws TL1ErrorException
	 */
	public void initCFMRMep() throws TL1ErrorException;

	/**
	 * Delete remote MEP by type
	 *
	 * @param remoteType
	 * @throws TL1ErrorException
	 */
	public void deleteRemoteMep(String remoteType) throws TL1ErrorException;

	/**
	 * remove ALL remotes Mep.
	 *
	 * @throws TL1ErrorException
	 */
	public void deleteAllRemotesMep() throws TL1ErrorException;

	/**
	 * get mep Aid string
	 *
	 * @return {@link String}
	 */
	public String getCfmMepAidName();

	/**
	 * get Domain parent Aid
	 *
	 * @return {@link CAid} aid domain
	 */
	public CAid getDomainParent();

	/**
	 * Return parent go this MEP MA Aid
	 *
	 * @return {@link CAid} maParent Aid
	 */
	public CAid getMAParentAid();

	/**
	 * Set mep aid
	 *
	 * @param cfmMepAid
	 *            the cfmMepAid to set
	 */
	public void setCfmMEPAid(CAid cfmMepAid);

	/**
	 * set mep enabled flag
	 *
	 * @param isEnabled
	 *            the isMepEnabled to set
	 */
	public void setEnabled(boolean isEnabled);

	/**
	 * get enabled flag
	 *
	 * @return the isMepEnabled
	 */
	public boolean isEnabled();

	/**
	 * Set mep Id
	 *
	 * @param cfmMepId
	 *            the cfmMepId to set
	 */
	public void setTl1CfmMEPId(Integer cfmMepId);

	/**
	 * Set mep lowest priority
	 *
	 * @param cfmMepLowestPrio
	 *            the cfmMepLowestPrio to set
	 */
	public void setTl1CfmMEPLowestPrio(Integer cfmMepLowestPrio);

	/**
	 * Set mep Alarm
	 *
	 * @param cfmMepLowestAlarm
	 *            the cfmMepLowestAlarm to set
	 */
	public void setTl1CfmMepLowestAlarm(StringEnumeration cfmMepLowestAlarm);

	/**
	 * @param cfmMepPrimaryVid
	 *            the cfmMepPrimaryVid to set
	 */
	public void setTl1CfmMEPPrimaryVID(Integer cfmMepPrimaryVid);

	/**
	 * @param cfmMepCCIState
	 *            the cfmMepCCIState to set
	 */
	public void setTl1CfmMEPCCIState(BoolYN cfmMepCCIState);

	/**
	 * @param cfmMepCosPrio
	 *            the cfmMepCosPrio to set
	 */
	public void setTl1CfmMEPCosPrio(Integer cfmMepCosPrio);

	/**
	 * @param cfmMepDirection
	 *            the cfmMepDirection to set
	 */
	public void setTl1CfmMEPDirection(StringEnumeration cfmMepDirection);

	/**
	 * @param cfmMepPort
	 *            the cfmMepPort to set
	 */
	public void setTl1CfmMEPPort(String cfmMepPort);

	/**
	 * Turns frame-delay monitoring on or off.
	 */
	public void setTl1CfmMEPFDMonitor(BoolYN arg);

	/**
	 * Turns frame-loss monitoring on or off.
	 */
	public void setTl1CfmMEPFLMonitor(BoolYN arg);

	/**
	 * @return the cfmMepLowestAlarm
	 */
	public StringEnumeration getLowestAlarm();

	/**
	 * @return the cfmMepLowestPrio
	 */
	public Integer getMEPLowestPrio();

	public Integer getMEPHighestPrio();

	/**
	 * @return the cfmMepCCIState
	 */
	public BoolYN getMEPCCIState();

	/**
	 * @return the cfmMepCosPrio
	 */
	public Object getMEPCosPrio();

	/**
	 * @return the cfmMepDirection
	 */
	public StringEnumeration getMEPDirection();

	/**
	 * @return the cfmMepId
	 */
	public Integer getMEPId();


	/**
	 * @return the cfmMepPort
	 */
	public String getMEPPort();


	/**
	 * @return the cfmMepPrimaryVid
	 */
	public Integer getMEPPrimaryVid();

	/**
	 * @return the cfmMepRdi
	 */
	public BoolYN getMEPRdi();

	/**
	 * @return the cfmMepErrMAC
	 */
	public BoolYN getMEPErrMAC();

	/**
	 * @return the cfmMepRMepCCM
	 */
	public BoolYN getMEPRMepCCM();

	/**
	 * @return the cfmMepErrCCM
	 */
	public BoolYN getMEPErrCCM();

	/**
	 * @return the cfmMepLbrCount
	 */
	public Integer getMEPLbrCount();

	/**
	 * return the loopback sub entity CFMMepLoopback
	 *
	 */
	public ICFMLoopback getCFMLoopback();

	/**
	 * Returns void, so results are read afterwards through getCFMLoopback.
	 */
	public void getLoopbackData();

	/**
	 * return the link trace sub entity
	 *
	 */
	public ICFMLinkTrace getCFMLinkTrace();

	/**
	 * Returns void, so results are read afterwards through getCFMLinkTrace.
	 */
	public void getLinkTraceData();

	/**
	 *
	 * @param cfmDomainAidToCheck
	 * @param porttoCheck
	 * @return
	 */
	public boolean isPortMep(CAid cfmDomainAidToCheck, String porttoCheck);

}
