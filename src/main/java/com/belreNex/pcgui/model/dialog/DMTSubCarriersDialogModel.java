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
import com.belreNex.util.DMTPSDMask;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Model of the DMT sub-carriers dialog, providing chart data per {@link GraphType}.
 */
public class DMTSubCarriersDialogModel extends DialogModel {
	private DMTDirection direction;
	private boolean isFreqTone = false;
	/** selected {@link GraphType} */
	private GraphType graphType = GraphType.FILTER_BIT;
	private MLPDMT mlpDmt;
	/** data set segment */
	private MLPDMTSegData segData;
	private Map<GraphType, DMTSegChartSource> dataSourceMap = new HashMap<GraphType, DMTSegChartSource>();

	/**
	 * ne is used right after super, so the base init must run first. Old data is cleared and the
	 * transmit mode set before the listeners are added, so the first events come after that reset.
	 */
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		CAid aid = view.getModel().getAid();
		MLP mlp = (MLP)ne.getEntity(aid);
		mlpDmt = mlp.getMlpDmt();
		segData = mlpDmt.getSegData();
		// Any earlier data from this segment object is dropped before the dialog shows anything.
		segData.clearAllData();
		mlpDmt.initTransmitMode();
		mlpDmt.addAgentChangeListener(this);
		segData.addAgentChangeListener(this);
	}

	/**
	 * Create All data source according to {@link GraphType}
	 */
	public void createDataSource() {
		// Sources are rebuilt from the selected graph type, so call this again after setGraphType.
		if (dataSourceMap != null) {
			dataSourceMap.clear();
		}
		dataSourceMap = new HashMap<GraphType, DMTSegChartSource>();
		List<GraphType> listTypes = graphType.getListType();
		for (int i = 0; i < listTypes.size(); i++) {
			GraphType type = listTypes.get(i);
			// Combination types get no source, so getChartDataSource returns null for them and
			// isNoData returns true.
			if (!type.isCombination()) {
				DMTSegChartSource dataSource = new DMTSegChartSource(type);
				dataSourceMap.put(type, dataSource);
			}
		}
	}

	/**
	 * Removing both listeners stops agentChanged from running after disposal. mlpDmt is not
	 * null-checked, so this requires that initFromView ran.
	 */
	@Override
	public void dispose() {
		super.dispose();
		if (segData != null) {
			segData.clearAllData();
			segData.removeAgentChangeListener(this);
			segData = null;
		}
		// mlpDmt is set to null only after its listener is removed.
		mlpDmt.removeAgentChangeListener(this);
		dataSourceMap.clear();
		dataSourceMap = null;
		mlpDmt = null;
	}

	/**
	 * Get the mlpDmt aid
	 * 
	 * @return CAid
	 */
	public CAid getAid() {
		return mlpDmt.getAid();
	}

	/** Do nothing. Required by superclass */
	@Override
	public boolean performEdit() {
		return false;
	}

	/**
	 * Filter types need a segment-level request and all other types a line-level one; a list can
	 * need both.
	 */
	public void performRefresh(boolean sendTl1Cmd) {
		if (graphType != null) {
			boolean rtrvSeg = false, rtrvLine = false;
			// Scan the list of graph types to request refresh
			for (GraphType type: graphType.getListType()) {
				if (type.isFilter()) {
					rtrvSeg = true;
				} else {
					rtrvLine = true;
				}
			}
			// if data to be retrieved at segment level
			if(rtrvSeg) {
				// The direction must be set before refresh so the request asks for it; a null
				// direction is passed as is.
				segData.setDirection(direction);
				segData.refresh();
			}
			// if data to be retrieved at line level
			if (rtrvLine) {
				// if a TL1 command is to be sent
				if (sendTl1Cmd) {
					getMetaLightNE().getMLPDMTSet().refresh();
				} else { // manually refresh the graph (with possibly retrieved data)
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
	 * get the max value of x
	 * 
	 * @return band size, multiplied by 4.3125 when showing frequency
	 */
	public int getMaxXValue() {
		// Example: with a band size of 512, frequency mode gives 512 * 4.3125 = 2208, otherwise 512.
		int bandSize = segData.getBandSize();
		if (isFreqTone()) {
			return (int) Math.ceil(bandSize * 4.3125d);
		} else {
			return bandSize;
		}
	}

	/**
	 * get the min value of y
	 */
	public static int getMinYValue() {
		// Fixed y range of 0 to 255 for every graph.
		return 0;
	}

	/**
	 * get the max value of y
	 */
	public static int getMaxYValue() {
		return 255;
	}

	/**
	 * Max value acceptable
	 */
	public static int getMaxValue() {
		return 255;
	}
	
	public CAid getMlpAid() {
		return mlpDmt.getAid();
	}
	
	public static DMTFilter getDefaultFilter() {
		return MLPDMTSegData.DEFAULT_FILTER;
	}
	
	public void refreshChartSource() {
		// For each dataSource do refresh of the graph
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
	 * A disposed model counts as destroyed.
	 */
	public boolean isDestroyed() {
		if (mlpDmt != null) {
			return mlpDmt.isDestroyed();
		} else {
			return true;
		}
	}

	public void setDirection(DMTDirection direction) {
		this.direction = direction;
	}

	/**
	 * get the array of sub-carrier indexes of the data set segment
	 * 
	 * @return array of index
	 */
	public double[] getScIndexArr() {
		return segData.getScIndexesArr();
	}

	/**
	 * get the array of data set segment
	 * 
	 * @param filter
	 * @param direction
	 * @return array of values
	 */

	public double[] getValuesArr(DMTFilter filter, DMTDirection direction) {
		// Passes false for the last flag; the chart sources use true.
		return segData.getDataArr(filter, direction, false);
	}

	public boolean isNoData(GraphType graphType) {
		DMTSegChartSource dataSource = dataSourceMap.get(graphType);
		if (dataSource != null) {
			return dataSource.isEmpty();
		} else {
			return true;
		}
	}

	/**
	 * Chart data source for one graph type
	 */
	public class DMTSegChartSource extends JCDefaultDataSource {
		/**
		 * Updated only as a side effect of getXSeries and getYSeries, so it is accurate only after
		 * the chart has read a series.
		 */
		boolean isEmpty = true;
		private GraphType graphType;

		public DMTSegChartSource(GraphType graphType) {
			super.name = "";
			this.graphType = graphType;
		}

		@Override
		public void setSeriesLabels(String[] seriesLabels) {
			// Errors while setting labels are printed and do not reach the chart.
			try {
				super.seriesLabels = seriesLabels;
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}

		/**
		 * With no direction chosen, DS and US are both drawn as two series; otherwise only the
		 * chosen one.
		 */
		public int getNumSeries() {
			if (direction == null) {
				return 2;
			}
			return 1;
		}

		/**
		 * Both null and zero-length arrays count as empty. The result follows the last series
		 * read.
		 */
		private void checkIfEmpty(double[] array) {
			if (array != null && array.length > 0) {
				isEmpty = false;
			} else {
				isEmpty = true;
			}
		}

		/**
		 * Example: sub-carrier 10 gives 10 * 4.3125 = 43.125 kHz. The input must not be null.
		 */
		public double[] convertSubIdxToFreqTone(double[] xSeries) {
			// for DMT, each sub-carrier corresponds to 4.3125 kHz
			double toneSpacing = 4.3125d;
			double[] freqToneIdx = new double[xSeries.length];
			for (int i = 0; i < xSeries.length; i++) {
				freqToneIdx[i] = xSeries[i] * toneSpacing;
			}
			return freqToneIdx;
		}

		@Override
		public double[] getXSeries(int i) {
			double[] xSeries = null;
			// Series 0 is the chosen direction, or DS when none is chosen.
			if (i == 0) {
				if (direction != null) {
					xSeries = getIndexesArr(graphType, direction);
				} else {
					xSeries = getIndexesArr(graphType, DMTDirection.DS);
				}
				checkIfEmpty(xSeries);
			} else {
				// Series 1 is US, filled when no direction is chosen or when US is chosen.
				// Otherwise it stays null and the empty flag is left as it was.
				if (direction == null || DMTDirection.US.equals(direction)) {
					xSeries = getIndexesArr(graphType, DMTDirection.US);
					checkIfEmpty(xSeries);
				}
			}
			// Only x values are converted; y values always stay as read.
			if (isFreqTone() && xSeries != null) {
				return convertSubIdxToFreqTone(xSeries);
			} else {
				return xSeries;
			}
		}

		@Override
		public double[] getYSeries(int i) {
			double[] ySeries = null;
			if (i == 0) {
				if (direction != null) {
					ySeries = getDataArr(graphType, direction);
				} else {
					ySeries = getDataArr(graphType, DMTDirection.DS);
				}
				checkIfEmpty(ySeries);
			} else {
				if (direction == null || DMTDirection.US.equals(direction)) {
					ySeries = getDataArr(graphType, DMTDirection.US);
					checkIfEmpty(ySeries);
				}
			}
			return ySeries;
		}

		/**
		 * Tells chart listeners to read the series again.
		 */
		public void refresh() {
			// Fire instruction to refresh this graph
			fireChartDataEvent(13, 0, 0);
		}

		@Override
		protected void generateLabels(Locale locale) {
			try {
				super.generateLabels(locale);
			} catch (RuntimeException e) {} // Ignore exceptions thrown while generating the labels
		}

		public boolean isEmpty() {
			return isEmpty;
		}

	}

	/**
	 * To set the graph type
	 * 
	 * @param graphType
	 */
	public void setGraphType(GraphType graphType) {
		// Only filter types are added to the segment data. The flag is true only when the first
		// entry of the list is a filter.
		this.graphType = graphType;
		// The data sources are not rebuilt here; createDataSource does that.
		List<GraphType> listTypes = graphType.getListType();
		for (int i = 0; i < listTypes.size(); i++) {  // Scan the types of graphs
			GraphType type = listTypes.get(i);
			if (type.isFilter()) {
				// Flag set only for the first type of the list
				segData.addFilter(type.getFilter(), (i == 0));
			}
		}
	}

	/**
	 * get the array of index
	 * 
	 * @param graphType
	 * @param requestedDirection
	 * @return return null when there is no index
	 */
	public double[] getIndexesArr(GraphType graphType, DMTDirection requestedDirection) {
		double[] array = null;
		if (graphType != null) {
			// For filter graphs the indexes are the same in both directions, so requestedDirection
			// is not used.
			if (graphType.isFilter()) {
				array = segData.getScIndexesArr();
			} else { // Graph of mask
				DMTPSDMask mask = null;
				if (mask != null) {
					array = mask.getIndexes();
				}
			}
		}
		return array;
	}
	
	/**
	 * get the array of data
	 * 
	 * @param graphType
	 * @param requestedDirection
	 */
	public double[] getDataArr(GraphType graphType, DMTDirection requestedDirection) {
		double[] array = null;
		if (graphType != null) {
			if (graphType.isFilter()) {
				// Passes true for the last flag, unlike getValuesArr.
				array = segData.getDataArr(graphType.getFilter(), requestedDirection, true);
			} else { // Graph of mask
				DMTPSDMask mask = null;
				if (mask != null) {
					array = mask.getValues();
				}
			}
		}
		return array;
	}

	/**
	 * Return the selected graph type.
	 * @return GraphType
	 */
	public GraphType getGraphType() {
		return graphType;
	}

	@Override
	public void agentChanged(AgentChangeEvent evt) {
		// The event is forwarded at most once, and only when the list has a filter type; events
		// for line-only lists are dropped.
		if (graphType != null) {
			// Test all graph to see if there is a graph to update
			for (GraphType type:graphType.getListType()) {
				if (type.isFilter()) { // Need a fresh copy only for DMT filtered data
					super.agentChanged(evt);
					break;
				}
			}
		}
	}
	
	public boolean isFreqTone() {
		return isFreqTone;
	}

	/**
	 * Only changes x values read after this call; charts update on the next refresh.
	 */
	public void setFreqTone(boolean isFreqTone) {
		this.isFreqTone = isFreqTone;
	}
}
