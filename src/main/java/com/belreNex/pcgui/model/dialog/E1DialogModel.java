/*
 * Edits E1 ports on both sides of a pair. Changes go through a PortsGroup handler built over the
 * selected entities, and the peer model gets its own handler. performEdit applies the changes with
 * handler.update. The connection and clock queries consult the pair's CO element only while it is
 * logged in. They tell whether a line code or framing change would disturb a connection, and
 * whether a port is a clock reference.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IConnection;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.utils.groupOperations.ICOMetaLightNE;
import com.belreNex.metalight.COClock;
import com.belreNex.metalight.Clock;
import com.belreNex.metalight.E1Port;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.PortsGroup;
import com.belreNex.mlenum.E1FormatSignal;
import com.belreNex.mlenum.E1LineCode;
import com.belreNex.mlenum.EFacilityAid;
import com.belreNex.mlenum.TimingReference;
import com.belreNex.pcgui.model.DualDialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class E1DialogModel extends DualDialogModel
{
	private PortsGroup handler;
	
	@Override
	public void initFromView(final ConfigView view)
	{
		super.initFromView(view);
		// The handler is built after super.initFromView, which supplies ne and entities.
		handler = new PortsGroup(ne);
		
		handler.setEntities(entities);
	}
	
	@Override
	public void initPeerModel(final DualDialogModel peermodel)
	{
		// The peer gets a handler over its own element and entities, so each side's edits reach
		// its own element.
		super.initPeerModel(peermodel);
		((E1DialogModel) peermodel).handler = new PortsGroup(peermodel.getMetaLightNE ());
        ((E1DialogModel) peermodel).handler.setEntities(peermodel.getEntities());		
	}
	
	@Override
	public void setEnabled(final Boolean e)
	{
		// The handler and the local enabled field are both updated so later checks read the same
		// value.
		handler.setEnabled(e);
		enabled = e;
	}
	
	@Override
	public boolean performEdit()
	{
		handler.update();
		return (true);
	}

	public void setFMT(final E1FormatSignal fs)
	{
		handler.setFMT(fs);
	}

	public void setLineCode(final E1LineCode lc)
	{
		handler.setLineCode(lc);
	}

	
	   public boolean hasActiveConnections()
	    {
		   // Only enabled ports are checked, and the loop stops at the first port with an active
		   // connection.
		   for(int i=0;i<entities.length;i++){
			   E1Port port = (E1Port) entities[i];
			   if(port.isEnabled()){
				     if(hasActiveConnections(port))
					 return true;
			   }
		   }
		  return false;
	    }
	   public boolean hasConnections()
	    {
		   // Non-CO elements report no connections without checking any port.
		   if(!isCO())
			   return false;
		   for(int i=0;i<entities.length;i++){
			   E1Port port = (E1Port) entities[i];
			   if(port.isEnabled()){
				     if(hasConnections(port))
					 return true;
			   }
		   }
		  return false;
	    }
	   
	   public CAid[] getSelectedClockSources ()
	    {
		   // Slot 0 holds the primary reference AID and slot 1 any other reference type; unused
		   // slots stay null. If two ports share a type, the later one in entities overwrites the
		   // earlier.
		   CAid refs[] = new CAid[2];
		   
		   if(!isCO())
			   return refs;
		   
		   TimingReference tr;
		   
		   E1Port port;
		   for(int i=0;i<entities.length;i++){
			   port = (E1Port) entities[i];
			   if ((tr = usedByClock (port)) != null){
				   if(tr==TimingReference.PRI)
					   refs[0]=port.getAid();
				   else 
					   refs[1]=port.getAid();
			   }
		   }
		   
		  return refs;
	    }
	   
	 public Clock getClock ()
	    {
	    	return (ne.getClock ());
	    }
	   
    
 public boolean willAffectByLineCodeChange (final E1LineCode newCode)
    {
    	
		 E1Port port;
		 for(int i=0;i<entities.length;i++){
			   port = (E1Port) entities[i];
			   // Applies only when the pending enabled value is true. A port is affected when its
			   // current line code differs from newCode and it carries an active connection.
			   if( isSetEnabled() !=null && isSetEnabled() ){
			       if (newCode != port.getLineCode () && hasActiveConnections (port)){
			    	   return true;
			       }
			   }
		 }
    	return false;
    }
    
    public boolean willAffectByFramingChange (final E1FormatSignal newFraming)
    {
    	  E1Port port;
		 for(int i=0;i<entities.length;i++){
			   port = (E1Port) entities[i];
			   if( isSetEnabled() !=null && isSetEnabled() ){
				     if (newFraming != port.getFTM () && hasActiveConnections (port)){
			    	   return true;
			       }
			   }
			   
		 }
    	return false;

    }
    
    /**
     * A connection counts as active when it exists, is enabled and is not suspended. The result is
     * false when the CO is absent or not logged in.
     */
    public boolean hasActiveConnections (final E1Port port)
    {
   		
   		final ICOMetaLightNE co = ne.getPair().getCO();
   	
    	if (co != null &&  co.getConnectionStatus ()==NEConnectionStatus.LOGGED_IN) {
   			final IConnection conn = co.getConnection((EFacilityAid)port.getAid());
   			if (conn != null && conn.isEnabled() && conn.getIsSuspended ().booleanValue() == false)
   					return true;
   		} 			
    	return false;
    }
    
    private boolean hasConnections (final E1Port port)
    {
   		
   		final ICOMetaLightNE co = ne.getPair().getCO();
   	
    	if (co == null ||  co.getConnectionStatus ()!=NEConnectionStatus.LOGGED_IN) 
    		return false;
    	
       	final IConnection conn = co.getConnection((EFacilityAid)port.getAid());
    		
    		// Unlike hasActiveConnections, suspension is ignored here.
    		return (conn != null && conn.isEnabled ());
    }
    private TimingReference usedByClock (final E1Port port)
    {
   		
    	final ICOMetaLightNE co = ne.getPair().getCO();
   	
    	if (co == null ||  co.getConnectionStatus ()!=NEConnectionStatus.LOGGED_IN) {
    		return null;
    	}
   	
		final COClock clock =  ((COClock) co.getIClock ());		
    		
   		// The result is null when the CO is missing or not logged in, when it has no clock, or
   		// when the port is not a reference.
   		return clock != null ? clock.getReferenceType((EFacilityAid)port.getAid()) : null;
    }
    
    
	@Override 
	public Object [] getInnerTitleParams ()  { return isMultiple() ? new Object [] {ne.getTID ()} : new Object [] {ne.getTID (), entities [0].getAid ()}; }
	

    	
}
