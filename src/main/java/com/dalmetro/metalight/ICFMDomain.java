package com.dalmetro.metalight;

import com.dalmetro.mlenum.CAid;

import java.util.ArrayList;
import java.util.Map;

/**
 * A maintenance domain of connectivity fault management, holding its level, name, name type and
 * MIP settings.
 */
public interface ICFMDomain extends IAgentEntity {
	public void delete();

	@Override
	public void refresh();

	/**
	 * mark as dirty and move all changes to the agent
	 *
	 */
	public void updateAgent();

	/**
	 *
	 * @return the agentEntity
	 */
	public CAgentEntity getAgentEntity();

	/**
	 *
	 * @return the cfmDomainAid
	 */
	public CAid getCfmDomainAid();

	/**
	 *
	 * @return the properties
	 */
	public Map getProperties();

	/**
	 * Call this before getAllMips, getMipList or hasMips so they reflect the element.
	 */
	public void initCFMMIPs();

	public ICFMMips[] getAllMips();

	public boolean hasMips();

	public ArrayList<ICFMMips> getMipList();

	/**
	 *
	 * @return the cfmDomainName
	 */
	public String getCfmDomainAidName();

	/**
	 * set aid value
	 *
	 * @param aid
	 */
	public void setTl1CFMDomainAid(CAid aid);

	/**
	 * set level value
	 *
	 * @param level
	 */
	public void setTl1CFMDomainLevel(Integer level);

	/**
	 * set name type value
	 *
	 * @param nameType
	 */
	public void setTl1CFMDomainNameType(String nameType);

	/**
	 * set name
	 *
	 * @param name
	 */
	public void setTl1CFMDomainName(String name);

	/**
	 * Takes the MIP setting as a single string, which getCFMDomainMIPList returns in the same
	 * form.
	 */
	public void setTl1CFMMIPList(String value);


	/**
	 *
	 * @return the cfmDomainLevel
	 */
	public Integer getCFMDomainLevel();

	/**
	 *
	 * @return the cfmDomainNameType
	 */
	public String getCFMDomainNameType();

	/**
	 *
	 * @return the cfmDomainName
	 */
	public String getCFMDomainName();

	public String getCFMDomainMIPList();

	void setStatisticsLevel(Integer level);

	/**
	 * Gives the same MIP data as getCFMDomainMIPList, but as a list.
	 */
	public ArrayList<String> getDomainMIPAsList();

	public String[] getAllPorts();

	/**
	 *
	 * @return array of <Domain name> : <MIP level> ... <Domain name> :
	 *         <MIPlevel>
	 */
	public String[] getCFMMipStringArray();

	/**
	 *
	 * @return true if the domain level contain MA
	 */
	public boolean isContainCfmMA();

	public String[] getAllNesCFMDomains();

	/**
	 * Returns java.lang.Package, so the result describes a Java package and not anything on the
	 * element.
	 */
	public Package getDomainPackage();

	/**
	 * Returns a raw Map, so callers must know the key and value types themselves.
	 */
	public Map getAssociatedMIpsToNE();

	public String getNeCFMDomains();

	/**
	 * Checks whether the given port string carries a MIP in this domain.
	 */
	public boolean isPortMip(String port);

}
