package com.zalvaLix.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LogPane;
import com.dalmetro.pcgui.LogWindow;
import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.tl1.TL1ErrorException;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.view.config.BridgeView;
import com.zalvaLix.pcgui.view.config.HSLListView;
import com.zalvaLix.pcgui.view.config.L2PriorityMarkingView;
import com.zalvaLix.pcgui.view.config.MgmtInterfacesView;
import com.zalvaLix.pcgui.view.config.PFUListView;
import com.zalvaLix.pcgui.view.dialog.PingDialogContent;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A Ver3 NE at TL1 6.10 (the version -simulate takes by default): the login reaches this part's NE view (it stopped
 * with a ClassCastException when the L2 priority marking read the HSL AID as the common CAid), the L2 priority
 * marking view shows the NE's per-HSL values, and Mgmt interfaces > Ping shows the NE's echoes and stops.
 */
public class Ver3Tl1610Test {

	private static final List<Process> standIns = new ArrayList<>();
	/** Exceptions that escaped to a thread's end (a TL1 worker's task rethrows on the event thread). */
	private static final List<Throwable> uncaught = new CopyOnWriteArrayList<>();
	private static VersionNetworkElement vne;

	@BeforeClass
	public static void login() throws Exception {
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
			uncaught.add(e);
			e.printStackTrace();
		});
		String ip = LoginRun.standIn(standIns, "-data", new File("../../stubs/nestandin/zalvaLix-610.txt").getAbsolutePath());
		LoginRun.login(LoginRun.start(), ip, "admin", "admin");
		NetworkElement ne = LoginRun.select(ip);
		LoginRun.waitFor("logged in", () -> ne.getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN, 90);
		vne = (VersionNetworkElement) ne.getVerNetworkElement();
		LoginRun.waitFor("NE view shown", () -> vne.getPairTreePanel() != null && vne.getPairTreePanel().isShowing(), 30);
	}

	@AfterClass
	public static void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void l2PriorityMarkingShowsTheNesValues() throws Exception {
		L2PriorityMarkingView view = Ver3Run.open(vne, "L2 priority marking", L2PriorityMarkingView.class);
		JTable table = Ver3Run.component(view, EntityTable.class, t -> t.isShowing() && t.getColumnCount() == 9);
		// the stand-in's HSL-1 maps priority n to 7 - n
		LoginRun.waitFor("HSL-1 row", () -> table.getRowCount() > 0, 20);
		assertEquals("HSL-1", String.valueOf(table.getValueAt(0, 0)));
		for (int n = 0; n < 8; n++)
			assertEquals("priority " + n, String.valueOf(7 - n), String.valueOf(table.getValueAt(0, n + 1)));
	}

	@Test
	public void pingShowsTheEchoesAndStops() throws Exception {
		Ver3Run.open(vne, "Mgmt interfaces", MgmtInterfacesView.class);
		Ver3Run.press(GlobalResources.getLocalString("MgmtInterfacesView.Ping"));
		PingDialogContent[] ping = new PingDialogContent[1];
		LoginRun.waitFor("ping dialog", () -> (ping[0] = content()) != null, 20);
		JTextArea responses = Ver3Run.component(ping[0], JTextArea.class, t -> true);
		AbstractButton localhost = Ver3Run.component(ping[0], AbstractButton.class,
				b -> GlobalResources.getLocalString("PingDialogContent.LocalHost").equals(b.getText()));
		SwingUtilities.invokeAndWait(localhost::doClick);
		String send = GlobalResources.getLocalString("PingDialogContent.Send");

		// the packet count is 3: the NE pings itself three times, one echo a second, and the button is Send again
		Ver3Run.press(send);
		LoginRun.waitFor("three echoes", () -> lines(responses) == 1 + 3 && send.equals(ping[0].getOKButtonLabel()), 15);

		// Stop after the first echo of the next three: no more come
		Ver3Run.press(send);
		LoginRun.waitFor("first echo", () -> lines(responses) >= 4 + 2, 10);
		Ver3Run.press(GlobalResources.getLocalString("PingDialogContent.Stop"));
		LoginRun.waitFor("Send again", () -> send.equals(ping[0].getOKButtonLabel()), 10);
		int stopped = lines(responses);
		Thread.sleep(2500);
		assertTrue(com.dalmetro.pcgui.Gui.text(responses), lines(responses) <= stopped + 1 && lines(responses) < 4 + 1 + 3);

		// Close cancels the ping, which has ended by now: the NE's SNVS is no error
		Ver3Run.press(GlobalResources.getLocalString("PingDialogContent.Close"));
		LoginRun.waitFor("dialog closed", () -> content() == null, 10);
		Thread.sleep(1000);
		for (Throwable e : uncaught)
			assertTrue(e.toString(), !(e instanceof TL1ErrorException));
	}

	/** PFU list > Configure > OK while the modem role is not PFU is refused with its reason (it read 'PFU modem role'). */
	@Test
	public void pfuConfigureRefusedWhileTheModemRoleIsNotPfu() throws Exception {
		Ver3Run.open(vne, "PFU list", PFUListView.class);
		Ver3Run.press("Configure");
		Ver3Run.press("Enabled");
		Ver3Run.press("OK");
		LoginRun.waitFor("the reason shown", () -> Ver3Run.shown("A PFU can be configured only while the modem role is PFU."), 20);
		Ver3Run.press("Close");
		Ver3Run.press("Cancel");
	}

	/** PFU list > Details, then Close: the closed dialog's model no longer listens to the PFUs (it stayed registered on every one). */
	@Test
	public void pfuListDetailsClosedLeavesNoListenerOnThePfus() throws Exception {
		PFUListView view = Ver3Run.open(vne, "PFU list", PFUListView.class);
		AbstractButton details = Ver3Run.component(view, AbstractButton.class,
				b -> b.getActionCommand() != null && b.getActionCommand().endsWith("PfuListDetailsViewDialogContent"));
		SwingUtilities.invokeLater(details::doClick);
		LoginRun.waitFor("details dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		SwingUtilities.invokeAndWait(LoginRun.window(ControlDialog.class)::dispose);
		java.lang.reflect.Method listeners = com.dalmetro.metalight.CAgentEntity.class.getDeclaredMethod("getListeners");
		listeners.setAccessible(true);
		com.zalvaLix.metalight.MetaLightNE ne = (com.zalvaLix.metalight.MetaLightNE) vne.getPairModel().getAttached();
		for (int slot = 1; slot <= ne.getPFUCount(); slot++)
			for (Object listener : (Object[]) listeners.invoke(ne.getPFU(slot)))
				assertTrue("PFU-" + slot + " keeps a closed dialog's model", !(listener instanceof com.zalvaLix.pcgui.model.dialog.PfuListDetailsViewDialogModel));
	}

	/** HSL list > HSL profile > OK keeps the NE's first-segment max PBO (the box was never set from it, so OK sent 0). */
	@Test
	public void hslProfileOkKeepsTheFirstSegmentMaxPbo() throws Exception {
		Ver3Run.open(vne, "HSL list", HSLListView.class);
		Ver3Run.press(GlobalResources.getLocalString("HSLListView.Button.HSLProfile"));
		LoginRun.waitFor("the NE's max PBO shown", () -> LoginRun.window(ControlDialog.class) != null && Ver3Run.component(LoginRun.window(ControlDialog.class),
				JComboBox.class, c -> c.isShowing() && Integer.valueOf(10).equals(c.getSelectedItem())) != null, 20);
		Ver3Run.press(GlobalResources.getLocalString("ControlDialog.OKButton"));
		LoginRun.waitFor("SET-SF-PARAMS answered", () -> {
			String log = log();
			return log.contains("SET-SF-PARAMS") && log.indexOf(" COMPLD", log.lastIndexOf("SET-SF-PARAMS")) > 0;
		}, 20);
		String params = Ver3Run.tl1(vne.getKey(), "RTRV-SF-PARAMS:::9;");
		assertTrue(params, params.contains("FIRSTSEGMAXPBO=10"));
	}

	/** Bridge > LLDP configure with LLDP off and the period emptied: OK sends ED-LLDP (it stopped parsing the empty period). */
	@Test
	public void lldpOffWithAnEmptyPeriodReachesTheNe() throws Exception {
		Ver3Run.open(vne, "Bridge", BridgeView.class);
		Ver3Run.press("LLDP configure");
		LoginRun.waitFor("the NE's period shown", () -> LoginRun.window(ControlDialog.class) != null && Ver3Run.component(LoginRun.window(ControlDialog.class),
				JTextField.class, f -> f.isShowing() && "30".equals(f.getText())) != null, 20);
		SwingUtilities.invokeAndWait(() -> Ver3Run.component(LoginRun.window(ControlDialog.class), JTextField.class, f -> "30".equals(f.getText())).setText(""));
		Ver3Run.press(GlobalResources.getLocalString("ControlDialog.OKButton"));
		LoginRun.waitFor("ED-LLDP answered", () -> {
			String log = log();
			return log.contains("ED-LLDP") && log.indexOf(" COMPLD", log.lastIndexOf("ED-LLDP")) > 0;
		}, 20);
	}

	/** The text of the program's TL1 log. */
	private static String log() {
		StringBuilder text = new StringBuilder();
		Ver3Run.component(LogWindow.getInstance(), LogPane.class, p -> text.append(p.getText()) == null);
		return text.toString();
	}

	/** The showing ping dialog's content, or null. */
	private static PingDialogContent content() {
		for (Window w : Window.getWindows())
			if (w.isShowing()) {
				PingDialogContent c = Ver3Run.component(w, PingDialogContent.class, p -> true);
				if (c != null)
					return c;
			}
		return null;
	}

	/** Lines of the dialog's response area (blank lines between requests not counted). */
	private static int lines(JTextArea area) {
		int n = 0;
		for (String l : com.dalmetro.pcgui.Gui.text(area).split("\n"))
			if (!l.isBlank())
				n++;
		return n;
	}
}
