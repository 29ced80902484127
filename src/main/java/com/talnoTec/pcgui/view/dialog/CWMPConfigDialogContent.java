/*
 * Swing panel that edits the CWMP settings of network elements: an enable switch, the ACS URL
 * method and URL, a secret, and an inform interval stored in seconds but typed in minutes or
 * hours. getFromModel copies the model into the controls, or shows fixed defaults when several
 * elements are selected. Listeners enable, disable and refill fields as checkboxes and radio
 * buttons change. The dialog checks getInputErrorMessageIfNeeded and getWarningMessageIfNeeded,
 * and performEdit then writes the controls back into the shared model and applies it to one
 * element or to every selected element.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.CwmpAcsUrlMethod;
import com.talnoTec.mlenum.DHCP;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPasswordField;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextArea;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.CWMPConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.pcgui.view.WarningMessage;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.util.text.TL1StringDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

public class CWMPConfigDialogContent extends DialogContent implements
		IMultiDialog {

	/**
	 * Master switch: changeEnabled sets every other control's enabled state from it, and
	 * performEdit nulls all other settings when it is off.
	 */
	private MultiValueCheckBox cb_enabled = new MultiValueCheckBox();

	private DialogBoldLabel l_acsUrlMethod = new DialogBoldLabel();

	private DialogComboBox cb_acsUrlMethod = new DialogComboBox(
			CwmpAcsUrlMethod.class);

	private DialogBoldLabel l_acsUrl = new DialogBoldLabel();

	private DialogTextArea ta_acsUrl = new DialogTextArea();

	/**
	 * Selected from jbInit onward, which keeps the secret field disabled and makes performEdit
	 * store a null secret; deselecting it opens the field through setChangingPassword.
	 */
	private MultiValueCheckBox ch_pid = new MultiValueCheckBox();

	private DialogBoldLabel l_cwmpSecret = new DialogBoldLabel();

	private DialogPasswordField pf_cwmpSecret = new DialogPasswordField();

	/**
	 * When unselected, performEdit stores an interval of 0, and getFromModel treats a stored 0 as
	 * unselected.
	 */
	private MultiValueCheckBox checkboxInterval = new MultiValueCheckBox();

	/**
	 * Both radio buttons belong to buttonGroupIntervalTime, so exactly one unit is chosen; minutes
	 * is selected first in jbInit.
	 */
	private EnumerationRadioButton radioButtonIntervalMinutes = new EnumerationRadioButton();

	private EnumerationRadioButton radioButtonIntervalHours = new EnumerationRadioButton();

	private DialogTextField textFieldIntervalMinutes = new DialogTextField();

	private DialogTextField textFieldIntervalHours = new DialogTextField();

	private ButtonGroup buttonGroupIntervalTime = new ButtonGroup();

	private DialogPlainLabel l_informIntervalHours = new DialogPlainLabel();

	/**
	 * Both limit pairs cover the same span: 5 to 2880 minutes is 300 to 172800 seconds, and 1 to
	 * 48 hours is 3600 to 172800 seconds.
	 */
	private static final int MIN_INTERVAL_MINUTES = 5;

	private static final int MAX_INTERVAL_MINUTES = 2880;

	private static final int MAX_INTERVAL_HOURS = 48;

	private static final int MIN_INTERVAL_HOURS = 1;

	public CWMPConfigDialogContent(final ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			// Exceptions from building the layout are printed and not rethrown, so the panel can
			// end up partly built.
			jbInit();
			// The cast assumes the password field uses a TL1StringDocument; otherwise the
			// ClassCastException lands in the catch below and is only printed.
			pf_cwmpSecret.setColumns(44);
			((TL1StringDocument) pf_cwmpSecret.getDocument())
					.setMaxLength(64);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see com.talnoTec.pcgui.view.DialogContent#performEdit()
	 */
	@Override
	public boolean performEdit() {
		// Copies the controls into the model, converts the interval to seconds, and then applies
		// the edit. It always returns true, because validation has already run in
		// getInputErrorMessageIfNeeded.
		CWMPConfigDialogModel myModel = (CWMPConfigDialogModel) model;
		myModel.setCwmpEnabled(BoolYN.valueOf(cb_enabled.isSelected()));
		if (cb_enabled.isSelected()) {
			myModel.setCwmpAcsUrlMethod((CwmpAcsUrlMethod) cb_acsUrlMethod
					.getSelectedItem());
			myModel.setCwmpAcsUrl(ta_acsUrl.getText());
			// A null secret is stored whenever ch_pid is selected, so the password field is read
			// only after the user deselects it.
			if (!ch_pid.getSelected()) {
				myModel.setCwmpSecret(String.valueOf(pf_cwmpSecret
						.getPassword()));
			} else {
				myModel.setCwmpSecret(null);
			}
			Integer interval = 0;
			if (checkboxInterval.isSelected()) {
				// Example: hours chosen with "2" gives 7200 seconds; minutes chosen with "10"
				// gives 600.
				if (radioButtonIntervalHours.isSelected()) {
					// The text must already be a number, as getInputErrorMessageIfNeeded checks.
					interval = Integer.parseInt(textFieldIntervalHours
							.getText()) * 3600;
				} else {
					interval = Integer.parseInt(textFieldIntervalMinutes
							.getText()) * 60;
				}
			}

			myModel.setCwmpInformInterval(interval);
		} else {
			// With CWMP disabled, every other setting is sent as null, including the interval, not
			// 0.
			myModel.setCwmpAcsUrlMethod(null);
			myModel.setCwmpAcsUrl(null);
			myModel.setCwmpSecret(null);
			myModel.setCwmpInformInterval(null);
		}

		// One element is edited through the model directly; several go through performMultiEdit to
		// the network element.
		if (isSingleSelection())
			model.performEdit();
		else
			performMultiEdit();
		return true;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see com.talnoTec.pcgui.view.DialogContent#getModelClass()
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return CWMPConfigDialogModel.class;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see com.talnoTec.pcgui.view.DialogContent#getFromModel()
	 */
	@Override
	public void getFromModel() {
		// Fills the controls from the model. For a multi-selection it shows fixed defaults and
		// returns without reading the model, because the selected elements may hold different
		// values.
		CWMPConfigDialogModel myModel = (CWMPConfigDialogModel) model;

		if (!isSingleSelection()) {
			cb_enabled.setSelected(true);
			cb_acsUrlMethod.setSelectedItem(CwmpAcsUrlMethod.DHCP);

			ta_acsUrl.setText("");
			pf_cwmpSecret.setText("");
			checkboxInterval.setSelected(false);
			return;
		}

		// For a single selection, the enabled flag and the interval must be non-null here, or
		// unboxing them throws.
		cb_enabled.setSelected(myModel.getCwmpEnabled().booleanValue());
		cb_acsUrlMethod.setSelectedItem(myModel.getCwmpAcsUrlMethod());
		ta_acsUrl.setText(myModel.getCwmpAcsUrl());
		checkboxInterval.setSelected(myModel.getCwmpInformInterval()
				.intValue() != 0);

		// Only the field of the currently selected unit is filled, and integer division truncates:
		// 5400 seconds shows "90" in minutes but "1" in hours.
		if (radioButtonIntervalMinutes.isSelected())
			textFieldIntervalMinutes
					.setText((myModel.getCwmpInformInterval().intValue() == 0) ? ""
							: (String.valueOf(myModel.getCwmpInformInterval()
									.intValue() / 60)));

		if (radioButtonIntervalHours.isSelected())
			textFieldIntervalHours
					.setText((myModel.getCwmpInformInterval().intValue() == 0) ? ""
							: (String.valueOf(myModel.getCwmpInformInterval()
									.intValue() / 3600)));

	}

	/**
	 * {@inheritDoc}
	 *
	 * @see com.talnoTec.pcgui.view.DialogContent#getWarningMessageIfNeeded()
	 */
	@Override
	public WarningMessage getWarningMessageIfNeeded() {
		// Returns null when no warning applies. A single selection is warned only when the product
		// supports DHCP, CWMP is enabled with the DHCP URL method, and the element's DHCP mode is
		// not CLIENT. A multi-selection always gets the not-supported warning.
		WarningMessage warnMessage = new WarningMessage();
		CWMPConfigDialogModel myModel = (CWMPConfigDialogModel) model;
		if (myModel.getProductSupport().isSupported(SupportItem.DHCP)
				&& isSingleSelection()) {
			DHCP sysDhcp = model.getMetaLightNE().getCommunication().getDHCP();
			if (cb_enabled.isSelected()
					&& cb_acsUrlMethod.getSelectedItem() == CwmpAcsUrlMethod.DHCP
					&& sysDhcp != DHCP.CLIENT) {
				warnMessage.setMessage(GlobalResources
						.getLocalString("CWMPConfigDialogContent.WarnMsg"));
				return warnMessage;
			}
		}

		// This case is reached for every multi-selection, because the first check requires a
		// single selection.
		if (!isSingleSelection()) {
			warnMessage
					.setMessage(GlobalResources
							.getLocalString("CWMPConfigDialogContent.WarnMsg.MLNotSupport"));
			return warnMessage;
		}
		return null;
	}

	/**
	 * <p>
	 * Description: load contents.
	 * </p>
	 *
	 */
	private void jbInit() throws Exception {

		// Main grid: row 0 holds the enable box across three columns; rows 1 to 4 hold label and
		// value pairs for method, URL, ch_pid and secret; row 5 holds the interval sub-panel.
		this.setLayout(new GridBagLayout());
		JPanel p_interval = new JPanel();

		p_interval.setOpaque(false);
		p_interval.setLayout(new GridBagLayout());
		CustomScrollPane scroll = new CustomScrollPane();
		cb_enabled.setText(GlobalResources
				.getLocalString("CWMPConfigDialogContent.CwmpEnable"));
		l_acsUrlMethod.setText(GlobalResources
				.getLocalString("CWMPConfigDialogContent.AcsUrlMethod"));
		l_acsUrl.setText(GlobalResources
				.getLocalString("CWMPConfigDialogContent.AcsUrl"));
		ch_pid.setText(GlobalResources
				.getLocalString("CWMPConfigDialogContent.SamePID"));
		// Starting selected matches the disabled, non-editable secret field set just below, the
		// state setChangingPassword(false) would produce.
		ch_pid.setSelected(Boolean.TRUE);
		pf_cwmpSecret.setEnabled(false);
		pf_cwmpSecret.setEditable(false);
		l_cwmpSecret.setEnabled(false);
		l_cwmpSecret.setText(GlobalResources
				.getLocalString("CWMPConfigDialogContent.CwmpSecret"));
		checkboxInterval.setText((GlobalResources
				.getLocalString("CWMPConfigDialogContent.InformInterval")));
		l_informIntervalHours
				.setText(GlobalResources
						.getLocalString("CWMPConfigDialogContent.InformIntervalHours"));
		radioButtonIntervalMinutes.setText((GlobalResources
				.getLocalString("CWMPConfigDialogContent.minutes")));
		radioButtonIntervalHours.setText((GlobalResources
				.getLocalString("CWMPConfigDialogContent.hours")));
		buttonGroupIntervalTime.add(radioButtonIntervalMinutes);
		buttonGroupIntervalTime.add(radioButtonIntervalHours);
		textFieldIntervalMinutes.setDocument(new IntegerDocument(6));
		textFieldIntervalHours.setDocument(new IntegerDocument(2));
		// The ACS URL text area sits inside a fixed 350 by 65 scroll pane with line wrap, so long
		// URLs wrap rather than widen the dialog.
		scroll.setPreferredSize(new Dimension(350, 65));
		scroll.setMinimumSize(new Dimension(350, 65));
		scroll.setOpaque(false);
		scroll.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		scroll.setViewportView(ta_acsUrl);
		scroll.getViewport().setOpaque(false);
		ta_acsUrl.setPreferredSize(new Dimension(350, 65));
		ta_acsUrl.setLineWrap(true);
		ta_acsUrl.setAutoscrolls(true);
		cb_enabled.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				changeEnabled();
			}
		});

		// Minutes is the default unit, so the hours field starts disabled.
		radioButtonIntervalMinutes.setSelected(true);
		textFieldIntervalHours.setEnabled(false);

		checkboxInterval.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				ch_interval_itemStateChanged(e);
			}
		});

		radioButtonIntervalHours.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				radioBHours_actionPerformed(e);
			}
		});

		radioButtonIntervalMinutes.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				radioBSeconds_actionPerformed(e);
			}
		});

		this.add(cb_enabled, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 5, 0), 0, 0));
		// Both constraint objects are reused and mutated between add calls; GridBagLayout stores a
		// copy on each add, so later changes do not move components already added.
		GridBagConstraints gridCwmpLabel = new GridBagConstraints(0, 0, 1, 1,
				0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 19, 0, 0), 0, 0);
		GridBagConstraints gridCwmpValue = new GridBagConstraints(1, 0, 1, 1,
				1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0);

		// Interval sub-panel: row 0 is the checkbox, minutes radio and minutes field; row 1 is the
		// hours radio and hours field under them in columns 1 and 2.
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

		// The rows restart at 1 because row 0 of the main panel already holds the enable box.
		gridCwmpLabel.gridy = 1;
		gridCwmpValue.gridy = 1;
		this.add(l_acsUrlMethod, gridCwmpLabel);
		this.add(cb_acsUrlMethod, gridCwmpValue);
		gridCwmpLabel.gridy++;
		gridCwmpValue.gridy++;
		this.add(l_acsUrl, gridCwmpLabel);
		this.add(scroll, gridCwmpValue);
		gridCwmpLabel.gridy++;
		gridCwmpValue.gridy++;
		this.add(ch_pid, gridCwmpLabel);
		gridCwmpLabel.gridy++;
		gridCwmpValue.gridy++;
		this.add(l_cwmpSecret, gridCwmpLabel);
		this.add(pf_cwmpSecret, gridCwmpValue);
		gridCwmpLabel.gridy++;
		gridCwmpValue.gridy++;
		// The interval panel spans all three columns and fills its cell, so its own grid lines up
		// under the label and value columns.
		gridCwmpLabel.gridwidth = 3;
		gridCwmpLabel.fill = GridBagConstraints.BOTH;
		this.add(p_interval, gridCwmpLabel);

		// Deselecting ch_pid means a new secret is being entered, so the field opens; reselecting
		// it clears and closes the field.
		ch_pid.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				setChangingPassword(evt.getStateChange() == ItemEvent.DESELECTED);
			}
		});
	}

	/*
	 * @see
	 * com.talnoTec.pcgui.view.DialogContent#getInputErrorMessageIfNeeded()
	 */
	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded() {
		// Returns null when the interval is unchecked or valid. Otherwise it returns a message
		// with the range and unit of the chosen radio and focuses that field. Example: "3" in
		// minutes is below 5 and fails, while "49" in hours is above 48 and fails.
		InputErrorMessage inputErrorMessage = new InputErrorMessage();
		int time = 0;
		String time_str = "";

		if (checkboxInterval.isSelected()) {
			if (radioButtonIntervalHours.isSelected()) {
				time_str = textFieldIntervalHours.getText();
				// An empty field gets its own message, because parsing "" would throw.
				if (time_str.length() == 0) {
					inputErrorMessage
							.setMessage(MessageFormat
									.format(GlobalResources
											.getLocalString("CWMPConfigDialogContent.ErrorMsg.EmptyInterval"),
											MIN_INTERVAL_HOURS,
											MAX_INTERVAL_HOURS,
											GlobalResources
													.getLocalString("CWMPConfigDialogContent.hours")));
					inputErrorMessage.setFocusComp(textFieldIntervalHours);
					return inputErrorMessage;
				}
				time = Integer.parseInt(time_str);
				if (time < MIN_INTERVAL_HOURS || time > MAX_INTERVAL_HOURS) {
					inputErrorMessage
							.setMessage(MessageFormat
									.format(GlobalResources
											.getLocalString("CWMPConfigDialogContent.ErrorMsg.IntervalValue"),
											MIN_INTERVAL_HOURS,
											MAX_INTERVAL_HOURS,
											GlobalResources
													.getLocalString("CWMPConfigDialogContent.hours")));
					inputErrorMessage.setFocusComp(textFieldIntervalHours);
					return inputErrorMessage;
				}
			} else if (radioButtonIntervalMinutes.isSelected()) {
				time_str = textFieldIntervalMinutes.getText();
				if (time_str.length() == 0) {
					inputErrorMessage
							.setMessage(MessageFormat
									.format(GlobalResources
											.getLocalString("CWMPConfigDialogContent.ErrorMsg.EmptyInterval"),
											MIN_INTERVAL_MINUTES,
											MAX_INTERVAL_MINUTES,
											GlobalResources
													.getLocalString("CWMPConfigDialogContent.minutes")));
					inputErrorMessage.setFocusComp(textFieldIntervalMinutes);
					return inputErrorMessage;
				}
				time = Integer.parseInt(time_str);
				if (time < MIN_INTERVAL_MINUTES || time > MAX_INTERVAL_MINUTES) {
					inputErrorMessage
							.setMessage(MessageFormat
									.format(GlobalResources
											.getLocalString("CWMPConfigDialogContent.ErrorMsg.IntervalValue"),
											MIN_INTERVAL_MINUTES,
											MAX_INTERVAL_MINUTES,
											GlobalResources
													.getLocalString("CWMPConfigDialogContent.minutes")));
					inputErrorMessage.setFocusComp(textFieldIntervalMinutes);
					return inputErrorMessage;
				}
			}
		}
		return null;
	}

	/**
	 * Sets each dependent control to the master checkbox's state. It does not look at
	 * checkboxInterval, the chosen unit or ch_pid, so it enables both interval fields and the
	 * secret field together.
	 */
	void changeEnabled() {
		l_acsUrlMethod.setEnabled(cb_enabled.isSelected());
		cb_acsUrlMethod.setEnabled(cb_enabled.isSelected());
		l_acsUrl.setEnabled(cb_enabled.isSelected());
		ta_acsUrl.setEnabled(cb_enabled.isSelected());
		ch_pid.setEnabled(cb_enabled.isSelected());
		l_cwmpSecret.setEnabled(cb_enabled.isSelected());
		pf_cwmpSecret.setEnabled(cb_enabled.isSelected());
		checkboxInterval.setEnabled(cb_enabled.isSelected());
		radioButtonIntervalHours.setEnabled(cb_enabled.isSelected());
		radioButtonIntervalMinutes.setEnabled(cb_enabled.isSelected());
		textFieldIntervalHours.setEnabled(cb_enabled.isSelected());
		textFieldIntervalMinutes.setEnabled(cb_enabled.isSelected());
		l_informIntervalHours.setEnabled(cb_enabled.isSelected());
	}

	/**
	 * Runs when the interval checkbox toggles. It enables or disables the fields and radios for
	 * the chosen unit and refills the enabled field from the stored model interval, not from
	 * earlier typing; for example, 600 seconds shows "10" minutes.
	 */
	void ch_interval_itemStateChanged(ItemEvent e) {
		CWMPConfigDialogModel model = (CWMPConfigDialogModel) this.model;

		if (radioButtonIntervalMinutes.isSelected()) {
			textFieldIntervalMinutes
					.setEnabled((checkboxInterval.isSelected() && cb_enabled
							.isSelected()));
			textFieldIntervalHours.setEnabled((checkboxInterval.isSelected() && cb_enabled
					.isSelected()));
			textFieldIntervalMinutes
					.setText(textFieldIntervalMinutes.isEnabled() ? String
							.valueOf(model.getCwmpInformInterval().intValue() / 60)
							: "");
		} else if (radioButtonIntervalHours.isSelected()) {
			// In the hours case only checkboxInterval is consulted, not the master enable box.
			textFieldIntervalHours.setEnabled(checkboxInterval.isSelected());
			textFieldIntervalHours.setText(textFieldIntervalHours.isEnabled() ? String
					.valueOf(model.getCwmpInformInterval().intValue() / 3600)
					: "");
		}
		radioButtonIntervalMinutes
				.setEnabled((checkboxInterval.isSelected() && cb_enabled
						.isSelected()));
		radioButtonIntervalHours.setEnabled((checkboxInterval.isSelected() && cb_enabled
				.isSelected()));
	}

	/**
	 * 设置分钟
	 * 
	 * @param e
	 */
	public void radioBSeconds_actionPerformed(ActionEvent e) {
		CWMPConfigDialogModel model = (CWMPConfigDialogModel) this.model;
		textFieldIntervalMinutes.setEnabled(radioButtonIntervalMinutes
				.isSelected());
		textFieldIntervalHours
				.setEnabled(!radioButtonIntervalMinutes.isSelected());
		textFieldIntervalHours.setText("");
		textFieldIntervalMinutes.setText(textFieldIntervalMinutes.isEnabled() ? model
				.getCwmpInformInterval().intValue()
				/ 60 + ""
				: "");
	}

	/**
	 * 设置小时
	 * 
	 * @param e
	 */
	public void radioBHours_actionPerformed(ActionEvent e) {
		CWMPConfigDialogModel model = (CWMPConfigDialogModel) this.model;

		textFieldIntervalMinutes.setText("");
		textFieldIntervalMinutes
				.setEnabled(!radioButtonIntervalHours.isSelected());
		textFieldIntervalHours.setEnabled(radioButtonIntervalHours.isSelected());
		
		int timeH = (model.getCwmpInformInterval().intValue() / 3600) ;
	
		textFieldIntervalHours.setText(textFieldIntervalHours.isEnabled() ? timeH + "":"");
	}

	@Override
	public String[] getTl1OperationConmmands() {
		// One command is returned, the same one getTl1Command builds.
		return new String[] { getTl1Command() };
	}

	/**
	 * Builds the TL1 command from the ED verb with the COMM and CWMP modifiers; it is static, so
	 * it needs no dialog instance.
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.COMM,
				CommandModifier.CWMP);
	}

	@Override
	public void performMultiEdit() {
		// The dialog model must implement IMultiDialogModel, or this cast throws.
		this.getNetworkElement().editAllSelected((IMultiDialogModel) model);
	}

	/**
	 * Opens or closes the secret label and field together. Closing also empties the field, so a
	 * secret typed earlier is not kept once ch_pid is selected again.
	 */
	private void setChangingPassword(boolean changing) {

		l_cwmpSecret.setEnabled(changing);
		pf_cwmpSecret.setEnabled(changing);
		pf_cwmpSecret.setEditable(changing);
		// clean password
		if (!changing) {
			pf_cwmpSecret.setEnabled(changing);
			pf_cwmpSecret.setText("");
		}
	}
}
