/*
 * Drives two Controller commands of a logged-in admin session by sending ActionEvents directly.
 * The SW upgrade wizard is started, and its release screen downloads, invokes and commits a
 * temporary release file before the wizard moves to the cards screen and is closed. Collect DB
 * then saves a file in the working folder, which is read, deleted and checked for values from the
 * NE's data. Each step waits on window, label or frame state before the next button press, because
 * command only queues the event on the event thread and returns at once.
 */
package com.zalvaLix.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.wizard.WizardDialog;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Ver3 part, the tools that this part's Controller takes but its own menu does not offer
 * (the common menu names their commands): the SW upgrade wizard (showwizard:SWUpgrade) walks the
 * NE's release and cards screens (on the release screen a release file is downloaded to the NE over HTTP, invoked
 * and committed); collect DB (do:collectdb) writes what the NE reported (system,
 * inventory) to an XML file in the working folder.
 */
public class Ver3ToolCommandsTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void swUpgradeWizardAndCollectDb() throws Exception {
		// Ver3ToolsRun.login also stores the NE's address in Ver3ToolsRun.ip, which the saved-file
		// name match below depends on.
		VersionNetworkElement vne = Ver3ToolsRun.login(standIns);
		TopFrame frame = vne.getTopFrame();
		command(frame, "showwizard:SWUpgrade");
		LoginRun.waitFor("wizard start dialog", () -> LoginRun.window(WizardDialog.class) != null, 30);
		assertEquals("Software upgrade wizard", LoginRun.window(WizardDialog.class).getTitle());
		Ver3ToolsRun.pressWhenShown("Start");
		// The wizard mode flag together with a screen type starting with SWRELEASE marks the
		// release screen; String.valueOf turns a null type into "null" so the check does not
		// throw.
		LoginRun.waitFor("release step", () -> frame.isWizardMode()
				&& String.valueOf(frame.getSelectedConfigScreenModel().getTypeSpecifier()).startsWith("SWRELEASE"), 30);
		// Download: a release file (its first line names the release) posted to the NE over HTTP; the NE holds it as NEWSW
		File release = File.createTempFile("release", ".mft");
		release.deleteOnExit();
		// The first line, 5.5/2, is the release name that must show after the load and again after
		// the commit.
		Files.writeString(release.toPath(), "5.5/2\nrelease image\n");
		Ver3ToolsRun.pressWhenShown("Download");
		LoginRun.waitFor("download dialog", () -> LoginRun.window(ControlDialog.class) != null, 30);
		// Set on the event thread because it changes a Swing text field; field finds the enabled,
		// showing DialogTextField anywhere inside the download dialog.
		SwingUtilities.invokeAndWait(() -> field(LoginRun.window(ControlDialog.class)).setText(release.getPath()));
		Ver3ToolsRun.pressWhenShown("Start download");
		// Each step ends only when its text shows and no ProcessWindow is open, so the next press
		// does not land while the previous operation is still running.
		LoginRun.waitFor("release loaded", () -> Ver3ToolsRun.shown("5.5/2") && LoginRun.window(ProcessWindow.class) == null, 30);
		// Update invokes it (INVK-SW: the NE runs it), Commit keeps it (CMMT-SW)
		Ver3ToolsRun.pressWhenShown("Update");
		LoginRun.waitFor("release invoked", () -> Ver3ToolsRun.shown("Invoked") && LoginRun.window(ProcessWindow.class) == null, 30);
		Ver3ToolsRun.pressWhenShown("Commit");
		LoginRun.waitFor("release committed", () -> Ver3ToolsRun.shown("Committed") && Ver3ToolsRun.shown("5.5/2")
				&& LoginRun.window(ProcessWindow.class) == null, 30);
		Ver3ToolsRun.pressWhenShown("Next");
		LoginRun.waitFor("cards step", () -> "EQUIPMENTLIST".equals(String.valueOf(frame.getSelectedConfigScreenModel().getTypeSpecifier())), 30);
		Ver3ToolsRun.pressWhenShown("Close");
		LoginRun.waitFor("wizard closed", () -> !frame.isWizardMode(), 30);

		command(frame, "do:collectdb");
		Ver3ToolsRun.pressWhenShown("OK"); // "File saved in ..."
		File[] saved = new File(".").listFiles((dir, name) -> name.startsWith("IP" + Ver3ToolsRun.ip.replace('.', '-') + "@"));
		assertEquals(1, saved.length);
		String xml = new String(Files.readAllBytes(saved[0].toPath()));
		// Deleted before the content assertion, so a failing check does not leave a file that
		// would break the count of one on a later run.
		Files.delete(saved[0].toPath());
		// the SDU's serial number and the system's alarm LED mode as the stand-in holds them
		assertTrue(xml, xml.contains("<SN> 1001 </SN>") && xml.contains("<ALARMLED> FULL </ALARMLED>"));
	}

	/** The enabled text field of the dialog (the download dialog's file name once HTTP is chosen). */
	private static DialogTextField field(java.awt.Container c) {
		// Depth-first search: a matching child wins before its own children are searched, and a
		// container child is searched before its later siblings; null when nothing matches.
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof DialogTextField && child.isEnabled() && child.isShowing())
				return (DialogTextField) child;
			DialogTextField found = child instanceof java.awt.Container ? field((java.awt.Container) child) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** Sends a command to this part's Controller as a menu item of it would. */
	private static void command(TopFrame frame, String command) {
		// The frame's menu is the event source and the command string the action command;
		// invokeLater runs the Controller on the event thread without blocking the test, which
		// then polls for the effects.
		SwingUtilities.invokeLater(() -> frame.getController().actionPerformed(new ActionEvent(frame.getMenu(), 0, command)));
	}
}
