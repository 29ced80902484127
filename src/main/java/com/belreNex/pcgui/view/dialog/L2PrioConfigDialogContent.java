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
import com.belreNex.pcgui.model.dialog.L2PrioDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.text.IntegerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

public class L2PrioConfigDialogContent extends InnerDialogContent
{
  private static final String NULL_SELECTION_OBJECT = " ";
  /**
   * MAX_PRIORITY is the highest priority value the user may enter, so valid priorities run 0 to 7.
   */
  private static final int MAX_PRIO_LEVEL = 8;
  private static final int MAX_PRIORITY = 7;

  public L2PrioConfigDialogContent(ControlDialog newControlDialog)
  {
    super(newControlDialog);
    //Create an anonymous inner class to act as a control listener
    //to the range radio button
    ItemListener rangeListener = new ItemListener()
    {
      public void itemStateChanged(ItemEvent event)
      {
        // Only the range option enables the To field; leaving range clears both range fields so
        // stale values are not sent.
        if(event.getStateChange() == ItemEvent.SELECTED)
        {
          tf_prioTo.setEnabled(true);
        }
        else
        {
          tf_prioTo.setEnabled(false);
          tf_prioFrom.setText("");
          tf_prioTo.setText("");
        }
      }
    };

    //Create an anonymous inner class to act as a focus listener
    //to the single text field
    FocusListener singleTextListener = new FocusListener()
    {

      public void focusGained(FocusEvent focusEvent)
      {
         // Typing focus in the single field selects the single option, so the user need not click
         // the radio button first.
         ch_singlePrio.setSelected(true);
      }

      public void focusLost(FocusEvent focusEvent)
      { }

    };

    //Create an anonymous inner class to act as a control listener
    //to the single priority radio button
    ItemListener singleListener = new ItemListener()
    {
      public void itemStateChanged(ItemEvent event)
      {
        // Leaving the single option clears its field so the range input is not mixed with an old
        // single value.
        if(event.getStateChange() != ItemEvent.SELECTED)
        {
          tf_prio.setText("");
        }
      }
    };

    //Create an anonymous inner class to act as a focus listener
    //to the range text fields.
    FocusListener rangeTextListener = new FocusListener()
    {

      public void focusGained(FocusEvent focusEvent)
      {
         // Focus in the From field switches to range mode and enables To.
         ch_rangePrio.setSelected(true);
         tf_prioTo.setEnabled(true);
      }

      public void focusLost(FocusEvent focusEvent)
      { }
    };

    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    //Allow integers only in the priority text fields and limit these
    //fields' size
    tf_prioFrom.setDocument(new IntegerDocument(2));
    tf_prioTo.setDocument(new IntegerDocument(2));
    tf_prio.setDocument(new IntegerDocument(2));
    tf_prioFrom.setColumns(6);
    tf_prioTo.setColumns(6);
    tf_prio.setColumns(6);

    ch_singlePrio.addItemListener(singleListener);
    ch_rangePrio.addItemListener(rangeListener);
    tf_prioFrom.addFocusListener(rangeTextListener);
    tf_prio.addFocusListener(singleTextListener);
    // OFF is never offered as a traffic class in this dialog.
    cb_trafficClass.removeItem(EthPriority.OFF);
  }

  private final EnumerationRadioButton ch_singlePrio = new EnumerationRadioButton();
  private final EnumerationRadioButton ch_rangePrio = new EnumerationRadioButton();
  private final DialogTextField tf_prio = new DialogTextField();
  private final DialogTextField tf_prioFrom = new DialogTextField();
  private final DialogTextField tf_prioTo = new DialogTextField();
  private final DialogComboBox cb_trafficClass = new DialogComboBox(EthPriority.class);

  public Class<? extends DialogModel> getModelClass()
  {
    return L2PrioDialogModel.class;
  }

  /**
   * <br>Removes the traffic class values not supported by the element.
   */
  public void getFromModel()
  {
    // Elements with MEF Ethernet priority keep the fine grained classes and lose the four plain
    // levels; P2P models lose four fine classes as well. Other elements keep only the plain
    // levels.
    if(model.isSupported(SupportItem.MEF_ETH_PRIORITY)) 
    {
	//Eth priority enums
	cb_trafficClass.removeItem(EthPriority.HIGHEST);
	cb_trafficClass.removeItem(EthPriority.HIGH);
	cb_trafficClass.removeItem(EthPriority.MEDIUM);
	cb_trafficClass.removeItem(EthPriority.LOW);

	if(model.getMetaLightNE().getProductSupport().isModelP2P())
	{
	    cb_trafficClass.removeItem(EthPriority.HHH);
	    cb_trafficClass.removeItem(EthPriority.H);
	    cb_trafficClass.removeItem(EthPriority.ML);
	    cb_trafficClass.removeItem(EthPriority.LL);
	}
    }
    else
    {
	cb_trafficClass.removeItem(EthPriority.HHH);
	cb_trafficClass.removeItem(EthPriority.HH);
	cb_trafficClass.removeItem(EthPriority.H);
	cb_trafficClass.removeItem(EthPriority.MH);
	cb_trafficClass.removeItem(EthPriority.ML);
	cb_trafficClass.removeItem(EthPriority.L);
	cb_trafficClass.removeItem(EthPriority.LL);
	cb_trafficClass.removeItem(EthPriority.LLL);
    }
    
    
  }

  /**
   * <br>Specific code for saving data entered to the model.
   */
  public boolean performEdit()
  {
      L2PrioDialogModel model = (L2PrioDialogModel)this.model;
      // Traffic class and priority list are stored in the model before its edit runs, so the TL1
      // command carries them.
      model.setTrafficClass((EthPriority)cb_trafficClass.getSelectedItem());
      model.setPrioList(getPrioList());
      // On elements with extended rules the user is told the change does not affect rules; the
      // edit still proceeds.
      if(model.getMetaLightNE().getProductSupport().isSupported(SupportItem.RULE_EXTENDED))
      {
	  MessageDialog.showNotificationDialog(this,
					       GlobalResources.getLocalString("L2PrioConfigDialogContent.Notification.NotAffectingRule")); // NOI18N
      }
      return model.performEdit();
  }

  private void jbInit() throws Exception
  {
    //Declare the components to layout
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    // Grouping makes the single and range options mutually exclusive.
    EnumerationButtonGroup ch_prioGroup = new EnumerationButtonGroup();
    DialogBoldLabel l_prioTo = new DialogBoldLabel();
    DialogBoldLabel l_trafficClass = new DialogBoldLabel();
    DialogPlainLabel note = new DialogPlainLabel();

    //Associate a layout manager with the dialog
    this.setLayout(gridBagLayout1);
    //Initialize the components
    ch_singlePrio.setText(GlobalResources.getLocalString("L2PrioConfigDialogContent.Prio"));
    ch_rangePrio.setText(GlobalResources.getLocalString("L2PrioConfigDialogContent.PrioFrom"));
    l_prioTo.setText(GlobalResources.getLocalString("L2PrioConfigDialogContent.PrioTo"));
    l_trafficClass.setText(GlobalResources.getLocalString("L2PrioConfigDialogContent.TrafficClass"));
    note.setText(MessageFormat.format(GlobalResources.getLocalString("L2PrioConfigDialogContent.RangeLimitNote"),
                                      new Object[]{new Integer(MAX_PRIORITY)}));
    ch_rangePrio.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
    ch_rangePrio.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
    ch_singlePrio.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
    ch_singlePrio.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
    //Add the components to the dialog and set their location
    this.add(ch_singlePrio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                   , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(tf_prio, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    this.add(note, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    this.add(ch_rangePrio, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(tf_prioFrom, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    this.add(l_prioTo, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                                              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(tf_prioTo, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
                                               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 100), 0, 0));
    this.add(l_trafficClass, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(cb_trafficClass, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                                     ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
                                                     
    //Put the choice buttons into a group in order to get ability
    //to determine selection
    ch_prioGroup.add(ch_singlePrio);
    ch_prioGroup.add(ch_rangePrio);
    // To starts disabled because single mode is the default layout until range is chosen.
    tf_prioTo.setEnabled(false);
  }

  //-----------------------------------------------------------------------------------
  public boolean needWarning()
  {
    return false;
  }

  public String getWarningMessage()
  {
    return null;
  }

  //-----------------------------------------------------------------------------------
  /**
   * <br>Returns the list of priority values entered,
   * separated by "&amp;".
   * @return <code>String</code> containing priority values
   */
  private String getPrioList()
  {
    String prioList = "";
    //If a single priority is applied return its value
    if(ch_singlePrio.isSelected())
    {
      return tf_prio.getText();
    }
    else
    {
      // Builds every value from From to To joined by "&"; for From 2 and To 5 the result is
      // "2&3&4&5", and for From equal to To just that one value.
      for(int i = Integer.parseInt(tf_prioFrom.getText()); i < Integer.parseInt(tf_prioTo.getText()); i++)
        prioList += (i + "&");
      prioList += Integer.parseInt(tf_prioTo.getText());
      return prioList;
    }
  }

  //-----------------------------------------------------------------------------------
  /**
   * <br>Checks that no input error exists
   * @return <i>true</i> if a priority value is missing or out of range, <i>false</i> otherwise
   */
  public boolean hasInputErrors()
  {
    // Fields hold digits only, so parseInt cannot fail on non-empty text; empty text is checked
    // first.
    if(ch_singlePrio.isSelected()) //If a single priority is supplied
    {
      if((tf_prio.getText() == null) || (tf_prio.getText().length() == 0))  // if no valued entered
        return true;
      if(Integer.parseInt(tf_prio.getText()) > MAX_PRIORITY) //If priority value out of range
        return true;
    }
    else
    {
      // Range mode needs both ends present, each at most MAX_PRIORITY, and From not above To.
      if((tf_prioFrom.getText() == null) || (tf_prioFrom.getText().length() == 0)
          ||  (tf_prioTo.getText() == null) ||  (tf_prioTo.getText().length() == 0)) // if no valued entered
        return true;
      //If range values are bigger than MAX_PRIORITY return an error
      if(Integer.parseInt(tf_prioFrom.getText()) > MAX_PRIORITY ||
         Integer.parseInt(tf_prioTo.getText()) > MAX_PRIORITY)
        return true;
      //If prioFrom is bigger than prioTo return an error
      if(Integer.parseInt(tf_prioFrom.getText()) > Integer.parseInt(tf_prioTo.getText()))
        return true;
    }
    return false;
  }

  //-----------------------------------------------------------------------------------
  /**
   * <br>Determines which text field is in error and returns an appropriate error message
   * @return <code>String</code> containing input error message
   */
  public String getInputErrorMessage()
  {
    // Checks run in the same order as hasInputErrors so the message matches the first error found.
    if(ch_singlePrio.isSelected())
    {
      if((tf_prio.getText() == null) || (tf_prio.getText().length() == 0))  // if no valued entered
        return GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioMissing");
      if(Integer.parseInt(tf_prio.getText()) > MAX_PRIORITY) //If priority value out of range
        return MessageFormat.format(GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioOutOfRange"),
                                    new Object[]{new Integer(0), new Integer(MAX_PRIORITY)});
    }
    else
    {
      if(tf_prioFrom.getText() == null || tf_prioFrom.getText().length() == 0)
        return GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioFromMissing");
      if(tf_prioTo.getText() == null || tf_prioTo.getText().length() == 0)
        return GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioToMissing");
      if(Integer.parseInt(tf_prioFrom.getText()) > MAX_PRIORITY) //If priority value out of range
        return MessageFormat.format(GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioFromOutOfRange"),
                                    new Object[]{new Integer(0), new Integer(MAX_PRIORITY)});
      if(Integer.parseInt(tf_prioTo.getText()) > MAX_PRIORITY) //If priority value out of range
        return MessageFormat.format(GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioToOutOfRange"),
                                    new Object[]{new Integer(0), new Integer(MAX_PRIORITY)});
      if(Integer.parseInt(tf_prioFrom.getText()) > Integer.parseInt(tf_prioTo.getText()))
        return MessageFormat.format(GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioBigger"),
                                    new Object[]{new Integer(0), new Integer(MAX_PRIORITY)});
    }
    // Reaching here means no error was found, which callers must not allow.
    throw new InternalSoftwareException("getInputErrorMessage called while no error encountered");
  }

  //-----------------------------------------------------------------------------------
  /**
   * <br>Sets the focus on the text field in error.
   */
  public void setFocusOnErrorField()
  {
    // Focus goes to the field of the first error, in the same order as the checks above.
    if(ch_singlePrio.isSelected()) //If a single priority is supplied
    {
      if((tf_prio.getText() == null) || (tf_prio.getText().length() == 0))
      {  // if no valued entered
        tf_prio.requestFocus();
        return;
      }
      if(Integer.parseInt(tf_prio.getText()) > MAX_PRIORITY) //If priority value out of range
      {
        tf_prio.requestFocus();
        return;
      }
    }
    else
    {
      if(tf_prioFrom.getText() == null || tf_prioFrom.getText().length() == 0)
      { // If the from field is empty
        tf_prioFrom.requestFocus();
        return;
      }
      if(tf_prioTo.getText() == null || tf_prioTo.getText().length() == 0)
      { //If the to field is empty
        tf_prioFrom.requestFocus();
        return;
      }
      //If range values are bigger than MAX_PRIORITY
      if(Integer.parseInt(tf_prioFrom.getText()) > MAX_PRIORITY)
      {  //if prioFrom is bigger than MAX_PRIORITY
        tf_prioFrom.requestFocus();
        return;
      }
      if(Integer.parseInt(tf_prioTo.getText()) > MAX_PRIORITY)
      { //if prioTo is bigger than MAX_PRIORITY
        tf_prioFrom.requestFocus();
        return;
      }
      //If prioFrom is bigger than prioTo
      if(Integer.parseInt(tf_prioFrom.getText()) > Integer.parseInt(tf_prioTo.getText()))
      {
        tf_prioFrom.requestFocus();
        return;
      }
    }
  }

  //-----------------------------------------------------------------------------------
  public boolean skipEditWhenNoUserInput()
  {
    return false;
  }

    public String [] getTl1OperationConmmands()
    {
	// One TL1 edit command for the L2 priority settings.
	return new String [] {getTl1Command()};
    }


    public static String getTl1Command() 
    {
	return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.L2PRIO);
    }

    public String getTitle()
    {
	L2PrioDialogModel model = (L2PrioDialogModel)this.model;
	Object [] newTitle = model.getTitleParams();
	return MessageFormat.format(getTitleFormat(), newTitle);
    }

    public String getTitleFormat()
    {
	L2PrioDialogModel model = (L2PrioDialogModel)this.model;
	// The title key is built from the class name, with a separate format when several entities are
	// edited.
	if(model.isMultiple())
	    return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat.Multiple");
	else
	    return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat.Single");
    }
}
