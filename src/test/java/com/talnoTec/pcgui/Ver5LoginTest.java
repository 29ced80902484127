/*
 * Logs in to the NE, then polls the pair model until the NE tree has children before checking the
 * root's name, the status text and the alarm count. Each poll is bounded at 30 seconds, so the
 * test waits for the view to fill after login instead of asserting at once.
 */
package com.talnoTec.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.talnoTec.pcgui.model.PairModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Ver5 part: logged in to a TL1 7.4 NE, this part's NE view opens in the main window
 * with its tree, status bar and alarm status filled from the NE.
 */
public class Ver5LoginTest {

	/**
	 * Every process held here is destroyed after each test, so none outlives it.
	 */
	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void loginOpensThisPartsNeView() throws Exception {
		VersionNetworkElement vne = Ver5Run.login(standIns);
		PairModel pair = (PairModel) vne.getPairModel();
		// The root's name is asserted only after the tree has a child, so it is read once the NE's
		// answer has filled the tree.
		LoginRun.waitFor("NE tree", () -> pair.getTreeModel().getChildCount(pair.getTreeModel().getRoot()) > 0, 30);
		// the tree's root is the NE, named after the TID the NE answered with
		assertEquals("Connected-NE1", pair.getTreeModel().getRoot().toString());
		assertTrue(LoginRun.status(), LoginRun.status().endsWith(": Connected"));
		// the stand-in holds one alarm (LOS on ETH-3)
		LoginRun.waitFor("alarm status", () -> pair.getAlarmStatusModel().getAlarmsCount() == 1, 30);
	}
}
