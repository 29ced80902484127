/*
 * Treats subnet masks as IP addresses. An IPv4 mask must be ones followed only by zeros, and an
 * IPv6 mask is a prefix length from 1 to 127. isOnSameSubnet compares the masked bits of several
 * addresses.
 */
package com.dalmetro.util;

import java.util.ArrayList;

public class SubnetMask extends IPAddress {

	public static SubnetMask EMPTY_MASK = new SubnetMask("0.0.0.0");
	public static SubnetMask FULL_MASK = new SubnetMask("255.255.255.255");
	public static int FULL_MASK_PREFIX_IPV6 = 127;

	public SubnetMask(String str) {
		super(str);
		// isValidSubnetMaskIpv6 never returns false: if the IPv4 check fails and str is not a
		// number from 1 to 127, that method's own IllegalArgumentException is thrown.
		if (!isValidSubnetMask(str) && !isValidSubnetMaskIpv6(str))
			throw new IllegalArgumentException(
					"Invalid Subnet Mask: " + str);
	}

	/**
	 * Does no mask validation; isFixed is not used.
	 */
	public SubnetMask(String str, boolean isFixed) {
		super(str);
	}

	/**
	 * Has no super call, so address is set here. The IPv6 branch only runs the prefix check, which
	 * throws on a bad value.
	 */
	public SubnetMask(String str, boolean isFixed, boolean isIPv6) {
		this.address = str;
		if (isIPv6) {
			this.address = str;
			isValidSubnetMaskIpv6(str);
		} else
			IPAddress.valueOf(str, isFixed, isIPv6);
	}

	public static boolean isValidSubnetMaskIpv6(String str) {

		try {
			Integer prefixAsInt = Integer.valueOf(str);
			if (prefixAsInt < 1 || prefixAsInt > FULL_MASK_PREFIX_IPV6)
				throw new IllegalArgumentException(
						"Invalid Subnet mask: " + str);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			throw new IllegalArgumentException("Invalid Subnet mask: " + str);
		}
		return true;
	}

	public static boolean isValidSubnetMask(String str) {
		/* Convert the mask to its bits */
		int[] maskdigit = toBinaryArray(IPAddress.getAsInt(str));
		/* Validate that mask is bit sequence of 1 followed by 0 */
		boolean isSequenceOfOnes = true;
		for (int i = maskdigit.length - 1; i >= 0; i--) {
			isSequenceOfOnes &= maskdigit[i] == 1;
			// a 1 after the first 0 makes the mask invalid
			if (!isSequenceOfOnes && maskdigit[i] == 1) {
				return false;
			}
		}
		return true;
	}

	public static boolean isOnSameSubnet(IPAddress[] addrs, SubnetMask mask) {
		ArrayList<IPAddress> list = new ArrayList<>();
		for (int i = 0; i < addrs.length; i++) {
			if (!addrs[i].toString().equals("0.0.0.0"))
				list.add(addrs[i]);
		}
		addrs = new IPAddress[list.size()];
		addrs = list.toArray(addrs);
		if (addrs.length < 2)
			return true;
		int[] maskDigits = toBinaryArray(IPAddress.getAsInt(mask.toString()));
		int[][] ipsDigits = new int[addrs.length][];
		for (int i = 0; i < addrs.length; i++) {
			ipsDigits[i] = toBinaryArray(IPAddress.getAsInt(addrs[i].toString()));
		}
		boolean isOnSameSubnet = true;
		for (int i = maskDigits.length - 1; i >= 0; i--) {
			if (maskDigits[i] != 1)
				break;
			int bin_val = ipsDigits[0][i];
			for (int j = 0; j < addrs.length; j++) {
				if (ipsDigits[j][i] != bin_val) {
					isOnSameSubnet = false;
					return isOnSameSubnet;
				}
			}
		}
		return isOnSameSubnet;
	}

	private static int[] toBinaryArray(long ip) {
		int[] digits = new int[32];
		for (int i = digits.length - 1; i >= 0; i--) {
			if ((ip & (1 << i)) != 0) {
				digits[i] = 1;
			} else
				digits[i] = 0;
		}
		return digits;
	}

	@Override
	protected boolean isIllegalRange(String addr) {
		return false;
	}

	/**
	 * Prints false, because the lowest bit is one after higher zero bits.
	 */
	public static void main(String[] args) {
		System.out.println(SubnetMask.isValidSubnetMask("0.0.0.1"));
	}

}
