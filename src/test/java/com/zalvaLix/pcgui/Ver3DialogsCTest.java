package com.zalvaLix.pcgui;

import static org.junit.Assert.assertEquals;

import com.dalmetro.pcgui.LogPane;
import com.dalmetro.pcgui.LogWindow;
import com.dalmetro.pcgui.LoginRun;
import com.zalvaLix.mlenum.ProviderBridgeType;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.BridgeView;
import com.zalvaLix.pcgui.view.config.RadiusView;
import com.zalvaLix.pcgui.view.config.STPPortListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Issue 11 (Ver3), the rest: STP port Init data (its content was missing), Bridge > Stp configure (it looked up the
 * BPDU address's L2CP MAC by a text that was no MAC), and what the ML642 on TL1 6.1 (zalvaLix-642.txt) reads that its
 * data lacked (RADIUS client, the bridge's MAC limit). One login.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Ver3DialogsCTest {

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

	/** Init data shows no dialog: the selected port's STP data are initialized on the NE. */
	@Test
	public void a_stpPortInitDataSendsItsCommand() throws Exception {
		STPPortListView view = Ver3Run.open(vne, "Stp port list", STPPortListView.class);
		LoginRun.waitFor("row ETH-1", () -> Ver3Run.component(view, JTable.class, t -> t.getRowCount() > 0) != null, 20);
		JTable table = Ver3Run.component(view, JTable.class, t -> t.getRowCount() > 0);
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		press(view, "StpPortInitDataDialogContent");
		LoginRun.waitFor("INIT-STP-DATA answered", () -> {
			String log = log();
			return log.contains("INIT-STP-DATA::ETH-1:") && log.indexOf(" COMPLD", log.lastIndexOf("INIT-STP-DATA::ETH-1:")) > 0;
		}, 20);
	}

	@Test
	public void b_stpConfigureOpensWithTheNesValues() throws Exception {
		ControlDialog dialog = open(Ver3Run.open(vne, "Bridge", BridgeView.class), "StpConfigDialogContent");
		DialogComboBox bpdu = Ver3Run.component(dialog, DialogComboBox.class, c -> c.getItemCount() > 0 && c.getItemAt(0) instanceof ProviderBridgeType);
		assertEquals(ProviderBridgeType.BRIDGE, bpdu.getSelectedItem());
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	@Test
	public void c_bridgeConfigureShowsTheMacLimit() throws Exception {
		ControlDialog dialog = open(Ver3Run.open(vne, "Bridge", BridgeView.class), "BridgeConfigSingleDialogContent");
		LoginRun.waitFor("limit 32", () -> Ver3Run.component(dialog, DialogComboBox.class,
				c -> Integer.valueOf(32).equals(c.getSelectedItem())) != null, 10);
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	@Test
	public void d_radiusViewShowsItsRecord() throws Exception {
		RadiusView view = Ver3Run.open(vne, "Radius", RadiusView.class);
		LoginRun.waitFor("server port 1812", () -> Ver3Run.component(view, JLabel.class, l -> "1812".equals(l.getText())) != null, 20);
	}

	/** Presses the view's enabled button whose action command ends with the dialog's name. */
	private static void press(ConfigView view, String dialog) throws Exception {
		LoginRun.waitFor("button of " + dialog, () -> {
			AbstractButton b = Ver3Run.component(view, AbstractButton.class,
					x -> x.getActionCommand() != null && x.getActionCommand().endsWith(dialog) && x.isEnabled() && x.isShowing());
			if (b != null)
				SwingUtilities.invokeLater(b::doClick);
			return b != null;
		}, 20);
	}

	private static ControlDialog open(ConfigView view, String dialog) throws Exception {
		press(view, dialog);
		LoginRun.waitFor(dialog, () -> LoginRun.window(ControlDialog.class) != null, 20);
		return LoginRun.window(ControlDialog.class);
	}

	/** The text of the program's TL1 log. */
	private static String log() {
		StringBuilder text = new StringBuilder();
		Ver3Run.component(LogWindow.getInstance(), LogPane.class, p -> text.append(p.getText()) == null);
		return text.toString();
	}
}
