/*
 * Checks that the Tools menu offers no incremental setup wizard, then starts the setup wizard by
 * menu. It follows three steps, checking each step's page text, its current view and whether Next
 * is enabled, and waits for users on the last screen. Close must then leave wizard mode here and
 * in the main frame, give the menu bar back and leave no WizardDialog.
 */
package com.talnoTec.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.talnoTec.pcgui.view.config.EQPTListView;
import com.talnoTec.pcgui.view.config.SystemView;
import com.talnoTec.pcgui.view.config.UserListView;
import com.talnoTec.pcgui.wizard.WizardDialog;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextPane;

import org.junit.After;
import org.junit.Test;

/**
 * Ver5 part: Tools > setup wizard (wizard/InitWizardCO.wiz) walks the NE's screens step by step,
 * each step showing its page and the screen with the NE's data, and Close ends the wizard.
 */
public class Ver5SetupWizardTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void setupWizardWalksItsSteps() throws Exception {
		VersionNetworkElement vne = Ver5Run.login(standIns);
		// this part offers no incremental wizard (ProductSupport: INCREMENT_WIZARD for no model): its item is taken out
		boolean[] incremental = { false };
		// The third menu's components are read on the event thread; a single matching button makes
		// the flag true.
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			for (java.awt.Component item : vne.getTopFrameMenu().getMenu(2).getMenuComponents())
				incremental[0] |= item instanceof AbstractButton && "Incremental setup wizard".equals(((AbstractButton) item).getText());
		});
		assertFalse(incremental[0]);
		Ver5Run.menu(vne, "CPE setup wizard");
		LoginRun.waitFor("wizard start dialog", () -> LoginRun.window(WizardDialog.class) != null, 20);
		assertEquals("Setup wizard", LoginRun.window(WizardDialog.class).getTitle());
		assertTrue(LoginRun.press("Start"));

		WizardPanel panel = vne.getTopFrame().getWizardPanel();
		ConfigScreenPanel screens = (ConfigScreenPanel) vne.getConfigScreenPanel();
		LoginRun.waitFor("wizard mode", () -> vne.getTopFrame().isWizardMode() && panel.isShowing(), 20);
		AbstractButton next = Ver5Run.component(panel, AbstractButton.class, b -> "Next".equals(b.getText()));
		// Parallel arrays: the step text and the view type expected at the same index.
		String[] pages = { "Step 1: System", "Step 2: Cards", "Step 3: Users" };
		Class<?>[] views = { SystemView.class, EQPTListView.class, UserListView.class };
		for (int step = 0; step < pages.length; step++) {
			String page = pages[step];
			Class<?> view = views[step];
			LoginRun.waitFor(page, () -> Ver5Run.component(panel, JTextPane.class, t -> com.dalmetro.pcgui.Gui.text(t).contains(page)) != null
					&& view.isInstance(screens.getCurrentConfigView()), 20);
			// Next is enabled on every step but the last: with three pages, step 2 gives 2 < 2,
			// which is false.
			assertEquals("next on all but the last step", step < pages.length - 1, next.isEnabled());
			if (next.isEnabled())
				assertTrue(LoginRun.press("Next"));
		}
		// the last step's screen shows the stand-in's users
		LoginRun.waitFor("users", () -> Ver5Run.rows(screens.getCurrentConfigView()).contains("guest"), 20);

		assertTrue(LoginRun.press("Close"));
		LoginRun.waitFor("wizard closed", () -> !vne.getTopFrame().isWizardMode(), 20);
		// in the same event-thread handler the program leaves this part's wizard mode, then the main window's, then gives
		// the menu back
		LoginRun.waitFor("main window out of wizard mode", () -> !com.dalmetro.pcgui.GlobalResources.getTopFrame().isWizardMode(), 20);
		// The menu bar is checked by identity: the main frame must show this NE's own menu bar
		// object again.
		LoginRun.waitFor("menu back", () -> com.dalmetro.pcgui.GlobalResources.getTopFrame().getJMenuBar() == vne.getTopFrameMenu(), 20);
		assertNull(LoginRun.window(WizardDialog.class));
	}
}
