package com.dalmetro.util;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Class that implements IP Address object
 *
 */
public class IPAddressV6 implements Serializable {
	/**
	 * Eight zero groups; isEmpty compares against this exact text, so "0.0.0.0.0.0.0.00" is not
	 * treated as empty.
	 */
	public static final String EMPTY_IP            = "0.0.0.0.0.0.0.0";
	public static final char DELIMITER             = '.';
	public static final int RADIX                  = 16;
	public static final int LENGTH                 = 8;

    //! Minimal values of each group of length LENGTH.
    private static final int[] minValues = { 0, 0, 0, 0, 0, 0, 0, 0 };
    //! Maximal values of each group of length LENGTH.
    private static final int [] maxValues = { 65535, 65535, 65535, 65535, 65535, 65535, 65535, 65535 };

	protected String address = null;

	
	/**
	 * Leaves address null for subclasses to set; equals and isEmpty then throw
	 * NullPointerException.
	 */
	protected IPAddressV6() {} // only for derived classes

	/**
	 * Creates a new IPAddress from eight hexadecimal groups separated by dots
	 * @param address
	 * @throws IllegalArgumentException

	 */
	public IPAddressV6(String address) {
		this.address = address;
		// Token count is checked first; a null address throws NullPointerException from
		// StringTokenizer rather than the message below.
		if (!isIpTokensLlegal(address) || !isAddressValid(address)) {
		   throw new IllegalArgumentException("Invalid Address: >" + address + "<");
		}
	}

	/**
	 * Getter
	 * @return the <code>String</code> representation of the IPAddress
	 */
	public String toString() {
		return address;
	}

	/**
	 * Equality based on the value not the address
	 */
	public boolean equals(Object other_addr) {
		if (other_addr == null) return false;
		
		if (!(other_addr instanceof IPAddressV6)) return false;
		IPAddressV6 otherAdress = (IPAddressV6)other_addr;
		// Compares text, so groups written with different leading zeros or letter case are
		// unequal.
		return address.equals(otherAdress.address);
	}

	/**
	 * Hash code consistent with equals
	 */
	public int hashCode() {
		return address == null ? 0 : address.hashCode();
	}

	/**
	 * Creates a new IPAddress from a <code>String</code>
	 * @param address
	 * @return {@link IPAddressV6}
	 * @throws IllegalArgumentException if the address is not valid
	 */
	public static IPAddressV6 valueOf(String address) {
		return new IPAddressV6(address);
	}

	/**
	 * Get the IP Address as a long, each group read as a decimal number
	 */
	public static long getAsInt(String addr) {
		StringTokenizer tokenizer = new StringTokenizer(addr, ".");
		int i = 1;
		long rez = 0;
		while (tokenizer.hasMoreTokens()) {
			// Groups are parsed as decimal, so hex digits throw NumberFormatException. Shifts
			// start at 16, so with eight groups the last ones shift past 64 bits: shifts of 64 and
			// 112 wrap to 0 and 48.
			rez |= Long.parseLong(tokenizer.nextToken()) << (i*16);
			i++;
		}
		return rez;
	}

     /*
	 * Converts each hexadecimal group of the address into one char
	 */
	public static char[] convertToHexademical(String ipAddress) {
       // More than eight groups overflows this array and throws ArrayIndexOutOfBoundsException.
       char []ret = new char[LENGTH];
       StringTokenizer st = new StringTokenizer(ipAddress.toString(), ".");
       int i = 0;
       while (st.hasMoreTokens()) {
           String tok = st.nextToken();
           // Each group fits one char exactly, since a char holds 0 to 65535.
           ret[i] = (char)Integer.parseInt(tok, RADIX);
           i++;
       }
       return ret;
	}
	
	/**
	 * Helper method that verify the correction of the IP address
	 * @param address
	 * @return <code>true</code> if the address has exactly LENGTH groups
	 */
	protected boolean isIpTokensLlegal(String address) {
		StringTokenizer str_tok = new StringTokenizer(address, ".");
		// Requires exactly LENGTH tokens; empty groups from ".." are not counted.
		if (str_tok.countTokens() >= LENGTH && str_tok.countTokens() <= LENGTH)
			return true;
		return false;
	}

	public boolean isEmpty() {
		return address.equals(EMPTY_IP);
	}

	public static boolean isEmpty(String ip) {
		long ipInt = getAsInt(ip);
		// Any address whose groups parse to zero, in any spelling, counts as empty.
		if (ipInt == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Indicates whether <code>address</code> is a valid address of LENGTH hexadecimal groups.
	 * @param address
	 *            an address to be checked
	 * @return true iff <code>address</code> encodes a valid address
	 * @throws IllegalArgumentException if the address is null or holds characters other than hex digits and dots
	 */
	private static boolean isAddressValid(String address) {
		String delimStr = new String(new char[] { DELIMITER });

		if (address != null) {
			int addrLen = address.length();
			if (addrLen == 0)
				return false;
			int i;
			for (i = 0; i < addrLen; i++) {
				char c = address.charAt(i);
				if (c != DELIMITER) {
					int d = Character.digit(c, RADIX);
					if (d == -1)
						break;
				}
			}

			if (i >= addrLen) {
				// A leading or trailing dot is rejected; "a..b" still passes this check but gives
				// too few groups.
				if (address.startsWith(delimStr) || address.endsWith(delimStr))
					return false;

				StringTokenizer tok = new StringTokenizer(address, delimStr);
				int[] values = new int[LENGTH];
				i = 0;
				while (tok.hasMoreTokens()) {
					// too many groups
					if (i >= LENGTH)
						return false;

					try {
						values[i] = Integer.parseInt(tok.nextToken(), RADIX);
					} catch (NumberFormatException e) {
						return false;
					}

					// Each group must be 0 to 65535, at most four hex digits in value.
					if (values[i] < minValues[i] || values[i] > maxValues[i])
						return false;

					i++;
				}

				return i == LENGTH; // false if too few groups present
			}
		}

		// Reached for null or for any character that is not a hex digit or a dot, so callers get
		// an exception, not false.
		throw new IllegalArgumentException("address==\"" + address + "\"");
	}
	
	 
}
