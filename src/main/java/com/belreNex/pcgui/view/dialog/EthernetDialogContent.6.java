package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.belreNex.mlenum.EthLearningType;
import com.belreNex.mlenum.OamEfmMode;
import com.belreNex.mlenum.SchedulerType;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.view.InnerDialogContent;
import com.belreNex.version.MLSupport;

public class EthernetDialogContent extends InnerDialogContent {

  private final DialogPlainLabel labelLlcf = new DialogPlainLabel();
  private final DialogComboBox comboboxLlcf = new DialogComboBox(BoolYN.class);
  private final DialogPlainLabel labelBridgeLearning = new DialogPlainLabel();
  private final DialogComboBox comboboxBridgeLearning = new DialogComboBox(BoolYN.class);
  private final DialogPlainLabel labelSchedule = new DialogPlainLabel();
  private final DialogComboBox comboboxSchedule = new DialogComboBox(SchedulerType.class);

  private final DialogSubGroupPanel panelEfm = new DialogSubGroupPanel();
  private final DialogComboBox comboboxOamEfm = new DialogComboBox(BoolYN.class);
  private final MultiValueCheckBox checkBoxEfm = new MultiValueCheckBox();
  private final DialogPlainLabel labelOamEfmMode = new DialogPlainLabel();
  private final DialogComboBox comboboxOamEfmMode = new DialogComboBox(OamEfmMode.class);
  private final DialogSubGroupPanel jPanelOamTimeout = new DialogSubGroupPanel();
  private final DialogPlainLabel labelMin = new DialogPlainLabel();
  private final MultiValueCheckBox jcheckBoxOamTimeout = new MultiValueCheckBox();
  private final DialogPlainLabel labelOamEfmTimeOut = new DialogPlainLabel();
  private final DialogComboBox jComboBoxOamTimeout = new DialogComboBox();
  private final DialogPlainLabel labelRed = new DialogPlainLabel();
  private final DialogComboBox comboboxRed = new DialogComboBox(BoolYN.class);
  private final DialogPlainLabel labelEthLearning = new DialogPlainLabel();
  private final DialogComboBox comboboxEthLearning = new DialogComboBox(EthLearningType.class);
  private final DialogPlainLabel labelLAGs = new DialogPlainLabel();
  private final DialogComboBox comboboxLAGs = new DialogComboBox();
  private final DialogPlainLabel labelPorts = new DialogPlainLabel();
  private final DialogComboBox comboboxPorts = new DialogComboBox();
  private final DialogPlainLabel labelMemberPorts = new DialogPlainLabel();
  private final DynamicButton buttonAddMep = new DynamicButton();
  private final DynamicButton buttonRemoveMep = new DynamicButton();
  private final DialogPlainLabel labelMeps = new DialogPlainLabel();
  private final DialogComboBox comboboxMeps = new DialogComboBox();
  private final DialogPlainLabel labelMemberMeps = new DialogPlainLabel();
  private final DialogTextField textFieldMepMembers = new DialogTextField();
  private final DialogPlainLabel labelIfalias = new DialogPlainLabel();
  private final DialogTextField textFielIfalias = new DialogTextField();
  private DialogPlainLabel labelProtected = new DialogPlainLabel();
  private DialogComboBox comboboxProtected = new DialogComboBox(BoolYN.class);
  private final DialogBoldLabel labelNote = new DialogBoldLabel();
  private DialogPlainLabel labelNoteProtected = new DialogPlainLabel();

  private final DialogPlainLabel labelL2InOutInst = new DialogPlainLabel();
  private final DialogComboBox comboboxL2InOutInst = new DialogComboBox();
  private final DialogPlainLabel labelDescL2InOutInst = new DialogPlainLabel();

  private final DialogPlainLabel l_noteMacFilter = new DialogPlainLabel();


  private final DialogPlainLabel labelPvidCOS = new DialogPlainLabel();
  private final DialogComboBox comboPvidCOS = new DialogComboBox();
    private final DialogNoteLabel labelnotePVIDcos = new DialogNoteLabel();

    /**
     * Applies the device's support levels to the Ethernet dialog. Each field is shown only when
     * its support value equals 3, and most fields also get that value through setSupport. Any
     * other value hides the field.
     */
    @Override
    public void setVersionSupport(MLSupport sup) {
        // Bridge Learning is always hidden
        this.labelBridgeLearning.setSupport(1);
        this.comboboxBridgeLearning.setSupport(1);

        this.labelBridgeLearning.setVisible(false);
        this.comboboxBridgeLearning.setVisible(false);
        // Schedule needs two support flags, and both must equal 1 (not 3 like the other checks).
        // If only one of them is 1, the schedule label and combo stay hidden.
        this.labelSchedule.setVisible(sup.getScheduleInBridgeSupport() == 1 &&
                sup.getMEFScheduleInBridgeSupport() == 1); 
        this.comboboxSchedule.setVisible(sup.getScheduleInBridgeSupport() == 1 &&
                sup.getMEFScheduleInBridgeSupport() == 1);
        // The EFM sub-panel and its combo and check box follow the OAM EFM support value. The mode
        // and timeout controls below follow a separate value, so they can be hidden while the
        // panel is shown.
        this.panelEfm.setVisible(sup.getOamEfmEthSupport() == 3);
        this.comboboxOamEfm.setVisible(sup.getOamEfmEthSupport() == 3);
        this.checkBoxEfm.setVisible(sup.getOamEfmEthSupport() == 3);
        this.comboboxOamEfmMode.setVisible(sup.getOamEfmNewParametersSupport() == 3);
        this.labelOamEfmMode.setVisible(sup.getOamEfmNewParametersSupport() == 3);
        this.labelOamEfmTimeOut.setVisible(sup.getOamEfmNewParametersSupport() == 3);
        this.jPanelOamTimeout.setVisible(sup.getOamEfmNewParametersSupport() == 3);
        this.jcheckBoxOamTimeout.setVisible(sup.getOamEfmNewParametersSupport() == 3);
        this.jComboBoxOamTimeout.setVisible(sup.getOamEfmNewParametersSupport() == 3);
        this.labelMin.setVisible(sup.getOamEfmNewParametersSupport() == 3);
        // Only the timeout check box, the timeout combo and the minutes label receive the
        // new-parameters support value. The mode label and mode combo are only shown or hidden.
        this.jcheckBoxOamTimeout.setSupport(sup.getOamEfmNewParametersSupport());
        this.jComboBoxOamTimeout.setSupport(sup.getOamEfmNewParametersSupport());
        this.labelMin.setSupport(sup.getOamEfmNewParametersSupport());

        // Red gets its support value but no visibility call here, so its visibility is left as it
        // was.
        this.comboboxRed.setSupport(sup.getEthRedSupport());
        this.labelRed.setSupport(sup.getEthRedSupport());
        this.labelLAGs.setSupport(sup.getLAGSupport());
        this.comboboxLAGs.setSupport(sup.getLAGSupport());
        this.labelLAGs.setVisible(sup.getLAGSupport() == 3);
        this.comboboxLAGs.setVisible(sup.getLAGSupport() == 3);
        this.labelL2InOutInst.setSupport(sup.getL2InOutInstSupport());
        this.comboboxL2InOutInst.setSupport(sup.getL2InOutInstSupport());
        this.labelL2InOutInst.setVisible(sup.getL2InOutInstSupport() == 3);
        this.comboboxL2InOutInst.setVisible(sup.getL2InOutInstSupport() == 3);
        this.labelDescL2InOutInst.setVisible(sup.getL2InOutInstSupport() == 3);
        this.labelEthLearning.setSupport(sup.getFrwDbMacLimitSupport());
        this.comboboxEthLearning.setSupport(sup.getFrwDbMacLimitSupport());
        this.labelEthLearning.setVisible(sup.getFrwDbMacLimitSupport() == 3);
        this.comboboxEthLearning.setVisible(sup.getFrwDbMacLimitSupport() == 3);
        this.labelIfalias.setSupport(sup.getIfaliasSupport());
        this.labelIfalias.setVisible(sup.getIfaliasSupport() == 3);
        this.textFielIfalias.setSupport(sup.getIfaliasSupport());
        this.textFielIfalias.setVisible(sup.getIfaliasSupport() == 3);
        
        // Ports-based trigger support switches from the simple LLCF combo to the ports controls.
        // With support 3, the LLCF label and combo are hidden and the ports label and combo are
        // shown. With any other value, nothing here touches the LLCF controls, so they keep their
        // previous visibility.
        if (sup.getLlcfTriggerSupport() == 3) {
            this.labelPorts.setSupport(sup.getLlcfTriggerSupport());
            this.comboboxPorts.setSupport(sup.getLlcfTriggerSupport());
            this.labelPorts.setVisible(true);
            this.comboboxPorts.setVisible(true);
            // The member-ports label gets its support value only in this branch and is never set
            // visible here. The else branch hides it.
            this.labelMemberPorts.setSupport(sup.getLlcfTriggerSupport());
            this.labelLlcf.setVisible(false);
            this.comboboxLlcf.setVisible(false);
        } else {
            this.labelPorts.setVisible(false);
            this.comboboxPorts.setVisible(false);
            this.labelMemberPorts.setVisible(false);
        }
        // MEP trigger controls get their support value but are never shown or hidden in this
        // method.
        this.labelMeps.setSupport(sup.getLlcfMepTriggerSupport());
        this.comboboxMeps.setSupport(sup.getLlcfMepTriggerSupport());
        this.labelMemberMeps.setSupport(sup.getLlcfMepTriggerSupport());
        this.buttonAddMep.setSupport(sup.getLlcfMepTriggerSupport());
        this.buttonRemoveMep.setSupport(sup.getLlcfMepTriggerSupport());
        this.textFieldMepMembers.setSupport(sup.getLlcfMepTriggerSupport());

        // The protected-Ethernet combo is shown together with the general note label and the
        // protected note. All four depend on the same support value.
        this.labelProtected.setVisible(sup.getProtectedEthernetSupport() == 3);
        this.comboboxProtected.setVisible(sup.getProtectedEthernetSupport() == 3);
        this.labelProtected.setSupport(sup.getProtectedEthernetSupport());
        this.comboboxProtected.setSupport(sup.getProtectedEthernetSupport());
        this.labelNote.setVisible(sup.getProtectedEthernetSupport() == 3);
        this.labelNoteProtected.setVisible(sup.getProtectedEthernetSupport() == 3);
        this.labelNote.setSupport(sup.getProtectedEthernetSupport());
        this.labelNoteProtected.setSupport(sup.getProtectedEthernetSupport());
        // The MAC-filter note is only informational and follows the MAC filter support value.
        this.l_noteMacFilter.setSupport(sup.getMACFilterSupport());        
        this.l_noteMacFilter.setVisible(sup.getMACFilterSupport() == 3);

        //PVID cos
        this.comboPvidCOS.setSupport(sup.getMgmtCOSSupport());
        this.comboPvidCOS.setVisible(sup.getMgmtCOSSupport() == 3);
        this.labelPvidCOS.setSupport(sup.getMgmtCOSSupport());
        this.labelPvidCOS.setVisible(sup.getMgmtCOSSupport() == 3);

        //PVID cos note
        this.labelnotePVIDcos.setSupport(sup.getMgmtCOSSupport());
        this.labelnotePVIDcos.setVisible(sup.getMgmtCOSSupport() == 3);
    }
}
