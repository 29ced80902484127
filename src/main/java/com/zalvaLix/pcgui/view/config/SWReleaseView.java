/*
 * Shows the software release state of one network element and offers the actions for changing it:
 * it lays out the running, pending and backup releases, the upgrade status, a progress bar and
 * buttons for download, update, commit, revert and viewing the peer. The constructor builds the
 * component tree once through jbInit. setVersionSupport then adapts visibility and the update
 * dialog to the element's support levels. refreshFromModel reads an SWReleaseModel and rewrites
 * labels and button states. The commit button runs the model's commitSW as a task inside a
 * ProcessWindow.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.utils.groupOperations.IMultiView;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.logic.SWStatus;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.ProgressBarPanel;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.SubGroupPanel;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.config.SWReleaseModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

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

/**
 * Also implements IMultiView; no method of that interface is overridden in this class.
 */
public class SWReleaseView extends ConfigView implements IMultiView {

    /**
     * Value labels start as "---" in jbInit and are overwritten with model data on each refresh.
     */
    private final ValueLabel v_runsw = new ValueLabel();
    /**
     * The date labels and the backup labels are fields, not jbInit locals, because
     * setVersionSupport toggles their support and visibility after construction.
     */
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
     * Kept as a field so setVersionSupport can hide the whole backup subgroup at once rather than
     * each label in it.
     */
    private final SubGroupPanel p_baksw = new SubGroupPanel();
    /**
     * The enabled states of these four action buttons are narrowed on every refresh by combining
     * them with model conditions.
     */
    private final DynamicButton b_commit = new DynamicButton();
    private final DynamicButton b_update = new DynamicButton();
    private final DynamicButton b_download = new DynamicButton();
    private final DynamicButton b_revert = new DynamicButton();
    /**
     * Its action command is rebuilt on each refresh so it points at the peer of whichever unit is
     * shown.
     */
    private final LinkButton b_viewpeer = new LinkButton();
    /**
     * Shows when the last download happened, formatted with the full date format rather than the
     * year format used for release dates.
     */
    private final ValueLabel v_lastOper = new ValueLabel();

    /**
     * The config view type passed to super identifies this view as the software release page;
     * title and tree label formats are loaded from localized resources.
     */
    public SWReleaseView() {
        super(ConfigViewTypeSpecifier.SWRELEASE);

        // Both formats must be set before any title or tree label is rendered, so they are
        // assigned first.
        titleFormat = new MessageFormat(GlobalResources.getLocalString("SWReleaseView.TitleFormat"));
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SWReleaseView.TreeLabelFormat"));

        try {
            // Any exception from jbInit is only printed, so construction still completes, possibly
            // with a partly built layout.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Disable the upgrade buttons if the NE is in READ_ONLY mode
        b_update.setEnabledOnReadOnly(false);
        // The commit, revert and download buttons follow the same read-only rule as update, since
        // each changes the element's software.
        b_commit.setEnabledOnReadOnly(false);
        b_revert.setEnabledOnReadOnly(false);
        b_download.setEnabledOnReadOnly(false);
        // Navigating to the peer changes nothing on the element, so it stays usable in read-only
        // mode.
        b_viewpeer.setEnabledOnReadOnly(true);

    }

    /**
     * Must run before the view is shown for an element, since it decides which rows exist visibly;
     * every backup and date control follows the same backup support level.
     */
    @Override
    public void setVersionSupport(MLSupport ver) {
        b_commit.setSupport(ver.getSWBackupSupport());
        b_revert.setSupport(ver.getSWBackupSupport());
        l_baksw.setSupport(ver.getSWBackupSupport());
        v_baksw.setSupport(ver.getSWBackupSupport());
        l_bakdate.setSupport(ver.getSWBackupSupport());
        v_bakdate.setSupport(ver.getSWBackupSupport());

        // The backup subgroup is shown only when the backup support level equals 3; any other
        // value hides it.
        if (ver.getSWBackupSupport() == 3) {
            p_baksw.setVisible(true);
        } else {
            p_baksw.setVisible(false);
        }

        // Running and pending date rows share the same support level and the same equals-3
        // visibility rule as the backup subgroup.
        l_rundate.setSupport(ver.getSWBackupSupport());
        v_rundate.setSupport(ver.getSWBackupSupport());
        l_newdate.setSupport(ver.getSWBackupSupport());
        v_newdate.setSupport(ver.getSWBackupSupport());

        l_rundate.setVisible(ver.getSWBackupSupport() == 3);
        v_rundate.setVisible(ver.getSWBackupSupport() == 3);
        l_newdate.setVisible(ver.getSWBackupSupport() == 3);
        v_newdate.setVisible(ver.getSWBackupSupport() == 3);
        // The level also picks which dialog the update button opens: level 3 opens the invoke-mode
        // dialog, any other level the plain upgrade dialog.
        b_update.setActionCommand(
                ver.getSWBackupSupport() == 3 ? "invokedialog:com.zalvaLix.pcgui.view.dialog.InvkModeDialogContent"
                        : "invokedialog:com.zalvaLix.pcgui.view.dialog.SWUpgradeDialogContent");

        // Peer navigation and the peer release row follow a separate support level, again shown
        // only when it equals 3.
        b_viewpeer.setSupport(ver.getRtAsPeerSupport());
        l_peerrelease.setVisible(ver.getRtAsPeerSupport() == 3);
        v_peerrelease.setVisible(ver.getRtAsPeerSupport() == 3);
    }

    /**
     * @see com.zalvaLix.pcgui.view.ConfigView#refreshFromModel()
     */
    @Override
    public void refreshFromModel() {
        // The super call runs first; the enabled tests below read each button's current state, so
        // they build on what the base refresh leaves.
        super.refreshFromModel();

        // Assumes the bound model is an SWReleaseModel; any other model type makes this cast
        // throw.
        SWReleaseModel model = (SWReleaseModel) getModel();

        // File transfer counts as possible unless the element is reached remotely and lacks
        // IP-less file transfer support; only then does download stay disabled.
        boolean isFileTransfer = true;
        if (model.isRemoteAccess() && !model.getMetaLightNE().isSupported(SupportItem.IP_LESS_FILE_TRANSFER)) {
            isFileTransfer = false;
        }

        // Enable/disable download/update buttons according to the simple SW
        // download support
        if (!model.getMetaLightNE().isSupported(SupportItem.SW_DOWNLOAD_SIMPLE)) {
            // Without simple download support, update needs a pending version, no operation
            // running and no auto-upgrade protection in effect.
            boolean updateOK = model.isPendingVersionExists() && !model.isInProgress() && !model.isSDUAutoUPAndProtction();
            // Download is the mirror case: it requires that no pending version and no backup exist
            // yet, so a new image is loaded only into a free slot.
            boolean downloadOK = !model.isPendingVersionExists() && !model.isInProgress() && !model.isBackupExisist()
                    && !model.isSDUAutoUPAndProtction();

            // Disable update if the NE model doesn't support the pending version
            if (model.isPendingVersionExists()) {

                // A pending release made of two slash-separated parts, for example "A/B", is
                // reduced to its first part "A" before the model check; one part, or three or
                // more, keeps the whole string.
                StringTokenizer strToken = new StringTokenizer(model.getPendingRelease(), "/");

                String ver = model.getPendingRelease();
                if (strToken.countTokens() == 2) {
                    ver = strToken.nextToken();
                }

                // Even with a pending version present, update stays off when the element's product
                // support rejects that version.
                if (!((MetaLightNE) model.getMetaLightNE()).getProductSupport().isModelNESupportVer(ver)) {
                    updateOK = false;
                }
            }
            // Every button state here is ANDed with its current state, so this method can only
            // switch a button off, never back on.
            b_download.setEnabled(b_download.isEnabled() && downloadOK && isFileTransfer);
            b_update.setEnabled(b_update.isEnabled() && updateOK);
            // Commit is offered only while the status is INVOKED and the upgrade is not automatic.
            b_commit.setEnabled(b_commit.isEnabled() && model.getStatus() == SWStatus.INVOKED && !model.isAutoUpgrade());
            // The revert button doubles as cancel download: with a pending version it cancels that
            // download, otherwise it reverts.
            b_revert.setText(model.isPendingVersionExists() ? GlobalResources.getLocalString("SWReleaseView.Button.CancelDownload")
                    : GlobalResources.getLocalString("SWReleaseView.Button.Revert"));
            // Revert or cancel is allowed when nothing is running and there is either a pending
            // version to cancel or an invoked one to revert.
            b_revert.setEnabled(b_revert.isEnabled() && !model.isInProgress() && (model.isPendingVersionExists() || model.getStatus() == SWStatus.INVOKED));

            // Backup and date fields are refreshed only in this branch; a null date is shown as an
            // empty string rather than "---".
            v_baksw.setText(model.getBackupRelease());
            Date bakDate = model.getBackupDate();
            v_bakdate.setText(bakDate != null ? GlobalResources.yearFormatDate(bakDate) : "");

            Date runDate = model.getRunningDate();
            v_rundate.setText(runDate != null ? GlobalResources.yearFormatDate(runDate) : "");
            Date pendingDate = model.getPendingDate();
            v_newdate.setText(pendingDate != null ? GlobalResources.yearFormatDate(pendingDate) : "");

        } // Simple SW download is supported
        else {
            // With simple download support, only update and download are adjusted; commit, revert,
            // backup and date fields keep whatever state they had.
            b_update.setEnabled(b_update.isEnabled() && model.isPendingVersionExists() && !model.isInProgress());
            // Unlike the other branch, download here ignores pending and backup versions and
            // depends only on no operation running and file transfer being possible.
            b_download.setEnabled(b_download.isEnabled() && !model.isInProgress() && isFileTransfer);
        }

        v_runsw.setText(model.getRunningRelease());
        // The pending release text is cleared when no pending version exists, whatever the model
        // still returns for it.
        v_newsw.setText(model.isPendingVersionExists() ? model.getPendingRelease() : "");
        v_partNumber.setText(model.getPartNumber());

        // Set upgrade status
        Object[] args = new Object[2];
        // Only the first format argument is filled with the software source; the second slot stays
        // null for templates that reference it.
        args[0] = model.getSWSource();
        // LOADED and LOAD_FAILED use dedicated templates; LOAD_FAILED adds the fault text as a
        // second argument when the model has a non-empty one.
        if (model.getStatus() == SWStatus.LOADED) {
            v_status.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseView.SWStatus.LOADED"), args));
        } else if (model.getStatus() == SWStatus.LOAD_FAILED) {
            // A null or zero-length fault string falls back to the plain load-failed message.
            if (model.getLoadflt() != null && model.getLoadflt().length() > 0) {
                v_status.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseView.SWStatus.LOAD_FAILED_REASON"), model.getSWSource(),
                        model.getLoadflt()));
            } else {
                v_status.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseView.SWStatus.LOAD_FAILED"), args));
            }
        } else {
            // Other statuses look up a key built from the status's string form, e.g. INVOKED gives
            // "SWReleaseView.SWStatus.INVOKED"; a null status shows an empty text.
            v_status.setText(model.getStatus() != null
                    ? MessageFormat.format(GlobalResources.getLocalString("SWReleaseView.SWStatus." + model.getStatus()), args)
                    : "");
        }

        // A missing last-download date shows as empty text.
        Date lastOperDate = model.getLastDownload();
        v_lastOper.setText(lastOperDate != null ? GlobalResources.fullFormatDate(lastOperDate) : "");

        // The bar is visible only during an operation, and its value is set only then, so a
        // finished operation leaves the last value in a hidden bar.
        progress.setVisible(model.isInProgress());
        if (model.isInProgress())
            progress.setProgressValue(model.getPercentDone());

        l_peerrelease.setText(GlobalResources.getLocalString("SWReleaseView.PeerSWRelease"));
        v_peerrelease.setText(model.getPeerRev());

        // Once the model reports an operation as running, failed or completed, the shared process
        // window is reset.
        if (model.isInProgress() || model.isFailed() || model.isCompleted())
            ProcessWindow.reset();

        // Peer navigation needs an available peer in addition to whatever enabled state the button
        // already has.
        b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAvailable());
        // The target is the opposite unit: when this element is attached the link goes to "peer",
        // otherwise to "attached", always to the same SWReleaseModel page.
        if (b_viewpeer.isEnabled())
            /* Configure navigation button to the peer unit */
            b_viewpeer.setActionCommand("navigate:"
                    + (model.getMetaLightNE().isAttached() ? "peer"
                            : "attached")
                    + ":com.zalvaLix.pcgui.model.config.SWReleaseModel");
        // The link text is reapplied on every refresh, using the shared label key from the ACL
        // view.
        b_viewpeer.setText(GlobalResources.getLocalString("ACLView.ViewInPeer"));
    }

    /**
     * Set from outside the view; because refreshFromModel ANDs with the current state, a false set
     * here stays false through later refreshes.
     */
    public void setSWDownloadEnabled(boolean enabled) {
        b_download.setEnabled(enabled);
    }

    /**
     * Builds the component tree once; add order matters for the GridLayout panels, which place
     * children left to right in the order they are added.
     */
    private void jbInit() throws Exception {

        // Panels and labels that never change after layout are locals; only the controls updated
        // later are fields.
        GroupPanel p_runsw = new GroupPanel();
        JPanel p_runsw_content = new JPanel();
        JPanel p_runsw_left = new JPanel();
        JPanel p_runsw_right = new JPanel();
        GroupPanel p_swupg = new GroupPanel();
        GridBagLayout layout = new GridBagLayout();
        GridBagLayout upgStatusLayout = new GridBagLayout();
        FieldLabel l_runsw = new FieldLabel();
        FieldLabel l_partNumber = new FieldLabel();
        FieldLabel l_newsw = new FieldLabel();
        JPanel p_upgstatus = new JPanel();
        FieldLabel l_upgstatus = new FieldLabel();
        SubGroupPanel p_newsw = new SubGroupPanel();
        JPanel p_buttons = new JPanel();
        JPanel p_links = new JPanel();
        GridLayout buttonsLayout = new GridLayout();
        GridLayout runswContentLayout = new GridLayout();
        GridBagLayout runswLeftLayout = new GridBagLayout();
        GridBagLayout runswRightLayout = new GridBagLayout();
        FieldLabel l_lastOper = new FieldLabel();
        LinkButton link_cpeList = new LinkButton();
        LinkButton link_cpe1 = new LinkButton();

        setLayout(layout);
        p_upgstatus.setLayout(upgStatusLayout);

        l_partNumber.setText(GlobalResources.getLocalString("SWReleaseView.PartNumber"));
        v_partNumber.setText("---");
        l_runsw.setText(GlobalResources.getLocalString("SWReleaseView.RunSWRelease"));
        v_runsw.setText("---");
        l_rundate.setText(GlobalResources.getLocalString("SWReleaseView.RunSWDate"));
        v_rundate.setText("---");
        v_status.setText("---");
        l_newsw.setText(GlobalResources.getLocalString("SWReleaseView.NewSWRelease"));
        l_newdate.setText(GlobalResources.getLocalString("SWReleaseView.NewSWDate"));
        v_newsw.setText("---");
        v_newdate.setText("---");
        l_baksw.setText(GlobalResources.getLocalString("SWReleaseView.BakSWRelease"));
        l_bakdate.setText(GlobalResources.getLocalString("SWReleaseView.BakSWDate"));
        v_baksw.setText("---");
        v_bakdate.setText("---");
        p_runsw.setTitle(GlobalResources.getLocalString("SWReleaseView.Title.RunSW"));
        p_swupg.setTitle(GlobalResources.getLocalString("SWReleaseView.Title.SWUpg"));
        l_upgstatus.setText(GlobalResources.getLocalString("SWReleaseView.SWUpgStatus"));
        l_lastOper.setText(GlobalResources.getLocalString("SWReleaseView.LastOperation"));
        p_newsw.setTitle(GlobalResources.getLocalString("SWReleaseView.Title.NewSWRelease"));
        p_baksw.setTitle(GlobalResources.getLocalString("SWReleaseView.Title.BakSWRelease"));
        p_buttons.setLayout(buttonsLayout);
        b_commit.setText(GlobalResources.getLocalString("SWReleaseView.Button.Commit"));
        b_update.setText(GlobalResources.getLocalString("SWReleaseView.Button.Update"));
        b_download.setText(GlobalResources.getLocalString("SWReleaseView.Button.Download"));
        b_revert.setText(GlobalResources.getLocalString("SWReleaseView.Button.Revert"));
        l_peerrelease.setText(GlobalResources.getLocalString("SWReleaseView.PeerSWRelease"));
        v_peerrelease.setText("---");
        b_revert.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.SWCancelDialogContent");
        b_commit.addActionListener(new CommitActionListener());
        b_download.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.SWDownloadDialogContent");
        link_cpeList.setText(GlobalResources.getLocalString("EthCpePortListView.Link.CpeUnits"));
        link_cpe1.setText(GlobalResources.getLocalString("EthCpePortListView.Link.Cpe1"));
        String navigate = "navigate:attached:";
        link_cpe1.setActionCommand("navigate:attached:CPE-1");
        // Buttons sit in a single row with equal widths and a 5-pixel gap between them.
        buttonsLayout.setHgap(5);
        p_buttons.setOpaque(false);
        p_links.setOpaque(false);
        // A minimum size keeps the progress bar from collapsing when the status row is narrow.
        progress.setMinimumSize(new Dimension(190, 30));
        p_runsw_content.setLayout(runswContentLayout);
        p_runsw_content.setOpaque(false);
        p_runsw_left.setLayout(runswLeftLayout);
        p_runsw_right.setLayout(runswRightLayout);
        p_runsw_right.setOpaque(false);
        p_runsw_left.setOpaque(false);
        p_upgstatus.setOpaque(false);
        // A grid width of 0 is GridBagConstraints.REMAINDER, so the running software group spans
        // the whole row.
        this.add(p_runsw, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        p_runsw.add(p_runsw_content, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(3, 19, 0, 0), 0, 0));
        // The default GridLayout places one component per column in a single row, splitting the
        // running group into equal left and right halves.
        p_runsw_content.add(p_runsw_left, null);
        p_runsw_content.add(p_runsw_right, null);
        // The left half is a two-column grid: labels in column 0 without stretch, values in column
        // 1 taking the extra width.
        p_runsw_left.add(l_runsw, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
        p_runsw_left.add(v_runsw,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        p_runsw_left.add(l_rundate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
        p_runsw_left.add(v_rundate,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        p_runsw_left.add(l_peerrelease, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
        p_runsw_left.add(v_peerrelease,
                new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        // Part number sits on the right half with a vertical weight of 1.0 and NORTHWEST anchor,
        // so it stays at the top when the left half is taller.
        p_runsw_right.add(l_partNumber,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_runsw_right.add(v_partNumber,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        // The upgrade group has weight 1.0 in both directions, so it takes all spare space in the
        // view below the running group.
        this.add(p_swupg, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(10, 0, 3, 0), 0, 0));
        // The status area spans both columns; the new and backup subgroups share row 1 side by
        // side.
        p_swupg.add(p_upgstatus, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(9, 9, 0, 0), 0, 0));
        p_swupg.add(p_newsw, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(9, 9, 0, 0), 0, 0));
        p_swupg.add(p_baksw, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(9, 9, 0, 0), 0, 0));
        // Buttons go in row 3 and links in row 4; row 2 is empty, and the links row has vertical
        // weight so it pushes buttons upward.
        p_swupg.add(p_buttons, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,
                new Insets(9, 9, 0, 3), 0, 0));
        p_swupg.add(p_links, new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL,
                new Insets(9, 9, 0, 3), 0, 0));
        // Button order in the row is commit, revert, update, download.
        p_buttons.add(b_commit, null);
        p_buttons.add(b_revert, null);
        p_buttons.add(b_update, null);
        p_buttons.add(b_download, null);
        p_upgstatus.add(l_upgstatus, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 9, 0, 0), 0, 0));
        p_upgstatus.add(v_status,
                new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_upgstatus.add(l_lastOper,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_upgstatus.add(v_lastOper,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        // The progress bar sits in column 2, to the right of the status and last-operation texts,
        // and spans two rows.
        p_upgstatus.add(progress, new GridBagConstraints(2, 1, 1, 2, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_newsw.add(l_newsw, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 9, 3, 0), 0, 0));
        p_newsw.add(l_newdate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 9, 0, 0), 0, 0));
        p_newsw.add(v_newsw,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));
        p_newsw.add(v_newdate,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_baksw.add(l_baksw,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_baksw.add(l_bakdate,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_baksw.add(v_baksw,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_baksw.add(v_bakdate,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        // The peer link sits below the upgrade group in row 2 of the view, anchored at the bottom
        // left.
        this.add(b_viewpeer, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 9, 4, 0), 0, 0));
    }

    /**
     * Reports the current enabled state of the update button, so its answer depends on the last
     * refresh and any read-only setting.
     */
    public boolean isCancelDownload() {
        return b_update.isEnabled();
    }

    /**
     * An inner class, so it reaches the outer view's model field; that model must be an
     * SWReleaseModel when the button is pressed.
     */
    public class CommitActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // commitSW is wrapped in a task so the process window, not this listener, decides how
            // and when it runs.
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    ((SWReleaseModel) model).commitSW();
                }
            };

            // The process window is bound to the model's network element and shows the localized
            // editing message while the commit runs.
            ProcessWindow processWindow = new ProcessWindow(((SWReleaseModel) model).getNetworkElement());
            processWindow.start(task, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"));
        }
    }
}
