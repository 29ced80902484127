/*
 * Holds the unicast allow-filter entries known for a network element, keyed by MAC address, and
 * rebuilds them from an RTRV query on refresh. When called on the Swing event thread, refresh
 * reposts itself to the TL1 worker so the blocking command runs off that thread. Add, update and
 * delete each run their command through a MacFilter and then refresh in finally, so the map is
 * reread from the element whether or not the command succeeded. Each change sets entityChanged and
 * raises events through manageEvents.
 */
package com.talnoTec.metalight;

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

public class MacFilterSet extends AgentEntity
{
  /**
   * A table containing all known mac Filter in the system.
   */
  private Map<String, MacFilter> macFilterMap = new HashMap<String, MacFilter>();

  protected MacFilterSet(MetaLightNE ne)
  {
    super(ne);
  }

  @Override
  public void refresh()
  {
    if (SwingUtilities.isEventDispatchThread()) {
      getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
      {
        @Override
        public void run()
        {
          refresh();
        }
      });
      return;
    }
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.UCAST, CommandModifier.ALLOWFILTER);
    TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    macFilterMap.clear();
    // Lines are walked from last to first, and addMacFilter keeps the first entry seen per
    // address, so when two lines share a MAC address the later line in the response wins. Each add
    // fires its own event, and one more follows the loop.
    for (int i = resp.getLines().length; i-- > 0;) {
      CLine line = resp.getLines()[i];
      if (line != null) {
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
    if(macFilter == null)
      return;

    // An address already present is left untouched and raises no event.
    if (macFilterMap.get(macFilter.getMacAddress()) == null) {
      macFilterMap.put(macFilter.getMacAddress(), macFilter);

      if (dispatchEvent) {
        entityChanged = true;
        super.manageEvents();
      }
    }
  }

  public void deleteMacFilter(String macAddress)
          throws TL1ErrorException
  {
    MacFilter macFilter = macFilterMap.get(macAddress);
    if(macFilter == null)
      return;

    try {
      // The catch only rethrows; the finally still drops the local entry and reloads the list
      // whether or not DLT failed.
      macFilter.delete();
    }
    catch (TL1ErrorException e) {
      throw e;
    }
    finally {
      removeMacFilterFromMap(macAddress);
      refresh();
    }
  }

  private void removeMacFilterFromMap(String macAddress)
  {
    removeMacFilterFromMap(macAddress, true);
  }

  private void removeMacFilterFromMap(String macAddress, boolean dispatchEvent)
  {
    synchronized (this) {
      if (macAddress == null) {
        return;
      }

      MacFilter macFilter = macFilterMap.get(macAddress);
      if (macFilter != null) {
        macFilterMap.remove(macAddress);
        macFilter.destroy();

        if (dispatchEvent) {
          entityChanged = true;
          super.manageEvents();
        }
      }
    }
  }

  public MacFilter[] getMacFilters()
  {
    MacFilter[] array = new MacFilter[macFilterMap.size()];
    macFilterMap.values().toArray(array);
    return array;
  }

    public int getMacAllowedSize() {
        // NGN models allow 32 entries; all others allow 10.
        if (getMetaLightNE().getProductSupport().isModelNgn())
            return 32;
        else
            return 10;
    }

  public void handleDBCHG(TL1Autonomous msg)
  {
    // Any database-change message triggers a full reload; its content is not read.
    refresh();
  }

  public void updateMacFilter(String macAddress, String mask, boolean isEdit )
          throws TL1ErrorException
  {
    MacFilter macFilter = macFilterMap.get(macAddress);

    if(macFilter == null)
    {
      macFilter = new MacFilter(getMetaLightNE());
      macFilter.setIsEdit(false);
      // Only a new filter gets the all-F default in place of an empty mask; an existing filter
      // keeps whatever mask is passed.
      if(mask.equals(""))
        mask = "FFFFFFFFFFFF";
    }

    macFilter.setIsEdit(isEdit);

    macFilter.setMacAddress(macAddress);
    macFilter.setMask(mask);
    try
    {
      // The map entry is added before refresh, which then clears the map and rebuilds it from the
      // element.
      macFilter.updateAgent(false);
    }
    finally
    {
      addMacFilter(macFilter);
      refresh();
    }
  }

    public static final String DEFAULT_MASK = "FFFFFFFFFFFF";

    public void addMacFilter(String macAddress, String mask)
          throws TL1ErrorException {
        MacFilter macFilter =  null;
        macFilter = new MacFilter(getMetaLightNE());
        macFilter.setIsEdit(false);
        // Always builds a new entry sent with ENT; an empty mask becomes the all-F DEFAULT_MASK
        // value.
        if(mask.equals(""))
            mask="FFFFFFFFFFFF";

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

  @Override
  public void destroy()
  {
    // Each filter is destroyed, and then the map is cleared and released.
    if (macFilterMap != null) {
      for (Map.Entry<String, MacFilter> entry : macFilterMap.entrySet()) {
        MacFilter macFilter = macFilterMap.get(entry.getKey());
        if (macFilter != null)
          macFilter.destroy();
      }

      macFilterMap.clear();
      macFilterMap = null;
    }
    super.destroy();
  }
}
