/*
 * Starts the CPE setup wizard by sending the Controller the showwizard:InitCPE command, picks the
 * second CPE in the start dialog and walks the three wizard steps. A step counts as reached only
 * when the top frame is in wizard mode, the config panel shows that step's view class and the
 * wizard panel's text names the step. Next is pressed between steps but not after the last one.
 * The chosen CPE must end up stored as the wizardAid property, and Close must leave wizard mode.
 */
package com.talnoTec.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.comp.MavActionEvent;
import com.talnoTec.pcgui.detectedCpes.view.DetectedCPEMainView;
import com.talnoTec.pcgui.view.config.EthernetPortListView;
import com.talnoTec.pcgui.view.config.HSLListView;
import com.talnoTec.pcgui.wizard.WizardDialog;
import com.talnoTec.util.Persistency;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Ver5 part: the CPE setup wizard (wizard/InitWizardCPE.wiz), started by this part's Controller with
 * the command of the common Tools menu ("showwizard:InitCPE"; this part's own menu bar has no such item): the CPE
 * chosen in its start dialog is kept, and its steps walk the HSLs, the detected CPEs and the Ethernet ports.
 */
public class Ver5CpeSetupWizardTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void cpeSetupWizardKeepsTheCpeAndWalksItsSteps() throws Exception {
		VersionNetworkElement vne = Ver5Run.login(standIns);
		JMenuItem item = new JMenuItem("CPE setup wizard");
		SwingUtilities.invokeLater(() -> vne.getTopFrame().getController()
				.actionPerformed(new MavActionEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "showwizard:InitCPE"), item)));
		LoginRun.waitFor("wizard start dialog", () -> LoginRun.window(WizardDialog.class) != null, 20);
		WizardDialog start = LoginRun.window(WizardDialog.class);
		assertEquals("CPE setup wizard", start.getTitle());
		// one CPE a HSL of the NE (RTRV-FEAT: HSLDENSITY=32)
		JComboBox<?> cpes = Ver5Run.component(start, JComboBox.class, c -> true);
		assertEquals(32, cpes.getItemCount());
		// Index 1 is the second CPE, which the stored wizardAid later shows as CPE-2.
		SwingUtilities.invokeAndWait(() -> cpes.setSelectedIndex(1));
		assertTrue(LoginRun.press("Start"));

		WizardPanel panel = vne.getTopFrame().getWizardPanel();
		ConfigScreenPanel screens = (ConfigScreenPanel) vne.getConfigScreenPanel();
		String[] pages = { "Step 1: HSLs", "Step 2: Detected CPEs", "Step 3: CPE Ethernet ports" };
		Class<?>[] views = { HSLListView.class, DetectedCPEMainView.class, EthernetPortListView.class };
		// pages and views pair by index: step 0 waits for HSLListView together with the text 'Step
		// 1: HSLs', and so on.
		for (int step = 0; step < pages.length; step++) {
			String page = pages[step];
			Class<?> view = views[step];
			// page and view are effectively final locals, so the polled lambda can capture the
			// values of this step.
			LoginRun.waitFor(page, () -> vne.getTopFrame().isWizardMode() && view.isInstance(screens.getCurrentConfigView())
					&& Ver5Run.component(panel, JTextPane.class, t -> com.dalmetro.pcgui.Gui.text(t).contains(page)) != null, 20);
			if (step < pages.length - 1)
				assertTrue(LoginRun.press("Next"));
		}
		assertEquals("CPE-2", Persistency.getProperty("wizardAid"));
		assertTrue(LoginRun.press("Close"));
		LoginRun.waitFor("wizard closed", () -> !vne.getTopFrame().isWizardMode(), 20);
	}
}
