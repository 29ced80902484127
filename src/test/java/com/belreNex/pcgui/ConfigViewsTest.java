package com.belreNex.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belreNex.metalight.CfmMEP;
import com.belreNex.metalight.CfmMEPSet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.CFMMepModel;
import com.belreNex.pcgui.view.AlarmViewJTabbed;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.EnvironmentalAlarmsView;
import com.belreNex.pcgui.view.config.MLPListView;
import com.belreNex.pcgui.view.config.VLANView;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.pcgui.LoginRun;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Config views of the tree (environmental alarms, MLP lines, VLANs) show the NE's data as the stand-in holds it. */
public class ConfigViewsTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void viewsShowTheStandInsRecords() throws Exception {
		TopFrame frame = Ver4Run.login(standIns).getTopFrame();
		rowShows(Ver4Run.open(frame, "Environmental alarms", EnvironmentalAlarmsView.class), "EC-2", "MN", "Fire");
		rowShows(Ver4Run.open(frame, "MLP list", MLPListView.class), "MLP-1-1", "line1", "5696");
		rowShows(Ver4Run.open(frame, "VLAN", VLANView.class), "1", "default", "[ETH-1, ETH-2]");
	}

	/** A tabbed view switched from its first tab to its second destroys both tabs, each once. */
	@Test
	public void tabbedViewDestroysTheTabItLeft() throws Exception {
		List<ConfigView> destroyed = new ArrayList<>();
		AlarmViewJTabbed view = new AlarmViewJTabbed();
		ConfigView[] tabs = new ConfigView[2];
		for (int i = 0; i < tabs.length; i++)
			view.addPanelToTab(tabs[i] = new ConfigView() {
				public void destroy() {
					destroyed.add(this);
				}
			}, "Tab " + i);
		SwingUtilities.invokeAndWait(() -> {
			view.setModelObject(new ConfigScreenModel(null, (MetaLightNE) null, null) {
				protected void recalculateSelfStatus() {
				}

				public void clearAgents() {
				}

				public void initAgents() {
				}
			});
			view.tabbedPane.setSelectedIndex(1);
			view.destroy();
		});
		assertEquals(Arrays.asList(tabs[1], tabs[0]), destroyed);
	}

	/**
	 * The MEP set, refreshed, holds a new object for a MEP whose model is open: the model moves to it, and a later
	 * change event of the MEP's old object no longer reaches the model.
	 */
	@Test
	public void cfmMepModelLeavesTheMepItReplaced() throws Exception {
		VersionNetworkElement vne = Ver4Run.login(standIns);
		MetaLightNE ne = (MetaLightNE) vne.getMetaLightNE();
		CfmMEPSet set = ne.getCFMMEPSet();
		CfmMEP old = new CfmMEP(ne, CFMAid.MEPs(1, 1, 1, 1), false);
		set.getEntityMap().put(old.getAid(), old);
		CFMMepModel model = new CFMMepModel(old, ne, vne);
		CfmMEP fresh = new CfmMEP(ne, CFMAid.MEPs(1, 1, 1, 1), false);
		set.getEntityMap().put(fresh.getAid(), fresh);
		set.entityChanged = true;
		set.manageEvents();
		SwingUtilities.invokeAndWait(() -> {
		});
		old.entityChanged = true;
		old.manageEvents();
		SwingUtilities.invokeAndWait(() -> {
		});
		assertSame(fresh, model.getCFMMep());
	}

	/** Waits until the view's first table has a row whose cells (as text, arrays listed) hold all the given texts. */
	private static void rowShows(Container view, String... cells) throws Exception {
		JTable table = table(view);
		LoginRun.waitFor(Arrays.toString(cells), () -> {
			boolean[] found = { false };
			try {
				SwingUtilities.invokeAndWait(() -> {
					for (int r = 0; r < table.getRowCount() && !found[0]; r++) {
						List<String> row = new ArrayList<>();
						for (int c = 0; c < table.getColumnCount(); c++) {
							Object value = table.getValueAt(r, c);
							row.add(value instanceof Object[] ? Arrays.toString((Object[]) value) : String.valueOf(value));
						}
						found[0] = row.containsAll(Arrays.asList(cells));
					}
				});
			} catch (Exception e) {
				return false;
			}
			return found[0];
		}, 20);
	}

	private static JTable table(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTable)
				return (JTable) child;
			if (child instanceof Container && table((Container) child) != null)
				return table((Container) child);
		}
		return null;
	}
}
