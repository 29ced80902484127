/*
 * Opens the CPE setup wizard from the Tools menu, starts it and follows the top frame through
 * wizard mode. Each step is recognized by the selected screen model's type specifier, and Next
 * moves on. On the last step a table must list a user read from the NE, and Close must end wizard
 * mode and put the frame's own menu bar back.
 */
package com.zalvaLix.pcgui;

import static org.junit.Assert.assertEquals;

import com.dalmetro.pcgui.LoginRun;
import com.zalvaLix.pcgui.wizard.WizardDialog;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Ver3 part: Tools > CPE setup wizard (showwizard:Init, wizard/InitWizardCO.wiz) walks
 * the NE's screens step by step, each read from the NE, and Close gives the menu back.
 */
public class Ver3SetupWizardTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void setupWizardWalksItsSteps() throws Exception {
		VersionNetworkElement vne = Ver3ToolsRun.login(standIns);
		Ver3ToolsRun.menu("CPE setup wizard");
		LoginRun.waitFor("wizard start dialog", () -> LoginRun.window(WizardDialog.class) != null, 30);
		assertEquals("Setup wizard", LoginRun.window(WizardDialog.class).getTitle());
		Ver3ToolsRun.pressWhenShown("Start");

		TopFrame frame = vne.getTopFrame();
		String[] steps = { "SYSTEM", "EQUIPMENTLIST", "USERLIST" };
		// Next is pressed after every step but the last, which is left for the users check and
		// Close.
		for (int i = 0; i < steps.length; i++) {
			String step = steps[i];
			// Wizard mode is required as well, so the same screen shown outside the wizard does
			// not count.
			LoginRun.waitFor("step " + step, () -> frame.isWizardMode()
					&& step.equals(String.valueOf(frame.getSelectedConfigScreenModel().getTypeSpecifier())), 30);
			if (i < steps.length - 1)
				Ver3ToolsRun.pressWhenShown("Next");
		}
		// the last step's screen lists the stand-in's users
		LoginRun.waitFor("users read from the NE", () -> {
			// cell carries the text out of the event-thread task, where firstCells reads the
			// tables.
			String[] cell = { "" };
			try {
				SwingUtilities.invokeAndWait(() -> cell[0] = String.valueOf(firstCells(com.dalmetro.pcgui.GlobalResources.getTopFrame())));
			} catch (Exception e) {
				// A failed read counts as not yet, and waitFor tries again.
				return false;
			}
			// String.valueOf gives the list in its bracketed form, such as [guest], so contains
			// finds guest in any first-column cell.
			return cell[0].contains("guest");
		}, 30);

		Ver3ToolsRun.pressWhenShown("Close");
		LoginRun.waitFor("wizard closed", () -> !frame.isWizardMode(), 30);
		// the program gives the menu back just after it leaves wizard mode, on the event thread
		LoginRun.waitFor("menu back", () -> com.dalmetro.pcgui.GlobalResources.getTopFrame().getJMenuBar() == frame.getMenu(), 30);
	}

	/** The first column of the showing tables in the container. */
	private static List<Object> firstCells(Container c) {
		List<Object> cells = new ArrayList<>();
		// Rows of showing tables are collected; any other container, a table not shown included,
		// is searched into.
		for (Component child : c.getComponents())
			if (child instanceof JTable && child.isShowing())
				for (int row = 0; row < ((JTable) child).getRowCount(); row++)
					cells.add(((JTable) child).getValueAt(row, 0));
			else if (child instanceof Container)
				cells.addAll(firstCells((Container) child));
		return cells;
	}
}
