/*
 * Contract for a TL1 link to a network element: reconnect, close and connected state, raw streams,
 * sending a command string and getting a statement string, timeout settings and a received-byte
 * count.
 */
package com.dalmetro.tl1;

import java.io.InputStream;
import java.io.OutputStream;

public interface TL1NetworkInterface {

	public abstract void reconnect();

	public abstract void close();

	public abstract InputStream getInputStream();

	public abstract OutputStream getOutputStream();

	public abstract void sendTL1Command(String s);

	public abstract String getTL1Statement();

	public abstract boolean isConnected();

	int[] getDefaultTimeouts();

	void setDefaultTimeouts(int[] timeoutParams);

	int getNofBytesRecievedSoFar();
}
