/*
 * Wraps one TDR agent bound to a single card aid on a network element and exposes its chart data,
 * measurement settings and history to a dialog view. Either initFromView or initFromDialog creates
 * the agent, registers it with the element and adds this model as its change listener. Most other
 * methods delegate straight to that agent, so they assume one of these has run and destroy has
 * not. agentChanged ties the agent's lifecycle to the view stored by setContent: once the agent
 * reports itself destroyed, that view is disposed and destroy unregisters and releases everything.
 * Several queries look up the card entity on the element from the first two indexes of the stored
 * aid.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.MLPAid;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MLU;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.TDR;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.Gauge;
import com.zalvaLix.mlenum.MLPSecondaryState;
import com.zalvaLix.mlenum.MaxRate;
import com.zalvaLix.mlenum.Modulation;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.mlenum.TerminationPoint;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.model.config.MLPModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.pcgui.view.config.MLPView;
import com.zalvaLix.pcgui.view.dialog.TDRFromTopologyTest;
import com.zalvaLix.pcgui.view.dialog.TDRStatisticDialogContent;
import com.klg.jclass.chart.ChartDataModel;

/**
 * Offers the model implementation for the
 * {@link TDRStatisticDialogContent} class and for the
 * TDRFromTopologyTest. Each model owns its own tdr agent.
 */
public class TDRStatisticDialogModel extends MultipleEntitiesDialogModel {
    /**
     * Null until one of the init methods runs, and set back to null by destroy. Only
     * getDataSource, isChangingData and isTDRValuesEmpty check for null; the other delegates
     * dereference it directly.
     */
    TDR tdr = null;// The tdr agent for this request
    CAid aid; // The ml-p card
    MetaLightNE ne; // The metalight network element
    boolean isMlU32 = false; // Indicates if the MLU card is an MLU32
    /**
     * Defaults to false and changes only through setSkipDialog; canBeSkipped reports it as is.
     */
    private boolean skipDialog;
    TDRStatisticDialogContent contentTDR;// The tdr dialog view
    TDRFromTopologyTest contentTS;// The tspec dialog view
    /**
     * Held as Object so it can be either dialog view type; agentChanged picks the view with
     * instanceof, and when this is null no view is notified.
     */
    Object content;// The current active dialog view
    VersionNetworkElement networkElement;
    MLPView mlpView;
    /**
     * Set only through initLocationFromDialog and read only by getPoint.
     */
    Location point = null;

    public VersionNetworkElement getNetworkElement() {
        return networkElement;
    }

    /**
     * Returns the ChartDataModel for the tdr agent.
     *
     * @return ChartDataModel
     */
    public ChartDataModel getDataSource() {
        // The null check lets the view ask for chart data before initialization or after destroy
        // and get null instead of failing.
        if (tdr != null)
            return tdr.getChartModel();
        else
            return null;
    }

    /**
     * Refreshes the ChartDataModel. Call this method if you want to refresh the
     * TDRStatisticDialogContent.
     */
    public void refresh() {
        tdr.refreshChartModel();
    }

    /**
     * Initializes the tdr agent with it's proper parameters.
     *
     * @param l
     *            The cable location
     * @param m
     *            The modulation type
     * @param r
     *            The line rate
     * @param p
     *            The power back off value
     */
    public void initAgent(Location l, Modulation m, MaxRate r, Integer p) {
        tdr.setModulation(m);
        tdr.setLocation(l);
        tdr.setRate(r);
        tdr.setPbo(p);
        // initTDR is called only after all four parameters have been stored on the agent.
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

    public boolean isChangingData() {
        if (tdr != null)
            return tdr.isChangingData();
        // With no agent there is no change in progress.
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
     * Initializes the model with the attributes from the view.
     */
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // The view's model must be an MLPModel, otherwise these casts throw ClassCastException.
        aid = ((MLPModel) view.getModel()).getAid();
        ne = (MetaLightNE) ((MLPModel) view.getModel()).getMetaLightNE();
        this.networkElement = (VersionNetworkElement) ((MLPModel) view.getModel()).networkElement;
        isMlU32 = ((MLPModel) view.getModel()).isMLU32();
        mlpView = (MLPView) view;
        // A new agent for this card; registering it with the element is undone by destroy through
        // removeTDR, and the listener makes agentChanged run on agent events.
        tdr = new TDR(ne, aid);
        ne.addTDR(tdr);
        tdr.addAgentChangeListener(this);
        tdr.initHistoryParameters();
    }

    /**
     * Initializes the model with the attributes from the MLP and the dialog.
     */
    public void initFromDialog(MLP mlp, DialogContent dialog) {
        super.initFromDialog(dialog);
        aid = mlp.getAid();
        ne = mlp.getMetaLightNE();
        // The MLU card is found through the card's MLU aid, and its configured card type decides
        // isMlU32.
        MLU mlu = (MLU) mlp.getMetaLightNE().getEntity(mlp.getMLUAid());
        isMlU32 = CardType.isMLU32(mlu.getCTypeConfig());
        // Same agent setup as initFromView. networkElement comes from initNetworkElementFromDialog
        // instead, and mlpView stays null, so destroy skips the view refresh.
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

    public void initHistoryParameters() {
        tdr.initHistoryParameters();
    }

    public void refrehTDRValues() {
        tdr.refreshTDRValues();
    }

    public boolean isTDRValuesEmpty() {
        if (tdr != null)
            return tdr.isTDRValuesEmpty();
        // With no agent the values count as empty.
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
     * The x values are recomputed right after the mode changes so the axis follows the new unit.
     */
    public void setMeasurmentMode(String newMode) {
        tdr.setMeasurementMode(newMode);
        refreshXValues();
    }

    public String getMeasurmentMeterMode() {
        return tdr.getMeasurmentMeterMode();
    }

    /**
     * Indicates if the dialog can be skipped when the CO has lost communication.
     *
     * @return boolean
     */
    @Override
    public boolean canBeSkipped() {
        return skipDialog;
    }

    /**
     * Sets whether the dialog should be skipped when the CO has lost
     * communication.
     */
    public void setSkipDialog(boolean value) {
        skipDialog = value;
    }

    public String getMeasurmentFeetMode() {
        return tdr.getMeasurmentFeetMode();
    }

    public void destroy() {
        // Guarded by tdr so a second call skips the agent teardown. The agent is removed from the
        // element before ne is cleared, because removeTDR needs it.
        if (tdr != null) {
            if (ne != null)
                ne.removeTDR(tdr);
            tdr.removeAgentChangeListener(this);
            tdr.destroy();
            tdr = null;
        }
        // The card view is refreshed only if it is still attached to a model; the dialog path
        // never sets mlpView.
        if (this.mlpView != null && mlpView.getModel() != null) {
            mlpView.refreshFromModel();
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

    @Override
    public void agentChanged(AgentChangeEvent evt) {
        // When the agent reports it was destroyed, the open view is closed, then this model is
        // torn down.
        if (tdr != null && tdr.isDestroyed() && this.content != null) {
            if (content instanceof TDRStatisticDialogContent)
                ((TDRStatisticDialogContent) this.content).dispose();
            else if (content instanceof TDRFromTopologyTest)
                ((TDRFromTopologyTest) this.content).dispose();

            destroy();
        } else {

            // When the agent is still alive, the open view reloads its history values, and history
            // validation is checked only while the card is not enabled.
            if (this.content != null) {
                if (content instanceof TDRStatisticDialogContent) {
                    ((TDRStatisticDialogContent) this.content).getHistoryValues();
                    if (!isMLPEnable())
                        ((TDRStatisticDialogContent) this.content).checkHistoryValidation();
                } else if (content instanceof TDRFromTopologyTest) {
                    ((TDRFromTopologyTest) this.content).getHistoryValues();
                    if (!isMLPEnable())
                        ((TDRFromTopologyTest) this.content).checkHistoryValidation();
                }
            }
        }

        // The superclass is notified in both branches, including after destroy has cleared the
        // fields.
        super.agentChanged(evt);
    }

    public void setContent(Object cnt) {
        this.content = cnt;
    }

    @Override
    public Object[] getTitleParams() {
        // Needs aid, which destroy sets to null.
        return new Object[] { aid.toString() };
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

    public boolean isMLPSuspended() {
        // The card is looked up by MLPAid.MLP built from the first two indexes of aid; for
        // example, indexes {2, 5} give MLP(2, 5). The entity is cast to MLP.
        return ((MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]))).isMaintenance();
    }

    public boolean isMLPEnable() {
        return ((MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]))).isEnabled();
    }

    public Integer getSruExistingNumber() {

        return ((MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]))).getMaxSruNum();
    }

    public boolean isHSLHasRepeaters() {
        // The HSL index is the first index of the card's HSL aid.
        COHSL hsl = (COHSL) ne.getHSL(((MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1])))
                .getHSL().getIndexes()[0]);
        // A missing HSL entry or an unset repeater flag both count as no repeaters.
        if (hsl == null || hsl.getRepeater() == null)
            return false;
        return hsl.getRepeater().booleanValue();
    }

    public boolean isMLPInLineTest() {
        // True when the card's secondary states contain either LNTEST or LNTESTFLT; the card is
        // looked up once for each check.
        return ((MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]))).getSSTSet()
                .contains(MLPSecondaryState.LNTEST)
                || ((MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]))).getSSTSet()
                        .contains(MLPSecondaryState.LNTESTFLT);
    }

    public TerminationPoint getLineTestSrc() {
        return ((MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]))).getLntestsrc();
    }

    public boolean isSiteCo() {
        // Any exception in the lookup chain, such as a missing HSL or site, makes this return
        // false.
        try {
            int hsl = ((MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]))).getHSL()
                    .getIndexes()[0];
            return this.getMetaLightNE().getHSL(hsl).getSite().equals(Site.STU_C);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean getIsTDRstarted() {
        return ((MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]))).isTDRStarted();
    }

    public void setIsTDRstarted(boolean isStarted) {
        ((MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]))).setIsTDRStarted(isStarted);
    }

    public boolean isOtherMlpInTDR() {

        // True only when the element is known, it reports a card in TDR, and that card is a
        // different object from this model's card; the comparison is by reference.
        boolean isOtherMlpInTDR = (this.getMetaLightNE() != null) && (this.getMetaLightNE().getMlpInTDR() != null)
                && (((MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1])))) != (this
                        .getMetaLightNE().getMlpInTDR());
        return isOtherMlpInTDR;

    }
}
