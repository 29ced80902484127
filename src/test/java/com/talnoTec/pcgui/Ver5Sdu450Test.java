package com.talnoTec.pcgui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.talnoTec.pcgui.view.config.CardView;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Issue 25, the Ver5 NE with a protected SDU-450 (stand-in data talnoTec-erps.txt): views and dialogs that threw. */
public class Ver5Sdu450Test {

	private static final List<Process> standIns = new ArrayList<>();
	private static VersionNetworkElement vne;

	@BeforeClass
	public static void login() throws Exception {
		vne = Ver5Run.login(standIns, new File(new File(Ver5Run.DATA).getParentFile(), "talnoTec-erps.txt").getPath());
	}

	@AfterClass
	public static void stop() {
		standIns.forEach(Process::destroy);
	}

	/**
	 * Card MLU (NullPointerException: the chassis type was not read) and Sys protection switch > Test Ethernet peer
	 * (RTRV-PS was IICM; NullPointerException: no port's peer test was read).
	 */
	@Test
	public void cardMluAndTheEthernetPeerTest() throws Exception {
		String printed = LoginRun.printedWhile(() -> {
			Ver5Run.open(vne, "Card MLU", CardView.class);
			Thread.sleep(2000);
			Ver5Run.open(vne, "Sys protection switch", com.talnoTec.pcgui.view.ConfigView.class);
			assertTrue(LoginRun.press("Test Ethernet peer"));
			LoginRun.waitFor("the test of ETH-1", () -> shows("100FULL"), 20);
		});
		assertFalse(printed, printed.contains("Exception"));
	}

	/** Bridge > IGMP shows the NE's snooping settings and its Configure > OK closes (RTRV-IGMP was IICM: the view threw). */
	@Test
	public void igmpViewAndConfigure() throws Exception {
		String printed = LoginRun.printedWhile(() -> {
			Ver5Run.open(vne, "IGMP", com.talnoTec.pcgui.view.config.IGMPView.class);
			LoginRun.waitFor("robustness", () -> shows("2"), 20);
			assertTrue(LoginRun.press("Configure"));
			LoginRun.waitFor("dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
			ControlDialog dialog = LoginRun.window(ControlDialog.class);
			SwingUtilities.invokeAndWait(() -> LoginRun.press(dialog, "OK"));
			LoginRun.waitFor("dialog closed", () -> !dialog.isShowing(), 20);
			Thread.sleep(2000);
		});
		assertFalse(printed, printed.contains("Exception") || printed.contains("returned with error code"));
	}

	/** True when a showing window has a label with the text. */
	private static boolean shows(String text) {
		for (Window w : Window.getWindows())
			if (w.isShowing() && Ver5Run.component(w, JLabel.class, l -> text.equals(l.getText()) && l.isShowing()) != null)
				return true;
		return false;
	}
}
