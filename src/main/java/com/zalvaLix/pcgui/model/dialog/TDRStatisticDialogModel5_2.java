/*
 * Drives a TDR5_2 agent for one card. The agent is built from the card aid, the network element
 * and the MLU32 flag read from the view's MLPModel. initFromView creates the agent inside a
 * ProcessWindow that shows a preparing message. A TimeoutException stops the window, shows an
 * error dialog on the Swing event thread and leaves tdr null. The remaining methods delegate to
 * the agent, and only getDataSource checks for null. destroy releases the agent and clears the
 * element and aid.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.TDR5_2;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.config.MLPModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.klg.jclass.chart.ChartDataModel;

import javax.swing.SwingUtilities;

/**
 * A version of the {@link TDRStatisticDialogModel} for 5.2 CO's.
 */
public class TDRStatisticDialogModel5_2 extends DialogModel {

    TDR5_2 tdr = null;
    CAid aid;
    MetaLightNE ne;
    boolean isMlU32 = false;
    private boolean skipDialog;

    public ChartDataModel getDataSource() {
        if (tdr != null)
            return tdr.getChartModel();
        else
            return null;
    }
    public void refresh() {
        tdr.refreshChartModel();
    }
    public void createAgent(boolean isMlU32) {
        // Uses the ne and aid fields, so they must be set first; each call builds a new agent and
        // replaces the field.
        tdr = new TDR5_2(ne, aid, isMlU32);
    }
    @Override
    public void initFromView(ConfigView view) {
            super.initFromView(view);
            aid = ((MLPModel)view.getModel()).getAid();
            ne = (MetaLightNE)((MLPModel)view.getModel()).getMetaLightNE();
            isMlU32 = ((MLPModel)view.getModel()).isMLU32();
            // The progress window is tied to the network element of the element's pair.
            final ProcessWindow processWindow = new ProcessWindow(ne.getPair().getNetworkElement());
            processWindow.start(new Runnable(){
                @Override
                public void run() {
                    try {
                        createAgent(isMlU32);
                    } catch (TimeoutException ex) {
                        processWindow.stop();
                        // invokeLater queues the error dialog on the Swing event dispatch thread.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("TDRStatisticDialogModel.TimeoutMessage"));
                            }
                        });
                    }
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), view);
    }
    public double getVelocityFactor() {
        return tdr.getVelocityFactor();
    }
    public void setVelocityFactor(double newFactor) {
        tdr.setVelocityFactor(newFactor);
    }
    public void refreshXValues() {
        tdr.getXValues();
    }
    public String getMeasurementMode() {
        return tdr.getMeasurementMode();
    }
    /**
     * The x values are recomputed right after the mode change.
     */
    public void setMeasurmentMode(String newMode) {
        tdr.setMeasurementMode(newMode);
        refreshXValues();
    }
    public String getMeasurmentMeterMode() {
        return tdr.getMeasurmentMeterMode();
    }
    @Override
    public boolean canBeSkipped() {
        return skipDialog;
    }
    public void setSkipDialog(boolean value) {
        skipDialog = value;
    }
    
    public String getMeasurmentFeetMode() {
        return tdr.getMeasurmentFeetMode();
    }
    
    public void destroy() {
        // Guarded by tdr so a second call skips the agent teardown; ends with the superclass
        // dispose.
        if (tdr != null) {
            tdr.destroy();
            tdr = null;
        }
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
    public int getMaxYBetwwenX(double minX, double maxX) {
        return tdr.getMaxYBetwwenX(minX, maxX);
    }
    public int getMinYBetwwenX(double minX, double maxX) {
        return tdr.getMinYBetwwenX(minX, maxX);
    }
    public double metersToFeets(double num) {
        return tdr.metersToFeets(num);
    }
    public double feetsToMeters(double num) {
        return tdr.feetsToMeters(num);
    }
    @Override
    public Object[] getTitleParams() {
        // Needs aid, which destroy sets to null.
        return new Object[] {aid.toString()};
    }
    @Override
    public boolean performEdit() {
          return true;
    }
}
