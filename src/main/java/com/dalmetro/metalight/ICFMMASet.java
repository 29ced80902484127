package com.dalmetro.metalight;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.tl1.TL1ErrorException;

import java.util.List;

/**
 * All MAs of one element, capped at getMaxMAs, with a free identifier search done per domain.
 */
public interface ICFMMASet extends IAgentEntitySet {

	/**
	 * returns the agent entity
	 *
	 * @return
	 */
	CAgentEntity getAgentEntity();

	/**
	 * return max number of MAs supported by the NE
	 *
	 * @return
	 */
	public int getMaxMAs();

	/**
	 * delete cfm MA from NE
	 *
	 * @param aidToDelete
	 * @param isAll
	 * @throws TL1ErrorException
	 */
	public void deleteCfmMA(CAid aidToDelete, boolean isAll) throws TL1ErrorException;

	/**
	 * return first free MA id within domain
	 *
	 * @param selectedDomain
	 *
	 * @return
	 */
	public CFMAid getFreeCFMMaAid(ICFMDomain selectedDomain);

	/**
	 * Returns every free identifier in the domain, not just the first.
	 */
	public List<CAid> getAllFreeCFMMaAid(ICFMDomain selectedDomain);

	/**
	 * Checks for the 64-MA case with a one-second CCM interval before a change is allowed.
	 */
	public boolean isExist64MAsAs1SecCCM();

	public boolean isMEPIdExist(ICFMMA selectedMA, Integer value);

}
