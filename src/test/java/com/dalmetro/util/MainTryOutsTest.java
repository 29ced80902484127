/*
 * Runs the main methods of several utility and formatter classes with System.out captured. It then
 * checks the lines they print, the memory log that MemoryLogWriter writes, and the exception that
 * GWAddress.main ends with.
 */
package com.dalmetro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1CommandParser;
import com.dalmetro.formatter.TL1HeaderParser;

/** The main try-outs of the common utilities and the TL1 formatter run and print what they try. */
public class MainTryOutsTest {

	@Test
	public void tryOutsRun() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush is on so every println reaches the buffer, and the finally block restores the
		// real stream even if one of the main methods throws.
		System.setOut(new PrintStream(printed, true));
		try {
			MACAddress.main(null);
			SubnetMask.main(null);
			Tokenizer.main(null);
			MetaLightCommand.main(null);
			TL1HeaderParser.main(null);
			TL1CommandParser.main(null);
			// Deleting the log first leaves only this run's entries to count.
			new File("memorylog.txt").delete();
			MemoryLogWriter.main(null);
		} finally {
			System.setOut(out);
		}
		String memoryLog = Files.readString(new File("memorylog.txt").toPath());
		// split yields 21 pieces when "->" occurs 20 times and the text does not end with it.
		assertTrue(memoryLog, memoryLog.contains("New invocation log starts here") && memoryLog.split("->").length == 21);
		// Carriage returns are dropped so the checks below see \n alone as the line end.
		String text = printed.toString().replace("\r", "");
		// Each expected text must be a whole printed line: it follows a newline or opens the text,
		// and it is followed by a newline.
		for (String line : new String[] { "121212121212", "false", "REPT=ALM ", " PARAM=[AID:MLU , FALSE]",
				"commnad1 is:RTRV-HSL", "commnad2 is:ALW-HSL", "true", "Match?true", "RTRV-COND-ETH:MetaLIGHT_CO::GB0019" })
			assertTrue(line + " in\n" + text, text.contains("\n" + line + "\n") || text.startsWith(line + "\n"));

		try { // CO and a full address pass; the third, short one is refused
			GWAddress.main(null);
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Invalid Address: >123.123.123<", e.getMessage());
		}
	}
}
