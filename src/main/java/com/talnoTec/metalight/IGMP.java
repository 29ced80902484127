/*
 * Holds a network element's IGMP settings, read with an RTRV IGMP command and written with an ED
 * IGMP command over TL1. A static map pairs each IGMPProperty with the name of the field that
 * holds its value, and a refresh applies the first response line through that map. Setters pass
 * field names and values to addSetCall. doEditIGMP then stores the edit command, and doUpdateAgent
 * gives it to applyTransaction, sends it and refreshes. Refreshes run the network call off the
 * Swing event thread and apply the results on it.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IIGMP;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.IGMPProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This class represents IGMP object.
 */
public class IGMP extends ConfigurableAgentEntity implements IIGMP {
    
    /** Creates a new instance of IGMP*/
    public IGMP(MetaLightNE ne){
        // No AID is passed, and neither IGMP command built here sets one.
        super(null, ne);
    }
    
    /**
     * Runs from getProperties while the shared map is still null; the map is static, so every IGMP
     * instance uses the same one.
     */
    void init(){
        propIgmp = new HashMap<Property, String>();
        try {          
            associateProperty(propIgmp, IGMPProperty.ENABLE, "enable");
            associateProperty(propIgmp, IGMPProperty.ALLOW_QUERY, "allowQuery");
            associateProperty(propIgmp, IGMPProperty.OUTPUT_COS, "outputCos");
            associateProperty(propIgmp, IGMPProperty.QUERY_MAX_RESPONSE, "queryMaxResponse");
            associateProperty(propIgmp, IGMPProperty.QUERY_INTERVAL, "queryInterval");
            associateProperty(propIgmp, IGMPProperty.ROBUSTNESS, "robustness");
        } catch(NoSuchFieldException exc){
            throw new InternalSoftwareException("One of the Bridge fields not found"); // should never happen
        }
    }
    /** Maps each IGMP property to the name of the field holding its value. */
    private  static Map<Property, String> propIgmp = null;



    /**
     * Only records the field name; the names passed match the private fields below by exact
     * spelling.
     */
    private static void associateProperty(Map<Property, String> properties, Property prop, String fieldName) throws NoSuchFieldException{
        properties.put(prop, fieldName);
    }

    /**
     * Null until doEditIGMP stores the edit command here; getUpdateCommand returns it.
     */
    private MetaLightCommand updateCommand;
    private BoolYN  enable;
    private BoolYN  allowQuery;
    private Integer outputCos;
    private Integer queryMaxResponse;
    private Integer queryInterval;
    private Integer robustness;

    @Override
    public BoolYN getEnable() {
        return enable;
    }

    @Override
    public BoolYN getAllowQuery() {
        return allowQuery;
    }

    @Override
    public Integer getOutputCos() {
        return outputCos;
    }

    @Override
    public Integer getQueryMaxResponse() {
        return queryMaxResponse;
    }

    @Override
    public Integer getQueryInterval() {
        return queryInterval;
    }

    @Override
    public Integer getRobustness() {
        return robustness;
    }

    
    /**
     * Each setter passes the same field name the property map uses, with the new value, to
     * addSetCall.
     */
    public void setEnable(BoolYN newEnable){
        addSetCall("enable", newEnable);
    }
    
    public void setAllowQuery(BoolYN newQuery){
        addSetCall("allowQuery", newQuery);
    }
    
    public void setOutputCos(Integer newCos){
        addSetCall("outputCos", newCos);
    }
    
    public void setQueryMaxResponse(Integer maxResponse){
        addSetCall("queryMaxResponse", maxResponse);
    }
    
    public void setQueryInterval(Integer interval){
        addSetCall("queryInterval", interval);
    }
    
    public void setRobustness(Integer newRobustness){
        addSetCall("robustness", newRobustness);
    }
    
    /**
     * A TL1ErrorException from the update reaches the caller unchanged.
     */
    public void doEditIGMP(){
        updateCommand = getEditCommandIGMP();
        try{
            doUpdateAgent();
        } catch(TL1ErrorException exc){
        	throw exc;
        }
    }

    protected MetaLightCommand getEditCommandIGMP(){
        return new MetaLightCommand(CommandVerb.ED, CommandModifier.IGMP);
    }

    protected MetaLightCommand getRefreshCommandIGMP(){
        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.IGMP);    }
    
    @Override
    protected MetaLightCommand getUpdateCommand(){
        return updateCommand;
    }
    
    /**
     * Updating the agent in the NE.
     */
    @Override
    protected void doUpdateAgent(){
        // The command goes to applyTransaction before it is sent.
        MetaLightCommand command = getUpdateCommand();
        applyTransaction(command);
        try{
        	getMetaLightNE().getInterface().executeCommand(command.createTL1Command(), getTimout());
        } finally{
            // Runs even when the command throws, so the fields are re-read from the NE after a
            // failed edit too.
            refreshIGMP(true);
        }
        // Reached only when the command succeeds; a failure skips the change flag and event
        // handling.
        entityChanged = true;
        super.manageEvents();
    }
    
    @Override
    protected MetaLightCommand getRefreshCommand(){
        // Unused by refresh, which is overridden to call refreshIGMP with its own retrieve
        // command.
        return null;
    }

    @Override
    public Map<Property, String> getProperties(){
        if (propIgmp == null)
            init();
        return propIgmp;

    }
    
    @Override
    public void refresh(){
        refreshIGMP(true);
    }
    public void refreshIGMP(final boolean manageEvents){
        // On the event thread, the refresh is queued on the TL1 worker and this call returns at
        // once; the queued run takes the network path.
        if (SwingUtilities.isEventDispatchThread()){
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
                @Override
                public void run(){
                    refreshIGMP(manageEvents);      
                }
            });
            return;
        }
        TL1Response response = getMetaLightNE().getInterface().executeCommand(getRefreshCommandIGMP().createTL1Command());
        
        final CLine[] lines = response.getLines();
        
        try{
            // Fields are written on the event thread, and this worker thread waits until that is
            // done.
            SwingUtilities.invokeAndWait(new Runnable(){
                @Override
                public void run(){
                    // Only the first response line is applied; an empty response clears the
                    // properties instead.
                    if (lines.length > 0){
                        if (lines[0].applyProperties(IGMP.this, getProperties()))
                            entityChanged = true;
                    } else{
                        clearProperties(IGMP.this);
                    }
                    if (manageEvents)
                        manageEvents();
                }});
        } catch(Exception exc){                        
            // Exceptions from the event-thread step go to ExcHandler and are not rethrown.
            new ExcHandler().handle(exc);
        }
    }
}
