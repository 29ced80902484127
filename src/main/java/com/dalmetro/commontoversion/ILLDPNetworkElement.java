/*
 * Contract for a network element that connects and logs in from ConnectionParameters with an int
 * result, then exposes its connection manager, TL1 interface, key and ERPS ring set, along with
 * refresh and destroy.
 */
package com.dalmetro.commontoversion;

import com.dalmetro.metalight.IErpsRingSet;
import com.dalmetro.pcgui.ConnectionManager;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.tl1.TL1NEInterface;

public interface ILLDPNetworkElement {

    public int connectAndLogin(ConnectionParameters cp);

    public ConnectionManager getConnectionManager();

    public TL1NEInterface getTL1NEInterface();

    public void destroy();

    public void refresh();

    public String getKey();

    public IErpsRingSet getErpsRingSet();

}
