/*
 * Holds a CFM MIP on one port of a CFM domain, fixing at construction the domain, the domain's
 * AID, the port and the NE's TID. It always reports itself enabled, and refresh does nothing.
 */
package com.zalvaLix.metalight;

import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMips;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;

public class CFMMIPs extends AgentEntity implements ICFMMips {

	private String NEKey;
	
	private String port;
	private CFMAid cfmDomainAid;
	private ICFMDomain cfmDomain ; 

	public CFMMIPs(MetaLightNE ne, ICFMDomain newCfmDomain, CAid aid,
			String newPort) {
		super(ne);
		cfmDomain = newCfmDomain;
		// The domain's AID must be a CFMAid, otherwise the cast throws and construction fails.
		cfmDomainAid =  (CFMAid)cfmDomain.getAid();
		port = newPort;
		NEKey = ne.getTID();
	}
	public void destroy() {
		// Drops the domain reference, but the cached cfmDomainAid stays readable after destroy.
		cfmDomain = null ; 
		super.destroy();
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
	
	public void refresh() {}

	public ICFMDomain getCfmDomain() {
		return cfmDomain;
	}

	public CFMAid getCfmDomainAid() {
		return cfmDomainAid;
	}

	public String getPort() {
		return port;
	}
	public String getNEKey() {
		return NEKey;
	}
	public String getSST() {
		return "";
	}
	public Class<String> getSSTClass() {
		return String.class;
	}

	public CAgentEntity getAgentEntity() {
		return this;
	}

}
