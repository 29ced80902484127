/*
 * Declares an enabled flag, updateAgent, and hosts looked up or updated by an ipPort string with
 * four state flags, also returned as agent entities.
 */
package com.dalmetro.metalight;

public interface IACL {

	public abstract boolean isEnabled();

	public abstract void setEnabled(boolean enabled);

	public abstract void updateAgent();

	public abstract void updateACLHost(String ipPort, boolean telviewState, boolean userState, boolean snmpState, boolean webState);

	public abstract IACLHost getACLHost(String ipPort);

	public CAgentEntity[] getACLHostsAsAgent();
	
	public IACLHost[] getACLHosts();
	
}
