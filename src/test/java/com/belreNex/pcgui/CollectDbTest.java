/*
 * Sends the Collect DB command straight to the top frame's controller, as an event whose command
 * string is do:collectdb. It then polls the working folder for the XML file named after the NE's
 * key, confirms the notice dialog and checks the file's root element and two values from the
 * login. Found files and the started processes are removed after the test.
 */
package com.belreNex.pcgui;

import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.comp.MavActionEvent;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Collect DB (this part's Controller takes the common Tools menu's command "do:collectdb"; this part's own
 * menu bar has no such item) saves the NE's data as the program holds it into IP<address>@<date>.xml in the working
 * folder and says where.
 */
public class CollectDbTest {

	private final List<Process> standIns = new ArrayList<>();
	/**
	 * Files matched by the polling, deleted after the test so none are left in the working folder.
	 */
	private final List<File> saved = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
		saved.forEach(File::delete);
	}

	@Test
	public void neDataIsSavedAsXml() throws Exception {
		VersionNetworkElement vne = ToolsRun.login(standIns, "");
		// The menu item only serves as the event's source; the command string selects the action.
		JMenuItem item = new JMenuItem("Collect DB");
		SwingUtilities.invokeLater(() -> vne.getTopFrame().getController()
				.actionPerformed(new MavActionEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "do:collectdb"), item)));
		// the NE's management address (RTRV-COMM: the stand-in's own) names the file
		String prefix = "IP" + vne.getKey().replace('.', '-') + "@";
		File dir = new File(System.getProperty("user.dir"));
		LoginRun.waitFor("xml file", () -> {
			// Matches are added on every poll, and polling stops at the first non-empty result;
			// only the first file is read.
			saved.addAll(Arrays.asList(dir.listFiles((d, name) -> name.startsWith(prefix) && name.endsWith(".xml"))));
			return !saved.isEmpty();
		}, 20);
		LoginRun.waitFor("notice where the file is", () -> ToolsRun.press(GlobalResources.getLocalString("MessageDialog.OKButton")), 20);
		// ISO-8859-1 decodes every byte, so reading cannot fail on encoding.
		String xml = new String(Files.readAllBytes(saved.get(0).toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(xml, xml.startsWith("<Metalight>") && xml.trim().endsWith("</Metalight>"));
		// values the stand-in gave at login (RTRV-EQPT, RTRV-HSL)
		assertTrue(xml, xml.contains("MLU-32ER") && xml.contains("<BWTARGET> 5696 </BWTARGET>"));
	}
}
