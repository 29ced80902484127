/*
 * Configuration-screen model for a service list that serves two element families. When product
 * support reports SDU4xx, it works through the concrete ServiceSet; otherwise it uses the
 * IServiceSet interface. initAgents picks the branch once and fills only the matching field, and
 * getMaxServices and isServiceAttached re-test the product flag to pick the same field, so the
 * flag must stay stable. It registers the MEF set and service set as agents, listens to the pair's
 * connection status, and re-registers service entities on updateData. It also reports whether a
 * rule is editable from its type in the MEF rule set.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.MEFSet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.Rule;
import com.belreNex.metalight.ServiceSet;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

public class ServiceListSDU4xxModel extends ConfigScreenModel {

    public static final String SERVICE_ID_PROPERTY = "ServiceId";

    public static final String EVC_ID_PROPERTY = "EvcAid";
    public static final String DESCR_PROPERTY = "Description";
    public static final String BWPROFILE_ID_PROPERTY = "BWProfileId";
    public static final String QUEUE_ID_PROPERTY = "QueueRule";
    public static final String RULE_PROPERTY = "ServiceConnection";
    public static final String SHAPER_PROPERTY = "Shaper";
    public static final String PRIORITY_PROPERTY = "Priority";
    public static final String WEIGHT_PROPERTY = "Weight";

    public static final String RULE_SDU4xx_PROPERTY = "Rules";

    private IAgentEntity[] entities;
    private EntityTableData tableData;
    private IServiceSet serviceSet;                 // For COxxx
    private ServiceSet serviceSetSDU4xx;            // for SDU 4xx


    public ServiceListSDU4xxModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.SERVICE_SDU4xx_LIST, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.ServiceListSDU4xxModel;
    }


    protected void destroy() {
        if (metaLightNE!=null && metaLightNE.getPair()!=null)
            metaLightNE.getPair().removeConnectionStatusListener(this);
       super.destroy();

    }

    protected void recalculateSelfStatus() {
        setSelfStatus(AgentEntityStatus.Unchanging );
    }

    public ServiceSet getServiceSDU4xxSet() {
        return serviceSetSDU4xx;
    }

    public IServiceSet getServiceSet() {
        return serviceSet;
    }


    public void updateData(){
    	
    	 tableData.setEntities(getServiceEntities());
    }

    public boolean isCo() {
        return (metaLightNE!=null && metaLightNE instanceof COMetaLightNE);
    }


    public EntityTableData getEntityTableData() {
        return tableData;
    }



    public AgentEntity [] getServiceEntities(){
    	
    	// Unregisters the services tracked by the previous call or by initAgents before the list
    	// is rebuilt.
    	if(entities!=null)
    	{
    		for (int i = 0; i < entities.length; i++) 
    		{
    			removeAgent(entities[i]);
    		}
    	}
    	IAgentEntity [] serviceList = metaLightNE.getIMEFSet().getServiceSet().getEntities();
    	// getEntities must return a non-null array, since its length is read. Each element is cast
    	// to AgentEntity, and any element of another type throws ClassCastException.
    	AgentEntity [] newService = new AgentEntity[serviceList.length];

    	for ( int i=0 ; i<serviceList.length ; i++){
    		newService[i] = (AgentEntity) serviceList[i];
    	}

    	if (newService != null)
        {
            for (int i = 0; i < newService.length; i++)
                removeAgent(newService[i]);
        }

    	if (newService != null)
        {
            for (int i = 0; i < newService.length; i++)
                addAgent(newService[i]);
        }
    	// The array is kept so the next call can unregister these services.
    	entities = newService;

    	return newService;
    }




    public EntityTableData getTableData() {
        return tableData;
    }


    protected void doAgentChanged(AgentChangeEvent evt) {
    		// Both branches reload the table from the MEF set's service set, so the product test
    		// does not change which entities are shown.
    		if(getMetaLightNE().getIProductSupport().isSDU4xx())
    			tableData.setEntities(getMetaLightNE().getIMEFSet().getServiceSet().getEntities());
    		else
                tableData.setEntities(getMetaLightNE().getIMEFSet().getServiceSet().getEntities());
        super.doAgentChanged(evt);
    }

    public int getMaxServices() {
    	// Uses whichever field initAgents filled for this product; the other field stays null.
    	if(getMetaLightNE().getIProductSupport().isSDU4xx())
        	return serviceSetSDU4xx.getMaxServices();
        else
        	return serviceSet.getMaxServices();
    }

    public boolean isServiceAttached(String servId) {
    	if(getMetaLightNE().getIProductSupport().isSDU4xx())
        	return serviceSetSDU4xx.isServiceAttached(servId);
        else
        	return serviceSet.isServiceAttached(servId);
    }

    public boolean isARuleEditable(Integer ruleAid){
        // The rule key is "RULE-" plus the aid; for example, aid 7 looks up "RULE-7", and a null
        // aid gives "RULE-null".
        Rule rule = ((MEFSet)(getMetaLightNE().getIMEFSet())).getARuleSet().getARule("RULE-"+ruleAid);
        // A rule is editable only when its type equals "E", ignoring case; a missing rule or type
        // gives false.
        if( rule != null && rule.getType() != null)
            return rule.getType().equalsIgnoreCase("E");
       return false;

    }

    public void clearAgents() {
        removeAllAgents();
        if (tableData != null) {
            tableData.setEntities(null);
        }
        metaLightNE.getPair().removeConnectionStatusListener(this);
    }

    public void initAgents() {
    	
    	// The MEF set is registered first for both product families.
    	addAgent(getMetaLightNE().getIMEFSet());
        if(metaLightNE.getIProductSupport().isSDU4xx()){
        	serviceSetSDU4xx = (ServiceSet)metaLightNE.getIMEFSet().getServiceSet();
        	addAgent(serviceSetSDU4xx);
        	// entities aliases the array the table wraps, so getServiceEntities can later
        	// unregister these services.
        	tableData = new EntityTableData(entities = serviceSetSDU4xx.getEntities());
        } else {
        	serviceSet = metaLightNE.getIMEFSet().getServiceSet();
        	addAgent((AgentEntity)serviceSet);
        	// The cast succeeds only if the returned array's runtime type is AgentEntity[] or a
        	// subtype, not merely an array that holds AgentEntity elements.
        	tableData = new EntityTableData(entities = (AgentEntity[])(serviceSet.getEntities()));
        }

        metaLightNE.getPair().addConnectionStatusListener(this);
    }
}
