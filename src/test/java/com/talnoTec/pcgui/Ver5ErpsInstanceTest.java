package com.talnoTec.pcgui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.talnoTec.pcgui.view.config.ErpsRingInstanceView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Test;

/** The Ver5 SDU-450 NE with an ERPS ring at TL1 8.2 (stand-in data talnoTec-erps-82.txt): its ring instance screens. */
public class Ver5ErpsInstanceTest {

	private static final List<Process> standIns = new ArrayList<>();

	@AfterClass
	public static void stop() {
		standIns.forEach(Process::destroy);
	}

	/**
	 * ERPS ring instance ERING-1 shows the NE's ERPS VLAN (VID 4000, 'ring') and its Edit VLAN, whose OK closes (the VLAN
	 * panel and its button were never added to the screen).
	 */
	@Test
	public void ringInstanceShowsItsVlanAndEditVlan() throws Exception {
		LoginRun.answerYes("the TL1 version question", 120); // the program asks whether to go on with TL1 8.2
		VersionNetworkElement vne = Ver5Run.login(standIns, new File(new File(Ver5Run.DATA).getParentFile(), "talnoTec-erps-82.txt").getPath());
		ErpsRingInstanceView view = Ver5Run.open(vne, "ERPS ring instance ERING-1", ErpsRingInstanceView.class);
		LoginRun.waitFor("the ring's VLAN", () -> Ver5Run.component(view, JLabel.class, l -> "ring".equals(l.getText()) && l.isShowing()) != null, 20);
		assertTrue(LoginRun.press("Edit VLAN"));
		LoginRun.waitFor("Edit VLAN", () -> LoginRun.window(ControlDialog.class) != null, 20);
		ControlDialog dialog = LoginRun.window(ControlDialog.class);
		SwingUtilities.invokeAndWait(() -> LoginRun.press(dialog, "OK"));
		LoginRun.waitFor("Edit VLAN closed", () -> !dialog.isShowing(), 20);
		assertNull("error box", Ver5Run.errorBox());
	}
}
