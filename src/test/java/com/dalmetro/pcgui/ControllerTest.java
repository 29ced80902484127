/*
 * Checks three menu actions of the running program. Exit runs in a child JVM started by Gui.child,
 * so the program's exit does not end the test JVM, and the lock file must be gone afterwards.
 * About and Tree order run in this JVM, and their results are read from the dialog's labels, the
 * kept property and the persistency file.
 */
package com.dalmetro.pcgui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;

import com.dalmetro.util.Persistency;

/** Connect > Exit, Help > About and View > Tree order, as the user picks them. */
public class ControllerTest {

	@Test
	public void exitAboutAndTreeOrder() throws Exception {
		File user = Gui.home();
		// The lock file sits in the working folder; it is deleted first, so the check after Exit
		// sees only what the child left.
		File lock = new File("lock");
		lock.delete();
		// The child presses Cancel on the login dialog, then Exit in the Connect menu; exits is
		// true only on exit code 0 within a minute.
		assertTrue("Exit ends the program", Gui.exits(Gui.child("Cancel", "Connect>Exit")));
		assertFalse("and takes its lock away", lock.exists());

		Gui.start();
		Gui.window(LoginDialog.class);
		Gui.click("Cancel");
		Gui.menu("Help", "About");
		AboutDialog about = Gui.window(AboutDialog.class);
		// Label texts are collected on the event thread, recursing through nested containers.
		List<String> texts = Gui.onEdt(() -> labels(about.getContentPane(), new ArrayList<>()));
		assertTrue(texts.toString(), texts.contains("3.1 (build 25)") && texts.contains("5.5 to 7.4"));
		Gui.click("Close");
		Gui.waitFor("About closed", () -> !about.isShowing());

		Gui.menu("View", "Tree order");
		// One pick of Tree order sets the kept treeview property to false while the menu's
		// getTreeOrder reads true; the persistency.txt in the folder from Gui.home must hold it
		// too.
		Gui.waitFor("tree order kept", () -> Boolean.FALSE.equals(Persistency.getBooleanProperty("treeview")));
		assertTrue(GlobalResources.getTopFrame().getMenu().getTreeOrder());
		assertTrue(Files.readString(new File(user, "persistency.txt").toPath()).contains("treeview=false"));
	}

	/**
	 * Depth-first: the labels of a container come in component order, each nested container's
	 * labels in place.
	 */
	private static List<String> labels(java.awt.Container c, List<String> texts) {
		for (java.awt.Component child : c.getComponents())
			if (child instanceof JLabel)
				texts.add(((JLabel) child).getText());
			else if (child instanceof java.awt.Container)
				labels((java.awt.Container) child, texts);
		return texts;
	}
}
