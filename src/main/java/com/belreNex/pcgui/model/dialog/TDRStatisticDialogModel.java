package com.belreNex.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.MLPAid;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MLU;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.TDR;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.Gauge;
import com.belreNex.mlenum.MaxRate;
import com.belreNex.mlenum.Modulation;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.model.config.MLPModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.config.MLPView;
import com.belreNex.pcgui.view.dialog.TDRFromTopologyTest;
import com.belreNex.pcgui.view.dialog.TDRStatisticDialogContent;
import com.klg.jclass.chart.ChartDataModel;

/**
 * Dialog model for TDR statistics of one MLP. It owns a TDR registered with the NE and listens to
 * it, so destroy must be called to unregister.
 */
public class TDRStatisticDialogModel extends MultipleEntitiesDialogModel {

	TDR tdr = null;
	CAid aid;
	MetaLightNE ne;
	boolean isMlU32 = false;
	private boolean skipDialog;
	TDRStatisticDialogContent contentTDR;
	TDRFromTopologyTest contentTS;
	Object content;
	VersionNetworkElement networkElement;
	MLPView mlpView;
	Location point = null;

	public VersionNetworkElement getNetworkElement() {
		return networkElement;
	}

	public ChartDataModel getDataSource() {
		if (tdr != null) {
			return tdr.getChartModel();
		} else {
			return null;
		}
	}

	public void refresh() { // refresh
		tdr.refreshChartModel();
	}

	/**
	 * The order matters: all parameters are set before initTDR starts the TDR.
	 */
	public void initAgent(Location l, Modulation m, MaxRate r, Integer p) { // init agent
		tdr.setModulation(m);
		tdr.setLocation(l);
		tdr.setRate(r);
		tdr.setPbo(p);
		tdr.initTDR();
	}

	public Modulation getModulation() { // get modulation
		return tdr.getModulation();
	}

	public Location getLocation() { // get location
		return tdr.getLocation();
	}

	public MaxRate getRate() { // get rate
		return tdr.getRate();
	}

	public Integer getPbo() { // get pbo
		return tdr.getPbo();
	}

	public String getTimestamp() { // get time stamp
		return tdr.getTimestamp();
	}

	public Modulation getHistoryModulation() { // get history modulation
		return tdr.getHistoryModulation();
	}

	public Location getHistoryLocation() { // get history location
		return tdr.getHistoryLocation();
	}

	public MaxRate getHistoryRate() { // get history rate
		return tdr.getHistoryRate();
	}

	public Integer getHistoryPbo() { // get history pbo
		return tdr.getHistoryPbo();
	}

	public String getHistoryTimestamp() { // get history time stamp
		return tdr.getHistoryTimestamp();
	}

	public int getMaxPbo() { // get max pbo
		return tdr.getMaxPBO();
	}

	public int getMinPbo() { // get min pbo
		return tdr.getMinPBO();
	}

	public boolean isChangingData() { // is changing data
		if (tdr != null) {
			return tdr.isChangingData();
		}
		return false;
	}

	public void endChangingData() {  //  end changing data
		tdr.endChangingData();
	}

	public void setDataOld(boolean value) { // set data old
		tdr.setDataOld(value);
	}

	public boolean hasInitError() {   // has init error
		return tdr.hasInitError();
	}

	public String getInitError() {  // get init error
		return tdr.getInitError();
	}

	public boolean isDataOld() {  // is data old
		return tdr.isDataOld();
	}

	public TDR getTdr() {  // get tdr
		return tdr;
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// The view's model must be an MLPModel and the view an MLPView, or these casts throw.
		aid = ((MLPModel) view.getModel()).getAid();
		ne = (MetaLightNE) ((MLPModel) view.getModel()).getMetaLightNE();
		networkElement = (VersionNetworkElement) ((MLPModel) view.getModel()).networkElement;
		isMlU32 = ((MLPModel) view.getModel()).isMLU32();
		mlpView = (MLPView) view;
		tdr = new TDR(ne, aid);
		// Registering with the NE and adding the listener together make destroy responsible for
		// undoing both.
		ne.addTDR(tdr);
		tdr.addAgentChangeListener(this);
		tdr.initHistoryParameters();
	}

	public void initFromDialog(MLP mlp, DialogContent dialog) {
		super.initFromDialog(dialog);
		aid = mlp.getAid();
		ne = mlp.getMetaLightNE();

		MLU mlu = (MLU) mlp.getMetaLightNE().getEntity(mlp.getMLUAid());
		// Here the MLU32 flag comes from the MLU card that holds the MLP, not from a view model.
		isMlU32 = CardType.isMLU32(mlu.getCTypeConfig());
		tdr = new TDR(ne, aid);
		ne.addTDR(tdr);
		tdr.addAgentChangeListener(this);
		tdr.initHistoryParameters();
	}

	public void initNetworkElementFromDialog(IVersionNetworkElement networkElement) {
		this.networkElement = (VersionNetworkElement) networkElement;
	}

	public void initLocationFromDialog(Location point) {
		this.point = point;
	}

	public Location getPoint() {
		return point;
	}

	public void initHistoryParameters() {  // init history parameters
		tdr.initHistoryParameters();
	}

	public void refrehTDRValues() {  // refresh tdr values
		tdr.refreshTDRValues();
	}

	public boolean isTDRValuesEmpty() {  // is tdr values empty
		if (tdr != null) {
			return tdr.isTDRValuesEmpty();
		} else {
			return true;
		}
	}

	public void setHistory() {
		tdr.setHistory();
	}

	public void initHistory() {
		tdr.initHistory();
	}

	public double getVelocityFactor() { // get velocity factor
		return tdr.getVelocityFactor();
	}

	public void setVelocityFactor(double newFactor) {  // set velocity factor
		tdr.setVelocityFactor(newFactor);
	}

	public void setGauge(Gauge gauge) {  // set gauge 
		tdr.setGauge(gauge);
	}

	public void refreshXValues() {  // refresh X values 
		tdr.getXValues();
	}

	public String getMeasurementMode() {  // get mesurement mode 
		return tdr.getMeasurementMode();
	}

	public void setMeasurmentMode(String newMode) {  //set mesurement mode 
		// The X axis values are refreshed right after the mode change, so the chart uses the new
		// units.
		tdr.setMeasurementMode(newMode);
		refreshXValues();
	}

	public String getMeasurmentMeterMode() {  //get mesurement meter mode
		return tdr.getMeasurmentMeterMode();
	}

	@Override
	public boolean canBeSkipped() {  // can be skipped
		return skipDialog;
	}

	public void setSkipDialog(boolean value) {  // set skip dialog
		skipDialog = value;
	}

	public String getMeasurmentFeetMode() {  // get measurement feet mode 
		return tdr.getMeasurmentFeetMode();
	}

	public void destroy() { // destroy
		// TDR cleanup runs only once; a second call skips it because tdr is null.
		if (tdr != null) {
			if (ne != null)
				ne.removeTDR(tdr); // remove tdr
			tdr.removeAgentChangeListener(this); // remove listeners
			tdr.destroy(); // destroy
			tdr = null; // set to null
		}
		// The MLP view is refreshed only if it still has a model, so a view that is already gone
		// is not touched.
		if (mlpView != null && mlpView.getModel() != null) { // refresh from model
			mlpView.refreshFromModel();
		}
		mlpView = null; // set mlp to null
		ne = null; // set ne to null
		aid = null; // set aid to null
		super.dispose();
	}

	public int getMinYValue() {  // get min y value
		return tdr.getMinYValue();
	}

	public int getMaxYValue() {  // get max y value 
		return tdr.getMaxYValue();
	}

	public int getMaxXValue() {  // get max x value 
		return tdr.getMaxXValue();
	}

	public int getMinXValue() {  // get min x value
		return tdr.getMinXValue();
	}

	public boolean getHybridMode() {  // get hybrid mode
		return tdr.getHybridMode();
	}

	public void setHybridMode(boolean val) {  // set hybrid mode
		tdr.setHybridMode(val);
	}

	public int getMaxYBetweenX(double minX, double maxX) {  // get max y between x
		return tdr.getMaxYBetweenX(minX, maxX);
	}

	public int getMinYBetweenX(double minX, double maxX) {  // get min y between x
		return tdr.getMinYBetweenX(minX, maxX);
	}

	public double metersToFeets(double num) {  // meters to feets
		return tdr.metersToFeets(num);
	}

	public double feetsToMeters(double num) {  // feets to meters
		return tdr.feetsToMeters(num);
	}

	@Override
	public void agentChanged(AgentChangeEvent evt) { // agent changed
		// When the TDR is destroyed, the open content is closed, then this model tears itself
		// down.
		if (tdr != null && tdr.isDestroyed() && content != null) { // if tdr destroyed & content != null
			if (content instanceof TDRStatisticDialogContent) { // if TDRStatisticDialogContent
				((TDRStatisticDialogContent) content).dispose(); // dispose
			} else if (content instanceof TDRFromTopologyTest) { // if TDRFromTopologyTest
				((TDRFromTopologyTest) content).dispose();
			}
			destroy(); // destroy
		} else if (content != null) { // if content != null
			if (content instanceof TDRStatisticDialogContent) { // if TDRStatisticDialogContent
				((TDRStatisticDialogContent) content).getHistoryValues();
				// History is checked for validity only when the MLP is disabled.
				if (!isMLPEnable())
					((TDRStatisticDialogContent) content).checkHistoryValidation();
			} else if (content instanceof TDRFromTopologyTest) { // if TDRFromTopologyTest
				((TDRFromTopologyTest) content).getHistoryValues();
				if (!isMLPEnable())
					((TDRFromTopologyTest) content).checkHistoryValidation();
			}
		}
		super.agentChanged(evt);
	}

	public void setContent(Object cnt) {  // set content 
		content = cnt;
	}

	@Override
	public Object[] getTitleParams() {  // get title Params
		return new Object[] { aid.toString() };
	}

	@Override
	public boolean performEdit() {  // perform edit 
		return true;
	}

	public double[] getTDRValues() {  // get tdr values 
		return tdr.getTDRValues();
	}

	public double[] getTDRHistoryValues() {  // get tdr history values 
		return tdr.getTDRHistoryValues();
	}

	public void updateTapsAccordingCable() {  // update taps according cable 
		tdr.updateTapsAccordingCable();
	}

	public boolean isMLPSuspended() {  // is mlp suspended
		// The MLP AID is rebuilt from the first two indexes of aid; the same lookup is used by the
		// MLP helpers below.
		return ((MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]))).isMaintenance();
	}

	public boolean isMLPEnable() { // is mlp enable
		return ((MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]))).isEnabled();
	}

	public Integer getSruExistingNumber() { // get sru existing number
		return ((MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]))).getMaxSruNum();
	}

	public boolean isHSLHasRepeaters() { // is hsl has repeaters
		COHSL hsl = (COHSL) ne.getHSL(((MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]))).getHSLAid().getIndexes()[0]);
		if (hsl != null && hsl.getRepeater() != null) {
			return (hsl.getRepeater().booleanValue());
		}
		return false;
	}

	public boolean isSiteCo() { // is site co
		
		// Any failure in the lookup chain, such as a missing entity or HSL, gives false instead of
		// an error.
		try {
			int hsl = ((MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]))).getHSLAid().getIndexes()[0];
			return getMetaLightNE().getHSL(hsl).getSite().equals(Site.STU_C);
		} catch (Exception e) {
			return false;
		} 
		
	}

	public boolean getIsTDRstarted() { // get is tdr started
		return ((MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]))).isTDRStarted();
	}

	public void setIsTDRstarted(boolean isStarted) { // set is tdr started
		((MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]))).setIsTDRStarted(isStarted);
	}

	public boolean isOtherMlpInTDR() { // is other mlp in tdr
		// True only when some MLP is running TDR and it is not this one. The test compares object
		// references.
		boolean isOtherMlpInTDR = getMetaLightNE() != null && getMetaLightNE().getMlpInTDR() != null
				&& ((MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]))) != getMetaLightNE()
						.getMlpInTDR();
		return isOtherMlpInTDR;
	}
}
