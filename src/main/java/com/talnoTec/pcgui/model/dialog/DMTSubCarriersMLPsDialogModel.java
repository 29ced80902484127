/*
 * Holds the state behind a DMT sub-carrier chart for a set of selected MLPs: their aids, the
 * MLPDMT agents of the enabled ones, each agent's segment data, and one chart data source per
 * non-combination graph type. setMLPsAid builds the agent and segment lists and registers this
 * model as a change listener on each of them. setGraphType pushes filters into the segment data,
 * and createDataSource builds the chart sources, which read their series back through
 * getIndexesArr and getDataArr. performRefresh asks the segment data or the NE's DMT set to
 * reload, agentChanged swaps in fresh segment data objects, and dispose or removeAgents detach the
 * listeners.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEModel;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLPDMT;
import com.talnoTec.metalight.MLPDMTSegData;
import com.talnoTec.mlenum.DMTDirection;
import com.talnoTec.mlenum.DMTFilter;
import com.talnoTec.pcgui.comp.GraphType;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.MLPListView;
import com.talnoTec.util.DMTPSDMask;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DMTSubCarriersMLPsDialogModel extends DialogModel {
   
    /**
     * When true, x values and the maximum x are scaled from sub-carrier index to frequency by the
     * factor 4.3125.
     */
    private boolean isFreqTone = false;
	/**
	 * May be a combination type; getListType gives the parts that the refresh, filter and
	 * data-source logic iterate over.
	 */
	private GraphType graphType = GraphType.FILTER_BIT;
	private DMTDirection direction;
	private List<MLPDMT> listMlpDmt;
	private List<MLPDMTSegData> listSegData;
	
	/**
	 * Series index i of every chart source maps to mlpsAid.get(i), so the order of this list is
	 * the order of the series.
	 */
	private List<CAid> mlpsAid = new ArrayList<CAid>();
	/**
	 * One source per non-combination graph type, rebuilt by createDataSource.
	 */
	private Map <GraphType, DMTSegChartSource> dataSourceMap = new HashMap<GraphType, DMTSegChartSource>();
	
	/**
	 * Resets both agent lists to empty; they stay empty until setMLPsAid fills them. For an
	 * MLPListView it takes the selected aids, but it initialises the transmit mode only on the
	 * first selected MLP's DMT agent.
	 */
	public void initFromView(ConfigView view){
		super.initFromView(view);
		listMlpDmt = new ArrayList<MLPDMT>();
		listSegData = new ArrayList<MLPDMTSegData>();
		if(view instanceof MLPListView){
			mlpsAid = (((MLPListView)view).getSelectedMLPsAid());
			if(mlpsAid.size()> 0){
				MLP mlp = (MLP)ne.getEntity(mlpsAid.get(0));
				if(mlp != null){
					MLPDMT mlpDmt = mlp.getMlpDmt();
					if(mlpDmt != null)
						mlpDmt.initTransmitMode();	
				}
			}
		}
	} 
	
	/**
	 * Combination types get no source of their own. For example, a combination whose list holds
	 * itself and two filter types yields two sources.
	 */
	public void createDataSource() {
		if(dataSourceMap != null)
			dataSourceMap.clear();
		dataSourceMap = new HashMap<GraphType, DMTSegChartSource>();
		List<GraphType> listTypes = graphType.getListType();
		for(int i=0; i<listTypes.size(); i++){	
			GraphType type = listTypes.get(i);

			if (!type.isCombination()){
				DMTSegChartSource dataSource = new DMTSegChartSource(type);
				dataSourceMap.put(type, dataSource);
			}
		}
	}
	
	/**
	 * Clears each segment's data and detaches this listener from every segment and DMT agent.
	 * Because dataSourceMap and listMlpDmt are then null, the model must not be used after this
	 * call.
	 */
	public void dispose() {
		 super.dispose();
		 if(listSegData != null){
			 for (MLPDMTSegData seg : listSegData) {
				 seg.clearAllData();
				 seg.removeAgentChangeListener(this);
					seg = null;
			 }	
		 }
		 for (MLPDMT dmt : listMlpDmt){
			    dmt.removeAgentChangeListener(this);
		 }

		dataSourceMap.clear();
		dataSourceMap = null;
		listMlpDmt = null;
	}
	
	public boolean performEdit() {
		return false;
	}
	
	/**
	 * Splits the requested graph types into filter types, which are served by segment data, and
	 * the rest, which are served by line data.
	 */
	public void performRefresh(boolean sendTl1Cmd) {
		if(graphType !=null){
			//One or more of the values from the combination graph type.
			boolean rtrvSeg = false;
			boolean rtrvLine = false;
			for (GraphType type : graphType.getListType()) {
				if(type.isFilter()){
					//refresh the MLPSegData
					rtrvSeg = true;
				}else//MAG/PHS of the mlpDMT
					rtrvLine = true;
			}
			if(rtrvSeg)
				for(int i = listSegData.size()-1 ; i>= 0 ; i--) {
					// Each segment is given the current direction before it refreshes.
					listSegData.get(i).setDirection(direction);
					listSegData.get(i).refresh();
				}
			if(rtrvLine){
				// With sendTl1Cmd the NE's whole DMT set reloads; otherwise the charts only redraw
				// from data already held.
				if(sendTl1Cmd)
					getMetaLightNE().getMLPDMTSet().refresh();
				else
					refreshChartSource();
			}
		}
	}
	
	public DMTSegChartSource getChartDataSource(GraphType graphType) {
	  return dataSourceMap.get(graphType);
	}
	
	public Date getLastRefresh() {
		// The last entry is the one most recently appended by agentChanged.
		if(listSegData.size() > 0)
			return listSegData.get(listSegData.size() - 1).getLastRefresh();
		return null;
	}

	/**
	 * Uses the largest band size of all segments. In frequency mode a band of 512 gives ceil(512 ×
	 * 4.3125) = 2208. With no segments the unscaled default of 512 is returned.
	 */
	public int getMaxXValue() {
		if(listSegData != null && listSegData.size() > 0){
			int bandSize = listSegData.get(0).getBandSize() ;
			for(MLPDMTSegData segData : listSegData){
				if(segData.getBandSize() > bandSize)
					bandSize = segData.getBandSize();
			}
			if(isFreqTone())
				return (int) Math.ceil(bandSize * 4.3125d);
			return bandSize;
		}
		else//default value
			return 512;		
	}

	public static int getMinYValue() {
		return 0;
	}
	
	public static int getMaxYValue() { 
		return 255;
	}
	
	public static int getMaxValue() {
		return 255;
	}

	public CAid[] getDMTMlpsSelectedAid(){
		// Holds only the enabled MLPs kept by setMLPsAid, so it may be shorter than mlpsAid.
		CAid[] aids = new CAid[listMlpDmt.size()];
		int i= 0;
		for(MLPDMT dmt : listMlpDmt){
			aids[i] = dmt.getAid();
			i++;
		}
		return aids;
	}

	public List<CAid> getMlpsAid() {
		return mlpsAid;
	}

	public int getMlpsNumber() {
		// Maps the NE model to 2, 4 or 8 MLPs; any model other than 742 or 744 gets 8.
		NEModel neModel = ne.getModel();
		if(NEModel.isModel742(neModel) )
			return 2;
		else if(NEModel.isModel744(neModel) )
			return 4;
		else
			return 8;
	}

	public static DMTFilter getDefaultFilter() {
		return MLPDMTSegData.DEFAULT_FILTER;
	}

	public void refreshChartSource() {
		// Notifies every chart source so that its chart re-reads its series.
		Iterator<?> it = dataSourceMap.entrySet().iterator();
		while (it.hasNext()) {
			@SuppressWarnings("unchecked")
			Map.Entry<GraphType, DMTSegChartSource> pairs = (Map.Entry<GraphType, DMTSegChartSource>)it.next();
			DMTSegChartSource chartSource = pairs.getValue();
			if (chartSource != null)
				chartSource.refresh();
		}		
	}
	
	public void clearAllValues() {
		if(listSegData != null){
			for (MLPDMTSegData seg : listSegData){ 
				seg.clearAllData();
			}
		}
	}
	
	public void setDirection(DMTDirection direction) {
		this.direction = direction;
	}

	/**
	 * Linear search by aid; returns null when no segment matches.
	 */
	private MLPDMTSegData getMLPDMTSegData(CAid aid){
		for (MLPDMTSegData segData : listSegData) {
			if (aid.equals(segData.getAid()))
				return segData;
		}
		return null;
	}
	
	private MLPDMT getMLPDMT(CAid aid){
		for (MLPDMT mlpDmt : listMlpDmt) {
			if (aid.equals(mlpDmt.getAid()))
				return mlpDmt;
		}
		return null;
	}

	public double[] getScIndexArr(CAid aid) {
		// Returns an empty array rather than null for an unknown aid, so callers can read its
		// length directly.
		MLPDMTSegData seg = getMLPDMTSegData(aid);
		if(seg != null)
			return seg.getScIndexesArr();
		return new double[0];
	}

	public double[] getValuesArr(DMTFilter filter, DMTDirection direction, CAid aid) {
		MLPDMTSegData seg = getMLPDMTSegData(aid);
		if(seg != null)
			return seg.getDataArr(filter, direction, false);
		return new double[0];
	}
	
	/**
	 * True when no source exists for the type; otherwise it reports the flag left by that source's
	 * most recent series read.
	 */
	public boolean isNoData(GraphType graphType){
		DMTSegChartSource dataSource = dataSourceMap.get(graphType);
		if(dataSource != null)
			return dataSource.isEmpty();
		return  true;
	}

	/**
	 * Chart source for one graph type, in which each series is one MLP taken from mlpsAid.
	 */
	public class DMTSegChartSource extends JCDefaultDataSource {
		/**
		 * Rewritten on every getXSeries and getYSeries call, so it reflects only the last series
		 * read.
		 */
		boolean isEmpty = true;
		private GraphType graphType;
		

		public DMTSegChartSource(GraphType graphType) {
			super.name = "";
			this.graphType = graphType;
		}
		 
		public void setSeriesLabels(String[] labels) {
			try{
				super.seriesLabels = labels; 
			}catch(RuntimeException e){
				e.printStackTrace();
			}
		 }
		
		public int getNumSeries() {
			return seriesLabels.length;
		}
		
		private void checkIfEmpty(double[] array) {
			if(array != null && array.length > 0)
				isEmpty = false;
			else
				isEmpty =  true;
		}
		
        /**
         * Multiplies each index by 4.3125; for example, index 100 becomes 431.25.
         */
        public double[] convertSubIdxToFreqTone(double[] xSeries){
        	double[] freqToneIdx = new double[xSeries.length];
        	for(int i=0;i<xSeries.length; i++){
        		freqToneIdx[i] = xSeries[i] * 4.3125;
        	}
	       return freqToneIdx;
        }

		@Override
		public double[] getXSeries(int index) {
			double[] xSeries = null;
			// The index must be below mlpsAid.size(), or get throws.
			xSeries =  getIndexesArr(graphType, direction,  mlpsAid.get(index));
			checkIfEmpty(xSeries);
			// In frequency mode the x values are scaled from sub-carrier index; a null series
			// is returned as it is.
			if(isFreqTone() && xSeries != null)
		        return convertSubIdxToFreqTone(xSeries);
			return xSeries;
		}
         
		@Override
		public double[] getYSeries(int index) {
			double[] ySeries = null;
			ySeries = getDataArr(graphType, direction, mlpsAid.get(index));
			checkIfEmpty(ySeries);
			return ySeries;
		}
		
		public void refresh() {
			fireChartDataEvent(13, 0, 0);
		}

		@Override
		protected void generateLabels(Locale locale) {
			// The base label generation runs inside a try block; a RuntimeException it raises is
			// swallowed, leaving whatever labels exist.
			try{
				super.generateLabels(locale);
			}catch (RuntimeException e){
				// errors while generating labels are ignored
			}
		}
		
		public boolean isEmpty() {
			return isEmpty;
		}
	}

	/**
	 * Adds each filter part's filter to every segment. The second argument is true only for the
	 * part at position 0, so when that part is not a filter, no call passes true.
	 */
	public void setGraphType(GraphType graphType){
		this.graphType = graphType;
		List<GraphType> listTypes = this.graphType.getListType();
		//for each type-filter, add its filter to every segment data in listSegData
		for(int i=0 ; i<listTypes.size(); i++){
			GraphType type = listTypes.get(i);
			if(type.isFilter())
				for(MLPDMTSegData seg : listSegData)
					seg.addFilter(type.getFilter(), i==0);
		}
	}
	/**
	 * Filter types return the matching segment's sub-carrier indexes. A null type, an unknown aid
	 * or a non-filter type yields null.
	 */
	public double[] getIndexesArr(GraphType graphType, DMTDirection requestedDirection, CAid aid ) {
	    double[] array = null;
	    if(graphType != null){
			if(graphType.isFilter()){
				if(getMLPDMTSegData(aid) != null)
					array = getMLPDMTSegData(aid).getScIndexesArr();
			}
			else{
				DMTPSDMask mask = null;
				if(mask != null)
					array = mask.getIndexes();
			}
	    }
		return array;
	}
	
	public double[] getDataArr(GraphType graphType, DMTDirection requestedDirection, CAid aid ) {
	    double[] array = null;
	    if(graphType != null){
			if(graphType.isFilter()){
				// The direction passed in is used here, not the model's stored direction.
				if(getMLPDMTSegData(aid) != null)
					array = getMLPDMTSegData(aid).getDataArr(graphType.getFilter(), requestedDirection, true);	
			}
			else{
				DMTPSDMask mask = null;
				if(mask != null)
					array = mask.getValues();
			}
		}
		return array;
	}
	
	public GraphType getGraphType(){
		return graphType;
	}
	
	/**
	 * The base handling runs at most once, and only if some part of the graph type is a filter.
	 */
	public void agentChanged(AgentChangeEvent evt) {
		if(graphType != null){
			for(GraphType type : graphType.getListType()){
				if (type.isFilter()) {
					super.agentChanged(evt);
					break;
				}
			}
		}
		//Update from mlp
		if(evt.getSource() instanceof MLPDMTSegData){
			// Replaces the held segment that has the same aid with the event's instance and
			// appends it at the end. Removing the listener before re-adding it keeps the
			// registration from being doubled.
			MLPDMTSegData tempData = (MLPDMTSegData) evt.getSource();
			MLPDMTSegData segData = getMLPDMTSegData(tempData.getAid());
			segData.removeAgentChangeListener(this);
			listSegData.remove(segData);
			//replace with the latest one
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
	 * Detaches from the old agents, then rebuilds both lists; disabled MLPs are skipped, although
	 * mlpsAid still keeps their aids.
	 */
	public void setMLPsAid(List<CAid> aids){
		mlpsAid = aids;
		
		for (MLPDMT mlpDmt : listMlpDmt)
			if(mlpDmt != null)
				mlpDmt.removeAgentChangeListener(this);
		for (MLPDMTSegData segData : listSegData)
				segData.removeAgentChangeListener(this);
		
		listMlpDmt.clear();
		listSegData.clear();
		for (CAid cAid : aids) {
			MLP mlp = (MLP)ne.getEntity(cAid);
			if(mlp.isEnabled())
				listMlpDmt.add(mlp.getMlpDmt());
		}
		// Segment data are added in agent order, so the two lists stay index-aligned.
		for(MLPDMT dmt : listMlpDmt){	
			listSegData.add(dmt.getSegData());
			dmt.addAgentChangeListener(this);
		}
		for(MLPDMTSegData segData : listSegData)
				segData.addAgentChangeListener(this);
	}
	
	/**
	 * Same detach and clear as setMLPsAid, but mlpsAid is kept.
	 */
	public void removeAgents() {
		for (MLPDMT mlpDmt : listMlpDmt)
			if(mlpDmt != null)
				mlpDmt.removeAgentChangeListener(this);
		for (MLPDMTSegData segData : listSegData)
			segData.removeAgentChangeListener(this);
	    
		listMlpDmt.clear();
		listSegData.clear();
	}


	public void removeMLPsAid(CAid cAid) {
		// Only the aid list changes; the agent lists stay as they are until setMLPsAid runs.
		mlpsAid.remove(cAid);

	}

}
