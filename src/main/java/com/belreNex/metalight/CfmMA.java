/*
 * Models one CFM maintenance association on a network element and drives the TL1 commands that
 * create, edit, retrieve and delete it. Setters record each change with addSetCall under a field
 * name, getProperties maps those field names to CFMMAProperty keys, and doUpdateAgent builds an
 * ENT or ED command, runs it through applyTransaction and completeTransaction, then executes it.
 * The parent domain is found by parsing the MA AID name, and sibling MAs and MEPs are looked up in
 * the element's shared entity sets. Remote MEPs found are kept in a per-instance list filled by
 * refreshRMepFound and emptied by initRMepFound, and both methods re-queue themselves on the TL1
 * worker when called on the Swing event thread.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tokenizer;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.CFMMAProperty;
import com.belreNex.mlenum.FlCount;
import com.belreNex.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

public class CfmMA extends AlarmedAgentEntity implements ICFMMA
{
	public static final int MAX_MEP_PER_MA = 2;
	public static final String STRING_TYPE = "String";
	public static final String PVID_TYPE = "PVID";
	public static final String ICCMEGID = "ICCMEGID ";
	/**
	 * Shared by every instance; getProperties builds it the first time it finds it null.
	 */
	private static Map<Property, String> prop;
	/**
	 * Transient, so it is null after deserialization; addRMepToList checks for that before adding.
	 */
	private transient ArrayList<EnabledAgentEntity> remoteMepsFound = new ArrayList<EnabledAgentEntity>();
	private CFMAid cfmMaAid;
	private String cfmMaAidName;
	private String maVlans;
	private String maType;
	private String maName;
	private Integer ccmInterval;
	private BoolYN ccmSeqnum;
	private FlCount flCount;
	private CFMMAStatistics statistics;

	/**
	 * Replaces the static map on every run, but getProperties only calls it while the map is null.
	 */
	private void initProperties()
	{
		CfmMA.prop = new HashMap<Property, String>();

		try
		{
			// Each string names a field of this class that the listed property is bound to, so
			// renaming a field means changing its string here.
			associateProperty(prop, CFMMAProperty.CFMMA_ID, "cfmMaAidName");

			associateProperty(prop, CFMMAProperty.CCINTERVAL, "ccmInterval");

			associateProperty(prop, CFMMAProperty.CCMSEQNUM, "ccmSeqnum");

			associateProperty(prop, CFMMAProperty.NAME, "maName");

			associateProperty(prop, CFMMAProperty.VLANS, "maVlans");
			
			associateProperty(prop, CFMMAProperty.NAMETYPE, "maType");
			
			associateProperty(prop, CFMMAProperty.FLCOUNT, "flCount");
			
		} catch (NoSuchFieldException exc)
		{
			throw (new InternalSoftwareException("One of the CFM MA fields not found"));
		}
	}

	private static void associateProperty(Map<Property, String> map, Property prp, String fld)
			throws NoSuchFieldException
	{
		map.put(prp, fld);
	}
	
	/**
	 * The cast means a CAid that is not a CFMAid fails here with ClassCastException. The cached
	 * name string is what RTRV and DLT send as the MA id.
	 */
	public CfmMA(MetaLightNE mln, CAid maAid)
	{
		super(maAid, mln);

		this.cfmMaAid = (CFMAid) maAid;

		this.cfmMaAidName = this.cfmMaAid.toString();
		
		// Statistics exist only when TL1 7.1.2 or later is supported and the element is Y.1731;
		// otherwise getStatistics returns null.
		if (mln.getProductSupport().isTl1VerSupport_7_1_2andUp() && getMetaLightNE().isY1731()) {
			statistics = new CFMMAStatistics(maAid, mln);
		}

	}

	/**
	 * Refreshes the whole CFM MA set of the element, not just this entity. On the event thread it
	 * posts itself to the TL1 worker and returns at once.
	 */
	public void refresh()
	{
		if (SwingUtilities.isEventDispatchThread())
		{

			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					refresh();
				}
			});

			return;
		}
		
		getMetaLightNE().getCfmMASet().refresh();

		
	}

	public CAid getCfmMAAid()
	{
		return this.cfmMaAid;
	}


	public String getCfmMAAidName()
	{
		return this.cfmMaAidName;
	}

	public Map getAssociatedVlanToNE()
	{
		return null;
	}


	/**
	 * A missing list and the NONE marker both give an empty array. For example, "NONE" parses to
	 * {0}, the first element is 0, so the result has length 0.
	 */
	public Integer[] getAssociatedVlan()
	{

		Integer[] vlanMA = this.getCFMMaVlansListArray();

		if (vlanMA == null || vlanMA[0] == 0)
			return new Integer[0];
		else
			return this.getCFMMaVlansListArray();
	}

	public Map<String, Integer> getAssociatedCCMIntervalToNE()
	{
		return null;
	}


	/**
	 * While editing, the AID object is left as it is and only the recorded set call carries the
	 * new name.
	 */
	public void setTl1CfmMAId(CAid aid)
	{
		if (!isEdit())
			this.cfmMaAid = (CFMAid) aid;
		this.addSetCall("cfmMaAidName", aid.toString());

	}

	public void setTl1CfmMAType(String type)
	{

		this.addSetCall("maType", type);
	}
	
	/**
	 * Unlike the other setters, this one assigns the field even while editing, so
	 * getCFMMaVlansListArray sees the new VLANs before the update is sent.
	 */
	public void setTl1CfmMAVlans(String vlans)
	{
		this.maVlans = vlans;
		this.addSetCall("maVlans", vlans);
	}

	/**
	 * While editing, the field keeps its current value and the change travels only through
	 * addSetCall.
	 */
	public void setTl1CfmMACCMInterval(Integer ccmInterval)
	{
		if (!isEdit())
			this.ccmInterval = ccmInterval;
		this.addSetCall("ccmInterval", ccmInterval);
	}

	public void setTl1CfmMACCMSeqNum(BoolYN seqNum)
	{

		if (!isEdit())
			this.ccmSeqnum = seqNum;
		this.addSetCall("ccmSeqnum", seqNum);
	}

	public void setTl1CfmMAName(String maName)
	{

		if (!isEdit())
			this.maName = maName;
		this.addSetCall("maName", maName);
	}
	
	public void setTl1CfmMAFlCount(FlCount flCount)
	{

		this.addSetCall("flCount", flCount);
	}

	public String getMAVlans()
	{

		return this.maVlans;
	}

	/**
	 * Always returns 0; the name text is available from getStrMAName.
	 */
	public Integer getMAName()
	{

		return 0;
	}

	public Object getCfmMaNameAsObj()
	{

		return "";
	}

	public String getStrMAName()
	{

		return this.maName;
	}

	public Integer getMACCMInterval()
	{

		return this.ccmInterval;
	}

	public BoolYN getMACCMSeqNum()
	{

		return this.ccmSeqnum;
	}

	public Integer getCFMDomainLevel()
	{
		ICFMDomain temp = this.getDomainParent();

		if (temp != null)
			return temp.getCFMDomainLevel();
		else
			return null;
	}

	/**
	 * Never returns null: a missing parent or a null domain name gives "".
	 */
	public String getMEGDomainName()
	{

		ICFMDomain temp = this.getDomainParent();

		if (temp != null)
			return temp.getCFMDomainName() != null ? temp.getCFMDomainName() : "";
		else
			return "";
	}
	
	public FlCount getMAFlCount()
	{
		return flCount;
	}

	/**
	 * The verb depends only on isEdit: ED for an existing MA, ENT for a new one. The command
	 * itself carries no properties.
	 */
	protected MetaLightCommand getUpdateCommand()
	{
		MetaLightCommand mlc = new MetaLightCommand(isEdit() ? CommandVerb.ED : CommandVerb.ENT,
				CommandModifier.CFMMA);

		return mlc;
	}

	protected MetaLightCommand getRefreshCommand()
	{
		MetaLightCommand mlc = null;

		mlc = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFMMA);
		mlc.setProperty(CFMMAProperty.CFMMA_ID, cfmMaAidName);
		return mlc;
	}

	/**
	 * On success the MA is marked inaccessible and an accessibility event is fired. An error with
	 * code IENE is not rethrown; manageEvents runs instead and no event is fired. Any other code
	 * is rethrown.
	 */
	public void delete() throws TL1ErrorException
	{
		try
		{
			MetaLightCommand mlc = new MetaLightCommand(CommandVerb.DLT, CommandModifier.CFMMA);
			mlc.setProperty(CFMMAProperty.CFMMA_ID, this.cfmMaAidName);
			this.getMetaLightNE().getInterface().executeCommand(mlc.createTL1Command());
			this.setAccessble(false);
			getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(this));

		} catch (TL1ErrorException e)
		{
			if (e.getTL1Error().getErrorCode() != ErrorCode.IENE)
				throw e;

			super.manageEvents();
		}
	}
	
	
	/**
	 * Returns null for a null or empty string and {0} for NONE. Otherwise the first "&&" is
	 * collapsed to "&" and each "&"-separated token is parsed. For example, "10&&20" becomes
	 * "10&20" and then {10, 20}. A non-numeric token throws NumberFormatException.
	 */
	public Integer[] getCFMMaVlansListArray()
	{

		Integer[] listArray;
		String vlans = this.getMAVlans();

		if (vlans != null && vlans.length() > 0)
		{
			if (vlans.equalsIgnoreCase(AIDPrefix.NONE.toString()))
			{
				listArray = new Integer[] { 0 };
				return listArray;
			} else
			{
				int x = vlans.indexOf("&&");
				if (x != -1)
				{
					String s1 = vlans.substring(0, x + 1);
					String s2 = vlans.substring(x + 2);
					vlans = s1 + s2;
				}

				Tokenizer t = new Tokenizer(vlans, "&");
				listArray = new Integer[t.countTokens()];

				int i = t.countTokens();
				while (i-- > 0)
					listArray[i] = new Integer(t.getTokenAt(i));

				return (listArray);
			}
		}

		return null;

	}
	/**
	 * The transaction is applied and completed before the command is executed. The accessibility
	 * event is fired only when creating, not when editing.
	 */
	protected void doUpdateAgent()
	{
			MetaLightCommand mlc = getUpdateCommand();
			
			applyTransaction(mlc);
			
			completeTransaction(mlc);
			
			getMetaLightNE().getInterface().executeCommand(mlc.createTL1Command());
		
			if (!isEdit())
				getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(this));
		
	}
	
	/**
	 * An MA belongs to the domain when the first two AID indexes match. When nothing matches, the
	 * result is null rather than an empty array. The array is typed CfmMA[], so an entity of
	 * another ICFMMA class would raise ArrayStoreException.
	 */
	public ICFMMA[] getMAsPerDomain(ICFMDomain cfmDomain)
	{
		
		// Check if the MA Id we got identifies the same domain
		// as the one we're given.
		
		int domainIdx[] = cfmDomain.getAid().getIndexes();
		
		IAgentEntity[] allMAs = getMetaLightNE().getCfmMASet().getEntities();
		
		ArrayList<ICFMMA> maPerDomain = new ArrayList<ICFMMA>();
		
		for (int i=0;i<allMAs.length;i++)
		{
			ICFMMA ma = (ICFMMA)allMAs[i];
			int maIdx[] = ma.getAid().getIndexes();
			
			if (domainIdx[0] == maIdx[0] && domainIdx[1] == maIdx[1]) 
			{
				maPerDomain.add(ma);
			}
		}
		
		ICFMMA[] specificMAs = null;
		
		if (maPerDomain.size() > 0)
		{
			specificMAs = new CfmMA[maPerDomain.size()];
			
			maPerDomain.toArray(specificMAs);
			
			return specificMAs;
		}
			
		
		return specificMAs;
		
	}

	/**
	 * Builds a domain AID from the first two numbers of the MA name, keeping the same parent-child
	 * key as getMAsPerDomain.
	 */
	public CAid getDomainParentAid()
	{
		int maIdx[] = CfmMA.getIdxFromCFMMaName(this.getCfmMAAidName());
		
		CFMAid temp = new CFMAid(AIDType.CFM_DOMAIN, maIdx[0], maIdx[1]); 
		
		temp.setPrefix(AIDPrefix.CFM_DOMAIN);
		
		return temp;
		
	}
	
	/**
	 * Expects exactly four dash-separated parts and skips the first. For example, "X-1-3-2" gives
	 * {1, 3, 2}. Any other part count gives {0, 0, 0}, and a non-numeric part throws
	 * NumberFormatException.
	 */
	public static int[] getIdxFromCFMMaName(String cfmAid)
	{
		
		StringTokenizer st = new StringTokenizer(cfmAid, "-");
		String cfm_str = "";
		String cfm_cfm_index_num  = "";
		String cfm_level_num = "";
		String cfm_ma_num = "";
		
		if(st.countTokens() == 4){
			cfm_str 				= st.nextToken();
			cfm_cfm_index_num 		= st.nextToken();
			cfm_level_num 			= st.nextToken();
			cfm_ma_num 				= st.nextToken();
		}										
		
		int cfmIdx[] = new int[3];
		
		if (!cfm_cfm_index_num.equals(""))
			cfmIdx[0] = Integer.parseInt(cfm_cfm_index_num);
		if (!cfm_level_num.equals(""))
			cfmIdx[1] = Integer.parseInt(cfm_level_num);
		if (!cfm_ma_num.equals(""))
			cfmIdx[2] = Integer.parseInt(cfm_ma_num);		
		
		return cfmIdx;	
		
	}

	/**
	 * Returns null when the element, its domain set, or a matching domain is missing.
	 */
	public ICFMDomain getDomainParent()
	{
		if (getMetaLightNE()== null || getMetaLightNE().getCFMDomainSet() == null) 
			return null;
		
		return (ICFMDomain)getMetaLightNE().getCFMDomainSet().getEntity(getDomainParentAid());
		
	}

	public Map<Property, String> getProperties()
	{
		if (CfmMA.prop == null)
			initProperties();

		return CfmMA.prop;
	}
	
	public boolean isEnabled()
	{
		return true;
	}
	
	public String getSST() {
		return "";
	}
	
	public Class<String> getSSTClass() {
		return String.class;
	}
	
	public ICFMMep getCfmMEP(CAid aid)
	{
		return (ICFMMep) getMetaLightNE().getCFMMEPSet().getEntity(aid);
	}
	

	public ICFMMep[] getAllCfmMEPPerMA()
	{
		return getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(this.getAid());
	}

	public void destroy()
	{

		super.destroy();
	}

	
	public CAgentEntity getAgentEntity()
	{
		return this;
	}
	
	public String getNETid() {
		
		return getMetaLightNE().getTID();
	}
	
	public String getMAType()
	{
		return maType;
	}
	
	public void setMaType(String maType)
	{
		this.maType = maType;
	}

	/**
	 * Sends RTRV-RMEP-FOUND for this MA and adds one CFMRMepFound for each response line.
	 */
	public void refreshRMepFound()
	{
		if (SwingUtilities.isEventDispatchThread())
		{

			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{

					refreshRMepFound();

				}
			});
			return;
		}

		try
		{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.RMEP,
					CommandModifier.FOUND);
			cmd.setAidWithoutChangeModifier(getAid());
			TL1Response response = getMetaLightNE().getInterface().executeCommand(
					cmd.createTL1Command());
			// Cleared before parsing, so an empty response leaves an empty list. Because every
			// exception is printed and swallowed, a failure after this line also leaves it
			// cleared.
			remoteMepsFound.clear();
			if (response.getLines().length == 0)
			{
			}
			else
			{

				for (int i = 0; i < response.getLines().length; i++)
				{
					CFMRMepFound cfmRMEPFound = new CFMRMepFound(getAid(), getMetaLightNE());
					response.getLines()[i].applyProperties(cfmRMEPFound, cfmRMEPFound.getProperties());
					this.addRMepToList(cfmRMEPFound);
				}

			}
		
		}catch (Exception e){e.printStackTrace();}
	}
	
	/**
	 * Sends INIT-RMEP-FOUND and then empties the local list. A TL1 error reaches the caller only
	 * off the event thread, because the event-thread path returns before the command runs.
	 */
	public void initRMepFound() throws TL1ErrorException
	{
		if (SwingUtilities.isEventDispatchThread())
		{

			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{

					initRMepFound();

				}
			});
			return;
		}

		try
		{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.RMEP,
					CommandModifier.FOUND);
			cmd.setAidWithoutChangeModifier(getAid());
			this.getMetaLightNE().getInterface().executeCommand(
					cmd.createTL1Command());
			remoteMepsFound.clear();

		}catch (TL1ErrorException e){throw e;}
		catch (Exception e){e.printStackTrace();}
	}
	
	/**
	 * Duplicates are judged by CFMRMepFound.equals, and the check and add are synchronized on this
	 * MA.
	 */
	private void addRMepToList(CFMRMepFound cfmRMEPFound)
	{
		if (remoteMepsFound == null)
			return;

		synchronized(this)
		{
			if (!remoteMepsFound.contains(cfmRMEPFound))
				remoteMepsFound.add(cfmRMEPFound);
		}

	}

	/**
	 * Returns a snapshot array, so later refreshes do not change an array already returned.
	 */
	public CFMRMepFound[] getCFMRMepFound()
	{
		CFMRMepFound[] cfmRemotes = new CFMRMepFound[remoteMepsFound.size()];

		return remoteMepsFound.toArray(cfmRemotes);
	}
	
	/**
	 * Maps each key to the MEP of this MA with that MEP id and adds every listed remote id to it.
	 * Keys that match no MEP are ignored, and the MEP list is fetched again for each key.
	 */
	public void addRmepToMep(HashMap<Integer, List<Integer>> mepRmepsList) {
		
		for (Iterator<Integer> iterator = mepRmepsList.keySet().iterator(); iterator.hasNext();) {
			
			Integer key = iterator.next();
			
			ICFMMep[] cfmMeps = getAllCfmMEPPerMA();
			
			for(ICFMMep mep : cfmMeps) {
				
				if(mep.getMEPId().intValue() == key.intValue()) {
					
					for(Integer rmepId : mepRmepsList.get(key)) 
						mep.addRMep(null, rmepId);
						
				}
				
			}
		}
				
	}

	/**
	 * Hash and equality depend only on the MA AID, so two instances for the same AID are
	 * interchangeable in sets and maps.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cfmMaAid == null) ? 0 : cfmMaAid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CfmMA other = (CfmMA) obj;
		if (cfmMaAid == null)
		{
			if (other.cfmMaAid != null)
				return false;
		} else if (!cfmMaAid.equals(other.cfmMaAid))
			return false;
		return true;
	}
	
	public CFMMAStatistics getStatistics()
	{
		return statistics;
	}

	/**
	 * Always returns false, whatever the arguments.
	 */
	@Override
	public boolean isDomainParent(String idx, ICFMDomain cfmMD) {
		
		return false;
	}




}
