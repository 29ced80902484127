/*
 * Checks the SW upgrade wizard end to end on an NE whose data carries an extra HSL-1 record,
 * launched by a synthetic action handed to the frame's Controller. On the release step the test
 * first waits for the running release. It then writes a temporary release file, downloads it
 * through the dialog's text field, and presses Update and Commit. After each of these actions it
 * polls the view's labels for the new state and for the ProcessWindow to close. The wizard is then
 * moved to the cards step and closed.
 */
package com.belreNex.pcgui;

import static org.junit.Assert.assertEquals;

import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.view.config.EQPTListView;
import com.belreNex.pcgui.wizard.WizardDialog;
import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.comp.MavActionEvent;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The SW upgrade wizard (wizard/SWUpgrade.wiz), started by this part's Controller with the common Tools menu's
 * command "showwizard:SWUpgrade" (this part's own menu bar has no such item), walks the NE's release screen, which
 * shows the NE's running release, and its cards. On the release screen a release file is downloaded to the NE over
 * HTTP, then invoked and committed, each step shown in the screen's state.
 */
public class SWUpgradeWizardTest {

	/**
	 * Filled by ToolsRun.login with the NE processes it starts; destroyed after each test.
	 */
	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	/**
	 * True if any JLabel under c has exactly this text; because the match is exact, a search for
	 * 6.12/2 is not met by a label reading 6.12/20.
	 */
	private static boolean shows(Container c, String text) {
		for (Component child : c.getComponents())
			if (child instanceof JLabel && text.equals(((JLabel) child).getText())
					|| child instanceof Container && shows((Container) child, text))
				return true;
		return false;
	}

	/** The enabled text field of the dialog (the download dialog's file name once HTTP is chosen). */
	private static DialogTextField field(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof DialogTextField && child.isEnabled() && child.isShowing())
				return (DialogTextField) child;
			// A child that failed the test is still searched when it is a container, and the
			// result is kept so each subtree is searched only once.
			DialogTextField found = child instanceof Container ? field((Container) child) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void swUpgradeWizardWalksTheReleaseScreens() throws Exception {
		VersionNetworkElement vne = ToolsRun.login(standIns, "HSL HSL-1:MODE=-O,BWTARGET=5696:IS-NR,UP\n");
		TopFrame frame = vne.getTopFrame();
		JMenuItem item = new JMenuItem("SW upgrade wizard");
		SwingUtilities.invokeLater(() -> frame.getController()
				.actionPerformed(new MavActionEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "showwizard:SWUpgrade"), item)));
		LoginRun.waitFor("wizard start dialog", () -> LoginRun.window(WizardDialog.class) != null, 20);
		assertEquals(GlobalResources.getLocalString("com.belreNex.pcgui.wizard.SWUpgradeWizardDialogContent.StartTitle"),
				LoginRun.window(WizardDialog.class).getTitle());
		ToolsRun.press(GlobalResources.getLocalString("WizardDialog.Start"));
		// The release screen is recognised by the SWRelease prefix of its view's class name rather
		// than by a class literal.
		LoginRun.waitFor("release step", () -> vne.getCommonTopFrame().isWizardMode() && SetupWizardTest.view(frame) != null
				&& SetupWizardTest.view(frame).getSimpleName().startsWith("SWRelease"), 20);
		// the release screen shows the NE's running release (RTRV-SW: CURRENTSW)
		LoginRun.waitFor("running release", () -> shows(frame.getConfigScreenPanel().getCurrentConfigView(), "6.12/1"), 20);
		// Download: a release file (its first line names the release) posted to the NE over HTTP; the NE holds it as NEWSW
		File release = File.createTempFile("release", ".mft");
		// The file is removed when the JVM exits, not when the test ends.
		release.deleteOnExit();
		// The first line, 6.12/2, is the release the screen must show once the file has loaded.
		Files.writeString(release.toPath(), "6.12/2\nrelease image\n");
		ToolsRun.press(GlobalResources.getLocalString("SWReleaseMLView.Button.Download"));
		LoginRun.waitFor("download dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		// The path is typed into the first enabled, showing text field of the download dialog, on
		// the event thread.
		SwingUtilities.invokeAndWait(() -> field(LoginRun.window(ControlDialog.class)).setText(release.getPath()));
		ToolsRun.press(GlobalResources.getLocalString("SWDownloadDialogContent.DownloadButton"));
		// The ProcessWindow must also be gone, so the download has finished before Update is
		// pressed; 30 seconds allows for the transfer.
		LoginRun.waitFor("release loaded", () -> shows(frame.getConfigScreenPanel().getCurrentConfigView(), "6.12/2")
				&& LoginRun.window(ProcessWindow.class) == null, 30);
		// Update (after the reboot warning) invokes it: INVK-SW, the NE runs it; then Commit: CMMT-SW
		ToolsRun.press(GlobalResources.getLocalString("SWReleaseMLView.Button.Update"));
		// Update first raises a MessageDialog, whose Yes is pressed next.
		LoginRun.waitFor("reboot warning", () -> LoginRun.window(MessageDialog.class) != null, 20);
		ToolsRun.press(GlobalResources.getLocalString("MessageDialog.YesButton"));
		// Both Invoked and 6.12/2 must show, tying the new state to the new release and not to the
		// old one.
		LoginRun.waitFor("release invoked", () -> shows(frame.getConfigScreenPanel().getCurrentConfigView(), "Invoked")
				&& shows(frame.getConfigScreenPanel().getCurrentConfigView(), "6.12/2") && LoginRun.window(ProcessWindow.class) == null, 30);
		ToolsRun.press(GlobalResources.getLocalString("SWReleaseMLView.Button.Commit"));
		// Commit is pressed only after the invoke's ProcessWindow has closed, and its state is
		// awaited the same way.
		LoginRun.waitFor("release committed", () -> shows(frame.getConfigScreenPanel().getCurrentConfigView(), "Committed")
				&& LoginRun.window(ProcessWindow.class) == null, 30);
		// CloseButton moves on to the cards step and NextButton then ends the wizard, the same
		// pair the other wizard tests use.
		ToolsRun.press(GlobalResources.getLocalString("WizardPanel.CloseButton"));
		LoginRun.waitFor("cards step", () -> SetupWizardTest.view(frame) == EQPTListView.class, 20);
		ToolsRun.press(GlobalResources.getLocalString("WizardPanel.NextButton"));
		LoginRun.waitFor("wizard closed", () -> !vne.getCommonTopFrame().isWizardMode(), 20);
	}
}
