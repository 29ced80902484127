/*
 * Swing panel that lets the user enter either one priority value or a From–To range, plus a
 * traffic class, and hands the result to an L3PrioDialogModel. Item and focus listeners keep the
 * two modes exclusive: leaving a mode clears its fields, and focusing a mode's field selects its
 * radio button. hasInputErrors, getInputErrorMessage and setFocusOnErrorField run the same checks
 * against getMaxPriority in the same order, and getInputErrorMessage throws if none fails.
 * performEdit turns the fields into an '&'-separated list. Subclasses change the bound, labels and
 * list format through the protected getters.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.L3PrioDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

public class L3PrioConfigDialogContent extends InnerDialogContent {
    /**
     * The panel of this dialog: \n <br>
     * Contents: GridBagLayout \n <br>
     * --> first row: radioButton: a single priority * text field * range note
     * <br>
     * --> second row: radioButton (same group as first row) ranging
     * from * text fields
     * <br>
     * --> third row: combo box
     * <br>
     */

    private final EnumerationRadioButton radioButtonSinglePriority = new EnumerationRadioButton();
    /**
     * Shares a button group with radioButtonSinglePriority, so selecting either one deselects the
     * other and fires that button's deselect listener.
     */
    private final EnumerationRadioButton radioButtonRangePriority = new EnumerationRadioButton();
    /**
     * Cleared whenever single mode is left, so it holds text only while single mode is active.
     */
    private final DialogTextField textFieldPriority = new DialogTextField();
    private final DialogTextField textFieldPriorityFrom = new DialogTextField();
    /**
     * Enabled only while range mode is active: jbInit disables it, and the range listeners turn it
     * on and off.
     */
    private final DialogTextField textFieldPriorityTo = new DialogTextField();
    /**
     * Filled from the EthPriority enum; OFF is removed in the constructor and more values are
     * removed in getFromModel, depending on device support.
     */
    private final DialogComboBox comboboxTrafficClass = new DialogComboBox();

    public L3PrioConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        //Set single priority radio button
        ItemListener singleListener = new ItemListener() {
            // Clearing on deselect means an old single value never carries over into range mode.
            public void itemStateChanged(java.awt.event.ItemEvent event) {
                if (event.getStateChange() != ItemEvent.SELECTED) {
                    // clear the single priority value
                    textFieldPriority.setText("");
                }
            }
        };

        //Set single priority text field
        FocusListener singleTextListener = new FocusListener() {

            public void focusLost(java.awt.event.FocusEvent evt) {
            }

            public void focusGained(java.awt.event.FocusEvent evt) {
                // Focusing the single field switches modes, which in turn clears the range fields
                // through rangeListener.
                radioButtonSinglePriority.setSelected(true);
            }
        };


        //Set range priority radio button
        ItemListener rangeListener = new ItemListener() {

            public void itemStateChanged(ItemEvent event) {
                if (event.getStateChange() == ItemEvent.SELECTED) {
                    textFieldPriorityTo.setEnabled(true);
                }
                else {
                    // Leaving range mode empties both bounds and locks the To field, so only the
                    // active mode's fields hold text.
                    textFieldPriorityTo.setEnabled(false);
                    textFieldPriorityFrom.setText("");
                    textFieldPriorityTo.setText("");
                }
            }
        };

        //Set range priority text field
        FocusListener rangeTextListener = new FocusListener() {

            public void focusLost(java.awt.event.FocusEvent evt) {
            }

            public void focusGained(java.awt.event.FocusEvent evt) {
                // The To field has no focus listener of its own; it is enabled here or when the
                // range radio button is selected.
                radioButtonRangePriority.setSelected(true);
                textFieldPriorityTo.setEnabled(true);
            }
        };


        try {
            // jbInit calls overridable label getters and getMaxPriority, so subclass overrides run
            // before any subclass constructor body; its exceptions are only printed and
            // construction continues.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Installing new documents replaces whatever text the fields held, so this step comes
        // after layout and before any user input.
        textFieldPriorityFrom.setDocument(new IntegerDocument(2));
        textFieldPriorityTo.setDocument(new IntegerDocument(2));
        textFieldPriority.setDocument(new IntegerDocument(2));
        textFieldPriorityFrom.setColumns(6);
        textFieldPriorityTo.setColumns(6);
        textFieldPriority.setColumns(6);
        // The listeners are attached after jbInit, so the setup steps there trigger none of them.
        radioButtonSinglePriority.addItemListener(singleListener);
        radioButtonRangePriority.addItemListener(rangeListener);
        textFieldPriorityFrom.addFocusListener(rangeTextListener);
        textFieldPriority.addFocusListener(singleTextListener);
        
        // The combo must be filled from the enum class before OFF can be removed from it.
        comboboxTrafficClass.setEnumClass(getComboBoxClass());
        comboboxTrafficClass.removeItem(EthPriority.OFF);
    }

    protected Class<EthPriority> getComboBoxClass() {
        return EthPriority.class;
    }
    
    public Class<? extends DialogModel> getModelClass() {
        return L3PrioDialogModel.class;
    }

    public void getFromModel() {
    	// Trims the combo by device. With MEF_ETH_PRIORITY support, HIGHEST, HIGH, MEDIUM and LOW
    	// go, and Model 60 or 700 also lose HHH, H, ML and LL, which leaves HH, MH, L and LLL
    	// among the letter levels. Without that support, all eight letter levels go and the four
    	// word-named levels stay.
    	if (model.isSupported(SupportItem.MEF_ETH_PRIORITY)) {
    		comboboxTrafficClass.removeItem(EthPriority.HIGHEST);
    		comboboxTrafficClass.removeItem(EthPriority.HIGH);
    		comboboxTrafficClass.removeItem(EthPriority.MEDIUM);
    		comboboxTrafficClass.removeItem(EthPriority.LOW);

    		// Model 60 and Model 700 use a reduced set of priorities
    		if (model.getMetaLightNE().getProductSupport().isModel60() || model.getMetaLightNE().getProductSupport().isModel700()) {
    			comboboxTrafficClass.removeItem(EthPriority.HHH);
    			comboboxTrafficClass.removeItem(EthPriority.H);
    			comboboxTrafficClass.removeItem(EthPriority.ML);
    			comboboxTrafficClass.removeItem(EthPriority.LL);

    		}

    	} 
    	else {
    		comboboxTrafficClass.removeItem(EthPriority.HHH);
    		comboboxTrafficClass.removeItem(EthPriority.HH);
    		comboboxTrafficClass.removeItem(EthPriority.H);
    		comboboxTrafficClass.removeItem(EthPriority.MH);
    		comboboxTrafficClass.removeItem(EthPriority.ML);
    		comboboxTrafficClass.removeItem(EthPriority.L);		
    		comboboxTrafficClass.removeItem(EthPriority.LL);
    		comboboxTrafficClass.removeItem(EthPriority.LLL);
    	}	
    }

    public boolean performEdit() {
    	// This local cast shadows the inherited field so the L3Prio-specific setters can be
    	// reached.
    	L3PrioDialogModel model = (L3PrioDialogModel)this.model;
    	model.setTrafficClass((EthPriority)comboboxTrafficClass.getSelectedItem());
    	// getPriorityList parses the field text, so it relies on hasInputErrors having passed;
    	// subclasses can override it to change the list sent to the model.
    	model.setPrioList(getPriorityList());
    	// The notice does not block the edit: model.performEdit is called afterwards in either
    	// case.
    	if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.RULE_EXTENDED)) {
    		MessageDialog.showNotificationDialog(this, GlobalResources.getLocalString("L3PrioConfigDialogContent.Notification.NotAffectingRule"));
    	}
        return model.performEdit();
    }
    
    /** @return the maximum value that may be used for priority. */
    protected int getMaxPriority() {
        // Upper bound checked for every priority field and shown in the range note and the error
        // messages; the Tos subclass overrides it with 7.
        return 63;
    }

    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        EnumerationButtonGroup buttonGroupPriorityGroup = new EnumerationButtonGroup();
        DialogBoldLabel labelPriorityTo = new DialogBoldLabel();
        DialogPlainLabel note = new DialogPlainLabel();
        DialogBoldLabel labelTrafficClass = new DialogBoldLabel();
        this.setLayout(gridBagLayout1);
        // Fixed preferred size for the whole panel, which holds three rows in a four-column grid.
        this.setPreferredSize(new Dimension(460, 85));
        comboboxTrafficClass.setPreferredSize(new Dimension(100, 22));
        comboboxTrafficClass.setMaximumSize(new Dimension(100, 22));
        comboboxTrafficClass.setMinimumSize(new Dimension(100, 22));
        // Texts come from overridable getters so subclasses can relabel the same layout.
        radioButtonSinglePriority.setText(getLabelForSinglePriority());
        radioButtonRangePriority.setText(getLabelForRangeFrom());
        labelPriorityTo.setText(getLabelForRangeTo());
        labelTrafficClass.setText(getLabelForCombobox());
        // The note embeds getMaxPriority once, at build time.
        note.setText(getLabelForRangeNote());
        
        radioButtonRangePriority.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
        radioButtonRangePriority.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
        radioButtonSinglePriority.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
        radioButtonSinglePriority.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));

        // Row 0: the single radio button, its field and the range note.
        this.add(radioButtonSinglePriority,
                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 0, 0, 0), 0, 0));
        this.add(textFieldPriority,
                 new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 0, 0), 0, 0));
        this.add(note,
                 new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
	                                        , GridBagConstraints.WEST,
	                                        GridBagConstraints.NONE,
	                                        new Insets(5, 5, 0, 0), 0, 0));
        // Row 1: the range radio button, the From field, the "to" label and the To field.
        this.add(radioButtonRangePriority,
                 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 0, 0, 0), 0, 0));
        this.add(textFieldPriorityFrom,
                 new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 0, 0), 0, 0));
        this.add(labelPriorityTo,
                new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(5, 0, 0, 0), 0, 0));
        // Only this cell has horizontal weight, so any extra width goes to column 3; with fill
        // NONE and anchor WEST the field stays on the left of that space.
        this.add(textFieldPriorityTo,
        		new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
                                       , GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(5, 5, 0, 100), 0, 0));
        // Row 2: the traffic class label and the combo box.
        this.add(labelTrafficClass,
        		new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(5, 0, 0, 0), 0, 0));
        this.add(comboboxTrafficClass,
        		new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
        				               , GridBagConstraints.WEST,
        				               GridBagConstraints.NONE,
        				               new Insets(5, 5, 0, 0), 0, 0));
        // Grouping makes the two radio buttons mutually exclusive, and that exclusivity is what
        // fires each button's deselect listener.
        buttonGroupPriorityGroup.add(radioButtonSinglePriority);
        buttonGroupPriorityGroup.add(radioButtonRangePriority);
        //default disabled for second priority text field
        textFieldPriorityTo.setEnabled(false);
    }
    
    protected String getLabelForCombobox() {
        return GlobalResources.getLocalString("L3PrioConfigDialogContent.TrafficClass");
    }
    protected String getLabelForSinglePriority() {
        return GlobalResources.getLocalString("L3PrioConfigDialogContent.Prio");
    }
    protected String getLabelForRangeFrom() {
    	return GlobalResources.getLocalString("L3PrioConfigDialogContent.PrioFrom");
    }
    protected String getLabelForRangeTo() {
    	return GlobalResources.getLocalString("L3PrioConfigDialogContent.PrioTo");
    }
    protected String getLabelForRangeNote() {
    	// Argument {0} of the resource pattern receives getMaxPriority, for example 63 here or 7
    	// in the Tos subclass.
    	return MessageFormat.format(GlobalResources.getLocalString("L3PrioConfigDialogContent.RangeLimitNote"),new Integer(getMaxPriority()));
    }
    
    /**
     * Version support does not affect this dialog; device differences are handled in getFromModel.
     */
    public void setVersionSupport(MLSupport ver){
    	//do nothing
    }
    protected final boolean isSinglePriority() {
        return radioButtonSinglePriority.isSelected();
    }
    
    protected final int getSinglePriority() {
        // These parse the raw field text, so callers must first make sure it is not empty, as
        // hasInputErrors does.
        return Integer.parseInt(textFieldPriority.getText());
    }
    
    protected final int getFromPriority() {
    	return Integer.parseInt(textFieldPriorityFrom.getText());
    }

    protected final int getToPriority() {
    	return Integer.parseInt(textFieldPriorityTo.getText());
    }
    
    protected String getPriorityList() {
        // Single mode returns the text without parsing it. Range mode emits every value from From
        // to To joined by '&': 3 and 6 give "3&4&5&6", and 5 and 5 give "5".
        if(isSinglePriority()){
            return textFieldPriority.getText();
        }
        else{
        	String prioList="";
        	for(int i = getFromPriority(); i < getToPriority(); i++) {
        		prioList+=(i+"&");
        	}
        	// To is appended last and without a trailing '&', which is why the loop stops one
        	// short of it.
        	prioList+=Integer.parseInt(textFieldPriorityTo.getText());
            return prioList;
        }
    }

    protected DialogComboBox getComboboxTrafficClass() {
    	// Gives subclasses access to the combo, for example to remove further items.
    	return comboboxTrafficClass;
    }
    
    public boolean hasInputErrors() {
        // Must match getInputErrorMessage and setFocusOnErrorField check for check. Emptiness is
        // tested before parsing, so parseInt never sees an empty string.
        if (radioButtonSinglePriority.isSelected()) {
            if ((textFieldPriority.getText() == null) ||
                    (textFieldPriority.getText().length() == 0)) {
                return true;
            }
            if (Integer.parseInt(textFieldPriority.getText()) >
                getMaxPriority()) {
                return true;
            }
        }
        else {
        	if ((textFieldPriorityFrom.getText() == null) ||
                    (textFieldPriorityFrom.getText().length() == 0)) {
                return true;
            }
        	if ((textFieldPriorityTo.getText() == null) ||
                (textFieldPriorityTo.getText().length() == 0)) {
            	return true;
            }
        	if (Integer.parseInt(textFieldPriorityFrom.getText()) >
            getMaxPriority()) {
            	return true;
            }
        	if (Integer.parseInt(textFieldPriorityTo.getText()) >
            getMaxPriority()) {
            	return true;
            }
        	// Rejects reversed ranges such as 6 to 3; getPriorityList and the Tos expansion rely
        	// on From ≤ To.
        	if (Integer.parseInt(textFieldPriorityFrom.getText()) > Integer.parseInt(textFieldPriorityTo.getText())){
        		return true;
        	}
        }
        return false;
    }
    
    public String getInputErrorMessage() {
        // Repeats the hasInputErrors order, so the message describes the first check that fails.
        if (radioButtonSinglePriority.isSelected()) {
            if ((textFieldPriority.getText() == null) ||
                    (textFieldPriority.getText().length() == 0)) {
                return GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioMissing");

            }
            if (Integer.parseInt(textFieldPriority.getText()) >
                getMaxPriority()) {
                return MessageFormat.
                        format(GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioOutOfRange"),
                                           new Integer(0), new Integer(getMaxPriority()));

            }
        }
        else {
        	if ((textFieldPriorityFrom.getText() == null) ||
                    (textFieldPriorityFrom.getText().length() == 0)) {
                return GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioFromMissing");
            }
        	if ((textFieldPriorityTo.getText() == null) ||
        			(textFieldPriorityTo.getText().length() == 0)) {
        		return GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioToMissing");
        	}
        	if (Integer.parseInt(textFieldPriorityFrom.getText()) >
            getMaxPriority()) {
                return MessageFormat.
                        format(GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioFromOutOfRange"),
                                           new Integer(0), new Integer(getMaxPriority()));

            }
        	if (Integer.parseInt(textFieldPriorityTo.getText()) >
            getMaxPriority()) {
                return MessageFormat.
                        format(GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioToOutOfRange"),
                                           new Integer(0), new Integer(getMaxPriority()));

            }
        	if (Integer.parseInt(textFieldPriorityFrom.getText()) >
            Integer.parseInt(textFieldPriorityTo.getText())) {
                return MessageFormat.
                        format(GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioBigger"),
                                           new Integer(0), new Integer(getMaxPriority()));
            }
        }
        // Reached only when every check passes, so callers must call this only after
        // hasInputErrors returned true.
        throw new InternalSoftwareException("getInputErrorMessage called while no error encountered");
    }

    /**
     * Focuses the field of the first failing check, in hasInputErrors order; in range mode every
     * branch focuses the From field.
     */
    public void setFocusOnErrorField() {

        if (radioButtonSinglePriority.isSelected()) {
            if ((textFieldPriority.getText() == null) ||
                    (textFieldPriority.getText().length() == 0)) {
                textFieldPriority.requestFocus();
                return;
            }
            if (Integer.parseInt(textFieldPriority.getText()) >
                getMaxPriority()) {
                textFieldPriority.requestFocus();
                return;
            }
        }
        else {
        	if ((textFieldPriorityFrom.getText() == null) ||
                    (textFieldPriorityFrom.getText().length() == 0)) {
                textFieldPriorityFrom.requestFocus();
                return;
            }
        	if ((textFieldPriorityTo.getText() == null) ||
        			(textFieldPriorityTo.getText().length() == 0)) {
        		textFieldPriorityFrom.requestFocus();
                return;
        	}
        	if (Integer.parseInt(textFieldPriorityFrom.getText()) >
            getMaxPriority()) {
                textFieldPriorityFrom.requestFocus();
                return;

            }
        	if (Integer.parseInt(textFieldPriorityTo.getText()) >
            getMaxPriority()) {
                textFieldPriorityFrom.requestFocus();
                return;

            }
        	if (Integer.parseInt(textFieldPriorityFrom.getText()) >
            Integer.parseInt(textFieldPriorityTo.getText())) {
                textFieldPriorityFrom.requestFocus();
                return;
            }
        }
        return;
    }

	public boolean skipEditWhenNoUserInput() {
		// Returns false, so this dialog does not opt into skipping the edit when input is
		// unchanged.
		return false;
	}
	
    public String getTitle() {
    	// Fills the pattern chosen by getTitleFormat with the model's title parameters.
    	L3PrioDialogModel model = (L3PrioDialogModel)this.model;
    	Object [] newTitle = model.getTitleParams();
    	return MessageFormat.format(getTitleFormat(),newTitle);
    }
    public String getTitleFormat() {
    	L3PrioDialogModel model = (L3PrioDialogModel)this.model;
    	if (model.isMultiple()) {
    		// The key is built from the runtime class name, so a subclass such as
    		// L3TosToClassConfigDialogContent reads its own TitleFormat.Single and
    		// TitleFormat.Multiple entries.
    		return GlobalResources.getLocalString(getClass().getName()+".TitleFormat.Multiple");
    	}
    	else {
    		return GlobalResources.getLocalString(getClass().getName()+".TitleFormat.Single");
    	}
    	
    }
	public String[] getTl1OperationConmmands() {
		// The edit maps to exactly one TL1 command.
		return new String[] {getTl1Command()};
	}
	static public String getTl1Command() {
		// Static, so the command string can be obtained without a dialog instance; it combines the
		// ED verb with the L3PRIO modifier.
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.L3PRIO);
	}
}
