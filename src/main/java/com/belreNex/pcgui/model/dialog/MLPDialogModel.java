/*
 * Backs the MLP configuration dialog for one or more selected MLP modems. initFromView puts their
 * AIDs into a local MLPsGroup and, when the peer NE is editable, puts the matching AIDs into a
 * second group for the peer. Setters stage values on these groups, and getters merge the selected
 * MLPs into one value for the form. performEdit then pushes the groups through update and
 * updatePeer and gathers TL1 errors and timeouts into one failure. initFromView must run first,
 * since both groups are created there.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MLPsGroup;
import com.belreNex.metalight.MLU;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.logic.HSLCalibMode;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.MaxRate;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.PFUPortAid;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.OperationFailedException;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;

import java.util.ArrayList;
import java.util.LinkedList;

public class MLPDialogModel extends MultipleEntitiesDialogModel{

	/**
	 * Group for the selected MLPs on this NE, with their AIDs in the same order as entities.
	 */
	private MLPsGroup handler;
	/**
	 * Group for the matching MLPs on the peer NE; it stays null unless isPeerEditable held when
	 * initFromView ran, so the peer setters and updatePeer need it.
	 */
	private MLPsGroup peerHandler;
	/**
	 * When true, performEdit also calls updatePeer.
	 */
	private boolean applyToPeer;
	
	/**
	 * Low SNR threshold shown when the enabled MLPs disagree or give no value; also returned by
	 * getDefaultSNRMThreshold.
	 */
	private static final int DEFAULT_SNR_MARGIN=2;
	/**
	 * High attenuation threshold shown when the enabled MLPs disagree or give no value; also
	 * returned by getDefaultLoopAttenuationThreshold.
	 */
	private static final int DEFAULT_LOOP_ATTENUATION=50;

	public void initFromView(ConfigView view) {
		super.initFromView(view);
		handler = new MLPsGroup(ne);
		
		CAid [] aids = new CAid[entities.length];
		
		// Counts down from length-1 to 0; each slot is filled by its own index, so the order makes
		// no difference.
		for(int i = aids.length; i-->0;){
			aids[i] = entities[i].getAid();
		}
		handler.setAIDs(aids);
		
		if(isPeerEditable())
		{
			// The peer is the other NE of the pair this NE belongs to.
			peerHandler = new MLPsGroup((MetaLightNE)ne.getPair().getPeer(ne));
			CAid [] peerAids = new CAid[entities.length];
			
			// An MLP with no recorded peer MLP falls back to its own AID, so the peer group
			// addresses the same AID on the peer NE.
			for(int i = aids.length; i-->0;)
			{
				if(((MLP)entities[i]).getPeerMLP()==null)
				{
					peerAids[i] = ((MLP)entities[i]).getAid();
				}
				else
				{
					peerAids[i] = ((MLP)entities[i]).getPeerMLP();
				}
			}
			peerHandler.setAIDs(peerAids);
		}
	}
	
	/**
	 * Checks HSL 1.
	 */
	public boolean hasQualifiedModems() {
		return hasQualifiedModems(1);
	}
	
	/**
	 * True only when the HSL with this id is in a calibration mode other than NOTCALIB and at
	 * least one selected MLP is qualified; an empty selection gives false.
	 */
	public boolean hasQualifiedModems(int hslId) {
		boolean ret = false;
		
		if(HSLCalibMode.getCalibMode((ne.getHSL(hslId)))!=HSLCalibMode.NOTCALIB)
		{
			for(int i=0;i<entities.length;i++)
				if(((MLP)entities[i]).isQual())
				{
					ret=true;
					break;
				}
		}
		
		return ret;
	}
	
	/**
	 * True as soon as one selected MLP is not qualified; false for an empty selection.
	 */
	public boolean hasNonQualifiedModems() {
		boolean ret = false;
		
		for(int i=0;i<entities.length;i++)
			if(!((MLP)entities[i]).isQual())
			{
				ret=true;
				break;
			}
		return ret;
	}
	
	/**
	 * isExec is a BoolYN, so any value other than YES counts as not executed.
	 */
	public boolean hasNonExecModems() {
		boolean ret = false;
		
		for(int i=0;i<entities.length;i++)
			if(((MLP)entities[i]).isExec()!=BoolYN.YES)
			{
				ret=true;
				break;
			}
		return ret;
	}
	
	/**
	 * Any isQualOK value other than YES counts, and the first one found ends the scan.
	 */
	public boolean hasNonQualOKModems() {
		boolean ret = false;
		
		for(int i=0;i<entities.length;i++)
			if(((MLP)entities[i]).isQualOK()!=BoolYN.YES)
			{
				ret=true;
				break;
			}
		return ret;
	}
	
	/**
	 * Only stages the value in the local group; nothing is sent until update runs.
	 */
	public void setMaxRate(MaxRate rate) {
		handler.setMaxRate(rate);
	}
	
	/**
	 * Stages the value in the peer group, which exists only if the peer was editable at
	 * initFromView.
	 */
	public void setMaxRateInPeer(MaxRate rate) {
		peerHandler.setMaxRate(rate);
	}
	
	public void setCircuitID(String circID) {
		handler.setCircuitID(circID);
	}
	
	public void setCircuitIDInPeer(String circID) {
		peerHandler.setCircuitID(circID);
	}
	
	public void setHSL(HSLAid hsl) {
		handler.setHSL(hsl);
	}
	
	public void setPFUPort(String pfuport) {
		handler.setPFUPort(pfuport);
	}
	
	public void setDuo(String mlp) {	
		handler.setDuo(mlp);
	}

	/**
	 * Reads only the first selected MLP; a disabled one shows the localized NONE text instead of
	 * its duo.
	 */
	public String getDuo() {
		MLP mlp = (MLP)entities[0];		
		if(mlp != null && mlp.isEnabled()){	
			return (mlp).getDuo();
			}
		return GlobalResources.getLocalString(AIDPrefix.NONE);
	}	
	
	public void setApplyToPeer(boolean applyToPeer) {
		this.applyToPeer = applyToPeer;
	}
	
	/**
	 * Returns the circuit ID shared by all enabled MLPs and skips disabled ones. A null ID is
	 * skipped while nothing has matched yet, but once a value is found, any differing or null ID
	 * clears it: "A" then null gives "". Mixed values, all-null IDs or no enabled MLP give the
	 * empty string.
	 */
	public String getCircuitID() {
		
		String ret = null;
		
		for(int i = 0; i < entities.length; i++)
		{
			MLP mlp = (MLP)entities[i];
			String cid =  mlp.getCircuitID();
			if(mlp.isEnabled())
			{
				if(ret == null)
				{
					if(cid != null)
						ret = cid;
				} else if(!ret.equals(cid))
				{
					ret = null;
					break;
				}
			}
		}
		if(ret==null)
			ret="";
		return ret;
	}
	
	/**
	 * Same merge as getCircuitID, but mixed, all-null or no enabled MLPs give null rather than an
	 * empty string.
	 */
	public HSLAid getHSL(){
		HSLAid ret = null;
		
		for(int i = 0; i < entities.length; i++)
		{
			MLP mlp = (MLP)entities[i];
			HSLAid hsl=mlp.getHSLAid();
			if(mlp.isEnabled())
			{
				if(ret == null)
				{
					if(hsl != null)
						ret = hsl;
				} else if(!ret.equals(hsl))
				{
					ret = null;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * True whenever more than one MLP is selected.
	 */
	public boolean isMLPgrops() {
		if(entities.length >1)
		{
			return true;
		}
		return false;
	}

	/**
	 * Checks whether any enabled MLP of the NE, other than the first selected one, holds PFU port
	 * (eqpt, port). MLPs with port NONE are ignored, and the others are parsed with
	 * PFUPortAid.valueOf and compared with PFUPortAid.MLP(eqpt, port).
	 */
	public boolean isPFUPortUsed(int eqpt, int port) {
		
		MLP mlps[]=ne.getMlpsForPFU();
		MLP mlp = (MLP) entities[0];
		for (int i=0;i<mlps.length;i++)
			if (mlps[i]!=null && mlps[i].isEnabled())
				if (!mlps[i].getPFUPort().equalsIgnoreCase("NONE") && !mlps[i].equals(mlp)) {
					PFUPortAid pfuport = PFUPortAid.valueOf(mlps[i].getPFUPort());
					if (pfuport.equals(PFUPortAid.MLP(eqpt, port)))
						return true;
					}
		
		return false;
	}

	/**
	 * Checks ports 1 to 8 and returns true as soon as one is not held by another MLP.
	 */
	public boolean isPFUwithIdlePorts(int eqpt) {
		for (int port=1;port<=8;port++)
			if (!isPFUPortUsed(eqpt, port))
				return true;
		return false;
	}

	/**
	 * Counts the enabled MLPs, other than the first selected one, whose PFU port lies on equipment
	 * eqpt; a count of 8 or more means full. The scan returns false as soon as any MLP has port
	 * NONE, whether enabled or not. For example, eight other enabled MLPs on ports 1 to 8 of eqpt
	 * give used 8 and true, if none of the MLPs scanned has NONE.
	 */
	public boolean isPFUfull(int eqpt) {
		
		MLP mlps[]=ne.getMlps();
		MLP mlp = (MLP) entities[0];
		int used=0;
	
		for (int i=0;i<mlps.length;i++)
			if (mlps[i]!=null) {
				if (mlps[i].getPFUPort().equalsIgnoreCase("NONE"))
					return false;
				PFUPortAid pfuport = PFUPortAid.valueOf(mlps[i].getPFUPort());
				if (!mlps[i].equals(mlp) && mlps[i].isEnabled())
					for (int port=1;port<=8;port++)
						if (pfuport.equals(PFUPortAid.MLP(eqpt, port)))
							used++;
			}
		
		return used>=8;
	}

	/**
	 * Merges the PFU port of the selected MLPs like getHSL. Any MLP, enabled or not, whose port is
	 * NONE makes the result null at once; MLPs with a null port string are skipped.
	 */
	public PFUPortAid getPFUPortAid() {
		
		PFUPortAid ret = null;
		
		for(int i = 0; i < entities.length; i++)
		{
			MLP mlp = (MLP) entities[i];
			if (mlp.getPFUPort() != null) {
				if (mlp.getPFUPort().equalsIgnoreCase("NONE"))
					return null;
				PFUPortAid pfuport = PFUPortAid.valueOf(mlp.getPFUPort());
				if(mlp.isEnabled())
				{
					if(ret == null)
					{
						if(pfuport != null)
							ret = pfuport;
					} 
					else if(!ret.equals(pfuport))
					{
							ret = null;
							break;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Raw port string of the first selected MLP only, which can be NONE.
	 */
	public String getPFUPort() {
		return ((MLP)entities[0]).getPFUPort();
	}
	/**
	 * Applies the staged values, with the peer updated before this NE when attached and after it
	 * otherwise. Failures are gathered in excList, so a failure on one side does not stop the
	 * other. A local TL1 error while attached is sorted. A MERR with a second block on its first
	 * line is shown at once as its joined lines. SAOP "Another modem in Progress", or any other
	 * MERR, sets ifaddexc. SNVS "Can not delete last calibrated modem" sets ifdelexc. Any other
	 * error is queued.
	 */
	@Override
	public boolean performEdit() {
		
		LinkedList excList = null;
		boolean ifaddexc=false, ifdelexc=false;
	
		if(ne.isAttached())
		{
			if(applyToPeer)
			{
				try {
					updatePeer();
				} catch (TL1ErrorException e) {
					if(excList ==null)
					{
						excList = new LinkedList();
					}
					excList.addLast(e);
				} catch (TimeoutException ee) {
					if(excList ==null)
					{
						excList = new LinkedList();
					}
					excList.addLast(ee);
				}
			}
			
			try {
				update();
			} catch (TL1ErrorException e) {
				if(e.getTL1Error().getErrorCode().equals(ErrorCode.MERR)
						&& e.getTL1Error().getLines()[0].getBlocks()[1]!=null) {
				
					String error="";
					// Lines are read last to first, with ":SNVS" replaced by a space and a newline
					// after each line.
					for(int i = e.getTL1Error().getLines().length-1; i >= 0; i -- )
					{
						// Remove 'SNVS' word
						error=error + e.getTL1Error().getLines()[i].toString().replace(":SNVS", " ");
						error=error + "\n";	
					}
					MessageDialog.showErrorDialog(error);}
				else if(e.getTL1Error().getErrorCode().equals(ErrorCode.SAOP)
						&&e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Another modem in Progress")
						||(e.getTL1Error().getErrorCode().equals(ErrorCode.MERR)))
				{
					ifaddexc=true;
				}
				else if (e.getTL1Error().getErrorCode().equals(ErrorCode.SNVS)
						&&e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Can not delete last calibrated modem"))
				{
					ifdelexc=true;
				}
				else
				{
					if(excList ==null)
					{
						excList = new LinkedList();
					}
					excList.addLast(e);
				}

			} catch (TimeoutException ee) {
				if(excList ==null)
				{
					excList = new LinkedList();
				}
				excList.addLast(ee);
			}
		}
		else
		{
			try {
				update();
			} catch (TL1ErrorException e) {
				if(excList ==null)
				{
					excList = new LinkedList();
				}
				excList.addLast(e);
			} catch (TimeoutException e) {
				if(excList ==null)
				{
					excList = new LinkedList();
				}
				excList.addLast(e);
			}

			if(applyToPeer)
			{
				try {
					updatePeer();
				} catch (TL1ErrorException e) {
					if(excList ==null)
					{
						excList = new LinkedList();
					}
					excList.addLast(e);
				} catch (TimeoutException ee) {
					if(excList ==null)
					{
						excList = new LinkedList();
					}
					excList.addLast(ee);
				}
			}
		}
		// Only one dialog is shown, chosen in this order: the add-modem message, then the
		// delete-modem message, then the first queued error. Queued failures raise
		// OperationFailedException only when neither flag is set; with a flag set the method
		// returns true.
		if(ifaddexc) {
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("MLPDialogModel.ErrorMsg.AddModem"), true);
			}
		else if(ifdelexc) {
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("MLPDialogModel.ErrorMsg.DelModem"), true);
			}
		else if(excList!=null)
		{
			// Only a first entry that is a TL1 error shows its description; a first timeout goes
			// straight to the exception.
			if(excList.getFirst() instanceof TL1ErrorException)
			{
				MessageDialog.showErrorDialog(((TL1ErrorException)excList.getFirst())
						.getTL1Error().getErrorDescription(),true);
			}
			throw new OperationFailedException(excList,"A failure occured during this operation");
		}
		return true;
	}
	
	/**
	 * performEdit catches TL1ErrorException and TimeoutException around this call and around
	 * updatePeer.
	 */
	public void update() {
		handler.update();
	}
	
	public void updatePeer() {
		peerHandler.update();
	}
	
	/**
	 * True only when this NE and its pair peer are both logged in; a null ne or a missing peer
	 * gives false before any later check runs.
	 */
	public boolean isPeerAvailable() {
		return ((ne != null) && (ne.getConnectionStatus()==NEConnectionStatus.LOGGED_IN) && (ne.getPair().getPeer(ne)!=null) &&
		(ne.getPair().getPeer(ne).getConnectionStatus()==NEConnectionStatus.LOGGED_IN));
	}
	
	/**
	 * Adds to isPeerAvailable that the peer session privilege is not R; initFromView uses this to
	 * decide whether to build the peer group.
	 */
	@Deprecated
	public boolean isPeerEditable() {
		return isPeerAvailable() && (ne.getPair().getPeer(ne)).getISession().getPrivilege()!=UserPrivilege.R; 
	}

	/**
	 * The peer group changes only if the peer is logged in now and the group was built; the local
	 * group and the enabled field change in every case.
	 */
	public void setEnabled(Boolean b) {
		
		handler.setEnabled(b);
		
		if(isPeerAvailable() && peerHandler != null)
			peerHandler.setEnabled(b);
		
		enabled = b;
	}
	
	/**
	 * Counts the MLPs whose HSL equals hsl, across MLU indexes from the first MLU index up to and
	 * including the MLU count and MLP indexes 1 to the MLP count; missing MLPs are skipped. For
	 * example, a first index of 1 and a count of 2 scan MLUs 1 and 2.
	 */
	public int getNumOfMlpOnHsl(HSLAid hsl)
	{
		int mluCount=ne.getMLUsCount();
		int mlpCount=ne.getMLPCount();
		int firstMLU=ne.getFirstIndexOfMLU();
		int ret = 0;

		for (int i = firstMLU; i <=mluCount; i++)
			for (int j = 1; j <=mlpCount; j++)
			{
				MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(i, j));
				if ((mlp!=null) && (mlp.getHSL()!=null) && (mlp.getHSL().equals(hsl)))
				{
					ret ++;
				}
			}
		return ret;
	}
	
	
	public NodeConfig getPeerConfig()
	{
		// Reads the node configuration of the pair's peer NE; callers need a peer to exist, as it
		// is not null-checked here.
		return (NodeConfig)ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}
	
	public String getPeerTID()
	{
		return ne.getPair().getPeer(ne).getTID();
	}
	
	public void setHighAttenuationThresholdInPeer(Integer highAttThreshold) {
		peerHandler.setHighAttenuationThreshold(highAttThreshold);
	}
	
	public void setHighAttenuationThreshold(Integer highAttThreshold) {
		handler.setHighAttenuationThreshold(highAttThreshold);
	}
	
	/**
	 * Mixed values fall back to DEFAULT_LOOP_ATTENUATION (50). A disabled MLP sets 0 only while no
	 * enabled value is found, and a later enabled one replaces it; for example, disabled then 30
	 * gives 30. An empty or all-null selection also gives 50.
	 */
	public Integer getHighAttenuationThreshold() {
		// A fresh Integer object, so the identity test ret == off below matches only the
		// placeholder set for a disabled MLP, never a 0 read from an enabled one.
		final Integer defaultValue = new Integer(DEFAULT_LOOP_ATTENUATION);
		final Integer off = new Integer(0);
		Integer ret = null;
		
		for(int i = 0; i < entities.length; i++)
		{
			MLP mlp = (MLP)entities[i];
			Integer currentHighAttThreshold = mlp.getHighAttenuationThreshold();
			if(mlp.isEnabled())
			{
				if(ret == null || ret == off)
				{
					if(currentHighAttThreshold != null)
					{
						ret = currentHighAttThreshold;
					}
				} else if(!ret.equals(currentHighAttThreshold))
				{
					ret = defaultValue;
					break;
				}
			}
			else if(ret == null)
			{
				ret = off;
			}
		}
		if(ret==null)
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
	 * Same merge as getHighAttenuationThreshold with DEFAULT_SNR_MARGIN as fallback. Enabled 3
	 * then enabled 5 gives 2, disabled then 4 gives 4, and only disabled MLPs give 0.
	 */
	public Integer getLowSNRThreshold() {
		
		final Integer defaultValue = new Integer(DEFAULT_SNR_MARGIN);
		// A fresh object, so ret == off below is true only for the placeholder set by a disabled
		// MLP.
		final Integer off = new Integer(0);
		Integer ret = null;
		for(int i = 0; i < entities.length; i++)
		{
			MLP mlp = (MLP)entities[i];
			Integer currentLowSnrThreshold = mlp.getLowSNRThreshold();
			if(mlp.isEnabled())
			{
				if(ret == null || ret == off)
				{
					if(currentLowSnrThreshold != null)
					{
						ret = currentLowSnrThreshold;
					}
				} else if(!ret.equals(currentLowSnrThreshold))
				{
					ret = defaultValue;
					break;
				}
			}
			else if(ret == null)
			{
				ret = off;
			}
		}
		if(ret==null)
			ret = defaultValue;
		
		return ret;
	}
	
	/**
	 * True for an empty selection; false as soon as any selected MLP has no recorded peer MLP.
	 */
	public boolean isPeerMLPExist(){
		boolean hasPeerMlp = true;
		for(int i =0 ; i < entities.length; i++){
			if(((MLP) entities[i]).getPeerMLP() == null){
				// no peer mlp at least one mlp;
				hasPeerMlp = false;
				break;
			}
		}

		return hasPeerMlp;
	}
	

	public boolean shouldLongOperationNoteShown() {
		return false;
	}

	/**
	 * Every selected AID must pass isPeerMLPAccessible; true for an empty selection.
	 */
	public boolean canApplyToPeer() {
		for(int i =0 ; i < entities.length; i++){
			if(!isPeerMLPAccessible(entities[i].getAid())){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * The peer taken here is the other NE of the pair. The MLP counts as reachable when that MLU exists and
	 * has at least as many MLPs as the local MLP index.
	 */
	public boolean isPeerMLPAccessible(CAid localMlp){
		MetaLightNE peer = (MetaLightNE)(ne).getPair().getPeer(ne);
		// Index 0 is used as the MLU number and index 1 as the MLP number. For example, local MLP
		// 3-5 needs peer MLU 3 with at least 5 MLPs.
		if((peer.getMLU(localMlp.getIndexes()[0])) != null && (peer.getMLU(localMlp.getIndexes()[0]).getMLPCount() >= localMlp.getIndexes()[1])){
			return true;	
		}
		return false;
	}
	
	public boolean canAssignedSpecificHSLs(){
		// Either of two cases makes this true. The first is an NE that supports ML60 cards and has
		// an ML60 configured as ML688, ML_68D or ML684. The second is a model 698 for which
		// isTl1VerSupport_6_8_0andUp is false.
		if((ne.isSupported(SupportItem.ML60_CARD)) && (ne.getML60() != null) && (ne.getML60().getCTypeConfig() != null) && (ne.getML60().getCTypeConfig().equals(CardType.ML688)|| ne.getML60().getCTypeConfig().equals(CardType.ML_68D) || ne.getML60().getCTypeConfig().equals(CardType.ML684)) || ((ne.getProductSupport().isModel698()) && !(ne.getProductSupport().isTl1VerSupport_6_8_0andUp())) ){
			return true;
		}
			return false;
	}
	
	public int getNumberAllowedHSLs(){
		// Same test as canAssignedSpecificHSLs but without ML684, so an ML684 card allows 2 HSLs
		// and the other matching cases allow 4.
		if((ne.isSupported(SupportItem.ML60_CARD)) && (ne.getML60() != null) && (ne.getML60().getCTypeConfig() != null) && (ne.getML60().getCTypeConfig().equals(CardType.ML688)|| ne.getML60().getCTypeConfig().equals(CardType.ML_68D)) || ((ne.getProductSupport().isModel698()) && !(ne.getProductSupport().isTl1VerSupport_6_8_0andUp())) ){
			return 4;
		}
		return 2;
	}
	
	public boolean isCardType684(){
		return ((ne.getML60() != null) && (ne.getML60().getCTypeConfig() != null) && (ne.getML60().getCTypeConfig().equals(CardType.ML684)));
	}
	
	
	public int getDefaultLoopAttenuationThreshold()
	{
		return DEFAULT_LOOP_ATTENUATION;
	}
	
	public int getDefaultSNRMThreshold()
	{
		return DEFAULT_SNR_MARGIN;	
	}
	
	public boolean isPreset()
	{
		// A null system params or a null preset reads as false.
		if(((ne.getISystemParams() != null) && (ne.getISystemParams().getPreset() != null)))
		{
			return ne.getISystemParams().getPreset().booleanValue();
		}
		return false;
	}
	
	/**
	 * True only when the NE supports 32-MLP MLU cards and the selection's MLU has an MLU32 card
	 * type. For one MLP, its MLU comes from the first AID index; for several, the first entity
	 * whose MLU the NE knows decides alone. A NullPointerException, such as a missing MLU for a
	 * single MLP, is printed and gives false.
	 */
	public boolean isMLU32(){
		CardType card = null;
		MLU	mlu;
		
		try {
			if(ne.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)){
				if(entities.length == 1){
					mlu = getMetaLightNE().getMLU(entities[0].getAid().getIndexes()[0]);
					card = mlu.getCTypeConfig();
					if(CardType.isMLU32(card)){
						return true;
					}
				}
				else{
					// the first entity with a known MLU decides
					for(int i = 0; i < entities.length; i++)
					{
						if((entities[i] != null ) && (ne.getMLU(((MLP)entities[i]).getMLUAid().getIndexes()[0]) != null)){
							card = ((ne.getMLU(((MLP)entities[i]).getMLUAid().getIndexes()[0])).getCTypeConfig());
							if(CardType.isMLU32(card)){
								return true;
							}
							return false;
						}
					}
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Same scheme as isMLU32 for 64-MLP cards, with MLUs looked up through getMetaLightNE in both
	 * cases.
	 */
	public boolean isMLU64(){
		CardType card = null;
		MLU mlu;
		
		try {
			if(ne.isSupported(SupportItem.MLU_CARD_WITH_64_MLPS)){
				if(entities.length == 1){
					mlu = getMetaLightNE().getMLU(entities[0].getAid().getIndexes()[0]);
					card = mlu.getCTypeConfig();
					if(CardType.isMLU64(card)){
						return true;
					}
				}
				else{
					// the first entity with a known MLU decides
					for(int i = 0; i < entities.length; i++)
					{
						if(entities[i] != null ){
							mlu = (getMetaLightNE().getMLU(((MLP)entities[i]).getMLUAid().getIndexes()[0]));
							if(mlu != null){
								card = mlu.getCTypeConfig();
								if(CardType.isMLU64(card)){
									return true;
								}
								return false;
							}
						}
					}
			
				}
				return false;
			}
			
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean isML130HighRates(){
		return getMetaLightNE().isML130HighRates();
	}
	
	/**
	 * Returns the AIDs of the selected MLPs that are anchors, in selection order; the list is
	 * empty when none are.
	 */
	public ArrayList<CAid> isMLPAnchorSST(){
		ArrayList<CAid> ancorsList= new ArrayList<CAid>();
		for(int i = 0; i < entities.length; i++)
		{
			if(((MLP)entities[i]).isAnchor()){
				ancorsList.add(((MLP)entities[i]).getAid());
			}
		}
		return ancorsList;
	}
	
	public boolean isSiteCo(){
		// Reads only the first selected MLP.
		MLP mlp = (MLP)entities[0];
		return (mlp).isSiteCo();
	}
	
	/**
	 * Maximum circuit ID length: 64 when isTl1VerSupport_7_1_0andUp holds, else 31.
	 */
	public int getCircuitIDLength(){
		if (getProductSupport().isTl1VerSupport_7_1_0andUp())
			return 64;
		else return 31;
			
	}

}
