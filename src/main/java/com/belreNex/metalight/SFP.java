/*
 * Keeps the client-side picture of one pluggable transceiver port and exchanges it with the
 * network element through TL1 commands. A refresh runs its blocking commands off the Swing event
 * thread, then switches to the event thread with invokeAndWait to copy the first response line
 * onto this object's fields, mark entityChanged and call manageEvents. Three static maps pair each
 * SFPProperty with the name of the field it fills: inventory, management (comm) and diagnostic
 * (DDM). Setters do not write fields but queue set calls; editCommSFP sends the queued comm values
 * in one edit command and reads them back.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.BrowserControl;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.RetrieveConditions;
import com.belreNex.formatter.properties100e.SFPProperty;
import com.belreNex.mlenum.BootPhase;
import com.belreNex.mlenum.DDMAlarmsMap;
import com.belreNex.mlenum.Dist;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.Encoding;
import com.belreNex.mlenum.PrimaryState;
import com.belreNex.mlenum.Speed;
import com.belreNex.mlenum.TxMedia;
import com.belreNex.mlenum.TxType;
import com.belreNex.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

public class SFP extends Card {

    /**
     * Static, so every SFP shares one instance of each map, and every constructor call rebuilds
     * all three through initFirst.
     */
    private static Map<Property, String> prop;
    private static Map<Property, String> commProp;
    private static Map<Property, String> ddmProp;
    public static final String MITOP_CTYPE = "MITOP";

    /**
     * These fields change only when a retrieve response is applied or a group is cleared; a setter
     * leaves them unchanged until the next refresh.
     */
    private Dist dist;
    private TxType txType;
    private TxMedia txMedia;
    private Speed speed;
    private Encoding encoding;
    private String bitrate;
    private Integer length;
    private String SMFLength;
    private String _50MMFLength;
    private String _62MMFLength;
    private String copperLength;
    private IPAddress ipAddress;
    private IPAddress gatewayAddress;
    private IPAddress subnetMask;
    private Integer mgmtVid;
    private Integer ddmTemperature;
    private Integer ddmVcc;
    private Integer ddmTxBias;
    private Integer ddmTxPower;
    private Integer ddmRxPower;
    private Integer ddmTempHighAlarmTH;
    private Integer ddmTempLowAlarmTH;
    private Integer ddmVccHighAlarmTH;
    private Integer ddmVccLowAlarmTH;
    private Integer ddmBiasHighAlarmTH;
    private Integer ddmBiasLowAlarmTH;
    private Integer ddmTxPowerHighAlarmTH;
    private Integer ddmTxPowerLowAlarmTH;
    private Integer ddmRxPowerHighAlarmTH;
    private Integer ddmRxPowerLowAlarmTH;
    private String ddmAlarmMap;


    /**
     * The strings must match field names in this class exactly, since they are what
     * applyProperties, clearValues and addSetCall are given for this object.
     */
    private void initFirst() {
        prop = new HashMap<Property, String>();
        try {
            associateProperty(prop,SFPProperty.DIST,"dist");
            associateProperty(prop,SFPProperty.TXTYPE, "txType");
            associateProperty(prop,SFPProperty.TXMEDIA, "txMedia");
            associateProperty(prop,SFPProperty.SPEED, "speed");
            associateProperty(prop,SFPProperty.ENCODING, "encoding");
            associateProperty(prop,SFPProperty.BITRATE, "bitrate");
            associateProperty(prop,SFPProperty.LENGTH, "length");
            associateProperty(prop,SFPProperty.SMF_LENGTH, "SMFLength");
            associateProperty(prop,SFPProperty._50MMF_LENGTH, "_50MMFLength");
            associateProperty(prop,SFPProperty._62MMF_LENGTH, "_62MMFLength");
            associateProperty(prop,SFPProperty.COPPER_LENGTH, "copperLength");

            commProp = new HashMap<Property, String>();
            associateProperty(commProp,SFPProperty.IPADDR, "ipAddress");
            associateProperty(commProp,SFPProperty.GATEWAY_ADDR, "gatewayAddress");
            associateProperty(commProp,SFPProperty.SUBNET_MASK, "subnetMask");
            associateProperty(commProp,SFPProperty.MGMT_VID, "mgmtVid");

            ddmProp = new HashMap<Property, String>();
            associateProperty(ddmProp, SFPProperty.TEMP, "ddmTemperature");
            associateProperty(ddmProp, SFPProperty.VCC, "ddmVcc");
            associateProperty(ddmProp, SFPProperty.TXBIAS, "ddmTxBias");
            associateProperty(ddmProp, SFPProperty.TXPOWER, "ddmTxPower");
            associateProperty(ddmProp, SFPProperty.RXPOWER, "ddmRxPower");
            associateProperty(ddmProp, SFPProperty.TEMPHATH, "ddmTempHighAlarmTH");
            associateProperty(ddmProp, SFPProperty.TEMPLATH, "ddmTempLowAlarmTH");
            associateProperty(ddmProp, SFPProperty.VCCHATH, "ddmVccHighAlarmTH");
            associateProperty(ddmProp, SFPProperty.VCCLATH, "ddmVccLowAlarmTH");
            associateProperty(ddmProp, SFPProperty.BIASHATH, "ddmBiasHighAlarmTH");
            associateProperty(ddmProp, SFPProperty.BIASLATH, "ddmBiasLowAlarmTH");
            associateProperty(ddmProp, SFPProperty.TXPOWERHATH, "ddmTxPowerHighAlarmTH");
            associateProperty(ddmProp, SFPProperty.TXPOWERLATH, "ddmTxPowerLowAlarmTH");
            associateProperty(ddmProp, SFPProperty.RXPOWERHATH, "ddmRxPowerHighAlarmTH");
            associateProperty(ddmProp, SFPProperty.RXPOWERLATH, "ddmRxPowerLowAlarmTH");
            associateProperty(ddmProp, SFPProperty.ALARMMAP, "ddmAlarmMap");

        } catch (NoSuchFieldException exc) {
            // A failed field lookup is reported as an internal software error and is not passed on
            // as a checked exception.
            throw new InternalSoftwareException("One of the SFP fields not found");
        }
    }

    /**
     * Stores the field name under the property key, so a second call with the same key replaces
     * the earlier name. Declaring NoSuchFieldException is what lets initFirst catch it.
     */
    private void associateProperty(Map<Property,String> map, Property prop, String fieldName)
                                                        throws NoSuchFieldException {
        map.put(prop, fieldName);
    }

    /**
     * The AID is built from slot and port, and the shared property maps are rebuilt before the
     * constructor returns.
     */
    public SFP(int slot, int port, MetaLightNE ne) {
        super(EQPTAid.SFP(slot, port), ne);
        initFirst();
    }


    @Override
    public String toString() {
        // A disabled card prints as its AID followed by ": DISABLED"; otherwise the inherited text
        // follows the AID.
        return getAid() + ": " + (isDisabled() ? "DISABLED" : super.toString());
    }

    
    /**
     * In either branch the port number is the second AID index plus the element's first-SFP
     * offset; with index 2 and offset 4 the port is 6.
     */
    public EthernetPort getEthernetPort()  {
        if (getMetaLightNE().isSupported(SupportItem.SDU_CARD_320)) {
              return getMetaLightNE().getEthernetPort(getAid().getIndexes()[1]+
                                    + getMetaLightNE().getFirstSfpOffset());
        }
        return getMetaLightNE().getEthernetPort(getAid().getIndexes()[1]+
                                 + getMetaLightNE().getFirstSfpOffset());
    }


    /**
     * The retrieves below block on the network and then call SwingUtilities.invokeAndWait, which
     * cannot be called from the event thread, so a call made on that thread is posted to the TL1
     * worker and runs again there.
     */
    @Override
    public void refresh(final boolean refreshAlarms) {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() { public void run() {
                refresh(refreshAlarms); }});
        } else {
            refresh1(getAid(), refreshAlarms);
            // On a redundant element the partner SFP is found by the slot and port pair from
            // getOpositeIntSFP, and its refresh1 runs with the partner's AID so its own fields are
            // updated too.
            if (getMetaLightNE().isSFPRedundent()) {
                int[] sfp = getMetaLightNE().getOpositeIntSFP(getAid());
                getMetaLightNE().getSFP(sfp[0],sfp[1]).refresh1(getMetaLightNE().getOpositeSFP(getAid()),
                                                                refreshAlarms);
            }
            refreshInventory();
            // Each optional retrieve runs only when the element supports it; a skipped group keeps
            // whatever values it had before.
            if (getMetaLightNE().isSupported(SupportItem.SFP_INVENTORY)) {
                refreshSFPInventory();
            }
            if (getMetaLightNE().isSupported(SupportItem.MITOP_SFP)) {
                refreshCommSFP();
            }
            if (getMetaLightNE().isSupported(SupportItem.DDM)) {
                refreshDiagSFP();
            }
        }
    }


    /**
     * A transceiver port reports no MLPs, so callers counting them get 0.
     */
    @Override
    public int getMLPCount() {
        return 0;
    }


    //------------ Getters and Setters ---------------------------------------//

    public Dist getDist() {
        return dist; }
    /**
     * Queues a set call under the field name and leaves the field as it is; the value appears in
     * dist only after a later refresh applies the element's response.
     */
    public void setDist(Dist dist) {
        super.addSetCall("dist", dist); }

    public TxType getTxType() {
        return txType; }
    public void setTxType(TxType txType) {
        super.addSetCall("txType", txType); }

    public TxMedia getTxMedia() {
        return txMedia; }
    public void setTxMedia(TxMedia txMedia) {
        super.addSetCall("txMedia", txMedia); }

    public Speed getSpeed() {
        return speed; }
    public void setSpeed(Speed speed) {
        super.addSetCall("speed", speed); }

    public Encoding getEncoding() {
        return encoding; }
    public void setEncoding(Encoding encoding) {
        super.addSetCall("encoding", encoding); }

    public String getBitrate() {
        return bitrate; }
    public void setBitrate(String bitrate) {
        super.addSetCall("bitrate", bitrate); }

    public Integer getLength() {
        return length; }

    /**
     * Runs on the calling thread, which must not be the event thread, since it blocks on the
     * command and then on invokeAndWait. An empty reply clears every inventory field and counts as
     * a change. Otherwise only the first line is applied, and entityChanged is set only when
     * applyProperties reports a change. manageEvents runs in both cases. A failure from
     * executeCommand is not caught here; exceptions from the event-thread step go to ExcHandler.
     */
    public void refreshSFPInventory() {

        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.INVENTORY, CommandModifier.SFP);
        cmd.setAidWithoutChangeModifier(getAid());
        final CLine[] lines = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();

        try { SwingUtilities.invokeAndWait(new Runnable () {
            public void run() {
                if (lines.length == 0) {
                    entityChanged = true;
                    clearSFPInventoryProperties();
                } else {
                    if (lines[0].applyProperties(SFP.this, SFP.prop))
                        entityChanged = true; }
                manageEvents(); }
            }); }
        catch(Exception exc) { new ExcHandler().handle(exc); }

    }

    /**
     * Same pattern as refreshSFPInventory, but it retrieves the management settings and applies
     * them through commProp.
     */
    public void refreshCommSFP() {

        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM, CommandModifier.SFP);
        cmd.setAidWithoutChangeModifier(getAid());
        final CLine[] lines = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();

        try { SwingUtilities.invokeAndWait(new Runnable () {
            public void run() {
                if (lines.length == 0) {
                    entityChanged = true;
                    clearSFPCommProperties();
                } else {
                    if (lines[0].applyProperties(SFP.this, SFP.commProp))
                        entityChanged = true; }
                manageEvents(); }
            }); }
        catch(Exception exc) { new ExcHandler().handle(exc); }

    }

    /**
     * Same pattern as refreshSFPInventory, but it retrieves the diagnostic readings, thresholds
     * and alarm map and applies them through ddmProp.
     */
    public void refreshDiagSFP() {

        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.DIAG, CommandModifier.SFP);
        cmd.setAidWithoutChangeModifier(getAid());
        final CLine[] lines = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();

        try { SwingUtilities.invokeAndWait(new Runnable () {
            public void run() {
                if (lines.length == 0) {
                    entityChanged = true;
                    clearSFPDiagProperties();
                } else {
                    if (lines[0].applyProperties(SFP.this, SFP.ddmProp))
                        entityChanged = true; }
                manageEvents(); }
            }); }
        catch(Exception exc) { new ExcHandler().handle(exc); }

    }


    /**
     * clearValues resets every field named in the inherited property map.
     */
    protected void clearPropertiesOnly() {
        Map<Property,String> properties = getProperties();
        CLine.clearValues(this,properties);
        for (Iterator i=properties.values().iterator(); i.hasNext(); ) {
            Object obj = i.next();
            obj = "";
        }
    }

    /**
     * Called when the inventory retrieve returns no lines, so stale inventory values are not left
     * showing.
     */
    protected void clearSFPInventoryProperties() {
        Map<Property,String> properties = getSFPInventoryProp();
        CLine.clearValues(this,properties);
        for (Iterator i=properties.values().iterator(); i.hasNext(); ) {
            Object obj = i.next();
            obj = "";
        }
    }

    /**
     * Called when the comm retrieve returns no lines; only the four management fields are reset.
     */
    protected void clearSFPCommProperties() {
        Map<Property,String> properties = getSFPCommProp();
        CLine.clearValues(this,properties);
        for (Iterator i=properties.values().iterator(); i.hasNext(); ) {
            Object obj = i.next();
            obj = "";
        }
    }

    /**
     * Called when the diagnostic retrieve returns no lines, which also makes isSupportDDM return
     * false afterwards.
     */
    protected void clearSFPDiagProperties() {
        Map<Property,String> properties = getSFPDiagProp();
        CLine.clearValues(this,properties);
        for (Iterator i=properties.values().iterator(); i.hasNext(); ) {
            Object obj = i.next();
            obj = "";
        }
    }

    /**
     * applyTransaction is handed commProp, so the edit is built against the comm properties; the
     * refresh after the edit loads what the element now holds. The finally block cancels the
     * transaction even when the edit fails, so queued values are dropped either way. Only
     * TL1ErrorException is handled here; any other exception passes on after the finally block.
     */
    public void editCommSFP() {
        try {
            MetaLightCommand command = new MetaLightCommand(CommandVerb.ED, CommandModifier.COMM, CommandModifier.SFP);
            command.setAidWithoutChangeModifier(getAid());
            applyTransaction(command, commProp);
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
            refreshCommSFP();
        } catch(TL1ErrorException e) {
            new ExcHandler().handle(e);
        } finally {
            cancelTransaction();
            manageEvents();
        }
    }


    /**
     * These return the shared static maps themselves, so a caller that changes one changes it for
     * every SFP.
     */
    public Map<Property, String> getSFPInventoryProp() { return prop; }
    public Map<Property, String> getSFPCommProp() { return commProp; }
    public Map<Property, String> getSFPDiagProp() { return ddmProp; }

    /**
     * Opens a browser on the management IP address only after a comm retrieve has filled it in.
     */
    public void browseSFP() { //----------------SFPs ONLY ----------------------//
        if (getMitopIpAddress() != null)
            BrowserControl.displayURL(getMitopIpAddress().toString());
    }


    /**
     * Takes the AID as a parameter so the same code can refresh a redundant partner. Both commands
     * run before the event-thread step, so the event thread only applies results and never waits
     * on the network.
     */
    private void refresh1(CAid aid, final boolean refreshAlarms) {

        MetaLightCommand cmd = getRefreshCommand();
        cmd.setAidWithoutChangeModifier(aid);
        final TL1Response response = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

        TL1Response resp1 = null;
        if (refreshAlarms) {
            MetaLightCommand retrieveAlarmsCommand = new RetrieveConditions(aid);
            if (getMetaLightNE().getProductSupport().isSupportYearInAlarms()) {
                retrieveAlarmsCommand = new RetrieveConditions(getAid(),true);
            }
            resp1 = getMetaLightNE().getInterface().executeCommand(retrieveAlarmsCommand.createTL1Command());
        }
        // A final copy is needed because the anonymous Runnable below can only capture final or
        // effectively final locals.
        final TL1Response alarmsResp = resp1;

        try { SwingUtilities.invokeAndWait(new Runnable () { public void run() {
            // A non-empty reply means the port answered: apply the first line, mark it enabled and
            // take its primary state from PST_VER. An empty reply marks it disabled and clears its
            // properties.
            if (response.getLines().length != 0) {

                if (response.getLines()[0].applyProperties(SFP.this, getProperties())) {
                    entityChanged = true;
                }

                updateEnabledState(true);
                applyNewPST((PrimaryState)response.getLines()[0].getPropertyValue(Property.PST_VER));

                if (refreshAlarms) { refreshAlarms(alarmsResp); }
                manageEvents();

            } else {
                updateEnabledState(false);
                clearProperties();
                refreshAlarms(alarmsResp);
                manageEvents();
            }
        }});
        } catch(Exception exc) { new ExcHandler().handle(exc); }
    }


    /**
     * Sends an INIT-SYS command for this SFP with the phase fixed at PHASE_0 and the boot value
     * given by the caller. Nothing is refreshed afterwards, so the fields keep their values until
     * the next refresh.
     */
    public void initSFP(BootPhase boot) {

        try {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.SYS, CommandModifier.SFP);
            cmd.setAidWithoutChangeModifier(getAid());
            cmd.setProperty(com.belreNex.formatter.properties100e.SFPProperty.PHASE,
                                                                    BootPhase.PHASE_0);
            cmd.setProperty(com.belreNex.formatter.properties100e.SFPProperty.BOOT, boot);
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } catch(TL1ErrorException e) {
            new ExcHandler().handle(e);
        }
    }


    /**
     * The length values are kept as strings as the element reports them, and their setters only
     * queue set calls.
     */
    public final String getSMFLength() { return SMFLength; }
    public final void setSMFLength(String SMFLength) {
        super.addSetCall("SMFLength", SMFLength); }

    public final String get_50MMFLength() { return _50MMFLength; }
    public final void set_50MMFLength(String _50MMFLength) {
        super.addSetCall("_50MMFLength", _50MMFLength); }

    public final String get_62MMFLength() { return _62MMFLength; }
    public final void set_62MMFLength(String _62MMFLength) {
        super.addSetCall("_62MMFLength", _62MMFLength); }

    public final String getCopperLength() { return copperLength; }
    public final void setCopperLength(Integer copperLength) {
        super.addSetCall("copperLength", copperLength); }

    /**
     * The Mitop accessors read and queue the comm fields that refreshCommSFP fills and editCommSFP
     * sends.
     */
    public final IPAddress getMitopIpAddress() { return ipAddress; }
    public final void setMitopIpAddress(IPAddress ipAddress) {
        super.addSetCall("ipAddress", ipAddress); }

    public final IPAddress getMitopGatewayAddress() { return gatewayAddress; }
    public final void setMitopGatewayAddress(IPAddress gatewayAddress) {
        super.addSetCall("gatewayAddress", gatewayAddress); }

    public final IPAddress getMitopSubnetMask() { return subnetMask; }
    public final void setMitopSubnetMask(IPAddress subnetMask) {
        super.addSetCall("subnetMask", subnetMask); }

    public final Integer getMitopMgmtVid() { return mgmtVid; }
    public final void setMitopMgmtVid(Integer mgmtVid) {
        super.addSetCall("mgmtVid", mgmtVid); }

    public Integer getDdmTemperature() {
        return ddmTemperature; }

    public Integer getDdmVcc() {
        return ddmVcc;  }

    public Integer getDdmTxBias() {
        return ddmTxBias;  }

    public Integer getDdmTxPower()  {
        return ddmTxPower;  }

    public Integer getDdmRxPower() {
        return ddmRxPower;  }

    public Integer getDdmTempHighAlarmTH() {
        return ddmTempHighAlarmTH;  }

    public Integer getDdmTempLowAlarmTH() {
        return ddmTempLowAlarmTH;  }

    public Integer getDdmVccHighAlarmTH() {
        return ddmVccHighAlarmTH;  }

    public Integer getDdmVccLowAlarmTH() {
        return ddmVccLowAlarmTH;  }

    public Integer getDdmBiasHighAlarmTH() {
        return ddmBiasHighAlarmTH;  }

    public Integer getDdmBiasLowAlarmTH() {
        return ddmBiasLowAlarmTH;  }

    public Integer getDdmTxPowerHighAlarmTH() {
        return ddmTxPowerHighAlarmTH;  }

    public Integer getDdmTxPowerLowAlarmTH() {
        return ddmTxPowerLowAlarmTH;  }

    public Integer getDdmRxPowerHighAlarmTH() {
        return ddmRxPowerHighAlarmTH;  }

    public Integer getDdmRxPowerLowAlarmTH() {
        return ddmRxPowerLowAlarmTH;  }

    public String getDdmAlarmMap() {
        return ddmAlarmMap;  }

    /**
     * All fifteen readings and thresholds must be present. For example, a diagnostic reply that
     * leaves only RX power empty gives false.
     */
    public boolean isSupportDDM() {
        boolean isSupportDDM =  getDdmBiasHighAlarmTH() != null &&
            getDdmBiasLowAlarmTH() != null &&
            getDdmRxPower() != null &&
            getDdmRxPowerHighAlarmTH() != null &&
            getDdmRxPowerLowAlarmTH() != null &&
            getDdmTemperature() != null &&
            getDdmTempHighAlarmTH() != null &&
            getDdmTempLowAlarmTH() != null &&
            getDdmTxBias() != null &&
            getDdmTxPower() != null &&
            getDdmTxPowerLowAlarmTH() != null &&
            getDdmTxPowerHighAlarmTH() != null &&
            getDdmVcc() != null &&
            getDdmVccHighAlarmTH() != null &&
            getDdmVccLowAlarmTH() != null;
        // From TL1 version 7.2.5 upward the readings alone are enough; older versions also need an
        // alarm map.
        if (getMetaLightNE().getProductSupport().isTl1VerSupport_7_2_5andUp()) {
            return isSupportDDM;
        }
        return getDdmAlarmMap() != null
            && isSupportDDM;
    }

    /**
     * Each 'Y' at position i adds the alarm whose TL1 value is the decimal text of i, so "NYNY"
     * yields the entries for "1" and "3". Any other character is skipped, and a null map gives an
     * empty list.
     */
    public ArrayList<DDMAlarmsMap> getActualAlarmsMapAsList() {
        ArrayList<DDMAlarmsMap> listAlarms = new ArrayList<>();
        if (ddmAlarmMap != null) {
            for (int i = 0; i < ddmAlarmMap.length(); i++) {
                if (ddmAlarmMap.charAt(i) == 'Y') {
                    listAlarms.add(ParseUtil.valueOfTl1Enum(DDMAlarmsMap.class, ""+i));
                }
            }
        }
        return listAlarms;
    }

}
