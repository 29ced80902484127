package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.DialogTextField;
import com.dalmetro.pcgui.comp.IPv4v6RBPanel;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SubnetMask;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.mlenum.Protocol;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.OperationFailedException;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ACLHostDialogModel;
import com.talnoTec.pcgui.model.dialog.ACLHostEditDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.util.text.IPFormatDocument;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.LinkedList;

import javax.swing.ButtonGroup;

public class ACLHostDialogContent extends DialogContent implements IMultiDialog,IIPv6FormatsChanges {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    ButtonGroup nodeConfigGroup = new ButtonGroup();

    DialogBoldLabel l_proto = new DialogBoldLabel();
    DialogBoldLabel l_ip = new DialogBoldLabel();
    DialogBoldLabel l_subnetMask = new DialogBoldLabel();
    DialogTextField tf_IP = new DialogTextField();
    DialogTextField tf_subnetmask = new DialogTextField();
    MultiValueCheckBox ch_telnet = new MultiValueCheckBox();
    /**
     * Shown only at support level 3; when hidden, performEdit sends the model no Telnet CLI value.
     */
    MultiValueCheckBox ch_telnetCli = new MultiValueCheckBox();

    MultiValueCheckBox ch_ssh = new MultiValueCheckBox();
    MultiValueCheckBox ch_snmp = new MultiValueCheckBox();
    MultiValueCheckBox ch_http = new MultiValueCheckBox();
    /**
     * Checking it fills and hides both text fields through the listener added in setModelObject.
     */
    MultiValueCheckBox ch_all = new MultiValueCheckBox();

    /**
     * A host mask; performEditModify writes the same value when the mask field is blank.
     */
    public static final String DEFAULT_MASK = "255.255.255.255";
    /**
     * DEFAULT_MASK_ALL and DEFAULT_IP_ALL together mark the "all" entry in getFromModel and the
     * ch_all listener.
     */
    private static final String DEFAULT_MASK_ALL = "0.0.0.0";
    private static final String DEFAULT_IP_ALL = "0.0.0.1";
    /**
     * Set only in the constructor.
     */
    private boolean isEdit = false;
    private IPv4v6RBPanel ipv4v6Panel = new IPv4v6RBPanel();

    public ACLHostDialogContent(ControlDialog newControlDialog) {
         // The one-argument form always opens in add mode.
         this(newControlDialog, new String[]{"ADD"});
    }

                   /**
                    * Method construct this class
                    * @param newControlDialog the controller of the model.
                    */
    public ACLHostDialogContent(ControlDialog newControlDialog, String[] arg) {
        super(newControlDialog);
        // Only a first element equal to "EDIT", in any case, selects edit mode; a null, empty or
        // other array means add.
        if(arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("EDIT"))
            isEdit = true;
        else
            isEdit = false;
        try {
            // Layout errors are printed and swallowed, so construction still completes.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



   public String getTitle(){
        ACLHostDialogModel model = (ACLHostDialogModel)this.model;
        Object[] newTitle ;
        String format = getTitleFormat();

        if(!isEdit)
            newTitle = new Object[0];
        else {
            String ip = model.getIp();
            // In edit mode the model's IP must be non-null, or this throws.
            if (ip.equalsIgnoreCase(DEFAULT_IP_ALL))
                newTitle = new Object[] {GlobalResources.getLocalString("ACLView.All")} ;
            else
                newTitle = new Object[] {model.getIp()};
        }

        return MessageFormat.format(format, newTitle);
   }

  public String getTitleFormat() {
     if(!isEdit) {
         return GlobalResources.getLocalString("ACLHostDialogContent.TitleFormat.Add");
     }
      return GlobalResources.getLocalString("ACLHostDialogContent.TitleFormat.Edit");
  }

    @Override
    public void setVersionSupport(MLSupport sup){
         // Level 3 makes Telnet CLI visible and checked; any other level hides and unchecks it and
         // also hides the subnet mask label and field.
         if(sup.getAclSubnetTelnetSupport() == 3){
             ch_telnetCli.setVisible(true);
             ch_telnetCli.setSelected(true);
         }
         else{

             l_subnetMask.setVisible(false);
             tf_subnetmask.setVisible(false);

             ch_telnetCli.setVisible(false);
             ch_telnetCli.setSelected(false);
         }

         // SSH follows the same level-3 rule on its own support value.
         if(sup.getSshSupport() ==3 ){
             ch_ssh.setVisible(true);
             ch_ssh.setSelected(true);
         }
         else{
             ch_ssh.setVisible(false);
             ch_ssh.setSelected(false);
         }
         // The support levels are passed to the components whatever branch ran above.
         tf_subnetmask.setSupport(sup.getAclSubnetTelnetSupport());
         ch_telnetCli.setSupport(sup.getAclSubnetTelnetSupport());
    }

                   /**
                    * Method that sets up the grid bag layout of this class
                    */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        l_ip.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.NodeIP"));
        l_subnetMask.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.SubnetMask"));
        l_proto.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.Proto"));
        ch_telnet.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.Telnet"));
        ch_telnetCli.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.TelnetCli"));
        ch_ssh.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.SSH"));
        ch_snmp.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.SNMP"));
        ch_http.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.HTTP"));
        ch_all.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.All"));
        // Gives the IPv4/IPv6 selector panel this panel and both text fields.
        ipv4v6Panel.setTextFieldIPsFreeText(this,tf_IP, tf_subnetmask);
        Insets insetsLabel = new Insets(5, 0, 5, 0);
        Insets insetsText = new Insets(0, 5, 0, 0);
        Insets insetsCbx = new Insets(5, 5, 0, 0);

        //Add all components
        GridBagConstraints gridbag =
                new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsLabel,
                        0, 0);
        // Row 0: the IPv4/IPv6 selector across three stretched columns.
        this.add(ipv4v6Panel, gridbag);


        //all:
        this.add(ch_all, gridbag);

        // Swing moves a component that is added again, so ch_all ends up on row 1 at its natural
        // size.
        gridbag.gridx = 0;
        gridbag.gridy++;
        gridbag.gridwidth = 1;
        gridbag.fill = GridBagConstraints.NONE;
        gridbag.weightx = 0.0;
        this.add(ch_all, gridbag);

        gridbag.gridx = 0;
        gridbag.gridy++;
        gridbag.gridwidth = 1;
        gridbag.fill = GridBagConstraints.NONE;
        gridbag.weightx = 0.0;
        // Row 2: the IP label; the field beside it spans two columns and stretches.
        this.add(l_ip, gridbag);
        gridbag.gridx++;
        gridbag.gridwidth = 2;
        gridbag.insets = insetsText;
        gridbag.fill = GridBagConstraints.HORIZONTAL;
        this.add(tf_IP, gridbag);
        gridbag.gridx = 0;
        gridbag.gridy++;
        gridbag.insets = insetsLabel;
        gridbag.gridwidth = 1;
        this.add(l_subnetMask, gridbag);
        gridbag.gridx++;
        gridbag.insets = insetsText;
        gridbag.gridwidth = 2;
        gridbag.fill = GridBagConstraints.HORIZONTAL;
        this.add(tf_subnetmask, gridbag);
        gridbag.gridx = 0;
        gridbag.gridy++;
        // The protocol label sits on its own row; the checkboxes start one row lower in column 1,
        // one per row.
        gridbag.insets = new Insets(5, 0, 0, 0);
        gridbag.gridwidth = 1;
        this.add(l_proto, gridbag);
        gridbag.gridx = 1;
        gridbag.gridy++;
        gridbag.insets = insetsCbx;
        this.add(ch_telnet, gridbag);
        gridbag.gridy++;
        this.add(ch_telnetCli, gridbag);
        gridbag.gridy++;
        this.add(ch_ssh, gridbag);
        gridbag.gridy++;
        this.add(ch_snmp, gridbag);
        gridbag.gridy++;
        this.add(ch_http, gridbag);
    }

                   /**
                    * Method get the data and show it in the dialog.
                    */
    public void getFromModel() {
        // Edit mode shows both fields but disables the IP field, so the entry's IP cannot be
        // changed.
        ACLHostDialogModel model = (ACLHostDialogModel)this.model;

        if(isEdit)
        {
            tf_IP.setVisible(true);
            tf_subnetmask.setVisible(true);
            tf_IP.setEnabled(false);
            String ip = model.getIp();
            // A ":" in the stored IP is taken to mean IPv6.
            if(ip.contains(":")){ //IPv6 address

               ipv4v6Panel.setSelectedRadioButtonIPv6(true); 
                ch_all.setVisible(false); //"all" is only offered for IPv4
            }else {
                String mask = model.getSubnetMask();
                ch_all.setVisible(true);
                if (ip.equalsIgnoreCase(DEFAULT_IP_ALL) && mask.equalsIgnoreCase(DEFAULT_MASK_ALL)){
                    ch_all.setSelected(true);
                    tf_IP.setVisible(false);
                    tf_subnetmask.setVisible(false);
                }
            }

            tf_IP.setText(ip);
            tf_subnetmask.setText(model.getSubnetMask());
            ch_telnet.setSelected(model.isProtoEnabled(Protocol.TELNET));
            ch_telnetCli.setSelected(model.isProtoEnabled(Protocol.TELNET_CLI));
            ch_ssh.setSelected(model.isProtoEnabled(Protocol.SSH));
            ch_snmp.setSelected(model.isProtoEnabled(Protocol.SNMP));
            ch_http.setSelected(model.isProtoEnabled(Protocol.HTTP));
        } else {
            // Add defaults are IPv4 with Telnet, SNMP and HTTP checked; SSH and Telnet CLI
            // defaults come from setVersionSupport.
            ipv4v6Panel.setSelectedRadioButtonIPv4(true); //IPv4 by default

            ch_telnet.setSelected(true);
            ch_snmp.setSelected(true);
            ch_http.setSelected(true);
        }
    }


                   /**
                    * Method get the class of the model.
                    * @return  Class<? extends DialogModel> the model class.
                    */
    public Class<? extends DialogModel> getModelClass() {
        return ACLHostDialogModel.class;
    }

                   /**
                    * Method perform the edit action.
                    * @return  true when the activity finished.
                    */
    public boolean performEdit() {
        // In edit mode a false result from performEditModify keeps the dialog from reporting
        // success, and the model is flagged as edit only after it succeeds.
        if (isEdit){

            // In edit mode only the modify path runs; the general update below is for add mode.
            if (!performEditModify())
                return false;
            ((ACLHostDialogModel)this.model).setIsEdit(isEdit);
            return true;
        }


        ACLHostDialogModel model = (ACLHostDialogModel)this.model;
        String newIP = tf_IP.getText();
        String newSubnetMask = null;
        // An empty mask field reaches the model as null.
        if(tf_subnetmask.getText().length() >0) {
            newSubnetMask = tf_subnetmask.getText();
        }

        // Telnet CLI is passed as null when its checkbox is hidden, so the model can tell an
        // unsupported option from an unchecked one.
        model.doUpdateACLHost(newIP, (newSubnetMask == null)? null : newSubnetMask.toString(),
                ch_http.isSelected(), ch_ssh.isSelected(),
                ch_telnet.isSelected(), ch_telnetCli.isVisible()?Boolean.valueOf(ch_telnetCli.isSelected()):null, ch_snmp.isSelected());

        LinkedList<Exception> excList = null;
        try {
            // A single selection edits through the model; otherwise every selected element is
            // edited through performMultiEdit.
            if (isSingleSelection())
                model.performEdit();
            else
                performMultiEdit();

        } catch (TL1ErrorException e) {
            // A TL1 error is shown to the user, and the method still returns true.
            if (excList == null)
            MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription() + ".");
        } catch (TimeoutException e) {
            // Timeouts are collected and rethrown below as an OperationFailedException, so the
            // caller does not get true.
            if (excList == null)
                excList = new LinkedList<Exception>();
            
            excList.addLast(e);
        }
        if (excList != null)
            throw new OperationFailedException(excList, "A failure occured during this operation");
        
        model.setIsEdit(isEdit);
        return true;
    }


                   /**
                    * Method perform the edit action for modify action.
                    * @return  boolean if it
                    * finished the activity successfully.
                    */
    public boolean performEditModify() {
        // Fields are copied into the model first; any exception here shows its message and returns
        // false before anything is sent.
        ACLHostDialogModel model = (ACLHostDialogModel)this.model;
        LinkedList<Exception> excList = null;
        try {
            // Re-parses the model's own IP; the IP field is read-only in edit mode, so its text is
            // not used.
            model.setIP(new IPAddress(model.getIp(),false,true));


            // The subnet mask and Telnet CLI are written only for products with TL1 7.0 and up; a
            // blank mask becomes 255.255.255.255.
            if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp()) {
                if (tf_subnetmask.getText().equals("")) {
                    model.setSubnetMask("255.255.255.255");
                } else
                    model.setSubnetMask(tf_subnetmask.getText());
            }


            model.setTelnet(ch_telnet.isSelected());

            if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp()) {
                model.setTelnetCLI(ch_telnetCli.isSelected());
             }

            model.setSsh(ch_ssh.isSelected());
            model.setSnmp(ch_snmp.isSelected());
            model.setHttp(ch_http.isSelected());
        } catch (Exception e) {
            MessageDialog.showErrorDialog(e.getMessage() + ".");
            return false;
        }
        boolean continueEdit = true;
        try {
            // A TL1 error is shown only if it has a message, and true is still returned; a timeout
            // is rethrown as OperationFailedException.
            model.doUpdateACLHost();
        } catch (TL1ErrorException e) {
                        if (e.getMessage() != null)
            MessageDialog.showErrorDialog(e.getMessage() + ".");
        } catch (TimeoutException e) {
            if (excList == null)
                excList = new LinkedList<Exception>();
            
            excList.addLast(e);
            continueEdit = false;
        }
        if (excList != null)
            throw new OperationFailedException(excList, "A failure occured during this operation");
        return true;
    }


                   /**
                    * Method get the error message if needed.
                    * @return  InputErrorMessage contain the error message.
                    */
    public InputErrorMessage getInputErrorMessageIfNeeded() {
        // Checks run in order and the first failure is returned with focus on the offending field;
        // null means the input is valid.
        InputErrorMessage errorMessage = new InputErrorMessage();
        ACLHostDialogModel model = (ACLHostDialogModel)this.model;
        String ip_str = tf_IP.getText();
        String submask_str = tf_subnetmask.getText();
        boolean isIPv4 = ipv4v6Panel.getRadioButtonIPv4().isSelected();
        // The IP is checked only in add mode, because in edit mode it comes from the model and
        // cannot be typed.
        if (!isEdit) {
            if (ip_str.length() == 0) {
                errorMessage.setMessage(GlobalResources.getLocalString("ACLHostAddDialogContent.ErrorMsg.MissingIp"));
                errorMessage.setFocusComp(tf_IP);
                return errorMessage;
            }
            // The format check uses the trimmed text, but the message and the duplicate check
            // below use the text as typed.
            if (ipv4v6Panel.ipFieldHasError(ip_str.trim(),true)) {
                errorMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"), ip_str));
                errorMessage.setFocusComp(tf_IP);
                return errorMessage;
            }
            // The duplicate check runs only for a single selection, against the local node.
            if (isSingleSelection() && model.existsOnLocalNode(ip_str)) {
                errorMessage.setMessage(GlobalResources.getLocalString("ACLHostAddDialogContent.ErrorMsg.IPExists"));
                errorMessage.setFocusComp(tf_IP);
                return errorMessage;
            }
        }

        try {
            if (submask_str.length() != 0){
            //A 0.0.0.0 mask is only allowed together with "all":
            if(submask_str.equals("0.0.0.0") && !ch_all.getSelected()){
                String message = GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidNetworkSubnetMaskFormat"); //ipv4
                if(ipv4v6Panel.getRadioButtonIPv6().isSelected())
                    message = GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidNetworkPrefixLengthFormat"); //ipv6
                    errorMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString(message), submask_str));
                    errorMessage.setFocusComp(tf_subnetmask);

                    return errorMessage;

            }
                // The parsed mask is discarded; only a thrown exception matters, and it is
                // reported by the catch below.
                SubnetMask.valueOf(submask_str.trim(),false,true);
        }
        } catch (Exception exc) {
            // Any parse failure gives a mask error for IPv4 or a prefix-length error for IPv6.
            String message = GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidNetworkSubnetMaskFormat");
            if(ipv4v6Panel.getRadioButtonIPv6().isSelected())
                message = GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidNetworkPrefixLengthFormat");
           errorMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString(message), submask_str));
            errorMessage.setFocusComp(tf_subnetmask);
            return errorMessage;
        }

        // At least one of the five protocols must be checked; hidden unchecked boxes count as
        // unchecked.
        if (!ch_telnet.isSelected() && !ch_telnetCli.isSelected() && !ch_http.isSelected() &&
                !ch_ssh.isSelected() && !ch_snmp.isSelected()) {
            errorMessage.setMessage(GlobalResources.getLocalString("ACLHostAddDialogContent.ErrorMsg.MissingProt"));
            errorMessage.setFocusComp(ch_telnet);
            return errorMessage;
        }
        return null;
    }



    public String getWarningMessage(){
        // Add mode shows the typed IP; edit mode shows the model's IP.
        if(!isEdit)
            return MessageFormat.format(GlobalResources.getLocalString("ACLHostAddDialogContent.WarnMsg.ExistsOnPeer"), tf_IP.getText());
        else
            return MessageFormat.format(GlobalResources.getLocalString("ACLHostEditDialogContent.WarnMsg"), ((ACLHostEditDialogModel)model).getIp());

    }

    @Override
    public void changeIPFormat(ItemEvent e) {
        // Runs when the IP version changes; new documents replace the field contents, so typed
        // text is cleared.
        boolean isIPv6 = ipv4v6Panel.isIPv6Selected();
        if(isIPv6) {
            // "All" exists only for IPv4; unchecking it fires its listener, which shows and clears
            // the fields.
            ch_all.setSelected(false);
            ch_all.setVisible(false);
            l_subnetMask.setText(GlobalResources.getLocalString("GUINetworkConfigDialogContent.Label.IPv6SubnetMask"));
            tf_IP.setDocument(new IPFormatDocument(false));
            // In IPv6 mode the mask field takes an integer prefix length, e.g. 64.
            tf_subnetmask.setDocument(new IntegerDocument(3));
        }
        else{
            ch_all.setVisible(true);
            l_subnetMask.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.SubnetMask"));
            tf_IP.setDocument(new IPFormatDocument(true));
            tf_subnetmask.setDocument(new IPFormatDocument(true));
        }
    }

    @Override
    public void setModelObject(DialogModel model){
       super.setModelObject(model);
        // The initial radio selection follows whether the network element has IPv6.
        ipv4v6Panel.setSelectedRadioButtonIPVersion(model.isNEHasIPv6());
        ch_all.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {

                if (e.getStateChange() == ItemEvent.SELECTED) {
                    tf_IP.setText(DEFAULT_IP_ALL);
                    tf_IP.setVisible(false);
                    tf_subnetmask.setText(DEFAULT_MASK_ALL);
                    tf_subnetmask.setVisible(false);
                    ch_all.setEnabled(true);
                } else {
                    tf_IP.setVisible(true);
                    tf_IP.setText("");
                    ch_all.setEnabled(true);
                    tf_subnetmask.setVisible(true);
                    tf_subnetmask.setText("");
                }
            }
        });
    }
    /**
     * The edit runs even when the user changed nothing.
     */
    public boolean skipEditWhenNoUserInput() { return false; }

    @Override
    public void performMultiEdit() {
        // The model must implement IMultiDialogModel, or this cast throws.
        getNetworkElement().editAllSelected((IMultiDialogModel) model);
    }


    @Override
    public String[] getTl1OperationConmmands() {
        return getTl1Command();
    }

    /**
     * Lists the ED, ENT and RTRV ACL HOST commands this dialog can use.
     */
    public static String[] getTl1Command() {
        return new String[]{
                Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.ACL, CommandModifier.HOST),
                Tl1CommandBuilder.getCommand(CommandVerb.ENT , CommandModifier.ACL, CommandModifier.HOST),
                Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL, CommandModifier.HOST)};
    }
}
