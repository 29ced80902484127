/*
 * Screen model for one MLP port and its parent MLU card. The constructor resolves the card from
 * the NE through the port's MLU aid and registers port, card and any DMT entities as agents.
 * initAgents and clearAgents attach and detach the NE-wide SRU line set and CPE listener, and
 * doRefreshFromNE pulls fresh data for the same entities. Most accessors delegate to the port or
 * to the MLPStatus and MLPRate helpers, and error state is merged across the port and its
 * loopback. A loopback is activated with the location and direction stored earlier through the two
 * setters, and after destroy the port and card references are null.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLU;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.PerformanceMonitoring;
import com.talnoTec.metalight.PerformanceMonitoringThreshold;
import com.talnoTec.metalight.logic.MLPRate;
import com.talnoTec.metalight.logic.MLPStatus;
import com.talnoTec.metalight.logic.MetalightAdditional;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.Erates;
import com.talnoTec.mlenum.LoopbackDirection;
import com.talnoTec.mlenum.LpbkStatus;
import com.talnoTec.mlenum.MaxRate;
import com.talnoTec.mlenum.Modulation;
import com.talnoTec.mlenum.Qual;
import com.talnoTec.mlenum.Site;
import com.talnoTec.mlenum.TerminationPoint;
import com.talnoTec.mlenum.XSDLInitResultStatus;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.AlarmedScreenModel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.PerformanceMonitoredModel;
import com.talnoTec.pcgui.model.PerformanceMonitoredThresholdModel;
import com.talnoTec.version.ProductSupport;

import java.util.ArrayList;
import java.util.Set;

/**
 * Combines the alarmed screen model with the PM and PM-threshold interfaces; the port and card are
 * fixed at construction, and the location and direction fields hold loopback parameters between
 * calls.
 */
public class MLPModel extends AlarmedScreenModel implements PerformanceMonitoredModel,
PerformanceMonitoredThresholdModel {

    /**
     * Port entity this screen shows; set to null by destroy, after which only the null-guarded
     * destroy helpers are usable.
     */
    private MLP mlp;
    /**
     * Parent card looked up once in the constructor; used for card-type checks, readiness, title
     * labels and slot ordering in isBigger.
     */
    private MLU mlu;
    /**
     * Loopback location stored by setLocation and read by activateLoopback; null until set.
     */
    private Location location;
    /**
     * Loopback direction stored by setDirection and read by activateLoopback; null until set.
     */
    private LoopbackDirection direction;

    /**
     * super runs first so the base model holds the NE before the card lookup; the entity found by
     * the port's MLU aid is cast to MLU, so a different entity type there throws
     * ClassCastException.
     */
    public MLPModel(MLP newMlp, VersionNetworkElement newNetworkElement)
    {
        super(ConfigViewTypeSpecifier.MLPVIEW,newMlp,newNetworkElement);
        this.mlp=newMlp;
        this.mlu=(MLU)mlp.getMetaLightNE().getEntity(mlp.getMLUAid()) ;
        this.addAgent(mlu);

        this.addAgent(mlp);
        

        if(mlp.getMetaLightNE().isSupported(SupportItem.DMT))
        {
            this.addAgent(mlp.getMlpDmt());
            // The two channel agents are added only when the port has a DMT object, since they are
            // read from it.
            if(mlp.getMlpDmt()!=null){
                this.addAgent(mlp.getMlpDmt().getMLPDMTChannelDS());
                this.addAgent(mlp.getMlpDmt().getMLPDMTChannelUS());
            }
        }
         
        // This format is filled by getTreeLabelArgs, which supplies only the port aid.
        treeLabelFormat=MessageFormatResources.MLPModel;          
    }


   
    /**
     * Only on Model 700 CO products, and it reloads every DMT profile on the NE, not just this
     * port's.
     */
    @Override
    public void refreshExtra()
    {
        if(getIProductSupport().isModel700CO())
        {
            ((MetaLightNE)metaLightNE).refreshAllProfilesDMT();
        }
    }

    /**
     * Port and loopback errors are ORed; a port with no loopback object contributes only its own
     * flag.
     */
    public boolean hasErrors()
    {
        boolean mlpLoopbackError = false;
        if(mlp.getMLPLoopback() != null)
            mlpLoopbackError = mlp.getMLPLoopback().hasErrors();
        return mlp.hasErrors() || mlpLoopbackError;
    }

    /**
     * The port's message wins; the loopback's is returned only when the port has none, and null
     * when neither has one.
     */
    public String getErrorString()
    {
         if (mlp.getErrorString() != null)
         {
             return mlp.getErrorString();
         }
         else if(mlp.getMLPLoopback() != null && mlp.getMLPLoopback().getErrorString() != null)
         {
             return mlp.getMLPLoopback().getErrorString();
         }
         return null;
    }

    public void setHasErrors(boolean error)
    {
        mlp.setHasErrors(error);
        // The flag is set on the MLP and, when present, its loopback so that hasErrors stays
        // consistent with the value just set.
        if(mlp.getMLPLoopback() != null)
            mlp.getMLPLoopback().setHasErrors(error);
    }

    /**
     * Writes the same string to both objects, so getErrorString returns it whichever one it reads;
     * passing null clears both and makes it return null.
     */
    public void setErrorString(String string)
    {
        mlp.setErrorString(string);
        if(mlp.getMLPLoopback() != null)
            mlp.getMLPLoopback().setErrorString(string);
    }

    @Override
    public void agentChanged(AgentChangeEvent evt)
    {
        super.agentChanged(evt);
    }
    
    /**
     * References are cleared before the base teardown; any later call that dereferences mlp or mlu
     * will throw.
     */
    @Override
    public void destroy()
    {
        if (this.mlp != null) {
          
            this.mlp = null;
        }
        this.mlu=null;
        super.destroy();
    }
    
    /**
     * Undoes initAgents' SRU line set registration and, on Model 700, drops this model as a
     * listener of the detected CPE list.
     */
    @Override
    public void  clearAgents()
    {
        this.removeAgent(((MetaLightNE)this.metaLightNE).getSruLineSet());
        
        if(getMetaLightNE().getIProductSupport().isModel700())
        {
           metaLightNE.getIDetectedCPEsList().removeAgentChangeListener(this);
        }
    }
   
    /**
     * The port is always refreshed; the card only when the NE lacks MLxx_CARD support, the CPE
     * list only on Model 700, and the DMT object and each channel only when DMT is supported and
     * the object exists.
     */
    @Override
    public void doRefreshFromNE()
    {
        mlp.refresh();
        if (!getMetaLightNE().isSupported(SupportItem.MLxx_CARD)) {
            mlu.refresh();
        }
        if (getMetaLightNE().getIProductSupport().isModel700()) {
            metaLightNE.getIDetectedCPEsList().refresh();
        }
        if(isSupported(SupportItem.DMT))
        {
            if(mlp.getMlpDmt()!=null){
                mlp.getMlpDmt().refresh();
                if(mlp.getMlpDmt().getMLPDMTChannelDS()!=null)
                {
                    mlp.getMlpDmt().getMLPDMTChannelDS().refresh();
                }
                if(mlp.getMlpDmt().getMLPDMTChannelUS()!=null)
                {
                    mlp.getMlpDmt().getMLPDMTChannelUS().refresh();
                }
            }
        }
    }

    /**
     * True for ports above 8 on a card that reports itself as a fake MLU8.
     */
    public boolean isFakeMLP()
    {
        // Looks the card up again instead of using the mlu field; for example port 9 on a card
        // reporting a fake MLU8 gives true, while port 8 gives false whatever the card.
        return  ((mlp.getPortNumber()>8) && ((MLU)mlp.getMetaLightNE().getEntity(mlp.getMLUAid())).isFakeMLU8());
    }

    public boolean isSiteCo()
    {
        return  mlp.isSiteCo();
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

    public MLPAid getADuo() {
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

    public ArrayList<Object> getMLPStatus()
    {
        return  MLPStatus.getInformationStatus(mlp);
    }

    /**
     * The DS and US variants below call this same helper, so all three return the same value.
     */
    public Integer getQualifiedRate()
    {
        return  MLPRate.getQualifiedRate(mlp);
    }
    public Integer getQualifiedRateDS()
    {
        return  MLPRate.getQualifiedRate(mlp);
    }
   public Integer getQualifiedRateUS()
    {
        return  MLPRate.getQualifiedRate(mlp);
    }


    public Integer getAdjustedRate()
    {
        return MLPRate.getAdjustedRate(mlp);
    }
   /**
    * Unlike the qualified rates, the US adjusted rate comes from its own helper.
    */
   public Integer getAdjustedRateUS()
    {
        return MLPRate.getAdjustedRateUS(mlp);
    }
    public MLPStatus getOperationalStatus()
    {
        return MLPStatus.getOperationalStatus(mlp);
    }
   
    public Modulation getModulation()
    {
        return mlp.getMod();
    }
    
    public boolean isBADRATIO()
    {
        return mlp.isBADRATIO();
    }

    public MLPStatus getQualificationStatus()
	{
		return MLPStatus.getQualificationStatus(mlp);
	}
    
    public ArrayList<Object> getInfoStatus()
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

    /**
     * On Model 60 the value comes from the NE-wide system parameters rather than from the port.
     */
    public Erates getErates()
    {
        if(this.getIProductSupport().isModel60())
        {            
            return (Erates)this.getMetaLightNE().getISystemParams().getErates();
        }
        return mlp.getErates();        
    }

    /**
     * A destroyed port or an unset maintenance flag gives false, so the returned Boolean is never
     * null.
     */
    public Boolean isMaintenance()
    {
        if(mlp!=null && mlp.getMaintenance()!=null)
        {
            return mlp.getMaintenance();
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns true if the parent card is an MLU32.
     */
    public boolean isMLU32()
    {
      // Needs the NE to support 32-MLP cards as well as the card type, so an NE without that
      // support item always gives false.
      return (getMetaLightNE().isSupported(SupportItem.MLU_CARD_WITH_32_MLPS) && CardType.isMLU32(mlu.getCTypeConfig()));
    }

    /**
     * Returns true if the parent card is an MLU16.
     */
    public boolean isMLU16()
    {
      return (getMetaLightNE().isSupported(SupportItem.MLU_CARD_WITH_32_MLPS) && CardType.isMLU16(mlu.getCTypeConfig()));
    }
    
    /**
     * No support-item check here, unlike isMLU32 and isMLU16; only the configured card type
     * decides.
     */
    public boolean isMLU64DR(){
        return CardType.isMLU64DR(mlu.getCTypeConfig());
    }
    
    public boolean isMLU32DR(){
        return CardType.isMLU32DR(mlu.getCTypeConfig());
    }
    
    /**
     * x300 is checked first and decided by card type alone (MLU32, MLU64DR or MLU32DR); Model 60
     * depends on the TDR support item; any other product gives false.
     */
    public boolean isTDRSupported()
    {
        if(this.getMetaLightNE().getIProductSupport().isModelx300())
        {
           return (CardType.isMLU32(mlu.getCTypeConfig()) || CardType.isMLU64DR(mlu.getCTypeConfig()) || CardType.isMLU32DR(mlu.getCTypeConfig()));
        }
        else if(this.getMetaLightNE().getIProductSupport().isModel60() && this.getMetaLightNE().isSupported(SupportItem.TDR))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean isSupported(SupportItem supportItem)
    {
        return this.getMetaLightNE().isSupported(supportItem);
    }
    
    public HSLAid getHSL()
    {
       return mlp.getHSLAid(); 
    }
    
    public String getPFUPort() {
        return mlp.getPFUPort();
    }
    
    public Integer getSruNum() {
        return mlp.getSruNum();
    }
    
    public TerminationPoint getFaultLocation() {
        return mlp.getFaultLocation();
    }
	
	public Set<Object> getMLPSST(){
		return mlp.getSSTSet();
	}
   
    /**
     * The HSL is picked by the first index of the port's HSL aid; a port with no HSL assignment
     * yields null.
     */
    public Site getSite()
    {   
        if(getHSL() == null)
        {
            return null;
        }
        COHSL hsl = (COHSL)getMetaLightNE().getIHSL(getHSL().getIndexes()[0]);
        return hsl.getSite();
    }

    /**
     * A Model 2300-only NE with 32-MLP support is always treated as an MLT card; otherwise the
     * port's RLM flag is used when switch test access is supported, else false.
     */
    public boolean isCardMlt() {     
        if(getMetaLightNE().isSupported(SupportItem.MLU_CARD_WITH_32_MLPS) && ((ProductSupport)getMetaLightNE().getIProductSupport()).isModel2300Only())
           return true;
        
        if(getMetaLightNE().isSupported(SupportItem.MLP_SWITCH_TEST_ACCESS))       
            return mlp.isRlmCardMlt();
        
        return false;
    }
    
    public boolean hasRepeaters()
    {
        // A port with no HSL assignment has no repeaters, as in getSite and getHSLByIndex.
        if(mlp.getHSLAid() == null)
        {
            return false;
        }
        COHSL hsl = (COHSL)getMetaLightNE().getIHSL(mlp.getHSLAid().getIndexes()[0]);        
        // The repeater Boolean is unboxed, so a null repeater flag would throw here.
        return hsl.getRepeater().booleanValue();
    }
    
    /**
     * Same first-index lookup as getSite, but through the port's own NE and getHSL rather than
     * getIHSL.
     */
    public COHSL getHSLByIndex()
    {
       if(mlp.getHSLAid() != null) 
       {
          return (COHSL)mlp.getMetaLightNE().getHSL(mlp.getHSLAid().getIndexes()[0]);
       }
       else
           return null;
    }

    @Override
    public Object[] getTreeLabelArgs()
    {
        return new Object[] { mlp.getAid()};
    }
    /**
     * Order is port aid, card aid, node configuration, then the NE's TID, matching the title
     * format's argument positions.
     */
    @Override
    public Object[] getTitleLabelArgs()
    {
        return new Object[] { mlp.getAid(), mlu.getAid(),metaLightNE.getISystemParams().getNodeConfig(),metaLightNE.getTID()};
    }

    /**
     * Identity comparison: only the exact port object this model was built for matches.
     */
    @Override
    public boolean isModelFor(IAgentEntity entity)
    {
        return (entity==mlp);
    }

    /**
     * Orders by card slot, then by port number; for example slot 3 port 5 against slot 3 port 2
     * gives true, slot 2 against slot 3 gives false, and equal slot and port give false.
     */
    @Override
    public boolean isBigger(ConfigScreenModel otherModel)
    {
        if (!(otherModel instanceof MLPModel))
        {
            // Only MLP models can be compared; any other model type is rejected.
            throw new IllegalArgumentException();
        }
        MLPModel model=(MLPModel) otherModel;
        if (mlu.getSlotNumber()>model.mlu.getSlotNumber())
        {
            return true;
        }
        else if (mlu.getSlotNumber()<model.mlu.getSlotNumber())
        {
            return false;
        }
        return (mlp.getPortNumber()>model.mlp.getPortNumber());
    }
   
    @Override
    public PerformanceMonitoring getPerformanceMonitoring()
    {
        return mlp.getPerformanceMonitoring();
    }
    /**
     * This and the three helpers below do nothing once destroy has cleared the port.
     */
    public void destroyPerformanceMonitoring()
    {
        if (this.mlp != null)
        {
           mlp.destroyPerformanceMonitoring();
        }
    }
    public void destroyPerformanceMonitoringThreshold()
    {
        if (this.mlp != null) {
           mlp.destroyPerformanceMonitoringThreshold();
        }
    }
    public void destroyMLPLoopback()
    {
        if (this.mlp != null)
        {
           mlp.destroyMLPLoopback();
        }
    }
    
    public void destroyMLPLoopbackStatistics()
    {
        if (this.mlp != null)
        {
           mlp.destroyMLPLoopbackStatistics();
        }
    }
    
    public String getPeerCPEMLP()
    {
        return mlp.getPeerCPEMLP();
    }

    /**
     * Tone needs all five at once: maintenance on, no test access, no test, no loopback and a
     * ready card.
     */
    public boolean isToneAllowed()  {
        return (this.isMaintenance() && !this.isMlpInTestAccess() && !this.isMlpTested() && ! mlp.isLoopbackOperated() && !this.isMluNotReady());
    }
    public boolean isToneOperated() {
        return mlp.isToneOperated();
    }
    public boolean isSwitchTestAccessAllowed()
    {
        return  mlp.isSwitchTestAccessAllowed();
    }
    
    public boolean isMlpInTestAccess() {
        return mlp.isInTestAccess();
    }
    
    public boolean isMlpTested() {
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
    
     public boolean isLoopbackOperated()
    {
        return mlp.isLoopbackOperated();
    }

    public boolean isLoopbackAllowed()
    {
        return mlp.isLoopbackAllowed();
    }
    
     public boolean isTested() {
        return mlp.isTested();
    }

     public boolean isRlmCardMlt() {
         return mlp.isRlmCardMlt();
     }

      @Override
    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold()
    {
        return mlp.getPerformanceMonitoringThreshold();
    }
      
    /**
     * These loopback accessors, and releaseLoopback and getMLPLoopbackData, dereference the
     * loopback directly, so they require the port to have one.
     */
    public LpbkStatus getLoopbackState()
    {
        return mlp.getMLPLoopback().getLoopbackState();
    }
      
    public LoopbackDirection getLoopbackDirection()
    {
        return mlp.getMLPLoopback().getLoopbackDirection();
    }
      
    public Location getLoopbackLocation()
    {
        return mlp.getMLPLoopback().getLoopbackLocation();
    }
              
    public void releaseLoopback()
    {
        mlp.getMLPLoopback().releaseLoopback();
    }
 
    /**
     * setLocation and setDirection must be called before activateLoopback, which passes whatever
     * values are stored at that moment.
     */
    public void setLocation(Location location) {
        this.location = location;
    }

    public void setDirection(LoopbackDirection direction) {
        this.direction = direction;
    }
  
     
    /**
     * The TL1 error is rethrown unchanged; since there is no throws clause, TL1ErrorException must
     * be unchecked.
     */
    public void activateLoopback()  
    {
        try{
             mlp.getMLPLoopback().activateLoopback(location, direction);
        }
        catch (TL1ErrorException exc)
        {
            throw exc;
        }
    }
    
     public void getMLPLoopbackData()
    {
        mlp.getMLPLoopback().getLoopbackData();        
    }

    /**
     * Scans every port on the NE; the loop variable shadows the mlp field, so this port is checked
     * like any other.
     */
    public boolean isPFUAutoAssigned()
    {

        MLP mlps[] = MetalightAdditional.getInstance().getMlps(getMetaLightNE());
        int mlpsCount = mlps.length;

        for (int i = 0; i < mlpsCount; i++)
        {
            MLP mlp = mlps[i];

            if (mlp != null)
            {
                // Any enabled port whose PFU port is not NONE (case-insensitive) ends the scan
                // with false; null and disabled ports are skipped, so an empty array gives true.
                if (mlp.isEnabled() && !AIDPrefix.NONE.toString().equalsIgnoreCase(mlp.getPFUPort())){
                    return false;
                }
            }
        }

        return true;
    }

    public boolean isTDROperated()
    {
        return mlp.isTDROperated();
    }
    
    /**
     * True only when some port on the NE is in test access and it is not this object; a null NE or
     * no such port gives false.
     */
    public boolean isOtherMlpInMLT() {
        boolean isOtherMlpInMLT = getMetaLightNE() != null && MetalightAdditional.getInstance().getMlpInTestAccess(getMetaLightNE()) != null &&
                mlp != MetalightAdditional.getInstance().getMlpInTestAccess(getMetaLightNE());
        return isOtherMlpInMLT ;
    }
    
    /**
     * Same rule as isOtherMlpInMLT, applied to the port running TDR.
     */
    public boolean isOtherMlpInTDR() {
        boolean isOtherMlpInTDR = getMetaLightNE() != null && MetalightAdditional.getInstance().getMlpInTDR(getMetaLightNE()) != null &&
                mlp != MetalightAdditional.getInstance().getMlpInTDR(getMetaLightNE());
        return isOtherMlpInTDR ;
    }
    
     /**
      * Same rule again, applied to the port sending tone.
      */
     public boolean isOtherMlpInTone() {
        boolean isOtherMlpInTone = getMetaLightNE() != null && MetalightAdditional.getInstance().getMlpInTone(getMetaLightNE()) != null &&
                mlp != MetalightAdditional.getInstance().getMlpInTone(getMetaLightNE());
        return isOtherMlpInTone ;
    }
    
    public boolean isCHS2000(Object chassis) 
    {
        return CardType.isCHS2000(chassis);
    }
    
    /**
     * An NE without an RLM gives false rather than failing on the card type lookup.
     */
    public boolean isRLM_16MT() 
    {
        if(((MetaLightNE)getMetaLightNE()).getRLM() != null)
        {
            return CardType.isRLM_16MT(((MetaLightNE)getMetaLightNE()).getRLM().getCTypeConfig());
        }
        else
        {
            return false;
        }
    }
    
    public boolean isHslInCalibration()
    {
        return mlp.isHslInCalibration();
    }

    public boolean isMluNotReady()
    {
        return mlu.isMluNotReady();
    }
    
    /**
     * Result is simply the port's anchor flag.
     */
    public boolean isDRBAnchorSST() {
        if(mlp.isAnchor()){
            return true;
        }
        return false;
    }
    
    public boolean isDMTOn(){
        return mlp.isDMTOn();
    }
    
    /**
     * Refreshes the NE-wide DMT set, not just this port, and only when DMT is on for this port.
     */
    public void refreshMLPDMT(){
        if(this.isDMTOn())
        {
            ((MetaLightNE)this.metaLightNE).getMLPDMTSet().refreshAllCommands(); 
            ((MetaLightNE)this.metaLightNE).getMLPDMTSet().refreshDMTChannelData(); 
        }
    }

    public Integer getDsCalibRate()
    {
       return mlp.getDsCalibRate();
       
    }

    public Integer getUsCalibRate()
    {
        return mlp.getUsCalibRate();

    }

    public Integer getDsCurrRate()
    {
        return mlp.getDsCurrRate();
    }

    public Integer getUsCurrRate()
    {
        return mlp.getUsCurrRate();
    }

    public Integer getChannelDsCurrRate()
    {
        return mlp.getChannelDsCurrRate();
    }

    public Integer getChannelUsCurrRate()
    {
        return mlp.getChannelUsCurrRate();
    }


    /**
     * Requires the port to have a DMT object; it is not null-checked here.
     */
    public XSDLInitResultStatus getLineInitResult()
    {
        return mlp.getMlpDmt().getLineInitResult();
    }

    public boolean isModelCO()
    {
        return getMetaLightNE().getIProductSupport().isModel700CO();
    }


    /**
     * False only on NEs with TL1 6.0 or later whose card is none of MLU32, MLU64DR or MLU32DR;
     * isMLU32 also needs 32-MLP support, so without it only the DR types keep tone type.
     */
    public boolean supportToneType()
    {
         if(getMetaLightNE().getIProductSupport().isTl1VerSupport_6_0andUp() && !isMLU32() && !isMLU64DR() && !isMLU32DR())
         {
                return false;
         }
         return true;
    }

    /**
     * The near-end PM mode agent is added when present; the far-end one also needs PM_LOC_FEND
     * support.
     */
    @Override
    public void initAgents()
    {
        this.addAgent(((MetaLightNE)this.metaLightNE).getSruLineSet());

        if((mlp.getPerformanceMonitoring() != null) && (mlp.getPerformanceMonitoring().getPMMode(Location.NEND) != null))
        {
            this.addAgent(mlp.getPerformanceMonitoring().getPMMode(Location.NEND));
        }
        if((mlp.getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND)) && (mlp.getPerformanceMonitoring() != null)
                && (mlp.getPerformanceMonitoring().getPMMode(Location.FEND) != null))
        {
            this.addAgent(mlp.getPerformanceMonitoring().getPMMode(Location.FEND));
        }

        // The DMT refresh runs before the CPE listener is added, and the listener is added only
        // when DMT is on.
        this.refreshMLPDMT();
        if(this.isDMTOn())
        {
            metaLightNE.getIDetectedCPEsList().addAgentChangeListener(this);
        }

    }

    @Override
    public boolean isRefreshModel() {
        return false;
    }

    @Override
    public boolean isAnotherRefreshModel() {
        return true;
    }

    /**
     * The card is registered only when the NE lacks MLxx_CARD support, the same condition
     * doRefreshFromNE uses to refresh the card; the card aid comes from the MLU slot in the port
     * aid, so aid must be an MLPAid.
     */
    @Override
    public void registerExtraRefreshEntities() {
        if (!metaLightNE.isSupported(SupportItem.MLxx_CARD)) {
            metaLightNE.registerExtraRefreshEntity(EQPTAid.MLU(((MLPAid)aid).getMLUSlot()));
        }
        metaLightNE.registerExtraRefreshEntity(aid);
    }
}
