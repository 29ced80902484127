package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.TCASet;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.PopupDialogFromModel;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.IModelWithPopup;

public class TCAModel extends ConfigScreenModel implements IModelWithPopup
{
	private boolean					ignoreFuturePopupWindow		= false;
	private TCASet					tcaSet;
	private EntityTableData       tcaTableData;

	public void clearAlerts()
	{
		tcaSet.clearAllAlerts();
	}

	/**
	 * The table starts with the current alerts, and registering tcaSet lets alert changes reach
	 * doAgentChanged.
	 */
	public TCAModel(MetaLightNE newMetaLightNE,
			VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.TCA, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.TCAModel;
		tcaSet =((MetaLightNE)metaLightNE).getTCA();
		tcaTableData = new EntityTableData(tcaSet.getAlerts());
		addAgent(tcaSet);
	}

	protected void recalculateSelfStatus()
	{
		setSelfStatus((metaLightNE != null) ? AgentEntityStatus.Unchanging :
				AgentEntityStatus.Inaccessible);
	}
	
	/**
	 * Clears the table entities before the base class tears down the model.
	 */
	protected void destroy()
	{
		if( tcaTableData!= null )
			tcaTableData.setEntities(null);
		super.destroy();
	}

	/**
	 * The popup check runs before the table refresh, and the table is reloaded from tcaSet on
	 * every change. The event is never read, so popupWindowClosed can pass null.
	 */
	protected void doAgentChanged(AgentChangeEvent event)
	{
		super.doAgentChanged(event);
		callShowPopup();
		tcaTableData.setEntities(tcaSet.getAlerts());
	}

	public EntityTableData getTableData()
	{
		return tcaTableData;
	}

	// When a TCA window shows on top of the program, the popup may disturbing the user (from accessing further
	// controls)
	// We allow here to disable the popups by a user setting.
	
	public void setIgnoreFuturePopups(boolean shouldIgnore)
	{
		ignoreFuturePopupWindow = shouldIgnore;
	}

	public boolean getIgnoreFuturePopups()
	{
		return ignoreFuturePopupWindow;
	}

	public String getPopupMessage()
	{
		return GlobalResources.getLocalString("DialogTcaPopup.Message");
	}

	public String getPopupCheckBoxMessage()
	{
		return GlobalResources.getLocalString("DialogTcaPopup.EnableCheckBox");
	}

	public void callShowPopup()
	{
		if( shouldCallPopup() )
			PopupDialogFromModel.getInstance().showPopupAlert(this);
	}

	/**
	 * A popup needs alerts, no opt-out by the user, and a current view that belongs to another
	 * model.
	 */
	private boolean shouldCallPopup()
	{
		// If the user decide to ignore the popup windows // or there aren't any alerts to generate a popup
		// then no need to activate popup
		if( ignoreFuturePopupWindow || tcaSet.getNumberOfAlerts() <= 0 )
			return false;

		//if the currently selected view is belonging to me , then no need to activate popup
		if( getNetworkElement().isCurrentViewBelongsToModel(this))
			return false;
		
		// otherwise , execute the popup
		return true;
	}
	
	/**
	 * Saves the user's choice, then runs the change handling again so the table is reloaded.
	 */
	public void popupWindowClosed(boolean shouldIgnore)
	{
		setIgnoreFuturePopups(shouldIgnore);
		doAgentChanged(null);
	}

	public String getTitle()
	{	
		return networkElement.getTitle();
	}

	@Override
	public void clearAgents() {
	}

	@Override
	public void initAgents() {
	}

}
