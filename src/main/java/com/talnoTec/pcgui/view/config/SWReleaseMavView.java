/*
 * Shows the software release screen for two kinds of software, MAV and OLH (SWType.MLOLH), on one
 * panel. The constructor runs jbInit once to build a fixed layout. refreshFromModel then reads an
 * SWReleaseMavModel and sets the labels, progress bars and button enablement for each kind.
 * initButtonsActions wires the buttons either to delete confirmations or to the
 * SWDownloadDialogContent dialog. The two kinds lock each other: while either reports LOADING and
 * the model is editable, every button is disabled, and each kind's buttons are re-enabled only
 * when the other kind is not loading. The two upload flags carry state from one refresh to the
 * next.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.mlenum.CopyRevOperation;
import com.talnoTec.mlenum.SWType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.ProgressBarPanel;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.SubGroupPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.SWReleaseMavModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.SWDownloadDialogContent;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JPanel;

/**
 * A view class for Software Release Mav configuration screen.
 */
public class SWReleaseMavView extends ConfigView {

	/** The v_sw issue mav. */
	private final ValueLabel v_swIssueMav = new ValueLabel();

	/** The v_sw file name mav. */
	private final ValueLabel v_swFileNameMav = new ValueLabel();

	/** The v_type aval mav. */
	private final ValueLabel v_typeAvalMav = new ValueLabel();

	/** The v_type mav. */
	private final ValueLabel v_typeMav = new ValueLabel();

	/** The v_status mav. */
	private final ValueLabel v_statusMav = new ValueLabel();

	/** The progress mav. */
	private final ProgressBarPanel progressMav = new ProgressBarPanel();

	/** The v_newdate mav. */
	private final ValueLabel v_newdateMav = new ValueLabel();

	/** The b_delete mav. */
	private final DynamicButton b_deleteMav = new DynamicButton();

	/** The b_download mav. */
	private final DynamicButton b_downloadMav = new DynamicButton();

	/** The b_upload mav. */
	private final DynamicButton b_uploadMav = new DynamicButton();

	/** The v_sw issue olh. */
	private final ValueLabel v_swIssueOLH = new ValueLabel();

	/** The v_sw model olh. */
	private final ValueLabel v_swModelOLH = new ValueLabel();

	/** The v_status olh. */
	private final ValueLabel v_statusOLH = new ValueLabel();

	/** The progress olh. */
	private final ProgressBarPanel progressOLH = new ProgressBarPanel();

	/** The l_newdate olh. */
	private final FieldLabel l_newdateOLH = new FieldLabel();

	/** The v_newdate olh. */
	private final ValueLabel v_newdateOLH = new ValueLabel();

	/** The b_delete olh. */
	private final DynamicButton b_deleteOLH = new DynamicButton();

	/** The b_download olh. */
	private final DynamicButton b_downloadOLH = new DynamicButton();

	/** The b_upload olh. */
	private final DynamicButton b_uploadOLH = new DynamicButton();

	/** The is upload mav. */
	private boolean isUploadMav;

	/** The is upload olh. */
	private boolean isUploadOlh;

	/**
	 * Constructs a view for Software Release Mav with default values.
	 */
	public SWReleaseMavView() {
		super(ConfigViewTypeSpecifier.SWRELEASEMAV);
		// The tree label and title formats are fields inherited from ConfigView, built here from
		// localized pattern strings before the layout is created.
		this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SWReleaseMavView.TreeLabelFormat"));
		this.titleFormat = new MessageFormat(GlobalResources.getLocalString("SWReleaseMavView.TitleFormat"));
		// An exception from building the layout is printed and swallowed, so construction still
		// completes with whatever components were added before the failure.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the model object.
	 *
	 * @param model
	 *            the new model object
	 */
	public void setModelObject(ConfigScreenModel model) {
		// Only delegates to ConfigView. refreshFromModel later casts the stored model to
		// SWReleaseMavModel, so a model of any other type makes the refresh throw
		// ClassCastException.
		super.setModelObject(model);
	}

	/**
	 * Refresh from the model.
	 */
	public void refreshFromModel() {
		super.refreshFromModel();
		// Each section below rewrites its upload flag only when the model reports a copy
		// operation; a null operation leaves the flag from the previous refresh. The flag is true
		// when the operation's string equals LOCALTOHOST's string.
		final SWReleaseMavModel model = (SWReleaseMavModel) this.getModel();

		// MAV
		if (model.getSWCopyOperation(SWType.MAV) != null)
			if (model.getSWCopyOperation(SWType.MAV).toString().equals(CopyRevOperation.LOCALTOHOST.toString()))
				isUploadMav = true;
			else
				isUploadMav = false;

		String mavSwIssue = model.getSwIssue(SWType.MAV);
		// An issue of exactly "0.00/0" is shown as empty text; any other value is passed to the
		// label unchanged.
		v_swIssueMav.setText("0.00/0".equals(mavSwIssue) ? "" : mavSwIssue);

		// The model name is preferred and the file name is the fallback; if both are null the
		// label shows empty text.
		String modelFile = model.getModel(SWType.MAV);
		if (modelFile == null)
			modelFile = model.getFileName(SWType.MAV);
		v_swFileNameMav.setText((modelFile == null) ? "" : modelFile);

		// The available type falls back to the current type when none is reported. Only MAVPC and
		// MAVUX set text, so any other value, or null, leaves the label with its earlier text.
		SWType typeMavAval = model.getSwTypeAval(SWType.MAV);
		// True only when the available status equals SWStatus.LOADING; it picks the progress-text
		// branch below.
		final boolean isMavInProgress = SWStatus.LOADING.equals(model.getStatusAvail(SWType.MAV));
		if (typeMavAval == null)
			typeMavAval = model.getSwType(SWType.MAV);

		if (typeMavAval != null)
			if (typeMavAval.equals(SWType.MAVPC))
				v_typeAvalMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.TypeMav.PC"));
			else if (typeMavAval.equals(SWType.MAVUX))
				v_typeAvalMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.TypeMav.UNIX"));

		// Both statuses are read up front because each section enables its own buttons only when
		// the other kind is not loading.
		final Object statusMav = model.getStatusAvail(SWType.MAV);
		final Object statusOlh = model.getStatusAvail(SWType.MLOLH);
		// With an available status, the text depends on that status and the upload direction.
		// Without one, the else branch shows the plain status and description.
		if (statusMav != null) {
			final String descr = model.getDescriptionField(SWType.MAV);

			// LOADING text is a MessageFormat pattern filled with the percent done. Downloads use
			// the status object itself as the resource key; uploads use a fixed upload key. For
			// example, a pattern containing {0} with percent 40 puts 40 in the text, followed by "
			// - " and the description when that is non-empty.
			if (isMavInProgress) {
				if (isUploadMav) {
					if ((descr != null) && (!descr.isEmpty()))
						v_statusMav.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADING.Upload"),
							model.getPercentDone(SWType.MAV)) + " - "
						     + model.getDescriptionField(SWType.MAV));
					else
						v_statusMav.setText(
							MessageFormat.format(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADING.Upload"),
								model.getPercentDone(SWType.MAV)));

				}
				else if ((descr != null) && (!descr.isEmpty()))
					v_statusMav.setText(
						MessageFormat.format(GlobalResources.getLocalString(statusMav), model.getPercentDone(SWType.MAV))
						     + " - " + model.getDescriptionField(SWType.MAV));
				else
					v_statusMav.setText(
						MessageFormat.format(GlobalResources.getLocalString(statusMav), model.getPercentDone(SWType.MAV)));


				// During loading every button of both kinds is disabled, so no second operation
				// can start on either kind. Only a later refresh that finds the status no longer
				// LOADING can enable them again.
				if (model.isEditable()) {
					b_downloadMav.setEnabled(false);
					b_deleteMav.setEnabled(false);
					b_uploadMav.setEnabled(false);

					b_downloadOLH.setEnabled(false);
					b_deleteOLH.setEnabled(false);
					b_uploadOLH.setEnabled(false);
				}
			}
			else {
				// LOADED uses MAV-specific keys for both directions and appends " - " and the
				// description when it is non-empty.
				if (statusMav.equals(SWStatus.LOADED)) {
					if (isUploadMav) {
						if ((descr != null) && (!descr.isEmpty()))
							v_statusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.Upload.MAV") + " - "
							     + model.getDescriptionField(SWType.MAV));
						else
							v_statusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.Upload.MAV"));
					}
					else {
						if ((descr != null) && (!descr.isEmpty()))
							v_statusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.MAV") + " - "
							     + model.getDescriptionField(SWType.MAV));
						else
							v_statusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.MAV"));
					}
					// Buttons change only when the view is editable and OLH is not loading;
					// otherwise they keep the state an earlier refresh left. Download and delete
					// are enabled, and upload is enabled only when an issue exists.
					if (model.isEditable() && !((statusOlh != null) && (statusOlh.equals(SWStatus.LOADING)))) {
						b_downloadMav.setEnabled(true);
						b_deleteMav.setEnabled(true);
						final String swissue = model.getSwIssue(SWType.MAV);
						if ((swissue == null) || (swissue.equals("")))
							b_uploadMav.setEnabled(false);
						else
							b_uploadMav.setEnabled(true);
					}
				}
				else if (statusMav.equals(SWStatus.LOAD_FAILED)) {
					// A failed upload shows a fixed upload-failure text. A failed download shows
					// the localized text looked up by the status object itself.
					if (isUploadMav) {
						if ((descr != null) && (!descr.isEmpty()))
							v_statusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOAD-FAILED.Upload") + " - "
							     + model.getDescriptionField(SWType.MAV));
						else
							v_statusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOAD-FAILED.Upload"));
					}
					else {
						if ((descr != null) && (!descr.isEmpty()))
							// If status is not loading and mavSwAvailStatus is LOAD_FAILED.
							v_statusMav.setText(GlobalResources.getLocalString(statusMav) + " - "
							     + model.getDescriptionField(SWType.MAV));
						else
							v_statusMav.setText(GlobalResources.getLocalString(statusMav));
					}
					// Same enabling as for LOADED: download and delete are on, and upload needs a
					// non-empty issue.
					if (model.isEditable() && !((statusOlh != null) && (statusOlh.equals(SWStatus.LOADING)))) {
						b_downloadMav.setEnabled(true);
						b_deleteMav.setEnabled(true);
						if ((model.getSwIssue(SWType.MAV)).equals(""))
							b_uploadMav.setEnabled(false);
						else
							b_uploadMav.setEnabled(true);
					}
				}
				else {
					// Any other available status clears the text and disables delete, leaving
					// download and, when an issue exists, upload.
					v_statusMav.setText("");
					if (model.isEditable() && !((statusOlh != null) && (statusOlh.equals(SWStatus.LOADING)))) {
						b_downloadMav.setEnabled(true);
						b_deleteMav.setEnabled(false);
						if ((model.getSwIssue(SWType.MAV)).equals(""))
							b_uploadMav.setEnabled(false);
						else
							b_uploadMav.setEnabled(true);
					}
				}
			}
		}
		else {
			// No available status: show the plain status and description instead
			final Object mavStatus = model.getStatus(SWType.MAV);
			// The text is the status, then " - " and the description. With an empty status but a
			// description, the text starts with " - "; with neither, it is empty. For example, a
			// status whose toString is LOADED plus description ready gives "LOADED - ready".
			final String descString = model.getDescriptionField(SWType.MAV);
			final StringBuilder strBuilder = new StringBuilder();
			if ((mavStatus != null) && (!mavStatus.toString().isEmpty()))
				strBuilder.append(mavStatus);
			if ((descString != null) && (!descString.isEmpty())) {
				strBuilder.append(" - ");
				strBuilder.append(descString);
			}
			v_statusMav.setText(strBuilder.toString());
			// In this branch delete follows the issue together with upload: both are on only for a
			// non-empty issue, while download is on whenever the view is editable and OLH is not
			// loading.
			if (model.isEditable() && !((statusOlh != null) && (statusOlh.equals(SWStatus.LOADING)))) {
				b_downloadMav.setEnabled(true);
				if ((model.getSwIssue(SWType.MAV)).equals("")) {
					b_deleteMav.setEnabled(false);
					b_uploadMav.setEnabled(false);
				}
				else {
					b_deleteMav.setEnabled(true);
					b_uploadMav.setEnabled(true);
				}
			}
		}

		// The current-type label uses getSwType, not the available type. It shows the localized
		// name for MAVPC or MAVUX unless the status text is exactly one space; in every other case
		// it is cleared.
		final SWType typeMav = model.getSwType(SWType.MAV);
		if (SWType.MAVPC.equals(typeMav) && (!(v_statusMav.getText().equals(" "))))

			v_typeMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.TypeMav.PC"));
		else if (SWType.MAVUX.equals(typeMav) && (!(v_statusMav.getText().equals(" "))))
			v_typeMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.TypeMav.UNIX"));
		else
			v_typeMav.setText("");

		final Date lastOperDate = model.getLastDownload(SWType.MAV);
		// A null last-download date shows empty text, replacing the "---" placeholder set during
		// layout.
		v_newdateMav.setText((lastOperDate != null) ? GlobalResources.fullFormatDate(lastOperDate) : "");
		// The bar is visible only while MAV is in progress. Its value is updated only when a
		// percent is present, so a null percent leaves the bar at its previous value.
		this.progressMav.setVisible(model.isInProgress(SWType.MAV));
		if (model.isInProgress(SWType.MAV) && (model.getPercentDone(SWType.MAV) != null))
			this.progressMav.setProgressValue(model.getPercentDone(SWType.MAV));
		// ProcessWindow.reset runs on every refresh while MAV is in progress, failed or completed.
		// The OLH section can call it a second time in the same refresh.
		if (model.isInProgress(SWType.MAV) || model.isFailed(SWType.MAV) || model.isCompleted(SWType.MAV))
			ProcessWindow.reset();

		// OLH
		if (model.getSWCopyOperation(SWType.MLOLH) != null)
			if (model.getSWCopyOperation(SWType.MLOLH).toString().equals(CopyRevOperation.LOCALTOHOST.toString()))
				isUploadOlh = true;
			else
				isUploadOlh = false;

		// The OLH section repeats the MAV steps for SWType.MLOLH, keeping isUploadOlh the same
		// way, but it has no type labels.
		final String swIssue = model.getSwIssue(SWType.MLOLH);
		v_swIssueOLH.setText("0.00/0".equals(swIssue) ? "" : swIssue);

		// The model name comes first, with the file name as fallback.
		String modelOlhFile = model.getModel(SWType.MLOLH);
		if (modelOlhFile == null)
			modelOlhFile = model.getFileName(SWType.MLOLH);
		v_swModelOLH.setText(modelOlhFile);

		if (statusOlh != null) {
			final String descr = model.getDescriptionField(SWType.MLOLH);
			// OLH loading is tested directly on the status instead of through a precomputed flag;
			// its text follows the same pattern rules as MAV loading.
			if (statusOlh.equals(SWStatus.LOADING)) {

				if (isUploadOlh) {
					if ((descr != null) && (!descr.isEmpty()))
						v_statusOLH.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADING.Upload"),
							model.getPercentDone(SWType.MLOLH)) + " - "
						     + model.getDescriptionField(SWType.MLOLH));
					else
						v_statusOLH.setText(
							MessageFormat.format(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADING.Upload"),
								model.getPercentDone(SWType.MLOLH)));

				}
				else if ((descr != null) && (!descr.isEmpty()))
					v_statusOLH.setText(
						MessageFormat.format(GlobalResources.getLocalString(statusOlh), model.getPercentDone(SWType.MLOLH)) + " - "
						     + model.getDescriptionField(SWType.MLOLH));
				else
					v_statusOLH.setText(
						MessageFormat.format(GlobalResources.getLocalString(statusOlh), model.getPercentDone(SWType.MLOLH)));


				// Mirrors the MAV lock: while OLH is loading, all six buttons are disabled,
				// including MAV buttons that an earlier refresh left enabled.
				if (model.isEditable()) {
					b_downloadOLH.setEnabled(false);
					b_deleteOLH.setEnabled(false);
					b_uploadOLH.setEnabled(false);

					b_downloadMav.setEnabled(false);
					b_deleteMav.setEnabled(false);
					b_uploadMav.setEnabled(false);
				}
			}
			else if (statusOlh.equals(SWStatus.LOADED)) {
				// LOADED uses OLH-specific keys for both directions.
				if (isUploadOlh) {
					if ((descr != null) && (!descr.isEmpty()))
						v_statusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.Upload.OLH") + " - "
						     + model.getDescriptionField(SWType.MLOLH));
					else
						v_statusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.Upload.OLH"));
				}
				else {
					if ((descr != null) && (!descr.isEmpty()))
						v_statusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.OLH") + " - "
						     + model.getDescriptionField(SWType.MLOLH));
					else
						v_statusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.OLH"));
				}
				// Enabled only when the view is editable and MAV is not loading; upload
				// additionally needs a non-empty issue.
				if (model.isEditable() && !((statusMav != null) && (statusMav.equals(SWStatus.LOADING)))) {
					b_downloadOLH.setEnabled(true);
					b_deleteOLH.setEnabled(true);
					if (!(model.getSwIssue(SWType.MLOLH).equals("")))
						b_uploadOLH.setEnabled(true);
					else
						b_uploadOLH.setEnabled(false);
				}
			}
			else if (statusOlh.equals(SWStatus.LOAD_FAILED)) {
				// Uploads use the shared upload-failure key; downloads use the status object's own
				// localized text.
				if (isUploadOlh) {
					if ((descr != null) && (!descr.isEmpty()))
						v_statusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOAD-FAILED.Upload") + " - "
						     + model.getDescriptionField(SWType.MLOLH));
					else
						v_statusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOAD-FAILED.Upload"));
				}
				else {
					if ((descr != null) && (!descr.isEmpty()))
						v_statusOLH.setText(GlobalResources.getLocalString(statusOlh) + " - "
						     + model.getDescriptionField(SWType.MLOLH));
					else
						v_statusOLH.setText(GlobalResources.getLocalString(statusOlh));
				}
				if (model.isEditable() && !((statusMav != null) && (statusMav.equals(SWStatus.LOADING)))) {
					b_downloadOLH.setEnabled(true);
					b_deleteOLH.setEnabled(true);
					if (!(model.getSwIssue(SWType.MLOLH).equals("")))
						b_uploadOLH.setEnabled(true);
					else
						b_uploadOLH.setEnabled(false);
				}
			}
			else {
				// Other available statuses clear the text and keep delete off.
				v_statusOLH.setText("");
				if (model.isEditable() && !((statusMav != null) && (statusMav.equals(SWStatus.LOADING)))) {
					b_downloadOLH.setEnabled(true);
					b_deleteOLH.setEnabled(false);
					if (!(model.getSwIssue(SWType.MLOLH).equals("")))
						b_uploadOLH.setEnabled(true);
					else
						b_uploadOLH.setEnabled(false);
				}
			}
		}
		else {
			// Builds the text the same way as the MAV fallback: the status, then " - " and the
			// description when each is non-empty.
			final Object olhStatus = model.getStatus(SWType.MLOLH);
			final String descString = model.getDescriptionField(SWType.MLOLH);
			final StringBuilder strBuilder = new StringBuilder();
			if ((olhStatus != null) && (!olhStatus.toString().isEmpty()))
				strBuilder.append(olhStatus);
			if ((descString != null) && (!descString.isEmpty())) {
				strBuilder.append(" - ");
				strBuilder.append(descString);
			}
			v_statusOLH.setText(strBuilder.toString());
			// Delete and upload follow the issue together, and download stays on whenever the view
			// is editable and MAV is not loading.
			if (model.isEditable() && !((statusMav != null) && (statusMav.equals(SWStatus.LOADING)))) {
				b_downloadOLH.setEnabled(true);
				if (!(model.getSwIssue(SWType.MLOLH).equals(""))) {
					b_uploadOLH.setEnabled(true);
					b_deleteOLH.setEnabled(true);
				}
				else {
					b_uploadOLH.setEnabled(false);
					b_deleteOLH.setEnabled(false);
				}
			}
		}
		final Date lastOperDateOLH = model.getLastDownload(SWType.MLOLH);
		// A null date shows empty text.
		v_newdateOLH.setText((lastOperDateOLH != null) ? GlobalResources.fullFormatDate(lastOperDateOLH) : "");
		// The progress value is set only while OLH is in progress and a percent is present.
		this.progressOLH.setVisible(model.isInProgress(SWType.MLOLH));
		if (model.isInProgress(SWType.MLOLH) && (model.getPercentDone(SWType.MLOLH) != null))
			this.progressOLH.setProgressValue(model.getPercentDone(SWType.MLOLH));
		// Resets the process window when OLH is in progress, failed or completed, the same way as
		// for MAV.
		if (model.isInProgress(SWType.MLOLH) || model.isFailed(SWType.MLOLH) || model.isCompleted(SWType.MLOLH))
			ProcessWindow.reset();
	}

	/**
	 * Formats view.
	 *
	 * @throws Exception
	 */
	private void jbInit() throws Exception {

		/* create the panels */
		final JPanel p_mav = new JPanel();
		// Each kind gets its own panel tree: an outer panel holding a titled group for the
		// available software, a titled sub group for the upgrade status, and a row of buttons.
		final JPanel p_avalsw_content_mav = new JPanel();
		final JPanel p_swupg_content_mav = new JPanel();
		final JPanel p_buttons_mav = new JPanel();
		final SubGroupPanel p_upgstatus_mav = new SubGroupPanel();
		final GroupPanel p_avalsw_mav = new GroupPanel();

		/* define the labels */
		final FieldLabel l_swIssueMav = new FieldLabel();
		final FieldLabel l_swFileNameMav = new FieldLabel();
		final FieldLabel l_typeAvalMav = new FieldLabel();
		final FieldLabel l_typeMav = new FieldLabel();
		final FieldLabel l_statusMav = new FieldLabel();
		final FieldLabel l_newdateMav = new FieldLabel();

		/* create the panels */
		final JPanel p_olh = new JPanel();
		final JPanel p_avalsw_content_olh = new JPanel();
		final JPanel p_swupg_content_olh = new JPanel();
		final JPanel p_buttons_olh = new JPanel();
		final SubGroupPanel p_upgstatus_olh = new SubGroupPanel();
		final GroupPanel p_avalsw_olh = new GroupPanel();

		/* define the labels */
		final FieldLabel l_swModelOLH = new FieldLabel();
		final FieldLabel l_swIssueOLH = new FieldLabel();
		final FieldLabel l_statusOLH = new FieldLabel();

		// Content panels use GridBagLayout with labels in column 0 and values in column 1; the
		// button rows use FlowLayout.
		this.setLayout(new GridBagLayout());
		p_avalsw_content_mav.setLayout(new GridBagLayout());
		p_swupg_content_mav.setLayout(new GridBagLayout());
		p_buttons_mav.setLayout(new FlowLayout());
		p_mav.setLayout(new GridBagLayout());

		p_avalsw_content_olh.setLayout(new GridBagLayout());
		p_swupg_content_olh.setLayout(new GridBagLayout());
		p_buttons_olh.setLayout(new FlowLayout());
		p_olh.setLayout(new GridBagLayout());

		/*********************** MAV Software Release**********************************************/
		p_avalsw_mav.setTitle(GlobalResources.getLocalString("SWReleaseMavView.MAV.Title.AvalSW"));
		p_upgstatus_mav.setTitle(GlobalResources.getLocalString("SWReleaseMavView.MAV.Title.SWUpg"));

		l_swIssueMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.SWIssue"));
		l_swFileNameMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.SWFileName"));
		l_typeAvalMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.TypeMavAval"));
		l_typeMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.TypeMav"));
		l_statusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.SWUpgStatus"));
		l_newdateMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.NewSWDate"));

		// This placeholder stays until the first refresh sets the date or empty text.
		v_newdateMav.setText("---");

		b_downloadMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.Button.Download"));
		b_deleteMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.Button.Delete"));
		b_uploadMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.Button.Upload"));

		// The bar sits inside a transparent wrapper panel, so when a refresh hides the bar, the
		// wrapper stays in its grid cell.
		final JPanel panelMavProg = new JPanel();
		panelMavProg.setOpaque(false);
		progressMav.setMinimumSize(new Dimension(190, 30));
		panelMavProg.add(progressMav);

		p_avalsw_content_mav.setOpaque(false);
		p_swupg_content_mav.setOpaque(false);
		p_buttons_mav.setOpaque(false);
		p_mav.setOpaque(false);

		// The MAV block takes row 0 with weighty 0 and keeps its preferred height. The OLH block
		// in row 1 has weighty 1.0 and takes any extra vertical space.
		this.add(p_mav, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			new Insets(0, 0, 0, 0), 0, 0));
		p_mav.add(p_avalsw_mav, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// The left inset of 19 indents the content under the group title.
		p_avalsw_mav.add(p_avalsw_content_mav,
			new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(3, 19, 0, 0), 0, 0));
		// Rows here are 0 available type, 1 issue and 2 file name. Labels have weightx 0 and
		// values weightx 1.0, so extra width goes to the value column.
		p_avalsw_content_mav.add(l_typeAvalMav,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
		p_avalsw_content_mav.add(v_typeAvalMav,
			new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 0), 0, 0));

		p_avalsw_content_mav.add(l_swIssueMav, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		p_avalsw_content_mav.add(v_swIssueMav, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

		p_avalsw_content_mav.add(l_swFileNameMav,
			new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
		p_avalsw_content_mav.add(v_swFileNameMav,
			new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 0), 0, 0));

		p_upgstatus_mav.add(p_swupg_content_mav,
			new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 19, 0, 0), 0, 0));

		// Upgrade status rows are 0 current type, 1 status and 2 last date.
		p_swupg_content_mav.add(l_typeMav,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		p_swupg_content_mav.add(v_typeMav,
			new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));

		p_swupg_content_mav.add(l_statusMav,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
		p_swupg_content_mav.add(v_statusMav,
			new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));

		p_swupg_content_mav.add(l_newdateMav,
			new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 0, 5, 0), 0, 0));
		p_swupg_content_mav.add(v_newdateMav,
			new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 0), 0, 0));

		// The progress wrapper sits in column 2 and spans rows 1 and 2, beside the status and the
		// date, filling its cell. The top inset of -4 moves it up by 4 pixels.
		p_swupg_content_mav.add(panelMavProg,
			new GridBagConstraints(2, 1, 1, 2, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
				new Insets(-4, 0, 0, 0), 0, 0));

		// The status sub group spans two columns, with 10-pixel insets at top, left and right.
		p_mav.add(p_upgstatus_mav, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(10, 10, 0, 10), 0, 0));

		// FlowLayout places the buttons left to right in add order: delete, upload, download.
		p_buttons_mav.add(b_deleteMav, null);
		p_buttons_mav.add(b_uploadMav, null);
		p_buttons_mav.add(b_downloadMav, null);
		// The button row is anchored EAST without fill, so it stays at its preferred width on the
		// right.
		p_mav.add(p_buttons_mav,
			new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(3, 9, 0, 3), 0, 0));

		/***************************** OLH Software Release*********************************************/
		p_avalsw_olh.setTitle(GlobalResources.getLocalString("SWReleaseMavView.OLH.Title.AvalSW"));
		p_upgstatus_olh.setTitle(GlobalResources.getLocalString("SWReleaseMavView.OLH.Title.SWUpg"));

		l_swIssueOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.OLH.SWIssue"));
		l_swModelOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.OLH.SWModel"));

		l_statusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.OLH.SWUpgStatus"));
		l_newdateOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.OLH.NewSWDate"));

		b_downloadOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.OLH.Button.Download"));
		b_deleteOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.OLH.Button.Delete"));
		b_uploadOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.OLH.Button.Upload"));

		final JPanel panelOlhProg = new JPanel();
		panelOlhProg.setOpaque(false);
		progressOLH.setMinimumSize(new Dimension(190, 30));
		panelOlhProg.add(progressOLH);

		p_avalsw_content_olh.setOpaque(false);
		p_swupg_content_olh.setOpaque(false);
		p_buttons_olh.setOpaque(false);
		p_olh.setOpaque(false);

		// weighty 1.0 gives this block any leftover height, keeping the MAV block at the top.
		this.add(p_olh, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			new Insets(3, 0, 0, 0), 0, 0));
		p_olh.add(p_avalsw_olh, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(0, 0, 0, 0), 0, 0));
		p_avalsw_olh.add(p_avalsw_content_olh,
			new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(3, 19, 0, 0), 0, 0));
		// Rows here are 0 issue and 1 model.
		p_avalsw_content_olh.add(l_swIssueOLH,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
		p_avalsw_content_olh.add(v_swIssueOLH,
			new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 0), 0, 0));

		p_avalsw_content_olh.add(l_swModelOLH,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
		p_avalsw_content_olh.add(v_swModelOLH,
			new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 0), 0, 0));

		p_upgstatus_olh.add(p_swupg_content_olh,
			new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 19, 0, 0), 0, 0));

		// Label and value share cell (0,0). The value's left inset of 95 pixels places it to the
		// right of the label instead of in a second column, so a label wider than 95 pixels would
		// overlap its value.
		p_swupg_content_olh.add(l_statusOLH,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(3, 0, 0, 0), 0, 0));
		p_swupg_content_olh.add(v_statusOLH,
			new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(3, 95, 0, 0), 0, 0));

		// The date row uses the same shared-cell layout as the status row, with the 95-pixel
		// inset.
		p_swupg_content_olh.add(l_newdateOLH,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 0, 5, 0), 0, 0));
		p_swupg_content_olh.add(v_newdateOLH,
			new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 95, 5, 0), 0, 0));

		// The OLH progress wrapper occupies only column 2 of row 1, with no fill, unlike the MAV
		// wrapper's filled two-row cell.
		p_swupg_content_olh.add(panelOlhProg,
			new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(-4, 0, 0, 0), 0, 0));

		p_olh.add(p_upgstatus_olh, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(10, 10, 0, 10), 0, 0));

		// Same button order as MAV: delete, upload, download.
		p_buttons_olh.add(b_deleteOLH, null);
		p_buttons_olh.add(b_uploadOLH, null);
		p_buttons_olh.add(b_downloadOLH, null);
		p_olh.add(p_buttons_olh,
			new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 9, 0, 3), 0, 0));
	}

	/**
	 * Deletes a Mav software release.
	 */
	public void deleteSwMav() {

		// Nothing happens unless the warning dialog returns true. The deletion then runs through a
		// ProcessWindow for the model's network element, showing the editing message over the top
		// frame.
		if (MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("SWReleaseMavView.MAV.WarnMsg"),
			GlobalResources.getLocalString("SWReleaseMavView.MAV.Title.WarnMsg"))) {
			final ProcessWindow processWindow = new ProcessWindow(this.model.networkElement);
			processWindow.start(new Runnable() {
				public void run() {
					// The model field is read when the task runs, not when it is started; if it is
					// null by then, the task does nothing.
					final SWReleaseMavModel myModel = (SWReleaseMavModel) model;
					if (myModel != null) {
						// Delete is disabled before the request is sent, and a later refresh sets
						// it again from the new status.
						b_deleteMav.setEnabled(false);
						myModel.deleteSWRelease(SWType.MAV);
					}
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
		}
	}

	/**
	 * Deletes a olh software release.
	 */
	public void deleteSwOLH() {

		// Same confirmation and ProcessWindow flow as the MAV delete, but with the OLH messages
		// and SWType.MLOLH.
		if (MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("SWReleaseMavView.OLH.WarnMsg"),
			GlobalResources.getLocalString("SWReleaseMavView.OLH.Title.WarnMsg"))) {
			final ProcessWindow processWindow = new ProcessWindow(this.model.networkElement);
			processWindow.start(new Runnable() {
				public void run() {
					// The model is read at run time, and a null model skips both the button change
					// and the delete.
					final SWReleaseMavModel myModel = (SWReleaseMavModel) model;
					if (myModel != null) {
						b_deleteOLH.setEnabled(false);
						myModel.deleteSWRelease(SWType.MLOLH);
					}
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
		}
	}

	/**
	 * Checks if mavSwAble.
	 *
	 * @return true, if successful
	 */
	public boolean isMavSwAble() {
		// Returns false when no model is set, so a call made before setModelObject reports the
		// software as not able.
		final SWReleaseMavModel myModel = (SWReleaseMavModel) model;
		if ((myModel != null) && myModel.isMavSwAble())
			return true;
		else
			return false;
	}

	/**
	 * Initialize buttons actions.
	 */
	public void initButtonsActions() {
		// The delete listener is attached only if the button's permission check passes for the DLT
		// SW TL1 command; otherwise pressing the button does nothing. Each call attaches another
		// listener, so this method should run once per view.
		if (b_deleteMav.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.SW))) {
			b_deleteMav.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					deleteSwMav();
				}
			});
		}
		// Upload is wired whatever isMavSwAble returns, passing the kind and the direction as
		// dialog arguments.
		b_uploadMav.setDialogToInvoke(com.talnoTec.pcgui.view.dialog.SWDownloadDialogContent.class);
		b_uploadMav.setArgs(new String[] {"Mav", "Upload"});
		b_uploadMav.setTl1Commands(SWDownloadDialogContent.getTl1Command());
		// Download dialogs are wired only when the model reports the software as able; otherwise
		// both download buttons get the error message key instead. The choice is made once, here,
		// so a model set after this call does not change it.
		if (isMavSwAble()) {
			b_downloadMav.setDialogToInvoke(com.talnoTec.pcgui.view.dialog.SWDownloadDialogContent.class);
			b_downloadMav.setArgs("Mav");
			b_downloadMav.setTl1Commands(SWDownloadDialogContent.getTl1Command());

			b_downloadOLH.setDialogToInvoke(com.talnoTec.pcgui.view.dialog.SWDownloadDialogContent.class);
			b_downloadOLH.setArgs("OLH");
			b_downloadOLH.setTl1Commands(SWDownloadDialogContent.getTl1Command());
		}
		else {
			b_downloadMav.setErrorMessage("SWReleaseMavView.Error.MavSWAble");
			b_downloadOLH.setErrorMessage("SWReleaseMavView.Error.MavSWAble");
		}
		// The same permission check as MAV delete decides whether OLH delete gets its listener.
		if (b_deleteOLH.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.SW))) {
			b_deleteOLH.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					deleteSwOLH();
				}
			});
		}
		// OLH upload is wired like MAV upload, with "OLH" as the kind argument.
		b_uploadOLH.setDialogToInvoke(com.talnoTec.pcgui.view.dialog.SWDownloadDialogContent.class);
		b_uploadOLH.setArgs(new String[] {"OLH", "Upload"});
		b_uploadOLH.setTl1Commands(SWDownloadDialogContent.getTl1Command());
	}
}
