/*
 * Keeps the service list of one MetaLight network element in step with the device over TL1.
 * refresh sends a RTRV SERVICE command, rebuilds the idToService list from the response lines and
 * fires one change event. handleDBCHG, agentChanged, both field-based updateService methods and
 * deleteService all lead back to refresh. The query methods filter the current services by rule,
 * bandwidth profile or EVC. Reads and writes in refresh, getService, getServices and the map
 * helpers synchronize on this object, and destroy sets the list to null so later additions are
 * dropped.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.formatter.properties100e.ServiceProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.SwingUtilities;

public class ServiceSet extends AgentEntity implements IServiceSet,AgentChangeListener
{
	/**
	 * Per-model service limits returned by getMaxServices; the 61x/63x and 68x entries are both 0,
	 * and SERVICE_MAX equals the 130/230/1300 limit of 64.
	 */
	public final static int SERVICE_ML61X_63X=0;
	public final static int SERVICE_ML68X=0;
	public final static int SERVICE_ML64X=8;
	public final static int SERVICE_ML130_230_1300=64;
	public final static int SERVICE_MAX=64;
	/**
	 * Services in arrival order; lookups scan it linearly by id. It is transient, so it is not
	 * serialized, and destroy sets it to null.
	 */
	private transient ArrayList idToService = new ArrayList();
	
	public ServiceSet(MetaLightNE ne)
	{
		super(ne);
	}
	@Override
	public void handleDBCHG(TL1Autonomous msg)
	{
		
		// Reacts only when the database-change command text contains the SERVICE modifier,
		// compared case-insensitively; because the test is > 0, a match at the first character
		// does not trigger a refresh.
		if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString()
						.toUpperCase().indexOf(CommandModifier.SERVICE.toString().toUpperCase())>0)
		{
			refresh();
		}
	}
	@Override
	public void refresh()
	{
		// The TL1 round trip blocks, so a call on the Swing event thread is reposted to the
		// element's TL1 worker and returns at once; the rerun is then off the event thread and
		// does the work.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(
				new Runnable() {
					@Override
					public void run()
					{
						refresh();
					}}
				);
			return;
			}
		MetaLightCommand cmd = new MetaLightCommand(
			CommandVerb.RTRV, CommandModifier.SERVICE);

		TL1Response resp = getMetaLightNE().getInterface().executeCommand(
			cmd.createTL1Command());
		IService service;
		synchronized(this)
		{
		// The list is rebuilt from scratch under the monitor, so services the device no longer
		// reports drop out.
		idToService.clear();
		for (int i=0;i < resp.getLines().length ;i++ )
		{
			String strServiceId = (String)resp.getLines()[i]
							.getPropertyValue(ServiceProperty.SERVICE_ID);

			service = new Service(getMetaLightNE(),strServiceId);
			resp.getLines()[i].applyProperties(
				service,service.getProperties());
			((Service)service).updateEnabledState(true);
			// Passing false keeps addServiceToMap silent, so the rebuild fires one event below
			// instead of one per line; a repeated id in the response is skipped by the getService
			// check.
			addServiceToMap(strServiceId,service,false);

		}
		}
		entityChanged = true;
		super.manageEvents();

	}
        @Override
	public IService getService(String servId)
	{
            synchronized(this) {
            // Case-insensitive scan; entries with a null id never match, and a null servId matches
            // nothing, so null is returned.
            for(int i = 0; i < idToService.size(); i ++) {
                if(((IService) idToService.get(i)).getServiceId() != null
                    && ((IService) idToService.get(i)).getServiceId().equalsIgnoreCase(servId)) {
                    return (IService) idToService.get(i);
                }
            }
            }
            return null;
	}
	@Override
	public IService[] getServices()
	{
		synchronized(this)
		{
		// Copies into a fresh array under the monitor, so callers can iterate without the lock; an
		// empty list gives an empty array.
		IService[] ret = new IService[idToService.size()];
		idToService.toArray(ret);
		return ret;
		}
	}
	@Override
	public AgentEntity[] getServicesAsAgentEntity()
	{
		AgentEntity[] ret = new AgentEntity[idToService.size()];
		idToService.toArray(ret);
		return ret;
	}
	@Override
	public IAgentEntity[] getServicesAgents()
	{
		IAgentEntity[] ret = new IAgentEntity[idToService.size()];
		idToService.toArray(ret);
		return ret;
	}
	@Override
	public int getMaxServices()
	{
		// The checks run in this order, so the first matching flag wins: x300 gives 64, 640 or
		// 658-as-640 gives 8, and 68x and every other model give 0.
		if (ne.getIProductSupport().isModelx300())
		{
            return SERVICE_ML130_230_1300;
		}
		else if (ne.getIProductSupport().isModel640() || ne.getIProductSupport().isModel658SameAs640())
		{
			return SERVICE_ML64X;
		}
		else if (ne.getIProductSupport().isModel68())
		{
			return SERVICE_ML68X;
		}
		else
		{
			return SERVICE_ML61X_63X;
		}
	}
	@Override
	public void updateService(
		String servId,
		String evcAid,
		String description,
		String profileId,
		String queueRule,
		boolean isEdit)
	{
		// Reuses the cached service when the id is known, otherwise builds a new one; either way
		// every TL1 field is overwritten before updateAgent sends it.
		IService service = getService(servId);
		if (service == null)
		{
                    service = new Service(getMetaLightNE(),servId);
		}
		service.setTl1ServiceId(servId);
		service.setTl1EvcAid(evcAid);
		service.setTl1Description(description);
		service.setTl1BwProfileId(profileId);
		service.setTl1QueueRule(queueRule);
		service.setEdit(isEdit);
		try
		{
            service.updateAgent();
		} 
                catch(Exception e)
		{
            // Failures are shown through ExcHandler rather than thrown; the return still passes
            // through finally, so the list is refreshed even after a failed update.
            new ExcHandler().handle(e);
            return;
		}
		finally
		{
                    // New services are added with an event right away; edits are left to the
                    // refresh that follows, which reloads them from the device.
                    if (!isEdit)
                    {
                    	addServiceToMap(servId,service,true);
                    }
                    refresh();
		}
	}
    
	/**
	 * Same flow as the overload above, with the shaper flag also set before the agent update.
	 */
	@Override
	public void updateService(String servId,
                                      String evcAid,
                                      String description,
                                      String profileId,
                                      String queueRule,
                                      BoolYN   shaper,
                                      boolean isEdit)
	{
		IService service = getService(servId);
		if (service == null)
		{
			service = new Service(getMetaLightNE(),servId);
		}
		service.setTl1ServiceId(servId);
		service.setTl1EvcAid(evcAid);
		service.setTl1Description(description);
		service.setTl1BwProfileId(profileId);
		service.setTl1QueueRule(queueRule);
		service.setTl1Shaper(shaper);
		service.setEdit(isEdit);
		try
		{
			service.updateAgent();

		} 
                catch(Exception e)
		{
			new ExcHandler().handle(e);
			return;
		}
		finally
		{
			if (!isEdit)
			{
				addServiceToMap(servId,service,true);
			}
			refresh();
		}
	}
	@Override
	public void deleteService(String servId)
	{
                IService service = getService(servId);
                if(service != null) {
                    // If delete throws, finally still removes the entry and refreshes before the
                    // exception reaches the caller.
                    try {                            
                            service.delete();
                    } finally {
                            removeServiceFromMap(servId);
                                refresh();
                    }
                }
	}
    
	private void addServiceToMap(String servId,
								IService service,
								boolean dispatchEvent)
	{
		if (idToService == null) // destroy() was already called
		{
			return;
		}

		// getService prevents duplicate ids; the listener registration makes any change of the
		// added service come back through agentChanged as a full refresh.
		if (getService(servId)==null)
		{
			((Service)service).addAgentChangeListener(this);
			synchronized(this)
			{
				idToService.add(service);
			}
			if (dispatchEvent)
			{
				entityChanged = true;
				super.manageEvents();
			}
		}
	}
	private void removeServiceFromMap(String servId)
	{
		removeServiceFromMap(servId,true);
	}
	private void removeServiceFromMap(String servId, boolean dispatchEvent)
	{
		synchronized(this)
		{
					// A null id is ignored; a known id has its listener detached and is destroyed
					// after leaving the list, so it no longer triggers refreshes.
					if (servId==null)
				return;
            IService service = getService(servId);

                            if (service!=null)
                            {
                                ((Service)service).removeAgentChangeListener(this);
                                idToService.remove(service);
                                service.destroy();
                                if (dispatchEvent)
                                {
                                        entityChanged = true;
                                        super.manageEvents();
                                }		
                            }
		}
	}

	
	@Override
	public void refreshSDU4xx() {
		
	}
	@Override
	public void destroy()
	{
		if (idToService != null)
		{
			// Works on a snapshot array because removeServiceFromMap edits the list; events are
			// suppressed since the whole set is going away.
			IService[] services = getServices();
			for (int i=0; i < services.length;i++)
			{
					removeServiceFromMap(services[i].getServiceId(),false);
			}
			idToService.clear();
			idToService = null;
		}
		super.destroy();
	}
	
	@Override
	public void agentChanged(AgentChangeEvent agentE)
	{
		refresh();
	}

	
	
	
	
	@Override
	public boolean isServiceAttached(String servId)
	{
            // Rules are fetched before the support check; when neither RULE nor RULE_EXTENDED is
            // supported the result is false whatever the rules hold.
            IRule[]rules=getMetaLightNE().getMEFSet().getRuleSet().getRules();
            if(getMetaLightNE().isSupported(SupportItem.RULE) || 
                            getMetaLightNE().isSupported(SupportItem.RULE_EXTENDED))
            {	
                    for(int i=0; i < rules.length; i++)  
                    {
                            // Only enabled rules whose service id equals servId, ignoring case,
                            // count as attachments.
                            if (((Rule)rules[i]).isEnabled())
                            if(rules[i].getServiceId()!=null)
                            {
                                    if(rules[i].getServiceId().equalsIgnoreCase(servId))
                                    {
                                            return true;
                                    }
                            }
                    }
            }
            return false;
	}
	
	@Override
	public IService[] getServicesWithBWProfile(String bwProfile) 
	{
           // Reads the services through the element's MEF set; only enabled services whose profile
           // id matches, ignoring case, are kept, and a null bwProfile matches none.
           IService[] services = this.getMetaLightNE().getMEFSet().getServiceSet().getServices();
           ArrayList<IService> servArray = new ArrayList<IService>();
            for(int i=0; i<services.length; i++) {
            	if (((EnabledAgentEntity)services[i]).isEnabled())
            		if (services[i].getBWProfileId() != null)
            			if (services[i].getBWProfileId().equalsIgnoreCase(bwProfile)) {
            				servArray.add(services[i]);
            			}
            }
            
            IService[] ret = new IService[servArray.size()];
			servArray.toArray(ret);
			return ret;
	}
	@Override
	public boolean isBWProfileExistOnService(String bwProfile) 
	{
        IService[] services = this.getMetaLightNE().getMEFSet().getServiceSet().getServices();
        for(int i=0; i<services.length; i++) {
        	if (((EnabledAgentEntity)services[i]).isEnabled())
        		if (services[i].getBWProfileId() != null)
        			if (services[i].getBWProfileId().equalsIgnoreCase(bwProfile)) {
        				return true;
        			}
        }
        return false;
	}
	
	
	@Override
	public IService[] getServicesWithEVC(String evcAid) 
	{
        IService[] services = this.getMetaLightNE().getMEFSet().getServiceSet().getServices();
        ArrayList<IService> servArray = new ArrayList<IService>();
         for(int i=0; i<services.length; i++) {
         	if (((EnabledAgentEntity)services[i]).isEnabled())
         		if (services[i].getEvcAid() != null)
         			if (services[i].getEvcAid().equalsIgnoreCase(evcAid)) {
         				servArray.add(services[i]);
         			}
         }
         
         IService[] ret = new IService[servArray.size()];
			servArray.toArray(ret);
			return ret;
	}
	@Override
	public boolean isEVCExistOnService(String evcAid) 
	{
     IService[] services = this.getMetaLightNE().getMEFSet().getServiceSet().getServices();
   
     for(int i=0; i<services.length; i++) {
     	if (((EnabledAgentEntity)services[i]).isEnabled())
     		if (services[i].getEvcAid() != null)
     			if (services[i].getEvcAid().equalsIgnoreCase(evcAid)) {
     				return true;
     			}
     }
     
	 return false;
	}
	
	@Override
	public IService[] getServicesWithNotEVC() //enabled services that have no EVC assigned
	{
        IService[] services = this.getMetaLightNE().getMEFSet().getServiceSet().getServices();
        ArrayList<IService> servArray = new ArrayList<IService>();
         for(int i=0; i<services.length; i++) {
         	// Here a null EVC AID is what selects an enabled service.
         	if (((EnabledAgentEntity)services[i]).isEnabled())
         		if (services[i].getEvcAid() == null)
         				servArray.add(services[i]);
         }
         
         IService[] ret = new IService[servArray.size()];
		 servArray.toArray(ret);
		 return ret;
	}
	@Override
	public List<IAgentEntity> getEntitiesAsList() {
		return null;
	}
	@Override
	public IAgentEntity[] getEntities() {
		return null;
	}
	@Override
	public IAgentEntity getEntity(Object id) {
		return null;
	}
	@Override
	public void updateService(Properties servProperties, boolean isEdit) {
		
	}
	@Override
	public void refreshTree(List<IAgentEntity> tempAgentList,
			IAgentEntity entity) {
		
	}
	
	
}
