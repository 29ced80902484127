package com.talnoTec.metalight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalmetro.formatter.TL1HeaderParser;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.NetworkElement;
import com.talnoTec.pcgui.VersionNetworkElement;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Entities of a Ver5 NE logged in to (the stand-in, data talnoTec-mib.txt) and what they make of the lines they hold. */
public class Ver5NeEntitiesTest {

	private static final List<Process> standIns = new ArrayList<>();
	private static MetaLightNE ne;

	@BeforeClass
	public static void login() throws Exception {
		String ip = LoginRun.standIn(standIns, "-data", new File("../../stubs/nestandin/talnoTec-mib.txt").getAbsolutePath());
		LoginRun.login(LoginRun.start(), ip, "admin", "admin");
		NetworkElement element = LoginRun.select(ip);
		LoginRun.waitFor("logged in", () -> element.getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN, 90);
		ne = (MetaLightNE) ((VersionNetworkElement) element.getVerNetworkElement()).getMetaLightNE();
	}

	@AfterClass
	public static void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void lagPortsListHoldsItsMemberPorts() throws Exception {
		LAG lag = ne.getLAG(1);
		new TL1Response(new TL1HeaderParser().createTL1Header("\r\n\n   NE1 2025-01-01 12:00:00\r\nM  GB0001 COMPLD\r\n"
				+ "   \"LAG-1:PORTS=ETH-1&ETH-2\"\r\n")).getLines()[0].applyProperties(lag, lag.getProperties());
		EthernetPort[] ports = lag.getEthPortsList();
		// the member AIDs were looked up among this part's AIDs, which hold no Ethernet port: every member was null
		assertEquals(2, ports.length);
		assertNotNull(ports[0]);
		assertSame(ne.getEntity(CEthAid.Eth(1)), ports[0]);
		assertSame(ne.getEntity(CEthAid.Eth(2)), ports[1]);
	}

	@Test
	public void snmpAgentSupportsTheMibsTheNeLists() {
		// the set of the NE's MIBs was never read (NullPointerException), and it held MIBs where a name was looked up
		assertTrue(ne.getSNMP().isMibSupported("Interface-MIB[RFC2863]"));
		assertFalse(ne.getSNMP().isMibSupported("RSTP-MIB[RFC4318]"));
	}
}
