/*
 * Keeps one NE's sets of bandwidth profiles, EVCs, services and rules, and answers whether a
 * service's ports can carry a given CIR. The constructor creates only the sets the NE reports
 * support for, so the other methods test them for null before use. Database-change notices and
 * agent changes refresh the matching sets, then mark the entity changed and fire events through
 * the parent. The port checks gather a service's rule ports or egress VLAN ports. They compare a
 * profile's CIR, alone or added to the CIR already summed on each port, against the rate limits
 * that getEgressLimit and getIngressLimit derive from port mode, configured limits and HSL
 * bandwidth.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IBWProfileSet;
import com.dalmetro.metalight.IEVCSet;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IMEFSet;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IRuleSet;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.Erates;
import com.zalvaLix.mlenum.EthInLimitType;
import com.zalvaLix.mlenum.EthMode;
import com.zalvaLix.pcgui.GlobalResources;

import java.util.ArrayList;

public class MEFSet extends AgentEntity implements IMEFSet, AgentChangeListener {

     // ------------- private data ---------------
    public static final int UNLIMITED = 999999;
     /**
      * Owning NE, used here for the VLAN set, ports, HSLs, product support and the command
      * interface.
      */
     private MetaLightNE metalightNe;
     /**
      * Each of these four sets stays null when the NE lacks the matching support item, which is
      * why refresh, destroy and handleDBCHG test them first.
      */
     private IEVCSet evcSet;
     private IServiceSet serviceSet;
     private IRuleSet ruleSet;
     private IBWProfileSet bwProfilesSet;

    /**
     * The parent is given the same NE first, then each supported set is built against that NE.
     */
    public MEFSet( MetaLightNE ne ) {
        super( ne );
        metalightNe = ne;
        if( ne.isSupported( SupportItem.BW_PROFILE ) )
                bwProfilesSet = new BWProfileSet( metalightNe );
        if( ne.isSupported( SupportItem.EVC ) )
        {evcSet = new EVCSet( metalightNe );}
        if( ne.isSupported( SupportItem.SERVICE ) )
                serviceSet = new ServiceSet( metalightNe );
        // Either the basic or the extended rule support item is enough to create the rule set, the
        // same test isNESeupportRules uses.
        if( ne.isSupported( SupportItem.RULE ) || ne.isSupported( SupportItem.RULE_EXTENDED ) )
                ruleSet = new RuleSet( metalightNe );
        }
    @Override
    public void handleDBCHG( TL1Autonomous msg )
    {
        // Each block upper-cases the changed command and searches it for the modifier name; since
        // indexOf must be above zero, a match counts only when the modifier appears after the
        // command's first character.
        if(msg.getLine().getPropertyValue( LogProperty.DBCHG_COMMAND ).toString().toUpperCase().
                indexOf( CommandModifier.EVC.toString().toUpperCase()) > 0)
        {
            if( evcSet != null )
                evcSet.refresh();

        }
        if(msg.getLine().getPropertyValue( LogProperty.DBCHG_COMMAND ).toString().toUpperCase().
                indexOf( CommandModifier.BWPROFILE.toString().toUpperCase()) > 0)
        {
            if( bwProfilesSet != null )
                bwProfilesSet.refresh();

        }
        if(msg.getLine().getPropertyValue( LogProperty.DBCHG_COMMAND ).toString().toUpperCase().
                indexOf( CommandModifier.SERVICE.toString().toUpperCase()) > 0)
        {
            if( serviceSet != null )
                serviceSet.refresh();

        }
        if(msg.getLine().getPropertyValue( LogProperty.DBCHG_COMMAND ).toString().toUpperCase().
                indexOf( CommandModifier.RULE.toString().toUpperCase()) > 0)
        {
            if( ruleSet != null )
                ruleSet.refresh();

        }
        // A QOS change refreshes all four sets. One notice can match several blocks, so a set may
        // be refreshed more than once for it.
        if(msg.getLine().getPropertyValue( LogProperty.DBCHG_COMMAND ).toString().toUpperCase().
                indexOf( CommandModifier.QOS.toString().toUpperCase()) > 0)
        {
            if( evcSet != null )
                evcSet.refresh();
            if( bwProfilesSet != null )
                bwProfilesSet.refresh();
            if( serviceSet != null )
                serviceSet.refresh();
            if( ruleSet != null )
                ruleSet.refresh();
        }
        // The entity is marked changed and events are fired for every DBCHG, whether or not any
        // modifier matched.
        entityChanged = true;
        super.manageEvents();
    }

    /**
     * Refreshes the BW profile, rule, service and EVC sets, if the NE has an interface.
     */
    @Override
    public void refresh() {
            // With no command interface the method returns before touching any set.
            if( getMetaLightNE().getInterface() == null) return;
                    if( getBWProfileSet() != null )
                            getBWProfileSet().refresh();
                    if( getRuleSet() != null )
                            getRuleSet().refresh();
                    if( getServiceSet() != null )
                            getServiceSet().refresh();
                    if( getEVCSet() != null )
                            getEVCSet().refresh();
            }
    /**
     * implement the AgentChangeListener agentChanged interface.
     */
    @Override
    public void agentChanged(AgentChangeEvent e) {
        // Any agent change only marks this entity changed and lets the parent dispatch events; no
        // set is refreshed here.
        entityChanged = true;
        super.manageEvents();
    }
    @Override
    public void setQosToDefault(){
        // The refresh in finally runs even if building or executing the INIT QOS command throws,
        // and the exception still reaches the caller.
        try{
            MetaLightCommand cmd = new MetaLightCommand( CommandVerb.INIT, CommandModifier.QOS );
            getMetaLightNE().getInterface().executeCommand( cmd.createTL1Command() );
        }
        finally{
            refresh();
        }
    }
    @Override
    public IBWProfileSet getBWProfileSet(){
        return bwProfilesSet;
    }
    @Override
    public IEVCSet getEVCSet(){
        return evcSet;
    }
    @Override
    public IServiceSet getServiceSet(){
        return serviceSet;
    }
    @Override
    public IRuleSet getRuleSet(){
        return ruleSet;
    }
    @Override
    public boolean isNESeupportService() {
        // These support checks use the same conditions the constructor uses to decide which sets
        // to create.
        return ne.isSupported( SupportItem.SERVICE );
    }
    @Override
    public boolean isNESeupportRules() {
        return ne.isSupported( SupportItem.RULE ) || ne.isSupported( SupportItem.RULE_EXTENDED );
    }
    @Override
    public boolean isNESeupportBWProfiles() {
        return ne.isSupported( SupportItem.BW_PROFILE );
    }
    @Override
    public boolean isNESeupportEVC() {
        return ne.isSupported(SupportItem.EVC);
    }
    /**
     * Destroys the MEFSet
     */
    @Override
    public void destroy()
    {
        // Child sets are destroyed first, then this NE's entities are removed from the MEF
        // multi-agent, and the parent is destroyed last.
        if( getBWProfileSet() != null )
                getBWProfileSet().destroy();
        if( getRuleSet() != null )
                getRuleSet().destroy();
        if( getServiceSet() != null )
                getServiceSet().destroy();
        if( getEVCSet() != null )
                getEVCSet().destroy();
        ( MultiAgentManager.getMEFMultiAgent( GlobalResources.getPackageJar() )).deleteEntities( getNETid() );
        super.destroy();
    }
    /**
     * Collects the VLAN ports the service's rules egress through, excluding each rule's own port.
     * @param serviceName
     * @return the egress ports, or null if an "any" rule finds no VLAN containing the service's EVC
     */
    public CAid[] getEgressPorts(String serviceName){  
        // Ports are kept distinct by CAid equality, while a rule's own port is excluded by
        // comparing its string form with each VLAN port's string form.
        ArrayList portsArray = new ArrayList<>();
        // The service is needed only by ANY rules, to find its EVC.
        IService service = this.getServiceSet().getService(serviceName);
        IRule[] rules = getRuleSet().getRulesWithServices(serviceName);
        for(int i = 0; i< rules.length; i++ ){
            // A rule with a concrete external VLAN id has it parsed as an integer VLAN number; a
            // non-numeric id other than ANY throws NumberFormatException.
            if(!rules[i].getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                IVLAN vlan = getMetaLightNE().getVLANSet().getVLAN(Integer.parseInt(rules[i].getExtVid()));
                if(vlan != null && vlan.getPorts() != null){
                    for(int z=0;z < vlan.getPorts().length;z++){
                        // Example: a rule on port P1 with VLAN 10, whose ports are P1, P2 and P3,
                        // adds P2 and P3.
                        if( !rules[i].getPort().equals(vlan.getPorts()[z].toString()) && 
                                !portsArray.contains(vlan.getPorts()[z]))  {
                            portsArray.add(vlan.getPorts()[z]);
                        }
                    }
                }
            }
            else{
                // An ANY rule names no single VLAN, so every VLAN carrying the service's EVC is
                // searched instead.
                String evcAid = service.getEvcAid();
                IVLAN[] vlans = getMetaLightNE().getVLANSet().getVLANsContainsEVC(evcAid);
                // Returning null here drops ports already gathered from earlier rules;
                // isEgressPortExist treats null like an empty result.
                if(vlans == null || vlans.length == 0)
                    return null;
                for(int v = 0; v< vlans.length; v++)
                {
                    IVLAN vlan = vlans[v];
                    if( vlan != null && vlan.getPorts() != null){
                        for( int z=0;z < vlan.getPorts().length;z++){
                            if( !rules[i].getPort().equals(vlan.getPorts()[z].toString()) &&
                                    !portsArray.contains(vlan.getPorts()[z])  )
                            portsArray.add(vlan.getPorts()[z]);
                        }
                    }
                }
            }
        }//----for all rules
        // Result order follows rule order, then each VLAN's port order.
        CAid []ret = new CAid[ portsArray.size() ];
        portsArray.toArray( ret );
        return ret;
    }
    public CAid[] getEgressPortHigherThanCIR(String serviceName, String newBWName ){  
        ArrayList portsArray = new ArrayList<>();
        IService service = this.getServiceSet().getService(serviceName);
        // CIR of the proposed profile; an unknown profile name fails here with a
        // NullPointerException.
        int newBW = getBWProfileSet().getBWProfile(newBWName).getCir();
        // The service's id, not the passed name, is what getEgressPorts receives.
        CAid[] egPorts = getEgressPorts(service.getServiceId());
        if(egPorts != null && egPorts.length != 0){
            for(int i=0;i< egPorts.length;i++){
                if(egPorts[i]==null)
                    continue;
                // A port is flagged when the new CIR alone exceeds its egress limit, for example
                // CIR 50 against limit 30; a limit of 0, meaning no speed was derived and no out
                // limit applied, is skipped.
                if(newBW > getEgressLimit(egPorts[i]) && getEgressLimit(egPorts[i]) != 0 && !portsArray.contains(egPorts[i]))
                    portsArray.add(egPorts[i]);
            }
        }
        CAid []ret = new CAid[ portsArray.size() ];
        portsArray.toArray( ret );
        return ret;
    }
    public CAid[] getSumEgressPortHigherThanCIR(String serviceName, String originalBWName, String newBWName)  {
        ArrayList portsArray = new ArrayList<>();
        IService service = this.getServiceSet().getService(serviceName);
        int originalBW = 0,newBW = 0;
        // When the profile name is unchanged both CIRs stay 0, so each port's current CIR sum is
        // checked as it is.
        if(!originalBWName.equals(newBWName)){
            originalBW = getBWProfileSet().getBWProfile(originalBWName).getCir();
            newBW = getBWProfileSet().getBWProfile(newBWName).getCir();
        }
        CAid[] egPorts = getEgressPorts(service.getServiceId());
        if(egPorts != null && egPorts.length != 0){
            for(int i=0;i< egPorts.length;i++){
                if(egPorts[i]==null)
                    continue;
                int cirSum = getRuleSet().getSumOfCIRByPort(egPorts[i]);
                // Swaps the old profile's CIR for the new one on this port. Example: sum 50,
                // original 10, new 30 gives 70, flagged against a limit of 60. Unlike the
                // single-CIR check, a limit of 0 is not exempt.
                cirSum = cirSum - originalBW + newBW;
                if(cirSum > getEgressLimit(egPorts[i])  && !portsArray.contains(egPorts[i]))
                    portsArray.add(egPorts[i]);
            }
        }
        CAid []ret = new CAid[ portsArray.size() ];
        portsArray.toArray( ret );
        return ret;
    }
     /**
      * Checks every service that uses the profile, taking ports from its rules rather than from
      * VLAN egress ports, against a CIR value instead of a profile name.
      */
     public CAid[] getEgressPortHigherThanCIR(String bwName, int newBWCir ) {  
        ArrayList portsArray = new ArrayList<>();
        IService[] servs = getServiceSet().getServicesWithBWProfile(bwName);
        CAid[] egPorts;
        int newBW = newBWCir;
        for(int x=0;x<servs.length;x++)
        {
            egPorts = getRuleSet().getPortByService(servs[x].getServiceId());
            if(egPorts==null || egPorts.length==0)
                continue;
            for(int i=0;i<egPorts.length;i++){
                if(egPorts[i] == null)
                    continue;
                if( newBW > getEgressLimit(egPorts[i]) && 
                        getEgressLimit(egPorts[i]) != 0 &&
                        !portsArray.contains(egPorts[i]))
                    portsArray.add(egPorts[i]);
            }
        }
        CAid []ret = new CAid[ portsArray.size() ];
        portsArray.toArray( ret );
        return ret;
    }
    public CAid[] getSumEgressPortHigherThanCIR(String bwName, int newBWCir )
    {  
        ArrayList portsArray = new ArrayList<>();
        IService[] servs = getServiceSet().getServicesWithBWProfile(bwName);
        CAid[] egPorts;
        int originalBW = 0,newBW = newBWCir;
        // The profile's current CIR is subtracted once per port, so a port carrying several
        // services on this profile is adjusted by one CIR only.
        originalBW = getBWProfileSet().getBWProfile(bwName).getCir();
        for(int x=0;x < servs.length; x++)
        {
           egPorts = getRuleSet().getPortByService(servs[x].getServiceId());
           if( egPorts == null || egPorts.length == 0)
               continue;
            for( int i=0; i< egPorts.length; i++ ){
                if(egPorts[i] == null) 
                    continue;
                int cirSum = getRuleSet().getSumOfCIRByPort(egPorts[i]);
                cirSum = cirSum - originalBW + newBW;
                if(cirSum > getEgressLimit(egPorts[i])  && !portsArray.contains(egPorts[i]))
                    portsArray.add(egPorts[i]);
            }
        }
        CAid []ret = new CAid[ portsArray.size() ];
        portsArray.toArray( ret );
        return ret;
    }
     /**
      * True only when getEgressPorts returns a non-empty array; its null result for an ANY rule
      * with no VLANs counts as no egress port.
      */
     public boolean isEgressPortExist(String serviceName)
     {
        CAid[] egPorts = getEgressPorts(serviceName);
       if( egPorts == null || egPorts.length == 0)
            return false;
       return true;
    }
     public boolean isEgressPortExistOnBW(String bwName)
     {
        // Returns at the first service on the profile that has any egress port.
        IService[] services = getServiceSet().getServicesWithBWProfile(bwName);
        for( int i=0; i< services.length; i++ ){
            CAid[] egPorts = getEgressPorts(services[i].getServiceId());
            if(egPorts != null && egPorts.length != 0)
                return true;
        }
        return false;
    }
    public CAid[] isIngressPortHigherThanCIR(String serviceName, String newBWName)  {  
        ArrayList<CAid> portsArray = new ArrayList<>();
        IService service = this.getServiceSet().getService(serviceName);
        // An unknown profile name returns null rather than an empty array, so callers must handle
        // both.
        if(getBWProfileSet().getBWProfile(newBWName) == null)
            return null;
        int newBW = getBWProfileSet().getBWProfile(newBWName).getCir();
        CAid[] ports = getRuleSet().getPortByService(service.getServiceId());
        for(int i=0;i< ports.length;i++){
            if(ports[i]==null)
                continue;
            // An ingress limit of -1 means fine limiting is supported but no limit type is set; it
            // counts as unlimited, so the port is never flagged.
            if(newBW > getIngressLimit(ports[i]) &&
                    getIngressLimit(ports[i]) != -1 && !portsArray.contains(ports[i]))//Unlimited
                portsArray.add(ports[i]);
        }
        CAid []ret = new CAid[ portsArray.size() ];
        portsArray.toArray( ret );
        return ret;
    }
    public CAid[] isSumIngressPortHigherThanCIR(String serviceName, String originalBWName, String newBWName)  {  
         // A null new profile name returns null before any lookup.
         if(newBWName == null)
            return null;
        ArrayList portsArray = new ArrayList<>();
        IService service = this.getServiceSet().getService(serviceName);
        int originalBW = 0,newBW = 0;
        if(!originalBWName.equals(newBWName)){
            originalBW = getBWProfileSet().getBWProfile(originalBWName).getCir();
            newBW = getBWProfileSet().getBWProfile(newBWName).getCir();
        }
        CAid[] ports = getRuleSet().getPortByService(service.getServiceId());
        for(int i=0;i< ports.length;i++){
            if(ports[i]==null)
                continue;
            int cirSum = getRuleSet().getSumOfCIRByPort(ports[i]);
            // A new CIR equal to UNLIMITED adds nothing to the sum, so only the removal of the
            // original CIR changes the value checked.
            cirSum = cirSum - originalBW + (newBW == UNLIMITED ? 0 : newBW);
            if(cirSum > getIngressLimit(ports[i]) &&
                    getIngressLimit(ports[i]) != -1 && !portsArray.contains(ports[i]))//Unlimited
                portsArray.add(ports[i]);
        }
        CAid []ret = new CAid[ portsArray.size() ];
        portsArray.toArray( ret );
        return ret;
    }
     public CAid[] isSumIngressPortHigherThanCIR(String bwName, int newBWCir )  {
        ArrayList portsArray = new ArrayList<>();
        IService[] servs = getServiceSet().getServicesWithBWProfile(bwName);
        CAid[] ports;
        int originalBW = 0, newBW = newBWCir;
        originalBW = getBWProfileSet().getBWProfile(bwName).getCir();
        for(int x=0;x<servs.length;x++)
        {
            ports = getRuleSet().getPortByService(servs[x].getServiceId());
            for(int i=0; i< ports.length; i++ ){
                if(ports[i] == null)
                    continue;
                int cirSum = getRuleSet().getSumOfCIRByPort(ports[i]);
                cirSum = cirSum - originalBW + (newBW == UNLIMITED ? 0 : newBW);
                if(cirSum > getIngressLimit(ports[i]) &&
                        getIngressLimit(ports[i]) != -1 && !portsArray.contains(ports[i]))//Unlimited
                    portsArray.add(ports[i]);
            }
        }
        CAid []ret = new CAid[ portsArray.size() ];
        portsArray.toArray( ret );
        return ret;
    }
      public CAid[] isIngressPortHigherThanCIR(String bwName, int newBWCir ) {  
        ArrayList portsArray = new ArrayList<>();
        IService[] servs = getServiceSet().getServicesWithBWProfile(bwName);
        CAid[] ports;
         int originalBW = 0, newBW = newBWCir;
        originalBW = getBWProfileSet().getBWProfile(bwName).getCir();
        for( int x=0; x < servs.length; x++ ) {
            ports = getRuleSet().getPortByService(servs[x].getServiceId());
            for(int i=0;i< ports.length; i++){
                if(ports[i] == null)
                    continue;
                int cirSum = getRuleSet().getSumOfCIRByPort(ports[i]);
                cirSum = cirSum - originalBW + newBW;
                // Here only the new CIR is compared with the ingress limit, as in the
                // single-profile ingress check, not the adjusted sum.
                if(newBWCir > getIngressLimit(ports[i])&& 
                        getIngressLimit(ports[i]) != -1 && !portsArray.contains(ports[i]))//Unlimited
                    portsArray.add(ports[i]);
            }
        }
        CAid []ret = new CAid[ portsArray.size() ];
        portsArray.toArray( ret );
        return ret;
    }
    public boolean isEgressSizeLimitSupported(CAid aid){
         // ML622 with an erates setting other than NONE supports egress size limits on every port.
         if (getMetaLightNE().getProductSupport().isML622() && getMetaLightNE().getSystemParams() != null && 
                getMetaLightNE().getSystemParams().getErates() != null && 
                !getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE))
               return true;
         if( getMetaLightNE().isSupported(SupportItem.ML60_HSL_EGRESS_LIMIT) )
             return true;
        boolean isSupported = getMetaLightNE().isSupported(SupportItem.OUT_SIZE_LIMIT);
        boolean isHsl = isHslAid(aid);
        boolean isMl50 = getMetaLightNE().isSupported(SupportItem.ML50_CARD);
        boolean isModel60 = getMetaLightNE().isSupported(SupportItem.ML60_CARD);
        // Otherwise OUT_SIZE_LIMIT is required, and then ML50 cards qualify only on HSL ports and
        // ML60 cards only on non-HSL ports. Example: an ML50 Ethernet port returns false.
        return isSupported && ((isMl50 && isHsl) || !isMl50)
                               && (!isHsl || !isModel60); //ML60 don't support 
    }
    public  boolean isFineLimitIngressSupported()
    {
        return getMetaLightNE().isSupported(SupportItem.ETH_FINE_RATE_LIMIT);
    }
    public boolean isFineLimitEgressRateSupported(Aid aid){
        if( getMetaLightNE().getProductSupport().isML622() && getMetaLightNE().getSystemParams() != null && 
                getMetaLightNE().getSystemParams().getErates() != null && 
                !getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE))
            return true;
        // HSL ports qualify when the ML60 HSL egress limit is supported; every other case falls
        // back to the ingress fine-rate support flag.
        if(isHslAid(aid)  && getMetaLightNE().isSupported( SupportItem.ML60_HSL_EGRESS_LIMIT) )
            return true;
        return isFineLimitIngressSupported();
    }
    /**
     * check if Aid is HSL
     * @param aid - candidate
     * @return true if aid is of type HSL, false otherwise
     */
    public boolean isHslAid(CAid aid)
    {
        return (aid.getPrefix().equals(AIDPrefix.HSL));
    }
    /**
     * Effective egress rate of a port: the available HSL bandwidth for HSL ports,
     * otherwise the port speed capped by the configured egress limit.
     * @param aid
     * @return
     */
    public int getEgressLimit(CAid aid ){
        // The port lookup comes before the HSL test, so an HSL aid must also resolve to a port
        // here.
        IEthernetPort port = getIMetaLightNE().getIEthernetPort( aid );;
        EthMode autoMode=null;
        if(port.getAutoMode() != null)
            autoMode = (EthMode)port.getAutoMode();
        EthMode mode = null;
        if(port.getMode() != null)
            mode = (EthMode)port.getMode();
        int portSpeed = 0;
        // HSL ports return the available bandwidth of the HSL named by the port's first AID index,
        // skipping mode and limit handling.
        if(aid.getPrefix().equals(AIDPrefix.HSL))
        {
            return ((COHSL)getIMetaLightNE().getIHSL(port.getAid().getIndexes()[0])).getBWAvailable();
        }
        // Port speed: with no auto mode, or auto mode AUTO, a mode of AUTO counts as 100 and any
        // other mode gives its own speed; AUTO auto mode with no mode uses the auto mode's speed;
        // any other auto mode leaves 0.
        if(autoMode == null)
        {
            if(mode != null)        
                portSpeed = mode.equals(EthMode.AUTO) ?  100 : mode.getSpeed();              
        }
        else if(autoMode.equals(EthMode.AUTO)){
            if(mode != null)
                portSpeed = mode.equals(EthMode.AUTO) ? 100 : mode.getSpeed();
            else 
                portSpeed = autoMode.getSpeed();
        }
                
        // The configured out limit caps the speed only where egress size limits are supported.
        // Example: speed 100 with out limit 30 returns 30, and out limit 200 returns 100.
        if( isEgressSizeLimitSupported( aid )) {
            if(port.getOutLimitSize() != null)
            {
                 int egrLimit = port.getOutLimitSize();
                 if(egrLimit < portSpeed)
                     return egrLimit;
                 else
                 {
                     return portSpeed;
                 }
             }
         }
        return  portSpeed;
    }
    /**
     * Effective ingress rate of a port: the available HSL bandwidth for HSL ports,
     * otherwise the port speed capped by the configured ingress limit.
     * @param aid
     * @return -1 if fine rate limiting is supported but the port has no ingress limit type
     */
    public int getIngressLimit(CAid aid )
    {
        IEthernetPort port = getIMetaLightNE().getIEthernetPort( aid );;
        EthMode autoMode=null;
        if(port.getAutoMode() != null)
            autoMode = (EthMode)port.getAutoMode();
        EthMode mode = null;
        if(port.getMode() != null)
            mode = (EthMode)port.getMode();
        int portSpeed = 0;

        if(aid.getPrefix().equals(AIDPrefix.HSL))
        {
            return ((COHSL)getIMetaLightNE().getIHSL(port.getAid().getIndexes()[0])).getBWAvailable();
        }
        if(autoMode == null)
        {
            if(mode != null)
                portSpeed = mode.equals(EthMode.AUTO) ?  100 : mode.getSpeed();
        }
        else if(autoMode.equals(EthMode.AUTO)){
            if(mode != null)
                portSpeed = mode.equals(EthMode.AUTO) ? 100 : mode.getSpeed();
            else
                portSpeed = autoMode.getSpeed();
        }
        // With fine limiting, only limit type ALL applies the in-limit size; any other type
        // returns the port speed, and a missing type returns -1, which the ingress checks read as
        // unlimited.
        if(isFineLimitIngressSupported()){
            EthInLimitType ingressType = (EthInLimitType)port.getInLimitType();
            if(ingressType != null){
                if(ingressType.equals(EthInLimitType.ALL) )
                {
                    // Example: speed 1000 with in limit 64 returns 64, and in limit 2000 returns
                    // 1000.
                    int ingrLimit = port.getInLimitSize();
                    if(ingrLimit < portSpeed)
                        return ingrLimit;
                }
                return portSpeed;
            }
            else
                return -1;
        }
        return portSpeed;
    }
}
