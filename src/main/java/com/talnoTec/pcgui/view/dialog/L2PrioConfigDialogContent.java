/*
 * Builds a Swing panel where the user enters either one layer-2 priority or a from/to priority
 * range, picks a traffic class, and passes both to L2PrioDialogModel. The constructor wires
 * listeners so that focusing a text field selects its radio button and deselecting a radio button
 * clears its fields. getFromModel trims the traffic-class list to what the device supports.
 * hasInputErrors, getInputErrorMessage and setFocusOnErrorField test the same conditions in the
 * same order. performEdit turns the fields into an ampersand-joined priority list and lets the
 * model run the ED L2PRIO command.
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
import com.talnoTec.pcgui.model.dialog.L2PrioDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.text.IntegerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

public class L2PrioConfigDialogContent extends InnerDialogContent {
	private static final String NULL_SELECTION_OBJECT=" ";

    private static final int MAX_PRIO_LEVEL = 8;
	/**
	 * Highest priority accepted, 8 - 1 = 7; the note and the error messages show it with 0 as the
	 * lower bound.
	 */
	private static final int MAX_PRIORITY = (MAX_PRIO_LEVEL - 1);
	private final EnumerationRadioButton ch_singlePrio=new EnumerationRadioButton();
    private final EnumerationRadioButton ch_rangePrio=new EnumerationRadioButton();
    private final DialogTextField tf_prio=new DialogTextField();
    private final DialogTextField tf_prioFrom=new DialogTextField();
    private final DialogTextField tf_prioTo=new DialogTextField();
    /**
     * Filled from the EthPriority enum; the constructor removes OFF and getFromModel removes the
     * levels the device does not use.
     */
    private final DialogComboBox cb_trafficClass=new DialogComboBox(EthPriority.class);
    
    public L2PrioConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		
		// Selecting the range radio button enables the "to" field; deselecting it disables that
		// field and clears both range fields, so old range values are not sent after switching to
		// single mode.
		ItemListener rangeListener = new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if(e.getStateChange()==ItemEvent.SELECTED){
					tf_prioTo.setEnabled(true);
				}
				else{
					tf_prioTo.setEnabled(false);
					tf_prioFrom.setText("");
					tf_prioTo.setText("");
				}
			}
		};
		
		// Focusing the single field selects its radio button; through the button group this
		// deselects the range button, whose listener then clears the range fields.
		FocusListener singleTextListener = new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent focusEvent) {
			}
			
			@Override
			public void focusGained(FocusEvent focusEvent) {
				ch_singlePrio.setSelected(true);
			}
		};
		
		// Clears the single-priority field when its radio button loses selection, so only the
		// active mode's fields hold text.
		ItemListener singleListener = new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if(e.getStateChange()!=ItemEvent.SELECTED){
					tf_prio.setText("");
				}
			}
		};
		
		// Attached only to the "from" field: focusing it selects range mode and enables the "to"
		// field, which stays disabled and unfocusable until then.
		FocusListener rangeTextListener = new FocusListener() {
			@Override
			public void focusLost(FocusEvent focusEvent) {
			}
			
			@Override
			public void focusGained(FocusEvent focusEvent) {
				ch_rangePrio.setSelected(true);
				tf_prioTo.setEnabled(true);
			}
		};
		
		     // Exceptions from building the layout are only printed, and construction goes on with
		     // whatever components were added.
		     try {
				jbInit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		     // setDocument replaces each field's text model, so any text already in the fields is
		     // dropped.
		     tf_prioFrom.setDocument(new IntegerDocument(2));
			tf_prioTo.setDocument(new IntegerDocument(2));
			tf_prio.setDocument(new IntegerDocument(2));
			
			// set column size
			tf_prioFrom.setColumns(6);
			tf_prioTo.setColumns(6);
			tf_prio.setColumns(6);
			
			ch_singlePrio.addItemListener(singleListener);
			ch_rangePrio.addItemListener(rangeListener);
			tf_prioFrom.addFocusListener(rangeTextListener);
			tf_prio.addFocusListener(singleTextListener);
			// OFF is removed for every device, before getFromModel removes any other levels.
			cb_trafficClass.removeItem(com.talnoTec.mlenum.EthPriority.OFF);
		}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return L2PrioDialogModel.class;
	}

	@Override
	public void getFromModel() {
		// Items are only removed, never re-added, so a second call cannot restore levels. With
		// MEF_ETH_PRIORITY the named levels HIGHEST to LOW go, and point-to-point models also lose
		// HHH, H, ML and LL; without it all letter-coded levels go.
		if(model.isSupported(SupportItem.MEF_ETH_PRIORITY)){
			cb_trafficClass.removeItem(com.talnoTec.mlenum.EthPriority.HIGHEST);
			cb_trafficClass.removeItem(com.talnoTec.mlenum.EthPriority.HIGH);
			cb_trafficClass.removeItem(com.talnoTec.mlenum.EthPriority.MEDIUM);
			cb_trafficClass.removeItem(com.talnoTec.mlenum.EthPriority.LOW);
			if(model.getMetaLightNE().getProductSupport().isModelP2P()){
				cb_trafficClass.removeItem(com.talnoTec.mlenum.EthPriority.HHH);
				cb_trafficClass.removeItem(com.talnoTec.mlenum.EthPriority.H);
				cb_trafficClass.removeItem(com.talnoTec.mlenum.EthPriority.ML);
				cb_trafficClass.removeItem(com.talnoTec.mlenum.EthPriority.LL);
			}
		}
		else{
			cb_trafficClass.removeItem(com.talnoTec.mlenum.EthPriority.HHH);
			cb_trafficClass.removeItem(com.talnoTec.mlenum.EthPriority.HH);
			cb_trafficClass.removeItem(com.talnoTec.mlenum.EthPriority.H);
			cb_trafficClass.removeItem(com.talnoTec.mlenum.EthPriority.MH);
			cb_trafficClass.removeItem(com.talnoTec.mlenum.EthPriority.ML);
			cb_trafficClass.removeItem(com.talnoTec.mlenum.EthPriority.L);
			cb_trafficClass.removeItem(com.talnoTec.mlenum.EthPriority.LL);
			cb_trafficClass.removeItem(com.talnoTec.mlenum.EthPriority.LLL);

		}
		
	}

	/**
	 * Calls getPrioList, which parses the range fields, so it depends on hasInputErrors having
	 * passed. On RULE_EXTENDED devices a notification is shown before the model runs the edit, and
	 * the model's result is returned.
	 */
	@Override
	public boolean performEdit() {
		L2PrioDialogModel model=(L2PrioDialogModel) this.model;
		model.setTrafficClass((com.talnoTec.mlenum.EthPriority) cb_trafficClass.getSelectedItem());
		model.setPrioList(getPrioList());
		if(model.getMetaLightNE().getProductSupport().isSupported(SupportItem.RULE_EXTENDED)){
			MessageDialog.showNotificationDialog(this,GlobalResources.getLocalString("L2PrioConfigDialogContent.Notification.NotAffectingRule"));
		}
		return model.performEdit();
	}

	// jbInit is called after basic instantiation to allow construction of the GUI
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1=new GridBagLayout();
		// The button group keeps the two radio buttons exclusive; neither starts selected, so
		// until the user picks one, validation and getPrioList take the range branch.
		EnumerationButtonGroup ch_prioGroup=new EnumerationButtonGroup();
		DialogBoldLabel l_prioTo=new DialogBoldLabel();
		DialogBoldLabel l_trafficClass=new DialogBoldLabel();
		DialogPlainLabel note=new DialogPlainLabel();

		setLayout(gridBagLayout1);

		// localized strings (according to the current locale)
		ch_singlePrio.setText(GlobalResources.getLocalString("L2PrioConfigDialogContent.Prio"));
		ch_rangePrio.setText(GlobalResources.getLocalString("L2PrioConfigDialogContent.PrioFrom"));
		l_prioTo.setText(GlobalResources.getLocalString("L2PrioConfigDialogContent.PrioTo"));
		l_trafficClass.setText(GlobalResources.getLocalString("L2PrioConfigDialogContent.TrafficClass"));
		// The note is formatted with MAX_PRIORITY, so it shows 7.
		note.setText(MessageFormat.format(GlobalResources.getLocalString("L2PrioConfigDialogContent.RangeLimitNote"), new Object[]{new Integer(MAX_PRIORITY)}));
		
		// radio buttons styled like bold labels
		ch_rangePrio.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
		ch_rangePrio.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
		ch_singlePrio.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
		ch_singlePrio.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));	
		
		// insert components in layout
		add(ch_singlePrio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(tf_prio, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(note, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(ch_rangePrio, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(tf_prioFrom, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(l_prioTo, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		// Only this cell has horizontal weight 1.0, so it takes the spare width; the 100-pixel
		// right inset keeps the field away from the edge.
		add(tf_prioTo, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 100), 0, 0));
		add(l_trafficClass, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(cb_trafficClass, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		
		// add group for the radio buttons
		ch_prioGroup.add(ch_singlePrio);
		ch_prioGroup.add(ch_rangePrio);
		// The "to" field starts disabled and is enabled by rangeListener or rangeTextListener.
		tf_prioTo.setEnabled(false);
	}
	

	
	@Override
	public boolean needWarning() {
		return false;
	}

	@Override
	public String getWarningMessage() {
		return null;
	}
	
	/**
	 * Single mode returns the typed text unchanged, so "03" stays "03". Range mode parses both
	 * ends and joins every value with "&": from 2 to 5 gives "2&3&4&5", and from 3 to 3 skips the
	 * loop and gives "3".
	 */
	private String getPrioList(){
		if(ch_singlePrio.isSelected()){
			return tf_prio.getText();			
		}
		else{
			String prioList="";
			for(int i=Integer.parseInt(tf_prioFrom.getText());i<Integer.parseInt(tf_prioTo.getText());i++){
				prioList+=i+"&";
			}
			prioList+=Integer.parseInt(tf_prioTo.getText());
			return prioList;
		}
	}
	
	/**
	 * Single mode fails on an empty field or a value above 7. Range mode fails if either end is
	 * empty or above 7, or if from is greater than to: from 5 to 3 is an error, 3 to 3 is not.
	 */
	@Override
	public boolean hasInputErrors() {
		if(ch_singlePrio.isSelected()){
			if(tf_prio.getText()==null||tf_prio.getText().length()==0){
				return true;
			}
			if(Integer.parseInt(tf_prio.getText())>MAX_PRIORITY){
				return true;
			}
		}
		else{
			if(tf_prioFrom.getText()==null||tf_prioFrom.getText().length()==0||tf_prioTo.getText()==null||tf_prioTo.getText().length()==0){
				return true;
			}
			if(Integer.parseInt(tf_prioFrom.getText())>MAX_PRIORITY||Integer.parseInt(tf_prioTo.getText())>MAX_PRIORITY){
				return true;
			}
			if(Integer.parseInt(tf_prioFrom.getText())>Integer.parseInt(tf_prioTo.getText())){
				return true;
			}			
		}
		return false;
	}
		
    /**
     * Returns the message for the first failing check, in the same order as hasInputErrors. The
     * "bigger" message is also given 0 and MAX_PRIORITY as arguments. If no check matches it
     * throws InternalSoftwareException, so call it only after hasInputErrors returned true.
     */
    @Override
    public String getInputErrorMessage() {
		if(ch_singlePrio.isSelected()){
			if(tf_prio.getText()==null||tf_prio.getText().length()==0){
				return GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioMissing");
			}
			if(Integer.parseInt(tf_prio.getText())>MAX_PRIORITY){
				return MessageFormat.format(GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioOutOfRange")
						, new Object[]{new Integer(0)
							, new Integer(MAX_PRIORITY)});
			}			
		}
		else{
			if(tf_prioFrom.getText()==null||tf_prioFrom.getText().length()==0){
				return GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioFromMissing");
			}
			if(tf_prioTo.getText()==null||tf_prioTo.getText().length()==0){
				return GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioToMissing");
			}
			if(Integer.parseInt(tf_prioFrom.getText())>MAX_PRIORITY){
				return MessageFormat.format(GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioFromOutOfRange")
						, new Object[]{new Integer(0)
							, new Integer(MAX_PRIORITY)});
			}
			if(Integer.parseInt(tf_prioTo.getText())>MAX_PRIORITY){
				return MessageFormat.format(GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioToOutOfRange")
						, new Object[]{new Integer(0)
							, new Integer(MAX_PRIORITY)});
			}
			if(Integer.parseInt(tf_prioFrom.getText())>Integer.parseInt(tf_prioTo.getText())){
				return MessageFormat.format(GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioBigger")
						, new Object[]{new Integer(0)
							, new Integer(MAX_PRIORITY)});
			}
		}
    	throw new InternalSoftwareException("getInputErrorMessage called while no error encountered");
    }
	
    
	/**
	 * Walks the same checks as hasInputErrors; in range mode every error, including one in the
	 * "to" field, puts the focus on the "from" field.
	 */
	@Override
	public void setFocusOnErrorField() {
		if(ch_singlePrio.isSelected()){
			if(tf_prio.getText()==null||tf_prio.getText().length()==0){
				tf_prio.requestFocus();
				return;
			}
			if(Integer.parseInt(tf_prio.getText())>MAX_PRIORITY){
				tf_prio.requestFocus();
				return;
			}			
		}
		else{
			if(tf_prioFrom.getText()==null||tf_prioFrom.getText().length()==0){
				tf_prioFrom.requestFocus();
				return;
			}
			if(tf_prioTo.getText()==null||tf_prioTo.getText().length()==0){
				tf_prioFrom.requestFocus();
				return;
			}
			if(Integer.parseInt(tf_prioFrom.getText())>MAX_PRIORITY){
				tf_prioFrom.requestFocus();
				return;
			}
			if(Integer.parseInt(tf_prioTo.getText())>MAX_PRIORITY){
				tf_prioFrom.requestFocus();
				return;
			}
			if(Integer.parseInt(tf_prioFrom.getText())>Integer.parseInt(tf_prioTo.getText())){
				tf_prioFrom.requestFocus();
				return;
			}
		}
	}
   
	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}	
	
	/**
	 * Returns one command, built by the static getTl1Command so the command string is also
	 * available without an instance.
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		return new String[]{getTl1Command()};
	}
	public static String getTl1Command(){
		// ED verb with the L2PRIO modifier.
		return Tl1CommandBuilder.getCommand(CommandVerb.ED,CommandModifier.L2PRIO);
	}
	
	/**
	 * Fills the single or multiple title format, chosen in getTitleFormat, with the model's title
	 * parameters.
	 */
	@Override
	public String getTitle() {
		L2PrioDialogModel model = (L2PrioDialogModel) this.model;
		Object [] newTitle = model.getTitleParams();
		return MessageFormat.format(getTitleFormat(),newTitle);
	}
	
	@Override
	public String getTitleFormat(){
		L2PrioDialogModel model = (L2PrioDialogModel) this.model;
		if(model.isMultiple())
			return GlobalResources.getLocalString(getClass().getName()+".TitleFormat.Multiple");
		return GlobalResources.getLocalString(getClass().getName()+".TitleFormat.Single");
	}
}
