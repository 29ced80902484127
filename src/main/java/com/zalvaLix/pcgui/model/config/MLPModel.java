/*
 * Screen model for one MLP port, built from that MLP and the MLU found on the network element
 * under the MLP's MLU aid. The constructor registers the model as a change listener on the MLP, on
 * the MLU and on the near-end and, where the element supports it, far-end PM modes; destroy
 * removes those listeners under the same checks and then clears the MLP reference. Most getters
 * pass through to the MLP or to the static MLPStatus and MLPRate helpers. Error state merges the
 * MLP and its loopback object. Loopback activation uses a location and direction stored by earlier
 * setter calls.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MLU;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.PerformanceMonitoring;
import com.zalvaLix.metalight.PerformanceMonitoringThreshold;
import com.zalvaLix.metalight.SRULineMonitoring;
import com.zalvaLix.metalight.logic.MLPRate;
import com.zalvaLix.metalight.logic.MLPStatus;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.HSLAid;
import com.zalvaLix.mlenum.LoopbackDirection;
import com.zalvaLix.mlenum.LpbkStatus;
import com.zalvaLix.mlenum.MaxRate;
import com.zalvaLix.mlenum.Modulation;
import com.zalvaLix.mlenum.Qual;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.mlenum.TerminationPoint;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.PerformanceMonitoredModel;
import com.zalvaLix.pcgui.model.PerformanceMonitoredThresholdModel;

/**
 * Instances are ordered by MLU slot and then MLP port through isBigger, and isModelFor matches
 * only the exact MLP object passed to the constructor.
 */
public class MLPModel extends AlarmedScreenModel implements PerformanceMonitoredModel, PerformanceMonitoredThresholdModel
{
	/**
	 * Set once in the constructor and set to null by destroy; isModelFor compares against it by
	 * reference.
	 */
	private MLP mlp;
	
	/**
	 * Looked up once at construction and used for slot ordering, card type checks, readiness and
	 * refresh; isFakeMLP does its own lookup instead of using this field.
	 */
	private MLU mlu;
	
	/**
	 * Loopback location kept until activateLoopback passes it on; null until setLocation is
	 * called.
	 */
	private Location location;
	
	/**
	 * Loopback direction kept until activateLoopback passes it on; null until setDirection is
	 * called.
	 */
	private LoopbackDirection direction;
        
        private boolean operate;
	
	public MLPModel(MLP newMlp, VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.MLPVIEW, newMlp, newNetworkElement);
		
		mlp = newMlp;
		
		// The cast requires the entity stored under the MLP's MLU aid to be an MLU.
		mlu = (MLU) mlp.getMetaLightNE().getEntity(mlp.getMLUAid());
		
		mlu.addAgentChangeListener(this);
		
		mlp.addAgentChangeListener(this);
		
		// The near-end PM mode is listened to only when both the PM object and its near-end mode
		// exist.
		if (mlp.getPerformanceMonitoring() != null) {
                    if (mlp.getPerformanceMonitoring().getPMMode(Location.NEND) != null) {
                        mlp.getPerformanceMonitoring().getPMMode(Location.NEND).addAgentChangeListener(this);
                    }
                }
                // The far-end mode is registered only when the element supports PM_LOC_FEND;
                // destroy repeats this test so that removal matches registration.
                if (getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND)) {
                    if (mlp.getPerformanceMonitoring() != null) {
                        if (mlp.getPerformanceMonitoring().getPMMode(Location.FEND) != null) {
                            mlp.getPerformanceMonitoring().getPMMode(Location.FEND).addAgentChangeListener(this);
                        }
                    }
                }
		
		// The tree label is built from this format and the single argument returned by
		// getTreeLabelArgs.
		treeLabelFormat = MessageFormatResources.MLPModel;
	}
        
	public boolean hasErrors()
	{           
            // A missing loopback counts as no error, so the result is true when either the MLP or
            // an existing loopback reports an error.
            boolean mlpLoopbackError=false;
            if(mlp.getMLPLoopback()!=null){
                mlpLoopbackError = mlp.getMLPLoopback().hasErrors();  
            }
            return mlp.hasErrors() || mlpLoopbackError;
	}
        
        /**
         * The MLP's own error string takes precedence over the loopback's. Like hasErrors, a null
         * loopback gives no error string.
         */
        public String getErrorString(){           
            if (mlp.getErrorString() != null) {                
                return mlp.getErrorString();
            } else if(mlp.getMLPLoopback()!=null && mlp.getMLPLoopback().getErrorString() != null){
                return mlp.getMLPLoopback().getErrorString();
            } else{                
                return null;
            }
        }
        
        /**
         * The error flag and the error string are written to the MLP and, when present, its
         * loopback, so a later hasErrors or getErrorString sees the same value from either source.
         */
        public void setHasErrors(boolean error)
        {
                mlp.setHasErrors(error);
                if(mlp.getMLPLoopback()!=null)
                    mlp.getMLPLoopback().setHasErrors(error);
        }
        

	/**
	 * Mirrors setHasErrors: the text is written to the MLP and to the loopback when one exists.
	 */
	public void setErrorString(String		value)
	{
		mlp.setErrorString(value);
                if(mlp.getMLPLoopback()!=null)
                    mlp.getMLPLoopback().setErrorString(value);
	}
		
	/**
	 * Passes events on to the superclass unchanged, so MLP, MLU and PM mode changes are all
	 * handled there.
	 */
	public void agentChanged(AgentChangeEvent evt)
	{
		super.agentChanged(evt);
	}
	
	public void destroy()
	{
		if(mlu != null)
			mlu.removeAgentChangeListener(this);
		
		if(mlp != null)
			mlp.removeAgentChangeListener(this);
		// Each removal is guarded against a null MLP, so a second call to destroy skips every
		// MLP-related step.
		if(mlp != null)
                    if(mlp.getPerformanceMonitoring() != null)
                        if (mlp.getPerformanceMonitoring().getPMMode(Location.NEND) != null) {
                            mlp.getPerformanceMonitoring().getPMMode(Location.NEND).removeAgentChangeListener(this);
                        }
                if (getMetaLightNE() != null)
                    if(getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND))
                        if(mlp != null)
                            if(mlp.getPerformanceMonitoring() != null)
                                if (mlp.getPerformanceMonitoring().getPMMode(Location.FEND) != null) {
                                    mlp.getPerformanceMonitoring().getPMMode(Location.FEND).removeAgentChangeListener(this);
                                }
		// The MLP is cleared before super.destroy runs; after this, isMaintenance returns false
		// through its null check.
		mlp = null;
		
		super.destroy();
	}

	/**
	 * Actually do the refresh from the NE
	 */
	public void doRefreshFromNE()
	{
		mlp.refresh();
		
		// The MLU is refreshed as well only when the element does not support MLxx_CARD.
		if (!getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
			mlu.refresh();
	}
	
	public boolean isFakeMLP()
	{
		// True only for ports above 8 on an MLU that reports itself as a fake MLU8; for example,
		// port 9 on such a card gives true, while port 8 gives false.
		return (mlp.getPortNumber() > 8) && ((MLU) mlp.getMetaLightNE().getEntity(mlp.getMLUAid())).isFakeMLU8();
	}
	
	public boolean isSiteCo()
	{
		return mlp.isSiteCo();
	}
	
	public boolean isEnabled()
	{
		return mlp.isEnabled();
	}

	public String getCircuitID()
	{
		return mlp.getCircuitID();
	}
        
        public Integer getHighAttenuationThreshold()
	{
		return mlp.getHighAttenuationThreshold();
	}
        
        public Integer getLowSNRThreshold()
	{
		return mlp.getLowSNRThreshold();
	}
		
	public MaxRate getMaxRate()
	{
		return mlp.getMaxRate();
	}

	public String getDuo()
	{
		return mlp.getDuo();
	}

	public MLPAid getADuo()
	{
		return mlp.getAduo();
	}

	public Qual getQual()
	{
		return mlp.getQual();
	}

	public Integer getCalibRate()
	{
		return mlp.getCalibRate();
	}

	public Integer getInitRate()
	{
		return mlp.getInitCalibRate();
	}
	
	public Integer getCurrentRate()
        {
                return mlp.getCurrentRate();
        }
		
	public boolean isSynchronized()
	{
		return mlp.isSynchronized();
	}

	public boolean isAdjusting()
	{
		return mlp.isAdjusting();
	}
        
        public MLPStatus getMLPStatus()
	{
		// Returns the same information status as getInfoStatus.
		return MLPStatus.getInformationStatus(mlp);
	}
        
        public Integer getQualifiedRate(){
            return  MLPRate.getQualifiedRate(mlp);
        }
        
        public Integer getAdjustedRate(){
            return  MLPRate.getAdjustedRate(mlp);
        }

	public MLPStatus getOperationalStatus()
	{
		return MLPStatus.getOperationalStatus(mlp);
	}

	public Modulation getModulation()
	{
		return mlp.getMod();
	}

	public MLPStatus getQualificationStatus()
	{
		return MLPStatus.getQualificationStatus(mlp);
	}

	public MLPStatus getInfoStatus()
	{
		return MLPStatus.getInformationStatus(mlp);
	}
	
	public boolean isProtected()
        {
	    return MLPStatus.isProtected(mlp);
        }
	
	public Integer getSNRMargin()
	{
		return mlp.getSNRMargin();
	}
	
	public Integer getRemoteSNRMargin()
        {
                return mlp.getRemoteSNRMargin();
        }
		
	public Integer getAttenuation()
	{
		return mlp.getAttenuation();
	}
	
	public String getExcessiveCTMLPs()
        {
                return mlp.getExctmlps();
        }
        
        public String getPeerExsCTMLPs()
        {
                return mlp.getPeerExsCTMLPs();
        }
	
	public Boolean isMaintenance()
	{
            // Returns false when either the MLP or its maintenance flag is null; otherwise the
            // stored flag is returned.
            if(mlp != null && mlp.getMaintenance() != null)
		return mlp.getMaintenance();
            else
                return false;
	}
	public boolean isMLU32()
		{
			// Both card checks require element support for MLU_CARD_WITH_32_MLPS before the MLU's
			// configured card type is tested.
			return getMetaLightNE().isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)
			&& CardType.isMLU32(mlu.getCTypeConfig());
		}

		public boolean isMLU16()
		{
			return getMetaLightNE().isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)
			&& CardType.isMLU16(mlu.getCTypeConfig());
		}

		public boolean isTDRSupported()
		{
			// TDR needs either an x300 model with an MLU32 card or a model 60, and also TDR
			// support; for example, an x300 with an MLU16 card gives false whatever the TDR
			// support.
			boolean isTDRSupported =
					((( (MetaLightNE) getMetaLightNE()).getProductSupport().isModelx300() &&
							com.zalvaLix.mlenum.CardType.isMLU32(mlu.getCTypeConfig()))
							|| ((MetaLightNE) getMetaLightNE()).getProductSupport().isModel60() )
					&& ((MetaLightNE) getMetaLightNE()).isSupported(SupportItem.TDR);
			return isTDRSupported;
		}
	
	public boolean isSupported(SupportItem item)
	{
	    return getMetaLightNE().isSupported(item);
	}
	
	public HSLAid getHSL()
        {
                return mlp.getHSL();
        }
		
	public String getPFUPort()
	{
		return mlp.getPFUPort();
	}
	
	public Integer getSruNum()
	{
		return mlp.getSruNum();
	}

	public TerminationPoint getFaultLocation()
	{
		return mlp.getFaultLocation();
	}
	
	/**
	 * Resolves the site through the HSL at the first index of the MLP's HSL aid and returns null
	 * when the MLP has no HSL.
	 */
	public Site getSite(){
			if(getHSL()==null)
				return null;
			COHSL hsl = (COHSL) ((MetaLightNE) getMetaLightNE()).getHSL(getHSL().getIndexes()[0]);
			return hsl.getSite();
		}

	public boolean isCardMlt(){
		// A 2300-only element with 32-MLP card support gives true for every MLP; otherwise the
		// MLP's own MLT flag applies, but only when switch test access is supported.
		if (((MetaLightNE) getMetaLightNE()).isSupported(SupportItem.MLU_CARD_WITH_32_MLPS) &&
				(((MetaLightNE) getMetaLightNE()).getProductSupport().isModel2300Only())) 
			return true;
		else if (getMetaLightNE().isSupported(SupportItem.MLP_SWITCH_TEST_ACCESS))
			return mlp.isRlmCardMlt();
		else
			return false;
	}
		
	public boolean hasRepeaters(){
		// Looks up the HSL at the first index of the MLP's HSL aid, as getSite does, and unboxes
		// its repeater flag.
		COHSL hsl = (COHSL) ((MetaLightNE) getMetaLightNE()).getHSL(mlp.getHSL().getIndexes()[0]);
		return hsl.getRepeater().booleanValue();
	}
	
	public COHSL getHSLByIndex(){ 
		// Returns null when the MLP has no HSL aid; otherwise it uses the HSL at the aid's first
		// index.
		if(mlp.getHSL()!=null)
			return (COHSL) mlp.getMetaLightNE().getHSL(mlp.getHSL().getIndexes()[0]);
		else
			return null;
	}
	
	/**
	 * Returns the arguments for the tree label
	 */
	public Object[] getTreeLabelArgs()
	{
		return new Object[] { mlp.getAid() };
	}
	
	/**
	 * The argument order is MLP aid, MLU aid, node configuration, TID, and the title format must
	 * use these positions.
	 */
	public Object[] getTitleLabelArgs()
	{
		return new Object[]
		{
			mlp.getAid(),
			mlu.getAid(),
			((MetaLightNE) metaLightNE).getSystemParams().getNodeConfig(),
			metaLightNE.getTID()
		};
	}

	/**
	 * Implementation for the configModel is only true, of course, for our own MLP
	 *
	 * @param entity
	 * @return	true or false
	 */
	public boolean isModelFor(IAgentEntity entity)
	{
		return entity == mlp;
	}

	/**
	 * Implementation of the interface
	 *
	 * @param otherModel
	 * @return	true if this model is ordered after the other one
	 * @throws IllegalArgumentException if the other entity isn't an MLPModel
	 */
	public boolean isBigger(ConfigScreenModel otherModel)
	{
		// Ordering is by MLU slot first, then by MLP port. For example, slot 3 port 1 is bigger
		// than slot 2 port 8. With the same slot, port 6 is bigger than port 5, and equal ports
		// give false.
		if (!(otherModel instanceof MLPModel))
			throw new IllegalArgumentException();
		MLPModel model = (MLPModel) otherModel;
		if (mlu.getSlotNumber() > model.mlu.getSlotNumber())
			return true;
		if (mlu.getSlotNumber() < model.mlu.getSlotNumber())
			return false;
		return mlp.getPortNumber() > model.mlp.getPortNumber();
	}

	public PerformanceMonitoring getPerformanceMonitoring()
	{
		return mlp.getPerformanceMonitoring();
	}
	
	public SRULineMonitoring getLineMonitoring()
	{
		return mlp.getLineMonitoring();
	}
        public String getPeerCPEMLP(){
            return mlp.getPeerCPEMLP();
        }
        
        public boolean isToneAllowed() {            
            // All five conditions must hold. For example, a port in maintenance whose loopback is
            // operated gives false, and a null maintenance flag gives false through isMaintenance.
            if (isMaintenance() &&
                    !isMlpInTestAccess() &&
                    !isMlpTested() &&
                    !mlp.isLoopbackOperated() && 
                    !isMluNotReady()) {
                return true;
            }

            return false;
        }
        public boolean isToneOperated()
        {
                return mlp.isToneOperated();                
        }
        
        public boolean isSwitchTestAccessAllowed()
	{
            return mlp.isSwitchTestAccessAllowed();
	}
	
	public boolean isMlpInTestAccess()
	{
            return mlp.isInTestAccess();
	}
	public boolean isMlpTested()
	{
            return mlp.isTested();
	}
	public void switchTestAccess()
	{
            mlp.switchTestAccess();
	}
        
        public boolean getIsTDRStarted()
	{
            return mlp.isTDRStarted();
	}
        
        public boolean isLoopbackOperated(){
            return mlp.isLoopbackOperated();
        }
        
        public boolean isLoopbackAllowed(){
            return mlp.isLoopbackAllowed();
        }
        
        @Override
	public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold()
	{
		return mlp.getPerformanceMonitoringThreshold();
	}
        
        
        public LpbkStatus getLoopbackState(){
            // These loopback accessors, and releaseLoopback, call the MLP's loopback object
            // without a null check, so they expect one to exist.
            return mlp.getMLPLoopback().getLoopbackState();
        }
        
        public LoopbackDirection getLoopbackDirection(){
            return mlp.getMLPLoopback().getLoopbackDirection();
        }
        
        public Location getLoopbackLocation(){
                return mlp.getMLPLoopback().getLoopbackLocation();
        }
        
        public void releaseLoopback(){
            mlp.getMLPLoopback().releaseLoopback();
        }
        
         /**
	 * set the loopback location
	 * @param location 
	 */
        public void setLocation(Location location){
            this.location=location;
        }
        
        /**
	 * set the loopback direction 
	 * @param direction
	 */
        public void setDirection(LoopbackDirection direction){
            this.direction=direction;
        }
        
        
        
        public void activateLoopback(){
            // Uses the values last stored by setLocation and setDirection, so those setters must
            // run first; otherwise nulls are passed on.
            mlp.getMLPLoopback().activateLoopback(location,direction);
        }
        
        public void getMLPLoopbackData(){
            // Asks the loopback object to load its data; nothing is returned to the caller here.
            mlp.getMLPLoopback().getLoopbackData();
        }

        
        public boolean isPFUAutoAssigned(){
            // Scans every MLP of the element, skipping null and disabled entries. The result is
            // true unless an enabled MLP has a PFU port other than the NONE prefix text, compared
            // ignoring case. An empty array gives true, and the first enabled MLP with a real port
            // ends the scan with false.
            boolean isPFUAutoAssigned=true;
            MLP mlps[]=((MetaLightNE)getMetaLightNE()).getMlps();
            for(int i=0;i<mlps.length;i++){
                if(mlps[i]!=null){
                    if(mlps[i].isEnabled()){
                        if(!mlps[i].getPFUPort().equalsIgnoreCase(AIDPrefix.NONE.toString())){
                            isPFUAutoAssigned=false;
                            break; 
                        }
                    }
                }
            }
            return isPFUAutoAssigned;
        }
        
        public boolean isTDROperated(){
            return mlp.isTDROperated();
        }
        
        public boolean isTested()
	{
            return mlp.isTested();
	}
        
        public boolean isRlmCardMlt(){
            return mlp.isRlmCardMlt();
        }
       
        public boolean isOtherMlpInMLT(){
            // True only when the element has an MLP in MLT and it is a different object from this
            // model's MLP; the same reference test is used for TDR and tone below.
            boolean isOtherMlpInMLT = ((getMetaLightNE()!=null) && (((MetaLightNE) getMetaLightNE()).getMlpInMLT()!=null) && (this.mlp != ((MetaLightNE) getMetaLightNE()).getMlpInMLT()));
            return isOtherMlpInMLT;
        }
        
        public boolean isOtherMlpInTDR(){
            boolean isOtherMlpInTDR = ((getMetaLightNE()!=null) && (((MetaLightNE) getMetaLightNE()).getMlpInTDR()!=null) && (this.mlp != ((MetaLightNE) getMetaLightNE()).getMlpInTDR()));
            return isOtherMlpInTDR;
        }

        public boolean isOtherMlpInTone(){
            boolean isOtherMlpInTone = ((getMetaLightNE()!=null) && (((MetaLightNE) getMetaLightNE()).getMlpInTone()!=null) && (this.mlp != ((MetaLightNE) getMetaLightNE()).getMlpInTone()));
            return isOtherMlpInTone;
        }
        
        /**
         * Tests only the given chassis type and does not use this model's state.
         */
        public boolean isCHS2000(com.zalvaLix.mlenum.CardType chassis)
        {
		return CardType.isCHS2000(chassis); 
        }
        
        
        public boolean isRLM_16MT()
        {
            // Checks the card type configured on the element's RLM, not on this MLP's MLU.
            return  CardType.isRLM_16MT(((MetaLightNE) getMetaLightNE()).getRLM().getCTypeConfig());
        }
		
	public boolean isHslInCalibration()
		{
        return mlp.isHslInCalibration();
        }

		public boolean isMluNotReady()
		{
			// Also one of the conditions that isToneAllowed checks.
			return mlu.isMluNotReady();
		}
}
