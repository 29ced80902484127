/*
 * Builds a Swing configuration panel for a network element's software release: the running
 * release, part number, status, last operation, progress, pending release and backup release, plus
 * commit, revert, update, download and peer-navigation controls. The constructor lays out every
 * component once through jbInit and fills the values with "---". setVersionSupport then shows,
 * hides or tags components according to MLSupport values, and picks the dialog the update button
 * opens. refreshFromModel reads a SWReleaseMLModel into the labels and narrows which buttons stay
 * enabled. initButtonsActions attaches the cancel and download dialogs and, if the permission
 * check passes, the commit listener.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.logic.SWStatus;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.ProgressBarPanel;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.SubGroupPanel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.config.SWReleaseMLModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.InvkModeDialogContent;
import com.belreNex.pcgui.view.dialog.SWCancelDialogContent;
import com.belreNex.pcgui.view.dialog.SWDownloadDialogContent;
import com.belreNex.pcgui.view.dialog.SWUpgradeDialogContent;
import com.belreNex.version.MLSupport;
import com.belreNex.version.ProductSupport;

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
 * SW Pendent release view.
 */
public class SWReleaseMLView extends ConfigView {

    /**
     * Every field is changed again after construction by setVersionSupport or refreshFromModel.
     * Components that are only placed once stay local to jbInit.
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
    private final SubGroupPanel p_baksw = new SubGroupPanel();
    private final DynamicButton b_commit = new DynamicButton();
    private final DynamicButton b_update = new DynamicButton();
    private final DynamicButton b_download = new DynamicButton();
    private final DynamicButton b_revert = new DynamicButton();
    private final LinkButton b_viewpeer = new LinkButton();
    private final ValueLabel v_lastOper = new ValueLabel();

    /**
     * Construct ML SW View Configuration
     */
    public SWReleaseMLView() {
        super(ConfigViewTypeSpecifier.SWRELEASEML);
        // The tree label and title patterns are localized MessageFormat templates kept on the
        // ConfigView base class.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SWReleaseMLView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("SWReleaseMLView.TitleFormat"));
        try {
            // If layout fails, the exception is only printed and the view is still created, with
            // whatever components were added before the failure.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set model objects visibility according to version support.
     *
     * @param ver version support
     */
    @Override
    public void setVersionSupport(MLSupport ver) {
        // The commit and revert buttons and the four backup and date components all receive the
        // same backup-support value. Each DynamicButton, FieldLabel or ValueLabel decides from it
        // how to react.
        b_commit.setSupport(ver.getSWBackupSupport());
        b_revert.setSupport(ver.getSWBackupSupport());
        l_baksw.setSupport(ver.getSWBackupSupport());
        v_baksw.setSupport(ver.getSWBackupSupport());
        l_bakdate.setSupport(ver.getSWBackupSupport());
        v_bakdate.setSupport(ver.getSWBackupSupport());

        // The backup sub-panel is shown only for the value 3. Any other value, including 0, hides
        // the whole group.
        if (ver.getSWBackupSupport() == 3) {
            p_baksw.setVisible(true);
        } else {
            p_baksw.setVisible(false);
        }

        l_rundate.setSupport(ver.getSWBackupSupport());
        v_rundate.setSupport(ver.getSWBackupSupport());
        l_newdate.setSupport(ver.getSWBackupSupport());
        v_newdate.setSupport(ver.getSWBackupSupport());
        // The running and pending date rows have their visibility tied to the same value 3 test as
        // the backup panel, so all three appear or disappear together.
        l_rundate.setVisible(ver.getSWBackupSupport() == 3);
        v_rundate.setVisible(ver.getSWBackupSupport() == 3);
        l_newdate.setVisible(ver.getSWBackupSupport() == 3);
        v_newdate.setVisible(ver.getSWBackupSupport() == 3);

        // The update button opens InvkModeDialogContent when backup support is 3, and
        // SWUpgradeDialogContent otherwise. Its TL1 command list is swapped in the same branch so
        // the dialog and the commands stay matched.
        if (ver.getSWBackupSupport() == 3) {
            b_update.setDialogToInvoke(InvkModeDialogContent.class);
            b_update.setTl1Commands(InvkModeDialogContent.getTl1Command());
        } else {
            b_update.setDialogToInvoke(SWUpgradeDialogContent.class);
            b_update.setTl1Commands(SWUpgradeDialogContent.getTl1Command());
        }

        // Peer support is handled separately from backup support. The peer release row is visible
        // only when getRtAsPeerSupport returns 3.
        b_viewpeer.setSupport(ver.getRtAsPeerSupport());
        l_peerrelease.setVisible(ver.getRtAsPeerSupport() == 3);
        v_peerrelease.setVisible(ver.getRtAsPeerSupport() == 3);
    }

    /**
     * Refresh values and objects status from model.
     */
    @Override
    public void refreshFromModel() {
        // The base class refreshes first, so the isEnabled() reads below see the state it left
        // behind. Each setEnabled call below ANDs with that state, so this method can only keep a
        // button enabled or turn it off, never turn a disabled button on.
        super.refreshFromModel();
        SWReleaseMLModel model = (SWReleaseMLModel) getModel();

        // The download dialog and its TL1 commands are reassigned on every refresh, as they also
        // are in initButtonsActions.
        b_download.setDialogToInvoke(SWDownloadDialogContent.class);
        b_download.setTl1Commands(SWDownloadDialogContent.getTl1Command());

        // A warning is set only when IP-less file transfer is unsupported. The CPE variant takes
        // precedence if any HSL is a CPE. When transfer is supported, any earlier warning is left
        // as it was.
        if (model.isNotSupportIpLessFileTransfer()) {
            if (model.isAtLeastOneHslIsCPE()) {
                b_download.setWarnnigMessage(FILE_TRANSFER_IP_LESS_CPE_WARNING);
            } else {
                b_download.setWarnnigMessage(FILE_TRANSFER_IP_LESS_WARNING);
            }
        }


        // Without SW_DOWNLOAD_SIMPLE, the full set of pending, backup and SDU rules applies, and
        // the backup and date labels are refreshed. The simple branch leaves those labels
        // untouched.
        if (!model.getMetaLightNE().isSupported(SupportItem.SW_DOWNLOAD_SIMPLE)) {
            // Update needs a pending version, no operation in progress and no SDU auto-upgrade
            // with protection. Download needs the opposite on the pending version, and also no
            // backup.
            boolean updateOK = model.isPendingVersionExists() && !model.isInProgress() && !model.isSDUAutoUPAndProtction();
            boolean downloadOK = !model.isPendingVersionExists() && !model.isInProgress() && !model.isBackupExisist() && !model.isSDUAutoUPAndProtction();
            if (model.isPendingVersionExists()) {
                // Only the part before a single "/" is checked against the product. "A/B" gives
                // two tokens, so ver becomes "A". "A" or "A/B/C" keep the whole string.
                // StringTokenizer skips empty tokens, so "/A" counts as one token and also stays
                // whole.
                StringTokenizer strToken = new StringTokenizer(model.getPendingRelease(), "/");
                String ver = model.getPendingRelease();
                if (strToken.countTokens() == 2) {
                    ver = strToken.nextToken();
                }
                // A pending release that the element's ProductSupport does not accept blocks
                // update, even when the other conditions hold.
                if (!((ProductSupport) model.getMetaLightNE().getIProductSupport()).isModelNESupportVer(ver)) {
                    updateOK = false;
                }
            }

            b_download.setEnabled(b_download.isEnabled() && downloadOK);
            b_update.setEnabled(b_update.isEnabled() && updateOK);

            // Commit is possible only after the new release is INVOKED, and only when auto-upgrade
            // is off.
            b_commit.setEnabled(b_commit.isEnabled() && (model.getStatus() == SWStatus.INVOKED) && (!model.isAutoUpgrade()));
            // The same button serves two purposes. While a pending version exists it is labelled
            // to cancel that download; otherwise it is labelled Revert. It stays enabled for
            // either case as long as nothing is in progress.
            b_revert.setText((model.isPendingVersionExists() ? GlobalResources.getLocalString("SWReleaseMLView.Button.CancelDownload") : GlobalResources.getLocalString("SWReleaseMLView.Button.Revert")));
            b_revert.setEnabled(b_revert.isEnabled() && !model.isInProgress() && (model.isPendingVersionExists() || (model.getStatus() == SWStatus.INVOKED)));

            v_baksw.setText(model.getBackupRelease());
            Date bakDate = model.getBackupDate();
            // A null date shows as an empty string rather than the initial "---".
            v_bakdate.setText((bakDate != null ? GlobalResources.yearFormatDate(bakDate) : ""));
            Date runDate = model.getRunningDate();
            v_rundate.setText((runDate != null ? GlobalResources.yearFormatDate(runDate) : ""));
            Date pendingDate = model.getPendingDate();
            v_newdate.setText((pendingDate != null ? GlobalResources.yearFormatDate(pendingDate) : ""));
        } else {
            // In simple-download mode, update requires only a pending version and no operation in
            // progress, and download requires only that nothing is in progress.
            b_update.setEnabled(b_update.isEnabled() && model.isPendingVersionExists() && !model.isInProgress());
            b_download.setEnabled(b_download.isEnabled() && !model.isInProgress());
        }


        v_runsw.setText(model.getRunningRelease());
        // The pending release is cleared to an empty string when none exists, so a stale value
        // does not remain after a commit or cancel.
        v_newsw.setText((model.isPendingVersionExists() ? model.getPendingRelease() : ""));
        v_partNumber.setText(model.getPartNumber());
        // Only args[0], the software source, is filled. args[1] stays null for every pattern
        // formatted with this array.
        Object[] args = new Object[2];
        args[0] = model.getSWSource();
        if (model.getStatus() == SWStatus.LOADED) {
            v_status.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseMLView.SWStatus.LOADED"), args));
        } else if (model.getStatus() == SWStatus.LOAD_FAILED) {
            // The reason-bearing message is used only when getLoadflt() is non-null and non-empty.
            // It is formatted with the source and the fault text directly rather than with args.
            if (model.getLoadflt() != null && model.getLoadflt().length() > 0) {
                v_status.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseMLView.SWStatus.LOAD_FAILED_REASON"), model.getSWSource(), model.getLoadflt()));
            } else {
                v_status.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseMLView.SWStatus.LOAD_FAILED"), args));
            }
        } else {
            // Other statuses choose their resource key from the status's string form. For example,
            // INVOKED reads "SWReleaseMLView.SWStatus.INVOKED". A null status shows an empty
            // string.
            v_status.setText((model.getStatus() != null ? MessageFormat.format(GlobalResources.getLocalString("SWReleaseMLView.SWStatus." + model.getStatus()), args) : ""));
        }

        Date lastOperDate = model.getLastDownload();
        // The date format for the last operation depends on whether the element's TL1 version is
        // 7.0.5 or later. The full-year format is used for those.
        if (model.getIProductSupport().isTl1VerSupport_7_0_5andUp()) {
            v_lastOper.setText((lastOperDate != null ? GlobalResources.fullYearFormatDate(lastOperDate) : ""));
        } else {
            v_lastOper.setText((lastOperDate != null ? GlobalResources.fullFormatDate(lastOperDate) : ""));
        }

        // The progress bar is visible only while an operation runs, and its percentage is updated
        // only then. After completion it keeps its last value but is hidden.
        progress.setVisible(model.isInProgress());

        if (model.isInProgress()) {
            progress.setProgressValue(model.getPercentDone());
        }

        l_peerrelease.setText(GlobalResources.getLocalString("SWReleaseMLView.PeerSWRelease"));
        v_peerrelease.setText(model.getPeerRev());
        // The shared ProcessWindow is reset whenever the model reports progress, failure or
        // completion.
        if (model.isInProgress() || model.isFailed() || model.isCompleted()) {
            ProcessWindow.reset();
        }
        // The peer link stays enabled only if a peer is available. Its command names the other
        // side. An attached element gives
        // "navigate:peer:com.belreNex.pcgui.model.config.SWReleaseMLModel", and a non-attached one
        // gives "navigate:attached:…".
        b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAvailable());
        if (b_viewpeer.isEnabled()) {
            b_viewpeer.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "peer" : "attached") + ":com.belreNex.pcgui.model.config.SWReleaseMLModel");
        }
        b_viewpeer.setText(GlobalResources.getLocalString("ACLView.ViewInPeer"));
    }

    /**
     * Set enabled status to SW Download.
     *
     * @param enabled If Enabled.
     */
    public void setSWDownloadEnabled(boolean enabled) {
        // The enabled state is set directly here. The next refreshFromModel ANDs with whatever
        // state the button then has.
        b_download.setEnabled(enabled);
    }


    /**
     * Builds the component tree once. Labels get localized text, values start as "---" until the
     * first refresh, and panels are made transparent so the group backgrounds show through.
     */
    private void jbInit() throws Exception {
        //Internal Components & Layouts
        GroupPanel p_runsw = new GroupPanel();
        JPanel p_runsw_content = new JPanel();
        JPanel p_runsw_left = new JPanel();
        JPanel p_runsw_right = new JPanel();
        GroupPanel p_swupg = new GroupPanel();

        GridBagLayout mainLayout = new GridBagLayout();
        GridBagLayout upgStatusLayout = new GridBagLayout();

        FieldLabel l_runsw = new FieldLabel();
        FieldLabel l_partNumber = new FieldLabel();
        FieldLabel l_newsw = new FieldLabel();
        JPanel p_upgstatus = new JPanel();
        FieldLabel l_upgstatus = new FieldLabel();
        SubGroupPanel p_newsw = new SubGroupPanel();
        JPanel p_buttons = new JPanel();
        JPanel p_links = new JPanel();
        // GridLayout() with no arguments uses a single row. The four buttons therefore get equal
        // widths in the order commit, revert, update, download, and the running-release content
        // splits into equal left and right halves.
        GridLayout buttonsLayout = new GridLayout();
        GridLayout runswContentLayout = new GridLayout();
        GridBagLayout runswLeftLayout = new GridBagLayout();
        GridBagLayout runswRightLayout = new GridBagLayout();

        FieldLabel l_lastOper = new FieldLabel();
        LinkButton link_cpeList = new LinkButton();
        LinkButton link_cpe1 = new LinkButton();

        this.setLayout(mainLayout);
        p_upgstatus.setLayout(upgStatusLayout);

        l_partNumber.setText(GlobalResources.getLocalString("SWReleaseMLView.PartNumber"));
        v_partNumber.setText("---");

        l_runsw.setText(GlobalResources.getLocalString("SWReleaseMLView.RunSWRelease"));
        v_runsw.setText("---");
        l_rundate.setText(GlobalResources.getLocalString("SWReleaseMLView.RunSWDate"));
        v_rundate.setText("---");

        v_status.setText("---");
        l_newsw.setText(GlobalResources.getLocalString("SWReleaseMLView.NewSWRelease"));

        l_newdate.setText(GlobalResources.getLocalString("SWReleaseMLView.NewSWDate"));
        v_newsw.setText("---");
        v_newdate.setText("---");

        l_baksw.setText(GlobalResources.getLocalString("SWReleaseMLView.BakSWRelease"));
        l_bakdate.setText(GlobalResources.getLocalString("SWReleaseMLView.BakSWDate"));
        v_baksw.setText("---");
        v_bakdate.setText("---");

        p_runsw.setTitle(GlobalResources.getLocalString("SWReleaseMLView.Title.RunSW"));
        p_swupg.setTitle(GlobalResources.getLocalString("SWReleaseMLView.Title.SWUpg"));
        l_upgstatus.setText(GlobalResources.getLocalString("SWReleaseMLView.SWUpgStatus"));
        l_lastOper.setText(GlobalResources.getLocalString("SWReleaseMLView.LastOperation"));
        p_newsw.setTitle(GlobalResources.getLocalString("SWReleaseMLView.Title.NewSWRelease"));
        p_baksw.setTitle(GlobalResources.getLocalString("SWReleaseMLView.Title.BakSWRelease"));

        p_buttons.setLayout(buttonsLayout);
        b_commit.setText(GlobalResources.getLocalString("SWReleaseMLView.Button.Commit"));
        b_update.setText(GlobalResources.getLocalString("SWReleaseMLView.Button.Update"));
        b_download.setText(GlobalResources.getLocalString("SWReleaseMLView.Button.Download"));
        b_revert.setText(GlobalResources.getLocalString("SWReleaseMLView.Button.Revert"));
        l_peerrelease.setText(GlobalResources.getLocalString("SWReleaseMLView.PeerSWRelease"));
        v_peerrelease.setText("---");

        link_cpeList.setText(GlobalResources.getLocalString("EthCpePortListView.Link.CpeUnits"));
        link_cpe1.setText(GlobalResources.getLocalString("EthCpePortListView.Link.Cpe1"));
        // The prefix uses the same "navigate:" command form that refreshFromModel builds for the
        // peer link.
        final String navigate = "navigate:attached:";
        link_cpe1.setActionCommand(navigate + "CPE-1");

        buttonsLayout.setHgap(5);
        p_buttons.setOpaque(false);
        p_links.setOpaque(false);
        progress.setMinimumSize(new Dimension(190, 30));
        p_runsw_content.setLayout(runswContentLayout);
        p_runsw_content.setOpaque(false);
        p_runsw_left.setLayout(runswLeftLayout);
        p_runsw_right.setLayout(runswRightLayout);
        p_runsw_right.setOpaque(false);
        p_runsw_left.setOpaque(false);
        p_upgstatus.setOpaque(false);

        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the running-release group spans the
        // whole first row.
        this.add(p_runsw, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        p_runsw.add(p_runsw_content, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 19, 0, 0), 0, 0));
        p_runsw_content.add(p_runsw_left, null);
        p_runsw_content.add(p_runsw_right, null);
        p_runsw_left.add(l_runsw, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_runsw_left.add(v_runsw, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        p_runsw_left.add(l_rundate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_runsw_left.add(v_rundate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        p_runsw_left.add(l_peerrelease, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_runsw_left.add(v_peerrelease, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        p_runsw_right.add(l_partNumber, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_runsw_right.add(v_partNumber, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        // The upgrade group is the only top-level child with weighty 1.0, so it takes all extra
        // vertical space and keeps the peer link at the bottom.
        this.add(p_swupg, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 0, 3, 0), 0, 0));
        p_swupg.add(p_upgstatus, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 0), 0, 0));

        p_swupg.add(p_newsw, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 0), 0, 0));
        p_swupg.add(p_baksw, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 0), 0, 0));
        p_swupg.add(p_buttons, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(9, 9, 0, 3), 0, 0));
        p_swupg.add(p_links, new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(9, 9, 0, 3), 0, 0));

        p_buttons.add(b_commit, null);
        p_buttons.add(b_revert, null);
        p_buttons.add(b_update, null);
        p_buttons.add(b_download, null);
        p_upgstatus.add(l_upgstatus, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_upgstatus.add(v_status, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_upgstatus.add(l_lastOper, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_upgstatus.add(v_lastOper, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        // The progress bar sits in column 2 of the status panel and spans two rows, to the right
        // of the last-operation value.
        p_upgstatus.add(progress, new GridBagConstraints(2, 1, 1, 2, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        p_newsw.add(l_newsw, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 3, 0), 0, 0));
        p_newsw.add(l_newdate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
        p_newsw.add(v_newsw, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));
        p_newsw.add(v_newdate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        p_baksw.add(l_baksw, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_baksw.add(l_bakdate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_baksw.add(v_baksw, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_baksw.add(v_bakdate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        this.add(b_viewpeer, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 9, 4, 0), 0, 0));

    }

    public boolean isCancelDownload() {
        // Returns the current enabled state of b_update, as last narrowed by refreshFromModel or
        // set elsewhere.
        return b_update.isEnabled();
    }

    /**
     * Listener class for utilities buttons: Commit button.
     */
    public class CommitActionListener implements ActionListener {

        /**
         * Listener of the Commit button.
         *
         * @param e Event Info.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            // commitSW runs inside a Runnable handed to a ProcessWindow, not directly on the
            // calling thread. A TL1ErrorException is reported in an error dialog with the TL1
            // error description. Other exceptions are not caught here.
            Runnable task = new Runnable() {

                @Override
                public void run() {
                    try {
                        ((SWReleaseMLModel) model).commitSW();
                    } catch (TL1ErrorException exc) {
                        MessageDialog.showErrorDialog(exc.getTL1Error().getErrorDescription());
                    }
                }
            };

            // The process window is bound to the model's network element and shows the localized
            // "Editing" message while the task runs.
            ProcessWindow processWindow = new ProcessWindow(((SWReleaseMLModel) model).getNetworkElement());
            processWindow.start(task, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"));
        }
    }

    /**
     * Bring Button ActionListeners and ActionCommands.
     */
    @Override
    public void initButtonsActions() {
        // The peer link remains usable in read-only mode, since it only navigates.
        b_viewpeer.setEnabledOnReadOnly(true);

        // The revert button always opens the cancel dialog with its TL1 commands, whichever label
        // refreshFromModel gives it.
        b_revert.setDialogToInvoke(SWCancelDialogContent.class);
        b_revert.setTl1Commands(SWCancelDialogContent.getTl1Command());

        // The commit listener is attached only if the user has permission for the CMMT SW command.
        // Without it, clicking commit triggers no listener from this class. Each call here adds
        // one more listener.
        if (b_commit.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.CMMT, CommandModifier.SW))) {
            b_commit.addActionListener(new CommitActionListener());
        }
        b_download.setDialogToInvoke(SWDownloadDialogContent.class);
        b_download.setTl1Commands(SWDownloadDialogContent.getTl1Command());
    }
}
