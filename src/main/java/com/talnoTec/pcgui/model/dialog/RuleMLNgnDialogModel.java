/*
 * Backs the rule dialog for a network element: initFromView takes the rule selected in an extended
 * rule view and the element's service set, the setters push dialog values into that rule, and
 * performEdit sends the rule to the agent and then refreshes it. Most getters read straight from
 * the rule, while the mask getters rebuild a display mask by combining a field's value with its
 * stored mask as binary strings. The other methods are lookups over the element's rules, services,
 * VLANs, CES and DSX1 ports that the dialog uses for its checks. The setters and getters that do
 * not test the rule for null need a rule selected first, through initFromView or a paste in
 * getRuleId.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IDSX1Port;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.ITL1Enumeration;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.ParseUtil;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.Rule;
import com.talnoTec.mlenum.EncapTemplate;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.mlenum.Marking;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.RuleViewExtendedMLNgn;

import java.util.ArrayList;
import java.util.List;

public class RuleMLNgnDialogModel extends DialogModel {
    /**
     * The rule being edited; it stays null until initFromView finds a selection or getRuleId loads
     * a pasted rule, and every TL1 setter and getter below works on it.
     */
    protected IRule rule;
    /**
     * Cached copies of the values passed to the null-guarded setters; they are written only by
     * those setters, never read back from the rule, and typeString is built from them.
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
    
    
    public String protDstMask;
    public String protSrc;
    public String protSrcMask;
	private String vlanaction;

    /**
     * Service set of the element's MEF set, taken again on each initFromView call whether or not a
     * rule was selected.
     */
    protected IServiceSet serviceSet;

    
    @Override
    public boolean needsInitialization() {
        return true;
    }
    
    @Override
    public void initFromView(ConfigView dialog) {
    	super.initFromView(dialog);
    	// The rule is replaced only when the view is the extended rule view and has at least one
    	// selected entity; otherwise the rule from an earlier call, or null, is kept.
    	if (dialog instanceof RuleViewExtendedMLNgn && 
    			((RuleViewExtendedMLNgn)dialog).getSelectedEntities()!=null && 
    			((RuleViewExtendedMLNgn)dialog).getSelectedEntities().length>0) {
    		this.rule = ((RuleViewExtendedMLNgn)dialog).getSelectedRule();
    	}
        this.serviceSet = this.ne.getMEFSet().getServiceSet();
    }
    
    @Override
    public boolean performEdit() {       
        try {
        	// The edit flag is set on the rule before updateAgent, so the agent update can see
        	// whether this is an edit of an existing rule.
        	this.rule.setEdit(isEdit());
			this.rule.updateAgent();
        } catch (TL1ErrorException e) {
          	// On failure the whole rule set is reloaded from the element, so the list matches the
          	// device before the error is shown.
          	this.ne.getMEFSet().getRuleSet().refresh();                        
        	// The dialog is shown only when the TL1 error carries a description; an error without
        	// one is dropped silently.
        	if (e.getTL1Error().getErrorDescription() != null) {
        		MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription(), true);
        	} 
        }
        // Runs after both success and failure, so the dialog's rule holds the element's current
        // state either way.
        this.rule.refresh();
    	return true;
    }
    
    @Override
    public Object[] getTitleParams() { 
      // Title parameters are the node configuration from the system parameters followed by an
      // empty second value.
      return new Object[] { this.ne.getSystemParams().getNodeConfig(), "" };
    }
    
    @Override
    public void setIsEdit(boolean isEdit) {
    	// Forwards the edit flag to the rule as well when one is selected, so performEdit and the
    	// rule agree on edit versus create.
    	super.setIsEdit(isEdit);
    	
    	if (this.rule != null) {
    		this.rule.setEdit(isEdit);
    	}
    }
    
    public void setEnable(boolean isEnable) {
	    if (this.rule != null) {
	    	this.rule.setEnabled(isEnable);
	    }
    }
    
    /**
     * This group of setters stores the value in the model field and also copies it into the rule
     * when one is selected, so they can run before a rule exists.
     */
    public void setRuleId(String ruleId) {
      this.ruleId = ruleId;
      if (this.rule != null)
    	  this.rule.setTl1RuleId(ruleId);

    }

    public void setPort(String port) {
      this.port = port;
      if (this.rule != null)
	      this.rule.setTl1Port(port);
    }
    
    public void setExtCos(String extCos) {
      this.extCos = extCos;
      if (this.rule != null)
    	  this.rule.setTl1ExtCos(extCos);

    }
    
    public void setExtVidMask(String extVidMask) {
      this.extVidMask = extVidMask;
      if (this.rule != null)
    	  this.rule.setTl1ExtVidMask(extVidMask);

    }

    public void setServiceId(String serviceId) {
      this.serviceId = serviceId;
      if (this.rule != null)
        this.rule.setTl1ServiceId(serviceId);
    }

    public void setExtCosMask(String extCosMask) {
      this.extCosMask = extCosMask;
      if (this.rule != null)
    	  this.rule.setTl1ExtCosMask(extCosMask);

    }

    public void setExtVid(String extVid) {
      this.extVid = extVid;
      if (this.rule != null)
    	  this.rule.setTl1ExtVid(extVid);

    }

    public void setDescription(String descr) {
      this.description = descr;
      if (this.rule != null)
    	  this.rule.setTl1Description(descr);
    }

    /**
     * From here the setters write only to the rule, keep no copy in a model field, and need a
     * selected rule.
     */
    public void setL2Template(L2Template l2Template) {
      this.rule.setTl1L2Template(l2Template);
    }

    public void setL3Template(L3Template l3Template) {
      this.rule.setTl1L3Template(l3Template);
    }

    public void setEnCaptemPlate(EncapTemplate enCaptemPlate) {
      this.rule.setTl1EnCaptemPlate(enCaptemPlate);
    }

    public void setMacDest(String macDest) {
   	  this.rule.setTl1MacDest(macDest);   
    }

    public void setMacDestMask(String macDestMask) {
  	  this.rule.setTl1MacDestMask(macDestMask);    	  
    }

    public void setMacSrc(String macSrc) {
	  this.rule.setTl1MacSrc(macSrc);   
    }

    public void setMacSrcMask(String macSrcMask) {
	  this.rule.setTl1MacSrcMask(macSrcMask);
    }

    public void setIntTagVid(String intTagVid) {
	  this.rule.setTl1IntTagVid(intTagVid);
    }

	public void setIntTagCos(String intTagCos) {
	  this.rule.setTl1IntTagCos(intTagCos);
    }

    public void setIntTagCosMask(String intTagCosMask) {
	  this.rule.setTl1IntTagCosMask(intTagCosMask);
    }

    public void setIntTagVidMask(String intTagVidMask) {
	  this.rule.setTl1IntTagVidMask(intTagVidMask);
    }

    public void setIpTos(String ipTos) {
	  this.rule.setTl1IpTos(ipTos);
    }

    public void setIpTosMask(String ipTosMask) {
	  this.rule.setTl1IpTosMask(ipTosMask);
    }

    public void setIpDst(String ipDst) {
	  this.rule.setTl1IpDst(ipDst);
    }
    
    public void setIpDstMask(String ipDstMask) {	
	  this.rule.setTl1IpDstMask(ipDstMask);
    }

    public void setIpSrc(String ipSrc) {	
	  this.rule.setTl1IpSrc(ipSrc);
    }
    
    public void setIpSrcMask(String ipSrcMask) {
	  this.rule.setTl1IpSrcMask(ipSrcMask);
    }
    
    public void setTransPort(String transPort) {	  
	  this.rule.setTl1TransPort(transPort);
    }

    public void setTrasnMask(String trasnMask) {
	  this.rule.setTl1TrasnMask(trasnMask);
    }

    public void setProtDst(String protDst) {
	  this.rule.setTl1ProtDst(protDst);
    }
    
    public void setProtDstMask(String protDstMask) {
	  this.rule.setTl1ProtDstMask(protDstMask);
    }
    
    public void setProtSrc(String protSrc) {
  	  this.rule.setTl1ProtSrc(protSrc);
    }

    public void setProtSrcMask(String protSrcMask) {
  	  this.rule.setTl1ProtSrcMask(protSrcMask);
    }
    
    public ITL1Enumeration getVlanaction() {
		return this.rule.getVlanaction();
	}

	public void setVlanaction(ITL1Enumeration newvlanaction) {
		this.rule.setVlanaction(newvlanaction);
	}

	public Integer getNewexttagvid() {
		return this.rule.getNewexttagvid();
	}

	public void setNewexttagvid(Integer newexttagvid) {
		this.rule.setNewexttagvid(newexttagvid);
	}

	public Integer getNewinttagvid() {
		return this.rule.getNewinttagvid();
	}
	
	public void setNewinttagvid(Integer newinttagvid) {
		this.rule.setNewinttagvid(newinttagvid);
	}
	
	public String getNewinttagtype() {
		return this.rule.getNewinttagtype();
	}
	
	public void setNewinttagtype(String newinttagtype) {
		this.rule.setNewinttagtype(newinttagtype);
	}
	
	public Integer getNewinttagcos() {
		return this.rule.getNewinttagcos();
	}
	
	public void setNewinttagcos(Integer newinttagcos) {
		this.rule.setNewinttagcos(newinttagcos);
	}

	public void setPassToMeter(BoolYN passToMeter) {
  	  this.rule.setTl1PassToMeter(passToMeter);
    }

    public void setMarking(Marking marking) {
  	  this.rule.setTl1Marking(marking);
    }

    public void setCESECId(Integer cesEcId) {
  	  this.rule.setCESECId(cesEcId);
    }

    /**
     * These accessors cast the rule to the concrete Rule class, because the IRule interface does
     * not offer these fields; a rule of another IRule type makes them throw ClassCastException.
     */
    public String getExtTagDei() {
    	return ((Rule)this.rule).getExtTagDei();
    }
    
    public void setExtTagDei(String extTagDei) {
    	((Rule)this.rule).setExtTagDei(extTagDei);
    }

    public String getInitColor() {
    	return ((Rule)this.rule).getInitColor();
    }
    
    public void setInitColor(String initColor) {
    	((Rule)this.rule).setInitColor(initColor);
    }

    public String getPortDstRange() {
    	return ((Rule)this.rule).getPortDstRange();
    }
    
    /**
     * A port range is stored as "from&&mask", split at the last "&&"; for "100&&200" this returns
     * "100", and with no "&&" it returns the whole string.
     */
    public String getPortDstFromRange() {
    	String rangeDst = getPortDstRange();
    	if (rangeDst.contains("&&")) {
    		int index = rangeDst.lastIndexOf("&&");
    		rangeDst = rangeDst.substring(0,index);
    	}
    	return rangeDst;
    }
 
    public String getPortSrcFromRange() {
    	String rangeSrc = getPortSrcRange();
    	if (rangeSrc.contains("&&")) {
    		int index = rangeSrc.lastIndexOf("&&");
    		rangeSrc = rangeSrc.substring(0,index);
    	}
    	return rangeSrc;
    }
 
    /**
     * Gives the part after the last "&&" of the destination range; for "100&&200" the index is 3
     * and substring(5) gives "200", and with no "&&" it returns the whole string.
     */
    public String getProtDstMaskFromRange() {
    	String rangeDstMask = getPortDstRange();
    	if (rangeDstMask.contains("&&")) {
    		int index = rangeDstMask.lastIndexOf("&&");
    		rangeDstMask = rangeDstMask.substring((index+2),rangeDstMask.length());
    	}
    	return rangeDstMask;
    }
    
    /**
     * Same split as the destination version but on the source range; for "80&&90" it returns "90".
     */
    public String getProtSrcMaskFromRange() {
    	String rangeSrcMask = getPortSrcRange();
    	if (rangeSrcMask.contains("&&")) {
    		int index = rangeSrcMask.lastIndexOf("&&");
    		rangeSrcMask = rangeSrcMask.substring((index+2),rangeSrcMask.length());
    	}
    	return rangeSrcMask;
    }
    
    public void setPortDstRange(String portDstRange) {
    	((Rule)this.rule).setPortDstRange(portDstRange);
    }

    public String getPortSrcRange() {
    	return ((Rule)this.rule).getPortSrcRange();
    }
    
    public void setPortSrcRange(String portSrcRange) {
    	((Rule)this.rule).setPortSrcRange(portSrcRange);
    }
    

    /**
     * In paste mode this replaces the dialog's rule with the rule found under the copied AID and
     * returns that AID, so calling it changes what every later getter reads.
     */
    public String getRuleId() {
      if (isPasteData()) {
    	  this.rule = getRuleByAid(getCopyAid());
    	  return getCopyAid();    	  
      }
      if (this.rule == null)
    	  return null;
      return this.rule.getRuleId();
    }

    public String getPort() {
      return this.rule.getPort();
    }

    public String getExtCos() {
      return this.rule.getExtCos();
    }

    public String getServiceId() {
      return this.rule.getServiceId();
    }
    
    public String getExtVid() {
      return this.rule.getExtVid();
    }

    /**
     * Unlike the other getters, this one returns "" rather than failing when no rule is selected.
     */
    public String getDescription() {
    	if (this.rule != null)
    		return this.rule.getDescription();
    	else
    		return "";
    }

    public L2Template getL2Template() {
      return (L2Template) this.rule.getL2Template();
    }

    public L3Template getL3Template() {
      return (L3Template) this.rule.getL3Template();
    }

    public EncapTemplate getEnCaptemPlate() {
      return (EncapTemplate) this.rule.getEncapTemplate();
    }

    public String getMacDest() {
      return this.rule.getMacDest();
    }

    public String getMacDestMask() {
      return this.rule.getMacDestMask();
    }

    public String getMacSrc() {
      return this.rule.getMacSrc();
    }
    
    public String getIntTagVid() {
    	return this.rule.getIntTagVid();
    }
      
    public String getMacSrcMask() {
      return this.rule.getMacSrcMask();
    }

    /**
     * getIpTosAndMask gives the value at index 0, the mask at index 1 and an in-range flag at
     * index 2.
     */
    public String getIpTos() {
    	String[] ipTosMask = this.rule.getIpTosAndMask();
    	return ipTosMask[0];
    }
    
    public boolean isIpTosInRange()
    {
    	String[] ipTosMask = this.rule.getIpTosAndMask();
    	// The range flag counts as set only when it is exactly "Y"; any other text gives false.
    	return ipTosMask[2].equals("Y");
    }

    public String getIntTagCos() {
    	return this.rule.getIntTagCos();
    }
    
    public String getIpDst() {
    	return this.rule.getIpDest();
    }
    
    public String getIpDstMask() {
    	return this.rule.getIpDestMask();
    }

    public String getIpSrc() {
    	return this.rule.getIpSrc();
    }
    
    public String getIpSrcMask() {
    	return this.rule.getIpSrcMask();
    } 
    
    public String getTransport() {
    	return this.rule.getTransport();
    }
       
    public String getProtDst() {
    	return this.rule.getProtDest();
    }
    
    public String getProtSrc() {
    	return this.rule.getProtSrc();
    }
    
    public BoolYN getPassToMeter() {
  	  return this.rule.getPassToMeter();
    }

    public Marking getMarking() {
  	  return (Marking) this.rule.getMarking();
    }

    public Integer getCESECId() {
  	  return this.rule.getCESECId();
    }
    
    @Override
    public MetaLightNE getMetaLightNE() {
      return this.ne;
    }
    
    public IRule[] getAllRule() { 
    	return this.ne.getMEFSet().getRuleSet().getRules();      
    }
    
    public int getMaxRule() {
    	return this.ne.getMEFSet().getRuleSet().getMaxRules();
    }
    
    public IServiceSet getServiceSet() {
    	return this.serviceSet;
    }
    
    public IRule getRule() {
    	return this.rule;
    }

    public IRule getRuleByAid(String aid) {
    	return this.ne.getMEFSet().getRuleSet().getRule(aid);
    }

    public IRule[] getRules() {
    	return this.ne.getMEFSet().getRuleSet().getRules();
    }

    /**
     * Built from the cached fields, not from the rule, so a value never passed to its setter shows
     * as "null".
     */
    public String typeString() {
      return "Rule ID " + this.ruleId + " Port " + this.port + " Service ID " + this.serviceId + " COS " + this.extCos;
    }
    
    public CAid[] getIngressPortHigherThanCIR(String servId, String original_ingressLevel, String cos_ingressLevel) {
  	  // The CIR checks hand their service and COS level arguments to the MEF set and return the
  	  // AIDs it reports.
  	  return getMetaLightNE().getMEFSet().isIngressPortHigherThanCIR(servId, cos_ingressLevel);  	  
    }
    
    public CAid[] getIngressPortHigherThanSummeryCIR(String servId, String original_ingressLevel, String cos_ingressLevel) {
    	return getMetaLightNE().getMEFSet().isSumIngressPortHigherThanCIR(servId, original_ingressLevel, cos_ingressLevel);    	
    }
    
    public CAid[] getEgressPortHigherThanCIR(String servIdName, String cos_egressLevelName) {      
  	  	return getMetaLightNE().getMEFSet().getEgressPortHigherThanCIR(servIdName, cos_egressLevelName);  	  
    }
      
    public CAid[] getSumEgressPortHigherThanCIR(String servIdName, String original_egressLevelName, String cos_egressLevelName) {      
  	  	return getMetaLightNE().getMEFSet().getSumEgressPortHigherThanCIR(servIdName, original_egressLevelName, cos_egressLevelName);
    }
      
    public boolean isEgressPortExist(String servIdName) { 
    	return getMetaLightNE().getMEFSet().isEgressPortExist(servIdName);  	  
    }
    
    public String getBwProfileAid(String serviceName) { 
        // Returns null when the service set has no entity under this name, and otherwise the
        // bandwidth profile ID of that entity read as an IService.
        if (getMetaLightNE().getMEFSet().getServiceSet().getEntity(serviceName) != null) {
        	return ((IService)getMetaLightNE().getMEFSet().getServiceSet().getEntity(serviceName)).getBWProfileId();
        }
    	return null;
    }
    
    /**
     * Delegates to the rule, which builds the list for the range from minvalue to maxvalue.
     */
    public ArrayList<Integer> getCalculateCombo(int minvalue, int maxvalue)
    {
		return this.rule.getCalculateCombo(minvalue, maxvalue);
    }
    
    /**
     * Compares two binary strings place by place and writes 1 where the digits match and 0 where
     * they differ; for "101" and "100" the result is "110".
     */
    public String doCalculationXORandNOT(String valueComA, String valueComB)
    {
    	String result = "";
    	char charsA[] = new char[valueComA.length()];
    	char charsB[] = new char[valueComB.length()];
    	
    	valueComA.getChars(0,valueComA.length(),charsA,0);
    	valueComB.getChars(0, valueComB.length(),charsB,0);
    	
    	// The loop runs over the length of A, so B must be at least as long or the array read goes
    	// out of bounds.
    	for (int i = 0 ; i < charsA.length ; i++)
    	{
    		// For '0' and '1' the XOR is 0 or 1; times -1 it is 0 or -1, the complement flips that
    		// to -1 or 0, and abs gives 1 for a match and 0 for a difference.
    		int bitResult = ~((charsA[i] ^ charsB[i]) * -1);
    		result = result + (Math.abs(bitResult));
    	}

    	return result;
    }
    
    /**
     * When the stored mask is not the NONE text, the COS value is turned into binary, formatted as
     * 3 bits and combined with the stored mask by the rule; a NONE mask is returned unchanged.
     */
    public String getExtCosMask() {
    	if (!AIDPrefix.NONE.toString().equals(this.rule.getExtCosMask()))
    	{
        	// Integer.valueOf throws NumberFormatException if the external COS is not a decimal
        	// number.
        	String valueComA = Integer.toBinaryString(Integer.valueOf(this.rule.getExtCos()));
    		valueComA = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT, valueComA);
    		return this.rule.doCalculationXORandOR(valueComA, this.rule.getExtCosMask());
    	} else {
    		return this.rule.getExtCosMask();
    	}
        
      }public String getExtCosMaskOutOfRange() {
    	  return this.rule.getExtCosMask();
      }
    
    public String getIntTagCosMask() {
    	if (!AIDPrefix.NONE.toString().equals(this.rule.getIntTagCosMask()))
    	{
        	String valueComA = Integer.toBinaryString(Integer.valueOf(this.rule.getIntTagCos()));
    		valueComA = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT, valueComA);
    		return this.rule.doCalculationXORandOR(valueComA, this.rule.getIntTagCosMask());
      	} else {
      		return this.rule.getIntTagCosMask();
      	}
      }public String getIntTagCosMaskOutOfRange() {
    	  return this.rule.getIntTagCosMask();
      }
    
    /**
     * The VID is formatted as 12 bits, while the stored mask is read as hexadecimal and turned
     * into binary with no padding, so its string can be shorter than the VID string.
     */
    public String getExtVidMask() {
    	if (!AIDPrefix.NONE.toString().equals(this.rule.getExtVidMask()))
    	{
    		String valueComA = Integer.toBinaryString(Integer.valueOf(this.rule.getExtVid()));
    		valueComA = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT, valueComA);
    		String valueComB = Integer.toBinaryString(Integer.parseInt(this.rule.getExtVidMask(),16));
    		return this.rule.doCalculationXORandOR(valueComA, valueComB);
    	} else {
    		return this.rule.getExtVidMask();
    	}
      }public String getExtVidMaskOutOfRange() {
    	  return this.rule.getExtVidMask();
      }
    
    public String getIntTagVidMask() {
    	// A null mask is returned as null before the NONE test; the external masks above have no
    	// such test.
    	if (this.rule.getIntTagVidMask() != null)
    	{
    		if (!AIDPrefix.NONE.toString().equals(this.rule.getIntTagVidMask()))
        	{
        		String valueComA = Integer.toBinaryString(Integer.valueOf(this.rule.getIntTagVid()));
        		valueComA = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT, valueComA);
        		String valueComB = Integer.toBinaryString(Integer.parseInt(this.rule.getIntTagVidMask(),16));
        		return this.rule.doCalculationXORandOR(valueComA, valueComB);
        	} else {
        		return this.rule.getIntTagVidMask();
        	}
    	} else {
    		return this.rule.getIntTagVidMask();
    	}
      }public String getIntTagVidMaskOutOfRange() {
    	  return this.rule.getIntTagVidMask();
      }
      
    /**
     * The mask is the second element of getIpTosAndMask; a NumberFormatException during that call
     * is printed and the mask is given as "0".
     */
    public String getIpTosMask() {
    	if (this.rule.getIpTosMask()!= null)
    	{
    		if (!AIDPrefix.NONE.toString().equals(this.rule.getIpTosMask()))
        	{
    		try{
    			String[] ipTosMask = this.rule.getIpTosAndMask();
    			return ipTosMask[1];
    		} catch(NumberFormatException e) {
    			e.printStackTrace();
    			return "0";
    		}
        	} else {
        		return this.rule.getIpTosMask();
        	}
    	} else {
    		return this.rule.getIpTosMask();
    	}
      }public String getIpTosMaskOutOfRange() {
    	  return this.rule.getIpTosMask();
      }
            
    /**
     * The transport value and its hexadecimal mask are both formatted as 8 bits before the rule
     * combines them into the display mask.
     */
    public String getTransMask() {
    	if (this.rule.getTransportMask() != null)
    	{
    		if (!AIDPrefix.NONE.toString().equals(this.rule.getTransportMask()))
        	{
    			String transFromStr = Integer.toBinaryString(Integer.valueOf(this.rule.getTransport()));
    			transFromStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_8_BIT, transFromStr);
    			String transToStr = Integer.toBinaryString(Integer.parseInt(this.rule.getTransportMask(),16));
    			transToStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_8_BIT, transToStr);
    			String transMaskStr = this.rule.doCalculationXORandOR(transFromStr, transToStr);
        		return transMaskStr;
        	} else {
        		return this.rule.getTransportMask();
        	}
    	} else {
    		return this.rule.getTransportMask();
    	}
    }public String getTransMaskOutOfRange() {
    	return this.rule.getTransportMask();
    }
    
    /**
     * The destination value and its hexadecimal mask are both formatted as 16 bits before the rule
     * combines them.
     */
    public String getProtDstMask() {
    	if (this.rule.getProtDestMask() != null)
    	{
    		if (!AIDPrefix.NONE.toString().equals(this.rule.getProtDestMask()))
        	{
    			String protDstFromStr = Integer.toBinaryString(Integer.valueOf(this.rule.getProtDest()));
        		protDstFromStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, protDstFromStr);
        		String protDstToStr = Integer.toBinaryString(Integer.parseInt(this.rule.getProtDestMask(),16));
        		protDstToStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, protDstToStr);
        		return this.rule.doCalculationXORandOR(protDstFromStr, protDstToStr);        		
        	} else {
        		return this.rule.getProtDestMask();
        	}
    	} else {
    		return this.rule.getProtDestMask();
    	}
      }public String getProtDestMaskOutOfRange() {
    	  return this.rule.getProtDestMask();
      }
      
    /**
     * Same 16-bit handling as the destination mask, applied to the source value and mask.
     */
    public String getProtSrcMask() {
    	if (this.rule.getProtSrcMask() != null)
    	{
    		if (!AIDPrefix.NONE.toString().equals(this.rule.getProtSrcMask()))
            {
    			String protSrcFromStr = Integer.toBinaryString(Integer.valueOf(this.rule.getProtSrc()));
        		protSrcFromStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, protSrcFromStr);
        		String protSrcToStr = Integer.toBinaryString(Integer.parseInt(this.rule.getProtSrcMask(),16));
        		protSrcToStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, protSrcToStr);
        		return this.rule.doCalculationXORandOR(protSrcFromStr, protSrcToStr);
            } else {
            	return this.rule.getProtSrcMask();
            }
    	} else {
    		return this.rule.getProtSrcMask();
    	}
      }public String getProtSrcMaskOutOfRange() {
    	  return this.rule.getProtSrcMask();
      }
            
    public boolean isCesRule() {
    	return this.rule.isCESRule();
	}
    
	/**
	 * Passes the calculated value, the maximum, the mask and the minimum straight to the rule's
	 * range check.
	 */
	public boolean isValueInRange(String calValue, int tl1MaxRange, int Tl1MaskValue, int tl1MinRange) { 		 	
		return this.rule.isValueInRange(calValue, tl1MaxRange, Tl1MaskValue, tl1MinRange);  		     
	 }
    public IVLAN[] getVlans() {
        IVLAN[] vlans = this.getMetaLightNE().getVLANSet().getVLANs();          
       return vlans;
    }
    public List<Integer> getConditionalStackingVLANs() {
        List<Integer> vlanList =  this.getMetaLightNE().getVLANSet().getConditionalStackingVlans();  
       return vlanList;
    }
    /**
     * Linear scan of all VLANs by numeric VID; a RuntimeException during the scan, such as a null
     * VID or argument, is printed and reported as false.
     */
    public boolean isVlanExist(Integer vlanID) {
     try{
    	 IVLAN[] vlans = getVlans();
          for (int i = 0; i < vlans.length; i++) {
        	  	if (vlans[i].getVID().intValue() == vlanID.intValue()) {
        	  		return true;
        	  	}
          }
     } catch (RuntimeException e){
    	 e.printStackTrace();
    	 return false;
     }
     return false;
     
    }
    
    /**
     * Walks every CES port from 1 to the CES port count and every DSX1 port from 1 to the DSX1
     * count on it, returning the AID of the first match, or null when none matches.
     */
    public CAid getDsx1AidOfECID(Integer ecId) { 	
		for (int z=1; z<=this.ne.getCESPortCount(); z++) {
	    	// find the enabled DSX1 port carrying this EC ID
			 for (int j=1; j<=this.ne.getDSx1PortCount(); j++) {
		    	 IDSX1Port portDSX1 = this.ne.getIDSx1Port(z, j);
		    	 // Disabled DSX1 ports are skipped, so an EC ID held only by a disabled port gives
		    	 // null.
		    	 if (portDSX1.isEnabled()==false) continue;
		    	 // Uses equals on the boxed EC ID, so a null ecId here throws
		    	 // NullPointerException.
		    	 if (ecId.equals(portDSX1.getPweCid())) {
		    		return portDSX1.getAid();
		    	 }
		     }
     	}
    	return null;
    }
    
    public IService getService(String serviceId) { 	
        return this.ne.getMEFSet().getServiceSet().getService(serviceId);
    }
    
    /**
     * The port counts as assigned to VLAN translation when it equals, ignoring case, any entry in
     * the element's list of assigned ports.
     */
    public BoolYN getVlanTranslationStateForPort(String pAid) {
    	List<String> assignedPorts = this.getMetaLightNE().getPortsAssignedToVlanTranslation();
    	for (String assignedPort : assignedPorts) {
    		if (assignedPort.equalsIgnoreCase(pAid))
    			return BoolYN.YES;
    	}
    	return BoolYN.NO;
    }
    public Integer getStackedVidPort(String caid) { 
    	// VID of the VLAN that has the specified port stacked on it
    	return this.getMetaLightNE().getVLANSet().getVidOfStackedPort(caid);    
    }
    
    @Override
    public boolean wasNotFailed() { 
    	// Reads the failed state of the concrete Rule, so the rule must be a Rule and not null.
    	return !((Rule)this.rule).isFailed();        
    }
}
