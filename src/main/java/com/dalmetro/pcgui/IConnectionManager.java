/*
 * Declares what a connection manager offers the GUI: registering TL1 connection-status listeners,
 * connecting and logging in through the normal flow or with explicit ConnectionParameters,
 * changing the target IP, disconnecting with or without reconnect, rebooting the attached element,
 * and controlling the reconnect and periodic-refresh timers.
 */
package com.dalmetro.pcgui;

import com.dalmetro.util.IPAddress;

public interface IConnectionManager 
{

	public void addConnectionStatusListener(
			com.dalmetro.tl1.ConnectionStatusListener listener);

	public void removeConnectionStatusListener(
			com.dalmetro.tl1.ConnectionStatusListener listener);

	public void closeHSL();

	/**
	 * @param reconnect
	 */
	public void disconnect(boolean reconnect);

	/**
	 * @param connectToIP
	 */
	public void changeIP(IPAddress connectToIP);

	public void disconnect();

	public void rebootAttached();

	public void connectAndLogin();
	

	public void startReconnectTimer(boolean needImmediateReconnect);

	public void stopReconnectTimer();

	public void stopPeriodicRefreshTimer();

	public boolean isLocalReconnect();

	/**
	 * @param connParams
	 */
	public void connectAndLoginDirect(ConnectionParameters connParams);

}
