/*
 * Logs in as oper and checks that the two admin-only entries are not among the enabled menu items.
 * It then clicks the CPE setup wizard item and expects the localized BadLogin message to show,
 * while no WizardDialog opens and the frame stays out of wizard mode.
 */
package com.zalvaLix.pcgui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dalmetro.pcgui.LoginRun;
import com.zalvaLix.pcgui.wizard.WizardDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Error paths of the Ver3 Tools menu for a user without administrator rights (oper, RW, as the NE
 * reports the session's user): the admin-only tech log list and collect logs are not offered, and the
 * setup wizard is refused with its message and does not start.
 */
public class Ver3ToolsNonAdminTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void adminToolsWithheldAndWizardRefused() throws Exception {
		VersionNetworkElement vne = Ver3ToolsRun.login(standIns, "oper");
		// read on the event thread: each menu check there enables Tech log list with TL1 command, then withholds it from a non-admin
		assertNull(com.dalmetro.pcgui.Gui.onEdt(() -> Ver3Tl1CommandTest.item("Tech log list")));
		// item returns null for a disabled entry too, so this passes whether the entry is missing
		// or only disabled.
		assertNull(com.dalmetro.pcgui.Gui.onEdt(() -> Ver3Tl1CommandTest.item("Collect logs")));
		Ver3ToolsRun.menu("CPE setup wizard");
		String refused = GlobalResources.getLocalString("InitWizardDialogContent.ErrorMsg.BadLogin");
		// The expected text comes from the same localized resources the program reads, so the
		// check holds in any language.
		LoginRun.waitFor("refusal", () -> Ver3ToolsRun.shown(refused), 30);
		assertNull(LoginRun.window(WizardDialog.class));
		assertFalse(vne.getTopFrame().isWizardMode());
	}
}
