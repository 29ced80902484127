/*
 * Caches per-aid line data and line inventory data for a topology test in two maps of SRULine
 * arrays. Each refresh method does different work depending on the calling thread. Called on the
 * Swing event thread, it requeues itself on the TL1 worker and returns. On the worker, it sends
 * one TL1 retrieve for all given aids, then rebuilds the matching map on the event thread through
 * invokeAndWait. The worker waits until that rebuild finishes. Getters return null until a map
 * exists and holds the aid; the setters need initMaps or a refresh to have created the map first.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.pcgui.ExcHandler;
import com.talnoTec.formatter.Property;

import java.util.HashMap;

import javax.swing.SwingUtilities;

public class TopologyTest extends AgentEntity
{
	private MLP mlp;
	private SRULine line;
	private PFU pfu;
	/**
	 * Set only by setAids; the refresh methods take their own aids parameter, which shadows this
	 * field.
	 */
	private CAid[] aids;
	private HashMap<CAid,SRULine[]> lineInvDataMap;
	private HashMap<CAid,SRULine[]> lineDataMap;
	
	public TopologyTest(MetaLightNE ne)
	{
		super(ne);
	}
 /**
     * Reset the line data maps
     *  
     * @param elements initial capacity of the maps
     */
    public void initMaps(int elements){
        // A previous map is emptied before being replaced; elements only sizes the new map's
        // initial capacity.
        if (lineInvDataMap != null)
        	lineInvDataMap.clear();
        lineInvDataMap = new HashMap<CAid, SRULine[]>(elements);
        if (lineDataMap != null)
        	lineDataMap.clear();
        lineDataMap = new HashMap<CAid, SRULine[]>(elements);
    }
    /**
     * 
     * @param aid of the line data
     * @return Line inventory data for the aid
     */
    public SRULine[] getLineInvData(CAid aid){
    	SRULine[] ret = null;
        // Null is returned both when no map exists yet and when the aid was never stored.
        if ( lineInvDataMap != null &&  lineInvDataMap.containsKey(aid) )
        	ret =  lineInvDataMap.get(aid);
        return ret;
    }
    /**
     * 
     * @param aid of the  Data 
     * @return line data for the aid
     */
    public SRULine[]getLineData(CAid aid){
    	SRULine[] ret = null;
    	if ( lineDataMap != null && lineDataMap.containsKey(aid) )
            ret = lineDataMap.get(aid);
        return ret;
    }

	/**
     *  
     * @param aid of the line data
     * @param lines Line inventory data for the aid
     */
    public void setLineInvData(CAid aid, SRULine[] lines)
    {
    	// lineInvDataMap is null until initMaps or refreshLineInvData has run, so calling this
    	// earlier throws NullPointerException.
    	lineInvDataMap.put(aid, lines);
    }
    /**
     * @param aid of the  Data 
     * @param lines Line data for the aid 
     */
    public void setLineData(CAid aid, SRULine[] lines)
    {
    	lineDataMap.put(aid, lines);
    }

    public SRULine getLine()
	{
		return(line);
	}

	public MLP getMlp()
	{
		return(mlp);
	}
	
	public PFU getPfu()
	{
		return(pfu);
	}

	public void refresh()
	{
	}		
	public void setAids( CAid[] newAids){
		aids = newAids;
	}
	/**
     * this get the line data from TL1 and map it to the code
     * must be called to get the last line data
     */
    public void refreshLineData( final CAid  [] aids)  {
    	// From the event thread the call is queued on the TL1 worker, so the blocking TL1 exchange
    	// below never runs on the GUI thread; the queued runnable re-enters this method on the
    	// worker, where this branch is skipped.
    	if (SwingUtilities.isEventDispatchThread())
    	   {
    	       getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
    	       {
    	           public void run()
    	           {
    	        	   refreshLineData(aids);
    	           }
    	       });
    	       return;
    	   }
    	MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MLP, CommandModifier.LINE);
        // All aids go in one retrieve command; the response lines are sorted to aids afterwards by
        // their ENTITY_VER value.
        cmd.setAIDWithoutChangeModifier(aids);
        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        final CLine[] cLines = resp.getLines();
        try {
	    	// invokeAndWait blocks the worker until the map is rebuilt on the event thread; an
	    	// exception thrown there comes back wrapped and is passed to ExcHandler below.
	    	SwingUtilities.invokeAndWait(new Runnable()
			{
			    public void run()
			    {
                    if (lineDataMap != null)
                    	lineDataMap.clear();
                    lineDataMap = new HashMap<CAid, SRULine[]>(aids.length);
                    SRULine[][] data = new SRULine[aids.length][cLines.length];
                    for (int j = 0; j < aids.length; j++){
                        for (int i = 0; i < cLines.length; i++){
	                        MLPAid entry = (MLPAid) cLines[i].getPropertyValue(Property.ENTITY_VER);
	 	                    // Every aid must be an MLPAid, otherwise this cast throws
	 	                    // ClassCastException.
	 	                    if (((MLPAid) aids[j]).equals(entry)){
	 	                    	data[j][i] = new SRULine( aids[j], getMetaLightNE());
	 	                        // The new SRULine's fields are filled from this response line
	 	                        // through the getProperties mapping; the inventory refresh uses
	 	                        // getInvProperties instead.
	 	                        cLines[i].applyProperties(data[j][i], data[j][i].getProperties());
	 	                    }
	                    }
				    	lineDataMap.put(aids[j],data[j]);
			        }
	        	}
			});
        } catch (Exception exc)
		{			
			new ExcHandler().handle(exc);
		}
    }
	/**
     * this get the  line Inventory data from TL1 and map it to the code
     * must be called to get the last line inventory data
     */
    public void refreshLineInvData( final CAid  [] aids)  {
    	if (SwingUtilities.isEventDispatchThread())
    	   {
    	       getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
    	       {
    	           public void run()
    	           {
    	        	   refreshLineInvData(aids);
    	           }
    	       });
    	       return;
    	   }
        // Same flow as refreshLineData, but with an inventory retrieve, and the result goes into
        // lineInvDataMap.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.INVENTORY, CommandModifier.LINE);
        cmd.setAIDWithoutChangeModifier(aids);
        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        final CLine[] cLines = resp.getLines();
        try {
	    	SwingUtilities.invokeAndWait(new Runnable()
			{
			    public void run()
			    {
                    if (lineInvDataMap != null)
                    	lineInvDataMap.clear();
                    lineInvDataMap = new HashMap<CAid, SRULine[]>(aids.length);
                    SRULine[][] data = new SRULine[aids.length][cLines.length];
                    for (int j = 0; j < aids.length; j++){
                        for (int i = 0; i < cLines.length; i++){
	                        MLPAid entry = (MLPAid) cLines[i].getPropertyValue(Property.ENTITY_VER);
	 	                    if (((MLPAid) aids[j]).equals(entry)){
	 	                    	data[j][i] = new SRULine( aids[j], getMetaLightNE());
	 	                        cLines[i].applyProperties(data[j][i], data[j][i].getInvProperties());
	 	                    }
	                    }
				    	lineInvDataMap.put(aids[j],data[j]);
			        }
	        	}
			});
        } catch (Exception exc)
		{			
			new ExcHandler().handle(exc);
		}
    }
}
