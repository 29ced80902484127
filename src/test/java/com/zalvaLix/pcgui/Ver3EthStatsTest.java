package com.zalvaLix.pcgui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.Gui;
import com.dalmetro.pcgui.LoginRun;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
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
 * holds them (RTRV-STATS-ETH), and Refresh reads them again; Clear stat all is off while several ports
 * are selected; the Ethernet ports details table takes a click on its Status header.
 */
public class Ver3EthStatsTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void portCountersAreShownAndRefreshed() throws Exception {
		VersionNetworkElement vne = Ver3Run.login(standIns);
		EthernetPortListView ports = Ver3Run.open(vne, "Ethernet port list", EthernetPortListView.class);
		SwingUtilities.invokeAndWait(() -> Ver3Run.component(ports, JTable.class, t -> true).setRowSelectionInterval(0, 0));
		Ver3Run.press("Statistics");
		LoginRun.waitFor("statistics dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		ControlDialog dialog = LoginRun.window(ControlDialog.class);
		LoginRun.waitFor("ETH-1 octets received", () -> Ver3Run.component(dialog, JLabel.class, l -> "96000".equals(l.getText())) != null, 20);
		assertTrue(Ver3Run.component(dialog, JLabel.class, l -> "1200".equals(l.getText())) != null);

		assertTrue(Ver3Run.tl1(vne.getKey(), "ED-STATS-ETH::ETH-1:3::RXFRAMES=1300;").contains(" COMPLD"));
		Ver3Run.press("Refresh");
		LoginRun.waitFor("refreshed counter", () -> Ver3Run.component(dialog, JLabel.class, l -> "1300".equals(l.getText())) != null, 20);

		// Another session clears every port's counters (no AID): its REPT DBCHG threw in EthernetPort.accept
		String printed = LoginRun.printedWhile(() -> {
			assertTrue(Ver3Run.tl1(vne.getKey(), "INIT-STATS-ETH:::3;").contains(" COMPLD"));
			Thread.sleep(3000);
		});
		assertFalse(printed, printed.contains("Exception"));
	}

	/** Two ports selected: the Clear stat all button shown is off (the one turned off was another, never shown); one port: on again. */
	@Test
	public void clearStatAllIsOffForSeveralPorts() throws Exception {
		VersionNetworkElement vne = Ver3Run.login(standIns);
		EthernetPortListView ports = Ver3Run.open(vne, "Ethernet port list", EthernetPortListView.class);
		JTable table = Ver3Run.component(ports, JTable.class, t -> true);
		DynamicButton clear = Ver3Run.component(ports, DynamicButton.class,
				b -> b.isShowing() && GlobalResources.getLocalString("EthernetPortListView.Button.ClearStatAll").equals(b.getText()));
		LoginRun.waitFor("two ports listed", () -> Gui.onEdt(table::getRowCount) >= 2, 20);
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 1));
		SwingUtilities.invokeAndWait(() -> { }); // the buttons are updated later on the event thread
		assertFalse(Gui.onEdt(clear::isEnabled));
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(Gui.onEdt(clear::isEnabled));
	}

	/**
	 * The Ethernet ports details dialog (the LAG view's; the stand-in has no LAG, so it is opened for the port list,
	 * as the Controller does for the view's button): a click on the Status header cast the port rows to modems and threw.
	 */
	@Test
	public void portsDetailsTakeASortClick() throws Exception {
		VersionNetworkElement vne = Ver3Run.login(standIns);
		EthernetPortListView ports = Ver3Run.open(vne, "Ethernet port list", EthernetPortListView.class);
		EntityTable details = details(vne, ports);
		SwingUtilities.invokeAndWait(() -> details.setSoringColumn(2));
		assertTrue(Gui.onEdt(details::getRowCount) >= 2);
	}

	/** The Ethernet ports details' Save writes the ports' table to the HTML file (it cast the port rows to modems and showed a disk error). */
	@Test
	public void portsDetailsSaveWritesThePorts() throws Exception {
		VersionNetworkElement vne = Ver3Run.login(standIns);
		EthernetPortListView ports = Ver3Run.open(vne, "Ethernet port list", EthernetPortListView.class);
		EntityTable details = details(vne, ports);
		java.awt.Window dialog = javax.swing.SwingUtilities.getWindowAncestor(details);
		java.io.File file = new java.io.File(java.nio.file.Files.createTempDirectory("ports").toFile(), "ports.html");
		javax.swing.AbstractButton save = Ver3Run.component(dialog, javax.swing.AbstractButton.class,
				b -> GlobalResources.getLocalString("InventoryListDialogContent.Save").equals(b.getText()));
		SwingUtilities.invokeLater(save::doClick);
		javax.swing.JFileChooser[] chooser = new javax.swing.JFileChooser[1];
		LoginRun.waitFor("file chooser", () -> {
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w.isShowing() && w != dialog && (chooser[0] = Ver3Run.component(w, javax.swing.JFileChooser.class, c -> true)) != null)
					return true;
			return false;
		}, 20);
		SwingUtilities.invokeAndWait(() -> { chooser[0].setSelectedFile(file); chooser[0].approveSelection(); });
		LoginRun.waitFor("ports saved", () -> LoginRun.fileText(file.toPath()).contains("ETH-2</TD>")
				|| Ver3Run.shown(GlobalResources.getLocalString("InventoryListDialogContent.ErrorDiskDialog")), 20);
		assertFalse(Ver3Run.shown(GlobalResources.getLocalString("InventoryListDialogContent.ErrorDiskDialog")));
		assertTrue(LoginRun.fileText(file.toPath()).contains("ETH-1"));
	}

	/** Opens the Ethernet ports details dialog for the port list and returns its table once it lists two ports. */
	private static EntityTable details(VersionNetworkElement vne, EthernetPortListView ports) throws Exception {
		JTable source = Ver3Run.component(ports, JTable.class, t -> true);
		SwingUtilities.invokeLater(() -> vne.getIController().doInvokeDialog(
				new String[] { "com.zalvaLix.pcgui.view.dialog.ETHListDetailsDialogContent" }, source));
		EntityTable[] details = new EntityTable[1];
		LoginRun.waitFor("details dialog", () -> {
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w instanceof ControlDialog && w.isShowing() && (details[0] = Ver3Run.component(w, EntityTable.class, t -> true)) != null)
					return true;
			return false;
		}, 20);
		LoginRun.waitFor("ports listed", () -> Gui.onEdt(details[0]::getRowCount) >= 2, 20);
		return details[0];
	}
}
