package com.zalvaLix.pcgui;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.pcgui.LoginRun;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.GMTOffset;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.ACLView;
import com.zalvaLix.pcgui.view.config.BridgeTracerView;
import com.zalvaLix.pcgui.view.config.BridgeView;
import com.zalvaLix.pcgui.view.config.SNMPView;
import com.zalvaLix.pcgui.view.config.SetupBackupView;
import com.zalvaLix.pcgui.view.config.UserListView;
import com.zalvaLix.pcgui.view.config.VLANView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Ver3: dialogs the views and the Multi menu name in strings open from their
 * buttons and menu items with the NE's values and their OK reaches the NE stand-in. One login for all, to
 * the Ver3 NE with SW 4.00 (zalvaLix-400.txt), which has a bridge tracer and time zones besides the rest.
 */
public class Ver3DialogsATest {

	private static final List<Process> standIns = new ArrayList<>();
	private static VersionNetworkElement vne;

	@BeforeClass
	public static void login() throws Exception {
		vne = Ver3Run.login(standIns, new File("../../stubs/nestandin/zalvaLix-400.txt").getAbsolutePath());
	}

	@AfterClass
	public static void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void snmpTrapAddedEditedDeletedOnTheNe() throws Exception {
		SNMPView view = Ver3Run.open(vne, "SNMP", SNMPView.class);
		Ver3Run.press("Add");
		ControlDialog add = dialog();
		// an existing destination is refused, a new one is sent
		SwingUtilities.invokeAndWait(() -> field(add, "").setText("10.0.0.9"));
		Ver3Run.press("OK");
		LoginRun.waitFor("existing refused", () -> Ver3Run.shown("The NE already has this trap destination."), 20);
		Ver3Run.press("Close");
		SwingUtilities.invokeAndWait(() -> field(add, "10.0.0.9").setText("10.0.0.20"));
		Ver3Run.press("OK");
		LoginRun.waitFor("trap added", () -> ne("RTRV-TRAPDEST").contains("10.0.0.20:"), 30);

		select(view, "10.0.0.20");
		Ver3Run.press("Edit");
		ControlDialog edit = dialog();
		SwingUtilities.invokeAndWait(() -> Ver3Run.component(edit, JTextField.class, f -> f.getColumns() == 32).setText("ops"));
		Ver3Run.press("OK");
		LoginRun.waitFor("trap edited", () -> ne("RTRV-TRAPDEST::10.0.0.20").contains("COMSTR=ops"), 30);

		select(view, "10.0.0.20");
		Ver3Run.press("Delete");
		LoginRun.waitFor("delete asked", () -> Ver3Run.shown("Delete the trap destination 10.0.0.20?"), 20);
		Ver3Run.press("Yes");
		LoginRun.waitFor("trap deleted", () -> !ne("RTRV-TRAPDEST").contains("10.0.0.20"), 30);
	}

	@Test
	public void multiDateTimeSetsTheNeDate() throws Exception {
		SwingUtilities.invokeLater(() -> multiMenuItem("Configure date time").doClick());
		ControlDialog dialog = dialog();
		LoginRun.waitFor("NE date and time zone shown", () -> field(dialog, "25-01-01") != null
				&& GMTOffset.valueOf("2-00").equals(Ver3Run.component(dialog, JComboBox.class, c -> true).getSelectedItem()), 20);
		SwingUtilities.invokeAndWait(() -> {
			field(dialog, "25-01-01").setText("25-06-15");
			Ver3Run.component(dialog, JComboBox.class, c -> true).setSelectedItem(GMTOffset.valueOf("3-00"));
		});
		Ver3Run.press("OK");
		LoginRun.waitFor("date and time zone set", () -> ne("RTRV-DAT").contains("25-06-15") && ne("RTRV-TMZONE").contains("OFFSET=3-00"), 30);
	}

	@Test
	public void userDeletedFromTheNe() throws Exception {
		UserListView view = Ver3Run.open(vne, "User list", UserListView.class);
		select(view, "guest");
		Ver3Run.press("Delete user");
		Ver3Run.press("Yes");
		LoginRun.waitFor("user deleted", () -> !ne("RTRV-USER-SECU").contains("guest"), 30);
	}

	@Test
	public void userListConfigureSetsTheSecurityDefaults() throws Exception {
		Ver3Run.open(vne, "User list", UserListView.class);
		Ver3Run.press("Configure");
		ControlDialog dialog = dialog();
		LoginRun.waitFor("NE lock duration shown", () -> field(dialog, "00-01-00") != null, 20);
		SwingUtilities.invokeAndWait(() -> field(dialog, "3").setText("5"));
		Ver3Run.press("OK");
		LoginRun.waitFor("defaults set", () -> ne("RTRV-DFLT-SECU").contains("MAXINV=5"), 30);
	}

	@Test
	public void aclHostEditReachesTheNe() throws Exception {
		Ver3Run.open(vne, "ACL", ACLView.class);
		Ver3Run.press("Edit ACL host");
		ControlDialog dialog = dialog();
		LoginRun.waitFor("host's protocols shown", () -> Ver3Run.component(dialog, MultiValueCheckBox.class,
				c -> c.getText().equals("SNMP") && c.isSelected()) != null, 20);
		SwingUtilities.invokeAndWait(() -> Ver3Run.component(dialog, MultiValueCheckBox.class, c -> c.getText().equals("SNMP")).doClick());
		Ver3Run.press("OK");
		LoginRun.waitFor("SNMP taken away", () -> ne("RTRV-ACL-HOST").contains("PROTOCOLS=HTTP&TELNET\""), 30);
	}

	@Test
	public void bridgeDynamicListsTheNeEntries() throws Exception {
		Ver3Run.open(vne, "Bridge", BridgeView.class);
		Ver3Run.press("View dynamic");
		ControlDialog dialog = dialog();
		SwingUtilities.invokeAndWait(() -> LoginRun.press(dialog, "View")); // the dialog's (the menu bar has a View too)
		LoginRun.waitFor("entries listed", () -> {
			JTable table = Ver3Run.component(dialog, JTable.class, t -> true);
			return table != null && table.getRowCount() >= 2 && "0010a4000001".equals(String.valueOf(table.getValueAt(0, 0)))
					&& "ETH-2".equals(String.valueOf(table.getValueAt(1, 1)));
		}, 20);
		Ver3Run.press("Cancel");
	}

	@Test
	public void bridgeTracerTriggerSetOnTheNe() throws Exception {
		Ver3Run.open(vne, "Bridge tracer", BridgeTracerView.class);
		Ver3Run.press("Configure");
		ControlDialog dialog = dialog();
		LoginRun.waitFor("NE's trigger MAC shown", () -> field(dialog, "0010a4000001") != null, 20);
		SwingUtilities.invokeAndWait(() -> field(dialog, "0010a4000001").setText("0010a4000009"));
		Ver3Run.press("OK");
		LoginRun.waitFor("trigger set", () -> ne("RTRV-TRIGGER").contains("PATTERN=0010a4000009"), 30);
	}

	/** Setup backup > Delete > Yes: the NE deletes the pending setup (CANC-SETUP was IICM), and the view reads it gone. */
	@Test
	public void setupDeleteDeletesThePendingSetup() throws Exception {
		SetupBackupView view = Ver3Run.open(vne, "Setup backup", SetupBackupView.class);
		AbstractButton delete = Ver3Run.component(view, AbstractButton.class, b -> "Delete".equals(b.getText()));
		LoginRun.waitFor("pending setup read", delete::isEnabled, 20);
		Ver3Run.press("Delete");
		Ver3Run.press("Yes");
		LoginRun.waitFor("pending setup gone", () -> !delete.isEnabled() && !ne("RTRV-SETUP").contains("PENDING"), 30);
	}

	/** A user that another session (admin on a link of its own) adds on the NE shows in the open user list (the NE's REPT DBCHG). */
	@Test
	public void userAddedInAnotherSessionIsListed() throws Exception {
		UserListView view = Ver3Run.open(vne, "User list", UserListView.class);
		Ver3Run.tl1(vne.getKey(), "ENT-USER-SECU::remote:3::Remote12,,RW;");
		LoginRun.waitFor("user listed", () -> {
			JTable table = Ver3Run.component(view, JTable.class, t -> true);
			for (int r = 0; table != null && r < table.getRowCount(); r++)
				if ("remote".equals(String.valueOf(table.getValueAt(r, 0))))
					return true;
			return false;
		}, 20);
	}

	/** Add VLAN (ENT-VLAN of a VID range) enters VLAN 300 and the view lists it; Delete VLAN deletes it on the NE. */
	@Test
	public void addedVlanListedAndDeleted() throws Exception {
		VLANView view = Ver3Run.open(vne, "VLAN", VLANView.class);
		select(view, "1");
		Ver3Run.press("Add VLAN");
		ControlDialog add = dialog();
		SwingUtilities.invokeAndWait(() -> field(add, "").setText("300"));
		Ver3Run.press("ETH-1");
		Ver3Run.press("OK");
		LoginRun.waitFor("one port asked", () -> Ver3Run.shown("Only one port is selected."), 20);
		Ver3Run.press("Yes");
		LoginRun.waitFor("VLAN 300 on the NE", () -> ne("RTRV-VLAN-MA::300").contains(",P=1,U=,S=,E=\""), 20);
		select(view, "300");
		Ver3Run.press("Delete VLAN");
		dialog();
		Ver3Run.press("OK");
		LoginRun.waitFor("delete asked", () -> Ver3Run.shown("Continue?"), 20);
		Ver3Run.press("Yes");
		LoginRun.waitFor("VLAN 300 deleted", () -> !ne("RTRV-VLAN-MA::300").contains("300:"), 20);
	}

	@Test
	public void mlpAlarmEditOpensFromItsEntity() throws Exception {
		// as an alarm provisioning button of a multi-NE view opens it, with the MLP as its entity
		IAgentEntity mlp = ((MetaLightNE) vne.getPairModel().getAttached()).getEntity(MLPAid.MLP(1, 1));
		SwingUtilities.invokeLater(() -> vne.getIController().doInvokeDialogConnectivity(
				new String[] { "com.zalvaLix.pcgui.view.dialog.AlarmEditDialogContent" }, null, mlp));
		ControlDialog dialog = dialog();
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	/** SW release > Download over FTP: the user, not the password, is kept for the next download. */
	@Test
	public void ftpDownloadKeepsNoPassword() throws Exception {
		Ver3Run.open(vne, "SW release", com.zalvaLix.pcgui.view.config.SWReleaseView.class);
		Ver3Run.press("Download");
		ControlDialog dialog = dialog();
		Object content = Ver3Run.component(dialog, com.zalvaLix.pcgui.view.dialog.SWDownloadDialogContent.class, c -> true);
		SwingUtilities.invokeAndWait(() -> {
			((AbstractButton) LoginRun.field(content, "r_FTP")).setSelected(true);
			((javax.swing.text.JTextComponent) LoginRun.field(content, "tf_IPAddr")).setText("10.0.0.9");
			((javax.swing.text.JTextComponent) LoginRun.field(content, "tf_User")).setText("ftpuser9");
			((javax.swing.text.JTextComponent) LoginRun.field(content, "tf_Password")).setText("ftpsecret9");
			((javax.swing.text.JTextComponent) LoginRun.field(content, "tf_FileName")).setText("release.mft");
		});
		Ver3Run.press("Start download");
		java.nio.file.Path kept = java.nio.file.Paths.get(com.dalmetro.util.Persistency.getFileName());
		LoginRun.waitFor("parameters kept", () -> LoginRun.fileText(kept).contains("ftpuser9"), 20);
		org.junit.Assert.assertFalse(LoginRun.fileText(kept).contains("ftpsecret9"));
		// the copy that the NE refuses leaves an error box
		LoginRun.waitFor("download refused", () -> LoginRun.window(com.dalmetro.pcgui.MessageDialog.class) != null, 20);
		Ver3Run.press("Close");
	}

	/** CFM link trace > Send, then Stop: the poller and the countdown stop (both ran on until the dialog closed). */
	@Test
	public void linkTraceStopEndsPollingAndCountdown() throws Exception {
		int[] polls = { 0 };
		com.zalvaLix.pcgui.model.dialog.CFMLinkTraceDialogModel model = new com.zalvaLix.pcgui.model.dialog.CFMLinkTraceDialogModel() {
			@Override
			public boolean getLinkTraceData() {
				polls[0]++;
				return true;
			}

			@Override
			public void getLinkTraceReportData() {
			}

			@Override
			public Object[] getLinkTraceReportEntry() {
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
		com.zalvaLix.pcgui.view.dialog.CFMLinkTraceDialogContent content = new com.zalvaLix.pcgui.view.dialog.CFMLinkTraceDialogContent(LoginRun.frameless(ControlDialog.class));
		LoginRun.setField(com.zalvaLix.pcgui.view.DialogContent.class, content, "model", model);
		Ver3Run.component(content, JTextField.class, f -> f.getText().isEmpty()).setText("00-10-20-30-40-50"); // the MAC
		content.performEdit(); // Send
		Thread.sleep(1500);
		javax.swing.JLabel timer = Ver3Run.component(content, javax.swing.JLabel.class, l -> String.valueOf(l.getText()).endsWith(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Sec")));
		content.performEdit(); // Stop
		String shown = timer.getText();
		Thread.sleep(5000);
		org.junit.Assert.assertEquals(1, polls[0]);
		org.junit.Assert.assertEquals(shown, timer.getText());
	}

	/** The showing dialog a button or menu item opened. */
	private static ControlDialog dialog() throws Exception {
		LoginRun.waitFor("dialog", () -> LoginRun.window(ControlDialog.class) != null, 30);
		return LoginRun.window(ControlDialog.class);
	}

	/** The dialog's text field that holds the text. */
	private static JTextField field(ControlDialog dialog, String text) {
		return Ver3Run.component(dialog, JTextField.class, f -> f.isEditable() && f.getText().equals(text));
	}

	/** Selects the row of the view's table whose first column holds the text. */
	private static void select(ConfigView view, String first) throws Exception {
		LoginRun.waitFor("row " + first, () -> {
			boolean[] found = { false };
			try {
				SwingUtilities.invokeAndWait(() -> {
					JTable table = Ver3Run.component(view, JTable.class, t -> true);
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

	/** The item with the text in a submenu of this part's menu bar (the Multi menu's items are there). */
	private static JMenuItem multiMenuItem(String text) {
		TopFrameMenu bar = vne.getTopFrameMenu();
		for (int m = 0; m < bar.getMenuCount(); m++)
			for (int i = 0; bar.getMenu(m) != null && i < bar.getMenu(m).getItemCount(); i++)
				if (bar.getMenu(m).getItem(i) instanceof JMenu) {
					JMenu sub = (JMenu) bar.getMenu(m).getItem(i);
					for (int j = 0; j < sub.getItemCount(); j++)
						if (sub.getItem(j) != null && text.equals(sub.getItem(j).getText()))
							return sub.getItem(j);
				}
		throw new AssertionError("no menu item " + text);
	}

	/** The NE's answer to RTRV-X[::AID] over a session of its own. */
	private static String ne(String command) {
		try {
			return Ver3Run.tl1(vne.getKey(), command + (command.contains("::") ? ":9;" : ":::9;"));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
