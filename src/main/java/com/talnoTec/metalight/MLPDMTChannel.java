package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Location;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.DMTChannelProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Agent entity for one MLP DMT channel; its fields are filled by reflection from the
 * RTRV-MLP-DMTCHNL response, so field names must match the strings in initPropertiesDMTChannelMlp.
 */
public class MLPDMTChannel extends AgentEntity
{
  //	Properties
  //	==========
  private HashMap<Property, Field> propertiesDMTChannelMlp;

  @SuppressWarnings("unused")
  private int port;
  private int mluSlot;

  private CAid dmtChannelMlpAid;
  private Location dmtChannelLocation;
  private Integer dmtChannelCurRate;
  private Integer dmtChannelActDelay;
  private Integer dmtChannelActInp;
  private String dmtChannelInprePort;
  private Integer dmtChannelNfec;
  private Integer dmtChannelRfec;
  private Integer dmtChannelLsymb;
  private Integer dmtChannelIntLvDepth;
  private Integer dmtChannelIntLvbk;
  private Integer dmtChannelLPath;
  private Integer dmtChannelDataPrevRate;
  private Integer dmtChannelDataCurrRate;

  /**
   * Builds the property-to-field map; renaming any listed field without updating its string makes
   * this throw InternalSoftwareException on first use.
   */
  private void initPropertiesDMTChannelMlp() {
    propertiesDMTChannelMlp = new HashMap<>();

    try {
      associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.MLPAid, "dmtChannelMlpAid");
      associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.LOCATION, "dmtChannelLocation");
      associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.CURRATE, "dmtChannelCurRate");
      associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.ACTDELAY, "dmtChannelActDelay");
      associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.ACTINP, "dmtChannelActInp");
      associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.INPREPORT, "dmtChannelInprePort");
      associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.NFEC, "dmtChannelNfec");
      associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.RFEC, "dmtChannelRfec");
      associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.LSYMB, "dmtChannelLsymb");
      associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.INTLVDEPTH, "dmtChannelIntLvDepth");
      associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.INTLVBLK, "dmtChannelIntLvbk");
      associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.LPATH, "dmtChannelLPath");
      // Note the order here differs from the declarations; the map is keyed by property, so order
      // does not matter.
      associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.CURDRATE, "dmtChannelDataCurrRate");
      associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.PREVDRATE, "dmtChannelDataPrevRate");


    } catch (NoSuchFieldException exc) {
      exc.printStackTrace();
      throw new InternalSoftwareException("One of the MLP DMT Channel details fields not found");
    }
  }

  /**
   * associate Property in the Property map to a field with the same name - used for using reflection
   * with DMTChannel Properties
   *
   * @param map      map to insert the relation
   * @param prop     property to associate
   * @param fieldStr name of the field in the MLPDMTChannel class
   * @throws NoSuchFieldException if no such field with the given name found
   */
  private void associateProperty(Map<Property, Field> map, Property prop, String fieldStr)
      throws NoSuchFieldException {
    // Find the Field with fieldStr name
    Field field = MLPDMTChannel.class.getDeclaredField(fieldStr);
    // Set the field accessibility to true
    field.setAccessible(true);
    // Put the Property - field relation in the given map
    map.put(prop, field);
  }

  public MLPDMTChannel(CAid aid, MetaLightNE ne) {
    super(aid, ne);
  }

  @Override
  public void destroy() {
    super.destroy();
  }

  @Override
  public void refresh() {
    refreshDMTChannelData();
  }

  public void refreshDMTChannelData() {
    // TL1 commands block, so a call from the Swing event thread is re-queued on the TL1 worker and
    // this call returns at once without refreshing.
    if (SwingUtilities.isEventDispatchThread()) {
      getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){

        @Override public void run() {
          refreshDMTChannelData();
        }
      });
      return;
    }

    //	Create the appropriate command and set its parameters
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MLP, CommandModifier.DMTCHNL);

    // The channel is addressed by this entity's own aid, keeping the command's modifiers as set
    // above.
    cmd.setAidWithoutChangeModifier(getAid());

    //	Execute the command and keep the response
    CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();

    // Exactly one response line is expected; zero or several lines are treated as "no information"
    // and every mapped field is cleared.
    if (resp.length == 1) {
      //		Apply all of the properties retrieved to the current MetaLight
      if (resp[0].applyProperties(this, getPropertiesDMTChannelMlp()))
        entityChanged = true;
    } else {
      //	Clear all the fields for no information in response
      Map<Property, Field> properties = getPropertiesDMTChannelMlp();
      Iterator<Field> fields = properties.values().iterator();
      while (fields.hasNext()) {
        Field f = fields.next();
        try {
          // Only mapped fields are nulled; port and mluSlot are not in the map and keep their
          // values.
          f.set(this, null);
        } catch (IllegalAccessException exc) {

          throw new InternalSoftwareException("Failed to clear field getPropertiesDMTChannelMlp");
        }
      }
      // Set on both branches, so listeners are always notified after a refresh, even when nothing
      // was retrieved.
      entityChanged = true;
    }

    //	Mark the entity as refreshed
    entityChanged=true;
    //	Activate the traps management
    manageEvents();
  }

  /**
   * @return the porpertiesDMTChannelMlp
   */
  public HashMap<Property, Field> getPropertiesDMTChannelMlp() {
    // Lazy init per instance: the map is built on first access, not in the constructor.
    if (propertiesDMTChannelMlp == null)
      initPropertiesDMTChannelMlp();
    return propertiesDMTChannelMlp;
  }

  public int getMluSlot() {
    return mluSlot;
  }


  /**
   * @return the dMTChannelMlpAid
   */
  public CAid getDmtChannelMlpAid() {
    return dmtChannelMlpAid;
  }

  /**
   * @return the dMTChannelLocation
   */
  public Location getDmtChannelLocation() {
    return dmtChannelLocation;
  }

  /**
   * @return the dMTChannelCurRate
   */
  public Integer getDmtChannelCurRate() {
    // From TL1 7.1.4 on the current rate is read from the CURDRATE field instead of CURRATE; older
    // versions return CURRATE.
    if(ne.getIProductSupport().isTl1VerSupport_7_1_4andUp()){
      return dmtChannelDataCurrRate;
    }
    return dmtChannelCurRate;
  }

  /**
   * @return the dMTChannelDataPrevRate
   */
  public Integer getDmtChannelDataPrevRate() {
    return dmtChannelDataPrevRate;
  }


  /**
   * @return the dMTChannelActDelay
   */
  public Integer getDmtChannelActDelay() {
    return dmtChannelActDelay;
  }

  /**
   * @return the dMTChannelActInp
   */
  public Integer getDmtChannelActInp() {
    return dmtChannelActInp;
  }

  /**
   * @return the dMTChannelInprePort
   */
  public String getDmtChannelInprePort() {
    return dmtChannelInprePort;
  }

  /**
   * @return the dMTChannelNfec
   */
  public Integer getDmtChannelNfec() {
    return dmtChannelNfec;
  }

  /**
   * @return the dMTChannelRfec
   */
  public Integer getDmtChannelRfec() {
    return dmtChannelRfec;
  }

  /**
   * @return the dMTChannelLsymb
   */
  public Integer getDmtChannelLsymb() {
    return dmtChannelLsymb;
  }

  /**
   * @return the dMTChannelIntLvDepth
   */
  public Integer getDmtChannelIntLvDepth() {
    return dmtChannelIntLvDepth;
  }

  /**
   * @return the dMTChannelIntLvbk
   */
  public Integer getDmtChannelIntLvbk() {
    return dmtChannelIntLvbk;
  }

  /**
   * @return the dMTChannelLPath
   */
  public Integer getDmtChannelLPath() {
    return dmtChannelLPath;
  }

}
