package com.dalmetro.pcgui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The login dialog's Search lists the NE stand-in, which answers the broadcast with the forms an NE sends
 * (revision a.b/c of its software, type its model), and OK puts its address into the login dialog, from which the
 * login proceeds.
 */
public class SearchTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void searchListsTheStandInAndItsAddressLogsIn() throws Exception {
		String ip = LoginRun.standIn(standIns, "-data", new File("../../stubs/nestandin/zalvaLix-610.txt").getAbsolutePath());
		LoginDialog dialog = LoginRun.start();
		SwingUtilities.invokeAndWait(() -> LoginRun.press(dialog, "Search"));
		LoginRun.waitFor("search dialog", () -> LoginRun.window(IPSearchDialog.class) != null, 10);
		IPSearchDialog search = LoginRun.window(IPSearchDialog.class);
		JTable table = search.jTable1;
		// A one-element array, so the polling lambda can keep the row it found for the checks that
		// follow.
		int[] row = { -1 };
		// every stand-in on this machine answers; this test's one is found by its address
		LoginRun.waitFor("stand-in listed", () -> (row[0] = rowOf(table, ip)) >= 0, 20);
		// The columns read here are 1 for the NE's name (NE1), 2 for the revision in a.b/c form
		// and 4 for the type; column 0 holds the address.
		assertEquals("NE1", table.getModel().getValueAt(row[0], 1));
		assertEquals("6.10/1", table.getModel().getValueAt(row[0], 2));
		assertEquals("ML1300", table.getModel().getValueAt(row[0], 4));
		// the search runs on a while (IPv6 multicast) and blocks the table until it ends
		LoginRun.waitFor("search finished", () -> !search.panel1.getGlassPane().isVisible(), 60);
		SwingUtilities.invokeAndWait(() -> {
			// rowOf returns a model index, and the view index can differ once the table is sorted,
			// so it is converted before the row is selected.
			int view = table.convertRowIndexToView(rowOf(table, ip));
			table.setRowSelectionInterval(view, view);
			LoginRun.press(search, "OK");
		});
		// the event thread sets the address field's text when the search dialog closes: its text is read there
		LoginRun.waitFor("address in the login dialog", () -> ip.equals(Gui.onEdt(() -> String.valueOf(dialog.tcpaddr_field.getEditor().getItem()))), 10);

		SwingUtilities.invokeAndWait(() -> {
			dialog.tf_attuser.setText("admin");
			dialog.tf_attpass.setText("admin");
		});
		// invokeLater does not wait for the click to be handled, so the test thread goes on to
		// select the NE and poll while the login runs.
		SwingUtilities.invokeLater(() -> dialog.butt_ok.doClick());
		NetworkElement ne = LoginRun.select(ip);
		LoginRun.waitFor("logged in", () -> ne.getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN, 90);
	}

	/** The model row of the table that holds the address, or -1. */
	private static int rowOf(JTable table, String ip) {
		// The first matching row wins, and a row hidden by the view's sorting is still found.
		for (int i = 0; i < table.getModel().getRowCount(); i++)
			if (ip.equals(table.getModel().getValueAt(i, 0)))
				return i;
		return -1;
	}
}
