/*
 * Keeps the service test statistics of one network element and answers per-service questions about
 * their results and measurements. The constructor registers the set with the element's autonomous
 * dispatcher. Accepted SERVICE_TEST reports for this element call refresh, which re-reads every
 * statistic with one TL1 retrieve command and swaps in a new list. The query methods scan that
 * list for entries whose service id matches without regard to case, optionally narrowed to one IR
 * step. Most of them return the first match's value or "N/A". The report methods
 * getTestResultForPDF and getTestResultAsString join those lookups into rows, and destroy removes
 * the dispatcher registration.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.talnoTec.formatter.properties.ServiceProperty;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.mlenum.ServiceTestIRType;
import com.talnoTec.mlenum.ServiceTestType;
import com.talnoTec.pcgui.ExcHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * A collection of all service test statistics of a Network Element.
 */
public class ServiceTestStatisticsSet extends AgentEntity  implements AgentChangeListener , AutonomousClient {
	
    public static String SERV = "SERV-";

	/**
	 * Readers that first copy this reference to a local, as getServiceTestStats does, work on one
	 * list throughout, even if refresh swaps in a new one meanwhile.
	 */
	protected volatile List<ServiceTestStatistics> serviceTestStatsList = new ArrayList <ServiceTestStatistics>();
	
	/**
	 * Constructor
	 */
	public ServiceTestStatisticsSet( MetaLightNE ne ){
		// The registration makes accept and notifyNewAutonomous receive autonomous messages;
		// destroy removes it again.
		super(ne); 
		getMetaLightNE().getInterface().getAutonomousDispatcher().
			addClient(this);
	}


	/**
	 * do refresh for ServiceTestStatisticsSet
	 */
	public void refresh(){
		CLine line;
		
		// On the Swing event thread the work is queued on the TL1 worker instead, so the blocking
		// command below is not run on the event thread.
		if ( SwingUtilities.isEventDispatchThread() ){
    		this.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
    			public void run(){
    				refresh();
    			}
    		});
		} else {
			// This call is outside the try block, so an exception thrown while executing the
			// command reaches the caller rather than ExcHandler.
			TL1Response response = getMetaLightNE().getInterface().executeCommand(new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TEST, CommandModifier.SERVSTATS).createTL1Command());

			try {
				// A new list is built from the response lines and then replaces the old one, so
				// every refresh rebuilds it from scratch. A failure part way through leaves the
				// previous list in place.
				List<ServiceTestStatistics> newStatsList = new ArrayList<ServiceTestStatistics>();
		        // The line count is read once; every response line becomes one statistics entry,
		        // so a response with no lines leaves an empty list.
		        for (int i = 0, length = response.getLines().length; i < length; i++) {
		        	line = response.getLines()[i];
		        	
					// These values are cast unchecked when the entry is built. A property of
					// another type throws ClassCastException, which the catch handles, and the
					// previous list stays in use.
					Object servId = line.getPropertyValue(ServiceProperty.SERVICE_TEST_ID);
					Object servTestType = line.getPropertyValue(ServiceProperty.SERVICE_TEST_STATS_TESTTYPE);
					Object servIRType = line.getPropertyValue(ServiceProperty.SERVICE_TEST_STATS_IRTYPE);
					
					// Create a new statistics object for this line
					ServiceTestStatistics serviceTestStats = new ServiceTestStatistics( getMetaLightNE(), (String) servId, (ServiceTestType) servTestType, (ServiceTestIRType) servIRType);
					
					// Apply all the received properties
					line.applyProperties(serviceTestStats, serviceTestStats.getProperties());
					
					serviceTestStats.updateEnabledState(true);
					newStatsList.add(serviceTestStats);
		        }
		        serviceTestStatsList = newStatsList;

		        // The change flag is set, then manageEvents is called, then the entity is marked
		        // refreshed, and only after the new list is already visible to readers.
		        entityChanged = true;
	            super.manageEvents();
	            setEntityRefreshed(true);
			} catch (Exception exc) {
				(new ExcHandler()).handle(exc);
			}
		}
	}	
	
	
	/**
	 * @return the serviceTestStatsList
	 */
	public List<ServiceTestStatistics> getServiceTestStatsList() {
		// This returns the current list rather than a copy; refresh replaces it with a new list
		// instead of changing it in place.
		return serviceTestStatsList;
	}


	/**
	 * Get all service test statistics as an array.
	 */
	public ServiceTestStatistics[] getServiceTestStats(){
		
		// A local copy of the reference is taken so the array is sized and filled from the same
		// list, even if refresh replaces the field between the two calls.
		List<ServiceTestStatistics> statsList = serviceTestStatsList;
		ServiceTestStatistics[] servStats = new ServiceTestStatistics[statsList.size()];
		statsList.toArray(servStats);
		return servStats;
	}
	
	
	/**
	 * Get all service test statistics, enumerated as AgentEntity.
	 * 
	 * @return
	 */
	public AgentEntity[] getServiceTestStatsAsAgentEntity() {
		IAgentEntity[] agentList = getServiceTestStats();
		AgentEntity servicesList[] = new AgentEntity[agentList.length];
		for(int i = 0; i < agentList.length; i++) {
			// The cast holds only while each statistics entry is an AgentEntity at runtime;
			// otherwise it throws ClassCastException.
			servicesList[i] = (AgentEntity)agentList[i];
		}
		return servicesList;
	}
	

	/**
	 * @param servId
	 * @return true if there is test data for this service id
	 */
	public boolean isServiceTestHasData( String servId ){
		// Every entry for the service is checked, and the first one whose status is not IDLE gives
		// true. A null servId matches nothing, because equalsIgnoreCase returns false for null, so
		// the result is false.
		for (ServiceTestStatistics serviceStats : serviceTestStatsList ){
			if (serviceStats.getServiceId().equalsIgnoreCase(servId)) {
				if(!ProgStatus.IDLE.equals(serviceStats.getServTestStatus())) {
					return true;
				}
			}
		}
		return false;
	}
	
	
	/**
	 * 
	 * @return true if there is at least one test still IN PROGRESS
	 */
	public boolean isServiceTestInProgress() {
		// Works on an array snapshot, so a concurrent refresh cannot change the entries being
		// scanned.
		IAgentEntity agentList[] = getServiceTestStats();
		for(IAgentEntity agentEntity : agentList) {
			if (ProgStatus.INPROGRESS.equals(((ServiceTestStatistics)agentEntity).getServTestStatus()) ) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * @param servId
	 * @param serviceStep
	 * @return NO if a matching configuration test failed, otherwise YES.
	 */
	public BoolYN getTestResultForConf( String servId, ServiceTestIRType serviceStep ){
		// A null step acts as a wildcard for every IR type. One failing CONFIG entry is enough for
		// NO. For example, entries passed YES and NO for the service give NO, and a service with
		// no entries gives YES.
		for (ServiceTestStatistics serviceStats : serviceTestStatsList ){
			if (serviceStats.getServiceId().equalsIgnoreCase(servId)) {
				if(ServiceTestType.CONFIG.equals(serviceStats.getServTestType())){
					if( serviceStep == null || serviceStep != null && serviceStep.equals(serviceStats.getServTestIRType())){
						if(BoolYN.NO.equals(serviceStats.getServTestPassed())) {
							return BoolYN.NO;
						}
					}
				}
			}
		}
		return BoolYN.YES;
	}
	
	/**
	 * @param servId
	 * @param serviceStep
	 * @return NO if a matching performance test failed, otherwise YES.
	 */
	public BoolYN getTestResultForPerf( String servId, ServiceTestIRType serviceStep ){

		// The same rule as getTestResultForConf, but only PERFORM entries count.
		for (ServiceTestStatistics serviceStats : serviceTestStatsList ){
			if (serviceStats.getServiceId().equalsIgnoreCase(servId)) {
				if(ServiceTestType.PERFORM.equals(serviceStats.getServTestType())){
					if( serviceStep == null || serviceStep != null && serviceStep.equals(serviceStats.getServTestIRType())){
						if(BoolYN.NO.equals(serviceStats.getServTestPassed())) {
							return BoolYN.NO;
						}
					}
				}
			}
		}
		return BoolYN.YES;
	}
	
	/**
	 * @param servId
	 * @param serviceStep
	 * @return FAILED or PASS for the first test matching the ir type.
	 */
	public String getTestResultAccordingIrType( String servId, ServiceTestIRType serviceStep ){
		// Unlike the YES/NO methods, this returns on the first entry that matches the id and step,
		// whatever its test type. A later failing entry does not change the result, and no match
		// gives PASS.
		for (ServiceTestStatistics serviceStats : serviceTestStatsList ){
			if (serviceStats.getServiceId().equalsIgnoreCase(servId) ) {
				if ( serviceStep == null || serviceStep != null && serviceStep.equals(serviceStats.getServTestIRType())){
					if(BoolYN.NO.equals(serviceStats.getServTestPassed())) {
						return ProgStatus.FAILED.toString();
					} else {
						return ProgStatus.PASS.toString();
					}
				}
			}
		}
		return ProgStatus.PASS.toString();
	}	
	
	/**
	 * @param servId
	 * @param serviceStep
	 * @return FAILED or PASS for the first matching performance test.
	 */
	public String getTestPerfResultForAll( String servId, ServiceTestIRType serviceStep ){

		// Like getTestResultAccordingIrType, but entries that are not PERFORM are skipped before
		// the first match is chosen.
		for (ServiceTestStatistics serviceStats : serviceTestStatsList ){
			if (serviceStats.getServiceId().equalsIgnoreCase(servId)) {
				if(ServiceTestType.PERFORM.equals(serviceStats.getServTestType())){
					if( serviceStep == null || serviceStep != null && serviceStep.equals(serviceStats.getServTestIRType())){
						if(BoolYN.NO.equals(serviceStats.getServTestPassed())) {
							return ProgStatus.FAILED.toString();
						} else {
							return ProgStatus.PASS.toString();
						}
					}
				}
			}
		}
		return ProgStatus.PASS.toString();
	}	
	
	
	/**
	 * @param servId
	 * @return NO if a CIR step test failed, otherwise YES.
	 */
	public BoolYN getTestResultForCIRTest( String servId ){

		// The step is not a parameter here; ServiceTestIRType.isCIRTest chooses which PERFORM
		// entries count, and any failing one among them gives NO.
		for (ServiceTestStatistics serviceStats : serviceTestStatsList ){
			if (serviceStats.getServiceId().equalsIgnoreCase(servId)) {
				if(ServiceTestType.PERFORM.equals(serviceStats.getServTestType())){
					if( ServiceTestIRType.isCIRTest(serviceStats.getServTestIRType()) ){
						if(BoolYN.NO.equals(serviceStats.getServTestPassed())) {
							return BoolYN.NO;
						}
					}
				}
			}
		}
		return BoolYN.YES;
	}	
	
	
	/**
	 * @param servId
	 * @return NO if a CIR+EIR step test failed, otherwise YES.
	 */
	public BoolYN getTestResultForCIREIRTest( String servId ){

		// The same as getTestResultForCIRTest, with isCIREIRTest choosing the steps.
		for (ServiceTestStatistics serviceStats : serviceTestStatsList ){
			if (serviceStats.getServiceId().equalsIgnoreCase(servId)) {
				if(ServiceTestType.PERFORM.equals(serviceStats.getServTestType())){
					if( ServiceTestIRType.isCIREIRTest(serviceStats.getServTestIRType()) ){
						if(BoolYN.NO.equals(serviceStats.getServTestPassed())) {
							return BoolYN.NO;
						}
					}
				}
			}
		}
		return BoolYN.YES;
	}		
	
	
	
	/**
	 * @param servId
	 * @param serviceStep
	 * @return status of a specific (or any) test.
	 */
	public ProgStatus getServTestStatus( String servId, ServiceTestIRType serviceStep ){

		// Uses the same first-match rule as the result lookups, so getTestResultForPDF reads
		// status and result from the same entry. No match gives IDLE.
		for (ServiceTestStatistics serviceStats : serviceTestStatsList ){
			if (serviceStats.getServiceId().equalsIgnoreCase(servId)) {
				if( serviceStep == null || serviceStep != null && serviceStep.equals(serviceStats.getServTestIRType())){
					return serviceStats.getServTestStatus() ;
				}
			}
		}
		return ProgStatus.IDLE;
	}
	
	
	/**
	 * @param servId
	 * @param serviceStep
	 * @return
	 */
	public Object getTestResultIrTxMin(String servId, ServiceTestIRType serviceStep) {

		for (ServiceTestStatistics serviceStats : serviceTestStatsList ){
			if (serviceStats.getServiceId().equalsIgnoreCase(servId)) {
				if( serviceStep == null || serviceStep != null && serviceStep.equals(serviceStats.getServTestIRType())){
					// The stored value must be a Long, since the cast below throws otherwise. It
					// is scaled by 0.000001 and formatted with two decimals, so 12,345,678 becomes
					// 12.345678 and then "12.35".
					Object obj = serviceStats.getServTestIRTxMin();
					if(obj == null) {
						return "N/A";
					}
					Double doublevalue = new Double(((Long)obj).longValue() );
					return formatValue(doublevalue*0.000001, 2);
				}
			}
		}
		return "N/A";
	}
	
	
	/**
	 * @param servId
	 * @param serviceStep
	 * @return
	 */
	public Object getTestResultIrTxMax(String servId, ServiceTestIRType serviceStep) {

		for (ServiceTestStatistics serviceStats : serviceTestStatsList ){
			if (serviceStats.getServiceId().equalsIgnoreCase(servId)) {
				if( serviceStep == null || serviceStep != null && serviceStep.equals(serviceStats.getServTestIRType())){
					// The same scaling and formatting as getTestResultIrTxMin, applied to the
					// maximum.
					Object obj = serviceStats.getServTestIRTxMax();
					if(obj == null) {
						return "N/A";
					}
					Double doublevalue = new Double(((Long)obj).longValue() );
					return formatValue(doublevalue*0.000001, 2);
				}
			}
		}
		return "N/A";
	}
	
	/**
	 * @param servId
	 * @param serviceStep
	 * @return
	 */
	public Object getTestResultIrTxAvg(String servId, ServiceTestIRType serviceStep) {

		for (ServiceTestStatistics serviceStats : serviceTestStatsList ){
			if (serviceStats.getServiceId().equalsIgnoreCase(servId)) {
				if( serviceStep == null || serviceStep != null && serviceStep.equals(serviceStats.getServTestIRType())){
					// The same scaling and formatting as getTestResultIrTxMin, applied to the
					// average.
					Object obj = serviceStats.getServTestIRTxAvg();
					if(obj == null) {
						return "N/A";
					}
					Double doublevalue = new Double(((Long)obj).longValue() );
					return formatValue(doublevalue*0.000001, 2);
				}
			}
		}
		return "N/A";
	}
	
	
	/**
	 * @param val
	 * @param rightDigits
	 * @return
	 */
	private String formatValue( Object val, int rightDigits){
		Formatter form;
		// The plain toString text is the fallback, so if formatting throws, the unformatted value
		// is returned instead.
		String str = val.toString();
		form = new Formatter();
		try {
			// The pattern is built from rightDigits, so 2 gives "%.2f" and 1.5 becomes "1.50". A
			// Formatter made without a locale uses the default one, so the decimal separator
			// follows it.
			str = form.format("%." + rightDigits + "f", val).toString(); //$NON-NLS-1$ //$NON-NLS-2$  
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing happens in finally, so the Formatter is released whether formatting
			// succeeded or not.
			form.close();
		}
		
		return str;
	}
		
		
	/**
	 * @param servId
	 * @param serviceStep
	 * @return
	 */
	public Object getTestResultFlCount(String servId, ServiceTestIRType serviceStep) {

		for (ServiceTestStatistics serviceStats : serviceTestStatsList ){
			if (serviceStats.getServiceId().equalsIgnoreCase(servId)) {
				if( serviceStep == null || serviceStep != null && serviceStep.equals(serviceStats.getServTestIRType())){
					Object obj = serviceStats.getServTestFl2wCount();
					// The count is returned as stored, with no scaling.
					return obj==null? "N/A" : obj;
				}
			}
		}
		return "N/A";
	}
	
	
	/**
	 * @param servId
	 * @param serviceStep
	 * @return
	 */
	public Object getTestResultFlr2W(String servId, ServiceTestIRType serviceStep) {

		for (ServiceTestStatistics serviceStats : serviceTestStatsList ){
			if (serviceStats.getServiceId().equalsIgnoreCase(servId)) {
				if( serviceStep == null || serviceStep != null && serviceStep.equals(serviceStats.getServTestIRType())){
					Object obj = serviceStats.getServTestFlr2w();
					// The value is parsed from its string form and multiplied by 0.001, so 250
					// becomes 0.25. Text that is not numeric throws NumberFormatException, which
					// is not caught here.
					return obj==null? "N/A" : Double.valueOf(new Double(obj+"").doubleValue()*0.001);
				}
			}
		}
		return "N/A";
	}
	
	/**
	 * @param servId
	 * @param serviceStep
	 * @return
	 */
	public Object getTestResultFtdMin(String servId, ServiceTestIRType serviceStep) {

		for (ServiceTestStatistics serviceStats : serviceTestStatsList ){
			if (serviceStats.getServiceId().equalsIgnoreCase(servId)) {
				if( serviceStep == null || serviceStep != null && serviceStep.equals(serviceStats.getServTestIRType())){
					Object obj = serviceStats.getServTestFtd2wMin();
					// Unlike the IR TX values, the delay figures are returned unscaled and
					// unformatted.
					return obj==null? "N/A" : obj;
				}
			}
		}
		return "N/A";
	}
	
	
	/**
	 * @param servId
	 * @param serviceStep
	 * @return
	 */
	public Object getTestResultFtdMax(String servId, ServiceTestIRType serviceStep) {

		for (ServiceTestStatistics serviceStats : serviceTestStatsList ){
			if (serviceStats.getServiceId().equalsIgnoreCase(servId)) {
				if( serviceStep == null || serviceStep != null && serviceStep.equals(serviceStats.getServTestIRType())){
					Object obj = serviceStats.getServTestFtd2wMax();
					return obj==null? "N/A" : obj;
				}
			}
		}
		return "N/A";
	}
	
	
	
	/**
	 * @param servId
	 * @param serviceStep
	 * @return
	 */
	public Object getTestResultFtdAvg(String servId, ServiceTestIRType serviceStep) {

		for (ServiceTestStatistics serviceStats : serviceTestStatsList ){
			if (serviceStats.getServiceId().equalsIgnoreCase(servId)) {
				if( serviceStep == null || serviceStep != null && serviceStep.equals(serviceStats.getServTestIRType())){
					Object obj = serviceStats.getServTestFtd2wAvg();
					return obj==null? "N/A" : obj;
				}
			}
		}
		return "N/A";
	}
	
	
	/**
	 * @param servId
	 * @param serviceStep
	 * @return
	 */
	public Object getTestResultFdvMin(String servId, ServiceTestIRType serviceStep) {

		for (ServiceTestStatistics serviceStats : serviceTestStatsList ){
			if (serviceStats.getServiceId().equalsIgnoreCase(servId)) {
				if( serviceStep == null || serviceStep != null && serviceStep.equals(serviceStats.getServTestIRType())){
					// Returned as stored, or "N/A" when the first matching entry has no value.
					Object obj = serviceStats.getServTestFdv2wMin();
					return obj==null? "N/A" : obj;
				}
			}
		}
		return "N/A";
	}	
	
	
	/**
	 * @param servId
	 * @param serviceStep
	 * @return
	 */
	public Object getTestResultFdvMax(String servId, ServiceTestIRType serviceStep) {

		for (ServiceTestStatistics serviceStats : serviceTestStatsList ){
			if (serviceStats.getServiceId().equalsIgnoreCase(servId)) {
				if( serviceStep == null || serviceStep != null && serviceStep.equals(serviceStats.getServTestIRType())){
					Object obj = serviceStats.getServTestFdv2wMax();
					return obj==null? "N/A" : obj;
				}
			}
		}
		return "N/A";
	}	
	
	/**
	 * @param servId
	 * @param serviceStep
	 * @return always "N/A"
	 */
	public Object getTestResultFdvAvg(String servId, ServiceTestIRType serviceStep) {
		return "N/A";
	}	
	
	/**
	 * @param servId
	 * @param serviceStep
	 * @return
	 */
	public Object getTestResultServAvail(String servId, ServiceTestIRType serviceStep) {

		for (ServiceTestStatistics serviceStats : serviceTestStatsList ){
			if (serviceStats.getServiceId().equalsIgnoreCase(servId)) {
				if( serviceStep == null || serviceStep != null && serviceStep.equals(serviceStats.getServTestIRType())){
					// Returned as stored, or "N/A" when the first matching entry has no value.
					Object obj = serviceStats.getServTestServAvail();
					return obj==null? "N/A" : obj;
				}
			}
		}
		return "N/A";
	}
	
	
	/**
	 * @param servId
	 * @param serviceStep
	 * @return
	 */
	public Object getTestResultDurationStep(String servId, ServiceTestIRType serviceStep) {

		for (ServiceTestStatistics serviceStats : serviceTestStatsList ){
			if (serviceStats.getServiceId().equalsIgnoreCase(servId)) {
				if( serviceStep == null || serviceStep != null && serviceStep.equals(serviceStats.getServTestIRType())){
					// The duration of the first matching entry only, whereas
					// getDurationTimePerTest sums the durations of all matching entries.
					Object obj = serviceStats.getServTestDuration();
					return obj==null? "N/A" : obj;
				}
			}
		}
		return "N/A";
	}

	
	
	/**
	 * Builds one row from the PDF column list with isPDF false, then appends FTD min, avg and max,
	 * FDV max and availability again. Every list item is followed by a separator and one more is
	 * added after the loop, so with CSV and items "a","b" the row is
	 * "a,b,,min,avg,max,fdvmax,avail".
	 */
	public String getTestResultAsString(String servId, ServiceTestIRType serviceStep, boolean isCSV) {
		List<String> list = getTestResultForPDF(servId, serviceStep, isCSV, false);
		StringBuilder builder = new StringBuilder();
		String seperator = ",";
		if (!isCSV) {
			seperator = "<TH>";
		}
		for (String string : list) {
			builder.append(string);
			builder.append(seperator);
		}
		builder.append(seperator);
		builder.append(getTestResultFtdMin(servId, serviceStep));
		builder.append(seperator);
		builder.append(getTestResultFtdAvg(servId, serviceStep));
		builder.append(seperator);
		builder.append(getTestResultFtdMax(servId, serviceStep));
		builder.append(seperator);
		builder.append(getTestResultFdvMax(servId, serviceStep));
		builder.append(seperator);
		builder.append(getTestResultServAvail(servId, serviceStep));
		return builder.toString();
	}
	
	

	/**
	 * @param serviceId
	 * @param serviceStep
	 * @param isCSV
	 * @param isPDF
	 * @return
	 */
	public List<String> getTestResultForPDF(String serviceId, ServiceTestIRType serviceStep, boolean isCSV, boolean isPDF) {
		
		// The columns come in a fixed order of thirteen entries: step name, status, duration, IR
		// TX min, avg and max, FL count, FLR, FTD min, avg and max, FDV max, and availability.
		List<String> listData = new ArrayList<>();
		listData.add(ServiceTestIRType.getStepName(serviceStep));
		// status
		if ( ! ProgStatus.IDLE.equals(getServTestStatus(serviceId, serviceStep))) {
			// PASS or FAILED is shown only when the matching entry is not IDLE; otherwise the
			// status column reads "N/A".
			listData.add(getTestResultAccordingIrType(serviceId, serviceStep));
		} else {
			listData.add("N/A");
		}
		// duration
		listData.add(parseValue(getTestResultDurationStep(serviceId, serviceStep), isCSV, isPDF));
		// IR TX min
		listData.add(parseValue(getTestResultIrTxMin(serviceId, serviceStep), isCSV, isPDF));
		// IR TX avg
		listData.add(parseValue(getTestResultIrTxAvg(serviceId, serviceStep), isCSV, isPDF));
		// IR TX max
		listData.add(parseValue(getTestResultIrTxMax(serviceId, serviceStep), isCSV, isPDF));
		// FL count
		listData.add(getTestResultFlCount(serviceId, serviceStep)+"");
		// FLR2W
		listData.add(getTestResultFlr2W(serviceId, serviceStep)+"");
		// FTD2W min
		listData.add(getTestResultFtdMin(serviceId, serviceStep)+"");
		// FTD2W avg
		listData.add(getTestResultFtdAvg(serviceId, serviceStep)+"");
		// FTD2W max
		listData.add(getTestResultFtdMax(serviceId, serviceStep)+"");
		// FDV2W max
		listData.add(getTestResultFdvMax(serviceId, serviceStep)+"");
		// SERV AVAIL
		listData.add(getTestResultServAvail(serviceId, serviceStep)+"");
		return listData;
	}

	
	
	/**
	 * @param value
	 * @param isCSV
	 * @param isPDF
	 * @return
	 */
	private String parseValue(Object value, boolean isCSV, boolean isPDF) {
		// For PDF, a null becomes a single space. For CSV, the value is wrapped as ="value" even
		// when null, because string concatenation renders null as "null". Any other output is HTML
		// text.
		if (isPDF) {
			return value != null ? value.toString() : " ";
		} else {
			if (isCSV) {
				return "=\"" + value + "\"";
			}
			return value != null ? value.toString() : "&nbps";
		}
	}


	/**
	 * @param servId
	 * @return
	 */
	public long getDurationTimeForCIRTest(String servId) {
		// Adds up the durations of every CIR-step entry for the service, of any test type, and
		// skips null durations. For example, 30 and 60 give 90, and no entries give 0.
		long time = 0;
		for (ServiceTestStatistics serviceStats : serviceTestStatsList ){
			if (serviceStats.getServiceId().equalsIgnoreCase(servId)) {
				if( ServiceTestIRType.isCIRTest(serviceStats.getServTestIRType()) ){
					Integer duration = serviceStats.getServTestDuration();
					if(duration != null) {
						time += duration;
					}
				}
			}
		}
		return time;
	}
	

	/**
	 * @param servId
	 * @param serviceStep
	 * @return
	 */
	public long getDurationTimePerTest(String servId, ServiceTestIRType serviceStep) {
		long time = 0;
		// A CIR step returns the total for all CIR steps. Any other step sums only entries with
		// exactly that step, and there equals is called on serviceStep, so it must not be null.
		if (ServiceTestIRType.isCIRTest(serviceStep)) {
			return getDurationTimeForCIRTest(servId);
		}
		for (ServiceTestStatistics serviceStats : serviceTestStatsList ){
			if (serviceStats.getServiceId().equalsIgnoreCase(servId)) {
				if( serviceStep.equals(serviceStats.getServTestIRType()) ){
					Integer duration = serviceStats.getServTestDuration();
					if(duration != null) {
						time += duration;
					}
				}
			}
		}
		return time;
	}
	

	/**
	 * @param servId
	 * @param serviceStep
	 * @return
	 */
	public java.util.Date getServTestStartTime(String servId, ServiceTestIRType serviceStep) {
		// Returns the start time of the first matching entry that has one, or null if none does.
		// The step must not be null, because equals is called on it.
		for (ServiceTestStatistics serviceStats : serviceTestStatsList ){
			if (serviceStats.getServiceId().equalsIgnoreCase(servId)) {
				if( serviceStep.equals(serviceStats.getServTestIRType()) ){
					Date time = serviceStats.getServTestStartTime();
					if(time != null) {
						return time;
					}
				}
			}
		}
		return null;
	}	
	
	/**
	 * ( CIR + EIR ) * 1.25
	 * @param servId
	 * @param serviceStep
	 * @return
	 */
	public double getTransmitRate(String servId, ServiceTestIRType serviceStep) {
		for (ServiceTestStatistics serviceStats : serviceTestStatsList ){
			if (serviceStats.getServiceId().equalsIgnoreCase(servId)) {
				if( serviceStep.equals(serviceStats.getServTestIRType()) ){
					// The service test is looked up under the service id plus "-TEST", and the
					// service under the id itself.
					ServiceTest servTest = (ServiceTest) ((MetaLightNE)this.ne).getServiceTestSet().getEntity(servId + "-TEST");
					Service service = (Service) ((MetaLightNE)this.ne).getMEFSet().getServiceSet().getEntity(servId);
					// Without a service test the loop moves on, and since later entries repeat the
					// same lookups, the result ends as 0.0.
					if(servTest != null) {
						// trying to set values from Service Test
						Integer eir = servTest.getEir();
						Integer cir = servTest.getCir();
						// if it is not set we try to set values from Service object
						if( eir == null && service != null ) {
							eir = service.getBWProfileEir();
						}
						if( cir == null && service != null ) {
							cir = service.getBWProfileCir();
						}
						// if it is not set we try to set 0 value
						if( eir == null ) {
							eir = 0;
						}
						if( cir == null ) {
							cir = 0;
						}
						// Each rate comes from the service test, else from the service's bandwidth
						// profile, else 0. For example, CIR 100 and EIR 50 give 150 * 1.25 =
						// 187.5.
						return (eir+cir)*1.25;
					}
				}
			}
		}
		return 0.0;
	}

	
	/**
	 * Change events are ignored; the list changes only through refresh.
	 */
	@Override
	public void agentChanged( AgentChangeEvent evt ){
	}
	
	
	@Override
	public boolean accept(TL1Autonomous message) {
        // Only autonomous messages whose source id equals this element's TID and whose report is
        // SERVICE_TEST are accepted.
        if (message.getSid().equals(getMetaLightNE().getTID())
                && message.getReport() == AutonomousReport.SERVICE_TEST) {
            return true;
        }
        return false;
	}


	@Override
	public void notifyNewAutonomous(TL1Autonomous message) {
		// Each accepted message re-reads the full set of statistics rather than changing a single
		// entry.
		refresh();
	}
	
	@Override
	public void destroy() {
		// Each link in the chain is checked, so destroy still completes when the element or its
		// interface is already gone. Deregistration comes before super.destroy.
		if (getMetaLightNE() != null) {
			if (getMetaLightNE().getInterface() != null) {
				if (getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
					getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
				}
			}
		}
		super.destroy();
	}
}
