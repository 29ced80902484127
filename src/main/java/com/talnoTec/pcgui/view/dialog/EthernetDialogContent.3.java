package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.mlenum.QoSType;
import com.talnoTec.mlenum.SchedulerType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.model.dialog.EthernetDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;

public class EthernetDialogContent extends InnerDialogContent implements IIPv6FormatsChanges{
  private final DialogComboBox comboboxMode = new DialogComboBox(EthMode.class);
  private final DialogComboBox comboboxPriority = new DialogComboBox(EthPriority.class);
  private final DialogComboBox comboboxSchedule = new DialogComboBox(SchedulerType.class);
  private final DialogSubGroupPanel panelMacSec = new DialogSubGroupPanel();
  private final DialogPlainLabel labelIfalias = new DialogPlainLabel();
  private final DialogNoteLabel l_note = new  DialogNoteLabel();
  private DialogPlainLabel labelLldpState = new DialogPlainLabel();
  private DialogComboBox comboboxLldpState = new DialogComboBox(BoolYN.class);

  private DialogPlainLabel labelVlanMap = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.VlanMap"));
  private DialogComboBox comboboxVlanMap = new DialogComboBox(BoolYN.class);
  private DialogSubGroupPanel panelProbeIp = new DialogSubGroupPanel();

  /**
   * Applies the model's flags to the combo options and visibility. Later steps can remove items
   * earlier steps added, so their order decides the final option lists.
   */
  private void setVisibleStateComponents(){
    EthernetDialogModel myModel = (EthernetDialogModel) model;
    l_note.setVisible(myModel.isL3OnEthSupported());
    if (myModel != null) {
      if (myModel.isHslAid()) {
        setIngressHSLCombo(myModel);
        setEgressHSLCombo(myModel);
        // HSL ports hide the LLDP controls, so their selection is left unchanged.
        comboboxLldpState.setVisible(false);
        labelLldpState.setVisible(false);
      } else {
        setIngressETHCombo(myModel);
        setEgressETHCombo(myModel);
        // Falls back to the default LLDP state when the port has none set.
        comboboxLldpState.setSelectedItem(myModel.getLldpState() != null ? myModel.getLldpState():myModel.getDefaultLLDPState());
      }
      setLabelLimitSize();
    }
    if (model.getProductSupport().isTl1VerSupport_7_1_0andUp() && myModel.getAid().getPrefix().equals(AIDPrefix.HSL)) {
      labelIfalias.setText(GlobalResources.getLocalString("EthernetDialogContent.ifaliasHsl"));
    }

    // handle Eth priority combo box options:
    removeItemsFromCombobox(myModel);
    if (myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO)) {
      comboboxPriority.removeItem(EthPriority.OFF);
      // L2 is removed and then added back, so it is listed once and placed last.
      comboboxPriority.removeItem(QoSType.L2);
      comboboxPriority.addItem(QoSType.L2);
      // L3 is always dropped here and put back only if the port supports L3.
      comboboxPriority.removeItem(QoSType.L3);
      if (myModel.isPortSupportL3())
      {
        comboboxPriority.addItem(QoSType.L3);
      }
    }
    // In bridge PPP mode, L2 is removed even if the L2PRIO step above just added it.
    if (myModel.isBridgePppMode()) {
      comboboxPriority.removeItem(QoSType.L2);
      if (!myModel.isL3PriorityAvailable())
      {
        comboboxPriority.removeItem(QoSType.L3);
      }
    }
    if (!myModel.isL3OnEthSupported() && myModel.isRemoveL3fromPort())
    {
      comboboxPriority.removeItem(QoSType.L3);
    }
    if (model.getMetaLightNE().getProductSupport().isModelP2P()){
      comboboxPriority.removeItem(EthPriority.HHH);
      comboboxPriority.removeItem(EthPriority.H);
      comboboxPriority.removeItem(EthPriority.ML);
      comboboxPriority.removeItem(EthPriority.LL);
    }
    if(model.isSupported(SupportItem.ETH_3_4_MODE_1000M_FULL) &&
            (((EthernetDialogModel) model).getAid().getIndexes()[0] == 3 || ((EthernetDialogModel) model).getAid().getIndexes()[0] == 4)){
      // Removing before adding keeps a single 1000M full entry, last in the list. This applies
      // only to ports whose first index is 3 or 4.
      comboboxMode.removeItem(EthMode.FULL_1000);
      comboboxMode.addItem(EthMode.FULL_1000);
    }
    // Port 2 of a CPE always has the scheduler disabled. Other ports are enabled only when the
    // support value is 3, and are otherwise left as they were.
    if (myModel.isPort2OfCPE()){
      comboboxSchedule.setEnabled(false);
    }
    else if (comboboxSchedule.getSupport() == 3)
      comboboxSchedule.setEnabled(true);

    // The probe IP panel needs both IPPROBE_PORT support and an HSL port.
    if(model.isSupported(SupportItem.IPPROBE_PORT) && myModel.getAid().getPrefix().equals(AIDPrefix.HSL) ){
      panelProbeIp.setVisible(true);
    }else{
      panelProbeIp.setVisible(false);
    }
    if(myModel.getIProductSupport().isModel68xxES() || myModel.getIProductSupport().isModel69xxES() ||
            myModel.getIProductSupport().isModel69xxE() || myModel.getIProductSupport().isModel540E() ||
            myModel.getProductSupport().isModel530E() || myModel.getProductSupport().isModel2316() ||
            myModel.getProductSupport().isModel6916EN()) {
      labelVlanMap.setVisible(false);
      comboboxVlanMap.setVisible(false);
    }
    if(model.isSupported(SupportItem.MAC_SEC)){
      panelMacSec.setVisible(true);
    }
    else {
      panelMacSec.setVisible(false);
    }
  }

}
