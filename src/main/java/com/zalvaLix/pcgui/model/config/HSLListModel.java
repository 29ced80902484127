/*
 * Builds the HSL list screen model. The constructor collects each present HSL of the network
 * element into a fixed array and registers this model as change listener on each HSL and on its
 * CO-side connection. It then installs per-column retrieval logic on an EntityTableData built from
 * that array. The filter flag switches the table between all collected HSLs and only the enabled
 * ones, and destroy removes the listeners again. Helper queries cover custom S mode use, MLU-16
 * card assignment, CO site and the number of enabled MLPs.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.AlarmedAgentEntity;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.HSL;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MLU;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.MetaLightPair;
import com.zalvaLix.metalight.logic.HSLCalibMode;
import com.zalvaLix.metalight.logic.HSLOperationStatus;
import com.zalvaLix.mlenum.COfedRepeatersType;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.dalmetro.util.InternalSoftwareException;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * The Class HSLListModel.
 */
public class HSLListModel extends ConfigScreenModel {

  public static final String AID_PROPERTY = "Aid";

  public static final String ALARMS_PROPERTY = "Alarms";

  public static final String STATE_PROPERTY = "Enabled";

  public static final String CTYPECONF_PROPERTY = "CTypeConfig";

  public static final String CTYPEINV_PROPERTY = "CTypeInventory";

  public static final String STATUS_PROPERTY = "Status";

  public static final String SWVERSION_PROPERTY = "SWVersion";

  public static final String LINK_STATUS_PROPERTY = "LinkStatus";

  public static final String REQ_BW_PROPERTY = "ReqBw";

  public static final String AVAIL_BW_PROPERTY = "AvailBw";

  public static final String SITE_PROPERTY = "Site";

  public static final String CONN_STATUS_PROPERTY = "ConnStatus";

  public static final String HSL_REPEATER_PROPERTY = "Repeater";

  public static final String LOW_BAND_WIDTH_PROPERTY = "LowBw";
  
  public static final String PEER_NAME = "PeerHslAid";
  
  /** The entities. */
  private ConfigurableAgentEntity entities[] = new ConfigurableAgentEntity[((MetaLightNE) metaLightNE)
      .getHSLCount() - ((MetaLightNE) metaLightNE).getFirstIndexOfHSL() + 1];

  /** The table data. */
  private EntityTableData tableData;
  
  /**
   * When true, getEntities keeps only HSLs that the network element reports as enabled; it starts
   * false, so the table first shows the full array.
   */
  private boolean enabledOnly;

  /**
   * Instantiates a new hSL list model.
   * 
   * @param newMetaLightNE
   *          the new meta light ne
   * @param newNetworkElement
   *          the new network element
   */
  public HSLListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
    // The entities field initializer runs after this call and sizes the array from metaLightNE,
    // giving one slot per index from getFirstIndexOfHSL() to getHSLCount() inclusive, e.g. first
    // index 1 and count 8 give 8 slots.
    super(ConfigViewTypeSpecifier.HSLLIST, newMetaLightNE, newNetworkElement);
    // idx advances only for present HSLs, so they are packed at the front and unused slots stay
    // null at the end; with 8 slots and HSL 3 absent, slots 0-6 hold HSLs 1, 2 and 4 to 8, and
    // slot 7 is null.
    int idx = 0;
    for (int i = ((MetaLightNE) metaLightNE).getFirstIndexOfHSL(); i <= ((MetaLightNE) metaLightNE).getHSLCount(); i++) {
      if (((MetaLightNE) metaLightNE).getHSL(i) != null) {
        this.entities[idx] = ((MetaLightNE) metaLightNE).getHSL(i);
        // The CO connection with the same index is listened to as well, so changes on either side
        // reach this model; destroy removes both registrations.
        this.entities[idx++].addAgentChangeListener(this);
        ((MetaLightPair) ((MetaLightNE) metaLightNE).getPair()).getCO()
            .getConnection(CEthAid.Hsl(i)).addAgentChangeListener(this);
      }
    }
    this.tableData = new EntityTableData(entities);
    this.tableData.setRetrieveLogic(ALARMS_PROPERTY,
        EntityTableData.alarmStatusLogic);
    this.tableData.setRetrieveLogic(STATUS_PROPERTY,
        new EntityTableData.RetrieveLogic() {
          @Override
          public Object getEntityProperty(IAgentEntity ent) {
            if (ent == null) {
              return null;
            }
            // Operational status is derived from the HSL's SST only while the HSL is enabled; a
            // disabled HSL yields null for this column.
            if (((HSL) ent).isEnabled()) {
              return HSLOperationStatus.getOperationalStatus(((HSL) ent)
                  .getSST());
            }
            return null;
          }
        });
    this.tableData.setRetrieveLogic(STATE_PROPERTY,
        new EntityTableData.RetrieveLogic() {
          @Override
          public Object getEntityProperty(IAgentEntity ent) {
            if (ent == null) {
              return null;
            }
            return new Boolean(((HSL) ent).isEnabled());
          }
        });
    this.tableData.setRetrieveLogic(ALARMS_PROPERTY,
        new EntityTableData.RetrieveLogic() {
          @Override
          public Object getEntityProperty(IAgentEntity ent) {
            HSL hsl = (HSL) ent;

            if (hsl == null) {
              return null;
            }

            if (!(hsl instanceof AlarmedAgentEntity)) {
              throw new InternalSoftwareException(
                  "Alarm status could not be retrieved from non AlarmedAgentEntity");
            }
            // The highest active alarm wins, and the maintenance value is used only when there is
            // none.
            Object ret = null;
              ret = hsl.getMaxAlarm();
              if (ret == null) {
                ret = hsl.getMaintenance();
              }
            return ret;
          }
        });

    this.tableData.setRetrieveLogic(PEER_NAME, new EntityTableData.RetrieveLogic() {
      
      @Override
      public Object getEntityProperty(IAgentEntity ent) {
        COHSL hsl = (COHSL) ent;
        if (hsl == null) {
          return null;
        }
        // A peer label is produced only for an enabled HSL whose link is up and whose CPE TID and
        // peer HSL AID are both non-empty; every other case yields null.
        if (!hsl.isEnabled()) {
          return null;
        }
        if (!hsl.isUp()) {
          return null;
        }
        String cpeTid = hsl.getCpeTid();
        String peerHslAid = hsl.getPeerHslAid();
        if ("".equals(cpeTid) || "".equals(peerHslAid)) {
          return null;
        }
        // The localized pattern receives the CPE TID as argument 0 and the peer HSL AID as
        // argument 1.
        return MessageFormat.format(GlobalResources.getLocalString("HSLListView.Peer"),cpeTid, peerHslAid);

      }
    });
    this.tableData.setRetrieveLogic(
        HSL_REPEATER_PROPERTY,
        new EntityTableData.RetrieveLogic() {
          @Override
          public Object getEntityProperty(IAgentEntity ent) {
            HSL hsl = (HSL) ent;
            if (hsl == null) {
              return null;
            }
            
            BoolYN repeaterAvailable = ((COHSL) hsl).getRepeater();
            // With CO-fed repeater support, only a CO-side COHSL gets a value: its repeater type
            // from getCofedrepn() when the repeater flag is Y, otherwise the NO type; non-CO
            // entries give null.
            if (getMetaLightNE().isSupported(SupportItem.CO_FED_REPEATERS)) {
              if (hsl instanceof COHSL) {
                if (((COHSL) hsl).isCo()) {
                  if (repeaterAvailable != null &&  repeaterAvailable.booleanValue()) {
                    return GlobalResources.getLocalString(COfedRepeatersType.valueOf(((COHSL) hsl).getCofedrepn()));
                  } else {
                    return GlobalResources.getLocalString(COfedRepeatersType.NO);
                  }
                } else {
                  return null; 
                }
              }
              return null; 
            } else {
              // Without that support, a BoolYN flag becomes the localized Yes or No text, and any
              // other value, null included, goes straight to getLocalString.
              if (repeaterAvailable instanceof BoolYN) {
                return repeaterAvailable.booleanValue() ? GlobalResources
                  .getLocalString("HSLListView.Repeater.Yes") : GlobalResources
                  .getLocalString("HSLListView.Repeater.No");
              }
              return GlobalResources.getLocalString(repeaterAvailable); 
            }
          }
        });
    this.treeLabelFormat = MessageFormatResources.HSLListModel; 
  }

  @Override
  protected void destroy() {
    // Listeners held through the stored array are removed and the array is cleared first. The NE's
    // HSL index range is then walked again, so each HSL and its CO connection lose this listener
    // even when absent from the array. The pair, CO and connection are each null-checked before
    // use.
    if (this.entities != null) {
      for (int i = 0; i < this.entities.length; i++) {
        if (this.entities[i] != null) {
          this.entities[i].removeAgentChangeListener(this);
          this.entities[i] = null;
        }
      }
      this.entities = null;
    }
    if (metaLightNE != null) {
      for (int i = ((MetaLightNE) metaLightNE).getFirstIndexOfHSL(); i <= ((MetaLightNE) metaLightNE)
          .getHSLCount(); i++) {
        if (((MetaLightNE) metaLightNE).getHSL(i) != null) {
          ((MetaLightNE) metaLightNE).getHSL(i).removeAgentChangeListener(this);
          if (((MetaLightNE) metaLightNE).getPair() != null && 
              ((MetaLightPair) ((MetaLightNE) metaLightNE).getPair()).getCO() != null 
              && ((MetaLightPair) ((MetaLightNE) metaLightNE).getPair()).getCO().getConnection(CEthAid.Hsl(i)) != null) {
            ((MetaLightPair) ((MetaLightNE) metaLightNE).getPair()).getCO()
                .getConnection(CEthAid.Hsl(i)).removeAgentChangeListener(this);
          }
        }
      }
    }
    super.destroy();
  }

  @Override
  protected void recalculateSelfStatus() {
    // This list node has no status of its own, so it always reports Unchanging.
    setSelfStatus(AgentEntityStatus.Unchanging);
  }

  @Override
  public void doRefreshFromNE() {
    ((MetaLightNE) metaLightNE).refreshAlarmedEntity(AIDType.HSL);
  }

  @Override
  public Object[] getTitleLabelArgs() {
    return new Object[] {
        ((MetaLightNE) metaLightNE).getSystemParams().getNodeConfig(),
        ((MetaLightNE) metaLightNE).getTID()
    };
  }

  /**
   * Gets the table data.
   * 
   * @return the table data
   */
  public com.zalvaLix.pcgui.comp.EntityTableData getTableData() {
    return tableData;
  }

  @Override
  public boolean isParentOf(ConfigScreenModel model) {
    // A model counts as a child only if its AID has the HSL prefix and it belongs to this very NE
    // instance (reference comparison); a null model or AID gives false.
    if (model == null || model.getAid() == null) {
      return false;
    }
    return model.getAid().getPrefix().equals(AIDPrefix.HSL) 
        && model.getMetaLightNE() == this.getMetaLightNE();
  }
  
  private ConfigurableAgentEntity[] getEntities() {
    // With the filter on, a new array holding only enabled HSLs is built, reading enablement from
    // the NE by the entity's first AID index rather than from the stored object; with it off, the
    // stored array is returned with its null tail slots.
    if (enabledOnly) {
      ArrayList<ConfigurableAgentEntity> list = new ArrayList<ConfigurableAgentEntity>();
      for (int i = 0; i  < this.entities.length; i++) {
        // slots of absent HSLs stay empty
        if (this.entities[i] != null
            && ((MetaLightNE) metaLightNE).getHSL(this.entities[i].getAid().getIndexes()[0]).isEnabled()) {
          list.add(this.entities[i]);
        }
      }
      ConfigurableAgentEntity entitiesToDisplay[] = new ConfigurableAgentEntity[list.size()];
      list.toArray(entitiesToDisplay);
      return entitiesToDisplay;
    }
    return this.entities;
  }
  
  public void filter(boolean enabledOnly) {
    // The flag is stored first because getEntities reads it to choose the array handed to the
    // table.
    this.enabledOnly = enabledOnly;
    this.tableData.setEntities(getEntities());
  }
  
  public boolean getFilter() {
    return enabledOnly;
  }
  
  public boolean isCustomSModeInUse() {
    // Returns true at the first HSL in the index range that uses custom S mode; with none, it
    // returns false.
    for (int i = ((MetaLightNE) metaLightNE).getFirstIndexOfHSL(); i  <= ((MetaLightNE) metaLightNE).getHSLCount(); i++) {
      // Every index in the range is expected to hold a COHSL; an absent HSL is skipped.
      COHSL hsl = (COHSL) ((MetaLightNE) metaLightNE).getHSL(i);
      if (hsl != null && hsl.isCustomSModeInUse()) {
        return true;
      }
    }
    return false;
  }
  
  public boolean isMLU16(COHSL hsl) {
    // Each MLP assigned to the HSL is resolved to its MLU, and the result is true at the first MLU
    // configured as MLU_16C or MLU_16N, skipping absent MLUs. For example, MLPs on an absent MLU
    // and on an MLU_16N give true, and an empty assignment gives false.
    CAid[] aids = hsl.getAssignMlpAids();
    for (int i = 0; i < aids.length; i++) {
      MLP mlp = (MLP) ((MetaLightNE) metaLightNE).getEntity(aids[i]);
      MLU mlu = (MLU) ((MetaLightNE) metaLightNE).getEntity(mlp.getMLUAid());
      if (mlu == null) {
        continue;
      }
      if (mlu.getCTypeConfig() == CardType.MLU_16C 
          || mlu.getCTypeConfig() == CardType.MLU_16N) {
        return true;
      }
    }
    return false;
  }
  
  public HSLCalibMode getCalibMode(COHSL hsl) {
    return HSLCalibMode.getCalibMode(hsl);
  }
  
  public boolean isCo(COHSL hsl) {
    // Only the STU_C site counts as CO; a null site gives false instead of reaching equals.
    if (getSite(hsl) == null) {
      return false;
    }
    return getSite(hsl).equals(Site.STU_C);
  }
  
  public Site getSite(COHSL hsl) {
    return hsl.getSite();
  }
  
  public int getMLPsEnabled() {
    // Counts enabled MLPs over every MLU index and MLP number, e.g. 2 MLUs with 4 MLPs each and 5
    // of them enabled return 5; isEnabled is called directly on each lookup result, so each must
    // be an MLP.
    int ret = 0;
    
    // i runs from getMLUsCount() down to getFirstIndexOfMLU(), and MLP numbers run from 1 to
    // getMLPCount(); with a count of 4 they are 4, 3, 2, 1.
    for (int i = ((MetaLightNE) metaLightNE).getMLUsCount() + 1; i-- > ((MetaLightNE) metaLightNE).getFirstIndexOfMLU(); ) {
      for (int j = ((MetaLightNE) metaLightNE).getMLPCount(); j-- > 0; ) {
        MLP mlp = (MLP) ((MetaLightNE) metaLightNE).getEntity(MLPAid.MLP(i, j+1));
        if (mlp.isEnabled()) {
          ret++;
        }
      }
    }
    return ret;
  }
}
