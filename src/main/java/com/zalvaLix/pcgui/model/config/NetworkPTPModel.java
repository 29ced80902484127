package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IConnection;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.utils.groupOperations.ICOMetaLightNE;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.metalight.HSL;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.MetaLightPair;
import com.zalvaLix.metalight.RTMetaLightNE;
import com.zalvaLix.metalight.logic.HSLCalibMode;
import com.zalvaLix.metalight.logic.HSLOperationStatus;
import com.zalvaLix.metalight.logic.HSLStatus;
import com.zalvaLix.mlenum.ConnStatus;
import com.zalvaLix.mlenum.DS3Type;
import com.zalvaLix.mlenum.DSFacilityAid;
import com.zalvaLix.mlenum.EFacilityAid;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.mlenum.Qual;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

/**
 * This class represents the configuration model of the pair configuration view (2 NEs, the CO, and the RT connected to it)
 */
public class NetworkPTPModel extends ConfigScreenModel{
  
  private MetaLightPair pair; //the network
  private int ds3ConnDefined;
  private int ds3ConnSuspended;
  private int ds1ConnDefined;
  private int ds1ConnSuspended;
  private int e1ConnDefined;
  private int e1ConnSuspended;
  
  /**
   * Constructor
   * 
   * @param newNetworkElement NetworkElement represented by the ConfigScreenModel
   */
  public NetworkPTPModel(VersionNetworkElement newNetworkElement){
    super(ConfigViewTypeSpecifier.NETWORKPTP, null, newNetworkElement);
    recalculateSelfStatus();
    treeLabelFormat = MessageFormatResources.NetworkPTPModel;
  }
  
  /**
   * set the NE pair for this connection
   * 
   * @param pair pair for connection
   */
  public void setPair(MetaLightPair pair) {
    this.pair = pair;
    recalculateSelfStatus();
  }
  
  /** {@inheritDoc} */
  @Override
  public void connectionStatusChanged(ConnectionStatusEvent event) {
    if (pair != null) {
      if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN) { //"NM logged in",
        // A login event is routed by its source: a local interface means the attached NE, any
        // other means the peer. Removing before adding keeps the listeners from being registered
        // twice when the same NE logs in again.
        if(((TL1NEInterface)event.getSource()).isLocalNE()){
          removeListeners(pair.getAttached());
          addListeners(pair.getAttached());
        } else {
          removeListeners(pair.getPeer());
          addListeners(pair.getPeer());
        }
      } else if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN){ //"NM logged out", NM connection destroyed
        if(((TL1NEInterface)event.getSource()).isLocalNE()){
          removeListeners(pair.getAttached());
        } else {
          removeListeners(pair.getPeer());
        }
      }
    }
    // The base class is always called after the pair listeners are updated, even when no pair is
    // set yet.
    super.connectionStatusChanged(event);
  }
  
  /**
   * Adds listeners to network element elements
   * 
   * @param ne ne to listen for
   */
  public void addListeners(IMetaLightNE ne) {
    // Only the first HSL of the NE is listened to. The MLP loop runs the MLU index from
    // getFirstIndexOfMLU() up to and including getMLUsCount(), and MLP numbers run from 1 to
    // getMLPCount(). For example, first MLU 1, 2 MLUs and 4 MLPs give MLP(1,1) through MLP(2,4),
    // which is 8 listeners.
    ne.getIHSL(ne.getFirstIndexOfHSL()).addAgentChangeListener(this);
    for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++) {
      for(int j = 0; j < ne.getMLPCount(); j++) {
        ((MLP)ne.getEntity(MLPAid.MLP(i, j+1))).addAgentChangeListener(this);
      }
    }
    for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++) {
      ne.getIMLU(i).addAgentChangeListener(this);
    }
    // The Ethernet HSL connection, the Ethernet connection and CPE 1 are only listened to on a CO
    // NE, and each only when the NE reports the matching SupportItem.
    if(ne instanceof COMetaLightNE){
      COMetaLightNE co = (COMetaLightNE)ne;
      if(ne.isSupported(SupportItem.ETH_PORTS)) {
        co.getConnection(CEthAid.Hsl(1)).addAgentChangeListener(this);
        co.getEthernetConnection().addAgentChangeListener(this);
      }
      if(ne.isSupported(SupportItem.ML50_CARD)) {
        ne.getICPE(1).addAgentChangeListener(this);
      }
    }
  }
  
  /**
   * Removes listeners from network element elements
   * 
   * @param ne ne to remove listen for
   */
  public void removeListeners(IMetaLightNE ne) {
    // This must walk the same entities as addListeners, so that every registration made there is
    // undone. Keep the two methods in step.
    ne.getIHSL(ne.getFirstIndexOfHSL()).removeAgentChangeListener(this);
    for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++) {
      for(int j = 0; j < ne.getMLPCount(); j++) {
        ((MLP)ne.getEntity(MLPAid.MLP(i, j+1))).removeAgentChangeListener(this);
      }
    }
    for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++) {
      ne.getIMLU(i).removeAgentChangeListener(this);
    }
    if(ne instanceof COMetaLightNE){
      COMetaLightNE co = (COMetaLightNE)ne;
      if(ne.isSupported(SupportItem.ETH_PORTS)) {
        co.getConnection(CEthAid.Hsl(1)).removeAgentChangeListener(this);
        co.getEthernetConnection().removeAgentChangeListener(this);
      }
      if(ne.isSupported(SupportItem.ML50_CARD)) {
        ne.getICPE(1).removeAgentChangeListener(this);
      }
    }
  }
  
  /**
   * recalculate the status of this entity.
   * No entity-specific status is available for this screen 
   */
  @Override
  protected void recalculateSelfStatus() {
    // The screen counts as Accessible when either side is attached and logged in. An NE that is
    // logged in but not attached does not count.
    if (pair != null && 
        ((pair.getCO() != null && 
         pair.getCO().isAttached() &&
         pair.getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN) 
      || (pair.getRT()!= null && 
         pair.getRT().isAttached() &&
         pair.getRT().getConnectionStatus() == NEConnectionStatus.LOGGED_IN))){
        setSelfStatus(AgentEntityStatus.Accessible);
    } else {
        setSelfStatus(AgentEntityStatus.Inaccessible);
    }
  }
  
  /**
   * refresh values from the network element
   */
  @Override
  public void doRefreshFromNE() {
    // The CO and RT are refreshed separately, so one side being unreachable does not stop the
    // other from refreshing. Only the CO refreshes its enabled entities.
    if(isCOAccessible()) {
      COMetaLightNE co = (COMetaLightNE)pair.getCO();
      co.getIHSL(co.getFirstIndexOfHSL()).refresh();
      co.refreshAlarmedEntity(AIDType.MLP);
      if(co.isSupported(SupportItem.ETH_PORTS))
        co.refreshAlarmedEntity(AIDType.ETH);
      co.refreshEnabledEntities();
      co.getICommunication().refresh();
      co.getISystemParams().refresh();
    }
    if(isRTAccessible()) {
      RTMetaLightNE rt = pair.getRT();
      rt.getIHSL(rt.getFirstIndexOfHSL()).refresh();
      rt.refreshAlarmedEntity(AIDType.MLP);
      if(rt.isSupported(SupportItem.ETH_PORTS))
        rt.refreshAlarmedEntity(AIDType.ETH);
      rt.getICommunication().refresh();
      rt.getISystemParams().refresh();
    }
  }
  
  /**
   * return the TreeNode string
   * 
   * @return the TreeNode string
   */
  @Override
  public Object[] getTreeLabelArgs(){
    // With no attached NE the TID slot is left empty. The Connected or NotConnected wording then
    // depends only on whether a node config can be read, which is always null in this case.
    if(pair == null || pair.getAttached() == null)
      return (getLocalNodeConfig() != null ? new Object[]{GlobalResources.getLocalString("NetworkView.TreeLabelValue.Connected"),"",""} : new Object[]{GlobalResources.getLocalString("NetworkView.TreeLabelValue.NotConnected"),"",""});
    return (getLocalNodeConfig() != null ? new Object[]{GlobalResources.getLocalString("NetworkView.TreeLabelValue.Connected"),"-",pair.getAttached().getISystemParams().getTID()} : new Object[]{GlobalResources.getLocalString("NetworkView.TreeLabelValue.NotConnected"),"",""});
  }

  /**
   * return the Title string
   * 
   * @return the Title string
   */
  @Override
  public Object[] getTitleLabelArgs(){
    return (pair == null || pair.getAttached() == null) ? new Object[]{"",""} : new Object[]{"-",pair.getAttached().getISystemParams().getTID()};
  }

  public MetaLightPair getPair(){
    return pair;
  }
    
  /**
   * Returns the node configuration of the attached NE, or null if there is none.
   * 
   * @return the node configuration of the attached NE
   */
  public NodeConfig getLocalNodeConfig(){
    // Returns null when no pair is set or nothing is attached. Otherwise the value comes from the
    // attached NE's system parameters.
    return pair == null || pair.getAttached()==null ? null : (NodeConfig)pair.getAttached().getISystemParams().getNodeConfig();
  }
  
  /**
   * Returns true iff the local node communicates with the EMS through a serial connection.
   * 
   * @return true iff the local node communicates with the EMS through a serial connection.
   */
  public boolean isSerialConnection(){
    return pair != null ? pair.isSerialConnection() : false;
  }
  
  /**
   * Returns true iff the local node communicates with the EMS through a TCP connection. 
   * 
   * @return true iff the local node communicates with the EMS through a TCP connection.
   */
  public boolean isTCPConnection(){
    return pair != null ? pair.isTCPConnection() : false;
  }

  /** 
   * Returns true iff the local node communicates with the EMS through a SSH connection.
   * 
   * @return true iff the local node communicates with the EMS through a SSH connection.
   */
  public boolean isSSHConnection(){
    return pair != null ? pair.isSSHConnection() : false;
  }

  /**
   * Returns the bound rate of the serial connection when {@link #isSerialConnection()} is true, null otherwise
   * 
   * @return the bound rate of the serial connection.
   */
  public CraftRate getBoudRate(){
    // isSerialConnection() is false when pair is null, so pair is only dereferenced once a pair
    // exists.
    return isSerialConnection() ? pair.getAttached().getICommunication().getCraftRate(): null;
  }

  /**
   * Returns the TCP IP when {@link #isTCPConnection()} is true and a node is connected, null otherwise.
   * 
   * @return the TCP IP.
   */
  public String getAttachedIP(){
    // Needs both a TCP connection and at least one reachable node. In every other case the result
    // is null.
    return isTCPConnection() && isConnected() ? pair.getAttached().getICommunication().getIPAddr().toString() : null;
  }
  
  /**
   * Checks if any of the CO, CPE or RT network elements is accessible
   * @return {@code true} if a network element is accessible, {@code false} otherwise
   */
  public boolean isConnected(){
    // True if any of the three nodes is logged in. The CPE is found through the CO's detected-CPE
    // list.
    return isCOAccessible() || isCPEAccessible() || isRTAccessible();
  }
  
  /**
   * Checks if the CO's network element is accessible
   * @return {@code true} if the network element is accessible, {@code false} otherwise
   */
  public boolean isCOAccessible(){
    return pair != null && pair.getCO() != null && pair.getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
  }
  
  /**
   * Checks if the RT network element is accessible from the CO network element
   * @return {@code true} if the network element is accessible, {@code false} otherwise
   */
  public boolean isRTAccessible(){
    return pair != null && pair.getRT() != null && pair.getRT().getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
  }
  
  /**
   * Checks if the CPE network element is accessible from the CO network element
   * @return {@code true} if the network element is accessible, {@code false} otherwise
   */
  public boolean isCPEAccessible(){
    // The CPE is reached by looking up, in the CO's detected-CPE list, the entry for the CO's
    // first HSL, and then finding the NE by the IP of that entry. Login is tested by comparing
    // status levels, not the enum values themselves.
    if(pair != null && pair.getCO() != null && ((MetaLightNE)pair.getCO()).getDetectedCPEsList().getDetectedCPEByHSL(((MetaLightNE)pair.getCO()).getIHSL(pair.getCO().getFirstIndexOfHSL()))!=null){
      String ip = ((MetaLightNE)pair.getCO()).getDetectedCPEsList().getDetectedCPEByHSL(((MetaLightNE)pair.getCO()).getIHSL(pair.getCO().getFirstIndexOfHSL())).getDetectedCpeIp();
      if(NeMng.getInstance().getNe(ip)!=null
          && NeMng.getInstance().getNe(ip).getConnectionManager().getConnectionStatus().getLevel()==NEConnectionStatus.LOGGED_IN.getLevel()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Checks if the HSL is up
   * @return {@code true} if the HSL is up, {@code false} otherwise
   */
  public boolean isHSLUp(){
    if(isCOAccessible()){
      if(pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())==null)
          return false;
      return pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()) != null ? pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()).isUp() :false;
    }
    if(isRTAccessible()){
        if(pair.getRT().getIHSL(pair.getRT().getFirstIndexOfHSL())==null)
            return false;
      return pair.getRT().getIHSL(pair.getRT().getFirstIndexOfHSL()).isUp();
    }
    return false;
  }
  
  /**
   * get the CO HSL Available Bandwidth
   * @return the CO HSL Available Bandwidth
   */
  public Integer getHSLAvailableBW(){
    // Returns null when the CO is not logged in, so callers have to handle a missing value.
    return isCOAccessible() ? ((COHSL)pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getBWAvailable() : null;
  }
  
  /**
   * get the CO HSL Required Bandwidth
   * @return the CO HSL Required Bandwidth
   */
  public Integer getHSLRequiredBW(){
    return isCOAccessible() ? ((COHSL)pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getBWRequired() : null;
  }
  
  /**
   * Returns the HSL status.
   * 
   * @return the HSLStatus for this NE
   */
  public HSLStatus getHSLStatus(){
    // A null result means that neither side is logged in. The CO takes priority over the RT when
    // both are reachable.
    HSLStatus ret = null; //not accessible
    if(isCOAccessible()){
      ret = HSLStatus.getStatus(pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()), networkElement);
    } else if(isRTAccessible()){
      ret = HSLStatus.getStatus(pair.getRT().getIHSL(pair.getRT().getFirstIndexOfHSL()), networkElement);
    }
    return ret;
  }
  
  /**
   * Returns the HSL Operation status.
   * 
   * @return the HSLOperationStatus for this NE
   */
  public HSLOperationStatus getHSLOperationStatus(){
    HSLOperationStatus ret = null; //not accessible
    if(isCOAccessible()){
      ret = HSLOperationStatus.getOperationalStatus(((HSL)pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getSST());
    } else if(isRTAccessible()){
      ret = HSLOperationStatus.getOperationalStatus(((HSL)pair.getRT().getIHSL(pair.getRT().getFirstIndexOfHSL())).getSST());
    }
    return ret;
  }
  /**
   * get the CO HSL planning fault state
   * @return the CO HSL planning fault state
   */
  public boolean isPlanningFault(){
    if(isCOAccessible()){
      // Only the CO's view is used. With the CO unreachable the result is false, even if the RT is
      // reachable.
      return pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()).isPlanningFault();
    } else {
      return false;
    }
  }

  /**
   * Returns the CO HSL calibration mode.
   * 
   * @return the HSLCalibMode the CO HSL calibration mode.
   */
  public HSLCalibMode getCalibMode(){
    HSLCalibMode ret = null; //not accessible
    if(isCOAccessible()){
      ret = HSLCalibMode.getCalibMode(pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()));
    } 
    return ret;
  }
  
  /**
   * get the count of T3 microwave channel/connection on a link
   * 
   * @return the count of T3 microwave channel/connection on a link
   */
  public int getT3ConnCount(){
    
    int ret = 0;
    if(!isCOAccessible())
      return ret;
    ICOMetaLightNE co = pair.getCO();
    // A channelized DS3 is counted as its 28 T1 channels, T1(1,1) through T1(1,28). Any other type
    // counts as a single T3, 0 or 1. Only connections that are enabled and not suspended are
    // counted, so for example 28 enabled channels with 3 suspended give 25.
    if(getDS3Type(NodeConfig.CO) == DS3Type.CHANN){ //channelized DS3: count the T1 channels
      for(int i = 0; i < DSFacilityAid.NOF_T1_CHANNS; i++){
        IConnection conn = co.getConnection(DSFacilityAid.T1(1, i+1));
        if(conn.isEnabled() && (!conn.getIsSuspended()))
          ret++;
      }
    } else {
      IConnection conn = co.getConnection(DSFacilityAid.T3(1));
      if(conn.isEnabled() && (!conn.getIsSuspended()))
        ret = 1;
    }
    return ret;
  }
  
  /**
   * get the ATM BW for this microwave channel/connection on a link
   * 
   * @return the ATM BW for this microwave channel/connection on a link
   */
  public Integer getATMAvailableBW(){
    if(!isCOAccessible())
      return null;
    return pair.getCO().getConnection(DSFacilityAid.T3(1)).getBWAvailable();
  }
  
  /**
   * get the count of T1 connection on a link
   * 
   * @return the count of T1 connection on a link
   */
  public int getT1ConnCount(){
    
    int ret = 0;
    if(!isCOAccessible())
      return ret;
    ICOMetaLightNE co = pair.getCO();
    // Looks at T1(1) through T1(4). A null connection is skipped rather than counted.
    for(int i = 0; i < 4; i++){
      IConnection conn = co.getConnection(DSFacilityAid.T1(i+1));
      if(conn != null && conn.isEnabled() && (!conn.getIsSuspended()))
        ret++;
    }
    return ret;
  }
  
  /**
   * get the count of E1 connection on a link
   * 
   * @return the count of E1 connection on a link
   */
  public int getE1ConnCount(){
    int ret = 0;
    if(!isCOAccessible())
      return ret;
    ICOMetaLightNE co = pair.getCO();
    // Looks at E1(1) through E1(4) with the same enabled and not suspended rule as the T1 count.
    for(int i = 0; i < 4; i++){
      IConnection conn = co.getConnection(EFacilityAid.E1(i+1));
      if(conn != null && conn.isEnabled() && (!conn.getIsSuspended()))
        ret++;
    }
    return ret;
  }
  
  /**
   * get the count of Ethernet connection on a link (this value is always 1)
   * 
   * @return the count of Ethernet connection on a link (this value is always 1)
   */
  public int getEthConnCount(){
    return 1;
  }
  
  /**
   * get the count of enabled Ethernet ports on a link.
   * 
   * @param config node configuration of node for which to return count
   * @return the count of enabled Ethernet ports on a link.
   */
  public int getEthPortCount(NodeConfig config){
    // only the enabled ports are counted
    int portCount = 0;
    if(pair != null) {
        // Any config other than CO selects the RT. The loop bound is taken from the CO's port
        // count, even when the RT's ports are the ones being checked.
        MetaLightNE ne = config == NodeConfig.CO ? 
            (MetaLightNE)pair.getCO() : pair.getRT();
        // No ports are counted unless the CO is logged in, whichever node is asked about.
        if(!isCOAccessible() || 
            (!ne.isSupported(SupportItem.ETH_PORTS)))
              return portCount;
      ICOMetaLightNE co = pair.getCO();
      for(int i = 0; i < co.getEthPortCount(); i++) {
        if(((EthernetPort)ne.getEntity(CEthAid.Eth(i+1))).isEnabled())
            portCount++;
      }
    }
    return portCount;
  }
  
  /**
   * get the Ethernet Connection state
   * 
   * @return the Ethernet Connection state
   */
  public ConnStatus getEthConnStatus(){
    ConnStatus status = null;
    if(pair != null && pair.getAttached()!= null){
    }
    return status;
  }
  
  /**
   * get the Ethernet Bandwidth
   * 
   * @return the Ethernet Bandwidth
   */
  public Integer getEthConnBW(){
    // A missing CO, connection or allocation gives 0 rather than null.
    if(pair.getCO() == null ||
        pair.getCO().getConnection(CEthAid.Hsl(1)) == null ||
        pair.getCO().getConnection(CEthAid.Hsl(1)).getBWAllocated() == null)
      return new Integer(0);
    
    return pair.getCO().getConnection(CEthAid.Hsl(1)).getBWAllocated();
  }
  
  /**
   * get the CO user
   * @param config node configuration of node for which to return value
   * @return the CO user
   */
  public String getUser(NodeConfig config){
    if(!isNodeAccessible(config))
      return null;
    // The user string depends on which side is attached, not on the config. The node being asked
    // about gets the attached user if it is the attached NE and the peer user otherwise. Any
    // config other than CO is treated as the RT here.
    return config == NodeConfig.CO ? pair.getCO().isAttached() ? pair.getAttachedUser() : pair.getPeerUser() : pair.getRT().isAttached() ? pair.getAttachedUser() : pair.getPeerUser();
  }
  
  /**
   * get the FW revision number 
   * @param config node configuration of node for which to return value
   * @return the FW revision number
   */
  public String getRevision(NodeConfig config){
    if(!isNodeAccessible(config))
      return null;
    if(config == NodeConfig.CO)
      return pair.getCO().getICopyRevProgress().getRunningRelease();
    // The CPE revision comes from the CO's CPE 1 entry, not from the CPE NE itself.
    if(config == NodeConfig.CPE)
      return pair.getCO().getICPE(1).getSWVersion();
    //else:
    return pair.getRT().getCopyRevProgress().getRunningRelease();
  }
  
  /**
   * get the Model Number 
   * @param config node configuration of node for which to return value
   * @return the Model Number
   */
  public NEModel getModel(NodeConfig config){
    if(!isNodeAccessible(config))
      return null;
    if(config == NodeConfig.CO)
      return ((MetaLightNE)pair.getCO()).getISystemParams().getModel();
    
    // The CPE model comes from the NE manager entry found by the detected CPE's IP. An empty or
    // null model string gives null. A model string with no matching NEModel constant makes valueOf
    // throw IllegalArgumentException.
    if(config == NodeConfig.CPE) {
        String cType = "";
        String ip = 
            ((MetaLightNE)pair.getCO()).getDetectedCPEsList().getDetectedCPEByHSL(((MetaLightNE)pair.getCO()).getIHSL(pair.getCO().getFirstIndexOfHSL())).getDetectedCpeIp();
        if(NeMng.getInstance().getNe(ip)!=null) {
            cType = NeMng.getInstance().getNe(ip).getNeModel();
            if(cType != null && cType.length() > 0)
                return NEModel.valueOf(cType);
        }
        return null;
    }
    
    //else:
    return pair.getRT().getISystemParams().getModel();
  }

  /**
   * get the CPE IP
   * @return the CPE IP
   */
  public String getCpeIp() {
        String ip = null;
        if(pair != null && pair.getCO() != null && ((MetaLightNE)pair.getCO()).getDetectedCPEsList().getDetectedCPEByHSL(((MetaLightNE)pair.getCO()).getIHSL(pair.getCO().getFirstIndexOfHSL()))!=null){
          ip = ((MetaLightNE)pair.getCO()).getDetectedCPEsList().getDetectedCPEByHSL(((MetaLightNE)pair.getCO()).getIHSL(pair.getCO().getFirstIndexOfHSL())).getDetectedCpeIp();
        }
        return ip;    
  }
  /**
   * get the CO User Privilege 
   * @param config node configuration of node for which to return value
   * @return the User Privilege 
   */
  public UserPrivilege getUserPrivilege(NodeConfig config){
    if(!isNodeAccessible(config))
      return null;
    // The CPE shares the CO session, so both report the CO user's privilege.
    if(config == NodeConfig.CO)
      return ((MetaLightNE)pair.getCO()).getSession().getPrivilege();
    //else:
    if(config == NodeConfig.CPE)
      return ((MetaLightNE)pair.getCO()).getSession().getPrivilege();
    //else:
    return pair.getRT().getSession().getPrivilege();
  } 
  
  /**
   * get the DS3 Type
   * @param config node configuration of node for which to return value
   * @return the DS3 Type
   */
  public DS3Type getDS3Type(NodeConfig config){
    if(!isNodeAccessible(config))
      return null;
    // The CPE has no DS3 type of its own, so the CO's value is returned for it.
    if(config == NodeConfig.CO)
      return ((MetaLightNE)pair.getCO()).getSystemParams().getDS3Type();
    //else:
    if(config == NodeConfig.CPE)
      return ((MetaLightNE)pair.getCO()).getSystemParams().getDS3Type();
    //else:
    return pair.getRT().getSystemParams().getDS3Type();
  } 
  
  /**
   *  get the count of qualified MLPs
   * @return the count of qualified MLPs
   */
  public int getMLPQual(){
    int mlpQual = 0; //as default
    if(isCOAccessible()){
      // When the CO is reachable its HSL reports the qualified line count directly, and null is
      // read as 0. Only when the CO is unreachable is the count taken by walking the RT's MLPs,
      // counting those that are enabled and have Qual.OK.
      Integer count = ((COHSL)pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getLinesQualified();
      mlpQual = count != null ? count : 0;
    } else if(isRTAccessible()){
      RTMetaLightNE rt = pair.getRT();
      for(int i = rt.getFirstIndexOfMLU(); i <= rt.getMLUsCount(); i++){
        for(int j = 0; j < rt.getMLPCount(); j++){
          MLP mlp = (MLP)rt.getEntity(MLPAid.MLP(i, j+1));
          if(mlp.isEnabled() && mlp.getQual() == Qual.OK)
            mlpQual++;
        }
      }     
    }
     return mlpQual;
  }
  
  /**
   *  get the count of active MLPs
   * @return the count of active MLPs
   */
  public int getMLPAct(){
    int mlpActRT = 0; //as default
    if(isCOAccessible()){
      // Same order as getMLPQual: the CO's reported active count comes first, then an RT walk that
      // counts MLPs that are enabled and active.
      Integer count = ((COHSL)pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getLinesActive();
      mlpActRT = count != null ? count : 0;
    } else if(isRTAccessible()){
      RTMetaLightNE rt = pair.getRT();
      for(int i = rt.getFirstIndexOfMLU(); i <= rt.getMLUsCount(); i++){
        for(int j = 0; j < rt.getMLPCount(); j++){
          MLP mlp = (MLP)rt.getEntity(MLPAid.MLP(i, j+1));
          if(mlp.isEnabled() && mlp.isActive())
            mlpActRT++;
        }
      }      
    }
    return mlpActRT;
  }
  
  /**
   *  get the count of enabled MLPs
   * @param config node configuration of node for which to return value
   * @return the count of enabled MLPs
   */
  public int getMLPEnabled(NodeConfig config){
    int mlpEnabled = 0; //as default
    if(pair != null) {
      // Any config other than CO counts the RT's MLPs. Access status is not checked here, only the
      // cached entities are read.
      MetaLightNE ne = config == NodeConfig.CO ? 
          (MetaLightNE)pair.getCO() : pair.getRT();
      for(int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++){
        for(int j = 0; j < ne.getMLPCount(); j++){
          MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(i, j+1));
          if(mlp.isEnabled())
            mlpEnabled++;
        }
      }      
    }
    return mlpEnabled;
  }
  
  /**
   *  get the count of MLPs supported by the CPE
   * @return the count of MLPs supported by the CPE
   */
  public int getMLPSupported(){
    return pair.getCO().getICPE(1).getMLPCount();
  }
  
  /**
   *  get the number of enabled MLUs
   * @param config node configuration of node for which to return value
   * @return the count of enabled MLUs
   */
  public int getMLUEnabled(NodeConfig config) {
    int mluEnabled = 0; //as default
    if(pair != null) {
      MetaLightNE ne = config == NodeConfig.CO ? 
          (MetaLightNE)pair.getCO() : pair.getRT();
          // A missing NE gives 0 instead of failing.
          if(ne == null) {
            return 0;
          }
          for(int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++){  
              if(ne.getMLU(i).isEnabled()) {
                  mluEnabled++;
              }
          }    
    }
    return mluEnabled;
  }
  
  /**
   * get the NE TID
   * @param config node configuration of node for which to return value
   * @return the NE TID
   */
  public String getTID(NodeConfig config){
    // An unreachable node gives an empty string rather than null.
    if(!isNodeAccessible(config))
      return "";
    if(config == NodeConfig.CO)
      return ((MetaLightNE)pair.getCO()).getTID();
    // The CPE TID comes from the CO's detected-CPE entry for its first HSL.
    if(config == NodeConfig.CPE) 
      return ((MetaLightNE)pair.getCO()).getDetectedCPEsList().getDetectedCPEByHSL(((MetaLightNE)pair.getCO()).getIHSL(pair.getCO().getFirstIndexOfHSL())).getDetectedCpeTid();

    //else:
    return pair.getRT().getTID();
  }
  
  /**
   * get the isCTC value
   * @return the isCTC value
   */
  public BoolYN getCTC(){
    
    // When only the CPE is reachable the value is NO. When no node is reachable it is null.
    return isCOAccessible() ? pair.getCO().getISystemParams().getCTC() : isCPEAccessible() ? BoolYN.NO : null;
  }
  
  /**
   * Returns whether the cross connect protection of MLU of the specified node is enabled, returns false if MLU cross connect is not supported by local node.
   * 
   * @param config node configuration of node for which to return value
   * @return whether the cross connect protection of MLU of the specified node is enabled.
   */
  public boolean isMLUProtectionON(NodeConfig config){
    // Support is checked on the attached NE, whichever node the config names. An unreachable node
    // or a null value gives false.
    if(! pair.getAttached().isSupported(com.dalmetro.version.SupportItem.MLU_CARD_PROT))
      return false;
    BoolYN prot = isNodeAccessible(config) ? (config == NodeConfig.CO ? (MetaLightNE)pair.getCO()  : pair.getRT()).getISystemParams().getMLUProt() : null;
    return prot != null && prot.booleanValue();
  }

  
  /**
   * Returns whether the cross connect protection of SDU of the specified node is enabled, returns false if SDU cross connect is not supported by local node.
   * 
   * @param config node configuration of node for which to return value
   * @return whether the cross connect protection of SDU of the specified node is enabled.
   */
  public boolean isSDUProtectionON(NodeConfig config){
    // Same rules as isMLUProtectionON, using the SDU support item and SDU protection value.
    if(! pair.getAttached().isSupported(com.dalmetro.version.SupportItem.SDU_CARD_PROT))
      return false;
    BoolYN prot = isNodeAccessible(config) ? (config == NodeConfig.CO ? (MetaLightNE)pair.getCO()  : pair.getRT()).getISystemParams().getSDUProt() : null;
    return prot != null && prot.booleanValue();
  }

  /**
   * Returns if the node for the configuration is accessible
   * 
   * @param config node configuration
   * @return if the node for the configuration is accessible
   */
  public boolean isNodeAccessible(NodeConfig config) {
    // A config outside CO, CPE and RT is never accessible.
    if(config == NodeConfig.CO)
      return isCOAccessible();
    if(config == NodeConfig.CPE)
      return isCPEAccessible();
    if(config == NodeConfig.RT)
      return isRTAccessible();
    //else
    return false;
  }

  /**
   * Check if the CPE HSL is UP
   * 
   * @return if the CPE HSL is UP
   */
  public boolean isCPEHslUp(){
    // The CPE HSL state is read from the CO's first HSL, since the CPE is seen through the CO.
    return pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()).isUp();
  }
  
  /**
   * Check if the CPE HSL mgmt is UP
   * 
   * @return if the CPE HSL mgmt is UP
   */
  public boolean isCPEHslUpMgmt(){
    return pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()).isUpMgmt();
  }
  
  /**
   * Returns true iff the CPE HSL is active
   * 
   * @return true iff the CPE HSL is active
   */
  public boolean isCPEHslActive(){
    return pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()).isActive();
  }

  
  /**
   * Checks if the CPE connection is ACTIVE (full BW)
   * 
   * @return {@code true} if the CPE connection is ACTIVE, {@code false} otherwise
   */
  public boolean isCPEConnFullBw(){
    if(pair.getCO() == null || 
        pair.getCO().getConnection(CEthAid.Hsl(pair.getCO().getFirstIndexOfHSL())) == null) {
        return false;
    }
    // The status is ACTIVE when full bandwidth is in use, while PARTIAL is handled by
    // isCPEConnPartialBw.
    return pair.getCO().getConnection(CEthAid.Hsl(1)).getStatus()== ConnStatus.ACTIVE;
  }
  
  /**
   * Checks if the CPE connection is PARTIAL
   * 
   * @return {@code true} if the CPE connection is PARTIAL, {@code false} otherwise
   */
  public boolean isCPEConnPartialBw(){
    if(pair.getCO() == null || 
        pair.getCO().getConnection(CEthAid.Hsl(1)) == null) {
        return false;
    }
    return pair.getCO().getConnection(CEthAid.Hsl(1)).getStatus() == ConnStatus.PARTIAL;
  }
  
  /**
   * Get the CPE connection BW
   * 
   * @return the CPE connection BW
   */
  public Integer getCPEConnBw(){
    if(pair.getCO() == null || 
        pair.getCO().getConnection(CEthAid.Hsl(1)) == null)
      return new Integer(0);
    // A missing CO or connection gives 0. A connection with no allocation passes its null through.
    return pair.getCO().getConnection(CEthAid.Hsl(1)).getBWAllocated();
  }
  
  /**
   * Get the CPE BW
   * 
   * @return the CPE BW
   */
  public Integer getCPEBw(){
    // This is the CO HSL's available bandwidth, the same value as getHSLAvailableBW but without
    // the access check.
    return ((COHSL) pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getBWAvailable();
  }
  
  /**
   * Check if th CPE is enabled
   * 
   * @return true if the CPE is enabled false otherwise
   */
  public boolean isCPEEnabled(){
    return pair.getCO().getICPE(1).isEnabled();
  }
}
