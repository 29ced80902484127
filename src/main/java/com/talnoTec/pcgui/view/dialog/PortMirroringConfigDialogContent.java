/*
 * Builds the port mirroring dialog: a source port combo and receive and transmit destination
 * combos, filled from the network element held by a PortMirrorConfigDialogModel. getFromModel
 * refills the combos and selects the model's current ports, and choosing a source rebuilds both
 * destination lists without that port. getInputErrorMessageIfNeeded checks the receive destination
 * and then, where the product supports single-to-multi mirroring, the transmit destination against
 * features that block a port from being a mirror target. performEdit copies the three selections
 * into the model and returns the model's own edit result. The inherited model field is cast to
 * PortMirrorConfigDialogModel throughout, so the dialog must be given that model type.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.L2CPMAC;
import com.talnoTec.mlenum.L2CPHandlerType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.PortMirrorConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;

public class PortMirroringConfigDialogContent extends DialogContent {

    //**************************DATA_MEMBERS*************************//
    private final boolean isEdit = false;
    /**
     * Source choices are the AIDPrefix.NONE constant, the port from getICOLanPort, enabled
     * Ethernet ports and enabled HSL ports. Its action listener rebuilds both destination combos.
     */
    private final DialogComboBox comboSrcPort = new DialogComboBox();
    private final DialogBoldLabel labelDestPortRx = new DialogBoldLabel();
    /**
     * Holds the NONE constant plus enabled Ethernet port AID strings, minus the current source
     * once one is chosen. Because the items mix the NONE object and strings, each selection is
     * compared with equals(AIDPrefix.NONE) before it is cast to String.
     */
    private final DialogComboBox comboDestPortRx = new DialogComboBox();
    private final DialogBoldLabel labelDestPortTx = new DialogBoldLabel();
    /**
     * Visibility comes from the support level in setVersionSupport, while validation and
     * performEdit check the model's product support for PORT_MIRROR_SINGLE_2_MULTI.
     */
    private final DialogComboBox comboDestPortTx = new DialogComboBox();
    //**************************CONSTRUCTOR****************************//
    public PortMirroringConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);

        // Exceptions from building the layout are printed and swallowed, so a failure leaves a
        // partly built panel instead of stopping construction.
        try {

            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the choice is acceptable. Otherwise it returns a message naming the first
     * rejected destination and every reason for rejecting it, with focus on that combo. The source
     * port is not checked, and when the receive destination is NONE nothing is checked, not even
     * the transmit destination.
     */
    @Override
    public InputErrorMessage getInputErrorMessageIfNeeded() {

        PortMirrorConfigDialogModel model = (PortMirrorConfigDialogModel)this.model;

        // There is one flag per blocking condition. Each set flag adds exactly one reason below,
        // and the test that builds the message is the OR of all eleven flags.
        boolean isEnable = false;
        boolean isFlowCtrl = false;
        boolean isInVlan = false;
        boolean isInLAG = false;
        boolean isSTPEnable = false;
        boolean isOAMEnable = false;
        boolean isInCFMMEP = false;
        boolean isInCFMMIP = false;
        boolean isL2CPNotDrop = false;
        boolean isL2CPEgressPort = false;
        boolean isLLCF = false;
        // Reason texts are looked up once and shared by the receive and transmit checks.
        String disable = GlobalResources.getLocalString("PortMirroringConfigDialogContent.EthDisable");
        String flowCtrl = GlobalResources.getLocalString("PortMirroringConfigDialogContent.EthFlowCtrl");
        String inVlan = GlobalResources.getLocalString("PortMirroringConfigDialogContent.InVLAN");
        String stpEnable = GlobalResources.getLocalString("PortMirroringConfigDialogContent.STPEnable");
        String inLAG = GlobalResources.getLocalString("PortMirroringConfigDialogContent.InLAG");
        String oamEnable = GlobalResources.getLocalString("PortMirroringConfigDialogContent.OAMEnable");
        String inMIP = GlobalResources.getLocalString("PortMirroringConfigDialogContent.InMIP");
        String inMEP = GlobalResources.getLocalString("PortMirroringConfigDialogContent.InMEP");
        String hasLLCF = GlobalResources.getLocalString("PortMirroringConfigDialogContent.hasLLCF");
        L2CPMAC l2cpmac = null;
        L2CPMAC l2cpMacEgPort = null;
        L2CPHandlerType l2CpUnDrop = null;

        // The receive destination is checked first. The transmit check runs only in the else
        // branch, after the receive port has passed.
        if (!comboDestPortRx.getSelectedItem().equals(AIDPrefix.NONE)) {

            // Parses the selected AID string back into a CEthAid so the model can look up the port
            // and its memberships.
            CEthAid rxDest = (CEthAid) CEthAid.valueOf(PortMirroringConfigDialogContent.class.getPackage(),(String) comboDestPortRx.getSelectedItem());
            EthernetPort rxDestPort = model.getEthernetPort(rxDest);

            isInVlan = model.getMetaLightNE().getVLANSet().isContainsPort(rxDest);

            // A port counts as in a LAG only when it has a LAG whose prefix is not NONE.
            if (rxDestPort.getLAG() != null && !rxDestPort.getLAG().getPrefix().equals(AIDPrefix.NONE)) {
                isInLAG = true;
            }
            isEnable = rxDestPort.isEnabled();
            isFlowCtrl = rxDestPort.getFlowControl().booleanValue();

            // STP is checked only if the STP data has an entry for this port; without one the flag
            // stays false.
            if (model.getMetaLightNE().getSTP().getISTPPort(rxDest) != null) {
                isSTPEnable = model.getMetaLightNE().getSTP().getISTPPort(rxDest).getStpEnabled() == BoolYN.YES;
            }
            isOAMEnable = rxDestPort.getOamEfmEnabled() == BoolYN.YES;

            isInCFMMEP = model.isPortInMep(rxDest);
            isInCFMMIP = model.isPortInMIPs(rxDest);

            // A non-null MAC from isPortNotDropNotPeer marks the port as blocked. That MAC and the
            // handler type looked up for it are quoted in the reason text.
            l2cpmac = model.getMetaLightNE().getL2CP().isPortNotDropNotPeer(rxDest);
            isL2CPNotDrop = l2cpmac != null;

            if (isL2CPNotDrop) {
                l2CpUnDrop = model.getMetaLightNE().getL2CP().getL2CPHandlerType(l2cpmac, rxDest);
            }

            l2cpMacEgPort = model.getMetaLightNE().getL2CP().isPortEgress(rxDest);
            isL2CPEgressPort = l2cpMacEgPort != null;

            // LLCF trigger use blocks a port only on elements that support ETH_LLCF_TRIGGER.
            if (model.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER)) {
                isLLCF = model.isAssignedAsTrigger(rxDestPort.getAid());
            }


            if (!isEnable || isFlowCtrl || isInVlan || isInLAG || isSTPEnable || isOAMEnable || isInCFMMEP || isInCFMMIP || isL2CPNotDrop ||
                isL2CPEgressPort || isLLCF) {

                // Builds the MessageFormat arguments: {0} is the destination label, {1} the port
                // AID, and {2} onward the reasons in the fixed order below.
                ArrayList<String> errorsObj = new ArrayList<String>();
                errorsObj.add(GlobalResources.getLocalString("PortMirroringConfigDialogContent.DesPort"));
                errorsObj.add(rxDest.toString());

                if (!isEnable) {
                    errorsObj.add(disable);
                }
                if (isFlowCtrl) {
                    errorsObj.add(flowCtrl);
                }
                if (isInVlan) {
                    errorsObj.add(inVlan);
                }
                if (isSTPEnable) {
                    errorsObj.add(stpEnable);
                }
                if (isInLAG) {
                    errorsObj.add(inLAG);
                }
                if (isOAMEnable) {
                    errorsObj.add(oamEnable);
                }
                if (isInCFMMEP) {
                    errorsObj.add(inMIP);
                }
                if (isInCFMMIP) {
                    errorsObj.add(inMEP);
                }
                if (isL2CPNotDrop) {
                    errorsObj.add(MessageFormat.format(GlobalResources.getLocalString("PortMirroringConfigDialogContent.L2CPBehaviorWithMAC"), GlobalResources.getLocalString(l2CpUnDrop), l2cpmac.getMACAddress().toString()));
                }
                if (isL2CPEgressPort) {
                    errorsObj.add(MessageFormat.format(GlobalResources.getLocalString("PortMirroringConfigDialogContent.L2CPEgPortWithMAC"), l2cpMacEgPort.getMACAddress().toString()));
                }
                if (isLLCF) {
                    errorsObj.add(hasLLCF);
                }

                InputErrorMessage message = new InputErrorMessage();
                // The key suffix is the index of the last argument, so each reason count has its
                // own pattern. Example: a disabled port in a VLAN gives [label, aid, disable,
                // inVlan], four items, so the key ends in _3. With one to eleven reasons the
                // suffix runs from 2 to 12.
                message.setMessage(MessageFormat.format(GlobalResources.getLocalString("PortMirroringConfigDialogContent.ErrorMsg.ImpossibleAssignPort_" + (errorsObj.toArray().length - 1)),
                                                        errorsObj.toArray()));
                // Focus goes to the receive combo so the user lands on the rejected choice.
                message.setFocusComp(this.comboDestPortRx);
                return message;
            } else {

                //Validity of transmit port. Obtain the EthernetPort obj using the AID.
                if (model.getProductSupport().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) &&
                    !this.comboDestPortTx.getSelectedItem().equals(AIDPrefix.NONE)) {

                    // Runs the same checks as for the receive port on the transmit destination;
                    // only the label key and the focused combo differ.
                    CEthAid txDest = (CEthAid) CEthAid.valueOf(PortMirroringConfigDialogContent.class.getPackage(), (String) comboDestPortTx.getSelectedItem());
                    EthernetPort txDestPort = model.getEthernetPort(txDest);

                    isInVlan = model.getMetaLightNE().getVLANSet().isContainsPort(txDest);

                    if (txDestPort.getLAG() != null && !txDestPort.getLAG().getPrefix().equals(AIDPrefix.NONE)) {
                        isInLAG = true;
                    }
                    isEnable = txDestPort.isEnabled();
                    isFlowCtrl = txDestPort.getFlowControl().booleanValue();

                    if (model.getMetaLightNE().getSTP().getISTPPort(txDest) != null) {
                        isSTPEnable = model.getMetaLightNE().getSTP().getISTPPort(txDest).getStpEnabled() == BoolYN.YES;
                    }
                    isOAMEnable = txDestPort.getOamEfmEnabled() == BoolYN.YES;
                    isInCFMMEP = model.isPortInMep(txDest);
                    isInCFMMIP = model.isPortInMIPs(txDest);

                    l2cpmac = model.getMetaLightNE().getL2CP().isPortNotDropNotPeer(txDest);
                    isL2CPNotDrop = l2cpmac != null;

                    if (isL2CPNotDrop) {
                        l2CpUnDrop = model.getMetaLightNE().getL2CP().getL2CPHandlerType(l2cpmac, txDest);
                    }

                    l2cpMacEgPort = model.getMetaLightNE().getL2CP().isPortEgress(txDest);
                    isL2CPEgressPort = l2cpMacEgPort != null;

                    if (model.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER)) {
                        isLLCF = model.isAssignedAsTrigger(txDestPort.getAid());
                    }


                    if (!isEnable || isFlowCtrl || isInVlan || isInLAG || isSTPEnable || isOAMEnable || isInCFMMEP || isInCFMMIP || isL2CPNotDrop ||
                        isL2CPEgressPort || isLLCF) {
                        ArrayList<String> errorsObj = new ArrayList<String>();
                        errorsObj.add(GlobalResources.getLocalString("PortMirroringConfigDialogContent.DesPortTx"));
                        errorsObj.add(txDest.toString());
                        if (!isEnable) {
                            errorsObj.add(disable);

                        }
                        if (isFlowCtrl) {
                            errorsObj.add(flowCtrl);
                        }
                        if (isInVlan) {
                            errorsObj.add(inVlan);
                        }
                        if (isSTPEnable) {
                            errorsObj.add(stpEnable);
                        }
                        if (isInLAG) {
                            errorsObj.add(inLAG);
                        }
                        if (isOAMEnable) {
                            errorsObj.add(oamEnable);
                        }
                        if (isInCFMMEP) {
                            errorsObj.add(inMIP);
                        }
                        if (isInCFMMIP) {
                            errorsObj.add(inMEP);

                        }
                        if (isL2CPNotDrop) {
                            errorsObj.add(MessageFormat.format(GlobalResources.getLocalString("PortMirroringConfigDialogContent.L2CPBehaviorWithMAC"), GlobalResources.getLocalString(l2CpUnDrop), l2cpmac.getMACAddress().toString()));
                        }
                        if (isL2CPEgressPort) {
                            errorsObj.add(MessageFormat.format(GlobalResources.getLocalString("PortMirroringConfigDialogContent.L2CPEgPortWithMAC"), l2cpMacEgPort.getMACAddress().toString()));
                        }
                        if (isLLCF) {
                            errorsObj.add(hasLLCF);
                        }
                        InputErrorMessage message = new InputErrorMessage();
                        message.setMessage(MessageFormat.format(GlobalResources.getLocalString("PortMirroringConfigDialogContent.ErrorMsg.ImpossibleAssignPort_" + (errorsObj.toArray().length - 1)),
                                                                errorsObj.toArray()));
                        message.setFocusComp(this.comboDestPortTx);
                        return message;
                    }
                }

            }
        }
        // Reached when the receive destination is NONE or every checked destination passes.
        return null;
    }

    
    /**
     * Maps NONE to CEthAid.NONE() and any other selection to its parsed AID, then returns the
     * model's performEdit result. The transmit destination is set only when the product supports
     * single-to-multi mirroring.
     */
    @Override
    public boolean performEdit(){

        PortMirrorConfigDialogModel model = (PortMirrorConfigDialogModel)this.model;
        if (!comboSrcPort.getSelectedItem().equals(AIDPrefix.NONE)) {
            model.setSrcPort((CEthAid) CEthAid.valueOf(PortMirroringConfigDialogContent.class.getPackage(), (String) comboSrcPort.getSelectedItem()));
        } else {
            model.setSrcPort(CEthAid.NONE());
        }

        if (!comboDestPortRx.getSelectedItem().equals(AIDPrefix.NONE)) {
            model.setDestPortRx((CEthAid) CEthAid.valueOf(PortMirroringConfigDialogContent.class.getPackage(), (String) this.comboDestPortRx.getSelectedItem()));
        } else {
            model.setDestPortRx(CEthAid.NONE());
        }

        if (model.getProductSupport().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) {
            if (!comboDestPortTx.getSelectedItem().equals(AIDPrefix.NONE)) {
                model.setDestPortTx((CEthAid) CEthAid.valueOf(PortMirroringConfigDialogContent.class.getPackage(), (String) comboDestPortTx.getSelectedItem()));
            } else {
                model.setDestPortTx(CEthAid.NONE());
            }
        }
        return model.performEdit();

    }

    //**************************OPERATIONS***************************//
    public void setModelObject(DialogModel model) {

        super.setModelObject(model);
    }

    /**
     * Clears and refills all three combos, each starting with the NONE constant. All three get the
     * enabled Ethernet ports; only the source combo also gets the getICOLanPort port and the
     * enabled HSL ports.
     */
    private void initCombos(PortMirrorConfigDialogModel model){

        comboSrcPort.removeAllItems();
        comboDestPortRx.removeAllItems();
        comboDestPortTx.removeAllItems();

        comboSrcPort.addItem(AIDPrefix.NONE);
        comboDestPortRx.addItem(AIDPrefix.NONE);
        comboDestPortTx.addItem(AIDPrefix.NONE);
        comboSrcPort.addItem(model.getMetaLightNE().getICOLanPort().getAid().toString());

        // Ethernet ports are numbered from 1, so loop index i maps to Eth(i+1); a count of 4
        // checks Eth1 to Eth4. A port is listed only if it exists, its AID has the ETH prefix and
        // it is enabled.
        int ethCount = model.getMetaLightNE().getEthPortCount();
        for (int i = 0; i < ethCount; i++) {

            if(model.getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)) != null && 
                CEthAid.Eth(i + 1).getPrefix().equals(AIDPrefix.ETH) &&
               model.getMetaLightNE().getEthernetPort(i+1).isEnabled()){
                
                EthernetPort ethPort = model.getMetaLightNE().getEthernetPort(i+1);
                comboSrcPort.addItem(ethPort.getAid().toString()); 
                comboDestPortRx.addItem(ethPort.getAid().toString());
                comboDestPortTx.addItem(ethPort.getAid().toString());                
            }
        }
        
        // HSL indices run from the first index up to and including the HSL count. With first index
        // 1 and a count of 2, Hsl1 and Hsl2 are checked.
        int firstIndex = model.getMetaLightNE().getFirstIndexOfHSL();
        int lastHsl = model.getMetaLightNE().getHSLCount();
        for (int i = firstIndex; i <= lastHsl; i++) {
            CEthAid hslAid = CEthAid.Hsl(i);
            if (hslAid != null && hslAid.getPrefix().equals(AIDPrefix.HSL) &&
                        model.getMetaLightNE().getHSLPort(i).isEnabled()) {
                comboSrcPort.addItem(model.getMetaLightNE().getHSLPort(i).getAid().toString());
            }
        }
    }

    /**
     * Rebuilds one destination combo with NONE and the enabled Ethernet ports. It uses the same
     * 1-based numbering as initCombos but looks ports up through the model's getEthernetPort.
     */
    private void initDestCombos(DialogComboBox combo){
        PortMirrorConfigDialogModel model = (PortMirrorConfigDialogModel)this.model;
        combo.removeAllItems();

        combo.addItem(AIDPrefix.NONE);

        int ethCount = model.getMetaLightNE().getEthPortCount();
        for (int i = 0; i < ethCount; i++) {
            CEthAid ethAid = CEthAid.Eth(i+1);
            EthernetPort port = model.getEthernetPort(ethAid);
            if (port != null  && AIDPrefix.ETH.equals(ethAid.getPrefix()) && port.isEnabled()) {
                combo.addItem(port.getAid().toString());
            }
        }
    }

    public Class<? extends DialogModel> getModelClass() {
        return PortMirrorConfigDialogModel.class;
    }

    /**
     * Answers false when the base class asks whether to skip the edit without user input.
     */
    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    /**
     * The model gets isEdit and refreshes its L2CP ports before the combos are rebuilt. Selections
     * are applied only after rebuilding, so they name items already in the lists. A null model
     * port selects the string form of NONE.
     */
    public void getFromModel(){

        PortMirrorConfigDialogModel model = (PortMirrorConfigDialogModel)this.model;
        model.setIsEdit(isEdit);
        model.refreshL2CPPorts();
        initCombos(model);

        if ( model.getSrcPort() != null) {
            comboSrcPort.setSelectedItem(model.getSrcPort().toString());
        }else{
            comboSrcPort.setSelectedItem(AIDPrefix.NONE.toString());
        }

        if ( model.getDestPortRx() != null) {
            comboDestPortRx.setSelectedItem(model.getDestPortRx().toString());
        }else{
            comboDestPortRx.setSelectedItem(AIDPrefix.NONE.toString());
        }

        if ( model.getDestPortTx() != null) {
            comboDestPortTx.setSelectedItem(model.getDestPortTx().toString());
        }else{
            comboDestPortTx.setSelectedItem(AIDPrefix.NONE.toString());
        }

    }


    /**
     * Sets the label texts, hooks the source combo's listener and lays the panel out as three
     * label-and-combo rows on a GridBagLayout.
     */
    private void jbInit() throws Exception {

        //---------------Components--------------//

        GridBagLayout gridBagLayout1 = new GridBagLayout();
        DialogBoldLabel labelSrcPort = new DialogBoldLabel();


        setLayout(gridBagLayout1);

        labelSrcPort.setText(GlobalResources.getLocalString("PortMirroringConfigDialogContent.SrcPort"));
        labelDestPortRx.setText(GlobalResources.getLocalString("PortMirroringConfigDialogContent.DesPortRx"));
        labelDestPortTx.setText(GlobalResources.getLocalString("PortMirroringConfigDialogContent.DesPortTx"));

        comboSrcPort.addActionListener(
            new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                comboSrcPort_actionPerformed();
            }
        });


        //---------------Layout-----------------//
        GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                                          GridBagConstraints.WEST,
                                                          GridBagConstraints.NONE,
                                                          new Insets(5, 5, 0,
                                                                     0), 0,
                                                          0);
        // One constraints object is reused for every row. The label goes in column 0 with no fill
        // and weight 0, and the combo in column 1 with horizontal fill and weight 1, so the combos
        // take all extra width.
        this.add(labelSrcPort, grids);
        grids.gridx++;
        grids.fill = GridBagConstraints.HORIZONTAL;
        grids.weightx = 1;
        this.add(comboSrcPort, grids);

        // Starting the next row resets the column, fill and weight that the previous combo
        // changed.
        grids.gridx = 0;
        grids.gridy++;
        grids.fill = GridBagConstraints.NONE;
        grids.weightx = 0;
        this.add(labelDestPortRx, grids);
        grids.gridx++;
        grids.fill = GridBagConstraints.HORIZONTAL;
        grids.weightx = 1;
        this.add(comboDestPortRx, grids);

        grids.gridx = 0;
        grids.gridy++;
        grids.fill = GridBagConstraints.NONE;
        grids.weightx = 0;
        this.add(labelDestPortTx, grids);
        grids.gridx++;
        grids.fill = GridBagConstraints.HORIZONTAL;
        grids.weightx = 1;
        this.add(comboDestPortTx, grids);      
    }

    /**
     * The title is the localized string under the Add title key, returned as is with no arguments
     * filled in.
     */
    public String getTitle() {
        return getTitleFormat();
    }
    
    public String getTitleFormat() {

        return(GlobalResources.getLocalString("PortMirroringConfigDialogContentAdd.TitleFormat"));
    }

    public void setVersionSupport(MLSupport support) {
        // The transmit destination label and combo are shown only when the support level is exactly
        // 3; the receive destination combo is always shown. The raw level is also passed to each
        // component.
        labelDestPortTx.setVisible(support.getPortMirroringSingle2MultiSupport() == 3);        
        labelDestPortTx.setSupport(support.getPortMirroringSingle2MultiSupport());
        comboDestPortTx.setVisible(support.getPortMirroringSingle2MultiSupport() == 3);
        comboDestPortTx.setSupport(support.getPortMirroringSingle2MultiSupport());
        comboDestPortRx.setVisible(true);
        comboDestPortRx.setSupport(support.getPortMirroringSingle2MultiSupport());
    }

    /**
     * With no source port selected, both destinations are disabled and reset to NONE. Otherwise
     * the current destination choices are saved, the lists are rebuilt, and the
     * source port is removed so a port cannot mirror to itself.
     */
    public void comboSrcPort_actionPerformed() {
        if(comboSrcPort.getSelectedItem().equals(AIDPrefix.NONE)) {
            comboDestPortRx.setEnabled(false);
            comboDestPortTx.setEnabled(false);
            comboDestPortRx.setSelectedItem(AIDPrefix.NONE);
            comboDestPortTx.setSelectedItem(AIDPrefix.NONE);
        } else {
            Object tempDestPortTx = null;
            Object tempDestPortRx = null;

            // Both selections are saved before initDestCombos clears the lists, and restored after
            // the new source has been removed from them.
            if (comboDestPortTx.getSelectedItem() != null)
            tempDestPortTx = comboDestPortTx.getSelectedItem();
            if (comboDestPortRx.getSelectedItem() != null)
            tempDestPortRx = comboDestPortRx.getSelectedItem();
            
            initDestCombos(comboDestPortTx);
            initDestCombos(comboDestPortRx);
            comboDestPortTx.setEnabled(true);
            comboDestPortRx.setEnabled(true);
            // The source's selected item is removed from each destination list. An Ethernet source
            // matches a destination string, while the getICOLanPort and HSL sources never appear
            // in those lists.
            comboDestPortTx.removeItem(comboSrcPort.getSelectedItem());
            if (tempDestPortTx != null){
                comboDestPortTx.setSelectedItem(tempDestPortTx);
            }
            comboDestPortRx.removeItem(comboSrcPort.getSelectedItem());
            if (tempDestPortRx != null){
                comboDestPortRx.setSelectedItem(tempDestPortRx);
            }
        }
    }

    /**
     * Lists the single TL1 command this dialog issues.
     */
    public String[] getTl1OperationConmmands() {
        return new String[]{getTl1Command()};
    }

    /**
     * Builds a SET command with the MIRROR modifier through Tl1CommandBuilder. Being static, it
     * can be called without a dialog instance.
     */
    public static String getTl1Command() {
        return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.MIRROR);
    }
}
