/*
 * Starts the program with every start switch and checks the effect of each one. Simulate mode is
 * on; the log, keep-alive and animation are off; standard output and standard error go to out.txt
 * in the user home; and debug level LOW is written to dbglog~1.txt.
 */
package com.dalmetro.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

import com.dalmetro.metalight.MetaLightNE;
import com.dalmetro.util.DebugUtil;

/** The switches of the start do what initSequence says. */
public class StartSwitchesTest {

	@Test
	public void switchesOfTheStart() throws Exception {
		File user = Gui.home();
		File dbglog = new File("dbglog~1.txt");
		dbglog.delete();
		// System.out is kept so it can be restored: the switch replaces it, and the replacement is
		// captured right after the login dialog appears.
		PrintStream out = System.out;
		Gui.start("-simulate", "-outtofile", "-disablelog", "-disablekeepalive", "-disableanimation", "-dbglog", "1");
		Gui.window(LoginDialog.class);
		PrintStream redirected = System.out;
		System.setOut(out);

		assertTrue(CommonTopFrameStarter.isSimulateMode() && TopFrame.isSimulateMode());
		assertFalse(LogWindow.getInstance().isLogEnabled());
		assertFalse(MetaLightNE.isKeepAliveEnabled());
		assertFalse(TL1ActivityLed.ANIMATION_ENABLED);
		assertTrue(redirected != out && System.err == redirected);
		assertTrue(Files.readString(new File(user, "out.txt").toPath()).contains("Version 3.1.25"));
		// "-dbglog 1" sets the debug level to LOW.
		assertEquals(DebugUtil.LOW, DebugUtil.getLevel());
		DebugUtil.println("to the debug log", DebugUtil.LOW);
		assertTrue(Files.readString(dbglog.toPath()).contains("to the debug log"));
		dbglog.delete();
	}
}
