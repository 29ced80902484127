/*
 * Wraps an address string that the constructors check: IPv4 as four dotted decimal groups, and
 * IPv6 only where the caller asks for it. The one-argument constructor also refuses the IPv4
 * broadcast address through the overridable isIllegalRange. The static helpers convert between
 * text, numbers and bytes: an IPv4 value as a long, 32 hex digits to full IPv6 text, and bytes to
 * the compressed IPv6 form. Equality and hashing work on the text and ignore case.
 */
package com.dalmetro.util;

import java.io.Serializable;
import java.util.StringTokenizer;

import sun.net.util.IPAddressUtil;

/**
 * Class that implements IP Address object: an IPv4 address in dotted form, or an IPv6 address
 * where the caller allows one.
 */
public class IPAddress implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The IPv4 group separator; LENGTH is the number of IPv4 groups and bytes.
	 */
	public static final char DELIMITER = '.';
	public static final int LENGTH = 4;

	/**
	 * Stays null after the protected constructor until a derived class sets it; equals, hashCode
	 * and isIPv6 handle null.
	 */
	protected String address = null;

	protected IPAddress() {} // only for derived classes

	/**
	 * Creates a new IPv4 address; besides the dotted form, the address must not fall in an
	 * illegal range (see isIllegalRange).
	 * @throws IllegalArgumentException if the address is not valid
	 */
	public IPAddress(String address) {
		this.address = address;
		// The form is checked first, so isIllegalRange only sees text that getAsInt can parse.
		if (!isIPv4Address(address) || isIllegalRange(address)) {
			throw new IllegalArgumentException("Invalid Address: >" + address + "<");
		}
	}

	/**
	 * Creates a new IPv4 address; only the dotted form is checked.
	 * @throws IllegalArgumentException if the address is not valid
	 */
	public IPAddress(String address, boolean isFixed) {
		this(address, isFixed, false);
	}

	/**
	 * Creates a new address; only the form is checked. With isIPv6 an IPv6 address is taken as
	 * well as an IPv4 one.
	 * @throws IllegalArgumentException if the address is not valid
	 */
	public IPAddress(String address, boolean isFixed, boolean isIPv6) {
		this.address = address;
		// IPv4 text is always accepted; IPv6 text is accepted only when isIPv6 is true.
		if (!isIPv4Address(address) && !(isIPv6 && isIPv6Address(address))) {
			throw new IllegalArgumentException("Invalid Address: >" + address + "<");
		}
	}

	public static IPAddress valueOf(String address) {
		return new IPAddress(address);
	}

	public static IPAddress valueOf(String address, boolean isFixed) {
		return new IPAddress(address, isFixed);
	}

	public static IPAddress valueOf(String address, boolean isFixed, boolean isIPv6) {
		return new IPAddress(address, isFixed, isIPv6);
	}

	/**
	 * Creates an IPv4 or an IPv6 address, as TL1 reports either.
	 */
	public static IPAddress valueOfIPv6(String address) {
		return new IPAddress(address, false, true);
	}

	/**
	 * Getter
	 * @return the <code>String</code> representation of the IPAddress
	 */
	@Override
	public String toString() {
		return address;
	}

	/**
	 * Equality based on the text of the address, ignoring the case of IPv6 hex digits.
	 */
	@Override
	public boolean equals(Object other_addr) {
		if (!(other_addr instanceof IPAddress))
			return false;
		String other = ((IPAddress) other_addr).address;
		// The comparison is by text, so the full and the compressed spelling of the same IPv6
		// address are not equal.
		return address == null ? other == null : address.equalsIgnoreCase(other);
	}

	/**
	 * Lower-cases the text before hashing, so addresses that are equal under equalsIgnoreCase get
	 * the same hash.
	 */
	@Override
	public int hashCode() {
		return address == null ? 0 : address.toLowerCase().hashCode();
	}

	public boolean isIPv6() {
		// Any ':' marks IPv6, since no valid IPv4 text contains one.
		return address != null && address.indexOf(':') >= 0;
	}

	public boolean isEmpty() {
		return isEmpty(address);
	}

	/**
	 * True for the all-zero address ("0.0.0.0", or "::" for IPv6).
	 * @throws NumberFormatException if an IPv4 group is not a number
	 */
	public static boolean isEmpty(String ip) {
		// Text with ':' is parsed into IPv6 bytes; anything else is taken as IPv4 and read as a
		// number.
		if (ip != null && ip.indexOf(':') >= 0) {
			byte[] bytes = IPAddressUtil.textToNumericFormatV6(ip);
			if (bytes == null)
				throw new IllegalArgumentException("Invalid Address: >" + ip + "<");
			for (byte b : bytes) {
				if (b != 0)
					return false;
			}
			return true;
		}
		return getAsInt(ip) == 0;
	}

	/**
	 * Get the IPv4 address as a number, e.g. "1.2.3.4" gives 0x01020304.
	 * @throws NumberFormatException if a group is not a number
	 */
	public static long getAsInt(String addr) {
		StringTokenizer tokenizer = new StringTokenizer(addr, String.valueOf(DELIMITER));
		long rez = 0;
		// Each group shifts the total 8 bits to the left, so four groups fill the low 32 bits.
		while (tokenizer.hasMoreTokens()) {
			rez = (rez << 8) | Long.parseLong(tokenizer.nextToken().trim());
		}
		return rez;
	}

	/**
	 * Turns 32 hex digits into the full IPv6 text, four digits a group, e.g.
	 * "20010db8000000000000000000000001" gives "2001:0db8:0000:0000:0000:0000:0000:0001".
	 */
	public static String hexToIPv6(String hex) {
		StringBuilder ret = new StringBuilder();
		// A length that is not a multiple of 4 leaves a shorter last group, e.g. "abcdef" gives
		// "abcd:ef".
		for (int i = 0; i < hex.length(); i += 4) {
			if (i > 0)
				ret.append(':');
			ret.append(hex, i, Math.min(i + 4, hex.length()));
		}
		return ret.toString();
	}

	/**
	 * Gives the compressed text of an address in bytes: the longest run of two or more zero
	 * groups becomes "::" and leading zeros are dropped, e.g. 2001:db8::1. Four bytes give the
	 * dotted IPv4 form; null gives null.
	 */
	public static String ipv6toCompressedForm(byte[] bytes) {
		if (bytes == null)
			return null;
		if (bytes.length == LENGTH) {
			// Masking with 0xff turns each signed byte into 0 to 255, e.g. byte -1 prints as 255.
			return (bytes[0] & 0xff) + "." + (bytes[1] & 0xff) + "." + (bytes[2] & 0xff) + "." + (bytes[3] & 0xff);
		}
		int[] groups = new int[bytes.length / 2];
		for (int i = 0; i < groups.length; i++) {
			// Two bytes form one 16-bit group, high byte first.
			groups[i] = ((bytes[2 * i] & 0xff) << 8) | (bytes[2 * i + 1] & 0xff);
		}
		int bestStart = -1, bestLen = 0;
		for (int i = 0; i < groups.length; i++) {
			int len = 0;
			while (i + len < groups.length && groups[i + len] == 0)
				len++;
			// Only a strictly longer run replaces the best one, so of two equal runs the first is
			// compressed, and a single zero group stays "0".
			if (len > bestLen && len >= 2) {
				bestStart = i;
				bestLen = len;
			}
			// Skipping the run lets the loop's own increment step past the nonzero group that
			// ended it, and that group cannot start a run.
			i += len;
		}
		StringBuilder ret = new StringBuilder();
		for (int i = 0; i < groups.length; i++) {
			if (i == bestStart) {
				ret.append("::");
				// Jumps past the run. For 2001:db8::1, groups 2 to 6 are zero, so "2001:db8" is
				// followed by "::" and then "1" with no extra colon.
				i += bestLen - 1;
				continue;
			}
			// No colon is added at the start or right after "::".
			if (ret.length() > 0 && ret.charAt(ret.length() - 1) != ':')
				ret.append(':');
			ret.append(Integer.toHexString(groups[i]));
		}
		return ret.toString();
	}

	/**
	 * The broadcast address 255.255.255.255 is no address of a host; derived classes such as
	 * SubnetMask (where it is the full mask) allow it.
	 */
	protected boolean isIllegalRange(String addr) {
		return getAsInt(addr) == 0xFFFFFFFFL;
	}

	/**
	 * Indicates whether <code>address</code> is four decimal groups 0 to 255 separated by dots.
	 */
	private static boolean isIPv4Address(String address) {
		// Leading, trailing and doubled dots are refused here, because StringTokenizer skips empty
		// tokens and would otherwise count "1..2.3.4" as four groups.
		if (address == null || address.isEmpty() || address.charAt(0) == DELIMITER
				|| address.charAt(address.length() - 1) == DELIMITER || address.contains(".."))
			return false;
		StringTokenizer tok = new StringTokenizer(address, String.valueOf(DELIMITER));
		if (tok.countTokens() != LENGTH)
			return false;
		while (tok.hasMoreTokens()) {
			String group = tok.nextToken();
			// At most three digits per group, so parseInt cannot overflow and "0001" is refused.
			if (group.isEmpty() || group.length() > 3)
				return false;
			for (int i = 0; i < group.length(); i++) {
				if (!Character.isDigit(group.charAt(i)))
					return false;
			}
			if (Integer.parseInt(group) > 255)
				return false;
		}
		return true;
	}

	private static boolean isIPv6Address(String address) {
		// The ':' test keeps plain IPv4 text out; the parsing itself is done by the JDK's internal
		// IPAddressUtil.
		return address != null && address.indexOf(':') >= 0 && IPAddressUtil.isIPv6LiteralAddress(address);
	}
}
