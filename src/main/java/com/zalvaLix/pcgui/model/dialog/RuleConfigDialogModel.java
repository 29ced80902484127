/*
 * Edits one classification rule through the dialog. initFromView takes the selected rule from a
 * RuleView or RuleViewExtended, and the service set from the NE's MEF set. The setters for rule
 * ID, port, service ID, description and the external COS and VID values with their masks store
 * each value in a public field and also copy it into the rule when one is selected. The remaining
 * setters and every getter go straight to the rule. performEdit either sends the stored field
 * values through the rule set or pushes the edited rule itself to its agent, depending on whether
 * the NE supports RULE; the bandwidth helpers delegate to the MEF set.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.EnabledAgentEntity;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.EncapTemplate;
import com.zalvaLix.mlenum.L2Template;
import com.zalvaLix.mlenum.L3Template;
import com.zalvaLix.mlenum.Marking;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.RuleView;
import com.zalvaLix.pcgui.view.config.RuleViewExtended;

import java.util.ArrayList;
import java.util.List;

public class RuleConfigDialogModel extends DialogModel {
	/**
	 * setRuleId through setDescription fill ruleId, port, extCos, extVidMask, serviceId,
	 * extCosMask, extVid and description, which performEdit sends on the RULE path; the getters
	 * read the rule, not these fields.
	 */
	public String ruleId;
	public String port;
	public String extCos;
	public String extVidMask;
	public String serviceId;
	public String extCosMask;
	public String extVid;
	public String description;
	public Integer orderNum;
	public L2Template l2Template;
	public L3Template l3Template;
	public EncapTemplate enCaptemPlate;
	public BoolYN passToMeter;
	public Marking marking;
	public String macDest;
	public String macDestMask;
	public String macSrc;
	public String macSrcMask;
	public String extTagType;
	public String intTagType;
	public String intTagCosMask;
	public String intTagVid;
	public String intTagVidMask;
	public String ipTos;
	public String intTagCos;
	public String ipTosMask;
	public String ipDst;
	public String ipDstMask;
	public String ipSrc;
	public String ipSrcMask;
	public String transPort;
	public String trasnMask;
	public String protDst;
	public String protDstMask;
	public String protSrc;
	public String protSrcMask;

	/**
	 * The rule selected in the view, null when the selection was empty. Every setter from
	 * setL2Template on, and every getter, calls it without a null check, so they need a selected
	 * rule.
	 */
	protected IRule rule;
	protected IServiceSet serviceSet;

	@Override
	public boolean needsInitialization() {
		return true;
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);

		// Each view branch takes the rule only when at least one entity is selected; a view of
		// another type leaves the rule as it was.
		if (view instanceof RuleView) {
			if (((RuleView) view).getSelectedEntities() != null && ((RuleView) view).getSelectedEntities().length > 0) {
				rule = ((RuleView) view).getSelectedRule();
			}
		} else if (view instanceof RuleViewExtended) {
			if (((RuleViewExtended) view).getSelectedEntities() != null
					&& ((RuleViewExtended) view).getSelectedEntities().length > 0) {
				rule = ((RuleViewExtended) view).getSelectedRule();
			}
		}
		// Read again on each initialization and returned by getServiceSet.
		serviceSet = ne.getMEFSet().getServiceSet();
	}

	@Override
	public boolean performEdit() {
		// With RULE support, the rule set builds the update from the eight stored fields and the
		// edit flag. Otherwise the selected rule gets the edit flag and is pushed to its agent, so
		// this branch needs a selected rule.
		if (ne.isSupported(SupportItem.RULE)) {
			ne.getMEFSet().getRuleSet().updateRule(ruleId, port, description, extCos, extCosMask, extVidMask, extVid,
					serviceId, isEdit());
		} else {
			rule.setEdit(isEdit());
			rule.updateAgent();
		}
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		// The title shows the NE's node configuration, followed by an empty second parameter.
		return new Object[] { ne.getSystemParams().getNodeConfig(), "" };
	}

	/**
	 * Set the dialog edit mode
	 *
	 * @param edit - true if in edit mode, otherwise create mode
	 */
	@Override
	public void setIsEdit(boolean edit) {
		super.setIsEdit(edit);
		// The flag is mirrored onto the rule, so the non-RULE path of performEdit sends the same
		// mode; with no rule, only the dialog keeps it.
		if (rule != null) {
			rule.setEdit(isEdit());
		}
	}

	public void setEnable(boolean isEnable) {
		// Does nothing when no rule is selected.
		if (rule != null) {
			rule.setEnabled(isEnable);
		}
	}

	public void setRuleId(String newValue) {
		// The field is stored even without a rule, so the RULE path of performEdit still has it;
		// setPort through setDescription follow the same pattern.
		ruleId = newValue;
		if (rule != null) {
			rule.setTl1RuleId(newValue);
		}
	}

	public void setPort(String newValue) {
		port = newValue;
		if (rule != null) {
			rule.setTl1Port(newValue);
		}
	}

	public void setExtCos(String newValue) {
		extCos = newValue;
		if (rule != null) {
			rule.setTl1ExtCos(newValue);
		}
	}

	public void setExtVidMask(String newValue) {
		extVidMask = newValue;
		if (rule != null) {
			rule.setTl1ExtVidMask(newValue);
		}
	}

	public void setServiceId(String newValue) {
		serviceId = newValue;
		if (rule != null) {
			rule.setTl1ServiceId(newValue);
		}
	}

	public void setExtCosMask(String newValue) {
		extCosMask = newValue;
		if (rule != null) {
			rule.setTl1ExtCosMask(newValue);
		}
	}

	public void setExtVid(String newValue) {
		extVid = newValue;
		if (rule != null) {
			rule.setTl1ExtVid(newValue);
		}
	}

	public void setDescription(String descr) {
		description = descr;
		if (rule != null) {
			rule.setTl1Description(descr);
		}
	}

	public void setL2Template(L2Template newValue) {
		// From here on the setters write only to the rule, and a null rule makes them throw
		// NullPointerException.
		rule.setTl1L2Template(newValue);
	}

	public void setL3Template(L3Template newValue) {
		rule.setTl1L3Template(newValue);
	}

	public void setEnCaptemPlate(EncapTemplate newValue) {
		rule.setTl1EnCaptemPlate(newValue);
	}

	public void setMacDest(String newValue) {
		rule.setTl1MacDest(newValue);
	}

	public void setMacDestMask(String newValue) {
		rule.setTl1MacDestMask(newValue);
	}

	public void setMacSrc(String newValue) {
		rule.setTl1MacSrc(newValue);
	}

	public void setMacSrcMask(String newValue) {
		rule.setTl1MacSrcMask(newValue);
	}

	public void setIntTagVid(String newValue) {
		rule.setTl1IntTagVid(newValue);
	}

	public void setIntTagCos(String newValue) {
		rule.setTl1IntTagCos(newValue);
	}

	public void setExtTagType(String newValue) {
		rule.setTl1ExtTagType(newValue);
	}

	public void setIntTagType(String newValue) {
		rule.setTl1intTagType(newValue);
	}

	public void setIntTagCosMask(String newValue) {
		rule.setTl1IntTagCosMask(newValue);
	}

	public void setIntTagVidMask(String newValue) {
		rule.setTl1IntTagVidMask(newValue);
	}

	public void setIpTos(String newValue) {
		rule.setTl1IpTos(newValue);
	}

	public void setIpTosMask(String newValue) {
		rule.setTl1IpTosMask(newValue);
	}

	public void setIpDst(String newValue) {
		rule.setTl1IpDst(newValue);
	}

	public void setIpDstMask(String newValue) {
		rule.setTl1IpDstMask(newValue);
	}

	public void setIpSrc(String newValue) {
		rule.setTl1IpSrc(newValue);
	}

	public void setIpSrcMask(String newValue) {
		rule.setTl1IpSrcMask(newValue);
	}

	public void setTransPort(String newValue) {
		rule.setTl1TransPort(newValue);
	}

	public void setTrasnMask(String newValue) {
		rule.setTl1TrasnMask(newValue);
	}

	public void setProtDst(String newValue) {
		rule.setTl1ProtDst(newValue);
	}

	public void setProtDstMask(String newValue) {
		rule.setTl1ProtDstMask(newValue);
	}

	public void setProtSrc(String newValue) {
		rule.setTl1ProtSrc(newValue);
	}

	public void setProtSrcMask(String newValue) {
		rule.setTl1ProtSrcMask(newValue);
	}

	public void setPassToMeter(BoolYN newValue) {
		rule.setTl1PassToMeter(newValue);
	}

	public void setMarking(Marking mark) {
		rule.setTl1Marking(mark);
	}

	public void setCESECId(Integer newValue) {
		rule.setCESECId(newValue);
	}

	public String getRuleId() {
		// Getters return the rule's current values, not the fields the setters stored.
		return rule.getRuleId();
	}

	public String getPort() {
		return rule.getPort();
	}

	public String getExtCos() {
		return rule.getExtCos();
	}

	public String getExtVidMask() {
		return rule.getExtVidMask();
	}

	public String getExtCosBitsMask() {
		return rule.getExtCosMask();
	}

	public String getServiceId() {
		return rule.getServiceId();
	}

	public String getExtVid() {
		return rule.getExtVid();
	}

	public String getDescription() {
		return rule.getDescription();
	}

	public L2Template getL2Template() {
		// These casts assume the rule returns these enum types.
		return (L2Template) rule.getL2Template();
	}

	public L3Template getL3Template() {
		return (L3Template) rule.getL3Template();
	}

	public EncapTemplate getEnCaptemPlate() {
		return (EncapTemplate) rule.getEncapTemplate();
	}

	public String getMacDest() {
		return rule.getMacDest();
	}

	public String getMacDestMask() {
		return rule.getMacDestMask();
	}

	public String getMacSrc() {
		return rule.getMacSrc();
	}

	public String getIntTagVid() {
		return rule.getIntTagVid();
	}

	public String getMacSrcMask() {
		return rule.getMacSrcMask();
	}

	public String getExtTagType() {
		return rule.getExtTagType();
	}

	public String getIntTagType() {
		return rule.getIntTagType();
	}

	public String getIntTagCosMask() {
		return rule.getIntTagCosMask();
	}

	public String getIntTagVidMask() {
		return rule.getIntTagVidMask();
	}

	public String getIpTos() {
		return rule.getIpTos();
	}

	public String getIntTagCos() {
		return rule.getIntTagCos();
	}

	public String getIpTosMask() {
		return rule.getIpTosMask();
	}

	public String getIpDst() {
		return rule.getIpDest();
	}

	public String getIpDstMask() {
		return rule.getIpDestMask();
	}

	public String getIpSrc() {
		return rule.getIpSrc();
	}

	public String getIpSrcMask() {
		return rule.getIpSrcMask();
	}

	public String getTransport() {
		return rule.getTransport();
	}

	public String getTransMask() {
		return rule.getTransportMask();
	}

	public String getProtDst() {
		return rule.getProtDest();
	}

	public String getProtDstMask() {
		return rule.getProtDestMask();
	}

	public String getProtSrc() {
		return rule.getProtSrc();
	}

	public String getProtSrcMask() {
		return rule.getProtSrcMask();
	}

	public BoolYN getPassToMeter() {
		return rule.getPassToMeter();
	}

	public Marking getMarking() {
		return (Marking) rule.getMarking();
	}

	public Integer getCESECId() {
		return rule.getCESECId();
	}

	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}

	/** The rules in use: with RULE_EXTENDED the set also holds a disabled placeholder for each free rule number. */
	public IRule[] getAllRule() {
		List<IRule> inUse = new ArrayList<IRule>();
		// The cast assumes every rule in the set is an EnabledAgentEntity. Disabled entries are
		// left out, so an empty or all-disabled set gives an empty array.
		for (IRule rule : ne.getMEFSet().getRuleSet().getRules())
			if (((EnabledAgentEntity) rule).isEnabled())
				inUse.add(rule);
		return inUse.toArray(new IRule[inUse.size()]);
	}

	public int getMaxRule() {
		return ne.getMEFSet().getRuleSet().getMaxRules();
	}

	public IServiceSet getServiceSet() {
		return serviceSet;
	}

	public IRule getRule() {
		return rule;
	}

	public String typeString() {
		// Null fields print as "null"; ruleId 5, port 1, serviceId S1 and extCos 3 give "Rule ID 5
		// Port 1 Service ID S1 COS 3".
		return "Rule ID " + ruleId + " Port " + port + " Service ID " + serviceId + " COS " + extCos;
	}

	public CAid[] getIngressPortHigherThanCIR(String servId, String originalBW, String newBW) {
		return getMetaLightNE().getMEFSet().isIngressPortHigherThanCIR(servId, newBW);
	}
	
	public CAid[] getIngressPortHigherThanSummeryCIR(String servId, String originalBW, String newBW) {
		// Passes the service ID with both the old and the new bandwidth names to the MEF set's
		// summed-ingress check, and returns the AIDs it reports.
		return getMetaLightNE().getMEFSet().isSumIngressPortHigherThanCIR(servId,originalBW, newBW);
	}

	public CAid[] getEgressPortHigherThanCIR(String serviceName, String newBWName) {
		return getMetaLightNE().getMEFSet().getEgressPortHigherThanCIR(serviceName, newBWName);
	}

	public CAid[] getSumEgressPortHigherThanCIR(String serviceName, String originalBWName, String newBWName) {
		// Same pattern for egress: the MEF set compares the summed egress against the new
		// bandwidth, with the original given as well.
		return getMetaLightNE().getMEFSet().getSumEgressPortHigherThanCIR(serviceName, originalBWName, newBWName);
	}
	
	public boolean isEgressPortExist(String serviceName) {
		return getMetaLightNE().getMEFSet().isEgressPortExist(serviceName);
	}

	public String getBwProfileAid(String serviceName) {
		// A missing service gives null; otherwise the service's bandwidth profile ID is returned.
		if (getMetaLightNE().getMEFSet().getServiceSet().getService(serviceName) != null)
			return getMetaLightNE().getMEFSet().getServiceSet().getService(serviceName).getBWProfileId();
		else
			return null;
	}
	
}
