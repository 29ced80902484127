package com.dalmetro.pcgui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dalmetro.util.MemoryLogWriter;

/** With -development the start takes the developer defaults and ignores the other log switches. */
public class DevelopmentSwitchTest {

	@Test
	public void developmentOverridesTheLogSwitches() throws Exception {
		Gui.home();
		// -disablelog is given together with -development; the log being enabled below shows that
		// -development wins.
		Gui.start("-disablelog", "-development");
		Gui.window(LoginDialog.class);
		assertTrue(LogWindow.getInstance().isLogEnabled());
		assertTrue(LogWindow.getInstance().isLongBufferEnabled());
		assertTrue(MemoryLogWriter.isMemoryLogEnabled());
		assertTrue(ExcHandler.isPrintToLogEnabled() && ExcHandler.isSaveToLogEnabled());
	}
}
