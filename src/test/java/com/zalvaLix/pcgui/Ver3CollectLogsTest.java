/*
 * Logs in with Ver3ToolsRun, starts Collect logs and fills the file chooser it shows. It picks the
 * text files filter by its localized description, selects ne-logs in a fresh temp directory and
 * approves. After the start notice is closed, ne-logs.txt is polled until it holds the header and
 * lines of both logs.
 */
package com.zalvaLix.pcgui;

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
import javax.swing.filechooser.FileFilter;

import org.junit.After;
import org.junit.Test;

/**
 * Ver3 part: Tools > Collect logs saves every log of the NE, read from the NE's HTTP
 * log service, into the file the user picks (".txt" added with the text files filter).
 */
public class Ver3CollectLogsTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void logsOfTheNeSavedToTheFile() throws Exception {
		Ver3ToolsRun.login(standIns);
		File dir = Files.createTempDirectory("logs").toFile();
		Ver3ToolsRun.menu("Collect logs");
		LoginRun.waitFor("file chooser", () -> chooser() != null, 30);
		// with the text files filter, a name without ".txt" gets it
		String txt = GlobalResources.getLocalString("CollectLogsDialog.OpenDialog.txtFileFilter");
		SwingUtilities.invokeAndWait(() -> {
			for (FileFilter f : chooser().getChoosableFileFilters())
				if (f.getDescription().equals(txt))
					chooser().setFileFilter(f);
			chooser().setSelectedFile(new File(dir, "ne-logs"));
			chooser().approveSelection();
		});
		File target = new File(dir, "ne-logs.txt");
		Ver3ToolsRun.pressWhenShown("OK"); // the start notice
		// the stand-in's INFO and INSTALL logs, each after its header
		LoginRun.waitFor("logs saved", () -> {
			try {
				// Reading before the file exists throws, which counts as not yet saved, so the
				// poll retries.
				String text = new String(Files.readAllBytes(target.toPath()));
				return text.contains("Start of INFO Log for ML1300") && text.contains("INFO user admin logged in")
						&& text.contains("INSTALL software 5.5/1 installed");
			} catch (java.io.IOException e) {
				return false;
			}
		}, 30);
	}

	private static JFileChooser chooser() {
		// Every showing window is searched, since the chooser may sit in a dialog of its own
		// rather than the main window.
		for (Window w : Window.getWindows())
			if (w.isShowing()) {
				JFileChooser c = find(w);
				if (c != null)
					return c;
			}
		return null;
	}

	private static JFileChooser find(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JFileChooser)
				return (JFileChooser) child;
			// On a hit a child container is searched twice, once to test it and once to return the
			// chooser it holds.
			if (child instanceof Container && find((Container) child) != null)
				return find((Container) child);
		}
		return null;
	}
}
