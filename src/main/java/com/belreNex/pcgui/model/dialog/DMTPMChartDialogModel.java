/*
 * Builds a bar-chart data source for one DMT line's impulse-noise monitoring counters.
 * initFromView() finds the line's DMT entity, registers for its agent changes and caches its
 * current INM profile. performRefresh() reads PM data for every monitored type of the chosen key
 * into a downstream (far-end) map and an upstream (near-end) map. refreshChartSource() then turns
 * the maps into indexed arrays for the chart. Call performRefresh() before refreshChartSource() or
 * isNoData(), and call dispose() to unregister the listener.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.belreNex.metalight.DMTINMProfilesSet;
import com.belreNex.metalight.DMTParentProfileEntry;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MLPDMT;
import com.belreNex.metalight.PMData;
import com.belreNex.mlenum.DMTINPEquivalent;
import com.belreNex.mlenum.MonType;
import com.belreNex.mlenum.TimePer;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.PMKey;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class DMTPMChartDialogModel extends PMConfigDialogModel {

	/**
	 * The INPEQ index range is 1..17 and the IAT range is 0..7. Any other key falls back to 0..0.
	 */
	private static final int MIN_INMINPEQ_INDEX = 1;

	private static final int MAX_INMINPEQ_INDEX = 17;

	private static final int MIN_INMIAT_INDEX = 0;

	private static final int MAX_INMIAT_INDEX = 7;

	private DMTINMProfilesSet.DMTINMProfileEntry inmProfileEntry;

	private MLPDMT mlpDmt;

	/**
	 * Filled from FEND data and keyed by the index parsed from the mon type name. mapUs holds the
	 * NEND data the same way.
	 */
	private Map<Integer, Integer> mapDs = new HashMap<Integer, Integer>();

	private Map<Integer, Integer> mapUs = new HashMap<Integer, Integer>();

	private PMKey pmKey = getDefaultPmKey();

	private TimePer timePer = TimePer.MIN_15;

	private boolean currentDate = false;

	private Date date;

	private Location location = Location.ALL;

	/**
	 * value and valueType have no setters. They are passed unchanged to every getPMData call.
	 */
	private Integer value = 0;

	private String valueType = "-UP";

	private JCDefaultDataSource source = new JCDefaultDataSource();

	/**
	 * Relies on the view's AID naming an MLP entity. The INM profile stays null when the line has
	 * no current INM profile, and the INM getters below then return null.
	 */
	public void initFromView(ConfigView view) {
		super.initFromView(view);

		CAid aid = view.getModel().getAid();
		MLP mlp = (MLP) ne.getEntity(aid);
		mlpDmt = mlp.getMlpDmt();
		mlpDmt.addAgentChangeListener(this);

		DMTParentProfileEntry profile = mlpDmt.getCurrentProfile(AIDPrefix.DMT_INM_PROFILE);
		if (profile != null)
			inmProfileEntry = (DMTINMProfilesSet.DMTINMProfileEntry) profile;

		// Clears any earlier chart content. A runtime failure from the chart library is logged,
		// not thrown.
		try {
			source.setName("");
			source.setPointLabels(null);
			source.setData((double[][]) null, (double[][]) null);
		} catch (RuntimeException e) {
			DebugUtil.printStackTrace(e, 1);
		}
	}

	public int getMinValue() {
		if (PMKey.INM_IAT.equals(pmKey))
			return MIN_INMIAT_INDEX;
		if (PMKey.INM_INPEQ.equals(pmKey))
			return MIN_INMINPEQ_INDEX;
		return 0;
	}

	public int getMaxValue() {
		if (PMKey.INM_IAT.equals(pmKey))
			return MAX_INMIAT_INDEX;
		if (PMKey.INM_INPEQ.equals(pmKey))
			return MAX_INMINPEQ_INDEX;
		return 0;
	}

	/**
	 * When the range starts at 1, one extra slot is added. So IAT gives 7-0+1 = 8 and INPEQ gives
	 * 17-1+1+1 = 18.
	 */
	public int getIndexCount() {
		int minVal = getMinValue();
		int count = getMaxValue() - minVal + 1;
		if (minVal > 0)
			count += 1;
		return count;
	}

	public List<String> getXAsisLabels() {
		List<String> labelsList = new ArrayList<String>();
		int indexCount = getIndexCount();
		int min = getMinValue();
		// Runs from min up to, but not including, the count. For IAT this gives the labels 0..7.
		// For INPEQ it gives 1..17, which is 17 labels.
		for (int i = min; i < indexCount; i++) {
			labelsList.add(String.valueOf(i));
		}
		return labelsList;
	}

	/**
	 * Converts a map of index to value into an array, leaving 0 where an index has no data.
	 */
	private double[] getDataArr(Map<Integer, Integer> map) {
		int length = getIndexCount();
		double[] dataArr = new double[length];
		int ind;
		int minIndex = getMinValue();
		boolean decInd = minIndex > 0;
		for (int i = minIndex; i < length; i++) {
			Integer value = map.get(i);
			if (value != null) {
				ind = i;
				// With a 1-based range each index moves down one slot: INPEQ index 1 goes to slot
				// 0 and index 17 to slot 16.
				if (decInd)
					ind = i - 1;
				dataArr[ind] = value;
			}
		}
		return dataArr;
	}

	public void performRefresh() {
		// When called on the Swing thread, the refresh is queued on the TL1 worker and this call
		// returns without refreshing on the calling thread.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					performRefresh();
				}
			});
			return;
		}
		// Cleared first, so a type that now returns no data leaves no stale value behind.
		mapDs.clear();
		mapUs.clear();
		MonType[] monTypeArr = pm.getAvailableMonTypes(pmKey);
		if (monTypeArr != null) {
			for (MonType monType : monTypeArr) {
				// The key's name is used as a split pattern, and the text after it is the index.
				// For example, a mon type written as the key name followed by 3 yields index 3.
				String[] temp = monType.toString().split(pmKey.name());
				if (temp != null && temp.length > 1) {
					String indexStr = temp[1];
					try {
						// A suffix that is not a number throws, and the exception is caught below.
						// Only that mon type is skipped.
						int index = Integer.valueOf(indexStr);
						PMData[] dataArr = pm.getPMData(monType, new Integer(value), valueType, location, null, timePer,
							date, currentDate);
						for (PMData pmData : dataArr) {
							// Any location other than FEND or NEND is ignored. A later PMData for
							// the same index overwrites the earlier one.
							if (Location.FEND.equals(pmData.getLocation())) {
								mapDs.put(index, pmData.getMonitoringValue());
							} else if (Location.NEND.equals(pmData.getLocation())) {
								mapUs.put(index, pmData.getMonitoringValue());
							}
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void agentChanged(AgentChangeEvent evt) {
		super.agentChanged(evt);
	}

	public JCDefaultDataSource getDataSource() {
		return source;
	}

	public PMKey getDefaultPmKey() {
		return PMKey.INM_IAT;
	}

	public Integer getDsInterArrivaleTimeOffset() {
		if (inmProfileEntry != null)
			return inmProfileEntry.getDsIntervalArrivaleTimeOffset();
		return null;
	}

	public Integer getDsInterArrivaleTimeStep() {
		if (inmProfileEntry != null)
			return inmProfileEntry.getDsIntervalArrivaleTimeStep();
		return null;
	}

	public Integer getUsInterArrivaleTimeStep() {
		if (inmProfileEntry != null)
			return inmProfileEntry.getUsIntervalArrivaleTimeStep();
		return null;
	}

	public Integer getUsInterArrivaleTimeOffset() {
		if (inmProfileEntry != null)
			return inmProfileEntry.getUsIntervalArrivaleTimeOffset();
		return null;
	}

	public Integer getDsClusterContinuation() {
		if (inmProfileEntry != null)
			return inmProfileEntry.getDsClusterContinuation();
		return null;
	}

	public Integer getUsClusterContinuation() {
		if (inmProfileEntry != null)
			return inmProfileEntry.getUsClusterContinuation();
		return null;
	}

	public DMTINPEquivalent getDsEquivalentINPMode() {
		if (inmProfileEntry != null)
			return inmProfileEntry.getDsEquivalentINPMode();
		return null;
	}

	public DMTINPEquivalent getUsEquivalentINPMode() {
		if (inmProfileEntry != null)
			return inmProfileEntry.getUsEquivalentINPMode();
		return null;
	}

	public TimePer getTimePer() {
		return timePer;
	}

	public void setTimePer(TimePer timePer) {
		this.timePer = timePer;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public PMKey getPmKey() {
		return pmKey;
	}

	public void setPmKey(PMKey pmKey) {
		this.pmKey = pmKey;
	}

	public void setCurrentDate(boolean currentDate) {
		this.currentDate = currentDate;
	}

	public void dispose() {
		mlpDmt.removeAgentChangeListener(this);
		super.dispose();
	}

	/**
	 * Chooses series by the selected location: NEND gives the upstream series only, FEND the
	 * downstream series only, and any other value, such as the default ALL, gives both, downstream
	 * first.
	 */
	public void refreshChartSource() {
		try {
			source.setName("");
			source.setPointLabels(getXAsisLabels().toArray(new String[getXAsisLabels().size()]));
			double[][] data = (double[][]) null;
			if (Location.NEND.equals(location)) {
				data = new double[][] {getDataArr(mapUs)};
			} else if (Location.FEND.equals(location)) {
				data = new double[][] {getDataArr(mapDs)};
			} else {
				data = new double[][] {getDataArr(mapDs), getDataArr(mapUs)};
			}
			source.setData((double[][]) null, data);
		} catch (RuntimeException e) {
			DebugUtil.printStackTrace(e, 1);
		}
	}

	/**
	 * Follows the same location choice as refreshChartSource(). For both directions, there is no
	 * data only when both maps are empty.
	 */
	public boolean isNoData() {
		if (Location.NEND.equals(location)) {
			if (mapUs.size() == 0)
				return true;
		} else if (Location.FEND.equals(location)) {
			if (mapDs.size() == 0)
				return true;
		} else {
			if (mapDs.size() == 0 && mapUs.size() == 0)
				return true;
		}
		return false;
	}

	/**
	 * Reports destroyed when initFromView() has not yet set the DMT entity.
	 */
	public boolean isDestroyed() {
		if (mlpDmt != null)
			return mlpDmt.isDestroyed();
		return true;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

}
