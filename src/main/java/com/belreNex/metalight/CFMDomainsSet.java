/*
 * Keeps the network element's CFM maintenance domains in the shared agent map, builds them from
 * retrieve-response lines, and changes them on the element through TL1 commands. Adds and edits go
 * through addEditCFMDomain, which sends the entity to the element before it is stored in the map.
 * Deletes remove child MAs, and on the bulk path MEPs and remote MEPs as well, before the domains,
 * then refresh the MEP, MA and domain sets. Rule checks such as canAddMIP, canAddMEP and
 * hasMepReachLimitSystem read the MA and MEP sets reached through the shared MetaLightNE.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMDomainsSet;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMips;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.formatter.properties100e.CFMMEPProperty;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class CFMDomainsSet extends AbstractAgentSet implements ICFMDomainsSet {
 public static final String AT_DEMIN = "@";
 /**
  * Separator that convertArrayToList places between the list entries it joins.
  */
 public static final String AND_DEMIN = "&";

 // //////////////////////////////////////////////////////////////////////
 // / constructor
 public CFMDomainsSet (MetaLightNE metaNE) {
  super(metaNE);
 }

 /**
  * Counts the domains in the map, giving 0 before the map exists.
  */
 public int getAllCfmDomainCount() {
  if (mapEntity != null) {
   return mapEntity.values().size();
  } else {
   return 0;
  }
 }

 /**
  * An aid with no map entry builds a new CFMDomain and is stored after a successful update (toEdit
  * false). An aid that is already present edits the stored entity and is not added again. Returns
  * false when any exception is raised, after passing it to ExcHandler.
  */
 @Override
 public boolean addEditCFMDomain(CAid cfmDomainAid, String cfmDomainNameType, String cfmDomainName,
                                 Integer cfmDomainLevel, String cfmDomainMip) {
  boolean success = true;

  boolean toEdit = true;

  ICFMDomain cfmDomain = (ICFMDomain) getEntity(cfmDomainAid);
  // must have the aid on each request
  // we build the aid in the gui

  if (cfmDomain == null) { // first time we add an entity
   cfmDomain = new CFMDomain(getMetaLightNE(), cfmDomainAid);
   cfmDomain.setTl1CFMDomainAid(cfmDomainAid);
   cfmDomain.setTl1CFMDomainNameType(cfmDomainNameType);
   cfmDomain.setTl1CFMDomainName(cfmDomainName);
   cfmDomain.setTl1CFMDomainLevel(cfmDomainLevel);
   cfmDomain.setStatisticsLevel(cfmDomainLevel);
   // check if mip is none or null
   if (cfmDomainMip != null && !cfmDomainMip.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
    cfmDomain.setTl1CFMMIPList(cfmDomainMip);
   } else {
    // A new domain stores null for "no MIP", while the edit path below stores the NONE string
    // instead.
    cfmDomain.setTl1CFMMIPList(null);
   }
   cfmDomain.setEdit(false);
   toEdit = false;
  } else {
   CAid aidTemp = null;
   if (getMetaLightNE().getProductSupport().isTl1VerSupport_7_3_0andUp()) {
    // Non-null only when isDomainExist finds a domain at this level whose name matches by the
    // rules in that method.
    aidTemp = isDomainExist(cfmDomainLevel, cfmDomainName);
    if (aidTemp == null) {
     cfmDomain = new CFMDomain(getMetaLightNE(), cfmDomainAid);
     cfmDomain.setTl1CFMDomainAid(cfmDomainAid);
     cfmDomain.setTl1CFMDomainNameType(cfmDomainNameType);
     cfmDomain.setTl1CFMDomainName(cfmDomainName);
     cfmDomain.setTl1CFMDomainLevel(cfmDomainLevel);
     cfmDomain.setStatisticsLevel(cfmDomainLevel);
     cfmDomain.setEdit(false);
    }
   } else {
    cfmDomain.setTl1CFMDomainAid(cfmDomainAid);
   }

   if (cfmDomainMip != null && !cfmDomainMip.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
    cfmDomain.setTl1CFMMIPList(cfmDomainMip);
   } else {
    cfmDomain.setTl1CFMMIPList(AIDPrefix.NONE.toString());
   }

   // For a matching domain, name type, name and level are cleared before updateAgent, and name and
   // level are set back right after it returns.
   if (aidTemp != null) {
    cfmDomain.setTl1CFMDomainAid(cfmDomainAid);
    cfmDomain.setTl1CFMDomainNameType(null);
    cfmDomain.setTl1CFMDomainName(null);
    cfmDomain.setTl1CFMDomainLevel(null);
    cfmDomain.setEdit(true);
   }
  }

  // If updateAgent throws, the steps after it in this block are skipped, so a new domain never
  // reaches the map.
  try {
   ((CFMDomain) cfmDomain).updateAgent(false);
   cfmDomain.setTl1CFMDomainName(cfmDomainName);
   cfmDomain.setTl1CFMDomainLevel(cfmDomainLevel);
   if (!toEdit) {
    addAgentToMap((CFMAid) cfmDomainAid, cfmDomain, true);
   }
  } catch (Exception e) {
   // TL1 errors go to exceptionParser and all other exceptions go to handle; both paths make the
   // method return false.
   if (e instanceof TL1ErrorException) {
    ExcHandler eH = new ExcHandler();
    eH.exceptionParser((TL1ErrorException) e);
    success = false;
   } else {
    ExcHandler eH = new ExcHandler();
    eH.handle(e);
    success = false;
   }
  } finally {
   // Runs on success and on failure, so events are raised after every call.
   entityChanged = true;
   super.manageEvents();
  }
  return success;
 }

 /**
  * An aid that is not in the map makes this a no-op. Each MA of the domain is deleted, last first,
  * then the domain itself is deleted and removed from the map. TL1 errors are rethrown and all
  * other exceptions are reported and swallowed. In every case the MEP, MA and domain sets are then
  * refreshed, in that order.
  */
 @Override
 public void deleteCFMDomain (ICFMDomain cfmDomain) throws TL1ErrorException {
  ICFMDomain tempDomain = (ICFMDomain) getEntity(cfmDomain.getAid());
  if (tempDomain != null) {
   try {
    ICFMMA[] maPerDomain = getMetaLightNE().getCfmMASet().getAllCfmMAPerDomain(tempDomain.getAid());
    if (maPerDomain != null) {
     for (int i = maPerDomain.length - 1; i >= 0 ; i--) {
      ICFMMA ma = maPerDomain[i];
      getMetaLightNE().getCfmMASet().deleteCfmMA(ma.getAid(), false);
     }
    }
    tempDomain.delete();
    removeEntityFromMap((CFMAid) tempDomain.getCfmDomainAid());
   } catch (TL1ErrorException e) {
    throw e;
   } catch (Exception e) {
    ExcHandler eH = new ExcHandler();
    eH.handle(e);
   } finally {
    getMetaLightNE().getCFMMEPSet().refresh();
    getMetaLightNE().getCfmMASet().refresh();
    refresh();
   }
  }
 }

 /**
  * Uses the bulk delete when isTl1VerSupport_7_2_5andUp is true, otherwise deletes one domain at a
  * time. On that second path the first TL1 error thrown stops the loop.
  */
 public void deleteAllCFMDomain() throws TL1ErrorException {
  if (getMetaLightNE().getProductSupport().isTl1VerSupport_7_2_5andUp()) {
   deleteAllCfmEntities();
  } else {
   IAgentEntity[] cfmDomains = getEntities();
   if (cfmDomains != null) {
    for (int i = cfmDomains.length - 1; i >= 0; i--) {
     deleteCFMDomain((ICFMDomain) cfmDomains[i]);
    }
   }
  }
 }

 /**
  * Deletes children before parents: remote MEPs (only when isY1731 is true), then MEPs, MAs and
  * domains. Each command carries the ALL aid under the CFMMEP_AID property, and each local map is
  * cleared right after its command is sent. Command results are not checked here.
  */
 private void deleteAllCfmEntities() {
  MetaLightCommand cmd = null;
  // remove all Rmep
  if (getMetaLightNE().isY1731()) {
   cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.RMEP);
   cmd.setProperty(CFMMEPProperty.CFMMEP_AID, AIDPrefix.ALL.toString());
   getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
  }
  // remove all MEPS
  cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.CFMMEP);
  cmd.setProperty(CFMMEPProperty.CFMMEP_AID, AIDPrefix.ALL.toString());
  getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
  IAgentEntity[] cfmMep = getMetaLightNE().getCFMMEPSet().getEntities();
  if (cfmMep != null) {
   for (int i = cfmMep.length - 1; i >= 0; i--) {
    getMetaLightNE().getCFMMEPSet().removeEntityFromMap(cfmMep[i].getAid());
   }
  }

  // remove all MAs
  cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.CFMMA);
  cmd.setProperty(CFMMEPProperty.CFMMEP_AID, AIDPrefix.ALL.toString());
  getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
  IAgentEntity[] cfmMa = getMetaLightNE().getCfmMASet().getEntities();
  if (cfmMa != null) {
   for (int i = cfmMa.length - 1; i >= 0; i--) {
    getMetaLightNE().getCfmMASet().removeEntityFromMap(cfmMa[i].getAid());
   }
  }

  // remove all the domains
  cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.CFM);
  cmd.setProperty(CFMMEPProperty.CFMMEP_AID, AIDPrefix.ALL.toString());
  getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
  IAgentEntity[] cfmDomains = getEntities();
  if (cfmDomains != null) {
   for (int i = cfmDomains.length - 1; i >= 0; i--) {
    removeEntityFromMap(cfmDomains[i].getAid());
   }
  }
  getMetaLightNE().getCFMMEPSet().refresh();
  getMetaLightNE().getCfmMASet().refresh();
  refresh();
 }

 @Override
 public void destroy() {
  super.destroy();
 }

 /**
  * Any agent change reloads this whole set.
  */
 public void agentChanged(AgentChangeEvent agentE) {
  refresh();
 }

 /**
  * Splits on '-' and needs exactly three tokens, discarding the first. For example "D-3-5" gives
  * {3, 5}. Any other token count gives {0, 0}, a non-numeric token throws NumberFormatException,
  * and a null string throws NullPointerException.
  */
 public static int[] getIdxFromCFMName(String cfmAid) {
  StringTokenizer stToken = new StringTokenizer(cfmAid, "-");
  String cfmIndexNum = "";
  String cfmLevelNum = "";
  // StringTokenizer skips empty tokens, so "D--3-5" also counts as three tokens.
  if (stToken.countTokens() == 3) {
   stToken.nextToken();
   cfmIndexNum = stToken.nextToken();
   cfmLevelNum = stToken.nextToken();
  }
  int[] cfmIdx = new int[2];
  if (!cfmIndexNum.equals("")) {
   cfmIdx[0] = Integer.parseInt(cfmIndexNum);
  }
  if (!cfmLevelNum.equals("")) {
   cfmIdx[1] = Integer.parseInt(cfmLevelNum);
  }

  return cfmIdx;
 }

 @Override
 public CFMAid getFreeCFMDomainAid() {

  // Scans ids in the outer loop and levels in the inner loop, returning the first aid not in the
  // map. For example, with (1,1) and (1,2) taken and at least three levels allowed, it returns
  // (1,3). Returns null when every pair is taken.
  for (int i = 1; i <= getMetaLightNE().getMaxCFMDomainId(); i++) {
   for (int j = 1; j <= getMetaLightNE().getMaxCFMDomainLevels(); j++) {
    CFMAid domainAid = new CFMAid(AIDType.CFM_DOMAIN, i, j);
    domainAid.setPrefix(AIDPrefix.CFM_DOMAIN);
    if (getEntity(domainAid) == null) {
     return domainAid;
    }
   }
  }
  return null;
 }

 public ICFMDomain getCFMDomain(String key, CFMAid aid) {
  ArrayList<IAgentEntity> elementsList = getEntitiesAsList();
  if (elementsList == null) {
   return null;
  }
  for (IAgentEntity domains : elementsList) {
   // Matches on the aid's string form with a linear scan; a null aid throws NullPointerException.
   if (((ICFMDomain) domains).getAid().toString().equals(aid.toString())) {
    return (ICFMDomain) domains;
   }
  }
  return null;
 }

 @Override
 public AgentEntity getAgentEntity() {
  return this;
 }

 @Override
 public boolean isCFMMAExistOnDomain(ICFMDomain domain, Integer name) {
  // Converts the number to text and delegates, so a null name throws NullPointerException.
  return isCFMMAExistOnDomain(domain, name.toString());
 }

 /**
  * True when any MA of the domain has exactly this name, compared case-sensitively. A null domain
  * gives false.
  */
 public boolean isCFMMAExistOnDomain(ICFMDomain domain, String name) {
  if (domain == null) {
   return false;
  }
  ICFMMA maPerDomain[] = getMetaLightNE().getCfmMASet().getAllCfmMAPerDomain(domain.getAid());
  if (maPerDomain != null) {
   for (int i = 0; i < maPerDomain.length; i++) {
    if (maPerDomain[i] != null && name.equals(maPerDomain[i].getStrMAName())) {
     return true;
    }
   }
  }
  return false;
 }

 @Override
 public boolean canAddMIP (Integer cfmDomainLevel) {
  IAgentEntity[] domains = getEntities();
  if (domains != null) {
   for (int i = 0; i < domains.length; i++) {
    ICFMDomain cfmDomain = (ICFMDomain) domains[i];
    // Only domains at the same or a higher level than the MIP level count. For example, a MIP at
    // level 3 is blocked by a level-5 domain whose MA has a MEP, while a level-2 domain is
    // ignored. With no domains the result is true.
    if ((cfmDomainLevel.intValue() <= cfmDomain.getCFMDomainLevel().intValue())) {
     ICFMMA[] cfmMAs = getMetaLightNE().getCfmMASet().getAllCfmMAPerDomain(domains[i].getAid());
     if (cfmMAs != null) {
      for (int j = 0; j < cfmMAs.length; j++) {
       int counterMep = getMetaLightNE().getCFMMEPSet().getCFMMepCountAssignedToMA(cfmMAs[j].getAid());
       if (counterMep >= 1) {
        return false;
       }
      }
     }
    }
   }
  }
  return true;
 }

 @Override
 public boolean canAddMEP(ICFMDomain domainParent) {

  IAgentEntity[] domains = getEntities();
  for (int i = 0; i < domains.length; i++) {
   ICFMDomain cfmDomain = (ICFMDomain) domains[i];
   // Looks only at other domains whose level is at or below the parent's level and that have MIPs.
   // Only the first MIP's port is checked against NONE.
   if (!domainParent.equals(cfmDomain) &&
       (domainParent.getCFMDomainLevel().intValue() >= cfmDomain.getCFMDomainLevel().intValue()) &&
       cfmDomain.hasMips()) {
    if (!(cfmDomain.getMipList().get(0).getPort().equalsIgnoreCase(AIDPrefix.NONE.toString()))) {
     return false;
    }
   }
  }

  return true;
 }

 /**
  * Scans the set held by getCFMDomainSet and returns the first domain at the given level that
  * matches. A non-empty name needs name type "String" (ignoring case) and an exact name match. An
  * empty name matches the first domain at that level whose type is not "String". A null name
  * throws NullPointerException.
  */
 public CAid isDomainExist (Integer level, String domainName) {
  IAgentEntity[] cfmDomains = getMetaLightNE().getCFMDomainSet().getEntities();
  if (cfmDomains != null) {
   for (IAgentEntity agentEntity : cfmDomains) {
    CFMDomain cfmDomain = (CFMDomain) agentEntity;
    if (level.equals(((ICFMDomain) agentEntity).getCFMDomainLevel())) {
     if (!domainName.isEmpty()) {
      if ("String".equalsIgnoreCase(cfmDomain.getCFMDomainNameType()) &&
          domainName.equals(cfmDomain.getCFMDomainName())) {
       return cfmDomain.getAid();
      }
     } else {
      if (!"String".equalsIgnoreCase(cfmDomain.getCFMDomainNameType())) {
       return ((ICFMDomain) agentEntity).getAid();
      }
     }
    }
   }
  }
  return null;
 }

 /**
  * Joins entries with '&'. With more than one entry, NONE entries are dropped, so ["1","NONE","2"]
  * gives "1&2" and ["NONE","NONE"] gives "". A single entry is kept as it is, so ["NONE"] gives
  * "NONE". A null or empty list gives "".
  */
 public static String convertArrayToList (ArrayList<String> list) {
  StringBuffer strBef = new StringBuffer();
  if ((list != null) && (!list.isEmpty())) {
   for (int i = 0; i < list.size(); i++) {
    if (list.size() > 1) {
     if (!(list.get(i).toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))) {
      strBef.append(list.get(i) + AND_DEMIN);
     }
    } else {
     strBef.append(list.get(i) + AND_DEMIN);
    }
   }
   if (strBef.toString().length() > 0) {
    // Removes the trailing separator added after the last entry.
    return strBef.toString().substring(0, strBef.toString().length() - 1);
   }
  } else {
   return "";
  }
  return strBef.toString();
 }

 /**
  * Adds up the MEP count of every MA in every domain and compares the total with the per-element
  * maximum, so reaching the maximum exactly already counts as the limit.
  */
 public boolean hasMepReachLimitSystem() {
  int mepCounter = 0;
  IAgentEntity[] domains = getEntities();
  for (int i = 0; i < domains.length; i++) {
   ICFMMA[] cfmMa = getMetaLightNE().getCfmMASet().getAllCfmMAPerDomain(domains[i].getAid());
   if (cfmMa != null) {
    for (int j = 0; j < cfmMa.length; j++) {
     CfmMA ma = (CfmMA) cfmMa[j];
     int counterMep = getMetaLightNE().getCFMMEPSet().getCFMMepCountAssignedToMA(ma.getAid());
     mepCounter += counterMep;
    }
   }
  }
  return (mepCounter >= getMetaLightNE().getMaxCFMMepPerNE());
 }

 //////////////////////////////////////////////////////////////////////
 /// ///////// Implementation of abstract method from DalmeTro entities
 @Override
 protected IAgentEntity createEntity(CLine line) {
  // The aid comes from the line's CFMMEP_AID value, and the remaining properties are applied onto
  // the new entity. An accessibility event is fired only when isY1731 is false and
  // isEntityRefreshed is false.
  CFMAid cfmAid = (CFMAid) getAidFromLine(line);
  ICFMDomain cfmDomain = new CFMDomain(getMetaLightNE(), cfmAid);
  line.applyProperties(cfmDomain, cfmDomain.getProperties());
  // update statistics level for count 0 mep
  cfmDomain.setStatisticsLevel(cfmDomain.getCFMDomainLevel());
  cfmDomain.initCFMMIPs();
  if (!getMetaLightNE().isY1731() && !isEntityRefreshed()) {
   getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent((CAgentEntity) cfmDomain));
  }
  return cfmDomain;
 }

 @Override
 protected CAid getAid (String aid) {
  // Parses the text into an aid, looking up aid classes in the package of CFMAid.
  return CAid.valueOf(CFMAid.class.getPackage(), aid);
 }

 @Override
 protected Object getAidFromLine(CLine line) {
  // Domain lines store their name under the MEP aid key. A malformed name yields aid (0,0) rather
  // than an error.
  String cfmName = (String) line.getPropertyValue(CFMMEPProperty.CFMMEP_AID);
  int[] idx = getIdxFromCFMName(cfmName);
  CFMAid cfmAid = new CFMAid(AIDType.CFM_DOMAIN, idx[0], idx[1]);
  cfmAid.setPrefix(AIDPrefix.CFM_DOMAIN);
  return cfmAid;
 }

 @Override
 protected Object getAidStr (Object aid) {
  return aid;
 }

 @Override
 protected CommandModifier getCommandModifier() {
  // Same modifier that the bulk delete uses for domains.
  return CommandModifier.CFM;
 }

 @Override
 protected MetaLightCommand getRefreshCommand() {
  // Retrieval uses the CFM_DOMAIN modifier, not the CFM modifier used for other commands.
  return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFM_DOMAIN);
 }

 @Override
 protected boolean needChangesOnTree() {
  // Uses the same non-Y.1731 condition that gates accessibility events in createEntity.
  if (!getMetaLightNE().isY1731()) {
   return true;
  }
  return false;
 }

 @Override
 protected IAgentEntity createEntity (CLine line, boolean isRefreshStartUp) {
  return null;
 }

 @Override
 public ICFMDomain [] getCFMDomains() {
  return null;
 }
}
