/*
 * Shows a modal filter dialog for performance-monitoring counters and writes the chosen filter
 * into a PMViewDialogModel. The constructor builds the widgets in jbInit and fills defaults from
 * the current time, rounded down to a quarter hour. It then blocks in setVisible(true) until OK or
 * Cancel hides the dialog. The counter type combo drives checkAvailability, which rebuilds the
 * location list, enables only the directions valid for that type and refreshes the type-index
 * choices; the three date radio buttons drive checkDateAvailability. After the constructor
 * returns, a caller reads the outcome with performEdit, which copies the controls into the model
 * only if OK passed checkFormat, and can then release the model with clearModel.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MonTypeParams;
import com.belreNex.mlenum.MonType;
import com.belreNex.mlenum.TimePer;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.LocationCFMRenderer;
import com.belreNex.pcgui.model.dialog.PMViewDialogModel;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.text.IntegerDocumentDigitsLimit;

import java.awt.Dimension;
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
import java.util.List;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * PMViewFilterDialog is a dialog which is used for filtering performance
 * monitoring data
 *
 */
@SuppressWarnings("serial")
public class PMViewFilterDialog extends JDialog {

	/**
	 * Localized text for the at-most choice in cb_value; performEdit compares the selection only
	 * against UP, so this choice maps to "-DN".
	 */
	private static final String DN = GlobalResources.getLocalString("PMViewFilterDialog.AtMost");
	private static final String UP = GlobalResources.getLocalString("PMViewFilterDialog.AtLeast");
	/* Values to fill in comboBox */
	private static final String[] valueType = { UP, DN };

	/**
	 * Counter threshold entered as text; jbInit swaps in a digit-limited document, and checkFormat
	 * requires a value from 0 to Integer.MAX_VALUE.
	 */
	private final DialogTextField tf_value = new DialogTextField();
	/**
	 * Counter type selector; each selection calls checkAvailability, which reshapes the location,
	 * direction and index controls.
	 */
	private final DialogComboBox cb_type = new DialogComboBox();

	private final DialogBoldLabel l_typeIndex = new DialogBoldLabel();
	/**
	 * Sub-index choices for the selected counter type, filled from MonType.getMonTypeIndex and
	 * enabled only when that list is non-empty; performEdit uses that enabled state to decide
	 * whether to combine type and index.
	 */
	private final DialogComboBox cb_typeIndex = new DialogComboBox();

	/**
	 * Direction button with no enum value, meaning no direction filter; checkAvailability
	 * reselects it and performEdit maps it to a null direction.
	 */
	private final EnumerationRadioButton r_dir_all = new EnumerationRadioButton();
	/**
	 * Groups the direction buttons by the Direction enum so performEdit can read the chosen
	 * Direction through getSelectedValue.
	 */
	private final EnumerationButtonGroup bg_dir = new EnumerationButtonGroup(Direction.class);

	/**
	 * Period buttons; performEdit passes the group's selected enum value straight to
	 * setTimePeriod.
	 */
	private final EnumerationButtonGroup bg_period = new EnumerationButtonGroup(TimePer.class);
	/**
	 * One of three mutually exclusive date modes (all dates, current date, manual date and time);
	 * each mode's item listener calls checkDateAvailability, and performEdit branches on which one
	 * is selected.
	 */
	private final EnumerationRadioButton r_date_all = new EnumerationRadioButton();
	private final EnumerationRadioButton r_date_curr = new EnumerationRadioButton();
	private final EnumerationRadioButton r_date_manual = new EnumerationRadioButton();
	private final DialogPlainLabel l_date = new DialogPlainLabel();
	private final DialogPlainLabel l_time = new DialogPlainLabel();
	/**
	 * Manual date and time inputs, prefilled by the constructor and enabled only while
	 * r_date_manual is selected.
	 */
	private final DialogTextField tf_date = new DialogTextField(false);
	private final DialogTextField tf_time = new DialogTextField(false);
	/**
	 * Holds UP first and DN second, so at-least is the initial choice.
	 */
	private final DialogComboBox cb_value = new DialogComboBox(valueType);
	/**
	 * Note whose text the constructor formats with sample quarter-hour times; it is enabled
	 * together with the manual date fields.
	 */
	private final DialogNoteLabel l_Note = new DialogNoteLabel();
	/**
	 * Location choices, cleared and rebuilt on each checkAvailability call.
	 */
	private final DialogComboBox cb_loc = new DialogComboBox();

	/**
	 * Model read for choices in jbInit and checkAvailability and written by performEdit;
	 * clearModel disposes of it and nulls it.
	 */
	private PMViewDialogModel pmViewDialogModel = null;
	/**
	 * True only after OK passed checkFormat; Cancel or closing the window leaves it false, and
	 * performEdit returns it.
	 */
	private boolean chooseButton = false;
	/**
	 * Set on every OK click even when validation then fails, so it differs from chooseButton when
	 * the user pressed OK but the input was rejected.
	 */
	private boolean isOkButtonPressed = false;

	/**
	 * Because the dialog is modal, the setVisible call at the end blocks until
	 * okButtonActionPerformed or cancelButtonActionPerformed hides it, so callers read results
	 * afterwards through performEdit.
	 */
	public PMViewFilterDialog(final PMViewDialogModel pmViewDialogModel) {

		super(GlobalResources.getComTopFrame(),
				 GlobalResources.getLocalString("PMViewFilterDialog.Title"), true);
				 
		// save the pmViewDialogModel model
		this.pmViewDialogModel = pmViewDialogModel;

		// init GUI
		try {
			// Exceptions from building the layout are printed, and construction continues with
			// whatever was built.
			jbInit();
		} catch (final Exception ex) {
			ex.printStackTrace();
		}

		Calendar cal = GlobalResources.getCalendar(new Date());
		// Rounds the minute down to a quarter hour, e.g. 10:37 becomes 10:30 since 37 / 15 = 2 and
		// 2 * 15 = 30; this matches the quarter-hour check in checkFormat.
		cal.set(Calendar.MINUTE, (cal.get(Calendar.MINUTE) / 15) * 15);

		Date currDate = cal.getTime();

		final String time = GlobalResources.formatShortTime(currDate);
		final String date = GlobalResources.formatDate(currDate);

		tf_date.setText(date);
		tf_time.setText(time);
		// Replaces the plain labels set in jbInit with patterns that include the current date and
		// time.
		l_date.setText(MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.Date"), date));
		l_time.setText(MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.Time"), time));

		// Reuses the same calendar to build two sample times at minutes 15 and 30 of the current
		// hour for the note, e.g. 10:15 and 10:30.
		cal.set(Calendar.MINUTE, 15);
		final String t1 = GlobalResources.formatShortTime(cal.getTime());
		cal.set(Calendar.MINUTE, 30);
		final String t2 = GlobalResources.formatShortTime(cal.getTime());

		l_Note.setText(MessageFormat.format(GlobalResources.getLocalString("PMViewFilterDialog.NOTE"), t1, t2));

		tf_value.setText(String.valueOf(1));
		
		// jbInit also registers a listener that does the same, so each newly selected type
		// triggers checkAvailability from both.
		cb_type.addItemListener(new ItemListener() {
			public void itemStateChanged(final ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					
					checkAvailability();
				}
			}
		});

		// Sizes the dialog to the preferred sizes of the built layout before it is centred on the
		// top frame.
		pack();

		// set real position of dialog
		this.setLocationRelativeTo(GlobalResources.getComTopFrame());
		// make the modal dialog visible after it has been set up
		setVisible(true);
	}

	/**
	 * Creates and lays out all controls and wires their listeners. At the end it loads the counter
	 * types from the model and runs checkAvailability once, so the dependent controls start
	 * consistent with MonType.ALL. Controls that no other method reads are locals here.
	 */
	void jbInit() throws Exception {

		final GridBagLayout gridBagLayout = new GridBagLayout();

		final DialogBoldLabel l_value = new DialogBoldLabel();
		final DialogBoldLabel l_type = new DialogBoldLabel();
		final DialogBoldLabel l_location = new DialogBoldLabel();

		final EnumerationRadioButton r_dir_tx = new EnumerationRadioButton(Direction.TRMT);
		final EnumerationRadioButton r_dir_rx = new EnumerationRadioButton(Direction.RCV);
		final EnumerationRadioButton r_dir_bth = new EnumerationRadioButton(Direction.BTH);
		final DialogBoldLabel l_direction = new DialogBoldLabel();

		final EnumerationRadioButton r_period_all = new EnumerationRadioButton();
		final EnumerationRadioButton r_period_15m = new EnumerationRadioButton(TimePer.MIN_15);
		final EnumerationRadioButton r_period_1day = new EnumerationRadioButton(TimePer.DAY_1);
		final DialogBoldLabel l_period = new DialogBoldLabel();

		final ButtonGroup bg_date = new ButtonGroup();

		final DialogBoldLabel l_datetime = new DialogBoldLabel();

		final JPanel p_date = new JPanel();

		final JPanel p_cv = new JPanel();

		final JPanel p_grid = new JPanel();

		final JPanel mainPanel = new JPanel();
		final GridBagLayout dateLayout = new GridBagLayout();

		final JPanel buttonsPanel = new JPanel();
		final DialogButton cancelButton = new DialogButton();
		final DialogButton okButton = new DialogButton();
		final GridLayout buttonsLayout = new GridLayout();
		final GridLayout gridLayout = new GridLayout();

		final DialogBoldLabel l_loc = new DialogBoldLabel();
		final JLabel dummyLabel = new JLabel();
		final JLabel dummyLabel1 = new JLabel();

		final Border border = BorderFactory.createEmptyBorder(5, 7, 3, 7);
		mainPanel.setBorder(border);
		mainPanel.setOpaque(false);
		mainPanel.setLayout(gridBagLayout);
		p_cv.setLayout(gridBagLayout);
		p_grid.setLayout(gridLayout);

		l_value.setText(GlobalResources.getLocalString("PMViewFilterDialog.CounterValue"));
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

		l_typeIndex.setText(GlobalResources.getLocalString("PMInitDialogContent.Label.Index"));

		p_date.setLayout(dateLayout);

		tf_date.setColumns(5);
		tf_time.setColumns(5);

		p_date.setOpaque(false);

		// Two rows of four cells: the first row holds the four direction buttons, and the second
		// holds the three period buttons plus an empty label that fills the last cell.
		gridLayout.setRows(2);
		gridLayout.setColumns(4);
		gridLayout.setVgap(12);
		gridLayout.setHgap(20);

		cb_typeIndex.setPreferredSize(new Dimension(40, 21));
		cb_typeIndex.setMinimumSize(new Dimension(40, 21));

		cancelButton.setText(GlobalResources.getLocalString("PMViewFilterDialog.Cancel"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		okButton.setText(GlobalResources.getLocalString("PMViewFilterDialog.OK"));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});

		buttonsPanel.setLayout(buttonsLayout);
		buttonsPanel.setOpaque(false);
		buttonsLayout.setHgap(4);

		tf_value.setColumns(7);

		l_Note.setText(GlobalResources.getLocalString("PMViewFilterDialog.NOTE"));

		p_cv.setOpaque(false);
		p_grid.setOpaque(false);

		// Each group starts on its 'all' button, so by default no direction, period or date filter
		// applies.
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

		// Set before any text is placed in the field, because replacing the document discards its
		// contents; the later setText then goes through the digit-limited document.
		tf_value.setDocument(new IntegerDocumentDigitsLimit(10));

		cb_type.addItemListener(new ItemListener() {
			public void itemStateChanged(final ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					checkAvailability();
				}
			}
		});

		tf_value.setText("1");

		// Item listeners fire on both select and deselect, so a mode change runs
		// checkDateAvailability for the old and the new button; the result depends only on
		// r_date_manual.
		r_date_all.addItemListener(new ItemListener() {
			public void itemStateChanged(final ItemEvent e) {
				checkDateAvailability();
			}
		});

		r_date_curr.addItemListener(new ItemListener() {
			public void itemStateChanged(final ItemEvent e) {
				checkDateAvailability();
			}
		});
		
		r_date_manual.addItemListener(new ItemListener() {
			public void itemStateChanged(final ItemEvent e) {
				checkDateAvailability();
			}
		});

		// Build up dialog
		mainPanel.add(l_value, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		mainPanel.add(p_cv, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// Buttons go on row 9, spanning both columns and anchored east, below the note on row 8.
		mainPanel.add(buttonsPanel, new GridBagConstraints(0, 9, 2, 1, 1, 0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(7, 0, 0, 0), 0, 0));
		// p_cv places the at-least/at-most choice to the left of the threshold field.
		p_cv.add(cb_value, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		p_cv.add(tf_value, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));

		mainPanel.add(l_type, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		mainPanel.add(cb_type, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
		
		// The index label and combo share cb_type's cell and are pushed right by 120 and 160
		// pixels of left inset so they appear beside it. They are only added when the model
		// supports DMT, though checkAvailability still sets their enabled state, which performEdit
		// reads.
		if (pmViewDialogModel.isSupported(SupportItem.DMT)) {		
			mainPanel.add(l_typeIndex, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(10, 120, 0, 0), 0, 0));
			mainPanel.add(cb_typeIndex, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(10, 160, 0, 0), 0, 0));
		}
		
		mainPanel.add(l_loc, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 0, 0, 0), 0, 0));
		mainPanel.add(cb_loc, new GridBagConstraints(1, 2, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));

		// The direction/period grid spans rows 3 to 5 of column 1; the labels on rows 3 and 4 use
		// different top insets to line up with its two grid rows.
		mainPanel.add(p_grid, new GridBagConstraints(1, 3, 1, 3, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(8, 5, 0, 0), 0, 0));
		p_grid.add(r_dir_all);

		p_grid.add(r_dir_tx);
		p_grid.add(r_dir_rx);
		p_grid.add(r_dir_bth);

		p_grid.add(r_period_all);
		p_grid.add(r_period_15m);
		p_grid.add(r_period_1day);
		p_grid.add(dummyLabel);

		mainPanel.add(l_direction, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		mainPanel.add(l_period, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(20, 0, 0, 0), 0, 0));

		mainPanel.add(l_datetime, new GridBagConstraints(0, 5, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		mainPanel.add(r_date_all, new GridBagConstraints(1, 5, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
		mainPanel.add(r_date_curr, new GridBagConstraints(1, 6, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 0, 0));

		// The manual radio button shares a sub-panel with the date and time labels and fields so
		// that they sit on one line.
		mainPanel.add(p_date, new GridBagConstraints(1, 7, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 3), 0, 0));
		p_date.add(r_date_manual, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		p_date.add(l_date, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 15, 0, 0), 0, 0));
		p_date.add(tf_date, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));
		p_date.add(l_time, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));
		p_date.add(tf_time, new GridBagConstraints(4, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));

		buttonsPanel.add(okButton, null);
		buttonsPanel.add(cancelButton, null);
		mainPanel.add(l_Note, new GridBagConstraints(1, 8, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

		getContentPane().add(mainPanel);

		this.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		((JPanel) this.getContentPane()).setBorder(
				BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"), 1));
		
		// Loads the model's available types sorted by localized text, then moves MonType.ALL to
		// the top and selects it. checkAvailability is then called directly, so the dependent
		// controls are set up whether or not the selection change fired a listener.
		cb_type.setItems(pmViewDialogModel.getAvailableMonTypes(), GlobalResources.getComperatorByLocalStr());
		cb_type.removeItem(MonType.ALL);
	    cb_type.insertItemAt(MonType.ALL,0);
		cb_type.setSelectedItem(MonType.ALL);
		checkAvailability();
		 			
		// Enter triggers OK through the root pane's default button.
		getRootPane().setDefaultButton(okButton);
		this.setResizable(false);

	}

	/**
	 * Enables/disables various parts of GUI according to the selected counter
	 * type and date option
	 */
	private void checkAvailability() {

		// mtp supplies the locations and directions that are valid for the selected type.
		final MonType type = (MonType) cb_type.getSelectedItem();

		final MonTypeParams mtp = pmViewDialogModel.getValidParams(type);

		// CVL is dropped from the type list unless the node's TL1 version check passes.
		if (!pmViewDialogModel.getMetaLightNE().getProductSupport().isTl1VerGreaterThan550()) {

			cb_type.removeItem(MonType.CVL);
		}

		// The location list is cleared and reset to the Location enum class on every call, then
		// narrowed below according to the node's features.
		cb_loc.removeAllItems();
		cb_loc.setEnumClass(Location.class);

		// For a CFM MEP, the list is rebuilt as ALL followed by the type's valid locations in the
		// order of mtp.locations, shown with the CFM-specific renderer.
		if (pmViewDialogModel.isCfmMEP()) {

			cb_loc.removeAllItems();
			cb_loc.addItem(Location.ALL);

			final Location[] location = mtp.locations;
			for (int i = 0; i < location.length; i++) {

				cb_loc.addItem(location[i]);
			}

			cb_loc.setRenderer(new LocationCFMRenderer.LocationCFMListCellRenderer());

		} else {

			// Without repeater support, point-to-multipoint nodes lose LINE_9 to LINE_16, and
			// other nodes get only ALL plus NEND and FEND where the type allows them. With
			// repeater support, the list stays as it was reset above.
			if (!pmViewDialogModel.isSupported(SupportItem.PM_REPEATER)) {

				if (pmViewDialogModel.isSupported(SupportItem.PM_REPEATER_P2MP)) {

					cb_loc.removeItem(Location.LINE_9);
					cb_loc.removeItem(Location.LINE_10);
					cb_loc.removeItem(Location.LINE_11);
					cb_loc.removeItem(Location.LINE_12);
					cb_loc.removeItem(Location.LINE_13);
					cb_loc.removeItem(Location.LINE_14);
					cb_loc.removeItem(Location.LINE_15);
					cb_loc.removeItem(Location.LINE_16);
				} else {

					cb_loc.removeAllItems();
					cb_loc.addItem(Location.ALL);
					if (mtp.contains(Location.NEND)) {
						cb_loc.addItem(Location.NEND);
					}

					if (mtp.contains(Location.FEND)) {
						cb_loc.addItem(Location.FEND);
					}
				}
			}

		}
		// ALL is selected after each rebuild, so changing the type drops any earlier location
		// choice.
		cb_loc.setSelectedItem(Location.ALL);

		// Enables each direction button only if the type allows its direction; buttons with a null
		// enum value keep their state. Selecting r_dir_all afterwards keeps a disabled direction
		// from staying selected.
		final Enumeration e = bg_dir.getElements();
		while (e.hasMoreElements()) {
			final EnumerationRadioButton erb = (EnumerationRadioButton) e.nextElement();
			final Direction dir = (Direction) erb.getEnumValue();
			if (dir != null) {
				erb.setEnabled(mtp.contains(dir));
			}
		}
		r_dir_all.setSelected(true);

		checkDateAvailability();
		
		// Refills the index choices for the selected type, and the combo and label are disabled
		// when the item count is 0. If no MonType is selected, the previous index items are kept.
		Object selectedItem = cb_type.getSelectedItem();
		
		if (selectedItem != null && selectedItem instanceof MonType) {
					
			final List<Integer> indexesList = MonType.getMonTypeIndex((MonType)selectedItem);
			cb_typeIndex.removeAllItems();
			cb_typeIndex.setItems(indexesList);
		} 
		
		boolean enable = (cb_typeIndex.getItemCount() > 0);
		cb_typeIndex.setEnabled(enable);
		l_typeIndex.setEnabled(enable);
	}

	/**
	 * Enables/disables the date and time fields according to the date option
	 */
	private void checkDateAvailability() {
		// All five controls follow r_date_manual only; the all-dates and current-date modes need
		// no input.
		l_Note.setEnabled(r_date_manual.isSelected());
		l_date.setEnabled(r_date_manual.isSelected());
		tf_date.setEnabled(r_date_manual.isSelected());
		l_time.setEnabled(r_date_manual.isSelected());
		tf_time.setEnabled(r_date_manual.isSelected());
	}

	/**
	 * Sets results of filtering
	 */
	public boolean performEdit() {

		// Copies choices into the model only when OK was accepted; otherwise the model is left
		// untouched and false is returned. The value text has passed checkFormat before
		// chooseButton became true, and an empty text becomes null.
		if (chooseButton) {
			pmViewDialogModel.setValue(tf_value.getText().equals("") ? null : new Integer(tf_value.getText()));
		
			// An enabled index combo means the type has sub-indexes, so the stored type is the one
			// MonType.getMonTypeByIndex derives from the type and the chosen index.
			if (cb_typeIndex.isEnabled()) {
				final MonType monType = MonType.getMonTypeByIndex((MonType)cb_type.getSelectedItem(), (Integer)cb_typeIndex.getSelectedItem());
				pmViewDialogModel.setMonitorType(monType);
			} else {
				pmViewDialogModel.setMonitorType((MonType) cb_type.getSelectedItem());
			}
			// UP becomes "-UP"; the other choice, DN, becomes "-DN".
			pmViewDialogModel.setValueType(cb_value.getSelectedItem().equals(UP) ? "-UP" : "-DN");
			// A null direction stands for all directions.
			pmViewDialogModel.setDirection(r_dir_all.isSelected() ? null : (Direction) bg_dir.getSelectedValue());
			pmViewDialogModel.setLocation((Location) cb_loc.getSelectedItem());

			pmViewDialogModel.setTimePeriod((TimePer) bg_period.getSelectedEnumValue());

			// Only one date mode can be selected because the three buttons share a ButtonGroup.
			// Each branch sets both the date and the current-date flag, leaving at most one of
			// them in use.
			if (r_date_all.isSelected()) {
				pmViewDialogModel.setDate(null);
				pmViewDialogModel.setCurrentDate(false);
			} else if (r_date_curr.isSelected()) {
				pmViewDialogModel.setCurrentDate(true);
				pmViewDialogModel.setDate(null);
			} else if (r_date_manual.isSelected()) {

				try {

					// The stored instant is the parsed date's milliseconds plus the parsed time's
					// milliseconds plus the default zone's raw offset. checkFormat has already
					// checked both formats, and a ParseException here is rethrown as an internal
					// error.
					pmViewDialogModel.setDate(new Date(GlobalResources.parseDate(tf_date.getText().trim()).getTime()
				+ GlobalResources.parseShortTime(tf_time.getText().trim()).getTime() + TimeZone.getDefault().getRawOffset()));
					pmViewDialogModel.setCurrentDate(false);
				} catch (ParseException e) {
					throw new InternalSoftwareException("Failed to parse date", e);
				}

			}
		}

		return chooseButton;
	}

	/**
	 * Clears chooseButton so that performEdit changes nothing, and hides the modal dialog, which
	 * lets the constructor return.
	 */
	void cancelButtonActionPerformed(final ActionEvent evt) {
		chooseButton = false;
		setVisible(false);
	}

	/**
	 * if format of date and time is correct, then Ok Button is allowed, and dialog
	 * is hidden
	 * 
	 * @param evt The event on which to perform an action
	 */
	void okButtonActionPerformed(final ActionEvent evt) {

		// Recorded before validation, so isOkButtonPressed reports true even when checkFormat
		// rejects the input and the dialog stays open for correction.
		isOkButtonPressed = true;
		if (checkFormat()) {

			chooseButton = true;
			setVisible(false);
		}

	}
	
	/**
	 * Returns true if OK Button pressed and user trying to save data
	 * 
	 * @return true if OK Button pressed and user trying to save data
	 */
	public boolean isOkButtonPressed() {
		
		return isOkButtonPressed;
	}

	/**
	 * Disposes and nullifies pmViewDialogModel
	 */
	public void clearModel() {

		// The null check makes repeated calls do nothing; call this only after performEdit, which
		// reads the model when OK was accepted.
		if (pmViewDialogModel != null) {

			pmViewDialogModel.dispose();
			pmViewDialogModel = null;
		}
	}

	/**
	 * Validity checking for the counter value and, for a manual date, the date
	 * and time
	 * 
	 * @return true if the input has a correct format
	 */
	private boolean checkFormat() {

		Calendar cal;

		// Checks run in order and stop at the first failure, each showing one error dialog: empty
		// value, value range, then for manual dates empty date, empty time, date format, time
		// format and quarter-hour minutes.
		if (tf_value.getText().trim().length() == 0) {

			MessageDialog.showErrorDialog(this,
					MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyValue"),
							new Integer(0), new Integer(Integer.MAX_VALUE)));
			tf_value.requestFocus();
			return false;

		}

		// Parsed as a long, so values just above Integer.MAX_VALUE, e.g. 2147483648, can be
		// compared and rejected instead of overflowing an int.
		final long value = Long.parseLong(tf_value.getText().trim());
		if (value < 0 || value > Integer.MAX_VALUE) {

			MessageDialog.showErrorDialog(this,
					MessageFormat.format(
							GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.ValueOutOfRange"),
							new Integer(0), new Integer(Integer.MAX_VALUE)));
			tf_value.requestFocus();
			return false;

		}

		if (r_date_manual.isSelected()) {

			if (tf_date.getText().trim().length() == 0) {

				MessageDialog.showErrorDialog(this,
						GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyDate"));
				return false;

			}

			if (tf_time.getText().trim().length() == 0) {

				MessageDialog.showErrorDialog(this,
						GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyTime"));
				return false;

			}

			if (!GlobalResources.checkDateFormat(tf_date.getText().trim())) {

				MessageDialog.showErrorDialog(this,
						GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.DateFormat"));
				tf_date.requestFocus();
				return false;

			}

			if (!GlobalResources.checkTimeShortFormat(tf_time.getText().trim())) {

				// The format error shows the current time, rounded down to a quarter hour, as a
				// sample of valid input.
				cal = GlobalResources.getCalendar(new Date());
				cal.set(Calendar.MINUTE, (cal.get(Calendar.MINUTE) / 15) * 15);
				final Date currDate = cal.getTime();

				MessageDialog.showErrorDialog(this, MessageFormat
						.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.TimeFormat"),
								GlobalResources.formatShortTime(currDate)));
				tf_time.requestFocus();
				return false;

			}

			// check for time being in quarters
			try {

				// Minutes must be a multiple of 15. For 10:37, 37 % 15 = 7, so the error suggests
				// 10:30, the minute rounded down by 37 / 15 * 15.
				final Calendar tf_cal = GlobalResources.getCalendar(GlobalResources.parseShortTime(tf_time.getText().trim()));
				if (tf_cal.get(Calendar.MINUTE) % 15 == 0) {
					return true;
				} else {

					tf_cal.set(Calendar.MINUTE, (tf_cal.get(Calendar.MINUTE) / 15) * 15);
					MessageDialog.showErrorDialog(this, MessageFormat.format(
							GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.TimeInQuarter"),
							GlobalResources.formatShortTime(tf_cal.getTime())));
					tf_time.requestFocus();
					return false;

				}

			} catch (final Exception e) {
				// Any exception while parsing or checking the quarter accepts the input.
				return true;
			}

		}

		// Reached when the date mode is not manual, since the manual branch returns from its
		// quarter-hour check.
		return true;
	}

}
