/*
 * Exercises the tech log list dialog against the NE process that Ver5Run.login starts and records
 * in standIns, which stop destroys after each test. The first test waits for the SDU-1 INFO,
 * BLACKBOX and INSTALL rows, turns INFO's Enabled off and confirms the change on a separate TL1
 * session and in the list. It then drives the copy dialog through an empty-name refusal and a real
 * download. The second test checks that the FTP host text survives a switch to TFTP.
 */
package com.talnoTec.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

/**
 * Ver5 part: Tools > Tech log list shows the NE's logs (RTRV-ATTR-LOG); Edit config of a log sends
 * SET-ATTR-LOG, the stand-in holds it and the list shows it; Copy over HTTP refuses an empty file name with its
 * message, then saves the log from the NE's web server into the file.
 */
public class Ver5TechLogListTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void logListShowsTheLogsAndAnEditReachesTheNe() throws Exception {
		VersionNetworkElement vne = Ver5Run.login(standIns);
		Ver5Run.menu(vne, "Tech log list");
		LoginRun.waitFor("tech log list", () -> LoginRun.window(TechLogListDialog.class) != null, 20);
		TechLogListDialog dialog = LoginRun.window(TechLogListDialog.class);
		LoginRun.waitFor("the NE's logs", () -> {
			// Ver5Run.rows flattens the table into pipe-separated cells, so the third cell is the
			// enabled state that the edit later turns to false.
			String rows = Ver5Run.rows(dialog);
			return rows.contains("SDU-1|INFO|true|") && rows.contains("SDU-1|BLACKBOX|true|") && rows.contains("SDU-1|INSTALL|true|");
		}, 20);

		SwingUtilities.invokeAndWait(() -> {
			JTable table = dialog.table;
			// Table access runs on the event thread; the loop selects the row whose second column
			// is INFO, so Edit config acts on that log whatever order the NE lists them in.
			for (int r = 0; r < table.getRowCount(); r++)
				if ("INFO".equals(String.valueOf(table.getValueAt(r, 1))))
					table.setRowSelectionInterval(r, r);
		});
		assertTrue(LoginRun.press("Edit config"));
		// Waiting for the checked Enabled box, not just the window, makes sure the dialog has
		// loaded the current setting before the press toggles it off.
		LoginRun.waitFor("log settings", () -> {
			ControlDialog settings = LoginRun.window(ControlDialog.class);
			return settings != null && Ver5Run.component(settings, JCheckBox.class, c -> "Enabled".equals(c.getText()) && c.isSelected()) != null;
		}, 20);
		assertTrue(LoginRun.press("Enabled"));
		assertTrue(LoginRun.press("OK"));

		LoginRun.waitFor("the stand-in holds the change", () -> {
			try {
				// The NE is asked on its own TL1 session with correlation tag 3; an exception
				// while reading counts as not yet, so the poll retries until waitFor gives up.
				return Ver5Run.tl1(vne.getKey(), "RTRV-ATTR-LOG:::3;").contains("SDU-1:INFO:ENABLE=N");
			} catch (Exception e) {
				return false;
			}
		}, 20);
		LoginRun.waitFor("the list shows it", () -> Ver5Run.rows(dialog).contains("SDU-1|INFO|false|"), 20);

		assertTrue(LoginRun.press("Copy"));
		// The copy dialog is ready once it shows an enabled plain text field; the instanceof check
		// excludes JPasswordField, which is itself a JTextField.
		LoginRun.waitFor("copy dialog", () -> LoginRun.window(ControlDialog.class) != null
				&& Ver5Run.component(LoginRun.window(ControlDialog.class), JTextField.class, f -> f.isEnabled() && !(f instanceof JPasswordField)) != null, 20);
		ControlDialog copy = LoginRun.window(ControlDialog.class);
		assertTrue(LoginRun.press("Download"));
		String missing = GlobalResources.getLocalString("CopyLogDialogContent.ErrorMsg.FileMissing");
		LoginRun.waitFor("empty file name refused", () -> LoginRun.window(com.belreNex.pcgui.MessageDialog.class) != null
				&& Ver5Run.component(LoginRun.window(com.belreNex.pcgui.MessageDialog.class), JTextComponent.class, t -> missing.equals(t.getText())) != null, 20);
		String close = com.belreNex.pcgui.GlobalResources.getLocalString("MessageDialog.CloseButton");
		// The close button's label is looked up by the same key the dialog uses, so the press
		// matches the text it shows.
		SwingUtilities.invokeAndWait(() -> assertTrue(LoginRun.press(LoginRun.window(com.belreNex.pcgui.MessageDialog.class), close)));
		LoginRun.waitFor("refusal closed", () -> LoginRun.window(com.belreNex.pcgui.MessageDialog.class) == null, 20);
		assertTrue("the copy dialog stays", copy.isShowing());

		File file = new File(Files.createTempDirectory("log").toFile(), "info.txt");
		SwingUtilities.invokeAndWait(() -> Ver5Run.component(copy, JTextField.class, f -> f.isEnabled() && !(f instanceof JPasswordField))
				.setText(file.getPath()));
		assertTrue(LoginRun.press("Download"));
		LoginRun.waitFor("the log saved", () -> {
			try {
				// Decoding as ISO-8859-1 maps every byte to a character, so any file content
				// reads; the poll succeeds once the file exists and holds the log line.
				return file.exists() && new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).contains("INFO system started");
			} catch (java.io.IOException e) {
				return false;
			}
		}, 20);
	}

	/** Copy over FTP: the host typed stays when the protocol changes to TFTP (the last stored host came back). */
	@Test
	public void copyKeepsTheTypedHostWhenTheProtocolChanges() throws Exception {
		VersionNetworkElement vne = Ver5Run.login(standIns);
		Ver5Run.menu(vne, "Tech log list");
		LoginRun.waitFor("tech log list", () -> LoginRun.window(TechLogListDialog.class) != null, 20);
		TechLogListDialog dialog = LoginRun.window(TechLogListDialog.class);
		LoginRun.waitFor("the NE's logs", () -> Ver5Run.rows(dialog).contains("SDU-1|INFO|"), 20);
		SwingUtilities.invokeAndWait(() -> dialog.table.setRowSelectionInterval(0, 0));
		assertTrue(LoginRun.press("Copy"));
		LoginRun.waitFor("copy dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		ControlDialog copy = LoginRun.window(ControlDialog.class);
		assertTrue(LoginRun.press("FTP"));
		// FTP shows both a host field and an enabled password field; waiting for both confirms the
		// protocol switch took effect before the host is typed.
		LoginRun.waitFor("host field", () -> Ver5Run.component(copy, JTextField.class, f -> f.isShowing() && f.isEnabled() && !(f instanceof JPasswordField)) != null
				&& Ver5Run.component(copy, JPasswordField.class, f -> f.isEnabled()) != null, 20);
		JTextField host = Ver5Run.component(copy, JTextField.class, f -> f.isShowing() && f.isEnabled() && !(f instanceof JPasswordField));
		SwingUtilities.invokeAndWait(() -> host.setText("10.1.2.3"));
		assertTrue(LoginRun.press("TFTP"));
		// TFTP counts as chosen when no enabled password field remains. The host field must still
		// hold the typed address, read on the event thread.
		LoginRun.waitFor("TFTP chosen", () -> Ver5Run.component(copy, JPasswordField.class, f -> f.isEnabled()) == null, 20);
		assertEquals("10.1.2.3", com.dalmetro.pcgui.Gui.onEdt(host::getText));
	}
}
