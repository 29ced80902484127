/*
 * Shows a modal dialog that gathers a filter for PM counter data and, on request, writes it into a
 * PMViewDialogModel. The filter covers a counter value with an at-least/at-most bound, the monitor
 * type, location, direction, time period and a date scope. The constructor builds the widgets
 * through jbInit, pre-fills date and time, and then calls setVisible(true), which blocks because
 * the dialog is modal. After that returns, the caller uses performEdit to copy the choices into
 * the model, which happens only if OK passed checkFormat. Picking a monitor type re-runs
 * checkAvailability to rebuild the location list and enable the matching directions, and the three
 * date radio buttons toggle the manual date and time fields.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MonTypeParams;
import com.zalvaLix.mlenum.MonType;
import com.zalvaLix.mlenum.TimePer;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogButton;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.EnumerationButtonGroup;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.model.dialog.PMViewDialogModel;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.text.IntegerDocumentDigitsLimit;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 *
 * <p>Title: PMViewFilterDialog</p>
 *
 * <p>Description: Dialog for filtering PM data</p>
 *
 */
public class PMViewFilterDialog extends JDialog
{
	private static final String		AT_MOST		= GlobalResources
			.getLocalString("PMViewFilterDialog.AtMost");
	private static final String		AT_LEAST		= GlobalResources
			.getLocalString("PMViewFilterDialog.AtLeast");
	/**
	 * Items for cb_value, in display order; performEdit compares the selection against AT_LEAST to
	 * pick the "-UP" or "-DN" suffix.
	 */
	private static final String[]	valueType	= { AT_LEAST, AT_MOST };

	private final DialogTextField		tf_value		= new DialogTextField();
	private final DialogComboBox		cb_type		= new DialogComboBox();
	/**
	 * The "all directions" button is built without an enum value, so the direction loop in
	 * checkAvailability skips it and performEdit reports a null direction for it.
	 */
	private final EnumerationRadioButton	r_dir_all	= new EnumerationRadioButton();
	private final EnumerationButtonGroup	bg_dir		= new EnumerationButtonGroup(
			Direction.class);
	private final EnumerationButtonGroup	bg_period	= new EnumerationButtonGroup(
			TimePer.class);
	private final EnumerationRadioButton	r_date_all	= new EnumerationRadioButton();
	private final EnumerationRadioButton	r_date_curr	= new EnumerationRadioButton();
	private final EnumerationRadioButton	r_date_manual	= new EnumerationRadioButton();
	private final DialogPlainLabel		l_date		= new DialogPlainLabel();
	private final DialogPlainLabel		l_time		= new DialogPlainLabel();
	private final DialogTextField		tf_date		= new DialogTextField(false);
	private final DialogTextField		tf_time		= new DialogTextField(false);
	private final DialogComboBox		cb_value		= new DialogComboBox(
			valueType);
	private final DialogNoteLabel		l_Note		= new DialogNoteLabel();
	private final DialogComboBox		cb_loc		= new DialogComboBox();
	/**
	 * Supplies the monitor types and parameter checks, and receives the result; clearModel
	 * disposes it and sets it to null.
	 */
	private PMViewDialogModel			pmViewDialogModel	= null;

	/**
	 * Set true only when OK is pressed and checkFormat accepts the input; performEdit writes to
	 * the model only in that case and returns this flag.
	 */
	private boolean	chooseButton		= false;
	/**
	 * Set on every OK click, even when validation then keeps the dialog open.
	 */
	private boolean	isOkButtonPressed	= false;

	/**
	 * Builds the dialog and shows it modally, so the constructor returns only after OK or Cancel
	 * hides the dialog. Callers then read the result through performEdit.
	 */
	public PMViewFilterDialog( PMViewDialogModel pmViewDialogModel )
	{
		super( GlobalResources.getComTopFrame(), GlobalResources
				.getLocalString("PMViewFilterDialog.Title"), true );

		this.pmViewDialogModel = pmViewDialogModel;
		try
		{
			// If layout fails, the exception is only printed and the dialog is still pre-filled
			// and shown.
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		Calendar cal = GlobalResources.getCalendar(new Date());
		// Rounds the current minute down to a quarter hour with integer division, so 14:37 becomes
		// 37/15=2, 2*15=30, giving 14:30. This matches the quarter-hour rule that checkFormat
		// enforces on tf_time.
		cal.set(Calendar.MINUTE, (cal.get(Calendar.MINUTE)/15) *15);
		Date currDate = cal.getTime();
		String time = GlobalResources.formatShortTime(currDate);
		String date = GlobalResources.formatDate(currDate);
		this.tf_date.setText(date);
		this.tf_time.setText(time);
		// Replaces the plain label text that jbInit set with the resource pattern filled in with
		// the pre-filled date, and does the same for the time label below.
		l_date.setText(MessageFormat.format(GlobalResources
				.getLocalString("PMInitDialogContent.Date"), date));
		l_time.setText(MessageFormat.format(GlobalResources
				.getLocalString("PMInitDialogContent.Time"), time));
		// Reuses the same calendar hour at minutes 15 and 30 to fill the example times in the note
		// label.
		cal.set(Calendar.MINUTE, 15);
		String time1 = 	GlobalResources.formatShortTime(cal.getTime());
		cal.set(Calendar.MINUTE, 30);
		String time2 = 	GlobalResources.formatShortTime(cal.getTime());
		l_Note.setText(MessageFormat.format(GlobalResources
				.getLocalString("PMViewFilterDialog.NOTE"), time1 , time2));
		
		this.tf_value.setText(String.valueOf(1));
		pack();
		this.setLocationRelativeTo(GlobalResources.getComTopFrame());
		// Blocks here until cancelButtonActionPerformed or okButtonActionPerformed hides the
		// dialog.
		setVisible(true);
	}

	/**
	 * Creates and lays out every widget and wires the listeners. It fills cb_type from the model,
	 * which must already be set because it is used here. It ends by syncing the location and
	 * direction choices with the initial type.
	 */
	void jbInit() throws Exception
	{
		GridBagLayout mainLayout = new GridBagLayout();
		DialogBoldLabel l_value = new DialogBoldLabel();
		DialogBoldLabel l_type = new DialogBoldLabel();
		DialogBoldLabel l_location = new DialogBoldLabel();
		final EnumerationRadioButton r_dir_tx = new EnumerationRadioButton(
				Direction.TRMT);
		final EnumerationRadioButton r_dir_rx = new EnumerationRadioButton(
				Direction.RCV);
		final EnumerationRadioButton r_dir_bth = new EnumerationRadioButton(
				Direction.BTH);
		DialogBoldLabel l_direction = new DialogBoldLabel();
		final EnumerationRadioButton r_period_all = new EnumerationRadioButton();
		final EnumerationRadioButton r_period_15m = new EnumerationRadioButton(
				TimePer.MIN_15);
		final EnumerationRadioButton r_period_1day = new EnumerationRadioButton(
				TimePer.DAY_1);
		DialogBoldLabel l_period = new DialogBoldLabel();
		ButtonGroup bg_date = new ButtonGroup();
		DialogBoldLabel l_datetime = new DialogBoldLabel();
		JPanel p_date = new JPanel();
		JPanel p_cv = new JPanel();
		JPanel p_grid = new JPanel();
		JPanel mainPanel = new JPanel();
		GridBagLayout dateLayout = new GridBagLayout();
		JPanel buttonsPanel = new JPanel();
		DialogButton cancelButton = new DialogButton();
		DialogButton okButton = new DialogButton();
		GridLayout buttonsLayout = new GridLayout();
		GridLayout gridLayout = new GridLayout();
		DialogBoldLabel l_loc = new DialogBoldLabel();
		JLabel dumb1 = new JLabel();
		JLabel dumb2 = new JLabel();

		//
		// mainPanel
		//
		Border emptyBorder = BorderFactory.createEmptyBorder( 5, 7, 3, 7 );
		mainPanel.setBorder( emptyBorder );
		mainPanel.setOpaque( false );
		// The same GridBagLayout instance is also given to p_cv below; this works because
		// GridBagLayout stores constraints per component.
		mainPanel.setLayout( mainLayout );
		//
		// mainPanel.configurations
		//
		p_cv.setLayout( mainLayout );
		p_grid.setLayout( gridLayout );
		l_value.setText( GlobalResources.getLocalString("PMViewFilterDialog.CounterValue") );
		l_type.setText( GlobalResources.getLocalString("PMInitDialogContent.CounterType") );
		l_location.setText( GlobalResources.getLocalString("PMInitDialogContent.Location") );
		l_loc.setText( GlobalResources.getLocalString("PMInitDialogContent.Location") );

		l_direction.setText( GlobalResources.getLocalString("PMInitDialogContent.Direction") );
		l_period.setText( GlobalResources.getLocalString("PMInitDialogContent.Period") );
		l_datetime.setText( GlobalResources.getLocalString("PMInitDialogContent.DateAndTime") );
		r_period_all.setText( GlobalResources.getLocalString("PMInitDialogContent.CheckBox.AllPeriods") );
		r_date_all.setText( GlobalResources.getLocalString("PMInitDialogContent.CheckBox.AllDates") );
		r_dir_all.setText( GlobalResources.getLocalString("PMInitDialogContent.CheckBox.AllDirections") );
		r_date_curr.setText( GlobalResources.getLocalString("PMInitDialogContent.CheckBox.CurrDate") );
		r_date_manual.setText( GlobalResources.getLocalString("PMInitDialogContent.CheckBox.ManualDate") );
		l_date.setText( GlobalResources.getLocalString("PMInitDialogContent.Date") );
		l_time.setText( GlobalResources.getLocalString("PMInitDialogContent.Time") );
		p_date.setLayout( dateLayout );
		tf_date.setColumns( 5 );
		tf_time.setColumns( 5 );
		p_date.setOpaque( false );
		// Two rows of four cells: the first row holds the four direction buttons and the second
		// the three period buttons plus a filler label.
		gridLayout.setRows( 2 );
		gridLayout.setColumns( 4 );
		gridLayout.setVgap( 12 );
		gridLayout.setHgap( 20 );
		//
		// mainPanel.components
		//
		// cancelButton
		//
		cancelButton.setText( GlobalResources.getLocalString("PMViewFilterDialog.Cancel") );
		cancelButton.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent evt )
			{
				cancelButtonActionPerformed( evt );
			}
		} );
		//
		// okButton
		//
		okButton.setText( GlobalResources.getLocalString("PMViewFilterDialog.OK") );
		okButton.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				okButtonActionPerformed(evt);
			}
		});
		//
		// buttonsPanel
		//
		buttonsPanel.setLayout( buttonsLayout );
		buttonsPanel.setOpaque( false );
		buttonsLayout.setHgap( 4 );
		tf_value.setColumns( 7 );
		l_Note.setText( GlobalResources.getLocalString("PMViewFilterDialog.NOTE") );
		p_cv.setOpaque( false );
		p_grid.setOpaque( false );
		// Each group allows one selection; the "all" button of each group is preselected so the
		// dialog starts unfiltered.
		bg_dir.add( r_dir_all );
		bg_dir.add( r_dir_rx );
		bg_dir.add( r_dir_tx );
		bg_dir.add( r_dir_bth );
		r_dir_all.setSelected( true );
		bg_period.add( r_period_all );
		bg_period.add( r_period_15m );
		bg_period.add( r_period_1day);
		r_period_all.setSelected( true );
		bg_date.add( r_date_all );
		bg_date.add( r_date_curr );
		bg_date.add( r_date_manual );
		r_date_all.setSelected( true );

		// Limits the counter value field to digits, with 10 as the limit passed to the document.
		tf_value.setDocument(new IntegerDocumentDigitsLimit( 10 ));
		// Reacts only to SELECTED events; a combo box change also fires a DESELECTED event for the
		// old item, which would otherwise run the rebuild twice.
		cb_type.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent evt)
			{
				if ( evt.getStateChange() == ItemEvent.SELECTED )
				{
					checkAvailability();
				}
			}
		});
		
		tf_value.setText("1");
		// These listeners fire on both selection and deselection; checkDateAvailability reads only
		// the current state, so running it twice is harmless.
		r_date_all.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent evt)
			{
				checkDateAvailability();
			}
		});
		
		r_date_curr.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent evt)
			{
				checkDateAvailability();
			}
		});
		
		r_date_manual.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent evt)
			{
				checkDateAvailability();
			}
		});
		
		//
		// put everything
		//
		mainPanel.add( l_value,
					   new GridBagConstraints( 0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		// p_cv shares row 0 with the value label and holds the at-least/at-most combo next to the
		// value field.
		mainPanel.add( p_cv,
					   new GridBagConstraints( 1, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 0, 5, 0, 0 ), 0, 0 ) );
		mainPanel.add( buttonsPanel,
					   new GridBagConstraints( 0, 9, 2, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 7, 0, 0, 0 ), 0, 0 ) );
		p_cv.add( cb_value,
				  new GridBagConstraints( 0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		p_cv.add( tf_value,
				  new GridBagConstraints( 1, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 0, 5, 0, 0 ), 0, 0 ) );
		mainPanel.add( l_type,
					   new GridBagConstraints( 0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 0, 0, 0 ), 0, 0 ) );
		mainPanel.add( cb_type,
					   new GridBagConstraints( 1, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 5, 0, 0 ), 0, 0 ) );
		mainPanel.add( l_loc,
					   new GridBagConstraints( 0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 0, 0, 0 ), 0, 0 ) );
		mainPanel.add( cb_loc,
					   new GridBagConstraints( 1, 2, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 5, 0, 0 ), 0, 0 ) );
		mainPanel.add( p_grid,
					   new GridBagConstraints( 1, 3, 1, 3, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 8, 5, 0, 0 ), 0, 0 ) );
		// Cells fill left to right, so the "all" and transmit buttons come before receive even
		// though receive was added to bg_dir first.
		p_grid.add( r_dir_all, null );
		p_grid.add( r_dir_tx, null );
		p_grid.add( r_dir_rx, null );
		p_grid.add( r_dir_bth, null );

		p_grid.add( r_period_all, null );
		p_grid.add( r_period_15m, null );
		p_grid.add( r_period_1day, null );
		
		p_grid.add( dumb2, null ); // fills the last cell of the 2x4 grid

		mainPanel.add( l_direction,
					   new GridBagConstraints( 0, 3, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 10, 0, 0, 0 ), 0, 0 ) );
		mainPanel.add( l_period,
					   new GridBagConstraints( 0, 4, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 20, 0, 0, 0 ), 0, 0 ) );
		mainPanel.add( l_datetime,
					   new GridBagConstraints( 0, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 0, 0, 0 ), 0, 0 ) );
		mainPanel.add( r_date_all,
					   new GridBagConstraints( 1, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 5, 0, 0 ), 0, 0 ) );
		mainPanel.add( r_date_curr,
					   new GridBagConstraints( 1, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 7, 5, 0, 0 ), 0, 0 ) );
		mainPanel.add( p_date,
					   new GridBagConstraints( 1, 7, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 0, 3 ), 0, 0 ) );
		p_date.add( r_date_manual,
					new GridBagConstraints( 0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		p_date.add( l_date,
					new GridBagConstraints( 1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 15, 0, 0 ), 0, 0 ) );
		p_date.add( tf_date,
					new GridBagConstraints( 2, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 0, 5, 0, 0 ), 0, 0 ) );
		p_date.add( l_time,
					new GridBagConstraints( 3, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 5, 0, 0 ), 0, 0 ) );
		p_date.add( tf_time,
					new GridBagConstraints( 4, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 0, 5, 0, 0 ), 0, 0 ) );
		buttonsPanel.add( okButton, null );
		buttonsPanel.add( cancelButton, null );
		mainPanel.add( l_Note,
					   new GridBagConstraints( 1, 8, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 0, 0 ), 0, 0 ) );
		//
		// Dialog
		//
		getContentPane().add( mainPanel );
		getContentPane().setBackground( UIResources.getColorResource("Dialog.Window.BG") );
		((JPanel)getContentPane()).setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"), 1));
		// Loads the monitor types the model reports as available.
		cb_type.setModel(new DefaultComboBoxModel(pmViewDialogModel.getAvailableMonTypes()));
		// Removing ALL and reinserting it at index 0 puts it first exactly once, wherever the
		// model listed it, and also when the model did not list it at all.
		cb_type.removeItem( MonType.ALL );
		cb_type.insertItemAt( MonType.ALL, 0 );
		// checkAvailability is also called directly after this, so the choices match ALL whether
		// or not these model changes raised a SELECTED event.
		cb_type.setSelectedItem( MonType.ALL );

		// follow cb_type
		checkAvailability();
		
		getRootPane().setDefaultButton( okButton );
		setResizable( false );
	}
	
	/*
	 * Updates the location and direction choices to the selected counter type
	 * and enables the manual date fields only when manual date is selected.
	 */
	private void checkAvailability()
	{

		// mtp lists the directions and locations valid for the chosen type and drives both lists
		// below.
		MonType type = (MonType)cb_type.getSelectedItem();
		MonTypeParams mtp = pmViewDialogModel.getValidParams(type);

		// Drops the CVL type when the product support check isTl1VerGreaterThan550 fails. This
		// runs on each type change; removing an item that is already absent has no effect.
		if ( !pmViewDialogModel.getMetaLightNE().getProductSupport().isTl1VerGreaterThan550() )
			 cb_type.removeItem(MonType.CVL);

		// Clears the list and hands cb_loc the Location enum class; the branches below keep, trim
		// or replace the list this produces.
		cb_loc.removeAllItems();
		cb_loc.setEnumClass( Location.class );
		
		// With PM_REPEATER support the full location list stays. With only PM_REPEATER_P2MP
		// support, LINE_9 through LINE_16 are removed. Otherwise the list becomes ALL plus NEND
		// and FEND, each only if mtp contains it.
		if ( !pmViewDialogModel.isSupported( SupportItem.PM_REPEATER ) )
		{
			if ( pmViewDialogModel.isSupported( SupportItem.PM_REPEATER_P2MP ) )
			{
				cb_loc.removeItem( Location.LINE_9 );
				cb_loc.removeItem( Location.LINE_10 );
				cb_loc.removeItem( Location.LINE_11 );
				cb_loc.removeItem( Location.LINE_12 );
				cb_loc.removeItem( Location.LINE_13 );
				cb_loc.removeItem( Location.LINE_14 );
				cb_loc.removeItem( Location.LINE_15 );			
				cb_loc.removeItem( Location.LINE_16 );	
			}
			else
			{
				// Replaces the enum list so that only ALL and the near and far ends valid for the
				// type can be chosen.
				cb_loc.removeAllItems();
				cb_loc.addItem(Location.ALL);
				if(mtp.contains(Location.NEND))
				{
					cb_loc.addItem(Location.NEND);
				}
				if(mtp.contains(Location.FEND))
				{
					cb_loc.addItem(Location.FEND);
				}
			}
		}
		
		// Resets the location to ALL after each rebuild; the previous choice may no longer be in
		// the list.
		cb_loc.setSelectedItem( Location.ALL );


		// Enables each direction button only if mtp contains its direction; a button without an
		// enum value (the "all" one) stays as it is.
		Enumeration e = bg_dir.getElements();
		while((e.hasMoreElements()))
		{
			EnumerationRadioButton erb = (EnumerationRadioButton)e.nextElement();
			Direction dir = (Direction)erb.getEnumValue();
			if(dir != null)
			{
				erb.setEnabled(mtp.contains(dir));
			}
			
		}

		// Reselects "all directions" because the previously chosen direction may have just been
		// disabled.
		r_dir_all.setSelected(true);

		checkDateAvailability();
	}

	/**
	 * Enables the note, the date and time labels and their text fields only while the manual date
	 * button is selected.
	 */
	private void checkDateAvailability()
	{
		l_Note.setEnabled(r_date_manual.isSelected());

		l_date.setEnabled(r_date_manual.isSelected());
		tf_date.setEnabled(r_date_manual.isSelected());

		l_time.setEnabled(r_date_manual.isSelected());
		tf_time.setEnabled(r_date_manual.isSelected());

	}
	
	/**
	 * Copies the dialog's choices into the model when OK was accepted and returns whether that
	 * happened. Call it after the constructor returns and before clearModel, because it
	 * dereferences the model.
	 */
	public boolean performEdit()
	{
		if ( chooseButton )
		{
			// Empty value text is passed as null; otherwise the text is parsed as an Integer.
			pmViewDialogModel.setValue(tf_value.getText().equals("")?null:new Integer(tf_value.getText()));
			pmViewDialogModel.setMonitorType((MonType)cb_type.getSelectedItem());
			// AT_LEAST maps to "-UP"; anything else, meaning AT_MOST, maps to "-DN".
			pmViewDialogModel.setValueType(cb_value.getSelectedItem().equals(AT_LEAST)?"-UP":"-DN");
			// Null stands for "all directions"; otherwise the enum value of the selected button in
			// bg_dir is used.
			pmViewDialogModel.setDirection(r_dir_all.isSelected()?null:(Direction)bg_dir.getSelectedValue());
			pmViewDialogModel.setLocation( (Location)cb_loc.getSelectedItem() );
			pmViewDialogModel.setTimePeriod((TimePer)bg_period.getSelectedValue());
			// The three date buttons share one ButtonGroup, so exactly one of these branches runs.
			if(r_date_all.isSelected())
			{
				pmViewDialogModel.setDate(null);
				pmViewDialogModel.setCurrentDate(false);
			}
			else if(r_date_curr.isSelected())
			{
				pmViewDialogModel.setCurrentDate(true);
				pmViewDialogModel.setDate(null);
			}
			else if(r_date_manual.isSelected())
			{
			    	try
					{
			     			// Sums the millisecond values of the parsed date and the parsed short
			     			// time, then adds the default time zone's raw offset. The raw offset
			     			// excludes daylight saving.
			     			pmViewDialogModel.setDate( new Date( GlobalResources.parseDate(tf_date.getText().trim()).
			     					getTime() + GlobalResources.parseShortTime(tf_time.getText().trim()).getTime()+TimeZone.getDefault().getRawOffset()));
			     			pmViewDialogModel.setCurrentDate(false);
					}
					catch (ParseException e)
					{
							// A parse failure here is rethrown unchecked, since checkFormat has
							// already checked both field formats before OK could be accepted.
							throw new InternalSoftwareException("Failed to parse date", e);
					}
			}
		}
		
		// Returns false after Cancel or when the dialog was closed without an accepted OK, and the
		// model is left untouched.
		return chooseButton;
	}
	
	/**
	 * Clears the result flag and hides the dialog, which unblocks the constructor.
	 */
	void cancelButtonActionPerformed(ActionEvent evt)
	{
		this.chooseButton = false;
		this.setVisible(false);
	}
	
	/**
	 * Keeps the dialog open when checkFormat fails so the user can correct the input; only a
	 * passing check sets the result and hides it.
	 */
	void okButtonActionPerformed(ActionEvent evt)
	{
		isOkButtonPressed = true;
		if (checkFormat())
		{
			this.chooseButton=true;
			setVisible(false);
		}
	}
	
	public boolean isOkButtonPressed()
	{
		return isOkButtonPressed;
	}
	
	/**
	 * Disposes the model once and drops the reference, so a second call does nothing.
	 */
	public void  clearModel()
	{
		if ( pmViewDialogModel != null )
		{
			pmViewDialogModel.dispose();
			pmViewDialogModel = null;
		}
	}
	
	/**
	 * Validates the dialog input in order: the value must be present and within the int range.
	 * When manual date is selected, date and time must also be present, well-formed and on a
	 * quarter hour. On the first failure it returns false and, for most checks, shows an error
	 * dialog and focuses the field at fault.
	 */
	private boolean  checkFormat()
	{
	    String errDateMsg;
	    
	    // An empty value fails here.
	    if(tf_value.getText().trim().length()==0)
		{
			errDateMsg = MessageFormat
					.format(
							GlobalResources
									.getLocalString("PMInitDialogContent.ErrorMsg.EmptyValue"),
							new Integer(0), new Integer(Integer.MAX_VALUE));
			tf_value.requestFocus();
			
			return false;
		}
	    
	    // Parsed as a long so values above the int range can be reported, not failing in an
	    // Integer parse. For example, 3000000000 exceeds 2147483647 and is rejected.
	    long value = Long.parseLong(tf_value.getText().trim());
	    if(value<0 || value>Integer.MAX_VALUE)
	    {
	    	errDateMsg = MessageFormat
			.format(
					GlobalResources
							.getLocalString("PMInitDialogContent.ErrorMsg.ValueOutOfRange"),
					new Integer(0), new Integer(Integer.MAX_VALUE));

	        MessageDialog.showErrorDialog(this, errDateMsg);
	        
	        tf_value.requestFocus();
	        	        
	        return false;
	    }
		
	    // The date and time fields are checked only for a manual date; the other two date options
	    // ignore them.
	    if(r_date_manual.isSelected())
	    {
	        // date is required if date option is selected
	        if(tf_date.getText().trim().length()==0)
	        {
	            errDateMsg = GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyDate");
	            MessageDialog.showErrorDialog(this, errDateMsg);
	            return false;
	        }
	        if(tf_time.getText().trim().length()==0)
	        {
	            errDateMsg = GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyTime");
	            MessageDialog.showErrorDialog(this, errDateMsg);
	            return false;
	        }
	        
			if(!GlobalResources.checkDateFormat(tf_date.getText().trim()))
			{
				errDateMsg = GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.DateFormat");
				MessageDialog.showErrorDialog(this, errDateMsg);
				tf_date.requestFocus();
				return false;
			}

	        // The error message suggests the current time rounded down to a quarter hour, using
	        // the same rounding as the constructor.
	        if(!GlobalResources.checkTimeShortFormat(tf_time.getText().trim()))
	        {
	        	Calendar cal = GlobalResources.getCalendar(new Date());
	    		cal.set(Calendar.MINUTE, (cal.get(Calendar.MINUTE)/15) *15);
	    		Date currDate = cal.getTime();
	            errDateMsg = MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.TimeFormat"),
	            		GlobalResources.formatShortTime(currDate));
	            MessageDialog.showErrorDialog(this, errDateMsg);
	            tf_time.requestFocus();
	            return false;
	        }
	        
	        Calendar tf_cal;
			try
			{
				tf_cal = GlobalResources.getCalendar(GlobalResources.parseShortTime(tf_time.getText().trim()));
				// Minutes must be a multiple of 15. For 14:40, 40%15=10, so the message suggests
				// 40/15=2, 2*15=30, giving 14:30.
				if(tf_cal.get(Calendar.MINUTE)%15!=0)
				{
					tf_cal.set(Calendar.MINUTE, (tf_cal.get(Calendar.MINUTE)/15) *15);
			        errDateMsg = MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.TimeInQuarter"),
			        		GlobalResources.formatShortTime(tf_cal.getTime()));
			        MessageDialog.showErrorDialog(this, errDateMsg);
			        tf_time.requestFocus();
			        return false;
				}
			}
			catch (Exception e)
			{
				return true;
			}
	    }

	    return true;
	}
}
