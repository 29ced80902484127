package com.belreNex.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belreNex.pcgui.view.config.ACLView;
import com.belreNex.pcgui.view.config.BridgeTracerView;
import com.belreNex.pcgui.view.config.BridgeView;
import com.belreNex.pcgui.view.config.COHSLView;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.view.config.EQPTListView;
import com.belreNex.pcgui.view.config.EVCView;
import com.belreNex.pcgui.view.config.EthernetPortView;
import com.belreNex.pcgui.view.config.HSLListView;
import com.belreNex.pcgui.view.config.L2PrioView;
import com.belreNex.pcgui.view.config.LAGListView;
import com.belreNex.pcgui.view.config.LogListView;
import com.belreNex.pcgui.view.config.MLPListView;
import com.belreNex.pcgui.view.config.MgmtInterfacesView;
import com.belreNex.pcgui.view.config.RadiusView;
import com.belreNex.pcgui.view.config.SNMPView;
import com.belreNex.pcgui.view.config.STPPortListView;
import com.belreNex.pcgui.view.config.SecurityView;
import com.belreNex.pcgui.view.config.SetupBackupView;
import com.belreNex.pcgui.view.config.SystemView;
import com.belreNex.pcgui.view.config.UserListView;
import com.belreNex.pcgui.view.config.VLANView;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.Gui;
import com.dalmetro.pcgui.LoginRun;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Ver4: the dialogs and views that failed on this part's NE open with the NE's values (one login for all):
 * STP port Details and Init data, Bridge > View dynamic, L2 prio > Conf, User list > View sessions, Snmp trap >
 * Configure (and its OK), Tools > Audio alarms, Edit alarms (and its OK), PM conf, repeater topology, HSL profile, Edit VLAN,
 * Ping, and the views that read the stand-in's records.
 */
public class Ver4DialogsTest {

	private static final List<Process> standIns = new ArrayList<>();
	/** What the program prints (its traces of caught and uncaught exceptions). */
	private static final StringBuffer printed = new StringBuffer();
	private static VersionNetworkElement vne;

	@BeforeClass
	public static void login() throws Exception {
		System.setOut(tee(System.out));
		System.setErr(tee(System.err));
		vne = Ver4Run.login(standIns);
	}

	@AfterClass
	public static void stop() {
		standIns.forEach(Process::destroy);
	}

	/** Closes what a test left open. */
	@After
	public void closeDialogs() throws Exception {
		SwingUtilities.invokeLater(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing())
					w.dispose();
		});
		LoginRun.waitFor("dialogs closed", () -> LoginRun.window(Dialog.class) == null, 10);
	}

	@Test
	public void stpPortDetailsAndInitData() throws Exception {
		Container view = Ver4Run.open(vne.getTopFrame(), "STP port list", STPPortListView.class);
		row(view, "ETH-1");
		press(view, "Details");
		String details = text(dialog("STP Port Details ETH-1"));
		assertTrue(details, details.contains("|STP enabled:|N|") && details.contains("|Port ID:|128-1|")
				&& details.contains("|Designated root bridge priority:|32,768|Designated root bridge MAC:|00-10-20-30-40-50|"));
		assertTrue(LoginRun.press("Close"));

		int mark = printed.length();
		row(view, "ETH-1");
		press(view, "Init data");
		Thread.sleep(3000);
		assertNull(LoginRun.window(MessageDialog.class));
		assertFalse(printed.substring(mark), printed.substring(mark).contains("unimplemented method changeEnabled"));
	}

	/** Mef's EVC list read "{0}" in the tree and Lag list > Config's title "LAG {1}" (its model passes the aid only). */
	@Test
	public void evcListLabelAndLagConfigTitle() throws Exception {
		Ver4Run.open(vne.getTopFrame(), "EVC", EVCView.class);
		Container view = Ver4Run.open(vne.getTopFrame(), "LAG list", LAGListView.class);
		row(view, "LAG-1");
		press(view, "Config");
		dialog("LAG LAG-1");
	}

	@Test
	public void viewDynamicListsTheMacTable() throws Exception {
		press(Ver4Run.open(vne.getTopFrame(), "Bridge", BridgeView.class), "View dynamic");
		ControlDialog dialog = dialog("Bridge Dynamic");
		press(dialog, "View");
		LoginRun.waitFor("MAC table", () -> text(dialog).contains("|00-20-30-40-50-61|ETH-1|1|"), 20);
		assertTrue(text(dialog), text(dialog).contains("|MAC address|Port|VLAN|") && text(dialog).contains("|00-20-30-40-50-62|ETH-2|100|"));
	}

	@Test
	public void l2PrioConfTitle() throws Exception {
		Container view = Ver4Run.open(vne.getTopFrame(), "L2 prio", L2PrioView.class);
		row(view, "Cos");
		press(view, "Conf");
		dialog("L2 Prio Config SDU-1");
	}

	@Test
	public void inventoryCsvHasNoBlankLines() throws Exception {
		press(Ver4Run.open(vne.getTopFrame(), "Cards", EQPTListView.class), "Inventory");
		LoginRun.waitFor("inventory", () -> LoginRun.window(ControlDialog.class) != null, 20);
		Ver4Run.idle();
		EntityTable table = first(LoginRun.window(ControlDialog.class), EntityTable.class);
		StringWriter csv = new StringWriter();
		Gui.onEdt(() -> {
			table.writerTableToCsv(csv);
			return null;
		});
		String ls = System.lineSeparator();
		assertTrue(csv.toString(), csv.toString().contains(ls + "MLU-2,"));
		assertFalse(csv.toString(), csv.toString().contains(ls + ls));
	}

	@Test
	public void viewSessionsListsTheSessions() throws Exception {
		Container view = Ver4Run.open(vne.getTopFrame(), "User list", UserListView.class);
		row(view, "admin");
		press(view, "View sessions");
		String sessions = text(dialog("Channel List"));
		assertTrue(sessions, sessions.contains("|User|Channel|") && sessions.contains("|admin|TCP1|"));
	}

	@Test
	public void snmpTrapConfigureNamesTheTraps() throws Exception {
		Container view = Ver4Run.open(vne.getTopFrame(), "SNMP", SNMPView.class);
		List<AbstractButton> configure = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> buttons(view, "Configure", configure));
		SwingUtilities.invokeLater(configure.get(configure.size() - 1)::doClick); // the trap panel's
		ControlDialog dialog = dialog("SNMP Trap Config");
		assertTrue(text(dialog), text(dialog).contains("|Trap source oid|<MIB>|") && text(dialog).contains("|[Link up/down]|[Cold start]|"));
		press(dialog, "Link up/down");
		assertTrue(LoginRun.press("OK"));
		LoginRun.waitFor("link trap on the NE", () -> tl1("RTRV-SNMP-SYS:::1;").contains("IFLINKTRAP=Y"), 20);
	}

	@Test
	public void audioAlarmsShowsItsTexts() throws Exception {
		Ver4Run.menu(vne.getTopFrame(), "Audio alarms");
		LoginRun.waitFor("audio alarms", () -> LoginRun.window(AudioAlarmsConfigDialog.class) != null, 20);
		AudioAlarmsConfigDialog dialog = LoginRun.window(AudioAlarmsConfigDialog.class);
		assertEquals("Audio alarms", dialog.getTitle());
		assertTrue(text(dialog), text(dialog).contains("|Sound|Enabled|Sound file|Seconds|Critical alarm|"));
	}

	@Test
	public void writeAccessTextShowsAndSetsTheSeverities() throws Exception {
		press(Ver4Run.open(vne.getTopFrame(), "System", SystemView.class), "Edit alarms");
		ControlDialog dialog = dialog("Alarm Edit: COM");
		assertTrue(text(dialog), text(dialog).contains("|NOSETUP|NSA|NEND|NA|MN|"));
		SwingUtilities.invokeAndWait(() -> first(dialog, JTable.class).setValueAt(NotificationCode.MG, 0, 4));
		assertTrue(LoginRun.press("OK"));
		LoginRun.waitFor("severity on the NE", () -> tl1("RTRV-ATTR-COM:::1;").contains("COM,COM:MJ,NOSETUP"), 20);
	}

	@Test
	public void writeAccessTextOfAnHsl() throws Exception {
		Container view = Ver4Run.open(vne.getTopFrame(), "HSL list", HSLListView.class);
		row(view, "HSL-1");
		press(view, "Edit HSL alarms");
		String severities = text(dialog("Alarm Edit HSL-1"));
		assertTrue(severities, severities.contains("|HSLDWN|SA|NEND|NA|MJ|"));
	}

	/** The HSL's calibration dialog reads whether the line has a repeater (the NE's REP field). */
	@Test
	public void calibOfAnHslOpens() throws Exception {
		press(Ver4Run.open(vne.getTopFrame(), "HSL-1", COHSLView.class), "Calib");
		dialog("HSL Init");
		assertTrue(LoginRun.press("Cancel"));
	}

	/**
	 * HSL-1 > Config > OK reads back the HSL's Ethernet port, which is not entered (IENE); HSL-2's (the HSL not
	 * entered) edits nothing and reads the HSL back (ED-HSL and RTRV-HSL were IENE).
	 */
	@Test
	public void configOfAnHslOk() throws Exception {
		for (String hsl : new String[] { "HSL-1", "HSL-2" }) {
			int mark = printed.length();
			press(Ver4Run.open(vne.getTopFrame(), hsl, COHSLView.class), "Config");
			ControlDialog dialog = dialog("HSL Config CPE unit");
			assertTrue(LoginRun.press("OK"));
			Thread.sleep(2000);
			LoginRun.press("Yes");
			LoginRun.waitFor("dialog closed", () -> !dialog.isShowing(), 20);
			Thread.sleep(3000);
			assertNull(LoginRun.window(MessageDialog.class));
			noTrace(mark);
		}
	}

	/** MLU-2 > Config > OK enters the card again (DLT-, ENT-EQPT) and reads it back (TL1ParseException: no state block). */
	@Test
	public void configOfAnMluOk() throws Exception {
		int mark = printed.length();
		press(Ver4Run.open(vne.getTopFrame(), "MLU-2", Container.class), "Config");
		ControlDialog dialog = dialog("MLU Config MLU-2");
		assertTrue(LoginRun.press("OK"));
		LoginRun.waitFor("dialog closed", () -> !dialog.isShowing(), 20);
		Thread.sleep(3000);
		assertNull(LoginRun.window(MessageDialog.class));
		noTrace(mark);
	}

	/** The ageing time that another session (admin on a link of its own) sets on the NE shows in the open Bridge view (the NE's REPT DBCHG). */
	@Test
	public void bridgeSetInAnotherSessionIsShown() throws Exception {
		Container view = Ver4Run.open(vne.getTopFrame(), "Bridge", BridgeView.class);
		LoginRun.waitFor("ageing time", () -> text(view).contains("|Aging|300 Seconds"), 20);
		int mark = printed.length();
		tl1("ED-BRIDGE:::3::AGETIME=500;");
		LoginRun.waitFor("ageing time set", () -> text(view).contains("|Aging|500 Seconds"), 20);
		tl1("ED-BRIDGE:::3::AGETIME=300;");
		noTrace(mark);
	}

	/** Lag list > LAG-1 (not entered) > Config > OK and User list > Configure > OK (DLT-LAG was IENE, SET-ATTR-SECUDFLT IICM). */
	@Test
	public void configOfALagAndTheUserListOk() throws Exception {
		configOk(Ver4Run.open(vne.getTopFrame(), "LAG list", LAGListView.class), "LAG-1");
		int mark = printed.length();
		press(Ver4Run.open(vne.getTopFrame(), "User list", UserListView.class), "Configure");
		ControlDialog dialog = dialog("User List Config");
		assertTrue(LoginRun.press("OK"));
		LoginRun.waitFor("dialog closed", () -> !dialog.isShowing(), 20);
		Thread.sleep(3000);
		assertNull(LoginRun.window(MessageDialog.class));
		noTrace(mark);
	}

	/** Bridge > Configure > OK, unchanged, keeps the tag type (it sent TAGTYPE=0x00: the NE's record held 8100, not the quoted 0x8100 the program reads). */
	@Test
	public void bridgeConfigureOkKeepsTheTagType() throws Exception {
		press(Ver4Run.open(vne.getTopFrame(), "Bridge", BridgeView.class), "Configure");
		LoginRun.waitFor("configure dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		ControlDialog dialog = LoginRun.window(ControlDialog.class);
		assertTrue(LoginRun.press("OK"));
		LoginRun.waitFor("dialog closed", () -> !dialog.isShowing(), 20);
		LoginRun.waitFor("tag type", () -> tl1("RTRV-BRIDGE:::1;").contains("TAGTYPE=0x8100"), 20);
	}

	/** Bridge > Configure, flex scheduler 0SP-8WFQ, a queue weight set to its blank entry: OK shows the queue error (NumberFormatException). */
	@Test
	public void bridgeConfigureRefusesABlankQueueWeight() throws Exception {
		press(Ver4Run.open(vne.getTopFrame(), "Bridge", BridgeView.class), "Configure");
		LoginRun.waitFor("configure dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		ControlDialog dialog = LoginRun.window(ControlDialog.class);
		Ver4Run.idle();
		int mark = printed.length();
		SwingUtilities.invokeAndWait(() -> {
			Ver4Run.find(dialog, javax.swing.JComboBox.class, box -> java.util.stream.IntStream.range(0, box.getItemCount())
					.anyMatch(i -> box.getItemAt(i) == com.belreNex.mlenum.SchedulerType.SP0WFQ8))
					.setSelectedItem(com.belreNex.mlenum.SchedulerType.SP0WFQ8);
			Ver4Run.find(dialog, javax.swing.JComboBox.class, box -> box.isEnabled() && box.getItemCount() == 16 && "".equals(box.getItemAt(0)))
					.setSelectedIndex(0);
		});
		assertTrue(LoginRun.press("OK"));
		LoginRun.waitFor("error box", () -> LoginRun.window(MessageDialog.class) != null, 20);
		noTrace(mark);
	}

	@Test
	public void pmConfShowsTheLinesPmModes() throws Exception {
		Container view = Ver4Run.open(vne.getTopFrame(), "MLP list", MLPListView.class);
		row(view, "MLP-1-1");
		press(view, "PM configuration");
		String modes = text(dialog("PM Config"));
		assertTrue(modes, modes.contains("|L|NEND|ON|"));
		assertNull(LoginRun.window(MessageDialog.class));
	}

	@Test
	public void pmThresholdsShowTheLinesThreshold() throws Exception {
		Container view = Ver4Run.open(vne.getTopFrame(), "MLP list", MLPListView.class);
		row(view, "MLP-1-1");
		press(view, "PM thresholds");
		ControlDialog d = dialog("PM View Threshold MLP-1-1");
		LoginRun.waitFor("the NE's threshold", () -> text(d).contains("|20|"), 20);
		assertNull(LoginRun.window(MessageDialog.class));
	}

	@Test
	public void repeaterTopologyAndHslProfile() throws Exception {
		Container view = Ver4Run.open(vne.getTopFrame(), "HSL list", HSLListView.class);
		row(view, "HSL-1");
		press(view, "Topology");
		String topology = text(dialog("Repeater Topology"));
		assertTrue(topology, topology.contains("|NEND|") && topology.contains("|12|10|"));
		assertNull(LoginRun.window(MessageDialog.class));
		assertTrue(LoginRun.press("Close"));

		LoginRun.waitFor("topology closed", () -> LoginRun.window(ControlDialog.class) == null, 10);
		press(view, "HSL profile");
		String profile = text(dialog("HSL Profile"));
		assertTrue(profile, profile.contains("|Max pbo|<10>|") && profile.contains("|Num pbo iters|<2>|"));
	}

	/** Edit VLAN of VLAN 1 (traffic and management) reads the management VLAN; a new name > OK renames it ('The VLAN ID already exists.' before). */
	@Test
	public void editVlanReadsTheManagementVlan() throws Exception {
		Container view = Ver4Run.open(vne.getTopFrame(), "VLAN", VLANView.class);
		row(view, "1");
		int mark = printed.length();
		press(view, "Edit VLAN");
		ControlDialog edit = dialog("Edit VLAN");
		String vlan = text(edit);
		assertTrue(vlan, vlan.contains("|Name|default|"));
		assertFalse(printed.substring(mark), printed.substring(mark).contains("isMgmtUntagged"));
		SwingUtilities.invokeAndWait(() -> ((JTextComponent) Ver4Run.after(edit, "Name")).setText("office"));
		assertTrue(LoginRun.press("OK"));
		LoginRun.waitFor("VLAN 1 renamed", () -> tl1("RTRV-VLAN-MA::1:1;").contains(":T=TRFC&MGMT,N=office,"), 20);
		assertNull(LoginRun.window(MessageDialog.class));
	}

	/** Add VLAN (ENT-VLAN of a VID range) enters VLAN 300 and the view lists it; Delete VLAN deletes it on the NE. */
	@Test
	public void addedVlanListedAndDeleted() throws Exception {
		Container view = Ver4Run.open(vne.getTopFrame(), "VLAN", VLANView.class);
		row(view, "1");
		press(view, "Add VLAN");
		ControlDialog add = dialog("VLAN");
		SwingUtilities.invokeAndWait(() -> {
			first(add, JTextComponent.class).setText("300");
			((JTextComponent) Ver4Run.after(add, "Name")).setText("voice");
		});
		press(add, "ETH-1");
		assertTrue(LoginRun.press("OK"));
		LoginRun.waitFor("one port asked", () -> LoginRun.window(MessageDialog.class) != null, 20);
		assertTrue(LoginRun.press("Yes"));
		LoginRun.waitFor("VLAN 300 on the NE", () -> tl1("RTRV-VLAN-MA::300:1;").contains("300:T=TRFC,N=voice,"), 20);
		LoginRun.waitFor("VLAN 300 listed", () -> text(view).contains("|300|"), 20);
		assertTrue(text(view), text(view).contains("|300|TRFC|voice|") && !text(view).contains("EVC-NONE"));
		row(view, "300");
		press(view, "Delete VLAN");
		dialog("Delete VLAN");
		assertTrue(LoginRun.press("OK"));
		LoginRun.waitFor("delete asked", () -> LoginRun.window(MessageDialog.class) != null, 20);
		assertTrue(LoginRun.press("Yes"));
		LoginRun.waitFor("VLAN 300 deleted", () -> !tl1("RTRV-VLAN-MA::300:1;").contains("300:") && !text(view).contains("|300|"), 20);
	}

	@Test
	public void pingClosesWithoutError() throws Exception {
		press(Ver4Run.open(vne.getTopFrame(), "Mgmt interfaces", MgmtInterfacesView.class), "Ping");
		dialog("Ping");
		int mark = printed.length();
		assertTrue(LoginRun.press("Close"));
		Thread.sleep(2000);
		noTrace(mark);
	}

	/** Views whose NE records were missing: each opens with no error box and no trace, showing what the NE holds. */
	@Test
	public void viewsReadTheirRecords() throws Exception {
		TopFrame frame = vne.getTopFrame();
		int mark = printed.length();
		Ver4Run.open(frame, "Security", SecurityView.class);
		Ver4Run.open(frame, "ACL", ACLView.class);
		assertTrue(text(Ver4Run.open(frame, "Radius", RadiusView.class)).contains("|Method|Local|"));
		assertTrue(text(Ver4Run.open(frame, "Bridge tracer", BridgeTracerView.class)).contains("|Trigger type|NONE|"));
		Ver4Run.open(frame, "Log list", LogListView.class);
		Ver4Run.open(frame, "Setup backup", SetupBackupView.class);
		Ver4Run.open(frame, "ETH-4", EthernetPortView.class);
		Thread.sleep(2000);
		assertNull(LoginRun.window(MessageDialog.class));
		noTrace(mark);
	}

	/** The RADIUS client's backup enable, once set, goes to the NE with the update. */
	@Test
	public void radiusBackupEnableReachesTheNe() throws Exception {
		com.belreNex.metalight.Radius radius = ((com.belreNex.metalight.MetaLightNE) vne.getMetaLightNE()).getRadius();
		radius.setBackupEnable(com.dalmetro.mlenum.BoolYN.YES);
		radius.updateAgent();
		assertTrue(tl1("RTRV-RADIUS-CLIENT:::1;").contains("BACKUPENABLE=Y"));
	}

	/** CFM link trace > Send, then Stop: the poller and the countdown stop (both ran on until the dialog closed). */
	@Test
	public void linkTraceStopEndsPollingAndCountdown() throws Exception {
		int[] polls = { 0 };
		com.belreNex.pcgui.model.dialog.CFMLinkTraceDialogModel model = new com.belreNex.pcgui.model.dialog.CFMLinkTraceDialogModel() {
			@Override
			public boolean getLinkTraceData() {
				polls[0]++;
				return true;
			}

			@Override
			public void getLinkTraceReportData() {
			}

			@Override
			public com.dalmetro.metalight.ICFMLinkTraceEntry[] getLinkTraceReportEntry() {
				return null;
			}

			@Override
			public com.dalmetro.mlenum.LinkTraceStatus getCfmLTraceStatus() {
				return com.dalmetro.mlenum.LinkTraceStatus.INPROGRESS;
			}

			@Override
			public void updateAgent() {
			}

			@Override
			public void cancel() {
			}
		};
		com.belreNex.pcgui.view.dialog.CFMLinkTraceDialogContent content = new com.belreNex.pcgui.view.dialog.CFMLinkTraceDialogContent(LoginRun.frameless(ControlDialog.class));
		LoginRun.setField(com.belreNex.pcgui.view.DialogContent.class, content, "model", model);
		Ver4Run.find(content, javax.swing.JTextField.class, f -> f.getText().isEmpty()).setText("00-10-20-30-40-50"); // the MAC
		content.performEdit(); // Send
		Thread.sleep(1500);
		JLabel timer = Ver4Run.find(content, JLabel.class, l -> String.valueOf(l.getText()).endsWith(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Sec")));
		content.performEdit(); // Stop
		String shown = timer.getText();
		Thread.sleep(5000);
		assertEquals(1, polls[0]);
		assertEquals(shown, timer.getText());
	}

	/** User list > oper > Lock: the dialog reports the lock command (INH-USER-SECU) for its privilege check, not the unlock one. */
	@Test
	public void lockUserReportsTheLockCommand() throws Exception {
		UserListView view = Ver4Run.open(vne.getTopFrame(), "User list", UserListView.class);
		row(view, "oper");
		com.belreNex.pcgui.model.dialog.LockUserDialogModel model = new com.belreNex.pcgui.model.dialog.LockUserDialogModel();
		model.initFromView(view);
		com.belreNex.pcgui.view.dialog.LockUserDialogContent content = new com.belreNex.pcgui.view.dialog.LockUserDialogContent(LoginRun.frameless(ControlDialog.class));
		content.setModelObject(model);
		assertEquals("oper", model.getUID());
		assertEquals("INH-USER-SECU", content.getTl1OperationConmmands()[0]);
	}

	// --- helpers ---

	private static PrintStream tee(PrintStream to) {
		return new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				to.write(b);
				printed.append((char) b);
			}

			@Override
			public void write(byte[] b, int off, int len) {
				to.write(b, off, len);
				printed.append(new String(b, off, len, java.nio.charset.StandardCharsets.ISO_8859_1));
			}
		}, true);
	}

	/** Fails when the program printed an exception or a TL1 error since the mark. */
	private static void noTrace(int mark) {
		String trace = printed.substring(mark);
		assertFalse(trace, trace.contains("Exception") || trace.contains("returned with error code"));
	}

	private static String tl1(String command) {
		try {
			return Ver4Run.tl1(vne.getKey(), command);
		} catch (Exception e) {
			return "";
		}
	}

	/** Waits for the showing ControlDialog with this title. */
	private static ControlDialog dialog(String title) throws Exception {
		LoginRun.waitFor("dialog " + title, () -> LoginRun.window(ControlDialog.class) != null
				&& title.equals(LoginRun.window(ControlDialog.class).getTitle()), 20);
		Ver4Run.idle();
		return LoginRun.window(ControlDialog.class);
	}

	private static void press(Container c, String text) throws Exception {
		boolean[] pressed = { false };
		SwingUtilities.invokeAndWait(() -> pressed[0] = LoginRun.press(c, text));
		assertTrue(text, pressed[0]);
	}

	/** Selects the row of the view's table whose first cell shows the text. */
	private static void row(Container view, String first) throws Exception {
		JTable table = first(view, JTable.class);
		LoginRun.waitFor("row " + first, () -> {
			boolean[] found = { false };
			try {
				SwingUtilities.invokeAndWait(() -> {
					for (int r = 0; r < table.getRowCount() && !found[0]; r++)
						if (first.equals(String.valueOf(table.getValueAt(r, 0)))) {
							table.setRowSelectionInterval(r, r);
							found[0] = true;
						}
				});
			} catch (Exception e) {
				return false;
			}
			return found[0];
		}, 20);
	}

	private static <T> T first(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container && first((Container) child, type) != null)
				return first((Container) child, type);
		}
		return null;
	}

	private static void buttons(Container c, String text, List<AbstractButton> out) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()) && child.isShowing())
				out.add((AbstractButton) child);
			if (child instanceof Container)
				buttons((Container) child, text, out);
		}
	}

	/** The texts a window or view shows, each between '|': labels, buttons as [text], fields, combo boxes as <item>, table cells. */
	private static String text(Container c) {
		StringBuilder out = new StringBuilder("|");
		try {
			SwingUtilities.invokeAndWait(() -> texts(c, out));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return out.toString();
	}

	private static void texts(Container c, StringBuilder out) {
		for (Component child : c.getComponents()) {
			if (!child.isShowing())
				continue;
			if (child instanceof JLabel)
				out.append(((JLabel) child).getText()).append('|');
			else if (child instanceof AbstractButton)
				out.append('[').append(((AbstractButton) child).getText()).append("]|");
			else if (child instanceof JTextComponent)
				out.append(((JTextComponent) child).getText()).append('|');
			else if (child instanceof javax.swing.JComboBox)
				out.append('<').append(((javax.swing.JComboBox<?>) child).getSelectedItem()).append(">|");
			else if (child instanceof JTable) {
				JTable table = (JTable) child;
				for (int col = 0; col < table.getColumnCount(); col++)
					out.append(table.getColumnName(col)).append('|');
				for (int r = 0; r < table.getRowCount(); r++)
					for (int col = 0; col < table.getColumnCount(); col++)
						out.append(table.getValueAt(r, col)).append('|');
			}
			if (child instanceof Container)
				texts((Container) child, out);
		}
	}

	/** L2 priority marking > Configure > OK on HSL-1 sets its mapping on the NE and reads it back (IndexOutOfBoundsException: the NE held none). */
	@Test
	public void l2PriorityMarkingOfAnHslReachesTheNe() throws Exception {
		Container view = Ver4Run.open(vne.getTopFrame(), "L2 priority marking", com.belreNex.pcgui.view.config.L2PriorityMarkingView.class);
		row(view, "HSL-1");
		int mark = printed.length();
		press(view, "Configure");
		ControlDialog dialog = dialog("L2 priority marking translation");
		SwingUtilities.invokeAndWait(() -> first(dialog, JTable.class).setValueAt(5, 0, 1));
		assertTrue(LoginRun.press("OK"));
		LoginRun.waitFor("mapping on the NE", () -> tl1("RTRV-L2INOUT::HSL-1:1;").contains("IN0=5"), 20);
		LoginRun.waitFor("dialog closed", () -> !dialog.isShowing(), 20);
		Thread.sleep(2000);
		noTrace(mark);
	}

	/** Ethernet port list > HSL-1 > Config > OK reads the port back (TL1ParseException: its line had no state block). */
	@Test
	public void configOfAnHslsEthernetPortOk() throws Exception {
		configOk(Ver4Run.open(vne.getTopFrame(), "Ethernet port list", com.belreNex.pcgui.view.config.EthernetPortListView.class), "HSL-1");
	}

	/** Edit alarms > OK of ETH-1 reads back the port's OAM loopback counters (IENE); HSL-1's port in maintenance warns (MissingResourceException). */
	@Test
	public void editAlarmsOfEthernetPorts() throws Exception {
		int mark = printed.length();
		press(Ver4Run.open(vne.getTopFrame(), "ETH-1", EthernetPortView.class), "Edit alarms");
		ControlDialog eth = dialog("Alarm Edit ETH-1");
		assertTrue(LoginRun.press("OK"));
		LoginRun.waitFor("dialog closed", () -> !eth.isShowing(), 20);
		row(Ver4Run.open(vne.getTopFrame(), "Ethernet port list", com.belreNex.pcgui.view.config.EthernetPortListView.class), "HSL-1");
		press(vne.getTopFrame().getConfigScreenPanel().getCurrentConfigView(), "Edit alarms");
		ControlDialog hsl = dialog("Alarm Edit HSL-1");
		List<AbstractButton> maintenance = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> buttons(hsl, "Maintenance", maintenance));
		if (!maintenance.get(0).isSelected())
			SwingUtilities.invokeAndWait(maintenance.get(0)::doClick);
		assertTrue(LoginRun.press("OK"));
		LoginRun.waitFor("warning", () -> LoginRun.window(MessageDialog.class) != null, 20);
		String warning = text(LoginRun.window(MessageDialog.class));
		assertTrue(warning, warning.contains("In maintenance the port reports no alarms."));
		assertTrue(LoginRun.press("No"));
		Thread.sleep(2000);
		noTrace(mark);
	}

	/** MLP list > MLP-1-2 > Config > OK: the NE answers for every MLP of its MLU cards (IENE). */
	@Test
	public void configOfAnotherMlpOk() throws Exception {
		configOk(Ver4Run.open(vne.getTopFrame(), "MLP list", MLPListView.class), "MLP-1-2");
	}

	/** MLP-1-1 > Suspend warns (MissingResourceException: its text was missing) and takes the line out of service (RMV-MLP was IICM); Resume puts it back. */
	@Test
	public void suspendThenResumeALine() throws Exception {
		Container view = Ver4Run.open(vne.getTopFrame(), "MLP-1-1", com.belreNex.pcgui.view.config.MLPView.class);
		int mark = printed.length();
		pressWhenShown(view, GlobalResources.getLocalString("RemoveRestoreDialogContent.Suspend"));
		LoginRun.waitFor("warning", () -> LoginRun.window(MessageDialog.class) != null, 20);
		assertFalse(text(LoginRun.window(MessageDialog.class)).contains("WarningMaint"));
		assertTrue(LoginRun.press(GlobalResources.getLocalString("MessageDialog.YesButton")));
		LoginRun.waitFor("line out of service", () -> tl1("RTRV-MLP::MLP-1-1:1;").contains(":OOS-MT,"), 20);
		pressWhenShown(view, GlobalResources.getLocalString("RemoveRestoreDialogContent.Resume"));
		LoginRun.waitFor("line in service", () -> tl1("RTRV-MLP::MLP-1-1:1;").contains(":IS,"), 20);
		noTrace(mark);
	}

	/** Mlp list > Pm init all zeroes the lines' PM registers (INIT-REG-MLP was IICM, then an IndexOutOfBoundsException). */
	@Test
	public void pmInitAllZeroesTheRegisters() throws Exception {
		Container view = Ver4Run.open(vne.getTopFrame(), GlobalResources.getLocalString("MLPListView.TreeLabelFormat"), MLPListView.class);
		row(view, "MLP-1-1");
		int mark = printed.length();
		press(view, GlobalResources.getLocalString("MLPListView.Button.PMInitAll"));
		LoginRun.waitFor("registers zero", () -> tl1("RTRV-PM-MLP::MLP-1-1:1;").matches("(?s).*MLP:ESL,0,.*MLP:ESL,0,.*"), 20);
		Thread.sleep(2000);
		assertNull(LoginRun.window(MessageDialog.class));
		noTrace(mark);
	}

	/**
	 * L2 prio > Init puts back the default priorities, SDU-1 > Init and MLU > Restart restart the cards (INIT-L2INPRIO and
	 * INIT-EQPT were IICM), HSL-1 > Calib > OK starts the calibration with the dialog's values (INIT-HSL was IICM).
	 */
	@Test
	public void initOfThePrioritiesTheCardsAndTheHsl() throws Exception {
		tl1("ED-L2INPRIO::SDU-1:1:::HHH=0&7;");
		int mark = printed.length();
		press(Ver4Run.open(vne.getTopFrame(), GlobalResources.getLocalString("L2PrioView.TreeLabelFormat"), L2PrioView.class),
				GlobalResources.getLocalString("L2PrioView.Button.Init"));
		LoginRun.waitFor("default priorities", () -> tl1("RTRV-L2INPRIO:::1;").contains("SDU-1,HHH=7,"), 20);
		press(Ver4Run.open(vne.getTopFrame(), "SDU-1", Container.class), GlobalResources.getLocalString("SDUView.Button.Init"));
		press(Ver4Run.open(vne.getTopFrame(), "MLU-1", Container.class), GlobalResources.getLocalString("CardView.Button.Restart"));
		Thread.sleep(3000);
		assertNull(LoginRun.window(MessageDialog.class));
		noTrace(mark);
		press(Ver4Run.open(vne.getTopFrame(), "HSL-1", COHSLView.class), GlobalResources.getLocalString("COHSLView.Button.Calib"));
		dialog("HSL Init");
		assertTrue(LoginRun.press("OK"));
		LoginRun.waitFor("calibration started at the forced rate", () -> tl1("RTRV-HSL::HSL-1:1;").contains("FORCERATE=5696"), 20);
		Thread.sleep(3000); // the HSL's refresh, done, before the next test
	}

	/** Presses the button with the text once the container shows it (a view refreshed after an edit). */
	private static void pressWhenShown(Container c, String text) throws Exception {
		LoginRun.waitFor("button " + text, () -> {
			boolean[] pressed = { false };
			try {
				SwingUtilities.invokeAndWait(() -> pressed[0] = LoginRun.press(c, text));
			} catch (Exception e) {
				return false;
			}
			return pressed[0];
		}, 20);
	}

	/** Selects the row, presses Config, then OK: the dialog closes with no error box and no trace. */
	private static void configOk(Container view, String rowText) throws Exception {
		row(view, rowText);
		int mark = printed.length();
		press(view, "Config");
		LoginRun.waitFor("config dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		ControlDialog dialog = LoginRun.window(ControlDialog.class);
		assertTrue(LoginRun.press("OK"));
		LoginRun.waitFor("dialog closed", () -> !dialog.isShowing(), 20);
		Thread.sleep(3000);
		assertNull(LoginRun.window(MessageDialog.class));
		noTrace(mark);
	}
}
