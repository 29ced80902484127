/*
 * Opens the System view, waits for total rate 64x80, then opens Config and switches the total-rate
 * combo to 56x89 before pressing OK. It answers the restart question and polls the NE over TL1
 * until RTRV-SYS reports the new rate. Only then does it wait for the view's label to show 56x89,
 * so the test covers both the edit on the NE and the view's refresh.
 */
package com.talnoTec.pcgui;

import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.talnoTec.pcgui.view.config.SystemView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Ver5 part: a dialog's edit reaches the NE and the view's refresh shows it. */
public class Ver5DialogTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void systemConfigEditReachesTheNeAndTheViewShowsIt() throws Exception {
		VersionNetworkElement vne = Ver5Run.login(standIns);
		SystemView system = Ver5Run.open(vne, "System", SystemView.class);
		LoginRun.waitFor("total rate", () -> Ver5Run.component(system, JLabel.class, l -> "64x80".equals(l.getText())) != null, 20);

		assertTrue(LoginRun.press("Config"));
		LoginRun.waitFor("config dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		ControlDialog dialog = LoginRun.window(ControlDialog.class);
		// The combo is told apart from the dialog's other combos by its current selection, 64x80.
		JComboBox<?> totalRate = Ver5Run.component(dialog, JComboBox.class, c -> "64x80".equals(String.valueOf(c.getSelectedItem())));
		// The whole scan runs on the event thread; if 56x89 is not offered, nothing is selected
		// and the later wait on the NE runs out.
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < totalRate.getItemCount(); i++)
				if ("56x89".equals(String.valueOf(totalRate.getItemAt(i))))
					totalRate.setSelectedIndex(i);
		});
		assertTrue(LoginRun.press("OK"));
		// a new total rate restarts the NE: the dialog asks first
		LoginRun.waitFor("restart question", () -> {
			try {
				// Either button text is tried, and an exception counts as not pressed, so the poll
				// goes on until the question shows.
				return LoginRun.press("Yes button") || LoginRun.press("Yes");
			} catch (Exception e) {
				return false;
			}
		}, 20);

		LoginRun.waitFor("NE holds the edit", () -> {
			try {
				return Ver5Run.tl1(vne.getKey(), "RTRV-SYS:::3;").contains("TOTALRATE=56x89");
			} catch (Exception e) {
				return false;
			}
		}, 20);
		LoginRun.waitFor("view refreshed", () -> Ver5Run.component(system, JLabel.class, l -> "56x89".equals(l.getText())) != null, 20);
	}
}
