/*
 * Exposes software-release state for the MAV and MLOLH trackers of one network element to the
 * release screen. Most accessors take an SWType and send MAV to copyMav and MLOLH to copyMlOlh.
 * Some getters send any non-MAV type to copyMlOlh, and others return null, false or "" for unknown
 * types. The constructor registers this model as change listener on the MLOLH tracker and on every
 * non-null MAV array entry. destroy removes those listeners before super.destroy. Refresh and
 * delete calls follow each tracker action with refresh() and refreshAval(), so reads afterwards
 * see the new state.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.CopySWProgress;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.logic.SWStatus;
import com.zalvaLix.mlenum.CopyRevOperation;
import com.zalvaLix.mlenum.Feature;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.mlenum.SWType;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.util.Date;

/**
 * Model for SWRelease screen
 */
public class SWReleaseMavModel extends ConfigScreenModel {
	
	/**
	 * First entry of copyMavBoth; all MAV reads go through it, while the other array entries only
	 * get listener registration.
	 */
	private CopySWProgress copyMav;
	private CopySWProgress[] copyMavBoth;
	private CopySWProgress copyMlOlh;
	
	/**
	 * Constructor
	 * @param ne  	network element
	 * @param newNetworkElement - parent model 
	 */
	public SWReleaseMavModel(MetaLightNE ne, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.SWRELEASEMAV, ne, newNetworkElement);
		copyMavBoth = ne.getCopySWProgressMavBoth();
		copyMlOlh = ne.getCopySWProgressMLOLH();
		
		// Not null-checked, so the element must supply an MLOLH tracker or construction throws
		// NullPointerException.
		copyMlOlh.addAgentChangeListener(this);
		// copyMavBoth needs at least one element; entry 0 may be null, and destroy then skips the
		// whole MAV removal loop.
		copyMav = copyMavBoth[0];
		for (int i=0 ; i< copyMavBoth.length; i++) {
			if(copyMavBoth[i]!=null) {
			copyMavBoth[i].addAgentChangeListener(this);
			}
		}
		treeLabelFormat = MessageFormatResources.SWReleaseMavModel;		
	}

	@Override
	public void destroy() {
		// Removal is gated on copyMav (entry 0); each entry is then null-checked exactly as in the
		// constructor.
		if(copyMav!=null) {
			for (int i=0 ; i< copyMavBoth.length; i++) {
				if(copyMavBoth[i]!=null) {
				copyMavBoth[i].removeAgentChangeListener(this);
				}
			}
		}
		if(copyMlOlh!=null)
			copyMlOlh.removeAgentChangeListener(this);
		super.destroy();
	}
	

	@Override
	public void doRefreshFromNE() {
		// Both trackers are refreshed with the same refresh/refreshAval pair that
		// doRefreshProgress uses per type.
		copyMav.refresh();
		copyMav.refreshAval();
		copyMlOlh.refresh();
		copyMlOlh.refreshAval();

	}

	@Override
	protected void recalculateSelfStatus() {
		// Self status is fixed at Unchanging whatever the trackers report.
		setSelfStatus(AgentEntityStatus.Unchanging);		
	}
	/**
	 * @return the swIssue
	 */
	public String getSwIssue(SWType type) {
		// A MAV issue is returned only when the available type is MAVPC or MAVUX; a null or other
		// available type falls through the MLOLH test and yields "".
		if(type.equals(SWType.MAV)) {
			if(copyMav.getSwTypeAval()!=null)
				if(copyMav.getSwTypeAval().equals(SWType.MAVPC))
					return copyMav.getSwIssue();
				else if(copyMav.getSwTypeAval().equals(SWType.MAVUX))
					return copyMav.getSwIssue();
		} 
		// A null MLOLH issue also yields "", so this method never returns null.
		if (type.equals(SWType.MLOLH)) 
			if(copyMlOlh.getSwIssue()!=null)
				return copyMlOlh.getSwIssue();
		
		return ""; 
	}

	/**
	 * @return the model
	 */
	public String getModel(SWType type) {
		// Any type other than MAV, not only MLOLH, reads copyMlOlh; the same holds for getStatus,
		// getDescriptionField and getCopyOperation.
		if(type.equals(SWType.MAV)) 
			return copyMav.getModel();		
		
		return copyMlOlh.getModel();		
	}

	/**
	 * @return the status
	 */
	public SWStatus getStatus(SWType type) {
		if(type.equals(SWType.MAV)) 
			return SWStatus.getSWStatus(copyMav);		
		
		return SWStatus.getSWStatus(copyMlOlh);
	}

	/**
	 * @return the descriptionField
	 */
	public String getDescriptionField(SWType type) {
		if(type.equals(SWType.MAV)) 
			return copyMav.getDnField();		
		
		return copyMlOlh.getDnField();		
	}

	/**
	 * @return the copyOperation
	 */
	public CopyRevOperation getCopyOperation(SWType type) {
		if(type.equals(SWType.MAV)) 
			return copyMav.getCopyOperation();		
		
		return copyMlOlh.getCopyOperation();		
	}

	/**
	 * @return the swType
	 */
	public SWType getSwType(SWType type) {
		// Unlike getModel, types other than MAV and MLOLH get null here.
		if(type.equals(SWType.MAV)) 
			return copyMav.getSwType();		
		if(type.equals(SWType.MLOLH)) 
			return copyMlOlh.getSwType();		
		
		return null;		
	}

	/**
	 * @return the available swType
	 */
	public SWType getSwTypeAval(SWType type) {
		// A MAV request with a null available type falls past the MLOLH test and returns null.
		if(type.equals(SWType.MAV)) 
			if(copyMav.getSwTypeAval()!=null)
				return copyMav.getSwTypeAval();		
		
		if(type.equals(SWType.MLOLH))
			return copyMlOlh.getSwTypeAval();		
		
		return null;		
	}


	/**
	 * @return the lastDownload
	 */
	public Date getLastDownload(SWType type) {
		if(type.equals(SWType.MAV)) 
			return copyMav.getLastCopyDate();
		if (type.equals(SWType.MLOLH))
			return copyMlOlh.getLastCopyDate();
		
		return null;
	}

	/**
	 * @return the percentDone
	 */
	public Integer getPercentDone(SWType type) {
		if(type.equals(SWType.MAV)) 
			return copyMav.percentDone();
		if (type.equals(SWType.MLOLH))
			return copyMlOlh.percentDone();
		return null;
	}

	/**
	 * @return is peer available status
	 */
	public boolean isPeerAvailable(){
		// A null element short-circuits to false; otherwise the peer must report LOGGED_IN.
		return (metaLightNE != null)&&(metaLightNE.getPair().getPeerStatus(metaLightNE) == NEConnectionStatus.LOGGED_IN);
	}

	/**
	 * @return configuration  of peer ne
	 */
	public NodeConfig getPeerConfig() {
		// The peer is assumed to have the opposite role: CO gives RT, and any other node config
		// gives CO.
		return (metaLightNE.getISystemParams().getNodeConfig() == NodeConfig.CO)?NodeConfig.RT:NodeConfig.CO;
	}

	/**
	 * @return TID of peer ne
	 */
	public String getPeerTID(){
		// Null whenever isPeerAvailable is false.
		return (isPeerAvailable())?metaLightNE.getPair().getPeer(metaLightNE).getTID():null;
	}


	/**
	 * refresh progress
	 */
	public void doRefreshProgress(SWType type) {
		// Types other than MAV and MLOLH refresh nothing.
		if(type.equals(SWType.MAV)) {
			copyMav.refresh();
			copyMav.refreshAval();
		} else if(type.equals(SWType.MLOLH)) {
			copyMlOlh.refresh(); 
			copyMlOlh.refreshAval();
		}
			
	}

	/**
	 * @return the isInProgress
	 */
	public boolean isInProgress(SWType type) {
		if(type.equals(SWType.MAV)) 
			return copyMav.isInProgress();
		
		if (type.equals(SWType.MLOLH)) 
			return copyMlOlh.isInProgress();
		
		return false;
	}

	/**
	 * @return the isFailed
	 */
	public boolean isFailed(SWType type) {
		if(type.equals(SWType.MAV)) 
			return copyMav.isFailed();
		
		if (type.equals(SWType.MLOLH)) 
			return copyMlOlh.isFailed();
		
		return false;
		
	}

	/**
	 * @return the isCompleted
	 */
	public boolean isCompleted(SWType type) {
		if(type.equals(SWType.MAV)) 
			return copyMav.isCompleted();
		if (type.equals(SWType.MLOLH)) 
			return copyMlOlh.isCompleted();
		
		return false;
	}
	
	public CopyRevOperation getSWCopyOperation(SWType type) {
		if(type.equals(SWType.MAV)) 
			return (metaLightNE == null)?null:((MetaLightNE)metaLightNE).getCopySWProgressMav().getCopyOperation();
		if (type.equals(SWType.MLOLH)) 
			return (metaLightNE == null)?null:((MetaLightNE)metaLightNE).getCopySWProgressMLOLH().getCopyOperation();
		
		return null;
	}
	
	@Override
	public Object[] getTitleLabelArgs() {
		// Title arguments in order: node config, then TID.
		return new Object[]{metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
	}

	/**
	 * Delete SW Release on NE
	 * @param type - MAV or MLO/LH
	 */
	public void deleteSWRelease(SWType type) {
		// Independent checks: the matching tracker deletes, then refreshes both views; any other
		// type does nothing.
		if(type.equals(SWType.MAV)){
			copyMav.deleteSW();
			copyMav.refresh();
			copyMav.refreshAval();
		}
		if(type.equals(SWType.MLOLH)){
			copyMlOlh.deleteSW();
			copyMlOlh.refresh();
			copyMlOlh.refreshAval();			
		}		
	}
	
	/**
	 * check if MAV software is supported for node / ne
	 * @return true or false
	 */
	public boolean isMavSwAble(){
		// Feature support is read from the element that owns copyMav.
		return copyMav.getMetaLightNE().getProductSupport().isFeatureSupported(Feature.MAVSWABLE);
	}

	
}
