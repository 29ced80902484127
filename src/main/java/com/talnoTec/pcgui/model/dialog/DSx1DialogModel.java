/*
 * Backs the DSx1 port configuration dialog. Each setter passes an edit to a PortsGroup built over
 * every selected entity, and performEdit applies the edits by calling update. The getters read
 * only the first entity. The model also works out the system DSx1 type, framing and PWE settings
 * from the network element's system parameters. It lists the PWE VLAN IDs still free for time
 * slots and checks clock-reference and PWE CID use across all DSx1 ports. initFromView, or
 * initPeerModel for a peer, must run before any setter or performEdit, because those calls create
 * the handler.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.CESClock;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.Clock;
import com.talnoTec.metalight.DSx1Port;
import com.talnoTec.metalight.PortsGroup;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.mlenum.DSX1TYPE;
import com.talnoTec.mlenum.DSx1TimingReference;
import com.talnoTec.mlenum.PweProtocol;
import com.talnoTec.mlenum.PweRetiming;
import com.talnoTec.mlenum.SSMFramer;
import com.talnoTec.mlenum.SSMQLevel;
import com.talnoTec.mlenum.Site;
import com.talnoTec.mlenum.Standard;
import com.talnoTec.mlenum.VLANType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.DualDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.util.ArrayList;

public class DSx1DialogModel extends DualDialogModel {
	/**
	 * Minimal payload sizes returned by getMinPayLoadSize, one for each PWE protocol and retiming
	 * pair.
	 */
	private static final int MINIMAL_PAYLOAD_CESOETH_DIFF = 26;
	private static final int MINIMAL_PAYLOAD_CESOETH_ADAPTIVE = 38;
	private static final int MINIMAL_PAYLOAD_CESOPSN_SATOP_DIFF = 2;
	private static final int MINIMAL_PAYLOAD_CESOPSN_SATOP_ADAPTIVE = 14;

	static final String	NONE = "None";
	private static final String AMPERSENT = "&"; 

	/**
	 * Created by initFromView or initPeerModel and bound to that model's network element. It stays
	 * null until then, and every setter, setEnabled and performEdit dereference it.
	 */
	PortsGroup handler;

	public DSx1DialogModel() {
		super();
	}

	/**
	 * Only the first entity is read, so with several ports selected the getters show the first
	 * port's values while setters still reach every port through the handler. An entity that is
	 * not a DSx1Port fails the cast.
	 */
	public DSx1Port getEntity() {
		return ((DSx1Port)entities[0]);
	}
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// The handler gets the whole entity array, so one edit applies to every selected port.
		handler = new PortsGroup(ne);
		handler.setEntities(entities);
	}

	public void initPeerModel(DualDialogModel peermodel) {
		super.initPeerModel(peermodel);
		((DSx1DialogModel)peermodel).handler = new PortsGroup(peermodel.getMetaLightNE());
		((DSx1DialogModel)peermodel).handler.setEntities(peermodel.getEntities());
	}
	/**
	 * The flag is kept both in the handler, which applies it to the ports, and in the model's own
	 * enabled field.
	 */
	public void setEnabled(Boolean b) {
		handler.setEnabled(b);
		super.enabled = b;
	}
	/**
	 * Pushes every staged handler change to the ports and always reports success.
	 */
	public boolean performEdit() {
		handler.update();
		return true;
	}	
	public String getChannels() {
		if (getEntity() != null)
			return getEntity().getChannels();
		else
			return "";
	}	

	public String getChannelsAsString(){
		if(getEntity()!=null)
			return getEntity().getChannelsAsString();
		else return "";
	}
	public String getVlansAsString(){
		if(getEntity()!=null)
			return getEntity().getVlansAsString();
		else return "";
	}
	public Integer[] getAllVlans(){
		if(getEntity()!=null)
			return getEntity().getAllVlans();
		else return null;
	}
	public String getVlan() {
		if (getEntity() != null)
			return getEntity().getVlan();
		else
			return "";
	}
	public void setLboLong(Object lbo) {
		handler.setLBO(lbo);
	}
	public void setFTM(Object fs) {
		handler.setFMT(fs);		
	}
	public void setLineCode(Object lc) {
		handler.setLineCode(lc);		
	}
	public void setLineMode(Object lc) {
		handler.setLineMode(lc);		
	}
	public void setLboShort(Object lc) {
		handler.setLboShort(lc);		
	}
	public void setChannels(String lc) {
		handler.setChannels(lc);		
	}
	public void setClokOnly(Object clocOnly) {
		handler.setClockOnly(clocOnly);
	}
	public BoolYN getClokOnly() {
		return getEntity().getClockOnly();
	}
	public void setFractional(Object fractional) {
		handler.setFractional(fractional);
	}
	public BoolYN getFractional() {
		if (getEntity() != null)
			return getEntity().getFractional();
		else
			return null;
	}

	public void setVlan(Object vlan) {
		handler.setVlan(vlan);			
	}
	
	public void setSsmQl(SSMQLevel ssmql) {
		handler.setSsmQl(ssmql);
	}
	/**
	 * Fills slot 0 with the AID of the port used as the primary clock reference and slot 1 with
	 * any port holding another reference type. When several ports share a slot, the later port in
	 * the array wins. If the node is not CO, or no port is a reference, both slots stay null.
	 */
	public CAid[] getSelectedClockSources() {
		CAid[]refs = new CAid[2];
		if (isCO()) {
			for (int i = 0; i < entities.length; i++) {
				DSx1Port port = (DSx1Port)entities[i];
				DSx1TimingReference tr;
				if ((tr = usedByClock(port)) != null) {
					if (tr == DSx1TimingReference.PRI) {
						refs[0] = port.getAid();
					} else {
						refs[1] = port.getAid();
					}
				}
			}
		} 
		return refs;
	}
	
	public Clock getClock(){
		return ne.getClock();
	}

	/**
	 * Returns the port's timing reference type, or null unless the element is logged in and has a
	 * CES clock.
	 */
	private DSx1TimingReference usedByClock(DSx1Port port) {
		if (ne != null && ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
			CESClock clock = ne.getCesClock();
			return (clock != null ? clock.getReferenceType(port.getAid()) : null);
		}
		return null;
	}
	/**
	 * Same check as usedByClock, but only for the first entity.
	 */
	public boolean isUsedByClock() {
		if (ne != null && ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
			CESClock clock = ne.getCesClock();
			return (clock != null ? clock.getReferenceType(getEntity().getAid()) != null : false);
		}
		return false;
	}

	/**
	 * With several ports selected the AID is left out, because no single port names the dialog.
	 */
	public Object[]	getInnerTitleParams() {
		return  (isMultiple() ? new Object[]{ne.getTID(), getSystemDsx1Type()} : new Object[]{ne.getTID(), entities[0].getAid(), getSystemDsx1Type()});
	}

	/**
	 * Unlike the inner title, the single-port form shows the DSx1 type as a localized string.
	 */
	public Object[]	getTitleParams() {
		return  (isMultiple() ? new Object[]{ne.getTID(), getSystemDsx1Type()} : new Object[]{ne.getTID(), entities[0].getAid(), GlobalResources.getLocalString(getSystemDsx1Type())});
	}
	

	
	/**
	 * When the system supports the standard setting, the type comes from standard plus framer:
	 * ANSI with FRM gives T1F, ANSI with UNFRM gives T1UNF, and ETSI gives E1F or E1UNF the same
	 * way. Any other combination, such as a null framer, falls back to the stored DSx1 type.
	 */
	public DSX1TYPE getSystemDsx1Type(){
		
		if(isSupported(SupportItem.SYS_STANDARD))
		{
			if(Standard.ANSI.equals(getSystemSSMStandard())&&SSMFramer.FRM.equals(getSystemDsx1Framer()))
				return DSX1TYPE.T1F;
			if(Standard.ANSI.equals(getSystemSSMStandard())&&SSMFramer.UNFRM.equals(getSystemDsx1Framer()))
				return DSX1TYPE.T1UNF;
			if(Standard.ETSI.equals(getSystemSSMStandard())&&SSMFramer.FRM.equals(getSystemDsx1Framer()))
				return DSX1TYPE.E1F;
			if(Standard.ETSI.equals(getSystemSSMStandard())&&SSMFramer.UNFRM.equals(getSystemDsx1Framer()))
				return DSX1TYPE.E1UNF;
		}
		
		return ne.getSystemParams().getDsx1Type();
	
	}
	
	public SSMFramer getSystemDsx1Framer(){
		return (SSMFramer)ne.getSystemParams().getDsx1Framer();
	}
	
	public Standard getSystemSSMStandard(){
		
		return (Standard)ne.getSystemParams().getStandard();
	}
	
	public PweProtocol getSystemPweProtocol(){
		
		return (PweProtocol)ne.getSystemParams().getPweProtocol();
	}
	
	public PweRetiming getSystemPweRetiming(){
		
	 return (PweRetiming)ne.getSystemParams().getPweRetiming();
	}
	
	/**
	 * Returns -1 when the system parameters hold no value.
	 */
	public int getCesLoadByFrames(){
		
		if(ne.getSystemParams().getCesLoadByFrames()!=null)
			return ne.getSystemParams().getCesLoadByFrames();
		
		return -1;
	}

	public Integer getPweCid() {
		if (getEntity() != null)
			return getEntity().getPweCid();
		else
			return null;
	}

	public void setPweCid(String pweCid) {
		handler.setPweCid(pweCid);			
	}
	
	/**
	 * Starts from None plus the IDs of every PWE VLAN, taken from the last VLAN to the first. It
	 * then drops any ID already held by another enabled port, whose time slot string is split on
	 * "&". Example: PWE VLANs 100 and 200 with another port holding "100&300" give [None, 200].
	 * The current port's own slots stay in the list.
	 */
	public ArrayList<String> getTimeSlots() {
		ArrayList<String> returnValue = new ArrayList<String>();
		returnValue.add(NONE);
		IVLAN[] vlans = getMetaLightNE().getIVLANSet().getVLANs();
		if(vlans != null && vlans.length > 0) {
			for(int i = vlans.length-1 ; i >=0 ; i--) {
				VLAN vlan = (VLAN)vlans[i];
				if(VLANType.PWE.equals(vlan.getType())) {
					returnValue.add(((VLAN)vlans[i]).getVID().toString());
				}
			}
		}
		// CES and DSx1 port numbers are one-based, so both loop indexes are shifted by one.
		for(int i = 0 ; i < ne.getCESPortCount(); i++){
			for(int j = 0; j < ne.getDSx1PortCount() ; j++) {
				DSx1Port port = ne.getDSx1Port(i+ 1, j+ 1);
				if(port.isEnabled() && !(this.getEntity().equals(port)))
				{
					String[] values = port.getTimeSlot().split(AMPERSENT);
					for (String element : values)
					{
						if(returnValue.contains(element.toString()))
						{
							returnValue.remove(element.toString());
						}
					}
				}
			}
		}
		return returnValue;
	}
	
    /**
     * Checks every DSx1 port, the edited one included, by comparing the PWE CID's string form. A
     * null or empty ecid is never in use.
     */
    public boolean isPWECidInUse(String ecid) {
		
		for(int i = 0 ; i < ne.getCESPortCount(); i++){
			for(int j = 0; j < ne.getDSx1PortCount() ; j++) {
				if((ne.getIDSx1Port(i+ 1, j+ 1).getPweCid() != null)&&(ecid!= null && !"".equals(ecid)) && ecid.equals(ne.getIDSx1Port(i+ 1, j+ 1).getPweCid().toString()) )
				{
					return true;
				}
			}
		}
		return false;
		
	}
	
	/**
	 * With PWE support the type follows the standard alone; without it, framed and unframed T1
	 * types both count.
	 */
	public boolean isTypeT1(){
		if(ne.isSupported(SupportItem.PWE))
			return Standard.ANSI.equals(getSystemSSMStandard());
		else
			return (DSX1TYPE.T1F.equals(getSystemDsx1Type()))||(DSX1TYPE.T1UNF.equals(getSystemDsx1Type()));
	}
	
	public boolean isTypeE1(){
		if(ne.isSupported(SupportItem.PWE))
			return Standard.ETSI.equals(getSystemSSMStandard());
		else 
			return DSX1TYPE.E1F.equals(getSystemDsx1Type())||DSX1TYPE.E1UNF.equals(getSystemDsx1Type());
	}

	/**
	 * With PWE support, framing is read from the framer setting instead of the combined DSX1 type.
	 */
	public boolean isTypeT1F(){

		if(!isSupported(SupportItem.PWE))
			return DSX1TYPE.T1F.equals(getSystemDsx1Type());
		else return SSMFramer.FRM.equals(getSystemDsx1Framer())&& Standard.ANSI.equals(getSystemSSMStandard());
	}
	
	public boolean isTypeE1F(){
		if(!isSupported(SupportItem.PWE))
			return DSX1TYPE.E1F.equals(getSystemDsx1Type());
		else 
			return SSMFramer.FRM.equals(getSystemDsx1Framer())&& Standard.ETSI.equals(getSystemSSMStandard());
	}
	
	/**
	 * True for both framed E1 and framed T1.
	 */
	public boolean isTypeFramed(){
		if(!isSupported(SupportItem.PWE))
			return DSX1TYPE.E1F.equals(getSystemDsx1Type()) || DSX1TYPE.T1F.equals(getSystemDsx1Type());
		else
			return SSMFramer.FRM.equals(getSystemDsx1Framer());
		
	}

	/**
	 * Scans HSL indexes from the first index up to and including the count. Each HSL is cast to
	 * COHSL, and the method returns true when any of them has site STU_C.
	 */
	public boolean isSiteCo(){

		for(int i=ne.getFirstIndexOfHSL();i<=ne.getHSLCount();i++){
			if(((COHSL)ne.getHSL(i)).getSite()!=null&&((COHSL)ne.getHSL(i)).getSite().equals(Site.STU_C)){
				return true;
			}
		}
		return false;
	}
	
	
	
	/* Minimal payload size: for CESoETH, 26 in differential and 38 in adaptive retiming mode;
	 * for CESoPSN and SAToP, 2 in differential and 14 in adaptive retiming mode. */
	public int getMinPayLoadSize(){
		// Returns 21 when PWE is not supported or when the protocol and retiming pair matches none
		// of the four cases.
		if(isSupported(SupportItem.PWE)){

			if(PweProtocol.CESOETH.equals(getSystemPweProtocol())  && PweRetiming.DIFF_ENH.equals(getSystemPweRetiming()))
				return MINIMAL_PAYLOAD_CESOETH_DIFF;
			else if(PweProtocol.CESOETH.equals(getSystemPweProtocol())  && PweRetiming.ADAPTIVE.equals(getSystemPweRetiming()))
				return MINIMAL_PAYLOAD_CESOETH_ADAPTIVE;
			else if((PweProtocol.CESOPSN.equals(getSystemPweProtocol())|| PweProtocol.SATOP.equals(getSystemPweProtocol())) && (getSystemPweRetiming().equals(PweRetiming.DIFF_ENH)))
				return MINIMAL_PAYLOAD_CESOPSN_SATOP_DIFF;
			else if((PweProtocol.CESOPSN.equals(getSystemPweProtocol())|| PweProtocol.SATOP.equals(getSystemPweProtocol()))  && (getSystemPweRetiming().equals(PweRetiming.ADAPTIVE)))
				return MINIMAL_PAYLOAD_CESOPSN_SATOP_ADAPTIVE;
			
		}
		return 21;
	}

	/**
	 * The lowest channel is 0 when PWE over MPLS is supported, else 1. getMinEndChannelE1F always
	 * returns one more than this.
	 */
	public int getMinChannelE1F(){

		if(isSupportPWEMPLS())
			return 0;
		else
			return 1;

	}
	public int getMinEndChannelE1F(){

		if(isSupportPWEMPLS())
			return 1;
		else
			return 2;

	}
	

}
