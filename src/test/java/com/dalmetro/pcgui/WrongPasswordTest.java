package com.dalmetro.pcgui;

import static org.junit.Assert.assertEquals;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.tl1.TL1TCPInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * A wrong password is refused and the NE is not logged in; the right one then logs in. The
 * TL1 login of the common part, joined as the version parts' LLDPNetworkElement joins it.
 */
public class WrongPasswordTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		String ip = LoginRun.standIn(standIns);
		NetworkElement ne = new NetworkElement(ip, new ConnectionParameters());
		TL1NEInterface tl1 = new TL1NEInterface(new TL1TCPInterface(ip, 3082), null, ne);

		tl1.loginLLDP("admin", "wrong");
		assertEquals(NEConnectionStatus.LOGIN_FAILED, ne.getCurrStatus());

		tl1.loginLLDP("admin", "admin");
		assertEquals(NEConnectionStatus.LOGGED_IN, ne.getCurrStatus());
		assertEquals("NE1", tl1.getTID());
	}
}
