/*
 * Each test logs in with a 744 NE description file and opens a view from the NE tree. The first
 * two open the PM chart window from the MLP view and wait for the chart's value axis to reach the
 * NE's highest count. The third opens the HSL init dialog while capturing printed output, then
 * confirms it and polls the NE until HSL-1 carries the template.
 */
package com.talnoTec.pcgui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.talnoTec.pcgui.comp.Chart;
import com.talnoTec.pcgui.view.config.MLPView;
import com.talnoTec.pcgui.view.dialog.DMTPMChartDialogContent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Ver5 part: a 74x NE's line draws its PM counts in the PM chart (the chart stub); its HSL init. */
public class Ver5PMChartTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void lineDrawsItsPmCountsInTheChart() throws Exception {
		// The path is resolved against the working directory, so the test must run from a
		// directory two levels below the one holding stubs.
		VersionNetworkElement vne = Ver5Run.login(standIns, new File("../../stubs/nestandin/talnoTec-744.txt").getAbsolutePath());
		Ver5Run.open(vne, "MLP MLP-1-1", MLPView.class);
		// The press is retried on every poll until it succeeds and the chart window is showing. An
		// exception from either call counts as not yet.
		LoginRun.waitFor("chart window", () -> {
			try {
				return LoginRun.press("PM view graph") && LoginRun.window(DMTPMChartDialogContent.class) != null;
			} catch (Exception e) {
				return false;
			}
		}, 20);
		DMTPMChartDialogContent window = LoginRun.window(DMTPMChartDialogContent.class);
		// The filter accepts any Chart, so the first one found in the window is used.
		Chart chart = Ver5Run.component(window, Chart.class, c -> true);
		assertTrue(LoginRun.press("View PM"));
		// RTRV-PM-MLP of MLP-1-1: INM_IAT counts 12 at the near end (US), 7 at the far end (DS), drawn as bars for the
		// inter-arrival time indexes 0..7; the value axis grows from its empty 0..10 to the highest count
		LoginRun.waitFor("chart of the NE's counts", () -> chart.getMaxY() == 12, 30);
	}

	/** Manual date with a quarter-hour time, then View PM: the chart draws the counts as for the current period. */
	@Test
	public void manualDateDrawsThePmCounts() throws Exception {
		VersionNetworkElement vne = Ver5Run.login(standIns, new File("../../stubs/nestandin/talnoTec-744.txt").getAbsolutePath());
		Ver5Run.open(vne, "MLP MLP-1-1", MLPView.class);
		LoginRun.waitFor("chart window", () -> {
			try {
				return LoginRun.press("PM view graph") && LoginRun.window(DMTPMChartDialogContent.class) != null;
			} catch (Exception e) {
				return false;
			}
		}, 20);
		DMTPMChartDialogContent window = LoginRun.window(DMTPMChartDialogContent.class);
		Chart chart = Ver5Run.component(window, Chart.class, c -> true);
		assertTrue(LoginRun.press("Manual date"));
		// The date field is the first formatted field found, and the time field is the first one
		// other than it. Both depend on the window's component order.
		JFormattedTextField date = Ver5Run.component(window, JFormattedTextField.class, f -> true);
		JFormattedTextField time = Ver5Run.component(window, JFormattedTextField.class, f -> f != date);
		// invokeAndWait makes sure both texts are in place before View PM is pressed.
		SwingUtilities.invokeAndWait(() -> {
			date.setText("12/15");
			time.setText("10:15");
		});
		assertTrue(LoginRun.press("View PM"));
		// the stand-in ignores the date and time of RTRV-PM-MLP, so the counts are those of the line
		LoginRun.waitFor("chart of the NE's counts", () -> chart.getMaxY() == 12, 30);
	}

	/** HSL list > Init HSL opens with the NE's DMT template and OK > Yes initializes HSL-1 with it (INIT-HSL-DMT). */
	@Test
	public void hslInitTakesTheNesTemplate() throws Exception {
		VersionNetworkElement vne = Ver5Run.login(standIns, new File("../../stubs/nestandin/talnoTec-744.txt").getAbsolutePath());
		Ver5Run.open(vne, "HSL list", com.talnoTec.pcgui.view.config.HSLListView.class);
		// printedWhile returns what was printed while the block ran. An exception printed rather
		// than thrown while the dialog opened still fails the next assertion.
		String printed = LoginRun.printedWhile(() -> {
			assertTrue(LoginRun.press("Init HSL"));
			LoginRun.waitFor("init dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		});
		assertFalse(printed, printed.contains("Exception"));
		assertTrue(LoginRun.press("OK"));
		// The Yes confirmation appears only after OK, so it is pressed once it is shown.
		LoginRun.pressWhenShown("Yes");
		LoginRun.waitFor("HSL-1 initialized", () -> {
			try {
				return Ver5Run.tl1(vne.getKey(), "RTRV-HSL::HSL-1:1;").contains("DMTTEMPLATEID=DMTTEMPLATE-1");
			} catch (Exception e) {
				return false;
			}
		}, 20);
	}
}
