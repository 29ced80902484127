package com.talnoTec.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalmetro.data.SessionPrivilegeInstance;
import com.dalmetro.pcgui.LoginRun;
import com.talnoTec.pcgui.comp.MavMenuItem;
import com.talnoTec.pcgui.wizard.WizardDialog;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

/**
 * The rule the Ver5 setup wizard rests on: a user without administrator rights (RW) is refused with its message
 * and no wizard starts (tech log list and collect logs are offered to him: with user profiles, USER_PROFILE_CAP,
 * the menu leaves the check to the commands' permissions).
 */
public class Ver5WizardPrivilegeTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void setupWizardNeedsAdministratorRights() throws Exception {
		VersionNetworkElement vne = Ver5Run.login(LoginRun.standIn(standIns, "-data", Ver5Run.DATA), "oper");
		Ver5Run.menu(vne, "CPE setup wizard");
		String refused = GlobalResources.getLocalString("InitWizardDialogContent.ErrorMsg.BadLogin");
		LoginRun.waitFor("refusal", () -> showing(refused), 20);
		assertNull("no start dialog", LoginRun.window(WizardDialog.class));
		assertTrue(LoginRun.press(com.belreNex.pcgui.GlobalResources.getLocalString("MessageDialog.CloseButton")));
		LoginRun.waitFor("refusal closed", () -> !showing(refused), 20);
		assertFalse(vne.getTopFrame().isWizardMode());
	}

	@Test
	public void refusedItemWithoutMavCommandFiresNothing() throws Exception {
		MavMenuItem item = new MavMenuItem("Item", null, null, new SessionPrivilegeInstance(), "ED-SYS");
		item.setActionCommand("showerror");
		AtomicInteger fired = new AtomicInteger();
		item.addActionListener(e -> fired.incrementAndGet());
		// invokeLater leaves the test thread free to wait for the message and close it while the
		// click runs on the event thread.
		SwingUtilities.invokeLater(item::doClick);
		String refused = GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted");
		LoginRun.waitFor("refusal", () -> showing(refused), 20);
		assertTrue(LoginRun.press(com.belreNex.pcgui.GlobalResources.getLocalString("MessageDialog.CloseButton")));
		// Checked on the event thread, after the events queued by the click and the close have
		// run.
		SwingUtilities.invokeAndWait(() -> assertEquals(0, fired.get()));
	}

	private static boolean showing(String text) {
		// getWindows also returns hidden windows, so only showing dialogs whose text component
		// equals the message count.
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing()
					&& Ver5Run.component((JDialog) w, JTextComponent.class, c -> text.equals(c.getText())) != null)
				return true;
		return false;
	}
}
