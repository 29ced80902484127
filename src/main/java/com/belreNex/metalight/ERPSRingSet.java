/*
 * Keeps the set of ERPS rings on one network element, building each ring from a retrieved response
 * line and sending ring commands through the ring objects. createEntity turns a line into an
 * ERPSRing and registers it in the element's AID-to-entity lookup, keyed by the ring id string
 * that getAidFromLine also returns. The delete and switch-over methods find a ring by id with
 * getEntity, call the ring's command and then refresh the set; TL1 errors are rethrown to the
 * caller while any other exception goes to ExcHandler. The two updateErpsRing overloads create or
 * reuse a ring, load its TL1 values and push them to the element.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IErpsRingSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.ITL1Enumeration;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.ERPSRingProperty;
import com.belreNex.mlenum.ERPSPortDirection;
import com.belreNex.mlenum.ERPSRole;
import com.belreNex.mlenum.PrimaryState;

/**
 * This class manages Ethernet Ring Protection switching (ERPS) set.
 */
public class ERPSRingSet extends AbstractAgentSet implements IErpsRingSet, AgentChangeListener {

	/**
	 * create a standard ERPS object with networkElement association.
	 * 
	 * @param ne the owner <code>MetaLightNE</code>.
	 */
	public ERPSRingSet(MetaLightNE ne) {
		super(ne);
	}

	/**
	 * create a standard ERPS object.
	 */
	public ERPSRingSet() {
		super(null);
	}

	@Override
	protected IAgentEntity createEntity(CLine line) {
		// The ring id property is both the ring's name and its key in the set; getAidFromLine
		// reads the same property.
		String strErpsRingSetId = (String)line.getPropertyValue(ERPSRingProperty.ERPSRING_ID);
		ERPSRing erspRing = new ERPSRing(getMetaLightNE(), strErpsRingSetId);
		// Properties from the line are applied before the refresh and before the primary state is
		// set, so the ring starts from the retrieved values.
		line.applyProperties(erspRing, erspRing.getProperties());
		erspRing.refresh(false);
		erspRing.applyNewPST((PrimaryState)line.getPropertyValue(Property.PST_VER));
		erspRing.updateEnabledState(true);
		this.getMetaLightNE().setAidInAidToEntity(erspRing.getAid(), erspRing);
		return erspRing;
	}

	@Override
	protected CAid getAid(String aid) {
 		// This set keys rings by plain id strings, so no CAid is built from a string here.
 		return null;
	}

	@Override
	protected Object getAidFromLine(CLine line) {
		String strErpsRingAid = (String) line.getPropertyValue(ERPSRingProperty.ERPSRING_ID);
		return strErpsRingAid;
	}

	@Override
	protected Object getAidStr(Object aid) {
		// Keys are already the ring id strings, so they serve as their own string form.
		return aid;
	}

	@Override
	protected CommandModifier getCommandModifier() {
		return CommandModifier.ERPS;
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ERPS);
	}

	@Override
	public void agentChanged(AgentChangeEvent evt) {
		// Nothing to do
	}

	public void deleteErpsRing(String erpsRingId) {
		// An unknown id is not an error: the delete is skipped but the set is still refreshed.
		ERPSRing erpsRing = (ERPSRing)getEntity(erpsRingId);		

		if (erpsRing != null) {
			try {
				erpsRing.delete();
				// The ring leaves the map only after delete returns normally.
				this.removeEntityFromMap(erpsRingId, true);
			} catch(TL1ErrorException exc) {
				// TL1 errors leave the method here, skipping the refresh below; other exceptions
				// are reported and the method goes on to the refresh.
				throw(exc);
			}catch (Exception e) {
				new ExcHandler().handle(e);
			} 
		}	
		this.refresh(false);
	}

	@Override
	public void releaseSwitchOver(String erpsRingId) {
		ERPSRing erpsRing = (ERPSRing)getEntity(erpsRingId);				
		if (erpsRing != null) {
			try {
				erpsRing.releaseSwitchOver();
			} catch(TL1ErrorException exc) {
				throw(exc);
			}catch (Exception e) {
				new ExcHandler().handle(e);
			}
		}	
		// Unlike operateSwitchOver, this refresh runs even when no ring has the given id.
		this.refresh(true);
	}

	@Override
	public void updateErpsRing(String erpsRingId, 
							   Integer vid,
							   Integer mel,
							   CAid eastLink,
							   CAid westLink,
							   Integer holdOff,
							   Integer guard,
							   Integer wtr,
								 CAid rplPort,
							   ITL1Enumeration rplRole,
							   boolean isEdit) {
		// An unknown id creates a new ring object, which joins the set only when isEdit is false.
		ERPSRing erpsRing = (ERPSRing)getEntity(erpsRingId);
		
		if (erpsRing == null) 
			erpsRing = new ERPSRing(this.getMetaLightNE(), erpsRingId.toString());
				
		erpsRing.setEdit(isEdit);
		erpsRing.setEnabled(true);
		erpsRing.setTl1ErpsRingId(erpsRingId);
		erpsRing.setTl1Vid(vid);
		erpsRing.setTl1Mel(mel);
		erpsRing.setTl1EastLink(eastLink);
		erpsRing.setTl1WestLink(westLink);
		erpsRing.setTl1HoldOff(holdOff);
		erpsRing.setTl1Guard(guard);
		erpsRing.setTl1Wtr(wtr);
		erpsRing.setTl1RplPort(rplPort);
		// The role is cast before the try block, so a value that is not an ERPSRole throws
		// ClassCastException to the caller instead of reaching ExcHandler.
		erpsRing.setTl1RplRole((ERPSRole)rplRole);
		
		try {
			// Any failure here, TL1 errors included, is reported through ExcHandler and not
			// rethrown, unlike delete and switch-over; the map and the AID lookup are then left
			// unchanged.
			erpsRing.updateAgent();
			if (!isEdit) {
				// With isEdit true a ring created just above is not added, so an edit is expected
				// to target a ring already in the map.
				this.addAgentToMap(erpsRingId, erpsRing, true);		
			}
			((MetaLightNE)ne).setAidInAidToEntity(erpsRing.getAid(), erpsRing);
		} catch(Exception e) {
			new ExcHandler().handle(e);
		}
	}

	@Override
	public void updateErpsRing(String erpsRingId, 
			   Integer vid,
			   Integer mel,
			   CAid eastLink,
			   CAid westLink,
			   Integer holdOff,
			   Integer guard,
			   Integer wtr,
			   CAid rplPort,
			   ITL1Enumeration rplRole,
				 boolean isEdit, 
				 String majorRing) {
		ERPSRing erpsRing = (ERPSRing)getEntity(erpsRingId);

		if (erpsRing == null) 
			erpsRing = new ERPSRing(this.getMetaLightNE(), erpsRingId.toString());

		erpsRing.setEdit(isEdit);
		erpsRing.setEnabled(true);
		erpsRing.setTl1ErpsRingId(erpsRingId);
		erpsRing.setTl1Vid(vid);
		erpsRing.setTl1Mel(mel);
		erpsRing.setTl1EastLink(eastLink);
		erpsRing.setTl1WestLink(westLink);
		erpsRing.setTl1HoldOff(holdOff);
		erpsRing.setTl1Guard(guard);
		erpsRing.setTl1Wtr(wtr);
		erpsRing.setTl1RplPort(rplPort);
		erpsRing.setTl1RplRole((ERPSRole)rplRole);

		try {
			erpsRing.updateAgent();
			if (!isEdit) {
				this.addAgentToMap(erpsRingId, erpsRing, true);		
			}
			((MetaLightNE)ne).setAidInAidToEntity(erpsRing.getAid(), erpsRing);
		} catch(Exception e) {
			new ExcHandler().handle(e);
		}
		
	}
	
	@Override
	public void operateSwitchOver(ITL1Enumeration direction, String erpsRingId) {
		ERPSRing erpsRing = (ERPSRing)getEntity(erpsRingId);	
		if (erpsRing != null) {
			// The direction is cast before the try block, so a value that is not an
			// ERPSPortDirection throws ClassCastException to the caller.
			erpsRing.setDirection((ERPSPortDirection)direction);
			try {
				erpsRing.operate();
			} catch(TL1ErrorException exc) {
				throw(exc);
			}catch (Exception e) {
				new ExcHandler().handle(e);
			}
			// The refresh sits inside the null check, so an unknown id does nothing at all.
			this.refresh(true);
		}		
	}

	@Override
	protected IAgentEntity createEntity(CLine line, boolean isRefreshStartUp) {
		return null;
	}

	/**
	  * Is the port the east link of an ERPS ring.
	  * @param port		Link From Port key.
	  * @return <code>true</code> if 'port' is part of a ring.
	  */
	@Override
	public boolean isPortEastLinkOnERPS(CAid port){

		IAgentEntity[] erpsRings = this.getEntities();
		ERPSRing ring;

		// Linear scan over the current entities; port must be non-null because equals is called on
		// it, while a ring with no east link never matches.
		for(int i=0;i<erpsRings.length;i++){
			ring = (ERPSRing)erpsRings[i];
			if(port.equals(ring.getEastLink()))
				return true;
		}

		return false;
	}	
	
	/**
	  * Is the port the west link of an ERPS ring.
	  * @param port		Link To Port key.
	  * @return <code>true</code> if 'port' is part of a ring.
	  */
	@Override
	public boolean isPortWestLinkOnERPS(CAid port){

		IAgentEntity[] erpsRings = this.getEntities();
		ERPSRing ring;

		for(int i=0;i<erpsRings.length;i++){
			ring = (ERPSRing)erpsRings[i];
			// Same scan as isPortEastLinkOnERPS, matching the west link instead.
			if(port.equals(ring.getWestLink()))
				return true;
		}

		return false;
	}	
	
}
