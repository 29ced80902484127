/*
 * Opens line MLP-1-1 on an NE started from the 744 data file and checks two things: its PM view
 * table lists the line's counts, and the PM chart's value axis grows to the highest count.
 * BWMonitorChartTest.find locates dialogs and the components inside them. Table cells are read on
 * the event thread into a shared array, which the poll then inspects.
 */
package com.belreNex.pcgui;

import static org.junit.Assert.assertTrue;

import com.belreNex.pcgui.comp.Chart;
import com.belreNex.pcgui.view.config.MLPView;
import com.belreNex.pcgui.view.dialog.DMTPMChartDialogContent;
import com.belreNex.pcgui.view.dialog.PMViewDialogContent;
import com.dalmetro.pcgui.LoginRun;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** A 74x NE's line lists its PM counts in the PM view and draws them in the PM chart (the chart stub). */
public class Ver4PMChartTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void linePmCountsListedAndDrawnInTheChart() throws Exception {
		VersionNetworkElement vne = Ver4Run.login(standIns, new File("../../stubs/nestandin/belreNex-744.txt"));
		Ver4Run.open(vne.getTopFrame(), "MLP-1-1", MLPView.class);
		// RTRV-PM-MLP of MLP-1-1: INM_IAT0 counts 12 at the near end, 7 at the far end
		assertTrue(LoginRun.press(GlobalResources.getLocalString("MLPView.Button.PMView")));
		// The filter dialog may not be open yet, so pressing its OK is retried; an exception
		// counts as not yet.
		LoginRun.waitFor("PM filter", () -> {
			try {
				return LoginRun.press(GlobalResources.getLocalString("PMViewFilterDialog.OK"));
			} catch (Exception e) {
				return false;
			}
		}, 20);
		LoginRun.waitFor("PM view", () -> BWMonitorChartTest.find(PMViewDialogContent.class) != null, 20);
		JTable table = BWMonitorChartTest.find(BWMonitorChartTest.find(PMViewDialogContent.class), JTable.class);
		// Holds cells of the first row; they are written on the event thread and read by the poll
		// after invokeAndWait returns.
		String[] first = new String[3];
		LoginRun.waitFor("the line's counts", () -> {
			try {
				SwingUtilities.invokeAndWait(() -> {
					for (int c = 0; c < 3; c++)
						first[c] = table.getRowCount() > 0 ? String.valueOf(table.getValueAt(0, new int[] { 1, 3, 0 }[c])) : null;
				});
			} catch (Exception e) {
				return false;
			}
			// Either row order passes: the first row may be the near end with 12 or the far end
			// with 7.
			return "12".equals(first[0]) && "NEND".equals(first[1]) || "7".equals(first[0]) && "FEND".equals(first[1]);
		}, 20);
		assertTrue(LoginRun.press(GlobalResources.getLocalString("PMViewDialogContent.Close")));

		assertTrue(LoginRun.press(GlobalResources.getLocalString("MLPView.Button.PMViewGraph")));
		LoginRun.waitFor("chart window", () -> LoginRun.window(DMTPMChartDialogContent.class) != null, 20);
		// The chart is found before View PM is pressed, so the poll below reads the same chart as
		// it fills.
		Chart chart = BWMonitorChartTest.find(LoginRun.window(DMTPMChartDialogContent.class), Chart.class);
		assertTrue(LoginRun.press(GlobalResources.getLocalString("DMTPMChartDialogContent.Button.ViewPM")));
		// the same counts drawn as bars for the inter-arrival time indexes 0..7 (the stand-in ignores the PM filters, so
		// each index gets them); the value axis grows from its empty 0..10 to the highest count
		LoginRun.waitFor("chart of the NE's counts", () -> chart.getMaxY() == 12, 30);
	}
}
