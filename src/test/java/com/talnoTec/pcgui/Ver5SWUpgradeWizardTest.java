/*
 * Opens the SW upgrade wizard by handing the Controller a showwizard command, then follows it
 * through its steps. On the release step it downloads a temporary release file, confirms the
 * reboot warning for Update, presses the view's own Commit, and waits for each state label while
 * no ProcessWindow is left. Next then leads to the cards step, and Close ends wizard mode.
 */
package com.talnoTec.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belreNex.pcgui.MessageDialog;
import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.comp.MavActionEvent;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.view.config.EQPTListView;
import com.talnoTec.pcgui.view.config.SWReleaseMLView;
import com.talnoTec.pcgui.wizard.WizardDialog;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Ver5 part: the SW upgrade wizard (wizard/SWUpgrade.wiz), started by this part's Controller with the
 * command of the common Tools menu ("showwizard:SWUpgrade"; this part's own menu bar has no such item), walks the
 * NE's release screen and its cards. On the release screen a release file is downloaded to the NE over HTTP, then
 * invoked and committed, each step shown in the screen's state.
 */
public class Ver5SWUpgradeWizardTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void swUpgradeWizardWalksTheReleaseScreens() throws Exception {
		VersionNetworkElement vne = Ver5Run.login(standIns);
		// The menu item is never shown; it only serves as the source of the event.
		JMenuItem item = new JMenuItem("SW upgrade wizard");
		// Queued on the event thread, so the test thread is not held while the wizard's start
		// dialog is up.
		SwingUtilities.invokeLater(() -> vne.getTopFrame().getController()
				.actionPerformed(new MavActionEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "showwizard:SWUpgrade"), item)));
		LoginRun.waitFor("wizard start dialog", () -> LoginRun.window(WizardDialog.class) != null, 20);
		assertEquals("Software upgrade wizard", LoginRun.window(WizardDialog.class).getTitle());
		assertTrue(LoginRun.press("Start"));

		WizardPanel panel = vne.getTopFrame().getWizardPanel();
		ConfigScreenPanel screens = (ConfigScreenPanel) vne.getConfigScreenPanel();
		// All three together: the frame in wizard mode, the release view current, and the wizard
		// panel's text naming step 1.
		LoginRun.waitFor("release step", () -> vne.getTopFrame().isWizardMode() && screens.getCurrentConfigView() instanceof SWReleaseMLView
				&& Ver5Run.component(panel, JTextPane.class, t -> com.dalmetro.pcgui.Gui.text(t).contains("Step 1: Software release")) != null, 20);
		// the release screen shows the NE's running release (RTRV-SW: CURRENTSW)
		LoginRun.waitFor("running release", () -> Ver5Run.component(screens.getCurrentConfigView(), javax.swing.JLabel.class,
				l -> "7.4/3".equals(l.getText())) != null, 20);
		// Download: a release file (its first line names the release) posted to the NE over HTTP; the NE holds it as NEWSW
		File release = File.createTempFile("release", ".mft");
		release.deleteOnExit();
		Files.writeString(release.toPath(), "7.4/4\nrelease image\n");
		assertTrue(LoginRun.press("Download"));
		LoginRun.waitFor("download dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		// The release path goes into the first enabled, showing DialogTextField of the download
		// dialog.
		SwingUtilities.invokeAndWait(() -> Ver5Run.component(LoginRun.window(ControlDialog.class), DialogTextField.class,
				t -> t.isEnabled() && t.isShowing()).setText(release.getPath()));
		assertTrue(LoginRun.press("Start download"));
		// Each state is required both on a label and with no ProcessWindow left, so the next
		// button is not pressed while the previous step still runs.
		LoginRun.waitFor("release loaded", () -> label(screens, "7.4/4") && label(screens, "Loaded: ")
				&& LoginRun.window(ProcessWindow.class) == null, 30);
		// Update (after the reboot warning) invokes the release: INVK-SW, the NE runs it; then Commit: CMMT-SW
		assertTrue(LoginRun.press("Update"));
		LoginRun.waitFor("reboot warning", () -> LoginRun.window(MessageDialog.class) != null, 20);
		assertTrue(LoginRun.press("Yes"));
		LoginRun.waitFor("release invoked", () -> label(screens, "Invoked") && LoginRun.window(ProcessWindow.class) == null, 30);
		assertTrue(label(screens, "7.4/4"));
		// the release screen's own Commit, pressed once the view's refresh has enabled it
		LoginRun.waitFor("commit enabled", () -> Ver5Run.component(screens.getCurrentConfigView(), javax.swing.AbstractButton.class,
				b -> "Commit".equals(b.getText()) && b.isEnabled() && b.isShowing()) != null, 20);
		// Pressed within the release view on the event thread, so that view's own Commit button is
		// the one found.
		SwingUtilities.invokeAndWait(() -> assertTrue(LoginRun.press(screens.getCurrentConfigView(), "Commit")));
		LoginRun.waitFor("release committed", () -> label(screens, "Committed") && LoginRun.window(ProcessWindow.class) == null, 30);
		assertTrue(LoginRun.press("Next"));
		LoginRun.waitFor("cards step", () -> screens.getCurrentConfigView() instanceof EQPTListView
				&& Ver5Run.component(panel, JTextPane.class, t -> com.dalmetro.pcgui.Gui.text(t).contains("Step 2: Cards")) != null, 20);
		assertTrue(LoginRun.press("Close"));
		LoginRun.waitFor("wizard closed", () -> !vne.getTopFrame().isWizardMode(), 20);
	}

	/**
	 * Prefix match, so "Loaded: " matches a label with more text after it. Labels with null text
	 * are skipped.
	 */
	private static boolean label(ConfigScreenPanel screens, String text) {
		return Ver5Run.component(screens.getCurrentConfigView(), javax.swing.JLabel.class, l -> l.getText() != null && l.getText().startsWith(text)) != null;
	}
}
