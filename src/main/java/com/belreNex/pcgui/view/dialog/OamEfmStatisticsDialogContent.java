/*
 * Shows OAM EFM receive and transmit frame and byte counters in two titled sub-panels, with OK,
 * refresh and cancel buttons. Values start as placeholders and are filled by getFromModel, which
 * runs again on every agent change. OK and refresh are forwarded to the model, and the OK button
 * is enabled only while the model reports OAM EFM as enabled. Listener registration in
 * setModelObject is undone in dispose.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.OamEfmStatisticsDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * View and controller for the OAM EFM statistics dialog box
 */
public final class OamEfmStatisticsDialogContent extends DialogContent
{
	/**
	 * The main layout is a field while the two sub-panel layouts are locals created in jbInit.
	 */
	final private GridBagLayout layoutMain = new GridBagLayout();
	/**
	 * The counter labels are fields so getFromModel can overwrite the placeholder text set in
	 * jbInit.
	 */
	final private DialogPlainLabel valueRxFrames = new DialogPlainLabel();
	final private DialogPlainLabel valueRxBytes = new DialogPlainLabel();
	final private DialogPlainLabel valueTxFrames = new DialogPlainLabel();
	final private DialogPlainLabel valueTxBytes = new DialogPlainLabel();

	// Constructor
	public OamEfmStatisticsDialogContent( ControlDialog controlDialog )
	{
		super( controlDialog );

		// A layout failure is printed and swallowed, so the button labels below are still set.
		try
		{
			jbInit();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}

		setOKButtonLabel( GlobalResources.getLocalString( "OamEfmStatisticsDialogContent.Button.OK" ) );
		setRefreshButtonLabel( GlobalResources.getLocalString( "ETHStatsDialogContent.Button.Refresh" ) );
		setCancelButtonLabel( GlobalResources.getLocalString( "ETHStatsDialogContent.Button.Cancel" ) );
	}

	public Class<? extends DialogModel> getModelClass()
	{
		return OamEfmStatisticsDialogModel.class;
	}

	public void setModelObject( DialogModel model )
	{
		super.setModelObject( model );
		// Subscribes after the superclass stores the model, so agentChanged always finds it set.
		model.addAgentListener( this );
	}

	public void getFromModel()
	{
		OamEfmStatisticsDialogModel myModel = (OamEfmStatisticsDialogModel) model;

		valueRxFrames.setText( myModel.getRxFrames() );
		valueRxBytes.setText( myModel.getRxBytes() );
		valueTxFrames.setText( myModel.getTxFrames() );
		valueTxBytes.setText( myModel.getTxBytes() );

		// The OK button is re-evaluated on every refresh, so it turns on or off as the model's
		// enabled state changes.
		setOkButtonEnabled( myModel.isOamEfmEnabled() );
	}

	public void agentChanged( AgentChangeEvent evt )
	{
		getFromModel();
	}

	public void dispose()
	{
		model.removeAgentListener( this );
		super.dispose();
	}

	public boolean disposeAfterEdit()
	{
		// Returning false keeps the dialog open after OK, so the counters stay visible for further
		// refreshes.
		return false;
	}

	public boolean isRefreshEnabled()
	{
		// Returning true enables the refresh button, which calls performRefresh.
		return true;
	}

	public boolean performEdit()
	{
		// The model's result is passed straight back, so whether the edit succeeded is decided
		// entirely by the model.
		return model.performEdit();
	}

	public void performRefresh()
	{
		model.performRefresh();
	}

	// GUI
	private void jbInit() throws Exception
	{
		GridBagLayout layoutRx = new GridBagLayout();
		GridBagLayout layoutTx = new GridBagLayout();
		DialogSubGroupPanel panelRx = new DialogSubGroupPanel();
		DialogSubGroupPanel panelTx = new DialogSubGroupPanel();
		DialogBoldLabel labelRxFrames = new DialogBoldLabel();
		DialogBoldLabel labelRxBytes = new DialogBoldLabel();
		DialogBoldLabel labelTxFrames = new DialogBoldLabel();
		DialogBoldLabel labelTxBytes = new DialogBoldLabel();

		this.setLayout( layoutMain );
		panelRx.setLayout( layoutRx );
		panelTx.setLayout( layoutTx );

		panelRx.setTitle( GlobalResources.getLocalString( "OamEfmStatisticsDialogContent.Panel.Title.Rx" ) );
		panelTx.setTitle( GlobalResources.getLocalString( "OamEfmStatisticsDialogContent.Panel.Title.Tx" ) );

		// Both panels span two columns with weight 1.0 in each direction and fill BOTH, so receive
		// sits above transmit and they share any extra space equally.
		this.add( panelRx , new GridBagConstraints( 0 , 1 , 2 , 1 , 1.0 , 1.0 , GridBagConstraints.WEST , GridBagConstraints.BOTH , new Insets( 0 , 0 , 0 , 0 ) , 0 , 0 ) );
		this.add( panelTx , new GridBagConstraints( 0 , 2 , 2 , 1 , 1.0 , 1.0 , GridBagConstraints.WEST , GridBagConstraints.BOTH , new Insets( 0 , 0 , 0 , 0 ) , 0 , 0 ) );

		labelRxFrames.setText( GlobalResources.getLocalString( "OamEfmStatisticsDialogContent.Label.RxFrame" ) );
		labelRxBytes.setText( GlobalResources.getLocalString( "OamEfmStatisticsDialogContent.Label.RxBytes" ) );
		labelTxFrames.setText( GlobalResources.getLocalString( "OamEfmStatisticsDialogContent.Label.TxFrame" ) );
		labelTxBytes.setText( GlobalResources.getLocalString( "OamEfmStatisticsDialogContent.Label.TxBytes" ) );

		// These placeholders show until the first getFromModel call replaces them.
		valueRxFrames.setText( "---" );
		valueRxBytes.setText( "---" );
		valueTxFrames.setText( "---" );
		valueTxBytes.setText( "---" );

		int row = 0;
		// Captions get weightx 1.0 and values 0.0, so the caption column takes the spare width;
		// the insets indent captions by 23 and leave 30 to the right of the values.
		panelRx.add( labelRxFrames , new GridBagConstraints( 0 , row , 1 , 1 , 1.0 , 0.0 , GridBagConstraints.NORTHWEST , GridBagConstraints.NONE , new Insets( 3 , 23 , 0 , 0 ) , 0 , 0 ) );
		panelRx.add( valueRxFrames , new GridBagConstraints( 1 , row , 1 , 1 , 0.0 , 0.0 , GridBagConstraints.NORTHWEST , GridBagConstraints.NONE , new Insets( 3 , 9 , 0 , 30 ) , 0 , 0 ) );
		row += 1;
		panelRx.add( labelRxBytes , new GridBagConstraints( 0 , row , 1 , 1 , 1.0 , 0.0 , GridBagConstraints.NORTHWEST , GridBagConstraints.NONE , new Insets( 3 , 23 , 0 , 0 ) , 0 , 0 ) );
		panelRx.add( valueRxBytes , new GridBagConstraints( 1 , row , 1 , 1 , 0.0 , 0.0 , GridBagConstraints.NORTHWEST , GridBagConstraints.NONE , new Insets( 3 , 9 , 0 , 30 ) , 0 , 0 ) );
		// The row counter restarts at 0 because the transmit panel has its own GridBagLayout with
		// its own rows.
		row = 0;
		panelTx.add( labelTxFrames , new GridBagConstraints( 0 , row , 1 , 1 , 1.0 , 0.0 , GridBagConstraints.NORTHWEST , GridBagConstraints.NONE , new Insets( 3 , 23 , 0 , 0 ) , 0 , 0 ) );
		panelTx.add( valueTxFrames , new GridBagConstraints( 1 , row , 1 , 1 , 0.0 , 0.0 , GridBagConstraints.NORTHWEST , GridBagConstraints.NONE , new Insets( 3 , 9 , 0 , 30 ) , 0 , 0 ) );
		row += 1;
		panelTx.add( labelTxBytes , new GridBagConstraints( 0 , row , 1 , 1 , 1.0 , 0.0 , GridBagConstraints.NORTHWEST , GridBagConstraints.NONE , new Insets( 3 , 23 , 0 , 0 ) , 0 , 0 ) );
		panelTx.add( valueTxBytes , new GridBagConstraints( 1 , row , 1 , 1 , 0.0 , 0.0 , GridBagConstraints.NORTHWEST , GridBagConstraints.NONE , new Insets( 3 , 9 , 0 , 30 ) , 0 , 0 ) );
	}
}
