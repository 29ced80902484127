/*
 * Shows a read-only, two-column table of OAM EFM link details. Thirteen bold caption labels are
 * built once in jbInit, each beside a plain value label kept as a field. Once setModelObject hands
 * over an OamEfmDetailsDialogModel, the content listens for agent changes, and each change calls
 * getFromModel. That method copies every value from the model into its label, passing status, mode
 * and capability values through the localization lookup and showing MAC, max PDU, UID, vendor and
 * version as returned. dispose removes the listener, so setModelObject must have run before it,
 * and cancel is the only bottom action.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.OamEfmDetailsDialogModel;
import com.zalvaLix.pcgui.view.InnerDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Action;

public final class OamEfmDetailsDialogContent extends InnerDialogContent {

	////////////////////////////////////////////////////////////////////////
	//
	//          					Display Fields
	//
	////////////////////////////////////////////////////////////////////////

	private final DialogPlainLabel valueEnabled = new DialogPlainLabel();
	/**
	 * Value labels are fields because getFromModel rewrites them on each model change, while their
	 * captions are locals in jbInit since they never change after construction.
	 */
	private final DialogPlainLabel valueLoopbackStatus = new DialogPlainLabel();
	private final DialogPlainLabel valueOperateStatus = new DialogPlainLabel();
	private final DialogPlainLabel valuePeerCapabilityEvent = new DialogPlainLabel();
	private final DialogPlainLabel valuePeerCapabilityLoopback = new DialogPlainLabel();
	private final DialogPlainLabel valuePeerCapabilityUni = new DialogPlainLabel();
	private final DialogPlainLabel valuePeerCapabilityVar = new DialogPlainLabel();
	private final DialogPlainLabel valuePeerMac = new DialogPlainLabel();
	private final DialogPlainLabel valuePeerMaxPdu = new DialogPlainLabel();
	private final DialogPlainLabel valuePeerMode = new DialogPlainLabel();
	private final DialogPlainLabel valuePeerUid = new DialogPlainLabel();
	private final DialogPlainLabel valuePeerVendor = new DialogPlainLabel();
	private final DialogPlainLabel valuePeerVersion = new DialogPlainLabel();

	////////////////////////////////////////////////////////////////////////
	//
	//               Initialization and Model Interface Methods
	//
	////////////////////////////////////////////////////////////////////////

	/**
	 * Create a new Content object of this type in the specified dialog.
	 * 
	 * @param newControlDialog the environment dialog
	 */
	public OamEfmDetailsDialogContent(final ControlDialog newControlDialog) {
		// The base class is set up first, so the dialog is available before the layout is built.
		super(newControlDialog);
		try {
			// Any exception from building the layout is only printed, so the object is still
			// created and the cancel label below is still set.
			jbInit();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		// Cancel is the only button this content offers (see getActions), so it gets this dialog's
		// own caption.
		setCancelButtonLabel(GlobalResources.getLocalString("OamEfmDetailsDialogContent.CancelButton"));
	}

	/**
	 * Return the Model class of this Content class.
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() {
		// getFromModel casts the model to this class, so a model of any other type would fail
		// there with a ClassCastException.
		return OamEfmDetailsDialogModel.class;
	}

	/**
	 * Set the Model object which will describe the contents of this Dialog Content.
	 */
	@Override
	public void setModelObject(final DialogModel model) {
		// The base class receives the model before this content registers, so a change event
		// arriving afterwards finds the model already in place for getFromModel.
		super.setModelObject(model);
		// Registration is what makes agentChanged fire; dispose undoes it, and the two calls must
		// stay paired.
		model.addAgentListener(this);
	}

	/**
	 * Get the information from the Model object.
	 */
	@Override
	public void getFromModel() {
		// The cast relies on the model being the class named by getModelClass.
		OamEfmDetailsDialogModel myModel = (OamEfmDetailsDialogModel) model;
		// Status, mode and capability values go through getLocalString, so the model's value is
		// used as a resource key and the localized text is what appears.
		valueEnabled.setText(GlobalResources.getLocalString(myModel.getOamEfmEnabled()));
		valueLoopbackStatus.setText(GlobalResources.getLocalString(myModel.getLoopbackStatus()));
		valueOperateStatus.setText(GlobalResources.getLocalString(myModel.getOperateStatus()));
		valuePeerCapabilityEvent.setText(GlobalResources.getLocalString(myModel.getPeerCapabilityEvent()));
		valuePeerCapabilityLoopback.setText(GlobalResources.getLocalString(myModel.getPeerCapabilityLoopback()));
		valuePeerCapabilityUni.setText(GlobalResources.getLocalString(myModel.getPeerCapabilityUni()));
		valuePeerCapabilityVar.setText(GlobalResources.getLocalString(myModel.getPeerCapabilityVar()));
		// MAC, max PDU, UID, vendor and version are shown exactly as the model returns them, with
		// no lookup.
		valuePeerMac.setText(myModel.getPeerMac());
		valuePeerMaxPdu.setText(myModel.getPeerMaxPdu());
		valuePeerMode.setText(GlobalResources.getLocalString(myModel.getPeerMode()));
		valuePeerUid.setText(myModel.getPeerUid());
		valuePeerVendor.setText(myModel.getPeerVendor());
		valuePeerVersion.setText(myModel.getPeerVersion());
	}

	/**
	 * Get the Bottom Panel Actions associated with this DialogContent.
	 */
	@Override
	public Action[] getActions() {
		// Only cancel is offered, and nothing in this content writes back to the model.
		return new Action[] { controlDialog.CANCEL_ACTION };
	}

	////////////////////////////////////////////////////////////////////////
	//
	//                 Implementations of Abstract Methods
	//
	////////////////////////////////////////////////////////////////////////

	/**
	 * Always enabled.
	 */
	@Override
	public boolean isSupportEnabledCheckBox() {
		// Returning false matches changeEnabled below, which has nothing to do.
		return false;
	}
     
	/**
	 * No change allowed.
	 */
	@Override
	public void changeEnabled(final Boolean enabled) {
	}

	////////////////////////////////////////////////////////////////////////
	//
	//                   Model Listener Update Method
	//
	////////////////////////////////////////////////////////////////////////

	@Override
	public void agentChanged(final AgentChangeEvent evt) {
		// Every agent change re-reads all thirteen values, not only the one that changed.
		getFromModel();
	}

	/**
	 * De-Allocate this object
	 */
	@Override
	public void dispose() {
		// The listener is removed before the base dispose runs; this needs the model set by
		// setModelObject, otherwise model is null here.
		model.removeAgentListener(this);
		super.dispose();
	}

	////////////////////////////////////////////////////////////////////////
	//
	//                          Private Methods
	//
	////////////////////////////////////////////////////////////////////////

	private void jbInit() throws Exception {
		// Builds the grid once; captions get fixed text here, while value labels are left empty
		// until getFromModel fills them.
		final GridBagLayout gridBagLayout1 = new GridBagLayout();
		final DialogBoldLabel labelEnabled = new DialogBoldLabel();
		final DialogBoldLabel labelPeerVersion = new DialogBoldLabel();
		final DialogBoldLabel labelLoopbackStatus = new DialogBoldLabel();
		final DialogBoldLabel labelOperateStatus = new DialogBoldLabel();
		final DialogBoldLabel labelPeerCapabilityEvent = new DialogBoldLabel();
		final DialogBoldLabel labelPeerCapabilityLoopback = new DialogBoldLabel();
		final DialogBoldLabel labelPeerCapabilityUni = new DialogBoldLabel();
		final DialogBoldLabel labelPeerCapabilityVar = new DialogBoldLabel();
		final DialogBoldLabel labelPeerMac = new DialogBoldLabel();
		final DialogBoldLabel labelPeerMaxPdu = new DialogBoldLabel();
		final DialogBoldLabel labelPeerMode = new DialogBoldLabel();
		final DialogBoldLabel labelPeerUid = new DialogBoldLabel();
		final DialogBoldLabel labelPeerVendor = new DialogBoldLabel();
		this.setLayout(gridBagLayout1);
		// Captions use the two-argument lookup with false, unlike the one-argument form that
		// getFromModel uses for values.
		labelEnabled.setText(GlobalResources.getLocalString("OamEfmDetailsDialogContent.Enable", false));
		labelLoopbackStatus.setText(GlobalResources.getLocalString("OamEfmDetailsDialogContent.LoopbackStatus", false));
		labelOperateStatus.setText(GlobalResources.getLocalString("OamEfmDetailsDialogContent.OperateStatus", false));
		labelPeerCapabilityEvent.setText(GlobalResources.getLocalString("OamEfmDetailsDialogContent.PeerCapabilityEvent", false));
		labelPeerCapabilityLoopback.setText(GlobalResources.getLocalString("OamEfmDetailsDialogContent.PeerCapabilityLoopback", false));
		labelPeerCapabilityUni.setText(GlobalResources.getLocalString("OamEfmDetailsDialogContent.PeerCapabilityUni", false));
		labelPeerCapabilityVar.setText(GlobalResources.getLocalString("OamEfmDetailsDialogContent.PeerCapabilityVar", false));
		labelPeerMac.setText(GlobalResources.getLocalString("OamEfmDetailsDialogContent.PeerMac", false));
		labelPeerMaxPdu.setText(GlobalResources.getLocalString("OamEfmDetailsDialogContent.PeerMaxPdu", false));
		labelPeerMode.setText(GlobalResources.getLocalString("OamEfmDetailsDialogContent.PeerMode", false));
		labelPeerUid.setText(GlobalResources.getLocalString("OamEfmDetailsDialogContent.PeerUid", false));
		labelPeerVendor.setText(GlobalResources.getLocalString("OamEfmDetailsDialogContent.PeerVendor", false));
		labelPeerVersion.setText(GlobalResources.getLocalString("OamEfmDetailsDialogContent.PeerVersion", false));
		
		// Each pair shares one row: column 0 holds the caption with weightx 0 and no fill, and
		// column 1 holds the value with weightx 1 and horizontal fill. Any extra width therefore
		// goes to the values, with 5 pixels above each row and 7 pixels between caption and value.
		int row=0;
		// Worked case: row is 0 here, so the enabled pair occupies cells (0,0) and (1,0), and
		// row++ moves the next pair to row 1.
		this.add(labelEnabled, new GridBagConstraints(0,row,1,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0,0));
		this.add(valueEnabled, new GridBagConstraints(1,row,1,1, 1,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,7,0,0), 0,0));
		row++;

		// Operate status is placed before loopback status although the fields are declared the
		// other way round; on-screen order comes only from these row values, so a new pair must be
		// inserted with its own row++.
		this.add(labelOperateStatus, new GridBagConstraints(0,row,1,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0,0));
		this.add(valueOperateStatus, new GridBagConstraints(1,row,1,1, 1,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,7,0,0), 0,0));
		row++;

		this.add(labelLoopbackStatus, new GridBagConstraints(0,row,1,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0,0));
		this.add(valueLoopbackStatus, new GridBagConstraints(1,row,1,1, 1,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,7,0,0), 0,0));
		row++;

		this.add(labelPeerCapabilityEvent, new GridBagConstraints(0,row,1,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0,0));
		this.add(valuePeerCapabilityEvent, new GridBagConstraints(1,row,1,1, 1,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,7,0,0), 0,0));
		row++;

		this.add(labelPeerCapabilityLoopback, new GridBagConstraints(0,row,1,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0,0));
		this.add(valuePeerCapabilityLoopback, new GridBagConstraints(1,row,1,1, 1,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,7,0,0), 0,0));
		row++;

		this.add(labelPeerCapabilityUni, new GridBagConstraints(0,row,1,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0,0));
		this.add(valuePeerCapabilityUni, new GridBagConstraints(1,row,1,1, 1,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,7,0,0), 0,0));
		row++;

		this.add(labelPeerCapabilityVar, new GridBagConstraints(0,row,1,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0,0));
		this.add(valuePeerCapabilityVar, new GridBagConstraints(1,row,1,1, 1,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,7,0,0), 0,0));
		row++;

		this.add(labelPeerMac, new GridBagConstraints(0,row,1,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0,0));
		this.add(valuePeerMac, new GridBagConstraints(1,row,1,1, 1,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,7,0,0), 0,0));
		row++;

		this.add(labelPeerMaxPdu, new GridBagConstraints(0,row,1,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0,0));
		this.add(valuePeerMaxPdu, new GridBagConstraints(1,row,1,1, 1,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,7,0,0), 0,0));
		row++;

		this.add(labelPeerMode, new GridBagConstraints(0,row,1,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0,0));
		this.add(valuePeerMode, new GridBagConstraints(1,row,1,1, 1,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,7,0,0), 0,0));
		row++;

		this.add(labelPeerUid, new GridBagConstraints(0,row,1,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0,0));
		this.add(valuePeerUid, new GridBagConstraints(1,row,1,1, 1,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,7,0,0), 0,0));
		row++;

		this.add(labelPeerVendor, new GridBagConstraints(0,row,1,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0,0));
		this.add(valuePeerVendor, new GridBagConstraints(1,row,1,1, 1,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,7,0,0), 0,0));
		row++;

		// This last pair lands on row 12, the thirteenth row, and needs no increment after it.
		this.add(labelPeerVersion, new GridBagConstraints(0,row,1,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0,0));
		this.add(valuePeerVersion, new GridBagConstraints(1,row,1,1, 1,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,7,0,0), 0,0));
	}
}
