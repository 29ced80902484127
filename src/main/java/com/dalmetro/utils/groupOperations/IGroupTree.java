/*
 * Two entry points: apply an edit model or an action to the selection.
 */
package com.dalmetro.utils.groupOperations;

public interface IGroupTree 
{
	public void performEditAllSelected (IMultiDialogModel dialogModel);

	public void performActionOnAllSelected(IMultiAction multiAction);
	
}
