/*
 * Swing form for adding or editing a service: the user picks a service id, an EVC, a bandwidth
 * profile, optionally a priority queue and a shaper flag, and types a description. getFromModel
 * fills the controls from a ServiceConfigDialogModel through initCombos.
 * hasInputErrors/getInputErrorMessage and needWarning/getWarningMessage vet the selections, and
 * each pair tests the same conditions in the same order. performEdit copies the selections into
 * the model and applies them. The isEdit flag, fixed in the constructor, switches nearly every
 * method between add and edit behaviour.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.EthPriority;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.ServiceConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.text.TL1StringDocument;
import com.zalvaLix.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class ServiceConfigDialogContent extends DialogContent {
	/**
	 * Set only in the constructor and never changed, so a single instance stays in either add or
	 * edit mode for its whole life.
	 */
	private boolean isEdit = false;
	
	/**
	 * Used both as the description document's maximum length and as the text field's visible
	 * column count, so the field is wide enough for a full description.
	 */
	private final static int DESCRIPTION_LENGTH = 32;
	
	private final DialogComboBox comboServiceId = new DialogComboBox();
	
	private final DialogComboBox comboEvcAid = new DialogComboBox();
	
	private final DialogTextField textFiledDescr = new DialogTextField();

	/**
	 * Kept as a field, unlike the other labels, because setVersionSupport shows or hides it
	 * together with comboQueueId.
	 */
	private final DialogBoldLabel labelQueueId = new DialogBoldLabel();
	
	private final DialogComboBox comboBWprofileId = new DialogComboBox();
	
	private final DialogComboBox comboQueueId = new DialogComboBox();

	private final DialogBoldLabel labelShaper = new DialogBoldLabel();
	
	/**
	 * initCombos never clears or fills this combo; it only selects a BoolYN value in it.
	 */
	private final DialogComboBox comboShaper = new DialogComboBox(BoolYN.class);
	
	public ServiceConfigDialogContent (ControlDialog newControlDialog, String[] arg){
		super(newControlDialog);
		// Edit mode needs "EDIT" (any case) as the first argument; a null or empty array, or any
		// other first value, gives add mode.
		if(arg!= null){
			if((arg.length > 0) && arg[0].equalsIgnoreCase("EDIT"))
				isEdit = true;
		}
		try{
			jbInit();
		}catch (Exception ex){
			ex.printStackTrace();
		}
		((TL1StringDocument)textFiledDescr.getDocument()).setMaxLength(DESCRIPTION_LENGTH);
	}
	
	 @Override
	public boolean needWarning() {
		ServiceConfigDialogModel model = (ServiceConfigDialogModel)this.model;
		// First check, for shaping-capable elements with the shaper set to YES: warn when the
		// selected bandwidth profile's EBS and CBS are not both unlimited. Its result must match
		// the first branch of getWarningMessage.
		if(model.isSupported(SupportItem.SHAPING))
			if(comboShaper.getSelectedItem().equals(BoolYN.YES)){
				if(!model.isEBSandCBSUnlimited(comboBWprofileId.getSelectedItem().toString())){
					return true;
				}
			}
		
	    // The CIR checks run only in edit mode on elements supporting BW_PROFILE_CIR_WARNINGS.
	    // They compare the service's current profile with the newly selected one, and the first
	    // check that finds ports (or finds no egress port) triggers the warning.
	    if(isEdit && model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS)){
	    	
	    	CAid[] aidIng = model.getIngressPortHigherThanCIR( model.getServiceId(), model.getBWProfileId(), comboBWprofileId.getSelectedItem().toString());
	    	if((aidIng != null) && (aidIng.length > 0))
	    		return true;
	    	
	    	CAid[] aidSumIng = model.getIngressPortHigherThanSummeryCIR( model.getServiceId(), model.getBWProfileId(), comboBWprofileId.getSelectedItem().toString());
	    	if((aidSumIng != null) && (aidSumIng.length > 0))
	    		return true;

	    	
	    	if(!model.isEgressPortExist(model.getServiceId()))
	    		return true;
	    	
	    	CAid[] aidSumEg = model.getSumEgressPortHigherThanCIR( model.getServiceId(), model.getBWProfileId(), comboBWprofileId.getSelectedItem().toString());
	    	if((aidSumEg != null) && (aidSumEg.length > 0))
	    		return true;

	    	CAid[] aidEg = model.getEgressPortHigherThanCIR( model.getServiceId(), comboBWprofileId.getSelectedItem().toString());
	    	if((aidEg != null) && (aidEg.length > 0))
	    		return true;
	    	
	    }
		return false;
	}//needWarning
	 
	 @Override
	public String  getWarningMessage() {
		// Must reach a return for every case in which needWarning returned true. Both methods test
		// the same conditions in the same order, so the first match picks the message; if no
		// condition holds, it throws InternalSoftwareException.
		ServiceConfigDialogModel model = (ServiceConfigDialogModel)this.model;
		if(model.isSupported(SupportItem.SHAPING)){
			if(comboShaper.getSelectedItem().equals(BoolYN.YES)){
				if(!model.isEBSandCBSUnlimited(comboBWprofileId.getSelectedItem().toString())){
					return GlobalResources.getLocalString("ServiceConfigDialogContent.Warning.EBSandCBSUnlimited");
				}
			}
		}
			
	    if(isEdit && model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS)){
	    	CAid[] aidIng = model.getIngressPortHigherThanCIR( model.getServiceId(), model.getBWProfileId(), comboBWprofileId.getSelectedItem().toString());
	    	if((aidIng != null) && (aidIng.length > 0)){
	    		// Joins the returned AIDs with ", " and no trailing separator; for example, two
	    		// AIDs A and B give "A, B", which becomes argument {0} of the message pattern.
	    		StringBuffer buff = new StringBuffer();
	    		for(int z = 0; z <aidIng.length; z++){
	    			buff.append(aidIng[z]);
	    			if(z != aidIng.length-1)
	    				buff.append(", ");
	    		}
	    		return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanIngressPort"), buff.toString());
	    	}
	    	
	    	CAid[] aidSumIng = model.getIngressPortHigherThanSummeryCIR(model.getServiceId(),  model.getBWProfileId(), comboBWprofileId.getSelectedItem().toString());
	    	if((aidSumIng != null) && (aidSumIng.length > 0)){
	    		StringBuffer buff = new StringBuffer();
	    		for(int z = 0; z <aidSumIng.length; z++){
	    			buff.append(aidSumIng[z]);
	    			if(z != aidSumIng.length-1)
	    				buff.append(", ");
	    		}
	    		return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRSummeryValueHigherThanIngressPort"), buff.toString());
	    	}
	    	
	    	// A service with no egress port gets a plain message with no port list.
	    	if(!model.isEgressPortExist(model.getServiceId()))
	    		return GlobalResources.getLocalString("BWCIRWarning.NOEgressPorts");
	    	
	    	CAid[] aidSumEg = model.getSumEgressPortHigherThanCIR( model.getServiceId(), model.getBWProfileId(), comboBWprofileId.getSelectedItem().toString());
	    	if((aidSumEg != null) && (aidSumEg.length > 0)){
	    		StringBuffer buff = new StringBuffer();
	    		for(int z = 0; z <aidSumEg.length; z++){
	    			buff.append(aidSumEg[z]);
	    			if(z != aidSumEg.length-1)
	    				buff.append(", ");
	    		}
	    		return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanEgressPort"), buff.toString());
	    	}

	    	CAid[] aidEg = model.getEgressPortHigherThanCIR( model.getServiceId(), comboBWprofileId.getSelectedItem().toString());
	    	if((aidEg != null) && (aidEg.length > 0)){
	    		StringBuffer buff = new StringBuffer();
	    		for(int z = 0; z <aidEg.length; z++){
	    			buff.append(aidEg[z]);
	    			if(z != aidEg.length-1)
	    				buff.append(", ");
	    		}
	    		return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanIngressPort"), buff.toString());
	    	}
	    	
	    }

	     throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered");
	}

	@Override
	public boolean hasInputErrors(){
		// Returns true on the first failing rule; getInputErrorMessage repeats the same rules in
		// the same order to pick the text, so a change here must be mirrored there.
		ServiceConfigDialogModel model = (ServiceConfigDialogModel)this.model;
		if(model.isSupported(SupportItem.SHAPING)){
			if(comboShaper.getSelectedItem().equals(BoolYN.YES)){
				// In edit mode the service id goes to isQueueUsed along with the queue. In add
				// mode only the queue is passed, since the service does not exist yet.
				if(isEdit){
					if(model.isQueueUsed(comboServiceId.getSelectedItem().toString(), comboQueueId.getSelectedItem().toString()))
						return true;
				}else{
					if(model.isQueueUsed(comboQueueId.getSelectedItem().toString()))
						return true;
				}
				if(model.isBWProfileUnlimited(comboBWprofileId.getSelectedItem().toString()))
					return true;
				if(model.isBWProfileBig(comboBWprofileId.getSelectedItem().toString()))
					return true;
				// With the shaper on, the queue must not be HHH or HH, the first two entries
				// initCombos puts in the queue combo.
				if(comboQueueId.getSelectedItem().equals(EthPriority.HHH) || comboQueueId.getSelectedItem().equals(EthPriority.HH))
					return true;
			}else{
				// With the shaper off, the queue is rejected when isQueueUsedByShaper reports it
				// for this service id and queue.
				if(model.isQueueUsedByShaper(comboServiceId.getSelectedItem().toString(), comboQueueId.getSelectedItem().toString()))
					return true;
			}
		}else
			return false;
		return false;
	}
	 @Override
	public String getInputErrorMessage(){
		ServiceConfigDialogModel model = (ServiceConfigDialogModel)this.model;
		if(model.isSupported(SupportItem.SHAPING)){
			if(comboShaper.getSelectedItem().equals(BoolYN.YES)){
				if(isEdit){
					if(model.isQueueUsed(comboServiceId.getSelectedItem().toString(), comboQueueId.getSelectedItem().toString()))
						return GlobalResources.getLocalString("ServiceConfigDialogContent.Error.Queue");
				}else{
					if(model.isQueueUsed(comboQueueId.getSelectedItem().toString()))
						return GlobalResources.getLocalString("ServiceConfigDialogContent.Error.Queue");
				}
				if(model.isBWProfileUnlimited(comboBWprofileId.getSelectedItem().toString())){
					return GlobalResources.getLocalString("ServiceConfigDialogContent.Error.BWProfileUnlimited");
				}
				if(model.isBWProfileBig(comboBWprofileId.getSelectedItem().toString())){
					return GlobalResources.getLocalString("ServiceConfigDialogContent.Error.BWProfileBig");
				}
				if(comboQueueId.getSelectedItem().equals(EthPriority.HHH) || comboQueueId.getSelectedItem().equals(EthPriority.HH)){
					return GlobalResources.getLocalString("ServiceConfigDialogContent.Error.QueueSP");
				}
			}else{
				if(model.isQueueUsedByShaper(comboServiceId.getSelectedItem().toString(), comboQueueId.getSelectedItem().toString())){
					return GlobalResources.getLocalString("ServiceConfigDialogContent.Error.QueueShaper");
				}
			}
		}
		// When none of this dialog's rules match, the base class message is used.
		return super.getInputErrorMessage();
	}

	
	@Override
	public void setFocusOnErrorField(){
	}

	@Override
	public boolean performEdit(){
		ServiceConfigDialogModel model = (ServiceConfigDialogModel)this.model;
		// The combo selections are turned into strings with toString(), so choosing AIDPrefix.NONE
		// in the EVC combo passes NONE's toString() value as the EVC AID.
		model.setServiceId(comboServiceId.getSelectedItem().toString());
		model.setEvcAid(comboEvcAid.getSelectedItem().toString());
		model.setDescription(textFiledDescr.getText());
		model.setBwProfileId(comboBWprofileId.getSelectedItem().toString());
		// Only the model-640 family (640, or 658 that behaves as 640) has a queue combo filled by
		// initCombos; for every other product the queue rule is cleared to null.
		if (model.getMetaLightNE().getProductSupport().isModel640() ||
				model.getMetaLightNE().getProductSupport().isModel658SameAs640()
				)
			model.setQueueRuleId(comboQueueId.getSelectedItem().toString());
		else
			model.setQueueRuleId(null);
		// Shaper is null on elements without shaping, so the model receives no shaper value there.
		if(model.isSupported(SupportItem.SHAPING))
			model.setShaper((BoolYN)comboShaper.getSelectedItem());
		else 
			model.setShaper(null);
		// All setters run before model.performEdit(), which applies the collected values; the
		// method always returns true.
		model.performEdit();
		return true;
	}

	
	@Override
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
	}
	
	private void initCombos(ServiceConfigDialogModel model) {
		// The four data combos are emptied first so a repeated getFromModel call does not add
		// items twice; comboShaper is left alone.
		this.comboServiceId.removeAllItems();
		this.comboEvcAid.removeAllItems();
		this.comboBWprofileId.removeAllItems();
		this.comboQueueId.removeAllItems();
		// A renderer bound to this model shows each EVC AID together with its EVC id.
		this.comboEvcAid.setRenderer(new EVCComboBoxRenderer(model));
		IBWProfile [] allBwProfiles = model.getBWProfileSet().getProfiles();
		for (int i=0; i<allBwProfiles.length; i++) {
			this.comboBWprofileId.addItem(allBwProfiles[i].getProfileId());
		}
		// NONE is always the first EVC entry, so the EVC combo is never empty even when the
		// element has no EVCs.
		this.comboEvcAid.addItem(AIDPrefix.NONE);
		IEVC [] allEvcs = model.getEVCSet().getEVCs();
		
		for (int i=0; i<allEvcs.length; i++) {
			this.comboEvcAid.addItem(allEvcs[i].getEvcAid());
		}

		// Eight queue priorities are offered only on model-640-family products; elsewhere the
		// combo stays empty, and getFromModel checks getItemCount to react to that.
		if (model.getMetaLightNE().getProductSupport().isModel640() ||
				model.getMetaLightNE().getProductSupport().isModel658SameAs640()
				) {
			this.comboQueueId.addItem(EthPriority.HHH);
			this.comboQueueId.addItem(EthPriority.HH);
			this.comboQueueId.addItem(EthPriority.H);
			this.comboQueueId.addItem(EthPriority.MH);
			this.comboQueueId.addItem(EthPriority.ML);
			this.comboQueueId.addItem(EthPriority.L);
			this.comboQueueId.addItem(EthPriority.LL);
			this.comboQueueId.addItem(EthPriority.LLL);
		}
		
		if(isEdit){
			this.comboServiceId.addItem(model.getServiceId());
			if(model.getEvcAid() != null){
				// An empty stored EVC AID means no EVC, and is shown as NONE.
				if(model.getEvcAid().equals("")){
					this.comboEvcAid.setSelectedItem(AIDPrefix.NONE);
				}else{
					this.comboEvcAid.setSelectedItem(model.getEvcAid());
				}
			}
			this.comboBWprofileId.setSelectedItem(model.getBWProfileId());
			if (model.getMetaLightNE().getProductSupport().isModel640() ||
					model.getMetaLightNE().getProductSupport().isModel658SameAs640()
					)
				this.comboQueueId.setSelectedItem(EthPriority.valueOf(model.getQueueRule()));
			if(model.isSupported(SupportItem.SHAPING)){
				comboShaper.setSelectedItem(model.getShaper());
			}
		}else{
			IService[] allServices = model.getService();
			int maxService = model.getMaxService();
			// In add mode the candidates are SERV-1 through SERV-maxService, and the ids already
			// in use are removed afterwards. For example, with maxService 3 and an existing
			// service "serv-2", the match ignores case and the combo keeps SERV-1 and SERV-3. A
			// maxService of 0 or less leaves the combo empty.
			for (int i=1; i<=maxService; i++) {
				this.comboServiceId.addItem("SERV-"+i);
			}
			// drop the service ids that are already in use
			for (int i=1; i<=maxService; i++) {
				for (int j=0; j<allServices.length; j++) {
					String strServiceId = "SERV-"+i;
					// Null entries in the service array are skipped rather than compared.
					if (allServices[j]!=null) {
						if (allServices[j].getServiceId().equalsIgnoreCase(strServiceId) ) {
							this.comboServiceId.removeItem(strServiceId);
						}
					}
				}
			}
			if(model.isSupported(SupportItem.SHAPING)){
				// A new service starts with the shaper off.
				comboShaper.setSelectedItem(BoolYN.NO);
			}
		}
	}	

	
	@Override
	public void setVersionSupport(MLSupport sup) {
		// A support value of 1 hides the queue row and, separately, the shaper row; the label and
		// combo of each row always share visibility and support value.
		labelQueueId.setVisible(sup.getQueueOnServiceSupport() != 1);
		labelQueueId.setSupport(sup.getQueueOnServiceSupport());
		comboQueueId.setVisible(sup.getQueueOnServiceSupport() != 1);
		comboQueueId.setSupport(sup.getQueueOnServiceSupport());
		labelShaper.setVisible(sup.getShapingSupport() != 1);
		labelShaper.setSupport(sup.getShapingSupport());
		comboShaper.setVisible(sup.getShapingSupport() != 1);
		comboShaper.setSupport(sup.getShapingSupport());
	}

	

	public Class<? extends DialogModel> getModelClass (){
		return ServiceConfigDialogModel.class;
	}
	
	public boolean skipEditWhenNoUserInput(){
		return false;
	}
	public void getFromModel() {
		ServiceConfigDialogModel model = (ServiceConfigDialogModel)this.model;
		//go through the form parameters we may want to edit.
		model.setIsEdit(isEdit);
		initCombos(model);
		if(isEdit){
			// The service id cannot be changed while editing, only viewed.
			this.comboServiceId.setEnabled(false);
			this.comboBWprofileId.setSelectedItem(model.getBWProfileId());
			// The queue selection is restored only when initCombos filled the queue combo, which
			// happens only on model-640-family products.
			if (this.comboQueueId.getItemCount()>0) {
				this.comboQueueId.setSelectedItem(EthPriority.valueOf(model.getQueueRule()));
			}
			this.comboServiceId.setSelectedItem(model.getServiceId());
			// A null or empty stored EVC AID both select NONE.
			if(model.getEvcAid() == null){
				this.comboEvcAid.setSelectedItem(AIDPrefix.NONE);
			}else if (model.getEvcAid().equals("")) {
				this.comboEvcAid.setSelectedItem(AIDPrefix.NONE);					
			} else {
				this.comboEvcAid.setSelectedItem(model.getEvcAid());
			}
			this.textFiledDescr.setText(model.getDescription());
			if(model.isSupported(SupportItem.SHAPING))
				comboShaper.setSelectedItem(model.getShaper());
			
		}else{
			this.comboServiceId.setEnabled(true);

			// In add mode each combo is enabled only if it has items. The EVC combo always holds
			// at least NONE from initCombos, so it ends up enabled.
			if(this.comboBWprofileId.getItemCount()==0){
				this.comboBWprofileId.setEnabled(false);
			} else {
				this.comboBWprofileId.setEnabled(true);
			}
			
			if(this.comboQueueId.getItemCount() > 0){			
				this.comboQueueId.setEnabled(true);
				
			} else {
				this.comboQueueId.setEnabled(false);			
			}
			
			if(this.comboEvcAid.getItemCount() > 0){
				this.comboEvcAid.setEnabled(true);
			}else{
				this.comboEvcAid.setEnabled(false);			
			}			
			this.textFiledDescr.setEnabled(true);
		}
	}
	//Component initialization
	private void jbInit() throws Exception {  
		// Two-column GridBag layout with labels in column 0 and inputs in column 1, indented 5
		// pixels. Each pair takes the next row. The EVC combo and description field span two
		// columns and stretch horizontally; the other inputs keep their preferred size.
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		DialogBoldLabel labelServiceId = new DialogBoldLabel();
		DialogBoldLabel labelEvcAid = new DialogBoldLabel();
		DialogBoldLabel labelDescr = new DialogBoldLabel();
		DialogBoldLabel labelBwProfileId = new DialogBoldLabel();
		
		
		this.setLayout(gridBagLayout1);
		labelServiceId.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.ServiceId"));
		labelEvcAid.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Evc"));
		labelDescr.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Descr"));
		labelBwProfileId.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.BwProfile"));
		labelQueueId.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Queue"));
		labelShaper.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Shaper"));

		
		textFiledDescr.setColumns(DESCRIPTION_LENGTH);
		
		int rowLocation=0; 
		
		this.add(labelServiceId, new GridBagConstraints(0, rowLocation, 1, 1, 0.,0., GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(comboServiceId, new GridBagConstraints(1, rowLocation, 1, 1, 1.,0., GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		rowLocation++;
		this.add(labelEvcAid, new GridBagConstraints(0, rowLocation, 1, 1, 0.,0., GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(comboEvcAid, new GridBagConstraints(1, rowLocation, 2, 1, 1.,0., GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		rowLocation++;
		this.add(labelDescr, new GridBagConstraints(0, rowLocation, 1, 1, 0.,0., GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(textFiledDescr, new GridBagConstraints(1, rowLocation, 2, 1, 0.,0., GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		rowLocation++;
		this.add(labelBwProfileId, new GridBagConstraints(0, rowLocation, 1, 1, 0.,0., GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(comboBWprofileId, new GridBagConstraints(1, rowLocation, 1, 1, 1.,0., GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		rowLocation++;
		this.add(labelQueueId, new GridBagConstraints(0, rowLocation, 1, 1, 0.,0., GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(comboQueueId, new GridBagConstraints(1, rowLocation, 1, 1, 1.,0., GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		rowLocation++;
		this.add(labelShaper, new GridBagConstraints(0, rowLocation, 1, 1, 0.,0., GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(comboShaper, new GridBagConstraints(1, rowLocation, 1, 1, 1.,0., GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	}
	

	 @Override
	public String getTitle(){
		// In edit mode the service id fills {0} of the edit title pattern; in add mode the add
		// pattern is returned as it is.
		if(isEdit){
			ServiceConfigDialogModel model = (ServiceConfigDialogModel)this.model;
			Object [] newTitle = {model.getServiceId()};
			return MessageFormat.format(getTitleFormat(), newTitle);
		}
		return getTitleFormat();
	}
	
	 @Override
	public String getTitleFormat(){
		if(!isEdit)
			return GlobalResources.getLocalString("ServiceConfigDialogContentAdd.TitleFormat");
		return GlobalResources.getLocalString("ServiceConfigDialogContentEdit.TitleFormat");
	}
	/**
	 * Renders EVC combo cells: AIDPrefix values such as NONE show their localized text, and any
	 * other value is cast to a String AID and shown as AID(evcId), with the EVC id looked up
	 * through the model.
	 */
	class EVCComboBoxRenderer extends BasicComboBoxRenderer
	{
		ServiceConfigDialogModel model;
		public EVCComboBoxRenderer(ServiceConfigDialogModel model) {
			this.model = model;
		}
				
		public Component getListCellRendererComponent(
				JList list, Object value, int index,
				boolean isSelected, boolean cellHasFocus)
		{
			if (isSelected)
			{
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
				// The tooltip is set only for real list rows; index -1 is the combo's own closed
				// display.
				if (-1 < index) {
					list.setToolTipText(value.toString());
				}
			}else{
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			if(value instanceof AIDPrefix){
				setText((value == null) ? "" : GlobalResources.getLocalString(value));
			}else{
				String evcId = model.getEVCId((String) value);
				setText(value.toString()+"("+evcId+")");
			}			
			setFont(list.getFont());
			return this;
		}
	}
}
