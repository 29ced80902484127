/*
 * Caches, per line aid, arrays of SRULine objects built from two TL1 retrievals: RTRV-MLP-LINE for
 * line data and RTRV-INVENTORY-LINE for inventory data. Each refresh sends one command for all the
 * given aids on the TL1 worker. It then rebuilds the matching map on the Swing event thread
 * through invokeAndWait, so the maps are replaced there while the worker waits. Lookups return
 * null until a map has been built, or when the aid has no entry.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.pcgui.ExcHandler;
import com.belreNex.formatter.Property;

import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * TopologyTest holds line data and line inventory data per aid.
 */
public class TopologyTest extends AgentEntity
{
	private MLP mlp;
	
	private SRULine line;
	
	private PFU pfu;
	
	private CAid[] aids;
	
	private HashMap<CAid, SRULine[]> lineInvDataMap;
	
	private HashMap<CAid, SRULine[]> lineDataMap;
	
	/**
	 * TopologyTest constructor
	 */
    public TopologyTest(MetaLightNE ne)
    {
        super(ne);
    }
  
    public void initMaps(final int elements)
    {
        // Old maps are emptied before they are replaced, so any caller still holding a previous
        // map sees it empty. The new maps are sized to the expected number of aids.
        if (lineInvDataMap != null)
        {
            lineInvDataMap.clear();
        }
        lineInvDataMap = new HashMap<CAid, SRULine[]>(elements);
        
        if (lineDataMap != null)
        {
            lineDataMap.clear();
        }
        lineDataMap = new HashMap<CAid, SRULine[]>(elements);
    }
    
    public SRULine [] getLineInvData(final CAid aid)
    {
    	SRULine [] ret = null;
    	
    	// Null covers both a map that was never built and an aid that is not present.
    	if ((lineInvDataMap != null) && (lineInvDataMap.containsKey(aid)))
    	{
    		ret = lineInvDataMap.get(aid);
    	}
    	
		return ret;
    }
    
    public SRULine [] getLineData(final CAid aid)
    {
    	SRULine [] ret = null;
    	
    	if ((lineDataMap != null) && (lineDataMap.containsKey(aid)))
    	{
    		ret = lineDataMap.get(aid);
    	}
    	
		return ret;
    }  
    
    public void setLineInvData(final CAid aid, final SRULine [] lines)
    {
    	// Precondition: initMaps or refreshLineInvData must have run first, since only they create
    	// this map.
    	lineInvDataMap.put(aid, lines);
    }
    
    public void setLineData(final CAid aid, final SRULine [] lines)
    {
    	lineDataMap.put(aid, lines);
    }
    
	/**
	 * @return the line
	 */
	public SRULine getLine()
	{
		return line;
	}
	
	/**
	 * @return the mlp
	 */
	public MLP getMlp()
	{
		return mlp;
	}
	
	/**
	 * @return the pfu
	 */
	public PFU getPfu()
	{
		return pfu;
	}
	
	/**
	 *Empty method 
	 */
    public void refresh()
    {
		//Empty stub.
    }
    
    /**
     * Set Line aids
     * @param newAids Line aids to set
     */
    public void setAids(final CAid[] newAids)
    {
    	aids = newAids;
    }
    
    public void refreshLineData(final CAid[] aids) 
   	{
		if (SwingUtilities.isEventDispatchThread())
		{
			// Called on the UI thread, the method queues itself on the worker and returns at once.
			// The queued call then runs the command below.
			this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() 
			{
							public void run() 
							{
								refreshLineData(aids);
							}
			                });
			return;
		}
		
		final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MLP, CommandModifier.LINE);
		cmd.setAIDWithoutChangeModifier(aids);
		// The command sits outside the try, so a TL1 failure propagates to the caller instead of
		// reaching ExcHandler.
		final CLine[] resp = this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
		try
		{
			SwingUtilities.invokeAndWait(new Runnable() 
			{
			          	public void run() 
			          	{
			          		if (lineDataMap != null)
			          		{
			          			lineDataMap.clear();
			          		}
			          		lineDataMap = new HashMap<CAid, SRULine[]>(aids.length);
			      	    	// Each row has one slot per response line, and slot i is filled only
			      	    	// when line i's ENTITY_VER equals that aid. For example, with aids A
			      	    	// and B and three lines belonging to A, B and A, A maps to [line,
			      	    	// null, line] and B to [null, line, null], so readers must skip null
			      	    	// slots.
			      	    	final SRULine[][] data = new SRULine[aids.length][resp.length];
			      	    	MLPAid entry;
			      	    	for (int j = 0; j < aids.length; j++)
		      	    		{
			      	    		for (int i = 0; i < resp.length; i++)			
			      	    		{
			      	    			entry = (MLPAid) resp[i].getPropertyValue(Property.ENTITY_VER);
			      	    			if (((MLPAid)aids[j]).equals(entry))
			      	    			{
			      	    				data[j][i] = new SRULine(aids[j], getMetaLightNE());
			      	    				resp[i].applyProperties(data[j][i], data[j][i].getProperties());
			      	    			}
			      	    		}
			      	    		lineDataMap.put(aids[j], data[j]);
		      	    		}
			          	}
			          });
		}
		catch (Exception exc)
		{
			// Failures while waiting for the rebuild, or thrown by it on the UI thread, are passed
			// to the common handler.
			new ExcHandler().handle(exc);
		}
    }

    public void refreshLineInvData(final CAid[] aids)
   	{
		if (SwingUtilities.isEventDispatchThread())
		{
			this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
							public void run()
							{
								refreshLineInvData(aids);
							}
			                });
			return;
		}
		
		final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.INVENTORY, CommandModifier.LINE);
		cmd.setAIDWithoutChangeModifier(aids);
		final CLine[] resp = this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
			          	public void run()
			          	{
			          		if (lineInvDataMap != null)
			          		{
			          			lineInvDataMap.clear();
			          		}
			          		lineInvDataMap = new HashMap<CAid, SRULine[]>(aids.length);
			      	    	final SRULine[][] data = new SRULine[aids.length][resp.length];
			      	    	MLPAid entry;
			      	    	for (int j = 0; j < aids.length; j++)
		      	    		{
			      	    		for (int i = 0; i < resp.length; i++)		
			      	    		{
			      	    			entry = (MLPAid) resp[i].getPropertyValue(Property.ENTITY_VER);
			      	    			if (((MLPAid)aids[j]).equals(entry))
			      	    			{
			      	    				data[j][i] = new SRULine(aids[j], getMetaLightNE());
			      	    				// The matching is the same as in refreshLineData, but each
			      	    				// SRULine is filled through its inventory property map
			      	    				// instead of its line property map.
			      	    				resp[i].applyProperties(data[j][i], data[j][i].getInvProperties());
			      	    			}
			      	    		}
			      	    		lineInvDataMap.put(aids[j], data[j]);
		      	    		}
			          	}
			          });
		}
		catch (Exception exc)
		{
			new ExcHandler().handle(exc);
		}
   	}
}
