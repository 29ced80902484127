/*
 * Builds the Swing form used to add or edit a syslog destination host, and moves its values to and
 * from a SyslogHostDialogModel. The constructor fixes add or edit mode and lays out the form.
 * getFromModel fills the fields, either from the model or with add-mode defaults.
 * getInputErrorMessageIfNeeded checks the input and setFocusOnErrorField moves focus to a bad
 * field. performEdit then copies the fields into the model and runs the model's own performEdit.
 * The IPv4/IPv6 radio panel decides which IPFormatDocument the IP field uses, through
 * changeIPFormat.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.IPv4v6RBPanel;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.SyslogContent;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.OperationFailedException;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SyslogHostDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.util.text.IPFormatDocument;
import com.talnoTec.util.text.IntegerDocumentDigitsLimit;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.text.MessageFormat;
import java.util.LinkedList;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SyslogHostDialogContent extends DialogContent implements IIPv6FormatsChanges {

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	ButtonGroup nodeConfigGroup = new ButtonGroup();
	/**
	 * Set once in the constructor and never changed. It chooses the title, whether getFromModel
	 * loads the model or the defaults, whether the IP field is validated, and whether performEdit
	 * takes the IP from the text field or from the model.
	 */
	private boolean isEdit;
	DialogBoldLabel l_enable = new DialogBoldLabel();
	DialogBoldLabel l_ip = new DialogBoldLabel();
	DialogBoldLabel l_udpport = new DialogBoldLabel();
	DialogBoldLabel l_logs = new DialogBoldLabel();
    DialogTextField tf_IP = new DialogTextField();
    DialogTextField tf_udpport = new DialogTextField();
    MultiValueCheckBox ch_enabledDestination = new MultiValueCheckBox();
    MultiValueCheckBox ch_tl1Alarm = new MultiValueCheckBox();
    MultiValueCheckBox ch_audit = new MultiValueCheckBox();
    MultiValueCheckBox ch_tl1cmd = new MultiValueCheckBox();
    
    /**
     * Its radio selection is set from model.isNEHasIPv6() in getFromModel, and changeIPFormat
     * reads it to pick the IP document.
     */
    private IPv4v6RBPanel ipv4v6Panel = new IPv4v6RBPanel();

    /**
     * Default port. It is shown when the model has no port or in add mode, and performEdit also
     * uses it when the port field is left empty.
     */
    public static String UDPPORT = "514";
    /**
     * Added to the outer grid in cell (0,0), the same cell as panelMain, with a 240-pixel right
     * inset and no fill.
     */
    JLabel jLabel1 = new JLabel();
    
    public SyslogHostDialogContent(ControlDialog newControlDialog, String[] arg) {
        super (newControlDialog);
        // Only a first argument equal to "EDIT", in any letter case, selects edit mode. A null or
        // empty array selects add mode.
        if(arg!= null && arg.length>0 && arg[0].equalsIgnoreCase("EDIT"))// indicates update operation
    		isEdit = true;
    	else
    		isEdit = false;
        // Layout failures are only printed. The object is still built, possibly with a partial
        // form.
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public String getTitle() {
        SyslogHostDialogModel model = (SyslogHostDialogModel) this.model;
        Object[] newTitle = null;

        // In add mode the format gets no arguments. In edit mode {0} is replaced by the model's IP
        // address.
        if (!isEdit) {
            newTitle = new Object[] {
            };
        } else {
            newTitle = new Object[] { model.getIpAddress()
            };
        }

        return MessageFormat.format(getTitleFormat(), newTitle);
    }

    public String getTitleFormat() {
        if (!isEdit) {
            return GlobalResources.getLocalString("SyslogHostDialogContent.TitleFormat.Add");
        }
        return GlobalResources.getLocalString("SyslogHostDialogContent.TitleFormat.Edit");
    }
    
    
    private void jbInit() throws Exception {
    	JPanel panelMain = new JPanel();
    	panelMain.setLayout(gridBagLayout1);
    	panelMain.setOpaque(false);
    	
        // This panel and panelMain share the same GridBagLayout instance.
        this.setLayout(gridBagLayout1);
        
        l_ip.setText(GlobalResources.getLocalString("SyslogHostDialogContent.NodeIP"));
        l_udpport.setText(GlobalResources.getLocalString("SyslogHostDialogContent.udpport"));
        l_logs.setText(GlobalResources.getLocalString("SyslogHostDialogContent.logs"));
        ch_enabledDestination.setText(GlobalResources.getLocalString("SyslogHostDialogContent.enable"));
        ch_tl1Alarm.setText(GlobalResources.getLocalString("SyslogHostDialogContent.tl1Alarm"));
        ch_audit.setText(GlobalResources.getLocalString("SyslogHostDialogContent.Audit"));
        ch_tl1cmd.setText(GlobalResources.getLocalString("SyslogHostDialogContent.Tl1cmd"));
        tf_udpport.setMinimumSize(new Dimension(110, 21));
        tf_udpport.setColumns(10);
        // Installs IntegerDocumentDigitsLimit(5) as the text model of the port field, so typed
        // input goes through that document's rules.
        tf_udpport.setDocument(new IntegerDocumentDigitsLimit(5));

        this.setMinimumSize(new Dimension(0, 0));
        
        ipv4v6Panel.setTextFieldIPsFreeText(this, tf_IP);

        Insets insetsLabel = new Insets(5, 0, 5, 0);
        Insets insetsText = new Insets(0, 5, 0, 0);
        Insets insetsCbx = new Insets(5, 5, 0, 0);
        
        // A single constraints object is reused for every add, and each field change carries over
        // to later adds unless it is reset. Row 0 holds the version panel across 3 columns, row 1
        // holds IP, row 2 holds port, and rows 3 to 5 hold the three content checkboxes in column
        // 1.
        GridBagConstraints gridbag = new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(5, 0, 0, 0), 0, 0);
        
        panelMain.add(ipv4v6Panel,gridbag);
        gridbag.gridx = 0;
        gridbag.gridy++;
        gridbag.weightx = 0;
        gridbag.insets = insetsLabel;
        gridbag.gridwidth = 1;
        panelMain.add(l_ip, gridbag);
        gridbag.weightx = 1;
        gridbag.gridx++;
        gridbag.insets = insetsText;
        gridbag.fill = GridBagConstraints.HORIZONTAL;
        panelMain.add(tf_IP, gridbag);
        gridbag.gridx = 0;
        gridbag.gridy++;
        gridbag.weightx = 0;
        gridbag.insets = insetsLabel;
        // Fill goes back to NONE here, so the port field and all the checkboxes keep their
        // preferred width, unlike the IP field, which stretches.
        gridbag.fill = GridBagConstraints.NONE;
        panelMain.add(l_udpport, gridbag);
        gridbag.weightx = 1;
        gridbag.gridx++;
        gridbag.insets = insetsText;
      panelMain.add(tf_udpport, gridbag);
        
        gridbag.gridx = 0;
        gridbag.gridy++;
        gridbag.weightx = 0;
        gridbag.insets = insetsLabel;
        panelMain.add(l_logs, gridbag);
        // Column 1 with gridy advanced each time, so the three checkboxes stack under one another
        // beside the logs label.
        gridbag.gridx = 1;
        gridbag.weightx = 0;
        gridbag.insets = insetsCbx;
        panelMain.add(ch_tl1Alarm, gridbag);
        gridbag.gridy++;
        gridbag.insets = insetsCbx;
        panelMain.add(ch_audit, gridbag);
        gridbag.gridy++;
        gridbag.insets = insetsCbx;
        panelMain.add(ch_tl1cmd, gridbag);
        
        // The outer grid puts the field panel in row 0 and the enable checkbox in row 1, spanning
        // 2 columns.
        this.add(panelMain,new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0
               , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0),
                0, 0));
        this.add(ch_enabledDestination,new GridBagConstraints(0, 1, 2, 1, 0.0,
                0.0
               , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0),
                0, 0));
        this.add(jLabel1,new GridBagConstraints(0, 0, 3, 1, 0.0,
                0.0
               , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 240),
                0, 0));
        
    }

    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
    }

    public void getFromModel() {
        SyslogHostDialogModel model = (SyslogHostDialogModel) this.model;

        ipv4v6Panel.setSelectedRadioButtonIPVersion(model.isNEHasIPv6());
        if (isEdit) {
            // In edit mode the IP cannot be changed. Each content checkbox is set from
            // isContentEnabled with the TL1 value of its SyslogContent constant.
            tf_IP.setEnabled(false);
            tf_IP.setText(model.getIpAddress());
            tf_udpport.setText((model.getUdpport()==null)? UDPPORT : model.getUdpport().toString());
            ch_enabledDestination.setSelected(model.isEnabled());
            ch_tl1Alarm.setSelected(model.isContentEnabled(SyslogContent.TL1ALARM.getTl1value()));
            ch_audit.setSelected(model.isContentEnabled(SyslogContent.AUDIT.getTl1value()));
            ch_tl1cmd.setSelected(model.isContentEnabled(SyslogContent.TL1CMD.getTl1value()));
            
        }else{//add
        	// Add-mode defaults: port 514, destination enabled, and audit content selected. The
        	// TL1 alarm and TL1 command boxes are left as they are.
        	tf_udpport.setText(UDPPORT);
        	ch_enabledDestination.setSelected(true);
            ch_audit.setSelected(true);
        }

    }


    public Class<? extends DialogModel> getModelClass() {
        return SyslogHostDialogModel.class;
    }

  
	public boolean performEdit() {
	    SyslogHostDialogModel model = (SyslogHostDialogModel)this.model;

	    Long newUdpport = null;
	    
	    // In edit mode the model keeps its own address, so a change to the disabled field is never
	    // used.
	    if(isEdit) {
	    	model.setIpAddress(model.getIpAddress());
	    }else{
	    	model.setIpAddress(tf_IP.getText());
	    }
	    		
	    // An empty port field becomes 514. For example, "" gives 514 and "1514" gives 1514.
	    if (tf_udpport.getText().length() > 0) {
	    	newUdpport = Long.parseLong(tf_udpport.getText());
	    }else{
	    	newUdpport = Long.parseLong(UDPPORT);
	    }
	    
	    // Every field is copied into the model before model.performEdit(), which relies on these
	    // values.
	    model.setIsEdit(isEdit);
	    model.setUdpport(newUdpport);
	    model.setContent( ch_tl1Alarm.isSelected(),ch_audit.isSelected(),ch_tl1cmd.isSelected());
	    
	    model.setEnabled(ch_enabledDestination.isSelected());

	    LinkedList<RuntimeException> excList = null;

	    // A TL1 error is shown in an error dialog and the method still returns true. A timeout is
	    // collected and rethrown, wrapped in OperationFailedException.
	    try {
            model.performEdit();
        } catch (TL1ErrorException e) {
            if (excList == null) {
                MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription() + ".");
            }
        }catch (TimeoutException e) {
            if (excList == null) {
                excList = new LinkedList<RuntimeException>();
            }

            excList.addLast(e);
        }

	    if (excList != null) {
            throw new OperationFailedException(excList,
                    "A failure occured during this operation");
        }
	    
	    return true;
        
	}
	/**
	 * With IPv6 selected the IP field gets IPFormatDocument(false), and with IPv4 it gets
	 * IPFormatDocument(true). The field's document is replaced on every change.
	 */
	public void changeIPFormat(ItemEvent e) {
        
        boolean isIPv6 = ipv4v6Panel.isIPv6Selected();

        if (isIPv6) {
            tf_IP.setDocument(new IPFormatDocument(false));
        } else {
            tf_IP.setDocument(new IPFormatDocument(true));
        }

    }
	
	/**
	 * Focus goes to the IP field if the IPAddress constructor or isEmpty throws for its text.
	 * Otherwise it goes to the port field if isEmpty throws for non-empty port text. If neither
	 * throws, focus does not move.
	 */
	public void setFocusOnErrorField() {
		try {
	    	String ip_str = tf_IP.getText();
	    	new IPAddress(ip_str, false, true);// throws on an invalid ip format
	    	IPAddress.isEmpty(ip_str);
		}catch (Exception exc) {
			tf_IP.requestFocus();
			return;
    	}
		try{if (tf_udpport.getText().length() != 0) {
				IPAddress.isEmpty(tf_udpport.getText());
			}
		}catch (Exception exc) {
			tf_udpport.requestFocus();
			return;
		}
	}
	
	public InputErrorMessage getInputErrorMessageIfNeeded() {
	    InputErrorMessage errorMessage = new InputErrorMessage();
        SyslogHostDialogModel model = (SyslogHostDialogModel) this.model;
        String ip_str = tf_IP.getText();
        String udpport_str = tf_udpport.getText();
        
        if (!isEdit){
        if (ip_str.length() == 0) {//check valid 
            errorMessage.setMessage(GlobalResources.getLocalString("SyslogHostDialogContent.ErrorMsg.MissingIp"));
            errorMessage.setFocusComp(tf_IP);
            return errorMessage;
        }
        
        try {
            new IPAddress(ip_str, false, true);// check valid IP
            // This address is refused even though it parses.
            if(ip_str.equals("0.0.0.0") ){
            	errorMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString("SyslogHostDialogContent.ErrorMsg.InvalidIPFormat"), ip_str));
                errorMessage.setFocusComp(tf_IP);
                return errorMessage;
            }
        } catch (Exception exc) {
            errorMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString("SyslogHostDialogContent.ErrorMsg.InvalidIPFormat"), ip_str));
            errorMessage.setFocusComp(tf_IP);
            return errorMessage;
        }
        
        // The duplicate check runs only when isSingleSelection() is true.
        if (isSingleSelection()) {
            if (model.existsOnLocalNode(ip_str)) {
                errorMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString("SyslogHostDialogContent.ErrorMsg.IPExists"), ip_str));
                errorMessage.setFocusComp(tf_IP);
                return errorMessage;
            }
        }
        }
                
        // An empty port is allowed, because performEdit replaces it with 514. For example, "70000"
        // fails the 1 to 65535 check and the message is filled with 1 and 65535.
        if (udpport_str.length() != 0) {//check valid udpport
	       	 
	        Long udpport = Long.parseLong(udpport_str);
	        if(udpport < (long) 1 || udpport > (long) 65535){
	        	errorMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString("SyslogHostDialogContent.ErrorMsg.udpPortRange"),1,65535));
	            errorMessage.setFocusComp(tf_IP);
	            return errorMessage;
	        }
        }
        
    	// At least one of the three content checkboxes must be selected.
    	if(!(ch_tl1Alarm.isSelected() || ch_audit.isSelected() || ch_tl1cmd.isSelected())){
    		errorMessage.setMessage(GlobalResources.getLocalString("SyslogHostDialogContent.ErrorMsg.MissingCont"));
    		errorMessage.setFocusComp(tf_IP);
    		return errorMessage;		
    	}
		
        return null;
	}
 	/**
 	 * Uses the ACL host resource keys.
 	 */
 	public String getWarningMessage() {
        // Add mode names the IP typed in the field. Edit mode names the model's stored address.
        if (!isEdit){
            return MessageFormat.format(GlobalResources.getLocalString("ACLHostAddDialogContent.WarnMsg.ExistsOnPeer"), tf_IP.getText());
        }
        else{
            return MessageFormat.format(GlobalResources.getLocalString("ACLHostEditDialogContent.WarnMsg"), 
            		((SyslogHostDialogModel) model).getIpAddress());
        }
	}


    public boolean skipEditWhenNoUserInput() {
        return false;
    }
    
    public String[] getTl1OperationConmmands() {
        return getTl1Command();
    }
    
    /**
     * Static, so the two commands, create and edit of a syslog host, can be built without a dialog
     * instance.
     */
    public static String[] getTl1Command() {
        return new String[] { 
        	Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.SYSLOG, CommandModifier.HOST),
            Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SYSLOG, CommandModifier.HOST)};
    }

}
