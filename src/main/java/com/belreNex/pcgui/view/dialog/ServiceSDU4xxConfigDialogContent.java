/*
 * Swing dialog content that adds or edits one service: it collects a service id, an EVC, a
 * description, a bandwidth profile, shaper, priority and weight settings, and up to ten rule AIDs
 * shown beside a table of rule details. The constructor picks add or edit mode from its first
 * argument and lays out the fixed widgets in jbInit. getFromModel, called once a model is set,
 * builds the ten rule combos and the table, fills the other combos through initCombos and loads
 * the current values. hasInputErrors and getInputErrorMessage run the same error checks, as do
 * needWarning and getWarningMessage for warnings, and performEdit copies the selections into the
 * model and sends them. The rule combos exist only after getFromModel, so the checks and
 * performEdit depend on it having run first.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.RuleAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.BWProfile;
import com.belreNex.mlenum.ServicePriority;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.MLTableHeaderRenderer;
import com.belreNex.pcgui.comp.SubGroupPanel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.ServiceSDU4xxConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class ServiceSDU4xxConfigDialogContent extends DialogContent {

	/**
	 * Maximum number of characters the description field accepts; the constructor applies it as
	 * the max length of the field's TL1StringDocument.
	 */
	private static final int DESCRIPTION_LENGTH = 32;	
	
	/**
	 * Set only in the constructor. It chooses between the edit and add paths in combo filling,
	 * titles, warnings and rule handling.
	 */
	private boolean isEdit = false;
	
	/**
	 * In edit mode this holds only the service's own id and is disabled. In add mode it offers
	 * only the SERV-n ids that are not yet in use.
	 */
	private final DialogComboBox comboServiceId = new DialogComboBox();
	private final DialogComboBox comboEvcAid = new DialogComboBox();
	private final DialogTextField textFiledDescr = new DialogTextField();
	/**
	 * Holds profile ids. The selected id, as text, feeds the validation and warning queries and
	 * drives the four read-only rate fields.
	 */
	private final DialogComboBox comboBWprofileId = new DialogComboBox();
		
	private final DialogBoldLabel labelShaper = new DialogBoldLabel();
	private final DialogComboBox comboShaper = new DialogComboBox(BoolYN.class);
	private final DialogBoldLabel labelPriority = new DialogBoldLabel();
	private final DialogComboBox comboPriority = new DialogComboBox(ServicePriority.class);
	private final DialogBoldLabel labelWeight = new DialogBoldLabel();
	/**
	 * Filled in jbInit with Integer items 1 to 63. performEdit parses the selected item back to an
	 * int.
	 */
	private final DialogComboBox comboWeight = new DialogComboBox();
		
	
	private DialogBoldLabel labelCir = new DialogBoldLabel();
	/**
	 * The CIR, CBS, EIR and EBS text fields only display values of the selected profile; jbInit
	 * disables them so they cannot be edited.
	 */
	private DialogTextField textFiledCir = new DialogTextField();
	private DialogBoldLabel labelCbs = new DialogBoldLabel();
	private DialogTextField textFiledCbs = new DialogTextField();
	private DialogBoldLabel labelBytes1 = new DialogBoldLabel();
		
	private DialogBoldLabel labelEir = new DialogBoldLabel();
	private DialogBoldLabel labelEbs = new DialogBoldLabel();
	private DialogBoldLabel labelBytes2 = new DialogBoldLabel();
	private DialogTextField textFiledEir = new DialogTextField();
	private DialogTextField textFiledEbs = new DialogTextField();
	
	/**
	 * Titled panel that getFromModel fills with the column of rule combos and the rule table side
	 * by side.
	 */
	final SubGroupPanel subgroupPanelRules= new SubGroupPanel();
	/**
	 * Compared against the profile rate and burst getters; a match is shown as localized
	 * "Unlimited" text instead of the number.
	 */
	private static final int UNLIMITED = 999999;
	
	/**
	 * cbRuleAidStateChanged returns at once when this is false.
	 */
	private boolean isAction =true;
	/**
	 * Created once. getFromModel places a newly built table in its viewport each time it runs.
	 */
	final JScrollPane scrollPane1 = EntityTable.createScrollPaneForEntityTable();
	
	/**
	 * The column keys also serve as localization keys. RULE_AID_COLUMN supplies the header text of
	 * the label above the rule combos.
	 */
	private static final String 
		TABLE_NAME = "RuleToServiceTable",
		RULE_AID_COLUMN = "RuleToServiceTable.RuleAidForService",
		PORT_COLUMN = "RuleToServiceTable.PortAid",
		VID_COLUMN = "RuleToServiceTable.VidStr",
		COS_COLUMN = "RuleToServiceTable.CosStr";
		
		
	/**
	 * Port, VID and CoS columns with widths 66, 90 and 110. The rule aid is not a table column
	 * here; its header is the separate label at the top of the combo column.
	 */
	private final EntityTable.ColumnDescriptor[] columns = {		
			new EntityTable.ColumnDescriptor(PORT_COLUMN, 66),
			new EntityTable.ColumnDescriptor(VID_COLUMN, 90),
			new EntityTable.ColumnDescriptor(COS_COLUMN, 110),
	};
	
	/**
	 * Rebuilt on every getFromModel call. It stays null until then, which is why
	 * cbRuleAidStateChanged checks it before refreshing.
	 */
	private EntityTable table;
	/**
	 * Ten rule slots, one per table row. The elements stay null until getFromModel creates the
	 * combos.
	 */
	private DialogComboBox [] comboSevriceRules = new DialogComboBox[10];
	
	/**
	 * A first argument equal to "EDIT", in any letter case, selects edit mode; a null, empty or
	 * different argument leaves add mode.
	 */
	public ServiceSDU4xxConfigDialogContent(ControlDialog newControlDialog, String arg[]) {
		super(newControlDialog);	
		if (arg != null && arg.length > 0)
			if (arg[0].equalsIgnoreCase("EDIT"))
			isEdit = true;
		try {
			// An exception while building the layout is only printed, so construction still
			// completes with whatever widgets were added.
			jbInit();			
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		MLTableHeaderRenderer headRenderer = new MLTableHeaderRenderer();
		headRenderer.setBGResource("ObjectArea.AlarmsTable.Heading.BG");		
		headRenderer.setFGResource("ObjectArea.AlarmsTable.Heading.FG");		
		headRenderer.setFontResource("ObjectArea.AlarmsTable.Heading.FONT");
		headRenderer.setInnerBorderColorResource("ObjectArea.AlarmsTable.Heading.Border.COLOR");
		headRenderer.setOuterBorderColorResource("ObjectArea.AlarmsTable.Frame.COLOR");
		 ((TL1StringDocument)textFiledDescr.getDocument()).setMaxLength(DESCRIPTION_LENGTH);
	}
	/**
	 * The tests run in the same order as in getWarningMessage, which returns the text for the
	 * first that matches. The shaping test applies only to non-SDU4xx products with shaper YES and
	 * a profile whose EBS and CBS are not unlimited. The port tests run only in edit mode, on a
	 * non-SDU4xx product that supports CIR warnings. They compare the service's current profile
	 * with the newly selected one against the ingress and egress ports.
	 */
	public boolean needWarning() {
		ServiceSDU4xxConfigDialogModel model = (ServiceSDU4xxConfigDialogModel)this.model;
		
		if (model.isSupported(SupportItem.SHAPING) && (
				!model.getMetaLightNE().getProductSupport().isSDU4xx() && comboShaper.getSelectedItem().equals(BoolYN.YES) && 
				!model.isEBSandCBSUnlimited(comboBWprofileId.getSelectedItem().toString())))				
			return true;
		
		if (isEdit &&(
			!model.getMetaLightNE().getProductSupport().isSDU4xx() && model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS)))
			{				
				// Any returned port AID, meaning a non-null array with at least one entry, is
				// enough to warn; an empty array or null counts as no warning.
				CAid[] aidIng = model.getIngressPortHigherThanCIR(model.getServiceId(), model.getBWProfileId(), 
						comboBWprofileId.getSelectedItem().toString());
				if (aidIng != null && aidIng.length > 0)
					return true;
				
				CAid[] aidSumIng = model.getIngressPortHigherThanSummeryCIR(model.getServiceId(), model.getBWProfileId(), 
						comboBWprofileId.getSelectedItem().toString());
				if (aidSumIng != null && aidSumIng.length > 0)
					return true;
				
				// A service with no egress port warns before the egress CIR tests are reached.
				if (!model.isEgressPortExist(model.getServiceId()))
					return true;
				
				CAid[] aidSumEg = model.getSumEgressPortHigherThanCIR(model.getServiceId(), model.getBWProfileId(), 
						comboBWprofileId.getSelectedItem().toString());
				if (aidSumEg != null && aidSumEg.length > 0)
					return true;
				
				CAid[] aidEg = model.getEgressPortHigherThanCIR(model.getServiceId(), comboBWprofileId.getSelectedItem().toString());
				if (aidEg != null && aidEg.length > 0)
					return true;				
			}
		return false;
	}
	/**
	 * Gives the message for the first warning condition that needWarning would report, with the
	 * offending port AIDs listed. If no condition matches, it throws InternalSoftwareException, so
	 * it must only be called after needWarning returned true.
	 */
	public String getWarningMessage() {
		ServiceSDU4xxConfigDialogModel model = (ServiceSDU4xxConfigDialogModel)this.model;
		
		if (model.isSupported(SupportItem.SHAPING) && (
				!model.getMetaLightNE().getProductSupport().isSDU4xx() && comboShaper.getSelectedItem().equals(BoolYN.YES) && 
				!model.isEBSandCBSUnlimited(comboBWprofileId.getSelectedItem().toString())))				
			return GlobalResources.getLocalString(
			"ServiceConfigDialogContent.Warning.EBSandCBSUnlimited");
		
		if (isEdit &&(
				!model.getMetaLightNE().getProductSupport().isSDU4xx() && model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS)))
				{				
					CAid[] aidIng = model.getIngressPortHigherThanCIR(model.getServiceId(), model.getBWProfileId(), 
							comboBWprofileId.getSelectedItem().toString());
					if (aidIng != null && aidIng.length > 0)
					{
						StringBuffer buff = new StringBuffer();
						// Joins the AIDs with ", " and adds no separator after the last one; AIDs
						// X and Y become "X, Y", which fills {0} of the localized pattern.
						for (int z= 0; z < aidIng.length; z++)
						{
							buff.append(aidIng[z]);
							if (z != aidIng.length-1)
								buff.append(", ");
						}
						return new MessageFormat(GlobalResources.getLocalString(
						"BWCIRWarning.CIRValueHigherThanIngressPort")).format(new Object[]{buff.toString()});
					}
					CAid[] aidSumIng = model.getIngressPortHigherThanSummeryCIR(model.getServiceId(), model.getBWProfileId(), 
							comboBWprofileId.getSelectedItem().toString());
					if (aidSumIng != null && aidSumIng.length > 0)
					{
						StringBuffer buff = new StringBuffer();
						for (int z= 0; z < aidSumIng.length; z++)
						{
							buff.append(aidSumIng[z]);
							if (z != aidSumIng.length-1)
								buff.append(", ");
						}
						return new MessageFormat(GlobalResources.getLocalString(
						"BWCIRWarning.CIRSummeryValueHigherThanIngressPort")).format(new Object[]{buff.toString()});
					}
					
					// Checked before the egress sums, as in needWarning, so a service without
					// egress ports gets this message alone.
					if (!model.isEgressPortExist(model.getServiceId()))
						return GlobalResources.getLocalString(
						"BWCIRWarning.NOEgressPorts");
					
					CAid[] aidSumEg = model.getSumEgressPortHigherThanCIR(model.getServiceId(), model.getBWProfileId(), 
							comboBWprofileId.getSelectedItem().toString());
					if (aidSumEg != null && aidSumEg.length > 0)
					{
						StringBuffer buff = new StringBuffer();
						for (int z= 0; z < aidSumEg.length; z++)
						{
							buff.append(aidSumEg[z]);
							if (z != aidSumEg.length-1)
								buff.append(", ");
						}
						return new MessageFormat(GlobalResources.getLocalString(
						"BWCIRWarning.CIRValueHigherThanEgressPort")).format(new Object[]{buff.toString()});
					}
					
					
					
					CAid[] aidEg = model.getEgressPortHigherThanCIR(model.getServiceId(), comboBWprofileId.getSelectedItem().toString());
					if (aidEg != null && aidEg.length > 0)
					{
						StringBuffer buff = new StringBuffer();
						for (int z= 0; z < aidEg.length; z++)
						{
							buff.append(aidEg[z]);
							if (z != aidEg.length-1)
								buff.append(", ");
						}
						return new MessageFormat(GlobalResources.getLocalString(
						"BWCIRWarning.CIRValueHigherThanIngressPort")).format(new Object[]{buff.toString()});
					}
					
										
				}
		// Reached only when none of the checks above matched.
		throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered");
		
	}
	
	/**
	 * Reports an error when shaping is supported and set to YES and the selected profile is
	 * unlimited, or is big on a non-SDU4xx product. It also reports one when all ten rule combos
	 * show NONE, or when any selected rule is already used according to the model for the chosen
	 * service id. getInputErrorMessage maps these cases to messages.
	 */
	public boolean hasInputErrors() {
		ServiceSDU4xxConfigDialogModel model = (ServiceSDU4xxConfigDialogModel)this.model;

		
		if(model.isSupported(SupportItem.SHAPING) && comboShaper.getSelectedItem().equals(BoolYN.YES))
		{
			if (model.isBWProfileUnlimited(comboBWprofileId.getSelectedItem().toString()))
				return true;
			
			if (!model.getMetaLightNE().getProductSupport().isSDU4xx() && model.isBWProfileBig(comboBWprofileId.getSelectedItem().toString()))
				return true;
		}
		
		// Stays true only if every one of the ten combos shows NONE, compared without regard to
		// letter case; one real rule clears it.
		boolean isAny = true;
		for(int i = 0; i < comboSevriceRules.length; i++)
			if (!comboSevriceRules[i].getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
			{
				isAny = false;
			}
		if (isAny)
			return true;
		
		// Each combo's text, including NONE, is passed to isRuleUsed together with the service id
		// shown in comboServiceId.
		for(int i = 0; i < comboSevriceRules.length; i++)
			if (model.isRuleUsed(comboSevriceRules[i].getSelectedItem().toString(), 
					comboServiceId.getSelectedItem().toString()))
				return true;
		
		return false;
		}
	/**
	 * Returns the message for the first failing check, in the same order as hasInputErrors. When
	 * none applies, it falls back to the base class message.
	 */
	public String getInputErrorMessage() {

		ServiceSDU4xxConfigDialogModel model = (ServiceSDU4xxConfigDialogModel)this.model;
		
		if (model.isSupported(SupportItem.SHAPING))
		{		
		
			if(comboShaper.getSelectedItem().equals(BoolYN.YES))
			{
				if (model.isBWProfileUnlimited(comboBWprofileId.getSelectedItem().toString()))
					return GlobalResources.getLocalString(
					"ServiceConfigDialogContent.Error.BWProfileUnlimited");
				
				if (!model.getMetaLightNE().getProductSupport().isSDU4xx() && model.isBWProfileBig(comboBWprofileId.getSelectedItem().toString()))
					return GlobalResources.getLocalString(
					"ServiceConfigDialogContent.Error.BWProfileBig");
			}
			// Here the all-NONE test runs only when shaping is supported, inside the SHAPING
			// block.
			boolean isAny = true;
			for(int i = 0; i < comboSevriceRules.length; i++)
				if (!comboSevriceRules[i].getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
				{
					isAny = false;
				}
			if (isAny)
				return GlobalResources.getLocalString(
				"ServiceConfigDialogContent.Error.RuleAid");
			
		}
		
		for(int i = 0; i < comboSevriceRules.length; i++)
			if (model.isRuleUsed(comboSevriceRules[i].getSelectedItem().toString(), comboServiceId.getSelectedItem().toString()))
				return GlobalResources.getLocalString(
				"ServiceConfigDialogContent.Error.RuleUsed");
		
		return super.getInputErrorMessage();
	}
	
	public void setFocusOnErrorField() {
	}
	
	
	 /**
	  * Copies every selection into the model and then calls model.performEdit to send it. A TL1
	  * error is shown in an error dialog, and the method returns true whether or not the send
	  * succeeded.
	  */
	 public boolean performEdit() 
	 {
		
		ServiceSDU4xxConfigDialogModel model = (ServiceSDU4xxConfigDialogModel)this.model;
		try	{		
			model.setServiceId(comboServiceId.getSelectedItem().toString());			
			model.setEvcAid(comboEvcAid.getSelectedItem().toString());
			model.setDescription(textFiledDescr.getText());
			// With an empty profile list nothing is selected, and the model's profile id is left
			// unchanged.
			if(comboBWprofileId.getSelectedItem() != null)
				model.setBwProfileId(comboBWprofileId.getSelectedItem().toString());
			
			// Without shaping support the shaper is cleared to null rather than taken from the
			// hidden combo.
			if (model.isSupported(SupportItem.SHAPING))
				model.setShaper((BoolYN)comboShaper.getSelectedItem());
			else
				model.setShaper(null);
			
			// Priority, weight and rules are sent only for SDU4xx products; other products get
			// null for all three.
			if (model.getMetaLightNE().getProductSupport().isSDU4xx())
			{				
				model.setPriority((ServicePriority)comboPriority.getSelectedItem());
					
				
				// The weight combo holds Integers 1 to 63, so their text always parses, for
				// example "12" becomes 12.
				model.setWeight(Integer.parseInt(comboWeight.getSelectedItem()
						.toString()));
				
				// rules are sent as an '&'-separated list
				StringBuffer buff = new StringBuffer();
				// Null entries and NONE are skipped. Each kept entry is turned into a RuleAid,
				// resolved against this class's package, and appended after an '&' when the buffer
				// already has text. Two picked rules therefore give their two RuleAid strings
				// joined by one '&'.
				for(int i = 0; i < comboSevriceRules.length; i++)
					if (comboSevriceRules[i].getSelectedItem() != null && !comboSevriceRules[i].getSelectedItem().
							toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) 
					{					
						if (buff.length() != 0)
							buff.append("&");
						buff.append(RuleAid.valueOf(this.getClass().getPackage(),comboSevriceRules[i].getSelectedItem().toString()));
						// Runs after every append, so the model's last value is the complete list.
						model.setRules(buff.toString());
					}
			}
			else
			{
				model.setPriority(null);
				model.setWeight(null);
				model.setRules(null);
			}
			model.performEdit();
					
			}
			catch(TL1ErrorException exc)
			{
				MessageDialog.showErrorDialog(exc.getTL1Error().getErrorDescription());
			}			
				
		return true;
	}


	/**
	 * Only delegates; the widgets are filled later, in getFromModel.
	 */
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
		
	}

	/**
	 * Refills the service, EVC and profile combos from the model's sets. getFromModel calls it
	 * after the rule combos are built.
	 */
	private void initCombos(ServiceSDU4xxConfigDialogModel model) {
		comboServiceId.removeAllItems();
		comboEvcAid.removeAllItems();
		comboBWprofileId.removeAllItems();
		
		// The renderer shows each EVC aid together with its EVC id, which it looks up in the
		// model.
		comboEvcAid.setRenderer(new EVCComboBoxRenderer(model));
		
		IAgentEntity[] allBwProfiles = model.getBWProfileSet().getEntities();
		for (int i = 0; i < allBwProfiles.length; i++)
			comboBWprofileId.addItem(((BWProfile)allBwProfiles[i]).getProfileId());
		
		// NONE is always the first EVC entry, so the combo is never empty after this point.
		comboEvcAid.addItem(AIDPrefix.NONE);
		IAgentEntity[] allEvcs = model.getEVCSet().getEntities();
		for (int i = 0; i < allEvcs.length; i++)
			comboEvcAid.addItem(((IEVC)allEvcs[i]).getEvcAid());		
			
		// In edit mode the EVC combo selects NONE when the model's EVC aid is an empty string, and
		// the aid itself otherwise; a null aid leaves the selection as it is.
		if (isEdit)
		{
			comboServiceId.addItem(model.getServiceId());			
			if (model.getEvcAid() != null)
			{
				if (model.getEvcAid().equals(""))
					comboEvcAid.setSelectedItem(AIDPrefix.NONE);
				else
					comboEvcAid.setSelectedItem(model.getEvcAid());
			}
			comboBWprofileId.setSelectedItem(model.getBWProfileId());
			if (model.isSupported(SupportItem.SHAPING))
				comboShaper.setSelectedItem(model.getShaper());
		}
		else
		{
			// offer only the service ids that are not in use yet
			IAgentEntity[] allServices = model.getService();
			int maxService = model.getMaxService();
			// First adds SERV-1 to SERV-max, then removes every id that an existing service
			// already uses, comparing without letter case. With a maximum of 4 and an existing
			// SERV-2, the list becomes SERV-1, SERV-3, SERV-4.
			for (int i=1; i <= maxService; i++)
				comboServiceId.addItem("SERV-"+i);
			for (int i=1; i <= maxService; i++) {
				for (int j=0; j < allServices.length; j++) {
				   String strServiceId = "SERV-"+i;
				   // Null entries in the service array are skipped.
				   if (allServices[j] != null) {
					if (((IService)allServices[j]).getServiceId().equalsIgnoreCase(strServiceId))
						comboServiceId.removeItem(strServiceId);
					}
				}			
				
			}
			// A new service starts with shaping set to NO.
			if (model.isSupported(SupportItem.SHAPING))
				comboShaper.setSelectedItem(BoolYN.NO);			
			
		}	
	}
	
	/**
	 * For each of shaping, priority and weight, a support level of 1 hides the label and the
	 * combo. The level is also passed to both widgets through setSupport.
	 */
	public void setVersionSupport(MLSupport sup)
	{
		labelShaper.setVisible(sup.getShapingSupport() != 1);
		labelShaper.setSupport(sup.getShapingSupport());
		comboShaper.setVisible(sup.getShapingSupport() != 1);
		comboShaper.setSupport(sup.getShapingSupport());
		
		labelPriority.setVisible(sup.getPriorityEvcServiceSupport() != 1);
		labelPriority.setSupport(sup.getPriorityEvcServiceSupport());
		comboPriority.setVisible(sup.getPriorityEvcServiceSupport() != 1);
		comboPriority.setSupport(sup.getPriorityEvcServiceSupport());
		
		labelWeight.setVisible(sup.getWeightEvcServiceSupport() != 1);
		labelWeight.setSupport(sup.getWeightEvcServiceSupport());
		comboWeight.setVisible(sup.getWeightEvcServiceSupport() != 1);
		comboWeight.setSupport(sup.getWeightEvcServiceSupport());
	}

	public Class<? extends DialogModel> getModelClass() {
		return ServiceSDU4xxConfigDialogModel.class;
	}
	
	
	public boolean skipEditWhenNoUserInput() {
		return false;
	}
	
	DialogComboBox combo = new DialogComboBox(); 
	
	/**
	 * Builds and loads the dynamic part of the dialog. Returns at once without a model; otherwise
	 * it tells the model the mode, creates the ten rule combos with listeners, and selects their
	 * rules. It then builds the rule table and header, fills the other combos, loads the table
	 * data and copies the stored service values into the widgets.
	 */
	public void getFromModel() {	
		ServiceSDU4xxConfigDialogModel model = (ServiceSDU4xxConfigDialogModel)this.model;
		if(model==null)return;
		model.setIsEdit(isEdit);
		// One extra slot at index 0 for the localized NONE entry; with 5 rule AIDs in the model
		// the array has 6 slots.
		Object [] values = new Object[model.getARulesAid().length + 1];
		values[0] = GlobalResources.getLocalString(AIDPrefix.NONE);	
		RuleAid[] rulesAid = null;
		ArrayList<String> assignedRules =  model.getAssignedRulesAid();
		ArrayList<String> rulesAttached =  model.getARulesServicesConnection();
		int i = 0, j = 0;		
		
		// Editing offers every rule AID; adding offers only the rules not yet assigned.
		if (isEdit)
			rulesAid = model.getARulesAid();
		else
			rulesAid =  model.getNotAssignedRulesAid();			
		for(i = 1; i <= rulesAid.length; i++)
			values[i] = rulesAid[i-1].toString();
		
		// Each call creates fresh combos, so listeners and items from an earlier call are not
		// carried over.
		for ( i=0; i < comboSevriceRules.length; i++) 	
		{
			comboSevriceRules[i] = new DialogComboBox();
			// The anonymous listener needs a fixed copy of the loop index, so each combo reports
			// its own slot, 0 to 9.
			final int row = i;
			
			// Slot 0, NONE, is always added. Any other value is added only when it appears in the
			// model's assigned rules or in its rule-to-service connections.
			for (j=0; j < values.length; j++)
			{
				if (j == 0)
					comboSevriceRules[i].addItem(values[j]);
				if(assignedRules.contains(values[j]) || rulesAttached.contains(values[j]))
					comboSevriceRules[i].addItem(values[j]);
			}
			
			comboSevriceRules[i].addActionListener( new ActionListener() {
		          public void actionPerformed(ActionEvent evt) {				         
		        	  cbRuleAidStateChanged(row);		        	 
		         }
		    });	
		}	
		
		// Listeners are already attached, so these initial selections can reach
		// cbRuleAidStateChanged and the model just as user choices do.
		if (!isEdit)
			for(i = 0; i < comboSevriceRules.length; i++)			
				comboSevriceRules[i].setSelectedIndex(0);			
		else
		{
			// The model supplies rule numbers; each becomes the item text "RULE-n", so 3 selects
			// "RULE-3" in the combo of the same position.
			Integer[] ruleAidIndex = model.getRules();			
			for (i=0; i < ruleAidIndex.length; i++) 
			{
				comboSevriceRules[i].setSelectedItem("RULE-"+ruleAidIndex[i].toString());
				// a rule of a type other than "E" locks all rule combos
				if (model.getMetaLightNE().getMEFSet().getARuleSet() != null &&
					model.getMetaLightNE().getMEFSet().getARuleSet().getARule(comboSevriceRules[i].getSelectedItem().toString()) != null) 
				{
					if (!model.getMetaLightNE().getMEFSet().getARuleSet().getARule(comboSevriceRules[i].getSelectedItem().toString()).getType().
							equalsIgnoreCase("E")) 
					{
						for (j=0; j < comboSevriceRules.length; j++)
							comboSevriceRules[j].setEnabled(false);					
					}
				}
			}
			// Continues from the first slot with no stored rule; with 3 stored rules, slots 3 to 9
			// are set to NONE.
			for (i=i; i < comboSevriceRules.length; i++) 
				comboSevriceRules[i].setSelectedIndex(0);	
		}		
		
		// Slots beyond the number of offered rules cannot be chosen; with 4 rule AIDs, combos 4 to
		// 9 are disabled.
		for(i = rulesAid.length; i < comboSevriceRules.length; i++)
			comboSevriceRules[i].setEnabled(false);
		
		
		// A new table each call, placed in the shared scroll pane below.
		table = new EntityTable();
		table.setColumns(columns);	
		scrollPane1.setViewportView(table);
        scrollPane1.getViewport().setBackground(Color.white);
		
        // The leading space sets the header text off from the label's border.
        JLabel labelRuleAid = new JLabel(" " + GlobalResources.getLocalString(RULE_AID_COLUMN));
		labelRuleAid.setBorder(new LabelBorder());
		labelRuleAid.setFont(UIResources.getFontResource("ObjectArea.AlarmsTable.Heading.FONT"));
		labelRuleAid.setForeground(UIResources.getColorResource("ObjectArea.AlarmsTable.Heading.FG"));
		labelRuleAid.setOpaque(true);
		labelRuleAid.setBackground(UIResources.getColorResource("ObjectArea.AlarmsTable.Heading.BG"));
		
		JPanel comboPanel = new JPanel();
		comboPanel.setLayout(new GridBagLayout());
		comboPanel.setOpaque(false);
		comboPanel.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		comboPanel.add(labelRuleAid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		// The header label holds row 0, so combo k goes to grid row k+1, one 90x16 combo per table
		// row.
		for(int p = 1; p < comboSevriceRules.length + 1; p++)
		{
			comboSevriceRules[p-1].setPreferredSize(new Dimension(90, 16));
			comboPanel.add(comboSevriceRules[p-1], new GridBagConstraints(0, p, 1, 1, 0.0, 0.0
					,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		}
		
		subgroupPanelRules.add(comboPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
		
		
		
		// The vertical scroll bar is turned off and the pane has a fixed 330x181 size, so it lines
		// up with the column of combos beside it.
		scrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		scrollPane1.setPreferredSize(new Dimension(330,181));
		subgroupPanelRules.add(scrollPane1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
		
		
		// The rule aid renderer draws a combo that offers the same values as the rule combos.
		table.setColumnRenderer(RULE_AID_COLUMN, new PriorityToBoxRenderer(model,values));
		table.setColumnRenderer(VID_COLUMN, new ListRenderer());
		table.setColumnRenderer(COS_COLUMN, new ListRenderer());
		table.setColumnRenderer(PORT_COLUMN, new PortRenderer());
		
		table.setRowSelectionAllowed(false);
		
		// Filling the profile combo can fire its item listener, which fills the four rate fields
		// from the model.
		initCombos(model);
		
		table.setEntityTableData((model == null) ? null : model.getEntityTableData());
		
		if (isEdit)
		{
			
			// The service id of an existing service cannot be changed.
			comboServiceId.setEnabled(false);
			comboBWprofileId.setSelectedItem(model.getBWProfileId());
			comboServiceId.setSelectedItem(model.getServiceId());
			if (model.getEvcAid() == null)
				comboEvcAid.setSelectedItem(AIDPrefix.NONE);	
			else
			if (model.getEvcAid().equals(""))
				comboEvcAid.setSelectedItem(AIDPrefix.NONE);
			else
				comboEvcAid.setSelectedItem(model.getEvcAid());
			
			textFiledDescr.setText(model.getDescription());
			if (model.isSupported(SupportItem.SHAPING))
				comboShaper.setSelectedItem(model.getShaper());		
		}		
		
		else 
		{
			comboServiceId.setEnabled(true);
			// With no profiles at all, the profile combo is disabled in add mode.
			if (comboBWprofileId.getItemCount() == 0)
				comboBWprofileId.setEnabled(false);
			
			else
				comboBWprofileId.setEnabled(true);
			
			if (comboEvcAid.getItemCount() > 0)
				comboEvcAid.setEnabled(true);	
			else
				comboEvcAid.setEnabled(false);
			textFiledDescr.setEnabled(true);
		}	
		
		// The profile values are compared with the UNLIMITED sentinel, 999999, and shown as the
		// localized "Unlimited" text instead of the number. With an empty profile list nothing is
		// selected, and the four fields are left as they are.
		if (comboBWprofileId.getSelectedItem() != null) {
		// UNLIMITED is autoboxed to an Integer, so a match needs the getter to return an Integer
		// equal to 999999.
		if (model.getCir(comboBWprofileId.getSelectedItem().toString()).equals(UNLIMITED))
			textFiledCir.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Unlimited"));
		else
			textFiledCir.setText(model.getCir(comboBWprofileId.getSelectedItem().toString()).toString());
		
		if (model.getCbs(comboBWprofileId.getSelectedItem().toString()).equals(UNLIMITED))
			textFiledCbs.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Unlimited"));
		else
			textFiledCbs.setText(model.getCbs(comboBWprofileId.getSelectedItem().toString()).toString());
		
		if (model.getEir(comboBWprofileId.getSelectedItem().toString()).equals(UNLIMITED))
			textFiledEir.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Unlimited"));
		else
			textFiledEir.setText(model.getEir(comboBWprofileId.getSelectedItem().toString()).toString());
		
		if (model.getEbs(comboBWprofileId.getSelectedItem().toString()).equals(UNLIMITED))
			textFiledEbs.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Unlimited"));
		else
			textFiledEbs.setText(model.getEbs(comboBWprofileId.getSelectedItem().toString()).toString());
		}
		
		// Priority, weight and shaper are set only when the model has a value. Weight items are
		// Integers, so the model's weight must be an Integer to match one.
		if (model.getPriority() != null)
			comboPriority.setSelectedItem(model.getPriority());
		if (model.getWeight() != null)
			comboWeight.setSelectedItem(model.getWeight());
		if (model.getShaper() != null)
			comboShaper.setSelectedItem(model.getShaper());
	}
	/**
	 * Passes the slot index and the newly selected rule text to the model, then refreshes the
	 * table so its row shows that rule's details.
	 */
	void cbRuleAidStateChanged(int row)
	{	
		if (!isAction )
			return;
		
		ServiceSDU4xxConfigDialogModel model = (ServiceSDU4xxConfigDialogModel)this.model;
		
		model.setNewRule(row,(String)comboSevriceRules[row].getSelectedItem());	   
		if (table != null)
			table.refresh();

		isAction =true;	
	}
	
	/**
	 * Builds the fixed layout: a service panel at the top, and below it an ingress panel with the
	 * profile combo and the four read-only rate fields, an egress panel with shaper, priority and
	 * weight, and the rules panel. getFromModel fills the rules panel later.
	 */
	private void jbInit() throws Exception {
		
		final GridBagLayout gridBagLayout = new GridBagLayout();
		final DialogBoldLabel labelServiceId = new DialogBoldLabel();
		final DialogBoldLabel labelEvcAid = new DialogBoldLabel();
		final DialogBoldLabel labelDescr = new DialogBoldLabel();
		final DialogBoldLabel labelBwProfileId = new DialogBoldLabel();
		final JPanel servicePanel = new JPanel();			

		final SubGroupPanel subgroupPanelIngress = new SubGroupPanel();		
		final SubGroupPanel subgroupPanelEgress = new SubGroupPanel();		
			
		
		comboBWprofileId.setPreferredSize(new Dimension(120, 20));
		
		textFiledCir.setColumns(9);
		textFiledCbs.setColumns(9);
		textFiledEir.setColumns(9);
		textFiledEbs.setColumns(9);
		
		subgroupPanelEgress.setPreferredSize(new Dimension(300, 133));		
	
		servicePanel.setOpaque(false);
		servicePanel.setLayout(new GridBagLayout());		
		
		this.setLayout(gridBagLayout);			

		subgroupPanelIngress.setTitle(GlobalResources.getLocalString(
		"ServiceConfigDialogContent.SubgroupPanelIngress.Title"));		
		subgroupPanelEgress.setTitle(GlobalResources.getLocalString(
		"ServiceConfigDialogContent.SubgroupPanelEgress.Title"));	
		subgroupPanelRules.setTitle(GlobalResources.getLocalString(
		"ServiceConfigDialogContent.SubgroupPanelRules.Title"));
	
		
		labelServiceId.setText(GlobalResources.getLocalString(
		"ServiceConfigDialogContent.ServiceId"));		
		labelEvcAid.setText(GlobalResources.getLocalString(
		"ServiceConfigDialogContent.Evc"));		
		labelDescr.setText(GlobalResources.getLocalString(
		"ServiceConfigDialogContent.Descr"));		
		labelBwProfileId.setText(GlobalResources.getLocalString(
			"ServiceConfigDialogContent.BwProfile"));
		
		labelShaper.setText(GlobalResources.getLocalString(
		"ServiceConfigDialogContent.Shaper"));		
		labelPriority.setText(GlobalResources.getLocalString(
		"ServiceConfigDialogContent.Priority"));		
		labelWeight.setText(GlobalResources.getLocalString(
		"ServiceConfigDialogContent.Weight"));
		
		labelCir.setText(GlobalResources.getLocalString(
		"ServiceConfigDialogContent.Cir"));
		labelCbs.setText(GlobalResources.getLocalString(
		"ServiceConfigDialogContent.Cbs"));
		labelEir.setText(GlobalResources.getLocalString(
		"ServiceConfigDialogContent.Eir"));
		labelEbs.setText(GlobalResources.getLocalString(
		"ServiceConfigDialogContent.Ebs"));
		labelBytes1.setText(GlobalResources.getLocalString(
		"ServiceConfigDialogContent.Bytes"));
		labelBytes2.setText(GlobalResources.getLocalString(
		"ServiceConfigDialogContent.Bytes"));
		
		// Runs for deselect as well as select events; each run reads the current selection, so the
		// fields end up showing the new profile.
		comboBWprofileId.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				cbProfileItemStateChanged(evt);
			}
		});
		
		
		
		textFiledDescr.setColumns(22);
	
		textFiledCir.setEnabled(false);
		textFiledCbs.setEnabled(false);
		textFiledEir.setEnabled(false);
		textFiledEbs.setEnabled(false);
		
		// The weight choices are the Integers 1 to 63; 64 is excluded by the loop bound.
		for(int i = 1; i < 64; i++)
			comboWeight.addItem(i);			
		
		// servicePanel
		servicePanel.add(labelServiceId, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		servicePanel.add(comboServiceId, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		servicePanel.add(labelEvcAid, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		servicePanel.add(comboEvcAid, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		servicePanel.add(labelDescr, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		servicePanel.add(textFiledDescr, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		
		
		// this
		this.add(servicePanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));		
		this.add(subgroupPanelIngress, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));		
		// The negative left inset of -205 pulls the egress panel left into the space beside the
		// ingress panel.
		this.add(subgroupPanelEgress, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, -205, 0, 0), 0, 0));
		this.add(subgroupPanelRules, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));		
		
		// subgroupPanelEgress
		subgroupPanelEgress.add(labelShaper, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-75, 5, 0, 0), 0, 0));	
		subgroupPanelEgress.add(comboShaper, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-75, 5, 0, 0), 0, 0));
		subgroupPanelEgress.add(labelPriority, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-30, 5, 0, 0), 0, 0));	
		subgroupPanelEgress.add(comboPriority, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-30, 5, 0, 0), 0, 0));	
		subgroupPanelEgress.add(labelWeight, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-30, 0, 0, 0), 0, 0));	 
		subgroupPanelEgress.add(comboWeight, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-30, 5, 0, 0), 0, 0));
		
		
		// subgroupPanelIngress
		subgroupPanelIngress.add(labelBwProfileId, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));	
		subgroupPanelIngress.add(comboBWprofileId, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
				
		subgroupPanelIngress.add(labelCir, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));	
		subgroupPanelIngress.add(textFiledCir, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		subgroupPanelIngress.add(labelCbs, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));	
		subgroupPanelIngress.add(textFiledCbs, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// Shares the CBS field's grid cell; the 120-pixel left inset places the bytes label to the
		// right of the field.
		subgroupPanelIngress.add(labelBytes1, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 120, 0, 0), 0, 0));
		subgroupPanelIngress.add(labelEir, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));	
		subgroupPanelIngress.add(textFiledEir, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		subgroupPanelIngress.add(labelEbs, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));	
		subgroupPanelIngress.add(textFiledEbs, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
		subgroupPanelIngress.add(labelBytes2, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 120, 0, 0), 0, 0));		
		
	}
	
	/**
	 * In edit mode the service id fills {0} of the edit title pattern. In add mode the add title
	 * text is returned unformatted.
	 */
	public String getTitle() {
		
		if (isEdit) {
			
			ServiceSDU4xxConfigDialogModel model = (ServiceSDU4xxConfigDialogModel)this.model;	
			Object[] newTitle = new Object [] {model.getServiceId()};			
			return new MessageFormat(getTitleFormat()).format(newTitle);
		}
		else
			return getTitleFormat();
	}
	
	public String getTitleFormat() {
		
		if (!isEdit)
			return GlobalResources.getLocalString("ServiceConfigDialogContentAdd.TitleFormat");
		else
			return GlobalResources.getLocalString("ServiceConfigDialogContentEdit.TitleFormat");
	}	
	
	
	/**
	 * Takes the four values of the now selected profile from the model and shows "Unlimited" for
	 * any value equal to UNLIMITED, and the number otherwise.
	 */
	void cbProfileItemStateChanged(ItemEvent event) {
		
		
		ServiceSDU4xxConfigDialogModel model = (ServiceSDU4xxConfigDialogModel)this.model;
		
		if (model.getCir(comboBWprofileId.getSelectedItem().toString()).equals(UNLIMITED))
			textFiledCir.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Unlimited"));
		else
			textFiledCir.setText(model.getCir(comboBWprofileId.getSelectedItem().toString()).toString());
		
		if (model.getCbs(comboBWprofileId.getSelectedItem().toString()).equals(UNLIMITED))
			textFiledCbs.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Unlimited"));
		else
			textFiledCbs.setText(model.getCbs(comboBWprofileId.getSelectedItem().toString()).toString());
		
		if (model.getEir(comboBWprofileId.getSelectedItem().toString()).equals(UNLIMITED))
			textFiledEir.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Unlimited"));
		else
			textFiledEir.setText(model.getEir(comboBWprofileId.getSelectedItem().toString()).toString());
		
		if (model.getEbs(comboBWprofileId.getSelectedItem().toString()).equals(UNLIMITED))
			textFiledEbs.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Unlimited"));
		else
			textFiledEbs.setText(model.getEbs(comboBWprofileId.getSelectedItem().toString()).toString());

	}
	
	/**
	 * Renders EVC combo entries. AIDPrefix values such as NONE show their localized text; any
	 * other non-empty aid shows as the aid followed by its EVC id in parentheses, so an aid A
	 * whose id is 7 shows as A(7).
	 */
	class EVCComboBoxRenderer extends BasicComboBoxRenderer {
		
		ServiceSDU4xxConfigDialogModel model;
		
		public EVCComboBoxRenderer(ServiceSDU4xxConfigDialogModel model) {
			this.model = model;
		}
		
		public Component getListCellRendererComponent(
		        JList list,
		        Object value,
		        int index,
		        boolean isSelected,
		        boolean cellHasFocus) {
		    if (isSelected) {
		        setBackground(list.getSelectionBackground());
		        setForeground(list.getSelectionForeground());
		        // Index -1 is the combo's own closed display, so only rows in the open list set
		        // the list's tooltip.
		        if (-1 < index) {
		            list.setToolTipText(value.toString());
		        }
		    } else {
		        setBackground(list.getBackground());
		        setForeground(list.getForeground());
		    }
		    if (value instanceof AIDPrefix)
		    	setText((value == null) ? "" : GlobalResources.getLocalString(value));
		    else
		    	if (value != null && !value.equals(""))
		    	{
		    		// Entries that are not AIDPrefix values are the EVC aid strings added in
		    		// initCombos.
		    		String evcId = model.getEVCId((String)value);
		    		setText(value.toString() + "(" + evcId + ")");
		    	}
		    	else
		    		setText("");
		    setFont(list.getFont());
		    return this;
		}	
	}
	
	/**
	 * A combo box used as the table renderer for the rule aid column. One instance paints every
	 * cell, so a null or empty value keeps the selection left by the previously painted cell.
	 */
	private static final class PriorityToBoxRenderer extends DialogComboBox implements TableCellRenderer  {
		
		ServiceSDU4xxConfigDialogModel serviceSDU4xxConfigDialogModel;
		
		private PriorityToBoxRenderer(ServiceSDU4xxConfigDialogModel model, Object [] values) {
			super(values);		
			this.serviceSDU4xxConfigDialogModel = model;
			
		}
		
		public Component getTableCellRendererComponent(
			    JTable table, Object value, boolean isSelected,
			    boolean hasFocus, int row, int column)  {

			if (value != null && !value.equals(""))
				setSelectedItem(value);		
			return this;
		}
		
	}

	/**
	 * Null shows as empty, and the ALL value shows as the localized ANY text; anything else shows
	 * as its string form.
	 */
	private static class PortRenderer extends DefaultTableCellRenderer {
		
	    public void setValue(Object value) {
	    	if (value == null)
	    		setText("");
	    	else	if (value.toString().equals(AIDPrefix.ALL.toString()))
	        	setText(GlobalResources.getLocalString(AIDPrefix.ANY));	    		
	        	else
	        		setText(value.toString());
	    }
	}	
	/**
	 * Draws VID and CoS cells. An array value also gets an HTML tooltip, or an empty tooltip when
	 * the array is empty.
	 */
	private static class ListRenderer extends DefaultTableCellRenderer  {
		
	    public void setValue(Object value) {
	    	setText(toString(value));
	    	if(value instanceof String[])
	        	if(((String[])value).length > 0)
	        		setToolTipText(toolTipString(value));
	        	else
	        		setToolTipText("");
	    }
		/**
		 * A String equal to ANY shows as localized ANY text. For a String array, non-null items
		 * are joined with ", " and put into the VidCos pattern; for example {"10", null, "20"}
		 * becomes "10, 20" inside that pattern. A joined result equal to ANY shows as ANY, and an
		 * empty or all-null array gives "". Any other type gives "".
		 */
		private static String toString(Object value) {
			
	    	if (value != null && value instanceof String) 
	    		if (value.toString().equals(AIDPrefix.ANY.toString()))	    		
	        	return GlobalResources.getLocalString(AIDPrefix.ANY);	    		
	    		else
	    			return value.toString();	    		
	        else
	            if (value != null && value instanceof String[]) {
	                final String[] items = (String[])value;
	                final StringBuffer buff = new StringBuffer();
	                for (int i=0; i < items.length; i++)
	                    if (items[i] != null) 
	                    {
	                        if (buff.length() > 0)
	                            buff.append(", ");
	                        buff.append(items[i].toString());
	                    }
	                if (buff.length() > 0) {
	                   if (buff.toString().equals(AIDPrefix.ANY.toString()))	    		
	    		      return GlobalResources.getLocalString(AIDPrefix.ANY);	    		
	                   else
	                	   return  MessageFormat.format(GlobalResources.getLocalString("ServiceConfigDialogContent.Format.VidCos"), buff);
	                }
	                else
	                    return buff.toString();
	            } else
	                return "";	        
	    }
	    
	    /**
	     * Only called with a non-empty array, so reading aids[0] is in range. A first entry equal
	     * to ANY gives no tooltip.
	     */
	    private static String toolTipString(Object value) {
	    	
			String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
			
			if (value != null && value instanceof String[]) {				
				String[] aids = (String[])value;
				if(!aids[0].equals(AIDPrefix.ANY.toString()))
				{					
					// line break after every five entries
					for (int i=0; i < aids.length; i++) {
						// A line break follows every fifth entry: with 7 entries, entries 0 to 4
						// are on the first line and 5 and 6 on the second.
						if (i > 0) {
							tooltip += ", ";				  
							if (i % 5 == 0)
								tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
						}
						 tooltip += aids[i].toString()+"&nbsp;";
					}	
					return tooltip + "</FONT></BODY></HTML>";
				}
				else
					return "";
			}
			else
				return "";
		}			
	}
	
	/**
	 * Border for the rule aid header label, drawn to look like the table heading. An inner
	 * rectangle uses the heading border color, and bottom and right lines use the frame color.
	 */
	private static final class LabelBorder implements Border {
		
		private Color innerColor = UIResources.getColorResource("ObjectArea.AlarmsTable.Heading.Border.COLOR");
		private Color outerColor = UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR");
		
		public void paintBorder(Component component, Graphics graphics, 
			    int x, int y, int width, int height)
			{
			    
				graphics.setColor(innerColor);
			    graphics.drawRect(x+1, y+1, x+width-4, y+height-4);				
				graphics.setColor(outerColor);				
				graphics.drawLine(x, y+height-1, x+width, y+height-1);
				graphics.drawLine(x+width-1, y, x+width-1, y+width);
			}

			public Insets getBorderInsets(Component component)
			{
			    // Reserves 2 pixels at top and left and 3 at bottom and right, for the inner
			    // rectangle and the outer lines.
			    return new Insets(2,2,3,3);
			}

			public boolean isBorderOpaque()
			{
			    // Not opaque, so the label's own background shows through around the lines.
			    return false;
			}
	}
	
	public String [] getTl1OperationConmmands() {		
		return getTl1Command();
	}	
	
	/**
	 * The four TL1 commands this dialog can issue: ENT and ED, each for SERVICE and for ASERVICE.
	 * It is static, so callers can get the list without an instance.
	 */
	public static String [] getTl1Command() {		
		return new String[] {
			Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.SERVICE),	
			Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SERVICE),	
			Tl1CommandBuilder.getCommand(CommandVerb.ENT,CommandModifier.ASERVICE),
			Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.ASERVICE)
		};			
	}			
}
