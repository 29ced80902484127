/*
 * Models one VLAN on a MetaLight network element and keeps it in step with the device through TL1
 * commands built as MetaLightCommand objects. A refresh sends a retrieve keyed by the VID, and the
 * response is bound onto fields by name through the property map that getProperties picks for the
 * product and VLAN type. Port lists arrive as compressed numeric strings. decompressValue turns
 * them into '&'-joined AID strings, which the port getters split into CAid arrays and the
 * membership checks scan. Setters queue changes with addSetCall, and getUpdateCommand later picks
 * ENT or ED for the queued update; deletes and refreshes handle an IENE error instead of failing.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IRuleSet;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.EthBridgeProperty;
import com.talnoTec.mlenum.EringAid;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.mlenum.VLANType;
import com.talnoTec.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Identity, equality, hashing and ordering all rest on the VID alone. Two VLAN objects with the
 * same VID are therefore equal even when their cached ports, names or types differ.
 */
public class VLAN extends EnabledAgentEntity implements IVLAN,
		Comparable<VLAN> {

    /**
     * MIN_VID and MAX_VID bound valid VIDs inclusively, 1 through 4094.
     */
    public static final int MAX_VID = 4094;
    public static final int MIN_VID = 1;
    public static final int MAX_NAME_LEN_16 = 16; // max vlan name length
    public static final int MAX_NAME_LEN_32 = 32; // max vlan name length
    public static final int MAX_COLUMNS_FOR_32 = 21;

    // when true, the next update command is sent as ENT instead of ED
    private boolean forceEnter = false;

    /**
     * Property-to-field maps, built lazily by associateProp3000 and associateMgmtprop3000 and then
     * shared by every VLAN instance. mgmtprop3000 serves management VLANs, and PWE VLANs on some
     * products; prop3000 serves the rest.
     */
    private static Map<Property, String> prop3000;
    private static Map<Property, String> mgmtprop3000;
    /**
     * The VID this object stands for, set by the constructor and also mapped to a VID property in
     * both property maps. It is the sole input to equals, hashCode and compareTo.
     */
    private Integer vid_key;
    /**
     * rawType holds the type as reported, possibly in a one-letter form such as M or P, and
     * getType normalises it. The separate type field is what getType returns as is when
     * FORMATER_PROPERTY_100 is supported.
     */
    private VLANType rawType;
    private VLANType type;
    /**
     * Queued through setPort and mapped to the PORT property; completeTransaction inspects its
     * pending transaction value.
     */
    private CEthAid port_set;
    private String name;
    private BoolYN tag;
    /**
     * rawPorts, rawUports and rawSports keep the compressed '&'-separated numeric port lists as
     * received or queued. getDecompPorts, getDecompUports and getDecompSports expand them into AID
     * strings on every call.
     */
    private String rawPorts;
    private String rawUports;
    private String rawSports;
    private String ports;
    private String uports;
    private BoolYN inband;
    private BoolYN colantag;
    private CEthAid srcaid;
    private CEthAid dstaid;
    private BoolYN srctag;
    /**
     * Bare EVC identifier; getEvcAid adds the EVC- prefix when presenting it.
     */
    private String evcAid;

    /**
     * Records which field a property binds to. Each string passed in is the exact name of a field
     * declared in this class, the same names that the setters pass to addSetCall.
     */
    private static void associateProperty(Map<Property, String> map,
            Property prop, String field) throws NoSuchFieldException {
        map.put(prop, field);
    }

    /**
     * Null until set or retrieved; mapped to VLAN_PROTECTEDPORTS in both property maps.
     */
    private BoolYN isolatedPorts = null;
    private BoolYN igmpSnoop;
    /**
     * rawDSPorts is a compressed port list decoded by decompressValue. rawDSInVIDs and rawDSInCOSs
     * are '&'-separated lists that are handed back token by token without decoding.
     */
    private String rawDSPorts;
    private String rawDSInVIDs;
    private String rawDSInCOSs;
    /**
     * csports holds the last value passed to setCSports. rawCSports is the compressed list bound
     * to TRFC_CSPORTS, and it is the one the conditional-stack checks decode.
     */
    private String csports;
    private String rawCSports;
    private BoolYN serialServ;
    /**
     * Set only through setVlanInRule; neither property map binds it.
     */
    private boolean inRule;
    /**
     * Conditional-stacking entries for this VLAN. refreshVlanSC replaces them, and clearVlanCSList
     * and addVlanCSToList edit them; getListVlanConditionStacking hands out this same list object.
     */
    private List<VLANCS> listVlanConditionStacking = new ArrayList<VLANCS>();

    /**
     * ERPS ring identifiers as received; getEringAid and getAEringAid turn them into EringAid
     * strings.
     */
    private String erpsAid;
    private String aerpsAid;
    /**
     * @param ne
     *            the NetworkElement
     */

    VLAN(MetaLightNE ne, Integer vid) {
        // The superclass gets null as its first argument. The object is keyed only by the VID,
        // which the refresh and every delete command send.
        super(null, ne);
        vid_key = vid;
    }

    /**
     * Return create MetaLightCommand
     *
     * @return create MetaLightCommand
     */
    @Override
    protected MetaLightCommand getUpdateCommand() {
        // MGMT and plain VLANs choose ED when the VLAN is enabled, unless forceEnter asks for ENT.
        // PWE and ERPS VLANs follow isEdit() instead and ignore forceEnter. Example: an enabled
        // traffic VLAN with forceEnter set yields ENT-VLAN once, and the next call yields ED-VLAN.
        MetaLightCommand cmd;
        if (getType() == VLANType.MGMT) {
            cmd = new MetaLightCommand(
                    isEnabled() && !forceEnter ? CommandVerb.ED : CommandVerb.ENT,
                    CommandModifier.VLAN, CommandModifier.MGMT);
        } else if (getType() == VLANType.PWE) {
            cmd = new MetaLightCommand(
                    isEdit()? CommandVerb.ED : CommandVerb.ENT,
                    CommandModifier.VLAN, CommandModifier.PWE);
        } else if (getType() == VLANType.ERPS) {
            cmd = new MetaLightCommand(
                    isEdit()? CommandVerb.ED : CommandVerb.ENT,
                    CommandModifier.VLAN, CommandModifier.ERPS);
        } else {
            cmd = new MetaLightCommand(
                    isEnabled() && !forceEnter ? CommandVerb.ED : CommandVerb.ENT,
                    CommandModifier.VLAN);
        }
        // always reset force enter flag
        forceEnter = false;
        // Clearing the flag here, after either branch, makes forceEnter apply to exactly one built
        // command.
        return cmd;
    }

    /**
     * Return get refresh MetaLightCommand
     *
     * @return create refresh MetaLightCommand
     */
    @Override
    protected MetaLightCommand getRefreshCommand() {
        // Products with FORMATER_PROPERTY_3000 or FORMATER_PROPERTY_50 use the RTRV-VLAN-MA form
        // with COUNT set to 1, and all others use plain RTRV-VLAN. Both forms carry this VLAN's
        // VID.
        MetaLightCommand cmd =null;
        if(getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) ||
                getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50))
        {
            cmd =
                    new MetaLightCommand(CommandVerb.RTRV,
                            CommandModifier.VLAN, CommandModifier.MA);
            cmd.setProperty(EthBridgeProperty.COUNT,new Integer(1));
        }
        else {
            cmd= new MetaLightCommand(CommandVerb.RTRV,
                    CommandModifier.VLAN);
        }
        cmd.setProperty(EthBridgeProperty.VID, vid_key);
        return cmd;
    }

    /**
     * delete VLAN
     */
    public void delete() {
        // ERPS VLANs need the ERPS modifier on the delete. Every other type, PWE included, gets
        // plain DLT-VLAN here, while deletePWE sends the PWE form.
        try {
            MetaLightCommand cmd;
            if (getType() == VLANType.ERPS) {
                cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.VLAN,
                        CommandModifier.ERPS);
            } else {
                cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.VLAN);
            }
            cmd.setProperty(EthBridgeProperty.VID, vid_key);
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

        } catch (TL1ErrorException e) {
            // IENE is not rethrown; it is the same code that makes refresh mark the VLAN disabled,
            // so the delete counts as done and listeners are notified. Any other TL1 error
            // propagates after the finally block.
            if (e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
                super.manageEvents();
            } else {
                throw e;
            }
        } finally {
            // Runs even when the error is rethrown, so the cached state is re-read after every
            // attempted delete.
            refresh();
        }
    }

    // delete ERPS VLAN
    public void deleteERPS() {
        // Same flow as delete, but it always sends the ERPS form, whatever getType reports.
        try {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT,
                    CommandModifier.VLAN, CommandModifier.ERPS);
            cmd.setProperty(EthBridgeProperty.VID, vid_key);
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } catch (TL1ErrorException e) {
            if (e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
                super.manageEvents();
            } else {
                throw e;
            }
        } finally {
            refresh();
        }
    }



    // delete PWE VLAN
    public void deletePWE() {
        // Same flow as delete, but it always sends DLT-VLAN-PWE.
        try {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT,
                    CommandModifier.VLAN, CommandModifier.PWE);
            cmd.setProperty(EthBridgeProperty.VID, vid_key);
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } catch (TL1ErrorException e) {
            if (e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
                super.manageEvents();
            } else {
                throw e;
            }
        } finally {
            refresh();
        }
    }

    /**
     * Set mgmt VLAN
     */
    @Override
    public void setMgmt() {
        // There is no catch, so a TL1 error reaches the caller, but the finally block still
        // refreshes this VLAN and the VLAN set first.
        try {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET,
                    CommandModifier.VLAN, CommandModifier.MGMT);
            cmd.setProperty(EthBridgeProperty.VID, vid_key);
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        // must call refresh on both VLAN and VLANSet
        finally {
            refresh();
            getMetaLightNE().getVLANSet().refresh();
        }
    }

    /**
     * Refresh VLAN
     */
    @Override
    public void refresh() {
        try {
            // The conditional-stack list is reloaded after the main retrieve, and only on products
            // supporting VLAN_CONDITIONAL_STACK. On the event dispatch thread that reload is
            // deferred by refreshVlanSC.
            super.refresh();
            if (getMetaLightNE().isSupported(SupportItem.VLAN_CONDITIONAL_STACK)) {
                refreshVlanSC();
            }
        } catch (TL1ErrorException e) {
            // On IENE the VLAN is marked disabled, so a later getUpdateCommand for a MGMT or plain
            // VLAN builds ENT rather than ED, and events are fired. Other errors propagate.
            if (e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
                super.updateEnabledState(false);
                super.manageEvents();
            } else {
                throw e;
            }
        }
    }

    /**
     * Return VLAN number.
     */
    @Override
    public Integer getVID() {
        return vid_key;
    }

    // TODO: rename & retype to getPortAID
    @Override
    public CEthAid getPort() {
        // Scans from the end, so when several ETH-type AIDs are present the last one in the port
        // list wins. It returns null when no AID is ETH, for example a list holding only a LAG.
        CAid[] aids = getPorts();
        int i = aids.length;
        while (i-- > 0) {
            if (aids[i].getAIDType() == AIDType.ETH) {
                return (CEthAid) aids[i];
            }
        }
        return null;
    }

    /**
     * Return the list of ports as a string (separated by '&')
     */
    @Override
    public String getPortsString() {
        return getDecompPorts();
    }

    /**
     * Return the list of ports. No aid type modifier or ALL modifier.
     */
    @Override
    public CAid[] getPorts() {
        // Parses the decompressed port list into AIDs and casts each one to CEthAid. A null or
        // empty list gives an empty array, and a stored NONE reaches the parser as a single token.
        String ports = getDecompPorts();
        if (ports != null && ports.length() > 0) {
            // Only the first double ampersand is collapsed. For "A&&B", x is 1, s1 is "A&" and s2
            // is "B", giving "A&B".
            int x = ports.indexOf("&&");
            if (x != -1) {
                String s1 = ports.substring(0, (x + 1));
                String s2 = ports.substring((x + 2));
                ports = (s1 + s2);
            }

            Tokenizer t = new Tokenizer(ports, "&");
            CEthAid[] aids = new CEthAid[t.countTokens()];
            int i = t.countTokens();
            // Fills from the last token backwards, but each AID lands at its own index, so the
            // array keeps the list's order.
            while (i-- > 0) {
                aids[i] = (CEthAid) CEthAid.valueOf(VLAN.class.getPackage(), t.getTokenAt(i));
            }
            return aids;
        } else {
            return new CAid[0];
        }
    }

    /**
     * Return the list of ports.
     *
     * @return the list of attached ports.
     */
    @Override
    public CAid[] getAllPorts() {
        // Same parsing as getPorts, but the results are kept as CAid without the CEthAid cast.
        String ports = getDecompPorts();
        if (ports != null && ports.length() > 0) {
            int x = ports.indexOf("&&");
            if (x != -1) {
                String s1 = ports.substring(0, (x + 1));
                String s2 = ports.substring((x + 2));
                ports = (s1 + s2);
            }
            Tokenizer t = new Tokenizer(ports, "&");
            CAid[] aids = new CAid[t.countTokens()];
            int i = t.countTokens();
            while (i-- > 0) {
                aids[i] = CEthAid.valueOf(VLAN.class.getPackage(), t.getTokenAt(i));
            }
            return aids;
        } else {
            return new CAid[0];
        }
    }

    /**
     * Return the list of tagged ports.
     */
    public CAid[] getTaggedPorts() {
        // Keeps each listed port for which isTagged holds, in list order. Every isTagged call
        // re-decodes the untagged, stacked, double-stacked and conditional-stacked lists, so the
        // cost grows with the product of the list sizes.
        String ports = getDecompPorts();
        List<CAid> aids = new ArrayList<CAid>();
        if (ports != null && ports.length() > 0) {
            int x = ports.indexOf("&&");
            if (x != -1) {
                String s1 = ports.substring(0, (x + 1));
                String s2 = ports.substring((x + 2));
                ports = (s1 + s2);
            }
            Tokenizer t = new Tokenizer(ports, "&");
            for (int i = 0; i < t.countTokens(); i++) {
                CAid aid = CEthAid.valueOf(
                        VLAN.class.getPackage(), t.getTokenAt(i));

                if (isTagged(aid)) {
                    aids.add(aid);
                }

            }
            if (aids.size() > 0) {
                CAid[] ret = new CAid[aids.size()];
                return aids.toArray(ret);
            } else {
                return new CAid[0];
            }
        } else {
            return new CAid[0];
        }
    }

    /**
     * Return the list of untagged ports.
     */
    @Override
    public CAid[] getUntaggedPorts() {
        // Parses rawUports the way getPorts parses rawPorts. isUntagged, isCOLANTagged and
        // getTaggedPortsCount rely on it returning an empty array rather than null.
        String uports = getDecompUports();
        if (uports != null && uports.length() > 0) {
            int x = uports.indexOf("&&");
            if (x != -1) {
                String s1 = uports.substring(0, (x + 1));
                String s2 = uports.substring((x + 2));
                uports = (s1 + s2);
            }
            Tokenizer t = new Tokenizer(uports, "&");
            CAid[] aids = new CAid[t.countTokens()];
            int i = t.countTokens();
            while (i-- > 0) {
                aids[i] = CEthAid.valueOf(VLAN.class.getPackage(), t.getTokenAt(i));
            }
            return aids;
        } else {
            return new CAid[0];
        }
    }

    /**
     * Return the list of stacked ports.
     */
    @Override
    public CAid[] getStackedPorts() {
        // Same parsing applied to rawSports; the result feeds isStacked and getTaggedPortsCount.
        String sports = getDecompSports();
        if (sports != null && sports.length() > 0) {
            int x = sports.indexOf("&&");
            if (x != -1) {
                String s1 = sports.substring(0, (x + 1));
                String s2 = sports.substring((x + 2));
                sports = (s1 + s2);
            }
            Tokenizer t = new Tokenizer(sports, "&");
            CAid[] aids = new CAid[t.countTokens()];
            int i = t.countTokens();
            while (i-- > 0) {
                aids[i] = CEthAid.valueOf(VLAN.class.getPackage(),
                        t.getTokenAt(i));
            }
            return aids;
        } else {
            return new CAid[0];
        }
    }

    /**
     * Returns the list of double stacked ports in this VID.
     *
     * @return the list of double stacked ports in this VID.
     */
    public CAid[] getDoubleStackedPorts() {
        // Decodes rawDSPorts through the same numeric range mapping as the other port lists before
        // splitting it.
        String dsports = getDecompDSports();
        if (dsports != null && dsports.length() > 0) {
            int x = dsports.indexOf("&&");
            if (x != -1) {
                String s1 = dsports.substring(0, (x + 1));
                String s2 = dsports.substring((x + 2));
                dsports = (s1 + s2);
            }
            Tokenizer t = new Tokenizer(dsports, "&");
            CAid[] aids = new CAid[t.countTokens()];
            int i = t.countTokens();
            while (i-- > 0) {
                aids[i] = CEthAid.valueOf(VLAN.class.getPackage(),
                        t.getTokenAt(i));
            }
            return aids;
        } else {
            return new CAid[0];
        }
    }

    /**
     * Returns true if the given port is a double stacked port in this VLAN.
     *
     * @param port
     *            is the port to check.
     *
     * @return true if the given port is a double stacked port inthis VLAN.
     */
    @Override
    public boolean isDoubleStacked(CAid port) {
        // Matching is by case-insensitive string form. Unlike isStacked, it does not look inside
        // LAGs, so a LAG member counts only when it is listed itself.
        CAid[] aids = getDoubleStackedPorts();
        if (port == null) {
            return false;
        }
        if (aids != null && aids.length > 0) {
            int i = aids.length;
            while (i-- > 0) {
                if ((aids[i] == null) == false) {
                    if (aids[i].toString().equalsIgnoreCase(port.toString())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns the ist of inner tagged VID in double stacked tag.
     *
     * @return the list of inner tagged VID in double stacked tag.
     */
    public String[] getDoubleStackedInnerTagVIDs() {
        // Splits rawDSInVIDs on '&' without any decoding. After the first '&&' is collapsed,
        // "10&&20" becomes {"10", "20"}.
        String dsInnTagVid = getDSInVIDs();
        if (dsInnTagVid != null && dsInnTagVid.length() > 0) {
            int x = dsInnTagVid.indexOf("&&");
            if (x != -1) {
                String s1 = dsInnTagVid.substring(0, (x + 1));
                String s2 = dsInnTagVid.substring((x + 2));
                dsInnTagVid = (s1 + s2);
            }
            Tokenizer t = new Tokenizer(dsInnTagVid, "&");
            String[] vids = new String[t.countTokens()];
            int i = t.countTokens();
            while (i-- > 0) {
                vids[i] = t.getTokenAt(i);
            }
            return vids;
        } else {
            return new String[0];
        }
    }

    /**
     * Returns the list of inner tagged COS in double stacked tag.
     *
     * @return the list of inner tagged COS in double stacked tag.
     */
    public String[] getDoubleStackedInnerTagCos() {
        // Same splitting as getDoubleStackedInnerTagVIDs, applied to rawDSInCOSs.
        String dsInnTagCos = getDSInCOSs();
        if (dsInnTagCos != null && dsInnTagCos.length() > 0) {
            int x = dsInnTagCos.indexOf("&&");
            if (x != -1) {
                String s1 = dsInnTagCos.substring(0, (x + 1));
                String s2 = dsInnTagCos.substring((x + 2));
                dsInnTagCos = (s1 + s2);
            }
            Tokenizer t = new Tokenizer(dsInnTagCos, "&");
            String[] cos = new String[t.countTokens()];
            int i = t.countTokens();
            while (i-- > 0) {
                cos[i] = t.getTokenAt(i);
            }
            return cos;
        } else {
            return new String[0];
        }
    }

    /**
     * Return the list of conditional stacked ports.
     *
     * @return the list of conditional stacked ports.
     */
    public CAid[] getConditionalStackPorts() {
        // Decodes rawCSports, not the csports field that setCSports writes.
        String csports = getDecompCSports();// get the AIDs of ports
        if (csports != null && csports.length() > 0) {
            int x = csports.indexOf("&&");
            if (x != -1) {
                String s1 = csports.substring(0, (x + 1));
                String s2 = csports.substring((x + 2));
                csports = (s1 + s2);
            }

            Tokenizer t = new Tokenizer(csports, "&");
            CAid[] aids = new CAid[t.countTokens()];
            int i = t.countTokens();
            while (i-- > 0) {
                aids[i] = CEthAid.valueOf(VLAN.class.getPackage(),
                        t.getTokenAt(i));
            }
            return aids;
        } else {
            return new CAid[0];
        }
    }

    /**
     * Return serial server value.
     *
     * @return serial server value.
     */
    public BoolYN getSerialServ() {
        return serialServ;
    }

    /**
     * Return number of tagged ports.
     */
    @Override
    public int getTaggedPortsCount() {
        // Subtracts only the untagged and stacked counts from the total. Double-stacked and
        // conditional-stacked ports stay in the count, so the result can differ from
        // getTaggedPorts().length. Example: 5 ports with 2 untagged and 1 stacked gives 2.
        return getPorts().length - getUntaggedPorts().length
                - getStackedPorts().length;
    }

    /**
     * Return true if the VLAN is untagged for the specified port.
     */
    @Override
    public boolean isUntagged(CAid port) {
        // A port counts as untagged if it appears in the untagged list itself, or if a listed LAG
        // has it among its assigned ETH ports. The port has toString called on it without a null
        // check, so callers pass a non-null port.
        CAid[] aids = getUntaggedPorts();
        if (aids != null && aids.length > 0) {
            int i = aids.length;
            while (i-- > 0) {// Comparing AIDs
                if ((aids[i] == null) == false) {
                    if (aids[i].toString().equalsIgnoreCase(port.toString())) {
                        return true;
                    }
                }
                if ((aids[i] == null) == false) {
                    if (aids[i].getPrefix().equals(AIDPrefix.LAG)) {
                        // The LAG is looked up by the first index of its AID, and its assigned
                        // ports are compared to the given port by string form, ignoring case.
                        ILAG lag = getMetaLightNE().getILAG(
                                aids[i].getIndexes()[0]);
                        CAid[] ethOfLag = lag.getAssignEthPortAids();
                        if (ethOfLag != null) {
                            for (int j = 0; j < ethOfLag.length; j++) {
                                if (ethOfLag[j].toString().equalsIgnoreCase(
                                        port.toString())) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Return true if the specified port is neither untagged, stacked, double
     * stacked nor conditionally stacked in this VLAN.
     */
    @Override
    public boolean isTagged(CAid port) {
        // Tagged is defined by exclusion: a port in none of the four special lists counts as
        // tagged even if it is not in this VLAN at all. getTaggedPorts avoids this by testing only
        // ports taken from the port list.
        if (!isUntagged(port) && !isStacked(port) && !isDoubleStacked(port)
                && !isConditionalStacked(port)) {
            return true;
        }
        return false;
    }


    /**
     * Return true if the VLAN is untagged for the any port in untaged ports
     * list
     */
    @Override
    public boolean isUntagged() {
        // True as soon as the untagged list has any entry.
        CAid[] aids = getUntaggedPorts();
        if (aids != null && aids.length > 0) {
            return true;
        }
        return false;
    }

    /**
     * Return true if the VLAN is stacked for the any port in stacked ports list
     */
    @Override
    public boolean isStacked() {
        CAid[] aids = getStackedPorts();
        if (aids != null && aids.length > 0) {
            return true;
        }
        return false;
    }

    /**
     * Return true if the VLAN is stacked for the specified port
     */
    @Override
    public boolean isStacked(CAid port) {
        // Same direct-or-LAG-member matching as isUntagged, but a null port returns false before
        // any comparison.
        CAid[] aids = getStackedPorts();
        if (port == null) {
            return false;
        }
        if (aids != null && aids.length > 0) {
            int i = aids.length;
            while (i-- > 0) {
                if ((aids[i] == null) == false) {
                    if (aids[i].toString().equalsIgnoreCase(port.toString())) {
                        return true;
                    }
                }
                if ((aids[i] == null) == false) {
                    if (aids[i].getPrefix().equals(AIDPrefix.LAG)) {
                        ILAG lag = getMetaLightNE().getILAG(
                                aids[i].getIndexes()[0]);
                        CAid[] ethOfLag = lag.getAssignEthPortAids();
                        // ethOfLag is null-checked in the loop condition, as in isUntagged; a LAG
                        // with no assigned ports matches nothing.
                        for (int j = 0; ethOfLag != null && j < ethOfLag.length; j++) {
                            if (ethOfLag[j].toString().equalsIgnoreCase(
                                    port.toString())) {
                                return true;
                            }

                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean isConditionalStacked(CAid port) {
        // Matches against the decoded rawCSports list, directly or through LAG members, in the
        // same way as isStacked.
        CAid[] aids = getConditionalStackPorts();
        if (port == null) {
            return false;
        }
        if (aids != null && aids.length > 0) {
            int i = aids.length;
            while (i-- > 0) {
                if ((aids[i] == null) == false) {
                    if (aids[i].toString().equalsIgnoreCase(port.toString())) {
                        return true;
                    }
                }
                if ((aids[i] == null) == false) {
                    if (aids[i].getPrefix().equals(AIDPrefix.LAG)) {
                        ILAG lag = getMetaLightNE().getILAG(
                                aids[i].getIndexes()[0]);
                        CAid[] ethOfLag = lag.getAssignEthPortAids();
                        for (int j = 0; ethOfLag != null && j < ethOfLag.length; j++) {
                            if (ethOfLag[j].toString().equalsIgnoreCase(
                                    port.toString())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Return hsl ports set in vlan
     *
     * @return hsl ports in VLAN
     */
    @Override
    public CAid[] getHSLsPorts() {
        // Walks the ports from the end, so the result is in reverse list order. A list of first
        // HSL, an ETH port, then second HSL gives second HSL followed by first HSL.
        CAid[] aids = getPorts();
        ArrayList<CAid> hslAids = new ArrayList<CAid>();
        if (aids != null && aids.length > 0) {
            int i = aids.length;
            while (i-- > 0) {
                if ((aids[i] == null) == false
                        && aids[i].getPrefix().equals(AIDPrefix.HSL)) {
                    hslAids.add(aids[i]);
                }
            }
        }
        // convert to Array
        CAid[] vidHsl = new CAid[hslAids.size()];
        hslAids.toArray(vidHsl);
        return vidHsl;
    }

    /**
     * Return true if the VLAN contain the specified port.
     */
    @Override
    public boolean isContainsPort(CAid port) {
        // A null port matches nothing. Otherwise a port is contained if it is listed directly or
        // if it is an assigned ETH port of a listed LAG.
        CAid[] aids = getPorts();
        if (aids != null && aids.length > 0) {
            int i = aids.length;
            while (i-- > 0) {
                if ((aids[i] == null) == false) {
                    if ((port == null) == false) {
                        if ((aids[i] == null) == false) {
                            if (aids[i].toString().equalsIgnoreCase(
                                    port.toString())) {
                                return true;
                            }
                        }
                        if ((aids[i] == null) == false) {
                            if (aids[i].getPrefix().equals(AIDPrefix.LAG)) {
                                ILAG lag = getMetaLightNE().getILAG(
                                        aids[i].getIndexes()[0]);
                                CAid[] ethOfLag = lag.getAssignEthPortAids();
                                for (int j = 0; j < ethOfLag.length; j++) {
                                    if (ethOfLag[j].toString()
                                            .equalsIgnoreCase(port.toString())) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
        return false;// no match found
    }

    /**
     * Returns true if this VLAN contains the specified EVC.
     */
    @Override
    public boolean isContainsEVC(String evcAid) {
        // Compares against the prefixed form, so the argument must include EVC-: with evcAid "3",
        // only "EVC-3" matches. With no EVC set, only the empty string matches, and a null
        // argument gives false.
        return getEvcAid().equals(evcAid);
    }

    /**
     * Return VLAN name
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Return Igmp snooping.
     */
    @Override
    public BoolYN getIgmpSnooping() {
        return igmpSnoop;
    }

    /**
     * Return VLAN type
     */
    @Override
    public VLANType getType() {
        // With FORMATER_PROPERTY_100, the separate type field is returned. Otherwise rawType is
        // normalised so the long and one-letter forms give the same long constant, for example P
        // gives PWE. Any other value, including null or TRFC_MGMT, comes back unchanged.
        if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_100)) {
            return type;
        } else {
            if(rawType == VLANType.MGMT || rawType == VLANType.M) {
                return VLANType.MGMT;
            }
            else if(rawType == VLANType.PWE || rawType == VLANType.P) {
                return VLANType.PWE;
            }
            else if(rawType == VLANType.TRFC || rawType == VLANType.T) {
                return VLANType.TRFC;
            }
            else if(rawType == VLANType.ERPS || rawType == VLANType.R) {
                return VLANType.ERPS;
            }
            return rawType;
        }
    }

    /**
     * Return the EVC AID associated to this VLAN Bridge.
     */
    @Override
    public String getEvcAid() {
        // Returns the empty string, not null, when no EVC is set.
        if (evcAid != null) {
            return "EVC-" + evcAid;
        }
        return "";
    }

    /**
     * Return the ERPS AID associated to this VLAN Bridge.
     */
    public String getEringAid() {
        // A numeric id maps to its ERING AID string, for example "2" gives the string of ERING(2).
        // Any non-numeric value gives the NONE AID, and null gives the empty string.
        if (erpsAid != null) {
            if (isInteger(erpsAid)) {
                return EringAid.ERING(Integer.parseInt(erpsAid)).toString();
            }
            return EringAid.NONE().toString();
        }
        return "";
    }


    /**
     * Return the Alternate ERPS AID associated to this VLAN Bridge.
     */
    public String getAEringAid() {
        // Unlike getEringAid, a non-numeric value is expanded through erpsDecompressValue, so a
        // list such as "2&3" yields ring names and "N" yields "None". Only an empty expansion
        // falls back to the NONE AID, and a non-numeric token inside a list throws
        // NumberFormatException.
        if (aerpsAid != null) {
            if (isInteger(aerpsAid)) {
                return EringAid.ERING(Integer.parseInt(aerpsAid)).toString();
            }
            String ports = (String)erpsDecompressValue("aerpsAid", aerpsAid);
            if(ports.isEmpty()) {
                return EringAid.NONE().toString();
            } else {
                return ports;
            }
        }
        return "";
    }

    /**
     * True only if Integer.parseInt accepts the whole string. Null, empty, decimal and
     * out-of-int-range values all give false.
     */
    public static boolean isInteger(String s) {
        try {
            Integer.parseInt(s);
        } catch(NumberFormatException e) {
            return false;
        } catch(NullPointerException e) {
            return false;
        }
        // only got here if we didn't return false
        return true;
    }

    /**
     * Return true if the COLAN port is tagged or not present
     */
    @Override
    public boolean isCOLANTagged() {
        // Compares by reference (==) with CEthAid.COLAN(), not by string. An empty untagged list
        // gives true.
        CAid[] aids = getUntaggedPorts();
        if (aids != null) {
            int i = aids.length;
            while (i-- > 0) {
                if (aids[i] == CEthAid.COLAN()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Return in-band value
     */
    @Override
    public boolean isInband() {
        // A null inband reads as false.
        return inband != null && inband.booleanValue();
    }

    /**
     * Set port; can remove by specifying null;NONE or CAid.NONE
     */
    @Override
    public void setPort(CAid port) {
        // Only for a MGMT VLAN on a CO-configured node is a null port queued as the string NONE;
        // elsewhere null is queued as it is. completeTransaction handles the matching MGMT_PORT
        // case on the command.
        if ((getType() == VLANType.MGMT)
                && (port == null)
                && getMetaLightNE().getSystemParams().getNodeConfig() == NodeConfig.CO) {
            addSetCall("port_set", "NONE");
        } else {
            addSetCall("port_set", port);
        }
    }

    /**
     * Set VLAN name
     */
    @Override
    public void setName(String name) {
        // Also updates the cached name at once, so getName shows the new value before any update
        // is sent.
        this.name = name;
        addSetCall("name", name);
    }

    /**
     * @param type
     *            VLAN type
     */
    public void setType(VLANType type) {
        // Changes only the cached rawType; nothing is queued with addSetCall.
        this.rawType = type;
    }

    /**
     * @param igmpSnoop
     *            IGMP snooping
     */
    @Override
    public void setIgmpSnoop(BoolYN igmpSnoop) {
        this.igmpSnoop = igmpSnoop;
        addSetCall("igmpSnoop", igmpSnoop);
    }

    @Override
    public void setTag(BoolYN tag) {
        // This setter and the ones after it through setDstAid only queue the value with addSetCall
        // and leave the cached field as it was.
        addSetCall("tag", tag);
    }

    @Override
    public void setVID(Integer vid) {
        addSetCall("vid_key", vid);
    }

    @Override
    public void setCOLANTag(BoolYN b) {
        addSetCall("colantag", b);
    }

    /**
     * Set in-band value
     */
    @Override
    public void setInband(BoolYN b) {
        addSetCall("inband", b);
    }

    @Override
    public void setSrcTag(BoolYN srctag) {
        addSetCall("srctag", srctag);
    }

    @Override
    public void setSrcAid(CAid srcaid) {
        addSetCall("srcaid", srcaid);
    }

    @Override
    public void setDstAid(CAid dstaid) {
        addSetCall("dstaid", dstaid);
    }

    @Override
    public void setPorts(String ports) {
        // An empty string is queued as NONE, which decompressValue later passes through unchanged.
        // The argument must be non-null because equals is called on it.
        if (ports.equals("")) {
            addSetCall("rawPorts", "NONE");
        } else {
            addSetCall("rawPorts", ports);
        }
    }

    public void setUports(String uports) {
        // Same empty-to-NONE rule and non-null requirement as setPorts.
        if (uports.equals("")) {
            addSetCall("rawUports", "NONE");
        } else {
            addSetCall("rawUports", uports);
        }
    }

    /**
     * Set the ports in stacking mode.
     */
    public void setSports(String sports) {
        // Three cases: null is queued as null, empty as NONE, and anything else verbatim.
        if (sports != null) {
            if (sports.equals("")) {
                addSetCall("rawSports", "NONE");
            } else {
                addSetCall("rawSports", sports);
            }
        } else {
            addSetCall("rawSports", null);
        }
    }

    /**
     * Return the list of Double Stack ports.
     */
    public String getDSPorts() {
        return rawDSPorts;
    }

    /**
     * Set the double stacking ports
     */
    public void setDSPorts(String rawDSPorts) {
        // The cached rawDSPorts keeps the caller's value, so an empty string stays empty and
        // getDoubleStackedPorts sees no ports, while the queued value uses NONE.
        this.rawDSPorts = rawDSPorts;
        if (rawDSPorts != null) {
            if (rawDSPorts.equals("")) {
                addSetCall("rawDSPorts", "NONE");
            } else {
                addSetCall("rawDSPorts", rawDSPorts);
            }
        } else {
            addSetCall("rawDSPorts", null);
        }
    }

    /**
     * Return Double Stack Inner tag VIDs
     */
    public String getDSInVIDs() {
        return rawDSInVIDs;
    }

    /**
     * set the Double Stack Inner tag VIDs
     */
    public void setDSInVIDs(String rawDSInVIDs) {
        // Stored and queued verbatim; inner VIDs and COS values get no empty-to-NONE conversion.
        this.rawDSInVIDs = rawDSInVIDs;
        addSetCall("rawDSInVIDs", rawDSInVIDs);
    }

    /**
     * Return the Double Stack Inner tag COSs
     */
    public String getDSInCOSs() {
        return rawDSInCOSs;
    }

    /**
     * set the Double Stack Inner tag COSs
     */
    public void setDSInCOSs(String rawDSInCOSs) {
        this.rawDSInCOSs = rawDSInCOSs;
        addSetCall("rawDSInCOSs", rawDSInCOSs);
    }

    public String getCSports() {
        return csports;
    }

    public void setCSports(String csports) {
        // Caches the value in csports, which getCSports returns, but the conditional-stack checks
        // read rawCSports. A null argument fails on equals.
        this.csports = csports;

        if (csports.equals("")) {
            addSetCall("rawCSports", "NONE");
        } else {
            addSetCall("rawCSports", csports);
        }
    }

    @Override
    public void setEvcAid(String evcAid) {
        // Stores the bare identifier; getEvcAid adds the prefix when the value is read.
        this.evcAid = evcAid;
        addSetCall("evcAid", evcAid);
    }

    public void setErpsAid(String erpsAid) {
        this.erpsAid = erpsAid;
        addSetCall("erpsAid", erpsAid);
    }

    public void setAErpsAid(String aerpsAid) {
        this.aerpsAid = aerpsAid;
        addSetCall("aerpsAid", aerpsAid);
    }

    /**
     * set force enter flag
     *
     * @param force
     *            entering flag if true force entering command
     */
    public void setForceEnter(boolean force) {
        // Takes effect on the next getUpdateCommand for a MGMT or plain VLAN and is then cleared.
        forceEnter = force;
    }

    /**
     * refresh VLANSC belong to this VLAN
     */
    public void refreshVlanSC() {
        // never run the TL1 command on the event dispatch thread
        if (SwingUtilities.isEventDispatchThread()) {
            // Reposts itself onto the NE's TL1 worker and returns at once. On the event dispatch
            // thread the list is therefore reloaded asynchronously and is unchanged when this call
            // returns.
            getMetaLightNE().getPair().getNetworkElement()
                    .getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    refreshVlanSC();
                }
            });
            return;
        }

        try {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                    CommandModifier.VLAN, CommandModifier.CS);
            // The VID goes in as the command's AID here, not as a VID property.
            cmd.setAidWithoutChangeModifier(vid_key);

            CLine[] resp = getMetaLightNE().getInterface()
                    .executeCommand(cmd.createTL1Command()).getLines();

            // The list is cleared only after the command returns. If executeCommand throws, the
            // catch below leaves the old entries in place.
            listVlanConditionStacking.clear();
            if (resp != null) {
                for (int i = 0; i < resp.length; i++) {
                    // Response lines without a VID_SC value are skipped. Every other line becomes
                    // a new VLANCS filled from that line's properties.
                    Integer vid = (Integer) resp[i]
                            .getPropertyValue(EthBridgeProperty.VID_SC);
                    if (vid != null) {
                        VLANCS vlancs = new VLANCS(getMetaLightNE(), vid);
                        resp[i].applyProperties(vlancs, vlancs.getProperties());
                        listVlanConditionStacking.add(vlancs);
                    }
                }
            }
        } catch (Exception e) {
            // do nothing.
        }
        // Reached whether the retrieve succeeded or failed, so listeners are told of a change
        // either way.
        entityChanged = true;
        manageEvents();
    }

    public void clearVlanCSList() {
        listVlanConditionStacking.clear();
    }

    public void addVlanCSToList(VLANCS vlanCS) {
        listVlanConditionStacking.add(vlanCS);
    }

    @Override
    public void completeTransaction(MetaLightCommand cmd) {
        // After the base processing, a MGMT VLAN on a CO node with FORMATER_PROPERTY_100 and no
        // pending port_set gets an explicit null MGMT_PORT on the command. The check reads the
        // type field directly, not getType.
        super.completeTransaction(cmd);
        if ((getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_100))
                && type == VLANType.MGMT
                && getMetaLightNE().getSystemParams().getNodeConfig() == NodeConfig.CO
                && (getTransactionFieldValue("port_set") == null)) {
            cmd.setProperty(EthBridgeProperty.MGMT_PORT, null);
        }
    }

    // Property Function
    @Override
    public Map<Property, String> getProperties() {
        // Chooses a shared map by product support. With FORMATER_PROPERTY_3000, MGMT VLANs use
        // mgmtprop3000 and all others use prop3000. Products with none of the listed supports get
        // null.
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        boolean isMgmt = (getType() == VLANType.MGMT);
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
            if (isMgmt) {
                if (mgmtprop3000 == null) {
                    associateMgmtprop3000();
                }
                return mgmtprop3000;
            } else {
                if (prop3000 == null) {
                    associateProp3000();
                }
                return prop3000;
            }
        } else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)
                || productSupport.isModelNgn()) {
            // PWE handling differs only in this branch: with FORMATER_PROPERTY_50 or an NGN model,
            // a PWE VLAN uses mgmtprop3000 unless MLE16E_CARD is supported.
            boolean isPwe = (getType() == VLANType.PWE);
            if (isMgmt) {
                if (mgmtprop3000 == null) {
                    associateMgmtprop3000();
                }
                return mgmtprop3000;
            } else if (isPwe
                    && !productSupport.isSupported(SupportItem.MLE16E_CARD)) {// PWE
                                                                              // without
                                                                              // MLE16E
                if (mgmtprop3000 == null) {
                    associateMgmtprop3000();// use mgmtprop3000
                }
                return mgmtprop3000;
            } else {
                if (prop3000 == null) {
                    associateProp3000();// use prop3000
                }
                return prop3000;
            }
        }
        return null;
    }

    // Property Function

    @Override
    public Object compressValue(String fieldname, Object value) {
        // Values are sent exactly as stored; conversion happens only in the decompress direction.
        return value;
    }

    // Property Function

    @Override
    public Object decompressValue(String fieldname, Object value) {
        // Only the five port-list fields are decoded; null, empty and NONE pass through. Tokens
        // map by range: 1-4 to Eth(n), 5 to GBE(1), 6 to COLAN, 7 up to CPE count plus 6 to
        // Hsl(n-6), 500-505 to Eth(n-495), 600-604 to Lag(n-599), 0 to ANY, and other numbers are
        // dropped. With 2 CPEs, "2&6&8&601" gives Eth(2), COLAN, Hsl(2) and Lag(2) joined by '&'.
        if (fieldname.equals("rawPorts") || fieldname.equals("rawUports")
                || fieldname.equals("rawSports")
                || (fieldname.equals("rawDSPorts"))
                || fieldname.equals("rawCSports")) {
            if (value == null || ((String) value).length() == 0) {
                return value;
            } else if (((String) value).equals("NONE")) {
                return value;
            } else {
                String ports = "";
                Tokenizer t = new Tokenizer((String) value, "&");
                for (int i = 0; i < t.countTokens(); i++) {
                    // A non-numeric token makes Integer.parseInt throw NumberFormatException out
                    // of this method. The separator is added only before non-first entries, so
                    // dropped tokens leave no stray '&'.
                    if (Integer.parseInt(t.getTokenAt(i)) >= 1
                            && Integer.parseInt(t.getTokenAt(i)) <= 4) {
                        if (!ports.equals("")) {
                            ports = ports + "&";
                        }

                        ports = ports
                                + CEthAid.Eth(Integer.parseInt(t
                                        .getTokenAt(i)));
                    } else if (Integer.parseInt(t.getTokenAt(i)) == 5) {
                        if (!ports.equals("")) {
                            ports = ports + "&";
                        }

                        ports = ports + CEthAid.GBE(1).toString();
                    } else if (Integer.parseInt(t.getTokenAt(i)) == 6) {
                        if (!ports.equals("")) {
                            ports = ports + "&";
                        }
                        ports = ports + CEthAid.COLAN().toString();

                    } else if (Integer.parseInt(t.getTokenAt(i)) >= 7
                            && Integer.parseInt(t.getTokenAt(i)) <= (getMetaLightNE()
                                    .getCPECount() + 6)) {
                        if (!ports.equals("")) {
                            ports = ports + "&";
                        }

                        // HSL numbering starts at 7, so token 7 becomes Hsl(1). The upper bound
                        // follows getCPECount() at call time, so the same raw value can decode
                        // differently if that count changes.
                        ports = ports
                                + CEthAid.Hsl(Integer.parseInt(t
                                        .getTokenAt(i)) - 6);
                    } else if (Integer.parseInt(t.getTokenAt(i)) >= 500
                            && Integer.parseInt(t.getTokenAt(i)) <= 505) {
                        if (!ports.equals("")) {
                            ports = ports + "&";
                        }
                        // Tokens 500-505 continue the ETH numbering after the four low ports: 500
                        // gives Eth(5) and 505 gives Eth(10).
                        ports = ports
                                + CEthAid.Eth(Integer.parseInt(t.getTokenAt(i))
                                        - 500 + 5);
                    } else if (Integer.parseInt(t.getTokenAt(i)) >= 600
                            && Integer.parseInt(t.getTokenAt(i)) <= 604) {
                        if (!ports.equals("")) {
                            ports = ports + "&";
                        }
                        // Token 600 gives Lag(1), up to 604, which gives Lag(5).
                        ports = ports
                                + CEthAid.Lag(Integer.parseInt(t.getTokenAt(i))
                                        - 600 + 1);
                    } else if (Integer.parseInt(t.getTokenAt(i)) == 0) {
                        if (!ports.equals("")) {
                            ports = ports + "&";
                        }
                        ports = ports + AIDPrefix.ANY;
                    }
                }
                return ports;
            }
        } else {
            return value;
        }
    }

    public Object erpsDecompressValue(String fieldname, Object value) {
        // Only aerpsAid is expanded. The first ring id in 1-10 is written plain, and each later
        // one is appended as " (" ring ")" with no '&', so "2&3" becomes ERING(2) followed by
        // ERING(3) in parentheses. "N" becomes "None", 0 appends ANY after '&', and other numbers
        // are dropped.
        if(fieldname.equals("aerpsAid")) {
            if (value == null || ((String) value).length() == 0) {
                return value;
            } else if (((String) value).equals("NONE")) {
                return value;
            } else if (((String) value).equals("N")) {
                return "None";
            } else {
                String ports = "";
                Tokenizer t = new Tokenizer((String) value, "&");
                for (int i = 0; i < t.countTokens(); i++) {
                    if (Integer.parseInt(t.getTokenAt(i)) >= 1
                            && Integer.parseInt(t.getTokenAt(i)) <= 10) {
                        if (!ports.equals("")) {
                            ports = ports + " (";
                            ports = ports
                                    + EringAid.ERING(Integer.parseInt(t
                                            .getTokenAt(i)));
                            ports = ports + ")";
                        } else {
                            ports = ports
                                    + EringAid.ERING(Integer.parseInt(t
                                            .getTokenAt(i)));
                        }
                    } else if (Integer.parseInt(t.getTokenAt(i)) == 0) {
                        if (!ports.equals("")) {
                            ports = ports + "&";
                        }
                        ports = ports + AIDPrefix.ANY;
                    }
                }
                return ports;
            }
        } else {
            return value;
        }
    }

    /**
     * Return ports as string
     *
     * @return ports as string
     */
    public String getDecompPorts() {
        // A null raw list gives "" here. The sibling getters below return decompressValue's result
        // directly, so they can return null.
        Object ports = decompressValue("rawPorts", rawPorts);
        if (ports != null) {
            return ports.toString();
        }
        return "";
    }

    public String getDecompUports() {
        return (String) decompressValue("rawUports", rawUports);
    }

    public String getDecompSports() {// raw ports in AID status
        return (String) decompressValue("rawSports", rawSports);
    }

    private String getDecompDSports() {
        // Compressed value: rawDSPorts, parsed value: DSports.
        return (String) decompressValue("rawDSPorts", rawDSPorts);
    }

    public String getDecompCSports() {
        // Compressed value: rawCSports, parsed value: CSports.
        return (String) decompressValue("rawCSports", rawCSports);
    }

    /**
     * Collects the non-null new external tag VIDs of all rules for this VID from the MEF rule set
     * and joins them with commas: VIDs 10, none and 20 give "10,20". No rules, or any exception
     * (printed, not thrown), give "". The rule set is cast to RuleSet.
     */
    public String getRuleNewExtTagVid() {
        try {
            IRuleSet ruleSet = getMetaLightNE().getMEFSet().getRuleSet();
            IRule[] rules = ((RuleSet) ruleSet).getRulesByVID(vid_key);
            StringBuilder builder = new StringBuilder();

            if (rules != null && rules.length > 0) {
                for (IRule iRule : rules) {
                    Integer extTagVid = iRule.getNewexttagvid();
                    if (extTagVid != null) {
                        builder.append(extTagVid).append(",");
                    }
                }
                // Strips the trailing comma the loop leaves. If no rule had a VID, the builder is
                // empty and "" comes back.
                if (builder.lastIndexOf(",") > 0) {
                    return builder.substring(0, builder.lastIndexOf(","));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getRuleNewExtTagVid_700() {
        // Builds its string by the same steps as getRuleNewExtTagVid.
        try {
            IRuleSet ruleSet = getMetaLightNE().getMEFSet().getRuleSet();
            IRule[] rules = ((RuleSet) ruleSet).getRulesByVID(vid_key);
            StringBuilder builder = new StringBuilder();

            if (rules != null && rules.length > 0) {
                for (IRule iRule : rules) {
                    Integer extTagVid = iRule.getNewexttagvid();
                    if (extTagVid != null) {
                        builder.append(extTagVid).append(",");
                    }
                }
                if (builder.lastIndexOf(",") > 0) {
                    return builder.substring(0, builder.lastIndexOf(","));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Return a string representation. Display VLAN VID field.
     */
    @Override
    public String toString() {
        // An unset VID shows as the empty string.
        if (getVID() != null) {
            return getVID().toString();
        }
        return "";
    }

    @Override
    public int hashCode() {
        // Hashes only vid_key, consistent with equals. The result is 31 plus the VID's hash, so
        // VID 100 gives 131 and a null VID gives 31.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((vid_key == null) ? 0 : vid_key.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact same runtime class, so an instance of a subclass never equals a VLAN,
        // even with the same VID.
        if (getClass() != obj.getClass())
            return false;
        IVLAN other = (IVLAN) obj;
        if (vid_key == null) {
            if (other.getVID() != null)
                return false;
        } else if (!vid_key.equals(other.getVID()))
            return false;
        return true;
    }

    /**
     * Return list CS of VLAN
     */
    public List<VLANCS> getListVlanConditionStacking() {
        // Returns the live list: changes made by the caller are seen by this VLAN, and they are
        // discarded when a later refreshVlanSC succeeds.
        return listVlanConditionStacking;
    }

    @Override
    public boolean isInRule() {
        return inRule;
    }

    @Override
    public void setVlanInRule(boolean rule) {
        this.inRule = rule;
    }

    @Override
    public boolean isTypeTraffic() {
        // Defined as the negation of the MGMT, TRFC_MGMT and PWE test, so ERPS, TRFC and a null
        // type all count as traffic.
        VLANType vlanType = getType();
        return !(VLANType.MGMT.equals(vlanType) ||
                  VLANType.TRFC_MGMT.equals(vlanType) ||
                 VLANType.PWE.equals(vlanType)) ;
    }

    /**
     * @return If VLAN type is MGMT/Traffic-MGMT/PWE.
     */
    @Override
    public boolean isTypeMGMTorPWE() {
        VLANType vlanType = getType();
        return VLANType.MGMT.equals(vlanType)
                || VLANType.TRFC_MGMT.equals(vlanType)
                || VLANType.PWE.equals(vlanType);
    }

    public boolean isTypeMGMT() {
        VLANType vlanType = getType();
        return VLANType.MGMT.equals(vlanType);
    }


    public boolean isTypePWE() {
        VLANType vlanType = getType();
        return VLANType.PWE.equals(vlanType);
    }
    @Override
    public boolean isTypeERPS() {
        VLANType vlanType = getType();
        return VLANType.ERPS.equals(vlanType);
    }


    @Override
    public BoolYN getIsolatedPorts() {
        return isolatedPorts;
    }

    @Override
    public void setIsolatedPorts(BoolYN isolatedPort) {
        // Updates the cached value immediately as well as queuing it.
        this.isolatedPorts = isolatedPort;
        addSetCall("isolatedPorts", isolatedPort);
    }

    private void associateMgmtprop3000() {
        try {
            // The management map binds MGMT_VID, MGMT_PORTS and MGMT_UPORTS. It has no entries for
            // rawType, port_set, the stacked, double-stacked or conditional-stacked lists, or IGMP
            // snooping.
            mgmtprop3000 = new HashMap<Property, String>();
            associateProperty(mgmtprop3000, EthBridgeProperty.MGMT_VID, "vid_key");
            associateProperty(mgmtprop3000, EthBridgeProperty.TRFC_NAME, "name");
            associateProperty(mgmtprop3000, EthBridgeProperty.MGMT_PORTS, "rawPorts");
            associateProperty(mgmtprop3000, EthBridgeProperty.MGMT_UPORTS, "rawUports");

            associateProperty(mgmtprop3000, EthBridgeProperty.EVC_AID, "evcAid");
            associateProperty(mgmtprop3000, EthBridgeProperty.VLAN_PROTECTEDPORTS, "isolatedPorts");
            associateProperty(mgmtprop3000, EthBridgeProperty.MGMT_SERIAL_TERMINAL_PORT, "serialServ");

            associateProperty(mgmtprop3000, EthBridgeProperty.ERPS_AID, "erpsAid");
            associateProperty(mgmtprop3000, EthBridgeProperty.AERPS_AID, "aerpsAid");
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the VLAN fields not found");
        }
    }

    private void associateProp3000() {
        try {
            // The traffic map binds the full field set, including rawType through TYPE_COMP, which
            // getType normalises when FORMATER_PROPERTY_100 is absent.
            prop3000 = new HashMap<Property, String>();
            associateProperty(prop3000, EthBridgeProperty.VID, "vid_key");
            associateProperty(prop3000, EthBridgeProperty.TYPE_COMP, "rawType");
            associateProperty(prop3000, EthBridgeProperty.PORT, "port_set");
            associateProperty(prop3000, EthBridgeProperty.TRFC_PORTS, "rawPorts");
            associateProperty(prop3000, EthBridgeProperty.TRFC_UPORTS, "rawUports");
            associateProperty(prop3000, EthBridgeProperty.TRFC_SPORTS, "rawSports");
            associateProperty(prop3000, EthBridgeProperty.TRFC_CSPORTS, "rawCSports");
            associateProperty(prop3000, EthBridgeProperty.TRFC_NAME, "name");
            associateProperty(prop3000, EthBridgeProperty.EVC_AID, "evcAid");
            associateProperty(prop3000, EthBridgeProperty.VLAN_PROTECTEDPORTS, "isolatedPorts");
            associateProperty(prop3000, EthBridgeProperty.IGMP_SNOOP, "igmpSnoop");
            associateProperty(prop3000, EthBridgeProperty.TRFC_DSPORTS, "rawDSPorts");
            associateProperty(prop3000, EthBridgeProperty.TRFC_DSINVIDS, "rawDSInVIDs");
            associateProperty(prop3000, EthBridgeProperty.TRFC_DSINCOSS, "rawDSInCOSs");
            associateProperty(prop3000, EthBridgeProperty.SERIAL_TERMINAL_PORT, "serialServ");
            associateProperty(prop3000, EthBridgeProperty.ERPS_AID, "erpsAid");
            associateProperty(prop3000, EthBridgeProperty.AERPS_AID, "aerpsAid");
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the VLAN fields not found");
        }
    }

    @Override
    public int compareTo(VLAN o) {
        // A null argument or a null VID on either side returns 1, treating this object as greater.
        // Otherwise VLANs order by VID, so 10 sorts before 200.
        if(o == null || o.vid_key == null || vid_key == null) {
            return 1;
        }

        return vid_key.compareTo(o.vid_key);
    }
}
