/*
 * Shows per-sub-carrier data of one DMT line in charts. initFromView finds the line's MLP by the
 * view's aid, takes its DMT object and segment data, clears that data and listens to both for
 * changes. The chosen graph type lists member types: createDataSource builds one chart source per
 * non-combination member, and setGraphType registers the filter members with the segment data.
 * performRefresh asks segment data or line data to reload, and the chart sources read live arrays
 * from segment data through getXSeries and getYSeries. dispose undoes the listeners, so no method
 * that reads mlpDmt, segData or dataSourceMap may run after it.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLPDMT;
import com.talnoTec.metalight.MLPDMTSegData;
import com.talnoTec.mlenum.DMTDirection;
import com.talnoTec.mlenum.DMTFilter;
import com.talnoTec.pcgui.comp.GraphType;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.util.DMTPSDMask;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DMTSubCarriersDialogModel extends DialogModel {

	private DMTFilter filter = MLPDMTSegData.DEFAULT_FILTER;
	private DMTDirection direction;
	/**
	 * When true, x values and the x-axis maximum are converted from sub-carrier index to the
	 * frequency scale by 4.3125.
	 */
	private boolean isFreqTone = false;
	/**
	 * Its getListType decides which sources are built, which data performRefresh reloads and
	 * whether agent changes are forwarded.
	 */
	private GraphType graphType = GraphType.FILTER_BIT;
	private MLPDMT mlpDmt;
	private MLPDMTSegData segData;
	/**
	 * Holds one chart source per non-combination graph type. dispose empties it and sets it to
	 * null.
	 */
	private Map<GraphType, DMTSegChartSource> dataSourceMap = new HashMap<GraphType, DMTSegChartSource>();

	public DMTSubCarriersDialogModel() {
	}
	
	
	/**
	 * Must run before any method that uses mlpDmt or segData, since both stay null until here. The
	 * entity found for the view model's aid must be an MLP, or the cast throws.
	 */
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		CAid aid = view.getModel().getAid();
		MLP mlp = (MLP) ne.getEntity(aid);
		mlpDmt = mlp.getMlpDmt();
		segData = mlpDmt.getSegData();
	
		// to be sure that no data is shown at first (clean the agent)
		segData.clearAllData();
		mlpDmt.addAgentChangeListener(this);
		segData.addAgentChangeListener(this);

	}

	/**
	 * Replaces the map with fresh sources for the current graphType. Combination types are
	 * skipped, so getChartDataSource returns null for them. setGraphType does not call this, so
	 * sources match whichever graph type was set when this last ran.
	 */
	public void createDataSource() {
		if(dataSourceMap!= null) dataSourceMap.clear();
		dataSourceMap = new HashMap<GraphType, DMTSegChartSource>();
		
		List<GraphType> listTypes = graphType.getListType();
				
		for(int i=0; i<listTypes.size(); i++){
			GraphType type = listTypes.get(i);
			if(type.isCombination()) continue;
			DMTSegChartSource dataSource = new DMTSegChartSource(type);
			dataSourceMap.put(type, dataSource);
		}
	}

	/**
	 * Removes both listeners added in initFromView and clears segData first. Nulling mlpDmt makes
	 * isDestroyed report true afterwards.
	 */
	@Override
	public void dispose() {
		super.dispose();
		if (segData != null) {
			segData.clearAllData();
			segData.removeAgentChangeListener(this);
			segData = null;
		}
		mlpDmt.removeAgentChangeListener(this);
		dataSourceMap.clear();
		dataSourceMap = null;
		mlpDmt=null;
	}

	public CAid getAid() {
		return mlpDmt.getAid();
	}

	@Override
	public boolean performEdit() {
		return false;
	}

	/**
	 * Scans the member types: any filter type sets rtrvSeg, and any other type sets rtrvLine. For
	 * example, a list of one filter type and one other type reloads both. Segment data receives
	 * the stored direction before it refreshes. Line data is only re-requested from the element
	 * when sendTl1Cmd is true; otherwise the charts merely re-read current values.
	 */
	public void performRefresh(boolean sendTl1Cmd) {
		if(graphType != null){

			boolean rtrvSeg = false;
			boolean rtrvLine = false;
			List<GraphType> listType = graphType.getListType();
			for(GraphType type : listType){
				if(type.isFilter()){
					rtrvSeg = true;
				}else{
					rtrvLine = true;
				}
			}
			
			if(rtrvSeg){
				segData.setDirection(direction);
				segData.refresh();	
			}
			if(rtrvLine){
				if (sendTl1Cmd) {
					getMetaLightNE().getMLPDMTSet().refresh();
				} else {
					refreshChartSource();
				}
			}
		}
	}

	public DMTSegChartSource getChartDataSource(GraphType graphType) {
		return dataSourceMap.get(graphType);
	}

	public Date getLastRefresh() {
		return segData.getLastRefresh();
	}

	/**
	 * setup: Max X value
	 * Get the number of available tones for the line
	 * if freq tones the band size is scaled by a fixed factor
	 * Otherwise it represents the number of sub-carriers
	 * 
	 * @return Max X value
	 */
	public int getMaxXValue() {
		// Ceil rounds fractional results up, e.g. 100 tones give 431.25, reported as 432.
		int bandSize = segData.getBandSize();
		if(isFreqTone()) {
			// Frequency mode scales the tone count by 4.3125, as the x values, for example 512
			// tones gives 2208.
			bandSize = (int) Math.ceil(bandSize * 4.3125d);
		}
		return bandSize;
	}

	/**
	 * setup: Min Y value
	 * 
	 * @return Min Y value
	 */
	public static int getMinYValue() {
		return 0;
	}

	/**
	 * setup: Max Y value
	 * 
	 * @return Max Y value
	 */
	public static int getMaxYValue() {
		return 255;
	}

	public static int getMaxValue() {
		return 255;
	}

	public CAid getMlpAid() {
		return mlpDmt.getAid();
	}

	public static DMTFilter getDefaultFilter() {
		return MLPDMTSegData.DEFAULT_FILTER;
	}

	/**
	 * Refresh data source on each graph
	 */
	public void refreshChartSource() {
		// Only signals each chart to re-read; it fetches nothing, so charts show whatever segData
		// holds now.
		for (Map.Entry<GraphType, DMTSegChartSource> entry : dataSourceMap.entrySet()) {
			entry.getValue().refresh();
		}
		
	}

	public void clearAllValues() {
		if (segData != null) {
			segData.clearAllData();
		}
	}


	/**
	 * Also true before initFromView and after dispose, because mlpDmt is null then.
	 */
	public boolean isDestroyed() {
		if (mlpDmt != null) {
			return mlpDmt.isDestroyed();
		}
		return true;		
	}


	/**
	 * Chart sources read this live for series count and selection. segData only receives it on the
	 * next performRefresh that reloads segment data.
	 */
	public void setDirection(DMTDirection direction) {
		this.direction = direction;

	}



	public double[] getScIndexArr() {
		return segData.getScIndexesArr();
	}


	/**
	 * Passes false as the third argument, whereas getDataArr passes true for the same filter and
	 * direction.
	 */
	public double[] getValuesArr(DMTFilter filter, DMTDirection direction) {
		return segData.getDataArr(filter, direction, false);
	}

	/**
	 * A type without a source, such as a combination, counts as having no data.
	 */
	public boolean isNoData(GraphType graphType) {

		DMTSegChartSource dataSource = dataSourceMap.get(graphType);
		if(dataSource != null){
			return dataSource.isEmpty();
		}
		return true;
	}

	/**
	 * Non-static inner class, so every series call reads the outer direction, isFreqTone and
	 * segData at that moment.
	 */
	public class  DMTSegChartSource extends JCDefaultDataSource {
		boolean isEmpty = true;
		private GraphType graphType;

		public DMTSegChartSource(GraphType graphType) {
			super.name = "";
			this.graphType = graphType ;
		}

		@Override
		public void setSeriesLabels(String[] s) {
			try {
				super.seriesLabels = s;
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}

		/**
		 * With no direction set, both DS and US series are drawn; otherwise only the chosen one
		 * is.
		 */
		public int getNumSeries() {
			if (direction == null) {
				return 2;
			} else {
				return 1;
			}
		}

		/**
		 * Overwritten on every series read, so isEmpty reflects the most recent array fetched. For
		 * example, a filled DS read followed by an empty US read leaves it true.
		 */
		private void checkIfEmpty(double[] array) {
			if(array != null && array.length > 0){
				isEmpty = false;
			}else{
				isEmpty = true;
			}
		}
		
		/**
		 * Applies the same 4.3125 factor as getMaxXValue, but without rounding, e.g. index 10
		 * becomes 43.125.
		 */
		public double[] convertSubIdxToFreqTone(double[] xSeries) {
			double[] freqToneIdx = new double[xSeries.length];
			for (int i = 0; i < xSeries.length; i++) {
				 freqToneIdx[i] = xSeries[i] * 4.3125;
			}
			return freqToneIdx;
		}

		@Override
		public double[] getXSeries(int index) {
			double[] xSeries=null;
			if (index == 0) {

				if (direction != null) {
					xSeries = getIndexesArr(graphType, direction);
				} else {
					xSeries = getIndexesArr(graphType,DMTDirection.DS);
				}
				checkIfEmpty(xSeries);
			} else {
				// if direction assigned, then no US data
				if (( direction == null ) || DMTDirection.US.equals(direction)) {
					xSeries = getIndexesArr(graphType, DMTDirection.US);
					checkIfEmpty(xSeries);
				} 
			}
			if (isFreqTone() && xSeries != null) {
				return convertSubIdxToFreqTone(xSeries);
			} else {
				return xSeries;
			}
		}

		@Override
		public double[] getYSeries(int index) {
			double[] ySeries = null;
			if (index == 0) {
				if (direction != null) {
					ySeries = getDataArr(graphType, direction);
				} else {
					ySeries = getDataArr(graphType, DMTDirection.DS);
				}
				checkIfEmpty(ySeries);
			} else {
				// if direction assigned, then no US data
				if (( direction == null )|| DMTDirection.US.equals(direction)) {
					ySeries = getDataArr(graphType, DMTDirection.US);
					checkIfEmpty(ySeries);
				} 
			}
			return ySeries;
		}

		/**
		 * Fires a chart data event with no arguments of its own, so the chart pulls the series
		 * again.
		 */
		public void refresh() {
			fireChartDataEvent(13,0,0);
		}

		@Override
		protected void generateLabels(Locale locale) {
			try {
				super.generateLabels(locale);
			} catch (RuntimeException e) {
				// do nothing
			}
		}

		public boolean isEmpty(){
			return isEmpty;
		}
	}


	/**
	 * Needs segData, so it must follow initFromView. The flag is true only for the list's first
	 * member: a filter in first position is added with true, and filters at later positions get
	 * false even when earlier members were not filters.
	 */
	public void setGraphType(GraphType graphType) {
		this.graphType  = graphType;
		List<GraphType> listTypes = graphType.getListType();
		for(int i=0; i<listTypes.size(); i++){
			GraphType type = listTypes.get(i);
			if(!type.isFilter())
				continue;

			segData.addFilter(type.getFilter(), i==0);
		}		
	}

	/**
	 * For filter types, x values are the sub-carrier indexes of segData.
	 */
	public double[] getIndexesArr(GraphType graphType,
			DMTDirection requestedDirection) {

		double[] array =  null;

		if (graphType != null) {
			if(graphType.isFilter()){
				array = segData.getScIndexesArr();
			}else{
				DMTPSDMask psd = null;
				if(psd != null)
					array = psd.getIndexes();
			}
		}

		return array;

	}

	/**
	 * For filter types, values come from segData for the type's own filter and the requested
	 * direction.
	 */
	public double[] getDataArr(GraphType graphType, DMTDirection requestedDirection) {

		double[] array =  null;
		if (graphType != null) {
			if(graphType.isFilter()){
				array = segData.getDataArr(graphType.getFilter(), requestedDirection, true);
			}else{
				DMTPSDMask mask = null;
				if(mask != null){
					array = mask.getValues();
				}
			}
		}
		return array;
	}
	public GraphType getGraphType() {
		return graphType;
	}

	/**
	 * Agent events reach the parent's handler at most once, and only while the current graph type
	 * includes a filter member.
	 */
	@Override
	public void agentChanged(AgentChangeEvent evt) {
		
		if(graphType != null){
			for(GraphType type : graphType.getListType()){
				if(type.isFilter()){
					super.agentChanged(evt);
					break;
				}
			}
		}
	}

	public boolean isFreqTone() {
		return isFreqTone;
	}


	public void setFreqTone(boolean isFreqTone) {
		this.isFreqTone = isFreqTone;
	}

}
