/*
 * Each test logs in through Ver3Run, opens a view by its tree label and checks it. The HSL, port
 * and Bridge views are refreshed on the event thread, and the Bridge value 300 must show. ETH-2 is
 * suspended and resumed, with its state read back by a separate TL1 request. Pm init all must
 * leave two INIT-REG-MLP entries in the program's TL1 log, and the log list's Copy button must
 * follow the table selection on refresh.
 */
package com.zalvaLix.pcgui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LogPane;
import com.dalmetro.pcgui.LogWindow;
import com.dalmetro.pcgui.LoginRun;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.BridgeView;
import com.zalvaLix.pcgui.view.config.COHSLView;
import com.zalvaLix.pcgui.view.config.EthernetPortView;
import com.zalvaLix.pcgui.view.config.LogListView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import com.dalmetro.pcgui.Gui;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;

import org.junit.After;
import org.junit.Test;

/**
 * Ver3 part, views the first tests did not open: the HSL, Ethernet port and Bridge views fill
 * themselves from the stand-in's data to the end (each stopped half way before, on a missing text or a value
 * in another form than this part reads).
 */
public class Ver3ViewsTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void hslPortAndBridgeViewsAreFilled() throws Exception {
		VersionNetworkElement vne = Ver3Run.login(standIns);
		refresh(Ver3Run.open(vne, "CO HSL HSL-1", COHSLView.class));
		refresh(Ver3Run.open(vne, "Ethernet port ETH-1", EthernetPortView.class));
		refresh(Ver3Run.open(vne, "Bridge", BridgeView.class));
		LoginRun.waitFor("ageing time", () -> Ver3Run.shown("300"), 10);
	}

	/** ETH-2 > Suspend > Yes takes the port out of service (RMV-ETH was IICM) and the button offers Resume, which puts it back. */
	@Test
	public void suspendThenResumeAPort() throws Exception {
		VersionNetworkElement vne = Ver3Run.login(standIns);
		Ver3Run.open(vne, "Ethernet port ETH-2", EthernetPortView.class);
		String suspend = GlobalResources.getLocalString("RemoveRestoreDialogContent.Suspend");
		Ver3Run.press(suspend);
		Ver3Run.press(com.dalmetro.pcgui.GlobalResources.getLocalString("MessageDialog.YesButton"));
		// state returns the quoted response line, so the check is on its end: the state field, a
		// comma and the closing quote.
		LoginRun.waitFor("ETH-2 out of service", () -> state(vne).endsWith(":OOS-MT,\""), 20);
		Ver3Run.press(GlobalResources.getLocalString("RemoveRestoreDialogContent.Resume"));
		LoginRun.waitFor("ETH-2 in service", () -> state(vne).endsWith(":IS,\""), 20);
		Ver3Run.press(suspend);
	}

	/** MLP list > Pm init all: the NE initializes the lines' PM registers (INIT-REG-MLP was refused: a TL1MultiErrorsException). */
	@Test
	public void pmInitAllOfTheLines() throws Exception {
		VersionNetworkElement vne = Ver3Run.login(standIns);
		Ver3Run.open(vne, GlobalResources.getLocalString("MLPListView.TreeLabelFormat"), com.zalvaLix.pcgui.view.config.MLPListView.class);
		// The text returned by printedWhile is checked below for the word Exception.
		String printed = LoginRun.printedWhile(() -> {
			Ver3Run.press(GlobalResources.getLocalString("MLPListView.Button.PMInitAll"));
			// the 15-minute registers, then the day's (the commands: the NE's REPT DBCHG of each names its TID)
			LoginRun.waitFor("registers initialized", () -> log().split("INIT-REG-MLP::", -1).length == 3, 20);
			// The pause gives answers that arrive after the second command time to reach the log
			// before it is read below.
			Thread.sleep(2000);
		});
		String answer = log().substring(log().lastIndexOf("INIT-REG-MLP::"));
		// Passes when the last entry has COMPLD after its first character and either has no DENY
		// or has COMPLD first. For example, "... COMPLD ... DENY" passes and "... DENY ... COMPLD"
		// fails.
		assertTrue(answer, answer.indexOf(" COMPLD") > 0 && (answer.indexOf(" DENY") < 0 || answer.indexOf(" COMPLD") < answer.indexOf(" DENY")));
		assertFalse(printed, printed.contains("Exception"));
	}

	/** Log list: a refresh leaves Copy off while no log is selected and on for a selected log (it was turned on with none selected). */
	@Test
	public void logCopyFollowsTheSelectionOnRefresh() throws Exception {
		VersionNetworkElement vne = Ver3Run.login(standIns);
		LogListView view = Ver3Run.open(vne, GlobalResources.getLocalString("LogListView.TreeLabelFormat"), LogListView.class);
		EntityTable table = Ver3Run.component(view, EntityTable.class, t -> true);
		DynamicButton copy = Ver3Run.component(view, DynamicButton.class, b -> GlobalResources.getLocalString("LogListView.Copy").equals(b.getText()));
		LoginRun.waitFor("logs listed", () -> Gui.onEdt(table::getRowCount) > 0, 20);
		// The selection change and the refresh run together on the event thread, so the refresh
		// sees the new selection before Copy is read.
		SwingUtilities.invokeAndWait(() -> { table.clearSelection(); view.refreshFromModel(); });
		assertFalse(Gui.onEdt(copy::isEnabled));
		SwingUtilities.invokeAndWait(() -> { table.setRowSelectionInterval(0, 0); view.refreshFromModel(); });
		assertTrue(Gui.onEdt(copy::isEnabled));
	}

	/** The text of the program's TL1 log. */
	private static String log() {
		StringBuilder text = new StringBuilder();
		// append never returns null, so the predicate is false for every pane, and each LogPane
		// visited adds its text; the predicate is used only for that side effect.
		Ver3Run.component(LogWindow.getInstance(), LogPane.class, p -> text.append(p.getText()) == null);
		return text.toString();
	}

	/** The line of ETH-2 that the NE answers to RTRV-ETH. */
	private static String state(VersionNetworkElement vne) {
		try {
			String answer = Ver3Run.tl1(vne.getKey(), "RTRV-ETH::ETH-2:3;");
			// Keeps the text from the first to the last double quote, quotes included. With no
			// quote, substring throws, and the empty string returned makes the waits above keep
			// polling.
			return answer.substring(answer.indexOf('"'), answer.lastIndexOf('"') + 1);
		} catch (Exception e) {
			return "";
		}
	}

	/** Refreshes the view from its model as the program does on a change; an exception fails the test. */
	private static void refresh(ConfigView view) throws Exception {
		// invokeAndWait rethrows an exception from refreshFromModel wrapped in an
		// InvocationTargetException, which propagates out of the test and fails it.
		SwingUtilities.invokeAndWait(view::refreshFromModel);
	}
}
