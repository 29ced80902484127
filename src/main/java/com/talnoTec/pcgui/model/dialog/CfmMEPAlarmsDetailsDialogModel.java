package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.metalight.CfmMEP;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.CFMMepView;

/**
 * Dialog model for the alarms details window for the specific CfmMEP
 *
 */
public class CfmMEPAlarmsDetailsDialogModel extends DialogModel {

	/* CfmMEP for which the alarms dialog is requested */
	private CfmMEP cfmMep;

	/**
	 * Get CfmMEP which was selected
	 */
	@Override
	public void initFromView(ConfigView configView) {
		// cfmMep stays null when the view has no selected tree node, and getTitleParams and the
		// getters would then throw.
		if( configView instanceof CFMMepView ){
			final CFMMepView cfmMepView = (CFMMepView)configView;

			if (cfmMepView.getSelectedTreeNode() != null) {
				this.cfmMep = (CfmMEP)cfmMepView.getCFMMep();
			}
		}
		super.initFromView( configView );
	}

	/* Just display the alarms and nothing else, if required, can call edit and exit*/
	public boolean performEdit() {
		// Display-only dialog: returns false and changes nothing.
		return false;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[]{ this.cfmMep.getAid() };
	}

	//	***************************************************************************
	//	*************		          CFM Memps Status Getters              ***********
	//	***************************************************************************

	/**
	 * Get OAM Remote Defect Indication of the mep.
	 * @return <b>NO</b> if no OAM Remote Defect Indication, or if unknown
	 *						 <b>YES</b> if OAM Remote Defect Indication
	 */
	public BoolYN getMEPRdi() {
		return this.cfmMep.getMEPRdi();
	}

	/**
	 * Get status of possible Maintenance association identifier mismatch.
	 * @return <b>NO</b> if no error, or if unknown
	 *						 <b>YES</b> if error
	 */
	public BoolYN getMEPErrMAC() {
		return this.cfmMep.getMEPErrMAC();
	}

	/**
	 * Get status of possible remote device error.
	 * @return <b>NO</b> if no error, or if unknown
	 *						 <b>YES</b> if error
	 */
	public BoolYN getMEPRMepCCM() {
		return this.cfmMep.getMEPRMepCCM();
	}

	/**
	 * Get status of possible unexpected MEG level.
	 * @return <b>NO</b> if no error, or if unknown
	 *						 <b>YES</b> if error
	 */
	public BoolYN getMEPErrCCM() {
		return this.cfmMep.getMEPErrCCM();
	}

	/**
	 * Get status of crossconnection status error.
	 * @return <b>NO</b> if no error, or if unknown
	 *						 <b>YES</b> if error
	 */
	public BoolYN getMEPXConCCM() {
		return this.cfmMep.getMEPXConCCM();
	}

	/**
	 * Get status of possible unexpected MAC#.
	 * @return <b>NO</b> if no error, or if unknown or expected mac
	 *		   <b>YES</b> if error
	 */
	public BoolYN getMEPUnExp() {
		// A null state is shown as NO.
		if(this.cfmMep.getMEPUnExp() == null) {
			return BoolYN.NO;
		}
		return this.cfmMep.getMEPUnExp();
	}

	/**
	 * Get LBR transaction ID counter.
	 * @return LBR count of the mep.
	 */
	public Integer getMEPLbrCount() {
		return this.cfmMep.getMEPLbrCount();
	}
	
    /**
     * Check if ne is Y1731 revision. 
     * @return <b>true</b> if browsed object is Y1731.
     */
    public boolean isY1731() {
        return getMetaLightNE().isY1731();
    }		

}
