/*
 * Backs a dialog that edits one or more selected MLPs of an NE and, optionally, the matching MLPs
 * on the other NE of its pair. initFromView builds one MLPsGroup for the local AIDs and, only when
 * the peer is editable, a second for the peer AIDs. The setters pass values to these groups, and
 * performEdit commits them through update and updatePeer. The getters merge values across the
 * selection, so the dialog shows a shared value or a blank or default when the values differ.
 * Other queries check PFU port use, qualification state and card types.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MLPsGroup;
import com.zalvaLix.metalight.MLU;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.logic.HSLCalibMode;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.HSLAid;
import com.zalvaLix.mlenum.MaxRate;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.mlenum.PFUPortAid;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.dalmetro.pcgui.OperationFailedException;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

import java.util.LinkedList;

public class MLPDialogModel extends MultipleEntitiesDialogModel {
	/**
	 * Holds the selected local AIDs in the same order as entities; every plain setter and update
	 * go through it.
	 */
	private MLPsGroup handler;
	/**
	 * Stays null unless isPeerEditable() was true when initFromView ran; the InPeer setters and
	 * updatePeer use it.
	 */
	private MLPsGroup peerHandler;

	/**
	 * Read by performEdit to decide whether the peer group is committed as well.
	 */
	private boolean applyToPeer;
	
	/**
	 * Fallbacks returned by the threshold getters when selected MLPs disagree or have no value;
	 * the getDefault methods also return them.
	 */
	private final static int DEFAULT_SNR_MARGIN = 2;
	private final static int DEFAULT_LOOP_ATTENUATION = 50;


	public MLPDialogModel() {
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);

		handler = new MLPsGroup(ne);
		CAid[] aids = new CAid[entities.length];
		// Counts down from length-1 to 0, filling each slot once.
		for(int i = aids.length; i-- > 0; )
			aids[i] = entities[i].getAid();
		handler.setAIDs(aids);
		
		if(isPeerEditable()){
			peerHandler = new MLPsGroup((MetaLightNE)ne.getPair().getPeer(ne));
			CAid[] peerAids = new CAid[entities.length];
			// Each peer slot takes the entity's peer MLP AID when one is known, otherwise the
			// local AID itself; aids.length equals entities.length.
			for(int i = aids.length; i-- > 0; )
				if ( ((MLP)entities[i]).getPeerMLP() == null){
					peerAids[i] = ((MLP)entities[i]).getAid();
				} else {
					peerAids[i] = ((MLP)entities[i]).getPeerMLP();
				}
			peerHandler.setAIDs(peerAids);
		}
	}


	public boolean hasQualifiedModems() {
		return hasQualifiedModems(1);
	}

	/**
	 * True only when HSL hslId is calibrated in some mode other than NOTCALIB and at least one
	 * selected MLP is qualified; the no-argument form checks HSL 1.
	 */
	public boolean hasQualifiedModems(int hslId) {
		if(HSLCalibMode.getCalibMode(ne.getHSL(hslId)) != HSLCalibMode.NOTCALIB){
			for(int i = 0; i < entities.length; i++ ){
				if(((MLP)entities[i]).isQual())
					return true;
			}
		}
		return false;
	}

	public boolean hasNonQualifiedModems() {
		boolean ret = false;

		for(int i = 0; i < entities.length; i++ ){
			if(! ((MLP)entities[i]).isQual() ){
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * Any value other than YES counts as not executed; an empty selection gives false.
	 */
	public boolean hasNonExecModems() {
		boolean ret = false;

		for(int i = 0; i < entities.length; i++ ){
			if( ((MLP)entities[i]).isExec() != BoolYN.YES ){
				ret = true;
				break;
			}
		}
		return ret;
	}

	public boolean hasNonQualOKModems() {
		boolean ret = false;

		for(int i = 0; i < entities.length; i++ ){
			if( ((MLP)entities[i]).isQualOK() != BoolYN.YES ){
				ret = true;
				break;
			}
		}
		return ret;
	}

	public void setMaxRate(MaxRate rate) {
		handler.setMaxRate(rate);
	}

	public void setMaxRateInPeer(MaxRate rate) {
		peerHandler.setMaxRate(rate);
	}

	public void setCircuitID(String circID){
		handler.setCircuitID(circID);
	}

	public void setCircuitIDInPeer(String circID){
		peerHandler.setCircuitID(circID);
	}
	
	public void setHSL(HSLAid hsl){
		handler.setHSL(hsl);
	}
	
	public void setPFUPort(String pfuport){
		handler.setPFUPort(pfuport);
	}
	

	public void setDuo(String mlp){
		handler.setDuo(mlp);
	}

	/**
	 * Reads only the first selected MLP; a disabled one shows the localized NONE label.
	 */
	public String getDuo(){
		String ret = null;
		MLP mlp = (MLP)entities[0];
		if(mlp != null && mlp.isEnabled()){
			ret = mlp.getDuo();
		}else{
			ret = GlobalResources.getLocalString(AIDPrefix.NONE);
		}
		return ret;
	}
	


	public void setApplyToPeer(boolean applyToPeer) {
		this.applyToPeer = applyToPeer;
	}



	/**
	 * The first non-null ID of an enabled MLP becomes the candidate, and any later enabled MLP
	 * with a different ID, null included, clears it. Disabled MLPs are ignored. Example: "A","A"
	 * gives "A"; "A",null gives "".
	 */
	public String getCircuitID() {
		String ret = null;
		for(int i = 0; i < entities.length; i++ ){
			MLP mlp = (MLP)entities[i];
			String cid = mlp.getCircuitID();
			if( mlp.isEnabled()){
				if(ret == null){
					if(cid != null){
						ret = cid;
					}
				}else if(!ret.equals(cid)){
					ret = null;
					break;
				}
			}
		}
		if(ret == null)
			ret = "";
		return ret;
	}

	/**
	 * Same merge rule as getCircuitID, but a mismatch or no value gives null instead of "".
	 */
	public HSLAid getHSL() {
		HSLAid ret = null;
		for(int i = 0; i < entities.length; i++ ){
			MLP mlp = (MLP)entities[i];
			HSLAid hsl = mlp.getHSL();
			if( mlp.isEnabled()){
				if(ret == null){
					if(hsl != null){
						ret = hsl;
					}
				}else if(!ret.equals(hsl)){
					ret = null;
					break;
				}
			}
		}
		return ret;
	}

	public boolean isMLPgrops(){
		if(entities.length > 1) return true;
		else return false;
	}
	

	/**
	 * The first selected MLP is skipped so that its own current port does not count, and ports
	 * named NONE are skipped before valueOf parses the string.
	 */
	public boolean isPFUPortUsed(int eqpt, int port){//checks whether another enabled MLP of the NE uses this PFU port
		MLP[] mlps = ne.getMlpsForPFU();
		MLP mlp = (MLP)entities[0];
		for(int i = 0; i< mlps.length; i++){
			if(mlps[i] != null && mlps[i].isEnabled() && !mlps[i].getPFUPort().equalsIgnoreCase("NONE") && !mlps[i].equals(mlp)){
				PFUPortAid pfuport = PFUPortAid.valueOf(mlps[i].getPFUPort());
				if(pfuport.equals(PFUPortAid.MLP(eqpt, port))){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Scans ports 1 to 8 and stops at the first free one; each check walks all of the NE's PFU
	 * MLPs.
	 */
	public boolean isPFUwithIdlePorts(int eqpt){
		for(int port = 1; port <=8; port++){
			if(!isPFUPortUsed(eqpt, port)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns false as soon as any MLP of the NE, the selected one included, has port NONE.
	 * Otherwise, for each other enabled MLP it returns false if any of ports 1 to 8 is free. So it
	 * is true when no port is NONE and either all 8 ports are used or no other enabled MLP exists.
	 */
	public boolean isPFUfull(int eqpt){
		MLP[] mlps = ne.getMlps();
		MLP mlp = (MLP)entities[0];
		for(int i = 0; i< mlps.length; i++){
			if (mlps[i] != null){
				if( mlps[i].getPFUPort().equalsIgnoreCase("NONE")){
					return false;
				}
				PFUPortAid pfuport = PFUPortAid.valueOf(mlps[i].getPFUPort());
				if(!mlps[i].equals(mlp) && mlps[i].isEnabled()){
					for(int port = 1; port <=8; port++){
						if(!isPFUPortUsed(eqpt, port)){
							return false;
						}
					}
				}
			}
		}
		return true;
	}



	/**
	 * A NONE port on any selected MLP, enabled or not, gives null at once. Otherwise enabled MLPs
	 * merge as in getHSL, and null ports are skipped.
	 */
	public PFUPortAid getPFUPortAid() {
		PFUPortAid ret = null;
		for(int i = 0; i < entities.length; i++ ){
			MLP mlp = (MLP)entities[i];
			if(mlp.getPFUPort() != null){
				if(mlp.getPFUPort().equalsIgnoreCase("NONE")){
					return null;
				}else{
					PFUPortAid pfuport = PFUPortAid.valueOf(mlp.getPFUPort());
					if( mlp.isEnabled()){
						if(ret == null){
							if(pfuport != null){
								ret = pfuport;
							}
						}else if(!ret.equals(pfuport)){
							ret = null;
							break;
						}
					}
				}
			}
		}
		return ret;
	}
	

	
	/**
	 * Raw string of the first selected MLP, which may be "NONE".
	 */
	public String getPFUPort(){
		String ret = ((MLP)entities[0]).getPFUPort();
		return ret;
	}
	

	@Override
	public boolean performEdit() {
		LinkedList excList = null;
		boolean ifaddexc =false;
		boolean ifdelexc =false;
		// When attached, the peer is committed before the local NE; when detached, the local NE
		// goes first. Failures are kept in excList in the order they occur.
		if(ne.isAttached()){
			if(applyToPeer){//the peer is updated first
				try{
					updatePeer();
				}catch(TL1ErrorException e){
					if(excList ==null)
						excList = new LinkedList();
					excList.addLast(e);
				}catch(TimeoutException e){
					if(excList ==null)
						excList = new LinkedList();
					excList.addLast(e);
				}
			}

			try{
				update();
			}catch(TL1ErrorException e){
				// && binds tighter than ||, so any MERR matches whatever its description, while
				// SAOP matches only with that exact description. These cases and the SNVS case
				// below only set flags and are not queued.
				if (e.getTL1Error().getErrorCode().equals(ErrorCode.SAOP) && e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Another modem in Progress") || 
					e.getTL1Error().getErrorCode().equals(ErrorCode.MERR)){
					ifaddexc =true;

				}else
				if (e.getTL1Error().getErrorCode().equals(ErrorCode.SNVS) && e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Can not delete last calibrated modem")){
					ifdelexc = true;

				}else{
					if(excList ==null)
						excList = new LinkedList();
					excList.addLast(e);
				}
			}catch(TimeoutException e){
				if(excList ==null)
					excList = new LinkedList();
				excList.addLast(e);
			}
		} else {
			// On this path no error codes are treated specially, so every TL1 error is queued.
			try{
				update();
			}catch(TL1ErrorException e){
				if(excList ==null)
					excList = new LinkedList();
				excList.addLast(e);
			}catch(TimeoutException e){
				if(excList ==null)
					excList = new LinkedList();
				excList.addLast(e);
			}
			if(applyToPeer){
				try{
					updatePeer();
				}catch(TL1ErrorException e){
					if(excList ==null)
						excList = new LinkedList();
					excList.addLast(e);
				}catch(TimeoutException e){
					if(excList ==null)
						excList = new LinkedList();
					excList.addLast(e);
				}
			}
		}

		// A set flag shows its localized message and the method returns true, even if excList also
		// holds a peer failure.
		if(ifaddexc){
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("MLPDialogModel.ErrorMsg.AddModem"), true);
		} else
		if(ifdelexc){
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("MLPDialogModel.ErrorMsg.DelModem"), true);
		} else
		if(excList != null){
			// Only the first failure's text is shown, and only when it is a TL1 error; the whole
			// list goes into the thrown exception.
			if (excList.getFirst() instanceof TL1ErrorException)
				MessageDialog.showErrorDialog(((TL1ErrorException)excList.getFirst()).getTL1Error().getErrorDescription(), true);
			throw new OperationFailedException(excList, "A failure occured during this operation");
		}
		return true;
	}
	
	
	public void update(){
		handler.update();
	}
	

	
	public void updatePeer(){
		peerHandler.update();
	}
	

	
	@Override
	public boolean isPeerAvailable(){//Check if in pair and NE, and peer is online
		return ne != null && 
		ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN &&
		ne.getPair().getPeer(ne) != null &&
		ne.getPair().getPeer(ne).getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
	}

	
	
	@Override
	public boolean isPeerEditable(){
		// Editing also requires that the peer session's privilege is not R.
		return isPeerAvailable() && ne.getPair().getPeer(ne).getISession().getPrivilege() != UserPrivilege.R;
	}
	
	@Override
	public void setEnabled(Boolean b){
		// The local group is always updated; the peer group only when the peer is available and
		// its group exists.
		handler.setEnabled(b);
		if (isPeerAvailable() && peerHandler != null)
			peerHandler.setEnabled(b);
		enabled = b;
	}

	/**
	 * Counts across every MLU from getFirstIndexOfMLU to getMLUsCount and MLP indexes 1 to
	 * getMLPCount, not only the selection; AIDs with no entity are skipped.
	 */
	public int getNumOfMlpOnHsl(HSLAid hsl){
		int mluCount = ne.getMLUsCount();
		int mlpCount = ne.getMLPCount();
		int ret = 0;

		for(int i = ne.getFirstIndexOfMLU(); i <= mluCount; i++){
			for(int j = 1; j <= mlpCount; j++){
				MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(i, j));
				if(mlp != null && mlp.getHSL() != null && mlp.getHSL().equals(hsl)){
					ret ++;
				}
			}
		}

		return ret;
	}

	public NodeConfig getPeerConfig(){
		return (NodeConfig)ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}

	
	public String getPeerTID(){
		return ne.getPair().getPeer(ne).getTID();
	}

	public void setHighAttenuationThresholdInPeer(Integer highAttThreshold) {
		peerHandler.setHighAttenuationThreshold(highAttThreshold);
	}

	public void setHighAttenuationThreshold(Integer highAttThreshold) {
		handler.setHighAttenuationThreshold(highAttThreshold);
	}

	/**
	 * Merge rule: the first non-null value of an enabled MLP wins. A mismatch gives the default of
	 * 50. A disabled MLP sets 0 (off) only while no enabled value is found, and a later enabled one
	 * replaces it. If nothing is found the result is 50.
	 */
	public Integer getHighAttenuationThreshold() {
		  Integer defaultValue = new Integer(DEFAULT_LOOP_ATTENUATION);
		  Integer off = new Integer(0);
		  Integer ret = null;
		  for(int i = 0; i < entities.length; i++ ){

		   MLP mlp = (MLP)entities[i];
		   Integer currentHighAttThreshold = mlp.getHighAttenuationThreshold();
		   if( mlp.isEnabled()){
		    // == compares references, so only the local off placeholder matches here, not an MLP
		    // value equal to 0. Example: disabled, enabled 30, enabled 40 gives 0, then 30, then
		    // 50 on the mismatch.
		    if(ret == null || ret == off){
		     if(currentHighAttThreshold != null){
		      ret = currentHighAttThreshold;
		     }
		    }else if(!ret.equals(currentHighAttThreshold)){
		       ret = defaultValue;
		       break;
		    }
		   } else if(ret == null) {
		       ret = off;
		   }
		  }
		  if(ret == null)
		   ret = defaultValue;
		  return ret;
	}

	public void setLowSNRThresholdInPeer(Integer lowSNRThreshold) {
		peerHandler.setLowSNRThreshold(lowSNRThreshold);
	}

	public void setLowSNRThreshold(Integer lowSNRThreshold) {
		handler.setLowSNRThreshold(lowSNRThreshold);
	}

	/**
	 * Follows the getHighAttenuationThreshold rule with default 2; a selection of only disabled
	 * MLPs gives 0.
	 */
	public Integer getLowSNRThreshold() {
		  Integer defaultValue = new Integer(DEFAULT_SNR_MARGIN);
		  Integer off = new Integer(0);
		  Integer ret = null;
		  for(int i = 0; i < entities.length; i++ ){

		   MLP mlp = (MLP)entities[i];
		   Integer currentLowSnrThreshold = mlp.getLowSNRThreshold();
		   if( mlp.isEnabled()){
		    if(ret == null || ret == off){
		     if(currentLowSnrThreshold != null){
		      ret = currentLowSnrThreshold;
		     }
		    }else if(!ret.equals(currentLowSnrThreshold)){
		       ret = defaultValue;
		       break;
		    }
		   } else if(ret == null) {
		       ret = off;
		   }
		  }
		  if(ret == null)
		   ret = defaultValue;
		  return ret;
	}



	/**
	 * True only if every selected MLP has a peer MLP; an empty selection gives true.
	 */
	public boolean isPeerMLPExist() {
		boolean hasPeerMlp = true;
		for(int i = 0; i < entities.length; i++){
			if(((MLP)entities[i]).getPeerMLP() == null){
				hasPeerMlp = false;
				break;
			}
		}
		return hasPeerMlp;
	}

	/**
	 * Logical method that returns true if a note that long operation may take place, and may hang the
	 * UI, should be shown to user, false otherwise
	 * @return always false
	 */
	public boolean shouldLongOperationNoteShown(){
		return false;
	}

	/**
	 * True only if each selected AID passes isPeerMLPAccessible; an empty selection gives true.
	 */
	public boolean canApplyToPeer(){
		for(int i = 0; i < entities.length; i++){
			if (!isPeerMLPAccessible(entities[i].getAid()))
				return false;
		}
		return true;
	}
	
	public boolean isPeerMLPAccessible(CAid localMlp){
		// The peer is the other NE of the pair. The local MLU index must exist there, and the MLP
		// index must be within that MLU's MLP count.
		MetaLightNE peer = (MetaLightNE)ne.getPair().getPeer(ne);
		if (peer.getMLU(localMlp.getIndexes()[0]) != null && 
				peer.getMLU(localMlp.getIndexes()[0]).getMLPCount() >= localMlp.getIndexes()[1]) {
			return true;
		}
		return false;
	}
	
	public boolean isModel688(){
		// A null ML60 card or a null configured type gives false.
		if ( ne.isSupported(SupportItem.ML60_CARD) &&
				ne.getML60() != null && 
				ne.getML60().getCTypeConfig() != null && 
				(ne.getML60().getCTypeConfig().equals(CardType.ML688) || 
						ne.getML60().getCTypeConfig().equals(CardType.ML_68D))) {
			return true;
		}
		return false;
	}
	
	public int getDefaultLoopAttenuationThreshold() {
		  return DEFAULT_LOOP_ATTENUATION;
	}

	public int getDefaultSNRMThreshold() {
		  return DEFAULT_SNR_MARGIN;
	}

	public boolean isPreset() {
	  	 // Missing system parameters or a missing preset flag give false.
	  	 if(ne.getISystemParams()!= null &&  ne.getISystemParams().getPreset()!= null){
	  	 return ne.getISystemParams().getPreset().booleanValue();
	  	 } else{
	  	 return false;
	  	 }
   }
	
	public boolean isMLU32(){
		try {
			// With one selection the card comes from that MLP's MLU. With several, the first
			// entity whose MLU is found decides, and the rest are not checked. A
			// NullPointerException is printed and gives false.
			if(ne.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)){
				if(entities.length==1){
					MLU mlu = getMetaLightNE().getMLU(entities[0].getAid().getIndexes()[0]);
					CardType card = mlu.getCTypeConfig();
					if(CardType.isMLU32(card))
						return true;
					return false;
					} else{
					for(int i = 0; i < entities.length; i++){
						if(entities[i] != null && ne.getMLU(((MLP) entities[i]).getMLUAid().getIndexes()[0])!= null){
							CardType card = ne.getMLU(((MLP) entities[i]).getMLUAid().getIndexes()[0]).getCTypeConfig();
							if(CardType.isMLU32(card))
								return true;
							return false;
						}
					}
					return false;
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}




}
