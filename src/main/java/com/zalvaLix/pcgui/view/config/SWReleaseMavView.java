/*
 * Builds a configuration side panel with two matching sections, one for MAV software and one for
 * MLOLH (shown as OLH), each showing the available software, its upgrade status, the last download
 * date, a progress bar and Delete, Upload and Download buttons. The constructor lays out every
 * component through jbInit, and setModelObject then picks the Download buttons' action commands
 * from whether the model allows MAV software. refreshFromModel reads a SWReleaseMavModel for both
 * software types and sets the labels, status text, progress bar and, when the model is editable,
 * the buttons. A load running in either section turns off all six buttons, and each section
 * re-enables its own buttons only while the other is not loading. Delete asks for confirmation and
 * then runs the model's delete inside a ProcessWindow.
 */
package com.zalvaLix.pcgui.view.config;

import com.zalvaLix.metalight.logic.SWStatus;
import com.zalvaLix.mlenum.CopyRevOperation;
import com.zalvaLix.mlenum.SWType;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.ProgressBarPanel;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.SubGroupPanel;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.SWReleaseMavModel;
import com.zalvaLix.pcgui.view.ConfigView;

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

/** The side panel that displays data for the status of releases of software to
 the Mav and the OLH.
 Each part shows the available software, the upgrade status with a progress bar
 while a process is running, and Delete, Upload and Download buttons.
 */
public class SWReleaseMavView extends ConfigView {

  /** The current software issue. */
  private final ValueLabel
      v_swIssueMav = new ValueLabel(),
      v_swFileNameMav = new ValueLabel(),
      v_typeAvalMav = new ValueLabel(),
      v_typeMav = new ValueLabel(),
      v_statusMav = new ValueLabel();

  /**
   * Shown by refreshFromModel only while a MAV operation is in progress; its value tracks the
   * model's percent done.
   */
  private final ProgressBarPanel
      progressMav = new ProgressBarPanel();

  private final ValueLabel
      v_newdateMav = new ValueLabel();

  /**
   * Download and Upload use action command strings, while Delete uses a listener that calls
   * deleteSwMav; refreshFromModel controls which of them are enabled.
   */
  private final DynamicButton
      b_deleteMav = new DynamicButton(),
      b_downloadMav = new DynamicButton(),
      b_uploadMav = new DynamicButton();

  /** The current software issue. */
  private final ValueLabel
      v_swIssueOLH = new ValueLabel(),
      v_swModelOLH = new ValueLabel(),
      v_statusOLH = new ValueLabel();

  /**
   * Shown only while an MLOLH operation is in progress; it mirrors progressMav for the OLH
   * section.
   */
  private final ProgressBarPanel
      progressOLH = new ProgressBarPanel();

  /**
   * A field rather than a local in jbInit like the other labels, but it is only given text and
   * layout there.
   */
  private final FieldLabel
      l_newdateOLH = new FieldLabel();

  private final ValueLabel
      v_newdateOLH = new ValueLabel();

  /**
   * Same roles as the MAV buttons, but for MLOLH software; the Download command is set in jbInit
   * and then replaced by setModelObject.
   */
  private final DynamicButton
      b_deleteOLH = new DynamicButton(),
      b_downloadOLH = new DynamicButton(),
      b_uploadOLH = new DynamicButton();

  /**
   * True when the last MAV copy operation was LOCALTOHOST; it picks the "Upload" status texts and
   * keeps its previous value when the model reports no operation.
   */
  private boolean isUploadMav;
  /**
   * Same as isUploadMav for MLOLH; it starts false and is only changed when a copy operation is
   * present.
   */
  private boolean isUploadOlh;

  /**
   * Registers the view under the SWRELEASEMAV specifier and loads the localized patterns for the
   * tree label and the title.
   */
  public SWReleaseMavView() {
    super(ConfigViewTypeSpecifier.SWRELEASEMAV);

    treeLabelFormat = new MessageFormat(
        GlobalResources.getLocalString("SWReleaseMavView.TreeLabelFormat"));

    titleFormat = new MessageFormat(
        GlobalResources.getLocalString("SWReleaseMavView.TitleFormat"));
    // A failure while building the layout is only printed, so the panel can be left partly built
    // while the constructor still finishes.
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Runs after jbInit has created and labelled the buttons, marking all six with
    // setEnabledOnReadOnly(false).
    b_downloadMav.setEnabledOnReadOnly(false);
    b_deleteMav.setEnabledOnReadOnly(false);
    b_uploadMav.setEnabledOnReadOnly(false);
    b_downloadOLH.setEnabledOnReadOnly(false);
    b_deleteOLH.setEnabledOnReadOnly(false);
    b_uploadOLH.setEnabledOnReadOnly(false);
  }

  /**
   * The superclass call comes first, so isMavSwAble reads the new model. Both Download buttons
   * then get a command that opens the download dialog for Mav or OLH, or shows the MavSWAble error
   * when the model does not allow it.
   */
  @Override
  public void setModelObject(final ConfigScreenModel model) {
    super.setModelObject(model);

    // b_downloadMav gets its only command here, since jbInit sets none for it.
    b_downloadMav.setActionCommand(isMavSwAble() ?
        "invokedialog:com.zalvaLix.pcgui.view.dialog.SWDownloadDialogContent:Mav" : "showerror:SWReleaseMavView.Error.MavSWAble");
    b_downloadOLH.setActionCommand(isMavSwAble() ?
        "invokedialog:com.zalvaLix.pcgui.view.dialog.SWDownloadDialogContent:OLH" : "showerror:SWReleaseMavView.Error.MavSWAble");
  }

  /**
   * Handles the MAV section first and the MLOLH section second; the button rules of each section
   * also look at the other section's status, so the order only matters for the shared disabling.
   */
  @Override
  public void refreshFromModel() {
    super.refreshFromModel();
    final SWReleaseMavModel
        model = (SWReleaseMavModel) getModel();
    /////////////////MAV fields///////////
    if (model.getSWCopyOperation(SWType.MAV) != null) {
      // The operation is compared with LOCALTOHOST by its string form; any other non-null
      // operation counts as a download.
      if (model.getSWCopyOperation(SWType.MAV).toString().equals(CopyRevOperation.LOCALTOHOST.toString())) {
        isUploadMav = true;
      } else {
        isUploadMav = false;
      }
    }
    // getSwIssue is also used later to decide whether Upload is allowed; an empty issue means no
    // software is available.
    v_swIssueMav.setText(model.getSwIssue(SWType.MAV));
    v_swFileNameMav.setText(model.getModel(SWType.MAV));
    // The available type is shown as the localized PC or UNIX name; a type other than MAVPC or
    // MAVUX leaves the label's previous text, and null clears it.
    SWType typeMavAval = model.getSwTypeAval(SWType.MAV);
    if (typeMavAval != null) {
      if (typeMavAval.equals(SWType.MAVPC)) {
        v_typeAvalMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.TypeMav.PC"));
      } else if (typeMavAval.equals(SWType.MAVUX)) {
        v_typeAvalMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.TypeMav.UNIX"));
      }
    } else v_typeAvalMav.setText("");
    if (model.getStatus(SWType.MAV) != null) {
      // LOADING uses a MessageFormat pattern with the percent done as {0}; for example, with
      // percent 40 and description "step 2" the label reads the formatted pattern followed by " -
      // step 2".
      if (model.getStatus(SWType.MAV).equals(SWStatus.LOADING)) {
        if (isUploadMav) {
          // getDescriptionField is compared with "" directly, so the model must return a non-null
          // string here; an empty description leaves out the " - " suffix.
          if (model.getDescriptionField(SWType.MAV).equals("")) {
            v_statusMav.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADING.Upload"),
                model.getPercentDone(SWType.MAV)));
          } else
            v_statusMav.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADING.Upload"),
                model.getPercentDone(SWType.MAV)) + " - " + model.getDescriptionField(SWType.MAV));
        } else {
          if (model.getDescriptionField(SWType.MAV).equals("")) {
            // For a download the pattern is the localized text looked up by the status object
            // itself, rather than by a fixed key.
            v_statusMav.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatus(SWType.MAV)),
                model.getPercentDone(SWType.MAV)));
          } else v_statusMav.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatus(SWType.MAV)),
              model.getPercentDone(SWType.MAV)) + " - " + model.getDescriptionField(SWType.MAV));
        }
        // While MAV is loading, all six buttons are turned off, including the OLH ones, so that no
        // second operation can start on either section.
        if (model.isEditable()) {
          b_downloadMav.setEnabled(false);
          b_deleteMav.setEnabled(false);
          b_uploadMav.setEnabled(false);
          b_downloadOLH.setEnabled(false);
          b_deleteOLH.setEnabled(false);
          b_uploadOLH.setEnabled(false);
        }
      } else if (model.getStatus(SWType.MAV).equals(SWStatus.LOADED)) {
        if (isUploadMav) {
          if (model.getDescriptionField(SWType.MAV).equals("")) {
            v_statusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.Upload.MAV"));
          } else
            v_statusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.Upload.MAV") + " - " +
                model.getDescriptionField(SWType.MAV));
        } else {
          if (model.getDescriptionField(SWType.MAV).equals(""))
            v_statusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.MAV"));
          else
            v_statusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.MAV") + " - " +
                model.getDescriptionField(SWType.MAV));
        }
        if (model.isEditable()) {
          // Amounts to MLOLH status being null or anything other than LOADING; when OLH is
          // loading, the MAV buttons keep their state and the OLH branch below turns them off.
          if (model.getStatus(SWType.MLOLH) == null || (model.getStatus(SWType.MLOLH) != null && !model.getStatus(SWType.MLOLH).equals(SWStatus.LOADING))) {
            b_downloadMav.setEnabled(true);
            b_deleteMav.setEnabled(true);
            // Upload is allowed only when a software issue is present; for example, an issue of ""
            // turns Upload off while Download and Delete stay on.
            if (model.getSwIssue(SWType.MAV).equals("")) {
              b_uploadMav.setEnabled(false);
            } else {
              b_uploadMav.setEnabled(true);
            }
          }
        }
      } else if (model.getStatus(SWType.MAV).equals(SWStatus.LOAD_FAILED)) {
        if (isUploadMav) {
          if (model.getDescriptionField(SWType.MAV).equals("")) {
            v_statusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOAD-FAILED.Upload"));
          } else
            v_statusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOAD-FAILED.Upload") + " - " +
                model.getDescriptionField(SWType.MAV));
        } else {
          // For a download failure the label shows the status's own localized text, plus the
          // description when there is one.
          if (model.getDescriptionField(SWType.MAV).equals(""))
            v_statusMav.setText(GlobalResources.getLocalString(model.getStatus(SWType.MAV)));
          else
            v_statusMav.setText(GlobalResources.getLocalString(model.getStatus(SWType.MAV)) + " - " +
                model.getDescriptionField(SWType.MAV));
        }
        if (model.isEditable()) {
          if (model.getStatus(SWType.MLOLH) == null || (model.getStatus(SWType.MLOLH) != null && !model.getStatus(SWType.MLOLH).equals(SWStatus.LOADING))) {
            b_downloadMav.setEnabled(true);
            b_deleteMav.setEnabled(true);
            if (model.getSwIssue(SWType.MAV).equals("")) {
              b_uploadMav.setEnabled(false);
            } else {
              b_uploadMav.setEnabled(true);
            }
          }
        }
      } else {
        v_statusMav.setText("");
        if (model.isEditable()) {
          if (model.getStatus(SWType.MLOLH) == null || (model.getStatus(SWType.MLOLH) != null && !model.getStatus(SWType.MLOLH).equals(SWStatus.LOADING))) {
            b_downloadMav.setEnabled(true);
            b_deleteMav.setEnabled(false);
            if (model.getSwIssue(SWType.MAV).equals("")) {
              b_uploadMav.setEnabled(false);
            } else {
              b_uploadMav.setEnabled(true);
            }
          }
        }
      }
    } else {
      v_statusMav.setText("");
      if (model.isEditable()) {
        if (model.getStatus(SWType.MLOLH) == null || (model.getStatus(SWType.MLOLH) != null && !model.getStatus(SWType.MLOLH).equals(SWStatus.LOADING))) {
          b_downloadMav.setEnabled(true);
          if (model.getSwIssue(SWType.MAV).equals("")) {
            b_deleteMav.setEnabled(false);
            b_uploadMav.setEnabled(false);
          } else {
            b_deleteMav.setEnabled(true);
            b_uploadMav.setEnabled(true);
          }
        }
      }
    }
    // The current type is read without a null check, so the model must supply one; the label shows
    // the localized PC or UNIX name and is cleared for any other type, or when the status text is
    // a single space.
    SWType typeMav = model.getSwType(SWType.MAV);
    if (typeMav.equals(SWType.MAVPC) && !v_statusMav.getText().equals(" ")) {
      v_typeMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.TypeMav.PC"));
    } else if (typeMav.equals(SWType.MAVUX) && !v_statusMav.getText().equals(" ")) {
      v_typeMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.TypeMav.UNIX"));
    } else v_typeMav.setText("");

    // A missing last-download date shows as empty text, which replaces the "---" set in jbInit.
    final Date
        lastOperDate = model.getLastDownload(SWType.MAV);
    v_newdateMav.setText(lastOperDate != null ?
        GlobalResources.fullFormatDate(lastOperDate) : "");

    progressMav.setVisible(model.isInProgress(SWType.MAV));

    // When percent done is null the bar keeps its last value but still follows the in-progress
    // flag for visibility.
    if (model.isInProgress(SWType.MAV) &&
        (model.getPercentDone(SWType.MAV) != null)) {
      progressMav.setProgressValue(model.getPercentDone(SWType.MAV));
    }

    // ProcessWindow.reset is called when this section has an operation in progress, failed or
    // completed; an idle section skips it.
    if (model.isInProgress(SWType.MAV) ||
        model.isFailed(SWType.MAV) ||
        model.isCompleted(SWType.MAV)) {
      ProcessWindow.reset();
    }

    /////////////////End of MAV fields///////////////////
    if (model.getSWCopyOperation(SWType.MLOLH) != null) {
      // Mirrors the MAV check: the string form of the MLOLH copy operation decides whether the
      // upload texts are used.
      if (model.getSWCopyOperation(SWType.MLOLH).toString().equals(CopyRevOperation.LOCALTOHOST.toString())) {
        isUploadOlh = true;
      } else {
        isUploadOlh = false;
      }
    }

    // OLH has no type fields, only the issue and the model name, and the issue also controls
    // Upload and Delete below.
    v_swIssueOLH.setText(model.getSwIssue(SWType.MLOLH));
    v_swModelOLH.setText(model.getModel(SWType.MLOLH));
    if (model.getStatus(SWType.MLOLH) != null) {
      // The status branches for OLH follow the same rules as MAV, using the OLH LOADED keys and
      // the shared Upload and LOAD-FAILED keys.
      if (model.getStatus(SWType.MLOLH).equals(SWStatus.LOADING)) {
        if (isUploadOlh) {
          if (model.getDescriptionField(SWType.MLOLH).equals("")) {
            v_statusOLH.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADING.Upload"),
                model.getPercentDone(SWType.MLOLH)));
          } else
            v_statusOLH.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADING.Upload"),
                model.getPercentDone(SWType.MLOLH)) + " - " + model.getDescriptionField(SWType.MLOLH));
        } else {
          if (model.getDescriptionField(SWType.MLOLH).equals("")) {
            v_statusOLH.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatus(SWType.MLOLH)),
                model.getPercentDone(SWType.MLOLH)));
          } else v_statusOLH.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatus(SWType.MLOLH)),
              model.getPercentDone(SWType.MLOLH)) + " - " + model.getDescriptionField(SWType.MLOLH));
        }
        // An OLH load turns off the MAV buttons as well. Because this runs after the MAV section,
        // it wins over any enabling done there in the same refresh.
        if (model.isEditable()) {
          b_downloadOLH.setEnabled(false);
          b_deleteOLH.setEnabled(false);
          b_uploadOLH.setEnabled(false);
          b_downloadMav.setEnabled(false);
          b_deleteMav.setEnabled(false);
          b_uploadMav.setEnabled(false);
        }
      } else if (model.getStatus(SWType.MLOLH).equals(SWStatus.LOADED)) {
        if (isUploadOlh) {
          if (model.getDescriptionField(SWType.MLOLH).equals("")) {
            v_statusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.Upload.OLH"));
          } else
            v_statusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.Upload.OLH") + " - " +
                model.getDescriptionField(SWType.MLOLH));
        } else {
          if (model.getDescriptionField(SWType.MLOLH).equals(""))
            v_statusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.OLH"));
          else
            v_statusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.OLH") + " - " +
                model.getDescriptionField(SWType.MLOLH));
        }
        if (model.isEditable()) {
          // OLH buttons are re-enabled only when the MAV status is null or not LOADING, matching
          // the MAV section's check on MLOLH.
          if (model.getStatus(SWType.MAV) == null || (model.getStatus(SWType.MAV) != null && !model.getStatus(SWType.MAV).equals(SWStatus.LOADING))) {
            b_downloadOLH.setEnabled(true);
            b_deleteOLH.setEnabled(true);
            if (!model.getSwIssue(SWType.MLOLH).equals("")) {
              b_uploadOLH.setEnabled(true);
            } else b_uploadOLH.setEnabled(false);
          }
        }
      } else if (model.getStatus(SWType.MLOLH).equals(SWStatus.LOAD_FAILED)) {
        if (isUploadOlh) {
          if (model.getDescriptionField(SWType.MLOLH).equals("")) {
            v_statusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOAD-FAILED.Upload"));
          } else
            v_statusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOAD-FAILED.Upload") + " - " +
                model.getDescriptionField(SWType.MLOLH));
        } else {
          if (model.getDescriptionField(SWType.MLOLH).equals(""))
            v_statusOLH.setText(GlobalResources.getLocalString(model.getStatus(SWType.MLOLH)));
          else
            v_statusOLH.setText(GlobalResources.getLocalString(model.getStatus(SWType.MLOLH)) + " - " +
                model.getDescriptionField(SWType.MLOLH));
        }
        if (model.isEditable()) {
          if (model.getStatus(SWType.MAV) == null || (model.getStatus(SWType.MAV) != null && !model.getStatus(SWType.MAV).equals(SWStatus.LOADING))) {
            b_downloadOLH.setEnabled(true);
            b_deleteOLH.setEnabled(true);
            if (!model.getSwIssue(SWType.MLOLH).equals("")) b_uploadOLH.setEnabled(true);
            else b_uploadOLH.setEnabled(false);
          }
        }
      } else {
        v_statusOLH.setText("");
        if (model.isEditable()) {
          if (model.getStatus(SWType.MAV) == null || (model.getStatus(SWType.MAV) != null && !model.getStatus(SWType.MAV).equals(SWStatus.LOADING))) {
            b_downloadOLH.setEnabled(true);
            b_deleteOLH.setEnabled(false);
            if (!model.getSwIssue(SWType.MLOLH).equals("")) b_uploadOLH.setEnabled(true);
            else b_uploadOLH.setEnabled(false);
          }
        }
      }
    } else {
      v_statusOLH.setText("");
      if (model.isEditable()) {
        if (model.getStatus(SWType.MAV) == null || (model.getStatus(SWType.MAV) != null && !model.getStatus(SWType.MAV).equals(SWStatus.LOADING))) {
          b_downloadOLH.setEnabled(true);
          if (!model.getSwIssue(SWType.MLOLH).equals("")) {
            b_uploadOLH.setEnabled(true);
            b_deleteOLH.setEnabled(true);
          } else {
            b_uploadOLH.setEnabled(false);
            b_deleteOLH.setEnabled(false);
          }
        }
      }
    }

    // The OLH date label shows the formatted last download date or empty text.
    final Date
        lastOperDateOLH = model.getLastDownload(SWType.MLOLH);
    v_newdateOLH.setText(lastOperDateOLH != null ?
        GlobalResources.fullFormatDate(lastOperDateOLH) : "");

    // The progress bar and the reset step repeat the MAV rules for MLOLH.
    progressOLH.setVisible(model.isInProgress(SWType.MLOLH));

    if (model.isInProgress(SWType.MLOLH) &&
        (model.getPercentDone(SWType.MLOLH) != null)) {
      progressOLH.setProgressValue(model.getPercentDone(SWType.MLOLH));
    }

    if (model.isInProgress(SWType.MLOLH) ||
        model.isFailed(SWType.MLOLH) ||
        model.isCompleted(SWType.MLOLH)) {
      ProcessWindow.reset();
    }
  }

  /**
   * Builds two stacked sections in the outer grid, MAV at row 0 and OLH at row 1. Each holds an
   * "available software" group, an upgrade-status subgroup and a button row, with titles and
   * labels taken from localized keys.
   */
  private void jbInit() throws Exception {
    final JPanel
        p_mav = new JPanel(),
        p_avalsw_content_mav = new JPanel(),
        p_swupg_content_mav = new JPanel(),

    p_buttons_mav = new JPanel();

    final SubGroupPanel
        p_upgstatus_mav = new SubGroupPanel();

    final GroupPanel
        p_avalsw_mav = new GroupPanel();

    final FieldLabel
        l_swIssueMav = new FieldLabel(),
        l_swFileNameMav = new FieldLabel(),
        l_typeAvalMav = new FieldLabel(),
        l_typeMav = new FieldLabel(),
        l_statusMav = new FieldLabel(),
        l_newdateMav = new FieldLabel();

    final JPanel
        p_olh = new JPanel(),
        p_avalsw_content_olh = new JPanel(),
        p_swupg_content_olh = new JPanel(),

    p_buttons_olh = new JPanel();

    final SubGroupPanel
        p_upgstatus_olh = new SubGroupPanel();

    final GroupPanel
        p_avalsw_olh = new GroupPanel();

    final FieldLabel
        l_swModelOLH = new FieldLabel(),
        l_swIssueOLH = new FieldLabel(),
        l_statusOLH = new FieldLabel();

    // The view itself uses a GridBagLayout with one column, and each section spans its full width.
    setLayout(new GridBagLayout());

    p_avalsw_content_mav.setLayout(new GridBagLayout());
    p_swupg_content_mav.setLayout(new GridBagLayout());
    p_buttons_mav.setLayout(new FlowLayout());
    p_mav.setLayout(new GridBagLayout());

    p_avalsw_content_olh.setLayout(new GridBagLayout());
    p_swupg_content_olh.setLayout(new GridBagLayout());
    p_buttons_olh.setLayout(new FlowLayout());
    p_olh.setLayout(new GridBagLayout());

    p_avalsw_mav.setTitle(
        GlobalResources.getLocalString("SWReleaseMavView.MAV.Title.AvalSW"));

    p_upgstatus_mav.setTitle(
        GlobalResources.getLocalString("SWReleaseMavView.MAV.Title.SWUpg"));

    l_swIssueMav.setText(
        GlobalResources.getLocalString("SWReleaseMavView.MAV.SWIssue"));
    l_swFileNameMav.setText(
        GlobalResources.getLocalString("SWReleaseMavView.MAV.SWFileName"));
    l_typeAvalMav.setText(
        GlobalResources.getLocalString("SWReleaseMavView.MAV.TypeMavAval"));
    l_typeMav.setText(
        GlobalResources.getLocalString("SWReleaseMavView.MAV.TypeMav"));
    l_statusMav.setText(
        GlobalResources.getLocalString("SWReleaseMavView.MAV.SWUpgStatus"));
    l_newdateMav.setText(
        GlobalResources.getLocalString("SWReleaseMavView.MAV.NewSWDate"));

    // "---" is a placeholder that the first refresh replaces with a formatted date or empty text.
    v_newdateMav.setText("---");

    b_downloadMav.setText(
        GlobalResources.getLocalString("SWReleaseMavView.MAV.Button.Download"));
    b_deleteMav.setText(
        GlobalResources.getLocalString("SWReleaseMavView.MAV.Button.Delete"));
    b_uploadMav.setText(
        GlobalResources.getLocalString("SWReleaseMavView.MAV.Button.Upload"));
    // Delete runs through a listener that confirms first, while Upload gets a fixed command for
    // the download dialog content with an added ":Upload" part.
    b_deleteMav.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        deleteSwMav();
      }
    });
    b_uploadMav.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.SWDownloadDialogContent:Mav:Upload");
    // Sets a minimum of 190 by 30 pixels so the bar keeps a usable size when the grid shrinks.
    progressMav.setMinimumSize(new Dimension(190, 30));

    // Non-opaque inner panels paint no background of their own, so the group panels' look shows
    // through them.
    p_avalsw_content_mav.setOpaque(false);
    p_swupg_content_mav.setOpaque(false);
    p_buttons_mav.setOpaque(false);
    p_mav.setOpaque(false);

    // Weight y 0.0 keeps the MAV section at its preferred height; the OLH section at row 1 has
    // weight 1.0 and takes any extra vertical space.
    add(p_mav, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    p_mav.add(p_avalsw_mav, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    // The 19-pixel left inset indents the label grid inside the titled group.
    p_avalsw_mav.add(p_avalsw_content_mav, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 19, 0, 0), 0, 0));


    // Labels sit in column 0 with no stretch, and values sit in column 1 with weight x 1.0, so
    // values take the extra width.
    p_avalsw_content_mav.add(
        l_typeAvalMav,
        new GridBagConstraints(0, 0, 1, 1, 0, 0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    p_avalsw_content_mav.add(
        v_typeAvalMav,
        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

    p_avalsw_content_mav.add(
        l_swIssueMav,
        new GridBagConstraints(0, 1, 1, 1, 0, 0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    p_avalsw_content_mav.add(
        v_swIssueMav,
        new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    p_avalsw_content_mav.add(
        l_swFileNameMav,
        new GridBagConstraints(0, 2, 1, 1, 0, 0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    p_avalsw_content_mav.add(
        v_swFileNameMav,
        new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));


    p_upgstatus_mav.add(p_swupg_content_mav, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 19, 0, 0), 0, 0));

    p_swupg_content_mav.add(
        l_typeMav,
        new GridBagConstraints(0, 0, 1, 1, 0, 0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    p_swupg_content_mav.add(
        v_typeMav,
        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

    p_swupg_content_mav.add(
        l_statusMav,
        new GridBagConstraints(0, 1, 1, 1, 0, 0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
    p_swupg_content_mav.add(
        v_statusMav,
        new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

    p_swupg_content_mav.add(
        l_newdateMav,
        new GridBagConstraints(0, 2, 1, 1, 0, 0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 1, 0), 0, 0));
    p_swupg_content_mav.add(
        v_newdateMav,
        new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 1, 0), 0, 0));

    // The progress bar shares row 2 with the date but sits in a third column, anchored east so it
    // lines up on the right.
    p_swupg_content_mav.add(
        progressMav,
        new GridBagConstraints(2, 2, 1, 1, 1.0, 1.0
            , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    // The status subgroup spans two columns and has 10-pixel margins on top and at the sides.
    p_mav.add(p_upgstatus_mav, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));

    // FlowLayout shows the buttons left to right in the order they are added: Delete, Upload,
    // Download.
    p_buttons_mav.add(b_deleteMav, null);
    p_buttons_mav.add(b_uploadMav, null);
    p_buttons_mav.add(b_downloadMav, null);

    p_mav.add(p_buttons_mav, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
        , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 9, 0, 3), 0, 0));


    p_avalsw_olh.setTitle(
        GlobalResources.getLocalString("SWReleaseMavView.OLH.Title.AvalSW"));

    p_upgstatus_olh.setTitle(
        GlobalResources.getLocalString("SWReleaseMavView.OLH.Title.SWUpg"));

    l_swIssueOLH.setText(
        GlobalResources.getLocalString("SWReleaseMavView.OLH.SWIssue"));
    l_swModelOLH.setText(
        GlobalResources.getLocalString("SWReleaseMavView.OLH.SWModel"));
    l_statusOLH.setText(
        GlobalResources.getLocalString("SWReleaseMavView.OLH.SWUpgStatus"));
    l_newdateOLH.setText(
        GlobalResources.getLocalString("SWReleaseMavView.OLH.NewSWDate"));

    b_downloadOLH.setText(
        GlobalResources.getLocalString("SWReleaseMavView.OLH.Button.Download"));
    b_deleteOLH.setText(
        GlobalResources.getLocalString("SWReleaseMavView.OLH.Button.Delete"));
    b_uploadOLH.setText(
        GlobalResources.getLocalString("SWReleaseMavView.OLH.Button.Upload"));
    b_downloadOLH.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.SWDownloadDialogContent:OLH");
    b_uploadOLH.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.SWDownloadDialogContent:OLH:Upload");
    b_deleteOLH.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        deleteSwOLH();
      }
    });
    progressOLH.setMinimumSize(new Dimension(190, 30));

    p_avalsw_content_olh.setOpaque(false);
    p_swupg_content_olh.setOpaque(false);
    p_buttons_olh.setOpaque(false);
    p_olh.setOpaque(false);

    // The 3-pixel top inset separates the OLH section from the MAV section above it.
    add(p_olh, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
    // The available-software group goes in column 1 of p_olh, while the status subgroup and
    // buttons below span columns 0 and 1.
    p_olh.add(p_avalsw_olh, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    p_avalsw_olh.add(p_avalsw_content_olh, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 19, 0, 0), 0, 0));


    p_avalsw_content_olh.add(
        l_swIssueOLH,
        new GridBagConstraints(0, 0, 1, 1, 0, 0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    p_avalsw_content_olh.add(
        v_swIssueOLH,
        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

    p_avalsw_content_olh.add(
        l_swModelOLH,
        new GridBagConstraints(0, 1, 1, 1, 0, 0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    p_avalsw_content_olh.add(
        v_swModelOLH,
        new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));


    p_upgstatus_olh.add(p_swupg_content_olh, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 19, 0, 0), 0, 0));


    p_swupg_content_olh.add(
        l_statusOLH,
        new GridBagConstraints(0, 0, 1, 1, 0, 0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
    // The status value shares cell (0,0) with its label and is pushed right by a 95-pixel left
    // inset, rather than using a second column as the MAV section does.
    p_swupg_content_olh.add(
        v_statusOLH,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 95, 0, 0), 0, 0));

    p_swupg_content_olh.add(
        l_newdateOLH,
        new GridBagConstraints(0, 1, 1, 1, 0, 0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 5, 0), 0, 0));
    // The date value is placed the same way, in the label's cell with a 95-pixel offset.
    p_swupg_content_olh.add(
        v_newdateOLH,
        new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 95, 5, 0), 0, 0));

    p_swupg_content_olh.add(
        progressOLH,
        new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0
            , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    p_olh.add(p_upgstatus_olh, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));


    p_buttons_olh.add(b_deleteOLH, null);
    p_buttons_olh.add(b_uploadOLH, null);
    p_buttons_olh.add(b_downloadOLH, null);

    // The OLH button row spans both columns and is anchored east, so it sits on the right like the
    // MAV row.
    p_olh.add(p_buttons_olh, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0
        , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 9, 0, 3), 0, 0));
}

  /**
   * Does nothing unless the warning dialog returns true. After confirmation, a ProcessWindow for
   * the model's network element runs the delete with the "editing" message over the top frame.
   */
  public void deleteSwMav() {
    if (MessageDialog.showStandAloneWarningDialog(
        GlobalResources.getLocalString("SWReleaseMavView.MAV.WarnMsg"),
        GlobalResources.getLocalString("SWReleaseMavView.MAV.Title.WarnMsg"))) {
      final ProcessWindow
          processWindow = new ProcessWindow(model.networkElement);
      processWindow.start(
          new Runnable() {
            public void run() {
              final SWReleaseMavModel
                  myModel = (SWReleaseMavModel) model;
              // With no model attached the runnable does nothing, so Delete stays in its current
              // state.
              if (myModel != null) {
                // Delete is turned off before the model call so it cannot be pressed again
                // meanwhile; a later refresh sets its state from the model's status.
                b_deleteMav.setEnabled(false);
                myModel.deleteSWRelease(SWType.MAV);
              }
            }
          },
          GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
          GlobalResources.getComTopFrame());
    } else return;

  }

  /**
   * Same flow as deleteSwMav for MLOLH software, with OLH warning texts; a declined warning simply
   * falls through.
   */
  public void deleteSwOLH() {
    if (MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("SWReleaseMavView.OLH.WarnMsg"),
        GlobalResources.getLocalString("SWReleaseMavView.OLH.Title.WarnMsg"))) {
      final ProcessWindow
          processWindow = new ProcessWindow(model.networkElement);
      processWindow.start(
          new Runnable() {
            public void run() {
              final SWReleaseMavModel
                  myModel = (SWReleaseMavModel) model;
              // The model is cast when the runnable runs, not when the button is pressed, so the
              // model attached at that moment is the one used.
              if (myModel != null) {
                b_deleteOLH.setEnabled(false);
                myModel.deleteSWRelease(SWType.MLOLH);
              }
            }
          },
          GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
          GlobalResources.getComTopFrame());
    }

  }

  /**
   * Returns false when no model is attached, otherwise the model's own answer; setModelObject uses
   * it to choose between the dialog and the error command.
   */
  public boolean isMavSwAble() {
    final SWReleaseMavModel myModel = (SWReleaseMavModel) model;
    if (myModel != null && (myModel.isMavSwAble())) {
      return true;
    } else return false;
  }

}
