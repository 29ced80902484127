/*
 * Shows one equipment card of a network element as a Swing form with five stacked groups:
 * configuration, alarms, status, inventory details and modems. The constructor builds the whole
 * layout once through jbInit. setModelObject then picks which rows, buttons and group titles suit
 * the card's AID prefix, and moves the details group to change how vertical space is shared with
 * the alarms table. refreshFromModel copies the CardModel's values into the labels and sets each
 * button's action command, a colon-separated string naming a dialog, an error key or a navigation
 * target. setVersionSupport sets support levels and the showCHSAlarm flag, which setModelObject
 * reads, so its result on a BPL card depends on call order.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.Card;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MLU;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.PFU;
import com.zalvaLix.metalight.PFULineMonitoring;
import com.zalvaLix.metalight.SFP;
import com.zalvaLix.metalight.logic.CardStatus;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.CardModel;
import com.zalvaLix.pcgui.model.config.MgmtInterfacesModel;
import com.zalvaLix.pcgui.model.config.SystemModel;
import com.zalvaLix.pcgui.view.AlarmedConfigView;
import com.zalvaLix.pcgui.view.AlarmsTablePanel;
import com.zalvaLix.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This is the Card Alarmed View, representing EQPT card.
 * 
 */
public class CardView extends AlarmedConfigView {

	/**
	 * Alarms group taken from the superclass in jbInit; it is null until then, and setModelObject
	 * shows or hides it per card type.
	 */
	private AlarmsTablePanel p_Alm;

	/**
	 * Inventory group at row 3 of this view; setModelObject re-adds it with new constraints and
	 * retitles it per card type.
	 */
	private final GroupPanel p_inventoryDetails = new GroupPanel();
	/**
	 * Modem counts group at row 4, shown only for MLU cards.
	 */
	private final GroupPanel p_ModemsGroup = new GroupPanel();

	// Misc labels
	private final FieldLabel l_state = new FieldLabel();
	/**
	 * Shows Enabled or Disabled from the model; its field label is re-enabled on every refresh,
	 * even for a disabled card.
	 */
	private final ValueLabel v_state = new ValueLabel();

	private final FieldLabel l_sw = new FieldLabel();
	private final ValueLabel v_sw = new ValueLabel();
	private final FieldLabel l_MACAddrLabel = new FieldLabel();
	private final ValueLabel l_MACAddr = new ValueLabel();
	/**
	 * Configuration button whose command refreshFromModel chooses per card class: an error message
	 * or one of three dialog contents.
	 */
	private final DynamicButton b_editConf = new DynamicButton();
	/**
	 * Suspend and resume buttons are placed in the alarms panel's button row, not in the
	 * configuration group.
	 */
	private final DynamicButton b_suspendAll = new DynamicButton();
	private final DynamicButton b_resumeAll = new DynamicButton();
	private final DynamicButton b_restart = new DynamicButton();
	private final FieldLabel l_status = new FieldLabel();
	private final ValueLabel v_CardStatus = new ValueLabel();
	private final ValueLabel v_hw = new ValueLabel();
	private final FieldLabel l_desc = new FieldLabel();
	private final ValueLabel v_desc = new ValueLabel();
	private final FieldLabel labelMltStatus = new FieldLabel();
	private final ValueLabel valueMltStatus = new ValueLabel();
	private final FieldLabel l_connStatus = new FieldLabel();
	private final ValueLabel v_connStatus = new ValueLabel();
	private final FieldLabel l_hslStatus = new FieldLabel();
	private final ValueLabel v_hslStatus = new ValueLabel();
	private final FieldLabel l_portStatus = new FieldLabel();
	private final ValueLabel v_portStatus = new ValueLabel();
	private final ValueLabel v_clei = new ValueLabel();
	private final ValueLabel v_mdate = new ValueLabel();
	private final ValueLabel v_part = new ValueLabel();
	private final FieldLabel l_manuDate = new FieldLabel();
	private final FieldLabel l_sn = new FieldLabel();
	private final ValueLabel v_serial = new ValueLabel();
	private final FieldLabel l_chgDate = new FieldLabel();
	private final ValueLabel v_chgDate = new ValueLabel();
	private final FieldLabel l_mentered = new FieldLabel();
	private final ValueLabel v_mentered = new ValueLabel();
	private final FieldLabel l_mperqual = new FieldLabel();
	private final ValueLabel v_mprequal = new ValueLabel();
	private final FieldLabel l_CardType = new FieldLabel();
	private final ValueLabel v_CardType = new ValueLabel();
	/**
	 * Protection switch and lock are shown only for MLU cards; their enabled state is narrowed
	 * from the MLU's protection, active and locked flags.
	 */
	private final DynamicButton b_ProtSwitch = new DynamicButton();
	private final DynamicButton b_ProtLock = new DynamicButton();
	private final FieldLabel l_CardTypeCon = new FieldLabel();
	private final ValueLabel v_CardTypeCon = new ValueLabel();

	private final FieldLabel l_ProtectionMode = new FieldLabel();
	private final ValueLabel v_ProtectionMode = new ValueLabel();
	/**
	 * Link whose navigate command targets the SystemModel view on the attached or peer element.
	 */
	private final LinkButton b_ConfMLUProt = new LinkButton();
	/**
	 * Link to the MgmtInterfacesModel view, shown only for PFU cards whose element supports
	 * PFU_CRAFT_CONFIG.
	 */
	private final LinkButton b_MgmtInterfcae = new LinkButton();

	private final FieldLabel l_BootVersion = new FieldLabel();
	private final ValueLabel v_BootVersion = new ValueLabel();
	private final FieldLabel l_Vendor = new FieldLabel();
	private final ValueLabel v_Vendor = new ValueLabel();
	private final FieldLabel l_Mpn = new FieldLabel();
	private final ValueLabel v_Mpn = new ValueLabel();
	/**
	 * Kept as a field because setModelObject hides the right half of the configuration group for
	 * card types other than MLU, CPE, SFP and PFU.
	 */
	private final JPanel p_conf_right = new JPanel();

	// CPE Proxy labels
	private final FieldLabel l_mgmt = new FieldLabel();
	private final ValueLabel v_mgmt = new ValueLabel();
	/**
	 * Set by setVersionSupport when the CHS alarm support level equals 3; false by default, which
	 * hides the alarms group on the BPL card.
	 */
	private boolean showCHSAlarm;
	
	//PFU line view button
	private final DynamicButton b_lineView = new DynamicButton();
	//PFU details view button
	private final DynamicButton b_detailsView = new DynamicButton();
	
	//SFP inventory button
	private final DynamicButton b_SFPInventory = new DynamicButton();


	/**
	 * Builds the view for the CARD type, loads the localized title and tree label patterns, then
	 * builds the layout.
	 */
	public CardView() {
		super(ConfigViewTypeSpecifier.CARD);
		// Patterns come from the resource bundle, so their placeholders are filled by whoever
		// formats the title or tree label.
		titleFormat = new MessageFormat(
				GlobalResources.getLocalString("CardView.TitleFormat"));
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("CardView.TreeLabelFormat"));
		// A failure while building the layout is printed and the constructor still returns,
		// leaving a partly built view.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Button flags are set after jbInit has created and placed the buttons; the links stay
		// usable on a disabled entity but are turned off in read-only mode, while the PFU view
		// buttons remain usable read-only.
		b_editConf.setEnabledWhenEntityDisabled(true);
		b_ConfMLUProt.setEnabledWhenEntityDisabled(true);
		b_ConfMLUProt.setEnabledOnReadOnly(false);
		b_MgmtInterfcae.setEnabledWhenEntityDisabled(true);
		b_MgmtInterfcae.setEnabledOnReadOnly(false);
		b_lineView.setEnabledOnReadOnly(true);
		b_detailsView.setEnabledOnReadOnly(true);
	}

	/**
	 * Applies a new model: the superclass stores it, the alarms table is pointed at it, and if it
	 * is not null the per-card-type visibility, titles and layout weights are set. The model must
	 * implement AlarmsContainer and, when not null, be a CardModel, or the casts throw
	 * ClassCastException.
	 */
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		// The cast runs before the null check, so a null model passes null to the alarms table.
		super.getAlarmsTable().setContainer((AlarmsContainer)model);

		// Set visibilities according to card type.
		if (model != null) {
			// Each flag compares the AID prefix by identity with one enum constant, so at most one
			// of the six is true; for any other prefix all are false and most optional rows are
			// hidden.
			boolean isMLUCard = model.getAid().getPrefix() == AIDPrefix.MLU;
			boolean isCPECard = model.getAid().getPrefix() == AIDPrefix.CPE;
			boolean isSFPCard = model.getAid().getPrefix() == AIDPrefix.SFP;
			boolean isFCMCard = model.getAid().getPrefix() == AIDPrefix.FCM;
			boolean isCHSCard = model.getAid().getPrefix() == AIDPrefix.BPL;
			boolean isPFUCard = model.getAid().getPrefix() == AIDPrefix.PFU;

			// Visibility table: for example a PFU card shows manufacture date, serial, last
			// change, software version and description, while an SFP card shows serial, vendor and
			// MPN but no dates.
			v_mdate.setVisible(isMLUCard || isCPECard || isPFUCard);
			l_manuDate.setVisible(isMLUCard || isCPECard || isPFUCard);
			l_sn.setVisible(isMLUCard || isCPECard || isSFPCard || isFCMCard
					|| isCHSCard || isPFUCard);
			v_serial.setVisible(isMLUCard || isCPECard || isSFPCard
					|| isFCMCard || isCHSCard || isPFUCard);
			l_chgDate.setVisible(isMLUCard || isCPECard || isFCMCard
					|| isCHSCard || isPFUCard);
			v_chgDate.setVisible(isMLUCard || isCPECard || isFCMCard
					|| isCHSCard || isPFUCard);
			l_sw.setVisible(isMLUCard || isCPECard || isPFUCard);
			v_sw.setVisible(isMLUCard || isCPECard || isPFUCard);
			l_MACAddrLabel.setVisible(isMLUCard || isCPECard);
			l_MACAddr.setVisible(isMLUCard || isCPECard);
			v_desc.setVisible(isMLUCard || isCPECard || isFCMCard || isPFUCard);
			l_desc.setVisible(isMLUCard || isCPECard || isFCMCard || isPFUCard);
			// The MLT status row depends on the model's RLM16 MLT flag, not on the prefix.
			labelMltStatus.setVisible(((CardModel) model).isCardRlm16Mlt());
			valueMltStatus.setVisible(((CardModel) model).isCardRlm16Mlt());
			v_Vendor.setVisible(isSFPCard);
			l_Vendor.setVisible(isSFPCard);
			v_Mpn.setVisible(isSFPCard);
			l_Mpn.setVisible(isSFPCard);
			// Shown only when both the card is a PFU and the network element reports
			// PFU_CRAFT_CONFIG support.
			b_MgmtInterfcae.setVisible(isPFUCard
					&& model.getMetaLightNE().isSupported(
							SupportItem.PFU_CRAFT_CONFIG));
			b_lineView.setVisible(isPFUCard);
			b_detailsView.setVisible(isPFUCard);

			l_BootVersion.setVisible(isMLUCard || isCPECard);
			v_BootVersion.setVisible(isMLUCard || isCPECard);
			p_ModemsGroup.setVisible(isMLUCard);

			l_ProtectionMode.setVisible(isMLUCard);
			v_ProtectionMode.setVisible(isMLUCard);

			// Hides the whole right half of the configuration group, including the configuration
			// button, for FCM, BPL and other prefixes.
			p_conf_right
					.setVisible(isMLUCard || isCPECard || isSFPCard || isPFUCard);

			// Set tooltips for version specific components.
			if (isMLUCard || isCPECard) {
				// MLU and CPE cards get support level 3 for the configured card type row, every
				// other card gets level 1.
				l_CardTypeCon.setSupport(3);
				v_CardTypeCon.setSupport(3);
			} else {
				l_CardTypeCon.setSupport(1);
				v_CardTypeCon.setSupport(1);
			}

			// Button suspend/resume only on CPE and mlxx cards.
			b_suspendAll.setVisible(isCPECard
					&& model.getMetaLightNE()
							.isSupported(SupportItem.MLxx_CARD));
			// Suspend and resume share one rule: visible only for CPE cards on an element that
			// supports MLxx_CARD.
			b_resumeAll.setVisible(isCPECard
					&& model.getMetaLightNE()
							.isSupported(SupportItem.MLxx_CARD));
			
			//SFP inventory is added only if SFP card is present in the NE and sup. in SW
			b_SFPInventory.setVisible(isSFPCard && model.getMetaLightNE().isSupported(SupportItem.SFP_INVENTORY));

			// "Details" title only on MLU and CPE cards
			if (!isMLUCard && !isCPECard) {
				// Cards other than MLU and CPE use the inventory title; MLU and CPE cards get the
				// details title in the else branch below.
				p_inventoryDetails.setTitle(GlobalResources
						.getLocalString("CardView.InventoryInfoTitle"));

				// "Alarms" group hidden on the BPL card unless CHS alarms are supported
				if ((model.getAid() == EQPTAid.BPL()) && (!showCHSAlarm)) {
					// Applies when the AID is the very object EQPTAid.BPL() returns and CHS alarms
					// are not supported; the alarms group is hidden.
					p_Alm.setVisible(false);

					// Adding an already-added component makes Swing remove it and add it again, so
					// this replaces its constraints; weighty 1.0 lets the details group take the
					// vertical space the hidden alarms group left.
					this.add(p_inventoryDetails, new GridBagConstraints(0, 3, 1,
							1, 1.0, 1.0, GridBagConstraints.NORTH,
							GridBagConstraints.HORIZONTAL,
							new Insets(5, 0, 0, 0), 0, 0));
				} else {
					// "Alarms" group hidden also for "PFU" cards when 
					//PFU_ALARM not supported
					if ((model.getAid() == EQPTAid.PFU(1)) && (!model.getMetaLightNE().isSupported(SupportItem.PFU_ALARM))) {
						// Applies only when the AID equals the object EQPTAid.PFU(1) returns and
						// the element lacks PFU_ALARM support; the alarms group is hidden and the
						// details group gets weighty 1.0.
						p_Alm.setVisible(false);

						this.add(p_inventoryDetails, new GridBagConstraints(0, 3, 1,
								1, 1.0, 1.0, GridBagConstraints.NORTH,
								GridBagConstraints.HORIZONTAL,
								new Insets(5, 0, 0, 0), 0, 0));
					}
					else {
						// With alarms shown, the details group goes back to weighty 0.0 so the
						// alarms table, at weighty 1.0, keeps the extra height.
						p_Alm.setVisible(true);
						this.add(p_inventoryDetails, new GridBagConstraints(0, 3,
								1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
								GridBagConstraints.HORIZONTAL, new Insets(5, 0,
										0, 0), 0, 0));
					}
				}
			} else {
				// MLU and CPE cards always show alarms, whatever showCHSAlarm holds.
				p_Alm.setVisible(true);
				p_inventoryDetails.setTitle(GlobalResources
						.getLocalString("CardView.DetailsTitle"));
				// Same row 3 and weighty 0.0 as the branches that keep alarms, so layout weights
				// stay the same across card types that show alarms.
				this.add(p_inventoryDetails, new GridBagConstraints(0, 3, 1, 1,
						1.0, 0.0, GridBagConstraints.NORTH,
						GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0),
						0, 0));
			}

			// Card type labels
			if (isCPECard) {
				// CPE cards use their own label keys for the inventory and configured card type
				// rows.
				l_CardType.setText(GlobalResources
						.getLocalString("CardView.CardType3000"));
				l_CardTypeCon.setText(GlobalResources
						.getLocalString("CardView.CardTypeCon3000"));

			} else {
				// Any non-CPE card, including a null-free model of any other prefix, uses the
				// generic card type keys.
				l_CardType.setText(GlobalResources
						.getLocalString("CardView.CardType"));
				l_CardTypeCon.setText(GlobalResources
						.getLocalString("CardView.CardTypeCon"));

			}
		}
	}

	/**
	 * Sets the data from the configuration object into the GUI elements
	 */
	public void refreshFromModel() {
		// Copies the current CardModel into every label and sets button commands. The model must
		// not be null and must be a CardModel. An enabled card fills all fields. A disabled card
		// blanks the value labels and refills only the inventory fields.
		super.refreshFromModel();
		// The cast throws ClassCastException if the view holds another model type.
		CardModel model = (CardModel) getModel();

		// Restart and protection buttons depend on the card object's class, not the AID prefix
		// used in setModelObject.
		b_restart.setVisible(model.getCard() instanceof MLU);
		b_ProtLock.setVisible(model.getCard() instanceof MLU);
		b_ProtSwitch.setVisible(model.getCard() instanceof MLU);

		// The command names the target view by class name; for an attached element it reads
		// "navigate:attached:" followed by the SystemModel class name, otherwise "peer" replaces
		// "attached".
		b_ConfMLUProt
				.setActionCommand("navigate:"
						+ (model.getMetaLightNE().isAttached() ? "attached"
								: "peer") + ":"
						+ SystemModel.class.getName());
		b_MgmtInterfcae
				.setActionCommand("navigate:"
						+ (model.getMetaLightNE().isAttached() ? "attached"
								: "peer") + ":"
						+ MgmtInterfacesModel.class.getName());

		// Enabled card: field labels are re-enabled across the whole view, then every value is
		// refreshed from the model.
		if (model.isEnabled()) {
			setAllFieldLabelsEnabled(true, this);

			// Strip a leading '/*' and a trailing '*/' from the description
			String description = model.getFailureDesc();
			if (description != null && description.length() >= 4) {
					int startidx = (((description.charAt(0) == '/') && (description.charAt(1) == '*'))? 2 : 0);
					int dl = description.length();
					int endoffs = (((description.charAt(dl-1) == '/') && (description.charAt(dl-2) == '*'))? 2 : 0);
					// The string is cut and trimmed only when a marker was found; otherwise any
					// surrounding whitespace is kept.
					if ((startidx == 2) || (endoffs == 2)) {
						description = description.substring(startidx, dl-endoffs).trim();
					}
			}
			// A null description is passed to the label as is.
			v_desc.setText(description);
			v_part.setText(model.getPartNumber());
			v_serial.setText(model.getSerialNumber());
			v_sw.setText(model.getSWVersion());

			// For a PFU card the status text is a pattern filled with WaitForPFU(); in AINS status
			// a dedicated waiting message is used, otherwise the model's status key is looked up
			// and formatted with the same argument.
			if (model.getCard() instanceof PFU) {
				if (CardStatus.AINS.equals(CardStatus.getCardStatus(model
						.getCard())))
					v_CardStatus.setText(MessageFormat.format(GlobalResources
							.getLocalString("CardStatus.AINS.WaitingForPFU"),
							model.WaitForPFU()));
				else
					v_CardStatus.setText(MessageFormat.format(
							GlobalResources.getLocalString(model
									.getCardStatus()), model.WaitForPFU()));
			} else if (model.getCard() instanceof MLU) {
				// MLU and SFP cards show the localized status key directly, with no formatting
				// arguments.
				v_CardStatus.setText(GlobalResources.getLocalString(model
						.getCardStatus()));
			} 
			else if (model.getCard() instanceof SFP) {
				v_CardStatus.setText(GlobalResources.getLocalString(model
						.getCardStatus()));
				
			} else if (((MetaLightNE) model.getMetaLightNE())
					.getProductSupport().isSupportedDualSDU()&& // get product support for slave or master.
					((MetaLightNE) model.getMetaLightNE()).getSystemParams().isDualSDU().booleanValue()&&
					!((MetaLightNE) model.getMetaLightNE()).getSystemParams().isMaster()) {
				// Reached only for cards that are not PFU, MLU or SFP, on a product supporting
				// dual SDU, in a dual SDU system, on the element that is not master. The status
				// names the detected SDU's AID and the status and configuration fields are
				// disabled.
				v_CardStatus.setText(MessageFormat.format(GlobalResources
						.getLocalString("CardView.CardStatusSDUSlave"),
						((MetaLightNE) model.getMetaLightNE()).getDetectedSDU()
								.getSDUAid()));
				//disable all field on SDU element tree
				disableComponentsOnSlave();
			} else {
				// Any other card shows its localized status key.
				v_CardStatus.setText(GlobalResources.getLocalString(model
						.getCardStatus()));
			}
			
			// Inventory and configured card type, boot version, hardware, CLEI, MAC, vendor and
			// MPN are copied without formatting.
			v_CardType.setText(model.getCTypeInventory());
			v_CardTypeCon.setText(model.getCTypeConfig());
			v_BootVersion.setText(model.getBootVersion());
			v_hw.setText(model.getHWVersion());
			v_clei.setText(model.getCLEICode());
			l_MACAddr.setText(model.getMACAddress());
			v_Vendor.setText(model.getVendor());
			v_Mpn.setText(model.getMpn());

			// MLT status is refreshed only for RLM16 MLT cards, the same ones setModelObject shows
			// the row for.
			if (model.isCardRlm16Mlt()) {
				MLP mltUsedMlp = model.getMlpInTest();
				// No MLP in test shows the "not in use" text; otherwise the text names the MLP's
				// AID.
				if (mltUsedMlp == null) {
					valueMltStatus.setText(GlobalResources
							.getLocalString("CardView.MltPortStatusNotInUse"));
				} else {
					valueMltStatus.setText(MessageFormat.format(GlobalResources
							.getLocalString("CardView.MltPortStatusUsedMlp"),
							mltUsedMlp.getAid()));
				}
			}
			// Read once and used for both the test and the formatted text below.
			int mlpunused = model.getMLPUnused();
			// For a fake MLU8 card with unused MLPs, both counts go into the pattern, for example
			// 6 enabled and 2 unused fill its two placeholders with 6 and 2. Otherwise, including
			// when 0 are unused, only the enabled count is shown, such as "6".
			v_mentered
					.setText(model.isFakeMLU8()
							&& mlpunused != 0 ? MessageFormat.format(
							GlobalResources
									.getLocalString("CardView.FakeMLUEnabledModemsFormat"),
							new Integer(model.getMLPEnabled()), new Integer(
									mlpunused)) : String.valueOf(model
							.getMLPEnabled()));
			// Prequalified modem count shown as a plain number.
			v_mprequal.setText(String.valueOf(model.getMLPQual()));

			// These guards can only switch a button off; a button already disabled is left
			// disabled. Restart is turned off for an unequipped card.
			if (b_restart.isEnabled())
				b_restart.setEnabled(!model.isUnequipped());
			
			//protection switch button is enabled only if the attached MLU is Protected, Active, and not locked
			if (b_ProtSwitch.isEnabled())
				b_ProtSwitch.setEnabled(model.isMLUProtectedSystem()&&model.isActiveMLU()&&!model.isLockedMLU());
			
			// The lock button's caption toggles between release and lock; when the MLU is not
			// locked, locking is allowed only on an active MLU, while an existing lock can always
			// be released.
			b_ProtLock.setText(model.isLockedMLU() ? GlobalResources
					.getLocalString("CardView.Button.ReleaseProtLock")
					: GlobalResources
							.getLocalString("CardView.Button.ProtLock"));
			// locking needs an active MLU; releasing a lock is always allowed
			if (b_ProtLock.isEnabled() && (!model.isLockedMLU()))
				b_ProtLock.setEnabled(model.isActiveMLU());

		} else { // !model.getEnabled()
			// Disabled card: field labels are greyed out and every value label is cleared before
			// the inventory fields are refilled.
			setAllFieldLabelsEnabled(false, this);

			// Clearing first removes values left from an earlier refresh, such as status and
			// description.
			setAllValueLabelsText("", this);
			b_restart.setEnabled(false);
			// Hardware, CLEI, vendor, MPN, part, serial, software version and inventory card type
			// are shown even on a disabled card.
			v_hw.setText(model.getHWVersion());
			v_clei.setText(model.getCLEICode());
			v_Vendor.setText(model.getVendor());
			v_Mpn.setText(model.getMpn());
			v_part.setText(model.getPartNumber());
			v_serial.setText(model.getSerialNumber());
			v_sw.setText(model.getSWVersion());
			v_CardType.setText(model.getCTypeInventory());
		}

		// An MLU with qualified modems gets an error command instead of the configuration dialog;
		// the command format is "invokedialog:" followed by the container class and then the
		// content class.
		if (model.getCard() instanceof MLU) {
			if (model.hasQualifiedModems()) {
				b_editConf
						.setActionCommand("showerror:CardView.ErrorMSG.CannotEditQualified");
			} else {
				b_editConf
						.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent:com.zalvaLix.pcgui.view.dialog.MLUConfigDialogContent");
			}
		} else if (model.getCard() instanceof SFP) {
			// An SFP whose Ethernet port is enabled gets an error command; otherwise it gets the
			// equipment configuration dialog.
			if (((SFP) model.getCard()).getEthernetPort().isEnabled()) {
				b_editConf
						.setActionCommand("showerror:CardView.ErrorMSG.Config.EthernetEnabled");

			} else {
				b_editConf
						.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent:com.zalvaLix.pcgui.view.dialog.EQPTConfigDialogContent");

			}
		} else if (model.getCard() instanceof PFU) {
			// PFU cards always get the equipment configuration dialog.
			b_editConf
					.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent:com.zalvaLix.pcgui.view.dialog.EQPTConfigDialogContent");
		} else {
			// Every other card class, including plain cards, falls back to the CPE configuration
			// dialog.
			b_editConf
					.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent:com.zalvaLix.pcgui.view.dialog.CPEConfigDialogContent");
		}
		
		//if the card is SFP present inventory dialog
		if (model.getCard() instanceof SFP) {
			// Only SFP cards get an inventory dialog command; for other cards the earlier command
			// on this button is left in place.
			b_SFPInventory
			.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.SFPInventoryDialogContent");
		} 
		
			
		// Missing dates give empty text; present dates go through the shared year format, and the
		// same variable is reused for the last change date.
		Date date = model.getManufacturingDate();
		v_mdate.setText(date != null ? GlobalResources.yearFormatDate(date)
				: "");
		date = model.getLastChangeDate();
		v_chgDate.setText(date != null ? GlobalResources.yearFormatDate(date)
				: "");

		// not visible on dumb cards unless SFP or PFU
		b_editConf.setVisible(!model.isDumbCard() || model.isSFPCard()
				|| model.isPFUCard());

		// The configuration button is visible unless the card is dumb, with SFP and PFU cards as
		// exceptions; checkConfigEnable is consulted only while it is enabled.
		if (b_editConf.isEnabled())
			checkConfigEnable();

		// The state label is enabled even on a disabled card so the Disabled text stays readable.
		l_state.setEnabled(true);
		v_state
				.setText(model.isEnabled() ? GlobalResources
						.getLocalString("PrimaryState.Enabled")
						: GlobalResources
								.getLocalString("PrimaryState.Disabled"));
		// Protection Mode - Enabled or Disabled
		l_ProtectionMode.setEnabled(true);
		// A null protection mode shows empty text; otherwise the Boolean picks the ON or OFF key.
		v_ProtectionMode
				.setText(model.getProtectionMode() != null ? GlobalResources
						.getLocalString(model.getProtectionMode().booleanValue() ? "CardView.Value.Mode.ON"
								: "CardView.Value.Mode.OFF")
						: "");
		
		// always hidden
		l_connStatus.setVisible(false);
		// Connection, HSL and port status rows are hidden on every refresh.
		v_connStatus.setVisible(false);
		l_hslStatus.setVisible(false);
		v_hslStatus.setVisible(false);
		l_portStatus.setVisible(false);
		v_portStatus.setVisible(false);

		// These hide the MAC rows that setModelObject made visible for MLU and CPE cards, whenever
		// this refresh runs after it.
		l_MACAddrLabel.setVisible(false);
		l_MACAddr.setVisible(false);

		l_mgmt.setVisible(false);
		v_mgmt.setVisible(false);

		// Both commands open the same dialog content, with a trailing "Suspend" or "Resume"
		// argument choosing the action.
		b_suspendAll
				.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.CPESuspendAllDialogContent:Suspend");// CPE group global suspend
		b_resumeAll
				.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.CPESuspendAllDialogContent:Resume");// CPE group global resume
		
		// PFU line and details views open their own dialog contents; setModelObject controls
		// whether the buttons are visible.
		b_lineView
				.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PfuPortViewDialogContent");
		b_detailsView
				.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PfuDetailsViewDialogContent");
		
		
		b_lineView.setText(GlobalResources
				.getLocalString("CardView.Button.PFUPortStatus"));
		

		// After the captions are set, the SFP inventory button is disabled when the card status is
		// null or equals UEQ.
		b_detailsView.setText(GlobalResources
				.getLocalString("CardView.Button.PFUDetails"));
		
		
		//Disables the SFP inventory button when the card status is UEQ
		if (model.getCardStatus()!=null)
			b_SFPInventory.setEnabled(!model.getCardStatus().equals(CardStatus.UEQ));
		else
			b_SFPInventory.setEnabled(false);
		
	}
	/**
	 * Greys out the status, description, MLT, protection mode, configured card type, modem and PFU
	 * view controls on the slave element. It is called only from the dual SDU slave branch of
	 * refreshFromModel. Some controls are disabled more than once, which has no further effect.
	 */
	private void disableComponentsOnSlave() {		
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
		
		// The PFU view buttons are disabled here, on top of their visibility set in
		// setModelObject.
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
		
	}

	/**
	 * Reads the current model as a CardModel; the cast throws ClassCastException if the view holds
	 * another model type.
	 */
	public void checkConfigEnable() {
		CardModel model = (CardModel) getModel();
	}

	/** Component initialization */
	private void jbInit() throws Exception {

		// Top part- Card configuration and status
		GroupPanel p_conf = new GroupPanel();
		
		// Top-level GridBag layout with one column: row 0 configuration, 1 alarms, 2 status, 3
		// inventory details, 4 modems.
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JPanel JPanel1 = new JPanel();

		JPanel p_modems = new JPanel();
		JPanel p_inventory = new JPanel();

		JPanel p_statusBoth = new JPanel();

		JPanel p_modems_right = new JPanel();
		JPanel p_modems_left = new JPanel();
		JPanel p_left = new JPanel();
		JPanel p_right = new JPanel();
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
		GridLayout gridLayout3 = new GridLayout();
		GridBagLayout gridBagLayout7 = new GridBagLayout();
		GridBagLayout gridBagLayout8 = new GridBagLayout();
		FlowLayout flowLayout1 = new FlowLayout();
		FlowLayout flowLayout2 = new FlowLayout();

		// The layout must be set before the groups are added below with GridBag constraints.
		this.setLayout(gridBagLayout1);
		// Must run before setModelObject, which shows or hides this panel.
		p_Alm = super.getAlaramsPanel();

		l_state
				.setText(GlobalResources.getLocalString("CardView.PrimaryState"));
		l_sw.setText(GlobalResources.getLocalString("CardView.CurrentVersion"));
		b_editConf.setText(GlobalResources
				.getLocalString("CardView.Button.Config"));
		b_suspendAll.setText(GlobalResources
				.getLocalString("CardView.Button.SuspendAll")); // CPE group
																// global suspend
		b_resumeAll.setText(GlobalResources
				.getLocalString("CardView.Button.ResumeAll")); // CPE group
																// global resume
		b_restart
				.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.InitMLUDialogContent");
		b_restart.setText(GlobalResources
				.getLocalString("CardView.Button.Restart"));
		p_conf.setTitle(GlobalResources
				.getLocalString("CardView.ConfigurationGroupTitle"));
		p_status.setTitle(GlobalResources
				.getLocalString("CardView.Title.Status"));
		p_status.setLayout(gridBagLayout6);
		p_ModemsGroup.setTitle(GlobalResources
				.getLocalString("CardView.ModemsTitle"));
		p_inventoryDetails.setTitle(GlobalResources
				.getLocalString("CardView.InventoryInfoTitle"));
		// The left inventory and left status panels share one GridBagLayout instance, as the right
		// pair does with another.
		p_left.setLayout(gridBagLayout2);
		p_leftStatus.setLayout(gridBagLayout2);
		l_hw.setText(GlobalResources.getLocalString("CardView.HWVersion"));
		l_clei.setText(GlobalResources.getLocalString("CardView.CLEI"));

		l_desc.setText(GlobalResources.getLocalString("CardView.Description"));
		labelMltStatus.setText(GlobalResources
				.getLocalString("CardView.MltPortStatus"));
		// Placeholder texts shown until the first refresh fills the fields.
		valueMltStatus.setText("---");

		l_manuDate.setText(GlobalResources
				.getLocalString("CardView.ManufactureDate"));
		l_sn.setText(GlobalResources.getLocalString("CardView.SerialNumber"));

		l_part.setText(GlobalResources.getLocalString("CardView.PartNmber"));

		l_chgDate.setText(GlobalResources
				.getLocalString("CardView.LastChangeDate"));

		l_status.setText(GlobalResources.getLocalString("CardView.CardStatus"));

		l_MACAddrLabel.setText(GlobalResources.getLocalString("SDUView.MACAddr"));

		l_mgmt.setText(GlobalResources
				.getLocalString("CardView.CpeMgmt"));
		p_right.setLayout(gridBagLayout3);
		p_rightStatus.setLayout(gridBagLayout3);

		p_right.setOpaque(false);
		p_rightStatus.setOpaque(false);
		p_left.setOpaque(false);
		p_leftStatus.setOpaque(false);
		p_buttonsStatus.setOpaque(false);
		l_mentered.setText(GlobalResources
				.getLocalString("CardView.ModemsEntered"));
		v_mentered.setText("");
		l_mperqual.setText(GlobalResources
				.getLocalString("CardView.ModemsPrequal"));
		v_mprequal.setText("");
		p_modems_right.setLayout(gridBagLayout4);
		p_modems_left.setLayout(gridBagLayout5);
		p_modems_right.setOpaque(false);
		p_modems_left.setOpaque(false);
		// p_modems, p_inventory and p_statusBoth share one GridBagLayout instance.
		p_modems.setLayout(gridLayout2);
		p_modems.setOpaque(false);
		p_inventory.setLayout(gridLayout2);
		p_inventory.setOpaque(false);
		p_statusBoth.setLayout(gridLayout2);
		p_statusBoth.setOpaque(false);
		JPanel1.setOpaque(false);
		v_desc.setText("---");

		v_serial.setText("---");

		b_ProtSwitch.setText(GlobalResources
				.getLocalString("CardView.Button.ProtSwitch"));
		b_ProtSwitch
				.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.ProtSwitchDialogContent");

		b_ProtLock.setText(GlobalResources
				.getLocalString("CardView.Button.ProtLock"));
		b_ProtLock
				.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.ProtLockDialogContent");

		/////////////////////////SFP//////////////////////////

		b_SFPInventory.setHorizontalAlignment(SwingConstants.RIGHT);
		b_SFPInventory.setText(GlobalResources
				.getLocalString("CardView.Button.SFPInventory"));

		///////////////////////////////////////////////////////

		jPanel1.setLayout(flowLayout2);
		v_CardTypeCon.setText("");

		l_ProtectionMode.setText(GlobalResources
				.getLocalString("CardView.ProtectionMode"));

		b_ConfMLUProt.setText(GlobalResources
				.getLocalString("CardView.Link.ConfigureMLUProtection"));
		b_MgmtInterfcae.setText(GlobalResources
				.getLocalString("CardView.Link.ConfigureCraft"));

		l_BootVersion.setText(GlobalResources
				.getLocalString("CardView.BootVersion"));
		// Several values start with " ---" until refreshFromModel replaces them.
		v_BootVersion.setText(" ---");

		l_connStatus.setText(GlobalResources.getLocalString("CardView.Conn"));

		l_hslStatus.setText(GlobalResources
				.getLocalString("CardView.HslStatus"));

		l_portStatus.setText(GlobalResources
				.getLocalString("CardView.PortStatus"));

		l_Vendor.setText(GlobalResources.getLocalString("CardView.Vendor"));

		l_Mpn.setText(GlobalResources.getLocalString("CardView.MPN"));

		p_conf_content.setOpaque(false);
		p_conf_content.setLayout(gridLayout3);
		p_conf_right.setOpaque(false);
		p_conf_right.setLayout(gridBagLayout7);
		p_conf_left.setOpaque(false);
		p_conf_left.setLayout(gridBagLayout8);
		p_conf_buttons.setOpaque(false);
		p_conf_buttons.setLayout(flowLayout1);
		// Zero vertical gaps keep the button rows as tight as the label rows.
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

		// Configuration group at row 0, stretched horizontally, with no vertical weight.
		this
				.add(p_conf, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));

		// A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER, so the content fills
		// the rest of the group's row and column.
		p_conf.add(p_conf_content, new GridBagConstraints(0, 0, 0, 0, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		// p_conf_content uses a default GridLayout: one row, so left and right halves get equal
		// widths and the null constraints are ignored.
		p_conf_content.add(p_conf_left, null);
		p_conf_content.add(p_conf_right, null);

		// Left half: primary state at row 0, then protection mode at row 1.
		p_conf_left.add(l_state, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						3, 19, 0, 0), 0, 0));
		p_conf_left.add(v_state, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						3, 5, 0, 0), 0, 0));
		p_conf_left.add(l_ProtectionMode, new GridBagConstraints(0, 1, 1, 1,
				0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 19, 0, 0), 0, 0));
		p_conf_left.add(v_ProtectionMode, new GridBagConstraints(1, 1, 1, 1,
				1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0), 0, 0));
		// The management rows are placed in row 1 of p_conf_left, the same grid cells as the
		// protection mode pair.
		p_conf_left.add(l_mgmt, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(3, 19, 0, 0), 0, 0));
		p_conf_left.add(v_mgmt, new GridBagConstraints(1, 1, 1, 1, 1.0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0), 0, 0));

		// The configured card type label spans two rows, beside the value and the button row.
		p_conf_right.add(l_CardTypeCon, new GridBagConstraints(0, 0, 1, 2, 0.0,
				1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 0, 0, 0), 0, 0));
		p_conf_right.add(v_CardTypeCon, new GridBagConstraints(1, 0, 1, 1, 1.0,
				0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0), 0, 0));
		
		// Button row spans both columns and is anchored right; the negative right inset pulls it 3
		// pixels to the edge.
		p_conf_right.add(p_conf_buttons, new GridBagConstraints(0, 1, 2, 1, 1.0,
				0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, -3), 0, 0));

		p_conf_buttons.add(b_MgmtInterfcae);
		p_conf_buttons.add(b_editConf, null);

		// Alarms group at row 1 with weighty 1.0, so it takes extra height unless setModelObject
		// re-adds the details group with weight.
		this
				.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(4, 0, 0, 0), 0, 0));
		// Initial details placement at row 3; setModelObject later re-adds it with a 5-pixel top
		// inset and the weight it chooses.
		this
				.add(p_inventoryDetails, new GridBagConstraints(0, 3, 1, 1,
						1.0, 0.0, GridBagConstraints.NORTH,
						GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0),
						0, 0));

		// Left inventory column: card type, part, CLEI, hardware and boot version in rows 0 to 4,
		// labels in column 0 and values in column 1.
		p_left.add(l_CardType, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(
						3, 19, 0, 2), 0, 0));
		p_left.add(v_CardType, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						3, 5, 0, 0), 0, 0));
		p_left.add(l_part, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
						19, 0, 0), 0, 0));
		p_left.add(l_clei, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
						19, 0, 0), 0, 0));
		p_left.add(l_hw, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
						19, 0, 0), 0, 0));
		p_left.add(v_part, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
						5, 0, 0), 0, 0));
		p_left.add(v_clei, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
						5, 0, 0), 0, 0));
		p_left.add(l_BootVersion, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
						19, 0, 0), 0, 0));
		p_left.add(v_hw, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
						5, 0, 0), 0, 0));
		// Right inventory column: serial, manufacture date, last change, software, MAC, vendor and
		// MPN in rows 0 to 6.
		p_right.add(v_mdate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
						5, 0, 0), 0, 0));
		p_right.add(l_manuDate, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
						0, 0, 0), 0, 0));
		p_right.add(l_sn, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						3, 0, 0, 0), 0, 0));
		p_right.add(v_serial, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						3, 5, 0, 0), 0, 0));
		p_right.add(l_chgDate, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						3, 0, 0, 0), 0, 0));
		p_right.add(v_chgDate, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						3, 5, 0, 0), 0, 0));
		p_right.add(l_sw, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						3, 0, 0, 0), 0, 0));
		p_right.add(v_sw, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						3, 5, 0, 0), 0, 0));
		p_right.add(l_MACAddrLabel, new GridBagConstraints(0, 4, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(3, 0, 0, 0), 0, 0));
		p_right.add(l_MACAddr, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
						5, 0, 0), 0, 0));
		p_right.add(l_Vendor, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
						0, 0, 0), 0, 0));
		p_right.add(v_Vendor, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
						5, 0, 0), 0, 0));
		p_right.add(l_Mpn, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
						0, 0, 0), 0, 0));
		p_right.add(v_Mpn, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
						5, 0, 0), 0, 0));
		
		//SFP inventory button
		p_right.add(b_SFPInventory, new GridBagConstraints(1, 7, 1, 1, 1.0,
				0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0), 0, 0));
		
		// Empty label in row 7 with weighty 1.0 and vertical fill takes the spare height, so the
		// rows above stay at the top and the SFP button sits at the bottom right.
		JLabel dummy = new JLabel();
		p_right.add(dummy, new GridBagConstraints(1, 7, 1, 1, 0.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
				new Insets(3, 5, 0, 0), 0, 0));
		
		// Modems group at row 4, below the inventory details.
		this.add(p_ModemsGroup, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(2, 0, 0, 0), 0, 0));

		p_ModemsGroup.add(p_modems, new GridBagConstraints(0, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		p_inventoryDetails.add(p_inventory, new GridBagConstraints(0, 0, 1, 1,
				1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		// Status group at row 2, between alarms and inventory.
		this.add(p_status, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 0, 0, 0), 0, 0));

		// Protection and restart buttons sit under the status description; the negative right
		// inset aligns them with the group edge.
		p_rightStatus.add(jPanel1, new GridBagConstraints(0, 1, 2, 1, 0.0, 1.0,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, -2), 0, 0));
		
		jPanel1.add(b_ProtLock, null);
		jPanel1.add(b_ProtSwitch, null);
		jPanel1.add(b_restart, null);
		jPanel1.setOpaque(false);
		
		p_buttonsStatus.setLayout(new GridBagLayout());
		// PFU line view and details buttons sit side by side, anchored top right.
		p_buttonsStatus.add(b_lineView, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
				new Insets(1, 0, 0, 5), 0, 0));
		p_buttonsStatus.add(b_detailsView, new GridBagConstraints(1, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
				new Insets(1, 0, 0, 2), 0, 0));
		
		p_status.add(p_statusBoth, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		// Left status column: card status in row 0; HSL, port and connection rows follow in rows 1
		// to 3 and are hidden on refresh.
		p_leftStatus.add(l_status, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						3, 19, 0, 0), 0, 0));
		p_leftStatus.add(v_CardStatus, new GridBagConstraints(1, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0), 0, 0));
		p_leftStatus.add(l_connStatus, new GridBagConstraints(0, 3, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(3, 19, 0, 0), 0, 0));
		p_leftStatus.add(v_connStatus, new GridBagConstraints(1, 3, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0), 0, 0));
		p_leftStatus.add(l_hslStatus, new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(3, 19, 0, 0), 0, 0));
		p_leftStatus.add(v_hslStatus, new GridBagConstraints(1, 1, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0), 0, 0));
		p_leftStatus.add(l_portStatus, new GridBagConstraints(0, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(3, 19, 0, 0), 0, 0));
		p_leftStatus.add(v_portStatus, new GridBagConstraints(1, 2, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0), 0, 0));

		// Description and MLT status share the same cells of p_rightStatus; setModelObject's
		// visibility rules decide which pair is seen.
		p_rightStatus.add(v_desc, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						3, 5, 0, 0), 0, 0));
		p_rightStatus.add(l_desc, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						3, 0, 0, 0), 0, 0));
		p_rightStatus.add(valueMltStatus, new GridBagConstraints(1, 0, 1, 1,
				1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0), 0, 0));
		p_rightStatus.add(labelMltStatus, new GridBagConstraints(0, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 0, 0, 0), 0, 0));

		p_modems.add(p_modems_left, null);
		p_modems.add(p_modems_right, null);
		// Inventory halves in columns 0 and 1 with equal horizontal weight.
		p_inventory.add(p_left, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(3, 0, 0, 0), 0, 0));
		p_inventory.add(p_right, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(3, 0, 0, 0), 0, 0));
		p_statusBoth.add(p_leftStatus, new GridBagConstraints(0, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(3, 0, 0, 0), 0, 0));
		p_statusBoth.add(p_rightStatus, new GridBagConstraints(1, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(3, 10, 0, 0), 0, 0));

		// PFU buttons go under the right status column in row 1, anchored right.
		p_statusBoth.add(p_buttonsStatus, new GridBagConstraints(1, 1, 1, 1,
				1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));

		// Modem counts: entered on the left, prequalified on the right.
		p_modems_left.add(l_mentered, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(3, 19, 0, 0), 0, 0));
		p_modems_left.add(v_mentered, new GridBagConstraints(1, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0), 0, 0));
		p_modems_right.add(l_mperqual, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 0, 0, 0), 0, 0));
		p_modems_right.add(v_mprequal, new GridBagConstraints(1, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0), 0, 0));
		
	
		// Boot version value in row 4 beside its label, added last.
		p_left.add(v_BootVersion, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
						5, 0, 0), 0, 0));
		// Suspend and resume are hosted by the alarms panel, so hiding that panel in
		// setModelObject also hides them.
		p_Alm.addButton(b_suspendAll);
		p_Alm.addButton(b_resumeAll);
	}

	/** Sets support for version specific components */
	public void setVersionSupport(MLSupport ver) {
		// Pushes the element's support levels into version-aware components, then sets visibility
		// by comparing levels with 3. Visibility set here and in setModelObject overlap, so
		// whichever runs last wins.
		l_ProtectionMode.setSupport(ver.getMLUProtSupport());
		v_ProtectionMode.setSupport(ver.getMLUProtSupport());
		b_ProtLock.setSupport(ver.getMLUProtSupport());
		b_ProtSwitch.setSupport(ver.getMLUProtSupport());
		b_ConfMLUProt.setSupport(ver.getMLUProtSupport());
		l_BootVersion.setSupport(ver.getBootVersionSupport());
		v_BootVersion.setSupport(ver.getBootVersionSupport());
		
		l_mgmt.setSupport(ver.getCpeProxyMgmtSupport());
		v_mgmt.setSupport(ver.getCpeProxyMgmtSupport());

		b_SFPInventory.setSupport(ver.getSFPInventorySupport());
		

		// Protection, boot version and management rows are all shown only when the MLU protection
		// support level equals 3.
		l_ProtectionMode.setVisible(ver.getMLUProtSupport() == 3);
		v_ProtectionMode.setVisible(ver.getMLUProtSupport() == 3);
		b_ProtLock.setVisible(ver.getMLUProtSupport() == 3);
		b_ProtSwitch.setVisible(ver.getMLUProtSupport() == 3);
		b_ConfMLUProt.setVisible(ver.getMLUProtSupport() == 3);
		// Boot version visibility here follows the MLU protection level, not the boot version
		// level set above.
		l_BootVersion.setVisible(ver.getMLUProtSupport() == 3);
		v_BootVersion.setVisible(ver.getMLUProtSupport() == 3);
		
		
		l_mgmt.setVisible(ver.getMLUProtSupport() == 3);
		v_mgmt.setVisible(ver.getMLUProtSupport() == 3);
		
		// Read by setModelObject; must be set before the model is applied for a BPL card to show
		// its alarms.
		showCHSAlarm = ver.getCHSAlarmSupport() == 3;

		// SFP inventory visibility here follows its own support level; setModelObject adds the
		// card type and SW support conditions.
		b_SFPInventory.setVisible(ver.getSFPInventorySupport() == 3);
		
	}

	/**
	 * Returns the title String of the view used in the viewContainer 
	 * @return the title String
	 */
	public MessageFormat getTitleFormat() {
		// BPL cards use the CHS title and CPE prefixes use the CPE screen title; everything else
		// uses the superclass format set from CardView.TitleFormat. A new MessageFormat is built
		// on each call for these two cases, and the model must not be null.
		if (model.getAid().equals(EQPTAid.BPL())) {
			return new MessageFormat(
					GlobalResources
							.getLocalString("CardView.TitleFormatForCHS"));

		} else if (model.getAid().getPrefix() == AIDPrefix.CPE) {
			return new MessageFormat(GlobalResources
					.getLocalString("CPEScreen.Title"));
		}
		return super.getTitleFormat();
	}
	
	/**
	 * Delegates to the CardModel; the cast fails if the view holds another model type.
	 */
	public PFULineMonitoring getLineMonitoring(){
		return ((CardModel) model).getLineMonitoring();
	}
	
	/**
	 * Returns the card object the model wraps, the same one refreshFromModel tests by class.
	 */
	public Card getCard(){
		return ((CardModel) model).getCard();
	}
	
	/**
	 * Detaches the alarms table from the model after the superclass teardown, so the table no
	 * longer refers to this card.
	 */
	public void destroy() {
		super.destroy();
		super.getAlarmsTable().setContainer(null);
	}
	
}
