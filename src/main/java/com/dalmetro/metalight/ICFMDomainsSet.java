package com.dalmetro.metalight;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.tl1.TL1ErrorException;

/**
 * Manages all maintenance domains of one element, including free identifier lookup and checks on
 * MIP and MEP limits.
 */
public interface ICFMDomainsSet extends IAgentEntitySet {

	/**
	 * returns the agent entity
	 *
	 * @return
	 */
	CAgentEntity getAgentEntity();

	/**
	 * get CFM Domain s list
	 *
	 * @return cfm domains array
	 */
	public ICFMDomain[] getCFMDomains();

	/**
	 * Add\Edit CFM domain entry
	 *
	 * @param domainAID
	 *            domain aid
	 * @param name
	 *            domain name
	 * @param nameType
	 *            selected type
	 * @param level
	 *            selected level
	 * @param mip
	 *            MIP : ON\OFF
	 *
	 * @return true if success
	 */
	boolean addEditCFMDomain(CAid domainAID, String name, String nameType, Integer level, String mip);

	/**
	 * Reports failure by throwing TL1ErrorException, so the caller cannot take the deletion as
	 * done until the call returns normally.
	 */
	public void deleteCFMDomain(ICFMDomain cfmDomain) throws TL1ErrorException;

	/**
	 * Returns the next free identifier for a new domain.
	 */
	public CFMAid getFreeCFMDomainAid();

	/**
	 *
	 * @param domain
	 * @param currentIndex
	 * @return true if change not exist MA domain
	 */
	public boolean isCFMMAExistOnDomain(ICFMDomain domain, Integer currentIndex);

	/**
	 * @param domainLvl
	 * @return true if MIP can be added
	 */
	public boolean canAddMIP(Integer domainLvl);

	/**
	 * Checks whether a MEP can be added to the given domain before addCfmMEP is called.
	 */
	public boolean canAddMEP(ICFMDomain domain);
}
