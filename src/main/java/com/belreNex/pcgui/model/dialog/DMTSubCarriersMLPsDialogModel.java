/*
 * Drives a chart dialog that plots per-subcarrier DMT values for a set of selected MLPs.
 * setMLPsAid resolves each AID through the NE and keeps the DMT object and segment data of each
 * enabled MLP, with this model listening on both. setGraphType pushes the chosen filters to those
 * segments, and createDataSource builds one chart source per plain graph type. performRefresh asks
 * the segments or the NE to retrieve data, or just reloads the charts. The inner chart sources
 * read series by index from mlpsAid and share this model's direction and frequency-mode flag.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MLPDMT;
import com.belreNex.metalight.MLPDMTSegData;
import com.belreNex.mlenum.DMTDirection;
import com.belreNex.mlenum.DMTFilter;
import com.belreNex.pcgui.comp.GraphType;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.MLPListView;
import com.belreNex.util.DMTPSDMask;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DMTSubCarriersMLPsDialogModel extends DialogModel {
	
	/**
	 * Direction applied to every segment on each performRefresh and used by the chart sources when
	 * they fetch series.
	 */
	private DMTDirection direction;
	
	/**
	 * When true, X values and the maximum X are scaled by 4.3125 from subcarrier index to
	 * frequency.
	 */
	private boolean isFreqTone = false;
	
	private GraphType graphType = GraphType.FILTER_BIT;
	
	/**
	 * Holds only enabled MLPs, so it can be shorter than mlpsAid.
	 */
	private List<MLPDMT> listMlpDmt;
	
	private List<MLPDMTSegData> listSegData;
	
	/**
	 * Series index i of every chart source reads the AID at position i of this list.
	 */
	private List<CAid> mlpsAid = new ArrayList<>();
	
	private Map<GraphType, DMTSegChartSource> dataSourceMap = new HashMap<>();
	
	public DMTSubCarriersMLPsDialogModel()
	{
	}
	
	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		// Both lists are created here, so initFromView must run before setMLPsAid, setGraphType or
		// performRefresh, which all iterate them.
		listMlpDmt = new ArrayList<>();
		listSegData = new ArrayList<>();
		if(view instanceof MLPListView) {
			mlpsAid = ((MLPListView)view).getSelectedMLPsAid();
			if(mlpsAid.size() > 0) {
				MLP mlp = (MLP)ne.getEntity(mlpsAid.get(0));
				if (mlp != null) {
					MLPDMT mlpDmt = mlp.getMlpDmt();
					if(mlpDmt!=null) {
						mlpDmt.initTransmitMode();
					}
				}
			}
		}
	}
	
	/**
	 * Combination types get no source, so getChartDataSource returns null for them and isNoData
	 * reports true.
	 */
	public void createDataSource() {
		if (dataSourceMap != null)
			dataSourceMap.clear();
		dataSourceMap = new HashMap<GraphType, DMTSegChartSource>();
		List<GraphType> listTypes = graphType.getListType();
		for(int i=0;i<listTypes.size();i++) {
			GraphType type = listTypes.get(i);
			if (!type.isCombination()) {
				DMTSegChartSource dataSource = new DMTSegChartSource(type);
				dataSourceMap.put(type, dataSource);
			}
		}
	}
	
	@Override
	public void dispose() {
		super.dispose();
		if (listSegData != null) {
			for(MLPDMTSegData seg : listSegData) {
				seg.clearAllData();
				seg.removeAgentChangeListener(this);
				seg = null;
			}
		}
		for(MLPDMT dmt : listMlpDmt) {
			dmt.removeAgentChangeListener(this);
		}
		dataSourceMap.clear();
		dataSourceMap = null;
		listMlpDmt = null;
	}

	@Override
	public boolean performEdit() {
		return false;
	}

	public void performRefresh(boolean sendTl1Cmd) {
		if (this.graphType != null) {
			boolean rtrvSeg = false;
			boolean rtrvLine = false;
			// A filter type needs segment data; any other type needs line-level data. A mixed list
			// triggers both.
			for(GraphType type : graphType.getListType()) {
				if(type.isFilter()) {
					rtrvSeg = true;
				}else {
					rtrvLine = true;
				}
			}
			if(rtrvSeg) {
				for(int i=listSegData.size()-1;i >= 0;i--) {
					// The direction is set before each refresh so the retrieval uses the dialog's
					// current direction.
					listSegData.get(i).setDirection(this.direction);
					listSegData.get(i).refresh();
				}
			}
			if(rtrvLine) {
				if (sendTl1Cmd)
					getMetaLightNE().getMLPDMTSet().refresh();
				else {
					refreshChartSource();
				}
			}
		}
	}
	
	public DMTSegChartSource getChartDataSource(GraphType graphType) {
		return dataSourceMap.get(graphType);
	}
	
	/**
	 * agentChanged appends the updating segment to the end of the list, so the last entry is the
	 * most recently updated one.
	 */
	public Date getLastRefresh()
	{
		if(listSegData.size() > 0)
			return listSegData.get(listSegData.size()-1).getLastRefresh();
		return null;
	}
	
	/**
	 * Returns the largest band size across segments, multiplied by 4.3125 in frequency mode; for
	 * example a band size of 4096 gives 17664. With no segments it falls back to 512.
	 */
	public int getMaxXValue() {
		if(listSegData != null && listSegData.size() > 0) {
			int bandSize = listSegData.get(0).getBandSize();
			for(MLPDMTSegData segData : listSegData) {
				if(segData.getBandSize() > bandSize) {
					bandSize = segData.getBandSize();
				}
			}
			if(this.isFreqTone()) {
				return (int) Math.ceil(bandSize * 4.3125d);
			}
			return bandSize;
		}
		return 512;
	}

	/**
	 * Y axis spans 0 to 255.
	 */
	public static int getMinYValue() {
		return 0;
	}
	public static int getMaxYValue() {
		return 255;
	}
	public static int getMaxValue() {
		return 255;
	}
	
	/**
	 * Lists only enabled MLPs, in the order setMLPsAid added them.
	 */
	public CAid[] getDMTMlpsSelectedAid() {
		CAid[] aids = new CAid[listMlpDmt.size()];
		int i=0;
		for(MLPDMT dmt : listMlpDmt) {
			aids[i] = dmt.getAid();
			i++;
		}
		return aids;
	}
	
	public List<CAid> getMlpsAid() {
		return mlpsAid;
	}
	
	
	public static DMTFilter getDefaultFilter() {
		return MLPDMTSegData.DEFAULT_FILTER;
	}
	
	public void refreshChartSource() {
		for(Map.Entry<GraphType, DMTSegChartSource> entry :this.dataSourceMap.entrySet()) {
			entry.getValue().refresh();
		}
	}
	
	public void clearAllValues() {
		if(listSegData != null) {
			for(MLPDMTSegData seg :listSegData) {
				seg.clearAllData();
			}
		}
	}
	public void setDirection(DMTDirection direction) {
		this.direction = direction;	
	}
	private MLPDMTSegData getMLPDMTSegData(CAid aid) {
		for(MLPDMTSegData segData : this.listSegData) {
			if(aid.equals(segData.getAid())) {
				return segData;
			}
		}
		return null;
	}
	private MLPDMT getMLPDMT(CAid aid) {
		for(MLPDMT mlpDmt : this.listMlpDmt) {
			if(aid.equals(mlpDmt.getAid())) {
				return mlpDmt;
			}
		}
		return null;
	}
	
	public double[] getScIndexArr(CAid aid) {
		MLPDMTSegData seg = getMLPDMTSegData(aid);
		if (seg != null)
			return seg.getScIndexesArr();
		return new double[0];
	}
	
	/**
	 * Unlike getDataArr, this passes false as the third argument to the segment. An unknown AID
	 * yields an empty array.
	 */
	public double[] getValuesArr(DMTFilter filter,DMTDirection direction,CAid aid) {
		MLPDMTSegData seg = getMLPDMTSegData(aid);
		if(seg != null) {
			return seg.getDataArr(filter, direction, false);
		}
		return new double[0];
	}
	
	public boolean isNoData(GraphType graphType)
	{
		DMTSegChartSource dataSource = dataSourceMap.get(graphType);
		if (dataSource != null)
			return dataSource.isEmpty();
		return true;
	}

	
	/**
	 * One chart source per graph type; series i comes from the AID at index i of mlpsAid, using
	 * the model's current direction.
	 */
	public class DMTSegChartSource extends JCDefaultDataSource
	{
		boolean isEmpty = true;
		private GraphType graphType;

		public DMTSegChartSource(GraphType graphType)
		{
			super.name = "";
			this.graphType = graphType;
		}

		@Override
		public void setSeriesLabels(String[] labels)
		{
			try {
				super.seriesLabels = labels;
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Counts the labels, so setSeriesLabels must be given one label per AID for every series
		 * to be drawn.
		 */
		public int getNumSeries()
		{
			return seriesLabels.length;
		}

		/**
		 * Overwritten on each fetch, so the flag reflects only the most recent series, not all of
		 * them.
		 */
		private void checkIfEmpty(double[] array)
		{
			if (array != null && array.length > 0)
				isEmpty = false;
			else
				isEmpty = true;
		}
		
		/**
		 * Multiplies each index by 4.3125, e.g. subcarrier 100 becomes 431.25.
		 */
		public double[] convertSubIdxToFreqTone(double[] xSeries) {
			double[] freqToneIdx = new double[xSeries.length];
			for(int i=0;i<xSeries.length;i++) {
				freqToneIdx[i] = xSeries[i] * (4.3125);
			}
			return freqToneIdx;
		}

		@Override
		public double[] getXSeries(int index)
		{
			double[] xSeries = null;
			xSeries = 
					getIndexesArr(this.graphType,direction,mlpsAid.get(index));
			checkIfEmpty(xSeries);
			// Only X values are converted; Y values stay as fetched.
			if(isFreqTone() && xSeries != null) {
				return convertSubIdxToFreqTone(xSeries);
			}
			return xSeries;
		}

		@Override
		public double[] getYSeries(int index)
		{
			double[] ySeries = null;
			ySeries = getDataArr(this.graphType,direction,mlpsAid.get(index));
			checkIfEmpty(ySeries);
			return ySeries;
		}

		public void refresh()
		{
			// 13: chart data event type that makes the chart reload its data
			fireChartDataEvent(13, 0, 0);
		}

		@Override
		protected void generateLabels(Locale locale)
		{
			try {
				super.generateLabels(locale);
			} catch (RuntimeException e) {
				// ignore any exception
			}
		}

		public boolean isEmpty()
		{
			return isEmpty;
		}



	}
	
	/**
	 * The filter flag is true only for the first entry of the type list, e.g. for [A, B] A gets
	 * true and B gets false. Only segments already present receive filters, and setMLPsAid does
	 * not re-add them.
	 */
	public void setGraphType(GraphType graphType) {
		this.graphType = graphType;
		List<GraphType> listTypes = this.graphType.getListType();
		for(int i=0;i<listTypes.size();i++) {
			GraphType type = listTypes.get(i);
			if(type.isFilter()) {
				for(MLPDMTSegData seg : listSegData) {
					seg.addFilter(type.getFilter(), i==0);
				}
			}
		}
	}
	
	/**
	 * Returns null when graphType is null or no segment matches the AID, and getXSeries then marks
	 * the source empty.
	 */
	public double[] getIndexesArr(GraphType graphType,DMTDirection requestedDirection,CAid aid) {
		double[] array = null;
		if(graphType != null) {
			if(graphType.isFilter()) {
				if(this.getMLPDMTSegData(aid) != null) {
					array = this.getMLPDMTSegData(aid).getScIndexesArr();
				}
			}else {
				DMTPSDMask mask = null;
				if(mask != null) {
					array = mask.getIndexes();
				}
			}
		}
		return array;
	}
	
	public double[] getDataArr(GraphType graphType,DMTDirection requestedDirection,CAid aid) {
		double[] array = null;
		if(graphType != null) {
			if(graphType.isFilter()) {
				MLPDMTSegData seg = getMLPDMTSegData(aid);
				if(seg != null) {
					array = seg.getDataArr(graphType.getFilter(), requestedDirection, true);
				}
			}else {
				DMTPSDMask mask = null;
				if(mask != null) {
					array = mask.getValues();
				}
			}
		}
		return array;
	}
	
	public GraphType getGraphType() {
		return this.graphType;
	}
	
	@Override
	public void agentChanged(AgentChangeEvent evt) {
		if(this.graphType != null) {
			List<GraphType> listTypes = this.graphType.getListType();
			for(GraphType type: listTypes) {
				if(type.isFilter()) {
					super.agentChanged(evt);
					break;
				}
			}
		}
		// The stored segment with the event's aid is replaced by the one that raised the event, added
		// at the end of the list with a single listener. This throws if that aid is no longer in the
		// list.
		if(evt.getSource() instanceof MLPDMTSegData) {
			MLPDMTSegData tempData = (MLPDMTSegData)evt.getSource();
			MLPDMTSegData segData = getMLPDMTSegData(tempData.getAid());
			segData.removeAgentChangeListener(this);
			listSegData.remove(segData);
			tempData.removeAgentChangeListener(this);
			tempData.addAgentChangeListener(this);
			listSegData.add(tempData);
		}
	}
	public boolean isFreqTone() {
		return isFreqTone;
	}
	public void setFreqTone(boolean isFreqTone) {
		this.isFreqTone = isFreqTone;
	}

	public List<MLPDMT> getListMlpDmt() {
		return listMlpDmt;
	}
	
	public List<MLPDMTSegData> getListSegData() {
		return listSegData;
	}
	
	/**
	 * Listeners come off the old objects before the lists are cleared, so no stale object keeps
	 * calling this model. Each AID must resolve to an MLP. Disabled ones stay in mlpsAid but get
	 * no DMT or segment entry.
	 */
	public void setMLPsAid(List<CAid> aids) {
		this.mlpsAid = aids;
		for(MLPDMT mlpDmt : listMlpDmt) {
			if(mlpDmt != null) {
				mlpDmt.removeAgentChangeListener(this);
			}
		}
		for(MLPDMTSegData segData : listSegData) {
			segData.removeAgentChangeListener(this);
		}
		listMlpDmt.clear();
		listSegData.clear();
		
		for(CAid cAid : aids) {
			MLP mlp = (MLP) ne.getEntity(cAid);
			if (mlp.isEnabled()) {
				this.listMlpDmt.add(mlp.getMlpDmt());
			}
		}
		
		for(MLPDMT dmt : this.listMlpDmt) {
			this.listSegData.add(dmt.getSegData());
			dmt.addAgentChangeListener(this);
		}
		
		for(MLPDMTSegData segData : listSegData) {
			segData.addAgentChangeListener(this);
		}
	}
	
	public void removeAgents() {
		for(MLPDMT mlpDmt : listMlpDmt) {
			if(mlpDmt != null) {
				mlpDmt.removeAgentChangeListener(this);
			}
		}
		for(MLPDMTSegData segData : listSegData) {
			segData.removeAgentChangeListener(this);
		}
		this.listMlpDmt.clear();
		this.listSegData.clear();
	}
	
	/**
	 * Only the AID list changes; the DMT and segment lists keep their entries until setMLPsAid
	 * runs again.
	 */
	public void removeMLPsAid(CAid cAid) {
		this.mlpsAid.remove(cAid);
	}
	
	
}
