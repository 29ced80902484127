/*
 * Swing panel that edits a bridge tracer trigger held in a BridgeTracerDialogModel: a trigger type
 * (VLAN, MAC, or NONE when the enable box is cleared), a pattern string and an optional VLAN ID.
 * getFromModel copies the model into the widgets, picks input documents and radio states, and
 * calls setGraphElements. setGraphElements removes all components and re-adds them in one of three
 * layouts, chosen by trigger type and the model's VLAN mode. Listeners on the enable box, the
 * trigger combo and the two radio buttons redo parts of this as the user edits. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField walk the same checks in the same order, and
 * performEdit writes the widgets back to the model.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.TraceTriggerType;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.BridgeTracerDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class BridgeTracerDialogContent extends DialogContent {

  /**
   * Inclusive bounds for a typed VLAN ID; 0xfff is 4095, so "4095" passes the range checks below
   * and "4096" fails them.
   */
  final int MIN_VID = 0;
  final int MAX_VID = 0xfff;
  /**
   * Acts only when a new trigger type becomes selected; deselection events are ignored. It swaps
   * tf_up to the input document for that type and rebuilds the layout. It then clears both text
   * fields, so a value typed for one trigger type is not carried into the other, and sets the
   * rows' enabled state from the enable box.
   */
  ItemListener listener = new ItemListener(){
      public void itemStateChanged(ItemEvent e){
        if (e.getStateChange()== ItemEvent.SELECTED){
            boolean isEnabled = true;
            if (cb_filter.getSelectedItem().equals(TraceTriggerType.VLAN)){
                tf_up.setDocument(new IntegerDocument(4));
            }else{
                tf_up.setDocument(new MacDocument());
            }
            
            // Read after the document swap but applied only after setGraphElements, because that
            // rebuild turns cb_vlan and ch_singleVid back on regardless of the enable box.
            isEnabled = cbEnable.isSelected();
            setGraphElements();
            tf_down.setText("");
            tf_up.setText("");
            
            tf_down.setEnabled(isEnabled);
            tf_up.setEnabled(isEnabled);
            l_mainRowUp.setEnabled(isEnabled);
            l_mainRowDown.setEnabled(isEnabled);
            cb_vlan.setEnabled(isEnabled);
            ch_allVid.setEnabled(isEnabled);
            ch_singleVid.setEnabled(isEnabled);
            
        }
      }
  };
    
  private static final String NULL_SELECTION_OBJECT = " ";
    
    /**
     * Built once in the constructor from the owning dialog's OK and cancel actions, and returned
     * unchanged by getActions.
     */
    private Action[] actions;

    /**
     * Both VID radio buttons share this listener, which is attached in setModelObject. Only the
     * newly selected button reports SELECTED, so one switch runs the body once. Choosing the
     * single-value option enables tf_down; choosing the other option disables and clears it. For
     * any trigger other than VLAN, it also recomputes whether the VLAN combo is shown.
     */
    ItemListener vidRbListener = new ItemListener(){
        public void itemStateChanged(ItemEvent e){
            if (e.getStateChange()== ItemEvent.SELECTED){
                if (ch_singleVid.isSelected())
                    tf_down.setEnabled(true);
                else{
                    tf_down.setEnabled(false);
                    tf_down.setText("");
                }
                
                if (!cb_filter.getSelectedItem().equals(TraceTriggerType.VLAN))
                    setEnablePortSelectionForMAC();
                

            }
        }
    };
    
    /**
     * actions is set before jbInit, so it holds the OK and cancel actions even when jbInit throws.
     * That exception is only printed, and the constructor returns normally with a partly built
     * panel.
     */
    public BridgeTracerDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        actions = new Action[] { controlDialog.OK_ACTION, controlDialog.CANCEL_ACTION, };
        
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setVersionSupport(MLSupport sup){
    }
    
    
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout noteLayout = new GridBagLayout();
    /**
     * Lower text field: the typed VID for the single-value option in the DOT1Q VLAN layout.
     */
    DialogTextField tf_down = new DialogTextField();
    /**
     * Upper text field: a MAC address (MacDocument) for MAC triggers, or a VLAN ID
     * (IntegerDocument) for a VLAN trigger outside DOT1Q mode.
     */
    DialogTextField tf_up = new DialogTextField();
    DialogPlainLabel l_mainRowUp = new DialogPlainLabel();
    DialogPlainLabel l_triggerType = new DialogPlainLabel();
    DialogPlainLabel l_mainRowDown = new DialogPlainLabel();
    DialogComboBox cb_filter = new DialogComboBox(TraceTriggerType.class);
    DialogComboBox cb_vlan  = new DialogComboBox();
    EnumerationRadioButton ch_allVid = new EnumerationRadioButton();
    EnumerationRadioButton ch_singleVid = new EnumerationRadioButton();
    EnumerationButtonGroup ch_vidGroup = new EnumerationButtonGroup();
    /**
     * Empty label in the last row with vertical weight 1.0, so it takes the spare height and keeps
     * the other rows packed at the top.
     */
    JLabel jLabel1 = new JLabel();

    /**
     * Sets texts, input documents and a starting grid. setGraphElements later removes every
     * component and lays the panel out again, so this grid only holds until then.
     */
    void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        cb_filter.addItemListener(listener);
        tf_down.setColumns(6);
        tf_down.setDocument(new IntegerDocument(4));
        tf_up.setColumns(15);
        tf_up.setDocument(new MacDocument());
        l_triggerType.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.TriggerType")); //"MAC Trigger Type"
        l_mainRowUp.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.MacAddress"));//"Trigger MAC Address"
        l_mainRowDown.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.Ports")); //"  Ports"
        ch_allVid.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.All")); //"  All"
        ch_singleVid.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.MembersOfVlan")); //"   Members of VLAN "
        
        jLabel1.setRequestFocusEnabled(true);
        jLabel1.setText("");
        ch_vidGroup.add(ch_singleVid);
        ch_vidGroup.add(ch_allVid);
        // Selected before vidRbListener is attached in setModelObject, so this does not run that
        // listener, which reads the model.
        ch_allVid.setSelected(true);
        
        cbEnable.setText(GlobalResources.getLocalString("GeneralState.Enabled")); 
        // Checking the box drops NONE from the trigger choices. Clearing it empties the combo,
        // refills it from the enum so NONE is listed again, and selects NONE. It then sets the
        // enabled state of the trigger and row widgets; tf_down is not among them and keeps its
        // own state.
        cbEnable.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                boolean isSelected = cbEnable.isSelected();

                if (isSelected)
                    cb_filter.removeItem(TraceTriggerType.NONE);
                else{
                    cb_filter.removeAllItems();
                    cb_filter.setEnumClass(TraceTriggerType.class);
                    cb_filter.setSelectedItem(TraceTriggerType.NONE);
                }
                
                l_triggerType.setEnabled(isSelected);
                cb_filter.setEnabled(isSelected);
                tf_up.setEnabled(isSelected);
                ch_singleVid.setEnabled(isSelected);
                ch_allVid.setEnabled(isSelected);
                cb_vlan.setEnabled(isSelected);
                l_mainRowUp.setEnabled(isSelected);
                l_mainRowDown.setEnabled(isSelected);
                
                
            }
        });
        
        this.add(l_triggerType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 10, 0));

        this.add(cb_filter,            new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,  new Insets(3, 0, 0, 0), 0, 0));
        this.add(l_mainRowUp,    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_mainRowDown,      new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 100, 0));
        this.add(tf_up, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,  new Insets(5, 0, 3, 10), 0, 0));
        this.add(ch_allVid, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(ch_singleVid, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(cb_vlan, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 0, 3, 0), 0, 0));
        this.add(jLabel1,      new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }
    
    /**
     * Returns true as soon as one check fails; a cleared enable box means nothing is checked. For
     * a VLAN trigger in DOT1Q mode, only the single-value option is checked: tf_down must be
     * non-empty and within MIN_VID..MAX_VID, and the selected VLAN must not be reported by the
     * model as having unstacked ports. For a VLAN trigger in other modes, tf_up must be non-empty
     * and in range. Any other trigger only needs a non-empty tf_up.
     */
    @Override
    public boolean hasInputErrors() {
        BridgeTracerDialogModel model = (BridgeTracerDialogModel) this.model;
        boolean iseNable = cbEnable.isSelected();
        
        if (!iseNable)
            return false;
        
        if (((TraceTriggerType)cb_filter.getSelectedItem()).equals(TraceTriggerType.VLAN)){
            if (model.getVlanMode().equals(VlanMode.DOT1Q) || model.getVlanMode().equals(VlanMode.DOT1Q)) {
                if (ch_singleVid.isSelected()){
                    if (tf_down.getText().trim().equals(""))
                        return true;
                    
                    // Example: tf_down "100" gives vid 100, which is within 0..4095, so control
                    // moves on to the stacking test, which reads the cb_vlan selection rather than
                    // this number.
                    Integer vid = Integer.valueOf(tf_down.getText().trim());
                    if ((vid < MIN_VID) || (vid > MAX_VID))
                       return true;
                    if (model.getVlanMode().equals(VlanMode.DOT1Q))
                        if (model.isVlanPortsNotStacked((Integer)cb_vlan.getSelectedItem()))
                            return true;
                }
            }
            else{
                if (tf_up.getText().trim().equals(""))
                    return true;
                
                Integer vid = Integer.valueOf(tf_up.getText().trim());
                if ((vid < MIN_VID) || (vid > MAX_VID))
                   return true; 
            
            }
        }
        else{
            if (tf_up.getText().trim().equals(""))
                return true;
        }     
        return false;
    }
    
    /**
     * Mirrors hasInputErrors branch by branch and returns the localized text for the first failing
     * check, or the superclass message when none fails; it does not read the enable box itself. A
     * check added to or removed from one of these three validation methods must be matched in the
     * other two, or the flag, the message and the focused field will disagree.
     */
    @Override
    public String getInputErrorMessage() {
        BridgeTracerDialogModel model = (BridgeTracerDialogModel) this.model;
        
        if (((TraceTriggerType)cb_filter.getSelectedItem()).equals(TraceTriggerType.VLAN)){
            if (model.getVlanMode().equals(VlanMode.DOT1Q) || model.getVlanMode().equals(VlanMode.DOT1Q)) {
                if (ch_singleVid.isSelected()){
                    if (tf_down.getText().trim().equals(""))
                        return GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.MissingVID");
                    
                    Integer vid = Integer.valueOf(tf_down.getText().trim());
                    if ((vid < MIN_VID) || (vid > MAX_VID))
                        return GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.InvalidVLAN");
                    if (model.getVlanMode().equals(VlanMode.DOT1Q))
                        if (model.isVlanPortsNotStacked((Integer)cb_vlan.getSelectedItem())){
                            // SDU45x products get their own message key for the unstacked-ports
                            // case.
                            if (model.getProductSupport().isSDU45x()) {
                                return GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.InvalidStateVlan");
                            }
                            return GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.InvalidState"); //Ports must be user stacked for selected VLAN
                        }
                }
            }
            else{
                if (tf_up.getText().trim().equals(""))
                    return GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.MissingVID");
                
                Integer vid = Integer.valueOf(tf_up.getText().trim());
                if ((vid < MIN_VID) || (vid > MAX_VID))
                    return GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.InvalidVLAN");
            }
        }
        else{
                if (tf_up.getText().trim().equals(""))
                    return GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.MissingMAC");
        }     
        
        
        return super.getInputErrorMessage();
    }
    
    /**
     * Focuses the field for the first failing check, in the same order as hasInputErrors; when
     * nothing fails, focus is left alone. The unstacked-ports case also focuses tf_down, although
     * that check reads the cb_vlan selection.
     */
    @Override
    public void setFocusOnErrorField() {
        BridgeTracerDialogModel model = (BridgeTracerDialogModel) this.model;
        
        if (((TraceTriggerType)cb_filter.getSelectedItem()).equals(TraceTriggerType.VLAN)){
            if (model.getVlanMode().equals(VlanMode.DOT1Q) || model.getVlanMode().equals(VlanMode.DOT1Q)) {
                if (ch_singleVid.isSelected()){
                    if (tf_down.getText().trim().equals("")){
                        tf_down.requestFocus();
                        return;
                    }
                    
                    Integer vid = Integer.valueOf(tf_down.getText().trim());
                    if ((vid < MIN_VID) || (vid > MAX_VID)){
                      tf_down.requestFocus();
                      return;
                    }
                    
                    if (model.getVlanMode().equals(VlanMode.DOT1Q))
                        if (model.isVlanPortsNotStacked((Integer)cb_vlan.getSelectedItem())){
                            tf_down.requestFocus(); 
                            return;
                        }
                }
            }
            else{
                if (tf_up.getText().trim().equals("")){
                   tf_up.requestFocus();
                   return;
                }
                
                Integer vid = Integer.valueOf(tf_up.getText().trim());
                if ((vid < MIN_VID) || (vid > MAX_VID)){
                    tf_up.requestFocus();
                    return;
                }  
            }
        }
        else{
            if (tf_up.getText().trim().equals("")){
                tf_up.requestFocus();
                return;
            }
        }     
               
        }

    /**
     * Reads every VLAN from the model, sorts their VIDs in ascending numeric order and refills
     * cb_vlan. It then selects the model's stored VID, or the first item when none is stored.
     * Example: VLANs 300, 10 and 42 become items 10, 42, 300, and with no stored VID, 10 is
     * selected. With no VLANs, the combo stays empty and nothing is selected here.
     */
    private void fillVlanComboBox(){
        IVLAN[] vlans = ((BridgeTracerDialogModel)model).getAllVlans();
        Integer selectedVid = ((BridgeTracerDialogModel)model).getVid();
        Integer[] vlanId = new Integer[vlans.length];

        cb_vlan.removeAllItems();
        for(int i = 0; i < vlans.length; i++){
            vlanId[i] = vlans[i].getVID(); 
        }

        Arrays.sort(vlanId);

        for(int i = 0; i < vlanId.length; i++){
            cb_vlan.addItem(vlanId[i]);
        }

        if (selectedVid != null){
            cb_vlan.setSelectedItem(selectedVid);

        }else if (vlans.length > 0){
            cb_vlan.setSelectedIndex(0);
        }
    }

    /**
     * cbEnable is shown only on SDU45x products, where an unset trigger means tracing is off: NONE
     * with the box cleared. The combo selection is set before the text fields are filled, because
     * a selection change can run the trigger listener, which clears both fields. setGraphElements
     * then lays out the panel, and the closing lines set the rows' enabled state from the enable
     * box.
     */
    public void getFromModel() {
        BridgeTracerDialogModel model = (BridgeTracerDialogModel) this.model;
        
        boolean isSDU45x = model.getProductSupport().isSDU45x();
        
        cbEnable.setVisible(isSDU45x);
        
        TraceTriggerType triggerType = model.getTrigType();
        
        if (triggerType == null && isSDU45x){
            cbEnable.setSelected(false);
            triggerType = TraceTriggerType.NONE;
        }else{
            // Every path that is not an unset trigger on SDU45x lands here and forces the enabled
            // state; an unset trigger falls back to VLAN, otherwise the stored trigger is kept.
            cb_filter.removeItem(TraceTriggerType.NONE);
            cbEnable.setSelected(true);
            if (triggerType == null)
                triggerType = TraceTriggerType.VLAN;
        }
        cb_filter.setSelectedItem(triggerType);
       
        // triggerType cannot be null here, since both branches above replace null. NONE takes the
        // else branch and is shown in the MAC layout.
        if (triggerType.equals(TraceTriggerType.VLAN)){
            if (model.getVlanMode().equals(VlanMode.DOT1Q) || model.getVlanMode().equals(VlanMode.DOT1Q)) {
                tf_down.setDocument(new IntegerDocument(4));
                // A stored non-empty pattern means one VID was chosen: it goes into tf_down with
                // the single-value option. A null or empty pattern selects the all option.
                if (model.getPattern() != null && !model.getPattern().equals("")){
                    ch_singleVid.setSelected(true);
                    tf_down.setText(model.getPattern());
                    tf_down.setEnabled(true);
                }
                else{
                    ch_allVid.setSelected(true);
                    tf_down.setEnabled(false);
                } 
                
            }else{
                // Outside DOT1Q, the VID is typed into tf_up, so tf_up gets an integer document
                // before the pattern is written into it.
                tf_up.setDocument(new IntegerDocument(4));
                tf_up.setText(model.getPattern());
            }
        } 
        else{
            tf_up.setDocument(new MacDocument());  
        // A stored VID selects the single-VLAN option and none selects All;
        // setEnablePortSelectionForMAC then shows or hides cb_vlan to match.
        if (model.getVid() == null){
            ch_allVid.setSelected(true);
        }else{
            ch_singleVid.setSelected(true);
        }
            setEnablePortSelectionForMAC();
            tf_up.setText(model.getPattern());
        }

        setGraphElements();

        // These run after setGraphElements, which turns cb_vlan and ch_singleVid on
        // unconditionally, so a cleared enable box still ends with them disabled.
        boolean isSelected = cbEnable.isSelected();
       
       
        l_triggerType.setEnabled(isSelected);
        cb_filter.setEnabled(isSelected);
        tf_up.setEnabled(isSelected);
        ch_singleVid.setEnabled(isSelected);
        ch_allVid.setEnabled(isSelected);
        cb_vlan.setEnabled(isSelected);
        l_mainRowUp.setEnabled(isSelected);
        l_mainRowDown.setEnabled(isSelected);
    }

    public Class<? extends DialogModel> getModelClass() {
        return BridgeTracerDialogModel.class;
    }

    /**
     * Writes the trigger type, then the pattern and VID by the same branches the validators use,
     * and returns the model's own performEdit result. For a DOT1Q VLAN trigger, the pattern is
     * tf_down's text only for the single-value option with text, otherwise null, and the VID is
     * always the cb_vlan selection. For a VLAN trigger in other modes, the pattern comes from
     * tf_up and the VID is null. For other triggers, the pattern comes from tf_up and the VID from
     * cb_vlan, for the single-VLAN option only.
     */
    public boolean performEdit() {
        BridgeTracerDialogModel model = (BridgeTracerDialogModel) this.model;
        model.setTrigType((TraceTriggerType) cb_filter.getSelectedItem());
        if (((TraceTriggerType) cb_filter.getSelectedItem()).equals(TraceTriggerType.VLAN)) {
            if (model.getVlanMode().equals(VlanMode.DOT1Q) || model.getVlanMode().equals(VlanMode.DOT1Q)) {
                if (!ch_singleVid.isSelected() || tf_down.getText().equals("")){
                    model.setPattern(null);
                }
                else{
                    model.setPattern(tf_down.getText());
                }
                model.setVid((Integer)cb_vlan.getSelectedItem());
            } else{
                model.setPattern(tf_up.getText());
                model.setVid(null);
            }
        }
        else{
            if (ch_singleVid.isSelected()){
                model.setVid((Integer)cb_vlan.getSelectedItem());
            }
            else{
                model.setVid(null);
            }
            model.setPattern(tf_up.getText());
        }
        
                
      // A cleared enable box overrides the branches above: the pattern comes from tf_up and the
      // VID is null. The trigger type written earlier is NONE in that case, since both the
      // enable-box listener and getFromModel select NONE when the box is cleared.
      if (!cbEnable.isSelected()){
            model.setPattern(tf_up.getText());
            model.setVid(null);
        }
        
        return model.performEdit();
    }

    public Action[] getActions() {
        return actions;
    }
    /**
     * The radio listeners are attached only once a model is set, because vidRbListener may call
     * setEnablePortSelectionForMAC, which reads the model's VLAN mode.
     */
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        ch_singleVid.addItemListener(vidRbListener);
        ch_allVid.addItemListener(vidRbListener);
    }
    
    
    /**
     * Layout for a MAC trigger, also used for NONE: the enable box in row 0, the trigger type in
     * row 1, the MAC field in row 2, and the port choice in rows 4 and 5, with cb_vlan to the
     * right of the single-VLAN option. Labels are rewritten each time because the DOT1Q VLAN
     * layout puts other texts into the same widgets.
     */
    private void setMacGraphics(){
        
        this.removeAll();
        
        this.add(cbEnable, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 10, 0));
        this.add(l_triggerType, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 10, 0));

        this.add(cb_filter,            new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,  new Insets(3, 0, 0, 0), 0, 0));
        l_mainRowUp.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.MacAddress"));//"Trigger MAC Address"
        l_mainRowDown.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.Ports")); //"  Ports"
        this.add(l_mainRowUp,    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 10), 0, 0));
        this.add(l_mainRowDown,      new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));        
        ch_allVid.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.All")); //"  All"
        ch_singleVid.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.MembersOfVlan")); //"   Members of VLAN "
        this.add(tf_up,                 new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,  new Insets(5, 0, 3, 10), 0, 0));
        this.add(ch_allVid,             new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(ch_singleVid,          new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(cb_vlan,               new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 5, 3, 7), 0, 0));
        this.add(jLabel1,               new GridBagConstraints(0, 6, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        BridgeTracerDialogModel model = (BridgeTracerDialogModel) this.model;
        // In DOT1D mode, a blank entry is appended after the VIDs that fillVlanComboBox already
        // added; the following call hides the combo in that mode.
        if (model.getVlanMode().equals(VlanMode.DOT1D)){
            cb_vlan.addItem("   ");
        }
        
        setEnablePortSelectionForMAC();
    }
    
    
    /**
     * Decides whether the VLAN combo is offered in the MAC layout. In DOT1D mode it is hidden and
     * the single-VLAN option is disabled. With All selected, it is hidden and the option's state
     * is left as it was. Otherwise, both are shown and the option is enabled.
     */
    private void setEnablePortSelectionForMAC() {
        BridgeTracerDialogModel model = (BridgeTracerDialogModel) this.model;
                
        if (model.getVlanMode().equals(VlanMode.DOT1D)) {
            cb_vlan.setVisible(false);
            ch_singleVid.setEnabled(false);
        } else if (ch_allVid.isSelected()) {
            cb_vlan.setVisible(false);
        } else {
            cb_vlan.setVisible(true);
            ch_singleVid.setEnabled(true);
        }
    }
    
    /**
     * Layout for a VLAN trigger in DOT1Q mode: the upper row uses cb_vlan to pick the VLAN, and
     * the single-value option in row 5 carries tf_down for the typed VID. SDU45x products use
     * their own texts for the lower label and both options.
     */
    private void setVlanUserDtGraphics(){
        
        BridgeTracerDialogModel model = (BridgeTracerDialogModel) this.model;
        boolean isSDU45x = model.getProductSupport().isSDU45x();
        
        this.removeAll();
        
        this.add(cbEnable, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 10, 0));
        this.add(l_triggerType, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 10, 0));

        this.add(cb_filter,            new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,  new Insets(3, 0, 0, 0), 0, 0));
        
        l_mainRowUp.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.VlanUserDtUpLabel"));
        l_mainRowDown.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.VlanUserDtDownLabel"));
        ch_allVid.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.DontCare"));
        ch_singleVid.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.SingleTriggerValue"));
        
        if (isSDU45x){
            l_mainRowDown.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.Label.VlanInnerCustomerDtDownLabel"));
            ch_allVid.setText(GlobalResources.getLocalString(AIDPrefix.ALL));
            ch_singleVid.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.Cbx.SpecificTriggerValue"));
        }
        
        this.add(l_mainRowUp,    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 10), 0, 0));
        this.add(l_mainRowDown,      new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0)); 
        this.add(cb_vlan,               new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 3, 10), 0, 0));
        this.add(ch_allVid,             new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(ch_singleVid,          new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(tf_down,                 new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,  new Insets(5, 0, 3, 10), 0, 0)); 
        this.add(jLabel1,               new GridBagConstraints(0, 6, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }
    
    
    /**
     * Layout for a VLAN trigger outside DOT1Q mode: only the trigger type and tf_up, starting at
     * row 0, with no enable box and no port rows.
     */
    private void setVlanHubTrspGraphics(){
        this.removeAll();
        this.add(l_triggerType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 10, 0));
        this.add(cb_filter,            new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,  new Insets(3, 0, 0, 0), 0, 0));
        l_mainRowUp.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.VlanHubTrspUpLabel"));
        this.add(l_mainRowUp,    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 10), 0, 0));
        this.add(tf_up,                 new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,  new Insets(5, 0, 3, 10), 0, 0));
        this.add(jLabel1,               new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }
    
    /**
     * Picks one of the three layouts from the current combo selection and the model's VLAN mode;
     * cb_filter must have a selection, since it is cast and compared directly. Every call fixes
     * the size at 280 by 120. It first makes cb_vlan visible and enabled and ch_singleVid enabled,
     * undoing any hiding left by an earlier MAC layout; callers then apply the enabled state they
     * need.
     */
    private void setGraphElements(){
        this.setMinimumSize(new Dimension(280, 120));
        this.setPreferredSize(new Dimension(280, 120));

        BridgeTracerDialogModel model = (BridgeTracerDialogModel) this.model;
        cb_vlan.setEnabled(true);
        cb_vlan.setVisible(true);
        ch_singleVid.setEnabled(true);

        if (((TraceTriggerType)cb_filter.getSelectedItem()).equals(TraceTriggerType.VLAN)){
            if (model.getVlanMode().equals(VlanMode.DOT1Q)||
               (model.getVlanMode().equals(VlanMode.DOT1Q))){
               fillVlanComboBox();
               setVlanUserDtGraphics();
            }
            else{
                setVlanHubTrspGraphics();
            }
        }
        else{
           fillVlanComboBox();
           setMacGraphics(); 
        }
        // Hide and show again so the rebuilt layout is repainted
        this.setVisible(false);
        this.setVisible(true);

    }
    
    
    // Accepts at most maxLen hexadecimal digits
    class MacDocument extends PlainDocument {

        int maxLen = 12;

        /**
         * Splices the inserted text into the current content at offs and checks the result as a
         * whole. Example: typing "F" at offset 2 of "00AB" tests "00FAB", which passes; a 13th
         * character or a ':' beeps and leaves the text unchanged. Removals are not checked here.
         */
        public void insertString(int offs, String s, AttributeSet a) throws BadLocationException {
            String s1, s2;
            s1 = getText(0, getLength());
            s2 = s1.substring(0, offs) + s + s1.substring(offs);
            
            // The length test comes first. An empty result skips check, because decoding "0x"
            // alone would throw.
            if (s2.length() > maxLen || (s2.length()>0 && !check(s2))) {
                Toolkit.getDefaultToolkit().beep();
            } 
            else {
                super.insertString(offs, s, a);
            }
        }
        
        /**
         * With the 0x prefix, Long.decode accepts only hex digits after it and rejects a sign in
         * that position; twelve hex digits, at most 0xFFFFFFFFFFFF, always fit in a long.
         */
        boolean check(String s){
            try{
                Long.decode("0x"+s);
                return true;
            }
            catch (NumberFormatException E){
                return false;
            }   
        }
    }

    @Override
    public boolean skipEditWhenNoUserInput() {
        return false;
    }
    
    /**
     * Field initializers run before the constructor body, so this box exists when jbInit uses it
     * even though it is declared late. Only the MAC and DOT1Q VLAN layouts add it to the panel.
     */
    private MultiValueCheckBox cbEnable= new MultiValueCheckBox();
    
    @Override
    public String[] getTl1OperationConmmands() {
        return getTl1Command();
    }

    /**
     * Builds one SET command with the TRIGGER modifier through Tl1CommandBuilder and wraps it in a
     * one-element array; it reads no instance state, so the instance method can simply delegate to
     * it.
     */
    public static String[] getTl1Command() {
        String cmd = Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.TRIGGER);

        return new String[] {cmd};
    }

}
