package com.talnoTec.pcgui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.pcgui.LoginRun;
import com.talnoTec.metalight.CfmMEP;
import com.talnoTec.metalight.CfmMEPSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.model.config.CFMMepModel;
import com.talnoTec.pcgui.view.config.EQPTListView;
import com.talnoTec.pcgui.view.config.SystemView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Ver5 part: the config views of this part's tree show the NE's data as the stand-in holds it. */
public class Ver5ConfigViewTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void systemAndEquipmentViewsShowTheNesData() throws Exception {
		VersionNetworkElement vne = Ver5Run.login(standIns);

		SystemView system = Ver5Run.open(vne, "System", SystemView.class);
		// SYS of the stand-in: TOTALRATE=64x80; RTRV-NETYPE: model ML1300
		LoginRun.waitFor("total rate", () -> Ver5Run.component(system, JLabel.class, l -> "64x80".equals(l.getText())) != null, 20);
		assertNotNull(Ver5Run.component(system, JLabel.class, l -> l.getText() != null && l.getText().contains("ML1300")));

		EQPTListView eqpt = Ver5Run.open(vne, "Equipment with cards", EQPTListView.class);
		LoginRun.waitFor("cards", () -> Ver5Run.rows(eqpt).contains("MLU-2|"), 20);
		String rows = Ver5Run.rows(eqpt);
		// RTRV-EQPT: the cards the stand-in holds are enabled with their type and state; the others are not
		assertTrue(rows, rows.startsWith("SDU-1|true|false|ACTIVE|SDU|"));
		assertTrue(rows, rows.contains("MLU-1|true|false|[ACTIVE]|MLU-32EF|"));
		assertTrue(rows, rows.contains("FCM|false|"));
	}

	/**
	 * The MEP set, refreshed, holds a new object for a MEP whose model is open: the model moves to it, and a later
	 * change event of the MEP's old object no longer reaches the model.
	 */
	@Test
	public void cfmMepModelLeavesTheMepItReplaced() throws Exception {
		VersionNetworkElement vne = Ver5Run.login(standIns);
		MetaLightNE ne = (MetaLightNE) vne.getMetaLightNE();
		CfmMEPSet set = ne.getCFMMEPSet();
		CfmMEP old = new CfmMEP(ne, CFMAid.MEPs(1, 1, 1, 1), false);
		set.getEntityMap().put(old.getAid(), old);
		CFMMepModel model = new CFMMepModel(old, ne, vne);
		CfmMEP fresh = new CfmMEP(ne, CFMAid.MEPs(1, 1, 1, 1), false);
		set.getEntityMap().put(fresh.getAid(), fresh);
		set.entityChanged = true;
		set.manageEvents();
		SwingUtilities.invokeAndWait(() -> {
		});
		old.entityChanged = true;
		old.manageEvents();
		SwingUtilities.invokeAndWait(() -> {
		});
		assertSame(fresh, model.getCFMMep());
	}
}
