package com.belreNex.metalight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belreNex.formatter.properties.SecurityProperty;
import com.belreNex.formatter.properties100e.CESLoopbackProperty;
import com.belreNex.formatter.properties.SystemProperty;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.SSMQualityLevelOutput;
import com.belreNex.mlenum.TotalRateType;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1HeaderParser;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;

import org.junit.Test;

/** The TL1 fields and rules this part's login, System view and dialog, and VLAN view rest on. */
public class Ver4ViewRulesTest {

	private static CLine line(String text) {
		String resp = "\r\n\n   NE4 2025-01-01 12:00:00\r\nM  C1 COMPLD\r\n   \"" + text + "\"\r\n";
		return new TL1Response(new TL1HeaderParser().createTL1Header(resp)).getLines()[0];
	}

	@Test
	public void securityDefaultsByNameAndSessionsByPosition() {
		CLine defaults = line("PAGE=0,PFLIP=0,MAXINV=3,DURAL=00-05-00,CMPLX=N");
		assertEquals(3, defaults.getPropertyValue(SecurityProperty.MAXINV));
		assertEquals("00-05-00", defaults.getPropertyValue(SecurityProperty.DURAL));
		assertEquals(BoolYN.NO, defaults.getPropertyValue(SecurityProperty.CMPLX));

		CLine sessions = line("12-00-00,TCP1&CRAFT,admin&oper");
		assertEquals("12-00-00", sessions.getPropertyValue(SecurityProperty.SESSION_TIME));
		assertEquals("TCP1&CRAFT", sessions.getPropertyValue(SecurityProperty.SESSION_CID));
		assertEquals("admin&oper", sessions.getPropertyValue(SecurityProperty.SESSION_UID));
	}

	@Test
	public void systemEditIsFormattedByNameAndTheSystemLineReadsBack() {
		MetaLightCommand edit = new MetaLightCommand(CommandVerb.ED, CommandModifier.SYS);
		edit.setProperty(SystemProperty.SEALCURR, BoolYN.YES);
		edit.setProperty(com.belreNex.formatter.properties210.SystemProperty.TOTALRATE, TotalRateType._64x80);
		String text = edit.createTL1Command().toString();
		assertTrue(text, text.startsWith("ED-SYS:") && text.contains("SEALCURR=Y") && text.contains("TOTALRATE=64x80"));

		CLine sys = line("SEALCURR=Y,TOTALRATE=56x89:IS-NR,");
		assertEquals(BoolYN.YES, sys.getPropertyValue(SystemProperty.SEALCURR));
		assertEquals(TotalRateType._56x89, sys.getPropertyValue(com.belreNex.formatter.properties210.SystemProperty.TOTALRATE));
	}

	@Test
	public void vlanPortNumbersBecomePortAids() {
		VLAN vlan = new VLAN(null, 1);
		assertEquals("ETH-1&ETH-4&GBE-1&COLAN", vlan.decompressValue("rawPorts", "1&4&5&6"));
		assertEquals("NONE", vlan.decompressValue("rawUports", "NONE"));
		try {
			vlan.decompressValue("rawPorts", "ETH-1");
			fail("the NE lists port numbers");
		} catch (NumberFormatException expected) {
			// a port list in AID form is not the NE's
		}
	}

	/** A repeater software of a higher version than 2.00 passes the 2.00/39 minimum whatever its patch. */
	@Test
	public void repeaterSoftwareOfAHigherVersionPassesTheMinimum() {
		SRULine line = new SRULine(null, null);
		assertTrue(line.isSWVerRepeaters_2_00_39("3.00/10"));
		assertFalse(line.isSWVerRepeaters_2_00_39("2.00/38"));
	}

	/** A 2500 Mbps port is faster than 100 Mbps and runs at 2500. */
	@Test
	public void a2500MbpsPortIsAbove100Mbps() {
		assertTrue(EthMode.FULL_2500.isAbove100MB());
		assertEquals(2500, EthMode.FULL_2500.getSpeed());
	}

	/** An SDU-320 card is not an MLU-32 unit. */
	@Test
	public void anSdu320IsNotAnMlu32() {
		assertFalse(CardType.isMLU32(CardType.SDU_320));
		assertTrue(CardType.isMLU32(CardType.MLU_32EF));
	}

	/** An ML-64N customer unit is not an MLU-64 card. */
	@Test
	public void anMl64nIsNotAnMlu64() {
		assertFalse(CardType.isMLU64(CardType.ML_64N));
		assertTrue(CardType.isMLU64(CardType.MLU_64DR));
	}

	/** A quality level text gives back this class's own value. */
	@Test
	public void qualityLevelTextGivesItsOutputValue() {
		assertSame(SSMQualityLevelOutput.DNU, SSMQualityLevelOutput.valueOf("DNU"));
	}

	/** A loopback command carries its location, origin and internal/external fields side by side. */
	@Test
	public void loopbackLocationOriginAndIntExtAreAllSent() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.OPR, CommandModifier.LPBK);
		cmd.setProperty(CESLoopbackProperty.LOCATION, "NEND");
		cmd.setProperty(CESLoopbackProperty.ORIGIN, "LINE");
		cmd.setProperty(CESLoopbackProperty.INT_EXT, "INT");
		String text = cmd.createTL1Command().toString();
		assertTrue(text, text.contains("NEND,LINE,INT"));
	}
}
