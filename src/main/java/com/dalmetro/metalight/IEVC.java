/*
 * Declares an EVC entity: its AID and ID, a property map, its services, the underlying
 * CAgentEntity, setters for the TL1 AID and description, and delete, destroy and updateAgent
 * calls.
 */
package com.dalmetro.metalight;

import java.util.Map;

public interface IEVC extends IAgentEntity{
	public void delete();

	public abstract Map getProperties();
	
	public void destroy();

	public abstract void updateAgent();

	public abstract void updateAgent(boolean b);

	
	public CAgentEntity getAgentEntity();

	public String getEvcAid();

	public String getEvcId();

	public void setTl1EvcIdDesc(String desc);

	public void setTl1EvcAid(String aid);

	public abstract IService[] getEVCServices();
}
