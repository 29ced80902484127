/*
 * Backs a TDR statistics dialog for one port. initFromView reads the port aid, the node and a U32
 * flag from the view's MLPModel, then runs createAgent as a process window task to build a TDR5_2
 * agent. The chart model, axis ranges, velocity factor, measurement modes and unit conversions all
 * delegate to that agent. destroy releases the agent and clears the references before disposing
 * the dialog.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.TimeoutException;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.TDR5_2;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.config.MLPModel;
import com.belreNex.pcgui.view.ConfigView;
import com.klg.jclass.chart.ChartDataModel;

import javax.swing.SwingUtilities;

public class TDRStatisticDialogModel5_2 extends DialogModel {

    /**
     * Null until createAgent runs and again after destroy; only getDataSource and destroy check
     * for null, and every other delegating method needs the agent to exist.
     */
    TDR5_2 tdr = null;
    CAid aid;
    MetaLightNE ne;
    /**
     * Copied from the view model in initFromView and handed to the TDR5_2 constructor by
     * createAgent.
     */
    boolean isMlU32 = false;

    /**
     * Returns null while no agent exists, so a chart asking before creation or after destroy gets
     * no data model.
     */
    public ChartDataModel getDataSource() {
        if (tdr != null) {
            return tdr.getChartModel(); // this is the chart data model of the TDR for the specific port
        }
        return null;
    }

    public void refresh() {
        tdr.refreshChartModel();
    }

    /**
     * this function creates a TDR agent instance for the selected port
     */
    public void createAgent(boolean isMlU32) {
        // Called from the process window task in initFromView, whose TimeoutException catch covers
        // this constructor call.
        tdr = new TDR5_2(ne, aid, isMlU32);
    }

    /**
     * reads the port and node from the view's model and creates the TDR agent in a process window
     *
     * @param view
     */
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        aid = ((MLPModel) view.getModel()).getAid();
        ne = (MetaLightNE) ((MLPModel) view.getModel()).getMetaLightNE();
        isMlU32 = ((MLPModel) view.getModel()).isMLU32();

        // Creation runs as the process window's task, shown with the localized preparing message
        // over the view.
        ProcessWindow processWindow = new ProcessWindow(ne.getPair().getNetworkElement());
        processWindow.start(new Runnable() {
            public void run() {
                try {
                    createAgent(isMlU32);
                } catch (TimeoutException ex) {
                    // On timeout the process window is stopped first, then the error dialog is
                    // queued with invokeLater so it is shown on the Swing event dispatch thread
                    // whatever thread runs the task.
                    processWindow.stop();
                    //put error on screen from timeout
                    SwingUtilities.invokeLater(new Runnable() {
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
        // Asks the agent for its x values again; the returned values are not kept here.
        tdr.getXValues();
    }

    public String getMeasurementMode() {
        return tdr.getMeasurementMode();
    }

    public void setMeasurmentMode(String newMode) {
        tdr.setMeasurementMode(newMode);
        // Changing the mode also re-reads the x values, so the agent's x axis follows the new
        // mode.
        refreshXValues();
    }

    public String getMeasurmentMeterMode() {
        return tdr.getMeasurmentMeterMode();
    }
    
    /**
     * Set by callers through setSkipDialog and reported by canBeSkipped; false until set.
     */
    private boolean skipDialog;
    
    @Override
    public boolean canBeSkipped() {
        return skipDialog;
    }
    public void setSkipDialog(boolean value){
        skipDialog = value;
    }
    
    public String getMeasurmentFeetMode() {
        return tdr.getMeasurmentFeetMode();
    }

    public void destroy() {
        if (tdr != null) {
            tdr.destroy();
            // Clearing tdr means a second destroy skips the agent release and getDataSource
            // returns null.
            tdr = null;
        }
        ne = null;
        aid = null;
        super.dispose(); //finally says we are done with this dialog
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
        // aid is set in initFromView, so calling this before that or after destroy throws a
        // NullPointerException.
        return new Object[]{aid.toString()};
    }

    @Override
    public boolean performEdit() {
        // Nothing is sent on confirm, because the setters push values to the agent at once, so the
        // edit always reports success.
        return true;
    }

}
