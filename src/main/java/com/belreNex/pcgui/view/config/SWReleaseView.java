/*
 * Shows the running, pending and backup software releases of a network element, and drives
 * software download, update, commit and revert through buttons. The constructor builds a fixed
 * layout once through jbInit. setVersionSupport then gates the backup, date and peer widgets by
 * the element's support levels and picks which dialog the update button opens. Each
 * refreshFromModel call reads a SWReleaseModel, narrows every button's enablement by ANDing it
 * with the button's current state, and fills labels, status text and progress. initButtonsActions
 * wires the commit listener, which runs the commit inside a ProcessWindow, and sets the revert and
 * download dialogs.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.logic.SWStatus;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.ProgressBarPanel;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.SubGroupPanel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.config.SWReleaseModel;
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
 * This view displays the software releases parameters, in addition can be used to download new SW.
 */
public class SWReleaseView extends ConfigView implements IMultiView
{
    /** The release of the running SW */
    private final ValueLabel v_runsw = new ValueLabel();
    /** The date of the running SW */
    private final FieldLabel l_rundate = new FieldLabel();
    /**
     * Running SW date value; shown only when the backup support level is 3, and left empty by
     * refresh when the model has no running date.
     */
    private final ValueLabel v_rundate = new ValueLabel();
    /** The release of the running peer SW */
    private final FieldLabel l_peerrelease = new FieldLabel();
    /**
     * Peer release value, filled from the model's peer revision and visible only when the peer
     * support level is 3.
     */
    private final ValueLabel v_peerrelease = new ValueLabel();
    /** The part number */
    private final ValueLabel v_partNumber = new ValueLabel();
    /** The status of the new SW */
    private final ValueLabel v_status = new ValueLabel();
    /** The progress bar */
    private final ProgressBarPanel progress = new ProgressBarPanel();
    /** The date of the new SW */
    private final FieldLabel l_newdate = new FieldLabel();
    /** The release of the new SW */
    private final ValueLabel v_newsw = new ValueLabel();
    /** The date of the new SW */
    private final ValueLabel v_newdate = new ValueLabel();
    /** The release of the backup SW */
    private final FieldLabel l_baksw = new FieldLabel();
    /**
     * Label for the backup SW date; it sits inside the backup sub panel, so it is hidden whenever
     * that panel is hidden.
     */
    private final FieldLabel l_bakdate = new FieldLabel();
    /** The release of the backup SW */
    private final ValueLabel v_baksw = new ValueLabel();
    /** The date of the backup SW */
    private final ValueLabel v_bakdate = new ValueLabel();
    /** backup SW sub panel */
    private final SubGroupPanel p_baksw = new SubGroupPanel();

    /** The button of the commit */
    private final DynamicButton b_commit = new DynamicButton();
    /** The button of the update */
    private final DynamicButton b_update = new DynamicButton();
    /** The button of the download */
    private final DynamicButton b_download = new DynamicButton();
    /** The button of the revert */
    private final DynamicButton b_revert = new DynamicButton();
    /** view SW in the peer */
    private final LinkButton b_viewpeer = new LinkButton();

    /**
     * Value of the last operation, filled by refresh with the model's last download date in full
     * format, or empty when there is none.
     */
    private final ValueLabel v_lastOper = new ValueLabel();

    /**
     * CTOR.
     */
    public SWReleaseView()
    {
        // The title and tree label patterns are read from localized resources as MessageFormat
        // patterns, so their placeholders can be filled with arguments.
        super(ConfigViewTypeSpecifier.SWRELEASE);
        titleFormat = new MessageFormat(GlobalResources.getLocalString("SWReleaseView.TitleFormat"));
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SWReleaseView.TreeLabelFormat"));
        try
        {
            // Layout errors are printed and swallowed, so construction still returns a view even
            // if jbInit stops part way through.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * 
     * @param ver - version support object
     */
    @Override
    public void setVersionSupport(MLSupport ver)
    {
        // Every backup-related button, label and value gets the same level from
        // getSWBackupSupport; what each component does with that level is decided in its own
        // class.
        b_commit.setSupport(ver.getSWBackupSupport());
        b_revert.setSupport(ver.getSWBackupSupport());
        l_baksw.setSupport(ver.getSWBackupSupport());
        v_baksw.setSupport(ver.getSWBackupSupport());
        l_bakdate.setSupport(ver.getSWBackupSupport());
        v_bakdate.setSupport(ver.getSWBackupSupport());
        // The backup sub panel is visible only when the level equals exactly 3; any other value
        // hides it together with the backup labels inside it.
        if(ver.getSWBackupSupport() == 3){
        	p_baksw.setVisible(true);
        }
        else{
        	p_baksw.setVisible(false);
        }
        
        l_rundate.setSupport(ver.getSWBackupSupport());
        v_rundate.setSupport(ver.getSWBackupSupport());
        l_newdate.setSupport(ver.getSWBackupSupport());
        v_newdate.setSupport(ver.getSWBackupSupport());

        // The date rows use the same level-3 test; they are set visible or hidden directly,
        // regardless of what setSupport did with them above.
        l_rundate.setVisible(ver.getSWBackupSupport() == 3);
        v_rundate.setVisible(ver.getSWBackupSupport() == 3);
        l_newdate.setVisible(ver.getSWBackupSupport() == 3);
        v_newdate.setVisible(ver.getSWBackupSupport() == 3);

        // The dialog and its TL1 command list are always set as a pair from the same dialog class.
        // At level 3 the update button opens InvkModeDialogContent; at any other level it opens
        // SWUpgradeDialogContent.
        if(ver.getSWBackupSupport() == 3){
        	b_update.setDialogToInvoke(InvkModeDialogContent.class);
        	b_update.setTl1Commands(InvkModeDialogContent.getTl1Command());
        }
        else{
        	b_update.setDialogToInvoke(SWUpgradeDialogContent.class);
        	b_update.setTl1Commands(SWUpgradeDialogContent.getTl1Command());
        }
        
        // The peer link and the peer release row follow getRtAsPeerSupport rather than the backup
        // level; the peer row shows only when that level is 3.
        b_viewpeer.setSupport(ver.getRtAsPeerSupport());
        l_peerrelease.setVisible(ver.getRtAsPeerSupport() == 3);
        v_peerrelease.setVisible(ver.getRtAsPeerSupport() == 3);
    }

    /**
     * Fill the view with the model data.
     */
    @Override
    public void refreshFromModel()
    {
        // The superclass refresh runs first. The cast below assumes the model is a SWReleaseModel;
        // any other model type raises ClassCastException here.
        super.refreshFromModel();
        final SWReleaseModel model = (SWReleaseModel) getModel();
        
    	// The download dialog and its commands are assigned again on every refresh, matching what
    	// initButtonsActions sets.
    	b_download.setDialogToInvoke(SWDownloadDialogContent.class);
    	b_download.setTl1Commands(SWDownloadDialogContent.getTl1Command());
        
        // A warning is attached to the download button only when the model cannot do IP-less file
        // transfer. The CPE variant is chosen when at least one HSL is a CPE.
        if (model.isNotSupportIpLessFileTransfer())
        {
        	if (model.isAtLeastOneHslIsCPE()){
        		b_download.setWarnnigMessage(FILE_TRANSFER_IP_LESS_CPE_WARNING);
        	}
        	else{
        		b_download.setWarnnigMessage(FILE_TRANSFER_IP_LESS_WARNING);
        	}
        }
        
        // Elements without SW_DOWNLOAD_SIMPLE take the full path with backup, commit and revert
        // handling. Elements that have it only gate update and download, and leave commit, revert
        // and the date labels untouched.
        if(!model.getMetaLightNE().isSupported(SupportItem.SW_DOWNLOAD_SIMPLE))
        {
        	// Update needs a pending version, no operation in progress and isSDUAutoUPAndProtction
        	// false. Download needs the opposite on the pending version, plus no backup. For
        	// example, pending present and idle gives update true and download false.
        	boolean updateOK = model.isPendingVersionExists() && !model.isInProgress() && !model.isSDUAutoUPAndProtction();
        	boolean downloadOK = !model.isPendingVersionExists() && !model.isInProgress() && !model.isBackupExisist() && !model.isSDUAutoUPAndProtction();
        	
        	// A pending release with exactly one slash is cut to its first token before the
        	// version check, so "4.1/7" is checked as "4.1". A release with no slash, or with two
        	// slashes (three tokens), is checked whole.
        	if(model.isPendingVersionExists())
        	{
        		StringTokenizer strToken = new StringTokenizer(model.getPendingRelease(),"/");
        		String ver = model.getPendingRelease();
        		if(strToken.countTokens() == 2)
        			ver = strToken.nextToken();
        		// If product support rejects that version for this NE model, update stays disabled
        		// even when every other condition held. The cast assumes the product support
        		// object is a ProductSupport.
        		if(!((ProductSupport)model.getMetaLightNE().getIProductSupport()).isModelNESupportVer(ver))
        			updateOK = false;
        	}
    		
            // Each new state is ANDed with the current one, so this method can only turn a button
            // off and never turns a disabled button back on.
            b_download.setEnabled(b_download.isEnabled() && downloadOK);
            b_update.setEnabled(b_update.isEnabled() && updateOK);
            // Commit is allowed only when the status is INVOKED and the model is not in auto
            // upgrade.
            b_commit.setEnabled(b_commit.isEnabled() && model.getStatus() == SWStatus.INVOKED && !model.isAutoUpgrade());
            // Revert doubles as cancel download: while a pending version exists it carries the
            // cancel label. It is enabled when idle and either a pending version exists or the
            // status is INVOKED.
            b_revert.setText(model.isPendingVersionExists() ? GlobalResources.getLocalString("SWReleaseView.Button.CancelDownload")
            														: GlobalResources.getLocalString("SWReleaseView.Button.Revert"));
            b_revert.setEnabled(b_revert.isEnabled() && !model.isInProgress() && (model.isPendingVersionExists() 
            																			|| model.getStatus() == SWStatus.INVOKED));
            // Null dates give empty text here, replacing the "---" placeholder set by jbInit.
            v_baksw.setText(model.getBackupRelease());
            Date bakDate = model.getBackupDate();
            v_bakdate.setText(bakDate != null ? GlobalResources.yearFormatDate(bakDate) : "");
            Date runDate = model.getRunningDate();
            v_rundate.setText(runDate != null ? GlobalResources.yearFormatDate(runDate) : "");
            Date pendingDate = model.getPendingDate();
            v_newdate.setText(pendingDate != null ? GlobalResources.yearFormatDate(pendingDate) : "");
        }
        else
        {
        	 // On the simple path, update needs a pending version and no operation in progress,
        	 // while download only needs no operation in progress.
        	 b_update.setEnabled(b_update.isEnabled() && model.isPendingVersionExists() && !model.isInProgress());
        	 b_download.setEnabled(b_download.isEnabled() && !model.isInProgress());
        }
        
        // The new release field is blank whenever no pending version exists, even if the model
        // still holds a pending release string.
        v_runsw.setText(model.getRunningRelease());
        v_newsw.setText( model.isPendingVersionExists()? model.getPendingRelease() : "");

        // update the part number
        v_partNumber.setText(model.getPartNumber());
        
        // The args array carries the SW source at index 0 and is passed to the LOADED, LOAD_FAILED
        // and generic status patterns.
        Object[]args = new Object[2];
        args[0] = model.getSWSource();
        // LOADED and LOAD_FAILED use dedicated patterns. LOAD_FAILED switches to the REASON
        // pattern, which takes source and load fault, only when the load fault is non-null and
        // non-empty.
        if(model.getStatus() == SWStatus.LOADED)
	      	 v_status.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseView.SWStatus.LOADED"), args));
	    else if(model.getStatus() == SWStatus.LOAD_FAILED)
	    {
	    	if(model.getLoadflt() != null && model.getLoadflt().length()>0)
	    	{
	    		v_status.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseView.SWStatus.LOAD_FAILED_REASON"),
	    			new Object[]{model.getSWSource(), model.getLoadflt()}));
	    	}
	    	else
	    	{
	    		v_status.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseView.SWStatus.LOAD_FAILED"), args));
	    	}
	    	
	    }
	    else
	    {
	    	// Other statuses build the resource key from the status's string form, so a status
	    	// printing as INVOKED reads key SWReleaseView.SWStatus.INVOKED. A null status gives
	    	// empty text.
	    	v_status.setText(model.getStatus() != null ? MessageFormat.format(GlobalResources
					.getLocalString("SWReleaseView.SWStatus." + model.getStatus()),args) : "");
	    }
        
        // The last operation row shows the last download date in full format, or empty text when
        // the model has none.
        Date lastOperDate = model.getLastDownload();
        v_lastOper.setText(lastOperDate != null ? GlobalResources.fullFormatDate(lastOperDate) : "");
        // The progress bar is shown, and its value updated, only while an operation is in
        // progress; otherwise it is hidden with its old value.
        progress.setVisible(model.isInProgress());
        if (model.isInProgress())
            progress.setProgressValue(model.getPercentDone());
        
        // The peer label text is reloaded on every refresh, independent of its visibility.
        l_peerrelease.setText(GlobalResources.getLocalString("SWReleaseView.PeerSWRelease"));
        v_peerrelease.setText(model.getPeerRev());

        // if the command that activate the dialog is successful or failed, reset the process window
        if (model.isInProgress() || model.isFailed() || model.isCompleted())
            ProcessWindow.reset();

        // The peer link stays enabled only if it already was and a peer is available. Its command
        // targets the other side: an attached NE navigates to
        // "navigate:peer:com.belreNex.pcgui.model.config.SWReleaseModel", any other NE to the
        // "attached" form.
        b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAvailable());
        if (b_viewpeer.isEnabled())
            b_viewpeer.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "peer" : "attached")
                    + ":com.belreNex.pcgui.model.config.SWReleaseModel");
         // The link text is set on every refresh, whether the link is enabled or not.
         b_viewpeer.setText(GlobalResources.getLocalString("ACLView.ViewInPeer"));
    }
    
    /**
     * Sets the download button directly, with no model checks. Because refreshFromModel only ANDs
     * with the current state, passing false keeps download disabled across later refreshes.
     */
    public void setSWDownloadEnabled(boolean enabled)
    {
    	b_download.setEnabled(enabled);
    }

    /**
     * UI code generator.
     * 
     * @throws Exception
     */
    private void jbInit() throws Exception
    {
        // define the panels, labels & buttons
        GroupPanel p_runsw = new GroupPanel();
        // These panels, labels and layouts are locals used only for layout; the fields are the
        // components that the refresh and support methods update later.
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

        // set layout to this panel
        this.setLayout(gridBagLayout1);
        p_upgstatus.setLayout(gridBagLayout4);

        // define the part number label
        l_partNumber.setText(GlobalResources.getLocalString("SWReleaseView.PartNumber"));
        // Each value starts with a "---" placeholder that stays until the first refresh replaces
        // it.
        v_partNumber.setText("---");
        // define the run SW label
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
        
        
        p_buttons.setLayout(gridLayout1);
        b_commit.setText(GlobalResources.getLocalString("SWReleaseView.Button.Commit"));
        b_update.setText(GlobalResources.getLocalString("SWReleaseView.Button.Update"));
        b_download.setText(GlobalResources.getLocalString("SWReleaseView.Button.Download"));
        b_revert.setText(GlobalResources.getLocalString("SWReleaseView.Button.Revert"));

        // define the peer rev
        l_peerrelease.setText(GlobalResources.getLocalString("SWReleaseView.PeerSWRelease"));
        v_peerrelease.setText("---");

        // set the link button to Cpe-list and Cpe-1
        link_cpeList.setText(GlobalResources.getLocalString("EthCpePortListView.Link.CpeUnits"));
        link_cpe1.setText(GlobalResources.getLocalString("EthCpePortListView.Link.Cpe1"));
        // Only link_cpe1 receives an action command, formed from this navigate prefix and "CPE-1";
        // link_cpeList gets only its text.
        String navigate ="navigate:attached:";
         
        link_cpe1.setActionCommand(navigate + "CPE-1");
        // A 5 pixel horizontal gap separates the buttons in the single-row button grid.
        gridLayout1.setHgap(5);

        p_buttons.setOpaque(false);
        p_links.setOpaque(false);

        // The minimum size keeps the progress bar at least 190 by 30 pixels inside the GridBag
        // status row.
        progress.setMinimumSize(new Dimension(190, 30));
        p_runsw_content.setLayout(gridLayout2);
        p_runsw_content.setOpaque(false);
        p_runsw_left.setLayout(gridBagLayout2);
        p_runsw_right.setLayout(gridBagLayout3);
        p_runsw_right.setOpaque(false);
        p_runsw_left.setOpaque(false);
        p_upgstatus.setOpaque(false);
        
        // add all components
        this.add(p_runsw, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        // The running group above is added with gridwidth 0, which is
        // GridBagConstraints.REMAINDER, so it takes the rest of row 0. Its content uses a default
        // GridLayout, a single row, placing the left and right panels side by side.
        p_runsw.add(p_runsw_content, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(3, 19, 0, 0), 0, 0));
        p_runsw_content.add(p_runsw_left, null);
        p_runsw_content.add(p_runsw_right, null);
        // The left column holds three label and value rows (running release, running date, peer
        // release); only the value column takes extra width through weightx 1.0.
        p_runsw_left.add(l_runsw, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_runsw_left.add(v_runsw, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        p_runsw_left.add(l_rundate,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_runsw_left.add(v_rundate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        p_runsw_left.add(l_peerrelease, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_runsw_left.add(v_peerrelease, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        p_runsw_right.add(l_partNumber, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_runsw_right.add(v_partNumber, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

        // The upgrade group has weights 1.0 in both directions and fills BOTH, so it takes the
        // spare vertical space below the running group.
        this.add(p_swupg, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(10, 0, 3, 0), 0, 0));
        // The status row spans both columns; the new and backup sub panels share row 1; buttons
        // and links occupy rows 3 and 4.
        p_swupg.add(p_upgstatus, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 0), 0, 0));
        p_swupg.add(p_newsw,              new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 0), 0, 0));
        p_swupg.add(p_baksw,              new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 0), 0, 0));
        p_swupg.add(p_buttons, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST,
                GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 3), 0, 0));
        p_swupg.add(p_links, new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.VERTICAL, new Insets(9, 9, 0, 3), 0, 0));
        // add buttons to the buttons panel
        p_buttons.add(b_commit, null);
        // GridLayout places the buttons in add order, commit, revert, update, download, each at
        // equal width.
        p_buttons.add(b_revert, null);
        p_buttons.add(b_update, null);
        p_buttons.add(b_download, null);

        p_upgstatus.add(l_upgstatus, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_upgstatus.add(v_status, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_upgstatus.add(l_lastOper, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_upgstatus.add(v_lastOper, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        // The progress bar sits in column 2 to the right of the last operation value and spans two
        // rows, anchored east without stretching.
        p_upgstatus.add(progress, new GridBagConstraints (2, 1, 1, 2, 1.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        
        p_newsw.add(l_newsw, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 9, 3, 0), 0, 0));
        p_newsw.add(l_newdate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
        p_newsw.add(v_newsw, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));
        p_newsw.add(v_newdate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        
        p_baksw.add(l_baksw, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_baksw.add(l_bakdate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_baksw.add(v_baksw, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_baksw.add(v_bakdate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        
        // add the peer link button
        this.add(b_viewpeer, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHWEST,
                GridBagConstraints.NONE, new Insets(5, 9, 4, 0), 0, 0));
    }

    /**
     * Commits the invoked SW release.
     */
    public class CommitActionListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // The task calls commitSW on the enclosing view's model. ProcessWindow is built for
            // the model's network element and runs the task while showing the editing message.
            Runnable task = new Runnable()
            {
                @Override
                public void run()
                {
                    ((SWReleaseModel) model).commitSW();
                }
            };
            ProcessWindow pw = new ProcessWindow(((SWReleaseModel) model).getNetworkElement());
            pw.start(task, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"));

        }
    }

    /**
     * Set the needed action listeners for all buttons. Different action listeners are set,
     * according to the session's permissions.
     */
    @Override
    public void initButtonsActions()
    {
        // The peer link stays usable in read-only sessions, so navigation to the peer view does
        // not depend on write permission.
        b_viewpeer.setEnabledOnReadOnly(true);

        // the commit listener is attached only when the session may issue the commit command
        if (b_commit.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.CMMT, CommandModifier.SW)))
            b_commit.addActionListener(new CommitActionListener());
        
        // Revert always opens the cancel dialog with its TL1 commands. Download's dialog is set
        // here and again on every refresh.
        b_revert.setDialogToInvoke(SWCancelDialogContent.class);
        b_revert.setTl1Commands(SWCancelDialogContent.getTl1Command());
        b_download.setDialogToInvoke(SWDownloadDialogContent.class);
        b_download.setTl1Commands(SWDownloadDialogContent.getTl1Command());
    }

    /**
     * Reports the update button's enabled state as refreshFromModel last left it, without reading
     * the model again.
     */
    public boolean isCancelDownload()
    {
        return b_update.isEnabled();
    }
}
