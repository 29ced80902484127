/*
 * Backs a service-test screen with two tables: one listing the configured service tests and one
 * listing test statistics (results), both taken from the network element's service test set.
 * initAgents must run first, because it assigns serviceTestSet, which most other methods
 * dereference; destroy sets it back to null. Change events from the registered agents reach
 * doAgentChanged, which rebuilds the result table or the configuration table depending on the
 * event source. Most remaining methods delegate to serviceTestSet or to its statistics set. The
 * string constants are property keys for table columns, and some of them get custom retrieve
 * logic.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.EnabledAgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.ServiceTest;
import com.talnoTec.metalight.ServiceTestSet;
import com.talnoTec.metalight.ServiceTestStatistics;
import com.talnoTec.metalight.ServiceTestStatisticsSet;
import com.talnoTec.mlenum.ServiceTestIRType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * The class for holding the model of the ServiceTestList.
 * </p>
 * 
 */
public class ServiceTestListModel extends ConfigScreenModel {

    private static final long serialVersionUID = -6644356544233768109L;

    /**
     * Property keys for the configuration table; SERVICE_TEST_ID_PROPERTY and
     * SERVICE_TEST_RULE_ID_PROPERTY receive entity-returning retrieve logic in
     * addRetreiveLogicConf.
     */
    public static final String SERVICE_TEST_ID_PROPERTY = "ServiceId";
    public static final String SERVICE_TEST_RULE_ID_PROPERTY = "RuleId";
    public static final String SERVICE_TEST_MAC_SA_PROPERTY = "MacSa";
    public static final String SERVICE_TEST_MAC_DA_PROPERTY = "MacDa";
    public static final String SERVICE_TEST_EXT_VID_PROPERTY = "ExtVid";
    public static final String SERVICE_TEST_EXT_COS_PROPERTY = "ExtCos";
    public static final String SERVICE_TEST_EXT_COS_IGNORE_PROPERTY = "ExtCosIgnore";
    public static final String SERVICE_TEST_CIR_PROPERTY = "Cir";
    public static final String SERVICE_TEST_EIR_PROPERTY = "Eir";
    public static final String SERVICE_TEST_BWDISCOUNT_PROPERTY = "MeterOhFromService";
    public static final String SERVICE_TEST_IR_PROPERTY = "Ir";
    public static final String SERVICE_TEST_F_PATTERN_PROPERTY = "FramePattern";
    public static final String SERVICE_TEST_2WCA_PROPERTY = "Ca2w";
    public static final String SERVICE_TEST_2WCU_PROPERTY = "Cu2w";
    public static final String SERVICE_TEST_FLR_2WOBJ_PROPERTY = "Flr2wobj";
    public static final String SERVICE_TEST_FTD_2WOBJ_PROPERTY = "Ftd2wobj";
    public static final String SERVICE_TEST_FDV_2WOBJ_PROPERTY = "Fdv2wobj";
    public static final String SERVICE_TEST_SA_OBJ_PROPERTY = "SaObj";

    /**
     * Property keys for the result table; this one has the same value, "ServiceId", as
     * SERVICE_TEST_ID_PROPERTY, but it is registered on a separate EntityTableData, so the two do
     * not collide.
     */
    public static final String SERVICE_TEST_STATS_ID_PROPERTY = "ServiceId";
    public static final String SERVICE_TEST_STATS_TYPE_PROPERTY = "ServTestType";
    public static final String SERVICE_TEST_STATS_IR_TYPE_PROPERTY = "ServTestIRType";
    public static final String SERVICE_TEST_STATS_STATUS_PROPERTY = "ServTestStatus";
    public static final String SERVICE_TEST_STATS_START_TIME_PROPERTY = "ServTestStartTimeStr";
    public static final String SERVICE_TEST_STATS_DURATION_PROPERTY = "ServTestDuration";
    public static final String SERVICE_TEST_STATS_PASSED_PROPERTY = "ServTestPassed";
    public static final String SERVICE_TEST_STATS_NETFRAME_PROPERTY = "ServTestNetFrame";
    public static final String SERVICE_TEST_STATS_RKEEP_MAC_PROPERTY = "ServTestRKeppMAC";
    public static final String SERVICE_TEST_STATS_IR_TX_MIN_PROPERTY = "ServTestIRTxMin";
    public static final String SERVICE_TEST_STATS_IR_RX_MIN_PROPERTY = "ServTestIRRxMin";
    public static final String SERVICE_TEST_STATS_IR_TX_MAX_PROPERTY = "ServTestIRTxMax";
    public static final String SERVICE_TEST_STATS_IR_RX_MAX_PROPERTY = "ServTestIRRxMax";
    public static final String SERVICE_TEST_STATS_IR_TX_AVG_PROPERTY = "ServTestIRTxAvg";
    public static final String SERVICE_TEST_STATS_IR_RX_AVG_PROPERTY = "ServTestIRRxAvg";
    public static final String SERVICE_TEST_STATS_FL_2WCOUNT_PROPERTY = "ServTestFl2wCount";
    public static final String SERVICE_TEST_STATS_FLR_2W_PROPERTY = "ServTestFlr2w";
    public static final String SERVICE_TEST_STATS_FTD_2WMIN_PROPERTY = "ServTestFtd2wMin";
    public static final String SERVICE_TEST_STATS_FTD_2WMAX_PROPERTY = "ServTestFtd2wMax";
    public static final String SERVICE_TEST_STATS_FTD_2WAVG_PROPERTY = "ServTestFtd2wAvg";
    public static final String SERVICE_TEST_STATS_FTD_2WCURR_PROPERTY = "ServTestFtd2wCurr";
    public static final String SERVICE_TEST_STATS_FDV_2WMAX_PROPERTY = "ServTestFdv2wMax";
    public static final String SERVICE_TEST_STATS_FDV_2WCURR_PROPERTY = "ServTestFdv2wCurr";
    public static final String SERVICE_TEST_STATS_SERV_AVAIL_PROPERTY = "ServTestServAvail";

    /**
     * The set of services configuration table data for display.
     */
    private AgentEntity[] entitiesConfigServiceTest;

    /**
     * The service test configuration table data.
     */
    private EntityTableData tableDataConfigServiceTest;

    /**
     * The set of entities to be displayed in the table.
     */
    private AgentEntity[] entitiesResultServiceTest;

    /**
     * The service test result table data.
     */
    private EntityTableData tableDataResultServiceTest;

    /**
     * Null until initAgents and again after destroy; any delegating method called outside that
     * window throws NullPointerException on this field.
     */
    private ServiceTestSet serviceTestSet;

    /**
     * Kept apart from serviceTestSet because updateDataConfig and both getServiceTest methods read
     * the set afresh from the network element instead of using the cached field.
     */
    private MetaLightNE metaLightNE;

    public ServiceTestListModel(MetaLightNE newMetaLightNE,
            VersionNetworkElement newNetworkElement,
            ConfigViewTypeSpecifier viewType) {
        super(viewType, newMetaLightNE, newNetworkElement);
        // treeLabelFormat is an inherited field; it is set here so the label format is in place
        // before the model is used.
        treeLabelFormat = MessageFormatResources.ServiceListTestModel;
        metaLightNE = newMetaLightNE;
    }

    /**
     * Does nothing while the configuration table data is null, so it only has effect when called
     * after the table is created, as updateDataConfig does once on first creation.
     */
    private void addRetreiveLogicConf() {
        // Override the Service Id and Rule Id columns to return the agent
        // entity.
        // This is necessary for the renderers associated with these columns
        if (tableDataConfigServiceTest != null) {
            tableDataConfigServiceTest
                    .setRetrieveLogic(SERVICE_TEST_ID_PROPERTY,
                            new RetrieveLogic() {
                                // Returns the whole entity rather than a single property value, so
                                // the column's cell value is the entity itself.
                                public Object getEntityProperty(IAgentEntity ent) {
                                    return ent;
                                }
                            });
            
            tableDataConfigServiceTest
                    .setRetrieveLogic(SERVICE_TEST_RULE_ID_PROPERTY,
                            new RetrieveLogic() {
                                public Object getEntityProperty(IAgentEntity ent) {
                                    return ent;
                                }
                            });
        }
    }

    /**
     * Same pattern as the configuration version: it needs tableDataResultServiceTest to exist and
     * makes five result columns return the whole entity instead of a property value.
     */
    private void addRetreiveLogicResult() {
        // Override the Service Id and result columns to return the agent
        // entity.
        // This is necessary for the renderers associated with these columns
        if (tableDataResultServiceTest != null) {
            tableDataResultServiceTest
                    .setRetrieveLogic(SERVICE_TEST_STATS_ID_PROPERTY,
                            new RetrieveLogic() {
                                public Object getEntityProperty(IAgentEntity ent) {
                                    return ent;
                                }
                            });

            tableDataResultServiceTest
                    .setRetrieveLogic(SERVICE_TEST_STATS_FLR_2W_PROPERTY,
                            new RetrieveLogic() {
                                public Object getEntityProperty(IAgentEntity ent) {
                                    return ent;
                                }
                            });
            tableDataResultServiceTest
                    .setRetrieveLogic(SERVICE_TEST_STATS_FDV_2WMAX_PROPERTY,
                            new RetrieveLogic() {
                                public Object getEntityProperty(IAgentEntity ent) {
                                    return ent;
                                }
                            });
            tableDataResultServiceTest
                    .setRetrieveLogic(SERVICE_TEST_STATS_SERV_AVAIL_PROPERTY,
                            new RetrieveLogic() {
                                public Object getEntityProperty(IAgentEntity ent) {
                                    return ent;
                                }
                            });
            tableDataResultServiceTest
                    .setRetrieveLogic(SERVICE_TEST_STATS_FTD_2WAVG_PROPERTY,
                            new RetrieveLogic() {
                                public Object getEntityProperty(IAgentEntity ent) {
                                    return ent;
                                }
                            });
        }
    }

    /**
     * <p>
     * Get the service test set.
     * </p>
     * 
     * @return {@link ServiceTestSet} service test set.
     */
    public ServiceTestSet getServiceTestSet() {
        return serviceTestSet;
    }

    /**
     * <p>
     * Update the table data with the latest information.
     * </p>
     */
    public void updateDataConfig() {
        // Created lazily and only once, so the retrieve logic is installed a single time; later
        // calls only replace the entities.
        if (tableDataConfigServiceTest == null) {
            tableDataConfigServiceTest = new EntityTableData();
            addRetreiveLogicConf();
        }
        // Reads the current service tests straight from the network element on each call, so this
        // tracks the set even if serviceTestSet is stale or null.
        tableDataConfigServiceTest.setEntities(metaLightNE.getServiceTestSet().getServicesTest());
    }

    public void updateDataResult() {
        // getServiceTestStatistics marks every entry enabled before it is filtered here.
        ServiceTestStatistics[] tempStat= getServiceTestStatistics();

        ArrayList<ServiceTestStatistics> ret = new ArrayList<ServiceTestStatistics>();
        for(int i=0;i<tempStat.length;i++){
            ServiceTestStatistics stats=tempStat[i];
            // Keeps an entry only when it is non-null and toDisplay returns false. Example: [a,
            // null, b] with toDisplay(a)=true and toDisplay(b)=false gives a table holding only b.
            if(stats!=null)
                if(!toDisplay(stats))
                    ret.add(stats);
            }
        EnabledAgentEntity[] entities =new EnabledAgentEntity[ret.size()];
        // The list's elements are copied into an EnabledAgentEntity array, so each
        // ServiceTestStatistics must be assignable to EnabledAgentEntity, or toArray throws
        // ArrayStoreException.
        ret.toArray(entities);
        
        // Lazy creation mirrors updateDataConfig: the result table and its retrieve logic are set
        // up on the first rebuild.
        if (tableDataResultServiceTest == null) {
            tableDataResultServiceTest = new EntityTableData();
            addRetreiveLogicResult();
        }
        tableDataResultServiceTest.setEntities(entities);
    }
    
    public void refreshServiceTestStats(){
    	// Asks the statistics set to refresh; any resulting change event is handled in
    	// doAgentChanged, which rebuilds the result table.
    	serviceTestSet.getServiceTestStatisticsSet().refresh();
    }

    public ServiceTest getServiceTest(String servId) {
        return metaLightNE.getServiceTestSet().getServiceTest(servId);
    }

    public boolean isServiceTestHasData(String servId) {
        return serviceTestSet.getServiceTestStatisticsSet().isServiceTestHasData(servId);
    }
    
    public ServiceTest[] getServiceTest() {
    	// Sets enabled to true on every element of the returned array before handing it back; a
    	// null array is returned unchanged.
    	ServiceTest[] newServiceTest = metaLightNE.getServiceTestSet().getServicesTest(); 
    	if (newServiceTest != null)
    		for (int i=0; i<newServiceTest.length; i++)
    			newServiceTest[i].setEnabled(true);
    	return newServiceTest;
    }

    public EntityTableData getEntityTableDataConfigTest() {
        return tableDataConfigServiceTest;
    }

    public EntityTableData getEntityTableDataResultTest() {
        return tableDataResultServiceTest;
    }

    public boolean isMaxEntriesReached() {
        // True once the number of stored tests reaches or passes the limit; for example, 8 stored
        // with a maximum of 8 gives true.
        return serviceTestSet.getMapSize() >= serviceTestSet
                .getMaxServices();
    }

    public int getMaxServiceTest() {
        return serviceTestSet.getMaxServices();
    }

    public boolean canConfiguredServices() {
        // With no service set there is nothing to pick from, so no new service test can be
        // configured.
        if (metaLightNE.getMEFSet().getServiceSet()==null)
            return false;
        IAgentEntity[] allServices = metaLightNE
                .getMEFSet().getServiceSet().getEntities();
        List<String> tempList = new ArrayList<String>();
        // Each service is cast to IService to read its id, so a non-IService entity here would
        // throw ClassCastException.
        for (int i = 0; i < allServices.length; i++) {
            // A service counts as available when serviceTestSet has no entity under its service
            // id. Example: services A and B with a test only for A leaves B in the list, so the
            // result is true.
            if (serviceTestSet.getEntity(((IService) allServices[i])
                    .getServiceId()) == null) {
                tempList.add(((IService) allServices[i])
                        .getServiceId());
            }
        }

        // The list only serves as an emptiness test; its contents are not otherwise used.
        if (tempList.isEmpty())
            return false;

        return true;
    }

    public void deleteService(String serviceTestId) {
        serviceTestSet.deleteServiceTest(serviceTestId);
    }

    public boolean isServiceTestInProgress() {
        return serviceTestSet.getServiceTestStatisticsSet().isServiceTestInProgress();
    }

    public void releaseServiceTest() {
        serviceTestSet.releaseTest();
    }

    public ServiceTestStatistics[] getServiceTestStatistics() {
    	// Like getServiceTest(), this enables each returned entry in place; getServiceTestEntities
    	// below returns the same statistics without touching the enabled flag.
    	ServiceTestStatistics[] newStats = serviceTestSet.getServiceTestStatisticsSet().getServiceTestStats(); 
    	if (newStats != null) 
    		for (int i=0; i<newStats.length; i++)
    			newStats[i].setEnabled(true);
    	return newStats;
    }

    public ServiceTestStatistics[] getServiceTestEntities() {
        return serviceTestSet.getServiceTestStatisticsSet().getServiceTestStats();
    }
    
    public String getTestResultForAll( String servId,ServiceTestIRType serviceStep) {
        // All result getters from here down pass servId and the IR step through to the statistics
        // set unchanged; the model adds no logic of its own.
        return serviceTestSet.getServiceTestStatisticsSet().getTestPerfResultForAll(servId, serviceStep);
    }

    public String getTestResultAccordingIrType(String servId, ServiceTestIRType serviceStep) {
      return serviceTestSet.getServiceTestStatisticsSet().getTestResultAccordingIrType(servId, serviceStep);
    }
    
    public BoolYN getTestResultForCIR( String servId){
        return serviceTestSet.getServiceTestStatisticsSet().getTestResultForCIRTest(servId);
    }
    
    public BoolYN getTestResultForCIREIR( String servId){
        return serviceTestSet.getServiceTestStatisticsSet().getTestResultForCIREIRTest(servId);
    }
    
    public long getTestDurationTimeCIR( String servId){
        return serviceTestSet.getServiceTestStatisticsSet().getDurationTimeForCIRTest(servId);
    }
    
    public long getTestDurationTimePerTest( String servId, ServiceTestIRType serviceStep){
        return serviceTestSet.getServiceTestStatisticsSet().getDurationTimePerTest(servId, serviceStep);
    }
    
    public Object getTestDurationTimePerStep( String servId, ServiceTestIRType serviceStep){
        return serviceTestSet.getServiceTestStatisticsSet().getTestResultDurationStep(servId, serviceStep);
    }

    public Date getServTestStartTime(String servId, ServiceTestIRType serviceStep) {
        return serviceTestSet.getServiceTestStatisticsSet().getServTestStartTime(servId, serviceStep);
    }
    
    public double getTransmitRate(String servId, ServiceTestIRType serviceStep) {
      return serviceTestSet.getServiceTestStatisticsSet().getTransmitRate(servId, serviceStep);
    }
    
    public Integer getSysFramePatternSize() {
      return serviceTestSet.getSysFramePatternSize();
    }

    public String getTestResultAsString(String servId, ServiceTestIRType serviceStep, boolean isCSV) {
        return serviceTestSet.getServiceTestStatisticsSet().getTestResultAsString(servId,serviceStep,isCSV);
    }
    
    public List<String> getTestResult(String servId, ServiceTestIRType serviceStep, boolean isCSV, boolean isPDF) {
      // The PDF-oriented statistics call receives both the isCSV and isPDF flags.
      return serviceTestSet.getServiceTestStatisticsSet().getTestResultForPDF(servId, serviceStep, isCSV, isPDF);
    }
    
    /**
     * <p>
     * Clear the list of elements for which this model provides services.
     * </p>
     * 
     */
    public void clearAgents() {
        // Agents are removed first, then each table that has been created is emptied by setting
        // its entities to null; the table objects themselves are kept for reuse.
        removeAllAgents();
        if (tableDataConfigServiceTest != null) {
            tableDataConfigServiceTest.setEntities(null);
        }
        if (tableDataResultServiceTest != null) {
            tableDataResultServiceTest.setEntities(null);
        }
    }

    /**
     * <p>
     * Initialize the list of elements for which this model provides services.
     * </p>
     * 
     */
    public void initAgents() {
        
        // Registers the MEF set, the service test set and its statistics set as agents of this
        // model; doAgentChanged dispatches on which of them changed.
        addAgent(metaLightNE.getMEFSet());

        // The only place serviceTestSet becomes non-null, so initAgents must precede every method
        // that uses it.
        serviceTestSet = metaLightNE.getServiceTestSet();
        addAgent(serviceTestSet);
        addAgent(serviceTestSet.getServiceTestStatisticsSet());
    }

    public int filterEntities() {
        // Rebuilds the filtered result table, so the count reflects only entries that pass the
        // null and toDisplay checks.
        updateDataResult();
        return tableDataResultServiceTest.getEntityCount();
    }

    public boolean isRefreshModel() {
        // Always true, regardless of state.
        return true;
    }

    /**
     * Clean up resources composed of agent entities.
     * 
     */
    public void destroy() {
        // Cleared before the listener removal and super.destroy, so delegating methods can no
        // longer reach the service test set after this point.
        serviceTestSet = null;
        // The connection status listener is removed from the pair only when the network element,
        // its MEF set and its rule set are all non-null; otherwise removal is skipped.
        if (metaLightNE != null && metaLightNE.getMEFSet()!= null
                && metaLightNE.getMEFSet().getRuleSet() != null) {
            metaLightNE
                    .getPair()
                    .removeConnectionStatusListener(this);
        }

        super.destroy();
    }

    /**
     * <p>
     * Updates the value of the status for this element based on the status of
     * the containing elements.
     * </p>
     * 
     */
    protected void recalculateSelfStatus() {
        // Self status is fixed at Unchanging, whatever the status of the contained elements.
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

    /**
     * <p>
     * Perform the processing associated with a change in the agent element.
     * </p>
     * 
     * @param evt
     *            The event describing the change in the agent element.
     */
    protected void doAgentChanged(AgentChangeEvent evt) {
        // The two checks are independent rather than if/else, so an event whose source matched
        // both types would rebuild both tables; the superclass handling runs only after the tables
        // are updated.
        if (evt.getSource() instanceof ServiceTestStatisticsSet) {
        	updateDataResult();
        }
        if (evt.getSource() instanceof ServiceTestSet) {
        	updateDataConfig();
        }
    	super.doAgentChanged(evt);
    }

}
