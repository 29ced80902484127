package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.ISystemDate;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.GMTOffset;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.util.Date;

/**
 * Sets the NE date and, where supported, its time zone; the date is skipped for one selected NE
 * that syncs by SNTP.
 */
public class AdjustTimeDialogModel extends DialogModel implements IMultiDialogModel {
	private transient ISystemDate systemDate;
	private transient Date date;
	private transient GMTOffset gmtOffset;
	protected IMetaLightNE iMetaLightNE;
	private boolean isSingleSelection;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		systemDate = ne.getSystemDate();
		// All commands are refreshed at open so the getters show current NE values.
		systemDate.refreshAllCommands();
	}
	
	@Override
	public void initFromDialog(IVersionNetworkElement ver) {
		// A null version element leaves ne and systemDate unchanged.
		if(ver != null){
			ne = (MetaLightNE)ver.getPairModel().getAttached();
			systemDate = ne.getSystemDate();
			systemDate.refreshAllCommands();
		}
	}
	

	@Override
	public boolean needsInitialization() {
		return true;
	}

	@Override
	public void performRefresh() {
		systemDate.refresh();
	}

	/**
	 * @return the date
	 */
	public Date getDate() {
		return systemDate.getDate();
	}

	/**
	 * @return GMT Offset
	 */
	public GMTOffset getGMTOffset() {
		return (GMTOffset)systemDate.getGMTOffset();
	}
	
	/**
	 * @return AutoSync
	 */
	public BoolYN getAutoSync() {
		return BoolYN.valueOf(systemDate.getAutoSyncStr());
	}

	public void setParameters(Date newDate, GMTOffset newGMTOffset) {
		this.date = newDate;
		this.gmtOffset = newGMTOffset;
	}
	
	public void setSingleSelection(boolean isSingleSelection){
		this.isSingleSelection = isSingleSelection;
	}

	@Override
	public boolean performEdit() {
		return performEdit(ne);
	}
	
	
	public boolean performEdit(IMetaLightNE mNE) {
		// The time zone goes first, so the date set next is read in the new offset.
		if(mNE.getIProductSupport().isSupported(SupportItem.TIMEZONE)) {
			systemDate.setGMTOffset(gmtOffset.getTl1value());
			systemDate.doUpdateTimeZone();			
		}

		//Set the date if: the NE is not supporting SNTP or not use SNTP or not single selection
		if (!mNE.getIProductSupport().isSupported(SupportItem.SNTP) ||
				!getSystemDateAutoSync() ||	!isSingleSelection) {
			systemDate.setDate(date);
			systemDate.doUpdateDate();
		}
		return true;
	}
	
	/**
	 * @return true if automatic time sync is enabled, false if it is disabled or unknown
	 */
	private boolean getSystemDateAutoSync() {
		// A missing auto-sync value counts as off, so the date is written.
		if(systemDate.getAutoSyncStr() == null){
			return false;
		}
		return BoolYN.valueOf(systemDate.getAutoSyncStr()).booleanValue();
	}

	@Override
	public Object[] getTitleParams() {
		return new Object [] {ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}

	////////////  Mutli Model implementation //////////////////////

	/**
	 * Init the dialog and perform the operation in a multi manner
	 * @param metaLightNE The ML Element to init
	 */
	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE){

		if(metaLightNE instanceof MetaLightNE){
			ne = (MetaLightNE)metaLightNE;
		}

		systemDate = metaLightNE.getISystemDate();
		// Checks support on the passed element, while ne may keep its earlier value if the element
		// is not a MetaLightNE.
		performEdit(metaLightNE);
	}

	/**
	 * Delete entry from single ML element
	 * @param newMetaLightNE the metalight element that the delete command will sent to execute
	 */
	@Override
	public void delete(IMetaLightNE newMetaLightNE) {}

	/**
	 * Init the dialog and perform the operation in a multi manner
	 * @param newMetaLightNE The ML Element to init
	 */
	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE){
		this.iMetaLightNE = newMetaLightNE;
		systemDate = newMetaLightNE.getISystemDate();
		// Uses the stored element for the support checks.
		performEdit(newMetaLightNE);
	}
}
