package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.TCASet;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.PopupDialogFromModel;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.IModelWithPopup;

/**
 * The model of the TCA set screen
 * 
 */
public class TCAModel extends ConfigScreenModel implements IModelWithPopup {
	
	/** the TCAs being viewed */
	private TCASet tcaSet;

	/** Table Meta Data of the TCA table */
	private EntityTableData tcaTableData;

	/** When set to true TCAs view popup window will be ignored */
	private boolean ignoreFuturePopupWindow;
	
	/**
	 * Constructor of the model of the TCA set screen
	 * 
	 * @param newMetaLightNE
	 *            the network element of this Screen Model
	 * @param newNetworkElement
	 *            the overall Model
	 */
	public TCAModel(MetaLightNE newMetaLightNE,
			VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.TCA, newMetaLightNE, newNetworkElement);

		// With no NE, tcaSet and tcaTableData stay null, and recalculateSelfStatus reports
		// Inaccessible.
		if(metaLightNE != null){
			this.tcaSet = ((MetaLightNE)metaLightNE).getTCA();
			this.tcaTableData = new EntityTableData(this.tcaSet.getAlerts());
			this.tcaSet.addAgentChangeListener(this);
		}
		ignoreFuturePopupWindow = false;
		treeLabelFormat = MessageFormatResources.TCAModel;
	}

	/**
	 * Recalculates and set the AgentEntityStatus
	 */
	@Override
	protected void recalculateSelfStatus() {
		setSelfStatus((metaLightNE != null) ? AgentEntityStatus.Unchanging: AgentEntityStatus.Inaccessible);
	}



	/**
	 * Sends refresh command the all TCAs in the corresponding NE
	 * 
	 * @see com.zalvaLix.pcgui.model.ConfigScreenModel#doRefreshFromNE()
	 */
	@Override
	public void doRefreshFromNE() {
		if(tcaSet != null){
			this.tcaSet.refresh();
		}
	}


	/**
	 * Clear all the TCAs
	 */
	public void clearAlerts() {
		// This has no null guard, so it fails if the model was built without an NE.
		this.tcaSet.clearAllAlerts();
	}

	/**
	 * destroys the model
	 */
	@Override
	protected void destroy(){
		if(tcaSet != null){
			this.tcaSet.removeAgentChangeListener(this);
		}
		super.destroy();
	}

	/**
	 * Update the relevant data <br>
	 * call a pop window with TCAs list if there is any active TCA otherwise nothing happen
	 * @inheritDoc
	 * 
	 * @see com.zalvaLix.pcgui.model.ConfigScreenModel#doAgentChanged(com.dalmetro.metalight.event.AgentChangeEvent)
	 * 
	 */
	@Override
	protected void doAgentChanged(AgentChangeEvent event) {
		// The popup check runs before the table is refilled, and it reads the alert count straight
		// from tcaSet, not from the table.
		super.doAgentChanged(event);
		callShowPopup();
		tcaTableData.setEntities(this.tcaSet.getAlerts());
	}


	/**
	 * Returns the TCA table meta data
	 * 
	 * @return the TCA table meta data
	 */
	public EntityTableData getTableData() {
		return this.tcaTableData;
	}

	/**
	 * Sets the value of the flag which used to determine if future popup window
	 * will be shown.
	 * 
	 * @param ignoreFuturePopupWindow
	 *            the value of the flag which used to determine if future popup
	 *            window will be shown.
	 */
	@Override
	public void setIgnoreFuturePopups(boolean ignoreFuturePopupWindow) {
		this.ignoreFuturePopupWindow = ignoreFuturePopupWindow;
	}


	/**
	 * Returns the value of the flag which used to determine if future popup
	 * window will be shown.
	 * 
	 * @return the value of the flag which used to determine if future popup
	 *         window will be shown.
	 */
	@Override
	public boolean getIgnoreFuturePopups() {
		return ignoreFuturePopupWindow;
	}

	/**
	 * Returns the message which will be shown as popup window message
	 * 
	 * @return the popup window message
	 */
	@Override
	public String getPopupMessage() {
		return GlobalResources.getLocalString("DialogTcaPopup.Message");
	}

	/**
	 * Returns the text for check box used to ignore future view
	 * 
	 * @return the text for the check box
	 */
	@Override
	public String getPopupCheckBoxMessage() {
		return GlobalResources
				.getLocalString("DialogTcaPopup.EnableCheckBox");
	}

	/**
	 * Calls the {@link PopupDialogFromModel} class <br/>
	 * to show popup with TCAs table (most current) details.
	 */
	@Override
	public void callShowPopup() {
		if (shouldCallPopup()){
			PopupDialogFromModel.getInstance().showPopupAlert(
					this);
		}
	}
	


	/**
	 * if there is at least one active TCA and popup window is not ignored 
	 * and the current view is not the TCA view then popup window will be open.
	 * if TCA view is the current view then the popup window will not open because this view will show the alarms for us.
	 * @return true if popup window should be shown false otherwise.
	 */
	private boolean shouldCallPopup(){

		// No popup is shown while the TCA view itself is current, because that view already lists
		// the alerts.
		if (!ignoreFuturePopupWindow && tcaSet.getNumberOfAlerts() > 0 ) {
			return !getNetworkElement().isCurrentViewBelongsToModel(this);
		}
		return false;
	}
	
	/**
	 * Sets the flag for ignoring future view popups
	 * 
	 * @param ignoreFuturePopups
	 *            the value of the flag which used to determine if future popup
	 *            window will be shown.
	 * @see TCAModel#setIgnoreFuturePopups(boolean)
	 */
	@Override
	public void popupWindowClosed(boolean ignoreFuturePopups) {
		setIgnoreFuturePopups(ignoreFuturePopups);
		// Replays the change handling with a null event so the popup decision and the table
		// reflect the new flag. The superclass must accept a null event.
		doAgentChanged(null);
	}

	/**
	 * Returns the string which represents the title of this model <br>
	 * which in this case is the network element title
	 * 
	 * @return the network element title
	 */
	@Override
	public String getTitle() {
		return networkElement.getTitle();
	}
}
