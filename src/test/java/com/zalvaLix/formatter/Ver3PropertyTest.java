/*
 * Checks that login response lines are read into typed properties and that TL1 versions are
 * accepted up to a last supported one.
 */
package com.zalvaLix.formatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.TL1HeaderParser;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.UserPrivilege;
import com.zalvaLix.formatter.properties.SecurityProperty;
import com.zalvaLix.formatter.properties.SystemProperty;
import com.zalvaLix.pcgui.TL1VersionSupport;

import org.junit.Test;

/** This part's response properties as its login reads them, and its TL1 version rule. */
public class Ver3PropertyTest {

	/**
	 * Wraps the quoted text in a completed TL1 response with a header line and returns its first
	 * parsed line.
	 */
	private static CLine line(String text) {
		return new TL1Response(new TL1HeaderParser().createTL1Header(
				"\r\n\n   NE1 2025-01-01 12:00:00\r\nM  GB0001 COMPLD\r\n   \"" + text + "\"\r\n")).getLines()[0];
	}

	@Test
	public void loginResponsesAreRead() {
		// Fields are read by position: the second gives the model, the fourth the revision.
		CLine netype = line("STANDIN,ML1300,CO,3.10");
		assertEquals(NEModel.ML1300, netype.getPropertyValue(SystemProperty.MODEL));
		assertEquals("3.10", netype.getPropertyValue(SystemProperty.REV));

		// TMOUT=30 reads as the integer 30 and EXP=N as false, while APAGE, absent from the line,
		// reads as null.
		CLine user = line("admin:1,RWA:TMOUT=30,EXP=N");
		assertEquals(UserPrivilege.RWA, user.getPropertyValue(SecurityProperty.PRIVILEGE));
		assertEquals(30, user.getPropertyValue(SecurityProperty.TIMEOUT_SECU));
		assertFalse(((com.dalmetro.mlenum.BoolYN) user.getPropertyValue(SecurityProperty.EXP_SECU)).booleanValue());
		assertNull(user.getPropertyValue(SecurityProperty.APAGE_SECU));
	}

	@Test
	public void tl1VersionUpToTheLastSupportedOne() {
		// 6.11 passes but 6.12 fails, and text that is no version is refused rather than thrown
		// on.
		assertTrue(TL1VersionSupport.isSupportedVersion(NEModel.ML1300, "5.5"));
		assertTrue(TL1VersionSupport.isSupportedVersion(NEModel.ML1300, "6.11"));
		assertFalse(TL1VersionSupport.isSupportedVersion(NEModel.ML1300, "6.12"));
		assertFalse(TL1VersionSupport.isSupportedVersion(NEModel.ML1300, "not a version"));
	}
}
