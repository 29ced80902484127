/*
 * Shows one card of a network element as a Swing screen with configuration, alarm, status,
 * inventory and modem sections, all filled from a CardModel. The constructor builds the layout
 * once through jbInit. setModelObject decides which rows and buttons apply to the card from its
 * AID prefix (MLU, CPE, SFP, FCM, BPL or PFU). refreshFromModel then writes values, status text,
 * button enablement and dialog targets on every refresh. setVersionSupport applies the NE's
 * version support levels and stores showCHSAlarm, which setModelObject reads, so it must run first
 * for the chassis alarm panel to be shown. A Swing timer calls refreshAgent every 1500 ms while
 * running, and destroy stops it.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.util.IPAddress;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.Card;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MLU;
import com.belreNex.metalight.PFU;
import com.belreNex.metalight.PFULineMonitoring;
import com.belreNex.metalight.SFP;
import com.belreNex.metalight.logic.CardStatus;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.CardModel;
import com.belreNex.pcgui.model.config.MgmtInterfacesModel;
import com.belreNex.pcgui.model.config.SystemModel;
import com.belreNex.pcgui.view.AlarmedConfigView;
import com.belreNex.pcgui.view.AlarmsTablePanel;
import com.belreNex.pcgui.view.MultipleEntitiesDialogContent;
import com.belreNex.pcgui.view.dialog.CPESuspendAllDialogContent;
import com.belreNex.pcgui.view.dialog.EQPTConfigDialogContent;
import com.belreNex.pcgui.view.dialog.InitMLUDialogContent;
import com.belreNex.pcgui.view.dialog.MLUConfigDialogContent;
import com.belreNex.pcgui.view.dialog.MapMlpDialogContent;
import com.belreNex.pcgui.view.dialog.PfuDetailsViewDialogContent;
import com.belreNex.pcgui.view.dialog.PfuPortViewDialogContent;
import com.belreNex.pcgui.view.dialog.ProtLockDialogContent;
import com.belreNex.pcgui.view.dialog.ProtSwitchDialogContent;
import com.belreNex.pcgui.view.dialog.SFPChannelDetailsDialogContent;
import com.belreNex.pcgui.view.dialog.SFPConfigDialogContent;
import com.belreNex.pcgui.view.dialog.SFPDiagnosticDetailsDialogContent;
import com.belreNex.pcgui.view.dialog.SFPRestartDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Card screen on top of AlarmedConfigView. Several components have their visibility set in more
 * than one method (setVersionSupport, setModelObject, refreshFromModel,
 * setSFPMitopComponentsVisibility), so the call that runs last decides what is shown.
 */
public class CardView extends AlarmedConfigView
{
	/**
	 * Alarms panel taken from the superclass in jbInit. setModelObject shows or hides it per card
	 * type.
	 */
	private AlarmsTablePanel p_Alm;
	/**
	 * Inventory group. setModelObject re-adds it at grid row 3 with vertical weight 1 when the
	 * alarms panel is hidden, or 0 when it is shown, so it takes over the freed space.
	 */
	private final GroupPanel p_inventoryDetails 	= new GroupPanel();
	/**
	 * Modems group (entered and prequalified counts). setModelObject shows it only for MLU cards.
	 */
	private final GroupPanel p_ModemsGroup			= new GroupPanel();
	private final FieldLabel l_state				= new FieldLabel();
	private final ValueLabel v_state				= new ValueLabel();
	private final FieldLabel l_sw				    = new FieldLabel();
	private final ValueLabel v_sw      		        = new ValueLabel();
	private final FieldLabel l_MACAddrLabel			= new FieldLabel();
	private final ValueLabel v_MACAddr    			= new ValueLabel();
	/**
	 * Configuration button. refreshFromModel gives it the TL1 commands and either a dialog or an
	 * error message, depending on the card class.
	 */
	private final DynamicButton b_editConf			= new DynamicButton();
	private final DynamicButton b_suspendAll		= new DynamicButton();
	private final DynamicButton b_resumeAll			= new DynamicButton();
	private final DynamicButton b_restart			= new DynamicButton();
	private final FieldLabel l_status				= new FieldLabel();
	private final ValueLabel v_CardStatus			= new ValueLabel();
	private final ValueLabel v_hw					= new ValueLabel();
	private final FieldLabel  l_desc				= new FieldLabel();
	private final ValueLabel  v_desc				= new ValueLabel();
	private final FieldLabel  labelMltStatus		= new FieldLabel();
	private final ValueLabel  valueMltStatus		= new ValueLabel();
	private final FieldLabel  l_connStatus      	= new FieldLabel(); 
	private final ValueLabel  v_connStatus      	= new ValueLabel();
	private final FieldLabel  l_hslStatus           = new FieldLabel(); 
    private final ValueLabel  v_hslStatus           = new ValueLabel();
    private final FieldLabel  l_portStatus          = new FieldLabel(); 
    private final ValueLabel  v_portStatus          = new ValueLabel();
	private final ValueLabel  v_clei				= new ValueLabel();
	private final ValueLabel  v_mdate				= new ValueLabel();
	private final ValueLabel  v_part				= new ValueLabel();
	private final FieldLabel  l_manuDate			= new FieldLabel();
	private final FieldLabel  l_sn					= new FieldLabel();
	private final ValueLabel  v_serial				= new ValueLabel();
	private final FieldLabel  l_chgDate				= new FieldLabel();
	private final ValueLabel  v_chgDate				= new ValueLabel();
	private final FieldLabel  l_mentered			= new FieldLabel();
	private final ValueLabel  v_mentered			= new ValueLabel();
	private final FieldLabel  l_mperqual			= new FieldLabel();
	private final ValueLabel  v_mprequal			= new ValueLabel();

	private final FieldLabel l_CardType				= new FieldLabel();
	private final ValueLabel v_CardType  			= new ValueLabel();
	private final FieldLabel l_CardTypeCon			= new FieldLabel();
	private final ValueLabel v_CardTypeCon  		= new ValueLabel();
	private final FieldLabel l_ProtectionMode		= new FieldLabel();
	private final ValueLabel v_ProtectionMode  		= new ValueLabel();
	/**
	 * Link to the system screen. refreshFromModel sets its "navigate:" action command on each
	 * refresh.
	 */
	private final LinkButton b_ConfMLUProt			= new LinkButton();
	/**
	 * Link to the management interfaces screen. It is shown only for PFU cards on NEs that support
	 * PFU_CRAFT_CONFIG.
	 */
	private final LinkButton b_MgmtInterfcae		= new LinkButton();
	private final FieldLabel l_BootVersion			= new FieldLabel();
	private final ValueLabel v_BootVersion			= new ValueLabel();
	private final FieldLabel l_Vendor      		    = new FieldLabel();
	private final ValueLabel v_Vendor	      		= new ValueLabel();
	private final FieldLabel l_Mpn      		    = new FieldLabel();
	private final ValueLabel v_Mpn	      		    = new ValueLabel();

	/**
	 * Right half of the configuration section, kept as a field so setModelObject and
	 * disableComponentsOnSlave can reach it. It holds the configured card type and the SFP subnet
	 * mask and management VID rows.
	 */
	private final JPanel p_conf_right = new JPanel();

	private final FieldLabel  l_mgmt	        = new FieldLabel(); 
	private final ValueLabel  v_mgmt            = new ValueLabel();

	private final FieldLabel  l_IpAddress               = new FieldLabel();
	private final FieldLabel  l_gwAddress               = new FieldLabel();	
	private final FieldLabel  l_subnetMask              = new FieldLabel();
	private final FieldLabel  l_mgmtVid                 = new FieldLabel();
	private final ValueLabel  v_ipAddress      		    = new ValueLabel();
	private final ValueLabel  v_gwAddress     		    = new ValueLabel();
	private final ValueLabel  v_subnetMask              = new ValueLabel();
	private final ValueLabel  v_mgmtVid             	= new ValueLabel();

	/**
	 * Its visibility is set by setVersionSupport (SFP inventory support level), by setModelObject
	 * (SFP prefix plus SFP_INVENTORY) and by refreshFromModel (card is an SFP instance).
	 */
	private final DynamicButton b_SFPChannelDetails	= new DynamicButton();
	private final DynamicButton b_browseSFP			= new DynamicButton();	
	private final DynamicButton b_SFPdiagnosticView			= new DynamicButton();
	private final DynamicButton b_lineView			= new DynamicButton();
	private final DynamicButton b_detailsView		= new DynamicButton();
	private final DynamicButton b_mlpMap			= new DynamicButton();
	private final DynamicButton b_ProtSwitch		= new DynamicButton();
	private final DynamicButton b_ProtLock			= new DynamicButton();
	private final DynamicButton b_editSFPMgmt			= new DynamicButton();
	private final DynamicButton b_restartSFP			= new DynamicButton();
	/**
	 * Written only by setVersionSupport (true when the CHS alarm support level is 3).
	 * setModelObject reads it to hide the alarms panel for the chassis AID; it defaults to false.
	 */
	private boolean 			showCHSAlarm ;

	/**
	 * Timer period in milliseconds, as javax.swing.Timer takes it: 1500 ms gives a little under
	 * one refresh per second and a half.
	 */
	private static final int REFRESH_RATE = 1500;
	/**
	 * Swing timer whose tick asks the model to re-read the card from the NE. destroy stops it and
	 * sets the field to null.
	 */
	private Timer timer = new Timer( REFRESH_RATE, new ActionListener() 
	{
		@Override
		public void actionPerformed( ActionEvent evt )
		{
			 // Fires on the event dispatch thread, as javax.swing.Timer always does.
			 refreshAgent();
		}
	});
	
	/**
	 * Passes the CARD view type to the superclass, then loads the localized title and tree-label
	 * formats before building the components.
	 */
	public CardView() {
		super(ConfigViewTypeSpecifier.CARD);
		
		titleFormat = new MessageFormat(GlobalResources.getLocalString("CardView.TitleFormat"));
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("CardView.TreeLabelFormat"));
	  	try {
			// If jbInit throws, the stack trace is printed and the view is still constructed, with
			// only the components added before the failure in place.
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setModelObject(ConfigScreenModel model) {
		// The alarms table is pointed at the model cast to AlarmsContainer. A null model passes
		// the cast, so on null the table gets a null container before the null guard below.
		super.setModelObject(model);
		super.getAlarmsTable().setContainer((AlarmsContainer)model);
		if (model != null) {
			// The prefix is compared by reference against each AIDPrefix constant, so at most one
			// of these six flags is true. A card with another prefix leaves all of them false and
			// most rows hidden.
			boolean isMLUCard = model.getAid().getPrefix() == AIDPrefix.MLU;
			boolean isCPECard = model.getAid().getPrefix() == AIDPrefix.CPE;
			boolean isSFPCard = model.getAid().getPrefix() == AIDPrefix.SFP;
			boolean isFCMCard = model.getAid().getPrefix() == AIDPrefix.FCM;
			boolean isCHSCard = model.getAid().getPrefix() == AIDPrefix.BPL;
			boolean isPFUCard = model.getAid().getPrefix() == AIDPrefix.PFU;			
			// The MLP mapping button is shown when the model reports mapping support for this
			// card, with MLU-ness passed in.
			b_mlpMap.setVisible(((CardModel)model).isSupportMLPMapping(isMLUCard));
			v_mdate.setVisible(isMLUCard || isCPECard || isPFUCard);
			l_manuDate.setVisible(isMLUCard || isCPECard || isPFUCard);
			l_sn.setVisible(isMLUCard || isCPECard || isSFPCard || isFCMCard 
					|| isCHSCard || isPFUCard);
			v_serial.setVisible(isMLUCard || isCPECard || isSFPCard || isFCMCard 
					|| isCHSCard || isPFUCard);
			l_chgDate.setVisible(isMLUCard || isCPECard || isFCMCard || isCHSCard || isPFUCard);
			v_chgDate.setVisible(isMLUCard || isCPECard || isFCMCard || isCHSCard || isPFUCard);
			l_sw.setVisible(isMLUCard || isCPECard || isPFUCard);
			v_sw.setVisible(isMLUCard || isCPECard || isPFUCard);
			// MAC address rows are shown for MLU and CPE cards, and for the chassis (BPL) when the
			// NE supports SDU_REDUNDANT_CARD or the product supports TL1 7.2.5 and up.
			l_MACAddrLabel.setVisible(isMLUCard || isCPECard || (isCHSCard && model.getMetaLightNE().isSupported(SupportItem.SDU_REDUNDANT_CARD)) || (isCHSCard && model.getIProductSupport().isTl1VerSupport_7_2_5andUp()));
			v_MACAddr.setVisible(isMLUCard || isCPECard || (isCHSCard && model.getMetaLightNE().isSupported(SupportItem.SDU_REDUNDANT_CARD)) || (isCHSCard && model.getIProductSupport().isTl1VerSupport_7_2_5andUp()));
			v_desc.setVisible(isMLUCard || isCPECard || isFCMCard || isPFUCard);
			l_desc.setVisible(isMLUCard || isCPECard || isFCMCard || isPFUCard);
			labelMltStatus.setVisible(((CardModel)model).isCardRlm16Mlt());
			valueMltStatus.setVisible(((CardModel)model).isCardRlm16Mlt());
			v_Vendor.setVisible(isSFPCard);
			l_Vendor.setVisible(isSFPCard);
			v_Mpn.setVisible(isSFPCard);
			l_Mpn.setVisible(isSFPCard);		  
			b_MgmtInterfcae.setVisible(isPFUCard && model.getMetaLightNE().isSupported(SupportItem.PFU_CRAFT_CONFIG));
			b_lineView.setVisible(isPFUCard);
			b_detailsView.setVisible(isPFUCard);
			l_BootVersion.setVisible(isMLUCard || isCPECard );
			v_BootVersion.setVisible(isMLUCard || isCPECard);
			p_ModemsGroup.setVisible(isMLUCard);
			l_ProtectionMode.setVisible(isMLUCard);
			v_ProtectionMode.setVisible(isMLUCard);
			// The right configuration column is hidden for FCM, BPL and other cards. This also
			// hides the configured card type and the SFP subnet and VID rows it contains.
			p_conf_right.setVisible(isMLUCard || isCPECard || isSFPCard || isPFUCard);

			// MLU and CPE cards give the configured card type row support level 3; every other
			// card gets level 1.
			if (isMLUCard || isCPECard){
				l_CardTypeCon.setSupport(3);
				v_CardTypeCon.setSupport(3);
			} else {
				l_CardTypeCon.setSupport(1);
				v_CardTypeCon.setSupport(1);
			}
			
			// Suspend-all and resume-all sit on the alarms panel and are offered only for CPE
			// cards on NEs with MLxx_CARD support.
			b_suspendAll.setVisible(isCPECard && model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD));
			b_resumeAll.setVisible(isCPECard && model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD));
			b_SFPChannelDetails.setVisible(isSFPCard && model.getMetaLightNE().isSupported(SupportItem.SFP_INVENTORY));
			b_SFPdiagnosticView.setVisible(isSFPCard && model.getMetaLightNE().isSupported(SupportItem.DDM));
			
			// MLU and CPE cards always show alarms and use the "details" title. Re-adding
			// p_inventoryDetails moves it, with its new constraints, within this container,
			// because Swing's add first removes a component from its current parent.
			if (isMLUCard || isCPECard) {
				p_Alm.setVisible(true);
				p_inventoryDetails.setTitle(GlobalResources.getLocalString("CardView.DetailsTitle"));
				add(p_inventoryDetails, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
						new Insets(2, 0, 0, 0), 0, 0));			 
			} else {
				// All other cards use the inventory title. The alarms panel is then shown or
				// hidden by the branches below.
				p_inventoryDetails.setTitle(GlobalResources.getLocalString("CardView.InventoryInfoTitle"));
			
			// Chassis case, with the AID compared by reference to EQPTAid.BPL(). Unless CHS alarms
			// are supported, the alarms panel is hidden and inventory gets weighty 1 to fill the
			// space.
			if (model.getAid() == EQPTAid.BPL() && !showCHSAlarm){
				p_Alm.setVisible(false);
				add(p_inventoryDetails, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
						new Insets(2, 0, 0, 0), 0, 0));
			}
			else if (model.getAid() == EQPTAid.PFU(1) && !model.getMetaLightNE().isSupported(SupportItem.PFU_ALARM)){
				p_Alm.setVisible(false);
				add(p_inventoryDetails, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
						new Insets(2, 0, 0, 0), 0, 0));
			}
			else{
				// Any other card keeps the alarms panel, and inventory goes back to weighty 0.
				p_Alm.setVisible(true);
				add(p_inventoryDetails, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
						new Insets(2, 0, 0, 0), 0, 0));
			}
			}
			
			// CPE cards use the "3000" resource keys for the inventory and configured card type
			// labels; every other card uses the generic keys.
			if (isCPECard) {
				l_CardType.setText(GlobalResources.getLocalString("CardView.CardType3000"));
				l_CardTypeCon.setText(GlobalResources.getLocalString("CardView.CardTypeCon3000"));
			} else {
				l_CardType.setText(GlobalResources.getLocalString("CardView.CardType"));
				l_CardTypeCon.setText(GlobalResources.getLocalString("CardView.CardTypeCon"));
			}
			
			// Every SFP card gets the management rows and buttons here. refreshFromModel then
			// narrows them through setSFPMitopComponentsVisibility to Mitop SFPs on NEs with
			// MITOP_SFP support.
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
		}

	}
	
	/////////////////////////////////////////////////////////////////////////////////
	// ConfigScreen overrides
	/////////////////////////////////////////////////////////////////////////////////
	@Override
	public void refreshFromModel() 
	{
		// The superclass refresh runs first; the rest assumes getModel() returns a non-null
		// CardModel.
		super.refreshFromModel();
		CardModel model = (CardModel)getModel();
		
		
		// Restart, protection lock and protection switch are shown only when the model's card is
		// an MLU instance. setVersionSupport also sets the visibility of the lock and switch
		// buttons.
		b_restart.setVisible(model.getCard() instanceof MLU);
		b_ProtLock.setVisible(model.getCard() instanceof MLU);
		b_ProtSwitch.setVisible(model.getCard() instanceof MLU);
		// The command has the form "navigate:<attached|peer>:<model class>". For example, on a
		// peer NE it is "navigate:peer:" followed by SystemModel's full class name.
		b_ConfMLUProt.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached() ? "attached" : "peer")+":"+SystemModel.class.getName());
		b_MgmtInterfcae.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached() ? "attached" : "peer")+":"+MgmtInterfacesModel.class.getName());
		
		// Chassis flag, worked out the same way as in setModelObject.
		boolean isCHSCard = model.getAid().getPrefix() == AIDPrefix.BPL;
		// Visibility here depends only on the card being an SFP instance, replacing what
		// setModelObject and setVersionSupport set.
		b_SFPChannelDetails.setVisible(model.getCard() instanceof SFP);
		if (model.isEnabled()) 
		{
		    
			// Enabled card: all field labels in the view are enabled, and each value is filled
			// from the model below.
			AlarmedConfigView.setAllFieldLabelsEnabled(true, this);

			// Strip the comment markers the NE puts around the failure description
			String description = model.getFailureDesc();
			if (description != null && description.length() >= 4) {
				int startidx = ((description.charAt(0) == '/') && (description.charAt(1) == '*')) ? 2 : 0;
				int dl = description.length();
				int endoffs = ((description.charAt(dl-1) == '/') && (description.charAt(dl-2) == '*')) ? 2 : 0;
				if (startidx == 2 || endoffs == 2) {
					description = description.substring(startidx, dl-endoffs).trim();
				}
			}
			v_desc.setText(description);
			v_part.setText(model.getPartNumber());
			v_serial.setText(model.getSerialNumber());
			v_sw.setText(model.getSWVersion());
			// For PFU cards the status text is a MessageFormat pattern that gets the model's
			// WaitForPFU value as argument {0}. AINS uses its own waiting pattern.
			if (model.getCard() instanceof PFU) {
				if (CardStatus.AINS.equals(CardStatus.getCardStatus(model.getCard()))){
					v_CardStatus.setText(MessageFormat.format(GlobalResources.getLocalString("CardStatus.AINS.WaitingForPFU"), model.WaitForPFU()));
				} else {
				v_CardStatus.setText(MessageFormat.format(GlobalResources.getLocalString(model.getCardStatus()), model.WaitForPFU()));}
			}
			else if (model.getCard() instanceof MLU){
				// MLU cards show the localized status with no further cases.
				v_CardStatus.setText(GlobalResources.getLocalString(model.getCardStatus()));
			} else if (model.getCard() instanceof SFP) {
				// SFP status: the inventory card type comes from the CType object's TL1 value when
				// there is one, and otherwise from the raw inventory string.
				StringEnumeration status = model.getCardStatus();
				String cardTypeStr = "";
				if (model.getCTypeInventory() != null) {
					cardTypeStr = model.getCTypeInventory().getTl1value();
				} else {
					cardTypeStr = model.getInventoryCTypeStr();
				}
				// A faulted SFP whose card type is "UNKNOWN" (compared ignoring case) shows the
				// unknown-vendor message in place of the fault status.
				if (CardStatus.FLT.equals(status) && "UNKNOWN".equalsIgnoreCase(cardTypeStr)) {
					v_CardStatus.setText(GlobalResources.getLocalString("GeneralState.UnknownVendor"));
				} else {
					v_CardStatus.setText(GlobalResources.getLocalString(status));
				}
				
				// Runs after the status text is set, so an unsupported Mitop replaces both the
				// status and the unknown-vendor message.
				if (model.isUnsupportedMitop()) 
				{
					v_CardStatus.setText(GlobalResources.getLocalString("CardView.CardStatus.UnsupportedMitop"));
				}
				
				// With DDM support the diagnostic button opens the diagnostic dialog. Without it,
				// the button shows the message key chosen by getErrorSFP.
				if (model.isSFPSupportDDM()) {
					b_SFPdiagnosticView.setDialogToInvoke(SFPDiagnosticDetailsDialogContent.class);
			           } else {
				           b_SFPdiagnosticView.setErrorMessage(getErrorSFP());
			                }
				
				// A status of UEQ or AINS counts as not present. With no status the enabled flag
				// decides, and because this branch runs only for enabled cards, a null status
				// counts as present.
				boolean isNotPresent = true;
				if (model.getCardStatus() != null) {
					isNotPresent = model.getCardStatus().equals(CardStatus.UEQ) 
					|| model.getCardStatus().equals(CardStatus.AINS);
				} else {
					isNotPresent = !model.isEnabled();
				}
				
				b_SFPChannelDetails.setEnabled(!isNotPresent);
				b_restartSFP.setEnabled(!isNotPresent);
				// Browse also needs a known management IP address, because the browse action works
				// on the SFP's address.
				b_browseSFP.setEnabled((!isNotPresent) && (model.getIpAddressForSFP() != null));
				
				// Mitop is detected by testing whether the inventory CType string contains the
				// MiTOP card type.
				boolean isMitop = CardType.isContainCType(CardType.MiTOP, model.getInventoryCTypeStr());
				setSFPMitopComponentsVisibility(isMitop);
				
				if (isMitop) 
				{
					// Editing SFP management needs a known status that is not UEQ. A null status
					// or UEQ gives the error message key instead of the dialog.
					if (model.getCardStatus() != null && !model.getCardStatus().equals(CardStatus.UEQ)) {
						b_editSFPMgmt.setDialogToInvoke(SFPConfigDialogContent.class);
					} else {
						b_editSFPMgmt.setErrorMessage("CardView.ErrorMSG.Config.CannotConfigMitop");
					}
					
					IPAddress ipAddress = model.getIpAddressForSFP();
					IPAddress gwAddress = model.getGwAddressForSFP();
					IPAddress subnetAddress = model.getSubnetMaskForSFP();
					Integer   mgmtVId = model.getMgmtVidForSFP(); 
					
					// Missing addresses or VID are shown as empty text rather than left with their
					// previous value.
					v_ipAddress.setText(ipAddress != null ? ipAddress.toString() : ""); 
					v_gwAddress.setText(gwAddress != null ? gwAddress.toString() : ""); 
					v_subnetMask.setText(subnetAddress != null ? subnetAddress.toString() : ""); 
					v_mgmtVid.setText(mgmtVId != null ? mgmtVId.toString() : ""); 
				}
			}
			
			else if(((model.getMetaLightNE().getIProductSupport().isSupportedDualSDU()) 
					&& (model.getMetaLightNE().getISystemParams().isDualSDU().booleanValue() 
					&& !model.getMetaLightNE().getISystemParams().isMaster()))) {
					
				// Applies when the product supports dual SDU, the system runs dual SDU and this NE
				// is not the master. The status names the detected SDU's AID, and the status and
				// configuration components are greyed out.
				v_CardStatus.setText(MessageFormat.format(GlobalResources.getLocalString("CardView.CardStatusSDUSlave"), model.getMetaLightNE().getIDetectedSDU().getSDUAid() ));
					disableComponentsOnSlave();
					
			}else if (model.getCardStatus() != null && 
					((model.getCardStatus().equals(CardStatus.PWFLTA)) 
					|| model.getCardStatus().equals(CardStatus.PWFLTB))) {
				
				// For a power fault on feed A or B, the model's flag for both feeds failed selects
				// a combined message; otherwise the single-feed status is shown.
				if (model.isCardPwfltaAndB()){
					v_CardStatus.setText(GlobalResources.getLocalString("CardView.isCardPwfltaAndB"));
				} else {
					v_CardStatus.setText(GlobalResources.getLocalString(model.getCardStatus()));
				}
					
			} else {
				// Every other card shows the localized status; a null status is passed through to
				// getLocalString as it is.
				v_CardStatus.setText(GlobalResources.getLocalString(model.getCardStatus()));
			}
			
			// The inventory CType object is preferred, with the raw inventory string used when the
			// object is null.
			if (model.getCTypeInventory() != null) {
				v_CardType.setText(model.getCTypeInventory());
			} else {
				v_CardType.setText(model.getInventoryCTypeStr());
			}
			v_CardTypeCon.setText(model.getCTypeConfig());
			v_BootVersion.setText(model.getBootVersion());
			v_hw.setText(model.getHWVersion());
			v_clei.setText(model.getCLEICode());

			
			
			if(isCHSCard) {
				if(model.getMetaLightNE().isSupported(SupportItem.SDU_REDUNDANT_CARD))
					v_MACAddr.setText(model.getMACAddress());
				else 
					v_MACAddr.setText(model.getMACAddress());
			} else { 
				v_MACAddr.setText(model.getMACAddress());
			}
			
			v_Vendor.setText(model.getVendor());
			v_Mpn.setText(model.getMpn());
			// For RLM16 MLT cards the MLT row shows either "not in use" or the AID of the MLP
			// under test, formatted into the used-MLP pattern.
			if (model.isCardRlm16Mlt()){
				MLP mltUsedMlp = model.getMlpInTest();
				if (null == mltUsedMlp){
					valueMltStatus.setText(GlobalResources.getLocalString("CardView.MltPortStatusNotInUse"));
				}else{//MLP assigned for MLT
					valueMltStatus.setText(MessageFormat.format(GlobalResources.getLocalString("CardView.MltPortStatusUsedMlp"),mltUsedMlp.getAid()));
				}
			}
			// Example: 6 enabled and 2 unused MLPs on a fake MLU8 fill the two-number format with
			// 6 and 2. With 0 unused, or on any other card, only "6" is shown.
			int mlpunused = model.getMLPUnused();
			v_mentered.setText(model.isFakeMLU8() && mlpunused != 0 ?
					MessageFormat.format(GlobalResources.getLocalString("CardView.FakeMLUEnabledModemsFormat"),
							new Integer(model.getMLPEnabled()),new Integer(mlpunused)):
							String.valueOf(model.getMLPEnabled()));
			// The prequalified modem count is shown as a plain decimal number.
			v_mprequal.setText(String.valueOf(model.getMLPQual()));

			// 'Restart Card' should be disabled when the card is unequipped.
			if(b_restart.isEnabled()) {
				// Because of the isEnabled guard, this can only clear the button's enabled state;
				// this method never sets it back to true.
				b_restart.setEnabled(!model.isUnequipped());
			}
			
			// A protection switch is allowed only on a protected-MLU system, from the active MLU,
			// while protection is not locked. Like restart, it is only ever cleared here.
			if (b_ProtSwitch.isEnabled()) {
				b_ProtSwitch.setEnabled(model.isMLUProtectedSystem() && model.isActiveMLU() && !model.isLockedMLU());
			}
			// The lock button toggles its text between lock and release. While locked, its
			// enablement is left as it is so that release stays reachable; while unlocked it needs
			// the active MLU.
			b_ProtLock.setText(model.isLockedMLU() ? GlobalResources.getLocalString("CardView.Button.ReleaseProtLock") : GlobalResources.getLocalString("CardView.Button.ProtLock"));
			if (b_ProtLock.isEnabled() && !model.isLockedMLU()) {
				b_ProtLock.setEnabled(model.isActiveMLU());
			}
		}
		else 
		{
			// Disabled card: all field labels are greyed out and all value labels blanked, restart
			// is disabled, and then the inventory values that the model still holds are written
			// back.
			AlarmedConfigView.setAllFieldLabelsEnabled(false, this);
			AlarmedConfigView.setAllValueLabelsText("", this);
			b_restart.setEnabled(false);
			v_hw.setText(model.getHWVersion());
			v_clei.setText(model.getCLEICode());
			v_Vendor.setText(model.getVendor());
			v_Mpn.setText(model.getMpn());
			v_part.setText(model.getPartNumber());
			v_serial.setText(model.getSerialNumber());
			v_sw.setText(model.getSWVersion());
			v_CardType.setText(model.getCTypeInventory());
			// SFP management rows still follow the Mitop check, so they are hidden or shown the
			// same way for a disabled SFP.
			if (model.getCard() instanceof SFP) 
			{
				boolean isMitop = CardType.isContainCType(CardType.MiTOP, model.getInventoryCTypeStr());
				setSFPMitopComponentsVisibility(isMitop);
			}
		}
		// Default TL1 commands for equipment configuration. MLU cards replace them just below.
		b_editConf.setTl1Commands(EQPTConfigDialogContent.getTl1Command());
		if (model.getCard() instanceof MLU)
		{
			b_editConf.setTl1Commands(MLUConfigDialogContent.getTl1Command());
			// An MLU with qualified modems cannot be edited; the button shows that error instead
			// of opening the multi-entity dialog.
			if (model.hasQualifiedModems()) {
				b_editConf.setErrorMessage("CardView.ErrorMSG.CannotEditQualified");
			} else {
				b_editConf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
				b_editConf.setArgs(MLUConfigDialogContent.class.getName());
			}
		}
		else if (model.getCard() instanceof SFP) 
		{
			// An SFP whose Ethernet port is enabled blocks configuration. Otherwise the
			// multi-entity dialog opens with the equipment configuration content named as its
			// argument.
			if (((SFP)model.getCard()).getEthernetPort().isEnabled()) 
			{
				b_editConf.setErrorMessage("CardView.ErrorMSG.Config.EthernetEnabled");
			} else {
				b_editConf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
				b_editConf.setArgs(EQPTConfigDialogContent.class.getName());
			}
		}
		else if (model.getCard() instanceof PFU) 
		{
			// PFU cards always get the multi-entity dialog with equipment configuration. For any
			// other card class, only the TL1 commands are set on this refresh.
			b_editConf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
			b_editConf.setArgs(EQPTConfigDialogContent.class.getName());
		}
		
		// Missing manufacturing or last-change dates are shown as empty text. Other dates are
		// formatted by GlobalResources.yearFormatDate.
		Date date = model.getManufacturingDate();		
	
		v_mdate.setText((date != null ? GlobalResources.yearFormatDate(date) : ""));
		date = model.getLastChangeDate();
		v_chgDate.setText((date != null ? GlobalResources.yearFormatDate(date) : ""));
		
		// Config button is hidden for dumb cards, except for SFP modules and PFU cards
		b_editConf.setVisible(!model.isDumbCard() || model.isSFPCard() || model.isPFUCard());

		
		// Calls the overridable configuration-enable hook only while the button is enabled.
		if(b_editConf.isEnabled()) {
			checkConfigEnable();
		}

		// The primary state label is re-enabled here because the disabled branch greys out all
		// field labels, and the state row must still read as active for a disabled card.
		l_state.setEnabled(true);
		v_state.setText(model.isEnabled() ? 
				GlobalResources.getLocalString("PrimaryState.Enabled") 
				: GlobalResources.getLocalString("PrimaryState.Disabled"));
		// Protection mode shows ON or OFF from the model's Boolean and an empty text when it is
		// null; its label is kept enabled for the same reason as the state label.
		l_ProtectionMode.setEnabled(true);
		v_ProtectionMode.setText((model.getProtectionMode() != null ? 
				GlobalResources.getLocalString(model.getProtectionMode().booleanValue() ? "CardView.Value.Mode.ON" : "CardView.Value.Mode.OFF")
				: ""));
		
		// Connection, HSL and port status rows are hidden on every refresh, whatever the card
		// type.
		l_connStatus.setVisible(false);
		v_connStatus.setVisible(false);
		l_hslStatus.setVisible(false);
		v_hslStatus.setVisible(false);
		l_portStatus.setVisible(false);
		v_portStatus.setVisible(false);
		
		// The CPE management row is hidden on every refresh, replacing the visibility set by
		// setVersionSupport.
		l_mgmt.setVisible(false);
		v_mgmt.setVisible(false);
		
		// PFU button texts are set again on each refresh, even though setModelObject shows these
		// buttons only for PFU cards.
		b_lineView.setText(GlobalResources.getLocalString("CardView.Button.PFUPortStatus"));
		b_detailsView.setText(GlobalResources.getLocalString("CardView.Button.PFUDetails"));
	}


	/**
	 * Refreshes the card model from the NE.
	 */
	private void refreshAgent(){
		// Assumes the view holds a CardModel. The NE read runs on the thread that calls this
		// method, which is the event dispatch thread when the timer calls it.
		CardModel model = (CardModel)getModel();
		model.doRefreshFromNE();
	}
	
	/**
	 * Returns the error message key explaining why DDM is not available.
	 */
	public String getErrorSFP() 
	{
		// Example: status UEQ on a disabled card gives the "showerror:" key for a missing SFP. A
		// null status on an enabled card, or any status other than UEQ, gives the
		// DDM-not-supported key.
		CardModel model = (CardModel)getModel();
		if (model.getCardStatus() != null && !model.getCardStatus().equals(CardStatus.UEQ)) {
			return "CardView.ErrorMSG.DDMNotSupported";
		} else if (model.getCard().isEnabled()) {
			return "CardView.ErrorMSG.DDMNotSupported";
		} else {
			return "showerror:CardView.ErrorMSG.Config.SFPMissing";
		}
	}
	
	private void disableComponentsOnSlave() 
	{
		// Greys out the status, description, MLT, protection mode, configured card type, modem and
		// PFU button components for a slave SDU. Disabling p_conf_right does not disable the
		// labels inside it in Swing, so l_CardTypeCon and v_CardTypeCon get their own calls. This
		// method only disables; it never enables anything.
		v_desc.setEnabled(false);
		l_desc.setEnabled(false);
		labelMltStatus.setEnabled(false);
		valueMltStatus.setEnabled(false);
		l_ProtectionMode.setEnabled(false);
		v_ProtectionMode.setEnabled(false);
		p_conf_right.setEnabled(false);
		l_CardTypeCon.setEnabled(false);
		v_CardTypeCon.setEnabled(false);
		l_status.setEnabled(false);
		v_CardStatus.setEnabled(false);
		l_connStatus.setEnabled(false);
		v_connStatus.setEnabled(false);
		l_hslStatus.setEnabled(false);
		v_hslStatus.setEnabled(false);
		l_portStatus.setEnabled(false);
		v_portStatus.setEnabled(false);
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
	
	private void setSFPMitopComponentsVisibility(boolean isMitop) 
	{
		// Reads the inherited model field. Rows are shown only for a Mitop SFP on an NE with
		// MITOP_SFP support, so a Mitop SFP on an NE without that support stays hidden.
		boolean isSupportMitop = model.getMetaLightNE().isSupported(SupportItem.MITOP_SFP) && isMitop;
		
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
		
		// Support levels become 3 when shown and 1 when hidden, replacing the Mitop support level
		// that setVersionSupport gave these same components.
		b_editSFPMgmt.setSupport(isSupportMitop ? 3 : 1);
		b_restartSFP.setSupport(isSupportMitop ? 3 : 1);
		b_browseSFP.setSupport(isSupportMitop ? 3 : 1);
		l_IpAddress.setSupport(isSupportMitop ? 3 : 1);
		v_ipAddress.setSupport(isSupportMitop ? 3 : 1);
		l_gwAddress.setSupport(isSupportMitop ? 3 : 1);
		v_gwAddress.setSupport(isSupportMitop ? 3 : 1);
		l_subnetMask.setSupport(isSupportMitop ? 3 : 1);
		v_subnetMask.setSupport(isSupportMitop ? 3 : 1);
		l_mgmtVid.setSupport(isSupportMitop ? 3 : 1);
		v_mgmtVid.setSupport(isSupportMitop ? 3 : 1);		
	}
	
	/////////////////////////////////////////////////////////////////////////////////
	// Configuration enable/disable logic
	/////////////////////////////////////////////////////////////////////////////////
	public void checkConfigEnable() {
	}
	
	/////////////////////////////////////////////////////////////////////////////////
	// Component Init
	/////////////////////////////////////////////////////////////////////////////////
	private void jbInit() throws Exception 
	{
		// Builds the component tree once, from the constructor. The top-level grid rows are 0
		// configuration, 1 alarms, 2 status, 3 inventory and 4 modems. Most subpanels are
		// transparent so the group panel background shows through.
		GroupPanel panelConfiguration = new GroupPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JPanel JPanel1 = new JPanel();
		JPanel p_modems = new JPanel();
		JPanel p_inventory = new JPanel();
		JPanel p_statusBoth = new JPanel();
		JPanel p_modems_right = new JPanel();
		JPanel p_modems_left = new JPanel();
		JPanel p_inventoryLeft = new JPanel();
		JPanel p_inventoryRight = new JPanel();
		JPanel p_leftStatus = new JPanel();
		JPanel p_rightStatus = new JPanel();
		JPanel p_buttonsStatus = new JPanel();
		GridBagLayout gridBagLayout2 = new GridBagLayout();
		FieldLabel l_hw = new FieldLabel();
		FieldLabel l_clei = new FieldLabel();
		FieldLabel l_part = new FieldLabel();
		GridBagLayout gridBagLayout3 = new GridBagLayout();
		GridBagLayout gridBagLayout4 = new GridBagLayout();
		GridBagLayout gridBagLayout5 = new GridBagLayout();
		GridBagLayout gridLayout2 = new GridBagLayout();
		GroupPanel p_status = new GroupPanel();
		GridBagLayout gridBagLayout6 = new GridBagLayout();
		JPanel jPanel1 = new JPanel();
		JPanel p_conf_content = new JPanel();
		JPanel p_conf_left = new JPanel();
		JPanel p_conf_buttons = new JPanel();
		GridBagLayout gridBagLayout7 = new GridBagLayout();
		GridBagLayout gridBagLayout8 = new GridBagLayout();
		FlowLayout flowLayout1 = new FlowLayout();
		FlowLayout flowLayout2 = new FlowLayout();
		setLayout(gridBagLayout1);
		panelConfiguration.setLayout(new GridBagLayout());
		// The alarms panel belongs to the superclass, so it is fetched before being laid out at
		// row 1 below.
		p_Alm = super.getAlaramsPanel();
		l_state.setText(GlobalResources.getLocalString("CardView.PrimaryState"));
		l_sw.setText(GlobalResources.getLocalString("CardView.CurrentVersion"));
		b_editConf.setText(GlobalResources.getLocalString("CardView.Button.Config"));
		b_editSFPMgmt.setText(GlobalResources.getLocalString("CardView.Button.EditSFPMgmt"));
		b_restartSFP.setText(GlobalResources.getLocalString("CardView.Button.RestartSFP"));
		b_suspendAll.setText(GlobalResources.getLocalString("CardView.Button.SuspendAll"));
		b_resumeAll.setText(GlobalResources.getLocalString("CardView.Button.ResumeAll"));
		b_restart.setText(GlobalResources.getLocalString("CardView.Button.Restart"));
		panelConfiguration.setTitle(GlobalResources.getLocalString("CardView.ConfigurationGroupTitle"));
		p_status.setTitle(GlobalResources.getLocalString("CardView.Title.Status"));
		p_status.setLayout(gridBagLayout6);
		p_ModemsGroup.setTitle(GlobalResources.getLocalString("CardView.ModemsTitle"));
		p_inventoryDetails.setTitle(GlobalResources.getLocalString("CardView.InventoryInfoTitle"));
		p_inventoryLeft.setLayout(gridBagLayout2);
		p_leftStatus.setLayout(gridBagLayout2);
		l_hw.setText(GlobalResources.getLocalString("CardView.HWVersion"));
		l_clei.setText(GlobalResources.getLocalString("CardView.CLEI"));
		l_desc.setText(GlobalResources.getLocalString("CardView.Description"));
		labelMltStatus.setText(GlobalResources.getLocalString("CardView.MltPortStatus"));
		// Placeholder values are shown until the first refreshFromModel writes real data.
		valueMltStatus.setText("---");
		l_manuDate.setText(GlobalResources.getLocalString("CardView.ManufactureDate"));
		l_sn.setText(GlobalResources.getLocalString("CardView.SerialNumber"));
		l_part.setText(GlobalResources.getLocalString("CardView.PartNmber"));
		l_chgDate.setText(GlobalResources.getLocalString("CardView.LastChangeDate"));
		l_status.setText(GlobalResources.getLocalString("CardView.CardStatus"));

		l_MACAddrLabel.setText(GlobalResources.getLocalString("SDUView.MACAddr"));
		l_mgmt.setText(GlobalResources.getLocalString("CardView.CpeMgmt")); 
	
		p_inventoryRight.setLayout(gridBagLayout3);
		p_rightStatus.setLayout(gridBagLayout3);
		p_inventoryRight.setOpaque(false);
		p_rightStatus.setOpaque(false);
		p_inventoryLeft.setOpaque(false);
		p_leftStatus.setOpaque(false);

		p_buttonsStatus.setOpaque(false);
		l_mentered.setText(GlobalResources.getLocalString("CardView.ModemsEntered"));
		v_mentered.setText("");
		l_mperqual.setText(GlobalResources.getLocalString("CardView.ModemsPrequal"));
		v_mprequal.setText("");
		p_modems_right.setLayout(gridBagLayout4);
		p_modems_left.setLayout(gridBagLayout5);
		p_modems_right.setOpaque(false);
		p_modems_left.setOpaque(false);
		p_modems.setLayout(gridLayout2);
		p_modems.setOpaque(false);
		p_inventory.setLayout(new GridBagLayout());
		p_inventory.setOpaque(false);
		p_statusBoth.setLayout(gridLayout2);
		p_statusBoth.setOpaque(false);

		JPanel1.setOpaque(false);

		v_desc.setText("---");
		v_serial.setText("---");
		b_ProtSwitch.setText(GlobalResources.getLocalString("CardView.Button.ProtSwitch"));
		b_ProtLock.setText(GlobalResources.getLocalString("CardView.Button.ProtLock"));
		b_SFPChannelDetails.setHorizontalAlignment(4);
		b_SFPChannelDetails.setText(GlobalResources.getLocalString("CardView.Button.SFPChannelDetails"));
		b_browseSFP.setText(GlobalResources.getLocalString("CardView.Button.Browse"));
		b_SFPdiagnosticView.setHorizontalAlignment(4);
		b_SFPdiagnosticView.setText(GlobalResources.getLocalString("CardView.Button.SFPDiagnosticDetails"));
		jPanel1.setLayout(flowLayout2);
		v_CardTypeCon.setText("");
		l_ProtectionMode.setText(GlobalResources.getLocalString("CardView.ProtectionMode"));
		b_ConfMLUProt.setText(GlobalResources.getLocalString("CardView.Link.ConfigureMLUProtection"));
		b_MgmtInterfcae.setText(GlobalResources.getLocalString("CardView.Link.ConfigureCraft"));
		l_BootVersion.setText(GlobalResources.getLocalString("CardView.BootVersion"));
		v_BootVersion.setText(" ---");
		l_connStatus.setText(GlobalResources.getLocalString("CardView.Conn"));
		l_hslStatus.setText(GlobalResources.getLocalString("CardView.HslStatus"));
		l_portStatus.setText(GlobalResources.getLocalString("CardView.PortStatus"));

		l_Vendor.setText(GlobalResources.getLocalString("CardView.Vendor"));
		l_Mpn.setText(GlobalResources.getLocalString("CardView.MPN"));
		
		p_conf_content.setOpaque(false);
		p_conf_content.setLayout(new GridBagLayout());
		p_conf_right.setOpaque(false);
		p_conf_right.setLayout(gridBagLayout7);
		p_conf_left.setOpaque(false);
		p_conf_left.setLayout(gridBagLayout8);
		p_conf_buttons.setOpaque(false);
		p_conf_buttons.setLayout(flowLayout1);
		p_ModemsGroup.setLayout(new GridBagLayout());
		flowLayout1.setVgap(0);
		flowLayout2.setVgap(0);
		v_chgDate.setText(" ---");
		v_hslStatus.setText(" ---");
		v_portStatus.setText(" ---");
		v_CardType.setText(" ---");
		v_part.setText(" ---");
		v_clei.setText(" ---");
		v_hw.setText(" ---");
		l_CardType.setEnabled(true);
		l_IpAddress.setText(GlobalResources.getLocalString("CardView.Label.IpAddress"));
		l_gwAddress.setText(GlobalResources.getLocalString("CardView.Label.GwAddress"));
		l_subnetMask.setText(GlobalResources.getLocalString("CardView.Label.SubnetMask"));
		l_mgmtVid.setText(GlobalResources.getLocalString("CardView.Label.MgmtVid"));
		b_mlpMap.setText(GlobalResources.getLocalString("CardView.Button.MlpMap"));
		
		// Buttons in the flow-layout strip, left to right: MLP map, management link, SFP browse,
		// SFP restart, SFP management edit, configuration.
		p_conf_buttons.add(b_mlpMap, null);
		p_conf_buttons.add(b_MgmtInterfcae, null);
		p_conf_buttons.add(b_browseSFP, null);
		p_conf_buttons.add(b_restartSFP, null);
		p_conf_buttons.add(b_editSFPMgmt, null);
		p_conf_buttons.add(b_editConf, null);
		// The configuration group sits at row 0 and stretches horizontally only, with vertical
		// weight 0.
		add(panelConfiguration, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0));
		
		p_conf_content.add(p_conf_left,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));
		p_conf_content.add(p_conf_right,   new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));
		panelConfiguration.add(p_conf_content, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelConfiguration.add(p_conf_buttons,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
						new Insets(3, 0, 0, 0), 0, 0));
		p_conf_left.add(l_state, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_conf_left.add(v_state, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// Protection mode, CPE management and SFP IP address all use cell (0,1) and (1,1) of the
		// left configuration column. Since GridBagLayout skips invisible components, only one of
		// these rows should be visible at a time.
		p_conf_left.add(l_ProtectionMode, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_conf_left.add(v_ProtectionMode, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_conf_left.add(l_mgmt, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_conf_left.add(v_mgmt, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		p_conf_left.add(l_IpAddress, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_conf_left.add(v_ipAddress, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// The gateway row is at grid row 2 and is shown only with the other SFP management rows.
		p_conf_left.add(l_gwAddress, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_conf_left.add(v_gwAddress, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// The configured card type and the SFP subnet mask share cell row 0 of the right column.
		// The visibility rules keep them apart: subnet rows appear only on Mitop SFPs.
		p_conf_right.add(l_CardTypeCon, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		p_conf_right.add(v_CardTypeCon, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		p_conf_right.add(l_subnetMask, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_conf_right.add(v_subnetMask, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_conf_right.add(l_mgmtVid, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_conf_right.add(v_mgmtVid, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		// The alarms panel has weights 1.0/1.0 and BOTH fill, so it takes any extra height of the
		// screen; the other rows have vertical weight 0.
		add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2,0,0,0), 0, 0));
		// Initial inventory placement at row 3. setModelObject re-adds it with card-specific
		// weights.
		add(p_inventoryDetails, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2,0,0,0), 0, 0));
		p_inventoryLeft.add(l_CardType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 2), 0, 0));
		p_inventoryLeft.add(v_CardType, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_inventoryLeft.add(l_part, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_inventoryLeft.add(l_clei, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_inventoryLeft.add(l_hw, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

		p_inventoryLeft.add(v_part, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_inventoryLeft.add(v_clei, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// Boot version sits at row 4 of the left inventory column; its value is added near the end
		// of this method.
		p_inventoryLeft.add(l_BootVersion, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_inventoryLeft.add(v_hw, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		p_inventoryRight.add(v_mdate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_inventoryRight.add(l_manuDate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		p_inventoryRight.add(l_sn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		p_inventoryRight.add(v_serial, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_inventoryRight.add(l_chgDate, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		p_inventoryRight.add(v_chgDate, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_inventoryRight.add(l_sw, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		p_inventoryRight.add(v_sw, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_inventoryRight.add(l_MACAddrLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		p_inventoryRight.add(v_MACAddr, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_inventoryRight.add(l_Vendor, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		p_inventoryRight.add(v_Vendor, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_inventoryRight.add(l_Mpn, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		p_inventoryRight.add(v_Mpn, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		
		// An empty label with vertical weight 1 at row 7 takes the column's spare height, which
		// keeps the inventory rows packed at the top.
		JLabel dummy = new JLabel();
		p_inventoryRight.add(dummy, new GridBagConstraints(1, 7, 1, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(3, 5, 0, 0), 0, 0));

		add(p_ModemsGroup, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2,0,0,0), 0, 0));

		p_ModemsGroup.add(p_modems,   new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));
		p_inventoryDetails.add(p_inventory,  new GridBagConstraints(0, 0, 1, 1, 2.0, 1.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));
		add(p_status, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		// The MLU protection lock, protection switch and restart buttons share a flow panel at row
		// 1 of the right status column, spanning two columns and aligned to the bottom right.
		p_rightStatus.add(jPanel1, new GridBagConstraints(0, 1, 2, 1, 0.0, 1.0, GridBagConstraints.SOUTHEAST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, -2), 0, 0));
		jPanel1.add(b_ProtLock, null);
		jPanel1.add(b_ProtSwitch, null);
		jPanel1.add(b_restart, null);
		jPanel1.setOpaque(false);
		p_buttonsStatus.setLayout(new GridBagLayout());
		// The PFU port status and details buttons sit below the right status column, at the east
		// side of the status section.
		p_buttonsStatus.add(b_lineView, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		p_buttonsStatus.add(b_detailsView, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 2), 0, 0));
		
		p_status.add(p_statusBoth, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));
		p_leftStatus.add(l_status,  new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
		p_leftStatus.add(v_CardStatus,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));

		p_leftStatus.add(l_connStatus,  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
		, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
		p_leftStatus.add(v_connStatus,  new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
			    , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
	    p_leftStatus.add(l_hslStatus,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
		p_leftStatus.add(v_hslStatus,  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			    , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		p_leftStatus.add(l_portStatus,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
		p_leftStatus.add(v_portStatus,  new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
			    , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		// Description and MLT status share cell row 0 of the right status column; setModelObject
		// shows the MLT pair only for RLM16 MLT cards.
		p_rightStatus.add(v_desc,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		p_rightStatus.add(l_desc,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
		p_rightStatus.add(valueMltStatus,   new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		p_rightStatus.add(labelMltStatus, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
		p_modems.add(p_modems_left, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		p_modems.add(p_modems_right, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		p_inventory.add(p_inventoryLeft,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3,0,0,0), 0, 0));
		p_inventory.add(p_inventoryRight,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3,0,0,0), 0, 0));
		// The SFP channel and diagnostic buttons sit on a second row under the right inventory
		// column, aligned east.
		p_inventory.add(b_SFPChannelDetails,
				new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(2, 0, 0, 2), 0, 0));
		p_inventory.add(b_SFPdiagnosticView,
				new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(2, 0, 0, 2), 0, 0));
		p_statusBoth.add(p_leftStatus, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0));
		p_statusBoth.add(p_rightStatus,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(1, 10, 0, 0), 0, 0));
		p_statusBoth.add(p_buttonsStatus,
				new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(1, 0, 0, 0), 0, 0));
		p_modems_left.add(l_mentered, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_modems_left.add(v_mentered, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_modems_right.add(l_mperqual, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		p_modems_right.add(v_mprequal, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_inventoryLeft.add(v_BootVersion,  new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		// Suspend-all and resume-all are placed in the alarms panel's own button area, not in the
		// configuration strip.
		p_Alm.addButton(b_suspendAll);
		p_Alm.addButton(b_resumeAll);
	}

	@Override
	public void setVersionSupport(MLSupport ver) {
		// MLU protection support sets the support level of the protection mode row, lock, switch
		// and system link. Visibility below follows whether that level is 3.
		l_ProtectionMode.setSupport(ver.getMLUProtSupport());
		v_ProtectionMode.setSupport(ver.getMLUProtSupport());
		b_ProtLock.setSupport(ver.getMLUProtSupport());
		b_ProtSwitch.setSupport(ver.getMLUProtSupport());
		b_ConfMLUProt.setSupport(ver.getMLUProtSupport());
		l_BootVersion.setSupport(ver.getBootVersionSupport());
		v_BootVersion.setSupport(ver.getBootVersionSupport());
		l_mgmt.setSupport(ver.getCpeProxyMgmtSupport());
		v_mgmt.setSupport(ver.getCpeProxyMgmtSupport());
		b_SFPChannelDetails.setSupport(ver.getSFPInventorySupport());
		l_ProtectionMode.setVisible(ver.getMLUProtSupport() == 3);
		v_ProtectionMode.setVisible(ver.getMLUProtSupport() == 3);
		b_ProtLock.setVisible(ver.getMLUProtSupport()  == 3);
		b_ProtSwitch.setVisible(ver.getMLUProtSupport()  == 3);
		b_ConfMLUProt.setVisible(ver.getMLUProtSupport()  == 3);
		// Boot version and CPE management visibility also follow the MLU protection level being 3,
		// not their own support levels.
		l_BootVersion.setVisible(ver.getMLUProtSupport()  == 3);
		v_BootVersion.setVisible(ver.getMLUProtSupport()  == 3);
		l_mgmt.setVisible(ver.getMLUProtSupport()  == 3);
		v_mgmt.setVisible(ver.getMLUProtSupport()  == 3);
		
		
		// Stored for setModelObject, which hides the alarms panel for the chassis unless this is
		// true.
		showCHSAlarm = ver.getCHSAlarmSupport() == 3;
		b_SFPChannelDetails.setVisible(ver.getSFPInventorySupport() == 3);
		
		// SFP management components get the Mitop support level here. refreshFromModel replaces it
		// with 3 or 1 through setSFPMitopComponentsVisibility.
		b_editSFPMgmt.setSupport(ver.getMitopSFPSupport());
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
	}

	/**
	 * Title depends on the card type (CHS, CPE or other)
	 */
	@Override
	public java.text.MessageFormat getTitleFormat() {
		// Needs a non-null model. The chassis AID, compared with equals, and CPE cards each have
		// their own title pattern; every other card uses the superclass format.
		if (model.getAid().equals(EQPTAid.BPL())) {
			return new java.text.MessageFormat(GlobalResources.getLocalString("CardView.TitleFormatForCHS"));
		}
		else if(model.getAid().getPrefix() == AIDPrefix.CPE) {
			return new java.text.MessageFormat(GlobalResources.getLocalString("CPEScreen.Title"));
		}
		return super.getTitleFormat();

}
	
	public PFULineMonitoring getLineMonitoring() {
		// Casts the inherited model to CardModel and returns its PFU line monitoring data.
		return((CardModel)model).getLineMonitoring();
	}
	
	public Card getCard() {
		// Returns the card entity held by the CardModel; a model of another type raises
		// ClassCastException.
		return((CardModel)model).getCard();
	}
	
	
	@Override
	public void destroy()
	{			
		// Stops the refresh timer and drops it. The null check lets destroy run again without
		// touching a timer that is gone.
		if (timer != null)
		{
			timer.stop();
			timer = null;
		}	
		// After the superclass teardown, the alarms table's container is cleared so it no longer
		// refers to this card model.
		super.destroy();
		super.getAlarmsTable().setContainer(null);
	}
	
	/////////////////////////////////////////////////////////////////////////////////
	// Initialise Buttons Actions 
	/////////////////////////////////////////////////////////////////////////////////
	@Override
	public void initButtonsActions()
	{
		// The configuration button and both navigation links stay usable for a disabled card. The
		// links are turned off in read-only mode, while the PFU views and the MLP map stay usable
		// there.
		b_editConf.setEnabledWhenEntityDisabled(true);
		b_ConfMLUProt.setEnabledWhenEntityDisabled(true);
		b_ConfMLUProt.setEnabledOnReadOnly(false);
		b_MgmtInterfcae.setEnabledWhenEntityDisabled(true);
		b_MgmtInterfcae.setEnabledOnReadOnly(false);
		b_lineView.setEnabledOnReadOnly(true);
		b_detailsView.setEnabledOnReadOnly(true);
		b_mlpMap.setEnabledOnReadOnly(true);
		
		// SFP restart always opens its restart dialog with its own TL1 commands; refreshFromModel
		// only toggles its enabled state.
		b_restartSFP.setDialogToInvoke(SFPRestartDialogContent.class);
		b_restartSFP.setTl1Commands(SFPRestartDialogContent.getTl1Command());
		
		b_SFPChannelDetails.setDialogToInvoke(SFPChannelDetailsDialogContent.class);
		b_SFPChannelDetails.setDialogToInvoke(SFPChannelDetailsDialogContent.class);
		// MLP map opens the mapping dialog with that dialog's TL1 commands.
		b_mlpMap.setDialogToInvoke(MapMlpDialogContent.class);
		b_mlpMap.setTl1Commands(MapMlpDialogContent.getTl1Command());
		b_browseSFP.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				// Assumes the model's card is an SFP. The button is visible only when
				// setSFPMitopComponentsVisibility finds a supported Mitop SFP, and
				// refreshFromModel enables it only when an IP address is known.
				CardModel cardModel = (CardModel)model;
				((SFP)cardModel.getCard()).browseSFP();				
			}
		});
		
		// Suspend-all and resume-all share one dialog class, told apart by the "Suspend" or
		// "Resume" argument.
		b_suspendAll.setDialogToInvoke(CPESuspendAllDialogContent.class);
		b_suspendAll.setArgs("Suspend");
		b_resumeAll.setDialogToInvoke(CPESuspendAllDialogContent.class);
		b_resumeAll.setArgs("Resume");
		
		// PFU port status and details each open their own view dialog.
		b_lineView.setDialogToInvoke(PfuPortViewDialogContent.class);
		b_detailsView.setDialogToInvoke(PfuDetailsViewDialogContent.class);
		
		// Lock and switch each open their own dialog with their own TL1 commands. refreshFromModel
		// decides when they are enabled and what the lock button says.
		b_ProtLock.setDialogToInvoke(ProtLockDialogContent.class);
		b_ProtLock.setTl1Commands(ProtLockDialogContent.getTl1Command());
		b_ProtSwitch.setDialogToInvoke(ProtSwitchDialogContent.class);
		b_ProtSwitch.setTl1Commands(ProtSwitchDialogContent.getTl1Command());
		
		// Only the TL1 commands are set here. refreshFromModel chooses between the SFP
		// configuration dialog and an error message on each refresh.
		b_editSFPMgmt.setTl1Commands(SFPConfigDialogContent.getTl1Command());
		
		// The card restart button opens the MLU init dialog, with that dialog's TL1 commands.
		b_restart.setDialogToInvoke(InitMLUDialogContent.class);
		b_restart.setTl1Commands(InitMLUDialogContent.getTl1Command());
	}	
}
