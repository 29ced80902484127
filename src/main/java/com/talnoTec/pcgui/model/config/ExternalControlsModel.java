/*
 * Screen model for the NE's external controls, whose self status depends on the system parameters'
 * external-control flag. The system parameters are registered as an agent for the model's whole
 * life. The external control set is registered only between initAgents and clearAgents, and
 * initAgents also builds the table from that set's controls. A refresh re-reads both the control
 * set and the system parameters.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class ExternalControlsModel extends ConfigScreenModel{

	public static final String AID_PROPERTY = "Aid";
	public static final String TYPE_PROPERTY = "ControlType";
	public static final String STATUS_PROPERTY = "ControlState";

	/*
	 *  Variables
	 */
	private EntityTableData tableData;

	private ConfigurableAgentEntity[] entities;

	/*
	 * Constructor
	 */
	public ExternalControlsModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement){
		super(ConfigViewTypeSpecifier.EXTCONTROLS, newMetaLightNE, newNetworkElement);
		
		treeLabelFormat=MessageFormatResources.ExternalControlsModel;
		// Registered here rather than in initAgents, so clearAgents leaves it in place and status
		// recalculation keeps seeing the flag.
		addAgent(super.metaLightNE.getISystemParams());
	}
	
	/*
	 * METHODS
	 */
	public void destroy(){
		// Adds nothing to the parent's teardown.
		super.destroy();
	}

	protected void recalculateSelfStatus(){
		// A missing NE, missing system parameters or any flag value other than YES all give
		// Inaccessible.
		if ( getMetaLightNE()!=null 
				&& getMetaLightNE().getISystemParams()!=null 
				&& getMetaLightNE().getISystemParams().getExternalControl()==BoolYN.YES)
		{
			setSelfStatus(AgentEntityStatus.Unchanging);
		}
		else
			setSelfStatus(AgentEntityStatus.Inaccessible); 

		return;
	}

	public EntityTableData getTableData(){
		return tableData;
	}

	public void doRefreshFromNE(){
		((MetaLightNE)super.metaLightNE).getExternalControlSet().refresh();
		// System parameters are refreshed too, since they hold the external-control flag that
		// drives the self status.
		super.metaLightNE.getISystemParams().refresh();
	}

	/**
	 * Returns the arguments to be used as the title's MessageFormat arguments in the View:
	 * the node configuration and the NE's TID.
	 */	
	public Object[] getTitleLabelArgs(){
		return new Object[]{super.metaLightNE.getISystemParams().getNodeConfig(), 
				super.metaLightNE.getTID()};
	}

	public void clearAgents(){
		removeAgent(((MetaLightNE)metaLightNE).getExternalControlSet());
		entities=null;
		// A new table over a null array replaces the old one, so getTableData stays non-null after
		// a clear.
		tableData=new EntityTableData(entities);
	}
	public void initAgents() {
		addAgent(((MetaLightNE)super.metaLightNE).getExternalControlSet());
		// The table shows exactly the controls held by the set at init time.
		entities = ((MetaLightNE)super.metaLightNE).getExternalControlSet().getExternalControls();
		tableData = new EntityTableData(entities);
	}

}
