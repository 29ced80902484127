/*
 * Builds the form for adding SNMP trap destinations: an IPv4/IPv6 selector, destination address,
 * SNMP version, port, an enabled flag, and a community field that becomes a user-name chooser for
 * SNMPv3. jbInit lays out the rows and registers the version listener that decides which of
 * tf_community and combo_username is shown. getFromModel loads the default port and the sorted
 * SNMPv3 user names. getInputErrorMessageIfNeeded returns the first failing check together with
 * the component to focus. performEdit pushes the values into AddSNMPTrapDialogModel and edits
 * either one element or all selected ones through performMultiEdit. getTl1Command exposes the ENT
 * and ED TRAPDEST commands the dialog issues.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.IPv4v6RBPanel;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.mlenum.SNMPVer;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.AddSNMPTrapDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.util.text.IPFormatDocument;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.Arrays;

public class AddSNMPTrapDialogContent extends DialogContent implements IMultiDialog,IIPv6FormatsChanges {
	private static final long serialVersionUID = -4393087654958372888L;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel l_dest = new DialogBoldLabel();
    DialogTextField tf_dest = new DialogTextField();
    DialogBoldLabel l_community = new DialogBoldLabel();
    DialogTextField tf_community = new DialogTextField();
    DialogBoldLabel l_snmpver = new DialogBoldLabel();
    DialogComboBox cb_snmpver = new DialogComboBox(SNMPVer.class);
    MultiValueCheckBox ch_enable = new MultiValueCheckBox();
    MultiValueCheckBox ch_applypeer = new MultiValueCheckBox();
    DialogBoldLabel l_port = new DialogBoldLabel();
    DialogTextField tf_port = new DialogTextField();
    private IPv4v6RBPanel	ipv4v6Panel = new IPv4v6RBPanel();
    private final DialogBoldLabel		l_username = new DialogBoldLabel();
    private final DialogComboBox		combo_username = new DialogComboBox();
    private final DialogNoteLabel 		noteSnmpv3User = new DialogNoteLabel();
    /**
     * Construct with basic system parameters
     */
    public AddSNMPTrapDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
        ((TL1StringDocument)tf_community.getDocument()).setMaxLength(32);
    }
    
    /**
     * Apply input made on screen parameters to model
     */
    @Override
	public boolean performEdit() {
        AddSNMPTrapDialogModel model = (AddSNMPTrapDialogModel)this.model;
        // The destination is trimmed here, as in the validation checks, so surrounding spaces
        // never reach the model.
        IPAddress dest = new IPAddress(tf_dest.getText().trim(), false, true);
	    String community = tf_community.getText();
		// With SNMPv3 the user name comes from the combo when it is visible and has a selection,
		// or is null when the combo is visible but empty. Otherwise it comes from tf_community,
		// which the version listener shows instead of the combo when several elements are
		// selected. The community itself is sent empty.
		if (SNMPVer.SNMPv3.equals(cb_snmpver.getSelectedItem())) {
			if (combo_username.isVisible() && combo_username.getSelectedItem() != null) 
				model.setSnmpV3UserName(combo_username.getSelectedItem().toString());
			else if (combo_username.isVisible()) 
				model.setSnmpV3UserName(null);
			else
				model.setSnmpV3UserName(tf_community.getText());
			community = "";
		}


		model.setParameters
            (dest,
            community,
             (SNMPVer)cb_snmpver.getSelectedItem(),
             (ch_enable.isSelected() ? BoolYN.YES : BoolYN.NO),
             (tf_port.getText().equals("") ? null : new Integer(tf_port.getText())));

        // One selected element is edited through its model; several go through performMultiEdit.
        if(isSingleSelection())
            model.performEdit();
        else
            performMultiEdit();
            
        // Returns true whatever the model's edit produced.
        return true;
    }
    
    /**
     * @return Data model used by dialog
     */
    @Override
	public Class<? extends com.talnoTec.pcgui.model.DialogModel> getModelClass() {
        return AddSNMPTrapDialogModel.class;
    }
    
    /**
     * Update on screen display from associated model
     */
    @Override
	public void getFromModel() {
        AddSNMPTrapDialogModel model = (AddSNMPTrapDialogModel)this.model;
    	ch_applypeer.setEnabled(model.isPeerEditable());
    	tf_port.setText(model.getDeafultPort().toString());

		String[] snmpUsers = model.getSNMPUsersNames();
		// User names are loaded only when a single element is selected. Arrays.sort reorders the
		// array the model returned, in place. An empty or null list leaves the combo disabled
		// rather than empty-but-usable.
		if (isOneNeSelected()) {
			if (snmpUsers != null && snmpUsers.length > 0) {
				Arrays.sort(snmpUsers);
				combo_username.setItems(snmpUsers);
			}
			else
				combo_username.setEnabled(false);
		}
		
		// Resets the IP version to IPv4 and the SNMP version to the first entry, even though
		// setModelObject chose the version radio button from the element's IPv6 flag.
		ipv4v6Panel.setSelectedRadioButtonIPv4(true);
		cb_snmpver.setSelectedIndex(0);
    }
    /**
     * @return Input error, or message explaining the error, if at
     * least one of the input fields displays invalid input
     */
    @Override
	public InputErrorMessage getInputErrorMessageIfNeeded() {
        InputErrorMessage errorMessage = new InputErrorMessage();
        AddSNMPTrapDialogModel model = (AddSNMPTrapDialogModel)this.model;
		if (SNMPVer.SNMPv3.equals(cb_snmpver.getSelectedItem())) {
			// The SNMPv3 check sets no focus component, because there is nothing to type when no
			// users exist.
			if (combo_username.isVisible() && combo_username.getItemCount() == 0) {
				errorMessage.setMessage( GlobalResources.
    					getLocalString("AddSNMPTrapDialogContent.ErrorMsg.NoSNMPv3Users"));
				return errorMessage;
			}
		} 

		String ipStr = tf_dest.getText();
		if ( ipStr.length() == 0) {
			errorMessage.setMessage( GlobalResources.
					getLocalString("AddSNMPTrapDialogContent.ErrorMsg.MissingIP"));
			errorMessage.setFocusComp(tf_dest);
			return errorMessage;
		}
		
		// The trimmed text is validated against the version chosen on ipv4v6Panel.
		if (ipv4v6Panel.ipFieldHasError(ipStr.trim(),true)) {
			errorMessage.setMessage	( GlobalResources.
					getLocalString("AddSNMPTrapDialogContent.ErrorMsg.InvalidIP"));
			errorMessage.setFocusComp(tf_dest);
			return errorMessage;
    	}

		// The duplicate test runs only for a single selection; with several elements each may
		// already hold the destination.
		if (isSingleSelection() && model.exists(ipStr.trim())) {
    		errorMessage.setMessage( GlobalResources.
            getLocalString("AddSNMPTrapDialogContent.ErrorMsg.TrapDestinationExists"));
			errorMessage.setFocusComp(tf_dest);
			return errorMessage;
        }
    	//  check port 
    	if ( tf_port.getText().length() == 0) {
    		errorMessage.setMessage( GlobalResources.
    					getLocalString("AddSNMPTrapDialogContent.ErrorMsg.PortEmpty"));
			errorMessage.setFocusComp(tf_port);
			return errorMessage;
    	}
    	int port;
    	try {
    		// Non-numeric text such as "80a" fails here. Numeric but out-of-range values such as
    		// "0", "-5" or "70000" parse and are caught by the range check below.
    		port = Integer.parseInt(tf_port.getText());
		} catch (NumberFormatException e) {
    		errorMessage.setMessage( GlobalResources.
					getLocalString("AddSNMPTrapDialogContent.ErrorMsg.InvalidPort"));
			errorMessage.setFocusComp(tf_port);
			return errorMessage;
		}    	
    	port = Integer.parseInt(tf_port.getText());
		if ( port < 1 || port > 65535) {
    		errorMessage.setMessage( GlobalResources.
					getLocalString("AddSNMPTrapDialogContent.ErrorMsg.InvalidPort"));
			errorMessage.setFocusComp(tf_port);
			return errorMessage;
		}
	
        
		// Null signals that every field is valid.
		return null;
	}

	/**
 	 * @return String to display in dialog as a warning
	 */
	@Override
	public String getWarningMessage() {
		return GlobalResources.getLocalString("AddSNMPTrapDialogContent.WarnMsg.ExistsOnPeer");
	}

	@Override
	public void changeIPFormat(ItemEvent e) {
		// Installing a new document empties tf_dest, so switching IP version discards a typed
		// address. IPFormatDocument is given true for IPv4 and false for IPv6.
		boolean isIPv6 = ipv4v6Panel.isIPv6Selected();
		if ( isIPv6 ) 
			tf_dest.setDocument(new IPFormatDocument(false));
		else 
			tf_dest.setDocument(new IPFormatDocument(true));
		}
	
    /**
     * Init UI components of this JPanel
     */
    private void jbInit() throws Exception {
        l_dest.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.Destination"));
        l_community.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.CommunityString"));
        l_snmpver.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.SNMPVersion"));
        l_port.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.Port"));
        ch_enable.setSelected(Boolean.TRUE);
        ch_enable.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.Enabled"));
        ch_applypeer.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.ApplyPeer"));
		noteSnmpv3User.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.Note.SNMPv3"));
        this.setLayout(gridBagLayout1);
        cb_snmpver.setMaximumSize(new Dimension(100, 21));
        cb_snmpver.setMinimumSize(new Dimension(100, 21));
        cb_snmpver.setPreferredSize(new Dimension(100, 21));
        tf_community.setMinimumSize(new Dimension(250, 19));
        tf_community.setMaximumSize(new Dimension(250, 19));
        tf_community.setPreferredSize(new Dimension(250, 19));
		combo_username.setMinimumSize(new Dimension(250, 19));
		combo_username.setMaximumSize(new Dimension(250, 19));
		combo_username.setPreferredSize(new Dimension(250, 19));
        tf_community.setColumns(32);
        tf_port.setColumns(5);
        ipv4v6Panel.setTextFieldIPsFreeText(this, tf_dest);
        
  		cb_snmpver.addActionListener(new ActionListener() {
   			@Override
			public void actionPerformed(ActionEvent e) {
   				boolean isSNMPv3 = SNMPVer.SNMPv3.equals(cb_snmpver.getSelectedItem());
   				// The text field stays visible for every version except SNMPv3 with one selected
   				// element. In that case the combo of known users takes the same cell.
   				tf_community.setVisible(!isSNMPv3 || !isSingleSelection());
   				combo_username.setVisible(isSNMPv3 && isSingleSelection());

   				if (isSNMPv3) {
   					l_community.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.Label.UserName"));
	   				// With SNMPv3 and no loaded users the combo stays disabled, and validation
	   				// then reports NoSNMPv3Users.
	   				if (combo_username.getItemCount() == 0)
	   					combo_username.setEnabled(false);
	   				else
	   					combo_username.setEnabled(true);
   				}
   				else 
   					l_community.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.CommunityString"));
   			}
   		});

        Insets insetsLabel = new Insets(5,0,0,0);
        Insets insetsText = new Insets(5,5,0,0);

        // row 0
        GridBagConstraints gridbag = new GridBagConstraints(0,0,2,1,1,0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                ,insetsLabel
                ,0,0);
        // A single GridBagConstraints object is reused for every row. GridBagLayout keeps its own
        // copy at each add call, so each row only has to reset the fields it changes.
        this.add(ipv4v6Panel,gridbag);
        
        // row 1
        gridbag.gridx = 0; gridbag.gridy++; gridbag.gridwidth=1; gridbag.fill = GridBagConstraints.NONE; gridbag.weightx=1;
        this.add(l_dest,gridbag);
        gridbag.weightx=0;
        gridbag.gridx++; gridbag.insets = insetsText; gridbag.fill = GridBagConstraints.HORIZONTAL;
        this.add(tf_dest,gridbag);
        // row 2
        gridbag.gridx = 0; gridbag.gridy++; gridbag.insets = insetsLabel;gridbag.weightx=0;
        gridbag.fill = GridBagConstraints.NONE;
        this.add(l_snmpver,gridbag);
        gridbag.weightx=1;
        gridbag.gridx++; gridbag.insets = insetsText;
        this.add(cb_snmpver,gridbag);
        //row 3
        gridbag.gridx = 0; gridbag.weightx=0; gridbag.gridy++; gridbag.insets = insetsLabel;
        this.add(l_port,gridbag);
        gridbag.weightx=1;
        gridbag.gridx++; gridbag.insets = insetsText;
        this.add(tf_port,gridbag);
        // row 4
        gridbag.gridx = 0; gridbag.gridy++; gridbag.insets = insetsLabel;
        gridbag.gridwidth=2;
        gridbag.fill = GridBagConstraints.HORIZONTAL;
        this.add(ch_enable,gridbag);
        // row 5
        gridbag.gridwidth=1;
        gridbag.fill = GridBagConstraints.NONE; gridbag.weightx=1;
        gridbag.gridy++;
        gridbag.insets = insetsLabel;
        this.add(l_community,gridbag);
        gridbag.gridx = 1;    gridbag.insets = insetsText; gridbag.fill = GridBagConstraints.HORIZONTAL;
        this.add(tf_community, gridbag);
        // tf_community and combo_username share the same cell; the version listener keeps only one
        // of them visible.
        this.add(combo_username, gridbag);
		
		gridbag.gridx = 0;    gridbag.insets = insetsText; gridbag.fill = GridBagConstraints.BOTH;
		gridbag.gridy++;gridbag.gridwidth=2;
        // The SNMPv3 note spans both columns and fills its cell in both directions.
        this.add(noteSnmpv3User, gridbag);
    }

    @Override
	public void setVersionSupport(MLSupport ver) {
        ch_applypeer.setSupport(ver.getRtAsPeerSupport());
        l_port.setSupport(ver.getSNMPPortSupport());
        tf_port.setSupport(ver.getSNMPPortSupport());
        // hide the port when it is not supported
        l_port.setVisible(ver.getSNMPPortSupport()!=1);
        tf_port.setVisible(ver.getSNMPPortSupport()!=1);
        
    }
    /**
     * Multiple values aware update of model
     */
    @Override
	public void performMultiEdit() {
        // The model is cast to IMultiDialogModel and applied by the network element to every
        // selected item.
        getNetworkElement().editAllSelected((IMultiDialogModel)this.model);
      }
    /**
     * Set model to be used by dialog, and update dialog's
     * screen fields from model.getObject()
     * @param model Data model to be used by dialog
     */
    @Override
	public void setModelObject(DialogModel model) {
    	super.setModelObject(model);
        // The initial IP version follows the element's IPv6 flag from the new model.
        ipv4v6Panel.setSelectedRadioButtonIPVersion(model.isNEHasIPv6());
     			
    }

	
	@Override
	public boolean skipEditWhenNoUserInput() {
		// Returning false lets the edit run even when the user changed nothing, so the default
		// values still create a destination.
		return false;
	}
    /**
     * @return TL1 commands used by this dialog
     */
    @Override
	public String[] getTl1OperationConmmands() {
        return getTl1Command();
    }
    /**
     * Get Tl1 command set's by static way
     * @return Tl1 command's set 
     */
	public static String[] getTl1Command() {
		// Being static, the command list is available without building the dialog;
		// getTl1OperationConmmands returns the same array contents.
		return new String[]{
				Tl1CommandBuilder.getCommand(CommandVerb.ENT,CommandModifier.TRAPDEST),
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.TRAPDEST)
				};		
	}
	
    @Override
	public String getTitleFormat() {
        // The title key is the full class name plus ".TitleFormat.Multiple" or
        // ".TitleFormat.Single", depending on the selection.
        if (!isSingleSelection())
        	return GlobalResources.getLocalString(this.getClass().getName()+".TitleFormat.Multiple");
        	else
        		return GlobalResources.getLocalString(this.getClass().getName()+".TitleFormat.Single");
    }

}
