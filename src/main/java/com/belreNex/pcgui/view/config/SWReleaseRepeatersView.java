/*
 * Shows the software release on the repeaters: its issue, model, upgrade status, last download
 * date and progress, with delete and download buttons and a link to the repeaters download view.
 * The constructor sets up the localized formats, and jbInit builds the layout once.
 * refreshFromModel casts getModel() to SWReleaseRepeatersModel and copies its values into the
 * labels, buttons, progress bar and link. initButtonsActions attaches the delete handler only
 * after a permission check, and deleteSW asks for confirmation before running the model's
 * deleteSWRelease inside a ProcessWindow.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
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
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.config.RepeatersDownloadModel;
import com.belreNex.pcgui.model.config.SWReleaseRepeatersModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.SWDownloadDialogContent;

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
 * Bound to ConfigViewTypeSpecifier.SWRELEASEREPEATERS, and its model must be a
 * SWReleaseRepeatersModel, because refreshFromModel and deleteSW cast getModel() to that type
 * without checking.
 */
public class SWReleaseRepeatersView extends ConfigView{
    /**
     * Shows "---" from jbInit until the first refresh replaces it with the model's software issue.
     */
    private final ValueLabel    v_swIssue   = new ValueLabel();
    private final ValueLabel    v_swModel   = new ValueLabel();

    /**
     * Its text is the localized status string, sometimes followed by the model's description
     * field.
     */
    private final ValueLabel    v_status        = new ValueLabel();
    /**
     * Shown only while the model reports an upgrade in progress.
     */
    private final ProgressBarPanel   progress        = new ProgressBarPanel();
    private final FieldLabel    l_newdate       = new FieldLabel();
    private final ValueLabel    v_newdate       = new ValueLabel();

    /**
     * Its enabled state is recomputed from the status on each refresh, and it gets its click
     * handler only in initButtonsActions.
     */
    private final DynamicButton      b_delete        = new DynamicButton();  // Delete current SW load
    /**
     * On each refresh this either gets an error message key, while a repeaters download is
     * running, or is set to open SWDownloadDialogContent with the argument "XR".
     */
    private final DynamicButton      b_download      = new DynamicButton();  // invoke SW download dialog
    /**
     * Its action command is rebuilt on every refresh, so the target follows the network element's
     * attached or peer state.
     */
    private final LinkButton      link_downloadRepeaters   = new LinkButton();


    public SWReleaseRepeatersView()
    {
        super(ConfigViewTypeSpecifier.SWRELEASEREPEATERS);
        this.treeLabelFormat =  new MessageFormat(GlobalResources.getLocalString("SWReleaseRepeatersView.TreeLabelFormat"));
        this.titleFormat = new MessageFormat(GlobalResources.getLocalString("SWReleaseRepeatersView.TitleFormat"));
        // Any exception from jbInit is only printed, so the view still exists but may be partly
        // laid out.
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads the model each time it is called. When the model is not editable, the button enable
     * states are left as they were.
     */
    public void refreshFromModel(){
        super.refreshFromModel();
        SWReleaseRepeatersModel model = (SWReleaseRepeatersModel)this.getModel();
        v_swIssue.setText(model.getSwIssue());
        v_swModel.setText(model.getModel());

        // This branch only sets the error message. Any dialog, args or commands set by an earlier
        // refresh are not cleared here.
        if(model.isRepeatersDownlaodProgress())
        	b_download.setErrorMessage("SWReleaseRepeatersView.ErrorMSG.donwloadInProg");
        else {
        	b_download.setDialogToInvoke(SWDownloadDialogContent.class);
        	b_download.setArgs("XR");
            b_download.setTl1Commands(SWDownloadDialogContent.getTl1Command());
        }
        //--- Status
        if(model.getStatus()!=null){
        	// For LOADING, the localized pattern is formatted with percentDone as argument {0}. A
        	// non-empty description is appended after " - ".
        	if(model.getStatus().equals(SWStatus.LOADING))
        		{
        		if(model.getDescriptionField().equals(""))
        			v_status.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatus()), model.getPercentDone()));
        			else
        				if(model.getDescriptionField().equals(""))
        					v_status.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatus()), model.getPercentDone()));
        					else
        						v_status.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatus()), model.getPercentDone()) +" - "+model.getDescriptionField());
            	// Download and delete are disabled while loading, so no second load or delete can
            	// start from this view.
            	if(model.isEditable()){
            		b_download.setEnabled(false);
            		b_delete.setEnabled(false);
            	}
        		}
        	else
        		if(model.getStatus().equals(SWStatus.LOADED))
        			{
        			// LOADED uses a fixed repeater-specific resource key rather than the status
        			// name. The description, if any, follows " -".
        			if(model.getDescriptionField().equals(""))
    					v_status.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWStatus.LOADED.REP"));
        			else
        				if(model.getDescriptionField().equals(""))
        					v_status.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWStatus.LOADED.REP"));
        					else
        						v_status.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWStatus.LOADED.REP")+" -"+model.getDescriptionField());
	            	if(model.isEditable()){
	            		b_download.setEnabled(true);
	            		b_delete.setEnabled(true);
	            	}
        			}
        			else
        				if(model.getStatus().equals(SWStatus.LOAD_FAILED)){
        				if(model.getDescriptionField().equals(""))
        					v_status.setText(GlobalResources.getLocalString(model.getStatus()));
            			else
            				if(model.getDescriptionField().equals(""))
            					v_status.setText(GlobalResources.getLocalString(model.getStatus()));
            					else
            						v_status.setText(GlobalResources.getLocalString(model.getStatus())+"- "+model.getDescriptionField());
            				if(model.isEditable()){
    		            		b_download.setEnabled(true);
    		            		b_delete.setEnabled(true);
    		            	}
        				}
        				else{
        					// Any other status clears the text. Download stays possible, but
        					// delete is disabled.
        					v_status.setText("");
        					if(model.isEditable()){
		            			b_download.setEnabled(true);
		            			b_delete.setEnabled(false);
        					}
        				}
        }
        else{
			// With no status at all, delete is disabled only when the issue is null or empty.
			// Otherwise delete keeps whatever state it had before.
			v_status.setText("");
        	if(model.isEditable()){
    			b_download.setEnabled(true);
    			if( (model.getSwIssue()==null)||((model.getSwIssue()!=null)&& (model.getSwIssue().equals(""))) )
        			b_delete.setEnabled(false);
    		}
        }
        //--- Last sw download date
        Date lastOperDate = model.getLastDownload();
        // Blank when the model has no last download date, so the initial "---" disappears after
        // the first refresh.
        v_newdate.setText((lastOperDate!=null)?GlobalResources.fullFormatDate(lastOperDate):"");
        //--- Software upgrade progress
        progress.setVisible(model.isInProgress());
        // The bar's value is updated only while in progress. When hidden, it keeps its last value.
        if(model.isInProgress()){
            progress.setProgressValue(model.getPercentDone());
        }
        // Reset whenever an operation is running, has failed or has completed.
        if(model.isInProgress() || model.isFailed() ||  model.isCompleted()){
            ProcessWindow.reset();
        }
        // Gives for example "navigate:peer:" followed by the RepeatersDownloadModel class name
        // when the element is not attached.
        link_downloadRepeaters.setActionCommand("navigate:"+
                (model.getMetaLightNE().isAttached()?"attached":"peer")+
                ":"+RepeatersDownloadModel.class.getName());

        // The link can be used only when the model reports repeaters.
        link_downloadRepeaters.setEnabled(model.isRepeaters());

    }

    /**
     * Builds the two titled groups, the button row and the link row on a GridBagLayout. Labels
     * that refreshFromModel never updates are kept as locals.
     */
    private void jbInit()throws Exception{
        JPanel p_avalsw_content = new JPanel();
        JPanel p_swupg_content = new JPanel();
        JPanel p_buttons = new JPanel();
        JPanel p_links = new JPanel();
        GroupPanel p_upgstatus = new GroupPanel();
        GroupPanel p_avalsw = new GroupPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        GridBagLayout gridBagLayout3 = new GridBagLayout();
        GridBagLayout gridBagLayout4 = new GridBagLayout();
        FlowLayout flowLayout = new FlowLayout();

        FieldLabel  l_swIssue   = new FieldLabel();
        FieldLabel  l_swModel   = new FieldLabel();

        FieldLabel    l_status        = new FieldLabel();
        JPanel panelProgress_content = new JPanel();

        this.setLayout(gridBagLayout1);
        p_avalsw_content.setLayout(gridBagLayout2);
        p_swupg_content.setLayout(gridBagLayout3);
        p_links.setLayout(gridBagLayout4);
        p_buttons.setLayout(flowLayout);

        //---- "Available Software" group:
        p_avalsw.setTitle(GlobalResources.getLocalString("SWReleaseRepeatersView.Title.AvalSW"));
        //---- "Software Upgrade" group
        p_upgstatus.setTitle(GlobalResources.getLocalString("SWReleaseRepeatersView.Title.SWUpg"));
        //--- swIssue label & value
        l_swIssue.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWIssue"));
        v_swIssue.setText("---");
        //--- swModel label & value
        l_swModel.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWModel"));
        v_swModel.setText("---");
        //--- status label
        l_status.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWUpgStatus"));
        //--- new software date label & value
        l_newdate.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.NewSWDate"));
        v_newdate.setText("---");
        //--- Buttons
        b_download.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.Button.Download"));
        b_delete.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.Button.Delete"));
        //---- Links
        link_downloadRepeaters.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.Link.DownloadRepeaters"));
        //---- Progress Bar panel.
        panelProgress_content.setOpaque(false);
        // Keeps the progress bar at least 190 by 30 pixels, so the layout does not squeeze it when
        // space is short.
        progress.setMinimumSize(new java.awt.Dimension(190, 30));
        panelProgress_content.add(progress);
        //---- content panels background
        p_avalsw_content.setOpaque(false);
        p_swupg_content.setOpaque(false);
        p_buttons.setOpaque(false);
        p_links.setOpaque(false);
//***********************************************
// .. Main Panel
//***********************************************
        this.add(p_avalsw, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0
        ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

        // The 19-pixel left inset indents each group's content under its title.
        p_avalsw.add(p_avalsw_content,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 19, 0, 0), 0, 0));
        p_avalsw_content.add(l_swIssue,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_avalsw_content.add(v_swIssue,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        p_avalsw_content.add(l_swModel,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_avalsw_content.add(v_swModel,  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

        p_upgstatus.add(p_swupg_content,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 19, 0, 0), 0, 0));
        p_swupg_content.add(l_status,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_swupg_content.add(v_status,  new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        p_swupg_content.add(l_newdate,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 15, 0), 0, 0));
        p_swupg_content.add(v_newdate,  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 15, 0), 0, 0));
        // The progress panel sits in column 2, beside the date, spanning two rows and anchored
        // east.
        p_swupg_content.add(panelProgress_content,  new GridBagConstraints(2, 1, 1, 2, 1.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The upgrade status group goes in row 1, below the available-software group in row 0.
        this.add(p_upgstatus, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));

        p_buttons.add(b_delete, null);
        p_buttons.add(b_download, null);
        // Delete then download, right-aligned in row 2.
        this.add(p_buttons, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(9, 9, 0, 3), 0, 0));
        // Download Repeaters
        p_links.add(link_downloadRepeaters,   new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        // Row 3 has weighty 1.0, so it takes the leftover height and keeps the groups above it at
        // the top.
        this.add(p_links,   new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 3), 0, 0));
    }
  /**
   * Refuses while a repeaters download is in progress. Otherwise it asks for confirmation before
   * deleting.
   */
  public void deleteSW(){
        final SWReleaseRepeatersModel model = (SWReleaseRepeatersModel)this.getModel();
        // Shows the error and returns before any dialog or process window is created.
        if(model.isRepeatersDownlaodProgress()){
    		MessageDialog.showErrorDialog(GlobalResources.getLocalString("SWReleaseRepeatersView.ErrorMSG.deleteInProg"));
    		return;
    	}
    	// The deletion proceeds only when the warning dialog returns true.
    	if(MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("SWReleaseRepeatersView.WarnMsg"), GlobalResources.getLocalString("SWReleaseRepeatersView.Title.WarnMsg"))){
    		// The process window is created for the model's network element and runs the deletion
    		// with the "editing" message over the top frame.
    		ProcessWindow pw=new ProcessWindow(model.networkElement);
    		pw.start(new Runnable(){

				@Override
				public void run() {
					// The delete button is disabled before deleteSWRelease is called, so it cannot
					// be pressed again during the deletion.
					if(model!=null){
	            		b_delete.setEnabled(false);
	            		model.deleteSWRelease();
	            	}

				}

    		},GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),GlobalResources.getComTopFrame());
    		// Also disables the button on the calling thread right after start returns, whether or
    		// not the runnable has run yet.
    		b_delete.setEnabled(false);
    	}

    }
    /**
     * The listener is added only if the button permits the DLT SW command built by
     * Tl1CommandBuilder. Each call that passes the check adds another listener.
     */
    public void initButtonsActions(){
		if(b_delete.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.SW)))
			b_delete.addActionListener(new ActionListener(){
	            public void actionPerformed(ActionEvent evt) {
	            	deleteSW();
	            }
	        });
	}

}
