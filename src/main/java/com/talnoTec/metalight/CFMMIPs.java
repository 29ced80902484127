/*
 * Represents the MIPs on one port of a CFM domain. It keeps the domain, the domain's aid, the port
 * and the NE's TID, all captured at construction. It always reports enabled, refresh does nothing,
 * and its SST is an empty String.
 */
package com.talnoTec.metalight;

import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMips;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;

public class CFMMIPs extends AgentEntity implements ICFMMips {

	private String NEKey;
	private String port;
	private CFMAid cfmDomainAid;
	private ICFMDomain cfmDomain;
	
	/**
	 * CFM MIPs constructor
	 * 
	 * @param ne
	 * @param newCfmDomain
	 * @param aid
	 * @param newPort
	 */
	public CFMMIPs(MetaLightNE ne, ICFMDomain newCfmDomain, CAid aid, String newPort) {
		super(ne);
		cfmDomain = newCfmDomain;
		// The domain's aid must be a CFMAid, or construction fails with a ClassCastException.
		cfmDomainAid = (CFMAid) cfmDomain.getAid();
		port = newPort;
		NEKey = ne.getTID();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void destroy() {
		// After destroy, getCfmDomain returns null while getCfmDomainAid still returns the aid
		// captured at construction.
		cfmDomain  = null;
		super.destroy();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void refresh() {		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isEnabled() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	public ICFMDomain getCfmDomain() {
		return cfmDomain;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public CFMAid getCfmDomainAid() {
		return cfmDomainAid;
	}
	
	@Override
	public String getPort() {
		return port;
	}

	@Override
	public String getNEKey() {
		return NEKey;
	}

	@Override
	public CAgentEntity getAgentEntity() {
		return this;
	}

	@Override
	public String getSST() {
		return "";
	}

	@Override
	public Class<String> getSSTClass() {
		return String.class;
	}

}
