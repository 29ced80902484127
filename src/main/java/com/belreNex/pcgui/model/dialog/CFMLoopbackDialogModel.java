/*
 * Binds a loopback dialog to the loopback object of a CFM MEP taken from a CFMMepView, using the
 * same pattern as the link trace dialog. initFromView captures the MEP and the view's model and
 * registers this model as an agent change listener on the MEP and its loopback object; dispose
 * removes both. Setters write dialog values into the loopback object, and getters read them back
 * or return fixed defaults when no MEP is bound. performEdit activates the loopback, updateAgent
 * sends the parameters and cancel releases it.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.mlenum.CFMAid;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.config.CFMRemoteListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.CFMMepView;

public class CFMLoopbackDialogModel extends DialogModel {
	
	
	/**
	 * Null unless initFromView received a CFMMepView. getNETID, updateAgent, cancel, performEdit
	 * and dispose use it without a check.
	 */
	protected ICFMMep cfmMep;
	private ConfigScreenModel parentModel;


	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		
		// Any other view leaves the MEP unset, so the guarded getters fall back to their defaults.
		if(view instanceof CFMMepView) {
			cfmMep = ((CFMMepView)view).getCFMMep();
			this.parentModel = view.getModel();
			// Paired with the two removals in dispose; both the MEP and its loopback object notify
			// this model.
			cfmMep.addAgentChangeListener(this);
			cfmMep.getCFMLoopback().addAgentChangeListener(this);
		}
	}
	
	/**
	 * @return MEP Aid
	 * */
	public CFMAid getCfmAID() {
		if(cfmMep!=null)
			return (CFMAid)cfmMep.getCfmMEPAid();
		else
			return null;
	}
	
	public ICFMMep getCfmMEP() {
		return cfmMep;
	}
	
	public String getNETID() {
		return cfmMep.getNETid();
	}
	
	/**
	 * @return An Inner Dialog Model of type CFMRemoteListModel
	 * */
	public CFMRemoteListModel createCFMRemoteModel() {
		return new CFMRemoteListModel(parentModel, cfmMep, GlobalResources.getNEByTID(cfmMep.getNETid()));
	}

	/**
	 * Each setter is ignored when no MEP is bound; otherwise the value goes straight into the
	 * loopback object.
	 */
	public void setCfmLpbkMacDa(String value) {
		if(cfmMep != null) {
			 cfmMep.getCFMLoopback().setLoopbackMacData(value);
		}
	}
	
	public void setCfmLpbkCosPrio(Integer value) {
		if(cfmMep != null) {
			cfmMep.getCFMLoopback().setLoopbackCosPrio(value);
		}
	}
	
	public void setCfmLpbkLpbkCount(Integer value) {
		if(cfmMep != null) {
			 cfmMep.getCFMLoopback().setLoopbackCount(value);
		}
	}
	
	public void setCfmLpbkDataLength(Integer value) {
		if(cfmMep != null) {
			 cfmMep.getCFMLoopback().setLoopbackDataLength(value);
		}
	}
	
	public void setCfmLpbkSeqId(Integer value) {
		if(cfmMep != null) {
			 cfmMep.getCFMLoopback().setLoopbackSeqId(value);
		}
	}
	
	public String getCfmLpbkMacDa() {
		if(cfmMep != null) {
			 return cfmMep.getCFMLoopback().getLoopbackMacData();
		}
		return null;
	}

	public Integer getCfmLpbkCosPrio() {
		if(cfmMep != null) {
			 return cfmMep.getCFMLoopback().getLoopbackCosPrio();
		}
		// Unbound defaults are priority 7, count 3, and 1 for data length, size, sequence id and
		// time. Both status getters return an empty string.
		return new Integer(7);
	}
	
	public Integer getCfmLpbkLpbkCount() {
		if(cfmMep != null) {
			 return cfmMep.getCFMLoopback().getLoopbackCount();
		}
		return new Integer(3);
	}

	public Integer getCfmLpbkDataLength() {
		if(cfmMep != null) {
			 return cfmMep.getCFMLoopback().getLoopbackDataLength();
		}
		return new Integer(1);
	}
	
	public Integer getCfmLpbkSize() {
		if(cfmMep != null) {
			 return cfmMep.getCFMLoopback().getLoopbackSize();
		}
		return new Integer(1);
	}
	
	public String getCfmLpbkStatus() {
		if(cfmMep != null) {
			 return cfmMep.getCFMLoopback().getLoopbackStatus();
		}
		return "";
	}
	
	public Integer getCfmLpbkSeqId() {
		if(cfmMep != null) {
			 return cfmMep.getCFMLoopback().getLoopbackSeqId();
		}
		return new Integer(1);
	}
	
	public Integer getCfmLpbkTime() {
		if(cfmMep != null) {
			 return cfmMep.getCFMLoopback().getLoopbackTime();
		}
		return new Integer(1);
	}
	
	public String getCfmOperLpbkStatus() {
		if(cfmMep != null) {
			 return cfmMep.getCFMLoopback().getOperLoopbackStatus();
		}
		return "";
	}
	
	
	/**
	 * update the cfm Loopback parameters
	 * */
	public void updateAgent() {
		cfmMep.getCFMLoopback().updateAgent();
		
	}
	
	public void cancel() {
		// Unlike the link trace dialog, the release is not conditioned on the node's network
		// element being present.
		cfmMep.getCFMLoopback().releaseLoopback();
	}
	
	/**Run Loopback*/
	@Override
	public boolean performEdit() {
		// Always returns true, whatever the activation does.
		cfmMep.getCFMLoopback().activateLoopback();
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		// nodeName,
		return new Object[] { ne.getSystemParams().getNodeConfig(), "" };
	}
	
	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}
	
	
	@Override 
	public void dispose() {
		cfmMep.removeAgentChangeListener(this);
		cfmMep.getCFMLoopback().removeAgentChangeListener(this);
	}
}
