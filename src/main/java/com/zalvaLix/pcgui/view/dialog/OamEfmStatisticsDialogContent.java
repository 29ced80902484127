/*
 * Shows OAM EFM frame and byte counters for the receive and transmit directions in two titled
 * sub-panels, with OK, Refresh and Cancel buttons. The counters read "---" until getFromModel
 * first copies them from the OamEfmStatisticsDialogModel. After setModelObject, the content
 * listens for agent changes and re-reads the model on each one. OK and Refresh are passed straight
 * to the model's performEdit and performRefresh, and OK is enabled only while the model reports
 * OAM EFM as enabled.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.OamEfmStatisticsDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public final class OamEfmStatisticsDialogContent extends DialogContent {

	////////////////////////////////////////////////////////////////////////
	//
	//          					Display Fields
	//
	////////////////////////////////////////////////////////////////////////

	private final GridBagLayout layoutMain = new GridBagLayout();
	/**
	 * The four counter labels are fields because getFromModel overwrites them, while their
	 * captions live only in jbInit.
	 */
	private final DialogPlainLabel valueRxFrames = new DialogPlainLabel();
	private final DialogPlainLabel valueRxBytes = new DialogPlainLabel();
	private final DialogPlainLabel valueTxFrames = new DialogPlainLabel();
	private final DialogPlainLabel valueTxBytes = new DialogPlainLabel();

	////////////////////////////////////////////////////////////////////////
	//
	//               Initialization and Model Interface Methods
	//
	////////////////////////////////////////////////////////////////////////

	/**
	 * Create a new Content object of this type in the specified dialog.
	 * 
	 * @param controlDialog the environment dialog
	 */
	public OamEfmStatisticsDialogContent(final ControlDialog controlDialog) {
		super(controlDialog);
		try {
			// Any exception from building the layout is printed and construction continues, so the
			// button labels below are still set.
			jbInit();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		setOKButtonLabel(GlobalResources.getLocalString("OamEfmStatisticsDialogContent.Button.OK"));
		// Refresh and Cancel take their captions from the ETHStats dialog's resource keys rather
		// than keys of their own.
		setRefreshButtonLabel(GlobalResources.getLocalString("ETHStatsDialogContent.Button.Refresh"));
		setCancelButtonLabel(GlobalResources.getLocalString("ETHStatsDialogContent.Button.Cancel"));
	}

	/**
	 * Return the Model class of this Content class.
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() {
		// getFromModel casts to this class, so the model supplied must be of this type.
		return OamEfmStatisticsDialogModel.class;
	}

	/**
	 * Set the Model object which will describe the contents of this Dialog Content.
	 */
	@Override
	public void setModelObject(final DialogModel model) {
		// The base class receives the model before this content registers as a listener, so later
		// change events find it in place.
		super.setModelObject(model);
		// Paired with the removal in dispose.
		model.addAgentListener(this);
	}

	/**
	 * Get the information from the Model object.
	 */
	@Override
	public void getFromModel() {
		// The cast relies on the model matching getModelClass.
		final OamEfmStatisticsDialogModel myModel = (OamEfmStatisticsDialogModel) model;
		valueRxFrames.setText(myModel.getRxFrames());
		valueRxBytes.setText(myModel.getRxBytes());
		valueTxFrames.setText(myModel.getTxFrames());
		valueTxBytes.setText(myModel.getTxBytes());
		// OK is re-evaluated on every model read, so it turns on or off as the enabled state
		// reported by the model changes.
		setOkButtonEnabled(myModel.isOamEfmEnabled());
	}

	////////////////////////////////////////////////////////////////////////
	//
	//                Implementation of Abstract methods
	//
	////////////////////////////////////////////////////////////////////////

	/**
	 * Indicate whether the dialog should close after an edit.
	 * 
	 * @return false, the dialog stays open.
	 */
	@Override
	public boolean disposeAfterEdit() {
		// Returning false keeps the dialog open after OK, so the counters remain on screen and
		// Refresh stays available.
		return false;
	}
	
	/**
	 * Indicate whether Refresh should be possible at the moment.
	 * 
	 * @return true
	 */
	@Override
	public boolean isRefreshEnabled() {
		// Refresh is always offered, unlike OK, which follows the model's enabled state.
		return true;
	}

	/**
	 * Perform an edit command (normally activated by "OK")
	 */
	@Override
	public boolean performEdit() {
		// The result comes straight from the model, and the content adds no work of its own.
		return model.performEdit();
	}

	/**
	 * Perform a refresh command (normally activated by "Refresh")
	 */
	@Override
	public void performRefresh() {
		// This only asks the model to refresh; the labels change only when getFromModel runs, for
		// example from agentChanged.
		model.performRefresh();
	}
	
	////////////////////////////////////////////////////////////////////////
	//
	//                          Dialog Listener
	//
	////////////////////////////////////////////////////////////////////////

	@Override
	public void agentChanged(final AgentChangeEvent evt) {
		// Every agent change re-reads all four counters and the OK state.
		getFromModel();
	}

	/**
	 * De-Allocate this object
	 */
	@Override
	public void dispose() {
		// Needs setModelObject to have run first; otherwise model is null here.
		model.removeAgentListener(this);
		super.dispose();
	}

	////////////////////////////////////////////////////////////////////////
	//
	//                          Private Methods
	//
	////////////////////////////////////////////////////////////////////////

	private void jbInit() throws Exception {
		// Each sub-panel gets its own GridBagLayout, while the outer grid uses the layoutMain
		// field.
		final GridBagLayout layoutRx = new GridBagLayout();
		final GridBagLayout layoutTx = new GridBagLayout();
		final DialogSubGroupPanel panelRx = new DialogSubGroupPanel();
		final DialogSubGroupPanel panelTx = new DialogSubGroupPanel();
		final DialogBoldLabel labelRxFrames = new DialogBoldLabel();
		final DialogBoldLabel labelRxBytes = new DialogBoldLabel();
		final DialogBoldLabel labelTxFrames = new DialogBoldLabel();
		final DialogBoldLabel labelTxBytes = new DialogBoldLabel();
		this.setLayout(layoutMain);
		panelRx.setLayout(layoutRx);
		panelTx.setLayout(layoutTx);
		panelRx.setTitle(GlobalResources.getLocalString("OamEfmStatisticsDialogContent.Panel.Title.Rx"));
		panelTx.setTitle(GlobalResources.getLocalString("OamEfmStatisticsDialogContent.Panel.Title.Tx"));
		// The panels sit in rows 1 and 2 across two columns, and nothing occupies row 0. Both use
		// weights 1,1 with BOTH fill, so they stretch to fill the content and share extra height.
		this.add(panelRx, new GridBagConstraints(0,1,2,1, 1,1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0,0));
		this.add(panelTx, new GridBagConstraints(0,2,2,1, 1,1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0,0));
		labelRxFrames.setText(GlobalResources.getLocalString("OamEfmStatisticsDialogContent.Label.RxFrame"));
		labelRxBytes.setText(GlobalResources.getLocalString("OamEfmStatisticsDialogContent.Label.RxBytes"));
		labelTxFrames.setText(GlobalResources.getLocalString("OamEfmStatisticsDialogContent.Label.TxFrame"));
		labelTxBytes.setText(GlobalResources.getLocalString("OamEfmStatisticsDialogContent.Label.TxBytes"));
		// These placeholders stay visible until the first getFromModel call replaces them.
		valueRxFrames.setText("---");
		valueRxBytes.setText("---");
		valueTxFrames.setText("---");
		valueTxBytes.setText("---");

		int rowRx=0;
		// Here the caption column has weightx 1 and the value column weightx 0, the reverse of the
		// details dialog. Extra width widens the caption cell, and each value keeps its own width
		// with a 30-pixel right inset.
		panelRx.add(labelRxFrames, new GridBagConstraints(0,rowRx,1,1, 1,0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,23,0,0), 0,0));
		panelRx.add(valueRxFrames, new GridBagConstraints(1,rowRx,1,1, 0,0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,9,0,30), 0,0));
		rowRx++;
		panelRx.add(labelRxBytes, new GridBagConstraints(0,rowRx,1,1, 1,0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,23,0,0), 0,0));
		panelRx.add(valueRxBytes, new GridBagConstraints(1,rowRx,1,1, 0,0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,9,0,30), 0,0));

		// rowTx restarts at 0 because the transmit panel has its own grid, separate from the
		// receive panel's.
		int rowTx=0;
		panelTx.add(labelTxFrames, new GridBagConstraints(0,rowTx,1,1, 1,0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,23,0,0), 0,0));
		panelTx.add(valueTxFrames, new GridBagConstraints(1,rowTx,1,1, 0,0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,9,0,30), 0,0));
		rowTx++;
		panelTx.add(labelTxBytes, new GridBagConstraints(0,rowTx,1,1, 1,0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,23,0,0), 0,0));
		panelTx.add(valueTxBytes, new GridBagConstraints(1,rowTx,1,1, 0,0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,9,0,30), 0,0));
	}
}
