package com.dalmetro.metalight;

import com.dalmetro.mlenum.CAid;

/**
 * A MIP on one port within a parent domain; destroy removes the instance.
 */
public interface ICFMMips {
	/**
	 * Deletes this MIP instance
	 */
	public void destroy();

	public boolean isEnabled();

	public void refresh();

	/**
	 * Retrieves the wrapper AgentEntity object
	 *
	 * @return the agentEntity
	 */
	public CAgentEntity getAgentEntity();

	/**
	 * Retrieves MIP's parent CFM domain
	 *
	 * @return the cfmDomain
	 */
	public ICFMDomain getCfmDomain();

	/**
	 * Retrieves MIP SATNDARD CFMAid type
	 *
	 * @return the cfmDomainAid
	 */
	public CAid getCfmDomainAid();

	/**
	 * Retrieves MIP port
	 *
	 * @return MIP port string
	 */
	public String getPort();

	/**
	 * Returns the NE key
	 *
	 * @return the nEKey
	 */
	public String getNEKey();

	/**
	 * @return short string type
	 */
	public String getSST();

	/**
	 * Return the short string type class
	 *
	 * @return the SST class
	 */
	public Class getSSTClass();

}
