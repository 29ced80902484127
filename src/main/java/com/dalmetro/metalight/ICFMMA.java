package com.dalmetro.metalight;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.TL1ErrorException;

import java.util.Map;

/**
 * A maintenance association inside a parent domain, holding its VLAN list, name, type and CCM
 * interval, plus lookup of its MEPs.
 */
public interface ICFMMA extends IAgentEntity {
	/**
	 * force update
	 */
	public void updateAgent();

	/**
	 *
	 * @return the agentEntity
	 */
	public CAgentEntity getAgentEntity();

	/**
	 * return MAs belong to provided {@code domain}
	 */
	public ICFMMA[] getMAsPerDomain(ICFMDomain domain);

	/**
	 * return parent domain id of this agent entity
	 *
	 * @return
	 */
	public CAid getDomainParentAid();

	/**
	 * return parent domain of this agent entity
	 *
	 * @return
	 */
	public ICFMDomain getDomainParent();

	/**
	 * Throws on an element error, so the entity may still exist if this fails.
	 */
	public void delete() throws TL1ErrorException;

	/**
	 * get maAid Id
	 *
	 * @return the cfmMaAid
	 */
	public CAid getCfmMAAid();

	/**
	 *
	 * @return the cfmMaAidName
	 */
	public String getCfmMAAidName();

	/**
	 * Raw maps keyed per element; callers must know the key types themselves.
	 */
	public Map getAssociatedVlanToNE();

	public Integer[] getAssociatedVlan();

	/**
	 *
	 * @return the cfmMaVlans Array
	 */
	public Integer[] getCFMMaVlansListArray();

	/**
	 * get if the domainAid is the parent of maAid
	 *
	 * @param domainAid
	 * @return TRUE : if its
	 *         parent
	 */
	public boolean isDomainParent(String domainAid, ICFMDomain parentDomain);

	/**
	 * @param value
	 *            the cfmMaAid to set
	 */
	public void setTl1CfmMAId(CAid value);

	/**
	 * @param value
	 *            the cfmMaVlans to set
	 */
	public void setTl1CfmMAVlans(String value);

	/**
	 * @param value
	 *            the cfmMaCCMInterval to set
	 */
	public void setTl1CfmMACCMInterval(Integer value);

	/**
	 * Returns the VLAN list as one string, while getCFMMaVlansListArray returns it as Integer
	 * values.
	 */
	public String getMAVlans();

	/**
	 * @return the maName
	 */
	public Integer getMAName();

	/**
	 * @return the maName
	 */
	public String getStrMAName();

	/**
	 * @return the cfmMaName as an object
	 */
	public Object getCfmMaNameAsObj();

	/**
	 * @return the maType
	 */
	public String getMAType();

	/**
	 * @return the CCMInterval
	 */
	public Integer getMACCMInterval();

	/**
	 * @param value
	 *            the cfmMaType to set
	 */
	public void setTl1CfmMAType(String value);

	/**
	 *
	 * @return the properties
	 */
	public Map getProperties();

	/**
	 * return the enable status for this MA
	 *
	 * @return true if enabled or false otherwise
	 */
	public boolean isEnabled();

	/**
	 *
	 * @return short string type
	 */
	public String getSST();

	/**
	 * get class type object
	 *
	 * @return the short string type class
	 */
	public Class getSSTClass();

	/**
	 * get Mep by its aid
	 *
	 * @param cfmMepAid
	 * @return {@link ICFMMep}
	 */
	public ICFMMep getCfmMEP(CAid cfmMepAid);

	public Map getAssociatedCCMIntervalToNE();

}
