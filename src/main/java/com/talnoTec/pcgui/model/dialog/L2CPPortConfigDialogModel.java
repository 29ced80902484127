package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.formatter.TL1Error;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.util.MACAddress;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.L2CPProperty;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.L2CPMAC;
import com.talnoTec.metalight.L2CPPort;
import com.talnoTec.metalight.STPPort;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.metalight.logic.L2CPLimitationManager;
import com.talnoTec.mlenum.L2CPHandlerType;
import com.talnoTec.mlenum.L2CPProtocol;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.dialog.L2CPPortDialogContent;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.swing.SwingUtilities;

/**
 * <p>
 * Title: L2CPPortConfigDialogModel
 * </p>
 * <p>
 * Description: A data model representing a editing dialog value.
 * </p>
 */
public class L2CPPortConfigDialogModel extends MultipleEntitiesDialogModel {

  private boolean multipleSelectionMode;
  private L2CPPort[] handlers;
  private L2CPPort inHandler;
  private L2CPPort outHandler;
  private DialogContent ownerContent = null;
  /** The l2cp protocol. */
  private L2CPProtocol l2cpProtocol;
  /** The l2cp macs. */
  private IAgentEntity[] l2cpMacs;

  /** The behavior type to be applied. */
  L2CPHandlerType behaviorType;
  /** The mac out to be applied. */
  MACAddress macOut;
  /** The vid out to be applied. */
  Integer vidOut;
  /** The tag out to be applied. */
  String tagOut;
  /** The eg port to be applied. */
  String egPort;

  /**
   * Initialize the data from the dialog received. The private dialog will contain the information
   * needed for the initialization.
   *
   * @param dialog The dialog.
   */
  @Override
  public void initFromDialog(DialogContent dialog) {
    // The first selected entity supplies the values shown in the dialog; at least one entity must
    // be selected, or the lookup of element 0 fails.
    super.initFromDialog(dialog);
    ownerContent = dialog;
    IAgentEntity[] ent = ((L2CPPortDialogContent) dialog).getSelctedEntities();
    l2cpProtocol = ((L2CPPortDialogContent) dialog).getL2CPProtocol();
    l2cpMacs = ((L2CPPortDialogContent) dialog).getSelectedMACs();
    handlers = new L2CPPort[ent.length];
    for (int i = 0; i < ent.length; i++)
      handlers[i] = (L2CPPort) ent[i];
    inHandler = handlers[0];
    // Edits are staged on a fresh handler built from the first port's AID and owner MAC, so the
    // shown handlers stay unchanged until the edit is performed.
    outHandler = new L2CPPort(handlers[0].getAid(), ne, handlers[0].getOwnerMac());
    if (handlers.length > 1) {
      multipleSelectionMode = true;
    } else {
      multipleSelectionMode = false;
    }
  }

  /**
   * Sets the behavior type.
   *
   * @param newType new L2CP handler type
   */
  public void setBehaviorType(L2CPHandlerType newType) {
    outHandler.setBehaviorType(newType);
    behaviorType = newType;
  }

  /**
   * Gets the egress ports.
   *
   * @return an array of egress AIDs
   */
  public CAid[] getEgressPorts() {
    CAid[] allPorts = ne.getL2CP().getValidPorts();
    // Sized on the assumption that every selected handler AID appears in the valid-port list; if
    // one does not, the last entries stay null.
    CAid[] egressPorts = new CAid[allPorts.length - handlers.length];
    int egressPortsIndex = 0;
    boolean currentPortAllowed = true;
    for (int allPortsIndex = 0; allPortsIndex < allPorts.length; allPortsIndex++) {
      for (int handlerPortsIndex = 0; handlerPortsIndex < handlers.length; handlerPortsIndex++) {
        if (handlers[handlerPortsIndex].getAid().equals(allPorts[allPortsIndex])) {
          currentPortAllowed = false;
          break;
        }
      }
      // The flag is reset after each excluded port so the next port is checked fresh.
      if (currentPortAllowed) {
        egressPorts[egressPortsIndex] = allPorts[allPortsIndex];
        egressPortsIndex++;
      } else {
        currentPortAllowed = true;
      }
    }
    return egressPorts;
  }

  /**
   * Gets the egress port.
   *
   * @return egress port as a string representation
   */
  public String getEgressPort() {
    StringBuilder builder = new StringBuilder();
    for (IAgentEntity l2cpMac : l2cpMacs) {
      L2CPPort[] l2cpPorts = ((L2CPMAC) l2cpMac).getPorts();
      for (L2CPPort l2cpPort : l2cpPorts) {
        // Egress ports come only from the input handler, and only when a selected MAC owns a port
        // with the same AID; the contains test skips a port whose text already appears, even as a
        // substring of another port.
        if (l2cpPort.getAid().equals((inHandler.getAid()))) {
          String[] ports = inHandler.getEgPorts();
          for (String string : ports) {
            if (!builder.toString().contains(string)) {
              builder.append(string);
              builder.append(",");
            }
          }
        }
      }
    }
    // Drops the trailing comma; an empty result is returned as an empty string.
    if (builder.toString().length() > 1) {
      return builder.toString().substring(0, builder.toString().length() - 1);
    } else {
      return builder.toString();
    }
  }

  /**
   * Sets the egress port.
   *
   * @param port port to be set as a string representation
   */
  public void setEgressPort(String port) {
    outHandler.setEgPort(port);
    egPort = port;
  }

  /**
   * Gets the mac address.
   *
   * @return mac address as a string representation
   */
  public String getMacAddress() {
    return inHandler.getMacAddressString();
  }

  /**
   * Sets the mac out address.
   *
   * @param mac mac out address as a string representation
   */
  public void setMacOutAddress(String mac) {
    // Null clears the MAC-out value on both the staged handler and the field used for multi-MAC
    // edits.
    if (mac != null) {
      outHandler.setMacOut(new MACAddress(mac));
    } else {
      outHandler.setMacOut(null);
    }
    if (mac != null) {
      macOut = new MACAddress(mac);
    } else {
      macOut = null;
    }

  }

  /**
   * Gets the mac out address.
   *
   * @return mac out address as a string representation
   */
  public String getMacOutAddress() {
    return inHandler.getMacOut().toString();
  }

  /**
   * Gets the tag.
   *
   * @return tag value
   */
  public String getTag() {
    if (multipleSelectionMode)
      return null;
    return inHandler.getTag();
  }

  /**
   * Sets the tag.
   *
   * @param tag tag value to be set
   */
  public void setTag(String tag) {
    outHandler.setTag(tag);
    tagOut = tag;
  }

  /**
   * Gets the vlan ID.
   *
   * @return vlan ID as a string representation
   */
  public String getVlanId() {
    if (multipleSelectionMode)
      return null;
    return inHandler.getVId().toString();
  }

  /**
   * Sets the vlan ID.
   *
   * @param VlanId vlan ID to be set as a string representation
   */
  public void setVlanId(String VlanId) {
    // A non-numeric value throws NumberFormatException before either the staged handler or the
    // field is updated.
    outHandler.setVId(Integer.valueOf(VlanId));
    vidOut = Integer.valueOf(VlanId);
  }

  /**
   * Gets the port AID string.
   *
   * @return the port AID string, empty in multiple selection mode
   */
  public String getPortAidString() {
    if (multipleSelectionMode)
      return "";
    return inHandler.getAid().toString();
  }

  /**
   * Check is multiple selection mode.
   *
   * @return true, if is multiple selection mode
   */
  public boolean isMultipleSelectionMode() {
    return multipleSelectionMode;
  }

  /**
   * Checks if the mac address can be parsed.
   *
   * @param mac the mac address
   * @return true, if mac address is valid
   */
  public boolean checkMAC(String mac) {
    boolean result = true;
    try {
      new MACAddress(mac);
    } catch (Exception e) {
      result = false;
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Checks if is mac address valid.
   *
   * @param mac the mac address
   * @return true, if mac address is valid
   */
  public boolean isMacAddressValid(String mac) {
    try {
      new MACAddress(mac);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return MACAddress.isAddressValid(mac, false);
  }

  /**
   * Checks if is mac multicast.
   *
   * @param mac MAC to be checked
   * @return true, if is MAC multicast
   */
  public boolean isMacMulticast(String mac) {
    boolean ret = false;
    try {
      // Reads the second hex digit of the first octet; an odd value, meaning its low bit is set,
      // marks a group address. For example "01..." gives 1, which is multicast. A short or non-hex
      // string returns false.
      String number = mac.substring(1, 2);
      int intN = Integer.parseInt(number, 16);
      if (Integer.lowestOneBit(intN) == 1) {
        ret = true;
      }
      return ret;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Checks if is mac broadcast.
   *
   * @param mac the mac address
   * @return true if mac broadcast, otherwise false
   */
  public boolean isMacBroadcast(String mac) {
    return MACAddress.isBraodcastMAC(mac);
  }

  /**
   * Checks if is mac already configured.
   *
   * @param mac the mac address
   * @return true if MAC already configured, otherwise false
   */
  public boolean isMacL2cpControlled(String mac) {
    return ne.getL2CP().getL2CPMACStrip(MACAddress.toStringWithDelim(mac)) != null;
  }

  /**
   * Checks if mac is in range.
   *
   * @param mac the mac address
   * @return true, if mac in range
   */
  public boolean isMacRange(String mac) {
    // Expects 12 hex digits with no delimiters: the first ten must equal 0180C20000 and the last
    // octet must fall in 0x22 to 0x3F; a shorter string throws.
    String number = mac.substring(0, 10);
    String rangeS = mac.substring(10);
    int range = Integer.parseInt(rangeS, 16);
    if ((number.equalsIgnoreCase("0180C20000") && (range >= 0x22) && (range <= 0x3F))) {
      return true;
    }
    return false;
  }

  /**
   * Checks if is VLAN configure as MGMN vlan.
   *
   * @param vid the vlan id
   * @return true, if mgmn vlan
   */
  public boolean isVlanMGMN(String vid) {
    try {
      IVLAN vlan = ne.getVLANSet().getMGMTVLAN();
      int vidI = Integer.parseInt(vid);
      if (vlan == null || vlan.getVID().intValue() != vidI) {
        return false;
      }
    } catch (Exception e) {
      return false;
    }
    return true;
  }

  /**
   * Checks if ports allowed as vlan members.
   *
   * @param aids an array of AID
   * @param ports an array of port string
   * @return true, if ports allowed as vlan members
   */
  public boolean isPortVlanMember(CAid[] aids, String[] ports) {
    try {
      int numPorts = 0;
      if (aids != null) {
        for (int j = 0; j < aids.length; j++) {
          // A port listed twice, or an AID listed twice, counts twice, so duplicates can break the
          // equality test against the port count.
          for (int i = 0; i < ports.length; i++) {
            if (aids[j].toString().equals(ports[i])) {
              numPorts++;
            }
          }
        }
      }
      if (numPorts != ports.length) {
        return false;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * Checks if ports allowed as vlan members.
   *
   * @param vlan IVLAN
   * @param aids an array of AID
   * @param ports an array of port string
   * @return true, if ports allowed as vlan members
   */
  public boolean isPortVlanMember(IVLAN vlan, CAid[] aids, String[] ports) {
    try {
      int numPorts = 0;
      if (aids != null) {
        for (int j = 0; j < aids.length; j++) {
          for (int i = 0; i < ports.length; i++) {
            if (aids[j].toString().equals(ports[i])) {
              numPorts++;
            }
          }
        }
      }
      if (numPorts != ports.length) {
        return false;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * Checks if ports is tagged vlan members.
   *
   * @param vlan IVLAN
   * @param ports an array of port string
   * @return true if ports are tagged vlan members
   */
  public boolean isPortVlanTaggedMember(IVLAN vlan, String[] ports) {
    try {
      boolean isTagged = false;
      CAid[] aids = vlan.getPorts();
      int numPorts = 0;
      if (aids != null) {
        for (int j = 0; j < aids.length; j++) {
          for (int i = 0; i < ports.length; i++) {
            if (aids[j].toString().equals(ports[i])) {
              // isTagged is computed but does not affect the result; only membership decides it.
              isTagged = vlan.isTagged(aids[j]);
              numPorts++;
            }
          }
        }
      }
      if (numPorts != ports.length) {
        return false;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * Checks if ports is untagged vlan members.
   *
   * @param aids an array of AID
   * @param ports an array of port string
   * @return true, if ports allowed as vlan members
   */
  public boolean isPortVlanUnTaggedMember(CAid[] aids, String[] ports) {
    try {
      int numPorts = 0;
      if (aids != null) {
        for (int j = 0; j < aids.length; j++) {
          for (int i = 0; i < ports.length; i++) {
            if (aids[j].toString().equals(ports[i])) {
              numPorts++;
            }
          }
        }
      }
      if (numPorts != ports.length) {
        return false;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * Checks if vlan configure for egress ports.
   *
   * @param vid the vlan id
   * @param ports an array of port strings
   * @return true, if ports vlan member egress
   */
  public boolean isPortsVlanMemberEgress(String vid, String[] ports) {
    try {
      int vidI = Integer.parseInt(vid);
      IVLAN[] vlans = ne.getVLANSet().getVLANs();
      if (vlans != null) {
        for (int i = 0; i < vlans.length; i++) {
          if (vlans[i].getVID().intValue() == vidI) {
            boolean egress = false;
            egress = isPortVlanMember(vlans[i].getPorts(), ports);
            // Returns true when the matching VLAN does not contain every egress port; false means
            // all are members or no VLAN has this VID.
            if (!egress) {
              return true;
            }
          }
        }
      }
      return false;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Checks if vlan configure for ingress ports.
   *
   * @param vid the vlan id
   * @return true if ports vlan member ingress, otherwise false
   */
  public boolean isPortsVlanMemberIngress(String vid) {
    try {
      int vidI = Integer.parseInt(vid);
      IVLAN[] vlans = ne.getVLANSet().getVLANs();
      String[] ingrss = new String[1];
      ingrss[0] = inHandler.getAid().toString();
      if (vlans != null) {
        for (int i = 0; i < vlans.length; i++) {
          if (vlans[i].getVID().intValue() == vidI) {
            boolean ingress = false;
            ingress = isPortVlanMember(vlans[i].getPorts(), ingrss);
            // Returns true when the matching VLAN does not contain the input port.
            if (!ingress) {
              return true;
            }
          }
        }
      }
      return false;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Gets the behavior type.
   *
   * @return the L2CPHandlerType behavior type
   */
  public L2CPHandlerType getBehaviorType() {
    // With several ports there is no single value to show, so the handler default type is offered.
    if (multipleSelectionMode) {
      return inHandler.getDefaultHandlerType();
    } else {
      return inHandler.getBehaviorType();
    }
  }

  /**
   * Perform the edit procedure. When called on the event dispatching thread, the edit is also
   * scheduled on the TL1 worker.
   */
  @Override
  public boolean performEdit() {
    // On the event dispatch thread the edit is queued on the TL1 worker and this call returns;
    // the queued call runs the body on the worker, where this check is false and no further copy
    // is queued.
    if (SwingUtilities.isEventDispatchThread()) {
      getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

        @Override
        public void run() {
          performEdit();
        }
      });
      return true;
    }
    CAid[] outAids = new CAid[handlers.length];
    for (int i = 0; i < outAids.length; i++) {
      outAids[i] = handlers[i].getAid();
    }
    // Only when more than one L2CP MAC is selected is each MAC edited through a property set; with
    // zero or one MAC the single output handler applies the staged values to every selected port
    // AID.
    if (l2cpMacs != null && l2cpMacs.length > 1) {
      TL1MultiErrorsException tl1MultiErr = null;
      TL1ErrorException tl1Err = null;
      for (IAgentEntity l2cpMac : l2cpMacs) {
        try {
          Properties prop = new Properties();
          // The same ingress AID array goes to every MAC, so each MAC receives all selected ports,
          // not only the ports it owns.
          prop.put("ingressports", outAids);
          // Values not set through the setters stay null here, and the null goes into the
          // Properties call as it is.
          prop.put(L2CPProperty.HANDLER.toString(), behaviorType);
          prop.put(L2CPProperty.MACOUT.toString(), macOut);
          prop.put(L2CPProperty.VIDOUT.toString(), vidOut);
          prop.put(L2CPProperty.EGRPORT.toString(), egPort);
          prop.put(L2CPProperty.TAGOUT.toString(), tagOut);
          ((L2CPMAC) l2cpMac).editL2CPPorts(prop);
        } catch (Exception e) {
          // tl1Err keeps the last plain TL1 error seen across all MACs; it is read only in the
          // non-multi branch below, right after being assigned for that same exception.
          if (e instanceof TL1ErrorException) {
            tl1Err = (TL1ErrorException) e;
          }
          // The aggregate is created on the first failure of any kind, so any failing MAC makes
          // the whole edit throw once the loop ends; the remaining MACs are still tried first.
          if (tl1MultiErr == null) {
            tl1MultiErr = new TL1MultiErrorsException();
          }

          if (e instanceof TL1MultiErrorsException) {
            TL1MultiErrorsException tl1MErr = (TL1MultiErrorsException) e;
            // The command, source interface and message lists are appended in the same order, so
            // index i in each list describes the same failed command.
            tl1MultiErr.getArrayCommand().addAll(tl1MErr.getArrayCommand());
            tl1MultiErr.getArraySourceInterface().addAll(tl1MErr.getArraySourceInterface());
            tl1MultiErr.getArrayTl1Msg().addAll(tl1MErr.getArrayTl1Msg());

            List<String> arrayCommand = tl1MErr.getArrayCommand();
            Iterator<String> iterator = arrayCommand.iterator();
            while (iterator.hasNext()) {
              String stringCommand = iterator.next();
              // A command is split on colons; field 5 is taken as the CPE and field 2 as the AID.
              // Commands with five or fewer fields add nothing to these two lists, which can then
              // be shorter than the command list.
              String st[] = stringCommand.split(":");
              if (st.length > 5) {
                tl1MultiErr.getArrayCPEs().add(st[5]);
                tl1MultiErr.getArrayAid().add(st[2]);
              }
            }
          } else if (e instanceof TL1ErrorException) {
            tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
            tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
            TL1Error tl1Error = tl1Err.getTL1Error();
            if (tl1Error.getErrorCode().equals(ErrorCode.MERR)
                && tl1Error.getLines()[0].getBlocks()[1] != null) {
              String error = "";
              // Error lines are joined last to first, with ":SDNC" replaced by a space.
              for (int i = tl1Error.getLines().length - 1; i >= 0; i--) {
                error += tl1Error.getLines()[i].toString().replace(":SDNC", " ");
                error += "\n";
              }
            }
            tl1MultiErr.getArrayTl1Msg().add(tl1Error);

            String st[] = tl1Err.getCommand().split(":");
            if (st.length > 5) {
              tl1MultiErr.getArrayCPEs().add(st[5]);
              tl1MultiErr.getArrayAid().add(st[2]);
            }
          }
        }

      }
      // Errors are thrown only after every MAC was tried, so MACs that succeeded stay edited.
      if (tl1MultiErr != null) {
        throw tl1MultiErr;
      }
    } else {
      try {
        outHandler.editL2Ports(outAids);
      } catch (TL1ErrorException e) {
        // For an MERR error whose first line has a second block, the full multi-line text is
        // shown; otherwise only the error description is shown.
        if (e.getTL1Error().getErrorCode().equals(ErrorCode.MERR)
            && e.getTL1Error().getLines()[0].getBlocks()[1] != null) {
          String error = "";
          for (int i = e.getTL1Error().getLines().length - 1; i >= 0; i--) {
            error += e.getTL1Error().getLines()[i].toString().replace(":SDNC", " ");
            error += "\n";
          }
          MessageDialog.showErrorDialog(error);
        } else {
          MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
        }
      }
    }

    // With several ports selected, every port of each selected MAC is refreshed; with one port,
    // only the input handler is refreshed. The dialog view is refreshed afterwards in both cases.
    if (handlers.length > 1) {
      for (IAgentEntity l2cpMac : l2cpMacs)
        ((L2CPMAC) l2cpMac).refreshAllPorts();
    } else {
      inHandler.refresh();
    }
    ((L2CPPortDialogContent) ownerContent).refresh();
    return true;
  }

  /**
   * Gets the enabled handler types.
   *
   * @return an array of L2CPHandlerType
   */
  public L2CPHandlerType[] getEnabledHandlerTypes() {
    return inHandler.getEnabledHandlers();
  }

  /**
   * The title returned will have the port AID inserted.
   */
  @Override
  public Object[] getTitleParams() {
    return new Object[] {getPortAidString()};
  }

  /**
   * Checks if is valid configuration for egress ports, vlan and tag.
   *
   * @param egPort the string of egress ports
   * @param vidOut VID value
   * @param tagOut Tag value
   * @return true, if is valid configuration
   */
  public boolean isValidConfiguration(String egPort, Integer vidOut, String tagOut) {
    return inHandler.getOwnerMac().isValidConfiguration(egPort, vidOut, tagOut);
  }
  /**
   * Checks if is valid configure.
   *
   * @param egPort the string of egress ports
   * @param vidOut VID value
   * @param macOut MAC out value
   * @return true, if is valid configuration
   */
  public boolean isValidConfigurationforMac(String egPort, Integer vidOut, String macOut) {
    return inHandler.getOwnerMac().isValidConfigurationforMac(egPort, vidOut, macOut);
  }

  /**
   * Is STP enabled or disabled.
   *
   * @return true if STP is enabled
   */
  public boolean isStpEnabled() {
    // True only when the owner MAC depends on STP, STP is enabled globally, and at least one
    // selected port has STP enabled.
    if (L2CPLimitationManager.getInstance().isStpDependenceMac(inHandler.getOwnerMac())) {
      for (int i = 0; i < handlers.length; i++) {
        if (ne.getSTP().getEnabled().booleanValue() == true) {
          STPPort p = ne.getSTP().getSTPPort(handlers[i].getAid());
          if (p != null && p.getStpEnabled().booleanValue() == true) {
            return true;
          }
        }
      }
    } else {
      return false;
    }
    return false;
  }

  /**
   * Is peer permission configured.
   *
   * @return true if peer permission configured
   */
  public boolean isPEERpermission() {
    return ne.getSTP().isPEERpermission(inHandler.getOwnerMac().getMACAddressString());
  }

  /**
   * Is RSTP enabled or disabled.
   *
   * @return true if RSTP is enabled
   */
  public boolean isRstpEnabled() {
    try {
      if (L2CPLimitationManager.getInstance().isRstpDependenceMac(inHandler.getOwnerMac())) {
        for (int i = 0; i < handlers.length; i++) {
          if (ne.getSTP().getEnabled().booleanValue() == true) {
            STPPort p = ne.getSTP().getSTPPort(handlers[i].getAid());
            if (p != null && p.getStpEnabled().booleanValue() == true) {
              return true;
            }
          }
        }
      } else {
        return false;
      }
      return false;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Is VLAN mode type dot1q.
   *
   * @return true if vlan mode is dot1q
   */
  public boolean isVlanModeDOT1Q() {
    return ne.getBridge().getVlanMode().equals(VlanMode.DOT1Q);
  }

  /**
   * Is assigned as mirror destination.
   *
   * @return true if assigned
   */
  public boolean isAssignedAsDstMirrorPort() {
    EthernetPort port = null;
    // Casts the first port's AID to an Ethernet AID; a selection whose first AID is of another
    // type throws ClassCastException.
    if (getMetaLightNE().getEthernetPort((CEthAid) handlers[0].getAid()) != null) {
      port = getMetaLightNE().getEthernetPort((CEthAid) handlers[0].getAid());
      return EthernetPortStatus.getEthernetPortMirrorStatus((CEthAid) port.getAid(),
          getMetaLightNE()) == EthernetPortStatus.MIRRORDST;
    }

    return false;
  }

  /**
   * Is assigned as mirror destination.
   *
   * @param ethAid AID for the port
   * @return true if assigned
   */
  public boolean isAssignedAsDstMirrorPort(CAid ethAid) {
    if (ethAid != null) {
      return EthernetPortStatus.getEthernetPortMirrorStatus(ethAid,
          getMetaLightNE()) == EthernetPortStatus.MIRRORDST;
    }
    return false;
  }

  /**
   * Check vlan configure as one of metlight vlans.
   *
   * @param vid VID value
   * @return true if vlan exists
   */
  public boolean isVlanInMetlight(String vid) {
    try {
      int vidI = Integer.parseInt(vid);
      IVLAN[] vlans = ne.getVLANSet().getVLANs();
      if (vlans != null) {
        for (int i = 0; i < vlans.length; i++) {
          if (vlans[i].getVID().intValue() == vidI) {
            return true;
          }
        }
      } else {
        return false;
      }
    } catch (Exception e) {
      return false;
    }
    return false;
  }

  /**
   * Support SSM from Model Item.
   *
   * @return true if SSM is supported
   */
  public boolean isModelSupportSSM() {
    return ne.getProductSupport().isSupported(SupportItem.SSM);
  }

  /**
   * Checks if it is Unknown Protocol.
   *
   * @return true, if is Unknown Protocol
   */
  public boolean isUnknownProtocl() {
    return L2CPProtocol.UNKNOWN.equals(l2cpProtocol);
  }

  /**
   * Support device is SynchE port.
   *
   * @return true if support
   */
  public boolean isPortSynchE() {
    // With several ports selected, every port must be a SynchE port.
    if (multipleSelectionMode) {
      for (int i = 0; i < handlers.length; i++) {
        if (!ne.isPortSynchE(handlers[i].getAid())) {
          return false;
        }
      }
      return true;
    } else {
      if (ne.isPortSynchE(inHandler.getAid())) {
        return true;
      } else {
        return false;
      }
    }
  }
}
