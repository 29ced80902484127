/*
 * Represents one CFM maintenance domain on a network element, identified by its CFM AID, together
 * with the MIPs configured in it. The AID's string form keys the RTRV and DLT commands, and the
 * property map names the fields that the refresh and update commands work with. Setters queue
 * changes with addSetCall and, while the entity is not in edit mode, also update the local fields
 * at once. The MIP list arrives as one '&'-separated string that getCFMMipStringArray splits, and
 * initCFMMIPs turns each entry into a CFMMIPs object. Refresh, update and delete reload the NE's
 * domain set and fire accessibility events so listeners see the change.
 */
package com.belreNex.metalight;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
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
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.CFMDomainProperty;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class CFMDomain extends AlarmedAgentEntity implements ICFMDomain {

	/**
	 * Static and shared by all domains; it is built on the first getProperties call.
	 */
	private static Map<Property, String> prop;

	/**
	 * Only initCFMMIPs fills this list, and it clears it first, so calling it again replaces the
	 * MIP objects instead of duplicating them.
	 */
	private ArrayList<ICFMMips> cfmMIPList = new ArrayList<ICFMMips>();

	/**
	 * Stays null on NEs below TL1 7.1.2; setStatisticsLevel then does nothing and getStatistics
	 * returns null.
	 */
	private CFMStatistics statistics;

	private Integer domainLevel;
	private String domainNameType;
	private String domainName;
	/**
	 * Raw list string as retrieved or set, such as "A&B&C" or "NONE".
	 */
	private String mipList;

	private CFMAid cfmDomainAid;
	/**
	 * Kept in step with cfmDomainAid and sent as the CFMDOMAIN_ID parameter of RTRV and DLT.
	 */
	private String cfmDomainAidName;

	private void initProperties() {
		prop = new HashMap<Property, String>();
		try {
			associateProperty(prop, CFMDomainProperty.CFMDOMAIN_ID,
					"cfmDomainAidName");
			associateProperty(prop, CFMDomainProperty.NAME, "domainName");
			associateProperty(prop, CFMDomainProperty.NAMEMTYPE, "domainNameType");
			associateProperty(prop, CFMDomainProperty.LEVEL, "domainLevel");
			associateProperty(prop, CFMDomainProperty.MIPLIST, "mipList");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException(
					"One of the CFM Domain fields not found");
		}
	}

	private static void associateProperty(Map<Property, String> map,
			Property prop, String fieldName) throws NoSuchFieldException {
		map.put(prop, fieldName);
	}

	public CFMDomain(MetaLightNE ne, CAid newCfmDomainAid) {
		super(newCfmDomainAid, ne);
		// The AID must be a CFMAid for this cast, and it must be non-null because toString is
		// called on it.
		this.cfmDomainAid = (CFMAid) newCfmDomainAid;
		this.cfmDomainAidName = cfmDomainAid.toString();
		
		// create statistics only for 7.1.2 and higher
		if(ne.getProductSupport().isTl1VerSupport_7_1_2andUp())
			this.statistics = new CFMStatistics(newCfmDomainAid, ne);
	}
	
	
	@Override
	public void initCFMMIPs() {
		cfmMIPList.clear();
		String[] ports = getCFMMipStringArray();
		// Null means the list is "NONE", so the domain keeps no MIPs; an empty list also creates
		// none.
		if (ports == null) {
			return;
		}
		int z;
		CFMMIPs mip;
		for (z = 0; z < ports.length; z++) {
			mip = new CFMMIPs((MetaLightNE) ne, this, getCfmDomainAid(),
					ports[z]);
			cfmMIPList.add(mip);
		}
	}

	@Override
	public ICFMMips[] getAllMips() {
		// The array is typed CFMMIPs[], which is the class initCFMMIPs adds.
		ICFMMips[] mip = new CFMMIPs[cfmMIPList.size()];
		return (CFMMIPs[]) cfmMIPList.toArray(mip);
	}

	@Override
	public ArrayList<ICFMMips> getMipList() {
		// Returns the live list, so changes made by a caller affect this domain.
		return cfmMIPList;
	}

	@Override
	public boolean hasMips() {
		if (cfmMIPList != null && cfmMIPList.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String getNEKey() {
		String key = null;
		key = getMetaLightNE().getNEKey();
		return key;
	}

	@Override
	public String getNETid() {
		String key = null;
		key = getMetaLightNE().getTID();
		return key;
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	@Override
	protected void doUpdateAgent() {
		// Builds ED when editing and ENT otherwise, then applies and completes the transaction on
		// the command before sending it. Afterwards it reloads the domain set and fires an
		// accessibility event only for a new domain on a non-Y.1731 NE.
		MetaLightCommand command = getUpdateCommand();
		applyTransaction(command);
		completeTransaction(command);
		getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		getMetaLightNE().getCFMDomainSet().refresh();
		if (!isEdit()
				&& !getMetaLightNE().isY1731())
			getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(this));
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	public void refreshCFMDomain() {
		try {
			super.refresh();
		} catch (TL1ErrorException e) {
			// An IENE error marks the domain disabled and updates events instead of failing; any
			// other TL1 error is rethrown.
			if (e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
				super.updateEnabledState(false);
				super.manageEvents();
			} else {
				throw e;
			}
		}
	}

	@Override
	public void refresh() {
		// On the event dispatch thread the same call is queued on the NE's TL1 worker and this
		// call returns at once, so the TL1 exchange never blocks the UI.
		if (SwingUtilities.isEventDispatchThread()) {
			// run the TL1 retrieval off the event dispatch thread
			getMetaLightNE().getMetaLightPair()
					.getNetworkElement().getTL1Worker().invokeLater(
					new Runnable() {
						@Override
						public void run() {
							refresh();
						}
					});
			return;
		}

		// After the domain is retrieved, the NE's whole domain set is refreshed too.
		MetaLightCommand command = getRefreshCommand();
		getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		getMetaLightNE().getCFMDomainSet().refresh();
		if (!isEdit()
				&& !getMetaLightNE().isY1731())
			getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(this));
	}

	@Override
	public CAid getCfmDomainAid() {
		return this.cfmDomainAid;
	}
	
	@Override
	public String getCfmDomainAidName() {
		return this.cfmDomainAidName;
	}

	@Override
	public void setTl1CFMDomainAid(CAid aid) {
		// In edit mode only the set call is queued, and the local fields keep the NE's values
		// until the update; for a new domain they change immediately.
		if (!isEdit()) {
			this.cfmDomainAid = (CFMAid) aid;
			this.cfmDomainAidName = aid.toString();
		}
		addSetCall("cfmDomainAidName", aid.toString());
	}

	@Override
	public void setTl1CFMDomainLevel(Integer level) {
		if (!isEdit()) {
			domainLevel = level;
		}
		addSetCall("domainLevel", level);
	}
	
	@Override
	public void setStatisticsLevel(Integer level) {
		if(statistics != null)
			statistics.setLevel(level);
	}

	@Override
	public void setTl1CFMDomainNameType(String type) {
		if (!isEdit()) {
			domainNameType = type;
		}
		addSetCall("domainNameType", type);
	}

	@Override
	public void setTl1CFMDomainName(String name) {
		if (!isEdit()) {
			domainName = name;
		}
		addSetCall("domainName", name);
	}

	@Override
	public void setTl1CFMMIPList(String list) {
		// Unlike the other setters, mipList is replaced whether or not the entity is in edit mode.
		mipList = list;
		addSetCall("mipList", list);
	}

	public String getNE() {
		return getMetaLightNE().getTID();
	}

	@Override
	public Integer getCFMDomainLevel() {
		return this.domainLevel;
	}

	public CFMAid getCFMDomainAID() {
		return this.cfmDomainAid;
	}

	@Override
	public String getCFMDomainNameType() {
		return this.domainNameType;
	}

	@Override
	public String getCFMDomainName() {
		return this.domainName;
	}

	@Override
	public String getCFMDomainMIPList() {
		return this.mipList;
	}

	public String getMEGCci() {
		return "";
	}

	@Override
	public ArrayList<String> getDomainMIPAsList() {
		ArrayList<String> array = new ArrayList<String>();
		// Each loop pass parses the list string again; for "A&B" the result is ["A","B"], and for
		// "NONE" it is empty.
		if (this.getCFMMipStringArray() == null) {
			return array; // Return an empty ArrayList with a size of 0 Elements
		}
		for (int i = 0; i < this.getCFMMipStringArray().length; i++) {
			array.add(this.getCFMMipStringArray()[i]);
		}
		return array;
	}

	@Override
	public String[] getAllPorts() {
		return getCFMMipStringArray();
	}

	@Override
	public String[] getCFMMipStringArray() {
		// Parses an "&"-separated port list. "NONE" (case-insensitive) gives null, and an empty or
		// null list gives an empty array. For example,
		// "A&&B&C" becomes "A&B&C" and then ["A","B","C"].
		String list = getCFMDomainMIPList();
		if (list != null && list.length() > 0) {
			int i, x;
			String[] listArray;
			if (list.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
				return null;
			}
			// collapse a doubled "&&" separator into a single "&"
			x = list.indexOf("&&");
			if (x != -1) {
				String s1 = list.substring(0, x + 1);
				String s2 = list.substring(x + 2);
				list = s1 + s2;
			}
			Tokenizer t = new Tokenizer(list, "&");
			listArray = new String[t.countTokens()];
			i = t.countTokens();
			// Fills the array from the last index down to 0, so each position matches its token's
			// order.
			while (i-- > 0)
				listArray[i] = t.getTokenAt(i);
			return listArray;
		} else {
			return new String[0];
		}
	}

	/**
	 * Check if the NE has at least one CFM MA
	 * 
	 * @return boolean value
	 */
	@Override
	public boolean isContainCfmMA() {
		// True only when the MA set exists and is not empty.
		return getMetaLightNE().getCfmMASet() != null && !getMetaLightNE().getCfmMASet().isMapEmpty();
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand cmd = new MetaLightCommand(isEdit() ? CommandVerb.ED
				: CommandVerb.ENT, CommandModifier.CFM);
		return cmd;
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = null;
		cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFM);
		cmd.setProperty(CFMDomainProperty.CFMDOMAIN_ID, this.cfmDomainAidName);
		return cmd;
	}

	@Override
	public void delete() {
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT,
					CommandModifier.CFM);
			cmd.setProperty(CFMDomainProperty.CFMDOMAIN_ID, this.cfmDomainAidName);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			// The entity is marked inaccessible only when DLT succeeds.
			setAccessble(false);
		} catch (TL1ErrorException e) {
			// IENE only updates events and is swallowed; other errors propagate.
			if (e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
				super.manageEvents();
			} else {
				throw e;
			}
		} finally {
			// The event fires whether the delete succeeded, was absorbed, or threw.
			getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(this));
		}
	}

	@Override
	public Map<Property, String> getProperties() {
		if (prop == null)
			initProperties();
		return prop;
	}

	@Override
	public String getNeCFMDomains() {
		int z;
		VersionNetworkElement element;
		IVersionNetworkElement[] verElements = GlobalResources
				.getAllElementsOnTree();
		// Returns null when there is no element array, and "" when no element wraps this exact NE
		// instance; the check compares the NE by identity.
		if (verElements == null)
			return null;

		for (z = 0; z < verElements.length; z++) {
			element = (VersionNetworkElement) verElements[z];
			if (element != null
					&& element.getPairModel().getPair() != null
					&& element.getMetaLightNE() != null
					&& element.getMetaLightNE() == this.getMetaLightNE()) {
				return element.getKey();
			}
		}
		return "";
	}

	@Override
	public String[] getAllNesCFMDomains() {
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
	public CAgentEntity getAgentEntity() {
		return (CAgentEntity) this;
	}

	@Override
	public Package getDomainPackage() {
		return CFMDomain.class.getPackage();
	}

	@Override
	public boolean isPortMip(String port) {
		Package packageAid = getDomainPackage();
		String[] mipsPort = getCFMMipStringArray();
		if (mipsPort != null) {
			for (int i = 0; i < mipsPort.length; i++) {
				// Both strings are resolved to CAid objects in this package and compared by
				// identity rather than as text; null entries and a null port never match.
				if (mipsPort[i]!=null && port!=null &&
						(CAid.valueOf(packageAid, mipsPort[i]) == CAid.valueOf(packageAid, port))) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// hashCode and equals use only cfmDomainAid, so two domain objects with the same AID are
		// equal whatever their name, level or MIPs.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((cfmDomainAid == null) ? 0 : cfmDomainAid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class check means an instance of a subclass is never equal to a plain
		// CFMDomain.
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

	public CFMStatistics getStatistics() {
		return statistics;
	}

}
