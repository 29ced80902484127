/*
 * Keeps the set of service-test entities for one network element in step with the device.
 * refresh() reloads the tests with RTRV-TEST-SERVICE, builds ServiceTest objects from the response
 * lines, reads the system frame pattern size, and refreshes the statistics set. Single tests are
 * created, edited and deleted through ServiceTest, and tests are run or released with OPR and RLS
 * commands. Entities are keyed by the service id plus "-TEST". The constructor registers for
 * autonomous messages and destroy() unregisters. Fixed limits and defaults for test parameters are
 * also provided, along with lookups over the MEF service and rule sets.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.ITL1Enumeration;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.formatter.properties.ServiceProperty;
import com.talnoTec.mlenum.ServiceTestType;
import com.talnoTec.pcgui.GlobalResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.SwingUtilities;

/**
 * Receives two kinds of autonomous message: SERVICE_TEST reports for this element's TID, and DBCHG
 * messages that name the system test-service setting.
 */
public class ServiceTestSet extends AbstractAgentSet implements AgentChangeListener, AutonomousClient {

	@SuppressWarnings("static-access")
    public static enum PerfTime implements ITL1Enumeration {
        _5M("5M"), _15M("15M"), _2H("2H"), _24H("24H");

        /** The displayName of this enumeration. */
        private final String displayName;

        /** The TL1value of this enumeration. */
        private final String tl1Value;

        /**
         * Private constructor.
         *
         * @param value
         *            The TL1.
         */
        private PerfTime(final String value) {
            this.tl1Value = value;
            // The lookup may return null, which is why toString() falls back to name().
            this.displayName = GlobalResources.getLocalString(this);
        }

        @Override
        public String toString() {
            if (this.displayName != null) {
                return this.displayName;
            }
            return this.name();
        }

        @Override
        public String getTl1value() {
            if (this.tl1Value != null) {
                return this.tl1Value;
            }
            return this.name();
        }

        /**
         * Returns the default.
         *
         * @return The default PerfTime: _15M.
         */
        public static PerfTime getDefault() {
            // Same constant as getDefaultPerfTimeTest(), so the two defaults agree.
            return PerfTime._15M;
        }
    }

	public static String SERV = "SERV-";
	/**
	 * Map key that editSysServTest reads the new frame pattern size from.
	 */
	public static String FRAME_PATTERN_SIZE = "sysFramePatternSize";
    private ServiceTestStatisticsSet serviceTestStatisticsSet;
    /**
     * System-wide frame pattern size from the last RTRV-SYS-TESTSERV. It stays null until the
     * first read succeeds and is reset to null when that read returns no response.
     */
    private Integer sysFramePatternSize;

    public ServiceTestSet(final MetaLightNE ne) {
        super(ne);
        // The statistics set is created once per instance and is refreshed as the last step of
        // refresh().
        serviceTestStatisticsSet = new ServiceTestStatisticsSet(ne);
        // Registers for autonomous messages; destroy() must remove this registration, or the
        // dispatcher keeps calling accept/notify on a destroyed set.
        ne.getInterface().getAutonomousDispatcher().addClient(this);
    }

    public ServiceTestStatisticsSet getServiceTestStatisticsSet() {
        return this.serviceTestStatisticsSet;
    }

    public int getMaxServices() {
        return 8;
    }

    @Override
    public void refresh() {
        // Order: the base refresh reloads the test entities, then the system setting is read, then
        // the statistics are read.
        super.refresh();
        refreshSysServTest();
        getServiceTestStatisticsSet().refresh();
    }

    /**
     * Example: servId "SERV-1" is keyed as "SERV-1-TEST". An existing test under that key is
     * reused; otherwise a new one is built with the plain id. The failed flag is set first and
     * cleared only if updateAgent returns normally. A new test enters the map only on success in
     * create mode. The finally block always re-reads the test and, in edit mode, puts it back in
     * the map, even when updateAgent throws; the exception then still reaches the caller.
     */
    public void updateServiceTest(final String servId,final  Map<String, Object> props, final boolean isEdit) {
        String tempId = servId;
        if (!tempId.contains("-TEST")) {
           tempId += "-TEST";
        }
        ServiceTest serviceTest = (ServiceTest)getEntity(tempId);
        if (serviceTest == null) {
            serviceTest = new ServiceTest(getMetaLightNE(), servId);
        }
        serviceTest.setServiceId(servId);
        serviceTest.setPropery(props);
        serviceTest.setEdit(isEdit);
        setFailed(true);
        try {
            serviceTest.updateAgent(false);
            setFailed(false);
            if (!isEdit) {
                this.addAgentToMap(tempId, serviceTest,true);
            }
            entityChanged = true;
            manageEvents();
        } finally {
            if (serviceTest != null) {
                serviceTest.refresh();
                if (isEdit) {
                    this.replaceAgentInMap(tempId, serviceTest,true);
                }
            }
        }
    }

    public void deleteServiceTest(final String servId) {
        // The suffix is added unconditionally here, so callers must pass the plain service id, not
        // one that already ends in "-TEST".
        final ServiceTest service = (ServiceTest)getEntity(servId+"-TEST");
        if (service != null) {
            try {
                service.delete();
            }catch(final TL1ErrorException exc){
                // TL1 errors go back to the caller and skip the refresh below. Other failures are
                // reported through ExcHandler, and the refresh still runs.
                throw exc;
            }catch (final Exception e) {
                new ExcHandler().handle(e);
            }
        }
        // Runs even when no test exists for the id, so the map is re-synced with the device either
        // way.
        refresh();
    }

    /**
     * These bounds and defaults are fixed constants, not values read from the device.
     */
    public int getMinConfTimeTest(){
        return 2;
    }

    public int getMaxConfTimeTest(){
        return 60;
    }

    public int getDefaultConfTimeTest(){
        return 5;
    }

    public int getMinPerfTimeTest(){
        return 2;
    }

    public int getMaxPerfTimeTest(){
        return 60;
    }

    public PerfTime getDefaultPerfTimeTest(){
        return PerfTime._15M;
    }

    public int getMaxIR(){
        return 100000;
    }

    public int getDefaultIR(){
        return 10000;
    }

    public int getMaxFLR2WObj(){
        return 100000;
    }

    public int getMaxFTD2WObj(){
        return 100000;
    }

    public int getMaxFDV2WObj(){
        return 100000;
    }

    public int getMaxSaObj(){
        return 100000;
    }

    public int getDefaultFLR2WObj(){
        return 10000;
    }

    public int getDefaultFTD2WObj(){
        return 0;
    }

    public int getDefaultFDV2WObj(){
        return 0;
    }

    public int getDefaultSaObj(){
        return 95000;
    }

    public int getMaxCA2WObj(){
        return 100000;
    }

    public int getDefaultCA2WObj(){
        return 10000;
    }

    public int getMaxCU2WObj(){
        return 100000;
    }

    public int getDefaultCU2WObj(){
        return 10000;
    }

    public Integer getMinFramePattern(){
        return 1520;
    }

    /**
     * Only the maximum depends on the model: 2048 for NGN models, 1630 otherwise. The minimum of
     * 1520 and the default of 1630 are the same for all models.
     */
    public Integer getMaxFramePattern(){
        if (ne.getIProductSupport().isModelNgn()) {
            return 2048;
        }
        return 1630;
    }

    public Integer getDefaultFramePattern(){
        return 1630;
    }

    public Integer getSysFramePatternSize() {
        return this.sysFramePatternSize;
    }

    public void setSysFramePatternSize(final Integer sysFramePatternSize) {
        this.sysFramePatternSize = sysFramePatternSize;
    }

    public void refreshSysServTest() {
       // When called on the Swing event thread, the same call is queued on the element's TL1
       // worker and the method returns at once. The blocking TL1 exchange therefore never runs on
       // the UI thread, and the field is set later.
       if (SwingUtilities.isEventDispatchThread()) {

            getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
                                .invokeLater(new Runnable() {

                        public void run() {
                            refreshSysServTest();
                        }
                    });

                return;
           }
           try {
                final MetaLightCommand cmd =
                    new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYS, CommandModifier.TESTSERV);

                final TL1Response response = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

                if (response != null) {
                    // Each line overwrites the field, so the value from the last line wins. A
                    // response with zero lines leaves the previous value unchanged.
                    for (int i = 0; i< response.getLines().length; i++){
                        // The property is cast to Integer, so the formatter must deliver it as an
                        // Integer.
                        sysFramePatternSize = (Integer)response.getLines()[i].getPropertyValue(ServiceProperty.SERVICE_TEST_FPATTERN_SIZE) ;
                    }
                }else {
                    sysFramePatternSize = null ;
                }
                entityChanged = true;
                // Listeners are notified after the field is updated.
                super.manageEvents();

            }catch(final TL1ErrorException e){
                // An IENE error is not thrown: listeners are notified and sysFramePatternSize
                // keeps its old value. Any other TL1 error propagates.
                if(e.getTL1Error().getErrorCode() == ErrorCode.IENE){
                    super.manageEvents();
                }else{
                    throw e;
                }
           }
    }

    /**
     * Sends ED-SYS-TESTSERV on the caller's thread, with no event-thread check.
     * sysFramePatternSize is not changed here; it is re-read only by refreshSysServTest, for
     * example when a matching DBCHG message arrives in notifyNewAutonomous.
     */
    public void editSysServTest(Map<String, Object> prop) {
        try{
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.SYS, CommandModifier.TESTSERV) ;
            cmd.setProperty(ServiceProperty.SERVICE_TEST_FPATTERN_SIZE, prop.get(FRAME_PATTERN_SIZE));
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }catch(final TL1ErrorException e){
            if(e.getTL1Error().getErrorCode() == ErrorCode.IENE){
                super.manageEvents();
            }else{
                throw e;
            }
       }
    }

    /**
     *
     * @return the first mac src
     */
    public String getFirstMacSrc(){
        // Returns an empty string when either the MLxx object or its MAC address is null.
        if ((getMetaLightNE().getMLxx() != null) && (getMetaLightNE().getMLxx().getMACAddress() != null)) {
           return getMetaLightNE().getMLxx().getMACAddress().toString();
        }
        else {
           return "";
        }
   }

    /**
     *
     * @return the first mac dest
     */
    public String getFirstMacDest(){
        final IAgentEntity[] mapEntities = this.getEntities();
        if ((mapEntities == null) || (mapEntities.length == 0)) {
            return "";
        }
        // Sorts the array from getEntities by the entities' natural order, so the MAC comes from
        // the lowest-ordered test, not from the first one inserted. Every entity must be a
        // ServiceTest for the cast below.
        Arrays.sort(mapEntities);
        return ((ServiceTest)mapEntities[0]).getMacDa();
    }


    /**
    *
    * @param servId
    * @return true if this service is attached to a rule
    */
    public boolean isServiceAttached(String servId) {

        // The rules are fetched before the support check. The result is true only when RULE or
        // RULE_EXTENDED is supported and an enabled rule's service id equals servId, ignoring
        // case. Disabled rules and rules with a null id never match.
        IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();

        if (getMetaLightNE().isSupported(SupportItem.RULE) || getMetaLightNE().isSupported(SupportItem.RULE_EXTENDED)) {
            int i;
           for(i = 0; i < rules.length; i++) {

              if (((Rule) rules[i]).isEnabled()) {
                if((rules[i].getServiceId() != null) && rules[i].getServiceId().equalsIgnoreCase(servId)){
                   return true;
                }
              }
           }
        }
        return false;
    }

    /**
    * Method to get services with specified Bandwidth Profile.
    *
    * @param bwProfile - String
    * @return array of services having specified Bandwidth Profile
    */
    public IService[] getServicesWithBWProfile(String bwProfile)
    {
        // Searches the MEF service set, not this test set. Only enabled services whose bandwidth
        // profile id equals bwProfile, ignoring case, are kept; services with a null id are
        // skipped. The result is an empty array when nothing matches.
        IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
        ArrayList<IService> servArray = new ArrayList<IService>();
        for (int i = 0; i < services.length; i++) {
            if (((EnabledAgentEntity)services[i]).isEnabled()) {
                if (((IService)services[i]).getBWProfileId() != null) {
                    if(((IService)services[i]).getBWProfileId().equalsIgnoreCase(bwProfile)) {
                        servArray.add((IService)services[i]);
                    }
                }
            }
        }
        final IService[] ret = new IService[servArray.size()];
        servArray.toArray(ret);
        return ret;
    }

    /**
     * Method to check if Bandwidth Profile exist on some of the services.
     *
     * @param bwProfile - String
     * @return true or false
     */ 
    public boolean isBWProfileExistOnService(String bwProfile)
    {
        // Same filter as getServicesWithBWProfile, but it stops at the first match.
        IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
        for (int i = 0; i < services.length; i++) {
            if (((EnabledAgentEntity)services[i]).isEnabled()) {
                if (((IService)services[i]).getBWProfileId() != null) {
                    if(((IService)services[i]).getBWProfileId().equalsIgnoreCase(bwProfile)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Method to get services with specified evc id.
     *
     * @param evcAid - String
     * @return array of services having specified evc id
     */
    public IService[] getServicesWithEVC(String evcAid)
    {
        // Same filter as getServicesWithBWProfile, but it compares EVC AIDs.
        IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
        ArrayList<IService> servArray = new ArrayList<IService>();
        for (int i = 0; i < services.length; i++) {
            if (((EnabledAgentEntity)services[i]).isEnabled()) {
                if (((IService)services[i]).getEvcAid() != null) {
                    if(((IService)services[i]).getEvcAid().equalsIgnoreCase(evcAid)) {
                        servArray.add((IService)services[i]);
                    }
                }
            }
        }
        final IService[] ret = new IService[servArray.size()];
        servArray.toArray(ret);
        return ret;
    }


	 /**
     * Method to check if evcAid exist on some of the services.
     *
     * @param evcAid - String
     * @return true or false
     */ 
    public boolean isEVCExistOnService(String evcAid)
    {
        // Stops at the first enabled service whose EVC AID matches, ignoring case.
        IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
        for (int i = 0; i < services.length; i++) {
            if (((EnabledAgentEntity)services[i]).isEnabled()) {
                if (((IService)services[i]).getEvcAid() != null) {
                    if(((IService)services[i]).getEvcAid().equalsIgnoreCase(evcAid)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Method to get enabled services that have no EVC AID.
     *
     * @return array of services  
     */ 
    public IService[] getServicesWithNotEVC()
    {
        IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
        ArrayList<IService> servArray = new ArrayList<IService>();
        for (int i = 0; i < services.length; i++) {
            if (((EnabledAgentEntity)services[i]).isEnabled()) {
                // Both a null EVC AID and an empty one count as having no EVC.
                if ((((IService)services[i]).getEvcAid() == null) || ("".equals(((IService)services[i]).getEvcAid()))) {
                        servArray.add((IService)services[i]);
                }
            }
        }
        final IService[] ret = new IService[servArray.size()];
        servArray.toArray(ret);
        return ret;
    }

    /**
     * The refresh command.
     */

     @Override
    protected MetaLightCommand getRefreshCommand() {
        // The retrieval command the base refresh uses to list all service tests.
        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TEST, CommandModifier.SERVICE);
    }


    @Override
    protected IAgentEntity createEntity(final CLine line) {
        IAgentEntity serviceTest=null;
        // The line must carry SERVICE_TEST_ID. getServiceTest adds the "-TEST" suffix if needed,
        // so an existing object is updated in place instead of being replaced.
        final String strServiceId = (String) line.getPropertyValue(ServiceProperty.SERVICE_TEST_ID);
        serviceTest=getServiceTest(strServiceId);
        if(serviceTest==null){
            serviceTest = new ServiceTest(getMetaLightNE(), strServiceId);

        }
        // Line values are applied to the test's own property map, and then the test is marked
        // enabled.
        line.applyProperties(serviceTest, ((ServiceTest)serviceTest).getProperties());
        ((ServiceTest) serviceTest).updateEnabledState(true);
        return serviceTest;
    }

    @Override
    protected IAgentEntity createFakeEntity() {
        // Returns null: this set builds no placeholder entity.
        return null;
    }

    @Override
    protected Object getAidFromLine(CLine line) {
        // The aid of a response line is its service test id.
        return line.getPropertyValue(ServiceProperty.SERVICE_TEST_ID);
    }

    /**
     * Not used for service tests.
     *
     * @param aid
     *            the aid to search.
     *
     * @return always null
     */
    @Override
    protected CAid getAid(String aid) {
        return null;
    }

    @Override
    public CommandModifier getCommandModifier() {
        return null;
    }

    @Override
    public String getCommandModifierStr() {
        // Joins the two modifiers with a hyphen, while getCommandModifier() above returns null.
        return CommandModifier.TEST+"-"+CommandModifier.SERVICE;
    }

    /**
    * @param servId the service id
    * @return The service with the <code>servId</code> id.
    */
    public ServiceTest getServiceTest(String servId) {
        // Accepts either form of id. Example: "SERV-3" is looked up as "SERV-3-TEST", and
        // "SERV-3-TEST" is used as given. A null id throws on contains().
        if(servId.contains("-TEST")) {
            return (ServiceTest) getEntity(servId);
        } else {
            return (ServiceTest) getEntity(servId+"-TEST");
        }
    }

    public ServiceTest[] getServicesTest() {
        IAgentEntity[] agentList = getEntities();
        // The entities are copied into a new typed array, so the sort below does not reorder that
        // array's source. Any entity that is not a ServiceTest fails the cast.
        ServiceTest[] servicesList = new ServiceTest[agentList.length];
        for (int i = 0; i < agentList.length; i++) {
            servicesList[i] = (ServiceTest) agentList[i];
        }

        Arrays.sort(servicesList);
        return servicesList;
    }

    /**
    * Gets all the service test;
    *
    * @return all the ServiceTest in an array.
    */
    public IAgentEntity[] getServiceTestAgents() {
        return getEntities();
    }


    /**
    * Gets all the service test as AgentEntity;
    *
    * @return all the ServiceTest in an array.
    */
    public AgentEntity[] getServiceTestAsAgentEntity() {
        // Unlike getServicesTest, this copy is not sorted.
        IAgentEntity[] agentList = getEntities();
        AgentEntity[] servicesList = new AgentEntity[agentList.length];
        for (int i = 0; i < agentList.length; i++) {
            servicesList[i] = (AgentEntity) agentList[i];
        }

        return servicesList;
    }


    public void operateTest(final List<String> aids, final ServiceTestType serviceTestType,final Properties props) {
        // Re-queued on the TL1 worker when called on the event thread, with the same arguments.
        // The OPR command is then sent later, and any exception is raised on the worker.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker()
                                .invokeLater(new Runnable() {
                @Override
                public void run() {
                    operateTest(aids, serviceTestType, props);
                }
            });
        return;
        }

        MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR, CommandModifier.TEST, CommandModifier.SERVICE);
        // The command takes the whole list of test aids at once.
        command.setAID(aids);

        command.setProperty(ServiceProperty.SERVICE_TEST_OPR_TESTTYPE,serviceTestType);

        // props must not be null. The values must have the types cast here, or a
        // ClassCastException is thrown before anything is sent.
        String perfTestTime = (String)props.get(ServiceProperty.SERVICE_TEST_PERFTESTTIME_TESTTYPE);
        Integer confTestTime = (Integer)props.get(ServiceProperty.SERVICE_TEST_CONFTESTTIME_TESTTYPE);
        BoolYN netFrame = (BoolYN)props.get(ServiceProperty.SERVICE_TEST_NETFRAME);
        BoolYN keepMac = (BoolYN)props.get(ServiceProperty.SERVICE_TEST_RKEEPMCASTDA);
        BoolYN switchIp = (BoolYN)props.get(ServiceProperty.SERVICE_TEST_RSWITCHIP);

        if (perfTestTime != null) {
            command.setProperty(ServiceProperty.SERVICE_TEST_PERFTESTTIME_TESTTYPE, perfTestTime);
        }

        // A conf time of 0 is treated as not set, like null, so the parameter is left out of the
        // command.
        if (confTestTime != null && confTestTime != 0) {
            command.setProperty(ServiceProperty.SERVICE_TEST_CONFTESTTIME_TESTTYPE, confTestTime);
        }

        if (netFrame != null) {
            command.setProperty(ServiceProperty.SERVICE_TEST_NETFRAME, netFrame);
        }

        if (keepMac != null) {
            command.setProperty(ServiceProperty.SERVICE_TEST_RKEEPMCASTDA, keepMac);
        }

        if (switchIp != null) {
            command.setProperty(ServiceProperty.SERVICE_TEST_RSWITCHIP, switchIp);
        }

        // TL1 errors are not caught here and skip the refresh. On success, the refresh picks up
        // the new test state.
        getMetaLightNE().getInterface().executeCommand(command.createTL1Command());

        refresh();
    }

    public void releaseTest() {
       // Re-queued on the TL1 worker when called on the event thread, like operateTest.
       if (SwingUtilities.isEventDispatchThread()) {
           getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker()
                                    .invokeLater(new Runnable() {
                    public void run() {
                        releaseTest();
                    }
            });
            return;
       }
       try {
           // No AID is set, so the release command carries no test ids.
           MetaLightCommand command = new MetaLightCommand(CommandVerb.RLS, CommandModifier.TEST, CommandModifier.SERVICE);

           getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
           refresh();

       }catch(final TL1ErrorException e){
        // On a TL1 error, no refresh is done. Listeners are notified so views can update, and then
        // the error is reported through ExcHandler instead of being thrown.
        entityChanged = true;
        manageEvents();
        new ExcHandler().handle(e);
       }
    }

    /**
     * Empty: agent change events have no effect on this set.
     */
    public void agentChanged(AgentChangeEvent evt) {
    }

    @Override
    protected Object getAidStr(Object aid) {
        // Adds the same "-TEST" suffix used for map keys.
        return aid + "-TEST";
    }

    @Override
    protected IAgentEntity createEntity(CLine line, boolean isRefreshStartUp) {
        // Returns null; the one-argument overload above builds the entities.
        return null;
    }


    public void notifyNewAutonomous(TL1Autonomous msg) {
        // A SERVICE_TEST report from this element's TID triggers a full refresh. A DBCHG message
        // only needs both the SYS and TESTSERV modifier texts in its command, compared in upper
        // case, and then only the system setting is re-read. The DBCHG branch does not check the
        // TID.
        if ((msg.getSid().equals(getMetaLightNE().getTID())) &&
             (msg.getReport() == AutonomousReport.SERVICE_TEST)) {
            refresh();
        } else if (msg.getReport().equals(AutonomousReport.DBCHG)) {
            String dbchgCommand = msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase();
            if (dbchgCommand.indexOf(CommandModifier.SYS.toString().toUpperCase()) >= 0 && dbchgCommand.indexOf(CommandModifier.TESTSERV.toString().toUpperCase()) >= 0) {
                refreshSysServTest();
            }
        }
    }

    public boolean accept(TL1Autonomous msg) {
        // Holds the same conditions as notifyNewAutonomous, so the dispatcher delivers only the
        // messages that method acts on. The DBCHG test runs first, whatever the TID.
        if (msg.getReport().equals(AutonomousReport.DBCHG)) {
            String dbchgCommand = msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase();
            if (dbchgCommand.indexOf(CommandModifier.SYS.toString().toUpperCase()) >= 0 && dbchgCommand.indexOf(CommandModifier.TESTSERV.toString().toUpperCase()) >= 0) {
                return true;
            }
        }
        return msg.getSid().equals(getMetaLightNE().getTID()) && (msg.getReport() == AutonomousReport.SERVICE_TEST);
    }

    @Override
    public void destroy() {
    // Each link is null-checked before unregistering, and the base destroy runs in every case.
    if (ne != null && ne.getInterface() != null && ne.getInterface().getAutonomousDispatcher() != null) {
   ne.getInterface().getAutonomousDispatcher().deleteClient(this);
}
    super.destroy();
    }
}
