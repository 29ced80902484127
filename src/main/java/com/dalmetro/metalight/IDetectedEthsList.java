/*
 * Declares the list of detected Ethernet peers: all of them, those filtered by an active flag, or
 * one by AID. It also updates an entry from an Ethernet port and covers remote connection,
 * refresh, listener management and destroy.
 */
package com.dalmetro.metalight;

import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;

public interface IDetectedEthsList {
	public abstract void addAgentChangeListener(AgentChangeListener listener);
	
	public abstract void removeAgentChangeListener(AgentChangeListener listener);

	public abstract IDetectedEth[] getDetectedEths();

	public abstract IDetectedEth[] getDetectedEths(boolean active);

	public abstract IDetectedEth getDetectedEthByAid(CAid aid);

	public abstract void destroy();

	public abstract void updateDetectedEthByPort(IEthernetPort port);

	public abstract void connectRemotly();
	
	public abstract void updateRefresh();

	public abstract void refresh();
}
