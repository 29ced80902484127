/*
 * Lets the user switch daylight saving time on or off and pick its start and end rules, each as a
 * sequence, weekday, month and whole hour, and shows a fixed bias that cannot be edited.
 * getFromModel fills the controls from a DSTConfigDialogModel, using the model's defaults for any
 * rule part that is null. performEdit copies the controls back into the model and asks it to apply
 * the edit. The three error methods share one check, rejecting a start month equal to the end
 * month. The check box's listener enables or disables the eight rule combos as it changes state.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.DSTDay;
import com.belreNex.mlenum.DSTMonth;
import com.belreNex.mlenum.DSTSeq;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DSTConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.text.PlainDocument;

/**
 * Columns are label, sequence, day, the "of" text, month, the "at" text and hour. Row 0 holds the
 * enable box, row 1 the start rule, row 2 the end rule and row 3 the bias.
 */
public class DSTDialogContent extends DialogContent {
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private DialogBoldLabel l_start = new DialogBoldLabel();
	private DialogBoldLabel l_end = new DialogBoldLabel();
	private DialogPlainLabel l_startText1 = new DialogPlainLabel();
	private DialogPlainLabel l_endText1 = new DialogPlainLabel();
	private DialogPlainLabel l_startText2 = new DialogPlainLabel();
	private DialogPlainLabel l_endText2 = new DialogPlainLabel();
	private DialogComboBox cb_startTime = new DialogComboBox();
	private DialogComboBox cb_endTime = new DialogComboBox();
	private DialogComboBox cb_startSeqOrder = new DialogComboBox(DSTSeq.class);
	private DialogComboBox cb_endSeqOrder = new DialogComboBox(DSTSeq.class);
	private DialogComboBox cb_startDay = new DialogComboBox(DSTDay.class);
	private DialogComboBox cb_endDay = new DialogComboBox(DSTDay.class);
	private DialogComboBox cb_startMonth = new DialogComboBox(DSTMonth.class);
	private DialogComboBox cb_endMonth = new DialogComboBox(DSTMonth.class);
	private MultiValueCheckBox ch_enabled = new MultiValueCheckBox();
	private DialogBoldLabel l_bias = new DialogBoldLabel();
	private DialogTextField tf_bias = new DialogTextField();
	private DialogPlainLabel l_hour = new DialogPlainLabel();
	/**
	 * Placed in grid cell (0,3), spanning two columns, with no text set.
	 */
	private JLabel jLabel1 = new JLabel();

	/**
	 * Constructor for creating a new dialog.
	 *
	 * @param newControlDialog
	 *        ControlDialog
	 */
	public DSTDialogContent(ControlDialog newControlDialog) {
		// jbInit builds the combos, and the document and renderers are set only after it returns.
		// An exception from jbInit is printed and construction goes on with a partly built panel.
		super(newControlDialog);
		try {
			jbInit();
		} catch(Exception e) {
		    e.printStackTrace();
		}

		// Replaces the field's document before getFromModel writes the default bias text into it.
		tf_bias.setDocument(new PlainDocument());
		// Both hour combos hold Integer items 0 to 23, and TimeRenderer shows each one as a clock
		// time.
		cb_startTime.setRenderer(new TimeRenderer());
		cb_endTime.setRenderer(new TimeRenderer());
	}

public Class<? extends DialogModel> getModelClass() {
	return DSTConfigDialogModel.class;
}

	public void getFromModel() {
	    DSTConfigDialogModel model = (DSTConfigDialogModel)this.model;
		ch_enabled.setSelected(model.isEnabled());
		// Each combo takes the model's value when it is non-null, and otherwise the model's shared
		// default for that kind of field. Start and end therefore get the same fallback.
		cb_startSeqOrder.setSelectedItem((model.getStartSeq()!=null)?
										 model.getStartSeq():model.getDefaultSeq());
		cb_startDay.setSelectedItem((model.getStartDay()!=null)?
									model.getStartDay():model.getDefaultDay());
		cb_startMonth.setSelectedItem((model.getStartMonth()!=null)?
									  model.getStartMonth():model.getDefaultMonth());
		cb_startTime.setSelectedItem((model.getStartTime()!=null)?
									 model.getStartTime():model.getDefaultTime());
		cb_endSeqOrder.setSelectedItem((model.getEndSeq()!=null)?
									   model.getEndSeq():model.getDefaultSeq());
		cb_endDay.setSelectedItem((model.getEndDay()!=null)?
								  model.getEndDay():model.getDefaultDay());
		cb_endMonth.setSelectedItem((model.getEndMonth()!=null)?
									model.getEndMonth():model.getDefaultMonth());
		cb_endTime.setSelectedItem((model.getEndTime()!=null)?
								   model.getEndTime():model.getDefaultTime());

		// The bias always shows the localized default text, not a model value.
		tf_bias.setText(GlobalResources.getLocalString("DSTDialogContent.DSTBiasDefault"));
		tf_bias.setEnabled(false); // must NOT be edittable!
	}

	public boolean performEdit() {
	    DSTConfigDialogModel model = (DSTConfigDialogModel)this.model;
		// Every rule part is written even when DST is unchecked, so the model keeps the last shown
		// rule.
		model.setDSTEnabled(ch_enabled.isSelected() ? BoolYN.YES : BoolYN.NO);

		model.setStartSeq((DSTSeq)cb_startSeqOrder.getSelectedItem());
		model.setStartDay((DSTDay)cb_startDay.getSelectedItem());
		model.setStartMonth((DSTMonth)cb_startMonth.getSelectedItem());
		// The hour combo items are Integers 0 to 23 added in jbInit, so this cast holds for any
		// selection made from the list.
		model.setStartTime((Integer)cb_startTime.getSelectedItem());
		model.setEndSeq((DSTSeq)cb_endSeqOrder.getSelectedItem());
		model.setEndDay((DSTDay)cb_endDay.getSelectedItem());
		model.setEndMonth((DSTMonth)cb_endMonth.getSelectedItem());
		model.setEndTime((Integer)cb_endTime.getSelectedItem());

		// Always reports success. A failure inside model.performEdit can only surface as an
		// exception.
		model.performEdit();
		return true;
	}



	public boolean hasInputErrors(){

		// Only equal months are rejected. For example, March to March fails, while March to
		// November and November to March both pass. Any other rule combination is accepted.
		if(cb_startMonth.getSelectedItem().equals(cb_endMonth.getSelectedItem())){
			return true;
		}

		return false;
	}

	public String getInputErrorMessage(){

		// Must test the same condition as hasInputErrors. The caller is expected to ask for this
		// message only after hasInputErrors returned true.
		if(cb_startMonth.getSelectedItem().equals(cb_endMonth.getSelectedItem())){
			return GlobalResources.getLocalString("DSTDialogContent.Error.StartEndMonthEqual");
		}

		// Reached only when the months differ, meaning the method was called out of order.
		throw new InternalSoftwareException("getInputErrorMessage called while no input errors encountered");
	}


	public void setFocusOnErrorField(){

		// Focus goes to the start month combo, though the end month is equally involved.
		if(cb_startMonth.getSelectedItem().equals(cb_endMonth.getSelectedItem())){
			cb_startMonth.requestFocus();
			return;
		}

		throw new InternalSoftwareException("setFocusOnErrorField called while no input errors encountered");
	}



	private void jbInit() throws Exception {
		ch_enabled.setText(GlobalResources.getLocalString("DSTDialogContent.Enable"));
		l_start.setText(GlobalResources.getLocalString("DSTDialogContent.StartDay"));
		l_end.setIconTextGap(4);
		l_end.setText(GlobalResources.getLocalString("DSTDialogContent.EndDay"));
		l_bias.setText(GlobalResources.getLocalString("DSTDialogContent.Bias"));
		l_hour.setText(GlobalResources.getLocalString("DSTDialogContent.HourLabel"));
		l_startText2.setText(GlobalResources.getLocalString("DSTDialogContent.AtText"));
		l_endText2.setText(GlobalResources.getLocalString("DSTDialogContent.AtText"));
		l_startText1.setText(GlobalResources.getLocalString("DSTDialogContent.OfText"));
		l_endText1.setText(GlobalResources.getLocalString("DSTDialogContent.OfText"));
		// Fills both hour combos with the 24 whole hours, 0 through 23. No minutes can be chosen.
		for(int i=0; i<24; i++){
			cb_startTime.addItem(new Integer(i));
			cb_endTime.addItem(new Integer(i));
		}
		this.setLayout(gridBagLayout1);
		tf_bias.setColumns(6);
		// Every rule combo follows the check box, so unchecking DST greys out both rules together.
		// The bias field is left out because getFromModel keeps it disabled anyway.
		ch_enabled.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
			  cb_startDay.setEnabled(ch_enabled.isSelected());
			  cb_startMonth.setEnabled(ch_enabled.isSelected());
			  cb_startSeqOrder.setEnabled(ch_enabled.isSelected());
			  cb_startTime.setEnabled(ch_enabled.isSelected());
			  cb_endDay.setEnabled(ch_enabled.isSelected());
			  cb_endMonth.setEnabled(ch_enabled.isSelected());
			  cb_endSeqOrder.setEnabled(ch_enabled.isSelected());
			  cb_endTime.setEnabled(ch_enabled.isSelected());
		  }
		});


		this.setOpaque(false);
		// The left inset of 16 on the rule labels indents them under the check box, which has a
		// left inset of 0.
		this.add(ch_enabled,                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(l_start,                   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 16, 0, 0), 0, 0));
		this.add(cb_startSeqOrder,                    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(cb_startDay,                    new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_startText1,                   new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(cb_startMonth,                    new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_startText2,                   new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// Only the hour columns have weightx 1.0, so they take up any extra width and the other
		// columns stay at their preferred size.
		this.add(cb_startTime,                    new GridBagConstraints(6, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_end,                     new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 16, 0, 0), 0, 0));
		this.add(cb_endSeqOrder,                    new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(cb_endDay,                    new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_endText1,                   new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(cb_endMonth,                    new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_endText2,                   new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(cb_endTime,                    new GridBagConstraints(6, 2, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		// Row 3 has weighty 1.0 with NORTHWEST anchoring, so spare height gathers below the bias
		// row and the rows above stay at the top.
		this.add(l_bias,                  new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(8, 16, 0, 0), 0, 0));
		this.add(tf_bias,            new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_hour,        new GridBagConstraints(2, 3, 1, 1, 0.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(8, 5, 0, 0), 0, 0));
		this.add(jLabel1,       new GridBagConstraints(0, 3, 2, 1, 0.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Does nothing, so the dialog looks the same for every supported version.
	 */
	public void setVersionSupport(MLSupport ver){
	}

public String[] getTl1OperationConmmands() {
	// The dialog issues exactly one TL1 command, the same SET/DST one that getTl1Command builds.
	return new String[]{getTl1Command()};
}

public static String getTl1Command(){
	return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.DST);
}

	/**
	 * Each cell shows its hour as a localized short time, not as a bare number.
	 */
	private static class TimeRenderer extends DefaultListCellRenderer {
	    public final Component getListCellRendererComponent(
	            JList list,
	            Object value,
	            int index,
	            boolean isSelected,
	            boolean cellHasFocus)
	    {
	        JLabel label = (JLabel)super.getListCellRendererComponent(
	                                                list,
	                                                value,
	                                                index,
	                                                isSelected,
	                                                cellHasFocus );

			Calendar cal = GlobalResources.getCalendar(new Date());
			// Only the hour matters here. The date is fixed and the minutes are 0, so the value 13
			// becomes a calendar at 13:00, formatted by formatShortTime.
			cal.set(2004,1,1,((Integer)value).intValue(),0);
			label.setText(GlobalResources.formatShortTime(cal.getTime()));
	        return label;
	    }
	}
}
