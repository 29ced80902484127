/*
 * Drives the setup wizard from the Tools menu through its System, cards and users screens, then
 * checks that the NE's own menu bar is back. The static helpers view and start are shared with the
 * other wizard tests in this package. view reports the current step by the class of the config
 * panel's view. start opens the wizard and waits until it is on its first step.
 */
package com.belreNex.pcgui;

import static org.junit.Assert.assertSame;

import com.belreNex.pcgui.view.config.EQPTListView;
import com.belreNex.pcgui.view.config.UserListView;
import com.belreNex.pcgui.view.config.SystemView;
import com.dalmetro.pcgui.LoginRun;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The setup wizard (this part's Tools menu names it "CPE setup wizard") opens from the menu, starts, and
 * walks its steps (wizard/InitWizardCO.wiz): each step shows its screen with the NE's data and its page.
 */
public class SetupWizardTest {

	/**
	 * Filled by ToolsRun.login with the NE processes it starts; destroyed after each test.
	 */
	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	/**
	 * The class of the view the config panel shows now, or null when it shows none; the other
	 * wizard tests poll it to tell which step is current.
	 */
	static Class<?> view(TopFrame frame) {
		Object view = frame.getConfigScreenPanel().getCurrentConfigView();
		return view == null ? null : view.getClass();
	}

	/** Opens the wizard from the menu and presses Start: the first step shows the System screen. */
	static TopFrame start(VersionNetworkElement vne) throws Exception {
		TopFrame frame = vne.getTopFrame();
		Ver4Run.menu(frame, GlobalResources.getLocalString("TopFrameMenu.Tools.CPESetupWizard"));
		// Start is pressed as soon as a window with that button shows; ToolsRun.press turns
		// failures into false, so waitFor keeps polling meanwhile.
		LoginRun.waitFor("wizard started", () -> ToolsRun.press(GlobalResources.getLocalString("WizardDialog.Start")), 20);
		LoginRun.waitFor("first step", () -> view(frame) == SystemView.class && vne.getCommonTopFrame().isWizardMode(), 20);
		return frame;
	}

	@Test
	public void setupWizardWalksItsSteps() throws Exception {
		VersionNetworkElement vne = ToolsRun.login(standIns, "HSL HSL-1:MODE=-O,BWTARGET=5696:IS-NR,UP\n");
		TopFrame frame = start(vne);
		// The text under WizardPanel.CloseButton is the one that moves the wizard from step to
		// step; NextButton ends it on the last step.
		String next = GlobalResources.getLocalString("WizardPanel.CloseButton");
		ToolsRun.press(next);
		LoginRun.waitFor("cards step", () -> view(frame) == EQPTListView.class, 20);
		ToolsRun.press(next);
		LoginRun.waitFor("users step", () -> view(frame) == UserListView.class, 20);
		ToolsRun.press(GlobalResources.getLocalString("WizardPanel.NextButton"));
		LoginRun.waitFor("wizard closed", () -> !vne.getCommonTopFrame().isWizardMode(), 20);
		// Read on the event thread: once the wizard is over, the common frame's menu bar must be
		// this NE's own menu again.
		SwingUtilities.invokeAndWait(() -> assertSame(vne.getMenu(), vne.getCommonTopFrame().getJMenuBar()));
	}
}
