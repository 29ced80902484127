/*
 * Backs a dialog that creates or edits a service on a network element. initFromView decides edit
 * mode from the first argument and takes the selected service from the view. It also caches the
 * EVC, bandwidth-profile and rule sets and builds the rule table. Getters report the selected
 * service's stored values, while setters buffer new values in fields; performEdit packs those
 * fields into Properties, passes them to updateServiceNgn and then clears every rule's per-service
 * rule aid. The remaining helpers scan the service, profile, EVC and rule lists to answer
 * validation questions for the view. initFromView must run first, since service and the cached
 * sets are assigned only there.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IBWProfileSet;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IEVCSet;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IRuleSet;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.RuleAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.ServiceProperty;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.BWProfile;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.Rule;
import com.talnoTec.metalight.ServiceINgn;
import com.talnoTec.metalight.ServiceSet;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.ServiceNgnView;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ServiceNgnConfigDialogModel extends DialogModel {

	public static final String RULE_AID = "RuleAidForService";
	public static final String DESCRIPTION = "Description";

	/**
	 * Sentinel rate or burst value that the profile checks below treat as unlimited.
	 */
	private static final int UNLIMITED = 999999;
	/**
	 * Ceiling for CIR plus EIR; isBWProfileBig compares against it.
	 */
	private static final int MAX_LIMIT = 45000;

	protected boolean isEditable;

	/**
	 * Buffered new values. The setters write them and performEdit sends them; the getters never
	 * read them back.
	 */
	protected String serviceId;
	protected String evcAid;
	protected String description;
	protected String bwProfileId;
	private Integer queueNum;
	private Integer extTagCosOut;
	private String rulesList;
	private BoolYN cosMarking;
	private Integer queueNumL0;
	private String colorByCos;

	protected IService service;
	protected IEVCSet evcSet;
	protected IBWProfileSet bwProfileSet;

	protected Rule rule;
	protected IRuleSet ruleSet;
	private EntityTableData tableData;
	public String ruleId;
	/**
	 * Rule table rows. In edit mode it holds all rules from the rule set; otherwise it holds ten
	 * slots that setNewRule(int, String) fills.
	 */
	private IAgentEntity[] entities;

	@Override
	public boolean needsInitialization() {
		return true;
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);

		// Only the first argument is checked, case-insensitively; any other value leaves
		// isEditable as it was.
		if (getArgs() != null && getArgs().length > 0) {
			if (getArgs()[0].equalsIgnoreCase("EDIT"))
				isEditable = true;
		}

		// service is set only when the view has a selection; the getters that dereference service
		// need one.
		if (((ServiceNgnView) view).getSelectedEntities() != null
				&& ((ServiceNgnView) view).getSelectedEntities().length > 0) {
			service = ((ServiceNgnView) view).getSelectedService();
			if (!isEdit())
				((ServiceNgnView) view).setSelectedIndex();
		}

		evcSet = ne.getMEFSet().getEVCSet();
		bwProfileSet = ne.getMEFSet().getBWProfileSet();
		ruleSet = ne.getMEFSet().getRuleSet();

		// The assignment inside the constructor argument makes entities the same array that was
		// given to the table.
		if (isEditable) {
			tableData = new EntityTableData(
					entities = ne.getMEFSet().getRuleSet().getRulesAsAgentEntity());
		} else {
			tableData = new EntityTableData();
			entities = new AgentEntity[10];
			for (int i = 0; i < entities.length; i++) {
				if (entities[i] != null) {
					((Rule) entities[i]).setPortAid("");
					((Rule) entities[i]).setCos("");
					((Rule) entities[i]).setVid("");
				}
			}
			// setNewRule(int, String) later writes into this entities array reference.
			tableData.setEntities(entities);

		}

	}

	public EntityTableData getEntityTableData() {
		return tableData;
	}

	@Override
	public boolean performEdit() {
		try {
			Properties prop = new Properties();

			// Properties is a Hashtable, so a null value throws NullPointerException. Every field
			// put here without a guard must therefore be set before performEdit, including
			// queueNumL0 and colorByCos when their features are supported.
			prop.put(ServiceProperty.SERVICE_ID.toString(), serviceId);
			prop.put(ServiceProperty.EVCID_SDU400.toString(), evcAid);
			prop.put(ServiceProperty.DESCR_SDU400.toString(), description);
			prop.put(ServiceProperty.BWPROFILEAID_SDU400.toString(), bwProfileId);
			prop.put(ServiceProperty.COSMARKING_ISERV.toString(), cosMarking);
			// extTagCosOut is the only optional value; when it is null its key is left out
			// entirely.
			if (extTagCosOut != null)
				prop.put(ServiceProperty.EXTTAGCOSOUT_ISERV.toString(), extTagCosOut);
			prop.put(ServiceProperty.RULEST_ISERV.toString(), rulesList);
			prop.put(ServiceProperty.QUEUE_ISERV.toString(), queueNum);
			if (isSupported(SupportItem.QCSETPROFILE))
				prop.put(ServiceProperty.QUEUEL0_ISERV.toString(), queueNumL0);

			if (isSupported(SupportItem.COLOR_AWARE))
				prop.put(ServiceProperty.CMBYCOS.toString(), colorByCos);

			((ServiceSet) ne.getMEFSet().getServiceSet()).updateServiceNgn(prop, isEditable);

			// Runs only after the update call returns; a TL1ErrorException from the update skips
			// this reset and propagates to the caller.
			setDefaultRuleForService();

		} catch (TL1ErrorException exc) {
			throw exc;
		}

		return true;
	}

	@Override
	public Object[] getTitleParams() {
		// The node config fills the first title parameter and the second is left empty.
		return new Object[] { ne.getSystemParams().getNodeConfig(), "" };
	}

	@Override
	public boolean isEdit() {
		return isEditable;
	}

	@Override
	public void setIsEdit(boolean isEditable) {
		this.isEditable = isEditable;
	}

	public void setServiceId(String newValue) {
		serviceId = newValue;
	}

	public void setEvcAid(String newValue) {
		evcAid = newValue;
	}

	/**
	 * Unlike the other setters, this one also writes straight into the selected service, so it
	 * needs a selection.
	 */
	public void setDescription(String newValue) {
		service.setTl1Description(newValue);
		description = newValue;
	}

	public void setBwProfileId(String newValue) {
		bwProfileId = newValue;
	}

	public void setRules(String newValue) {
		rulesList = newValue;
	}

	public void setRuleForSerivce() {

	}

	/**
	 * Read from the selected service, not from the buffered fields, so values set through the
	 * setters are not reflected here.
	 */
	public String getServiceId() {
		return service.getServiceId();
	}

	public String getEvcAid() {
		return service.getEvcAid();
	}

	public String getDescription() {
		return service.getDescription();
	}

	public String getBWProfileId() {
		return service.getBWProfileId();
	}

	/**
	 * Casts the selected service to ServiceINgn, so a service of another type fails here with
	 * ClassCastException.
	 */
	public Integer getQueueNum() {
		return ((ServiceINgn) service).getQueueNum();
	}

	public void setQueueNum(Integer queueNum) {
		this.queueNum = queueNum;
	}

	public BoolYN getCosMarking() {
		return ((ServiceINgn) service).getCosMarking();
	}

	public void setCosMarking(BoolYN cosMarking) {
		this.cosMarking = cosMarking;
	}

	public Integer getExtTagCosOut() {
		return ((ServiceINgn) service).getExtTagCosOut();
	}

	public void setExtTagCosOut(Integer extTagCosOut) {
		this.extTagCosOut = extTagCosOut;
	}

	public Integer getQueueNumL0() {
		return ((ServiceINgn) service).getQueueNumL0();
	}

	public void setQueueNumL0(Integer queueNumL0) {
		this.queueNumL0 = queueNumL0;
	}

	public String getColorByCos() {
		return ((ServiceINgn) service).getCmByCos();
	}

	public void setColorByCos(String colorByCos) {
		this.colorByCos = colorByCos;
	}

	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}

	public IAgentEntity[] getService() {
		return ne.getMEFSet().getServiceSet().getEntities();
	}

	public int getMaxService() {
		return ne.getMEFSet().getServiceSet().getMaxServices();
	}

	public int getMaxRulesAssignedToService() {
		return ((ServiceSet) ne.getMEFSet().getServiceSet()).getMaxRulesAssignedToService();

	}

	public IBWProfileSet getBWProfileSet() {
		return bwProfileSet;
	}

	public IEVCSet getEVCSet() {
		return evcSet;
	}

	public Rule getRule() {
		return rule;
	}

	public String[] getRules() {
		return ((ServiceINgn) service).getRulesStr();
	}

	/**
	 * Resolves the rule through the selected service's own network element rather than this
	 * model's ne.
	 */
	public IRule getRule(String ruleId) {
		return ((ServiceINgn) service).getMetaLightNE().getMEFSet().getRuleSet().getRule(ruleId);
	}

	/**
	 * Returns a comma-joined list of the given rule aids that other services already hold, or ""
	 * when none do. For example, with rules [R1, R2] and one other service holding R2 and R3, the
	 * result is "R2". A rule held by two other services appears twice.
	 */
	public String isRuleUsed(List<Object> rules, String selectService) {
		IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
		List<String> rulesInUsed = new ArrayList<String>();
		for (int i = 0; i < services.length; i++) {
			// The excluded service is matched case-sensitively, unlike the queue checks below.
			if (!((IService) services[i]).getServiceId().equals(selectService)) {
				String[] ruleAid = ((ServiceINgn) services[i]).getRulesStr();
				for (int j = 0; j < ruleAid.length; j++) {
					if (rules.contains(ruleAid[j].toString()))
						rulesInUsed.add(ruleAid[j].toString());
				}
			}
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < rulesInUsed.size(); i++) {
			if (buffer.length() != 0)
				buffer.append(",");
			buffer.append(rulesInUsed.get(i));
		}
		return buffer.toString();
	}

	/**
	 * True when any enabled service's queue rule matches selectQueue, ignoring case. Services with
	 * a null queue rule are skipped, and no service is excluded.
	 */
	public boolean isQueueUsed(String selectQueue) {
		IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
		for (int i = 0; i < services.length; i++) {
			if (((IService) services[i]).isEnabled() && ((IService) services[i]).getQueueRule() != null
					&& ((IService) services[i]).getQueueRule().equalsIgnoreCase(selectQueue)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same check but skips the service being edited; a service with a null queue rule is skipped,
	 * and any other null along the way, such as a null service id, makes the result false rather
	 * than an exception.
	 */
	public boolean isQueueUsed(String editId, String selectQueue) {
		try {
			IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
			for (int i = 0; i < services.length; i++) {
				if (((IService) services[i]).isEnabled()
						&& !((IService) services[i]).getServiceId().equalsIgnoreCase(editId)
						&& ((IService) services[i]).getQueueRule() != null
						&& ((IService) services[i]).getQueueRule().equalsIgnoreCase(selectQueue))
					return true;
			}
			return false;
		} catch (NullPointerException e) {
			return false;
		}
	}

	/**
	 * Same as the two-argument isQueueUsed, but a match also requires the service's shaper to be
	 * YES; any NullPointerException likewise yields false.
	 */
	public boolean isQueueUsedByShaper(String editId, String selectQueue) {
		try {
			IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
			for (int i = 0; i < services.length; i++) {
				if (((IService) services[i]).isEnabled()
						&& !((IService) services[i]).getServiceId().equalsIgnoreCase(editId)
						&& ((IService) services[i]).getQueueRule() != null
						&& ((IService) services[i]).getQueueRule().equalsIgnoreCase(selectQueue)
						&& BoolYN.YES.equals(((IService) services[i]).getShaper()))
					return true;
			}
			return false;
		} catch (NullPointerException e) {
			return false;
		}
	}

	/**
	 * Only the first profile whose id matches, ignoring case, is judged. It counts as unlimited if
	 * either CIR or EIR equals the sentinel; an unknown id gives false.
	 */
	public boolean isBWProfileUnlimited(String selectBWProfile) {
		IAgentEntity[] allBwProfiles = getBWProfileSet().getEntities();
		for (int i = 0; i < allBwProfiles.length; i++) {
			if (((BWProfile) allBwProfiles[i]).getProfileId().equalsIgnoreCase(selectBWProfile))
				return (((BWProfile) allBwProfiles[i]).getCir() == UNLIMITED
						|| ((BWProfile) allBwProfiles[i]).getEir() == UNLIMITED);
		}
		return false;
	}

	/**
	 * Strict comparison: CIR 30000 plus EIR 20000 gives 50000 and returns true, while 20000 plus
	 * 25000 gives 45000 and returns false. An unknown id gives false.
	 */
	public boolean isBWProfileBig(String selectBWProfile) {
		IAgentEntity[] allBwProfiles = getBWProfileSet().getEntities();
		for (int i = 0; i < allBwProfiles.length; i++) {
			if (((BWProfile) allBwProfiles[i]).getProfileId().equalsIgnoreCase(selectBWProfile))
				return (MAX_LIMIT < ((BWProfile) allBwProfiles[i]).getCir()
						+ ((BWProfile) allBwProfiles[i]).getEir());
		}
		return false;
	}

	/**
	 * Unlike isBWProfileUnlimited, both burst sizes must equal the sentinel.
	 */
	public boolean isEBSandCBSUnlimited(String selectBWProfile) {
		IAgentEntity[] allBwProfiles = getBWProfileSet().getEntities();
		for (int i = 0; i < allBwProfiles.length; i++) {
			if (((BWProfile) allBwProfiles[i]).getProfileId().equalsIgnoreCase(selectBWProfile))
				return (((BWProfile) allBwProfiles[i]).getEbs() == UNLIMITED
						&& ((BWProfile) allBwProfiles[i]).getCbs() == UNLIMITED);
		}
		return false;
	}

	public CAid[] getIngressPortHigherThanCIR(String servId, String originalBW, String newBW) {
		return getMetaLightNE().getMEFSet().isIngressPortHigherThanCIR(servId, newBW);
	}

	/**
	 * Passes both the original and the new profile name so the MEF set can compare sums before and
	 * after the change.
	 */
	public CAid[] getIngressPortHigherThanSummeryCIR(String servId, String originalBW, String newBW) {
		return getMetaLightNE().getMEFSet().isSumIngressPortHigherThanCIR(servId, originalBW, newBW);
	}

	public CAid[] getEgressPortHigherThanCIR(String serviceName, String newBWName) {
		return getMetaLightNE().getMEFSet().getEgressPortHigherThanCIR(serviceName, newBWName);
	}

	public CAid[] getSumEgressPortHigherThanCIR(String serviceName, String originalBWName, String newBWName) {
		return getMetaLightNE().getMEFSet().getSumEgressPortHigherThanCIR(serviceName, originalBWName, newBWName);
	}

	public boolean isEgressPortExist(String serviceName) {
		return getMetaLightNE().getMEFSet().isEgressPortExist(serviceName);
	}

	/**
	 * Maps an EVC aid to its EVC id with a case-sensitive match, returning "" when no EVC has that
	 * aid.
	 */
	public String getEVCId(String aid) {
		IAgentEntity[] allEvcs = getMetaLightNE().getMEFSet().getEVCSet().getEntities();
		for (int i = 0; i < allEvcs.length; i++) {
			if (((IEVC) allEvcs[i]).getEvcAid().equals(aid))
				return ((IEVC) allEvcs[i]).getEvcId();
		}
		return "";
	}

	/**
	 * The index refers to ruleSet.getRules() directly; it must be in range and that slot must hold
	 * a Rule.
	 */
	public String getPortAid(int index) {
		return ((Rule) ruleSet.getRules()[index]).getPortAid().toString();
	}

	public String getVid(int index) {
		return ((Rule) ruleSet.getRules()[index]).getVidStr();
	}

	public String getCos(int index) {
		return ((Rule) ruleSet.getRules()[index]).getCosStr();
	}

	public void setRuleId(String newValue) {
		ruleId = newValue;
		if (rule != null) {
			rule.setTl1RuleId(newValue);
		}
	}

	/**
	 * The result has the same length as the rule array, so positions line up with getPortAid and
	 * the related getters. Slots stay null where the rule or its destination aid is missing.
	 */
	public RuleAid[] getARulesAid() {
		IRule[] rules = ruleSet.getRules();
		RuleAid[] aids = new RuleAid[rules.length];
		for (int i = 0; i < aids.length; i++) {
			if (rules[i] != null && rules[i].getDestRuleAid() != null)
				aids[i] = (RuleAid) rules[i].getDestRuleAid();
		}
		return aids;
	}

	/**
	 * Keeps only rules with a destination aid and an empty or null service id, returned as a
	 * compact array in rule order.
	 */
	public RuleAid[] getNotAssignedRulesAid() {
		IRule[] rules = ruleSet.getRules();
		ArrayList<RuleAid> rulesArray = new ArrayList<RuleAid>();
		for (int i = 0; i < rules.length; i++) {
			if (rules[i] != null && rules[i].getDestRuleAid() != null
					&& ("".equals(rules[i].getServiceId()) || rules[i].getServiceId() == null)) {
				rulesArray.add((RuleAid) rules[i].getDestRuleAid());
			}
		}
		RuleAid[] aids = new RuleAid[rulesArray.size()];
		rulesArray.toArray(aids);
		return aids;
	}

	public CAid getRuleAid(int index) {
		return ruleSet.getRules()[index].getDestRuleAid();
	}

	/**
	 * Each of these lookups returns null when no profile id matches, ignoring case, so callers
	 * must check before unboxing.
	 */
	public Integer getCir(String bwProfileId) {
		IAgentEntity[] allBwProfiles = getBWProfileSet().getEntities();
		for (int i = 0; i < allBwProfiles.length; i++) {
			if (((IBWProfile) allBwProfiles[i]).getProfileId().equalsIgnoreCase(bwProfileId))
				return ((BWProfile) allBwProfiles[i]).getCir();
		}
		return null;
	}

	public Integer getCbs(String bwProfileId) {
		IAgentEntity[] allBwProfiles = getBWProfileSet().getEntities();
		for (int i = 0; i < allBwProfiles.length; i++) {
			if (((BWProfile) allBwProfiles[i]).getProfileId().equalsIgnoreCase(bwProfileId))
				return ((BWProfile) allBwProfiles[i]).getCbs();
		}
		return null;
	}

	public Integer getEir(String bwProfileId) {
		IAgentEntity[] allBwProfiles = getBWProfileSet().getEntities();
		for (int i = 0; i < allBwProfiles.length; i++) {
			if (((BWProfile) allBwProfiles[i]).getProfileId().equalsIgnoreCase(bwProfileId))
				return ((BWProfile) allBwProfiles[i]).getEir();
		}
		return null;
	}

	public Integer getEbs(String bwProfileId) {
		IAgentEntity[] allBwProfiles = getBWProfileSet().getEntities();
		for (int i = 0; i < allBwProfiles.length; i++) {
			if (((BWProfile) allBwProfiles[i]).getProfileId().equalsIgnoreCase(bwProfileId))
				return ((BWProfile) allBwProfiles[i]).getEbs();
		}
		return null;
	}

	public IBWProfile getBWProfile(String bwProfileId) {
		return (IBWProfile) ne.getMEFSet().getBWProfileSet().getEntity(bwProfileId);
	}

	int indexRule = 0;

	public void setNewRule(int row) {
		indexRule = row;

	}

	/**
	 * An index at or past the end of entities is ignored silently. A null aid or the NONE prefix
	 * puts an empty placeholder rule in the slot; any other aid puts in the rule found under that
	 * aid in the rule set.
	 */
	public void setNewRule(int index, String ruleAid) {
		if (index < entities.length) {
			if (ruleAid != null && !ruleAid.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
				IRule rule = ruleSet.getRule(ruleAid.toString());
				entities[index] = rule;
			} else {
				Rule rules = new Rule(ne, "");
				rules.setPortAid("");
				rules.setCos("");
				rules.setVid("");
				entities[index] = rules;
			}
		}
	}

	/**
	 * Resets each rule's per-service rule aid to null; performEdit calls this after every update.
	 */
	public void setDefaultRuleForService() {
		for (int i = 0; i < ruleSet.getRules().length; i++)
			((Rule) ruleSet.getRules()[i]).setRuleAidForService(null);
	}

	/**
	 * Both lists come straight from the selected service, so a selection is required.
	 */
	public ArrayList<String> getARulesServicesConnection() {
		return ((ServiceINgn) service).getARulesServicesConnection();
	}

	public ArrayList<String> getAssignedRulesAid() {
		return ((ServiceINgn) service).getAssignedRules();
	}

}
