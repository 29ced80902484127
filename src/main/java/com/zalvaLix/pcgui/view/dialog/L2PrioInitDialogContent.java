/*
 * Dialog content with no input fields: jbInit and getFromModel do nothing, and no warning is ever
 * requested. performEdit casts the model to L2PrioInitDialogModel and returns its performEdit
 * result, so the model alone decides the outcome.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.L2PrioInitDialogModel;
import com.zalvaLix.pcgui.view.InnerDialogContent;

public class L2PrioInitDialogContent extends InnerDialogContent
{
	
	public L2PrioInitDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * @see com.zalvaLix.pcgui.view.DialogContent#getModelClass()
	 */
	public Class<? extends DialogModel> getModelClass()
	{
		return L2PrioInitDialogModel.class;
	}
	
	/**
	 * Nothing is read from the model, because the content shows no values.
	 */
	public void getFromModel()
	{
		
	}
	
	/**
	 * @see com.zalvaLix.pcgui.view.DialogContent#performEdit()
	 */
	public boolean performEdit()
	{
		// The cast needs the model class that getModelClass declares.
		L2PrioInitDialogModel model = (L2PrioInitDialogModel)this.model;
		return model.performEdit();
	}
	/**
	 *The below code is related to the GUI layout only
	 */
	private void jbInit() throws Exception
	{
	}
	/**
	 * @see com.zalvaLix.pcgui.view.DialogContent#needWarning()
	 */
	public boolean needWarning()
	{
		return false;
	}
	/**
	 * @see com.zalvaLix.pcgui.view.DialogContent#getWarningMessage()
	 */
	public	String getWarningMessage()
	{
		return null;
	}
}
