package com.talnoTec.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.pcgui.LoginRun;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.ProviderBridgeType;
import com.talnoTec.pcgui.view.config.BWProfileView;
import com.talnoTec.pcgui.view.config.BridgeView;
import com.talnoTec.pcgui.view.config.COHSLView;
import com.talnoTec.pcgui.view.config.CardView;
import com.talnoTec.pcgui.view.config.EthernetPortListView;
import com.talnoTec.pcgui.view.config.EthernetPortView;
import com.talnoTec.pcgui.view.config.RuleView;
import com.talnoTec.pcgui.view.config.STPPortListView;
import com.talnoTec.pcgui.view.config.ServiceView;
import com.talnoTec.pcgui.view.config.SystemView;
import com.talnoTec.pcgui.view.config.VLANView;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Ver5: dialogs that did not open (BW profile Add with no profile selected, STP port details, MLU config, STP
 * configure, the alarm edit dialog, Edit VLAN), dialog titles read as texts, and Tools > Audio alarms with its texts.
 * Ver5: edits that threw on OK (Add service, Config of an HSL's Ethernet port).
 */
public class Ver5DialogsTest {

	private static final List<Process> standIns = new ArrayList<>();
	private static VersionNetworkElement vne;

	@BeforeClass
	public static void login() throws Exception {
		vne = Ver5Run.login(standIns);
	}

	@AfterClass
	public static void stop() {
		standIns.forEach(Process::destroy);
	}

	/** Closes the dialog a test left open. */
	@After
	public void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && (w instanceof ControlDialog || w instanceof AudioAlarmsConfigDialog || w.getClass().getSimpleName().equals("MessageDialog")))
					w.dispose();
		});
	}

	private static ControlDialog dialog(String button) throws Exception {
		assertTrue("button " + button, LoginRun.press(button));
		LoginRun.waitFor("dialog of " + button, () -> LoginRun.window(ControlDialog.class) != null, 20);
		return LoginRun.window(ControlDialog.class);
	}

	private static boolean press(ControlDialog dialog, String text) throws Exception {
		boolean[] pressed = { false };
		SwingUtilities.invokeAndWait(() -> pressed[0] = LoginRun.press(dialog, text));
		return pressed[0];
	}

	private static void select(JTable table, int row) throws Exception {
		LoginRun.waitFor("table rows", () -> table.getRowCount() > row, 20);
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row, row));
	}

	@Test
	public void addProfileOpensWithNoProfileSelectedAndOkSendsTheProfile() throws Exception {
		BWProfileView view = Ver5Run.open(vne, "BW profile", BWProfileView.class);
		JTable table = Ver5Run.component(view, JTable.class, t -> true);
		SwingUtilities.invokeAndWait(table::clearSelection);
		ControlDialog dialog = dialog("Add profile");
		assertEquals("BW profile config", dialog.getTitle());
		assertTrue(press(dialog, "OK"));
		LoginRun.waitFor("NE holds the profile", () -> {
			try {
				return Ver5Run.tl1(vne.getKey(), "RTRV-BWPROFILE:::3;").contains("BWPROFILE-2");
			} catch (Exception e) {
				return false;
			}
		}, 20);
		LoginRun.waitFor("view lists it", () -> Ver5Run.rows(view).contains("BWPROFILE-2"), 20);
	}

	/** MEF > Service > Add service > OK on a unit without queues (its null queue rule threw), then a rule of that service. */
	@Test
	public void addServiceThenARuleOfItListsBoth() throws Exception {
		Ver5Run.open(vne, "MEF", com.talnoTec.pcgui.view.config.MEFView.class);
		assertTrue(LoginRun.press("Service"));
		ConfigScreenPanel panel = (ConfigScreenPanel) vne.getConfigScreenPanel();
		LoginRun.waitFor("service view", () -> panel.getCurrentConfigView() instanceof ServiceView && panel.getCurrentConfigView().isShowing(), 20);
		ServiceView services = (ServiceView) panel.getCurrentConfigView();
		assertTrue(press(dialog("Add service"), "OK"));
		LoginRun.waitFor("service listed", () -> Ver5Run.rows(services).startsWith("SERV-1|NONE|"), 20);
		RuleView rules = Ver5Run.open(vne, "Rule", RuleView.class);
		assertTrue(press(dialog("Add rule"), "OK"));
		LoginRun.waitFor("rule listed", () -> Ver5Run.rows(rules).startsWith("RULE-1|ETH-1|"), 20);
	}

	/** MEF > CFM domain list > New > OK adds a domain with no MIPs; its view (an empty MIP array read at [0] threw) shows NONE. */
	@Test
	public void aDomainWithoutMipsShowsNone() throws Exception {
		Ver5Run.open(vne, "CFM domain list", com.talnoTec.pcgui.view.config.CFMDomainListView.class);
		ControlDialog dialog = dialog("New");
		SwingUtilities.invokeAndWait(() -> Ver5Run.component(dialog, com.talnoTec.pcgui.comp.DialogTextField.class, f -> true).setText("branch"));
		assertTrue(press(dialog, "OK"));
		String printed = LoginRun.printedWhile(() -> {
			com.talnoTec.pcgui.view.config.CFMDomainView view = Ver5Run.open(vne, "Domain branch (level 0)", com.talnoTec.pcgui.view.config.CFMDomainView.class);
			assertEquals("NONE", ((JLabel) LoginRun.field(view, "valueDomainMips")).getText());
		});
		assertFalse(printed, printed.contains("Exception in thread"));
	}

	/** Ethernet port list > HSL-1 > Config > OK edits and reads back the port's OAM (ED-/RTRV-OAM-PORT::HSL-1) with no error box. */
	@Test
	public void configOfAnHslsEthernetPortOk() throws Exception {
		EthernetPortListView view = Ver5Run.open(vne, "Ethernet port list", EthernetPortListView.class);
		JTable table = Ver5Run.component(view, JTable.class, t -> true);
		LoginRun.waitFor("HSL-1 listed", () -> Ver5Run.rows(view).contains("\nHSL-1|"), 20);
		int row = 0;
		while (!"HSL-1".equals(String.valueOf(table.getValueAt(row, 0))))
			row++;
		select(table, row);
		ControlDialog dialog = dialog("Config");
		assertTrue(press(dialog, "OK"));
		LoginRun.waitFor("dialog closed", () -> !dialog.isShowing(), 20);
		Thread.sleep(3000);
		assertNull("error box", Ver5Run.errorBox());
	}

	@Test
	public void stpPortDetailsOpenWithThePortsState() throws Exception {
		STPPortListView view = Ver5Run.open(vne, "STP port list", STPPortListView.class);
		select(Ver5Run.component(view, JTable.class, t -> true), 0);
		ControlDialog dialog = dialog("Details");
		assertEquals("STP port details ETH-1", dialog.getTitle());
		assertNotNull(Ver5Run.component(dialog, JLabel.class, l -> "State:".equals(l.getText())));
		assertNotNull(Ver5Run.component(dialog, JLabel.class, l -> "FORWARDING".equals(l.getText())));
	}

	/** STP port list > Init statistics initializes the port's STP data with no dialog (InternalSoftwareException: unimplemented method changeEnabled). */
	@Test
	public void stpPortInitStatisticsOk() throws Exception {
		STPPortListView view = Ver5Run.open(vne, "STP port list", STPPortListView.class);
		select(Ver5Run.component(view, JTable.class, t -> true), 0);
		String printed = LoginRun.printedWhile(() -> {
			assertTrue(LoginRun.press(GlobalResources.getLocalString("STPPortListView.InitData")));
			Thread.sleep(3000);
		});
		assertNull(Ver5Run.errorBox());
		assertFalse(printed, printed.contains("Exception"));
	}

	/** HSL-2, not entered: Config reads it with no error box (RTRV-HSL::HSL-2 was IENE) and Enabled > OK enters it. */
	@Test
	public void configOfAnHslNotEnteredEntersIt() throws Exception {
		Ver5Run.open(vne, "COHSL HSL-2", COHSLView.class);
		ControlDialog dialog = dialog("Config");
		String printed = LoginRun.printedWhile(() -> {
			assertNull(Ver5Run.errorBox());
			assertTrue(press(dialog, "Enabled"));
			assertTrue(press(dialog, "OK"));
			LoginRun.waitFor("HSL-2 entered", () -> ne("RTRV-HSL::HSL-2:3;").contains("HSL-2:"), 20);
			Thread.sleep(3000);
		});
		assertNull(Ver5Run.errorBox());
		assertFalse(printed, printed.contains("returned with error code"));
	}

	/** User list > Configure and Bridge > Configure, OK unchanged: the NE's lock duration and tag type in the program's form. */
	@Test
	public void userListAndBridgeConfigureOkUnchanged() throws Exception {
		Ver5Run.open(vne, "User list", com.talnoTec.pcgui.view.config.UserListView.class);
		okClosesWithNoErrorOrTrace(dialog(GlobalResources.getLocalString("UserListView.Configure")));
		Ver5Run.open(vne, "Bridge", BridgeView.class);
		okClosesWithNoErrorOrTrace(dialog(GlobalResources.getLocalString("BridgeView.Button.Configure")));
	}

	/** LAG list > LAG-1 > Config and Security > Configure banner, OK unchanged (RTRV-LAG::LAG-1, SET-ATTR-SECULOG::SDU-1 were IENE). */
	@Test
	public void lagConfigAndBannerOkUnchanged() throws Exception {
		com.talnoTec.pcgui.view.config.LAGListView lags = Ver5Run.open(vne, "LAG list", com.talnoTec.pcgui.view.config.LAGListView.class);
		select(Ver5Run.component(lags, JTable.class, t -> true), 0);
		okClosesWithNoErrorOrTrace(dialog("Config"));
		Ver5Run.open(vne, "Security", com.talnoTec.pcgui.view.config.SecurityView.class);
		okClosesWithNoErrorOrTrace(dialog("Configure banner"));
	}

	@Test
	public void mluConfigOpensWithTheChassisOfTheInventory() throws Exception {
		Ver5Run.open(vne, "Card MLU", CardView.class);
		ControlDialog dialog = dialog("Config");
		assertEquals("MLU config MLU-1", dialog.getTitle());
		JComboBox<?> types = Ver5Run.component(dialog, JComboBox.class, c -> c.getSelectedItem() == CardType.MLU_32EF);
		assertNotNull(types);
		// the card type as the combo draws it: its product name (without a bundle text it read MLU_32EF)
		String[] shown = new String[1];
		SwingUtilities.invokeAndWait(() -> shown[0] = ((JLabel) ((javax.swing.ListCellRenderer) types.getRenderer())
				.getListCellRendererComponent(new javax.swing.JList<>(), types.getSelectedItem(), -1, false, false)).getText());
		assertEquals("MLU-32EF", shown[0]);
	}

	/** The HSL's calibration dialog reads whether the line has a repeater (the NE's REP field). */
	@Test
	public void calibrateOfAnHslOpens() throws Exception {
		Ver5Run.open(vne, "COHSL HSL-1", COHSLView.class);
		assertTrue(dialog("Calibrate").getTitle().startsWith("HSL init"));
	}

	@Test
	public void stpConfigureOpensWithTheBridgesBpduAddress() throws Exception {
		Ver5Run.open(vne, "Bridge", BridgeView.class);
		ControlDialog dialog = dialog("STP configure");
		assertEquals("STP config", dialog.getTitle());
		assertNotNull(Ver5Run.component(dialog, JComboBox.class, c -> c.getSelectedItem() == ProviderBridgeType.BRIDGE));
	}

	@Test
	public void alarmEditListsTheNesAlarmAttributes() throws Exception {
		Ver5Run.open(vne, "MLP MLP-1-1", com.talnoTec.pcgui.view.config.MLPView.class);
		ControlDialog dialog = dialog("Edit alarms");
		assertEquals("Alarm edit MLP-1-1", dialog.getTitle());
		JTable table = Ver5Run.component(dialog, JTable.class, t -> true);
		LoginRun.waitFor("conditions", () -> Ver5Run.rows(dialog).contains("LOWSNR"), 20);
		assertEquals(2, table.getRowCount());
	}

	@Test
	public void theManagementVlanAnswersWhichPortsItHoldsUntagged() throws Exception {
		VLANView view = Ver5Run.open(vne, "VLAN", VLANView.class);
		LoginRun.waitFor("VLAN 1", () -> Ver5Run.rows(view).startsWith("1|"), 20);
		// what the VLAN dialogs ask of a port (VLANSet.isMgmtUntagged: an NPE while no VLAN is of a management type)
		com.talnoTec.metalight.VLANSet vlans = ((com.talnoTec.metalight.MetaLightNE) vne.getMetaLightNE()).getVLANSet();
		assertTrue(vlans.isMgmtUntagged(CEthAid.Eth(1)));
		assertFalse(vlans.isMgmtUntagged(CEthAid.Hsl(2)));
		select(Ver5Run.component(view, JTable.class, t -> true), 0);
		ControlDialog edit = dialog("Edit VLAN");
		assertEquals("Edit VLAN", edit.getTitle());
		// OK, unchanged: VLAN 1 (traffic and management) is not a clash with itself ('This VID already exists' before)
		assertTrue(press(edit, "OK"));
		LoginRun.waitFor("dialog closed", () -> !edit.isShowing(), 20);
		Thread.sleep(3000); // ED-VLAN's answer
		assertNull("error box", Ver5Run.errorBox());
	}

	/** Add VLAN (ENT-VLAN of a VID range) enters VLAN 300 and the view lists it; Delete VLAN deletes it on the NE. */
	@Test
	public void addedVlanListedAndDeleted() throws Exception {
		VLANView view = Ver5Run.open(vne, "VLAN", VLANView.class);
		LoginRun.waitFor("VLAN 1", () -> Ver5Run.rows(view).startsWith("1|"), 20);
		ControlDialog add = dialog("Add VLAN");
		SwingUtilities.invokeAndWait(() -> Ver5Run.component(add, javax.swing.text.JTextComponent.class, t -> t.isEditable()).setText("300"));
		assertTrue(press(add, "ETH-1"));
		assertTrue(press(add, "OK"));
		LoginRun.waitFor("one port asked", () -> Ver5Run.errorBox() != null, 20);
		assertTrue(LoginRun.press("Yes"));
		LoginRun.waitFor("VLAN 300 on the NE", () -> ne("RTRV-VLAN-MA::300:1;").contains("300:T=TRFC,P=1,"), 20);
		LoginRun.waitFor("VLAN 300 listed", () -> Ver5Run.rows(view).contains("\n300|"), 20);
		select(Ver5Run.component(view, JTable.class, t -> true), 1);
		ControlDialog delete = dialog("Delete VLAN");
		assertTrue(press(delete, "OK"));
		LoginRun.waitFor("delete asked", () -> Ver5Run.errorBox() != null, 20);
		assertTrue(LoginRun.press("Yes"));
		LoginRun.waitFor("VLAN 300 deleted", () -> !ne("RTRV-VLAN-MA::300:1;").contains("300:") && !Ver5Run.rows(view).contains("300|"), 20);
	}

	@Test
	public void repeaterTopologyOpensWithoutAnErrorBox() throws Exception {
		com.talnoTec.pcgui.view.config.HSLListView view = Ver5Run.open(vne, "HSL list", com.talnoTec.pcgui.view.config.HSLListView.class);
		select(Ver5Run.component(view, JTable.class, t -> true), 0);
		assertEquals("Repeater topology", dialog("Topology").getTitle());
		// the dialog reads the NE's power feeding units (RTRV-PFU) after it opened: an error box if the NE did not know them
		Thread.sleep(3000);
		assertNull("error box", Ver5Run.errorBox());
	}

	@Test
	public void l2cpBypassOpensWithItsGroupsFile() throws Exception {
		Ver5Run.open(vne, "L2CP", com.talnoTec.pcgui.view.config.L2CPMACListView.class);
		assertEquals("L2CP bypass", dialog("Cisco").getTitle());
		// the dialog reads the custom MAC groups from L2CP/L2CPgrps.txt of the folder the program runs in
		assertNull("error box", Ver5Run.errorBox());
	}

	@Test
	public void aDialogsTitleIsItsText() throws Exception {
		Ver5Run.open(vne, "System", SystemView.class);
		assertEquals("System config", dialog("Config").getTitle());
	}

	@Test
	public void audioAlarmsShowItsTexts() throws Exception {
		Ver5Run.menu(vne, "Audio alarms");
		LoginRun.waitFor("audio alarms", () -> LoginRun.window(AudioAlarmsConfigDialog.class) != null, 20);
		AudioAlarmsConfigDialog dialog = LoginRun.window(AudioAlarmsConfigDialog.class);
		assertEquals("Audio alarms", dialog.getTitle());
		assertNotNull(Ver5Run.component(dialog, JLabel.class, l -> "Critical alarm".equals(l.getText())));
		assertNotNull(Ver5Run.component(dialog, javax.swing.AbstractButton.class, b -> "Browse...".equals(b.getText())));
	}

	/** The Ping dialog writes each of the NE's REPT PING answers as a reply line (its texts had no place for the address, size and time). */
	@Test
	public void pingWritesTheNesReplies() throws Exception {
		Ver5Run.open(vne, "Mgmt interfaces", com.talnoTec.pcgui.view.config.MgmtInterfacesView.class);
		ControlDialog dialog = dialog("Ping");
		assertTrue(press(dialog, "Local host"));
		SwingUtilities.invokeAndWait(() -> Ver5Run.component(dialog, com.talnoTec.pcgui.comp.DialogTextField.class, t -> t.getColumns() == 5).setText("1"));
		assertTrue(press(dialog, "Send"));
		javax.swing.JTextArea replies = Ver5Run.component(dialog, javax.swing.JTextArea.class, t -> true);
		LoginRun.waitFor("reply line", () -> com.dalmetro.pcgui.Gui.text(replies).contains("Reply from LOCALHOST: bytes=64 time"), 20);
		assertTrue(com.dalmetro.pcgui.Gui.text(replies), com.dalmetro.pcgui.Gui.text(replies).contains("Pinging LOCALHOST"));
	}

	/** Ping with IP address chosen and the address left empty: Send shows an error box and sends no ping (an empty host read as loopback). */
	@Test
	public void pingWithAnEmptyAddressShowsAnError() throws Exception {
		Ver5Run.open(vne, "Mgmt interfaces", com.talnoTec.pcgui.view.config.MgmtInterfacesView.class);
		ControlDialog dialog = dialog("Ping");
		assertTrue(press(dialog, "IP address"));
		SwingUtilities.invokeAndWait(() -> {
			Ver5Run.component(dialog, com.talnoTec.pcgui.comp.DialogTextField.class, t -> t.getColumns() == 40).setText("");
			Ver5Run.component(dialog, com.talnoTec.pcgui.comp.DialogTextField.class, t -> t.getColumns() == 5).setText("1");
		});
		SwingUtilities.invokeLater(() -> LoginRun.press(dialog, "Send"));
		LoginRun.waitFor("error box", () -> Ver5Run.errorBox() != null, 20);
	}

	/**
	 * BW monitor > Add port > OK on COLAN, the port offered first (the NE knew no RTRV-STATS-BW: the polling thread died,
	 * Editing... stayed up): its samples show in the table and View's chart, Reset port zeroes them, Delete port ends it.
	 */
	@Test
	public void bwMonitorShowsTheSamplesOfAnAddedPort() throws Exception {
		com.talnoTec.pcgui.view.config.BWMonitorView view = Ver5Run.open(vne, "BW monitor", com.talnoTec.pcgui.view.config.BWMonitorView.class);
		assertTrue(press(dialog("Add port"), "OK"));
		LoginRun.waitFor("COLAN listed", () -> Ver5Run.rows(view).startsWith("COLAN|"), 30);
		// the stand-in's samples of COLAN in kbps: TX swings around 128, RX around 64 (by half)
		String[] row = Ver5Run.rows(view).split("\\|");
		assertTrue(String.join("|", row), Long.parseLong(row[1]) >= 64 && Long.parseLong(row[1]) <= 192 && Long.parseLong(row[4]) >= 32 && Long.parseLong(row[4]) <= 96);
		SwingUtilities.invokeAndWait(() -> Ver5Run.component(view, javax.swing.AbstractButton.class, b -> "View".equals(b.getText())).doClick());
		LoginRun.waitFor("chart", () -> LoginRun.window(com.talnoTec.pcgui.view.dialog.BWMonitorDialogContent.class) != null, 20);
		com.talnoTec.pcgui.comp.StripChart chart = Ver5Run.component(LoginRun.window(com.talnoTec.pcgui.view.dialog.BWMonitorDialogContent.class),
				com.talnoTec.pcgui.comp.StripChart.class, c -> true);
		LoginRun.waitFor("charted TX", () -> java.util.Arrays.stream(chart.getData().getYSeries(0)).anyMatch(y -> y >= 64 && y <= 192), 30);
		SwingUtilities.invokeAndWait(() -> LoginRun.window(com.talnoTec.pcgui.view.dialog.BWMonitorDialogContent.class).dispose());

		javax.swing.AbstractButton reset = com.dalmetro.pcgui.Gui.button("Reset port");
		com.talnoTec.metalight.BWStatisticsPort port = (com.talnoTec.metalight.BWStatisticsPort) view.getSelectedEntities()[0];
		assertEquals(0L, (long) com.dalmetro.pcgui.Gui.onEdt(() -> {
			reset.doClick();
			return port.getTxBwPeak();
		}));
		assertTrue(LoginRun.press("Delete port"));
		LoginRun.pressWhenShown("Yes");
		LoginRun.waitFor("COLAN no more listed", () -> !Ver5Run.rows(view).startsWith("COLAN|"), 30);
	}

	/**
	 * BW monitor > View, zoomed in to 30 seconds: once the chart has scrolled, unchecking Scroll keeps its window (the
	 * window jumped back to the first 30 seconds, the one set when zooming).
	 */
	@Test
	public void bwMonitorChartKeepsItsWindowWhenScrollIsUnchecked() throws Exception {
		com.talnoTec.pcgui.view.config.BWMonitorView view = Ver5Run.open(vne, "BW monitor", com.talnoTec.pcgui.view.config.BWMonitorView.class);
		assertTrue(press(dialog("Add port"), "OK"));
		LoginRun.waitFor("COLAN listed", () -> Ver5Run.rows(view).startsWith("COLAN|"), 30);
		SwingUtilities.invokeAndWait(() -> Ver5Run.component(view, javax.swing.AbstractButton.class, b -> "View".equals(b.getText())).doClick());
		LoginRun.waitFor("chart", () -> LoginRun.window(com.talnoTec.pcgui.view.dialog.BWMonitorDialogContent.class) != null, 20);
		Window window = LoginRun.window(com.talnoTec.pcgui.view.dialog.BWMonitorDialogContent.class);
		com.talnoTec.pcgui.comp.StripChart chart = Ver5Run.component(window, com.talnoTec.pcgui.comp.StripChart.class, c -> true);
		com.klg.jclass.chart.JCChart jc = Ver5Run.component(chart, com.klg.jclass.chart.JCChart.class, c -> true);
		for (int points : new int[] { 12, 6 }) {
			SwingUtilities.invokeAndWait(() -> Ver5Run.component(window, javax.swing.AbstractButton.class, b -> "Zoom in".equals(b.getText())).doClick());
			LoginRun.waitFor("window of " + points, () -> chart.getNumberOfGraphPoints() == points && com.dalmetro.pcgui.Gui.onEdt(
					() -> jc.getDataView(0).getXAxis().getMax() - jc.getDataView(0).getXAxis().getMin()) == points, 20);
		}
		// a sample each 5 seconds: the window of 6 moves on
		LoginRun.waitFor("scrolled", () -> com.dalmetro.pcgui.Gui.onEdt(() -> jc.getDataView(0).getXAxis().getMax()) >= 8, 90);
		double max = com.dalmetro.pcgui.Gui.onEdt(() -> jc.getDataView(0).getXAxis().getMax());
		SwingUtilities.invokeAndWait(() -> Ver5Run.component(window, javax.swing.AbstractButton.class, b -> "Scroll".equals(b.getText())).doClick());
		Thread.sleep(3000);
		double after = com.dalmetro.pcgui.Gui.onEdt(() -> jc.getDataView(0).getXAxis().getMax());
		SwingUtilities.invokeAndWait(window::dispose);
		assertTrue(max + " then " + after, after >= max);

		assertTrue(LoginRun.press("Delete port"));
		LoginRun.pressWhenShown("Yes");
		LoginRun.waitFor("COLAN no more listed", () -> !Ver5Run.rows(view).startsWith("COLAN|"), 30);
	}

	/**
	 * Environmental alarms > Config > OK with the NE's inputs (its DOOR type was none of the NE's: a missing type, the error
	 * box, then an exception, as with a MISC input left without a description).
	 */
	@Test
	public void environmentalAlarmsConfigOkCloses() throws Exception {
		Ver5Run.open(vne, "Environmental alarms", com.talnoTec.pcgui.view.config.EnvironmentalAlarmsView.class);
		ControlDialog dialog = dialog("Config");
		JTable table = Ver5Run.component(dialog, JTable.class, t -> true);
		SwingUtilities.invokeAndWait(() -> table.setValueAt("", 2, 4));
		String printed = LoginRun.printedWhile(() -> {
			SwingUtilities.invokeLater(() -> LoginRun.press(dialog, "OK"));
			LoginRun.waitFor("error box", () -> Ver5Run.errorBox() != null, 20);
			SwingUtilities.invokeAndWait(() -> Ver5Run.errorBox().dispose());
			Thread.sleep(1000);
		});
		assertFalse(printed, printed.contains("Exception in thread"));
		SwingUtilities.invokeAndWait(() -> table.setValueAt("Input 3", 2, 4));
		okClosesWithNoErrorOrTrace(dialog);
	}

	/** Mgmt interfaces > Configure craft > OK (the session had no channel id: a NullPointerException after the edit). */
	@Test
	public void configureCraftOkCloses() throws Exception {
		Ver5Run.open(vne, "Mgmt interfaces", com.talnoTec.pcgui.view.config.MgmtInterfacesView.class);
		okClosesWithNoErrorOrTrace(dialog("Configure craft"));
	}

	/** L2 priority marking > Configure > OK on HSL-1 sets its mapping on the NE and reads it back (IndexOutOfBoundsException: the NE held none). */
	@Test
	public void l2PriorityMarkingOfAnHslReachesTheNe() throws Exception {
		com.talnoTec.pcgui.view.config.L2PriorityMarkingView view = Ver5Run.open(vne, "L2 priority marking", com.talnoTec.pcgui.view.config.L2PriorityMarkingView.class);
		LoginRun.waitFor("HSL-1 listed", () -> Ver5Run.rows(view).startsWith("HSL-1|"), 20);
		select(Ver5Run.component(view, JTable.class, t -> true), 0);
		ControlDialog dialog = dialog("Configure");
		SwingUtilities.invokeAndWait(() -> Ver5Run.component(dialog, JTable.class, t -> true).setValueAt(5, 0, 1));
		String printed = LoginRun.printedWhile(() -> {
			assertTrue(press(dialog, "OK"));
			LoginRun.waitFor("mapping on the NE", () -> {
				try {
					return Ver5Run.tl1(vne.getKey(), "RTRV-L2INOUT::HSL-1:3;").contains("IN0=5");
				} catch (Exception e) {
					return false;
				}
			}, 20);
			LoginRun.waitFor("dialog closed", () -> !dialog.isShowing(), 20);
			Thread.sleep(3000);
		});
		assertFalse(printed, printed.contains("Exception"));
	}

	/** MLP list > MLP-1-2 > Config > OK reads the MLP back: the NE answers for every MLP of its MLU cards (IENE). */
	@Test
	public void configOfAnotherMlpOk() throws Exception {
		com.talnoTec.pcgui.view.config.MLPListView view = Ver5Run.open(vne, "MLP list", com.talnoTec.pcgui.view.config.MLPListView.class);
		JTable table = Ver5Run.component(view, JTable.class, t -> true);
		LoginRun.waitFor("MLP-1-2 listed", () -> Ver5Run.rows(view).contains("\nMLP-1-2|"), 20);
		int row = 0;
		while (!"MLP-1-2".equals(String.valueOf(table.getValueAt(row, 0))))
			row++;
		select(table, row);
		ControlDialog dialog = dialog("Config");
		String printed = LoginRun.printedWhile(() -> {
			assertTrue(press(dialog, "OK"));
			LoginRun.waitFor("dialog closed", () -> !dialog.isShowing(), 20);
			Thread.sleep(3000);
		});
		assertFalse(printed, printed.contains("Exception") || printed.contains("returned with error code"));
	}

	/** ETH-1 > Suspend warns with its text (the raw key before) and takes the port out of service (RMV-ETH was IICM); Resume puts it back. */
	@Test
	public void suspendThenResumeAPort() throws Exception {
		EthernetPortView view = Ver5Run.open(vne, "Ethernet port ETH-1", EthernetPortView.class);
		String printed = LoginRun.printedWhile(() -> {
			click(view, GlobalResources.getLocalString("RemoveRestoreDialogContent.Suspend"));
			LoginRun.waitFor("warning", () -> Ver5Run.errorBox() != null, 20);
			assertFalse("the warning's text", shows(Ver5Run.errorBox(), "WarningMaint"));
			assertTrue(LoginRun.press(GlobalResources.getLocalString("MessageDialog.YesButton")));
			LoginRun.waitFor("port out of service", () -> ne("RTRV-ETH::ETH-1:3;").contains(":OOS-MT\""), 20);
			click(view, GlobalResources.getLocalString("RemoveRestoreDialogContent.Resume"));
			LoginRun.waitFor("port in service", () -> ne("RTRV-ETH::ETH-1:3;").contains(":IS\""), 20);
			Thread.sleep(2000);
		});
		assertNull(Ver5Run.errorBox());
		assertFalse(printed, printed.contains("returned with error code"));
	}

	/** MLP list > PM init all zeroes the lines' PM registers (INIT-REG-MLP was IICM: Operation Failed). */
	@Test
	public void pmInitAllZeroesTheRegisters() throws Exception {
		com.talnoTec.pcgui.view.config.MLPListView view = Ver5Run.open(vne, GlobalResources.getLocalString("MLPListView.TreeLabelFormat"),
				com.talnoTec.pcgui.view.config.MLPListView.class);
		select(Ver5Run.component(view, JTable.class, t -> true), 0);
		click(view, GlobalResources.getLocalString("MLPListView.Button.PMInitAll"));
		LoginRun.waitFor("registers zero", () -> ne("RTRV-PM-MLP::MLP-1-1:3;").contains("MLP:ESL,0,"), 20);
		Thread.sleep(2000);
		assertNull(Ver5Run.errorBox());
	}

	/** L2 prio > Init puts back the default priorities and HSL-1 > Calibrate > OK starts the calibration with the dialog's values (INIT-L2INPRIO, INIT-HSL were IICM). */
	@Test
	public void initThePrioritiesAndCalibrateAnHsl() throws Exception {
		ne("ED-L2INPRIO::SDU-1:3:::HHH=0&7;");
		click(Ver5Run.open(vne, GlobalResources.getLocalString("L2PrioView.TreeLabelFormat"), com.talnoTec.pcgui.view.config.L2PrioView.class),
				GlobalResources.getLocalString("L2PrioView.Button.Init"));
		LoginRun.waitFor("default priorities", () -> ne("RTRV-L2INPRIO:::3;").contains("SDU-1,HHH=7,"), 20);
		Thread.sleep(2000);
		assertNull(Ver5Run.errorBox());
		Ver5Run.open(vne, "COHSL HSL-1", COHSLView.class);
		assertTrue(press(dialog(GlobalResources.getLocalString("COHSLView.Button.Calib")), "OK"));
		LoginRun.waitFor("calibration started", () -> ne("RTRV-HSL::HSL-1:3;").contains("SNRMREQ="), 20);
		Thread.sleep(3000); // the HSL's refresh, done, before the next test
	}

	/** The L2 prio list sorts two SDUs' entries one way, whichever comes first (the comparator put the first one first). */
	@Test
	public void l2PrioEntriesOfTwoSdusSortOneWay() {
		com.talnoTec.metalight.MetaLightNE ne = (com.talnoTec.metalight.MetaLightNE) vne.getMetaLightNE();
		com.talnoTec.metalight.L2Prio first = new com.talnoTec.metalight.L2Prio(com.talnoTec.mlenum.EQPTAid.SDU(1), ne);
		com.talnoTec.metalight.L2Prio second = new com.talnoTec.metalight.L2Prio(com.talnoTec.mlenum.EQPTAid.SDU(2), ne);
		try {
			assertTrue(com.talnoTec.pcgui.view.config.L2PrioView.AID_COMPARATOR.compare(first, second) < 0);
			assertTrue(com.talnoTec.pcgui.view.config.L2PrioView.AID_COMPARATOR.compare(second, first) > 0);
		} finally {
			first.destroy();
			second.destroy();
		}
	}

	/** HSL-1's port: Config > OK enters it, then Edit alarms, Maintenance > OK > Yes reads it back (TL1ParseException: its line had no state block). */
	@Test
	public void editAlarmsOfAnHslsPortAfterItsConfig() throws Exception {
		Ver5Run.open(vne, "Ethernet port HSL-1", EthernetPortView.class);
		ControlDialog config = dialog(GlobalResources.getLocalString("EthernetPortView.Button.Config"));
		assertTrue(press(config, "OK"));
		LoginRun.waitFor("config closed", () -> !config.isShowing(), 20);
		ControlDialog alarms = dialog(GlobalResources.getLocalString("AlarmProvisioningButton.WriteAccessText"));
		// the port entered is in service (the NE's report of the Config read it back): Maintenance ticked asks first
		SwingUtilities.invokeAndWait(() -> Ver5Run.component(alarms, com.talnoTec.pcgui.comp.MultiValueCheckBox.class,
				c -> GlobalResources.getLocalString("AlarmEditDialogContent.MaintenanceCheckBox").equals(c.getText())).setSelected(true));
		String printed = LoginRun.printedWhile(() -> {
			assertTrue(press(alarms, "OK"));
			LoginRun.waitFor("warning", () -> Ver5Run.errorBox() != null, 20);
			assertFalse("the warning's text", shows(Ver5Run.errorBox(), "WarningMaint"));
			assertTrue(LoginRun.press(GlobalResources.getLocalString("MessageDialog.YesButton")));
			LoginRun.waitFor("alarms closed", () -> !alarms.isShowing(), 20);
			Thread.sleep(3000);
		});
		assertFalse(printed, printed.contains("Exception"));
	}

	/** Admin shows the NE's daily PM start, hour 0, as midnight, 12 AM (it read 12 PM, and noon read 12 AM). */
	@Test
	public void adminShowsPmStartHourZeroAsTwelveAm() throws Exception {
		com.talnoTec.pcgui.view.config.AdminView admin = Ver5Run.open(vne, "Admin", com.talnoTec.pcgui.view.config.AdminView.class);
		LoginRun.waitFor("PM start 12 AM", () -> Ver5Run.component(admin, JLabel.class, l -> "12 AM".equals(l.getText())) != null, 20);
	}

	/** Clicks the button with the text in the container, once it shows it (a view refreshed after an edit). */
	private static void click(java.awt.Container c, String text) throws Exception {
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

	/** SW release > Download over FTP: the user, not the password, is kept for the next download. */
	@Test
	public void ftpDownloadKeepsNoPassword() throws Exception {
		Ver5Run.open(vne, "SW release ML", com.talnoTec.pcgui.view.config.SWReleaseMLView.class);
		ControlDialog dialog = dialog("Download");
		Object content = Ver5Run.component(dialog, com.talnoTec.pcgui.view.dialog.SWDownloadDialogContent.class, c -> true);
		SwingUtilities.invokeAndWait(() -> {
			((javax.swing.AbstractButton) LoginRun.field(content, "r_FTP")).setSelected(true);
			((javax.swing.text.JTextComponent) LoginRun.field(content, "tf_IPAddr")).setText("10.0.0.9");
			((javax.swing.text.JTextComponent) LoginRun.field(content, "tf_User")).setText("ftpuser9");
			((javax.swing.text.JTextComponent) LoginRun.field(content, "tf_Password")).setText("ftpsecret9");
			((javax.swing.text.JTextComponent) LoginRun.field(content, "tf_FileName")).setText("release.mft");
		});
		assertTrue(press(dialog, "Start download"));
		java.nio.file.Path kept = java.nio.file.Paths.get(com.talnoTec.util.Persistency.getFileName());
		LoginRun.waitFor("parameters kept", () -> LoginRun.fileText(kept).contains("ftpuser9"), 20);
		assertFalse(LoginRun.fileText(kept).contains("ftpsecret9"));
	}

	/** CFM link trace > Send, then Stop: the poller and the countdown stop (both ran on until the dialog closed). */
	@Test
	public void linkTraceStopEndsPollingAndCountdown() throws Exception {
		int[] polls = { 0 };
		com.talnoTec.pcgui.model.dialog.CFMLinkTraceDialogModel model = new com.talnoTec.pcgui.model.dialog.CFMLinkTraceDialogModel() {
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
		com.talnoTec.pcgui.view.dialog.CFMLinkTraceDialogContent content = new com.talnoTec.pcgui.view.dialog.CFMLinkTraceDialogContent(LoginRun.frameless(ControlDialog.class));
		LoginRun.setField(com.talnoTec.pcgui.view.DialogContent.class, content, "model", model);
		Ver5Run.component(content, javax.swing.JTextField.class, f -> f.getText().isEmpty()).setText("00-10-20-30-40-50"); // the MAC
		content.performEdit(); // Send
		Thread.sleep(1500);
		JLabel timer = Ver5Run.component(content, JLabel.class, l -> String.valueOf(l.getText()).endsWith(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Sec")));
		content.performEdit(); // Stop
		String shown = timer.getText();
		Thread.sleep(5000);
		assertEquals(1, polls[0]);
		assertEquals(shown, timer.getText());
	}

	/** User list > oper > Lock: the dialog reports the lock command (INH-USER-SECU) for its privilege check, not the unlock one. */
	@Test
	public void lockUserReportsTheLockCommand() throws Exception {
		com.talnoTec.pcgui.view.config.UserListView view = Ver5Run.open(vne, "User list", com.talnoTec.pcgui.view.config.UserListView.class);
		LoginRun.waitFor("users", () -> Ver5Run.rows(view).contains("oper|"), 20);
		select(Ver5Run.component(view, JTable.class, t -> true), 2);
		com.talnoTec.pcgui.model.dialog.LockUserDialogModel model = new com.talnoTec.pcgui.model.dialog.LockUserDialogModel();
		model.initFromView(view);
		com.talnoTec.pcgui.view.dialog.LockUserDialogContent content = new com.talnoTec.pcgui.view.dialog.LockUserDialogContent(LoginRun.frameless(ControlDialog.class));
		content.setModelObject(model);
		assertEquals("oper", model.getUID());
		assertEquals("INH-USER-SECU", content.getTl1OperationConmmands()[0]);
	}

	/** The current PSD mask read a second time shows its header and 16 breakpoints once, not twice. */
	@Test
	public void currentPsdMaskReadAgainKeepsOneSetOfRows() {
		com.talnoTec.pcgui.view.dialog.DMTCurrentPSDMaskDialogContent content = new com.talnoTec.pcgui.view.dialog.DMTCurrentPSDMaskDialogContent(LoginRun.frameless(ControlDialog.class));
		LoginRun.setField(com.talnoTec.pcgui.view.DialogContent.class, content, "model", new com.talnoTec.pcgui.model.dialog.DMTCurrentPSDMaskDialogModel());
		content.getFromModel();
		content.getFromModel();
		assertEquals(2 + 2 * 16, content.getComponentCount());
	}

	/** True when a label or text of the window holds the text. */
	private static boolean shows(Window w, String text) {
		return Ver5Run.component(w, JLabel.class, l -> String.valueOf(l.getText()).contains(text)) != null
				|| Ver5Run.component(w, javax.swing.text.JTextComponent.class, t -> t.getText().contains(text)) != null;
	}

	/** The NE's answer to a command on a session of its own. */
	private static String ne(String command) {
		try {
			return Ver5Run.tl1(vne.getKey(), command);
		} catch (Exception e) {
			return "";
		}
	}

	/** Presses OK: the dialog closes, with no error box and no exception (uncaught, or handed to the program's handler). */
	private static void okClosesWithNoErrorOrTrace(ControlDialog dialog) throws Exception {
		String printed = LoginRun.printedWhile(() -> {
			SwingUtilities.invokeLater(() -> LoginRun.press(dialog, "OK"));
			Thread.sleep(3000);
			assertTrue("error box", Ver5Run.errorBox() == null);
			LoginRun.waitFor("dialog closed", () -> !dialog.isShowing(), 20);
		});
		assertFalse(printed, printed.contains("Exception in thread") || printed.contains("Exception Handler"));
	}
}
