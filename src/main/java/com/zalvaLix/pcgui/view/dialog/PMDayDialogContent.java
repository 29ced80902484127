/*
 * Edits the hour of day at which daily performance monitoring starts, offered as a combo box of
 * the 24 hours or shown as plain text when the model is read-only. getFromModel decides which of
 * the two widgets, placed in the same grid cell, is visible and loads the current hour.
 * performEdit writes the selected hour into the model. The combo box lists hours 1 to 23 followed
 * by 0, each drawn through a renderer that turns the stored 24-hour value into a 12-hour label
 * with an AM or PM string.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.PMDayDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.util.AsciiDocument;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class PMDayDialogContent extends DialogContent {
	private static final Integer hours[];
	static{
		// Filled so that index 0 to 22 hold 1 to 23; for example i = 1 stores 1 at index 0 and i =
		// 23 stores 23 at index 22, leaving index 23 for hour 0.
		hours = new Integer[24];
		for(int i = 1; i < 24; i++)
		    hours[i - 1] = new Integer(i);
		hours[23] = new Integer(0); // hour 0 is listed last
	}
	private final ListCellRenderer	hour_renderer = new DefaultListCellRenderer(){
		public Component getListCellRendererComponent(JList list, Object value, int index,
				boolean isSelected, boolean cellHasFocus){
			JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);
			Integer hour24 = (Integer)value, hour12 = hour24;
			String AmPm;
			// Hour 0 is shown as 12 with the AM string; hour 12 as 12 and hour 13 as 1, both with
			// the PM string; hours 1 to 11 get the AM string.
			if(hour24.intValue() == 0){
				hour12 = new Integer(12);
				AmPm = GlobalResources.getLocalString("PMDayDialogContent.PMStartAM");
			} else if(hour24.intValue() >= 12){
				// For example 13 becomes 1 and 23 becomes 11, while 12 stays 12.
				hour12 = new Integer(hour24.intValue() == 12 ? 12 : hour24.intValue() - 12);
				AmPm = GlobalResources.getLocalString("PMDayDialogContent.PMStartPM");
			} else
				AmPm = GlobalResources.getLocalString("PMDayDialogContent.PMStartAM");
			// The localized format receives the 12-hour number and the AM or PM string as its two
			// arguments.
			label.setText(MessageFormat.format(GlobalResources.getLocalString("PMDayDialogContent.PMStartFormat"),
				hour12, AmPm));
			return label;
		}
	};

	private final AsciiDocument doc_tid = new AsciiDocument(20);

	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private final DialogComboBox cb_hour = new DialogComboBox(hours);
	private final DialogPlainLabel v_hour = new DialogPlainLabel();
	private final DialogBoldLabel fieldLabel1 = new DialogBoldLabel();
	private final JLabel jLabel1 = new JLabel();

	public PMDayDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try{
			jbInit();
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The combo box only offers valid hours, so there is never a warning or input error to report.
	 */
	public boolean needWarning(){
		return false;
	}

	public boolean hasInputErrors(){
		return false;
	}

	public String getInputErrorMessage(){
		return super.getInputErrorMessage();
	}

	/**
	 * Empty, since hasInputErrors never reports an error.
	 */
	public void setFocusOnErrorField(){
	}

	/**
	 * For performing the 'OK' action
	 * @return always true
	 */
	public boolean performEdit(){
		PMDayDialogModel model = (PMDayDialogModel) this.model;
		// The selected item is always one of the Integer entries from hours, so the cast holds.
		model.setPMStart((Integer)cb_hour.getSelectedItem());
		// The result of the model's performEdit is not passed on; this method returns true
		// regardless.
		model.performEdit();
		return true;
	}

	public Class<? extends DialogModel> getModelClass(){
		return PMDayDialogModel.class;
	}

	public void getFromModel(){
		PMDayDialogModel model = (PMDayDialogModel) this.model;

		if(model.isEditable()){
			v_hour.setVisible(false);
			cb_hour.setVisible(true);
			// The combo box and the plain label occupy the same cell, so exactly one of them is
			// made visible.
			cb_hour.setSelectedItem(model.getPMStart());
		} else {
			v_hour.setVisible(true);
			cb_hour.setVisible(false);
			// The read-only text is the raw 24-hour number, not the renderer's 12-hour form; for
			// example hour 13 shows as 13.
			v_hour.setText(String.valueOf(model.getPMStart()));
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		fieldLabel1.setText(GlobalResources.getLocalString("PMDayDialogContent.DayPMStart"));
		this.add(fieldLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(cb_hour, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(v_hour, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// Empty label whose 300-pixel right inset across both columns gives the dialog a minimum
		// width.
		this.add(jLabel1, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));
		cb_hour.setRenderer(hour_renderer);
	}

	public String getTitleFormat(){
		PMDayDialogModel model = (PMDayDialogModel) this.model;
		// Read-only models get a separate view title format instead of the base one.
		return model.isEditable() ? super.getTitleFormat() : GlobalResources
				.getLocalString("com.zalvaLix.pcgui.view.dialog.PMDayDialogContent.ViewTitleFormat");
	}
}
