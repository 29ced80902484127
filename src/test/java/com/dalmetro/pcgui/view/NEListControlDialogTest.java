/*
 * Each test writes an NeList.txt of two NEs into a fresh user home, starts the program, cancels
 * the login dialog and opens NE list control. One test checks the listed rows and the other checks
 * the filter typed into the search field. The table is read through Gui.onEdt, so the reads happen
 * on the event thread.
 */
package com.dalmetro.pcgui.view;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

import com.dalmetro.pcgui.Gui;
import com.dalmetro.pcgui.LoginDialog;
import com.dalmetro.pcgui.comp.DialogComboBox;
import com.dalmetro.pcgui.comp.DialogTextField;
import com.dalmetro.pcgui.comp.ObjectTable;

/** Connect > NE list control opens and lists the kept NEs, in address order. */
public class NEListControlDialogTest {

	@Test
	public void listsTheKeptNes() throws Exception {
		File user = Gui.home();
		user.mkdirs();
		// One line per NE, as address,TID with CRLF line ends; the second NE has no TID.
		Files.writeString(new File(user, "NeList.txt").toPath(), "10.0.0.20,NE_B\r\n10.0.0.3,\r\n");
		Gui.start();
		Gui.window(LoginDialog.class);
		Gui.click("Cancel");

		Gui.menu("Connect", "NE list control");
		NEListControlDialog dialog = Gui.window(NEListControlDialog.class);
		JTable table = Gui.waitFor("table", () -> Gui.component(dialog, ObjectTable.class));
		assertEquals("2 | 10.0.0.3 Unknown | 10.0.0.20 NE_B", Gui.onEdt(() -> table.getRowCount() + " | "
				+ table.getValueAt(0, 0) + " " + cell(table, 0) + " | " + table.getValueAt(1, 0) + " " + cell(table, 1)));
	}

	@Test
	public void filtersByTheChosenColumnAsTyped() throws Exception {
		File user = Gui.home();
		user.mkdirs();
		Files.writeString(new File(user, "NeList.txt").toPath(), "10.0.0.20,NE_B\r\n10.0.0.3,\r\n");
		Gui.start();
		Gui.window(LoginDialog.class);
		Gui.click("Cancel");

		Gui.menu("Connect", "NE list control");
		NEListControlDialog dialog = Gui.window(NEListControlDialog.class);
		JTable table = Gui.waitFor("table", () -> Gui.component(dialog, ObjectTable.class));
		// TID chosen, "b" typed: only NE_B is left, the NE without a TID is not
		assertEquals("1 | 10.0.0.20", Gui.onEdt(() -> {
			Gui.component(dialog, DialogComboBox.class).setSelectedIndex(1);
			DialogTextField search = Gui.component(dialog, DialogTextField.class);
			search.dispatchEvent(new KeyEvent(search, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_B, 'b'));
			return table.getRowCount() + " | " + table.getValueAt(0, 0);
		}));
	}

	/**
	 * Returns the text that column 1 shows, taken from the renderer as it is prepared for that
	 * cell, which must be a JLabel.
	 */
	private static String cell(JTable table, int row) {
		return ((JLabel) table.prepareRenderer(table.getCellRenderer(row, 1), row, 1)).getText();
	}
}
