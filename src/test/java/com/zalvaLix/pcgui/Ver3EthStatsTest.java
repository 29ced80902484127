/*
 * Drives the Ethernet port list's Statistics dialog against an NE process started into standIns.
 * It then sets a counter from a second TL1 session and checks that Refresh shows the new value. A
 * last step clears every port's counters from that session while LoginRun.printedWhile captures
 * the program's output, and the test fails if any exception text was printed.
 */
package com.zalvaLix.pcgui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.zalvaLix.pcgui.view.config.EthernetPortListView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Ver3 part: the Ethernet port list's Statistics dialog shows the selected port's counters as the NE
 * holds them (RTRV-STATS-ETH), and Refresh reads them again.
 */
public class Ver3EthStatsTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		// Ends every NE process the test started; @After runs even when the test failed.
		standIns.forEach(Process::destroy);
	}

	@Test
	public void portCountersAreShownAndRefreshed() throws Exception {
		VersionNetworkElement vne = Ver3Run.login(standIns);
		EthernetPortListView ports = Ver3Run.open(vne, "Ethernet port list", EthernetPortListView.class);
		// The selection is made on the event thread through invokeAndWait, and Statistics acts on
		// the selected row, here the table's first.
		SwingUtilities.invokeAndWait(() -> Ver3Run.component(ports, JTable.class, t -> true).setRowSelectionInterval(0, 0));
		Ver3Run.press("Statistics");
		LoginRun.waitFor("statistics dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		ControlDialog dialog = LoginRun.window(ControlDialog.class);
		// The label is polled because the counters come from the NE after the dialog opens; 96000
		// and 1200 are the first port's counters as the NE holds them.
		LoginRun.waitFor("ETH-1 octets received", () -> Ver3Run.component(dialog, JLabel.class, l -> "96000".equals(l.getText())) != null, 20);
		assertTrue(Ver3Run.component(dialog, JLabel.class, l -> "1200".equals(l.getText())) != null);

		// tl1 uses the NE key as host; the command sets ETH-1's RXFRAMES to 1300, so a 1300 label
		// can only come from a fresh read.
		assertTrue(Ver3Run.tl1(vne.getKey(), "ED-STATS-ETH::ETH-1:3::RXFRAMES=1300;").contains(" COMPLD"));
		Ver3Run.press("Refresh");
		LoginRun.waitFor("refreshed counter", () -> Ver3Run.component(dialog, JLabel.class, l -> "1300".equals(l.getText())) != null, 20);

		// Another session clears every port's counters (no AID): its REPT DBCHG threw in EthernetPort.accept
		String printed = LoginRun.printedWhile(() -> {
			assertTrue(Ver3Run.tl1(vne.getKey(), "INIT-STATS-ETH:::3;").contains(" COMPLD"));
			// Gives the NE's report time to reach the program while its output is still being
			// captured.
			Thread.sleep(3000);
		});
		// printed is also the failure message, so a failure shows what was printed.
		assertFalse(printed, printed.contains("Exception"));
	}
}
