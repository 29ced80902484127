/*
 * Reads TL1 lines with this part's property sets. The line helper wraps a text as the single
 * quoted line of a COMPLD response and returns its CLine, from which each test takes properties by
 * key. The last test builds the ED-PID command and checks its blocks.
 */
package com.talnoTec.formatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.TL1HeaderParser;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.NotificationCode;
import com.talnoTec.formatter.properties.ERPSRingProperty;
import com.talnoTec.formatter.properties.FaultProperty;
import com.talnoTec.formatter.properties.SecurityProperty;
import com.talnoTec.mlenum.ERPSStatus;

import org.junit.Test;

/**
 * This part's TL1 for the alarm and security tests: the alarm lines of RTRV-COND and of a REPT ALM (whose AID block
 * differs), the session list, the ERPS ring line, and the ED-PID command the NE reads.
 */
public class Ver5AlarmSecurityPropertyTest {

	private static CLine line(String text) {
		return new TL1Response(new TL1HeaderParser().createTL1Header(
				"\r\n\n   NE1 2025-01-01 12:00:00\r\nM  GB0001 COMPLD\r\n   \"" + text + "\"\r\n")).getLines()[0];
	}

	@Test
	public void retrievedAndReportedAlarmLinesAreRead() {
		// A RTRV-COND line holds AID,type:code,condition,SA,date,time,location,direction and then
		// the description in escaped quotes, which are not part of the value read.
		CLine held = line("ETH-3,ETH:MJ,LOS,SA,01-01,12-00-00,NEND,RCV:\\\"Loss of signal\\\"");
		assertEquals("ETH-3", held.getPropertyValue(FaultProperty.COND_AID));
		// The code MJ in the line is read as NotificationCode.MG.
		assertSame(NotificationCode.MG, held.getPropertyValue(FaultProperty.COND_NOTIFICATION));
		assertEquals("LOS", held.getPropertyValue(FaultProperty.COND_CONDITION));
		assertEquals("Loss of signal", held.getPropertyValue(FaultProperty.COND_DESC_FIELD));

		// a REPT ALM line has the AID alone in block 0
		CLine reported = line("ETH-1:CR,LOS,NSA,01-02,10-00-00,NEND,RCV:\\\"Link down\\\"");
		// The REPT_ keys read this layout, and the COND_ keys read the retrieved one.
		assertEquals("ETH-1", reported.getPropertyValue(FaultProperty.REPT_AID));
		assertSame(NotificationCode.CR, reported.getPropertyValue(FaultProperty.REPT_NOTIFICATION));
		assertEquals("LOS 01-02 10-00-00", reported.getPropertyValue(FaultProperty.REPT_CONDITION) + " "
				+ reported.getPropertyValue(FaultProperty.REPT_DATE) + " " + reported.getPropertyValue(FaultProperty.REPT_TIME));
		assertEquals("Link down", reported.getPropertyValue(FaultProperty.REPT_DESC_FIELD));
	}

	@Test
	public void sessionAndErpsRingLinesAreRead() {
		// A session line holds the date and time, then the session id 1 and the user admin.
		CLine session = line("25-01-01 12-00-00,1,admin");
		assertEquals("1 admin", session.getPropertyValue(SecurityProperty.SESSION_CID) + " " + session.getPropertyValue(SecurityProperty.SESSION_UID));

		CLine ring = line("ERPS-1:VID=100,MEL=1,EASTLINK=ETH-1,WESTLINK=ETH-2,RPLROLE=NONE,ERPSSTATUS=IDLE:IS");
		assertEquals("ERPS-1", ring.getPropertyValue(ERPSRingProperty.ERPSRING_ID));
		// VID comes back as the Integer 100, not as text.
		assertEquals(100, ring.getPropertyValue(ERPSRingProperty.VID));
		assertSame(ERPSStatus.IDLE, ring.getPropertyValue(ERPSRingProperty.ERPSSTATUS));
	}

	@Test
	public void editPasswordNamesTheUserAndCarriesOldThenNewPassword() {
		String command = new EditPassword("oper", "Old12345", "New12345").createTL1Command().toString();
		// A limit of -1 keeps empty blocks, so each block's index is fixed: 0 is the verb, 2 the
		// user and 5 the passwords.
		String[] blocks = command.split(":", -1);
		assertEquals(command, "ED-PID", blocks[0]);
		assertEquals(command, "oper", blocks[2]);
		// Quotes and the closing semicolon are stripped before the comparison, leaving the old
		// password then the new one.
		assertEquals(command, "Old12345,New12345", blocks[5].replace("\"", "").replace(";", ""));
	}
}
