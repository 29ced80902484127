package com.talnoTec.pcgui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalmetro.metalight.IService;
import com.dalmetro.pcgui.LoginRun;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.view.config.CardView;
import com.talnoTec.pcgui.view.config.ServiceTestListView;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Issue 25, Ver5 on its 64x unit: the SFP card (its Ethernet port was not read) and the service test list (no service). */
public class Ver5UnitsTest {

	private static final List<Process> standIns = new ArrayList<>();
	private static VersionNetworkElement vne;

	@BeforeClass
	public static void login() throws Exception {
		vne = Ver5Run.login(standIns, new File("../../stubs/nestandin/talnoTec-644.txt").getAbsolutePath());
	}

	@AfterClass
	public static void stop() {
		standIns.forEach(Process::destroy);
	}

	@After
	public void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof ControlDialog)
					w.dispose();
		});
	}

	/**
	 * Equipment > Card SFP shows the SFP with its Ethernet port ETH-5 (a NullPointerException in CardView before), and its
	 * SFP channel details close on OK (an unimplemented performEdit threw).
	 */
	@Test
	public void sfpCardShowsWithItsEthernetPort() throws Exception {
		String printed = LoginRun.printedWhile(() -> {
			Ver5Run.open(vne, "Card SFP", CardView.class);
			Thread.sleep(2000);
			assertTrue(LoginRun.press("SFP channel details"));
			LoginRun.waitFor("details", () -> LoginRun.window(ControlDialog.class) != null, 20);
			ControlDialog details = LoginRun.window(ControlDialog.class);
			SwingUtilities.invokeAndWait(() -> LoginRun.press(details, "OK"));
			LoginRun.waitFor("details closed", () -> !details.isShowing(), 20);
			Thread.sleep(1000);
		});
		assertFalse(printed, printed.contains("Exception"));
		assertTrue(((MetaLightNE) vne.getMetaLightNE()).getSFP(1, 1).getEthernetPort().isEnabled());
	}

	/** MEF > Service test list: Edit opens SERV-1's test (a NullPointerException, no service, before), Add offers SERV-2. */
	@Test
	public void serviceTestEditAndAddOpen() throws Exception {
		ServiceTestListView view = Ver5Run.open(vne, "Service test list", ServiceTestListView.class);
		JTable table = Ver5Run.component(view, JTable.class, t -> true);
		LoginRun.waitFor("service test", () -> table.getRowCount() == 1, 20);
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		for (String button : new String[] { "Edit", "Add" }) {
			String service = button.equals("Edit") ? "SERV-1" : "SERV-2";
			String printed = LoginRun.printedWhile(() -> {
				assertTrue(button, LoginRun.press(button));
				LoginRun.waitFor("dialog of " + button, () -> LoginRun.window(ControlDialog.class) != null, 20);
				Thread.sleep(1000);
			});
			assertFalse(printed, printed.contains("Exception"));
			@SuppressWarnings("rawtypes")
			JComboBox services = Ver5Run.component(LoginRun.window(ControlDialog.class), JComboBox.class, c -> c.getSelectedItem() instanceof IService);
			assertTrue(button, services != null && ((IService) services.getSelectedItem()).getServiceId().equals(service));
			close();
		}
	}
}
