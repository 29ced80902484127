/*
 * Models one CFM maintenance association on a network element and turns its state into ENT, ED,
 * DLT and RTRV TL1 commands sent through the element's interface. The TL1 setters record pending
 * values with addSetCall under the same field names that the shared prop map pairs with
 * CFMMAProperty keys, and doUpdateAgent folds those into the update command before executing it.
 * Methods that talk to the element re-post themselves to the TL1 worker when called on the Swing
 * event thread. The parent domain and MEPs are found through the element's domain and MEP sets by
 * matching AID indexes, and remote MEPs reported by the element are cached in remoteMepsFound.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tokenizer;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.CFMMAProperty;
import com.talnoTec.mlenum.FlCount;
import com.talnoTec.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

public class CfmMA extends AlarmedAgentEntity implements ICFMMA {

    public static final int MAX_MEP_PER_MA = 2;
    public static final String STRING_TYPE = "String";
    public static final String PVID_TYPE = "PVID";
    public static final String ICCMEGID = "ICCMEGID ";
    /**
     * Static, so every instance shares one map; getProperties builds it on its first call through
     * the instance method initProperties.
     */
    private static Map<Property, String> prop;

    /**
     * Cleared and refilled by refreshRMepFound and cleared by initRMepFound; because it is
     * transient, addRMepToList guards against it being null.
     */
    private transient ArrayList<EnabledAgentEntity> remoteMepsFound = new ArrayList<EnabledAgentEntity>();

    private CFMAid cfmMaAid;
    private String cfmMaAidName;
    private String maVlans;
    private String maType;
    private String maName;
    private Integer ccmInterval;
    private BoolYN ccmSeqnum;
    private FlCount flCount;

    /**
     * Stays null unless the constructor's version and Y.1731 check passes, so callers of
     * getStatistics must handle null.
     */
    private CFMMAStatistics statistics;

    private void initProperties()
    {
        prop = new HashMap<Property, String>();

        try {
            // The field names are plain strings and must match the setters' addSetCall names
            // exactly, or a property and its pending value will not line up.
            associateProperty(prop, CFMMAProperty.CFMMA_ID, "cfmMaAidName"); //aid
            associateProperty(prop, CFMMAProperty.CCINTERVAL, "ccmInterval"); //ccInterval
            associateProperty(prop, CFMMAProperty.CCMSEQNUM, "ccmSeqnum"); //ccmSeqnum
            associateProperty(prop, CFMMAProperty.NAME, "maName"); //maName
            associateProperty(prop, CFMMAProperty.VLANS, "maVlans"); //maVlans
            associateProperty(prop, CFMMAProperty.NAMETYPE, "maType"); //maType
            associateProperty(prop, CFMMAProperty.FLCOUNT, "flCount");

        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the CFM MA fields not found");
        }
    }

    private static void associateProperty(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException
    {
        map.put(prop, fieldName);
    }

    /**
     * The AID is cast to CFMAid, so any other CAid subtype throws ClassCastException here; the
     * cached name is the AID's toString and keys the RTRV and DLT commands.
     */
    public CfmMA(MetaLightNE ne, CAid maAid)
    {
        super(maAid, ne);
        cfmMaAid = (CFMAid) maAid;
        cfmMaAidName = cfmMaAid.toString();
        if (ne.getProductSupport().isTl1VerSupport_7_1_2andUp() && getMetaLightNE().isY1731())
            statistics = new CFMMAStatistics(maAid,ne);
    }

    public void refresh()
    {
        // On the event dispatch thread the call is re-posted to the TL1 worker and returns at
        // once, so the refresh runs later and never blocks the UI.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().
            getMetaLightPair().
            getNetworkElement().
            getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    CfmMA.this.refresh();
                }
            });
            return;
        }
        // Refreshes the element's whole MA set, not only this MA.
        getMetaLightNE().getCfmMASet().refresh();
    }

    public CAid getCfmMAAid() {
        return this.cfmMaAid;
    }

    public String getCfmMAAidName() {
        return this.cfmMaAidName;
    }

    public Map getAssociatedVlanToNE() {
        return null;
    }

    public Integer[] getAssociatedVlan() {
        Integer vlanMA[] = (getCFMMaVlansListArray());

        // An empty array is returned both when no VLANs are stored and when the value is NONE,
        // which the parser turns into the single entry 0.
        if (vlanMA == null || vlanMA[0] == 0)
            return new Integer[0];
        else
            return getCFMMaVlansListArray();
    }

    public Map<String, Integer> getAssociatedCCMIntervalToNE() {
        return null;
    }

    public void setTl1CfmMAId(CAid aid) {
        // While editing an existing MA the stored AID is kept and only the pending set call is
        // recorded; when creating, the AID is replaced and must be a CFMAid.
        if (!isEdit())
            this.cfmMaAid = (CFMAid) aid;

        addSetCall("cfmMaAidName", aid.toString());
    }

    public void setTl1CfmMAType(String type) {
        addSetCall("maType", type);
    }

    public void setTl1CfmMAVlans(String vlans) {
        // Unlike the other setters, the VLAN field is overwritten even in edit mode, so
        // getCFMMaVlansListArray sees the new list at once.
        this.maVlans = vlans;
        addSetCall("maVlans", vlans);
    }

    public void setTl1CfmMACCMInterval(Integer interval) {
        if (!isEdit())
            this.ccmInterval = interval;

        addSetCall("ccmInterval", interval);
    }

    public void setTl1CfmMACCMSeqNum(BoolYN seqnum) {
        if (!isEdit())
            this.ccmSeqnum = seqnum;

        addSetCall("ccmSeqnum", seqnum);
    }

    public void setTl1CfmMAName(String name) {
        if (!isEdit())
            this.maName = name;

        addSetCall("maName", name);
    }

    public void setTl1CfmMAFlCount(FlCount flCnt) {
        addSetCall("flCount", flCnt);
    }

    public String getMAVlans() {
        return this.maVlans;
    }


    /**
     * Always 0; the stored name is returned by getStrMAName.
     */
    public Integer getMAName() {
        return 0;
    }

    public Object getCfmMaNameAsObj() {
        return "";
    }

    public String getStrMAName() {
        return this.maName;
    }

    public Integer getMACCMInterval() {
        return this.ccmInterval;
    }

    public BoolYN getMACCMSeqNum() {
        return this.ccmSeqnum;
    }

    /**
     * Null when no parent domain is found in the element's domain set.
     */
    public Integer getCFMDomainLevel() {
        ICFMDomain cfmDomain = getDomainParent();
        if (cfmDomain != null) {
            return cfmDomain.getCFMDomainLevel();
        }
        return null;
    }

    /**
     * Returns an empty string, never null, when the domain or its name is missing.
     */
    public String getMEGDomainName() {
        ICFMDomain cfmDomain = getDomainParent();

        if (cfmDomain == null)
            return "";
        else
            return cfmDomain.getCFMDomainName() != null ? cfmDomain.getCFMDomainName() : "";
    }

    public FlCount getMAFlCount() {
        return this.flCount;
    }


    protected MetaLightCommand getUpdateCommand() {
        // ED when editing an existing MA, ENT when creating one.
        MetaLightCommand cmd = new MetaLightCommand(isEdit() ? CommandVerb.ED : CommandVerb.ENT, CommandModifier.CFMMA);
        return cmd;
    }


    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand cmd = null;
        cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFMMA);
        cmd.setProperty(CFMMAProperty.CFMMA_ID, this.cfmMaAidName);
        return cmd;
    }

    /**
     * After a successful DLT the MA is marked inaccessible and an accessibility event is fired so
     * listeners can drop it.
     */
    public void delete() throws TL1ErrorException {
        try {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.CFMMA);
            cmd.setProperty(CFMMAProperty.CFMMA_ID, this.cfmMaAidName);
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            setAccessble(false);
            getMetaLightNE()
                    .fireAccessibilityEvent(new AccessibilityEvent(this));
        } catch (TL1ErrorException e) {
            // An IENE error is not rethrown; the superclass's manageEvents runs instead, while
            // every other TL1 error reaches the caller.
            if (e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
                super.manageEvents();
            } else
                throw e;
        }
    }

    /**
     * Returns null for a null or empty VLAN string and {0} for NONE, matched case-insensitively;
     * any other value is split by Tokenizer on "&" and each token is parsed as an Integer, so a
     * non-numeric token throws NumberFormatException.
     */
    public Integer[] getCFMMaVlansListArray() {
        Integer[] list = null;
        int i;
        String vlans = getMAVlans();
        if (vlans != null && vlans.length() > 0) {

            if (vlans
                    .equalsIgnoreCase(AIDPrefix.NONE.toString()))
                return new Integer[] { 0 };
            else {
                int ampIndex = vlans.indexOf("&&");
                if (ampIndex != -1) {
                    // The head keeps one '&' and the tail skips both, so "10&&20" becomes "10&" +
                    // "20" = "10&20"; only the first "&&" is collapsed.
                    String head = vlans.substring(0, ampIndex + 1);
                    String tail = vlans.substring(ampIndex + 2);
                    vlans = head + tail;
                }
                Tokenizer tokenizer = new Tokenizer(vlans, "&");
                list = new Integer[tokenizer.countTokens()];
                // Counts down from countTokens()-1 to 0, filling the array from the end.
                for (i = tokenizer.countTokens(); i-- > 0; ) {
                    list[i] = new Integer(tokenizer.getTokenAt(i));
                }
            }
            return list;
        }

        return null;
    }


    /**
     * The command goes through applyTransaction and completeTransaction before createTL1Command,
     * so whatever they add is part of the TL1 that is sent.
     */
    protected void doUpdateAgent() {
        MetaLightCommand command = getUpdateCommand();
        applyTransaction(command);
        completeTransaction(command);
        getMetaLightNE().getInterface().executeCommand(command.createTL1Command());

        // The accessibility event is fired only on creation, so listeners learn of a new MA.
        if (!isEdit()) {
            getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(this));
        }
    }

    /**
     * This method fetch all existing MAs.
     * Based on the passed DOMAIN, MAs on specified DOMAIN are searched and added to the resultset.
     * In case no MA is found, it returns null
     *
     * @param domain
     * @return MAs with specified DOMAIN.
     */
    public ICFMMA[] getMAsPerDomain(ICFMDomain domain) {
        int[] domainIdx = domain.getAid().getIndexes();

        IAgentEntity[] allMAs = getMetaLightNE().getCfmMASet().getEntities();
        ArrayList<ICFMMA> maPerDomain = new ArrayList<ICFMMA>();

        for (int i = 0; i < allMAs.length; i++) {
            ICFMMA ma = (ICFMMA) allMAs[i];
            int[] maIdx = ma.getAid().getIndexes();
            // An MA belongs to the domain when its first two AID indexes equal the domain's, so
            // both AIDs need at least two indexes.
            if (domainIdx[0] == maIdx[0] && domainIdx[1] == maIdx[1]) {
                maPerDomain.add(ma);
            }
        }

        ICFMMA specificMAs[] = null;
        if (maPerDomain.size() > 0) {
            specificMAs = new CfmMA[maPerDomain.size()];
            maPerDomain.toArray(specificMAs);
            return specificMAs;
        }
        return specificMAs;
    }

    /**
     * For a name such as "MAID-2-4-1" the indexes are {2,4,1} and the domain AID is built from 2
     * and 4 with the domain prefix; a malformed name gives domain 0-0.
     */
    public CAid getDomainParentAid() {
        int[] maIdx = getIdxFromCFMMaName(this.getCfmMAAidName());

        CFMAid temp = new CFMAid(AIDType.CFM_DOMAIN, maIdx[0], maIdx[1]);
        temp.setPrefix(AIDPrefix.CFM_DOMAIN);
        return temp;
    }

    /**
     * Only a name of exactly four dash-separated parts is parsed, and its first part is skipped;
     * any other shape leaves all three indexes at 0, and a non-numeric part throws
     * NumberFormatException.
     */
    public static int[] getIdxFromCFMMaName(String cfmAid) {
        StringTokenizer stToken = new StringTokenizer(cfmAid, "-");
        String cfmStr = "";
        String cfmIndexNum = "";
        String cfmLevelNum = "";
        String cfmMaNum = "";

        //only if the format is maid-x-x-x
        if (stToken.countTokens() == 4) {
            cfmStr = stToken.nextToken();
            cfmIndexNum = stToken.nextToken();
            cfmLevelNum = stToken.nextToken();
            cfmMaNum = stToken.nextToken();
        }

        int[] cfmIdx = new int[3];

        if (!cfmIndexNum.equals("")) {
            cfmIdx[0] = Integer.parseInt(cfmIndexNum);
        }

        if (!cfmLevelNum.equals("")) {
            cfmIdx[1] = Integer.parseInt(cfmLevelNum);
        }

        if (!cfmMaNum.equals("")) {
            cfmIdx[2] = Integer.parseInt(cfmMaNum);
        }

        return cfmIdx;
    }

    /**
     * Returns null when the element or its domain set is missing; otherwise the lookup uses the
     * AID rebuilt by getDomainParentAid.
     */
    public ICFMDomain getDomainParent() {
        if (getMetaLightNE() != null) {
            if (getMetaLightNE().getCFMDomainSet() != null)
                return (ICFMDomain) getMetaLightNE().getCFMDomainSet().getEntity(getDomainParentAid());
            else
                return null;
        } else
            return null;
    }

    public Map<Property, String> getProperties() {
        if (prop == null)
            initProperties();
        return prop;
    }

    public boolean isEnabled() {
        return true;
    }

    public String getSST() {
        return "";
    }

    public Class<String> getSSTClass() {
        return String.class;
    }

    public ICFMMep getCfmMEP(CAid cfmMAAid) {
        return (ICFMMep) getMetaLightNE().getCFMMEPSet().getEntity(cfmMAAid);
    }

    public ICFMMep[] getAllCfmMEPPerMA() {

        // Delegates to the MEP set, which selects MEPs by this MA's AID.
        return getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(this.getAid());
    }

    public void destroy() {
        super.destroy();
    }

    public CAgentEntity getAgentEntity() {
        return this;
    }

    public String getNETid() {
        return getMetaLightNE().getTID();
    }

    public String getMAType() {
        return this.maType;
    }

    public void setMaType(String maType) {
        this.maType = maType;
    }


    /**
     * Like refresh, re-posts itself to the TL1 worker when called on the event dispatch thread.
     */
    public void refreshRMepFound() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().
                    getMetaLightPair().
                    getNetworkElement().
                    getTL1Worker().invokeLater(new Runnable() {
                    public void run() {
                        CfmMA.this.refreshRMepFound();
                    }
                });
            return;
        }

        try {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.RMEP, CommandModifier.FOUND);
            cmd.setAidWithoutChangeModifier(getAid());
            TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

            // The cache is cleared only after the RTRV command returns, so a failed command leaves
            // the previous list in place.
            remoteMepsFound.clear();
            if (resp.getLines().length != 0) {
                for (int i = 0; i < resp.getLines().length; i++) {
                    // Each response line becomes one CFMRMepFound whose fields are filled by
                    // applyProperties from that line.
                    CFMRMepFound cfmRMEPFound = new CFMRMepFound(this.getAid(), getMetaLightNE());
                    resp.getLines()[i].applyProperties(cfmRMEPFound, cfmRMEPFound.getProperties());
                    addRMepToList(cfmRMEPFound);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void initRMepFound() throws TL1ErrorException {
        // When re-posted from the event dispatch thread the method returns at once, so a TL1 error
        // is raised on the worker rather than to this caller.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().
                    getPair().
                    getNetworkElement().
                    getTL1Worker().invokeLater(new Runnable() {
                    public void run() {
                        CfmMA.this.initRMepFound();
                    }
                });
            return;
        }
        try {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.RMEP, CommandModifier.FOUND);
            cmd.setAidWithoutChangeModifier(getAid());
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

            remoteMepsFound.clear();

        } catch (TL1ErrorException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void addRMepToList(CFMRMepFound cfmRMEPFound) {

        if (remoteMepsFound == null)
            return;
        // Duplicates are judged by CFMRMepFound.equals, and the check and add happen together
        // under the instance lock.
        synchronized (this) {
            if (!remoteMepsFound.contains(cfmRMEPFound)) //if it already exists, dont add it to the list
                remoteMepsFound.add(cfmRMEPFound);
        }

    }


    public CFMRMepFound[] getCFMRMepFound() {
        // Returns a snapshot array, so later refreshes do not change arrays already handed out.
        CFMRMepFound[] cfmRemotes = new CFMRMepFound[remoteMepsFound.size()];
        cfmRemotes = remoteMepsFound.toArray(cfmRemotes);
        return cfmRemotes;
    }


    /**
     * Adds the RMeps to the appropriate MEP.
     *
     * @param mepRmepsList
     */
    public void addRmepToMep(HashMap<Integer, List<Integer>> mepRmepsList) {
        // For each MEP id key, every MEP of this MA with that id gets each listed remote MEP id
        // through addRMep(null, id); keys with no matching MEP are ignored.
        Iterator<Integer> iterator = mepRmepsList.keySet().iterator();

        while (iterator.hasNext()) {
            Integer key = iterator.next();

            // The MEP list is fetched again from the MEP set for every key.
            ICFMMep cfmMeps[] = this.getAllCfmMEPPerMA();

            for (ICFMMep mep : cfmMeps) {
                if (mep.getMEPId().intValue() == key.intValue()) {
                    for (Integer rmepId : mepRmepsList.get(key)) {
                        mep.addRMep(null, rmepId);
                    }
                }
            }
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hash and equality depend only on cfmMaAid; setTl1CfmMAId can replace it on a new MA,
        // which changes the hash of an instance already held in a hashed collection.
        result = prime * result + ((cfmMaAid == null) ? 0 : cfmMaAid.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Uses getClass rather than instanceof, so a subclass instance never equals a CfmMA.
        if (getClass() != obj.getClass())
            return false;
        CfmMA other = (CfmMA) obj;
        if (cfmMaAid == null) {
            if (other.cfmMaAid != null)
                return false;
        } else if (!cfmMaAid.equals(other.cfmMaAid))
            return false;
        return true;
    }

    public CFMMAStatistics getStatistics() {
        return statistics;
    }

    public boolean isDomainParent(String key, ICFMDomain domain) {
        return false;
    }

    /**
     * Use this function to check if the given child aid belongs to the given parent aid
     *
     * @param childAid
     * @param parentAid
     * @return true if the child's indexes match all of the parent's indexes, false otherwise
     */
    public boolean isChild(CAid childAid, CAid parentAid) {
        int[] mepIdx = childAid.getIndexes();
        int[] maIdx = parentAid.getIndexes();

        boolean isParent = true;
        // The loop runs over the parent's indexes, so the child needs at least as many; child
        // {2,4,1,5} against parent {2,4,1} gives true, and a shorter child throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < maIdx.length; i++) {
            if ( mepIdx[i] != maIdx[i] )
                isParent = false;
        }

        return isParent;
    }
}
