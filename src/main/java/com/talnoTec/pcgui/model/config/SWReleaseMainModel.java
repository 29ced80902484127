package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.CopyRevProgress;
import com.talnoTec.metalight.CopySWProgress;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SWNonML;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.mlenum.CopyRevOperation;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.mlenum.SWType;
import com.talnoTec.mlenum.UpgState;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.Date;

/**
 * This Class is the Model for the Main tab 
 *
 */
public class SWReleaseMainModel extends ConfigScreenModel{

	/**
	 * Set by initAgents. Getters that use it without a null check fail after clearAgents.
	 */
	private CopyRevProgress copyRev;
	private SWNonML swMav;
	private CopySWProgress copySw;
	private SWNonML swRep;
	private SWNonML swOlh ;
	private SWNonML  swMlForCpe ;
	/**
	 * Kept as the concrete MetaLightNE so that getCopyRevProgress and getCopySWProgress can be
	 * called without a cast.
	 */
	private MetaLightNE ne; 
	
	
	public SWReleaseMainModel(MetaLightNE ne,
			VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.SWRELEASE_6_1, ne, newNetworkElement);
		this.ne = ne;
		treeLabelFormat = MessageFormatResources.SWReleaseSupport_6_1Model;
	}
	
	
	
	/**
	 * @return - true if the product is an SDU3xx.
	 */
	public boolean isSupportedSDU3xx() {
		if ( this.metaLightNE.getIProductSupport().isSDU3xx())
			return true;
		return false;
	}
	
	/**
	 * @return - the running release.
	 */
	public String getRunningRelease() {
		return this.copyRev.getRunningRelease();
	}
	
	/**
	 * @return - the running release running time.
	 */
	public Date getRunningDate() {
		// When the FORMATER_PROPERTY_100 item is supported and no pending version exists, the last
		// copy date is shown as the running date.
		if(metaLightNE.isSupported(SupportItem.FORMATER_PROPERTY_100)
				&& !isPendingVersionExists()) {
			return this.copyRev.getLastCopyDate();
		}
		return this.copyRev.getRunningDate();
	}
	
	
	/**
	 * check if pending exists.
	 * @return - true if exists and false otherwise
	 */
	public boolean isPendingVersionExists() {
		String s = getPendingVersion();
		if(s != null) {
			for(int i=0; i<s.length(); i++) {
				if(Character.isLetterOrDigit(s.charAt(i)) && s.charAt(i) != '0') {
					return true;
				}
			}
		}
		
		return false;
			

	}
	
	/**
	 * @return - the Pending Release.
	 */
	public String getPendingVersion() {
		return this.copyRev.getPendingRelease();
	}
	
	/**
	 * @return - the part of the revision after the first '-', or an empty string.
	 */
	public String getPartNumber() {
		// indexOf returns -1 when there is no '-', which makes i equal to 0, so the empty-string
		// branch is taken. For example, "AB-123" gives "123".
		String rev = metaLightNE.getISystemParams().getRevision();
		int i = rev.indexOf("-") + 1;
		if(i > 0) return rev.substring(i);
		return "";
		
	}
	
	
	/**
	 * @return -  the System's status according to the CopyRevProgress.
	 */
	public SWStatus getStatusCopyRev() {	
		return SWStatus.getSWStatus(this.copyRev );
		
	}
	
	
	public NodeConfig getPeerConfig(){
		
		// Any node config other than CO maps to CO, so the peer is always the other end of the
		// CO/RT pair.
		return (this.metaLightNE.getISystemParams().getNodeConfig() == NodeConfig.CO) ? NodeConfig.RT:NodeConfig.CO;
		
	}
	
	public boolean isPeerAvailable (){
		
		return (this.metaLightNE != null && this.metaLightNE.getPair().getPeerStatus(this.metaLightNE) == NEConnectionStatus.LOGGED_IN);
		
	}
	
	public String getPeerTID (){
		
		// Returns null unless the peer is logged in, which avoids asking the pair for a peer that
		// is absent.
		return isPeerAvailable() ? this.metaLightNE.getPair().getPeer(this.metaLightNE).getTID() : null;
		
	}
	
	/**
	 * 
	 * @return - return the Operation of the Copy according to the CopyRevProgress. if the metaLightNE is null, 
	 * return null.
	 */
	public CopyRevOperation getSWCopyOperation() {
		return (this.metaLightNE == null) ? null : (CopyRevOperation)this.metaLightNE.getICopyRevProgress().getCopyOperation();
	}
	
	/**
	 * return the CopyRevProgress Source
	 * @return - the source host of the running sw.
	 */
	public String getSWSource() {
		if(this.copyRev != null && this.copyRev.getSrcHost() != null)
			return this.copyRev.getSrcHost().toString();
		return null;
	}
	/**
	 * 
	 * @return the loadflt of the CopyRevProgress.
	 */
	public String getLoadflt() {
		return this.copyRev.getLaodflt();
	}
	
	/**
	 * return the last successful copy time.
	 * @return -the Date/Time when the last successful copy ended.
	 */
	public Date getLastDownload(){ 
		return this.copyRev.getLastCopyDate();
	}
	
	/**
	 * Return the SW File name of the ML SW for CPEs
	 * 
	 * @return - the path of the ML SW for CPEs.
	 */
	public String getMLCPEFileName() {
		if(this.swMlForCpe != null && this.swMlForCpe.getHost_path() != null)
			return this.swMlForCpe.getHost_path();
		return null;
	}
	
	/**
	 * return the last successful copy time of the ML SW for CPEs.
	 * @return -the Date/Time when the last successful copy ended.
	 */
	public Date getMLCPELastDownload() {
		if(this.swMlForCpe != null) {
			return this.swMlForCpe.getLastCopyDate();
		}
		return null;
	}
	
	/**
	 * @return - the status of the ML SW for CPEs.
	 */
	public SWStatus getMLCPEStatus() {
		return SWStatus.getSWStatus(this.swMlForCpe);
	}
	
	/**
	 * @return -  the CPE sw state - get information from CopySWProgress.
	 */
	public UpgState getAutoSwState() {
		// Reads from the NE's CopySWProgress directly instead of copySw, so it works even when
		// copySw was never set.
		return ((MetaLightNE) this.metaLightNE).getCopySWProgress().getCpeSwStatus();
	}
	
	@Override
	public void doRefreshFromNE() {
		this.copyRev.refresh();
		if(this.copySw != null) {
			this.copySw.refresh();
			this.copySw.refreshAval();
		}
	}
	
	@Override
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	public String getSwIssue(SWType swType) {
		// XR239 is checked first. The MAV branch covers the MAV, MAVPC and MAVUX types, all of
		// which share the single swMav entry. A type that matches no branch, or whose entry is
		// null, yields an empty string.
		if(this.swRep != null && SWType.XR239.equals(swType) && this.swRep != null) {
			return this.swRep.getSwIssue();
		}
		else if (SWType.MAV.equals(swType) || SWType.MAVPC.equals(swType) || SWType.MAVUX.equals(swType)){
			if(this.swMav != null) {
				return this.swMav.getSwIssue();
			}
		}
		else if (SWType.MLOLH.equals(swType)){
			if(this.swOlh != null) {
				return this.swOlh.getSwIssue();
			}
		}
		else if (SWType.MLCPE.equals(swType)){
			if(this.swMlForCpe != null) {
				return this.swMlForCpe.getSwIssue();
			}
		}
		return "";
	}

	public String getModel (SWType swType) {
		if(this.swRep != null && SWType.XR239.equals(swType) && this.swRep != null) {
			return this.swRep.getModel();
		}
		else if ((SWType.MAV.equals(swType) || SWType.MAVPC.equals(swType) || SWType.MAVUX.equals(swType)) && this.swMav != null){
			return this.swMav.getModel();
		}
		else if (SWType.MLOLH.equals(swType) && this.swOlh != null){
			return this.swOlh.getModel();
		}
		else if (SWType.MLCPE.equals(swType) && this.swMlForCpe != null){
			return this.swMlForCpe.getModel();
		}
		// Unlike getSwIssue, this returns null, not "", for an unknown type or a missing entry.
		return null;
	}

	
	public String getDescriptionField(SWType swType) {
		if(this.swRep != null && SWType.XR239.equals(swType) && this.swRep != null) {
			return this.swRep.getDnField();
		}
		else if ((SWType.MAV.equals(swType) || SWType.MAVPC.equals(swType) || SWType.MAVUX.equals(swType)) && this.swMav != null){
			return this.swMav.getDnField();
		}
		else if (SWType.MLOLH.equals(swType) && this.swOlh != null){
			return this.swOlh.getDnField();
		}
		else if (SWType.MLCPE.equals(swType) && this.swMlForCpe != null){
			return this.swMlForCpe.getDnField();
		}
		return null;
	}


	public SWStatus getStatusCopySw(SWType swType) {
		if(this.swRep != null && SWType.XR239.equals(swType)) {
			 return SWStatus.getSWStatus(swRep);
		}
		else if (SWType.MAV.equals(swType) || SWType.MAVPC.equals(swType) || SWType.MAVUX.equals(swType)){
			// The entry is passed through even when null, leaving it to SWStatus to decide the
			// status of a missing entry.
			return SWStatus.getSWStatus(swMav);
		}
		else if (SWType.MLOLH.equals(swType)){
			return SWStatus.getSWStatus(swOlh);
		}
		else if (SWType.MLCPE.equals(swType)){
			return SWStatus.getSWStatus(swMlForCpe);
		}
		// A type outside the known groups yields null, not a status.
		return null;
	}

	public Integer getPercentDone(SWType swType) {
		if(this.swRep != null && SWType.XR239.equals(swType)) {
			 return this.swRep.percentDone();
		}
		else if ((SWType.MAV.equals(swType) || SWType.MAVPC.equals(swType) || SWType.MAVUX.equals(swType)) && this.swMav != null){
			return this.swMav.percentDone();
		}
		else if (SWType.MLOLH.equals(swType) && this.swOlh != null){
			return this.swOlh.percentDone();
		}
		else if (SWType.MLCPE.equals(swType) && this.swMlForCpe != null){
			return this.swMlForCpe.percentDone();
		}
		return null;
	}



	public SWType getMavType() {
		if(this.swMav != null)
			return this.swMav.getSwType();
		return null;
	}

	@Override
	protected void destroy() {
		
		super.destroy();
		
	}
	
	/**
	 * If the SWNonML != null get the SWNonml Copy Operation 
	 */
	public CopyRevOperation getSWCopyOperation(SWType type) {
		
		// Only MAV and MLOLH are resolved here. MAVPC, MAVUX, XR239 and MLCPE always return null,
		// and a null type throws.
		if(type.equals(SWType.MAV) && this.swMav != null ) {
			return (this.metaLightNE == null) ? null : this.swMav.getCopyOperation();
		}    
		if(type.equals(SWType.MLOLH) && this.swOlh != null ) {
			return (this.metaLightNE == null) ? null : this.swOlh.getCopyOperation();
		}
		
		
		return null;
	}



	@Override
	public void clearAgents() {
		removeAllAgents();
		this.copyRev = null;
		this.copySw = null;
		this.swMav = null;
		this.swRep = null;
		this.swOlh = null;
		this.swMlForCpe = null;
		
	}



	@Override
	public void initAgents() {
		
		this.copyRev = ne.getCopyRevProgress();
		
		addAgent(copyRev);
		
		// copySw and its entries are set only when repeater or MAV download is supported.
		// Otherwise they stay null, and doRefreshFromNE skips copySw.
		if(ne.isSupported(SupportItem.REPEATERS_SW_DOWNLOAD) || ne.isSupported(SupportItem.MAV_SW_DOWNLOAD)) {
			this.copySw = ne.getCopySWProgress();
		
			addAgent(copySw);
			
			
			this.swMav = ne.getCopySWProgress().getSwNonML(SWType.MAV);
			this.swRep = ne.getCopySWProgress().getSwNonML(SWType.XR239);
			this.swOlh = ne.getCopySWProgress().getSwNonML(SWType.MLOLH);
			
			// Entries are looked up for every type but registered as agents only for the features
			// the product supports.
			if(ne.getProductSupport().isSupported(SupportItem.REPEATERS_SW_DOWNLOAD)) {
				addAgent(this.swRep );
 
			}
			
			if(ne.getProductSupport().isSupported(SupportItem.MAV_SW_DOWNLOAD)) {
				addAgent(this.swMav);		
				addAgent(this.swOlh);
		}
			
			if(ne.getProductSupport().isSupported(SupportItem.SW_ML_FORCPE)) {
				// The MLCPE entry is looked up only when supported, so it stays null otherwise and
				// the getters for it return null.
				this.swMlForCpe = ne.getCopySWProgress().getSwNonML(SWType.MLCPE);
				addAgent(this.swMlForCpe);
		}
			
		}
	
		
	}



	@Override
	protected void doAgentChanged(AgentChangeEvent event) {

			// All entries are unregistered and looked up again, because the change may replace
			// them. Registration then follows the same support checks as initAgents. This path
			// calls getCopySWProgress without the download-support check made in initAgents.
			removeAgent(this.swRep);
			removeAgent(this.swMav);		
			removeAgent(this.swOlh);
			removeAgent(this.swMlForCpe);
			
			this.swMav = ne.getCopySWProgress().getSwNonML(SWType.MAV);
			this.swRep = ne.getCopySWProgress().getSwNonML(SWType.XR239);
			this.swOlh = ne.getCopySWProgress().getSwNonML(SWType.MLOLH);
			this.swMlForCpe = ne.getCopySWProgress().getSwNonML(SWType.MLCPE);
			
			if(ne.getProductSupport().isSupported(SupportItem.REPEATERS_SW_DOWNLOAD)) {
				addAgent(this.swRep );

			}
			
			
			if(ne.getProductSupport().isSupported(SupportItem.MAV_SW_DOWNLOAD)) {
				addAgent(this.swMav);		
				addAgent(this.swOlh);
		}
			
			if(ne.getProductSupport().isSupported(SupportItem.SW_ML_FORCPE)) {
				addAgent(this.swMlForCpe);
		}
		
		super.doAgentChanged(event);
	}



	
	
}
