package com.talnoTec.pcgui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.pcgui.Gui;
import com.dalmetro.pcgui.LoginDialog;
import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.NetworkElement;
import com.talnoTec.metalight.CfmMEP;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.PerformanceMonitoringThreshold;
import com.talnoTec.mlenum.MonTypeThreshold;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Test;

/** PM thresholds of the CFM MEPs of a Ver5 NE, then of another one connected in its place (stand-ins). */
public class Ver5PMThresholdTest {

	private static final List<Process> standIns = new ArrayList<>();

	@AfterClass
	public static void stop() {
		standIns.forEach(Process::destroy);
	}

	/**
	 * A MEP of an ML644 at TL1 7.45 (talnoTec-745.txt), which counts SLM frames, takes the FEND loss thresholds;
	 * Disconnect, Delete NE, Add NE of the NE of talnoTec.txt, which does not: its MEP lists none of them.
	 */
	@Test
	public void cfmMepThresholdTypesAreThoseOfItsOwnNe() throws Exception {
		String slmIp = LoginRun.standIn(standIns, "-data", new File(new File(Ver5Run.DATA).getParentFile(), "talnoTec-745.txt").getPath());
		String plainIp = LoginRun.standIn(standIns, "-data", Ver5Run.DATA);
		// the program asks whether to go on with an NE of a later TL1 version than its own: the user answers Yes
		LoginRun.answerYes("the TL1 version question", 120);
		assertTrue(thresholdTypes((MetaLightNE) Ver5Run.login(slmIp).getMetaLightNE()).contains(MonTypeThreshold.T_FL_FEND));

		NetworkElement slm = LoginRun.select(slmIp);
		Gui.menu("Connect", "Disconnect");
		LoginRun.waitFor("disconnected", () -> slm.getConnectionViewStatus() == NEConnectionViewStatus.NOT_CONNECTED, 30);
		Gui.menu("Connect", "Delete NE");
		Gui.click("Yes");
		Gui.menu("Connect", "Add NE");
		LoginRun.login(Gui.window(LoginDialog.class), plainIp, "admin", "admin");
		NetworkElement element = LoginRun.select(plainIp);
		LoginRun.waitFor("logged in", () -> element.getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN, 90);
		// the FEND loss types went into the table that the MEPs of every NE share
		assertFalse(thresholdTypes((MetaLightNE) ((VersionNetworkElement) element.getVerNetworkElement()).getMetaLightNE()).contains(MonTypeThreshold.T_FL_FEND));
	}

	private static List<MonTypeThreshold> thresholdTypes(MetaLightNE ne) {
		return Arrays.asList(new PerformanceMonitoringThreshold(new CfmMEP(ne, CFMAid.MEPs(1, 1, 1, 1), false), ne).getAvailableMonTypesThreshold());
	}
}
