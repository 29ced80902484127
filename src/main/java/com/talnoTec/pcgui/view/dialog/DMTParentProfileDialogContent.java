/*
 * Abstract dialog content for creating, editing or viewing a parent profile, with the mode taken
 * from the first constructor argument. init builds the profile AID and description rows.
 * getFromModel then adds the copy-downstream checkbox row, fills the AID combo and, when editing
 * or viewing, shows the model's AID and name with the combo locked. setModelObject lets subclasses
 * register downstream/upstream component pairs, which the checkbox switches between copying and
 * independent editing. The paste action marks the model as pasting, sets the source AID, reruns
 * getFromModel and clears the flag, so the AID combo is not rebuilt during a paste.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.util.SwingUtil;
import com.talnoTec.metalight.DMTParentProfileEntry;
import com.talnoTec.metalight.DMTParentProfilesSet;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.DMTProfileDetailsFactory;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.CopyComponentsPair;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.LabelRenderer;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DMTParentProfileDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.TL1StringDocument;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public abstract class DMTParentProfileDialogContent extends DialogContent {
	
	/**
	 * Upper bound on the description length, checked by both hasInputErrors and
	 * getInputErrorMessage and also passed to the description's document.
	 */
	protected static final int MAX_DESCRIPTION_LENGTH = 64;
	
	protected final int columnsLength = 40;
	
	protected final DialogBoldLabel labelProfileAid = new DialogBoldLabel();
	protected final DialogComboBox comboProfileAid = new DialogComboBox();
	protected final DialogBoldLabel labelDescription = new DialogBoldLabel();
	protected final DialogTextField txtDescription = new DialogTextField();
	
	protected final Insets LABEL_INSETS = new Insets(2, 10, 2, 5);
	protected final Insets VALUE_INSETS = new Insets(2, 16, 2, 5);
	protected final Insets PANELAID_INSETS = new Insets(3, 0, 3, 0);
	
	/**
	 * DecimalFormat rounds half-even, so 3.14159 formats as "3.1" here and "3.14" with the
	 * two-digit pattern.
	 */
	public NumberFormat formatter_double10 = new DecimalFormat("0.0");
	public NumberFormat formatter_double100 = new DecimalFormat("0.00");
	
	protected boolean isEdit = false;
	protected boolean isView;
	
	protected final JPanel aidAndNamePanel = new JPanel();
	/**
	 * Grid row of the last component placed in aidAndNamePanel; init leaves it at 1, so rows added
	 * later start at 2.
	 */
	protected int aidAndNamePanelRowIndex = 0;
	
	protected MultiValueCheckBox cbCopyDownstream = new MultiValueCheckBox(true);
	
	/**
	 * Pairs registered through addCopyComponent; setModelObject shows the copy-downstream checkbox
	 * only when at least one pair is present.
	 */
	private List<CopyComponentsPair> copyComponentsList = new ArrayList<CopyComponentsPair>();
	
	protected Container copyComponentsContainer;
	
	/**
	 * Renders profile entries in the paste combo and builds a details tooltip for the highlighted
	 * entry.
	 */
	protected class ProfileComboBoxRenderer extends BasicComboBoxRenderer {

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
				// Index -1 is the combo's own display area, so only rows in the open popup look up
				// the profile details.
				if (-1 < index) {
					Object selectedValue = list.getSelectedValue();
					if (selectedValue != null  &&  selectedValue instanceof DMTParentProfileEntry) {
						DMTParentProfileEntry selectedEntity = (DMTParentProfileEntry)selectedValue;
						String profileAid = selectedEntity.getProfileAid();
						String toolTip = getProfileToolTipText(profileAid);
						if (toolTip != null  &&  ! "".equals(toolTip))
							setToolTipText(toolTip);
					}
				}
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			setFont(list.getFont());
			if (value == null) {
				setText("");
			} else {
				// Value could be an ObjectEnumerationType or other type
				if (value instanceof ObjectEnumerationType) {
					setText(GlobalResources.getLocalString(value));
				} else {
					setText(value.toString());
				}
			}
			// Copies the renderer's current tooltip onto the paste combo, so hovering the combo
			// shows the details of the last highlighted entry.
			comboPasteAid.setToolTipText( getToolTipText() );
			return this;
		}
	}
	
	/**
	 * Resolves the AID prefix, looks the entry up in the model and lets the prefix-specific
	 * details object format it; returns an empty string when the prefix, entry or details object
	 * is null.
	 */
	private String getProfileToolTipText(String profileAid)
	{
		AIDPrefix aidPrefix = DMTParentProfileEntry.getAidPrefixFromProfileAid(profileAid);
		if (aidPrefix != null) {
			DMTParentProfileDialogModel model = (DMTParentProfileDialogModel)this.model;
			DMTParentProfileEntry entity = model.getProfileAgent(aidPrefix, profileAid);
			if (entity != null) {
				DMTAbstractProfileDetails details = DMTProfileDetailsFactory.getProfileDetails(aidPrefix);
				if (details != null) {
					// refresh must come before getToolTip so the tooltip reflects this entry
					// rather than one rendered earlier.
					details.refresh(entity);
					return details.getToolTip();
				}
			}
		}
		return "";
	}
	
	protected void fillCopyComponentsList()
	{
	}
	
	/**
	 * When the pair constructor throws a NullPointerException or a mismatch exception, the trace
	 * is printed and the pair is not registered, so the checkbox will not drive it.
	 */
	public void addCopyComponent(Component dsComp, Component usComp)
	{
		try {
			CopyComponentsPair copyComponentsPair = new CopyComponentsPair(dsComp, usComp);
			copyComponentsList.add(copyComponentsPair);
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}
		catch (CopyComponentsPair.MismatchComponentsPairException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * List renderer that scales Integer values by intUnit and optionally appends a localized unit;
	 * any other value renders as an empty string.
	 */
	public static final class FormatIntegerLabelRenderer extends DefaultListCellRenderer implements LabelRenderer {

		private int intUnit = 1;
		private MeasurementUnit measurementUnit;
		
		public FormatIntegerLabelRenderer() {
			super();
		}
		
		public FormatIntegerLabelRenderer(int intUnit) {
			super();
			this.intUnit = intUnit;
		}
		
		public FormatIntegerLabelRenderer(MeasurementUnit measurementUnit, int intUnit) {
			super();
			this.measurementUnit = measurementUnit;
			this.intUnit = intUnit;
		}

		@Override
		public String getValue(Object value) {
			if (value == null  ||  ! (value instanceof Integer))
				return "";
			if (measurementUnit != null) {
				String unit = GlobalResources.getLocalString(measurementUnit);
				// Integer division truncates: 2500 with intUnit 1000 shows "2". The no-argument
				// constructor leaves intUnit at 1, so values show unscaled.
				return (((Integer)value).intValue() / intUnit) + " " + unit;
			}
			return (((Integer)value).intValue() / intUnit) + "";
		}
		
		@Override
		public Component getListCellRendererComponent(JList list,
				Object value,
				int index,
				boolean isSelected,
				boolean cellHasFocus) {
			JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			label.setText( getValue(value) );
			return label;
		}
	}

	/**
	 * List renderer that multiplies Integer values by multiple and formats them with rightDigits
	 * decimals, optionally followed by a localized unit; other values render as their trimmed
	 * string.
	 */
	public static final class FormatDoubleLabelRenderer extends DefaultListCellRenderer implements LabelRenderer {

		private MeasurementUnit measurementUnit;
		private double multiple;
		private int rightDigits = 1;
		
		public FormatDoubleLabelRenderer() {
			super();
		}
		
		public FormatDoubleLabelRenderer(double multiple ) {
			super();
			this.multiple = multiple;
			// Whole multiples need no decimals: multiple 2.0 renders 7 as "14", while multiple 0.5
			// keeps one digit and renders 7 as "3.5".
			if ((int)multiple == multiple) {
				rightDigits = 0;
			}
		}

		public FormatDoubleLabelRenderer(double multiple, int rightDigits ) {
			super();
			this.multiple = multiple;
			this.rightDigits = rightDigits;
		}

		public FormatDoubleLabelRenderer(MeasurementUnit measurementUnit, double multiple ) {
			super();
			this.measurementUnit = measurementUnit;
			this.multiple = multiple;
			if ((int)multiple == multiple) {
				rightDigits = 0;
			}
		}

		public FormatDoubleLabelRenderer(MeasurementUnit measurementUnit, double multiple, int rightDigits ) {
			super();
			this.measurementUnit = measurementUnit;
			this.multiple = multiple;
			this.rightDigits = rightDigits;
		}

		@Override
		public String getValue(Object value) {
			String text = "";
			if (value != null) {
				if (value instanceof Integer) {
					int intVal = ((Integer)value).intValue();
					double val = multiple * intVal;

					Formatter formatter = new Formatter();
					// Builds a pattern such as "%.1f" from rightDigits; with rightDigits 2 and a
					// product of 3.456 the text is "3.46".
					text = formatter.format("%."+rightDigits+"f", val).toString();
					if (measurementUnit != null) {
						String unit = GlobalResources.getLocalString(measurementUnit);
						text += " " + unit;
					}
					
				} else {
					text = value.toString().trim();
				}
			}
			return text;
		}
		
		@Override
		public Component getListCellRendererComponent(JList list,
				Object value,
				int index,
				boolean isSelected,
				boolean cellHasFocus) {
			JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			label.setText( getValue(value) );
			return label;
		}
	}
	public DMTParentProfileDialogContent(ControlDialog newControlDialog, String[] args ) {
		super(newControlDialog);
		// Any other first argument, or none, leaves both flags false, which the rest of the class
		// treats as create mode.
		if(args != null) {
			if ((args != null) && (args.length > 0)) {
				if(args[0].equalsIgnoreCase("EDIT") ) {
					isEdit = true;
					isView = false;
				}
				else if(args[0].equalsIgnoreCase("VIEW") ) {
					isEdit = false;
					isView = true;
				}
			}
		}
		try {
			init();
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	/**
	 * Scales by ten, e.g. 5 becomes 50; the argument must not be null because intValue is called
	 * on it.
	 */
	public static Integer getTl1ValueInteger( Integer intVal ) {
		return new Integer(intVal.intValue() * 10);
	}
	@Override
	public Class<? extends DMTParentProfileDialogModel> getModelClass() {
		return DMTParentProfileDialogModel.class;
	}

	@Override
	public void getFromModel() {
		DMTParentProfileDialogModel model = (DMTParentProfileDialogModel) this.model;
		// Each call advances the row index and adds the checkbox again; Swing removes a component
		// from its old position when it is re-added, so a repeated call moves the checkbox one row
		// lower.
		addDsUsCheckBox();
		if (!model.isPasteData()) {
			setCombo();
		}
		// Both edit and view show the stored AID and name and keep the AID fixed, since an
		// existing profile's AID cannot be chosen.
		if(isEdit || isView) {
			String profileAid = model.getProfileAID();
			comboProfileAid.setSelectedItem(profileAid);
			txtDescription.setText(model.getName());
			comboProfileAid.setEnabled(false);
		}
	}
	@Override
	public Action[] getActions() {
		// View mode offers only Close, so nothing can be applied.
		if(isView) {
			return new Action[] {controlDialog.CLOSE_ACTION};	
		}else{
			return super.getActions();
		}
	}
	
	public void addDsUsCheckBox() {
		// Optional extra rows go above the checkbox, so the checkbox always ends up on the last
		// row.
		if (needAddExtraComponent()) {
			addExtraComponentBeforeDsCbx();
		}
		aidAndNamePanelRowIndex ++;
		aidAndNamePanel.add(
			cbCopyDownstream, 
			new GridBagConstraints(0, aidAndNamePanelRowIndex, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 5), 0, 0)
		);
	}
	
	protected void addExtraComponentBeforeDsCbx()
	{
	}
	
	/**
	 * Places a component across both columns on the next row; subclasses can use it from the
	 * no-argument hook when needAddExtraComponent returns true.
	 */
	protected void addExtraComponentBeforeDsCbx(Component comp)
	{
		aidAndNamePanelRowIndex ++;
		aidAndNamePanel.add(
			comp, 
			new GridBagConstraints(0, aidAndNamePanelRowIndex, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 5), 0, 0)
		);		
	}
	
	protected boolean needAddExtraComponent()
	{
		return false;
	}
	

	@Override
	public boolean performEdit() { 
		setInit(false) ;
		return true;
	}
	/**
	 * Lays out the AID combo on row 0 and the description on row 1 of aidAndNamePanel; the
	 * checkbox starts hidden until setModelObject finds registered copy pairs.
	 */
	private void init() throws Exception {
		setLayout(new GridBagLayout());
		
		labelProfileAid.setText(GlobalResources.getLocalString("DMTProfileDialogContent.Label.ProfileAid"));
		labelDescription.setText(GlobalResources.getLocalString("DMTProfileDialogContent.Label.Description"));

		txtDescription.setDocument(new TL1StringDocument(MAX_DESCRIPTION_LENGTH));
		txtDescription.setColumns(columnsLength);
		
		comboProfileAid.setMinimumSize(new Dimension(150, 21));
		
		panelCopy.setTitle(GlobalResources.getLocalString("DMTProfileDialogContent.CheckBox.CopyProfile"));
		labelPasteAid.setText(MessageFormat.format(GlobalResources.getLocalString("Label.CopyFrom"), 
				   GlobalResources.getLocalString("DMTProfileDialogContent.Label.CopyFrom")));
		
		cbCopyDownstream.setText(GlobalResources.getLocalString("DMTProfileDialogContent.CheckBox.CopyDownstream"));
		cbCopyDownstream.setVisible(false);
		cbCopyDownstream.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				copyDownstramValues_actionPerformed();
			}
		});
		
		createPanelCopy();
		
		aidAndNamePanel.setOpaque(false);
		aidAndNamePanel.setLayout(new GridBagLayout());
		aidAndNamePanel.add(
			labelProfileAid, 
			new GridBagConstraints(0, aidAndNamePanelRowIndex, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, LABEL_INSETS, 0, 0)
		);
		aidAndNamePanel.add(
			comboProfileAid, 
			new GridBagConstraints(1, aidAndNamePanelRowIndex, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, VALUE_INSETS, 0, 0)
		);
		aidAndNamePanelRowIndex ++;
		aidAndNamePanel.add(
			labelDescription, 
			new GridBagConstraints(0, aidAndNamePanelRowIndex, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, LABEL_INSETS, 0, 0)
		);
		aidAndNamePanel.add(
			txtDescription, 
			new GridBagConstraints(1, aidAndNamePanelRowIndex, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, VALUE_INSETS, 0, 0)
		);
		
	
	}
	@Override
	public BasicComboBoxRenderer getComboPasteRenderer() {
		return new ProfileComboBoxRenderer();
	}
	/**
	 * Checked: the copy container is disabled and every pair starts copying; unchecked: the
	 * container is re-enabled and every pair stops copying.
	 */
	protected void copyDownstramValues_actionPerformed()
	{
		boolean copy = cbCopyDownstream.isSelected();
		if (copyComponentsContainer != null) {
			SwingUtil.changeAllComponentState(copyComponentsContainer, !copy);
		}
		for (CopyComponentsPair componentsPair : copyComponentsList) {
			if (copy) {
				componentsPair.applyCopy();
			}
			else {
				componentsPair.stopCopy();
			}
		}
	}
	@Override
	public void buttonPasteApply_action() {
		// The base isPasteData returns true, so pasting is allowed in every mode here; an override
		// returning false blocks it only while editing.
		boolean canPaste = ! isEdit || isPasteData();
		if (canPaste) {
			DMTParentProfileDialogModel model = (DMTParentProfileDialogModel) this.model;
			model.setPasteData(true);
			// The paste combo holds profile entries supplied by getCopyAids, so the selected item
			// is cast to an entry to get its AID.
			model.setCopyAid( ((DMTParentProfileEntry)comboPasteAid.getSelectedItem()).getProfileAid() );
			getFromModel();
			// The flag is cleared right after getFromModel, so only this one reload skips
			// rebuilding the AID combo.
			model.setPasteData(false);
		}
		else {
			MessageDialog.showErrorDialog(
					MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.CannotCopyAid"), 
							   GlobalResources.getLocalString("CheckBox.Copy")));
		}
	}
	protected boolean isPasteData() {
		return true;
	}
	/**
	 * Also places the copy panel at row 10 of the dialog. In create mode the combo lists the
	 * model's available profiles; otherwise it holds only the model's AID and is disabled.
	 */
	protected void setCombo() {
		comboProfileAid.removeAllItems();
		
		this.add(panelCopy  ,new GridBagConstraints(0, 10, 2, 1, 1.0, 1.0
	            ,GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		DMTParentProfileDialogModel model = (DMTParentProfileDialogModel) this.model;
		if(!isEdit && !isView) {
			List<String> list =  model.getAvailableProfiles();
			Iterator<String> it = list.iterator();
			while( it.hasNext() ) {
				String profileAid = it.next();
				comboProfileAid.addItem(profileAid);
			}
		}
		else {
			comboProfileAid.addItem(model.getProfileAID());
			comboProfileAid.setEnabled(false);
		}		
	}
	@Override
	public List<Object> getCopyAids() {
		DMTParentProfileDialogModel model = (DMTParentProfileDialogModel) this.model;
		DMTParentProfilesSet profileSet = model.getProfilesSet();
		List<Object> aids = new ArrayList<Object>();
		
		DMTParentProfileEntry[] profilesEntry = profileSet.getProfilesEntries();
		for(int i = 0; i < profilesEntry.length; i++) {
			DMTParentProfileEntry profileEntry = profilesEntry[i];
			aids.add(profileEntry);
		}	
		return aids;
	}
	public boolean hasInputErrors() {
		String description = txtDescription.getText();
		if (description != null  &&  description.length() > MAX_DESCRIPTION_LENGTH) {
			return true;
		}
		return false;
	}
	
	public String getInputErrorMessage() {
		String description = txtDescription.getText();
		if (description != null  &&  description.length() > MAX_DESCRIPTION_LENGTH) {
			return GlobalResources.getLocalString("DMTProfileDialogContent.ErrMsg.NameTooLong");
		}
		
		return super.getInputErrorMessage();
	}
	public void setFocusOnErrorField() {
		txtDescription.requestFocus();
	}

	/**
	 * Create mode always proceeds with the edit; only edit and view defer to the base rule.
	 */
	public boolean skipEditWhenNoUserInput() {
		if (isEdit  ||  isView)
			return super.skipEditWhenNoUserInput();
		else
			return false;
	}
	
	/**
	 * Copy pairs are filled only after the model is attached. In create mode the checkbox starts
	 * checked and the handler runs directly so the fields match it; view mode makes all content
	 * read-only and disables the copy panel.
	 */
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
		fillCopyComponentsList();
		if (copyComponentsList.size() > 0) {
			cbCopyDownstream.setVisible(true);
			if (!isEdit  &&  !isView) {
				cbCopyDownstream.setSelected(true);
				copyDownstramValues_actionPerformed();
			}
		}
		if (isView) {
			SwingUtil.changeComponentEditableState(this, false);
			SwingUtil.changeAllComponentState(panelCopy, false);
		}
	}
	
	/**
	 * Keys are built from the runtime class name, e.g. "<fully qualified class
	 * name>.TitleFormatView" in view mode when title parameters exist, ".TitleFormat" otherwise,
	 * and ".Title" without parameters.
	 */
	public String getTitleFormat() {
		Object[] newTitle = model.getTitleParams();    
		if(newTitle != null && newTitle.length > 0) {
			if(isView) {
				return GlobalResources.getLocalString(getClass().getName() + ".TitleFormatView");
			}
			return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat");
		}else {
			return GlobalResources.getLocalString(getClass().getName() + ".Title");
		}
	}
}
