/*
 * Connection states, each paired with a level from 0 to 2 that ranks it. isBetterThan looks only
 * at levels, while equals looks only at the text value. States that share a level, such as
 * NETWORK_OK and LOGIN_FAILED, are therefore neither better than each other nor equal.
 */
package com.dalmetro.mlenum;

public class NEConnectionStatus extends ObjectEnumerationType{

	public static final NEConnectionStatus NETWORK_OK = new NEConnectionStatus(1, "NETWORK_OK");
	public static final NEConnectionStatus EOC_CONNECTED = new NEConnectionStatus(2, "EOC_CONNECTED");
	public static final NEConnectionStatus NETWORK_ERROR = new NEConnectionStatus(0, "NETWORK_ERROR");
	public static final NEConnectionStatus NOT_CONNECTED = new NEConnectionStatus(0, "NOT_CONNECTED");
	public static final NEConnectionStatus LOGGED_IN = new NEConnectionStatus(2, "LOGGED_IN");
	public static final NEConnectionStatus SESSION_CANCELED = new NEConnectionStatus(1, "SESSION_CANCELED");
	public static final NEConnectionStatus LOGIN_FAILED = new NEConnectionStatus(1, "LOGIN_FAILED");
	public static final NEConnectionStatus TIMEOUT_DISCONNECT = new NEConnectionStatus(0, "TIMEOUT_DISCONNECT");
	public static final NEConnectionStatus CONNECTION_TO_PEER_LOST = new NEConnectionStatus(0, "CONNECTION_TO_PEER_LOST");
	
	private int level;
	
	private NEConnectionStatus(int level, String applicabilityType){
		super(applicabilityType);
		this.level = level;
	}
	
	public int getLevel() {
		return level;
	}
	
	public boolean isBetterThan(NEConnectionStatus other){
		// The comparison is strict: LOGGED_IN (2) beats NETWORK_OK (1), but EOC_CONNECTED and
		// LOGGED_IN return false in both directions.
		return this.level > other.level;
	}

	
	@Override
	public boolean equals(Object otherNEConnectionStatus){
		if(otherNEConnectionStatus == null){
			return false;
		}
		
		if(!(otherNEConnectionStatus instanceof NEConnectionStatus)){
			return false;
		}
		
		// Two instances are equal only when their getValue texts match, whatever their levels.
		return this.getValue().equals(((NEConnectionStatus)otherNEConnectionStatus).getValue());
	}
	
	
}
