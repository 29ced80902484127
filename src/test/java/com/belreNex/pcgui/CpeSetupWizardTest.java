/*
 * Checks that the CPE setup wizard keeps the CPE chosen at its start and visits its screens in
 * order, on an NE whose data carries an extra HSL-1 record. The wizard is launched by handing the
 * frame's Controller the same action a Tools menu click would send. A CPE is then picked in the
 * start dialog's combo box. The test polls for each step's view, advances between steps, and
 * checks Persistency before the final button ends wizard mode. The processes gathered in standIns
 * during login are destroyed after each test.
 */
package com.belreNex.pcgui;

import static org.junit.Assert.assertEquals;

import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.detectedCpes.view.DetectedCPEMainView;
import com.belreNex.pcgui.view.config.EthernetPortListView;
import com.belreNex.pcgui.view.config.HSLListView;
import com.belreNex.pcgui.wizard.WizardDialog;
import com.belreNex.util.Persistency;
import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.comp.MavActionEvent;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The CPE setup wizard (wizard/InitWizardCPE.wiz), started by this part's Controller with the common Tools
 * menu's command "showwizard:InitCPE" (this part's own menu bar has no such item; WizardPanel.doShowCpeWizard, which
 * also starts it, has no caller): the CPE chosen in its start dialog is kept, and it walks the HSLs, the detected
 * CPEs and the Ethernet ports.
 */
public class CpeSetupWizardTest {

	/**
	 * Filled by ToolsRun.login with the NE processes it starts; stop destroys them so none
	 * outlives its test.
	 */
	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	/**
	 * Depth-first search for the first DialogComboBox under c, or null when there is none; a
	 * nested match is searched for twice, once to test it and once to return it.
	 */
	private static DialogComboBox combo(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof DialogComboBox)
				return (DialogComboBox) child;
			if (child instanceof Container && combo((Container) child) != null)
				return combo((Container) child);
		}
		return null;
	}

	@Test
	public void cpeSetupWizardKeepsTheCpeAndWalksItsSteps() throws Exception {
		VersionNetworkElement vne = ToolsRun.login(standIns, "HSL HSL-1:MODE=-O,BWTARGET=5696:IS-NR,UP\n");
		TopFrame frame = vne.getTopFrame();
		// Never placed in a menu; it only serves as the event's source so the Controller gets what
		// a menu click would give.
		JMenuItem item = new JMenuItem("CPE setup wizard");
		// Posted with invokeLater so the test thread returns at once and polls for the start
		// dialog instead of waiting on the event thread.
		SwingUtilities.invokeLater(() -> frame.getController()
				.actionPerformed(new MavActionEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "showwizard:InitCPE"), item)));
		LoginRun.waitFor("wizard start dialog", () -> LoginRun.window(WizardDialog.class) != null, 20);
		WizardDialog start = LoginRun.window(WizardDialog.class);
		assertEquals(GlobalResources.getLocalString("com.belreNex.pcgui.wizard.InitCPEWizardDialogContent.StartTitle"), start.getTitle());
		DialogComboBox cpes = combo(start);
		// Index 1 is the list's second entry, which the check below expects to be kept as CPE-2.
		SwingUtilities.invokeAndWait(() -> cpes.setSelectedIndex(1));
		ToolsRun.press(GlobalResources.getLocalString("WizardDialog.Start"));
		Class<?>[] views = { HSLListView.class, DetectedCPEMainView.class, EthernetPortListView.class };
		for (int step = 0; step < views.length; step++) {
			Class<?> view = views[step];
			LoginRun.waitFor(view.getSimpleName(), () -> vne.getCommonTopFrame().isWizardMode() && SetupWizardTest.view(frame) == view, 20);
			// With three views the button is pressed twice, after HSLListView and after
			// DetectedCPEMainView; the last view is left to the wizard's final button below.
			if (step < views.length - 1)
				ToolsRun.press(GlobalResources.getLocalString("WizardPanel.CloseButton"));
		}
		// Checked before the wizard ends: the AID chosen at index 1 is stored under wizardAid.
		assertEquals("CPE-2", Persistency.getProperty("wizardAid"));
		ToolsRun.press(GlobalResources.getLocalString("WizardPanel.NextButton"));
		// Wizard mode turning off shows the final button closed the wizard after its last step.
		LoginRun.waitFor("wizard closed", () -> !vne.getCommonTopFrame().isWizardMode(), 20);
	}
}
