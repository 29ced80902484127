package com.zalvaLix.pcgui;

import com.dalmetro.pcgui.LoginRun;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.BridgeView;
import com.zalvaLix.pcgui.view.config.COHSLView;
import com.zalvaLix.pcgui.view.config.EthernetPortView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Job 2 of the Ver3 part, views the first tests did not open: the HSL, Ethernet port and Bridge views fill
 * themselves from the stand-in's data to the end (each stopped half way before, on a missing text or a value
 * in another form than this part reads).
 */
public class Ver3ViewsTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void hslPortAndBridgeViewsAreFilled() throws Exception {
		VersionNetworkElement vne = Ver3Run.login(standIns);
		refresh(Ver3Run.open(vne, "CO HSL HSL-1", COHSLView.class));
		refresh(Ver3Run.open(vne, "Ethernet port ETH-1", EthernetPortView.class));
		refresh(Ver3Run.open(vne, "Bridge", BridgeView.class));
		LoginRun.waitFor("ageing time", () -> Ver3Run.shown("300"), 10);
	}

	/** Refreshes the view from its model as the program does on a change; an exception fails the test. */
	private static void refresh(ConfigView view) throws Exception {
		SwingUtilities.invokeAndWait(view::refreshFromModel);
	}
}
