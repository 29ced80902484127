/*
 * Exercises the address value classes: IPv4 and IPv6 parsing, subnet mask checks and MAC address
 * formats. Parse failures go through refused, which expects an IllegalArgumentException; any other
 * exception escapes it, and no exception reaches fail().
 */
package com.dalmetro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** IP, subnet mask and MAC addresses as the NE list, the login and the TL1 lines parse them. */
public class AddressParsingTest {

	@Test
	public void ipAddresses() {
		assertEquals("10.1.2.3", IPAddress.valueOf("10.1.2.3").toString());
		// Beside short, non-numeric and out-of-range forms, the all-ones address and an IPv6
		// string are also refused by valueOf.
		for (String bad : new String[] { "123.123.123", "1.2.3.abc", "1.2.3.256", "1.2.3.-1", "", "255.255.255.255", "2001:db8::1" })
			refused(() -> IPAddress.valueOf(bad));
		// One byte per octet, high first: 1<<24 + 2<<16 + 3<<8 + 4 = 0x01020304.
		assertEquals(0x01020304L, IPAddress.getAsInt("1.2.3.4"));
		assertTrue(IPAddress.valueOfIPv6("2001:DB8::1").isIPv6());
		// Equality ignores the case of the hex digits.
		assertEquals(IPAddress.valueOfIPv6("2001:DB8::1"), IPAddress.valueOfIPv6("2001:db8::1"));
		assertTrue(IPAddress.isEmpty("0.0.0.0") && IPAddress.isEmpty("::") && !IPAddress.isEmpty("0.0.0.1"));
		assertTrue(GWAddress.valueOf("CO") == GWAddress.CO);
	}

	@Test
	public void subnetMasks() {
		assertTrue(SubnetMask.isValidSubnetMask("255.255.255.0"));
		assertFalse(SubnetMask.isValidSubnetMask("255.0.255.0"));
		assertEquals("255.255.255.255", SubnetMask.FULL_MASK.toString());
		// The constructor throws on a mask it refuses, so building this one without an assertion
		// checks that it is accepted.
		new SubnetMask("255.255.254.0");
		refused(() -> new SubnetMask("255.255.0.255"));
		assertTrue(SubnetMask.isValidSubnetMaskIpv6("64"));
		// A prefix of 128 is not answered with false but refused with an exception.
		refused(() -> SubnetMask.isValidSubnetMaskIpv6("128"));
	}

	@Test
	public void macAddresses() {
		MACAddress plain = MACAddress.valueOf("a1b2c3d4e5f6");
		assertEquals("A1-B2-C3-D4-E5-F6", plain.toStringWithDelim());
		assertEquals(plain, MACAddress.valueOf("A1-B2-C3-D4-E5-F6"));
		// A short hex string is padded with leading zero bytes to six: 1A2B becomes
		// 00-00-00-00-1A-2B.
		assertEquals("00-00-00-00-1a-2b", MACAddress.valueOf("1A2B").toStringWithDelim().toLowerCase());
		assertArrayEquals(new byte[] { (byte) 0xa1, (byte) 0xb2, (byte) 0xc3, (byte) 0xd4, (byte) 0xe5, (byte) 0xf6 },
				MACAddress.getMacAsBytes("a1b2c3d4e5f6"));
		// getMacString writes lowercase where toStringWithDelim gave uppercase.
		assertEquals("a1-b2-c3-d4-e5-f6", MACAddress.getMacString(plain.getMacAsBytes()));
		// Five groups give false, but a non-hex group throws.
		assertFalse(MACAddress.isAddressValid("a1-b2-c3-d4-e5"));
		refused(() -> MACAddress.isAddressValid("a1-b2-c3-d4-e5-zz"));
		refused(() -> new MACAddress("a1-b2-c3", true));
	}

	private static void refused(Runnable parse) {
		try {
			parse.run();
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
