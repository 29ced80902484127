package com.belreNex.pcgui.view;

import com.dalmetro.formatter.TL1Error;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.DialogPasswordField;
import com.belreNex.pcgui.comp.DialogTextArea;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;
import com.belreNex.version.MLSupportView;

import java.awt.Component;
import java.awt.Container;
import java.text.MessageFormat;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
	 * This is a base class for all dialogs.
	 * <br>
	 * It provides the interface for validating input and handling
	 * the ok, refresh and cancel buttons.
	 * <br> 
	 * The methods <code>dispose</code>, <code>performEdit</code> and <code>performRefresh</code>
	 * respectively handle the cancel, ok and refresh buttons.
	 */

public class DialogContent extends JPanel implements AgentChangeListener
{
	 protected ControlDialog controlDialog;
	 protected DialogModel model;
	 protected String labelOK;
	 protected String labelRefresh;
	 protected String labelCancel;
	 private int minX;
	 private int minY;
	 private Component componentThatNeedFocus;
	 public static final String ADD="ADD";
	 public static final String EDIT="EDIT";
	 public static final String VIEW="VIEW";
	 public static final String DELETE_ALL="DELETEALL";
	 public static final String DELETE="DELETE";
	 public final String NOT_APPLICABELE=GlobalResources.getLocalString("GeneralState.NotAvailable");
	 public final String IN_PROGRESS=GlobalResources.getLocalString("GeneralState.InProgress");
	 protected boolean isSuccess = true;
	 protected boolean isInit = true;
	 
	 /**
	  * Sentinel meaning no upper limit.
	  */
	 public static final int UNLIMITED=999999;
	 
	 public DialogContent(ControlDialog newControlDialog)
	 {
		  super(false);
		  controlDialog = newControlDialog;
		  setOpaque(false);
		  // 9999 is a start value larger than any expected x or y, so the first candidate field
		  // always wins.
		  minX = 9999;
		  minY = 9999;
		  componentThatNeedFocus = null;
		  isSuccess = true;
	 }
	 
	 /**
	 * return true if this dialog will be invoked on a single net elemant selection
	 */
	 public boolean isSingleSelection()
	 {
		  return controlDialog.isSingleSelection();
	 }
	 
	 public int getUpdateDelay()
	 {
		  return 0;
	 }
	 
	 /**
	 * Return the class type of the desired model for this dialog
	 */
	 public Class<? extends DialogModel> getModelClass()
	 {
		  // Subclasses must override this, getFromModel, performEdit and performRefresh; the base
		  // versions throw.
		  throw new InternalSoftwareException("unimplemented DialogContent.getModelClass method in" + getClass().getName());
	 }
	 
	 /**
	 * This method is called after setModelObject to get the data from the model
	 */
	 
	 public void getFromModel()
	 {
		  throw new InternalSoftwareException("unimplemented DialogContent.getFromModel method in" + getClass().getName());
	 }
	 
	 /**
	 * This method must be called when the ok button is pressed. It must prodece the editing
	 * command to the TL/1 peer.
	 */
	 public boolean performEdit()
	 {
		  throw new InternalSoftwareException("unimplemented DialogContent.performEdit method in" + getClass().getName());
	 }
	 
	 /**
	 * This method must be called when the ok button is pressed if performEdit
	 * has been called. It prodece the optinal eiting command to the TL/1 peer.
	 * 
	 */
	 public void performOptionalEdit()
	 {
	 }
	 
	 /**
	 * A user message that should be displayed  to the user if user approval  
	 * is neede before performOptionalEdit is called.
	 * 
	 */
	 public String getOptionMessage()
	 {
		  return null;
	 }
	 
	 /**
	 * This method must be called when the refresh button is pressed. It must prodece the 
	 * retriewing command to the TL/1 peer.  
	 */
	 public void performRefresh()
	 {
		  throw new InternalSoftwareException("unimplemented DialogContent.performRefresh method in" + getClass().getName());
	 }
	 
	 /**
	 * return true if there are invalid data on the dialog
	 */
	 public boolean hasInputErrors()
	 {
		  return false;
	 }
	 
	 public InputErrorMessage getInputErrorMessageIfNeeded()
	 {
		  return null;
	 }
	 
	 public WarningMessage getWarningMessageIfNeeded()
	 {
		  return null;
	 }
	 
	 public WarningMessage getNotificationMessageIfNeeded()
	 {
		  return null;
	 }
	 
	 public String getInputErrorMessage()
	 {
		  throw new InternalSoftwareException("getInputErrorMessage called while no error encountered");
	 }
	 
	 public String getOutputErrorMessage(TL1Error error)
	 {
		  return error.getErrorDescription();
	 }
	 
	 public String getOutputErrorMessage(TL1MultiErrorsException error)
	 {
		  return "";
	 }
	 
	 /**
	 * Set the focus on the fields that contains the error
	 */
	 public void setFocusOnErrorField()
	 {
		  throw new InternalSoftwareException("setFocusOnErrorField called while no error encountered");
	 }
	 
	 /**
	 * return true if there is some strange data on the screen
	 * and the user can ignore it
	 */
	 public boolean needWarning()
	 {
		  return false;
	 }
	 
	 public String getWarningMessage()
	 {
		  throw new InternalSoftwareException("getWarningMessage called while no warning encountered");
	 }
	 
	 /**
	  * The order matters: version support and forbidden characters are set before getFromModel
	  * fills the fields. The model must be non-null, since it is dereferenced at once.
	  */
	 public void setModelObject(final DialogModel model)
	 {
		  this.model = model;
		  // Falls back to getIProductSupport when getProductSupport gives null.
		  IProductSupport productSupport = model.getProductSupport();
		  if(productSupport == null)
			   productSupport = model.getIProductSupport();
		  MLSupport support=new MLSupportView(productSupport);
		  setVersionSupport(support);
		  setForbiddenCharacters(this);
		  getFromModel();	
	 }
	 
	 public String getTitle()
	 {
		  // The title parameter equal to the TID (ignoring case) is blanked, so the element id is
		  // not shown in the title. Only the first match is blanked. The array returned by the
		  // model is changed in place.
		  Object[] newTitle = model.getTitleParams();
		  for(int i = 0; i < newTitle.length; i++)
		  {
			   if(newTitle[i] instanceof String)
				    if(((String)newTitle[i]).equalsIgnoreCase(model.getTID()))
				    {
					     newTitle[i] = "";
					     break;
				    }
		  }
		  // The format comes from the resource "<class name>.TitleFormat", so each subclass needs
		  // its own entry.
		  return MessageFormat.format(getTitleFormat(), newTitle);
	 }
	 
	 public DialogModel getModelObject()
	 {
		  return model;
	 }
	 
	 public String getTitleFormat()
	 {
		  return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat");
	 }
	 
	 public boolean isOKEnabled()
	 {
		  return model.isEditable(getTl1OperationConmmands());
	 }
	 
	 public boolean isRefreshEnabled()
	 {
		  return false;
	 }
	 
	 public void setOkButtonEnabled(boolean enabled)
	 {
		  controlDialog.setOkButtonEnabled(enabled);
	 }
	 
	 public void setOKButtonLabel(String labelOK)
	 {
		  this.labelOK = labelOK;
		  controlDialog.OK_ACTION.putValue(Action.NAME, labelOK);
	 }
	 
	 public void setOkButtonVisible(boolean visible)
	 {
		  controlDialog.setOkButtonVisible(visible);
	 }
	 
	 public void setRefreshButtonLabel(String labelRefresh)
	 {
		  this.labelRefresh = labelRefresh;
		  controlDialog.REFRESH_ACTION.putValue(Action.NAME, labelRefresh);
	 }
	 
	 public void setCancelButtonLabel(String labelCancel)
	 {
		  this.labelCancel = labelCancel;
		  controlDialog.CANCEL_ACTION.putValue(Action.NAME, labelCancel);
	 }
	 
	 public String getOKButtonLabel()
	 {
		  return labelOK;
	 }
	 
	 public String getRefreshButtonLabel()
	 {
		  return labelRefresh;
	 }
	 
	 public String getCancelButtonLabel()
	 {
		  return labelCancel;
	 }
	 
	 public boolean disposeAfterEdit()
	 {
		  // isSuccess is reset to true after each read. The dialog closes only if the last
		  // operation succeeded and isInit is false.
		  boolean success = isSuccess();
		  setSuccess(true);//reset for the next operation;
		  return success && !isInit();
	 }
	 
	 public boolean disposeAfterProcessEdit()
	 {
		  return false;
	 }
	 
	 public void needNotifyAfterProcessEdit()
	 {
		  
	 }
	 
	 public boolean skipEditWhenNoUserInput()
	 {
		  // For a single selection, the edit is skipped when the user entered nothing.
		  if(isSingleSelection())
			   return true;
		  return false;
	 }
	 
	 public boolean isAttached()
	 {
		  return model.isAttached();
	 }
	 
	 public void checkPeerAvailability()
	 {
		  
	 }
	 
	 /**
	 *Listener for connection status change
	 *
	 *@param evt Event desctibing AgentChangeEvent
	 */
	 @Override
	 public void agentChanged(AgentChangeEvent evt)
	 {
		  
	 }
	 
	 public String[] getTl1OperationConmmands()
	 {
		  return null;
	 }
	 
	 public void dispose()
	 {
	 }
	 
	 public Action[] getActions()
	 {
		  return controlDialog.DEFAULT_ACTIONS;
	 }
	 
	 public void setVersionSupport(MLSupport ver)
	 {
		  
	 }
	 
	 public static void setComponentsEnabled(JPanel container, boolean b)
	 {
		  // Walks the children last to first and recurses into nested panels. Disabling also
		  // clears values: empty text, unchecked boxes, no combo selection.
		  for(int i = container.getComponentCount(); i-- > 0;)
		  {
			   final Component comp = container.getComponent(i);
			   if(comp instanceof JLabel)
				    ((JLabel)comp).setEnabled(b);
			   else
				    if(comp instanceof JTextField)
				    {
					     if(!b)
						      ((JTextField)comp).setText("");
					     ((JTextField)comp).setEnabled(b);
				    }
				    else
					     if(comp instanceof JCheckBox)
					     {
						      if(!b)
							       ((JCheckBox)comp).setSelected(false);
						      ((JCheckBox)comp).setEnabled(b);
					     }
					     else
						      if(comp instanceof JComboBox)
						      {
							       if(!b)
								        ((JComboBox)comp).setSelectedItem(null);
							       ((JComboBox)comp).setEnabled(b);
						      }
						      else
							       if(comp instanceof JRadioButton)
							       {
								        if(!b)
									         ((JRadioButton)comp).setSelected(false);
								        ((JRadioButton)comp).setEnabled(b);
							       }
							       else
								        if(comp instanceof JPanel)
									         setComponentsEnabled((JPanel)comp, b);
		  }
	 }
	 
	 /**
	  * Recurses into nested containers. When the model supports FORBIDDEN_CHARS, TL1StringDocument
	  * fields reject '?', '"' and newline.
	  */
	 private void setForbiddenCharacters(Container c)
	 {
		  for(int i = c.getComponentCount(); i-- > 0;)
		  {
			   final Component comp = c.getComponent(i);
			   if(comp instanceof JTextComponent)
			   {
				    if(((JTextComponent)comp).getDocument() instanceof TL1StringDocument)
					     if(model.isSupported(SupportItem.FORBIDDEN_CHARS))
						      ((TL1StringDocument)((JTextComponent)comp).getDocument()).setForbiddenChars(new char[]
					     { '?', '"', '\n'});
			   }
			   else
				    if(comp instanceof Container)
					     setForbiddenCharacters((Container)comp);
		  }
	 }
	 
	 /**
	 * This flag is true if the dialog can perform an operation (including TL1 commands).
	 * it is not possible to perform an operation while  some other operation is
	 * in progress or while canceling some previous operation.
	 */
	 public boolean isOperationAvailable()
	 {
		  return !model.isInvoking() && !model.isRestoring();
	 }
	 
	 /**
	 * This flag is true if handling of this operation must launch the process window
	 * with text contents.
	 */
	 public boolean useProcessWindowWithText()
	 {
		  return false;
	 }
	 
	 /**
	 * This flag is true if handling of this operation must launch the process window
	 * with a cancel button.
	 */
	 public boolean useProcessWindowWithCancelButton()
	 {
		  return false;
	 }
	 
	 public String getDenyReason()
	 {
		  if(model.isInvoking())
			   return GlobalResources.getLocalString("DialogContent.ErrorMSG.InvokeInProgress");
		  if(model.isRestoring())
			   return GlobalResources.getLocalString("DialogContent.ErrorMSG.CancelInvokeInProgress");
		  // Call this only when isOperationAvailable() is false; otherwise it throws.
		  throw new InternalSoftwareException("getDenyReason() called while operation is available");
	 }
	 
	 /**
	  * Keeps the smallest x, with ties broken by the smallest y. For example, fields at (10,50)
	  * and (10,20) give (10,20).
	  */
	 private void getComponentForFocus(Container c)
	 {
		  for(int i = c.getComponentCount(); i-- > 0;)
		  {
			   final Component comp = c.getComponent(i);
			   if(comp instanceof DialogPasswordField || comp instanceof DialogTextArea || comp instanceof DialogTextField)
			   {
				    if(((JTextComponent)comp).isEditable())
					     if(comp.isEnabled())
						      if(minX > comp.getX() || (minX == comp.getX() && minY > comp.getY()))
						      {
							       minX = comp.getX();
							       minY = comp.getY();
							       componentThatNeedFocus = comp;
						      }
			   }
			   else
				    if(comp instanceof Container)
					     getComponentForFocus((Container)comp);
		  }
	 }
	 
	 /**
	 * Requests the focus for the leftmost (then topmost) editable and enabled
	 * dialog text field.
	 */
	 public void setDefaultFocus()
	 {
		  // minX, minY and the chosen component are never reset, so a second call keeps the
		  // earlier choice unless a field lies further left or higher.
		  getComponentForFocus(this);
		  if(componentThatNeedFocus != null)
			   componentThatNeedFocus.requestFocus();
	 }
	 
	 public void doInvokeDialog(String[] arg, DialogContent src)
	 {
		  // The dialog is delegated to the top frame's controller. Without a top frame or
		  // controller this throws instead of opening the dialog.
		  if(((VersionNetworkElement)model.getMetaLightNE().getMetaLightPair().getNetworkElement()).getTopFrame() != null && ((VersionNetworkElement)model.getMetaLightNE().getMetaLightPair().getNetworkElement()).getTopFrame().getController() != null)
		  {
			   getNetworkElement().getTopFrame().getController().doInvokeDialog(arg, src);
		  }
		  else throw new InternalSoftwareException("failed to instantiate DialogContent of " + Arrays.toString(arg));
	 }
	 
	 public VersionNetworkElement getNetworkElement()
	 {
		  return (VersionNetworkElement)model.getMetaLightNE().getMetaLightPair().getNetworkElement();
	 }
	 
	 public void packControlDialog()
	 {
		  controlDialog.pack();
	 }
	 
	 public ControlDialog getControlDialog()
	 {
		  return controlDialog;
	 }

	public boolean isSuccess() 
	{
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess)
	{
		this.isSuccess = isSuccess;
	}

	public boolean isInit()
	{
		return isInit;
	}

	public void setInit(boolean isInit)
	{
		this.isInit = isInit;
	}
}
