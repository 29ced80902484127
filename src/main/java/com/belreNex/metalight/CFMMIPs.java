/*
 * Describes the MIPs of a CFM domain on one port of a network element. It holds the domain, the
 * domain's AID, the port and the element's TID, all captured at construction. It sends no
 * commands: refresh is empty, isEnabled always returns true, and getSST returns an empty string.
 */
package com.belreNex.metalight;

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
	
	public CFMMIPs(MetaLightNE ne,ICFMDomain newCfmDomain,CAid aid , String newPort) {
		super(ne);
		this.cfmDomain = newCfmDomain;
		// newCfmDomain must be non-null, and its AID must be a CFMAid or the cast throws
		// ClassCastException.
		this.cfmDomainAid = (CFMAid) cfmDomain.getAid();
		this.port = newPort;
		this.NEKey =ne.getTID();
	}
	
	@Override
	public void destroy() {
		// Only the domain reference is dropped, so getCfmDomainAid still returns the AID after
		// destroy while getCfmDomain returns null.
		this.cfmDomain = null;
		super.destroy();
	}

	@Override
	public boolean isEnabled() {
		return true;
	}



	@Override
	public void refresh() {
		//there is no refresh needed
	}
	
	@Override
	public ICFMDomain getCfmDomain() {
		return cfmDomain;
	}

	@Override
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
	public String getSST() {
		return "";
	}

	@Override
	public Class<String> getSSTClass() {
		return String.class;
	}

	@Override
	public CAgentEntity getAgentEntity() {
		return this;
	}
}
