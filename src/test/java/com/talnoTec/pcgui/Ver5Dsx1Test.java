package com.talnoTec.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.Gui;
import com.dalmetro.pcgui.LoginRun;
import com.talnoTec.pcgui.view.config.DSX1View;
import com.talnoTec.pcgui.view.config.DSx1PortListView;
import com.talnoTec.pcgui.view.dialog.DSx1DialogContent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Ver5 ML658 (stand-in data talnoTec-658.txt), framed T1: its DSX1-1-1 carries channels 11 to 24, DSX1-1-2 all of
 * them. A range was shown as all channels when it merely held the digits 1 and 24.
 */
public class Ver5Dsx1Test {

	private static final List<Process> standIns = new ArrayList<>();
	private static VersionNetworkElement vne;

	@BeforeClass
	public static void login() throws Exception {
		vne = Ver5Run.login(standIns, new File(new File(Ver5Run.DATA).getParentFile(), "talnoTec-658.txt").getPath());
	}

	@AfterClass
	public static void stop() {
		standIns.forEach(Process::destroy);
	}

	/** DSX 1 DSX1-1-1 shows its channels 11-24. */
	@Test
	public void dsx1ViewShowsAPartialRange() throws Exception {
		DSX1View view = Ver5Run.open(vne, "DSX 1 DSX1-1-1", DSX1View.class);
		JLabel channels = (JLabel) LoginRun.field(view, "v_Channels");
		LoginRun.waitFor("the port's channels", () -> !channels.getText().isEmpty(), 20);
		assertEquals("11-24", channels.getText());
	}

	/** DSX 1 DSX1-1-1 > Config opens on the range 11 to 24, not on All channels, so OK keeps the port's channels. */
	@Test
	public void dsx1ConfigOpensOnAPartialRange() throws Exception {
		DSX1View view = Ver5Run.open(vne, "DSX 1 DSX1-1-1", DSX1View.class);
		LoginRun.waitFor("the port's channels", () -> !((JLabel) LoginRun.field(view, "v_Channels")).getText().isEmpty(), 20);
		assertTrue(LoginRun.press("Config"));
		LoginRun.waitFor("config dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		ControlDialog dialog = LoginRun.window(ControlDialog.class);
		try {
			DSx1DialogContent content = Ver5Run.component(dialog, DSx1DialogContent.class, c -> true);
			assertTrue(((AbstractButton) LoginRun.field(content, "radioButtonRangeChannel")).isSelected());
			assertEquals("11", Gui.text((javax.swing.text.JTextComponent) LoginRun.field(content, "textFieldStartChannel")));
		} finally {
			SwingUtilities.invokeAndWait(dialog::dispose);
		}
	}

	/** The DSX1 port list shows DSX1-1-1's channels as 11-24 and DSX1-1-2's as All. */
	@Test
	public void dsx1PortListShowsAPartialRange() throws Exception {
		DSx1PortListView view = Ver5Run.open(vne, "D sx 1 port list", DSx1PortListView.class);
		LoginRun.waitFor("the ports' channels", () -> Ver5Run.rows(view).contains("|11-24|"), 20);
		JTable table = Ver5Run.component(view, JTable.class, t -> true);
		String[] shown = new String[2];
		SwingUtilities.invokeAndWait(() -> {
			int col = 0;
			while (!"11-24".equals(String.valueOf(table.getValueAt(0, col))))
				col++;
			for (int row = 0; row < 2; row++)
				shown[row] = ((JLabel) table.prepareRenderer(table.getCellRenderer(row, col), row, col)).getText();
		});
		assertEquals("11-24", shown[0]);
		assertEquals("All", shown[1]);
	}
}
