/*
 * Models one service test on a network element as an enabled agent entity whose setters never
 * assign fields directly: each passes a property name and value to addSetCall, and getProperties
 * maps each ServiceProperty key to the matching field name through a map shared by all instances.
 * Update, refresh and delete build TL1 commands with the TEST and SERVICE modifiers and send them
 * through the element's interface. On error code IENE, refresh and delete mark the entity disabled
 * and raise its events, and any other TL1 error is rethrown. The remaining methods read related
 * services, rules and EVCs from the element's MEF sets, and compareTo orders tests by a number
 * taken from the service id.
 */
package com.talnoTec.metalight;

import com.dalmetro.data.formatter.FormatValue;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.ServiceProperty;
import com.talnoTec.metalight.formatter.ServiceTestBWCir;
import com.talnoTec.metalight.formatter.ServiceTestBWEir;
import com.talnoTec.metalight.formatter.ServiceTestExtCos;
import com.talnoTec.metalight.formatter.ServiceTestExtVID;
import com.talnoTec.metalight.formatter.ServiceTestMACDa;
import com.talnoTec.metalight.formatter.ServiceTestMACSa;
import com.talnoTec.mlenum.ServiceTestType;
import com.talnoTec.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class ServiceTest extends EnabledAgentEntity implements Comparable<Object>{

	 
	/**
	 * Static map shared by every ServiceTest, built lazily on the first getProperties call and
	 * then reused for the life of the class.
	 */
	private static Map<Property, String> prop = null;
	
	/**
	 * Property names passed to addSetCall; each equals the name of a private field below and the
	 * field name stored for it in initProperties.
	 */
	public static final String SERV_ID_PROP = "serviceId";
	public static final String RULE_ID_PROP = "ruleId";
	public static final String MAC_SA_PROP = "macSa";
	public static final String MAC_DA_PROP = "macDa";
	public static final String EXT_VID_PROP = "extVid";
	public static final String EXT_COS_PROP = "extCos";
	public static final String EXT_COS_IGNORE_PROP = "extCosIgnore";
	public static final String CIR_PROP = "cir";
	public static final String EIR_PROP = "eir";
	public static final String IR_PROP = "ir";
	public static final String FRAME_PATTERN_PROP = "framePattern";
	public final static String CA_2W_PROP = "ca2w"; 
	public final static String CU_2W_PROP = "cu2w"; 
	public final static String FLR_2W_PROP = "flr2wobj"; 
	public final static String FTD_2W_PROP = "ftd2wobj"; 
	public final static String FDV_2W_PROP = "fdv2wobj"; 
	public final static String SA_OBJ_PROP = "saObj";

	private String serviceId;
	private String ruleId;
	private String macSa;
	private String macDa;
	private String extVid;
	private String extCos;
	private BoolYN extCosIgnore;
	private Integer cir;
	private Integer eir;
	private Integer ir;
	private String framePattern;
	private String prefTestTime;
	private Integer confTestTime;
	private Integer avail2wobj;
	private Integer ca2w;
	private Integer cu2w;
	private Integer flr2wobj;
	private Integer ftd2wobj;
	private Integer fdv2wobj;
	private Integer saObj;
	
	private BoolYN operated;
	private ServiceTestType serviceTestType;
	
	/**
	 * Frame sizes a test can use; each constant holds either an integer size or the text MAX,
	 * which toString returns, so _1518 prints "1518" and MAX prints "MAX".
	 */
	public enum FramePattern{
		
		_64(64) , _128 (128) , _256 (256), _512 (512) , _1024(1024) , _1280 (1280), _1518(1518) , MAX("MAX");
		
		final Object value ;
		FramePattern(Object value){
			this.value = value; 
		}
		public static FramePattern getDefault(){ return _512 ; }
		

		@Override
		public String toString(){ return value+"" ; }
		
	}
	
	/**
	 * Passes null as the first superclass argument and starts the test enabled, so the entity
	 * counts as present until a TL1 error marks it otherwise.
	 */
	ServiceTest(MetaLightNE ne , String serviceId){
		super(null, ne );
		this.serviceId = serviceId ;
		setEnabled(true);
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand cmd = new MetaLightCommand(isEdit() ? CommandVerb.ED : CommandVerb.ENT , 
				CommandModifier.TEST , CommandModifier.SERVICE);
		setEdit(false);
		return cmd ;
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		// Identifies the test by its service id under the SERVICE_ID property, while delete uses
		// SERVICE_TEST_ID for the same value.
		MetaLightCommand cmd = null ;
		cmd = new MetaLightCommand(CommandVerb.RTRV , 
				 CommandModifier.TEST , CommandModifier.SERVICE);
		cmd.setProperty(ServiceProperty.SERVICE_ID, serviceId);
		return cmd;
	}

	/**
	 * Runs the DLT command right away rather than queuing it through addSetCall; IENE disables the
	 * entity and calls manageEvents instead of failing.
	 */
	public void delete(){
		try{
			MetaLightCommand cmd = new MetaLightCommand(
					CommandVerb.DLT , CommandModifier.TEST , CommandModifier.SERVICE);
			cmd.setProperty(ServiceProperty.SERVICE_TEST_ID, serviceId);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		catch(TL1ErrorException e){
			if (e.getTL1Error().getErrorCode() == ErrorCode.IENE)
			{
				super.updateEnabledState(false);
				super.manageEvents();
			}
			else throw e;
		}
	}
	
	@Override
	public void refresh(){
		try{
			super.refresh();
		}
		catch(TL1ErrorException e){
			if (e.getTL1Error().getErrorCode() == ErrorCode.IENE)
			{
				super.updateEnabledState(false);
				super.manageEvents();
			}
			else throw e;
		}
	}
	
	
	public String getServiceId() { return serviceId; }
	public String getRuleId() { return ruleId; }
	public void setRuleId(String ruleId) { addSetCall(RULE_ID_PROP, ruleId); }
	
	
	@FormatValue(formatClass=ServiceTestMACSa.class)
	public String getMacSa() { return macSa; }
	public void setMacSa(String maxSa) { addSetCall(MAC_SA_PROP, maxSa); }
	
	@FormatValue(formatClass=ServiceTestMACDa.class)
	public String getMacDa() { return macDa; }
	public void setMacDa(String macDa) { addSetCall(MAC_DA_PROP, macDa); }
	
	@FormatValue(formatClass=ServiceTestExtVID.class)
	public String getExtVid() { return extVid; }
	public void setExtVid(String extVid) { addSetCall(EXT_VID_PROP, extVid); }
	
	
	@FormatValue(formatClass=ServiceTestExtCos.class)
	public String getExtCos() { return extCos; }
	public BoolYN getExtCosIgnore() { return extCosIgnore; }
	public void setExtCos(String extCos) { addSetCall(EXT_COS_PROP, extCos); }
	public void setExtCosIgnore(BoolYN extCosIgnore) { addSetCall(EXT_COS_IGNORE_PROP, extCosIgnore); }
	
	
	@FormatValue(formatClass=ServiceTestBWCir.class)
	public Integer getCir() { return cir; }
	public void setCir(Integer cir) { addSetCall(CIR_PROP, cir); }
	
	@FormatValue(formatClass=ServiceTestBWEir.class)
	public Integer getEir() { return eir; }
	public void setEir(Integer eir) { addSetCall(EIR_PROP, eir); }
	
	
	public Integer getIr() { return ir; }
	public void setIr(Integer ir) { addSetCall(IR_PROP, ir); }
	
	
	
	public String getFramePattern() { return framePattern; }
	public void setFramePattern(String framePattern) { addSetCall(FRAME_PATTERN_PROP, framePattern); }
	
	public String getPrefTestTime() { return prefTestTime; }
	/**
	 * Uses the literal field name, which matches the name mapped to
	 * SERVICE_TEST_PERFTESTTIME_TESTTYPE in initProperties.
	 */
	public void setPrefTestTime(String prefTestTime) { addSetCall("prefTestTime", prefTestTime); }
	
	public Integer getConfTestTime() { return confTestTime; }
	public void setConfTestTime(Integer confTestTime) { addSetCall("confTestTime", confTestTime); }
	
	
	public Integer getAvail2wobj() { return avail2wobj; }
	public void setAvail2wobj(Integer avail2wobj) { addSetCall("avail2wobj", avail2wobj); }
	
	public Integer getFlr2wobj() { return flr2wobj; }
	
	/**
	 * Operated state and test type have no setters in this class; they appear only in the property
	 * map.
	 */
	public BoolYN getOperated() { return operated; }

	public ServiceTestType getServiceTestType() { return serviceTestType; }
	
	public Integer getCa2w() { return ca2w; }
	public void setCa2w(Integer ca2w) { addSetCall(CA_2W_PROP, ca2w); }
	
	public Integer getCu2w() { return cu2w; }
	public void setCu2w(Integer cu2w) { addSetCall(CU_2W_PROP, cu2w); }
	
	public void setFlr2wobj(Integer flr2wobj) { addSetCall(FLR_2W_PROP, flr2wobj); }
	
	public Integer getFtd2wobj() { return ftd2wobj; }
	public void setFtd2wobj(Integer ftd2wobj) { addSetCall(FTD_2W_PROP, ftd2wobj); }
	
	public Integer getFdv2wobj() { return fdv2wobj; }
	public void setFdv2wobj(Integer fdv2wobj) { addSetCall(FDV_2W_PROP, fdv2wobj); }
	
	public Integer getSaObj() { return saObj; }
	public void setSaObj(Integer saObj) { addSetCall(SA_OBJ_PROP, saObj); }
	
	public void setServiceId(String serviceId) { addSetCall(SERV_ID_PROP, serviceId); }
	
	/**
	 * Looks up the service whose id equals this test's service id and returns its meter value, or
	 * null when no such service exists.
	 */
	public Integer getMeterOhFromService()
	{
		IService serv = getMetaLightNE().getMEFSet().getServiceSet().getService(getServiceId());
		if ( serv != null)
			return serv.getMeterOh();
			
		return null;
	}
	
	/**
	 * Splits the id on '-' and parses the second part only when there are exactly two parts, so
	 * "SERV-12" gives 12, while "SERV" or "A-B-C" gives 1. A second part that is not numeric
	 * throws NumberFormatException.
	 */
	public int getNumberFromServiceId(String serviceId)
	{
		
		 StringTokenizer stToken= new StringTokenizer(serviceId,"-");
		 String servStr = "";
		 String servNum = "";

		 if (stToken.countTokens() == 2)
		 {
			 servStr = stToken.nextToken();
			 servNum = stToken.nextToken(); 
		 }
	     
			if (!servNum.equals("")) 
			{
				return Integer.parseInt(servNum);
			}
			else return Integer.parseInt("1");   
	}
	 

	@Override
	public Map<Property, String> getProperties() {
		// Builds the shared map on first use; later calls return the same instance.
		if(prop == null)
			initProperties();
		return prop;
	}
	

	 
	/**
	 * Collects the ids of enabled rules whose service id equals this one, ignoring case. Every
	 * rule must be an EnabledAgentEntity, or the cast throws ClassCastException. Returns null, not
	 * an empty array, when no rule matches.
	 */
	public String[] getServiceConnection() {
		IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
		ArrayList<String> stringArray = new ArrayList<String>();
		for(int i = 0; i<rules.length; i++){
			if(((EnabledAgentEntity) rules[i]).isEnabled())
			{
				if (rules[i].getServiceId() != null)
				if(rules[i].getServiceId().equalsIgnoreCase(this.getServiceId()))
					stringArray.add(rules[i].getRuleId());
			}
		}
		if (stringArray.size() == 0)
			return null;
			
			
		String[] ret = new String[stringArray.size()];
		stringArray.toArray(ret);
		return ret;
	}	
	
	/**
	 * Looks up the service by the id passed in, not by this test's own id, and returns 999999 when
	 * none is found, so callers must check for that value before using it as a rate.
	 */
	public int getActBWProfileCir(String servId) {

		IService serv = getMetaLightNE().getMEFSet().getServiceSet().getService(servId);
		if ( serv != null)
			return serv.getBWProfileCir();
			
		return 999999;

	}
		
	/**
	 * Same lookup by the given id as the CIR variant, with the same 999999 fallback.
	 */
	public int getActBWProfileEir(String servId) 
	{
		IService serv = getMetaLightNE().getMEFSet().getServiceSet().getService(servId);
		if ( serv != null)
			return serv.getBWProfileEir();
			
		return 999999;
	}	
	
	/**
	 * Uses this test's own service id; returns 999999 when the service is absent.
	 */
	public int getBWProfileCbs()
	{
		
		IService serv = getMetaLightNE().getMEFSet().getServiceSet().getService(this.getServiceId());
		if ( serv != null)
			return serv.getBWProfileCbs();
			
		return 999999;
		
	}

	/**
	 * Same as the CBS lookup, returning the service's EBS or 999999.
	 */
	public int getBWProfileEbs()
	{
		
		IService serv = getMetaLightNE().getMEFSet().getServiceSet().getService(this.getServiceId());
		if ( serv != null)
			return serv.getBWProfileEbs();
			
		return 999999;
		
	}
	
	
	/**
	 * Builds "aid (id )" from the service's EVC aid and the EVC's id. For example, aid EVC-1 and
	 * id X give "EVC-1 (X )". Either part is left out when null or empty, and the result is ""
	 * when the service is not found.
	 */
	public String getEVCIdAndDescription()
	{
	
		IService serv = getMetaLightNE().getMEFSet().getServiceSet().getService(this.getServiceId());
		String evcAid = "";
		String evcDesc = "";
		StringBuilder builder = new StringBuilder();
		
		if ( serv != null)
			{
			 
				evcAid  = serv.getEvcAid();
				if (((evcAid != null) && !evcAid.isEmpty()))
					builder.append(evcAid);
					
				// The EVC lookup runs even when the aid is null or empty, so an empty aid can
				// still yield a description without a leading aid.
				IEVC evc = (IEVC) getMetaLightNE().getMEFSet().getEVCSet().getEntity(evcAid);
				if (evc != null)
				{
					evcDesc = evc.getEvcId();
					if (((evcDesc != null) && !evcDesc.isEmpty()))
					{
						builder.append(" (");
						builder.append(evcDesc);
						builder.append(" )");
					}
					
				}
				
			}
			
		return builder.toString();
		
	}
	
	
	/**
	 * Same matching as getServiceConnection, but returns the rule objects themselves, with null
	 * when none match.
	 */
	public IRule[] getRulesServicesConnection() {
		IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
		ArrayList<IRule> stringArray = new ArrayList<IRule>();
		for(int i = 0; i<rules.length; i++){
			if(((EnabledAgentEntity) rules[i]).isEnabled())
			{
				if (rules[i].getServiceId() != null)
				if(rules[i].getServiceId().equalsIgnoreCase(this.getServiceId()))
					stringArray.add(rules[i]);
			}
		}
		if (stringArray.size() == 0)
			return null;
			
			
		IRule[] ret = new IRule[stringArray.size()];
		stringArray.toArray(ret);
		return ret;
	}
	
	
	
	/**
	 * Reaches the service through the ne field and getIMEFSet, not through
	 * getMetaLightNE().getMEFSet() as the other lookups do.
	 */
	public IService getService(){
		return ne.getIMEFSet().getServiceSet().getService(serviceId);
	}
	
	/**
	 * Uses the ruleId field, which stays null until something assigns it, so the lookup gets
	 * whatever value the field holds.
	 */
	public IRule getRule(){
		return ne.getIMEFSet().getRuleSet().getRule(ruleId);
	}

	public CAgentEntity getAgentEntity() {
		return this;
	}
	
	@Override
	public String toString()
	{
		return getServiceId();
	}

	/**
	 * Each string must name a field of this class; for example, "saObj" pairs with
	 * SERVICE_TEST_SAOBJ. A NoSuchFieldException is rethrown as InternalSoftwareException.
	 */
	private void initProperties()
	{
		try{
			prop = new HashMap<Property, String>();
			associateProperty(prop, ServiceProperty.SERVICE_TEST_ID , SERV_ID_PROP );
			associateProperty(prop, ServiceProperty.SERVICE_TEST_RULE, "ruleId");
			associateProperty(prop, ServiceProperty.SERVICE_TEST_MACSA, "macSa");
			associateProperty(prop, ServiceProperty.SERVICE_TEST_MACDA, "macDa");
			associateProperty(prop, ServiceProperty.SERVICE_TEST_EXTVID, "extVid");
			associateProperty(prop, ServiceProperty.SERVICE_TEST_EXTCOS, "extCos");
			associateProperty(prop, ServiceProperty.SERVICE_TEST_EXTCOSIGNORE, "extCosIgnore");
			associateProperty(prop, ServiceProperty.SERVICE_TEST_CIR, "cir");
			associateProperty(prop, ServiceProperty.SERVICE_TEST_EIR, "eir");
			associateProperty(prop, ServiceProperty.SERVICE_TEST_IR, "ir");
			associateProperty(prop, ServiceProperty.SERVICE_TEST_FPATTERN, "framePattern");
			associateProperty(prop, ServiceProperty.SERVICE_TEST_PERFTESTTIME_TESTTYPE, "prefTestTime");
			associateProperty(prop, ServiceProperty.SERVICE_TEST_CONFTESTTIME, "confTestTime");
			associateProperty(prop, ServiceProperty.SERVICE_TEST_AVAIL2WOBJ, "avail2wobj");
			associateProperty(prop, ServiceProperty.SERVICE_TEST_2WCA, "ca2w");
			associateProperty(prop, ServiceProperty.SERVICE_TEST_2WCU, "cu2w");
			associateProperty(prop, ServiceProperty.SERVICE_TEST_FLR2WOBJ, "flr2wobj");
			associateProperty(prop, ServiceProperty.SERVICE_TEST_FTD2WOBJ, "ftd2wobj");
			associateProperty(prop, ServiceProperty.SERVICE_TEST_FDV2WOBJ, "fdv2wobj");
			associateProperty(prop, ServiceProperty.SERVICE_TEST_SAOBJ, "saObj");
			associateProperty(prop, ServiceProperty.SERVICE_TEST_TESTTYPE, "serviceTestType");
			associateProperty(prop, ServiceProperty.SERVICE_TEST_OPERATED, "operated");
			
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the SERVICE fields not found");
		}
	}
	
	
	private static void associateProperty
	(Map<Property, String> map , Property prop , String field) throws NoSuchFieldException{
		 
		map.put(prop, field);
			
	}

	/**
	 * Orders tests in ascending order by the number getNumberFromStrAId gives for each service id.
	 * A null or non-ServiceTest argument returns 0, so it counts as equal.
	 */
	@Override
	public int compareTo(Object o) {
		if (o != null)
		if (o instanceof ServiceTest)
		{ 	Integer num1 = getNumberFromStrAId(((ServiceTest) o).getServiceId());
			Integer numLocal = getNumberFromStrAId(this.getServiceId());
			return numLocal.compareTo(num1);
	    }
	return 0;
	}
	
	}
