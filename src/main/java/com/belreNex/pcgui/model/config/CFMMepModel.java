package com.belreNex.pcgui.model.config;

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
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.belreNex.metalight.CfmMA;
import com.belreNex.metalight.CfmMEP;
import com.belreNex.metalight.CfmMEPSet;
import com.belreNex.metalight.PerformanceMonitoring;
import com.belreNex.metalight.PerformanceMonitoringThreshold;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.AlarmedScreenModel;
import com.belreNex.pcgui.model.PerformanceMonitoredModel;
import com.belreNex.pcgui.model.PerformanceMonitoredThresholdModel;

import java.text.MessageFormat;

/**
 * Tree and screen model for one CFM MEP. It also owns the list model of the MEP's remote MEPs.
 */
public class CFMMepModel extends AlarmedScreenModel implements PerformanceMonitoredModel,
        PerformanceMonitoredThresholdModel
{
   
    
    public static final int EXTERNAL_NE1_COMPONENT = 0;

    public static final int INTERNAL_NE1_COMPONENT = 1;
    
    public static final int EXTERNAL_NE2_COMPONENT = 2;
    
    public static final int INTERNAL_NE2_COMPONENT = 3;

    
    private transient CFMRemoteListModel cfmRemoteListModel;
    
    private  CfmMEP cfmMep;

    private String treeNeKey = "";
    
    private Integer mepId;

    public CFMMepModel(CfmMEP newCfmMep, IMetaLightNE metalightNe, IVersionNetworkElement newNetworkElement)
    {
        super(ConfigViewTypeSpecifier.MULTINE_CFM_SINGLE_MEP, newCfmMep, newNetworkElement);
        cfmMep = newCfmMep;
        // mepId is cached so the tree and title labels can be built without going back to the MEP.
        // It is refreshed whenever the MEP instance is replaced in doAgentChanged().
        mepId = cfmMep.getMEPId();
        treeNeKey = newCfmMep.getNETID();
        // The remote list model is built from cfmMep, so this has to come after the field is
        // assigned.
        cfmRemoteListModel = createCFMRemoteModel();

        // Any failure while registering is printed and swallowed. The model still gets built, but
        // it may not receive change events.
        try
        {
            if(mepId != null)
            {
                treeLabelFormat = new MessageFormat (mepId.toString());
            }
            addAgent(newCfmMep);
            addAgent(newNetworkElement.getMetaLightNE().getICFMMEPSet());
            addAgent(newNetworkElement.getMetaLightNE().getICFMMASet());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
       

    }

    public String getMEPNeTID()
    {
        return cfmMep.getNETID();
    }

    public ICFMMep getCFMMep()
    {
        return cfmMep;
    }

    public CFMAid getCFMMepAid()
    {
        return (CFMAid)cfmMep.getAid();
    }

    public CFMAid getCFMMepParent()
    {
        return (CFMAid)cfmMep.getMAParentAid();
    }

    public CfmMA getCFMMepParentMA()
    {
        return (CfmMA)cfmMep.getCFMMAParent();
    }

    /**
     * Gets the MEPLowestPrio.
     * 
     * @return Returns a Integer
     */
    public Integer getMEPLowestPrio()
    {
        return cfmMep.getMEPLowestPrio();
    }

    /**
     * Gets the getMEPLowestAlarm.
     * 
     * @return Returns a CCFMLowestAlarm
     */
    public CCFMLowestAlarm getMEPLowestAlarm()
    {
        return cfmMep.getLowestAlarm();
    }

    /**
     * Gets the MEP FD Monitor.
     * 
     * @return Returns a BoolYN
     */
    public BoolYN getMEPFDMonitor()
    {
        return cfmMep.getFdMonitor();
    }

    /**
     * Gets the MEP FL Monitor.
     * 
     * @return Returns a BoolYN
     */
    public BoolYN getMEPFLMonitor()
    {
        return cfmMep.getFlMonitor();
    }

    /**
     * Gets the MEP highest priority.
     * 
     * @return Returns a Integer
     */
    public Integer getMEPHighestPrio()
    {
        return cfmMep.getMEPHighestPrio();
    }

    /**
     * Gets the MEPCCIState.
     * 
     * @return Returns a BoolYN
     */
    public BoolYN getMEPCCIState()
    {
        return cfmMep.getMEPCCIState();
    }

    /**
     * Gets the MEP Cos Priority.
     * 
     * @return Returns a Object
     */
    public Object getMEPCosPrio()
    {
        return cfmMep.getMEPCosPrio();
    }

    /**
     * Gets the MAC interval.
     * 
     * @return Returns the MACCM interval
     */
    public Integer getMACCInterval()
    {
        // This throws if the MEP has no MA parent.
        return cfmMep.getMAParent().getMACCMInterval();
    }

    /**
     * Gets the MEPDirection.
     * 
     * @return Returns a CCFMDirection
     */
    public CCFMDirection getMEPDirection()
    {
        return cfmMep.getMEPDirection();
    }

    /**
     * Gets the MEPId.
     * 
     * @return Returns a Integer
     */
    public Integer getMEPId()
    {
        return cfmMep.getMEPId();
    }

    /**
     * Gets the MEPPort.
     * 
     * @return Returns a String
     */
    public String getMEPPort()
    {
        return cfmMep.getMEPPort();
    }

    /**
     * Gets the MEPPrimaryVid.
     * 
     * @return Returns a Integer
     */
    public Integer getMEPPrimaryVid()
    {
        return cfmMep.getMEPPrimaryVid();
    }

    /**
     * Gets the MEPRdi.
     * 
     * @return Returns a BoolYN
     */
    public BoolYN getMEPRdi()
    {
        return cfmMep.getMEPRdi();
    }

    /**
     * Gets the MEPErrMAC.
     * 
     * @return Returns a BoolYN
     */
    public BoolYN getMEPErrMAC()
    {
        return cfmMep.getMEPErrMAC();
    }

    /**
     * Gets the MEPRMepCCM.
     * 
     * @return Returns a BoolYN
     */
    public BoolYN getMEPRMepCCM()
    {
        return cfmMep.getMEPRMepCCM();
    }

    /**
     * Gets the MEPErrCMM.
     * 
     * @return Returns a BoolYN
     */
    public BoolYN getMEPErrCMM()
    {
        return cfmMep.getMEPErrCCM();
    }

    /**
     * Gets the MEPLbrCount.
     * 
     * @return Returns a Integer
     */
    public Integer getMEPLbrCount()
    {
        return cfmMep.getMEPLbrCount();
    }

    /**
     * @param key unused
     * @param domain unused
     * @param port the port to check
     * @return true if the port is a MIP of the parent domain
     */
    public boolean isPortMIP(String key, ICFMDomain domain, String port)
    {
        // Only the port is checked. The key and domain arguments play no part in the result.
        return cfmMep.getCFMMAParent().getDomainParent().isPortMip(port);
    }

    /**
     * @throws TL1ErrorException
     */
    public void initCFMRMep() throws TL1ErrorException
    {

        cfmMep.initCFMRMep();
    }

    /**
     * @return the maintenance state
     */
    public Boolean isMaintenance()
    {
        return cfmMep.getMaintenance();
    }

    /**
     * @throws TL1ErrorException
     */
    public void suspendedCFMRMep() throws TL1ErrorException
    {

        // This calls initCFMRMep(), the same call that initCFMRMep() makes.
        cfmMep.initCFMRMep();
    }

    public void resumeCFMRMep()
    {
        cfmMep.resumeCFMRMep();
    }

    /**
     * Create The Remote models
     */
    public CFMRemoteListModel createCFMRemoteModel()
    {
        return new CFMRemoteListModel(this, cfmMep, cfmMep.getNetworkElement());
    }

    /**
     * @return the not available string
     */
    public String getNotAvailableString()
    {
        return GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable");
    }

    @Override
    public String toString()
    {
        if (getTreeLabelFormat() != null && getTreeLabelArgs() != null)
        {
            return getTreeLabelFormat().format(getTreeLabelArgs());

        }
        else
            return "";
    }

    /**
     * Releases all resources used by screen; objects should not be used after calling this method.
     */
    @Override
    public void destroy()
    {
        cfmMep = null;
        // The remote list model is destroyed here because this model created it and is its owner.
        if (cfmRemoteListModel != null)
        {
            cfmRemoteListModel.destroy();
            cfmRemoteListModel = null;
        }
        super.destroy();
    }

    /**
     * Sends a refresh to the metalight unit
     */
    @Override
    public void doRefreshFromNE()
    {
        super.doRefreshFromNE();
        cfmMep.refreshY1731RemoteData();
    }

    @Override
    public MessageFormat getTreeLabelFormat()
    {
        // The pattern is filled with the MEP id, for example "CFMMepView.TreeLabelFormat" with id
        // 5. The result becomes a new MessageFormat, which toString() formats again.
        return treeLabelFormat = new MessageFormat(MessageFormat.format(
                GlobalResources.getLocalString("CFMMepView.TreeLabelFormat"), getTreeLabelArgs()));
    }

    @Override
    public Object[] getTreeLabelArgs()
    {
        // When there is no MEP id the argument array is empty, so any placeholder in the pattern
        // is left unfilled.
        if ( mepId != null)
        {
            return new Object[] { mepId.toString() };
        }
        else
        {
            return new Object[] {};
        }
    }

    @Override
    public Object[] getTitleLabelArgs()
    {
        if (mepId != null)
        {
            return new Object[] { mepId.toString()};
        }
        else
        {
            return new Object[] {};
        }
    }

    
    /**
     * @return the tree ne key
     */
    public String getTreeNeKey()
    {
        return treeNeKey;
    }

    /**
     * @param evt
     */
    @Override
    protected void doAgentChanged(AgentChangeEvent evt)
    {
        // A MEP-set change swaps in the set's current instance for the same aid. The listener and
        // agent registration then move to that instance, and the entity and id are updated.
        if (evt.getSource() instanceof CfmMEPSet)
        {
            CfmMEPSet cfmMepSet = (CfmMEPSet) evt.getSource();
            if (cfmMep != null)
            {
                CfmMEP temp = (CfmMEP) cfmMepSet.getEntity(cfmMep.getAid());
                if (temp != null)
                {
                    // Re-register as listener of the refreshed MEP
                    cfmMep.removeAgentChangeListener(this);
                    removeAgent(cfmMep);

                    cfmMep = temp;
                    addAgent(cfmMep);
                    setEntity(cfmMep);

                    mepId = temp.getMEPId();
                }
            }
        }
        else if (evt.getSource() instanceof ICFMMep)
        {
            CfmMEP temp = (CfmMEP) evt.getSource();
            if (temp != null)
            {
                cfmMep = temp;
                removeAgent(cfmMep);
                addAgent(cfmMep);
                setEntity(cfmMep);
                mepId = temp.getMEPId();
            }
        }
        // The base handling runs only after cfmMep and mepId are current, so the label and status
        // are built from the new instance.
        super.doAgentChanged(evt);
    }

    /**
     * @return the performance monitor
     */
    @Override
    public PerformanceMonitoring getPerformanceMonitoring()
    {
        return cfmMep.getPerformanceMonitoring();
    }

    /**
     * @return the performance monitoring threshold
     */
    @Override
    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold()
    {
        return cfmMep.getPerformanceMonitoringThreshold();
    }

    @Override
    public boolean isModelFor(IAgentEntity ent)
    {
        // The entity receiving the call must not be null.
        return ent.equals(cfmMep);
    }

    /**
     * @param cfmRMEPAid
     * @throws TL1ErrorException
     */
    public void deleteCfmRMep(String cfmRMEPAid) throws TL1ErrorException
    {
        
        cfmMep.deleteRemoteMep(cfmRMEPAid);
    }

    /**
     * @throws TL1ErrorException
     */
    public void deleteAllCfmRMeps() throws TL1ErrorException
    {
        
        cfmMep.deleteAllRemotesMep();
    }

    /**
     * @return true if another remote MEP can be added
     */
    public boolean canAddRMEP()
    {
        
        // A new remote MEP is allowed only while the current count is strictly below the maximum.
        // For example, with a maximum of 3 and 3 remotes present, this returns false.
        if(cfmMep.getCFMRemote().length < cfmMep.getMaxCFMRemote())
        {
            return true;
        }
        return false;
    }

    /**
     * @return true if the network element works in Y.1731 mode
     */
    public boolean isY1731()
    {
        return getMetaLightNE().isY1731();
    }

    /**
     * @return the remote MEP list model
     */
    public CFMRemoteListModel getCfmRemoteListModel()
    {
        
        return cfmRemoteListModel;
    }

    /**
     * @return the LLCF usage of the MEP
     */
    public String isUsedAsLlcf()
    {
        
        return cfmMep.isUsedAsLlcf();
    }
}
