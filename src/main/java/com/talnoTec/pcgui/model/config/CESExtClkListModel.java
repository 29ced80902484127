/*
 * Backs the external clock list screen. initAgents reads the NE's external clocks by 1-based
 * index, registers each one as an agent, and wraps them in an EntityTableData. In that table the
 * Alarms column uses the shared alarm-status logic, and the Clock column asks the NE's CES clock
 * for the reference type of each row's Aid. clearAgents undoes the registration and empties the
 * table, and doRefreshFromNE asks the NE to refresh its alarmed external clock entities. Self
 * status depends on MLE16E card support and on whether the NE's MLE is enabled.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class CESExtClkListModel extends ConfigScreenModel
{
  //  Properties.
  public static final String STATE_PROPERTY = "Enabled";
  public static final String AID_PROPERTY = "Aid";
  public static final String ALARMS_PROPERTY = "Alarms";
  public static final String CLOCK_PROPERTY = "Clock";
  public static final String SSMQL_PROPERTY = "SsmQL";
  public static final String CLOCK_FORM_PROPERTY = "ClkForm";
  public static final String RX_ON_PROPERTY = "RxOn";
  public static final String LINE_CODE_PROPERTY = "LineCode";
  public static final String LINE_MODE_PROPERTY = "LineMode";
  public static final String LINE_BUILD_OUT_PROPERTY = "Lbo";
  public static final String FRAMING_PROPERTY = "Fmt";
  
   //  Data.
  private AgentEntity[] entities;
  private EntityTableData tableData;

  /**
   * Creates a new <code>ScreenModel</code> instance for the external clock list.
   *
   * @param newMetaLightNE the <code>MetaLightNE</code> holding the external clocks.
   * @param newNetworkElement the network element shown by this model.
   */
  public CESExtClkListModel(COMetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement)
  {
    super(ConfigViewTypeSpecifier.CESEXTCLKLIST, newMetaLightNE, newNetworkElement);
    treeLabelFormat = MessageFormatResources.CESExtClkListModel;
  }

  @Override
  protected void recalculateSelfStatus()
  {
	 			
    // Status comes from the MLE only when the product supports that card. For example, a supported
    // card whose MLE reports getEnable() false gives Inaccessible, while an absent MLE or an
    // unsupported card gives Unchanging.
    if (metaLightNE.isSupported(SupportItem.MLE16E_CARD))  { 		  
	    if(metaLightNE != null && ((MetaLightNE)metaLightNE).getMLE() != null && !((MetaLightNE)metaLightNE).getMLE().getEnable()){
	    	  setSelfStatus(AgentEntityStatus.Inaccessible);
	  	  } else {
	  	  	  setSelfStatus(AgentEntityStatus.Unchanging);
	  	  }
    } else {
    	 setSelfStatus(AgentEntityStatus.Unchanging);
    }
	  
    
  }
  
  
  
  /** Return the table data. */
  public EntityTableData getTableData()
  {
    return tableData;
  }

  @Override
  public void doRefreshFromNE()
  {
    // Only entities of the EXTCLK AID type are asked to refresh their alarmed state.
    metaLightNE.refreshAlarmedEntity(AIDType.EXTCLK);
  }

  @Override
  public Object[] getTitleLabelArgs()
  {
    // The arguments fill the title format in this order: the active SDU Aid, the node
    // configuration, then the TID.
    return new Object[]{ ((MetaLightNE) metaLightNE).getActiveSDU().getAid(), 
      ((MetaLightNE) metaLightNE).getSystemParams().getNodeConfig(), metaLightNE.getTID()};
  }

  @Override
  public void clearAgents()
  {
    removeAllAgents();
    // tableData stays null until initAgents has run, so the guard lets clearAgents be called
    // before it.
    if(tableData != null)tableData.setEntities(null);
  }

  @Override
  public void initAgents()
  {
    // Clocks are fetched with 1-based indexes. With a count of 2, positions 0 and 1 hold
    // getExternalClock(1) and getExternalClock(2).
    entities = new  AgentEntity[((COMetaLightNE)metaLightNE).getExternlaClockCount()];
    for(int i = 0; i < ((COMetaLightNE)metaLightNE).getExternlaClockCount(); ++i)
    {
      entities[i] = ((COMetaLightNE)metaLightNE).getExternalClock(i+1);
      addAgent(entities[i]);
    }
    // A new table is built on every call, so getTableData returns a different instance after each
    // initAgents.
    tableData = new EntityTableData(entities);
    tableData.setRetrieveLogic(ALARMS_PROPERTY,EntityTableData.alarmStatusLogic);
    tableData.setRetrieveLogic(CLOCK_PROPERTY, new RetrieveLogic()
    {
      public Object getEntityProperty(IAgentEntity ent)
      {
        // The Clock value is not read from the entity itself. It is looked up on the NE's CES
        // clock by the row's Aid, which needs every row to be a ConfigurableAgentEntity.
        return metaLightNE.getICesClock().getReferenceType(((ConfigurableAgentEntity)ent).getAid());
      }
    });
  }
}
