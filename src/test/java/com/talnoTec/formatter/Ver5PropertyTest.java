/*
 * Parses one-line TL1 responses into CLine objects and reads their fields through property keys,
 * checking that each value comes back as this package's type. The cases are the system,
 * communication, time zone, software and user lines, plus a protection switch report whose AIDs
 * resolve against the Ver5 part. The last test checks TL1VersionSupport, which accepts a TL1
 * version up to the model's start version and rejects a version that is not a number.
 */
package com.talnoTec.formatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.TL1HeaderParser;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.GMTOffset;
import com.dalmetro.pcgui.TopFrameFactory;
import com.dalmetro.version.MLVersion;
import com.talnoTec.formatter.properties.SWUpgradeProperty;
import com.talnoTec.formatter.properties.SecurityProperty;
import com.talnoTec.formatter.properties.SysProtectionSwitchProperty;
import com.talnoTec.formatter.properties.SystemProperty;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.TotalRateType;
import com.talnoTec.mlenum.UpgState;
import com.talnoTec.pcgui.TL1VersionSupport;

import org.junit.Test;

/** This part's property parsing of the responses its login and screens read, and the TL1 version rule. */
public class Ver5PropertyTest {

	/**
	 * Wraps the text in a COMPLD response and returns its only line.
	 */
	private static CLine line(String text) {
		return new TL1Response(new TL1HeaderParser().createTL1Header(
				"\r\n\n   NE1 2025-01-01 12:00:00\r\nM  GB0001 COMPLD\r\n   \"" + text + "\"\r\n")).getLines()[0];
	}

	@Test
	public void systemCommunicationAndSoftwareLinesAreReadIntoThisPartsValues() {
		// TOTALRATE carries the rate and, after its colon, the primary state IS; the bare
		// SDUNOPROT is read as the secondary state.
		CLine sys = line("IPADDR=127.0.0.1,NODECONFIG=CO,TOTALRATE=64x80:IS,SDUNOPROT");
		assertSame(TotalRateType.class, sys.getPropertyValue(SystemProperty.TOTALRATE).getClass());
		assertEquals("64x80", ((TotalRateType) sys.getPropertyValue(SystemProperty.TOTALRATE)).getValue());
		assertSame(com.talnoTec.mlenum.PrimaryState.IS, sys.getPropertyValue(Property.SYS_PST_VER));
		assertEquals("SDUNOPROT", sys.getPropertyValue(Property.SYS_SST_VER));

		// the craft rate is the common CraftRate that Communication and DetectedSDU hold
		CLine comm = line("IPADDR=127.0.0.50,CRAFTRATE=9600,CRAFT=Y");
		// The text 9600 maps to the shared enum constant, so assertSame compares identity.
		assertSame(CraftRate.BitPS_9600, comm.getPropertyValue(SystemProperty.CRAFTRATE));

		CLine tmzone = line("OFFSET=0-00");
		// The offset keeps its TL1 text as written.
		assertEquals("0-00", ((GMTOffset) tmzone.getPropertyValue(SystemProperty.GMT_OFFSET)).getTl1value());

		CLine sw = line("STATE=COMMITED,CURRENTSW=7.4/3,TL1VER=7.4");
		assertSame(UpgState.COMMITED, sw.getPropertyValue(SWUpgradeProperty.STATE));
		// Joining the two values checks both strings in one assertion: "7.4/3" and "7.4".
		assertEquals("7.4/3 7.4", sw.getPropertyValue(SWUpgradeProperty.CURRENTSW) + " " + sw.getPropertyValue(SWUpgradeProperty.TL1VER));

		// RTRV-USER: the session's privilege and whether its password has expired
		CLine user = line("admin:,RWA:LOGGED=Y,TMOUT=30,UASTATUS=ENABLED,EXP=N");
		assertEquals("RWA", user.getPropertyValue(SecurityProperty.PRIVILEGE));
		// EXP=N is read as a BoolYN whose boolean value is false.
		assertFalse(((com.dalmetro.mlenum.BoolYN) user.getPropertyValue(SecurityProperty.EXP_SECU)).booleanValue());
	}

	@Test
	public void protectionSwitchReportNamesTheActiveAndTheStandbyAid() {
		// the report's AID block: the active SDU, then the standby one (the standby was read as the active one)
		TopFrameFactory.getVersionTopFrameStarter("Ver5"); // AIDs are looked up in the version part logged in to
		// The trailing colon ends the AID block.
		CLine rept = line("SDU-1,SDU-2:");
		assertSame(EQPTAid.SDU(1), rept.getPropertyValue(SysProtectionSwitchProperty.REPT_ACTIVE_AID));
		assertSame(EQPTAid.SDU(2), rept.getPropertyValue(SysProtectionSwitchProperty.REPT_STANDBY_AID));
	}

	@Test
	public void tl1VersionIsSupportedUpToTheModelsStartVersion() {
		// The fifth argument, "7.4", is the start version the rule compares against.
		MLVersion ml1300 = new MLVersion("ML1300", "7.40", null, null, "7.4");
		assertTrue(TL1VersionSupport.isSupportedVersion(ml1300, "7.4"));
		// 6.12 is below 7.4, so it is accepted.
		assertTrue(TL1VersionSupport.isSupportedVersion(ml1300, "6.12"));
		// 7.5 is above the start version.
		assertFalse(TL1VersionSupport.isSupportedVersion(ml1300, "7.5"));
		assertFalse("not a number", TL1VersionSupport.isSupportedVersion(ml1300, "7.x"));
		// A start version of "0" accepts nothing, not even 7.4.
		assertFalse("no start version", TL1VersionSupport.isSupportedVersion(new MLVersion("ML1300", "7.40", null, null, "0"), "7.4"));
	}
}
