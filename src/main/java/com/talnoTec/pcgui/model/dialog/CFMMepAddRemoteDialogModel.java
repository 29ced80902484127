/*
 * Backs the dialog that adds a remote MEP to a local MEP. initFromView takes the MEP from
 * CFMMepView. The overload with arguments also sets edit mode when the first argument is "EDIT";
 * when adding, it fills a table with one CFMMepRemote per free remote AID. The dialog then stores
 * the chosen remote AID and ID, checks them with isExistRemoteID and isRemoteIDSameAsMEPID, and
 * performEdit sends addRMep to the MEP.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.ICFMMepRemote;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.comp.ObjectTableData;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.metalight.CFMMepRemote;
import com.talnoTec.metalight.CfmMEP;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.CFMMepView;

import java.util.ArrayList;
import java.util.List;

public class CFMMepAddRemoteDialogModel extends DialogModel {

    public static final String RMEP_AID = "remoteMepAidStr";
    public static final String RMEP_ID = "RmepID";
    public static final String FL_MONITOR = "flMonitor";
    public static final String FD_MONITOR = "fdMonitor";
    public static final String SELECT_PROPERTY = "AssigendToRMEP";

    // Data members
    ICFMMep cfmMep;
    /**
     * The remote ID and AID set through the setters and sent by performEdit.
     */
    Integer rmepId;
    String rmepAid;
    /**
     * Starts empty and is rebuilt on each initialization that is not in edit mode.
     */
    private ObjectTableData tableData = new ObjectTableData();


    /**
     * initialization of model: takes the MEP from the view.
     */
    @Override
    public void initFromView(ConfigView configView) {
	if (configView instanceof CFMMepView) {
	    cfmMep = ((CFMMepView) configView).getCFMMep();
	}
	super.initFromView(configView);
    }

    @Override
    public void initFromView(ConfigView configView, String[] args) {
	// The first argument is compared case-insensitively; otherwise isEdit keeps its previous
	// value. Unlike the one-argument overload, this one does not call the superclass
	// initialization.
	if ((args != null) && (args.length > 0) && args[0].equalsIgnoreCase("EDIT")) {
	    isEdit = true;
	}
	if (configView instanceof CFMMepView) {
	    cfmMep = ((CFMMepView) configView).getCFMMep();
	}
	if (!isEdit) { // if not edit, populate the possible remotes CFM
	    // A fresh table keeps rows from an earlier opening from staying listed.
	    tableData = new ObjectTableData(); // regenerate the table data
	    List<String> freeRmep = getFreeRemoteMepAid(); // retrieve the possible AIDS
	    // The array matches the free list; three free AIDs give rows at indexes 0 to 2.
	    Object[] objs = new Object[freeRmep.size()];
	    int i = 0;
	    // create a new CFMMepRemote for each AID of remote MEP
	    for (String aid : freeRmep) {
		// Each row ties the local MEP's AID to one free remote AID.
		CFMMepRemote rmep = new CFMMepRemote(cfmMep.getAid(), aid, getMetaLightNE());
		objs[i] = rmep;
		i++;
	    }
	    // initialize object table data from CFMRMEPs
	    tableData.setEntities(objs);
	}
    }

    @Override
    public boolean performEdit() {
	// update the server
	try {
	    // A rejected request reaches the caller as a TL1ErrorException.
	    cfmMep.addRMep(rmepAid, rmepId);
	} catch (TL1ErrorException exc) {
	    throw exc;
	}
	return false;
    }

    public void setCfmRMEPId(Integer rmepId) {
	this.rmepId = rmepId;
    }

    public void setCfmRMEPAid(String rmepAid) {
	this.rmepAid = rmepAid;
    }

    /**
     * return the free Remote MEP AID for configuration
     * 
     */
    public ArrayList<String> getFreeRemoteMepAid() {
	
  	return getFreeRMEPAids();
    }
        
    
    public ICFMMepRemote getRemoteMEP(String remoteMEPAid, ICFMMepRemote[] remotes) {
		// Linear search by AID string that skips entries whose AID is null. Returns null when
		// nothing matches; remotes must be non-null.
		for(int i = 0; i < remotes.length; i ++){
			if((remotes[i].getRemoteMepAIDStr() != null)&&(remotes[i].getRemoteMepAIDStr().equals(remoteMEPAid))){
				return remotes[i];
			}
		}
		return null;
	}
    
    
    public ArrayList<String> getFreeRMEPAids(){
		return ((CfmMEP)cfmMep).getFreeRMEPAids();
	}
    
    public boolean isExistRemoteID(Integer remoteId){
		ICFMMepRemote[] remotes = cfmMep.getCFMRemote();
		// True when any configured remote has an equal ID; entries with a null ID are skipped.
		for(int i = 0; i < remotes.length; i ++){
			if((remotes[i].getRemoteId() != null)&&(remotes[i].getRemoteId().equals(remoteId))){
					return true;
			}
		}
		return false;
	}
    
	
	public boolean isRemoteIDSameAsMEPID(Integer remoteId){
		// remoteId must be non-null, because equals is called on it.
		if(remoteId.equals(cfmMep.getMEPId())){
			return true;
		}
		return false;
	}
	
	public ObjectTableData getTableData(){
		return tableData;
	}

	/**
	 * inner class for the object table data management over checkboxes
	 */
	public class CfmRmep {
		private BoolYN fdMonitor = BoolYN.NO;
		private BoolYN flMonitor = BoolYN.NO;
		private Integer mepId;
		private String rmepAid;

		public CfmRmep(String mepAid) {
			rmepAid = mepAid;
		}

		public BoolYN getFdMonitor() {
			return fdMonitor;
		}

		public void setFdMonitor(BoolYN fdMonitor) {
			this.fdMonitor = fdMonitor;
		}

		public BoolYN getFlMonitor() {
			return flMonitor;
		}

		public void setFlMonitor(BoolYN flMonitor) {
			this.flMonitor = flMonitor;
		}

		public Integer getMepId() {
			return mepId;
		}

		public void setMepId(Integer mepId) {
			this.mepId = mepId;
		}

		public String getRmepAid() {
			return rmepAid;
		}

		public void setRmepAid(String rmepAid) {
			this.rmepAid = rmepAid;
		}
	}


}
