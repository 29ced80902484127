/*
 * Dialog model for a TDR5_2 agent on one MLP. initFromView reads the aid, network element and
 * MLU32 flag from the MLPModel, then creates the agent inside a ProcessWindow task. On timeout
 * that task stops the window and shows an error. tdr stays null until creation succeeds;
 * getDataSource tolerates that, but the other forwarding methods need the agent. destroy releases
 * the agent and clears the references.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.TimeoutException;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.TDR5_2;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.config.MLPModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.klg.jclass.chart.ChartDataModel;

import javax.swing.SwingUtilities;

public class TDRStatisticDialogModel5_2 extends DialogModel {
	
	/**
	 * Null until createAgent succeeds, and reset to null by destroy.
	 */
	TDR5_2 tdr = null;
	CAid aid;
	MetaLightNE ne;
	boolean isMlU32 = false;
	private boolean skipDialog;
	
	public ChartDataModel getDataSource(){
		if (tdr != null)
			return tdr.getChartModel();
		else
			return null;
	}
	
	public void refresh() {
		tdr.refreshChartModel();
	}
	
	
	/**
	 * Replaces any existing agent, and relies on ne and aid already being set.
	 */
	public void createAgent(boolean isMlU32){
		tdr = new TDR5_2(ne,aid,isMlU32);
	}
	
	// The agent is created inside the process window
	@Override
	public void initFromView(ConfigView view){
		super.initFromView(view);
		aid = ((MLPModel)view.getModel()).getAid();
		ne = (MetaLightNE) ((MLPModel)view.getModel()).getMetaLightNE();
		isMlU32 = ((MLPModel)view.getModel()).isMLU32();
		// The process window is tied to the network element of ne's pair, and the view is passed
		// to start along with the task.
		final ProcessWindow processWindow = new ProcessWindow(ne.getPair().getNetworkElement());
		processWindow.start(new Runnable() {
			public void run() {
				try {
					createAgent(isMlU32);
					} catch (TimeoutException ex) {
					processWindow.stop();
					SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
								GlobalResources.getLocalString("TDRStatisticDialogModel.TimeoutMessage"));
					}
					});
				}
			}
			
		} , GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),view);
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
	 * Because this model registers no listener and does not add the agent to ne, the only teardown
	 * needed is destroying the agent and clearing the references.
	 */
	public void destroy(){
		if(tdr !=null){			
			tdr.destroy();
			tdr=null;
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
	
	
	public int  getMaxYBetwwenX(double minX, double maxX) {
		return tdr.getMaxYBetwwenX( minX,  maxX);
	}
	
	
	public int getMinYBetwwenX(double minX, double maxX) {
		return tdr.getMinYBetwwenX( minX,  maxX);
	}
	
	
	public double metersToFeets(double num) {
		return tdr.metersToFeets(num);
	}
	
	
	public double feetsToMeters(double num) {
		return tdr.feetsToMeters(num);
	}
	
	
	/**
	 * Requires aid to be set by initFromView, or toString throws on null.
	 */
	public Object[] getTitleParams() {
		return new Object[] { aid.toString() };
	}
	
	public boolean performEdit() {
		return true;
	}
}
