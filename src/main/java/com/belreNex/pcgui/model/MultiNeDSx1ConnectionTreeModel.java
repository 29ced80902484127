/*
 * Serves a tree configuration screen that shows DSx1, TDM or clock-synch connectivity across every
 * network element on the tree. Views query it with an element's TID key; nearly every getter first
 * checks the key with LogicalResource, then resolves the element through GlobalResources on each
 * call and reads its MetaLight objects (system params, CES clock, Ethernet, HSL and DSx1 ports,
 * VLANs). When the check fails, the getter returns a neutral default such as null, false, zero, an
 * empty string or CLK_ROLE_NONE. The TDM constructor and initAgents register this model as an
 * agent change listener on each attached CES-capable element's system params, CES clock and DSx1
 * ports, and destroy unregisters them. doRefreshFromNE walks the same set of objects.
 */
package com.belreNex.pcgui.model;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IDSX1Port;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IExteranlClock;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.DSx1Port;
import com.belreNex.mlenum.ClkSourceQuality;
import com.belreNex.mlenum.DSX1TYPE;
import com.belreNex.mlenum.SSMFramer;
import com.belreNex.mlenum.Site;
import com.belreNex.mlenum.Standard;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.config.LogicalResource;

import java.text.MessageFormat;
import java.util.Date;

public class MultiNeDSx1ConnectionTreeModel extends ConfigScreenModel implements ConnectionStatusListener, AgentChangeListener{

	/**
	 * Component indexes: an external and an internal slot for each of the two NEs, numbered 0 to
	 * 3.
	 */
	public static final int EXTERNAL_NE1_COMPONENT = 0; 
	public static final int INTERNAL_NE1_COMPONENT = 1;
	
	public static final int EXTERNAL_NE2_COMPONENT = 2; 
	public static final int INTERNAL_NE2_COMPONENT = 3;

	/**
	 * Codes returned by getClockRole: 1 for no clock role, 2 for active, 3 for standby.
	 */
	public static final int CLK_ROLE_NONE = 1;
	public static final int CLK_ROLE_ACTIVE = 2;
	public static final int CLK_ROLE_STANDBY = 3;
	
	/**
	 * Builds the DSX1_CONNECTIVITY view with its own tree label format; this constructor registers
	 * no agent listeners itself.
	 */
	public MultiNeDSx1ConnectionTreeModel(IVersionNetworkElement versionNetworkElement,IMetaLightNE metalightNe) {
		super(ConfigViewTypeSpecifier.DSX1_CONNECTIVITY,metalightNe,(VersionNetworkElement)versionNetworkElement);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DSx1ConnectionTabView.TreeLabelFormat"));
	}

	/**
	 * Calling with a boolean picks this overload, which builds the CLOCK_SYNCH_CONNECTIVITY view
	 * and its label format; it registers no agent listeners itself.
	 */
	public MultiNeDSx1ConnectionTreeModel(IVersionNetworkElement versionNetworkElement,IMetaLightNE metalightNe, boolean isPwe) {
		super(ConfigViewTypeSpecifier.CLOCK_SYNCH_CONNECTIVITY,metalightNe,(VersionNetworkElement)versionNetworkElement);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ClockSynchConnectionTabView.TreeLabelFormat"));
	}
	
	/**
	 * Calling with an int picks this overload, which builds the TDM_CONNECTIVITY view and, unlike
	 * the other two constructors, registers agent listeners at once.
	 */
	public MultiNeDSx1ConnectionTreeModel(IVersionNetworkElement versionNetworkElement,IMetaLightNE metalightNe, int isPwe) {
		super(ConfigViewTypeSpecifier.TDM_CONNECTIVITY,metalightNe,(VersionNetworkElement)versionNetworkElement);
		// getMetaLightNE depends on the element passed to the super constructor, so this test must
		// come after it; PWE-capable elements get the PWE label variant.
		if(getMetaLightNE().isSupported(SupportItem.PWE))
			treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("TDMConnectionView.TreeLabelFormat.PWE"));
		else
			treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("TDMConnectionView.TreeLabelFormat"));
		
		// Adds listeners on every attached CES element on the tree, not only the one this model
		// was built for; any earlier registration is cleared first.
		addAgentChangeListeners();
	}
	
	/**
	 * Fixed read-write-all privilege, regardless of element or user.
	 */
	public UserPrivilege getPrivilege() {
		return UserPrivilege.RWA;
	}

	@Override
	public void doRefreshFromNE() {
		// Refreshes the system params, CES clock and all DSx1 ports of every element on the tree,
		// skipping slots that are null, unattached, without a MetaLight NE or without CES support.
		IVersionNetworkElement[] verElement = GlobalResources.getAllElementsOnTree();
		for(int i = 0 ; i < verElement.length ; i++){
			// The conditions short-circuit in order, so each later call runs only on a non-null
			// result; the same filter is used when adding and removing listeners.
			if(verElement[i] == null || verElement[i].getAttached() == null || verElement[i].getMetaLightNE() == null || !isSupportedFeat(verElement[i].getMetaLightNE(), SupportItem.CES))
				continue;
			verElement[i].getMetaLightNE().getISystemParams().refresh();
			
			verElement[i].getMetaLightNE().getICesClock().refresh();
			
			//for DSX1
			for(int z = 1 ; z <= verElement[i].getMetaLightNE().getCESPortCount() ; z++){
				// Port indexes are one-based: CES port z on the outside, DSx1 port j on the
				// inside. For example, 2 CES ports and 4 DSx1 ports refresh 8 ports, (1,1) through
				// (2,4).
				for(int j = 1 ; j <= verElement[i].getMetaLightNE().getDSx1PortCount() ; j++){
					verElement[i].getMetaLightNE().getIDSx1Port(z, j).refresh();
				}
			}
		}
	}

	
	/**
	 * Wraps isSupported so that refresh, add and remove all apply the same CES test.
	 */
	public boolean isSupportedFeat(IMetaLightNE meatNe, SupportItem item) {
			return meatNe.isSupported(item);
	}
	
	// return the label
	public String toString(){
		// Formats the label from the label format and the label arguments; if either is null, the
		// label is an empty string.
		if(getTreeLabelFormat() != null && getTreeLabelArgs() != null){
			return getTreeLabelFormat().format(getTreeLabelArgs());
		}
		return "";
	}

	/**
	 * Forwards agent events to the superclass only while the screen is showing, so a hidden view
	 * ignores them.
	 */
	protected void doAgentChanged(AgentChangeEvent evt) {
		if(isShowing())
			super.doAgentChanged(evt);
	}
	
	/**
	 * The model has no status of its own, so it always reports Unchanging.
	 */
	@Override
	protected void recalculateSelfStatus() {
		// there is no self status
		setSelfStatus(AgentEntityStatus.Unchanging);

	}
	
	/**
	 * Resolves a TID to its element. Callers below check isKeyExist first and then use the result
	 * directly, relying on a key known to LogicalResource also resolving here.
	 */
	public IVersionNetworkElement getNE(String key){
		return GlobalResources.getNEByTID(key);
	}

	public boolean isKeyExist(String key){
		// Checks the key against the LogicalResource singleton, not against the elements on the
		// tree.
		return LogicalResource.getInstance().isKeyExist(key);
	}
	
	/**
	 * Returns null for an unknown key; otherwise reads the model from the element's MetaLight NE.
	 */
	public NEModel getNEModel(String neTid){
		if(isKeyExist(neTid))
			return getNE(neTid).getMetaLightNE().getModel();
		return null;
	}
	
	/**
	 * Returns 0 Ethernet ports for an unknown key, so count-driven loops in callers do nothing.
	 */
	public int getEthCount(String neTid){
		if(isKeyExist(neTid))
			return getNE(neTid).getMetaLightNE().getEthPortCount();
		return 0;
	}
	
	/**
	 * Returns 0 HSLs for an unknown key.
	 */
	public int getHslCount(String neTid){
		if(isKeyExist(neTid))
			return getNE(neTid).getMetaLightNE().getHSLCount();
		return 0;
	}

	/**
	 * Looks the port up by AID on the element; null for an unknown key.
	 */
	public IEthernetPort getIEthernetPort(String neTid, CAid aid){
		if(isKeyExist(neTid))
			return getNE(neTid).getMetaLightNE().getIEthernetPort(aid);
		return null;
	}
	
	/**
	 * Returns an empty string for an unknown key; otherwise reads the name of VLAN vId from the
	 * element's VLAN set.
	 */
	public String getVLANName(String key,Integer vId){
		if(isKeyExist(key))
			return getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vId).getName();
		return "";
	}
	
	public StringEnumeration getVLANType(String key,Integer vId){
		if(isKeyExist(key))
			return getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vId).getType();
		return null;
	}
	
	/**
	 * Returns the member port AIDs of VLAN vId, or null for an unknown key.
	 */
	public CAid[] getVLANPorts(String key,Integer vId){
		if(isKeyExist(key))
			return getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vId).getPorts();
		return null;
	}
	
	/**
	 * Finds, in the element's VLAN set, the VLAN whose members include the given port.
	 */
	public IVLAN getVLANContainsPort(String key,CAid aid){
		if(isKeyExist(key))
			return getNE(key).getMetaLightNE().getIVLANSet().getVLANContainsPort(aid);
		return null;
	}
	
	public IVLAN getPWEVLAN(String key){
		if(isKeyExist(key))
			return getNE(key).getMetaLightNE().getIVLANSet().getPWEVLAN();
		return null;
	}
	
	/**
	 * ETH and COLAN ports read their enabled flag from the entity as an Ethernet port. HSL AIDs go
	 * through getHslAsEthernetPort. Any other prefix, or a missing entity, gives false.
	 */
	public boolean isPortEnable(String key,CAid aid){
		if(aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)){
			if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid)!=null)
				return ((IEthernetPort)getNE(key).getMetaLightNE().getEntity(aid)).isEnabled();
		}else if(aid.getPrefix().equals(AIDPrefix.HSL)){
			// This lookup runs before the key test; it makes its own key and entity checks and
			// returns null when they fail.
			IEthernetPort portHsl = getHslAsEthernetPort(key, aid);
			if(isKeyExist(key) && portHsl !=null)
				return portHsl.isEnabled();
		}
		return false;
	}
	
	/**
	 * Linear scan over HSL ports 1..getHSLCount that returns the first port whose AID equals aid.
	 * For example, with 3 HSL ports and a match on port 2, it returns after two comparisons. The
	 * instanceof test is false only for a null aid, so a null aid gives null.
	 */
	public IEthernetPort getHslAsEthernetPort(String key,CAid aid){
		 if(aid instanceof CAid && isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null){
			//search on hsl by aid
			 int numOfHslPorts = getNE(key).getMetaLightNE().getHSLCount();
			 for(int i=1; i<=numOfHslPorts; i++){
				 if(getNE(key).getMetaLightNE().getIHSLPort(i) != null && aid.equals(getNE(key).getMetaLightNE().getIHSLPort(i).getAid())){
					 return getNE(key).getMetaLightNE().getIHSLPort(i);
				 }
			 }
		}
		return null;
	}
	
	public CAid getNEPort(String key,Integer vid){
		IEthernetPort port = null;
		if(isKeyExist(key)){
			// i counts from 0 while the port index is i+1, so this walks Ethernet ports 1..count
			// and returns the first one that VLAN vid contains; it returns null when the VLAN is
			// absent or has no such port.
			for(int i=0;i < ((COMetaLightNE)getNE(key).getMetaLightNE()).getEthPortCount() ; i++){
				port = ((COMetaLightNE)getNE(key).getMetaLightNE()).getIEthernetPort(i+1);
				if(port!=null && getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vid) != null && getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vid).isContainsPort(port.getAid())){
					return port.getAid();
				}
			}
		}
		return null;
	}

	public Object[] getNEsConnectivity(String key,CAid hsl){
		if(isKeyExist(key)){
				// The HSL is picked by the first index of the given AID.
				IHSL coHsl = getNE(key).getMetaLightNE().getIHSL(hsl.getIndexes()[0]);
				// Result array layout: element 0 is the HSL's CPE key, element 1 is the peer HSL
				// as an AID.
				Object[] objTemp = {coHsl.getCpeKey(),coHsl.getPeerHslAsAid()};
				return objTemp;
		}
		return null;
	}
	
	/**
	 * Dispatches on the AID prefix and converts each port's raw state into a status enumeration:
	 * ETH through the element's Ethernet status helper, HSL and DSX1 through their SST. Unknown
	 * keys, missing entities or other prefixes give null.
	 */
	public StringEnumeration getPortStatus(String key,CAid aid){
		if(aid.getPrefix().equals(AIDPrefix.ETH)){
			if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid)!=null)
				return getNE(key).getMetaLightNE().getEthernetPortStatus(aid,getNE(key).getMetaLightNE());
		}else if(aid.getPrefix().equals(AIDPrefix.HSL)){
			if(isKeyExist(key)) {
				IHSL coHsl = getNE(key).getMetaLightNE().getIHSL(aid.getIndexes()[0]);
				if(coHsl != null){
					return getNE(key).getMetaLightNE().getHslOperationalStatus(coHsl.getSST());
				}
			}
		}else if(aid.getPrefix().equals(AIDPrefix.DSX1)){
			if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid)!=null){
				// For a DSX1 AID, index 0 is the CES port and index 1 the DSx1 port, the same
				// order as the (z, j) loops above.
				IDSX1Port dsx1Port = getNE(key).getMetaLightNE().getIDSx1Port(aid.getIndexes()[0], aid.getIndexes()[1]);
				return getNE(key).getMetaLightNE().getDSX1PortStatus(dsx1Port.getSST());
			}
		}
		return null;
	}
	
	/**
	 * Same dispatch as getPortStatus but returns the raw SST string without converting it.
	 */
	public String getPortSST(String key,CAid aid){
		if(aid.getPrefix().equals(AIDPrefix.ETH)){
			if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null)
				return ((IEthernetPort)getNE(key).getMetaLightNE().getEntity(aid)).getSST();
		}else if(aid.getPrefix().equals(AIDPrefix.HSL)){
			if(isKeyExist(key)) {
				IHSL coHsl = getNE(key).getMetaLightNE().getIHSL(aid.getIndexes()[0]);
				if(coHsl != null){
					return coHsl.getSST();
				}
			}
		}else if(aid.getPrefix().equals(AIDPrefix.DSX1)){
			if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null)
				return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).getSST();
		}
		return null;
	}
	
	/**
	 * Defaults to Boolean.FALSE rather than null, so callers can unbox the result; only ETH, COLAN
	 * and DSX1 entities are asked.
	 */
	public Boolean isPortInMaintenance(String key,CAid aid){
		if(aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)){
			if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid)!=null)
				return ((IEthernetPort)getNE(key).getMetaLightNE().getEntity(aid)).getMaintenance();
		}else if(aid.getPrefix().equals(AIDPrefix.DSX1)){
			if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid)!=null)
				return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).getMaintenance();
		}
		return Boolean.FALSE;
	}

	public StringEnumeration getPortMirrorStatus(String key,CAid aid){
		// A mirror status is returned only when the element supports single-to-multi or
		// single-to-single port mirroring.
		if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid)!=null && (getNE(key).getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || getNE(key).getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)))
			return getNE(key).getMetaLightNE().getEthernetPortMirrorStatus(aid,getNE(key).getMetaLightNE());
		return null;
	}

	public String getStringEnumerationDescription(String tid,Object strinEnum){
		// Asks the resolved element to describe an enumeration value.
		return getNE(tid).getDescriptionStringEnumartion(strinEnum);
	}
	
	
	/**
	 * False for an unknown key; otherwise reports whether the element supports PWE.
	 */
	public boolean isSupportPWE(String tid){
		if(isKeyExist(tid))
			return getNE(tid).getMetaLightNE().isSupported(SupportItem.PWE);
		return false;
	}
	
	/**
	 * False for an unknown key; otherwise reports whether the element supports SSM.
	 */
	public boolean isSupportSSM(String tid){
		if(isKeyExist(tid))
			return getNE(tid).getMetaLightNE().isSupported(SupportItem.SSM);
		return false;
	}
	
	
	@Override
	public void agentChanged(AgentChangeEvent evt) {
		 // Delegates to the superclass handler; the showing check is in doAgentChanged.
		 super.agentChanged(evt);
	}
	
	/**
	 * Registers this model on the same objects that doRefreshFromNE refreshes, using the same
	 * filter and one-based port loops.
	 */
	private void addAgentChangeListeners(){
		IVersionNetworkElement[] verElement = GlobalResources.getAllElementsOnTree();
		//remove if any have been added before
		removeAgentChangeListeners();
		for(int i = 0 ; i < verElement.length ; i++){
			if(verElement[i] == null || verElement[i].getAttached() == null || verElement[i].getMetaLightNE() == null || !isSupportedFeat(verElement[i].getMetaLightNE(), SupportItem.CES))
				continue;
			verElement[i].getMetaLightNE().getISystemParams().addAgentChangeListener(this);
			
			verElement[i].getMetaLightNE().getICesClock().addAgentChangeListener(this);
			
			//for DSX1
			for(int z = 1 ; z <= verElement[i].getMetaLightNE().getCESPortCount() ; z++){
				for(int j = 1 ; j <= verElement[i].getMetaLightNE().getDSx1PortCount() ; j++){
					verElement[i].getMetaLightNE().getIDSx1Port(z, j).addAgentChangeListener(this);
				}
			}
		}
	}
	
	/**
	 * Mirror of addAgentChangeListeners. It walks the current tree, so an element removed from the
	 * tree since registration is not visited.
	 */
	private void removeAgentChangeListeners(){
		IVersionNetworkElement[] verElement = GlobalResources.getAllElementsOnTree();
		for(int i = 0 ; i < verElement.length ; i++){

			if(verElement[i] == null || verElement[i].getAttached() == null || verElement[i].getMetaLightNE() == null || !isSupportedFeat(verElement[i].getMetaLightNE(), SupportItem.CES))
				continue;
			verElement[i].getMetaLightNE().getISystemParams().removeAgentChangeListener(this);
			
			verElement[i].getMetaLightNE().getICesClock().removeAgentChangeListener(this);
			
			//for DSX1
			for(int z = 1 ; z <= verElement[i].getMetaLightNE().getCESPortCount() ; z++){
				for(int j = 1 ; j <= verElement[i].getMetaLightNE().getDSx1PortCount() ; j++){
					verElement[i].getMetaLightNE().getIDSx1Port(z, j).removeAgentChangeListener(this);
				}
			}
		}
	}
	
	public String getIncapableString(){
		// Localized text for an incapable state.
		return GlobalResources.getLocalString("GeneralState.Uncapable");
	}
	
	public String getNotAvailableString(){
		// Localized not-available text.
		return GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable");
	}

	public String getNotSupportedString(String neTid, SupportItem item){
		// Returns the not-supported text only when the key is known and the element lacks the
		// item; otherwise returns an empty string.
		if(isKeyExist(neTid) && !getNE(neTid).getMetaLightNE().isSupported(item))
			return GlobalResources.getLocalString("GeneralState.NotSupported");
		return "";
	}
	
	/*DSX1 REF*/
	
	public Object getDSX1TypeSystem(String neTid){
		// With SYS_STANDARD support, the type is derived from the standard and the framer
		// (ANSI+FRM gives T1F, ANSI+UNFRM gives T1UNF, ETSI+FRM gives E1F, ETSI+UNFRM gives
		// E1UNF). Without it, the stored DSx1 type is mapped to the matching constant. Any
		// combination that matches nothing gives null.
		if(isKeyExist(neTid)){
			if(getNE(neTid).getMetaLightNE().isSupported(SupportItem.SYS_STANDARD)){
				StringEnumeration standard = getNE(neTid).getMetaLightNE().getISystemParams().getStandard();
				 StringEnumeration framer = getNE(neTid).getMetaLightNE().getISystemParams().getDsx1Framer();
				 // Comparison is by getValue, so different enumeration instances with equal values
				 // still match. Example: ETSI with UNFRM fails both ANSI tests, fails ETSI+FRM on
				 // the framer and returns E1UNF.
				 if(Standard.ANSI.getValue().equals(standard.getValue()) && SSMFramer.FRM.getValue().equals(framer.getValue()))
					 return DSX1TYPE.T1F;
				 else if(Standard.ANSI.getValue().equals(standard.getValue()) && SSMFramer.UNFRM.getValue().equals(framer.getValue()))
					 return DSX1TYPE.T1UNF;
				 else if(Standard.ETSI.getValue().equals(standard.getValue()) && SSMFramer.FRM.getValue().equals(framer.getValue()))
					 return DSX1TYPE.E1F;
				 else if(Standard.ETSI.getValue().equals(standard.getValue()) && SSMFramer.UNFRM.getValue().equals(framer.getValue()))
					 return DSX1TYPE.E1UNF;
			}else{
				// Without SYS_STANDARD, the element stores the DSx1 type directly in its system
				// params.
				StringEnumeration dsx1Type = getNE(neTid).getMetaLightNE().getISystemParams().getDsx1Type();
				if(DSX1TYPE.T1F.getValue().equals(dsx1Type.getValue()))
					return DSX1TYPE.T1F;
				else if(DSX1TYPE.T1UNF.getValue().equals(dsx1Type.getValue()))
					return DSX1TYPE.T1UNF;
				else if(DSX1TYPE.E1F.getValue().equals(dsx1Type.getValue()))
					return DSX1TYPE.E1F;
				else if(DSX1TYPE.E1UNF.getValue().equals(dsx1Type.getValue()))
					return DSX1TYPE.E1UNF;
				else
					return null;
			}
		}
		return null;
	}
	
	/**
	 * Returns the CES jitter buffer size from system params; null for an unknown key.
	 */
	public Object getCESJBufSize(String neTid){
		if(isKeyExist(neTid))
			return getNE(neTid).getMetaLightNE().getISystemParams().getCesJBufSize();
		return null;
	}
	
	/**
	 * Returns the CES clock's primary FDN string.
	 */
	public String  getPriClkSsmQualityLevel(String neTid){
		if(isKeyExist(neTid))
			return getNE(neTid).getMetaLightNE().getICesClock().getPrimaryFdn();
		return null;
	}
	
	/**
	 * Returns the CES clock's secondary FDN string.
	 */
	public String getSecClkSsmQualityLevel(String neTid){
		if(isKeyExist(neTid))
			return getNE(neTid).getMetaLightNE().getICesClock().getSecondaryFdn();
		return null;
	}
	
	/**
	 * CES load size counted in bytes; getCESSystemLoadSizeFrames gives the same load counted in
	 * frames.
	 */
	public Integer getCESSystemLoadSizeBytes(String neTid){
		if(isKeyExist(neTid)){
			Integer loadSize = getNE(neTid).getMetaLightNE().getISystemParams().getCesLoadByBytes();
			return loadSize;
		}
		return null;
	}
	
	public Integer getCESSystemLoadSizeFrames(String neTid){
			if(isKeyExist(neTid)){
				return getNE(neTid).getMetaLightNE().getISystemParams().getCesLoadByFrames();
			}
			return null;
	}
	
	/**
	 * Returns the configured primary clock source AID, which getClockRole compares against port
	 * AIDs.
	 */
	public CAid getCESClkPrimarySource(String neTid){
		if(isKeyExist(neTid)){
			return getNE(neTid).getMetaLightNE().getICesClock().getPrimarySource();
		}
		return null;
	}
	
	public CAid getCESClkSecondarySource(String neTid){
			if(isKeyExist(neTid)){
				return getNE(neTid).getMetaLightNE().getICesClock().getSecondarySource();
			}
			return null;
	}
	
	/**
	 * On TL1 7.0 and later, an existing HSL at the AID's first index that hslConsiderCO does not
	 * treat as CO reports E1_PWE; everything else reports the CES clock's own source quality.
	 */
	public Object getCESClkSrcQuality(String neTid, CAid aid){
		if(isKeyExist(neTid)){
			if(getNE(neTid).getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp()){
				IHSL coHsl = getNE(neTid).getMetaLightNE().getIHSL(aid.getIndexes()[0]);
				if(coHsl != null && !hslConsiderCO(neTid, coHsl))
					return ClkSourceQuality.E1_PWE;
			}
			// Reached on older TL1 versions, or when the HSL is missing or counts as CO.
			return getNE(neTid).getMetaLightNE().getICesClock().getClkSrcQuality();
		}
		return null;
	}
	
	/**
	 * The CES clock's selected source, typed as Object.
	 */
	public Object getCESClkSelectedSource(String neTid){
			if(isKeyExist(neTid)){
				return getNE(neTid).getMetaLightNE().getICesClock().getSelected();
			}
			return null;
	}
	
	/**
	 * Primary source OK flag; null (not false) for an unknown key.
	 */
	public Boolean getCESClkPrimaryOK(String neTid){
			if(isKeyExist(neTid)){
				return getNE(neTid).getMetaLightNE().getICesClock().getPrimaryOK();
			}
			return null;
	}
	
	public Boolean getCESClkSecondaryOK(String neTid){
			if(isKeyExist(neTid)){
				return getNE(neTid).getMetaLightNE().getICesClock().getSecondaryOK();
			}
			return null;
	}
	
	/**
	 * Clock lock flag; null for an unknown key.
	 */
	public Boolean getCESClkLock(String neTid){
			if(isKeyExist(neTid)){
				return getNE(neTid).getMetaLightNE().getICesClock().getClkLock();
			}
			return null;
	}
	
	/**
	 * Reference type the CES clock reports for the given AID.
	 */
	public Object getCESClkReferenceType(String neTid, CAid aid){
			if(isKeyExist(neTid)){
				return getNE(neTid).getMetaLightNE().getICesClock().getReferenceType(aid);
			}
			return null;
	}
	
	/**
	 * Remaining CES clock getters each pass one clock value straight through and return null for
	 * an unknown key.
	 */
	public Integer getCESClkAcqfrq(String neTid){
			if(isKeyExist(neTid)){
				return getNE(neTid).getMetaLightNE().getICesClock().getAcqfrq();
			}
			return null;
	}
	
	public Integer getCESClkApsthfrqJump(String neTid){
			if(isKeyExist(neTid)){
				return getNE(neTid).getMetaLightNE().getICesClock().getApsthfrqJump();
			}
			return null;
	}
	
	public Integer getCESClkApsthfrqoFFSet(String neTid){
			if(isKeyExist(neTid)){
				return getNE(neTid).getMetaLightNE().getICesClock().getApsthfrqoFFSet();
			}
			return null;
	}
	
	public Object getCESClkSWReason(String neTid){
			if(isKeyExist(neTid)){
				return getNE(neTid).getMetaLightNE().getICesClock().getSWReason();
			}
			return null;
	}
	
	public Object getCESClkStatus(String neTid){
			if(isKeyExist(neTid)){
				return getNE(neTid).getMetaLightNE().getICesClock().getStatus();
			}
			return null;
	}
	
	/**
	 * Time of the last clock switch as reported by the CES clock.
	 */
	public Date getCESClkSwitchDate(String neTid){
			if(isKeyExist(neTid)){
				return getNE(neTid).getMetaLightNE().getICesClock().getSwitchDate();
			}
			return null;
	}
	
	public StringEnumeration getCESClkPllTrkBW(String neTid){
			if(isKeyExist(neTid)){
				return getNE(neTid).getMetaLightNE().getICesClock().getClkPLLTrackingBW();
			}
			return null;
	}
	
	public Long getCESClkTime(String neTid){
			if(isKeyExist(neTid)){
				return getNE(neTid).getMetaLightNE().getICesClock().getTime();
			}
			return null;
	}

	/**
	 * Same clock value as getCESClkSrcQuality but without the HSL override.
	 */
	public StringEnumeration getCESClkQualityLevel(String neTid){
			if(isKeyExist(neTid)){
				return getNE(neTid).getMetaLightNE().getICesClock().getClkSrcQuality();
			}
			return null;
	}
	
	/**
	 * Refreshes only this element's CES clock, unlike doRefreshFromNE, which covers all elements.
	 */
	public void refreshAgentCESClk(String neTid){
			if(isKeyExist(neTid)){
				getNE(neTid).getMetaLightNE().getICesClock().refresh();
			}
	}

	public boolean getPortAdminState(String key,CAid aid){ //boolean enable/disable
		// A null AID falls through every branch and gives false.
		if(aid!=null && (aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN))){
			if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid)!=null)
				return ((IEthernetPort)getNE(key).getMetaLightNE().getEntity(aid)).isEnabled();
		}else if(aid!=null && aid.getPrefix().equals(AIDPrefix.HSL)){
			// An HSL entity may be either an Ethernet port or an IHSL; both are tested, Ethernet
			// first, and any other type gives false.
			if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid)!=null){
				if(getNE(key).getMetaLightNE().getEntity(aid) instanceof IEthernetPort)
					return ((IEthernetPort)getNE(key).getMetaLightNE().getEntity(aid)).isEnabled();
				else if(getNE(key).getMetaLightNE().getEntity(aid) instanceof IHSL)
					return ((IHSL)getNE(key).getMetaLightNE().getEntity(aid)).isEnabled();
			}
		}else if(aid!=null && aid.getPrefix().equals(AIDPrefix.DSX1)){
			// The instanceof guard makes a non-DSx1 entity at a DSX1 AID give false.
			if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid)!=null && getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
				return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).isEnabled();
		}
		return false;
	}
	
	public boolean isDSX1Loopback(String key,CAid aid){
		// This and the DSx1 getters below share one guard: known key, an existing entity, and an
		// entity that is a DSx1 port; otherwise they return false or null.
		if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid)!=null && getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
			return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).isLoopback();
		return false;
	}

	public Object getDSX1FMT(String key,CAid aid){
		// Returns the DSx1 port's FMT value.
		if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid)!=null && getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
			return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).getFMT();
		return null;
	}
	
	public StringEnumeration getDSX1LineCode(String key,CAid aid){
		if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid)!=null && getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
			return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).getLineCode();
		return null;
	}

	public StringEnumeration getDSX1LineMode(String key,CAid aid){
		if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid)!=null && getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
			return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).getLineMode();
		return null;
	}
	
	public String getDSX1Channels(String key,CAid aid){
		// Raw channel value as the port holds it; getDSX1ChannelsAsStr returns the port's string
		// form.
		if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid)!=null && getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
			return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).getChannels();
		return null;
	}
	
	public String getDSX1ChannelsAsStr(String key,CAid aid){
		if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid)!=null && getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
			return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).getChannelsAsString();
		return null;
	}
	
	public StringEnumeration getDSX1LBOLongSet(String key,CAid aid){
		// Long-haul LBO setting; the short-haul one comes from getDSX1LBOShortSet.
		if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid)!=null && getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
			return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).getLboLong();
		return null;
	}
	
	public Object getDSX1LBOShortSet(String key,CAid aid){
		if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid)!=null && getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
			return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).getLboShort();
		return null;
	}
	
	public Integer getDSX1ECId(String key,CAid aid){
		if(isKeyExist(key)){
			// PWE-capable elements report the PWE CID; others report the ECID, so the meaning of
			// the number depends on PWE support.
			if(getNE(key).getMetaLightNE().isSupported(SupportItem.PWE)){
				if(getNE(key).getMetaLightNE().getEntity(aid)!=null && getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
					return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).getPweCid();
			}else{
				if(getNE(key).getMetaLightNE().getEntity(aid)!=null && getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
					return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).getECID();
			}
		}
		return null;
	}
	
	public StringEnumeration getDSX1TimingReference(String key,CAid aid){
		// Also requires a CES clock, because the timing reference is read from the clock for this
		// AID, not from the port.
		if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid)!=null && getNE(key).getMetaLightNE().getICesClock()!=null)
			return getNE(key).getMetaLightNE().getICesClock().getTimingReference(aid);
		return null;
	}
	
	public BoolYN getClockOnly(String key,CAid aid){
		// Reads the clock-only flag through the concrete DSx1Port type.
		if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid)!=null && getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
			return ((DSx1Port)getNE(key).getMetaLightNE().getEntity(aid)).getClockOnly();
		return null;
	}
	
	public boolean isDSX1UsedInClock(String key,CAid aid){
		// Reports whether the DSx1 port is used in the clock.
		if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid)!=null && getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
			return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).isUsedInClock();
		return false;
	}

	/*CESLink - HSL REF*/
	
	public Object getBandwidth(String key,CAid aid){
		// HSLs report their available bandwidth. DSx1 ports report 2.048 when E1 and 1.544 when
		// T1, the standard E1 and T1 line rates. A port that is neither, an unknown key or any
		// other prefix gives null.
		if(aid.getPrefix().equals(AIDPrefix.HSL)){
			if(isKeyExist(key)){
				IHSL coHsl = getNE(key).getMetaLightNE().getIHSL(aid.getIndexes()[0]);
				if(coHsl != null)
					return coHsl.getBWAvailable();
			}
		}
		else if(aid.getPrefix().equals(AIDPrefix.DSX1)){
			if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid)!=null){
				// The port is looked up by CES and DSx1 index after the entity check on the same
				// AID.
				IDSX1Port dsx1Port = getNE(key).getMetaLightNE().getIDSx1Port(aid.getIndexes()[0], aid.getIndexes()[1]);				
				if(dsx1Port.isDSX1PortE1() )
					return new Double(2.048);
				else if(dsx1Port.isDSX1PortT1())
					return new Double(1.544);
			}
		}
		return null;
	}

	/**
	 * On TL1 7.0 and later, an HSL with no site or with site STU_C counts as CO. In all other
	 * cases, including an unknown key, the HSL's own CO flag decides.
	 */
	public boolean hslConsiderCO(String key, IHSL hsl){
		if(isKeyExist(key) && getNE(key).getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp()){
			if(hsl.getSite() == null || Site.STU_C.getValue().equals(hsl.getSite().getValue()))
				return true;
		}
		return hsl.isCo();
	}
	
	//return 1 none/ 2 active / 3 standby
	public int getClockRole(String key,CAid aid){
		// ETH is always none. For an HSL: a CO HSL is none, an HSL whose MLP is assigned to the
		// primary or secondary CES source is active, anything else is none. For a DSx1 port:
		// active if its SST shows a clock state, none if it is neither source, otherwise standby.
		// Example: a DSx1 port set as secondary source whose SST shows no clock state returns 3.
		if(aid.getPrefix().equals(AIDPrefix.ETH))
			return CLK_ROLE_NONE;
		else if(aid.getPrefix().equals(AIDPrefix.HSL)){
			if(isKeyExist(key)) {
				IHSL coHsl = getNE(key).getMetaLightNE().getIHSL(aid.getIndexes()[0]);
				if(coHsl != null){
					if(hslConsiderCO(key, coHsl))
						return CLK_ROLE_NONE;
					// Both source lookups rely on the key check above and return the clock's
					// configured source AIDs.
					if(coHsl.isCesCLKMLPAssignd(getCESClkPrimarySource(key)) || coHsl.isCesCLKMLPAssignd(getCESClkSecondarySource(key)))
						return CLK_ROLE_ACTIVE;
					return CLK_ROLE_NONE;
				}
			}
		}else if(aid.getPrefix().equals(AIDPrefix.DSX1)){
			if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid)!=null){
				IDSX1Port dsx1Port = getNE(key).getMetaLightNE().getIDSx1Port(aid.getIndexes()[0], aid.getIndexes()[1]);
				// The clock-state test runs first, so a port that is currently clocking is
				// reported active even when it is also a configured source.
				if(getNE(key).getMetaLightNE().isDSX1CLKState(dsx1Port.getSST()))
					return CLK_ROLE_ACTIVE;
				else if(!dsx1Port.getAid().equals(getCESClkPrimarySource(key)) && !dsx1Port.getAid().equals(getCESClkSecondarySource(key)))
					return CLK_ROLE_NONE;
				else
					return CLK_ROLE_STANDBY;
			}
		}
		return CLK_ROLE_NONE;
	}
	
	
	public StringEnumeration getDSX1LoopbackType(String key,CAid aid){
		// Returns the DSx1 port's loopback type.
		if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid)!=null && getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
			return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).getLoopbackType();
		return null;
	}
	   
	public boolean isLineModeLong(String key,CAid aid){
		// Delegates the long-line-mode decision to the element, passing the element itself as the
		// second argument.
		if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null)
			return getNE(key).getMetaLightNE().isDSX1PortLineModeLong(aid,getNE(key).getMetaLightNE());
		return false;
	}
	
	public StringEnumeration getPweProtocol(String key){
		// The PWE settings below come from system params and give null when the key is unknown or
		// the params are absent.
		if(isKeyExist(key) && getNE(key).getMetaLightNE().getISystemParams()!=null)
			return getNE(key).getMetaLightNE().getISystemParams().getPweProtocol();
		return null;
	}
	
	public StringEnumeration getPweRetiming(String key){
		if(isKeyExist(key) && getNE(key).getMetaLightNE().getISystemParams()!=null)
			return getNE(key).getMetaLightNE().getISystemParams().getPweRetiming();
		return null;
	}
	
	public String getPweOwnIp(String key){
		if(isKeyExist(key) && getNE(key).getMetaLightNE().getISystemParams()!=null)
			return getNE(key).getMetaLightNE().getISystemParams().getPweOwnIp();
		return null;
	}
	
	public Integer getPweCos(String key){
		if(isKeyExist(key) && getNE(key).getMetaLightNE().getISystemParams()!=null)
			return getNE(key).getMetaLightNE().getISystemParams().getPweCos();
		return null;
	}
	
	public Integer getPweTos(String key){
		if(isKeyExist(key) && getNE(key).getMetaLightNE().getISystemParams()!=null)
			return getNE(key).getMetaLightNE().getISystemParams().getPweTos();
		return null;
	}

	public Integer getPweUdpSa(String key){
		if(isKeyExist(key) && getNE(key).getMetaLightNE().getISystemParams()!=null)
			return getNE(key).getMetaLightNE().getISystemParams().getPweUdpSa();
		return null;
	}
	
	public String getPweOwnAMac(String key){
	if(isKeyExist(key) && getNE(key).getMetaLightNE().getISystemParams()!=null)
		return getNE(key).getMetaLightNE().getISystemParams().getPweOwnAMac();
	return null;
	}
	
	/**
	 * The SSM standard is the same value getDSX1TypeSystem uses to choose between ANSI and ETSI
	 * types.
	 */
	public StringEnumeration getSSMStandard(String key){
		if(isKeyExist(key) && getNE(key).getMetaLightNE().getISystemParams()!=null)
			return getNE(key).getMetaLightNE().getISystemParams().getStandard();
		return null;
	}
	
	public StringEnumeration getDsx1Framer(String key){
		if(isKeyExist(key) && getNE(key).getMetaLightNE().getISystemParams()!=null)
			return getNE(key).getMetaLightNE().getISystemParams().getDsx1Framer();
		return null;
	}
	
	/**
	 * Reads the same system-params SSM flag that getSSM returns.
	 */
	public BoolYN getSSMASSMQLIN(String key){
		if(isKeyExist(key) && getNE(key).getMetaLightNE().getISystemParams()!=null)
			return getNE(key).getMetaLightNE().getISystemParams().getSSM();
		return null;
	}
	
	public BoolYN getSSM(String key){
		if(isKeyExist(key) && getNE(key).getMetaLightNE().getISystemParams()!=null)
			return getNE(key).getMetaLightNE().getISystemParams().getSSM();
		return null;
	}
	
	public void destroy() {
		// Unregisters from every element's objects so they stop notifying this model; it leaves
		// the superclass agents alone.
		removeAgentChangeListeners();
	}
	
	
	public StringEnumeration getPortSsmql(String key, CAid aid){
		// Dispatches on the entity's type in this order: Ethernet, DSx1, external clock. An AID
		// that matches none of these but has the HSL prefix is resolved through the HSL port scan.
		if(aid!=null && isKeyExist(key)){
			if(getNE(key).getMetaLightNE().getEntity(aid) instanceof IEthernetPort)
				return ((IEthernetPort)getNE(key).getMetaLightNE().getEntity(aid)).getSsmql();
			else if(getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
				return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).getSsmQl();
			else if(getNE(key).getMetaLightNE().getEntity(aid) instanceof IExteranlClock)
				return ((IExteranlClock)getNE(key).getMetaLightNE().getEntity(aid)).getSsmQL();
			else if(aid.getPrefix().equals(AIDPrefix.HSL)){
				IEthernetPort portHsl = getHslAsEthernetPort(key, aid);
				if(portHsl !=null)
					return portHsl.getSsmql();
			}
		}
		return null;
	}
	
	public Object getPortAssmqlin(String key, CAid aid){
		// Only Ethernet ports and HSLs resolved as Ethernet ports carry this value; anything else
		// gives null.
		if(aid!=null && isKeyExist(key)){
			if(getNE(key).getMetaLightNE().getEntity(aid) instanceof IEthernetPort)
				return ((IEthernetPort)getNE(key).getMetaLightNE().getEntity(aid)).getAssmqlin();
			else if(aid.getPrefix().equals(AIDPrefix.HSL)){
				IEthernetPort portHsl = getHslAsEthernetPort(key, aid);
				if(portHsl !=null)
					return portHsl.getAssmqlin();
			}
		}
		return null;
	}
	
	public BoolYN getPortSynceincap(String key, CAid aid){
		if(aid!=null && isKeyExist(key)){
			// DSx1 ports and external clocks always report NO for SyncE input capability; Ethernet
			// ports and HSLs report their own flag.
			if(getNE(key).getMetaLightNE().getEntity(aid) instanceof IEthernetPort)
				return ((IEthernetPort)getNE(key).getMetaLightNE().getEntity(aid)).getSynceincap();
			else if((getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port) || (getNE(key).getMetaLightNE().getEntity(aid) instanceof IExteranlClock))
				return BoolYN.NO;
			else if(aid.getPrefix().equals(AIDPrefix.HSL)){
				IEthernetPort portHsl = getHslAsEthernetPort(key, aid);
				if(portHsl !=null)
					return portHsl.getSynceincap();
			}
		}
		return null;
	}
	
	public BoolYN getPortSynceoutcap(String key, CAid aid){
		if(aid!=null && isKeyExist(key)){
			// Same rules for SyncE output capability: DSx1 ports and external clocks give NO.
			if(getNE(key).getMetaLightNE().getEntity(aid) instanceof IEthernetPort)
				return ((IEthernetPort)getNE(key).getMetaLightNE().getEntity(aid)).getSynceoutcap();
			else if((getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port) || (getNE(key).getMetaLightNE().getEntity(aid) instanceof IExteranlClock))
				return BoolYN.NO;
			else if(aid.getPrefix().equals(AIDPrefix.HSL)){
				IEthernetPort portHsl = getHslAsEthernetPort(key, aid);
				if(portHsl !=null)
					return portHsl.getSynceoutcap();
			}
		}
		return null;
	}
	
	public BoolYN getPortAllowssmout(String key, CAid aid){
		// Only Ethernet ports and HSLs carry this flag; anything else gives null.
		if(aid!=null && isKeyExist(key)){
			if(getNE(key).getMetaLightNE().getEntity(aid) instanceof IEthernetPort)
				return ((IEthernetPort)getNE(key).getMetaLightNE().getEntity(aid)).getAllowssmout();
			else if(aid.getPrefix().equals(AIDPrefix.HSL)){
				IEthernetPort portHsl = getHslAsEthernetPort(key, aid);
				if(portHsl !=null)
					return portHsl.getAllowssmout();
			}
		}
		return null;
	}
	
public StringEnumeration getClockSsmQualityOut(String key){
		
		// Outgoing SSM quality of the CES clock; null for an unknown key.
		if(isKeyExist(key))
		
			return getNE(key).getMetaLightNE().getICesClock().getSsmQualityOut();
		
			
		return null;
	}

	public StringEnumeration getPrimarySSMQualityIn(String key){
		
		// Incoming SSM quality level of the primary clock source.
		if(isKeyExist(key))
			
			return getNE(key).getMetaLightNE().getICesClock().getPriamarySSMQLevel();
				
		return null;
	}

	public StringEnumeration getSecondarySSMQualityIn(String key){
		
		// Incoming SSM quality level of the secondary clock source.
		if(isKeyExist(key))
					
		
			return getNE(key).getMetaLightNE().getICesClock().getSecondarySSMQLevel();
		
					
		return null;
	}
	
	
	@Override
	public void clearAgents() {
		
		// Clears the superclass agents only; the listeners added by addAgentChangeListeners stay
		// until destroy or the next add pass.
		removeAllAgents();
	}

	@Override
	public void initAgents() {
		
		// Re-registers on every CES element currently on the tree, removing earlier registrations
		// first.
		addAgentChangeListeners();
	}
}
