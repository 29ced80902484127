/*
 * Drives the CPE setup wizard from start to finish. The test logs in through Ver3ToolsRun and
 * sends the wizard's command to the frame's Controller. It then picks the second CPE in the start
 * dialog and waits for each wizard screen in turn. Finally it checks that the chosen AID was
 * stored under wizardAid and closes the wizard. The processes the login starts are collected in
 * standIns and destroyed after the test.
 */
package com.zalvaLix.pcgui;

import static org.junit.Assert.assertEquals;

import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.util.Persistency;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.view.config.EthernetPortListView;
import com.zalvaLix.pcgui.view.config.HSLListView;
import com.zalvaLix.pcgui.wizard.WizardDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Ver3 part: the CPE setup wizard (showwizard:InitCPE, which this part's Controller takes but its own
 * menu does not offer) keeps the CPE chosen in its start dialog and walks the HSLs and the Ethernet ports (its detected
 * CPEs step names the DETECTEDCPEMAIN screen, which a TL1 5.5 NE's tree lacks: below 6.1 no ML40_CPE, so the wizard
 * passes that step over).
 */
public class Ver3CpeSetupWizardTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		// Destroys every process started during the test, so none of them outlives it.
		standIns.forEach(Process::destroy);
	}

	@Test
	public void cpeSetupWizardKeepsTheCpeAndWalksItsSteps() throws Exception {
		VersionNetworkElement vne = Ver3ToolsRun.login(standIns);
		TopFrame frame = vne.getTopFrame();
		command(frame, "showwizard:InitCPE");
		// Polls for up to 30 seconds because the command was only queued with invokeLater and the
		// dialog appears later.
		LoginRun.waitFor("wizard start dialog", () -> LoginRun.window(WizardDialog.class) != null, 30);
		WizardDialog start = LoginRun.window(WizardDialog.class);
		assertEquals("CPE setup wizard", start.getTitle());
		// one CPE a HSL of the NE (RTRV-FEAT: HSLDENSITY=4)
		DialogComboBox cpes = combo(start);
		// The start dialog's combo box must hold four entries; index 1 is selected next and is
		// expected to come back below as CPE-2.
		assertEquals(4, cpes.getItemCount());
		SwingUtilities.invokeAndWait(() -> cpes.setSelectedIndex(1));
		Ver3ToolsRun.pressWhenShown("Start");
		Class<?>[] views = { HSLListView.class, EthernetPortListView.class };
		// Waits for each view in order and presses Next on every step but the last. With two
		// views, Next is pressed once and the Ethernet port screen is left for Close.
		for (int step = 0; step < views.length; step++) {
			Class<?> view = views[step];
			// Both conditions must hold: the frame must be in wizard mode and the current config
			// view must be of the expected class, so a view shown outside the wizard does not
			// count.
			LoginRun.waitFor(view.getSimpleName(), () -> frame.isWizardMode()
					&& view.isInstance(frame.getConfigScreenPanel().getCurrentConfigView()), 30);
			if (step < views.length - 1)
				Ver3ToolsRun.pressWhenShown("Next");
		}
		assertEquals("CPE-2", Persistency.getProperty("wizardAid"));
		Ver3ToolsRun.pressWhenShown("Close");
		LoginRun.waitFor("wizard closed", () -> !frame.isWizardMode(), 30);
	}

	/**
	 * Searches the component tree depth first and returns the first DialogComboBox, or null if
	 * there is none. A matching child is returned before its own children are looked at.
	 */
	private static DialogComboBox combo(Container c) {
		for (Component child : c.getComponents()) {
			DialogComboBox found = child instanceof DialogComboBox ? (DialogComboBox) child
					: child instanceof Container ? combo((Container) child) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** Sends a command to this part's Controller as a menu item of it would. */
	private static void command(TopFrame frame, String command) {
		// Uses invokeLater so the caller does not wait for actionPerformed to return and can poll
		// for the wizard window itself. The menu is given as the event source.
		SwingUtilities.invokeLater(() -> frame.getController().actionPerformed(new ActionEvent(frame.getMenu(), 0, command)));
	}
}
