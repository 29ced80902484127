/*
 * Shared login for the Tools tests: it starts an NE process on a temporary data file that includes
 * Ver4Run.DATA plus the caller's records. It logs in as admin, waits until the NE is logged in and
 * its tree panel shows, and returns the NE's VersionNetworkElement. press wraps LoginRun.press so
 * polling lambdas get false instead of an exception.
 */
package com.belreNex.pcgui;

import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.NeMng;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Test helper of the Tools tests: like Ver4Run.login, with records added to this part's NE data.
 */
final class ToolsRun {

	private ToolsRun() {
	}

	/**
	 * An empty records string gives the base data alone; each line in records adds to it.
	 */
	static VersionNetworkElement login(List<Process> standIns, String records) throws Exception {
		File data = File.createTempFile("data", ".txt");
		Files.writeString(data.toPath(), "include " + Ver4Run.DATA.getAbsolutePath() + "\n" + records);
		// The process is added to standIns so the caller's @After destroys it; its TID is NE4, the
		// name the tests look for.
		String ip = LoginRun.standIn(standIns, "-data", data.getAbsolutePath(), "-tid", "NE4");
		LoginRun.login(LoginRun.start(), ip, "admin", "admin");
		// Login is given 60 seconds; the NE must be known to NeMng and report LOGGED_IN.
		LoginRun.waitFor("logged in", () -> NeMng.getInstance().getNe(ip) != null
				&& NeMng.getInstance().getNe(ip).getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN, 60);
		VersionNetworkElement vne = (VersionNetworkElement) LoginRun.select(ip).getVerNetworkElement();
		// The tree panel must be showing, so the test starts from a laid-out NE view.
		LoginRun.waitFor("NE view", () -> vne.getTopFrame() != null && vne.getTopFrame().getTreePanel() != null
				&& vne.getTopFrame().getTreePanel().isShowing(), 30);
		Ver4Run.idle();
		return vne;
	}

	/** Presses a button with the given text in a showing window; false when there is none. */
	static boolean press(String text) {
		// Any exception from the press counts as not pressed, so the helper can be polled inside
		// waitFor.
		try {
			return LoginRun.press(text);
		} catch (Exception e) {
			return false;
		}
	}
}
