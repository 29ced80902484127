package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.HSLProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/** This class represents PM Statistics object on HSL port.
 * Provides the ability to read the statistics counters using the following commands:
<li>RTRV-HSL-PMSTATS::[AID]:[CTAG];
<li>INIT-PMSTATS:[TID]:[AID]:[CTAG];
<li>INIT-PMSTATS:[TID]:ALL:[CTAG];
<pre>
 ES: The counter of the total errored second
 SES: The counter of the total severely errored second
 UAS: The counter of the total unavailable second
</pre>
 * 
 *
 */
public class HslPmStatistics extends ConfigurableAgentEntity{

    /**
     * Shared by all instances and filled once on first getProperties call.
     */
    protected static Map <Property, String> properties = null;

    protected Long esCounter;
    protected Long sesCounter;
    protected Long uasCounter;


    /**
     * Maps each TL1 property to the field name that receives its value on refresh.
     */
    private void initProperties(){
        properties = new HashMap <Property, String> ();
        try{
            associateProperty(HSLProperty.ES , "esCounter");
            associateProperty(HSLProperty.SES , "sesCounter");
            associateProperty(HSLProperty.UAS , "uasCounter");


        } catch(NoSuchFieldException exc){
            // Thrown as an internal error because the field names are fixed in this class.
            throw new InternalSoftwareException("One of the HslPmStatistics fields not found"); // should never happen
        }
    }

    private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException{
        properties.put(prop, fieldName);
    }



    /** Creates a new instance of HslPmStatistics */
    public HslPmStatistics(CAid aid, MetaLightNE ne){
        super(aid, ne);
    }




    /**
     * @return the esCounter
     */
    public Long getEsCounter() {

        return esCounter;
    }

    /**
     * @return the sesCounter
     */
    public Long getSesCounter() {

        return sesCounter;
    }

    /**
     * @return the uasCounter
     */
    public Long getUasCounter() {

        return uasCounter;
    }

    @Override
    protected MetaLightCommand getUpdateCommand(){
        // No edit command exists for these counters; they are read or reset only.
        return null; // update command does not exist
    }

    @Override
    protected MetaLightCommand getRefreshCommand(){

        // Refresh uses RTRV with the PMSTATS modifier for this AID's type.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PMSTATS, getAid().getAIDType());
        cmd.setAID(getAid());
        return cmd;
    }
    
    /**
     * Initializes the counters of this aid.
     */
    public void initStatistics(){
    	// On the Swing event thread the work is handed to the TL1 worker and rerun there, keeping
    	// the blocking command off the UI thread.
    	if (SwingUtilities.isEventDispatchThread()){
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
                @Override
                public void run(){
                    initStatistics();
                }
            });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.PMSTATS, getAid().getAIDType());
        cmd.setAID(getAid());
        try{
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } finally{
            refresh();
        }
    }

    /** Clears all Statistics in the NE. */
    public final static void clearAllStatistics(MetaLightNE ne){
    	// Uses the ALL AID type to reset counters for every entity on the NE in one command.
    	MetaLightCommand command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.PMSTATS, AIDType.ALL);
        ne.getInterface().executeCommand(command.createTL1Command());
    }


    @Override
    public Map <Property, String> getProperties(){
        // Lazy, unsynchronized initialization; concurrent first calls may each build the map.
        if (properties == null)
            initProperties();
        return properties;
    }
    
    
    @Override
    public String toString(){
    	return new StringBuilder().
    	append("HslPmStatistics for ").append(getAid()).append(": ").
    	append(" esCounter ='").append(esCounter).
    	append("' sesCounter ='").append(sesCounter).
    	append("' uasCounter ='").append(uasCounter).
    	append("'").toString();
    }


}
