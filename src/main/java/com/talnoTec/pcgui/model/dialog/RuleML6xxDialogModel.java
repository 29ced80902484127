/*
 * Binds a rule-editing dialog to one IRule held in the shared field rule, backed by the network
 * element ne inherited from DialogModel. initFromView picks the rule selected in the view and
 * caches the service set. Simple setters such as setRuleId store the value locally and copy it
 * into rule; the remaining setters and most getters go straight to rule, so they need a non-null
 * rule. performEdit commits the result, and wasNotFailed reports whether the commit failed. The
 * mask getters rebuild display masks by turning the stored value and its mask into fixed-width
 * binary strings and combining them through the rule.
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
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.Rule;
import com.talnoTec.mlenum.EncapTemplate;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.mlenum.Marking;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.RuleViewExtended;
import com.talnoTec.pcgui.view.config.RuleViewExtendedML6xx;

import java.util.ArrayList;

/**
 * This class is responsible for the logic of the Dialogs.
 */

public class RuleML6xxDialogModel extends DialogModel
{
	
	/*
	 * DATA ITEMS FROM DIALOGS
	 */
	public String ruleId, port, extCos, extVidMask, serviceId, extCosMask,extVid,description;
	public Integer orderNum;
	private String vlanaction;
	private String newexttagvid;
	private String newinttagvid;
	private String newinttagtype;
	private String newinttagcos;
	/**
	 * Selected rule, or the copied rule in paste mode; every getter and setter below reads or
	 * writes it, and it stays null until a view with a selection or a paste lookup fills it.
	 */
	protected IRule rule;
	/**
	 * Service set read from the NE's MEF set; it is refreshed on every initFromView call whether
	 * or not a rule was selected.
	 */
	protected IServiceSet serviceSet;
	
	public L2Template l2Template;
	public L3Template l3Template;
	public EncapTemplate enCaptemPlate;
	public BoolYN passToMeter;
	public Marking marking;
	public String macDest,macDestMask,macSrc,macSrcMask,extTagType,ipTos,intTagType,intTagCos,intTagCosMask,intTagVid,intTagVidMask,
	ipTosMask,protDstMask,protSrc,protSrcMask;
    
     /**
      * This model always needs initialization
      *
      */
     @Override
     public boolean needsInitialization()
     {
             return true;
     }
     /**
      * Initiates data items from ConfigView
      */
     
     @Override
     public void initFromView(ConfigView view)
     {
	     super.initFromView(view);
	     	// The ML6xx view is tested before the generic extended view, so it takes its own
	     	// branch even when it also matches the second test. rule is replaced only when the
	     	// view has at least one selected entity; otherwise it keeps its earlier value, which
	     	// is null on a fresh model.
	     	if (view instanceof RuleViewExtendedML6xx)
			{
			      if ((((RuleViewExtendedML6xx) view).getSelectedEntities() != null)
					        && (((RuleViewExtendedML6xx) view).getSelectedEntities().length > 0))
			      {
			    	  rule = (IRule) ((RuleViewExtendedML6xx) view).getSelectedRule();
			      }
		    }
		    else if (view instanceof RuleViewExtended)
		    {
		      if ((((RuleViewExtended) view).getSelectedEntities() != null)
		        && (((RuleViewExtended) view).getSelectedEntities().length > 0))
		      {
		    	  rule = (IRule) ((RuleViewExtended) view).getSelectedRule();
		      }
		}
	    
	    serviceSet = ne.getMEFSet().getServiceSet();
     }
     
    
     /**
	 * Setting apply fields as per data items from the user on rule creating dialog
	 */
    @Override
	public boolean performEdit()
	{		
		// There are two commit paths. When the NE supports SupportItem.RULE, the locally stored
		// field values go to the rule set's updateRule together with the edit flag. Otherwise the
		// IRule object itself is pushed to the agent.
		if (ne.isSupported(SupportItem.RULE)) { 				
			ne.getMEFSet().getRuleSet().updateRule(ruleId, port, description, extCos, extCosMask, extVidMask, 
				extVid,	serviceId, isEdit());
		}
		else { 
			try {
				// The edit flag is set again just before updateAgent, so the push uses the model's
				// current create-or-edit state even if setIsEdit ran before rule was assigned.
				rule.setEdit(isEdit());
				rule.updateAgent();
				// After a successful push, the rule set recomputes which VLANs and Ethernet ports
				// are used by rules.
				ne.getMEFSet().getRuleSet().setAllVLANsUsedInRulesML6xx();
				ne.getMEFSet().getRuleSet().setAllEthPortsUsedInRulesML6xx();
			}
			
			catch (TL1ErrorException e) {
				// On a TL1 error the whole rule set is reloaded, so the table again matches the
				// device. A dialog is shown only when the error has a description.
				ne.getMEFSet().getRuleSet().refresh();	
				if(e.getTL1Error().getErrorDescription() != null) {
					MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription(), true);
				}
			}
			// The rule is refreshed whether the push succeeded or failed. performEdit always
			// returns true, so a failure is reported only through wasNotFailed.
			rule.refresh();
		}
		return true;
	}
    
    /**
     * Get title parameters for rule interface
     */
    @Override
    public Object[] getTitleParams()
    {
    		return new Object[] { ne.getSystemParams().getNodeConfig(), "" };
    }
	
    /**
     * Sets isEdit and sets it to Edit State
     */
    @Override
	public void setIsEdit(boolean edit)
	{
		// Keeps the rule's own edit flag in step with the model's flag, so a later updateAgent
		// knows whether this is a create or an edit.
		super.setIsEdit(edit);
		if(rule != null)
			rule.setEdit(edit);
	}
    /**
     * 
     * @param isEnable
     * Enable the rule
     */
    public void setEnable(boolean isEnable)
    {
    	if(rule != null)
			rule.setEnabled(isEnable);
    }	
	/**
	 * Getters/Setters
	 */
 
	 public void setRuleId(String newValue)
	 {
		 // This setter and the seven that follow keep a local copy (ruleId, port, extCos and so
		 // on) that typeString and the updateRule path read. They mirror the value into rule only
		 // when a rule is present.
		 ruleId = newValue;
		 if(rule != null)
			 rule.setTl1RuleId(newValue);
	 }
		 
	 public void setPort(String newValue)
	 {
		port = newValue;
		 if(rule != null)
			 rule.setTl1Port(newValue);
	 }
	 public void setExtCos(String newValue)
	 {
		 extCos = newValue;
		 if(rule != null)
			 rule.setTl1ExtCos(newValue);
	 }
	 public void setExtVidMask(String newValue)
	 {
		 extVidMask = newValue;
		 if(rule != null)
			 rule.setTl1ExtVidMask(newValue);
	 }
	 public void setServiceId(String newValue) {
		 serviceId=newValue;
		 if(rule != null)
			 rule.setTl1ServiceId(newValue);
	 }
	 
	 public void setExtCosMask(String newValue)
	 {
		 extCosMask = newValue;
		 if(rule != null)
			 rule.setTl1ExtCosMask(newValue);
	 }
	 public void setExtVid(String newValue)
	 {
		 
		 extVid = newValue;
		 if(rule != null)
			 rule.setTl1ExtVid(newValue);
	 }
	 public void setDescription(String descr)
	 {
		 description = descr;
		 if(rule != null)
			 rule.setTl1Description(descr);
	 }
	 public void setL2Template(L2Template newValue)
	 {
		// From here on the setters write only into rule, with no local copy, so a rule must
		// already be set when they are called.
		rule.setTl1L2Template(newValue);
	 }	
	 public void setL3Template(L3Template newValue)
	 {
		rule.setTl1L3Template(newValue);
	 }
	 
	 public void setEnCaptemPlate(EncapTemplate newValue)
	 {
		rule.setTl1EnCaptemPlate(newValue);
	 }
	 public void setMacDest(String newValue)
	 {
		rule.setTl1MacDest(newValue);
	 }
	 
	 public void setMacDestMask(String newValue)
	 {
		rule.setTl1MacDestMask(newValue);
	 }
	 public void setMacSrc(String newValue)
	 {
		 rule.setTl1MacSrc(newValue);
	 }
	 public void setMacSrcMask(String newValue)
	 {
		 rule.setTl1MacSrcMask(newValue);
	 }
	 public void setIntTagVid(String newValue)
	 {
		rule.setTl1IntTagVid(newValue);
	 }
	 public void setIntTagCos(String newValue)
	 {
		 rule.setTl1IntTagCos(newValue);
	 }
	 public void setExtTagType(String newValue)
	 {
		rule.setTl1ExtTagType(newValue);
	 }
	 public void setIntTagType(String newValue)
	 {
		rule.setTl1intTagType(newValue);
		 
	 }
	 public void setIntTagCosMask(String newValue)
	 {
		rule.setTl1IntTagCosMask(newValue);
		 
	 }
	 public void setIntTagVidMask(String newValue)
	 {
		 rule.setTl1IntTagVidMask(newValue);
	 }
	 public void setIpTos(String newValue)
	 {
		rule.setTl1IpTos(newValue);
	 }
	 public void setIpTosMask(String newValue)
	 {
		 rule.setTl1IpTosMask(newValue);
	 }
	 public void setIpDst(String newValue)
	 {
		 rule.setTl1IpDst(newValue);
	 }
	 public void setIpDstMask(String newValue)
	 {
		 rule.setTl1IpDstMask(newValue);
	 }
	 public void setIpSrc(String newValue)
	 {
		 rule.setTl1IpSrc(newValue);
	 }
	 public void setIpSrcMask(String newValue)
	 {
		 rule.setTl1IpSrcMask(newValue);
	 }
	 public void setTransPort(String newValue)
	 {
		rule.setTl1TransPort(newValue);
	 }
	 
	 public void setTrasnMask(String newValue)
	 {
		 rule.setTl1TrasnMask(newValue);
	 }
	 
	 public void setProtDst(String newValue)
	 {
		 rule.setTl1ProtDst(newValue);
	 }
	 
	 public void setProtDstMask(String newValue)
	 {
		 rule.setTl1ProtDstMask(newValue);
	 }
	 
	 public void setProtSrc(String newValue)
	 {
		 rule.setTl1ProtSrc(newValue);
	 }
	 
	 public void setProtSrcMask(String newValue)
	 {
		 rule.setTl1ProtSrcMask(newValue);
	 }
	 
	 
	 //These for ML600 fields
	 public ITL1Enumeration getVlanaction() 
	 {
		// These ML600 accessors read and write the rule directly; the private fields of the same
		// names in this class are not involved.
		return rule.getVlanaction();
	 }
	 
	 public void setVlanaction(ITL1Enumeration newValue) 
	 {
		 rule.setVlanaction(newValue);
	 }

	 public Integer getNewexttagvid() 
	 {
		 return rule.getNewexttagvid(); 
	 }
	 
	 public void setNewexttagvid(Integer newValue) 
	 {
		 rule.setNewexttagvid(newValue);
	 }
	 
	 public  Integer getNewinttagvid() 
	{	
		 return rule.getNewinttagvid();
	}
	 
	 public void setNewinttagvid(Integer newValue) 
	 {
		 rule.setNewinttagvid(newValue);
	 }
	 
	 public String getNewinttagtype() 
	 {
		 	return rule.getNewinttagtype();
	}
	 
	 public void setNewinttagtype(String newValue) 
	 {	
		 	rule.setNewinttagtype(newValue);
	}
	 
	 public Integer getNewinttagcos() 
	 {
		 return rule.getNewinttagcos();
	}
	 
	 public void setNewinttagcos(Integer newValue) 
	{
		 rule.setNewinttagcos(newValue);
	}
	 
	 public void setPassToMeter(BoolYN newValue)
	 {
		rule.setTl1PassToMeter(newValue);	 
	 }
	 
	 public void setMarking(Marking mark)
	 {
		rule.setTl1Marking(mark);
	 }
	 
	 public void setCESECId(Integer newValue)
	 {
		rule.setCESECId(newValue);
	 }
	 
	 public String getRuleId()
	 {
		 // In paste mode this getter swaps rule for the rule found under the copy aid and returns
		 // that aid. Getters called after it therefore read the copied rule's values.
		 if (isPasteData()) {
				rule = getRuleByAid(getCopyAid());
				return getCopyAid();
			}
			if (rule == null)
				return null;

			return rule.getRuleId();
	 }
	 public String getPort() 
	 {
		return rule.getPort();
	}
	 public String getExtCos()
	 {
		return rule.getExtCos();
	 }
	 public String getServiceId()
	 {
		return rule.getServiceId();
	 }
	 public String getExtVid()
	 {
		return rule.getExtVid();
	 }
	 /**
	  * Returns an empty string rather than failing when no rule is loaded, for example after a
	  * paste whose aid was not found.
	  */
	 public String getDescription()
	 {	if(rule!=null)		//only if the copied rule is not null
		return rule.getDescription();
	else
	 	return "";
	 }
	 public L2Template getL2Template()
	 {
		return (L2Template) rule.getL2Template(); 
	 }
	 public L3Template getL3Template()
	 {
		return (L3Template) rule.getL3Template(); 
	 }
	 public EncapTemplate getEnCaptemPlate()
	 {
		return (EncapTemplate) rule.getEncapTemplate(); 
	 }
	 public String getMacDest()
	 {
		return rule.getMacDest();
	 }
	 public String getMacDestMask()
	 {
		return rule.getMacDestMask();
	 }
	 public String getMacSrc()
	 {
		return rule.getMacSrc();
	 }
	 public String getIntTagVid()
	 {
		return rule.getIntTagVid(); 
	 }
	
	 public String getMacSrcMask()
	 {
		return rule.getMacSrcMask();
	 }
	 public String getExtTagType()
	 {
		return rule.getExtTagType();
	 }
	 public String getIntTagType()
	 {
		return rule.getIntTagType();
	 }
	 public String getIpTos()
	 {
		 // getIpTosAndMask returns an array: index 0 is the TOS value, index 1 the mask and index
		 // 2 a "Y" flag that isIpTosInRange reads.
		 String[] ipTosMask = rule.getIpTosAndMask();
		 return ipTosMask[0];
	 }
	 
	 public boolean isIpTosInRange()
	 {
		 String[] ipTosMask = rule.getIpTosAndMask();
		 return ipTosMask[2].equals("Y");
	 }

	 public String getIntTagCos()
	 {
		return rule.getIntTagCos();
	 }
	 public String getIpDst()
	 {
		return rule.getIpDest();
	 }
	 public String getIpDstMask()
	 {
		return rule.getIpDestMask();
	 }
	 public String getIpSrc()
	 {
		return rule.getIpSrc();
	 }
	 public String getIpSrcMask()
	 {
		return rule.getIpSrcMask(); 
	 }
	 public String getTransport()
	 {
		return rule.getTransport();
	 }
	 
	 /**
	  * Port ranges are stored as value and mask joined by "&&"; this keeps the text before the
	  * last "&&". For example, "1000&&FFFF" gives "1000". Without a separator the whole string is
	  * returned.
	  */
	 public String getPortDstFromRange()
	 {
		 String rangeDst =rule.getPortDstRange();
		 
		 if ( rangeDst.contains("&&") ){
			 int index = rangeDst.lastIndexOf("&&");
			 rangeDst = rangeDst.substring(0, index);
		 }
		 return rangeDst;
	 }
	 
	 public String getPortSrcFromRange()
	 {
		 String rangeSrc =rule.getPortSrcRange();
		 
		 if ( rangeSrc.contains("&&") ){
			 int index = rangeSrc.lastIndexOf("&&");
			 rangeSrc = rangeSrc.substring(0, index);
		 }
		 return rangeSrc;
	 }
	 
	 /**
	  * This is the counterpart of getPortDstFromRange and keeps the text after the last "&&". For
	  * example, "1000&&FFFF" gives "FFFF". Without a separator the whole string is returned, so
	  * value and mask then come back equal.
	  */
	 public String getProtDstMaskFromRange()
	 {
		 String rangeDstMask =rule.getPortDstRange();
		 
		 if ( rangeDstMask.contains("&&") ){
			 int index = rangeDstMask.lastIndexOf("&&");
			 rangeDstMask = rangeDstMask.substring(index+2, rangeDstMask.length());
		 }
		 return rangeDstMask;
	 }
	 
	 public String getProtSrcMaskFromRange()
	 {
		 String rangeSrcMask =rule.getPortSrcRange();
		 
		 if ( rangeSrcMask.contains("&&") ){
			 int index = rangeSrcMask.lastIndexOf("&&");
			 rangeSrcMask = rangeSrcMask.substring(index+2,rangeSrcMask.length());
		 }
		 return rangeSrcMask;
	 }
	 
	 public String getProtDst()
	 {
		return rule.getProtDest();
	 }
	 
	 public String getProtSrc()
	 {
		return rule.getProtSrc();
	 }
	 public BoolYN getPassToMeter()
	 {
		return rule.getPassToMeter();
	 }

	 public  Marking getMarking() 
	 {
		return (Marking) rule.getMarking();
	}
	 
	 public  Integer getCESECId() 
		{
			return rule.getCESECId();
		}
	 
	/**
	 * Get the metalight NE for ML6xx
	 */
	@Override
	public MetaLightNE getMetaLightNE()
	{
		return ne;
	}
	/**
	 * Get the all rules set for ML6xx
	 * @return
	 */
	public IRule[] getAllRule(){
		return ne.getMEFSet().getRuleSet().getRules();
	}
	
	/**
	 * Get the Maximum rule for ML6xx
	 * @return
	 */
	public int getMaxRule(){
		return ne.getMEFSet().getRuleSet().getMaxRules();
	}

     /**
      * Get the service Set
      * @return
      */
     public IServiceSet getServiceSet()
     {
             return serviceSet;
     }

     /**
      * Get the rule
      * @return
      */
     public IRule getRule()
     {
             return rule;
     }

     /**
      * Get the rule by RuleId
      * @param ruleId
      * @return
      */
     public IRule getRuleByAid(String ruleId)
     {
             return ne.getMEFSet().getRuleSet().getRule(ruleId);
     }

     /**
      * Get all the rules
      * @return
      */
     public IRule[] getRules()
     {         
    	 return ne.getMEFSet().getRuleSet().getRules();
     }
    
    
    
    /**
	 * Gets type string for Rule naming
	 * @return "Rule ID rule_id Port port Service ID service_id COS cos"
	 */
	public String typeString()
	{
		return "Rule ID " + ruleId + " Port " + port + " Service ID " + serviceId+ " COS " + extCos;
	}
	/**
	 * Check if service ingress bandwidth is higher than CIR(Commited information rate) for the batch of ports
	 * @return
	 */
	public CAid[] getIngressPortHigherThanCIR(String servId, String originalBW, String newBW)
	{
		return getMetaLightNE().getMEFSet().isIngressPortHigherThanCIR(servId, newBW);
	}
	/**
	 * Check if service ingress bandwidth is higher than CIR(Commited information rate)
	 * @return
	 */
	public CAid[] getIngressPortHigherThanSummeryCIR(String servId, String originalBW, String newBW)
	{
		return getMetaLightNE().getMEFSet().isSumIngressPortHigherThanCIR(servId, originalBW, newBW);
	}
	/**
	 * Check if service egress bandwidth is higher than CIR for the batch of ports
	 * @return
	 */	
	public CAid[] getEgressPortHigherThanCIR(String serviceName, String newBWName)
	{
		return getMetaLightNE().getMEFSet().getEgressPortHigherThanCIR(serviceName, newBWName);
	}
	/**
	 * Check if the summed service egress bandwidth is higher than CIR for the batch of ports
	 * @return
	 */
	public CAid[] getSumEgressPortHigherThanCIR(String serviceName, String originalBWName, String newBWName) 
	{
		return getMetaLightNE().getMEFSet().getSumEgressPortHigherThanCIR(serviceName, originalBWName, newBWName);
	}
	/**
	 * Check if an egress port exists for the service
	 */
	public boolean isEgressPortExist(String serviceName)
	{
		return getMetaLightNE().getMEFSet().isEgressPortExist(serviceName);
	}
	
	/**
	 * Gets the BWProfile aid for selected service
	 * @param serviceName
	 * @return
	 */
	public String getBwProfileAid(String serviceName)
	{			
		if (getMetaLightNE().getMEFSet().getServiceSet().getEntity(serviceName) != null)
		{
			return ((IService) getMetaLightNE().getMEFSet().getServiceSet().getEntity(serviceName)).getBWProfileId();
		}
		else {
			return null;
		}
	}

	
	/**
	 * Delegates to the rule, which builds the list of values for the range from fromX to toX.
	 */
	public ArrayList<Integer> getCalculateCombo(int fromX, int toX)
	{
		return rule.getCalculateCombo(fromX, toX);
	}
	/**
	 * Do calculate bitwise operation of XOR and NOT for two values just like the agent
	 * @param fromValue
	 * @param toValue
	 * @return the value in string of both values after operation
	 */
	public String doCalculationXORandNOT(String fromValue, String toValue)
	{
		// Compares the two strings character by character and writes "1" where they match and "0"
		// where they differ. For '0' (48) and '1' (49) the XOR is 1, times -1 is -1, and ~(-1) is
		// 0, giving "0". Equal characters give XOR 0, and ~0 is -1, whose absolute value is 1. So
		// "101" and "100" give "110".
		String newValueStr="";
		char[] byteFrom = new char[(fromValue).length()];
		char[] byteTo = new char[(toValue).length()];
		
		(fromValue).getChars(0, (fromValue.length()), byteFrom, 0);
		(toValue).getChars(0, (toValue.length()), byteTo, 0);
		
		// The loop runs over fromValue's length, so toValue must be at least as long or the index
		// goes out of bounds.
		for (int i=0; i<byteFrom.length; i++)
		{
			int newResult = ~((byteFrom[i]^byteTo[i])*(-1));
			newValueStr+=Math.abs(newResult);
		}
		
		return newValueStr;
	}
	
	public String getExtCosMask()
	{
		// When a mask is set (not the NONE text), the numeric COS is written in binary at the
		// 3-bit format and passed, with the stored mask as it is, to the rule's XOR/OR
		// calculation. For example, COS 5 gives "101". With no mask set, the NONE value is
		// returned unchanged.
		if(!AIDPrefix.NONE.toString().equals(rule.getExtCosMask())){
			return (rule.doCalculationXORandOR (ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT, Integer.toBinaryString(Integer.valueOf(rule.getExtCos()))), rule.getExtCosMask()));
		}
		else{
			return rule.getExtCosMask();
		}
	}
	
	/**
	 * This and the other OutOfRange getters return the stored mask text without any binary
	 * calculation.
	 */
	public String getExtCosMaskOutOfRange()
	{
		return rule.getExtCosMask();
	}
	
	public String getIntTagCosMask()
	{
		// Works like getExtCosMask, but for the inner tag COS and its mask.
		if(!AIDPrefix.NONE.toString().equals(rule.getIntTagCosMask())){
			return (rule.doCalculationXORandOR (ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT, Integer.toBinaryString(Integer.valueOf(rule.getIntTagCos()))), rule.getIntTagCosMask()));
		}
		else{
			return rule.getIntTagCosMask();
		}
	}
	
	public String getIntTagCosMaskOutOfRange()
	{
		return rule.getIntTagCosMask();
	}
	
	public String getExtVidMask()
	{
		if(!AIDPrefix.NONE.toString().equals(rule.getExtVidMask())){
			// The VID is padded to 12 bits, and the mask is read as hex and padded to 12 bits as
			// well. For example, a VID of 100 becomes "000001100100" and a mask of "FFF" becomes
			// "111111111111".
			return (rule.doCalculationXORandOR (ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT, Integer.toBinaryString(Integer.valueOf(rule.getExtVid()))), ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT, Integer.toBinaryString(Integer.parseInt(rule.getExtVidMask(),16)))));
		}
		else{
			return rule.getExtVidMask();
		}
	}
	
	public String getExtVidMaskOutOfRange()
	{
		return rule.getExtVidMask();
	}
	
	
	public String getIntTagVidMask()
	{
		// Unlike the outer VID, a null mask is handled here and goes to the else branch. The mask
		// is read as hex and both values are formatted at 12 bits before combining.
		if((rule.getIntTagVidMask() != null)&&(!AIDPrefix.NONE.toString().equals(rule.getIntTagVidMask()))){
			return (rule.doCalculationXORandOR (ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT, Integer.toBinaryString(Integer.valueOf(rule.getIntTagVid()))), ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT, Integer.toBinaryString(Integer.parseInt(rule.getIntTagVidMask(),16)))));
		}
		else{
			return rule.getIntTagVidMask();
		}
	}
	
	public String getIntTagVidMaskOutOfRange()
	{
		return rule.getIntTagVidMask();
	}
	
	public String getIpTosMask()
	{
		// Any value other than null or NONE is taken from index 1 of the combined TOS value and
		// mask array. A NumberFormatException raised while building that array gives "0".
		if((rule.getIpTosMask() != null)&&(!AIDPrefix.NONE.toString().equals(rule.getIpTosMask()))){
			try{
				String[] ipTosMask = rule.getIpTosAndMask();
				return(ipTosMask[1]);
			}catch(java.lang.NumberFormatException e){
				e.printStackTrace();
				return "0";
			}

		}
		else{
			return rule.getIpTosMask();
		}
	}
	
	public String getIpTosMaskOutOfRange()
	{
		return rule.getIpTosMask();
	}
	
	public String getTransMask()
	{
		
		// The transport protocol value and its hex mask are both formatted at 8 bits. For example,
		// mask "FF" parses to 255, giving "11111111", before the rule's XOR/OR calculation.
		if((rule.getTransportMask() != null)&&(!AIDPrefix.NONE.toString().equals(rule.getTransportMask()))){
			
			String transFromStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_8_BIT, Integer.toBinaryString(Integer.valueOf(rule.getTransport())));
			
			String transToStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_8_BIT, Integer.toBinaryString(Integer.parseInt(rule.getTransportMask(),16)));//hex mask value
			
			String transMaskStr=rule.doCalculationXORandOR(transFromStr, transToStr);
			
			return transMaskStr;	//return the calculated mask.
		}
		else{
			return rule.getTransportMask();
		}
	}
	
	public String getTransMaskOutOfRange()
	{
		return rule.getTransportMask();
	}

	public String getProtDstMask()
	{
		
		if((rule.getProtDestMask() != null)&&(!AIDPrefix.NONE.toString().equals(rule.getProtDestMask()))){	
			
			// Destination ports use the 16-bit format. For example, port 80 gives "1010000" before
			// formatting, and mask "FFFF" gives sixteen ones.
			String protDstFromStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, Integer.toBinaryString(Integer.valueOf(rule.getProtDest())));
			String protDstToStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, Integer.toBinaryString(Integer.parseInt(rule.getProtDestMask(),16)));//hex mask value

			return rule.doCalculationXORandOR(protDstFromStr, protDstToStr);
		}
		else{
			return rule.getProtDestMask();
		}
	}
	
	public String getProtDestMaskOutOfRange()
	{
		return rule.getProtDestMask();
	}
	
	public String getProtSrcMask()
	{
		if((rule.getProtSrcMask() != null)&&(!AIDPrefix.NONE.toString().equals(rule.getProtSrcMask()))){	
			// Works the same way as getProtDstMask, but for the source port value and its hex
			// mask.
			String protSrcFromStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, Integer.toBinaryString(Integer.valueOf(rule.getProtSrc())));
			String protSrcToStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, Integer.toBinaryString(Integer.parseInt(rule.getProtSrcMask(),16)));//hex mask value
			
			return rule.doCalculationXORandOR(protSrcFromStr, protSrcToStr);	
			
		}
		else{
			return rule.getProtSrcMask();
		}
	}
	
	public String getProtSrcMaskOutOfRange()
	{
		return rule.getProtSrcMask();
	}
	
	public boolean isCesRule()
	{
		return rule.isCESRule();
	}
	
	public boolean isValueInRange(String fromValue, int valueMaxRange, int Tl1MaskValue, int calValue)
	{
		return rule.isValueInRange( fromValue,valueMaxRange,Tl1MaskValue, calValue);
	}
	
	public String getBridgeTagType()
	{
		// Drops the first two characters of the bridge tag type, so the stored tag type must be at
		// least two characters long.
		return getMetaLightNE().getBridge().getTagType().substring(2);     //skip the first 2 chars of the TagType
	}
	
	public IVLAN[] getVlans() 
	{	
		IVLAN[] vlans = getMetaLightNE().getVLANSet().getVLANs();
	
		return vlans;
	}
	
	public boolean isVlanExist(Integer vlanId)
	{
		try{
			// A linear scan that compares VIDs as int values. Any RuntimeException during the
			// scan, such as a null vlanId, makes the method return false.
			IVLAN[] vlans=getVlans();
			for(int i=0;i<vlans.length;i++){
				if(vlans[i].getVID().intValue()==vlanId.intValue()){
					return true;
				}
			}
			return false;
		}catch(RuntimeException e)
		{	
			e.printStackTrace();
			return false;
		}

	}
	
	public CAid getDsx1AidOfECID(Integer cid)
	{
		IDSX1Port dsx1Port;
		// Both port indexes start at 1 and run up to their counts inclusive. The first enabled
		// DSx1 port whose pseudowire CID equals cid wins, and null is returned when none match.
		// cid must be non-null, because equals is called on it.
		for(int z=1;z<=ne.getCESPortCount();z++){
			for(int j=1;j<=ne.getDSx1PortCount();j++){
				dsx1Port=ne.getIDSx1Port(z,j);
				if(dsx1Port.isEnabled()){
					if(cid.equals(dsx1Port.getPweCid())){
						return dsx1Port.getAid(); 
					}
				}
			}
		}
		
		return null;
	}
	
	public IService getService(String servId)
	{
		return ne.getMEFSet().getServiceSet().getService(servId);
	}
	
	/**
     * Success/failure parameter
     * @return true, if the operation did not fail - the sent TL1 return status is not failure
     */
    @Override
    public boolean wasNotFailed(){
    	// Casts rule to the concrete Rule class to read the failure status set by the last TL1
    	// operation, so rule must be non-null and a Rule instance.
    	boolean wasFailed = ((Rule)rule).isFailed();
    	return !wasFailed;
    }
}
