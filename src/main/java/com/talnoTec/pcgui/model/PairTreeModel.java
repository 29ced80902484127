/*
 * Builds and maintains the Swing tree of configuration-screen models for one network-element pair,
 * rooted at a NetworkModel. A connection-status change to LOGGED_IN triggers createTree, and
 * leaving LOGGED_IN triggers destroyTree. createTree reads the persisted "treeview" order, then
 * calls initNE, which fills the shared container fields and their children. It then attaches those
 * containers under the root in one of two layouts. Later, accessibility events add or remove nodes
 * for single entities, and SystemParams agent changes refresh the system node. Lookups by AID or
 * screen class walk the tree and activate the node they find, and root severity is pushed to the
 * network element.
 */
package com.talnoTec.pcgui.model;

import com.dalmetro.guipackage.linkstree.TreeChangeEventType;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.metalight.event.AccessibilityListener;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.CFMDomain;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.CfmMA;
import com.talnoTec.metalight.CfmMASet;
import com.talnoTec.metalight.CfmMEP;
import com.talnoTec.metalight.ERPSRing;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.MetaLightPair;
import com.talnoTec.metalight.PFU;
import com.talnoTec.metalight.SystemParams;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.EnvAlmAid;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.detectedCpes.model.Detected3RdPartyCPEsListModel;
import com.talnoTec.pcgui.detectedCpes.model.DetectedCPEMainModel;
import com.talnoTec.pcgui.detectedCpes.model.DetectedCPEsListModel;
import com.talnoTec.pcgui.detectedCpes.model.DetectedML42CPEListModel;
import com.talnoTec.pcgui.detectedEths.model.DetectedEthsListModel;
import com.talnoTec.pcgui.model.config.ACLModel;
import com.talnoTec.pcgui.model.config.AdminModel;
import com.talnoTec.pcgui.model.config.AlarmsModel;
import com.talnoTec.pcgui.model.config.BWMonitorModel;
import com.talnoTec.pcgui.model.config.BWProfileListModel;
import com.talnoTec.pcgui.model.config.BWServMonitorModel;
import com.talnoTec.pcgui.model.config.BridgeModel;
import com.talnoTec.pcgui.model.config.BridgeTracerModel;
import com.talnoTec.pcgui.model.config.CESClockModel;
import com.talnoTec.pcgui.model.config.CESDsx1Model;
import com.talnoTec.pcgui.model.config.CESExtClkListModel;
import com.talnoTec.pcgui.model.config.CESExtClkModel;
import com.talnoTec.pcgui.model.config.CFMDomainListModel;
import com.talnoTec.pcgui.model.config.CFMDomainModel;
import com.talnoTec.pcgui.model.config.CFMMaModel;
import com.talnoTec.pcgui.model.config.CFMMepModel;
import com.talnoTec.pcgui.model.config.COHSLModel;
import com.talnoTec.pcgui.model.config.CardModel;
import com.talnoTec.pcgui.model.config.DMTDpboProfilesModel;
import com.talnoTec.pcgui.model.config.DMTINMProfilesModel;
import com.talnoTec.pcgui.model.config.DMTInpDelayProfilesModel;
import com.talnoTec.pcgui.model.config.DMTLineSpectrumProfilesModel;
import com.talnoTec.pcgui.model.config.DMTMainModel;
import com.talnoTec.pcgui.model.config.DMTModeSpecProfilesModel;
import com.talnoTec.pcgui.model.config.DMTQualityMgmtProfilesModel;
import com.talnoTec.pcgui.model.config.DMTRateProfilesModel;
import com.talnoTec.pcgui.model.config.DMTRfiProfilesModel;
import com.talnoTec.pcgui.model.config.DMTSNRProfilesModel;
import com.talnoTec.pcgui.model.config.DMTSpectralProfilesModel;
import com.talnoTec.pcgui.model.config.DMTTemplatesModel;
import com.talnoTec.pcgui.model.config.DMTUPboProfilesModel;
import com.talnoTec.pcgui.model.config.DSX1Model;
import com.talnoTec.pcgui.model.config.DSx1PortListModel;
import com.talnoTec.pcgui.model.config.EQPTListModel;
import com.talnoTec.pcgui.model.config.EVCListModel;
import com.talnoTec.pcgui.model.config.EnvironmentalAlarmsModel;
import com.talnoTec.pcgui.model.config.ErpsRingInstanceModel;
import com.talnoTec.pcgui.model.config.ErpsRingListInstanceModel;
import com.talnoTec.pcgui.model.config.ErpsRingListModel;
import com.talnoTec.pcgui.model.config.EthernetPortListModel;
import com.talnoTec.pcgui.model.config.EthernetPortModel;
import com.talnoTec.pcgui.model.config.ExternalControlsModel;
import com.talnoTec.pcgui.model.config.HSLListModel;
import com.talnoTec.pcgui.model.config.IGMPModel;
import com.talnoTec.pcgui.model.config.L2CPMACListModel;
import com.talnoTec.pcgui.model.config.L2PrioModel;
import com.talnoTec.pcgui.model.config.L2PriorityMarkingInstanceAIDModel;
import com.talnoTec.pcgui.model.config.L2PriorityMarkingModel;
import com.talnoTec.pcgui.model.config.L3PrioModel;
import com.talnoTec.pcgui.model.config.LAGListModel;
import com.talnoTec.pcgui.model.config.LAGModel;
import com.talnoTec.pcgui.model.config.LogListModel;
import com.talnoTec.pcgui.model.config.MEFModel;
import com.talnoTec.pcgui.model.config.ML50Model;
import com.talnoTec.pcgui.model.config.MLPListModel;
import com.talnoTec.pcgui.model.config.MLPModel;
import com.talnoTec.pcgui.model.config.MacFilteringModel;
import com.talnoTec.pcgui.model.config.MgmtInterfacesModel;
import com.talnoTec.pcgui.model.config.NetworkModel;
import com.talnoTec.pcgui.model.config.PFUListModel;
import com.talnoTec.pcgui.model.config.QCSetProfileListModel;
import com.talnoTec.pcgui.model.config.QClusterProfileListModel;
import com.talnoTec.pcgui.model.config.RadiusModel;
import com.talnoTec.pcgui.model.config.RepeatersDownloadModel;
import com.talnoTec.pcgui.model.config.RuleListModel;
import com.talnoTec.pcgui.model.config.SDUModel;
import com.talnoTec.pcgui.model.config.SFTPServerModel;
import com.talnoTec.pcgui.model.config.SNMPModel;
import com.talnoTec.pcgui.model.config.SNTPModel;
import com.talnoTec.pcgui.model.config.SSHServerModel;
import com.talnoTec.pcgui.model.config.STPPortListModel;
import com.talnoTec.pcgui.model.config.SWDownloadForCPEsListModel;
import com.talnoTec.pcgui.model.config.SWReleaseMLModel;
import com.talnoTec.pcgui.model.config.SWReleaseMLSWForCPEsModel;
import com.talnoTec.pcgui.model.config.SWReleaseMainModel;
import com.talnoTec.pcgui.model.config.SWReleaseMavModel;
import com.talnoTec.pcgui.model.config.SWReleaseModel;
import com.talnoTec.pcgui.model.config.SWReleaseRepeatersModel;
import com.talnoTec.pcgui.model.config.SecurityModel;
import com.talnoTec.pcgui.model.config.SerialServerPortModel;
import com.talnoTec.pcgui.model.config.ServiceListModel;
import com.talnoTec.pcgui.model.config.ServiceListNgnModel;
import com.talnoTec.pcgui.model.config.ServiceListSDU4xxModel;
import com.talnoTec.pcgui.model.config.ServiceTestListModel;
import com.talnoTec.pcgui.model.config.SetupBackupModel;
import com.talnoTec.pcgui.model.config.SystemModel;
import com.talnoTec.pcgui.model.config.SystemProtectSwitchModel;
import com.talnoTec.pcgui.model.config.TCAModel;
import com.talnoTec.pcgui.model.config.TDMMainModel;
import com.talnoTec.pcgui.model.config.UserListModel;
import com.talnoTec.pcgui.model.config.UserPrivilegeListModel;
import com.talnoTec.pcgui.model.config.V35Model;
import com.talnoTec.pcgui.model.config.V35PortListModel;
import com.talnoTec.pcgui.model.config.VLANModel;
import com.talnoTec.pcgui.model.config.VLANTranslationModel;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.Persistency;

import java.util.Enumeration;

import javax.swing.tree.DefaultTreeModel;

/**
 * Acts as the JTree model for one pair and as the listener for its login state, for agent changes
 * on the attached system, and for entity accessibility. The container fields below are shared
 * between the build methods (createTree, initNEForPtmp) and the incremental methods (addModel,
 * createParentFor), so they stay valid only between a createTree and the next destroyTree.
 */
public class PairTreeModel extends DefaultTreeModel
                implements   ConnectionStatusListener,
                             AgentChangeListener,
                             AccessibilityListener
{
   /**
    * Typed copy of the DefaultTreeModel root. destroyTree and destroy set it to null, and
    * createTree restores it from getRoot() when it is null.
    */
   private NetworkModel                       root ;
   /**
    * System node for the attached NE, built by initNE. agentChanged refreshes it, and the model
    * registers itself as its agent listener at the end of createTree.
    */
   private SystemModel                        att_model;
   /**
    * Plain detected-CPE list; initNEForPtmp builds it only when REMOTE_LOGIN_ACCESS is supported,
    * and it is attached either alone or under the detected-CPE group node.
    */
   private DetectedCPEsListModel              detectedCpeListModel;
   private Detected3RdPartyCPEsListModel      detected3RdPartyCpeListModel;
   private DetectedML42CPEListModel           detectedML42CpeListModel;
   /**
    * HSL container; built only when the product supports L1, which is the same condition
    * createTree uses before attaching it.
    */
   private HSLListModel                       hsl_list;
   private BridgeModel                        bridgeModel;
   private SecurityModel                      security_list;
   private AdminModel                         admin_list;
   private MgmtInterfacesModel                mgmtModel;
   /**
    * True for the logical layout, false for the alternate one. createTree sets it from the
    * "treeview" property before calling initNE, because initNEForPtmp branches on it.
    */
   private boolean                            isLogicalOrder ;
   /**
    * Ethernet container; it receives the Ethernet, HSL, GbE and CO LAN ports and the LAG list.
    */
   private EthernetPortListModel              ports ;
   /**
    * MLP container; built only with L1 support, and filled both at build time and later by
    * addModel when an MLP becomes accessible.
    */
   private MLPListModel                       mlp_list ;
   /**
    * Equipment container; initNEForPtmp always creates it, and createParentFor can return it as
    * the parent for a CardModel.
    */
   private EQPTListModel                      eqpt_list;
   /**
    * Card model for the MLxx card, built only when MLxx_CARD is supported and then added first
    * under eqpt_list.
    */
   private ML50Model                          mlxxCard;
   /**
    * LAG container; built only when LAG_ETH_PORTS is supported and then hung under the ports list.
    */
   private LAGListModel                       lag_list;
   /**
    * MEF container for EVCs, rules, services, bandwidth profiles and the CFM domain list; built
    * only when MEF_MODEL is supported.
    */
   private MEFModel                           mefModel;
   /**
    * PFU container; built only when PFU_IN_P2MP is supported without PFU_CARD. createParentFor
    * also returns it for cards whose NE is not dual-SDU.
    */
   private PFUListModel                       pfu_list;
   /**
    * CFM container; built only when CFM is supported. It holds domain models in plain CFM mode or
    * MA models directly in Y.1731 mode, and it is the parent createParentFor gives to a
    * CFMDomainModel.
    */
   private CFMDomainListModel                 cfmDomain_list;
   /**
    * LLDP peer list; built only when LLDP is supported.
    */
   private DetectedEthsListModel              lldp_peer;
   /**
    * DS1 port list; built when CES is supported but not CES_V35_ONLY. It is filled with one node
    * per CES port and DS1 pair, and it is attached under the TDM node.
    */
   private DSx1PortListModel                  dsx1PortListModel ;
   /**
    * Protection-switch node; built only when SDU_REDUNDANT_CARD is supported and placed under the
    * system node.
    */
   private SystemProtectSwitchModel           systemProtectSwitchModel;
   /**
    * DMT group node; built only when DMT is supported. createTree attaches it and builds its
    * profile subtree for the 700 CO model.
    */
   private DMTMainModel                       dmtMainModel;
   /**
    * V.35 port list; built when V35 is supported but not CES_DSX1_ONLY, and attached under the TDM
    * node.
    */
   private V35PortListModel                   v35PortListModel;

    /**
     * Source of the pair, the attached NE and the network element that every child model is
     * constructed with. destroy clears it last.
     */
    private PairModel pairModel;

   /**
    * Only records the models here. The tree stays empty until a LOGGED_IN status event runs
    * createTree.
    */
   public PairTreeModel(PairModel model, NetworkModel networkModel){
        super(networkModel);
        pairModel = model;
        this.root = networkModel;
        
   }

   public PairModel getPairModel() {
        return pairModel;
    }

   /**
    * Dispatches on the key's runtime type. EnvAlmAid is tested outside the first branch, so
    * environmental-alarm AIDs open the EnvironmentalAlarmsModel screen instead of being matched by
    * AID. Any other CAid is matched by AID, and a Class is matched by screen type. All searches
    * start from the root, so they need a built tree.
    */
   public ConfigScreenModel getConfigScreenModel(IMetaLightNE ne, Object key){
      if (key instanceof CAid && !(key instanceof EnvAlmAid))
         return getConfigScreenModel(root, ne, (CAid)key);

      else if (key instanceof Class)
         return getConfigScreenModel(root, ne, (Class)key);

      else if (key instanceof EnvAlmAid)
         return getConfigScreenModel(root, ne, EnvironmentalAlarmsModel.class);

      // Keys of any other type find nothing.
      return null ;
   }


   /**
    * Depth-first, pre-order search for the node whose NE is the same instance as ne and whose AID
    * equals key. A matching child is activated at the level of its direct parent: if it is not yet
    * showing, it is marked showing and its agents are initialised and refreshed. Example: root,
    * then A, then B, where B matches. The call on B returns B, the call on A activates B, and the
    * call on the root sees B already showing and passes it up. A node that matches at the starting
    * level is returned without activation.
    */
   public ConfigScreenModel getConfigScreenModel(ConfigScreenModel parent, IMetaLightNE ne, CAid key){
      // A null key never matches, so the whole subtree is searched and null comes back.
      if (key != null && parent != null &&
          parent.getMetaLightNE() == ne && key.equals(parent.getAid()))
         return parent ;

      ConfigScreenModel model;

      // Children are scanned in index order and the first match wins, so for duplicate AIDs the
      // earlier subtree is returned.
      for (Enumeration e = parent.children() ; e.hasMoreElements() ;)
          if ((model = getConfigScreenModel((ConfigScreenModel )e.nextElement(),
                                            ne, key)) != null) {
              // This check makes activation happen only once, even though every ancestor level on
              // the way back sees the same model.
              if (!model.isShowing()) {
                  model.setIsShowing(true);
                  model.initAgents();
                  model.refreshAgent();
              }
              return model ;
          }

      return null ;
   }


   /**
    * Same search and activation scheme as the AID variant, but it matches by type. isInstance also
    * accepts subclasses of screenClass, and the NE is compared by identity.
    */
   private ConfigScreenModel getConfigScreenModel(ConfigScreenModel parent, IMetaLightNE ne, Class<?> screenClass){
      if (parent.getMetaLightNE() == ne && screenClass.isInstance(parent))
         return parent ;

      ConfigScreenModel model;

      // The parent must be non-null; no null check is made before its children are enumerated.
      for (Enumeration e = parent.children() ; e.hasMoreElements() ;)
          if ((model = getConfigScreenModel((ConfigScreenModel )e.nextElement(),
                                            ne, screenClass)) != null) {
              if (!model.isShowing()) {
                  model.setIsShowing(true);
                  model.initAgents();
                  model.refreshAgent();
              }
              return model;
          }
      return null ;
   }


   /**
    * Builds the whole tree for the pair's CO after login. The work happens only when the pair has
    * a CO: it registers the listeners, fixes the layout order, calls initNE, attaches the
    * containers under the root, then computes the tree status and notifies the view.
    */
   private void createTree(){
       // After destroyTree the field is null, but DefaultTreeModel still holds the root node, so a
       // rebuild recovers it here.
       if (root == null)
           root = (NetworkModel) getRoot();
       // The listener is removed first so that an add below cannot register the root twice when
       // the tree is built again.
       pairModel.removeConnectionStatusListener(root);

     // Stays null unless the pair has a CO, and the build is then skipped entirely.
     MetaLightNE   ne = null;

     // Everything that follows depends on the CO being present; without one the method only
     // removes the root's listener.
     if ( ((MetaLightPair)pairModel.getPair()).getCO() != null  ){
       ne = (MetaLightNE)((MetaLightPair)pairModel.getPair()).getCO();
        pairModel.addConnectionStatusListener(root);
        root.setPair((MetaLightPair)pairModel.getPair());
        // Listeners for the attached NE are installed only when it is already connected. Removing
        // before adding keeps exactly one registration after repeated builds.
        IMetaLightNE iNe = pairModel.getPair().getAttached();

        // With a null or disconnected attached NE, the root gets no NE listeners here.
        if (iNe != null && iNe.isConnected() )  {
            root.removeListeners((MetaLightNE)pairModel.getPair().getAttached());
            root.addListeners((MetaLightNE)pairModel.getPair().getAttached());
        }

       // Defaults to the logical layout; the persisted boolean overrides it only when the property
       // is present.
       isLogicalOrder = true;
       // The property is read twice; a null result leaves the default in place.
       if (Persistency.getBooleanProperty("treeview") != null){
          isLogicalOrder = Persistency.getBooleanProperty("treeview").booleanValue();
       }

       // This call must come after isLogicalOrder is set and before the root.add calls below. It
       // assigns eqpt_list, hsl_list, ports and the other fields those calls attach.
       att_model = initNE((MetaLightNE)pairModel.getAttached(), true);
       // From here on, accessibilityChanged receives entity changes on the attached NE and adds or
       // removes nodes for them.
       pairModel.getAttached().addAccessibilityListener(this);

       // Logical layout order: system, external clocks, TDM, equipment, DMT, HSLs, detected CPEs,
       // MLPs, Ethernet ports, serial server, LLDP, bridge, MEF, management, security, admin.
       if(isLogicalOrder){

            root.add(att_model);

         // External clock and TDM nodes are created on demand by helper methods rather than kept
         // in fields.
         if (ne.isSupported(SupportItem.EXTERNAL_CLOCK)){
            addCESExtClkModelNode(root, ne);
          }

          if (ne.isSupported(SupportItem.CES) ){
             addTDMModelNode(root, ne);
          }

          // In this layout the equipment list is always attached, whatever card type the NE has.
          root.add(eqpt_list);

          // DMT subtree: the main node gets rate, spectral, quality-management and template nodes.
          // Spectral gets mode-spec, line-spectrum, DPBO, UPBO and RFI profiles, and quality
          // management gets SNR, INP-delay and INM profiles. These child models are built fresh
          // for each build and are not held in fields.
          if(ne.getProductSupport().isModel700CO()){
              root.add(dmtMainModel);
              DMTQualityMgmtProfilesModel dmtQualityMgmtProfilesModel = new DMTQualityMgmtProfilesModel(ne, pairModel.getNetworkElement());
              DMTSpectralProfilesModel dmtSprctrumProfilesModel = new DMTSpectralProfilesModel(ne, pairModel.getNetworkElement());
              DMTTemplatesModel dmptTemplatesModel = new DMTTemplatesModel(ne, pairModel.getNetworkElement());
              addToTree(dmtMainModel, new DMTRateProfilesModel(ne, pairModel.getNetworkElement()));
              addToTree(dmtMainModel, dmtSprctrumProfilesModel);
              addToTree(dmtMainModel, dmtQualityMgmtProfilesModel);
              addToTree(dmtMainModel, dmptTemplatesModel);
              DMTModeSpecProfilesModel dMTModeSpecProfilesModel = new DMTModeSpecProfilesModel(ne, pairModel.getNetworkElement());
              addToTree(dmtSprctrumProfilesModel, dMTModeSpecProfilesModel);
              addToTree(dmtSprctrumProfilesModel, new DMTLineSpectrumProfilesModel(ne, pairModel.getNetworkElement()));
              addToTree(dmtSprctrumProfilesModel, new DMTDpboProfilesModel(ne, pairModel.getNetworkElement()));
              addToTree(dmtSprctrumProfilesModel, new DMTUPboProfilesModel(ne, pairModel.getNetworkElement()));
              addToTree(dmtSprctrumProfilesModel, new DMTRfiProfilesModel(ne, pairModel.getNetworkElement()));
              addToTree(dmtQualityMgmtProfilesModel, new DMTSNRProfilesModel(ne, pairModel.getNetworkElement()));
              addToTree(dmtQualityMgmtProfilesModel, new DMTInpDelayProfilesModel(ne, pairModel.getNetworkElement()));
              addToTree(dmtQualityMgmtProfilesModel, new DMTINMProfilesModel(ne, pairModel.getNetworkElement()));
          }

          // HSL and MLP containers are attached under the same L1 condition that initNEForPtmp
          // uses to create them.
          if(! ne.getProductSupport().isMLNotSupportL1())
            root.add(hsl_list);

          // With L1 support and either third-party or ML40 CPE support, detected CPEs are grouped
          // under a DetectedCPEMainModel. Otherwise the flat list is attached only when remote
          // login access is supported.
          if(! ne.getProductSupport().isMLNotSupportL1() &&
               (ne.isSupported(SupportItem.CPE_3RD_PARTY) || ne.isSupported(SupportItem.ML40_CPE))){
              addLinkedViaHSLNode(root, ne);

          }else if(ne.isSupported(SupportItem.REMOTE_LOGIN_ACCESS))
            root.add(detectedCpeListModel);

          // MLP list is attached only with L1 support, the same condition initNEForPtmp uses to
          // create it.
          if(! ne.getProductSupport().isMLNotSupportL1())
           root.add(mlp_list);

          if (ne.isSupported(SupportItem.ETH_PORTS))
             root.add(ports);

          // The serial server model is created here on each build and is not kept in a field.
          if (ne.isSupported(SupportItem.SERIAL_SERVER_PORT))
            root.add(new SerialServerPortModel(ne, pairModel.getNetworkElement()));

          if (ne.isSupported(SupportItem.LLDP))
            root.add(lldp_peer);

          if (ne.isSupported(SupportItem.ETH_BRIDGE))
            root.add(bridgeModel);

          if (ne.isSupported(SupportItem.MEF_MODEL)) {
              root.add(mefModel);
          }

          // Management, security and admin close the logical layout on every supported NE.
          root.add(mgmtModel);
          root.add(security_list);
          root.add(admin_list);
        }

       else{
          // Alternate layout: equipment comes first unless the NE has an MLxx card, in which case
          // it is added later after the MLP list. The two checks are complementary, so eqpt_list
          // is attached exactly once.
          if (!ne.isSupported(SupportItem.MLxx_CARD))
              root.add(eqpt_list);

          if (ne.isSupported(SupportItem.ETH_BRIDGE))
            root.add(bridgeModel);

          // Same DMT subtree shape as in the logical layout, built with new instances.
          if(ne.getProductSupport().isModel700CO()){
              root.add(dmtMainModel);
              DMTQualityMgmtProfilesModel dmtQualityMgmtProfilesModel = new DMTQualityMgmtProfilesModel(ne, pairModel.getNetworkElement());
              DMTSpectralProfilesModel dmtSprctralProfilesModel = new DMTSpectralProfilesModel(ne, pairModel.getNetworkElement());
              DMTTemplatesModel dmptTemplatesModel = new DMTTemplatesModel(ne, pairModel.getNetworkElement());
              addToTree(dmtMainModel, new DMTRateProfilesModel(ne, pairModel.getNetworkElement()));
              addToTree(dmtMainModel, dmtSprctralProfilesModel);
              addToTree(dmtMainModel, dmtQualityMgmtProfilesModel);
              addToTree(dmtMainModel, dmptTemplatesModel);
              DMTModeSpecProfilesModel dMTModeSpecProfilesModel = new DMTModeSpecProfilesModel(ne, pairModel.getNetworkElement());
              addToTree(dmtSprctralProfilesModel, dMTModeSpecProfilesModel);
              addToTree(dmtSprctralProfilesModel, new DMTLineSpectrumProfilesModel(ne, pairModel.getNetworkElement()));
              addToTree(dmtSprctralProfilesModel, new DMTDpboProfilesModel(ne, pairModel.getNetworkElement()));
              addToTree(dmtSprctralProfilesModel, new DMTUPboProfilesModel(ne, pairModel.getNetworkElement()));
              addToTree(dmtSprctralProfilesModel, new DMTRfiProfilesModel(ne, pairModel.getNetworkElement()));
              addToTree(dmtQualityMgmtProfilesModel, new DMTSNRProfilesModel(ne, pairModel.getNetworkElement()));
              addToTree(dmtQualityMgmtProfilesModel, new DMTInpDelayProfilesModel(ne, pairModel.getNetworkElement()));
              addToTree(dmtQualityMgmtProfilesModel, new DMTINMProfilesModel(ne, pairModel.getNetworkElement()));
          }

          if (ne.isSupported(SupportItem.ETH_PORTS))
            root.add(ports);

          if (ne.isSupported(SupportItem.MEF_MODEL)) {
              root.add(mefModel);
          }

          // In this layout external clocks sit among the port and service nodes, and TDM is added
          // last.
          if (ne.isSupported(SupportItem.EXTERNAL_CLOCK))
              addCESExtClkModelNode(root, ne);

          if(! ne.getProductSupport().isMLNotSupportL1())
            root.add(hsl_list);

          root.add(security_list);
          root.add(mgmtModel);

          if(! ne.getProductSupport().isMLNotSupportL1())
           root.add(mlp_list);

          // The second placement of eqpt_list, used only when the NE has an MLxx card.
          if (ne.isSupported(SupportItem.MLxx_CARD))
            root.add(eqpt_list);

          if (ne.isSupported(SupportItem.LLDP))
            root.add(lldp_peer);

          // Same detected-CPE choice as in the logical layout.
          if(! ne.getProductSupport().isMLNotSupportL1() && (ne.isSupported(SupportItem.CPE_3RD_PARTY) ||
                  ne.isSupported(SupportItem.ML40_CPE)))
              addLinkedViaHSLNode(root, ne);
          else if(ne.isSupported(SupportItem.REMOTE_LOGIN_ACCESS))
            root.add(detectedCpeListModel);

          // In this layout the system node comes near the end, just before admin, instead of
          // first.
          root.add(att_model);
          root.add(admin_list);

          if (ne.isSupported(SupportItem.SERIAL_SERVER_PORT))
             root.add(new SerialServerPortModel(ne, pairModel.getNetworkElement()));

          if (ne.isSupported(SupportItem.CES) )
            addTDMModelNode(root, ne);
        }

        // Statuses are computed only after every node is attached, so the root's aggregate
        // reflects the full tree.
        root.initTreeStatus();
        // Tells JTree listeners that everything below the root has changed, so the view is rebuilt
        // in one step.
        nodeStructureChanged(root);
        // Registers for agent changes on the system node; agentChanged reacts only when the source
        // is SystemParams.
        att_model.addAgentListener(this);

        DebugUtil.println("PairTreeModel End of Create Tree");
      }
   }

   /**
    * Undoes createTree. It unregisters the listeners, destroys the root's children, detaches the
    * pair and clears every container field, so the next createTree starts from new models.
    */
   private void destroyTree(){
      // The attached NE may already be gone; its listener is removed only when it still exists.
      if (pairModel.getAttached() != null)
         pairModel.getAttached().removeAccessibilityListener(this);

      // Children are destroyed before the pair is detached from the root.
      root.destroyAllChildren();
      root.setPair(null);

      if (att_model != null) {
         att_model.removeAgentListener(this);
         att_model = null;
      }
      // Clearing these fields means incremental adds cannot reach nodes from the previous session
      // through createParentFor.
      mlxxCard = null;
      eqpt_list = null;
      mefModel = null;
      lag_list = null;
      security_list = null;
      admin_list = null;
      detectedCpeListModel = null;
      detected3RdPartyCpeListModel  = null;
      detectedML42CpeListModel = null;
      hsl_list = null;
      bridgeModel = null;
      mgmtModel = null;
      ports = null;
      mlp_list = null;
      pfu_list = null;
      cfmDomain_list = null;
      lldp_peer = null;
      dmtMainModel = null;
      
      // Matches the registration made in createTree. After this the root is destroyed and the
      // field cleared, and createTree recovers the root through getRoot().
      pairModel.removeConnectionStatusListener(root);
      root.destroy();
      root = null;
   }


   /**
    * Creates the system node for ne; isAttached is passed on to SystemModel. initNEForPtmp then
    * builds all container fields and fills them, and adds system-level children to sys.
    */
   private SystemModel initNE(MetaLightNE ne, boolean isAttached){
      // Every model in the tree is constructed with the pair's network element as its last
      // argument.
      SystemModel sys = new SystemModel(ne, isAttached, pairModel.getNetworkElement());
      initNEForPtmp(ne,sys);
      
      return sys;
   }

    /**
     * Works in two phases. First it builds the container models, some unconditionally (equipment,
     * log, security, admin, bridge, management, ports) and others per support flag. Then it fills
     * them with card, port, feature and CFM children in the order chosen by isLogicalOrder. Both
     * branches produce much the same children, with a few differences in conditions and order.
     * Containers are assigned to the shared fields, so their former contents are replaced on each
     * call.
     */
    private void initNEForPtmp(MetaLightNE ne,SystemModel sys) {
        // Created unconditionally because both layouts attach it.
        eqpt_list = new EQPTListModel(ne,pairModel.getNetworkElement());
        
        if (ne.isSupported(SupportItem.MLxx_CARD))
            mlxxCard = new ML50Model(ne.getMLxx(),pairModel.getNetworkElement());
        
        if (!ne.getProductSupport().isMLNotSupportL1())
            mlp_list = new MLPListModel(ne, pairModel.getNetworkElement());
        
        // Kept local; each branch later adds it under admin_list.
        LogListModel log_list = new LogListModel(ne, pairModel.getNetworkElement());
        
        security_list = new SecurityModel(ne, pairModel.getNetworkElement());
        
        admin_list = new AdminModel(ne, pairModel.getNetworkElement());
        
        // Both CPE lists are built from the pair's attached NE rather than from the ne argument.
        // createTree passes that same attached NE.
        if (ne.isSupported(SupportItem.REMOTE_LOGIN_ACCESS))
            detectedCpeListModel = new DetectedCPEsListModel((MetaLightNE) pairModel.getAttached(),pairModel.getNetworkElement());
        
        // Third-party and ML42 CPE lists are built together; addLinkedViaHSLNode decides which of
        // them are shown.
        if(ne.isSupported(SupportItem.CPE_3RD_PARTY) ||
                ne.isSupported(SupportItem.ML40_CPE)){
            detected3RdPartyCpeListModel = new Detected3RdPartyCPEsListModel((MetaLightNE) pairModel.getAttached(),pairModel.getNetworkElement());
            detectedML42CpeListModel = new DetectedML42CPEListModel((MetaLightNE) pairModel.getAttached() ,pairModel.getNetworkElement());
        }
        
        if(! ne.getProductSupport().isMLNotSupportL1())
            hsl_list = new HSLListModel(ne, pairModel.getNetworkElement());
        
        bridgeModel = new BridgeModel(ne, pairModel.getNetworkElement());
        
        mgmtModel = new MgmtInterfacesModel(ne, pairModel.getNetworkElement());
        
        ports = new EthernetPortListModel(ne, pairModel.getNetworkElement());
        
        if (ne.isSupported(SupportItem.MEF_MODEL)) {
            mefModel = new MEFModel(ne, pairModel.getNetworkElement());
        }
        
        if (ne.isSupported(SupportItem.LAG_ETH_PORTS))
            lag_list = new LAGListModel(ne, pairModel.getNetworkElement());
        
        // PFU_CARD support places PFUs directly under equipment as cards, so the separate PFU list
        // exists only without it.
        if (ne.isSupported(SupportItem.PFU_IN_P2MP) && !ne.isSupported(SupportItem.PFU_CARD))
            pfu_list = new PFUListModel(ne, pairModel.getNetworkElement());
        
        if (ne.isSupported(SupportItem.CFM))
            cfmDomain_list = new CFMDomainListModel(ne, pairModel.getNetworkElement());
        
        if (ne.isSupported(SupportItem.LLDP))
            lldp_peer = new DetectedEthsListModel(ne, pairModel.getNetworkElement());
        
        // DS1 and V.35 lists exclude each other through the CES_V35_ONLY and CES_DSX1_ONLY flags.
        if ( ne.isSupported(SupportItem.CES) && !ne.isSupported(SupportItem.CES_V35_ONLY))
            dsx1PortListModel = new DSx1PortListModel(ne, pairModel.getNetworkElement());
        
        if ( ne.isSupported(SupportItem.V35) && !ne.isSupported(SupportItem.CES_DSX1_ONLY))
            v35PortListModel = new V35PortListModel(ne, pairModel.getNetworkElement());
        
        if (ne.isSupported(SupportItem.SDU_REDUNDANT_CARD))
            systemProtectSwitchModel = new SystemProtectSwitchModel(ne, pairModel.getNetworkElement());
        
        // DMT container is created only when DMT is supported.
        if(ne.isSupported(SupportItem.DMT))
            dmtMainModel = new DMTMainModel(ne, pairModel.getNetworkElement());
        
        
        // Logical-layout population. Equipment (MLxx card or SDUs, then
        // MLU/SCM/FCM/PFM/RLM/BPL/PFUs), then ports, MLPs, system children, HSLs, bridge, MEF,
        // CFM, security, admin and finally the DS1 and V.35 ports.
        if (isLogicalOrder) {
            // MLxx NE: the MLxx card, an optional MLE card, SFPs on slot 1, and PFUs either as
            // direct cards or under pfu_list. Example: an SFP count of 2 adds getSFP(1,1) and
            // getSFP(1,2).
            if(ne.isSupported(SupportItem.MLxx_CARD)){
                addToTree(eqpt_list, mlxxCard);
                
                if(ne.isSupported(SupportItem.MLE16E_CARD))
                    addToTree(eqpt_list, new CardModel(ne.getMLE(), pairModel.getNetworkElement()));
                
                if(ne.isSupported(SupportItem.SFP_CARD)){
                    // Ports are numbered from 1 up to and including the count, and a count of 0
                    // adds nothing.
                    int sfpCount = ne.getSFPCount();
                    for(int port = 1; port <= sfpCount; port++)
                        addToTree(eqpt_list, new CardModel(ne.getSFP(1, port), pairModel.getNetworkElement()));
                }
                
                if(ne.isSupported(SupportItem.PFU_CARD)){
                    int pfuCount = ne.getPFUCount();
                    for(int slot = 1; slot <= pfuCount; slot++)
                        addToTree(eqpt_list, new CardModel(ne.getPFU(slot), pairModel.getNetworkElement()));
                }else if (ne.isSupported(SupportItem.PFU_IN_P2MP)) {
                    addToTree(eqpt_list, pfu_list);
                    int pfuCount = ne.getPFUCount();
                    for (int slot = 1; slot <= pfuCount; slot++) {
                        addToTree(pfu_list, new CardModel(ne.getPFU(slot), pairModel.getNetworkElement()));
                    }
                }
                
            }else {

                // Dual-SDU NE: only the SDU at getSDUIndex is shown. Its SFPs are fetched with
                // getFirstIndexOfSDU as the SDU index.
                if (ne.isDualSDU()) { // SDU
                    SDUModel sduModel = new SDUModel(ne.getSDU(ne.getSDUIndex()), pairModel.getNetworkElement());
                    addToTree(eqpt_list, sduModel);
                      
                    if(ne.isSupported(SupportItem.SFP_CARD)) {
                        int sfpCount = ne.getSFPCount();
                        for(int port = 1; port <= sfpCount; port++){
                            addToTree(sduModel, new CardModel(ne.getSFP(ne.getFirstIndexOfSDU(), port), pairModel.getNetworkElement()));
                        }
                    }

                } else {
                    // The count is used as the inclusive upper index. Example: first 1 and count 2
                    // add SDUs 1 and 2, each with its own SFPs from getSFP(sdu, port).
                    int sduCount = ne.getSDUCountForPairTree();
                    int firstSDU = ne.getFirstIndexOfSDU();
                    for(int sdu = firstSDU; sdu <= sduCount; sdu++){
                        SDUModel sduModel = new SDUModel(ne.getSDU(sdu), pairModel.getNetworkElement());
                        addToTree(eqpt_list, sduModel);
                        
                        if(ne.isSupported(SupportItem.SFP_CARD)) {
                            int sfpCount = ne.getSFPCount();
                            for(int port = 1; port <= sfpCount; port++){
                                addToTree(sduModel, new CardModel(ne.getSFP(sdu, port), pairModel.getNetworkElement()));
                            }
                        }
                    }
                }
            }
            
            // A single-MLU product counts as one MLU. The value also bounds the MLP loop below.
            int mlu_count = ne.isSupported(SupportItem.MLU_CARD_SINGLE) ?
                1 : ne.getMLUsCount();
            
            // MLPs per MLU; it combines with mlu_count to give the MLP AIDs to probe.
            int mlp_count = ne.getMLPCount();
            
            // Non-MLxx chassis: MLU cards, then SCM, FCM, PFM, optional RLM and BPL, then the PFU
            // list.
            if(!ne.isSupported(SupportItem.MLxx_CARD)){
                
                // MLU cards run from getFirstIndexOfMLU up to mlu_count inclusive.
                if(! ne.getProductSupport().isMLNotSupportL1()){
                    int firstMLU = ne.getFirstIndexOfMLU();
                    for(int i = firstMLU; i<=mlu_count; i++)
                        addToTree(eqpt_list, new CardModel(ne.getMLU(i), pairModel.getNetworkElement()));
                }
                
                if(ne.isSupported(SupportItem.SCM_CARD))
                    addToTree(eqpt_list, new CardModel(ne.getSCM(), pairModel.getNetworkElement()));
                
                addToTree(eqpt_list, new CardModel(ne.getFCM(), pairModel.getNetworkElement()));
                addToTree(eqpt_list, new CardModel(ne.getPFM(), pairModel.getNetworkElement()));
                
                // RLM is shown only on a chassis that is not CHS2000. On dual SDU it is also shown
                // only on the master, and on single SDU a null chassis type hides it.
                if(ne.isSupported(SupportItem.RLM_CARD)){
                    // This branch relies on isDualSDU; the alternate layout checks
                    // isSupportedDualSDU together with isDualSDU instead.
                    if(ne.isDualSDU()) // SDU)
                    {
                        if(ne.getISystemParams().isMaster()){
                            CardType chassis = ne.getBPL().getCTypeInventory();
                            if(!CardType.isCHS2000(chassis)){
                                addToTree(eqpt_list, new CardModel(ne.getRLM(), pairModel.getNetworkElement()));
                            }
                        }
                    }else{
                        // The chassis type comes from the backplane card's inventory.
                        CardType chassis = ne.getBPL().getCTypeInventory();
                        if(chassis != null && !CardType.isCHS2000(chassis)){
                            addToTree(eqpt_list, new CardModel(ne.getRLM(), pairModel.getNetworkElement()));
                        }
                    }
                }
                
                addToTree(eqpt_list, new CardModel(ne.getBPL(), pairModel.getNetworkElement()));
                
                // With dual SDU configured, only enabled PFUs are listed; otherwise every slot
                // from 1 to the PFU count gets a card node.
                if (ne.isSupported(SupportItem.PFU_IN_P2MP) && !ne.isSupported(SupportItem.PFU_CARD)) {
                    addToTree(eqpt_list, pfu_list);
                    // isDualSDU returns a Boolean here and is unboxed, so it must not be null when
                    // dual SDU is supported.
                    if(ne.getIProductSupport().isSupportedDualSDU() && ne.getISystemParams().isDualSDU().booleanValue()){
                        int pfuCount = ne.getPFUCount();
                        for(int slot = 1; slot <= pfuCount; slot++) {
                            if(ne.getPFU(slot).isEnabled())
                                addToTree(pfu_list, new CardModel(ne.getPFU(slot), pairModel.getNetworkElement()));
                        }
                    }else{
                        int pfuCount = ne.getPFUCount();
                        for(int slot = 1; slot <= pfuCount; slot++) {
                            addToTree(pfu_list, new CardModel(ne.getPFU(slot), pairModel.getNetworkElement()));
                        }
                    }
                }
            }
            
            // Order under ports: Ethernet ports 1..count, then HSL ports when L1 is supported,
            // then GbE ports, then the CO LAN port and the LAG list with its LAGs.
            if(ne.isSupported(SupportItem.ETH_PORTS)){
                int ethPortCount = ne.getEthPortCount();
                for(int i = 1; i <= ethPortCount; i++)
                    addToTree(ports, new EthernetPortModel(ne.getEthernetPort(i), pairModel.getNetworkElement()));
                
                // HSL ports run from getFirstIndexOfHSL to getHSLCount inclusive, and the L1 check
                // is repeated inside the loop.
                int firstHsl = ne.getFirstIndexOfHSL();
                int hslCount = ne.getHSLCount();
                for (int i=firstHsl; i<=hslCount; i++)
                    if(! ne.getProductSupport().isMLNotSupportL1())
                        addToTree(ports, new EthernetPortModel(ne.getHSLPort(i), pairModel.getNetworkElement()));
            }
            
            // GbE ports are listed after the Ethernet and HSL ports and before the CO LAN port.
            if (ne.isSupported(SupportItem.ETH_GBE_PORTS)){
                int gbeCount = ne.getGBEPortCount();
                for(int i = 1; i <= gbeCount; i++)
                    addToTree(ports, new EthernetPortModel(ne.getGBEPort(i),pairModel.getNetworkElement()));
            }
            
            // The CO LAN port and LAGs are added only when ETH_PORTS is supported, after any GbE
            // ports.
            if(ne.isSupported(SupportItem.ETH_PORTS)){
                addToTree(ports, new EthernetPortModel(ne.getCOLanPort(), pairModel.getNetworkElement()));
                
                if (ne.isSupported(SupportItem.LAG_ETH_PORTS)){
                    addToTree(ports, lag_list);
                    
                    int lagCount = ne.getLAGCount();
                    for(int i=1; i<=lagCount; i++)
                        addToTree(lag_list,
                            new LAGModel(ne.getLAG(i),pairModel.getNetworkElement()));
                }
            }
            
            // Probes every MLU/MLP index pair, from 1..mlu_count and 1..mlp_count. Example: 2 MLUs
            // with 4 MLPs give 8 lookups. MLPs that are missing or not accessible are skipped;
            // they can appear later through accessibilityChanged and addNodeFor.
            if(! ne.getProductSupport().isMLNotSupportL1())
                for(int i=1; i<=mlu_count; i++)
                    for(int j=1; j<=mlp_count; j++){
                        // Unlike the MLU card loop, this loop starts at 1 rather than
                        // getFirstIndexOfMLU.
                        MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(i, j));
                        if(mlp != null && mlp.isAccessible()){
                            addToTree(mlp_list, new MLPModel(mlp,pairModel.getNetworkElement()));
                        }
                }
                
            // System children: external controls, environmental alarms, CES clock and protection
            // switch, each behind its own support flag.
            if (ne.isSupported(SupportItem.EXT_CTRL))
                addToTree(sys, new ExternalControlsModel(ne, pairModel.getNetworkElement()));
            
            // Constructed with the literal arguments true and 0.
            if (ne.isSupported(SupportItem.ENV_ALARM_CO))
                addToTree(sys,
                    new EnvironmentalAlarmsModel(ne, true, 0,pairModel.getNetworkElement()));

            if (ne.isSupported(SupportItem.CLOCK))
                addToTree(sys, new CESClockModel(ne, pairModel.getNetworkElement()));
            
            if(ne.isSupported(SupportItem.SDU_REDUNDANT_CARD))
                addToTree(sys, systemProtectSwitchModel);
            
            // The casts require ne to be a COMetaLightNE whose HSLs are COHSL instances.
            int hslCount = ne.getHSLCount();
            int firstHsl = ne.getFirstIndexOfHSL();
            for(int i = firstHsl; i <= hslCount; i++)
                addToTree(hsl_list, new COHSLModel((COHSL) ((COMetaLightNE)ne).getHSL(i), pairModel.getNetworkElement()));
            
            // Bridge children in fixed order: STP ports, IGMP, L2CP MACs, VLANs, VLAN translation,
            // queue-cluster and queue-set profiles, MAC filtering, L2/L3 priority, bridge tracer,
            // bandwidth monitor, ERPS.
            if(ne.isSupported(SupportItem.ETH_BRIDGE)){
                addToTree(bridgeModel,
                    new STPPortListModel(ne, pairModel.getNetworkElement()));
                
                if(ne.isSupported(SupportItem.IGMP))
                    addToTree(bridgeModel, new IGMPModel(ne, pairModel.getNetworkElement()));
                
                if (ne.isSupported(SupportItem.L2CP))
                    addToTree(bridgeModel,
                        new L2CPMACListModel(ne, pairModel.getNetworkElement()));
                
                if(ne.isSupported(SupportItem.VLANS))
                    addToTree(bridgeModel, new VLANModel(ne, pairModel.getNetworkElement()));
                
                if(ne.isSupported(SupportItem.VLANS_TRANSLATION))
                    addToTree(bridgeModel, new VLANTranslationModel(ne, pairModel.getNetworkElement()));
                
                if(ne.isSupported(SupportItem.QCLUSTERPROFILES))
                    addToTree(bridgeModel,
                        new QClusterProfileListModel(ne, pairModel.getNetworkElement()));
                
                if(ne.isSupported(SupportItem.QCSETPROFILE))
                    addToTree(bridgeModel,
                        new QCSetProfileListModel(ne, pairModel.getNetworkElement()));
                
                if(ne.isSupported(SupportItem.MAC_FILTERING))
                    addToTree(bridgeModel,
                        new MacFilteringModel(ne, pairModel.getNetworkElement()));
                
                if(ne.isSupported(SupportItem.L2PRIO))
                    addToTree(bridgeModel,
                        new L2PrioModel(ne, pairModel.getNetworkElement()));
                
                if(ne.isSupported(SupportItem.L2PRIO_MARKING))
                    addToTree(bridgeModel,
                        new L2PriorityMarkingModel(ne, pairModel.getNetworkElement()));
                
                if(ne.isSupported(SupportItem.L2PRIO_MARKING_INSTANCE_AID))
                    addToTree(bridgeModel,
                        new L2PriorityMarkingInstanceAIDModel(ne, pairModel.getNetworkElement()));
                
                if(ne.isSupported(SupportItem.L3PRIO))
                    addToTree(bridgeModel,
                        new L3PrioModel(ConfigViewTypeSpecifier.L3PRIO, ne, pairModel.getNetworkElement()));
                
                if (ne.isSupported(SupportItem.BRIDGE_TRACER)) {
                    addToTree(bridgeModel,
                        new BridgeTracerModel(ne, pairModel.getNetworkElement()));
                }
                if (ne.isSupported(SupportItem.BW_MONITOR)) {
                    addToTree(bridgeModel,
                        new BWMonitorModel(ne, pairModel.getNetworkElement()));
                }
                
                // Multi-instance ERPS shows a list with exactly ten ring-instance nodes, for rings
                // 1 to 10 (k+1). Otherwise a single ERPS list node is shown.
                if (ne.isSupported(SupportItem.ERPS_MULTI_INSTANCE)) {
                    ErpsRingListInstanceModel erps_list = new ErpsRingListInstanceModel(ne, pairModel.getNetworkElement());
                    addToTree(bridgeModel, erps_list);
                    // The ring count is fixed at ten here and is not read from the NE.
                    for (int k=0; k < 10; k++){
                        addToTree(erps_list, new ErpsRingInstanceModel(ne.getERPS(k+1), pairModel.getNetworkElement()));
                    }
                }
                else if (ne.isSupported(SupportItem.ERPS)) {
                    addToTree(bridgeModel,
                        new ErpsRingListModel(ne, pairModel.getNetworkElement()));
                }
            }
            
            // MEF children: EVCs, bandwidth profiles, one rule list, one service list, service
            // test, bandwidth service monitor and the CFM domain list.
            if(ne.isSupported(SupportItem.EVC))
                addToTree(mefModel, new EVCListModel(ne, pairModel.getNetworkElement()));
            if (ne.isSupported(SupportItem.BW_PROFILE))
                addToTree(mefModel, new BWProfileListModel(ne, pairModel.getNetworkElement()));
            
            // Exactly one rule list is added. Extended rules win, with MLNGN before ML6XX before
            // the generic extended list; then SDU4xx without SDU45x, then SDU45x, then plain RULE.
            // Example: an NE with both RULE_SDU_4xx and RULE_SDU_45x gets the SDU45x list.
            if (ne.isSupported(SupportItem.RULE_EXTENDED)) {
                if (ne.isSupported(SupportItem.RULE_EXTENDED_MLNGN)) {
                    addToTree(mefModel, new RuleListModel(ne, pairModel.getNetworkElement(),
                        ConfigViewTypeSpecifier.RULE_EXTENDED_LIST_MLNGN));
                } else if (ne.isSupported(SupportItem.RULE_EXTENDED_ML6XX)) {
                    addToTree(mefModel, new RuleListModel(ne, pairModel.getNetworkElement(),
                        ConfigViewTypeSpecifier.RULE_EXTENDED_LIST_ML6XX));
                }
                else {
                    addToTree(mefModel, new RuleListModel(ne, pairModel.getNetworkElement(),
                        ConfigViewTypeSpecifier.RULE_EXTENDED_LIST));
                }
            } else if (ne.isSupported(SupportItem.RULE_SDU_4xx) && !ne.isSupported(SupportItem.RULE_SDU_45x))
                addToTree(mefModel, new RuleListModel(ne, pairModel.getNetworkElement(),
                    ConfigViewTypeSpecifier.RULE_SDU4xx));
            else if (ne.isSupported(SupportItem.RULE_SDU_45x))
                addToTree(mefModel, new RuleListModel(ne, pairModel.getNetworkElement(),
                    ConfigViewTypeSpecifier.RULE_SDU45x));
            else if (ne.isSupported(SupportItem.RULE))
                addToTree(mefModel, new RuleListModel(ne, pairModel.getNetworkElement(),
                    ConfigViewTypeSpecifier.RULE_LIST));
            
            // Service list choice: ISERVICE gives the NGN list, otherwise an SDU4xx product gives
            // its own list, otherwise the generic list.
            if (ne.isSupported(SupportItem.SERVICE)) {
                if (ne.isSupported(SupportItem.ISERVICE))
                    addToTree(mefModel, new ServiceListNgnModel(ne, pairModel.getNetworkElement()));
                else if(ne.getProductSupport().isSDU4xx())
                    addToTree(mefModel, new ServiceListSDU4xxModel(ne, pairModel.getNetworkElement()));
                else
                    addToTree(mefModel, new ServiceListModel(ne, pairModel.getNetworkElement()));
            }
            if (ne.isSupported(SupportItem.SERVICE_TEST))
                addToTree(mefModel, new ServiceTestListModel(ne, pairModel.getNetworkElement(),
                    ConfigViewTypeSpecifier.SERVICE_TEST));
            if(ne.isSupported(SupportItem.BW_SERV_MONITOR)){
                addToTree(mefModel, new BWServMonitorModel(ne,pairModel.getNetworkElement()));
            }
            
            // The domain list is attached first, then filled in the shape chosen by isY1731: MAs
            // directly for Y.1731, or domain, MA and MEP levels for plain CFM.
            if (ne.isSupported(SupportItem.CFM)) {
                addToTree(mefModel, cfmDomain_list);
                if(ne.isY1731())
                    createy1731Tree(ne);
                else
                    createCfmTree(ne);
            }
            // Security children: user privileges, users (always), RADIUS, ACL, SSH and SNMP.
            if(ne.isSupported(SupportItem.USER_PROFILE_CAP))
                addToTree(security_list, new UserPrivilegeListModel(ne, pairModel.getNetworkElement()));
            
            addToTree(security_list, new UserListModel(ne, pairModel.getNetworkElement()));
            
            if(ne.isSupported(SupportItem.RADIUS))
                addToTree(security_list, new RadiusModel(ne, pairModel.getNetworkElement()));
            
            if(ne.isSupported(SupportItem.ACL))
                addToTree(security_list, new ACLModel(ne, pairModel.getNetworkElement()));
            
            if(ne.isSupported(SupportItem.SSH))
                addToTree(security_list, new SSHServerModel(ne, pairModel.getNetworkElement()));
            
            if(ne.isSupported(SupportItem.SNMP))
                addToTree(security_list, new SNMPModel(ne, pairModel.getNetworkElement()));
            
            // Admin children in order: SNTP, alarms, SFTP, log, software release and setup backup.
            if(ne.isSupported(SupportItem.SNTP))
                addToTree(admin_list, new SNTPModel(ne, pairModel.getNetworkElement()));
            
            // Alarms are always added, with a TCA child when TCA is supported.
            addAlaramsModelNode(admin_list, ne);
            
            if(ne.isSupported(SupportItem.SFTP)){
                addToTree(admin_list, new SFTPServerModel(ne, pairModel.getNetworkElement()));
            }
            
            addToTree(admin_list, log_list);
            
            // NEs at TL1 6.1 and up get the release group node with its sub-screens. Older ones
            // get a single release screen built from the copy-revision progress.
            if (ne.getIProductSupport().isTl1VerSupport_6_1andUp()) {
                addReleaseModelNode(admin_list, ne);
            } else {
                addToTree(admin_list, new SWReleaseModel(
                    ne.getCopyRevProgress(), pairModel.getNetworkElement()));
            }
            
            // Setup backup is added only when SETUP_BACKUP is supported.
            if (ne.isSupported(SupportItem.SETUP_BACKUP))
                addToTree(admin_list, new SetupBackupModel(ne.getSetupBackup(), pairModel.getNetworkElement()));
            
            
            // One DS1 node per CES port and DS1 index. Example: 2 CES ports with 4 DS1 each give 8
            // nodes, from getDSx1Port(1,1) to getDSx1Port(2,4).
            if ( ne.isSupported(SupportItem.CES) && !ne.isSupported(SupportItem.CES_V35_ONLY)) {
                int cesCount = ne.getCESPortCount();
                int dsx1Count = ne.getDSx1PortCount();
                for(int i = 1; i <= cesCount; i++){
                    for(int j = 1; j <= dsx1Count; j++){
                        addToTree(dsx1PortListModel,new DSX1Model(ne.getDSx1Port(i,j),
                            pairModel.getNetworkElement()));
                    }
                }
            }
            
            // V.35 ports 1..count go under v35PortListModel.
            if ( ne.isSupported(SupportItem.V35) ) {
                int v35Count = ne.getV35PortCount();
                for(int i = 1; i <= v35Count; i++){
                    addToTree(v35PortListModel, new V35Model(ne.getV35Port(i), pairModel.getNetworkElement()));
                }
            }
            
        } else {
            
            // Alternate-layout population. DS1 and V.35 ports come first. The dual-SDU test
            // combines isSupportedDualSDU with isDualSDU, the RLM check has no chassis test, ERPS
            // has no multi-instance form, SFTP is not added, and MEF children come in a different
            // order.
            if (ne.isSupported(SupportItem.CES) && !ne.isSupported(SupportItem.CES_V35_ONLY)) {
                int cesCount = ne.getCESPortCount();
                int dsx1Count = ne.getDSx1PortCount();
                for(int i = 1; i <= cesCount; i++){
                    for(int j = 1; j <= dsx1Count; j++){
                        addToTree(dsx1PortListModel,new DSX1Model(ne.getDSx1Port(i,j),
                            pairModel.getNetworkElement()));
                    }
                }
            }
            
            if ( ne.isSupported(SupportItem.V35) ) {
                int v35Count = ne.getV35PortCount();
                for (int i=1; i<=v35Count; i++){
                    addToTree(v35PortListModel, new V35Model(ne.getV35Port(i), pairModel.getNetworkElement()));
                }
            }
            
            // Same MLxx equipment content as the logical layout: MLxx card, MLE, SFPs on slot 1,
            // and PFUs as cards or under pfu_list.
            if (ne.isSupported(SupportItem.MLxx_CARD)) {
                addToTree(eqpt_list, mlxxCard);
                
                if (ne.isSupported(SupportItem.MLE16E_CARD))
                    addToTree(eqpt_list, new CardModel(ne.getMLE(), pairModel.getNetworkElement()));
                
                if (ne.isSupported(SupportItem.SFP_CARD)) {
                    int sfpCount = ne.getSFPCount();
                    for (int port = 1; port <= sfpCount; port++)
                        addToTree(eqpt_list, new CardModel(ne.getSFP(1,port), pairModel.getNetworkElement()));
                }
                
                if (ne.isSupported(SupportItem.PFU_CARD)) {
                    int pfuCount = ne.getPFUCount();
                    for (int slot = 1; slot <= pfuCount; slot++)
                        addToTree(eqpt_list, new CardModel(ne.getPFU(slot), pairModel.getNetworkElement()));
                } else if (ne.isSupported(SupportItem.PFU_IN_P2MP)) {
                    addToTree(eqpt_list, pfu_list);
                    int pfuCount = ne.getPFUCount();
                    for (int slot = 1; slot <= pfuCount; slot++){
                        addToTree(pfu_list, new CardModel(ne.getPFU(slot), pairModel.getNetworkElement()));
                    }
                }
            } else if (ne.getIProductSupport().isSupportedDualSDU() && ne.getISystemParams().isDualSDU().booleanValue()) {
                SDUModel sduModel = new SDUModel(ne.getSDU(ne.getSDUIndex()),pairModel.getNetworkElement());
                addToTree(eqpt_list, sduModel);
                
                if(ne.isSupported(SupportItem.SFP_CARD)) {
                    int sfpCount = ne.getSFPCount();
                    for(int port = 1; port <= sfpCount; port++){
                        addToTree(sduModel, new CardModel(ne.getSFP(ne.getFirstIndexOfSDU(), port), pairModel.getNetworkElement()));
                    }
                }
            } else {
                // The bounds are re-read on each pass, and both ends are inclusive, as in the
                // logical layout.
                for (int sdu = ne.getFirstIndexOfSDU(); sdu <= ne.getSDUCountForPairTree(); sdu++) {
                    SDUModel sduModel = new SDUModel(ne.getSDU(sdu), pairModel.getNetworkElement());
                    addToTree(eqpt_list, sduModel);
                    
                    if (ne.isSupported(SupportItem.SFP_CARD)) {
                        int sfpCount = ne.getSFPCount();
                        for (int port = 1; port <= sfpCount; port++)
                            addToTree(sduModel, new CardModel(ne.getSFP(sdu, port),pairModel.getNetworkElement()));
                    }
                }
            }
            
            // Here the enabled-only PFU filter depends just on the product supporting dual SDU,
            // not on dual SDU being configured.
            if (ne.isSupported(SupportItem.PFU_IN_P2MP) && !ne.isSupported(SupportItem.PFU_CARD)) {
                addToTree(eqpt_list, pfu_list);
                // Disabled PFUs are left out only when the product supports dual SDU.
                if(ne.getIProductSupport().isSupportedDualSDU()){
                    int pfuCount = ne.getPFUCount();
                    for (int slot = 1; slot <= pfuCount; slot++) {
                        if(ne.getPFU(slot).isEnabled())
                            addToTree(pfu_list, new CardModel(ne.getPFU(slot), pairModel.getNetworkElement()));
                    }
                }else{
                    int pfuCount = ne.getPFUCount();
                    for (int slot = 1; slot <= pfuCount; slot++) {
                        addToTree(pfu_list, new CardModel(ne.getPFU(slot), pairModel.getNetworkElement()));
                    }
                }
            }
            
            // Same MLU and MLP counts as in the logical layout.
            int mlu_count = ne.isSupported(SupportItem.MLU_CARD_SINGLE) ? 1 : ne.getMLUsCount();
            
            int mlp_count = ne.getMLPCount();
            
            if (!ne.isSupported(SupportItem.MLxx_CARD)) {
                
                if(! ne.getProductSupport().isMLNotSupportL1()){
                    int firstMLU = ne.getFirstIndexOfMLU();
                    for(int i = firstMLU; i<=mlu_count; i++)
                        addToTree(eqpt_list, new CardModel(ne.getMLU(i), pairModel.getNetworkElement()));
                }
                
                if (ne.isSupported(SupportItem.SCM_CARD))
                    addToTree(eqpt_list, new CardModel(ne.getSCM(), pairModel.getNetworkElement()));
                
                addToTree(eqpt_list, new CardModel(ne.getFCM(), pairModel.getNetworkElement()));
                addToTree(eqpt_list, new CardModel(ne.getPFM(), pairModel.getNetworkElement()));
                
                // RLM is shown on dual SDU only for the master, and always otherwise; this layout
                // has no chassis-type check.
                if(ne.isSupported(SupportItem.RLM_CARD)){
                    // The Boolean from isDualSDU is unboxed, as in the logical layout.
                    if(ne.getIProductSupport().isSupportedDualSDU() && ne.getISystemParams().isDualSDU().booleanValue()){
                        if(ne.getISystemParams().isMaster())
                            addToTree(eqpt_list, new CardModel(ne.getRLM(), pairModel.getNetworkElement()));
                    }else{
                        addToTree(eqpt_list, new CardModel(ne.getRLM(), pairModel.getNetworkElement()));
                    }
                }
                
                addToTree(eqpt_list, new CardModel(ne.getBPL(), pairModel.getNetworkElement()));
            }
            
            // Port order matches the logical layout: Ethernet, HSL (L1 only), GbE, CO LAN, then
            // LAGs.
            if (ne.isSupported(SupportItem.ETH_PORTS)) {
                int ethPortCount = ne.getEthPortCount();
                for (int port = 1; port <= ethPortCount; port++)
                    addToTree(ports, new EthernetPortModel(ne.getEthernetPort(port), pairModel.getNetworkElement()));
                
                if (! ne.getProductSupport().isMLNotSupportL1()) {
                    int firstHsl = ne.getFirstIndexOfHSL();
                    int hslCount = ne.getHSLCount();
                    for(int i = firstHsl; i <= hslCount; i++)
                        addToTree(ports, new EthernetPortModel(ne.getHSLPort(i), pairModel.getNetworkElement()));
                }
            }
            
            if (ne.isSupported(SupportItem.ETH_GBE_PORTS)) {
                int gbeCount = ne.getGBEPortCount();
                for (int i = 1; i <= gbeCount; i++)
                    addToTree(ports, new EthernetPortModel(ne.getGBEPort(i), pairModel.getNetworkElement()));
            }
            if (ne.isSupported(SupportItem.ETH_PORTS)) {
                addToTree(ports, new EthernetPortModel(ne.getCOLanPort(), pairModel.getNetworkElement()));
                
                if(ne.isSupported(SupportItem.LAG_ETH_PORTS)) {
                    addToTree(ports, lag_list);
                    int lagCount = ne.getLAGCount();
                    for(int i = 1; i <= lagCount; i++)
                        addToTree(lag_list, new LAGModel(ne.getLAG(i), pairModel.getNetworkElement()));
                }
            }
            
            // Same MLU by MLP probe as the logical layout; only accessible MLPs are added.
            if(!ne.getProductSupport().isMLNotSupportL1())
                for (int i = 1; i <= mlu_count; i++) {
                    for (int j = 1; j <= mlp_count; j++) {
                     MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(i,j));
                     if (mlp != null && mlp.isAccessible())
                        addToTree(mlp_list, new MLPModel(mlp, pairModel.getNetworkElement()));
                  
                }
            }
            
            // System children are the same as in the logical layout.
            if(ne.isSupported(SupportItem.EXT_CTRL))
                addToTree(sys, new ExternalControlsModel(ne, pairModel.getNetworkElement()));

            if(ne.isSupported(SupportItem.ENV_ALARM_CO))
                addToTree(sys, new EnvironmentalAlarmsModel(ne, true, 0,
                    pairModel.getNetworkElement()));

            if (ne.isSupported(SupportItem.CLOCK))
                addToTree(sys, new CESClockModel(ne, pairModel.getNetworkElement()));
            
            if(ne.isSupported(SupportItem.SDU_REDUNDANT_CARD))
                addToTree(sys, systemProtectSwitchModel);
            
            // Same HSL population and COMetaLightNE cast requirement as in the logical layout.
            int firstHsl = ne.getFirstIndexOfHSL();
            int hslCount = ne.getHSLCount();
            for (int i=firstHsl; i<=hslCount; i++){
                addToTree(hsl_list, new COHSLModel((COHSL) ((COMetaLightNE)ne).getHSL(i), pairModel.getNetworkElement()));
            }
            
            // Bridge children match the logical layout except for the ERPS handling at the end.
            if(ne.isSupported(SupportItem.ETH_BRIDGE)) {
                addToTree(bridgeModel , new STPPortListModel(ne, pairModel.getNetworkElement()));
                
                if (ne.isSupported(SupportItem.IGMP)) {
                    addToTree(bridgeModel, new IGMPModel(ne, pairModel.getNetworkElement()));
                }
                
                if (ne.isSupported(SupportItem.L2CP)) {
                    addToTree(bridgeModel, new L2CPMACListModel(ne, pairModel.getNetworkElement()));
                }
                
                if(ne.isSupported(SupportItem.VLANS)) {
                    addToTree(bridgeModel, new VLANModel(ne, pairModel.getNetworkElement()));
                }
                
                if(ne.isSupported(SupportItem.VLANS_TRANSLATION)) {
                    addToTree(bridgeModel, new VLANTranslationModel(ne, pairModel.getNetworkElement()));
                }
                if(ne.isSupported(SupportItem.QCLUSTERPROFILES))
                    addToTree(bridgeModel, new QClusterProfileListModel(ne, pairModel.getNetworkElement()));
                if(ne.isSupported(SupportItem.QCSETPROFILE))
                    addToTree(bridgeModel, new QCSetProfileListModel(ne, pairModel.getNetworkElement()));
                
                if(ne.isSupported(SupportItem.MAC_FILTERING)) {
                    addToTree(bridgeModel, new MacFilteringModel(ne, pairModel.getNetworkElement()));
                }
                if(ne.isSupported(SupportItem.L2PRIO))
                    addToTree(bridgeModel, new L2PrioModel(ne, pairModel.getNetworkElement()));
                
                if(ne.isSupported(SupportItem.L2PRIO_MARKING))
                    addToTree(bridgeModel,
                        new L2PriorityMarkingModel(ne, pairModel.getNetworkElement()));
                
                if(ne.isSupported(SupportItem.L2PRIO_MARKING_INSTANCE_AID))
                    addToTree(bridgeModel,
                        new L2PriorityMarkingInstanceAIDModel(ne, pairModel.getNetworkElement()));
                
                if(ne.isSupported(SupportItem.L3PRIO))
                    addToTree(bridgeModel,
                        new L3PrioModel(ConfigViewTypeSpecifier.L3PRIO, ne, pairModel.getNetworkElement()));
                
                if (ne.isSupported(SupportItem.BRIDGE_TRACER)) {
                    addToTree(bridgeModel,
                        new BridgeTracerModel(ne, pairModel.getNetworkElement()));
                }
                if (ne.isSupported(SupportItem.BW_MONITOR)) {
                    addToTree(bridgeModel,
                        new BWMonitorModel(ne, pairModel.getNetworkElement()));
                }
                
                // Only the single ERPS list is added in this layout, even when multi-instance ERPS
                // is supported.
                if (ne.isSupported(SupportItem.ERPS))
                    addToTree(bridgeModel,
                        new ErpsRingListModel(ne, pairModel.getNetworkElement()));
            }
            
            // In this layout services and service tests come before rules, and bandwidth profiles
            // come after them.
            if(ne.isSupported(SupportItem.EVC))
                addToTree(mefModel, new EVCListModel(ne, pairModel.getNetworkElement()));
            if (ne.isSupported(SupportItem.SERVICE)) {
                if (ne.isSupported(SupportItem.ISERVICE))
                    addToTree(mefModel, new ServiceListNgnModel(ne, pairModel.getNetworkElement()));
                else if(ne.getProductSupport().isSDU4xx())
                    addToTree(mefModel, new ServiceListSDU4xxModel(ne, pairModel.getNetworkElement()));
                else
                    addToTree(mefModel, new ServiceListModel(ne, pairModel.getNetworkElement()));
            }
            if (ne.isSupported(SupportItem.SERVICE_TEST))
                addToTree(mefModel, new ServiceTestListModel(ne, pairModel.getNetworkElement(),
                    ConfigViewTypeSpecifier.SERVICE_TEST));
            // Same rule-list precedence as in the logical layout.
            if (ne.isSupported(SupportItem.RULE_EXTENDED)) {
                if (ne.isSupported(SupportItem.RULE_EXTENDED_MLNGN)) {
                    addToTree(mefModel, new RuleListModel(ne, pairModel.getNetworkElement(),
                        ConfigViewTypeSpecifier.RULE_EXTENDED_LIST_MLNGN));
                }
                else if (ne.isSupported(SupportItem.RULE_EXTENDED_ML6XX)) {
                    addToTree(mefModel, new RuleListModel(ne, pairModel.getNetworkElement(),
                        ConfigViewTypeSpecifier.RULE_EXTENDED_LIST_ML6XX));
                }
                else {
                    addToTree(mefModel, new RuleListModel(ne, pairModel.getNetworkElement(),
                        ConfigViewTypeSpecifier.RULE_EXTENDED_LIST));
                }
            } else if (ne.isSupported(SupportItem.RULE_SDU_4xx) && !ne.isSupported(SupportItem.RULE_SDU_45x))
                addToTree(mefModel, new RuleListModel(ne,pairModel.getNetworkElement(), ConfigViewTypeSpecifier.RULE_SDU4xx));
            else if (ne.isSupported(SupportItem.RULE_SDU_45x))
                addToTree(mefModel, new RuleListModel(ne,pairModel.getNetworkElement(), ConfigViewTypeSpecifier.RULE_SDU45x));
            else if (ne.isSupported(SupportItem.RULE)) {
                addToTree(mefModel, new RuleListModel(ne, pairModel.getNetworkElement(), ConfigViewTypeSpecifier.RULE_LIST));
            }
            // Bandwidth profiles come after the rule list in this layout.
            if (ne.isSupported(SupportItem.BW_PROFILE))
                addToTree(mefModel, new BWProfileListModel(ne, pairModel.getNetworkElement()));
            
            if(ne.isSupported(SupportItem.BW_SERV_MONITOR)){
                addToTree(mefModel, new BWServMonitorModel(ne,pairModel.getNetworkElement()));
            }
            
            // CFM content is built the same way as in the logical layout.
            if (ne.isSupported(SupportItem.CFM)){
                addToTree(mefModel, cfmDomain_list);
                if(ne.isY1731())
                    createy1731Tree(ne);
                else
                    createCfmTree(ne);
            }
            // Security children are the same as in the logical layout.
            if(ne.isSupported(SupportItem.USER_PROFILE_CAP))
                addToTree(security_list, new UserPrivilegeListModel(ne, pairModel.getNetworkElement()));
            
            addToTree(security_list, new UserListModel(ne, pairModel.getNetworkElement()));

            if(ne.isSupported(SupportItem.RADIUS))
                addToTree(security_list, new RadiusModel(ne, pairModel.getNetworkElement()));
            
            if(ne.isSupported(SupportItem.ACL))
                addToTree(security_list, new ACLModel(ne, pairModel.getNetworkElement()));
            
            if(ne.isSupported(SupportItem.SSH))
                addToTree(security_list, new SSHServerModel(ne, pairModel.getNetworkElement()));
            
            if(ne.isSupported(SupportItem.SNMP))
                addToTree(security_list, new SNMPModel(ne, pairModel.getNetworkElement()));
            
            if(ne.isSupported(SupportItem.SNTP))
                addToTree(admin_list, new SNTPModel(ne, pairModel.getNetworkElement()));

            // Admin here gets alarms, log, release and setup backup; there is no SFTP node.
            addAlaramsModelNode(admin_list, ne);
            addToTree(admin_list, log_list);
            
            // add release
            if (ne.getIProductSupport().isTl1VerSupport_6_1andUp()) {
                addReleaseModelNode(admin_list, ne);
            } else {
                addToTree(admin_list, new SWReleaseModel(ne.getCopyRevProgress(), pairModel.getNetworkElement()));
            }
            
            // Setup backup is added only when SETUP_BACKUP is supported.
            if(ne.isSupported(SupportItem.SETUP_BACKUP))
                addToTree(admin_list, new SetupBackupModel(ne.getSetupBackup(), pairModel.getNetworkElement()));
        }

    }

   /**
    * Pushes the root's highest status to the network element as a severity code. Critical maps to
    * "CR", Major to "MJ", Minor to "MN" and NonAlarmed to "NonAlarmed". Any other status returns
    * without notifying anyone.
    */
   public void fireNodeChanged(){
      AgentEntityStatus status;
      String severity = null ;
      // Without a root the status is Inaccessible, which falls through to the early return.
      status = root == null ? AgentEntityStatus.Inaccessible : root.getMaxStatus();
      // Only the four statuses below produce a severity; the final else skips the update.
      if (status == AgentEntityStatus.Critical)
         severity = "CR";
      else if (status == AgentEntityStatus.Major)
         severity = "MJ";
      else if (status == AgentEntityStatus.Minor)
         severity = "MN";
      else if (status == AgentEntityStatus.NonAlarmed)
         severity = "NonAlarmed";
      else
         return ;

      // The severity is set before the tree-change event so that listeners read the new value.
      pairModel.getNetworkElement().setSeverity(severity);
      pairModel.getNetworkElement().commonTreeChanged(TreeChangeEventType.SEVERITY_STATUS_CHANGED);

   }

   /**
    * Notifies tree listeners that this node has changed. A change on the network root also updates
    * the severity.
    */
   public void fireNodeChanged(ConfigScreenModel node){
      // Passing null child indices and children marks the last node of the path, node itself, as
      // the changed one.
      super.fireTreeNodesChanged(this, super.getPathToRoot(node), null, null);
      // Only the root NetworkModel affects the severity shown for the pair.
      if (node instanceof NetworkModel)
         fireNodeChanged();
   }


   /**
    * Reacts to login state only. Entering LOGGED_IN builds the tree, and moving from LOGGED_IN to
    * another status tears it down. The new status is tested first, so a LOGGED_IN to LOGGED_IN
    * event rebuilds. Any other transition is ignored.
    */
   public void connectionStatusChanged(ConnectionStatusEvent evt){
    DebugUtil.println(pairModel.getNetworkElement().getKey() +" PairTreeModel::connectionStatusChanged");

       // destroyTree also needs a root, so this logic expects events to alternate between entering
       // and leaving LOGGED_IN.
       if (evt.getNewStatus().equals(NEConnectionStatus.LOGGED_IN))
         createTree();

      else if(evt.getOldStatus().equals(NEConnectionStatus.LOGGED_IN))
         destroyTree();

   }


   /**
    * Only changes from SystemParams matter; they refresh the system node, which also ends in
    * fireNodeChanged for the path to it.
    */
   public void agentChanged(AgentChangeEvent evt){
      // Other agent sources are ignored.
      if (evt.getSource() instanceof SystemParams)
         fireNodeChanged(att_model);
   }


   /**
    * Handles either a batch of entities or a single one; a non-null batch takes precedence. Each
    * entity is added when it has become accessible and removed otherwise.
    */
   public void accessibilityChanged(AccessibilityEvent evt){
      // Entities are handled in array order, so a parent created for an earlier entity is visible
      // to later ones.
      if (evt.getEntities() != null)
          for(int i = 0 ; i < evt.getEntities().length; i ++)
          {
              if (evt.getEntities()[i].isAccessible())
                 addNodeFor(evt.getEntities()[i]);

              else
                 removeNodeOf(evt.getEntities()[i]);
          }

      else if (evt.getEntity() != null)
      {
          if (evt.getEntity().isAccessible())
             addNodeFor(evt.getEntity());
          else
             removeNodeOf(evt.getEntity());
      }
   }


   /**
    * Returns the first node in the subtree that models ent, checking the node before its children.
    * Children are visited from the last index to the first.
    */
   private ConfigScreenModel getModelOf(CAgentEntity ent, ConfigScreenModel root){
      // The entity match is done by the model's own isModelFor test.
      if (root.isModelFor(ent))
         return root;

      ConfigScreenModel ret;

      // Counts down from getChildCount()-1 to 0. Example: 3 children are visited as 2, 1, 0, so
      // with duplicates the later child wins.
      for(int i = root.getChildCount(); i-->0 ;){

         ConfigScreenModel child = (ConfigScreenModel)root.getChildAt(i);
         if ((ret = getModelOf(ent, child)) != null)
            return ret ;
      }

      return null;
   }


   /**
    * Asks every node in the tree, in postorder, whether it claims model as a child. Postorder
    * tests descendants before their ancestors, so the deepest claiming node is returned. Null
    * means no node claims it.
    */
   private ConfigScreenModel getParentOf(ConfigScreenModel model){
      ConfigScreenModel ret;
      // The traversal starts at the root field, so it needs a built tree.
      for(Enumeration nodes = root.postorderEnumeration(); nodes.hasMoreElements();){
         if ((ret = (ConfigScreenModel)nodes.nextElement()).isParentOf(model))
            return ret ;
      }

      return null ;
   }


   /**
    * Builds a model for an accessible entity and places it in the tree; see createModelFor for the
    * types handled.
    */
   private void addNodeFor(CAgentEntity ent){
      ConfigScreenModel model = createModelFor(ent);
      addModel(model);
   }

    /**
     * Places model under its parent, keeping the siblings sorted. If no node claims the model,
     * createParentFor supplies a container, which is itself placed first through recursion. The
     * model is then inserted before the first sibling that isBigger reports as larger, or
     * appended, unless a sibling with the same AID already exists.
     */
    private void addModel(ConfigScreenModel model){
    // Found by asking each tree node through isParentOf.
    ConfigScreenModel parent = getParentOf(model);

      // The recursive addModel attaches the container before the child is placed in it.
      if(parent == null){
         parent = createParentFor(model);
         addModel(parent);
      }
      boolean added = false;

      // A duplicate AID leaves the tree unchanged, but the parent's status and structure event
      // below still run.
      boolean isNodeExist = isNodeExist(parent, model);
      if(!isNodeExist){
          // Example: children with indices 1 and 3 and a new index-2 model. The first child is not
          // bigger, the second is, so the model is inserted at position 1.
          for(int i = 0; i < parent.getChildCount(); i++)
             if(((ConfigScreenModel)parent.getChildAt(i)).isBigger(model)){
                parent.insert(model, i);
                added = true;
                break;
            }
      }

      // Only when no bigger sibling was found is the model appended at the end.
      if (!added)
        if (!isNodeExist)
            addToTree(parent, model);

      // Status is recomputed on the parent after the change, and the view is told that its
      // structure changed.
      parent.initTreeStatus();
      nodeStructureChanged(parent);
   }


   /**
    * Finds the node for an entity that became inaccessible. Nothing happens if no node models it.
    */
   private void removeNodeOf(CAgentEntity ent){
      ConfigScreenModel model = getModelOf(ent, root);

      if(model != null)
         removeModel(model);
   }


    /**
     * Detaches model from its parent. If the model was on screen, the view moves to the parent.
     * Card and CFM nodes are only detached; every other node is destroyed, and a parent left empty
     * is removed as well when its removeWhenLeaf allows it. Example: removing the last MLP under a
     * list whose removeWhenLeaf is true removes that list too, and the recursion continues upward.
     */
    public void removeModel(ConfigScreenModel model) {
      ConfigScreenModel parent = (ConfigScreenModel)model.getParent();
      // Read before removal so that the view switch can follow the detach.
      boolean modelIsshowing = model.isShowing();
      parent.remove(model);

      // The parent stays in the tree, so switching to it keeps the view on a valid node.
      if(modelIsshowing)
         pairModel.getNetworkElement().switchView(parent);
      
      // do not destroy card and cfm nodes

      if (model instanceof CardModel ||  model instanceof CFMDomainModel ||
          model instanceof CFMMaModel || model instanceof CFMMepModel) {
         // Detached but kept alive; the parent is refreshed and listeners are notified of removal,
         // node change and structure change.
         parent.initTreeStatus();
         super.fireTreeNodesRemoved(this, parent.getPath(), null, null);
         nodeChanged(parent);
         nodeStructureChanged(parent);

      } else {

         // Any other node is released before the empty-parent check.
         model.destroy();

         // Removal climbs the tree only through containers that opt in via removeWhenLeaf.
         if (parent.getChildCount() == 0 && parent.removeWhenLeaf())
            removeModel(parent);
         else {
            parent.initTreeStatus();
            super.fireTreeNodesRemoved(this, parent.getPath(), null, null);
            nodeChanged(parent);
            nodeStructureChanged(parent);
         }
      }
    }


    /**
     * Maps an entity to its screen model: MLP to MLPModel, PFU to CardModel, CFM domain, MA and
     * MEP to their CFM models, and an ERPS ring to a ring-instance model. Any other type returns
     * null.
     */
    private ConfigScreenModel createModelFor(CAgentEntity entity) {

        if (entity instanceof MLP)
            return new MLPModel((MLP)entity, pairModel.getNetworkElement());

        else if (entity instanceof PFU)
            return new CardModel((PFU)entity, pairModel.getNetworkElement());

        else if (entity instanceof CFMDomain)
            return new CFMDomainModel((CFMDomain)entity,
                ((CFMDomain)entity).getIMetaLightNE(), pairModel.getNetworkElement());

        else if (entity instanceof CfmMA) {
            // Matches the builders: a Y.1731 NE gets the single-MEG view, as in createy1731Tree,
            // and others get the single-MA view, as in createCfmTree.
            if (entity.getIMetaLightNE().isY1731())
                return new CFMMaModel(ConfigViewTypeSpecifier.Y7131_SINGLE_MEG, (CfmMA) entity,
                    pairModel.getNetworkElement());
            else
                return new CFMMaModel
                    (ConfigViewTypeSpecifier.CFM_SINGLE_MA, (CfmMA) entity, pairModel.getNetworkElement());
        }

        else if (entity instanceof CfmMEP)
            return new CFMMepModel((CfmMEP) entity, ((CfmMEP) entity).getIMetaLightNE(), pairModel.getNetworkElement());

        // ERPSRing
        else if (entity instanceof ERPSRing) {
            // ERPS rings added at runtime get instance nodes like those built for the
            // multi-instance list.
            return new ErpsRingInstanceModel((ERPSRing)entity, pairModel.getNetworkElement());
        }
        else
            return null ;
    }


   /**
    * Supplies an existing container as the parent when no node claims the child. A CardModel goes
    * to eqpt_list when its NE is dual-SDU and to pfu_list otherwise, and a CFMDomainModel goes to
    * cfmDomain_list. Any other child gets null. The returned nodes are the shared fields, so they
    * must have been built by initNEForPtmp.
    */
   private ConfigScreenModel createParentFor(ConfigScreenModel child){
      if (child instanceof CardModel) {
         // The two checks are complementary, so every CardModel gets one of the two containers.
         if (((CardModel) child).getMetaLightNE().isDualSDU())
            return eqpt_list;

         else if (!((CardModel) child).getMetaLightNE().isDualSDU())
            return pfu_list;
      }

      else if (child instanceof CFMDomainModel)
         return cfmDomain_list;

      return null ;
   }

   /**
    * Appends newModel unless root already has a child with the same AID. Nodes with a null AID are
    * never treated as duplicates and are always appended.
    */
   private void addToTree(ConfigScreenModel root, ConfigScreenModel newModel){
       if (!isNodeExist(root, newModel))
           root.add(newModel);
   }

   /**
    * Duplicate test by AID among the direct children only. A null parent or node, or null AIDs on
    * either side, count as "not present".
    */
   private boolean isNodeExist(ConfigScreenModel parent, ConfigScreenModel node){

       if (parent != null)
           for(int i = 0; i < parent.getChildCount(); i++){
              // Children and node must both carry non-null AIDs that are equal for a match.
              if (node != null && parent.getChildAt(i) != null && node.getAid() != null && ((ConfigScreenModel)parent.getChildAt(i)).getAid() != null &&
                  ((ConfigScreenModel)parent.getChildAt(i)).getAid().equals(node.getAid()))
                   return true;
           }
       return false;
   }

   /**
    * The alarms node always goes under the given parent, and it gets a TCA child when TCA is
    * supported.
    */
   private void addAlaramsModelNode(ConfigScreenModel alarmsRoot, MetaLightNE ne) {
       AlarmsModel alarmsModel = new AlarmsModel(ne, pairModel.getNetworkElement());

       addToTree(alarmsRoot, alarmsModel);

       // TCA is nested under alarms rather than placed beside it.
       if(ne.isSupported(SupportItem.TCA))
           addToTree(alarmsModel, new TCAModel(ne, pairModel.getNetworkElement()));
        }
   /**
    * Release group: ML software always; ML software for CPEs with a download list, repeater
    * software with a download screen, and MAV software each behind its own support flag.
    */
   private void addReleaseModelNode(ConfigScreenModel releaseRoot, MetaLightNE ne){
      SWReleaseMainModel releaseModel = new SWReleaseMainModel(ne, pairModel.getNetworkElement());
      addToTree(releaseRoot, releaseModel);

      // Built from the NE's copy-revision progress, the same source as the single release screen
      // for older NEs.
      addToTree(releaseModel, new SWReleaseMLModel(ne.getCopyRevProgress(), pairModel.getNetworkElement()));
      // The CPE download list is nested one level deeper, under the CPE release node.
      if(ne.isSupported(SupportItem.SW_ML_FORCPE)){
          SWReleaseMLSWForCPEsModel swRelCpeModel = new SWReleaseMLSWForCPEsModel(ne, pairModel.getNetworkElement());

          addToTree(releaseModel, swRelCpeModel);

          addToTree(swRelCpeModel, new SWDownloadForCPEsListModel(ne, pairModel.getNetworkElement()));

      }



      // The repeater download screen uses the copy-repeater progress rather than the revision
      // progress.
      if(ne.isSupported(SupportItem.REPEATERS_SW_DOWNLOAD)){

          SWReleaseRepeatersModel swRelRepModel =new SWReleaseRepeatersModel(ne, pairModel.getNetworkElement());

          addToTree(releaseModel, swRelRepModel);

          addToTree(swRelRepModel, new RepeatersDownloadModel(ne.getCopyRepProgress(), pairModel.getNetworkElement()));
      }


      // MAV software has no child screens.
      if(ne.isSupported(SupportItem.MAV_SW_DOWNLOAD)){
          addToTree(releaseModel, new SWReleaseMavModel(ne, pairModel.getNetworkElement()));
      }
   }

    /**
     * Adds a detected-CPE group node under the given parent, despite the parameter's name. The
     * group holds the plain CPE list, the ML42 list unless the NE has an ML70 card, and the
     * third-party list only when CPE_3RD_PARTY is supported.
     */
    private void addLinkedViaHSLNode(ConfigScreenModel releaseRoot, MetaLightNE ne){
        DetectedCPEMainModel detectedCPEMainModel = new DetectedCPEMainModel(ne, pairModel.getNetworkElement());
        addToTree(releaseRoot, detectedCPEMainModel);

        addToTree(detectedCPEMainModel, detectedCpeListModel);

        // ML42 and third-party CPE lists are both hidden on ML70-card NEs.
        if(!ne.isSupported(SupportItem.ML70_CARD)){
            addToTree(detectedCPEMainModel, detectedML42CpeListModel);
            if(ne.isSupported(SupportItem.CPE_3RD_PARTY))
                addToTree(detectedCPEMainModel, detected3RdPartyCpeListModel);
        }

    }

    /**
     * TDM group: the CES DS1 settings screen always, the DS1 port list unless the NE is V.35-only,
     * and the V.35 port list when V35 is supported.
     */
    private void addTDMModelNode(ConfigScreenModel releaseRoot, MetaLightNE ne){
        TDMMainModel tdmMainModel = new TDMMainModel(ne, pairModel.getNetworkElement());
        addToTree(releaseRoot, tdmMainModel);
        addToTree(tdmMainModel, new CESDsx1Model(ne, pairModel.getNetworkElement()));

        // The same flag that controls whether dsx1PortListModel is built decides whether it is
        // attached here.
        if(!ne.isSupported(SupportItem.CES_V35_ONLY))
            addToTree(tdmMainModel, dsx1PortListModel);

        if (ne.isSupported(SupportItem.V35))
            addToTree(tdmMainModel, v35PortListModel);
    }


    /**
     * Builds the external-clock list with one node per clock, numbered 1..count. The list and the
     * clocks come from the pair's CO, while the count is read from ne; createTree passes that same
     * CO as ne.
     */
    private void addCESExtClkModelNode(ConfigScreenModel root, MetaLightNE ne){

        // Both this cast and the one in the loop require a COMetaLightNE.
        CESExtClkListModel cesExtClkListModel = new CESExtClkListModel((COMetaLightNE)pairModel.getCO(), pairModel.getNetworkElement());
        addToTree(root, cesExtClkListModel);
        // The count is re-read on every pass, and both bounds are inclusive.
        for(int i=1; i<=((COMetaLightNE)ne).getExternlaClockCount(); i++)
            addToTree(cesExtClkListModel, new CESExtClkModel(((COMetaLightNE)pairModel.getCO()).getExternalClock(i), pairModel.getNetworkElement()));
    }

    /**
     * Destroys each direct child of root, first its descendants and then the child itself; root
     * itself is not destroyed. The child count is read once, so the loop assumes destroying a
     * child does not detach it from root.
     */
    private void destroySubTree(ConfigScreenModel root){

        if (root != null) {
            int numOfChildren;
            // A null root or one without children is left as is.
            if ((numOfChildren = root.getChildCount())>0){
                ConfigScreenModel model;
                for( int i=0; i < numOfChildren; i++ ){
                    model = (ConfigScreenModel)root.getChildAt(i);
                    model.destroyAllChildren();
                    model.destroy();
                    model = null;
                }
            }
        }
    }

   /**
    * Final shutdown of this model. It drops the agent listener, destroys the contents of every
    * cached container, runs destroyTree when a root still exists, and releases pairModel last,
    * because destroyTree still uses it.
    */
   void destroy(){
      if (att_model != null)
         att_model.removeAgentListener(this);

      // Subtrees are destroyed one container at a time, so the children of every cached container
      // are destroyed even if it was never attached.
      destroySubTree(att_model);
      destroySubTree(detectedCpeListModel);
      destroySubTree(detected3RdPartyCpeListModel);
      destroySubTree(detectedML42CpeListModel);
      destroySubTree(hsl_list);
      destroySubTree(bridgeModel);
      destroySubTree(security_list);
      destroySubTree(admin_list);
      destroySubTree(mgmtModel);
      destroySubTree(ports);
      destroySubTree(mlp_list);
      destroySubTree(eqpt_list);
      destroySubTree(mlxxCard);
      destroySubTree(lag_list);
      destroySubTree(mefModel);
      destroySubTree(pfu_list);
      destroySubTree(lldp_peer);
      
      destroySubTree(dmtMainModel);
      

      // With a root, listeners are notified before teardown; a tree that was never built skips
      // destroyTree.
      if (root != null) {
         nodeStructureChanged(root);
         destroyTree();
         root = null;
      }

    // After this the instance cannot be rebuilt, since every build and event path dereferences
    // pairModel.
    pairModel = null;
   }
     
   /**
    * Recomputes the status of the whole tree from the root; it needs a built tree.
    */
   void calculateRootStatus(){
      root.calculateNewTreeStatus(true);
   }


    /**
     * Plain CFM tree with three levels: one domain node per domain under cfmDomain_list, its MAs
     * under it, and each MA's MEPs under the MA. MA and MEP arrays may be null, which skips that
     * level.
     */
    public void createCfmTree(MetaLightNE ne)  {

        // Domains come from the NE's domain set, and each one's AID selects its MAs.
        IAgentEntity cfmDomains[] = ne.getCFMDomainSet().getEntities();

        for (int domain = 0; domain < cfmDomains.length; domain++) {

            CFMDomainModel cfmDomainModel = new CFMDomainModel((ICFMDomain) cfmDomains[domain], ne, pairModel.getNetworkElement());
            addToTree(cfmDomain_list, cfmDomainModel);

            // Requires the NE's MA set to be a CfmMASet, which provides the per-domain lookup.
            ICFMMA cfmMAs[] = ((CfmMASet) ne.getICFMMASet()).getAllCfmMAPerDomain(cfmDomains[domain].getAid());
            if (cfmMAs != null) {
                for (int ma = 0; ma < cfmMAs.length; ma++) {
                    CFMMaModel cfmMAModel = new CFMMaModel(
                        ConfigViewTypeSpecifier.CFM_SINGLE_MA, cfmMAs[ma], pairModel.getNetworkElement());
                    addToTree(cfmDomainModel, cfmMAModel);

                    // MEPs are looked up by their MA's AID.
                    ICFMMep cfmMeps[] = ne. getCFMMEPSet().getAllCfmMEPPerMA(cfmMAs[ma].getAid());
                    if (cfmMeps != null) {
                        for (int mep = 0; mep < cfmMeps.length; mep++) { // MEP Level
                            // Each MEP is fetched again from the NE by AID so that the model
                            // receives the NE's CfmMEP entity.
                            CfmMEP neMep = (CfmMEP)ne.getEntity(cfmMeps[mep].getAid());
                            CFMMepModel cfmMep = new CFMMepModel(neMep, ne, pairModel.getNetworkElement());
                            addToTree(cfmMAModel, cfmMep);
                        }
                    }
                }
            }
        }
    }

    /**
     * Y.1731 tree with two levels: every MA goes directly under cfmDomain_list, with no domain
     * level. The MA's parent domain is attached to its model, and its MEPs are added beneath it.
     * MAs without a parent domain get no MEP children.
     */
    public void createy1731Tree(MetaLightNE ne) {
        // Add all MAs.
        IAgentEntity[] allMAs = ne.getICFMMASet().getEntities();
        // A null MA array leaves the domain list empty.
        if (allMAs == null)
            return;
        for (int ma = 0; ma < allMAs.length; ma++) {
            ICFMMA cfmMa = (ICFMMA) allMAs[ma];
            CFMMaModel cfmMaModel = new CFMMaModel(
                    ConfigViewTypeSpecifier.Y7131_SINGLE_MEG, cfmMa,
                    pairModel.getNetworkElement());
            // Each MA is attached before its domain is checked, so MAs without a domain still
            // appear.
            addToTree(cfmDomain_list, cfmMaModel);

            // From the Ma get the domain and set the domain.
            ICFMDomain cfmDomain = cfmMa.getDomainParent();
            // The domain is recorded on the MA model with setMEGDomain instead of becoming a node
            // of its own.
            if (cfmDomain != null) {
                cfmMaModel.setMEGDomain(cfmDomain);

                // Add All MPs Which are created under Ma.
                ICFMMep[] cfmMeps = ne.getCFMMEPSet().getAllCfmMEPPerMA(
                        cfmMa.getAid());
                if (cfmMeps != null) {
                    for (int mep = 0; mep < cfmMeps.length; mep++) { // MEP Level
                        CfmMEP neMep = (CfmMEP) ne.getEntity(cfmMeps[mep]
                                .getAid());
                        CFMMepModel cfmMep = new CFMMepModel(neMep, ne, pairModel.getNetworkElement());
                        addToTree(cfmMaModel, cfmMep);
                    }
                }
            }
        }
    }

}
