/*
 * Edits one or more DSx1 ports of a network element. initFromView wraps the selected entities in a
 * PortsGroup, and each setter forwards its value to that group; performEdit then pushes the
 * collected changes with handler.update(). initPeerModel gives the peer model its own PortsGroup
 * over the peer's entities. Single-port getters read entities[0], and clock queries consult the
 * CES clock only while the element is logged in. initFromView must run before any setter, because
 * handler is null until then.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.zalvaLix.metalight.CESClock;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.Clock;
import com.zalvaLix.metalight.DSx1Port;
import com.zalvaLix.metalight.PortsGroup;
import com.zalvaLix.mlenum.DSX1TYPE;
import com.zalvaLix.mlenum.DSx1TimingReference;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.DualDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * Data Model for the DSx1 Dialog.
 *  
 */
public class DSx1DialogModel extends DualDialogModel {
     
	/**
	 * Shared by every setter and by performEdit; it is bound to this model's entities only.
	 */
	PortsGroup handler;
	
	
	/**
	 * The first selected port, used for the single-port reads below.
	 */
	private DSx1Port getEntity() { return (DSx1Port)entities[0]; }
	
	
	  /**
	   * Init the model from the selected view
	   */
	public void initFromView(ConfigView view)  {
		super.initFromView(view);

		handler = new PortsGroup(ne);
		handler.setEntities(entities);
	}

	/**
	 * Besides the base peer setup, the peer gets a separate PortsGroup on its own element and
	 * entities, so its edits do not go through this model's handler.
	 */
	public void initPeerModel(DualDialogModel peermodel) {
		super.initPeerModel(peermodel);
			  

		((DSx1DialogModel)peermodel).handler = new PortsGroup(peermodel.getMetaLightNE());
		((DSx1DialogModel)peermodel).handler.setEntities(peermodel.getEntities());
	}
	  
	/**
	 * The flag goes both to the port group and to the inherited enabled field.
	 */
	public void setEnabled(Boolean b){ 
		handler.setEnabled(b);
		enabled=b;
	}
	
	/**
	 * Perform the edit operation
	 */
	public boolean performEdit() {
		// Sends every value set through the handler since init; the result is true whenever no
		// exception escapes.
		handler.update();	  

		return true;	  
	}
		 
	public String getChannels() {
		if (getEntity() != null)
			return getEntity().getChannels();

		return "";
	}
	
	public String getChannelsAsString() {
		if (getEntity() != null)
			return getEntity().getChannelsAsString();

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
	
	/**
	 * Slot 0 holds the port used as the PRI timing reference and slot 1 a port with any other
	 * reference type; slots stay null otherwise. For example, port A as PRI and port B as SEC give
	 * [A, B]. Ports are checked only on a CO node.
	 */
	public CAid[] getSelectedClockSources(){
		CAid refs[]=  new CAid[2];

		if(isCO()){
			for(int i=0;i<entities.length;i++){
				DSx1Port port=(DSx1Port)entities[i];
				DSx1TimingReference tr;
				if((tr = usedByClock(port))!=null){
					if(tr==DSx1TimingReference.PRI)
						refs[0]= port.getAid();
					else
						refs[1]= port.getAid();
				}
			}
		}
		return refs;
	}
	
	public Clock getClock(){
		return ne.getClock();
	}
	
	/**
	 * Gives null unless the element is logged in and has a CES clock.
	 */
	private DSx1TimingReference usedByClock(DSx1Port port){
		if(ne!=null && ne.getConnectionStatus()==NEConnectionStatus.LOGGED_IN){
			CESClock clock =ne.getCesClock();
			return clock!=null? clock.getReferenceType(port.getAid()):null;
		}
		return null;
	}
	
	/**
	 * Applies the same check to the first selected port: true when the clock reports any reference
	 * type for its aid.
	 */
	public boolean isUsedByClock(){
		if(ne!=null && ne.getConnectionStatus()==NEConnectionStatus.LOGGED_IN){
			CESClock clock =ne.getCesClock();
			return clock!=null? clock.getReferenceType(getEntity().getAid())!=null:false;
		}
		return false;
	}
	
	/**
	 * A multiple selection leaves out the port aid; a single selection puts it between the TID and
	 * the type.
	 */
	public Object[] getInnerTitleParams() {
		return isMultiple()? new Object[] {ne.getTID(),getSystemDsx1Type()} : new Object[] { ne.getTID(), entities[0].getAid(),getSystemDsx1Type() };
	}

	public Object[] getTitleParams() {
		return isMultiple()? new Object[] {ne.getTID(),getSystemDsx1Type()} : new Object[] {ne.getTID(), entities[0].getAid(), GlobalResources.getLocalString(getSystemDsx1Type()) };
	}
	
	public DSX1TYPE getSystemDsx1Type(){
		return ne.getSystemParams().getDsx1Type();
	}
	
	public int getCesLoadByFrames(){
		return ne.getSystemParams().getCesLoadByFrames();
	}
	
	/**
	 * Walks the HSL indexes from the first index through the count inclusive, casting each one to
	 * COHSL, and is true as soon as any site equals STU_C.
	 */
	public boolean isSiteCo(){
        for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {	
        	 if((((COHSL)ne.getHSL(i)).getSite() != null) && ((COHSL)ne.getHSL(i)).getSite().equals(Site.STU_C))
        	 return true;
        }
        return false;
	}
}
