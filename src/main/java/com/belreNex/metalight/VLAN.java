/*
 * Models one VLAN on a network element and turns its state into TL1 commands through
 * MetaLightCommand: ED or ENT to update, RTRV to refresh, DLT to delete and SET to make it the
 * management VLAN. Setters record pending changes with addSetCall, and the superclass transaction
 * machinery turns them into protocol properties using the field-name maps from getProperties. Port
 * membership is held as raw '&'-separated numeric codes; decompressValue turns these into AID
 * strings, and the getPorts family parses those strings into CAid arrays. Membership queries also
 * expand any LAG entry into the Ethernet ports assigned to it. Identity, hashing and ordering
 * depend only on the VLAN id.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.ILAG;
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
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.EthBridgeProperty;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.VLANType;
import com.belreNex.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This class represents a BND & MGMT VLAN entity in the system.
 */
public class VLAN extends EnabledAgentEntity implements IVLAN, Comparable<VLAN> {

   // Constants:
   public static final int MAX_VID = 4094;
   /**
    * Inclusive bounds of a VLAN id and the longest name; the shown methods do not check them.
    */
   public static final int MIN_VID = 1;
   public static final int MAX_NAME_LEN = 16;

   // When true, the next update command uses ENT instead of ED; it is reset once the command is built.
   private boolean forceEnter = false;

   /**
    * The various properties which belong to a VLAN entity.
    */
   private static Map<Property, String> prop3000;
   /**
    * Both maps are static, so every VLAN instance shares them. They are built lazily on the first
    * getProperties call and map each protocol property to the name of the field that holds its
    * value.
    */
   private static Map<Property, String> mgmtprop3000;
   /**
    * The VLAN's identity: equals, hashCode and compareTo use it, and every refresh and delete
    * command sends it as VID.
    */
   private Integer vid_key;
   /**
    * setType stores rawType; getType normalises it unless the NE supports FORMATER_PROPERTY_100,
    * in which case it returns type instead.
    */
   private VLANType rawType;
   private VLANType type;
   private CEthAid port_set; // only the first Ethernet port
   private String name;
   private BoolYN tag;
   /**
    * Raw port code lists as exchanged with the NE, such as numbers joined by '&'; read them
    * through the getDecomp accessors.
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
   private String evcAid;
   /**
    * Stays null until it is set locally or filled by a refresh.
    */
   private BoolYN isolatedPorts = null;
   private BoolYN igmpSnoop;
   /**
    * A local flag only; it is mapped to no property, so it is never sent to the NE.
    */
   private boolean inRule;

   /**
    * Creates a VLAN entity of the given network element.
    * 
    * @param ne The network element
    * @param vid The VLAN id
    */
   VLAN(MetaLightNE ne, Integer vid) {
      super(null, ne);
      vid_key = vid;
   }

   @Override
   protected MetaLightCommand getUpdateCommand() {
      MetaLightCommand cmd;
      // The verb is ED for an enabled VLAN unless forceEnter is set, and ENT otherwise. For
      // example, a disabled traffic VLAN yields ENT VLAN. PWE always yields ED, whatever the
      // enabled state.
      if (getType() == VLANType.MGMT) {
         cmd = new MetaLightCommand((isEnabled() && !forceEnter) ? CommandVerb.ED : CommandVerb.ENT, CommandModifier.VLAN, CommandModifier.MGMT);
      } else if (getType() == VLANType.PWE) {
         cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.PWE);
      } else if (getType() == VLANType.ERPS) {
         cmd = new MetaLightCommand((isEnabled() && !forceEnter) ? CommandVerb.ED : CommandVerb.ENT, CommandModifier.VLAN, CommandModifier.ERPS);
      } else {
         cmd = new MetaLightCommand((isEnabled() && !forceEnter) ? CommandVerb.ED : CommandVerb.ENT, CommandModifier.VLAN);
      }

      forceEnter = false;

      return cmd;
   }

   @Override
   protected MetaLightCommand getRefreshCommand() {
      MetaLightCommand cmd = null;
      // Newer property formats retrieve through the MA variant and ask for a count of one, so only
      // the entry for this VID is requested.
      if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) || getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50)) {
         cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.VLAN, CommandModifier.MA);
         cmd.setProperty(EthBridgeProperty.COUNT, new Integer(1));
      } else {
         cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.VLAN);
      }
      cmd.setProperty(EthBridgeProperty.VID, vid_key);
      return cmd;
   }

   public void delete() {
      try {
         MetaLightCommand cmd;
         // ERPS VLANs need their own modifier on delete; every other type uses plain DLT VLAN.
         if (getType() == VLANType.ERPS) {
            cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.VLAN, CommandModifier.ERPS);
         } else {
            cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.VLAN);
         }
         cmd.setProperty(EthBridgeProperty.VID, vid_key);
         getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
      } catch (TL1ErrorException e) {
         // On IENE error the VLAN no longer exists
         if (e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
            // IENE is treated as success because the VLAN is already absent; only events are
            // processed, and the refresh in finally then hits IENE and marks the entity disabled.
            super.manageEvents();
         } else {
            throw e;
         }
      } finally {
         // Runs even when the delete throws, so local state is re-read from the NE after any
         // outcome.
         refresh();
      }
   }

   public void setMgmt() {
      try {
         MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.VLAN, CommandModifier.MGMT);
         cmd.setProperty(EthBridgeProperty.VID, vid_key);
         getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
      } finally {
         refresh();
         // Making one VLAN the management VLAN can affect the others, so the NE's whole VLAN set
         // is re-read as well, in finally so it happens even after a failed command.
         getMetaLightNE().getVLANSet().refresh();
      }
   }

   public void refresh() {
      try {
         super.refresh();
      } catch (TL1ErrorException e) {
         // On IENE error the VLAN no longer exists, so it is marked as disabled
         if (e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
            // IENE from the retrieve means the VLAN is gone. Instead of failing, the entity is
            // marked disabled and events are fired; any other TL1 error is rethrown.
            super.updateEnabledState(false);
            super.manageEvents();
         } else {
            throw e;
         }
      }
   }

   public Integer getVID() {
      return vid_key;
   }

   public CEthAid getPort() {
      CAid[] aids = getPorts();
      int i = aids.length;
      // Scans from the last port backwards, so the last Ethernet AID in the list wins; returns
      // null if no ETH entry is present.
      while (i-- > 0) {
         if (aids[i].getAIDType() == AIDType.ETH) {
            return (CEthAid) aids[i];
         }
      }
      return null;
   }

   public String getPortsString() {
      String ports = this.getDecompPorts();
      if (ports != null) { return ports; }
      return "";
   }

   /**
    * Parses the decoded port list into Ethernet AIDs, casting each one. Empty or null input yields
    * an empty array, never null.
    */
   public CAid[] getPorts() {
      String ports = this.getDecompPorts();
      if ((ports != null) && (ports.length() > 0)) {
         // collapse a doubled '&' separator
         int x = ports.indexOf("&&");
         if (x != -1) {
            // Keeps the first '&' and drops the second; for example "A&&B" splits into "A&" and
            // "B" and rejoins as "A&B". Only the first doubled separator is collapsed.
            String s1 = ports.substring(0, x + 1);
            String s2 = ports.substring(x + 2);
            ports = s1 + s2;
         }
         Tokenizer t = new Tokenizer(ports, "&");
         CEthAid[] aids = new CEthAid[t.countTokens()];
         int i = t.countTokens();
         while (i-- > 0) {
            aids[i] = (CEthAid) CEthAid.valueOf(VLAN.class.getPackage(), t.getTokenAt(i));
         }
         return aids;
      } else {
         return new CAid[0];
      }
   }

   /**
    * Same parsing as getPorts but without the Ethernet cast, so LAG, HSL and other AID kinds come
    * back as plain CAid.
    */
   @Override
   public CAid[] getAllPorts() {
      String ports = this.getDecompPorts();
      if ((ports != null) && (ports.length() > 0)) {
         // collapse a doubled '&' separator
         int x = ports.indexOf("&&");
         if (x != -1) {
            String s1 = ports.substring(0, x + 1);
            String s2 = ports.substring(x + 2);
            ports = s1 + s2;
         }
         Tokenizer t = new Tokenizer(ports, "&");
         CAid[] aids = new CAid[t.countTokens()];
         int i = t.countTokens();
         while (i-- > 0) {
            aids[i] = CAid.valueOf(VLAN.class.getPackage(), t.getTokenAt(i));
         }
         return aids;
      } else {
         return new CAid[0];
      }
   }

   @Override
   public CAid[] getUntaggedPorts() {
      String uports = this.getDecompUports();
      if ((uports != null) && (uports.length() > 0)) {
         // collapse a doubled '&' separator
         int x = uports.indexOf("&&");
         if (x != -1) {
            String s1 = uports.substring(0, x + 1);
            String s2 = uports.substring(x + 2);
            uports = s1 + s2;
         }
         Tokenizer t = new Tokenizer(uports, "&");
         CAid[] aids = new CAid[t.countTokens()];
         int i = t.countTokens();
         while (i-- > 0) {
            aids[i] = CAid.valueOf(VLAN.class.getPackage(), t.getTokenAt(i));
         }
         return aids;
      } else {
         return new CAid[0];
      }
   }

   @Override
   public CAid[] getStackedPorts() {
      String sports = this.getDecompSports();
      if ((sports != null) && (sports.length() > 0)) {
         // collapse a doubled '&' separator
         int x = sports.indexOf("&&");
         if (x != -1) {
            String s1 = sports.substring(0, x + 1);
            String s2 = sports.substring(x + 2);
            sports = s1 + s2;
         }
         Tokenizer t = new Tokenizer(sports, "&");
         CAid[] aids = new CAid[t.countTokens()];
         int i = t.countTokens();
         while (i-- > 0) {
            aids[i] = CAid.valueOf(VLAN.class.getPackage(), t.getTokenAt(i));
         }
         return aids;
      } else {
         return new CAid[0];
      }
   }

   @Override
   public int getTaggedPortsCount() {
      // Treats every member port that is neither untagged nor stacked as tagged. For example, 5
      // ports with 2 untagged and 1 stacked give 3.
      return (getPorts().length - (getUntaggedPorts().length + getStackedPorts().length));
   }

   /**
    * port must not be null, because its string form is compared case-insensitively. A LAG entry in
    * the untagged list also matches any Ethernet port assigned to that LAG, found by the LAG's
    * first index.
    */
   @Override
   public boolean isUntagged(CAid port) {
      CAid[] aids = getUntaggedPorts();
      if ((aids != null) && (aids.length > 0)) {
         int i = aids.length;
         while (i-- > 0) {
            if ((aids[i] != null) && aids[i].toString().equalsIgnoreCase(port.toString())) { return true; }
            if ((aids[i] != null) && aids[i].getPrefix().equals(AIDPrefix.LAG)) {
               ILAG lag = getMetaLightNE().getILAG(aids[i].getIndexes()[0]);
               CAid[] ethOfLag = lag.getAssignEthPortAids();
               if (ethOfLag != null) {
                  for (int j = 0; j < ethOfLag.length; j++) {
                     if (ethOfLag[j].toString().equalsIgnoreCase(port.toString())) { return true; }
                  }
               }
            }
         }
      }
      return false;
   }

   @Override
   public boolean isTagged(CAid port) {
      // Any port that is not untagged or stacked counts as tagged, including a port that is not a
      // member of this VLAN at all.
      if (isUntagged(port) || isStacked(port)) { return false; }
      return true;
   }

   @Override
   public boolean isUntagged() {
      CAid[] aids = getUntaggedPorts();
      if (aids != null && aids.length > 0) { return true; }
      return false;
   }

   @Override
   public boolean isStacked() {
      CAid[] aids = getStackedPorts();
      if (aids != null && aids.length > 0) { return true; }
      return false;
   }

   @Override
   public boolean isStacked(CAid port) {
      CAid[] aids = getStackedPorts();
      // Unlike isUntagged, a null port is answered with false instead of being dereferenced.
      if (port == null) { return false; }

      if ((aids != null) && (aids.length > 0)) {
         int i = aids.length;
         while (i-- > 0) {
            if ((aids[i] != null) && aids[i].toString().equalsIgnoreCase(port.toString())) { return true; }
            if ((aids[i] != null) && aids[i].getPrefix().equals(AIDPrefix.LAG)) {
               ILAG lag = getMetaLightNE().getILAG(aids[i].getIndexes()[0]);
               CAid[] ethOfLag = lag.getAssignEthPortAids();
               for (int j = 0; ethOfLag != null && j < ethOfLag.length; j++) {
                  if (ethOfLag[j].toString().equalsIgnoreCase(port.toString())) { return true; }
               }

            }

         }
      }
      return false;
   }

   /**
    * Filters getPorts down to HSL entries; because the loop runs backwards, the result is in
    * reverse order of the port list.
    */
   public CAid[] getHSLsPorts() {
      CAid[] aids = getPorts();

      ArrayList<CAid> hslAids = new ArrayList<CAid>();

      if ((aids != null) && (aids.length > 0)) {
         int i = aids.length;
         while (i-- > 0) {
            if ((aids[i] != null) && aids[i].getPrefix().equals(AIDPrefix.HSL)) {
               hslAids.add(aids[i]);
            }
         }
      }

      // Convert array list to array
      CAid[] vidHsl = new CAid[hslAids.size()];
      hslAids.toArray(vidHsl);

      return vidHsl;
   }

   @Override
   public boolean isContainsPort(CAid port) {
      CAid[] aids = getPorts();
      if ((aids != null) && (aids.length > 0)) {
         int i = aids.length;
         while (i-- > 0) {
            // A null port never matches. As in isUntagged, a LAG member matches the Ethernet ports
            // assigned to that LAG.
            if ((aids[i] != null) && (port != null)) {
               if ((aids[i] != null) && aids[i].toString().equalsIgnoreCase(port.toString())) { return true; }
               if ((aids[i] != null) && aids[i].getPrefix().equals(AIDPrefix.LAG)) {
                  ILAG lag = getMetaLightNE().getILAG(aids[i].getIndexes()[0]);
                  CAid[] ethOfLag = lag.getAssignEthPortAids();
                  for (int j = 0; j < ethOfLag.length; j++) {
                     if (ethOfLag[j].toString().equalsIgnoreCase(port.toString())) { return true; }
                  }
               }
            }
         }
      }
      return false;
   }

   public boolean isContainsEVC(String evcAid) {
      // Compares against the prefixed form, so callers must pass "EVC-" plus the id; when no EVC
      // is set, only the empty string matches.
      return getEvcAid().equals(evcAid);
   }

   public String getName() {
      return name;
   }

   public BoolYN getIgmpSnooping() {
      return igmpSnoop;
   }

   public VLANType getType() {
      if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_100)) {
         return type;
      } else {
         // Without FORMATER_PROPERTY_100, a single-letter raw type maps to its full name, for
         // example T to TRFC and R to ERPS. Any other value is returned unchanged.
         if ((rawType == VLANType.MGMT) || (rawType == VLANType.M)) {
            return VLANType.MGMT;
         } else if ((rawType == VLANType.PWE) || (rawType == VLANType.P)) {
            return VLANType.PWE;
         } else if ((rawType == VLANType.TRFC) || (rawType == VLANType.T)) {
            return VLANType.TRFC;
         } else if ((rawType == VLANType.ERPS) || (rawType == VLANType.R)) {
            return VLANType.ERPS;
         }
         return rawType;
      }
   }

   public String getEvcAid() {
      if (evcAid != null) { return "EVC-" + evcAid; }
      return "";
   }

   public boolean isCOLANTagged() {
      CAid[] aids = getUntaggedPorts();
      // The COLAN port counts as tagged unless an entry of the untagged list is the very object
      // CEthAid.COLAN() returns, since the test uses reference equality.
      if (aids != null) {
         int i = aids.length;
         while (i-- > 0) {
            if (aids[i] == CEthAid.COLAN()) { return false; }
         }
      }
      return true;
   }

   public boolean isInband() {
      return inband != null && inband.booleanValue();
   }

   public void setPort(CAid port) {
      // On a CO node, clearing the port of a management VLAN sends the literal NONE rather than an
      // empty value.
      if ((getType() == VLANType.MGMT) && (port == null) && (getMetaLightNE().getSystemParams().getNodeConfig() == NodeConfig.CO)) {
         addSetCall("port_set", "NONE");
      } else {
         addSetCall("port_set", port);
      }
   }

   public void setName(String name) {
      // Name, IGMP snooping, EVC and isolated ports update the local field as well as the pending
      // change. The other setters only record the change, so their getters keep returning the old
      // value until a refresh.
      this.name = name;
      addSetCall("name", name);
   }

   public void setType(VLANType type) {
      // Only stores the raw type locally; no set call is recorded, so a type change is not sent on
      // its own.
      this.rawType = type;
   }

   public void setIgmpSnoop(BoolYN igmpSnoop) {
      this.igmpSnoop = igmpSnoop;
      addSetCall("igmpSnoop", igmpSnoop);
   }

   public void setTag(BoolYN tag) {
      addSetCall("tag", tag);
   }

   public void setVID(Integer vid) {
      addSetCall("vid_key", vid);
   }

   public void setCOLANTag(BoolYN b) {
      addSetCall("colantag", b);
   }

   public void setInband(BoolYN b) {
      addSetCall("inband", b);
   }

   public void setSrcTag(BoolYN srctag) {
      addSetCall("srctag", srctag);
   }

   public void setSrcAid(CAid srcaid) {
      addSetCall("srcaid", srcaid);
   }

   public void setDstAid(CAid dstaid) {
      addSetCall("dstaid", dstaid);
   }

   public void setPorts(String ports) {
      // ports must not be null. An empty string becomes NONE, which clears the list on the NE;
      // setUports follows the same rule.
      if (ports.equals("")) {
         addSetCall("rawPorts", "NONE");
      } else {
         addSetCall("rawPorts", ports);
      }
   }

   public void setUports(String uports) {
      if (uports.equals("")) {
         addSetCall("rawUports", "NONE");
      } else {
         addSetCall("rawUports", uports);
      }
   }

   public void setSports(String sports) {
      // Unlike the other port setters, this one accepts null and records it as null rather than
      // NONE.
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

   public void setEvcAid(String evcAid) {
      this.evcAid = evcAid;
      addSetCall("evcAid", evcAid);
   }

   public void setForceEnter(boolean force) {
      // Consumed by the next getUpdateCommand, which resets it to false.
      forceEnter = force;
   }

   @Override
   public void completeTransaction(MetaLightCommand cmd) {
      super.completeTransaction(cmd);

      // When a management VLAN has no port set in the transaction, the port property is added with a null value
      // so that it is sent empty.
      if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_100) && (type == VLANType.MGMT) && (getMetaLightNE().getSystemParams().getNodeConfig() == NodeConfig.CO) && (getTransactionFieldValue("port_set") == null)) {
         cmd.setProperty(EthBridgeProperty.MGMT_PORT, null);
      }
   }

   public Map<Property, String> getProperties() {
      // Support is checked through the product-support object here, while the other methods ask
      // the NE directly.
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

      } else {
         // In the older format PWE VLANs share the management map. Without either format the
         // method returns null, leaving no property mapping.
         if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
            boolean isMgmtOrPwe = (getType() == VLANType.MGMT || getType() == VLANType.PWE);
            if (isMgmtOrPwe) {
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
         } else {
            return null;
         }
      }
   }

   @Override
   public Object compressValue(String fieldname, Object value) {
      return value;
   }

   @Override
   public Object decompressValue(String fieldname, Object value) {
      // Decodes raw port codes into AIDs joined by '&'. Codes 1-4 become Eth 1-4, 5 becomes GBE 1,
      // 6 becomes COLAN, 7 up to CPE count + 6 become HSL (code - 6), 500-505 become Eth 5-10,
      // 600-604 become LAG 1-5, and 0 becomes ANY. Any other code is dropped silently, and a
      // non-numeric token throws NumberFormatException. For example, with 2 CPEs, code 8 becomes
      // HSL 2, code 9 is dropped and 602 becomes LAG 3.
      if (fieldname.equals("rawPorts") || fieldname.equals("rawUports") || fieldname.equals("rawSports")) {
         // Null, empty and NONE values pass through unchanged, so getPorts receives them as they
         // are.
         if (value == null || ((String) value).length() == 0 || ((String) value).equals("NONE")) { return value; }

         String ports = "";
         Tokenizer t = new Tokenizer((String) value, "&");

         for (int i = 0; i < t.countTokens(); i++) {
            if ((Integer.parseInt(t.getTokenAt(i)) >= 1) && (Integer.parseInt(t.getTokenAt(i)) <= 4)) {
               // Adds a separator only after the first decoded entry, so the result never starts
               // with '&'.
               if (!(ports.equals(""))) {
                  ports = ports + "&";
               }
               ports = ports + CEthAid.Eth(Integer.parseInt(t.getTokenAt(i)));
            } else if ((Integer.parseInt(t.getTokenAt(i)) == 5)) {
               if (!(ports.equals(""))) {
                  ports = ports + "&";
               }
               ports = ports + CEthAid.GBE(1).toString();
            } else if ((Integer.parseInt(t.getTokenAt(i)) == 6)) {
               if (!(ports.equals(""))) {
                  ports = ports + "&";
               }
               ports = ports + CEthAid.COLAN().toString();

               // HSL support
            } else if ((Integer.parseInt(t.getTokenAt(i)) >= 7) && (Integer.parseInt(t.getTokenAt(i)) <= getMetaLightNE().getCPECount() + 6)) {
               if (!(ports.equals(""))) {
                  ports = ports + "&";
               }
               ports = ports + CEthAid.Hsl(Integer.parseInt(t.getTokenAt(i)) - 6);
            } else if ((Integer.parseInt(t.getTokenAt(i)) >= 500) && (Integer.parseInt(t.getTokenAt(i)) <= 505)) {
               if (!(ports.equals(""))) {
                  ports = ports + "&";
               }
               ports = ports + CEthAid.Eth(Integer.parseInt(t.getTokenAt(i)) - 500 + 5);
            } else if ((Integer.parseInt(t.getTokenAt(i)) >= 600) && (Integer.parseInt(t.getTokenAt(i)) <= 604)) {
               if (!(ports.equals(""))) {
                  ports = ports + "&";
               }
               ports = ports + CEthAid.Lag(Integer.parseInt(t.getTokenAt(i)) - 600 + 1);
            } else if ((Integer.parseInt(t.getTokenAt(i)) == 0)) {
               if (!(ports.equals(""))) {
                  ports = ports + "&";
               }

               ports = ports + AIDPrefix.ANY;
            }
         }

         return ports;
      } else {
         return value;
      }
   }

   /**
    * Package-private accessors that decode the raw field on every call; nothing is cached.
    */
   String getDecompPorts() {
      return (String) decompressValue("rawPorts", rawPorts);
   }

   String getDecompUports() {
      return (String) decompressValue("rawUports", rawUports);
   }

   String getDecompSports() {
      return (String) decompressValue("rawSports", rawSports);
   }

   private static void associateProperty(Map<Property, String> map, Property prop, String field) throws NoSuchFieldException {
      // A later association for the same property replaces an earlier one.
      map.put(prop, field);
   }

   public String toString() {
      // Shows the VID, or an empty string when the VID is null.
      if (getVID() != null) {
         return getVID().toString();
      } else {
         return "";
      }
   }

   @Override
   public int hashCode() {
      // WARNING!!!!
      // You must update hashCode and equals methods whenever you modify data
      // members in that class

      final int prime = 31;
      int result = 1;
      // Uses only vid_key, matching equals: 31 for a null VID, otherwise 31 plus the VID's hash.
      result = prime * result + ((vid_key == null) ? 0 : vid_key.hashCode());
      return result;
   }

   @Override
   public boolean equals(Object obj) {
      // Equal only for the same concrete class and equal VIDs; two VLANs whose VIDs are both null
      // are equal.
      if (this == obj) { return true; }
      if (obj == null) { return false; }
      if (getClass() != obj.getClass()) { return false; }
      IVLAN other = (IVLAN) obj;
      if (vid_key == null) {
         if (other.getVID() != null) { return false; }
      } else if (!vid_key.equals(other.getVID())) { return false; }
      return true;
   }

   public boolean isInRule() {
      return this.inRule;
   }

   public void setVlanInRule(boolean rule) {
      this.inRule = rule;
   }

   public boolean isTypeTraffic() {
      VLANType vlanType = getType();
      // Anything other than MGMT, TRFC_MGMT or PWE counts as traffic, including ERPS and a null
      // type; isTypeMGMTorPWE is its exact complement.
      return !VLANType.MGMT.equals(vlanType) && !VLANType.TRFC_MGMT.equals(vlanType) && !VLANType.PWE.equals(vlanType);
   }

   public boolean isTypeMGMTorPWE() {
      VLANType vlanType = getType();
      return VLANType.MGMT.equals(vlanType) || VLANType.TRFC_MGMT.equals(vlanType) || VLANType.PWE.equals(vlanType);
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
      return this.isolatedPorts;
   }

   public void setIsolatedPorts(BoolYN isolatedPort) {
      this.isolatedPorts = isolatedPort;
      addSetCall("isolatedPorts", isolatedPort);
   }

   private void associateMgmtprop3000() {
      try {
         // The management map has six entries and leaves out type, single port, stacked ports and
         // IGMP snooping, so those fields are never sent or read for management VLANs.
         mgmtprop3000 = new HashMap<Property, String>();
         associateProperty(mgmtprop3000, EthBridgeProperty.MGMT_VID, "vid_key");
         associateProperty(mgmtprop3000, EthBridgeProperty.TRFC_NAME, "name");
         associateProperty(mgmtprop3000, EthBridgeProperty.MGMT_PORTS, "rawPorts");
         associateProperty(mgmtprop3000, EthBridgeProperty.MGMT_UPORTS, "rawUports");
         associateProperty(mgmtprop3000, EthBridgeProperty.EVC_AID, "evcAid");
         associateProperty(mgmtprop3000, EthBridgeProperty.VLAN_PROTECTEDPORTS, "isolatedPorts");
      } catch (NoSuchFieldException exc) {
         throw new InternalSoftwareException("One of the VLAN fields not found");
      }
   }

   private void associateProp3000() {
      try {
         // The traffic map also carries type, single port, stacked ports and IGMP snooping, ten
         // entries in all.
         prop3000 = new HashMap<Property, String>();
         associateProperty(prop3000, EthBridgeProperty.VID, "vid_key");
         associateProperty(prop3000, EthBridgeProperty.TYPE_COMP, "rawType");
         associateProperty(prop3000, EthBridgeProperty.PORT, "port_set");
         associateProperty(prop3000, EthBridgeProperty.TRFC_PORTS, "rawPorts");
         associateProperty(prop3000, EthBridgeProperty.TRFC_UPORTS, "rawUports");
         associateProperty(prop3000, EthBridgeProperty.TRFC_SPORTS, "rawSports");
         associateProperty(prop3000, EthBridgeProperty.TRFC_NAME, "name");
         associateProperty(prop3000, EthBridgeProperty.EVC_AID, "evcAid");
         associateProperty(prop3000, EthBridgeProperty.VLAN_PROTECTEDPORTS, "isolatedPorts");
         associateProperty(prop3000, EthBridgeProperty.IGMP_SNOOP, "igmpSnoop");
      } catch (NoSuchFieldException exc) {
         throw new InternalSoftwareException("One of the VLAN fields not found");
      }
   }

   @Override
   public int compareTo(VLAN o) {
      // Compares in reverse, so sorting puts higher VIDs first; a null argument or a null VID on
      // the argument sorts it before this VLAN.
      if (o == null || o.vid_key == null) { return 1; }

      return o.vid_key.compareTo(vid_key);
   }

   @Override
   public boolean isConditionalStacked(CAid aid) {
      // Never reports conditional or double stacking for any port.
      return false;
   }

   @Override
   public boolean isDoubleStacked(CAid aid) {
      return false;
   }
}
