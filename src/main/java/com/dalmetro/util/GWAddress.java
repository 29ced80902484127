/*
 * IPAddress subclass that also accepts the literal CO as a shared sentinel address.
 */
package com.dalmetro.util;

public class GWAddress extends IPAddress {

	private static final String CO_STR = "CO";
	
	public static final GWAddress CO = new GWAddress();
	
	/**
	 * Sets the field directly to CO; used only for the shared constant.
	 */
	private GWAddress() {
		this.address = CO_STR;
	}
	
	public GWAddress(String address) {
		super(address);
	}
	
	public GWAddress(String address, boolean ipv6) {
		super(address, false, true);
	}
	
	public static IPAddress valueOf(String address) {
		// Exactly CO returns the shared instance; any other text builds a new GWAddress.
		if (CO_STR.equals(address)) {
			return CO;
		}
		return new GWAddress(address);
	}
	
	public static void main(String[] arg) {
		GWAddress.valueOf("CO");
		GWAddress.valueOf("123.123.123.123");
		GWAddress.valueOf("123.123.123");
		GWAddress.valueOf("123.123.123.abc");
		GWAddress.valueOf("123.123.123.546");
		GWAddress.valueOf("123.123.123.-123");
	}
}
