/*
 * Keeps the network element's CFM maintenance domains in the entity map inherited from
 * AbstractAgentSet, building each entry from a retrieved TL1 line and pushing adds, edits and
 * deletes to the element through CFMDomain entities. Adding or editing runs through
 * addEditCFMDomain, which builds or reuses a domain, sends it with updateAgent and puts only new
 * domains into the map. Deletion works with the element's MA and MEP sets: a domain's MAs are
 * deleted before the domain, and those sets are refreshed afterwards. The class also checks MIP,
 * MEP and free-AID rules across domains by level, and parses domain AIDs of the form
 * prefix-index-level.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMDomainsSet;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMips;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.properties.CFMMEPProperty;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class CFMDomainsSet extends AbstractAgentSet implements ICFMDomainsSet
{
    public static final String AT_DEMIN = "@";
    
    /**
     * Separator placed between the entries that convertArrayToList joins.
     */
    public static final String AND_DEMIN = "&";
    
    public CFMDomainsSet(MetaLightNE metaLightNE)
    {
        super(metaLightNE);
    }
    
    /**
     * Counts the values of the inherited mapEntity, giving 0 when that map has not been created
     * yet.
     */
    public int getAllCfmDomainCount()
    {
        if (mapEntity != null)
        {
            return mapEntity.values().size();
        }
        else
        {
            return 0;
        }
    }
    
    /**
     * Returns true when updateAgent succeeds, and false after the error has gone to ExcHandler and
     * the domain has been refreshed. With no domain at cfmDomainAid, a new one is built with every
     * field set, and it is added to the map only after a successful send. A MIP value that is
     * null, or equal to NONE ignoring case, is stored as null for a new domain but as the NONE
     * string for an existing one.
     */
    @Override
    public boolean addEditCFMDomain(CAid cfmDomainAid, String cfmDomainNameType, String cfmDomainName, Integer cfmDomainLevel, String cfmDomainMip)
    {
        boolean toEdit = true;
        
        boolean success = true;
        
        ICFMDomain cfmDomain = (ICFMDomain) getEntity(cfmDomainAid);
        
        if (cfmDomain == null)
        {
            cfmDomain = new CFMDomain(getMetaLightNE(), cfmDomainAid);
            
            cfmDomain.setTl1CFMDomainAid(cfmDomainAid);
            
            cfmDomain.setTl1CFMDomainNameType(cfmDomainNameType);
            
            cfmDomain.setTl1CFMDomainName(cfmDomainName);
            
            cfmDomain.setTl1CFMDomainLevel(cfmDomainLevel);
            cfmDomain.setStatisticsLevel(cfmDomainLevel);
            
            if ((cfmDomainMip != null) && (!cfmDomainMip.equalsIgnoreCase(AIDPrefix.NONE.toString())))
            {
                cfmDomain.setTl1CFMMIPList(cfmDomainMip);
            }
            else
            {
                cfmDomain.setTl1CFMMIPList(null);
            }
            
            cfmDomain.setEdit(false);
            
            toEdit = false;
        }
        
        else
        {
            CAid aidTemp = null;
            // On 7.3.0 and later elements, the level and name decide between two cases. With no
            // match, a fresh unmapped CFMDomain is sent in place of the mapped one, and toEdit
            // stays true. With a match, the mapped domain is sent as an edit.
            if (getMetaLightNE().getProductSupport().isTl1VerSupport_7_3_0andUp()) 
            {
                // check if it is Edit or Add
                aidTemp = isDomainExist(cfmDomainLevel, cfmDomainName);
                
                if (aidTemp == null)
                {
                    cfmDomain = new CFMDomain(getMetaLightNE(), cfmDomainAid);

                    cfmDomain.setTl1CFMDomainAid(cfmDomainAid);

                    cfmDomain.setTl1CFMDomainNameType(cfmDomainNameType);

                    cfmDomain.setTl1CFMDomainName(cfmDomainName);

                    cfmDomain.setTl1CFMDomainLevel(cfmDomainLevel);
                    cfmDomain.setStatisticsLevel(cfmDomainLevel);
                    
                    cfmDomain.setEdit(false);
                }
            }
            else 
            {
                cfmDomain.setTl1CFMDomainAid(cfmDomainAid);
            }
            
            if ((cfmDomainMip != null) && (!cfmDomainMip.equalsIgnoreCase(AIDPrefix.NONE.toString())))
            {
                cfmDomain.setTl1CFMMIPList(cfmDomainMip);
            }
            else
            {
                cfmDomain.setTl1CFMMIPList(AIDPrefix.NONE.toString());
            }
            
            // Name type, name and level are cleared before updateAgent runs for the edit. The name
            // and level are set back from the arguments just after the call succeeds.
            if (aidTemp != null)
            {
                cfmDomain.setTl1CFMDomainAid(cfmDomainAid);
                cfmDomain.setTl1CFMDomainNameType(null);
                cfmDomain.setTl1CFMDomainName(null);
                cfmDomain.setTl1CFMDomainLevel(null);
                
                cfmDomain.setEdit(true);
            }
        }
        
        try
        {
            ((CFMDomain) cfmDomain).updateAgent(false);
            cfmDomain.setTl1CFMDomainName(cfmDomainName);
            cfmDomain.setTl1CFMDomainLevel(cfmDomainLevel);
            if (!toEdit)
            {
                addAgentToMap((CFMAid) cfmDomainAid, cfmDomain, true);
            }
        }
        catch (Exception e)
        {
            if (e instanceof TL1ErrorException)
            {
                new ExcHandler().exceptionParser((TL1ErrorException) e);
            }
            else
            {
                new ExcHandler().handle(e);
            }
            cfmDomain.refresh();
            success = false;
        }
        
        finally
        {
            // Runs on success and on failure, so listeners are notified after every call.
            entityChanged = true;
            super.manageEvents();
        }
        
        return success;
    }
    
    /**
     * Does nothing when no domain is mapped at the given aid. A TL1ErrorException goes back to the
     * caller, while any other exception is handled here. In either case the MEP, MA and domain
     * sets are refreshed in the finally block.
     */
    @Override
    public void deleteCFMDomain(ICFMDomain cfmDomain) throws TL1ErrorException
    {
        ICFMDomain tempDomain = (ICFMDomain) getEntity(cfmDomain.getAid());
        
        if (tempDomain != null)
        {
            try
            {
                ICFMMA[] maPerDomain = getMetaLightNE().getCfmMASet().getAllCfmMAPerDomain(tempDomain.getAid());
                
                if (maPerDomain != null)
                {
                    // Every MA of the domain is deleted, from last to first, before the domain
                    // itself is deleted and unmapped.
                    for (int i = maPerDomain.length - 1; i >= 0; i--)
                    {
                        ICFMMA ma = maPerDomain[i];
                        getMetaLightNE().getCfmMASet().deleteCfmMA(ma.getAid(), false);
                    }
                }
                tempDomain.delete();
                removeEntityFromMap((CFMAid) tempDomain.getCfmDomainAid());
            }
            
            catch (TL1ErrorException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                new ExcHandler().handle(e);
            }
            
            finally
            {
                getMetaLightNE().getCFMMEPSet().refresh();
                getMetaLightNE().getCfmMASet().refresh();
                refresh();
            }
        }
    }
    
    public void deleteAllCFMDomain() throws TL1ErrorException
    {
        deleteAllCfmEntities();
        
    }
    
    /**
     * Delete all CFM entities in the system, Domain, MA and MEP
     */
    private void deleteAllCfmEntities()
    {
        // Deletes child-first, in the order deleteCFMDomain follows for a single domain: remote
        // MEPs (on Y.1731 elements only), then MEPs, then MAs, then domains. Each DLT sends the
        // ALL value under the CFMMEP_AID property. After each command, the matching local map is
        // emptied straight away rather than waiting for a retrieve.
        MetaLightCommand cmd = null;
        
        // Y.1731
        if (getMetaLightNE().isY1731())
        {
            // RMEPS
            cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.RMEP);
            cmd.setProperty(CFMMEPProperty.CFMMEP_AID, AIDPrefix.ALL.toString());
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        
        // Delete CFM-MEPs
        cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.CFMMEP);
        cmd.setProperty(CFMMEPProperty.CFMMEP_AID, AIDPrefix.ALL.toString());
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        
        // Remove deleted CFM-MEPs
        IAgentEntity[] cfmMep = getMetaLightNE().getCFMMEPSet().getEntities();
        if (cfmMep != null)
        {
            // Iterates a snapshot array, so removing from the map during the loop does not disturb
            // it.
            for (int i = cfmMep.length - 1; i >= 0; i--)
            {
                getMetaLightNE().getCFMMEPSet().removeEntityFromMap(cfmMep[i].getAid());
            }
        }
        
        // Delete CFM-MAs
        cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.CFMMA);
        cmd.setProperty(CFMMEPProperty.CFMMEP_AID, AIDPrefix.ALL.toString());
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        
        // Remove deleted CFM-MAs
        IAgentEntity[] cfmMa = getMetaLightNE().getCfmMASet().getEntities();
        if (cfmMa != null)
        {
            for (int i = cfmMa.length - 1; i >= 0; i--)
            {
                getMetaLightNE().getCfmMASet().removeEntityFromMap(cfmMa[i].getAid());
            }
        }
        
        // Delete CFM-DOMAINs
        cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.CFM);
        cmd.setProperty(CFMMEPProperty.CFMMEP_AID, AIDPrefix.ALL.toString());
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        
        // Remove deleted CFM-DOMAINs
        IAgentEntity[] cfmDomains = getEntities();
        if (cfmDomains != null)
        {
            for (int i = cfmDomains.length - 1; i >= 0; i--)
            {
                removeEntityFromMap(cfmDomains[i].getAid());
            }
        }
        
        // The three sets are refreshed only after all their local maps have been emptied.
        getMetaLightNE().getCFMMEPSet().refresh();
        getMetaLightNE().getCfmMASet().refresh();
        refresh();
    }

    @Override
    public void destroy()
    {
        super.destroy();
    }
    
    /**
     * Any agent change refreshes the whole domain set.
     */
    public void agentChanged(AgentChangeEvent agentE)
    {
        refresh();
    }
    
    /**
     * Splits on "-", and only input with exactly three tokens is parsed: the second token becomes
     * the index and the third the level, while the first is skipped unchecked. For example,
     * "A-3-5" gives {3, 5}, and "A-3" gives {0, 0}. A non-numeric index or level throws
     * NumberFormatException.
     */
    public static int[] getIdxFromCFMName(String cfmAid)
    {
        StringTokenizer stToken = new StringTokenizer(cfmAid, "-");
        
        String cfmIndexNum = "";
        String cfmLevelNum = "";
        
        if (stToken.countTokens() == 3)
        {
            stToken.nextToken(); // skip the first token
            cfmIndexNum = stToken.nextToken();
            cfmLevelNum = stToken.nextToken();
        }
        
        int[] cfmIdx = new int[2];
        
        if (!cfmIndexNum.equals(""))
        {
            cfmIdx[0] = Integer.parseInt(cfmIndexNum);
        }
        
        if (!cfmLevelNum.equals(""))
        {
            cfmIdx[1] = Integer.parseInt(cfmLevelNum);
        }
        
        return cfmIdx;
    }
    
    @Override
    public CFMAid getFreeCFMDomainAid()
    {
        // Scans index 1 to the maximum domain id in the outer loop and level 1 to the maximum
        // level in the inner loop, returning the first unmapped pair. For example, with 7 levels
        // and (1,1) to (1,7) all taken, it returns (2,1). It returns null when every pair is used.
        for (int i = 1; i <= getMetaLightNE().getMaxCFMDomainId(); i++)
        {
            for (int j = 1; j <= getMetaLightNE().getMaxCFMDomainLevels(); j++)
            {
                CFMAid domainAid = new CFMAid(AIDType.CFM_DOMAIN, i, j);
                domainAid.setPrefix(AIDPrefix.CFM_DOMAIN);
                
                if (getEntity(domainAid) == null)
                {
                    return domainAid;
                }
            }
        }
        return null;
    }
    
    /**
     * Matches by the string form of the aid over a list copy of the entities. Returns null when
     * the list is null or nothing matches.
     */
    public ICFMDomain getCFMDomain(String key, CFMAid aid)
    {
        ArrayList<IAgentEntity> elementsList = getEntitiesAsList();
        
        if (elementsList == null)
        {
            return null;
        }
        
        for (IAgentEntity domains : elementsList)
        {
            if (((ICFMDomain) domains).getAid().toString().equals(aid.toString()))
            {
                return (ICFMDomain) domains;
            }
        }
        return null;
    }
    
    @Override
    public AgentEntity getAgentEntity()
    {
        return this;
    }

    /**
     * The Integer name is compared through its decimal string form.
     */
    @Override
    public boolean isCFMMAExistOnDomain(ICFMDomain domain, Integer name)
    {
        return isCFMMAExistOnDomain(domain, name.toString());
    }
    
    /**
     * A null domain gives false, and null MA entries are skipped. The name must equal an MA's
     * string name exactly, with case counted.
     */
    public boolean isCFMMAExistOnDomain(ICFMDomain domain, String name)
    {
        if (domain == null)
        {
            return false;
        }
        
        ICFMMA[] maPerDomain = getMetaLightNE().getCfmMASet().getAllCfmMAPerDomain(domain.getAid());
        
        if (maPerDomain != null)
        {
            for (int i = 0; i < maPerDomain.length; i++)
            {
                if (maPerDomain[i] != null)
                {
                    if(name.equals(maPerDomain[i].getStrMAName()))
                    {
                        return true;
                    }
                }
            }
        }
        
        return false;
    }
    
    /**
     * Returns false as soon as some domain at a level greater than or equal to the requested one
     * has an MA with at least one MEP assigned. For example, a request for level 3 fails if a
     * level-5 domain's MA holds one MEP. It returns true when there are no domains.
     */
    @Override
    public boolean canAddMIP(Integer cfmDomainLevel)
    {
        IAgentEntity[] domains = getEntities();
        
        if (domains != null)
        {
            for (int i = 0; i < domains.length; i++)
            {
                ICFMDomain cfmDomain = (ICFMDomain) domains[i];
                if (cfmDomainLevel <= cfmDomain.getCFMDomainLevel())
                {
                    ICFMMA[] cfmMAs = getMetaLightNE().getCfmMASet().getAllCfmMAPerDomain(domains[i].getAid());
                    if (cfmMAs != null)
                    {
                        for (int j = 0; j < cfmMAs.length; j++)
                        {
                            int counterMep = getMetaLightNE().getCFMMEPSet().getCFMMepCountAssignedToMA(cfmMAs[j].getAid());
                            if (counterMep >= 1)
                            {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        
        return true;
    }
    
    /**
     * Only other domains are checked: the parent is skipped through equals. A domain blocks the
     * MEP when its level is at or below the parent's level, it has MIPs, and its first MIP's port
     * is not NONE. Later entries in the MIP list are not looked at.
     */
    @Override
    public boolean canAddMEP(ICFMDomain domainParent)
    {
        IAgentEntity[] domains = getEntities();
        
        for (int i = 0; i < domains.length; i++)
        {
            ICFMDomain cfmDomain = (ICFMDomain) domains[i];
            
            if (!domainParent.equals(cfmDomain))
            {
                if ((domainParent.getCFMDomainLevel() >= cfmDomain.getCFMDomainLevel()) && (cfmDomain.hasMips()) && (!cfmDomain.getMipList().get(0).getPort().equalsIgnoreCase(
                    AIDPrefix.NONE.toString())))
                {
                    return false;
                }
            }
        }
        
        return true;
    }
    
    @Override
    protected IAgentEntity createEntity(CLine line, boolean isRefreshStartUp)
    {
        return null;
    }
    
    /**
     * Reads domains through the element's CFM domain set and returns the aid of the first match at
     * the given level. A non-empty name matches only a domain whose name type is "String",
     * ignoring case, with an equal name. An empty name matches the first domain at that level
     * whose name type is not "String". Returns null when nothing matches.
     */
    public CAid isDomainExist(Integer level, String domainName)
    {
        IAgentEntity[] cfmDomains = getMetaLightNE().getCFMDomainSet().getEntities();
        
        
        if (cfmDomains != null)
        {
            for (IAgentEntity agentEntity : cfmDomains)
            {
                CFMDomain cfmDomain = (CFMDomain) agentEntity;
                if (level.equals(((ICFMDomain) agentEntity).getCFMDomainLevel()))
                {
                    if (!domainName.isEmpty())
                    {
                        if ("String".equalsIgnoreCase(cfmDomain.getCFMDomainNameType()))
                        {
                            if (domainName.equals(cfmDomain.getCFMDomainName()))
                            {
                                return cfmDomain.getAid();
                            }
                        }
                    }
                    else
                    {
                        if (!"String".equalsIgnoreCase(cfmDomain.getCFMDomainNameType()))
                        {
                            return ((ICFMDomain) agentEntity).getAid();
                        }
                    }
                }
            }
        }
        
        return null;
    }

    /**
     * Joins entries with "&". When the list has more than one entry, NONE entries are dropped; a
     * single entry is kept even if it is NONE. For example, ["1","2"] gives "1&2", and a list that
     * holds only NONE entries with more than one of them gives "". A null or empty list gives "".
     */
    public static String convertArrayToList(ArrayList<String> list)
    {
        StringBuffer strBef = new StringBuffer();
        
        if ((list != null) && (!list.isEmpty()))
        {
            for (int i = 0; i < list.size(); i++)
            {
                if (list.size() > 1)
                {
                    if (!list.get(i).toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
                    {
                        strBef.append(list.get(i) + AND_DEMIN);
                    }
                }
                else
                {
                    strBef.append(list.get(i) + AND_DEMIN);
                }
            }
            // Removes the trailing "&" that was appended after the last kept entry.
            if (strBef.toString().length() > 0)
            {
                return strBef.toString().substring(0, strBef.toString().length() - 1);
            }
            
            return strBef.toString();
        }
        else
        {
            return "";
        }
    }
    
    @Override
    protected IAgentEntity createEntity(CLine line)
    {
        // Properties are applied before the statistics level is copied from the parsed domain
        // level and before the MIPs are initialised from the applied values.
        CFMAid cfmAid = (CFMAid) getAidFromLine(line);
        
        ICFMDomain cfmDomain = new CFMDomain(getMetaLightNE(), cfmAid);
        
        line.applyProperties(cfmDomain, cfmDomain.getProperties());
        cfmDomain.setStatisticsLevel(cfmDomain.getCFMDomainLevel());
        cfmDomain.initCFMMIPs();
        
        // The accessibility event is raised only on non-Y.1731 elements, and only while the set
        // has not yet been refreshed.
        if (!getMetaLightNE().isY1731() && !isEntityRefreshed())
        {
            // Raise an accessibility event
            getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent((CAgentEntity) cfmDomain));
        }
        
        return cfmDomain;
    }
    
    @Override
    protected CAid getAid(String aid)
    {
        // Resolves the string through CAid.valueOf, looking it up in the package of CFMAid.
        return CAid.valueOf(CFMAid.class.getPackage(), aid);
    }
    
    @Override
    protected Object getAidStr(Object aid)
    {
        // Returns the aid object unchanged.
        return aid;
    }
    
    /**
     * @return CFM domain aid parsed from the line
     */
    @Override
    protected Object getAidFromLine(CLine line)
    {
        // Domain lines carry their AID under the CFMMEP_AID property key. A value not in the
        // three-part form yields index 0 and level 0.
        String cfmName = (String) line.getPropertyValue(CFMMEPProperty.CFMMEP_AID);
        
        int[] idx = getIdxFromCFMName(cfmName);
        
        CFMAid cfmAid = new CFMAid(AIDType.CFM_DOMAIN, idx[0], idx[1]);
        cfmAid.setPrefix(AIDPrefix.CFM_DOMAIN);
        
        return cfmAid;
    }
    
    @Override
    public CommandModifier getCommandModifier()
    {
        // Modifier used for this set's commands; retrieval uses CFM_DOMAIN instead, through
        // getRefreshCommand.
        return CommandModifier.CFM;
    }

    @Override
    public ICFMDomain[] getCFMDomains()
    {
        return null;
    }

    @Override
    protected MetaLightCommand getRefreshCommand()
    {
        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFM_DOMAIN);
    }

    /**
     * Adds up the MEPs assigned to every MA of every domain, then compares the sum with the
     * per-element maximum. The result is true when the sum reaches that maximum, so 64 assigned
     * MEPs against a maximum of 64 gives true.
     */
    public boolean hasMepReachLimitSystem()
    {
        IAgentEntity[] domains = getEntities();
        
        int mepCounter = 0;
        for (int i = 0; i < domains.length; i++)
        {
            ICFMMA[] cfmMa = getMetaLightNE().getCfmMASet().getAllCfmMAPerDomain(domains[i].getAid());
            
            if (cfmMa != null)
            {
                for (int j = 0; j < cfmMa.length; j++)
                {
                    // Each MA returned here is cast to CfmMA before its aid is read.
                    CfmMA ma = (CfmMA) cfmMa[j];
                    
                    int counterMep = getMetaLightNE().getCFMMEPSet().getCFMMepCountAssignedToMA(ma.getAid());
                    
                    mepCounter += counterMep;
                }
            }
        }
        
        return mepCounter >= getMetaLightNE().getMaxCFMMepPerNE();
    }
    
    /**
     * Need to update tree?
     * @return true unless the NE is Y.1731
     */
    @Override
    protected boolean needChangesOnTree()
    {
        if (!getMetaLightNE().isY1731())
        {
            return true;
        }
        
        return false;
    }
    
}
