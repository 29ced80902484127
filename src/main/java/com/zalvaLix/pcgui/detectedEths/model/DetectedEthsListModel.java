/*
 * Screen model that shows the detected Ethernet entries of one MetaLightNE as a table. It listens
 * to both the detected list and the NE's LLDP entity. It reloads the table on changes only when
 * access is not remote and LLDP is enabled, and it marks itself inaccessible while LLDP is off.
 * doRefreshFromNE asks the list to refresh every enabled entry.
 */
package com.zalvaLix.pcgui.detectedEths.model;

import com.dalmetro.metalight.IDetectedEthsList;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

public class DetectedEthsListModel extends ConfigScreenModel
{
	private final IDetectedEthsList detectedEthsList;
	
	private final EntityTableData tableData;
	
	public DetectedEthsListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.DETECTEDETHLIST, newMetaLightNE, newNetworkElement);
		detectedEthsList = newMetaLightNE.getDetectedEthsList();
		detectedEthsList.addAgentChangeListener(this);
	
		
		// getDetectedEths(false) keeps enabled entries that are not logged in by IP and whose
		// retrieve succeeded.
		tableData = new EntityTableData((AgentEntity[])detectedEthsList.getDetectedEths(false));
  	treeLabelFormat = MessageFormatResources.DetectedEthsListModel;

        newMetaLightNE.getLLDP().addAgentChangeListener(this);

	}
  
	protected void doAgentChanged(AgentChangeEvent evt)
	{	  
          // With remote access or LLDP disabled, the table keeps its last entries, but the event
          // is still passed to the superclass.
          if(!((MetaLightNE)metaLightNE).isRemoteAccess() && ((MetaLightNE)metaLightNE).getLLDP().getEnable().booleanValue())
            	 tableData.setEntities((AgentEntity[])detectedEthsList.getDetectedEths(false));

          super.doAgentChanged(evt);				
  }
	
	protected void destroy() {
    detectedEthsList.removeAgentChangeListener(this);
  	super.destroy();
  }
	
  public void calculateNewTreeStatus() {
    super.calculateNewTreeStatus();
  }
  
  // indicate is the service is enabled or not 
  protected void recalculateSelfStatus() {
    // A null NE or LLDP entity counts as enabled and gives Unchanging.
    if(((MetaLightNE)metaLightNE)!= null && ((MetaLightNE)metaLightNE).getLLDP()!= null && (!((MetaLightNE)metaLightNE).getLLDP().getEnable().booleanValue()))
       setSelfStatus(AgentEntityStatus.Inaccessible);
    else
      setSelfStatus(AgentEntityStatus.Unchanging);
  }
  
  public void doRefreshFromNE(){
    // Refreshes every enabled entry, whatever its login or retrieve state.
    detectedEthsList.updateRefresh();
  }
	  
  public Object[] getTitleLabelArgs() {
    // The title shows the NE's node configuration followed by its TID.
    return new Object[] {
      ((MetaLightNE)metaLightNE).getSystemParams().getNodeConfig(),
      ((MetaLightNE)metaLightNE).getTID()         
    };
	}

	public EntityTableData getTableData()
	{
	  // Entries are fetched again on every call, without the remote-access and LLDP checks of
	  // doAgentChanged.
	  tableData.setEntities((AgentEntity[])detectedEthsList.getDetectedEths(false));
	  return tableData;
	}
}
