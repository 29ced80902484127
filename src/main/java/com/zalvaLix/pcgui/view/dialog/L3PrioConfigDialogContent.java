/*
 * Builds a Swing dialog panel where the user enters either one priority value or a From/To range,
 * and picks a traffic class from EthPriority values; the panel then writes these into an
 * L3PrioDialogModel. The constructor lays out the widgets and wires listeners that keep the radio
 * buttons, the text fields and the To field's enabled state consistent. getFromModel later trims
 * the combo box according to the model's support flags. Before an edit, hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField apply one shared order of checks, and performEdit
 * then turns the fields into an ampersand-separated priority list for the model. Protected hooks
 * for the maximum, the labels and the list format let a subclass reuse the layout with other
 * rules.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.EthPriority;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.EnumerationButtonGroup;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.L3PrioDialogModel;
import com.zalvaLix.pcgui.view.InnerDialogContent;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.text.IntegerDocument;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

public class L3PrioConfigDialogContent extends InnerDialogContent {

	private static final String NULL_SELECTION_OBJECT = " ";

	/**
	 * Selecting either radio deselects the other through the button group set up in jbInit, and
	 * that change fires the item listeners wired in the constructor.
	 */
	private final EnumerationRadioButton radioButtonSinglePriority = new EnumerationRadioButton();

	private final EnumerationRadioButton radioButtonRangePriority = new EnumerationRadioButton();

	private final DialogTextField textFieldPriority = new DialogTextField();

	private final DialogTextField textFieldPriorityFrom = new DialogTextField();

	/**
	 * Starts disabled and is enabled only when range mode is selected or the From field gains
	 * focus.
	 */
	private final DialogTextField textFieldPriorityTo = new DialogTextField();

	/**
	 * Filled from getComboBoxClass, then trimmed in the constructor and again in getFromModel.
	 */
	private final DialogComboBox comboboxTrafficClass = new DialogComboBox();

	public L3PrioConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		// Leaving single mode clears the single value, so a stale number is not carried over after
		// switching to a range.
		ItemListener singleListener = new ItemListener(){
			public void itemStateChanged(ItemEvent event){
				if(event.getStateChange()!=ItemEvent.SELECTED){
				    textFieldPriority.setText("");
				}
			}
		};
		// Clicking into the single field selects its radio; through the group this deselects the
		// range radio, whose listener then clears the range fields.
		FocusListener singleTextListener = new FocusListener(){
			public void focusGained(FocusEvent focusEvent){
				radioButtonSinglePriority.setSelected(true);
			}
			private final ItemListener rangeListener = new ItemListener() {
				public void itemStateChanged(ItemEvent event) {
					if (event.getStateChange() == ItemEvent.SELECTED) {
						textFieldPriorityTo.setEnabled(true);
					} else {
						textFieldPriorityTo.setEnabled(false);
						textFieldPriorityFrom.setText("");
						textFieldPriorityTo.setText("");
					}
				}
			};
			public void focusLost(FocusEvent focusEvent){
			}
		};
		// Selecting range mode enables the To field; leaving range mode disables To and clears
		// both range fields.
		ItemListener rangeListener = new ItemListener(){
			public void itemStateChanged(ItemEvent event){
				if(event.getStateChange()==ItemEvent.SELECTED){
					textFieldPriorityTo.setEnabled(true);
				}
				else{
					textFieldPriorityTo.setEnabled(false);
					textFieldPriorityFrom.setText("");
					textFieldPriorityTo.setText("");
				}
			}
		};
		// Focusing the From field selects range mode and also enables To directly.
		FocusListener rangeTextListener = new FocusListener(){
			public void focusGained(FocusEvent focusEvent){
				radioButtonRangePriority.setSelected(true);
				textFieldPriorityTo.setEnabled(true);
			}
			public void focusLost(FocusEvent focusEvent){
			}
		};
		// Layout errors are printed and construction carries on, so the panel is still created.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The documents are replaced after jbInit has run, so any text model in place during
		// layout is discarded.
		textFieldPriorityFrom.setDocument(new IntegerDocument(2));
		textFieldPriorityTo.setDocument(new IntegerDocument(2));
		textFieldPriority.setDocument(new IntegerDocument(2));
		textFieldPriorityFrom.setColumns(6);
    	textFieldPriorityTo.setColumns(6);
    	textFieldPriority.setColumns(6);
    	// Listeners are attached only after layout, so nothing done in jbInit triggers them.
    	radioButtonSinglePriority.addItemListener(singleListener);
    	radioButtonRangePriority.addItemListener(rangeListener);
    	// Only the From field carries a focus listener for range mode; focusing the To field does
    	// not change the radio selection.
    	textFieldPriorityFrom.addFocusListener(rangeTextListener);
    	textFieldPriority.addFocusListener(singleTextListener);
    	// Loads the enum values from the overridable getComboBoxClass and always drops OFF here,
    	// before getFromModel removes anything else.
    	comboboxTrafficClass.setEnumClass(getComboBoxClass());
    	comboboxTrafficClass.removeItem(EthPriority.OFF);
	}
	
	protected Class<?> getComboBoxClass(){
		return EthPriority.class;
	}
	
	public Class<? extends DialogModel> getModelClass() {
		return L3PrioDialogModel.class;
	}

	/**
	 * Trims the combo by the model's capabilities. With MEF_ETH_PRIORITY support it removes
	 * HIGHEST, HIGH, MEDIUM and LOW, and when isModel60 is also true it removes HHH, H, ML and LL
	 * as well. Without that support it removes HHH, HH, H, MH, ML, L, LL and LLL. The model must
	 * already be set when this runs.
	 */
	public void getFromModel() {
        if(model.isSupported(SupportItem.MEF_ETH_PRIORITY)){
        	comboboxTrafficClass.removeItem(EthPriority.HIGHEST);
        	comboboxTrafficClass.removeItem(EthPriority.HIGH);
        	comboboxTrafficClass.removeItem(EthPriority.MEDIUM);
        	comboboxTrafficClass.removeItem(EthPriority.LOW);
        	if(model.getMetaLightNE().getProductSupport().isModel60()){
        		comboboxTrafficClass.removeItem(EthPriority.HHH);
        		comboboxTrafficClass.removeItem(EthPriority.H);
        		comboboxTrafficClass.removeItem(EthPriority.ML);
        		comboboxTrafficClass.removeItem(EthPriority.LL);
        	}
		}
		else{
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
	
	/**
	 * Copies the selected traffic class and the result of getPriorityList into the model, then
	 * lets the model carry out the edit and returns its result. Validation should pass first,
	 * because range mode parses the field text.
	 */
	public boolean performEdit() {
	    L3PrioDialogModel model = (L3PrioDialogModel) this.model;
	    model.setTrafficClass((EthPriority) comboboxTrafficClass.getSelectedItem());
	    model.setPrioList(getPriorityList());
		return model.performEdit();
	}

	/**
	 * Upper bound for every entered priority, used by validation, by the error messages and by the
	 * range note; the ToS subclass overrides it to return 7.
	 */
	protected int getMaxPriority(){
	    return 63;
	}
	
	/**
	 * Builds a three-row grid. Row one holds the single radio, its field and the note; row two
	 * holds the range radio, the From field, the To label and the To field; row three holds the
	 * traffic class label and the combo. Only the To field has horizontal weight, so it absorbs
	 * any spare width.
	 */
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		EnumerationButtonGroup buttonGroupPriorityGroup = new EnumerationButtonGroup();
		DialogBoldLabel labelPriorityTo = new DialogBoldLabel();
		DialogPlainLabel note = new DialogPlainLabel();
        DialogBoldLabel labelTrafficClass = new DialogBoldLabel();
		setLayout(gridBagLayout1);
		radioButtonSinglePriority.setText(getLabelForSinglePriority());
		radioButtonRangePriority.setText(getLabelForRangeFrom());
		labelPriorityTo.setText(getLabelForRangeTo());
		labelTrafficClass.setText(getLabelForCombobox());
		note.setText(getLabelForRangeNote());
		radioButtonRangePriority.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
		radioButtonRangePriority.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
		radioButtonSinglePriority.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
		radioButtonSinglePriority.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
		add(radioButtonSinglePriority,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(textFieldPriority,
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(note,
				new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(radioButtonRangePriority,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(textFieldPriorityFrom,
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(labelPriorityTo,
				new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(textFieldPriorityTo,
				new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(5, 5, 0, 100), 0, 0));
		add(labelTrafficClass,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(comboboxTrafficClass,
				new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// Grouping makes the two radios mutually exclusive, which is what lets selecting one mode
		// clear the other mode's fields.
		buttonGroupPriorityGroup.add(radioButtonSinglePriority);
		buttonGroupPriorityGroup.add(radioButtonRangePriority);
		textFieldPriorityTo.setEnabled(false);
	}

	/**
	 * Label texts come from localized resources; these hooks are protected so that a subclass can
	 * supply its own wording.
	 */
	protected String getLabelForCombobox(){
	    return GlobalResources.getLocalString("L3PrioConfigDialogContent.TrafficClass");
	}
	
    protected String getLabelForSinglePriority(){
        return GlobalResources.getLocalString("L3PrioConfigDialogContent.Prio");
    }
    
    protected String getLabelForRangeFrom(){
        return GlobalResources.getLocalString("L3PrioConfigDialogContent.PrioFrom");
    }
    
    protected String getLabelForRangeTo(){
        return GlobalResources.getLocalString("L3PrioConfigDialogContent.PrioTo");
    }
    
    /**
     * The note embeds getMaxPriority, so an override of the maximum also appears in this label.
     */
    protected String getLabelForRangeNote(){
        return MessageFormat.format(GlobalResources.getLocalString("L3PrioConfigDialogContent.RangeLimitNote"), new Integer(getMaxPriority()));
    }

    /**
     * No version-specific behaviour is applied here.
     */
    public void setVersionSupport(MLSupport ver) {
	}
    
    /**
     * These accessors read the raw field text. The int getters throw NumberFormatException on
     * empty or non-numeric text, so call them only after hasInputErrors has returned false.
     */
    protected final boolean isSinglePriority(){
        return radioButtonSinglePriority.isSelected();
    }
    
    protected final int getSinglePriority(){
        return Integer.parseInt(textFieldPriority.getText());
    }
    
    protected final int getFromPriority(){
        return Integer.parseInt(textFieldPriorityFrom.getText());
    }
    
    protected final int getToPriority(){
        return Integer.parseInt(textFieldPriorityTo.getText());
    }
    
    /**
     * Single mode returns the typed text unchanged, while range mode joins every value from From
     * to To with ampersands. For example, From 3 and To 5 loops over 3 and 4 to give 3&4&, then
     * appends 5 to give 3&4&5. When From equals To, the result is just that number.
     */
    protected String getPriorityList(){
        if(isSinglePriority()){
            return textFieldPriority.getText();
        }
        else{
            String prioList = "";
            for(int i=getFromPriority(); i<getToPriority(); i++){
                prioList += i + "&";
            }
            prioList += Integer.parseInt(textFieldPriorityTo.getText());
            return prioList;
        }
    }

    protected DialogComboBox getComboboxTrafficClass(){
        return comboboxTrafficClass;
    }
    
    /**
     * Runs its checks in this order: a missing value, then a value above getMaxPriority, then (in
     * range mode only) From greater than To. Empty text is caught before parseInt, so parsing only
     * ever sees non-empty input.
     */
    public boolean hasInputErrors() {
        if(radioButtonSinglePriority.isSelected()){
            if(textFieldPriority.getText()==null ||
               textFieldPriority.getText().length()==0){
                return true;
            }
            if(Integer.parseInt(textFieldPriority.getText())>getMaxPriority()){
                return true;
            }
        }
        else{
            if(textFieldPriorityFrom.getText()==null ||
                    textFieldPriorityFrom.getText().length()==0 ||
                    textFieldPriorityTo.getText()==null ||
                    textFieldPriorityTo.getText().length()==0){
                     return true;
            }
            if(Integer.parseInt(textFieldPriorityFrom.getText())>getMaxPriority() ||
               Integer.parseInt(textFieldPriorityTo.getText())>getMaxPriority()){
                 return true;
            }
            if(Integer.parseInt(textFieldPriorityFrom.getText())>Integer.parseInt(textFieldPriorityTo.getText())){
                 return true;
            }            
        }
            
        return false;
    }
    
    /**
     * Returns the localized message for the first failing check, using the same order as
     * hasInputErrors. The out-of-range messages are formatted with 0 and getMaxPriority as their
     * two arguments. Call this only when hasInputErrors is true.
     */
    public String getInputErrorMessage() {
    	if (radioButtonSinglePriority.isSelected()) {
    		if (textFieldPriority.getText() == null || textFieldPriority.getText().length() == 0) {
    			return GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioMissing");
    		}
    		if (Integer.parseInt(textFieldPriority.getText()) > getMaxPriority()) {
    			return MessageFormat.format(GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioOutOfRange"), new Integer(0), new Integer(getMaxPriority()));
    		}
    	}
    	else {
    		if (textFieldPriorityFrom.getText() == null || textFieldPriorityFrom.getText().length() == 0) {
    			return GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioFromMissing");
    		}
    		if (textFieldPriorityTo.getText() == null || textFieldPriorityTo.getText().length() == 0) {
    			return GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioToMissing");
    		}
    		if (Integer.parseInt(textFieldPriorityFrom.getText()) > getMaxPriority()) {
    			return MessageFormat.format(GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioFromOutOfRange"), new Integer(0), new Integer(getMaxPriority()));
    		}
    		if (Integer.parseInt(textFieldPriorityTo.getText()) > getMaxPriority()) {
    			return MessageFormat.format(GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioToOutOfRange"), new Integer(0), new Integer(getMaxPriority()));
    		}
    		if (Integer.parseInt(textFieldPriorityFrom.getText()) > Integer.parseInt(textFieldPriorityTo.getText())) {
    			return MessageFormat.format(GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioBigger"), new Integer(0), new Integer(getMaxPriority()));
    		}
    	}
		// Reaching this point means every check passed, so there is no message to return.
		throw new InternalSoftwareException("getInputErrorMessage called while no error encountered");
    }
    
    /**
     * Walks the same checks in the same order and requests focus on a priority field for the first
     * one that fails, then returns; when nothing fails, focus is left unchanged.
     */
    public void setFocusOnErrorField() {
        if(radioButtonSinglePriority.isSelected()){
            if(textFieldPriority.getText()==null ||
                    textFieldPriority.getText().length()==0){
                textFieldPriority.requestFocus();
                return;
            }
            if(Integer.parseInt(textFieldPriority.getText())>getMaxPriority()){
                textFieldPriority.requestFocus();
                return;            }
        }
        else{
            if(textFieldPriorityFrom.getText()==null ||
                    textFieldPriorityFrom.getText().length()==0){
                textFieldPriorityFrom.requestFocus();
                return;
            }
            if(textFieldPriorityTo.getText()==null ||
                    textFieldPriorityTo.getText().length()==0){
                textFieldPriorityFrom.requestFocus();
                return;
            }
            if(Integer.parseInt(textFieldPriorityFrom.getText())>getMaxPriority()){
                textFieldPriorityFrom.requestFocus();
                return;
            }
            if(Integer.parseInt(textFieldPriorityTo.getText())>getMaxPriority()){
                textFieldPriorityFrom.requestFocus();
                return;
            }
            if(Integer.parseInt(textFieldPriorityFrom.getText())>Integer.parseInt(textFieldPriorityTo.getText())){
                textFieldPriorityFrom.requestFocus();
                return;
            }            
        }
    }
    
    public boolean skipEditWhenNoUserInput() {
        return false;
    }
    
    /**
     * Fills the pattern from getTitleFormat with the model's title parameters.
     */
    public String getTitle(){
        L3PrioDialogModel model=(L3PrioDialogModel)this.model;
        Object[] newTitle = model.getTitleParams();
        return MessageFormat.format(getTitleFormat(), newTitle);
    }
    
    /**
     * The resource key starts with the runtime class name, so a subclass such as
     * L3TosToClassConfigDialogContent looks up its own Single or Multiple title rather than this
     * class's.
     */
    public String getTitleFormat(){
        L3PrioDialogModel model=(L3PrioDialogModel)this.model;
        if(model.isMultiple()){
            return GlobalResources.getLocalString(getClass().getName()+".TitleFormat.Multiple");
        }
        else{
            return GlobalResources.getLocalString(getClass().getName()+".TitleFormat.Single");
        }
    }
}
