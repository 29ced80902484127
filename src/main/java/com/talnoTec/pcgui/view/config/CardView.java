/*
 * Swing screen for a single card entry (MLU, CPE, SFP, PFU, MLE, FCM or chassis), built on
 * AlarmedConfigView. jbInit builds a fixed stack of panels once: configuration, alarms, status,
 * inventory and modems. setModelObject then shows or hides widgets by the model's AID prefix, and
 * setVersionSupport applies the NE version levels. refreshFromModel copies CardModel values into
 * the labels and rewires button dialogs on every refresh. setModelObject reads the showCHSAlarm
 * flag that setVersionSupport sets, so version support should be applied before the model. For PFU
 * cards a check box drives a 15-second Swing timer that asks the model to re-read the NE, and
 * destroy stops it.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.util.IPAddress;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.Card;
import com.talnoTec.metalight.MLE;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLU;
import com.talnoTec.metalight.PFU;
import com.talnoTec.metalight.PFULineMonitoring;
import com.talnoTec.metalight.SFP;
import com.talnoTec.metalight.logic.CardStatus;
import com.talnoTec.metalight.logic.MLUStatus;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.CardModel;
import com.talnoTec.pcgui.model.config.MgmtInterfacesModel;
import com.talnoTec.pcgui.model.config.SystemModel;
import com.talnoTec.pcgui.model.config.VLANModel;
import com.talnoTec.pcgui.view.AlarmedConfigView;
import com.talnoTec.pcgui.view.AlarmsTablePanel;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.dialog.CPESuspendAllDialogContent;
import com.talnoTec.pcgui.view.dialog.EQPTConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.InitMLUDialogContent;
import com.talnoTec.pcgui.view.dialog.MLUConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.MapMlpDialogContent;
import com.talnoTec.pcgui.view.dialog.PfuDetailsViewDialogContent;
import com.talnoTec.pcgui.view.dialog.PfuPortViewDialogContent;
import com.talnoTec.pcgui.view.dialog.ProtLockDialogContent;
import com.talnoTec.pcgui.view.dialog.ProtSwitchDialogContent;
import com.talnoTec.pcgui.view.dialog.SFPChannelDetailsDialogContent;
import com.talnoTec.pcgui.view.dialog.SFPConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.SFPDiagnosticDetailsDialogContent;
import com.talnoTec.pcgui.view.dialog.SFPRestartDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * A view responsible for managing the "card screen" object type
 */

public class CardView extends AlarmedConfigView {
    /**
     * Alarms table panel taken from the base class inside jbInit. It is null until jbInit has run,
     * and setModelObject and the suspend/resume button wiring both dereference it.
     */
    private AlarmsTablePanel p_Alm ;
    /**
     * Inventory group kept as a field because setModelObject adds it again at grid cell (0,3) with
     * a different vertical weight, depending on whether the alarms panel is shown.
     */
    private final  GroupPanel p_inventoryDetails = new GroupPanel() ;
    /**
     * Modem counts group; setModelObject makes it visible only when the AID prefix is MLU.
     */
    private final GroupPanel p_ModemsGroup = new GroupPanel() ;
    private final FieldLabel l_state = new FieldLabel() ;
    private final ValueLabel v_state = new ValueLabel() ;
    private final FieldLabel l_ConnectedPort=new FieldLabel();
    /**
     * Connected Ethernet port pair, shown only for MLE cards and filled from the model's
     * getEthPort in the MLE branch of refreshFromModel.
     */
    private final ValueLabel v_ConnectedPort = new ValueLabel() ;
    private final FieldLabel l_sw = new FieldLabel() ;
    private final ValueLabel v_sw = new ValueLabel() ;
    private final FieldLabel l_MACAddrLabel = new FieldLabel() ;
    /**
     * MAC address value. setModelObject decides its visibility from the card prefix and NE
     * support, and refreshFromModel writes the model's MAC address into it.
     */
    private final ValueLabel v_MACAddr = new ValueLabel() ;

    /**
     * Main configuration button. Its TL1 command set, its target dialog or its error message key
     * are rewritten on every refreshFromModel according to the card object's class, so they are
     * not set in initButtonsActions.
     */
    private final DynamicButton b_editConf = new DynamicButton() ;
    /**
     * Suspend-all and resume-all buttons sit in the alarms panel toolbar. They are visible only
     * for CPE cards on NEs that support MLxx cards, and both open CPESuspendAllDialogContent with
     * the argument Suspend or Resume.
     */
    private final DynamicButton b_suspendAll=new DynamicButton();
    private final DynamicButton b_resumeAll=new DynamicButton();
    /**
     * Restart button, shown only when the card object is an MLU. refreshFromModel can disable it
     * but never enables it again.
     */
    private final DynamicButton b_restart = new DynamicButton() ;

    private final FieldLabel l_status = new FieldLabel() ;
    /**
     * Card status text. refreshFromModel picks its wording by card class: PFU waiting time, joined
     * MLU status list, SFP vendor and Mitop cases, MLE SGEO, slave SDU, and single or double power
     * feed failure.
     */
    private final ValueLabel v_CardStatus = new ValueLabel() ;
    private final ValueLabel v_hw = new ValueLabel() ;
    private final FieldLabel l_desc = new FieldLabel();
    private final ValueLabel v_desc = new ValueLabel() ;
    /**
     * MLT port status pair, shown only when the card model reports isCardRlm16Mlt; it starts with
     * a placeholder text set in jbInit.
     */
    private final FieldLabel labelMltStatus = new FieldLabel();
    private final ValueLabel valueMltStatus = new ValueLabel();
    /**
     * Connection, HSL and port status pairs have a place in the left status panel, but
     * refreshFromModel sets them invisible on every refresh.
     */
    private final FieldLabel l_connStatus = new FieldLabel();
    private final ValueLabel v_connStatus = new ValueLabel() ;
    private final FieldLabel l_hslStatus = new FieldLabel();
    private final ValueLabel v_hslStatus = new ValueLabel();
    private final FieldLabel l_portStatus = new FieldLabel() ;
    private final ValueLabel v_portStatus = new ValueLabel() ;

    private final ValueLabel v_clei = new ValueLabel() ;
    /**
     * Manufacturing date value. refreshFromModel formats it with GlobalResources.yearFormatDate
     * and shows an empty string when the model returns null, as it does for the last-change date.
     */
    private final ValueLabel  v_mdate= new ValueLabel() ;
    private final ValueLabel v_part = new ValueLabel() ;
    private final FieldLabel l_manuDate = new FieldLabel() ;
    private final FieldLabel l_sn = new FieldLabel() ;
    private final ValueLabel v_serial = new ValueLabel() ;
    private final FieldLabel  l_chgDate = new FieldLabel() ;
    private final ValueLabel v_chgDate = new ValueLabel() ;
    private final FieldLabel  l_mentered= new FieldLabel() ;
    /**
     * Entered modems count. For a fake MLU8 with unused modems it shows the enabled and unused
     * counts through a localized format; otherwise it shows the plain enabled count.
     */
    private final ValueLabel v_mentered = new ValueLabel() ;
    private final FieldLabel  l_mperqual = new FieldLabel() ;
    /**
     * Qualified modems count from getMLPQual, shown as plain digits.
     */
    private final ValueLabel  v_mprequal= new ValueLabel() ;
    private final FieldLabel l_CardType = new FieldLabel() ;
    /**
     * Inventory card type pair. setModelObject swaps the label wording for CPE cards, and
     * refreshFromModel prefers the localized parsed type over the raw inventory string.
     */
    private final ValueLabel v_CardType = new ValueLabel() ;
    //Configured card type.
    private final FieldLabel l_CardTypeCon = new FieldLabel() ;
    private final ValueLabel v_CardTypeCon = new ValueLabel() ;

    private final FieldLabel l_ProtectionMode = new FieldLabel() ;
    /**
     * Protection mode value. It shows the localized ON or OFF text for a true or false Boolean and
     * an empty string when the model returns null.
     */
    private final ValueLabel v_ProtectionMode = new ValueLabel() ;
    /**
     * Link to the SystemModel view. Its action command is rebuilt on each refresh so that it
     * points at the attached or the peer NE.
     */
    private final LinkButton b_ConfMLUProt = new LinkButton() ;
    /**
     * Link to the MgmtInterfacesModel view, visible only for PFU cards on NEs that support PFU
     * craft configuration.
     */
    private final LinkButton  b_MgmtInterfcae=new LinkButton();   
    /**
     * Link to the VLANModel view. Its target is set in setModelObject, and it is shown only for
     * SFP cards that pass the Mitop checks in setSFPMitopComponentsVisibility.
     */
    private final LinkButton b_vlans = new LinkButton();              
    
    private final FieldLabel l_BootVersion = new FieldLabel() ;
    private final ValueLabel v_BootVersion = new ValueLabel() ;
    private final FieldLabel l_Vendor =new FieldLabel();
    private final ValueLabel v_Vendor =new ValueLabel();
    private final FieldLabel l_Mpn =new FieldLabel();
    private final ValueLabel v_Mpn =new ValueLabel();
    /**
     * Right column of the configuration area, holding the configured card type and the Mitop
     * subnet and VLAN rows. It is a field because setModelObject hides it and
     * disableComponentsOnSlave disables it.
     */
    private final JPanel p_conf_right = new JPanel();
    private final FieldLabel l_mgmt=new FieldLabel();
    private final ValueLabel v_mgmt=new ValueLabel();
    /**
     * Mitop SFP management pairs for IP, gateway, subnet and VLAN. setModelObject,
     * setSFPMitopComponentsVisibility and setVersionSupport each set their visibility or support
     * level, and whichever of these runs last decides.
     */
    private final  FieldLabel l_IpAddress = new FieldLabel();
    private final  FieldLabel l_gwAddress = new FieldLabel();
    private final  FieldLabel l_subnetMask = new FieldLabel();
    private final  FieldLabel l_mgmtVid = new FieldLabel();
    
    private final  ValueLabel v_ipAddress =  new ValueLabel();
    private final  ValueLabel v_gwAddress =  new ValueLabel();
    private final  ValueLabel v_subnetMask =  new ValueLabel();
    private final  ValueLabel v_mgmtVid =  new ValueLabel();
    
    /**
     * SFP channel-details and diagnostics buttons, placed under the inventory panel. The
     * diagnostics button opens its dialog only when the SFP supports DDM; otherwise it shows the
     * message key from getErrorSFP.
     */
    private final DynamicButton  b_SFPChannelDetails=new DynamicButton()  ;
    private final DynamicButton  b_browseSFP=new DynamicButton()  ;
    private final DynamicButton b_SFPdiagnosticView=new DynamicButton() ;
    
    /**
     * PFU port status and PFU details buttons, visible only for PFU cards. Their captions are
     * written again on every refresh.
     */
    private final DynamicButton b_lineView=new DynamicButton() ;
    private final DynamicButton b_detailsView=new DynamicButton();
    
    /**
     * MLP mapping button. Its visibility comes from CardModel.isSupportMLPMapping, which receives
     * the MLU prefix flag.
     */
    private final DynamicButton b_mlpMap=new DynamicButton();
    
    /**
     * MLU protection switch and lock buttons. The lock button's caption toggles between lock and
     * release according to the model's lock state.
     */
    private final DynamicButton b_ProtSwitch=new DynamicButton() ,b_ProtLock=new DynamicButton() ;   
    
    /**
     * Mitop SFP edit and restart buttons. Edit opens SFPConfigDialogContent only when the card
     * status is known and not UEQ; otherwise it shows a cannot-configure message key.
     */
    private final DynamicButton b_editSFPMgmt = new DynamicButton();
    private final DynamicButton b_restartSFP = new DynamicButton();
    
    /**
     * Set by setVersionSupport when the chassis alarm support level equals 3. While it is false
     * (its default), setModelObject hides the alarms panel for the chassis AID.
     */
    private boolean showCHSAlarm ;
    
    
    //Auto refresh check box
    private final static int REFRESH_RATE = 15000; // (milliseconds).
    /**
     * Swing timer that fires every REFRESH_RATE milliseconds (15000, so 4 times a minute) on the
     * event thread and calls refreshAgent. It is created stopped, only the check box listener
     * starts it, and destroy stops it and sets it to null.
     */
    private Timer timer = new Timer(REFRESH_RATE, new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            refreshAgent();
        }
    });
    /**
     * Auto-refresh check box, visible only for PFU cards. For any other card type setModelObject
     * clears its selection and hides it.
     */
    private final MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();
    
 

    /**
     * create card view object
     */
    public CardView() {
        // Registers the view as the CARD type. The title and tree-label formats come from
        // localized MessageFormat patterns.
        super(ConfigViewTypeSpecifier.CARD) ;
        titleFormat = new MessageFormat(GlobalResources.getLocalString("CardView.TitleFormat")) ;
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("CardView.TreeLabelFormat")) ;
        try {
            // An exception thrown while building the layout is printed and swallowed, so
            // construction continues and the view may be only partly built.
            jbInit() ;
        }
        catch (Exception e) {
            e.printStackTrace() ;
        }
    }

    /**
     * Sets the Model object by which data is passed to the view and from view to model
     * @param model the model to set.
     * @throws ClassCastException when the argument is not of type CardModel
     */
    public void setModelObject(ConfigScreenModel model)
    {
        // sets the model of the super class
        super.setModelObject(model) ;
        // This runs before the null check, so a null model hands null to the alarms table,
        // detaching it, and the rest of the method is skipped. A non-null model must also
        // implement AlarmsContainer, or the cast throws.
        super.getAlarmsTable().setContainer((AlarmsContainer)model);

        if ( model != null)
        {
            // Each flag compares the same prefix against a different constant, so at most one is
            // true. The BPL prefix is the chassis card.
            boolean isMLUCard = (model.getAid().getPrefix() == AIDPrefix.MLU) ;
            boolean isCPECard = (model.getAid().getPrefix() == AIDPrefix.CPE) ;
            boolean isSFPCard = (model.getAid().getPrefix() == AIDPrefix.SFP) ;
            boolean isFCMCard = (model.getAid().getPrefix() == AIDPrefix.FCM) ;
            boolean isCHSCard = (model.getAid().getPrefix() == AIDPrefix.BPL) ;
            boolean isPFUCard = (model.getAid().getPrefix() == AIDPrefix.PFU) ;
            boolean isMLECard = (model.getAid().getPrefix() == AIDPrefix.MLE) ;

            // Only PFU cards offer auto refresh. The item listener added here starts the timer
            // when the box is selected and stops it when deselected.
            if (isPFUCard)
            {
                // Set timer to refresh on 15 seconds rate
                addRefresh15Listener() ;
                refreshEvery15CheckBox.setVisible(true);
            }
            else
            {
                refreshEvery15CheckBox.setSelected(false);
                refreshEvery15CheckBox.setVisible(false);
            }

            l_ConnectedPort.setVisible(isMLECard);
            v_ConnectedPort.setVisible(isMLECard);
            
            // The MLU flag is passed in and the card model decides whether MLP mapping is offered.
            b_mlpMap.setVisible(((CardModel)model).isSupportMLPMapping(isMLUCard));
            v_mdate.setVisible(isMLUCard || isCPECard || isPFUCard) ;                           
            l_manuDate.setVisible(isMLUCard || isCPECard || isPFUCard) ;
            l_sn.setVisible(isMLUCard || isCPECard || isSFPCard || isFCMCard || isCHSCard || isPFUCard) ;
            v_serial.setVisible(isMLUCard || isCPECard || isSFPCard || isFCMCard || isCHSCard || isPFUCard) ;
            
            l_chgDate.setVisible(isMLUCard || isCPECard || isFCMCard || isCHSCard || isPFUCard) ;
            v_chgDate.setVisible(isMLUCard || isCPECard || isFCMCard || isCHSCard || isPFUCard) ;
            
            l_sw.setVisible(isMLUCard || isCPECard || isPFUCard) ;
            v_sw.setVisible(isMLUCard|| isCPECard || isPFUCard) ;
            
            // The MAC pair is shown for MLU and CPE cards, and for the chassis only when the NE
            // supports the redundant SDU card or TL1 version 7.2.5 and up.
            l_MACAddrLabel.setVisible(isMLUCard || isCPECard ||
                                      (isCHSCard && model.getMetaLightNE().isSupported(SupportItem.SDU_REDUNDANT_CARD)) ||
                                      (isCHSCard && model.getIProductSupport().isTl1VerSupport_7_2_5andUp()));
            v_MACAddr.setVisible(isMLUCard || isCPECard || 
                                 (isCHSCard && model.getMetaLightNE().isSupported(SupportItem.SDU_REDUNDANT_CARD)) ||
                                 (isCHSCard && model.getIProductSupport().isTl1VerSupport_7_2_5andUp()));
            
            v_desc.setVisible(isMLUCard || isCPECard  || isFCMCard ||isPFUCard);
            l_desc.setVisible(isMLUCard || isCPECard  || isFCMCard ||isPFUCard);

            labelMltStatus.setVisible(((CardModel)model).isCardRlm16Mlt());
            valueMltStatus.setVisible(((CardModel)model).isCardRlm16Mlt());

            v_Vendor.setVisible(isSFPCard);
            l_Vendor.setVisible(isSFPCard);

            v_Mpn.setVisible(isSFPCard);
            l_Mpn.setVisible(isSFPCard);
            
            // The craft management link needs both a PFU card and NE support for PFU craft
            // configuration.
            b_MgmtInterfcae.setVisible(isPFUCard&&model.getMetaLightNE().isSupported(SupportItem.PFU_CRAFT_CONFIG));
            
            b_lineView.setVisible(isPFUCard);
            b_detailsView.setVisible(isPFUCard);
            
            l_BootVersion.setVisible(isMLUCard|| isCPECard) ;
            v_BootVersion.setVisible(isMLUCard|| isCPECard) ;
            
            p_ModemsGroup.setVisible(isMLUCard) ;

            l_ProtectionMode.setVisible(isMLUCard) ;
            v_ProtectionMode.setVisible(isMLUCard) ;
            
            // Hiding the right configuration column also hides the configured card type for
            // chassis, FCM, MLE and any other prefix not listed here.
            p_conf_right.setVisible(isMLUCard || isCPECard || isSFPCard || isPFUCard);

            // MLU and CPE cards get support level 3 for the configured card type and all others
            // level 1. These are the same two levels that setSFPMitopComponentsVisibility uses for
            // the SFP rows.
            if (isMLUCard || isCPECard)
            {
                l_CardTypeCon.setSupport(3) ;
                v_CardTypeCon.setSupport(3) ;
            }
            else
            {
                l_CardTypeCon.setSupport(1) ;  
                v_CardTypeCon.setSupport(1) ;
            }

            b_suspendAll.setVisible(isCPECard && model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD));
            b_resumeAll.setVisible(isCPECard && model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD));
            
            b_SFPChannelDetails.setVisible(isSFPCard && model.getMetaLightNE().isSupported(SupportItem.SFP_INVENTORY));
            
            b_SFPdiagnosticView.setVisible(isSFPCard && model.getMetaLightNE().isSupported(SupportItem.DDM));
            
            // Adding p_inventoryDetails again moves it to the new constraints at (0,3). When the
            // alarms panel, which has weight 1.0 at row 1, is hidden, weighty 1.0 lets the
            // inventory take the freed height; otherwise weighty 0.0 keeps it at its preferred
            // height. MLU and CPE use the details title and all other cards the inventory title.
            if (isMLUCard || isCPECard)
            {
                p_Alm.setVisible(true) ;
                p_inventoryDetails.setTitle(GlobalResources.getLocalString("CardView.DetailsTitle")) ;
                add(p_inventoryDetails, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                        ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
            }
            else 
            {
                //Hide alarms of the chassis card when chassis alarms are not supported.
                if (model.getAid() == EQPTAid.BPL() && !showCHSAlarm)
                {
                    p_Alm.setVisible(false) ;
                    p_inventoryDetails.setTitle(GlobalResources.getLocalString("CardView.InventoryInfoTitle")) ;
                    add(p_inventoryDetails, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
                            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
                }
                //Hide alarms of PFU 1 when PFU alarms are not supported.
                else if (model.getAid() == EQPTAid.PFU(1) && !model.getMetaLightNE().isSupported(SupportItem.PFU_ALARM))
                {
                    p_Alm.setVisible(false);
                    p_inventoryDetails.setTitle(GlobalResources.getLocalString("CardView.InventoryInfoTitle")) ;
                    add(p_inventoryDetails, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
                            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
                }
                else
                {
                    p_Alm.setVisible(true) ;
                    p_inventoryDetails.setTitle(GlobalResources.getLocalString("CardView.InventoryInfoTitle")) ;
                    add(p_inventoryDetails, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
                }
            }

            // CPE cards use their own wording for both the inventory and the configured card type
            // labels.
            if (isCPECard)
            {
                l_CardType.setText(GlobalResources.getLocalString("CardView.CardType3000")) ;
                l_CardTypeCon.setText(GlobalResources.getLocalString("CardView.CardTypeCon3000")) ;
            }
            else
            {
                l_CardType.setText(GlobalResources.getLocalString("CardView.CardType")) ;
                l_CardTypeCon.setText(GlobalResources.getLocalString("CardView.CardTypeCon")) ;
            }
            
            // Here every SFP shows the management rows. When refreshFromModel runs for an SFP card
            // object, setSFPMitopComponentsVisibility narrows them to Mitop SFPs on NEs with Mitop
            // support.
            b_editSFPMgmt.setVisible(isSFPCard);
            b_restartSFP.setVisible(isSFPCard);
            
            l_IpAddress.setVisible(isSFPCard);
            v_ipAddress.setVisible(isSFPCard);
            
            l_gwAddress.setVisible(isSFPCard);
            v_gwAddress.setVisible(isSFPCard);
            
            l_subnetMask.setVisible(isSFPCard);
            v_subnetMask.setVisible(isSFPCard);
            
            l_mgmtVid.setVisible(isSFPCard);
            v_mgmtVid.setVisible(isSFPCard);
            
            b_browseSFP.setVisible(isSFPCard);
            
            b_vlans.setVisible(isSFPCard);
            // The VLAN link's target view is set on every call, even when the link stays hidden.
            b_vlans.setNavigateToView(VLANModel.class);
        }
    }

    /**
     * Updates all view fields from the model fields.
     * Called by model after it fetched new data from the server
     */
    public void refreshFromModel()
    {
        // The base refresh runs first. The cast requires the view's model to be a CardModel.
        super.refreshFromModel() ;
        CardModel model = (CardModel)getModel() ;        

        // These buttons follow the runtime class of the card object, not the AID prefix that
        // setModelObject uses.
        b_restart.setVisible(model.getCard() instanceof MLU);
        b_ProtLock.setVisible(model.getCard() instanceof MLU);
        b_ProtSwitch.setVisible(model.getCard() instanceof MLU);
        // Example: on the attached NE the command reads navigate:attached: followed by
        // SystemModel's fully qualified class name; on any other NE the middle part is peer.
        b_ConfMLUProt.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") +
                                       ":" + SystemModel.class.getName());
        b_MgmtInterfcae.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached()?"attached":"peer")+":"
        									+MgmtInterfacesModel.class.getName());

        boolean isCHSCard = (model.getAid().getPrefix() == AIDPrefix.BPL) ;
        //SFP card MiTOP Support
        b_SFPChannelDetails.setVisible(model.getCard() instanceof SFP);
        // An enabled card gets the full refresh. A disabled card takes the else branch, which
        // blanks every value label and refills only the inventory fields.
        if (model.isEnabled())
        {
            setAllFieldLabelsEnabled(true, this) ;
            String description = model.getFailureDesc();
            // remove /* */ from card description
            if (null != description && description.length() >= 4) {
              int startidx = (description.charAt(0) == '/' && description.charAt(1) == '*') ? 2 : 0;
              int dl = description.length();
              int endoffs = (description.charAt(dl - 1) == '/' && description.charAt(dl - 2) == '*') ? 2 : 0;
              if (2 == startidx || 2 == endoffs) {
                description = description.substring(startidx, dl - endoffs).trim();
              }
            }
            v_desc.setText(description);            
            v_part.setText(model.getPartNumber()) ;
            v_serial.setText(model.getSerialNumber()) ;
            v_sw.setText(model.getSWVersion()) ;

            // PFU status is formatted with the wait-for-PFU value
            if(model.getCard() instanceof PFU)
            {
                // AINS shows the waiting-for-PFU pattern. Any other status key is localized and
                // used as the MessageFormat pattern, with WaitForPFU passed as its argument.
                if(CardStatus.AINS.equals(CardStatus.getCardStatus(model.getCard())))
                {
                    v_CardStatus.setText(MessageFormat.format(GlobalResources.getLocalString("CardStatus.AINS.WaitingForPFU"),model.WaitForPFU()));
                }
                else
                {
                    v_CardStatus.setText(MessageFormat.format(GlobalResources.getLocalString(model.getCardStatus()),model.WaitForPFU())) ;
                }
            } 
            else if (model.getCard() instanceof MLU)
            {
            	// An MLU can report several statuses. Each one is localized and they are joined
            	// with commas, so two statuses give A,B, and an empty list leaves the label empty.
            	List<MLUStatus> listStatus = model.getMLUCardStatus();
            	StringBuilder builder = new StringBuilder();
            	for (int i = 0; i < listStatus.size(); i++) 
            	{
            		if (i != 0) {            			
            			builder.append(",");
            		}
            		builder.append(GlobalResources.getLocalString(listStatus.get(i)));
				}
            	v_CardStatus.setText(builder.toString()) ;
			} 
            else if (model.getCard() instanceof SFP) 
            {
            	// The card type string prefers the TL1 value of the parsed inventory type and
            	// falls back to the raw inventory string. It is used only for the unknown-vendor
            	// check below.
            	StringEnumeration status = model.getCardStatus();

            	String cardTypeStr = "";
            	if (null != model.getCTypeInventory()) 
            	{
            		cardTypeStr = model.getCTypeInventory().getTl1value();
            	}
            	else
            	{
            		cardTypeStr = model.getInventoryCTypeStr();
            	}

                //FLT with an unknown card type is shown as unknown vendor.
            	if ((CardStatus.FLT.equals(status)) && ("UNKNOWN".equalsIgnoreCase(cardTypeStr)))
            	{
            		v_CardStatus.setText(GlobalResources.getLocalString("GeneralState.UnknownVendor"));
            	}
            	else
            	{
            		v_CardStatus.setText(GlobalResources.getLocalString(status));
            	}
            	
            	//For Unsupported MiTOP SFP
            	if (model.isUnsupportedMitop())
            	{
            		// This runs after the choice above, so the unsupported-Mitop message replaces
            		// whatever status text was just set.
            		v_CardStatus.setText(GlobalResources.getLocalString("CardView.CardStatus.UnsupportedMitop"));
            	}
            	
            	//SFP Support DDM
            	if (model.isSFPSupportDDM())
            	{
            		// With DDM support the button opens the diagnostics dialog; without it, the
            		// button shows the key returned by getErrorSFP.
            		b_SFPdiagnosticView.setDialogToInvoke(SFPDiagnosticDetailsDialogContent.class);
            	}
            	else
            	{
            		b_SFPdiagnosticView.setErrorMessage(getErrorSFP());
            	}
            	
            	// The SFP counts as not present when its status is UEQ or AINS. With a null status
            	// the enabled flag decides, and inside this enabled branch that flag gives
            	// present.
            	boolean isNotPresent = true;
            	if (null != model.getCardStatus()) 
            	{
            		isNotPresent = (model.getCardStatus().equals(CardStatus.UEQ)) || (model.getCardStatus().equals(CardStatus.AINS));
            	}
            	else
            	{
            		isNotPresent = !model.isEnabled();
            	}
            	
            	b_SFPChannelDetails.setEnabled(!isNotPresent);
            	b_restartSFP.setEnabled(!isNotPresent);
            	// Browse additionally requires a management IP address for the SFP.
            	b_browseSFP.setEnabled(!isNotPresent && (model.getIpAddressForSFP() != null));

            	// Mitop is detected from the raw inventory type string. The check for NE
            	// capability happens inside setSFPMitopComponentsVisibility.
            	boolean isMitop = CardType.isContainCType(CardType.MiTOP, model.getInventoryCTypeStr());
            	setSFPMitopComponentsVisibility(isMitop);
            	if (isMitop)
            	{
            		// Configuration is allowed when the status is known and not UEQ. A null status
            		// also leads to the cannot-configure message key.
            		if (null != model.getCardStatus() && !model.getCardStatus().equals(CardStatus.UEQ))
            		{
            			b_editSFPMgmt.setDialogToInvoke(SFPConfigDialogContent.class);
            		}
            		else
            		{
            			b_editSFPMgmt.setErrorMessage("CardView.ErrorMSG.Config.CannotConfigMitop");
            		}
            		IPAddress ipAddress = model.getIpAddressForSFP();
            		IPAddress gwAddress = model.getGwAddressForSFP();
            		IPAddress subnetAddress = model.getSubnetMaskForSFP();
            		Integer mgmtVId = model.getMgmtVidForSFP();
            		// A null address, mask or VLAN shows as an empty string.
            		v_ipAddress.setText(ipAddress != null ? ipAddress.toString() : "");
            		v_gwAddress.setText(gwAddress != null ? gwAddress.toString() : "");
            		v_subnetMask.setText(subnetAddress != null ? subnetAddress.toString() : "");
            		v_mgmtVid.setText(mgmtVId != null ? mgmtVId.toString() : "");
            		// highlight a management VLAN that differs from the system one
            		Integer sysVlan = model.getMgmtVidFromML();
            		// The SFP VLAN is compared with the system value. With system null and SFP 10
            		// the text is red; both null gives the normal colour; 10 and 10 give normal;
            		// 10 and 20 give red. The else branch restores the default colour, because the
            		// label keeps its foreground between refreshes.
            		if (sysVlan == null ? mgmtVId != null : !sysVlan.equals(mgmtVId))
            		{
            			v_mgmtVid.setForeground(Color.RED);
            		}
            		else
            		{
            			v_mgmtVid.setForeground(UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
            		}
            	}
            }
            else if (model.getCard() instanceof MLE)
            {
                // The connected port is written first. When the status is null, the status label
                // keeps the text from the previous refresh.
                v_ConnectedPort.setText(model.getEthPort());
                StringEnumeration status = model.getCardStatus() ;
                if (null != model.getCardStatus())
                {
                    //both SGEO states share one description
                    if ((CardStatus.SGEO_ML60.equals(status)) || (CardStatus.SGEO.equals(status)))
                    {
                        v_CardStatus.setText(GlobalResources.getLocalString("CardView.CardStatus.MLE.SGEO"));
                    }
                    else
                    {
                        v_CardStatus.setText(GlobalResources.getLocalString(status)) ;
                    }
                }
            }
            else if (model.getMetaLightNE().isDualSDU() && !model.getMetaLightNE().getISystemParams().isMaster())
            {
                // A slave SDU shows a status naming the detected SDU's AID and has its status
                // widgets disabled. This branch is reached only when the card object is not a PFU,
                // MLU, SFP or MLE.
                v_CardStatus.setText (MessageFormat.format(GlobalResources.getLocalString("CardView.CardStatusSDUSlave"),model.getMetaLightNE().getIDetectedSDU().getSDUAid()));
                disableComponentsOnSlave();
            }
            else if ((null != model.getCardStatus()) && ((model.getCardStatus().equals(CardStatus.PWFLTA)) || (model.getCardStatus().equals(CardStatus.PWFLTB))))
            {
                // Power fault A or B. When the model reports that both feeds failed, a combined
                // message replaces the single status text.
                if (model.isCardPwfltaAndB())
                {
                    v_CardStatus.setText(GlobalResources.getLocalString("CardView.isCardPwfltaAndB"));
                }
                else
                {
                    v_CardStatus.setText(GlobalResources.getLocalString(model.getCardStatus())) ;
                }
            }
            else
            {
            	v_CardStatus.setText(GlobalResources.getLocalString(model.getCardStatus())) ;
            }

            // The card type prefers the localized parsed inventory type and otherwise shows the
            // raw inventory string.
            if (null != model.getCTypeInventory()) 
            {
              v_CardType.setText(GlobalResources.getLocalString(model.getCTypeInventory()));
            }
            else
            {
              v_CardType.setText(model.getInventoryCTypeStr());
            }
            v_CardTypeCon.setText(model.getCTypeConfig());
            v_BootVersion.setText(model.getBootVersion()) ;
            v_hw.setText(model.getHWVersion()) ;
            v_clei.setText(model.getCLEICode()) ;
            if (isCHSCard && model.getMetaLightNE().isSupported(SupportItem.SDU_REDUNDANT_CARD))
            {
                v_MACAddr.setText(model.getMACAddress());
            }
            else
            {
                v_MACAddr.setText(model.getMACAddress()) ;
            }
            v_Vendor.setText(model.getVendor());
            v_Mpn.setText(model.getMpn());
            
            // The MLT status names the MLP under test by passing its AID as the format argument,
            // or shows the not-in-use text when the model returns no MLP.
            if (model.isCardRlm16Mlt())
            {
                MLP mltUsedMlp = model.getMlpInTest(); 
                if (null == mltUsedMlp)
                {
                	valueMltStatus.setText(GlobalResources.getLocalString("CardView.MltPortStatusNotInUse"));
                }
                else
                {
                	valueMltStatus.setText(MessageFormat.format(GlobalResources.getLocalString("CardView.MltPortStatusUsedMlp"),mltUsedMlp.getAid()));
                }
            }
            
            // Example: a fake MLU8 with 6 enabled and 2 unused modems passes 6 and 2 into the
            // localized format. With 0 unused, or on any other card, it shows just 6.
            int mlpunused = model.getMLPUnused() ;
            v_mentered.setText(model.isFakeMLU8() && (0 != mlpunused)
                    ? (MessageFormat.format(GlobalResources.getLocalString("CardView.FakeMLUEnabledModemsFormat")
                            , (new Integer(model.getMLPEnabled())), (new Integer(mlpunused))))
                    : String.valueOf(model.getMLPEnabled())) ;
            v_mprequal.setText(String.valueOf(model.getMLPQual())) ;
            
            // disable the "Restart" button only when the MLU is unequipped
            if(b_restart.isEnabled()){
            	// The guard means this line can only turn Restart off. Nothing in refreshFromModel
            	// turns it back on, including after the disabled branch switched it off.
            	b_restart.setEnabled(!model.isUnequipped());
            }
            
            if(b_ProtSwitch.isEnabled())
            {
                // The switch stays enabled only on a protected system with an active, unlocked
                // MLU. It has the same one-way guard as Restart.
                b_ProtSwitch.setEnabled(model.isMLUProtectedSystem() && (model.isActiveMLU()) && (!model.isLockedMLU()));
            }

            // The caption reads release when the MLU is locked and lock otherwise.
            b_ProtLock.setText(model.isLockedMLU()?GlobalResources.getLocalString("CardView.Button.ReleaseProtLock"):
                                GlobalResources.getLocalString("CardView.Button.ProtLock")) ;
            
            // While the MLU is locked its enabled state is left as it is. When it is unlocked and
            // currently enabled, the button follows isActiveMLU.
            if (b_ProtLock.isEnabled() && !model.isLockedMLU())
            {
                b_ProtLock.setEnabled(model.isActiveMLU());
            }
        }
        else
        {
            // For a disabled card the field labels are greyed and every value label is blanked.
            // The inventory values, including hardware, CLEI, vendor, part, serial, software and
            // type, are then written back.
            AlarmedConfigView.setAllFieldLabelsEnabled(false,this) ;
            AlarmedConfigView.setAllValueLabelsText("",this) ;
            b_restart.setEnabled(false);
            v_hw.setText(model.getHWVersion());
            v_clei.setText(model.getCLEICode()) ;
            v_Vendor.setText(model.getVendor());
            v_Mpn.setText(model.getMpn());
            v_part.setText(model.getPartNumber());
            v_serial.setText(model.getSerialNumber());
            v_sw.setText(model.getSWVersion()) ;
            v_CardType.setText(GlobalResources.getLocalString(model.getCTypeInventory())) ;
            
            //MiTOP components visibility also when the card is disabled
            if (model.getCard() instanceof SFP) 
            {
            	// The Mitop rows still follow the SFP inventory type while the card is disabled.
            	boolean isMitop = CardType.isContainCType(CardType.MiTOP, model.getInventoryCTypeStr());
            	setSFPMitopComponentsVisibility(isMitop);
			}
            
        }
        
        /* The command to configure a mlu card depends on whether it has qualified modems or not
           So the configuration button must be set up on each refresh of the view
        */
        b_editConf.setTl1Commands(EQPTConfigDialogContent.getTl1Command());
        
        // The EQPT command set written just above is the default, and only an MLU replaces it. An
        // MLU with qualified modems gets an error key instead of a dialog; otherwise
        // MultipleEntitiesDialogContent opens with MLUConfigDialogContent's class name as its
        // argument.
        if(model.getCard() instanceof MLU){
        	b_editConf.setTl1Commands(MLUConfigDialogContent.getTl1Command());
        	if((model.hasQualifiedModems())){
            	b_editConf.setErrorMessage("CardView.ErrorMSG.CannotEditQualified");
            }else{
            	b_editConf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
            	b_editConf.setArgs(MLUConfigDialogContent.class.getName()) ;
            } 
        }else if(model.getCard() instanceof SFP){
        	//configuration is blocked while the Ethernet port is enabled
        	if (((SFP)(model.getCard())).getEthernetPort().isEnabled())
        	{
        		// While the SFP's Ethernet port is enabled the button shows an error key.
        		// Otherwise it opens the same EQPT configuration dialog as PFU and MLE cards.
        		b_editConf.setErrorMessage("CardView.ErrorMSG.Config.EthernetEnabled");
        	}
        	else
        	{
        		b_editConf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
        		b_editConf.setArgs(EQPTConfigDialogContent.class.getName()) ;
        	}
        }else if(model.getCard() instanceof PFU){
        	b_editConf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
        	b_editConf.setArgs(EQPTConfigDialogContent.class.getName()) ;
        }
        else if (model.getCard() instanceof MLE)
        {
            b_editConf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
            b_editConf.setArgs(EQPTConfigDialogContent.class.getName()) ;
        }

        // The manufacturing and last-change dates are refreshed for both enabled and disabled
        // cards, and a null date shows as an empty string.
        java.util.Date date = model.getManufacturingDate() ;
        v_mdate.setText(date != null ? GlobalResources.yearFormatDate(date) : "") ;

        
        date = model.getLastChangeDate() ;
        v_chgDate.setText(date != null ? GlobalResources.yearFormatDate(date) : "") ;

        // The edit button is hidden for dumb cards unless the card is an SFP, PFU or MLE, which
        // all receive a dialog or an error above.
        b_editConf.setVisible(!(model.isDumbCard()) || model.isSFPCard() || model.isPFUCard() || model.isMleCard());

        // The state pair is refreshed in both branches. Re-enabling the label here undoes the
        // greying done by the disabled branch.
        l_state.setEnabled(true) ;
        v_state.setText(model.isEnabled() ? GlobalResources.getLocalString("PrimaryState.Enabled") :
                                            GlobalResources.getLocalString("PrimaryState.Disabled")) ;
        l_ProtectionMode.setEnabled(true) ;
        // A null protection mode gives an empty text, true gives ON and false gives OFF.
        v_ProtectionMode.setText(model.getProtectionMode() != null ? GlobalResources.getLocalString(
                                             (model.getProtectionMode().booleanValue() ? "CardView.Value.Mode.ON" :
                                              		"CardView.Value.Mode.OFF")) : ""  );

        // hide the hslStatus, connStatus, port status fields
        l_connStatus.setVisible(false);
        v_connStatus.setVisible(false) ;
        l_hslStatus.setVisible(false);
        v_hslStatus.setVisible(false) ;
        l_portStatus.setVisible(false);
        v_portStatus.setVisible(false) ;
        
        // The CPE management pair is hidden on every refresh, which overrides the visibility set
        // in setVersionSupport.
        l_mgmt.setVisible(false);
        v_mgmt.setVisible(false);
        
        // set buttons text for PFU card
        b_lineView.setText(GlobalResources.getLocalString("CardView.Button.PFUPortStatus"));
        b_detailsView.setText(GlobalResources.getLocalString("CardView.Button.PFUDetails"));
    }
    
    /**
     * Adds an item listener: SELECTED starts the timer and any other state change stops it.
     * setModelObject calls this each time it receives a PFU model.
     */
    private void  addRefresh15Listener(){
        refreshEvery15CheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                int sate = evt.getStateChange() ;
                if (sate == ItemEvent.SELECTED)
                {
                    timer.start();
                }
                else
                {
                    timer.stop();
                }
            }
        });
    }
    
    /**
     * Timer callback on the Swing event thread. It asks the current CardModel to re-read the card
     * from the NE, so the view's model must be a CardModel.
     */
    private void refreshAgent(){
        CardModel model = (CardModel)getModel() ;
        model.doRefreshFromNE();
    }

    /**
     * Error message for a card without DDM support, including a Mitop card.
     *      Not present : SFP missing.
     *      Other status: SFP does not support DDM.
     * @return the error message key
     */
    public String getErrorSFP(){
        // A known status other than UEQ gives the DDM-not-supported key, and so does a null or UEQ
        // status on an enabled card. Only a null or UEQ status on a disabled card gives the
        // SFP-missing key with a showerror: prefix.
        CardModel model = (CardModel)getModel();
        if (null != model.getCardStatus() && !model.getCardStatus().equals(CardStatus.UEQ))
        {
            return "CardView.ErrorMSG.DDMNotSupported";
        }
        if (model.getCard().isEnabled()) {
            return "CardView.ErrorMSG.DDMNotSupported";
        }
         return "showerror:" + "CardView.ErrorMSG.Config.SFPMissing";
    }
    
    
    /***
     * Disables the status components when the SDU is not the master
     */
    private void disableComponentsOnSlave(){
    	
		 // Called from refreshFromModel for a slave SDU. It greys the description, MLT,
		 // protection, configured type, status, modem count and PFU button widgets and the MLP map
		 // button, and nothing in this class re-enables the value labels it greys.
		 v_desc.setEnabled(false);
		 l_desc.setEnabled(false);

		 labelMltStatus.setEnabled(false);
		 valueMltStatus.setEnabled(false);
		
		 l_ProtectionMode.setEnabled(false);
		 v_ProtectionMode.setEnabled(false);
		 // Disabling a JPanel does not disable its children, which is why the configured card type
		 // pair inside it is disabled separately below.
		 p_conf_right.setEnabled(false);

	     l_CardTypeCon.setEnabled(false);
	     v_CardTypeCon.setEnabled(false);
	     l_status.setEnabled(false);
	     v_CardStatus.setEnabled(false);
	    
	     l_connStatus.setEnabled(false);
	     v_connStatus.setEnabled(false) ;
	     l_hslStatus.setEnabled(false);
	     v_hslStatus.setEnabled(false) ;
	     l_portStatus.setEnabled(false);
	     v_portStatus.setEnabled(false) ;

		 v_desc.setEnabled(false);
		 l_desc.setEnabled(false);

		 valueMltStatus.setEnabled(false);
		 labelMltStatus.setEnabled(false);
		 
		 b_lineView.setEnabled(false);
		 b_detailsView.setEnabled(false);
		
		 l_mentered.setEnabled(false);
		 v_mentered.setEnabled(false);
		 l_mperqual.setEnabled(false);
		 v_mprequal.setEnabled(false);

		 l_desc.setEnabled(false);
		 labelMltStatus.setEnabled(false);
		 valueMltStatus.setEnabled(false);
		 
		 l_status.setEnabled(false);
		 l_mgmt.setEnabled(false);
		 
		 b_mlpMap.setEnabled(false);
	 }

    /**
     * Set SFP Mitop related components visibility
     * @param isMitop whether the SFP is a MiTOP card
     */
    private void setSFPMitopComponentsVisibility(boolean isMitop)
    {
    	// The rows need both a Mitop inventory type and NE support for Mitop SFPs. This reads the
    	// base class model field, so a model must already be set.
    	boolean isSupportMitop = model.getMetaLightNE().isSupported(SupportItem.MITOP_SFP)  && isMitop;
    	
    	b_editSFPMgmt.setVisible(isSupportMitop);
    	b_restartSFP.setVisible(isSupportMitop);
    	b_browseSFP.setVisible(isSupportMitop);
		
		l_IpAddress.setVisible(isSupportMitop);
		v_ipAddress.setVisible(isSupportMitop);
		
		l_gwAddress.setVisible(isSupportMitop);
		v_gwAddress.setVisible(isSupportMitop);
		
		l_subnetMask.setVisible(isSupportMitop);
		v_subnetMask.setVisible(isSupportMitop);
		
		l_mgmtVid.setVisible(isSupportMitop);
		v_mgmtVid.setVisible(isSupportMitop);
		
		b_vlans.setVisible(isSupportMitop);
    	
    	//Support level for version control.
    	b_editSFPMgmt.setSupport(isSupportMitop?3:1);
    	b_restartSFP.setSupport(isSupportMitop?3:1);
    	b_browseSFP.setSupport(isSupportMitop?3:1);
		l_IpAddress.setSupport(isSupportMitop?3:1);
		v_ipAddress.setSupport(isSupportMitop?3:1);
		l_gwAddress.setSupport(isSupportMitop?3:1);
		v_gwAddress.setSupport(isSupportMitop?3:1);
		l_subnetMask.setSupport(isSupportMitop?3:1);
		v_subnetMask.setSupport(isSupportMitop?3:1);
		l_mgmtVid.setSupport(isSupportMitop?3:1);
		v_mgmtVid.setSupport(isSupportMitop?3:1);
	
    }
    /**
     * Initializes the view panel
     * @throws Exception
     */
    private void jbInit() throws Exception
    {
        // Builds the fixed layout once. Row 0 holds the configuration group, row 1 the alarms, row
        // 2 the status group, row 3 the inventory details and the auto-refresh box, and row 4 the
        // modems group.
        GroupPanel panelConfiguration = new GroupPanel() ;
        GridBagLayout gridBagLayout1 = new GridBagLayout() ;
        JPanel JPanel1 = new JPanel() ;
        JPanel p_modems = new JPanel() ;
        JPanel p_inventory = new JPanel() ;
        JPanel p_statusBoth = new JPanel() ;
        
        JPanel p_modems_right = new JPanel() ;
        JPanel p_modems_left = new JPanel() ;
        JPanel p_inventoryLeft = new JPanel() ;
        JPanel p_inventoryRight = new JPanel() ;
        JPanel p_leftStatus = new JPanel() ;
        JPanel p_rightStatus = new JPanel() ;
        JPanel p_buttonsStatus = new JPanel() ;
        
        GridBagLayout gridBagLayout2 = new GridBagLayout() ;
        FieldLabel l_hw = new FieldLabel() ;
        FieldLabel l_clei = new FieldLabel() ;
        FieldLabel l_part = new FieldLabel() ;
        GridBagLayout gridBagLayout3 = new GridBagLayout() ;
        GridBagLayout gridBagLayout4 = new GridBagLayout() ;
        GridBagLayout gridBagLayout5 = new GridBagLayout() ;
        GridBagLayout gridLayout2 = new GridBagLayout() ;
        GroupPanel p_status = new GroupPanel() ;
        GridBagLayout gridBagLayout6 = new GridBagLayout() ;

        JPanel jPanel1 = new JPanel() ;

        JPanel p_conf_content = new JPanel() ;
        JPanel p_conf_left = new JPanel() ;

        JPanel p_conf_buttons = new JPanel() ;        
        GridBagLayout gridBagLayout7 = new GridBagLayout() ;
        GridBagLayout gridBagLayout8 = new GridBagLayout() ;
        FlowLayout flowLayout1 = new FlowLayout() ;
        FlowLayout flowLayout2 = new FlowLayout() ;

        this.setLayout(gridBagLayout1) ;

        panelConfiguration.setLayout(new GridBagLayout()) ;

        // The alarms panel must be taken from the base class before it is added at row 1 and given
        // the suspend and resume buttons at the end of this method.
        p_Alm = super.getAlaramsPanel() ;
        
        refreshEvery15CheckBox.setText(GlobalResources.getLocalString("ServiceTestListView.AutoRefresh")) ;
        
        l_state.setText(GlobalResources.getLocalString("CardView.PrimaryState")) ;
        l_ConnectedPort.setText(GlobalResources.getLocalString("CardView.Label.ConnectPort")) ;
        l_sw.setText(GlobalResources.getLocalString("CardView.CurrentVersion")) ;
        b_editConf.setText(GlobalResources.getLocalString("CardView.Button.Config")) ;
        b_editSFPMgmt.setText(GlobalResources.getLocalString("CardView.Button.EditSFPMgmt")) ;
        b_restartSFP.setText(GlobalResources.getLocalString("CardView.Button.RestartSFP")) ;
        b_suspendAll.setText(GlobalResources.getLocalString("CardView.Button.SuspendAll")) ;
        b_resumeAll.setText(GlobalResources.getLocalString("CardView.Button.ResumeAll")) ;
        b_restart.setText(GlobalResources.getLocalString("CardView.Button.Restart")) ;


        panelConfiguration.setTitle(GlobalResources.getLocalString("CardView.ConfigurationGroupTitle")) ;

        p_status.setTitle(GlobalResources.getLocalString("CardView.Title.Status")) ;
        p_status.setLayout(gridBagLayout6) ;

        p_ModemsGroup.setTitle(GlobalResources.getLocalString("CardView.ModemsTitle")) ;
        p_inventoryDetails.setTitle(GlobalResources.getLocalString("CardView.InventoryInfoTitle")) ;
        // One GridBagLayout instance serves two panels because it stores its constraints per
        // component. gridBagLayout3 and gridLayout2 are shared the same way.
        p_inventoryLeft.setLayout(gridBagLayout2) ;
        p_leftStatus.setLayout(gridBagLayout2) ;
        l_hw.setText(GlobalResources.getLocalString("CardView.HWVersion")) ;
        l_clei.setText(GlobalResources.getLocalString("CardView.CLEI")) ;
        l_desc.setText(GlobalResources.getLocalString("CardView.Description")) ;
        labelMltStatus.setText(GlobalResources.getLocalString("CardView.MltPortStatus")) ;
        // Placeholder texts stay visible until the first refreshFromModel overwrites them.
        valueMltStatus.setText("---") ;
        l_manuDate.setText(GlobalResources.getLocalString("CardView.ManufactureDate")) ;
        l_sn.setText(GlobalResources.getLocalString("CardView.SerialNumber")) ;
        l_part.setText(GlobalResources.getLocalString("CardView.PartNmber")) ;
        l_chgDate.setText(GlobalResources.getLocalString("CardView.LastChangeDate")) ;
        l_status.setText(GlobalResources.getLocalString("CardView.CardStatus")) ;
        l_MACAddrLabel.setText(GlobalResources.getLocalString("SDUView.MACAddr")) ;
        l_mgmt.setText(GlobalResources.getLocalString("CardView.CpeMgmt"));
        p_inventoryRight.setLayout(gridBagLayout3) ;
        p_rightStatus.setLayout(gridBagLayout3);
        p_inventoryRight.setOpaque(false) ;
        p_rightStatus.setOpaque(false) ;
        p_inventoryLeft.setOpaque(false) ;
        p_leftStatus.setOpaque(false) ;
        p_buttonsStatus.setOpaque(false);
        l_mentered.setText(GlobalResources.getLocalString("CardView.ModemsEntered")) ;
        v_mentered.setText("") ;
        l_mperqual.setText(GlobalResources.getLocalString("CardView.ModemsPrequal")) ;
        v_mprequal.setText("") ;
        p_modems_right.setLayout(gridBagLayout4) ;
        p_modems_left.setLayout(gridBagLayout5) ;
        p_modems_right.setOpaque(false) ;
        p_modems_left.setOpaque(false) ;
        p_modems.setLayout(gridLayout2) ;
        p_modems.setOpaque(false) ;
        p_inventory.setLayout(new GridBagLayout()) ;
        p_inventory.setOpaque(false) ;
        p_statusBoth.setLayout(gridLayout2);
        p_statusBoth.setOpaque(false);
        JPanel1.setOpaque(false) ;

        v_desc.setText("---") ;
        v_serial.setText("---") ;
        b_ProtSwitch.setText(GlobalResources.getLocalString("CardView.Button.ProtSwitch")) ;
        b_ProtLock.setText(GlobalResources.getLocalString("CardView.Button.ProtLock"));
        
         //support SFP MiTOP
        b_SFPChannelDetails.setHorizontalAlignment(SwingConstants.RIGHT);
        b_SFPChannelDetails.setText(GlobalResources.getLocalString("CardView.Button.SFPChannelDetails"));
        b_browseSFP.setText(GlobalResources.getLocalString("CardView.Button.Browse"));
        b_vlans.setText(GlobalResources.getLocalString("MgmtInterfacesView.Link.VLAN"));
        
        b_SFPdiagnosticView.setHorizontalAlignment(SwingConstants.RIGHT);
        b_SFPdiagnosticView.setText(GlobalResources.getLocalString("CardView.Button.SFPDiagnosticDetails"));

        jPanel1.setLayout(flowLayout2) ;
        v_CardTypeCon.setText("");
        l_ProtectionMode.setText(GlobalResources.getLocalString("CardView.ProtectionMode")) ;
        b_ConfMLUProt.setText(GlobalResources.getLocalString("CardView.Link.ConfigureMLUProtection")) ;
        b_MgmtInterfcae.setText(GlobalResources.getLocalString("CardView.Link.ConfigureCraft")) ;
        l_BootVersion.setText(GlobalResources.getLocalString("CardView.BootVersion")) ;
        v_BootVersion.setText(" ---") ;

        l_connStatus.setText(GlobalResources.getLocalString("CardView.Conn")) ;
        l_hslStatus.setText(GlobalResources.getLocalString("CardView.HslStatus"));
        l_portStatus.setText(GlobalResources.getLocalString("CardView.PortStatus")) ;
        l_Vendor.setText(GlobalResources.getLocalString("CardView.Vendor")) ;
        l_Mpn.setText(GlobalResources.getLocalString("CardView.MPN")) ;

        p_conf_content.setOpaque(false) ;
        p_conf_content.setLayout(new GridBagLayout()) ;
        p_conf_right.setOpaque(false) ;
        p_conf_right.setLayout(gridBagLayout7) ;
        p_conf_left.setOpaque(false) ;
        p_conf_left.setLayout(gridBagLayout8) ;

        p_conf_buttons.setOpaque(false) ;        
        
        p_conf_buttons.setLayout(flowLayout1) ;
        p_ModemsGroup.setLayout(new GridBagLayout()) ;
        flowLayout1.setVgap(0) ;
        flowLayout2.setVgap(0) ;
        v_chgDate.setText(" ---") ;
        v_hslStatus.setText(" ---");
        v_portStatus.setText(" ---") ;
        v_CardType.setText(" ---") ;
        v_part.setText(" ---") ;
        v_clei.setText(" ---") ;
        v_hw.setText(" ---") ;

        l_CardType.setEnabled(true) ;
        
        //SFP MiTOP management
        l_IpAddress.setText(GlobalResources.getLocalString("CardView.Label.IpAddress"));
        l_gwAddress.setText(GlobalResources.getLocalString("CardView.Label.GwAddress"));
        l_subnetMask.setText(GlobalResources.getLocalString("CardView.Label.SubnetMask"));
        l_mgmtVid.setText(GlobalResources.getLocalString("CardView.Label.MgmtVid"));
        b_mlpMap.setText(GlobalResources.getLocalString("CardView.Button.MlpMap"));

        //  Add buttons to p_conf_buttons panel 
        p_conf_buttons.add(b_vlans, null);
        p_conf_buttons.add(b_mlpMap, null);
        p_conf_buttons.add(b_MgmtInterfcae,null);
        p_conf_buttons.add(b_browseSFP, null);
        p_conf_buttons.add(b_restartSFP, null);
        p_conf_buttons.add(b_editSFPMgmt, null);
        // The FlowLayout keeps insertion order, so the main configuration button comes last in the
        // button row.
        p_conf_buttons.add(b_editConf, null);
        // Add the configuration panel to the view panel
        add(panelConfiguration, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                    ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0)) ;
        // Fill the configuration panel of the upper panel of the screen
        p_conf_content.add(p_conf_left, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0)) ;
        p_conf_content.add(p_conf_right, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0)) ;
        // Add the configuration buttons and upper panel of the screen to the configuration and screen buttons panel
        panelConfiguration.add(p_conf_content, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0)) ;
        // The button row is anchored SOUTHEAST with no fill, so it keeps its preferred size at the
        // bottom right of the configuration group.
        panelConfiguration.add(p_conf_buttons, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0)) ;

        // Fill the left configuration panel
        p_conf_left.add(l_state, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0)) ;
        p_conf_left.add(v_state, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0)) ;

        // Row 1 of the left configuration column holds four pairs: protection mode, connected
        // port, CPE management and Mitop IP. Each pair is shown for a different card prefix, and
        // GridBagLayout skips invisible components, so they share the cell.
        p_conf_left.add(l_ProtectionMode, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0)) ;
        p_conf_left.add(v_ProtectionMode, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0)) ;
        
        p_conf_left.add(l_ConnectedPort, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0)) ;
        p_conf_left.add(v_ConnectedPort, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0)) ;
        p_conf_left.add(l_mgmt, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0)) ;
        p_conf_left.add(v_mgmt, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0)) ;


        //support MiTOP IP address
        p_conf_left.add(l_IpAddress, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0)) ;
        p_conf_left.add(v_ipAddress, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0)) ;
        
        p_conf_left.add(l_gwAddress, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0)) ;
        p_conf_left.add(v_gwAddress, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0)) ;

        // Cell (0,0) of the right column is shared the same way by the configured card type and
        // the Mitop subnet mask.
        p_conf_right.add(l_CardTypeCon, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0)) ;
        p_conf_right.add(v_CardTypeCon, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0)) ;

        //support MiTOP
        p_conf_right.add(l_subnetMask, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0)) ;
        p_conf_right.add(v_subnetMask, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0)) ;
        
        p_conf_right.add(l_mgmtVid, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0)) ;
        p_conf_right.add(v_mgmtVid, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0)) ;

        // Add the alarms table to the view panel
        add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 0, 0, 0), 0, 0)) ;

        // Add the inventory details panel to the view panel
        add(p_inventoryDetails, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                                    ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0)) ;
        // Rows of the left inventory column: 0 card type, 1 part number, 2 CLEI, 3 hardware
        // version, 4 boot version (its value is added at the end of jbInit).
        p_inventoryLeft.add(l_CardType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                            ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 2), 0, 0)) ;
        p_inventoryLeft.add(v_CardType, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0)) ;
        p_inventoryLeft.add(l_part, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0)) ;
        p_inventoryLeft.add(l_clei, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0)) ;
        p_inventoryLeft.add(l_hw, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0)) ;
     
        p_inventoryLeft.add(v_part, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0)) ;
        p_inventoryLeft.add(v_clei, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0)) ;
        p_inventoryLeft.add(l_BootVersion, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0)) ;
        p_inventoryLeft.add(v_hw, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0)) ;

        // Rows of the right inventory column: 0 serial, 1 manufacture date, 2 last change, 3
        // software, 4 MAC, 5 vendor, 6 MPN.
        p_inventoryRight.add(v_mdate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0)) ;
        p_inventoryRight.add(l_manuDate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0)) ;
        p_inventoryRight.add(l_sn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0)) ;
        p_inventoryRight.add(v_serial, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0)) ;
        p_inventoryRight.add(l_chgDate, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0)) ;
        p_inventoryRight.add(v_chgDate, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0)) ;
        p_inventoryRight.add(l_sw, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0)) ;
        p_inventoryRight.add(v_sw, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                                 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0)) ;
        p_inventoryRight.add(l_MACAddrLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0)) ;
        p_inventoryRight.add(v_MACAddr, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0)) ;
        
        p_inventoryRight.add(l_Vendor, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0)) ;
        p_inventoryRight.add(v_Vendor, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0)) ;
        p_inventoryRight.add(l_Mpn, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0)) ;
        p_inventoryRight.add(v_Mpn, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0)) ;
        // filler that takes the remaining vertical space
        JLabel dummy = new JLabel();
        p_inventoryRight.add(dummy, new GridBagConstraints(1, 7, 1, 1, 0.0, 1.0
                                 ,GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(3, 5, 0, 0), 0, 0)) ;

        // Add the modems group panel
        add(p_ModemsGroup, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
                                    ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0)) ;

        p_ModemsGroup.add(p_modems, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                   ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0)) ;


        // Add the inventory panel to the inventory details group
        p_inventoryDetails.add(p_inventory, new GridBagConstraints(0, 0, 1, 1, 2.0, 1.0
                                   ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0)) ;


        //Add the card status panel to the view panel
        add(p_status, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                                    ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0)) ;

        //Auto refresh check box
        add(refreshEvery15CheckBox, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0                             
                ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(3, 10, 2, 0), 0, 0)) ;
        
        // The lock, switch and restart buttons sit in a flow panel below the description, spanning
        // two columns. The right inset of -2 pulls it to the edge.
        p_rightStatus.add(jPanel1, new GridBagConstraints(0, 1,2,1, 0.0, 1.0
                                             ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, -2), 0, 0)) ;
        jPanel1.add(b_ProtLock, null) ;
        jPanel1.add(b_ProtSwitch, null) ;
        jPanel1.add(b_restart, null);
        jPanel1.setOpaque(false) ;

        p_buttonsStatus.setLayout(new GridBagLayout());
        // The PFU port and details buttons go in their own panel, placed under the right status
        // column at row 1.
        p_buttonsStatus.add(b_lineView, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0,0,0,5), 0, 0)) ;
        p_buttonsStatus.add(b_detailsView, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 2), 0, 0)) ;
        
        p_status.add(p_statusBoth,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
       
        // Rows of the left status column: 0 card status, 1 HSL, 2 port, 3 connection.
        p_leftStatus.add(l_status
                                 , new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
                                 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0)) ;
        p_leftStatus.add(v_CardStatus, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0)) ;
        p_leftStatus.add(l_connStatus, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            	,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0)) ;    	
        p_leftStatus.add(v_connStatus, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
        		,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0)) ;
        p_leftStatus.add(l_hslStatus, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            	,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0)) ;    	
        p_leftStatus.add(v_hslStatus, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
        		,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0)) ;
        p_leftStatus.add(l_portStatus, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0)) ;
        p_leftStatus.add(v_portStatus, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
        		,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0)) ;
        
        // The description and MLT status pairs share row 0 of the right status column.
        // setModelObject shows the description for MLU, CPE, FCM and PFU cards, and shows the MLT
        // pair when isCardRlm16Mlt is true.
        p_rightStatus.add(v_desc, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0)) ;
        p_rightStatus.add(l_desc
                                 , new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0)) ;
        p_rightStatus.add(valueMltStatus, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0)) ;
        p_rightStatus.add(labelMltStatus
                , new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0)) ;

        p_modems.add(p_modems_left, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0)) ;
        p_modems.add(p_modems_right, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0)) ;

        p_inventory.add(p_inventoryLeft, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                        ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0)) ;
        p_inventory.add(p_inventoryRight, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                        ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0)) ;

        //support SFP MiTOP
        p_inventory.add(b_SFPChannelDetails, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                        ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 0, 0, 2), 0, 0)) ;
        // Channel details sits in column 1 and diagnostics in column 2 of row 1, under the
        // inventory columns.
        p_inventory.add(b_SFPdiagnosticView, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 0, 0, 2), 0, 0)) ;
        
        
        p_statusBoth.add(p_leftStatus,new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0));
        p_statusBoth.add(p_rightStatus,new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
        p_statusBoth.add(p_buttonsStatus,new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));



        p_modems_left.add(l_mentered, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0)) ;
        p_modems_left.add(v_mentered, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0)) ;
        p_modems_right.add(l_mperqual, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0)) ;
        p_modems_right.add(v_mprequal, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0)) ;


        p_inventoryLeft.add(v_BootVersion, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0)) ;

        // Suspend and resume go into the alarms panel toolbar rather than the configuration button
        // row.
        p_Alm.addButton(b_suspendAll);
		p_Alm.addButton(b_resumeAll);

    }

    /**
     * Update view features according to supported NE version
     * @param ver the NE version support
     */
    public void setVersionSupport(MLSupport ver)
    {
        // Note that at this point there may be no model to refresh yet, but the view's structure is changed anyway
        // so we just set the visibilty of components

        l_ProtectionMode.setSupport(ver.getMLUProtSupport());
        // The label, value and MLU protection buttons all take the same protection support level.
        v_ProtectionMode.setSupport(ver.getMLUProtSupport());
        b_ProtLock.setSupport(ver.getMLUProtSupport());
        b_ProtSwitch.setSupport(ver.getMLUProtSupport());
        b_ConfMLUProt.setSupport(ver.getMLUProtSupport());
        l_BootVersion.setSupport(ver.getBootVersionSupport()) ;
        v_BootVersion.setSupport(ver.getBootVersionSupport()) ;
        l_mgmt.setSupport(ver.getCpeProxyMgmtSupport());
        v_mgmt.setSupport(ver.getCpeProxyMgmtSupport());
        
        b_SFPChannelDetails.setSupport(ver.getSFPInventorySupport());
        // Visibility here follows protection level 3. A later setModelObject still hides the
        // protection mode for non-MLU cards, because whichever call runs last wins.
        l_ProtectionMode.setVisible(ver.getMLUProtSupport()==3);
        v_ProtectionMode.setVisible(ver.getMLUProtSupport()==3);
        b_ProtLock.setVisible(ver.getMLUProtSupport()==3);
        b_ProtSwitch.setVisible(ver.getMLUProtSupport()==3);
        b_ConfMLUProt.setVisible(ver.getMLUProtSupport()==3);
        l_BootVersion.setVisible(ver.getMLUProtSupport()==3);
        v_BootVersion.setVisible(ver.getMLUProtSupport()==3);
        l_mgmt.setVisible(ver.getMLUProtSupport()==3);
        v_mgmt.setVisible(ver.getMLUProtSupport()==3);

        // Read by setModelObject. If the model was set before this call, the default false has
        // already hidden the chassis alarms on that pass.
        showCHSAlarm = (ver.getCHSAlarmSupport() == 3) ;        
        b_SFPChannelDetails.setVisible(ver.getSFPInventorySupport() == 3);
        
        //For SFP MiTOP 
        b_editSFPMgmt.setSupport(ver.getMitopSFPSupport());
    	// These Mitop levels are overwritten with 3 or 1 whenever refreshFromModel calls
    	// setSFPMitopComponentsVisibility for an SFP card.
    	b_restartSFP.setSupport(ver.getMitopSFPSupport());
    	b_browseSFP.setSupport(ver.getMitopSFPSupport());
		l_IpAddress.setSupport(ver.getMitopSFPSupport());
		v_ipAddress.setSupport(ver.getMitopSFPSupport());
		l_gwAddress.setSupport(ver.getMitopSFPSupport());
		v_gwAddress.setSupport(ver.getMitopSFPSupport());
		l_subnetMask.setSupport(ver.getMitopSFPSupport());
		v_subnetMask.setSupport(ver.getMitopSFPSupport());
		l_mgmtVid.setSupport(ver.getMitopSFPSupport());
		v_mgmtVid.setSupport(ver.getMitopSFPSupport());
		b_vlans.setSupport(ver.getMitopSFPSupport());
        
    }

    /**
     * Gets the string format string used to build the panel title according to specified data
     * @return the string format
     */
    public MessageFormat getTitleFormat()
    {
    	// The chassis AID gets the chassis title and a CPE prefix gets the CPE title; any other
    	// card uses the base format. It reads the base model field, so a model must be set.
    	if (model.getAid().equals(EQPTAid.BPL())) 
    	{
    		return new MessageFormat (GlobalResources.getLocalString("CardView.TitleFormatForCHS"));	
		}
    	else if (model.getAid().getPrefix() == AIDPrefix.CPE)
    	{
    		return new MessageFormat (GlobalResources.getLocalString("CPEScreen.Title"));
    	}
		return super.getTitleFormat();
	}
    
    public PFULineMonitoring getLineMonitoring()
    {
        // Delegates to the card model, so the view's model must be a CardModel.
        return ((CardModel)model).getLineMonitoring();
    }
    public Card getCard() {
        return ((CardModel)model).getCard();
      }

    public void destroy(){
        // The timer is stopped and dropped before the base destroy, and the alarms table is
        // detached afterwards.
        if (timer!=null)
        {
            timer.stop();
            timer=null;
        }
        super.destroy();
        super.getAlarmsTable().setContainer(null);
    }

    /**
     * Wires the buttons: which ones stay usable on a disabled entity or in read-only mode, and
     * their dialogs and TL1 commands. The main configuration button gets no dialog here because
     * refreshFromModel chooses it per card class.
     */
    @Override
    public void initButtonsActions() {
        // The following actions need to enabled even when suspended 
        b_editConf.setEnabledWhenEntityDisabled(true);
        // The navigation links stay usable on a suspended entity but not in read-only mode, while
        // the viewing buttons below stay usable in read-only mode.
        b_ConfMLUProt.setEnabledWhenEntityDisabled(true);
        b_ConfMLUProt.setEnabledOnReadOnly(false);
        b_MgmtInterfcae.setEnabledWhenEntityDisabled(true);
        b_MgmtInterfcae.setEnabledOnReadOnly(false);
        
        b_lineView.setEnabledOnReadOnly(true);
        b_detailsView.setEnabledOnReadOnly(true);
        b_mlpMap.setEnabledOnReadOnly(true);

        b_restartSFP.setDialogToInvoke(SFPRestartDialogContent.class);
        b_restartSFP.setTl1Commands(SFPRestartDialogContent.getTl1Command());

        b_SFPChannelDetails.setDialogToInvoke(SFPChannelDetailsDialogContent.class);
        b_SFPChannelDetails.setDialogToInvoke(SFPChannelDetailsDialogContent.class);
        
        b_mlpMap.setDialogToInvoke(MapMlpDialogContent.class);
        b_mlpMap.setTl1Commands(MapMlpDialogContent.getTl1Command());
        
        // "browse" button actions
        b_browseSFP.addActionListener(new java.awt.event.ActionListener() {
            // Casts the card to SFP and asks it to browse. The button is only made visible for
            // SFP-prefixed cards.
            public void actionPerformed(ActionEvent e) {
              CardModel cardModel = (CardModel) model;
              SFP sfp = (SFP)cardModel.getCard();
              sfp.browseSFP();
            }
        	});
        
        // Suspend and resume share one dialog class, and the argument string tells it which action
        // to perform.
        this.b_suspendAll.setDialogToInvoke(CPESuspendAllDialogContent.class);
        this.b_suspendAll.setArgs("Suspend");

        this.b_resumeAll.setDialogToInvoke(CPESuspendAllDialogContent.class);
        this.b_resumeAll.setArgs("Resume");

        this.b_lineView.setDialogToInvoke(PfuPortViewDialogContent.class);
        
        this.b_detailsView.setDialogToInvoke(PfuDetailsViewDialogContent.class);
        
        this.b_ProtLock.setDialogToInvoke(ProtLockDialogContent.class);
        this.b_ProtLock.setTl1Commands(ProtLockDialogContent.getTl1Command());
        
        this.b_ProtSwitch.setDialogToInvoke(ProtSwitchDialogContent.class);
        this.b_ProtSwitch.setTl1Commands(ProtSwitchDialogContent.getTl1Command());

        // Only the TL1 commands are set here. refreshFromModel later gives this button either its
        // dialog or its error key.
        this.b_editSFPMgmt.setTl1Commands(SFPConfigDialogContent.getTl1Command());
        

        // Restart opens the MLU init dialog with that dialog's TL1 commands.
        this.b_restart.setDialogToInvoke(InitMLUDialogContent.class);
        this.b_restart.setTl1Commands(InitMLUDialogContent.getTl1Command());
        
    }
    
    
    
}
