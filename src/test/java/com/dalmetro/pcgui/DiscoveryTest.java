package com.dalmetro.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** NE discovery: the UDP reply's fields, no reply, and the TL1 version to version part mapping. */
public class DiscoveryTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void udpReplyFields() throws Exception {
		String ip = LoginRun.standIn(standIns, "-tid", "SITE-7", "-peertid", "PEER-1", "-type", "ML1300", "-tl1ver",
				"6.12", "-rtmo", "30");
		Product product = new NetworkElement(ip, new ConnectionParameters()).getConnectionManager().udpNeDiscovery(ip);
		assertEquals("SITE-7", product.tid);
		assertEquals("ML1300", product.type);
		assertEquals("6.12", product.tl1Ver);
		assertEquals("30", product.getRadiusTmo());
	}

	@Test
	public void noReplyGivesNothingAfterTwoTries() throws Exception {
		// (int) (Math.random() * 250) is 0 to 249, so the last octet is 2 to 251.
		String ip = "127.0.1." + (2 + (int) (Math.random() * 250)); // no NE there
		long start = System.currentTimeMillis();
		assertNull(new NetworkElement(ip, new ConnectionParameters()).getConnectionManager().udpNeDiscovery(ip));
		long took = System.currentTimeMillis() - start;
		// The bounds expect two unanswered tries of about 10 s in all, with slack either way for
		// timing.
		assertTrue("took " + took + " ms", took >= 9000 && took < 15000);
	}

	@Test
	public void tl1VersionToVersionPart() {
		// Each row is {TL1 version, expected part}. A version below the lowest range (3.9), the
		// empty string and a non-numeric value (V3) all fall to Ver5.
		String[][] cases = { { "7.4", "Ver5" }, { "8.1", "Ver5" }, { "7.3", "Ver4" }, { "6.12", "Ver4" },
				{ "6.11", "Ver3" }, { "5.5", "Ver3" }, { "5.0", "Ver2" }, { "4.0", "Ver1" }, { "3.9", "Ver5" }, { "", "Ver5" },
				{ "V3", "Ver5" } };
		// The version is the assertion message, so a failure names its row.
		for (String[] c : cases)
			assertEquals(c[0], c[1], LoginDialogLogic.tl1VersionToJar(c[0]));
	}
}
