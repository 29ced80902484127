/*
 * Swing panel for a dialog that adds or edits one service: its id, EVC, description, bandwidth
 * profile, queue priority and shaper flag. The constructor fixes add or edit mode from its first
 * argument and lays out the grid. getFromModel fills and preselects the widgets through
 * initCombos. The dialog then runs the paired checks hasInputErrors/getInputErrorMessage and
 * needWarning/getWarningMessage, and performEdit copies the selections back into the
 * ServiceConfigDialogModel and lets it apply them. The nested renderers label queue and EVC
 * entries with data read from the same model, and getTl1Command names the ENT and ED SERVICE
 * commands this dialog issues.
 */
package com.belreNex.pcgui.view.dialog;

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
import com.belreNex.mlenum.EthPriority;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.ServiceConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Map;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class ServiceConfigDialogContent extends DialogContent
{
	/**
	 * Character cap applied to the description field's document in the constructor; the cast there
	 * requires the field's document to be a TL1StringDocument, or a ClassCastException ends
	 * construction.
	 */
	private final static int DESCRIPTION_LENGTH = 32;
	/**
	 * Set only in the constructor; it decides the title, which combos are filled, which checks run
	 * and whether the service id can be changed.
	 */
	private boolean isEdit = false;
	private final DialogComboBox comboServiceId = new DialogComboBox();
	private final DialogComboBox comboEvcAid = new DialogComboBox();
	private final DialogTextField textFiledDescr = new DialogTextField();
	private final DialogBoldLabel labelQueueId = new DialogBoldLabel();
	private final DialogComboBox comboBWprofileId = new DialogComboBox();
	private final DialogComboBox comboQueueId = new DialogComboBox();
	private final DialogBoldLabel labelShaper = new DialogBoldLabel();
	/**
	 * Backed by the BoolYN values, so its selection is compared directly with BoolYN.YES in the
	 * checks below.
	 */
	private final DialogComboBox comboShaper = new DialogComboBox(BoolYN.class);


	public ServiceConfigDialogContent(final ControlDialog newControlDialog, final String[] arg)
	{
		super(newControlDialog);
		// Mode test is case-insensitive; a null or empty argument array leaves the dialog in add
		// mode.
		if(arg!=null && arg.length>0 && arg[0].equalsIgnoreCase("EDIT"))
			isEdit = true;
		// The length cap below is applied even when layout throws, since the exception is only
		// printed.
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		((TL1StringDocument)textFiledDescr.getDocument()).setMaxLength(DESCRIPTION_LENGTH);
	}
	/**
	 * Returns true as soon as any warning check fires, in the same order getWarningMessage uses,
	 * so that the message shown matches the check that triggered. With shaping on and the shaper
	 * set to YES, a profile whose EBS and CBS are not both unlimited warns. In edit mode on
	 * elements that support CIR warnings, five CIR checks follow against the newly selected
	 * profile.
	 */
	@Override
	public boolean needWarning()
	{
		ServiceConfigDialogModel model = (ServiceConfigDialogModel)this.model;
		if(model.isSupported(SupportItem.SHAPING))
		{
			if(comboShaper.getSelectedItem().equals(BoolYN.YES))
			{
				if(!model.isEBSandCBSUnlimited(comboBWprofileId.getSelectedItem().toString()))
					return true;
			}
		}
		if(isEdit && model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS)){

			// Each CIR query receives the service id, the profile id the model currently holds and
			// the profile id now selected in the combo, so the model can judge the change.
			CAid []aidIng= model.getIngressPortHigherThanCIR(model.getServiceId(), model.getBWProfileId(), 
					comboBWprofileId.getSelectedItem().toString());
			if(aidIng != null && aidIng.length > 0)
			{
				return true;
			}
			CAid[] aidSumIng= model.getIngressPortHigherThanSummeryCIR(model.getServiceId(), model.getBWProfileId(), 
					comboBWprofileId.getSelectedItem().toString());
			if(aidSumIng != null && aidSumIng.length > 0)
			{
				return true;
			}
			// A service with no egress port warns by itself, before any egress CIR comparison is
			// made.
			if(!model.isEgressPortExist(model.getServiceId()))
			{
				return true;
			}
			CAid[] aidSumEg= model.getSumEgressPortHigherThanCIR(model.getServiceId(), model.getBWProfileId(), 
					comboBWprofileId.getSelectedItem().toString());
			if(aidSumEg != null && aidSumEg.length > 0)
			{
				return true;
			}
			CAid[]aidEg=model.getEgressPortHigherThanCIR(model.getServiceId(),comboBWprofileId.getSelectedItem().toString());
			if(aidEg != null && aidEg.length > 0)
			{
				return true;
			}
		}
		return false;
	}
	/**
	 * Must be called only after needWarning returned true: it repeats the same checks in the same
	 * order and throws at the end if none fires. Each list-type warning joins the offending AIDs
	 * with ", " and passes them as the first format argument; for two AIDs A and B the argument is
	 * "A, B".
	 */
	@Override
	public String getWarningMessage()
	{
		ServiceConfigDialogModel model = (ServiceConfigDialogModel)this.model;
		if(model.isSupported(SupportItem.SHAPING))
		{
			if(comboShaper.getSelectedItem().equals(BoolYN.YES))
			{
				if(!model.isEBSandCBSUnlimited(comboBWprofileId.getSelectedItem().toString()))
					return GlobalResources.getLocalString("ServiceConfigDialogContent.Warning.EBSandCBSUnlimited");
			}
		}
		if(isEdit && model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS)){

			CAid []aidIng= model.getIngressPortHigherThanCIR(model.getServiceId(), model.getBWProfileId(), 
					comboBWprofileId.getSelectedItem().toString());
			if(aidIng != null && aidIng.length > 0)
			{
				StringBuffer buff=new StringBuffer();
				for(int z=0;z<aidIng.length;z++)
				{
					buff.append(aidIng[z]);
					// The separator is skipped only after the last element, so a single AID is
					// passed with no comma.
					if(z!=aidIng.length-1)
						buff.append(", ");
				}
				return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanIngressPort"),buff.toString());
			}
			CAid[] aidSumIng= model.getIngressPortHigherThanSummeryCIR(model.getServiceId(), model.getBWProfileId(), 
					comboBWprofileId.getSelectedItem().toString());
			if(aidSumIng != null && aidSumIng.length > 0)
			{
				StringBuffer buff=new StringBuffer();
				for(int z=0;z<aidSumIng.length;z++)
				{
					buff.append(aidSumIng[z]);
					if(z!=aidSumIng.length-1)
						buff.append(", ");
				}
				return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRSummeryValueHigherThanIngressPort"),buff.toString());
			}

			if(!model.isEgressPortExist(model.getServiceId()))
			{
				return GlobalResources.getLocalString("BWCIRWarning.NOEgressPorts");
			}
			CAid[] aidSumEg= model.getSumEgressPortHigherThanCIR(model.getServiceId(), model.getBWProfileId(), 
					comboBWprofileId.getSelectedItem().toString());
			if(aidSumEg != null && aidSumEg.length > 0)
			{
				StringBuffer buff=new StringBuffer();
				for(int z=0;z<aidSumEg.length;z++)
				{
					buff.append(aidSumEg[z]);
					if(z!=aidSumEg.length-1)
						buff.append(", ");
				}
				return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanEgressPort"),buff.toString());
			}
			CAid[]aidEg=model.getEgressPortHigherThanCIR(model.getServiceId(),comboBWprofileId.getSelectedItem().toString());
			if(aidEg != null && aidEg.length > 0)
			{
				StringBuffer buff=new StringBuffer();
				for(int z=0;z<aidEg.length;z++)
				{
					buff.append(aidEg[z]);
					if(z!=aidEg.length-1)
						buff.append(", ");
				}
				return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanEgressPort"),buff.toString());
			}


		}
		// Reaching here means the caller skipped needWarning or the model's answers changed
		// between the two calls.
		throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered");

	}
	/**
	 * Only checks anything when the element supports shaping. With the shaper set to YES, four
	 * conditions are errors: the queue already in use, an unlimited profile, a profile the model
	 * calls big, or an HHH or HH queue on an element whose TL1 version is below 7.0.5. With the
	 * shaper set to NO, the chosen queue must not be held by a shaper. getInputErrorMessage must
	 * keep these checks in this order.
	 */
	@Override
	public boolean hasInputErrors() 
	{
		ServiceConfigDialogModel model = (ServiceConfigDialogModel)this.model;
		if(model.isSupported(SupportItem.SHAPING))
		{
			if(comboShaper.getSelectedItem().equals(BoolYN.YES))
			{
				// In edit mode the service id is passed as well, so the model can take the service
				// being edited into account.
				if(isEdit)
				{
					if(model.isQueueUsed(comboServiceId.getSelectedItem().toString(), 
							comboQueueId.getSelectedItem().toString()))
						return true;
				}
				else
				{
					if(model.isQueueUsed(comboQueueId.getSelectedItem().toString()))
						return true;
				}
				if(model.isBWProfileUnlimited(comboBWprofileId.getSelectedItem().toString()))
					return true;
				if(model.isBWProfileBig(comboBWprofileId.getSelectedItem().toString()))
					return true;
				if(!model.getProductSupport().isTl1VerSupport_7_0_5andUp() &&
						(comboQueueId.getSelectedItem().equals(EthPriority.HHH) ||
								comboQueueId.getSelectedItem().equals(EthPriority.HH)))
					return true;
			}
			else 
			{
				// The queue combo is empty on models other than 640, 658-as-640 and 700, so there
				// may be no selection to test.
				if(comboQueueId.getSelectedItem() !=null)
				{
					if(model.isQueueUsedByShaper(comboServiceId.getSelectedItem().toString(), 
							comboQueueId.getSelectedItem().toString()))
						return true;
				}
			}
		}
		return false;
	}
	/**
	 * Returns the localized text for the first check that fails, walking the same branches in the
	 * same order as hasInputErrors.
	 */
	@Override
	public String getInputErrorMessage() 
	{
		ServiceConfigDialogModel model = (ServiceConfigDialogModel)this.model;
		if(model.isSupported(SupportItem.SHAPING))
		{
			if(comboShaper.getSelectedItem().equals(BoolYN.YES))
			{
				if(isEdit)
				{
					if(model.isQueueUsed(comboServiceId.getSelectedItem().toString(), 
							comboQueueId.getSelectedItem().toString()))
						return GlobalResources.getLocalString("ServiceConfigDialogContent.Error.Queue");
				}
				else
				{
					if(model.isQueueUsed(comboQueueId.getSelectedItem().toString()))
						return GlobalResources.getLocalString("ServiceConfigDialogContent.Error.Queue");
				}
				if(model.isBWProfileUnlimited(comboBWprofileId.getSelectedItem().toString()))
					return GlobalResources.getLocalString("ServiceConfigDialogContent.Error.BWProfileUnlimited");
				if(model.isBWProfileBig(comboBWprofileId.getSelectedItem().toString()))
					return GlobalResources.getLocalString("ServiceConfigDialogContent.Error.BWProfileBig");
				if(!model.getProductSupport().isTl1VerSupport_7_0_5andUp() &&
						(comboQueueId.getSelectedItem().equals(EthPriority.HHH) ||
								comboQueueId.getSelectedItem().equals(EthPriority.HH)))
					return GlobalResources.getLocalString("ServiceConfigDialogContent.Error.QueueSP");
			}
			else 
			{
				if(model.isQueueUsedByShaper(comboServiceId.getSelectedItem().toString(), 
						comboQueueId.getSelectedItem().toString()))
					return GlobalResources.getLocalString("ServiceConfigDialogContent.Error.QueueShaper");
			}
		}
		// When no check here matches, the base class supplies the message.
		return super.getInputErrorMessage();
	}
	/**
	 * No single field is singled out, so focus is left where it is.
	 */
	@Override
	public void setFocusOnErrorField()
	{}
	/**
	 * Copies every widget into the model in one pass and then calls model.performEdit, always
	 * reporting success. The queue rule is sent only for the 640, 658-as-640 and 700 models and is
	 * null otherwise; the shaper is null when shaping is unsupported, so the model can leave it
	 * out.
	 */
	@Override
	public boolean performEdit()
	{
		ServiceConfigDialogModel model = (ServiceConfigDialogModel)this.model;
		model.setServiceId(comboServiceId.getSelectedItem().toString());
		model.setEvcAid(comboEvcAid.getSelectedItem().toString());
		model.setDescription(textFiledDescr.getText());
		model.setBwProfileId(comboBWprofileId.getSelectedItem().toString());
		if(model.getMetaLightNE().getProductSupport().isModel640() ||
				model.getMetaLightNE().getProductSupport().isModel658SameAs640() ||
				model.getMetaLightNE().getProductSupport().isModel700())
			model.setQueueRuleId(comboQueueId.getSelectedItem().toString());
		else
			model.setQueueRuleId(null);
		if(model.isSupported(SupportItem.SHAPING))
			model.setShaper((BoolYN)comboShaper.getSelectedItem());
		else
			model.setShaper(null);
		model.performEdit();
		return true;
	}

	@Override
	public void setModelObject(final DialogModel model) {
		super.setModelObject(model);
	}

	/**
	 * Clears the four filled combos first, so a repeated getFromModel does not stack duplicate
	 * entries. Fills profiles and EVCs from the model's sets, the eight queue priorities for the
	 * supported models, and then either the single service being edited or every unused service id
	 * for a new one.
	 */
	private void initCombos(ServiceConfigDialogModel model) 
	{	
		comboServiceId.removeAllItems();
		comboEvcAid.removeAllItems();
		comboBWprofileId.removeAllItems();
		comboQueueId.removeAllItems();
		comboEvcAid.setRenderer(new EVCComboBoxRenderer(model));
		// With bridge auto-weight supported and switched on, the queue list shows WFQ or SP
		// without a weight number; in every other case the weighted renderer is used.
		if(model.isSupported(SupportItem.BRIDGE_AUTOWEIGHT))
		{
			if(!model.isBridgeAutoWeight())
				comboQueueId.setRenderer(new QueueComboboxRenderer(model));
			else
				comboQueueId.setRenderer(new QueueAutoComboboxRenderer(model));
		}	
		else
			comboQueueId.setRenderer(new QueueComboboxRenderer(model));
		IAgentEntity [] allBwProfiles=model.getBWProfileSet().getEntities();
		for(int i=0;i<allBwProfiles.length;i++)
		{
			comboBWprofileId.addItem(((IBWProfile)allBwProfiles[i]).getProfileId());
		}
		// NONE goes in first so that it is the default EVC when adding, and so the EVC combo is
		// never empty.
		comboEvcAid.addItem(AIDPrefix.NONE);
		IAgentEntity [] allEvcs=model.getEVCSet().getEntities();
		for(int i=0;i<allEvcs.length;i++)
		{
			comboEvcAid.addItem(((IEVC)allEvcs[i]).getEvcAid());
		}

		// Priorities are added highest first, HHH down to LLL, which is the order the user sees.
		if(model.getMetaLightNE().getProductSupport().isModel640() ||
				model.getMetaLightNE().getProductSupport().isModel658SameAs640() ||
				model.getProductSupport().isModel700())
		{
			comboQueueId.addItem(EthPriority.HHH);
			comboQueueId.addItem(EthPriority.HH);
			comboQueueId.addItem(EthPriority.H);
			comboQueueId.addItem(EthPriority.MH);
			comboQueueId.addItem(EthPriority.ML);
			comboQueueId.addItem(EthPriority.L);
			comboQueueId.addItem(EthPriority.LL);
			comboQueueId.addItem(EthPriority.LLL);	

		}

		if(isEdit)
		{
			comboServiceId.addItem(model.getServiceId());
			if(model.getEvcAid()!=null)
			{
				// An empty EVC aid in the model means no EVC and maps to the NONE entry.
				if(model.getEvcAid().equals(""))
					comboEvcAid.setSelectedItem(AIDPrefix.NONE);
				else
					comboEvcAid.setSelectedItem(model.getEvcAid());
			}
			comboBWprofileId.setSelectedItem(model.getBWProfileId());
			// Only the 640 and 658-as-640 models preselect a queue here; getFromModel later
			// reselects it whenever the queue combo has items, which also covers the 700.
			if(model.getMetaLightNE().getProductSupport().isModel640() ||
					model.getMetaLightNE().getProductSupport().isModel658SameAs640())
				comboQueueId.setSelectedItem(EthPriority.valueOf(model.getQueueRule()));
			if(model.isSupported(SupportItem.SHAPING))
				comboShaper.setSelectedItem(model.getShaper());
		}

		else
		{

			IAgentEntity [] allServices=model.getService();
			int maxService=model.getMaxService();
			// Ids run from SERV-1 through SERV-max inclusive; with max 4 and an existing SERV-2,
			// the combo ends with SERV-1, SERV-3 and SERV-4.
			for(int i=1;i<=maxService;i++){
				comboServiceId.addItem("SERV-"+i);
			}
			// drop the service ids that are already in use
			for(int i=1;i<=maxService;i++)
			{
				for(int j=0;j<allServices.length;j++)
				{
					String strServiceId="SERV-"+i;
					// Null slots in the service array are skipped, and the id comparison ignores
					// case.
					if(allServices[j]!=null
							&& ((IService)allServices[j]).getServiceId().equalsIgnoreCase(strServiceId))
					{
						comboServiceId.removeItem(strServiceId);
					}
				}
			}
			// A new service starts with shaping off.
			if(model.isSupported(SupportItem.SHAPING))
				comboShaper.setSelectedItem(BoolYN.NO);
		}
	}

	/**
	 * A support value of 1 hides both the label and the combo for queue and for shaper; any other
	 * value shows them and is forwarded to the widget's setSupport.
	 */
	@Override
	public void setVersionSupport(MLSupport sup) {
		labelQueueId.setVisible(sup.getQueueOnServiceSupport() != 1);
		labelQueueId.setSupport(sup.getQueueOnServiceSupport());
		comboQueueId.setVisible(sup.getQueueOnServiceSupport() != 1);
		comboQueueId.setSupport(sup.getQueueOnServiceSupport());
		labelShaper.setVisible(sup.getShapingSupport() != 1);
		labelShaper.setSupport(sup.getShapingSupport());
		comboShaper.setVisible(sup.getShapingSupport() != 1);
		comboShaper.setSupport(sup.getShapingSupport());
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return ServiceConfigDialogModel.class;
	}

	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	/**
	 * Hands the mode to the model before filling the combos, then in edit mode locks the service
	 * id and selects every stored value. In add mode it enables each combo only when it has items;
	 * with no bandwidth profiles the profile combo is disabled. The EVC combo always holds NONE,
	 * so it is always enabled when adding.
	 */
	@Override
	public void getFromModel()
	{   
		ServiceConfigDialogModel model = (ServiceConfigDialogModel)this.model;
		model.setIsEdit(isEdit);
		initCombos(model);
		if(isEdit)
		{
			comboServiceId.setEnabled(false);
			comboBWprofileId.setSelectedItem(model.getBWProfileId());
			if(comboQueueId.getItemCount()>0)
				comboQueueId.setSelectedItem(EthPriority.valueOf(model.getQueueRule()));
			comboServiceId.setSelectedItem(model.getServiceId());
			// A null and an empty EVC aid both select NONE.
			if(model.getEvcAid()==null)
				comboEvcAid.setSelectedItem(AIDPrefix.NONE);
			else if(model.getEvcAid().equals(""))
				comboEvcAid.setSelectedItem(AIDPrefix.NONE);
			else
				comboEvcAid.setSelectedItem(model.getEvcAid());

			textFiledDescr.setText(model.getDescription());
			if(model.isSupported(SupportItem.SHAPING))
				comboShaper.setSelectedItem(model.getShaper());
		}
		else
		{
			comboServiceId.setEnabled(true);
			if(comboBWprofileId.getItemCount()==0)
			{
				comboBWprofileId.setEnabled(false);
			}
			else
				comboBWprofileId.setEnabled(true);
			if(comboQueueId.getItemCount()>0)
			{
				comboQueueId.setEnabled(true);
			}
			else
				comboQueueId.setEnabled(false);
			if(comboEvcAid.getItemCount()>0)
				comboEvcAid.setEnabled(true);
			else
				comboEvcAid.setEnabled(false);
			textFiledDescr.setEnabled(true);
		}
	}
	/**
	 * Builds six grid rows: service id, EVC, description, bandwidth profile, queue and shaper.
	 * Labels sit in column 0 and fields in column 1 with a 5-pixel left inset. EVC and description
	 * span two columns and stretch horizontally. Only the queue and shaper labels are fields,
	 * because setVersionSupport hides and shows them later.
	 */
	private  void jbInit() throws Exception
	{
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		DialogBoldLabel labelServiceId = new DialogBoldLabel();
		DialogBoldLabel labelEvcAid = new DialogBoldLabel();
		DialogBoldLabel labelDescr = new DialogBoldLabel();
		DialogBoldLabel labelBwProfileId=new DialogBoldLabel();
		setLayout(gridBagLayout1);
		labelServiceId.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.ServiceId"));
		labelEvcAid.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Evc"));
		labelDescr.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Descr"));
		labelBwProfileId.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.BwProfile"));
		labelQueueId.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Queue"));
		labelShaper.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Shaper"));
		// Visible width in columns; it is a separate literal from DESCRIPTION_LENGTH, so changing
		// one does not change the other.
		textFiledDescr.setColumns(32);
		int rowLocation=0;
		add(labelServiceId, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(comboServiceId, new GridBagConstraints(1, rowLocation, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		rowLocation++;
		add(labelEvcAid, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
		add(comboEvcAid,  new GridBagConstraints(1, rowLocation, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		rowLocation++;
		add(labelDescr, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(textFiledDescr, new GridBagConstraints(1, rowLocation, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		rowLocation++;
		add(labelBwProfileId, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(comboBWprofileId, new GridBagConstraints(1, rowLocation, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		rowLocation++;
		add(labelQueueId, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(comboQueueId, new GridBagConstraints(1, rowLocation, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		rowLocation ++;
		add(labelShaper, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(comboShaper, new GridBagConstraints(1, rowLocation, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	}

	/**
	 * In edit mode the title pattern is formatted with the service id as argument 0; the add title
	 * is returned as the raw pattern.
	 */
	@Override
	public String getTitle() {
		if(isEdit){
			ServiceConfigDialogModel model = (ServiceConfigDialogModel)this.model;
			Object [] newTitle=new Object[] {model.getServiceId()};
			return MessageFormat.format( getTitleFormat() ,  newTitle);
		}
		return getTitleFormat();
	}

	@Override
	public String getTitleFormat() {
		if(!isEdit)
			return GlobalResources.getLocalString("ServiceConfigDialogContentAdd.TitleFormat");
		else
			return GlobalResources.getLocalString("ServiceConfigDialogContentEdit.TitleFormat");
	}
	/**
	 * Labels each queue priority from the bridge weight map, keyed by the priority's string form.
	 * A priority found in the map is shown as WFQ with the first element of its weight array; any
	 * other priority is shown as strict priority with its description. The selected row also
	 * becomes the list's tooltip.
	 */
	class QueueComboboxRenderer  extends BasicComboBoxRenderer {

		ServiceConfigDialogModel model;
		public QueueComboboxRenderer(ServiceConfigDialogModel model) {
			this.model=model;
		}
		@Override
		public Component getListCellRendererComponent(JList list, 
				Object value, int index, boolean isSelected, boolean cellHasFocus) {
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
				// toString is evaluated twice per paint, once for the text and once for the
				// tooltip, so the weight map is read twice.
				setText(toString(value));
				setToolTipText(toString(value));
			}
			setFont(list.getFont());

			return this;
		}

		private String toString(Object value){
			Map mapWeight=model.getMetaLightNE().getBridge().getWeight();
			Integer[]objWeight=new Integer[2];
			if(mapWeight.containsKey(value.toString()))
			{
				objWeight=(Integer[]) mapWeight.get(value.toString());				
				return value+" "+MessageFormat.format(GlobalResources.getLocalString("ServiceView.WfqWithWeight"), objWeight[0].toString());			
			}
			else
			{									
				// Values missing from the weight map must be StringEnumeration instances for
				// getDesc; any other type throws ClassCastException here.
				return value+" "+MessageFormat.format(GlobalResources.getLocalString("ServiceView.SpWithID"), ((StringEnumeration)value).getDesc());

			}
		}
	}
	/**
	 * Used when the bridge assigns weights automatically, so only the WFQ or SP kind is shown,
	 * with no weight number; the same weight-map lookup decides which kind applies.
	 */
	class QueueAutoComboboxRenderer  extends BasicComboBoxRenderer {

		ServiceConfigDialogModel model;
		public QueueAutoComboboxRenderer(ServiceConfigDialogModel model) {
			this.model=model;
		}
		@Override
		public Component getListCellRendererComponent(JList list, 
				Object value, int index, boolean isSelected, boolean cellHasFocus) {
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

		private String toString(Object value){
			Map mapWeight=model.getMetaLightNE().getBridge().getWeight();
			if(mapWeight.containsKey(value.toString()))
			{				
				return value+" "+GlobalResources.getLocalString("ServiceView.Wfq");			
			}
			else
			{		
				model.getNumberFromServiceId();
				return value+" "+GlobalResources.getLocalString("ServiceView.Sp");
			}
		}
	}
	/**
	 * Renders an AIDPrefix entry such as NONE through its localized string. Any other entry is
	 * treated as an EVC aid string and shown with the EVC id the model returns for it, so aid X
	 * with id 7 shows as "X(7)".
	 */
	class EVCComboBoxRenderer  extends BasicComboBoxRenderer {
		ServiceConfigDialogModel model;
		public EVCComboBoxRenderer(ServiceConfigDialogModel model) {
			this.model=model;
		}

		@Override
		public Component getListCellRendererComponent(JList list, 
				Object value, int index, boolean isSelected, boolean cellHasFocus) {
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
			if(value instanceof AIDPrefix)
				setText((value == null) ? "" : GlobalResources.getLocalString(value));
			else
			{	
				// Non-AIDPrefix entries must be Strings, since only the EVC set's aids are added
				// besides NONE.
				String evcId=model.getEVCId((String)value);
				setText(value.toString()+"("+evcId+")");
			}
			setFont(list.getFont());
			return this;
		}
	}
	/**
	 * Delegates to the static list so the instance and static forms cannot drift apart.
	 */
	@Override
	public String[] getTl1OperationConmmands() 
	{
		return getTl1Command();
	}

	/**
	 * Static, so the commands can be read without building the dialog. It lists ENT before ED,
	 * covering both the add and the edit modes.
	 */
	public static String[] getTl1Command() 
	{
		return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT,CommandModifier.SERVICE), 
				Tl1CommandBuilder.getCommand(CommandVerb.ED,CommandModifier.SERVICE)};
	}
}
