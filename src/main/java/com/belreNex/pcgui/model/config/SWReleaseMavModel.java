/*
 * Screen model for the MAV and MLOLH software copies of one network element. initAgents pulls the
 * MAV progress array and the single MLOLH progress from the element and registers them as agents,
 * and clearAgents drops them again, so initAgents has to run before any getter that touches the
 * MLOLH copy. Each public method takes an SWType: MAV requests go to the copy picked by
 * getAvailableMav, and MLOLH requests go to the MLOLH copy. Refresh and delete paths always call
 * refresh and then refreshAval on the chosen copy, so both the copy state and the
 * available-software state stay current.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.CopySWProgress;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.logic.SWStatus;
import com.belreNex.mlenum.CopyRevOperation;
import com.belreNex.mlenum.Feature;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.SWType;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.util.Date;

/**
 * Represents the model for the display and deploy of software (MAV ans MLOLH releases).
 *
 */
public class SWReleaseMavModel extends ConfigScreenModel{
	/**
	 * MAV copy-progress slots from the element; individual entries may be null, and the whole
	 * array is re-read on every getAvailableMav call.
	 */
	private CopySWProgress	copyMavBoth[];
	/**
	 * Set only by initAgents and nulled by clearAgents.
	 */
	private CopySWProgress	copyMlOlh;
	
	/**
	 * Create a model for the SWReleaseMav screen.
	 * 
	 * @param ne
	 *            the meta light ne on which the model is displaying the sw release screen
	 */
	public SWReleaseMavModel(MetaLightNE ne , VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.SWRELEASEMAV,ne,newNetworkElement);
		treeLabelFormat = MessageFormatResources.SWReleaseMavModel;
	}

	@Override
	public void destroy(){
		super.destroy();
	}
	
	@Override
	public void doRefreshFromNE() {
		// Null MAV slots are skipped, but the MLOLH copy is refreshed unconditionally.
		for (int i = 0; i < copyMavBoth.length; i++){
			if (copyMavBoth[i] != null){
				copyMavBoth[i].refresh();
				copyMavBoth[i].refreshAval();
			}
		}

		copyMlOlh.refresh();
		copyMlOlh.refreshAval();

	}

	@Override
	protected void recalculateSelfStatus() {
		//for now this status is static.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	/**
	 * Re-reads the MAV array from the element, then returns the first non-null slot that has
	 * either an available type or a reported type set. For example, with slot 0 null and slot 1
	 * having only a report type, slot 1 is returned. Returns null when no slot qualifies.
	 */
	public CopySWProgress getAvailableMav() {
		copyMavBoth = ((MetaLightNE) getMetaLightNE()).getCopySWProgressMavBoth();
		for (int i = 0; i < copyMavBoth.length; i++){
			CopySWProgress mavCopy = copyMavBoth[i];
			if (mavCopy != null && (mavCopy.getSwTypeAval() != null || mavCopy.getSwTypeReport() != null)) {
				return mavCopy;

			}
		}
		
		return null;
	}
	
	public String getSwIssue(SWType type) {
	
		// For MAV, an issue is returned only when the available type is MAVPC or MAVUX; otherwise
		// control falls past the MLOLH check and "" is returned. For MLOLH, a null issue also
		// yields "".
		if(type.equals(SWType.MAV)){
			CopySWProgress mavCopy = getAvailableMav();
			if (mavCopy != null){		
				if (SWType.MAVPC.equals(mavCopy.getSwTypeAval())) {
					return mavCopy.getSwIssue();
				} else if (SWType.MAVUX.equals(mavCopy.getSwTypeAval())) {			
					return mavCopy.getSwIssue();
				} 
			}
			
		}
		if(type.equals(SWType.MLOLH)   ) {
			if(copyMlOlh.getSwIssue()!=null)
			return copyMlOlh.getSwIssue();
		}
		
		return "";
	}

	/**
	 * MAV gives null when no copy qualifies. Every non-MAV type is answered from the MLOLH copy,
	 * with "" in place of a null model.
	 */
	public String getModel(SWType type) {
		if(type.equals(SWType.MAV)){
			CopySWProgress mavCopy = getAvailableMav();
			if (mavCopy != null){
				return mavCopy.getModel();
			}
			else {
				return null;
			}
		}
			
		return ( copyMlOlh.getModel() != null ? copyMlOlh.getModel() : "");
		
	}
	
	/**
	 * MAV gives null when no copy qualifies; any other type is answered from the MLOLH copy.
	 */
	public SWStatus getStatus(SWType type) {
		if(type.equals(SWType.MAV)){

			CopySWProgress mavCopy = getAvailableMav();
			if (mavCopy != null){
				return SWStatus.getSWStatus(mavCopy);
			}
			else {
				return null;
			}
		}
		return (SWStatus.getSWStatus(copyMlOlh));
		
	}

	/**
	 * A missing MAV copy yields "", unlike getModel and getStatus, which yield null.
	 */
	public String getDescriptionField(SWType type) {
		if(type.equals(SWType.MAV)){
			CopySWProgress mavCopy = getAvailableMav();
			if (mavCopy != null){
				return mavCopy.getDnField();
			}
			else {
				return "";
			}
		}
		return copyMlOlh.getDnField();
		
	}

	/**
	 * When no MAV copy qualifies, the MLOLH copy's operation is returned even for a MAV request.
	 */
	public CopyRevOperation getCopyOperation(SWType type) {
		if(type.equals(SWType.MAV)){
			
			CopySWProgress mavCopy = getAvailableMav();
			if (mavCopy != null){
				return mavCopy.getCopyOperation();
			}
			
		}
		
		return copyMlOlh.getCopyOperation();
	}

	/**
	 * Types other than MAV and MLOLH, and a MAV request with no qualifying copy, give null.
	 */
	public SWType getSwType(SWType type) {
		if(type.equals(SWType.MAV)){
			CopySWProgress mavCopy = getAvailableMav();
			if (mavCopy != null) {
				return mavCopy.getSwType();
			}
		}
		if(type.equals(SWType.MLOLH)){
			return copyMlOlh.getSwType();
		}
		
		return null;
	}
	
	public SWType getSwTypeAval(SWType type) {
		if(type.equals(SWType.MAV)){
			CopySWProgress mavCopy = getAvailableMav();
			if (mavCopy != null) {
				return mavCopy.getSwTypeAval();
			}
		}
		if(type.equals(SWType.MLOLH)){
			return copyMlOlh.getSwTypeAval();
		}
		
		return null;
	}

	public Date getLastDownload(SWType type) {
		if(type.equals(SWType.MAV)){
			
			CopySWProgress mavCopy= getAvailableMav();
			if (mavCopy != null){
				return mavCopy.getLastCopyDate();
			}
			else{
				return null;
				}
		}
		if(type.equals(SWType.MLOLH)){
			return copyMlOlh.getLastCopyDate();
			}
		
		return null;
	}

	/**
	 * The requested type is passed through to percentDone, so each copy reports progress for that
	 * type only.
	 */
	public Integer getPercentDone(SWType type) {
		
		if(type.equals(SWType.MAV)){
				CopySWProgress mavCopy= getAvailableMav();
				if (mavCopy != null){
					return mavCopy.percentDone(SWType.MAV);
				}
			
		}
		if(type.equals(SWType.MLOLH)){
			return copyMlOlh.percentDone(SWType.MLOLH);
		}
		
		return null;
	}

	/**
	 * The peer counts as available only when the pair reports it as LOGGED_IN.
	 */
	public boolean isPeerAvailable() {
		return ( (metaLightNE != null) && (metaLightNE.getPair().getPeerStatus(metaLightNE) == NEConnectionStatus.LOGGED_IN) );
	}

	/**
	 * Returns the opposite of this element's node config: CO gives RT, and any other value gives
	 * CO.
	 */
	public NodeConfig getPeerConfig() {
		return ( (metaLightNE.getISystemParams().getNodeConfig() == NodeConfig.CO) ? NodeConfig.RT : NodeConfig.CO );
	}

	public String getPeerTID() {
		return ( isPeerAvailable() ? metaLightNE.getPair().getPeer(metaLightNE).getTID() : null );
	}


	/**
	 * Types other than MAV and MLOLH do nothing.
	 */
	public void doRefreshProgress(SWType type) {
			
			if(type.equals(SWType.MAV)){
				CopySWProgress mavCopy= getAvailableMav();
				if (mavCopy != null) {
					mavCopy.refresh();
					mavCopy.refreshAval();
				}				
			}
			else if (type.equals(SWType.MLOLH)){		
				copyMlOlh.refresh();
				copyMlOlh.refreshAval();
			}			
			
		}

	/**
	 * False when no MAV copy qualifies or the type is neither MAV nor MLOLH; isFailed and
	 * isCompleted follow the same routing.
	 */
	public boolean isInProgress(SWType type) {
		
		if(type.equals(SWType.MAV)){
			CopySWProgress mavCopy = getAvailableMav(); 
			if (mavCopy != null){
				return mavCopy.isInProgress(SWType.MAV);				
			}
		}
		else if (type.equals(SWType.MLOLH)){
			return copyMlOlh.isInProgress(SWType.MLOLH);						
		}
		return false;

	}

	public boolean isFailed(SWType type) {
		if(type.equals(SWType.MAV)){
			CopySWProgress mavCopy = getAvailableMav(); 
			if (mavCopy != null){
				return mavCopy.isFailed(SWType.MAV);				
			}
		}
		else if (type.equals(SWType.MLOLH)){
			return copyMlOlh.isFailed(SWType.MLOLH);						
		}
		return false;
	}

	public boolean isCompleted(SWType type) {
		if(type.equals(SWType.MAV)){
			CopySWProgress mavCopy = getAvailableMav(); 
			if (mavCopy != null){
				return mavCopy.isCompleted(SWType.MAV);				
			}
		}
		else if (type.equals(SWType.MLOLH)){
			return copyMlOlh.isCompleted(SWType.MLOLH);						
		}
		return false;
	}

	/**
	 * Reads the element's own MAV and MLOLH progress objects directly rather than the copies
	 * chosen by getAvailableMav or held in the fields.
	 */
	public CopyRevOperation getSWCopyOperation(SWType type) {
		if (type.equals(SWType.MAV)) {
			return metaLightNE == null ? null : ((MetaLightNE)metaLightNE).getCopySWProgressMav().getCopyOperation();
		}
		else if (type.equals(SWType.MLOLH)){
			return metaLightNE == null ? null : ((MetaLightNE)metaLightNE).getCopySWProgressMLOLH().getCopyOperation();
		}
		else {
			return null;
		}
	}

	/**
	 * Argument order for treeLabelFormat: node config first, then TID.
	 */
	@Override
	public Object[] getTitleLabelArgs() {
		return  new Object[] {metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
	}

	/**
	 * Each delete is followed by refresh and refreshAval so the screen shows the state after the
	 * deletion.
	 */
	public void deleteSWRelease(SWType type) {
		if(type.equals(SWType.MAV)){
			CopySWProgress mavCopy = getAvailableMav();		
			if (mavCopy != null) {
				mavCopy.deleteSW();
				mavCopy.refresh();
				mavCopy.refreshAval();		
			}		
			
		}
		
		if(type.equals(SWType.MLOLH)){
			copyMlOlh.deleteSW();			
			copyMlOlh.refresh();
			copyMlOlh.refreshAval();		
		}
		
	}

	public boolean isMavSwAble() {
		return getMetaLightNE().getIProductSupport().isFeatureSupported(Feature.MAVSWABLE)? true:false;	
	}

	@Override
	public void clearAgents() {
		removeAllAgents();
		copyMavBoth = null;
		copyMlOlh = null;
		
	}

	/**
	 * The MLOLH copy is registered first, then each non-null MAV slot.
	 */
	@Override
	public void initAgents() {		
		copyMavBoth = ((MetaLightNE) getMetaLightNE()).getCopySWProgressMavBoth();
		copyMlOlh = ((MetaLightNE)getMetaLightNE()).getCopySWProgressMLOLH();
		
		addAgent(copyMlOlh);
		
		for (int i = 0; i < copyMavBoth.length; i++){
			if (copyMavBoth[i] != null){
				addAgent(copyMavBoth[i]);
			}
		}
		
		
	}

	

}
