/*
 * Builds the Swing form for adding or editing one syslog destination host, with an IP field, a UDP
 * port field, three log-content check boxes and an enable check box, backed by a
 * SyslogHostDialogModel. The add-or-edit mode is fixed once in the constructor and then steers the
 * title, the form filling, the validation, the warning and the edit. getFromModel fills the fields
 * from the model. hasInputErrors and getInputErrorMessage run the same checks in the same order,
 * and performEdit copies the fields into the model before calling the model's own performEdit. The
 * TL1 commands reported for logging are the same in both modes.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.SyslogContent;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.OperationFailedException;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SyslogHostDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.IntegerDocumentDigitsLimit;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.LinkedList;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SyslogHostDialogContent extends DialogContent {

     GridBagLayout gridBagLayout1 = new GridBagLayout();
     ButtonGroup nodeConfigGroup = new ButtonGroup();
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
      * Default port text: shown in add mode, used in edit mode when the model holds no port, and
      * parsed by performEdit when the port field is left blank.
      */
     public static String UDPPORT = "514";

     JLabel jLabel1 = new JLabel();
     /**
      * Assigned only in the constructor; every mode-dependent method reads it, so one instance
      * never switches between add and edit.
      */
     private boolean isEdit = false;








     public SyslogHostDialogContent(ControlDialog newControlDialog, String[] arg) {
          super(newControlDialog);
          // Edit mode needs a first argument equal to "EDIT" in any letter case. For example
          // {"edit"} gives edit, while null, an empty array or {"ADD"} all give add.
          if (arg == null || arg.length <= 0 || !arg[0].equalsIgnoreCase("EDIT")) {
               isEdit = false;
          } else {
               isEdit = true;
          }
          try {
               // A layout failure is only printed, so the content is still constructed, possibly
               // with an incomplete form.
               jbInit();
          } catch (Exception e) {
               e.printStackTrace();
          }
          ((TL1StringDocument) tf_IP.getDocument()).setMaxLength(15);
     }


     /*
     * (non-Javadoc)
     * @see com.belreNex.pcgui.view.DialogContent#getTitle()
     */
     @Override
     public String getTitle() {
          SyslogHostDialogModel model = (SyslogHostDialogModel) this.model;
          Object[] newTitle;
          // In add mode the title pattern gets no arguments; in edit mode the model's IP address
          // fills placeholder {0}.
          if (!isEdit) {
               newTitle = new Object[]{};
          } else {
               newTitle = new Object[]{model.getIpAddress()};
          }
          return MessageFormat.format(getTitleFormat(), newTitle);
     }


     /*
     * (non-Javadoc)
     * @see com.belreNex.pcgui.view.DialogContent#getTitleFormat()
     */
     @Override
     public String getTitleFormat() {
          if (!isEdit) {
               return GlobalResources.getLocalString("SyslogHostDialogContent.TitleFormat.Add");
          } else
               return GlobalResources.getLocalString("SyslogHostDialogContent.TitleFormat.Edit");
     }

     @Override
     public void setVersionSupport(MLSupport sup) {

     }

     /**
      * Builds an inner panel with labels in column 0 and inputs in column 1: IP in row 0, port in
      * row 1, and the three content check boxes stacked in rows 2 to 4. The inner panel and the
      * enable check box then stack vertically in this content.
      */
     private void jbInit() throws Exception {
          JPanel jPanel= new JPanel();
          jPanel.setLayout(gridBagLayout1);
          jPanel.setOpaque(false);
          setLayout(gridBagLayout1);


          l_ip.setText(GlobalResources.getLocalString("SyslogHostDialogContent.NodeIP"));
          l_udpport.setText(GlobalResources.getLocalString("SyslogHostDialogContent.udpport"));
          l_logs.setText(GlobalResources.getLocalString("SyslogHostDialogContent.logs"));
          ch_enabledDestination.setText(GlobalResources.getLocalString("SyslogHostDialogContent.enable"));
          ch_tl1Alarm.setText(GlobalResources.getLocalString("SyslogHostDialogContent.tl1Alarm"));
          ch_audit.setText(GlobalResources.getLocalString("SyslogHostDialogContent.Audit"));
          ch_tl1cmd.setText(GlobalResources.getLocalString("SyslogHostDialogContent.Tl1cmd"));
          jLabel1.setPreferredSize(new Dimension(80,0));
          tf_IP.setMinimumSize(new Dimension(110, 21));
          tf_IP.setColumns(10);
          tf_udpport.setMinimumSize(new Dimension(110, 21));
          tf_udpport.setColumns(10);
          // Replacing the document drops any document the field had before. The 1 to 65535 range
          // check in hasInputErrors still applies to whatever this document accepts.
          tf_udpport.setDocument(new IntegerDocumentDigitsLimit(5));
          this.setMinimumSize(new Dimension(0, 0));
          jPanel.add(l_ip, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
          jPanel.add(tf_IP, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
          jPanel.add(l_udpport, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
          jPanel.add(tf_udpport, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
          jPanel.add(l_logs, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 7), 0, 0));
          jPanel.add(ch_tl1Alarm, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
          jPanel.add(ch_audit, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
          jPanel.add(ch_tl1cmd, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

          this.add(jPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
          this.add(ch_enabledDestination, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
          // The spacer shares cell (0,0) with the inner panel and spans three columns. Its
          // 80-pixel preferred width plus the 240-pixel right inset ask the layout for about 320
          // pixels across the top row.
          this.add(jLabel1, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 240), 0, 0));




     }

     /**
     * Copies the current item data from the model object to the UI.
     * 
     */
     @Override
    public void getFromModel() {
          SyslogHostDialogModel model = (SyslogHostDialogModel) this.model;
          // In edit mode the IP field is shown but disabled, because performEdit keeps the model's
          // existing address and ignores the field.
          if (isEdit) {
               tf_IP.setEnabled(false);
               tf_IP.setText(model.getIpAddress());
               // A host without a stored port shows the default text, so the field is never blank
               // after loading in edit mode.
               tf_udpport.setText(model.getUdpport()==null?UDPPORT:model.getUdpport().toString());
               ch_enabledDestination.setSelected(model.isEnabled());
               // Each check box reflects whether the model's content set holds the matching
               // SyslogContent TL1 value.
               ch_tl1Alarm.setSelected(model.isContentEnabled(SyslogContent.TL1ALARM.getTl1value()));
               ch_audit.setSelected(model.isContentEnabled(SyslogContent.AUDIT.getTl1value()));
               ch_tl1cmd.setSelected(model.isContentEnabled(SyslogContent.TL1CMD.getTl1value()));
          }else{
               tf_udpport.setText(UDPPORT);
               ch_enabledDestination.setSelected(true);
               ch_audit.setSelected(true);
          }
     }

     /**
     * @return The edit class of the DialogContent
     */
     @Override
     public Class<? extends DialogModel> getModelClass() {
          return SyslogHostDialogModel.class;
     }

     /**
     * A method to perform the edit on the object represented currently in the model object.
     */
     @Override
    public boolean performEdit() {
          SyslogHostDialogModel model = (SyslogHostDialogModel) this.model;
          Long newUdpport = null;
          if (isEdit){
               // In edit mode the address is written back unchanged from the model, so editing the
               // text field cannot rename the host.
               model.setIpAddress(model.getIpAddress());
          }else{
               model.setIpAddress(tf_IP.getText());
          }
          // A blank port field falls back to UDPPORT, so the model always receives a port. A blank
          // field in either mode is stored as 514.
          if (tf_udpport.getText().length()>0){
               newUdpport = Long.parseLong(tf_udpport.getText());
          }else{
               newUdpport = Long.parseLong(UDPPORT);
          }
          // All values, including the mode flag, are set on the model before model.performEdit
          // runs, since that call acts on the model's state.
          model.setIsEdit(isEdit);
          model.setUdpport(newUdpport);
          model.setContent(ch_tl1Alarm.isSelected(), ch_audit.isSelected(), ch_tl1cmd.isSelected());
          model.setEnabled(ch_enabledDestination.isSelected());


          // Collects only timeouts. A TL1 error is reported to the user directly and is not
          // rethrown.
          LinkedList<RuntimeException> excList = null;

          try {
               model.performEdit();
          } catch (TL1ErrorException e) {
               // excList is still null in this branch, so the TL1 error description is always
               // shown, with a trailing period.
               if (excList == null) {
                    MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription() + '.');
               }
          } catch (TimeoutException e) {
               // TimeoutException is stored in a list of RuntimeException, so it is an unchecked
               // exception here.
               if (excList == null) {
                    excList = new LinkedList<RuntimeException>();
               }
               excList.addLast(e);
          }

          // A timeout turns into an OperationFailedException for the caller. After a TL1 error the
          // method still reaches the return below and reports true.
          if (excList != null) {
               throw new OperationFailedException(excList, "A failure occured during this operation");
          }
          return true;
     }







     /**
     * A method to set the focus to the problematic field when an edit operation has been aborted. 
     * 
     */
     @Override
    public void setFocusOnErrorField() {
          // The IP field is checked first. If parsing or the emptiness check throws, focus goes to
          // the IP field and the port field is not examined.
          try {
               new IPAddress(tf_IP.getText().trim(), false);
               IPAddress.isEmpty(tf_IP.getText());
          } catch (Exception exc) {
               tf_IP.requestFocus();
               return;
          }
          // The port field gets focus only when it is non-blank and IPAddress.isEmpty throws on
          // its text.
          try {
               if(tf_udpport.getText().length()!=0)
                    IPAddress.isEmpty(tf_udpport.getText());
          } catch (Exception exc) {
               tf_udpport.requestFocus();
          }
	}

     /**
     * This method is called to check for DialogContent specific problems. The noraml flow is to check the
     * input fields for invalid values. If a problem is found, an error message (see getInputErrorMessage())
     * and/or a warning message (see getWarningMessage()) will tell the user what the problem is.
     * 
     * @return <code>true</code> if an input error was found.
     */
     @Override
    public boolean hasInputErrors() {
          // The checks run in this order: IP present, IP parses, IP not already on the local node,
          // port in range, at least one content selected. getInputErrorMessage repeats exactly
          // this order.
          SyslogHostDialogModel model = (SyslogHostDialogModel) this.model;
          String ip_str = tf_IP.getText();
          String udpport_str = tf_udpport.getText();

          // The IP checks apply only when adding, because in edit mode the address comes from the
          // model and the field is disabled.
          if (!isEdit) {
               if (ip_str.length() == 0) {
                    return true;
               }
               try {
                    new IPAddress(tf_IP.getText().trim(), false);
                    IPAddress.isEmpty(ip_str);
               } catch (Exception exc) {
                    return true;
               }
               // The duplicate-address check runs only for a single selection, using the model's
               // existsOnLocalNode.
               if (isSingleSelection() && model.existsOnLocalNode(ip_str)) {
                    return true;
               }
          }
          // A blank port is accepted because performEdit substitutes the default. Otherwise 0 or
          // 70000 is rejected, while 1 and 65535 pass.
          if (udpport_str.length() != 0){
               Long udpport= Long.parseLong(udpport_str);
               if(udpport < 1 || udpport > 65535)
                    return true;
          }
          // A destination with no content type selected is rejected. For example, unchecking all
          // three boxes returns true.
          if(!ch_tl1Alarm.isSelected() && !ch_audit.isSelected() && !ch_tl1cmd.isSelected()){
               return true;
          }
          return false;


     }

     /**
     * Returns the error message for the first input problem found.
     * 
     */
     @Override
    public String getInputErrorMessage() {
          // Mirrors hasInputErrors step for step, so the message matches the first failing check.
          // When no local check fails, it falls back to the superclass message.
          SyslogHostDialogModel model = (SyslogHostDialogModel) this.model;
          String ip_str = tf_IP.getText();
          String udpport_str = tf_udpport.getText();
          if (!isEdit) {
               if (ip_str.length() == 0) {
                    return GlobalResources.getLocalString("SyslogHostDialogContent.ErrorMsg.MissingIp");
               }
               try {
                    new IPAddress(tf_IP.getText().trim(), false);
                    IPAddress.isEmpty(ip_str);
               } catch (Exception exc) {
                    return MessageFormat.format(GlobalResources.getLocalString("SyslogHostDialogContent.ErrorMsg.InvalidIPFormat"), tf_IP.getText().trim());
               }
               if (isSingleSelection() && model.existsOnLocalNode(ip_str)) {
                    return GlobalResources.getLocalString("SyslogHostDialogContent.ErrorMsg.IPExists");
               }
          }
          // The range message gets the bounds 1 and 65535 as format arguments {0} and {1}.
          if (udpport_str.length() != 0){
               Long udpport= Long.parseLong(udpport_str);
               if(udpport < 1 || udpport > 65535)
                    return MessageFormat.format(GlobalResources.getLocalString("SyslogHostDialogContent.ErrorMsg.udpPortRange"), 1, 65535);
          }
          if(!ch_tl1Alarm.isSelected() && !ch_audit.isSelected() && !ch_tl1cmd.isSelected()){
               return GlobalResources.getLocalString("SyslogHostDialogContent.ErrorMsg.MissingCont");
          }

          return super.getInputErrorMessage();
     }


     /**
     * Returns the warning message shown for the add or edit operation.
     * 
     */
     @Override
    public String getWarningMessage() {
          // In add mode the warning names the typed address, trimmed. In edit mode it names the
          // model's stored address.
          if (!isEdit) {
               // Uses message keys from the ACL host dialogs rather than syslog
               // keys.
               return MessageFormat.format(GlobalResources.getLocalString("ACLHostAddDialogContent.WarnMsg.ExistsOnPeer"), tf_IP.getText().trim());
          } else
               return MessageFormat.format(GlobalResources.getLocalString("ACLHostEditDialogContent.WarnMsg"), ((SyslogHostDialogModel) model).getIpAddress());
     }

     /**
     * If this method returns <code>true</code> the edit operation of the dialog will skipped when no data was
     * modified.
     * 
     * @return See coded comment.
     */
     @Override
    public boolean skipEditWhenNoUserInput() {
          // Returning false makes the edit run even when the user changed nothing.
          return false;
     }

     
     
     /**
      * Returns the TL1 command (or commands) that are related to the operation performed by the content.
      * The is used for TL1logging. This method must return a non-empty array or <code>null</code>.
      * 
      * @return The TL1 command (or commands) that are related to the operation performed by the content.
      */
     @Override
	public String[] getTl1OperationConmmands() {
          // Both modes report the same command list built by the static helper.
          return getTl1Command();
      }
      
      
     /**
      * Returns the TL1 command (or commands) that are related to the operation performed by the content.
      * The is used for TL1logging. This method must return a non-empty array or <code>null</code>.
      * 
      * @return The TL1 command (or commands) that are related to the operation performed by the content.
      */
     public static String[] getTl1Command() {
          // Returns both the ENT and the ED SYSLOG HOST commands in that order, whichever mode the
          // dialog is in. The array is never empty.
          return new String[] {Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.SYSLOG, CommandModifier.HOST), 
                                         Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SYSLOG, CommandModifier.HOST)};
      }
}
