/*
 * Shows OAM EFM traffic counters of the first Ethernet port among the entities. initFromView
 * caches the port's statistics object and refreshes it immediately. The counter getters read that
 * cached object. performEdit and intStatistics call updateAgent with and without an argument, and
 * needsInitialization returning true asks for initialization.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IOamEfmStatistics;
import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class OamEfmStatisticsDialogModel extends MultipleEntitiesDialogModel{
	public void initFromView(ConfigView cv) {
		super.initFromView(cv);
		oamEfmStatistics = getEntity().getOamEfmStatistics();
		 // Refreshing at init means the counters are fetched before the first read.
		 oamEfmStatistics.refresh();
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] {((EthernetPort)entities[0]).getAid()};
	}

	@Override
	public void performRefresh() {
		getEntity().refreshOamEfmStatistics();
	}
	
	public boolean performEdit() {
		oamEfmStatistics.updateAgent(true);
		return true;
	}
	
	public boolean needsInitialization() {
		return true;
	}
	
	public String getRxBytes(){
		return  oamEfmStatistics.getRxBytes();
	}
	
	public String getRxFrames(){
		return  oamEfmStatistics.getRxFrames();
	}
	
	public String getTxBytes(){
		return  oamEfmStatistics.getTxBytes();
	}
	
	public String getTxFrames(){
		return  oamEfmStatistics.getTxFrames();
	}
	
	public void intStatistics(){
		 oamEfmStatistics.updateAgent();
	}
	
	public boolean isOamEfmEnabled(){
		// Compares the port's enabled flag with YES; a null flag throws NullPointerException.
		return getEntity().getOamEfmEnabled().equals(BoolYN.YES);
	}
	
	private EthernetPort getEntity() {
		return (EthernetPort)entities[0];
	}
	
	private transient IOamEfmStatistics oamEfmStatistics;
}
