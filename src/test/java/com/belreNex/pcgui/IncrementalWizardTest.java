/*
 * Checks that the incremental setup wizard opens with its own start title and moves from the cards
 * screen to the users screen before closing. Because this NE's menu does not offer it, the wizard
 * is launched by handing the frame's Controller a synthetic action carrying the wizard's command.
 * The test then presses Start, polls the config panel's view class for each step, and waits for
 * wizard mode to end. The NE processes gathered in standIns are destroyed after each test.
 */
package com.belreNex.pcgui;

import static org.junit.Assert.assertEquals;

import com.belreNex.pcgui.view.config.EQPTListView;
import com.belreNex.pcgui.view.config.UserListView;
import com.belreNex.pcgui.wizard.WizardDialog;
import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.comp.MavActionEvent;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The incremental setup wizard (wizard/IncrementalWizardCO.wiz), started by this part's Controller with the
 * common Tools menu's command "showwizard:Incremental" (this part's menu offers it only where ProductSupport
 * supports INCREMENT_WIZARD, which no Ver4 NE does), walks the NE's cards and users.
 */
public class IncrementalWizardTest {

	/**
	 * Filled by ToolsRun.login with the NE processes it starts; destroyed after each test.
	 */
	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void incrementalWizardWalksItsSteps() throws Exception {
		VersionNetworkElement vne = ToolsRun.login(standIns, "HSL HSL-1:MODE=-O,BWTARGET=5696:IS-NR,UP\n");
		TopFrame frame = vne.getTopFrame();
		// Only the event's source; the Controller acts on the action command given with it.
		JMenuItem item = new JMenuItem("Incremental setup wizard");
		// Posted with invokeLater so the test thread returns at once and polls for the start
		// dialog instead of waiting on the event thread.
		SwingUtilities.invokeLater(() -> frame.getController()
				.actionPerformed(new MavActionEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "showwizard:Incremental"), item)));
		LoginRun.waitFor("wizard start dialog", () -> LoginRun.window(WizardDialog.class) != null, 20);
		assertEquals(GlobalResources.getLocalString("com.belreNex.pcgui.wizard.IncrementalWizardDialogContent.StartTitle"),
				LoginRun.window(WizardDialog.class).getTitle());
		ToolsRun.press(GlobalResources.getLocalString("WizardDialog.Start"));
		// Wizard mode is checked together with the view, since EQPTListView alone could also be
		// showing outside the wizard.
		LoginRun.waitFor("cards step", () -> vne.getCommonTopFrame().isWizardMode() && SetupWizardTest.view(frame) == EQPTListView.class, 20);
		ToolsRun.press(GlobalResources.getLocalString("WizardPanel.CloseButton"));
		// Only the view is polled here, because wizard mode was already confirmed on the first
		// step.
		LoginRun.waitFor("users step", () -> SetupWizardTest.view(frame) == UserListView.class, 20);
		ToolsRun.press(GlobalResources.getLocalString("WizardPanel.NextButton"));
		// NextButton on the last step ends the wizard, so wizard mode turning off is the sign it
		// closed.
		LoginRun.waitFor("wizard closed", () -> !vne.getCommonTopFrame().isWizardMode(), 20);
	}
}
