/*
 * Supplies a bandwidth and connectivity tree model for HSL ports across selected network elements,
 * resolving each HSL through an NE key and the numeric index of its access identifier. Callers
 * pass an NE key plus a CAid. Most accessors return -1 when the aid is not an HSL aid, the NE key
 * is unknown or the HSL object is missing. The Limitation tables map the NE's product and HSL
 * index to a hardware rate ceiling. getLimitReason combines that ceiling with a configured limit
 * from getEgressLimitSize or getIngressLimitSize to produce the reason text the view shows.
 */
package com.belreNex.pcgui.model;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.IMLP;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.IProductSupport;
import com.belreNex.metalight.logic.MLPStatus;
import com.belreNex.mlenum.Feature;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.config.LogicalResource;

import java.text.MessageFormat;

public class MultiHSLConnectionTreeModel extends MultiNeConnectionTreeModel
		implements ConnectionStatusListener, AgentChangeListener {


	/**
	 * Localized hardware-limit text, shared by every branch of getLimitReason that blames the
	 * hardware ceiling.
	 */
	public static final String HW_LIMIT = GlobalResources.getLocalString("HSLConnectivityBandwidthView.HWlimited");

	/**
	 * Rate ceilings with a display label and a numeric value; getLimitReason multiplies the value
	 * by 1000 to compare it in kbit, so 100 stands for 100000 kbit, while _UNLIMITED with 0 is
	 * treated as having no ceiling.
	 */
	public enum Limitation {
		_UNLIMITED("Unlimited", 0), _100HD("100HD", 100), _95FD("95FD", 95), _100FD("100FD", 100), _45FD("45FD", 45),
		_10FD("10FD", 10), _259MBPS("259 Mbs", 280),  _161MBPS("161 Mbs", 160), _200MBPS("200 Mbs", 200), _250MBPS("250 Mbs", 250),_400MBPS("400 Mbs", 400), _500MBPS("500 Mbs", 500);

		private String str;
		int val;

		private Limitation(String strValue, int value) {
			this.str = strValue;
			this.val = value;
		}

		public String getStr() {
			return str;
		}

		/**
		 * Enum constants are single shared instances, so this setter and setVal change the label
		 * or value for every user of that constant across the program.
		 */
		public void setStr(String str) {
			this.str = str;
		}

		public int getVal() {
			return val;
		}

		public void setVal(int val) {
			this.val = val;
		}

	}

	/**
	 * Instantiates a new multi HSL connection tree model.
	 * 
	 * @param versionNetworkElement
	 *            the version network element
	 * @param metalightNe
	 *            the metalight NE
	 */
	public MultiHSLConnectionTreeModel(IVersionNetworkElement versionNetworkElement, IMetaLightNE metalightNe) {
		// The localized pattern stored here is what toString later formats with the tree label
		// arguments.
		super(ConfigViewTypeSpecifier.HSL_CONNECTIVITY, versionNetworkElement, metalightNe);
		treeLabelFormat = new MessageFormat(
				GlobalResources.getLocalString("HSLConnectivityTabView.TreeLabelFormat"));
	}

	@Override
	public UserPrivilege getPrivilege() {
		return UserPrivilege.RWA;
	}

	@Override
	/**
	 * Executes a refresh on NEs for HSL objects
	 */
	public void doRefreshFromNE() {
		 System.out.println("MultiHSLConnectionTreeModel doRefreshFromNE");

		// resend queries only of the selected NEs
		refreshSelectedNEs();


	}
	/**
	 * Sends an HSL alarmed-entity refresh to each of the two selected NEs, skipping any TID that
	 * is not a key of this model, has no attached element or has no MetaLight NE.
	 */
	private void refreshSelectedNEs() {
		String ne2Tid = LogicalResource.getInstance().getSelectedNE1TID();
		String ne1Tid = LogicalResource.getInstance().getSelectedNE2TID();
		if (isKeyExist(ne1Tid)) {
			IVersionNetworkElement verElement = getNE(ne1Tid);
			if (verElement != null && verElement.getAttached() != null) {
				if (verElement.getMetaLightNE() != null) {
					verElement.getMetaLightNE().refreshAlarmedEntity(AIDType.HSL);
				}
			}
		}
		if (isKeyExist(ne2Tid)) {
			IVersionNetworkElement verElement = getNE(ne2Tid);
			if (verElement != null && verElement.getAttached() != null) {
				if (verElement.getMetaLightNE() != null) {
					verElement.getMetaLightNE().refreshAlarmedEntity(AIDType.HSL);
				}
			}
		}

	}

	/**
	 * To string.
	 * 
	 * @return the string
	 */
	@Override
	public String toString() {
		// Yields an empty label rather than failing when either the format or its arguments are
		// not yet set.
		if (getTreeLabelFormat() == null || getTreeLabelArgs() == null)
			return "";

		return getTreeLabelFormat().format(getTreeLabelArgs());
	}

	/**
	 * Do agent changed.
	 * 
	 * @param evt
	 *            the evt
	 */
	@Override
	protected void doAgentChanged(AgentChangeEvent evt) {
		// Agent changes are passed to the base model only while the view is showing; events that
		// arrive while it is hidden are dropped, not queued.
		if (isShowing())
			super.doAgentChanged(evt);
	}

	/**
	 * Recalculate self status.
	 */
	@Override
	protected void recalculateSelfStatus() {
		// The status of this node never depends on its children; it is fixed at Unchanging.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	
	@Override
	public NEModel getNEModel(String neTid) {
		// Returns null for an unknown NE key so callers can tell it apart from a known NE.
		if (isKeyExist(neTid))
			return getNE(neTid).getMetaLightNE().getModel();

		return null;
	}

	@Override
	/**
	 * Return the HSL as ethernet port
	 */
	public IEthernetPort getHslAsEthernetPort(String key, CAid aid) {

		// The instanceof test also rejects a null aid, and the entity lookup makes sure the NE
		// actually holds this aid before the port scan.
		if (aid instanceof CAid &&
				isKeyExist(key)
				&& getNE(key).getMetaLightNE().getEntity(aid) != null) {
			int numOfHslPorts = getNE(key).getMetaLightNE().getHSLCount();

			// run over HSLs search for the same aid
			for (int i = 1; i <= numOfHslPorts; i++) {
				if (getNE(key).getMetaLightNE().getIHSLPort(i) != null
						&& aid.equals(getNE(key).getMetaLightNE().getIHSLPort(i).getAid())) {
					// found it
					return getNE(key).getMetaLightNE().getIHSLPort(i);
				}
			}
		}

		return null;
	}

	@Override
	public Object[] getNEsConnectivity(String key, CAid hsl) {

		if (isKeyExist(key)) {
			// The first index of the HSL aid selects the HSL; the result pairs the CPE key with
			// the peer HSL aid.
			IHSL coHsl = getNE(key).getMetaLightNE().getIHSL(hsl.getIndexes()[0]);
			return new Object[] { coHsl.getCpeKey(), coHsl.getPeerHslAsAid() };
		}

		return null;
	}

	@Override
	public String getStringEnumerationDescription(String tid, StringEnumeration strinEnum) {

		return getNE(tid).getDescriptionStringEnumartion(strinEnum);
	}

	@Override
	public void agentChanged(AgentChangeEvent evt) {

		super.agentChanged(evt);
	}

	@Override
	public String getNotAvailableString() {
		return GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable");
	}

	/*************************************************************
	 * This method returns number of enabled modems of used HSL
	 **************************************************************/
	public int getEnabledModems(String neTid, CAid hslKey) {
		// The -1 result marks a non-HSL aid, an unknown NE or a missing HSL, which differs from a
		// real count of 0.
		if (hslKey != null && AIDPrefix.HSL.equals(hslKey.getPrefix())) {
			if (isKeyExist(neTid)) {
				IHSL hsl = getNE(neTid).getMetaLightNE().getIHSL(hslKey.getIndexes()[0]);
				if (hsl != null)
					return (hsl.getNumOfAssignMlp());
			}
		}
		return -1;
	}

	/*********************************************************************************
	 * This method calculates the sum of current rates of the MLP's of the HSL port
	 **********************************************************************************/
	public int getSumOfRates(String neTid, CAid hslKey) {
		// Only MLPs that are enabled, have an operational status and report SYNC add their current
		// rate. For example, assigned MLPs with rates 2000, 3000 and 1500 where only the first two
		// are in SYNC give 5000.
		if (hslKey != null && AIDPrefix.HSL.equals(hslKey.getPrefix())) {
			if (isKeyExist(neTid)) {
				IHSL hsl = getNE(neTid).getMetaLightNE().getIHSL(hslKey.getIndexes()[0]);

				if (hsl != null) {
					CAid[] mlps = hsl.getAssignMlpAids();
					int maxMlps = mlps.length;
					int sum = 0;
					IMLP mlp = null;
					for (int i = 0; i < maxMlps; i++) {
						mlp = (IMLP) getNE(neTid).getMetaLightNE().getEntity(mlps[i]);
						if (mlp != null && mlp.isEnabled()
								&& getNE(neTid).getMetaLightNE().getMLPOperationalStatus(mlp) != null
								&& MLPStatus.SYNC.getValue().equals(
										getNE(neTid).getMetaLightNE().getMLPOperationalStatus(mlp).getValue())) {
							// An MLP in SYNC without a reported rate adds nothing instead of
							// failing on the unboxing.
							if (mlp.getCurrentRate() != null)
								sum = sum + mlp.getCurrentRate().intValue();
						}
					}

					// Returns 0, not -1, when the HSL exists but none of its MLPs qualify.
					return sum;
				}
			}
		}

		return -1;
	}

	/**********************************************************************************************
	 * This method returns the number of connected modems on the HSL
	 **********************************************************************************************/
	public int getActiveModems(String neTid, CAid hslKey) {
		// Reports the HSL's active line count, with the same -1 cases as getEnabledModems.
		if (hslKey != null && AIDPrefix.HSL.equals(hslKey.getPrefix())) {
			if (isKeyExist(neTid)) {
				IHSL coHsl = getNE(neTid).getMetaLightNE().getIHSL(hslKey.getIndexes()[0]);

				if (coHsl != null)
					return (coHsl.getLinesActive());
			}
		}

		return -1;
	}

	@Override
	public Integer getEgressLimitSize(String key, CAid aid) {
		// A missing configured limit is reported as -1; getLimitReason treats -1 as no value and
		// returns an empty reason for it.
		if (aid != null && AIDPrefix.HSL.equals(aid.getPrefix())) {
			IEthernetPort portHsl = getHslAsEthernetPort(key, aid);
			if (isKeyExist(key) && portHsl != null) {
				Object egressSize = portHsl.getOutLimitSize();
				if (egressSize == null)
					return -1;
				else
					return (Integer) egressSize;
			}
		}

		return -1;
	}

	@Override
	public Integer getIngressLimitSize(String key, CAid aid) {
		if (aid != null && AIDPrefix.HSL.equals(aid.getPrefix())) {
			IEthernetPort portHsl = getHslAsEthernetPort(key, aid);
			// No reported ingress limit is given as 0, which getLimitReason reads as limitation
			// off, while -1 stays reserved for a non-HSL aid, an unknown NE or no matching port.
			if (isKeyExist(key) && portHsl != null) {
				if (portHsl.getInLimitSize() != null) {
					Object ingressSize = portHsl.getInLimitSize();
					if (ingressSize == null)
						return 0;
					else
						return (Integer) ingressSize;
				} else {
					// no ingress limit reported: present as 0
					return 0;
				}
			}
		}

		return -1;
	}
	
	/**
	 * The branches are tested in order and the first match wins. For example, a 640 or 650 without
	 * ML2G gets _45FD and one with ML2G gets _100FD. A 698 on HSL 3 or 4 gets _100HD. Returns null
	 * when no product test matches. The NE key must be known to the model because its element is
	 * read without an isKeyExist check.
	 */
	public Limitation getMaxLimitEgress(String neTid,int hsl) {
		
		IMetaLightNE metalighNe = getNE(neTid).getMetaLightNE();
		IProductSupport productSupport = metalighNe.getIProductSupport();
		
		if(productSupport.isSDU3xx())
			return Limitation._95FD;
		else if( ( (productSupport.isModelOld62() || productSupport.isModel62x() || 
				productSupport.isModel58R() || productSupport.isModel638() ||
				productSupport.isML688() || productSupport.isModel58N()) &&	
				(!(metalighNe.isML2G()))) )
		{
			return Limitation._100HD;
		}
		else if((productSupport.isModelOld62() || productSupport.isModel62x() || 
				productSupport.isModel58R() || productSupport.isModel638() ||
				productSupport.isML688() || productSupport.isModel62xi()) )
		{
			return Limitation._100FD;
		}
		else if (( (productSupport.isModel640() || productSupport.isModel650()) &&
				(!(metalighNe.isML2G()))))
		{
			return 	Limitation._45FD;	
		}
		else if((productSupport.isModel640() || productSupport.isModel650()) &&
				(metalighNe.isML2G()))
		{
			return Limitation._100FD;
		}
		else if(productSupport.isML688() ||
				(productSupport.isModel698() 
						&& ((hsl == 1) || (hsl == 2))))
		{
			return Limitation._100FD;
		}
		else if(productSupport.isSDU44x())
		{
			if (!productSupport.isTl1VerSupport_7_1_2andUp())
				return Limitation._100FD;
			else 
				return Limitation._UNLIMITED;
		}
		else if(productSupport.isSDU45x())
		{
			return Limitation._UNLIMITED;
		}
		else if((productSupport.isModel698() &&
				((hsl == 3) || (hsl == 4)))
				|| productSupport.isModel50())
		{				
			return Limitation._100HD;
		}
		else if( productSupport.isML42())
		{
			return Limitation._10FD;
		}
		else if(productSupport.isModel700CO()){
			// On the CO side, TL1 7.1.5 and up picks the ceiling by model (748, 744 or 742); any
			// other model, and older TL1, gets _259MBPS.
			if(productSupport.isTl1VerSupport_7_1_5andUp()){
					if(productSupport.isModel748())
						return Limitation._500MBPS;
					else if(productSupport.isModel744())
						return Limitation._400MBPS;
					else if(productSupport.isModel742())
						return Limitation._200MBPS;
				else
				return Limitation._259MBPS;
			}else
				return Limitation._259MBPS;
		}
		else if(productSupport.isModel700CPE()){
			// Same model choice for the CPE side, but the fallback ceiling is _161MBPS.
			if(productSupport.isTl1VerSupport_7_1_5andUp()){
					if(productSupport.isModel748())
						return Limitation._500MBPS;
					else if(productSupport.isModel744())
						return Limitation._400MBPS;
					else if(productSupport.isModel742())
							return Limitation._200MBPS;
				else
				return Limitation._161MBPS;
			}else
			return Limitation._161MBPS;
		}
		else
			return null;
	}
	
	

	/**
	 * Ingress counterpart of getMaxLimitEgress with the same first-match order and null for
	 * unmatched products, though several products get different ceilings here. For example, SDU3xx
	 * gets _100FD instead of _95FD, and a 640 or 650 without ML2G gets _100FD instead of _45FD.
	 */
	public Limitation getMaxLimitInress(String neTid,int hsl) {
		
		IMetaLightNE metalighNe = getNE(neTid).getMetaLightNE();
		IProductSupport productSupport = metalighNe.getIProductSupport();
		
		if(productSupport.isSDU3xx())
			return Limitation._100FD;
		else if( ( (productSupport.isModelOld62() || productSupport.isModel62x() ||
					productSupport.isModel58N() || productSupport.isModel638() || 
					productSupport.isModel58R() || productSupport.isML688()) && 
					(!(metalighNe.isML2G()))))
		{
			return Limitation._100HD;
		}
		
		else if((productSupport.isModelOld62() || productSupport.isModel62x() || productSupport.isModel58N() || 
				productSupport.isModel638() || productSupport.isML688() || productSupport.isModel58R() ||
				productSupport.isModel62xi()))
		{
			return Limitation._100FD;
		}
		else if ((productSupport.isModel640() || productSupport.isModel650()) &&
				(!(metalighNe.isML2G())))
		{
			return 	Limitation._100FD;	
		}
		else if((productSupport.isModel640() || productSupport.isModel650()) &&
				(productSupport.isFeatureSupported(Feature.AUTOSFP)))
		{
			// A 640 or 650 reaching this test has ML2G, and it matches only if it supports the
			// AUTOSFP feature.
			return Limitation._100FD;
		}
		else if(productSupport.isML688() ||
				(productSupport.isModel698() && ((hsl == 1) || (hsl == 2)))
				)
		{
			return Limitation._100FD;
		}
		
		else if(productSupport.isSDU44x())
		{
			if (!productSupport.isTl1VerSupport_7_1_2andUp())
				return Limitation._100FD;
			else 
				return Limitation._UNLIMITED;
		}
		else if(productSupport.isSDU45x())
		{
			return Limitation._UNLIMITED;
		}
		
		else if((productSupport.isModel698() &&
				((hsl == 3) || (hsl == 4))) || productSupport.isModel50())
		{
					return Limitation._100HD;
		}
		else if( productSupport.isML42())
		{
			return Limitation._10FD;
		}
		
		else if(productSupport.isModel700CPE()){
			if(productSupport.isTl1VerSupport_7_1_5andUp()){
					if(productSupport.isModel748())
						return Limitation._500MBPS;
					else if(productSupport.isModel744())
						return Limitation._400MBPS;
					else if(productSupport.isModel742())
							return Limitation._200MBPS;
				else
				return Limitation._259MBPS;
			}else
				return Limitation._259MBPS;
		}
	else if(productSupport.isModel700CO()){
			// CO-side ingress ignores the 748, 744 and 742 split and depends only on TL1 7.1.5 and
			// up.
			if(productSupport.isTl1VerSupport_7_1_5andUp()){
				return Limitation._250MBPS;
			}else
			return Limitation._161MBPS;
		}
		else
			return null;
	}

	/**
	 * Explains what limits an HSL's rate, using the first index of hslKey as the HSL number for
	 * the ceiling lookup; a null hslKey gives an empty string.
	 */
	public String getLimitReason(String neTid,CAid hslKey,int bwAvail, int value, boolean egress) {
		
		Limitation maxLimited = null;
		
		if(hslKey == null)
			return "";
		
		String reason = new String();
		
		if(egress){
			maxLimited = getMaxLimitEgress(neTid,hslKey.getIndexes()[0]);
		} else
			maxLimited = getMaxLimitInress(neTid,hslKey.getIndexes()[0]);
		
		// The reason is worked out only when a finite ceiling exists and value is not -1. Take
		// egress on a 100FD ceiling (100000 kbit): value 0 with bwAvail 120000 gives HW_LIMIT,
		// value 50000 gives the egress software reason, and value 150000 gives HW_LIMIT.
		if(maxLimited != null && 
				(maxLimited != Limitation._UNLIMITED) && (value != -1)){
			// With no configured limit, the hardware is named only when the available bandwidth
			// reaches the ceiling; below it the reason stays empty.
			if(value == 0){// limitation off
				reason = "";
				if(bwAvail >= (maxLimited.getVal()*1000))	// in kbit
					reason = HW_LIMIT;
			}
			else if(value <= (maxLimited.getVal()*1000)){	// in kbit
				if(egress)
					reason = GlobalResources.getLocalString("HSLConnectivityBandwidthView.EgressSwReason");
				else
					reason = GlobalResources.getLocalString("HSLConnectivityBandwidthView.IngressSwReason");
			}
			else	
				reason = HW_LIMIT;

			// For products other than model 700, a non-empty reason gets a leading " - " so it can
			// be appended to other label text.
			if (!isModelDMTML() && !reason.isEmpty())
				reason = " - " + reason;

			return reason;
		} else {
			if((value != 0) && (value != -1)){
				if(egress)
					reason = GlobalResources.getLocalString("HSLConnectivityBandwidthView.EgressSwReason");
				else
					reason = GlobalResources.getLocalString("HSLConnectivityBandwidthView.IngressSwReason");

			}else
				reason = "";
		}
			
		return "";
	}

	/**
	 * The bonded bandwidth direction depends on the product: a 700 CO reports downstream, a 700
	 * CPE reports upstream, and others report the single available value.
	 */
	public Integer getEFMbondedBW(String key, CAid aid) {
		if (aid != null && AIDPrefix.HSL.equals(aid.getPrefix()) && isKeyExist(key)) {
			IMetaLightNE ne = getNE(key).getMetaLightNE();
			IHSL coHsl = ne.getIHSL(aid.getIndexes()[0]);
			if (coHsl != null) {
				if (ne.getIProductSupport().isModel700CO())
					return coHsl.getBwAvailDS();
				else if (ne.getIProductSupport().isModel700CPE())
					return coHsl.getBwAvailUS();
				else
					return coHsl.getBWAvailable();
			}
		}

		return -1;
	}

	/**
	 * Returns the HSL's available downstream bandwidth, or -1 for a non-HSL aid, an unknown NE or
	 * a missing HSL.
	 */
	public Integer getEFMbondedBWDS(String key, CAid aid) {
		if (aid != null && AIDPrefix.HSL.equals(aid.getPrefix()) && isKeyExist(key)) {
			IHSL coHsl = getNE(key).getMetaLightNE().getIHSL(aid.getIndexes()[0]);
			if (coHsl != null)
				return coHsl.getBwAvailDS();
		}

		return -1;
	}

	/**
	 * Upstream counterpart of getEFMbondedBWDS with the same -1 cases.
	 */
	public Integer getEFMbondedBWUS(String key, CAid aid) {
		if (aid != null && AIDPrefix.HSL.equals(aid.getPrefix()) && isKeyExist(key)) {
			IHSL coHsl = getNE(key).getMetaLightNE().getIHSL(aid.getIndexes()[0]);
			if (coHsl != null)
				return coHsl.getBwAvailUS();
		}

		return -1;
	}


	/*********************************************************************************
	 * This method returns the total available downstream bandwidth of the HSL port
	 **********************************************************************************/
	public int getSumOfRatesDS(String neTid, CAid hslKey) {
		// Reads the total available downstream figure from the HSL itself and does not sum MLP
		// rates as getSumOfRates does.
		if (hslKey != null && AIDPrefix.HSL.equals(hslKey.getPrefix())) {
			if (isKeyExist(neTid)) {
				IHSL hsl = getNE(neTid).getMetaLightNE().getIHSL(hslKey.getIndexes()[0]);

				if (hsl != null)
					return hsl.getBwTotalAvailDS();
			}
		}

		return -1;
	}

	/**
	 * Upstream counterpart of getSumOfRatesDS with the same -1 cases.
	 */
	public int getSumOfRatesUS(String neTid, CAid hslKey) {
		if (hslKey != null && AIDPrefix.HSL.equals(hslKey.getPrefix())) {
			if (isKeyExist(neTid)) {
				IHSL hsl = getNE(neTid).getMetaLightNE().getIHSL(hslKey.getIndexes()[0]);

				if (hsl != null)
					return hsl.getBwTotalAvailUS();
			}
		}

		return -1;
	}
	@Override
    public void destroy() {
        super.destroy();
  }
	/**
	 * True for model 700 products; getLimitReason uses it to leave out the " - " separator.
	 */
	public boolean isModelDMTML()
	{
		return getIProductSupport().isModel700();
	}
}
