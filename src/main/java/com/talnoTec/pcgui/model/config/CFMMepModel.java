/*
 * Screen model for one CFM maintenance end point (MEP). It wraps a CfmMEP entity, exposes that
 * entity's settings and state through read-only getters, and passes remote-MEP operations (init,
 * resume, delete) to the entity. The constructor registers the model as agent on the MEP and on
 * the NE's MEP and MA sets, so doAgentChanged can swap in a fresh MEP object when the set reloads.
 * A CFMRemoteListModel child is built from the same MEP and is torn down first in destroy. The
 * cached mepId feeds the tree and title label arguments, and tl1Error collects the text of
 * multi-error failures from bulk remote deletion.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CCFMLowestAlarm;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.talnoTec.metalight.CfmMA;
import com.talnoTec.metalight.CfmMEP;
import com.talnoTec.metalight.CfmMEPSet;
import com.talnoTec.metalight.PerformanceMonitoring;
import com.talnoTec.metalight.PerformanceMonitoringThreshold;
import com.talnoTec.mlenum.ColorAware;
import com.talnoTec.mlenum.SLMDDMFrequancy;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.AlarmedScreenModel;
import com.talnoTec.pcgui.model.PerformanceMonitoredModel;
import com.talnoTec.pcgui.model.PerformanceMonitoredThresholdModel;

import java.text.MessageFormat;

public class CFMMepModel extends AlarmedScreenModel implements PerformanceMonitoredModel, PerformanceMonitoredThresholdModel {

    
    public static final int EXTERNAL_NE1_COMPONENT = 0;
    public static final int INTERNAL_NE1_COMPONENT = 1;
    public static final int EXTERNAL_NE2_COMPONENT = 2;
    public static final int INTERNAL_NE2_COMPONENT = 3;
    
    /**
     * Child model for the remote MEP table. It is transient, so it is not serialized with this
     * model, and destroy destroys it and sets it to null.
     */
    private transient CFMRemoteListModel cfmRemoteListModel;
    private CfmMEP cfmMep;
    private String treeNeKey = "";
    /**
     * Cached copy of the MEP id, read in the constructor and updated whenever doAgentChanged swaps
     * the entity. The label argument methods use this copy rather than asking the entity.
     */
    private Integer mepId;
    /**
     * Holds the text of multi-error failures from deleteCfmRMep(IAgentEntity[]). Each such call
     * resets it by assigning a new builder, so a caller still holding the old reference keeps the
     * previous text.
     */
    private StringBuilder tl1Error=new StringBuilder();

    /**
     * Creates a new instance of CFMMepModel.
     * @param newCfmMep Entity associated with this model.
     * @param metalightNe Metalight network element.
     * @param newNetworkElement Network element to which this model is bound.
     */
    public CFMMepModel (CfmMEP newCfmMep, IMetaLightNE metalightNe, IVersionNetworkElement newNetworkElement) {
    	super(ConfigViewTypeSpecifier.MULTINE_CFM_SINGLE_MEP, newCfmMep, newNetworkElement);

    	this.cfmMep=newCfmMep;
    	mepId = this.cfmMep.getMEPId();
    	this.treeNeKey = newCfmMep.getNETID();

    	// Must run after cfmMep is set, because the child model is built from this.cfmMep and its
    	// network element.
    	this.cfmRemoteListModel = createCFMRemoteModel();

    	try {
    		// With no MEP id the tree label format stays as inherited, and getTreeLabelArgs
    		// returns an empty array.
    		if(mepId != null)
    			this.treeLabelFormat = new MessageFormat(mepId.toString());
    		addAgent(newCfmMep);
    		// Listening to the whole MEP set lets doAgentChanged replace cfmMep when the set
    		// delivers a new object with the same aid.
    		addAgent(newNetworkElement.getMetaLightNE().getICFMMEPSet());
    		addAgent(newNetworkElement.getMetaLightNE().getICFMMASet());

    	} catch (Exception e) {
    		// Failures are printed and swallowed, so the model can be left registered on only some
    		// of its agents.
    		e.printStackTrace();
    	}

    }
    
    public String getMEPNeTID(){
        return this.cfmMep.getNETID();

    }
    /**
     * Return the Instance.
     * @return The Instance.
     */
    public ICFMMep getCFMMep() {
        return this.cfmMep;
    }

    public CFMAid getCFMMepAid() {
        return (CFMAid)this.cfmMep.getAid();
    }
    
    public CFMAid getCFMMepParent(){
        return (CFMAid)cfmMep.getMAParentAid() ;
    }
    public CfmMA getCFMMepParentMA(){
        return (CfmMA) cfmMep.getCFMMAParent();
    }
   

    public Integer getMEPLowestPrio() {
        return this.cfmMep.getMEPLowestPrio();
    }
    
    public CCFMLowestAlarm getMEPLowestAlarm(){
        return this.cfmMep.getLowestAlarm();
    }
    
    public BoolYN getMEPFDMonitor(){
        return this.cfmMep.getFdMonitor();
    }
    
    public BoolYN getMEPFLMonitor(){
        return this.cfmMep.getFlMonitor();
    }
    
    public Integer getMEPHighestPrio() {
        return this.cfmMep.getMEPHighestPrio();
    }
    
    public BoolYN getMEPCCIState(){
        return this.cfmMep.getMEPCCIState();
    }
    
    public Object getMEPCosPrio(){
        return this.cfmMep.getMEPCosPrio();
    }
    
    public Integer getMACCInterval() {
        // Read from the parent MA, not from the MEP itself.
        return this.cfmMep.getMAParent().getMACCMInterval();
    }

    public CCFMDirection getMEPDirection() {
        return this.cfmMep.getMEPDirection();
    }
    
    public Integer getMEPId() {
        return this.cfmMep.getMEPId();
    }
    
    public String getMEPPort() {
        return this.cfmMep.getMEPPort();
    }
    
    public Integer getMEPPrimaryVid() {
        return this.cfmMep.getMEPPrimaryVid();
    }
    
    public BoolYN getMEPRdi() {
        return this.cfmMep.getMEPRdi();
    }
    
    public BoolYN getMEPErrMAC() {
        return this.cfmMep.getMEPErrMAC();
    }

    public BoolYN getMEPRMepCCM() {
        return this.cfmMep.getMEPRMepCCM();
    }
    

    public BoolYN getMEPErrCMM() {
        return this.cfmMep.getMEPErrCCM();
    }
    

    public Integer getMEPLbrCount() {
        return this.cfmMep.getMEPLbrCount();
    }

    public boolean isPortMIP(String key, ICFMDomain domain, String port) {
        return this.cfmMep.getCFMMAParent().getDomainParent().isPortMip(port);
    }
    
    public void initCFMRMep() throws TL1ErrorException{
    	
        this.cfmMep.initCFMRMep();
    };
    
    public Boolean isMaintenance(){
        return this.cfmMep.getMaintenance();
        
    };
    public void suspendedCFMRMep() throws TL1ErrorException{
            this.cfmMep.initCFMRMep();
    };
    public void resumeCFMRMep(){
        this.cfmMep.resumeCFMRMep();
    };
    public BoolYN getCfmTriggerRxOn(){
        return this.cfmMep.getCfmTriggerRxOn();
    }
    public BoolYN getCsfTxOn(){
        return this.cfmMep.getCsfTxOn();
    }
    public BoolYN getLlcsTriggerOn(){
        return this.cfmMep.getLlcsTriggerOn();
    }
    
    public String getCSFTriggerAllPorts(){
        return this.cfmMep.getCfmAllTrigger();
    }
    public String getCSFTriggerAnyPorts(){
        return this.cfmMep.getCfmAnyTrigger();
    }
    
    public BoolYN getCsfByCCM(){
        return this.cfmMep.getCsfByCCM();
    }
    
    public SLMDDMFrequancy getSlmFreq(){
    	return this.cfmMep.getSlmFreq();
    }
    public SLMDDMFrequancy getDdmFreq(){
    	return this.cfmMep.getDdmFreq();
    }
    public String getCosId(){
    	return this.cfmMep.getCosId();
    }
    public SLMDDMFrequancy getLmmFreq(){
    	return this.cfmMep.getLmmfreq();
    }
    public ColorAware getColorInd(){
    	return this.cfmMep.getColorInd();
    }
    public String getYellowByCos(){
    	return this.cfmMep.getYellowByCos();
    }

    
    public CFMRemoteListModel createCFMRemoteModel(){
        return new CFMRemoteListModel( this, this.cfmMep, this.cfmMep.getNetworkElement());
    }
        
    
    public String getNotAvailableString(){
        return GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable");
    }
    
    /**
     * Returns an empty string when no format or arguments are available. Otherwise it applies the
     * format built by getTreeLabelFormat to the MEP id.
     */
    public String toString() {
        if(( getTreeLabelFormat() != null  ) && (getTreeLabelArgs() != null))
            return getTreeLabelFormat().format(getTreeLabelArgs());
        else
            return "";
    }

    public void destroy() {
        if(cfmRemoteListModel != null){
            cfmRemoteListModel.destroy();
            cfmRemoteListModel = null;
        }
        // These two run before cfmMep is set to null, because each does nothing once cfmMep is
        // null.
        destroyPerformanceMonitoring();
        destroyPerformanceMonitoringThreshold();
        this.cfmMep = null;
        super.destroy();
    }

	public void doRefreshFromNE() {
		super.doRefreshFromNE();
		// After the base refresh, the MEP's Y.1731 remote data is refreshed as well.
		this.cfmMep.refreshY1731RemoteData();
	}
	/**
	 * Returns message format for tree label.
	 */
    public MessageFormat getTreeLabelFormat() {
        // Builds a new format on every call and stores it in treeLabelFormat, replacing any format
        // set earlier. The localized pattern is first filled with the label arguments, and that
        // result becomes the pattern of the returned format.
        return this.treeLabelFormat= new MessageFormat(MessageFormat.format(
        		GlobalResources.getLocalString("CFMMepView.TreeLabelFormat"), getTreeLabelArgs()));
    }

    /**
     * Example: a mepId of 12 gives { "12" }, and a null mepId gives an empty array.
     */
    public Object[] getTreeLabelArgs() {
    	Object [] ret = new Object[0];
    	if(mepId != null)
    		return ret = new Object[] {mepId.toString()};
    	return ret;
    }
    /**
	 * Returns arguments for title label.
	 */
	public Object[] getTitleLabelArgs() {
    	Object [] ret = new Object[0];
    	if(mepId != null)
			return ret = new Object[] {mepId.toString()};
    	return ret;
    }

	public String getTreeNeKey() {
        return this.treeNeKey;
    }

	protected void doAgentChanged(AgentChangeEvent evt) {
		// A reload of the MEP set: the entity with the same aid is looked up. If it is found, it
		// replaces cfmMep, the listener and agent registration move to it, and mepId is updated so
		// the labels follow the new entity.
		if(evt.getSource() instanceof CfmMEPSet){
			CfmMEPSet cfmMepSet = (CfmMEPSet) evt.getSource();
			if(cfmMep != null){
				CfmMEP temp = (CfmMEP) cfmMepSet.getEntity( cfmMep.getAid());
				if(temp != null){
					// The listener is removed from the old entity before adding it to the new one,
					// so it is registered only once.
					cfmMep.removeAgentChangeListener(this);
					removeAgent(cfmMep);
					this.cfmMep = temp;
					addAgent(cfmMep);
					setEntity(cfmMep);
					mepId = temp.getMEPId();	
				}
			}
		}else if(evt.getSource() instanceof ICFMMep){
			CfmMEP temp = (CfmMEP) evt.getSource();
			if(temp != null){
				cfmMep=  temp;
				removeAgent(cfmMep);
				addAgent(cfmMep);
				setEntity(cfmMep);
				mepId = temp.getMEPId();			
			}
		}
		// Base handling runs after the swap, so it sees the current entity.
		super.doAgentChanged(evt);
	}
	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.model.PerformanceMonitoredModel#getPerformanceMonitoring()
	 */
	public PerformanceMonitoring getPerformanceMonitoring() {
		return cfmMep.getPerformanceMonitoring();
	}
    public void destroyPerformanceMonitoring() {
        if ( cfmMep != null ) {
            cfmMep.destroyPerformanceMonitoring();
        }
    }
    public void destroyPerformanceMonitoringThreshold() {
        if ( cfmMep != null ) {
            cfmMep.destroyPerformanceMonitoringThreshold();
        }
    }
	public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
		return cfmMep.getPerformanceMonitoringThreshold();
	}

	public boolean isModelFor(IAgentEntity ent) {
		// Decided by the entity's equals against the current MEP.
		return ent.equals(cfmMep);
	}
    
    public void deleteCfmRMep(String cfmRMEPAid) throws TL1ErrorException{
    	cfmMep.deleteRemoteMep(cfmRMEPAid);
    }
    
    /**
     * Only TL1MultiErrorsException is recorded before being rethrown. Any other RuntimeException is
     * rethrown without being recorded.
     */
    public void deleteCfmRMep(IAgentEntity []entitiesToDelete) throws TL1ErrorException{
		try {
			// Cleared first so the buffer holds only errors from this call.
			clearTl1Error();
			cfmMep.deleteRemoteMep(entitiesToDelete);
		}
		catch (RuntimeException e) {
			if (e instanceof TL1MultiErrorsException){
				// The localized header line is written once, before the first message. Each
				// failure then adds its per-aid output on its own line.
				if ( getTl1Error().length() ==0){
					getTl1Error().append(GlobalResources.getLocalString("Exception.MultiErrors"));
					getTl1Error().append("\n");
				}
	
				getTl1Error().append(((TL1MultiErrorsException) e).getAidOutputMessage());
				getTl1Error().append("\n");
				// Rethrown after recording, so the caller still sees the failure and can read
				// getTl1Error for the details.
				throw  e;
			}
			throw e;
		}
	}
    
    public void deleteAllCfmRMeps() throws TL1ErrorException{
    	cfmMep.deleteAllRemotesMep();
    }

	/**
	 * @return whether another remote MEP can be added
	 */
	public boolean canAddRMEP() {
		// Compares the current remote count with the MEP's maximum. For example, 2 remotes with a
		// maximum of 3 gives true, and 3 of 3 gives false.
		if(cfmMep.getCFMRemote().length < cfmMep.getMaxCFMRemote()){
			return true;
		}
		return false;
	}

	public boolean isY1731() {
		return getMetaLightNE().isY1731();
	}

	public CFMRemoteListModel getCfmRemoteListModel() {
		return this.cfmRemoteListModel;
	}

	public String isUsedAsLlcf(){
		return cfmMep.isUsedAsLlcf();
	}

	public StringBuilder getTl1Error() {
		return tl1Error;
	}

	public void setTl1Error(StringBuilder tl1Error) {
		this.tl1Error = tl1Error;
	}
	
	 public void clearTl1Error() {
		 // A new builder is assigned rather than emptying the old one.
		 tl1Error = new StringBuilder();
	}
}
