/*
 * Backs the External Controls screen. The constructor registers the system parameters as an agent
 * for the model's whole life. initAgents additionally registers the external control set and
 * builds the table from its controls, and clearAgents removes only that set. The screen is
 * Unchanging when the system parameters report external control as YES; otherwise it is
 * Inaccessible. A refresh re-reads both the control set and the system parameters.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

//****************************************************************************************
/**
* The <code>ExternalControlsModel</code> class is an ConfigScreenModel extension that
 * represents the External Controls screen
*/
public class ExternalControlsModel extends ConfigScreenModel {

	/**
	 * Column keys for the table rows.
	 */
	public static final String AID_PROPERTY = "Aid";
	public static final String TYPE_PROPERTY = "ControlType";
	public static final String STATUS_PROPERTY = "ControlState";
	
	private ConfigurableAgentEntity entities[];
	private EntityTableData tableData;
	
	public ExternalControlsModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) 
	{
		super(ConfigViewTypeSpecifier.EXTCONTROLS, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.ExternalControlsModel;
	    // Registered here rather than in initAgents, so clearAgents leaves this agent in place.
	    addAgent(metaLightNE.getISystemParams());
	}

	public void destroy(){
		super.destroy();
	}

	public EntityTableData getTableData(){
	    return tableData;
	}

	public void doRefreshFromNE(){
		((MetaLightNE)metaLightNE).getExternalControlSet().refresh();
	    metaLightNE.getISystemParams().refresh();
	}

	protected void recalculateSelfStatus(){
	    // Any missing link in the chain (no network element or no system parameters) falls through
	    // to Inaccessible, as does a flag other than YES.
	    if (getMetaLightNE() != null && getMetaLightNE().getISystemParams() != null &&
	      getMetaLightNE().getISystemParams().getExternalControl() == BoolYN.YES){
	    	setSelfStatus(AgentEntityStatus.Unchanging);
	    }
	    else{
	    	setSelfStatus(AgentEntityStatus.Inaccessible);
	    }
	}

	public Object[] getTitleLabelArgs(){
		// Unlike the other config models, the title has two arguments: node configuration, then
		// TID.
		return new Object[] {
				metaLightNE.getISystemParams().getNodeConfig(), 
				metaLightNE.getTID()};
	}

	public void clearAgents() {
		removeAgent(((MetaLightNE)metaLightNE).getExternalControlSet());
		entities = null;

		// A new table object is built rather than leaving the field null, so getTableData still
		// returns an object after a clear.
		tableData = new EntityTableData(entities);
	}

	public void initAgents() {
		addAgent(((MetaLightNE)metaLightNE).getExternalControlSet());
		// The rows are taken straight from the control set's array.
		entities = ((MetaLightNE)metaLightNE).getExternalControlSet().getExternalControls();

		tableData = new EntityTableData(entities);
	}
}
