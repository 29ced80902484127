/*
 * Swing dialog content for editing a VLAN's VID, name, service port, untagged flag, EVC and
 * isolated-port setting, with an optional section for the same VLAN on a peer node. The
 * constructor lays out the widgets in jbInit, attaches text documents and registers listeners that
 * keep the untagged checkboxes consistent with the chosen ports. setVersionSupport fills the port
 * lists and shows or hides widgets by support level, and getFromModel loads the values from the
 * EditVLANDialogModel held in the inherited model field. hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField validate the VID, and performEdit copies the widget values back into the
 * model and delegates the edit to it. The "same values" checkbox ties the peer controls to the
 * local ones by adding two mirroring listeners and making both name fields share one document.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.Aid;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.BoolYesNoListCellRenderer;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.EditVLANDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.text.Document;

/**
* This dialog is used to edit a VLAN.
*/

@Deprecated
public class EditVLANPTPDialogContent extends DialogContent {
  /**
   * Name document limited to 16 characters; it is shared with tf_peername while "same values" is
   * active, so both fields then show the same text.
   */
  private final Document nameDoc = new TL1StringDocument(16);
  private final Document peernameDoc = new TL1StringDocument(16);
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private DialogSubGroupPanel jPanel2 = new DialogSubGroupPanel();
  private MultiValueCheckBox ch_applypeer = new MultiValueCheckBox();
  private DialogSubGroupPanel p_peer = new DialogSubGroupPanel();
  private DialogPlainLabel l_vid = new DialogPlainLabel();
  private DialogTextField tf_vid = new DialogTextField();
  private DialogPlainLabel l_name = new DialogPlainLabel();
  private DialogTextField tf_name = new DialogTextField();
  private DialogPlainLabel l_port = new DialogPlainLabel();
  private DialogComboBox cb_port = new DialogComboBox();
  private MultiValueCheckBox ch_untagged = new MultiValueCheckBox();
  private MultiValueCheckBox ch_samevalues = new MultiValueCheckBox();
  private DialogPlainLabel l_peername = new DialogPlainLabel();
  private DialogPlainLabel l_peerport = new DialogPlainLabel();
  private DialogTextField tf_peername = new DialogTextField();
  private DialogComboBox cb_peerport = new DialogComboBox();
  private MultiValueCheckBox ch_peeruntagged = new MultiValueCheckBox();
  private DialogNoteLabel l_note = new DialogNoteLabel();
  private DialogBoldLabel labelEvcAid = new DialogBoldLabel();
  private DialogComboBox comboEvcAid = new DialogComboBox();
  private final DialogBoldLabel labelProtectedPort = new DialogBoldLabel();
  private final DialogComboBox comboProtectedPort = new DialogComboBox(BoolYN.class);
  private final DialogNoteLabel noteProtectedPort = new DialogNoteLabel();
  
  /**
   * Renders the BoolYN items of comboProtectedPort as yes/no text.
   */
  private final ListCellRenderer rendererIsolatedPortYesNo =  new BoolYesNoListCellRenderer("GeneralState.AllHSL",AIDPrefix.NONE);




  public EditVLANPTPDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    // Four digits are enough for the largest accepted VID, 4094.
    Document vidDocCO = new IntegerDocument(4);
    
    // The documents are attached to the text fields after jbInit
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }

    tf_name.setDocument(nameDoc);
    tf_peername.setDocument(peernameDoc);

    tf_vid.setDocument(vidDocCO);

    // LISTENER FOR THE PORTS ///////////////////////////////////////////
    cb_port.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        EditVLANDialogModel model = (EditVLANDialogModel) EditVLANPTPDialogContent.this.model;
        // In DOT1Q mode the untagged flag is never editable, whatever port is chosen.
        if (model != null && model.getVlanMode() == VlanMode.DOT1Q) {
        	ch_untagged.setEnabled(false);
        	return;
        }
        if (evt.getStateChange() == ItemEvent.SELECTED) {
        	
        	if(evt.getItem() == null)
        	{
        		ch_untagged.setSelected(false);
        		ch_untagged.setEnabled(false);
        	}
        	else if (model != null) {
        		// A port already untagged on the local node by a different VLAN cannot be made
        		// untagged here as well.
        		if (model.isUntaggedOnLocalNode((Aid)evt.getItem()) && !model.isUntagged((Aid)evt.getItem())) {
        			// port is already set as untagged
        			ch_untagged.setSelected(false);
        			ch_untagged.setEnabled(false);
        		} else {
        			// only if same port as before then it is possible to select untagged
        			if (evt.getItem() == model.getPort()) {
        				ch_untagged.setSelected(model.isUntagged((Aid) evt.getItem()));
        				ch_untagged.setEnabled(true);
        			} else {
        				ch_untagged.setSelected(false);
        				ch_untagged.setEnabled(true);
        			}
				}
        	}
        }
      }
    }
    );
    
    EditVLANDialogModel model = ((EditVLANDialogModel)this.model);

    // In DOT1Q mode at construction time the peer-port, apply-to-peer and same-values listeners
    // are never registered.
    if (model != null && model.getVlanMode() == VlanMode.DOT1Q) {
    	return;
    }

    cb_peerport.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
          if(evt.getItem() == null) { // Nothing selected
            ch_peeruntagged.setSelected(false);
            ch_peeruntagged.setEnabled(false);
          }
          else {
            // The null test uses the model captured when the constructor ran, while the lookups
            // below read the model field again at event time; while "same values" is active the
            // peer untagged state is driven by the local checkbox instead.
            if (ch_samevalues.isSelected() || model == null) {
              return;
            }
          	
          	EditVLANDialogModel model = ((EditVLANDialogModel)EditVLANPTPDialogContent.this.model);
          	// Same rule as for the local port, checked against the peer node's untagged ports.
          	if (model.isUntaggedOnPeerNode((Aid)evt.getItem()) && !model.isPeerUntagged((Aid)evt.getItem())) {
          		// port is already set as untagged
          		ch_peeruntagged.setSelected(false);
          		ch_peeruntagged.setEnabled(false);
          	} else {
          		// only if same port as before then it is possible to select untagged
          		if (evt.getItem() == model.getPeerPort()) {
          			ch_peeruntagged.setSelected(model.isPeerUntagged((Aid) evt.getItem()));
          			ch_peeruntagged.setEnabled(true);
          		} else {
          			ch_peeruntagged.setSelected(false);
          			ch_peeruntagged.setEnabled(true);
				}
          	}           
          }
        }
      }
    }
    );

    // LISTENER FOR THE CHECKBOX APPLY TO PEER //////////////////////////
    ch_applypeer.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        // Turning "apply to peer" off detaches the mirroring listeners and gives the peer name
        // field its own document again, so later local changes no longer reach the peer controls.
        if (evt.getStateChange() == ItemEvent.DESELECTED) {
          ch_untagged.removeItemListener(untaggedCheckBoxListener);
          cb_port.removeItemListener(portComboBoxListener);
          tf_peername.setDocument(peernameDoc);
          setComponentsEnabled(p_peer, false);
        }
        else {
          setComponentsEnabled(p_peer, true);
          // Turning it on reloads the peer values from the model, discarding anything the disabled
          // controls still showed.
          getPeerDataFromModel();
        }
      }
    });

    // LISTENER FOR THE CHECKBOX SAMEVALUES /////////////////////////////
    ch_samevalues.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
      	EditVLANDialogModel model = ((EditVLANDialogModel)EditVLANPTPDialogContent.this.model);
        // Mirroring only starts when "apply to peer" is also selected; every other event takes the
        // unlinking branch.
        if (ch_applypeer.isSelected() && evt.getStateChange() == ItemEvent.SELECTED) {
          ch_untagged.addItemListener(untaggedCheckBoxListener);
          cb_port.addItemListener(portComboBoxListener);
          tf_peername.setDocument(nameDoc);
          Aid port = (Aid)cb_port.getSelectedItem();
          // Example: if the local port is untagged but the same port is already untagged on the
          // peer by another VLAN, the peer untagged box is left unchecked.
          boolean isAlreadyUntagged = model.isUntaggedOnPeerNode(port) && !model.isPeerUntagged(port);
          ch_peeruntagged.setSelected(ch_untagged.isSelected() && !isAlreadyUntagged);
          // While linked, the peer port and untagged controls are disabled and are only set
          // through portComboBoxListener and untaggedCheckBoxListener.
          cb_peerport.setSelectedItem(cb_port.getSelectedItem());
          cb_peerport.setEnabled(false);
          l_peerport.setEnabled(false);
          ch_peeruntagged.setEnabled(false);
          tf_peername.setEnabled(false);
          l_peername.setEnabled(false);
        }
        else {
          ch_untagged.removeItemListener(untaggedCheckBoxListener);
          cb_port.removeItemListener(portComboBoxListener);
          tf_peername.setDocument(peernameDoc);
          // The peer name is cleared after its separate document is restored, then refilled by
          // getPeerDataFromModel when the peer is editable.
          tf_peername.setText("");
          ch_peeruntagged.setSelected(false);          
          if (model.isPeerEditable() && ch_applypeer.isSelected()) {
            getPeerDataFromModel();
            cb_peerport.setEnabled(true);
            l_peerport.setEnabled(true);
            tf_peername.setEnabled(true);
            l_peername.setEnabled(true);
          }
        }
      }
    });
  }

  /**
   * Must run after the model is set, since it reads the NE and its pair from it; each call appends
   * to the port combos.
   */
  public void setVersionSupport(MLSupport sup) {
    // local - Vid,Name and Port
    // peer - Checkbox.
  	EditVLANDialogModel model = ((EditVLANDialogModel)EditVLANPTPDialogContent.this.model);
    // Eth(1) is always offered on both sides; Eth(2) is added per node only when that node
    // supports it.
    cb_port.addItem(CEthAid.Eth(1));
    cb_peerport.addItem(CEthAid.Eth(1));

    if(model.getMetaLightNE().isSupported(SupportItem.ETH_PORTS_ETH2)) {
      cb_port.addItem(CEthAid.Eth(2));
    }

    // When attached, the peer's capability decides the peer Eth(2) entry; otherwise the pair's
    // attached entity is used.
    if(model.isAttached() && model.getMetaLightNE().getPair().getPeer() != null) {
      if(model.getMetaLightNE().getPair().getPeer().isSupported(SupportItem.ETH_PORTS_ETH2)) {
        cb_peerport.addItem(CEthAid.Eth(2));
      }
    }
    else {
      if(model.getMetaLightNE().getPair().getAttached().isSupported(SupportItem.ETH_PORTS_ETH2)) {
        cb_peerport.addItem(CEthAid.Eth(2));
      }
    }

    // The peer box and the apply to peer checkbox are not shown
    p_peer.setVisible(false);
    l_note.setText(GlobalResources.getLocalString("VLANView.RtConfigWarning"));
    ch_applypeer.setVisible(false);

    
    // The VID field is editable only when the support level equals 3; the same level decides
    // visibility of the EVC and isolated-port widgets below.
    if(sup.getVidTrafficEditSupport()!=3) {
      tf_vid.setEnabled(false);
    }
    else {
      tf_vid.setEnabled(true);
    }
    
    labelEvcAid.setVisible(sup.getEVCSupport()==3);
    labelEvcAid.setSupport(sup.getEVCSupport());
    comboEvcAid.setVisible(sup.getEVCSupport()==3);
    comboEvcAid.setSupport(sup.getEVCSupport());
    
    labelProtectedPort.setSupport(sup.getVlanIsolatedPort());
    labelProtectedPort.setVisible(sup.getVlanIsolatedPort()==3);
    comboProtectedPort.setSupport(sup.getVlanIsolatedPort());
    comboProtectedPort.setVisible(sup.getVlanIsolatedPort()==3);
    noteProtectedPort.setSupport(sup.getVlanIsolatedPort());
    noteProtectedPort.setVisible(sup.getVlanIsolatedPort()==3);
  }



  /**
   * Applies only when the model is CO and supports VID traffic edit; otherwise input is always
   * accepted.
   */
  public boolean hasInputErrors() {
    EditVLANDialogModel model = ((EditVLANDialogModel) this.model);
    /* check VID is valid and not same as other VLAN on Management Port */

    if(model.isCO() && model.isSupported(SupportItem.VID_TRAFFIC_EDIT)) {
      String vid_str = tf_vid.getText();
      int vid = 0;

      // An empty VID field counts as an error before any parsing.
      if(vid_str.length() == 0) {
        return true;
      }

      vid = Integer.parseInt(vid_str);

      // Example: 0 and 4095 are rejected, 1 and 4094 are accepted.
      if((vid < 1) || (vid > 4094)) {
        return true;
      }

      // a changed VID must not be the same as the management VLAN
      if (!tf_vid.getText().equals(model.getVID().toString()) && model.isSameAsMgmtVlan(new Integer(vid))) {
      	return true;
      }
    }

    return false;
  }



  /**
   * Runs the VID checks in the same order as hasInputErrors and returns the message of the first
   * one that fails, falling back to the inherited message.
   */
  public String getInputErrorMessage() {
    EditVLANDialogModel model = ((EditVLANDialogModel) this.model);
    String vid_str = null;
    /* check VID is valid and not same as other VLAN on Management Port */

    if(model.isCO() && model.isSupported(SupportItem.VID_TRAFFIC_EDIT)) {
      vid_str = tf_vid.getText();

      if(vid_str.length() == 0) {
        return GlobalResources.getLocalString("EditVLANDialogContent.ErrorMsg.MissingVID");
      }

      int vid = Integer.parseInt(vid_str);

      if((vid < 1) || (vid > 4094)) {
        return GlobalResources.getLocalString("EditVLANDialogContent.ErrorMsg.InvalidVID");
      }
      
      if (model.isSameAsMgmtVlan(new Integer(vid))) {
        return GlobalResources.getLocalString("EditVLANDialogContent.ErrorMsg.VIDExists");
      } 
    }

    return super.getInputErrorMessage();
  }

  /**
   * Puts the focus on the VID field when any of the VID checks fails; otherwise the focus is left
   * where it is.
   */
  public void setFocusOnErrorField() {
    EditVLANDialogModel model = ((EditVLANDialogModel) this.model);

    // needs to get the field that maybe had an issue.
    if(model.isCO() && model.isSupported(SupportItem.VID_TRAFFIC_EDIT)) {
      String vid_str = tf_vid.getText();
      int vid = 0;

      if(vid_str.length() == 0) {
        tf_vid.requestFocus();
        return;
      }

      
      
      if(((vid = Integer.parseInt(vid_str)) < 1) || (vid > 4094) || model.isSameAsMgmtVlan(new Integer(vid)) ) {
        tf_vid.requestFocus();
        return;
      }
    }
  }






  



  
  /**
   * Builds the layout: jPanel2 holds the local parameters in grid row 1 and p_peer the peer
   * parameters in row 3 of this panel.
   */
  private void jbInit() throws Exception {
    setLayout(gridBagLayout1);
    jPanel2.setTitle(GlobalResources.getLocalString("EditVLANDialogContent.VLANParameters"));
    p_peer.setTitle(GlobalResources.getLocalString("EditVLANDialogContent.VLANDetailsForPeerNode"));
    l_vid.setText(GlobalResources.getLocalString("EditVLANDialogContent.VID"));
    l_name.setText(GlobalResources.getLocalString("EditVLANDialogContent.Name"));
    l_port.setText(GlobalResources.getLocalString("EditVLANDialogContent.ServicePort"));
    ch_untagged.setText(GlobalResources.getLocalString("EditVLANDialogContent.Untagged"));
    ch_samevalues.setText(GlobalResources.getLocalString("EditVLANDialogContent.SameValues"));
    l_peername.setText(GlobalResources.getLocalString("EditVLANDialogContent.Name"));
    l_peerport.setText(GlobalResources.getLocalString("EditVLANDialogContent.ServicePort"));
    ch_peeruntagged.setText(GlobalResources.getLocalString("EditVLANDialogContent.Untagged"));
    labelEvcAid.setText(GlobalResources.getLocalString("AddVLANDialogContent.Evc"));
    labelProtectedPort.setText(GlobalResources.getLocalString("AddVLANDialogContent.Label.IsolatedPorts"));
    noteProtectedPort.setText(GlobalResources.getLocalString("AddVLANDialogContent.Protected.Note.Mssg"));
    comboProtectedPort.setRenderer(rendererIsolatedPortYesNo);

    tf_name.setColumns(32);

    tf_peername.setColumns(32);
    tf_vid.setColumns(5);
    // Placeholder text; getFromModel overwrites it with the model's VID.
    tf_vid.setText(" ---");

    add(jPanel2, new GridBagConstraints(0, 1, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
    jPanel2.add(tf_vid, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    jPanel2.add(l_vid, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    jPanel2.add(l_name, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    jPanel2.add(tf_name, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel2.add(labelEvcAid, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    jPanel2.add(comboEvcAid, new GridBagConstraints(1, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
    jPanel2.add(labelProtectedPort, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    jPanel2.add(comboProtectedPort, new GridBagConstraints(1, 3, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    jPanel2.add(l_port, new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 3, 0), 0, 0));
    jPanel2.add(cb_port, new GridBagConstraints(1, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
    jPanel2.add(ch_untagged, new GridBagConstraints(2, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
    jPanel2.add(noteProtectedPort, new GridBagConstraints(0, 5, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));

    add(ch_applypeer, new GridBagConstraints(0, 4, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 0, 0, 0), 0, 0));
    p_peer.add(ch_samevalues, new GridBagConstraints(0, 0, 3, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
    p_peer.add(l_peername, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 26, 0, 0), 0, 0));
    p_peer.add(tf_peername, new GridBagConstraints(1, 2, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    p_peer.add(l_peerport, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 26, 3, 0), 0, 0));
    p_peer.add(cb_peerport, new GridBagConstraints(1, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
    p_peer.add(ch_peeruntagged, new GridBagConstraints(2, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
    add(l_note, new GridBagConstraints(0, 4, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    add(p_peer, new GridBagConstraints(0, 3, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 3), 0, 0));
  }

  /**
   * Loads every widget from the model; setting ch_applypeer fires its listener, which enables the
   * peer panel and loads peer data when the peer is editable.
   */
  public void getFromModel() {
  	final EditVLANDialogModel model = (EditVLANDialogModel) this.model;


  	comboEvcAid.setRenderer(new EVCComboBoxRenderer(model));

  	ch_applypeer.setText(MessageFormat.format(GlobalResources.getLocalString("EditVLANDialogContent.ApplyToPeer")
  			,model.isPeerAvailable()? new Object[]{model.getPeerNodeConfig(),model.getPeerTID()} : new Object[]{"",""}) );
  	ch_applypeer.setSelected(model.isPeerEditable());
  	ch_applypeer.setEnabled(model.isPeerEditable());
  	tf_vid.setText(model.getVID().toString());
  	getLocalDataFromModel();
  	if (model.isPeerEditable()) {
  		getPeerDataFromModel();
  	}
  	
  	if (model.getProductSupport().isSupported(SupportItem.EVC)){  		
  		// complete the Evc Aid combo list
  		IAgentEntity[] allEvcs = model.getMetaLightNE().getMEFSet().getEVCSet().getEntities();
  		// The EVC list is rebuilt on each load, with AIDPrefix.NONE first and then the EVC AID of
  		// each EVC entity.
  		comboEvcAid.removeAllItems();
  		comboEvcAid.addItem(AIDPrefix.NONE);
  		for (int i=0; i<allEvcs.length; i++) {  				
  			comboEvcAid.addItem(((IEVC)allEvcs[i]).getEvcAid());
  		}   			
  	}
  	
  	// A stored AID equal to NONE's text keeps the combo on its first entry, NONE.
  	if (model.getProductSupport().isSupported(SupportItem.EVC) && !model.getEvcAid().equals(AIDPrefix.NONE.toString())) {
  		comboEvcAid.setSelectedItem(model.getEvcAid());
  	}

    if(model.isSupported(SupportItem.VLAN_ISOLATED_PORT)) {
      comboProtectedPort.setSelectedItem(model.getIsolatedPorts());
    }  	
  }


  /**
   * Clearing the selection first makes the following setSelectedItem a real change, so the port
   * listener recomputes the untagged checkbox even when the same port was already selected.
   */
  private void getLocalDataFromModel() {
    EditVLANDialogModel model = (EditVLANDialogModel) this.model;
    cb_port.setSelectedItem(null);
    tf_name.setText(model.getName());
    cb_port.setSelectedItem(model.getPort());
  }

  /**
   * Same null-then-select sequence as getLocalDataFromModel, so the peer port listener reevaluates
   * the peer untagged checkbox.
   */
  private void getPeerDataFromModel() {
    EditVLANDialogModel model = (EditVLANDialogModel) this.model;
    cb_peerport.setSelectedItem(null);
    tf_peername.setText(model.getPeerName());
    cb_peerport.setSelectedItem(model.getPeerPort());
  }

  public Class<? extends DialogModel> getModelClass() {
    return EditVLANDialogModel.class;
  }

  /**
   * Writes the widgets into the model and returns the model's own performEdit result.
   */
  public boolean performEdit() {
    EditVLANDialogModel model = (EditVLANDialogModel) this.model;
    
    /* At the CO only the name and the VID are applied */
    if(
      model.isCO() && model.isSupported(SupportItem.VID_TRAFFIC_EDIT)) {
      // In this mode only name and VID are applied; port and tag are sent as null.
      model.setName(tf_name.getText());
      model.setVID(Integer.valueOf(tf_vid.getText()));
      model.setPort(null);
      model.setTag(null);
    }
    else {
      model.setName(tf_name.getText());
      model.setPort((CEthAid)cb_port.getSelectedItem());
      model.setVID(Integer.valueOf(tf_vid.getText()));
      // The stored tag is the inverse of the untagged checkbox: unchecked means tagged (yes).
      model.setTag(BoolYN.valueOf(!ch_untagged.isSelected()));

      // Peer values are written only when "apply to peer" is selected; otherwise the model's peer
      // fields are left as they were.
      if(ch_applypeer.isSelected()) {
        model.setPeerName(tf_peername.getText());
        model.setPeerPort((CEthAid)cb_peerport.getSelectedItem());
        model.setPeerTag(BoolYN.valueOf(!ch_peeruntagged.isSelected()));
      }
    }
    
    if (model.getProductSupport().isSupported(SupportItem.EVC)){
    	// With no EVC chosen this stores the text of AIDPrefix.NONE.
    	model.setEvcAid(comboEvcAid.getSelectedItem().toString());
    }

    if(model.getProductSupport().isSupported(SupportItem.VLAN_ISOLATED_PORT)) {    
      model.setIsolatedPorts((BoolYN)comboProtectedPort.getSelectedItem());
    }
    
    return model.performEdit();
  }

  // -------------------------------------
  // LISTENER FOR THE CHANGE OF THE PORT //
  // -------------------------------------
  private ItemListener portComboBoxListener = new ItemListener() {
    public void itemStateChanged(ItemEvent evt) {
      cb_peerport.setSelectedItem(evt.getItem());
    }
  };

  // --------------------------------------
  // LISTENER FOR THE CHANGE OF "UNTAGGED"//
  // --------------------------------------
  private ItemListener untaggedCheckBoxListener = new ItemListener() {
    public void itemStateChanged(ItemEvent evt) {
      boolean isAlreadyUntagged = false;

      // Here model is the inherited field; without a model the peer box simply follows the local
      // untagged state.
      if (model!=null){
      	EditVLANDialogModel model = (EditVLANDialogModel) EditVLANPTPDialogContent.this.model;
        Aid port = (Aid)cb_peerport.getSelectedItem();
        isAlreadyUntagged = model.isUntaggedOnPeerNode(port) && !model.isPeerUntagged(port);
      }
      
      // Example: local untagged is checked and the peer port is not untagged by another VLAN, so
      // the peer untagged box is checked too.
      ch_peeruntagged.setSelected(evt.getStateChange() == ItemEvent.SELECTED && !isAlreadyUntagged);
      
    }
  };


  /**
   * Shows EVC entries as the AID followed by the EVC id in parentheses, and the NONE entry as
   * localized text.
   */
  class EVCComboBoxRenderer extends BasicComboBoxRenderer {
  	
  	EditVLANDialogModel model;
  	
  	public EVCComboBoxRenderer(EditVLANDialogModel model){
  		this.model = model;
  	}
  	
      public Component getListCellRendererComponent(
          JList list, Object value, int index,boolean isSelected, boolean cellHasFocus) {
          if (isSelected) { 
              setBackground(list.getSelectionBackground());
              setForeground(list.getSelectionForeground());
              // Index -1 is the combo's closed display area, which gets no tooltip; only list rows
              // do.
              if (-1 < index) {
              	list.setToolTipText(value.toString());
              }
          } else {
              setBackground(list.getBackground());
              setForeground(list.getForeground());
          }
          
          if (value instanceof AIDPrefix){
              setText((value == null) ? "" : GlobalResources.getLocalString(value));
          }else{
          	// Non-AIDPrefix items are cast to String, so the combo must hold only AID strings
          	// besides AIDPrefix.NONE.
          	String evcId = model.getEVCId((String)value);
          	// Example: an AID X whose EVC id is Y is shown as "X(Y)".
          	setText(value.toString()+"("+evcId+")");
          }
          
          setFont(list.getFont());
          return this;
      }        
  }


@Override
public String[] getTl1OperationConmmands() {

	// Returns a one-element array whose entry comes from getTl1Command.
	String[] cmd = new String[1];

	cmd[0] = EditVLANPTPDialogContent.getTl1Command();

	return cmd;
}


/**
 * Always returns null.
 */
public static String getTl1Command(){	
	String command = null;
	
	return command;	
}

}
