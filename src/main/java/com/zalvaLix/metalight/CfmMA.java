/*
 * Represents one CFM maintenance association on a network element and keeps its identifier, VLAN
 * list, name and CCM interval in sync with the device through TL1 commands. A static reflection
 * map links each CFMMAProperty to a private field; the surrounding agent framework uses it with
 * the setters' addSetCall records when building update commands. doUpdateAgent sends ENT when
 * creating and ED when editing, refresh delegates to the NE's MA set, and delete sends DLT. Domain
 * and MEP lookups go through the owning MetaLightNE, matching MAs to their domain by the first two
 * numeric indexes of the aid.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tokenizer;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.CFMMAProperty;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

public class CfmMA extends AlarmedAgentEntity implements ICFMMA{
	
	// number of MEPs related per each MA  
	public static final int MAX_MEP_PER_MA = 2 ;
		
	// Create reflection map.
	private static final Map<Property,AccessibleObject> prop = new HashMap<Property,AccessibleObject>();
	
	// number of associate vlans per each MA
	private static final int MAX_ASSOCIATE_VLANS = 16;
	
	private CFMAid cfmMaAid;
	private String cfmMaAidName;
	//Returns a string of Vlan ids separated by &: <vlan id> [&<vlan id>...]
	private String maVlans;
	private Integer maName;
	private Integer ccmInterval;
	
	// static initialized block for reflection
	static {
		// A renamed or removed field makes class initialisation fail with
		// InternalSoftwareException rather than leaving a property unmapped.
		try{
			associateProperty(prop, CFMMAProperty.CFMMA_ID, "cfmMaAidName");
			associateProperty(prop, CFMMAProperty.CCINTERVAL, "ccmInterval");
			associateProperty(prop, CFMMAProperty.NAME, "maName");
			associateProperty(prop, CFMMAProperty.VLANS, "maVlans");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the CFM MA fields not found");
		}
	}

	private static void associateProperty(Map<Property,AccessibleObject> map, Property prop, String fieldName) throws NoSuchFieldException{
		// getDeclaredField only sees fields declared on CfmMA itself, so each mapped field must
		// live in this class.
		AccessibleObject acessObj = CfmMA.class.getDeclaredField(fieldName);
		acessObj.setAccessible(true);
		map.put(prop, acessObj);
	}

	public CfmMA(MetaLightNE ne, CAid maAid){
		super(maAid, ne);
		
		cfmMaAid = (CFMAid)maAid ;
		cfmMaAidName = cfmMaAid.toString();
	}
	
	//Delegates to cfmMASet
	@Override
	public void refresh(){
		// On the Swing event thread the call re-posts itself onto the TL1 worker, so the set
		// refresh is not run on the event thread.
		if (SwingUtilities.isEventDispatchThread()){
			this.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
				@Override
				public void run(){
					refresh();
				}
			});
		}
		else
			
			getMetaLightNE().getCfmMASet().refresh();
	}
	
	@Override
	public CAid getCfmMAAid() {
		return cfmMaAid ;
	}
	
	@Override
	public String getCfmMAAidName() {
		return cfmMaAidName ;
	}	

	@Override
	public Map getAssociatedVlanToNE() {
		return null;
	}

	@Override
	public Integer[] getAssociatedVlan() {
		Integer[] vlanMA = getCFMMaVlansListArray();
		// A NONE VLAN list parses to the single sentinel 0, which is reported here as no VLANs,
		// like a null list.
		if(vlanMA != null)
			if(vlanMA[0].intValue() == 0)
				return new Integer[0];
			else
				return getCFMMaVlansListArray();
			
		else
			return new Integer[0];
	}

	@Override
	public Map<String, Integer> getAssociatedCCMIntervalToNE() {
		return null;
	}

	public void setTl1CfmMAId(CAid cfmAid) {
		// When creating, the aid field is replaced at once; when editing, only the set call is
		// recorded. The name field is not written here in either case, and equals and hashCode
		// follow the aid.
		if (!isEdit()){
			cfmMaAid =  (CFMAid)cfmAid ;
		}

		addSetCall(getField("cfmMaAidName"),cfmAid.toString());
	}
	
	@Override
	public void setTl1CfmMAVlans(String vlans) {	
		// Unlike the other setters, this writes the field on both create and edit.
		maVlans = vlans;
		addSetCall(getField("maVlans"),vlans);
	}	

	@Override
	public void setTl1CfmMACCMInterval(Integer CCMInterval) {
		// When creating, set the CCM Interval before the command is built
		if (!isEdit()){
			this.ccmInterval = CCMInterval;
		}		
		addSetCall(getField("ccmInterval"),CCMInterval);
	}

	public void setTl1CfmMAName(Integer CfmMaName) {		
		// When creating, set the CfmMaName before the command is built
		if (!isEdit()){
			this.maName = CfmMaName;	
		}		
		addSetCall(getField("maName"),CfmMaName);
	}

	@Override
	public String getMAVlans() {
		return this.maVlans;
	}

	@Override
	public Integer getMAName() {
		return this.maName;
	}

	@Override
	public Integer getMACCMInterval() {
		return this.ccmInterval;
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		
		// isEdit decides whether the command creates the MA (ENT) or modifies it (ED).
		MetaLightCommand cmd = new MetaLightCommand(isEdit() ? CommandVerb.ED : CommandVerb.ENT,CommandModifier.CFMMA);		
		return cmd;
	}
	
	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = null;
		
		cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.CFMMA);
		cmd.setProperty(CFMMAProperty.CFMMA_ID, this.cfmMaAidName);

		return cmd;
	}	
	
	public void delete() {
		try{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT,CommandModifier.CFMMA);
			cmd.setProperty(CFMMAProperty.CFMMA_ID, cfmMaAidName);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			// The MA is marked inaccessible and listeners are told only after the DLT command
			// returns without error.
			setAccessble(false);
			getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(this));
		}catch (TL1ErrorException e){		
			// Only an IENE error is absorbed, and it leads to manageEvents instead of the
			// accessibility event; any other TL1 error propagates to the caller.
			if (e.getTL1Error().getErrorCode() != ErrorCode.IENE)
				throw e;
			super.manageEvents();
		}
		
	}

	@Override
	public Integer[] getCFMMaVlansListArray() {
		String vlans = getMAVlans();
		
		if(vlans != null && vlans.length() > 0){
			
			// The NONE keyword is checked case-insensitively before any numeric parsing, because
			// the digit parse below would throw NumberFormatException on it.
			if (vlans.equalsIgnoreCase(AIDPrefix.NONE.toString())){
				Integer[] i={0};				
				return i;
			}
			
			// Only the first "&&" is collapsed. For example "10&&20" gives s1 = "10&" and s2 =
			// "20", so the list becomes "10&20"; a second "&&" would stay.
			int x = vlans.indexOf("&&");
			if (x != -1) {
				// collapse the first '&&' separator into a single '&'
				String s1 = vlans.substring(0, x + 1);
				String s2 = vlans.substring(x + 2);
				
				// join Strings with non-duplicate '&'
				vlans = s1 + s2;
			}
			
			Tokenizer t = new Tokenizer(vlans,"&");
			Integer[] listArray = new Integer[t.countTokens()];
			int i = t.countTokens();
			// The array is filled from the last token to the first, with each slot matching its
			// token index.
			while(i-- > 0)
			{
				listArray[i] = new Integer(t.getTokenAt(i));
			}
			return listArray;
		}
		else
			return null;
	}

	protected void doUpdateAgent() {
		MetaLightCommand command = getUpdateCommand();
		// Both transaction steps run on the command before createTL1Command is called, so the
		// command is fully built when it is sent.
		applyTransaction(command);
		completeTransaction(command);
		getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		
		// Listeners are told about the new MA only on creation, after the ENT command has run.
		if (!isEdit())
			getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(this));
	}


	@Override
	public boolean isDomainParent(String value, ICFMDomain domain) {
		return false;
	}

	@Override
	public ICFMMA[] getMAsPerDomain(ICFMDomain domain) {
		int[] domainIdx = domain.getAid().getIndexes();
		//CFM-<Domain>-<MA>
		ICFMMA[] allMAs = getMetaLightNE().getCfmMASet().getAllCfmMA();
		ArrayList<ICFMMA> maPerDomain = new ArrayList<ICFMMA>();

		for(int i=0;i<allMAs.length;i++){
			int[] maIdx = allMAs[i].getAid().getIndexes();
			
			// An MA belongs to a domain when its first two aid indexes equal the domain's. For
			// example, domain indexes 2,1 match MA CFM-2-1-16.
			if (domainIdx[0] == maIdx[0] && domainIdx[1] == maIdx[1])
				maPerDomain.add(allMAs[i]);
		}
		
		ICFMMA[] specificMAs = null;
		// No match yields null rather than an empty array, so callers must check for null.
		if (maPerDomain.size() > 0){
			specificMAs = new CfmMA[maPerDomain.size()];
			maPerDomain.toArray(specificMAs);
			return specificMAs;
		}
		else{
			return specificMAs;
		}		
	}

	@Override
	public CAid getDomainParentAid() {
		// The domain aid is rebuilt from the MA's name. "CFM-2-1-16" gives indexes {2,1,16}, so
		// the parent is a CFM_DOMAIN aid with 2 and 1.
		int[] maIdx = getIdxFromCFMMaName(this.getCfmMAAidName());
		
		CFMAid temp = new CFMAid(AIDType.CFM_DOMAIN,maIdx[0],maIdx[1]);
		temp.setPrefix(AIDPrefix.CFM_DOMAIN);
		
		return temp;
	}	


	//Example: CFM-2-1-16: Indexes: (0=CFM)-2-1-16
	public static int[] getIdxFromCFMMaName(String cfmAid) {
		StringTokenizer stToken = new StringTokenizer(cfmAid, "-");
		String cfmStr = "";
		String cfmIndexNum = "";
		String cfmLevelNum = "";
		String cfmMaNum = "";
		
		// Any name without exactly four dash-separated tokens leaves all three indexes at 0. A
		// non-numeric token throws NumberFormatException.
		if(stToken.countTokens() == 4) {
			cfmStr = stToken.nextToken();
			cfmIndexNum = stToken.nextToken();
			cfmLevelNum = stToken.nextToken();
			cfmMaNum = stToken.nextToken();			
		}

		int[] cfmIdx = new int[3];

		if (!cfmIndexNum.equals("")){
			cfmIdx[0] = Integer.parseInt(cfmIndexNum);
		}
		if (!cfmLevelNum.equals("")){
			cfmIdx[1] = Integer.parseInt(cfmLevelNum);
		}
		if (!cfmMaNum.equals("")){
			cfmIdx[2] = Integer.parseInt(cfmMaNum);
		}
		
		return cfmIdx;
	}	

	@Override
	public ICFMDomain getDomainParent() {
		// Returns null while the NE or its domain set is unavailable, instead of failing.
		if (getMetaLightNE() != null && getMetaLightNE().getCFMDomainSet() != null)
			return getMetaLightNE().getCFMDomainSet().getCFMDomain(getDomainParentAid());
		else
			return null;
	}

	@Override
	public Map<Property, AccessibleObject> getProperties() {
		return prop;
	}
	

	@Override
	public boolean isEnabled() {
		return true;
	}	
	
	@Override
	public String getSST() {
		return "";
	}
	
	@Override
	public Class getSSTClass() {
		return String.class;
	}

	@Override
	public ICFMMep getCfmMEP(CAid cfmMAAid) {
		return getMetaLightNE().getCFMMEPSet().getCfmMEP(cfmMAAid);
	}

	public ICFMMep[] getAllCfmMEPFromNE() {
		return getMetaLightNE().getCFMMEPSet().getAllCfmMEPFromNE();
	}

	@Override
	public void destroy() {
		System.out.println("CFMMA Destroy " + getMetaLightNE().getTID() + " " + cfmMaAidName);
		super.destroy();
	}

	@Override
	public CAgentEntity getAgentEntity() {
		return (CAgentEntity)this ;
	}

	@Override
	public String getNETid() {
		return getMetaLightNE().getTID() ;
	}

	@Override
	public String getMAType() {
		return "" ;
	}

	@Override
	public void setTl1CfmMAType(String maType) {
		// MA type is not used
	}

	@Override
	public String getStrMAName() {
		return null;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash uses only cfmMaAid, matching equals below, so two entities with equal aids
		// count as the same MA.
		result = prime * result + ((cfmMaAid == null) ? 0 : cfmMaAid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class is compared, so subclasses never equal a CfmMA.
		if (getClass() != obj.getClass())
			return false;
		CfmMA other = (CfmMA) obj;
		if (cfmMaAid == null) {
			if (other.cfmMaAid != null)
				return false;
		} else if (!cfmMaAid.equals(other.cfmMaAid))
			return false;
		return true;
	}	
	
	public Object getCfmMaNameAsObj() {
		// String concatenation turns a null name into the text "null" rather than returning null.
		return getMAName() + "";
	}



}
