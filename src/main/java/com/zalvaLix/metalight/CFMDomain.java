/*
 * Models one CFM domain of a network element, keeping its aid, name, name type, level and raw MIP
 * list string, and sends create or edit, retrieve and delete TL1 commands for it. A static table
 * maps formatter properties to the private fields through reflection, and the setters record each
 * value with addSetCall. Outside edit mode the setters also write the field directly. The MIP list
 * string is split by getCFMMipStringArray, which feeds initCFMMIPs, getDomainMIPAsList,
 * getAllPorts and isPortMip. refresh hands itself to the TL1 worker when called on the Swing event
 * thread.
 */
package com.zalvaLix.metalight;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMips;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tokenizer;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.CFMDomainProperty;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class CFMDomain extends AlarmedAgentEntity implements ICFMDomain {
	/**
	 * Shared by every instance and returned by getProperties; each key is a CFMDomainProperty and
	 * each value is the private field holding that property, already made accessible.
	 */
	private static final Map<Property, AccessibleObject> prop = new HashMap<Property, AccessibleObject>();

	static {
		// The field names below must match fields declared in this class, since a rename makes
		// class loading fail with InternalSoftwareException.
		try {

			associateProperty(prop, CFMDomainProperty.CFMDOMAIN_ID, "cfmDomainAidName");
			associateProperty(prop, CFMDomainProperty.NAME, "domainName");
			associateProperty(prop, CFMDomainProperty.NAMEMTYPE, "domainNameType");
			associateProperty(prop, CFMDomainProperty.LEVEL, "domainLevel");
			associateProperty(prop, CFMDomainProperty.MIPLIST, "mipList");
		} catch (NoSuchFieldException exc) {
			// should not happen...
			throw new InternalSoftwareException("One of the CFM Domain fields not found");
		}
	}

	/**
	 * getDeclaredField finds only fields declared in CFMDomain itself, so inherited fields cannot
	 * be mapped this way.
	 */
	private static void associateProperty(Map<Property, AccessibleObject> map, Property prop, String fieldName)
			throws NoSuchFieldException {
		AccessibleObject acessObj = CFMDomain.class.getDeclaredField(fieldName);
		acessObj.setAccessible(true);
		map.put(prop, acessObj);
	}

	/**
	 * Filled through addCFMMaForDomain; destroy sets it to null, so the add, remove and clear
	 * methods must not be called after destroy, while getMAsPerDomain checks for null.
	 */
	private ArrayList<ICFMMA> cfmMAList = new ArrayList<ICFMMA>();
	/**
	 * Rebuilt from the MIP list string by initCFMMIPs.
	 */
	private ArrayList<ICFMMips> cfmMIPList = new ArrayList<ICFMMips>();
	private Integer domainLevel;
	private String domainNameType;
	private String domainName;
	/**
	 * Raw '&'-separated MIP port list; unlike the other setters, setTl1CFMMIPList never assigns it
	 * directly and only records a set call.
	 */
	private String mipList;

	private CFMAid cfmDomainAid;
	private String cfmDomainAidName;

	/**
	 * Create a new CFM domain with the specified aid and the specified
	 * NetWorkElement reference
	 *
	 * @param ne
	 * @param newCfmDomainAid
	 *            aid of the cfmDomainAid
	 */
	public CFMDomain(MetaLightNE ne, CAid newCfmDomainAid) {
		super(newCfmDomainAid, ne);
		// The aid must be a CFMAid or the cast throws; its string form is cached because refresh
		// and delete send it as the domain identifier.
		cfmDomainAid = (CFMAid) newCfmDomainAid;
		cfmDomainAidName = cfmDomainAid.toString();
	}

	@Override
	public void initCFMMIPs() {

		// Clearing first keeps repeated calls from adding duplicates; a "NONE" list (null array)
		// or an empty list leaves no MIPs.
		cfmMIPList.clear();

		String ports[] = this.getCFMMipStringArray();
		if (ports == null)
			return;
		for (int z = 0; z < ports.length; z++) {
			ICFMMips mip = new CFMMIPs((MetaLightNE) ne, this, this.getCfmDomainAid(), ports[z]);
			cfmMIPList.add(mip);
		}
	}

	@Override
	public ICFMMips[] getAllMips() {

		// The target array is CFMMIPs[], so every entry must be a CFMMIPs; initCFMMIPs adds only
		// those.
		ICFMMips mip[] = new CFMMIPs[cfmMIPList.size()];
		return (CFMMIPs[]) cfmMIPList.toArray(mip);
	}

	/**
	 * Returns the live list, so changes by callers alter this domain's MIPs.
	 */
	@Override
	public ArrayList<ICFMMips> getMipList() {
		return cfmMIPList;
	}

	@Override
	public boolean hasMips() {
		if (cfmMIPList != null && cfmMIPList.size() > 0)
			return true;
		else
			return false;
	}

	@Override
	public String getNEKey() {
		return getMetaLightNE().getNEKey();
	}

	@Override
	public String getNETid() {
		return getMetaLightNE().getTID();
	}

	@Override
	public void destroy() {
		// Only the MA list is released here; the MIP list is left to the superclass teardown.
		cfmMAList.clear();
		cfmMAList = null;
		super.destroy();
	}

	@Override
	protected void doUpdateAgent() {
		// Sends ENT or ED depending on edit mode, then re-reads the domain set so the change shows
		// at once; an accessibility event is fired only outside edit mode.
		MetaLightCommand command = getUpdateCommand();
		applyTransaction(command);
		completeTransaction(command);

		// we need to force the update of the set in order to be immediately
		// aware of the edition
		getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		getMetaLightNE().getCFMDomainSet().refresh();

		// we need to fire only when not editing
		if (!isEdit()) {
			getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(this));
		}
	}

	@Override
	public boolean isEnabled() {

		return true;
	}

	public void refreshCFMDomain() {
		try {
			// We retrieve current state
			super.refresh();
		} catch (TL1ErrorException e) {
			// IENE means the domain no longer exists on the element, so it is marked disabled and
			// events are raised instead of failing; any other TL1 error propagates.
			if (e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
				// If the entity does not exist, we change its status
				super.updateEnabledState(false);
				// And we send an event
				super.manageEvents();
			} else
				throw e;
		}
	}

	@Override
	public void refresh() {
		// refresh itself, off the event dispatch thread
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refresh();
				}
			});
			return;
		}

		// The retrieve command carries only the domain aid name as its key.
		MetaLightCommand command = getRefreshCommand();

		getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		getMetaLightNE().getCFMDomainSet().refresh();

		// we need to fire only when not editing
		if (!isEdit()) {
			getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(this));
		}
	}

	@Override
	public CAid getCfmDomainAid() {
		return cfmDomainAid;
	}

	/**
	 * @return the cfmDomainAidName
	 */
	@Override
	public String getCfmDomainAidName() {
		return cfmDomainAidName;
	}

	/**
	 * @param aid
	 *            the cfmDomainAid to set
	 */
	@Override
	public void setTl1CFMDomainAid(CAid aid) {
		// Outside edit mode the new aid is stored at once, which needs a CFMAid and changes
		// hashCode; in both modes the value is recorded as a set call.
		if (!isEdit()) {
			cfmDomainAid = (CFMAid) aid;
			cfmDomainAidName = aid.toString();
		}
		addSetCall(getField("cfmDomainAidName"), aid.toString());
	}

	/**
	 * @param level
	 *            the domainLevel to set
	 */
	@Override
	public void setTl1CFMDomainLevel(Integer level) {
		// Same pattern as the aid setter: direct store only outside edit mode, recorded set call
		// in every case.
		if (!isEdit())
			domainLevel = level;
		addSetCall(getField("domainLevel"), level);
	}

	/**
	 * @param type
	 *            the domainNameType to set
	 */
	@Override
	public void setTl1CFMDomainNameType(String type) {
		if (!isEdit())
			domainNameType = type;
		addSetCall(getField("domainNameType"), type);
	}

	/**
	 * @param name
	 *            the domainName to set
	 */
	@Override
	public void setTl1CFMDomainName(String name) {
		if (!isEdit())
			domainName = name;
		addSetCall(getField("domainName"), name);
	}

	/**
	 * @param list
	 *            the mipList to set
	 */
	@Override
	public void setTl1CFMMIPList(String list) {
		addSetCall(getField("mipList"), list);
	}

	public String getNE() {
		return this.getMetaLightNE().getTID();
	}

	@Override
	public Integer getCFMDomainLevel() {
		return domainLevel;
	}

	public CFMAid getCFMDomainAID() {
		return cfmDomainAid;
	}

	@Override
	public String getCFMDomainNameType() {
		return domainNameType;
	}

	@Override
	public String getCFMDomainName() {
		return domainName;
	}

	@Override
	public String getCFMDomainMIPList() {
		return mipList;
	}

	@Override
	public ArrayList<String> getDomainMIPAsList() {
		ArrayList<String> array = new ArrayList<>();
		String[] ports = this.getCFMMipStringArray();
		if (ports != null) {
			for (int i = 0; i < ports.length; i++) {
				array.add(ports[i]);
			}
		}
		return array;
	}

	@Override
	public String[] getAllPorts() {
		return this.getCFMMipStringArray();
	}

	/**
	 * The value "NONE" (compared ignoring case) yields null, and callers treat null as "no MIPs".
	 * An empty or null list yields an empty array.
	 */
	@Override
	public String[] getCFMMipStringArray() {
		String list = getCFMDomainMIPList();
		// A null or empty list gives an empty array, and "NONE" gives null, so callers must handle
		// both.
		if (list == null || list.length() <= 0)
			return new String[0];
		else if (list.equalsIgnoreCase(AIDPrefix.NONE.toString()))
			return null;
		else {
			// collapse a doubled separator into a single one
			int x;
			// Only the first doubled separator is collapsed: "1-1-1&&1-1-2" has x = 5, giving s1 =
			// "1-1-1&" and s2 = "1-1-2", so the result is "1-1-1&1-1-2".
			x = list.indexOf("&&");
			if (x != -1) {
				String s1 = list.substring(0, x + 1);
				String s2 = list.substring(x + 2);
				list = s1 + s2;
			}

			Tokenizer t = new Tokenizer(list, "&");
			String listArray[] = new String[t.countTokens()];
			// The tokens are copied by index from last to first, so listArray[i] holds token i.
			int i = t.countTokens();
			while (i-- > 0)
				listArray[i] = t.getTokenAt(i);
			return listArray;
		}

	}

	public void addCFMMaForDomain(ICFMMA cfmMA) {
		// Membership uses equals, so an MA already present is not added twice.
		if (!cfmMAList.contains(cfmMA))
			cfmMAList.add(cfmMA);
	}

	public void removeCFMMaForDomain(ICFMMA cfmMA) {
		if (cfmMAList.contains(cfmMA))
			cfmMAList.remove(cfmMA);
	}

	public void removeCfmMA(CAid cfmMAAid) {
		for (int i = 0; i < cfmMAList.size(); i++) {
			// Matches on the aid's string form and skips entries whose aid is null.
			if (cfmMAList.get(i).getAid() != null && cfmMAList.get(i).getAid().toString().equals(cfmMAAid.toString()))
				cfmMAList.remove(i);
		}
	}

	public void clearCfmMAList() {
		// Each entry is cast to CfmMA and destroyed before the list is emptied, so only CfmMA
		// instances may be stored here.
		for (int i = 0; i < cfmMAList.size(); i++) {
			((CfmMA) cfmMAList.get(i)).destroy();
		}
		cfmMAList.clear();
	}

	@Override
	public boolean isContainCfmMA() {
		// Checks the MA set of the whole network element, not this domain's cfmMAList, so it is
		// true when the element has any MA.
		CfmMASet cfmMaSet = (CfmMASet) getMetaLightNE().getICFMMASet();
		if (cfmMaSet != null && cfmMaSet.getAllCfmMAList() != null && !cfmMaSet.getAllCfmMAList().isEmpty()) {
			return true;
		} else
			return false;
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		// ED edits an existing domain and ENT creates one; the command is built here without
		// properties.
		MetaLightCommand cmd = new MetaLightCommand(isEdit() ? CommandVerb.ED : CommandVerb.ENT, CommandModifier.CFM);
		return cmd;
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = null;
		cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFM);
		cmd.setProperty(CFMDomainProperty.CFMDOMAIN_ID, cfmDomainAidName);
		return cmd;
	}

	@Override
	public void delete() {
		try {
			MetaLightCommand cmd;
			try {
				cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.CFM);
				cmd.setProperty(CFMDomainProperty.CFMDOMAIN_ID, cfmDomainAidName);
				// On success the domain is marked inaccessible; on IENE only events are managed;
				// other TL1 errors propagate before the accessibility event below is fired.
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
				this.setAccessble(false);
			} catch (TL1ErrorException e) {
				if (e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
					// If the entity does not exist, we manage events
					super.manageEvents();
				} else
					throw e;
			}
		} finally {
		}
		getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(this));
	}

	@Override
	public Map<Property, AccessibleObject> getProperties() {
		return prop;
	}

	@Override
	public String getNeCFMDomains() {
		// Returns null when the tree gives no array, the key of the tree element whose MetaLightNE
		// is this same instance (compared with ==), or "" when none matches.
		IVersionNetworkElement[] verElements = GlobalResources.getAllElementsOnTree();
		if (verElements == null)
			return null;

		for (int z = 0; z < verElements.length; z++) {
			VersionNetworkElement element = (VersionNetworkElement) verElements[z];
			if (element != null && element.getPairModel().getPair() != null && element.getMetaLightNE() != null
					&& element.getMetaLightNE() == this.getMetaLightNE())
				return element.getKey();
		}
		return "";
	}

	@Override
	public String[] getAllNesCFMDomains() {
		return null;
	}

	public ICFMMA[] getMAsPerDomain() {
		if (cfmMAList != null && !cfmMAList.isEmpty()) {
			CfmMA[] cfmMa = new CfmMA[cfmMAList.size()];
			cfmMAList.toArray(cfmMa);
			return cfmMa;
		} else
			return null;
	}

	@Override
	public Map<String, String[]> getAssociatedMIpsToNE() {
		return null;
	}

	@Override
	public String getSST() {
		return "";
	}

	@Override
	public Class<String> getSSTClass() {
		return String.class;
	}

	@Override
	public void setStatisticsLevel(Integer level) {

	}

	@Override
	public CAgentEntity getAgentEntity() {
		return this;
	}

	@Override
	public Package getDomainPackage() {
		return CFMDomain.class.getPackage();
	}

	@Override
	public boolean isPortMip(String port) {
		// A port counts as a MIP when CAid.valueOf gives the same object for it and for a listed
		// MIP in this package; a null port, an empty list or "NONE" gives false.
		Package packageAid = getDomainPackage();

		String mipsPort[] = getCFMMipStringArray();
		if (mipsPort != null) {
			for (int i = 0; i < mipsPort.length; i++) {
				if (mipsPort[i] != null && port != null)
					if (CAid.valueOf(packageAid, mipsPort[i]) == CAid.valueOf(packageAid, port))
						return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Equality and hash depend only on cfmDomainAid, so changing the aid outside edit mode
		// changes the hash of a domain that may already be stored in a hash-based collection.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cfmDomainAid == null) ? 0 : cfmDomainAid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing classes exactly means a subclass instance never equals a CFMDomain.
		if (getClass() != obj.getClass())
			return false;
		CFMDomain other = (CFMDomain) obj;
		if (cfmDomainAid == null) {
			if (other.cfmDomainAid != null)
				return false;
		} else if (!cfmDomainAid.equals(other.cfmDomainAid))
			return false;
		return true;
	}
}
