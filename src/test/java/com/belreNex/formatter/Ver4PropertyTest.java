/*
 * Checks that single TL1 response lines turn into typed property values, and that the release and
 * TL1 version checks accept or refuse given strings. Each test wraps its text into a one-line
 * COMPLD response with line, then asks the resulting CLine for properties by their enum constants.
 * Keyed fields are found by name, unkeyed ones by their position within colon-separated blocks.
 */
package com.belreNex.formatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belreNex.formatter.properties.SystemProperty;
import com.belreNex.formatter.properties210.SWUpgradeProperty;
import com.belreNex.mlenum.SNTPStatus;
import com.belreNex.pcgui.TL1VersionSupport;
import com.belreNex.pcgui.VersionSupport;
import com.belreNex.pcgui.detectedEths.metalight.TlvList;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.TL1HeaderParser;
import com.dalmetro.formatter.TL1ParseException;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.GMTOffset;
import com.dalmetro.version.MLVersion;

import org.junit.Test;

/** This part's TL1 property parsing and the version rules its login rests on. */
public class Ver4PropertyTest {

	private static CLine line(String text) {
		// A header line, the M line with tag C1 and COMPLD, then the text in quotes; getLines()[0]
		// is that quoted line.
		String resp = "\r\n\n   NE4 2025-01-01 12:00:00\r\nM  C1 COMPLD\r\n   \"" + text + "\"\r\n";
		return new TL1Response(new TL1HeaderParser().createTL1Header(resp)).getLines()[0];
	}

	@Test
	public void loginPropertiesReadByNameAndPositionWithTheirTypes() {
		// Keyed values come back as text, found by name whatever their order.
		CLine sw = line("CURRENTSW=6.12/1,TL1VER=6.12");
		assertEquals("6.12/1", sw.getPropertyValue(SWUpgradeProperty.CURRENTSW));
		assertEquals("6.12", sw.getPropertyValue(SWUpgradeProperty.TL1VER));

		// UID and privilege are read by position in the first two blocks, TMOUT and EXP by name;
		// they convert to the Integer 30 and BoolYN.YES.
		CLine user = line("admin:,RWA:TMOUT=30,EXP=Y");
		assertEquals("admin", user.getPropertyValue(com.belreNex.formatter.properties.SecurityProperty.UID));
		assertEquals("RWA", user.getPropertyValue(com.belreNex.formatter.properties.SecurityProperty.PRIVILEGE));
		assertEquals(30, user.getPropertyValue(com.belreNex.formatter.properties.SecurityProperty.TIMEOUT_SECU));
		assertEquals(BoolYN.YES, user.getPropertyValue(com.belreNex.formatter.properties.SecurityProperty.EXP_SECU));

		CLine sntp = line("SERVER=10.0.0.1,STATUS=SYNCED,POLLING=60");
		assertEquals(SNTPStatus.SYNCED, sntp.getPropertyValue(SystemProperty.STATUS));
		assertEquals(60, sntp.getPropertyValue(SystemProperty.POLLING));
		// ENABLE is present on the line but is never asked for, so it does not affect the offset
		// read.
		assertEquals(GMTOffset.GMT_POS_0_30, line("OFFSET=0-30,ENABLE=N").getPropertyValue(SystemProperty.GMT_OFFSET));
	}

	@Test
	public void systemLineWithoutStateBlockIsRefused() {
		// The line has one block only, so asking for a second-block property throws
		// TL1ParseException instead of returning a value.
		CLine sys = line("IPADDR=127.0.0.1,NODECONFIG=CO");
		try {
			sys.getPropertyValue(com.belreNex.formatter.Property.SYS_PST_VER);
			fail("no state block");
		} catch (TL1ParseException expected) {
			// the NE's system line carries PST,SST in its second block
		}
	}

	@Test
	public void lldpTlvWithEmptyContentKeepsItsPairing() {
		TlvList tlvs = new TlvList();
		// Splitting "&0502" on & leaves an empty first content; the assertion shows it still
		// counts, so the second TLV keeps 0502.
		tlvs.setTlvidlist("1&8");
		tlvs.setContentoflist("&0502");
		tlvs.setDetectedEth();
		assertEquals("0502", tlvs.getTlv()[1].getContentoflist());
	}

	@Test
	public void supportedReleasesAndTl1Versions() {
		// The shown patches 1 and 7 of 6.12 pass; patch 0 and release 6.13 do not.
		assertTrue(VersionSupport.isSupportedVersion("6.12/1"));
		assertTrue(VersionSupport.isSupportedVersion("6.12/7"));
		assertFalse(VersionSupport.isSupportedVersion("6.12/0"));
		assertFalse(VersionSupport.isSupportedVersion("6.13/1"));

		// The MLVersion is given 6.12 and 7.4 among its arguments, and those two are the TL1
		// versions accepted; 7.5 and a non-number are refused.
		MLVersion ml1300 = new MLVersion("ML1300", "6.12", null, null, "7.4");
		assertTrue(TL1VersionSupport.isSupportedVersion(ml1300, "6.12"));
		assertTrue(TL1VersionSupport.isSupportedVersion(ml1300, "7.4"));
		assertFalse(TL1VersionSupport.isSupportedVersion(ml1300, "7.5"));
		assertFalse(TL1VersionSupport.isSupportedVersion(ml1300, "new"));
	}
}
