package com.talnoTec.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.view.config.SNTPView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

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

	/**
	 * The SNTP screen given its model again, and given none and then its model (as when it stops and resumes): its
	 * 15-second refresh runs on and no earlier timer is left running (each call made a new timer and left the one before
	 * running, with one more item listener on the box each time).
	 */
	@Test
	public void theRefreshRunsWhenTheModelIsGivenAgain() throws Exception {
		SNTPView view = Ver5Run.open(vne, "SNTP", SNTPView.class);
		Field field = SNTPView.class.getDeclaredField("timer");
		field.setAccessible(true);
		List<String> states = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				ConfigScreenModel model = view.getModel();
				JCheckBox box = Ver5Run.component(view, JCheckBox.class, c -> "Auto refresh".equals(c.getText()));
				int listeners = box.getItemListeners().length;
				Timer first = (Timer) field.get(view);
				states.add("first " + first.isRunning());
				view.setModelObject(model);
				Timer second = (Timer) field.get(view);
				states.add("again " + second.isRunning() + " " + (second == first || !first.isRunning()));
				view.setModelObject(null);
				states.add("none " + second.isRunning());
				view.setModelObject(model);
				Timer third = (Timer) field.get(view);
				states.add("resumed " + third.isRunning() + " " + (third == second || !second.isRunning()));
				states.add("listeners " + (box.getItemListeners().length - listeners));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		});
		assertEquals("[first true, again true true, none false, resumed true true, listeners 0]", states.toString());
	}
}
