package com.dalmetro.metalight;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.TL1ErrorException;

/**
 * All MEPs of one element, with add, edit and delete, and lookup per MA.
 */
public interface ICFMMepSet extends IAgentEntitySet {

	/**
	 * returns the agent entity
	 *
	 * @return
	 */
	CAgentEntity getAgentEntity();

	/**
	 * Delete the selected MEP
	 *
	 * @param cfmMepAid
	 * @throws TL1ErrorException
	 */
	public void deleteCfmMep(CAid cfmMepAid) throws TL1ErrorException;

	/**
	 * Edit CFM MEP data
	 *
	 * @param cfmMepAid
	 *            MEP Aid
	 * @param direction
	 *            ingress\egress
	 * @param maName
	 *            MA name
	 * @param cciState
	 *            BoolYN
	 * @param faultMonitor
	 *            BoolYN
	 * @param loopMonitor
	 *            BoolYN
	 *
	 */
	void editCfmMEP(CAid cfmMepAid, StringEnumeration direction, Integer maName, BoolYN cciState, BoolYN faultMonitor,
			BoolYN loopMonitor);

	/**
	 *
	 * @param cfmDomainAid
	 * @param mepId
	 * @param direction
	 * @param primaryVid
	 * @param cosPrio
	 * @param lowestAlarm
	 * @param port
	 * @param cciState
	 * @param fdMonitor
	 * @param flMonitor
	 */
	public void addCfmMEP(CAid cfmDomainAid, Integer mepId, StringEnumeration direction, Integer primaryVid,
			Integer cosPrio, StringEnumeration lowestAlarm, String port, BoolYN cciState, BoolYN fdMonitor,
			BoolYN flMonitor);

	/**
	 * return MEPs belong to provided {@code cfmMaAid}
	 */
	public ICFMMep[] getAllCfmMEPPerMA(CAid cfmMaAid);

	/**
	 * Returns a count, the same as the length of getAllCfmMEPPerMA for that MA.
	 */
	public int getCFMMepCountAssignedToMA(CAid maCFMAid);

	/**
	 * return MEPs belong to provided {@code cfmMaAid} as {@link IAgentEntity}
	 */
	public IAgentEntity[] getAllCfmMEPPerMAAsAgent(CAid cfmMaAid);
}
