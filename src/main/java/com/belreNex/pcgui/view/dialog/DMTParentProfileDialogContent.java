/*
 * Builds the shared Swing form for parent profiles: a profile AID combo, a length-limited
 * description field, a "copy from" panel listing existing profile entries, and a copy-downstream
 * check box. The constructor reads the first argument to pick EDIT, VIEW or create mode, and init
 * lays out the fixed rows. setModelObject lets subclasses register downstream/upstream component
 * pairs, and getFromModel fills the combos from the DMTParentProfileDialogModel. The Get button
 * reloads the form from another profile by raising the model's paste flag around getFromModel.
 * isInit is set in getFromModel, cleared in performEdit and read by disposeAfterEdit.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.util.SwingUtil;
import com.belreNex.metalight.DMTParentProfileEntry;
import com.belreNex.metalight.DMTParentProfilesSet;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.DMTProfileDetailsFactory;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.comp.CopyComponentsPair;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.LabelRenderer;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DMTParentProfileDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.TL1StringDocument;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * This class is a base class for editors of parent profiles which are composed of
 * sub-profiles.
 * 
 */
public abstract class DMTParentProfileDialogContent extends DialogContent{
	/**
	 * Limit used three times: as the TL1StringDocument size in init, and as the length checked in
	 * hasInputErrors and getInputErrorMessage.
	 */
	protected static final int MAX_DESCRIPTION_LENGTH = 64;

	/**
	 * Width of txtDescription in text columns.
	 */
	protected final int columnsLength = 40;
	protected final DialogBoldLabel labelProfileAid = new DialogBoldLabel();
	protected final DialogComboBox comboProfileAid = new DialogComboBox();
	protected final DialogBoldLabel labelDescription = new DialogBoldLabel();
	protected final DialogTextField txtDescription = new DialogTextField();
	private final DialogSubGroupPanel panelCopy = new DialogSubGroupPanel();
	private DialogPlainLabel labelPasteProfileAid = new DialogPlainLabel();
	protected DialogComboBox comboPasteProfileAid = new DialogComboBox();
	private final DialogButton buttonApply = new DialogButton();

	/**
	 * Label cells get a 10-pixel left inset and value cells a 16-pixel one, so values sit slightly
	 * further right than the labels above them.
	 */
	protected final Insets LABEL_INSETS = new Insets(2, 10, 2, 5);
	protected final Insets VALUE_INSETS = new Insets(2, 16, 2, 5);

	protected final Insets PANELAID_INSETS = new Insets(3, 0, 3, 0);
	public NumberFormat formatter_double10 = new DecimalFormat("0.0");
	public NumberFormat formatter_double100 = new DecimalFormat("0.00");


	/**
	 * Only the constructor sets these two flags, from args[0]; both false means the dialog creates
	 * a new profile.
	 */
	protected boolean isEdit = false;
	protected boolean isView;

	protected final JPanel aidAndNamePanel = new JPanel();
	/**
	 * Rows 0 and 1 hold the AID and description from init; every later add increments this first,
	 * so each call takes the next free row and the index keeps growing on repeated getFromModel
	 * calls.
	 */
	protected int aidAndNamePanelRowIndex = 0;

	/**
	 * Hidden until setModelObject finds at least one registered copy pair.
	 */
	protected MultiValueCheckBox cbCopyDownstream = new MultiValueCheckBox(true);
	/**
	 * Filled only through addCopyComponent, normally from a subclass's fillCopyComponentsList.
	 */
	private List<CopyComponentsPair> copyComponentsList = new ArrayList<CopyComponentsPair>();
	/**
	 * When not null, its components are disabled while downstream copying is on and enabled again
	 * when it is turned off.
	 */
	protected Container copyComponentsContainer;

	/**
	 * Renderer for the paste combo; besides drawing the row, it sets the list tooltip from the
	 * profile details of the highlighted entry.
	 */
	protected class ProfileComboBoxRenderer extends BasicComboBoxRenderer
	{
		@SuppressWarnings("rawtypes")
		@Override
		public Component getListCellRendererComponent(JList list,
				Object value, int index, boolean isSelected,
				boolean cellHasFocus)
		{
			String toolTip = "";
			if (isSelected)
			{
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
				// Index -1 is the closed combo's display area, so only popup rows update the
				// tooltip, and the tooltip comes from the list's selected value rather than the
				// value being painted.
				if (-1 < index)
				{
					Object selectedValue = list.getSelectedValue();
					if (selectedValue != null)
					{
						if (selectedValue instanceof DMTParentProfileEntry)
						{
							DMTParentProfileEntry selectedEntity = (DMTParentProfileEntry)selectedValue;
							String profileAid = selectedEntity.getProfileAid();
							toolTip = getProfileToolTipText(profileAid);
							// A null or empty tooltip leaves the list's previous tooltip in place.
							if ((toolTip != null) && (!"".equals(toolTip)))
								list.setToolTipText(toolTip);
						}
					}
				}
			}
			else
			{
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}


			setFont(list.getFont());

			// Entries that are neither null nor ObjectEnumerationType are shown by toString, which
			// is how DMTParentProfileEntry items get their text.
			if (value == null)
			{
				setText("");
			}
			else if (value instanceof ObjectEnumerationType)
			{
				setText(GlobalResources.getLocalString(value));
			}
			else
			{
				setText(value.toString());
			}

			return this;
		}
	}
	/**
	 * Derives the AID prefix from the profile AID, looks the entry up in the model, gets a details
	 * view for that prefix from the factory, refreshes it with the entry and returns its tooltip;
	 * a null at any step gives "".
	 */
	private String getProfileToolTipText(String profileAid)
	{
		AIDPrefix aidPrefix = DMTParentProfileEntry.getAidPrefixFromProfileAid(profileAid);
		if (aidPrefix != null)
		{
			DMTParentProfileDialogModel model = (DMTParentProfileDialogModel)this.model;
			DMTParentProfileEntry entity = model.getProfileAgent(aidPrefix, profileAid);
			if (entity != null)
			{
				DMTAbstractProfileDetails details = DMTProfileDetailsFactory.getProfileDetails(aidPrefix);
				if (details != null)
				{
					details.refresh(entity);
					return details.getToolTip();
				}
			}
		}
		return "";
	}

	/**
	 * A null or empty args array, or a first word other than EDIT or VIEW (case ignored), keeps
	 * create mode; an exception from init is only printed, so construction still completes.
	 */
	public DMTParentProfileDialogContent(ControlDialog newControlDialog, String[] args)
	{
		super(newControlDialog);

		if (args != null)
		{
			if (args != null && args.length > 0 && args[0].equalsIgnoreCase("EDIT"))
			{
				isEdit = true;
				isView = false;
			}
			else if (args != null && args.length > 0 && args[0].equalsIgnoreCase("VIEW"))
			{
				isEdit = false;
				isView = true;
			}
		}

		try
		{
			init();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

    public static final class FormatIntegerLabelRenderer extends DefaultListCellRenderer implements LabelRenderer 
    {
		/**
		 * Divisor applied to every shown value; it must not be zero, or getValue throws
		 * ArithmeticException.
		 */
		private int intUnit = 1;
		private MeasurementUnit measurementUnit;
		
		public FormatIntegerLabelRenderer()
		{
		}
		public FormatIntegerLabelRenderer(int intUnit)
		{
			this.intUnit = intUnit;
		}
		public FormatIntegerLabelRenderer(MeasurementUnit measurementUnit, int intUnit)
		{
			this.measurementUnit = measurementUnit;
			this.intUnit = intUnit;
		}
		/**
		 * Integer division truncates. For example, 25 with intUnit 10 shows "2". The no-argument
		 * constructor leaves intUnit at 1, so values show unscaled.
		 */
		public String getValue(Object value)
		{
			if ((value == null) || (!(value instanceof Integer)))
				return "";
			
			// With a unit, 250 and intUnit 10 give "25" followed by a space and the localized unit
			// name.
			if (measurementUnit != null)
			{
				String unit = GlobalResources.getLocalString(measurementUnit);
				return (((Integer)value).intValue() / intUnit) + " " + unit;
			}
			
			return (((Integer)value).intValue() / intUnit) + "";
		}
		@SuppressWarnings({ "rawtypes", "unchecked" })
		public Component getListCellRendererComponent(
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
				cellHasFocus);
			label.setText(getValue(value));
			return label;
		}
    }
    /**
     * Scales a shown value up by ten, the reverse of an intUnit of 10: 25 becomes 250; a null
     * argument throws NullPointerException.
     */
    public static Integer getTl1ValueInteger(Integer intVal)
    {
    	return new Integer(intVal.intValue() * 10);
    }

    /**
     * Shows Integer values multiplied by a factor and formatted with a fixed number of decimals,
     * optionally followed by a localized unit.
     */
    public static final class FormatDoubleLabelRenderer extends DefaultListCellRenderer implements LabelRenderer 
    {
		/**
		 * The no-argument constructor leaves this at 0.0, so every Integer then shows as zero.
		 */
		private double multiple;
		private int rightDigits = 1;
		private MeasurementUnit measurementUnit;
		
		public FormatDoubleLabelRenderer()
		{
		}
		public FormatDoubleLabelRenderer(double multiple)
		{
			this.multiple = multiple;
			// A whole-number factor such as 10.0 drops the decimals; 0.1 keeps the default of one
			// digit.
			if ((int)multiple == multiple)
				rightDigits = 0;
		}
		public FormatDoubleLabelRenderer(double multiple, int rightDigits)
		{
			this.multiple = multiple;
			this.rightDigits = rightDigits;
		}
		public FormatDoubleLabelRenderer(MeasurementUnit measurementUnit, double multiple)
		{
			this.measurementUnit = measurementUnit;
			this.multiple = multiple;
			if ((int)multiple == multiple)
				rightDigits = 0;
		}
		public FormatDoubleLabelRenderer(MeasurementUnit measurementUnit, double multiple, int rightDigits)
		{
			this.measurementUnit = measurementUnit;
			this.multiple = multiple;
			this.rightDigits = rightDigits;
		}
		public String getValue(Object value)
		{
			String str = "";
			if (value != null)
			{
				if (value instanceof Integer)
				{
					int intVal = ((Integer)value).intValue();
					// For example, multiple 0.1, value 25 and rightDigits 1 build the pattern
					// "%.1f" and give "2.5"; the Formatter uses the default locale, so the decimal
					// separator follows it.
					double val = multiple * intVal;
					Formatter formatter = new Formatter();  
					str = formatter.format("%." + rightDigits + "f", val).toString();  
					if (measurementUnit != null)
					{
						String unit = GlobalResources.getLocalString(measurementUnit);
						str += " " + unit;
					}
				}
				else
				{
					// Non-Integer values, such as strings already in the list, are shown as their
					// trimmed text.
					str = value.toString().trim();
				}			
			}
			return str;
		}
		
		@SuppressWarnings({ "rawtypes", "unchecked" })
		public Component getListCellRendererComponent(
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
				cellHasFocus);
			label.setText(getValue(value));
			return label;
		}
    }
    
	@Override
	@SuppressWarnings("rawtypes")
	public Class<? extends DMTParentProfileDialogModel> getModelClass()
	{
		return DMTParentProfileDialogModel.class;
	}

	/**
	 * The check box row is added before anything else; setCombo is skipped while a paste is
	 * running so the combos keep their items and the chosen copy source.
	 */
	@Override
	public void getFromModel()
	{
		DMTParentProfileDialogModel model = (DMTParentProfileDialogModel) this.model;
		addDsUsCheckBox();
		
        isInit = true;
        
		if (!model.isPasteData())
			setCombo();
		
		// In edit or view mode the stored AID is selected and locked and the stored name is shown.
		if (isEdit || isView)
		{
			String profileAid = model.getProfileAID();
			comboProfileAid.setSelectedItem(profileAid);
			txtDescription.setText(model.getName());
			comboProfileAid.setEnabled(false);
		}
	}

	@Override
	public Action[] getActions() 
	{
		// View mode offers only Close, so nothing can be applied.
		if(isView)
		{
			return new Action[] { controlDialog.CLOSE_ACTION };
		}
		else
		{
			return super.getActions();
		}
	}

	/**
	 * Appends an optional subclass component and then the check box, each on the next row of
	 * aidAndNamePanel.
	 */
	public void addDsUsCheckBox()
	{
		if (needAddExtraComponent() == true)
			addExtraComponentBeforeDsCbx();

		aidAndNamePanelRowIndex++;
		aidAndNamePanel.add(cbCopyDownstream, new GridBagConstraints(0, aidAndNamePanelRowIndex, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 5), 0, 0));
	}
	/**
	 * Hook for subclasses; it runs only when needAddExtraComponent returns true and usually calls
	 * the Component variant below.
	 */
	protected void addExtraComponentBeforeDsCbx()
	{		
	}
	protected void addExtraComponentBeforeDsCbx(Component comp)
	{		
		aidAndNamePanelRowIndex++;
		aidAndNamePanel.add(comp, new GridBagConstraints(0, aidAndNamePanelRowIndex, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 5), 0, 0));
	}
	/**
	 * False here, so the base form adds no extra row.
	 */
	protected boolean needAddExtraComponent()
	{		
		return false;
	}
	
	/**
	 * Clearing isInit here lets disposeAfterEdit allow the dialog to close.
	 */
	@Override
	public boolean performEdit() 
	{
		isInit = false;
		return true;
	}

	/**
	 * The copy label and combo share column 0 of row 1, and the combo's 75-pixel left inset places
	 * it after the label; the Get button sits in column 2.
	 */
	private void init() throws Exception 
	{
		setLayout(new GridBagLayout());
		labelProfileAid.setText(GlobalResources.getLocalString("DMTProfileDialogContent.Label.ProfileAid"));
		labelDescription.setText(GlobalResources.getLocalString("DMTProfileDialogContent.Label.Description"));
		txtDescription.setDocument(new TL1StringDocument(MAX_DESCRIPTION_LENGTH));
		txtDescription.setColumns(columnsLength);
		comboProfileAid.setMinimumSize(new Dimension(150, 21));		
		
		panelCopy.setTitle(GlobalResources.getLocalString("DMTProfileDialogContent.CheckBox.CopyProfile"));
		comboPasteProfileAid.setRenderer(new ProfileComboBoxRenderer());
		labelPasteProfileAid.setText(GlobalResources.getLocalString("DMTProfileDialogContent.Label.CopyFrom"));
		
	    cbCopyDownstream.setText(GlobalResources.getLocalString("DMTProfileDialogContent.CheckBox.CopyDownstream"));
	    cbCopyDownstream.setVisible(false); // became visible only if there are > 0 copyComponents
	    cbCopyDownstream.addActionListener(new ActionListener(){
        	 public void actionPerformed(ActionEvent e) 
        	 {      
        		 copyDownstramValues_actionPerformed();
        	 }
        });
		
		buttonApply.setText(GlobalResources.getLocalString("Button.Get"));
		panelCopy.setLayout(new GridBagLayout());
		panelCopy.setOpaque(false);
		int rowDMT = 0;
		
		rowDMT++;
		panelCopy.add(labelPasteProfileAid, new GridBagConstraints(0, rowDMT, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
                GridBagConstraints.NONE, new Insets(2, 5, 2, 0), 0, 0));
		
		panelCopy.add(comboPasteProfileAid, new GridBagConstraints(0, rowDMT, 1, 1, 0, 0.0, GridBagConstraints.WEST, 
                GridBagConstraints.HORIZONTAL, new Insets(2, 75, 2, 0), 0, 0));

		panelCopy.add(buttonApply, new GridBagConstraints(2, rowDMT, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
                GridBagConstraints.NONE, new Insets(2, 5, 2, 0), 0, 0));
		
        buttonApply.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
            	buttonPasteApply_action();
            }
        });
		
        aidAndNamePanel.setOpaque(false);
		aidAndNamePanel.setLayout(new GridBagLayout());
		
		// Row 0 holds the profile AID and row 1 the description; aidAndNamePanelRowIndex stays at
		// 1 afterwards.
		aidAndNamePanel.add(labelProfileAid, new GridBagConstraints(0, aidAndNamePanelRowIndex, 1, 1, 0.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, LABEL_INSETS, 0, 0));
		aidAndNamePanel.add(comboProfileAid, new GridBagConstraints(1, aidAndNamePanelRowIndex, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, VALUE_INSETS, 0, 0));
		
		aidAndNamePanelRowIndex++;
		aidAndNamePanel.add(labelDescription, new GridBagConstraints(0, aidAndNamePanelRowIndex, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, LABEL_INSETS, 0, 0));
		aidAndNamePanel.add(txtDescription, new GridBagConstraints(1, aidAndNamePanelRowIndex, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, VALUE_INSETS, 0, 0));
	}

	/**
	 * Checked means the container is disabled and every pair applies its copy; unchecked
	 * re-enables the container and stops copying on every pair.
	 */
	protected void copyDownstramValues_actionPerformed()
	{		
        boolean copy = cbCopyDownstream.isSelected();
        
        if (copyComponentsContainer != null)
        	SwingUtil.changeAllComponentState(copyComponentsContainer, !copy); 
        
        for (CopyComponentsPair componentsPair : copyComponentsList)
        {
            if (copy)
                componentsPair.applyCopy();
            else
                componentsPair.stopCopy();
        }        
	}
	
	/**
	 * Create mode may always paste; edit mode may paste only when isPasteData returns true, which
	 * it always does here, so only a subclass override can lead to the error message.
	 */
	public void buttonPasteApply_action()
    {
 		boolean canPaste = !isEdit || isPasteData();
 		if (canPaste)
 		{
 			DMTParentProfileDialogModel model = (DMTParentProfileDialogModel)this.model;
 			
 
 			DMTParentProfileEntry copySource = (DMTParentProfileEntry)comboPasteProfileAid.getSelectedItem();
   			// An empty paste combo gives a null selection, and then there is nothing to copy.
   			if (copySource != null)
   			{
 				// The flag must be raised before getFromModel so setCombo is skipped and the
 				// current selection survives, and lowered afterwards so later loads rebuild the
 				// combos.
 				model.setPasteData(true);
   				model.setCopyProfileAid(copySource.getProfileAid());
   				getFromModel();
 				model.setPasteData(false);
   			}
 		}
 		else
 		{
 			MessageDialog.showErrorDialog(GlobalResources.getLocalString("DMTProfileDialogContent.ErrMsg.CannotCopyProfile"));
 		}
    }
 	
	/**
	 * Hook consulted by buttonPasteApply_action in edit mode.
	 */
	protected boolean isPasteData()
	{
		return true;
	}

	/**
	 * Clears both combos, places panelCopy at row 10 spanning two columns, then fills the AID
	 * combo with the available profiles in create mode or only the current AID otherwise, and the
	 * paste combo with every entry of the model's profile set.
	 */
	@SuppressWarnings("unchecked")
	protected void setCombo()
	{
		comboProfileAid.removeAllItems();
		comboPasteProfileAid.removeAllItems();
		add(panelCopy, new GridBagConstraints(0, 10, 2, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		DMTParentProfileDialogModel model = (DMTParentProfileDialogModel)this.model;
		if ((!isEdit) && (!isView))
		{
			List<String> list = model.getAvailableProfiles();
			for (String profileAid : list)
			{
				comboProfileAid.addItem(profileAid);
			}
		}
		else
		{
			comboProfileAid.addItem(model.getProfileAID());
			comboProfileAid.setEnabled(false);
		}
		
		DMTParentProfilesSet profileSet = model.getProfilesSet();
		DMTParentProfileEntry[] profilesEntry = profileSet.getProfilesEntries();
		for (DMTParentProfileEntry profileEntry : profilesEntry)
			comboPasteProfileAid.addItem(profileEntry);
	}


	/**
	 * Only the description length is checked; null text counts as valid.
	 */
	@Override
	public boolean hasInputErrors() 
	{
		String description = txtDescription.getText(); 
		if ((description != null) && (description.length() > MAX_DESCRIPTION_LENGTH))
		{
			return true;
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public String getInputErrorMessage() 
	{
		// Same test as hasInputErrors, so the message matches the error that was found.
		String description = txtDescription.getText();
		if ((description != null) && (description.length() > MAX_DESCRIPTION_LENGTH))
		{
			return GlobalResources.getLocalString("DMTProfileDialogContent.ErrMsg.NameTooLong");
		}
		return super.getInputErrorMessage();
	}

	@Override
	public void setFocusOnErrorField() 
	{
		txtDescription.requestFocus();
	}

	/**
	 * Create mode never skips the edit, even without user input.
	 */
	@Override
	public boolean skipEditWhenNoUserInput() {
		
		if (isEdit || isView)
			return super.skipEditWhenNoUserInput();
		else
			return false;
	}
	
	/**
	 * Pairs are collected after the model is attached; with at least one pair the check box
	 * appears, and in create mode it starts checked with copying applied at once. View mode makes
	 * every field read-only and disables the copy panel.
	 */
	@Override
	public void setModelObject(DialogModel model)
	{
		super.setModelObject(model);
		fillCopyComponentsList();

        if (copyComponentsList.size() > 0)
        {
            cbCopyDownstream.setVisible(true);
            if (!isEdit && !isView)
            {
                cbCopyDownstream.setSelected(true);
                copyDownstramValues_actionPerformed();
            }
        }           
		if (isView)
		{
			SwingUtil.changeComponentEditableState(this, false);
			SwingUtil.changeAllComponentState(panelCopy, false);
		}
		
	}
	
	/**
	 * Resource keys are built from the runtime class name: for a subclass com.x.Foo with title
	 * parameters the key is com.x.Foo.TitleFormat, or com.x.Foo.TitleFormatView in view mode, and
	 * without parameters com.x.Foo.Title.
	 */
	@SuppressWarnings("unchecked")
	public String getTitleFormat()
	{
		Object[] newTitle = model.getTitleParams();
		if (newTitle != null && newTitle.length > 0) 
		{ 
			if (isView)
				return GlobalResources.getLocalString(getClass().getName() + ".TitleFormatView"); 
			return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat"); 
		}
		return GlobalResources.getLocalString(getClass().getName() + ".Title"); 
	}
	/**
	 * Reads the success flag, then resets it to true for the next attempt; the dialog closes only
	 * if the edit succeeded and performEdit has run since the last getFromModel.
	 */
	@Override
	public boolean disposeAfterEdit()
	{
		boolean success = isSuccess();
		setSuccess(true);
		return success && (!isInit);
	}
	/**
	 * Closing after processing depends only on the model's own failure record.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean disposeAfterProcessEdit() 
	{
		DMTParentProfileDialogModel model = (DMTParentProfileDialogModel)this.model;
		return model.wasNotFailed();
	}

	/**
	 * Empty hook; subclasses call addCopyComponent here for each pair to keep in step.
	 */
	protected void fillCopyComponentsList() {
	}

	/**
	 * If the pair constructor throws NullPointerException or MismatchComponentsPairException, the
	 * trace is printed and the pair is left out, so a form with no valid pairs keeps the check box
	 * hidden.
	 */
	public void addCopyComponent(Component dsComp, Component usComp) {
		try {
			CopyComponentsPair copyComponentsPair = new CopyComponentsPair(dsComp, usComp);
			copyComponentsList.add(copyComponentsPair);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (CopyComponentsPair.MismatchComponentsPairException e) {
			e.printStackTrace();
		}
	}
}
