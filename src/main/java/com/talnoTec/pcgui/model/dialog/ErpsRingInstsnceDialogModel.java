/*
 * Backs the multi-instance ERPS ring dialog, where each ring is an entity that can be enabled or
 * disabled. initFromView binds erpsRing to the view's selected ring or, failing that, to the first
 * entity passed to the dialog, and records that entity's enabled state in isEdit. Getters prefill
 * the form, falling back to ERPSRing defaults both when there is no ring and when a timer or MEL
 * field is unset. Setters gather the user's input. performEdit either deletes the ring, when the
 * choice made through changeEnabled is false, or sends the collected values, including the major
 * ring, as one update.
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
import com.talnoTec.metalight.EnabledAgentEntity;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.MetaLightPair;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.mlenum.ERPSPortDirection;
import com.talnoTec.mlenum.ERPSRole;
import com.talnoTec.mlenum.ERPSStatus;
import com.talnoTec.mlenum.EringAid;
import com.talnoTec.mlenum.VLANType;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.ErpsRingInstanceView;

import java.util.ArrayList;

public class ErpsRingInstsnceDialogModel extends MultipleEntitiesDialogModel {

	private MetaLightPair pair;
	/**
	 * Bound in both branches of initFromView, so after init it is non-null unless the entity
	 * lookup returns null.
	 */
	private ERPSRing erpsRing;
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
	/**
	 * Major ring chosen through setMajorRing; it is sent only on update, never on delete.
	 */
	private String majorRing;
	/**
	 * Set in initFromView to whether the ring entity is enabled, and returned by isEnabled.
	 */
	boolean isEdit = false;

	public String getErpsMajorRing() {
		if (erpsRing != null) return erpsRing.getMajorRing(); else return "";
	}
	
	public String getErpsRingId() {
		if (erpsRing != null) return erpsRing.getErpsRingId(); else return "";
	}
	
	public CAid getErpsRingEntitiesId() {
			// Needs the dialog to have been given at least one entity; with an empty array this
			// throws.
			return entities[0].getAid();
	}

	public Integer getErpsRingVid() {
		if (erpsRing != null) return erpsRing.getVid(); else return null;
	}

	public Integer getErpsRingMel() {
		// Unlike the single-ring model, an existing ring with no MEL stored also yields the
		// default.
		if (erpsRing != null && erpsRing.getMel() != null) return erpsRing.getMel(); else return ERPSRing.getMEL_DEFAULT();
	}
	
	public CAid getErpsRingEastLink() {
		// Both links are rebuilt as CEthAid values from their string form, resolved against the
		// VLAN class's package, so a selected ring must have both links set.
		if (erpsRing != null) return CEthAid.valueOf(VLAN.class.getPackage(), erpsRing.getEastLink().toString() ); else return null;
		
	}
	
	public CAid getErpsRingWestLink() {
		if (erpsRing != null) return CEthAid.valueOf(VLAN.class.getPackage(), erpsRing.getWestLink().toString() );  else return null;
	}
	
	public Integer getErpsRingHoldOff(){
		if (erpsRing != null && erpsRing.getHoldOff() != null) return erpsRing.getHoldOff(); else return ERPSRing.getHOLDOFF_DEFAULT();
	}
	
	/**
	 * The *Default getters return the ERPSRing default even when the ring holds its own value.
	 */
	public Integer getErpsRingHoldOffDefault(){
		return ERPSRing.getHOLDOFF_DEFAULT();
	}
	
	public Integer getErpsRingGuard(){
		if (erpsRing != null && erpsRing.getGuard() != null) return erpsRing.getGuard(); else return ERPSRing.getGUARD_DEFAULT();
	}
	
	public Integer getErpsRingGuardDefault(){
		return ERPSRing.getGUARD_DEFAULT();
	}
	
	public Integer getErpsRingWtr(){
		if (erpsRing != null && erpsRing.getWtr() != null) return erpsRing.getWtr(); else return ERPSRing.getWTR_DEFAULT();
	}
	
	public Integer getErpsRingWtrDefault(){
		return ERPSRing.getWTR_DEFAULT();
	}
	
	public ERPSRole getErpsRingRplRole(){
		if (erpsRing != null) return erpsRing.getRplRole(); else return ERPSRing.getROLE_DEFAULT();
	}
	
	public CAid getErpsRingRplPort(){
		if (erpsRing != null) {
			// A ring without an RPL port yields null instead of a parsed AID.
			if(erpsRing.getRplPort() == null) return null;
			return CEthAid.valueOf(VLAN.class.getPackage(), erpsRing.getRplPort().toString());
		} else return null;
	}
	
	public String getErpsRingProtectedVlans(){
		if (erpsRing != null) return erpsRing.getProtectedVlans(); else return "";
	}
	
	public ERPSStatus getErpsRingStatus(){
		if (erpsRing != null) return erpsRing.getErpsStatus(); else return null;
	}

	@Override
	public void initFromView(ConfigView view) {
		// Superclass initialisation runs first. The fallback branch then reads entities[0], so it
		// needs at least one entity.
		super.initFromView(view);
		if ((view instanceof ErpsRingInstanceView) && ((ErpsRingInstanceView) view).getSelectedErpsRing() != null ) {
			erpsRing = (ERPSRing)((ErpsRingInstanceView) view).getSelectedErpsRing();
			// isEdit records whether the ring's entity is currently enabled.
			isEdit = ((EnabledAgentEntity)ne.getEntity(erpsRing.getAid())).isEnabled();
		}else{
			erpsRing =  (ERPSRing)ne.getEntity(entities[0].getAid());
			isEdit = ((EnabledAgentEntity)ne.getEntity(entities[0].getAid())).isEnabled();
		}
		// The ring ID is overwritten with the AID string in both branches, so getErpsRingId and
		// the delete call use the AID text.
		erpsRing.setErpsRingId(erpsRing.getAidStr());	
	}

	@Override
	public boolean performEdit() {
		// Unboxes enabled, so it must be non-null here. False deletes the ring by its AID-based
		// ID; true pushes the setter values together with the major ring.
		if(enabled.booleanValue() == Boolean.FALSE.booleanValue() )
			ne.getErpsRingSet().deleteErpsRing(erpsRing.getErpsRingId());
		else
			ne.getIErpsRingSet().updateErpsRing(ErpsRingId, vid, mel, eastLink, westLink, holdOff , guard , wtr , 
		                                    rplPort , rplRole , isEdit() , majorRing);
		return true;
	}

	public MetaLightPair getPair() {
		return pair;
	}

	public void doRefreshFromNE() {
		erpsRing.refresh();
	}
	
	public ArrayList<String> getErpsIdList(){
		ArrayList<String> list = new ArrayList<String>();
		// The number of IDs follows the multi-instance maximum, giving ERING-prefixed IDs from 1
		// up to that maximum.
		int maxRings =  ERPSRing.getMULTI_INSTANCE_ID_MAX();
		for(int i=1; i <= maxRings ; i++){
			list.add(AIDPrefix.ERING + "-" + i );
		}
		return list;
	}
	
	public ArrayList<String> getErpsRingsForMajor(){
		ArrayList<String> list = new ArrayList<String>();
		int maxRings =  ERPSRing.getMULTI_INSTANCE_ID_MAX();
		// Candidates for major ring are the enabled rings other than this one. The ID comparison
		// ignores case, and any ring whose entity is disabled is skipped.
		for(int i=1; i <= maxRings ; i++){
			if( ((EnabledAgentEntity)ne.getEntity(ne.getERPS(i).getAid())).isEnabled() && 
				!(this.getErpsRingId().equalsIgnoreCase(ne.getERPS(i).getErpsRingId())) )
			list.add(ne.getERPS(i).getErpsRingId());
		}
		return list;
	}
	
	public ArrayList<IVLAN> getERPSVlans(){
		ArrayList<IVLAN> list = new ArrayList<IVLAN>();
		for(IVLAN vlan : getMetaLightNE().getVLANSet().getVLANs()){
			if(((VLAN)vlan).getType() == VLANType.ERPS) 
				list.add(vlan);
		}
		return list;
	}
	
	public ArrayList<Integer> getERPSVlansUsed(){
		ArrayList<Integer> list = new ArrayList<Integer>();
		// Scans ring AIDs 1 through 10 and collects each VID that is set. A VID shared by two
		// rings appears twice, and rings that are missing or have no VID are skipped.
		for(int i=0; i < 10; i++){
			ERPSRing erpsRing = (ERPSRing)getMetaLightNE().getEntity(EringAid.ERING(i + 1));
			if(erpsRing != null && erpsRing.getVid() != null )
				list.add(erpsRing.getVid());
		}
		return list;
	}
	
	public ArrayList<EthernetPort> getEthernetPortAndLagList(){
		ArrayList<EthernetPort> list = new ArrayList<EthernetPort>();
		// Appends HSL ports, when ERPS_WITH_HSL is supported, and the 604D CO LAN port to the
		// element's Ethernet port list, in the same way as the single-ring model.
		list = getMetaLightNE().getEthernetPorts();
		if(ne.isSupported(SupportItem.ERPS_WITH_HSL)){
			for(int i = getMetaLightNE().getFirstIndexOfHSL(); i <= getMetaLightNE().getHSLCount() ; i++){
				list.add( (EthernetPort) getMetaLightNE().getIHSLPort(i));
			}
		}
		if( ne.getProductSupport().isModel604D() )
			list.add(getMetaLightNE().getCOLanPort());
		
		return list;
	}
	
	public ArrayList<String> getCfmMEPs(){
			ArrayList<String> list = new ArrayList<String>();
			for( IAgentEntity item :getMetaLightNE().getCFMMEPSet().getEntities()){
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
	
	public void setMajorRing(String majorRing){
		this.majorRing = majorRing;
	}
	
	public static boolean guardIsInvalid(Integer guardText) {
		if(guardText != null && guardText <= ERPSRing.getGUARD_MAX()){
			return true;
		}
		return false;
	}
	
	public static boolean holdOffIsInvalid(Integer holdOffText) {
		if(holdOffText != null && holdOffText <= ERPSRing.getHOLDOFF_MAX()){
			return true;
		}
		return false;
	}

	public int getMEL_MIN() {
		return ERPSRing.getMEL_MIN();
	}

	public int getMEL_MAX() {
		return ERPSRing.getMEL_MAX();
	}
	
	public int getMEL_DEFAULT() {
		return ERPSRing.getMEL_DEFAULT();
	}
	
	public static int getWTR_MIN(){
		return ERPSRing.getWTR_MIN();
	}
	
	public static int getWTR_MAX(){
		return ERPSRing.getWTR_MAX();
	}
	
	public EthernetPort getEthernetPort(CAid aid) {
		return  getMetaLightNE().getEthernetPort(aid.getIndexes()[0]); 
	}
	
	public void changeEnabled(Boolean enabled){
		// Stores the user's enabled choice, which performEdit reads to decide between delete and
		// update.
		this.enabled = enabled;
	}
	
	public boolean isEnabled(){
		// Reports the state captured at init, not the value set by changeEnabled.
		return isEdit;
	}
	
	public boolean isPortEnable(CAid aid ) {

		EthernetPort port =  getMetaLightNE().getEthernetPort(aid.getIndexes()[0]);
		
		if(port != null){
			// With a VID chosen, the port must also belong to that VLAN, which must exist. Without
			// one, only the port's enabled state counts.
			if (vid != null) {
				IVLAN vlan = getMetaLightNE().getVLANSet().getVLAN(vid);
				return port.isEnabled() && vlan.isContainsPort(aid);
			}
			return port.isEnabled();
		}
		return false;
	}
	
	@Override
	public Object[] getTitleParams() {
		// The dialog title is parameterised with the first entity's AID.
		return new Object[] { entities[0].getAid() };
	}

}
