/*
 * Keeps the set of service entities on one MetaLight network element and sends service create,
 * edit, delete, retrieve and statistics commands to the device. For a service id that is not yet
 * known, the code picks one of three service classes. ServiceINgn is used when ISERVICE is
 * supported, ServiceSDU4xx on SDU4xx products, and Service otherwise. Each update fills the
 * entity's TL1 fields, pushes them with updateAgent, adds the entity to the map only on create,
 * and then calls refresh. Refresh builds its retrieve command and its entities through
 * getRefreshCommand and createEntity, which reuse any entity already stored under the same id. The
 * query methods scan only enabled services and compare ids without regard to case.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.ServiceProperty;
import com.talnoTec.mlenum.ServicePriority;

import java.util.ArrayList;
import java.util.Properties;

public class ServiceSet extends AbstractAgentSet implements IServiceSet,AgentChangeListener{
    
    /**
     * Per-model service limits returned by getMaxServices; several models share a value, so these
     * are not distinct codes.
     */
    public static final int SERVICE_ML61X_63X = 0;
    public static final int SERVICE_ML68X = 0;
    public static final int SERVICE_ML64X = 8;
    public static final int SERVICE_ML130_230_1300 = 64;
    public static final int SERVICE_MAX = 64;
    public static final int SERVICE_32_MAX = 32;
    public static final int SERVICE_MAX_SDU400 = 2048;
    private static int[] TIMEOUTS = {120_000};
    
    public static String SERV = "SERV-";
    
    public ServiceSet(MetaLightNE ne) {
        super(ne);
    }
    
    /**
     * Tests are tried in order and the first match wins. SDU4xx gives 2048, x300 gives 64, 640,
     * 658 or 700 gives 8, model 68 gives 0, Ngn gives 32, and anything else falls back to
     * SERVICE_ML61X_63X, which is 0.
     */
    @Override
    public int getMaxServices() {
        if (getMetaLightNE().getProductSupport().isSDU4xx()){
            return SERVICE_MAX_SDU400;
        }
        else if (ne.getIProductSupport().isModelx300()) {      
            return SERVICE_MAX;
        }
        if (ne.getIProductSupport().isModel640() || ne.getIProductSupport().isModel658SameAs640() || ne.getIProductSupport().isModel700())      
            return SERVICE_ML64X;
        if (ne.getIProductSupport().isModel68())      
            return SERVICE_ML68X;
        if (ne.getIProductSupport().isModelNgn() ){
            return SERVICE_32_MAX;
        }
        return ServiceSet.SERVICE_ML61X_63X;
    }
    
    /**
     * Creates or edits a service from positional values. An existing entity is reused, so editing
     * an id that is not in the map builds a fresh object without adding it.
     */
    @Override
    public void updateService(String servId,String evcAid,String description,
        String profileId,String queueRule, boolean isEdit) {
        IService service = (IService)getEntity(servId);
        if (service==null) {
            if (getMetaLightNE().isSupported(SupportItem.ISERVICE)) {
                service = new ServiceINgn(getMetaLightNE(),servId);
            }
           else if (getMetaLightNE().getProductSupport().isSDU4xx()){
                service = new ServiceSDU4xx(getMetaLightNE(),servId);
            }
            else {
                service = new Service(getMetaLightNE(),servId);
            }
        }
        service.setTl1ServiceId(servId);
        service.setTl1EvcAid(evcAid);
        service.setTl1Description(description);
        service.setTl1BwProfileId(profileId);
        service.setTl1QueueRule(queueRule);
        service.setEdit(isEdit);
        // updateAgent must run before addAgentToMap, so a failed create never leaves an entity in
        // the map. Any exception is shown through ExcHandler rather than thrown, and the finally
        // block refreshes whether or not the push worked.
        try {
            service.updateAgent();
            if (!isEdit) {//only for create
                addAgentToMap(servId,service, true);
            }
        }
        catch (Exception e) {
            new ExcHandler().handle(e);
        }
        finally {
            refresh();
        }
    }
    /**
     * Same flow as the overload above, plus the shaper flag; a null shaper is passed on unchanged.
     */
    @Override
    public void updateService(String servId,String evcAid,String description,
        String profileId, String queueRule, BoolYN shaper, boolean isEdit) {
        IService service = (IService)getEntity(servId);
        if (service==null) {
            if (getMetaLightNE().isSupported(SupportItem.ISERVICE)) {
                service = new ServiceINgn(getMetaLightNE(),servId);
            }
            else if (getMetaLightNE().getProductSupport().isSDU4xx()){
                service = new ServiceSDU4xx(getMetaLightNE(),servId);
            }
            else {
                service = new Service(getMetaLightNE(),servId);
            }
        }
        service.setTl1ServiceId(servId);
        service.setTl1EvcAid(evcAid);
        service.setTl1Description(description);
        service.setTl1BwProfileId(profileId);
        service.setTl1QueueRule(queueRule);
        service.setTl1Shaper(shaper);
        service.setEdit(isEdit);
        try {
            service.updateAgent();
            if (!isEdit)//only for create
                addAgentToMap(servId, service, true);
        }
        catch (Exception e) {
            new ExcHandler().handle(e);
        }
        finally {
            refresh();
        }
    }
    /**
     * Reads the service fields from a Properties map keyed by ServiceProperty names. A missing key
     * yields null for that setter. The casts to String, BoolYN and Integer run before the try
     * block, so a value of another type throws ClassCastException to the caller and no refresh
     * happens.
     */
    @Override
    public void updateService(Properties prop, boolean isEdit) {
        String servId  = (String)prop.get(ServiceProperty.SERVICE_ID.toString());
        Object evcAid = prop.get(ServiceProperty.EVCID.toString());
        Object description = prop.get(ServiceProperty.DESCR.toString());
        Object profileId = prop.get(ServiceProperty.BWPROFILEAID.toString());
        Object queueRule = prop.get(ServiceProperty.QUEUE.toString());
        Object shaper = prop.get(ServiceProperty.SHAPER.toString());
        Object meterOh = prop.get(ServiceProperty.METEROH.toString());
        IService service = (IService)getEntity(servId);
        if (service==null) {
            if (getMetaLightNE().isSupported(SupportItem.ISERVICE)) {
                service = new ServiceINgn(getMetaLightNE(),servId);
            }
           else if (getMetaLightNE().getProductSupport().isSDU4xx()){
                service = new ServiceSDU4xx(getMetaLightNE(),servId);
            }
            else {
                service = new Service(getMetaLightNE(),servId);
            }
        }
        service.setTl1ServiceId(servId);
        service.setTl1EvcAid(evcAid==null? null :evcAid.toString());
        service.setTl1Description(description==null? null :description.toString());
        service.setTl1BwProfileId(profileId==null?null:profileId.toString());
        service.setTl1QueueRule(queueRule==null?null:queueRule.toString());
        service.setTl1Shaper(shaper==null?null :(BoolYN)shaper);
        // meterOh must be stored as an Integer, not as a String, or this cast fails.
        service.setTl1MeterOh(meterOh==null?null:(Integer)meterOh);
        service.setEdit(isEdit);
        try {
            service.updateAgent();
            if (!isEdit)//only for create
                addAgentToMap(servId, service, true);
        }
        catch (Exception e) {
            new ExcHandler().handle(e);
        }
        finally {
            refresh();
        }
    }
    /**
     * SDU4xx variant that reads the SDU400 property keys and adds rules, priority, weight and
     * colour awareness. An entity already stored under servId must be a ServiceSDU4xx, or the cast
     * throws. The service id is not set again here, so a new entity relies on the id given to its
     * constructor.
     */
    public void updateServiceSDU4xx(Properties prop, boolean isEdit) {
        String servId  = (String)prop.get(ServiceProperty.SERVICE_ID.toString());
        Object evcAid = prop.get(ServiceProperty.EVCID_SDU400.toString());
        Object description = prop.get(ServiceProperty.DESCR_SDU400.toString());
        Object profileId = prop.get(ServiceProperty.BWPROFILEAID_SDU400.toString());
        Object shaper = prop.get(ServiceProperty.SHAPER_SDU400.toString());
        Object meterOh = prop.get(ServiceProperty.METEROH_SDU400.toString());
        Object rules = prop.get(ServiceProperty.RULES_SDU400.toString());
        Object priority = prop.get(ServiceProperty.PRIORITY_SDU400.toString());
        Object weight = prop.get(ServiceProperty.WEIGHT_SDU400.toString());
        Object colorAware = prop.get(ServiceProperty.COLORAWARE_SDU400.toString());
        ServiceSDU4xx service = (ServiceSDU4xx)getEntity(servId);
        if (service==null) {
            service = new ServiceSDU4xx(getMetaLightNE(),servId);
        }
        service.setTl1EvcAid(evcAid==null? null :evcAid.toString());
        service.setTl1Description(description==null? null :description.toString());
        service.setTl1BwProfileId(profileId==null?null:profileId.toString());
        service.setTl1Shaper(shaper==null?null :(BoolYN)shaper);
        service.setTl1MeterOh(meterOh==null?null:(Integer)meterOh);
        // Rules are sent as their string form; priority must be a ServicePriority and weight an
        // Integer.
        service.seTl1Rules(rules==null?null:rules.toString());
        service.seTl1Priority(priority==null?null :(ServicePriority)priority);
        service.seTl1Weight( weight==null?null:(Integer)weight);
        service.setColorAware(colorAware==null? null : (BoolYN)colorAware);
        service.setEdit(isEdit);
        try {
            service.updateAgent();
            if (!isEdit)//only for create
                addAgentToMap(servId, service, true);
        }
        catch (TL1ErrorException exc){
            throw exc;
        }
        catch (Exception e) {
            new ExcHandler().handle(e);
        }
        finally {
            refresh();
        }
    }
    /**
     * Variant for ISERVICE devices. It reads EVC, description and profile with the SDU400 keys,
     * and queue, CoS marking, rules, outer-tag CoS and level-0 queue with the ISERV keys. An
     * existing entity under servId must be a ServiceINgn.
     */
    public void updateServiceNgn(Properties prop, boolean isEdit) {
        String servId  = (String)prop.get(ServiceProperty.SERVICE_ID.toString());
        Object evcAid = prop.get(ServiceProperty.EVCID_SDU400.toString());
        Object description = prop.get(ServiceProperty.DESCR_SDU400.toString());
        Object profileId = prop.get(ServiceProperty.BWPROFILEAID_SDU400.toString());
        Object queueNum = prop.get(ServiceProperty.QUEUE_ISERV.toString());
        Object cosMarking = prop.get(ServiceProperty.COSMARKING_ISERV.toString());
        Object rules = prop.get(ServiceProperty.RULEST_ISERV.toString());
        Object extTagCos = prop.get(ServiceProperty.EXTTAGCOSOUT_ISERV.toString());
        Object queueNumL0 = prop.get(ServiceProperty.QUEUEL0_ISERV.toString());
        Object colorByCos = prop.get(ServiceProperty.CMBYCOS.toString());
        ServiceINgn service = (ServiceINgn)getEntity(servId);
        if (service==null) {
            service = new ServiceINgn(getMetaLightNE(), servId);
        }
        service.setTl1EvcAid(evcAid==null? null :evcAid.toString());
        service.setTl1Description(description==null? null :description.toString());
        service.setTl1BwProfileId(profileId==null?null:profileId.toString());
        service.setQueueNum(queueNum==null? null : (Integer)queueNum);
        service.setExtTagCosOut(extTagCos==null? null : (Integer) extTagCos);
        service.seTl1Rules(rules==null?null:rules.toString());
        service.setCosMarking(cosMarking==null?null:(BoolYN)cosMarking);
        service.setQueueNumL0(queueNumL0==null? null : (Integer)queueNumL0);
        // The colour mode is stored as a string, so any value type is accepted here, unlike the
        // Integer and BoolYN casts above.
        service.setCmByCos(colorByCos==null? null : colorByCos.toString());
        service.setEdit(isEdit);
        try {
            service.updateAgent();
            if (!isEdit)//only for create
                addAgentToMap(servId, service, true);
        }
        catch (TL1ErrorException exc){
            throw exc;
        }
        catch (Exception e) {
            new ExcHandler().handle(e);
        }
        finally {
            refresh();
        }
    }
    
    /**
     * An unknown id sends nothing and only refreshes. refresh sits after the try rather than in a
     * finally, so a rethrown TL1ErrorException leaves the set unrefreshed.
     */
    @Override
    public void deleteService(String servId) {
        IService service = (IService)getEntity(servId);
        if (service!=null) {
            try {
                service.delete();
            }
        catch (TL1ErrorException exc){
            throw exc;
        }
            catch (Exception e) {
                new ExcHandler().handle(e);
            }
        }
        refresh();
    }
    
    /**
     * Returns true only if rule support (plain or extended) is present and some enabled rule names
     * this service, compared without case. Each rule must be a Rule for the enabled check to cast.
     */
    @Override
    public boolean isServiceAttached(String servId) {
        IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
        if (getMetaLightNE().isSupported(SupportItem.RULE) || getMetaLightNE().isSupported(SupportItem.RULE_EXTENDED)) {
            for (int i=0;i<rules.length;i++) {
                if (((Rule)rules[i]).isEnabled() && rules[i].getServiceId()!=null && rules[i].getServiceId().equalsIgnoreCase(servId))
                    return true;
            }
        }
        return false;
    }
    
    /**
     * Collects enabled services whose bandwidth profile id equals bwProfile without regard to
     * case. Services with no profile are skipped, and the result is an empty array when nothing
     * matches.
     */
    @Override
    public IService[] getServicesWithBWProfile(String bwProfile) {
        IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
        ArrayList<IService> servArray = new ArrayList<>();
        for (int i=0;i<services.length;i++) {
            if (((EnabledAgentEntity)services[i]).isEnabled() && ((IService)services[i])
                .getBWProfileId()!=null && ((IService)services[i]).getBWProfileId()
                .equalsIgnoreCase(bwProfile)) {
                servArray.add((IService)services[i]);
            }
        }
        IService[] ret = new IService[servArray.size()];
        servArray.toArray(ret);
        return ret;
    }
    
    /**
     * Same test as getServicesWithBWProfile, but it stops at the first match instead of building
     * an array.
     */
    @Override
    public boolean isBWProfileExistOnService(String bwProfile) {
        IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
        for (int i=0;i<services.length;i++) {
            if (((EnabledAgentEntity)services[i]).isEnabled() && ((IService)services[i])
                .getBWProfileId()!=null && ((IService)services[i]).getBWProfileId()
                .equalsIgnoreCase(bwProfile)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Collects enabled services bound to evcAid, compared without case; a null EVC never matches.
     */
    @Override
    public IService[] getServicesWithEVC(String evcAid) {
        IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
        ArrayList<IService> servArray = new ArrayList<>();
        for (int i=0;i<services.length;i++) {
            if (((EnabledAgentEntity)services[i]).isEnabled() && ((IService)services[i])
            .getEvcAid()!=null && ((IService)services[i]).getEvcAid()
            .equalsIgnoreCase(evcAid)) {
                servArray.add((IService)services[i]);
            }
        }
        IService[] ret = new IService[servArray.size()];
        servArray.toArray(ret);
        return ret;
    }
    
    /**
     * Early-exit form of getServicesWithEVC.
     */
    @Override
    public boolean isEVCExistOnService(String evcAid) {
        IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
        for (int i=0;i<services.length;i++) {
            if (((EnabledAgentEntity)services[i]).isEnabled() && ((IService)services[i])
            .getEvcAid()!=null && ((IService)services[i]).getEvcAid()
            .equalsIgnoreCase(evcAid)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Collects enabled services with no EVC, meaning the EVC aid is null or the empty string.
     */
    @Override
    public IService[] getServicesWithNotEVC(){
        IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
        ArrayList<IService> servArray = new ArrayList<>();
        for (int i=0;i<services.length;i++) {
            if (((EnabledAgentEntity)services[i]).isEnabled() && 
            (((IService)services[i]).getEvcAid()==null ||
            "".equals(((IService)services[i]).getEvcAid()))){
                servArray.add((IService)services[i]);
            }
        }
        IService[] ret = new IService[servArray.size()];
        servArray.toArray(ret);
        return ret;
    }
    
    /**
     * SDU4xx is tested before ISERVICE, the reverse of the order used when constructing services.
     * SDU4xx gives RTRV ASERVICE MA, ISERVICE gives RTRV ISERVICE, and every other product gives
     * RTRV SERVICE.
     */
    @Override
    protected MetaLightCommand getRefreshCommand() {
        if (getMetaLightNE().getProductSupport().isSDU4xx()){
            return new MetaLightCommand(CommandVerb.RTRV,CommandModifier.ASERVICE,CommandModifier.MA);
        }
        else {
            if (getMetaLightNE().isSupported(SupportItem.ISERVICE))
                return new MetaLightCommand(CommandVerb.RTRV,CommandModifier.ISERVICE);
            else
                return new MetaLightCommand(CommandVerb.RTRV,CommandModifier.SERVICE);
        }
    }
    
    /**
     * Builds or updates one entity from a retrieved line. The id key is SERVICE_ID_SDU400 on
     * SDU4xx without ISERVICE, otherwise SERVICE_ID.
     */
    @Override
    protected IAgentEntity createEntity(CLine line) {
        IAgentEntity service = null;
        String strServiceId;
        if (getMetaLightNE().isSupported(SupportItem.ISERVICE)){
            strServiceId  = (String)line.getPropertyValue(ServiceProperty.SERVICE_ID);
            // The cast class must match the branch; an entity of another service class stored
            // under this id would throw ClassCastException.
            service = (ServiceINgn)getEntity(strServiceId);
        }
        else {
            if (getMetaLightNE().getProductSupport().isSDU4xx()){
                strServiceId = (String)line.getPropertyValue(ServiceProperty.SERVICE_ID_SDU400);
                service = (ServiceSDU4xx)getEntity(strServiceId);
            }
            else{
                strServiceId  = (String)line.getPropertyValue(ServiceProperty.SERVICE_ID);
                service = (Service)getEntity(strServiceId);
            }
        }
        
        // Reusing the stored entity lets a repeated refresh update the same object instead of
        // creating a duplicate.
        if (service==null) {
            if (getMetaLightNE().isSupported(SupportItem.ISERVICE)){
                service = new ServiceINgn(getMetaLightNE(),strServiceId);
            }
            else {
                if (getMetaLightNE().getProductSupport().isSDU4xx()){
                     service = new ServiceSDU4xx(getMetaLightNE(),strServiceId);
                }
                else {
                    service = new Service(getMetaLightNE(),strServiceId);
                }
            }
        }
        // The line's values are copied into the entity through its own property list; the entity
        // is then marked enabled, since it was just reported by the device.
        line.applyProperties(service, ((IService)service).getProperties());
        if (service instanceof Service)
            ((Service)service).updateEnabledState(true);
        else if (service instanceof ServiceSDU4xx) ((ServiceSDU4xx)service).updateEnabledState(true);
        else if (service instanceof ServiceINgn)
            ((ServiceINgn)service).updateEnabledState(true);
        return service;
    }
    
    /**
     * Clears service statistics on the device. Ngn models send INIT STATS ISERVICE, non-SDU4xx
     * models send INIT STATS with the SERVICE aid type, and SDU4xx sends nothing. A TL1 error from
     * either command is ignored and refresh is not called.
     */
    public void clearAllStats() {
        if (ne.getIProductSupport().isModelNgn()){
            MetaLightCommand command = new MetaLightCommand(CommandVerb.INIT,CommandModifier.STATS,CommandModifier.ISERVICE);
            try {
                ne.getInterface().executeCommand(command.createTL1Command());
            }
            catch (TL1ErrorException ex) {}
        } 
        else if (!ne.getIProductSupport().isSDU4xx()){
            MetaLightCommand command = new MetaLightCommand(CommandVerb.INIT,CommandModifier.STATS,AIDType.SERVICE);
            try {
                ne.getInterface().executeCommand(command.createTL1Command());
            }
            catch (TL1ErrorException ex) {}
        }
    }
    
    /**
     * On SDU4xx the SDU400 id is returned as a string; otherwise the raw SERVICE_ID value is
     * returned without conversion.
     */
    @Override
    protected Object getAidFromLine(CLine line) {
        if (getMetaLightNE().getProductSupport().isSDU4xx()){
            return line.getPropertyValue(ServiceProperty.SERVICE_ID_SDU400).toString();
        }
        return line.getPropertyValue(ServiceProperty.SERVICE_ID);
    }
    
    /**
     * Always returns null, so no CAid is built for services.
     */
    @Override
    protected CAid getAid(String aid) {return null;}
    
    /**
     * Unlike the constructors, this checks isModelNgn rather than ISERVICE support. SDU4xx maps to
     * ASERVICE, Ngn to ISERVICE, and everything else to SERVICE.
     */
    @Override
    public CommandModifier getCommandModifier(){
        if (getMetaLightNE().getProductSupport().isSDU4xx()){
            return CommandModifier.ASERVICE;
        }
        else if (getMetaLightNE().getProductSupport().isModelNgn()){
            return CommandModifier.ISERVICE;
        }
        else return CommandModifier.SERVICE;
    }
    
    @Override
    public IService getService(String servId) {
        return (IService)getEntity(servId);
    }
    
    /**
     * Copies the entities into a new IService array; every stored entity must implement IService.
     */
    @Override
    public IService[] getServices() {
        IAgentEntity[] agentList = getEntities();
        IService[] servicesList = new IService[agentList.length];
        for (int i=0;i<agentList.length;i++){
            servicesList[i]=(IService)agentList[i];
        }
        return servicesList;
    }

    @Override
    public IAgentEntity[] getServicesAgents() {
        return getEntities();
    }
    
    /**
     * Every stored entity must be a CAgentEntity, or the cast throws.
     */
    @Override
    public CAgentEntity[] getServicesAsAgentEntity() {
        IAgentEntity[] agentList = getEntities();
        CAgentEntity[] servicesList = new CAgentEntity[agentList.length];
        for (int i=0;i<agentList.length;i++){
            servicesList[i]=(CAgentEntity)agentList[i];
        }
        return servicesList;
    }
    
    /**
     * Plain refresh; the SDU4xx command choice already happens inside getRefreshCommand.
     */
    @Override
    public void refreshSDU4xx(){
        refresh();
    }

    @Override
    public void agentChanged(AgentChangeEvent evt) {}

    /**
     * On SDU4xx a bare id gets the SERV prefix: "12" becomes "SERV-12". An id that already
     * contains "SERV-", a null, an empty id, and any id on other products are returned unchanged.
     */
    @Override
    protected Object getAidStr(Object aid){
        if (getMetaLightNE().getProductSupport().isSDU4xx() && 
        aid != null && !"".equals(aid) && !aid.toString().contains(SERV)){
        return SERV + aid;}
        else {
            return aid;
        }
    }

    /**
     * Always returns null whatever the line or flag.
     */
    @Override
    protected IAgentEntity createEntity(CLine line, boolean isRefreshStartUp) {
        return null;
    }
    
    /**
     * Fixed limit of 64 rules per service, whatever the product.
     */
    public int getMaxRulesAssignedToService() {
        return 64;
    }

    /**
     * Builds a new two-element array on each call, so a caller may change it without affecting
     * later calls.
     */
    @Override
    public int[] getDefaultTimeout() {
        return new int[]{60_000,80_000};
    }
}
