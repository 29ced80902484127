package com.zalvaLix.pcgui.view;

import com.dalmetro.formatter.TL1Error;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.DialogPasswordField;
import com.zalvaLix.pcgui.comp.DialogTextArea;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.model.DialogModel;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.text.TL1StringDocument;
import com.zalvaLix.version.MLSupport;
import com.zalvaLix.version.MLSupportView;

import java.awt.Component;
import java.awt.Container;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Base panel placed inside a ControlDialog that supplies the fields, labels and validation hooks.
 * Methods that throw InternalSoftwareException must be overridden by any subclass whose dialog
 * reaches them.
 */
public class DialogContent extends JPanel implements AgentChangeListener
{
	protected ControlDialog controlDialog;
	protected DialogModel model;

	protected String labelOK;
	protected String labelRefresh;
	protected String labelCancel;

	private int minX, minY;
	private Component componentThatNeedFocus;

	public DialogContent (ControlDialog newControlDialog)
	{
		controlDialog = newControlDialog;

		setOpaque (false);
		// The 9999 sentinels make the first editable text field found win the focus search. They
		// are never reset, so a later setDefaultFocus call only moves focus to a field further up
		// or left.
		minX = 9999;
		minY = 9999;
		componentThatNeedFocus = null;
	}

	/**
	 *  true if the control dialog works on a single selection
	 */
	public boolean isSingleSelection ()
	{
		return controlDialog.isSingleSelection();
	}
	
	/**
	 *  return update delay parameter
	 *  if set to 0, no updates done
	 */
	public int getUpdateDelay ()
	{
		// Zero means no periodic updates; subclasses return a positive delay to enable them.
		return 0;
	}

    /**
     *  Get the model class.
     */
    public Class<?> getModelClass() {
    	throw new InternalSoftwareException("unimplemented DialogContent.getModelClass method in" + getClass().getName());
    }
    
	/**
	 *  write model values into UI fields
	 */
	public void getFromModel ()
	{
		throw new InternalSoftwareException("unimplemented DialogContent.getFromModel method in" + getClass().getName());
	}

	/**
	 *  copy data from UI fields into model and perform edit
	 *  @return true if to perform refresh
	 */
	public boolean performEdit ()
	{
		throw new InternalSoftwareException("unimplemented DialogContent.performEdit method in" + getClass().getName());
	}
	
	/**
	 *  optional operation that is not controlled by the OK button; default does nothing
	 */
	public void performOptionalEdit()
	{	}
	
	/**
	 * @return null or message which is shown in a Yes/No confirmation box
	 */
	public String getOptionMessage()
	{
		return null;
	}

    /**
     *	Refresh data in UI
     */
    public void performRefresh() {
    	throw new InternalSoftwareException("unimplemented DialogContent.performRefresh method in" + getClass().getName());
    }
	
	/**
	 *  return true is dialog contents have errors
	 */
	public boolean hasInputErrors ()
	{
		return false;
	}

	/**
	 *  return error message for the input errors
	 */
	public String getInputErrorMessage ()
	{
		// Callers must check hasInputErrors first; with the default false this is never reached
		// legitimately.
		throw new InternalSoftwareException("getInputErrorMessage called while no error encountered");
	}

	public String getOutputErrorMessage(TL1Error error){
		return error.getErrorDescription();
	}
	
	public String getOutputErrorMessage(TL1MultiErrorsException error){
		// The multi-error variant contributes no text by default; subclasses override it to
		// describe each failed entity.
		return "";
	}
	
	/**
	 *  set focus on field that contains error
	 */
	public void setFocusOnErrorField ()
	{
		// Paired with hasInputErrors, like getInputErrorMessage; only reachable when a subclass
		// reports errors.
		throw new InternalSoftwareException("setFocusOnErrorField called while no error encountered");
	}

   public boolean needWarning() {
   		return false;
   }

	public String getWarningMessage()
   	{
   		// Paired with needWarning, which defaults to false.
   		throw new InternalSoftwareException("getWarningMessage called while no warning encountered");
   	}
   
   /**
    *  load model object
    */
   public void setModelObject(DialogModel model)
   {
	   // Order matters: the model must be stored before version support and forbidden characters
	   // are applied, since both read it. getFromModel runs last so fields are filled only after
	   // their documents are restricted.
	   this.model = model;
	   MLSupport version = new MLSupportView(model.getProductSupport());
	   setVersionSupport(version);
	   setForbiddenCharacters(this);
	   getFromModel();
   }
   
   /**
    * get title for the dialog
    */
   public String getTitle ()
   {
	   // Any title parameter equal to the TID, ignoring case, is blanked so the element name is
	   // not repeated in the title. Only the first match is cleared. The array from getTitleParams
	   // is modified in place.
	   Object[] newTitle = model.getTitleParams();
	   for (int i = 0; i < newTitle.length; i++) {
	     if ((newTitle[i] instanceof String) && ((String)newTitle[i]).equalsIgnoreCase(model.getTID())) {
	       newTitle[i] = "";
	       break;
	     }
	   }
	   return MessageFormat.format (getTitleFormat (), newTitle);	  
   }

   public DialogModel getModelObject()
   {
	   return model;
   }
   
   public String getTitleFormat ()
   {
	   // The resource key is the concrete class name plus ".TitleFormat", so each subclass needs
	   // its own entry.
	   return GlobalResources.getLocalString (getClass ().getName () + ".TitleFormat");
   }

   /**
    * possibly overridden by a subclass
    */
   public boolean isOKEnabled()
   {
	   return model.isEditable();
   }
   
	/**
	 * does this dialog offers a refresh function
	 * @return refresh function enabled
	 */
	public boolean isRefreshEnabled()
	{
		return false;
	}
    
   /**
    *	set OK button enabled or disabled
    */
   public void setOkButtonEnabled (boolean enabled)
   {
   		controlDialog.setOkButtonEnabled (enabled);
   }

   /**
    * set OK button label
    */
   public void setOKButtonLabel (String labelOK)
   {
   		this.labelOK = labelOK;
   		// The label is written to the shared OK action as well as stored locally, so every button
   		// bound to that action shows it.
   		controlDialog.OK_ACTION.putValue (Action.NAME, labelOK);
   }

   /**
    * show or hide the OK button
    */
   public void setOkButtonVisible (boolean visible)
   {
    	controlDialog.setOkButtonVisible (visible);
   }

   /**
    * set REFRESH button label
    */
   public void setRefreshButtonLabel (String labelRefresh)
   {
   		this.labelRefresh = labelRefresh;
   		controlDialog.REFRESH_ACTION.putValue (Action.NAME, labelRefresh);
   }

   /**
    * set CANCEL button label
    */
   public void setCancelButtonLabel (String labelCancel)
   {
   		this.labelCancel = labelCancel;
   		controlDialog.CANCEL_ACTION.putValue (Action.NAME, labelCancel);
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
   
   /**
    * Return true if dialog should be closed, false to stay open after edit
    */
	public boolean disposeAfterEdit ()
	{
	   return true;
	}
	
	/**
	 *  true if dialog should be closed after processEdit() executed
	 */
	public boolean disposeAfterProcessEdit ()
	{
	   return false;
	}

	/**
	 *  true if no edits occur when no input from user (default for single selected dialog)
	 */
	public boolean skipEditWhenNoUserInput ()
	{
	   // Single-selection dialogs skip the edit when the user changed nothing; multiple selections
	   // still apply it.
	   if (isSingleSelection ())
		   return true;
	   return false;
	}
	/**
	 *  called when the agent changes; default does nothing
	 */
	@Override
	public void agentChanged (AgentChangeEvent evt)
	{}
   
    public boolean isAttached() {
    	return model.isAttached();
    }
    
    public void checkPeerAvailability() {
    }
    
  	public void dispose() {
  	}
   
   public Action[] getActions() {
	   return controlDialog.DEFAULT_ACTIONS;
   }
    
    public void setVersionSupport(MLSupport ver) {
    }
    
    /**
     * Disabling also clears values: text is emptied, boxes are unchecked and the combo selection
     * is set to null. Re-enabling does not restore the old values. Nested JPanels are handled
     * recursively; other containers are not entered.
     */
    public static void setComponentsEnabled(JPanel container, boolean b) {
        for (int i = container.getComponentCount(); i-- > 0;) {
            Component comp = container.getComponent(i);
            if (comp instanceof JLabel) {
                ((JLabel)comp).setEnabled(b);
            }
            else if (comp instanceof JTextField) {
            	if (!b)
            		((JTextField)comp).setText("");
                ((JTextField)comp).setEnabled(b);
            }
            else if (comp instanceof JCheckBox) {
           		if (!b)
           			((JCheckBox)comp).setSelected(false);
            	((JCheckBox)comp).setEnabled(b);
            }
            else if (comp instanceof JComboBox) {
        		if (!b)
        			((JComboBox)comp).setSelectedItem(null);
            	((JComboBox)comp).setEnabled(b);
            }
            else if (comp instanceof JRadioButton) {
        		if (!b)
        			((JRadioButton)comp).setSelected(false);
            	((JRadioButton)comp).setEnabled(b);
            }
            else if (comp instanceof JPanel) {
                setComponentsEnabled((JPanel)comp, b);
            }
        }
    }
   
    /**
     * Walks the whole component tree from this panel. Only text fields backed by TL1StringDocument
     * are restricted, and only when the product supports FORBIDDEN_CHARS. Question mark, double
     * quote and newline are then rejected.
     */
    private void setForbiddenCharacters(Container c) {
        for (int i = c.getComponentCount(); i-- > 0;) {
            Component comp = c.getComponent(i);
            if ((comp instanceof JTextComponent)) {
                if ((((JTextComponent) comp).getDocument() instanceof TL1StringDocument) && 
                	(model.isSupported(SupportItem.FORBIDDEN_CHARS)))
                ((TL1StringDocument) ((JTextComponent) comp).getDocument())
                    .setForbiddenChars(new char[] {'?', '"', '\n'});
            }
            else if (comp instanceof Container) {
                setForbiddenCharacters((Container)comp);
            }
        }
    	
    }
	
	public boolean isOperationAvailable() {
		// Operations are blocked while the model is invoking or restoring; getDenyReason gives the
		// matching message.
		return (!model.isInvoking() && !model.isRestoring());
	}

    /**
     * Check if operation should be executed in separate window that shows 
     * the text of the message.
     * @return true to use such a window
     */
    public boolean useProcessWindowWithText() {
    	return false;
    }

    /**
     * @return true if the process window has a cancel button
     */
    public boolean useProcessWindowWithCancelButton() {
    	return false;
    }
    
	/**
	 * Must only be called when isOperationAvailable is false. Invoking is checked before
	 * restoring, so it wins when both are true.
	 */
	public String getDenyReason() {
		if  (model.isInvoking())
			return GlobalResources.getLocalString("DialogContent.ErrorMSG.InvokeInProgress");
		else if  (model.isRestoring())
			return GlobalResources.getLocalString("DialogContent.ErrorMSG.CancelInvokeInProgress");
		else
			throw new InternalSoftwareException("getDenyReason() called while operation is available");
	}
	
    /**
     * Chooses the editable, enabled dialog text field with the smallest x, using the smallest y to
     * break ties. This is the left column first, then the top row.
     */
    private void getComponentForFocus(Container c) {
        for (int i = c.getComponentCount(); i-- > 0;) {
            Component comp = c.getComponent(i);
            if ((comp instanceof DialogPasswordField) || 
            	 ((comp instanceof DialogTextArea)) || 
                 (comp instanceof DialogTextField)) {
            	if (((JTextComponent)comp).isEditable() && comp.isEnabled()) {
            		if ((minX > comp.getX()) || 
            			((minX == comp.getX()) && (minY > comp.getY()))) {
            				minX = comp.getX();
            				minY = comp.getY();
            				componentThatNeedFocus = comp;
            		}
            	}
            }
            else if (comp instanceof Container) {
                getComponentForFocus((Container)comp);
            }
        }
    }
    
    public void setDefaultFocus() {
    	getComponentForFocus(this);
    	if (componentThatNeedFocus != null)
    		componentThatNeedFocus.requestFocus();    	
    }
    
    public void doInvokeDialog(String[] arg, DialogContent src) {
    	// Both the top frame and its controller must exist before the request is forwarded.
    	// Otherwise the dialog cannot be opened and an exception is thrown.
    	if ((((VersionNetworkElement)model.getMetaLightNE().getMetaLightPair().getNetworkElement()).getTopFrame() != null) && 
    	    (((VersionNetworkElement)model.getMetaLightNE().getMetaLightPair().getNetworkElement()).getTopFrame().getController() != null)) {
    		getNetworkElement().getTopFrame().getController().doInvokeDialog(arg, src);
    	}
    	else
    	  throw new InternalSoftwareException("failed to instantiate DialogContent of " + arg);
    }
    
  /**
   * Assumes the model's network element is a VersionNetworkElement; any other type raises
   * ClassCastException.
   */
  public VersionNetworkElement getNetworkElement() {
	  return (VersionNetworkElement)model.getMetaLightNE().getMetaLightPair().getNetworkElement();
  }
    
  /**
   * call pack of the control dialog
   */
  public void packControlDialog() {
  	 controlDialog.pack();
  }
  
  public ControlDialog getControlDialog() {
	  return controlDialog;
  }
  
  
}
