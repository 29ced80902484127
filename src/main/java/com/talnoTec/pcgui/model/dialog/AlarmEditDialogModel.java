/*
 * Backs a dialog that edits alarm provisioning for one or more alarmed entities on the network
 * element. Each init method reads an AID type and prefix from the dialog args and may swap the
 * entities for alternates. It then works out editability, refreshes each entity's provisioning
 * and, for MLP or T1Channel entities, builds a group handler. Last, it fills codes with the
 * notification code the entities share at each condition index. Getters read condition details
 * from the first entity only, while setters write to every entity or to the group handler.
 * performEdit commits the changes through either a bulk path or a per-entity path.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IAlarmedAgentEntity;
import com.dalmetro.metalight.IConfigurableAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.ServiceEffect;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.AlarmProvisioning;
import com.talnoTec.metalight.AlarmProvisioningSet;
import com.talnoTec.metalight.AlarmedAgentEntity;
import com.talnoTec.metalight.AlarmedEntitiesGroup;
import com.talnoTec.metalight.FCM;
import com.talnoTec.metalight.LAG;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLPsGroup;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.PFM;
import com.talnoTec.metalight.PortsGroup;
import com.talnoTec.metalight.SDU;
import com.talnoTec.metalight.SFP;
import com.talnoTec.metalight.SystemParams;
import com.talnoTec.metalight.T1Channel;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.util.ArrayList;

public class AlarmEditDialogModel extends MultipleEntitiesDialogModel
{
  /**
   * One slot per condition index of the first entity, holding the notification code that every
   * selected entity agrees on, or null when they differ; getNotificationCodeAt reads it, but
   * setNotificationCodeAt does not update it.
   */
  private NotificationCode[] codes;
  /**
   * Set only when the first entity is an MLP or a T1Channel; when non-null, maintenance and
   * attribute writes go through it instead of through each entity.
   */
  private AlarmedEntitiesGroup multiEntitiesHandler;
  private boolean editable;
  /**
   * Comes from the first dialog arg; it must be the exact name of an AIDType constant, because
   * AIDType.valueOf parses it in replaceEntitiesWithAlternateEntities and initFromView.
   */
  private String aidType;
  private String aidPrefix;
  private boolean isFcmPfm = false;
  private boolean shouldBeSkiped = true;
  private boolean tempIsHsl = false;
  private ArrayList<String> hslsPeerList;

  /**
   * True whenever the top frame is not showing its logical tab.
   */
  public boolean needsInitialization()
  {
    return !GlobalResources.getComTopFrame().isLogicalTabShown();
  }

  public boolean isEditable()
  {
    return editable;
  }

  public boolean isErpsType()
  {
    // The comparison ignores case, and a null aidType gives false because equalsIgnoreCase(null)
    // is false.
    return AIDType.ERING.toString().equalsIgnoreCase(aidType);
  }

  /**
   * Same setup as initFromView, except that it refreshes through the IAlarmedAgentEntity interface
   * and compares codes without checking each entity's condition count.
   */
  public void initFromViewIne(ConfigView view)
  {
    super.initFromView(view);
    String[] args=getArgs();
    // The alternate AID is taken only when at least two args exist; otherwise earlier values, such
    // as those from setAlternateAid, stay in force.
    if(args != null && args.length>=2){
      aidType=args[0];
      aidPrefix=args[1];
    }
    if(aidType != null && aidPrefix != null){
      replaceEntitiesWithAlternateEntities();
    }
    editable=view.getModel().isEditable();
    // Provisioning is refreshed before any condition is read, so codes reflects the entities'
    // current state.
    for(int i=0;i<entities.length; i++){
      ((IAlarmedAgentEntity)entities[i]).getIAlarmProvisioining().refresh();
    }
    // An MLP in test access forces the dialog read-only, even when the view allows edits.
    if(entities[0] instanceof MLP){
      if(((MLP)entities[0]).isInTestAccess()){
        editable=false;
      }
      multiEntitiesHandler=new MLPsGroup((MetaLightNE)view.getModel().getMetaLightNE());
      ((MLPsGroup)multiEntitiesHandler).setEntities((IConfigurableAgentEntity[])entities);
    }
    else if(entities[0] instanceof T1Channel){
      multiEntitiesHandler=new PortsGroup((MetaLightNE)view.getModel().getMetaLightNE());
      ((PortsGroup)multiEntitiesHandler).setEntities(entities);
    }
    else if(getIMetaLightNE() != null && getIMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS) && entities[0] instanceof LAG){
      editable=false;
    }
    AlarmProvisioningSet set=((AlarmedAgentEntity)entities[0]).getAlarmProvisioining();
    codes=new NotificationCode[set.getConditionsCount()];
    for(int i=0;i<codes.length;i++){
      codes[i]=set.getConditionAt(i).getNotificationCode();
    }
    // For example, if entity 0 has codes A,B and entity 1 has A,C, codes ends as A,null; j starts
    // at 1 because entity 0 seeded the array, and break stops at the first mismatch.
    for(int i=0;i<codes.length;i++){
      for(int j=1;j<entities.length;j++){
        NotificationCode code=((AlarmedAgentEntity)entities[j]).getAlarmProvisioining().getConditionAt(i).getNotificationCode();
        if(!code.equals(codes[i])){
          codes[i]=null;
          break;
        }
      }
    }
    if(entities[0] instanceof FCM || entities[0] instanceof PFM)
      isFcmPfm=true;
  }

  public void initFromView(ConfigView view)
  {
    super.initFromView(view);
    String[] args=getArgs();
    if(args != null && args.length>=2){
      aidType=args[0];
      aidPrefix=args[1];
    }
    if(aidType != null && aidPrefix != null){
      replaceEntitiesWithAlternateEntities();
    }
    editable=view.getModel().isEditable();
    // When the first entity has no AID, every entity's provisioning is given the AID type from
    // args; AIDType.valueOf throws if aidType is null or not a constant name.
    for(int i=0;i<entities.length;i++){
      if(((AlarmedAgentEntity)entities[0]).getAid() == null ) {
        ((AlarmedAgentEntity)entities[i]).getAlarmProvisioining().setAidType(AIDType.valueOf(aidType));
      }
      ((AlarmedAgentEntity)entities[i]).getAlarmProvisioining().refresh();
    }

    if(entities.length != 0 && entities[0] instanceof MLP){
      if(((MLP)entities[0]).isInTestAccess()){
        editable=false;
      }
      multiEntitiesHandler=new MLPsGroup((MetaLightNE)view.getModel().getMetaLightNE());
      ((MLPsGroup)multiEntitiesHandler).setEntities(entities);
    }
    else if(entities[0] instanceof T1Channel){
      multiEntitiesHandler=new PortsGroup((MetaLightNE)view.getModel().getMetaLightNE());
      ((PortsGroup)multiEntitiesHandler).setEntities(entities);
    }
    else if(getMetaLightNE() != null && getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS) && entities[0] instanceof LAG){
      editable=false;
    }
    AlarmProvisioningSet set=((AlarmedAgentEntity)entities[0]).getAlarmProvisioining();
    codes=new NotificationCode[set.getConditionsCount()];
    for(int i=0;i<codes.length;i++){
      codes[i]=set.getConditionAt(i).getNotificationCode();
    }
    // Unlike initFromViewIne, this pass skips entities with fewer than i+1 conditions and ignores
    // null codes, so only a differing non-null code clears the shared value.
    for(int i=0;i<codes.length;i++){
      for(int j=1;j<entities.length;j++){
        AlarmedAgentEntity entitiy=(AlarmedAgentEntity)entities[j];
        if(entitiy.getAlarmProvisioining().getConditionsCount()>i){
          NotificationCode code=entitiy.getAlarmProvisioining().getConditionAt(i).getNotificationCode();
          if(code!=null && !code.equals(codes[i])){
            codes[i]=null;
            break;
          }
        }
      }
    }
    if(entities[0] instanceof FCM || entities[0] instanceof PFM)
      isFcmPfm=true;
  }

  /**
   * Does nothing when ver is null; otherwise ne comes from the version's attached pair model.
   */
  public void initFromDialog(IVersionNetworkElement ver)
  {
    if(ver != null){
      ne=(MetaLightNE)ver.getPairModel().getAttached();
      String[] args=getArgs();
      if(args != null && args.length>=2){
        aidType=args[0];
        aidPrefix=args[1];
      }
      if(aidType != null && aidPrefix != null){
        replaceEntitiesWithAlternateEntities();
      }
      UserPrivilege privilage=(ne != null && ne.getISession()!=null)?ne.getISession().getPrivilege():null;
      // Any known session privilege other than R allows edits; without an element or a session the
      // dialog is read-only.
      editable=(privilage!=null && privilage!=UserPrivilege.R)?true:false;

      for(int i=0;i<entities.length;i++){
        ((AlarmedAgentEntity)entities[i]).getAlarmProvisioining().refresh();
      }
      if(entities[0] instanceof MLP){
        if(((MLP)entities[0]).isInTestAccess()){
          editable=false;
        }
        multiEntitiesHandler=new MLPsGroup(ne);
        ((MLPsGroup)multiEntitiesHandler).setEntities((IConfigurableAgentEntity[])entities);
      }
      else if(entities[0] instanceof T1Channel){
        multiEntitiesHandler=new PortsGroup(ne);
        ((PortsGroup)multiEntitiesHandler).setEntities(entities);
      }
      else if(getMetaLightNE() != null && getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS) && entities[0] instanceof LAG){
        editable=false;
      }
      AlarmProvisioningSet set=((AlarmedAgentEntity)entities[0]).getAlarmProvisioining();
      codes=new NotificationCode[set.getConditionsCount()];
      for(int i=0;i<codes.length;i++){
        codes[i]=set.getConditionAt(i).getNotificationCode();
      }
      for(int i=0;i<codes.length;i++){
        for(int j=1;j<entities.length;j++){
          AlarmProvisioningSet other=((AlarmedAgentEntity)entities[j]).getAlarmProvisioining();
          // A missing condition counts as a null code, which the next check ignores, so shorter
          // entities never clear a shared code.
          NotificationCode code=other.getConditionsCount()>i?other.getConditionAt(i).getNotificationCode():null;
          if(code!=null && !code.equals(codes[i])){
            codes[i]=null;
            break;
          }
        }
      }
      if(entities[0] instanceof FCM || entities[0] instanceof PFM)
        isFcmPfm=true;
    }
  }

  public boolean isFCMPFM()
  {
    return isFcmPfm;
  }

  public boolean isSDUCard()
  {
    return (entities[0] instanceof SDU);
  }

  public boolean isSFPCard()
  {
    return (entities[0] instanceof SFP);
  }

  /**
   * Returns the common maintenance flag, or null when the entities disagree; for example
   * true,true,false gives null.
   */
  public Boolean getMaintenance()
  {
    Boolean ret=((AlarmedAgentEntity)entities[0]).getMaintenance();
    for(int i=1; i<entities.length; i++){
      if(((AlarmedAgentEntity)entities[i]).getMaintenance().booleanValue() != ret.booleanValue())
        return null;
    }
    return ret;
  }

  public int getItemsCount()
  {
    return ((AlarmedAgentEntity)entities[0]).getAlarmProvisioining().getConditionsCount();
  }

  /**
   * Index i refers to the first entity's condition list; the getters below return an empty string
   * or null when that condition is null.
   */
  public AlarmProvisioning getAlarmProvisioning(int i)
  {
    return ((AlarmedAgentEntity)entities[0]).getAlarmProvisioining().getConditionAt(i);
  }

  public String getConditionTypeAt(int i)
  {
    AlarmProvisioning alarmProvisioning=getAlarmProvisioning(i);
    if(alarmProvisioning != null){
      return alarmProvisioning.getConditionTypeString();
    }
    return "";
  }

  public NotificationCode getNotificationCodeAt(int i)
  {
    return codes[i];
  }

  public ServiceEffect getServiceEffectAt(int i)
  {
    AlarmProvisioning alarmProvisioning=getAlarmProvisioning(i);
    if(alarmProvisioning != null){
      return alarmProvisioning.getServiceEffect();
    }
    return null;
  }

  public Location getLocationAt(int i)
  {
    AlarmProvisioning alarmProvisioning=getAlarmProvisioning(i);
    if(alarmProvisioning != null){
      return alarmProvisioning.getLocation();
    }
    return null;
  }

  public Direction getDirectionAt(int i)
  {
    AlarmProvisioning alarmProvisioning=getAlarmProvisioning(i);

    if(alarmProvisioning != null){
      return alarmProvisioning.getDirection();
    }
    return null;
  }

  /**
   * Writes the code to condition i of every entity, last to first (j runs from length-1 down to
   * 0); entities with no condition at i are skipped.
   */
  public void setNotificationCodeAt(int i, NotificationCode code)
  {
    for(int j=entities.length;j-->0;){
      AlarmProvisioning alarmProv=((AlarmedAgentEntity)entities[j]).getAlarmProvisioining().getConditionAt(i);
      if(alarmProv != null)
        alarmProv.setNotificationCode(code);
    }

  }

  /**
   * Without a group handler, only entities whose maintenance is non-null and differs are changed;
   * the Boolean is unboxed for the comparison, so values are compared, not references.
   */
  public void setMaintenance(boolean maintenance)
  {
    if(multiEntitiesHandler==null){
      for(int i=entities.length;i-->0;){
        AlarmedAgentEntity entity=(AlarmedAgentEntity)entities[i];
        if(entity.getMaintenance() != null && entity.getMaintenance() != maintenance)
          entity.setMaintenance(maintenance);
      }
    }
    else
      multiEntitiesHandler.setMaintenance(maintenance);
  }

  /**
   * Maintenance is committed through the handler first. On TL1 7.2.5 and later, one call sends all
   * entities, through the handler or through the first entity's setAlarmsAttributes; earlier
   * versions update each entity's agent and provisioning. Always returns true.
   */
  public boolean performEdit()
  {
    if(multiEntitiesHandler != null)
      multiEntitiesHandler.updateMaintenance();
    if(getProductSupport().isTl1VerSupport_7_2_5andUp()){
      if(multiEntitiesHandler != null){
        multiEntitiesHandler.setAttribute(entities);
      }else{
        AlarmedAgentEntity entity=(AlarmedAgentEntity)entities[0];
        entity.setAlarmsAttributes(entities);
      }
    }else{

      for(int i=entities.length;i-->0;){
        // Re-applies the current HSL flag and peer list through their setters on every pass,
        // before each entity's update.
        setHSLPeer(isTempIsHsl());
        setHslsPeerList(hslsPeerList);
        AlarmedAgentEntity entity=(AlarmedAgentEntity)entities[i];
        // With a group handler, the entity's own agent update is skipped and only its provisioning
        // is updated.
        if(multiEntitiesHandler == null)
          entity.updateAgent();
        entity.getAlarmProvisioining().update();
      }
    }
    // The HSL peer flag is cleared after every edit, whichever path ran.
    setHSLPeer(false);
    return true;
  }

  public boolean isCOMAttributes()
  {
    return (entities.length == 1 && entities[0] instanceof SystemParams);
  }

  /**
   * Only stores the values; they take effect at the next init call, and args with two or more
   * entries replace them there.
   */
  public void setAlternateAid(String aidType, String aidPrefix)
  {
    this.aidType=aidType;
    this.aidPrefix=aidPrefix;
  }

  // Swaps each entity for the one with the same index under the alternate AID prefix.
  private void replaceEntitiesWithAlternateEntities()
  {
    // Parsed once before the loop; an unknown name throws before any entity is replaced.
    AIDType type=AIDType.valueOf(aidType);
    for(int i=0;i<entities.length;i++){
      CAid aid=entities[i].getAid();
      if( aid != null ){
        // Only the first AID index is kept; with prefix P and index 3, the entity looked up is
        // P-3, parsed as an Ethernet AID for ETH and as a plain Aid otherwise.
        int index=entities[i].getAid().getIndexes()[0];
        if(type.equals(AIDType.ETH)){
          entities[i]=(IConfigurableAgentEntity)ne.getEntity(CEthAid.valueOf(AlarmEditDialogModel.class.getPackage(),aidPrefix+"-"+index));
        }
        else{
          entities[i]=(IConfigurableAgentEntity)ne.getEntity(Aid.valueOf(aidPrefix+"-"+index));
        }
      }
      else{
        // An entity without an AID becomes whatever slot 0 now holds, which may already be the
        // replacement found at i=0.
        entities[i]=entities[0];
      }
    }
  }

  public boolean canBeSkipped()
  {
    return false;
  }

  public void setShouldBeSkiped(boolean skip)
  {
    this.shouldBeSkiped=skip;
  }

  public Object[] getTitleParams()
  {
    // Without an AID, the title key uses aidPrefix and the parameters carry the entity's AID
    // string in its place.
    if(entities[0].getAid()==null){
      String pref=aidPrefix;
      String prefix=GlobalResources.getLocalString("AIDPrefix."+pref+(isMultiple()?".Multiple":".Single"));
      return new Object[] { prefix, (Object)entities[0].getAidStr(),
          (Object)ne.getSystemParams().getNodeConfig(), ne.getTID() };
    }
    
    String pref;
    // An Ethernet CPE maps to ETHCPE and any HSL AID maps to HslType; otherwise the prefix name is
    // used, so prefix P for one entity gives the key AIDPrefix.P.Single.
    if(entities[0].getAid().getAIDType().equals(AIDType.ETH) && entities[0].getAid().getPrefix().equals(AIDPrefix.CPE))
      pref="ETHCPE";
    else if(entities[0].getAid().getAIDType().equals(AIDType.HSL))
        pref="HslType";
    else
      pref=entities[0].getAid().getPrefix().toString();
    String prefix=GlobalResources.getLocalString("AIDPrefix."+pref+(isMultiple()?".Multiple":".Single"));
    // A single entity that is not SystemParams puts its AID second; otherwise the array has three
    // items, which moves the node config and TID one place left.
    return (!isMultiple() && !(entities[0] instanceof SystemParams))?
        new Object[] { prefix, (Object)entities[0].getAid(), (Object)ne.getSystemParams().getNodeConfig(), ne.getTID() } :
          new Object[] { prefix, (Object)ne.getSystemParams().getNodeConfig(), ne.getTID() };
  }
  
  /**
   * Works like initFromDialog(ver), but first runs the superclass setup and then sets entities to
   * a one-element array holding the given entity. The code comparison therefore has nothing to
   * compare, and codes is that entity's own list.
   */
  public void initFromDialog(IVersionNetworkElement ver, IAgentEntity entity)
  {
    super.initFromDialog(ver);
    if(ver != null){
      ne=(MetaLightNE)ver.getPairModel().getAttached();
      String[] args=getArgs();
      if(args != null && args.length>=2){
        aidType=args[0];
        aidPrefix=args[1];
      }
      if(aidType != null && aidPrefix != null){
        replaceEntitiesWithAlternateEntities();
      }
      UserPrivilege privilage=(ne != null && ne.getISession()!=null)?ne.getISession().getPrivilege():null;
      editable=(privilage!=null && privilage!=UserPrivilege.R)?true:false;
          
      entities = new IConfigurableAgentEntity[]{(IConfigurableAgentEntity)entity};
      
      for(int i=0;i<entities.length;i++){
        ((AlarmedAgentEntity)entities[i]).getAlarmProvisioining().refresh();
      }
      if(entities[0] instanceof MLP){
        if(((MLP)entities[0]).isInTestAccess()){
          editable=false;
        }
        multiEntitiesHandler=new MLPsGroup(ne);
        ((MLPsGroup)multiEntitiesHandler).setEntities((IConfigurableAgentEntity[])entities);
      }
      else if(entities[0] instanceof T1Channel){
        multiEntitiesHandler=new PortsGroup(ne);
        ((PortsGroup)multiEntitiesHandler).setEntities(entities);
      }
      else if(getMetaLightNE() != null && getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS) && entities[0] instanceof LAG){
        editable=false;
      }
      AlarmProvisioningSet set=((AlarmedAgentEntity)entities[0]).getAlarmProvisioining();
      codes=new NotificationCode[set.getConditionsCount()];
      for(int i=0;i<codes.length;i++){
        // A null condition leaves its slot null, so that row reports no notification code.
        if (set.getConditionAt(i) != null){
          codes[i]=set.getConditionAt(i).getNotificationCode();
        }
      }
      for(int i=0;i<codes.length;i++){
        for(int j=1;j<entities.length;j++){
          AlarmProvisioning provisionAlarm = ((AlarmedAgentEntity)entities[j]).getAlarmProvisioining().getConditionAt(i);
          if (provisionAlarm != null){
            NotificationCode code=provisionAlarm.getNotificationCode();
            if(!code.equals(codes[i])){
              codes[i]=null;
              break;
            }
          }
        }
      }
      if(entities[0] instanceof FCM || entities[0] instanceof PFM){
        isFcmPfm=true;
      }
    }
  }

  public boolean isTempIsHsl() {
    return tempIsHsl;
  }

  /**
   * Also forwards the flag to the inherited setHSLPeer; performEdit later pushes it again and
   * clears it.
   */
  public void setTempIsHsl(boolean tempIsHsl) {
    this.tempIsHsl = tempIsHsl;
    this.setHSLPeer(tempIsHsl);
  }

  public ArrayList<String> getHslsPeerList() {
    return hslsPeerList;
  }

  /**
   * Also forwards the list to the inherited setHSLPeerList, which performEdit calls again on its
   * per-entity path.
   */
  public void setHslsPeerList(ArrayList<String> hslsPeerList) {
    this.hslsPeerList = hslsPeerList;
    this.setHSLPeerList(hslsPeerList);
  }
  
  /**
   * True only when the first entity is an MLP acting as an anchor.
   */
  public boolean isMLPAnchorSST(){
  if((entities[0]!=null) && (entities[0] instanceof MLP) && ((MLP)entities[0]).isAnchor()){
    return true;
   }
  return false;
  }

  public String getAidType() {
    return aidType;
  }

  /**
   * Read by initFromView when the first entity has no AID; args with two or more entries overwrite
   * it at the next init.
   */
  public void setAidType(String aidType) {
    this.aidType = aidType;
  }

}
