/*
 * Shows a device's running setup and its pending downloaded setup side by side, with upload,
 * download, apply and delete buttons and a link to the same page on the peer. The constructor
 * builds the whole layout once through jbInit and fills every value with a "---" placeholder.
 * setVersionSupport then hides fields and rebuilds the column panels according to what the
 * embedded version reports. refreshFromModel copies the SetupBackupModel into the labels, decides
 * which buttons stay enabled, and writes the status of the last copy operation into either the
 * upload or the download group. Components that later calls change are fields; labels set only
 * once stay local to jbInit.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.CalibLevel;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.ProgStatus;
import com.zalvaLix.mlenum.SetupCopyOperation;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.SubGroupPanel;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.config.SetupBackupModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * The view's own GridBagLayout stacks four rows: row 0 holds the upload group, row 1 the upload
 * button, row 2 the download group, and row 3 both the delete/apply/download buttons and the peer
 * link.
 */
public class SetupBackupView extends ConfigView {
	// upload fields
	private final GroupPanel p_upload = new GroupPanel();
	/**
	 * Holds the running-setup columns in a single-row GridLayout. setVersionSupport clears it and
	 * re-adds either three columns or two, so its contents depend on the last version applied.
	 */
	private final SubGroupPanel p_uploadConfig = new SubGroupPanel();
	/**
	 * Column for TID (row 0), IP address (row 1) and craft (row 2). It appears in both layouts
	 * that setVersionSupport can choose.
	 */
	private final JPanel p_uploadConfigLeft = new JPanel();
	/**
	 * Column for node config, CTC mode and HSL mode. setVersionSupport keeps it only in the
	 * three-column layout, used when peer support equals 3.
	 */
	private final JPanel p_uploadConfigMiddle = new JPanel();
	/**
	 * Column for SDU type, chassis type, software revision, preset and site in rows 0 to 4. It is
	 * used only in the two-column layout.
	 */
	private final JPanel p_uploadConfigRight = new JPanel();
	/**
	 * Alternative right column holding VLAN mode, a second SDU-type label and MLU type. It
	 * replaces the plain right column when peer support equals 3.
	 */
	private final JPanel p_uploadConfigRightPTP = new JPanel();

	// download fields
	private final GroupPanel p_download = new GroupPanel();
	/**
	 * Download-side counterpart of the upload columns; the four panels below use the same rows and
	 * are swapped by the same rule in setVersionSupport.
	 */
	private final SubGroupPanel p_downloadConfig = new SubGroupPanel();
	private final JPanel p_downloadConfigLeft = new JPanel();
	private final JPanel p_downloadConfigMiddle = new JPanel();
	private final JPanel p_downloadConfigRight = new JPanel();
	private final JPanel p_downloadConfigRightPTP = new JPanel();

	// upload
	private final FieldLabel l_runTid = new FieldLabel();
	/**
	 * Starts as "---" from jbInit. Each refresh replaces it with the TID, or with an empty string
	 * when the model has none.
	 */
	private final ValueLabel v_runTid = new ValueLabel();
	private final ValueLabel v_runNodeConfig = new ValueLabel();
	private final ValueLabel v_runIpAddr = new ValueLabel();
	private final ValueLabel v_runCraft = new ValueLabel();
	private final ValueLabel v_runCtcMode = new ValueLabel();
	private final ValueLabel v_runHslMode = new ValueLabel();
	private final ValueLabel v_runVlanMode = new ValueLabel();
	private final ValueLabel v_runChsType = new ValueLabel();
	private final ValueLabel v_runSwRev = new ValueLabel();
	/**
	 * A field so that setVersionSupport can hide it together with its value when MLxx card support
	 * is not exactly 1.
	 */
	private final FieldLabel l_runSduType = new FieldLabel();
	private final ValueLabel v_runSduType = new ValueLabel();
	private final ValueLabel v_runMluType = new ValueLabel();
	private final ValueLabel v_runSwVer = new ValueLabel();
	/**
	 * Second holder of the running SDU type, placed in the alternative right column. A Swing
	 * component can have only one parent, so each column needs its own label, and refreshFromModel
	 * writes the same text into both.
	 */
	private final ValueLabel v_runSduTypePTP = new ValueLabel();
	/**
	 * The upload status line is built from three labels: this formatted message, a bold status
	 * word and a failure description in parentheses. refreshFromModel fills all three or clears
	 * all three.
	 */
	private final ValueLabel v_uploadStatus = new ValueLabel();
	private final ValueLabel v_uploadStatusBold = new ValueLabel();
	private final ValueLabel v_uploadFailDesc = new ValueLabel();

	// download
	private final FieldLabel l_newTid = new FieldLabel();
	private final ValueLabel v_newTid = new ValueLabel();
	private final ValueLabel v_newNodeConfig = new ValueLabel();
	private final ValueLabel v_newIpAddr = new ValueLabel();
	private final ValueLabel v_newCraft = new ValueLabel();
	private final ValueLabel v_newCtcMode = new ValueLabel();
	private final ValueLabel v_newHslMode = new ValueLabel();
	private final ValueLabel v_newVlanMode = new ValueLabel();
	private final ValueLabel v_newChsType = new ValueLabel();
	private final ValueLabel v_newSwRev = new ValueLabel();
	private final FieldLabel l_newSduType = new FieldLabel();
	private final ValueLabel v_newSduType = new ValueLabel();
	private final ValueLabel v_newMluType = new ValueLabel();
	/**
	 * Copy of the pending SDU type for the alternative download column; it is filled from the same
	 * getter as v_newSduType.
	 */
	private final ValueLabel v_newSduTypePTP = new ValueLabel();
	/**
	 * Download status trio, mirroring the upload one. It is written only for HOSTTOLOCAL and
	 * HOSTTOPEER operations.
	 */
	private final ValueLabel v_downloadStatus = new ValueLabel();
	private final ValueLabel v_downloadStatusBold = new ValueLabel();
	private final ValueLabel v_downloadFailDesc = new ValueLabel();
	/**
	 * Extra line under the download status, set only after a completed HOSTTOLOCAL copy. It spans
	 * three grid columns on its own row.
	 */
	private final ValueLabel v_completedStatus = new ValueLabel();

	// Setup Preset
	private final FieldLabel l_runPreset = new FieldLabel();
	/**
	 * Preset label and value are visible only when preset support equals exactly 3. The value
	 * shows Enabled, Disabled or nothing.
	 */
	private final ValueLabel v_runPreset = new ValueLabel();

	private final FieldLabel l_newPreset = new FieldLabel();
	private final ValueLabel v_newPreset = new ValueLabel();

	private final FieldLabel l_runSite = new FieldLabel();
	/**
	 * Site rows are shown only when HSL-mode setup support equals exactly 3. Their text is filled
	 * only when the preset conditions in refreshFromModel hold.
	 */
	private final ValueLabel v_runSite = new ValueLabel();

	private final FieldLabel l_newSite = new FieldLabel();
	private final ValueLabel v_newSite = new ValueLabel();

	// download/apply/delete buttons
	private final DynamicButton b_download = new DynamicButton();
	private final DynamicButton b_apply = new DynamicButton();
	private final DynamicButton b_delete = new DynamicButton();
	/**
	 * Panel holding only the upload button, placed on view row 1 directly under the upload group.
	 */
	private final JPanel p_button = new JPanel();

	// upload button
	private final DynamicButton b_upload = new DynamicButton();
	/**
	 * Link that navigates to this page on the other unit. Its action command is rebuilt on each
	 * refresh according to whether this unit is attached.
	 */
	private final LinkButton b_viewpeer = new LinkButton();

	/**
	 * Constructs and initializes view.
	 */
	public SetupBackupView() {
		// Registers the view under the SETUPBACKUP specifier. The window title and tree label
		// patterns are loaded here as MessageFormat instances from localized strings.
		super(ConfigViewTypeSpecifier.SETUPBACKUP);
		titleFormat = new MessageFormat(GlobalResources.getLocalString("SetupBackupView.TitleFormat"));
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SetupBackupView.TreeLabelFormat"));

		// Exceptions from jbInit are printed and swallowed, so the constructor still returns.
		// Components added before a failure remain in place.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Upload and download are flagged false while the peer link is flagged true. These
		// settings follow jbInit, which creates the button texts and commands they sit beside.
		b_upload.setEnabledOnReadOnly(false);
		b_download.setEnabledOnReadOnly(false);
		b_viewpeer.setEnabledOnReadOnly(true);
	}

	/**
	 * Configures view fields to embedded version.
	 * 
	 * @param ver
	 *            embedded version
	 */
	@Override
	public void setVersionSupport(MLSupport ver) {
		// Every flag tests for one exact value: MLxx card support must equal 1, while delete,
		// preset and HSL-mode support must equal 3. Any other value, including 0, hides the
		// component. The peer link receives the raw support value.
		l_runSduType.setVisible((ver.getMlxxCardSupport() == 1));
		v_runSduType.setVisible((ver.getMlxxCardSupport() == 1));
		l_newSduType.setVisible((ver.getMlxxCardSupport() == 1));
		v_newSduType.setVisible((ver.getMlxxCardSupport() == 1));
		b_viewpeer.setSupport(ver.getRtAsPeerSupport());
		b_delete.setVisible((ver.getDeleteSetupSupport() == 3));
		l_newPreset.setVisible(ver.getPresetSupport() == 3);
		v_newPreset.setVisible(ver.getPresetSupport() == 3);
		l_runPreset.setVisible(ver.getPresetSupport() == 3);
		v_runPreset.setVisible(ver.getPresetSupport() == 3);

		l_newSite.setVisible(ver.getSetupHSlModeSupport() == 3);
		v_newSite.setVisible(ver.getSetupHSlModeSupport() == 3);
		l_runSite.setVisible(ver.getSetupHSlModeSupport() == 3);
		v_runSite.setVisible(ver.getSetupHSlModeSupport() == 3);

		// Rebuilds both config panels from scratch because jbInit added all four columns. With
		// peer support 3 the result is Left, Middle and RightPTP; any other value gives Left and
		// Right only, dropping the middle column.
		if (ver.getRtAsPeerSupport() == 3) {
			p_uploadConfig.removeAll();
			p_uploadConfig.add(p_uploadConfigLeft, null);
			p_uploadConfig.add(p_uploadConfigMiddle, null);
			p_uploadConfig.add(p_uploadConfigRightPTP, null);
			p_downloadConfig.removeAll();
			p_downloadConfig.add(p_downloadConfigLeft, null);
			p_downloadConfig.add(p_downloadConfigMiddle, null);
			p_downloadConfig.add(p_downloadConfigRightPTP, null);
		} else {
			p_uploadConfig.removeAll();
			p_uploadConfig.add(p_uploadConfigLeft, null);
			p_uploadConfig.add(p_uploadConfigRight, null);
			p_downloadConfig.removeAll();
			p_downloadConfig.add(p_downloadConfigLeft, null);
			p_downloadConfig.add(p_downloadConfigRight, null);
		}
	}

	/**
	 * Refreshes view from model.
	 */
	@Override
	public void refreshFromModel() {
		// The superclass refresh runs first. Everything below then reads the model through a cast,
		// so the bound model must be a SetupBackupModel.
		super.refreshFromModel();

		SetupBackupModel model = (SetupBackupModel) getModel();

		// Running configuration
		v_runTid.setText(model.getRunningTid() != null ? model.getRunningTid() : "");
		// Node config holds a resource key that is localized here; null shows an empty string.
		v_runNodeConfig.setText(
				model.getRunningNodeConfig() != null ? GlobalResources.getLocalString(model.getRunningNodeConfig()) : "");
		v_runIpAddr.setText(model.getRunningIpAddr() != null ? model.getRunningIpAddr().toString() : "");

		// Craft has three outcomes. NO shows the localized off text, any other non-null value
		// shows the craft rate string (or empty if the rate is null), and a null craft shows
		// nothing.
		if (model.getRunningCraft() != null) {
			if (model.getRunningCraft() == BoolYN.NO) {
				v_runCraft.setText(GlobalResources.getLocalString("SetupBackupView.CraftOff"));
			} else {
				v_runCraft.setText(model.getRunningCraftRate() != null ? model.getRunningCraftRate() : "");
			}
		} else {
			v_runCraft.setText("");
		}

		// A YES CTC mode gives the ON string, any other non-null value gives OFF, and null gives
		// an empty string.
		v_runCtcMode.setText(model.getRunningCtcMode() != null ? (model.getRunningCtcMode() == BoolYN.YES
				? GlobalResources.getLocalString("SystemView.Value.Mode.ON")
				: GlobalResources.getLocalString("SystemView.Value.Mode.OFF")) : "");
		// getCalibString returns null for a null level, so the label then receives null text
		// rather than "".
		v_runHslMode.setText(getCalibString(model.getRunningHslMode()));
		v_runVlanMode.setText(GlobalResources.getLocalString(model.getRunningVlanMode()));
		
		// Both SDU labels are written because only one of them sits in the visible column at a
		// time.
		v_runSduType.setText(model.getRunningSduType() != null ? GlobalResources.getLocalString(model.getRunningSduType()) : "");
		v_runSduTypePTP.setText(model.getRunningSduType() != null ? GlobalResources.getLocalString(model.getRunningSduType()) : "");
		
		v_runMluType.setText(model.getRunningMluType() != null ? GlobalResources.getLocalString(model.getRunningMluType()) : "");
		v_runChsType.setText(model.getRunningChsType() != null ? GlobalResources.getLocalString(model.getRunningChsType()) : "");
		// Software revision and software version both show the running software version string.
		v_runSwRev.setText(model.getRunningSwVer() != null ? model.getRunningSwVer() : "");
		v_runSwVer.setText(model.getRunningSwVer() != null ? model.getRunningSwVer() : "");
		
		// Site text appears only when the device supports both MLxx cards and presets, the running
		// preset flag is true and the chassis type is known. Otherwise the site is blanked.
		if (((MetaLightNE) model.getMetaLightNE()).isSupported(SupportItem.MLxx_CARD)
				&& ((MetaLightNE) model.getMetaLightNE()).isSupported(SupportItem.PRESET)
				&& model.getRunningPreset() != null && model.getRunningPreset().booleanValue()
				&& model.getRunningChsType() != null) {
			// For an ML688 chassis, a site of STU_C picks the CO_CO string and any other non-null
			// site picks CO_CPE. Other chassis types show the localized site name.
			if (model.getRunningChsType().equals(CardType.ML688)) {
				v_runSite.setText(model.getRunningSite() != null ? (model.getRunningSite() == Site.STU_C
						? GlobalResources.getLocalString("SetupBackupView.Site688_CO_CO")
						: GlobalResources.getLocalString("SetupBackupView.Site688_CO_CPE")) : "");
			} else
				v_runSite.setText(
						model.getRunningSite() != null ? GlobalResources.getLocalString(model.getRunningSite()) : "");
		} else
			v_runSite.setText("");

		// Same rule as the running site, applied to the pending preset, chassis and site.
		if (((MetaLightNE) model.getMetaLightNE()).isSupported(SupportItem.MLxx_CARD)
				&& ((MetaLightNE) model.getMetaLightNE()).isSupported(SupportItem.PRESET)
				&& model.getPendingPreset() != null && model.getPendingPreset().booleanValue()
				&& model.getPendingChsType() != null) {
			if (model.getPendingChsType().equals(CardType.ML688)) {
				v_newSite.setText(model.getPendingSite() != null ? (model.getPendingSite() == Site.STU_C
						? GlobalResources.getLocalString("SetupBackupView.Site688_CO_CO")
						: GlobalResources.getLocalString("SetupBackupView.Site688_CO_CPE")) : "");
			} else
				v_newSite.setText(
						model.getPendingSite() != null ? GlobalResources.getLocalString(model.getPendingSite()) : "");
		} else
			v_newSite.setText("");

		// The preset value is Enabled when the preset equals YES, Disabled for any other non-null
		// value, and empty when null.
		v_runPreset.setText(model.getRunningPreset() != null
				? model.getRunningPreset() == BoolYN.YES
						? GlobalResources.getLocalString("SystemView.Preset.Mode.Enabled")
						: GlobalResources.getLocalString("SystemView.Preset.Mode.Disabled")
				: "");

		// Pending configuration
		v_newTid.setText(model.getPendingTid() != null ? model.getPendingTid() : "");
		// The pending configuration mirrors the running block but reads the pending getters, so
		// the download group shows the file waiting to be applied.
		v_newNodeConfig.setText(
				model.getPendingNodeConfig() != null ? GlobalResources.getLocalString(model.getPendingNodeConfig()) : "");
		v_newIpAddr.setText(model.getPendingIpAddr() != null ? model.getPendingIpAddr().toString() : "");

		// Pending craft follows the running rule: NO shows off text, anything else shows the
		// pending rate, and null shows nothing.
		if (model.getPendingCraft() != null) {
			if (model.getPendingCraft() == BoolYN.NO) {
				v_newCraft.setText(GlobalResources.getLocalString("SetupBackupView.CraftOff"));
			} else {
				v_newCraft.setText(model.getPendingCraftRate());
			}
		} else {
			v_newCraft.setText("");
		}

		v_newCtcMode.setText(model.getPendingCtcMode() != null ? (model.getPendingCtcMode() == BoolYN.YES
				? GlobalResources.getLocalString("SystemView.Value.Mode.ON")
				: GlobalResources.getLocalString("SystemView.Value.Mode.OFF")) : "");
		// The pending HSL mode uses the same three-way mapping through getCalibString.
		v_newHslMode.setText(getCalibString(model.getPendingHslMode()));
		
		v_newVlanMode.setText(model.getPendingVlanMode() != null ? GlobalResources.getLocalString(model.getPendingVlanMode()) : "");
		
		v_newSduType.setText(model.getPendingSduType() != null ? GlobalResources.getLocalString(model.getPendingSduType()) : "");
		v_newSduTypePTP.setText(model.getPendingSduType() != null ? GlobalResources.getLocalString(model.getPendingSduType()) : "");
		
		v_newMluType.setText(model.getPendingMluType() != null ? GlobalResources.getLocalString(model.getPendingMluType()) : "");
		v_newChsType.setText(model.getPendingChsType() != null ? GlobalResources.getLocalString(model.getPendingChsType()) : "");
		v_newSwRev.setText(model.getPendingSwVer() != null ? model.getPendingSwVer() : "");
		v_newPreset.setText(model.getPendingPreset() != null
				? model.getPendingPreset() == BoolYN.YES
						? GlobalResources.getLocalString("SystemView.Preset.Mode.Enabled")
						: GlobalResources.getLocalString("SystemView.Preset.Mode.Disabled")
				: "");

		// Each status flag is a reference comparison. A null current status leaves all three
		// false.
		boolean isInProgress = model.getCurrentStatus() == ProgStatus.IN_PROGRESS;
		boolean isFailed = model.getCurrentStatus() == ProgStatus.FAILED;
		boolean isCompleted = model.getCurrentStatus() == ProgStatus.COMPLETED;

		// The shared progress window is reset only when the status is IN_PROGRESS, FAILED or
		// COMPLETED. A null or any other status leaves it untouched.
		if (isInProgress || isFailed || isCompleted) {
			// an operation status is known, so the progress window is reset
			ProcessWindow.reset();
		}

		// Activity in progress
		SetupCopyOperation operation = model.getCurrentOperation();
		// File transfer is allowed for local access, or for remote access when the device supports
		// IP-less transfer. For example, remote access without that support gives false, which
		// later disables upload and download.
		boolean isFileTransfer = true;
		if ((model.isRemoteAccess() == false)
				|| ((MetaLightNE) model.getMetaLightNE()).isSupported(SupportItem.IP_LESS_FILE_TRANSFER)) {
			isFileTransfer = true;
		} else {
			isFileTransfer = false;
		}

		// When the model is editable the buttons follow isFileTransfer. Otherwise their enabled
		// state is left as it was before this refresh.
		if (model.isEditable()) {
			b_upload.setEnabled(isFileTransfer);
			b_download.setEnabled(isFileTransfer);
		}

		// A running operation disables both transfer buttons whatever the editable state, so no
		// second transfer can start. When not in progress, the AND can only keep or clear the
		// state set above, never turn a button on.
		if (operation != null) {
			if (isInProgress) { // no new transfer while an operation is running
				b_upload.setEnabled(false);
				b_download.setEnabled(false);
			} else {
				if (model.isEditable()) {
					b_upload.setEnabled(b_upload.isEnabled() && isFileTransfer);
					b_download.setEnabled(b_download.isEnabled() && isFileTransfer);
				}
			}
		}

		// Apply requires a pending version and admin rights. If either is missing it is forced
		// off; if both are present it keeps its current state instead of being switched on.
		if (model.isPendingVersionExists() && model.isAdminable()) {
			b_apply.setEnabled(b_apply.isEnabled());
		} else {
			b_apply.setEnabled(false);
		}

		// Delete uses the same rule as apply, but requires edit rights instead of admin rights.
		if (model.isPendingVersionExists() && model.isEditable()) {
			b_delete.setEnabled(b_delete.isEnabled());
		} else {
			b_delete.setEnabled(false);
		}

		// Last copy operation status
		if (operation != null && model.getCurrentStatus() != null && model.getLastCopyDate() != null) {
			// Status text is written only when the operation, status and last copy date are all
			// non-null. HOSTTOLOCAL and HOSTTOPEER go to the download group, and every other
			// operation goes to the upload group.
			if (operation == SetupCopyOperation.HOSTTOLOCAL || operation == SetupCopyOperation.HOSTTOPEER) {
				// The pattern receives four arguments: the localized operation name, the host IP
				// address, the full-format copy date and an empty fourth argument.
				v_downloadStatus.setText(MessageFormat.format(GlobalResources.getLocalString("SetupCopyDialogContent.StatusMsg"),
						GlobalResources.getLocalString(model.getCurrentOperation()), model.getHostIpAddr().toString(),
						GlobalResources.fullFormatDate(model.getLastCopyDate()), ""));
				v_downloadStatusBold.setText(GlobalResources.getLocalString(model.getCurrentStatus()));
				// The failure description is shown for FAIL, or for FAILED with a non-empty
				// description. Example: FAILED with description "timeout" shows "(timeout)", while
				// FAILED with "" shows nothing.
				if (model.getCurrentStatus().equals(ProgStatus.FAIL)
						|| (model.getCurrentStatus().equals(ProgStatus.FAILED) && (model.getCurrentFailureDesc() != null)
								&& (model.getCurrentFailureDesc().length() > 0))) {
					v_downloadFailDesc.setText("(" + model.getCurrentFailureDesc() + ")");
				} else {
					v_downloadFailDesc.setText("");
				}
				// The opposite group is cleared so only one status line is visible at a time.
				v_uploadStatus.setText("");
				v_uploadStatusBold.setText("");
				v_uploadFailDesc.setText("");
				// completed message
				if (model.getCurrentStatus() == ProgStatus.COMPLETED && operation == SetupCopyOperation.HOSTTOLOCAL) {
					// After a completed HOSTTOLOCAL copy, a session with RWA privilege gets the
					// plain completed message and any other privilege gets the not-admin variant.
					if (((MetaLightNE) model.getMetaLightNE()).getSession().getPrivilege() == UserPrivilege.RWA) {
						v_completedStatus.setText(GlobalResources.getLocalString("SetupCopyDialogContent.CompletedMsg"));
					} else {
						v_completedStatus.setText(GlobalResources.getLocalString("SetupCopyDialogContent.CompletedMsgNotAdmin"));
					}
				} else {
					v_completedStatus.setText("");
				}
			} else {
				// Upload-side status uses the save-dialog pattern with the same four arguments.
				// The completed line belongs to the download group, so it is cleared here.
				v_uploadStatus.setText(MessageFormat.format(GlobalResources.getLocalString("SetupSaveDialogContent.StatusMsg"),
						GlobalResources.getLocalString(model.getCurrentOperation()), model.getHostIpAddr().toString(),
						GlobalResources.fullFormatDate(model.getLastCopyDate()), ""));
				v_uploadStatusBold.setText(GlobalResources.getLocalString(model.getCurrentStatus()));
				if (model.getCurrentStatus().equals(ProgStatus.FAIL)
						|| (model.getCurrentStatus().equals(ProgStatus.FAILED) && (model.getCurrentFailureDesc() != null)
								&& (model.getCurrentFailureDesc().length() > 0))) {
					v_uploadFailDesc.setText("(" + model.getCurrentFailureDesc() + ")");
				} else {
					v_uploadFailDesc.setText("");
				}
				v_downloadStatus.setText("");
				v_downloadStatusBold.setText("");
				v_downloadFailDesc.setText("");
				v_completedStatus.setText("");
			}

		} else {
			// With no operation, or a missing status or date, all seven status labels are blanked.
			v_downloadStatus.setText("");
			v_downloadStatusBold.setText("");
			v_downloadFailDesc.setText("");
			v_uploadStatus.setText("");
			v_uploadStatusBold.setText("");
			v_uploadFailDesc.setText("");
			v_completedStatus.setText("");
		}

		// Runs after the branch above. A COMPLETED status with no pending TID wipes the download
		// status, even one just written for HOSTTOLOCAL, while the upload status is left alone.
		if (model.getCurrentStatus() != null && model.getCurrentStatus().equals(ProgStatus.COMPLETED)
				&& model.getPendingTid() == null) {
			v_downloadStatus.setText("");
			v_downloadStatusBold.setText("");
			v_downloadFailDesc.setText("");
			v_completedStatus.setText("");
		}

		// Title for running configuration
		if (model.getRunningLastCopyDate() != null) {
			// The group title includes the running copy date when known; otherwise a title without
			// a date is used.
			p_upload.setTitle(MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.Title.UploadWithDate"),
					GlobalResources.fullFormatDate(model.getRunningLastCopyDate())));
		} else {
			p_upload.setTitle(GlobalResources.getLocalString("SetupBackupView.Title.UploadNoDate"));
		}

		// Title for pending configuration
		if (model.getPendingLastCopyDate() != null) {
			// The download title follows the same rule using the pending copy date.
			p_download.setTitle(MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.Title.DownloadWithDate"),
					GlobalResources.fullFormatDate(model.getPendingLastCopyDate())));
		} else {

			p_download.setTitle(GlobalResources.getLocalString("SetupBackupView.Title.DownloadNoDate"));
		}
		repaint();
		// The AND can only keep or clear the link's enabled state, so a peer that is not editable
		// disables it. If the link was disabled before, this refresh cannot enable it.
		b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerEditable());
		if (b_viewpeer.isEnabled()) {
			// The target is the other unit. An attached NE yields
			// "navigate:peer:com.zalvaLix.pcgui.model.config.SetupBackupModel", and otherwise the
			// command uses "attached".
			b_viewpeer
					.setActionCommand("navigate:" + (((MetaLightNE) model.getMetaLightNE()).isAttached() ? "peer" : "attached")
							+ ":com.zalvaLix.pcgui.model.config.SetupBackupModel");
		}
		// These texts are reapplied on every refresh rather than only in jbInit.
		b_viewpeer.setText(GlobalResources.getLocalString("ACLView.ViewInPeer"));
		l_runTid.setText(GlobalResources.getLocalString("SetupBackupView.Tid"));
		l_newTid.setText(GlobalResources.getLocalString("SetupBackupView.Tid"));
	}

	/**
	 * Maps a calibration level to display text. DIAG gives the not-calibrated string, FORCE gives
	 * the force string, and any other non-null level gives calibrated.
	 */
	private String getCalibString(CalibLevel calibLevel) {
		String calibValue = null;

		if (calibLevel != null) {
			if (calibLevel == CalibLevel.DIAG) {
				return GlobalResources.getLocalString("com.zalvaLix.metalight.logic.HSLCalibMode.NOTCALIB");
			} else if (calibLevel == CalibLevel.FORCE) {
				return GlobalResources.getLocalString("com.zalvaLix.mlenum.CalibLevel.FORCE");
			} else {
				return GlobalResources.getLocalString("com.zalvaLix.metalight.logic.HSLCalibMode.CALIBRATED");
			}
		}
		// Reached only when calibLevel is null, in which case this returns null.
		return calibValue;
	}

	/**
	 * Builds every component once: it sets labels and "---" placeholders, assigns layouts, and
	 * places each label and value pair into its column with GridBagConstraints. The add order
	 * matters only inside GridLayout panels, where it fixes the column order.
	 */
	private void jbInit() throws Exception {
		// Status sub-panels and most field labels are local because nothing changes them after
		// construction.
		SubGroupPanel p_uploadStatus = new SubGroupPanel();
		SubGroupPanel p_downloadStatus = new SubGroupPanel();

		FieldLabel l_runNodeConfig = new FieldLabel();
		FieldLabel l_runIpAddr = new FieldLabel();
		FieldLabel l_runCraft = new FieldLabel();
		FieldLabel l_runCtcMode = new FieldLabel();
		FieldLabel l_runHslMode = new FieldLabel();
		FieldLabel l_runVlanMode = new FieldLabel();
		FieldLabel l_runChsType = new FieldLabel();
		FieldLabel l_runSwRev = new FieldLabel();
		FieldLabel l_runMluType = new FieldLabel();
		FieldLabel l_runSwVer = new FieldLabel();
		FieldLabel l_runSduTypePTP = new FieldLabel();

		FieldLabel l_newNodeConfig = new FieldLabel();
		FieldLabel l_newIpAddr = new FieldLabel();
		FieldLabel l_newCraft = new FieldLabel();
		FieldLabel l_newCtcMode = new FieldLabel();
		FieldLabel l_newHslMode = new FieldLabel();
		FieldLabel l_newVlanMode = new FieldLabel();
		FieldLabel l_newChsType = new FieldLabel();
		FieldLabel l_newSwRev = new FieldLabel();
		FieldLabel l_newMluType = new FieldLabel();
		FieldLabel l_newSduTypePTP = new FieldLabel();
		FieldLabel l_newSwVer = new FieldLabel();
		ValueLabel v_newSwVer = new ValueLabel();

		// One GridBagLayout instance serves the view and all eight column panels. GridBagLayout
		// stores constraints per component, so each child keeps its own placement.
		GridBagLayout gridBagLayout = new GridBagLayout();
		GridLayout gridLayout = new GridLayout();
		JPanel p_buttons = new JPanel();

		setLayout(gridBagLayout);
		// Every value starts as "---" until the first refreshFromModel replaces it.
		v_runTid.setText("---");
		l_runNodeConfig.setText(GlobalResources.getLocalString("SetupBackupView.NodeConfig"));
		v_runNodeConfig.setText("---");
		l_runIpAddr.setText(GlobalResources.getLocalString("SetupBackupView.IpAddr"));
		v_runIpAddr.setText("---");
		l_runCraft.setText(GlobalResources.getLocalString("SetupBackupView.Craft"));
		v_runCraft.setText("---");
		l_runCtcMode.setText(GlobalResources.getLocalString("SetupBackupView.CtcMode"));
		v_runCtcMode.setText("---");
		l_runHslMode.setText(GlobalResources.getLocalString("SetupBackupView.HslMode"));
		v_runHslMode.setText("---");
		l_runVlanMode.setText(GlobalResources.getLocalString("SetupBackupView.VlanMode"));
		v_runVlanMode.setText("---");
		l_runSduType.setText(GlobalResources.getLocalString("SetupBackupView.SduCType"));
		l_runSduTypePTP.setText(GlobalResources.getLocalString("SetupBackupView.SduCType"));
		v_runSduType.setText("---");
		v_runSduTypePTP.setText("---");
		l_runMluType.setText(GlobalResources.getLocalString("SetupBackupView.MluCType"));
		v_runMluType.setText("---");
		l_runChsType.setText(GlobalResources.getLocalString("SetupBackupView.ChsCType"));
		v_runChsType.setText("---");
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
		v_newTid.setText("---");
		l_newNodeConfig.setText(GlobalResources.getLocalString("SetupBackupView.NodeConfig"));
		v_newNodeConfig.setText("---");
		l_newIpAddr.setText(GlobalResources.getLocalString("SetupBackupView.IpAddr"));
		v_newIpAddr.setText("---");
		l_newCraft.setText(GlobalResources.getLocalString("SetupBackupView.Craft"));
		v_newCraft.setText("---");
		l_newCtcMode.setText(GlobalResources.getLocalString("SetupBackupView.CtcMode"));
		v_newCtcMode.setText("---");
		l_newHslMode.setText(GlobalResources.getLocalString("SetupBackupView.HslMode"));
		v_newHslMode.setText("---");
		l_newVlanMode.setText(GlobalResources.getLocalString("SetupBackupView.VlanMode"));
		v_newVlanMode.setText("---");
		l_newSduType.setText(GlobalResources.getLocalString("SetupBackupView.SduCType"));
		v_newSduType.setText("---");
		l_newSduTypePTP.setText(GlobalResources.getLocalString("SetupBackupView.SduCType"));
		v_newSduTypePTP.setText("---");
		l_newMluType.setText(GlobalResources.getLocalString("SetupBackupView.MluCType"));
		v_newMluType.setText("---");
		l_newChsType.setText(GlobalResources.getLocalString("SetupBackupView.ChsCType"));
		v_newChsType.setText("---");
		l_newSwRev.setText(GlobalResources.getLocalString("SetupBackupView.SwRev"));
		v_newSwRev.setText("---");
		l_newSwVer.setText(GlobalResources.getLocalString("SetupBackupView.SwRev"));
		v_newSwVer.setText("---");
		l_runSwVer.setText(GlobalResources.getLocalString("SetupBackupView.SwRev"));
		v_runSwVer.setText("---");

		// Sub-group titles are fixed. The outer group titles are set on each refresh because they
		// include copy dates.
		p_uploadConfig.setTitle(GlobalResources.getLocalString("SetupBackupView.Title.UploadConfig"));
		p_uploadStatus.setTitle(GlobalResources.getLocalString("SetupBackupView.Title.UploadStatus"));
		p_downloadConfig.setTitle(GlobalResources.getLocalString("SetupBackupView.Title.DownloadConfig"));
		p_downloadStatus.setTitle(GlobalResources.getLocalString("SetupBackupView.Title.DownloadStatus"));

		// A single GridLayout instance, with one row and as many columns as children, is shared by
		// both button panels and both config panels. The gap set further down therefore applies to
		// all four.
		p_buttons.setLayout(gridLayout);
		p_button.setLayout(gridLayout);
		b_download.setText(GlobalResources.getLocalString("SetupBackupView.Button.Download"));
		b_apply.setText(GlobalResources.getLocalString("SetupBackupView.Button.Apply"));
		b_delete.setText(GlobalResources.getLocalString("SetupBackupView.Button.Delete"));
		// Each button's action command names the dialog content class to open. Upload gets its own
		// command further down.
		b_apply.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.SetupApplyDialogContent");
		b_delete.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.CancelSetupDialogContent");
		b_download.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.SetupCopyDialogContent");

		// Gives a 5-pixel horizontal gap between cells in every panel that uses the shared
		// GridLayout.
		gridLayout.setHgap(5);
		p_buttons.setOpaque(false);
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
		b_upload.setText(GlobalResources.getLocalString("SetupBackupView.Button.Upload"));
		// The upload button takes a copy of the download button's preferred size, so both buttons
		// match in width. The copy is taken after the download text is set.
		b_upload.setPreferredSize(new Dimension(b_download.getPreferredSize()));
		b_upload.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.SetupSaveDialogContent");
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the upload group spans the whole
		// first row of the view.
		add(p_upload, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 0, 0, 0), 0, 0));
		// All four columns are added here. setVersionSupport later clears the panel and keeps two
		// or three of them.
		p_uploadConfig.add(p_uploadConfigLeft, null);
		p_uploadConfig.add(p_uploadConfigMiddle, null);
		p_uploadConfig.add(p_uploadConfigRight, null);
		p_uploadConfig.add(p_uploadConfigRightPTP, null);
		// The upload status sits on row 1 of the upload group; the config panel is placed on row 0
		// further down.
		p_upload.add(p_uploadStatus, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		// Software revision, preset and site take rows 2 to 4, and SDU and chassis type fill rows
		// 0 and 1 later. Weighty 1.0 on these rows lets them absorb the extra height.
		p_uploadConfigRight.add(l_runSwRev,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_uploadConfigRight.add(v_runSwRev, new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_uploadConfigRight.add(l_runPreset,
				new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_uploadConfigRight.add(v_runPreset, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_uploadConfigRight.add(l_runSite, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_uploadConfigRight.add(v_runSite, new GridBagConstraints(1, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		// The alternative column starts at gridy 3. GridBagLayout gives empty rows no height, so
		// rows 3 to 5 display as the top three.
		p_uploadConfigRightPTP.add(l_runVlanMode,
				new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_uploadConfigRightPTP.add(v_runVlanMode, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_uploadConfigRightPTP.add(l_runSduTypePTP, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_uploadConfigRightPTP.add(v_runSduTypePTP, new GridBagConstraints(1, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_uploadConfigRightPTP.add(l_runMluType,
				new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_uploadConfigRightPTP.add(v_runMluType, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		// Only the middle status word is bold. The message and failure description keep the
		// default font.
		v_uploadStatusBold.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
		v_downloadStatusBold.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
		// Within a status panel, the message takes column 0 (added later), the bold status column
		// 1 and the failure description column 2.
		p_uploadStatus.add(v_uploadStatusBold, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_uploadStatus.add(v_uploadFailDesc, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
		// In the download group, the config sits on row 0 and the status on row 1.
		p_download.add(p_downloadConfig, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_download.add(p_downloadStatus, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_downloadConfig.add(p_downloadConfigLeft, null);
		p_downloadConfig.add(p_downloadConfigMiddle, null);
		p_downloadConfig.add(p_downloadConfigRight, null);
		p_downloadConfig.add(p_downloadConfigRightPTP, null);

		// The download left column repeats the upload one: TID on row 0 (added later), then IP and
		// craft, with a 9-pixel left inset.
		p_downloadConfigLeft.add(l_newIpAddr,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
		p_downloadConfigLeft.add(v_newIpAddr, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_downloadConfigLeft.add(l_newCraft,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
		p_downloadConfigLeft.add(v_newCraft, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));

		// The middle download column lists node config, CTC mode and HSL mode on rows 0 to 2.
		p_downloadConfigMiddle.add(l_newNodeConfig,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_downloadConfigMiddle.add(v_newNodeConfig, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_downloadConfigMiddle.add(l_newCtcMode,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_downloadConfigMiddle.add(v_newCtcMode, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_downloadConfigMiddle.add(l_newHslMode,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_downloadConfigMiddle.add(v_newHslMode, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		// Download right column rows 2 to 4, matching the upload right column.
		p_downloadConfigRight.add(l_newSwRev,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_downloadConfigRight.add(v_newSwRev, new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_downloadConfigRight.add(l_newPreset,
				new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_downloadConfigRight.add(v_newPreset, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_downloadConfigRight.add(l_newSite, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_downloadConfigRight.add(v_newSite, new GridBagConstraints(1, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		// Download alternative column, using the same rows 3 to 5 as its upload counterpart.
		p_downloadConfigRightPTP.add(l_newVlanMode,
				new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_downloadConfigRightPTP.add(v_newVlanMode, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_downloadConfigRightPTP.add(l_newSduTypePTP, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_downloadConfigRightPTP.add(v_newSduTypePTP, new GridBagConstraints(1, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_downloadConfigRightPTP.add(l_newMluType,
				new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_downloadConfigRightPTP.add(v_newMluType, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		// Download status row 0 has three columns. The completed line takes row 1 across all
		// three.
		p_downloadStatus.add(v_downloadStatusBold, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_downloadStatus.add(v_downloadFailDesc, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
		p_downloadStatus.add(v_completedStatus, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
		// The action buttons and the peer link share view row 3. The buttons anchor northeast and
		// the link southwest, so they sit at opposite corners.
		add(p_buttons, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
				new Insets(2, 9, 0, 3), 0, 0));
		p_buttons.add(b_delete, null);
		p_buttons.add(b_apply, null);
		p_buttons.add(b_download, null);
		// The upload button sits alone on view row 1, anchored to the southeast under the upload
		// group.
		add(p_button, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
				new Insets(2, 9, 2, 3), 0, 0));
		p_button.add(b_upload, null);
		add(b_viewpeer, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 9, 4, 0), 0, 0));

		// The download status panel is added to the same container again. Container.add removes a
		// child from its parent first, so these WEST-anchored constraints replace the earlier
		// NORTHWEST ones.
		p_download.add(p_downloadStatus, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		// Places the running-setup columns on row 0 of the upload group, above the status panel.
		p_upload.add(p_uploadConfig, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 0, 0), 0, 0));

		// The download group fills both directions on view row 2.
		add(p_download,
				new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 3, 0), 0, 0));
		// The remaining cells are added late. Each position comes only from its constraints, so
		// adding them after their neighbours does not change where they appear.
		p_downloadConfigLeft.add(l_newTid,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
		p_downloadConfigLeft.add(v_newTid,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_uploadConfigRight.add(l_runSduType,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_uploadConfigRight.add(v_runSduType, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));

		// The chassis type takes row 1 of the right column, between SDU type on row 0 and software
		// revision on row 2.
		p_uploadConfigRight.add(l_runChsType,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_uploadConfigRight.add(v_runChsType,
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_downloadConfigRight.add(l_newSduType,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_downloadConfigRight.add(v_newSduType,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_downloadConfigRight.add(l_newChsType,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_downloadConfigRight.add(v_newChsType,
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		// Status messages go in column 0 of their panels, to the left of the bold status word.
		p_downloadStatus.add(v_downloadStatus,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
		p_uploadStatus.add(v_uploadStatus,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
		// Value and label order does not matter here: the TID label takes column 0 and the value
		// column 1 of row 0.
		p_uploadConfigLeft.add(v_runTid,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_uploadConfigLeft.add(l_runTid,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
		p_uploadConfigLeft.add(l_runIpAddr,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
		p_uploadConfigLeft.add(v_runIpAddr, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));

		// Craft is the last row of the left column, and its weighty of 1.0 pushes the rows above
		// it to the top.
		p_uploadConfigLeft.add(l_runCraft,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
		p_uploadConfigLeft.add(v_runCraft, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_uploadConfigMiddle.add(l_runNodeConfig,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_uploadConfigMiddle.add(v_runNodeConfig, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		p_uploadConfigMiddle.add(l_runCtcMode,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_uploadConfigMiddle.add(v_runCtcMode, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));

		// HSL mode is the last row of the middle column; weighty 1.0 on the value keeps the rows
		// above it packed at the top.
		p_uploadConfigMiddle.add(l_runHslMode,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		p_uploadConfigMiddle.add(v_runHslMode, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
	}
}
