/*
 * Dialog model for one MLP's TDR measurement. Either initFromView or initFromDialog creates a TDR
 * agent from the network element and the MLP aid, registers it with the network element, listens
 * for its agent changes and loads its history parameters. Most methods forward straight to that
 * agent, so they need one of the init methods to have run and must not be called after destroy
 * clears it; only getDataSource, isChangingData and isTDRValuesEmpty check for a missing agent.
 * agentChanged either disposes the content given through setContent and destroys the model, or
 * reloads history into that content. Several queries find the owning MLP from the first two aid
 * indexes.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.MLPAid;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLU;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.TDR;
import com.talnoTec.metalight.logic.MetalightAdditional;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.Gauge;
import com.talnoTec.mlenum.MaxRate;
import com.talnoTec.mlenum.Modulation;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.model.config.MLPModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.config.MLPView;
import com.talnoTec.pcgui.view.dialog.TDRFromTopologyTest;
import com.talnoTec.pcgui.view.dialog.TDRStatisticDialogContent;
import com.klg.jclass.chart.ChartDataModel;

public class TDRStatisticDialogModel extends MultipleEntitiesDialogModel {

    /**
     * Null until an init method runs, and reset to null by destroy.
     */
    TDR tdr = null;
    CAid aid;
    MetaLightNE ne;
    /**
     * Set by both init methods: initFromView reads it from the MLPModel, while initFromDialog
     * derives it from the card type of the MLU that owns the MLP.
     */
    boolean isMlU32 = false;
    private boolean skipDialog;
    TDRStatisticDialogContent contentTDR;
    TDRFromTopologyTest contentTS;
    /**
     * agentChanged acts only when this holds a TDRStatisticDialogContent or a TDRFromTopologyTest;
     * any other object is ignored.
     */
    Object content; // TO hold the content object to be closed in case agent not valid

    /**
     * Set by initFromView from the MLPModel, or by initNetworkElementFromDialog on the dialog
     * path.
     */
    VersionNetworkElement networkElement;

    public VersionNetworkElement getNetworkElement() {
        return networkElement;
    }

    /**
     * Returns null before an init method runs or after destroy, so callers must accept a missing
     * chart model.
     */
    public ChartDataModel getDataSource() {
        if (tdr != null)
            return tdr.getChartModel();
        else
            return null;
    }

    public void refresh() {
        tdr.refreshChartModel();
    }
    
     /**
      * Set only by initFromView; destroy uses it to refresh the MLP view once the agent is gone.
      */
     MLPView mlpView;

    /**
     * All four parameters are pushed into the agent before initTDR, so the agent starts with these
     * values.
     */
    public void initAgent(Location l, Modulation m, MaxRate r, Integer p) {
        tdr.setModulation(m);
        tdr.setLocation(l);
        tdr.setRate(r);
        tdr.setPbo(p);
        tdr.initTDR();
    }

    public Modulation getModulation() {
        return tdr.getModulation();
    }

    public Location getLocation() {
        return tdr.getLocation();
    }

    public MaxRate getRate() {
        return tdr.getRate();
    }

    public Integer getPbo() {
        return tdr.getPbo();
    }

    public String getTimestamp() {
        return tdr.getTimestamp();
    }

    public Modulation getHistoryModulation() {
        return tdr.getHistoryModulation();
    }

    public Location getHistoryLocation() {
        return tdr.getHistoryLocation();
    }

    public MaxRate getHistoryRate() {
        return tdr.getHistoryRate();
    }

    public Integer getHistoryPbo() {
        return tdr.getHistoryPbo();
    }

    public String getHistoryTimestamp() {
        return tdr.getHistoryTimestamp();
    }

    public int getMaxPbo() {
        return tdr.getMaxPBO();
    }

    public int getMinPbo() {
        return tdr.getMinPBO();
    }

    /**
     * Reports false when there is no agent.
     */
    public boolean isChangingData() {
        if (tdr != null)
            return tdr.isChangingData();
        return false;
    }

    public void endChangingData() {
        tdr.endChangingData();
    }

    public void setDataOld(boolean value) {
        tdr.setDataOld(value);
    }

    public boolean hasInitError() {
        return tdr.hasInitError();
    }

    public String getInitError() {
        return tdr.getInitError();
    }

    public boolean isDataOld() {
        return tdr.isDataOld();
    }

    public TDR getTdr() {
        return tdr;
    }

    /**
     * The view's model must be an MLPModel and the view an MLPView, or the casts throw.
     * super.initFromView runs first, and ne and aid are set before the TDR is built from them. The
     * TDR is registered with ne so that destroy can remove it, and the listener is added before
     * history parameters are loaded.
     */
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        aid = ((MLPModel) view.getModel()).getAid();
        ne = (MetaLightNE) ((MLPModel) view.getModel()).getMetaLightNE();
        networkElement = (VersionNetworkElement) ((MLPModel) view.getModel()).networkElement;
        isMlU32 = ((MLPModel) view.getModel()).isMLU32();
        mlpView = (MLPView) view;
        tdr = new TDR(ne, aid);
        ne.addTDR(tdr);
        tdr.addAgentChangeListener(this);
        tdr.initHistoryParameters();
    }

    /**
     * Unlike initFromView, this path sets neither mlpView nor networkElement, so destroy performs
     * no view refresh. The network element has to be supplied separately through
     * initNetworkElementFromDialog.
     */
    public void initFromDialog(MLP mlp, DialogContent dialog) {
        super.initFromDialog(dialog);
        aid = mlp.getAid();
        ne = mlp.getMetaLightNE();
        MLU mlu = (MLU) mlp.getMetaLightNE().getEntity(mlp.getMLUAid());
        isMlU32 = CardType.isMLU32(mlu.getCTypeConfig());
        tdr = new TDR(ne, aid);
        ne.addTDR(tdr);
        tdr.addAgentChangeListener(this);
        tdr.initHistoryParameters();
    }

    public void initNetworkElementFromDialog(IVersionNetworkElement networkElement) {
        this.networkElement = (VersionNetworkElement) networkElement;
    }
    /**
     * Only stored and returned by this class.
     */
    Location point = null;

    public void initLocationFromDialog(Location point) {
        this.point = point;
    }

    public Location getPoint() {
        return this.point;
    }

    public void initHistoryParameters() {
        tdr.initHistoryParameters();
    }

    public void refrehTDRValues() {
        tdr.refreshTDRValues();
    }

    /**
     * Reports true, meaning empty, when there is no agent.
     */
    public boolean isTDRValuesEmpty() {
        if (tdr != null)
            return tdr.isTDRValuesEmpty();
        return true;
    }

    public void setHistory() {
        tdr.setHistory();
    }

    public void initHistory() {
        tdr.initHistory();
    }

    public double getVelocityFactor() {
        return tdr.getVelocityFactor();
    }

    public void setVelocityFactor(double newFactor) {
        tdr.setVelocityFactor(newFactor);
    }

    public void setGauge(Gauge gauge) {
        tdr.setGauge(gauge);
    }

    public void refreshXValues() {
        tdr.getXValues();
    }

    public String getMeasurementMode() {
        return tdr.getMeasurementMode();
    }

    /**
     * X values are rebuilt right after the mode changes, so the axis follows the new measurement
     * mode.
     */
    public void setMeasurmentMode(String newMode) {
        tdr.setMeasurementMode(newMode);
        refreshXValues();
    }

    public String getMeasurmentMeterMode() {
        return tdr.getMeasurmentMeterMode();
    }

    /**
     * True only after setSkipDialog(true); it defaults to false.
     */
    public boolean canBeSkipped() {
        return skipDialog;
    }

    public void setSkipDialog(boolean value) {
        skipDialog = value;
    }

    public String getMeasurmentFeetMode() {
        return tdr.getMeasurmentFeetMode();
    }

    /**
     * The TDR is removed from the network element and loses this listener before it is destroyed,
     * so no further agentChanged calls arrive from it. Nulling tdr makes a second call skip that
     * block. The view is refreshed only while it still has a model, and then the references are
     * cleared before super.dispose.
     */
    public void destroy() {
        if (tdr != null) {
            if (ne != null)
                ne.removeTDR(tdr);
            tdr.removeAgentChangeListener(this);
            tdr.destroy();
            tdr = null;
        }
        if (mlpView != null){
             if(mlpView.getModel() != null){
                mlpView.refreshFromModel();
                     }
        }
        mlpView = null;
        ne = null;
        aid = null;
        super.dispose();
    }

    public int getMinYValue() {
        return tdr.getMinYValue();
    }

    public int getMaxYValue() {
        return tdr.getMaxYValue();
    }

    public int getMaxXValue() {
        return tdr.getMaxXValue();
    }

    public int getMinXValue() {
        return tdr.getMinXValue();
    }

    public boolean getHybridMode() {
        return tdr.getHybridMode();
    }

    public void setHybridMode(boolean val) {
        tdr.setHybridMode(val);
    }

    public int getMaxYBetweenX(double minX, double maxX) {
        return tdr.getMaxYBetweenX(minX, maxX);
    }

    public int getMinYBetweenX(double minX, double maxX) {
        return tdr.getMinYBetweenX(minX, maxX);
    }

    public double metersToFeets(double num) {
        return tdr.metersToFeets(num);
    }

    public double feetsToMeters(double num) {
        return tdr.feetsToMeters(num);
    }

    /**
     * If the agent reports itself destroyed while content is set, the content is disposed and the
     * model is torn down. Otherwise the content reloads its history values, and it validates them
     * only when the MLP is not enabled. super.agentChanged runs in both cases, including after
     * destroy has cleared tdr.
     */
    @Override
    public void agentChanged(AgentChangeEvent evt) {
        if (tdr != null && tdr.isDestroyed() && content != null) {
            if (content instanceof TDRStatisticDialogContent) ((TDRStatisticDialogContent) content).dispose();
            else if (content instanceof TDRFromTopologyTest) ((TDRFromTopologyTest) content).dispose();
            destroy();
        } else {
            if (content != null){
            if (content instanceof TDRStatisticDialogContent) {
                ((TDRStatisticDialogContent) content).getHistoryValues();
                // isMLPEnable looks up the MLP through ne and aid, so both must still be set here.
                if (!isMLPEnable())  
                ((TDRStatisticDialogContent) content).checkHistoryValidation();

            } else if (content instanceof TDRFromTopologyTest) {
                ((TDRFromTopologyTest) content).getHistoryValues();
                if (!isMLPEnable()) 
                ((TDRFromTopologyTest) content).checkHistoryValidation();
            }
            }
               
        }
        super.agentChanged(evt);
    }

    public void setContent(Object cnt) {
        content = cnt;
    }

    /**
     * Requires aid to be set by an init method, or toString throws on null.
     */
    @Override
    public Object[] getTitleParams() {
        return new Object[]{aid.toString()};
    }

    @Override
    public boolean performEdit() {
        return true;
    }

    public double[] getTDRValues() {
        return tdr.getTDRValues();
    }

    public double[] getTDRHistoryValues() {
        return tdr.getTDRHistoryValues();
    }

    public void updateTapsAccordingCable() {
        tdr.updateTapsAccordingCable();
    }

    /**
     * The MLP is found by building an MLP aid from the first two indexes of this aid. For example,
     * indexes [2, 5, ...] look up MLPAid.MLP(2, 5), and the result is cast to MLP.
     */
    public boolean isMLPSuspended() {
        return ((MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]))).isMaintenance();
    }

    public boolean isMLPEnable() {
        return ((MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]))).isEnabled();
    }

    public Integer getSruExistingNumber() {
        return ((MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]))).getMaxSruNum();
    }

    /**
     * The HSL index is the first index of the MLP's HSL aid. The result is false when that HSL is
     * absent or its repeater flag is null.
     */
    public boolean isHSLHasRepeaters() {
        COHSL hsl = (COHSL) ne.getHSL(((MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]))).getHSLAid().getIndexes()[0]);
        if (hsl != null && hsl.getRepeater() != null){

        return hsl.getRepeater().booleanValue();
        }else
        return false;
    }

    /**
     * Any exception during the lookup, such as a missing HSL, produces false. The HSL is read
     * through getMetaLightNE() rather than the ne field.
     */
    public boolean isSiteCo() {
        try {
            int hsl = ((MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]))).getHSLAid().getIndexes()[0];
            return this.getMetaLightNE().getHSL(hsl).getSite().equals(Site.STU_C);
        } catch (Exception e) {
            return false;

        }
    }
    /**
     * The started flag is stored on the MLP entity itself, not in this model.
     */
    public boolean getIsTDRstarted(){
        return (((MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]))).isTDRStarted());
    }
    public void setIsTDRstarted(boolean isStarted){
            ((MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]))).setIsTDRStarted(isStarted);
    
    }
    /**
     * True only when a network element exists, some MLP is recorded as running TDR, and that MLP
     * is a different object from this model's MLP, compared by reference. When no MLP is recorded,
     * it returns false.
     */
    public boolean isOtherMlpInTDR(){
    boolean isOtherMlpInTDR = (getMetaLightNE() != null && MetalightAdditional.getInstance().getMlpInTDR(getMetaLightNE()) != null && (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1])) != MetalightAdditional.getInstance().getMlpInTDR(getMetaLightNE()) );
    return isOtherMlpInTDR;
    }
    
    }
