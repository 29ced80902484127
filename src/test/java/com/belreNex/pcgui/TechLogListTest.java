package com.belreNex.pcgui;

import static org.junit.Assert.assertEquals;

import com.dalmetro.pcgui.LoginRun;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Job 6: Tools > Tech log list lists the NE's logs as the stand-in holds them (RTRV-ATTR-LOG). */
public class TechLogListTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void techLogListShowsTheNesLogs() throws Exception {
		TopFrame frame = Ver4Run.login(standIns).getTopFrame();
		Ver4Run.menu(frame, GlobalResources.getLocalString("TopFrameMenu.Tools.TechLogList"));
		LoginRun.waitFor("tech log list", () -> LoginRun.window(TechLogListDialog.class) != null, 20);
		TechLogListDialog dialog = LoginRun.window(TechLogListDialog.class);
		LoginRun.waitFor("log row", () -> dialog.table.getRowCount() == 1, 20);
		List<String> row = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			for (int c = 0; c < 3; c++)
				row.add(String.valueOf(dialog.table.getValueAt(0, c)));
		});
		assertEquals("[SDU-1, INFO, true]", row.toString());
		SwingUtilities.invokeAndWait(dialog::dispose);
	}
}
