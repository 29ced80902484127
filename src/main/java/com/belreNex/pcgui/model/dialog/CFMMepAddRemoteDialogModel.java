/*
 * Backs the dialog that adds a remote MEP to a selected local MEP. initFromView takes the MEP from
 * a CFMMepView, the setters store the remote AID and ID, and performEdit passes both to addRMep,
 * rethrowing any TL1 error. Helpers find a free remote AID and check a candidate remote ID against
 * the existing remotes and the local MEP's own ID.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.ICFMMepRemote;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.metalight.CfmMEP;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.CFMMepView;

import java.util.ArrayList;

public class CFMMepAddRemoteDialogModel extends DialogModel{
	ICFMMep cfmMep;  
	Integer rmepId;
	String rmepAid;

	@Override
	public void initFromView(ConfigView view) {
		if (view instanceof CFMMepView) {
			cfmMep=((CFMMepView) view).getCFMMep();
		}
		super.initFromView(view);
	}
	
		
	@Override
	public boolean performEdit() {
		try {
			cfmMep.addRMep( rmepAid , rmepId);
		} catch (TL1ErrorException exc) {
			throw exc;
		}
		// The method returns false even after addRMep succeeds.
		return false;
	}
	
	public void setCfmRMEPId( Integer rmepId) {
		this.rmepId=rmepId;
	}
	public void setCfmRMEPAid( String rmepAid) {
		this.rmepAid=rmepAid;
	}
	
	public String getFreeRemoteMepAid(){
		ICFMMepRemote[] remotes = cfmMep.getCFMRemote();
		// Tries suffixes 1 to 5 in order and returns the first one no remote uses; for example,
		// remotes using 1 and 2 give suffix 3, and null is returned when all five are taken.
		for (int j = 1; j <= 5 ; j++) {
			String cfmRemoteMep = AIDPrefix.CFM_RMEP.toString() + "-" + j ;
			if (getRemoteMEP(cfmRemoteMep, remotes) == null)
				return cfmRemoteMep;

		}
		return null;
	}
	public ICFMMepRemote getRemoteMEP(String remoteMEPAid, ICFMMepRemote[] remotes) {
		// Matches on the AID string and skips remotes that have none; the array is read directly,
		// so it must not be null.
		for (int i = 0; i < remotes.length; i++) {
			if (remotes[i].getRemoteMepAIDStr() != null && remotes[i].getRemoteMepAIDStr().equals(remoteMEPAid))
				return remotes[i] ;
		}
		return null;
	}
	public ArrayList<String> getFreeRMEPAids() {
			return ((CfmMEP)cfmMep).getFreeRMEPAids();
	}

	public boolean isExistRemoteID(Integer remoteId) {
		ICFMMepRemote[] remotes = cfmMep.getCFMRemote();
		for(int i=0; i<remotes.length;i++){
			// Remotes without an ID are skipped; true on the first remote whose ID is equal.
			if(remotes[i].getRemoteId()!=null)
				if (remotes[i].getRemoteId().equals(remoteId))
					return true;
		}
		return false;
	}

	public boolean isRemoteIDSameAsMEPID(Integer remoteId) {
		// Calls equals on remoteId, so the argument must not be null.
		if (remoteId.equals(cfmMep.getMEPId()))
				return true;
		return false;
	}
}
