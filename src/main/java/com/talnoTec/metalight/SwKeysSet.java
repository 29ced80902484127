/*
 * Keeps the software keys of one network element in a map keyed by feature name, filled from the
 * element's RTRV-FEAT-SWKEY response. The set registers with the element's autonomous dispatcher
 * when built. It accepts database-change reports from its own TID that name the SWKEY modifier,
 * and each accepted report triggers a full refresh. refresh and delete move onto the TL1 worker
 * when called on the Swing event thread, so the blocking TL1 exchange runs off that thread. Map
 * changes set entityChanged and call manageEvents, and the set also listens to every stored key so
 * it can drop keys that become disabled.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ISwKey;
import com.dalmetro.metalight.ISwKeysSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.formatter.properties.SWkeyProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

public class SwKeysSet extends EnabledAgentEntity implements AgentChangeListener ,AutonomousClient,ISwKeysSet{
    
     /**
      * Pairs each constant with the feature text returned by getFeatname; the map below is keyed
      * by plain strings, not by these constants.
      */
     public static enum SWKey{
		DRB("DRB"),
		_3RD_PARTY("3PTY");
		
		private final String featName;
		
		SWKey(String feat){
			featName = feat;
		}
		
		public String getFeatname() {
			return featName;
		}
	 }
    //maps feature name to SwKey
    private Map<String, SwKey> featNameToSwKey = new HashMap<String, SwKey>();    
    /**
     * Created empty by init and handed out as is by getProperties.
     */
    private Map<Property, String> prop;    
    public SwKeysSet(MetaLightNE ne) {
        super(null, ne);        
        init();
        // Registration happens inside the constructor, so accept and notifyNewAutonomous can be
        // called from here on until destroy unregisters the set.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    
    }
    void init()
    {        
        prop =new HashMap<Property, String>();
    }
    public boolean accept(TL1Autonomous message) {
    	// Only DBCHG reports from this element's TID qualify, and the command text is upper-cased
    	// first, so a lower-case command still matches a hyphen followed by the SWKEY modifier
    	// text.
    	if(message.getSid().equals(getMetaLightNE().getTID()) && message.getReport().equals(AutonomousReport.DBCHG)){   		
    		String command = ((String)message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
    		if(command.indexOf("-" + CommandModifier.SWKEY) >=0){    			
    			return true;
    		}
    	}
	    return false;
	}
	
    
    @Override
    protected MetaLightCommand getUpdateCommand() {
	 MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.FEAT,CommandModifier.SWKEY);	
	 return cmd;
    }
    
    public void notifyNewAutonomous(TL1Autonomous msg) {
    	// The message content is only printed; the whole set is re-read from the element instead
    	// of applying the report.
    	System.out.println("notifyNewAutonomous...  "+msg.getReport()+"    "+msg.getTag());
    	refresh();
	}
    
    public ISwKey getSwKey(String featName)
    {
            // Returns null when no key with exactly this feature name is stored, since HashMap
            // string keys compare case-sensitively.
            ISwKey swKey =  featNameToSwKey.get(featName);            
            return swKey;
    }
    
    
    
 @Override
     public ISwKey[] getAllSWkeyDetails() {
         
     ArrayList<SwKey> swKeysArrayList = new ArrayList<SwKey>();
     
     // With a non-empty SW key parameter, the result lists each '&'-separated name first, then any
     // stored keys not yet listed. Example: parameter "A&B" with stored keys B and C gives a new
     // A, the stored B, then C.
     if(getMetaLightNE().getSystemParams().getSWkey() != null && !getMetaLightNE().getSystemParams().getSWkey().equals("") )
     {
         // String.split drops trailing empty strings, so "A&" yields only "A", and "&" yields an
         // empty array.
         String[] featName = getMetaLightNE().getSystemParams().getSWkey().split("&");
         
         for(String stringFeat : featName){
          SwKey objSwKey = featNameToSwKey.get(stringFeat);
          
          if(objSwKey==null)
          {      
              // A key built for a name missing from the map is neither stored nor listened to, so
              // every call builds a fresh one.
              swKeysArrayList.add(new SwKey(getMetaLightNE(), stringFeat));
              
          }
          else
          {
              swKeysArrayList.add(objSwKey);
          }
         }
         // Appends stored keys the parameter string did not name, in HashMap iteration order;
         // contains decides which are already present.
         Collection<String> properites = featNameToSwKey.keySet();
             Iterator<String> i = properites.iterator();
             while(i.hasNext()){
            String mapKey = i.next();
            SwKey objSwKey = featNameToSwKey.get(mapKey);
            if(!swKeysArrayList.contains(objSwKey)){
                 swKeysArrayList.add(objSwKey);
            }
             }
     }else{
              // With no parameter string, the stored keys are returned directly in HashMap order,
              // and an empty map gives an empty array.
              ISwKey[] swKeys = new ISwKey[featNameToSwKey.size()];
               if(featNameToSwKey!=null)
                 {        

                     featNameToSwKey.values().toArray(swKeys);
                     return swKeys;
                 }
     }
     
     ISwKey[] tempSwKey = new ISwKey[swKeysArrayList.size()];
     // Returns null rather than an empty array when the assembled list is empty, for example a
     // parameter of "&" with an empty map.
     if(swKeysArrayList.size()>0)
             return  swKeysArrayList.toArray(tempSwKey);
     else
     return null;
        
     }
 
 /**
  * Builds the same list as getAllSWkeyDetails, including its null return when empty, but typed as
  * IAgentEntity for callers that handle generic agents.
  */
 public IAgentEntity[] getAllSWkeyAsAgents() {
         
     ArrayList<SwKey> swKeysArrayList = new ArrayList<SwKey>();
     
     if(getMetaLightNE().getSystemParams().getSWkey() != null && !getMetaLightNE().getSystemParams().getSWkey().equals("") )
     {
         String[] featName = getMetaLightNE().getSystemParams().getSWkey().split("&");
         
         for(String stringFeat : featName){
          SwKey objSwKey = featNameToSwKey.get(stringFeat);
          
          if(objSwKey==null)
          {      
              swKeysArrayList.add(new SwKey(getMetaLightNE(), stringFeat));              
          }
          else
          {
              swKeysArrayList.add(objSwKey);
          }
         }
         Collection<String> properites = featNameToSwKey.keySet();
             Iterator<String> i = properites.iterator();
             while(i.hasNext()){
            String mapKey = i.next();
            SwKey objSwKey = featNameToSwKey.get(mapKey);
            if(!swKeysArrayList.contains(objSwKey)){
                 swKeysArrayList.add(objSwKey);
            }
             }
     }else{
              IAgentEntity[] swKeys = new IAgentEntity[featNameToSwKey.size()];
               if(featNameToSwKey!=null)
                 {        

                     featNameToSwKey.values().toArray(swKeys);
                     return swKeys;
                 }
     }
     
     IAgentEntity[] tempSwKey = new IAgentEntity[swKeysArrayList.size()];
     if(swKeysArrayList.size()>0)
             return  swKeysArrayList.toArray(tempSwKey);
     else
     return null;
        
     }
 
 
    @Override
    protected MetaLightCommand getRefreshCommand() {      

     MetaLightCommand cmd =new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FEAT, CommandModifier.SWKEY);

        return cmd;
        
    }

    public Map<Property, String> getProperties() {        
        return prop;
    }
    public void refresh()
    {

        try {
         // Re-posts itself to the TL1 worker and returns, so the command below never runs on the
         // Swing thread.
         if(SwingUtilities.isEventDispatchThread()){
             getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
 
                public void run() {
                    refresh();
 
               }
            });
            return;
        }
        MetaLightCommand cmd =new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FEAT, CommandModifier.SWKEY);
        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());                
        // The old names are copied before the map is cleared, so adding or removing a feature
        // counts as a change even when no property changed. Example: old {A,B}, response lists
        // only an unchanged A, isChanged stays false, yet the key sets differ and events fire.
        Set<String> oldFeatNames = new HashSet<String>(featNameToSwKey.keySet());
        featNameToSwKey.clear();
        boolean isChanged =false;
        // isChanged is set when any line applies a change.
        for(int i=resp.getLines().length;i-->0;)
        {
           String  featname = (String)resp.getLines()[i].getPropertyValue(SWkeyProperty.FEAT_NAME);           
            SwKey swKey= new SwKey(getMetaLightNE(), featname);
            // The call sits before || so applyProperties runs for every line; with the operands
            // swapped, short-circuiting would skip it once isChanged became true.
            isChanged  = resp.getLines()[i].applyProperties(swKey, swKey.getProperties()) || isChanged;
            swKey.updateEnabledState(true);
            addSwKey(swKey);
        }
        // Events fire only when a property changed or the set of feature names differs.
        if(isChanged || !oldFeatNames.equals(featNameToSwKey.keySet()))
        {
            
            entityChanged = true;
            super.manageEvents();
        }
        
        } catch(RuntimeException e){
            // Runtime failures are printed and swallowed, which can leave the map cleared or
            // partly rebuilt.
            e.printStackTrace();   
        }
    
    }
    
      private void addSwKey(SwKey swKey)
    {
        
        // Only the first key per feature name is stored and gets this set as listener; later keys
        // with that name are dropped.
        if (featNameToSwKey.get(swKey.getFeatureName())==null) {
            swKey.addAgentChangeListener(this);
            featNameToSwKey.put(swKey.getFeatureName(),swKey);
        }
       
    }
      
     public void delete(final String fName)  // removes the software key with the given feature name
      {  
           // Uses the same thread hop as refresh, so the CANC command runs on the TL1 worker.
           if (SwingUtilities.isEventDispatchThread()) {
               getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                   public void run() {
                       delete(fName);
                   }
               });
               return;
           }
           try {
               MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CANC, CommandModifier.FEAT, CommandModifier.SWKEY);
               cmd.setProperty(SWkeyProperty.FEAT_NAME, fName);
               getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
               // The local entry is removed only if the command returned without throwing; the
               // finally refresh resyncs from the element either way, and any exception still
               // propagates afterwards.
               removeSWKey(fName);
           } finally {
                refresh();
           }
        
     }
      

    @Override
    public void destroy() {
        // Each link is null-checked, so destroy still reaches super.destroy when the element or
        // its interface is already gone.
        if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null
                && getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        }
        super.destroy();

    }

    public void agentChanged(AgentChangeEvent e) {
        // Events from non-SwKey entities are ignored; a key reporting disabled is removed, which
        // fires events through removeSWKey, and any other key change just re-fires events for the
        // set.
        if(e.getEntity() instanceof SwKey){
            if(!((SwKey)e.getEntity()).isEnabled())
              removeSWKey(((SwKey)e.getEntity()).getFeatureName());         
            else{
            entityChanged = true;
            super.manageEvents();
            }
        }
    }
    private void removeSWKey(String featName){
        SwKey swkey;
        
        // An unknown name is a no-op with no event; otherwise the listener is detached before the
        // entry goes.
        if((swkey = featNameToSwKey.get(featName))!=null){
            swkey.removeAgentChangeListener(this);
            featNameToSwKey.remove(featName);
            entityChanged = true;
            super.manageEvents();
        } 
    }

     void handleDBCHG(TL1Autonomous msg) {
                    // Unlike accept, no hyphen is needed, and a match at index 0 is not counted
                    // because the test is greater than zero.
                    if(msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.SWKEY.toString().toUpperCase())> 0)
        		refresh();
    	
	}

}
