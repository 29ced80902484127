/*
 * Collects a counter value, a monitor type, a location, a direction, a time period and a date
 * choice, and writes them into a PMInitDialogModel. The constructor builds the layout through
 * jbInit, groups the radio buttons and wires listeners. getFromModel fills the type list and seeds
 * the date and time fields from the model's ML date, and checkAvailability then narrows the
 * location and direction choices to the selected type's valid parameters. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField run the same checks in the same order, so the
 * error flag, the message and the focused field agree. performEdit copies the choices into the
 * model, and setModelObject passes on the INITALL flag taken from the constructor arguments.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MonTypeParams;
import com.belreNex.mlenum.MonType;
import com.belreNex.mlenum.TimePer;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.LocationCFMRenderer;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.PMInitDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.text.IntegerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PMInitDialogContent extends DialogContent
{

	/**
	 * Holds the counter value; performEdit and the validation methods parse its trimmed text as a
	 * number.
	 */
	private final DialogTextField tf_value =  new DialogTextField();
	private final DialogComboBox cb_type = new DialogComboBox();
	/**
	 * Carries no enum value, so the direction loop in checkAvailability skips it and performEdit
	 * maps its selection to a null direction.
	 */
	private final EnumerationRadioButton r_dir_all = new EnumerationRadioButton();
	private final EnumerationRadioButton r_dir_bth = new EnumerationRadioButton(Direction.BTH);
	private final EnumerationRadioButton r_dir_tx = new EnumerationRadioButton(Direction.TRMT);
	private final EnumerationRadioButton r_dir_rx = new EnumerationRadioButton(Direction.RCV);
	private final EnumerationButtonGroup bg_dir = new EnumerationButtonGroup(Direction.class);
	/**
	 * Carries no enum value; it stands for every period in bg_period.
	 */
	private final EnumerationRadioButton r_period_all = new EnumerationRadioButton();
	private final EnumerationRadioButton r_period_15m = new EnumerationRadioButton(TimePer.MIN_15);
	private final EnumerationRadioButton r_period_1day = new EnumerationRadioButton(TimePer.DAY_1);
	private final EnumerationButtonGroup bg_period = new EnumerationButtonGroup(TimePer.class);
	/**
	 * These date buttons carry no enum value, so they sit in a plain ButtonGroup and each is read
	 * with isSelected.
	 */
	private final EnumerationRadioButton r_date_all = new EnumerationRadioButton();
	private final EnumerationRadioButton r_date_curr = new EnumerationRadioButton();
	private final EnumerationRadioButton r_date_manual = new EnumerationRadioButton();
	private final ButtonGroup bg_date = new ButtonGroup();   
	/**
	 * The text of l_date and l_time is replaced in getFromModel so that it includes the default
	 * date and time.
	 */
	private final DialogPlainLabel l_date = new DialogPlainLabel();
	private final DialogPlainLabel l_time = new DialogPlainLabel();
	private final DialogTextField tf_date = new DialogTextField(false);
	private final DialogTextField tf_time = new DialogTextField(false);
	private final DialogNoteLabel l_Note =new DialogNoteLabel();
	final private DialogComboBox cb_loc = new DialogComboBox();
	/**
	 * Set only from the constructor arguments and handed to the model in setModelObject.
	 */
	private boolean		initAll=false;
	/**
	 * Passing null arguments leaves initAll false.
	 */
	public PMInitDialogContent(ControlDialog newControlDialog) {
		this( newControlDialog, null);
	}

	/**
	 * initAll is set only when the first argument equals INITALL, ignoring case. An exception from
	 * jbInit is printed and swallowed, so the grouping and listener wiring below still run.
	 */
	public PMInitDialogContent(ControlDialog newControlDialog,String[] args) {
		super(newControlDialog);
		if(args!=null && args.length>0 && args[0].equalsIgnoreCase("INITALL"))
			initAll=true;
		try {
			jbInit();
		}catch (Exception e) {
			e.printStackTrace();
		}
		bg_dir.add(r_dir_all);
		bg_dir.add(r_dir_bth);
		bg_dir.add(r_dir_rx);
		bg_dir.add(r_dir_tx);
		r_dir_all.setSelected(true);
		bg_period.add(r_period_all);
		bg_period.add(r_period_15m);
		bg_period.add(r_period_1day);
		r_period_all.setSelected(true);
		bg_date.add(r_date_all);
		bg_date.add(r_date_curr);
		bg_date.add(r_date_manual);
		r_date_all.setSelected(true);
		// Gives the value field an IntegerDocument built with 10.
		tf_value.setDocument(new IntegerDocument(10));
		// Reacts only to SELECTED events, so one type change rebuilds the location and direction
		// choices once, not also on the deselect event.
		cb_type.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent evt) {
				if(evt.getStateChange()==ItemEvent.SELECTED)
					checkAvailability();
			}
		});

		// Each date button's listener fires on both select and deselect, and updateDateFields
		// reads the current state each time, so the order of events does not matter.
		r_date_all.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent evt) {
				updateDateFields();
			}
		});

		r_date_curr.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent evt) {
				updateDateFields();
			}
		});

		r_date_manual.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent evt) {
				updateDateFields();
			}
		});
	}

	/**
	 * Returns false unconditionally.
	 */
	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	/**
	 * Assumes the value text parses as an integer; empty or non-numeric text would throw
	 * NumberFormatException from the Integer constructor.
	 */
	@Override
	public boolean performEdit() {
		PMInitDialogModel model =
			(PMInitDialogModel)this.model;
		model.setValue(new Integer(tf_value.getText()));
		model.setMonitorType((MonType)cb_type.getSelectedItem());
		// A null direction stands for every direction.
		model.setDirection((r_dir_all.isSelected())? null : (Direction)bg_dir.getSelectedValue());
		model.setLocation((Location)cb_loc.getSelectedItem());
		model.setTimePeriod((TimePer)bg_period.getSelectedEnumValue());
		// With "current date", only this flag is set and the model's date is left as it was. With
		// "all dates" the date is cleared. With "manual", the date is built from the two fields.
		model.setIsCurrentDate(r_date_curr.isSelected());
		if(r_date_all.isSelected())
			model.setDate(null);
		else{
			if(r_date_manual.isSelected()){
				Date timeDate;
				try {
					// Adds the parsed date and time as millisecond counts, plus the default zone's
					// raw offset. The raw offset excludes daylight saving. The same sum is used in
					// the three validation methods, so the stored value matches what was checked.
					timeDate = new Date(GlobalResources.parseDate(tf_date.getText().trim()).getTime()
							+GlobalResources.parseShortTime(tf_time.getText().trim()).getTime()
							+ TimeZone.getDefault().getRawOffset());
					model.setDate(timeDate);
					
				} catch (ParseException e) {
					// A parse failure here becomes an InternalSoftwareException instead of a
					// checked exception, because the method cannot report it otherwise.
					throw new InternalSoftwareException("Failed to parse date", e) ;
				}

			}
		}
		// The model receives all the fields above before its own performEdit runs.
		model.performEdit();
		return true;
	}

	/**
	 * Every cast of this.model or getModelObject to PMInitDialogModel in this class relies on this
	 * class.
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return PMInitDialogModel.class;
	}

	/**
	 * Fills the type combo, resets the value to 0 and seeds the date and time from the model's ML
	 * date.
	 */
	@Override
	public void getFromModel() {
		PMInitDialogModel	model =
			(PMInitDialogModel)this.model;
		cb_type.setModel(new DefaultComboBoxModel<MonType>(model.getAvailableMonTypes()));
		// Removing ALL wherever it appears and reinserting it at index 0 keeps exactly one ALL
		// entry, and always first. removeItem does nothing when the model's list lacks it.
		cb_type.removeItem(MonType.ALL);
		cb_type.insertItemAt(MonType.ALL,0);
		cb_type.setSelectedItem(MonType.ALL);
		// Called explicitly because setSelectedItem may fire no SELECTED event when ALL is already
		// the selection.
		checkAvailability();
		tf_value.setText(String.valueOf(0));
		Calendar	cal=GlobalResources.getCalendar(model.getMLDate());
		// Rounds the minutes down to a quarter hour, for example 10:37 becomes 10:30 (37/15=2,
		// 2*15=30), so the default time passes the quarter-hour check.
		cal.set(Calendar.MINUTE,((cal.get(Calendar.MINUTE)/15)*15));
		Date		currDate=cal.getTime();
		String		time=GlobalResources.formatShortTime(currDate);
		String		date=GlobalResources.formatDate(currDate);
		tf_date.setText(date);
		tf_time.setText(time);
		l_date.setText(MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.Date"),date));
		l_time.setText(MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.Time"),time));
		// The note examples reuse the same hour with minutes 15 and 30, for example 10:15 and
		// 10:30 when the ML time is 10:37.
		cal.set(Calendar.MINUTE, 15);
		String		time1=GlobalResources.formatShortTime(cal.getTime());
		cal.set(Calendar.MINUTE, 30);
		String		time2=GlobalResources.formatShortTime(cal.getTime());
		l_Note.setText(MessageFormat.format(GlobalResources.getLocalString("PMViewFilterDialog.NOTE"),time1,time2));
	}

	/**
	 * Rebuilds the location list and the enabled direction buttons from the MonTypeParams for the
	 * selected type, then resets the direction and date widgets.
	 */
	public void checkAvailability() {
		PMInitDialogModel	model =
			(PMInitDialogModel)this.model;
		MonType		type = (MonType)cb_type.getSelectedItem();
		MonTypeParams	mtp = model.getValidParams(type);

		// The list is emptied and setEnumClass is applied first; the branches below then trim that
		// list or replace it.
		cb_loc.removeAllItems();
		cb_loc.setEnumClass(Location.class);
		// The location list depends on the support flags. Without PM_REPEATER but with
		// PM_REPEATER_P2MP, LINE_9 to LINE_16 are removed. Without either flag, the list holds ALL
		// plus NEND and FEND where the type's params contain them. With PM_REPEATER and a CFM MEP,
		// it holds ALL plus every location in the params, shown with the CFM renderer. With
		// PM_REPEATER but no CFM MEP, the list is left as setEnumClass produced it.
		if(!model.isSupported(SupportItem.PM_REPEATER))
		{
			if(model.isSupported(SupportItem.PM_REPEATER_P2MP))
			{
				// Hide lines 9 to 16
				cb_loc.removeItem(com.dalmetro.mlenum.Location.LINE_9);
				cb_loc.removeItem(com.dalmetro.mlenum.Location.LINE_10);
				cb_loc.removeItem(com.dalmetro.mlenum.Location.LINE_11);
				cb_loc.removeItem(com.dalmetro.mlenum.Location.LINE_12);
				cb_loc.removeItem(com.dalmetro.mlenum.Location.LINE_13);
				cb_loc.removeItem(com.dalmetro.mlenum.Location.LINE_14);
				cb_loc.removeItem(com.dalmetro.mlenum.Location.LINE_15);
				cb_loc.removeItem(com.dalmetro.mlenum.Location.LINE_16);
			}
			else{
				// Clears again so that only ALL and the type-valid ends remain.
				cb_loc.removeAllItems();
				cb_loc.addItem(com.dalmetro.mlenum.Location.ALL);
				if(mtp.contains(com.dalmetro.mlenum.Location.NEND)){
					cb_loc.addItem(com.dalmetro.mlenum.Location.NEND);
				}
				if(mtp.contains(com.dalmetro.mlenum.Location.FEND)){
					cb_loc.addItem(com.dalmetro.mlenum.Location.FEND);
				}
			}
		}else{
			if(model.isCfmMEP())
			{
				cb_loc.removeAllItems();
				cb_loc.addItem(com.dalmetro.mlenum.Location.ALL);
				com.dalmetro.mlenum.Location[] location=mtp.locations;
				for(int i=0;i<location.length;i++)			
					cb_loc.addItem(location[i]);
				cb_loc.setRenderer(new LocationCFMRenderer.LocationCFMListCellRenderer());
				}
		}
		// ALL is added in the two rebuilt branches, so selecting it gives a known default there.
		cb_loc.setSelectedItem(com.dalmetro.mlenum.Location.ALL);

		// Enables each direction button only if the type's params contain its direction. r_dir_all
		// has a null value, so it is skipped and stays enabled.
		Enumeration	e = bg_dir.getElements();
		while(e.hasMoreElements())
		{
			EnumerationRadioButton	erb =
				(EnumerationRadioButton)e.nextElement();

			Direction	dir =
				(Direction)erb.getEnumValue();

			if(dir != null)
				erb.setEnabled(mtp.contains(dir));
		}

		// Reselecting "all directions" keeps a button just disabled above from staying selected.
		r_dir_all.setSelected(true);

		updateDateFields();
	}

	/**
	 * The date and time fields, their labels and the note are usable only in manual date mode.
	 */
	private void updateDateFields() {
		boolean manual = r_date_manual.isSelected();
		l_Note.setEnabled(manual);
		l_date.setEnabled(manual);
		tf_date.setEnabled(manual);
		l_time.setEnabled(manual);
		tf_time.setEnabled(manual);
	}

	/**
	 * Returns true for an empty value, for a value outside 0 to Integer.MAX_VALUE, or, in manual
	 * mode, for a bad format, a time later than the ML date, or minutes off a quarter hour.
	 */
	@Override
	public boolean hasInputErrors() {		
		if(tf_value.getText().trim().length() == 0)
			return true;
		// Parsing as long lets a value such as 3000000000 be caught by the range test instead of
		// overflowing an int.
		long	value = Long.parseLong(tf_value.getText().trim());
		if(value < 0 || value > Integer.MAX_VALUE)
			return true;
		if(r_date_manual.isSelected()){
			// The else branch below belongs to this format check, so a failed date or time format
			// returns true.
			if((GlobalResources.checkDateFormat(tf_date.getText().trim()))&&(GlobalResources.checkTimeShortFormat(tf_time.getText().trim())))
			try				{					
					Date time=GlobalResources.parseShortTime(tf_time.getText().trim());
					Date date = GlobalResources.parseDate(tf_date.getText().trim());
					Calendar mlcal=GlobalResources.getCalendar(((PMInitDialogModel)getModelObject()).getMLDate());
					Calendar cal = GlobalResources.getCalendar(new Date(time.getTime() 
							+ date.getTime()
							+ TimeZone.getDefault().getRawOffset()));
					// Forces the entered date into the ML date's year, so the future test compares
					// within that year.
					cal.set(Calendar.YEAR, mlcal.get(Calendar.YEAR));
					// Example: with an ML time of 10:40, an entry of 10:45 on the same day is in
					// the future and returns true. An entry of 10:20 fails the next check, because
					// 20 % 15 = 5.
					if(mlcal.getTime().getTime()<cal.getTime().getTime())
						return true;
					if((cal.get(Calendar.MINUTE) % 15 )!=0)						
					{							
						return true;
					}						
				}catch(Exception exc) {
					exc.printStackTrace();
				}else
				return true;
		}
		return false;
	}

	/**
	 * Follows the order of hasInputErrors. It checks an empty value, then the value range, then,
	 * in manual mode, an empty date, an empty time, the date format, the time format, a future
	 * time and an off-quarter time.
	 */
	@Override
	public String getInputErrorMessage() {			
		if(tf_value.getText().trim().length() == 0) {			
			// The empty-value message shows the allowed range 0 to Integer.MAX_VALUE.
			return java.text.MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyValue"),new Integer(0),new Integer(Integer.MAX_VALUE));
		} else {
			long	value = Long.parseLong(tf_value.getText().trim());
			if((value >= 0) && (value <= Integer.MAX_VALUE)) {
				if(r_date_manual.isSelected()){
					PMInitDialogModel	model = (PMInitDialogModel)getModelObject();
					if(tf_date.getText().trim().length() == 0){
						return GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyDate");
					}else{
						if(tf_time.getText().trim().length() == 0){
							return GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyTime");
						}else{
							if(!GlobalResources.checkDateFormat(tf_date.getText().trim())){
								return GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.DateFormat");
							}else{
								if(!GlobalResources.checkTimeShortFormat(tf_time.getText().trim())){								
									// The time-format message shows the ML time rounded down to a
									// quarter hour as an example of a valid entry.
									Calendar	cal=GlobalResources.getCalendar(model.getMLDate());
									cal.set(Calendar.MINUTE,((cal.get(Calendar.MINUTE)/15)*15));
									Date		currDate=cal.getTime();
									return MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.TimeFormat"),
											GlobalResources.formatShortTime(currDate));
								}else
								{
									try				{					
										Date time=GlobalResources.parseShortTime(tf_time.getText().trim());
										Date date = GlobalResources.parseDate(tf_date.getText().trim());
										Calendar mlcal=GlobalResources.getCalendar(((PMInitDialogModel)getModelObject()).getMLDate());
										// Combines the date and time exactly as hasInputErrors
										// does, so both methods agree on which case failed.
										Calendar cal = GlobalResources.getCalendar(new Date(time.getTime() 
												+ date.getTime()
												+ TimeZone.getDefault().getRawOffset()));
										cal.set(Calendar.YEAR, mlcal.get(Calendar.YEAR));
										if(mlcal.getTime().getTime()<cal.getTime().getTime())
											return GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.TimeInFuture");
										if((cal.get(Calendar.MINUTE) % 15 )!=0)										
										{
											// Shows the rounded ML time, for example 10:30 when
											// the ML time is 10:37, as a valid quarter-hour
											// example.
											Calendar	mlCal=GlobalResources.getCalendar(model.getMLDate());
											mlCal.set(Calendar.MINUTE,((mlCal.get(Calendar.MINUTE)/15)*15));
											Date		currDate=mlCal.getTime();
											return MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.TimeInQuarter"),
													GlobalResources.formatShortTime(currDate));
										}										
									}catch(Exception exc) {
									}
								}
							}
						}
					}
				}
				else{
					// Outside manual mode, a valid value leaves no error of this class to report,
					// so the superclass's message is used.
					return super.getInputErrorMessage();
				}
			} else {
				return java.text.MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.ValueOutOfRange"),
						new Integer(0),
						new Integer(Integer.MAX_VALUE));
			}
		}
		// Reached when all manual checks pass or parsing throws.
		return super.getInputErrorMessage();
	}

	/**
	 * Moves focus to the field behind the first failing check, in the same order as
	 * getInputErrorMessage. A time in the future focuses the date field, and an off-quarter time
	 * focuses the time field.
	 */
	@Override
	public void setFocusOnErrorField() {		
		if(tf_value.getText().trim().length() == 0) {					
			tf_value.requestFocus();
		} else {
			long	value = Long.parseLong(tf_value.getText().trim());
			if((value >= 0) && (value <= Integer.MAX_VALUE)) {
				if(r_date_manual.isSelected()){
					if(tf_date.getText().trim().length() == 0){
						tf_date.requestFocus();
					}else{
						if(tf_time.getText().trim().length() == 0){
							tf_time.requestFocus();
						}else{
							if(!GlobalResources.checkDateFormat(tf_date.getText().trim())){
								tf_date.requestFocus();							
							}else{
								if(!GlobalResources.checkTimeShortFormat(tf_time.getText().trim())){
									tf_time.requestFocus();									
								}else
								{
									try				{					
										PMInitDialogModel	model = (PMInitDialogModel)getModelObject();
										Date time=GlobalResources.parseShortTime(tf_time.getText().trim());
										Date date = GlobalResources.parseDate(tf_date.getText().trim());
										Calendar mlcal=GlobalResources.getCalendar(model.getMLDate());
										Calendar cal = GlobalResources.getCalendar(new Date(time.getTime() 
												+ date.getTime()
												+ TimeZone.getDefault().getRawOffset()));
										cal.set(Calendar.YEAR, mlcal.get(Calendar.YEAR));
										if(mlcal.getTime().getTime()<cal.getTime().getTime())
										{	tf_date.requestFocus();										
										}
										else if((cal.get(Calendar.MINUTE) % 15 )!=0)																					
										{										
											tf_time.requestFocus();																				
										}
										else
											super.setFocusOnErrorField();
									}catch(Exception exc) {
										super.setFocusOnErrorField();
									}
								}
							}
						}
					}
				}else{
					super.setFocusOnErrorField();
				}
			}else{
				// An out-of-range value puts focus back on the value field.
				tf_value.requestFocus();
			}
		}
	}

	/**
	 * Puts the value row at the top. Below it sits the titled filter panel with type, location, a
	 * direction and period grid, the date choices and the note.
	 */
	private void jbInit()
	{
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		DialogBoldLabel l_value = new DialogBoldLabel();
		DialogBoldLabel l_type = new DialogBoldLabel();
		DialogBoldLabel l_location = new DialogBoldLabel();
		DialogBoldLabel l_direction = new DialogBoldLabel();
		DialogBoldLabel l_period = new DialogBoldLabel();
		DialogBoldLabel l_datetime = new DialogBoldLabel();
		JPanel p_date =new JPanel();
		JPanel p_grid= new JPanel();
		GridBagLayout gridBagLayout2 = new GridBagLayout();
		GridLayout gridLayout2 = new GridLayout();
		JLabel l_dumb2 = new JLabel();
		DialogSubGroupPanel p_filter = new DialogSubGroupPanel();
		DialogBoldLabel l_loc = new DialogBoldLabel();

		this.setLayout(gridBagLayout1);
		p_grid.setLayout(gridLayout2);
		l_value.setText(GlobalResources.getLocalString("PMInitDialogContent.CounterValue"));          
		l_type.setText(GlobalResources.getLocalString("PMInitDialogContent.CounterType"));
		l_location.setText(GlobalResources.getLocalString("PMInitDialogContent.Location"));
		l_loc.setText(GlobalResources.getLocalString("PMInitDialogContent.Location"));
		l_direction.setText(GlobalResources.getLocalString("PMInitDialogContent.Direction"));
		l_period.setText(GlobalResources.getLocalString("PMInitDialogContent.Period"));
		l_datetime.setText(GlobalResources.getLocalString("PMInitDialogContent.DateAndTime"));
		r_period_all.setText(GlobalResources.getLocalString("PMInitDialogContent.CheckBox.AllPeriods"));
		r_date_all.setText(GlobalResources.getLocalString("PMInitDialogContent.CheckBox.AllDates"));
		r_dir_all.setText(GlobalResources.getLocalString("PMInitDialogContent.CheckBox.AllDirections"));
		r_date_curr.setText(GlobalResources.getLocalString("PMInitDialogContent.CheckBox.CurrDate"));
		r_date_manual.setText(GlobalResources.getLocalString("PMInitDialogContent.CheckBox.ManualDate"));
		l_date.setText(GlobalResources.getLocalString("PMInitDialogContent.Date"));
		l_time.setText(GlobalResources.getLocalString("PMInitDialogContent.Time"));
		p_filter.setTitle(GlobalResources.getLocalString("PMInitDialogContent.FilterTitle"));
		p_date.setLayout(gridBagLayout2);

		// Five columns fit the short date and time strings.
		tf_date.setColumns(5);
		tf_time.setColumns(5);
		p_date.setOpaque(false);
		// A 2 by 4 grid: direction buttons fill the first row, and period buttons plus the empty
		// l_dumb2 label fill the second. GridLayout places children row by row in the order added
		// below.
		gridLayout2.setRows(2);
		gridLayout2.setColumns(4);
		gridLayout2.setVgap(2);
		gridLayout2.setHgap(20);
		tf_value.setColumns(7);

		l_Note.setText(GlobalResources.getLocalString("PMViewFilterDialog.NOTE"));
		p_grid.setOpaque(false);			  

		bg_dir.add(r_dir_all);
		bg_dir.add(r_dir_rx);
		bg_dir.add(r_dir_tx);
		bg_dir.add(r_dir_bth);
		r_dir_all.setSelected(true);
		bg_period.add(r_period_all);
		bg_period.add(r_period_15m);
		bg_period.add(r_period_1day);
		r_period_all.setSelected(true);
		bg_date.add(r_date_all);
		bg_date.add(r_date_curr);
		bg_date.add(r_date_manual);
		r_date_all.setSelected(true);
		// The two combos are fixed at 80 by 21, so changing their contents in checkAvailability
		// does not resize the layout.
		cb_type.setPreferredSize(new Dimension(80, 21));
		cb_type.setMaximumSize(new Dimension(80, 21));
		cb_type.setMinimumSize(new Dimension(80, 21));
		cb_loc.setPreferredSize(new Dimension(80, 21));
		cb_loc.setMaximumSize(new Dimension(80, 21));
		cb_loc.setMinimumSize(new Dimension(80, 21));
		this.add(l_value, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(tf_value, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(p_filter, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, -1, 0, 0), 0, 0));
		p_filter.add(l_type, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));
		p_filter.add(cb_type, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_filter.add(l_loc, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 0), 0, 0));
		p_filter.add(cb_loc, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
		// The grid starts at row 3 with height 3, beside the direction and period labels.
		p_filter.add(p_grid, new GridBagConstraints(1, 3, 1, 3, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
		p_grid.add(r_dir_all, null);
		p_grid.add(r_dir_tx, null);
		p_grid.add(r_dir_rx, null);
		p_grid.add(r_dir_bth, null);
		p_grid.add(r_period_all, null);
		p_grid.add(r_period_15m, null);
		p_grid.add(r_period_1day, null);
		p_grid.add(l_dumb2, null);
		p_filter.add(l_direction,      new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 0), 0, 0));
		p_filter.add(l_period,   new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 0), 0, 0));
		p_filter.add(l_datetime,new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 0), 0, 0));
		p_filter.add(r_date_all,new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
		p_filter.add(r_date_curr,new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 0, 0));	        
		// The manual radio button, the date and time labels and the fields share one row in
		// p_date.
		p_filter.add(p_date,   new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
		p_date.add(r_date_manual, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		p_date.add(l_date, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
		p_date.add(tf_date,    new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_date.add(l_time, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_date.add(tf_time,   new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// The note takes the remaining vertical weight, so extra height goes below the form.
		p_filter.add(l_Note,          new GridBagConstraints(1, 8, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 3, 3), 0, 0));

	}

	/**
	 * Must run after super.setModelObject so the flag reaches the model now in use. The cast
	 * requires a PMInitDialogModel.
	 */
	@Override
	public void setModelObject(DialogModel model) {

		super.setModelObject(model);
		((PMInitDialogModel)model).setInitAll(initAll);
	}

	/**
	 * Returns the same list as the static getTl1Command.
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}
	
	/**
	 * Static, so the command list is available without an instance. It holds three INIT commands:
	 * REG with MLP, REG alone, and REG with DSX1.
	 */
	public static String[] getTl1Command(){
		return new String[]{
			Tl1CommandBuilder.getCommand(CommandVerb.INIT,CommandModifier.REG,CommandModifier.MLP),																															   
			Tl1CommandBuilder.getCommand(CommandVerb.INIT,CommandModifier.REG),
			Tl1CommandBuilder.getCommand(CommandVerb.INIT,CommandModifier.REG,CommandModifier.DSX1)};				
	}

}
