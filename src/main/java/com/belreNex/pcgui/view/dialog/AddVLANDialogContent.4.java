package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.VLANType;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.AddVLANDialogModel;
import com.belreNex.pcgui.view.DialogContent;

/**
 * Dialog content for adding or editing a VLAN.
 */
public final class AddVLANDialogContent extends DialogContent{

    /**
     * A boolean variable that determines if the dialog form in "Add" mode
     * or "Edit" mode. Used to indicate if to send edit request or create request.
     */
    private boolean	isEdit = false;
    
    private final DialogTextField textFieldVid = new DialogTextField();
    private final DialogTextField textFieldName = new DialogTextField();
    
    // VLAN Range.
    private final DialogTextField textFieldStartVid = new DialogTextField();
    private final DialogTextField textFieldEndVid = new DialogTextField();
    private final EnumerationRadioButton radioButtonSingleVid = new EnumerationRadioButton();
    
    private final DialogBoldLabel labelPortStacked = new DialogBoldLabel();
    private final DialogBoldLabel labelLAGStacked = new DialogBoldLabel();
    private final DialogBoldLabel labelGbeStacked = new DialogBoldLabel();
    private final DialogBoldLabel labelHslUntagged = new DialogBoldLabel();
    private final DialogBoldLabel labelCpeStacked = new DialogBoldLabel();

    private final MultiValueCheckBox checkboxColan = new MultiValueCheckBox();
    private final EnumerationRadioButton radioButtonColanUntagged = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonColanTagged = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonColanStacked = new EnumerationRadioButton();

    private final MultiValueCheckBox[] checkboxPort = new MultiValueCheckBox[10];
    private final MultiValueCheckBox[] checkboxLAG = new MultiValueCheckBox[5];
    private final EnumerationRadioButton[] radioButtonPortUntagged = new EnumerationRadioButton[10];
    private final EnumerationRadioButton[] radioButtonPortTagged = new EnumerationRadioButton[10];
    private final EnumerationRadioButton[] radioButtonPortStacked = new EnumerationRadioButton[10];
    private final EnumerationRadioButton[] radioButtonLAGUntagged = new EnumerationRadioButton[5];
    private final EnumerationRadioButton[] radioButtonLAGTagged = new EnumerationRadioButton[5];
    private final EnumerationRadioButton[] radioButtonLAGStacked = new EnumerationRadioButton[5];

    private final MultiValueCheckBox[] checkboxGbe = new MultiValueCheckBox[1];
    private final EnumerationRadioButton[] radioButtonGbeUntagged = new EnumerationRadioButton[1];
    private final EnumerationRadioButton[] radioButtonGbeTagged = new EnumerationRadioButton[1];
    private final EnumerationRadioButton[] radioButtonGbeStacked = new EnumerationRadioButton[10];

    private final MultiValueCheckBox[] checkboxHsl = new MultiValueCheckBox[128];
    private final EnumerationRadioButton[] radioButtonHslTagged = new EnumerationRadioButton[128];
    private final EnumerationRadioButton[] radioButtonHslUntagged = new EnumerationRadioButton[128];
    private final EnumerationRadioButton[] radioButtonHslStacked = new EnumerationRadioButton[128];

    private final DialogComboBox comboboxPort = new DialogComboBox(CEthAid.getEthPorts());
    private final DialogComboBox comboboxLAG = new DialogComboBox(CEthAid.getLagPorts());
    private final MultiValueCheckBox checkboxUntagged = new MultiValueCheckBox();
    private final DialogComboBox comboboxDstPort = new DialogComboBox(CEthAid.getAllEthPorts());
    
    private final DialogComboBox comboEvcAid = new DialogComboBox();
    private final DialogComboBox comboIgmpSnoop = new DialogComboBox(BoolYN.class);
    private final DialogComboBox comboProtectedPort = new DialogComboBox(BoolYN.class);
    
    /**
     * Selects the ports held by the model and enables / disables their components,
     * then selects the untagged and stacked radio buttons of the model's ports.
     * 
     * @param b true to enable the model's port components, false to disable them
     */
    private void enablePortsComponents(boolean b){
	
	AddVLANDialogModel myModel = (AddVLANDialogModel)model;
	
	CAid[] ports = (CAid[])myModel.getPorts();

	int size = ports.length;
	for(int i=0; i<size; i++){
	    // Null entries in the model's port array are skipped rather than treated as an error.
	    if(ports[i] == null){
		continue;
	    }

	    if(ports[i].getPrefix() == AIDPrefix.COLAN){
		checkboxColan.setSelected(true);
		checkboxColan.setEnabled(b);
		radioButtonColanUntagged.setEnabled(b);
		radioButtonColanTagged.setEnabled(b);
		radioButtonColanStacked.setEnabled(b);
	    }else if(ports[i].getPrefix() == AIDPrefix.ETH){
		// An ETH index above 10 or below 1 throws ArrayIndexOutOfBoundsException, since
		// checkboxPort holds 10 slots.
		checkboxPort[ports[i].getIndexes()[0]-1].setSelected(true);
		checkboxPort[ports[i].getIndexes()[0]-1].setEnabled(b);
		radioButtonPortUntagged[ports[i].getIndexes()[0]-1].setEnabled(b);
		radioButtonPortTagged[ports[i].getIndexes()[0]-1].setEnabled(b);
		radioButtonPortStacked[ports[i].getIndexes()[0]-1].setEnabled(b);
	    }else if(ports[i].getPrefix() == AIDPrefix.GBE){
		// GBE arrays hold one slot, so only GBE index 1 is accepted here; index 2 would throw.
		checkboxGbe[ports[i].getIndexes()[0]-1].setSelected(true);
		checkboxGbe[ports[i].getIndexes()[0]-1].setEnabled(b);
		radioButtonGbeUntagged[ports[i].getIndexes()[0]-1].setEnabled(b);
		radioButtonGbeTagged[ports[i].getIndexes()[0]-1].setEnabled(b);
		radioButtonGbeStacked[ports[i].getIndexes()[0]-1].setEnabled(b);
	    }else if(ports[i].getPrefix() == AIDPrefix.LAG){
		// LAG arrays hold five slots, so LAG indexes 1 to 5 are valid.
		checkboxLAG[ports[i].getIndexes()[0]-1].setSelected(true);
		checkboxLAG[ports[i].getIndexes()[0]-1].setEnabled(b);
		radioButtonLAGUntagged[ports[i].getIndexes()[0]-1].setEnabled(b);
		radioButtonLAGTagged[ports[i].getIndexes()[0]-1].setEnabled(b);
		radioButtonLAGStacked[ports[i].getIndexes()[0]-1].setEnabled(b);
	    }else if(ports[i].getPrefix() == AIDPrefix.HSL){
		// HSL arrays hold 128 slots, so HSL indexes 1 to 128 are valid.
		checkboxHsl[ports[i].getIndexes()[0]-1].setSelected(true);
		checkboxHsl[ports[i].getIndexes()[0]-1].setEnabled(b);
		radioButtonHslUntagged[ports[i].getIndexes()[0]-1].setEnabled(b);
		radioButtonHslTagged[ports[i].getIndexes()[0]-1].setEnabled(b);
		radioButtonHslStacked[ports[i].getIndexes()[0]-1].setEnabled(b);
	    }
	}

	// Untagged ports only select a radio button; they are not checked or enabled here, so this
	// relies on the first loop having handled the same ports.
	CAid[] uports = (CAid[])myModel.getUports();

	size = uports.length;
	for(int i=0; i<size; i++){
	    if(uports[i] == null){
		continue;
	    }

	    if(uports[i].getPrefix() == AIDPrefix.COLAN){
		radioButtonColanUntagged.setSelected(true);
	    }else if(uports[i].getPrefix() == AIDPrefix.ETH){
		radioButtonPortUntagged[uports[i].getIndexes()[0]-1].setSelected(true);
	    }else if(uports[i].getPrefix() == AIDPrefix.GBE){
		radioButtonGbeUntagged[uports[i].getIndexes()[0]-1].setSelected(true);
	    }else if(uports[i].getPrefix() == AIDPrefix.HSL){
		radioButtonHslUntagged[uports[i].getIndexes()[0]-1].setSelected(true);
	    }else if(uports[i].getPrefix() == AIDPrefix.LAG){
		radioButtonLAGUntagged[uports[i].getIndexes()[0]-1].setSelected(true);
	    }
	}

	// Stacked ports get the same treatment as untagged ports, and this loop runs after the
	// untagged loop, so a port listed in both ends with its stacked button selected.
	CAid[] sports = (CAid[])myModel.getSports();

	size = sports.length;
	for(int i=0; i<size; i++){
	    if(sports[i] == null){
		continue;
	    }

	    if(sports[i].getPrefix() == AIDPrefix.COLAN){
		radioButtonColanStacked.setSelected(true);
	    }else if(sports[i].getPrefix() == AIDPrefix.ETH){
		radioButtonPortStacked[sports[i].getIndexes()[0]-1].setSelected(true);
	    }else if(sports[i].getPrefix() == AIDPrefix.GBE){
		radioButtonGbeStacked[sports[i].getIndexes()[0]-1].setSelected(true);
	    }else if(sports[i].getPrefix() == AIDPrefix.HSL){
		radioButtonHslStacked[sports[i].getIndexes()[0]-1].setSelected(true);
	    }else if(sports[i].getPrefix() == AIDPrefix.LAG){
		radioButtonLAGStacked[sports[i].getIndexes()[0]-1].setSelected(true);
	    }
	}
    }
    
    /**
     * This method sets the HSL visible properties according to isMgmt flag
     * @param isMgmt
     */
    private void setVisibleHslPortsAccordingType(boolean isMgmt){
	
	AddVLANDialogModel myModel = (AddVLANDialogModel)model;
	
	if (myModel == null){
	    return;
	}
	
	labelHslUntagged.setVisible(false);
	labelCpeStacked.setVisible(false);

	// Every HSL untagged and stacked button is hidden first, so that only the ranges re-shown
	// below stay visible.
	for(int i=0; i<128 ; i++){
	    radioButtonHslUntagged[i].setVisible(false);
	    radioButtonHslStacked[i].setVisible(false);
	}
	
	if(!isMgmt && myModel.isSupported(SupportItem.VLAN_CPE_STACKING_PORT)){
	    
	    labelCpeStacked.setVisible(true);
	    
	    int hslCount = model.getMetaLightNE().getCPECount();
	    // getFirstIndexOfHSL is 1-based, so subtracting one turns it into an array slot; for
	    // example, a first index of 3 and a CPE count of 8 show slots 2 through 7.
	    int hslFirst = model.getMetaLightNE().getFirstIndexOfHSL() - 1;
	    
	    // The upper bound is the CPE count itself, not hslFirst plus the count, so the loop shows
	    // nothing when the first index is past that count.
	    for(int i = hslFirst; i < hslCount; i++){
		radioButtonHslStacked[i].setVisible(true);
	    }
	}

	// In management mode every stacked control is hidden, including the CPE stacked label shown
	// just above when not in management mode.
	if(isMgmt){
	    disableStackedPorts(myModel);
	}
	
	if(isMgmt && myModel.isSupported(SupportItem.VLAN_CPE_MGMT_UNTAGGED_PORT)){
	    
	    labelHslUntagged.setVisible(true);
	    
	    for(int i = myModel.getMetaLightNE().getFirstIndexOfHSL() - 1; i < myModel.getMetaLightNE().getCPECount(); i++){
		radioButtonHslUntagged[i].setVisible(true);
	    }
	    
	}
	
	// This check ignores isMgmt, so the HSL untagged buttons can appear in both modes when the
	// product supports it.
	if(myModel.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED)){
	    
	    labelHslUntagged.setVisible(true);
	    
	    for(int i = myModel.getMetaLightNE().getFirstIndexOfHSL() - 1; i < myModel.getMetaLightNE().getCPECount(); i++){
		radioButtonHslUntagged[i].setVisible(true);
	    }
	    
	}
	
    }
    
    /**
     * Hides the stacked ports radio buttons and labels for all port types.
     */
    private void disableStackedPorts(AddVLANDialogModel myModel){
	
		labelPortStacked.setVisible(false);
		labelGbeStacked.setVisible(false);
		labelCpeStacked.setVisible(false);
		labelLAGStacked.setVisible(false);
		
		radioButtonColanStacked.setVisible(false);

		// Only the slots counted by the network element are hidden, so if a count is larger than
		// the array length (10 ETH, 1 GBE, 128 HSL, 5 LAG), this throws.
		for(int i=0; i<myModel.getMetaLightNE().getEthPortCount(); i++){
		    radioButtonPortStacked[i].setVisible(false);
		}
				
		for(int i=0; i<myModel.getMetaLightNE().getGBEPortCount(); i++){
		    radioButtonGbeStacked[i].setVisible(false);
		}
		
		int hslCount = model.getMetaLightNE().getCPECount();
		for(int i=0; i<hslCount; i++){
		    radioButtonHslStacked[i].setVisible(false);
		}
			
		for(int i=0; i<myModel.getMetaLightNE().getLAGCount(); i++){
		    radioButtonLAGStacked[i].setVisible(false);
		}
    }

    /**
     * Enables or disables all the ports.
     * @param isEnabled
     */
    private void setEnabledAll(boolean isEnabled){
	
	checkboxColan.setEnabled(isEnabled);
	radioButtonColanUntagged.setEnabled(isEnabled);
	radioButtonColanTagged.setEnabled(isEnabled);
	radioButtonColanStacked.setEnabled(isEnabled);
	
	for(int i=0; i<10; i++){
	    checkboxPort[i].setEnabled(isEnabled);
	    radioButtonPortUntagged[i].setEnabled(isEnabled);
	    radioButtonPortTagged[i].setEnabled(isEnabled);
	    radioButtonPortStacked[i].setEnabled(isEnabled);
	}
	
	// The bounds here are fixed array sizes rather than device counts, so every slot, including
	// hidden ones, gets the same enabled state.
	for(int i=0; i<1; i++){
	    checkboxGbe[i].setEnabled(isEnabled);
	    radioButtonGbeUntagged[i].setEnabled(isEnabled);
	    radioButtonGbeTagged[i].setEnabled(isEnabled);
	    radioButtonGbeStacked[i].setEnabled(isEnabled);
	}
	
	for(int i=0; i<128; i++){
	    checkboxHsl[i].setEnabled(isEnabled);
	    radioButtonHslUntagged[i].setEnabled(isEnabled);
	    radioButtonHslTagged[i].setEnabled(isEnabled);
	    radioButtonHslStacked[i].setEnabled(isEnabled);
	}
	
	for(int i=0; i<5; i++){	    
	    checkboxLAG[i].setEnabled(isEnabled);
	    radioButtonLAGUntagged[i].setEnabled(isEnabled);
	    radioButtonLAGTagged[i].setEnabled(isEnabled);
	    radioButtonLAGStacked[i].setEnabled(isEnabled);
	}
    }

    /**
     * Enables or disables all the stacked ports.
     * @param isEnabled
     */
    private void setEnabledAllOnStacked(boolean isEnabled){

	radioButtonColanStacked.setEnabled(isEnabled);

	for(int i=0; i<10; i++){
	    radioButtonPortStacked[i].setEnabled(isEnabled);
	}

	for(int i=0; i<1; i++){
	    radioButtonGbeStacked[i].setEnabled(isEnabled);
	}

	for(int i=0; i<128; i++){
	    radioButtonHslStacked[i].setEnabled(isEnabled);
	}

	for(int i=0; i<5; i++){	    
	    radioButtonLAGStacked[i].setEnabled(isEnabled);
	}
    }

    @Override
    public Class<? extends DialogModel> getModelClass(){
	return AddVLANDialogModel.class;
    }

    /**
     * Reads the single VID or the VID range and submits the VLAN add or edit.
     * @return always true.
     */
    @Override
    public boolean performEdit(){

	AddVLANDialogModel	model = (AddVLANDialogModel)this.model;
	// endVid stays at zero on the single-VID path and is not sent there.
	Integer endVid = new Integer(0);
	Integer startVid;

	if(radioButtonSingleVid.isSelected()){	// Add a single VID.
	    // Integer.valueOf throws NumberFormatException on empty or non-numeric text, and nothing
	    // here catches it.
	    startVid = Integer.valueOf(textFieldVid.getText());
	    model.setIsRange(false);
	    addVlan(startVid, false);
	}else{							// Add a range.
	    startVid = Integer.valueOf(textFieldStartVid.getText());
	    endVid = Integer.valueOf(textFieldEndVid.getText());
	    model.setIsRange(true);
	    // The finally block clears the range flag even when the submit throws, so a later
	    // single-VID submit is not sent as a range.
	    try{
	    	addVlan(startVid, endVid);
	    }finally{
		model.setIsRange(false);
	    }
	}

	return true;
    }

    private boolean addVlan(Integer startVid, Integer endVid){

	AddVLANDialogModel	model = (AddVLANDialogModel)this.model;

	// The end VID is stored before the shared submit path runs, because that path reads only the
	// start VID.
	model.setEndVID(endVid);
	return addVlan(startVid, false);
    }

    // Collects the selected ports into the model and submits it.
    // forceEnter is passed on to the model. To add a range of VIDs call addVlan(startVid, endVid);
    private boolean addVlan(Integer vid, boolean forceEnter){
	
	AddVLANDialogModel	model = (AddVLANDialogModel)this.model;

	try{

	    String ports = "";
	    String uports = "";
	    String sports = "";

	    // A port counts only when it is both selected and enabled, so ports disabled in edit mode
	    // are left out of the request.
	    if(checkboxColan.isSelected() && checkboxColan.isEnabled()){
	    	if(ports.equals("")){
		    ports += checkboxColan.getText();
		} else{
		    // Each list joins port names with "&"; the emptiness check keeps a separator from
		    // appearing before the first name, for example "A&B".
		    ports += "&"+checkboxColan.getText();
		}
		if(radioButtonColanUntagged.isSelected() && checkboxColan.isEnabled()){
		    if(uports.equals("")){
			uports += checkboxColan.getText();
		    }else{
			uports += "&"+checkboxColan.getText();
		    }
    	    }else if(radioButtonColanStacked.isSelected() && checkboxColan.isEnabled()){
    		if(sports.equals("")){
    		    sports += checkboxColan.getText();
    		}else{
    		    sports += "&"+checkboxColan.getText();
    		}
    	    }
	    }

	    for(int i=0; i<10; i++){
		if(checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()){
		    if(ports.equals("")){
			ports += checkboxPort[i].getText();
		    }else{
			ports += "&"+checkboxPort[i].getText();
		    }
	
		    if(radioButtonPortUntagged[i].isSelected() && checkboxPort[i].isEnabled()){
			if(uports.equals("")){
			    uports += checkboxPort[i].getText();
			}else{
			    uports += "&"+checkboxPort[i].getText();
			}
		    }else if(radioButtonPortStacked[i].isSelected() && checkboxPort[i].isEnabled()){
			if(sports.equals("")){
			    sports += checkboxPort[i].getText();
			}else{
			    sports += "&"+checkboxPort[i].getText();
			}
		    }
		}
	    }

	    for(int i=0; i<1; i++){
		if(checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()){
		    if(ports.equals("")){
			ports += checkboxGbe[i].getText();
		    }else{
			ports += "&"+checkboxGbe[i].getText();
		    }

		    if(radioButtonGbeUntagged[i].isSelected() && checkboxGbe[i].isEnabled()){
			if(uports.equals("")){
			    uports += checkboxGbe[i].getText();
			}else{
			    uports += "&"+checkboxGbe[i].getText();
			}
		    }else if(radioButtonGbeStacked[i].isSelected() && checkboxGbe[i].isEnabled()){
			if(sports.equals("")){
			    sports += checkboxGbe[i].getText();
			}else{
			    sports += "&"+checkboxGbe[i].getText();
			}
		    }
		}
	    }

	    for(int i=0; i<128; i++){
		if(checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()){
		    if(ports.equals("")){
			ports += checkboxHsl[i].getText();
		    }else{
			ports += "&"+checkboxHsl[i].getText();
		    }

		    if(radioButtonHslUntagged[i].isSelected() && checkboxHsl[i].isEnabled()){
			if(uports.equals("")){
			    uports += checkboxHsl[i].getText();
			}else{
			    uports += "&"+checkboxHsl[i].getText();
			}
		    }else if(radioButtonHslStacked[i].isSelected() && checkboxHsl[i].isEnabled()){
			if(sports.equals("")){
			    sports += checkboxHsl[i].getText();
			}else{
			    sports += "&"+checkboxHsl[i].getText();
			}
		    }
		}
	    }

	    for(int i=0; i<5; i++){
		if(checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()){
		    if(ports.equals("")){
			ports += checkboxLAG[i].getText();
		    }else{
			ports += "&"+checkboxLAG[i].getText();
		    }

		    if(radioButtonLAGUntagged[i].isSelected() && checkboxLAG[i].isEnabled()){
			if(uports.equals("")){
			    uports += checkboxLAG[i].getText();
			}else{
			    uports += "&"+checkboxLAG[i].getText();
			}
		    }else if(radioButtonLAGStacked[i].isSelected() && checkboxLAG[i].isEnabled()){
			if(sports.equals("")){
			    sports += checkboxLAG[i].getText();
			}else{
			    sports += "&"+checkboxLAG[i].getText();
			}
		    }
		}
	    }

	    model.setVID(vid);
	    model.setName(textFieldName.getText());
	    model.setIsEdit(isEdit);

	    model.setSrcAid((CEthAid)comboboxPort.getSelectedItem());
	    model.setDstAid((CEthAid)comboboxDstPort.getSelectedItem());

	    model.setSrcTag(BoolYN.valueOf(!checkboxUntagged.isSelected()));

	    model.setPorts(ports);
	    model.setUports(uports);
	    // PWE VLANs never get a stacked port list set, so the model keeps whatever value it held
	    // before.
	    if(!model.getType().equals(VLANType.PWE)){
		model.setSports(sports);
	    }
	    model.setForceEnter(forceEnter);
	    model.setLAG((CEthAid) comboboxLAG.getSelectedItem());
	    
	    if(model.getProductSupport().isSupported(SupportItem.EVC)){
		// This throws NullPointerException when no EVC is selected; the exception is caught below.
		model.setEvcAid(comboEvcAid.getSelectedItem().toString());
	    }
	    
	    if(model.getProductSupport().isSupported(SupportItem.VLAN_ISOLATED_PORT)){
		model.setIsolatedPorts((BoolYN) comboProtectedPort.getSelectedItem());
	    }else{
		// When isolated ports are unsupported, the value is cleared to null so that an earlier
		// value is not sent.
		model.setIsolatedPorts(null);
	    }
	    
	    if(model.isSupported(SupportItem.IGMP)){
		model.setIgmpSnoop((BoolYN) comboIgmpSnoop.getSelectedItem());
	    }

	} catch (Exception e){
	    e.printStackTrace();
	}

	// The result comes from the model's own performEdit; the public performEdit ignores it and
	// returns true.
	return model.performEdit();
    }
}
