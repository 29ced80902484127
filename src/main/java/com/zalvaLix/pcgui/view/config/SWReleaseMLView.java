/*
 * Shows a network element's software release state in a Swing configuration view and turns it into
 * enabled or disabled upgrade actions. The constructor builds the widget tree once through jbInit,
 * with "---" placeholders in every value label. setVersionSupport then shows or hides the backup,
 * date and peer widgets from the element's support levels, and it picks which dialog the update
 * button opens. Each refreshFromModel call reads an SWReleaseMLModel and refills the labels,
 * status text and progress bar. It also narrows each button's enabled state. The commit button
 * runs the model's commitSW through a ProcessWindow rather than through an action command.
 */
package com.zalvaLix.pcgui.view.config;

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
import com.zalvaLix.pcgui.model.config.SWReleaseMLModel;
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
 * All widgets that later methods update are final fields built once per view; panels needed only
 * for layout are locals inside jbInit.
 */
public class SWReleaseMLView
    extends ConfigView {

    //========================================================================
    // Data Members Definition
    //------------------------------------------------------------------------
    // Run SW group
    private final ValueLabel v_runsw = new ValueLabel();
    /**
     * The running-date pair, like the new-date pair, is visible only when the backup support level
     * equals 3, and refreshFromModel fills it only in the full download mode.
     */
    private final FieldLabel l_rundate = new FieldLabel();
    private final ValueLabel v_rundate = new ValueLabel();
    /**
     * The peer release pair is visible only when the peer support level equals 3, but its text is
     * rewritten on every refresh whether or not it is shown.
     */
    private final FieldLabel l_peerrelease = new FieldLabel();
    private final ValueLabel v_peerrelease = new ValueLabel();

    /**
     * Holds "---" until the first refresh copies in the model's part number.
     */
    private final ValueLabel v_partNumber = new ValueLabel();

    // SW upgrade status group
    private final ValueLabel v_status = new ValueLabel();
    /**
     * Shown only while the model reports an upgrade in progress; jbInit gives it a minimum size of
     * 190x30 so the layout keeps room for it.
     */
    private final ProgressBarPanel progress = new ProgressBarPanel();

    // New SW release group
    private final FieldLabel l_newdate = new FieldLabel();
    /**
     * Holds the pending release text, or an empty string when no pending version exists; it is
     * refreshed in both download modes.
     */
    private final ValueLabel v_newsw = new ValueLabel();
    private final ValueLabel v_newdate = new ValueLabel();

    // Backup SW Release Group
    private final FieldLabel l_baksw = new FieldLabel();
    /**
     * The backup fields all share the backup support level, and their text is filled only in the
     * full download mode.
     */
    private final FieldLabel l_bakdate = new FieldLabel();
    private final ValueLabel v_baksw = new ValueLabel();;
    private final ValueLabel v_bakdate = new ValueLabel();
    /**
     * Kept as a field, unlike the new-release group, because setVersionSupport shows or hides this
     * whole group.
     */
    private final SubGroupPanel p_baksw = new SubGroupPanel();

    // Buttons
    private final DynamicButton b_commit = new DynamicButton();
    /**
     * Its action command is not set in jbInit; setVersionSupport chooses it from the backup
     * support level.
     */
    private final DynamicButton b_update = new DynamicButton();
    /**
     * Opens the download dialog; its enabled state is narrowed on each refresh and can also be set
     * directly through setSWDownloadEnabled.
     */
    private final DynamicButton b_download = new DynamicButton();
    /**
     * Its action command always opens the cancel dialog, while refreshFromModel swaps its caption
     * between cancel-download and revert.
     */
    private final DynamicButton b_revert = new DynamicButton();
    /**
     * Its navigation target is rebuilt on every refresh from whether the element is attached.
     */
    private final LinkButton b_viewpeer = new LinkButton();

    // Last operation
    private final ValueLabel v_lastOper = new ValueLabel();

    //========================================================================
    // Constructors
    //------------------------------------------------------------------------
    public SWReleaseMLView() {
        // Tree label and title formats are loaded from localized resources before any widget is
        // built.
        super(ConfigViewTypeSpecifier.SWRELEASEML);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString(
            "SWReleaseMLView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString(
            "SWReleaseMLView.TitleFormat"));

        // A failure in jbInit is only printed, so construction still finishes and the read-only
        // flags below are applied even to a partly built layout.
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // The four upgrade buttons are marked to stay disabled in read-only mode, while the
        // view-in-peer link below stays usable.
        this.b_update.setEnabledOnReadOnly(false);
        this.b_commit.setEnabledOnReadOnly(false);
        this.b_revert.setEnabledOnReadOnly(false);
        this.b_download.setEnabledOnReadOnly(false);

        // View in peer button - enabled on read-only
        this.b_viewpeer.setEnabledOnReadOnly(true);
    }

    //========================================================================
    // Overriding Base Class Methods
    //------------------------------------------------------------------------
    // set the view according to the supported features of the attached version
    @Override
    public void setVersionSupport(MLSupport ver) {

        // Backup SW rev
        this.b_commit.setSupport(ver.getSWBackupSupport());
        // The commit and revert buttons and all backup labels take the same backup support level
        // as the commit button above.
        this.b_revert.setSupport(ver.getSWBackupSupport());
        this.l_baksw.setSupport(ver.getSWBackupSupport());
        this.v_baksw.setSupport(ver.getSWBackupSupport());
        this.l_bakdate.setSupport(ver.getSWBackupSupport());
        this.v_bakdate.setSupport(ver.getSWBackupSupport());

        // Only a support level of exactly 3 shows the backup group; any other value hides it.
        if ( (ver.getSWBackupSupport() == 3)
            ) {
            this.p_baksw.setVisible(true);
        }
        else {
            this.p_baksw.setVisible(false);
        }

        // The running and new-release dates follow the backup support level too, so they appear
        // and disappear together with the backup group.
        this.l_rundate.setSupport(ver.getSWBackupSupport());
        this.v_rundate.setSupport(ver.getSWBackupSupport());
        this.l_newdate.setSupport(ver.getSWBackupSupport());
        this.v_newdate.setSupport(ver.getSWBackupSupport());
        // Visibility is recomputed on each call, so calling again for a different element can show
        // fields that an earlier call hid.
        this.l_rundate.setVisible(ver.getSWBackupSupport() ==
                                  3);
        this.v_rundate.setVisible(ver.getSWBackupSupport() ==
                                  3);
        this.l_newdate.setVisible(ver.getSWBackupSupport() ==
                                  3);
        this.v_newdate.setVisible(ver.getSWBackupSupport() ==
                                  3);

        // Update button opens the invoke mode dialog when backup is supported
        this.b_update.setActionCommand(ver.getSWBackupSupport() ==
                                         3 ?
                                       "invokedialog:com.zalvaLix.pcgui" +
                                       ".view.dialog.InvkModeDialogContent" :
                                       "invokedialog:com.zalvaLix.pcgui." +
                                       "view.dialog.SWUpgradeDialogContent");

        // View in peer button
        this.b_viewpeer.setSupport(ver.getRtAsPeerSupport());

        // Peer info
        this.l_peerrelease.setVisible(ver.getRtAsPeerSupport() ==
                                      3);
        // Both peer widgets depend on the same peer support level as the view-in-peer button.
        this.v_peerrelease.setVisible(ver.getRtAsPeerSupport() ==
                                      3);

    }

    // refresh on model changed
    @Override
    public void refreshFromModel() {
        // The base refresh runs first; the cast below throws ClassCastException if the attached
        // model is not an SWReleaseMLModel.
        super.refreshFromModel();

        SWReleaseMLModel model = (SWReleaseMLModel) getModel();

        // check buttons enabling status
        boolean isFileTransfer = true;
        // File transfer is blocked only when both parts hold, for example remote access to an
        // element that lacks IP-less file transfer; local access always allows it.
        if (model.isRemoteAccess() &&
            ((MetaLightNE) model.getMetaLightNE()).isSupported(SupportItem.
            IP_LESS_FILE_TRANSFER) == false) {
            isFileTransfer = false;
        }
        // Elements without simple download support get the full flow with commit, revert, backup
        // and dates; elements with it use only the update and download buttons in the else branch.
        if (((MetaLightNE) model.getMetaLightNE()).isSupported(SupportItem.
                                                    SW_DOWNLOAD_SIMPLE) == false) {

            // Update needs a pending version, no operation in progress, and the SDU
            // auto-upgrade-with-protection condition off.
            boolean updateOK = model.isPendingVersionExists() &&
                !model.isInProgress() &&
                !model.isSDUAutoUPAndProtction();
            // Download is the opposite case: no pending version and no backup yet, with the same
            // progress and SDU conditions as update.
            boolean downloadOK = !model.isPendingVersionExists() &&
                !model.isInProgress() && !model.isBackupExisist() &&
                !model.isSDUAutoUPAndProtction();

            // The pending release is checked against what the element's product support accepts
            // before update is allowed.
            if (model.isPendingVersionExists()) {
                StringTokenizer strToken = new StringTokenizer(model.
                    getPendingRelease(), "/");
                String ver = model.getPendingRelease();
                // A release with exactly one slash is reduced to its first part, e.g. "4.2/B"
                // checks "4.2"; zero or several slashes check the whole string.
                if (strToken.countTokens() == 2) {
                    ver = strToken.nextToken();
                }
                // An unsupported version blocks update even when every other update condition
                // holds.
                if (!((MetaLightNE) model.getMetaLightNE()).getProductSupport().
                    isModelNESupportVer(ver)) {
                    updateOK = false;
                }
            }
            // Each button's current enabled state is ANDed with the new conditions, so this method
            // can only keep or remove enabling, never grant it.
            this.b_download.setEnabled(b_download.isEnabled() && downloadOK &&
                                       isFileTransfer);
            this.b_update.setEnabled(b_update.isEnabled() && updateOK);
            // Commit is allowed only while the status is INVOKED and the upgrade is not automatic.
            this.b_commit.setEnabled(b_commit.isEnabled() &&
                                     model.getStatus() == SWStatus.INVOKED &&
                                     !model.isAutoUpgrade());
            // With a pending version the revert button reads as cancel-download; otherwise it
            // reads as revert.
            this.b_revert.setText(model.isPendingVersionExists() ?
                                  GlobalResources.getLocalString(
                                      "SWReleaseMLView.Button.CancelDownload") :
                                  GlobalResources.getLocalString(
                                      "SWReleaseMLView.Button.Revert"));
            // Revert or cancel needs no running operation and either a pending version to drop or
            // an INVOKED status to roll back.
            this.b_revert.setEnabled(b_revert.isEnabled() &&
                                     !model.isInProgress() &&
                                     (model.isPendingVersionExists() ||
                                      model.getStatus() == SWStatus.INVOKED));

            // Set relevant data items according to mode of operation
            this.v_baksw.setText(model.getBackupRelease());
            // Missing dates show as empty strings instead of the "---" placeholder set in jbInit.
            Date bakDate = model.getBackupDate();
            this.v_bakdate.setText(bakDate != null ?
                                   GlobalResources.yearFormatDate(bakDate) : "");

            Date runDate = model.getRunningDate();
            this.v_rundate.setText(runDate != null ?
                                   GlobalResources.yearFormatDate(runDate) : "");

            Date pendingDate = model.getPendingDate();
            this.v_newdate.setText(pendingDate != null ?
                                   GlobalResources.yearFormatDate(pendingDate) : "");
        } //end of if for simple download
        else {
            // In simple mode update needs only a pending version and no running operation, and
            // download skips the pending-version and backup checks but still needs file transfer.
            this.b_update.setEnabled(b_update.isEnabled() &&
                                     model.isPendingVersionExists() &&
                                     !model.isInProgress());
            this.b_download.setEnabled(b_download.isEnabled() &&
                                       !model.isInProgress() && isFileTransfer);
        }

        // Common Running SW Group
        this.v_runsw.setText(model.getRunningRelease());
          // The new-release text is filled in both modes, so it is cleared as soon as the pending
          // version goes away.
          this.v_newsw.setText(model.isPendingVersionExists() ?
                               model.getPendingRelease() : "");
         this.v_partNumber.setText(model.getPartNumber());

        // SW process status
        Object[] args = new Object[2];

        // Only the first argument, the software source, is set; the second slot stays null for the
        // status formats that take the args array.
        args[0] = model.getSWSource();
        // LOADED and LOAD_FAILED have their own resource keys, and every other status builds its
        // key from the status text.
        if (model.getStatus() == SWStatus.LOADED) {
            this.v_status.setText(MessageFormat.format(GlobalResources.
                getLocalString("SWReleaseMLView.SWStatus.LOADED"), args));
        }
        else if (model.getStatus() == SWStatus.LOAD_FAILED) {
            // A non-empty load fault selects the reason format, which receives both the source and
            // the fault text; a null or empty fault falls back to the plain failed text.
            if (model.getLoadflt() != null && model.getLoadflt().length() > 0) {
                this.v_status.setText(MessageFormat.format(GlobalResources.
                    getLocalString("SWReleaseMLView.SWStatus.LOAD_FAILED_REASON"),
                    model.getSWSource(), model.getLoadflt()));
            }
            else {
                this.v_status.setText(MessageFormat.format(GlobalResources.
                    getLocalString("SWReleaseMLView.SWStatus.LOAD_FAILED"), args));
            }
        }
        else {

            // The key is the prefix plus the status's string form, so status INVOKED reads
            // "SWReleaseMLView.SWStatus.INVOKED"; a null status gives empty text.
            this.v_status.setText(model.getStatus() != null ?
                                  MessageFormat.format(GlobalResources.getLocalString(
                "SWReleaseMLView.SWStatus." + model.getStatus()), args) : "");
        }
        // The last download time uses the full date format, while the release dates above use the
        // year format.
        Date lastOperDate = model.getLastDownload();
        this.v_lastOper.setText(lastOperDate != null ?
                                GlobalResources.fullFormatDate(lastOperDate) : "");

        // progress bar
        this.progress.setVisible(model.isInProgress());
        // The percentage is pushed only while in progress; once the operation stops the bar is
        // hidden and keeps its last value.
        if (model.isInProgress()) {
            this.progress.setProgressValue(model.getPercentDone());
        }

        // Common Peer release info
        this.l_peerrelease.setText(GlobalResources.getLocalString(
            "SWReleaseMLView.PeerSWRelease"));
        // The peer caption and value are rewritten each time, even when setVersionSupport has
        // hidden them.
        this.v_peerrelease.setText(model.getPeerRev());

        // process window (for SW upgrade)
        if (model.isInProgress() || model.isFailed() || model.isCompleted()) {
            // Any in-progress, failed or completed state triggers a ProcessWindow reset on every
            // refresh that sees it.
            ProcessWindow.reset();
        }

        // view in peer
        this.b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAvailable());
        // The command points at the other side: an attached element gives "navigate:peer:..." and
        // a non-attached one gives "navigate:attached:...", each ending with the model class name.
        if (b_viewpeer.isEnabled()) {
            this.b_viewpeer.setActionCommand("navigate:" + (
                ( (MetaLightNE) model.getMetaLightNE()).isAttached() ? "peer" : "attached")
                                             + ":com.zalvaLix.pcgui.model.config.SWReleaseMLModel");
        }
    // The link caption comes from the ACLView resource key and is set again on each refresh.
    this.b_viewpeer.setText(GlobalResources.getLocalString("ACLView.ViewInPeer"));
    }

    //========================================================================
    // Public Methods
    //------------------------------------------------------------------------

    public void setSWDownloadEnabled(boolean enabled) {
        // Sets the download button directly; refreshFromModel later ANDs this state with its own
        // conditions, so that method's logic never turns a false set here back to true.
        b_download.setEnabled(enabled);
    }

    //========================================================================
    // Private Methods
    //------------------------------------------------------------------------
    private void jbInit() throws Exception {
        // Lays out three rows in this view: the running software group, the upgrade group that
        // takes the extra space, and the view-in-peer link at the bottom.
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
        // Every layout object here is a fresh instance, so each panel owns its own GridBagLayout
        // or GridLayout.
        this.setLayout(gridBagLayout1);

        p_upgstatus.setLayout(gridBagLayout4);
        l_partNumber.setText(GlobalResources.getLocalString(
            "SWReleaseMLView.PartNumber"));
        // Each value label starts as "---" so that an unrefreshed view shows placeholders rather
        // than blanks.
        this.v_partNumber.setText("---");
        l_runsw.setText(GlobalResources.getLocalString(
            "SWReleaseMLView.RunSWRelease"));
        this.v_runsw.setText("---");
        this.l_rundate.setText(GlobalResources.getLocalString(
            "SWReleaseMLView.RunSWDate"));
        this.v_rundate.setText("---");
        this.v_status.setText("---");
        l_newsw.setText(GlobalResources.getLocalString(
            "SWReleaseMLView.NewSWRelease"));
        this.l_newdate.setText(GlobalResources.getLocalString(
            "SWReleaseMLView.NewSWDate"));
        this.v_newsw.setText("---");
        this.v_newdate.setText("---");
        this.l_baksw.setText(GlobalResources.getLocalString(
            "SWReleaseMLView.BakSWRelease"));
        this.l_bakdate.setText(GlobalResources.getLocalString(
            "SWReleaseMLView.BakSWDate"));
        this.v_baksw.setText("---");
        this.v_bakdate.setText("---");
        p_runsw.setTitle(GlobalResources.getLocalString(
            "SWReleaseMLView.Title.RunSW"));

        p_swupg.setTitle(GlobalResources.getLocalString(
            "SWReleaseMLView.Title.SWUpg"));
        l_upgstatus.setText(GlobalResources.getLocalString(
            "SWReleaseMLView.SWUpgStatus"));
        l_lastOper.setText(GlobalResources.getLocalString(
            "SWReleaseMLView.LastOperation"));
        p_newsw.setTitle(GlobalResources.getLocalString(
            "SWReleaseMLView.Title.NewSWRelease"));
        p_baksw.setTitle(GlobalResources.getLocalString(
            "SWReleaseMLView.Title.BakSWRelease"));
        p_buttons.setLayout(gridLayout1);
        this.b_commit.setText(GlobalResources.getLocalString(
            "SWReleaseMLView.Button.Commit"));
        this.b_update.setText(GlobalResources.getLocalString(
            "SWReleaseMLView.Button.Update"));
        this.b_download.setText(GlobalResources.getLocalString(
            "SWReleaseMLView.Button.Download"));
        this.b_revert.setText(GlobalResources.getLocalString(
            "SWReleaseMLView.Button.Revert"));
        this.l_peerrelease.setText(GlobalResources.getLocalString(
            "SWReleaseMLView.PeerSWRelease"));
        this.v_peerrelease.setText("---");
        // The revert command stays fixed here; only the caption changes during refresh.
        this.b_revert.setActionCommand(
            "invokedialog:com.zalvaLix.pcgui.view.dialog.SWCancelDialogContent");
        // Commit is the only button handled by a listener instead of an action command string.
        this.b_commit.addActionListener(new CommitActionListener());
        this.b_download.setActionCommand(
            "invokedialog:com.zalvaLix.pcgui.view.dialog.SWDownloadDialogContent");
        link_cpeList.setText(GlobalResources.getLocalString(
            "EthCpePortListView.Link.CpeUnits"));
        link_cpe1.setText(GlobalResources.getLocalString(
            "EthCpePortListView.Link.Cpe1"));
        String navigate = "navigate:attached:";
        link_cpe1.setActionCommand(navigate + "CPE-1");
        // Puts a 5-pixel gap between the equally sized buttons in the button row.
        gridLayout1.setHgap(5);
        p_buttons.setOpaque(false);
        p_links.setOpaque(false);
        // Sets the minimum size the progress bar keeps inside the status grid.
        this.progress.setMinimumSize(new Dimension(190, 30));
        // A GridLayout built with no arguments lays out one row, so the left and right panels sit
        // side by side at equal widths.
        p_runsw_content.setLayout(gridLayout2);
        p_runsw_content.setOpaque(false);
        p_runsw_left.setLayout(gridBagLayout2);
        p_runsw_right.setLayout(gridBagLayout3);
        p_runsw_right.setOpaque(false);
        p_runsw_left.setOpaque(false);
        p_upgstatus.setOpaque(false);

        // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the running group spans the
        // whole first row.
        this.add(p_runsw,
                 new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0
                                        , GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(5, 0, 0, 0), 0, 0));
        // The left inset of 19 indents the running group's content under its title.
        p_runsw.add(p_runsw_content,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.
                                           WEST, GridBagConstraints.
                                           HORIZONTAL,
                                           new Insets(3, 19, 0, 0), 0, 0));
        p_runsw_content.add(p_runsw_left, null);
        p_runsw_content.add(p_runsw_right, null);
        p_runsw_left.add(l_runsw,
                         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(5, 0, 0, 0), 0, 0));
        p_runsw_left.add(v_runsw,
                         new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                                , GridBagConstraints.
                                                WEST, GridBagConstraints.
                                                HORIZONTAL,
                                                new Insets(5, 5, 0, 0), 0, 0));
        p_runsw_left.add(l_rundate,
                         new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(5, 0, 0, 0), 0, 0));
        p_runsw_left.add(v_rundate,
                         new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                                , GridBagConstraints.
                                                WEST, GridBagConstraints.
                                                HORIZONTAL,
                                                new Insets(5, 5, 0, 0), 0, 0));
        p_runsw_left.add(l_peerrelease,
                         new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(5, 0, 0, 0), 0, 0));
        p_runsw_left.add(v_peerrelease,
                         new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                                , GridBagConstraints.
                                                WEST, GridBagConstraints.
                                                HORIZONTAL,
                                                new Insets(5, 5, 0, 0), 0, 0));
        // A weighty of 1.0 pins the part number to the top of the right column, level with the
        // running release row.
        p_runsw_right.add(l_partNumber,
                          new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
                                                 , GridBagConstraints.
                                                 NORTHWEST, GridBagConstraints.
                                                 NONE, new Insets(5, 0, 0, 0),
                                                 0, 0));
        p_runsw_right.add(v_partNumber,
                          new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                                                 , GridBagConstraints.
                                                 NORTHWEST, GridBagConstraints.
                                                 HORIZONTAL,
                                                 new Insets(5, 5, 0, 0), 0, 0));
        // BOTH fill with weights 1.0 lets the upgrade group absorb the view's extra width and
        // height.
        this.add(p_swupg,
                 new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                        , GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.BOTH,
                                        new Insets(10, 0, 3, 0), 0, 0));

        // The status panel spans both columns above the new-release and backup groups.
        p_swupg.add(p_upgstatus,
                    new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
                                           , GridBagConstraints.
                                           WEST, GridBagConstraints.
                                           HORIZONTAL,
                                           new Insets(9, 9, 0, 0), 0, 0));
        // The new-release group sits in column 0 and the backup group in column 1 of the same row,
        // so hiding the backup group leaves the new-release group alone in that row.
        p_swupg.add(p_newsw,
                    new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.
                                           WEST, GridBagConstraints.
                                           HORIZONTAL,
                                           new Insets(9, 9, 0, 0), 0, 0));
        p_swupg.add(p_baksw,
                    new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.
                                           WEST, GridBagConstraints.
                                           HORIZONTAL,
                                           new Insets(9, 9, 0, 0), 0, 0));
        // The buttons sit in row 3 anchored east, so they align right under both groups; row 2 is
        // left empty.
        p_swupg.add(p_buttons,
                    new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
                                           , GridBagConstraints.
                                           EAST, GridBagConstraints.
                                           NONE, new Insets(9, 9, 0, 3),
                                           0, 0));
        // With weighty 1.0 the links panel takes the leftover height and keeps the rows above
        // pressed to the top.
        p_swupg.add(p_links,
                    new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0
                                           , GridBagConstraints.
                                           NORTHWEST, GridBagConstraints.
                                           VERTICAL, new Insets(9, 9, 0, 3),
                                           0, 0));
        // The buttons appear left to right as commit, revert, update, download.
        p_buttons.add(b_commit, null);
        p_buttons.add(b_revert, null);
        p_buttons.add(b_update, null);
        p_buttons.add(b_download, null);
        p_upgstatus.add(l_upgstatus,
                        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                               , GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets(3, 9, 0, 0), 0, 0));
        // The status value spans two columns so long status texts can reach over the progress bar
        // column.
        p_upgstatus.add(this.v_status,
                        new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
                                               , GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets(3, 9, 0, 0), 0, 0));
        p_upgstatus.add(l_lastOper,
                        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                               , GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets(3, 9, 0, 0), 0, 0));
        p_upgstatus.add(v_lastOper,
                        new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                               , GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets(3, 9, 0, 0), 0, 0));

        // The progress bar occupies column 2 across two rows, beside the last-operation value, and
        // is anchored east.
        p_upgstatus.add(progress,
                        new GridBagConstraints(2, 1, 1, 2, 1.0, 0.0
                                               , GridBagConstraints.EAST,
                                               GridBagConstraints.NONE,
                                               new Insets(0, 0, 0, 0), 0, 0));
        // Release labels sit in column 0 and their values in column 1, one row for the release and
        // one for its date.
        p_newsw.add(l_newsw,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(3, 9, 3, 0), 0, 0));
        p_newsw.add(l_newdate,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 9, 0, 0), 0, 0));
        p_newsw.add(v_newsw,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(3, 5, 3, 0), 0, 0));
        p_newsw.add(v_newdate,
                    new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 5, 0, 0), 0, 0));

        // The backup group mirrors the new-release group's two-row grid of label and value.
        p_baksw.add(l_baksw,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(3, 9, 0, 0), 0, 0));
        p_baksw.add(l_bakdate,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(3, 9, 0, 0), 0, 0));
        p_baksw.add(this.v_baksw,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(3, 5, 0, 0), 0, 0));
        p_baksw.add(this.v_bakdate,
                    new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(3, 5, 0, 0), 0, 0));
        // The view-in-peer link is added last, in row 2 of the view, anchored to the bottom-left.
        this.add(this.b_viewpeer,
                 new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                                        , GridBagConstraints.SOUTHWEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 9, 4, 0), 0, 0));
    }

    //------------------------------------------------------------------------

    //========================================================================
    // Inner Classes
    //------------------------------------------------------------------------
/**
 * @note A special class to handle the commit SW upgrade process.
 * @note It activates the command in background (by a Runnable) and displays
 * @note the wait image indicating the background edit/commit is running.
 */
    public class CommitActionListener
        implements ActionListener {

        /**
         * Holds no state; the model is read from the enclosing view on each click, so it follows
         * whatever model is attached then.
         */
        public CommitActionListener() {
        }

        /**
         * Builds the task and the process window on each click; the commit itself runs inside the
         * task, not in this method.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            // instantiate the runnable object and activate in background
            Runnable task = new Runnable() {
                // The model is cast when the task runs, so it uses the view's model at that
                // moment.
                @Override
                public void run() {
                    ( (SWReleaseMLModel) SWReleaseMLView.this.model).commitSW();
                }
            };
            // The process window is bound to the model's network element and shows the localized
            // editing message while the task runs.
            ProcessWindow processWindow = new ProcessWindow(( (SWReleaseMLModel)
                SWReleaseMLView.this.model).getNetworkElement());
            processWindow.start(task, GlobalResources.getLocalString(
                "ProcessWindow.MSG.Editing"));
        }
    }

    /**
     * Returns the update button's enabled state as last left by refreshFromModel or by the base
     * class.
     */
    public boolean isCancelDownload() {
        return b_update.isEnabled();
    }

    //------------------------------------------------------------------------

}
