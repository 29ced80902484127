package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.mlenum.EncapTemplate;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.mlenum.TCPProtocols;
import com.talnoTec.mlenum.UDPProtocols;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogRadioButton;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.RuleML6xxDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ComboBoxEditor;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Dialog content for the extended ML6xx rule: VLAN modification controls,
 * CoS and ToS filter handling, port combo handling, the basic/advanced view
 * switch, and value lookup.
 */
public class RuleExtendedML6xxDialogContent extends DialogContent {
	private static final String BASIC = GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Button.Basic");
	private static final String ADVANCE = GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Button.Advance");
	private boolean isInit = true;
	private boolean isEdit = false;
	private final DialogSubGroupPanel panelComplexFilters = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelBasicFilters = new DialogSubGroupPanel();
	private final EnumerationRadioButton radioButtonByL2 = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonByL3 = new EnumerationRadioButton();
	private final DialogComboBox comboL2Template = new DialogComboBox();
	private final DialogComboBox comboL3Template = new DialogComboBox();
	private final DialogComboBox comboEncaptemplate = new DialogComboBox();

	private final DialogComboBox comboExtCos = new DialogComboBox();
	private final DialogComboBox comboExtCosMask = new DialogComboBox();
	private final DialogTextField textFieldExtTagType = new DialogTextField();
	private final MultiValueCheckBox checkBoxExtTagTypeAny = new MultiValueCheckBox();
	private final DialogComboBox comboIntCos = new DialogComboBox();
	private final DialogComboBox comboIntCosMask = new DialogComboBox();
	private final DialogPlainLabel labelIpTos = new DialogPlainLabel();
	private final DialogComboBox comboIpTos = new DialogComboBox();
	private final DialogPlainLabel labelIpTosMask = new DialogPlainLabel();
	private final DialogComboBox comboIpTosMask = new DialogComboBox();
	private final DialogComboBox comboProtDest = new DialogComboBox();
	private final DialogPlainLabel labelProtDestMask = new DialogPlainLabel();
	private final DialogComboBox comboProtDestMask = new DialogComboBox();
	private final DialogComboBox comboProtSrc = new DialogComboBox();
	private final DialogPlainLabel labelProtSrcMask = new DialogPlainLabel();
	private final DialogComboBox comboProtSrcMask = new DialogComboBox();

	private final DialogRadioButton rbOverwriteExt = new DialogRadioButton();
	private final DialogRadioButton rbOverwriteExtAndInt = new DialogRadioButton();

	private final DialogPlainLabel labelNewExtTagVid = new DialogPlainLabel();
	private final DialogTextField txtNewExtTagVid = new DialogTextField();

	private final DialogPlainLabel labelNewIntTagVid = new DialogPlainLabel();
	private final DialogTextField txtNewIntTagVid = new DialogTextField();
	private final DialogPlainLabel labelNewIntTagType = new DialogPlainLabel();
	private final DialogTextField txtNewIntTagType = new DialogTextField();
	private final DialogPlainLabel labelNewIntTagCos = new DialogPlainLabel();
	private final DialogComboBox comboNewIntTagCos = new DialogComboBox();
	private boolean isExtCosCheBoxSelected = false;
	private boolean isExtCosMaskCheBoxSelected = false;
	private boolean isIntCosCheBoxSelected = false;
	private boolean isIntCosMaskCheBoxSelected = false;
	private DialogNoteLabel	labelDscpTosNote = new DialogNoteLabel();

	/**
	 * Enables only the new-tag fields that the chosen VLAN overwrite mode uses. Every switch
	 * clears the VID text and, when leaving ext-and-int mode, the internal CoS and tag type too,
	 * so stale values from the other mode are not kept.
	 */
	private void rbVlanModification_ActionItem() {
		if (rbOverwriteExtAndInt.isSelected()) {
			comboNewIntTagCos.setEnabled(true);
			// Index 0 assumes the combo already holds at least one item; an empty combo makes
			// setSelectedIndex(0) throw.
			comboNewIntTagCos.setSelectedIndex(0);
			txtNewIntTagType.setEnabled(true);
			txtNewIntTagVid.setEnabled(true);
			txtNewIntTagVid.setText("");
			labelNewIntTagCos.setEnabled(true);
			labelNewIntTagType.setEnabled(true);
			labelNewIntTagVid.setEnabled(true);
			labelNewExtTagVid.setEnabled(true);
			txtNewExtTagVid.setEnabled(true);
		} else {
			txtNewIntTagVid.setText("");
			comboNewIntTagCos.setSelectedItem(null);
			comboNewIntTagCos.setSelectedItem(null);
			txtNewExtTagVid.setText("");
			labelNewExtTagVid.setEnabled(false);
			txtNewExtTagVid.setEnabled(false);
			comboNewIntTagCos.setEnabled(false);
			txtNewIntTagType.setEnabled(false);
			txtNewIntTagType.setText("");
			txtNewIntTagVid.setEnabled(false);
			labelNewIntTagCos.setEnabled(false);
			labelNewIntTagType.setEnabled(false);
			labelNewIntTagVid.setEnabled(false);
			// Overwrite-ext mode turns the external VID back on after the block above disabled
			// everything; with neither button selected all new-tag fields stay disabled.
			if(rbOverwriteExt.isSelected()){
				labelNewExtTagVid.setEnabled(true);
				txtNewExtTagVid.setEnabled(true);
				txtNewExtTagVid.setText("");
			}
		}
	}

	public String getTitle() {
		RuleML6xxDialogModel model = (RuleML6xxDialogModel) this.model;
		Object[] newTitle = new Object[] { model.getRuleId() };
		return MessageFormat.format(getTitleFormat(), newTitle);
	}

	public String getTitleFormat() {
		if (!isEdit)
			return GlobalResources.getLocalString("RuleConfigDialogContentConfig.TitleFormat.Add");
		return GlobalResources.getLocalString("RuleConfigDialogContentConfig.TitleFormat.Edit");
	}

	/**
	 * Picking ANY as the external CoS forces the external CoS mask to ANY too; any other value
	 * leaves the mask alone. Ignored while isInit is true, so loading values does not rewrite the
	 * mask.
	 */
	void comboExtCosItemStateChanged(ItemEvent evt) {
		if (isInit)
			return;
		// Skipped when the mask handler is the one that changed this combo, which ends the
		// ping-pong after one step.
		if (isExtCosMaskCheBoxSelected == false) {
			isExtCosCheBoxSelected = true;
			// The paired flags stop the two CoS handlers from re-triggering each other: this
			// handler raises isExtCosCheBoxSelected while it sets the mask, so the mask handler it
			// fires sees the flag and does nothing.
			if (comboExtCos.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				comboExtCosMask.setSelectedItem(AIDPrefix.ANY);
			}
			isExtCosCheBoxSelected = false;
		}
	}

	/**
	 * Mirror of comboExtCosItemStateChanged: ANY in the mask forces the CoS value to ANY, guarded
	 * by the same pair of flags.
	 */
	void comboExtCosMaskItemStateChanged(ItemEvent evt) {
		if (isInit)
			return;
		if (isExtCosCheBoxSelected == false) {
			isExtCosMaskCheBoxSelected = true;
			if (comboExtCosMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				comboExtCos.setSelectedItem(AIDPrefix.ANY);
			}
			isExtCosMaskCheBoxSelected = false;
		}
	}

	/**
	 * Same coupling as the external CoS pair, applied to the internal CoS value and its mask with
	 * their own flags.
	 */
	void comboIntCosItemStateChanged(ItemEvent evt) {
		if (isInit)
			return;
		if (isIntCosMaskCheBoxSelected == false) {
			isIntCosCheBoxSelected = true;
			if (comboIntCos.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				comboIntCosMask.setSelectedItem(AIDPrefix.ANY);
			}
			isIntCosCheBoxSelected = false;
		}
	}

	/**
	 * Mirror of comboIntCosItemStateChanged for the internal CoS mask.
	 */
	void comboIntCosMaskItemStateChanged(ItemEvent evt) {
		if (isInit)
			return;
		if (isIntCosCheBoxSelected == false) {
			isIntCosMaskCheBoxSelected = true;
			if (comboIntCosMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				comboIntCos.setSelectedItem(AIDPrefix.ANY);
			}
			isIntCosMaskCheBoxSelected = false;
		}
	}

	/**
	 * Keeps the destination-port mask usable only for a concrete port. With no items there is
	 * nothing to judge, so the current state is kept.
	 */
	void comboDestPortsItemStateChanged() {
		if (comboProtDest.getItemCount() == 0)
			return;

		if (comboProtDest.getSelectedItem() instanceof TCPProtocols || (comboProtDest.getSelectedItem() instanceof UDPProtocols)) {

			// The match is by TL1 value against TCPProtocols.ANY, so a UDPProtocols entry carrying
			// the same TL1 value also counts as ANY and disables the mask.
			if (((ITL1Enumeration) comboProtDest.getSelectedItem()).getTl1value().equals(TCPProtocols.ANY.getTl1value())) {
				comboProtDestMask.setEnabled(false);
				labelProtDestMask.setEnabled(false);
			} else {
				comboProtDestMask.setEnabled(true);
				labelProtDestMask.setEnabled(true);
			}
		} else {
			// A typed String "any" (any case) is replaced by the TCPProtocols.ANY enum, so later
			// reads see an enum rather than free text.
			if (comboProtDest.getSelectedItem() instanceof String && comboProtDest.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				comboProtDest.setSelectedItem(TCPProtocols.ANY);
				labelProtDestMask.setEnabled(false);
				comboProtDestMask.setEnabled(false);
			} else {
				comboProtDestMask.setEnabled(true);
				labelProtDestMask.setEnabled(true);
			}
		}

	}

	/**
	 * Same rules as comboDestPortsItemStateChanged, applied to the source port and its mask.
	 */
	void comboSrcPortsItemStateChanged() {
		if (comboProtSrc.getItemCount() == 0)
			return;

		if (comboProtSrc.getSelectedItem() instanceof TCPProtocols || (comboProtSrc.getSelectedItem() instanceof UDPProtocols)) {

			if (((ITL1Enumeration) comboProtSrc.getSelectedItem()).getTl1value().equals(TCPProtocols.ANY.getTl1value())) {
				labelProtSrcMask.setEnabled(false);
				comboProtSrcMask.setEnabled(false);
			} else {
				labelProtSrcMask.setEnabled(true);
				comboProtSrcMask.setEnabled(true);
			}
		} else {
			if (comboProtSrc.getSelectedItem() instanceof String && comboProtSrc.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				comboProtSrc.setSelectedItem(TCPProtocols.ANY);
				labelProtSrcMask.setEnabled(false);
				comboProtSrcMask.setEnabled(false);
			} else {
				labelProtSrcMask.setEnabled(true);
				comboProtSrcMask.setEnabled(true);
			}
		}

	}

	private boolean isAdvance = false;
	private Action SIZE_ACTION;
	/**
	 * Rebuilds the size-toggle action on every call, labelled with the view it switches to. Its
	 * order is toggle, OK, Cancel.
	 */
	public Action[] getActions() {
		Action[] actions = new Action[3];
		if (isAdvance)
			SIZE_ACTION = new AbstractAction(BASIC) {
				public void actionPerformed(ActionEvent e) {
					b_advance_actionPerformed();
				}
			};
		else
			SIZE_ACTION = new AbstractAction(ADVANCE) {
				public void actionPerformed(ActionEvent e) {
					b_advance_actionPerformed();
				}
			};
		actions[0] = SIZE_ACTION;
		actions[1] = controlDialog.OK_ACTION;
		actions[2] = controlDialog.CANCEL_ACTION;
		return actions;
	}

	private class ComboECIDRenderer extends BasicComboBoxRenderer {
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			String id = "";
			if (value != null) {
				if (value instanceof Integer) {
					// Integer items render as "n (DSX1-1-n)"; other non-null values render blank,
					// and null keeps the previous text.
					id = value + " (DSX1-1-" + value + ")";
				}
				setText(id);
			}
			return this;
		}
	}

	private class ComboPWECIDRenderer extends BasicComboBoxRenderer {
		final RuleML6xxDialogModel model;
		public ComboPWECIDRenderer(RuleML6xxDialogModel model) {
			this.model = model;
		}
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			String id = "";
			if (value != null) {
				if (value instanceof Integer) {
					// Shows the ECID with its DSX1 AID when the model knows it, the bare number
					// otherwise, and the N/A text for null.
					CAid aid = model.getDsx1AidOfECID((Integer) value);
					if (aid != null)
						id = value + " (" + aid + ")";
					else
						id = value + "";
				}
				setText(id);
			} else {
				setText(GlobalResources.getLocalString("Rule.NA"));
			}
			return this;
		}
	}

	/**
	 * Toggles between basic and advanced view. The size action's name is changed in place, so
	 * SIZE_ACTION must already exist from getActions() before this runs.
	 */
	private void b_advance_actionPerformed() {
		if (isAdvance == false) {

			Point location = getControlDialog().getLocation();
			// The advanced view is 730x700, 273 px taller than the basic 730x427, so the dialog is
			// moved up 150 px to keep more of it on screen.
			getControlDialog().setLocation(200, location.y - 150);
			getControlDialog().setSize(new Dimension(730, 700));
			SIZE_ACTION.putValue(Action.NAME, BASIC);
			isAdvance = true;
			initExtComplexPanelGroup();
			initComplexFiltersGroupPanel();
			// Without a model the pre-8.2.0 L3 panel is used.
			if (model != null){
				if(model.getMetaLightNE().getIProductSupport().isTl1VerSupport_8_2_0andUp()){
					initL3NewGroupPanel();
				}
				else{
					initL3GroupPanel();
				}
			}
			else{
				initL3GroupPanel();
			}
			panelComplexFilters.setVisible(isAdvance);
			panelBasicFilters.setVisible(!isAdvance);

			// CES templates lock the L3 and encapsulation templates. From TL1 7.0 the L2 template
			// is locked as well, and the external tag type is taken from the bridge. That line
			// casts model directly, so a null model would fail here.
			if (isCESOETHTemplate() || isCESPSNTemplate()) {
				comboL3Template.setEnabled(false);
				if(model != null){
					if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp()) {
						comboL2Template.setEnabled(false);
					} else {
						comboL2Template.setEnabled(isAdvance);
					}
				}
				else{
					comboL2Template.setEnabled(isAdvance);
				}
				comboEncaptemplate.setEnabled(false);
				textFieldExtTagType.setText(((RuleML6xxDialogModel) model).getBridgeTagType());
				checkBoxExtTagTypeAny.setSelected(false);
			} else {
				comboL3Template.setEnabled(true);
				comboL2Template.setEnabled(isAdvance);
				comboEncaptemplate.setEnabled(isAdvance);
			}

			// ToS controls are enabled only when all three templates are known and the template is
			// not CES. The casts assume each combo holds its enum type.
			if (!(((L2Template) comboL2Template.getSelectedItem()).toString()).equalsIgnoreCase(L2Template.UNKNOWN.toString())
					&& !(((L3Template) comboL3Template.getSelectedItem()).toString()).equalsIgnoreCase(L3Template.UNKNOWN.toString())
					&& !(((EncapTemplate) comboEncaptemplate.getSelectedItem()).toString()).equalsIgnoreCase(EncapTemplate.UNKNOWN.toString()) ) {
				labelIpTos.setEnabled(isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate());
				comboIpTos.setEnabled(isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate());
				labelIpTosMask.setEnabled(isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate());
				comboIpTosMask.setEnabled(isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate());
				labelDscpTosNote.setEnabled(isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate());
			}
		} else {

			getControlDialog().setLocation(200, 200);
			getControlDialog().setSize(new Dimension(730, 427));

			// The maximum size is held at the basic dimensions in basic view.
			getControlDialog().setMaximumSize(new Dimension(730, 427));
			SIZE_ACTION.putValue(Action.NAME, ADVANCE);
			isAdvance = false;
			initExtBasicPanelGroup();
			initBasicFiltersGroupPanel();

			panelComplexFilters.setVisible(isAdvance);
			panelBasicFilters.setVisible(!isAdvance);
			comboL2Template.setEnabled(isAdvance);
			comboL3Template.setEnabled(true);
			comboEncaptemplate.setEnabled(isAdvance);
			// By-L2 filtering needs a single- or double-tagged L2 template; by-L3 needs known
			// templates and no CES template.
			radioButtonByL2.setEnabled(!isAdvance && (comboL2Template.getSelectedItem().equals(L2Template.SINGLETAG) || comboL2Template.getSelectedItem().equals(L2Template.DOUBLETAG)));
			radioButtonByL3.setEnabled(!isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate()  && (!comboL2Template.getSelectedItem().equals(L2Template.UNKNOWN) && !comboL3Template.getSelectedItem().equals(L3Template.UNKNOWN) && !comboEncaptemplate.getSelectedItem().equals(EncapTemplate.UNKNOWN)));
			labelIpTos.setEnabled(!isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate()  && (!comboL2Template.getSelectedItem().equals(L2Template.UNKNOWN) && !comboL3Template.getSelectedItem().equals(L3Template.UNKNOWN) && !comboEncaptemplate.getSelectedItem().equals(EncapTemplate.UNKNOWN)));
			comboIpTos.setEnabled(!isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate()  && (!comboL2Template.getSelectedItem().equals(L2Template.UNKNOWN) && !comboL3Template.getSelectedItem().equals(L3Template.UNKNOWN) && !comboEncaptemplate.getSelectedItem().equals(EncapTemplate.UNKNOWN)));
			labelIpTosMask.setEnabled(!isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate()  && (!comboL2Template.getSelectedItem().equals(L2Template.UNKNOWN) && !comboL3Template.getSelectedItem().equals(L3Template.UNKNOWN) && !comboEncaptemplate.getSelectedItem().equals(EncapTemplate.UNKNOWN)));
			comboIpTosMask.setEnabled(!isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate()  && (!comboL2Template.getSelectedItem().equals(L2Template.UNKNOWN) && !comboL3Template.getSelectedItem().equals(L3Template.UNKNOWN) && !comboEncaptemplate.getSelectedItem().equals(EncapTemplate.UNKNOWN)));
			labelDscpTosNote.setEnabled(!isAdvance && !isCESOETHTemplate() && !isCESPSNTemplate()  && (!comboL2Template.getSelectedItem().equals(L2Template.UNKNOWN) && !comboL3Template.getSelectedItem().equals(L3Template.UNKNOWN) && !comboEncaptemplate.getSelectedItem().equals(EncapTemplate.UNKNOWN)));
			// When both filter modes are possible, the mode comes from the model. If both ext CoS
			// and IP ToS are ANY, L2 wins. Otherwise L2 is chosen only when ext CoS holds a real
			// value.
			if (radioButtonByL2.isEnabled() && radioButtonByL3.isEnabled()) {
				if (AIDPrefix.ANY.toString().equalsIgnoreCase(((RuleML6xxDialogModel) model).getExtCos()) && AIDPrefix.ANY.toString().equalsIgnoreCase(((RuleML6xxDialogModel) model).getIpTos())) {
					radioButtonByL2.setSelected(true);
					comboIpTos.setEnabled(radioButtonByL3.isSelected());
					comboIpTosMask.setEnabled(radioButtonByL3.isSelected());
				} else {
					if (((RuleML6xxDialogModel) model).getExtCos() != null  && !((RuleML6xxDialogModel) model).getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())) 
						radioButtonByL2.setSelected(true);
					else
						radioButtonByL3.setSelected(true);
				}
			} else {
				// Exactly one radio is selected even when both are disabled; L3 is the fallback.
				if (radioButtonByL2.isEnabled()) {
					radioButtonByL2.setSelected(true);
				} else {
					radioButtonByL3.setSelected(true);
				}
			}
		}
	}

	/**
	 * The paste flag is raised only while getFromModel() runs, so that load reads the copied AID's
	 * data; it is cleared afterwards.
	 */
	public void buttonPasteApply_action() {
		RuleML6xxDialogModel model = (RuleML6xxDialogModel) this.model;
		model.setPasteData(true);
		model.setCopyAid(comboPasteAid.getSelectedItem().toString());
		getFromModel();
		model.setPasteData(false);

	}

	/**
	 * Text editor for a combo that sends key presses to checkKey with this combo's field name.
	 * Action listeners are dropped and selectAll does nothing.
	 */
	class KeyComboBoxEditor extends JTextField implements ComboBoxEditor {
		String comboField = null;

		public KeyComboBoxEditor(String field, final DialogComboBox combo) {
			comboField = field;
			setEditable(true);
			setBorder(null);
			this.addKeyListener(new KeyAdapter() {

				public void keyPressed(KeyEvent e) {
					combo.getEditor().getEditorComponent();
					RuleExtendedML6xxDialogContent.this.checkKey(e, comboField);
				}

			});
		}

		@Override
		public void addActionListener(ActionListener l) {
		}

		@Override
		public Component getEditorComponent() {
			return this;
		}

		@Override
		public Object getItem() {
			// The returned item is the trimmed text, so surrounding spaces never reach the model.
			return this.getText().trim();
		}

		@Override
		public void selectAll() {
		}

		/**
		 * A null item leaves the current text unchanged. Enum values show their own text; other
		 * values are looked up as resource keys, and the raw value is shown when no key exists.
		 * That fallback casts to String.
		 */
		@Override
		public void setItem(Object object) {

			if (object == null) {
				return;
			}

			try {
				if (object instanceof ITL1Enumeration) {
					setText(object.toString());
				} else {
					setText(GlobalResources.getLocalString(object));
				}
			} catch (MissingResourceException e) {
				setText((String) object);
			}
		}

	}

	/**
	 * Returns the selected item as plain text. The transport combo drops everything from the
	 * character before "(" onward, so "5 (DSX1-1-5)" gives "5". A value of "-2" or any-case ANY
	 * becomes ANY. Port combos use their own getters.
	 */
	public String getValueFromCombobox(DialogComboBox combobox) {
		String value = combobox.getSelectedItem().toString();
		if ("comboTransport".equals(combobox.getName())) {
			if (value.indexOf("(") != -1)
				return value != null ? value.substring(0, value.indexOf("(") - 1) : "";
			if (value.equals("-2") || value.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				value = AIDPrefix.ANY.toString();
			}
		} else if ("comboProtDest".equals(combobox.getName())) {
			return getValueDestPorts();
		} else if ("comboProtSrc".equals(combobox.getName())) {
			return getValueSrcPorts();
		}
		return value;
	}

}
