/*
 * Logs in, opens the System view and waits for its total rate label before checking the model
 * label. It then opens Equipment with cards and reads its rows, which Ver5Run.rows gives as
 * '|'-joined cells, one line per card. The rows are read only after MLU-2 is listed, and all three
 * checks are made on that one snapshot.
 */
package com.talnoTec.pcgui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.talnoTec.pcgui.view.config.EQPTListView;
import com.talnoTec.pcgui.view.config.SystemView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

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
		// Polls until MLU-2 shows, then takes the rows once so that the three checks below see the
		// same text.
		LoginRun.waitFor("cards", () -> Ver5Run.rows(eqpt).contains("MLU-2|"), 20);
		String rows = Ver5Run.rows(eqpt);
		// RTRV-EQPT: the cards the stand-in holds are enabled with their type and state; the others are not
		assertTrue(rows, rows.startsWith("SDU-1|true|false|ACTIVE|SDU|"));
		assertTrue(rows, rows.contains("MLU-1|true|false|[ACTIVE]|MLU-32EF|"));
		// Only the prefix 'FCM|false|' is checked: the card shows as not enabled, whatever its
		// later cells hold.
		assertTrue(rows, rows.contains("FCM|false|"));
	}
}
