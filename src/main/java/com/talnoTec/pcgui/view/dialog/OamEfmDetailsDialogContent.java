/*
 * Shows OAM EFM state and peer details as a read-only grid of caption and value pairs, reloaded
 * whenever the model reports an agent change. setModelObject registers this content as an agent
 * listener on the model, agentChanged re-runs getFromModel, and dispose removes the listener
 * before the base dispose. So setModelObject must come before any change event, and each
 * registration is paired with dispose. getFromModel treats most model values as resource keys and
 * shows the peer MAC, maximum PDU, UID, vendor and version as they are returned. Only Cancel is
 * offered, under its own label.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.OamEfmDetailsDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Action;

/**
 * Inner content with no enable check box, so the enable hooks below do nothing.
 */
final public class OamEfmDetailsDialogContent extends InnerDialogContent
{
	/**
	 * One value label per grid row, filled by getFromModel. The captions are local to jbInit and
	 * are held only by the layout.
	 */
	final private DialogPlainLabel valueEnabled = new DialogPlainLabel();
	final private DialogPlainLabel valueLoopbackStatus = new DialogPlainLabel();
	final private DialogPlainLabel valueOperateStatus = new DialogPlainLabel();
	final private DialogPlainLabel valuePeerCapabilityEvent = new DialogPlainLabel();
	final private DialogPlainLabel valuePeerCapabilityLoopback = new DialogPlainLabel();
	final private DialogPlainLabel valuePeerCapabilityUni = new DialogPlainLabel();
	final private DialogPlainLabel valuePeerCapabilityVar = new DialogPlainLabel();
	/**
	 * Peer MAC, max PDU, UID, vendor and version are set as plain text; the other values go
	 * through resource lookup.
	 */
	final private DialogPlainLabel valuePeerMac = new DialogPlainLabel();
	final private DialogPlainLabel valuePeerMaxPdu = new DialogPlainLabel();
	final private DialogPlainLabel valuePeerMode = new DialogPlainLabel();
	final private DialogPlainLabel valuePeerUid = new DialogPlainLabel();
	final private DialogPlainLabel valuePeerVendor = new DialogPlainLabel();
	final private DialogPlainLabel valuePeerVersion = new DialogPlainLabel();

	// Constructor
	public OamEfmDetailsDialogContent( ControlDialog newControlDialog )
	{
		// The base class is set up first, so controlDialog is available before the layout is
		// built.
		super( newControlDialog );

		// Any exception from jbInit is printed and swallowed, so construction still finishes and
		// sets the Cancel label, even if the grid is incomplete.
		try
		{
			jbInit();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}

		// Cancel uses a label specific to this dialog, taken from the resources.
		setCancelButtonLabel( GlobalResources.getLocalString( "OamEfmDetailsDialogContent.CancelButton" ) );
	}

	public Class<? extends DialogModel> getModelClass()
	{
		// The cast in getFromModel relies on this model class.
		return OamEfmDetailsDialogModel.class;
	}

	public void setModelObject( DialogModel model )
	{
		// The base setup runs first, so the model field is set; then this content registers for
		// agent changes, and dispose undoes that registration.
		super.setModelObject( model );
		model.addAgentListener( this );
	}

	public void getFromModel()
	{
		// Reads each value from the model again on every call; nothing is cached here.
		OamEfmDetailsDialogModel myModel = (OamEfmDetailsDialogModel) model;

		// Each of these model values is looked up as a key into the local strings with the
		// one-argument form of getLocalString.
		valueEnabled.setText( GlobalResources.getLocalString( myModel.getOamEfmEnabled() ) );
		valueLoopbackStatus.setText( GlobalResources.getLocalString( myModel.getLoopbackStatus() ) );
		valueOperateStatus.setText( GlobalResources.getLocalString( myModel.getOperateStatus() ) );
		valuePeerCapabilityEvent.setText( GlobalResources.getLocalString( myModel.getPeerCapabilityEvent() ) );
		valuePeerCapabilityLoopback.setText( GlobalResources.getLocalString( myModel.getPeerCapabilityLoopback() ) );
		valuePeerCapabilityUni.setText( GlobalResources.getLocalString( myModel.getPeerCapabilityUni() ) );
		valuePeerCapabilityVar.setText( GlobalResources.getLocalString( myModel.getPeerCapabilityVar() ) );
		// These five values are shown exactly as returned, with no resource lookup.
		valuePeerMac.setText( myModel.getPeerMac() );
		valuePeerMaxPdu.setText( myModel.getPeerMaxPdu() );
		valuePeerMode.setText( GlobalResources.getLocalString( myModel.getPeerMode() ) );
		valuePeerUid.setText( myModel.getPeerUid() );
		valuePeerVendor.setText( myModel.getPeerVendor() );
		valuePeerVersion.setText( myModel.getPeerVersion() );
	}

	/**
	 * Only Cancel is offered, because nothing here can be edited.
	 */
	public Action[] getActions()
	{
		return new Action[] { controlDialog.CANCEL_ACTION };
	}

	public boolean isSupportEnabledCheckBox()
	{
		// No enable check box is shown for this content.
		return false;
	}

	/**
	 * Left empty to match the missing check box.
	 */
	public void changeEnabled( Boolean enabled ) {}

	/**
	 * Any agent change reloads every value, whatever the event is.
	 */
	public void agentChanged( AgentChangeEvent evt )
	{
		getFromModel();
	}

	public void dispose()
	{
		// Removes the listener that setModelObject added before the base class disposes.
		model.removeAgentListener( this );
		super.dispose();
	}

	// GUI:
	private void jbInit() throws Exception
	{
		// Two-column grid: captions in column 0 at natural size with weightx 0, values in column 1
		// with weightx 1 and horizontal fill, so the values take all the extra width.
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		DialogBoldLabel labelEnabled = new DialogBoldLabel();
		DialogBoldLabel labelPeerVersion = new DialogBoldLabel();
		DialogBoldLabel labelLoopbackStatus = new DialogBoldLabel();
		DialogBoldLabel labelOperateStatus = new DialogBoldLabel();
		DialogBoldLabel labelPeerCapabilityEvent = new DialogBoldLabel();
		DialogBoldLabel labelPeerCapabilityLoopback = new DialogBoldLabel();
		DialogBoldLabel labelPeerCapabilityUni = new DialogBoldLabel();
		DialogBoldLabel labelPeerCapabilityVar = new DialogBoldLabel();
		DialogBoldLabel labelPeerMac = new DialogBoldLabel();
		DialogBoldLabel labelPeerMaxPdu = new DialogBoldLabel();
		DialogBoldLabel labelPeerMode = new DialogBoldLabel();
		DialogBoldLabel labelPeerUid = new DialogBoldLabel();
		DialogBoldLabel labelPeerVendor = new DialogBoldLabel();

		this.setLayout( gridBagLayout1 );

		// Each caption lookup passes false as a second argument, unlike the value lookups in
		// getFromModel.
		labelEnabled.setText( GlobalResources.getLocalString( "OamEfmDetailsDialogContent.Enable" , false ) );
		labelLoopbackStatus.setText( GlobalResources.getLocalString( "OamEfmDetailsDialogContent.LoopbackStatus" , false ) );
		labelOperateStatus.setText( GlobalResources.getLocalString( "OamEfmDetailsDialogContent.OperateStatus" , false ) );
		labelPeerCapabilityEvent.setText( GlobalResources.getLocalString( "OamEfmDetailsDialogContent.PeerCapabilityEvent" , false ) );
		labelPeerCapabilityLoopback.setText( GlobalResources.getLocalString( "OamEfmDetailsDialogContent.PeerCapabilityLoopback" , false ) );
		labelPeerCapabilityUni.setText( GlobalResources.getLocalString( "OamEfmDetailsDialogContent.PeerCapabilityUni" , false ) );
		labelPeerCapabilityVar.setText( GlobalResources.getLocalString( "OamEfmDetailsDialogContent.PeerCapabilityVar" , false ) );
		labelPeerMac.setText( GlobalResources.getLocalString( "OamEfmDetailsDialogContent.PeerMac" , false ) );
		labelPeerMaxPdu.setText( GlobalResources.getLocalString( "OamEfmDetailsDialogContent.PeerMaxPdu" , false ) );
		labelPeerMode.setText( GlobalResources.getLocalString( "OamEfmDetailsDialogContent.PeerMode" , false ) );
		labelPeerUid.setText( GlobalResources.getLocalString( "OamEfmDetailsDialogContent.PeerUid" , false ) );
		labelPeerVendor.setText( GlobalResources.getLocalString( "OamEfmDetailsDialogContent.PeerVendor" , false ) );
		labelPeerVersion.setText( GlobalResources.getLocalString( "OamEfmDetailsDialogContent.PeerVersion" , false ) );

		// row starts at 0 and goes up by one per pair, so the 13 pairs fill rows 0 to 12. The grid
		// order differs from the field order, with Operate Status above Loopback Status.
		int row = 0;
		// Insets(5, 0, 0, 0) put 5 pixels above each caption; the value beside it also gets 7
		// pixels on its left.
		this.add( labelEnabled , new GridBagConstraints( 0 , row , 1 , 1 , 0 , 0 , GridBagConstraints.WEST , GridBagConstraints.NONE , new Insets( 5 , 0 , 0 , 0 ) , 0 , 0 ) );
		this.add( valueEnabled , new GridBagConstraints( 1 , row , 1 , 1 , 1 , 0 , GridBagConstraints.WEST , GridBagConstraints.HORIZONTAL , new Insets( 5 , 7 , 0 , 0 ) , 0 , 0 ) );
		// To add a row, insert a caption and value pair followed by row += 1 at the chosen place;
		// every later row moves down by one.
		row += 1;
		this.add( labelOperateStatus , new GridBagConstraints( 0 , row , 1 , 1 , 0 , 0 , GridBagConstraints.WEST , GridBagConstraints.NONE , new Insets( 5 , 0 , 0 , 0 ) , 0 , 0 ) );
		this.add( valueOperateStatus , new GridBagConstraints( 1 , row , 1 , 1 , 1 , 0 , GridBagConstraints.WEST , GridBagConstraints.HORIZONTAL , new Insets( 5 , 7 , 0 , 0 ) , 0 , 0 ) );
		row += 1;
		this.add( labelLoopbackStatus , new GridBagConstraints( 0 , row , 1 , 1 , 0 , 0 , GridBagConstraints.WEST , GridBagConstraints.NONE , new Insets( 5 , 0 , 0 , 0 ) , 0 , 0 ) );
		this.add( valueLoopbackStatus , new GridBagConstraints( 1 , row , 1 , 1 , 1 , 0 , GridBagConstraints.WEST , GridBagConstraints.HORIZONTAL , new Insets( 5 , 7 , 0 , 0 ) , 0 , 0 ) );
		row += 1;
		this.add( labelPeerCapabilityEvent , new GridBagConstraints( 0 , row , 1 , 1 , 0 , 0 , GridBagConstraints.WEST , GridBagConstraints.NONE , new Insets( 5 , 0 , 0 , 0 ) , 0 , 0 ) );
		this.add( valuePeerCapabilityEvent , new GridBagConstraints( 1 , row , 1 , 1 , 1 , 0 , GridBagConstraints.WEST , GridBagConstraints.HORIZONTAL , new Insets( 5 , 7 , 0 , 0 ) , 0 , 0 ) );
		row += 1;
		this.add( labelPeerCapabilityLoopback , new GridBagConstraints( 0 , row , 1 , 1 , 0 , 0 , GridBagConstraints.WEST , GridBagConstraints.NONE , new Insets( 5 , 0 , 0 , 0 ) , 0 , 0 ) );
		this.add( valuePeerCapabilityLoopback , new GridBagConstraints( 1 , row , 1 , 1 , 1 , 0 , GridBagConstraints.WEST , GridBagConstraints.HORIZONTAL , new Insets( 5 , 7 , 0 , 0 ) , 0 , 0 ) );
		row += 1;
		this.add( labelPeerCapabilityUni , new GridBagConstraints( 0 , row , 1 , 1 , 0 , 0 , GridBagConstraints.WEST , GridBagConstraints.NONE , new Insets( 5 , 0 , 0 , 0 ) , 0 , 0 ) );
		this.add( valuePeerCapabilityUni , new GridBagConstraints( 1 , row , 1 , 1 , 1 , 0 , GridBagConstraints.WEST , GridBagConstraints.HORIZONTAL , new Insets( 5 , 7 , 0 , 0 ) , 0 , 0 ) );
		row += 1;
		this.add( labelPeerCapabilityVar , new GridBagConstraints( 0 , row , 1 , 1 , 0 , 0 , GridBagConstraints.WEST , GridBagConstraints.NONE , new Insets( 5 , 0 , 0 , 0 ) , 0 , 0 ) );
		this.add( valuePeerCapabilityVar , new GridBagConstraints( 1 , row , 1 , 1 , 1 , 0 , GridBagConstraints.WEST , GridBagConstraints.HORIZONTAL , new Insets( 5 , 7 , 0 , 0 ) , 0 , 0 ) );
		row += 1;
		this.add( labelPeerMac , new GridBagConstraints( 0 , row , 1 , 1 , 0 , 0 , GridBagConstraints.WEST , GridBagConstraints.NONE , new Insets( 5 , 0 , 0 , 0 ) , 0 , 0 ) );
		this.add( valuePeerMac , new GridBagConstraints( 1 , row , 1 , 1 , 1 , 0 , GridBagConstraints.WEST , GridBagConstraints.HORIZONTAL , new Insets( 5 , 7 , 0 , 0 ) , 0 , 0 ) );
		row += 1;
		this.add( labelPeerMaxPdu , new GridBagConstraints( 0 , row , 1 , 1 , 0 , 0 , GridBagConstraints.WEST , GridBagConstraints.NONE , new Insets( 5 , 0 , 0 , 0 ) , 0 , 0 ) );
		this.add( valuePeerMaxPdu , new GridBagConstraints( 1 , row , 1 , 1 , 1 , 0 , GridBagConstraints.WEST , GridBagConstraints.HORIZONTAL , new Insets( 5 , 7 , 0 , 0 ) , 0 , 0 ) );
		row += 1;
		this.add( labelPeerMode , new GridBagConstraints( 0 , row , 1 , 1 , 0 , 0 , GridBagConstraints.WEST , GridBagConstraints.NONE , new Insets( 5 , 0 , 0 , 0 ) , 0 , 0 ) );
		this.add( valuePeerMode , new GridBagConstraints( 1 , row , 1 , 1 , 1 , 0 , GridBagConstraints.WEST , GridBagConstraints.HORIZONTAL , new Insets( 5 , 7 , 0 , 0 ) , 0 , 0 ) );
		row += 1;
		this.add( labelPeerUid , new GridBagConstraints( 0 , row , 1 , 1 , 0 , 0 , GridBagConstraints.WEST , GridBagConstraints.NONE , new Insets( 5 , 0 , 0 , 0 ) , 0 , 0 ) );
		this.add( valuePeerUid , new GridBagConstraints( 1 , row , 1 , 1 , 1 , 0 , GridBagConstraints.WEST , GridBagConstraints.HORIZONTAL , new Insets( 5 , 7 , 0 , 0 ) , 0 , 0 ) );
		row += 1;
		this.add( labelPeerVendor , new GridBagConstraints( 0 , row , 1 , 1 , 0 , 0 , GridBagConstraints.WEST , GridBagConstraints.NONE , new Insets( 5 , 0 , 0 , 0 ) , 0 , 0 ) );
		this.add( valuePeerVendor , new GridBagConstraints( 1 , row , 1 , 1 , 1 , 0 , GridBagConstraints.WEST , GridBagConstraints.HORIZONTAL , new Insets( 5 , 7 , 0 , 0 ) , 0 , 0 ) );
		row += 1;
		// Last pair, row 12. weighty is 0 on every cell, so the rows keep their natural height and
		// any spare vertical space stays outside them.
		this.add( labelPeerVersion , new GridBagConstraints( 0 , row , 1 , 1 , 0 , 0 , GridBagConstraints.WEST , GridBagConstraints.NONE , new Insets( 5 , 0 , 0 , 0 ) , 0 , 0 ) );
		this.add( valuePeerVersion , new GridBagConstraints( 1 , row , 1 , 1 , 1 , 0 , GridBagConstraints.WEST , GridBagConstraints.HORIZONTAL , new Insets( 5 , 7 , 0 , 0 ) , 0 , 0 ) );
	}
}
