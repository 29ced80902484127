/*
 * Lets the user turn ACL on or off for one network element or several selected ones. getFromModel
 * copies the model's ACL flag into the check box, and needWarning and getWarningMessage compare
 * the box with that flag. performEdit writes the box back to the model, then applies it either
 * through the model for a single selection or through the network element for a multi-selection.
 * Any TL1 error or timeout from that step is rethrown as one OperationFailedException.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.OperationFailedException;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ACLConfigDialogModel;
import com.talnoTec.pcgui.view.MultiDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedList;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

public class ACLConfigDialogContent extends MultiDialogContent {

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	ButtonGroup nodeConfigGroup = new ButtonGroup();

	MultiValueCheckBox cb_enabled = new MultiValueCheckBox();
	
	MultiValueCheckBox ch_ApplyToPeer = new MultiValueCheckBox();

	JLabel jLabel1 = new JLabel();

	/**
	 * If jbInit throws, the error is only printed, so the dialog is still built, possibly without
	 * its components.
	 */
	public ACLConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean performEdit() {
		ACLConfigDialogModel model = (ACLConfigDialogModel) this.model;
		LinkedList<RuntimeException> excList = null;
		// The flag is written to the model before the branch, so the single-selection and
		// multi-selection paths both send the new value.
		model.setACLEnabled(this.cb_enabled.isSelected());
		try {
			if(super.isSingleSelection()){
				model.performEdit();
			}else{
				performMultiEdit();					
			}
		} catch (TL1ErrorException e) {
			if (excList == null)
				excList = new LinkedList<RuntimeException>();
			excList.addLast(e);
		} catch (TimeoutException e) {
			if (excList == null)
				excList = new LinkedList<RuntimeException>();
			excList.addLast(e);
		}
		// Reaching the return means neither exception type was caught.
		if (excList != null)
			throw new OperationFailedException(excList,
					"A failure occured during this operation"); //$NON-NLS-1$
		return true;
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return ACLConfigDialogModel.class;
	}

	@Override
	public void getFromModel() {
		ACLConfigDialogModel model = (ACLConfigDialogModel) this.model;
		cb_enabled.setSelected(model.getACLEnabled());
		
	}
	
	/**
	 * @return true if something changeds in user element -if yes show warning massage
	 */
	@Override
	public boolean needWarning()
	{
		// A warning is raised only when ACL is being switched on (box checked, model false).
		// Unchecking it, or leaving it as it was, gives no warning.
		ACLConfigDialogModel model = (ACLConfigDialogModel) this.model;
		if(cb_enabled.isSelected() && cb_enabled.isSelected()!= model.getACLEnabled())
			return true;
		return false;
	}

	@Override
	public String getWarningMessage() {
		ACLConfigDialogModel model = (ACLConfigDialogModel) this.model;
		// Uses the same condition as needWarning, so a message exists exactly when a warning is
		// needed, and null otherwise.
		if(cb_enabled.isSelected() && cb_enabled.isSelected()!= model.getACLEnabled())
			return GlobalResources.getLocalString("ACLConfigDialogContent.WarnMsg");  //$NON-NLS-1$
		return null;
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		cb_enabled.setText(GlobalResources
				.getLocalString("ACLConfigDialogContent.ACLEnabled")); //$NON-NLS-1$
		ch_ApplyToPeer.setText(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.ApplyToPeer.Disabled"));

		this.add(cb_enabled, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 5, 0), 0, 0));
		
		// Indented 19 pixels so it sits under the enable box. Its visibility comes from
		// setVersionSupport.
		add(ch_ApplyToPeer, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

		// Empty label whose right inset of 350 widens the panel.
		this.add(jLabel1, new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						3, 0, 0, 350), 0, 0));

	}

	@Override
	public void setVersionSupport(MLSupport ver) 
	{
		ch_ApplyToPeer.setSupport(ver.getRtAsPeerSupport());
	}

	@Override
	public void performMultiEdit() {
		// The model must implement IMultiDialogModel, or this cast throws ClassCastException.
		getNetworkElement().editAllSelected((IMultiDialogModel) model); 
	}

}
