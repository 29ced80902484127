/*
 * With a lock file present, a child JVM pressing Exit on the lock dialog must end with code 0 and
 * leave the lock in place. The program is then started in this JVM, and pressing Clear must let it
 * go on to the top frame and the login dialog.
 */
package com.dalmetro.pcgui;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** A start while the lock file exists shows the lock dialog; Exit leaves, Clear goes on. */
public class LockFileTest {

	@Test
	public void exitLeavesAndClearGoesOn() throws Exception {
		Gui.home();
		File lock = new File("lock");
		// The lock file is made in the working folder, where the program looks for it.
		lock.createNewFile();

		assertTrue("Exit ends the program", Gui.exits(Gui.child("Exit")));
		assertTrue("the other copy's lock stays", lock.exists());

		new Thread(() -> CommonTopFrameStarter.main(new String[0])).start();
		Gui.click("Clear");
		Gui.window(TopFrame.class);
		Gui.window(LoginDialog.class);
		// After Clear the lock file exists while this copy of the program runs.
		assertTrue(lock.exists());
	}
}
