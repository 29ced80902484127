package com.zalvaLix.pcgui;

import static org.junit.Assert.assertTrue;

import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.LoginRun;
import com.zalvaLix.pcgui.view.config.CardView;
import com.zalvaLix.pcgui.view.config.EQPTListView;
import com.zalvaLix.pcgui.view.config.L2CPMACListView;
import com.zalvaLix.pcgui.view.config.L2PriorityMarkingView;
import com.zalvaLix.pcgui.view.config.SDUView;
import com.zalvaLix.pcgui.view.config.SNMPView;
import com.zalvaLix.pcgui.view.config.SystemView;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Texts and stand-in data of the Ver3 part: a button whose message text was missing did nothing, views whose
 * texts were missing did not show, the alarm edit dialog (Write access text) and L2CP Configure ports stopped on
 * the NE's IICM, Tools > Audio alarms lacked its texts.
 */
public class Ver3TextsTest {

	private static final List<Process> standIns = new ArrayList<>();
	private static VersionNetworkElement vne;
	private static String ip;

	@BeforeClass
	public static void login() throws Exception {
		vne = Ver3Run.login(standIns);
		ip = vne.getKey();
	}

	@AfterClass
	public static void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void restartOfACardItRefusesShowsWhy() throws Exception {
		EQPTListView view = Ver3Run.open(vne, "Eqpt list with cards", EQPTListView.class);
		JTable table = Ver3Run.component(view, JTable.class, t -> true);
		LoginRun.waitFor("cards listed", () -> table.getRowCount() > 0, 20);
		SwingUtilities.invokeAndWait(() -> {
			for (int row = 0; row < table.getRowCount(); row++)
				if ("SDU-1".equals(String.valueOf(table.getValueAt(row, 0))))
					table.setRowSelectionInterval(row, row);
		});
		Ver3Run.press("Restart");
		LoginRun.waitFor("the reason shown", () -> Ver3Run.shown("Only an MLU can be restarted here."), 20);
		Ver3Run.press("Close");
	}

	@Test
	public void writeAccessTextShowsTheNesAttributesAndSendsTheChange() throws Exception {
		Ver3Run.open(vne, "System", SystemView.class);
		Ver3Run.press("Alarm settings");
		// Row 0 column 0 is the condition, column 4 its severity.
		LoginRun.waitFor("alarm edit dialog with the NE's condition", () -> cell(0, 0) != null && "PWFLTA".equals(cell(0, 0)), 20);
		assertTrue("its severity", NotificationCode.MN.equals(cell(0, 4)));
		// Changing column 4 to MG must reach the NE, whose RTRV-ATTR-COM answer then lists MJ for
		// PWFLTA.
		SwingUtilities.invokeAndWait(() -> table().setValueAt(NotificationCode.MG, 0, 4));
		Ver3Run.press("OK");
		LoginRun.waitFor("the NE holds the new severity", () -> answer("RTRV-ATTR-COM:::1;").contains("MJ,PWFLTA"), 20);
	}

	@Test
	public void l2cpConfigurePortsListsThePortsOfTheNe() throws Exception {
		Ver3Run.open(vne, "L2CP", L2CPMACListView.class);
		Ver3Run.press("Configure ports");
		LoginRun.waitFor("ports with their handling", () -> {
			JTable t = table();
			// Row 0 is checked only once at least two port rows are listed.
			if (t == null || t.getRowCount() < 2)
				return false;
			return String.valueOf(t.getValueAt(0, 0)).equals("ETH-1") && String.valueOf(t.getValueAt(0, 1)).equals("Peer");
		}, 30);
		Ver3Run.press("Close");
	}

	@Test
	public void audioAlarmsShowsItsTexts() throws Exception {
		Ver3Run.menu(vne, "Audio alarms");
		LoginRun.waitFor("audio alarms dialog", () -> Ver3Run.shown("Critical alarm") && Ver3Run.shown("Connection lost"), 20);
		Ver3Run.press("Cancel");
	}

	@Test
	public void viewsThatLackedTextsShow() throws Exception {
		Ver3Run.open(vne, "SDU-1", SDUView.class);
		LoginRun.waitFor("SDU details", () -> Ver3Run.shown("Serial number"), 10);
		Ver3Run.open(vne, "MLU-1", CardView.class);
		Ver3Run.open(vne, "L2 priority marking", L2PriorityMarkingView.class);
		Ver3Run.open(vne, "SNMP", SNMPView.class);
	}

	/** The table of the showing dialog, or null. */
	private static JTable table() {
		for (Window w : Window.getWindows())
			if (w instanceof ControlDialog && w.isShowing())
				return Ver3Run.component(w, JTable.class, t -> true);
		return null;
	}

	/** A cell of the showing dialog's table, or null while there is none. */
	private static Object cell(int row, int column) {
		JTable t = table();
		// Null while no dialog shows or the row is not there yet, so waits can poll it.
		return t == null || t.getRowCount() <= row ? null : t.getValueAt(row, column);
	}

	/** The stand-in's answer to a command over a session of its own; "" when it fails. */
	private static String answer(String command) {
		try {
			return Ver3Run.tl1(ip, command);
		} catch (Exception e) {
			// "" contains none of the expected texts, so a failed session just makes the wait
			// retry.
			return "";
		}
	}
}
