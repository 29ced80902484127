/*
 * Models one SFP port of a MetaLight network element as a Card, keeping its inventory,
 * management-communication and DDM diagnostic values in private fields. Three static maps pair
 * property keys with those field names. Each refresh method sends a TL1 RTRV command on the
 * calling thread, then applies the first response line through the matching map on the Swing event
 * thread with invokeAndWait, setting entityChanged and calling manageEvents. refresh is the entry
 * point: it refreshes the card and any redundant partner, then runs the inventory, comm and diag
 * retrievals the element supports. Setters only hand a field name and value to addSetCall;
 * editCommSFP builds its ED command from commProp and then re-reads.
 */
package com.talnoTec.metalight;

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
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.RetrieveConditions;
import com.talnoTec.formatter.properties.SFPProperty;
import com.talnoTec.mlenum.BootPhase;
import com.talnoTec.mlenum.DDMAlarmsMap;
import com.talnoTec.mlenum.Dist;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.Encoding;
import com.talnoTec.mlenum.PrimaryState;
import com.talnoTec.mlenum.Speed;
import com.talnoTec.mlenum.TxMedia;
import com.talnoTec.mlenum.TxType;
import com.talnoTec.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Field names written as strings in the maps and in the addSetCall calls must match the private
 * field names declared in this class exactly, since they are the only link between a property key
 * and its field.
 */
public class SFP extends Card {

  /**
   * Inventory keys (distance, transmitter, speed, encoding, bitrate, lengths) mapped to field
   * names; used by refreshSFPInventory and clearSFPInventoryProperties.
   */
  private static Map<Property, String> prop;
  /**
   * Management IP address, gateway, subnet mask and VLAN keys; used by refreshCommSFP,
   * clearSFPCommProperties and editCommSFP.
   */
  private static Map<Property, String> commProp;
  /**
   * DDM readings, their high and low alarm thresholds and the alarm map string; used by
   * refreshDiagSFP and clearSFPDiagProperties.
   */
  private static Map<Property, String> ddmProp;

  /**
   * The maps are static, so every constructor call replaces them with fresh maps that hold the
   * same entries, and all SFP instances share whichever set was built last.
   */
  private void initFirst() {
    prop = new HashMap<Property, String>();
    try {
      associateProperty(prop, SFPProperty.DIST, "dist");
      associateProperty(prop, SFPProperty.TXTYPE, "txType");
      associateProperty(prop, SFPProperty.TXMEDIA, "txMedia");
      associateProperty(prop, SFPProperty.SPEED, "speed");
      associateProperty(prop, SFPProperty.ENCODING, "encoding");
      associateProperty(prop, SFPProperty.BITRATE, "bitrate");
      associateProperty(prop, SFPProperty.LENGTH, "length");
      associateProperty(prop, SFPProperty.SMF_LENGTH, "SMFLength");
      associateProperty(prop, SFPProperty._50MMF_LENGTH, "_50MMFLength");
      associateProperty(prop, SFPProperty._62MMF_LENGTH, "_62MMFLength");
      associateProperty(prop, SFPProperty.COPPER_LENGTH, "copperLength");

      commProp = new HashMap<Property, String>();
      associateProperty(commProp, SFPProperty.IPADDR, "ipAddress");
      associateProperty(commProp, SFPProperty.GATEWAY_ADDR, "gatewayAddress");
      associateProperty(commProp, SFPProperty.SUBNET_MASK, "subnetMask");
      associateProperty(commProp, SFPProperty.MGMT_VID, "mgmtVid");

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
      // A NoSuchFieldException becomes an unchecked InternalSoftwareException, so construction
      // fails instead of the caller having to handle a checked exception.
      throw new InternalSoftwareException("One of the SFP fields not found");
    }
  }

  /**
   * Puts a single key-to-field-name pair into the given map; a repeated key would overwrite the
   * earlier field name.
   */
  private void associateProperty(Map<Property, String> map, Property prop, String fieldName)
      throws NoSuchFieldException {
    map.put(prop, fieldName);
  }

  /**
   * The AID is built from slot and port, and the property maps are built before the constructor
   * returns, so refresh methods can use them straight away.
   */
  public SFP(int slot, int port, MetaLightNE ne) {
    super(EQPTAid.SFP(slot, port), ne);
    initFirst();
  }

  public String toString() {
    // Yields for example "<aid>: DISABLED" when the card is disabled, otherwise the aid followed
    // by Card's own text.
    return getAid() + ": " + (isDisabled() ? "DISABLED" : super.toString());
  }

  /**
   * The Ethernet port index is the second AID index plus the element's first-SFP offset. For
   * example, index 2 with offset 4 gives port 6, whether or not SDU_CARD_320 is supported.
   */
  public EthernetPort getEthernetPort() {
    if (getMetaLightNE().isSupported(SupportItem.SDU_CARD_320)) {
      return getMetaLightNE().getEthernetPort(getAid().getIndexes()[1] + getMetaLightNE().getFirstSfpOffset());
    }
    return getMetaLightNE().getEthernetPort(getAid().getIndexes()[1] + getMetaLightNE().getFirstSfpOffset());
  }

  /**
   * An SFP reports no MLPs.
   */
  public int getMLPCount() {
    return 0;
  }

  public Dist getDist() {
    return dist;
  }

  public void setDist(Dist dist) {
    super.addSetCall("dist", dist);
  }

  public TxType getTxType() {
    return txType;
  }

  public void setTxType(TxType txType) {
    super.addSetCall("txType", txType);
  }

  public TxMedia getTxMedia() {
    return txMedia;
  }

  public void setTxMedia(TxMedia txMedia) {
    super.addSetCall("txMedia", txMedia);
  }

  public Speed getSpeed() {
    return speed;
  }

  public void setSpeed(Speed speed) {
    super.addSetCall("speed", speed);
  }

  public Encoding getEncoding() {
    return encoding;
  }

  public void setEncoding(Encoding encoding) {
    super.addSetCall("encoding", encoding);
  }

  public String getBitrate() {
    return bitrate;
  }

  public void setBitrate(String bitrate) {
    super.addSetCall("bitrate", bitrate);
  }

  public Integer getLength() {
    return length;
  }

  /**
   * The fields below are assigned only through the property maps during a refresh and are null
   * until a retrieval fills them; setters never write them directly.
   */
  private Dist dist;
  /** The transmitter type - e.g. LX */
  private TxType txType;
  /** The transmitter media type - e.g. UTP */
  private TxMedia txMedia;
  /** The input speed */
  private Speed speed;
  /** The encoding type */
  private Encoding encoding;
  /** The input bitrate */
  private String bitrate;
  /** The length - key="length" */
  private Integer length;

  /**
   * Reads the SFP inventory for this AID. An empty reply counts as a change and clears the
   * inventory fields; otherwise only a change reported by applyProperties sets entityChanged.
   */
  public void refreshSFPInventory() {
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.INVENTORY, CommandModifier.SFP);
    cmd.setAidWithoutChangeModifier(getAid());

    // The TL1 exchange runs on the calling thread, which must not be the event thread, because
    // invokeAndWait below would then throw.
    final CLine[] lines = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();

    try {
      // Fields are updated on the event thread, and this thread blocks until that is done, so
      // later refresh steps see the new values.
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          if (lines.length == 0) {
            entityChanged = true;
            clearSFPInventoryProperties();
          } else {
            if (lines[0].applyProperties(SFP.this, prop)) {
              entityChanged = true;
            }
          }
          manageEvents();
        }
      });
    } catch (Exception exc) {
      // Failures while waiting for or running the update go to ExcHandler and are not rethrown to
      // the caller.
      new ExcHandler().handle(exc);
    }
  }

  /**
   * Same pattern as refreshSFPInventory, for the management IP settings through commProp.
   */
  public void refreshCommSFP() {
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM, CommandModifier.SFP);
    cmd.setAidWithoutChangeModifier(getAid());

    final CLine[] lines = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();

    try {
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          if (lines.length == 0) {
            entityChanged = true;
            clearSFPCommProperties();
          } else {
            if (lines[0].applyProperties(SFP.this, commProp)) {
              entityChanged = true;
            }
          }
          manageEvents();
        }
      });
    } catch (Exception exc) {
      new ExcHandler().handle(exc);
    }
  }

  /**
   * Same pattern again, for the DDM diagnostic values through ddmProp; isSupportDDM depends on
   * what this fills in.
   */
  public void refreshDiagSFP() {
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.DIAG, CommandModifier.SFP);
    cmd.setAidWithoutChangeModifier(getAid());

    final CLine[] lines = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();

    try {
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          if (lines.length == 0) {
            entityChanged = true;
            clearSFPDiagProperties();
          } else {
            if (lines[0].applyProperties(SFP.this, ddmProp)) {
              entityChanged = true;
            }
          }
          manageEvents();
        }
      });
    } catch (Exception exc) {
      new ExcHandler().handle(exc);
    }
  }

  /**
   * Clears every field in the card's general property map through CLine.clearValues.
   */
  protected void clearPropertiesOnly() {
    Map<Property, String> properties = getProperties();
    CLine.clearValues(this, properties);
    Iterator<String> fields = properties.values().iterator();
    while (fields.hasNext()) {
      Object obj = fields.next();
      obj = "";
    }
  }

  /**
   * Clears only the inventory fields; used when the inventory retrieval returns no lines.
   */
  protected void clearSFPInventoryProperties() {
    Map<Property, String> properties = getSFPInventoryProp();
    CLine.clearValues(this, properties);
    Iterator<String> fields = properties.values().iterator();
    while (fields.hasNext()) {
      Object obj = fields.next();
      obj = "";
    }
  }

  protected void clearSFPCommProperties() {
    Map<Property, String> properties = getSFPCommProp();
    CLine.clearValues(this, properties);
    Iterator<String> fields = properties.values().iterator();
    while (fields.hasNext()) {
      Object obj = fields.next();
      obj = "";
    }
  }

  protected void clearSFPDiagProperties() {
    Map<Property, String> properties = getSFPDiagProp();
    CLine.clearValues(this, properties);
    Iterator<String> fields = properties.values().iterator();
    while (fields.hasNext()) {
      Object obj = fields.next();
      obj = "";
    }
  }

  /**
   * Edits the management settings: the ED COMM SFP command takes its values from the transaction
   * over commProp, then the settings are read back so the fields match what the element accepted.
   */
  public void editCommSFP() {
    try {
      MetaLightCommand command = new MetaLightCommand(CommandVerb.ED, CommandModifier.COMM, CommandModifier.SFP);

      command.setAidWithoutChangeModifier(getAid());
      applyTransaction(command, commProp);

      getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
      refreshCommSFP();
    } finally {
      // Runs even when the command fails, so the pending transaction is always dropped and events
      // are still managed; the exception itself still reaches the caller.
      cancelTransaction();
      manageEvents();
    }
  }

  /**
   * Returns the shared static map itself, so a caller that changes it affects every SFP instance.
   */
  public Map<Property, String> getSFPInventoryProp() {
    return prop;
  }

  public Map<Property, String> getSFPCommProp() {
    return commProp;
  }

  public Map<Property, String> getSFPDiagProp() {
    return ddmProp;
  }

  /**
   * Opens the default browser on the management IP address in its text form; does nothing if no
   * address has been retrieved yet.
   */
  public void browseSFP() {
    if (getMitopIpAddress() != null) {
      BrowserControl.displayURL(getMitopIpAddress().toString());
    }
  }

  /**
   * Full refresh of this SFP. refreshAlarms decides whether alarm conditions are also fetched.
   */
  public void refresh(boolean refreshAlarms) {
    if (SwingUtilities.isEventDispatchThread()) {
      // On the event thread, the work is handed to the element's TL1 worker and this method runs
      // again there, taking the other branch, because the blocking TL1 calls and invokeAndWait
      // must not run on the event thread.
      getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
        public void run() {
          refresh(refreshAlarms);
        }
      });
    } else {
      // This card's state and alarms come first.
      refresh1(getAid(), refreshAlarms);
      if (getMetaLightNE().isSFPRedundent()) {
        int[] sfp = getMetaLightNE().getOpositeIntSFP(getAid());
        // With redundant SFPs, the opposite SFP object is refreshed too, using the opposite AID
        // from the element.
        getMetaLightNE().getSFP(sfp[0], sfp[1]).refresh1(getMetaLightNE().getOpositeSFP(getAid()), refreshAlarms);
      }
      // The feature checks below mean older elements skip retrievals they do not support, and
      // those fields stay as they were.
      refreshInventory();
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
   * aid is passed in so that this can refresh the partner SFP; the retrieve command is Card's own
   * refresh command.
   */
  private void refresh1(CAid aid, boolean refreshAlarms) {
    MetaLightCommand cmd = getRefreshCommand();
    cmd.setAidWithoutChangeModifier(aid);

    final TL1Response response = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

    TL1Response resp1 = null;
    if (refreshAlarms) {
      MetaLightCommand retrieveAlarmsCommand = new RetrieveConditions(aid);
      // When the element supports a year in alarm timestamps, the condition query is rebuilt with
      // the year flag and this card's AID.
      if (getMetaLightNE().getProductSupport().isSupportYearInAlarms()) {
        retrieveAlarmsCommand = new RetrieveConditions(getAid(), true);
      }
      resp1 = getMetaLightNE().getInterface().executeCommand(retrieveAlarmsCommand.createTL1Command());

    }

    // Copied into a final local so the anonymous Runnable can read it; it stays null when
    // refreshAlarms is false.
    final TL1Response alarmsResp = resp1;

    try {
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          // A reply with lines means the card is present: fields are applied, the card is enabled
          // and the primary state is taken from the first line.
          if (response.getLines().length != 0) {
            if (response.getLines()[0].applyProperties(SFP.this, getProperties())) {
              entityChanged = true;
            }
            updateEnabledState(true);
            applyNewPST((PrimaryState) response.getLines()[0].getPropertyValue(Property.PST_VER));
            if (refreshAlarms) {
              refreshAlarms(alarmsResp);
            }
            manageEvents();
          } else {
            // An empty reply disables the card and clears its properties; refreshAlarms is still
            // called with whatever alarm response was fetched.
            updateEnabledState(false);
            clearProperties();
            refreshAlarms(alarmsResp);
            manageEvents();
          }
        }
      });
    } catch (Exception exc) {
      new ExcHandler().handle(exc);
    }
  }

  /**
   * Sends INIT SYS SFP for this AID with the caller's boot value. The phase property is always set
   * to PHASE_0 here.
   */
  public void initSFP(BootPhase boot) {
    try {
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.SYS, CommandModifier.SFP);
      cmd.setAidWithoutChangeModifier(getAid());
      cmd.setProperty(SFPProperty.PHASE, BootPhase.PHASE_0);
      cmd.setProperty(SFPProperty.BOOT, boot);
      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    } catch (TL1ErrorException e) {
      // TL1 errors are reported through ExcHandler and are not thrown to the caller.
      new ExcHandler().handle(e);
    }
  }

  public final String getSMFLength() {
    return SMFLength;
  }

  public final void setSMFLength(String SMFLength) {
    super.addSetCall("SMFLength", SMFLength);
  }

  public final String get_50MMFLength() {
    return _50MMFLength;
  }

  public final void set_50MMFLength(String _50MMFLength) {
    super.addSetCall("_50MMFLength", _50MMFLength);
  }

  public final String get_62MMFLength() {
    return _62MMFLength;
  }

  public final void set_62MMFLength(String _62MMFLength) {
    super.addSetCall("_62MMFLength", _62MMFLength);
  }

  public final String getCopperLength() {
    return copperLength;
  }

  public final void setCopperLength(Integer copperLength) {
    super.addSetCall("copperLength", copperLength);
  }

  /**
   * Fibre and copper reach values, filled by refreshSFPInventory.
   */
  private String SMFLength;
  private String _50MMFLength;
  private String _62MMFLength;
  private String copperLength;

  /**
   * Management settings, filled by refreshCommSFP and sent by editCommSFP.
   */
  private IPAddress ipAddress;
  private IPAddress gatewayAddress;
  private IPAddress subnetMask;
  private Integer mgmtVid;
  public static final String MITOP_CTYPE = "MITOP";

  public final IPAddress getMitopIpAddress() {
    return ipAddress;
  }

  public final void setMitopIpAddress(IPAddress ipAddress) {
    super.addSetCall("ipAddress", ipAddress);
  }

  public final IPAddress getMitopGatewayAddress() {
    return gatewayAddress;
  }

  public final void setMitopGatewayAddress(IPAddress gatewayAddress) {
    super.addSetCall("gatewayAddress", gatewayAddress);
  }

  public final IPAddress getMitopSubnetMask() {
    return subnetMask;
  }

  public final void setMitopSubnetMask(IPAddress subnetMask) {
    super.addSetCall("subnetMask", subnetMask);
  }

  public final Integer getMitopMgmtVid() {
    return mgmtVid;
  }

  public final void setMitopMgmtVid(Integer mgmtVid) {
    super.addSetCall("mgmtVid", mgmtVid);
  }

  // @formatter:off
  private Integer ddmTemperature;
  /**
   * DDM readings and thresholds from the DIAG retrieval; together with ddmTemperature above, each
   * must be non-null for isSupportDDM to return true.
   */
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
  private String  ddmAlarmMap;

  /**
   * @return the ddmTemperature
   */
  public Integer getDdmTemperature() {
    return ddmTemperature;
  }

  /**
   * @return the ddmVcc
   */
  public Integer getDdmVcc() {
    return ddmVcc;
  }

  /**
   * @return the ddmTxBias
   */
  public Integer getDdmTxBias() {
    return ddmTxBias;
  }

  /**
   * @return the ddmTxPower
   */
  public Integer getDdmTxPower() {
    return ddmTxPower;
  }

  /**
   * @return the ddmRxPower
   */
  public Integer getDdmRxPower() {
    return ddmRxPower;
  }

  /**
   * @return the ddmTempHighAlarmTH
   */
  public Integer getDdmTempHighAlarmTH() {
    return ddmTempHighAlarmTH;
  }

  /**
   * @return the ddmTempLowAlarmTH
   */
  public Integer getDdmTempLowAlarmTH() {
    return ddmTempLowAlarmTH;
  }

  /**
   * @return the ddmVccHighAlarmTH
   */
  public Integer getDdmVccHighAlarmTH() {
    return ddmVccHighAlarmTH;
  }

  /**
   * @return the ddmVccLowAlarmTH
   */
  public Integer getDdmVccLowAlarmTH() {
    return ddmVccLowAlarmTH;
  }

  /**
   * @return the ddmBiasHighAlarmTH
   */
  public Integer getDdmBiasHighAlarmTH() {
    return ddmBiasHighAlarmTH;
  }

  /**
   * @return the ddmBiasLowAlarmTH
   */
  public Integer getDdmBiasLowAlarmTH() {
    return ddmBiasLowAlarmTH;
  }

  /**
   * @return the ddmTxPowerHighAlarmTH
   */
  public Integer getDdmTxPowerHighAlarmTH() {
    return ddmTxPowerHighAlarmTH;
  }

  /**
   * @return the ddmTxPowerLowAlarmTH
   */
  public Integer getDdmTxPowerLowAlarmTH() {
    return ddmTxPowerLowAlarmTH;
  }

  /**
   * @return the ddmRxPowerHighAlarmTH
   */
  public Integer getDdmRxPowerHighAlarmTH() {
    return ddmRxPowerHighAlarmTH;
  }

  /**
   * @return the ddmRxPowerLowAlarmTH
   */
  public Integer getDdmRxPowerLowAlarmTH() {
    return ddmRxPowerLowAlarmTH;
  }

  /**
   * @return the ddmAlarmMap
   */
  public String getDdmAlarmMap() {
    return ddmAlarmMap;
  }

  /**
   * Check if all DDM fields are filled
   * @return true if the DDM values are available
   */
  public boolean isSupportDDM() {
    // The check requires all fifteen readings and thresholds to be present. If any one is null,
    // for example a missing RX power threshold, the result is false.
    boolean isSupportDDM = getDdmBiasHighAlarmTH() != null
        && getDdmBiasLowAlarmTH() != null
        && getDdmRxPower() != null
        && getDdmRxPowerHighAlarmTH() != null
        && getDdmRxPowerLowAlarmTH() != null
        && getDdmTemperature() != null
        && getDdmTempHighAlarmTH() != null
        && getDdmTempLowAlarmTH() != null
        && getDdmTxBias() != null
        && getDdmTxPower() != null
        && getDdmTxPowerLowAlarmTH() != null
        && getDdmTxPowerHighAlarmTH() != null
        && getDdmVcc() != null
        && getDdmVccHighAlarmTH() != null
        && getDdmVccLowAlarmTH() != null;
    // for 7.2.5.xx and up- we don't support DDM Alarm map
    if (getMetaLightNE().getProductSupport().isTl1VerSupport_7_2_5andUp()) {
      // On TL1 7.2.5 and later the alarm map is not required, so fifteen non-null values are
      // enough. Older versions also need ddmAlarmMap: with the fifteen set but a null map, the
      // result is false.
      return isSupportDDM;
    } else {
      return getDdmAlarmMap() != null
          && isSupportDDM;
    }
  }
  
  /**
   * Return actual ddm Alarms in string - return 'Y' and it's index as item in List
   * @return List of DDM critical alarms
   */
  public ArrayList<DDMAlarmsMap> getActualAlarmsMapAsList() {
    // Returns an empty list when no alarm map has been retrieved.
    ArrayList<DDMAlarmsMap> listAlarms = new ArrayList<DDMAlarmsMap>();
    if (ddmAlarmMap != null) {
      // Each position in the map string stands for one alarm. For example "NYNY" flags positions 1
      // and 3, which are looked up as the TL1 enum values "1" and "3".
      for (int i = 0; i < ddmAlarmMap.length(); i++) {
        if (ddmAlarmMap.charAt(i) == 'Y') {
          // Only an uppercase 'Y' counts as active; every other character at that position is
          // ignored.
          listAlarms.add(ParseUtil.valueOfTl1Enum(DDMAlarmsMap.class, "" + i));
        }
      }
    }
    return listAlarms;
  }
  // @formatter:on

}
