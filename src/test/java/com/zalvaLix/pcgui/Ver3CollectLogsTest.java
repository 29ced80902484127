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

import org.junit.After;
import org.junit.Test;

/**
 * Job 6 of the Ver3 part: Tools > Collect logs saves every log of the NE, read from the NE's HTTP
 * log service, into the file the user picks.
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
		File target = new File(Files.createTempDirectory("logs").toFile(), "ne-logs.txt");
		Ver3ToolsRun.menu("Collect logs");
		LoginRun.waitFor("file chooser", () -> chooser() != null, 30);
		SwingUtilities.invokeAndWait(() -> {
			chooser().setSelectedFile(target);
			chooser().approveSelection();
		});
		Ver3ToolsRun.pressWhenShown("OK"); // the start notice
		// the stand-in's INFO and INSTALL logs, each after its header
		LoginRun.waitFor("logs saved", () -> {
			try {
				String text = new String(Files.readAllBytes(target.toPath()));
				return text.contains("Start of INFO Log for ML1300") && text.contains("INFO user admin logged in")
						&& text.contains("INSTALL software 5.5/1 installed");
			} catch (java.io.IOException e) {
				return false;
			}
		}, 30);
	}

	private static JFileChooser chooser() {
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
			if (child instanceof Container && find((Container) child) != null)
				return find((Container) child);
		}
		return null;
	}
}
