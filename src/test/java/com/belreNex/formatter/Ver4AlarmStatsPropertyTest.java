/*
 * Checks that TL1 response lines for alarms and Ethernet port data parse into typed property
 * values. Each test builds a full response around one line with line(), then asks the parsed CLine
 * for values by property.
 */
package com.belreNex.formatter;

import static org.junit.Assert.assertEquals;

import com.belreNex.formatter.properties.FaultProperty;
import com.belreNex.formatter.properties100e.EthPortProperty;
import com.belreNex.mlenum.PortType;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.TL1HeaderParser;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.ServiceEffect;

import org.junit.Test;

/** This part's parsing of the alarm lines (held and reported) and of the port statistics its alarm and PM screens read. */
public class Ver4AlarmStatsPropertyTest {

	/**
	 * Wraps the text in a minimal TL1 response: leading blank lines, a header line, an M C1 COMPLD
	 * acknowledgment and the text in quotes; the first parsed line is returned.
	 */
	private static CLine line(String text) {
		String resp = "\r\n\n   NE4 2025-01-01 12:00:00\r\nM  C1 COMPLD\r\n   \"" + text + "\"\r\n";
		return new TL1Response(new TL1HeaderParser().createTL1Header(resp)).getLines()[0];
	}

	@Test
	public void heldAlarmLineHasItsAidTypeAndReportedOneTheAidAlone() {
		// The Java escapes put backslash-quote around the description, which reads back without
		// quotes. The held form gives aid and type before the colon, and its MJ reads back as
		// NotificationCode.MG.
		CLine held = line("ETH-3,ETH:MJ,LOS,SA,01-01,12-00-00,NEND,RCV:\\\"Loss of signal\\\"");
		assertEquals("ETH-3", held.getPropertyValue(FaultProperty.COND_AID));
		assertEquals(AIDType.ETH, held.getPropertyValue(FaultProperty.COND_AID_TYPE));
		assertEquals(NotificationCode.MG, held.getPropertyValue(FaultProperty.COND_NOTIFICATION));
		assertEquals("LOS", held.getPropertyValue(FaultProperty.COND_CONDITION));
		assertEquals(Location.NEND, held.getPropertyValue(FaultProperty.COND_LOCATION));
		assertEquals(Direction.RCV, held.getPropertyValue(FaultProperty.COND_DIRECTION));
		assertEquals("Loss of signal", held.getPropertyValue(FaultProperty.COND_DESC_FIELD));

		// The reported form has the aid alone before the colon, and its time field is read as
		// text.
		CLine reported = line("ETH-2:MN,LOS,NSA,01-01,12-05-00,NEND,RCV:\\\"Link down\\\"");
		assertEquals("ETH-2", reported.getPropertyValue(FaultProperty.REPT_AID));
		assertEquals(NotificationCode.MN, reported.getPropertyValue(FaultProperty.REPT_NOTIFICATION));
		assertEquals(ServiceEffect.NSA, reported.getPropertyValue(FaultProperty.REPT_SERVICE_EFFECT));
		assertEquals("12-05-00", reported.getPropertyValue(FaultProperty.REPT_TIME));
		assertEquals("Link down", reported.getPropertyValue(FaultProperty.REPT_DESC_FIELD));
	}

	@Test
	public void bandwidthSampleAndPortCountersReadWithTheirTypes() {
		// Fields are read by position: aid, sample number, port type, name=value rates, then
		// timestamp; numeric values come back as Long, hence 3L.
		CLine sample = line("ETH-1:3:LAN:RXAVRBW=12000000,TXAVRBW=25000000:25-01-01-12-00-10");
		assertEquals(3L, sample.getPropertyValue(EthPortProperty.SN));
		assertEquals(PortType.LAN, sample.getPropertyValue(EthPortProperty.PORT_TYPE));
		assertEquals(12000000L, sample.getPropertyValue(EthPortProperty.RXAVRBW));
		assertEquals(25000000L, sample.getPropertyValue(EthPortProperty.TXAVRBW));
		assertEquals("25-01-01-12-00-10", sample.getPropertyValue(EthPortProperty.TIMESTAMP));

		// Counters are matched by name, so a zero value still comes back, as 0L.
		CLine counters = line("ETH-1:RXFRAMES=1200,RXBYTES=960000,TXFRAMES=900,COLLISIONS=0");
		assertEquals(960000L, counters.getPropertyValue(EthPortProperty.RX_BYTES));
		assertEquals(900L, counters.getPropertyValue(EthPortProperty.TX_FRAMES));
		assertEquals(0L, counters.getPropertyValue(EthPortProperty.COLLISIONS));
	}
}
