/*
 * Logs in, opens the MLP view, clicks its PM view button, accepts the filter dialog's defaults,
 * and waits for the PM view dialog content to show rows. The register row read from the NE is then
 * checked cell by cell in the rows text.
 */
package com.talnoTec.pcgui;

import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.talnoTec.pcgui.view.config.MLPView;
import com.talnoTec.pcgui.view.dialog.PMViewDialogContent;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Ver5 part: the PM view of a line shows the NE's PM registers. */
public class Ver5PMTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void pmViewOfALineShowsTheNesRegisters() throws Exception {
		VersionNetworkElement vne = Ver5Run.login(standIns);
		MLPView mlp = Ver5Run.open(vne, "MLP MLP-1-1", MLPView.class);
		AbstractButton pmView = Ver5Run.component(mlp, AbstractButton.class, b -> "PM view".equals(b.getText()));
		// invokeLater keeps this thread free to answer the filter dialog that the click opens.
		SwingUtilities.invokeLater(pmView::doClick);
		// the filter dialog comes first: its defaults (all types, locations, periods, dates) are taken with OK
		LoginRun.waitFor("filter dialog", () -> {
			try {
				return LoginRun.press("OK");
			} catch (Exception e) {
				// Unlike the other waits, a failing press is rethrown wrapped instead of being
				// treated as not yet.
				throw new IllegalStateException(e);
			}
		}, 20);
		// A one-element array lets the lambda store the view it finds. Once it is set, later polls
		// stop searching windows.
		PMViewDialogContent[] view = new PMViewDialogContent[1];
		LoginRun.waitFor("PM view", () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && view[0] == null)
					view[0] = Ver5Run.component(w, PMViewDialogContent.class, c -> true);
			// A '|' in the rows text means at least one row with cells has been drawn.
			return view[0] != null && Ver5Run.rows(view[0]).contains("|");
		}, 20);
		// RTRV-PM-MLP of the stand-in: ESL = 7, complete, near end, received, 15-minute register
		String rows = Ver5Run.rows(view[0]);
		assertTrue(rows, rows.contains("|7|COMPL|NEND|RCV|15-MIN|"));
	}
}
