/*
 * Backs the ERPS ring configuration dialog. It holds the ring values the view sets and sends them
 * to the NE's ERPS ring set when the dialog is applied. In edit or view mode, initFromView takes
 * the ring selected in an ErpsRingView, and the getErpsRing* getters read from that ring. With no
 * ring they fall back to ERPSRing defaults or to empty or null values. Other methods supply the
 * choice lists the view fills its controls from: two ring IDs, ERPS-type VLANs, Ethernet ports and
 * CFM MEP labels. The setters must be called before performEdit, because it sends only the values
 * they stored.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.CfmMEP;
import com.belreNex.metalight.ERPSRing;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.MetaLightPair;
import com.belreNex.metalight.VLAN;
import com.belreNex.mlenum.ERPSPortDirection;
import com.belreNex.mlenum.ERPSRole;
import com.belreNex.mlenum.ERPSStatus;
import com.belreNex.mlenum.VLANType;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.ErpsRingView;

import java.util.ArrayList;

public class ErpsRingDialogModel extends DialogModel {

	private MetaLightPair pair;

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

	// getters

	public String getErpsRingId() {
		// With no selected ring the ID is an empty string rather than null.
		if (erpsRing != null)
			return erpsRing.getErpsRingId();
		return "";
	}

	public Integer getErpsRingVid() {
		if (erpsRing != null)
			return erpsRing.getVid();
		return null;
	}

	public Integer getErpsRingMel() {
		if (erpsRing != null)
			return erpsRing.getMel();
		// With no ring, MEL, hold-off, guard, WTR and RPL role fall back to ERPSRing's static
		// defaults. ID and protected VLANs give empty strings, and VID, links, RPL port and status
		// give null.
		return ERPSRing.getMEL_DEFAULT();
	}

	public CAid getErpsRingEastLink() {
		if (erpsRing != null)
			return erpsRing.getEastLink();
		return null;
	}

	public CAid getErpsRingWestLink() {
		if (erpsRing != null)
			return erpsRing.getWestLink();
		return null;
	}

	public Integer getErpsRingHoldOff() {
		if (erpsRing != null)
			return erpsRing.getHoldOff();
		return ERPSRing.getHOLDOFF_DEFAULT();
	}

	public Integer getErpsRingGuard() {
		if (erpsRing != null)
			return erpsRing.getGuard();
		return ERPSRing.getGUARD_DEFAULT();
	}

	public Integer getErpsRingWtr() {
		if (erpsRing != null)
			return erpsRing.getWtr();
		return ERPSRing.getWTR_DEFAULT();
	}

	public ERPSRole getErpsRingRplRole() {
		if (erpsRing != null)
			return erpsRing.getRplRole();
		return ERPSRing.getROLE_DEFAULT();
	}

	public CAid getErpsRingRplPort() {
		if (erpsRing != null)
			return erpsRing.getRplPort();
		return null;
	}

	public String getErpsRingProtectedVlans() {
		if (erpsRing != null)
			return erpsRing.getProtectedVlans();
		return "";
	}
	
	public ERPSStatus getErpsRingStatus() {
		if (erpsRing != null)
			return erpsRing.getErpsStatus();
		return null;
	}

	// init method
	@Override
	public void initFromView(ConfigView view) {
		
		// The mode must be known before a ring is picked, because the selected ring is taken only
		// in edit or view mode. In any other mode erpsRing stays null and the getters return
		// defaults.
		isEdit = isArgsContainEditOrView();

		if (isEdit()) {
			if (view instanceof ErpsRingView) {
				// A view with no selection leaves erpsRing as it was.
				if (((ErpsRingView) view).getSelectedErpsRing() != null) {
					erpsRing = ((ErpsRingView) view).getSelectedErpsRing();
				}
			}
		}
		
		super.initFromView(view);
		
	}

	@Override
	public boolean performEdit() {
		// Sends the values stored by the setters, not those read from erpsRing, so a field never
		// set is passed as null. isEdit() tells the ring set whether this is an edit.
		ne.getIErpsRingSet().updateErpsRing(ErpsRingId,vid,mel,eastLink,westLink,holdOff,guard,wtr,rplPort,rplRole,isEdit());
		return true;
	}
	
	public MetaLightPair getPair() {
		return pair;
	}
	
	public void doRefreshFromNE() {
		// Needs a ring taken by initFromView, since erpsRing is null outside edit or view mode.
		erpsRing.refresh();
	}
	
	/*
	 * Obtain ERPS ID List
	 */
	public ArrayList<String> getErpsIdList() {
		
	    ArrayList<String> list = new ArrayList<>();
	    
		// Offers exactly two IDs: the ERING prefix joined with -1 and with -2.
		for(int i = 1; i <= 2; i++)
			list.add(AIDPrefix.ERING + "-" + i);
		
		return list;
	}
	
	/*
	 * Obtain VLANs of ERPS type
	 */
	public ArrayList<IVLAN> getERPSVlans() {
		ArrayList<IVLAN> list = new ArrayList<>();
		for (IVLAN vlan : getMetaLightNE().getVLANSet().getVLANs()) {
			// Each VLAN is cast to the concrete VLAN class to read its type, and only ERPS-type
			// VLANs are kept, in the set's order.
			if(((VLAN)vlan).getType() == VLANType.ERPS) {
				list.add(vlan);
			}
		}
		return list;
	}
	
	/*
	 * Obtain Ethernet port and LAG
	 */
	public ArrayList<EthernetPort> getEthernetPortAndLagList() {
		
	    ArrayList<EthernetPort> list = new ArrayList<>();
	    
	    list = getMetaLightNE().getEthernetPorts();
	    
		return list;
	}
	
	/*
	 * Obtain MEP List
	 */
	public ArrayList<String> getCfmMEPs() {
		
	    ArrayList<String> list = new ArrayList<>();
	    
	    for(IAgentEntity item : getMetaLightNE().getCFMMEPSet().getEntities()) {
			// One entry per entity of the CFM MEP set, each listed by its ID-with-AID label.
			list.add(((CfmMEP)item).getIdWithAid());
		}
	    
		return list;
	}

	// setters
	public void setErpsId(String erpsId) { this.ErpsRingId = erpsId; }

	public void setVid(Integer vid) { this.vid = vid; }

	public void setMel(Integer mel) { this.mel = mel; }

	public void setEastLink(CAid eastLink) { this.eastLink = eastLink; }

	public void setWestLink(CAid westLink) { this.westLink = westLink; }

	public void setHoldOff(Integer holdOff) { this.holdOff = holdOff; }

	public void setGuard(Integer guard) { this.guard = guard; }

	public void setWtr(Integer wtr) { this.wtr = wtr; }

	public void setRplRole(ERPSRole rplRole) { this.rplRole = rplRole; }

	public void setRplPort(CAid rplPort) { this.rplPort = rplPort; }

	// range checks and limits
	public static boolean guardIsInvalid(Integer guardText) {
		if ((guardText != null) &&
			(guardText <= ERPSRing.getGUARD_MAX())){
			return true;
		}
		return false;
	}
	
	public static boolean holdOffIsInvalid(Integer holdOffText) {
		if ((holdOffText != null) &&
			(holdOffText <= ERPSRing.getHOLDOFF_MAX())){
			return true; 
		}
		return false;
	}
	
	/**
	 * Static pass-throughs so the view can read ERPSRing's MEL and WTR limits through the model.
	 */
	public static int getMEL_MIN() { return ERPSRing.getMEL_MIN(); }
	public static int getMEL_MAX() { return ERPSRing.getMEL_MAX(); }
	public static int getWTR_MIN() { return ERPSRing.getWTR_MIN(); }
	public static int getWTR_MAX() { return ERPSRing.getWTR_MAX(); }
	
	/**
	 * The port is looked up by the first index of the AID.
	 */
	public EthernetPort getEthernetPort(CAid aid) { return getMetaLightNE().getEthernetPort(aid.getIndexes()[0]); }
	
	public boolean isPortEnable(CAid aid) { 
		EthernetPort port = getMetaLightNE().getEthernetPort(aid.getIndexes()[0]); 
		if(port != null) {
			 // Once a VID is set, the port must also be a member of that VLAN. For example, an
			 // enabled port outside VLAN vid gives false, while with vid still null the enabled
			 // state alone decides.
			 if( vid != null ) {
				IVLAN vlan = getMetaLightNE().getVLANSet().getVLAN(vid);
				return port.isEnabled() && vlan.isContainsPort(aid);
			}
			return port.isEnabled(); 
		}
		// No port at that index counts as not enabled.
		return false;
	}
	
}
