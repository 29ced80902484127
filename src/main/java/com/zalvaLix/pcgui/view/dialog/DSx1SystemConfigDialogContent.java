/*
 * Builds the span-type configuration panel for DSx1 ports: a span-type combo, a CE load combo
 * counted in frames (T1F, E1F) or bytes (T1UNF, E1UNF), and a jitter-buffer-size combo.
 * getFromModel fills the combos from a DSX1SystemConfigDialogModel, and after that the span-type
 * listener rebuilds the load choices whenever the type changes. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField run the same checks in the same order, so a change
 * to one check must be copied to all three. performEdit writes the selections back and calls the
 * model's own performEdit.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.util.text.TL1StringDocument;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.DSX1TYPE;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.DSX1SystemConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;

public class DSx1SystemConfigDialogContent extends DialogContent {

	/**
	 * Built from the DSX1TYPE enum; the selected item is compared by identity against its
	 * constants throughout.
	 */
	private final DialogComboBox	cb_dsx1Type	= new DialogComboBox(DSX1TYPE
															.class);
	private final DialogBoldLabel	l_dsx1Type		= new DialogBoldLabel();
	private final DialogBoldLabel	l_ceload		= new DialogBoldLabel();
	private final DialogComboBox	cb_ceload		= new DialogComboBox();
	private final DialogBoldLabel	l_celoadBy		= new DialogBoldLabel();
	/**
	 * Filled with 1, 2, 4, 8, 16 in getFromModel, and only when the product supports CES.
	 */
	private final DialogComboBox	cb_cesJBufSize = new DialogComboBox();
	private final DialogBoldLabel	l_cesJBufSize  = new DialogBoldLabel();
	private final DialogBoldLabel	l_cesJBufSizeMs  = new DialogBoldLabel();
	/**
	 * True when the model's load value is one of the standard list entries; false means it was
	 * inserted as an extra entry at index 0.
	 */
	private boolean isExist = false;
	/**
	 * Stays true until getFromModel finishes, so comboboxDCeloadAction ignores the load-combo
	 * events fired while the combos are being filled.
	 */
	private boolean isInit = true;

	/**
	 * Value selected when the span type is switched to a framed type (T1F or E1F).
	 */
	private static int CELLOADBYFRAME = 8;
	private static int CELLOADBYFRAME_MIN = 1;
	private static int CELLOADBYFRAME_MAX = 32;
	
	private static int CELLOADBYBYTE_E1UNF_MIN = 32;
	private static int CELLOADBYBYTE_E1UNF_MAX = 512;
	private static int CELLOADBYBYTE_E1UNF_DEFAULT = 256;
	
	private static int CELLOADBYBYTE_T1UNF_MIN = 24;
	private static int CELLOADBYBYTE_T1UNF_MAX = 768;
	private static int CELLOADBYBYTE_T1UNF_DEFAULT = 192;
	
	/**
	 * Jitter-buffer value that cannot be combined with the minimum load of the current span type.
	 */
	private static int CESJBUFSIZE = 16;
	
	
	/**
	 * Errors thrown while building the components are printed rather than passed on, so the panel
	 * can come up incomplete.
	 */
	public DSx1SystemConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
			setMinimumSize(new Dimension(350, 90));
		    setPreferredSize(new Dimension(350, 90));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean hasInputErrors() {
		// Each check returns on its first failure, and the check order decides which error is
		// reported.
		DSX1SystemConfigDialogModel model = (DSX1SystemConfigDialogModel) this.model;
		
		//SPAN TYPE CAN NOT BE CHANGED IF ANY OF THE PORT ASSOCIATED DSx1 PORTS IS ENABLED.
		for(int i=0;i<model.getMetaLightNE().getCESPortCount();i++){
			for(int j=0;j<model.getMetaLightNE().getDSx1PortCount();j++){
				boolean portEnable = model.getMetaLightNE().getDSx1Port(i+1, j+1).isEnabled();
				if(portEnable)return true;
			}
		}
		
		if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1F || cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1F){
			// The selected item is converted through its text, so inserted and standard entries
			// are parsed the same way; e.g. 64 with a framed type exceeds 32 and fails.
			if(Integer.parseInt(cb_ceload.getSelectedItem().toString()) < CELLOADBYFRAME_MIN || Integer.parseInt(cb_ceload.getSelectedItem().toString()) > CELLOADBYFRAME_MAX){
				return true;
			}
		} else if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1UNF){
			if(Integer.parseInt(cb_ceload.getSelectedItem().toString()) < CELLOADBYBYTE_T1UNF_MIN || Integer.parseInt(cb_ceload.getSelectedItem().toString()) > CELLOADBYBYTE_T1UNF_MAX){
				return true;
			}
		} else if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1UNF){
			if(Integer.parseInt(cb_ceload.getSelectedItem().toString()) < CELLOADBYBYTE_E1UNF_MIN || Integer.parseInt(cb_ceload.getSelectedItem().toString()) > CELLOADBYBYTE_E1UNF_MAX){
				return true;
			}
		}
		
		if(model.getCesLoadByBytes() != null){
			// A non-standard model value still sitting at index 0 and still selected counts as an
			// invalid payload; the byte value is checked first and the frame value only when it is
			// null.
			if(!isExist && cb_ceload.getSelectedIndex() == 0 && cb_ceload.getSelectedItem().equals(model.getCesLoadByBytes())){
				return true;
			}
		}else if(model.getCesLoadByFrames() != null){
			if(!isExist && cb_ceload.getSelectedIndex() == 0 && cb_ceload.getSelectedItem().equals(model.getCesLoadByFrames())){
				return true;
			}
		}
		
		// With a buffer of 16, choosing the type's minimum load (1 frame, 24 bytes for T1UNF, 32
		// bytes for E1UNF) is rejected.
		if(Integer.valueOf(CESJBUFSIZE).equals(cb_cesJBufSize.getSelectedItem())){
			if((cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1F  || cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1F)  && cb_ceload.getSelectedItem().equals(CELLOADBYFRAME_MIN)){
				return true;
			}else if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1UNF && cb_ceload.getSelectedItem().equals(CELLOADBYBYTE_T1UNF_MIN)){
				return true;
			}else if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1UNF && cb_ceload.getSelectedItem().equals(CELLOADBYBYTE_E1UNF_MIN)){
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Returns the message for the first check that fails in hasInputErrors, or the superclass
	 * message when all checks pass.
	 */
	public String getInputErrorMessage() {
		DSX1SystemConfigDialogModel model = (DSX1SystemConfigDialogModel) this.model;
		
		//SPAN TYPE CAN NOT BE CHANGED IF ANY OF THE PORT ASSOCIATED DSx1 PORTS IS ENABLED.
		for(int i=0;i<model.getMetaLightNE().getCESPortCount();i++){
			for(int j=0;j<model.getMetaLightNE().getDSx1PortCount();j++){
				boolean portEnable = model.getMetaLightNE().getDSx1Port(i+1, j+1).isEnabled();

				//error.
				if(portEnable)return GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.Dsx1PortsEnable");
			}
		}
		
		if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1F || cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1F){
			if(Integer.parseInt(cb_ceload.getSelectedItem().toString()) < CELLOADBYFRAME_MIN || Integer.parseInt(cb_ceload.getSelectedItem().toString()) > CELLOADBYFRAME_MAX){
				// The CesLoad pattern receives the allowed minimum and maximum, e.g. 24 and 768
				// for T1UNF.
				return MessageFormat.format(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.CesLoad"),
					    new Integer(CELLOADBYFRAME_MIN), new Integer(CELLOADBYFRAME_MAX));
			}
		} else if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1UNF){
			if(Integer.parseInt(cb_ceload.getSelectedItem().toString()) < CELLOADBYBYTE_T1UNF_MIN || Integer.parseInt(cb_ceload.getSelectedItem().toString()) > CELLOADBYBYTE_T1UNF_MAX){
				return MessageFormat.format(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.CesLoad"),
					    new Integer(CELLOADBYBYTE_T1UNF_MIN), new Integer(CELLOADBYBYTE_T1UNF_MAX));
			}
		} else if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1UNF){
			if(Integer.parseInt(cb_ceload.getSelectedItem().toString()) < CELLOADBYBYTE_E1UNF_MIN || Integer.parseInt(cb_ceload.getSelectedItem().toString()) > CELLOADBYBYTE_E1UNF_MAX){
				return MessageFormat.format(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.CesLoad"),
					    new Integer(CELLOADBYBYTE_E1UNF_MIN), new Integer(CELLOADBYBYTE_E1UNF_MAX));
			}
		}
		
		if(model.getCesLoadByBytes() != null){
			if(!isExist && cb_ceload.getSelectedIndex() == 0 && cb_ceload.getSelectedItem().equals(model.getCesLoadByBytes())){
				return GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.PayloadInvalid");
			}
		}else if(model.getCesLoadByFrames() != null){
			if(!isExist && cb_ceload.getSelectedIndex() == 0 && cb_ceload.getSelectedItem().equals(model.getCesLoadByFrames())){
				return GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.PayloadInvalid");
			}
		}
		
		if(Integer.valueOf(CESJBUFSIZE).equals(cb_cesJBufSize.getSelectedItem())){
			if((cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1F  || cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1F)  && cb_ceload.getSelectedItem().equals(CELLOADBYFRAME_MIN)){
				// The first argument is the selected buffer size and the second is the minimum
				// load it conflicts with.
				return MessageFormat.format(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.CesJBufferSise"),
					    new Integer(Integer.parseInt(cb_cesJBufSize.getSelectedItem().toString())), new Integer(CELLOADBYFRAME_MIN));
			}else if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1UNF && cb_ceload.getSelectedItem().equals(CELLOADBYBYTE_T1UNF_MIN)){
				return MessageFormat.format(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.CesJBufferSise"),
					    new Integer(Integer.parseInt(cb_cesJBufSize.getSelectedItem().toString())), new Integer(CELLOADBYBYTE_T1UNF_MIN));
			}else if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1UNF && cb_ceload.getSelectedItem().equals(CELLOADBYBYTE_E1UNF_MIN)){
				return MessageFormat.format(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.CesJBufferSise"),
					    new Integer(Integer.parseInt(cb_cesJBufSize.getSelectedItem().toString())), new Integer(CELLOADBYBYTE_E1UNF_MIN));
			}
		}
		
		return super.getInputErrorMessage();
	}
	
	/**
	 * Only the enabled-port case moves focus, to the span-type combo; the other failing checks
	 * return without moving focus.
	 */
	public void setFocusOnErrorField() {
		DSX1SystemConfigDialogModel model = (DSX1SystemConfigDialogModel) this.model;
		
		//SPAN TYPE CAN NOT BE CHANGED IF ANY OF THE PORT ASSOCIATED DSx1 PORTS IS ENABLED.
		for(int i=0;i<model.getMetaLightNE().getCESPortCount();i++){
			for(int j=0;j<model.getMetaLightNE().getDSx1PortCount();j++){
				boolean portEnable = model.getMetaLightNE().getDSx1Port(i+1, j+1).isEnabled();

				//error.
				if(portEnable){
					cb_dsx1Type.requestFocus();
					return;
				}
			}
		}
		
		if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1F || cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1F){
			if(Integer.parseInt(cb_ceload.getSelectedItem().toString()) < CELLOADBYFRAME_MIN || Integer.parseInt(cb_ceload.getSelectedItem().toString()) > CELLOADBYFRAME_MAX){
				return;
			}
		} else if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1UNF){
			if(Integer.parseInt(cb_ceload.getSelectedItem().toString()) < CELLOADBYBYTE_T1UNF_MIN || Integer.parseInt(cb_ceload.getSelectedItem().toString()) > CELLOADBYBYTE_T1UNF_MAX){
				return;
			}
		} else if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1UNF){
			if(Integer.parseInt(cb_ceload.getSelectedItem().toString()) < CELLOADBYBYTE_E1UNF_MIN || Integer.parseInt(cb_ceload.getSelectedItem().toString()) > CELLOADBYBYTE_E1UNF_MAX){
				return;
			}
		}
		
		if(model.getCesLoadByBytes() != null){
			if(!isExist && cb_ceload.getSelectedIndex() == 0 && cb_ceload.getSelectedItem().equals(model.getCesLoadByBytes())){
				return;
			}
		}else if(model.getCesLoadByFrames() != null){
			if(!isExist && cb_ceload.getSelectedIndex() == 0 && cb_ceload.getSelectedItem().equals(model.getCesLoadByFrames())){
				return;
			}
		}
		
		if(Integer.valueOf(CESJBUFSIZE).equals(cb_cesJBufSize.getSelectedItem())){
			if((cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1F  || cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1F)  && cb_ceload.getSelectedItem().equals(CELLOADBYFRAME_MIN)){
				return;
			}else if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1UNF && cb_ceload.getSelectedItem().equals(CELLOADBYBYTE_T1UNF_MIN)){
				return;
			}else if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1UNF && cb_ceload.getSelectedItem().equals(CELLOADBYBYTE_E1UNF_MIN)){
				return;
			}
		}
	}	
	
	
	
	/**
	 * Always returns true; validation is left to the input-error methods.
	 */
	public boolean performEdit() {
		DSX1SystemConfigDialogModel model = (DSX1SystemConfigDialogModel) this.model;
		model.setDsx1Type((DSX1TYPE) cb_dsx1Type.getSelectedItem());
		// Selected items are normally Integers, so this comparison only matches an empty-string
		// item and then clears the load value.
		if(!cb_ceload.getSelectedItem().equals("")){
			// Framed types store the load as frames and the other types as bytes; the other field
			// of the model is left unchanged.
			if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1F || cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1F){
				model.setCesLoadByFrames(Integer.parseInt(cb_ceload.getSelectedItem().toString()));	
			}else{
				model.setCesLoadByBytes(Integer.parseInt(cb_ceload.getSelectedItem().toString()));
			}
		}else{
			if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1F || cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1F){
				model.setCesLoadByFrames(null);	
			}else{
				model.setCesLoadByBytes(null);
			}
		}
		// The buffer size is written only when CES is supported, matching getFromModel, which
		// fills that combo only in that case.
		if(model.getProductSupport().isSupported(SupportItem.CES)){
			model.setCesJBufSize((Integer)cb_cesJBufSize.getSelectedItem());	
		}
		model.performEdit();
		return true;
	}

	public Class<? extends DialogModel> getModelClass() {
		return DSX1SystemConfigDialogModel.class;
	}

	/**
	 * Must run before the combos are used, since it fills the load and buffer lists and clears
	 * isInit when done.
	 */
	public void getFromModel() {
		DSX1SystemConfigDialogModel model = (DSX1SystemConfigDialogModel) this.model;
		
		//Init combobox of SPAN TYPE.
		if (model.getDsx1Type() != null) {
			cb_dsx1Type.setSelectedItem(model.getDsx1Type());
		}else{
			cb_dsx1Type.setSelectedIndex(0);
		}
		
		if(model.getCesLoadByFrames() != null){
			l_celoadBy.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.Frame"));
			cb_ceload.removeAllItems();	
			// Doubling from 1 gives the frame choices 1, 2, 4, 8, 16, 32.
			for(int i=1;i<=32;i=i*2){
				cb_ceload.addItem(i);
			}
		}else if(model.getCesLoadByBytes() != null){
			cb_ceload.setSelectedItem(model.getCesLoadByBytes());	
			l_celoadBy.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.Byte"));
			if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1UNF){
				for(int i=24;i<=768;i=i*2){
					cb_ceload.addItem(i);
				}
				cb_ceload.setSelectedItem(CELLOADBYBYTE_T1UNF_DEFAULT);
			}else if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1UNF){
				for(int i=32;i<=512;i=i*2){
					cb_ceload.addItem(i);
				}
				cb_ceload.setSelectedItem(CELLOADBYBYTE_E1UNF_DEFAULT);
			}
		}
		
		// A model value that is not in the list is added at index 0 and selected; e.g. 100 bytes
		// with E1UNF is not among 32..512, so 100 becomes the first entry and isExist stays false.
		if(model.getCesLoadByFrames() != null){
			if(cb_ceload.containsValue(model.getCesLoadByFrames())){
				isExist = true;
				cb_ceload.setSelectedItem(model.getCesLoadByFrames());
			}
			if(!isExist){
				cb_ceload.insertItemAt(model.getCesLoadByFrames(), 0);
				cb_ceload.setSelectedIndex(0);	
			}
		}else if(model.getCesLoadByBytes() != null){
			if(cb_ceload.containsValue(model.getCesLoadByBytes())){
				isExist = true;
				cb_ceload.setSelectedItem(model.getCesLoadByBytes());
			}
			if(!isExist){
				cb_ceload.insertItemAt(model.getCesLoadByBytes(), 0);
				cb_ceload.setSelectedIndex(0);	
			}
		}
		
		
		// From here on, a change of span type rebuilds the load choices through
		// comboboxDsx1TypeAction.
		cb_dsx1Type.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				comboboxDsx1TypeAction();
			}
		});
		
		if (model.getProductSupport().isSupported(SupportItem.CES)) {
			
			for(int i=1;i<=16;i=i*2){
				cb_cesJBufSize.addItem(new Integer(i));
			}

			if (model.getCesJBufSize() != null){
				cb_cesJBufSize.setSelectedItem(model.getCesJBufSize());
			} else {
				// With the list 1, 2, 4, 8, 16, index 2 selects 4 when the model has no stored
				// size.
				cb_cesJBufSize.setSelectedIndex(2);
			}
		}
		
		isInit = false;
	}

	/**
	 * The load-combo listener is registered here, before getFromModel fills that combo, which is
	 * why isInit is needed.
	 */
	private void jbInit() throws Exception {
		
		cb_ceload.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				comboboxDCeloadAction();
			}
		});
		
		this.setLayout(new GridBagLayout());
		//init labels.
		l_dsx1Type.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.DSX1TYPE"));
		l_ceload.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.ceload"));
		l_celoadBy.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.Byte"));
		l_cesJBufSize.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.cesJBufSize"));
		l_cesJBufSizeMs.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.cesJBufSizeMs"));
		addComponentsToGrid();
		
		//set editor.
		cb_ceload.setEditor(new PayLoadComboBoxEditor());
	}
	
	
	//add action for combobox of SPAN TYPE.
	private void comboboxDsx1TypeAction(){
		// Each branch clears the load list, refills it with the new type's standard values and
		// selects that type's default (8 frames, 192 or 256 bytes).
		DSX1SystemConfigDialogModel model = (DSX1SystemConfigDialogModel) this.model;
		
		if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1F || cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1F){
			l_celoadBy.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.Frame"));
			cb_ceload.removeAllItems();		
			for(int i=1;i<=32;i=i*2){
				cb_ceload.addItem(i);
			}
			cb_ceload.setSelectedItem(CELLOADBYFRAME);
		} else if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1UNF){
			l_celoadBy.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.Byte"));
			cb_ceload.removeAllItems();		
			for(int i=24;i<=768;i=i*2){
				cb_ceload.addItem(i);
			}
			cb_ceload.setSelectedItem(CELLOADBYBYTE_T1UNF_DEFAULT);
		} else if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1UNF){
			l_celoadBy.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.Byte"));
			cb_ceload.removeAllItems();		
			for(int i=32;i<=512;i=i*2){
				cb_ceload.addItem(i);
			}
			cb_ceload.setSelectedItem(CELLOADBYBYTE_E1UNF_DEFAULT);
		}
		
		//keep the model's load value in the list if it is not one of the standard values.
		if(model.getCesLoadByFrames() != null){
			if(cb_ceload.containsValue(model.getCesLoadByFrames())){
				isExist = true;
			}
			if(!isExist){
				cb_ceload.insertItemAt(model.getCesLoadByFrames(), 0);
				cb_ceload.setSelectedIndex(0);	
			}
		}else if(model.getCesLoadByBytes() != null){
			if(cb_ceload.containsValue(model.getCesLoadByBytes())){
				isExist = true;
			}
			if(!isExist){
				cb_ceload.insertItemAt(model.getCesLoadByBytes(), 0);
				cb_ceload.setSelectedIndex(0);	
			}
		}
	}
	
	
	//add action for combobox of CE Load.
	private void comboboxDCeloadAction(){
		DSX1SystemConfigDialogModel model = (DSX1SystemConfigDialogModel) this.model;
		// Does nothing while the dialog is initializing or when the model value is a standard
		// entry.
		if(isExist || isInit){
		}else{
			// Otherwise removes the model's inserted non-standard value from the list whenever the
			// load combo fires an action.
			if(model.getCesLoadByFrames() != null){
				cb_ceload.removeItem(model.getCesLoadByFrames());
			}else if(model.getCesLoadByBytes() != null){
				cb_ceload.removeItem(model.getCesLoadByBytes());
			}
		}
	}
	
	
	/**
	 * Pinning maximum, minimum and preferred size to the same value keeps layout managers from
	 * resizing the panel.
	 */
	public void setSize(Dimension size) {
		super.setSize(size);
		this.setMaximumSize(size);
		this.setMinimumSize(size);
		this.setPreferredSize(size);
	}
	
	private void addComponentsToGrid() {
		// Every component sits in grid column 0 of its row and is placed horizontally by its left
		// inset (5 for labels, 135 for combos, 185 or 200 for unit labels).
		add(l_dsx1Type, new GridBagConstraints(0, 0, 1, 1,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5,5,0,0), 0, 0));
		add(cb_dsx1Type,  new GridBagConstraints(0, 0, 1, 1,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5,135,0,0), 0, 0));
		
		add(l_ceload, new GridBagConstraints(0, 1, 1, 1,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5,5,0,0), 0, 0));
		add(cb_ceload,  new GridBagConstraints(0, 1, 1, 1,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5,135,0,0), 0, 0));
		add(l_celoadBy,  new GridBagConstraints(0, 1, 1, 1,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5,200,0,5), 0, 0));
		
		add(l_cesJBufSize, new GridBagConstraints(0, 2, 1, 1,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5,5,0,0), 0, 0));
		add(cb_cesJBufSize,  new GridBagConstraints(0, 2, 1, 1,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5,135,0,0), 0, 0));
		add(l_cesJBufSizeMs,  new GridBagConstraints(0, 2, 1, 1,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5,185,0,0), 0, 0));
	}
	
  public void setModelObject(DialogModel model) {
    super.setModelObject(model);
  }
	

	/**
	 * The buffer label and combo get the support level, and are shown only when it equals 3; the
	 * milliseconds label is not changed here.
	 */
	public void setVersionSupport(MLSupport ver) {
		l_cesJBufSize.setSupport(ver.getCesJBufSizeSupport());
		cb_cesJBufSize.setSupport(ver.getCesJBufSizeSupport());
		
		l_cesJBufSize.setVisible(ver.getCesJBufSizeSupport()==3);
		cb_cesJBufSize.setVisible(ver.getCesJBufSizeSupport()==3);
	}
	
	
	/**
	 * Read-only text editor for the load combo, holding at most the length given to
	 * TL1StringDocument.
	 */
	class PayLoadComboBoxEditor extends JTextField implements ComboBoxEditor {
		public PayLoadComboBoxEditor() {
			super();
			setEditable(false);
			setDocument(new TL1StringDocument(20));
			setBorder(null);
		}
		public Component getEditorComponent() {
			return this;
		}

		/**
		 * A null item leaves the current text in place; otherwise only the text before the first
		 * space is shown, e.g. "256 bytes" shows as "256".
		 */
		public void setItem(Object object) {
			if (object == null)
				return;
			String orig = object.toString().trim();
			int end;
			if ((end = orig.indexOf(" ")) != -1) {
				setText(orig.substring(0, end).trim());
			} else {
				setText(orig);
			}
		}

		/**
		 * Returns the trimmed text as a String, not the Integer that the list holds.
		 */
		public Object getItem() {
			return getText().trim();
		}

		// intentionally does nothing
		public void selectAll() {
		}

		// intentionally does nothing
		public void addActionListener(ActionListener actionListener) {
		}
	}

}
