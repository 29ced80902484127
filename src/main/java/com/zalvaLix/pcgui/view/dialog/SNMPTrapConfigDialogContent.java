/*
 * Builds and runs a Swing panel that lets a user turn individual SNMP trap types on or off and
 * pick the trap source OID, inside a dialog driven by a SNMPTrapConfigDialogModel. getFromModel
 * reads the network element's support flags, builds the panel grid through initGUIControls and
 * jbInit, loads each combo box from the model, and hides groups the element does not support.
 * performEdit copies the selections back into the model under the same support flags, then hands
 * off to the model's own performEdit. setVersionSupport separately shows or hides the CES group
 * and its DSX1 control based on the CES support level. Most combo boxes hold BoolYN values, shown
 * through a shared renderer as Enable or Disable text.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.mlenum.SnmpTrapSourceOid;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.SubGroupPanel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.SNMPTrapConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Dialog content whose lifecycle depends on call order: getFromModel must run before performEdit,
 * because the two support flags it sets decide which combo boxes performEdit writes back.
 */
public class SNMPTrapConfigDialogContent extends DialogContent {
  /**
   * Group panels kept as fields because later calls change them: getFromModel retitles or hides
   * them, and setVersionSupport toggles the CES group. Groups that never change after layout are
   * locals in jbInit.
   */
  private final    SubGroupPanel p_gHDSL_Traps = new SubGroupPanel();
  private final    SubGroupPanel p_gOAM_Traps = new SubGroupPanel();
  private final    SubGroupPanel p_gEntityState_Traps = new SubGroupPanel();
  private final    SubGroupPanel p_gEfmCu_Traps = new SubGroupPanel();
  private final    SubGroupPanel p_gIEEE_Traps = new SubGroupPanel();
  private final    SubGroupPanel p_gMEF_Traps = new SubGroupPanel();

  /**
   * SHDSL trap switches; they are loaded and saved only when the model reports extended trap
   * support.
   */
  private final DialogComboBox cb_hdsl2ShdslSNRMarginCrossing   = new DialogComboBox(BoolYN.class);
  private final DialogComboBox cb_hdsl2ShdslPerfESThresh        = new DialogComboBox(BoolYN.class);
  private final DialogComboBox cb_hdsl2ShdslPerfSESThresh       = new DialogComboBox(BoolYN.class);
  private final DialogComboBox cb_hdsl2ShdslPerfCRCanomaliesThresh = new DialogComboBox(BoolYN.class);
  private final DialogComboBox cb_hdsl2ShdslPerfLOSWSThresh     = new DialogComboBox(BoolYN.class);
  private final DialogComboBox cb_hdsl2ShdslPerfUASThresh       = new DialogComboBox(BoolYN.class);
  private final DialogComboBox cb_hdsl2ShdsldeviceFault         = new DialogComboBox(BoolYN.class);
  private final DialogComboBox cb_hdsl2ShdslnoNeighborPresent   = new DialogComboBox(BoolYN.class);
  private final DialogComboBox cb_hdsl2ShdslLoopAttenCrossing   = new DialogComboBox(BoolYN.class);

  /**
   * EFM-CU trap switches, tied to the same extended-support flag as the SHDSL group.
   */
  private final DialogComboBox cb_efmCuLowRateCrossing          = new DialogComboBox(BoolYN.class);
  private final DialogComboBox cb_efmCuPmeLineAtnCrossing       = new DialogComboBox(BoolYN.class);
  private final DialogComboBox cb_efmCuPmeSnrMgnCrossing        = new DialogComboBox(BoolYN.class);
  private final DialogComboBox cb_efmCuPmeDeviceFault           = new DialogComboBox(BoolYN.class);

  /**
   * Basic trap switches; coldStart, warmStart, authenticationFailure, newRoot, topologyChange,
   * entConfigChange and linkUpDown are read and written unconditionally. The entity-state and OAM
   * switches listed among them are gated by extended support.
   */
  private final DialogComboBox cb_coldStart                     = new DialogComboBox(BoolYN.class);
  private final DialogComboBox cb_warmStart                     = new DialogComboBox(BoolYN.class);
  private final DialogComboBox cb_authenticationFailure         = new DialogComboBox(BoolYN.class);
  private final DialogComboBox cb_entStateOperEnabled           = new DialogComboBox(BoolYN.class);
  private final DialogComboBox cb_entStateOperDisabled          = new DialogComboBox(BoolYN.class);
  private final DialogComboBox cb_newRoot                       = new DialogComboBox(BoolYN.class);
  private final DialogComboBox cb_topologyChange                = new DialogComboBox(BoolYN.class);
  private final DialogComboBox cb_dot3OamNonThresholdEvent      = new DialogComboBox(BoolYN.class);
  private final DialogComboBox cb_entConfigChange               = new DialogComboBox(BoolYN.class);
  /**
   * Kept as a field, unlike most labels, which are locals created in jbInit.
   */
  private final DialogBoldLabel l_linkUpDown                    = new DialogBoldLabel();
  private final DialogComboBox cb_linkUpDown                    = new DialogComboBox(BoolYN.class);
  /**
   * Holds SnmpTrapSourceOid values rather than BoolYN and gets no Enable/Disable renderer, so its
   * items show with the default list rendering.
   */
  private final DialogComboBox trapSourceOidComboBox            = new DialogComboBox(SnmpTrapSourceOid.class);
  /**
   * CFM fault alarm switch, synced with the model only when supportCfmMib is set.
   */
  private final DialogComboBox cb_dot1agCfmFaultAlarm           = new DialogComboBox(BoolYN.class);
  /**
   * Its visibility follows the CES support level in setVersionSupport, while its value is synced
   * only when the model reports DSX1 stats-change support.
   */
  private final DialogComboBox cb_dsx1StatsChange               = new DialogComboBox(BoolYN.class);
  private final DialogBoldLabel l_dsx1StatsChange               = new DialogBoldLabel();

  /**
   * False until getFromModel copies the model's extended-trap flag. It gates both loading and
   * saving of the SHDSL, EFM-CU, entity-state and OAM switches.
   */
  private boolean supportExtendedMibs=false;
  /**
   * False until getFromModel copies the model's CFM flag. It gates the CFM alarm value and the
   * IEEE group's visibility.
   */
  private boolean supportCfmMib =false;

  /**
   * Builds the layout first and then installs the renderer, so the renderer is set on each BoolYN
   * combo even if jbInit fails partway.
   */
  private void initGUIControls() {
    try {
      // jbInit reads supportExtendedMibs, so this must run after getFromModel has set the flags.
      jbInit();
    } catch (Exception e) {
      // Any layout failure is only printed. The dialog continues with whatever components were
      // added before the exception.
      e.printStackTrace();
    }

    // renderer for boolean indicative fields
    cb_linkUpDown.setRenderer(enableDisable_renderer);

    // Each BoolYN combo box shares the one renderer instance below. A new BoolYN combo added to
    // the panel needs its own setRenderer call here, or it will show raw enum text.
    cb_coldStart.setRenderer(enableDisable_renderer);
    cb_warmStart.setRenderer(enableDisable_renderer);
    cb_authenticationFailure.setRenderer(enableDisable_renderer);
    cb_entConfigChange.setRenderer(enableDisable_renderer);
    cb_newRoot.setRenderer(enableDisable_renderer);
    cb_topologyChange.setRenderer(enableDisable_renderer);

    // EFM-CU renderer
    cb_efmCuLowRateCrossing.setRenderer(enableDisable_renderer);
    cb_efmCuPmeLineAtnCrossing.setRenderer(enableDisable_renderer);
    cb_efmCuPmeSnrMgnCrossing.setRenderer(enableDisable_renderer);
    cb_efmCuPmeDeviceFault.setRenderer(enableDisable_renderer);

    cb_entStateOperEnabled.setRenderer(enableDisable_renderer);
    cb_entStateOperDisabled.setRenderer(enableDisable_renderer);
    cb_dot3OamNonThresholdEvent.setRenderer(enableDisable_renderer);
    cb_hdsl2ShdslLoopAttenCrossing.setRenderer(enableDisable_renderer);
    cb_hdsl2ShdslSNRMarginCrossing.setRenderer(enableDisable_renderer);
    cb_hdsl2ShdslPerfESThresh.setRenderer(enableDisable_renderer);
    cb_hdsl2ShdslPerfSESThresh.setRenderer(enableDisable_renderer);
    cb_hdsl2ShdslPerfCRCanomaliesThresh.setRenderer(enableDisable_renderer);
    cb_hdsl2ShdslPerfLOSWSThresh.setRenderer(enableDisable_renderer);
    cb_hdsl2ShdslPerfUASThresh.setRenderer(enableDisable_renderer);
    cb_hdsl2ShdsldeviceFault.setRenderer(enableDisable_renderer);
    cb_hdsl2ShdslnoNeighborPresent.setRenderer(enableDisable_renderer);
    cb_dot1agCfmFaultAlarm.setRenderer(enableDisable_renderer);
    cb_dsx1StatsChange.setRenderer(enableDisable_renderer);
  }

  /**
   * Only passes the owning dialog up. Components are laid out later, when getFromModel runs, not
   * here.
   */
  public SNMPTrapConfigDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
  }

  @Override
  public boolean performEdit() {
    // Assumes the base class has attached a SNMPTrapConfigDialogModel. getModelClass reports that
    // same class, and any other model type would fail this cast.
    SNMPTrapConfigDialogModel model = (SNMPTrapConfigDialogModel) this.model;
    // Each selected item is cast straight to BoolYN. A combo with no selection passes null to the
    // setter.
    model.setAuthenticationFailureTrap((BoolYN) cb_authenticationFailure.getSelectedItem());
    model.setColdStartTrap((BoolYN) cb_coldStart.getSelectedItem());
    model.setEntConfigChangeTrap((BoolYN) cb_entConfigChange.getSelectedItem());
    model.setWarmStartTrap((BoolYN) cb_warmStart.getSelectedItem());
    model.setNewRootTrap((BoolYN) cb_newRoot.getSelectedItem());
    model.setTopologyChangeTrap((BoolYN) cb_topologyChange.getSelectedItem());
    model.setLinkUpTrap((BoolYN) cb_linkUpDown.getSelectedItem());
    // The source OID is always written back, whatever the support flags say.
    model.setTrapSourceOid((SnmpTrapSourceOid) trapSourceOidComboBox.getSelectedItem());
    // Written back only under the same flag that controlled loading, so an unsupported CFM value
    // is left untouched in the model.
    if (supportCfmMib) {
      model.setCfmFltAlarm((BoolYN) cb_dot1agCfmFaultAlarm.getSelectedItem());
    }
    // Extended values are skipped entirely when unsupported. Their combos were hidden and never
    // loaded, so sending their default selections would be meaningless.
    if (supportExtendedMibs) {
      model.setHdsl2ShdslSNRMarginCrossingTrap((BoolYN) cb_hdsl2ShdslSNRMarginCrossing.getSelectedItem());
      model.setHdsl2ShdslPerfESThreshTrap((BoolYN) cb_hdsl2ShdslPerfESThresh.getSelectedItem());
      model.setHdsl2ShdslPerfSESThreshTrap((BoolYN) cb_hdsl2ShdslPerfSESThresh.getSelectedItem());
      model.setHdsl2ShdslPerfCRCanomaliesThreshTrap((BoolYN) cb_hdsl2ShdslPerfCRCanomaliesThresh.getSelectedItem());
      model.setHdsl2ShdslPerfLOSWSThreshTrap((BoolYN) cb_hdsl2ShdslPerfLOSWSThresh.getSelectedItem());
      model.setHdsl2ShdslPerfUASThreshTrap((BoolYN) cb_hdsl2ShdslPerfUASThresh.getSelectedItem());
      model.setHdsl2ShdsldeviceFaultTrap((BoolYN) cb_hdsl2ShdsldeviceFault.getSelectedItem());
      model.setHdsl2ShdslnoNeighborPresentTrap((BoolYN) cb_hdsl2ShdslnoNeighborPresent.getSelectedItem());
      model.setHdsl2ShdslLoopAttenCrossingTrap((BoolYN) cb_hdsl2ShdslLoopAttenCrossing.getSelectedItem());
      model.setEfmCuLowRateCrossingTrap((BoolYN) cb_efmCuLowRateCrossing.getSelectedItem());
      model.setEfmCuPmeLineAtnCrossingTrap((BoolYN) cb_efmCuPmeLineAtnCrossing.getSelectedItem());
      model.setEfmCuPmeSnrMgnCrossingTrap((BoolYN) cb_efmCuPmeSnrMgnCrossing.getSelectedItem());
      model.setEfmCuPmeDeviceFaultTrap((BoolYN) cb_efmCuPmeDeviceFault.getSelectedItem());
      model.setEntStateOperEnabledTrap((BoolYN) cb_entStateOperEnabled.getSelectedItem());
      model.setEntStateOperDisabledTrap((BoolYN) cb_entStateOperDisabled.getSelectedItem());
      model.setDot3OamNonThresholdEventTrap((BoolYN) cb_dot3OamNonThresholdEvent.getSelectedItem());
    }
    // Asks the model directly instead of a cached field, matching the check used in getFromModel.
    if (model.isDsx1StatsChangeTrapsSupported()) {
      model.setDsx1StatsChange((BoolYN) cb_dsx1StatsChange.getSelectedItem());
    }
    // All setters run before this call, so the model's own edit sees the complete set of new
    // values.
    model.performEdit();
    // Always reports success. Any failure inside the model's performEdit is not reflected in this
    // return value.
    return true;
  }

  @Override
  public Class<? extends DialogModel> getModelClass() {
    return SNMPTrapConfigDialogModel.class;
  }

  @Override
  public void getFromModel() {
    // The same cast as in performEdit, relying on the model class that getModelClass declares.
    SNMPTrapConfigDialogModel model = (SNMPTrapConfigDialogModel) this.model;
    // Newer elements (TL1 6.1 and up) use a separate set of resource keys for the EFM-CU, OAM and
    // CFM group titles. All other elements get the plain keys.
    if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp()) {
      p_gEfmCu_Traps.setTitle(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.efmCu.6_1"));
      p_gOAM_Traps.setTitle(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.oam.6_1"));
      p_gIEEE_Traps.setTitle(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.cfm.6_1"));
    } else {
      p_gEfmCu_Traps.setTitle(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.efmCu"));
      p_gOAM_Traps.setTitle(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.oam"));
      p_gIEEE_Traps.setTitle(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.cfm"));
    }
    // These flags must be captured before initGUIControls. performEdit also reuses them later, so
    // both directions agree on which fields are in play.
    supportExtendedMibs = model.isExtendedTrapsSupported();
    supportCfmMib = model.isCfmTrapsSupported();
    // Layout is built here on each load, not in the constructor, because it depends on the flags
    // just read.
    initGUIControls();
    // setSelectedItem takes the model's BoolYN value directly. A value not among the combo's items
    // leaves the selection unchanged, per standard JComboBox behaviour.
    cb_coldStart.setSelectedItem(model.getColdStartTrap());
    cb_warmStart.setSelectedItem(model.getWarmStartTrap());
    cb_authenticationFailure.setSelectedItem(model.getAuthenticationFailureTrap());
    cb_newRoot.setSelectedItem(model.getNewRootTrap());
    cb_topologyChange.setSelectedItem(model.getTopologyChangeTrap());
    cb_entConfigChange.setSelectedItem(model.getEntConfigChangeTrap());
    cb_linkUpDown.setSelectedItem(model.getLinkUpTrap());
    // Loaded unconditionally, mirroring the unconditional write in performEdit.
    trapSourceOidComboBox.setSelectedItem(model.getTrapSourceOid());
    if (supportCfmMib) {
      cb_dot1agCfmFaultAlarm.setSelectedItem(model.getCfmFltAlarm());
    } else {
      // Hiding the IEEE group also hides the CFM label and combo it contains. This method only
      // ever hides the group and never makes it visible again.
      p_gIEEE_Traps.setVisible(false);
    }
    // The DSX1 value is loaded under the model's own DSX1 support check, and performEdit writes it
    // back under the same check.
    if (model.isDsx1StatsChangeTrapsSupported()) {
      cb_dsx1StatsChange.setSelectedItem(model.getDsx1StatsChange());
    }
    // All sixteen extended switches load together. In the else branch the four groups that hold
    // them are hidden, so an unsupported element shows none of them.
    if (supportExtendedMibs) {
      cb_hdsl2ShdslSNRMarginCrossing.setSelectedItem(model.getHdsl2ShdslSNRMarginCrossingTrap());
      cb_hdsl2ShdslPerfESThresh.setSelectedItem(model.getHdsl2ShdslPerfESThreshTrap());
      cb_hdsl2ShdslPerfSESThresh.setSelectedItem(model.getHdsl2ShdslPerfSESThreshTrap());
      cb_hdsl2ShdslPerfCRCanomaliesThresh.setSelectedItem(model.getHdsl2ShdslPerfCRCanomaliesThreshTrap());
      cb_hdsl2ShdslPerfLOSWSThresh.setSelectedItem(model.getHdsl2ShdslPerfLOSWSThreshTrap());
      cb_hdsl2ShdslPerfUASThresh.setSelectedItem(model.getHdsl2ShdslPerfUASThreshTrap());
      cb_hdsl2ShdsldeviceFault.setSelectedItem(model.getHdsl2ShdsldeviceFaultTrap());
      cb_hdsl2ShdslnoNeighborPresent.setSelectedItem(model.getHdsl2ShdslnoNeighborPresentTrap());
      cb_hdsl2ShdslLoopAttenCrossing.setSelectedItem(model.getHdsl2ShdslLoopAttenCrossingTrap());
      cb_efmCuLowRateCrossing.setSelectedItem(model.getEfmCuLowRateCrossingTrap());
      cb_efmCuPmeLineAtnCrossing.setSelectedItem(model.getEfmCuPmeLineAtnCrossingTrap());
      cb_efmCuPmeSnrMgnCrossing.setSelectedItem(model.getEfmCuPmeSnrMgnCrossingTrap());
      cb_efmCuPmeDeviceFault.setSelectedItem(model.getEfmCuPmeDeviceFaultTrap());
      cb_entStateOperEnabled.setSelectedItem(model.getEntStateOperEnabledTrap());
      cb_entStateOperDisabled.setSelectedItem(model.getEntStateOperDisabledTrap());
      cb_dot3OamNonThresholdEvent.setSelectedItem(model.getDot3OamNonThresholdEventTrap());
    } else {
      // extended MIB groups are hidden when the NE does not support them
      p_gHDSL_Traps.setVisible(false);
      p_gEfmCu_Traps.setVisible(false);
      p_gEntityState_Traps.setVisible(false);
      p_gOAM_Traps.setVisible(false);
    }
  }

  @Override
  public void setVersionSupport(MLSupport ver) {
    // The CES support level is passed to the group, the DSX1 combo and its label alike. Only a
    // level of exactly 3 makes them visible; for example, a level of 2 or 0 hides all three.
    p_gMEF_Traps.setSupport(ver.getCESSupport());
    // The whole MEF/CES group is hidden for any level other than 3, independently of the model's
    // DSX1 support check used when loading and saving.
    p_gMEF_Traps.setVisible(ver.getCESSupport() == 3);
    cb_dsx1StatsChange.setSupport(ver.getCESSupport());
    cb_dsx1StatsChange.setVisible(ver.getCESSupport() == 3);
    l_dsx1StatsChange.setSupport(ver.getCESSupport());
    l_dsx1StatsChange.setVisible(ver.getCESSupport() == 3);
  }

  /**
   * Creates labels and locally held group panels, assigns localized texts, and places every
   * control in a two-column grid. Labels go in column 0 with anchor 17 (WEST), and combos go in
   * column 1 with anchor 13 (EAST).
   */
  private void jbInit() throws Exception {
    // These panels are local because no later call retitles or hides them. They stay reachable
    // only through the component tree.
    SubGroupPanel bridgePanel = new SubGroupPanel();
    SubGroupPanel entityPanel = new SubGroupPanel();
    SubGroupPanel snmpv2Panel = new SubGroupPanel();
    SubGroupPanel ifPanel = new SubGroupPanel();
    DialogBoldLabel l_hdsl2ShdslSNRMarginCrossing = new DialogBoldLabel();
    DialogBoldLabel l_hdsl2ShdslPerfESThresh = new DialogBoldLabel();
    DialogBoldLabel l_hdsl2ShdslPerfSESThresh = new DialogBoldLabel();
    DialogBoldLabel l_hdsl2ShdslPerfCRCanomaliesThresh = new DialogBoldLabel();
    DialogBoldLabel l_hdsl2ShdslPerfLOSWSThresh = new DialogBoldLabel();
    DialogBoldLabel l_hdsl2ShdslPerfUASThresh = new DialogBoldLabel();
    DialogBoldLabel l_hdsl2ShdsldeviceFault = new DialogBoldLabel();
    DialogBoldLabel l_hdsl2ShdslnoNeighborPresent = new DialogBoldLabel();
    DialogBoldLabel l_hdsl2ShdslLoopAttenCrossing = new DialogBoldLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel l_efmCuLowRateCrossing = new DialogBoldLabel();
    DialogBoldLabel l_efmCuPmeLineAtnCrossing = new DialogBoldLabel();
    DialogBoldLabel l_efmCuPmeSnrMgnCrossing = new DialogBoldLabel();
    DialogBoldLabel l_efmCuPmeDeviceFault = new DialogBoldLabel();
    DialogBoldLabel l_coldStart = new DialogBoldLabel();
    DialogBoldLabel l_warmStart = new DialogBoldLabel();
    DialogBoldLabel l_authenticationFailure = new DialogBoldLabel();
    DialogBoldLabel l_entStateOperEnabled = new DialogBoldLabel();
    DialogBoldLabel l_entStateOperDisabled = new DialogBoldLabel();
    DialogBoldLabel l_newRoot = new DialogBoldLabel();
    DialogBoldLabel l_topologyChange = new DialogBoldLabel();
    DialogBoldLabel l_dot3OamNonThresholdEvent = new DialogBoldLabel();
    DialogBoldLabel l_entConfigChange = new DialogBoldLabel();
    SubGroupPanel trapDefinitions = new SubGroupPanel();
    DialogBoldLabel trapSourceOidLabel = new DialogBoldLabel();
    DialogBoldLabel l_dot1agCfmFaultAlarm = new DialogBoldLabel();
    // The outer panel is a grid whose column 0 holds trap definitions, SHDSL, entity-state, OAM
    // and CES groups. Column 1 holds interface, EFM-CU, SNMPv2, IEEE, bridge and entity groups.
    setLayout(gridBagLayout1);
    l_hdsl2ShdslSNRMarginCrossing.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.hdsl2ShdslSNRMarginCrossing"));
    l_hdsl2ShdslPerfESThresh.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.hdsl2ShdslPerfESThresh"));
    l_hdsl2ShdslPerfSESThresh.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.hdsl2ShdslPerfSESThresh"));
    l_hdsl2ShdslPerfCRCanomaliesThresh.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.hdsl2ShdslPerfCRCanomaliesThresh"));
    l_hdsl2ShdslPerfLOSWSThresh.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.hdsl2ShdslPerfLOSWSThresh"));
    l_hdsl2ShdslPerfUASThresh.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.hdsl2ShdslPerfUASThresh"));
    l_hdsl2ShdsldeviceFault.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.hdsl2ShdsldeviceFault"));
    l_hdsl2ShdslnoNeighborPresent.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.hdsl2ShdslnoNeighborPresent"));
    l_hdsl2ShdslLoopAttenCrossing.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.hdsl2ShdslLoopAttenCrossing"));
    // Titles set here for EFM-CU, OAM and IEEE are placeholders. getFromModel replaces them with
    // the version-specific resource strings.
    p_gHDSL_Traps.setTitle(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.shdsl"));
    snmpv2Panel.setTitle(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.snmpv2"));
    bridgePanel.setTitle(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.bridge"));
    p_gEntityState_Traps.setTitle(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.entityState"));
    ifPanel.setTitle(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.if"));
    trapDefinitions.setTitle(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.trapDefinitions"));
    entityPanel.setTitle(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.entity"));
    p_gMEF_Traps.setTitle(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.ces"));
    // Each sub-panel gets its own GridBagLayout field, because a GridBagLayout stores the
    // constraints of the components it lays out.
    snmpv2Panel.setLayout(gridBagLayout2);
    bridgePanel.setLayout(gridBagLayout3);
    p_gEntityState_Traps.setLayout(gridBagLayout4);
    ifPanel.setLayout(gridBagLayout5);
    p_gOAM_Traps.setLayout(gridBagLayout6);
    entityPanel.setLayout(gridBagLayout7);
    trapDefinitions.setLayout(gridBagLayout8);
    p_gIEEE_Traps.setLayout(gridBagLayout8);
    // The CES group gets a fresh layout instance instead of one of the fields below.
    p_gMEF_Traps.setLayout(new GridBagLayout());
    l_efmCuLowRateCrossing.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.efmCuLowRateCrossing"));
    l_efmCuPmeLineAtnCrossing.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.efmCuPmeLineAtnCrossing"));
    l_efmCuPmeSnrMgnCrossing.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.efmCuPmeSnrMgnCrossing"));
    l_efmCuPmeDeviceFault.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.efmCuPmeDeviceFault"));
    // A non-opaque panel does not paint its own background, so the parent's background shows
    // behind the trap-source row.
    trapDefinitions.setOpaque(false);
    l_coldStart.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.coldStart"));
    l_warmStart.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.warmStart"));
    l_authenticationFailure.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.authenticationFailure"));
    l_entStateOperEnabled.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.entStateOperEnabled"));
    l_entStateOperDisabled.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.entStateOperDisabled"));
    l_newRoot.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.newRoot"));
    l_topologyChange.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.topologyChange"));
    l_entConfigChange.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.entConfigChange"));
    l_dot3OamNonThresholdEvent.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.dot3OamNonThresholdEvent"));
    l_linkUpDown.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.linkUpDown"));
    l_dot1agCfmFaultAlarm.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.dot1agCfmFaultAlarm"));
    l_dsx1StatsChange.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.dsx1StatsChange"));
    // Starts at -1 and becomes 0 only when extended MIBs are supported.
    int yPositionIndex = -1;
    if (supportExtendedMibs) {
      yPositionIndex = 0;
    }
    trapSourceOidLabel.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.tarpSourceOid"));
    // In these constraints the trailing numbers are the standard GridBagConstraints fields. Anchor
    // 17 is WEST, 13 is EAST and 18 is NORTHWEST, while fill 0 is NONE and 2 is HORIZONTAL.
    entityPanel.add(l_entConfigChange,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 17, 0, new Insets(2, 7, 2, 0), 0, 0));
    p_gOAM_Traps.add(l_dot3OamNonThresholdEvent,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 17, 0, new Insets(2, 7, 2, 5), 0, 0));
    p_gOAM_Traps.add(cb_dot3OamNonThresholdEvent,
        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 13, 0, new Insets(2, 7, 2, 5), 0, 0));
    entityPanel.add(cb_entConfigChange,
        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 13, 0, new Insets(2, 7, 2, 5), 0, 0));
    p_gEntityState_Traps.add(cb_entStateOperEnabled,
        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 13, 0, new Insets(2, 7, 2, 5), 0, 0));
    p_gEntityState_Traps.add(l_entStateOperEnabled,
        new GridBagConstraints(0, 0, 0, 1, 0.0, 0.0, 17, 0, new Insets(2, 7, 2, 5), 0, 0));
    p_gEntityState_Traps.add(cb_entStateOperDisabled,
        new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 13, 0, new Insets(2, 7, 2, 5), 0, 0));
    p_gEntityState_Traps.add(l_entStateOperDisabled,
        new GridBagConstraints(0, 1, 0, 1, 0.0, 0.0, 17, 0, new Insets(2, 7, 2, 0), 0, 0));
    bridgePanel.add(cb_topologyChange,
        new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 13, 0, new Insets(2, 7, 2, 5), 0, 0));
    // Placement within a panel comes from gridx and gridy, not from the order of add calls.
    // newRoot sits above topologyChange even though it is added after it.
    bridgePanel.add(cb_newRoot, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 13, 0, new Insets(2, 7, 2, 5), 0, 0));
    bridgePanel.add(l_topologyChange,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 7, 2, 5), 0, 0));
    bridgePanel.add(l_newRoot, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 7, 2, 5), 0, 0));
    ifPanel.add(cb_linkUpDown, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 13, 0, new Insets(2, 7, 2, 5), 0, 0));
    ifPanel.add(l_linkUpDown, new GridBagConstraints(0, 1, 0, 0, 0.0, 0.0, 17, 0, new Insets(2, 7, 2, 5), 0, 0));
    // The SHDSL group stacks nine label/combo pairs in rows 0 to 8, with a 10-pixel left inset
    // instead of the 7 used in most other groups.
    p_gHDSL_Traps.add(l_hdsl2ShdslSNRMarginCrossing,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 10, 2, 5), 0, 0));
    p_gHDSL_Traps.add(l_hdsl2ShdslPerfESThresh,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 10, 2, 5), 0, 0));
    p_gHDSL_Traps.add(l_hdsl2ShdslPerfSESThresh,
        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 10, 2, 5), 0, 0));
    // LOSWS is added before CRC anomalies, but its gridy of 4 still places it below CRC at row 3.
    p_gHDSL_Traps.add(l_hdsl2ShdslPerfLOSWSThresh,
        new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 10, 2, 5), 0, 0));
    p_gHDSL_Traps.add(l_hdsl2ShdslPerfCRCanomaliesThresh,
        new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 10, 2, 5), 0, 0));
    p_gHDSL_Traps.add(l_hdsl2ShdslPerfUASThresh,
        new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 10, 2, 5), 0, 0));
    p_gHDSL_Traps.add(l_hdsl2ShdsldeviceFault,
        new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 10, 2, 5), 0, 0));
    p_gHDSL_Traps.add(l_hdsl2ShdslnoNeighborPresent,
        new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 10, 2, 5), 0, 0));
    p_gHDSL_Traps.add(l_hdsl2ShdslLoopAttenCrossing,
        new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 10, 2, 5), 0, 0));
    p_gHDSL_Traps.add(cb_hdsl2ShdslSNRMarginCrossing,
        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 13, 0, new Insets(2, 10, 2, 5), 0, 0));
    // Some SHDSL combos use fill 2 (HORIZONTAL), so they stretch to the column width, while others
    // keep fill 0 at their preferred width.
    p_gHDSL_Traps.add(cb_hdsl2ShdslPerfESThresh,
        new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 13, 2, new Insets(2, 10, 2, 5), 0, 0));
    p_gHDSL_Traps.add(cb_hdsl2ShdslPerfSESThresh,
        new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, 13, 0, new Insets(2, 10, 2, 5), 0, 0));
    p_gHDSL_Traps.add(cb_hdsl2ShdslPerfCRCanomaliesThresh,
        new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, 13, 2, new Insets(2, 10, 2, 5), 0, 0));
    p_gHDSL_Traps.add(cb_hdsl2ShdslPerfLOSWSThresh,
        new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, 13, 2, new Insets(2, 10, 2, 5), 0, 0));
    p_gHDSL_Traps.add(cb_hdsl2ShdslPerfUASThresh,
        new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, 13, 0, new Insets(2, 10, 2, 5), 0, 0));
    p_gHDSL_Traps.add(cb_hdsl2ShdsldeviceFault,
        new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, 13, 2, new Insets(2, 10, 2, 5), 0, 0));
    p_gHDSL_Traps.add(cb_hdsl2ShdslnoNeighborPresent,
        new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, 13, 2, new Insets(2, 10, 2, 5), 0, 0));
    p_gHDSL_Traps.add(cb_hdsl2ShdslLoopAttenCrossing,
        new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0, 13, 2, new Insets(2, 10, 2, 5), 0, 0));
    // The three SNMPv2 switches occupy rows 0 to 2. Only authenticationFailure has a horizontal
    // weight, so it absorbs the spare column width.
    snmpv2Panel.add(cb_coldStart, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 13, 0, new Insets(2, 7, 2, 5), 0, 0));
    snmpv2Panel.add(cb_warmStart, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 13, 0, new Insets(2, 7, 2, 5), 0, 0));
    snmpv2Panel.add(cb_authenticationFailure,
        new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, 13, 0, new Insets(2, 7, 2, 5), 0, 0));
    snmpv2Panel.add(l_coldStart, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 7, 2, 5), 0, 0));
    snmpv2Panel.add(l_warmStart, new GridBagConstraints(0, 1, 0, 1, 0.0, 0.0, 17, 0, new Insets(2, 7, 2, 5), 0, 0));
    snmpv2Panel.add(l_authenticationFailure,
        new GridBagConstraints(0, 2, 0, 1, 0.0, 0.0, 17, 0, new Insets(2, 7, 2, 5), 0, 0));
    // The IEEE group sits in the outer grid at column 1, row 3, below the SNMPv2 group. Its inner
    // label and combo are added near the end of this method.
    add(p_gIEEE_Traps, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, 17, 2, new Insets(0, 5, 5, 5), 0, 0));
    trapDefinitions.add(trapSourceOidLabel,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 17, 0, new Insets(2, 7, 2, 5), 0, 0));
    trapDefinitions.add(trapSourceOidComboBox,
        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 13, 0, new Insets(2, 10, 2, 5), 0, 0));
    // EFM-CU rows are 0, 1, 2 and 5. GridBagLayout gives the unused rows 3 and 4 no height, so
    // LineAtn shows directly under DeviceFault.
    p_gEfmCu_Traps.add(l_efmCuPmeSnrMgnCrossing,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 10, 2, 5), 0, 0));
    p_gEfmCu_Traps.add(l_efmCuPmeDeviceFault,
        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 10, 2, 5), 0, 0));
    p_gEfmCu_Traps.add(l_efmCuPmeLineAtnCrossing,
        new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 10, 2, 5), 0, 0));
    p_gEfmCu_Traps.add(cb_efmCuPmeLineAtnCrossing,
        new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, 13, 2, new Insets(2, 10, 2, 5), 0, 0));
    p_gEfmCu_Traps.add(cb_efmCuPmeDeviceFault,
        new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, 13, 2, new Insets(2, 10, 2, 5), 0, 0));
    p_gEfmCu_Traps.add(cb_efmCuPmeSnrMgnCrossing,
        new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 13, 2, new Insets(2, 10, 2, 5), 0, 0));
    p_gEfmCu_Traps.add(cb_efmCuLowRateCrossing,
        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 13, 2, new Insets(2, 10, 2, 5), 0, 0));
    p_gEfmCu_Traps.add(l_efmCuLowRateCrossing,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 17, 2, new Insets(2, 10, 2, 5), 0, 0));
    // The SHDSL group spans outer rows 1 to 3 (gridheight 3) and gets 31 pixels of extra internal
    // height (ipady), letting its nine rows line up against the three right-hand groups in those
    // rows.
    add(p_gHDSL_Traps, new GridBagConstraints(0, 1, 1, 3, 0.0, 0.0, 17, 2, new Insets(5, 5, 5, 5), 0, 31));
    add(p_gEfmCu_Traps, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
    add(bridgePanel, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
    add(p_gEntityState_Traps, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
    add(ifPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
    add(p_gOAM_Traps, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
    add(entityPanel, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
    // The CES group sits alone at the bottom of column 0 (row 6). setVersionSupport decides
    // whether it shows.
    add(p_gMEF_Traps, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
    // Trap definitions take the top-left cell, and its weightx of 1.0 lets column 0 take extra
    // horizontal space when the dialog widens.
    add(trapDefinitions, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
    // The SNMPv2 group is the only outer group anchored NORTHWEST (18), with reduced top and zero
    // bottom insets, so it sits tight to the top of its cell.
    add(snmpv2Panel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, 18, 2, new Insets(2, 5, 0, 5), 0, 0));
    // This label has an ipadx of 6, giving it 6 extra pixels of width beyond its preferred size.
    p_gIEEE_Traps.add(l_dot1agCfmFaultAlarm,
        new GridBagConstraints(0, 1, 0, 0, 0.0, 0.0, 17, 0, new Insets(2, 7, 2, 5), 6, 0));
    p_gIEEE_Traps.add(cb_dot1agCfmFaultAlarm,
        new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 13, 0, new Insets(2, 7, 2, 5), 0, 0));
    // The DSX1 label and combo form the single row of the CES group, so hiding that group removes
    // them regardless of their own visibility.
    p_gMEF_Traps.add(l_dsx1StatsChange,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 17, 0, new Insets(2, 7, 2, 5), 0, 0));
    p_gMEF_Traps.add(cb_dsx1StatsChange,
        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 13, 0, new Insets(2, 7, 2, 5), 0, 0));
  }

  // shows YES/NO values as Enable/Disable
  private final ListCellRenderer enableDisable_renderer = new DefaultListCellRenderer() {
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
        boolean cellHasFocus) {
      // The default renderer builds the label with the usual colours and focus state, and only its
      // text is replaced.
      JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      // Identity comparison against BoolYN.YES picks the Enable text. Every other value, including
      // NO and a null empty selection, shows as Disable.
      label.setText(value == BoolYN.YES ? GlobalResources.getLocalString("SNMPTrapConfigDialogContent.Enable")
          : GlobalResources.getLocalString("SNMPTrapConfigDialogContent.Disable"));
      return label;
    }
  };
  /**
   * Layouts for the sub-panels. Like all instance fields they are initialised during construction,
   * so their place below the methods does not matter to code that runs on a constructed object.
   */
  private final GridBagLayout gridBagLayout2 = new GridBagLayout();
  private final GridBagLayout gridBagLayout3 = new GridBagLayout();
  private final GridBagLayout gridBagLayout4 = new GridBagLayout();
  private final GridBagLayout gridBagLayout5 = new GridBagLayout();
  private final GridBagLayout gridBagLayout6 = new GridBagLayout();
  private final GridBagLayout gridBagLayout7 = new GridBagLayout();
  private final GridBagLayout gridBagLayout8 = new GridBagLayout();
  private final GridBagLayout gridBagLayout9 = new GridBagLayout();
}
