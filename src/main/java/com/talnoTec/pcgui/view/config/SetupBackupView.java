/*
 * Shows a setup backup screen that compares the running setup with a pending (downloaded) setup
 * and offers buttons to upload, download, dual-download, map Ethernet ports, apply and delete. The
 * constructor builds every widget once through jbInit, and each value starts as a "---"
 * placeholder. setVersionSupport hides rows and buttons by support level and rebuilds the column
 * panels. setModelObject relabels or hides the dual and Ethernet-map buttons by product.
 * refreshFromModel copies model values into the labels and sets button dialogs, enablement and
 * status text. initButtonsActions binds each button to its dialog and needs the model set first.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.ASCIISetupError;
import com.talnoTec.mlenum.ASCIISetupForm;
import com.talnoTec.mlenum.CalibLevel;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.mlenum.SetupCopyOperation;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.SubGroupPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.SetupBackupModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.CancelSetupDialogContent;
import com.talnoTec.pcgui.view.dialog.EthMapDialogContent;
import com.talnoTec.pcgui.view.dialog.SetupApplyDialogContent;
import com.talnoTec.pcgui.view.dialog.SetupAsciiApplyDialogContent;
import com.talnoTec.pcgui.view.dialog.SetupCopyDialogContent;
import com.talnoTec.pcgui.view.dialog.SetupSaveDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Fields prefixed l_ are caption labels, v_ value labels, p_ panels and b_ buttons. The run fields
 * are filled from the model's running values and the new fields from its pending values.
 */
public class SetupBackupView extends ConfigView {
	/**
	 * Outer group for the running setup. refreshFromModel retitles it with the running last copy
	 * date, or gives it a no-date title when that date is null.
	 */
	private final GroupPanel p_upload = new GroupPanel();

	/**
	 * Holds the running-setup columns. Its GridLayout is shared with p_downloadConfig and
	 * p_button. jbInit adds all four columns, and setVersionSupport later keeps either left,
	 * middle and RightPTP, or left and right.
	 */
	private final SubGroupPanel p_uploadConfig = new SubGroupPanel();

	/**
	 * Left column: TID, IP address and craft rows.
	 */
	private final JPanel p_uploadConfigLeft = new JPanel();
	/**
	 * Middle column: node config, CTC mode and HSL mode rows.
	 */
	private final JPanel p_uploadConfigMiddle = new JPanel();
	/**
	 * Right column kept when peer support is not 3: SDU type, chassis type, software revision,
	 * preset and site rows, in rows 0 to 4.
	 */
	private final JPanel p_uploadConfigRight = new JPanel();
	/**
	 * Column kept instead of p_uploadConfigRight when peer support is 3: VLAN mode, a second copy
	 * of the SDU type, and MLU type.
	 */
	private final JPanel p_uploadConfigRightPTP = new JPanel();
	// Tid, IpAddr, Craft
	private final FieldLabel l_runTid = new FieldLabel();
	private final ValueLabel v_runTid = new ValueLabel();
	// NodeConfig, CtcMode, HslMode, VlanMode
	private final ValueLabel v_runNodeConfig = new ValueLabel();

	private final ValueLabel v_runIpAddr = new ValueLabel();

	/**
	 * Shows the localized off text when running craft is NO; otherwise it shows the running craft
	 * rate.
	 */
	private final ValueLabel v_runCraft = new ValueLabel();

	/**
	 * ON text for YES, OFF text for any other non-null value, and empty text for null.
	 */
	private final ValueLabel v_runCtcMode = new ValueLabel();

	/**
	 * Filled through getCalibString, which returns null when the running HSL mode is null.
	 */
	private final ValueLabel v_runHslMode = new ValueLabel();

	private final ValueLabel v_runVlanMode = new ValueLabel();

	// SduCType, ChsCType, SwRev
	private final ValueLabel v_runChsType = new ValueLabel();

	/**
	 * Gets the same text as v_runSwVer, since both come from getRunningSwVer.
	 */
	private final ValueLabel v_runSwRev = new ValueLabel();

	/**
	 * Shown together with v_runSduType only when MLxx card support is 1.
	 */
	private final FieldLabel l_runSduType = new FieldLabel();
	private final ValueLabel v_runSduType = new ValueLabel();

	/**
	 * Placed only in the PTP column, so it is visible only when that column is kept.
	 */
	private final ValueLabel v_runMluType = new ValueLabel();

	private final ValueLabel v_runSwVer = new ValueLabel();
	
	/**
	 * Copy of the running SDU type for the PTP column, so the value appears whichever right column
	 * setVersionSupport keeps.
	 */
	private final ValueLabel v_runSduTypePTP = new ValueLabel();

	// UploadStatus
	private final ValueLabel v_uploadStatus = new ValueLabel();

	/**
	 * Bold status text, set directly from the model's current status object.
	 */
	private final ValueLabel v_uploadStatusBold = new ValueLabel();

	/**
	 * Failure description in parentheses. It is filled only for failure statuses and cleared
	 * otherwise.
	 */
	private final ValueLabel v_uploadFailDesc = new ValueLabel();

	/**
	 * Outer group for the pending setup. It is retitled with the pending last copy date, or gets a
	 * no-date title.
	 */
	private final GroupPanel p_download = new GroupPanel();

	/**
	 * Pending-setup columns, built and rebuilt the same way as p_uploadConfig.
	 */
	private final SubGroupPanel p_downloadConfig = new SubGroupPanel();

	/**
	 * Left column: TID, IP address, craft, setup source and ASCII-modified rows, in rows 0 to 4.
	 */
	private final JPanel p_downloadConfigLeft = new JPanel();
	/**
	 * Middle column: node config, CTC mode and HSL mode rows.
	 */
	private final JPanel p_downloadConfigMiddle = new JPanel();
	/**
	 * Right column: SDU type, chassis type, software revision, preset and site rows.
	 */
	private final JPanel p_downloadConfigRight = new JPanel();
	/**
	 * PTP column: VLAN mode, a second copy of the SDU type, and MLU type.
	 */
	private final JPanel p_downloadConfigRightPTP = new JPanel();

	// Tid, IpAddr, Craft
	private final FieldLabel l_newTid = new FieldLabel();
	/**
	 * In a dual setup it shows both pending TIDs joined through the DualSetup pattern; otherwise
	 * it shows the single pending TID.
	 */
	private final ValueLabel v_newTid = new ValueLabel();
	// NodeConfig, CtcMode, HslMode
	private final ValueLabel v_newNodeConfig = new ValueLabel();

	private final ValueLabel v_newIpAddr = new ValueLabel();

	/**
	 * In a dual setup it shows one of four combinations of off text and craft rates. In a single
	 * setup it shows the off text or the raw rate.
	 */
	private final ValueLabel v_newCraft = new ValueLabel();

	private final ValueLabel v_newCtcMode = new ValueLabel();

	/**
	 * Set only in the single-setup branch, through getCalibString.
	 */
	private final ValueLabel v_newHslMode = new ValueLabel();

	/**
	 * Set only in the single-setup branch; it is empty when the pending VLAN mode is null.
	 */
	private final ValueLabel v_newVlanMode = new ValueLabel();

	// SduCType, ChsCType, SwRev
	private final ValueLabel v_newSduType = new ValueLabel();

	/**
	 * Shown together with v_newSduType only when MLxx card support is 1.
	 */
	private final FieldLabel l_newSduType = new FieldLabel();
	
	/**
	 * In a dual setup this is written twice: first from the StringEnumeration conversion, then
	 * from the ObjectEnumerationType checks, and the second write is what remains.
	 */
	private final ValueLabel v_newChsType = new ValueLabel();

	private final ValueLabel v_newSwRev = new ValueLabel();

	/**
	 * Set only in the single-setup branch.
	 */
	private final ValueLabel v_newMluType = new ValueLabel();
	
	/**
	 * Copy of the pending SDU type for the PTP column.
	 */
	private final ValueLabel v_newSduTypePTP = new ValueLabel();
	// DownloadStatus
	private final ValueLabel v_downloadStatus = new ValueLabel();

	/**
	 * Bold part of the download status, set from the current status object.
	 */
	private final ValueLabel v_downloadStatusBold = new ValueLabel();
	
	/**
	 * Pending-side failure description, shown in parentheses.
	 */
	private final ValueLabel v_downloadFailDesc = new ValueLabel();

	// CompleteStatus
	private final JTextPane v_completedStatus = new JTextPane();

	/**
	 * Bold part of the completed note. It holds the ASCII activation status, or empty text.
	 */
	private final ValueLabel v_completedStatusBold = new ValueLabel();

	/**
	 * Preset caption, visible only when preset support and seal system support are both 3.
	 */
	private final FieldLabel l_runPreset = new FieldLabel();

	/**
	 * Enabled text for YES, Disabled for any other non-null value. It is written only in the
	 * single-setup branch.
	 */
	private final ValueLabel v_runPreset = new ValueLabel();

	private final FieldLabel l_newPreset = new FieldLabel();

	private final ValueLabel v_newPreset = new ValueLabel();

	/**
	 * Site caption, visible only when HSL mode support and seal system support are both 3.
	 */
	private final FieldLabel l_runSite = new FieldLabel();

	/**
	 * Filled only when the device supports MLxx cards and presets, the running preset is on and a
	 * running chassis type is known; in every other case it is cleared.
	 */
	private final ValueLabel v_runSite = new ValueLabel();

	private final FieldLabel l_newSite = new FieldLabel();

	/**
	 * Pending site, filled under the same conditions as v_runSite but using the pending preset and
	 * chassis type.
	 */
	private final ValueLabel v_newSite = new ValueLabel();
	
	private final FieldLabel l_setupFrom = new FieldLabel();
	
	/**
	 * Pending setup form. jbInit starts it at the BINARY text rather than a placeholder.
	 */
	private final ValueLabel v_setupFrom = new ValueLabel();
	
	/**
	 * setVersionSupport ties this row to ASCII form support 3. refreshFromModel shows it for an
	 * ASCII pending form and hides it for any other form.
	 */
	private final FieldLabel l_asciiModified = new FieldLabel();
	
	/**
	 * Yes or No text from the pending ASCII-modified flag.
	 */
	private final ValueLabel v_asciiModified = new ValueLabel();

	// Buttons
	private final DynamicButton b_download = new DynamicButton();

	/**
	 * Opens the ASCII or the binary apply dialog, according to the pending setup form. It is
	 * enabled only when a pending setup exists and the model is adminable.
	 */
	private final DynamicButton b_apply = new DynamicButton();

	/**
	 * Opens the cancel-setup dialog. It is visible only with delete support 3, and enabled only
	 * when a pending setup exists and the model is editable.
	 */
	private final DynamicButton b_delete = new DynamicButton();

	/**
	 * Holds only the upload button, placed in its own view row between the upload and download
	 * groups.
	 */
	private final JPanel p_button = new JPanel();

	/**
	 * jbInit gives it the download button's preferred size, so the two buttons match.
	 */
	private final DynamicButton b_upload = new DynamicButton();

	/**
	 * Link whose action command points navigation at this screen on the peer or attached side.
	 */
	private final LinkButton b_viewpeer = new LinkButton();

	/**
	 * Opens the copy dialog with the argument "SDU3xxToSDU4xx".
	 */
	private final DynamicButton b_downloadDual = new DynamicButton();

	/**
	 * Opens the Ethernet port map dialog.
	 */
	private final DynamicButton b_ethMap = new DynamicButton();

	/**
	 * Builds the widgets and sets the title and tree label formats from localized patterns.
	 */
	public SetupBackupView() {
		super(ConfigViewTypeSpecifier.SETUPBACKUP);

		titleFormat = new MessageFormat(GlobalResources.getLocalString("SetupBackupView.TitleFormat"));
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SetupBackupView.TreeLabelFormat"));

		try {
			// Any exception while building the layout is only printed. The view is still created,
			// and widgets not yet placed when the exception was thrown stay off screen.
			jbInit();
		}

		catch (Exception e) {
			e.printStackTrace();
		}

		// The four transfer buttons pass false to setEnabledOnReadOnly and the peer link passes
		// true. Apply and delete are left at their defaults.
		b_upload.setEnabledOnReadOnly(false);
		b_download.setEnabledOnReadOnly(false);
		b_downloadDual.setEnabledOnReadOnly(false);
		b_ethMap.setEnabledOnReadOnly(false);
		
		b_viewpeer.setEnabledOnReadOnly(true);
	}

	/**
	 * Most rows and buttons are visible only when their support level equals 3; the SDU type rows
	 * instead need MLxx card support equal to 1. ver must not be null.
	 */
	public void setVersionSupport(MLSupport ver) {

		l_runSduType.setVisible( ver.getMlxxCardSupport() == 1);
		v_runSduType.setVisible( ver.getMlxxCardSupport() == 1);
		
		l_newSduType.setVisible( ver.getMlxxCardSupport() == 1);
		v_newSduType.setVisible( ver.getMlxxCardSupport() == 1);
		// Besides toggling visibility, the peer link and the Ethernet-map, dual-download and
		// ASCII-modified widgets receive the raw support level through setSupport.
		b_viewpeer.setSupport(ver.getRtAsPeerSupport());
		b_delete.setVisible(ver.getDeleteSetupSupport() == 3);
		// Preset rows need both preset support and seal system support at 3. For example, preset 3
		// with seal 2 hides them.
		l_newPreset.setVisible(ver.getPresetSupport() == 3 && ver.getSealSystemSupport() == 3);
		v_newPreset.setVisible(ver.getPresetSupport() == 3 && ver.getSealSystemSupport() == 3);

		l_runPreset.setVisible(ver.getPresetSupport() == 3 && ver.getSealSystemSupport() == 3);
		v_runPreset.setVisible(ver.getPresetSupport() == 3 && ver.getSealSystemSupport() == 3);

		// Site rows need both HSL mode support and seal system support at 3.
		l_newSite.setVisible(ver.getSetupHSlModeSupport() == 3 && ver.getSealSystemSupport() == 3);
		v_newSite.setVisible(ver.getSetupHSlModeSupport() == 3 && ver.getSealSystemSupport() == 3);

		l_runSite.setVisible(ver.getSetupHSlModeSupport() == 3 && ver.getSealSystemSupport() == 3);
		v_runSite.setVisible(ver.getSetupHSlModeSupport() == 3 && ver.getSealSystemSupport() == 3);
		
		b_ethMap.setSupport(ver.getEthMapSupport());
		b_ethMap.setVisible(ver.getEthMapSupport() == 3);
		
		b_downloadDual.setSupport(ver.getDualSetupSupport());
		b_downloadDual.setVisible(ver.getDualSetupSupport() == 3);
		
		l_asciiModified.setSupport(ver.getSetupAsciiFormSupport());
		l_asciiModified.setVisible(ver.getSetupAsciiFormSupport() == 3);
		
		v_asciiModified.setSupport(ver.getSetupAsciiFormSupport());
		v_asciiModified.setVisible(ver.getSetupAsciiFormSupport() == 3);
		
		
		// With peer support 3, each config group shows the left, middle and PTP columns. Otherwise
		// it shows only the left and right columns, so the middle column's node config, CTC and
		// HSL rows are not on screen.
		if (ver.getRtAsPeerSupport() == 3) {
			// removeAll drops the columns jbInit added, such as RightPTP or Middle, that this
			// branch does not keep.
			p_uploadConfig.removeAll();
			p_uploadConfig.add(p_uploadConfigLeft, null);
			p_uploadConfig.add(p_uploadConfigMiddle, null);
			p_uploadConfig.add(p_uploadConfigRightPTP, null);
			p_downloadConfig.removeAll();
			p_downloadConfig.add(p_downloadConfigLeft, null);
			p_downloadConfig.add(p_downloadConfigMiddle,  null);
			p_downloadConfig.add(p_downloadConfigRightPTP, null);
		}

		else {
			p_uploadConfig.removeAll();
			p_uploadConfig.add(p_uploadConfigLeft, null);
			p_uploadConfig.add(p_uploadConfigRight, null);
			p_downloadConfig.removeAll();
			p_downloadConfig.add(p_downloadConfigLeft, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			p_downloadConfig.add(p_downloadConfigRight, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, -30, 0, 0), 0, 0));
		}
	}

	/**
	 * Stores the model through the superclass, then adjusts the dual-download and Ethernet-map
	 * buttons by product.
	 */
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		// With a null model, only the superclass call runs.
		if (model == null) {
			return;
		}
		// SDU3xx products return early, leaving both buttons with the text and visibility they
		// already had.
		if (model.getIProductSupport().isSDU3xx()) {
			return;
		}
		// Only SDU44x products with TL1 6.1.2 support keep the two buttons and get
		// product-specific captions. Every other product hides them, which replaces any visibility
		// setVersionSupport set earlier.
		if (model.getIProductSupport().isSDU44x() && model.getIProductSupport().isTl1VerSupport_6_1_2()) {
			b_downloadDual.setText(GlobalResources.getLocalString("SetupBackupView.Button.DownloadDual.SDU-44x"));
			b_ethMap.setText(GlobalResources.getLocalString("SetupBackupView.Button.ConfigEthPort.SDU-44x"));
		} else {
			b_downloadDual.setVisible(false);
			b_ethMap.setVisible(false);
		}
	}

	/**
	 * All updates run inside one try block. A cast failure or a null dereference stops the refresh
	 * there, and the remaining widgets keep their earlier values.
	 */
	public void refreshFromModel() {
		super.refreshFromModel();
		try {
			// The model must be a SetupBackupModel; any other type makes the cast throw, and the
			// exception is caught below.
			SetupBackupModel model = (SetupBackupModel) this.getModel();
			// An ASCII pending form gets the ASCII apply dialog and its TL1 commands. Any other
			// form, including null, gets the binary apply dialog. The chosen commands are checked
			// for permission later, for the completed note.
			if (model.getPendingSetupForm() == ASCIISetupForm.ASCII) {
				b_apply.setDialogToInvoke(SetupAsciiApplyDialogContent.class);
				b_apply.setTl1Commands(SetupAsciiApplyDialogContent.getTl1Command());
			} else {
				b_apply.setDialogToInvoke(SetupApplyDialogContent.class);
				b_apply.setTl1Commands(SetupApplyDialogContent.getTl1Command());
			}

			// Running fields fall back to empty text when the model value is null.
			v_runTid.setText((model.getRunningTid() != null) ? model.getRunningTid() : "");
			v_runNodeConfig.setText((model.getRunningNodeConfig() != null) ? GlobalResources.getLocalString(model.getRunningNodeConfig()) : "");
			v_runIpAddr.setText((model.getRunningIpAddr() != null) ? model.getRunningIpAddr().toString() : "");
			// Craft: null gives empty text and NO gives the localized off text. Any other value
			// shows the craft rate, or empty text when the rate is null.
			if (model.getRunningCraft() != null) {
				if (model.getRunningCraft() == BoolYN.NO)
					v_runCraft.setText(GlobalResources.getLocalString("SetupBackupView.CraftOff"));
				else
					v_runCraft.setText((model.getRunningCraftRate() != null) ? model.getRunningCraftRate() : "");
			} else {
				v_runCraft.setText("");
			}

			// YES maps to the ON text, any other non-null value to the OFF text, and null to empty
			// text.
			v_runCtcMode.setText(((model.getRunningCtcMode() != null) ? ((model.getRunningCtcMode() == BoolYN.YES) ? GlobalResources.getLocalString("SystemView.Value.Mode.ON") : GlobalResources.getLocalString("SystemView.Value.Mode.OFF")) : ""));
			v_runHslMode.setText(getCalibString(model.getRunningHslMode()));
			v_runVlanMode.setText(GlobalResources.getLocalString(model.getRunningVlanMode()));

			// The SDU type goes to both the normal and the PTP label, so it shows in whichever
			// right column is kept.
			v_runSduType.setText(((model.getRunningSduType() != null) ? model.getRunningSduType() : ""));
			v_runSduTypePTP.setText(((model.getRunningSduType() != null) ? model.getRunningSduType() : ""));
			v_runMluType.setText(((model.getRunningMluType() != null) ? model.getRunningMluType() : ""));

			// The chassis type is localized when it is an ObjectEnumerationType. Any other object
			// is passed to the label as is, and null gives empty text.
			Object cardType = model.getRunningChsType();
			if (cardType != null) {
				if (cardType instanceof ObjectEnumerationType) {
					v_runChsType.setText(GlobalResources.getLocalString((ObjectEnumerationType)cardType));
				}
				else {
					v_runChsType.setText(cardType);
				}
			} else {
				v_runChsType.setText("");
			}

			// The running software version feeds both v_runSwRev and v_runSwVer.
			v_runSwRev.setText((model.getRunningSwVer() != null) ? model.getRunningSwVer() : "");
			v_runSwVer.setText((model.getRunningSwVer() != null) ? model.getRunningSwVer() : "");
			
			// The running site needs MLxx card and preset support, the running preset on, and a
			// known chassis type. If any of these is missing the label is cleared.
			if (model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD) && model.getMetaLightNE().isSupported(SupportItem.PRESET) && model.getRunningPreset() != null && model.getRunningPreset().booleanValue()) {

				if (model.getRunningChsType() != null) {

					// ML688 chassis get one of two fixed captions: STU_C maps to the CO-CO text
					// and any other site to the CO-CPE text. Other chassis show the localized
					// site.
					if (model.getRunningChsType().equals(CardType.ML688)) {

						v_runSite.setText((model.getRunningSite() != null) ? ((model.getRunningSite() == Site.STU_C) ? GlobalResources.getLocalString("SetupBackupView.Site688_CO_CO") : GlobalResources.getLocalString("SetupBackupView.Site688_CO_CPE")) : "");
					}

					else {

						v_runSite.setText((model.getRunningSite() != null) ? GlobalResources.getLocalString(model.getRunningSite()) : "");
					}
				}

				else {

					v_runSite.setText("");
				}
			}

			else {

				v_runSite.setText("");
			}

			// The dual branch runs only when the model is dual and not single. Each pending value
			// pair goes through the DualSetup pattern as its first and second argument, e.g. TIDs
			// "A" and "B". If either side is null, the label gets empty text.
			if (model.isDualSetup() && !model.isSingleSetup()) {

				// The dual branch leaves the pending CTC, HSL, VLAN, MLU, preset, site and
				// setup-source labels untouched, so they keep their earlier text.
				v_newTid.setText(((model.getPendingTid() != null) && (model.getPendingTid2() != null)) ? MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.DualSetup"), model.getPendingTid(), model.getPendingTid2()) : "");
				v_newNodeConfig.setText(((model.getPendingNodeConfig() != null) && (model.getPendingNodeConfig2() != null)) ? MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.DualSetup"), GlobalResources.getLocalString(model.getPendingNodeConfig()), GlobalResources.getLocalString(model.getPendingNodeConfig2())) : "");
				v_newIpAddr.setText(((model.getPendingIpAddr() != null) && (model.getPendingIpAddr2() != null)) ? MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.DualSetup"), model.getPendingIpAddr().toString(), model.getPendingIpAddr2().toString()) : "");

				// Craft pair: both NO shows the off text twice. One NO pairs the off text with the
				// other side's localized rate. Neither NO shows both localized rates. A null on
				// either side gives empty text.
				if ((model.getPendingCraft() != null) && (model.getPendingCraft2() != null)) {

					if ((model.getPendingCraft() == BoolYN.NO) && (model.getPendingCraft2() == BoolYN.NO)) {
						v_newCraft.setText(MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.DualSetup"), GlobalResources.getLocalString("SetupBackupView.CraftOff"), GlobalResources.getLocalString("SetupBackupView.CraftOff")));
					}

					else if (model.getPendingCraft() == BoolYN.NO) {
						v_newCraft.setText(MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.DualSetup"), GlobalResources.getLocalString("SetupBackupView.CraftOff"), GlobalResources.getLocalString(model.getPendingCraftRate2())));
					}

					else if (model.getPendingCraft2() == BoolYN.NO) {
						v_newCraft.setText(MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.DualSetup"), GlobalResources.getLocalString(model.getPendingCraftRate()), GlobalResources.getLocalString("SetupBackupView.CraftOff")));
					}

					else {
						v_newCraft.setText(MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.DualSetup"), GlobalResources.getLocalString(model.getPendingCraftRate()), GlobalResources.getLocalString(model.getPendingCraftRate2())));
					}
				}

				else {
					v_newCraft.setText("");
				}

				// Both SDU types are localized before being joined through the DualSetup pattern.
				v_newSduType.setText(((model.getPendingSduType() != null) && (model.getPendingSduType2() != null)) ? MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.DualSetup"), GlobalResources.getLocalString(model.getPendingSduType()), GlobalResources.getLocalString(model.getPendingSduType2())) : "");

				// Each pending chassis type is localized when it is a StringEnumeration; otherwise
				// it is turned into its string, and null gives empty text.
				Object pendChs = model.getPendingChsType();
				String pendChsStr = "";
				Object pendChs2 = model.getPendingChsType2();
				String pendChs2Str = "";
				if (pendChs instanceof StringEnumeration) {
					pendChsStr = GlobalResources.getLocalString(pendChs);
				}
				else {
					pendChsStr = (pendChs == null) ? "" : pendChs.toString();
				}
				if (pendChs2 instanceof StringEnumeration) {
					pendChs2Str = GlobalResources.getLocalString(pendChs2);
				}
				else {
					pendChs2Str = (pendChs2 == null) ? "" : pendChs2.toString();
				}

				v_newChsType.setText(((pendChs != null) && (pendChs2 != null)) ? MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.DualSetup"), pendChsStr, pendChs2Str) : "");

				// The chassis label is then set again. Each side is localized when it is an
				// ObjectEnumerationType and passed as is otherwise. The label is cleared when
				// neither side is an ObjectEnumerationType or either side is null.
				cardType = model.getPendingChsType();
				Object cardType2 = model.getPendingChsType2();
				if (cardType != null && cardType2 != null) {
					if (cardType instanceof ObjectEnumerationType && cardType2 instanceof ObjectEnumerationType) { 
						v_newChsType.setText(MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.DualSetup"), GlobalResources.getLocalString(cardType), GlobalResources.getLocalString(cardType2)));
					}
					else if (cardType instanceof ObjectEnumerationType && !(cardType2 instanceof ObjectEnumerationType)) {
						v_newChsType.setText(MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.DualSetup"), GlobalResources.getLocalString(cardType), cardType2));
					}
					else if (!(cardType instanceof ObjectEnumerationType) && cardType2 instanceof ObjectEnumerationType) {
						v_newChsType.setText(MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.DualSetup"), cardType, GlobalResources.getLocalString(cardType2)));
					}
					else {
						v_newChsType.setText("");
					}
				}
				else {
					v_newChsType.setText("");
				}

				// The software version pair is joined only when both versions are non-null.
				v_newSwRev
						.setText(((model.getPendingSwVer() != null) && (model.getPendingSwVer2() != null)) ? MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.DualSetup"), model.getPendingSwVer(), model.getPendingSwVer2()) : "");
			}

			else {

				// Single-setup branch: the running site is recomputed with the same rules as
				// above, in one combined condition.
				if (model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD) && model.getMetaLightNE().isSupported(SupportItem.PRESET) && model.getRunningPreset() != null && model.getRunningPreset().booleanValue() && model.getRunningChsType() != null) {

					if (model.getRunningChsType().equals(CardType.ML688)) {

						v_runSite.setText((model.getRunningSite() != null) ? ((model.getRunningSite() == Site.STU_C) ? GlobalResources.getLocalString("SetupBackupView.Site688_CO_CO") : GlobalResources.getLocalString("SetupBackupView.Site688_CO_CPE")) : "");
					}

					else {

						v_runSite.setText((model.getRunningSite() != null) ? GlobalResources.getLocalString(model.getRunningSite()) : "");
					}
				}

				else {

					v_runSite.setText("");
				}

				// The pending site follows the same rules, using the pending preset, chassis type
				// and site.
				if (model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD) && model.getMetaLightNE().isSupported(SupportItem.PRESET) && model.getPendingPreset() != null && model.getPendingPreset().booleanValue() && model.getPendingChsType() != null) {

					if (model.getPendingChsType().equals(CardType.ML688)) {

						v_newSite.setText((model.getPendingSite() != null) ? ((model.getPendingSite() == Site.STU_C) ? GlobalResources.getLocalString("SetupBackupView.Site688_CO_CO") : GlobalResources.getLocalString("SetupBackupView.Site688_CO_CPE")) : "");
					}

					else {

						v_newSite.setText((model.getPendingChsType() != null) ? GlobalResources.getLocalString(model.getPendingSite()) : "");
					}
				}

				else {

					v_newSite.setText("");
				}

				// The running preset is written only in this branch: Enabled for YES, Disabled for
				// any other non-null value, and empty for null.
				v_runPreset.setText((model.getRunningPreset() != null) ? ((model.getRunningPreset() == BoolYN.YES) ? GlobalResources.getLocalString("SystemView.Preset.Mode.Enabled") : GlobalResources.getLocalString("SystemView.Preset.Mode.Disabled")) : "");

				// Single pending TID, node config and IP address, each empty when null.
				v_newTid.setText((model.getPendingTid() != null) ? model.getPendingTid() : "");
				v_newNodeConfig.setText((model.getPendingNodeConfig() != null) ? GlobalResources.getLocalString(model.getPendingNodeConfig()) : "");
				v_newIpAddr.setText((model.getPendingIpAddr() != null) ? model.getPendingIpAddr().toString() : "");

				// Pending craft: NO shows the off text; any other non-null value shows the raw
				// pending craft rate.
				if (model.getPendingCraft() != null) {

					if (model.getPendingCraft() == BoolYN.NO) {
						v_newCraft.setText(GlobalResources.getLocalString("SetupBackupView.CraftOff"));
					}

					else {
						v_newCraft.setText((model.getPendingCraftRate()));
					}
				}

				else {

					v_newCraft.setText("");
				}
				
				// A known form is shown as is; an ASCII form also shows whether the pending ASCII
				// setup was modified. With no form, the source reads BINARY if a pending version
				// exists and is blank otherwise. The ASCII-modified row is hidden for every
				// non-ASCII case.
				ASCIISetupForm form = model.getPendingSetupForm();
				if (form != null) {
					v_setupFrom.setText(form);
					if (form.equals(ASCIISetupForm.ASCII)) {
						// For an ASCII form, getPendingAsciiModified must not be null, or the
						// refresh stops here.
						boolean mod = model.getPendingAsciiModified().booleanValue();
						v_asciiModified.setText(mod ? GlobalResources.getLocalString("SetupBackupView.AsciiModified.Yes") : GlobalResources.getLocalString("SetupBackupView.AsciiModified.No"));
						l_asciiModified.setVisible(true);
						v_asciiModified.setVisible(true);
					}
					else {
						l_asciiModified.setVisible(false);
						v_asciiModified.setVisible(false);
					}
				}
				else {
					l_asciiModified.setVisible(false);
					v_asciiModified.setVisible(false);
					if (model.isPendingVersionExists()) {
						v_setupFrom.setText(ASCIISetupForm.BINARY.toString());
					}
					else {
						v_setupFrom.setText("");
					}
				}

				// CTC, HSL and VLAN modes use the same null and ON/OFF rules as the running side.
				v_newCtcMode.setText(((model.getPendingCtcMode() != null) ? (model.getPendingCtcMode() == BoolYN.YES) ? GlobalResources.getLocalString("SystemView.Value.Mode.ON") : GlobalResources.getLocalString("SystemView.Value.Mode.OFF") : ""));
				v_newHslMode.setText(getCalibString(model.getPendingHslMode()));
				v_newVlanMode.setText(((model.getPendingVlanMode() != null) ? GlobalResources.getLocalString(model.getPendingVlanMode()) : ""));

				// The pending SDU type feeds both the normal and the PTP label.
				v_newSduType.setText(((model.getPendingSduType() != null) ? model.getPendingSduType() : ""));
				v_newSduTypePTP.setText(((model.getPendingSduType() != null) ? model.getPendingSduType() : ""));
				
				v_newMluType.setText(((model.getPendingMluType() != null) ? model.getPendingMluType() : ""));

				// A CardType and any other non-null chassis value are both passed to the label as
				// is; null gives empty text.
				Object pendChs = model.getPendingChsType();
				if (pendChs instanceof CardType) {

					v_newChsType.setText(pendChs);
				}

				else {

					v_newChsType.setText((pendChs != null) ? pendChs : "");
				}

				v_newSwRev.setText((model.getPendingSwVer() != null) ? model.getPendingSwVer() : "");

				// Pending preset: Enabled for YES, Disabled for any other non-null value, empty
				// for null.
				v_newPreset.setText((model.getPendingPreset() != null) ? ((model.getPendingPreset() == BoolYN.YES) ? GlobalResources.getLocalString("SystemView.Preset.Mode.Enabled") : GlobalResources.getLocalString("SystemView.Preset.Mode.Disabled")) : "");
			}
			// UploadStatus

			boolean isInProgress = model.getCurrentStatus() == (ProgStatus.IN_PROGRESS) || model.getAsciiStatus() == (ProgStatus.IN_PROGRESS);
			// Each status flag is true when either the current copy status or the ASCII activation
			// status has that value. For example, current COMPLETED with ASCII IN_PROGRESS sets
			// both isInProgress and isCompleted.
			boolean isFailed = model.getCurrentStatus() == ProgStatus.FAILED || model.getAsciiStatus() == ProgStatus.FAILED;
			boolean isCompleted = model.getCurrentStatus() == ProgStatus.COMPLETED || model.getAsciiStatus() == (ProgStatus.COMPLETED);

			// Any in-progress, failed or completed status resets the ProcessWindow.
			if ((isInProgress) || (isFailed) || (isCompleted)) {
				ProcessWindow.reset();
			}
			// The operation is read once and drives both the in-progress lockout and the status
			// section choice below.
			SetupCopyOperation operation = model.getCurrentOperation();
			
			// Both branches bind the same dialogs and TL1 commands. When
			// isNotSupportIpLessFileTransfer is true, each transfer button also gets a warning:
			// the CPE variant when at least one HSL is CPE, the plain variant otherwise.
			if (model.isNotSupportIpLessFileTransfer()) {
				b_download.setDialogToInvoke(SetupCopyDialogContent.class);
				b_download.setTl1Commands(SetupCopyDialogContent.getTl1Command());
				b_downloadDual.setDialogToInvoke(SetupCopyDialogContent.class);
				b_downloadDual.setArgs("SDU3xxToSDU4xx");
				b_downloadDual.setTl1Commands(SetupCopyDialogContent.getTl1Command());
				b_ethMap.setDialogToInvoke(EthMapDialogContent.class);
				b_ethMap.setTl1Commands(EthMapDialogContent.getTl1Command());
				b_upload.setDialogToInvoke(SetupSaveDialogContent.class);
				b_upload.setTl1Commands(SetupSaveDialogContent.getTl1Command());
				if(model.isAtLeastOneHslIsCPE()){
					b_upload.setWarnnigMessage(FILE_TRANSFER_IP_LESS_CPE_WARNING);
					b_download.setWarnnigMessage(FILE_TRANSFER_IP_LESS_CPE_WARNING);
					b_downloadDual.setWarnnigMessage(FILE_TRANSFER_IP_LESS_CPE_WARNING);
					b_ethMap.setWarnnigMessage(FILE_TRANSFER_IP_LESS_CPE_WARNING);
				} else {
					b_upload.setWarnnigMessage(FILE_TRANSFER_IP_LESS_WARNING);
					b_download.setWarnnigMessage(FILE_TRANSFER_IP_LESS_WARNING);
					b_downloadDual.setWarnnigMessage(FILE_TRANSFER_IP_LESS_WARNING);
					b_ethMap.setWarnnigMessage(FILE_TRANSFER_IP_LESS_WARNING);
				}
			} 
			else {
				b_download.setDialogToInvoke(SetupCopyDialogContent.class);
				b_download.setTl1Commands(SetupCopyDialogContent.getTl1Command());
				b_downloadDual.setDialogToInvoke(SetupCopyDialogContent.class);
				b_downloadDual.setArgs("SDU3xxToSDU4xx");
				b_downloadDual.setTl1Commands(SetupCopyDialogContent.getTl1Command());
				b_ethMap.setDialogToInvoke(EthMapDialogContent.class);
				b_ethMap.setTl1Commands(EthMapDialogContent.getTl1Command());
				b_upload.setDialogToInvoke(SetupSaveDialogContent.class);
				b_upload.setTl1Commands(SetupSaveDialogContent.getTl1Command());
			}

			// the setup apply button is disabled if the pending version does not exist
			if (model.isPendingVersionExists() && model.isAdminable()) {

				// Besides a pending version, apply also needs isAdminable; failing either check
				// disables it.
				b_apply.setEnabled(true);
			}

			else {

				b_apply.setEnabled(false);
			}
			
			// the setup delete button is disabled if the pending version does not exist
			if (model.isPendingVersionExists() && model.isEditable()) {

				// Delete needs isEditable as well as a pending version.
				b_delete.setEnabled(true);
			}

			else {

				b_delete.setEnabled(false);
			}

			// With an operation present, an in-progress status (current or ASCII) disables all six
			// transfer and setup buttons. This replaces the apply and delete decisions made just
			// above.
			if (operation != null) {
				if (isInProgress) {
					b_upload.setEnabled(false);
					b_download.setEnabled(false);
					b_downloadDual.setEnabled(false);
					b_ethMap.setEnabled(false);
					b_apply.setEnabled(false);
					b_delete.setEnabled(false);
				} else if (model.isEditable()) {
					b_upload.setEnabled(b_upload.isEnabled());
					b_download.setEnabled(b_download.isEnabled());
					b_downloadDual.setEnabled(b_downloadDual.isEnabled());
					b_ethMap.setEnabled(b_ethMap.isEnabled());
					b_apply.setEnabled(b_apply.isEnabled());
					b_delete.setEnabled(b_delete.isEnabled());
				}

			}

			// Status text needs an operation, a current status and a last copy date. If any of
			// them is null, both status sections are cleared.
			if (operation != null && model.getCurrentStatus() != null && model.getLastCopyDate() != null) {

				// Host-to-local and host-to-peer operations fill the download section and clear
				// the upload one; every other operation does the reverse. The pattern arguments
				// are the operation, the host IP (empty if null), the formatted date and an empty
				// fourth value.
				if (operation == SetupCopyOperation.HOSTTOLOCAL || operation == SetupCopyOperation.HOSTTOPEER) {

					v_downloadStatus.setText(MessageFormat.format(GlobalResources.getLocalString("SetupCopyDialogContent.StatusMsg"), model.getCurrentOperation(), model.getHostIpAddr() != null ? model.getHostIpAddr().toString() : "", GlobalResources.fullFormatDate(model.getLastCopyDate()), ""));
					v_downloadStatusBold.setText(model.getCurrentStatus());

					// The description appears in parentheses for FAIL, or for FAILED with a
					// non-empty description. For example, FAILED with "timeout" shows "(timeout)",
					// while FAILED with an empty description shows nothing.
					if (model.getCurrentStatus().equals(ProgStatus.FAIL) || (model.getCurrentStatus().equals(ProgStatus.FAILED) && (model.getCurrentFailureDesc() != null) && model.getCurrentFailureDesc().length() > 0)) {

						v_downloadFailDesc.setText("(" + model.getCurrentFailureDesc() + ")");
					}

					else {

						v_downloadFailDesc.setText("");
					}
					
					v_uploadStatus.setText("");
					v_uploadStatusBold.setText("");
					v_uploadFailDesc.setText("");
				}

				else {

					v_uploadStatus.setText(MessageFormat.format(GlobalResources.getLocalString("SetupSaveDialogContent.StatusMsg"), model.getCurrentOperation(), model.getHostIpAddr() != null ? model.getHostIpAddr().toString() : "", GlobalResources.fullFormatDate(model.getLastCopyDate()), ""));
					v_uploadStatusBold.setText(model.getCurrentStatus());

					// Same failure rule as the download section, applied to the upload labels.
					if (model.getCurrentStatus().equals(ProgStatus.FAIL) || (model.getCurrentStatus().equals(ProgStatus.FAILED) && (model.getCurrentFailureDesc() != null) && model.getCurrentFailureDesc().length() > 0)) {

						v_uploadFailDesc.setText("(" + model.getCurrentFailureDesc() + ")");
					}

					else {

						v_uploadFailDesc.setText("");
					}
					
					v_downloadStatus.setText("");
					v_downloadStatusBold.setText("");
					v_downloadFailDesc.setText("");
				}
			}

			else {

				v_downloadStatus.setText("");
				v_downloadStatusBold.setText("");
				v_downloadFailDesc.setText("");
				v_uploadStatus.setText("");
				v_uploadStatusBold.setText("");
				v_uploadFailDesc.setText("");
			}

			// A COMPLETED status with no pending TID clears the download section, even if it was
			// filled just above.
			if ((model.getCurrentStatus() != null) && ((model.getCurrentStatus().equals(ProgStatus.COMPLETED)) && (model.getPendingTid() == null))) {

				v_downloadStatus.setText("");
				v_downloadStatusBold.setText("");
				v_downloadFailDesc.setText("");
			}

			// CompleteStatus
			System.out.println("SetupBackupView.refreshFromModel() is pending " + model.isPendingVersionExists());
			// The completed note is shown only when a pending version exists; otherwise both its
			// parts are cleared.
			if (model.isPendingVersionExists()) {
				ProgStatus asciiInProgress = model.getAsciiStatus();
				// For an ASCII pending form with a known ASCII status, a non-IDLE status shows the
				// activation note and puts the status in bold. An IDLE status changes nothing, so
				// the earlier note stays.
				if (asciiInProgress != null && model.getPendingSetupForm() == ASCIISetupForm.ASCII) {
					if (asciiInProgress != ProgStatus.IDLE) {
						Date asciiLastAtt = model.getAsciiLastAtt();
						String factory = GlobalResources.getLocalString(model.getFactory());
						// The stop-on-error value reads YES only for ASCIISetupError.LAST and NO
						// for any other value.
						String stop = model.getStopOnError() == ASCIISetupError.LAST? GlobalResources.getLocalString(BoolYN.YES) : GlobalResources.getLocalString(BoolYN.NO);
						StyledDocument doc = v_completedStatus.getStyledDocument();
						// Registers a bold style on the pane. After the text is set, that style is
						// applied to the 39 characters starting at offset 35, and the final true
						// replaces the existing attributes in that range.
						Style style = v_completedStatus.addStyle("Bold", null);
						StyleConstants.setBold(style, true);
						v_completedStatus.setText(MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.Note.AsciiActivating"), factory, stop, GlobalResources.getLocalString(asciiLastAtt), ""));
						doc.setCharacterAttributes(35, 39, v_completedStatus.getStyle("Bold"), true);
						v_completedStatusBold.setText(asciiInProgress);
					}
				}
				else {
					// Otherwise the note depends on whether the apply button's TL1 commands are
					// permitted. If they are, the normal completed message shows; if not, the
					// not-admin variant shows.
					if (model.isTl1CommandPermitted(b_apply.getTl1Commands())) {
						v_completedStatus.setText(GlobalResources.getLocalString("SetupCopyDialogContent.CompletedMsg"));
						v_completedStatusBold.setText("");
					}
					else {
						v_completedStatus.setText(GlobalResources.getLocalString("SetupCopyDialogContent.CompletedMsgNotAdmin"));
						v_completedStatusBold.setText("");
					}
				}
			}
			else {
				v_completedStatus.setText("");
				v_completedStatusBold.setText("");
			}
			// The upload group title includes the running last copy date when one exists.
			if (model.getRunningLastCopyDate() != null) {
				p_upload.setTitle(MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.Title.UploadWithDate"), GlobalResources.fullFormatDate(model.getRunningLastCopyDate())));
			}

			else {

				p_upload.setTitle(GlobalResources.getLocalString("SetupBackupView.Title.UploadNoDate"));
			}

			// The download group title includes the pending last copy date when one exists.
			if (model.getPendingLastCopyDate() != null) {

				p_download.setTitle(MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.Title.DownloadWithDate"), GlobalResources.fullFormatDate(model.getPendingLastCopyDate())));
			}

			else {

				p_download.setTitle(GlobalResources.getLocalString("SetupBackupView.Title.DownloadNoDate"));
			}

			this.repaint();
			
			// The peer link stays enabled only if it already was and the peer is editable.
			b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerEditable());
			if (b_viewpeer.isEnabled()) {
				// The command is "navigate:peer:" plus the model class name when the device is
				// attached, and "navigate:attached:" plus it otherwise, e.g.
				// "navigate:peer:com.talnoTec.pcgui.model.config.SetupBackupModel".
				b_viewpeer.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached() ? "peer":"attached")+":"+SetupBackupModel.class.getName());
			}
			
			// The link and TID captions are set again on every refresh.
			b_viewpeer.setText(GlobalResources.getLocalString("ACLView.ViewInPeer"));

			l_runTid.setText(GlobalResources.getLocalString("SetupBackupView.Tid"));
			l_newTid.setText(GlobalResources.getLocalString("SetupBackupView.Tid"));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Maps a calibration level to localized text: DIAG gives the not-calibrated string, FORCE its
	 * own string, and any other level the calibrated string. A null level returns null, which
	 * callers pass straight to the label.
	 */
	private String getCalibString(CalibLevel calibLevel) {
		if (calibLevel != null) {
			if (calibLevel == CalibLevel.DIAG) {
				return GlobalResources.getLocalString("com.talnoTec.metalight.logic.HSLCalibMode.NOTCALIB");
			}
			else if (calibLevel == CalibLevel.FORCE) {
				return GlobalResources.getLocalString("com.talnoTec.mlenum.CalibLevel.FORCE");
			}
			else {
				return GlobalResources.getLocalString("com.talnoTec.metalight.logic.HSLCalibMode.CALIBRATED");
			}
		}
		return null;
	}

	/**
	 * Creates and places every widget once. Captions come from localized resources and values
	 * start as "---". Many captions are locals because nothing updates them later; the fields are
	 * what refreshFromModel and setVersionSupport change.
	 */
	private void jbInit() throws Exception {

		SubGroupPanel p_uploadStatus = new SubGroupPanel();
		SubGroupPanel p_downloadStatus = new SubGroupPanel();
		// Tid, IpAddr, Craft
		FieldLabel l_runNodeConfig = new FieldLabel();
		FieldLabel l_runIpAddr = new FieldLabel();
		FieldLabel l_runCraft = new FieldLabel();
		// NodeConfig, CtcMode, HslMode
		FieldLabel l_runCtcMode = new FieldLabel();
		FieldLabel l_runHslMode = new FieldLabel();
		FieldLabel l_runVlanMode = new FieldLabel();
		// SduCType, ChsCType, SwRev
		FieldLabel l_runChsType = new FieldLabel();
		FieldLabel l_runSwRev = new FieldLabel();
		FieldLabel l_runMluType = new FieldLabel();
		FieldLabel l_runSwVer = new FieldLabel();
		FieldLabel l_runSduTypePTP = new FieldLabel();
		// Tid, IpAddr, Craft
		FieldLabel l_newNodeConfig = new FieldLabel();
		FieldLabel l_newIpAddr = new FieldLabel();
		FieldLabel l_newCraft = new FieldLabel();
		// NodeConfig, CtcMode, HslMode
		FieldLabel l_newCtcMode = new FieldLabel();
		FieldLabel l_newHslMode = new FieldLabel();
		FieldLabel l_newVlanMode = new FieldLabel();
		// SduCType, ChsCType, SwRev
		FieldLabel l_newChsType = new FieldLabel();
		FieldLabel l_newSwRev = new FieldLabel();
		FieldLabel l_newMluType = new FieldLabel();
		FieldLabel l_newSduTypePTP = new FieldLabel();
		FieldLabel l_newSwVer = new FieldLabel();
		ValueLabel v_newSwVer = new ValueLabel();

		// This one GridBagLayout lays out the view itself and all eight column panels. The
		// GridLayout below serves p_button and both config groups.
		GridBagLayout gridBagLayout = new GridBagLayout();
		GridLayout gridLayout = new GridLayout();
		JPanel p_buttons = new JPanel();
		JPanel p_buttons2 = new JPanel();

		this.setLayout(gridBagLayout);

		// Tid, IpAddr, Craft
		v_runTid.setText("---");

		l_runNodeConfig.setText(GlobalResources.getLocalString("SetupBackupView.NodeConfig"));
		v_runNodeConfig.setText("---");

		l_runIpAddr.setText(GlobalResources.getLocalString("SetupBackupView.IpAddr"));
		v_runIpAddr.setText("---");

		l_runCraft.setText(GlobalResources.getLocalString("SetupBackupView.Craft"));
		v_runCraft.setText("---");

		// NodeConfig, CtcMode, HslMode
		l_runCtcMode.setText(GlobalResources.getLocalString("SetupBackupView.CtcMode"));
		v_runCtcMode.setText("---");

		l_runHslMode.setText(GlobalResources.getLocalString("SetupBackupView.HslMode"));
		v_runHslMode.setText("---");

		l_runVlanMode.setText(GlobalResources.getLocalString("SetupBackupView.VlanMode"));
		v_runVlanMode.setText("---");

		// SduCType, ChsCType
		l_runSduType.setText(GlobalResources.getLocalString("SetupBackupView.SduCType"));
		l_runSduTypePTP.setText(GlobalResources.getLocalString("SetupBackupView.SduCType"));
		v_runSduType.setText("---");
		v_runSduTypePTP.setText("---");
		
		l_runMluType.setText(GlobalResources.getLocalString("SetupBackupView.MluCType"));
		v_runMluType.setText("---");
		
		l_runChsType.setText(GlobalResources.getLocalString("SetupBackupView.ChsCType"));
		v_runChsType.setText("---");

		// SwRev
		l_runSwRev.setText(GlobalResources.getLocalString("SetupBackupView.SwRev"));
		v_runSwRev.setText("---");

		l_runPreset.setText(GlobalResources.getLocalString("SetupBackupView.Preset"));
		v_runPreset.setText("---");

		l_newPreset.setText(GlobalResources.getLocalString("SetupBackupView.Preset"));
		v_newPreset.setText("---");

		l_runSite.setText(GlobalResources.getLocalString("SetupBackupView.Site"));
		v_runSite.setText("---");

		l_newSite.setText(GlobalResources.getLocalString("SetupBackupView.Site"));
		v_newSite.setText("---");

		// Tid, IpAddr, Craft
		v_newTid.setText("---");

		l_newNodeConfig.setText(GlobalResources.getLocalString("SetupBackupView.NodeConfig"));
		v_newNodeConfig.setText("---");

		l_newIpAddr.setText(GlobalResources.getLocalString("SetupBackupView.IpAddr"));
		v_newIpAddr.setText("---");

		l_newCraft.setText(GlobalResources.getLocalString("SetupBackupView.Craft"));
		v_newCraft.setText("---");

		// CtcMode, HslMode
		l_newCtcMode.setText(GlobalResources.getLocalString("SetupBackupView.CtcMode"));
		v_newCtcMode.setText("---");

		l_newHslMode.setText(GlobalResources.getLocalString("SetupBackupView.HslMode"));
		v_newHslMode.setText("---");

		l_newVlanMode.setText(GlobalResources.getLocalString("SetupBackupView.VlanMode"));
		v_newVlanMode.setText("---");

		// SduCType, ChsCType
		l_newSduType.setText(GlobalResources.getLocalString("SetupBackupView.SduCType"));
		v_newSduType.setText("---");
		l_newSduTypePTP.setText(GlobalResources.getLocalString("SetupBackupView.SduCType"));
		v_newSduTypePTP.setText("---");
		
		l_newMluType.setText(GlobalResources.getLocalString("SetupBackupView.MluCType"));
		v_newMluType.setText("---");
		
		l_newChsType.setText(GlobalResources.getLocalString("SetupBackupView.ChsCType"));
		v_newChsType.setText("---");

		// SwRev
		l_newSwRev.setText(GlobalResources.getLocalString("SetupBackupView.SwRev"));
		v_newSwRev.setText("---");

		l_newSwVer.setText(GlobalResources.getLocalString("SetupBackupView.SwRev"));
		v_newSwVer.setText("---");

		l_runSwVer.setText(GlobalResources.getLocalString("SetupBackupView.SwRev"));
		v_runSwVer.setText("---");

		l_setupFrom.setText(GlobalResources.getLocalString("SetupBackupView.SetupFrom"));
		// The setup source starts at the BINARY text instead of the placeholder.
		v_setupFrom.setText(ASCIISetupForm.BINARY.toString());

		l_asciiModified.setText(GlobalResources.getLocalString("SetupBackupView.AsciiModified"));
		v_asciiModified.setText("---");

		// Set the label.
		p_uploadConfig.setTitle(GlobalResources.getLocalString("SetupBackupView.Title.UploadConfig"));
		p_uploadStatus.setTitle(GlobalResources.getLocalString("SetupBackupView.Title.UploadStatus"));
		p_downloadConfig.setTitle(GlobalResources.getLocalString("SetupBackupView.Title.DownloadConfig"));
		p_downloadStatus.setTitle(GlobalResources.getLocalString("SetupBackupView.Title.DownloadStatus"));

		// p_buttons centres its buttons with a 5-pixel vertical gap. p_buttons2 uses a 2-pixel
		// horizontal gap and no vertical gap.
		p_buttons.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 5));
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setHgap(2);
		flowLayout.setVgap(0);
		p_buttons2.setLayout(flowLayout);

		p_button.setLayout(gridLayout);

		// Set the button label.
		b_download.setText(GlobalResources.getLocalString("SetupBackupView.Button.Download"));
		b_apply.setText(GlobalResources.getLocalString("SetupBackupView.Button.Apply"));
		b_delete.setText(GlobalResources.getLocalString("SetupBackupView.Button.Delete"));
		b_downloadDual.setText(GlobalResources.getLocalString("SetupBackupView.Button.DownloadDual"));
		b_ethMap.setText(GlobalResources.getLocalString("SetupBackupView.Button.ConfigEthPort"));

		// The shared GridLayout gets a 2-pixel horizontal gap, which applies to p_button and both
		// config groups.
		gridLayout.setHgap(2);

		p_buttons.setOpaque(false);
		p_buttons2.setOpaque(false);

		p_uploadConfig.setLayout(gridLayout);
		p_uploadConfig.setOpaque(false);
		p_uploadConfigLeft.setLayout(gridBagLayout);
		p_uploadConfigMiddle.setLayout(gridBagLayout);
		p_uploadConfigRight.setLayout(gridBagLayout);
		p_uploadConfigRightPTP.setLayout(gridBagLayout);
		p_uploadConfigLeft.setOpaque(false);
		p_uploadConfigMiddle.setOpaque(false);
		p_uploadConfigRight.setOpaque(false);
		p_uploadConfigRightPTP.setOpaque(false);

		p_downloadConfig.setLayout(gridLayout);
		p_downloadConfig.setOpaque(false);
		p_downloadConfigLeft.setLayout(gridBagLayout);
		p_downloadConfigMiddle.setLayout(gridBagLayout);
		p_downloadConfigRight.setLayout(gridBagLayout);
		p_downloadConfigRightPTP.setLayout(gridBagLayout);
		p_downloadConfigLeft.setOpaque(false);
		p_downloadConfigMiddle.setOpaque(false);
		p_downloadConfigRight.setOpaque(false);
		p_downloadConfigRightPTP.setOpaque(false);

		// Runs after the download caption is set, so the upload button copies the download
		// button's size for that text.
		b_upload.setText(GlobalResources.getLocalString("SetupBackupView.Button.Upload"));
		b_upload.setPreferredSize(new Dimension(b_download.getPreferredSize()));

		// p_upload
		this.add(p_upload, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		// All four columns are added here; setVersionSupport later replaces this set.
		p_uploadConfig.add(p_uploadConfigLeft, null);
		p_uploadConfig.add(p_uploadConfigMiddle, null);
		p_uploadConfig.add(p_uploadConfigRight, null);
		p_uploadConfig.add(p_uploadConfigRightPTP, null);

		// Upload status takes row 1 of the upload group. The config columns are placed in row 0
		// near the end of this method.
		p_upload.add(p_uploadStatus, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));

		// p_uploadConfigRight
		p_uploadConfigRight.add(l_runSwRev, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		p_uploadConfigRight.add(v_runSwRev, new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		p_uploadConfigRight.add(l_runPreset, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_uploadConfigRight.add(v_runPreset, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_uploadConfigRight.add(l_runSite, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_uploadConfigRight.add(v_runSite, new GridBagConstraints(1, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));

		// Both PTP columns start their rows at 3: VLAN mode, then SDU type, then MLU type.
		p_uploadConfigRightPTP.add(l_runVlanMode, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_uploadConfigRightPTP.add(v_runVlanMode, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		
		p_uploadConfigRightPTP.add(l_runSduTypePTP, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		p_uploadConfigRightPTP.add(v_runSduTypePTP, new GridBagConstraints(4, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		
		p_uploadConfigRightPTP.add(l_runMluType, new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_uploadConfigRightPTP.add(v_runMluType, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));

		// The three bold status labels share the dialog bold label font.
		v_uploadStatusBold.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
		v_downloadStatusBold.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
		v_completedStatusBold.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));

		// p_uploadStatus
		p_uploadStatus.add(v_uploadStatusBold, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		// The failure description takes column 2 of the upload status row, after the bold status
		// in column 1 and the plain text added later in column 0.
		p_uploadStatus.add(v_uploadFailDesc, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));

		// p_download
		p_download.add(p_downloadConfig, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_download.add(p_downloadStatus, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_downloadConfig.add(p_downloadConfigLeft, null);
		p_downloadConfig.add(p_downloadConfigMiddle, null);
		p_downloadConfig.add(p_downloadConfigRight, null);
		p_downloadConfig.add(p_downloadConfigRightPTP, null);

		// p_downloadConfigLeft
		p_downloadConfigLeft.add(l_newIpAddr, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
		// The pending TID row 0 is added near the end of this method; IP address, craft, setup
		// source and ASCII-modified take rows 1 to 4.
		p_downloadConfigLeft.add(v_newIpAddr, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_downloadConfigLeft.add(l_newCraft, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
		p_downloadConfigLeft.add(v_newCraft, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_downloadConfigLeft.add(l_setupFrom, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		p_downloadConfigLeft.add(v_setupFrom, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		p_downloadConfigLeft.add(l_asciiModified, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
		p_downloadConfigLeft.add(v_asciiModified, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));

		// p_downloadConfigMiddle
		p_downloadConfigMiddle.add(l_newNodeConfig, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_downloadConfigMiddle.add(v_newNodeConfig, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));

		p_downloadConfigMiddle.add(l_newCtcMode, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_downloadConfigMiddle.add(v_newCtcMode, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_downloadConfigMiddle.add(l_newHslMode, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_downloadConfigMiddle.add(v_newHslMode, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));

		// p_downloadConfigRight
		p_downloadConfigRight.add(l_newSwRev, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_downloadConfigRight.add(v_newSwRev, new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_downloadConfigRight.add(l_newPreset, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_downloadConfigRight.add(v_newPreset, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_downloadConfigRight.add(l_newSite, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_downloadConfigRight.add(v_newSite, new GridBagConstraints(1, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));

		p_downloadConfigRightPTP.add(l_newVlanMode, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_downloadConfigRightPTP.add(v_newVlanMode, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_downloadConfigRightPTP.add(l_newSduTypePTP, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_downloadConfigRightPTP.add(v_newSduTypePTP, new GridBagConstraints(1, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));

		p_downloadConfigRightPTP.add(l_newMluType, new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_downloadConfigRightPTP.add(v_newMluType, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));

		// p_downloadStatus
		p_downloadStatus.add(v_downloadStatusBold, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		// The download status row mirrors the upload one: plain text, bold status, then failure
		// description.
		p_downloadStatus.add(v_downloadFailDesc, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));

		// The completed note takes row 1 of the download status, with its bold part in the next
		// cell.
		p_downloadStatus.add(v_completedStatus, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
		p_downloadStatus.add(v_completedStatusBold, new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));

		// Buttons
		// p_button
		add(p_buttons, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(-2, 0, 0, 0), 0, 0));
		
		// View rows: 0 upload group, 1 upload button, 2 download group, 3 apply/delete/download
		// buttons on the right and the peer link on the left, 4 dual-download and Ethernet-map
		// buttons.
		add(p_buttons2, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(-1, 0, 0, 0), 0, 0));
		p_buttons2.add(b_downloadDual, null);
		p_buttons2.add(b_ethMap, null);
		// The buttons appear left to right as delete, apply, download.
		p_buttons.add(b_delete, null);
		p_buttons.add(b_apply, null);
		p_buttons.add(b_download, null);
		add(p_button, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(2, 9, 1, 3), 0, 0));
		p_button.add(b_upload, null);

		// b_viewpeer
		add(b_viewpeer, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 2, 0), 0, 0));

		p_download.add(p_downloadStatus, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		// Places the upload config columns in row 0 of the upload group, above the status added
		// earlier.
		p_upload.add(p_uploadConfig, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		this.add(p_download, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 3, 0), 0, 0));
		// Pending TID row 0 of the left column.
		p_downloadConfigLeft.add(l_newTid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));

		p_downloadConfigLeft.add(v_newTid, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));

		// Running SDU type and chassis type take rows 0 and 1 of the right column, above the
		// revision, preset and site rows.
		p_uploadConfigRight.add(l_runSduType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));

		p_uploadConfigRight.add(v_runSduType, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));

		p_uploadConfigRight.add(l_runChsType, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));

		p_uploadConfigRight.add(v_runChsType, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));

		p_downloadConfigRight.add(l_newSduType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_downloadConfigRight.add(v_newSduType, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_downloadConfigRight.add(l_newChsType, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_downloadConfigRight.add(v_newChsType, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_downloadStatus.add(v_downloadStatus, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
		p_uploadStatus.add(v_uploadStatus, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));

		// Running TID, IP address and craft take rows 0 to 2 of the left column.
		p_uploadConfigLeft.add(v_runTid, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_uploadConfigLeft.add(l_runTid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
		p_uploadConfigLeft.add(l_runIpAddr, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));

		p_uploadConfigLeft.add(v_runIpAddr, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));

		p_uploadConfigLeft.add(l_runCraft, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));

		p_uploadConfigLeft.add(v_runCraft, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		// Running node config, CTC mode and HSL mode take rows 0 to 2 of the middle column.
		p_uploadConfigMiddle.add(l_runNodeConfig, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));

		p_uploadConfigMiddle.add(v_runNodeConfig, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_uploadConfigMiddle.add(l_runCtcMode, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));

		p_uploadConfigMiddle.add(v_runCtcMode, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));

		p_uploadConfigMiddle.add(l_runHslMode, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));

		p_uploadConfigMiddle.add(v_runHslMode, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
	}

	/**
	 * Binds each button to its dialog and TL1 commands. The model must already be set, since the
	 * apply dialog depends on its pending setup form. Unlike refreshFromModel, it also binds the
	 * delete button, to the cancel-setup dialog.
	 */
	public void initButtonsActions() {
		SetupBackupModel model = (SetupBackupModel) this.getModel();
		if (model.getPendingSetupForm() == ASCIISetupForm.ASCII) {
			b_apply.setDialogToInvoke(SetupAsciiApplyDialogContent.class);
			b_apply.setTl1Commands(SetupAsciiApplyDialogContent.getTl1Command());
		} else {
			b_apply.setDialogToInvoke(SetupApplyDialogContent.class);
			b_apply.setTl1Commands(SetupApplyDialogContent.getTl1Command());
		}

		b_delete.setDialogToInvoke(CancelSetupDialogContent.class);
		b_delete.setTl1Commands(CancelSetupDialogContent.getTl1Command());

		b_download.setDialogToInvoke(SetupCopyDialogContent.class);
		b_download.setTl1Commands(SetupCopyDialogContent.getTl1Command());
		b_downloadDual.setDialogToInvoke(SetupCopyDialogContent.class);
		// The dual-download button reuses the copy dialog with the "SDU3xxToSDU4xx" argument.
		b_downloadDual.setArgs("SDU3xxToSDU4xx");
		b_downloadDual.setTl1Commands(SetupCopyDialogContent.getTl1Command());
		b_ethMap.setDialogToInvoke(EthMapDialogContent.class);
		b_ethMap.setTl1Commands(EthMapDialogContent.getTl1Command());

		b_upload.setDialogToInvoke(SetupSaveDialogContent.class);
		b_upload.setTl1Commands(SetupSaveDialogContent.getTl1Command());
	}
}
