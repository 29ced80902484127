/*
 * Tests the NE list manager: adding, renaming and removing an entry, the file it writes under
 * Gui.home(), and the order of its IP address comparator. The manager is a singleton, so the first
 * test's entries live on in it; that test ends by checking the list is empty.
 */
package com.dalmetro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.pcgui.Gui;

/** The kept NE list behind Add NE, the login address list and the NE list dialog. */
public class NEPersistencyManagerTest {

	@Test
	public void addUpdateRemoveKeepOneRowAnAddress() throws Exception {
		File list = new File(Gui.home(), "NeList.txt");
		NEPersistencyManager nes = NEPersistencyManager.getInstance();
		ConnectionParameters cp = new ConnectionParameters();
		cp.setIp_address("10.0.0.1");
		nes.addNE(cp);
		// A second add of the same address returns null; no second row is made.
		assertNull("an address is kept once", nes.addNE(cp));
		NEPersistency renamed = new NEPersistency();
		renamed.setIpAddress("10.0.0.2");
		renamed.setTid("NE_2");
		// The row is found by its old address; afterwards the file holds the new address and tid,
		// comma-separated.
		nes.updateNE("10.0.0.1", renamed);
		assertEquals(List.of("10.0.0.2,NE_2"), Files.readAllLines(list.toPath()));
		nes.removeNE(renamed);
		assertEquals(0, nes.getNEList().size());
	}

	@Test
	public void listOrder() {
		List<NEPersistency> nes = new ArrayList<>();
		for (String ip : new String[] { "Port COM2", "2001::1", "10.0.0.20", "ne-name", "10.0.0.3", "Port COM1" }) {
			NEPersistency ne = new NEPersistency();
			ne.setIpAddress(ip);
			nes.add(ne);
		}
		nes.sort(NEPersistencyManager.IP_ADDRESS_COMPERATOR);
		List<String> order = new ArrayList<>();
		nes.forEach(ne -> order.add(ne.getIpAddress()));
		assertEquals(Arrays.asList("ne-name", "10.0.0.3", "10.0.0.20", "2001::1", "Port COM1", "Port COM2"), order);
	}
}
