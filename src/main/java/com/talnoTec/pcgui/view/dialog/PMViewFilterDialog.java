/*
 * Shows a modal filter dialog for a performance-monitoring view and, once the user confirms,
 * copies the chosen filter into a PMViewDialogModel. The constructor builds the controls through
 * jbInit, fills the date, time and note text from the current time rounded down to a quarter hour,
 * and then shows the dialog, which blocks until OK or Cancel hides it. Changing the counter type
 * reruns checkAvailability, which asks the model which locations, directions and type indexes suit
 * that type; the date radio buttons toggle the manual date fields. OK runs checkFormat and sets
 * the flag that lets performEdit write the selections into the model only when that check passes.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MonTypeParams;
import com.talnoTec.mlenum.MonType;
import com.talnoTec.mlenum.TimePer;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.LocationCFMRenderer;
import com.talnoTec.pcgui.model.dialog.PMViewDialogModel;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.text.IntegerDocumentDigitsLimit;

import java.awt.Component;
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
import javax.swing.DefaultListCellRenderer;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class PMViewFilterDialog 
    extends JDialog
{
	// Begin Constants definition
    private static final String DN = GlobalResources.getLocalString("PMViewFilterDialog.AtMost");
    private static final String UP = GlobalResources.getLocalString("PMViewFilterDialog.AtLeast");
    /**
     * The order fixes the combo box items, with the UP text first and the DN text second;
     * performEdit maps the UP item to "-UP" and any other item to "-DN".
     */
    private static final String[] valueType = {UP, DN};
	// End Constants definition
	// Begin Fields definition
    private  final DialogTextField tf_value=new DialogTextField();
    private  final DialogComboBox cb_type=new DialogComboBox();
    private  final DialogBoldLabel l_typeIndex = new DialogBoldLabel();
    /**
     * Holds the index numbers that MonType.getMonTypeIndex returns for the selected type.
     * checkAvailability enables it only while that list is non-empty, and performEdit uses the
     * enabled state to decide whether to combine type and index.
     */
    private  final DialogComboBox cb_typeIndex=new DialogComboBox();

    /**
     * This button is built with no enum value, so the direction loop in checkAvailability skips
     * it, and performEdit sends a null direction while it is selected.
     */
    private  final EnumerationRadioButton r_dir_all = new EnumerationRadioButton();
    /**
     * Groups the direction buttons by their Direction value; checkAvailability walks its elements
     * to enable or disable each direction.
     */
    private  final EnumerationButtonGroup bg_dir = new EnumerationButtonGroup(Direction.class);
    private  final EnumerationButtonGroup bg_period = new EnumerationButtonGroup(TimePer.class);
    private  final EnumerationRadioButton r_date_all = new EnumerationRadioButton();
    private  final EnumerationRadioButton r_date_curr = new EnumerationRadioButton();
    private  final EnumerationRadioButton r_date_manual = new EnumerationRadioButton();
    private  final DialogPlainLabel l_date = new DialogPlainLabel();
    private  final DialogPlainLabel l_time = new DialogPlainLabel();
    private  final DialogTextField tf_date = new DialogTextField(false);
    private  final DialogTextField tf_time = new DialogTextField(false);
    private  final DialogComboBox cb_value=new DialogComboBox(valueType);
    private  final DialogNoteLabel l_Note = new DialogNoteLabel();
    private  final  DialogComboBox cb_loc=new DialogComboBox();
	// End Fields definition
	// Begin Private Fields definition
	private PMViewDialogModel pmViewDialogModel = null;
    /**
     * Becomes true only after OK passes checkFormat, and Cancel sets it back to false; performEdit
     * writes to the model only while it is true and returns it.
     */
    private boolean chooseButton=false;
    /**
     * Set on every OK press, even when checkFormat fails and the dialog stays open, so it can be
     * true while chooseButton is false.
     */
    private boolean isOkButtonPressed = false;
	// End Private Fields definition

    
    public PMViewFilterDialog(PMViewDialogModel pmViewDialogModel_in) 
    {
        // The final true makes the dialog modal, which is why setVisible(true) at the end of the
        // constructor blocks.
        super(GlobalResources.getComTopFrame(),
              	GlobalResources.getLocalString("PMViewFilterDialog.Title"), true);
        pmViewDialogModel = pmViewDialogModel_in;
        try
        {
            // jbInit must run before the text setup below, because it gives l_date, l_time and
            // l_Note their raw localized strings, and the following lines overwrite them with
            // formatted ones.
            jbInit();
        } 
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
        
        Calendar cal = GlobalResources.getCalendar(new Date());
        // Rounds the minute down to a quarter hour, for example 14:37 gives 37/15 = 2, then 2*15 =
        // 30, so 14:30. Seconds are not reset.
        cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE)/15 * 15);
        Date currDate = cal.getTime();
        String time = GlobalResources.formatShortTime(currDate);
        String date = GlobalResources.formatDate(currDate);
        
        tf_date.setText(date);
        tf_time.setText(time);

        l_date.setText(MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.Date"), date));
        l_time.setText(MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.Time"), time));
        // The note shows two sample times at minutes 15 and 30 of the current hour, for example
        // 14:15 and 14:30.
        cal.set(Calendar.MINUTE, 15);
        String time1 = GlobalResources.formatShortTime(cal.getTime());
        cal.set(Calendar.MINUTE, 30);
        String time2 = GlobalResources.formatShortTime(cal.getTime());
        l_Note.setText(MessageFormat.format(GlobalResources.getLocalString("PMViewFilterDialog.NOTE"),
                										time1, time2));
        tf_value.setText(String.valueOf(1));

        // Reacts only to SELECTED events, so the DESELECTED event for the previous item does not
        // trigger a second run from this listener.
        cb_type.addItemListener (new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                if (evt.getStateChange() == ItemEvent.SELECTED)
                {
                    checkAvailability();
                }
            }
        });
        
        // Sizes and centres the dialog before showing it. Because the dialog is modal,
        // setVisible(true) returns only after OK or Cancel hides it, so the caller reads the
        // result through performEdit after the constructor returns.
        pack();
        setLocationRelativeTo(GlobalResources.getComTopFrame());
        setVisible(true);
    }

    /**
     * Builds the layout, wires the listeners and fills the counter types. It ends by calling
     * checkAvailability so the initial controls match the MonType.ALL selection.
     */
    void jbInit() throws Exception 
    {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        DialogBoldLabel l_value = new DialogBoldLabel();
        DialogBoldLabel l_type=new DialogBoldLabel();
        DialogBoldLabel l_location = new DialogBoldLabel();

        // These buttons carry Direction values that bg_dir and checkAvailability read; r_dir_all,
        // created as a field, carries none.
        EnumerationRadioButton r_dir_tx = new EnumerationRadioButton(Direction.TRMT);
        EnumerationRadioButton r_dir_rx = new EnumerationRadioButton(Direction.RCV);
        EnumerationRadioButton r_dir_bth = new EnumerationRadioButton(Direction.BTH);
        DialogBoldLabel l_direction = new DialogBoldLabel();
        EnumerationRadioButton r_period_all = new EnumerationRadioButton();
        EnumerationRadioButton r_period_15m = new EnumerationRadioButton(TimePer.MIN_15);
        EnumerationRadioButton r_period_1day = new EnumerationRadioButton(TimePer.DAY_1);
        DialogBoldLabel l_period = new DialogBoldLabel();

        // A plain ButtonGroup is used because the date choice has no enum value; performEdit and
        // checkFormat read each button's isSelected directly.
        ButtonGroup bg_date=new ButtonGroup();

        DialogBoldLabel l_datetime = new DialogBoldLabel();
        
        JPanel p_date = new JPanel();
        JPanel p_cv = new JPanel();
        JPanel p_grid = new JPanel();
        JPanel panel1 = new JPanel();
        GridBagLayout gridBagLayout2 = new GridBagLayout();

        JPanel buttonsPanel = new JPanel();
        DialogButton cancelButton = new DialogButton();
        DialogButton okButton = new DialogButton();
        GridLayout gridLayout1 = new GridLayout();

        GridLayout gridLayout2 = new GridLayout();

        DialogBoldLabel l_loc = new DialogBoldLabel();

        JLabel l_dumb2 = new JLabel();
        Border border1 = BorderFactory.createEmptyBorder(5, 7, 3, 7);

        panel1.setBorder(border1);
        panel1.setOpaque(false);
        
        panel1.setLayout(gridBagLayout1);
        
        p_cv.setLayout(gridBagLayout1);
        p_grid.setLayout(gridLayout2);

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
        
        p_date.setLayout(gridBagLayout2);
        
        tf_date.setColumns(5);
        tf_time.setColumns(5);

        p_date.setOpaque(false);
        // Two rows of four cells: the first row takes the four direction buttons, and the second
        // takes the three period buttons plus the empty l_dumb2, which fills the eighth cell.
        gridLayout2.setRows(2);
        gridLayout2.setColumns(4);
        gridLayout2.setVgap(12);
        gridLayout2.setHgap(20);

        // Fixes the width of the index combo so it fits beside cb_type in the shared grid cell.
        cb_typeIndex.setPreferredSize(new Dimension(40, 21));
        cb_typeIndex.setMinimumSize(new Dimension(40, 21));

        cancelButton.setText(GlobalResources.getLocalString("PMViewFilterDialog.Cancel"));
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        });

        okButton.setText(GlobalResources.getLocalString("PMViewFilterDialog.OK"));
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });
        
        buttonsPanel.setLayout(gridLayout1);
        buttonsPanel.setOpaque(false);
        gridLayout1.setHgap(4);
        
        tf_value.setColumns(7);
        l_Note.setText(GlobalResources.getLocalString("PMViewFilterDialog.NOTE"));
        
        p_cv.setOpaque(false);
        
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

        // The document is built with a limit of 10, but checkFormat still range-checks the value,
        // because a ten-digit number can exceed Integer.MAX_VALUE.
        tf_value.setDocument(new IntegerDocumentDigitsLimit(10));
        
        cb_type.addItemListener(new java.awt.event.ItemListener() 
                                {
        	public void itemStateChanged(ItemEvent e) 
								{
        		if (e.getStateChange() == ItemEvent.SELECTED)
        			checkAvailability();
        	}
        });

        tf_value.setText("1");
        
        // Each of the three date buttons calls checkDateAvailability on both select and deselect
        // events, so the manual fields follow every change of the date choice.
        r_date_all.addItemListener(new java.awt.event.ItemListener() 
                               {
        	public void itemStateChanged(ItemEvent e) 
							   {
        		checkDateAvailability();
        	}
        });

        r_date_curr.addItemListener(new java.awt.event.ItemListener() 
                                    {
        	public void itemStateChanged(ItemEvent e) 
        							{
        		checkDateAvailability();
        	}
        });

        r_date_manual.addItemListener(new java.awt.event.ItemListener() 
							    		{
        	public void itemStateChanged(ItemEvent e) 
						      			{
        		checkDateAvailability();
        	}
        });

        panel1.add(l_value,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(p_cv,     new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        // The button row sits at grid row 9 and spans both columns, anchored to the east edge.
        panel1.add(buttonsPanel,      new GridBagConstraints(0, 9, 2, 1, 1.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(7, 0, 0, 0), 0, 0));

        p_cv.add(cb_value,     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_cv.add(tf_value,     new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        panel1.add(l_type,        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        panel1.add(cb_type,      new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));

        // The index label and combo share cell (1,1) with cb_type. Left insets of 120 and 160
        // pixels push them to the right of it. They are added only when the model supports DMT.
        if (pmViewDialogModel.isSupported(SupportItem.DMT))
        {
            panel1.add(l_typeIndex,               new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 120, 0, 0), 0, 0));
            panel1.add(cb_typeIndex,          new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 160, 0, 0), 0, 0));
        }

        panel1.add(l_loc,        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        panel1.add(cb_loc,       new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
        // Spans grid rows 3 to 5 in column 1, so the two grid rows sit beside the direction and
        // period labels placed at rows 3 and 4.
        panel1.add(p_grid,           new GridBagConstraints(1, 3, 1, 3, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(8, 5, 0, 0), 0, 0));
        p_grid.add(r_dir_all, null);
        p_grid.add(r_dir_tx, null);
        p_grid.add(r_dir_rx, null);
        p_grid.add(r_dir_bth, null);

        p_grid.add(r_period_all, null);
        p_grid.add(r_period_15m, null);
        p_grid.add(r_period_1day, null);
        p_grid.add(l_dumb2, null);

        panel1.add(l_direction,      new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        // The larger top inset of 20 moves the period label down toward the second row of p_grid,
        // which is separated from the first row by a vertical gap of 12.
        panel1.add(l_period,      new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20, 0, 0, 0), 0, 0));

        panel1.add(l_datetime,      new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        panel1.add(r_date_all, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
        panel1.add(r_date_curr, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 0, 0));
        panel1.add(p_date,   new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
        p_date.add(r_date_manual,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_date.add(l_date,     new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
        p_date.add(tf_date,     new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_date.add(l_time,     new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_date.add(tf_time,    new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        buttonsPanel.add(okButton, null);
        buttonsPanel.add(cancelButton, null);
        panel1.add(l_Note,        new GridBagConstraints(1, 8, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        getContentPane().add(panel1);

        getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        ((JPanel)getContentPane()).setBorder(
                BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"), 1));

        // Sorts the types by their localized text, then removes MonType.ALL and inserts it at
        // index 0, so ALL always comes first whatever its sorted place, and then selects it.
        cb_type.setItems(pmViewDialogModel.getAvailableMonTypes(), GlobalResources.getComperatorByLocalStr());
		cb_type.removeItem(MonType.ALL);
        cb_type.insertItemAt(MonType.ALL, 0);
        cb_type.setSelectedItem(MonType.ALL);
        
        // Fills the location, direction and index controls for the initial ALL selection.
        checkAvailability();

        // Pressing Enter triggers OK, which runs the same validation as a click.
        getRootPane().setDefaultButton(okButton);
        setResizable(false);
    }
    
    /**
     * Enables/disables the date and time fields according to the date option
     */
    private void checkDateAvailability()
    {
        // The note is toggled together with the fields because it describes the manual time entry.
        l_Note.setEnabled(r_date_manual.isSelected());
        l_date.setEnabled(r_date_manual.isSelected());
        tf_date.setEnabled(r_date_manual.isSelected());
        l_time.setEnabled(r_date_manual.isSelected());
        tf_time.setEnabled(r_date_manual.isSelected());
    }

    /**
     * Re-run whenever the counter type changes. Each run rebuilds the location
     * list, resets location to ALL and direction to "all", and enables the manual date/time fields
     * only while the manual date option is selected.
     */
    private void checkAvailability()
    {
        // Every branch below dereferences mtp, so getValidParams must return non-null for each
        // type that cb_type can hold.
        MonType type = (MonType)cb_type.getSelectedItem();
        MonTypeParams mtp = pmViewDialogModel.getValidParams(type);

        // Drops CVL from the type list unless the product support reports isTl1VerGreaterThan550.
        if (!pmViewDialogModel.getMetaLightNE().getProductSupport().isTl1VerGreaterThan550())
        	cb_type.removeItem(MonType.CVL);

        // Clears the list and then sets the enum class; the branches below start from whatever
        // setEnumClass leaves in the list.
        cb_loc.removeAllItems();
        cb_loc.setEnumClass( Location.class);
        // For a CFM MEP the list is rebuilt as ALL followed by the locations in mtp.locations, in
        // their array order.
        if (pmViewDialogModel.isCfmMEP())
        {
            cb_loc.removeAllItems();
            cb_loc.addItem(Location.ALL);
            Location[] location = mtp.locations;
            for (int i=0 ; i<location.length ; i++)
                cb_loc.addItem(location[i]);
            // The CFM cell renderer is installed only when the RMEP_AID_128_LIMIT item is not
            // supported.
            if (!pmViewDialogModel.isSupported(SupportItem.RMEP_AID_128_LIMIT))
                cb_loc.setRenderer(new LocationCFMRenderer.LocationCFMListCellRenderer());
        }
        else if (!pmViewDialogModel.isSupported(SupportItem.PM_REPEATER))
        {
            // With PM_REPEATER_P2MP the list set up by setEnumClass is kept, minus LINE_9 through
            // LINE_16. When PM_REPEATER itself is supported, no branch runs and that list is used
            // unchanged.
            if (pmViewDialogModel.isSupported(SupportItem.PM_REPEATER_P2MP))
            {
                cb_loc.removeItem(Location.LINE_9);
                cb_loc.removeItem(Location.LINE_10);
                cb_loc.removeItem(Location.LINE_11);
                cb_loc.removeItem(Location.LINE_12);

                cb_loc.removeItem(Location.LINE_13);
                cb_loc.removeItem(Location.LINE_14);
                cb_loc.removeItem(Location.LINE_15);
                cb_loc.removeItem(Location.LINE_16);
            }
            else 
            {
	            // Otherwise only ALL, plus NEND and FEND where mtp contains them, are offered; for
	            // example, a type valid only at NEND shows ALL and NEND.
	            cb_loc.removeAllItems();
	            cb_loc.addItem(Location.ALL);
        	        	
	            if (mtp.contains(Location.NEND))
	                cb_loc.addItem(Location.NEND);
	    		
	            if (mtp.contains(Location.FEND))
	                cb_loc.addItem(Location.FEND);
            }
        }
        
        // Every rebuild ends with ALL selected, so a location picked for the previous type never
        // carries over.
        cb_loc.setSelectedItem(Location.ALL);

        // The button with no enum value, r_dir_all, is left as it is. Each other direction is
        // enabled only if mtp contains it.
        Enumeration e = bg_dir.getElements();
        while (e.hasMoreElements())
        {
            EnumerationRadioButton erb = (EnumerationRadioButton)e.nextElement();
            Direction dir = (Direction)erb.getEnumValue();
            if (dir != null)
                erb.setEnabled(mtp.contains(dir));
        }
        
        // Resetting to "all" keeps a direction that has just been disabled from staying selected.
        r_dir_all.setSelected(true);
        checkDateAvailability();

        Object selectedItem = cb_type.getSelectedItem();
        // The instanceof test alone already rejects null. If the item is not a MonType,
        // cb_typeIndex keeps its previous items.
        if ((null!=selectedItem) && (selectedItem instanceof MonType))
        {
	        List<Integer> indexesList = MonType.getMonTypeIndex((MonType)selectedItem);
		    cb_typeIndex.removeAllItems();
		    cb_typeIndex.setItems(indexesList);
        }
        
        // An empty index list disables both the combo and its label, which in turn makes
        // performEdit send the plain type.
        boolean enable = (cb_typeIndex.getItemCount() > 0);
        cb_typeIndex.setEnabled(enable);
        l_typeIndex.setEnabled(enable);
    }

    /**
     * Call this after the dialog has closed and before clearModel, since it dereferences the
     * model. It writes to the model only when OK passed validation, and it returns that same flag.
     */
    public boolean performEdit()
    {
        if (chooseButton)
        {
            // Empty text becomes a null value. Otherwise the text is parsed as an Integer;
            // checkFormat has already limited it to 0 through Integer.MAX_VALUE.
            pmViewDialogModel.setValue (tf_value.getText().equals("") ?
                    null : new Integer(tf_value.getText()));
            
            if (cb_typeIndex.isEnabled())
            {
	            // Combines the selected type and the selected index into one MonType through
	            // getMonTypeByIndex.
	            MonType monType = MonType.getMonTypeByIndex((MonType) cb_type.getSelectedItem(), (Integer) cb_typeIndex.getSelectedItem());
	            pmViewDialogModel.setMonitorType(monType);
            }
            else
            	pmViewDialogModel.setMonitorType((MonType)cb_type.getSelectedItem());
            
            // Compares the selected item with the UP string, so "-UP" or "-DN" depends only on
            // which combo entry was chosen.
            pmViewDialogModel.setValueType (cb_value.getSelectedItem().equals(UP) ? "-UP" : "-DN");

            // A null direction means all directions; otherwise the group's selected Direction
            // value is sent.
            pmViewDialogModel.setDirection (r_dir_all.isSelected() ?
                    null : (Direction)bg_dir.getSelectedValue());

            pmViewDialogModel.setLocation ((Location)cb_loc.getSelectedItem());
            
            // Sends whatever enum value the selected period button carries.
            pmViewDialogModel.setTimePeriod ((TimePer)bg_period.getSelectedEnumValue());

            // The three date modes map as follows: all dates gives a null date and currentDate
            // false; current gives currentDate true and a null date; manual gives the parsed date
            // and currentDate false.
            if (r_date_all.isSelected())
            {
                    pmViewDialogModel.setDate (null);
                    pmViewDialogModel.setCurrentDate (false);
            }
            else if (r_date_curr.isSelected())
            {
                    pmViewDialogModel.setCurrentDate (true);
                    pmViewDialogModel.setDate (null);
            }
            else if (r_date_manual.isSelected())
            {
                try
                {
                        // Adds the milliseconds of the parsed date, the milliseconds of the parsed
                        // short time, and the default time zone's raw offset. getRawOffset leaves
                        // out daylight saving.
                        pmViewDialogModel.setDate (new Date (
                        		GlobalResources.parseDate(tf_date.getText().trim()).getTime()
                        		+ GlobalResources.parseShortTime(tf_time.getText().trim()).getTime()
                        		+ TimeZone.getDefault().getRawOffset()));
                        pmViewDialogModel.setCurrentDate (false);
                }
                catch (ParseException e)
                {
                    // A parse failure is rethrown as the unchecked InternalSoftwareException, so
                    // the caller gets an exception rather than a false return.
                    throw new InternalSoftwareException ("Failed to parse date", e);
                }
            }
        }
        
        return chooseButton;
    }

    void cancelButtonActionPerformed(ActionEvent evt)
    {
        // Cancel hides the dialog without validation, which releases the blocked constructor with
        // chooseButton false.
        chooseButton=false;
        setVisible(false);
    }

    void okButtonActionPerformed(ActionEvent evt)
    {
        isOkButtonPressed = true;
        // The dialog is hidden only when validation passes; on failure checkFormat has already
        // shown a message, and the dialog stays open.
        if(checkFormat())
        {
            chooseButton = true;
            setVisible(false);
        }
    }
    
    public boolean isOkButtonPressed()
    {
        return isOkButtonPressed;
    }

    /**
     * Disposes the model and drops the reference; after this, performEdit would dereference null
     * if chooseButton is true.
     */
    public void clearModel()
    {
        if(pmViewDialogModel != null)
        {
            pmViewDialogModel.dispose();
            pmViewDialogModel = null;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing one error
     * message. The order is: empty value, value range, and then, for the manual date only, empty
     * date, empty time, date format, time format and quarter-hour alignment.
     */
    private boolean checkFormat()
    {            
        if (tf_value.getText().trim().length() == 0)
        {
            MessageDialog.showErrorDialog(this,
                    MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyValue"),
                                         new Integer(0), new Integer(Integer.MAX_VALUE)));
            tf_value.requestFocus();
            return false;
        }
        
        // Parsing into a long lets a value above the int range, such as 3000000000, reach the
        // range check instead of overflowing.
        long value = Long.parseLong (tf_value.getText().trim());
        if ((value < 0) ||(value > Integer.MAX_VALUE))
        {
            MessageDialog.showErrorDialog(this,
                    MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.ValueOutOfRange"),
                                         new Integer(0), new Integer(Integer.MAX_VALUE)));
            tf_value.requestFocus();
            return false;
        }
        
        // Date and time are checked only in manual mode; the other two modes ignore the text
        // fields.
        if (r_date_manual.isSelected())
        {
            if (tf_date.getText().trim().length() == 0) 
            {
                MessageDialog.showErrorDialog(this,
                        GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyDate"));
                return false;
            }
            if (tf_time.getText().trim().length() == 0) 
            {
                MessageDialog.showErrorDialog(this, 
                        GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyTime"));
                return false;
            }

            if (!GlobalResources.checkDateFormat((tf_date.getText()).trim()))
            {
                MessageDialog.showErrorDialog(this,
                        GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.DateFormat"));
                tf_date.requestFocus();
                return false;
            }

            if (!GlobalResources.checkTimeShortFormat((tf_time.getText()).trim()))
            {
	        	// The time-format error message shows the current time rounded down to a quarter
	        	// hour as a sample, for example 09:52 shown as 09:45.
	        	Calendar cal = GlobalResources.getCalendar(new Date());
	        	cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE)/15 * 15);
	        	Date currDate = cal.getTime();
                MessageDialog.showErrorDialog(this,
                        MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.TimeFormat"),
                					GlobalResources.formatShortTime(currDate)));
                tf_time.requestFocus();
                return false;
            }

            try
            {
                Calendar tf_cal = GlobalResources.getCalendar(GlobalResources.parseShortTime(tf_time.getText().trim()));
                // Only whole quarter hours pass. For example 10:20 gives 20 % 15 = 5, so the
                // message suggests 10:15 after rounding down with 20/15*15.
                if(tf_cal.get(Calendar.MINUTE) % 15 == 0)
                	return true;
                
                tf_cal.set(Calendar.MINUTE, tf_cal.get(Calendar.MINUTE) / 15 * 15);
                MessageDialog.showErrorDialog(this,
                        MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.TimeInQuarter"),
                        					GlobalResources.formatShortTime(tf_cal.getTime())));
                tf_time.requestFocus();
                return false;

            }
            catch (Exception e)
            {
            	// If parsing or reading the time throws at this point, the entry is accepted and
            	// no message is shown.
            	return true;
            }
            
        }
        return true;
    }

    /**
     * Renders each list value by showing its localized string both as the cell text and as the
     * tooltip.
     */
    class TypeCellRenderer extends DefaultListCellRenderer
    {
		public Component getListCellRendererComponent(JList list, Object value,
		                                              int index, boolean isSelected,
		                                              boolean cellHasFocus)
		{
		    JLabel label =
		        (JLabel) super.getListCellRendererComponent(list, value, index, isSelected,
		                                                    cellHasFocus);
		    // A null value keeps whatever text the default renderer produced.
		    if (value != null)
		    {
		        label.setText(GlobalResources.getLocalString(value));
		        label.setToolTipText(GlobalResources.getLocalString(value));
		    }
		    return label;
		}
    }
}
