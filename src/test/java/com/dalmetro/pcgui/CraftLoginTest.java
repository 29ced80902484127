package com.dalmetro.pcgui;

import static org.junit.Assert.assertEquals;

import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.tl1.TL1SerialInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Craft (serial) login through the javax.comm stand-in's COM1: the serial discovery gives
 * the TL1 version and so the version part, and TL1 over that port logs in.
 */
public class CraftLoginTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void craftLoginThroughTheSerialPort() throws Exception {
		int port = LoginRun.freePort();
		String ip = LoginRun.standIn(standIns, "-serial", "" + port, "-tl1ver", "5.5", "-udp", "0", "-data", new java.io.File(LoginRun.DATA.getParentFile(), "zalvaLix.txt").getAbsolutePath());
		System.setProperty("nestub.serial", ip + ":" + port);
		// A null address makes login choose the craft radio button instead of LAN.
		LoginRun.login(LoginRun.start(), null, "admin", "admin");
		// Under a craft login the NE's tree key is the port name, not an address.
		NetworkElement ne = LoginRun.select("Port COM1");
		LoginRun.waitFor("version part chosen", () -> "Ver3".equals(ne.getLoginDialogLogic().getRunningVersion()), 30);
		if (LoginRun.versionPartBuilt("Ver3")) {
			LoginRun.waitFor("logged in", () -> ne.getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN, 60);
			return;
		}
		LoginRun.waitFor("discovery over", () -> ne.getConnectionViewStatus() == NEConnectionViewStatus.NOT_CONNECTED, 30);

		// the part is not in the build: TL1 over the craft port as the common part joins it
		NetworkElement craft = new NetworkElement("craft", new ConnectionParameters());
		// A NetworkElement with empty ConnectionParameters receives the status of this session;
		// the second argument is passed as null.
		TL1NEInterface tl1 = new TL1NEInterface(new TL1SerialInterface("COM1", CraftRate.BitPS_9600), null, craft);
		tl1.loginLLDP("admin", "admin");
		// The login status is read from the NetworkElement handed to the interface.
		assertEquals(NEConnectionStatus.LOGGED_IN, craft.getCurrStatus());
	}
}
