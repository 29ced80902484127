/*
 * Dialog model for editing a single rule on a network element. initFromView takes the selected
 * rule from either kind of rule view and caches the service set. The setters store values and pass
 * them to that rule object, and most getters read straight back from it. performEdit picks a path:
 * when the element supports SupportItem.RULE, it sends the stored field values in one updateRule
 * call; otherwise it pushes the rule object itself to the agent and then refreshes it. Most
 * accessors use rule without a null check, so they need initFromView to have found a selection
 * first.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IDSX1Port;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.EncapTemplate;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.mlenum.Marking;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.RuleView;
import com.talnoTec.pcgui.view.config.RuleViewExtended;

public class RuleConfigDialogModel extends DialogModel {

	/**
	 * Stays null until initFromView finds a selected entity; the setters write through to it when
	 * it is set.
	 */
	protected IRule rule;//local Rule Object for edit
	protected IServiceSet serviceSet;
	
	/**
	 * Filled by the matching setters; the updateRule path in performEdit and typeString read these
	 * fields rather than the rule object.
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
	
	public boolean needsInitialization() {
		return true;
	}

	public void initFromView(ConfigView view) {
		super.initFromView(view);
		if (view instanceof RuleView){
			// Each branch replaces rule only when the view has at least one selected entity;
			// otherwise rule keeps its earlier value, which is null for a fresh model.
			if (((RuleView)view).getSelectedEntities() != null && ((RuleView)view).getSelectedEntities().length > 0){
				rule = ((RuleView)view).getSelectedRule();
			}
		}
		else if(view instanceof RuleViewExtended){
			if (((RuleViewExtended)view).getSelectedEntities() != null && ((RuleViewExtended)view).getSelectedEntities().length > 0){
				rule = ((RuleViewExtended)view).getSelectedRule();
			}
		}
		// Runs for any view type, so getServiceSet works even when no rule was selected.
		serviceSet = ne.getMEFSet().getServiceSet();
	}

	public boolean performEdit() {
		// With RULE support, the nine string fields and the edit flag go to the rule set in one
		// call, the rule object is not pushed, and no TL1 error is caught here.
		if (ne.isSupported(SupportItem.RULE)){
			ne.getMEFSet().getRuleSet().updateRule(ruleId, port, description, extCos, extCosMask, extVidMask, extVid, serviceId, isEdit());
		}
		else {// call upon the Object to update
			try {
				// The edit flag is set again just before updateAgent, so the agent call sees the
				// current mode even if setIsEdit ran before a rule was loaded.
				rule.setEdit(isEdit());
				rule.updateAgent();					}
			catch (TL1ErrorException e) {//in update fail path
				ne.getMEFSet().getRuleSet().refresh();//probably original data - refresh
				if (e.getTL1Error().getErrorDescription() != null){
					MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription(), true);
				}
			}	
			// Runs after both success and failure, so the dialog's rule reflects what the element
			// now holds.
			rule.refresh();
		}
		return true;
	}

	public Object[] getTitleParams() {
		// Second title argument is always an empty string.
		return new Object[]{ne.getSystemParams().getNodeConfig(),""};
	}
	
	// Entity methods
	@Override
	public void setIsEdit(boolean edit) {
		// Keeps the rule object's edit flag in step with the model's when a rule is loaded.
		super.setIsEdit(edit);
		if (this.rule != null){
			this.rule.setEdit(edit);
		}
	}
	
	public void setEnable(boolean isEnable) 	{
		if (this.rule != null){
			this.rule.setEnabled(isEnable);
		}
	}
	
	/**
	 * These first setters both record the value in a field and, if a rule is loaded, set it on the
	 * rule, so either performEdit path sees it.
	 */
	public void setRuleId(String newValue) {
		this.ruleId = newValue;
		if (rule != null){
			rule.setTl1RuleId(newValue);
		}
	}
	
	
	public void setPort(String newValue) 	{   
		this.port = newValue;
		if (rule != null) rule.setTl1Port(newValue);
	}

	public void setExtCos(String newValue) 	{
		this.extCos = newValue;
		if (rule != null) { rule.setTl1ExtCos(newValue); }
	}

	public void setExtVidMask(String newValue) 	{
		this.extVidMask = newValue;
		if (rule != null) { rule.setTl1ExtVidMask(newValue); }
	}
	
	public void setServiceId(String newValue) {
		this.serviceId = newValue;
		if (rule != null){
			rule.setTl1ServiceId(newValue);
		}
	}
	
	public void setExtCosMask(String newValue) {
		this.extCosMask = newValue;
		if (rule != null){
			rule.setTl1ExtCosMask(newValue);
		}
	}
	
	public void setExtVid(String newValue) {
		this.extVid = newValue;
		if (rule != null){
			rule.setTl1ExtVid(newValue);
		}
	}		
	
	public void setDescription(String descr) {
		this.description = descr;
		if (rule != null) {
			rule.setTl1Description(descr);
		}
	}
	
	public void setL2Template(L2Template newValue) {
		// From here on, setters write only to rule with no null check, so a rule must be loaded;
		// their values reach the element only through the updateAgent path.
		rule.setTl1L2Template(newValue);
	}
	
	public void setL3Template(L3Template newValue) 	{   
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
	
	public void setIntTagVid(String newValue) 	{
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
	
	public void setIntTagVidMask(String newValue) 	{
		rule.setTl1IntTagVidMask(newValue);
	}
	
	public void setIpTos(String newValue) 	{
		rule.setTl1IpTos(newValue);
	}
	
	public void setIpTosMask(String newValue) 	{
		rule.setTl1IpTosMask(newValue);
	}
	
	public void setIpDst(String newValue) 	{
		rule.setTl1IpDst(newValue);
	}
	
	public void setIpDstMask(String newValue) 	{
		rule.setTl1IpDstMask(newValue);
	}
	
	public void setIpSrc(String newValue) 	{
		rule.setTl1IpSrc(newValue);
	}
	
	public void setIpSrcMask(String newValue) 	{
		rule.setTl1IpSrcMask(newValue);
	}
	
	public void setTransPort(String newValue) 	{
		rule.setTl1TransPort(newValue);
	}
	
	public void setTrasnMask(String newValue) 	{
		rule.setTl1TrasnMask(newValue);
	}
	
	public void setProtDst(String newValue) 	{
		rule.setTl1ProtDst(newValue);
	}
	
	public void setProtDstMask(String newValue) 	{
		rule.setTl1ProtDstMask(newValue);
	}
	
	public void setProtSrc(String newValue) 	{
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
		// With no rule loaded, getRuleId returns null and getDescription returns ""; the other
		// getters need a loaded rule.
		if (rule == null) return null;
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

	/**
	 * Reads the rule's external COS mask; only the getter name differs from the field.
	 */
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
		if (rule != null) return rule.getDescription();
		return "";
	}

	public L2Template getL2Template() {
		// The rule's value is cast to the template enum this dialog uses.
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
	
	/**
	 * Reads the rule's transport and transport mask, the values written by setTransPort and
	 * setTrasnMask.
	 */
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

	public IRule[] getAllRule(){
		return ne.getMEFSet().getRuleSet().getRules();
	}
	
	public int getMaxRule(){
		return ne.getMEFSet().getRuleSet().getMaxRules();
	}
	
	public IServiceSet getServiceSet(){
		return serviceSet;
	}

	public IRule getRule() {
		return rule;
	}

	public String typeString() {
		// Built from the fields, not the rule, so unset values print as null; e.g. ruleId "3",
		// port "1", serviceId "S1", extCos "2" gives "Rule ID 3 Port 1 Service ID S1 COS 2".
		return "Rule ID "+ruleId+" Port "+port+" Service ID "+ serviceId+" COS "+extCos;
	}
	
	public CAid[] getIngressPortHigherThanCIR(String servId, String originalBW, String newBW) {
		// Only servId and newBW are passed to the MEF set; the summed check below also passes
		// originalBW.
		return getMetaLightNE().getMEFSet().isIngressPortHigherThanCIR(servId, newBW);	
	}

	
	public CAid[] getIngressPortHigherThanSummeryCIR(String servId, String originalBW, String newBW) {
		return getMetaLightNE().getMEFSet().isSumIngressPortHigherThanCIR(servId, originalBW, newBW);
	}

	
	/**
	 * Returns the egress ports that the MEF set reports against the new bandwidth name for this
	 * service.
	 */
	public CAid[] getEgressPortHigherThanCIR(String serviceName, String newBWName) {
		return getMetaLightNE().getMEFSet().getEgressPortHigherThanCIR(serviceName, newBWName);
	}

	
	public CAid[] getSumEgressPortHigherThanCIR(String serviceName, String originalBWName, String newBWName)  {
		return getMetaLightNE().getMEFSet().getSumEgressPortHigherThanCIR(serviceName, originalBWName, newBWName);
	}

	public boolean isEgressPortExist(String serviceName) {
		return getMetaLightNE().getMEFSet().isEgressPortExist(serviceName);
	}
	
	public String getBwProfileAid(String serviceName){
		// Looks the service up twice by name; returns its bandwidth profile ID, or null when no
		// such entity exists.
		if(getMetaLightNE().getMEFSet().getServiceSet().getEntity(serviceName)!=null)
			return ((IService) getMetaLightNE().getMEFSet().getServiceSet().getEntity(serviceName)).getBWProfileId();
		return null;
	}
	
	public CAid getDsx1AidOfECID(Integer cid){
		// Scans every CES port z and DSX1 port j, both counted from 1 up to and including their
		// counts, and returns the AID of the first enabled port whose PWE CID matches cid, or null
		// if none does.
		for(int z= 1; z <= ne.getCESPortCount(); z++){
			for(int j = 1; j <= ne.getDSx1PortCount(); j++)	{
				IDSX1Port dsx1Port = ne.getIDSx1Port(z, j);
				if(dsx1Port.isEnabled()){
					if(cid == dsx1Port.getPweCid()){
						return dsx1Port.getAid();
					}
				}
			}
		}
		return null;
	}
	
	public IService getService(String servId){
		// Unlike initFromView's cached serviceSet, this fetches the service set afresh on each
		// call.
		return ne.getMEFSet().getServiceSet().getService(servId);
	}
}
