/*
 * A Swing panel for editing layer-3 priorities. The user chooses either one priority value or a
 * from/to range, plus a traffic class from an EthPriority combo box. The input is checked against
 * getMaxPriority(), turned into an "&"-joined priority list and passed with the class to the
 * L3PrioDialogModel, whose performEdit() carries out the change. Listeners keep the radio buttons
 * and text fields in step: focusing a field selects its mode, and leaving a mode clears that
 * mode's fields. hasInputErrors(), getInputErrorMessage() and setFocusOnErrorField() run the same
 * checks in the same order, so they agree on which error comes first.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.L3PrioDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

/**
 * <p>Title: L3PrioConfigDialogContent</p>
 * <p>Description: Configures L3 priority</p>
 */
public class L3PrioConfigDialogContent extends InnerDialogContent {
    /**
     * Constructor
     * @param newControlDialog the parent dialog
     */
    public L3PrioConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        // Clears the single-priority field whenever its radio button is deselected, so a value
        // typed for single mode does not stay behind once range mode is chosen.
        ItemListener singleListener =
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() != ItemEvent.SELECTED) {
                        textFieldPriority.setText("");
                    }
                }
            };

        // Focusing the single-priority field selects its radio button, so clicking into the field
        // is enough to switch the dialog to single mode.
        FocusListener singleTextListener =
            new FocusListener() {
                public void focusGained(FocusEvent e) {
                    radioButtonSinglePriority.setSelected(true);
                }

                public void focusLost(FocusEvent e) {
                }

                private final ItemListener rangeListener =
                    new ItemListener() {
                        public void itemStateChanged(ItemEvent e) {
                            if (e.getStateChange() == ItemEvent.SELECTED) {
                                textFieldPriorityTo.setEnabled(true);
                            }
                            else {
                                textFieldPriorityTo.setEnabled(false);
                                textFieldPriorityFrom.setText("");
                                textFieldPriorityTo.setText("");
                            }
                        }
                    };
            };

        // The To field is editable only while range mode is selected. Leaving range mode disables
        // it and empties both range fields, so old range values cannot feed validation or
        // getPriorityList() later.
        ItemListener rangeListener =
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        textFieldPriorityTo.setEnabled(true);
                    }
                    else {
                        textFieldPriorityTo.setEnabled(false);
                        textFieldPriorityFrom.setText("");
                        textFieldPriorityTo.setText("");
                    }
                }
            };

        // The From field is the way into range mode, because To stays disabled outside it and
        // cannot take focus. Focusing From selects the range button and also enables To directly.
        FocusListener rangeTextListener =
            new FocusListener() {
                public void focusGained(FocusEvent e) {
                    radioButtonRangePriority.setSelected(true);
                    textFieldPriorityTo.setEnabled(true);
                }

                public void focusLost(FocusEvent e) {
                }
            };

        // A failure while building the layout is only printed, and construction goes on with
        // whatever jbInit() managed to add.
        try {
                jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Each field gets its own IntegerDocument built with 2 as its text model; setDocument
        // replaces the document and any text already in it.
        textFieldPriorityFrom.setDocument(new IntegerDocument(2));
        textFieldPriorityTo.setDocument(new IntegerDocument(2));
        textFieldPriority.setDocument(new IntegerDocument(2));

        textFieldPriorityFrom.setColumns(6);
        textFieldPriorityTo.setColumns(6);
        textFieldPriority.setColumns(6);

        // Only the single field and the From field get focus listeners; To is reached only after
        // From has switched the dialog to range mode.
        radioButtonSinglePriority.addItemListener(singleListener);
        radioButtonRangePriority.addItemListener(rangeListener);
        textFieldPriorityFrom.addFocusListener(rangeTextListener);
        textFieldPriority.addFocusListener(singleTextListener);

        // removing special priorities from selection
        comboboxTrafficClass.setEnumClass(getComboBoxClass());
        // OFF is dropped from the choices offered here; getFromModel() narrows the list further
        // according to what the device supports.
        comboboxTrafficClass.removeItem(EthPriority.OFF);
    }

    /**
     * Gets the the enum class of the combobox
     * @return the combo box class
     */
    protected Class<EthPriority> getComboBoxClass() {
        // The constructor calls this hook to set the enum class used to fill the traffic-class
        // combo box.
        return EthPriority.class;
    }

    /**
     * Gets the class name of the model
     * @return the class of the model
     */
    public Class<? extends DialogModel> getModelClass() {
        // The model class for this content; performEdit() and the title methods cast this.model to
        // this type.
        return L3PrioDialogModel.class;
    }

    /**
     * retrieves data from the model
     */
    public void getFromModel() {
        // Keeps one of two families of levels. With MEF_ETH_PRIORITY support, the four named
        // levels HIGHEST to LOW are removed and the letter-coded ones stay, and on Model60 and
        // Model700 HHH, H, ML and LL go as well. Without that support, all eight letter-coded
        // levels are removed and the named levels stay.
        if (model.isSupported(SupportItem.MEF_ETH_PRIORITY)) {
            comboboxTrafficClass.removeItem(EthPriority.HIGHEST);
            comboboxTrafficClass.removeItem(EthPriority.HIGH);
            comboboxTrafficClass.removeItem(EthPriority.MEDIUM);
            comboboxTrafficClass.removeItem(EthPriority.LOW);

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

    /**
     * Performs edit
     * @return if operation was performed successfully
     */
    public boolean performEdit() {
        // The local variable shadows the field with the narrower model type. The priority list
        // comes from getPriorityList(), which subclasses override to change the format.
        L3PrioDialogModel model = (L3PrioDialogModel) this.model;
        model.setTrafficClass((EthPriority) comboboxTrafficClass.getSelectedItem());
        model.setPrioList(getPriorityList());

        // The notification is shown before the model performs the edit, so the user sees it
        // whatever the result of the edit.
        if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.RULE_EXTENDED)) {
            MessageDialog.showNotificationDialog(L3PrioConfigDialogContent.this,
                                                 GlobalResources.getLocalString(
                    "L3PrioConfigDialogContent.Notification.NotAffectingRule"));
        }
        return model.performEdit();
    }

    /**
     * Gets maximum priority value for range selection
     * @return the maximum possible priority value
     */
    protected int getMaxPriority() {
        // Upper bound used by validation, by the range note and by the error messages, where 0 is
        // passed as the lower bound. L3TosToClassConfigDialogContent overrides it with 7.
        return 63;
    }

    /**
     * Initializes the content
     * @throws Exception if an error occurs
     */
    private void jbInit() throws Exception {
        // Lays out three grid rows: row 0 holds the single radio button, its field and the range
        // note; row 1 holds the range radio button, From, the "to" label and To; row 2 holds the
        // traffic-class label and the combo box.
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        EnumerationButtonGroup buttonGroupPriorityGroup = new EnumerationButtonGroup();
        DialogBoldLabel labelPriorityTo = new DialogBoldLabel();
        DialogPlainLabel note = new DialogPlainLabel();
        DialogBoldLabel labelTrafficClass = new DialogBoldLabel();
        this.setLayout(gridBagLayout1);
        this.setPreferredSize(new Dimension(460, 85));
        comboboxTrafficClass.setPreferredSize(new Dimension(100, 22));
        comboboxTrafficClass.setMaximumSize(new Dimension(100, 22));
        comboboxTrafficClass.setMinimumSize(new Dimension(100, 22));
        // These label hooks run during the superclass constructor, so any override runs before the
        // subclass's own instance fields are set and must not depend on them.
        radioButtonSinglePriority.setText(getLabelForSinglePriority());
        radioButtonRangePriority.setText(getLabelForRangeFrom());
        labelPriorityTo.setText(getLabelForRangeTo());
        labelTrafficClass.setText(getLabelForCombobox());
        note.setText(getLabelForRangeNote());

        radioButtonRangePriority.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
        radioButtonRangePriority.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
        radioButtonSinglePriority.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
        radioButtonSinglePriority.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));

        this.add(radioButtonSinglePriority, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                                   GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                                   new Insets(5, 0, 0, 0), 0, 0));
        this.add(textFieldPriority, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                           GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(note, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                              new Insets(5, 5, 0, 0), 0, 0));
        this.add(radioButtonRangePriority, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                                  GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0,
                                                                  0));
        this.add(textFieldPriorityFrom, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                               GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(labelPriorityTo, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        // Weight 1.0 on the last column lets it take any extra width, so the earlier columns stay
        // packed to the left.
        this.add(textFieldPriorityTo, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                                             GridBagConstraints.NONE, new Insets(5, 5, 0, 100), 0, 0));
        this.add(labelTrafficClass, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                           GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(comboboxTrafficClass, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                              GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        // Both buttons share one group so that only one mode can be selected. To starts disabled
        // because range mode is not selected yet.
        buttonGroupPriorityGroup.add(radioButtonSinglePriority);
        buttonGroupPriorityGroup.add(radioButtonRangePriority);
        textFieldPriorityTo.setEnabled(false);
    }

    /**
     * Gets the label for traffic class
     * @return the label for traffic class to use
     */
    protected String getLabelForCombobox() {
        return GlobalResources.getLocalString("L3PrioConfigDialogContent.TrafficClass");
    }

    /**
     * Gets the label for single priority
     * @return the label for single priority to use
     */
    protected String getLabelForSinglePriority() {
        return GlobalResources.getLocalString("L3PrioConfigDialogContent.Prio");
    }

    /**
     * Gets the label for range priority from
     * @return the label for range priority from to use
     */
    protected String getLabelForRangeFrom() {
        return GlobalResources.getLocalString("L3PrioConfigDialogContent.PrioFrom");
    }

    /**
     * Gets the label for range priority to
     * @return the label for range priority to to use
     */
    protected String getLabelForRangeTo() {
        return GlobalResources.getLocalString("L3PrioConfigDialogContent.PrioTo");
    }

    /**
     * Gets the label for range priority notes
     * @return the label for notes to use
     */
    protected String getLabelForRangeNote() {
        // The note's message pattern gets getMaxPriority() as argument {0}, for example 63 here.
        return MessageFormat.format(GlobalResources.getLocalString("L3PrioConfigDialogContent.RangeLimitNote"),
                                    new Integer(getMaxPriority()));
    }

    /**
     * Sets protocol version, relevant for dialog only
     * @param ver version support to set
     */
    public void setVersionSupport(MLSupport ver) {
        // not relevant in here
    }

    //the priority we want to set
    private final EnumerationRadioButton radioButtonSinglePriority = new EnumerationRadioButton();

    //we set to a range
    private final EnumerationRadioButton radioButtonRangePriority = new EnumerationRadioButton();

    //the field of the single priority
    private final DialogTextField textFieldPriority = new DialogTextField();

    //from where on all traffic should use this priority
    private final DialogTextField textFieldPriorityFrom = new DialogTextField();

    //until where...
    private final DialogTextField textFieldPriorityTo = new DialogTextField();

    //the priority
    private final DialogComboBox comboboxTrafficClass = new DialogComboBox();

    /**
     * Returns if a single priority is configured
     * @return single priority is configured
     */
    protected final boolean isSinglePriority() {
        // The range branches elsewhere treat any state other than "single selected" as range mode.
        return radioButtonSinglePriority.isSelected();
    }

    /**
     * Get the single priority value
     * @return single priority
     */
    protected final int getSinglePriority() {
        // Integer.parseInt throws NumberFormatException on empty text, so these getters are only
        // meaningful after hasInputErrors() has returned false.
        return Integer.parseInt(textFieldPriority.getText());
    }

    /**
     * Get from range priority
     * @return range priority
     */
    protected final int getFromPriority() {
        return Integer.parseInt(textFieldPriorityFrom.getText());
    }

    /**
    * Get to range priority
    * @return range priority
    */
   protected final int getToPriority() {
       return Integer.parseInt(textFieldPriorityTo.getText());
   }

    /**
     * Returns the priority list
     * @return priority list
     */
    protected String getPriorityList() {
        // In single mode the text is returned as typed. In range mode every value from From to To
        // is listed, inclusive, and joined with "&". For example, From 3 and To 6 loop over 3, 4
        // and 5 to give "3&4&5&", and appending To gives "3&4&5&6"; From 6 and To 6 give just "6".
        if (isSinglePriority()) {
            return textFieldPriority.getText();
        }
        else {
            String prioList = "";
            for (int i = getFromPriority(); i < getToPriority(); i++) {
                prioList += i + "&";
            }
            prioList += Integer.parseInt(textFieldPriorityTo.getText());
            return prioList;
        }
    }

    /**
     * Gets initialized priority combo box
     * @return priority combo box
     */
    protected DialogComboBox getComboboxTrafficClass() {
        // Gives subclasses access to the combo box that this class creates and fills.
        return comboboxTrafficClass;
    }

    /**
     * Has input errors
     * @return if there any errors
     */
    public boolean hasInputErrors() {
        // Single mode needs non-empty text that is at most getMaxPriority(). Range mode needs both
        // fields filled, each value at most the maximum, and From no greater than To. For example,
        // From 10 and To 5 fail on the last check.
        if (radioButtonSinglePriority.isSelected()) {
            if (textFieldPriority.getText() == null || textFieldPriority.getText().length() == 0) {
                return true;
            }
            if (Integer.parseInt(textFieldPriority.getText()) > getMaxPriority()) {
                return true;
            }
        }
        else {
            if (textFieldPriorityFrom.getText() == null || textFieldPriorityFrom.getText().length() == 0 ||
                textFieldPriorityTo.getText() == null || textFieldPriorityTo.getText().length() == 0) {
                return true;
            }
            if (Integer.parseInt(textFieldPriorityFrom.getText()) > getMaxPriority() ||
                Integer.parseInt(textFieldPriorityTo.getText()) > getMaxPriority()) {
                return true;
            }
            if (Integer.parseInt(textFieldPriorityFrom.getText()) > Integer.parseInt(textFieldPriorityTo.getText())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Gets the error message to present to the user
     * @return the error message
     */
    public String getInputErrorMessage() {
        // Checks the same conditions as hasInputErrors() in the same order, but in range mode it
        // tells a missing or out-of-range From apart from To. The out-of-range messages get 0 and
        // getMaxPriority() as pattern arguments.
        if (radioButtonSinglePriority.isSelected()) {
            if (textFieldPriority.getText() == null || textFieldPriority.getText().length() == 0) {
                return GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioMissing");
            }
            if (Integer.parseInt(textFieldPriority.getText()) > getMaxPriority()) {
                return MessageFormat.format(
                        GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioOutOfRange"),
                        new Integer(0),
                        new Integer(getMaxPriority()));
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
                return MessageFormat.format(
                        GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioFromOutOfRange"),
                        new Integer(0),
                        new Integer(getMaxPriority()));
            }
            if (Integer.parseInt(textFieldPriorityTo.getText()) > getMaxPriority()) {
                return MessageFormat.format(
                        GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioToOutOfRange"),
                        new Integer(0),
                        new Integer(getMaxPriority()));
            }
            if (Integer.parseInt(textFieldPriorityFrom.getText()) > Integer.parseInt(textFieldPriorityTo.getText())) {
                return MessageFormat.format(GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioBigger"),
                                            new Integer(0), new Integer(getMaxPriority()));
            }
        }
        // Reached only when every check passes, so this method must be called only after
        // hasInputErrors() has returned true.
        throw new InternalSoftwareException("getInputErrorMessage called while no error encountered");
    }

    /**
     * Sets the focus on the error field
     */
    public void setFocusOnErrorField() {
        // Moves focus to the field tied to the first failing check. In range mode every failure
        // focuses From, and its focus listener keeps range mode selected.
        if (radioButtonSinglePriority.isSelected()) {
            if (textFieldPriority.getText() == null || textFieldPriority.getText().length() == 0) {
                textFieldPriority.requestFocus();
                return;
            }
            if (Integer.parseInt(textFieldPriority.getText()) > getMaxPriority()) {
                textFieldPriority.requestFocus();
                return;
            }
        }
        else {
            if (textFieldPriorityFrom.getText() == null || textFieldPriorityFrom.getText().length() == 0) {
                textFieldPriorityFrom.requestFocus();
                return;
            }

            if (textFieldPriorityTo.getText() == null || textFieldPriorityTo.getText().length() == 0) {
                textFieldPriorityFrom.requestFocus();
                return;
            }

            if (Integer.parseInt(textFieldPriorityFrom.getText()) > getMaxPriority()) {
                textFieldPriorityFrom.requestFocus();
                return;
            }
            if (Integer.parseInt(textFieldPriorityTo.getText()) > getMaxPriority()) {
                textFieldPriorityFrom.requestFocus();
                return;
            }
            if (Integer.parseInt(textFieldPriorityFrom.getText()) > Integer.parseInt(textFieldPriorityTo.getText())) {
                textFieldPriorityFrom.requestFocus();
                return;
            }
        }
    }

    /**
     * Whether to skip the edit when there is no user input
     * @return false, the edit is always performed
     */
    public boolean skipEditWhenNoUserInput() {
        // The edit is carried out even when the user changed nothing.
        return false;
    }

    /**
    * Returns dialog title
    * @return dialog title
    */
   public String getTitle() {
       // The model supplies the arguments that MessageFormat fills into the pattern from
       // getTitleFormat().
       L3PrioDialogModel model = (L3PrioDialogModel) this.model;
       Object[] newTitle = model.getTitleParams();
       return MessageFormat.format(getTitleFormat(), newTitle);
   }

   /**
    * Returns dialog title format
    * @return dialog title format
    */
   public String getTitleFormat() {
       L3PrioDialogModel model = (L3PrioDialogModel) this.model;
       // The resource key is built from the runtime class name, so a subclass looks up its own
       // title keys, for example "….L3TosToClassConfigDialogContent.TitleFormat.Multiple".
       if (model.isMultiple()) {
           return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat.Multiple");
       }
       else {
           return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat.Single");
       }
   }

    /**
     * Returns command to perform on save. Used for logging purposes.
     * @return command to perform on save
     */
    public String[] getTl1OperationConmmands() {
            // Logs the same single edit command that getTl1Command() builds.
            return new String[] {getTl1Command()};
    }

    /**
     * Gets the tl1 command
     * @return the tl1 command
     */
    public static String getTl1Command() {
        // Static, so the ED L3PRIO command text can be built without an instance.
        return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.L3PRIO);
    }
}
