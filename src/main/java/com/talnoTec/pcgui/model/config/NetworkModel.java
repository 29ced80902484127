/*
 * Models one network (a MetaLightPair of NEs) as a node in the GUI configuration tree, and answers
 * the status, bandwidth, alarm and identity queries its views ask. setPair stores the pair, passes
 * the attached NE to the base model and recomputes this node's own status. connectionStatusChanged
 * turns login and logout events into adding or dropping agents for the HSL, MLP, MLU and Ethernet
 * entities. Most getters read the CO side of the pair, and only after isCOAccessible has confirmed
 * that it is logged in. Severity roll-ups walk the subtree depth-first.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IConnection;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.utils.groupOperations.ICOMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.HSL;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.MetaLightPair;
import com.talnoTec.metalight.logic.HSLCalibMode;
import com.talnoTec.metalight.logic.HSLOperationStatus;
import com.talnoTec.metalight.logic.HSLStatus;
import com.talnoTec.mlenum.ConnStatus;
import com.talnoTec.mlenum.DSFacilityAid;
import com.talnoTec.mlenum.EFacilityAid;
import com.talnoTec.mlenum.EnvAlmAid;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.Enumeration;

/**
 * This class represents the MetaLightNetwork in the GUI Tree.
 * The Tree is build out of instances of this class that correlate
 * to the NetworkViews in the GUI.
 */


public class NetworkModel
  extends ConfigScreenModel {

  /**
   * Null until setPair. Most getters test it and return a neutral value (null, false, 0, "" or
   * BoolYN.NO). The slot- and index-taking methods near the end dereference it directly, so they
   * need a pair with a CO set before they are called.
   */
  private MetaLightPair pair;
  /**
   * Only stored and returned through setMaxStatus and getMaxStatus, and cleared by destroy.
   */
  private AgentEntityStatus maxStatus;
  /**
   * Starts at 0; this class only stores and returns it.
   */
  private int filterValue = 0;

/**
 * Constructs a <code>NetworkModel</code> using the given VersionNetworkElement as it's
 * context data.
 *
 * @param networkElement the VersionNetworkElement to attach to this model.
 */
  public NetworkModel (VersionNetworkElement networkElement) {
    super(ConfigViewTypeSpecifier.NETWORK,
          null,
          networkElement);
    // pair is still null here, so every new model starts with self status Inaccessible until
    // setPair is called.
    recalculateSelfStatus();

    this.treeLabelFormat = MessageFormatResources.NetworkModel;
  }

/**
 * Sets the MetaLightPair used by this Model.
 *
 * @param pair the MetaLightPair the model should reflect
 */

  public void setPair(MetaLightPair pair) {
    // The pair must be assigned before recalculateSelfStatus at the end, because that method reads
    // the field.
    this.pair = pair;
    if (pair != null) {
      // The attached NE is cast to MetaLightNE, so the pair's attached side must be of that type.
      // A null pair clears the base model's NE instead.
      setMetaLightNE((MetaLightNE) pair.getAttached());
    } else {
      setMetaLightNE(null);
    }
    recalculateSelfStatus();
  }


  /**
   * Adds the agents of the NE that logged in, and removes them
   * when that NE leaves the logged in state.
   */
  public void connectionStatusChanged(ConnectionStatusEvent evt) {
    // Without a pair the event is only forwarded to the superclass.
    if (pair != null) {
      // The isLocalNE flag on the event source chooses the side: a local NE maps to the attached
      // side, and any other NE maps to the peer.
      if (evt.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
        if (((TL1NEInterface) evt.getSource()).isLocalNE()) {
          addListeners((MetaLightNE) pair.getAttached());
        } else {
          addListeners((MetaLightNE) pair.getPeer());
        }
      } else if (evt.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
        if (((TL1NEInterface) evt.getSource()).isLocalNE()) {
          removeListeners((MetaLightNE) pair.getAttached());
        } else {
          removeListeners((MetaLightNE) pair.getPeer());
        }
      }
    }
    // Runs for every event, after the agents have been updated.
    super.connectionStatusChanged(evt);
  }

  /**
   * Agents are registered in this order: HSLs, then MLPs and MLUs (skipped when the product
   * reports isMLNotSupportL1), then, for CO NEs that support ETH_PORTS, the Ethernet connection of
   * each HSL. Index loops run up to the count inclusive, so a first index of 1 with a count of 4
   * visits entities 1 to 4.
   */
  public void addListeners(MetaLightNE ne) {
      for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
          addAgent(ne.getHSL(i));
      }

      if (!ne.getProductSupport().isMLNotSupportL1()) {
          int mluIndex = ne.getFirstIndexOfMLU();
          int mluCount = ne.getMLUsCount();
          int mlpCount = ne.getMLPCount();
          for (int i = mluIndex; i <= mluCount; i++) {
              // j is zero-based but MLP numbers are one-based. With MLUs 1..2 and an MLP count of
              // 3, this adds MLP(1,1) through MLP(2,3), six agents in all.
              for (int j = 0; j < mlpCount; j++) {
                  addAgent((MLP) ne.getEntity(MLPAid.MLP(i,j+1)));
              }
          }
      }

      if (!ne.getProductSupport().isMLNotSupportL1()) {
          for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++) {
              addAgent(ne.getMLU(i));
          }
      }


      if (ne instanceof COMetaLightNE) {
        COMetaLightNE co = (COMetaLightNE)ne;

          if (ne.isSupported(SupportItem.ETH_PORTS)) {
              // Starts at the first HSL index but is bounded by the CPE count. The bound is read
              // once, before the first pass.
              for (int i = co.getFirstIndexOfHSL(),
                       hslCount = co.getCPECount(); i <= hslCount; i++) {
                  addAgent(co.getConnection(CEthAid.Hsl(i)));
              }
          }

    }

  }
  public void removeListeners(MetaLightNE ne) {
    // The ne argument is not used: every agent of this model is removed, so a logout of either
    // side drops the agents added for both.
    removeAllAgents();
  }

  /**
   * Accessible requires the CO to exist, to be attached and to be LOGGED_IN. isCOAccessible does
   * not check isAttached, so a logged-in CO that is not attached is connected for the getters but
   * still Inaccessible here.
   */
  protected void recalculateSelfStatus() {
    if (pair != null &&
        pair.getCO() != null &&
        pair.getCO().isAttached() &&
        pair.getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN)
      setSelfStatus(AgentEntityStatus.Accessible);
    else {
      setSelfStatus(AgentEntityStatus.Inaccessible);
    }
  }


  public void calculateNewTreeStatus(boolean force) {
    // With force false nothing is recalculated. With force true, each node the depth-first
    // enumeration yields recalculates its own tree status, and every node must be a
    // ConfigScreenModel for the cast to succeed.
    if (force) {
      Enumeration enumerator = depthFirstEnumeration();
      while(enumerator.hasMoreElements()) {
        ((ConfigScreenModel)enumerator.nextElement()).calculateNewTreeStatus();
      }
    }
  }

  public void doRefreshFromNE() {
    // Refreshes are only requested while the CO is logged in. The CO is cast to COMetaLightNE, and
    // the refreshes go out in a fixed order: HSL progress, MLP alarms, HSL alarms, communication,
    // then system parameters.
    if (isCOAccessible()) {
      COMetaLightNE co = (COMetaLightNE)pair.getCO();
      co.refreshHslProgress();
      co.refreshAlarmedEntity(AIDType.MLP,false);
      co.refreshAlarmedEntity(AIDType.HSL,false);
      co.getCommunication().refresh();
      co.getSystemParams().refresh();
    }
  }

  /**
   * Does nothing; agents come and go through addListeners and removeListeners instead.
   */
  public void clearAgents() {
  }

  public void initAgents() {
  }

  /**
   * Supplies the three arguments for treeLabelFormat: a localized connection word, a separator and
   * the TID. The "-" and the attached NE's TID are filled in only when the attached NE reports a
   * node config; otherwise both slots are empty strings.
   */
  public Object[] getTreeLabelArgs() {
    if (pair != null &&
        pair.getAttached() != null) {
      if (getLocalNodeConfig() != null) {
        return new Object[] {GlobalResources.getLocalString("NetworkView.TreeLabelValue.Connected"),"-",pair.getAttached().getISystemParams().getTID()};
      } else {
        return new Object[] {GlobalResources.getLocalString("NetworkView.TreeLabelValue.NotConnected"),"",""};
      }
    } else {
      if (getLocalNodeConfig() != null) {
        return new Object[] {GlobalResources.getLocalString("NetworkView.TreeLabelValue.Connected"),"",""};
      } else {
        return new Object[] {GlobalResources.getLocalString("NetworkView.TreeLabelValue.NotConnected"),"",""};
      }
    }
  }

  /**
   * Two arguments for the title: "-" and the attached NE's TID, or two empty strings when there is
   * no attached NE.
   */
  public Object[] getTitleLabelArgs() {
    if (pair != null &&
        pair.getAttached() != null) {
      return new Object[] {"-",pair.getAttached().getISystemParams().getTID()};
    } else {
      return new Object[] {"",""};
    }
  }


  public MetaLightPair getPair() {
    return pair;
  }


  public NodeConfig getLocalNodeConfig() {
    // Null when there is no pair or no attached NE, which makes a non-null result a sign that the
    // attached NE is present.
    return (pair != null &&
            pair.getAttached() != null ) ? (NodeConfig)pair.getAttached().getISystemParams().getNodeConfig() : null;
  }


  public boolean isSerialConnection() {
    // The connection kind is delegated to the pair; with no pair, all three checks return false.
    return (pair != null) ? pair.isSerialConnection() : false;
  }

  public boolean isTCPConnection() {
    return (pair != null) ? pair.isTCPConnection() : false;
  }


   public boolean isSSHConnection() {
      return (pair != null) ? pair.isSSHConnection() : false;
  }



  public CraftRate getBoudRate() {
    // isSerialConnection is true only with a pair set, so the pair dereference below cannot hit a
    // null pair.
    return isSerialConnection() ? ((MetaLightNE) pair.getAttached()).getCommunication().getCraftRate() : null;
  }

  public String getAttachedIP() {
   try {
    // Null unless the connection is TCP and the CO is logged in.
    return (!isTCPConnection() || !isConnected()) ?
        null :
        ((MetaLightNE) pair.getAttached()).getCommunication().getIPAddr().toString();
  } catch (IllegalArgumentException iea) {
      // An IllegalArgumentException or NullPointerException anywhere in the lookup chain is logged
      // to stderr, tagged with the network element key, and turned into a null result.
      System.err.println(">"+getNetworkElement().getKey()+"< Got IllegalArgumentException"+" NetworkModel.getAttachedIP() "+iea.getMessage());
     return null;
   } catch (NullPointerException npe) {
      System.err.println(">"+getNetworkElement().getKey()+"< Got NullPointerException"+" NetworkModel.getAttachedIP() "+npe.getMessage());
      return null;
    }
  }


public String getDetectedIP() {
 try {
  // An address comes back only when all of these hold: TCP, connected, isDualSDU true, hasSDUMate
  // true, and a non-null detected IP. A null Boolean flag throws NullPointerException on
  // booleanValue, which the catch below turns into null.
  return (!isTCPConnection() || !isConnected() ||
            !((MetaLightNE) pair.getAttached()).getISystemParams().isDualSDU().booleanValue() ||
            !((MetaLightNE) pair.getAttached()).getISystemParams().hasSDUMate().booleanValue() ||  ((MetaLightNE) pair.getAttached()).getDetectedSDU().getDetectedSDUIp() == null) ?
      null :
      ((MetaLightNE) pair.getAttached()).getDetectedSDU().getDetectedSDUIp().toString();
 } catch (IllegalArgumentException iea) {
     System.err.println(">"+getNetworkElement().getKey()+"< Got IllegalArgumentException"+" NetworkModel.getDetectedIP() "+iea.getMessage());
    return null;
 } catch (NullPointerException npe) {
      System.err.println(">"+getNetworkElement().getKey()+"< Got NullPointerException"+" NetworkModel.getDetectedIP() "+npe.getMessage());
      return null;
    }
}


  public boolean isConnected() {
    return isCOAccessible();
  }

  public boolean isCOAccessible() {
    // Checks only that the CO exists and is LOGGED_IN. Every CO getter below uses this as its
    // guard.
    return pair != null &&
        pair.getCO() != null &&
        pair.getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
  }

  //return the HSL Status of the first hsl
  public boolean isHSLUp() {
    if (isCOAccessible()) {
      // Every "first hsl" getter indexes with getFirstIndexOfHSL on the CO, and some cast the
      // result to COHSL or HSL, so the CO must supply those types.
      return ((pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).isUp());
    }
    return false;
  }

  // return the HSL available bw of the first hsl
  public Integer getHSLAvailableBW() {
    return (isCOAccessible()) ? ((COHSL)(pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()))).getBWAvailable() : null;
  }

  // return the HSL Required BW of the first hsl
   public Integer getHSLRequiredBW() {
      return (isCOAccessible()) ? ((COHSL) (pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()))).getBWRequired() : null;
    }

  // return the HSL status of the first hsl
    public HSLStatus getHSLStatus() {
      HSLStatus ret = null;
      if (isCOAccessible()) {
        // Besides the HSL, the status lookup also receives this model's network element.
        ret = HSLStatus.getStatus((pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())), networkElement);
      }
      return ret;
    }

  // return the HSL operation status of the first hsl
    public HSLOperationStatus getHSLOperationStatus() {
      HSLOperationStatus ret = null;
      if (isCOAccessible()) {
        ret = HSLOperationStatus.getOperationalStatus(((HSL) pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getSST());
      }
      return ret;
    }

   // return true if a planning fault in the first hsl
    public boolean isPlanningFault() {
      if (isCOAccessible()) {
        return ((HSL)((pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())))).isPlanningFault();
      }
      return false;
    }

   // return the HSL calibration mode of the first hsl
    public HSLCalibMode getCalibMode() {
        HSLCalibMode ret = null;
        if (isCOAccessible()) {
          ret = HSLCalibMode.getCalibMode(((pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()))));
        }
        return ret;
      }

  // return the ATM available BW of the first connection
  public Integer getATMAvailableBW() {
    // Reads bandwidth only from facility T3(1).
    return (isCOAccessible()) ?
        pair.getCO().getConnection(DSFacilityAid.T3(1)).getBWAvailable() : null;
  }

  // return the number of active T1 connections
  public int getT1ConnCount() {
    ICOMetaLightNE co;
    IConnection conn;
    int ret = 0;

    if (isCOAccessible()) {
      co = pair.getCO();
      // Checks the fixed facilities T1(1) to T1(4). For example, if T1(1) is enabled, T1(2) is
      // suspended, T1(3) is absent and T1(4) is enabled, the count is 2.
      for (int i = 0; i < 4; i++) {
        conn = co.getConnection(DSFacilityAid.T1(i + 1));
        if (conn != null && conn.isEnabled() && !conn.getIsSuspended()) {
          ret++;
        }
      }
    }
    return ret;
  }

  // return the number of active E1 connections
  public int getE1ConnCount() {
    ICOMetaLightNE co;
    IConnection conn;
    int ret = 0;

    if (isCOAccessible()) {
      co = pair.getCO();
      // Same rule as for T1: E1(1) to E1(4), counting those that are present, enabled and not
      // suspended.
      for (int i = 0; i < 4; i++) {
        conn = co.getConnection(EFacilityAid.E1(i + 1));
        if (conn != null && conn.isEnabled() && !conn.getIsSuspended()) {
          ret++;
        }
      }
    }
    return ret;
  }

  // return the number of active Ethernet connections for slot CPE-i ,10/100 port
  public int getEthConnCount() {
      // Constant 1, whatever the state of the pair.
      return 1;
  }

  // return the number of active Ethernet 10/100 ports int the CPE module
  public int getEthPortCount(NodeConfig config) {


    MetaLightNE ne;
    int portCount = 0;
    if (pair != null) {
      // Casting a null CO does not throw; the && below tests isCOAccessible first, so isSupported
      // is never called on a null NE.
      ne = (MetaLightNE) pair.getCO();
      if (isCOAccessible() && ne.isSupported(SupportItem.ETH_PORTS)) {
        ICOMetaLightNE co = pair.getCO();
        EthernetPort port = null;
        // Checks the fixed ports Eth(1) to Eth(10) and counts those that are present and enabled.
        // The config argument is not used.
        for (int i = 0; i < 10; i++) {
          port = (EthernetPort)ne.getEntity(CEthAid.Eth(i+1));
          if (port != null && port.isEnabled()) {
            portCount++;
          }
        }
      }
    }
    return portCount;
  }

  // return the status of the active Ethernet connection
  public ConnStatus getEthConnStatus() {
    // Needs a logged-in CO that returns an Ethernet connection; the status is cast to ConnStatus.
    return isCOAccessible() ? (ConnStatus) pair.getCO().getEthernetConnection().getStatus() : null;
  }

  // return the BWAvailable of the active Ethernet connection
  public Integer getEthConnBW() {
    return isCOAccessible() ? pair.getCO().getEthernetConnection().getBWAvailable() : null;
  }

  public String getUser(NodeConfig config) {
    if (isNodeAccessible(config)) {
      // Returns the attached user when the CO is the attached side, and the peer user otherwise.
      // config only reaches isNodeAccessible, which ignores it.
      return pair.getCO().isAttached() ?
          pair.getAttachedUser() :
          pair.getPeerUser();
    } else {
      return null;
    }
  }

  public String getRevision(NodeConfig config) {
    return isNodeAccessible(config) ? ((MetaLightNE)pair.getCO()).getCopyRevProgress().getRunningRelease() : null;
  }

  public NEModel getModel(NodeConfig config) {
    return isNodeAccessible(config) ? ((MetaLightNE)pair.getCO()).getProductSupport().getModel() : null;
  }

  public boolean hasSDU(NodeConfig config) {
    // Ignores config and accessibility, and reads isSlave from the base model's NE, so an NE must
    // be set.
    return ((MetaLightNE)getMetaLightNE()).getSystemParams().isSlave();
  }

public boolean isSDU() {
  boolean detctedSDU = false;
  try {
    // Any exception, including one from a missing NE, leaves the result false. A null hasSDUMate
    // also gives false.
    if (getMetaLightNE().getISystemParams().hasSDUMate() != null)
      detctedSDU = getMetaLightNE().getISystemParams().hasSDUMate().booleanValue();
   }  catch(Exception e) {
    detctedSDU=false;
   }
      return detctedSDU;

  }

  public UserPrivilege getUserPrivilege(NodeConfig config) {
    return isNodeAccessible(config) ? ((MetaLightNE)pair.getCO()).getSession().getPrivilege() : null;
  }

  public int getMLPQual() { //return the ml Qualifed number of the first hsl
    int mlpQual = 0;
    Integer count;
    if (isCOAccessible()) {
      count = (((COHSL) (pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()))).getLinesQualified());
      // A null line count from the first HSL is reported as 0, and so is a CO that is not logged
      // in.
      mlpQual = (count != null) ? count.intValue() : 0;
    }
    return mlpQual;
  }

  public int getMLPAct() { //return the ml Active number of the first hsl
    int mlpActRT  = 0;
    Integer count;
    if (isCOAccessible()) {
      count = (((COHSL) (pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()))).getLinesActive());
      // Same rule as getMLPQual, applied to the active-line count.
      mlpActRT = (count != null) ? count.intValue() : 0;
    }
    return mlpActRT;
  }

  // return the number of enabled MLPs in all MLU modules.
  public int getMLPEnabled(NodeConfig config) {
    int mlpEnabled = 0;
    if (pair != null) {
      MetaLightNE ne = (MetaLightNE) pair.getCO();

        // Unlike addListeners, this does not check isMLNotSupportL1. It assumes getEntity returns
        // an MLP for every MLU and MLP number in range.
        int mlpCount = ne.getMLPCount();

        int firstMLU = ne.getFirstIndexOfMLU();
        int mluCount = ne.getMLUsCount();

        for (int i = firstMLU; i <= mluCount; i++) {
           for (int j = 0; j < mlpCount; j++) {
               MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(i,j+1));
               if(mlp.isEnabled()) mlpEnabled ++;
           }
       }
    }
    return mlpEnabled;
  }

  // return true if an hsl at a CO site is a repeater
  public boolean isRepeater() {
    if (pair != null) {
      MetaLightNE ne = (MetaLightNE) pair.getAttached();
      // Scans the attached NE's HSLs and stops at the first one whose site is STU_C and whose
      // repeater flag is TRUE. HSLs with a null site or a null repeater flag are skipped.
      for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
        if (((COHSL) ne.getHSL(i)).getSite() != null){
          if ( ((COHSL)ne.getHSL(i)).getSite().equals(Site.STU_C)) {
            if (((COHSL) ne.getHSL(i)).getRepeater() != null) {
              if (((COHSL) ne.getHSL(i)).getRepeater().booleanValue()) {
                return true;
              }
            }
          }
        }
      }
    }
    return false;
  }

  //return the cofedrep of the first repeater hsl at a CO site
  public String getCoFedrepn() {
    if (pair != null) {
      MetaLightNE ne = (MetaLightNE) pair.getAttached();
      // Uses the same scan as isRepeater, but returns that HSL's cofedrepn as a string, or null
      // when no HSL matches.
      for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
        if (((COHSL) ne.getHSL(i)).getSite() != null){
          if ( ((COHSL)ne.getHSL(i)).getSite().equals(Site.STU_C)) {
            if (((COHSL) ne.getHSL(i)).getRepeater() != null) {
              if (((COHSL) ne.getHSL(i)).getRepeater().booleanValue()) {
                return (((COHSL) ne.getHSL(i)).getCofedrepn().toString());
              }
            }
          }
        }
      }
    }
    return null;
  }

  // return true if any hsl is at a CO site
  public boolean isSiteCo() {
    if (pair != null) {
      MetaLightNE ne = (MetaLightNE) pair.getAttached();
      // True at the first HSL whose site is STU_C; site nulls are skipped.
      for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
        if (((COHSL) ne.getHSL(i)).getSite() != null){
          if ( ((COHSL)ne.getHSL(i)).getSite().equals(Site.STU_C)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  // return the number of enabled MLUs in the system
  public int getMLUEnabled(NodeConfig config) {
    int mluEnabled = 0;
    if (pair != null) {
      MetaLightNE ne = (MetaLightNE) pair.getCO();
      // Counts enabled MLUs from the first MLU index to the MLU count inclusive; config is not
      // used.
      for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++) {
        if (ne.getMLU(i).isEnabled()) {
          mluEnabled++;
        }
      }
    }
    return mluEnabled;
  }

  public String getTID(NodeConfig config) {
    // Returns an empty string, not null, when there is no CO.
    return (pair != null && pair.getCO() != null) ? pair.getCO().getTID() : "";
  }

  public BoolYN getCTC() {
    return (pair != null && pair.getCO() != null) ? pair.getCO().getISystemParams().getCTC() : BoolYN.NO;
  }

  public boolean isMLUProtectionON(NodeConfig config) {
    // A null flag, or a node that is not accessible, reads as protection off.
    BoolYN prot = isNodeAccessible(config) ? ((MetaLightNE)pair.getCO()).getSystemParams().getMLUProt() : null;
    return prot != null && prot.booleanValue();
  }

  public boolean isSDUProtectionON(NodeConfig config) {
    BoolYN prot = isNodeAccessible(config) ? ((MetaLightNE)pair.getCO()).getSystemParams().getSDUProt() : null;
    return prot != null && prot.booleanValue();
  }

  public boolean isNodeAccessible(NodeConfig config) {
    // config is ignored; access depends only on the CO being logged in.
    return isCOAccessible();
  }

  public boolean isSDURedundant() {
    // Requires the base model's NE to be set.
    return getMetaLightNE().getIProductSupport(). isSupported(SupportItem.SDU_REDUNDANT_CARD);
  }

  public Integer getCPELines(int slot) {
    IHSL hsl;
    // slot is passed straight to getIHSL, so it must be an HSL index valid for the CO.
    hsl = pair.getCO().getIHSL(slot);
    return ((COHSL)hsl).getLines();
  }

  public boolean isCPEHslUp(int slot) {
    IHSL hsl;
    hsl = pair.getCO().getIHSL(slot);
    return hsl.isUp();
  }

  public boolean isCPEHslUpMgmt(int slot) {
    return pair.getCO().getIHSL(slot).isUpMgmt();
  }

  public boolean isCPEHslDown(int slot) {
    HSLOperationStatus status;
    // A status the lookup cannot map (null) counts as not down.
    status = HSLOperationStatus.getOperationalStatus(pair.getCO().getIHSL(slot).getSST());
    if(status != null) {
      return status.equals(HSLOperationStatus.DOWN);
    } else {
       return false;
    }
  }

  public boolean isCPEHslActive(int slot) {
    return pair.getCO().getIHSL(slot).isActive();
  }

  public boolean isCPEConnFullBw(int slot) {
    // A missing CO or a missing connection for CEthAid.Hsl(slot) gives false rather than an
    // exception.
    if(pair.getCO() != null &&  pair.getCO().getConnection(CEthAid.Hsl(slot)) != null) {
      return (pair.getCO().getConnection(CEthAid.Hsl(slot)).getStatus() == ConnStatus.ACTIVE);
    } else {
      return false;
    }
  }

  public boolean isCPEConnPartialBw(int slot) {
    if(pair.getCO() != null &&  pair.getCO().getConnection(CEthAid.Hsl(slot)) != null) {
        return (pair.getCO().getConnection(CEthAid.Hsl(slot)).getStatus() == ConnStatus.PARTIAL);
    } else {
      return false;
    }
  }

  public Integer getCPEConnBw(int slot) {
     if(pair.getCO() != null &&  pair.getCO().getConnection(CEthAid.Hsl(slot)) != null) {
       return pair.getCO().getConnection(CEthAid.Hsl(slot)).getBWAllocated();
     } else {
       // With no connection, the allocated bandwidth is reported as 0.
       return new Integer(0);
     }
  }

  public Integer getCPEBw(int slot) {
    return (((COHSL)pair.getCO().getIHSL(slot)).getBWAvailable());
  }

  public boolean isCPEEnabled(int slot) {
    return pair.getCO().getIHSL(slot).isEnabled();
  }

  public NotificationCode getCpeAlarmSeverity(int cpeIndex) {
    int alarmNum;
    // Starts from CL. The result is the highest of the HSL alarms, then of the environmental
    // alarms filed under ECCPE(cpeIndex); with no alarms at all it stays CL.
    NotificationCode ret  = NotificationCode.CL;
    for (alarmNum = 0; alarmNum<(getPair().getCO().getIHSL(cpeIndex).getAlarmsCount()); alarmNum++) {
       ret = getMaxNotificationCode(ret,getPair().getCO().getIHSL(cpeIndex).getAlarmConditionAt(alarmNum).getNotificationCode());
    }

    for (alarmNum = 0; alarmNum<(((MetaLightNE)getPair().getCO()).getEnvironmentalAlarmSet().getCPEAlarmsCount(EnvAlmAid.ECCPE(cpeIndex))); alarmNum++) {
      ret = getMaxNotificationCode(ret,((MetaLightNE) getPair().getCO()).getEnvironmentalAlarmSet().getCPEAlarmConditionAt(EnvAlmAid.ECCPE(cpeIndex),alarmNum).getNotificationCode());
    }
    return ret;
  }

  private NotificationCode getMaxNotificationCode(NotificationCode n1, NotificationCode n2) {
    // n1 wins only when compare returns exactly 1. On a tie, or any other result, n2 is returned.
    return (n1.compare(n2) == 1)? n1: n2;
  }

  public AgentEntityStatus getCoAlarmSeverity() {
    // Starts from this node's own tree status and raises it with maxByLevel over every node of the
    // depth-first enumeration.
    AgentEntityStatus treeStatus = getTreeStatus();
    Enumeration e = depthFirstEnumeration();
    while (e.hasMoreElements()) {
      treeStatus = treeStatus.maxByLevel(((ConfigScreenModel) e.nextElement()).getTreeStatus());
    }
    return treeStatus;
  }

  public int getFilterValue() {
    return filterValue;
  }

  public void setFilterValue(int value) {
    filterValue = value;
  }

  public String getCpeIp(int hslIndex)
  {
    // Finds the detected CPE by the CO's HSL at hslIndex. None of these three lookups handle a
    // missing CO or a missing CPE.
    return pair.getCO().getIDetectedCPEsList().getDetectedCPEByHSL(pair.getCO().getIHSL(hslIndex)).getDetectedCpeIp();
  }

  public String getCpeTid(int hslIndex)
  {
    return pair.getCO().getIDetectedCPEsList().getDetectedCPEByHSL(pair.getCO().getIHSL(hslIndex)).getDetectedCpeTid();
  }

  public NEModel getCpeCardType(int hslIndex)
  {
    return pair.getCO().getIDetectedCPEsList().getDetectedCPEByHSL(pair.getCO().getIHSL(hslIndex)).getDetectedCpeCardModel();
  }

  public boolean isRefreshModel() {
    // Always false for this model.
    return false;
  }

  public void setMaxStatus(AgentEntityStatus newStatus) {
    this.maxStatus = newStatus;
  }

  public AgentEntityStatus getMaxStatus() {
    return this.maxStatus;
  }

  public boolean isRepeater(IHSL hsl) {
    if (pair != null) {
      // ne is not used. The result depends only on the hsl's repeater flag, but false is returned
      // whenever no pair is set.
      MetaLightNE ne = (MetaLightNE) pair.getAttached();
      if (((COHSL) hsl).getRepeater() != null) {
        if (((COHSL) hsl).getRepeater().booleanValue()) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Clears the status and the pair held by this model before destroying it.
   */
  public void destroy () {
    // Self status, pair and maxStatus are cleared before the superclass tears the node down.
    setSelfStatus(null);
    pair = null;
    maxStatus = null;
    super.destroy();
  }

}
