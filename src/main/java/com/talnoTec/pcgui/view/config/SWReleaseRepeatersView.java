/*
 * Shows the software release held for the repeaters and lets the user download or delete it. The
 * constructor builds the layout once through jbInit, and the component fields it creates are the
 * same instances that refreshFromModel and deleteSW later update. refreshFromModel casts
 * getModel() to SWReleaseRepeatersModel, so a model of that type must be in place before it runs.
 * It fills the labels, progress bar and navigation link and sets each button's enabled state from
 * the load status. initButtonsActions connects the delete button to deleteSW, which asks for
 * confirmation and then runs the model's delete inside a ProcessWindow.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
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
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.config.RepeatersDownloadModel;
import com.talnoTec.pcgui.model.config.SWReleaseRepeatersModel;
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

/***
 * This class is the configuration view of the repeaters software release.
 */
public class SWReleaseRepeatersView extends ConfigView {
    
    /**
     * Value labels are created here rather than in jbInit so that refreshFromModel can write to
     * the same instances that jbInit placed in the layout.
     */
    private final ValueLabel v_swIssue = new ValueLabel();
    private final ValueLabel v_swModel = new ValueLabel();
    private final ValueLabel v_status = new ValueLabel();
    /**
     * Shown only while the model reports a process in progress; refreshFromModel toggles its
     * visibility on every refresh.
     */
    private final ProgressBarPanel progress = new ProgressBarPanel();
    private final FieldLabel l_newdate = new FieldLabel();
    private final ValueLabel v_newdate = new ValueLabel();
    /**
     * Enabled or disabled by refreshFromModel according to status and editability, and also turned
     * off by deleteSW once a delete starts.
     */
    private final DynamicButton b_delete = new DynamicButton();
    /**
     * Either carries an error-message key when a repeaters download is running, or is set up to
     * open the download dialog with TL1 commands.
     */
    private final DynamicButton b_download = new DynamicButton();
    
    /**
     * Its action command and enabled state are rebuilt on each refresh, because they depend on the
     * model's network element and repeaters flag.
     */
    private final LinkButton link_downloadRepeaters = new LinkButton();
    
    /***
     * A constructor that call the jbInit method.
     */
    public SWReleaseRepeatersView() {
        // The type specifier identifies this view to the ConfigView base class.
        super(ConfigViewTypeSpecifier.SWRELEASEREPEATERS);
        
        // Patterns are built from localized strings and stored in inherited fields, so their text
        // depends on the active resource bundle.
        this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SWReleaseRepeatersView.TreeLabelFormat"));
        this.titleFormat = new MessageFormat(GlobalResources.getLocalString("SWReleaseRepeatersView.TitleFormat"));
        
        // If jbInit throws, the stack trace is printed and construction still completes, so the
        // view can be left with only part of its layout.
        try {
            this.jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * An override method that refresh the display from the model.
     */
    @Override
    public void refreshFromModel() {
        // The base refresh runs first, before this view's own fields are updated from the same
        // model.
        super.refreshFromModel();
        
        // Throws ClassCastException if the current model is not a SWReleaseRepeatersModel.
        SWReleaseRepeatersModel model = (SWReleaseRepeatersModel)this.getModel();
        
        this.v_swIssue.setText(model.getSwIssue());
        this.v_swModel.setText(model.getModel());
        
        
        
        // While a repeaters download runs, the button receives a resource key as its error
        // message, not the localized text itself.
        if (model.isRepeatersDownlaodProgress()){
            this.b_download.setErrorMessage("SWReleaseRepeatersView.ErrorMSG.donwloadInProg");
            
        } else {
            // Repeaters download is not in progress
            this.b_download.setDialogToInvoke(SWDownloadDialogContent.class);
            
            // Pass the NE type as argument
            this.b_download.setArgs("XR");
            // The TL1 commands come from a static method on the dialog content class, not from the
            // model.
            this.b_download.setTl1Commands(SWDownloadDialogContent.getTl1Command());
        }
        
        // Describe the status.
        if (model.getStatus() != null) {
            // Calling equals on getDescriptionField() means the description must be non-null
            // whenever the status is LOADING, LOADED or LOAD_FAILED.
            if (model.getStatus().equals(SWStatus.LOADING)) {
                if (model.getDescriptionField().equals("")) {
                    // The status value itself selects the localized pattern, and the percentage
                    // fills its first argument; with 40 percent done, a {0} in the pattern becomes
                    // 40.
                    this.v_status.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatus()),
                            model.getPercentDone()));
                }
                else {
                    if (model.getDescriptionField().equals("")) {
                        this.v_status.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatus()),
                                model.getPercentDone()));
                    }
                    else {
                        // A non-empty description is appended after " - ", for example "<formatted
                        // text> - <description>".
                        this.v_status.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatus()),
                                model.getPercentDone()) +
                                " - " + model.getDescriptionField());
                    }
                }
                
                // Editing is not allowed while loading, so disable the edit buttons.
                if (model.isEditable()) {
                    // Both buttons are changed only when the model is editable; otherwise they
                    // keep whatever state they already had.
                    this.b_download.setEnabled(false);
                    this.b_delete.setEnabled(false);
                }
            } else {
                // LOADED uses a fixed view-specific key rather than a key taken from the status
                // value, and no percentage is formatted in.
                if (model.getStatus().equals(SWStatus.LOADED)) {
                    if (model.getDescriptionField().equals("")) {
                        this.v_status.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWStatus.LOADED.REP"));
                    }
                    else {
                        if (model.getDescriptionField().equals("")) {
                            this.v_status.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWStatus.LOADED.REP"));
                        }
                        else {
                            // The separator here is " -", with no space after the dash.
                            this.v_status.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWStatus.LOADED.REP") + " -" +model.getDescriptionField());
                        }
                    }
                    if (model.isEditable()) {
                        this.b_download.setEnabled(true);
                        this.b_delete.setEnabled(true);
                    }
                } else {
                    // LOAD_FAILED looks up the status key directly, and the localized text is used
                    // without MessageFormat.
                    if (model.getStatus().equals(SWStatus.LOAD_FAILED)) {
                        if (model.getDescriptionField().equals("")) {
                            this.v_status.setText(GlobalResources.getLocalString(model.getStatus()));
                        }
                        else {
                            if (model.getDescriptionField().equals("")) {
                                this.v_status.setText(GlobalResources.getLocalString(model.getStatus()));
                            }
                            else {
                                // The description follows "- ", with no space before the dash.
                                this.v_status.setText(GlobalResources.getLocalString(model.getStatus()) + "- "+ model.getDescriptionField());
                            }
                        }
                        if (model.isEditable()) {
                            this.b_download.setEnabled(true);
                            this.b_delete.setEnabled(true);
                        }
                    } else {
                        // Any other non-null status clears the text and allows download only,
                        // because delete stays disabled.
                        this.v_status.setText("");
                        if (model.isEditable()) {
                            this.b_download.setEnabled(true);
                            this.b_delete.setEnabled(false);
                        }
                    }
                }
            }
        } else {
            // With no status, download is enabled, and delete is disabled only when the issue is
            // null or empty; otherwise delete keeps its previous state.
            this.v_status.setText("");
            if (model.isEditable()) {
                this.b_download.setEnabled(true);
                if (model.getSwIssue() == null || (model.getSwIssue() != null && model.getSwIssue().equals("")))
                    this.b_delete.setEnabled(false);
            }
        }
        
        Date lastOperDate = model.getLastDownload();
        
        // A missing last-download date shows as an empty string, which replaces the "---"
        // placeholder set in jbInit.
        this.v_newdate.setText((lastOperDate != null)?GlobalResources.fullFormatDate(lastOperDate):"");
        
        this.progress.setVisible(model.isInProgress());
        
        if (model.isInProgress()) {
            // The bar's value is updated only while it is visible, so a hidden bar keeps its last
            // value.
            this.progress.setProgressValue(model.getPercentDone());
        }
        
        // Reset the process window once a process is in progress, failed or completed.
        if (model.isInProgress() || model.isFailed() || model.isCompleted()) {
            // ProcessWindow.reset is static, so it resets process-window state beyond this view.
            ProcessWindow.reset();
        }
        
        // The link navigates to the repeaters download view and is enabled only when repeaters exist.
        this.link_downloadRepeaters.setActionCommand("navigate:"+
                (model.getMetaLightNE().isAttached()?"attached":"peer")+":"+
                RepeatersDownloadModel.class.getName());
        this.link_downloadRepeaters.setEnabled(model.isRepeaters());
    }
    
    /**
     * this method Initiate the panel GUI objects.
     * @throws java.lang.Exception If initiating the GUI failed by any reason.
     */
    private void jbInit() throws Exception {
        // All panels, layouts and field labels here are local, and only the value labels, buttons,
        // progress bar and link are kept as fields for later refreshes.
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
        
        FieldLabel l_swIssue = new FieldLabel();
        FieldLabel l_swModel = new FieldLabel();
        FieldLabel l_status = new FieldLabel();
        
        JPanel panelProgress_content = new JPanel();
        
        setLayout(gridBagLayout1);
        
        p_avalsw_content.setLayout(gridBagLayout2);
        p_swupg_content.setLayout(gridBagLayout3);
        p_links.setLayout(gridBagLayout4);
        p_buttons.setLayout(flowLayout);
        p_avalsw.setTitle(GlobalResources.getLocalString("SWReleaseRepeatersView.Title.AvalSW"));
        p_upgstatus.setTitle(GlobalResources.getLocalString("SWReleaseRepeatersView.Title.SWUpg"));
        l_swIssue.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWIssue"));
        // "---" placeholders stay visible until the first refreshFromModel call.
        this.v_swIssue.setText("---");
        l_swModel.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWModel"));
        this.v_swModel.setText("---");
        l_status.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWUpgStatus"));
        this.l_newdate.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.NewSWDate"));
        this.v_newdate.setText("---");
        this.b_download.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.Button.Download"));
        this.b_delete.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.Button.Delete"));
        this.link_downloadRepeaters.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.Link.DownloadRepeaters"));
        
        panelProgress_content.setOpaque(false);
        
        // The minimum size keeps the bar at 190 by 30 pixels when GridBag space is tight.
        this.progress.setMinimumSize(new Dimension(190, 30));
        
        panelProgress_content.add(progress);
        
        p_avalsw_content.setOpaque(false);
        p_swupg_content.setOpaque(false);
        p_buttons.setOpaque(false);
        p_links.setOpaque(false);
        
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so this group panel takes the rest of
        // row 0 and fills it horizontally.
        this.add(p_avalsw,
                new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 0, 0, 0), 0, 0));
        
        // The left inset of 19 indents the content inside the group border, and the status group
        // below uses the same value.
        p_avalsw.add(p_avalsw_content, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(3, 19, 0, 0), 0, 0));
        
        p_avalsw_content.add(l_swIssue,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
        
        p_avalsw_content.add(this.v_swIssue,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
        
        p_avalsw_content.add(l_swModel,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
        
        p_avalsw_content.add(this.v_swModel,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
        
        p_upgstatus.add(p_swupg_content, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(3, 19, 0, 0), 0, 0));
        
        p_swupg_content.add(l_status,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
        
        // The status value spans two columns so that longer status and description text has room.
        p_swupg_content.add(this.v_status,
                new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
        
        // The bottom inset of 15 on the date row leaves space under the last line of the status
        // group.
        p_swupg_content.add(this.l_newdate,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 15, 0), 0, 0));
        
        p_swupg_content.add(this.v_newdate,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 15, 0), 0, 0));
        
        // The progress panel sits in column 2 of row 1 and spans two rows, anchored to the east
        // beside the date.
        p_swupg_content.add(panelProgress_content,
                new GridBagConstraints(2, 1, 1, 2, 1.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        
        this.add(p_upgstatus,
                new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 0, 0, 0), 0, 0));
        
        // Flow order puts Delete to the left of Download.
        p_buttons.add(b_delete, null);
        p_buttons.add(b_download, null);
        
        // Row 2 holds the buttons anchored to the right, with no fill.
        this.add(p_buttons,
                new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(9, 9, 0, 3), 0, 0));
        
        p_links.add(this.link_downloadRepeaters,
                new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 5), 0, 0));
        
        // weighty 1.0 on the last row absorbs the extra vertical space, which keeps the groups
        // above pinned to the top.
        this.add(p_links,
                new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,
                new Insets(9, 9, 0, 3), 0, 0));
    }
    
    /**
     * This method delete the SW release.
     */
    public void deleteSW(){
        
        // Declared final so the anonymous Runnable below can capture it.
        final SWReleaseRepeatersModel model = (SWReleaseRepeatersModel)this.getModel();
        
        // A delete is refused while a repeaters download is in progress, and an error dialog is
        // shown without starting anything.
        if (model.isRepeatersDownlaodProgress()){
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("SWReleaseRepeatersView.ErrorMSG.deleteInProg"));
            return;
        }
        
        // The delete goes ahead only when the warning dialog returns true.
        if (MessageDialog.showStandAloneWarningDialog(
                GlobalResources.getLocalString("SWReleaseRepeatersView.WarnMsg"),
                GlobalResources.getLocalString("SWReleaseRepeatersView.Title.WarnMsg"))) {
            
            // The process window is tied to the model's network element.
            ProcessWindow processWindow = new ProcessWindow(model.networkElement);
            
            // The Runnable disables the delete button and then asks the model to delete the
            // release; the message and top frame are passed to the window.
            processWindow.start(new Runnable() {
                @Override
                public void run() {
                    if (model != null) {
                        
                        SWReleaseRepeatersView.this.b_delete.setEnabled(false);
                        
                        model.deleteSWRelease();
                    }
                    
                }
            },GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
            
            // The button is also disabled on the calling path as soon as start returns, so it is
            // off without waiting for the Runnable.
            this.b_delete.setEnabled(false);
        }
    }
    
    /***
     * This method init the buttons actions
     */
    @Override
    public void initButtonsActions(){
        // The listener is attached only when the user may run the DLT SW command; otherwise the
        // button has no action, and each call that passes the check adds one more listener.
        if (this.b_delete.checkPermission(
                Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.SW))) {
            this.b_delete.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt){
                    SWReleaseRepeatersView.this.deleteSW();
                }
            });
        }
    }
}
