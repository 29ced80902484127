/*
 * Shows the software release state of a network element in a configuration view and offers the
 * buttons that act on it. The view displays the running, pending and backup releases with their
 * dates, the peer release, the part number, the upgrade status text, the last operation date and a
 * progress bar. The constructor calls jbInit once to build the fixed layout with "---"
 * placeholders. setVersionSupport then shows or hides the backup, date and peer parts and chooses
 * which update dialog to open. refreshFromModel reads SWReleaseMLModel to fill the labels and
 * narrow button enablement, and initButtonsActions wires the dialogs and the commit listener.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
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
import com.talnoTec.pcgui.model.config.SWReleaseMLModel;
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

/**
 * The model this view reads is always cast to SWReleaseMLModel, both in refreshFromModel and in
 * the commit task.
 */
public class SWReleaseMLView extends ConfigView {
	/**
	 * Components kept as fields are the ones that setVersionSupport or refreshFromModel change
	 * after construction; purely static labels and panels stay local to jbInit.
	 */
	private final ValueLabel v_runsw = new ValueLabel();
	private final FieldLabel l_rundate = new FieldLabel();
	private final ValueLabel v_rundate = new ValueLabel();
	private final FieldLabel l_peerrelease = new FieldLabel();
	private final ValueLabel v_peerrelease = new ValueLabel();

	private final ValueLabel v_partNumber = new ValueLabel();
	private final ValueLabel v_status = new ValueLabel();
	/**
	 * Visible only while the model reports an operation in progress; its value is updated only in
	 * that state.
	 */
	private final ProgressBarPanel progress = new ProgressBarPanel();

	private final FieldLabel l_newdate = new FieldLabel();
	private final ValueLabel v_newsw = new ValueLabel();
	private final ValueLabel v_newdate = new ValueLabel();
	private final FieldLabel l_baksw = new FieldLabel();
	private final FieldLabel l_bakdate = new FieldLabel();
	private final ValueLabel v_baksw = new ValueLabel();
	private final ValueLabel v_bakdate = new ValueLabel();

	/**
	 * Whole backup-release sub-panel, made visible only when the backup support level equals 3.
	 */
	private final SubGroupPanel p_baksw = new SubGroupPanel();

	private final DynamicButton b_commit = new DynamicButton();
	private final DynamicButton b_update = new DynamicButton();
	private final DynamicButton b_download = new DynamicButton();
	private final DynamicButton b_revert = new DynamicButton();
	private final LinkButton b_viewpeer = new LinkButton();
	/**
	 * Holds the model's last download date, formatted according to the product's TL1 version
	 * support.
	 */
	private final ValueLabel v_lastOper = new ValueLabel();

	
	/**
	 * Tree label and title formats come from localized patterns. If jbInit fails, the exception is
	 * printed and the constructor returns normally, leaving a partly built view.
	 */
	public SWReleaseMLView() {
		super(ConfigViewTypeSpecifier.SWRELEASEML);
		this.treeLabelFormat =
			new MessageFormat(GlobalResources.getLocalString("SWReleaseMLView.TreeLabelFormat"));
		this.titleFormat =
			new MessageFormat(GlobalResources.getLocalString("SWReleaseMLView.TitleFormat"));
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Each support level is passed to the components' setSupport, and the value 3 separately
	 * drives visibility. For example, a backup support of 3 shows the backup panel and all four
	 * running and new date labels, while any other value hides them.
	 */
	public void setVersionSupport(MLSupport ver) {
		b_commit.setSupport(ver.getSWBackupSupport());
		
		b_revert.setSupport(ver.getSWBackupSupport());
		
		l_baksw.setSupport(ver.getSWBackupSupport());
		v_baksw.setSupport(ver.getSWBackupSupport());
		l_bakdate.setSupport(ver.getSWBackupSupport());
		v_bakdate.setSupport(ver.getSWBackupSupport());
		if(ver.getSWBackupSupport() == 3) {
			p_baksw.setVisible(true);
		}
		else {
			p_baksw.setVisible(false);
		}
		l_rundate.setSupport(ver.getSWBackupSupport());
		v_rundate.setSupport(ver.getSWBackupSupport());
		l_newdate.setSupport(ver.getSWBackupSupport());
		v_newdate.setSupport(ver.getSWBackupSupport());
		l_rundate.setVisible(ver.getSWBackupSupport() == 3);
		v_rundate.setVisible(ver.getSWBackupSupport() == 3);
		l_newdate.setVisible(ver.getSWBackupSupport() == 3);
		v_newdate.setVisible(ver.getSWBackupSupport() == 3);
		
		// The backup support level also decides the update flow: 3 opens InvkModeDialogContent
		// with its TL1 commands, and any other value opens SWUpgradeDialogContent.
		if(ver.getSWBackupSupport() == 3) {
			b_update.setDialogToInvoke(InvkModeDialogContent.class);
			b_update.setTl1Commands(InvkModeDialogContent.getTl1Command());
		}
		else {
			b_update.setDialogToInvoke(SWUpgradeDialogContent.class);
			b_update.setTl1Commands(SWUpgradeDialogContent.getTl1Command());
		}
		// The peer release label and value appear only when the peer support level equals 3, while
		// the peer link receives the raw level.
		b_viewpeer.setSupport(ver.getRtAsPeerSupport());
		l_peerrelease.setVisible((ver.getRtAsPeerSupport()==3));
		v_peerrelease.setVisible((ver.getRtAsPeerSupport()==3));
	}

	/**
	 * The whole body sits in one try block, so an exception anywhere is printed and every update
	 * after it is skipped for this refresh. The superclass refresh runs first, and each enablement
	 * below is ANDed with the button's current state, so this method can only narrow what that
	 * earlier refresh allowed.
	 */
	public void refreshFromModel(){
	    try {
		super.refreshFromModel();
		SWReleaseMLModel model = (SWReleaseMLModel) getModel();
		
		// The download dialog and its TL1 commands are assigned again on every refresh, as well as
		// in initButtonsActions.
		b_download.setDialogToInvoke(SWDownloadDialogContent.class);
		b_download.setTl1Commands(SWDownloadDialogContent.getTl1Command());
		
		// A warning is attached only when the model reports no IP-less file transfer support; the
		// CPE variant is chosen when at least one HSL is a CPE.
		if (model.isNotSupportIpLessFileTransfer()){
			if (model.isAtLeastOneHslIsCPE()){
				b_download.setWarnnigMessage(FILE_TRANSFER_IP_LESS_CPE_WARNING);
			} else {
				b_download.setWarnnigMessage(FILE_TRANSFER_IP_LESS_WARNING);
			}
		}

		
			// Prints status and percent done to standard output on every refresh.
			System.out.println("SWReleaseMLView.refreshFromModel() "+model.getStatus()+" "+model.getPercentDone());
			// Network elements without SW_DOWNLOAD_SIMPLE get the full rule set, including backup
			// and date labels; the else branch applies only the in-progress and pending checks.
			if (!(model.getMetaLightNE().isSupported(SupportItem.SW_DOWNLOAD_SIMPLE))){
			// Update needs a pending version, no operation in progress and not the SDU
			// auto-upgrade-with-protection case.
			boolean updateOK = model.isPendingVersionExists()
			&& !(model.isInProgress()
				|| (model.isSDUAutoUPAndProtction()));
			
			// Download needs the opposite pending state: no pending version, nothing in progress,
			// no backup and not the SDU case. So with a pending version present, download is
			// blocked while update may be allowed.
			boolean downloadOK = !(model.isPendingVersionExists()) && !( model.isInProgress() ||
				model.isBackupExisist()||
				model.isSDUAutoUPAndProtction());
			
			// A pending release of exactly two slash-separated tokens is checked by its first
			// token. For example, "A/B" is checked as "A", while "A" or "A/B/C" is checked whole.
			// If the product support rejects that version, update is disabled even when the other
			// conditions held.
			if (model.isPendingVersionExists()) {
				StringTokenizer strToken = new StringTokenizer(model.getPendingRelease(),"/");
				String ver = model.getPendingRelease();
				if (strToken.countTokens() == 2) {
					ver = strToken.nextToken();
				}			
				if (!((ProductSupport)model.getMetaLightNE().getIProductSupport()).isModelNESupportVer(ver)) {
					updateOK = false;
				}				
			}					

			b_download.setEnabled((b_download.isEnabled() && downloadOK));
			b_update.setEnabled((b_update.isEnabled() && updateOK));
			// Commit is offered only when the status is INVOKED and the model is not in
			// auto-upgrade.
			b_commit.setEnabled((b_commit.isEnabled() && (model.getStatus() == SWStatus.INVOKED) && !(model.isAutoUpgrade())));

			// The label reads Revert only when no version is pending and the status is not
			// INVOKE_FAILED; otherwise it reads Cancel Download, since the same button then
			// discards the pending or failed load.
			b_revert.setText(((!model.isPendingVersionExists() && model.getStatus() != SWStatus.INVOKE_FAILED) ? 
						GlobalResources.getLocalString("SWReleaseMLView.Button.Revert") : 
						GlobalResources.getLocalString("SWReleaseMLView.Button.CancelDownload")));
			// The button is enabled only when no operation is running and there is something to
			// undo: a pending version, or status INVOKED or INVOKE_FAILED.
			b_revert.setEnabled(b_revert.isEnabled() && !model.isInProgress() && (model.isPendingVersionExists() || (model.getStatus() == SWStatus.INVOKED) || (model.getStatus() == SWStatus.INVOKE_FAILED)));

			v_baksw.setText(model.getBackupRelease());
			Date bakDate = model.getBackupDate();
			// Missing dates show as empty text rather than keeping the "---" placeholder.
			v_bakdate.setText((bakDate != null) ? GlobalResources.yearFormatDate(bakDate) : "");
			Date runDate = model.getRunningDate();
			v_rundate.setText((runDate != null) ? GlobalResources.yearFormatDate(runDate) : "");
			Date pendingDate = model.getPendingDate();
			v_newdate.setText((pendingDate != null) ? GlobalResources.yearFormatDate(pendingDate) : "");
			} else {
				// In this branch the backup and date labels are not written, so they keep whatever
				// text they already had.
				b_update.setEnabled((b_update.isEnabled() && model.isPendingVersionExists() && !(model.isInProgress())));
				b_download.setEnabled((b_download.isEnabled() && !(model.isInProgress())));
				
			}
			v_runsw.setText(model.getRunningRelease());
			// The new release label is cleared when no version is pending, even if the model still
			// returns a release string.
			v_newsw.setText(model.isPendingVersionExists() ? model.getPendingRelease() : "");

			v_partNumber.setText(model.getPartNumber());
			try {
				Object[] args;
				args = new Object[2];
				args[0] = model.getSWSource();
				// Stays empty when the model has no source, so the status messages then format
				// with an empty argument.
				StringBuilder fullSource = new StringBuilder();  
				// the internal CPE update source gets an extra label
				if (args[0] != null && "203.0.113.126".equals(args[0])){
					fullSource.append(args[0]).append(" ").append(GlobalResources.getLocalString("SWReleaseMLView.SWStatus.CPEInternal")); 
				} else if (args[0] != null){
					fullSource.append(args[0]);
				}
				// LOADED and LOAD_FAILED get dedicated messages, and LOAD_FAILED includes the
				// fault text only when it is non-empty. Any other status builds its key from the
				// status's string form, so status INVOKED reads
				// "SWReleaseMLView.SWStatus.INVOKED", and a null status gives empty text.
				if (model.getStatus() == SWStatus.LOADED) {
					v_status.setText(
							MessageFormat.format(
									GlobalResources.getLocalString("SWReleaseMLView.SWStatus.LOADED"), 
									new Object[]{fullSource.toString()}));
				} else if (model.getStatus() == SWStatus.LOAD_FAILED) {
					if (model.getLoadflt() != null && model.getLoadflt().length() > 0)
					v_status.setText(
							MessageFormat.format(
									GlobalResources.getLocalString("SWReleaseMLView.SWStatus.LOAD_FAILED_REASON"), 
									new Object[]{fullSource.toString(), model.getLoadflt()}));
					else
					v_status.setText(
							MessageFormat.format(
									GlobalResources.getLocalString("SWReleaseMLView.SWStatus.LOAD_FAILED"), 
									new Object[]{fullSource.toString()}));
				} else {
					v_status.setText((model.getStatus() != null) ? 
							MessageFormat.format(
									GlobalResources.getLocalString("SWReleaseMLView.SWStatus." + model.getStatus()), 
									new Object[]{fullSource.toString()}) : "");
				}
			}
			catch(Exception ex) {
			    ex.printStackTrace();
	    	}
			// Kept in its own try so that a failure here still lets the progress, peer and link
			// updates run.
			try {
				Date lastOperDate = model.getLastDownload();
				// Products supporting TL1 7.0.5 and up get the full-year date format; others get
				// the shorter full format.
				if (model.getIProductSupport().isTl1VerSupport_7_0_5andUp())
					v_lastOper.setText((lastOperDate != null) ? GlobalResources.fullYearFormatDate(lastOperDate) : "");
				else
					v_lastOper.setText((lastOperDate != null) ? GlobalResources.fullFormatDate(lastOperDate) : "");
			}
			catch(Exception ex) {
			    ex.printStackTrace();
	    	}
			progress.setVisible(model.isInProgress());
			if (model.isInProgress()) {
				progress.setProgressValue(model.getPercentDone());
			}
			l_peerrelease.setText(GlobalResources.getLocalString("SWReleaseMLView.PeerSWRelease"));
			v_peerrelease.setText(model.getPeerRev());
			
			// The shared process window is reset whenever the model reports in-progress, failed or
			// completed.
			if (model.isInProgress() || model.isFailed() || model.isCompleted()){
				ProcessWindow.reset();
			}
			
			// The link is enabled only when a peer is available. Its command targets "peer" when
			// the NE is attached and "attached" otherwise, for example "navigate:peer:" followed
			// by the SWReleaseMLModel class name.
			b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAvailable());
			if(b_viewpeer.isEnabled())
				b_viewpeer.setActionCommand("navigate:"+((model.getMetaLightNE().isAttached()) ? "peer" : "attached")+":"+
						SWReleaseMLModel.class.getName());
			b_viewpeer.setText(GlobalResources.getLocalString("ACLView.ViewInPeer"));


		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Sets the download button directly; the next refreshFromModel then ANDs its own rules with
	 * this state.
	 */
	public void setSWDownloadEnabled(boolean enabled){
		b_download.setEnabled(enabled);
	}
	
	/**
	 * Builds the fixed component tree in three rows of this panel: running release at the top,
	 * upgrade controls in the middle taking the spare height, and the peer link at the bottom.
	 * Every value label starts as "---" until the first refresh.
	 */
	private void jbInit() throws Exception
	{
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
		p_buttons.setLayout(gridLayout1);
		b_commit.setText(GlobalResources.getLocalString("SWReleaseMLView.Button.Commit"));
		b_update.setText(GlobalResources.getLocalString("SWReleaseMLView.Button.Update"));
		
		b_download.setText(GlobalResources.getLocalString("SWReleaseMLView.Button.Download"));
		b_revert.setText(GlobalResources.getLocalString("SWReleaseMLView.Button.Revert"));
		l_peerrelease.setText(GlobalResources.getLocalString("SWReleaseMLView.PeerSWRelease"));
		v_peerrelease.setText("---");
		link_cpeList.setText(GlobalResources.getLocalString("EthCpePortListView.Link.CpeUnits"));
		link_cpe1.setText(GlobalResources.getLocalString("EthCpePortListView.Link.Cpe1"));
		// The CPE link's command has the form navigate:attached: plus a target, here CPE-1.
		String attachedLive = "navigate:attached:";
		link_cpe1.setActionCommand(attachedLive+"CPE-1");
		gridLayout1.setHgap(5);
		p_buttons.setOpaque(false);
		p_links.setOpaque(false);

		progress.setMinimumSize(new Dimension(190, 30));
		// A default GridLayout puts one column per child in a single row, so the left and right
		// halves get equal width.
		p_runsw_content.setLayout(gridLayout2);
		p_runsw_content.setOpaque(false);
		p_runsw_left.setLayout(gridBagLayout2);
		p_runsw_right.setLayout(gridBagLayout3);
		p_runsw_right.setOpaque(false);
		p_runsw_left.setOpaque(false);
		p_upgstatus.setOpaque(false);

		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the running-release group fills the
		// rest of its row.
		this.add(p_runsw, new GridBagConstraints(0, 0, 0, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		p_runsw.add(p_runsw_content, new GridBagConstraints(0, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(3, 19, 0, 0), 0, 0));
		p_runsw_content.add(p_runsw_left,null);
		p_runsw_content.add(p_runsw_right,null);

		
		p_runsw_left.add(l_runsw, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		p_runsw_left.add(v_runsw, new GridBagConstraints(1, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));		
		p_runsw_left.add(l_rundate,  new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		p_runsw_left.add(v_rundate, new GridBagConstraints(1, 1, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		
		p_runsw_left.add(l_peerrelease, new GridBagConstraints(0, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		p_runsw_left.add(v_peerrelease, new GridBagConstraints(1, 2, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

		p_runsw_right.add(l_partNumber,  new GridBagConstraints(0, 0, 1, 1, 0.0,
				1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		p_runsw_right.add(v_partNumber, new GridBagConstraints(1, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

		this.add(p_swupg, new GridBagConstraints(0, 1, 1, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(10, 0, 3, 0), 0, 0));
		// The status panel spans both columns, the new and backup panels sit side by side in row 1
		// and the buttons align right in row 3. Row 2 is left empty, and the links panel in row 4
		// has weighty 1, so it absorbs the extra height.
		p_swupg.add(p_upgstatus, new GridBagConstraints(0, 0, 2, 1, 1.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 0), 0, 0));
		p_swupg.add(p_newsw, new GridBagConstraints(0, 1, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 0), 0, 0));
		p_swupg.add(p_baksw, new GridBagConstraints(1, 1, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 0), 0, 0));
		p_swupg.add(p_buttons, new GridBagConstraints(0, 3, 2, 1, 1.0,
				0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(9, 9, 0, 3), 0, 0));
		p_swupg.add(p_links, new GridBagConstraints(0, 4, 2, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.VERTICAL, new Insets(9, 9, 0, 3), 0, 0));
		// Buttons appear left to right as commit, revert, update and download, spaced by a
		// horizontal gap of 5.
		p_buttons.add(b_commit, null);
		p_buttons.add(b_revert, null);
		p_buttons.add(b_update, null);
		
		p_buttons.add(b_download, null);
		
		p_upgstatus.add(l_upgstatus, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		p_upgstatus.add(v_status, new GridBagConstraints(1, 0, 2, 1, 1.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));

		p_upgstatus.add(l_lastOper, new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		p_upgstatus.add(v_lastOper, new GridBagConstraints(1, 1, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));

		// The progress bar sits in column 2, right of the last operation value, and spans two
		// rows.
		p_upgstatus.add(progress,
				new GridBagConstraints(2, 1, 1, 2, 1.0,
						0.0, GridBagConstraints.EAST,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		p_newsw.add(l_newsw, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3, 9, 3, 0), 0, 0));
		p_newsw.add(l_newdate, new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_newsw.add(v_newsw, new GridBagConstraints(1, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));
		p_newsw.add(v_newdate, new GridBagConstraints(1, 1, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_baksw.add(l_baksw, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		p_baksw.add(l_bakdate, new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		p_baksw.add(v_baksw, new GridBagConstraints(1, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_baksw.add(v_bakdate, new GridBagConstraints(1, 1, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		this.add(b_viewpeer, new GridBagConstraints(0, 2, 1, 1, 1.0,
				0.0, GridBagConstraints.SOUTHWEST,
				GridBagConstraints.NONE, new Insets(5, 9, 4, 0), 0, 0));
	}
        
	/**
	 * The commit runs as a task inside a ProcessWindow bound to the model's network element. A TL1
	 * error from commitSW is shown in an error dialog with the error's description.
	 */
	public class CommitActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Runnable task = new Runnable() {
				public void run() {
					try {
						((SWReleaseMLModel)model).commitSW();
					}
					catch(TL1ErrorException exc) {
						MessageDialog.showErrorDialog(exc.getTL1Error().getErrorDescription());
					}
				}
			};
			ProcessWindow procWindow = new ProcessWindow(
				((SWReleaseMLModel)model).getNetworkElement());
			procWindow.start(task, 
				GlobalResources.getLocalString("ProcessWindow.MSG.Editing"));
		}
	}
	/**
	 * returns true if update (or cancel download) button is enabled
	 * @return is UpdateButton Enabled
	 */
	public boolean isCancelDownload() {
		return (this.b_update.isEnabled());
	}
	/**
	 * The revert button always opens the cancel dialog, whatever text refreshFromModel gives it.
	 * The commit listener is attached only when the user has permission for the CMMT SW command,
	 * so without it pressing commit does nothing. The peer link stays usable in read-only mode.
	 */
	@Override
	public void initButtonsActions() {
			b_viewpeer.setEnabledOnReadOnly(true);
			b_revert.setDialogToInvoke(SWCancelDialogContent.class);
			b_revert.setTl1Commands(SWCancelDialogContent.getTl1Command());


			if (b_commit.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.CMMT,CommandModifier.SW)))
				b_commit.addActionListener(new SWReleaseMLView.CommitActionListener());
			b_download.setDialogToInvoke(SWDownloadDialogContent.class);
			b_download.setTl1Commands(SWDownloadDialogContent.getTl1Command());
	}
}
