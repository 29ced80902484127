/*
 * Lets the user enter either one Ethernet priority or a from-to range of priorities, plus a
 * traffic class, and hands them to L2PrioDialogModel. The priority list goes over as text. Item
 * and focus listeners keep the two entry modes apart: focusing a mode's field selects that mode,
 * and leaving a mode clears its fields. getFromModel trims the traffic class choices to what the
 * device reports as supported. hasInputErrors, getInputErrorMessage and setFocusOnErrorField run
 * the same checks in the same order, so they agree on which error comes first. performEdit builds
 * the list with getPrioList and asks the model to apply it.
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
import com.zalvaLix.pcgui.model.dialog.L2PrioDialogModel;
import com.zalvaLix.pcgui.view.InnerDialogContent;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.text.IntegerDocument;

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
	private static final int MAX_PRIO_LEVEL = 8; // the size of the priority map
	/**
	 * Highest value accepted in any priority field, 8 - 1 = 7. It is also the number shown in the
	 * range note and passed to the out-of-range error messages.
	 */
	private static final int MAX_PRIORITY = (MAX_PRIO_LEVEL-1);
	
	/**
	 * The listeners are only built here; jbInit lays out the fields first. The documents and
	 * listeners are attached after that. An exception from jbInit is only printed, and
	 * construction goes on.
	 */
	public L2PrioConfigDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		// Selecting the range button enables the To field. Deselecting it disables To and clears
		// both From and To, so stale range text never reaches validation or getPrioList.
		ItemListener rangeListener = new ItemListener()
		{
			public void itemStateChanged(ItemEvent itemEvent)
			{
				if (itemEvent.getStateChange() == ItemEvent.SELECTED)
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
		
		// Focusing the single-priority field selects its radio button, so typing there switches
		// the mode. Losing focus changes nothing.
		FocusListener singleTextListener = new FocusListener()
		{
			public void focusGained(FocusEvent focusEvent)
			{
				ch_singlePrio.setSelected(true);
			}
			public void focusLost(FocusEvent focusEvent)
			{
			}
		};
		
		// When the single button loses selection, its field is cleared. This mirrors the range
		// listener's clearing.
		ItemListener singleListener = new ItemListener()
		{
			public void itemStateChanged(ItemEvent itemEvent)
			{
				if (itemEvent.getStateChange() != ItemEvent.SELECTED)
				{
					tf_prio.setText("");
				}
			}
		};
		
		// Focusing From selects the range button and enables To directly. Only From carries this
		// listener, because To stays disabled until range mode is on.
		FocusListener rangeTextListener = new FocusListener()
		{
			public void focusGained(FocusEvent focusEvent)
			{
				ch_rangePrio.setSelected(true);
				tf_prioTo.setEnabled(true);
			}
			public void focusLost(FocusEvent focusEvent)
			{
			}
		};
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// The fields get their IntegerDocument only after jbInit has placed them. Validation later
		// reads this text with Integer.parseInt.
		tf_prioFrom.setDocument(new IntegerDocument(2));
		tf_prioTo.setDocument(new IntegerDocument(2));
		tf_prio.setDocument(new IntegerDocument(2));
		tf_prioFrom.setColumns(6);
		tf_prioTo.setColumns(6);
		tf_prio.setColumns(6);
		// Listeners are attached last, so the setup steps above fire none of them.
		ch_singlePrio.addItemListener(singleListener);
		ch_rangePrio.addItemListener(rangeListener);
		tf_prioFrom.addFocusListener(rangeTextListener);
		tf_prio.addFocusListener(singleTextListener);
		// OFF is removed once, at construction, so it is never offered, whatever getFromModel
		// removes later.
		cb_trafficClass.removeItem(EthPriority.OFF);
	}
	
	/**
	 * @see com.zalvaLix.pcgui.view.DialogContent#getModelClass()
	 */
	public Class<? extends DialogModel> getModelClass()
	{
		return L2PrioDialogModel.class;
	}
	/**
	 * removes the traffic class options that the device does not support
	 */
	public void getFromModel()
	{
		// The choice of removals depends on whether the device supports MEF Ethernet priority.
		// With support, the four named levels go. A model 60 device also loses HHH, H, ML and LL.
		// Without support, the eight letter-coded levels go instead.
		if (model.isSupported(SupportItem.MEF_ETH_PRIORITY))
		{
			cb_trafficClass.removeItem(EthPriority.HIGHEST);
			cb_trafficClass.removeItem(EthPriority.HIGH);
			cb_trafficClass.removeItem(EthPriority.MEDIUM);
			cb_trafficClass.removeItem(EthPriority.LOW);
			if (model.getMetaLightNE().getProductSupport().isModel60())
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
	 * @see com.zalvaLix.pcgui.view.DialogContent#performEdit()
	 */
	public boolean performEdit()
	{// set value to model and ask model to perform edit on it's list of entities
		// The cast needs the model to be the L2PrioDialogModel that getModelClass declares.
		L2PrioDialogModel model = (L2PrioDialogModel)this.model;
		model.setTrafficClass((EthPriority)cb_trafficClass.getSelectedItem());
		// getPrioList parses the range fields, so it needs text that passes hasInputErrors.
		// Integer.parseInt throws NumberFormatException on empty text.
		model.setPrioList(getPrioList());
		return model.performEdit();
	}
	
	//The below code is related to the GUI layout only
	private final EnumerationRadioButton ch_singlePrio = new EnumerationRadioButton();
	private final EnumerationRadioButton ch_rangePrio = new EnumerationRadioButton();
	private final DialogTextField tf_prio = new DialogTextField();
	private final DialogTextField tf_prioFrom = new DialogTextField();
	private final DialogTextField tf_prioTo = new DialogTextField();
	/**
	 * Items come from EthPriority.class, so the enum's values fill the list before any removals.
	 */
	private final DialogComboBox cb_trafficClass = new DialogComboBox(EthPriority.class);
	/**
	 * The grid has three rows. Row 0 holds the single radio, its field and the range note. Row 1
	 * holds the range radio, From, the To label and To. Row 2 holds the traffic class label and
	 * combo box.
	 */
	private void jbInit() throws Exception
	{
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		EnumerationButtonGroup ch_prioGroup = new EnumerationButtonGroup();
		DialogBoldLabel l_prioTo = new DialogBoldLabel();
		DialogBoldLabel l_trafficClass = new DialogBoldLabel();
		DialogPlainLabel note = new DialogPlainLabel();
		setLayout(gridBagLayout1);
		ch_singlePrio.setText(GlobalResources.getLocalString("L2PrioConfigDialogContent.Prio"));
		ch_rangePrio.setText(GlobalResources.getLocalString("L2PrioConfigDialogContent.PrioFrom"));
		l_prioTo.setText(GlobalResources.getLocalString("L2PrioConfigDialogContent.PrioTo"));
		l_trafficClass.setText(GlobalResources.getLocalString("L2PrioConfigDialogContent.TrafficClass"));
		// The localized note is formatted with MAX_PRIORITY, so it shows 7.
		note.setText( MessageFormat.format(GlobalResources.getLocalString("L2PrioConfigDialogContent.RangeLimitNote"),new Integer(MAX_PRIORITY)));
		ch_rangePrio.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
		ch_rangePrio.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
		ch_singlePrio.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
		ch_singlePrio.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));

		add(ch_singlePrio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(tf_prio, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));    	    
		add(note,new GridBagConstraints(2,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));
		add(ch_rangePrio, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(tf_prioFrom, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(l_prioTo, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		// This is the only cell with horizontal weight (1.0), so extra width goes to the last
		// column. The 100-pixel right inset keeps To off the edge.
		add(tf_prioTo, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 100), 0, 0));    	    
		add(l_trafficClass, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(cb_trafficClass, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// Both radio buttons go into one group, which is how one mode's deselection reaches the
		// listeners.
		ch_prioGroup.add(ch_singlePrio);
		ch_prioGroup.add(ch_rangePrio);
		// To starts disabled until range mode is selected.
		tf_prioTo.setEnabled(false);
	}
	/**
	 * @see com.zalvaLix.pcgui.view.DialogContent#needWarning()
	 */
	public boolean needWarning()
	{
		return false;
	}
	/**
	 * @see com.zalvaLix.pcgui.view.DialogContent#getWarningMessage()
	 */
	public	String getWarningMessage()
	{
		return null;
	}

	private String getPrioList()
	{/* concatenates the text field values according to radio button selection to a proper Priority list */
		// In single mode the text is returned as typed. In range mode each value from From up to
		// To is joined with "&". For example, From 2 and To 5 give "2&3&4&5". From 4 and To 4 skip
		// the loop and give "4".
		String prioList = "";
		if ( ch_singlePrio.isSelected() )
		{
			prioList = tf_prio.getText();
		}
		else
		{
			// Both bounds are parsed again on every pass. The last value is appended after the
			// loop without a trailing "&".
			for(int i=Integer.parseInt(tf_prioFrom.getText());i<Integer.parseInt(tf_prioTo.getText());i++)
			{
				prioList = prioList + i + "&";
			}
			prioList = prioList + Integer.parseInt(tf_prioTo.getText());
		}
		return prioList;
	}
	public boolean hasInputErrors()
	{
		// The checks run in order: empty field, value above 7, then From above To. For example,
		// From 8 and To 3 fails at the second check, while From 5 and To 3 fails at the third.
		if ( ch_singlePrio.isSelected() )
		{
			if (tf_prio.getText() == null || tf_prio.getText().length() == 0)
				return true;// prio missing
			if (Integer.parseInt(tf_prio.getText()) > MAX_PRIORITY)
				return true;// prio bigger than max prio
		}
		else
		{
			if (tf_prioFrom.getText() == null || tf_prioFrom.getText().length() == 0 ||
					tf_prioTo.getText() == null || tf_prioTo.getText().length() == 0 )
				return true;//any or both prio from/prio to are missing
			if (Integer.parseInt(tf_prioFrom.getText()) > MAX_PRIORITY ||Integer.parseInt(tf_prioTo.getText()) > MAX_PRIORITY )
				return true;// any or both prio from/prio to are bigger than max prio
			if (Integer.parseInt(tf_prioFrom.getText()) >Integer.parseInt(tf_prioTo.getText()))
				return true;// prioFrom is bigger than prio to
		}
		return false;
	}
	
	public String getInputErrorMessage()
	{
		// This follows the same order as hasInputErrors and returns the message for the first
		// failing check. The out-of-range messages receive 0 and 7 as their bounds.
		if ( ch_singlePrio.isSelected() )
		{
			if (tf_prio.getText() == null || tf_prio.getText().length() == 0)
				return GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioMissing");// prio missing
			if (Integer.parseInt(tf_prio.getText()) > MAX_PRIORITY)
				return MessageFormat.format(GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioOutOfRange"),new Integer(0),new Integer(MAX_PRIORITY));// prio bigger than max prio
		}
		else
		{
			if (tf_prioFrom.getText() == null || tf_prioFrom.getText().length() == 0)
				return GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioFromMissing");// prioFrom is missing
			if (tf_prioTo.getText() == null || tf_prioTo.getText().length() == 0)
				return GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioToMissing");// prioTo is missing
			if (Integer.parseInt(tf_prioFrom.getText()) > MAX_PRIORITY )
				return MessageFormat.format(GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioFromOutOfRange"),new Integer(0),new Integer(MAX_PRIORITY));// prioFrom is bigger than max prio
			if (Integer.parseInt(tf_prioTo.getText()) > MAX_PRIORITY )
				return MessageFormat.format(GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioToOutOfRange"),new Integer(0),new Integer(MAX_PRIORITY));// prioTo is bigger than max prio
			if (Integer.parseInt(tf_prioFrom.getText()) >Integer.parseInt(tf_prioTo.getText()))
				return MessageFormat.format(GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioBigger"),new Integer(0),new Integer(MAX_PRIORITY));// prioFrom is bigger than prioTo
		}
		// Reached only when every check passes, so call this only after hasInputErrors has
		// returned true.
		throw new InternalSoftwareException("getInputErrorMessage called while no error encountered");
	}
	
	/** set focus on the component that signalled an error
	 * */
	public void setFocusOnErrorField()
	{
		// This uses the same check order and stops after the first focus request. When nothing
		// fails, focus is left unchanged.
		if ( ch_singlePrio.isSelected() )
		{
			if (tf_prio.getText() == null || tf_prio.getText().length() == 0)
			{
				tf_prio.requestFocus();// prio missing
				return;
			}
			if (Integer.parseInt(tf_prio.getText()) > MAX_PRIORITY)
			{
				tf_prio.requestFocus();// prio bigger than max prio
				return;
			}
		}
		else
		{
			if (tf_prioFrom.getText() == null || tf_prioFrom.getText().length() == 0)
			{
				tf_prioFrom.requestFocus();// prioFrom is missing
				return;
			}
			if (tf_prioTo.getText() == null || tf_prioTo.getText().length() == 0)
			{
				tf_prioFrom.requestFocus();// prioTo is missing
				return;
			}
			if (Integer.parseInt(tf_prioFrom.getText()) > MAX_PRIORITY )
			{
				tf_prioFrom.requestFocus();// prioFrom is bigger than max prio
				return;
			}
			if (Integer.parseInt(tf_prioTo.getText()) > MAX_PRIORITY )
			{
				tf_prioFrom.requestFocus();// prioTo is bigger than max prio
				return;
			}
			if (Integer.parseInt(tf_prioFrom.getText()) >Integer.parseInt(tf_prioTo.getText()))
			{
				tf_prioFrom.requestFocus();// prioFrom is bigger than prioTo
				return;
			}
		}
	}
	

	public boolean skipEditWhenNoUserInput()
	{
		return false;
	}
	
	public String getTitle()
	{
		// The model supplies the arguments that fill the format chosen by getTitleFormat.
		L2PrioDialogModel model = (L2PrioDialogModel)this.model;
		Object[] newTitle = model.getTitleParams();
		return MessageFormat.format(getTitleFormat(),newTitle);
	}
	
	public String getTitleFormat()
	{
		L2PrioDialogModel model = (L2PrioDialogModel)this.model;
		// The resource key is the full class name plus ".TitleFormat.Multiple" or
		// ".TitleFormat.Single", depending on whether the model covers several entities.
		if(model.isMultiple())
			return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat.Multiple");
		else
			return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat.Single");
	}
}
