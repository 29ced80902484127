/*
 * Opens Tools > Collect logs, picks a temporary file in the chooser and confirms the two notices,
 * one at the start and one at the end. Meanwhile it polls the file until the NE's logs have been
 * written into it, then checks for text from a second log. The processes started by the login are
 * destroyed after the test.
 */
package com.belreNex.pcgui;

import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Tools > Collect logs fetches every log of the NE from the NE's web port (POST /getfile on port 80 of
 * the NE's management address) into the file the user picks.
 */
public class CollectLogsTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	/**
	 * Returns the first showing JFileChooser in depth-first order; a matching branch is searched a
	 * second time to return it.
	 */
	private static JFileChooser chooser(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JFileChooser && child.isShowing())
				return (JFileChooser) child;
			if (child instanceof Container && chooser((Container) child) != null)
				return chooser((Container) child);
		}
		return null;
	}

	/**
	 * Every window is searched, but only a chooser that is showing counts.
	 */
	private static JFileChooser chooser() {
		for (Window w : Window.getWindows())
			if (chooser(w) != null)
				return chooser(w);
		return null;
	}

	@Test
	public void collectLogsWritesTheNesLogsToTheFile() throws Exception {
		VersionNetworkElement vne = ToolsRun.login(standIns, "");

		Ver4Run.menu(vne.getTopFrame(), GlobalResources.getLocalString("TopFrameMenu.Tools.CollectLogs"));
		LoginRun.waitFor("file chooser", () -> chooser() != null, 20);
		// The temporary file already exists and is empty, so the test waits on its contents, not
		// on its existence.
		File logs = File.createTempFile("logs", ".txt");
		// Choosing and approving happen in one EDT task, so the selection is in place before
		// approval.
		SwingUtilities.invokeLater(() -> {
			chooser().setSelectedFile(logs);
			chooser().approveSelection();
		});
		String ok = GlobalResources.getLocalString("MessageDialog.OKButton");
		// The first OK closes the start notice; the one at the end closes the closing notice.
		LoginRun.waitFor("start notice", () -> ToolsRun.press(ok), 20);
		// A read failure counts as not yet written, so polling goes on until the INSTALL marker
		// appears or 30 runs out.
		LoginRun.waitFor("logs collected", () -> {
			try {
				return Files.readString(logs.toPath()).contains("Start of INSTALL Log");
			} catch (java.io.IOException e) {
				return false;
			}
		}, 30);
		String text = Files.readString(logs.toPath());
		// The INFO log must be in the same file as the INSTALL log.
		assertTrue(text, text.contains("Start of INFO Log for ML1300") && text.contains("INFO system started"));
		LoginRun.waitFor("end notice", () -> ToolsRun.press(ok), 20);
	}
}
