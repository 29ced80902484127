/*
 * Shows and controls two software slots on one configuration screen, keyed by SWType.MAV and
 * SWType.MLOLH; each slot has an available-release group, an upgrade-status group with a progress
 * bar, and delete, upload and download buttons. The constructor builds the Swing layout once
 * through jbInit, and refreshFromModel then reads the SWReleaseMavModel and rewrites the labels,
 * progress bars and button states of both slots, MAV first and MLOLH second. On an editable model
 * the slots lock each other: while either status is LOADING, all six buttons are disabled, and
 * neither slot re-enables its buttons while the other is LOADING. initButtonsActions wires deletes
 * to a confirm-then-run flow through ProcessWindow and points upload and download buttons at
 * SWDownloadDialogContent.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.logic.SWStatus;
import com.belreNex.mlenum.CopyRevOperation;
import com.belreNex.mlenum.SWType;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.ProgressBarPanel;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.SubGroupPanel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.SWReleaseMavModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.SWDownloadDialogContent;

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

public class SWReleaseMavView extends ConfigView{
    /**
     * True when the MAV copy operation last seen by refreshFromModel was LOCALTOHOST, which
     * selects the Upload resource keys for the MAV status text. When the model reports no copy
     * operation, the flag keeps the value it had after the previous refresh.
     */
    private boolean isUploadMav;
    /**
     * Same role as isUploadMav, for the MLOLH slot: set from the MLOLH copy operation and kept
     * unchanged when that operation is null.
     */
    private boolean isUploadOlh;
    // MAV Rapper special labels
    private final ValueLabel v_swIssueMav = new ValueLabel();
    /**
     * Shows the text returned by getModel(SWType.MAV), placed in the row captioned as the software
     * file name.
     */
    private final ValueLabel v_swFileNameMav = new ValueLabel();

    /**
     * Shows localized PC or UNIX text for getSwTypeAval(MAV); a null type clears it, and any other
     * non-null type leaves the previous text in place.
     */
    private final ValueLabel v_typeAvalMav = new ValueLabel();
    /**
     * Set at the end of each MAV refresh from getSwType(MAV): PC or UNIX text for MAVPC or MAVUX,
     * otherwise cleared.
     */
    private final ValueLabel v_typeMav = new ValueLabel();

    /**
     * Holds the MAV status line built in refreshFromModel: a localized status text, optionally
     * followed by " - " and the model's description.
     */
    private final ValueLabel v_statusMav = new ValueLabel();
    /**
     * Visible only while the model reports MAV in progress; its value is set only when percent
     * done is also non-null.
     */
    private final ProgressBarPanel progressMav = new ProgressBarPanel();
    /**
     * Shows the formatted last-download date for MAV; starts as "---" and is set to an empty
     * string by a refresh with no date.
     */
    private final ValueLabel v_newdateMav = new ValueLabel();


    /**
     * The six buttons are enabled and disabled by refreshFromModel only when the model is
     * editable; on a read-only model they keep their previous state. The delete buttons are also
     * disabled when a delete task runs.
     */
    private final DynamicButton b_deleteMav = new DynamicButton();
    private final DynamicButton b_downloadMav = new DynamicButton();
    private final DynamicButton b_uploadMav = new DynamicButton();

    // OLH Rapper special labels
    private final ValueLabel v_swIssueOLH = new ValueLabel();
    private final ValueLabel v_swModelOLH = new ValueLabel();

    private final ValueLabel v_statusOLH = new ValueLabel();
    /**
     * Same visibility and value rules as progressMav, driven by the MLOLH progress state.
     */
    private final ProgressBarPanel progressOLH = new ProgressBarPanel();
    /**
     * Kept as a field, unlike the other captions, which are locals of jbInit; its text is set once
     * there.
     */
    private final FieldLabel l_newdateOLH = new FieldLabel();
    private final ValueLabel v_newdateOLH = new ValueLabel();

    private final DynamicButton b_deleteOLH = new DynamicButton();
    private final DynamicButton b_downloadOLH = new DynamicButton();
    private final DynamicButton b_uploadOLH = new DynamicButton();

    
    /**
     * Builds the view for the SWRELEASEMAV screen type, sets the inherited tree-label and title
     * formats from localized patterns, then lays out the components.
     */
    public SWReleaseMavView()
    {
        super(ConfigViewTypeSpecifier.SWRELEASEMAV);
        
        treeLabelFormat = new MessageFormat(
            GlobalResources.getLocalString("SWReleaseMavView.TreeLabelFormat")
        );
        titleFormat = new MessageFormat(
            GlobalResources.getLocalString("SWReleaseMavView.TitleFormat")
        );

        
        try
        {
            // An exception from building the layout is only printed and not rethrown, so the view
            // is still created, possibly with only part of its components placed.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public void setModelObject(ConfigScreenModel m)
    {
        super.setModelObject(m);
    }

    /**
     * Copies the model into the view, first the MAV slot and then the MLOLH slot, each in the same
     * steps: copy direction, release labels, status text with button states, date, progress bar
     * and ProcessWindow reset. The cast below fails with ClassCastException for any model that is
     * not a SWReleaseMavModel.
     */
    @Override
    public void refreshFromModel()
    {
        super.refreshFromModel();
        SWReleaseMavModel swModel = (SWReleaseMavModel) getModel();
        // mav
        if(swModel.getSWCopyOperation(SWType.MAV) != null){
            // The copy direction is compared by string form. LOCALTOHOST marks an upload and any
            // other operation a download, and the result picks between the Upload keys and the
            // status-based keys below.
            if(swModel.getSWCopyOperation(SWType.MAV).toString().
                    equals(CopyRevOperation.LOCALTOHOST.toString())){
               isUploadMav = true;
            }else{
               isUploadMav = false;
            }
        }
        // Issue and model strings are shown as returned. The issue string also decides, further
        // down, whether the upload and delete buttons may be enabled.
        v_swIssueMav.setText(swModel.getSwIssue(SWType.MAV));
        v_swFileNameMav.setText(swModel.getModel(SWType.MAV));
                
        SWType typeMavAval = swModel.getSwTypeAval(SWType.MAV);
        // Only MAVPC and MAVUX have localized texts; both come from the same keys used later for
        // v_typeMav.
        if (typeMavAval != null){
            if (typeMavAval.equals(SWType.MAVPC)){
                String swTypePC = 
                        GlobalResources.
                        getLocalString("SWReleaseMavView.MAV.TypeMav.PC");
                v_typeAvalMav.setText(swTypePC);
            }
            else if(typeMavAval.equals(SWType.MAVUX)){
                String swTypeUnix = 
                        GlobalResources.
                        getLocalString("SWReleaseMavView.MAV.TypeMav.UNIX");        
                v_typeAvalMav.setText(swTypeUnix);
            }
        }
        else{
            v_typeAvalMav.setText("");
        }
        // Status text and button states branch on the MAV status in five cases: LOADING, LOADED,
        // LOAD_FAILED, any other value, or null.
        if(swModel.getStatus(SWType.MAV) != null){
            // While loading, the percent done is passed as the format argument to the localized
            // pattern. A non-empty description is appended after " - ", so a description of "disk
            // full" gives the formatted pattern followed by " - disk full"; an empty description
            // gives the formatted pattern alone.
            if(swModel.getStatus(SWType.MAV).equals(SWStatus.LOADING)){
                
                // An upload uses one fixed Upload key; a download looks its pattern up through the
                // status value itself.
                if(isUploadMav){
                    if(swModel.getDescriptionField(SWType.MAV).equals("")){
                    this.v_statusMav.setText(
                        MessageFormat.format(
                                GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADING.Upload"),
                                swModel.getPercentDone(SWType.MAV)));
                    }else{
                        this.v_statusMav.setText((MessageFormat.format(
                                GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADING.Upload"),
                                swModel.getPercentDone(SWType.MAV)) + " - " + swModel.getDescriptionField(SWType.MAV))); 
                    }
                } else{
                    if(swModel.getDescriptionField(SWType.MAV).equals("")){
                        this.v_statusMav.setText(
                            MessageFormat.format(
                                    GlobalResources.getLocalString(swModel.getStatus(SWType.MAV)),
                                    swModel.getPercentDone(SWType.MAV)));
                    }else{
                        this.v_statusMav.setText((MessageFormat.format(
                                GlobalResources.getLocalString(swModel.getStatus(SWType.MAV)),
                                swModel.getPercentDone(SWType.MAV)) + 
                                " - " +
                                swModel.getDescriptionField(SWType.MAV)));   
                    }
                }
                // While MAV is loading on an editable model, all six buttons are disabled, the
                // MLOLH ones included, so no operation can be started on either slot from this
                // view. The MLOLH pass further down only re-enables its own buttons when MAV is
                // not LOADING, so this state holds for the whole refresh.
                if(swModel.isEditable()){
                    b_downloadMav.setEnabled(false);
                    b_deleteMav.setEnabled(false);
                    b_uploadMav.setEnabled(false);
                    b_downloadOLH.setEnabled(false);
                    b_deleteOLH.setEnabled(false);
                    b_uploadOLH.setEnabled(false);
                }
            }
            else if(swModel.getStatus(SWType.MAV).equals(SWStatus.LOADED)){
                
                // The LOADED text has separate keys for upload and download, with no percent
                // argument; the description is appended after " - " when non-empty.
                if(isUploadMav){
                    if(swModel.getDescriptionField(SWType.MAV).equals("")){
                        this.v_statusMav.setText(
                            GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.Upload.MAV"));
                    }
                    else{
                        this.v_statusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.Upload.MAV") +
                        " - " + swModel.getDescriptionField(SWType.MAV));
                    }
                }
                else{
                    if(swModel.getDescriptionField(SWType.MAV).equals("")){
                        this.v_statusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.MAV"));
                    }
                    else{
                        this.v_statusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.MAV") 
                                + " - " + swModel.getDescriptionField(SWType.MAV));
                    }
                }
                // The nested condition reduces to "MLOLH status is not LOADING", with null counted
                // as not loading. When MLOLH is loading, the buttons stay as that slot's branch
                // leaves them, which is disabled.
                if(swModel.isEditable())
                    if(swModel.getStatus(SWType.MLOLH) ==null ||
                       (swModel.getStatus(SWType.MLOLH) != null &&
                       !swModel.getStatus(SWType.MLOLH).equals(SWStatus.LOADING))) 
                    {
                    b_downloadMav.setEnabled(true);
                    b_deleteMav.setEnabled(true);
                    // Upload needs a release to send: an empty MAV issue string disables it, any
                    // other string enables it.
                    if(swModel.getSwIssue(SWType.MAV).equals(""))
                    {
                        b_uploadMav.setEnabled(false);
                    }
                    else
                    {
                        b_uploadMav.setEnabled(true);
                    }
                }
            }
            else if(swModel.getStatus(SWType.MAV).equals(SWStatus.LOAD_FAILED)){
                // A failed load uses a fixed Upload key for uploads, and for downloads a key
                // looked up through the status value; neither takes a percent argument.
                if(isUploadMav){
                    if(swModel.getDescriptionField(SWType.MAV).equals("")){
                        this.v_statusMav.setText(
                            GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOAD-FAILED.Upload"));
                    }
                    else{
                        this.v_statusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOAD-FAILED.Upload") + 
                        " - " + swModel.getDescriptionField(SWType.MAV));
                    }
                }else{
                    if(swModel.getDescriptionField(SWType.MAV).equals("")){
                        this.v_statusMav.setText(
                            GlobalResources.getLocalString(swModel.getStatus(SWType.MAV)));
                    }else{
                        this.v_statusMav.setText((GlobalResources.getLocalString(swModel.getStatus(SWType.MAV)) + 
                            " - " +
                            swModel.getDescriptionField(SWType.MAV)));
                    }
                }                
                // After a failed load, buttons come back as after a success: download and delete
                // on, and upload only with a non-empty MAV issue.
                if(swModel.isEditable())
                    if( swModel.getStatus(SWType.MLOLH) ==null ||
                            (swModel.getStatus(SWType.MLOLH) != null &&
                            !swModel.getStatus(SWType.MLOLH).equals(SWStatus.LOADING)))
                    {
                        b_downloadMav.setEnabled(true);
                        b_deleteMav.setEnabled(true);
                        if(!swModel.getSwIssue(SWType.MAV).equals(""))
                        {
                            b_uploadMav.setEnabled(true);
                        }
                        else
                        {
                            b_uploadMav.setEnabled(false);
                        }                    
                    }
            }
            else{
                // For any status other than the three handled above, the text is cleared, download
                // is enabled, and delete stays disabled even if an issue is present.
                this.v_statusMav.setText("");
                if(swModel.isEditable())
                    if( swModel.getStatus(SWType.MLOLH) ==null ||
                            (swModel.getStatus(SWType.MLOLH) != null &&
                            !swModel.getStatus(SWType.MLOLH).equals(SWStatus.LOADING)))
                    {
                        b_downloadMav.setEnabled(true);
                        b_deleteMav.setEnabled(false);
                        if(!swModel.getSwIssue(SWType.MAV).equals(""))
                        {
                            b_uploadMav.setEnabled(true);
                        }
                        else
                        {
                            b_uploadMav.setEnabled(false);
                        }
                       
                    }
            }
        }
        else{
            // With no MAV status at all, delete and upload both follow the issue: an empty issue
            // disables both, and any other value enables both.
            this.v_statusMav.setText("");
            if(swModel.isEditable())
                if( swModel.getStatus(SWType.MLOLH) ==null ||
                        (swModel.getStatus(SWType.MLOLH) != null &&
                        !swModel.getStatus(SWType.MLOLH).equals(SWStatus.LOADING)))
                {
                    b_downloadMav.setEnabled(true);
                    if(swModel.getSwIssue(SWType.MAV).equals(""))
                    {
                        b_deleteMav.setEnabled(false);                    
                        b_uploadMav.setEnabled(false);
                    }
                    else
                    {                        
                        b_deleteMav.setEnabled(true);                    
                        b_uploadMav.setEnabled(true);
                    }
                    
                }
        }
        // The type label is filled only for MAVPC or MAVUX and only while the status text is not a
        // single space; every other case clears it.
        SWType typeMav = swModel.getSwType(SWType.MAV);
        
        if (SWType.MAVPC.equals(typeMav) && !this.v_statusMav.getText().equals(" "))
            this.v_typeMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.TypeMav.PC"));
        else if (SWType.MAVUX.equals(typeMav)&& !this.v_statusMav.getText().equals(" "))
            this.v_typeMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.TypeMav.UNIX"));
        else 
            this.v_typeMav.setText("");
                
        Date lastOperDate = swModel.getLastDownload(SWType.MAV);
        
        // A null date gives an empty label, replacing the "---" set at layout time.
        v_newdateMav.setText(lastOperDate != null ? GlobalResources.fullFormatDate(lastOperDate) : "" );

        // The bar is hidden whenever MAV is not in progress; while it is, a null percent leaves
        // the bar at its last value.
        progressMav.setVisible(swModel.isInProgress(SWType.MAV));
        if (swModel.isInProgress(SWType.MAV) && swModel.getPercentDone(SWType.MAV) != null) {            
            progressMav.setProgressValue(swModel.getPercentDone(SWType.MAV));
        }
        
        // ProcessWindow.reset is a static call made for any in-progress, failed or completed MAV
        // state; the MLOLH pass can call it again in the same refresh.
        if(swModel.isInProgress(SWType.MAV) || swModel.isFailed(SWType.MAV) || swModel.isCompleted(SWType.MAV))  {
            ProcessWindow.reset();
        }
        
        // olh
        if(swModel.getSWCopyOperation(SWType.MLOLH) != null){
            // The MLOLH pass mirrors the MAV pass with the roles swapped. For example, with MAV
            // LOADING and MLOLH LOADED on an editable model, the MAV pass disables all six
            // buttons, and the MLOLH LOADED branch below sees MAV as LOADING and leaves its
            // buttons disabled.
            if(swModel.getSWCopyOperation(SWType.MLOLH).toString().
                    equals(CopyRevOperation.LOCALTOHOST.toString())){
               isUploadOlh = true;
            }else{
               isUploadOlh = false;
            }
        }
        v_swIssueOLH.setText(swModel.getSwIssue(SWType.MLOLH));
        // The MLOLH slot has no type labels; only issue, model, status, date and progress are
        // shown.
        v_swModelOLH.setText(swModel.getModel(SWType.MLOLH));
        if(swModel.getStatus(SWType.MLOLH) != null){
            // Same text rules as the MAV LOADING case: percent done as the format argument, the
            // description appended after " - " when non-empty.
            if(swModel.getStatus(SWType.MLOLH).equals(SWStatus.LOADING)){
                if(isUploadOlh){
                    if(swModel.getDescriptionField(SWType.MLOLH).equals("")){
                        this.v_statusOLH.setText(
                            MessageFormat.format(
                                    GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADING.Upload"),
                                    swModel.getPercentDone(SWType.MLOLH)));
                    }else{
                        this.v_statusOLH.setText((MessageFormat.format(
                            GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADING.Upload"),
                            swModel.getPercentDone(SWType.MLOLH)) + " - " + 
                            swModel.getDescriptionField(SWType.MLOLH)));
                    }
                } else{
                    if(swModel.getDescriptionField(SWType.MLOLH).equals("")){
                        this.v_statusOLH.setText(
                            MessageFormat.format(
                                    GlobalResources.getLocalString(swModel.getStatus(SWType.MLOLH)),
                                    swModel.getPercentDone(SWType.MLOLH)));
                    }else{
                        this.v_statusOLH.setText((MessageFormat.format(GlobalResources.getLocalString(swModel.getStatus(SWType.MLOLH)),
                            swModel.getPercentDone(SWType.MLOLH)) + " - " + 
                            swModel.getDescriptionField(SWType.MLOLH)));
                    }
                }                
                // Running after the MAV pass, this disables the MAV buttons too, overriding
                // anything the MAV branches enabled above.
                if(swModel.isEditable()){
                    b_downloadOLH.setEnabled(false);
                    b_deleteOLH.setEnabled(false);
                    b_uploadOLH.setEnabled(false);
                    b_downloadMav.setEnabled(false);
                    b_deleteMav.setEnabled(false);
                    b_uploadMav.setEnabled(false);
                }
            }
            else if(swModel.getStatus(SWType.MLOLH).equals(SWStatus.LOADED))
            {              
                
                // The LOADED texts for MLOLH use their own OLH keys, distinct from the MAV ones,
                // for both upload and download.
                if(isUploadOlh){
                    if(swModel.getDescriptionField(SWType.MLOLH).equals("")){
                        this.v_statusOLH.setText(
                        GlobalResources.
                            getLocalString("SWReleaseMavView.SWStatus.LOADED.Upload.OLH"));
                    }else{
                        this.v_statusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.Upload.OLH") 
                            + " - " + swModel.getDescriptionField(SWType.MLOLH));
                    }
                }
                else{
                if(swModel.getDescriptionField(SWType.MLOLH).equals(""))
                    this.v_statusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.OLH"));
                else
                this.v_statusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.OLH") 
                        + " - " + swModel.getDescriptionField(SWType.MLOLH));
                }
                // MLOLH buttons are re-enabled only when MAV is not LOADING, with null counted as
                // not loading; upload also needs a non-empty MLOLH issue.
                if(swModel.isEditable())
                    if(swModel.getStatus(SWType.MAV) ==null ||
                      (swModel.getStatus(SWType.MAV) != null &&
                       !swModel.getStatus(SWType.MAV).equals(SWStatus.LOADING))){
                    b_downloadOLH.setEnabled(true);
                    b_deleteOLH.setEnabled(true);
                    if(!swModel.getSwIssue(SWType.MLOLH).equals("")){
                        b_uploadOLH.setEnabled(true);
                    }
                    else{
                        b_uploadOLH.setEnabled(false);
                    }
                }
            }
            else if(swModel.getStatus(SWType.MLOLH).equals(SWStatus.LOAD_FAILED)){
                // Failed-load text uses the shared Upload failure key for uploads and the
                // status-based key for downloads, as in the MAV slot.
                if(isUploadOlh){
                    if(swModel.getDescriptionField(SWType.MLOLH).equals("")){
                        this.v_statusOLH.setText(
                            GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOAD-FAILED.Upload"));
                    }else{
                        this.v_statusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOAD-FAILED.Upload") + 
                            " - " + swModel.getDescriptionField(SWType.MLOLH));
                    }
                }
                 else{
                    if(swModel.getDescriptionField(SWType.MLOLH).equals("")){
                        this.v_statusOLH.setText(GlobalResources.getLocalString(swModel.getStatus(SWType.MLOLH)));
                    }
                    else{
                    this.v_statusOLH.setText(GlobalResources.getLocalString(swModel.getStatus(SWType.MLOLH)) + " - "
                            + swModel.getDescriptionField(SWType.MLOLH));
                    }
                }
                // Same button rule as after a successful MLOLH load: download and delete on,
                // upload only with a non-empty issue.
                if(swModel.isEditable())
                    if(swModel.getStatus(SWType.MAV) ==null ||
                       (swModel.getStatus(SWType.MAV) != null &&
                        !swModel.getStatus(SWType.MAV).equals(SWStatus.LOADING))){
                         b_downloadOLH.setEnabled(true);
                         b_deleteOLH.setEnabled(true);
                         if(!swModel.getSwIssue(SWType.MLOLH).equals("")){
                             b_uploadOLH.setEnabled(true);
                         }
                         else{
                             b_uploadOLH.setEnabled(false);
                         }
                }
            }
            else{
                // Any other MLOLH status clears the text and keeps delete disabled; download is
                // enabled and upload follows the issue.
                this.v_statusOLH.setText("");
                if(swModel.isEditable())
                    if(swModel.getStatus(SWType.MAV) ==null ||
                       (swModel.getStatus(SWType.MAV) != null &&
                        !swModel.getStatus(SWType.MAV).equals(SWStatus.LOADING))){
                         b_downloadOLH.setEnabled(true);
                         b_deleteOLH.setEnabled(false);
                         if(!swModel.getSwIssue(SWType.MLOLH).equals("")){
                             b_uploadOLH.setEnabled(true);
                         }
                         else{
                             b_uploadOLH.setEnabled(false);
                         }
                }
            }
        }
        else{
            this.v_statusOLH.setText("");
            // With no MLOLH status, upload and delete both follow the issue string: empty disables
            // both, any other value enables both.
            if(swModel.isEditable())
                if(swModel.getStatus(SWType.MAV) ==null ||
                   (swModel.getStatus(SWType.MAV) != null &&
                    !swModel.getStatus(SWType.MAV).equals(SWStatus.LOADING))){
                    b_downloadOLH.setEnabled(true);
                    if(!swModel.getSwIssue(SWType.MLOLH).equals("")){
                        b_uploadOLH.setEnabled(true);
                        b_deleteOLH.setEnabled(true);
                    }
                    else{
                        b_uploadOLH.setEnabled(false);
                        b_deleteOLH.setEnabled(false);
                    }
                }
        }
        
        Date lastOperDateOLH = swModel.getLastDownload(SWType.MLOLH);
        
        // A null date clears the label; MLOLH has no "---" placeholder at layout time.
        v_newdateOLH.setText(lastOperDateOLH != null ? GlobalResources.fullFormatDate(lastOperDateOLH) : "");
        
        // Hidden whenever MLOLH is not in progress; a null percent leaves the bar at its last
        // value.
        progressOLH.setVisible(swModel.isInProgress(SWType.MLOLH));
        if (swModel.isInProgress(SWType.MLOLH) && swModel.getPercentDone(SWType.MLOLH) != null) {            
            progressOLH.setProgressValue(swModel.getPercentDone(SWType.MLOLH));
        }
        // Same reset rule as for MAV; with both slots active, reset is called twice in one
        // refresh.
        if(swModel.isInProgress(SWType.MLOLH) || swModel.isFailed(SWType.MLOLH) || swModel.isCompleted(SWType.MLOLH))  {
            ProcessWindow.reset();
        }
    }

    /**
     * Builds the layout once, with MAV in row 0 and MLOLH in row 1 of this panel. Each slot has a
     * titled available-software group, a titled upgrade-status subgroup and a button row. Panels
     * and most captions are locals; refreshFromModel only ever touches the value labels, progress
     * bars and buttons held in fields.
     */
    private void jbInit() throws Exception
    {
        // main elements
        JPanel p_mav = new JPanel();
        JPanel p_avalsw_content_mav = new JPanel();
        JPanel p_swupg_content_mav = new JPanel();
        JPanel p_buttons_mav = new JPanel();
        SubGroupPanel p_upgstatus_mav = new SubGroupPanel();
        GroupPanel p_avalsw_mav = new GroupPanel();

        FieldLabel l_swIssueMav = new FieldLabel();
        FieldLabel l_swFileNameMav = new FieldLabel();
        FieldLabel l_typeAvalMav = new FieldLabel();
        FieldLabel l_typeMav = new FieldLabel();
        FieldLabel l_statusMav = new FieldLabel();
        FieldLabel l_newdateMav = new FieldLabel();
        
        JPanel p_olh = new JPanel();
        JPanel p_avalsw_content_olh = new JPanel();
        JPanel p_swupg_content_olh = new JPanel();
        JPanel p_buttons_olh = new JPanel();
        SubGroupPanel p_upgstatus_olh = new SubGroupPanel();
        GroupPanel p_avalsw_olh = new GroupPanel();

        FieldLabel l_swModelOLH = new FieldLabel();
        FieldLabel l_swIssueOLH = new FieldLabel();       
        FieldLabel l_statusOLH = new FieldLabel();
       
        
        // Slot panels, content panels and this view use GridBagLayout; the button rows use
        // FlowLayout.
        this.setLayout(new GridBagLayout());

        p_avalsw_content_mav.setLayout(new GridBagLayout());
        p_swupg_content_mav.setLayout(new GridBagLayout());
        p_buttons_mav.setLayout(new FlowLayout());
        p_mav.setLayout(new GridBagLayout());
        
        p_avalsw_content_olh.setLayout(new GridBagLayout());
        p_swupg_content_olh.setLayout(new GridBagLayout());
        p_buttons_olh.setLayout(new FlowLayout());
        p_olh.setLayout(new GridBagLayout());


        // Group titles, captions and button texts come from localized resources under the
        // SWReleaseMavView.MAV prefix.
        p_avalsw_mav.setTitle(GlobalResources.getLocalString("SWReleaseMavView.MAV.Title.AvalSW"));
        p_upgstatus_mav.setTitle(GlobalResources.getLocalString("SWReleaseMavView.MAV.Title.SWUpg"));
        l_swIssueMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.SWIssue"));
        l_swFileNameMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.SWFileName"));
        l_typeAvalMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.TypeMavAval"));
        l_typeMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.TypeMav"));
        l_statusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.SWUpgStatus"));
        l_newdateMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.NewSWDate"));

        // Placeholder until the first refresh, which writes a formatted date or an empty string.
        v_newdateMav.setText("---");
        
        b_downloadMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.Button.Download"));
        b_deleteMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.Button.Delete"));
        b_uploadMav.setText(GlobalResources.getLocalString("SWReleaseMavView.MAV.Button.Upload"));
        
        // The progress bar is wrapped in a transparent panel of its own, and that panel is what
        // gets placed in the status grid; the bar's minimum size is 190 by 30.
        JPanel panelMavProg = new JPanel();
        panelMavProg.setOpaque(false);
        progressMav.setMinimumSize(new Dimension(190, 30));
        panelMavProg.add(progressMav);
        
        // Content panels are non-opaque, so the background of the enclosing group panels shows
        // through.
        p_avalsw_content_mav.setOpaque(false);
        p_swupg_content_mav.setOpaque(false);
        p_buttons_mav.setOpaque(false);
        p_mav.setOpaque(false);

        // MAV gets weighty 0 and MLOLH weighty 1.0, so any extra vertical space goes to the MLOLH
        // row, whose NORTHWEST anchor keeps its content at the top.
        this.add(p_mav, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        
        p_mav.add(p_avalsw_mav, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        
        // The 19-pixel left inset indents the captions inside the group border; the status
        // subgroup uses the same indent.
        p_avalsw_mav.add(p_avalsw_content_mav, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 19, 0, 0), 0, 0));
        
        // Each row pairs a caption in column 0 that does not stretch with a value in column 1 that
        // takes all the horizontal weight.
        p_avalsw_content_mav.add(l_typeAvalMav, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_avalsw_content_mav.add(v_typeAvalMav, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

        p_avalsw_content_mav.add(l_swIssueMav, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_avalsw_content_mav.add(v_swIssueMav, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        
        p_avalsw_content_mav.add(l_swFileNameMav, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_avalsw_content_mav.add(v_swFileNameMav, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        
        p_upgstatus_mav.add(p_swupg_content_mav, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 19, 0, 0), 0, 0));
        
        // Status subgroup rows, top to bottom: upgrade type, status text and last-download date.
        p_swupg_content_mav.add(l_typeMav, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_swupg_content_mav.add(v_typeMav, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        p_swupg_content_mav.add(l_statusMav, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_swupg_content_mav.add(v_statusMav, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        
        p_swupg_content_mav.add(l_newdateMav, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
        p_swupg_content_mav.add(v_newdateMav, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        
        // The progress panel sits in column 2 across the status and date rows (gridheight 2) and
        // fills that whole area.
        p_swupg_content_mav.add(panelMavProg, new GridBagConstraints(2, 1, 1, 2, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        
        // The status subgroup spans two columns and has 10-pixel margins on top, left and right.
        p_mav.add(p_upgstatus_mav, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));

        // FlowLayout places the buttons left to right as delete, upload, download, and the whole
        // row is anchored to the east edge of the slot.
        p_buttons_mav.add(b_deleteMav, null);
        p_buttons_mav.add(b_uploadMav, null);
        p_buttons_mav.add(b_downloadMav, null);
        p_mav.add(p_buttons_mav, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 9, 0, 3), 0, 0));
        
        // The MLOLH group uses its own OLH resource keys for titles, captions and buttons.
        p_avalsw_olh.setTitle(GlobalResources.getLocalString("SWReleaseMavView.OLH.Title.AvalSW"));
        p_upgstatus_olh.setTitle(GlobalResources.getLocalString("SWReleaseMavView.OLH.Title.SWUpg"));
        
        l_swIssueOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.OLH.SWIssue"));
        l_swModelOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.OLH.SWModel"));        
       
        l_statusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.OLH.SWUpgStatus"));
        l_newdateOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.OLH.NewSWDate"));
        

        b_downloadOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.OLH.Button.Download"));
        b_deleteOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.OLH.Button.Delete"));
        b_uploadOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.OLH.Button.Upload"));
        
        JPanel panelOlhProg = new JPanel();
        panelOlhProg.setOpaque(false);
        progressOLH.setMinimumSize(new Dimension(190, 30));
        
        panelOlhProg.add(progressOLH);
        
        p_avalsw_content_olh.setOpaque(false);
        p_swupg_content_olh.setOpaque(false);
        p_buttons_olh.setOpaque(false);
        p_olh.setOpaque(false);

        // Row 1 of this panel, below MAV, with a 3-pixel gap above.
        this.add(p_olh, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
        
        // The available group is placed in column 1 of row 0, while the status subgroup and
        // buttons below span columns 0 and 1.
        p_olh.add(p_avalsw_olh, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        
        p_avalsw_olh.add(p_avalsw_content_olh, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 19, 0, 0), 0, 0));
        
        p_avalsw_content_olh.add(l_swIssueOLH, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_avalsw_content_olh.add(v_swIssueOLH, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

        p_avalsw_content_olh.add(l_swModelOLH, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_avalsw_content_olh.add(v_swModelOLH, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        
        p_upgstatus_olh.add(p_swupg_content_olh, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 19, 0, 0), 0, 0));
        
        p_swupg_content_olh.add(l_statusOLH, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        // Caption and value share cell 0,0; the value's 95-pixel left inset places it to the right
        // of the caption. The date row below uses the same offset.
        p_swupg_content_olh.add(v_statusOLH, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 95, 0, 0), 0, 0));
        
        p_swupg_content_olh.add(l_newdateOLH, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 5, 0), 0, 0));
        p_swupg_content_olh.add(v_newdateOLH, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 95, 5, 0), 0, 0));
        
        // The -4 top inset pulls the progress panel up by 4 pixels; it covers only the date row's
        // column 2 and keeps its preferred size, since fill is NONE.
        p_swupg_content_olh.add(panelOlhProg, new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(-4, 0, 0, 0), 0, 0));
        
        p_olh.add(p_upgstatus_olh, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));

        p_buttons_olh.add(b_deleteOLH, null);
        p_buttons_olh.add(b_uploadOLH, null);
        p_buttons_olh.add(b_downloadOLH, null);
        // The button row spans both columns and is anchored east, like the MAV row.
        p_olh.add(p_buttons_olh, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 9, 0, 3), 0, 0));

    }
    
    /** asks the user in a standard yes/no dialog, then deletes the mav release */
    public void deleteSwMav()
    {
        // Nothing happens if the warning dialog returns false; otherwise a ProcessWindow for the
        // model's network element runs the deletion, with the localized Editing message over the
        // top frame.
        if( MessageDialog.
                showStandAloneWarningDialog(
                    GlobalResources.getLocalString("SWReleaseMavView.MAV.WarnMsg"),			// message text
                    GlobalResources.getLocalString("SWReleaseMavView.MAV.Title.WarnMsg")	// dialog title
                ) ) {
            ProcessWindow pw = new ProcessWindow(model.networkElement);
            pw.start(
                new Runnable()
                {
                    public void run()
                    {
                        // The model is read when the task runs, and the null check skips the
                        // delete if no model is set at that point; the delete button is disabled
                        // before the model call.
                        SWReleaseMavModel myModel = (SWReleaseMavModel) model;
                        if (myModel != null) {
                            b_deleteMav.setEnabled(false);
                            myModel.deleteSWRelease(SWType.MAV);
                        }
                    }
                },
                GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
                GlobalResources.getComTopFrame()
            );
        }
    }
    
    /**
     * Same confirm-then-run flow as deleteSwMav, with the OLH warning texts, the OLH delete button
     * and SWType.MLOLH.
     */
    public void deleteSwOLH()
    {
        if( MessageDialog.
                showStandAloneWarningDialog(
                    GlobalResources.getLocalString("SWReleaseMavView.OLH.WarnMsg"),			// message text
                    GlobalResources.getLocalString("SWReleaseMavView.OLH.Title.WarnMsg")	// dialog title
                ) ) {
            ProcessWindow pw = new ProcessWindow(model.networkElement);
            pw.start(
                new Runnable()
                {
                    public void run()
                    {
                        SWReleaseMavModel myModel = (SWReleaseMavModel) model;
                        if (myModel != null) {
                            b_deleteOLH.setEnabled(false);
                            myModel.deleteSWRelease(SWType.MLOLH);
                        }
                    }
                },
                GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
                GlobalResources.getComTopFrame()
            );
        }
    }
    
    /**
     * Delegates to the model's own isMavSwAble and returns false when no model is set;
     * initButtonsActions uses it to decide how both download buttons are set up.
     */
    public boolean isMavSwAble()
    {    
       SWReleaseMavModel swmodel = (SWReleaseMavModel) model;
       if(swmodel!= null){
            if(swmodel.isMavSwAble())
                return true;
            else
                return false;
       }
       return false;
    }

    /**
     * Sets up button behaviour. The download branch reads the model through isMavSwAble, so a call
     * made before any model is set takes the error-message branch.
     */
    @Override
    public void initButtonsActions ()
    {
        // A delete listener is added only when checkPermission accepts the TL1 DLT SW command;
        // otherwise this code gives the delete button no action.
        if (this.b_deleteMav.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.SW)))        
            this.b_deleteMav.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    deleteSwMav();
                }
            });
        
        // Upload buttons are always given the download dialog with two arguments, the slot name
        // and "Upload", and take their TL1 commands from the dialog class.
        this.b_uploadMav.setDialogToInvoke(SWDownloadDialogContent.class);
        this.b_uploadMav.setArgs("Mav","Upload");
        this.b_uploadMav.setTl1Commands(SWDownloadDialogContent.getTl1Command());
        // Both download buttons depend on the one MAV check; when it fails, each gets an
        // error-message resource key instead of a dialog.
        if (isMavSwAble()) {
            this.b_downloadMav.setDialogToInvoke(SWDownloadDialogContent.class);
            this.b_downloadMav.setArgs("Mav");            
            this.b_downloadMav.setTl1Commands(SWDownloadDialogContent.getTl1Command());

            this.b_downloadOLH.setDialogToInvoke(SWDownloadDialogContent.class);
            this.b_downloadOLH.setArgs("OLH");
            this.b_downloadOLH.setTl1Commands(SWDownloadDialogContent.getTl1Command());
        }
        else {
            this.b_downloadMav.setErrorMessage("SWReleaseMavView.Error.MavSWAble");     
            this.b_downloadOLH.setErrorMessage("SWReleaseMavView.Error.MavSWAble");
        }
        // Same permission gate as the MAV delete button, using the same TL1 command.
        if (this.b_deleteOLH.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.SW)))        
            this.b_deleteOLH.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    deleteSwOLH();
                }
            });
        
        // Mirrors the MAV upload setup with "OLH" as the slot argument.
        this.b_uploadOLH.setDialogToInvoke(SWDownloadDialogContent.class);
        this.b_uploadOLH.setArgs("OLH","Upload");
        this.b_uploadOLH.setTl1Commands(SWDownloadDialogContent.getTl1Command());
    }
}
