package com.dalmetro.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Locale;

import org.junit.Test;

/** The system locale where the JVM sets no country (LANG=C): the default locale, with no trace in the log at login. */
public class SystemLocaleTest {

	@Test
	public void noCountryGivesTheDefaultLocaleWithoutATrace() throws Exception {
		// Only the property goes; Locale.getDefault() keeps the value set when the JVM started.
		System.clearProperty("user.country");
		Locale[] locale = new Locale[1];
		String printed = LoginRun.printedWhile(() -> locale[0] = GlobalResources.getSystemLocale());
		assertEquals(Locale.getDefault(), locale[0]);
		// Failing shows what was printed.
		assertFalse(printed, printed.contains("Exception"));
	}
}
