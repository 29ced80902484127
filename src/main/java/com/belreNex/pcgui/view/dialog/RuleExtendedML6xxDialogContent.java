/*
 * Builds the rule form from a RuleML6xxDialogModel and writes it back, binding each text input to
 * a model getter and setter pair so that loading and saving use the same fields. getFromModel
 * rebuilds the whole panel each time: it clears the components and the bound-field list, then lays
 * out the basic group and, in complex mode, a second group beside it. performEdit copies every
 * bound field back through its setter, then the combos, the checkbox and the CES id, and then
 * calls the model's performEdit. The error methods each recompute getError, which also records the
 * field to focus, so getFromModel must run first to set serviceField.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.EncapTemplate;
import com.belreNex.mlenum.L2Template;
import com.belreNex.mlenum.L3Template;
import com.belreNex.mlenum.Marking;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.RuleML6xxDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.InternalSoftwareException;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JComponent;

/**
 * Adds ("ADD") or edits ("EDIT") a classification rule of the ML6xx rule view (ENT/ED-RULE). The
 * basic form holds the port, service, outer VLAN and CoS with their masks, description, marking and
 * metering; the complex form ("EDIT", "Complex") adds the L2/L3/encapsulation templates and the
 * MAC, inner tag, IP and transport match fields with their masks.
 */
public class RuleExtendedML6xxDialogContent extends DialogContent {

	/**
	 * Prefix for every resource key used here; a row name is appended, so "Port" looks up
	 * "RuleExtendedML6xxDialogContent.Port".
	 */
	private static final String KEY = "RuleExtendedML6xxDialogContent.";

	/** A text field bound to one String property of the model. */
	private static final class TextField {
		final DialogTextField field = new DialogTextField();
		final Supplier<String> getter;
		final Consumer<String> setter;

		TextField(Supplier<String> getter, Consumer<String> setter) {
			this.getter = getter;
			this.setter = setter;
			// Every bound text field is 18 columns wide; only the CES id field is sized
			// separately, to 8.
			field.setColumns(18);
		}
	}

	private final boolean isAdd;
	private final boolean isComplex;
	private final DialogPlainLabel valueRuleId = new DialogPlainLabel();
	private final DialogComboBox comboMarking = new DialogComboBox(Marking.class);
	private final MultiValueCheckBox checkPassToMeter = new MultiValueCheckBox();
	private final DialogComboBox comboL2Template = new DialogComboBox(L2Template.class);
	private final DialogComboBox comboL3Template = new DialogComboBox(L3Template.class);
	private final DialogComboBox comboEncapTemplate = new DialogComboBox(EncapTemplate.class);
	private final DialogTextField textFieldCESECId = new DialogTextField();
	/**
	 * Holds only the fields registered by bind, in row order; performEdit writes back exactly
	 * these, so a component added without bind, such as the rule id label, is never saved.
	 */
	private final List<TextField> textFields = new ArrayList<TextField>();
	/**
	 * Also registered in textFields, so it is saved like the others; the separate reference lets
	 * getError check it.
	 */
	private TextField serviceField;
	/** The field that holds the first input error, set by getError. */
	private Component errorField;

	public RuleExtendedML6xxDialogContent(ControlDialog newControlDialog, String[] args) {
		super(newControlDialog);
		// Both flags are fixed for the dialog's life. A null or too short args array leaves them
		// false, giving an edit with the basic form only. The match ignores case, so "add" also
		// counts.
		isAdd = args != null && args.length > 0 && "ADD".equalsIgnoreCase(args[0]);
		isComplex = args != null && args.length > 1 && "Complex".equalsIgnoreCase(args[1]);
		setLayout(new GridBagLayout());
		checkPassToMeter.setText(GlobalResources.getLocalString(KEY + "PassToMeter"));
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return RuleML6xxDialogModel.class;
	}

	@Override
	public void getFromModel() {
		final RuleML6xxDialogModel m = (RuleML6xxDialogModel) model;
		// Clearing both the components and the bindings lets a repeated call rebuild the form
		// instead of adding duplicate rows and stale setters.
		removeAll();
		textFields.clear();
		valueRuleId.setText(m.getRuleId() == null ? "" : m.getRuleId());
		DialogSubGroupPanel basic = new DialogSubGroupPanel();
		basic.setTitle(GlobalResources.getLocalString(KEY + "Basic"));
		// Each addRow returns the next free grid row, starting from 0.
		int row = 0;
		row = addRow(basic, row, "RuleId", valueRuleId);
		row = addText(basic, row, "Port", m::getPort, m::setPort);
		serviceField = new TextField(m::getServiceId, m::setServiceId);
		row = addRow(basic, row, "ServiceId", bind(serviceField));
		row = addText(basic, row, "ExtVid", m::getExtVid, m::setExtVid);
		// The mask rows read through the OutOfRange getters but write through the plain mask
		// setters.
		row = addText(basic, row, "ExtVidMask", m::getExtVidMaskOutOfRange, m::setExtVidMask);
		row = addText(basic, row, "ExtCos", m::getExtCos, m::setExtCos);
		row = addText(basic, row, "ExtCosMask", m::getExtCosMaskOutOfRange, m::setExtCosMask);
		row = addText(basic, row, "Description", m::getDescription, m::setDescription);
		row = addRow(basic, row, "Marking", comboMarking);
		// An empty name skips the label, so the checkbox sits alone in the value column.
		row = addRow(basic, row, "", checkPassToMeter);
		// The CES id row is shown only for CES rules; a null id shows as empty text.
		if (m.isCesRule()) {
			textFieldCESECId.setColumns(8);
			textFieldCESECId.setText(m.getCESECId() == null ? "" : m.getCESECId().toString());
			row = addRow(basic, row, "CESECId", textFieldCESECId);
		}
		// The combos and the checkbox are not bound; performEdit reads them back directly.
		comboMarking.setSelectedItem(m.getMarking());
		checkPassToMeter.setSelected(m.getPassToMeter() == BoolYN.YES);
		add(basic, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		if (isComplex) {
			DialogSubGroupPanel complex = new DialogSubGroupPanel();
			complex.setTitle(GlobalResources.getLocalString(KEY + "Complex"));
			// Row numbering restarts because the complex group is a separate panel, placed in
			// column 1 with a 5 pixel left gap.
			row = 0;
			row = addRow(complex, row, "L2Template", comboL2Template);
			row = addRow(complex, row, "L3Template", comboL3Template);
			row = addRow(complex, row, "EncapTemplate", comboEncapTemplate);
			row = addText(complex, row, "ExtTagType", m::getExtTagType, m::setExtTagType);
			row = addText(complex, row, "MacDest", m::getMacDest, m::setMacDest);
			row = addText(complex, row, "MacDestMask", m::getMacDestMask, m::setMacDestMask);
			row = addText(complex, row, "MacSrc", m::getMacSrc, m::setMacSrc);
			row = addText(complex, row, "MacSrcMask", m::getMacSrcMask, m::setMacSrcMask);
			row = addText(complex, row, "IntTagType", m::getIntTagType, m::setIntTagType);
			row = addText(complex, row, "IntTagVid", m::getIntTagVid, m::setIntTagVid);
			row = addText(complex, row, "IntTagVidMask", m::getIntTagVidMaskOutOfRange, m::setIntTagVidMask);
			row = addText(complex, row, "IntTagCos", m::getIntTagCos, m::setIntTagCos);
			row = addText(complex, row, "IntTagCosMask", m::getIntTagCosMaskOutOfRange, m::setIntTagCosMask);
			row = addText(complex, row, "IpTos", m::getIpTos, m::setIpTos);
			row = addText(complex, row, "IpTosMask", m::getIpTosMaskOutOfRange, m::setIpTosMask);
			row = addText(complex, row, "IpDst", m::getIpDst, m::setIpDst);
			row = addText(complex, row, "IpDstMask", m::getIpDstMask, m::setIpDstMask);
			row = addText(complex, row, "IpSrc", m::getIpSrc, m::setIpSrc);
			row = addText(complex, row, "IpSrcMask", m::getIpSrcMask, m::setIpSrcMask);
			row = addText(complex, row, "Transport", m::getTransport, m::setTransPort);
			row = addText(complex, row, "TransMask", m::getTransMaskOutOfRange, m::setTrasnMask);
			row = addText(complex, row, "ProtDst", m::getProtDst, m::setProtDst);
			row = addText(complex, row, "ProtDstMask", m::getProtDestMaskOutOfRange, m::setProtDstMask);
			row = addText(complex, row, "ProtSrc", m::getProtSrc, m::setProtSrc);
			row = addText(complex, row, "ProtSrcMask", m::getProtSrcMaskOutOfRange, m::setProtSrcMask);
			comboL2Template.setSelectedItem(m.getL2Template());
			comboL3Template.setSelectedItem(m.getL3Template());
			comboEncapTemplate.setSelectedItem(m.getEnCaptemPlate());
			add(complex, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		}
	}

	/**
	 * Shows the getter's current value, with null as empty text, registers the binding for
	 * write-back and returns the component to place in the row.
	 */
	private DialogTextField bind(TextField text) {
		String value = text.getter.get();
		text.field.setText(value == null ? "" : value);
		textFields.add(text);
		return text.field;
	}

	private int addText(DialogSubGroupPanel panel, int row, String name, Supplier<String> getter,
			Consumer<String> setter) {
		return addRow(panel, row, name, bind(new TextField(getter, setter)));
	}

	/**
	 * Puts the label in column 0 with no horizontal weight and the field in column 1 with weight
	 * 1.0; for example row 3 fills grid row 3 and returns 4.
	 */
	private static int addRow(DialogSubGroupPanel panel, int row, String name, JComponent field) {
		if (name.length() > 0) {
			panel.add(new DialogBoldLabel(GlobalResources.getLocalString(KEY + name) + ":"),
					new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(3, 10, 0, 0), 0, 0));
		}
		panel.add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 5), 0, 0));
		return row + 1;
	}

	@Override
	public boolean performEdit() {
		RuleML6xxDialogModel m = (RuleML6xxDialogModel) model;
		// isEdit is the inverse of the ADD flag, and enable is set to true on every save.
		m.setIsEdit(!isAdd);
		m.setEnable(true);
		for (TextField text : textFields) {
			// Values are trimmed, and an empty field reaches its setter as an empty string, not
			// null.
			text.setter.accept(text.field.getText().trim());
		}
		m.setMarking((Marking) comboMarking.getSelectedItem());
		m.setPassToMeter(BoolYN.valueOf(checkPassToMeter.isSelected()));
		// Empty text leaves the model's CES id as it was; getError rejects non-numeric text using
		// the same parse.
		if (m.isCesRule() && textFieldCESECId.getText().trim().length() > 0) {
			m.setCESECId(Integer.valueOf(textFieldCESECId.getText().trim()));
		}
		// Outside complex mode the template combos were never laid out, so the model keeps its
		// template values.
		if (isComplex) {
			m.setL2Template((L2Template) comboL2Template.getSelectedItem());
			m.setL3Template((L3Template) comboL3Template.getSelectedItem());
			m.setEnCaptemPlate((EncapTemplate) comboEncapTemplate.getSelectedItem());
		}
		return m.performEdit();
	}

	@Override
	public boolean hasInputErrors() {
		return getError() != null;
	}

	@Override
	public String getInputErrorMessage() {
		String message = getError();
		if (message == null) {
			throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
		}
		return message;
	}

	@Override
	public void setFocusOnErrorField() {
		if (getError() == null) {
			throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
		}
		// errorField was just set by the getError call above.
		errorField.requestFocus();
	}

	/** The message of the first input error, or null: the rule needs an existing service. */
	private String getError() {
		// The checks run in a fixed order and stop at the first failure: an empty service id, then
		// an id that the model's service set does not contain (a missing set counts as unknown),
		// then a CES id that is not an integer.
		RuleML6xxDialogModel m = (RuleML6xxDialogModel) model;
		String service = serviceField.field.getText().trim();
		// Points at the service field by default; only the CES check moves it.
		errorField = serviceField.field;
		if (service.length() == 0) {
			return GlobalResources.getLocalString(KEY + "ErrorMsg.MissingServiceId");
		}
		if (m.getServiceSet() == null || m.getServiceSet().getService(service) == null) {
			// The trimmed id is passed as the first argument of the localized pattern.
			return MessageFormat.format(GlobalResources.getLocalString(KEY + "ErrorMsg.UnknownServiceId"), service);
		}
		if (m.isCesRule() && textFieldCESECId.getText().trim().length() > 0) {
			errorField = textFieldCESECId;
			try {
				Integer.valueOf(textFieldCESECId.getText().trim());
			} catch (NumberFormatException e) {
				return MessageFormat.format(GlobalResources.getLocalString(KEY + "ErrorMsg.InvalidCESECId"),
						textFieldCESECId.getText().trim());
			}
		}
		return null;
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

	/**
	 * Static, so the two commands, ENT-RULE then ED-RULE, can be listed without an instance.
	 */
	public static String[] getTl1Command() {
		return new String[] {Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.RULE),
			Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.RULE)};
	}
}
