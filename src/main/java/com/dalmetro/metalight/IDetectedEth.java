/*
 * Declares a detected Ethernet peer with IP login state, a chassis ID and refresh.
 */
package com.dalmetro.metalight;

public interface IDetectedEth {
	public abstract boolean isIPLoggedIn();

	public abstract boolean isIPTryingToConnect();

	public abstract String getChassisid();

	public abstract void refresh();
}
