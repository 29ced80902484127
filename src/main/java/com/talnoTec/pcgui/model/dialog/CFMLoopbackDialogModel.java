package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.mlenum.CFMAid;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.config.CFMRemoteListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.CFMMepView;

/**
 * Main model for CFMLoopbackDialogModel. Handles the calls to the agent.
 */
public class CFMLoopbackDialogModel extends DialogModel {
	/**
	 * Set only when initFromView gets a CFMMepView; otherwise it stays null and the guarded
	 * getters return their defaults.
	 */
	protected ICFMMep cfmMep;


	/**
	 * Kept only so createCFMRemoteModel can pass the screen model to CFMRemoteListModel.
	 */
	private ConfigScreenModel parentModel; // for the CFMRemoteListModel we need the ConfigScreenModel
	
	/**
	 * Implements method initFromView of DialogModel. Assigns the CFMMep and its loopback to this model.
	 * Subscribing it as a listener. Configuring the ConfigScreenModel.
	 * @param view This DialogModel's DialogView.
	 */
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		if (view instanceof CFMMepView) {
			cfmMep = ((CFMMepView)view).getCFMMep();
			
			parentModel = view.getModel();
			// Listens to the MEP and its loopback object; dispose removes both.
			cfmMep.addAgentChangeListener(this);
			cfmMep.getCFMLoopback().addAgentChangeListener(this);
		}
	}
	
	/**get the CFMAID
	 * @return The CFMAid for the relevant CFMMep.
	 */
	public CFMAid getCfmAID() { 
		if (cfmMep!=null){
		    return (CFMAid) cfmMep.getCfmMEPAid();
		}
			return null;
	}
	
	/**Get the CFMMep.
	 * @return The CFMMep.
	 */
	public ICFMMep getCfmMEP() { 
		return cfmMep;
	}
	
	
	/**Get the NE TID.
	 * @return The TID of the NE the CFMMep belongs to.
	 */
	public String getNETID() { 
		// Has no null check; this needs a CFMMep view to have been bound.
		return cfmMep.getNETid();
	}
	
	
	
	/**Creates an CFMRemoteListModel with the CFMMep and relevant MetaLightNE.
	 */
	public CFMRemoteListModel createCFMRemoteModel() {
		return new CFMRemoteListModel(parentModel, cfmMep, GlobalResources.getNEByTID(cfmMep.getNETid()));
	}
	

	// CFM Loopback
	
	/** Set the CFMMep loopback destination MAC address.
	 * @param value The desired loopback destination MAC address.
	 */
	public void setCfmLpbkMacDa(String value) {
		if (cfmMep != null) {
			cfmMep.getCFMLoopback().setLoopbackMacData(value);
		}
	}	

	/**Set the CFMMep loopback CosPrio.
	 * @param value The desired loopback CosPrio.
	 */
	public void setCfmLpbkCosPrio(Integer value) {
		if (cfmMep != null) {
			cfmMep.getCFMLoopback().setLoopbackCosPrio(value);
		}
	}	
	
	/**Set the CFMMep loopback count.
	 * @param value The desired loopback count.
	 */
	public void setCfmLpbkLpbkCount(Integer value) {
		if (cfmMep != null) {
			cfmMep.getCFMLoopback().setLoopbackCount(value);
		}
	}	
	
	/**Set the CFMMep loopback data length.
	 * @param value The desired loopback data length.
	 */
	public void setCfmLpbkDataLength(Integer value) {
		if (cfmMep != null) {
			cfmMep.getCFMLoopback().setLoopbackDataLength(value);
		}
	}	
	
	/**Set the CFMMep loopback SequenceID.
	 * @param value The desired loopback SequenceID.
	 */
	public void setCfmLpbkSeqId(Integer value) {
		if (cfmMep != null) {
			cfmMep.getCFMLoopback().setLoopbackSeqId(value);
		}
	}	
	
	/**Gets the CFMMep loopback destination MAC address
	 * @return if there is a CFMMep return CFMMep loopback destination MAC otherwise returns null.
	 */
	public String getCfmLpbkMacDa() { 
		if (cfmMep != null) {
			return cfmMep.getCFMLoopback().getLoopbackMacData();
		}
			return null;
	}
	
	/**Gets the CFMMep loopback CosPrio.
	 * @return if there is a CFMMep return CFMMep loopback CosPrio otherwise returns a default of 7.
	 */
	public Integer getCfmLpbkCosPrio() { 
		if (cfmMep != null) {
			return cfmMep.getCFMLoopback().getLoopbackCosPrio();
		}
			// Fallback values (7, 3, 1, "") apply only when no MEP is bound.
			return new Integer(7);
	}
	
	/**Gets the CFMMep loopback count.
	 * @return if there is a CFMMep return CFMMep loopback count otherwise returns a default of 3.
	 */
	public Integer getCfmLpbkLpbkCount() { 
		if (cfmMep != null) {
			return cfmMep.getCFMLoopback().getLoopbackCount();
		}
			return new Integer(3);
	}		

	/**Gets the CFMMep loopback data length.
	 * @return if there is a CFMMep return CFMMep loopback data length otherwise returns a default of 1.
	 */
	public Integer getCfmLpbkDataLength() { 
		if (cfmMep != null) {
			return cfmMep.getCFMLoopback().getLoopbackDataLength();
		}
			return new Integer(1);
	}
	
	/**Gets the CFMMep loopback size.
	 * @return if there is a CFMMep return CFMMep loopback size otherwise returns a default of 1.
	 */
	public Integer getCfmLpbkSize() { 
		if (cfmMep != null) {
			return cfmMep.getCFMLoopback().getLoopbackSize();
		}
			return new Integer(1);
	}
	
	/**Gets the CFMMep loopback status.
	 * @return if there is a CFMMep return CFMMep loopback status otherwise returns an empty string.
	 */
	public String getCfmLpbkStatus() { 
		if (cfmMep != null) {
			return cfmMep.getCFMLoopback().getLoopbackStatus();
		}
			return "";
	}	
	
	/**Gets the CFMMep loopback SequenceID.
	 * @return if there is a CFMMep return CFMMep loopback SequenceID otherwise returns a default of 1.
	 */
	public Integer getCfmLpbkSeqId() { 
		if (cfmMep != null) {
			return cfmMep.getCFMLoopback().getLoopbackSeqId();
		}
			return new Integer(1);
	}
	
	/**Gets the CFMMep loopback time.
	 * @return if there is a CFMMep return CFMMep loopback time otherwise returns a default of 1.
	 */
	public Integer getCfmLpbkTime() { 
		if (cfmMep != null) {
			return cfmMep.getCFMLoopback().getLoopbackTime();
		}
			return new Integer(1);
	}
	
	/**Gets the CFMMep operational loopback status.
	 * @return if there is a CFMMep return CFMMep operational loopback status otherwise returns an empty string.
	 */
	public String getCfmOperLpbkStatus() { 
		if (cfmMep != null) {
			return cfmMep.getCFMLoopback().getOperLoopbackStatus();
		}
			return "";
	}
	
	/**Sends given Values to the NE Agent.
	 * The Values changed are dependent on the user changes.
	 */
	public void updateAgent() {
		// Pushes to the agent the values staged by the setters above.
		cfmMep.getCFMLoopback().updateAgent();
	}

	
	
	/** Releases the loopback on the NE agent.
	 */
	public void cancel() {
		// Unlike the link-trace cancel, this does not check whether the NE is still connected
		// before releasing.
		cfmMep.getCFMLoopback().releaseLoopback();
	}
	
	/** Call to activate on NE agent
	 *  
	 * @return true
	 */
	@Override
	public boolean performEdit() {
		cfmMep.getCFMLoopback().activateLoopback();
		// Always returns true; the result of the activation is not checked here.
		return true;
	}
	
	/**Implements getTitleParams of DialogModel.
	 * @return An array of Objects for title parameters.
	 */
	@Override
	public Object[] getTitleParams() {
		return new Object[] { ne.getSystemParams().getNodeConfig(), "" };
	}
	
	/**Gets the MetaLightNE.
	 * @return The MetaLightNE.
	 */
	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}
	/**Implements method dispose of DialogModel.
	 * Removes itself from the listener lists of the CFMMep and its loopback.
	 */
	@Override
	public void dispose() {
		// This throws NullPointerException if initFromView never received a CFMMepView.
		cfmMep.removeAgentChangeListener(this);
		cfmMep.getCFMLoopback().removeAgentChangeListener(this);
	}
	
}
