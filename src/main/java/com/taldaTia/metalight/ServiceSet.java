package com.taldaTia.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.version.SupportItem;
import com.taldaTia.formatter.properties.LogProperty;
import com.taldaTia.formatter.properties100e.ServiceProperty;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.version.ProductSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.SwingUtilities;

/**
 *         implements <CODE>IServiceSet</CODE>.
 * @see com.dalmetro.metalight.IServiceSet
 */
public class ServiceSet extends AgentEntity implements IServiceSet, AgentChangeListener
{
    public static final int SERVICE_ML61X_63X = 0;
    /**
     * Same value as SERVICE_ML61X_63X, so both of these models report no services allowed.
     */
    public static final int SERVICE_ML68X = 0;
    public static final int SERVICE_ML64X = 8;
    public static final int SERVICE_ML130_230_1300 = 64;
    public static final int SERVICE_MAX = SERVICE_ML130_230_1300;

    /**
     * Services kept in insertion order; lookups scan it linearly, case-insensitively by ID. Set to
     * null by destroy(), after which addServiceToMap does nothing.
     */
    private transient ArrayList      idToService = new ArrayList();

    /**
     * Constructor.
     * @param ne the network element.
     */
    public ServiceSet(MetaLightNE ne)
    {

        super(ne);
    }

    /**
     * Handle DBCHG events.
     * @param  msg   event
     */
    public void handleDBCHG(final TL1Autonomous msg)
    {
        boolean update = false;


        // The test is "> 0", not ">= 0", so a command text that starts with the SERVICE modifier
        // does not count as a match.
        if ((msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().
             toUpperCase().indexOf(CommandModifier.SERVICE.toString().
                                    toUpperCase())) > 0)
        {
            update = true;
        }

        if(update)
        {
            refresh();
        }
    }

    /**
     * Refresh the entity (fetch entity parameters from the remote host).
     */
    public void refresh()
    {
        // TL1 commands block, so a call made on the Swing event thread is handed to the TL1 worker
        // and this call returns at once.
        if (SwingUtilities.isEventDispatchThread())
        {
            getIMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
            {
                public void run()
                {
                    refresh();
                }
            });
            return;
        }

        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SERVICE);
        TL1Response resp = getIMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        IService service;
        String   strServiceId;

        // The list is rebuilt from the response, so services no longer reported by the element
        // disappear. The old entries are dropped without removing their listeners or calling
        // destroy().
        idToService.clear();

        for(int i=0; i < resp.getLines().length; i++)
        {
            strServiceId = (String)resp.getLines()[i].getPropertyValue(ServiceProperty.SERVICE_ID);

            service = new Service((MetaLightNE)getIMetaLightNE(), strServiceId);

            // Properties are applied before the service goes into the list, so listeners see it
            // fully populated.
            resp.getLines()[i].applyProperties(service, service.getProperties());
            ((Service)service).updateEnabledState(true);
            // No event is sent per service; one change event is fired after the whole list is
            // rebuilt.
            addServiceToMap(strServiceId, service, false);
        }

        //fire events to who ever is interested
        entityChanged = true;
        // This fires once per refresh, even when the retrieved list is unchanged.
        super.manageEvents();
    }

    /**
     * Get the service with the specified ID.
     * @param  servId service ID
     */
    public IService getService(String servId)
    {
        // Returns the first entry whose ID matches, ignoring case. Entries with a null ID are
        // skipped. A null servId matches nothing.
        for(int i = 0; i < idToService.size(); i++)
        {
            if((((IService)idToService.get(i)).getServiceId() != null) &&
               (((IService)idToService.get(i)).getServiceId().equalsIgnoreCase(servId)))
            {
                return (IService)idToService.get(i);
            }
        }

        return null;
    }


    /**
     * Get all the services in the list.
     * @return services, an empty array if no services exist.
     */
    public IService[] getServices()
    {
        IService[] ret = new IService[idToService.size()];
        idToService.toArray(ret);

        return ret;
    }

    /**
     * Get all the services in the list.
     * @return services, an empty array if no services exist.
     */
    public CAgentEntity[] getServicesAsAgentEntity()
    {
        // The array is created as AgentEntity[], so toArray throws ArrayStoreException if an entry
        // is not an AgentEntity.
        CAgentEntity[] ret = new AgentEntity[idToService.size()];
        idToService.toArray(ret);

        return ret;
    }

    /**
     * Get all the services in the list.
     * @return services, an empty array if no services exist.
     */
    public IAgentEntity[] getServicesAgents()
    {
        IAgentEntity[] ret = new IAgentEntity[idToService.size()];
        idToService.toArray(ret);

        return ret;
    }

    /**
     * Get the maximum number of services allowed on this element.
     * @return maximum number of services.
     */
    public int getMaxServices()
    {
        // Checks run from the largest model down, and the first match wins. Models that match none
        // fall back to SERVICE_ML61X_63X, which is 0.
        if(((ProductSupport)ne.getIProductSupport()).isModelx300()) return SERVICE_ML130_230_1300;
        if(((ProductSupport)ne.getIProductSupport()).isModel640()) return  SERVICE_ML64X;
        if(((ProductSupport)ne.getIProductSupport()).isModel68()) return  SERVICE_ML68X;

        return   SERVICE_ML61X_63X;
    }

    /**
     * Create, Update service.
     * @param <CODE>servId</CODE>      service ID.
     * @param <CODE>evcId</CODE>       EVC ID.
     * @param <CODE>desc</CODE>        short description.
     * @param <CODE>profileId</CODE>   BW profile ID.
     * @param <CODE>queueRule</CODE>   the bitstring queue rule.
     * @param edit               TL1 edit parameter, true for CED, false for ENT
     */
    public void updateService(String servId,
                              String evcId,
                              String desc,
                              String profileId,
                              String queueRule,
                              boolean edit)

    {
        // An existing service is reused and edited; otherwise a new one is built locally. The new
        // one is added to the list only in the ENT (edit == false) path.
        IService service = getService(servId);

        if(service == null)
        {
            service = new Service((MetaLightNE)getIMetaLightNE(), servId);
        }

        service.setTl1ServiceId(servId);
        service.setTl1EvcAid(evcId);
        service.setTl1Description(desc);
        service.setTl1BwProfileId(profileId);
        service.setTl1QueueRule(queueRule);
        service.setEdit(edit);

        try
        {
            // Failures are reported through ExcHandler and are not rethrown to the caller.
            service.updateAgent();
            if(!edit)
            {
               addServiceToMap(servId, service, true);
            }
        }
        catch(Exception exc)
        {
            new ExcHandler().handle(exc);
        }
        finally
        {
           // Runs even if updateAgent failed. CED re-reads everything from the element. ENT adds
           // the local object to the list only after updateAgent succeeds.
           if(edit)
           {
              refresh();
           }
        }
    }

    /**
     * Create, Update service.
     * @param <CODE>servId</CODE>      service ID.
     * @param <CODE>evcId</CODE>       EVC ID.
     * @param <CODE>desc</CODE>        short description.
     * @param <CODE>profileId</CODE>   BW profile ID.
     * @param <CODE>queueRule</CODE>   the bitstring queue rule.
     * @param <CODE>shaper</CODE>      shaper flag.
     * @param edit               TL1 edit parameter, true for CED, false for ENT
     */
    public void updateService(String servId,
                                 String evcId,
                                 String desc,
                                 String profileId,
                                 String queueRule,
                                 BoolYN shaper,
                                 boolean edit)
    {
        //TODO impenent
    }


    /**
     * Delete the given service ID.
     * @param  servId service ID.
     */
    public void deleteService(String servId)
    {
        IService service = getService(servId);

        if(service != null)
        {
            try
            {
                // If delete() throws, the exception still reaches the caller, but the entry is
                // removed from the list first.
                service.delete();
            }
            finally
            {
                removeServiceFromMap(servId);
            }
        }
    }

    private void addServiceToMap(String servId, IService service, boolean dispatchEvent)
    {
        // Guards against calls that arrive after destroy() has nulled the list.
        if(idToService == null)
        {
            return;
        }

        // Duplicate IDs are ignored, ignoring case. The listener is attached only to a service
        // that is actually added.
        if(getService(servId) == null)
        {
            ((Service)service).addAgentChangeListener(this);

            // Only the add is synchronized; the getService check above runs outside the lock.
            synchronized(this)
            {
                idToService.add(service);
            }

            if(dispatchEvent)
            {
                entityChanged = true;
                super.manageEvents();
            }
        }
    }

    private void removeServiceFromMap(String servId)
    {
        removeServiceFromMap(servId, true);
    }

    private void removeServiceFromMap(String servId, boolean dispatchEvent)
    {
        synchronized(this)
        {
            if(servId == null)
            {
                return;
            }

            // Only the first entry with this ID is removed.
            IService service = getService(servId);

            if(service != null)
            {
                ((Service)service).removeAgentChangeListener(this);

                idToService.remove(service);
                // The entry leaves the list and loses its listener before destroy(), so its own
                // change events cannot trigger a refresh of this set.
                service.destroy();

                if(dispatchEvent)
                {
                    entityChanged = true;
                    super.manageEvents();
                }
            }
        }
    }

    /**
     * Inform the object it is about to be destroyed.
     */
    public void destroy()
    {
        IService[] services = getServices();

        for(int i = 0; i < services.length; i++)
        {
            // Passing false suppresses a change event for each removed service during teardown.
            removeServiceFromMap(services[i].getServiceId(), false);
        }

        idToService.clear();
        // After this, refresh() and the lookups that read idToService will throw
        // NullPointerException.
        idToService = null;

        super.destroy();
    }

    public void agentChanged(final AgentChangeEvent agentE)
    {
        // Any change in a single service triggers a full re-read of all services.
        refresh();
    }
    
    /**
     * True only if an enabled rule refers to servId, ignoring case. Rules are checked only when
     * RULE or RULE_EXTENDED is supported; otherwise the answer is false.
     */
    public boolean isServiceAttached(String servId)
    {
       // Rules are fetched before the support check, so the rule set must be reachable even on
       // elements that support neither item.
       IRule[] rules = getIMetaLightNE().getIMEFSet().getRuleSet().getRules();
       
       if(getIMetaLightNE().isSupported(SupportItem.RULE))
       {
          for(int i=0; i < rules.length; i++)
          {
             if(((Rule)rules[i]).isEnabled() && rules[i].getServiceId()!=null && (rules[i].getServiceId().equalsIgnoreCase(servId)))
                return true;
          }
       }
       else if (getIMetaLightNE().isSupported(SupportItem.RULE_EXTENDED)) 
       {
          for (int i = 0; i < rules.length; i++) 
          {
             if (((Rule) rules[i]).isEnabled() &&
                 rules[i].getServiceId() != null && (rules[i].getServiceId().equalsIgnoreCase(servId))) 
             {
                return true;
             }

          }
       }

       return false;
    }
    
    /**
     * Only enabled services are counted. The list is read through the network element, not from
     * this instance's own list.
     */
    public boolean isEVCExistOnService(String evcAid)
    {
       IService[] services = getMetaLightNE().getMEFSet().getServiceSet().getServices();
       
       
       for(int i=0; i < services.length; i++)
       {
          if(((EnabledAgentEntity)services[i]).isEnabled() && services[i].getEvcAid()!=null && (services[i].getEvcAid().equalsIgnoreCase(evcAid)))
             return true;
       }
       return false;
    }
    
    /**
     *  
     * This method returns a list of services that are 
     * defined on a specific BW profile.
     * This method doesn't do any TL1 call.
     * @param bwProfile BW profile is to search for in the list of services. 
     * @return the enabled services using the BW profile. 
     */
 
    public IService[] getServicesWithBWProfile(String bwProfile)
    {
       // Uses the cached list only; services that are not enabled are left out.
       IService[] services = getMetaLightNE().getMEFSet().getServiceSet().getServices();
       
       
       ArrayList servArray = new ArrayList();
       for(int i=0; i < services.length; i++)
       {
          if(((EnabledAgentEntity)services[i]).isEnabled() && services[i].getBWProfileId()!=null && (services[i].getBWProfileId().equalsIgnoreCase(bwProfile)))
             servArray.add(services[i]);
       }
       
       IService[] ret = new IService[servArray.size()];
       servArray.toArray(ret);
       return ret;
    }

    public boolean isBWProfileExistOnService(String bwProfile)
    {
       IService[] services = getMetaLightNE().getMEFSet().getServiceSet().getServices();
       
       
       for(int i=0; i < services.length; i++)
       {
          if(((EnabledAgentEntity)services[i]).isEnabled() && services[i].getBWProfileId()!=null && (services[i].getBWProfileId().equalsIgnoreCase(bwProfile)))
             return true;
       }
       return false;
    }

   public void updateService(Properties props, boolean edit)
   {
   }

   /**
    * The parameter is matched against each service's EVC AID, not against its service ID.
    */
   public IService[] getServicesWithEVC(String servId)
   {
      IService[] services = getMetaLightNE().getMEFSet().getServiceSet().getServices();
      ArrayList servArray = new ArrayList();
      for(int i=0; i < services.length; i++)
      {
         if(((EnabledAgentEntity)services[i]).isEnabled() && services[i].getEvcAid()!=null && (services[i].getEvcAid().equalsIgnoreCase(servId)))
            servArray.add(services[i]);
      }
      
      IService[] ret = new IService[servArray.size()];
      servArray.toArray(ret);
      return ret;

   }
 
    public IService[] getServicesWithNotEVC()
    {
       //TODO impenent	
       return null;
    }

   public IAgentEntity getEntity(Object aid)
   {
      return null;
   }

   public List<IAgentEntity> getEntitiesAsList()
   {
      return null;
   }

   public void refreshTree(List<IAgentEntity> tempAgentList, IAgentEntity entity)
   {
   }

   public IAgentEntity[] getEntities()
   {
      return null;
   }

   public void refreshSDU4xx()
   {}
}
