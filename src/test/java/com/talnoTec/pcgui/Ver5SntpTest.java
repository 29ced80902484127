package com.talnoTec.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.view.config.SNTPView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The SNTP screen of the Ver5 SDU-450 NE at TL1 8.2 (stand-in data talnoTec-erps-82.txt), whose SNTP client has a client type (NTP_CLIENT). */
public class Ver5SntpTest {

	private static final List<Process> standIns = new ArrayList<>();
	private static VersionNetworkElement vne;

	@BeforeClass
	public static void login() throws Exception {
		LoginRun.answerYes("the TL1 version question", 120); // the program asks whether to go on with TL1 8.2
		vne = Ver5Run.login(standIns, new File(new File(Ver5Run.DATA).getParentFile(), "talnoTec-erps-82.txt").getPath());
	}

	@AfterClass
	public static void stop() {
		standIns.forEach(Process::destroy);
	}

	/**
	 * NTP config with auto sync in unicast and the server address left empty: OK shows the empty address error and keeps
	 * the dialog (the checks were skipped where the client type is supported, and the edit threw parsing the address).
	 */
	@Test
	public void anEmptyServerAddressShowsAnError() throws Exception {
		SNTPView view = Ver5Run.open(vne, "SNTP", SNTPView.class);
		GroupPanel sntp = Ver5Run.component(view, GroupPanel.class, g -> "SNTP".equals(g.getTitle()));
		SwingUtilities.invokeAndWait(() -> LoginRun.press(sntp, "Config"));
		LoginRun.waitFor("NTP config", () -> LoginRun.window(ControlDialog.class) != null, 20);
		ControlDialog dialog = LoginRun.window(ControlDialog.class);
		assertEquals("NTP config", dialog.getTitle());
		SwingUtilities.invokeAndWait(() -> {
			Ver5Run.component(dialog, JCheckBox.class, c -> "Auto sync".equals(c.getText())).setSelected(true);
			DialogTextField polling = Ver5Run.component(dialog, DialogTextField.class, t -> t.getColumns() == 10);
			polling.setText("60");
			Ver5Run.component(dialog, DialogTextField.class, t -> t.getColumns() == 10 && t != polling).setText("3600");
			Ver5Run.component(dialog, DialogTextField.class, t -> "0.0.0.0".equals(t.getText())).setText("");
		});
		SwingUtilities.invokeLater(() -> LoginRun.press(dialog, "OK"));
		LoginRun.waitFor("error box", () -> Ver5Run.errorBox() != null, 20);
		assertTrue("the empty address's message", Ver5Run.component(Ver5Run.errorBox(), javax.swing.text.JTextComponent.class, t -> t.getText().contains("Enter the IP address of the server.")) != null
				|| Ver5Run.component(Ver5Run.errorBox(), javax.swing.JLabel.class, l -> String.valueOf(l.getText()).contains("Enter the IP address of the server.")) != null);
		assertTrue("dialog kept", dialog.isShowing());
		SwingUtilities.invokeAndWait(() -> {
			Ver5Run.errorBox().dispose();
			dialog.dispose();
		});
	}
}
