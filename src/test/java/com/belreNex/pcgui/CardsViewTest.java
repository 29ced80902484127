/*
 * Logs in, selects the tree row labelled Cards, waits for an EQPTListView, then reads the third
 * row of its first table. That row must be MLU-2 and show the expected software version, type and
 * status in some column. The processes started by the login are destroyed after the test.
 */
package com.belreNex.pcgui;

import static org.junit.Assert.assertTrue;

import com.belreNex.pcgui.view.config.EQPTListView;
import com.dalmetro.pcgui.LoginRun;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** The Cards view of the tree opens and lists the NE's cards as the stand-in holds them. */
public class CardsViewTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	/**
	 * Returns the first JTable in depth-first order, shown or not; a matching branch is searched a
	 * second time to return its result.
	 */
	private static JTable table(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTable)
				return (JTable) child;
			if (child instanceof Container && table((Container) child) != null)
				return table((Container) child);
		}
		return null;
	}

	@Test
	public void cardsViewListsTheStandInsCards() throws Exception {
		TopFrame frame = Ver4Run.login(standIns).getTopFrame();
		JTree tree = frame.getTreePanel().getTree();
		// Only rows currently visible in the tree are scanned; if several are labelled Cards, the
		// last one stays selected.
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < tree.getRowCount(); i++)
				if ("Cards".equals(String.valueOf(tree.getPathForRow(i).getLastPathComponent())))
					tree.setSelectionRow(i);
		});
		LoginRun.waitFor("cards view", () -> frame.getConfigScreenPanel().getCurrentConfigView() instanceof EQPTListView, 20);
		JTable cards = table(frame.getConfigScreenPanel().getCurrentConfigView());
		// Row index 2 is the one expected to be MLU-2; the rows are read on the EDT while polling.
		LoginRun.waitFor("card rows", () -> com.dalmetro.pcgui.Gui.onEdt(() -> cards.getRowCount() > 2 && "MLU-2".equals(String.valueOf(cards.getValueAt(2, 0)))), 20);
		List<String> mlu2 = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			for (int c = 0; c < cards.getColumnCount(); c++)
				mlu2.add(String.valueOf(cards.getValueAt(2, c)));
		});
		// Each expected text may be in any column of the row, compared as String.valueOf text.
		assertTrue(mlu2.toString(), mlu2.contains("6.12") && mlu2.contains("MLU-32ER") && mlu2.contains("OK"));
	}
}
