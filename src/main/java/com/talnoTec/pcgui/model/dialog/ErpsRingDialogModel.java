/*
 * Backs a dialog that creates or edits a single ERPS ring on the network element. Getters prefill
 * the form from the selected ring, or from ERPSRing defaults and empty values when no ring is
 * selected. Setters collect the user's input into private fields, and performEdit sends those
 * fields in one updateErpsRing call. initFromView must run first so that erpsRing and the edit
 * flag reflect the view's selection. List helpers supply the choices for ring IDs, ERPS VLANs,
 * ports and MEPs.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.CfmMEP;
import com.talnoTec.metalight.ERPSRing;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.MetaLightPair;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.mlenum.ERPSPortDirection;
import com.talnoTec.mlenum.ERPSRole;
import com.talnoTec.mlenum.ERPSStatus;
import com.talnoTec.mlenum.VLANType;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.ErpsRingView;

import java.util.ArrayList;

public class ErpsRingDialogModel extends DialogModel {

	private MetaLightPair pair;
	/**
	 * Ring selected in the view; it stays null for a new ring, which switches every getErpsRing*
	 * getter to its default or empty value.
	 */
	private ERPSRing erpsRing;
	/**
	 * The values below are filled only by the setters and passed as they are to performEdit; any
	 * field the dialog never sets is sent as null.
	 */
	private String ErpsRingId;
	private Integer vid;
	private Integer mel;
	private CAid eastLink;
	private CAid westLink;
	private Integer holdOff;
	private Integer guard;
	private Integer wtr;
	private String westMepId;
	private String eastMepId;
	private ERPSRole rplRole;
	private CAid rplPort;
	private String protectedVlans;
	private ERPSPortDirection active;

	public String getErpsRingId() {
		if (erpsRing != null) return erpsRing.getErpsRingId(); else return "";
	}

	public Integer getErpsRingVid() {
		if (erpsRing != null) return erpsRing.getVid(); else return null;
	}

	public Integer getErpsRingMel() {
		if (erpsRing != null) return erpsRing.getMel(); else return ERPSRing.getMEL_DEFAULT();
	}
	
	public CAid getErpsRingEastLink() {
		// Rebuilds the link as a CEthAid by parsing its string form against this class's package,
		// so a selected ring must have an east link set.
		if (erpsRing != null) return CEthAid.valueOf(ErpsRingDialogModel.class.getPackage(), erpsRing.getEastLink().toString() ); else return null;
		
	}
	
	public CAid getErpsRingWestLink() {
		if (erpsRing != null) return CEthAid.valueOf(ErpsRingDialogModel.class.getPackage(), erpsRing.getWestLink().toString() );  else return null;
	}
	
	public Integer getErpsRingHoldOff(){
		if (erpsRing != null) return erpsRing.getHoldOff(); else return ERPSRing.getHOLDOFF_DEFAULT();
	}
	
	public Integer getErpsRingGuard(){
		if (erpsRing != null) return erpsRing.getGuard(); else return ERPSRing.getGUARD_DEFAULT();
	}
	
	public Integer getErpsRingWtr(){
		if (erpsRing != null) return erpsRing.getWtr(); else return ERPSRing.getWTR_DEFAULT();
	}
	
	public ERPSRole getErpsRingRplRole(){
		if (erpsRing != null) return erpsRing.getRplRole(); else return ERPSRing.getROLE_DEFAULT();
	}
	
	public CAid getErpsRingRplPort(){
		if (erpsRing != null) return erpsRing.getRplPort(); else return null;
	}
	
	public String getErpsRingProtectedVlans(){
		if (erpsRing != null) return erpsRing.getProtectedVlans(); else return "";
	}
	
	public ERPSStatus getErpsRingStatus(){
		if (erpsRing != null) return erpsRing.getErpsStatus(); else return null;
	}
	

	@Override
	public void initFromView(ConfigView view) {
		// The edit flag comes from the dialog arguments. The selected ring is picked up only in
		// edit or view mode, from an ErpsRingView that has a selection; otherwise erpsRing keeps
		// its previous value.
		isEdit = isArgsContainEditOrView();
		if (isEdit() && (view instanceof ErpsRingView) && ((ErpsRingView) view).getSelectedErpsRing() != null ) {
			erpsRing = ((ErpsRingView) view).getSelectedErpsRing();
		}
		super.initFromView(view);
	}

	@Override
	public boolean performEdit() {
		// The ring ID sent is the one chosen through setErpsId, not the selected ring's ID, and
		// isEdit() is passed as the final argument; the method returns true in every case.
		ne.getIErpsRingSet().updateErpsRing(ErpsRingId, vid, mel, eastLink, westLink, holdOff , guard , wtr , 
		                                    rplPort , rplRole , isEdit());
		return true;
	}

	public MetaLightPair getPair() {
		return pair;
	}

	public void doRefreshFromNE() {
		// Needs a selected ring; with none, erpsRing is null and this throws.
		erpsRing.refresh();
	}
	
	public ArrayList<String> getErpsIdList(){
		ArrayList<String> list = new ArrayList<String>();
		// Offers exactly two IDs: the ERING prefix joined with -1, and the ERING prefix joined
		// with -2.
		for(int i=1; i <= 2 ; i++){
			list.add(AIDPrefix.ERING + "-" + i );
		}
		return list;
	}
	
	public ArrayList<IVLAN> getERPSVlans(){
		ArrayList<IVLAN> list = new ArrayList<IVLAN>();
		for(IVLAN vlan : getMetaLightNE().getVLANSet().getVLANs()){
			// Keeps only VLANs whose type is ERPS; the cast assumes every entry in the VLAN set is
			// a VLAN.
			if(((VLAN)vlan).getType() == VLANType.ERPS) 
				list.add(vlan);
		}
		return list;
	}
	
	public ArrayList<EthernetPort> getEthernetPortAndLagList(){
		ArrayList<EthernetPort> list = new ArrayList<EthernetPort>();
		// Starts from the element's Ethernet port list and appends to it. HSL ports are added only
		// when ERPS_WITH_HSL is supported, from the first HSL index up to and including
		// getHSLCount. For example, a first index of 1 and a count of 2 adds ports 1 and 2.
		list = getMetaLightNE().getEthernetPorts();
		if(ne.isSupported(SupportItem.ERPS_WITH_HSL)){
			for(int i = getMetaLightNE().getFirstIndexOfHSL(); i <= getMetaLightNE().getHSLCount() ; i++){
				list.add( (EthernetPort) getMetaLightNE().getIHSLPort(i));
			}
		}
		// A 604D model also gets its CO LAN port appended at the end.
		if( ne.getProductSupport().isModel604D() )
			list.add(getMetaLightNE().getCOLanPort());
		return list;
	}
	
	public ArrayList<String> getCfmMEPs(){
			ArrayList<String> list = new ArrayList<String>();
			for( IAgentEntity item :getMetaLightNE().getCFMMEPSet().getEntities()){
				// Each MEP is listed by the text from getIdWithAid, so the entries are strings
				// rather than entities.
				list.add( ((CfmMEP)item).getIdWithAid() );
			}
			return list;
		}
	
	
	public void setErpsId(String erpsId) {
		this.ErpsRingId=erpsId;
		
	}

	public void setVid(Integer vid) {
		this.vid=vid;
		
	}

	public void setMel(Integer mel) {
		this.mel=mel;
		
	}

	public void setEastLink(CAid eastLink) {
		this.eastLink=eastLink;
		
	}

	public void setWestLink(CAid westLink) {
		this.westLink=westLink;
		
	}

	public void setHoldOff(Integer holdOff) {
		this.holdOff=holdOff;
		
	}

	public void setGuard(Integer guard) {
		this.guard=guard;
		
	}

	public void setWtr(Integer wtr) {
		this.wtr=wtr;
		
	}

	public void setRplRole(ERPSRole rplRole) {
		this.rplRole=rplRole;
		
	}

	public void setRplPort(CAid rplPort) {
		this.rplPort=rplPort;
	}
	
	/**
	 * Returns true only for a non-null value no greater than GUARD_MAX, and a value equal to
	 * GUARD_MAX still gives true; null gives false.
	 */
	public static boolean guardIsInvalid(Integer guardText) {
		if(guardText != null && guardText <= ERPSRing.getGUARD_MAX()){
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true only for a non-null value no greater than HOLDOFF_MAX; null gives false.
	 */
	public static boolean holdOffIsInvalid(Integer holdOffText) {
		if(holdOffText != null && holdOffText <= ERPSRing.getHOLDOFF_MAX()){
			return true;
		}
		return false;
	}

	/**
	 * Static passthroughs to the ERPSRing limits let the MEL and WTR ranges be read without
	 * holding a ring.
	 */
	public static int getMEL_MIN() {
		return ERPSRing.getMEL_MIN();
	}

	public static int getMEL_MAX() {
		return ERPSRing.getMEL_MAX();
	}
	
	public static int getWTR_MIN(){
		return ERPSRing.getWTR_MIN();
	}
	
	public static int getWTR_MAX(){
		return ERPSRing.getWTR_MAX();
	}
	
	public EthernetPort getEthernetPort(CAid aid) {
		// Looks the port up by the first index of the AID only; any further indexes are ignored.
		return  getMetaLightNE().getEthernetPort(aid.getIndexes()[0]); 
	}
	
	public boolean isPortEnable(CAid aid ) {

		// A port that does not exist counts as not enabled.
		EthernetPort port =  getMetaLightNE().getEthernetPort(aid.getIndexes()[0]);
		
		if(port != null){
			// Once a VID has been set, the port must also be a member of that VLAN, and the VLAN
			// for vid must exist or this throws. Without a VID, only the port's own enabled state
			// matters.
			if (vid != null) {
				IVLAN vlan = getMetaLightNE().getVLANSet().getVLAN(vid);
				return port.isEnabled() && vlan.isContainsPort(aid);
			}
			return port.isEnabled();
		}
		return false;
	}

}
