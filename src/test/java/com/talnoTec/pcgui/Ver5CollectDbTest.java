/*
 * Logs in and fires the Controller's do:collectdb command with a built action event. It then polls
 * the working folder for the XML file the program writes and reads that file back. Every matching
 * file found is recorded in saved, so stop deletes it along with the processes. The notice that
 * follows the save must be dismissed with OK before the file is read and checked.
 */
package com.talnoTec.pcgui;

import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.comp.MavActionEvent;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Ver5 part: collect DB (this part's Controller, command "do:collectdb" of the common Tools menu; this
 * part's own menu bar has no such item) saves the NE's data as the program holds it into an XML file
 * IP<address>@<date>.xml in the working folder and says where.
 */
public class Ver5CollectDbTest {

	private final List<Process> standIns = new ArrayList<>();
	private final List<File> saved = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
		saved.forEach(File::delete);
	}

	@Test
	public void neDataIsSavedAsXml() throws Exception {
		VersionNetworkElement vne = Ver5Run.login(standIns);
		File dir = new File(System.getProperty("user.dir"));
		JMenuItem item = new JMenuItem("Collect DB");
		// invokeLater lets this thread go on polling for the file while the action runs on the
		// event thread.
		SwingUtilities.invokeLater(() -> vne.getTopFrame().getController()
				.actionPerformed(new MavActionEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "do:collectdb"), item)));
		// the NE's management address (RTRV-COMM: the stand-in's own) names the file
		String prefix = "IP" + vne.getKey().replace('.', '-') + "@";
		LoginRun.waitFor("xml file", () -> {
			File[] files = dir.listFiles((d, name) -> name.startsWith(prefix) && name.endsWith(".xml"));
			// Files are added on every poll, so a file seen on several polls is listed several
			// times in saved; deleting an already deleted File just returns false.
			saved.addAll(java.util.Arrays.asList(files));
			return files.length > 0;
		}, 20);
		String ok = com.belreNex.pcgui.GlobalResources.getLocalString("MessageDialog.OKButton");
		LoginRun.waitFor("notice where the file is", () -> {
			try {
				return LoginRun.press(ok);
			} catch (Exception e) {
				return false;
			}
		}, 20);
		// ISO-8859-1 maps each byte to one char, so the text checks below cannot fail on bytes
		// that do not decode.
		String xml = new String(Files.readAllBytes(saved.get(0).toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(xml, xml.startsWith("<Metalight>\r\n<CO>\r\n<SYS>") && xml.trim().endsWith("</Metalight>"));
		// the values the stand-in gave at login (RTRV-SYS, RTRV-HSL)
		assertTrue(xml, xml.contains("<TOTALRATE> 64x80 </TOTALRATE>"));
		assertTrue(xml, xml.contains("<HSL-1>") && xml.contains("<BWTARGET> 5696 </BWTARGET>"));
	}
}
