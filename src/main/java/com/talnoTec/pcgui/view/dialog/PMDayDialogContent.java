/*
 * Edits the hour of day at which daily performance monitoring starts. A combo box of 24 hours
 * shows each hour as a 12-hour label with AM or PM. getFromModel shows either that combo box or a
 * plain read-only label, depending on whether SET PMDAY is permitted. performEdit writes the
 * selected hour to the model and calls the model's performEdit.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.PMDayDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class PMDayDialogContent extends DialogContent
{
	/**
	 * Index i holds hour i+1, and index 23 holds midnight, so the list runs from 1 AM through 11
	 * PM and ends with 12 AM.
	 */
	private static final Integer[] hours = new Integer[24];
	// Hours 1..23 first, midnight (0) last
	static {
		for( int i=1 ; i<24 ;i++ )
			hours[i-1] = new Integer( i );
		hours[23] = new Integer( 0 );
	}

	/**
	 * Turns a 24-hour value into 12-hour text: 0 gives 12 AM, 9 gives 9 AM, 12 gives 12 PM and 15
	 * gives 3 PM. The localized format receives the hour and the marker.
	 */
	private final ListCellRenderer hour_renderer = new DefaultListCellRenderer()
	{
		@Override
		public Component getListCellRendererComponent( final JList list , final Object value , final int index , final boolean isSelected ,  final boolean cellHasFocus ) {
			final JLabel label = ( JLabel )super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
			Integer hour24 = (Integer)value;
			Integer hour12 = hour24;
			String AmPm;

			if ( hour24.intValue() == 0 ) {
				hour12 = new Integer( 12 );
				AmPm = GlobalResources.getLocalString( "PMDayDialogContent.PMStartAM" );
			}
			else if ( hour24.intValue() >= 12 ) {
				// Noon stays 12, while 13 through 23 drop by 12.
				hour12 = new Integer( hour24.intValue() == 12 ? 12 : hour24.intValue() - 12 );
				AmPm = GlobalResources.getLocalString( "PMDayDialogContent.PMStartPM" );
			}
			else
				AmPm = GlobalResources.getLocalString( "PMDayDialogContent.PMStartAM" );

			label.setText(  MessageFormat.format( GlobalResources.getLocalString( "PMDayDialogContent.PMStartFormat" ) , hour12 , AmPm ) );
			return label;
		}
	};

	private final GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * Holds the Integer hours above, so its selected item can be cast back to Integer.
	 */
	private final DialogComboBox cb_hour = new DialogComboBox( hours );
	private final DialogPlainLabel v_hour = new DialogPlainLabel();
	private final DialogBoldLabel fieldLabel1 = new DialogBoldLabel();
	private final JLabel jLabel1 = new JLabel();

	public PMDayDialogContent( final ControlDialog newControlDialog ) {
		super( newControlDialog );
		try
		{
			jbInit();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * This content reports no warning and no input error, and has no field to focus.
	 */
	@Override
	public boolean needWarning() {
		return false;
	}
	
	@Override
	public boolean hasInputErrors() {
		return false;
	}
	
	@Override
	public String getInputErrorMessage() {
		return super.getInputErrorMessage();
	}

	@Override
	public void setFocusOnErrorField() {
	}

	@Override
	public boolean performEdit() {
		final PMDayDialogModel model = ( PMDayDialogModel )this.model;

		// Sends the combo's value whether or not the user changed it.
		model.setPMStart( ( Integer )cb_hour.getSelectedItem() );

		// The model's result is ignored, and this method always returns true.
		model.performEdit();
		return true;
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return PMDayDialogModel.class;
	}

	@Override
	public void getFromModel() {
		final PMDayDialogModel model = ( PMDayDialogModel )this.model;

		// When the command is permitted, the combo is shown and set to the model's hour. Otherwise
		// the label shows the model's raw 24-hour value, without the 12-hour format.
		if ( model.isTl1CommandPermmited( getTl1Command() ) ) {
			v_hour.setVisible( false );
			cb_hour.setVisible( true );
			cb_hour.setSelectedItem( model.getPMStart() );
		}
		else {
			v_hour.setVisible( true );
			cb_hour.setVisible( false );
			v_hour.setText( String.valueOf( model.getPMStart() ) );
		}
	}

	private void jbInit() throws Exception {
		setLayout( gridBagLayout1 );

		fieldLabel1.setText( GlobalResources.getLocalString( "PMDayDialogContent.DayPMStart" ) );
		add( fieldLabel1 , new GridBagConstraints( 0 , 0 , 1 , 1 , 0.0 , 0.0 , GridBagConstraints.WEST , GridBagConstraints.NONE , new Insets(0, 0, 0, 0) , 0 , 0 ) );
		add( cb_hour , new GridBagConstraints( 1 , 0 , 1 , 1 , 1.0 , 0.0 , GridBagConstraints.WEST , GridBagConstraints.NONE , new Insets(0, 5, 0, 0) , 0 , 0 ) );
		// cb_hour and v_hour share one grid cell, and getFromModel shows only one of them.
		add( v_hour , new GridBagConstraints( 1 , 0 , 1 , 1 , 1.0 , 0.0 , GridBagConstraints.WEST , GridBagConstraints.NONE , new Insets(0, 5, 0, 0) , 0 , 0 ) );
		// jLabel1 has no text. Spanning both columns with a 300-pixel right inset, it widens the
		// panel.
		add( jLabel1 , new GridBagConstraints( 0 , 1 , 2 , 1 , 0.0 , 0.0 , GridBagConstraints.CENTER , GridBagConstraints.NONE , new Insets(0, 0, 0, 300) , 0 , 0 ) );

		cb_hour.setRenderer( hour_renderer );
	}

	@Override
	public String getTitleFormat(){
		final PMDayDialogModel model = ( PMDayDialogModel )this.model;
		// The title checks isEditable on the command list, not the permission check used in
		// getFromModel.
		return model.isEditable( getTl1OperationConmmands() ) ? super.getTitleFormat() : GlobalResources.getLocalString( "com.talnoTec.pcgui.view.dialog.PMDayDialogContent.ViewTitleFormat" );
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return new String[]{ getTl1Command() };
	}

	/**
	 * The SET PMDAY command string used for the permission check and the title.
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand( CommandVerb.SET , CommandModifier.PMDAY );
	}
}
