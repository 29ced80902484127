/*
 * Logs in against an NE process started with the Ver5 data and opens Tools > Collect logs. It
 * answers the file chooser with a file in a fresh temporary folder and then waits out two notices
 * before reading that file. The chooser is found by scanning the showing dialogs and is driven on
 * the event thread with invokeLater. The first OK closes the start notice and the second the end
 * notice, so the file is read only after the second, which gets the longer limit.
 */
package com.talnoTec.pcgui;

import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Ver5 part: Tools > Collect logs asks for a file and downloads every log of the NE into it from the
 * NE's web server (HTTPDownloader, POST /getfile; the stand-in's NeHttp), each under its own heading.
 */
public class Ver5CollectLogsTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void logsOfTheNeAreCollectedIntoOneFile() throws Exception {
		// the NE's management address (RTRV-COMM), where the program reaches its web server, is the stand-in's own
		String ip = LoginRun.standIn(standIns, "-data", Ver5Run.DATA);
		VersionNetworkElement vne = Ver5Run.login(ip);
		File target = new File(Files.createTempDirectory("logs").toFile(), "ne-logs.txt");

		Ver5Run.menu(vne, "Collect logs");
		LoginRun.waitFor("file chooser", () -> chooser() != null, 20);
		JFileChooser chooser = chooser();
		SwingUtilities.invokeLater(() -> {
			chooser.setSelectedFile(target);
			chooser.approveSelection();
		});
		String ok = com.belreNex.pcgui.GlobalResources.getLocalString("MessageDialog.OKButton");
		LoginRun.waitFor("start notice", () -> pressed(ok), 20);
		LoginRun.waitFor("end notice", () -> pressed(ok), 30);

		String logs = new String(Files.readAllBytes(target.toPath()), StandardCharsets.ISO_8859_1);
		for (String log : new String[] { "INFO", "BLACKBOX", "INSTALL" })
			assertTrue(logs, logs.contains("Start of " + log + " Log for "));
		// each log's text as the NE holds it
		assertTrue(logs, logs.contains("INFO system started") && logs.contains("INSTALL software 7.4/3 installed"));
	}

	/**
	 * Returns the first JFileChooser inside a showing JDialog, or null while none is up, so
	 * waitFor can poll it until the chooser appears.
	 */
	private static JFileChooser chooser() {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing()) {
				JFileChooser chooser = Ver5Run.component((JDialog) w, JFileChooser.class, c -> true);
				if (chooser != null)
					return chooser;
			}
		return null;
	}

	/**
	 * Any exception from press counts as not pressed, so waitFor keeps polling instead of failing
	 * the test.
	 */
	private static boolean pressed(String text) {
		try {
			return LoginRun.press(text);
		} catch (Exception e) {
			return false;
		}
	}
}
