/*
 * Builds a configuration panel that shows release information for the main unit and the software
 * copy status of three more items: repeaters, a MAV-type item and an OLH item. Each appears in its
 * own titled group panel, and each group has a link button. The constructor sets the title formats
 * and calls jbinit, which builds the whole layout once. setVersionSupport then hides or shows the
 * optional groups, and setModelObject sets the navigation command on each link button.
 * refreshFromModel reads the SWReleaseMainModel and writes text into the value label fields. The
 * isUploadMav and isUploadOlh flags carry the last seen copy direction from one refresh to the
 * next.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.logic.SWStatus;
import com.zalvaLix.mlenum.CopyRevOperation;
import com.zalvaLix.mlenum.SWType;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.SWReleaseMLModel;
import com.zalvaLix.pcgui.model.config.SWReleaseMainModel;
import com.zalvaLix.pcgui.model.config.SWReleaseMavModel;
import com.zalvaLix.pcgui.model.config.SWReleaseRepeatersModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Date;

/** GUI for displaying root SW release support items. */
public class SWReleaseMainView extends ConfigView {

    /**
     * Value labels for the first group. Their caption labels are locals in jbinit because captions
     * are set once, while these texts are rewritten on every refreshFromModel.
     */
    private final ValueLabel v_runswMl = new ValueLabel();
    private final ValueLabel v_rundateMl = new ValueLabel();
    private final ValueLabel v_partNumberMl = new ValueLabel();
    private final ValueLabel v_statusMl = new ValueLabel();
    private final ValueLabel v_lastOperMl = new ValueLabel();

    /**
     * Repeater group values, filled from the model entries for SWType.XR239.
     */
    private final ValueLabel v_swIssueRepeaters = new ValueLabel();
    private final ValueLabel v_swModelRepeaters = new ValueLabel();
    private final ValueLabel v_swStatusRepeaters = new ValueLabel();

    /**
     * MAV group values, filled from the type returned by getMavType(), and only when the element
     * supports MAV_SW_DOWNLOAD.
     */
    private final ValueLabel v_swIssueMav = new ValueLabel();
    private final ValueLabel v_swModelMav = new ValueLabel();
    private final ValueLabel v_swStatusMav = new ValueLabel();

    /**
     * OLH group values, filled from the SWType.MLOLH entries under the same support check as the
     * MAV group.
     */
    private final ValueLabel v_swIssueOLH = new ValueLabel();
    private final ValueLabel v_swModelOLH = new ValueLabel();
    private final ValueLabel v_swStatusOLH = new ValueLabel();

    /**
     * These groups are fields, unlike the first group, because setVersionSupport changes their
     * visibility after construction. The first group is never hidden here.
     */
    private final GroupPanel p_repeaters = new GroupPanel();
    private final GroupPanel p_mav = new GroupPanel();
    private final GroupPanel p_mlOLH = new GroupPanel();

    /**
     * Link buttons get their captions in jbinit and their action commands in setModelObject.
     */
    private final LinkButton b_mlLink = new LinkButton();
    private final LinkButton b_repeatersLink = new LinkButton();
    private final LinkButton b_mavLink = new LinkButton();
    private final LinkButton b_olhLink = new LinkButton();

    /**
     * isUploadMav is set true when the MAV copy operation matches LOCALTOHOST, which selects the
     * Upload wording for the status text. It is reassigned only when a copy operation is present,
     * so a null operation keeps the value from an earlier refresh.
     */
    private boolean isUploadMav;
    private boolean isUploadOlh;

    /**
     * Constructor of GUI for displaying main SW config SW Taxonomy nodes.
     */
    public SWReleaseMainView() {
        // Registers the view under the SWRELEASE type specifier before the inherited format fields
        // are assigned below.
        super(ConfigViewTypeSpecifier.SWRELEASE);
        // Externalized String Use - Format
        titleFormat = new MessageFormat(GlobalResources.getLocalString("SWReleaseSupport_6_1View.TitleFormat"));
        // titleFormat and treeLabelFormat are inherited fields. They are built from localized
        // patterns so the base view can format the title and tree label.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SWReleaseSupport_6_1View.TreeLabelFormat"));
	    // Any exception from jbinit is printed and swallowed, so construction still finishes,
	    // possibly with a partly built layout.
	    try {
	        jbinit();
	    } catch (Exception exc) {
	        exc.printStackTrace();
	    }
    }

     /**
      * Lays out each group on its own GridBagLayout. Captions sit in column 0 with a left inset of
      * 19, values sit in column 1 with an inset of 5, and each link button is anchored EAST with
      * weightx 1.0 so it is pushed to the right edge.
      */
     public void jbinit() {
        GroupPanel p_ml = new GroupPanel();
        FieldLabel l_runswMl = new FieldLabel();
        FieldLabel l_rundateMl = new FieldLabel();
        FieldLabel l_partNumberMl = new FieldLabel();
        FieldLabel l_statusMl = new FieldLabel();
        FieldLabel l_lastOperMl = new FieldLabel();
        FieldLabel l_swIssueRepeaters = new FieldLabel();
        FieldLabel l_swModelRepeaters = new FieldLabel();
        FieldLabel l_swStatusRepeaters = new FieldLabel();
        FieldLabel l_swIssueMav = new FieldLabel();
        FieldLabel l_swModelMav = new FieldLabel();
        FieldLabel l_swStatusMav = new FieldLabel();
        FieldLabel l_swIssueOLH = new FieldLabel();
        FieldLabel l_swModelOLH = new FieldLabel();
        FieldLabel l_swStatusOLH = new FieldLabel();

        // The outer view and each group get their own grid, so row and column numbers below are
        // local to the panel they are added to.
        this.setLayout(new GridBagLayout());
        p_ml.setLayout(new GridBagLayout());
        p_repeaters.setLayout(new GridBagLayout());
        p_mav.setLayout(new GridBagLayout());
        p_mlOLH.setLayout(new GridBagLayout());


        // Non-opaque groups let the parent view's background show through.
        p_ml.setOpaque(false);
        p_repeaters.setOpaque(false);
        p_mav.setOpaque(false);
        p_mlOLH.setOpaque(false);

        // All visible texts come from localized resource keys, so renaming a key here needs the
        // same change in the resource bundle.
        l_runswMl.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.RunSWReleaseMl"));
        l_rundateMl.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.RunSWDateMl"));
        l_partNumberMl.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.PartNumberMl"));
        l_statusMl.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWStatusMl"));
        l_lastOperMl.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.LastOperationMl"));
        l_swIssueRepeaters.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWIssueRepeaters"));
        l_swModelRepeaters.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWModelRepeaters"));
        l_swStatusRepeaters.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWStatusRepeaters"));
        l_swIssueMav.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWIssueMav"));
        l_swModelMav.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWModelMav"));
        l_swStatusMav.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWStatusMav"));
        l_swIssueOLH.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWIssueOLH"));
        l_swModelOLH.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWModelOLH"));
        l_swStatusOLH.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWStatusOLH"));
        b_mlLink.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.LinkButton.DownloadMl"));
        b_repeatersLink.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.LinkButton.DownloadRepeaters"));
        b_mavLink.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.LinkButton.DownloadMav"));
        b_olhLink.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.LinkButton.DownloadOLH"));
        p_ml.setTitle(GlobalResources.getLocalString("SWReleaseSupport_6_1View.TitleMlPanel"));
        p_repeaters.setTitle(GlobalResources.getLocalString("SWReleaseSupport_6_1View.TitleRepeatersPanel"));
        p_mav.setTitle(GlobalResources.getLocalString("SWReleaseSupport_6_1View.TitleMavPanel"));
        p_mlOLH.setTitle(GlobalResources.getLocalString("SWReleaseSupport_6_1View.TitleOLHPanel"));

        // Row 0 holds two pairs. Both the part number caption and its value sit in column 2 and
        // are placed apart only by left insets of 150 and 230, while the running release value
        // spans columns 1 and 2. Rows 2 to 4 follow, and row 1 is left empty.
        p_ml.add(l_runswMl, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_ml.add(v_runswMl, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_ml.add(l_partNumberMl, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 150, 0, 0), 0, 0));
        p_ml.add(v_partNumberMl, new GridBagConstraints(2, 0, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 230, 0, 0), 0, 0));
        p_ml.add(l_rundateMl, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_ml.add(v_rundateMl, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_ml.add(l_statusMl, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_ml.add(v_statusMl, new GridBagConstraints(1, 3, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_ml.add(l_lastOperMl, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_ml.add(v_lastOperMl, new GridBagConstraints(1, 4, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        // The download link shares row 4 with the last operation but sits in column 6, far right
        // of the values.
        p_ml.add(b_mlLink, new GridBagConstraints(6, 4, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));

        // Each of the three lower groups has three caption/value rows (issue, model, status) and a
        // link in column 4, row 3. The status value spans three columns so longer status text has
        // room.
        p_repeaters.add(l_swIssueRepeaters, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_repeaters.add(v_swIssueRepeaters, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_repeaters.add(l_swModelRepeaters, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_repeaters.add(v_swModelRepeaters, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_repeaters.add(l_swStatusRepeaters, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_repeaters.add(v_swStatusRepeaters, new GridBagConstraints(1, 2, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_repeaters.add(b_repeatersLink, new GridBagConstraints(4, 3, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));

        // Same structure as the repeaters group, filled from the MAV entries.
        p_mav.add(l_swIssueMav, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_mav.add(v_swIssueMav, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_mav.add(l_swModelMav, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_mav.add(v_swModelMav, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_mav.add(l_swStatusMav, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_mav.add(v_swStatusMav, new GridBagConstraints(1, 2, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_mav.add(b_mavLink, new GridBagConstraints(4, 3, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));

        // Same structure again. Here, though, the status value spans one column with weightx 0.0,
        // unlike the other groups.
        p_mlOLH.add(l_swIssueOLH, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_mlOLH.add(v_swIssueOLH, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_mlOLH.add(l_swModelOLH, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_mlOLH.add(v_swModelOLH, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_mlOLH.add(l_swStatusOLH, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_mlOLH.add(v_swStatusOLH, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_mlOLH.add(b_olhLink, new GridBagConstraints(4, 3, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));

        // The four groups stack in column 0, rows 0 to 3, each filled horizontally with weighty
        // 1.0. GridBagLayout skips components that are not visible, so groups hidden by
        // setVersionSupport take no space.
        this.add(p_ml, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(p_repeaters, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(p_mav, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(p_mlOLH, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    }

    /**
     * Shows a group only when its support level from MLSupport equals exactly 3; any other value
     * hides it. The MAV and OLH groups share getMAVDownloadSupport. For example, a MAV level of 2
     * with a repeaters level of 3 leaves only the first group and the repeaters group visible.
     */
    @Override
    public void setVersionSupport(MLSupport sup) {
        if (sup.getMAVDownloadSupport() == 3) {
            p_mav.setVisible(true);
            p_mlOLH.setVisible(true);
        } else {
            p_mav.setVisible(false);
            p_mlOLH.setVisible(false);
        }
        if (sup.getRepeatersDownloadSupport() == 3){
            p_repeaters.setVisible(true);
        } else {
            p_repeaters.setVisible(false);
        }

    }

    /**
     * Set model object
     *
     * @param model MVC model
     */
    @Override
    public void setModelObject(ConfigScreenModel model) {
        // super.setModelObject runs before the cast, so the base view keeps the model even if it
        // is not a SWReleaseMainModel. The resulting ClassCastException is caught and printed, and
        // the buttons keep their old commands.
        try {
            super.setModelObject(model);
            SWReleaseMainModel myModel = (SWReleaseMainModel) model;
            // A null model leaves the action commands unchanged.
            if (myModel != null) {
                // Commands take the form navigate:<mode>:<model class name>, where mode depends on
                // isAttached(). For example, an attached element gives the first button the
                // command "navigate:attached:" followed by the full name of SWReleaseMLModel, and
                // a non-attached one uses "peer" instead.
                b_mlLink.setActionCommand("navigate:" + (myModel.getMetaLightNE().isAttached() ? "attached" : "peer") + ":" + SWReleaseMLModel.class.getName());
                b_repeatersLink.setActionCommand("navigate:" + (myModel.getMetaLightNE().isAttached() ? "attached" : "peer") + ":" + SWReleaseRepeatersModel.class.getName());
                b_mavLink.setActionCommand("navigate:" + (myModel.getMetaLightNE().isAttached() ? "attached" : "peer") + ":" + SWReleaseMavModel.class.getName());
                // The OLH link is built with SWReleaseMavModel as well, so it and the MAV link
                // carry the same command.
                b_olhLink.setActionCommand("navigate:" + (myModel.getMetaLightNE().isAttached() ? "attached" : "peer") + ":" + SWReleaseMavModel.class.getName());
            }
        } catch (Exception exe) {
            exe.printStackTrace();
        }
    }
        

    /**
     * Refresh values from model object<BR>
     * method highly depends upon internal knowledge of the model as well as
     * internal fields structure.
     */
    @Override
    public void refreshFromModel() {

        // The base refresh runs first, before this view's labels are rewritten.
        super.refreshFromModel();

        // The cast and the calls that follow need getModel() to return a non-null
        // SWReleaseMainModel. Nothing here catches a failure, so any exception propagates to the
        // caller.
        SWReleaseMainModel model = (SWReleaseMainModel) getModel();
        v_runswMl.setText(model.getRunningRelease());
        Date runDate = model.getRunningDate();
        // A null running date shows as an empty string. Otherwise the date is formatted with
        // yearFormatDate.
        v_rundateMl.setText(runDate != null ? GlobalResources.yearFormatDate(runDate) : "");
        v_partNumberMl.setText(model.getPartNumber());
        // The SW source is passed as argument {0} and {1} is left null. Only the
        // LOAD_FAILED_REASON branch supplies a real second argument, the fault text from
        // getLoadflt().
        Object args[] = {model.getSWSource(), null};
        if (model.getStatusCopyRev() == SWStatus.LOADED) {
            v_statusMl.setText(
                    MessageFormat.format(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWStatusMl.LOADED"), args));
        } else if (model.getStatusCopyRev() == SWStatus.LOAD_FAILED) {
            // A null or empty fault text falls back to the plain LOAD_FAILED pattern. Only a
            // non-empty fault selects the pattern that includes the reason.
            if (null == model.getLoadflt() || model.getLoadflt().length() <= 0) {
                v_statusMl.setText(
                        MessageFormat.format(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWStatusMl.LOAD_FAILED"), args));
            } else {
                v_statusMl.setText(
                        MessageFormat.format(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWStatusMl.LOAD_FAILED_REASON"),
                        model.getSWSource(), model.getLoadflt()));
            }
        } else {
            // Any other status builds its resource key by appending the status's string form to
            // "SWReleaseSupport_6_1View.SWStatusMl."; a null status clears the label. So each
            // possible status needs a matching key in the bundle.
            v_statusMl.setText(model.getStatusCopyRev() != null
                    ? MessageFormat.format(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWStatusMl." + model.getStatusCopyRev()), args) : "");
        }
        Date lastOperDate = model.getLastDownload();
        // The last operation date uses fullFormatDate, unlike the running date above, and null
        // shows as empty.
        v_lastOperMl.setText(lastOperDate != null ? GlobalResources.fullFormatDate(lastOperDate) : "");

        // Repeater rows are refreshed even when setVersionSupport has hidden the repeaters group.
        v_swIssueRepeaters.setText(model.getSwIssue(SWType.XR239));
        v_swModelRepeaters.setText(model.getModel(SWType.XR239));
        // A null repeater status leaves the previous status text in place rather than clearing it.
        if (model.getStatusCopySw(SWType.XR239) != null) {

            // For LOADING, the status value itself is handed to getLocalString to obtain a
            // pattern, and the percent done fills {0}. A non-empty description is appended after a
            // hyphen; for example, a description "d" gives the formatted text followed by "-d".
            // equals("") requires getDescriptionField to return non-null.
            if (model.getStatusCopySw(SWType.XR239).equals(SWStatus.LOADING)) {

                if (model.getDescriptionField(SWType.XR239).equals("")) {


                    v_swStatusRepeaters.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatusCopySw(SWType.XR239)), model.getPercentDone(SWType.XR239)));


                } else {

                    v_swStatusRepeaters.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatusCopySw(SWType.XR239)), model.getPercentDone(SWType.XR239)) + "-" + model.getDescriptionField(SWType.XR239));


                }
            } else if (model.getStatusCopySw(SWType.XR239).equals(SWStatus.LOADED)) {
                if (model.getDescriptionField(SWType.XR239).equals("")) {
                    v_swStatusRepeaters.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWStatus.LOADED.REP"));
                } else {
                    v_swStatusRepeaters.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWStatus.LOADED.REP") + "-" + model.getDescriptionField(SWType.XR239));
                }
            } else if (model.getStatusCopySw(SWType.XR239).equals(SWStatus.LOAD_FAILED)) {
                // LOAD_FAILED looks up text from the status value, with no percent argument, and
                // appends the description the same way.
                if (model.getDescriptionField(SWType.XR239).equals("")) {
                    v_swStatusRepeaters.setText(GlobalResources.getLocalString(model.getStatusCopySw(SWType.XR239)));
                } else {
                    v_swStatusRepeaters.setText(GlobalResources.getLocalString(model.getStatusCopySw(SWType.XR239)) + "-" + model.getDescriptionField(SWType.XR239));
                }
            } else {
                // Any other non-null repeater status clears the label.
                v_swStatusRepeaters.setText("");
            }
        }

        // The MAV and OLH blocks run only when the element reports MAV_SW_DOWNLOAD support.
        // Otherwise their labels keep whatever text they last had.
        if (model.getMetaLightNE().isSupported(SupportItem.MAV_SW_DOWNLOAD)) {
            SWType mavType = model.getMavType();
            // A null MAV type skips only the MAV rows; the OLH rows below are still refreshed.
            if (mavType != null) {
                v_swIssueMav.setText(model.getSwIssue(mavType));
                v_swModelMav.setText(model.getModel(mavType));
                // The copy direction is read for SWType.MAV, even though the rows use mavType.
                // Both sides are compared by their string forms.
                if (model.getSWCopyOperation(SWType.MAV) != null) {
                    if (model.getSWCopyOperation(SWType.MAV).toString()
                            .equals(CopyRevOperation.LOCALTOHOST.toString())) {
                        isUploadMav = true;

                    } else {
                        isUploadMav = false;
                    }
                }

                if (model.getStatusCopySw(mavType) != null) {

                    // Each of the three statuses splits on direction. Upload uses fixed Upload
                    // keys. A non-upload status uses a key from the status value, except LOADED,
                    // which uses the fixed LOADED.MAV key.
                    if (model.getStatusCopySw(mavType).equals(SWStatus.LOADING)) {
                        if (isUploadMav) {
                            if (model.getDescriptionField(mavType).equals("")) {
                                v_swStatusMav.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADING.Upload"), model.getPercentDone(mavType)));
                            } else {
                                v_swStatusMav.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADING.Upload"), model.getPercentDone(mavType)) + "-" + model.getDescriptionField(mavType));
                            }
                        } else if (model.getDescriptionField(mavType).equals("")) {
                            v_swStatusMav.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatusCopySw(mavType)), model.getPercentDone(mavType)));
                        } else {

                            v_swStatusMav.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatusCopySw(mavType)), model.getPercentDone(mavType)) + "-" + model.getDescriptionField(mavType));
                        }
                    } else if (model.getStatusCopySw(mavType) != null && model.getStatusCopySw(mavType).equals(SWStatus.LOADED)) {
                        if (isUploadMav) {
                            if (model.getDescriptionField(mavType).equals("")) {
                                v_swStatusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.Upload.MAV"));
                            } else {
                                v_swStatusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.Upload.MAV") + "-" + model.getDescriptionField(mavType));
                            }
                        } else if (model.getDescriptionField(mavType).equals("")) {
                            v_swStatusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.MAV"));
                        } else {
                            v_swStatusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.MAV") + "-" + model.getDescriptionField(mavType));
                        }
                    } else if (model.getStatusCopySw(mavType) != null && model.getStatusCopySw(mavType).equals(SWStatus.LOAD_FAILED)) {
                        if (isUploadMav) {
                            if (model.getDescriptionField(mavType).equals("")) {
                                v_swStatusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOAD-FAILED.Upload"));
                            } else {
                                v_swStatusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOAD-FAILED.Upload") + "-" + model.getDescriptionField(mavType));
                            }
                        } else if (model.getDescriptionField(mavType).equals("")) {
                            v_swStatusMav.setText(GlobalResources.getLocalString(model.getStatusCopySw(mavType)));
                        } else {
                            v_swStatusMav.setText(GlobalResources.getLocalString(model.getStatusCopySw(mavType)) + "-" + model.getDescriptionField(mavType));
                        }
                    } else {
                        // Any other non-null MAV status clears the label, while a null status
                        // leaves the old text.
                        v_swStatusMav.setText("");
                    }
                }

            }

            // The OLH direction flag is updated before the rows are filled. As with MAV, it keeps
            // its earlier value when no copy operation is reported.
            if (model.getSWCopyOperation(SWType.MLOLH) != null) {
                if (model.getSWCopyOperation(SWType.MLOLH).toString()
                        .equals(CopyRevOperation.LOCALTOHOST.toString())) {
                    isUploadOlh = true;

                } else {
                    isUploadOlh = false;
                }
            }

            // The OLH rows always use the fixed MLOLH type, unlike MAV, whose type comes from the
            // model.
            SWType olhType = SWType.MLOLH;
            if (olhType != null) {
                v_swIssueOLH.setText(model.getSwIssue(olhType));
                v_swModelOLH.setText(model.getModel(olhType));
                if (model.getStatusCopySw(olhType) != null) {

                    // OLH status text follows the same branches as MAV and reuses the MAV
                    // LOADING.Upload key, so both groups share that pattern with the percent in
                    // {0}.
                    if (model.getStatusCopySw(olhType).equals(SWStatus.LOADING)) {
                        if (isUploadOlh) {
                            if (model.getDescriptionField(olhType).equals("")) {
                                v_swStatusOLH.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADING.Upload"), model.getPercentDone(olhType)));
                            } else {
                                v_swStatusOLH.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADING.Upload"), model.getPercentDone(olhType)) + "-" + model.getDescriptionField(olhType));
                            }
                        } else if (model.getDescriptionField(olhType).equals("")) {
                            v_swStatusOLH.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatusCopySw(olhType)), model.getPercentDone(olhType)));
                        } else {

                            v_swStatusOLH.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatusCopySw(olhType)), model.getPercentDone(olhType)) + "-" + model.getDescriptionField(olhType));
                        }
                    } else if (model.getStatusCopySw(olhType) != null && model.getStatusCopySw(olhType).equals(SWStatus.LOADED)) {
                        // An upload LOADED status uses an OLH-specific key. A non-upload LOADED
                        // status reuses the LOADED.MAV key, so it shows the same text as the MAV
                        // group.
                        if (isUploadOlh) {
                            if (model.getDescriptionField(olhType).equals("")) {
                                v_swStatusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.Upload.OLH"));
                            } else {
                                v_swStatusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.Upload.OLH") + "-" + model.getDescriptionField(olhType));
                            }
                        } else if (model.getDescriptionField(olhType).equals("")) {
                            v_swStatusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.MAV"));
                        } else {
                            v_swStatusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.MAV") + "-" + model.getDescriptionField(olhType));
                        }
                    } else if (model.getStatusCopySw(olhType) != null && model.getStatusCopySw(olhType).equals(SWStatus.LOAD_FAILED)) {
                        // LOAD_FAILED shares the MAV upload key, or a key derived from the status
                        // value when not uploading.
                        if (isUploadOlh) {
                            if (model.getDescriptionField(olhType).equals("")) {
                                v_swStatusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOAD-FAILED.Upload"));
                            } else {
                                v_swStatusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOAD-FAILED.Upload") + "-" + model.getDescriptionField(olhType));
                            }
                        } else if (model.getDescriptionField(olhType).equals("")) {
                            v_swStatusOLH.setText(GlobalResources.getLocalString(model.getStatusCopySw(olhType)));
                        } else {
                            v_swStatusOLH.setText(GlobalResources.getLocalString(model.getStatusCopySw(olhType)) + "-" + model.getDescriptionField(olhType));
                        }
                    } else {
                        // Any other non-null OLH status clears the label.
                        v_swStatusOLH.setText("");
                    }
                }

            }
        }
    }
}
