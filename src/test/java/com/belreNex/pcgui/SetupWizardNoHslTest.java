/*
 * Checks that the setup wizard refuses to leave its first step when the NE's data holds no extra
 * HSL record. It also checks that this NE's Tools menu has no incremental setup wizard item. The
 * wizard is opened through SetupWizardTest.start. The advancing button is pressed, and the test
 * waits for a MessageDialog showing the no-HSL text while the view stays on SystemView.
 */
package com.belreNex.pcgui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belreNex.pcgui.view.config.SystemView;
import com.dalmetro.pcgui.LoginRun;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

/**
 * The rule the setup wizard's steps rest on: a step on a CO needs an HSL that is up. The stand-in's NE
 * has none, so Next is refused with its message and the wizard stays on its first step.
 */
public class SetupWizardNoHslTest {

	/**
	 * Filled by ToolsRun.login with the NE processes it starts; destroyed after each test.
	 */
	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	/**
	 * True if a text component or JLabel under c has exactly this text; the message may sit in
	 * either kind.
	 */
	private static boolean shows(Container c, String text) {
		for (Component child : c.getComponents())
			if (child instanceof JTextComponent && text.equals(((JTextComponent) child).getText())
					|| child instanceof JLabel && text.equals(((JLabel) child).getText())
					|| child instanceof Container && shows((Container) child, text))
				return true;
		return false;
	}

	@Test
	public void nextStepRefusedWithoutAnHslUp() throws Exception {
		// Empty records give only the base data included from Ver4Run.DATA, so no HSL-1 record is
		// added.
		VersionNetworkElement vne = ToolsRun.login(standIns, "");
		TopFrame frame = SetupWizardTest.start(vne);
		// this part's NE offers no incremental setup wizard (ProductSupport: no INCREMENT_WIZARD)
		JMenu tools = frame.getMenu().getMenu(2);
		for (int i = 0; i < tools.getItemCount(); i++)
			assertFalse(tools.getItem(i) != null
					&& GlobalResources.getLocalString("TopFrameMenu.Tools.IncrementalSetupWizard").equals(tools.getItem(i).getText()));
		// The button that advances the wizard on other NEs; here it must bring the refusal.
		ToolsRun.press(GlobalResources.getLocalString("WizardPanel.CloseButton"));
		String noHsl = GlobalResources.getLocalString("WizardPanel.MSG.NoHSL");
		LoginRun.waitFor("refusal", () -> LoginRun.window(MessageDialog.class) != null
				&& shows(LoginRun.window(MessageDialog.class), noHsl), 20);
		// The view is unchanged: the refusal kept the wizard on its first step.
		assertTrue(SetupWizardTest.view(frame) == SystemView.class);
		// The message is closed so no modal dialog is left open after the test.
		ToolsRun.press(GlobalResources.getLocalString("MessageDialog.CloseButton"));
	}
}
