package com.zalvaLix.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.pcgui.ExcHandler;
import com.zalvaLix.formatter.Property;

import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * entity dedicated to run topology test
 */
public class TopologyTest extends AgentEntity {

	/**
	 * data store
	 */
	private MLP mlp;
	private SRULine line;
	private PFU pfu;
	/**
	 * Both maps are null until initMaps runs: the getters then return null, while setLineInvData
	 * and setLineData throw NullPointerException.
	 */
	private HashMap<CAid, SRULine[]> lineInvDataMap; // map of line inventory
														// data
	private HashMap<CAid, SRULine[]> lineDataMap; // map of line data
	/**
	 * Used by StartTest, ContinuityTest and StopTest; if setAids has not run it is null when the
	 * command is built.
	 */
	private CAid[] aids;

	/**
	 * Creates a new instance.
	 */
	public TopologyTest(MetaLightNE ne) {
		super(ne);
	}

	/**
	 * init the content of the maps
	 * 
	 * @param elements
	 *            number of elements in the table
	 */
	public void initMaps(int elements) {
		if (this.lineInvDataMap != null)
			this.lineInvDataMap.clear();
		// The old map is cleared before being replaced, so an array handed out earlier is still
		// held by the caller, but the map itself is not reused.
		this.lineInvDataMap = new HashMap<CAid, SRULine[]>(elements);
		if (this.lineDataMap != null)
			this.lineDataMap.clear();
		this.lineDataMap = new HashMap<CAid, SRULine[]>(elements);
	}

	/**
	 * get the SRU Line data for the AID
	 */
	public SRULine[] getLineInvData(CAid aid) {
		SRULine[] ret = null;
		if (this.lineInvDataMap != null
				&& this.lineInvDataMap.containsKey(aid)) {
			ret = this.lineInvDataMap.get(aid);
		}
		return ret;
	}

	/**
	 * get the line data for the AID
	 */
	public SRULine[] getLineData(CAid aid) {
		SRULine[] ret = null;
		if (this.lineDataMap != null
				&& this.lineDataMap.containsKey(aid)) {
			ret = this.lineDataMap.get(aid);
		}
		return ret;
	}

	/**
	 * Change the line inventory data for a specific aid
	 * 
	 * @param aid
	 *            current aid
	 * @param data
	 *            the new line inventory data
	 */
	public void setLineInvData(CAid aid, SRULine[] data) {
		this.lineInvDataMap.put(aid, data);
	}

	/**
	 * Change the linedata for a specific aid
	 * 
	 * @param aid
	 *            current aid
	 * @param data
	 *            the new line data
	 */
	public void setLineData(CAid aid, SRULine[] data) {
		this.lineDataMap.put(aid, data);
	}

	/**
	 * Returns the value of the 'line' field.
	 */
	public SRULine getLine() {
		return line;
	}

	/**
	 * Returns the value of the 'mlp' field.
	 */
	public MLP getMlp() {
		return mlp;
	}

	/**
	 * Returns the value of the 'pfu' field.
	 */

	public PFU getPfu() {
		return pfu;
	}

	/**
	 * makes a refresh to the entity content.
	 */
	public void refresh() {
	}

	/**
	 * Sets the AIDs used by the topology test commands.
	 * 
	 * @param newAids
	 *            the AIDs to test
	 */
	public void setAids(CAid[] newAids) {
		aids = newAids;
	}

	/*
	 * ---------------------------------------- TOPOLOGY TESTS -------------
	 * ----------------------------
	 */

	/**
	 * StartTest establishes a topology test session for the selected E1
	 * interfaces end to end.
	 */
	public void StartTest() {
		// Like the other test commands, a call from the Swing thread is queued on the TL1 worker
		// and returns at once; the response is not kept.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable() {
						public void run() {
							StartTest();
						}
					});
		} else {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.START,
					CommandModifier.TEST, CommandModifier.LINE);
			cmd.setAIDWithoutChangeModifier(aids);
			getMetaLightNE().getInterface()
					.executeCommand(cmd.createTL1Command()).getLines();
		}
	}

	/**
	 * Continuity test tells if the current continuity condition of E1 interface
	 * end to end is open or closed.
	 */
	public void ContinuityTest() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable() {
						public void run() {
							ContinuityTest();
						}
					});
		} else {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CONT,
					CommandModifier.TEST, CommandModifier.LINE);
			cmd.setAIDWithoutChangeModifier(aids);
			getMetaLightNE().getInterface()
					.executeCommand(cmd.createTL1Command()).getLines();

		}
	}

	/**
	 * stop the topology test session for the selected E1 interfaces end to end.
	 */
	public void StopTest() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable() {
						public void run() {
							StopTest();
						}
					});
		} else {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.STOP,
					CommandModifier.TEST, CommandModifier.LINE);
			cmd.setAIDWithoutChangeModifier(aids);
			getMetaLightNE().getInterface()
					.executeCommand(cmd.createTL1Command()).getLines();
		}
	}

	/**
	 * executes a RTRV-MLP-LINE command for the given aids and stores the
	 * results in the line data map
	 * 
	 * @param aids
	 *            AIDs for which the data should be refreshed
	 */

	public void refreshLineData(final CAid[] aids) {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable() {
						public void run() {
							refreshLineData(aids);
						}
					});
		} else {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
					CommandModifier.MLP, CommandModifier.LINE);
			cmd.setAIDWithoutChangeModifier(aids);
			// The command is sent on the worker thread; the results are then written into the map
			// on the Swing thread, through invokeAndWait.
			final CLine[] resp = getMetaLightNE().getInterface()
					.executeCommand(cmd.createTL1Command()).getLines();
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						// Each row is as long as the whole response, and only the entries whose
						// ENTITY equals that aid are filled. With 3 response lines and a match
						// only at index 1, the row is {null, line, null}.
						SRULine[][] data = new SRULine[aids.length][resp.length];
						for (int j = 0; j < aids.length; j++) {
							for (int i = 0; i < resp.length; i++) {
								MLPAid entry = (MLPAid) resp[i]
										.getPropertyValue(Property.ENTITY);
								// The cast assumes every aid given here is an MLPAid; any other
								// CAid throws ClassCastException.
								if (((MLPAid) aids[j]).equals(entry)) {
									data[j][i] = new SRULine(
											aids[j], getMetaLightNE());
									resp[i].applyProperties(data[j][i],
											data[j][i].getProperties());
								}
							}
							// Every requested aid gets a map entry, even if it matched no line and
							// its row is all null.
							lineDataMap.put(aids[j], data[j]);
						}
					}
				});
			} catch (Exception exc) {
				(new ExcHandler()).handle(exc);
			}
		}
	}

	/**
	 * executes a RTRV-INVENTORY-LINE command for the given aids and stores the
	 * results in the line inventory data map
	 * 
	 * @param aids
	 *            AIDs for which the data should be refreshed
	 */

	public void refreshLineInvData(final CAid[] aids) {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable() {
						public void run() {
							refreshLineInvData(aids);
						}
					});
		} else {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
					CommandModifier.INVENTORY, CommandModifier.LINE);
			cmd.setAIDWithoutChangeModifier(aids);
			final CLine[] resp = getMetaLightNE().getInterface()
					.executeCommand(cmd.createTL1Command()).getLines();
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SRULine[][] data = new SRULine[aids.length][resp.length];
						for (int j = 0; j < aids.length; j++) {
							for (int i = 0; i < resp.length; i++) {
								MLPAid entry = (MLPAid) resp[i].getPropertyValue(Property.ENTITY);
								if (((MLPAid) aids[j]).equals(entry)) {
									data[j][i] = new SRULine(aids[j], getMetaLightNE());
									// Same matching as refreshLineData, but only the inventory
									// property set is filled in.
									resp[i].applyProperties(data[j][i], data[j][i].getInvProperties());
								}
							}
							lineInvDataMap.put(aids[j], data[j]);
						}
					}
				});
			} catch (Exception exc) {
				(new ExcHandler()).handle(exc);
			}
		}
	}

}
