/*
 * Stages password-related settings for a network element's user database and writes them in one
 * pass. A dialog reads the current values through the getters. It then passes the edited values to
 * updateParameters, and performEdit pushes the staged values to userDB and calls updateAgent. For
 * group operations, initAndPerformEdit rebinds userDB to another element and applies the same
 * staged values there. The peer methods look up the paired element and check its login state and
 * session privilege.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IUserDB;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class UserListConfigDialogModel extends DialogModel implements IMultiDialogModel{
	/**
	 * performEdit writes to this; it is set by initFromView or either initAndPerformEdit method,
	 * and one of those must run first.
	 */
	private transient IUserDB userDB;
	private transient Integer defaultPasswordAging;
	private transient Integer defaultPasswordFlip;	
	private transient Integer maxInvalid;
	private transient String  duration;
	private transient boolean passwordComplex;
	protected IMetaLightNE iMetaLightNE;
	
	
	public UserListConfigDialogModel() {
		super();
	}
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		userDB = ne.getUserDB();
	}
	
	
	/**
	 * Queries the element's user DB on each call rather than the staged fields, so values given to
	 * updateParameters do not show here.
	 */
	public Integer getDeafultPasswordAging(){
		return ne.getUserDB().getDeafultPasswordAging();
	}
	
	public Integer getDeafultPasswordFlip(){
		return ne.getUserDB().getDeafultPasswordFlip();
	}
	
	public Integer getMaxInvalid(){
		return ne.getUserDB().getMaxInvalid();
	}
	
	public String getDuration(){
		return ne.getUserDB().getDuration();
	}
	
	public Boolean getPasswordComplex(){
		return ne.getUserDB().getPasswordComplex();
	}
	
	
	/**
	 * Only stages the values; nothing reaches the element until performEdit, and before this call
	 * the staged Integer and String fields are null.
	 */
	public void updateParameters(Integer newDefaultPasswordAging, Integer newDefaultPasswordFlip,
			 String newDuration,Integer newMaxInvalid,boolean newPasswordComplex){
		
		defaultPasswordAging	=	  newDefaultPasswordAging;
		defaultPasswordFlip 	=	  newDefaultPasswordFlip;
		duration				=	  newDuration;
		maxInvalid				=	  newMaxInvalid;
		passwordComplex			=	  newPasswordComplex;
	
	}
	
	
	
	/**
	 * All five setters run before updateAgent, so the agent gets the whole set in one update; the
	 * result is true whatever happens.
	 */
	@Override
	public boolean performEdit(){
		
		userDB.setDeafultPasswordAging(defaultPasswordAging);
		userDB.setDeafultPasswordFlip(defaultPasswordFlip);
		userDB.setDuration(duration);
		userDB.setMaxInvalid(maxInvalid);
		userDB.setPasswordComplex(passwordComplex);
		
		userDB.updateAgent();
		
		return true;
	}
	
	
	
	
	@Override
	public Object[] getTitleParams(){
		
	return new Object[] {
			
			ne.getSystemParams().getNodeConfig(),
			ne.getTID()
			};
	}

	
	public NodeConfig getPeerConfig(){
		return (NodeConfig)ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}

	public String getPeerTID(){
		return ne.getPair().getPeer(ne).getTID();
	}
	
	public boolean isPeerAvailable() {
		// Short-circuit order matters: a null ne stops before getPair, and a missing peer stops
		// before its status is read.
		return ne != null 
				&& ne.getConnectionStatus()==NEConnectionStatus.LOGGED_IN
				&& ne.getPair().getPeer(ne)!=null 
				&& ne.getPair().getPeer(ne).getConnectionStatus()==NEConnectionStatus.LOGGED_IN;
	}
	
	public boolean isPeerEditable() {
		// Any privilege other than R counts as editable, while isPeerAdminable needs exactly RWA.
		return isPeerAvailable() 
				&& (ne.getPair().getPeer(ne).getISession()).getPrivilege()!=UserPrivilege.R; 
	}
		
	
	public boolean isPeerAdminable() {
		return isPeerAvailable() 
				&& (ne.getPair().getPeer(ne).getISession()).getPrivilege()== UserPrivilege.RWA; 
	}
	
	
	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE) {
	
		// ne is replaced only for a MetaLightNE; otherwise ne keeps the previous element while
		// userDB comes from the new one.
		if (metaLightNE instanceof MetaLightNE)	{
			ne= (MetaLightNE)metaLightNE;
			}
		userDB= metaLightNE.getIUserDB();		
		performEdit();		
	}

	@Override
	public void delete(IMetaLightNE newMetaLightNE) {
	}



	/**
	 * Records the element and takes userDB from it, so performEdit writes to that element's user DB.
	 */
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE){		
		this.iMetaLightNE = newMetaLightNE;
		userDB= newMetaLightNE.getIUserDB();
		performEdit();		
	}
	
	
}
