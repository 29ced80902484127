package com.dalmetro.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Job 2: a start while the lock file exists shows the lock dialog; Exit leaves, Clear goes on. */
public class LockFileTest {

	/** Run in a child process: starts the program and presses the button named in args[0]. */
	public static void main(String[] args) throws Exception {
		new Thread(() -> CommonTopFrameStarter.main(new String[0])).start();
		Gui.click(args[0]);
	}

	@Test
	public void exitLeavesAndClearGoesOn() throws Exception {
		Gui.home();
		File lock = new File("lock");
		lock.createNewFile();

		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Duser.home=" + System.getProperty("user.home"), "--add-exports", "java.base/sun.net.util=ALL-UNNAMED",
				"-cp", System.getProperty("java.class.path"), LockFileTest.class.getName(), "Exit").inheritIO().start();
		assertTrue("Exit ends the program", p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
		assertTrue("the other copy's lock stays", lock.exists());

		new Thread(() -> CommonTopFrameStarter.main(new String[0])).start();
		Gui.click("Clear");
		Gui.window(TopFrame.class);
		Gui.window(LoginDialog.class);
		assertTrue(lock.exists());
	}
}
