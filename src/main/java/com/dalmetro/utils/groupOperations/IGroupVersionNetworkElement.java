/*
 * Declares group operations around an attached IMetaLightNE: edits driven by an IMultiDialogModel,
 * deletes, and IMultiAction runs, plus dialog invocation and entering and leaving named views.
 * Edits and actions come in an all-selected form and in single forms that may throw
 * GroupException.
 */
package com.dalmetro.utils.groupOperations;

import java.awt.Component;

public interface IGroupVersionNetworkElement {

	public void editAllSelected(IMultiDialogModel dialogModel);
	public void performEdit(IMultiDialogModel dialogModel) throws GroupException;

	public void actionOnAllSelected(IMultiAction multiAction);
	public void performAction(IMultiAction action) throws GroupException;

	public void doInvokeDialog(String[] viewGroups, Component parent);

	public void enterView(String viewName);
	public void exitView(String viewName);

	public void delete(IMetaLightNE ne,IMultiDialogModel dialogModel) throws GroupException;
	public void performEdit(IMetaLightNE ne,IMultiDialogModel dialogModel) throws GroupException;

	public void performEditIMetalight(IMetaLightNE ne,IMultiDialogModel dialogModel) throws GroupException;
	
	public IMetaLightNE getAttached();

}
