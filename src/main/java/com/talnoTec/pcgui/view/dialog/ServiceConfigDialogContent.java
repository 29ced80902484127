/*
 * Builds and runs the Swing form for adding or editing one service. The constructor chooses the
 * mode from its arguments and lays out the grid. getFromModel fills the combos from the model, and
 * performEdit copies the selections back and calls the model's own performEdit. Validation comes
 * in two pairs, needWarning with getWarningMessage and hasInputErrors with getInputErrorMessage.
 * In each pair the message method repeats the boolean method's checks in the same order, so the
 * message matches the check that fired. setVersionSupport hides rows that the device's support
 * level excludes, and inner renderers decide how combo items are shown.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ServiceConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Add/Edit Service Dialog.
 */
public class ServiceConfigDialogContent extends DialogContent {
	
	/**
	 * Maximum description length. It sets both the text field's visible column count and the
	 * document's character limit in the constructor.
	 */
	private static final int DESCRIPTION_LENGTH = 32;
	
	//Panel stuff

	/**
	 * True if *Editing* existing item (cannot edit Service Id)
	 */
	private boolean isEdit = false;
	
	/**
	 * Combo of possible Service Id's
	 */
	private final DialogComboBox comboServiceId = new DialogComboBox();
	/**
	 * Combo of possible Evc AID's
	 */
	private final DialogComboBox comboEvcAid = new DialogComboBox();
	/**
	 * Pick a Service Description
	 */
	private final DialogTextField textFiledDescr = new DialogTextField();
	/**
	 * Service queue ID label
	 */
	private final DialogBoldLabel labelQueueId = new DialogBoldLabel();
	
	/**
	 * Pick a BW Profile ID
	 */
	private final DialogComboBox comboBWprofileId = new DialogComboBox();
	/**
	 * Set Service queue "ID"
	 */
	private final DialogComboBox comboQueueId = new DialogComboBox();
	/**
	 * Shaper label
	 */
	private final DialogBoldLabel labelShaper = new DialogBoldLabel();
	/**
	 * Yes/No shaping
	 */
	private final DialogComboBox comboShaper = new DialogComboBox(BoolYN.class);
	/**
	 * Service Meter Overhead label
	 */
	private final DialogBoldLabel labelMeterOh = new DialogBoldLabel();
	/**
	 * Service Meter Overhead
	 */
	private final DialogComboBox comboMeterOh = new DialogComboBox();
	
	
	/**
	 * Constructor
	 * @param newControlDialog ControlDialog need by parent
	 * @param arg EDIT means edit mode
	 */
	public ServiceConfigDialogContent(ControlDialog newControlDialog, String[] arg) {
		// The parent is built first, and only after that are the mode chosen and the layout
		// created.
		super(newControlDialog);
		// Only the first argument is examined, and the match ignores case. A null or empty array
		// leaves the dialog in add mode.
		if(arg!=null&&arg.length>0&&arg[0].equalsIgnoreCase("EDIT")){
			isEdit=true;
		}try {
			// Any exception from jbInit is printed and swallowed, so construction goes on and the
			// description length limit below is still applied.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TL1StringDocument)textFiledDescr.getDocument()).setMaxLength(DESCRIPTION_LENGTH);
	}

	/**
	 * Check if the input should produce a warning.
	 * @return True if a warning is needed
	 */
	@Override
	public boolean needWarning() {
		// Assumes the parent's model is a ServiceConfigDialogModel, which is the class
		// getModelClass reports.
		ServiceConfigDialogModel model = (ServiceConfigDialogModel)this.model;
		
		// Shaping warning: when shaping is supported and Yes is selected, a warning is raised if
		// the chosen profile's EBS and CBS are not both unlimited. The checks run in order and the
		// first hit returns true.
		if(model.isSupported(SupportItem.SHAPING) && comboShaper.getSelectedItem().equals(BoolYN.YES)){
			if(!model.isEBSandCBSUnlimited(comboBWprofileId.getSelectedItem().toString()))
				return true;
		}
		
		// CIR warnings apply only in edit mode on devices supporting BW_PROFILE_CIR_WARNINGS. They
		// compare the service, its stored profile id and the newly selected profile id against
		// port rates.
		if (isEdit && model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS)) {
			
			// The model returns arrays of offending port AIDs. Null or empty means none, and any
			// non-empty array triggers the warning.
			CAid aidIng[] = model.getIngressPortHigherThanCIR(model
					.getServiceId(), model.getBWProfileId(), comboBWprofileId
					.getSelectedItem().toString());
	
			if (aidIng != null && aidIng.length > 0) {
				return true;
			}
	
			CAid aidSumIng[] = model.getIngressPortHigherThanSummeryCIR(model
					.getServiceId(), model.getBWProfileId(), comboBWprofileId
					.getSelectedItem().toString());
			if (aidSumIng != null && aidSumIng.length > 0) {
				return true;
			}
			// A service with no egress port also triggers a warning, and this is checked before
			// the egress CIR comparisons.
			if (!model.isEgressPortExist(model.getServiceId())) {
				return true;
			}
			CAid aidSumEg[] = model.getSumEgressPortHigherThanCIR(model
					.getServiceId(), model.getBWProfileId(), comboBWprofileId
					.getSelectedItem().toString());
			if (aidSumEg != null && aidSumEg.length > 0) {
				return true;
			}
			// This egress check passes only the service id and the newly selected profile, not the
			// stored profile id.
			CAid aidEg[] = model.getEgressPortHigherThanCIR(model
					.getServiceId(), comboBWprofileId.getSelectedItem()
					.toString());
			if (aidEg != null && aidEg.length > 0) {
				return true;
			}
		}
		// No condition matched, so the dialog proceeds without a warning.
		return false;
	}
	
	@Override
	public String getWarningMessage(){
		// Runs the same checks in the same order as needWarning, so the returned text belongs to
		// the first condition that made needWarning true.
		ServiceConfigDialogModel model = (ServiceConfigDialogModel)this.model;
		
		if(model.isSupported(SupportItem.SHAPING) && comboShaper.getSelectedItem().equals(BoolYN.YES)){
			if(!model.isEBSandCBSUnlimited(comboBWprofileId.getSelectedItem().toString()))
				return GlobalResources.getLocalString("ServiceConfigDialogContent.Warning.EBSandCBSUnlimited");
			
		}
		
		if (isEdit && model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS)) {
			
			CAid aidIng[] = model.getIngressPortHigherThanCIR(model
					.getServiceId(), model.getBWProfileId(), comboBWprofileId
					.getSelectedItem().toString());
	
			if (aidIng != null && aidIng.length > 0) {
				// Joins the offending AIDs with ", " and no trailing separator. For three AIDs A,
				// B and C the result is "A, B, C", which fills placeholder {0} of the localized
				// pattern.
				StringBuffer buff = new StringBuffer();
				for (int z = 0; z < aidIng.length; z++) {
					buff.append(aidIng[z]);
					if (z != aidIng.length - 1) {
						buff.append(", ");
					}
				}
				return MessageFormat.format(GlobalResources
						.getLocalString("BWCIRWarning.CIRValueHigherThanIngressPort"), buff.toString());
			}
	
			CAid aidSumIng[] = model.getIngressPortHigherThanSummeryCIR(model
					.getServiceId(), model.getBWProfileId(), comboBWprofileId
					.getSelectedItem().toString());
			if (aidSumIng != null && aidSumIng.length > 0) {
				StringBuffer buff = new StringBuffer();
				for (int z = 0; z < aidSumIng.length; z++) {
					buff.append(aidSumIng[z]);
					if (z != aidSumIng.length - 1) {
						buff.append(", ");
					}
				}
				return MessageFormat.format(GlobalResources
						.getLocalString("BWCIRWarning.CIRSummeryValueHigherThanIngressPort"), buff
						.toString());
			}
			// Without egress ports the message has no AID list.
			if (!model.isEgressPortExist(model.getServiceId()))
				return GlobalResources
						.getLocalString("BWCIRWarning.NOEgressPorts");
			CAid aidSumEg[] = model.getSumEgressPortHigherThanCIR(model
					.getServiceId(), model.getBWProfileId(), comboBWprofileId
					.getSelectedItem().toString());
			if (aidSumEg != null && aidSumEg.length > 0) {
				StringBuffer buff = new StringBuffer();
				for (int z = 0; z < aidSumEg.length; z++) {
					buff.append(aidSumEg[z]);
					if (z != aidSumEg.length - 1) {
						buff.append(", ");
					}
				}
				return MessageFormat.format(GlobalResources
						.getLocalString("BWCIRWarning.CIRValueHigherThanEgressPort"), buff
						.toString());
			}
			CAid aidEg[] = model.getEgressPortHigherThanCIR(model
					.getServiceId(), comboBWprofileId.getSelectedItem()
					.toString());
			if (aidEg != null && aidEg.length > 0) {
				StringBuffer buff = new StringBuffer();
				for (int z = 0; z < aidEg.length; z++) {
					buff.append(aidEg[z]);
					if (z != aidEg.length - 1) {
						buff.append(", ");
					}
				}
				return MessageFormat.format(GlobalResources
						.getLocalString("BWCIRWarning.CIRValueHigherThanIngressPort"), buff
						.toString());
			}
		}
		// Reaching here means no warning condition holds. Callers must call this only after
		// needWarning returned true.
		throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered");
	}
	
	/**
	 * Check if field has input errors.
	 * @return True if input error found
	 */
	@Override
	public boolean hasInputErrors() {
		// All input errors depend on shaping support. If shaping is unsupported, the result is
		// always false.
		ServiceConfigDialogModel model = (ServiceConfigDialogModel)this.model;
		
		//Only check if shaping is supported
		if(model.isSupported(SupportItem.SHAPING)){
			
			// With the shaper set to Yes, four rules apply: the queue must be free, the profile
			// must be neither unlimited nor big, and below TL1 7.0.5 the two top priorities, HHH
			// and HH, are rejected. With No selected, the only error is a non-null queue that a
			// shaper of this service already uses.
			if(comboShaper.getSelectedItem().equals(BoolYN.YES)){
				// In edit mode the queue check also receives the service id; in add mode it
				// receives only the queue.
				if(isEdit){
					if(model.isQueueUsed(comboServiceId.getSelectedItem().toString(), comboQueueId.getSelectedItem().toString()))
						return true;
				}
				else if(model.isQueueUsed(comboQueueId.getSelectedItem().toString()))
					return true;
				
				if(model.isBWProfileUnlimited(comboBWprofileId.getSelectedItem().toString()))
					return true; 
				
				if(model.isBWProfileBig(comboBWprofileId.getSelectedItem().toString())) 
					return true; 
				
				// The strict-priority queue rule applies only where the product does not support
				// TL1 7.0.5 and up.
				if(!model.getProductSupport().isTl1VerSupport_7_0_5andUp()){
					if(comboQueueId.getSelectedItem().equals(EthPriority.HHH) || comboQueueId.getSelectedItem().equals(EthPriority.HH))
						return true;
				}
					
			}
			else if(comboQueueId.getSelectedItem() != null && model.isQueueUsedByShaper(comboServiceId.getSelectedItem().toString(), comboQueueId.getSelectedItem().toString()))
				return true;
		}	
		
		// Reached when shaping is unsupported or every shaping rule passed.
		return false;
	}

	/**
	 * Return error message related to returned input errors.
	 * @return Error message related to input errors
	 */
	@Override
	public String getInputErrorMessage() {
		// Repeats hasInputErrors' checks in the same order, returning the localized text for the
		// first failing rule.
		ServiceConfigDialogModel model = (ServiceConfigDialogModel)this.model;
		
		//Only check if shaping is supported
		if(model.isSupported(SupportItem.SHAPING)){
		
			if(comboShaper.getSelectedItem().equals(BoolYN.YES)){
				if(isEdit){
					if(model.isQueueUsed(comboServiceId.getSelectedItem().toString(), comboQueueId.getSelectedItem().toString()))
						return GlobalResources.getLocalString("ServiceConfigDialogContent.Error.Queue");
				}
				else if(model.isQueueUsed(comboQueueId.getSelectedItem().toString()))
					return GlobalResources.getLocalString("ServiceConfigDialogContent.Error.Queue");
				
				if(model.isBWProfileUnlimited(comboBWprofileId.getSelectedItem().toString()))
					return GlobalResources.getLocalString("ServiceConfigDialogContent.Error.BWProfileUnlimited");
				
				if(model.isBWProfileBig(comboBWprofileId.getSelectedItem().toString())) 
					return GlobalResources.getLocalString("ServiceConfigDialogContent.Error.BWProfileBig");
				
				if(!model.getProductSupport().isTl1VerSupport_7_0_5andUp()){
					
					if(comboQueueId.getSelectedItem().equals(EthPriority.HHH) || comboQueueId.getSelectedItem().equals(EthPriority.HH))
						return GlobalResources.getLocalString("ServiceConfigDialogContent.Error.QueueSP");
				}
				
			}
			else if(model.isQueueUsedByShaper(comboServiceId.getSelectedItem().toString(), comboQueueId.getSelectedItem().toString()))
				return GlobalResources.getLocalString("ServiceConfigDialogContent.Error.QueueShaper");
		}
		
		// No shaping rule failed, so the parent's message is used.
		return super.getInputErrorMessage();
	}
	
	/**
	 * Left empty, so focus does not move to any field when an input error is reported.
	 */
	@Override
	public void setFocusOnErrorField(){
		
	}
	
	/**
	 * Perform Add/Edit.
	 * @return True if Add/Edit succeeded
	 */
	@Override
	public boolean performEdit() {
		// Copies each combo and field value into the model and then triggers the model's edit. The
		// selected combo items are converted with toString.
		ServiceConfigDialogModel model = (ServiceConfigDialogModel)this.model;
		model.setServiceId(comboServiceId.getSelectedItem().toString());
		// The EVC combo may hold AIDPrefix.NONE, in which case its toString value is stored as the
		// EVC AID.
		model.setEvcAid(comboEvcAid.getSelectedItem().toString());
		model.setDescription(textFiledDescr.getText());
		model.setBwProfileId(comboBWprofileId.getSelectedItem().toString());
		// A queue rule is sent only for the 640, 658-as-640 and 700 product models; other models
		// get null.
		if(model.getMetaLightNE().getProductSupport().isModel640()|| model.getMetaLightNE().getProductSupport().isModel658SameAs640() || model.getMetaLightNE().getProductSupport().isModel700())
			model.setQueueRuleId(comboQueueId.getSelectedItem().toString());
		else model.setQueueRuleId(null);
		
		// Unsupported features are set to null in the model instead of taking the combo value.
		if(model.isSupported(SupportItem.SHAPING))
			model.setShaper((BoolYN) comboShaper.getSelectedItem());
		else model.setShaper(null);
		
		if(model.isSupported(SupportItem.SERV_METER_OH))
			model.setMeterOh((Integer)comboMeterOh.getSelectedItem());
		else model.setMeterOh(null);
		
		// Returns true once the model's performEdit returns. An exception from it propagates
		// instead.
		model.performEdit();
		return true;
	}

	 /**
     * Set model object
     * @param model Model
     */
	@Override
    public void setModelObject(DialogModel model){
    	// Only delegates to the parent.
    	super.setModelObject(model);
    }
    
    /**
	 * Init comboServiceId from model
	 * @param model Model
	 */
	private void initCombos(ServiceConfigDialogModel model) {
		// Clears the four list combos so each call rebuilds them. The shaper combo keeps its
		// BoolYN items from construction, and the meter overhead items are added in getFromModel.
		comboServiceId.removeAllItems();
		comboEvcAid.removeAllItems();
		comboBWprofileId.removeAllItems();
		comboQueueId.removeAllItems();

		// Each renderer holds this model to look up EVC ids and bridge weights while painting.
		comboEvcAid.setRenderer(new EVCComboBoxRenderer(model));
		
		// When bridge auto-weight is supported and enabled, queues are labelled WFQ or SP without
		// numbers. Otherwise the weight or priority description is shown.
		if(model.isSupported(SupportItem.BRIDGE_AUTOWEIGHT)){
			if(!model.isBridgeAutoWeight())
				comboQueueId.setRenderer(new QueueComboboxRenderer(model));
			else
				comboQueueId.setRenderer(new QueueAutoComboboxRenderer(model));
		}
		else{
			comboQueueId.setRenderer(new QueueComboboxRenderer(model));
		}
		comboMeterOh.setRenderer(new BWDiscountCellRenderer());

		// Offers every BW profile id in the order the model's set returns them.
		IAgentEntity allBwProfiles[] = model.getBWProfileSet().getEntities();
		for (int i = 0; i < allBwProfiles.length; i++) {
			comboBWprofileId.addItem(((IBWProfile)allBwProfiles[i]).getProfileId());
		}
		
		// NONE is added first so the service can be left without an EVC.
		comboEvcAid.addItem(AIDPrefix.NONE);
		IAgentEntity allEvcs[] = model.getEVCSet().getEntities();
		for (int i = 0; i < allEvcs.length; i++) {
			comboEvcAid.addItem(((IEVC)allEvcs[i]).getEvcAid());
		}
		// For these models the eight priorities are added from highest (HHH) to lowest (LLL).
		// Other models leave the queue combo empty, which getFromModel then uses to disable it in
		// add mode.
		if(model.getMetaLightNE().getProductSupport().isModel640()||model.getMetaLightNE().getProductSupport().isModel658SameAs640()||model.getProductSupport().isModel700()){
			comboQueueId.addItem(EthPriority.HHH);
			comboQueueId.addItem(EthPriority.HH);
			comboQueueId.addItem(EthPriority.H);
			comboQueueId.addItem(EthPriority.MH);
			comboQueueId.addItem(EthPriority.ML);
			comboQueueId.addItem(EthPriority.L);
			comboQueueId.addItem(EthPriority.LL);
			comboQueueId.addItem(EthPriority.LLL);
		}
		
		// Edit mode offers only the current service id, and the previous selections are restored.
		if (isEdit) {
			comboServiceId.addItem(model.getServiceId());
			if (model.getEvcAid() != null) { 
                // An empty stored EVC AID is shown as NONE.
                if(model.getEvcAid().equals("")) comboEvcAid.setSelectedItem(AIDPrefix.NONE);
				else comboEvcAid.setSelectedItem(model.getEvcAid());
			}
			comboBWprofileId.setSelectedItem(model.getBWProfileId());
			// The queue is restored here only for 640 and 658-as-640 models. getFromModel restores
			// it again whenever the combo has items.
			if(model.getMetaLightNE().getProductSupport().isModel640()||model.getMetaLightNE().getProductSupport().isModel658SameAs640())
				comboQueueId.setSelectedItem(EthPriority.valueOf(model.getQueueRule()));
			if(model.isSupported(SupportItem.SHAPING)) comboShaper.setSelectedItem(model.getShaper());
			if(model.isSupported(SupportItem.SERV_METER_OH)) comboMeterOh.setSelectedItem(model.getMeterOh());
			
		} else {
			// Add mode offers SERV-1 through SERV-maxService minus the ids already in use,
			// compared ignoring case, with null entries skipped. For example, with a maximum of 4
			// and SERV-2 existing, the list is SERV-1, SERV-3, SERV-4.
			IAgentEntity[] allServices = model.getService();
			int maxService = model.getMaxService();
			for (int i = 1; i <= maxService; i++) {
				comboServiceId.addItem("SERV-" + i);
			}
			for (int i = 1; i <= maxService; i++) {
				for (int j = 0; j < allServices.length; j++) {
					String strServiceId = "SERV-" + i;
					if(allServices[j]!=null && ((IService)allServices[j]).getServiceId().equalsIgnoreCase(strServiceId))
						comboServiceId.removeItem(strServiceId);
				}
			}
			// New services default to no shaping and a meter overhead of 0.
			if(model.isSupported(SupportItem.SHAPING)) comboShaper.setSelectedItem(BoolYN.NO);	
			if(model.isSupported(SupportItem.SERV_METER_OH)) comboMeterOh.setSelectedItem(0);
		}

	}

	/**
	 * Set Version support
	 * @param sup MLSupport to use
	 */
	@Override
	public void setVersionSupport(MLSupport sup) {
		// A support level of 1 hides both the label and its combo. The level is also passed to
		// each component through setSupport.
		labelQueueId.setVisible(sup.getQueueOnServiceSupport()!= 1);
		labelQueueId.setSupport(sup.getQueueOnServiceSupport());
		comboQueueId.setVisible(sup.getQueueOnServiceSupport()!= 1);
		comboQueueId.setSupport(sup.getQueueOnServiceSupport());
		
		labelShaper.setVisible(sup.getShapingSupport() != 1);
		labelShaper.setSupport(sup.getShapingSupport());
		comboShaper.setVisible(sup.getShapingSupport() != 1);
		comboShaper.setSupport(sup.getShapingSupport());
		
		labelMeterOh.setVisible(sup.getServMeterOhSupport() != 1);
		labelMeterOh.setSupport(sup.getServMeterOhSupport());
		comboMeterOh.setVisible(sup.getServMeterOhSupport() != 1);
		comboMeterOh.setSupport(sup.getServMeterOhSupport());
	}

	/**
	 * Return Model class
	 * @return Model class
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() {
		// The dialog framework uses this class when creating the model for this content.
		return ServiceConfigDialogModel.class;
	}

	/**
	 * True if dialog should avoid edit when no change in user fields.
	 * @return False to perform DB edit even if by UI no changes detected.
	 */
	@Override
	public boolean skipEditWhenNoUserInput() {
		// The edit is sent to the device even when no field changed.
		return false;
	}
	
	/**
	 * Get data from model
	 */
	@Override
	public void getFromModel() {
		// Passes the mode to the model, then fills the combos before any selection is made.
		ServiceConfigDialogModel model = (ServiceConfigDialogModel)this.model;
		model.setIsEdit(isEdit);
		initCombos(model);
		if(model.isSupported(SupportItem.SERV_METER_OH)){
			// The only meter overhead choices are 0 and -4. BWDiscountCellRenderer shows 0 as NONE
			// and any other value as the single-tag text.
			comboMeterOh.addItem(0);	
			comboMeterOh.addItem(-4);
		}
		// Edit mode locks the service id and restores the stored values. The queue uses
		// EthPriority.valueOf on the stored rule, so the rule must match a constant name.
		if (isEdit) {
			comboServiceId.setEnabled(false);
			//Select proper BW Profile ID
			comboBWprofileId.setSelectedItem(model.getBWProfileId());
			// Restores the queue only when the combo was filled for this product model.
			if(comboQueueId.getItemCount()>0) comboQueueId.setSelectedItem(EthPriority.valueOf(model.getQueueRule()));
			comboServiceId.setSelectedItem(model.getServiceId());
			// Both a null and an empty stored EVC AID select NONE.
			if (model.getEvcAid() == null) {
				comboEvcAid.setSelectedItem(AIDPrefix.NONE);
			} else {
                if(model.getEvcAid().equals("")) comboEvcAid.setSelectedItem(AIDPrefix.NONE);
				else comboEvcAid.setSelectedItem(model.getEvcAid());
			}
			textFiledDescr.setText(model.getDescription());
			
			if(model.isSupported(SupportItem.SHAPING)) comboShaper.setSelectedItem(model.getShaper());
			if(model.isSupported(SupportItem.SERV_METER_OH)) comboMeterOh.setSelectedItem(model.getMeterOh());
		} else {
			// Add mode enables each combo only when it has items. For example, with no BW profiles
			// defined, the profile combo is disabled.
			comboServiceId.setEnabled(true);
			
			if (comboBWprofileId.getItemCount() == 0) {
				comboBWprofileId.setEnabled(false);
			} else {
				comboBWprofileId.setEnabled(true);
			}
			
			if (comboQueueId.getItemCount() > 0) {
				comboQueueId.setEnabled(true);
			} else {
				comboQueueId.setEnabled(false);
			}
			
			if (comboEvcAid.getItemCount() > 0) {
				comboEvcAid.setEnabled(true);
			} 
			else {
				comboEvcAid.setEnabled(false);
			}
	
			textFiledDescr.setEnabled(true);
			
			// A new service starts with a meter overhead of 0.
			if(model.isSupported(SupportItem.SERV_METER_OH)) comboMeterOh.setSelectedItem(0);
		}

	}

	/**
	 * Init UI
	 * @exception Exception Propagated from lower level.
	 */
	private void jbInit() throws Exception {
		// Lays out seven rows in this order: service id, EVC, description, BW profile, meter
		// overhead, queue and shaper. Labels sit in column 0 and editors in column 1 with a
		// 5-pixel left inset. The EVC and description editors span two columns and stretch
		// horizontally.
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		DialogBoldLabel labelServiceId = new DialogBoldLabel();
		DialogBoldLabel labelEvcAid = new DialogBoldLabel();
		DialogBoldLabel labelDescr = new DialogBoldLabel();
		DialogBoldLabel labelBwProfileId = new DialogBoldLabel();
		setLayout(gridBagLayout1);
		labelServiceId.setText(GlobalResources
				.getLocalString("ServiceConfigDialogContent.ServiceId"));
		labelEvcAid.setText(GlobalResources
				.getLocalString("ServiceConfigDialogContent.Evc"));
		labelDescr.setText(GlobalResources
				.getLocalString("ServiceConfigDialogContent.Descr"));
		labelBwProfileId.setText(GlobalResources
				.getLocalString("ServiceConfigDialogContent.BwProfile"));
		labelQueueId.setText(GlobalResources
				.getLocalString("ServiceConfigDialogContent.Queue"));
		labelShaper.setText(GlobalResources
				.getLocalString("ServiceConfigDialogContent.Shaper"));
		labelMeterOh.setText(GlobalResources
				.getLocalString("ServiceConfigDialogContent.MeterOh"));
		// The field's column count matches the character limit set on its document.
		textFiledDescr.setColumns(DESCRIPTION_LENGTH);
		
		int rowLocation=0;
		add(labelServiceId, new GridBagConstraints(0, rowLocation, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		add(comboServiceId, new GridBagConstraints(1, rowLocation, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));
		rowLocation++;
		add(labelEvcAid, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
		add(comboEvcAid, new GridBagConstraints(1, rowLocation, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 0, 0), 0, 0));
		rowLocation++;
		add(labelDescr, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
		add(textFiledDescr, new GridBagConstraints(1, rowLocation, 2, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 0, 0), 0, 0));
		rowLocation++;
		add(labelBwProfileId, new GridBagConstraints(0, rowLocation, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		add(comboBWprofileId, new GridBagConstraints(1, rowLocation, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 0, 0), 0, 0));
		rowLocation++;
		add(labelMeterOh, new GridBagConstraints(0, rowLocation, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		add(comboMeterOh, new GridBagConstraints(1, rowLocation, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 0, 0), 0, 0));
		rowLocation++;
		add(labelQueueId, new GridBagConstraints(0, rowLocation, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		add(comboQueueId, new GridBagConstraints(1, rowLocation, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));
		rowLocation++;
		add(labelShaper, new GridBagConstraints(0, rowLocation, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		add(comboShaper, new GridBagConstraints(1, rowLocation, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));
		// Profiles are shown as their id plus description through BWProfileNameCellRenderer.
		comboBWprofileId.setRenderer(new BWProfileNameCellRenderer());
	}

	/**
	 * @return the title of the associated dialog 
	 */
	@Override
	public String getTitle() {
		// In edit mode the service id fills placeholder {0} of the edit title format.
		if (isEdit) {
			ServiceConfigDialogModel model = (ServiceConfigDialogModel)this.model;
			Object[] newTitle = { model.getServiceId() };
			return MessageFormat.format(getTitleFormat(), newTitle);
		}
		return getTitleFormat();
	}

	/**
	 * @return the title-format
	 */
	@Override
	public String getTitleFormat() {
		// Add and edit modes use different localized title keys.
		if (!isEdit){
			return GlobalResources.getLocalString("ServiceConfigDialogContentAdd.TitleFormat");
		}
		return GlobalResources.getLocalString("ServiceConfigDialogContentEdit.TitleFormat");
	}

	/**
	 * Labels each queue from the bridge weight map. A queue found in the map shows WFQ with its
	 * first weight value; any other queue shows SP with the enum's description.
	 */
	class QueueComboboxRenderer extends BasicComboBoxRenderer {
		ServiceConfigDialogModel model;

		public QueueComboboxRenderer(ServiceConfigDialogModel model) {
			this.model = model;
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
				// Index -1 is the closed combo's own display. Only popup items set the list's tool
				// tip.
				if (-1 < index) {
					list.setToolTipText(value.toString());
				}
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			
			if (value != null) {
				setText(toString(value));
				setToolTipText(toString(value));
			}

			setFont(list.getFont());
			return this;
		}
		@SuppressWarnings("unchecked")
		private String toString(Object value){
			// The map is keyed by the queue's string form and holds Integer arrays, of which only
			// element 0 is shown.
			Map mapWeight = model.getMetaLightNE().getBridge().getWeight();
			Integer[] objWeight = new Integer[2];
			if (mapWeight.containsKey(value.toString())) {
				objWeight = (Integer[]) mapWeight.get(value.toString());
				return value
						+ " " + MessageFormat.format(GlobalResources
								.getLocalString("ServiceView.WfqWithWeight"),objWeight[0].toString());
			}
			else return value
			+ " " + MessageFormat.format(GlobalResources
			.getLocalString("ServiceView.SpWithID"),((StringEnumeration)value).getDesc());
		}
	}
	
	/**
	 * Same selection painting as QueueComboboxRenderer, but labels a queue only as WFQ when it is
	 * in the bridge weight map and as SP otherwise, with no weight or description.
	 */
	class QueueAutoComboboxRenderer extends BasicComboBoxRenderer {
		ServiceConfigDialogModel model;

		public QueueAutoComboboxRenderer(ServiceConfigDialogModel model) {
			this.model = model;
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
				if (-1 < index) {
					list.setToolTipText(value.toString());
				}
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			
			if (value != null) {
				setText(toString(value));
				setToolTipText(toString(value));
			}

			setFont(list.getFont());
			return this;
		}
		@SuppressWarnings("unchecked")
		private String toString(Object value){
			Map mapWeight = model.getMetaLightNE().getBridge().getWeight();
			
			if (mapWeight.containsKey(value.toString())) {
				return value
						+ " " + GlobalResources
								.getLocalString("ServiceView.Wfq");
			}
			else {
				model.getNumberFromServiceId();
				return value
				+ " " + GlobalResources
				.getLocalString("ServiceView.Sp");
			}
		}
	}

	/**
	 * Shows AIDPrefix values by their localized string. Any other value is treated as an EVC AID
	 * string and shown with the model's EVC id in parentheses after it.
	 */
	class EVCComboBoxRenderer extends BasicComboBoxRenderer {
		ServiceConfigDialogModel model;

		public EVCComboBoxRenderer(ServiceConfigDialogModel model) {
			this.model = model;
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
				if (-1 < index) {
					list.setToolTipText(value.toString());
				}
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			
			if (value instanceof AIDPrefix) {
				setText(value == null ? ""
						: GlobalResources.getLocalString(value));
			} else {
				// The cast requires every non-AIDPrefix item to be a String, which holds for the
				// EVC AIDs added in initCombos.
				String evcId = model.getEVCId((String) value);
				setText( value.toString() + "(" + evcId + ")");
				
			}
			setFont(list.getFont());
			return this;
		}
	}
	
	/**
	 * Shows a service id as "id, description", or as the id alone when the description is null. A
	 * null value or an unknown id gives empty text. It reads the enclosing content's model.
	 */
	class ServiceNameCellRenderer extends DefaultListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list,
					value, index, isSelected, cellHasFocus);

			if (value != null) {
				IService service = ((ServiceConfigDialogModel) model)
						.getService(value.toString().trim());
				if (service != null) {
					String descr = service.getDescription();
					if (descr != null)
						label.setText(service.getServiceId() + ", " + descr);
					else
						label.setText(service.getServiceId());
				} else {
					label.setText("");
				}
			} else {
				label.setText("");
			}
			return label;
		}
	}
	
	/**
	 * Shows "id, description" when the description is non-null, non-empty and not a single space,
	 * and otherwise the id alone. Values unknown to the model show their raw text. The text also
	 * becomes the tool tip.
	 */
	class BWProfileNameCellRenderer extends DefaultListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list,
					value, index, isSelected, cellHasFocus);
			String text = "";
			if (value != null) {
				IBWProfile bwProfile = ((ServiceConfigDialogModel) model)
						.getBWProfile(value.toString().trim());
				if (bwProfile != null) {
					String descr = bwProfile.getDescr();
					if (descr != null && !descr.isEmpty() && !descr.equals(" "))
						text = bwProfile.getProfileId() + ", " + descr;
					else
						text = bwProfile.getProfileId();
				} else {
					text = value.toString();
				}
			} else {
				text = "";
			}
			
			label.setText(text);
			label.setToolTipText(text);
			return label;
		}
	}
	
	/**
	 * Meter overhead 0 shows the localized NONE text; any other integer shows the single-tag text.
	 */
	class BWDiscountCellRenderer extends DefaultListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list,
					value, index, isSelected, cellHasFocus);
			String text = "";
			if (value != null) {
				if(((Integer)value).intValue()==0)text = GlobalResources.getLocalString(AIDPrefix.NONE);
				else text = GlobalResources.getLocalString("ServiceConfigDialogContent.MeterOh.SingleTag");
			}
			else text = "";
			
			label.setText(text);
		
			return label;
		}
	}

	/**
	 * Return TL1 Operation Conmplete Text
	 * 
	 * @return Conmplete Text Command name
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		// The instance method delegates to the static list so both give the same commands.
		return getTl1Command();
	}

	/**
	 * Return TL1 Operation name
	 * 
	 * @return Command name
	 */
	public static String[] getTl1Command() {
		// Two TL1 commands with the SERVICE modifier: ENT for adding a service and ED for editing
		// one.
		return new String[] {
				Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.SERVICE),
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SERVICE) };
	}

}
