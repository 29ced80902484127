/*
 * Provides the dialog body for deleting VLANs. The user can delete the single VID shown by the
 * model, or a typed start/end range, and can optionally also delete on a peer. A constructor
 * argument can turn on delete-all mode. getFromModel fills the labels from a
 * DeleteVLANDialogModel. hasInputErrors, getInputErrorMessage and setFocusOnErrorField each run
 * their own chain of checks: empty input, the 1..4094 bounds, a missing end VID, start/end order,
 * the maximum range size, then CFM, L2CP-by-MAC and port-mirror use. getWarningMessage chooses the
 * confirmation text, and performEdit copies the checkbox, deleteAll and range state into the model
 * before calling the model's performEdit. canDeleteAll checks every VLAN of the network element
 * instead of the typed range.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.IGMPMcastForwardDB;
import com.belreNex.metalight.L2CPMAC;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DeleteVLANDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.IntegerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

public class DeleteVLANDialogContent extends DialogContent 
{    
    /**
     * Delete-from-peer option. performEdit copies its selected state into the model, and
     * getFromModel replaces its text with a version formatted with the peer config and peer TID.
     */
    MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();   
    GridBagLayout gridBagLayout1 = new GridBagLayout();   
    /**
     * A label, not an input field: getFromModel fills it from model.getVid(). Single-VID mode
     * validates this text and deletes the model's own VID.
     */
    DialogPlainLabel tf_vid = new DialogPlainLabel();
    DialogBoldLabel l_startVid = new DialogBoldLabel();
    DialogTextField tf_startVid = new DialogTextField();
    DialogBoldLabel l_endVid = new DialogBoldLabel();
    DialogTextField tf_endVid = new DialogTextField();
    /**
     * Both mode buttons are added to ch_vidGroup in jbInit, and jbInit selects ch_singleVid first,
     * so single mode is the starting state.
     */
    EnumerationRadioButton ch_singleVid = new EnumerationRadioButton();
    EnumerationRadioButton ch_rangeVid = new EnumerationRadioButton();
    EnumerationButtonGroup ch_vidGroup = new EnumerationButtonGroup();
    /**
     * Shows the maximum number of VLANs a range may cover, formatted in getFromModel.
     */
    DialogPlainLabel note = new DialogPlainLabel();
    /**
     * Set only from the constructor argument. It is pushed into the model in setModelObject and
     * performEdit, and getWarningMessage uses it to choose the delete-all warning.
     */
    private boolean deleteAll = false;
    
    public DeleteVLANDialogContent(ControlDialog newControlDialog) 
    {
        // Passes null arguments, so deleteAll stays false.
        this(newControlDialog, null);
    }

    public DeleteVLANDialogContent(ControlDialog newControlDialog,String[] arg)
    {
        super(newControlDialog);
        // Only the first array element is checked, ignoring case. A null or empty array leaves
        // deleteAll false.
        if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("DELETEALL")) deleteAll = true;
        try  {
            jbInit();
        }
        catch(Exception e) {
            // A layout failure is only printed, so construction goes on and the documents below
            // are still installed.
            e.printStackTrace();
        }
        // setDocument replaces the fields' text models. This is harmless here because jbInit puts
        // no text into either range field.
        tf_startVid.setDocument(new IntegerDocument(4));
        tf_endVid.setDocument(new IntegerDocument(4));
    }

    /**
     * Does nothing on purpose. Leaving single mode is handled by rangeListener, which sees the
     * range button become selected or deselected.
     */
    ItemListener singleListener = new ItemListener(){
        public void itemStateChanged(ItemEvent e){
        }
    };

    ItemListener rangeListener = new ItemListener(){
        public void itemStateChanged(ItemEvent e){
           if(e.getStateChange() == ItemEvent.SELECTED) {
              tf_endVid.setEnabled(true);
           } else {
              tf_endVid.setEnabled(false);
              tf_startVid.setText("");
              tf_endVid.setText("");
           }
        }
    };

    FocusListener singleTextListener = new FocusListener() {
        public void focusGained(FocusEvent focusEvent) {
            // Focus on the VID label switches the dialog to single mode.
            ch_singleVid.setSelected(true);
        }

        public void focusLost(FocusEvent focusEvent) {
        }
    };

    FocusListener rangeTextListener = new FocusListener() {
        public void focusGained(FocusEvent focusEvent) {
            // Focusing the start field switches to range mode. Selecting the button also fires
            // rangeListener, which enables the end field as well.
            ch_rangeVid.setSelected(true);
            tf_endVid.setEnabled(true);
        }

        public void focusLost(FocusEvent focusEvent) {
        }
    };

    /**
     * Lays out a grid. Row 0 holds the single button and the VID label. Row 1 holds the range
     * button, the start field, the end label at column 3, the end field at column 4, and the note
     * from column 5 spanning four columns. Column 2 stays empty.
     */
    private void jbInit() throws Exception {
                
        DeleteVLANDialogModel model = (DeleteVLANDialogModel) this.model;
        
        ch_singleVid.setSelected(true);
        // Placeholder text only: getFromModel overwrites it with the formatted peer text.
        jCheckBox1.setText(GlobalResources.getLocalString("DeleteVLANDialogContent.DeleteFromPeer"));
        ch_singleVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.VID"));
        ch_rangeVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.StartVID"));
        l_endVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.EndVID"));
        ch_singleVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
        ch_rangeVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
        ch_singleVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
        ch_rangeVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
        // Listeners are attached before the buttons join the group, and after ch_singleVid was
        // selected, so that first selection does not reach the listeners.
        ch_singleVid.addItemListener(singleListener);
        ch_rangeVid.addItemListener(rangeListener);
        tf_startVid.addFocusListener(rangeTextListener);
        tf_vid.addFocusListener(singleTextListener);
        tf_startVid.setColumns(7);
        tf_endVid.setColumns(7);
        // All three VID widgets get the same 80x21 minimum so the two rows line up.
        tf_vid.setMinimumSize(new Dimension(80,21));
        tf_startVid.setMinimumSize(new Dimension(80,21));
        tf_endVid.setMinimumSize(new Dimension(80,21));
        ch_vidGroup.add(ch_singleVid);
        ch_vidGroup.add(ch_rangeVid);
        setLayout(gridBagLayout1);
        add(ch_singleVid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        add(tf_vid, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        add(ch_rangeVid, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(tf_startVid, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(l_endVid,       new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(tf_endVid,   new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(note, new GridBagConstraints(5, 1, 4, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 5, 0), 0, 0));
    }

    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }

    /**
     * Checks every VLAN on the network element, one feature at a time, and only for the features
     * the model reports as supported: CFM maintenance associations, L2CP tunnelling by MAC,
     * destination mirror ports, then IGMP static forward entries. The first VLAN that blocks
     * deletion shows an error dialog and returns false. It returns true only when nothing blocks.
     */
    public boolean canDeleteAll()
    {       
        DeleteVLANDialogModel model = (DeleteVLANDialogModel) this.model;
        IVLAN[] allVlans = model.getMetaLightNE().getVLANSet().getVLANs();    
        
        if(model.isSupported(SupportItem.CFM)){    
        
            // Stops at the first VLAN that belongs to a maintenance association, with a generic
            // message that names no VID.
            for(int id=0; id<allVlans.length;id++){
                if(model.isMAContainsVLAN(allVlans[id].getVID())){
                   MessageDialog.showErrorDialog(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.DltAllAssocaiteCFM"));
                   return false;
                }
            }            
        }        
        
        if(model.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)){
            L2CPMAC l2CPMac;
            for(int id=0; id<allVlans.length;id++){
                // A non-null L2CPMAC means the VID is in use. Its MAC string goes into the
                // message.
                l2CPMac = model.isVlanUsedForL2CP(allVlans[id].getVID());
                if(l2CPMac != null){
                    MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.VlanUsedForL2CP"),
                                                                       l2CPMac.getMACAddressString()));
                    return false;
                }
            }
        }  
        
        // Either mirror mode turns on the check. The CAid returned for the first VID used as a
        // destination mirror port is formatted into the message.
        if(model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || 
           model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)){
            CAid port;
            for(int id=0; id<allVlans.length;id++){
                port = model.isAssignedAsDstMirrorPort(allVlans[id].getVID());
                if(port != null){
                   MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.DeleteWithPortMirroring"), port));
                   return false;
                }
            }
        }
        
        if(model.isSupported(SupportItem.IGMP)){
            IGMPMcastForwardDB igmpMcastFRWDB = model.getMetaLightNE().getIGMPMcastForwardDB();
            // With no IGMP forward database there is nothing to check, so IGMP cannot block the
            // delete.
            if(igmpMcastFRWDB != null){            
               IGMPMcastForwardDB.IGMPForwardEntry[] staticMcastFRDBEntries = igmpMcastFRWDB.getStaticMonitorForwardEntries();       
               for(int i = 0; i < staticMcastFRDBEntries.length; i++)   {               
                   // Passes the whole VLAN list together with each static monitor entry's VID, and
                   // fails on the first entry the model reports as used.
                   if(model.isVlanUsedForIGMP(allVlans, staticMcastFRDBEntries[i].getVID())){
                       MessageDialog.showErrorDialog(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.VlansIdUsedForIGMP"));
                       return false;  
                   }
               }
            }
        }
        return true;
    }
    
    /**
     * Sets the peer and delete-all flags, then the mode. In single mode the model deletes the VID
     * it already holds, because no VID is set here. In range mode both fields must hold numbers,
     * since Integer.valueOf throws on empty or non-numeric text.
     */
    public boolean performEdit()
    {
        DeleteVLANDialogModel model = (DeleteVLANDialogModel) this.model;
        model.setDeleteFromPeer(jCheckBox1.isSelected());
        model.setDeleteAll(deleteAll);
        if (ch_singleVid.isSelected())
        {
            model.setIsRange(false);
            model.performEdit();
        }
        else
        {
            Integer startVid = Integer.valueOf( tf_startVid.getText() );
            Integer endVid   = Integer.valueOf( tf_endVid.getText() );
            model.setIsRange(true);
            // setVID leaves the model's VID at the start of the range after the edit.
            model.setVID(startVid);
            model.setEndVID(endVid);
            try {
            model.performEdit();
            } finally {
                model.setIsRange(false);
            }
        }
        return true;
    }


    public Class<? extends DialogModel> getModelClass()  {
        return DeleteVLANDialogModel.class;
    }
    
    public void getFromModel() {
        DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
        // Loads the model's L2CP port data before the fields are filled.
        model.initAllL2CPPorts();
        // Placeholder {0} receives the peer node config and {1} the peer TID.
        jCheckBox1.setText(MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.DeleteFromPeer"), model.getPeerNodeConfig(), model.getPeerTID()));        
        // model.getVid() must be non-null, or toString throws.
        tf_vid.setText(model.getVid().toString());        
        // Formats the model's maximum range size into the note.
        note.setText(MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.RangeLimitNote"), new Integer(model.getMaxRange())));
    }

    public boolean needWarning()
    {
        return true;
    }


    /**
     * Parses the VIDs before checking deleteAll, so non-numeric text in the active field throws
     * even in delete-all mode. For example, range 10..20 gives the range warning with 10 and 20,
     * while range 10..10 gives 20-10... no: 10-10 = 0, which is not above 0, so it falls back to
     * the single warning with 10.
     */
    public String getWarningMessage()
    {
        DeleteVLANDialogModel model = (DeleteVLANDialogModel) this.model;
        //get message parameters
        Integer endVid = null;
        Integer startVid;
        if (ch_rangeVid.isSelected())
        {
            // The end VID is parsed only in range mode. A null endVid later selects the single-VID
            // warning.
            endVid = Integer.valueOf( tf_endVid.getText() );
            startVid = Integer.valueOf( tf_startVid.getText() );
        }
        else
        {
            startVid = Integer.valueOf( tf_vid.getText() );
        }
        //select message type
        if(deleteAll)
            return GlobalResources.getLocalString("DeleteAllVLANDialogContent.WarnMsg");
        else if (endVid != null && endVid - startVid > 0)
            return MessageFormat.format(GlobalResources.getLocalString("DeleteVLANRangeDialogContent.WarnMsg"), startVid, endVid);
        else
            return MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.WarnMsg"), startVid);

    }

    /**
     * Returns true at the first failed check, in this order: empty start, start out of range,
     * missing end, end out of range, end before start, too many VLANs, CFM, L2CP, mirror. The end
     * text is read in both modes but used only in range mode.
     */
    public boolean hasInputErrors() {
        DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
        boolean isRangeSelected = ch_rangeVid.isSelected();
        String vidStart_str = "", vidEnd_str = "";
        if (isRangeSelected)
        {
            vidStart_str = tf_startVid.getText();
        }
        else
        {
            vidStart_str = tf_vid.getText();
        }
        vidEnd_str = tf_endVid.getText();
        // -- check if emptyfields
        if (vidStart_str.length() == 0) return true;


        int startVid = 0, endVid = 0;
        // parseInt throws on non-numeric text. Only empty text is screened out above.
        startVid = Integer.parseInt(vidStart_str);
        // Valid VIDs are 1 to 4094 inclusive, so 0 and 4095 both fail.
        if (startVid < 1 || startVid > 4094) return true;
        // -- check that the second field is present is range mode is choosen
        if (isRangeSelected && (vidEnd_str.length() == 0)) return true;
        if(isRangeSelected)
        {
            endVid = Integer.parseInt(vidEnd_str);
            if (endVid < 1 || endVid > 4094) return true;
            //check if start VID higher then end VID
            if (endVid < startVid)  return true;
            //check if number of VLANs exceeded
            if (endVid - startVid + 1 > model.getMaxRange()) return true;
        }
        // This CFM check is gated by the network element's CFM support flag, and in range mode it
        // tests each VID from start to end.
        if (model.getMetaLightNE().isSupported(SupportItem.CFM)){
            if(isRangeSelected){
                for(int id=startVid; id<=endVid ;id++){
                    if(model.isMAContainsVLAN(id))
                        return true;                        
                }
            }else{
                if(model.isMAContainsVLAN(startVid))
                    return true;
            }
        }
        if (model.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)){
            if(isRangeSelected){
                L2CPMAC l2CPMac;
                for(int i = startVid; i <= endVid; i++){
                    l2CPMac = model.isVlanUsedForL2CP(i);
                    if(l2CPMac != null)
                        return true;
                }
            }else{
                L2CPMAC l2CPMac;
                l2CPMac = model.isVlanUsedForL2CP(startVid);
                if(l2CPMac != null)
                        return true;
            }
        }  
        
        if(model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || 
           model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)){
            CAid port; 
            if(isRangeSelected){
                for(int i=startVid; i<=endVid; i++){
                    port = model.isAssignedAsDstMirrorPort(i);
                    if(port != null)
                        return true;
                }
            }else{
                port = model.isAssignedAsDstMirrorPort(startVid);
                if(port != null)
                   return true;
            }
        }
        return false;

    }


    /**
     * Works through the same sequence as hasInputErrors and returns the text for the first failing
     * check. When nothing fails, it returns the base class message.
     */
    public String getInputErrorMessage()
    {
        DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
        boolean isRangeSelected = ch_rangeVid.isSelected();
        String vidStart_str = "", vidEnd_str = "";

        if (isRangeSelected)
        {
            vidStart_str = tf_startVid.getText();
        }
        else
        {
            vidStart_str = tf_vid.getText();
        }
        vidEnd_str = tf_endVid.getText();
        // -- check if emptyfields
        if (vidStart_str.length() == 0)
        {
            return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");
        }


        int startVid = 0, endVid = 0;
        startVid = Integer.parseInt(vidStart_str);
        if (startVid < 1 || startVid > 4094)
        {
            // 4094 is formatted into the message as the upper limit.
            return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"), new Integer(4094));                 
        }
        // -- check that the second field is present is range mode is choosen
        if (isRangeSelected && (vidEnd_str.length() == 0))
        {
                return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingRangeVID");
        }
        if(isRangeSelected)
        {
            endVid = Integer.parseInt(vidEnd_str);
            if (endVid < 1 || endVid > 4094)
            {
                return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"), new Integer(4094));
            }
            //check if start VID higher then end VID
            if (endVid < startVid)
            {
                return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.ToValueHigherFromValueVID");
            }
            //check if number of VLANs exceeded
            if (endVid - startVid + 1 > model.getMaxRange())
            {
                // The configured maximum is shown in the message, not the size of the range that
                // was asked for.
                return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMSG.TooManyVLANs"), new Integer(model.getMaxRange()));
            }     
            //check if vlans that we want to delete are associate with maintenance associations
            if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp())
                for(int id=startVid; id<=endVid ;id++){
                    if(model.isMAContainsVLAN(id))
                        return MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.AssocaiteCFM"), new Integer(id));                        
                }
        }else{
            if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp())
                if(model.isMAContainsVLAN(startVid))
                    return MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.AssocaiteCFM"), new Integer(startVid));
        }
        if (model.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)){
            L2CPMAC l2CPMac;
            if(isRangeSelected){
                // Parses the end field again. The value equals endVid parsed above, because range
                // mode already passed its checks.
                int endVidInt = Integer.valueOf(tf_endVid.getText());
                for(int i = startVid; i <= endVidInt; i++){
                    l2CPMac = model.isVlanUsedForL2CP(i);
                    if(l2CPMac != null){
                         // The range message names the VID and the MAC. The single-VID message
                         // below names only the MAC.
                         return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.VlanAsL2CP"), new Integer(i), l2CPMac.getMACAddressString());
                    }
                }
            }else{
                l2CPMac = model.isVlanUsedForL2CP(startVid);
                if(l2CPMac != null){
                   return MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.VlanUsedForL2CP"), l2CPMac.getMACAddressString());
                }
            }
        }
        if(model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || 
           model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)){
            CAid port;

            if(isRangeSelected){
                int endVidInt = Integer.valueOf(tf_endVid.getText());
               for(int i=startVid; i<=endVidInt; i++){
                   port = model.isAssignedAsDstMirrorPort(i);
                   // The message names the destination port of the first mirrored VID in the
                   // range.
                   if(port != null)
                       return MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.DeleteWithPortMirroring"), port);
                   }
            }else{
                port = model.isAssignedAsDstMirrorPort(startVid);
                if(port != null)
                   return MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.DeleteWithPortMirroring"), port);
            }
        }

        // No check here failed, so the base class supplies the message.
        return super.getInputErrorMessage();
    }

    /**
     * Moves focus to the field behind the first failing check and returns, so at most one focus
     * request is made. Start-value errors focus tf_startVid in range mode and tf_vid in single
     * mode. All end-value errors focus tf_endVid.
     */
    public void setFocusOnErrorField()
    {
        DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
        boolean isRangeSelected = ch_rangeVid.isSelected();
        String vidStart_str = "", vidEnd_str = "";
        if (isRangeSelected)
        {
            vidStart_str = tf_startVid.getText();
        }
        else
        {
            vidStart_str = tf_vid.getText();
        }
        vidEnd_str = tf_endVid.getText();
        // -- check if emptyfields
        if (vidStart_str.length() == 0) {
            if (isRangeSelected)
                tf_startVid.requestFocus();
            else
                tf_vid.requestFocus();
            return;
        }

        int vidStart = 0, vidEnd = 0;
        vidStart = Integer.parseInt(vidStart_str);
        if (vidStart < 1 || vidStart > 4094)
        {
            if (isRangeSelected)
                tf_startVid.requestFocus();
            else
                tf_vid.requestFocus();
            return;
        }

        if (isRangeSelected && (vidEnd_str.length() == 0)) {
            tf_endVid.requestFocus();
            return;
        }
        if(isRangeSelected)
        {
            vidEnd = Integer.parseInt(vidEnd_str);
            if (vidEnd < 1 || vidEnd > 4094)
            {
                tf_endVid.requestFocus();
                return;
            }
            //check if start VID higher then end VID
            if (vidEnd < vidStart)
            {
                tf_endVid.requestFocus();
                return;
            }
            //check if number of VLANs exceeded
            if (vidEnd - vidStart + 1 > model.getMaxRange())
            {
                tf_endVid.requestFocus();
                return;
            }
        }

           //check if vlans that we want to delete are associate with maintenance associations
        if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp())
            if(!isRangeSelected){
                if(model.isMAContainsVLAN(model.getVid())){
                    tf_startVid.requestFocus();
                    return;
                }
            }else{
                IVLAN[] allVlans = model.getMetaLightNE().getVLANSet().getVLANs();
                for(int id=0; id<allVlans.length; id++){
                    if(model.isMAContainsVLAN(allVlans[id].getVID())){
                        tf_startVid.requestFocus();
                        return;
                    }
                }
           }
        if (model.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)){
            L2CPMAC l2CPMac;
            if(isRangeSelected){
                int endVidInt = Integer.valueOf(tf_endVid.getText());
                for(int i = vidStart; i <= endVidInt; i++){
                    l2CPMac = model.isVlanUsedForL2CP(i);
                    if(l2CPMac != null){
                       // An L2CP conflict returns without requesting focus, which also skips the
                       // base class call at the end. The mirror check below does the same.
                       return;
                    }
                }
            }else{
                l2CPMac = model.isVlanUsedForL2CP(vidStart);
                if(l2CPMac != null){
                   return;
                }
            }
        }
        if(model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || 
           model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)){
            CAid port;

            if(isRangeSelected){
                int endVidInt = Integer.valueOf(tf_endVid.getText());
                for(int i=vidStart; i<=endVidInt; i++){
                   port = model.isAssignedAsDstMirrorPort(i);
                   if(port != null)
                       return;
                }
            }else{
                port = model.isAssignedAsDstMirrorPort(vidStart);
                if(port != null)
                   return;
            }
        }
        // No check here failed, so focus handling goes to the base class.
        super.setFocusOnErrorField();
    }

    /**
     * Stores the model through the base class first, then passes deleteAll on. The cast assumes
     * the model matches getModelClass.
     */
    public void setModelObject(DialogModel newModel) {
        super.setModelObject(newModel);
        ((DeleteVLANDialogModel)newModel).setDeleteAll(deleteAll);
    }

    /**
     * Left empty, so no field takes focus here when the dialog opens.
     */
    public void setDefaultFocus() {
    }
    
    /**
     * Returns a one-element array built by getTl1Command.
     */
    public String [] getTl1OperationConmmands() {
        return new String[] { getTl1Command() };
    }
    
    public static String getTl1Command() {
        // Builds the TL1 command from the DLT verb and the VLAN modifier.
        return Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.VLAN);
    }
}
