package com.zalvaLix.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1HeaderParser;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.pcgui.LogPane;
import com.dalmetro.pcgui.LogWindow;
import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.tl1.TL1ErrorException;
import com.zalvaLix.metalight.CfmMEP;
import com.zalvaLix.metalight.L2CPMAC;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.TDR5_2;
import com.zalvaLix.mlenum.ProviderBridgeType;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.BWProfileListModel;
import com.zalvaLix.pcgui.model.config.BWServMonitorModel;
import com.zalvaLix.pcgui.model.config.BridgeModel;
import com.zalvaLix.pcgui.model.config.COHSLModel;
import com.zalvaLix.pcgui.model.config.CardModel;
import com.zalvaLix.pcgui.model.config.EVCListModel;
import com.zalvaLix.pcgui.model.config.EnvironmentalAlarmsModel;
import com.zalvaLix.pcgui.model.config.HSLListModel;
import com.zalvaLix.pcgui.model.config.RuleListModel;
import com.zalvaLix.pcgui.model.config.STPPortListModel;
import com.zalvaLix.pcgui.model.config.ServiceListModel;
import com.zalvaLix.pcgui.model.config.SetupBackupModel;
import com.zalvaLix.pcgui.model.config.SystemModel;
import com.zalvaLix.pcgui.model.config.VLANModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.HSLListView;
import com.zalvaLix.pcgui.view.config.RadiusView;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Ver3: dialogs the views named in strings and whose classes were missing; each opens from its button
 * with the NE's values and sends its command. The NE is the Ver3 stand-in as an ML642 on TL1 6.1 (zalvaLix-642.txt
 * on zalvaLix.txt), where all of them are offered; then what that NE reads that its data lacked (RADIUS client, the
 * bridge's MAC limit), and what this part's CFM loopback, L2CP check and TDR make of the NE's reports and answers.
 * One login; the setup's Apply and the restart, which close the connection, run last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Ver3DialogsBTest {

	private static final List<Process> standIns = new ArrayList<>();
	private static VersionNetworkElement vne;

	@BeforeClass
	public static void login() throws Exception {
		vne = Ver3Run.login(standIns, new File("../../stubs/nestandin/zalvaLix-642.txt").getAbsolutePath());
	}

	@AfterClass
	public static void stop() {
		standIns.forEach(Process::destroy);
	}

	/** HSL-1 is up at login: its CPE is detected with no REPT, and the HSL's Topology opens with the CPE side (was a NullPointerException). */
	@Test
	public void a0_topologyShowsTheCpeOfTheHslUpAtLogin() throws Exception {
		ControlDialog dialog = open(HSLListModel.class::isInstance, "HSL-1", "RepeaterTopologyDialogContent");
		LoginRun.waitFor("the CPE's model", () -> Ver3Run.component(dialog, JLabel.class, l -> "ML624".equals(l.getText())) != null, 10);
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	/**
	 * Detected CPEs > Configure IP with the local settings, DOT1Q and no local VLAN id: the dialog names the missing VID
	 * (the save parsed the empty field and threw NumberFormatException). The stand-in's CPE allows no access from the CO,
	 * so its button stays off: the dialog is opened for the selected CPE as the button's command opens it.
	 */
	@Test
	public void a1_detectedCpeConfigureNamesAMissingLocalVlan() throws Exception {
		com.zalvaLix.pcgui.detectedCpes.view.DetectedCPEsListView list = Ver3Run.open(vne,
				GlobalResources.getLocalString("DetectedCPEsListView.TreeLabelFormat"), com.zalvaLix.pcgui.detectedCpes.view.DetectedCPEsListView.class);
		JTable table = Ver3Run.component(list, JTable.class, t -> true);
		LoginRun.waitFor("the CPE listed", () -> com.dalmetro.pcgui.Gui.onEdt(table::getRowCount) > 0, 20);
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		SwingUtilities.invokeLater(() -> vne.getIController().doInvokeDialog(
				new String[] { "com.zalvaLix.pcgui.detectedCpes.view.DetectedCPEConfigureDialogContent" }, table));
		LoginRun.waitFor("configure dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		ControlDialog dialog = LoginRun.window(ControlDialog.class);
		// the local panel comes first: its bridge mode and VLAN id
		DialogComboBox mode = Ver3Run.component(dialog, DialogComboBox.class, c -> c.isEnabled());
		JTextField vid = Ver3Run.component(dialog, JTextField.class,
				f -> f.isEnabled() && f.getDocument() instanceof com.dalmetro.util.text.IntegerDocumentDigitsLimit);
		SwingUtilities.invokeAndWait(() -> { mode.setSelectedItem(com.dalmetro.mlenum.VlanMode.DOT1Q); vid.setText(""); });
		String missing = GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");
		String warning = GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.Warning.CannotAccomplishConn");
		String printed = LoginRun.printedWhile(() -> {
			ok(dialog, false);
			LoginRun.waitFor("missing VID named or the warning", () -> Ver3Run.shown(missing) || Ver3Run.shown(warning), 10);
			if (!Ver3Run.shown(missing)) { // the edit goes on past the warning
				yes();
				Thread.sleep(3000);
			}
		});
		assertFalse(printed, printed.contains("NumberFormatException"));
		assertTrue(Ver3Run.shown(missing));
		SwingUtilities.invokeAndWait(() -> {
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w != dialog && w instanceof java.awt.Dialog && w.isShowing())
					w.dispose();
			dialog.dispose();
		});
	}

	@Test
	public void a_environmentalAlarmsConfigSendsTheChangedInput() throws Exception {
		ControlDialog dialog = open(EnvironmentalAlarmsModel.class::isInstance, null, "EnvironmentalAlarmsDialogContent");
		JTable table = Ver3Run.component(dialog, JTable.class, t -> true);
		LoginRun.waitFor("EC-1's description", () -> "cabinet door".equals(table.getValueAt(0, 4)), 10);
		SwingUtilities.invokeAndWait(() -> table.setValueAt("back door", 0, 4));
		ok(dialog, false);
		sent("SET-ATTR-ENV::EC-1:");
		assertTrue(tl1("RTRV-ATTR-ENV::EC-1:3;").contains("MN,OPENDR,\\\"back door\\\""));
	}

	@Test
	public void b_evcAddSendsTheNewEvc() throws Exception {
		ControlDialog dialog = open(EVCListModel.class::isInstance, null, "EVCConfigDialogContent:ADD");
		JComboBox<?> aid = Ver3Run.component(dialog, JComboBox.class, c -> true);
		assertTrue("EVC-1 exists, EVC-2 is offered first", "EVC-2".equals(aid.getItemAt(0)));
		SwingUtilities.invokeAndWait(() -> Ver3Run.component(dialog, JTextField.class, t -> true).setText("branch"));
		ok(dialog, false);
		LoginRun.waitFor("EVC-2 on the NE", () -> tl1("RTRV-EVC:::4;").contains("EVC-2:EVCID=branch"), 20);
	}

	@Test
	public void c_serviceStatisticsShowsAndClearsTheCounters() throws Exception {
		ControlDialog dialog = open(ServiceListModel.class::isInstance, "SERV-1", "ServiceStatisticsDialogContent");
		String frames = GlobalResources.getLocalString(Long.valueOf(5000));
		LoginRun.waitFor("forwarded frames", () -> Ver3Run.component(dialog, JLabel.class, l -> frames.equals(l.getText())) != null, 20);
		ok(dialog, true);
		sent("INIT-STATS-SERV::SERV-1:");
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	/**
	 * The VLAN view's Set button is laid out in no part's VLAN view: its action command goes to the controller as the
	 * button would send it, from the view (VLAN 100 selected).
	 */
	@Test
	public void d_setManagementVlanReachesTheNe() throws Exception {
		press(VLANModel.class::isInstance, "100", null);
		ConfigView view = ((ConfigScreenPanel) vne.getConfigScreenPanel()).getCurrentConfigView();
		SwingUtilities.invokeLater(() -> vne.getTopFrame().getController().actionPerformed(new ActionEvent(
				Ver3Run.component(view, AbstractButton.class, b -> b.isShowing()), ActionEvent.ACTION_PERFORMED,
				"invokedialog:com.zalvaLix.pcgui.view.dialog.SetMgmtVLANDialogContent")));
		LoginRun.waitFor("warning names VLAN 100", () -> Ver3Run.shown("VLAN 100"), 20);
		yes();
		sent("SET-VLAN-MGMT::100:");
	}

	@Test
	public void e_stpPortDetailsOpensWithThePortsValues() throws Exception {
		ControlDialog dialog = open(STPPortListModel.class::isInstance, "ETH-1", "StpPortDetailsDialogContent");
		for (String value : new String[] { "128-1", "00-10-20-30-40-50", GlobalResources.getLocalString(Integer.valueOf(32768)) })
			LoginRun.waitFor("shown " + value, () -> Ver3Run.component(dialog, JLabel.class, l -> value.equals(l.getText())) != null, 10);
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	/** PFU-1 > Pfu port status lists the PFU's ports (RTRV-PFU-PORT::PFU-1 was refused). */
	@Test
	public void f1_pfuPortStatusListsThePfusPorts() throws Exception {
		ControlDialog dialog = open(n -> n instanceof CardModel && "PFU-1".equals(String.valueOf(((CardModel) n).getAid())), null,
				"PfuPortViewDialogContent");
		LoginRun.waitFor("PFU-1-4", () -> Ver3Run.component(dialog, JTable.class, t -> t.getRowCount() == 4 && row(t, "PFU-1-4") >= 0) != null, 20);
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	/** Pfu port status > PFU on, with PFU-1-1 (already on) selected, keeps it on: CPWR stays 1111 (it was toggled off). */
	@Test
	public void f1a_pfuOnKeepsAPortThatIsOnOn() throws Exception {
		ControlDialog dialog = open(n -> n instanceof CardModel && "PFU-1".equals(String.valueOf(((CardModel) n).getAid())), null,
				"PfuPortViewDialogContent");
		LoginRun.waitFor("PFU-1-1", () -> Ver3Run.component(dialog, JTable.class, t -> row(t, "PFU-1-1") >= 0) != null, 20);
		JTable table = Ver3Run.component(dialog, JTable.class, t -> row(t, "PFU-1-1") >= 0);
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row(table, "PFU-1-1"), row(table, "PFU-1-1")));
		String on = GlobalResources.getLocalString("PfuPortViewDialogContent.Button.PFUStateOn");
		LoginRun.waitFor("PFU on", () -> {
			AbstractButton b = Ver3Run.component(dialog, AbstractButton.class, x -> x.getText() != null && on.equals(x.getText().trim()) && x.isEnabled());
			if (b != null)
				SwingUtilities.invokeLater(b::doClick);
			return b != null;
		}, 20);
		sent("ED-PFU::PFU-1:");
		assertTrue(tl1("RTRV-PFU::PFU-1:5;").contains("CPWR=1111"));
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	/** Ethernet port HSL-1 > Statistics shows the port's counters (RTRV-STATS-ETH::HSL-1 was IENE). */
	@Test
	public void f2_hslEthernetPortStatisticsShowsItsCounters() throws Exception {
		ControlDialog dialog = open(n -> n instanceof com.zalvaLix.pcgui.model.config.EthernetPortModel
				&& "HSL-1".equals(String.valueOf(((com.zalvaLix.pcgui.model.config.EthernetPortModel) n).getAid())), null, "ETHStatsDialogContent");
		LoginRun.waitFor("HSL-1's octets received", () -> Ver3Run.component(dialog, JLabel.class, l -> "64000".equals(l.getText())) != null, 20);
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	/** MLP list > Details reads the one selected modem: with none selected it is disabled (it threw IndexOutOfBoundsException). */
	@Test
	public void f3_mlpListDetailsNeedsASelectedModem() throws Exception {
		press(com.zalvaLix.pcgui.model.config.MLPListModel.class::isInstance, "MLP-1-1", null);
		ConfigView view = ((ConfigScreenPanel) vne.getConfigScreenPanel()).getCurrentConfigView();
		SwingUtilities.invokeAndWait(() -> Ver3Run.component(view, JTable.class, t -> row(t, "MLP-1-1") >= 0).getSelectionModel().clearSelection());
		SwingUtilities.invokeAndWait(() -> assertFalse(Ver3Run.component(view, AbstractButton.class, b -> b.getActionCommand() != null
				&& b.getActionCommand().endsWith("MLPListDetailsDialogContent")).isEnabled()));
	}

	@Test
	public void f_pfuDetailsShowsThePfusValues() throws Exception {
		ControlDialog dialog = open(n -> n instanceof CardModel && "PFU-1".equals(String.valueOf(((CardModel) n).getAid())), null,
				"PfuDetailsViewDialogContent");
		for (String value : new String[] { "48.5", "47.9", GlobalResources.getLocalString(Integer.valueOf(3200)) })
			LoginRun.waitFor("shown " + value, () -> Ver3Run.component(dialog, JLabel.class, l -> value.equals(l.getText())) != null, 10);
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	@Test
	public void g_bandwidthRestoreStartsOnTheHsl() throws Exception {
		press(n -> n instanceof COHSLModel && "HSL-1".equals(String.valueOf(((COHSLModel) n).getAid())), null,
				"StartStopBwRestoreDialogContent");
		yes();
		sent("START-BWRESTORE::HSL-1:");
	}

	@Test
	public void h_extendedRuleConfigAddsTheRule() throws Exception {
		ControlDialog dialog = open(RuleListModel.class::isInstance, "RULE-7", "RuleExtendedConfigDialogContent:ADD");
		assertTrue("the selected rule is offered", "RULE-7".equals(Ver3Run.component(dialog, JComboBox.class, c -> true).getSelectedItem()));
		String anyVid = GlobalResources.getLocalString("RuleConfigDialogContent.AnyVid");
		SwingUtilities.invokeAndWait(() -> Ver3Run.component(dialog, JCheckBox.class, c -> anyVid.equals(c.getText())).setSelected(true));
		ok(dialog, false);
		sent("ENT-RULE::RULE-7:");
	}

	/** STP port Init data (its content was missing) shows no dialog: the selected port's STP data are initialized on the NE. */
	@Test
	public void i_stpPortInitDataSendsItsCommand() throws Exception {
		press(STPPortListModel.class::isInstance, "ETH-1", "StpPortInitDataDialogContent");
		sent("INIT-STP-DATA::ETH-1:");
	}

	/** Stp configure looked up the BPDU address's L2CP MAC by a text that was no MAC address. */
	@Test
	public void j_stpConfigureOpensWithTheNesValues() throws Exception {
		ControlDialog dialog = open(BridgeModel.class::isInstance, null, "StpConfigDialogContent");
		DialogComboBox bpdu = Ver3Run.component(dialog, DialogComboBox.class, c -> c.getItemCount() > 0 && c.getItemAt(0) instanceof ProviderBridgeType);
		assertEquals(ProviderBridgeType.BRIDGE, bpdu.getSelectedItem());
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	@Test
	public void k_bridgeConfigureShowsTheMacLimit() throws Exception {
		ControlDialog dialog = open(BridgeModel.class::isInstance, null, "BridgeConfigSingleDialogContent");
		LoginRun.waitFor("limit 32", () -> Ver3Run.component(dialog, DialogComboBox.class,
				c -> Integer.valueOf(32).equals(c.getSelectedItem())) != null, 10);
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	@Test
	public void l_radiusViewShowsItsRecord() throws Exception {
		RadiusView view = Ver3Run.open(vne, "Radius", RadiusView.class);
		LoginRun.waitFor("server port 1812", () -> Ver3Run.component(view, JLabel.class, l -> "1812".equals(l.getText())) != null, 20);
	}

	/** MEF > Service > Add > OK: the BW profile combo offers the NE's profile (it was empty: a NullPointerException). */
	@Test
	public void m_serviceAddSendsTheNewService() throws Exception {
		ControlDialog dialog = open(ServiceListModel.class::isInstance, null, "ServiceConfigDialogContent:ADD");
		ok(dialog, false);
		sent("ENT-SERV::SERV-2:");
	}

	/** MEF > Bw profile > Add > OK with no profile selected (the model kept no view: a NullPointerException). */
	@Test
	public void n_bwProfileAddWithNoneSelectedSendsTheProfile() throws Exception {
		press(BWProfileListModel.class::isInstance, null, null);
		ConfigView view = ((ConfigScreenPanel) vne.getConfigScreenPanel()).getCurrentConfigView();
		SwingUtilities.invokeAndWait(() -> Ver3Run.component(view, JTable.class, t -> true).clearSelection());
		ControlDialog dialog = open(BWProfileListModel.class::isInstance, null, "BWProfileConfigDialogContent:ADD");
		ok(dialog, false);
		sent("ENT-BWPROFILE::BWPROFILE-2:");
	}

	/** Service BW monitor > Add service > OK: SERV-1's rates from the NE's samples (RTRV-STATS-SERVBW was IICM). */
	@Test
	public void o_serviceBwMonitorShowsTheServicesRates() throws Exception {
		ok(open(BWServMonitorModel.class::isInstance, null, "BWServMonitorConfigDialogContent"), false);
		ConfigView view = ((ConfigScreenPanel) vne.getConfigScreenPanel()).getCurrentConfigView();
		// pass and drop swing by half around SERV-1's 3000000 and 200000 bps (shown /1024)
		LoginRun.waitFor("SERV-1's rates", () -> Ver3Run.component(view, JTable.class, t -> row(t, "SERV-1") >= 0
				&& t.getValueAt(row(t, "SERV-1"), 1) instanceof Long && (Long) t.getValueAt(row(t, "SERV-1"), 1) > 1400
				&& (Long) t.getValueAt(row(t, "SERV-1"), 1) < 4400 && (Long) t.getValueAt(row(t, "SERV-1"), 5) > 90) != null, 30);
	}

	/** HSL-1 comes up (REPT HSL): the CPE behind it is detected, and the HSL's Topology opens with the CPE side (was a NullPointerException). */
	@Test
	public void p_topologyShowsTheCpeOfTheHslThatCameUp() throws Exception {
		Ver3Run.open(vne, "Network Connected", com.zalvaLix.pcgui.view.config.NetworkView.class);
		String printed = LoginRun.printedWhile(() -> {
			int before = log().split("RTRV-COMM-CPE::HSL-1:", -1).length - 1;
			standIns.get(0).getOutputStream().write("hsl HSL-1 UP\n".getBytes(StandardCharsets.ISO_8859_1));
			standIns.get(0).getOutputStream().flush();
			// the Network view links HSL-1 to its CPE once detected (it threw while the CPE was not yet detected)
			sent("RTRV-COMM-CPE::HSL-1:", before);
			Thread.sleep(2000);
		});
		assertFalse(printed, printed.contains("Exception in thread"));
		HSLListView list = Ver3Run.open(vne, "HSL list", HSLListView.class);
		LoginRun.waitFor("peer CPE1 HSL-1", () -> Ver3Run.component(list, JTable.class, t -> t.getRowCount() > 0
				&& java.util.stream.IntStream.range(0, t.getColumnCount()).anyMatch(c -> "CPE1 HSL-1".equals(t.getValueAt(0, c)))) != null, 20);
		ControlDialog dialog = open(HSLListModel.class::isInstance, "HSL-1", "RepeaterTopologyDialogContent");
		assertTrue("the CPE's model", Ver3Run.component(dialog, JLabel.class, l -> "ML624".equals(l.getText())) != null);
		SwingUtilities.invokeAndWait(dialog::dispose);
		int read = log().split("RTRV-COMM-CPE::HSL-1:", -1).length - 1;
		standIns.get(0).getOutputStream().write("hsl HSL-1 UPMGMT\n".getBytes(StandardCharsets.ISO_8859_1));
		standIns.get(0).getOutputStream().flush();
		sent("RTRV-COMM-CPE::HSL-1:", read); // back as before: the CPE read again as HSL-1 leaves UP
	}

	/** L2 prio > Init on the unit's card: the NE puts back its default priorities (INIT-L2INPRIO::ML600 was IICM). */
	@Test
	public void q_l2PrioInitReachesTheNe() throws Exception {
		press(com.zalvaLix.pcgui.model.config.L2PrioModel.class::isInstance, null, "L2PrioInitDialogContent");
		java.util.regex.Pattern init = java.util.regex.Pattern.compile("INIT-L2INPRIO::ML600:(\\w+);");
		LoginRun.waitFor("answered under its ctag", () -> {
			java.util.regex.Matcher sent = init.matcher(log());
			return sent.find() && log().contains("M  " + sent.group(1) + " COMPLD");
		}, 20);
	}

	/** A CFM loopback report (REPT CFMLPBK) names its MEP: only that MEP's loopback takes its values (each MEP's loopback took every report). */
	@Test
	public void r_cfmLoopbackReportReachesItsMepOnly() throws Exception {
		MetaLightNE ne = (MetaLightNE) vne.getPairModel().getAttached();
		CfmMEP first = new CfmMEP(ne, CFMAid.MEPs(1, 1, 1, 1), false);
		CfmMEP second = new CfmMEP(ne, CFMAid.MEPs(1, 1, 1, 2), false);
		try {
			for (String line : new String[] { "CFMMEP-1-1-1-1:STATUS=DONE,SIZE=64", "CFMMEP-1-1-1-2:STATUS=FAILED,SIZE=128" })
				ne.getInterface().getAutonomousDispatcher().putOnQueue(new TL1Autonomous(new TL1HeaderParser().createTL1Header(
						"\r\n\n   " + ne.getTID() + " 2024-03-05 10:11:12\r\n** 100 REPT CFMLPBK\r\n   \"" + line + "\"\r\n")));
			LoginRun.waitFor("the second MEP's result", () -> "FAILED".equals(second.getCFMLoopback().getLoopbackStatus()), 20);
			assertEquals("DONE 64", first.getCFMLoopback().getLoopbackStatus() + " " + first.getCFMLoopback().getLoopbackSize());
		} finally {
			for (CfmMEP mep : new CfmMEP[] { first, second }) {
				mep.getCFMLoopback().destroy();
				mep.destroy();
			}
		}
	}

	/**
	 * L2CP > Configure ports: ETH-2 tunnels by MAC and VID (no tag) out of ETH-1 on VLAN 20; its Configure dialog's check
	 * of a tunnel by tag out of ETH-1 on VLAN 20 lets it through (was a NullPointerException, and OK did nothing).
	 */
	@Test
	public void s_l2cpTagTunnelCheckPassesAMacAndVidTunnel() throws Exception {
		tl1("ED-L2CP::ETH-2:5::HANDLER=TUNNELBYMACANDVID,EGRPORT=ETH-1,MACOUT=00-10-20-30-40-51,VIDOUT=20;");
		L2CPMAC mac = (L2CPMAC) ((MetaLightNE) vne.getPairModel().getAttached()).getL2CP().getAllMACAdresses().iterator().next();
		mac.initAllPorts();
		assertTrue(mac.isValidConfiguration("ETH-1", 20, "8100"));
	}

	/** The NE denies the TDR's retrieve (RTRV-STATS-TDR): a later refresh tests again (it was skipped for good, the retrieve still marked as running). */
	@Test
	public void t_tdrRefreshesAgainAfterAFailedRetrieve() throws Exception {
		MetaLightNE ne = (MetaLightNE) vne.getPairModel().getAttached();
		TDR5_2[] tdr = new TDR5_2[1];
		// made on the event thread, the constructor leaves its first test and retrieve to the TL1 worker
		SwingUtilities.invokeAndWait(() -> tdr[0] = new TDR5_2(ne, MLPAid.MLP(1, 1), false));
		LoginRun.waitFor("retrieve denied", () -> log().matches("(?s).*RTRV-STATS-TDR::MLP-1-1:.*DENY.*"), 40);
		Thread.sleep(1000);
		int tests = log().split("TEST-TDR::MLP-1-1:", -1).length;
		try {
			tdr[0].refresh();
		} catch (TL1ErrorException denied) {
			// the NE denies it again
		}
		assertEquals(tests + 1, log().split("TEST-TDR::MLP-1-1:", -1).length);
		tdr[0].destroy();
	}

	@Test
	public void y_setupApplyRestoresThePendingSetup() throws Exception {
		ControlDialog dialog = open(SetupBackupModel.class::isInstance, null, "SetupApplyDialogContent");
		ok(dialog, true);
		sent(",DUPLICATE;");
		// the NE restarts: the program closes the connection, then logs in again
		String key = vne.getKey();
		LoginRun.waitFor("connection closed", () -> NeMng.getInstance().getNe(key).getConnectionViewStatus() != NEConnectionViewStatus.LOGGED_IN, 30);
	}

	@Test
	public void z_systemRestartSendsItsCommand() throws Exception {
		String key = vne.getKey();
		LoginRun.waitFor("logged in again", () -> {
			vne = (VersionNetworkElement) NeMng.getInstance().getNe(key).getVerNetworkElement();
			return NeMng.getInstance().getNe(key).getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN && vne != null
					&& vne.getPairTreePanel() != null && vne.getPairTreePanel().isShowing();
		}, 120);
		ControlDialog dialog = open(SystemModel.class::isInstance, null, "SystemRebootDialogContent");
		int applied = log().split("INIT-SYS:", -1).length - 1;
		ok(dialog, true);
		sent("INIT-SYS:", applied);
	}

	/** Opens the node, selects the row (if any) holding the given text, presses the dialog's button and returns the dialog. */
	private static ControlDialog open(Predicate<Object> node, String row, String dialog) throws Exception {
		press(node, row, dialog);
		LoginRun.waitFor(dialog, () -> LoginRun.window(ControlDialog.class) != null, 20);
		return LoginRun.window(ControlDialog.class);
	}

	/** Opens the node of the tree, selects the row (if any) holding the given text and presses the button of the dialog (if any). */
	private static void press(Predicate<Object> node, String row, String dialog) throws Exception {
		PairTree tree = ((PairTreePanel) vne.getPairTreePanel()).getTree();
		TreePath[] path = new TreePath[1];
		LoginRun.waitFor("tree node", () -> (path[0] = find(tree.getModel(), new TreePath(tree.getModel().getRoot()), node)) != null, 20);
		SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(path[0]));
		ConfigScreenPanel panel = (ConfigScreenPanel) vne.getConfigScreenPanel();
		LoginRun.waitFor("view of " + path[0], () -> panel.getCurrentConfigView() != null
				&& panel.getCurrentConfigView().getModel() == path[0].getLastPathComponent() && panel.getCurrentConfigView().isShowing(), 20);
		ConfigView view = panel.getCurrentConfigView();
		if (row != null) {
			LoginRun.waitFor("row " + row, () -> Ver3Run.component(view, JTable.class, t -> row(t, row) >= 0) != null, 20);
			JTable table = Ver3Run.component(view, JTable.class, t -> row(t, row) >= 0);
			SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row(table, row), row(table, row)));
		}
		if (dialog != null)
			LoginRun.waitFor("button of " + dialog, () -> {
			AbstractButton b = Ver3Run.component(view, AbstractButton.class,
					x -> x.getActionCommand() != null && x.getActionCommand().endsWith(dialog) && x.isEnabled());
			if (b != null)
				SwingUtilities.invokeLater(b::doClick);
			return b != null;
		}, 20);
	}

	/** The row of the table whose first cell shows the text, or -1. */
	private static int row(JTable table, String text) {
		for (int r = 0; r < table.getRowCount(); r++)
			if (table.getValueAt(r, 0) != null && text.equals(table.getValueAt(r, 0).toString()))
				return r;
		return -1;
	}

	private static TreePath find(TreeModel model, TreePath path, Predicate<Object> node) {
		if (node.test(path.getLastPathComponent()))
			return path;
		for (int i = 0; i < model.getChildCount(path.getLastPathComponent()); i++) {
			TreePath found = find(model, path.pathByAddingChild(model.getChild(path.getLastPathComponent(), i)), node);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Presses OK, and answers Yes to the warning the dialog asks first. */
	private static void ok(ControlDialog dialog, boolean warning) throws Exception {
		AbstractButton ok = Ver3Run.component(dialog, AbstractButton.class, b -> b.getAction() == dialog.OK_ACTION);
		SwingUtilities.invokeLater(ok::doClick);
		if (warning)
			yes();
	}

	private static void yes() throws Exception {
		String yes = com.dalmetro.pcgui.GlobalResources.getLocalString("MessageDialog.YesButton");
		LoginRun.waitFor("warning answered", () -> {
			try {
				return LoginRun.press(yes);
			} catch (Exception e) {
				return false;
			}
		}, 10);
	}

	/** Waits for the program's TL1 log to show the command sent and answered COMPLD. */
	private static void sent(String command) throws Exception {
		sent(command, 0);
	}

	/** The same, the command sent once more than the given number of times. */
	private static void sent(String command, int before) throws Exception {
		LoginRun.waitFor(command + " answered", () -> {
			String log = log();
			return log.split(command, -1).length - 1 > before && log.indexOf(" COMPLD", log.lastIndexOf(command)) > 0;
		}, 20);
	}

	/** The text of the program's TL1 log. */
	private static String log() {
		StringBuilder text = new StringBuilder();
		Ver3Run.component(LogWindow.getInstance(), LogPane.class, p -> text.append(p.getText()) == null);
		return text.toString();
	}

	private static String tl1(String command) {
		try {
			return Ver3Run.tl1(vne.getKey(), command);
		} catch (Exception e) {
			return "";
		}
	}

}
