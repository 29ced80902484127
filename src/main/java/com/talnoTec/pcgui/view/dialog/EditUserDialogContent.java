/*
 * Edits an existing user's password, access privilege and inactivity timeout in a Swing dialog,
 * and can repeat the same edit on a peer. The constructor lays out the widgets through jbInit and
 * wires the checkbox listeners. getFromModel then fills the timeout and privilege combos from
 * EditUserDialogModel and selects the current values. hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField validate the password fields. performEdit sends the local edit and, only if
 * that succeeds, the peer edit; unrecognised failures are thrown together, and isTL1RespError
 * decides through disposeAfterProcessEdit whether the dialog closes.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.UserDB;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.OperationFailedException;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPasswordField;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.EditUserDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.TL1InputVerifier;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;

public class EditUserDialogContent extends DialogContent 
{
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private DialogBoldLabel l_UserLabel = new DialogBoldLabel();
  private DialogPlainLabel l_User = new DialogPlainLabel();
  /**
   * When selected, the password is left unchanged: null is sent to the model, and the password
   * fields are disabled and cleared. It starts selected in jbInit.
   */
  private MultiValueCheckBox ch_pid = new MultiValueCheckBox();
  private DialogBoldLabel l_PasswordLabel = new DialogBoldLabel();
  private DialogPasswordField pf_Password = new DialogPasswordField();
  private DialogBoldLabel l_PasswordConfirmationLabel = new DialogBoldLabel();
  private DialogPasswordField pf_PasswordConfirmation = new DialogPasswordField();
  private DialogBoldLabel l_AccessPrivilegeLabel = new DialogBoldLabel();
  private DialogComboBox cb_AccessPrivilege = new DialogComboBox();
  private DialogSubGroupPanel p_UserTimeout = new DialogSubGroupPanel();
  /**
   * Selected means the user gets the model's no-timeout value; deselected enables cb_Timeout so a
   * numeric timeout can be chosen.
   */
  private MultiValueCheckBox ch_SetDefaultTimeout = new MultiValueCheckBox();
  private DialogPlainLabel l_AutoTimeoutLabel = new DialogPlainLabel();
  private DialogPlainLabel l_minutesLabel = new DialogPlainLabel();
  /**
   * Holds Integer items from the model's minimum to maximum timeout, added in getFromModel;
   * performEdit casts the selection back to Integer.
   */
  private DialogComboBox cb_Timeout = new DialogComboBox();
  private MultiValueCheckBox ch_ApplyToPeer = new MultiValueCheckBox();
  private JPanel jPanel1 = new JPanel();
  /**
   * Set only in setVersionSupport and read only in setFocusOnErrorField, so it is null until
   * setVersionSupport has run.
   */
  private TL1InputVerifier.FieldType tl1PasswordVerifier;
  /**
   * True when performEdit showed one of the recognised local password error dialogs;
   * disposeAfterProcessEdit then keeps the dialog open so the user can retry.
   */
  private boolean isTL1RespError;
  

   /**
   * Initialize a new instance of EditUserDialogContent.
   */
  public EditUserDialogContent(ControlDialog newControlDialog) 
  {
    super(newControlDialog);
    try 
    {
      // An exception from building the layout is only printed, so the constructor still goes on to
      // attach the listeners and fill the privilege combo.
      jbInit();
    } catch (Exception e) 
    {
      e.printStackTrace();
    }
    ch_SetDefaultTimeout.addItemListener(new ItemListener() 
    {
        public void itemStateChanged(ItemEvent evt) 
        {
          EditUserDialogModel model = (EditUserDialogModel)EditUserDialogContent.this.model;
          // settimeout is true when the box is being unchecked, meaning a numeric timeout is
          // wanted. The combo then shows the stored timeout, or the model's default when the
          // stored value equals the no-timeout value. When the box is checked, or no model is set
          // yet, the selection is cleared to null.
          boolean settimeout = evt.getStateChange() != ItemEvent.SELECTED;
          l_AutoTimeoutLabel.setEnabled(settimeout);
          l_minutesLabel.setEnabled(settimeout);
          cb_Timeout.setEnabled(settimeout);
          cb_Timeout.setSelectedItem(settimeout?(model!=null?(model.getUserTimeout().intValue() == model.getNoTimeout().intValue()?
                                       model.getDefaultTimeout():
                                       model.getUserTimeout()):null):null);
        }
    });
    
    ch_pid.addItemListener(new ItemListener() 
    {
      public void itemStateChanged(ItemEvent evt) 
      {
        // Unticking the "same password" box enables password entry; ticking it disables and clears
        // both fields.
        setChangingPassword(evt.getStateChange() == ItemEvent.DESELECTED);
          }
    });
    
    // Seeds the privilege combo with the enumeration's names as strings. getFromModel later
    // appends the model's profile names to the same combo.
    ObjectEnumerationType[] values = UserPrivilege.getValues(UserPrivilege.class);

    for(ObjectEnumerationType value:values)
        cb_AccessPrivilege.addItem(value.toString());
    // Matches the initial selected state of ch_pid set in jbInit, so the password fields start
    // disabled.
    setChangingPassword(false);
  }
  
  /**
   * Toggles both password fields and their labels together. Disabling also empties them, so stale
   * text is neither sent nor able to fail the confirmation match in hasInputErrors.
   */
  private void setChangingPassword(boolean changing)
  {
    l_PasswordLabel.setEnabled(changing);
    pf_Password.setEnabled(changing);
    l_PasswordConfirmationLabel.setEnabled(changing);
    pf_PasswordConfirmation.setEnabled(changing);
    if(!changing)
    {
      pf_Password.setText("");;
      pf_PasswordConfirmation.setText("");;
    }
  }
  
  
  /**
   * Performs the edit on the model.
   */
  
  public boolean performEdit() 
  {
    EditUserDialogModel model = (EditUserDialogModel)this.model;
    LinkedList<RuntimeException> excList = null;
    boolean continueEdit = true;
    // Reset on every attempt, so an earlier password error does not keep the dialog open after a
    // later successful edit.
    isTL1RespError = false;
    continueEdit = true;
        
    try 
    {
      String userPriv = "";
      // The combo items are added as strings, so the else branch normally runs; both branches
      // yield the display text sent as the privilege.
      if(cb_AccessPrivilege.getSelectedItem() instanceof  UserPrivilege)
                userPriv = ((UserPrivilege)cb_AccessPrivilege.getSelectedItem()).toString();
      else  userPriv = cb_AccessPrivilege.getSelectedItem().toString();
      
      // The password is null when ch_pid is ticked. The timeout is the combo's Integer, or
      // model.getNoTimeout() when the no-timeout box is ticked.
      model.doEditUser(l_User.getText().trim(),
                       ch_pid.isSelected()? null: new String(pf_Password.getPassword()),
                       userPriv,
                        (!ch_SetDefaultTimeout.isSelected())?
                                (Integer)cb_Timeout.getSelectedItem():
                                model.getNoTimeout()
                      );
    }catch(TL1ErrorException e)
    {
    	// Any TL1 error on the local edit blocks the peer edit below.
    	continueEdit = false;
      // Three error descriptions are matched case-insensitively after trimming. Each shows its own
      // localised message, clears the password fields and sets isTL1RespError. Any other
      // description is queued for OperationFailedException instead.
      if(e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password already used"))
      {
        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordAlreadyUsed"));
        isTL1RespError = true;
        pf_Password.setText("");
        pf_PasswordConfirmation.setText("");
      }
              else if(e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password Format"))
              {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordFormatInvalid"));
                isTL1RespError = true;
                pf_Password.setText("");
                pf_PasswordConfirmation.setText("");
              }
                      else if(e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Privilege Illegal User Identity"))
                      {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordInvalid"));
                        isTL1RespError = true;
                        pf_Password.setText("");
                        pf_PasswordConfirmation.setText("");
                      }
                              else
                              {
                                if(excList == null)
                                        excList = new LinkedList<>();
                                excList.addLast(e);
                              }
    }
    catch(TimeoutException e)
    {
      // A timeout on the local edit is queued and also blocks the peer edit.
      if(excList == null)
              excList = new LinkedList<>();
       excList.addLast(e);
       continueEdit = false;
    }
    
    if(continueEdit)
    {
    	// The peer edit runs only after the local edit succeeded, and only when the checkbox is
    	// both visible and selected.
    	if(ch_ApplyToPeer.isVisible() && ch_ApplyToPeer.isSelected())    
    	{
    		try 
    		{
    			// Sends the same password and timeout choices as the local call, but converts the
    			// privilege from the combo text through UserPrivilege.valueOf instead of passing
    			// the text.
    			model.doEditUserToPeer(l_User.getText().trim(),
    									ch_pid.isSelected()? null: new String(pf_Password.getPassword()),
    									UserPrivilege.valueOf(String.valueOf(cb_AccessPrivilege.getSelectedItem())),
    									(!ch_SetDefaultTimeout.isSelected())?
    											(Integer)cb_Timeout.getSelectedItem():
    											model.getNoTimeout());
    		}catch(TL1ErrorException e)
    		{
    			// Peer errors show peer-specific messages but neither clear the fields nor set
    			// isTL1RespError, because the local edit has already been applied at this point.
    			if(e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password already used"))
    			{
    				MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordAlreadyUsedPeer"));
    			}
    			else if(e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Privilege Illegal User Identity"))
    			{
    				MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordInvalidPeer"));
    			}
    			else if(e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password Format"))
    			{
    				MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordFormatInvalidPeer"));
    			}
    			else
    			{
    				if(excList == null)
    					excList = new LinkedList<>();
    				excList.addLast(e);
    			}
    		}
    		catch(TimeoutException e)
    		{
    			if(excList == null)
    				excList = new LinkedList<>();
    			excList.addLast(e);
    		}

    	}
    }
     
    // Queued failures from both steps are thrown together. After a recognised password error
    // nothing is queued, so the method returns true and the dialog stays open only through
    // isTL1RespError.
    if(excList!=null)
    	throw new OperationFailedException(excList,"A failure occured during this operation");
    
    return true;
  }
  
  public Class<? extends DialogModel> getModelClass()
  {
    return EditUserDialogModel.class;
  }
  
   /**
   * Gets the data out of the model.
   */
  
  public void getFromModel()
  {
    EditUserDialogModel model = (EditUserDialogModel)this.model;
    // Adds one Integer per value from min to max inclusive; at the user's own timeout, the model's
    // Integer object itself is added. For example, min 1 and max 3 gives the items 1, 2, 3.
    int max = model.getMaxTimeout();
    int min = model.getMinTimeout();
    for(int i=min;i<=max;i++)
    {
      if(i == model.getUserTimeout().intValue())
        cb_Timeout.addItem(model.getUserTimeout());
      else
        cb_Timeout.addItem(new Integer(i));
    }
        
    List<UserDB.UsersProfiles> userProfiles = model.getUserProfiles();
    for(UserDB.UsersProfiles usersProfiles : userProfiles)
    {
        cb_AccessPrivilege.addItem(usersProfiles.getProfileName());
    }
    
    // The box is ticked when the stored timeout equals the no-timeout value; otherwise the combo
    // is set to the stored timeout.
    ch_SetDefaultTimeout.setSelected(model.getUserTimeout().intValue() == model.getNoTimeout().intValue());
    if(!ch_SetDefaultTimeout.isSelected())
      cb_Timeout.setSelectedItem(model.getUserTimeout().intValue() == model.getNoTimeout().intValue()?
                                model.getDefaultTimeout():
                                model.getUserTimeout());
    // When a peer is available, the checkbox text is formatted with the peer configuration and TID
    // from the model; otherwise the box is disabled and shows the fixed "disabled" text.
    if(model.isApplyToPeerAvailable())
    {
      ch_ApplyToPeer.setEnabled(true);
      ch_ApplyToPeer.setText(MessageFormat.format(GlobalResources.getLocalString("EditUserDialogContent.ApplyToPeer"),model.getPeerConfig(),model.getPeerTID()));
    }
    else
    {
      ch_ApplyToPeer.setEnabled(false);
      ch_ApplyToPeer.setText(GlobalResources.getLocalString("EditUserDialogContent.ApplyToPeer.Disabled"));
    }
    l_User.setText(model.getUserName());
    cb_AccessPrivilege.setSelectedItem(model.getUserPrivilege());
    // For the user named "admin", in any letter case, the privilege combo and its label are
    // disabled so its privilege cannot be changed here.
    if("admin".equalsIgnoreCase(model.getUserName()))
    {
    	cb_AccessPrivilege.setEnabled(false);
    	l_AccessPrivilegeLabel.setEnabled(false);
    }
  }
  
  /**
   * Reports an error when a new password is requested but is blank after trimming, or when the
   * password and confirmation differ. With ch_pid ticked both fields are empty, so they match.
   */
  public boolean hasInputErrors()
  {
    String password = new String(pf_Password.getPassword());
    if(password.trim().length() == 0 && !ch_pid.isSelected())
            return true;
    if(!Arrays.equals(pf_Password.getPassword(),
                       pf_PasswordConfirmation.getPassword()))
      return true;
    return false;    
  }
  
  /**
   * Runs the same checks in the same order as hasInputErrors, so it is meant to be called only
   * after that returned true; otherwise it throws InternalSoftwareException.
   */
  public String getInputErrorMessage()
  {
    String password = new String(pf_Password.getPassword());
    if(password.trim().length() == 0 && !ch_pid.isSelected())
        return GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.MissingPassword");
    if(!Arrays.equals(pf_Password.getPassword(),
                       pf_PasswordConfirmation.getPassword()))
      return GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PwdConfNotMatch");
    throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
  }
  
  /**
   * The first test uses the TL1 verifier chosen in setVersionSupport rather than the blank check.
   * Focus goes to the password field if it fails verification, otherwise to the confirmation field
   * on a mismatch; if neither condition holds, it throws.
   */
  public void setFocusOnErrorField()
  {
    if(!TL1InputVerifier.verify(tl1PasswordVerifier,
                                 new String(pf_Password.getPassword())) && !ch_pid.isSelected())
    {
      pf_Password.requestFocus();
      return;
    }
    if(!Arrays.equals(pf_Password.getPassword(),
                       pf_PasswordConfirmation.getPassword()))
    {
      pf_PasswordConfirmation.requestFocus();
      return;
    }
    throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
  }
  
  /**
   * If the peer box is ticked but the model reports the peer unavailable, the box is unticked and
   * disabled, so performEdit will skip the peer edit.
   */
  public void checkPeerAvailability()
  {
    if(ch_ApplyToPeer.getSelected().booleanValue() == Boolean.TRUE.booleanValue())
    {
      if(!model.isPeerAvailable())
      {
        ch_ApplyToPeer.setSelected(false);
        ch_ApplyToPeer.setEnabled(false);
      }
    }
  }
  
  /**
   * Builds GridBag rows: user (0), same-password box (1), password panel indented by 17 pixels
   * (2), privilege (3), timeout group (4) and apply-to-peer (5). The same GridBagLayout instance
   * serves both this panel and jPanel1.
   */
  private void jbInit() throws Exception 
  {
    l_UserLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.User"));
    this.setLayout(gridBagLayout1);
    jPanel1.setLayout(gridBagLayout1);
    l_PasswordLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.Password"));
    l_PasswordConfirmationLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.PasswordConfirmation"));
    l_AccessPrivilegeLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.AccessPrivilege"));
    ch_SetDefaultTimeout.setText(GlobalResources.getLocalString("EditUserDialogContent.SetNoTimeout"));
    l_AutoTimeoutLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.AutoTimeout"));
    l_minutesLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.minutes"));
    ch_ApplyToPeer.setText(GlobalResources.getLocalString("EditUserDialogContent.ApplyToPeer.Disabled"));
    ch_pid.setText(GlobalResources.getLocalString("EditUserDialogContent.SamePID"));
    // Starting selected means the default edit keeps the current password.
    ch_pid.setSelected(Boolean.TRUE);
    pf_Password.setColumns(20);
    pf_PasswordConfirmation.setColumns(20);
    l_User.setText("---");
    jPanel1.setOpaque(false);
    this.add(l_UserLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(l_User, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    
    this.add(ch_pid, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    
    jPanel1.add(l_PasswordLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,  new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(pf_Password, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
               , GridBagConstraints.WEST, GridBagConstraints.NONE,  new Insets(0, 5, 0, 0), 0, 0));
    jPanel1.add(l_PasswordConfirmationLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
               , GridBagConstraints.WEST, GridBagConstraints.NONE,  new Insets(5, 0, 0, 0), 0, 0));
    jPanel1.add(pf_PasswordConfirmation, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
               , GridBagConstraints.WEST, GridBagConstraints.NONE,  new Insets(5, 5, 0, 0), 0, 0));
     this.add(jPanel1, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
               , GridBagConstraints.WEST, GridBagConstraints.NONE,  new Insets(5, 17, 0, 0), 0, 0));
    
    this.add(l_AccessPrivilegeLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,  new Insets(5, 0, 0, 0), 0, 0));
    this.add(cb_AccessPrivilege, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    this.add(p_UserTimeout, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    
    p_UserTimeout.add(ch_SetDefaultTimeout, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    p_UserTimeout.add(l_AutoTimeoutLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
           , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 27, 3, 0), 0, 0));
    p_UserTimeout.add(cb_Timeout, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
           , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
    p_UserTimeout.add(l_minutesLabel, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
           , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5 , 3, 0), 0, 0));
    
    this.add(ch_ApplyToPeer, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
    
    p_UserTimeout.setTitle(GlobalResources.getLocalString("EditUserDialogContent.TitleUserTimeout"));
    
  }
  
  /**
   * Security support level 3 sets a 20-character limit on both password documents; any other level
   * sets 8. Both fields must use a TL1StringDocument for these casts to succeed. The peer-support
   * level is passed on to the apply-to-peer checkbox.
   */
  public void setVersionSupport(MLSupport support)
  {
    if(support.getSecuritySupport() == 3)
    {
      ((TL1StringDocument)pf_Password.getDocument()).setMaxLength(20);
      ((TL1StringDocument)pf_PasswordConfirmation.getDocument()).setMaxLength(20);
      tl1PasswordVerifier = TL1InputVerifier.LONG_PASSWORD_FIELD;
    }
    else
    {
      ((TL1StringDocument)pf_Password.getDocument()).setMaxLength(8);
      ((TL1StringDocument)pf_PasswordConfirmation.getDocument()).setMaxLength(8);
      tl1PasswordVerifier = TL1InputVerifier.LONG_PASSWORD_FIELD;
    }
    ch_ApplyToPeer.setSupport(support.getRtAsPeerSupport());
  }
  
  /**
   * The dialog is not closed straight after performEdit; disposeAfterProcessEdit decides this
   * afterwards.
   */
  public boolean disposeAfterEdit()
  {
    return false;
  }
	
  public boolean disposeAfterProcessEdit()
  {
    // Closes unless a recognised local password error kept the dialog open for correction.
    return !isTL1RespError;
  }
  
  public String[] getTl1OperationConmmands()
  {
  	// Returns the single command built by getTl1Command.
  	return new String[]{getTl1Command()};
  }
  
  /**
   * Builds the command from the ED verb with the USER and SECU modifiers.
   */
  public static String getTl1Command(){return Tl1CommandBuilder.getCommand(CommandVerb.ED,CommandModifier.USER,CommandModifier.SECU);}
}
