/*
 * Builds the Swing panel of a dialog that deletes one VLAN, a contiguous range of VLANs, or every
 * VLAN on the network element. A radio pair picks single or range mode, and the edit itself is
 * delegated to a DeleteVLANDialogModel reached through the inherited model field. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField run the same ordered checks: VID in 1..4094, a
 * valid end VID and range size, then CFM maintenance association, L2CP-by-MAC and
 * mirror-destination-port use. performEdit copies the peer check box, the delete-all flag and the
 * range bounds into the model, then calls the model's own performEdit.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.L2CPMAC;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.EnumerationButtonGroup;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.DeleteVLANDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.text.IntegerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class DeleteVLANDialogContent extends DialogContent {
                /**
                 * Check box choosing whether the delete is also applied on the peer; its text is
                 * reformatted with peer details in getFromModel.
                 */
                MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();
                GridBagLayout gridBagLayout1 = new GridBagLayout();
		/**
		 * Read-only label showing the model's current VID in single mode, not an editable field.
		 */
		DialogPlainLabel tf_vid = new DialogPlainLabel();
		DialogBoldLabel l_startVid = new DialogBoldLabel();
		DialogTextField tf_startVid = new DialogTextField();
		DialogBoldLabel l_endVid = new DialogBoldLabel();
		DialogTextField tf_endVid = new DialogTextField();
                EnumerationRadioButton ch_singleVid = new EnumerationRadioButton();
                EnumerationRadioButton ch_rangeVid = new EnumerationRadioButton();
                EnumerationButtonGroup ch_vidGroup = new EnumerationButtonGroup();
		DialogPlainLabel note = new DialogPlainLabel();
                /**
                 * Set only by the constructor argument; copied into the model in setModelObject
                 * and again in performEdit.
                 */
                private boolean deleteAll=false;
                ItemListener singleListener = new ItemListener(){
                  public void itemStateChanged(ItemEvent e){
                    if (e.getStateChange() == e.SELECTED){
                    }
                    else{
                    }
                  }
                };
                /**
                 * On deselection the range fields are emptied as well as the end field being
                 * disabled, so a later switch back to range mode starts from blank values.
                 */
                ItemListener rangeListener = new ItemListener(){
                  public void itemStateChanged(ItemEvent e){
                    if (e.getStateChange() == e.SELECTED){
                      tf_endVid.setEnabled(true);
                    }
                    else{
                      tf_endVid.setEnabled(false);
                      tf_startVid.setText("");
                      tf_endVid.setText("");
                    }
                  }
                };
                /**
                 * Focusing the single-VID label switches the radio group to single mode.
                 */
                FocusListener singleTextListener = new FocusListener(){
                  public void focusGained(FocusEvent focusEvent){
                    ch_singleVid.setSelected(true);
                  }
                  public void focusLost(FocusEvent focusEvent){
                  }
                };
                /**
                 * Focusing the start field selects range mode and enables the end field directly,
                 * without waiting for the range radio's item event.
                 */
                FocusListener rangeTextListener = new FocusListener(){
                  public void focusGained(FocusEvent focusEvent){
                    ch_rangeVid.setSelected(true);
                    tf_endVid.setEnabled(true);
                  }
                  public void focusLost(FocusEvent focusEvent){
                  }
                };
		public DeleteVLANDialogContent(ControlDialog newControlDialog){
		  this(newControlDialog,null);
                }
		public DeleteVLANDialogContent(ControlDialog newControlDialog, String[] arg) {
			super(newControlDialog);
			// "DELETEALL" as first argument switches the dialog to deleting every VLAN
			if(arg!=null&&arg.length>0&&arg[0].equalsIgnoreCase("DELETEALL")){
                          deleteAll = true;
			}
			// An exception from building the components is only printed, so the panel is still
			// created, possibly with an incomplete layout.
			try {
				jbInit();
			} catch (Exception e) {
				e.printStackTrace();
			}	
			// The documents are replaced after jbInit has configured the fields, and this
			// replacement discards any text they held.
			tf_startVid.setDocument(new IntegerDocument(4));
			tf_endVid.setDocument(new IntegerDocument(4));
		}

		/**
		 * Configures labels, fonts and listeners, links the two radios in one button group, and
		 * lays out a two-row GridBag form.
		 */
		private void jbInit() throws Exception {
			DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
                        // Single mode is selected before any item listener is attached, so this
                        // default selection fires neither listener.
                        ch_singleVid.setSelected(true);
                        jCheckBox1.setText(GlobalResources.getLocalString("DeleteVLANDialogContent.DeleteFromPeer"));
                        ch_singleVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.VID"));
                        ch_rangeVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.StartVID"));
			l_endVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.EndVID"));
			ch_singleVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
			ch_rangeVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
                        ch_singleVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
                        ch_rangeVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
                        // Registers the listeners that keep the radio choice and the focused field
                        // in step.
                        ch_singleVid.addItemListener(singleListener);
                        ch_rangeVid.addItemListener(rangeListener);
                        tf_startVid.addFocusListener(rangeTextListener);
                         tf_vid.addFocusListener(singleTextListener);
                        tf_startVid.setColumns(7);
			tf_endVid.setColumns(7);
                        tf_vid.setMinimumSize(new Dimension(80,21));
			tf_startVid.setMinimumSize(new Dimension(80,21));
			tf_endVid.setMinimumSize(new Dimension(80,21));
                        // Grouping makes the radios mutually exclusive, so deselecting the range
                        // radio fires rangeListener with a DESELECTED event.
                        ch_vidGroup.add(ch_singleVid);
                        ch_vidGroup.add(ch_rangeVid);
	                setLayout(gridBagLayout1);
                        // Row 0 holds the single-VID radio and the VID label; the label's weightx
                        // of 1.0 lets it absorb extra width on that row.
                        add(ch_singleVid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
			add(tf_vid, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));

                        // Row 1 holds the range radio and start field in columns 0 and 1, and the
                        // end label and end field in columns 3 and 4. Column 2 is left empty.
                        add(ch_rangeVid, new GridBagConstraints(0,1,1,1,0.0,0.0
					,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,5,0,0),0,0));
			add(tf_startVid, new GridBagConstraints(1,1,1,1,0.0,0.0
					,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,5,0,0),0,0));
			add(l_endVid, new GridBagConstraints(3,1,1,1,0.0,0.0
					,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,5,0,0),0,0));
			add(tf_endVid, new GridBagConstraints(4,1,1,1,0.0,0.0
					,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,5,0,0),0,0));
			// The range-limit note spans four columns from column 5 and fills horizontally.
			add(note, new GridBagConstraints(5,1,4,1,1.0,0.0
					,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(3,5,5,0),0,0));

		}

                public boolean skipEditWhenNoUserInput() {
			return false;
                }
                /**
                 * Scans every VLAN on the network element. For each supported feature in turn
                 * (CFM, L2CP tunnelling by MAC, then port mirroring), the first VLAN still in use
                 * shows an error dialog and makes the method return false. Returns true only when
                 * no VLAN hits any enabled check.
                 */
                public boolean canDeleteAll(){
                  DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
                  IVLAN allVlans[] = model.getMetaLightNE().getVLANSet().getVLANs();
                  // A VLAN that is part of a CFM maintenance association blocks delete-all; the
                  // message names no VLAN.
                  if(model.isSupported(SupportItem.CFM)){
                    for(int id=0;id<allVlans.length;id++){
                      if(model.isMAContainsVLAN(allVlans[id].getVID())){
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.DltAllAssocaiteCFM"));
                        return false;
                      }
                    }
                  }
                  // The L2CP message is formatted with the MAC address string of the blocking
                  // entry.
                  if(model.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)){
                    for(int id=0;id<allVlans.length;id++){
                      L2CPMAC l2CPMac = model.isVlanUsedForL2CP(allVlans[id].getVID());
                      if(l2CPMac!=null){
                        MessageDialog.showErrorDialog(java.text.MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.VlanUsedForL2CP"),
                                                        l2CPMac.getMACAddressString()));
                        return false;
                      }
                    }
                  }
                  
                  // Either mirroring capability enables the check, and the message is formatted
                  // with the destination port returned by the model.
                  if(model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) ||
                    model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)){
                    for(int id=0;id<allVlans.length;id++){
                      CAid port = model.isAssignedAsDstMirrorPort(allVlans[id].getVID());
                      if(port!=null){
                        MessageDialog.showErrorDialog(java.text.MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.DeleteWithPortMirroring"),
                                                        port));
                        return false;
                      }
                    }
                  }  
                  return true;  
                }
		/**
		 * Always returns true. When delete-all is refused, canDeleteAll has already shown its
		 * error dialog and the model's performEdit is not called.
		 */
		public boolean performEdit() {
			DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
                        // The peer choice and delete-all flag are pushed into the model before any
                        // branch, so both settings reach the model whichever mode is active.
                        model.setDeleteFromPeer(jCheckBox1.isSelected());
                        model.setDeleteAll(deleteAll);
                        if (deleteAll){
                          if(canDeleteAll()==false){
                            return true;
                          }
                        } 
                        // In single mode no VID is set here; the model acts on its own current
                        // VID, the value shown in tf_vid.
                        if(ch_singleVid.isSelected()){
                          model.setIsRange(false);
                          model.performEdit();
                        }
                        else{
                          // Both range fields are parsed here; by this point the input checks have
                          // already accepted them as numbers in 1..4094.
                          Integer startVid = Integer.valueOf(tf_startVid.getText());
                          Integer endVid = Integer.valueOf(tf_endVid.getText());
                          model.setIsRange(true);
                          model.setVID(startVid);
                          model.setEndVID(endVid);
                          // The finally block puts the model back in single mode even when the
                          // range delete throws, so a later use of the model does not inherit
                          // range mode.
                          try{
                            model.performEdit();
                          }finally{
                            model.setIsRange(false);
                          }    
                        }
			return true;
		}
		public Class<? extends DialogModel> getModelClass() {
			return DeleteVLANDialogModel.class;
		}

		/**
		 * Loads the L2CP port data, then fills the peer text, the VID label and the range-limit
		 * note from the model.
		 */
		public void getFromModel() {
			DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
                        model.initAllL2CPPorts();
                        // The resource text is formatted with two placeholders, the peer node
                        // configuration and the peer TID.
                        jCheckBox1.setText(java.text.MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.DeleteFromPeer"),
                                                                  model.getPeerNodeConfig(), model.getPeerTID()));
			tf_vid.setText(model.getVid().toString());
			// The note shows the model's maximum range size, the same limit the validation methods
			// enforce.
			note.setText(java.text.MessageFormat.format(
						GlobalResources.getLocalString("AddVLANDialogContent.RangeLimitNote"),
						new Integer(model.getMaxRange())));
		}
		/**
		 * Always true, so getWarningMessage is always consulted.
		 */
		public boolean needWarning(){
			return true; 
		}
		/**
		 * Picks one of three warning texts: delete-all, range, or single VID.
		 */
		public String getWarningMessage(){
		  DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
		  Integer startVid;
		  Integer endVid = null;
                  // The fields are parsed before the delete-all test, so this runs even when the
                  // delete-all message is returned.
                  if (this.ch_rangeVid.isSelected()){
                    endVid = Integer.valueOf(tf_endVid.getText());
                    startVid = Integer.valueOf(tf_startVid.getText());
                  }
                  else{
                    startVid = Integer.valueOf(tf_vid.getText());
                  }  
                  if (this.deleteAll==true){
                    return GlobalResources.getLocalString("DeleteAllVLANDialogContent.WarnMsg");
                  }else{
                    // A range whose end equals its start uses the single-VID text. For example,
                    // start 10 and end 10 give a difference of 0, so the message names VID 10
                    // alone; start 10 and end 12 give the range message "10..12".
                    if (endVid!=null&&((endVid.intValue()-startVid.intValue())>0)){
                      return java.text.MessageFormat.format(
                                      GlobalResources.getLocalString("DeleteVLANRangeDialogContent.WarnMsg"),
                                      startVid, endVid);
                    }
                    else{                                   
                      return java.text.MessageFormat.format(
                                      GlobalResources.getLocalString("DeleteVLANDialogContent.WarnMsg"),
                                      startVid);
                    }  
                  }  
		}
		/**
		 * Returns true on the first failing rule, in this order: start VID, range end and size,
		 * then CFM, L2CP and mirror use. getInputErrorMessage and setFocusOnErrorField repeat this
		 * order to pick the message and the focused field.
		 */
		public boolean hasInputErrors() {
			DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
			boolean isRangeSelected = ch_rangeVid.isSelected();
			String vidStart_str;
			if (isRangeSelected){
                          vidStart_str = tf_startVid.getText();
                        }
			else{
                          vidStart_str = tf_vid.getText();
                        }
			String vidEnd_str = tf_endVid.getText();
			// In single mode endVid stays 0. The range loops below run only in range mode, so this
			// placeholder is never iterated over.
			int startVid = 0, endVid = 0;
			// The parse happens inside the condition, so startVid is assigned only when the text
			// is non-empty. Values outside 1..4094 are rejected.
			if (vidStart_str.length() == 0 ||
			    (startVid = Integer.parseInt(vidStart_str)) < 1 ||
			    startVid > 4094)
				return true;

			// The span counts both ends. For example, start 100 and end 105 give 105-100+1 = 6,
			// which fails when getMaxRange() is 5.
			if (isRangeSelected &&
			    (vidEnd_str.length() == 0 ||
			     (endVid = Integer.parseInt(vidEnd_str)) < 1 ||
			     endVid > 4094
			     || endVid < startVid
			     || endVid - startVid + 1 > model.getMaxRange()
			)) {
                            return true;
                        }
		        // This CFM check is gated on the CFM support item, while getInputErrorMessage
		        // gates its CFM message on the TL1 5.2-and-up flag instead.
		        if(model.getMetaLightNE().isSupported(SupportItem.CFM)){
		          if (isRangeSelected){
  			    for(int id=startVid;id<=endVid;id++){
 			      if(model.isMAContainsVLAN(id)) return true;
			    }
                          }else{
                            if(model.isMAContainsVLAN(startVid)) return true;
                          }
			}
                        // In range mode every VID from start to end inclusive is tested, and the
                        // first VLAN used for L2CP marks the input as invalid.
                        if(model.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)){
			  if (isRangeSelected){
  			    for(int i=startVid;i<=endVid;i++){
 			      L2CPMAC l2CPMac = model.isVlanUsedForL2CP(i);
                              if(l2CPMac!=null) return true;
			    }
                          }else{
                            L2CPMAC l2CPMac = model.isVlanUsedForL2CP(startVid);
                            if(l2CPMac!=null) return true;
                          }
                        }
                        // Any VID that is assigned as a mirror destination port makes the input
                        // invalid.
                        if (model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) ||
                            model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)){
			  if (isRangeSelected){
                            for(int i=startVid;i<=endVid;i++){
                              CAid port = model.isAssignedAsDstMirrorPort(i);
                              if(port!=null) return true;
                            }  
                          }else{
                            CAid port = model.isAssignedAsDstMirrorPort(startVid);
                            if(port!=null) return true;
                          }  
                        }
			return false;
		}

		/**
		 * Returns the localized text for the first rule that hasInputErrors would fail. If none
		 * applies, it falls back to the base class message.
		 */
		public String getInputErrorMessage() {
                        DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
			boolean isRangeSelected = ch_rangeVid.isSelected();
			String vidStart_str;
			if (isRangeSelected)
				vidStart_str = tf_startVid.getText();
			else vidStart_str = tf_vid.getText();
			String vidEnd_str = tf_endVid.getText();
			// An empty start field is reported before any parsing, so parseInt never receives an
			// empty string here.
			if (vidStart_str.length() == 0){
				return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");
                        }
			int startVid=0, endVid;
                        // The invalid-VID message is formatted with 4094 as the upper bound.
                        if ((startVid=Integer.parseInt(vidStart_str))<1 || startVid>4094) {
				return java.text.MessageFormat.format(
						GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
						new Integer(4094));
			}
			if (isRangeSelected && vidEnd_str.length() == 0) {
				return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingRangeVID"); }
			// The range checks run in order: end VID bounds, end not below start, then the span
			// against getMaxRange().
			if (isRangeSelected) {
				if ((endVid = Integer.parseInt(vidEnd_str)) < 1 || endVid > 4094)
					return java.text.MessageFormat.format(
						GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
						new Integer(4094));
				if (startVid > endVid) {
					return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.ToValueHigherFromValueVID");
                                }
				// The span is inclusive. For example, 1..10 counts as 10 VLANs, and the message
				// shows the allowed maximum.
				if (endVid - startVid + 1 > model.getMaxRange()) {
					return java.text.MessageFormat.format(
						GlobalResources.getLocalString("AddVLANDialogContent.ErrorMSG.TooManyVLANs"),
						new Integer(model.getMaxRange()));
				}
			  // In range mode the model's own VID is tested first, then each VID in the range, and
			  // the first one inside an MA is named in the message.
			  if (model.getMetaLightNE().getProductSupport().
							isTl1VerSupport_5_2andUp()){
                          if (model.isMAContainsVLAN(model.getVid())){
  		            return java.text.MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.AssocaiteCFM"),model.getVid());
                          }
                          for(int id=startVid;id<=endVid;id++){
                            if (model.isMAContainsVLAN(id)){
  		              return java.text.MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.AssocaiteCFM"),new Integer(id));
                            }
                          } 
			  }
                        }
                        else{
                           // Single mode tests only the entered start VID, under the same TL1
                           // version gate.
                           if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp() &&
                              model.isMAContainsVLAN(startVid)){
                                return java.text.MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.AssocaiteCFM"),new Integer(startVid));
                           }
                        }
                        // The range variant names both the VID and the MAC address; the single
                        // variant names only the MAC.
                        if(model.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)){
			  if (isRangeSelected){
                            // The end field is parsed again here because endVid is assigned only
                            // inside the range branch above.
                            int endVTI =Integer.valueOf(tf_endVid.getText()).intValue();
  			    for(int i=startVid;i<=endVTI;i++){
 			      L2CPMAC l2CPMac = model.isVlanUsedForL2CP(i);
                              if(l2CPMac!=null) return java.text.MessageFormat.format(
							GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.VlanAsL2CP"),new Integer(i),l2CPMac.getMACAddressString());
			    }
                          }else{
                            L2CPMAC l2CPMac = model.isVlanUsedForL2CP(startVid);
                            if(l2CPMac!=null) return java.text.MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.VlanUsedForL2CP"),l2CPMac.getMACAddressString());
                          }
                        }
                        // Formats the message with the first mirror destination port found,
                        // scanning from the start VID upward.
                        if (model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) ||
                            model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)){
			  if (isRangeSelected){
                            int endVTI =Integer.valueOf(tf_endVid.getText()).intValue();
                            for(int i=startVid;i<=endVTI;i++){
                              CAid port = model.isAssignedAsDstMirrorPort(i);
                              if(port!=null) return java.text.MessageFormat.format(
							GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.DeleteWithPortMirroring"),port);
                            }  
                          }else{
                            CAid port = model.isAssignedAsDstMirrorPort(startVid);
                            if(port!=null) return java.text.MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.DeleteWithPortMirroring"),port);
                          }  
                        }  
			// Reached only when no rule above produced a message.
			return super.getInputErrorMessage();
		}

		/**
		 * Moves focus to the field behind the first failing rule, using the same order of checks
		 * as hasInputErrors.
		 */
		public void setFocusOnErrorField() {
			DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
			boolean isRangeSelected = ch_rangeVid.isSelected();
			String vidStart_str;
			if (isRangeSelected){
				vidStart_str = tf_startVid.getText();
                        }
			else{
                          vidStart_str = tf_vid.getText();
                        }
			String vidEnd_str = tf_endVid.getText();
			int vidStart = 0, vidEnd = 0;
			// An invalid start moves focus to the start field in range mode, and to the VID label
			// in single mode.
			if (vidStart_str.length() == 0 ||
			    (vidStart = Integer.parseInt(vidStart_str)) < 1 ||
			    vidStart > 4094) {
                          if (isRangeSelected){
                            tf_startVid.requestFocus();
                          }
                          else{
			    tf_vid.requestFocus();
                          }
                          return;
			}
			// Any failing end-VID or span rule focuses the end field.
			if (isRangeSelected &&
			    (vidEnd_str.length() == 0 ||
			     (vidEnd = Integer.parseInt(vidEnd_str)) < 1 ||
			     vidEnd > 4094 ||
			     vidStart > vidEnd||
			     vidEnd - vidStart + 1 > model.getMaxRange()
			)) {
				tf_endVid.requestFocus();
				return;
			}
                        // A CFM conflict focuses the start field. In range mode the scan covers
                        // every VLAN on the network element, not only the entered range.
                        if (model.getMetaLightNE().getProductSupport().
					        isTl1VerSupport_5_2andUp()){
                          if (isRangeSelected){
                            // The VLAN array comes from the network element's VLAN set, the same
                            // source canDeleteAll uses.
                            IVLAN allVlans[] = model.getMetaLightNE().getVLANSet().getVLANs();
                            for(int id=0;id<allVlans.length;id++){
                              if(model.isMAContainsVLAN(allVlans[id].getVID())){
                                tf_startVid.requestFocus();
                                return;
                              }
                            }
                          }
                          else {
                            if(model.isMAContainsVLAN(model.getVid())){
                              tf_startVid.requestFocus();
                              return;
                            }
			  }  
                        }
                        // An L2CP or mirror conflict returns without moving focus and without
                        // calling the base class.
                        if(model.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)){
			  if (isRangeSelected){
                            int endVTI =Integer.valueOf(tf_endVid.getText()).intValue();
  			    for(int i=vidStart;i<=endVTI;i++){
 			      L2CPMAC l2CPMac = model.isVlanUsedForL2CP(i);
                              if(l2CPMac!=null) return;
			    }
                          }else{
                            L2CPMAC l2CPMac = model.isVlanUsedForL2CP(vidStart);
                            if(l2CPMac!=null) return;
                          }
                        }
                        if (model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) ||
                            model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)){
			  if (isRangeSelected){
                            int endVTI =Integer.valueOf(tf_endVid.getText()).intValue();
                            for(int i=vidStart;i<=endVTI;i++){
                              CAid port = model.isAssignedAsDstMirrorPort(i);
                              if(port!=null) return;
                            }  
                          }else{
                            CAid port = model.isAssignedAsDstMirrorPort(vidStart);
                            if(port!=null) return;
                          }  
                        }  
			// The base behaviour runs only when no conflict was found above.
			super.setFocusOnErrorField();
		}
                public void setDefaultFocus() {
                }
                /**
                 * The delete-all flag is copied into each model attached, so the model already has
                 * it before performEdit sets it again.
                 */
                public void setModelObject(DialogModel model){
                        super.setModelObject(model);
                        ((DeleteVLANDialogModel)model).setDeleteAll(deleteAll);
                }

}
