/*
 * Backs the dialog that creates or edits a classification rule on an ML6xx network element.
 * initFromView picks up the rule selected in either rule view and the element's service set. The
 * view's setters then either cache a value in a public field and mirror it onto that rule, or
 * write it onto the rule alone, and performEdit commits the change. The getters read values back
 * from the rule, and the mask getters turn stored masks into binary pattern strings. Most members
 * dereference rule, so initFromView must run with a selected rule before they are used.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IDSX1Port;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.EncapTemplate;
import com.belreNex.mlenum.L2Template;
import com.belreNex.mlenum.L3Template;
import com.belreNex.mlenum.Marking;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.RuleViewExtended;
import com.belreNex.pcgui.view.config.RuleViewExtendedML6xx;

import java.util.ArrayList;

public class RuleML6xxDialogModel extends DialogModel 
{

	/**
	 * These cached values are filled only by the null-safe setters below; typeString and the
	 * SupportItem.RULE branch of performEdit read them.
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
	 * The selected rule is null until initFromView finds a selection, and most accessors below
	 * dereference it without a check.
	 */
	protected IRule rule;
	protected IServiceSet serviceSet;
	
	
	public RuleML6xxDialogModel()
	{
		super();
	}
	
	
	@Override
	public boolean needsInitialization() { return true; }
	
	
	@Override
	public void initFromView(ConfigView view) 
	{
		super.initFromView(view);
		// The ML6xx view is tested first, so an instance of it never reaches the RuleViewExtended
		// branch. With no selection, rule keeps its previous value.
		if (view instanceof RuleViewExtendedML6xx){
			if(((RuleViewExtendedML6xx) view).getSelectedEntities() != null && ((RuleViewExtendedML6xx) view).getSelectedEntities().length > 0){
				rule = (IRule) ((RuleViewExtendedML6xx) view).getSelectedRule();
			}
		}else{
			if (view instanceof RuleViewExtended){
				if(((RuleViewExtended) view).getSelectedEntities() != null && ((RuleViewExtended) view).getSelectedEntities().length > 0){
					rule = (IRule) ((RuleViewExtended) view).getSelectedRule();
				}
			}
			
		}


		// The service set is captured once here and returned unchanged by getServiceSet.
		serviceSet = ne.getMEFSet().getServiceSet();
		
	}	
	

	@Override
	public boolean performEdit() 
	{
		// Elements that support RULE get the cached field values sent in a single updateRule call.
		// The other path commits whatever the setters already wrote onto rule.
		if (ne.isSupported(SupportItem.RULE))
			ne.getMEFSet().getRuleSet().updateRule(ruleId, port, description, extCos,extCosMask, extVidMask,extVid, serviceId, isEdit());
		else
		{
			try 
			{
				// First perform the edit
				rule.setEdit(isEdit());
				// The commit is followed by recomputing which VLANs and Ethernet ports rules use,
				// so both reflect the rule just written.
				rule.updateAgent();
				ne.getMEFSet().getRuleSet().setAllVLANsUsedInRulesML6xx();
				ne.getMEFSet().getRuleSet().setAllEthPortsUsedInRulesML6xx();


			}
			catch (TL1ErrorException e) { 
				// On a TL1 error the rule set is reloaded from the element, and a dialog is shown
				// only when the error has a description.
				ne.getMEFSet().getRuleSet().refresh();
				if (e.getTL1Error().getErrorDescription() != null){
					MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription(), true);
			  	}
			} 
			
			// And now re-show it on the tree view. 
			rule.refresh();
		}
		// The result is true on both paths, even after a TL1 error.
		return true;
	}	
	
	
	@Override
	public Object[] getTitleParams() 
	{
		return new Object[]{ne.getSystemParams().getNodeConfig(), ""};
	}
	
	/************ Info related functions ************/	
	
	@Override
	public void setIsEdit(boolean edit)
	{ 
		// The edit flag is also pushed to the rule when one is selected, because updateAgent runs
		// against the rule's own state.
		super.setIsEdit(edit);
		
		if (rule != null)
			rule.setEdit(edit);
	}
	
	public void setEnable(boolean isEnable){
		if (rule != null)
			rule.setEnabled(isEnable);
	}


	/**
	 * This setter and the seven after it store the value in the cached field first, so updateRule
	 * sees it even when no rule is selected.
	 */
	public void setRuleId(String newValue)
	{ 
		ruleId = newValue;
		if (rule != null)
			rule.setTl1RuleId(newValue);
	}

	public void setPort(String newValue)
	{ 
		port = newValue;
		if (rule != null)
			rule.setTl1Port(newValue);
	}

	public void setExtCos(String newValue)
	{ 
		extCos = newValue;
		if (rule != null)
			rule.setTl1ExtCos(newValue);
	}
	
	public void setExtVidMask(String newValue)
	{ 
		extVidMask = newValue;
		if (rule != null)
			rule.setTl1ExtVidMask(newValue);
	}
	public void setServiceId(String newValue)
	{ 
		serviceId = newValue;
		if (rule != null)
			rule.setTl1ServiceId(newValue);
	}

	public void setExtCosMask(String newValue){
		extCosMask = newValue;
		if (rule != null)
			rule.setTl1ExtCosMask(newValue);
		
	}
	
	public void setExtVid(String newValue)
	{ 
		extVid = newValue;
		if (rule != null)
			rule.setTl1ExtVid(newValue);
	}
	
	public void setDescription(String descr)
	{ 
		description = descr;
		if (rule != null)
			rule.setTl1Description(descr);
	}
	
	/**
	 * From here on, setters write only to the rule and keep no cached copy, so they need a
	 * selected rule and throw NullPointerException when rule is null.
	 */
	public void setL2Template(L2Template newValue)
	{ 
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
	
	public void setPassToMeter(BoolYN newValue)
	{		
			rule.setTl1PassToMeter(newValue);
	}
	
	public void setMarking(Marking mark){
		rule.setTl1Marking(mark);
		
	}
	
	public void setCESECId(Integer newValue){
		rule.setCESECId(newValue);
		
	}

	/**
	 * Only getRuleId and getDescription tolerate a missing rule, returning null and an empty
	 * string respectively.
	 */
	public String getRuleId() { 
		if(rule == null){
			return null;
		}
		return rule.getRuleId();
	}
	public String getPort() { 
		return rule.getPort();
	}
	public String getExtCos() { 
		return rule.getExtCos();
	}

	public String getServiceId() { 
		return rule.getServiceId();
	}
	public String getExtVid() { 
		return rule.getExtVid();
	}
	
	public String getDescription() 
	{ 
		if (rule != null)
			return rule.getDescription();
		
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

	public String getIpTos() { 
		// getIpTosAndMask returns the TOS value at index 0, its mask at index 1, and an in-range
		// flag at index 2.
		String [] ipTosMask = rule.getIpTosAndMask();
		return ipTosMask[0];
	
	}	
	
	public boolean isIpTosInRange() { 
		String [] ipTosMask = rule.getIpTosAndMask();
		
		// The rule is treated as in range only when the flag is exactly "Y".
		return ipTosMask[2].equals("Y");
	}
		
	public String getIntTagCos() { 
		return rule.getIntTagCos();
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
	
	
	public String getProtDst() { 
		return rule.getProtDest();
	}	

	public String getProtSrc() { 
		return rule.getProtSrc();
	}	

	
	public BoolYN getPassToMeter() { 
		return rule.getPassToMeter();
	}
	
	public Marking getMarking(){
		return (Marking) rule.getMarking();
	}
	
	public Integer getCESECId(){
		return rule.getCESECId();
		
	}
	
	/*************************************************/	
	
	@Override
	public MetaLightNE getMetaLightNE() { return ne; }
	/**
	 * Rules and the rule limit are read live from the element's rule set, not from this model.
	 */
	public IRule[] getAllRule() { return ne.getMEFSet().getRuleSet().getRules(); }
	public int getMaxRule() { return ne.getMEFSet().getRuleSet().getMaxRules(); }
	public IServiceSet getServiceSet(){
		return this.serviceSet;
	}
	public IRule getRule(){
		return this.rule;
	}
	/*************************************************/
	public String typeString(){
		// This uses the cached fields, so any unset value appears as the word null in the label.
		return "Rule ID "+ ruleId +" Port "+ port  +" Service ID "+  serviceId +" COS "+  extCos;
	}
	
	public CAid[] getIngressPortHigherThanCIR(String servId , String originalBW , String newBW){
		return getMetaLightNE().getMEFSet().isIngressPortHigherThanCIR(servId , newBW);
	}
	
	public CAid[] getIngressPortHigherThanSummeryCIR(String servId , String originalBW , String newBW){
		return getMetaLightNE().getMEFSet().isSumIngressPortHigherThanCIR(servId , originalBW , newBW);
	}
	
	public CAid[] getEgressPortHigherThanCIR(String serviceName , String newBWName){
		return getMetaLightNE().getMEFSet().getEgressPortHigherThanCIR(serviceName ,  newBWName);
	}
	public CAid[] getSumEgressPortHigherThanCIR(String serviceName , String originalBWName, String newBWName){
		return getMetaLightNE().getMEFSet().getSumEgressPortHigherThanCIR(serviceName , originalBWName,  newBWName);
	}
	public boolean isEgressPortExist(String serviceName){
		return getMetaLightNE().getMEFSet().isEgressPortExist(serviceName);
	}
	
	public String getBwProfileAid(String serviceName){
		// Returns null when the service set has no entity under this name; otherwise the entity is
		// cast to IService for its bandwidth profile id.
		if( getMetaLightNE().getMEFSet().getServiceSet().getEntity(serviceName) != null){
			return  ((IService)getMetaLightNE().getMEFSet().getServiceSet().getEntity(serviceName)).getBWProfileId();
		}else{
			return null;
		}
	}
	
	  /*
	   * Get all received values to check with.
	   * and return over it all numbers that match the mask
	   */
	public ArrayList<Integer> getCalculateCombo(int fromX, int toX){
		return rule.getCalculateCombo(fromX,  toX);
	}

	/*
	 * Returns the bitwise XNOR of two bit strings, character by character
	 */
	
	public String doCalculationXORandNOT(String fromValue, String toValue){
		
		String newValueStr = "";

		char[] byteFrom = new char[fromValue.length()];
		char[] byteTo = new char[toValue.length()];
		
		
		fromValue.getChars(0, fromValue.length(), byteFrom, 0);
		toValue.getChars(0, toValue.length(), byteTo, 0);
		
		// The loop runs over the length of fromValue, so toValue must be at least as long or an
		// ArrayIndexOutOfBoundsException follows.
		for (int i = 0; i< byteFrom.length ; i++){
			int tmpVal =byteFrom[i]^byteTo[i];
			// For '0'/'1' characters the XOR is 0 or 1. A 0 gives ~0 = -1, written as 1, and a 1
			// gives ~(-1) = 0, written as 0. So "101" and "100" yield "110".
			int newResult = ~(tmpVal*-1);
		    newValueStr = newValueStr + Math.abs(newResult);
			
		}
		
		return newValueStr;		
	}
	
		public String getExtCosMask() {
			// When the stored mask equals the NONE prefix text, it is returned unchanged.
			// Otherwise the COS value is expanded to binary and combined with the mask.
			if(! AIDPrefix.NONE.toString().equals(rule.getExtCosMask())){
			 
				// For extCos "5", Integer.toBinaryString gives "101", formatted with the 3-bit
				// pattern. A non-numeric extCos makes Integer.valueOf throw NumberFormatException.
				return 	rule.doCalculationXORandOR(
				ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT, Integer.toBinaryString(Integer.valueOf(rule.getExtCos()))),
				rule.getExtCosMask());
			}
			return rule.getExtCosMask();

		}
		
		/**
		 * The OutOfRange variants return the raw stored mask without any binary expansion, for the
		 * view to show as stored.
		 */
		public String getExtCosMaskOutOfRange(){
			return rule.getExtCosMask();
		}
		
		public String getIntTagCosMask() {

			if(! AIDPrefix.NONE.toString().equals(rule.getIntTagCosMask())){
				 
				return 	rule.doCalculationXORandOR(
				ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT, Integer.toBinaryString(Integer.valueOf(rule.getIntTagCos()))),
				rule.getIntTagCosMask());
			}
			
			return rule.getIntTagCosMask();

		}
		
		public String getIntTagCosMaskOutOfRange(){
			return rule.getIntTagCosMask();
		}

		public String getExtVidMask(){
			// The VID is padded to 12 bits, and the mask is read as hex and padded to 12 bits
			// as well.
			if(! AIDPrefix.NONE.toString().equals(rule.getExtVidMask())){
				 
			// For a mask of "FFF", parseInt with radix 16 gives 4095, which is "111111111111" in
			// binary. An ext VID of 100 gives "1100100" before formatting.
			return 	rule.doCalculationXORandOR(
			ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT, Integer.toBinaryString(Integer.valueOf(rule.getExtVid()))),
			ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT, Integer.toBinaryString(Integer.parseInt(rule.getExtVidMask(),16))));
		}
			return rule.getExtVidMask();
		}
		
		public String getExtVidMaskOutOfRange(){
			return rule.getExtVidMask();
		}
		
		public String getIntTagVidMask() { 
			// Unlike the ext mask getters, a null internal VID mask is checked here and returned
			// as null instead of being compared and parsed.
			if(rule.getIntTagVidMask() != null){
				if(! AIDPrefix.NONE.toString().equals(rule.getIntTagVidMask())){
					 
					return 	rule.doCalculationXORandOR(
					ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT, Integer.toBinaryString(Integer.valueOf(rule.getIntTagVid()))),
					ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT, Integer.toBinaryString(Integer.parseInt(rule.getIntTagVidMask(), 16))));
				}
			}
			
			return rule.getIntTagVidMask();
		}
		
		public String getIntTagVidMaskOutOfRange(){
			return rule.getIntTagVidMask();
		}
		
		public String getIpTosMask(){
			 
			if(rule.getIpTosMask() != null){
				if(! AIDPrefix.NONE.toString().equals(rule.getIpTosMask())){

					// The TOS mask comes from the combined value/mask/flag array, not from the
					// expanded binary form used for the other masks.
					try {
						String [] ipTosMask = rule.getIpTosAndMask();

						return ipTosMask[1];
					} catch (NumberFormatException e) {
						e.printStackTrace();
						return "0";
					}
				}
				
			}
			return rule.getIpTosMask();
		}
		
		public String getIpTosMaskOutOfRange(){
			return rule.getIpTosMask();
		}
		
		
		
		public String getTransMask(){ 
			if(rule.getTransportMask() != null){
				if(! AIDPrefix.NONE.toString().equals(rule.getTransportMask())){
					// The transport value is decimal and its mask hexadecimal, and both are
					// formatted with the 8-bit pattern before being combined.
					String transFromStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_8_BIT, Integer.toBinaryString(Integer.valueOf(rule.getTransport())));
					String transToStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_8_BIT, Integer.toBinaryString(Integer.parseInt(rule.getTransportMask(), 16)));
					
					String transMaskStr = rule.doCalculationXORandOR(transFromStr, transToStr);
					return transMaskStr;
					
				}
			}
			
			return rule.getTransportMask();
		}	
		
		public String getTransMaskOutOfRange(){
			return rule.getTransportMask();
		}	
		
		public String getProtDstMask(){
			
			if(rule.getProtDestMask() != null){
				if(!AIDPrefix.NONE.toString().equals(rule.getProtDestMask())){
					
					// Protocol ports use the 16-bit pattern. For example, a mask of "FFFF" parses
					// to 65535, which is sixteen 1 bits.
					String protDstFromStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, Integer.toBinaryString(Integer.valueOf(rule.getProtDest())));
					String protDstToStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, Integer.toBinaryString(Integer.parseInt(rule.getProtDestMask(), 16)));					
					
					return 	rule.doCalculationXORandOR(protDstFromStr , protDstToStr);
				}
			}
			
			return rule.getProtDestMask();
		}
		
		public String getProtDestMaskOutOfRange(){
			return rule.getProtDestMask();
		}
		
		public String getProtSrcMask(){
			if(rule.getProtSrcMask() != null){
				if(!AIDPrefix.NONE.toString().equals(rule.getProtSrcMask())){
					
					String protSrcFromStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, Integer.toBinaryString(Integer.valueOf(rule.getProtSrc())));
					String protSrcToStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, Integer.toBinaryString(Integer.parseInt(rule.getProtSrcMask(), 16)));					
					
					return 	rule.doCalculationXORandOR(protSrcFromStr , protSrcToStr);
				}
				
			}
			return rule.getProtSrcMask();
		}
		
		public String getProtSrcMaskOutOfRange(){
			return rule.getProtSrcMask();
			
		}	
		/**
		 * Check if the rule is assigned to any CES-PE
		 * @return <b>True</b> if the rule is assignet to CES-PE
		 */
		public boolean isCesRule() {
			return rule.isCESRule();
		}
		/**
		 * This delegates to the rule, so it needs a selected rule like the getters above.
		 */
		public boolean isValueInRange(String fromValue,int valueMaxRange, int Tl1MaskValue,  int calValue){
			return rule.isValueInRange(fromValue, valueMaxRange, Tl1MaskValue, calValue);
		}
		
		public String getBridgeTagType(){
			// The first two characters of the bridge tag type are dropped, so a tag type shorter
			// than two characters throws StringIndexOutOfBoundsException.
			return getMetaLightNE().getBridge().getTagType().substring(2);
		}

		
		public IVLAN [] getVlans(){
			
			IVLAN[] vlans = getMetaLightNE().getVLANSet().getVLANs();
			
			return vlans;

		}
		
		public boolean isVlanExist(Integer vlanId){
			try{
				IVLAN [] vlans = getVlans();

				// The VLAN list is scanned linearly and VIDs are compared as int values, so equal
				// numbers match even when the Integer objects differ.
				for(int i=0; i<vlans.length; i++){
					if(vlans[i].getVID().intValue() == vlanId.intValue()){
						return true;
					}
				}
				return false;
			}catch (RuntimeException e) {
					e.printStackTrace();
					return false;
			}
		}
		
		/**
		 * Get DS1Port AID according to the PWE-CID
		 * @param cid
		 * @return DS1 Port AID
		 */
		public CAid getDsx1AidOfECID(Integer cid){
			// CES ports and DS1 ports are both numbered from 1 up to their counts inclusive, and
			// the AID of the first match is returned.
			for(int z=1;z<=this.ne.getCESPortCount(); z++){
				for(int j=1;j<=ne.getDSx1PortCount(); j++) {
					IDSX1Port dsx1Port = this.ne.getIDSx1Port(z,j);
					// Disabled DS1 ports are skipped even if their PWE CID matches. The method
					// returns null when no enabled port carries the CID.
					if ( dsx1Port.isEnabled() ){
						if (  cid.equals(dsx1Port.getPweCid()))
								return dsx1Port.getAid();
					}
						
				}
			}
			return null;
		}

	
}
