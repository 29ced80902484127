package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Holds the NE's MAC filters keyed by MAC address and rebuilds them from a full RTRV.
 */
public class MacFilterSet extends AgentEntity
{
  /**
   * mac filters map
   */
  private Map<String, MacFilter> macFilterMap = new HashMap<String, MacFilter> ();

  /**
   * Default mask
   */
  public final static String DEFAULT_MASK = "FFFFFFFFFFFF";

  /**
   * @param ne Meta Light NE
   */
  protected MacFilterSet(MetaLightNE ne)
  {
    super(ne);
  }


  @Override
  public void refresh()
  {
    // TL1 commands block, so a call on the Swing event thread is re-posted to the TL1 worker and
    // returns at once.
    if(SwingUtilities.isEventDispatchThread())
    {
      getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
      {
        public void run()
        {
          refresh();
        }

      });
      return;
    }
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.UCAST, CommandModifier.ALLOWFILTER);
    TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

    // The map is cleared before rebuilding, so a filter the agent no longer reports disappears.
    macFilterMap.clear();
    int i = resp.getLines().length;
    // Lines are read from last to first; with duplicate addresses the first one added stays,
    // because addMacFilter skips keys already present.
    while(i-- > 0)
    {
      CLine line = resp.getLines()[i];
      if(line != null)
      {
        MacFilter macFilter = new MacFilter(getMetaLightNE());
        line.applyProperties(macFilter, macFilter.getProperties());
        addMacFilter(macFilter);
      }
    }
    entityChanged = true;
    super.manageEvents();
  }

  private void addMacFilter(MacFilter macFilter)
  {
    addMacFilter(macFilter, true);
  }

  private void addMacFilter(MacFilter macFilter, boolean dispatchEvent)
  {
    // A filter whose address is already mapped is ignored, not replaced.
    if((macFilter != null) && macFilterMap.get(macFilter.getMacAddress()) == null)
    {
      macFilterMap.put(macFilter.getMacAddress(), macFilter);
      if(dispatchEvent)
      {
        entityChanged = true;
        super.manageEvents();
      }
    }
  }

  /**
   * Delete a MAC Filter by the MAC address id
   *
   * @param macAddress MAC address id
   * @throws TL1ErrorException if the DLT command failed
   */
  public void deleteMacFilter(String macAddress) throws TL1ErrorException
  {
     MacFilter macFilter = macFilterMap.get(macAddress);
    if(macFilter != null)
    {
        try
        {
            macFilter.delete();
        }
        catch(TL1ErrorException e)
        {
          throw e;
        }
        finally
        {
            // The entry is removed and the set reloaded even when the DLT throws; the exception
            // still reaches the caller.
            removeMacFilterFromMap(macAddress);
            refresh();
        }
    }
  }

  private void removeMacFilterFromMap(String macAddress)
  {
    removeMacFilterFromMap(macAddress, true);
  }


  /**
   * Remove the mac filter
   *
   * @param macAddress mac address
   * @param dispatchEvent true if should fire change event, false otherwise
   */
  private void removeMacFilterFromMap(String macAddress, boolean dispatchEvent)
  {
    synchronized(this)
    {
      if(macAddress == null)
      {
        return;
      }
      MacFilter filter = macFilterMap.get(macAddress);

      if(filter != null)
      {
            macFilterMap.remove(macAddress);

            // destroy removed entity
            filter.destroy();


            if(dispatchEvent)
            {
              entityChanged = true;
              super.manageEvents();
            }
        }
      }
      return;
  }

  /**
   * Return the Mac filter
   * @return list of mac filters
   */
  public MacFilter[] getMacFilters()
  {
    MacFilter[] array = new MacFilter[macFilterMap.size()];
    macFilterMap.values().toArray(array);
    return array;
  }

  public void handleDBCHG(TL1Autonomous msg)
  {
    refresh();
  }

    /**
     * Update mac filter
     *
     * Mac Filter equality is made based on the mac address.
     *
     * If the mac address exists in the mac filter map - update the existing filter.
     * If the mac address doesn't exist - add a new mac filter with the mask given.
     * deleting mac filter is here: 'deleteMacFilter'.
     *
     * @param macAddress mac address
     * @param mask address mask
     * @param isEdit true to send ED, false to send ENT
     * @throws TL1ErrorException if the command failed
     */
  public void updateMacFilter(String macAddress, String mask, boolean isEdit) throws TL1ErrorException
  {
    // The existing filter is edited in place when its address is known.
    MacFilter macFilter = macFilterMap.get(macAddress);
    if(macFilter == null)
    {
      macFilter = new MacFilter(getMetaLightNE());
      macFilter.setIsEdit(false);
      // A new filter with an empty mask gets DEFAULT_MASK; an existing filter keeps the empty
      // mask. A null mask throws here.
      if(mask.equals(""))
        mask = DEFAULT_MASK;
    }

    // The isEdit argument overrides the false set just above, so a new filter with isEdit true is
    // sent as ED.
    macFilter.setIsEdit(isEdit);

    macFilter.setMacAddress(macAddress);

    macFilter.setMask(mask);

    try
    {
        macFilter.updateAgent();
    }
    finally
    {
        // After the update the set is always reloaded from the agent, so the map mirrors the agent
        // whether or not the update failed.
        addMacFilter(macFilter);
        refresh();
    }
  }

  /**
   * Add MAC Filter
   *
   * @param macAddress MAC address
   * @param mask mask
   * @throws TL1ErrorException if the ENT command failed
   */
  public void addMacFilter(String macAddress, String mask) throws TL1ErrorException
  {
    MacFilter macFilter = new MacFilter(getMetaLightNE());
    macFilter.setIsEdit(false);
    // A null mask throws here; an empty one becomes the all-ones default.
    if(mask.equals(""))
      mask = DEFAULT_MASK;

    macFilter.setMacAddress(macAddress);

    macFilter.setMask(mask);

    try
    {
        macFilter.updateAgent();
    }
    finally
    {
        addMacFilter(macFilter);
        refresh();
    }
  }

  /**
   * destroys the entity.
   *
   * d'tor.
   */
  public void destroy()
  {
    if(macFilterMap != null)
    {
      for(Map.Entry<String, MacFilter> entry : macFilterMap.entrySet())
      {
        MacFilter macFilter = macFilterMap.get(entry.getKey());
        if(macFilter != null)
        {
          macFilter.destroy();
        }
      }
      macFilterMap.clear();
      // Set to null, so any later use of the map after destroy throws.
      macFilterMap = null;
    }

    super.destroy();
  }

}
