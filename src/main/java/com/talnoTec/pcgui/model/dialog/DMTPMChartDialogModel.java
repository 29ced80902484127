/*
 * Builds the data behind a chart of indexed INM performance-monitoring counters for one DMT line.
 * initFromView resolves the line entity, registers this model as its agent change listener and
 * caches the line's current INM profile; dispose removes the listener. performRefresh fills two
 * maps from index to counter value: far-end readings go to mapDs and near-end readings to mapUs.
 * refreshChartSource turns those maps into point labels and one or two series on the shared data
 * source, and isNoData reports whether the selected location has any readings. The PM key sets the
 * index range that labels and arrays use.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.talnoTec.metalight.DMTINMProfilesSet;
import com.talnoTec.metalight.DMTParentProfileEntry;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLPDMT;
import com.talnoTec.metalight.PMData;
import com.talnoTec.mlenum.DMTINPEquivalent;
import com.talnoTec.mlenum.MonType;
import com.talnoTec.mlenum.TimePer;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.PMKey;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class DMTPMChartDialogModel extends PMConfigDialogModel {

	/**
	 * Stays null when the line has no current INM profile, and the INM getters then return null.
	 */
	private DMTINMProfilesSet.DMTINMProfileEntry inmProfileEntry;

	private MLPDMT mlpDmt;

	private static final int MIN_INMINPEQ_INDEX = 1;

	private static final int MAX_INMINPEQ_INDEX = 17;

	private static final int MIN_INMIAT_INDEX = 0;

	private static final int MAX_INMIAT_INDEX = 7;

	/**
	 * performRefresh fills these maps, and refreshChartSource and isNoData read them. They show
	 * new readings only after a refresh has finished.
	 */
	private Map<Integer, Integer> mapDs = new HashMap<Integer, Integer>();

	private Map<Integer, Integer> mapUs = new HashMap<Integer, Integer>();

	private PMKey pmKey = getDefaultPmKey();

	private TimePer timePer = TimePer.MIN_15;

	private boolean currentDate = false;

	private Date date;

	private Location location = Location.ALL;

	private Integer value = 0;

	private String valueType = "-UP";

	private JCDefaultDataSource source = new JCDefaultDataSource();

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		CAid aid = view.getModel().getAid();
		// The entity for the view's AID must be an MLP, or the cast throws. initFromView must run
		// before dispose, because dispose dereferences mlpDmt.
		MLP mlp = (MLP) ne.getEntity(aid);
		mlpDmt = mlp.getMlpDmt();
		mlpDmt.addAgentChangeListener(this);
		DMTParentProfileEntry profile = mlpDmt
				.getCurrentProfile(AIDPrefix.DMT_INM_PROFILE);
		if (profile != null)
			inmProfileEntry = (DMTINMProfilesSet.DMTINMProfileEntry) profile;
		// Starts the chart source empty. Runtime errors from the chart library are logged instead
		// of thrown.
		try {
			source.setName("");
			source.setPointLabels(null);
			source.setData((double[][]) null, (double[][]) null);
		} catch (RuntimeException rte) {
			DebugUtil.printStackTrace(rte, 1);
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
	 * The count is an exclusive upper bound for loops that start at getMinValue. INM_IAT gives
	 * 7-0+1 = 8, covering indexes 0..7. INM_INPEQ gives 17-1+1+1 = 18, so a loop from 1 stops
	 * after 17. Any other key gives 1.
	 */
	public int getIndexCount() {
		int minVal = getMinValue();
		int count = getMaxValue() - minVal + 1;
		if (minVal > 0)
			count++;
		return count;

	}

	public List<String> getXAsisLabels() {
		List<String> labelsList = new ArrayList<String>();
		int indexCount = getIndexCount();
		int min = getMinValue();
		for (int i = min; i < indexCount; i++) {
			labelsList.add(String.valueOf(i));
		}
		return labelsList;
	}

	private double[] getDataArr(Map<Integer, Integer> map) {
		int length = getIndexCount();
		double[] dataArr = new double[length];
		int minIndex = getMinValue();
		// When indexes start above zero, each one is stored one slot lower. For INM_INPEQ the
		// array has 18 slots and indexes 1..17 land in slots 0..16. Indexes with no value stay
		// 0.0.
		boolean decInd = minIndex > 0;
		for (int i = minIndex; i < length; i++) {
			Integer value = map.get(i);
			if (value != null)
			{
				int ind = i;
				if (decInd)
				{
					ind--;
				}
				dataArr[ind] = value.intValue();
			}
				
		}

		return dataArr;
	}

	@Override
	public void performRefresh() {
		// On the Swing thread the refresh is queued to the TL1 worker and this call returns
		// without refreshing here.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					performRefresh();
				};
			});
			return;
		}
		// Clearing first drops all old readings when the key or period changes, even for indexes
		// that now return nothing.
		mapDs.clear();
		mapUs.clear();
		MonType[] monTypeArr = pm.getAvailableMonTypes(pmKey);
		if (monTypeArr != null) {
			for (MonType monType : monTypeArr) {
				// The index is the text after the key name. For example, a name INM_IAT3 split on
				// INM_IAT gives ["", "3"], so the index is 3. split treats the key name as a
				// regular expression. A non-numeric remainder only logs the NumberFormatException,
				// and that mon type is skipped.
				String[] temp = monType.toString().split(pmKey.name());
				if (temp != null && temp.length > 1) {
					String indexStr = temp[1];
					try {
						int index = Integer.valueOf(indexStr);
						PMData[] dataArr = pm.getPMData(monType, new Integer(
								value), valueType, location, null, timePer,
								date, currentDate);
						for (PMData pmData : dataArr) {
							// Readings at any other location are dropped. A later reading for the
							// same index overwrites an earlier one.
							if (Location.FEND.equals(pmData.getLocation())) {
								mapDs.put(index, pmData.getMonitoringValue());
							} else if (Location.NEND.equals(pmData
									.getLocation())) {
								mapUs.put(index, pmData.getMonitoringValue());
							}
						}

					} catch (NumberFormatException nfe) {
						nfe.printStackTrace();
					}
				}
			}
		}

	}

	@Override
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

	@Override
	public void dispose() {
		mlpDmt.removeAgentChangeListener(this);
		super.dispose();
	}

	public void refreshChartSource() {
		try {
			source.setName("");
			source.setPointLabels(getXAsisLabels().toArray(
					new String[getXAsisLabels().size()]));
			double[][] data = (double[][]) null;
			// NEND and FEND each give one series. Any other location, including the default ALL,
			// gives two series: downstream first, then upstream.
			if (Location.NEND.equals(location)) {
				data = new double[][] { getDataArr(mapUs) };
			} else if (Location.FEND.equals(location)) {
				data = new double[][] { getDataArr(mapDs) };
			} else {
				data = new double[][] { getDataArr(mapDs), getDataArr(mapUs) };
			}
			source.setData((double[][]) null, data);
		} catch (RuntimeException rte) {
			DebugUtil.printStackTrace(rte, 1);
		}
	}

	/**
	 * Uses the same location choice as refreshChartSource. For ALL it reports no data only when
	 * both maps are empty.
	 */
	public boolean isNoData() {
		if (Location.NEND.equals(location)) {
			if (mapUs.size() == 0) {
				return true;
			}
		} else if (Location.FEND.equals(location)) {
			if (mapDs.size() == 0) {
				return true;
			}
		} else {
			if (mapDs.size() == 0 && mapUs.size() == 0) {
				return true;
			}
		}
		return false;
	}

	public boolean isDestroyed() {
		// A model that was never initialized counts as destroyed.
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
