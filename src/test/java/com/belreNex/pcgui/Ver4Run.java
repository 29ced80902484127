package com.belreNex.pcgui;

import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.NetworkElement;

import java.io.File;
import java.util.List;

/**
 * Test helper of the Ver4 jobs: the NE stand-in with this part's data (TL1 6.12), the program from its
 * start, logged in as admin, and the NE's view of this part opened by a click on the NE in the tree.
 */
final class Ver4Run {

	static final File DATA = new File("../../stubs/nestandin/belreNex.txt");

	private Ver4Run() {
	}

	/** Logs in to a new stand-in; returns this part's NE once its view is up. */
	static VersionNetworkElement login(List<Process> standIns) throws Exception {
		String ip = LoginRun.standIn(standIns, "-data", DATA.getAbsolutePath(), "-tid", "NE4");
		LoginRun.login(LoginRun.start(), ip, "admin", "admin");
		NetworkElement ne = LoginRun.select(ip);
		LoginRun.waitFor("logged in", () -> ne.getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN, 60);
		LoginRun.select(ip);
		VersionNetworkElement vne = (VersionNetworkElement) ne.getVerNetworkElement();
		LoginRun.waitFor("NE view", () -> vne.getTopFrame() != null && vne.getTopFrame().getTreePanel() != null
				&& vne.getTopFrame().getTreePanel().isShowing(), 30);
		return vne;
	}
}
