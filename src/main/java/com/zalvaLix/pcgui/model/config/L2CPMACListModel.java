/*
 * Presents the L2CP MAC address entries of the network element as a three-column table (address
 * renderer, protocol text, description) and exposes the bridge's ciscoctrlby2cp setting. The
 * constructor copies the L2CP object's MAC collection into a fixed array, installs the column
 * logic and listens on both the L2CP object and the bridge. destroy releases the array and table
 * and removes both listeners. updateAgent sends bridge changes to the agent, moving the work off
 * the Swing event thread.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.L2CPMAC;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.view.logic.L2CPMacRenderer;

import java.util.Arrays;

import javax.swing.SwingUtilities;

/**
 * Layer 2 control protocol MAC address list model.
 */
public class L2CPMACListModel extends ConfigScreenModel {

  public static final String MACADDRESS_PROPERTY = "macAddress";
  public static final String PROTOCOL_PROPERTY = "protocol";
  public static final String DESCRIPTION_PROPERTY = "description";

  /** The entities. */
  private ConfigurableAgentEntity entities[] = new ConfigurableAgentEntity[((MetaLightNE) metaLightNE).getL2CP()
      .getAllMACAdresses().size()];

  /** The table data. */
  private EntityTableData tableData;

  /**
   * Instantiates a new MacAddr list model.
   * 
   * @param newMetaLightNE
   *          the new meta light ne
   * @param newNetworkElement
   *          the new network element
   */
  public L2CPMACListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
    super(ConfigViewTypeSpecifier.L2PCMACVIEW, newMetaLightNE, newNetworkElement);
    
    // The array was sized from the same collection in the field initializer, which runs after the
    // super call, so each element fills one slot in the collection's iteration order.
    Object[] addreses = ((MetaLightNE) metaLightNE).getL2CP().getAllMACAdresses().toArray();
    for (int i=0; i < addreses.length; i ++) {
      entities[i] = (ConfigurableAgentEntity) addreses[i];
    }
    tableData = new EntityTableData(entities);
    
    tableData.setRetrieveLogic(MACADDRESS_PROPERTY, 
        new EntityTableData.RetrieveLogic() {
            @Override
            public Object getEntityProperty(
              IAgentEntity ent) {
              L2CPMAC mac = (L2CPMAC) ent;
              return L2CPMacRenderer.getRenderer(mac);
            }
          });
    
    tableData.setRetrieveLogic(PROTOCOL_PROPERTY, 
        new EntityTableData.RetrieveLogic() {
            @Override
            public Object getEntityProperty(
              IAgentEntity ent) {
              L2CPMAC mac = (L2CPMAC) ent;
              // An entry without a protocol shows an empty string rather than null.
              String protocol = "";
              if (mac.getProtocol() != null) {
                protocol = mac.getProtocol().toString();
              }
              return protocol;
            }
          });
    tableData.setRetrieveLogic(DESCRIPTION_PROPERTY, 
        new EntityTableData.RetrieveLogic() {
            @Override
            public Object getEntityProperty(
              IAgentEntity ent) {
              L2CPMAC mac = (L2CPMAC) ent;
              return mac.getDescription();
            }
          });

    ((MetaLightNE) metaLightNE).getL2CP().addAgentChangeListener(this);
    ((MetaLightNE) metaLightNE).getBridge().addAgentChangeListener(this);
    this.treeLabelFormat = MessageFormatResources.L2CPMACListModel;
  }

  @Override
  public void doRefreshFromNE() {
  }

  @Override
  protected void recalculateSelfStatus() {
    setSelfStatus(AgentEntityStatus.Unchanging);
  }

  /**
   * Gets the table data.
   * 
   * @return the table data
   */
  public EntityTableData getTableData() {
    return tableData;
  }
  
  @Override
  public void destroy() {
    // Both listener removals are null-guarded, so an NE lacking the L2CP or bridge object still
    // reaches super.destroy.
    if (this.entities != null) {
      Arrays.fill(entities, null);
      entities = null;
    }
    tableData = null;
    if (metaLightNE != null && ((MetaLightNE) metaLightNE).getL2CP() != null) {
      ((MetaLightNE) metaLightNE).getL2CP().removeAgentChangeListener(this);
    }   
    if (metaLightNE != null && metaLightNE.getIBridge() != null) {
      ((MetaLightNE) metaLightNE).getBridge().removeAgentChangeListener(this);
    }       
    super.destroy();
  }

  public BoolYN getCiscoctrlby2cp() {
    // The flag lives on the bridge entity; the setter below writes it there, and updateAgent is
    // what calls the bridge's updateAgent(true).
    return ((MetaLightNE) metaLightNE).getBridge().getCiscoctrlby2cp();
  }

  public void setCiscoctrlby2cp(BoolYN component) {
    ((MetaLightNE) metaLightNE).getBridge().setCiscoctrlby2cp(component);
  }
  
  public void updateAgent() {
    // On the event dispatch thread the method reposts itself to the TL1 worker and returns, so the
    // bridge's updateAgent(true) is reached only when the current thread is not the event dispatch
    // thread.
    if (SwingUtilities.isEventDispatchThread()) {
      getMetaLightNE().getMetaLightPair()
          .getNetworkElement().getTL1Worker().invokeLater(
              new Runnable() {
                @Override
                public void run() {
                  updateAgent();
                }
              });
      return;
    }
      ((MetaLightNE) metaLightNE).getBridge().updateAgent(true);
  }

}
