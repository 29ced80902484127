package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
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
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.formatter.properties100e.CFMDomainProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * Manages a list of ICFMDomain objects. This class acts as an ICFMDomain object container. It can contain
 * zero or more ICFMDomain objects, and provides access to any of the elements contained in it.
 * <p>
 * The set is filled from the RTRV CFM command; each response line is applied to the properties of an
 * ICFMDomain implementation.
 */
public class CFMDomainsSet extends AgentEntity implements ICFMDomainsSet{

    public static final String AT_DEMIN  = "@";
    public static final String AND_DEMIN = "&";
    public static final int MAX_MA       = 256;
    public static final int MAX_MA_VLANS = 16;      // max vlans for one MA
    public static final int MAX_MEP_PER_MA = 2;
    public static final int MAX_DOMAINS_IDS = 2;
    public static final int MAX_DOMAINS_LEVELS = 4;

    /**
     * A private list of the ICFMDomain objects managed by this set.
     */
    private transient ArrayList<ICFMDomain> idToCfmDomainAid = new ArrayList<>();

    /**
     * Public constructor.
     *
     * @param ne a back reference to the MetaLightNE object.
     */
    public CFMDomainsSet(MetaLightNE ne) {

        super(ne);
    }   // end of ctor.

    /**
     * Handles a CFM related DBCHG autonomous message.
     *
     * @param msg the incoming TL1Autonomous message.
     */
    @Override
    public void handleDBCHG(TL1Autonomous msg) {

        // Only DBCHG reports whose command text contains the CFM modifier (case-insensitive) are
        // handled. The verb checks below are case-sensitive and are tried in order ENT, DLT, ED.
        if (msg.getReport().equals(AutonomousReport.DBCHG)
            && msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(
            CommandModifier.CFM.toString().toUpperCase()) >= 0) {
            String aid_str = (String) msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
            if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().contains(
                CommandVerb.ENT.toString())) {
                // something has been added to the database.
                // we will do a general refresh.
                refresh(true, aid_str);
            } else if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().contains(
                CommandVerb.DLT.toString())) {
                // DLT refreshes nothing. The domain is marked inaccessible and then removed and
                // destroyed, so listeners see the accessibility event before the removal.
                CAid aid = CAid.valueOf(CFMAid.class.getPackage(), aid_str);
                // the agent has to exist in order to remove it...
                if (aid == null) {
                    return;
                }
                CFMDomain domain = (CFMDomain) getCFMDomain(aid);
                // if we found the domain in the set we update it
                // accessibility.
                // this will trigger accessibility event
                if (domain != null) {
                    domain.setAccessble(false);
                    getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(domain));
                }
                removeCFMDomainFromMap(aid);
            } else if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().contains(
                CommandVerb.ED.toString())) {
                System.out.println("CFMDomainsSet.handleDBCHG() refresh edit");
                refresh();
            }
        }
    }

    /**
     * Retrieves all CFM domains from the NE and rebuilds the set. The domain whose name equals the given aid is
     * marked accessible and an accessibility event is fired for it.
     */
    public void refresh(final boolean enter, final String aid) {

        // TL1 commands block, so a call made on the Swing event thread is re-queued to the TL1
        // worker and this call returns at once without refreshing.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new
                Runnable() {
                public void run() {
                    refresh(enter, aid);
                }
            });
            return;
        }
        // An empty NE key means there is no NE to query; the set is left unchanged.
        if (getMetaLightNE().getNEKey().equals("")) {
            return;
        }
        // execute the command
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFM);
        try {
            TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            // The set is cleared only after the command returns, so a failed RTRV leaves the
            // previous domains in place. An exception thrown part-way through the lines leaves the
            // set partly rebuilt.
            idToCfmDomainAid.clear();
            ICFMDomain cfmDomain;
            for (int i = 0; i < resp.getLines().length; i++) {
                String cfmDomainAid = (String) resp.getLines()[i].getPropertyValue(CFMDomainProperty.CFMDOMAIN_ID);
                if (cfmDomainAid != null) {
                    // An aid that does not split into three '-' parts yields index 0 and level 0,
                    // so several such lines map to the same aid and only the first is kept by
                    // addCFMDomainToMap.
                    int[] idx = getIdxFromCFMName(cfmDomainAid);
                    CFMAid cfmAId = new CFMAid(AIDType.CFM_DOMAIN, idx[0], idx[1]);
                    cfmAId.setPrefix(AIDPrefix.CFM_DOMAIN);
                    cfmDomain = new CFMDomain(getMetaLightNE(), cfmAId);
                    // entityChanged is only ever set to true in this loop; manageEvents at the end
                    // decides whether listeners are notified.
                    if (resp.getLines()[i].applyProperties(cfmDomain, cfmDomain.getProperties())) {
                        entityChanged = true;
                    }
                    cfmDomain.initCFMMIPs();
                    // Duplicates by aid string are dropped, so when the response repeats an aid
                    // the first line wins.
                    addCFMDomainToMap(cfmAId, cfmDomain);
                    // case that user ent a cfmDomain update accessibility.
                    if (cfmDomainAid.equals(aid)) {
                        ((CFMDomain) cfmDomain).setAccessble(true);
                        getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(((CFMDomain) cfmDomain)));
                    }
                }
            }
        } catch (Exception e) {
            // Errors other than TL1ErrorException are swallowed silently, and manageEvents still
            // runs below.
            if (e instanceof TL1ErrorException) {
                (new ExcHandler()).exceptionParser((TL1ErrorException) e);
            }
        }
        super.manageEvents();
    }

    @Override
    public void refresh() {

        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new
                Runnable() {
                public void run() {
                    refresh();
                }
            });
            return;
        }
        if (getMetaLightNE().getNEKey().equals("")) {
            return;
        }
        // execute the command
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFM);
        try {
            TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            // The copy taken before clearing is not read afterwards in this method.
            ArrayList<ICFMDomain> tempDomainList = (ArrayList<ICFMDomain>) idToCfmDomainAid.clone();
            idToCfmDomainAid.clear();
            ICFMDomain cfmDomain;
            for (int i = 0; i < resp.getLines().length; i++) {
                String cfmDomainAid = (String) resp.getLines()[i].getPropertyValue(CFMDomainProperty.CFMDOMAIN_ID);
                if (cfmDomainAid != null) {
                    int[] idx = getIdxFromCFMName(cfmDomainAid);
                    CFMAid cfmAId = new CFMAid(AIDType.CFM_DOMAIN, idx[0], idx[1]);
                    cfmAId.setPrefix(AIDPrefix.CFM_DOMAIN);
                    cfmDomain = new CFMDomain(getMetaLightNE(), cfmAId);
                    if (resp.getLines()[i].applyProperties(cfmDomain, cfmDomain.getProperties())) {
                        entityChanged = true;
                    }
                    cfmDomain.initCFMMIPs();
                    addCFMDomainToMap(cfmAId, cfmDomain);
                }
            }
        } catch (Exception e) {
            if (e instanceof TL1ErrorException) {
                (new ExcHandler()).exceptionParser((TL1ErrorException) e);
            }
        }
        super.manageEvents();
    }

    public void refreshTree() {

        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new
                Runnable() {
                public void run() {
                    refreshTree();
                }
            });
            return;
        }
        if (getMetaLightNE().getNEKey().equals("")) {
            return;
        }
        // execute the command
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFM);
        try {
            TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            ArrayList<ICFMDomain> tempDomainList = (ArrayList<ICFMDomain>) idToCfmDomainAid.clone();
            idToCfmDomainAid.clear();
            ICFMDomain cfmDomain;
            for (int i = 0; i < resp.getLines().length; i++) {
                String cfmDomainAid = (String) resp.getLines()[i].getPropertyValue(CFMDomainProperty.CFMDOMAIN_ID);
                if (cfmDomainAid != null) {
                    int[] idx = getIdxFromCFMName(cfmDomainAid);
                    CFMAid cfmAId = new CFMAid(AIDType.CFM_DOMAIN, idx[0], idx[1]);
                    cfmAId.setPrefix(AIDPrefix.CFM_DOMAIN);
                    cfmDomain = new CFMDomain(getMetaLightNE(), cfmAId);
                    if (resp.getLines()[i].applyProperties(cfmDomain, cfmDomain.getProperties())) {
                        entityChanged = true;
                    }
                    cfmDomain.initCFMMIPs();
                    addCFMDomainToMap(cfmAId, cfmDomain);
                }
            }
        } catch (Exception e) {
            if (e instanceof TL1ErrorException) {
                (new ExcHandler()).exceptionParser((TL1ErrorException) e);
            }
        }
        super.manageEvents();
    }

    private void compareViewAndTree(ArrayList<ICFMDomain> domainList) {
        ICFMDomain domain;
        for (int i = 0; i < domainList.size(); i++) {
            domain = domainList.get(i);
            if (!idToCfmDomainAid.contains(domain)){
                ((CAgentEntity)domain).setAccessble(false);
                getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(((CAgentEntity)domain)));
            }
        }

        for (int i = 0; i < idToCfmDomainAid.size(); i++) {
            domain = idToCfmDomainAid.get(i);
            if (!domainList.contains(domain)){
                // domain present in the set but not in the given list
                getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(((CAgentEntity)domain)));
            }
        }

    }

    /**
     * Returns an ICFMDomain object from the set of managed objects, matched by its aid.
     *
     * @param cfmDomainAid by which the ICFMDomain will be returned.
     * @return ICFMDomain instance, or null if not found.
     */
    public ICFMDomain getCFMDomain(final CAid cfmDomainAid) {

        if (idToCfmDomainAid != null) {
            for (int i = 0; i < idToCfmDomainAid.size(); i++) {
                // Matches on the aid's string form, not object identity, so a newly built CFMAid
                // with the same prefix, id and level finds the stored domain. cfmDomainAid must
                // not be null.
                if (idToCfmDomainAid.get(i).getAid() != null && idToCfmDomainAid.get(i).getAid().toString().equals(cfmDomainAid.toString())) {
                    return idToCfmDomainAid.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Matches by domain name and numeric level instead of by aid. A null level on either side
     * throws NullPointerException.
     */
    public ICFMDomain getCFMDomain(final ICFMDomain cfmDomain) {

        if (idToCfmDomainAid != null) {
            for (int i = 0; i < idToCfmDomainAid.size(); i++) {
                if (idToCfmDomainAid.get(i) != null &&
                    idToCfmDomainAid.get(i).getCFMDomainName().equals(cfmDomain.getCFMDomainName()) &&
                    idToCfmDomainAid.get(i).getCFMDomainLevel().intValue() == cfmDomain.getCFMDomainLevel().intValue())
                {
                    return idToCfmDomainAid.get(i);
                }
            }
        }
        return null;
    }
    /**
     * Returns an array of ICFMDomain objects that are managed at this NE.
     *
     * @return an array of the entities, or null after the set has been destroyed.
     */
    @Override
    public ICFMDomain[] getCFMDomains() {

        if (idToCfmDomainAid != null) {
            // ret can never be null here; the returned array is a snapshot, so later changes to
            // the set do not show in it.
            ICFMDomain[] ret = new ICFMDomain[idToCfmDomainAid.size()];
            if (ret != null) {
                idToCfmDomainAid.toArray(ret);
            }
            return ret;
        }
        return null;
    }

    public ArrayList<ICFMDomain> getCFMDomainsList() {

        // Returns the live internal list, which is null after destroy; callers that change it
        // bypass the synchronized add and remove.
        return idToCfmDomainAid;
    }

    public int getAllCfmDomainCount() {

        if (idToCfmDomainAid != null) {
            return idToCfmDomainAid.size();
        }
        return 0;
    }

    @Override
    public boolean addEditCFMDomain(CAid cfmDomainAid, String cfmDomainNameType, String cfmDomainName, Integer cfmDomainLevel, String cfmDomainMip) {

        boolean toEdit = true;
        boolean success = true;
        ICFMDomain cfmDomain = getCFMDomain(cfmDomainAid);
        if (cfmDomain == null) {// add new domain
            cfmDomain = new CFMDomain(getMetaLightNE(), cfmDomainAid);
            cfmDomain.setTl1CFMDomainAid(cfmDomainAid);
            cfmDomain.setTl1CFMDomainNameType(cfmDomainNameType);
            cfmDomain.setTl1CFMDomainName(cfmDomainName);
            cfmDomain.setTl1CFMDomainLevel(cfmDomainLevel);
            if (cfmDomainMip != null && !cfmDomainMip.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                cfmDomain.setTl1CFMMIPList(cfmDomainMip);
            } else {
                cfmDomain.setTl1CFMMIPList(null);
            }
            // A new domain is sent as an add. An existing one is sent as an edit with name type,
            // name and level cleared, so updateAgent leaves those fields out of the command.
            cfmDomain.setEdit(false);
            toEdit = false;
            if (!(getMetaLightNE() == null)) {
            }
        } else {// edit existing domain
            if (cfmDomainMip != null && !cfmDomainMip.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                cfmDomain.setTl1CFMMIPList(cfmDomainMip);
            } else {
                // On edit, an empty MIP list is sent as the NONE keyword so the NE clears the
                // MIPs; on add it is left null instead.
                cfmDomain.setTl1CFMMIPList(AIDPrefix.NONE.toString());
            }


            cfmDomain.setTl1CFMDomainNameType(null);
            cfmDomain.setTl1CFMDomainName(null);
            cfmDomain.setTl1CFMDomainLevel(null);
            cfmDomain.setEdit(true);
        }
        try {
            ((CFMDomain) cfmDomain).updateAgent(false);
            // and now return the name and level to its original value
            cfmDomain.setTl1CFMDomainName(cfmDomainName);
            cfmDomain.setTl1CFMDomainLevel(cfmDomainLevel);
            if (!toEdit) {
                // A new domain joins the set only after the NE accepted it.
                addCFMDomainToMap((CFMAid) cfmDomainAid, cfmDomain);
            }
        } catch (Exception e) {
            if (e instanceof TL1ErrorException) {
                (new ExcHandler()).exceptionParser((TL1ErrorException) e);
            } else {
                (new ExcHandler()).handle(e);
            }
            success = false;
        } finally {
            // Listeners are always notified, even when the command failed.
            entityChanged = true;
            super.manageEvents();
        }
        return success;
    }

    @Override
    public void deleteCFMDomain(ICFMDomain cfmDomain) throws TL1ErrorException {

        ICFMDomain tempDomain = getCFMDomain(cfmDomain);
        if (tempDomain != null) {
            try {
                //remove Mas of current Domain
                ICFMMA[] maPerDomain = getMetaLightNE().getCfmMASet().getAllCfmMAPerDomain(tempDomain.getAid());
                if (maPerDomain != null) {
                    ICFMMA ma;
                    // Every MA of the domain is deleted before the domain itself, presumably
                    // because the NE refuses to delete a domain that still has MAs. A TL1 error on
                    // any MA stops the loop and is rethrown.
                    for (int i = maPerDomain.length - 1; i >= 0; i--) {
                        ma = maPerDomain[i];
                        getMetaLightNE().getCfmMASet().deleteCfmMA(ma.getAid(), false);
                    }
                }
                tempDomain.delete();
                removeCFMDomainFromMap((CFMAid) tempDomain.getCfmDomainAid());
            } catch (TL1ErrorException e) {
                throw e;
            } catch (Exception e) {
                (new ExcHandler()).handle(e);
            } finally {
                // The refreshes run even on failure so that the MEP, MA and domain sets match the
                // NE again; MEPs are refreshed before MAs, and domains come last.
                getMetaLightNE().getCFMMEPSet().refresh();
                getMetaLightNE().getCfmMASet().refresh();
                refresh();
            }
        }
    }

    /**
     * Adds an ICFMDomain object to the set if no domain with the given aid is present yet.
     *
     * @param cfmDomainAid by which the ICFMDomain will be added.
     * @param cfmDomain    to be added to the set.
     */
    private void addCFMDomainToMap(final CFMAid cfmDomainAid, final ICFMDomain cfmDomain) {

        if (idToCfmDomainAid == null) {
            return;
        }
        if (getCFMDomain(cfmDomainAid) == null) {
            synchronized (this) {
                idToCfmDomainAid.add(cfmDomain);
            }
        }
    }

    /**
     * Removes an ICFMDomain object from the set using the given cfmDomainAid and destroys it.
     *
     * @param cfmDomainAid by which the ICFMDomain will be removed.
     */
    private void removeCFMDomainFromMap(final CAid cfmDomainAid) {

        // The null check and lookup are done under the lock so that find, remove and destroy
        // happen as one step against addCFMDomainToMap.
        synchronized (this) {
            if (cfmDomainAid == null) {
                return;
            }
            ICFMDomain cfmDomain = getCFMDomain(cfmDomainAid);
            if (cfmDomain != null) {
                idToCfmDomainAid.remove(cfmDomain);
                cfmDomain.destroy();
                entityChanged = true;
                super.manageEvents();
            }
        }
    }

    /**
     * Destroys all the domains with their MIPs and clears the set.
     */
    @Override
    public void destroy() {

        ICFMDomain[] cfmDomains = getCFMDomains();
        if (cfmDomains != null) {
            for (ICFMDomain domain : cfmDomains) {
                ICFMMips[] cfmMips = domain.getAllMips();
                // The MIPs are destroyed before their domain, which removeCFMDomainFromMap then
                // destroys.
                for (ICFMMips cfmMip:cfmMips){
                    cfmMip.destroy();
                }
                removeCFMDomainFromMap((CFMAid) domain.getCfmDomainAid());
            }
        }
        if (idToCfmDomainAid != null) {
            idToCfmDomainAid.clear();
            // After this, the getters return null or 0 and adds are ignored.
            idToCfmDomainAid = null;
        }
        super.destroy();
    }

    /**
     * Invoked when an Agent is changed; refreshes the set.
     *
     * @param agentE the change in the Agent's state.
     */
    public void agentChanged(AgentChangeEvent agentE) {

        refresh();
    }

    /**
     * Returns an array of ints, the first int is the domain ID and the second the domain level specified in an MD
     * name. The method will return {0, 0} if the name does not consist of three '-' separated parts.
     *
     * @param cfmAid the name of the CFM domain.
     * @return the domain index in <tt>[0]</tt> and the domain level in <tt>[1]</tt>.
     */
    public static int[] getIdxFromCFMName(String cfmAid) {

        // Splits on '-' and uses the second and third tokens only when there are exactly three;
        // e.g. "X-2-3" gives {2, 3}, while "X-2" or "X-2-3-4" gives {0, 0}. A non-numeric token
        // throws NumberFormatException, which is not caught here.
        StringTokenizer stToken = new StringTokenizer(cfmAid, "-");
        String cfmIndexNum = "";
        String cfmLevelNum = "";

        if (stToken.countTokens() == 3) {
            stToken.nextToken();
            cfmIndexNum = stToken.nextToken();
            cfmLevelNum = stToken.nextToken();
        }
        int[] cfmIdx = new int[2];
        if (!cfmIndexNum.equals("")) {
            cfmIdx[0] = Integer.parseInt(cfmIndexNum);
        }
        if (!cfmLevelNum.equals("")) {
            cfmIdx[1] = Integer.parseInt(cfmLevelNum);
        }
        return cfmIdx;
    }

    /**
     * Returns a free CFMAid for a domain.
     *
     * @return a free CFMAid that is not assigned to an existing domain or null if all aids are assigned.
     */
    @Override
    public CFMAid getFreeCFMDomainAid(){

        // Ids 1..MAX_DOMAINS_IDS and levels 1..MAX_DOMAINS_LEVELS are scanned id-first, so with 2
        // ids and 4 levels (2-1, 2-2 used) the result is id 1, level 1 if free, otherwise the
        // lowest free level of id 1, with id 2 only after all four levels of id 1 are taken.
        for (int i = 1; i <= MAX_DOMAINS_IDS; i++) {
            for (int j = 1; j <= MAX_DOMAINS_LEVELS; j++) {
                CFMAid domainAid = new CFMAid(AIDType.CFM_DOMAIN, i, j);
                domainAid.setPrefix(AIDPrefix.CFM_DOMAIN);
                if (getCFMDomain(domainAid) == null) {
                    return domainAid;
                }
            }
        }

        // all domain aids are in use
        return null;

    }

    public ICFMDomain getCFMDomain(String key, CFMAid aid) {

        ArrayList<ICFMDomain> elementsList = getCFMDomainsList();
        if (elementsList == null) {
            return null;
        }
        for (ICFMDomain domains : elementsList) {
            // The key argument is not used; matching is by aid string alone.
            if (domains.getAid().toString().equals(aid.toString())) {
                return domains;
            }
        }
        return null;
    }

    @Override
    public IAgentEntity[] getEntities() {

        return null;
    }

    @Override
    public List<IAgentEntity> getEntitiesAsList() {

        return null;
    }

    @Override
    public AgentEntity getAgentEntity() {

        return this;
    }

    @Override
    public IAgentEntity getEntity(Object aid) {

        return null;
    }

    @Override
    public void refreshTree(List<IAgentEntity> tempAgentList, IAgentEntity entity) {

    }

    @Override
    public boolean isCFMMAExistOnDomain(ICFMDomain domain, Integer name) {

        return false;
    }

    public boolean isCFMMAExistOnDomain(ICFMDomain domain, String name) {

        if (domain==null){
            return false;
        }
        ICFMMA[] maPerDomain = getMetaLightNE().getCfmMASet().getAllCfmMAPerDomain(domain.getAid());
        if (maPerDomain!=null){
            for (int i=0;i<maPerDomain.length;i++){
                if (maPerDomain[i]!=null && name.equals(maPerDomain[i].getStrMAName())){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean canAddMIP(Integer cfmDomainLevel) {
        boolean add=true;
        ICFMDomain[] domains = getCFMDomains();
        if (domains!=null){
            for (int i=0;i< domains.length;i++){

                // A MIP is refused if any domain at the same or a higher level has an MA with at
                // least one MEP assigned.
                if (cfmDomainLevel!=null && domains[i].getCFMDomainLevel()!= null && cfmDomainLevel <= domains[i].getCFMDomainLevel()) {
                   ICFMMA[] cfmMAs = getMetaLightNE().getCfmMASet().getAllCfmMAPerDomain(domains[i].getAid());    //get All MA user domain
                    if (cfmMAs!=null) {
                        for (int j=0;j< cfmMAs.length;j++) {
                           int counterMep= getMetaLightNE().getCFMMEPSet().getCFMMepCountAssignedToMA(cfmMAs[j].getAid());// get current counter MEPs
                            if (counterMep>= 1){
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return add;
    }

    @Override
    public boolean canAddMEP(ICFMDomain domainParent) {
        ICFMDomain[] domains = getCFMDomains();
        // getCFMDomains returns null after destroy, and this loop would then throw.
        for (int i=0;i< domains.length;i++){
            if(!domainParent.equals(domains[i])){
                // A MEP is refused when another domain at the same or a lower level has a MIP on a
                // real port, i.e. a first MIP whose port is not NONE. Only the first MIP of each
                // domain is checked.
                if (domainParent.getCFMDomainLevel() >= domains[i].getCFMDomainLevel()&& domains[i].hasMips() && !domains[i].getMipList().get(0).getPort().equalsIgnoreCase(AIDPrefix.NONE.toString()))    {
                    return false;
                }
            }
        }
        return true;
    }

    public static String convertArrayToList(ArrayList vlanIds) {
        StringBuffer strBef=new StringBuffer();
        if (vlanIds!=null && !vlanIds.isEmpty()) {
            for (int i = 0; i < vlanIds.size(); i++) {
                // With more than one entry, NONE entries are skipped; a single entry is kept even
                // when it is NONE. E.g. [5, NONE, 7] gives "5&7", while [NONE] gives "NONE".
                if (vlanIds.size()>1){
                    if (!vlanIds.get(i).toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){
                        strBef.append(vlanIds.get(i)+ com.zalvaLix.metalight.CFMDomainsSet.AND_DEMIN);
                    }
                }else {
                    strBef.append(vlanIds.get(i)+ com.zalvaLix.metalight.CFMDomainsSet.AND_DEMIN);
                }
            }
            if (strBef.toString().length()>0) {
                // Drops the trailing '&'. If every entry was NONE the buffer is empty and "" is
                // returned.
                return strBef.toString().substring(0, strBef.toString().length() - 1);
            }
            return strBef.toString();
        }
        return "";
    }

} // end of class CFMDomainsSet.
