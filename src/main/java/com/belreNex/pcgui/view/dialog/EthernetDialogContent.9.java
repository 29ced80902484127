package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.EthInLimitType;
import com.belreNex.mlenum.EthLearningType;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.mlenum.MDIType;
import com.belreNex.mlenum.OamEfmMode;
import com.belreNex.mlenum.SchedulerType;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.dialog.EthernetDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.List;
import java.util.StringTokenizer;

public class EthernetDialogContent extends InnerDialogContent {

    private final DialogPlainLabel labelPinout = new DialogPlainLabel();
    private final DialogPlainLabel labelMode = new DialogPlainLabel();
    private final DialogComboBox comboboxMode = new DialogComboBox(EthMode.class);
    private final DialogComboBox comboboxPinout = new DialogComboBox(MDIType.class);
    private final DialogPlainLabel labelPriority = new DialogPlainLabel();
    private final DialogComboBox comboboxPriority = new DialogComboBox(EthPriority.class);//Priority
    private final DialogPlainLabel labelFlowControl = new DialogPlainLabel();
    private final DialogComboBox comboboxFlowControl = new DialogComboBox(BoolYN.class);
    private final DialogPlainLabel labelLlcf = new DialogPlainLabel();
    private final DialogComboBox comboboxLlcf = new DialogComboBox(BoolYN.class);
    private final DialogPlainLabel labelBridgeLearning = new DialogPlainLabel();
    private final DialogComboBox comboboxBridgeLearning = new DialogComboBox(BoolYN.class);
    private final DialogPlainLabel labelSchedule = new DialogPlainLabel();
    private final DialogComboBox comboboxSchedule = new DialogComboBox(SchedulerType.class);
    private final DialogBoldLabel labelEgressLimitSize = new DialogBoldLabel();
    private final DialogComboBox comboboxEgressLimitSize = new DialogComboBox();
    private final DialogBoldLabel labelIngresLimitSize = new DialogBoldLabel();
    private final DialogComboBox comboboxIngressLimitSize = new DialogComboBox();
    private final DialogPlainLabel labelIngressLimitType = new DialogPlainLabel();
    private final DialogComboBox comboboxIIngressLimitType = new DialogComboBox(EthInLimitType.class);
    private final DialogPlainLabel labelLowBwSize = new DialogPlainLabel();
    private final DialogTextField textFieldLowBwSize = new DialogTextField();
    private final DialogPlainLabel labelKbps1 = new DialogPlainLabel();
    private final DialogPlainLabel labelKbps2 = new DialogPlainLabel();
    private final DialogPlainLabel labelKbps3 = new DialogPlainLabel();
    private final DialogPlainLabel labelKbps4 = new DialogPlainLabel();
    private final DialogComboBox comboboxRole = new DialogComboBox(BoolYN.class);
    private final EnumerationRadioButton radioButtonCoarseIngress = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonFineIngress = new EnumerationRadioButton();
    private final DialogTextField textFieldFineIngress = new DialogTextField();
    private final EnumerationRadioButton radioButtonCoarseEgress = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonFineEgress = new EnumerationRadioButton();
    private final DialogTextField textFieldFineEgress = new DialogTextField();
    private final DialogComboBox comboboxOamEfm = new DialogComboBox(BoolYN.class);
    private final MultiValueCheckBox checkBoxEfm = new MultiValueCheckBox();
    private final DialogPlainLabel labelOamEfmMode = new DialogPlainLabel();
    private final DialogComboBox comboboxOamEfmMode = new DialogComboBox(OamEfmMode.class);
    private final DialogSubGroupPanel jPanelOamTimeout = new DialogSubGroupPanel();
    private final DialogPlainLabel labelMin = new DialogPlainLabel();
    private final MultiValueCheckBox jcheckBoxOamTimeout = new MultiValueCheckBox();
    private final DialogPlainLabel labelOamEfmTimeOut = new DialogPlainLabel();
    private final DialogComboBox jComboBoxOamTimeout = new DialogComboBox();
    private final DialogComboBox comboboxRed = new DialogComboBox(BoolYN.class);
    private final DialogComboBox comboboxEthLearning = new DialogComboBox(EthLearningType.class);
    private final DialogPlainLabel labelLAGs = new DialogPlainLabel();
    private final DialogComboBox comboboxLAGs = new DialogComboBox();
    private final DynamicButton buttonAdd = new DynamicButton(); //ADD
    private final DynamicButton buttonRemove = new DynamicButton();//Remove
    private final DialogPlainLabel labelPorts = new DialogPlainLabel();
    private final DialogComboBox comboboxPorts = new DialogComboBox();

    void rbFineOutActionPerformed(ActionEvent evt) {
        comboboxEgressLimitSize.setEnabled(false);
         // The text field is enabled whenever a LAG is selected, even when the egress size limit
         // or the fine egress rate is not supported; && binds tighter than ||, so both support
         // checks apply only when no LAG is selected.
         if (comboboxLAGs.getSelectedItem() != null||isEgressSizeLimitSupported() && isFineLimitEgressRateSupported()){
            textFieldFineEgress.setEnabled(true);
        }
    }
    private final DialogTextField textFieldPortMembers = new DialogTextField();
    private final DynamicButton buttonAddMep = new DynamicButton();
    private final DynamicButton buttonRemoveMep = new DynamicButton();
    private final DialogComboBox comboboxMeps = new DialogComboBox();



    private final DialogPlainLabel labelMemberMeps = new DialogPlainLabel();
    private final DialogPlainLabel labelL2InOutInst = new DialogPlainLabel();
    private final DialogComboBox comboboxL2InOutInst = new DialogComboBox();
    
    private final DialogPlainLabel l_noteMacFilter = new DialogPlainLabel();


    /**
     * Linear scan using equals; items must not be null or the comparison throws.
     */
    private boolean isComboboxContain(DialogComboBox combobox, Object obj) {
        int itemsCount = combobox.getItemCount();
        for (int i = 0; i < itemsCount; i++) {
            if (combobox.getItemAt(i).equals(obj)) {
                return true;
            }
        }
        return false;
    }

    void efmEnabled(boolean isSelected) {
        EthernetDialogModel model = (EthernetDialogModel) this.model;

        labelOamEfmMode.setEnabled(isSelected);
        comboboxOamEfmMode.setEnabled(isSelected);
        jcheckBoxOamTimeout.setEnabled(isSelected);
        jPanelOamTimeout.setEnabled(isSelected);
        labelOamEfmTimeOut.setEnabled(isSelected);
        // The timeout combo and its labels are live only when EFM is on and the timeout check box
        // is ticked.
        jComboBoxOamTimeout.setEnabled(isSelected && jcheckBoxOamTimeout.isSelected());
        labelMin.setEnabled(isSelected && jcheckBoxOamTimeout.isSelected());
        // Overrides the unconditional setEnabled on labelOamEfmTimeOut a few lines up.
        labelOamEfmTimeOut.setEnabled(isSelected && jcheckBoxOamTimeout.isSelected());
        // The timeout check box follows the model rather than the user: it is ticked only when the
        // model holds a non-null, non-zero timeout. Because it is set after the enable calls
        // above, those calls read the check box state from before this update.
        if (model.getOamEfmTimeout() != null && model.getOamEfmTimeout() != 0) {
            jcheckBoxOamTimeout.setSelected(true);
        } else {
            jcheckBoxOamTimeout.setSelected(false);
        }

    }
      /**
       * Updates the MAC filter note for the selected learning type. When the model is null or MAC
       * filtering is not supported, the note keeps whatever text it already had.
       */
      private void ethMacLearningNote(){
        EthernetDialogModel model = (EthernetDialogModel) this.model; 
        if(model != null &&(model.isSupported(SupportItem.MAC_FILTERING))){
             if(EthLearningType.FILTER.equals(comboboxEthLearning.getSelectedItem())){
                l_noteMacFilter.setText(GlobalResources.getLocalString("EthernetDialogContent.Note.MacFilter.Filter"));
            }else if (EthLearningType.LIMIT.equals(comboboxEthLearning.getSelectedItem())){
               l_noteMacFilter.setText(GlobalResources.getLocalString("EthernetDialogContent.Note.MacFilter.Limit")); 
            } else {
                l_noteMacFilter.setText("");
            }
             
        }
    }

    void cbGpiActionPerformed(ActionEvent evt) {
        // When the role is Y every editable field is disabled; N hands the choice back to
        // setAllFiledEnabled(true). A null selection throws here.
        if (((BoolYN) comboboxRole.getSelectedItem()).booleanValue()) {
            setAllFiledEnabled(false);
        } else {
            setAllFiledEnabled(true);
        }

    }

    private void setAllFiledEnabled(boolean value) {
        if (!value) {
            labelMode.setEnabled(false);
            comboboxMode.setEnabled(false);
            labelPinout.setEnabled(false);
            comboboxPinout.setEnabled(false);
            labelFlowControl.setEnabled(false);
            comboboxFlowControl.setEnabled(false);
            labelLlcf.setEnabled(false);
            comboboxLlcf.setEnabled(false);
            labelPriority.setEnabled(false);
            comboboxPriority.setEnabled(false);
            labelIngressLimitType.setEnabled(false);
            comboboxIIngressLimitType.setEnabled(false);
            labelIngresLimitSize.setEnabled(false);
            comboboxIngressLimitSize.setEnabled(false);
            radioButtonCoarseIngress.setEnabled(false);
            radioButtonFineIngress.setEnabled(false);
            textFieldFineIngress.setEnabled(false);
            labelKbps1.setEnabled(false);
            labelKbps2.setEnabled(false);
            comboboxEgressLimitSize.setEnabled(false);
            labelEgressLimitSize.setEnabled(false);
            radioButtonCoarseEgress.setEnabled(false);
            radioButtonFineEgress.setEnabled(false);
            textFieldFineEgress.setEnabled(false);
            labelKbps3.setEnabled(false);
            labelKbps4.setEnabled(false);
            labelLowBwSize.setEnabled(false);
            textFieldLowBwSize.setEnabled(false);
            labelBridgeLearning.setEnabled(false);
            comboboxBridgeLearning.setEnabled(false);
            labelSchedule.setEnabled(false);
            comboboxSchedule.setEnabled(false);

            comboboxOamEfm.setEnabled(false);
            checkBoxEfm.setEnabled(false);
            labelLAGs.setEnabled(false);
            comboboxLAGs.setEnabled(false);
            labelL2InOutInst.setEnabled(false);
            comboboxL2InOutInst.setEnabled(false);
            labelPorts.setEnabled(false);
            comboboxPorts.setEnabled(false);
            labelMemberPorts.setEnabled(false);
            labelMemberMeps.setEnabled(false);
            comboboxOamEfm.setEnabled(false);
            comboboxOamEfmMode.setEnabled(false);
            jComboBoxOamTimeout.setEnabled(false);
            jcheckBoxOamTimeout.setEnabled(false);
                labelOamEfmTimeOut.setEnabled(false);
                labelMin.setEnabled(false);
                
                comboboxRed.setEnabled(false);

        } else {
            // Re-enabling goes through changeEnabled with the stored enabled flag instead of
            // turning every field back on, so fields the dialog holds disabled stay disabled.
            changeEnabled(enabled);
        }
    }
    /**
     * Boxed flag handed to changeEnabled when the role is turned off; it is null until something
     * assigns it.
     */
    private Boolean enabled;

    void comboboxModeItemStateChanged(ItemEvent evt) {
        // Half duplex only disables the EFM check box; switching back to full duplex does not
        // enable it again here.
        if (((EthMode) comboboxMode.getEnumValue()).isHalfDuplex()) {
            checkBoxEfm.setEnabled(false);
        } 
    }

    @Override
    public int getUpdateDelay() {
        return 10000;
    }
    /**
     * Appends the selected port to the comma-separated member list; with an empty list no leading
     * comma is added. The port is not checked for duplicates here, so callers are expected to
     * consult isPortPresent first, which is what keeps Add disabled once the port is in the list.
     */
    private void addPortToList(){
        String list = textFieldPortMembers.getText();
        if(list.equalsIgnoreCase("")){
           textFieldPortMembers.setText(comboboxPorts.getSelectedItem().toString());
        }else{
                textFieldPortMembers.setText(list + "," + comboboxPorts.getSelectedItem().toString());
                 
            }
        buttonAdd.setEnabled(false);
        buttonRemove.setEnabled(true);
        textFieldPortMembers.setToolTipText(textFieldPortMembers.getText());
        
    }
    
    /**
     * Rebuilds the list without every token equal to the selected port, so duplicates are all
     * dropped. StringTokenizer skips empty tokens, so "Eth1,,Eth2" with Eth1 selected becomes
     * "Eth2".
     */
    private void removePort() {

        String list = textFieldPortMembers.getText();
        String listAfterRemove = "";
        if (!list.equals("")) {
            StringTokenizer str = new StringTokenizer(list, ",");
            while (str.hasMoreTokens()) {
                String strToken = str.nextToken();
                if (!strToken.equals(comboboxPorts.getSelectedItem().toString())){
                    if (listAfterRemove.equalsIgnoreCase("")) {
                        listAfterRemove = strToken;
                    } else {
                        listAfterRemove = listAfterRemove + "," + strToken;
                    }
                }
            }
        }
        textFieldPortMembers.setText(listAfterRemove);
        buttonAdd.setEnabled(true);
        buttonRemove.setEnabled(false);
        textFieldPortMembers.setToolTipText(textFieldPortMembers.getText());

    }

    /**
     * Besides answering the question, this sets the Add and Remove buttons. When the port is
     * absent the buttons reflect the last token compared. On an empty list only Remove is disabled
     * and Add keeps its previous state.
     */
    private boolean isPortPresent() {

        String list = textFieldPortMembers.getText();

        if (!list.equals("")) {
            StringTokenizer str = new StringTokenizer(list, ",");

            while (str.hasMoreTokens()) {
                String strToken = str.nextToken();
                // Unlike isMepPresent, there is no null guard, so a null port selection throws
                // here.
                if (strToken.equals(comboboxPorts.getSelectedItem().toString())) {
                    buttonAdd.setEnabled(false);
                    buttonRemove.setEnabled(true);
                    return true;
                } else {
                    buttonAdd.setEnabled(true);
                    buttonRemove.setEnabled(false);
                }

            }
        } else {
            buttonRemove.setEnabled(false);
        }

        return false;

    }

    /**
     * Offers only ports that are not this dialog's own port and whose trigger is disabled. COLAN
     * and Eth ports are also excluded when assigned as a destination mirror port; the GBE port is
     * not checked for that.
     */
    public void addEthPortsToBox() {
        EthernetDialogModel myModel = (EthernetDialogModel) model;
        if (!myModel.getAid().equals(CEthAid.COLAN())&&myModel.isTriggerDisabled(CEthAid.COLAN())&&!myModel.isAssignedAsDstMirrorPort(CEthAid.COLAN())) {
            comboboxPorts.addItem(CEthAid.COLAN());
        }
        int maxEth;
        maxEth = myModel.getMetaLightNE().getEthPortCount();

        // Ethernet ports are numbered from 1, so i = 0..maxEth-1 maps to Eth(1)..Eth(maxEth).
        for (int i = 0; i < maxEth; i++) {
            if (!myModel.getAid().equals(CEthAid.Eth((int) i + 1))&&myModel.isTriggerDisabled(CEthAid.Eth((int) i + 1))&&!myModel.isAssignedAsDstMirrorPort(CEthAid.Eth((int) i + 1))) {
                comboboxPorts.addItem(CEthAid.Eth((int) i + 1));
            }
        }
        if (myModel.getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)) {
            // Runs once, so only GBE(1) is ever offered.
            for (int i = 0; i < 1; i++) {
                if (!myModel.getAid().equals(CEthAid.GBE((int) i + 1))&&myModel.isTriggerDisabled(CEthAid.GBE((int) i + 1))) {
                    comboboxPorts.addItem(CEthAid.GBE((int) i + 1));
                }
            }
        }

    }
    private final DialogPlainLabel labelMemberPorts = new DialogPlainLabel();
    
    private void addMepToList(){
        String list = textFieldMepMembers.getText();
         if(list.equalsIgnoreCase("")){
           textFieldMepMembers.setText(comboboxMeps.getSelectedItem().toString());
        }else{
                textFieldMepMembers.setText(list + "," + comboboxMeps.getSelectedItem().toString());
                 
            }
        buttonAddMep.setEnabled(false);
        buttonRemoveMep.setEnabled(true);
        textFieldMepMembers.setToolTipText(textFieldMepMembers.getText());
        
    }
     /**
      * Same filtering as removePort, except the result is built in strBuild. listAfterRemove only
      * records the first kept token, to decide whether a separator comes first.
      */
     private void removeMep() {

        String list = textFieldMepMembers.getText();
        String listAfterRemove = "";
        StringBuilder strBuild = new StringBuilder();
        if (!list.equals("")) {
            StringTokenizer str = new StringTokenizer(list, ",");
            while (str.hasMoreTokens()) {
                String strToken = str.nextToken();
                if (!strToken.equals(comboboxMeps.getSelectedItem().toString())){
                    if (listAfterRemove.equalsIgnoreCase("")) {
                        listAfterRemove = strToken;
                        strBuild.append(strToken);
                    } else {
                        strBuild.append(",");
                          strBuild.append(strToken);
                    }
                }
            }
        }
        textFieldMepMembers.setText(strBuild.toString());
        buttonAddMep.setEnabled(true);
        buttonRemoveMep.setEnabled(false);
        textFieldMepMembers.setToolTipText(textFieldMepMembers.getText());

    }
      private boolean isMepPresent() {

        String list = textFieldMepMembers.getText();

        if (!list.equals("")) {
            StringTokenizer str = new StringTokenizer(list, ",");

            while (str.hasMoreTokens()) {
                String strToken = str.nextToken();
                // The null guard makes a cleared MEP selection count as not present instead of
                // throwing.
                if (comboboxMeps.getSelectedItem() != null && strToken.equals(comboboxMeps.getSelectedItem().toString())) {
                    buttonAddMep.setEnabled(false);
                    buttonRemoveMep.setEnabled(true);
                    return true;
                } else {
                    buttonAddMep.setEnabled(true);
                    buttonRemoveMep.setEnabled(false);
                }

            }
        } else {
            buttonRemoveMep.setEnabled(false);
        }

        return false;

    }
    public void addMepsToBox() {
        EthernetDialogModel myModel = (EthernetDialogModel) model;
        List<String> meps = myModel.getMeps();
        comboboxMeps.setItems(meps);
        // With no MEPs the combo is disabled. Nothing here re-enables it when the list is
        // non-empty.
        if (meps.size() == 0) {
            comboboxMeps.setEnabled(false);
        }
    }
    public boolean isAutoSep(){
        EthernetDialogModel myModel = (EthernetDialogModel) model;
        if(myModel!=null&&myModel.isAutoSep()){
            return true;
        }
        return false;
    }

    /**
     * Needs a model with a non-null VLAN array to report true; a null array gives false.
     */
    public boolean allProtected() {
         EthernetDialogModel myModel = (EthernetDialogModel) model;
        IVLAN[]vlans= myModel.getPortAssignVLANs();
   
         if(vlans!=null){
             for(int i=0;i<vlans.length;i++){
                 int sum =0;
                CAid[]ports= vlans[i].getAllPorts();
                     for(int j=0;j<ports.length;j++){
                         if(myModel.getProtectedAtPort(ports[j])){
                             sum++;
                         }
                     }
                
                 // True as soon as any one VLAN has all but one of its ports protected; later
                 // VLANs are not checked. Example: a VLAN with ports {Eth1, Eth2, Eth3} where two
                 // report protected gives 3-1 == 2, so true. A VLAN with a single port that is not
                 // protected also matches, since 1-1 == 0.
                 if((ports.length-1)==sum){
                     return true;
                 }
             }
         }
         
        return false;
    }

  
}
