/*
 * Starts the NE from a temporary data file that includes the usual data and adds one line for
 * REG-MLP. The test then presses Pm init all in the MLP list and checks that the error box shows
 * the NE's refusal. No IndexOutOfBoundsException may be printed along the way. The shows helper
 * searches the box's labels and text components for the refusal text.
 */
package com.belreNex.pcgui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belreNex.pcgui.view.config.MLPListView;
import com.dalmetro.pcgui.LoginRun;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

/** Pm init all on an NE that refuses it shows the refusal (a login of its own: an NE whose data differs). */
public class Ver4PMInitTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	/** The NE does not know INIT-REG-MLP: the refusal is shown (an IndexOutOfBoundsException read the list of errors, empty). */
	@Test
	public void pmInitAllRefusedShowsTheRefusal() throws Exception {
		// The file is removed only when the JVM exits, not at the end of the test.
		File data = File.createTempFile("belreNex", ".txt");
		data.deleteOnExit();
		// the NE's PM init acts on a type it does not know: Invalid Command
		Files.writeString(data.toPath(), "include " + Ver4Run.DATA.getAbsolutePath() + "\nsame REG-MLP NONE\n");
		VersionNetworkElement vne = Ver4Run.login(standIns, data);
		Ver4Run.open(vne.getTopFrame(), GlobalResources.getLocalString("MLPListView.TreeLabelFormat"), MLPListView.class);
		String printed = LoginRun.printedWhile(() -> {
			assertTrue(LoginRun.press(GlobalResources.getLocalString("MLPListView.Button.PMInitAll")));
			LoginRun.waitFor("error box", () -> LoginRun.window(MessageDialog.class) != null, 20);
		});
		assertFalse(printed, printed.contains("IndexOutOfBoundsException"));
		MessageDialog box = LoginRun.window(MessageDialog.class);
		// The box is disposed first; shows then reads its components, not the screen.
		SwingUtilities.invokeAndWait(box::dispose);
		assertTrue(shows(box, "Input, Invalid Command"));
	}

	/** True when a label or text under c holds the text. */
	private static boolean shows(Container c, String text) {
		// Recursive: a label or text component holding the text, or any container below holding
		// one, returns true. String.valueOf turns a null label text into "null".
		for (Component child : c.getComponents())
			if (child instanceof JLabel && String.valueOf(((JLabel) child).getText()).contains(text)
					|| child instanceof JTextComponent && ((JTextComponent) child).getText().contains(text)
					|| child instanceof Container && shows((Container) child, text))
				return true;
		return false;
	}
}
