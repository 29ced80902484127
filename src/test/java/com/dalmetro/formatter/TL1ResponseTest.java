/*
 * Checks the formatter's parsers against hand-written TL1 text. TL1CommandParser takes the command
 * out of a logged prompt line and can blank its ctag, and TL1HeaderParser turns a raw message into
 * a TL1Header that TL1Response, TL1Error and the report accessors then read. Every message is
 * HEADER followed by a response line and body lines, so the SID, date and time are the same in
 * each case.
 */
package com.dalmetro.formatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.AutonomousSeverity;
import com.dalmetro.mlenum.ErrorCode;

/** A TL1 command, response, error and report read the way the program reads them (a statement ends before its ";"). */
public class TL1ResponseTest {

	/**
	 * Leading line breaks, then the line with the SID, date and time that every message shares;
	 * the parsed header must give these back as separate fields.
	 */
	private static final String HEADER = "\r\n\n   NE_1 2024-03-05 10:11:12\r\n";

	@Test
	public void loggedCommandWithALowercaseSIsFound() {
		TL1CommandParser commands = new TL1CommandParser();
		// The prompt before '>' and the closing ';' are both dropped from the returned command.
		assertEquals("ED-ETH:NE_1:ETH-2:GB0021::DESC=uplinks",
				commands.getCommand("\r\nNE_1>ED-ETH:NE_1:ETH-2:GB0021::DESC=uplinks;"));
	}

	@Test
	public void commandResponseErrorAndReport() {
		TL1CommandParser commands = new TL1CommandParser();
		String logged = "\r\nNE_1>RTRV-ETH:NE_1:ETH-2:GB0019;"; // as a TL1 log holds it
		assertEquals("RTRV-ETH:NE_1:ETH-2:GB0019", commands.getCommand(logged));
		// the replay finds the logged response for the same command sent with another ctag
		assertEquals("RTRV-ETH:NE_1:ETH-2::", commands.getCommandWithoutCtag(logged));
		// The ctag field becomes empty while its colons stay, so GB0019 in the log and GB0033 in a
		// new command both reduce to the same key.
		assertEquals("RTRV-ETH:NE_1:ETH-2::", commands.getCommandWithoutCtag("RTRV-ETH:NE_1:ETH-2:GB0033"));

		TL1HeaderParser parser = new TL1HeaderParser();
		TL1Header hdr = parser.createTL1Header(HEADER + "M  GB0019 COMPLD\r\n   \"ETH-2:MODE=AUTO,PRIO=LOW:OOS-AU,FLT\"\r\n");
		// The four header fields are joined with spaces, so a single comparison checks them all.
		assertEquals("NE_1 2024-03-05 10:11:12 GB0019", hdr.getSID() + " " + hdr.getDate() + " " + hdr.getTime() + " " + hdr.getTag());
		assertFalse(hdr.isError() || hdr.isAutonomous());
		TL1Response response = new TL1Response(hdr);
		assertEquals(2024, response.getYear());
		CLine[] lines = response.getLines();
		assertEquals(1, lines.length);
		// Blocks are the colon-separated parts of the quoted line: block 0 field 0 is ETH-2, block
		// 1 is read by the lowercase name prio though the text says PRIO, and block 2's second
		// positional field is FLT.
		assertEquals("ETH-2 LOW FLT", lines[0].blocks[0].getPositionalField(0) + " " + lines[0].blocks[1].getNamedField("prio")
				+ " " + lines[0].blocks[2].getPositionalField(1));

		TL1Error error = new TL1Error(parser.createTL1Header(
				HEADER + "M  GB0020 DENY\r\n   IENE\r\n   /* Input, Entity does Not Exist */\r\n"));
		assertSame(ErrorCode.IENE, error.getErrorCode());
		assertTrue(error.getErrorDescription(), error.getErrorDescription().contains("Input, Entity does Not Exist"));

		TL1Header rept = parser.createTL1Header(HEADER + "** 100 REPT ALM ETH\r\n   \"ETH-2:MJ,LOS,SA\"\r\n");
		assertTrue(rept.isAutonomous());
		assertSame(AutonomousReport.ALM, rept.getReport());
		assertSame(AutonomousSeverity.MAJOR, rept.getSeverity());
		// In the report's quoted line block 1 is MJ,LOS,SA, so positional field 1 is LOS.
		assertEquals("LOS", new TL1Response(rept).getLines()[0].blocks[1].getPositionalField(1));
	}
}
