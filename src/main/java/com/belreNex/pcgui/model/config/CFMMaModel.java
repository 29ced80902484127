package com.belreNex.pcgui.model.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.CFMDomainsSet;
import com.belreNex.metalight.CfmMA;
import com.belreNex.metalight.CfmMASet;
import com.belreNex.metalight.CfmMEP;
import com.belreNex.metalight.CfmMEPSet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.FlCount;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree and screen model for one CFM maintenance association (MA). Its tree children are
 * CFMMepModel nodes, and the MA's MEPs are shown in a table held here.
 */
public class CFMMaModel extends ConfigScreenModel implements IMultiDialogModel
{
    public static final String NE_ID = "NETID";

    public static final String CFM_MEP_AID = "Aid";

    public static final String CFM_MEP_ID = "MEPId";

    public static final String CFM_MEP_PORT = "MEPPort";

    public static final String CFM_MEP_DIRECTION = "MEPDirection";

    public static final String CFM_MEP_PRIMARY_VID = "MEPPrimaryVid";

    private CfmMEP cfmMep;

    private ICFMMA cfmMa;

    private EntityTableData tableDataMeps;

    private ICFMDomain cfmDomainParent;

    protected IMetaLightNE iMetaLightNE;

    private boolean isY1371 = false;

    public CFMMaModel(ConfigViewTypeSpecifier configViewTypeSpecifier, ICFMMA newCfmMa,
            IVersionNetworkElement newNetworkElement)
    {
        super(configViewTypeSpecifier, (MetaLightNE) newNetworkElement.getMetaLightNE(),
                (VersionNetworkElement) newNetworkElement);
        cfmMa = newCfmMa;
        // newCfmMa is dereferenced here before the null check below, so a null MA throws a
        // NullPointerException at this point.
        setAid(newCfmMa.getAid());
        if (cfmMa != null && cfmMa.getStrMAName() != null)
        {
            // This is only a provisional label. getTreeLabelFormat() rebuilds treeLabelFormat from
            // the resource pattern on every call.
            treeLabelFormat = new MessageFormat(quotePattern(cfmMa.getStrMAName().toString()));
        }
    }

    /**
     * Releases all resources used by screen; objects should not be used after calling this method.
     */
    @Override
    public void destroy()
    {
        cfmMa = null;
        cfmMep = null;
        tableDataMeps = null;
        super.destroy();
    }

    /**
     * Sends a refresh to the metalight unit
     */
    @SuppressWarnings("unchecked")
    @Override
    public void doRefreshFromNE()
    {
        super.doRefreshFromNE();
        ArrayList<IAgentEntity> arraysMeps = new ArrayList<IAgentEntity>();
        DefaultMutableTreeNode node;
        // Every child is cast to CFMMepModel, so adding any other node type under an MA makes the
        // refresh throw ClassCastException.
        for (int i = 0; i < getChildCount(); i++)
        {
            node = (DefaultMutableTreeNode) getChildAt(i);
            arraysMeps.add(((CFMMepModel) node).getCFMMep());
        }
        // The MEPs currently in the tree go to the MEP set, which can then reconcile them against
        // this MA's entries on the unit.
        metaLightNE.getICFMMEPSet().refreshTree(arraysMeps, cfmMa);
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

    @Override
    protected void doAgentChanged(AgentChangeEvent evt)
    {
        // When the MA set reports a change, the cached MA is swapped for the set's current
        // instance with the same aid. If the aid is gone, the old instance is kept.
        if (evt.getSource() instanceof CfmMASet)
        {
            CfmMASet cfmMaSet = (CfmMASet) evt.getSource();
            if (cfmMa != null)
            {
                ICFMMA temp = (ICFMMA) cfmMaSet.getEntity(cfmMa.getAid());
                if (temp != null)
                {
                    cfmMa = temp;
                }
            }
        }
        // The domain parent gets the same swap. It only happens once a parent has been cached by
        // initAgents() or setMEGDomain().
        if (evt.getSource() instanceof CFMDomainsSet)
        {
            CFMDomainsSet cfmDomainSet = (CFMDomainsSet) evt.getSource();
            if (cfmDomainParent != null)
            {
                ICFMDomain temp = (ICFMDomain) cfmDomainSet.getEntity(cfmDomainParent.getAid());
                if (temp != null)
                {
                    cfmDomainParent = temp;
                }
            }
        }
        super.doAgentChanged(evt);
    }

    /**
     * Gets the CFMMep.
     * 
     * @return Returns a CfmMEP
     */
    public CfmMEP getCFMMep()
    {
        return cfmMep;
    }

    /**
     * Calling this before initAgents() or after clearAgents() throws, because tableDataMeps can
     * be null. With no MA the table is left as it is.
     */
    public void refresh()
    {
        if (cfmMa == null)
            return;
        IAgentEntity[] allMeps;
        allMeps = getMetaLightNE().getICFMMEPSet().getAllCfmMEPPerMAAsAgent(cfmMa.getAid());
        tableDataMeps.setEntities(allMeps);
    }

    @Override
    public void destroyAllChildren()
    {
        removeAllChildren();
    }

    /**
     * Gets the CFMMa.
     * 
     * @return Returns a ICFMMA
     */
    public ICFMMA getCFMMA()
    {
        return cfmMa;
    }

    /**
     * Gets the DomainParent.
     * 
     * @return Returns a ICFMDomain
     */
    public ICFMDomain getDomainParent()
    {
        // The cached or injected domain parent wins over the one the MA reports. Unlike the
        // getters below, the fallback branch does not guard against a null cfmMa.
        if (cfmDomainParent != null)
            return cfmDomainParent;
        else
            return cfmMa.getDomainParent();
    }

    /**
     * Gets the DomainLevel.
     * 
     * @return Returns a int
     */
    public int getDomainLevel()
    {
        // If neither a cached parent nor the MA's parent is available, the level falls back to 0.
        if (cfmDomainParent != null)
            return cfmDomainParent.getCFMDomainLevel();
        else if (cfmMa != null && cfmMa.getDomainParent() != null)
            return cfmMa.getDomainParent().getCFMDomainLevel();
        else
            return 0;
    }

    /**
     * Gets the DomainName.
     * 
     * @return Returns a String
     */
    public String getDomainName()
    {
        if (cfmDomainParent != null)
            return cfmDomainParent.getCFMDomainName();
        else if (cfmMa != null && cfmMa.getDomainParent() != null)
            return cfmMa.getDomainParent().getCFMDomainName();
        else
            return "";
    }

    /**
     * Gets the DomainNameType.
     * 
     * @return Returns a String
     */
    public String getDomainNameType()
    {
        if (cfmDomainParent != null)
            return cfmDomainParent.getCFMDomainNameType();
        else if (cfmMa != null && cfmMa.getDomainParent() != null)
            return cfmMa.getDomainParent().getCFMDomainNameType();
        else
            return "";
    }

    /**
     * CFM MEP part
     */
    /**
     * Gets the MEPId.
     * 
     * @return Returns a Integer
     */
    public Integer getMEPId()
    {
        return cfmMep != null ? cfmMep.getMEPId() : null;
    }

    /**
     * Gets the NETID.
     * 
     * @return Returns a String
     */
    public String getNETID()
    {
        return cfmMep != null ? cfmMep.getNETID() : null;
    }

    /**
     * Gets the MEPPort.
     * 
     * @return Returns a String
     */
    public String getMEPPort()
    {
        return cfmMep != null ? cfmMep.getMEPPort() : null;
    }

    /**
     * Gets the MEPPrimaryVid.
     * 
     * @return Returns a Integer
     */
    public Integer getMEPPrimaryVid()
    {
        return cfmMep != null ? cfmMep.getMEPPrimaryVid() : null;
    }

    /**
     * Gets the MEPDirection.
     * 
     * @return Returns a CCFMDirection
     */
    public CCFMDirection getMEPDirection()
    {
        return cfmMep != null ? cfmMep.getMEPDirection() : null;
    }

    /**
     * MA part
     */

    /**
     * Gets the MACCMInterval.
     * 
     * @return Returns a Integer
     */
    public Integer getMACCMInterval()
    {
        if (cfmMa == null)
            return null;
        return cfmMa.getMACCMInterval();
    }

    /**
     * Gets the MACCMSeqNum.
     * 
     * @return Returns a BoolYN
     */
    public BoolYN getMACCMSeqNum()
    {
        if (cfmMa == null)
            return null;
        // The cast assumes the MA came from this package's CfmMA implementation. Any other ICFMMA
        // implementation throws ClassCastException.
        return ((CfmMA) cfmMa).getMACCMSeqNum();
    }

    /**
     * @return msNameType name type
     */
    public String getMANameType()
    {
        if (cfmMa == null)
            return "";
        return ((CfmMA) cfmMa).getMAType();
    }

    /**
     * @return the aid of the maintenance association
     */
    public CFMAid getCfmMAAid()
    {
        if (cfmMa == null)
            return null;
        return (CFMAid) cfmMa.getAid();
    }

    /**
     * Gets the MAName.
     * 
     * @return Returns a String
     */
    public String getMAName()
    {
        if (cfmMa == null)
            return null;
        return cfmMa.getStrMAName();
    }

    /**
     * Gets the MAType.
     * 
     * @return Returns a String
     */
    public String getMAType()
    {
        if (cfmMa == null)
            return null;
        return cfmMa.getMAType();
    }

    public String getMAVlans()
    {
        if (cfmMa == null)
            return null;
        return cfmMa.getMAVlans();
    }

    public Integer[] getCFMMaVlansListArray()
    {
        if (cfmMa == null)
            return null;
        return cfmMa.getCFMMaVlansListArray();
    }

    /**
     * @return Returns the associated vlan
     */
    public Integer[] getAssociatedVlan()
    {
        if (cfmMa == null)
            return null;
        return cfmMa.getAssociatedVlan();
    }

    /**
     * @return Returns list with the associated mips
     */
    public String[] getAssociatedMips()
    {
        // This reads only the cached domain parent, so it returns null until initAgents() or
        // setMEGDomain() has set one, even when the MA has a parent.
        if (cfmDomainParent == null)
            return null;
        return cfmDomainParent.getAllPorts();
    }

    /**
     * @return the FL count
     */

    public FlCount getMAFlCount()
    {
        if (cfmMa == null)
            return null;
        return ((CfmMA) cfmMa).getMAFlCount();
    }

    /**
     * @return true if the domain can contain additional mep
     */
    public boolean canAddMEP()
    {
        // Any failure is printed and reported as false, so the caller sees "cannot add" and no
        // exception.
        try
        {
            return getMetaLightNE().getICFMDomainSet().canAddMEP(cfmMa.getDomainParent());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isMepReachLimit()
    {

        // A MEP is refused when either this MA or the whole system has hit its MEP limit.
        return ((CfmMEPSet) getMetaLightNE().getICFMMEPSet()).isMepReachLimitPerMA(cfmMa.getAid())
                || ((CFMDomainsSet) getMetaLightNE().getICFMDomainSet()).hasMepReachLimitSystem();
    }

    public EntityTableData getTableDataMeps()
    {
        return tableDataMeps;
    }

    @Override
    public Object[] getTreeLabelArgs()
    {
        if (cfmMa != null)
        {
            // In Y.1731 mode the domain level becomes the second format argument. The MEG resource
            // pattern is expected to consume it.
            if (getMetaLightNE().isY1731())
            {
                return new Object[] { getName(), getDomainLevel() };
            } else
            {
                return new Object[] { getName() };
            }
        }
        else
        {
            return new Object[] {};
        }
    }

    @Override
    public MessageFormat getTreeLabelFormat()
    {
        String message;
        // The Y.1731 flag is re-read on every call so the label follows the network element's
        // current mode.
        isY1371 = getMetaLightNE().isY1731();
        if (isY1371)
        {
            message = "MEGView.TreeLabelFormat";
        }
        else
        {
            message = "CFMMaView.TreeLabelFormat";
        }

        // The localized pattern is filled in here and then wrapped as a new MessageFormat.
        // toString() formats it a second time, so quotes and braces in the result are escaped to
        // stay literal.
        return treeLabelFormat = new MessageFormat(quotePattern(MessageFormat.format(GlobalResources.getLocalString(message),
                getTreeLabelArgs())));
    }

    /** The text quoted so that a MessageFormat built from it shows it literally. */
    public static String quotePattern(String text)
    {
        return text.replace("'", "''").replace("{", "'{'").replace("}", "'}'");
    }

    @Override
    public Object[] getTitleLabelArgs()
    {
        if (cfmMa != null)
        {
            if (getMetaLightNE().isY1731())
            {
                return new Object[] { cfmMa.getCfmMAAidName(), getDomainLevel() };
            } else
            {
                return new Object[] { cfmMa.getCfmMAAidName() };
            }
        }
        else
        {
            return new Object[] { "" };
        }
    }

    /**
     * Method isModelFor.
     * 
     * @param entity
     * @return boolean
     */
    public boolean isModelFor(AgentEntity entity)
    {
        // Matches the MA entity this model currently holds.
        return entity == cfmMa;
    }

    @Override
    protected void recalculateSelfStatus()
    {
        // An MA node has no status of its own, so it is always reported as Unchanging.
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

    @Override
    public void initAndPerformEdit(IMetaLightNE newMetaLightNE)
    {
        metaLightNE = (MetaLightNE) newMetaLightNE;
    }

    @Override
    public void delete(IMetaLightNE newMetaLightNE)
    {
        metaLightNE = (MetaLightNE) newMetaLightNE;
    }

    public boolean performEdit()
    {
        return true;
    }

    /**
     * @param mepAid
     * @throws TL1ErrorException
     */
    public void deleteCfmMep(CFMAid mepAid) throws TL1ErrorException
    {
        getMetaLightNE().getICFMMEPSet().deleteCfmMep(mepAid);

    }

    /**
     * Does nothing.
     */
    public void delete()
    {

    }

    /**
     * @param newMetaLightNE
     */
    @Override
    public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE)
    {
        iMetaLightNE = newMetaLightNE;
        performEdit();
    }

    @Override
    public boolean isParentOf(ConfigScreenModel model)
    {
        // A MEP model is a child only when it uses the same network element object and its MA
        // parent aid equals this model's aid.
        return model instanceof CFMMepModel && model.getMetaLightNE() == getMetaLightNE()
                && (((CFMMepModel) model).getCFMMepParent()).equals(this.getAid());
    }

    @Override
    public boolean isModelFor(IAgentEntity ent)
    {
        // The entity receiving the call must not be null. The comparison is against the MA, not a
        // MEP.
        return ent.equals(cfmMa);
    }

    /**
     * Removes all agents and clears the MEP table.
     */
    @Override
    public void clearAgents()
    {
        // The table is emptied before being dropped, so nothing it displays keeps the old
        // entities.
        removeAllAgents();
        if (tableDataMeps != null)
        {
            tableDataMeps.setEntities(null);
            tableDataMeps = null;
        }
    }

    /**
     * Method initAgents. Initialize the model after the agent listener was set and all other members were allocated
     */
    @Override
    public void initAgents()
    {

        tableDataMeps = new EntityTableData();
        // The MA is re-fetched by aid so the model holds the set's current instance and not the
        // one passed to the constructor.
        if (aid != null)
            cfmMa = (ICFMMA) getMetaLightNE().getICFMMASet().getEntity(aid);
        if (cfmMa != null)
        {
            addAgent(cfmMa);
            cfmDomainParent = cfmMa.getDomainParent();
        }

        // refresh() needs tableDataMeps to be set first. If the aid is unknown to the MA set,
        // cfmMa is null and refresh() leaves the table empty.
        refresh();
        isY1371 = getMetaLightNE().isY1731();
        // The domain set is watched only in Y.1731 mode, where the label also shows the domain
        // level.
        if (isY1371)
            addAgent(getMetaLightNE().getICFMDomainSet());
       
        addAgent(getMetaLightNE().getICFMMASet());
        addAgent(getMetaLightNE().getICFMMEPSet());
        
    }

    public String getName()
    {
        if (getMAName() != null)
        {
            return getMAName().toString();
        }
        else
        {
            return "";
        }
    }

    /**
     * @return the cfm domain level
     */
    public Integer getCFMDomainLevel()
    {
        // Unlike getDomainLevel(), this ignores the cached domain parent and returns 0 when the MA
        // has no parent.
        if (cfmMa != null && cfmMa.getDomainParent() != null)
            return cfmMa.getDomainParent().getCFMDomainLevel();
        else
            return new Integer(0);
    }

    /**
     * @param cfmDomain
     */
    public void setMEGDomain(ICFMDomain cfmDomain)
    {
        // Setting the parent also registers it as an agent, so later changes to it reach
        // doAgentChanged().
        cfmDomainParent = cfmDomain;
        addAgent(cfmDomainParent);
    }

    /**
     * Method isRefreshModel. This model is not a refresh model.
     * 
     * @return boolean
     */
    @Override
    public boolean isRefreshModel()
    {
        return false;
    }

    /**
     * @param aid
     * @return true if the MEP is assigned to a port
     */
    public boolean isMepAssignedToPort(CFMAid aid)
    {
        return ((CfmMEPSet) getMetaLightNE().getICFMMEPSet()).isMepAssignedToPort(aid);
    }

}
