package com.dalmetro.upgrade.client;

import static org.junit.Assert.assertEquals;

import com.dalmetro.mlenum.UpgState;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.upgrade.data.ResponseData;
import com.dalmetro.upgrade.interfaces.ITopFrameUpgrader;
import com.dalmetro.upgrade.interfaces.IUpgradeAgent;
import com.dalmetro.upgrade.ui.UpgradeDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;

import org.junit.Test;

/** The upgrade's state machine as the dialog's timer drives it: each tick reads the NE's state from the agent. */
public class RetrieverTest {

	@Test
	public void stateNotYetChangedAfterInvokeKeepsWaiting() {
		List<String> actions = new ArrayList<>();
		ResponseData[] state = { new ResponseData("3.00/423", UpgState.LOADED, false, false, "5.00/1", 100) };
		Dialog dialog = new Dialog(new Frame(new IUpgradeAgent() {
			public void doAction(String action, Object[] params) {
				actions.add(action);
			}
			public ResponseData getResponseData() {
				return state[0];
			}
		}));
		dialog.dialogShown();
		for (int i = 0; i < 3; i++) // the third clean LOADED sends the invoke
			dialog.tick();
		assertEquals(Arrays.asList("invoke"), actions);
		dialog.tick(); // the NE has not started the invoke yet
		assertEquals(GlobalResources.getLocalString("AutomaticUpgrade.Information.Progress.Actions.Invoke"), dialog.getCurrentInfo());
		state[0] = new ResponseData("3.00/423", UpgState.INVOKING, false, false, "5.00/1", 100);
		dialog.tick();
		dialog.tick();
		assertEquals(GlobalResources.getLocalString("AutomaticUpgrade.Information.Progress.Invoking"), dialog.getCurrentInfo());
	}

	private static class Dialog extends UpgradeDialog {
		Dialog(ITopFrameUpgrader frame) {
			super(frame);
		}

		/** A tick of the dialog's timer. */
		void tick() {
			retriever.actionPerformed(null);
		}
	}

	/** The main window as far as the upgrade dialog asks it. */
	private static class Frame extends JFrame implements ITopFrameUpgrader {
		private final IUpgradeAgent agent;

		Frame(IUpgradeAgent agent) {
			this.agent = agent;
		}
		public String getHostIp() {
			return "127.0.0.1";
		}
		public IUpgradeAgent getUpgradeAgent() {
			return agent;
		}
		public void setUpgradeAgent(IUpgradeAgent newUpgradeAgent) {
		}
		public void openUpgradeDialog() {
		}
		public boolean isSsh() {
			return false;
		}
		public void navigateToSwRealease() {
		}
	}
}
