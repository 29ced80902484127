/*
 * Logs in to a Ver5 NE, then opens the Bridge, STP port list, VLAN and SNMP views from the tree
 * one after another and checks that each shows the values the NE answered. Each view fills itself
 * after it opens, so the first check on each view polls with LoginRun.waitFor. Later checks on the
 * same view assert directly, because the values they look for arrive with the first one. The
 * processes gathered in standIns are destroyed after the test.
 */
package com.talnoTec.pcgui;

import static org.junit.Assert.assertNotNull;

import com.dalmetro.pcgui.LoginRun;
import com.talnoTec.pcgui.view.config.BridgeView;
import com.talnoTec.pcgui.view.config.SNMPView;
import com.talnoTec.pcgui.view.config.STPPortListView;
import com.talnoTec.pcgui.view.config.VLANView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

/** Ver5 part, the bridge branch of the tree and the SNMP view: they show the NE's data as the stand-in holds it. */
public class Ver5BridgeViewsTest {

	/**
	 * Processes started for the login; stop destroys every one after the test, whether it passed
	 * or failed.
	 */
	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void bridgeStpVlanAndSnmpViewsShowTheNesData() throws Exception {
		VersionNetworkElement vne = Ver5Run.login(standIns);

		// RTRV-BRIDGE MODE=DOT1Q, RTRV-STP PROTVERSION=RSTP
		BridgeView bridge = Ver5Run.open(vne, "Bridge", BridgeView.class);
		LoginRun.waitFor("bridge mode", () -> Ver5Run.component(bridge, JLabel.class, l -> "DOT1Q".equals(l.getText())) != null, 20);
		assertNotNull(Ver5Run.component(bridge, JLabel.class, l -> "RSTP".equals(l.getText())));

		// RTRV-STP-PORT and RTRV-STP-INSTPORT: ETH-1 of instance 0 forwards as the designated port
		STPPortListView stp = Ver5Run.open(vne, "STP port list", STPPortListView.class);
		// The row is matched as Ver5Run.rows writes it, cells joined by '|', including the empty
		// second cell and the trailing '|', so every cell must match.
		LoginRun.waitFor("STP ports", () -> Ver5Run.rows(stp).contains("ETH-1||Y|128|200000|FORWARDING|DESIGNATED|"), 20);

		// RTRV-VLAN-MA: VLAN 1 named default (ports as codes)
		VLANView vlan = Ver5Run.open(vne, "VLAN", VLANView.class);
		LoginRun.waitFor("VLAN 1", () -> Ver5Run.rows(vlan).startsWith("1|1|default|"), 20);

		// RTRV-SNMP-SYS: the quoted system name, location and communities
		SNMPView snmp = Ver5Run.open(vne, "SNMP", SNMPView.class);
		LoginRun.waitFor("SNMP location", () -> Ver5Run.component(snmp, JLabel.class, l -> "lab".equals(l.getText())) != null, 20);
		assertNotNull(Ver5Run.component(snmp, JLabel.class, l -> "public".equals(l.getText())));
	}
}
