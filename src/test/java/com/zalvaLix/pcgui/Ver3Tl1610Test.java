package com.zalvaLix.pcgui;

import static org.junit.Assert.assertEquals;

import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.NetworkElement;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.view.config.L2PriorityMarkingView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

/**
 * A Ver3 NE at TL1 6.10 (the version -simulate takes by default): the login reaches this part's NE view (it stopped
 * with a ClassCastException when the L2 priority marking read the HSL AID as the common CAid), and the L2 priority
 * marking view shows the NE's per-HSL values.
 */
public class Ver3Tl1610Test {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void loginAtTl1610ShowsL2PriorityMarking() throws Exception {
		String ip = LoginRun.standIn(standIns, "-data", new File("../../stubs/nestandin/zalvaLix-610.txt").getAbsolutePath());
		LoginRun.login(LoginRun.start(), ip, "admin", "admin");
		NetworkElement ne = LoginRun.select(ip);
		LoginRun.waitFor("logged in", () -> ne.getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN, 90);
		VersionNetworkElement vne = (VersionNetworkElement) ne.getVerNetworkElement();
		LoginRun.waitFor("NE view shown", () -> vne.getPairTreePanel() != null && vne.getPairTreePanel().isShowing(), 30);

		L2PriorityMarkingView view = Ver3Run.open(vne, "L2 priority marking", L2PriorityMarkingView.class);
		JTable table = Ver3Run.component(view, EntityTable.class, t -> t.isShowing() && t.getColumnCount() == 9);
		// the stand-in's HSL-1 maps priority n to 7 - n
		LoginRun.waitFor("HSL-1 row", () -> table.getRowCount() > 0, 20);
		assertEquals("HSL-1", String.valueOf(table.getValueAt(0, 0)));
		for (int n = 0; n < 8; n++)
			assertEquals("priority " + n, String.valueOf(7 - n), String.valueOf(table.getValueAt(0, n + 1)));
	}
}
