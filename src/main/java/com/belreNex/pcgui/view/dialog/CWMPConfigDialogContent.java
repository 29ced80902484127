/*
 * Edits the CWMP settings of one or more selected network elements. jbInit builds the form and
 * wires the listeners, getFromModel fills it from the model (or from fixed defaults when several
 * elements are selected), and getInputErrorMessageIfNeeded and getWarningMessageIfNeeded check the
 * input. performEdit then copies the controls back into the CWMPConfigDialogModel and runs the
 * model's own edit for one element or editAllSelected for many. The inform interval is shown in
 * minutes or hours but stored in the model as seconds, so every path between controls and model
 * converts by 60 or 3600.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.CwmpAcsUrlMethod;
import com.belreNex.mlenum.DHCP;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPasswordField;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextArea;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.CWMPConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.InputErrorMessage;
import com.belreNex.pcgui.view.WarningMessage;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.util.text.TL1StringDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 * Dialog content for the CWMP settings of a network element. It works on one selection or many,
 * and sends one ED COMM CWMP command. With many selected it shows defaults instead of device
 * values.
 */
public class CWMPConfigDialogContent extends DialogContent implements IMultiDialog {

	private static final int MIN_INTERVAL_MINUTES = 5;
	/**
	 * Works out to 2880 minutes, the same ceiling as MAX_INTERVAL_HOURS: 2880 * 60 and 48 * 3600
	 * are both 172800 seconds. The lower bounds differ, at 300 and 3600 seconds.
	 */
	private static final int MAX_INTERVAL_MINUTES = 24 * 60 * 2;
	private static final int MAX_INTERVAL_HOURS = 48;
	private static final int MIN_INTERVAL_HOURS = 1;

	/**
	 * Master switch: when unchecked, changeEnabled greys out every other control and performEdit
	 * sends nulls for all other fields.
	 */
	private MultiValueCheckBox cb_enabled = new MultiValueCheckBox();

	private DialogBoldLabel l_acsUrlMethod = new DialogBoldLabel();
	private DialogComboBox cb_acsUrlMethod = new DialogComboBox(CwmpAcsUrlMethod.class);

	private DialogBoldLabel l_acsUrl = new DialogBoldLabel();
	private DialogTextArea ta_acsUrl = new DialogTextArea();

	private DialogBoldLabel l_cwmpSecret = new DialogBoldLabel();
	private DialogPasswordField pf_cwmpSecret = new DialogPasswordField();

	/**
	 * When unchecked, performEdit stores an interval of 0, and getFromModel treats a stored 0 as
	 * unchecked.
	 */
	private MultiValueCheckBox checkboxInterval = new MultiValueCheckBox();
	private EnumerationRadioButton radioButtonIntervalMinutes = new EnumerationRadioButton();
	private EnumerationRadioButton radioButtonIntervalHours = new EnumerationRadioButton();
	private DialogTextField textFieldIntervalMinutes = new DialogTextField();
	private DialogTextField textFieldIntervalHours = new DialogTextField();
	/**
	 * Makes the minutes and hours radio buttons exclusive, so the interval is always read from
	 * exactly one of the two text fields.
	 */
	private ButtonGroup buttonGroupIntervalTime = new ButtonGroup();
	private DialogPlainLabel l_informIntervalHours = new DialogPlainLabel();

	public CWMPConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			// jbInit must run first so the password field exists before its document is limited to
			// 64 characters. Any exception is printed and swallowed, so the dialog is still built.
			jbInit();
			((TL1StringDocument) pf_cwmpSecret.getDocument())
					.setMaxLength(64);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the controls into the model and then applies it. It always returns true, because
	 * input checks happen earlier in getInputErrorMessageIfNeeded.
	 */
	public boolean performEdit() {
		CWMPConfigDialogModel myModel = (CWMPConfigDialogModel) model;

		myModel.setCwmpEnabled(BoolYN.valueOf(cb_enabled.isSelected()));

		if (cb_enabled.isSelected()) {
			myModel.setCwmpAcsUrlMethod((CwmpAcsUrlMethod) cb_acsUrlMethod.getSelectedItem());
			myModel.setCwmpAcsUrl(ta_acsUrl.getText());
			myModel.setCwmpSecret(String.valueOf(pf_cwmpSecret.getPassword()));

			// Stays 0 when the interval checkbox is off, which is how "no periodic inform" reaches
			// the model.
			Integer interval = 0;

			// Parsing here relies on getInputErrorMessageIfNeeded having rejected empty text
			// first.
			if (checkboxInterval.isSelected()) {
				// Converts the chosen unit to seconds. For example, "2" hours gives 7200 and "5"
				// minutes gives 300.
				if (radioButtonIntervalHours.isSelected())
					interval = Integer.parseInt(textFieldIntervalHours.getText()) * 3600;
				else
					interval = Integer.parseInt(textFieldIntervalMinutes.getText()) * 60;
			}
			myModel.setCwmpInformInterval(interval);
		} else {
			// With CWMP disabled only the enabled flag is meaningful, so the other fields are set
			// to null rather than left with stale values.
			myModel.setCwmpAcsUrlMethod(null);
			myModel.setCwmpAcsUrl(null);
			myModel.setCwmpSecret(null);
			myModel.setCwmpInformInterval(null);
		}

		// One element is edited through the model itself, and several through performMultiEdit
		// with the same model values.
		if (isSingleSelection())
			model.performEdit();
		else
			performMultiEdit();

		return true;
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return CWMPConfigDialogModel.class;
	}

	@Override
	public void getFromModel() {
		CWMPConfigDialogModel myModel = (CWMPConfigDialogModel) model;

		// Several elements have no single current value to show, so the form opens with CWMP on,
		// DHCP as the URL method, empty URL and secret, and no interval.
		if (!isSingleSelection()) {
			cb_enabled.setSelected(true);
			cb_acsUrlMethod.setSelectedItem(CwmpAcsUrlMethod.DHCP);
			ta_acsUrl.setText("");
			pf_cwmpSecret.setText("");
			checkboxInterval.setSelected(false);
			return;
		}

		cb_enabled.setSelected(myModel.getCwmpEnabled().booleanValue());

		cb_acsUrlMethod.setSelectedItem(myModel.getCwmpAcsUrlMethod());
		ta_acsUrl.setText(myModel.getCwmpAcsUrl());
		// A stored interval of 0 unchecks the interval box. Any other value checks it.
		checkboxInterval.setSelected(myModel.getCwmpInformInterval() != 0);

		// Which field gets filled depends on the radio button already selected (minutes after
		// jbInit). For example, 7200 seconds shows as "120" minutes or "2" hours.
		if (radioButtonIntervalMinutes.isSelected()) {
			textFieldIntervalMinutes
					.setText(myModel.getCwmpInformInterval() == 0 ? "" : myModel.getCwmpInformInterval() / 60 + "");
		}
		if (radioButtonIntervalHours.isSelected()) {
			textFieldIntervalHours
					.setText(myModel.getCwmpInformInterval() == 0 ? "" : myModel.getCwmpInformInterval() / 3600 + "");
		}

	}

	@Override
	public WarningMessage getWarningMessageIfNeeded() {
		WarningMessage warnMessage = new WarningMessage();
		CWMPConfigDialogModel myModel = (CWMPConfigDialogModel) model;
		// The DHCP warning needs DHCP support and a single element, because it reads that
		// element's own DHCP mode. It fires when CWMP is on, the URL method is DHCP and the
		// element is not a DHCP client.
		if (myModel.getProductSupport().isSupported(SupportItem.DHCP) && isSingleSelection()) {
			DHCP sysDhcp = model.getMetaLightNE().getCommunication().getDHCP();
			if (cb_enabled.isSelected() && cb_acsUrlMethod.getSelectedItem() == CwmpAcsUrlMethod.DHCP
					&& sysDhcp != DHCP.CLIENT) {
				warnMessage.setMessage(GlobalResources.getLocalString("CWMPConfigDialogContent.WarnMsg"));
				return warnMessage;
			}
		}
		// Any edit of several elements always gets this warning.
		if (!isSingleSelection()) {
			warnMessage.setMessage(GlobalResources.getLocalString("CWMPConfigDialogContent.WarnMsg.MLNotSupport"));
			return warnMessage;
		}

		// Null means no warning.
		return null;
	}

	/**
	 * Builds the layout: the enable checkbox on row 0 spans three columns, rows 1 to 3 pair a
	 * label with its value, and row 4 holds the interval sub-panel.
	 */
	private void jbInit() throws Exception {
		this.setLayout(new GridBagLayout());
		JPanel p_interval = new JPanel();
		p_interval.setOpaque(false);
		p_interval.setLayout(new GridBagLayout());
		CustomScrollPane scroll = new CustomScrollPane();

		cb_enabled.setText(GlobalResources.getLocalString("CWMPConfigDialogContent.CwmpEnable"));

		l_acsUrlMethod.setText(GlobalResources.getLocalString("CWMPConfigDialogContent.AcsUrlMethod"));
		l_acsUrl.setText(GlobalResources.getLocalString("CWMPConfigDialogContent.AcsUrl"));
		l_cwmpSecret.setText(GlobalResources.getLocalString("CWMPConfigDialogContent.CwmpSecret"));
		checkboxInterval.setText(GlobalResources.getLocalString("CWMPConfigDialogContent.InformInterval"));
		l_informIntervalHours
				.setText(GlobalResources.getLocalString("CWMPConfigDialogContent.InformIntervalHours"));

		radioButtonIntervalMinutes.setText(GlobalResources.getLocalString("CWMPConfigDialogContent.minutes"));
		radioButtonIntervalHours.setText(GlobalResources.getLocalString("CWMPConfigDialogContent.hours"));
		buttonGroupIntervalTime.add(radioButtonIntervalMinutes);
		buttonGroupIntervalTime.add(radioButtonIntervalHours);

		// The minutes field takes its limit directly from the constant 6.
		textFieldIntervalMinutes
				.setDocument(new IntegerDocument(6));

		// The limit is the digit count of MAX_INTERVAL_HOURS, that is 2 for 48.
		textFieldIntervalHours
				.setDocument(new IntegerDocument(String.valueOf(MAX_INTERVAL_HOURS).length()));

		// The ACS URL area sits in a fixed 350 by 65 scroll pane with line wrap, so long URLs wrap
		// and scroll instead of widening the dialog.
		scroll.setPreferredSize(new Dimension(350, 65));
		scroll.setMinimumSize(new Dimension(350, 65));
		scroll.setOpaque(false);
		scroll.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		scroll.setViewportView(ta_acsUrl);
		scroll.getViewport().setOpaque(false);
		ta_acsUrl.setPreferredSize(new Dimension(350, 65));
		ta_acsUrl.setLineWrap(true);
		ta_acsUrl.setAutoscrolls(true);

		cb_enabled.addItemListener(new java.awt.event.ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				changeEnabled();
			}
		});
		// Minutes is the starting unit, so only the minutes field starts enabled. getFromModel
		// depends on this choice.
		radioButtonIntervalMinutes.setSelected(true);
		textFieldIntervalHours.setEnabled(false);

		checkboxInterval.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent e) {
				ch_interval_itemStateChanged(e);
			}
		});

		radioButtonIntervalHours.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				radioBHours_actionPerformed(e);
			}
		});

		radioButtonIntervalMinutes.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				radioBSeconds_actionPerformed(e);
			}
		});

		add(cb_enabled, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));

		// GridBagLayout stores a copy of the constraints on each add, so these two objects are
		// reused and shifted between calls.
		GridBagConstraints gridCwmpLabel = new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0);
		GridBagConstraints gridCwmpValue = new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);

		// Interval sub-panel: row 0 holds the checkbox, the minutes radio and its field, and row 1
		// holds the hours radio and its field in columns 1 and 2.
		p_interval.add(checkboxInterval, gridCwmpLabel);
		p_interval.add(radioButtonIntervalMinutes, gridCwmpValue);
		gridCwmpValue.gridx = 2;
		p_interval.add(textFieldIntervalMinutes, gridCwmpValue);
		gridCwmpValue.gridx--;
		gridCwmpLabel.gridy++;
		gridCwmpValue.gridy++;
		p_interval.add(radioButtonIntervalHours, gridCwmpValue);
		gridCwmpValue.gridx++;
		p_interval.add(textFieldIntervalHours, gridCwmpValue);

		// Resets the reused constraints to row 1 for the main panel after they were shifted inside
		// the sub-panel.
		gridCwmpLabel.gridy = 1;
		gridCwmpValue.gridy = 1;
		add(l_acsUrlMethod, gridCwmpLabel);
		add(cb_acsUrlMethod, gridCwmpValue);
		gridCwmpLabel.gridy++;
		gridCwmpValue.gridy++;
		add(l_acsUrl, gridCwmpLabel);
		add(scroll, gridCwmpValue);
		gridCwmpLabel.gridy++;
		gridCwmpValue.gridy++;
		add(l_cwmpSecret, gridCwmpLabel);
		add(pf_cwmpSecret, gridCwmpValue);
		gridCwmpLabel.gridy++;
		gridCwmpValue.gridy++;
		// The interval sub-panel spans all three columns and fills its cell.
		gridCwmpLabel.gridwidth = 3;
		gridCwmpLabel.fill = GridBagConstraints.BOTH;
		add(p_interval, gridCwmpLabel);
	}

	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded() {

		InputErrorMessage inputErrorMessage = new InputErrorMessage();

		// Only the active unit's field is checked, and nothing is checked while the interval box
		// is off.
		if (checkboxInterval.isSelected()) {
			if (radioButtonIntervalHours.isSelected()) {
				String time_str = textFieldIntervalHours.getText();
				// Empty text is reported before parsing, so parseInt here and in performEdit never
				// sees an empty string.
				if (time_str.length() == 0) {
					inputErrorMessage.setMessage(MessageFormat.format(
							GlobalResources.getLocalString("CWMPConfigDialogContent.ErrorMsg.EmptyInterval"),
							MIN_INTERVAL_HOURS, MAX_INTERVAL_HOURS,
							GlobalResources.getLocalString("CWMPConfigDialogContent.hours")));
					inputErrorMessage.setFocusComp(textFieldIntervalHours);
					return inputErrorMessage;
				}
				int time = Integer.parseInt(time_str);
				// Bounds are inclusive. For example, 0 or 49 hours fails, while 1 and 48 pass.
				if (time < MIN_INTERVAL_HOURS || time > MAX_INTERVAL_HOURS) {
					inputErrorMessage.setMessage(MessageFormat.format(
							GlobalResources.getLocalString("CWMPConfigDialogContent.ErrorMsg.IntervalValue"),
							MIN_INTERVAL_HOURS, MAX_INTERVAL_HOURS,
							GlobalResources.getLocalString("CWMPConfigDialogContent.hours")));
					inputErrorMessage.setFocusComp(textFieldIntervalHours);
					return inputErrorMessage;
				}
			} else if (radioButtonIntervalMinutes.isSelected()) {
				String time_str = textFieldIntervalMinutes.getText();
				if (time_str.length() == 0) {
					inputErrorMessage.setMessage(MessageFormat.format(
							GlobalResources.getLocalString("CWMPConfigDialogContent.ErrorMsg.EmptyInterval"),
							MIN_INTERVAL_MINUTES, MAX_INTERVAL_MINUTES,
							GlobalResources.getLocalString("CWMPConfigDialogContent.minutes")));
					inputErrorMessage.setFocusComp(textFieldIntervalMinutes);
					return inputErrorMessage;
				}
				int time = Integer.parseInt(time_str);
				// For example, 3 minutes or 2881 minutes fails, while 5 and 2880 pass.
				if (time < MIN_INTERVAL_MINUTES || time > MAX_INTERVAL_MINUTES) {
					inputErrorMessage.setMessage(MessageFormat.format(
							GlobalResources.getLocalString("CWMPConfigDialogContent.ErrorMsg.IntervalValue"),
							MIN_INTERVAL_MINUTES, MAX_INTERVAL_MINUTES,
							GlobalResources.getLocalString("CWMPConfigDialogContent.minutes")));
					inputErrorMessage.setFocusComp(textFieldIntervalMinutes);
					return inputErrorMessage;
				}
			}

		}

		// Null means the input is accepted.
		return null;
	}

	/**
	 * Runs on every change of the CWMP checkbox and sets each dependent control, including both
	 * interval fields, to the checkbox state.
	 */
	void changeEnabled() {
		l_acsUrlMethod.setEnabled(cb_enabled.isSelected());
		cb_acsUrlMethod.setEnabled(cb_enabled.isSelected());
		l_acsUrl.setEnabled(cb_enabled.isSelected());
		ta_acsUrl.setEnabled(cb_enabled.isSelected());
		l_cwmpSecret.setEnabled(cb_enabled.isSelected());
		pf_cwmpSecret.setEnabled(cb_enabled.isSelected());
		checkboxInterval.setEnabled(cb_enabled.isSelected());
		radioButtonIntervalHours.setEnabled(cb_enabled.isSelected());
		radioButtonIntervalMinutes.setEnabled(cb_enabled.isSelected());
		textFieldIntervalHours.setEnabled(cb_enabled.isSelected());
		textFieldIntervalMinutes.setEnabled(cb_enabled.isSelected());
		l_informIntervalHours.setEnabled(cb_enabled.isSelected());

	}

	void ch_interval_itemStateChanged(java.awt.event.ItemEvent e) {
		CWMPConfigDialogModel model = (CWMPConfigDialogModel) this.model;

		// Refills the minutes field from the model's stored seconds (600 shows "10"), or clears it
		// when the field ends up disabled.
		if (radioButtonIntervalMinutes.isSelected()) {
			textFieldIntervalMinutes.setEnabled(checkboxInterval.isSelected() && cb_enabled.isSelected());
			textFieldIntervalHours.setEnabled(checkboxInterval.isSelected() && cb_enabled.isSelected());
			textFieldIntervalMinutes.setText(textFieldIntervalMinutes.isEnabled()
					? model.getCwmpInformInterval() / 60 + "" : "");
		} else if (radioButtonIntervalHours.isSelected()) {
			// In the hours branch the field follows only the interval checkbox. The value is shown
			// in whole hours.
			textFieldIntervalHours.setEnabled(checkboxInterval.isSelected());
			textFieldIntervalHours.setText(
					textFieldIntervalHours.isEnabled() ? model.getCwmpInformInterval() / 3600 + "" : "");
		}
		// The unit radio buttons stay usable only while both the CWMP and interval boxes are
		// checked.
		radioButtonIntervalMinutes.setEnabled(checkboxInterval.isSelected() && cb_enabled.isSelected());
		radioButtonIntervalHours.setEnabled(checkboxInterval.isSelected() && cb_enabled.isSelected());

	}

	/**
	 * Switching to minutes clears the hours field and refills minutes from the model. Any value
	 * typed in the other unit is dropped, not converted.
	 */
	public void radioBSeconds_actionPerformed(ActionEvent e) {
		CWMPConfigDialogModel model = (CWMPConfigDialogModel) this.model;

		textFieldIntervalMinutes.setEnabled(radioButtonIntervalMinutes.isSelected());
		textFieldIntervalHours.setEnabled(!radioButtonIntervalMinutes.isSelected());
		textFieldIntervalHours.setText("");
		textFieldIntervalMinutes.setText(textFieldIntervalMinutes.isEnabled()
				? model.getCwmpInformInterval() / 60 + "" : "");
	}

	public void radioBHours_actionPerformed(ActionEvent e) {
		CWMPConfigDialogModel model = (CWMPConfigDialogModel) this.model;

		textFieldIntervalMinutes.setText("");
		textFieldIntervalMinutes.setEnabled(!radioButtonIntervalHours.isSelected());
		textFieldIntervalHours.setEnabled(radioButtonIntervalHours.isSelected());
		// Integer division truncates: a stored 5400 seconds shows as "1" hour.
		int timeH = model.getCwmpInformInterval() / 3600;
		textFieldIntervalHours.setText(textFieldIntervalHours.isEnabled() ? timeH + "" : "");

	}

	@Override
	public String[] getTl1OperationConmmands() {
		// The single TL1 command this dialog issues is ED-COMM-CWMP, built by Tl1CommandBuilder.
		return new String[] { getTl1Command() };
	}

	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.COMM,
				CommandModifier.CWMP);
	}

	/**
	 * Applies the one shared model to every selected element. The model must implement
	 * IMultiDialogModel or the cast fails.
	 */
	public void performMultiEdit() {
		getNetworkElement().editAllSelected((IMultiDialogModel) model);
	}
}
