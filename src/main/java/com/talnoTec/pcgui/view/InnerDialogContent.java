package com.talnoTec.pcgui.view;

import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.util.InternalSoftwareException;

/**
 * Base for contents placed inside a composite dialog; it takes the extra constructor arguments but
 * ignores them.
 */
public class InnerDialogContent extends DialogContent {
	public InnerDialogContent(ControlDialog newControlDialog)
	{
		this(newControlDialog,null);
	}

	public InnerDialogContent(ControlDialog newControlDialog,String[] arg)
	{
		super(newControlDialog);
	}

    public void changeEnabled(Boolean enabled)
    {
    	// Subclasses that support enabling and disabling must override this.
    	throw new InternalSoftwareException("unimplemented method changeEnabled");
    }

	/**
	 *  whether OK button can be used to delete the entity.
	 */
	protected boolean canDelete()
	{
		return true;
	}

	/**
	 *  handles runtime exception, i.e. related to view/MIS inconsistency of unexpected module programming bug
	 */
	public boolean handleException(RuntimeException exc)
	{
		// By default the exception is rethrown, so nothing is handled unless a subclass overrides
		// this.
		throw exc;
	}

    /**
     *  if disabled, enabling field in the dialog makes no sense
     */
	public boolean isSupportEnabledCheckBox()
	{
		return true;
	}

	/**
	 *  when set, if none of the user controls was edited this means no edit operation will occur if OK is pressed  
	 */
	public boolean skipEditWhenNoUserInput()
	{
		return true;
	}
	
	 /**
	  *  specific behavior for update, for example - start or stop update if the relevant field editable     
	  */
	public void updateApplyToPeer()
	{}

}
