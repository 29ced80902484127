/*
 * Swing configuration panel that shows a network element's running, pending, backup and peer
 * software releases, plus the load status and progress, with buttons to commit, revert or cancel,
 * update and download software. The constructor builds the layout once through jbInit.
 * setVersionSupport adapts visibility and the update dialog to the element's support levels.
 * refreshFromModel reads an SWReleaseModel, fills the labels and narrows each button's enabled
 * state. initButtonsActions wires the commit listener and the revert and download dialogs, and is
 * expected to run before the buttons are used.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.ProgressBarPanel;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.SubGroupPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.config.SWReleaseModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.InvkModeDialogContent;
import com.talnoTec.pcgui.view.dialog.SWCancelDialogContent;
import com.talnoTec.pcgui.view.dialog.SWDownloadDialogContent;
import com.talnoTec.pcgui.view.dialog.SWUpgradeDialogContent;
import com.talnoTec.version.MLSupport;
import com.talnoTec.version.ProductSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.JPanel;

public class SWReleaseView extends ConfigView implements IMultiView {

    /**
     * Value labels start as "---" in jbInit and are overwritten with model data by
     * refreshFromModel.
     */
    private final ValueLabel v_runsw = new ValueLabel();
    private final FieldLabel l_rundate = new FieldLabel();
    private final ValueLabel v_rundate = new ValueLabel();
    private final FieldLabel l_peerrelease = new FieldLabel();
    private final ValueLabel v_peerrelease = new ValueLabel();
    private final ValueLabel v_partNumber = new ValueLabel();
    private final ValueLabel v_status = new ValueLabel();
    private final ProgressBarPanel progress = new ProgressBarPanel();
    private final FieldLabel l_newdate = new FieldLabel();
    private final ValueLabel v_newsw = new ValueLabel();
    private final ValueLabel v_newdate = new ValueLabel();
    private final FieldLabel l_baksw = new FieldLabel();
    private final FieldLabel l_bakdate = new FieldLabel();
    private final ValueLabel v_baksw = new ValueLabel();
    private final ValueLabel v_bakdate = new ValueLabel();
    /**
     * Backup-release subgroup, kept as a field so setVersionSupport can hide it as a whole when
     * backup support is not level 3.
     */
    private final SubGroupPanel p_baksw = new SubGroupPanel();
    /**
     * The enabled state of these buttons is recomputed on every refreshFromModel by combining
     * model conditions with the state the button already has.
     */
    private final DynamicButton b_commit = new DynamicButton();
    private final DynamicButton b_update = new DynamicButton();
    private final DynamicButton b_download = new DynamicButton();
    private final DynamicButton b_revert = new DynamicButton();
    /**
     * Link to the same view on the peer side; its action command is rebuilt in refreshFromModel.
     */
    private final LinkButton b_viewpeer = new LinkButton();
    private final ValueLabel v_lastOper = new ValueLabel();

    public SWReleaseView() {
        super(ConfigViewTypeSpecifier.SWRELEASE);
        // Title and tree-label patterns come from localized resources, so their wording lives
        // outside this class.
        titleFormat = new MessageFormat(GlobalResources
                .getLocalString("SWReleaseView.TitleFormat"));
        treeLabelFormat = new MessageFormat(GlobalResources
                .getLocalString("SWReleaseView.TreeLabelFormat"));
        // If layout construction throws, the stack trace is printed and the view stays partially
        // built rather than failing construction.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // support level 3 means the feature is supported
    public void setVersionSupport(MLSupport ver) {


        // Every backup-related control takes the same backup support level, so one value governs
        // commit, revert and the backup fields together.
        b_commit.setSupport(ver.getSWBackupSupport());
        b_revert.setSupport(ver.getSWBackupSupport());
        l_baksw.setSupport(ver.getSWBackupSupport());
        v_baksw.setSupport(ver.getSWBackupSupport());
        l_bakdate.setSupport(ver.getSWBackupSupport());
        v_bakdate.setSupport(ver.getSWBackupSupport());

        // Below level 3 the whole backup subgroup is hidden, not just disabled.
        if (ver.getSWBackupSupport() == 3) {
            p_baksw.setVisible(true);
        } else {
            p_baksw.setVisible(false);
        }

        l_rundate.setSupport(ver.getSWBackupSupport());
        v_rundate.setSupport(ver.getSWBackupSupport());
        l_newdate.setSupport(ver.getSWBackupSupport());
        v_newdate.setSupport(ver.getSWBackupSupport());
        // The running and pending date rows are shown only at backup level 3, so dates appear only
        // when backup is supported.
        l_rundate.setVisible((ver.getSWBackupSupport() == 3));
        v_rundate.setVisible((ver.getSWBackupSupport() == 3));
        l_newdate.setVisible((ver.getSWBackupSupport() == 3));
        v_newdate.setVisible((ver.getSWBackupSupport() == 3));


        // With backup support the update button opens the invoke-mode dialog, otherwise the
        // upgrade dialog. The TL1 command list is taken from the same dialog class each time,
        // keeping the two paired.
        if (ver.getSWBackupSupport() == 3) {
            b_update.setDialogToInvoke(InvkModeDialogContent.class);
            b_update.setTl1Commands(InvkModeDialogContent.getTl1Command());
        } else {
            b_update.setDialogToInvoke(SWUpgradeDialogContent.class);
            b_update.setTl1Commands(SWUpgradeDialogContent.getTl1Command());
        }

        // Peer navigation and the peer release row follow the route-as-peer support level; the row
        // is visible only at level 3.
        b_viewpeer.setSupport(ver.getRtAsPeerSupport());
        l_peerrelease.setVisible(ver.getRtAsPeerSupport() == 3);
        v_peerrelease.setVisible(ver.getRtAsPeerSupport() == 3);

    }

    public void refreshFromModel() {
        // The superclass refresh runs first, and the button checks below AND against whatever
        // enabled state it leaves. The model must be an SWReleaseModel, or the cast fails.
        super.refreshFromModel();

        SWReleaseModel model = (SWReleaseModel) getModel();

        // The download dialog and its commands are assigned again here on every refresh, as well
        // as in initButtonsActions.
        b_download.setDialogToInvoke(SWDownloadDialogContent.class);
        b_download.setTl1Commands(SWDownloadDialogContent.getTl1Command());
        // When IP-less file transfer is unsupported, the download warning names CPE units if at
        // least one HSL is a CPE, else it uses the generic IP-less warning.
        if (model.isNotSupportIpLessFileTransfer()) {
            if (model.isAtLeastOneHslIsCPE()) {
                b_download.setWarnnigMessage(FILE_TRANSFER_IP_LESS_CPE_WARNING);
            } else {
                b_download.setWarnnigMessage(FILE_TRANSFER_IP_LESS_WARNING);
            }
        }

        // Without the simple-download support item, the full download, update, commit and revert
        // rules below apply.
        if(!model.getMetaLightNE().isSupported(SupportItem.SW_DOWNLOAD_SIMPLE)){
            // Update needs a pending version, nothing in progress, and the SDU
            // auto-upgrade-with-protection condition absent.
            boolean updateOK = model.isPendingVersionExists() && (!model.isInProgress() && !model.isSDUAutoUPAndProtction());
            // Download is the opposite case: no pending version and no backup present, nothing in
            // progress, and no SDU auto-upgrade with protection.
            boolean downloadOK = !model.isPendingVersionExists() && !model.isInProgress() && !model.isBackupExisist() && !model.isSDUAutoUPAndProtction();
            if(model.isPendingVersionExists()){
                // A pending release made of exactly two slash-separated parts is reduced to its
                // first part before the product-support check; for example "A/B" checks "A", while
                // "A/B/C" or "A" checks the whole string.
                StringTokenizer strToken = new StringTokenizer(model.getPendingRelease(), "/");
                String ver = model.getPendingRelease();
                if(strToken.countTokens() == 2)
                    ver = strToken.nextToken();
                // An update to a release the product support does not accept is blocked even if
                // the other conditions hold.
                if(!((ProductSupport)model.getMetaLightNE().getIProductSupport()).isModelNESupportVer(ver))
                    updateOK = false;
            }

            // ANDing with the current state means refresh can only disable a button here, never
            // enable one already disabled.
            b_download.setEnabled(b_download.isEnabled() && downloadOK);
            b_update.setEnabled(b_update.isEnabled() && updateOK );
            // Commit is allowed only once the new release is INVOKED and the element is not
            // auto-upgrading.
            b_commit.setEnabled(b_commit.isEnabled() && ((model.getStatus() == SWStatus.INVOKED)  && !model.isAutoUpgrade()));

            // The button reads "Revert" only when there is no pending version and the status is
            // not INVOKE_FAILED. In every other case it reads "Cancel download".
            b_revert.setText(!(model.isPendingVersionExists()) && (model.getStatus() != SWStatus.INVOKE_FAILED)
                    ? GlobalResources
                    .getLocalString("SWReleaseView.Button.Revert")
                    : GlobalResources
                    .getLocalString("SWReleaseView.Button.CancelDownload"));

            // Revert or cancel is offered only when nothing is in progress and there is a pending
            // version, or the status is INVOKED or INVOKE_FAILED.
            b_revert.setEnabled(b_revert.isEnabled() && !model.isInProgress() &&(model.isPendingVersionExists() || (model.getStatus() == SWStatus.INVOKED)
                    || (model.getStatus() == SWStatus.INVOKE_FAILED)));

            // Backup, running and pending dates are year-formatted; a null date is shown as an
            // empty string rather than "---".
            v_baksw.setText(model.getBackupRelease());
            Date bakDate = model.getBackupDate();
            v_bakdate.setText(bakDate != null ? GlobalResources
                    .yearFormatDate(bakDate) : "");
            Date runDate = model.getRunningDate();
            v_rundate.setText(runDate != null ? GlobalResources
                    .yearFormatDate(runDate) : "");

                Date pendingDate = model.getPendingDate();
                v_newdate.setText(pendingDate != null ? GlobalResources
                        .yearFormatDate(pendingDate) : "");


        }
        else{
            // Simple-download path: update needs a pending version and nothing in progress,
            // download only needs nothing in progress. Commit, revert and the backup and date
            // labels are not touched here.
            b_update.setEnabled(b_update.isEnabled() && (model.isPendingVersionExists() && !model.isInProgress()));
            b_download.setEnabled(b_download.isEnabled() && !model.isInProgress());
        }

        v_runsw.setText(model.getRunningRelease());

        // With no pending version, the new-release label is cleared, whatever the model's pending
        // release string holds.
        v_newsw.setText(model.isPendingVersionExists() ? model.getPendingRelease() : "");

        v_partNumber.setText(model.getPartNumber());

        // Only slot 0 is filled, with the software source, so status patterns can refer to it as
        // {0}.
        Object args[] = new Object[2];
        args[0] = model.getSWSource();
        if (model.getStatus() == SWStatus.LOADED) {
            v_status.setText(MessageFormat
                    .format(GlobalResources.getLocalString("SWReleaseView.SWStatus.LOADED"), args));
        } else {
            if (model.getStatus() == SWStatus.LOAD_FAILED) {
                // A load failure with a non-empty fault text uses the reason pattern with source
                // and fault as its two arguments; a null or empty fault falls back to the plain
                // failure pattern.
                if (model.getLoadflt() != null && model.getLoadflt().length() > 0) {
                    v_status.setText(MessageFormat
                            .format(GlobalResources.getLocalString("SWReleaseView.SWStatus.LOAD_FAILED_REASON"), model.getSWSource(), model.getLoadflt()));
                } else {
                    v_status.setText(MessageFormat
                            .format(GlobalResources.getLocalString("SWReleaseView.SWStatus.LOAD_FAILED"), args));
                }
            } else {
                // Other statuses build the resource key from the status name, for example INVOKED
                // reads "SWReleaseView.SWStatus.INVOKED". A null status clears the label.
                v_status.setText(model.getStatus() != null ? MessageFormat
                        .format(GlobalResources.getLocalString("SWReleaseView.SWStatus." + model.getStatus()), args) : "");
            }
        }
        // The last download time uses the full date format; null shows as empty.
        Date lastOperDate = model.getLastDownload();
        v_lastOper.setText(lastOperDate != null ? GlobalResources.fullFormatDate(lastOperDate) : "");

        // The bar is visible only while an operation runs. The percentage is pushed only then, so
        // a hidden bar keeps its last value.
        progress.setVisible(model.isInProgress());
        if (model.isInProgress()) {
            progress.setProgressValue(model.getPercentDone());
        }

        // The peer label text is reapplied from resources on every refresh, together with the
        // peer's release.
        String peerLabel = GlobalResources.getLocalString("SWReleaseView.PeerSWRelease");
        l_peerrelease.setText(peerLabel);
        v_peerrelease.setText(model.getPeerRev());

            // ProcessWindow.reset is called whenever the model reports an operation in progress,
            // failed or completed.
            if ((model.isInProgress() || model.isFailed() || model.isCompleted())) {
            ProcessWindow.reset();
        }  
        // The peer link stays enabled only if it already was and the peer is available.
        b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAvailable());
        if (b_viewpeer.isEnabled()) {
            // The command points at the other side: from the attached element it targets "peer",
            // otherwise "attached", e.g.
            // "navigate:peer:com.talnoTec.pcgui.model.config.SWReleaseModel".
            b_viewpeer.setActionCommand("navigate:" + ((model.getMetaLightNE().isAttached()) ? "peer" : "attached") + ":com.talnoTec.pcgui.model.config.SWReleaseModel");
        }
        // The link text comes from the ACL view's resource key, shared with that view.
        String s = GlobalResources.getLocalString("ACLView.ViewInPeer");
        b_viewpeer.setText(s);
    }

    /**
     * Sets the download button directly; a later refreshFromModel combines its own conditions with
     * whatever state this leaves.
     */
    public void setSWDownloadEnabled(boolean enabled) {
        b_download.setEnabled(enabled);
    }

    /**
     * Builds the layout. The top group has two equal columns, with running release, date and peer
     * release on the left and part number on the right. Below it, the upgrade group holds a status
     * row, the pending and backup subgroups side by side, a button row and a links row. The peer
     * link sits at the bottom.
     */
    private void jbInit() throws Exception {

        GroupPanel p_runsw = new GroupPanel();
        JPanel p_runsw_content = new JPanel();
        JPanel p_runsw_left = new JPanel();
        JPanel p_runsw_right = new JPanel();
        GroupPanel p_swupg = new GroupPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GridBagLayout gridBagLayout4 = new GridBagLayout();
        FieldLabel l_runsw = new FieldLabel();
        FieldLabel l_partNumber = new FieldLabel();
        FieldLabel l_newsw = new FieldLabel();
        JPanel p_upgstatus = new JPanel();
        FieldLabel l_upgstatus = new FieldLabel();
        SubGroupPanel p_newsw = new SubGroupPanel();
        JPanel p_buttons = new JPanel();
        JPanel p_links = new JPanel();
        GridLayout gridLayout1 = new GridLayout();
        GridLayout gridLayout2 = new GridLayout();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        GridBagLayout gridBagLayout3 = new GridBagLayout();
        FieldLabel l_lastOper = new FieldLabel();
        LinkButton link_cpeList = new LinkButton();
        LinkButton link_cpe1 = new LinkButton();


        this.setLayout(gridBagLayout1);
        p_upgstatus.setLayout(gridBagLayout4);

        l_partNumber.setText(GlobalResources
                .getLocalString("SWReleaseView.PartNumber"));
        // "---" placeholders show until the first refreshFromModel supplies model values.
        v_partNumber.setText("---");
        l_runsw.setText(GlobalResources
                .getLocalString("SWReleaseView.RunSWRelease"));
        v_runsw.setText("---");
        l_rundate.setText(GlobalResources
                .getLocalString("SWReleaseView.RunSWDate"));
        v_rundate.setText("---");
        v_status.setText("---");
        l_newsw.setText(GlobalResources
                .getLocalString("SWReleaseView.NewSWRelease"));
        l_newdate.setText(GlobalResources
                .getLocalString("SWReleaseView.NewSWDate"));
        v_newsw.setText("---");
        v_newdate.setText("---");
        l_baksw.setText(GlobalResources
                .getLocalString("SWReleaseView.BakSWRelease"));
        l_bakdate.setText(GlobalResources
                .getLocalString("SWReleaseView.BakSWDate"));
        v_baksw.setText("---");
        v_bakdate.setText("---");
        p_runsw.setTitle(GlobalResources
                .getLocalString("SWReleaseView.Title.RunSW"));
        p_swupg.setTitle(GlobalResources
                .getLocalString("SWReleaseView.Title.SWUpg"));
        l_upgstatus
                .setText(GlobalResources
                .getLocalString("SWReleaseView.SWUpgStatus"));
        l_lastOper.setText(GlobalResources.getLocalString("SWReleaseView.LastOperation"));
        p_newsw
                .setTitle(GlobalResources
                .getLocalString("SWReleaseView.Title.NewSWRelease"));
        p_baksw
                .setTitle(GlobalResources
                .getLocalString("SWReleaseView.Title.BakSWRelease"));
        // A default GridLayout is a single row, so the four buttons get equal widths with a
        // 5-pixel gap.
        p_buttons.setLayout(gridLayout1);
        b_commit.setText(GlobalResources
                .getLocalString("SWReleaseView.Button.Commit"));
        b_update.setText(GlobalResources
                .getLocalString("SWReleaseView.Button.Update"));
        b_download
                .setText(GlobalResources.getLocalString("SWReleaseView.Button.Download"));
        b_revert.setText(GlobalResources
                .getLocalString("SWReleaseView.Button.Revert"));
        l_peerrelease.setText(GlobalResources
                .getLocalString("SWReleaseView.PeerSWRelease"));
        v_peerrelease.setText("---");
        link_cpeList.setText(GlobalResources.getLocalString("EthCpePortListView.Link.CpeUnits"));
        link_cpe1.setText(GlobalResources.getLocalString("EthCpePortListView.Link.Cpe1"));
        final String cpe_navigate = "navigate:attached:";
        link_cpe1.setActionCommand(cpe_navigate + "CPE-1");
        gridLayout1.setHgap(5);
        p_buttons.setOpaque(false);
        p_links.setOpaque(false);
        // The bar is added with fill NONE, so this minimum size of 190 by 30 keeps it from
        // shrinking to its smallest preferred size.
        progress.setMinimumSize(new Dimension(190, 30));
        // Also a single-row grid, splitting the running-software group evenly between its left and
        // right panels.
        p_runsw_content.setLayout(gridLayout2);
        p_runsw_content.setOpaque(false);
        p_runsw_left.setLayout(gridBagLayout2);
        p_runsw_right.setLayout(gridBagLayout3);
        p_runsw_right.setOpaque(false);
        p_runsw_left.setOpaque(false);
        p_upgstatus.setOpaque(false);

        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so this group spans the rest of the
        // row.
        this.add(p_runsw, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 0, 0, 0), 0, 0));

        p_runsw.add(p_runsw_content, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(3, 19, 0, 0), 0, 0));

        p_runsw_content.add(p_runsw_left, null);
        p_runsw_content.add(p_runsw_right, null);
        p_runsw_left.add(l_runsw, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
        p_runsw_left.add(v_runsw, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
        p_runsw_left.add(l_rundate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
        p_runsw_left.add(v_rundate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
        p_runsw_left.add(l_peerrelease, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
        p_runsw_left.add(v_peerrelease, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));


        p_runsw_right.add(l_partNumber, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
        p_runsw_right.add(v_partNumber, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
        // Weighty 1.0 lets the upgrade group take the extra vertical space of the view.
        this.add(p_swupg, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(10, 0, 3, 0), 0, 0));
        p_swupg.add(p_upgstatus, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(9, 9, 0, 0), 0, 0));
        p_swupg.add(p_newsw, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(9, 9, 0, 0), 0, 0));
        // Pending and backup subgroups share row 1 in columns 0 and 1; hiding the backup one
        // leaves the pending one alone.
        p_swupg.add(p_baksw, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(9, 9, 0, 0), 0, 0));
        p_swupg.add(p_buttons, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
                , GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,
                new Insets(9, 9, 0, 3), 0, 0));
        // The links row has weighty 1.0 and absorbs leftover height, keeping the rows above packed
        // to the top.
        p_swupg.add(p_links, new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL,
                new Insets(9, 9, 0, 3), 0, 0));
        // Buttons appear left to right as commit, revert, update, download.
        p_buttons.add(b_commit, null);
        p_buttons.add(b_revert, null);
        p_buttons.add(b_update, null);
        p_buttons.add(b_download, null);
        p_upgstatus.add(l_upgstatus, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 9, 0, 0), 0, 0));
        p_upgstatus.add(v_status, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 9, 0, 0), 0, 0));
        p_upgstatus.add(l_lastOper, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 9, 0, 0), 0, 0));
        p_upgstatus.add(v_lastOper, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 9, 0, 0), 0, 0));
        // The progress bar sits in column 2 to the right of the last-operation value and spans two
        // rows.
        p_upgstatus.add(progress, new GridBagConstraints(2, 1, 1, 2, 1.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        p_newsw.add(l_newsw, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 9, 3, 0), 0, 0));
        p_newsw.add(l_newdate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 9, 0, 0), 0, 0));
        p_newsw.add(v_newsw, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 5, 3, 0), 0, 0));
        p_newsw.add(v_newdate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 0, 0));
        p_baksw.add(l_baksw, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 9, 0, 0), 0, 0));
        p_baksw.add(l_bakdate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 9, 0, 0), 0, 0));
        p_baksw.add(v_baksw, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        p_baksw.add(v_bakdate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        //peer on the bottom
        this.add(b_viewpeer, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                , GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                new Insets(5, 9, 4, 0), 0, 0));
    }

    /**
     * Returns the update button's enabled state as last set by setVersionSupport support handling
     * and refreshFromModel.
     */
    public boolean isCancelDownload() {

        return b_update.isEnabled();
    }

    /**
     * Inner class so it can read the view's model; it is registered only by initButtonsActions
     * after a permission check.
     */
    public class CommitActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            final SWReleaseModel mymodel = (SWReleaseModel) model;
            boolean isSDU = mymodel.isSDURedundant();
            boolean isInit = mymodel.isSDUsInInitState();
            String warn =
                    isSDU && isInit ? GlobalResources.getLocalString("SWReleaseView.Warning.CommitSW.SDU") : GlobalResources.getLocalString("SWReleaseView.Warning.CommitSW.SDU");
            boolean operate = true;
            // The user must confirm the warning dialog; declining stops before any commit is
            // attempted.
            if (!MessageDialog.showStandAloneWarningDialog(warn, "")) {
                operate = false;
            }

            if (operate) {
                // The commit runs as a task handed to a ProcessWindow for this network element,
                // shown with the "editing" message.
                Runnable task = new Runnable() {

                    public void run() {
                        mymodel.commitSW();
                    }
                };

                ProcessWindow processWindow = new ProcessWindow(
                        ((SWReleaseModel) model).getNetworkElement());
                processWindow.start(task, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"));
            }
        }
    }

    public void initButtonsActions() {
        // Peer navigation stays usable even when the view is read-only.
        b_viewpeer.setEnabledOnReadOnly(true);
        // Commit gets its listener only if the user holds permission for the software commit
        // command; otherwise clicking it does nothing here.
        if (b_commit.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.CMMT, CommandModifier.SW))) {
            b_commit.addActionListener(new CommitActionListener());
        }

        // Revert opens the cancel dialog with that dialog's command list; download is wired the
        // same way with its own dialog.
        b_revert.setDialogToInvoke(SWCancelDialogContent.class);
        b_revert.setTl1Commands(SWCancelDialogContent.getTl1Command());
        b_download.setDialogToInvoke(SWDownloadDialogContent.class);
        b_download.setTl1Commands(SWDownloadDialogContent.getTl1Command());
    }
}
