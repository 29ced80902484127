/*
 * Backs the CFM domain add and edit dialog. initFromView takes the selected domain from a list
 * view or a single-domain view. The setters collect aid, name type, name, level and MIP list, and
 * performEdit sends them in one addEditCFMDomain call, while the getters read from the selected
 * domain instead. Helper queries check whether a port is mirrored, is used by a MEP of this
 * domain, or is a MIP, and list the domain aids still free.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMDomainsSet;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.zalvaLix.metalight.CFMDomainsSet;
import com.zalvaLix.metalight.CfmMASet;
import com.zalvaLix.metalight.logic.EthernetPortStatus;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.CFMDomainListView;
import com.zalvaLix.pcgui.view.config.CFMDomainView;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class CFMDomainConfigDialogModel.
 */
public class CFMDomainConfigDialogModel extends DialogModel {

	/** The cfm domain aid. */
	protected CAid cfmDomainAid;

	/** The cfm domain name. */
	protected String cfmDomainName;

	/** The cfm domain name type. */
	protected String cfmDomainNameType;

	/** The cfm domain level. */
	protected Integer cfmDomainLevel;

	/** The cfm domain mip list. */
	protected String cfmDomainMipList;

	/** The cfm domain. */
	protected ICFMDomain cfmDomain;

	/** The is edit. */
	private boolean isEdit = false;

	/**
	 * Gets the CFM domain.
	 *
	 * @return the cfm domain
	 */
	public ICFMDomain getCFMDomain() {
		return cfmDomain;
	}

	@Override
	public void initFromView(ConfigView view) {
		// A null selection in the list view keeps any earlier cfmDomain, while the single-domain
		// view overwrites it even with null; either way this happens before super.initFromView.
		if (view instanceof CFMDomainListView) {
			if (((CFMDomainListView) view).getSelectedCFMDomain() != null) {
				this.cfmDomain = ((CFMDomainListView) view).getSelectedCFMDomain();
			}
		} else if (view instanceof CFMDomainView) {
			this.cfmDomain = ((CFMDomainView) view).getSelectedCFMDomain();
		}
		super.initFromView(view);
	}

	@Override
	public boolean performEdit() {
		// Only setter values reach this call; any field never set is passed as null.
		ne.getICFMDomainSet().addEditCFMDomain(cfmDomainAid, cfmDomainNameType, cfmDomainName, cfmDomainLevel, cfmDomainMipList);
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		if (ne != null) {
			// Node config fills the first title parameter and the second is empty; with no element
			// both are empty strings.
			return new Object[] { ne.getSystemParams().getNodeConfig(), "" };
		}
		return new Object[] { "", "" };
	}

	public void setEdit(boolean isEdit) {
		super.setIsEdit(isEdit);
		if (cfmDomain != null) {
			cfmDomain.setEdit(isEdit);
		}
	}

	public void setCFMDomainAid(CAid newValue) {
		cfmDomainAid = newValue;
	}

	public void setCFMDomainLevel(Integer level) {
		cfmDomainLevel = level;
	}

	public void setCFMDomainNameType(String type) {
		cfmDomainNameType = type;
	}

	public void setCFMDomainName(String name) {
		cfmDomainName = name;
	}

	public void setCFMDomainMipList(String mipList) {
		cfmDomainMipList = mipList;
	}

	/**
	 * These getters dereference cfmDomain, so initFromView must have selected a domain first.
	 */
	public CFMAid getCFMDomainAId() {
		return (CFMAid) cfmDomain.getCfmDomainAid();
	}

	public Integer getCFMDomainLevel() {
		return cfmDomain.getCFMDomainLevel();
	}

	public String getCFMDomainNameType() {
		return cfmDomain.getCFMDomainNameType();
	}

	public String getCFMDomainName() {
		return cfmDomain.getCFMDomainName();
	}

	public String[] getCFMDomainMIPList() {
		return cfmDomain.getCFMMipStringArray();
	}

	public String[] getAssociatedMIps() {
		return cfmDomain.getCFMMipStringArray();
	}

	/**
	 * Resolves the port from the aid prefix (ETH, HSL or the single COLAN port). Any other prefix,
	 * or a port whose getSST is null, gives false. Otherwise it is true only when the mirror
	 * status has the same numeric value as enumarationObj.
	 */
	public boolean isPortAssignedToMirror(CAid aid, ObjectEnumerationType enumarationObj) {
		if (getMetaLightNE() != null) {
			IEthernetPort port = null;
			if (aid.getPrefix().equals(AIDPrefix.ETH)) {
				port = getMetaLightNE().getIEthernetPort(aid);
			} else if (aid.getPrefix().equals(AIDPrefix.HSL)) {
				port = getHslAsEthernetPort(aid);
			} else if (aid.getPrefix().equals(AIDPrefix.COLAN)) {
				port = getMetaLightNE().getICOLanPort();
			}

			if (port != null && port.getSST() != null) {
				ObjectEnumerationType portStatus = EthernetPortStatus.getEthernetPortMirrorStatus(aid, getMetaLightNE());
				if (portStatus != null) {
					return portStatus.getValue() == enumarationObj.getValue();
				}
			}
		}
		return false;
	}

	/**
	 * Searches HSL indices from getFirstIndexOfHSL to getHSLCount inclusive and returns null when
	 * no HSL port has an equal aid.
	 */
	public IEthernetPort getHslAsEthernetPort(CAid aid) {
		if (aid instanceof CAid) {
			int numOfHslPorts = getMetaLightNE().getHSLCount();
			for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= numOfHslPorts; i++) {
				if (getMetaLightNE().getIHSLPort(i) != null && aid.equals(getMetaLightNE().getIHSLPort(i).getAid())) {
					return getMetaLightNE().getIHSLPort(i);
				}
			}
		}
		return null;
	}

	/**
	 * Walks each maintenance association of the selected domain and each of its MEPs, comparing
	 * the MEP port with the aid's text, ignoring case; tid is unused.
	 */
	public boolean isPortUsedAsMEP(CEthAid aid, String tid) {
		ICFMMA[] cfmMAs = ((CfmMASet) getMetaLightNE().getICFMMASet()).getAllCfmMAPerDomain(cfmDomain.getAid());

		if (cfmMAs != null) {
			for (int z = 0; z < cfmMAs.length; z++) {
				ICFMMA cfmMA = cfmMAs[z];
				if (cfmMA != null) {
					ICFMMep[] allMEPs = getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(cfmMA.getAid());
					if (allMEPs != null) {

						for (int i = 0; i < allMEPs.length; i++) {
							if (allMEPs[i].getMEPPort().equalsIgnoreCase(aid.toString())) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Returns false when no domain is selected, the port is null, or the MIP list is null;
	 * otherwise both strings are parsed in the domain's package before comparing.
	 */
	public boolean isPortMip(String port) {
		if (cfmDomain != null) {

			Package packageAid = cfmDomain.getDomainPackage();
			String[] mipsPort = cfmDomain.getCFMMipStringArray();

			if (mipsPort != null) {
				for (int i = 0; i < mipsPort.length; i++) {
					if (mipsPort[i] != null && port != null) {
						if (CAid.valueOf(packageAid, mipsPort[i]) == CAid.valueOf(packageAid, port)) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	public boolean isDomainReachLimit() {
		ICFMDomainsSet cfmDomainSet = getMetaLightNE().getCFMDomainSet();

		if (cfmDomainSet != null) {
			// The limit counts as reached only when exactly getMaxDomains (8) domains exist; a
			// missing domain set counts as not reached.
			if (((CFMDomainsSet) cfmDomainSet).getAllCfmDomainCount() == getMaxDomains())
				return true;
		}
		return false;
	}

	public int getMaxDomains() {
		return 8;

	}

	public List<CAid> getAllAvailableCFMDomainAid() {
		List<CAid> allAvailableDomainAid = new ArrayList<CAid>();

		// Walks the 2 by 4 grid of 8 aids. For example, if domains exist at (1,1) and (2,3), the
		// other 6 are returned in i-then-j order.
		for (int i = 1; i <= 2; i++) {
			for (int j = 1; j <= 4; j++) {
				CFMAid domainAid = new CFMAid(AIDType.CFM_DOMAIN, i, j);
				domainAid.setPrefix(AIDPrefix.CFM_DOMAIN);
				if (getCFMDomain(domainAid) == null) {
					allAvailableDomainAid.add(domainAid);
				}

			}
		}
		return allAvailableDomainAid;
	}

	public ICFMDomain getCFMDomain(CAid cfmDomainAid) {
		return getMetaLightNE().getCFMDomainSet().getCFMDomain(cfmDomainAid);
	}

}
