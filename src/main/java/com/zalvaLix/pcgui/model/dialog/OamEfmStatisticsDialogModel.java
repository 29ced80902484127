package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IOamEfmStatistics;
import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * Represents an initializations model for <tt>OamEfmStatistics</tt> TL1 command
 * 
 */
public class OamEfmStatisticsDialogModel extends MultipleEntitiesDialogModel {

	private transient IOamEfmStatistics oamEfmStatistics;

	/**
	 * @see com.zalvaLix.pcgui.model.DialogModel#initFromView(com.zalvaLix.pcgui.view.ConfigView)
	 */
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// The statistics object is cached, so performRefresh refreshes through the port, while the
		// other methods use the cached object.
		oamEfmStatistics = getEntity().getOamEfmStatistics();
		// refresh the statistics when the dialog is created
		oamEfmStatistics.refresh();
	}

	/**
	 * @return the parameters of the dialog title
	 */
	public Object[] getTitleParams() {
		return new Object[] { ((EthernetPort) entities[0]).getAid() };
	}

	/**
	 * Refresh OAM/EFM statistics
	 */
	public void performRefresh() {
		getEntity().refreshOamEfmStatistics();
	}

	/**
	 * Update intialization parameters on agent
	 */
	public boolean performEdit() {
		// This is the one-argument updateAgent call; intStatistics uses the form with no argument.
		oamEfmStatistics.updateAgent(true);
		return true;
	}

	/**
	 * Does this dialog needs initialization?
	 */
	public boolean needsInitialization() {
		return true;
	}

	/**
	 * Return the received bytes
	 */
	public String getRxBytes() {
		return oamEfmStatistics.getRxBytes();
	}

	/**
	 * Return the received frames
	 */
	public String getRxFrames() {
		return oamEfmStatistics.getRxFrames();
	}

	/**
	 * Return the transmitted bytes
	 */
	public String getTxBytes() {
		return oamEfmStatistics.getTxBytes();
	}

	/**
	 * Return the transmitted frames
	 */
	public String getTxFrames() {
		return oamEfmStatistics.getTxFrames();
	}

	/**
	 * Statistics reinitialization
	 */
	public void intStatistics() {
		oamEfmStatistics.updateAgent();
	}

	/**
	 * @return true if OAM/EFM is enabled on the port
	 */
	public boolean isOamEfmEnabled() {
		// Throws NullPointerException if the port reports no enabled value.
		return getEntity().getOamEfmEnabled().equals(BoolYN.YES);
	}

	private EthernetPort getEntity() {
		return (EthernetPort) entities[0];
	}

}
