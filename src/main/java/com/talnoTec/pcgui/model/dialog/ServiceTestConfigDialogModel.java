/*
 * Backs a dialog that creates or edits a service test and sets the system frame pattern size.
 * initFromView takes the service-test and bandwidth-profile sets from the network element. When
 * editing from the service test list, it also takes the selected test and its service ID. Getters
 * supply initial dialog values from the stored test in edit mode, or else from the service chosen
 * with setService or from set defaults, and they pass the sets' limits through. Setters only store
 * entries in fields, which performEdit gathers into a property map for updateServiceTest, while
 * performSysServTestEdit sends the frame pattern size alone.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.metalight.BWProfileSet;
import com.talnoTec.metalight.Rule;
import com.talnoTec.metalight.ServiceTest;
import com.talnoTec.metalight.ServiceTestSet;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.ServiceTestListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceTestConfigDialogModel extends DialogModel
{
	
	private ServiceTest servicesTest;
	private ServiceTestSet serviceTestSet;
	private BWProfileSet bwProfileSet;
	private IService service;	
	private String selectedRuleId;
	
   // fixed service edit
    private String serviceId;  
    /**
     * The fields from here on hold values entered in the dialog. Most matching getters read the
     * stored test or defaults instead, and performEdit sends these fields.
     */
    private String ruleId;
    private String macSa;
    private String macDa;
    private String extVid;
    private String extCos;
    private BoolYN extCosIgnore;
    private Integer cir;
    private Integer eir;
    private Integer ir;
    private BoolYN netFrame;
    private String fPattern;
    private Integer _2wca;
    private Integer _2wcu;
    private Integer flr2wobj;
    private Integer fdv2wobj;
    private Integer ftd2wobj;
    private Integer saObj;
    
    //system frame pattern edit
    private Integer sysFramePatternSize;
    


	public String getSelectedRuleId()
	{
		return selectedRuleId;
	}

	public void setSelectedRuleId(String selectedRuleId)
	{
		this.selectedRuleId = selectedRuleId;
	}

	public ServiceTestConfigDialogModel()
	{
	}

	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		serviceTestSet = ne.getServiceTestSet();
		bwProfileSet = (BWProfileSet) ne.getMEFSet().getBWProfileSet();
		
		// Only an edit opened from the service test list loads a stored test. Otherwise
		// servicesTest stays null and several getters fall back to defaults.
		if(view instanceof ServiceTestListView)
		{
			if(isEdit)
			{
				servicesTest = ((ServiceTestListView)view).getSelectedServiceTest();
				if(servicesTest != null)
				{
					serviceId = servicesTest.getServiceId();
				}
			}
		}	
	}
	
	/**
	 * Lists the IDs of services that have no test yet, under either their own ID or that ID with
	 * -TEST appended. Example: service S1 is left out if S1 or S1-TEST exists in the test set.
	 */
	public List<String> getConfiguredServicesIds()
	{
		IAgentEntity[] allServices = this.ne.getMEFSet().getServiceSet().getEntities();
		List<String> tempList = new ArrayList<>();
		
		for(int i=0; i < allServices.length; i++)
		{
			String servId = ((IService)allServices[i]).getServiceId();
			if(serviceTestSet.getEntity(servId)== null && (serviceTestSet.getEntity(servId+"-TEST")) == null)
			{
				tempList.add((((IService)allServices[i]).getServiceId()));
			}
		}
		return tempList;
	}
	
	/**
	 * Applies the same filter as getConfiguredServicesIds but returns the service objects.
	 */
	public List<IService> getConfiguredServices()
	{
		IAgentEntity[] allServices = ne.getMEFSet().getServiceSet().getEntities();
		List<IService> tempList = new ArrayList<>();
		
		for(int i=0; i < allServices.length; i++)
		{
			String servId = ((IService)allServices[i]).getServiceId();
			if(serviceTestSet.getEntity(servId)== null && (serviceTestSet.getEntity(servId+"-TEST")) == null)
			{
				tempList.add(((IService)allServices[i]));
			}
		}
		return tempList;
	}
	
	public IVLAN[] getVlans()
	{
		IVLAN[] vlans = this.getMetaLightNE().getVLANSet().getVLANs();
		return vlans;
	}
	
	public String getServiceId()
	{
		return serviceId;
	}

	public void setServiceId(String serviceId)
	{
		this.serviceId = serviceId;
	}

	public String getRuleId()
	{
		// Outside edit mode there is no rule yet. In edit mode the stored test's rule is returned,
		// not the value given to setRuleId.
		if(!isEdit())
			return null;
		
		return servicesTest.getRuleId();
	}

	public void setRuleId(String ruleId)
	{
		this.ruleId = ruleId;
	}

	public IService getService()
	{
		return service;
	}

	/**
	 * Must be called before the getters that read service: the MAC, rule and bandwidth ones and
	 * getRuleAssigned.
	 */
	public void setService(String servId)
	{
		this.service = getMetaLightNE().getMEFSet().getServiceSet().getService(servId);
	}

	public String getMacSa()
	{
		// A new test defaults to the service's first source MAC; an edit shows the stored one.
		if(!isEdit())
			return this.service.getFirstMacSrc();
		
		return servicesTest.getMacSa();
	}
	
	public String getRuleMacSa(String ruleId)
	{			
		return service.getRuleMacSrc(ruleId);
	}
	
	public boolean isRuleMacSrcMaskFF(String ruleId)
	{
		return  service.isRuleMacSrcMaskFF(ruleId);
	}
	public void setMacSa(String macSa)
	{
		this.macSa = macSa;
	}

	public String getMacDa()
	{
		if(!isEdit())
			return this.service.getFirstMacDest();
		
		return servicesTest.getMacDa();
	}
	
	public String getRuleMacDa(String ruleId)
	{
		return service.getRuleMacDest(ruleId);
	}
	
	public boolean isRuleMacDestMaskFF(String ruleId)
	{
		return  service.isRuleMacDestMaskFF(ruleId);	
	}

	public void setMacDa(String macDa)
	{
		this.macDa = macDa;
	}

	public String getExtVid(String ruleId)
	{
		return service.getRuleExtVid(ruleId);
	}
	/**
	 * Reads the stored test, so it serves edit mode. The overload with a rule ID reads the
	 * service's rule instead.
	 */
	public String getExtVid()
	{
		return servicesTest.getExtVid();
	}
	
	public boolean isRuleExtVidMaskFF(String ruleId)
	{
		return service.isRuleExtVidMaskFF(ruleId);			
	}
	
	public void setExtVid(String extVid)
	{
		this.extVid = extVid;
	}

	public String getExtCos(String ruleId)
	{
		return service.getRuleExtCos(ruleId);
	}
	public String getExtCos()
	{
		return servicesTest.getExtCos();
	}
	
	public boolean isRuleExtCosMaskFF(String ruleId)
	{
		return service.isRuleExtCosMaskFF(ruleId);			
	}
	
	public void setExtCos(String extCos)
	{
		this.extCos = extCos;
	}

	public Integer getRuleNewExtVid(String ruleId)
	{
		Rule rule =(Rule) this.getMetaLightNE().getMEFSet().getRuleSet().getRule(ruleId);
		// Null when the rule set has no rule with this ID.
		if(rule != null)
			return rule.getNewexttagvid();
		return null;
	}

	public Integer getCir()
	{
		
		// Falls back to 999999 when there is no test or the test has no CIR. getEir and both
		// ActBWProfile getters use the same fallback.
		Integer cir =999999;

		if(servicesTest != null)
		{
			cir = servicesTest.getCir();
			if(cir == null)
				cir = 999999 ;
		}
		
		return cir;
	}
	
	public Integer getActBWProfileCir()
	{
		Integer cir =999999;
		if(servicesTest != null)
		{
			cir = servicesTest.getActBWProfileCir(servicesTest.getServiceId());
			if(cir == null)
			{
				cir = 999999;
			}
		}
		return cir;
	}
	
	
	public void setCir(Integer cir)
	{
		this.cir = cir;
	}

	public Integer getEir()
	{
		Integer eir =999999;
		if(servicesTest != null)
		{
			eir = servicesTest.getEir();
			if(eir == null)
				eir = 999999;
		}
		
		return eir;
	}
	
	public Integer getActBWProfileEir()
	{
		Integer eir =999999;
		if(servicesTest != null)
		{
			eir = servicesTest.getActBWProfileEir(servicesTest.getServiceId());
			if(eir == null)
			{
				return 999999;
			}
		}
		return eir;
	}
	
	
	public void setEir(Integer eir)
	{
		this.eir = eir;
	}

	public Integer getIr()
	{
		// Starts from the set's default IR, which is returned when no test is loaded.
		Integer irtr = serviceTestSet.getDefaultIR();
		
		// With a stored test, its IR is used, or the default if it has none.
		if(servicesTest != null)
		{
			irtr = servicesTest.getIr();
			if(irtr == null)
				irtr = serviceTestSet.getDefaultIR();
			return irtr;
		}
		
		if (servicesTest != null)
		{
			Integer eriServ = this.getEirFromService();
			Integer cirServ = this.getCirFromService();
				
			if(eriServ != 999999 && cirServ != 999999)
			{
				Integer eirCir = eriServ + cirServ;
				if (eirCir == 0 || eirCir >= serviceTestSet.getMaxIR())
					return irtr;
				else
					return eirCir;
			}
		}
		return irtr;
	}

	public void setIr(Integer ir)
	{
		this.ir = ir;
	}

	public BoolYN getExtCosIgnore()
	{
		return servicesTest.getExtCosIgnore();
	}

	public void setExtCosIgnore(BoolYN extCosIgnore)
	{
		this.extCosIgnore = extCosIgnore;
	}

	public void setNetFrame(BoolYN netFrame)
	{
		this.netFrame = netFrame;
	}

	public String getfPattern()
	{
		
		// Empty for a new test.
		if(isEdit && servicesTest != null)
		{
			return servicesTest.getFramePattern();
		}
		return "";
	}
	
	public void setfPattern(String fPattern)
	{
		this.fPattern = fPattern;
	}
	public Integer get2WCa()
	{
		// In edit mode this shows the stored objective, falling back to the set default when it is
		// null; a new test gets the default. get2WCu, getFlr2wobj, getFtd2wobj, getFdv2wobj and
		// getSaObj follow the same pattern.
		Integer ca = serviceTestSet.getDefaultCA2WObj();
		
		if(isEdit)
		{
			ca = servicesTest.getCa2w();
			if(ca == null)
				ca = serviceTestSet.getDefaultCA2WObj();
		}
				
		return ca;	
	}

	public void set2WCa(Integer _2wca)
	{
		this._2wca = _2wca;
	}

	public Integer get2WCu()
	{
	Integer cu = serviceTestSet.getDefaultCU2WObj();
		
		if(isEdit)
		{
			cu = servicesTest.getCu2w();
			if(cu == null)
				cu = serviceTestSet.getDefaultCU2WObj();
		}
		return cu;
	}

	public void set2WCu(Integer _2wcu)
	{
		this._2wcu = _2wcu;
	}

	public Integer getFlr2wobj()
	{
		Integer flr = serviceTestSet.getDefaultFLR2WObj();
		
		if(isEdit)
		{
			flr = servicesTest.getFlr2wobj();
			if(flr == null)
				flr = serviceTestSet.getDefaultFLR2WObj();
		}
		return flr;
	}

	/**
	 * @param flr2wobj the flr2wobj to set
	 */
	public void setFlr2wobj(Integer flr2wobj)
	{
		this.flr2wobj = flr2wobj;
	}

	/**
	 * @return the ftd2wobj
	 */
	public Integer getFtd2wobj()
	{
		Integer ftd = serviceTestSet.getDefaultFTD2WObj();
		
		if(isEdit)
		{
			ftd = servicesTest.getFtd2wobj();
			if(ftd == null)
				ftd = serviceTestSet.getDefaultFTD2WObj();
		}
		return ftd;
	}

	/**
	 * @param ftd2wobj the ftd2wobj to set
	 */
	public void setFtd2wobj(Integer ftd2wobj)
	{
		this.ftd2wobj = ftd2wobj;
	}

	/**
	 * @return the fdv2wobj
	 */
	public Integer getFdv2wobj()
	{
		Integer fdv = serviceTestSet.getDefaultFDV2WObj();
		
		if(isEdit)
		{
			fdv = servicesTest.getFdv2wobj();
			if(fdv == null)
				fdv = serviceTestSet.getDefaultFDV2WObj();
		}
		return fdv;
	}

	/**
	 * @param fdv2wobj the fdv2wobj to set
	 */
	public void setFdv2wobj(Integer fdv2wobj)
	{
		this.fdv2wobj = fdv2wobj;
	}

	/**
	 * @return the saObj
	 */
	public Integer getSaObj()
	{
		Integer sa = serviceTestSet.getDefaultSaObj();
		if(isEdit)
		{
			sa = servicesTest.getSaObj();
			if(sa == null)
				sa = serviceTestSet.getDefaultSaObj();
		}
		
		return sa;
	}

	/**
	 * @param saObj the saObj to set
	 */
	public void setSaObj(Integer saObj)
	{
		this.saObj = saObj;
	}
	
	public int getMaxIR()
	{
		return this.serviceTestSet.getMaxIR();
	}

	public double getMaxFLR2WObj()
	{
		// Scales the raw set maximum by 0.001, so 500 becomes 0.5. The FTD and FDV limits scale by
		// 0.1 instead, so 500 becomes 50.0.
		return this.serviceTestSet.getMaxFLR2WObj() * 0.001;
	}
	
	public double getMaxFTD2WObj()
	{
		return this.serviceTestSet.getMaxFTD2WObj() * 0.1;
	}

	public double getMaxFDV2WObj()
	{
		return this.serviceTestSet.getMaxFDV2WObj() * 0.1;
	}

	public double getMaxSaObj()
	{
		return this.serviceTestSet.getMaxSaObj() * 0.001;
	}

	public double getMaxCA2WObj()
	{
		return this.serviceTestSet.getMaxCA2WObj() * 0.001;
	}
	
	public double getMaxCU2WObj()
	{
		return this.serviceTestSet.getMaxCU2WObj() * 0.001;
	}
	
	public int getMinCir()
	{
		return this.bwProfileSet.getMinCir();
	}
	
	public int getMaxCir()
	{
		return this.bwProfileSet.getMaxCir();
	}
	
	public int getMinCbs()
	{
		return this.bwProfileSet.getMinCbs();
	}
	
	public int getMaxCbs()
	{
		return this.bwProfileSet.getMaxCbs();
	}
	
	public int getMinEir()
	{
		return this.bwProfileSet.getMinEir();
	}
	
	public int getMaxEir()
	{
		return this.bwProfileSet.getMaxEir();
	}
	
	public int getMinEbs()
	{
		return this.bwProfileSet.getMinEbs();
	}
	
	public int getMaxEbs()
	{
		return this.bwProfileSet.getMaxEbs();
	}
	
	public String getDefaultCbs()
	{
		return this.bwProfileSet.getDefaultCbs();
	}
	
	public String getDefaultEbs()
	{
		return this.bwProfileSet.getDefaultEbs();
	}
	
	public String getDefaultCir()
	{
		return this.bwProfileSet.getDefaultCir();
	}
	
	public String getDefaultEir()
	{
		return this.bwProfileSet.getDefaultEir();
	}
	
	public boolean isServiceTestInProgress()
	{
		return this.serviceTestSet.getServiceTestStatisticsSet().isServiceTestInProgress();
	}

	@Override
	public boolean performEdit()
	{	
		// Keys name the test properties. Values come from the setter fields, not the getters, so a
		// field that was never set goes as null.
		Map<String, Object> prop = new HashMap<>();
		
		
		prop.put("ca2w", _2wca);
		prop.put("ca2w", _2wca);
		prop.put("cir", cir);
		prop.put("cu2w", _2wcu);
		prop.put("eir", eir);
		prop.put("extCos", extCos);
		prop.put("extCosIgnore", extCosIgnore);
		prop.put("extVid", extVid);
		prop.put("flr2wobj", flr2wobj);
		prop.put("ftd2wobj", ftd2wobj);
		prop.put("fdv2wobj", fdv2wobj);
		prop.put("saObj", saObj);
		// fPattern must be set before this call, because toString is called on it.
		prop.put("framePattern",  fPattern.toString());
		prop.put("ir",ir);
		prop.put("macDa",  macDa);
		prop.put("macSa",macSa); 
		prop.put("ruleId",  ruleId);

		// Passes isEdit along with serviceId and the map. This method returns true in every case;
		// wasNotFailed reports the set's failure flag separately.
		serviceTestSet.updateServiceTest(serviceId, prop , isEdit);

		return true;
	}
	
	public IRule getRuleAssigned()
	{
		return service.getRuleAssigned();
	}
	
	public IRule getSelectedRule(String ruleId)
	{
		return getMetaLightNE().getMEFSet().getRuleSet().getRule(ruleId);
	}
	
	
	public IRule[] getRulesAssigned()
	{
		return service.getRulesServicesConnection();
	}
	
	public List<String> getRulesIdAssigned()
	{
		// A null rule array gives an empty list.
		IRule[] rules =  service.getRulesServicesConnection();
		List<String> listRules = new ArrayList<String>();
		
		if(rules != null)
		{
			for(IRule rule:rules)
			listRules.add(rule.getRuleId());
		}
		return listRules;
	}
	
	public List<IRule> getRulesEntitiesAssigned()
	{
		IRule[] rules =  service.getRulesServicesConnection();
		List<IRule> listRules = new ArrayList<IRule>();
		
		if(rules != null)
		{
			// Arrays.asList gives a fixed-size view of the array, so callers cannot add to it.
			// With no rules the result is an empty ArrayList.
			listRules= Arrays.asList(rules);
		}
		return listRules;
	}
	
	public String getRuleData()
	{
		// Empty string when the service has no assigned rule.
		IRule rule = getRuleAssigned();
		if(rule == null)
			return "";
		else
			return ((Rule)rule).getRuleData();
	}
	
	public IBWProfile getBWProfileEntity()
	{	
		return service.getBWProfile();
	}
	
	public Integer getCirFromService()
	{
		return service.getBWProfileCir();
	}
	
	public Integer getEirFromService()
	{
		return service.getBWProfileEir();
	}
	
	public Integer getMeterOhFromService()
	{
		return service.getMeterOh();
	}
	
	@Override
	public boolean wasNotFailed()
	{
		// True unless the test set reports a failure.
		boolean wasFailed = serviceTestSet.isFailed();
		return !wasFailed;
	}
	
	public Integer getMinFramePattern()
	{
		return serviceTestSet.getMinFramePattern();
	}
	
	public Integer getMaxFramePattern()
	{
		return serviceTestSet.getMaxFramePattern();
	}
	
	public Integer getDefaultFramePattern()
	{
		return serviceTestSet.getDefaultFramePattern();
	}
	
	public Integer getSysFramePatternSize()
	{
		// Reads the set's current size, not the field written by setSysFramePatternSize.
		return serviceTestSet.getSysFramePatternSize();
	}
	
	public void setSysFramePatternSize(int size)
	{
		this.sysFramePatternSize = size;
	}
	
	public Integer getBridgeMTUSize()
	{
		return getMetaLightNE().getBridge().getMtu();
	}
	
	/**
	 * Sends only the value from setSysFramePatternSize, under the set's FRAME_PATTERN_SIZE key,
	 * independently of performEdit.
	 */
	public boolean performSysServTestEdit()
	{
		Map<String, Object> prop = new HashMap<>();		
		prop.put(ServiceTestSet.FRAME_PATTERN_SIZE, sysFramePatternSize);
		
		serviceTestSet.editSysServTest(prop);
		
		return true;
	}

}
