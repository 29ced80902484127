package com.belreNex.pcgui;

import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.NeMng;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Job 6: Tools > Collect logs fetches every log of the NE from the NE's web port (POST /getfile on port 80 of
 * the NE's management address) into the file the user picks.
 */
public class CollectLogsTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	private static JFileChooser chooser(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JFileChooser && child.isShowing())
				return (JFileChooser) child;
			if (child instanceof Container && chooser((Container) child) != null)
				return chooser((Container) child);
		}
		return null;
	}

	private static JFileChooser chooser() {
		for (Window w : Window.getWindows())
			if (chooser(w) != null)
				return chooser(w);
		return null;
	}

	@Test
	public void collectLogsWritesTheNesLogsToTheFile() throws Exception {
		// the NE's management address (RTRV-COMM) is the stand-in's own, where its web port listens
		Random random = new Random();
		String ip = "127." + (1 + random.nextInt(250)) + "." + random.nextInt(250) + "." + (2 + random.nextInt(250));
		File data = File.createTempFile("data", ".txt");
		Files.writeString(data.toPath(), "include " + Ver4Run.DATA.getAbsolutePath() + "\nCOMM IPADDR=" + ip
				+ ",SUBNETMASK=255.0.0.0,GATEWAYADDR=0.0.0.0,DHCP=N,CRAFT=Y,CRAFTRATE=9600\n");
		LoginRun.standIn(standIns, "-bind", ip, "-data", data.getAbsolutePath(), "-tid", "NE4", "-http", "80");
		LoginRun.login(LoginRun.start(), ip, "admin", "admin");
		LoginRun.waitFor("logged in", () -> NeMng.getInstance().getNe(ip) != null
				&& NeMng.getInstance().getNe(ip).getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN, 60);
		VersionNetworkElement vne = (VersionNetworkElement) LoginRun.select(ip).getVerNetworkElement();
		LoginRun.waitFor("NE view", () -> vne.getTopFrame() != null && vne.getTopFrame().getTreePanel() != null
				&& vne.getTopFrame().getTreePanel().isShowing(), 30);
		Ver4Run.idle();

		Ver4Run.menu(vne.getTopFrame(), GlobalResources.getLocalString("TopFrameMenu.Tools.CollectLogs"));
		LoginRun.waitFor("file chooser", () -> chooser() != null, 20);
		File logs = File.createTempFile("logs", ".txt");
		SwingUtilities.invokeLater(() -> {
			chooser().setSelectedFile(logs);
			chooser().approveSelection();
		});
		String ok = GlobalResources.getLocalString("MessageDialog.OKButton");
		LoginRun.waitFor("start notice", () -> press(ok), 20);
		LoginRun.waitFor("logs collected", () -> {
			try {
				return Files.readString(logs.toPath()).contains("Start of INSTALL Log");
			} catch (java.io.IOException e) {
				return false;
			}
		}, 30);
		String text = Files.readString(logs.toPath());
		assertTrue(text, text.contains("Start of INFO Log for ML1300") && text.contains("Log localinfo of NE4")
				&& text.contains("admin RTRV-SYS"));
		LoginRun.waitFor("end notice", () -> press(ok), 20);
	}

	private static boolean press(String text) {
		try {
			return LoginRun.press(text);
		} catch (Exception e) {
			return false;
		}
	}
}
