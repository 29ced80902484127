/*
 * Backs the dialog that creates or edits one traffic rule on a network element. initFromView takes
 * the selected rule from a RuleView or RuleViewExtended and caches the element's service set. The
 * setters record values on the rule, and some also on this model's fields. performEdit then
 * commits either through the rule set's updateRule, using the model fields, or through the rule's
 * own updateAgent. Most getters and setters dereference rule directly, so initFromView must have
 * found a selection before they are used. The remaining methods are read-only queries on the
 * element's MEF set and DSx1 ports.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IDSX1Port;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.EncapTemplate;
import com.belreNex.mlenum.L2Template;
import com.belreNex.mlenum.L3Template;
import com.belreNex.mlenum.Marking;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.RuleView;
import com.belreNex.pcgui.view.config.RuleViewExtended;

public class RuleConfigDialogModel extends DialogModel {
    /**
     * Only these eight fields, ruleId through description, are written by their setters; they are
     * what performEdit passes to updateRule and what typeString prints.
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
    public L2Template  l2Template  ;
    public L3Template  l3Template   ;
    public EncapTemplate     enCaptemPlate  ;
    public BoolYN passToMeter ;
    public Marking marking ;

    /**
     * Their setters forward straight to the rule and their getters read from it, so the rule holds
     * these match values, not these fields.
     */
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
     * Null on a fresh model until initFromView sees a non-empty selection; setters and getters
     * without a null check throw NullPointerException while it is null.
     */
    protected IRule rule;

    /**
     * Cached once in initFromView and returned by getServiceSet.
     */
    protected IServiceSet serviceSet;
    @Override
    public boolean needsInitialization() {
        return true;
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        if(view instanceof RuleView)
        {
            // Assigns rule only when at least one entity is selected; with an empty or null
            // selection rule keeps its previous value.
            if((((RuleView)view).getSelectedEntities() != null) && (((RuleView)view).getSelectedEntities().length > 0))
                rule=((RuleView)view).getSelectedRule();
        }
        else
        {
            // Reached only when the view is not a RuleView; any other view type leaves rule
            // unchanged.
            if((view instanceof RuleViewExtended) && (((RuleViewExtended)view).getSelectedEntities() != null) && (((RuleViewExtended)view).getSelectedEntities().length > 0))
                rule=((RuleViewExtended)view).getSelectedRule();
        }
        // Runs for every view type, even when no rule was selected.
        serviceSet =  ne.getMEFSet().getServiceSet();
    }

    @Override
    public boolean performEdit() {
        // Elements that support SupportItem.RULE take the update as explicit field values; other
        // elements get the rule object pushed to the agent.
        if (ne.isSupported(SupportItem.RULE)) {
            // Sends the model's fields, not the rule's values, together with the current edit
            // flag; match fields such as the MAC and IP ones are not part of this call.
            ne.getMEFSet().getRuleSet()
                    .updateRule(ruleId, port, description, extCos, extCosMask, extVidMask, extVid, serviceId, isEdit());
        } else {
            try {
                // The edit flag is copied onto the rule before updateAgent; this branch needs a
                // non-null rule.
                rule.setEdit(isEdit());
                rule.updateAgent();
            }
            catch (TL1ErrorException e)
            {
                // on a TL1 error, reload the rule set so the UI matches the NE state
                ne.getMEFSet().getRuleSet().refresh();
                // and show the error description, if any
                if(e.getTL1Error().getErrorDescription()!=null)
                  MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription(), true);
            }
            // Runs after success and after a caught TL1 error alike; any other exception skips it
            // and propagates.
            rule.refresh();
        }
        // True even when a TL1 error was caught and reported.
        return true;
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[] { ne.getSystemParams().getNodeConfig(), ""};
    }
    @Override
    public void setIsEdit(boolean edit){
        // Keeps the rule's edit flag in step with the dialog's, but only if a rule is already
        // selected.
        super.setIsEdit(edit);
        if(rule !=null)
            rule.setEdit(edit);
    }
    public void setEnable(boolean isEnable){
        // Without a selected rule the call has no effect.
        if(rule !=null)
            rule.setEnabled(isEnable);
    }

    public void setRuleId(String newValue) {
        // Each of these core setters writes both the model field and, when present, the rule, so
        // both commit paths in performEdit see the value.
        ruleId = newValue;
        if(rule!=null)
            rule.setTl1RuleId(newValue);
    }
    public void setPort(String newValue) {
        port = newValue;
        if(rule!=null)
            rule.setTl1Port(newValue);
    }
    public void setExtCos(String newValue) {
        extCos = newValue;
        if(rule!=null)
            rule.setTl1ExtCos(newValue);
    }
    public void setExtVidMask(String newValue) {
        extVidMask = newValue;
        if(rule!=null)
            rule.setTl1ExtVidMask(newValue);
    }
    public void setServiceId(String newValue) {
        serviceId = newValue;
        if(rule!=null)
            rule.setTl1ServiceId(newValue);
    }
    public void setExtCosMask(String newValue) {
        extCosMask = newValue;
        if(rule!=null)
            rule.setTl1ExtCosMask(newValue);
    }

    public void setExtVid(String newValue) {
        extVid = newValue;
        if(rule!=null)
            rule.setTl1ExtVid(newValue);
    }

    public void setDescription(String descr) {
        description = descr;
        if(rule!=null)
            rule.setTl1Description(descr);
    }
    /**
     * From here down the setters write only to the rule, with no null check; calling one before a
     * rule is selected throws NullPointerException.
     */
    public void setL2Template(L2Template newValue) {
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
    public void setIntTagVid(String newValue) { rule.setTl1IntTagVid(newValue); }
    public void setIntTagCos(String newValue) { rule.setTl1IntTagCos(newValue); }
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
    public void setIpSrcMask(String newValue)  {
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
    public void setPassToMeter(BoolYN newValue) { rule.setTl1PassToMeter(newValue); }
    public void setMarking(Marking mark) { rule.setTl1Marking(mark);  }

    /**
     * Also unguarded; needs a selected rule.
     */
    public void setCESECId(Integer newValue) {
        rule.setCESECId(newValue);
    }

    public String getRuleId(){
        // Null-guarded like getDescription; the other getters throw NullPointerException when no
        // rule is selected.
        if(rule==null)
            return null;
        return rule.getRuleId();
    }
    public String getPort() { return rule.getPort(); }
    public String getExtCos(){return  rule.getExtCos();}
    public String getExtVidMask(){
        return rule.getExtVidMask();
    }
    /**
     * Returns the rule's external COS mask under a different accessor name than setExtCosMask.
     */
    public String getExtCosBitsMask(){
        return rule.getExtCosMask();
    }
    public String getServiceId(){
        return rule.getServiceId();
    }
    public String getExtVid(){
        return rule.getExtVid();
    }
    public String getDescription(){
        if(rule != null)
            return rule.getDescription();
        // With no rule the description reads as an empty string, not null.
        return "";
    }
    /**
     * The casts rely on the rule returning these concrete enum types; any other type fails with
     * ClassCastException.
     */
    public L2Template getL2Template() { return (L2Template) rule.getL2Template(); }
    public L3Template getL3Template() { return  (L3Template) rule.getL3Template();  }
    public EncapTemplate getEnCaptemPlate() { return (EncapTemplate) rule.getEncapTemplate(); }
    public String getMacDest() {return rule.getMacDest(); }
    public String getMacDestMask() {return rule.getMacDestMask();}
    public String getMacSrc() {return rule.getMacSrc();}
    public String getIntTagVid() {return rule.getIntTagVid();}
    public String getMacSrcMask() {return rule.getMacSrcMask();}
    public String getExtTagType() {return rule.getExtTagType(); }
    public String getIntTagType() {return rule.getIntTagType();}
    public String getIntTagCosMask() {return rule.getIntTagCosMask();}
    public String getIntTagVidMask() {return rule.getIntTagVidMask();}
    public String getIpTos() {return rule.getIpTos();}
    public String getIntTagCos() {return rule.getIntTagCos();}
    public String getIpTosMask() {return rule.getIpTosMask();}
    /**
     * The IP and protocol destination getters map to rule accessors spelled Dest rather than Dst.
     */
    public String getIpDst() {return rule.getIpDest();}
    public String getIpDstMask() {return rule.getIpDestMask();}
    public String getIpSrc() {return rule.getIpSrc();}
    public String getIpSrcMask() {return rule.getIpSrcMask();}
    /**
     * Reads the rule's transport value and mask, the values set through setTransPort and
     * setTrasnMask.
     */
    public String getTransport() {return rule.getTransport();}
    public String getTransMask() {return rule.getTransportMask();}
    public String getProtDst() {return rule.getProtDest(); }
    public String getProtDstMask() {return rule.getProtDestMask();}
    public String getProtSrc() {return rule.getProtSrc();}
    public String getProtSrcMask() {return rule.getProtSrcMask();}
    public BoolYN getPassToMeter() { return rule.getPassToMeter();}
    public Marking getMarking() {return (Marking) rule.getMarking(); }

    public Integer getCESECId() {
        return rule.getCESECId();
    }

    @Override
    public MetaLightNE getMetaLightNE() {
        return ne;
    }

    public IRule[] getAllRule(){
        // Read live from the element's rule set on every call, not cached.
        return ne.getMEFSet().getRuleSet().getRules(); 
    }

    public int getMaxRule() {
        // Also read live from the rule set each call.
        return ne.getMEFSet().getRuleSet().getMaxRules();
    }

    public IServiceSet getServiceSet() {
      return serviceSet;
    }
    public IRule getRule() {
        return rule;
    }

    public String typeString() {
        // Built from the model fields, so unset ones print as null; for example ruleId "3" and
        // port "1" with nothing else set give "Rule ID 3 Port 1 Service ID null COS null".
        return "Rule ID " + ruleId + " Port " + port + " Service ID " + serviceId + " COS " + extCos;
    }

    /**
     * Checks if the ingress bw of an EndToEnd service is already higher than the new CIR specified bandwidth
     *
     * @param servId the id of the service
     * @param originalBW  original bandwidth name
     * @param newBW the new bandwidth name
     * @return cardAid if there is a conflict, otherwise null
     */
    public CAid[] getIngressPortHigherThanCIR(String servId, String originalBW, String newBW) {
        // Delegates the conflict check to the MEF set with the service id and new bandwidth name.
        return getMetaLightNE().getMEFSet().isIngressPortHigherThanCIR(servId, newBW);
    }
    /**
     * Checks if the ingress bw of an EndToEnd service is already higher than the new CIR sum  specified bandwidth
     *
     * @param servId the id of the service
     * @param originalBW  original bandwidth name
     * @param newBW the new bandwidth name
     * @return cardAid if there is a conflict, otherwise null
     */
    public CAid[] getIngressPortHigherThanSummeryCIR(String servId, String originalBW, String newBW) {
        // All three arguments are forwarded so the MEF set can compare the old and new profiles.
        return getMetaLightNE().getMEFSet().isSumIngressPortHigherThanCIR(servId, originalBW, newBW);
    }
    /**
     * Checks if the egress bw of an EndToEnd service is already higher than the new CIR specified bandwidth
     *
     * @param serviceName the id of the service
     * @param newBWName  the new bandwidth name
     * @return cardAid if there is a conflict, otherwise null
     */
    public CAid[] getEgressPortHigherThanCIR(String serviceName, String newBWName) {
        return getMetaLightNE().getMEFSet().getEgressPortHigherThanCIR(serviceName, newBWName);
    }
    /**
     * Checks if the sum of the egress bw of an EndToEnd service is already higher than the new CIR specified bandwidth
     *
     * @param serviceName the id of the service
     *
     * @param originalBWName  the name of the original bandwidth profile
     * @param newBWName the name of the new bandwidth profile
     * @return cardAid if there is a conflict, otherwise null
     */
    public CAid[] getSumEgressPortHigherThanCIR(String serviceName, String originalBWName, String newBWName) {
        return getMetaLightNE().getMEFSet().getSumEgressPortHigherThanCIR(serviceName, originalBWName, newBWName);
    }
    /**
     * Checks if the Egress port of the EndToEnd service is already exist
     *
     * @param serviceName the name of the service
     * @return true if there is a Egress port, otherwise false
     */
    public boolean isEgressPortExist(String serviceName) {
        return getMetaLightNE().getMEFSet().isEgressPortExist(serviceName);
    }
    public String getBwProfileAid(String serviceName) {
        // Looks the service up by name and returns null when none exists; otherwise the entity is
        // cast to IService to read its bandwidth profile id.
        if ((getMetaLightNE().getMEFSet().getServiceSet().getEntity(serviceName) != null))
            return ((IService) getMetaLightNE().getMEFSet().getServiceSet().getEntity(serviceName)).getBWProfileId();
        return null;
    }
    public CAid getDsx1AidOfECID(Integer cid){
        // Scans CES ports 1 to getCESPortCount and, within each, DSx1 ports 1 to getDSx1PortCount;
        // with 2 CES ports of 4 DSx1 ports each, it checks (1,1) to (1,4), then (2,1) to (2,4).
        for(int z=1;z<=ne.getCESPortCount();z++){
            for(int j=1;j<=ne.getDSx1PortCount();j++){
                IDSX1Port dsx1Port = ne.getIDSx1Port(z, j);
                // Disabled ports are skipped, so only an enabled port can match the given id.
                if(dsx1Port.isEnabled()) {
                    // The first enabled port whose PWE CID matches wins, so a lower CES or DSx1
                    // index takes precedence.
                    if (cid == dsx1Port.getPweCid())
                        return dsx1Port.getAid();
                }
            }
        }
        // No enabled port matched the given id.
        return null;
    }
}
