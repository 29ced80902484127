package com.zalvaLix.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.util.Persistency;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.view.config.EthernetPortListView;
import com.zalvaLix.pcgui.view.config.HSLListView;
import com.zalvaLix.pcgui.wizard.WizardDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Job 6 of the Ver3 part, the tools that this part's Controller takes but its own menu does not offer
 * (the common menu names their commands): the SW upgrade wizard (showwizard:SWUpgrade) walks the
 * NE's release and cards screens; collect DB (do:collectdb) writes what the NE reported (system,
 * inventory) to an XML file in the working folder; the CPE setup wizard (showwizard:InitCPE) keeps
 * the CPE chosen in its start dialog and walks the HSLs and the Ethernet ports (its detected CPEs step
 * names the DETECTEDCPEMAIN screen, which a TL1 5.5 NE's tree lacks: below 6.1 no ML40_CPE, so the
 * wizard passes that step over).
 */
public class Ver3ToolCommandsTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void swUpgradeWizardAndCollectDb() throws Exception {
		VersionNetworkElement vne = Ver3ToolsRun.login(standIns);
		TopFrame frame = vne.getTopFrame();
		command(frame, "showwizard:SWUpgrade");
		LoginRun.waitFor("wizard start dialog", () -> LoginRun.window(WizardDialog.class) != null, 30);
		assertEquals("Software upgrade wizard", LoginRun.window(WizardDialog.class).getTitle());
		Ver3ToolsRun.pressWhenShown("Start");
		LoginRun.waitFor("release step", () -> frame.isWizardMode()
				&& String.valueOf(frame.getSelectedConfigScreenModel().getTypeSpecifier()).startsWith("SWRELEASE"), 30);
		Ver3ToolsRun.pressWhenShown("Next");
		LoginRun.waitFor("cards step", () -> "EQUIPMENTLIST".equals(String.valueOf(frame.getSelectedConfigScreenModel().getTypeSpecifier())), 30);
		Ver3ToolsRun.pressWhenShown("Close");
		LoginRun.waitFor("wizard closed", () -> !frame.isWizardMode(), 30);

		command(frame, "do:collectdb");
		Ver3ToolsRun.pressWhenShown("OK"); // "File saved in ..."
		File[] saved = new File(".").listFiles((dir, name) -> name.startsWith("IP" + Ver3ToolsRun.ip.replace('.', '-') + "@"));
		assertEquals(1, saved.length);
		String xml = new String(Files.readAllBytes(saved[0].toPath()));
		Files.delete(saved[0].toPath());
		// the SDU's serial number and the system's alarm LED mode as the stand-in holds them
		assertTrue(xml, xml.contains("<SN> 1001 </SN>") && xml.contains("<ALARMLED> FULL </ALARMLED>"));
	}

	@Test
	public void cpeSetupWizardKeepsTheCpeAndWalksItsSteps() throws Exception {
		VersionNetworkElement vne = Ver3ToolsRun.login(standIns);
		TopFrame frame = vne.getTopFrame();
		command(frame, "showwizard:InitCPE");
		LoginRun.waitFor("wizard start dialog", () -> LoginRun.window(WizardDialog.class) != null, 30);
		WizardDialog start = LoginRun.window(WizardDialog.class);
		assertEquals("CPE setup wizard", start.getTitle());
		// one CPE a HSL of the NE (RTRV-FEAT: HSLDENSITY=4)
		DialogComboBox cpes = combo(start);
		assertEquals(4, cpes.getItemCount());
		SwingUtilities.invokeAndWait(() -> cpes.setSelectedIndex(1));
		Ver3ToolsRun.pressWhenShown("Start");
		Class<?>[] views = { HSLListView.class, EthernetPortListView.class };
		for (int step = 0; step < views.length; step++) {
			Class<?> view = views[step];
			LoginRun.waitFor(view.getSimpleName(), () -> frame.isWizardMode()
					&& view.isInstance(frame.getConfigScreenPanel().getCurrentConfigView()), 30);
			if (step < views.length - 1)
				Ver3ToolsRun.pressWhenShown("Next");
		}
		assertEquals("CPE-2", Persistency.getProperty("wizardAid"));
		Ver3ToolsRun.pressWhenShown("Close");
		LoginRun.waitFor("wizard closed", () -> !frame.isWizardMode(), 30);
	}

	private static DialogComboBox combo(Container c) {
		for (Component child : c.getComponents()) {
			DialogComboBox found = child instanceof DialogComboBox ? (DialogComboBox) child
					: child instanceof Container ? combo((Container) child) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** Sends a command to this part's Controller as a menu item of it would. */
	private static void command(TopFrame frame, String command) {
		SwingUtilities.invokeLater(() -> frame.getController().actionPerformed(new ActionEvent(frame.getMenu(), 0, command)));
	}
}
