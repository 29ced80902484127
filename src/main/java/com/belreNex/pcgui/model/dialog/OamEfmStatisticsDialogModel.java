package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IOamEfmStatistics;
import com.dalmetro.mlenum.BoolYN;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;

/**
 * Model for OAM EFM counters of the first Ethernet port in entities.
 */
public class OamEfmStatisticsDialogModel extends MultipleEntitiesDialogModel {

	/** Related metaLight OamEfmStatistics object */
	private transient IOamEfmStatistics oamEfmStatistics;

	/** Initializes model by referring to the associated view */
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// Initializes model with the associated OamEfmStatistics object
		oamEfmStatistics = getEntity().getOamEfmStatistics();
		// Counters are refreshed at open so the first display is current.
		oamEfmStatistics.refresh();
	}
	
	/** Returns title parameters */
	@Override
	public Object[] getTitleParams() {
		return new Object[] { ((EthernetPort) entities[0]).getAid() };
	}
	
	/** Performs refresh of associated OamEfmStatistics entity */
	@Override
	public void performRefresh() {
		getEntity().refreshOamEfmStatistics();
	}
	
	@Override
	public boolean performEdit() {
		// Sends the updated data to agent.
		oamEfmStatistics.updateAgent(true);
		return true;
	}
	
	@Override
	public boolean needsInitialization() {
		return true;
	}
	
	public String getRxBytes(){
		return oamEfmStatistics.getRxBytes();
	}
	public String getRxFrames(){
		return oamEfmStatistics.getRxFrames();
	}
	
	public String getTxBytes(){
		return oamEfmStatistics.getTxBytes();
	}
	
	public String getTxFrames(){
		return oamEfmStatistics.getTxFrames();
	}
	
	/**
	 * Calls the no-argument updateAgent, unlike performEdit which passes true.
	 */
	public void intStatistics(){
		oamEfmStatistics.updateAgent();
	}
	
	public boolean isOamEfmEnabled(){
		// Throws NullPointerException if the port reports no enabled value.
		return getEntity().getOamEfmEnabled().equals(BoolYN.YES);
	}
	
	/** Returns the Ethernet entity associated with this dialog */
	private EthernetPort getEntity() {
		return (EthernetPort) entities[0];
	}
}
