/*
 * Logs in as admin and reaches the UserDB attached to the Ver3 pair model, then waits until user
 * oper has been read with timeout 30. It then updates oper to RW with timeout 45 on the TL1 worker
 * and waits for 45 to be read back.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.NetworkElement;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.UserDB;
import com.zalvaLix.pcgui.model.PairModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Ver3 part: a user's edit as the edit user dialog makes it (UserDB.updateUser, privilege
 * and timeout) reaches the NE stand-in as ED-USER-SECU and the user list reads it back.
 */
public class Ver3UserEditTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void userTimeoutEditReachesTheNe() throws Exception {
		String ip = LoginRun.standIn(standIns, "-data", Ver3LoginTest.DATA);
		LoginRun.login(LoginRun.start(), ip, "admin", "admin");
		NetworkElement ne = LoginRun.select(ip);
		LoginRun.waitFor("logged in", () -> ne.getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN, 90);
		VersionNetworkElement vne = (VersionNetworkElement) ne.getVerNetworkElement();
		// The casts require the pair model to be a PairModel whose attached object is a
		// MetaLightNE; any other type fails the test with a ClassCastException.
		UserDB users = ((MetaLightNE) ((PairModel) vne.getPairModel()).getPair().getAttached()).getUserDB();
		LoginRun.waitFor("users read", () -> users.getUser("oper") != null && users.getUser("oper").getTimeOut() == 30, 30);

		// The update is queued on the TL1 worker rather than called from the test thread; the
		// following wait reads the timeout back from the same UserDB.
		vne.getTL1Worker().invokeLater(() -> users.updateUser("oper", null, "RW", 45));
		LoginRun.waitFor("timeout read back", () -> users.getUser("oper").getTimeOut() == 45, 30);
	}
}
