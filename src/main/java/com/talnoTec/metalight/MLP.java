/*
 * Models one port of a network element, identified by a card slot and a port number. It keeps the
 * port's provisioned and reported attributes and reacts to autonomous TL1 reports for its own AID.
 * The constructor registers the object with the element's autonomous dispatcher, and destroy
 * unregisters it. accept filters reports by TID and AID, and notifyNewAutonomous refreshes alarms
 * or records line-test results. getProperties picks one of two static property-to-field-name maps
 * that all instances share, based on product support items. Command methods move themselves off
 * the Swing event thread onto the TL1 worker, and they report TL1 errors through errorString,
 * hasErrors and manageEvents.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IMLP;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.FaultProperty;
import com.talnoTec.formatter.properties.MLPProperty;
import com.talnoTec.metalight.logic.MLPStatus;
import com.talnoTec.metalight.logic.MetalightAdditional;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.Erates;
import com.talnoTec.mlenum.LineTestProgress;
import com.talnoTec.mlenum.MLPLineTestLoopBack;
import com.talnoTec.mlenum.MLPSecondaryState;
import com.talnoTec.mlenum.MaxRate;
import com.talnoTec.mlenum.Modulation;
import com.talnoTec.mlenum.PFUPortAid;
import com.talnoTec.mlenum.Qual;
import com.talnoTec.mlenum.Site;
import com.talnoTec.mlenum.TerminationPoint;
import com.talnoTec.mlenum.ToneType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Combines alarm handling from the base entity with autonomous-message handling, performance
 * monitoring and test-access, tone and loopback commands for a single port.
 */
public class MLP extends AlarmedAgentEntity implements PerformanceMonitoredEntity, AutonomousClient, PerformanceThresholdMonitoredEntity, IMLP
{

	/**
	 * Shared by every instance and built on first need by getProperties; also used when
	 * FORMATER_PROPERTY_50 is supported without TCA.
	 */
	private static HashMap<Property,String> properties3000;
	/**
	 * Shared by every instance; chosen only when the product supports both FORMATER_PROPERTY_50
	 * and TCA.
	 */
	private static HashMap<Property,String> properties50TCA;

	private int port;                       // metalight port number
	/**
	 * The strings passed to associateProperty below match these field names exactly, so renaming a
	 * field here needs the same change in both init methods.
	 */
	private int mluSlot;
	private MaxRate maxRate;
	private Integer calibRate;
	private Integer initCalibRate;
	private Integer currentRate;
	private Qual qual;
	private MLPAid peerMLP;
	private Integer remoteSNRMarg;
	private String circuitID;
	private String exctmlps;
	private String peerexctmlps;
	private Modulation mod;
	private HSLAid hsl;
	private String peerId;
	private Integer sruNum;
	private TerminationPoint faultLocation;
	private Integer maxSruNum;
	private TerminationPoint lastLocation;
	private Integer pbo;
	private String pfuport;
	private Integer highAttenuationThreshold;	
	private Integer lowSNRThreshold;		
	private String duo;
	private MLPAid aduo;	
	private TerminationPoint lntestsrc;
	private Erates erates;
	private Integer attenuation;
	private TerminationPoint lastFltLocn;	
	private BoolYN mlpLog;
	private BoolYN dmt;
	private Integer dsCalibRate;
	private Integer usCalibRate;
	private Integer dsCurrRate;
	private Integer usCurrRate;
	private Integer dsPrevCalibRate;
	private Integer usPrevCalibRate;
	private String dmtPrevSynchTod;
	

	/**
	 * Fills the static map with the 3000 property set, which includes ERATES and TYPE. Because it
	 * assigns the static field, the result is shared by all instances.
	 */
	private void initProperties3000()
	{
		// Replaces any earlier map; getProperties calls this only when the map is null or empty.
		properties3000 = new HashMap<Property,String>();
		
		// this will be inserted regardless of product
		properties3000.put(Property.SST_VER,"sst");


		// The map is already assigned at this point, so if an association fails it stays partly
		// filled. Because getProperties rebuilds only a null or empty map, that partial map is
		// what later calls receive.
		try{

			associateProperty(properties3000,MLPProperty.CALIBRATE,"calibRate");

			associateProperty(properties3000,MLPProperty.CKTID,"circuitID");

			associateProperty(properties3000,MLPProperty.INITCALIBRATE,"initCalibRate");

			associateProperty(properties3000,MLPProperty.CURRATE,"currentRate");

			associateProperty(properties3000,MLPProperty.QUAL,"qual");

			associateProperty(properties3000,MLPProperty.PEERMLP,"peerMLP");

			associateProperty(properties3000,MLPProperty.PEERSNRM,"remoteSNRMarg");

			associateProperty(properties3000,MLPProperty.MODULATION,"mod");

			associateProperty(properties3000,MLPProperty.EXCTMLPS,"exctmlps");

			associateProperty(properties3000,MLPProperty.PEEREXCTMLPS,"peerexctmlps");

			associateProperty(properties3000,MLPProperty.HSL,"hsl");

			associateProperty(properties3000,MLPProperty.PEERID,"peerId");

			associateProperty(properties3000,MLPProperty.HIATTNTH,"highAttenuationThreshold");

			associateProperty(properties3000,MLPProperty.LOWSNRMTH,"lowSNRThreshold");

			associateProperty(properties3000,MLPProperty.ASRUNUM,"sruNum");

			associateProperty(properties3000,MLPProperty.FLTLOCN,"faultLocation");

			associateProperty(properties3000,MLPProperty.MAXRATE,"maxRate");

			associateProperty(properties3000,MLPProperty.PBO,"pbo");

			associateProperty(properties3000,MLPProperty.PFUPORT,"pfuport");
			
			associateProperty(properties3000,MLPProperty.SRUNUM,"maxSruNum");
			
			associateProperty(properties3000,MLPProperty.LASTLOCN,"lastLocation");	
			
			associateProperty(properties3000,MLPProperty.ASRUNUM,"sruNum");
			
			associateProperty(properties3000,MLPProperty.FLTLOCN,"faultLocation");
			
			associateProperty(properties3000,MLPProperty.DUO,"duo");

			associateProperty(properties3000,MLPProperty.ADUO,"aduo");

			associateProperty(properties3000,MLPProperty.LNTESTSRC,"lntestsrc");	
			
			associateProperty(properties3000,MLPProperty.ERATES,"erates");	
			
			associateProperty(properties3000,MLPProperty.LNTESTLPBK,"linetestLpbk");

			associateProperty(properties3000,MLPProperty.TYPE,"toneType");

			associateProperty(properties3000,MLPProperty.MLPLOG,"mlpLog");

		}
		catch( NoSuchFieldException exc ){
			exc.printStackTrace();
			// Turns the checked exception into an unchecked InternalSoftwareException, which
			// reaches whoever first called getProperties.
			throw new InternalSoftwareException("One of the MLP fields not found");
		}
	}


	/**
	 * Builds the TCA variant. Unlike initProperties3000 it maps ATTN and the downstream and
	 * upstream current, calibrated and previous rates plus the previous sync time, and it has no
	 * ERATES or TYPE entries.
	 */
	private void initProperties50TCA()
	{
		properties50TCA = new HashMap<Property,String>();
		
		// this will be inserted regardless of product
		properties50TCA.put(Property.SST_VER,"sst");


		try{

			associateProperty(properties50TCA,MLPProperty.CALIBRATE,"calibRate");

			associateProperty(properties50TCA,MLPProperty.CKTID,"circuitID");

			associateProperty(properties50TCA,MLPProperty.INITCALIBRATE,"initCalibRate");

			associateProperty(properties50TCA,MLPProperty.CURRATE,"currentRate");

			associateProperty(properties50TCA,MLPProperty.QUAL,"qual");

			associateProperty(properties50TCA,MLPProperty.PEERMLP,"peerMLP");

			associateProperty(properties50TCA,MLPProperty.PEERSNRM,"remoteSNRMarg");

			associateProperty(properties50TCA,MLPProperty.MODULATION,"mod");

			associateProperty(properties50TCA,MLPProperty.EXCTMLPS,"exctmlps");

			associateProperty(properties50TCA,MLPProperty.PEEREXCTMLPS,"peerexctmlps");

			associateProperty(properties50TCA,MLPProperty.HSL,"hsl");

			associateProperty(properties50TCA,MLPProperty.PEERID,"peerId");

			associateProperty(properties50TCA,MLPProperty.HIATTNTH,"highAttenuationThreshold");

			associateProperty(properties50TCA,MLPProperty.MAXRATE,"maxRate");

			associateProperty(properties50TCA,MLPProperty.LOWSNRMTH,"lowSNRThreshold");

			associateProperty(properties50TCA,MLPProperty.ATTN,"attenuation");

			associateProperty(properties50TCA,MLPProperty.ASRUNUM,"sruNum");

			associateProperty(properties50TCA,MLPProperty.FLTLOCN,"faultLocation");
			
			associateProperty(properties50TCA,MLPProperty.SRUNUM,"maxSruNum");
			
			associateProperty(properties50TCA,MLPProperty.LASTLOCN,"lastLocation");	

			associateProperty(properties50TCA,MLPProperty.PBO,"pbo");

			associateProperty(properties50TCA,MLPProperty.PFUPORT,"pfuport");

			associateProperty(properties50TCA,MLPProperty.DUO,"duo");

			associateProperty(properties50TCA,MLPProperty.ADUO,"aduo");

			associateProperty(properties50TCA,MLPProperty.LNTESTSRC,"lntestsrc");	
			
			associateProperty(properties50TCA,MLPProperty.LNTESTLPBK,"linetestLpbk");
			
			associateProperty(properties50TCA,MLPProperty.DSCALIBRATE,"dsCalibRate");
			
			associateProperty(properties50TCA,MLPProperty.USCALIBRATE,"usCalibRate");
			
			associateProperty(properties50TCA,MLPProperty.DSCURRATE,"dsCurrRate");
			
			associateProperty(properties50TCA,MLPProperty.USCURRATE,"usCurrRate");
			
			associateProperty(properties50TCA,MLPProperty.DSPREVRATE,"dsPrevCalibRate");
			
			associateProperty(properties50TCA,MLPProperty.USPREVRATE,"usPrevCalibRate");
			
			associateProperty(properties50TCA,MLPProperty.PREVSYNCTOD,"dmtPrevSynchTod");	
			

			associateProperty(properties50TCA,MLPProperty.MLPLOG,"mlpLog");

		}
		catch( NoSuchFieldException exc ){
			exc.printStackTrace();
			throw new InternalSoftwareException("One of the MLP fields not found");
		}
	}

	/**
	 * Only stores the pair; a second call with the same key replaces the earlier field name.
	 */
	private void associateProperty(Map<Property,String> map, Property prop , String fieldName) throws NoSuchFieldException
	{
		map.put(prop,fieldName);
	}

	/**
	 * Set by the command methods when the device returns a TL1 error; callers read and reset it
	 * through the accessors below.
	 */
	private boolean hasErrors = false;
	private String errorString;
	/**
	 * Rebuilt on every setCurrentHistory call from the eight lineN slots below.
	 */
	private String currentHistory = "";
	/**
	 * Each slot holds the last text given for one termination point, LINE_2 through LINE_16; null
	 * means no text yet.
	 */
	private String line2 = null;
	private String line4 = null; 
	private String line6 = null;
	private String line8 = null;
	private String line10 = null;
	private String line12 = null;
	private String line14 = null;
	private String line16 = null;
	/**
	 * The lineTestRep fields are filled from LNTEST autonomous reports in notifyNewAutonomous.
	 */
	private String lineTestRepStatus;
	private TerminationPoint  lineTestReptLocation;
	private LineTestProgress lineTestRepProgress;
	/**
	 * The last progress value seen, compared with each new report to decide whether listeners must
	 * be told of a change.
	 */
	private LineTestProgress tempLineTestRepProgress;
	private MLPLineTestLoopBack lineTestRepLpbk;
	
	public boolean hasErrors()
	{

		return hasErrors;
	}

	public String getErrorString()
	{

		return  errorString;
	}

	public void setHasErrors(boolean error)
	{

		hasErrors = error;
	}

	public void setErrorString(String value)
	{

		errorString = value;
	}

	/**
	 * These helpers are created lazily by their getters and released by destroy or by the matching
	 * destroy method.
	 */
	private MLPPMStatistics pmstats;
	private PerformanceMonitoring pm;
	private PerformanceMonitoringThreshold performanceMonitoringThreshold;
	private MLPLoopback mlpLoopback;
	private MLPLoopbackStatistics mlpLoopbackStatistics;

	private ToneType toneType;
	/**
	 * Caches the map chosen by getProperties; once non-null it is returned without checking
	 * product support again.
	 */
	private Map<Property, String> currentProperties ;
	private MLPLineTestLoopBack linetestLpbk;


	/**
	 * Package-private; the AID is built from the slot and port. Registering as an autonomous
	 * client here must be matched by destroy, which removes the client.
	 */
	MLP(int mluSlot, int port, MetaLightNE ne)
	{
		super(MLPAid.MLP(mluSlot,port),ne);
		this.port = port;
		this.mluSlot = mluSlot;
		
		setAccessble(false);

		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
		getMetaLightNE().getProductSupport();

	}

	/**
	 * Handles the reports that accept lets through. The two checks are independent: an EVT_MLP
	 * report for this AID refreshes alarms. An LNTEST report records the status, location,
	 * progress and loopback, refreshes related data once the test is no longer in progress, and
	 * notifies listeners if the progress changed. The LNTEST branch does not compare the AID
	 * itself; that filter is in accept.
	 */
	public void notifyNewAutonomous(TL1Autonomous msg)
	{

		if((msg.getReport() == AutonomousReport.EVT_MLP) && msg.getLine().getProperty(FaultProperty.EVT_AID).equals(getAid().toString())){

			refreshAlarms();
		}

		if( msg.getReport() == AutonomousReport.LNTEST ){


			// Any failure while reading or refreshing, such as a cast of an unexpected value or a
			// null status, is printed and swallowed, so one bad report does not stop the
			// dispatcher.
			try {

				lineTestRepStatus =  (String) msg.getLine().getPropertyValue(MLPProperty.STATUS_REPT);
				lineTestReptLocation = (TerminationPoint) msg.getLine().getPropertyValue(MLPProperty.LNTESTSRC_REPT);
				lineTestRepProgress = (LineTestProgress) msg.getLine().getPropertyValue(MLPProperty.LNTESTPROGRESS_REPT);

				// Example: the first report with progress P marks a change; a second report with P
				// again does not; a report with Q marks a change and stores Q.
				if(tempLineTestRepProgress == null){

					tempLineTestRepProgress = lineTestRepProgress;
					entityChanged = true;
				}
				else if(!(tempLineTestRepProgress.equals(lineTestRepProgress))){

					tempLineTestRepProgress = lineTestRepProgress;
					entityChanged = true;
				}

				lineTestRepLpbk = (MLPLineTestLoopBack) msg.getLine().getPropertyValue(MLPProperty.LNTESTLPBK_REPT);

				// A status other than "LNTESTIP" means the test has left the in-progress state, so
				// the assigned PFU, this entity and its line data are reloaded from the device.
				if(!lineTestRepStatus.equals("LNTESTIP")){


					// refresh the PFU assigned to this MLP
					refrshAssignedPFU();

					// refresh this MLP and its line data
					CAid[] aids = new CAid[]{getAid()};
					// Only this port's AID is refreshed; both boolean flags are passed as false to
					// the element and to the line set.
					getMetaLightNE().refreshEntities(aids,false,false);
					getMetaLightNE().getSruLineSet().refreshLineData(aids,false,false);

				}


				// entityChanged is inherited; manageEvents is called only when this report changed
				// the progress.
				if(entityChanged){
					manageEvents();

				}

			} catch (Exception e) {

				e.printStackTrace();
			}


		}

	}

	/**
	 * Finds the PFU named by getPFUPort and refreshes it when it exists and is enabled. The number
	 * is the text after the first dash, so a value such as "P-3" splits into "P" and "3" and gives
	 * PFU 3.
	 */
	private void refrshAssignedPFU() {


		try {

			String st_pfu = getPFUPort();

			// A value without a dash or with non-numeric text after it throws, and the catch below
			// just prints the stack trace.
			if(!(st_pfu.equalsIgnoreCase("NONE"))){

				String[] splitPFU = st_pfu.split("-");

				String pfuNumber = splitPFU[1];

				int number = new Integer(pfuNumber);

				PFU pfu =  getMetaLightNE().getPFU(number);

				if ( pfu != null && pfu.isEnabled() ){

					pfu.refresh();
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Claims a report only when its SID equals this element's TID and it is an EVT_MLP or LNTEST
	 * report whose EVT_AID matches this port's AID string.
	 */
	public boolean accept(TL1Autonomous msg)
	{
		if(msg.getSid().equals(getMetaLightNE().getTID())){

			if((msg.getReport() == AutonomousReport.EVT_MLP) && msg.getLine().getProperty(FaultProperty.EVT_AID).equals(getAid().toString())) {

				return true;
			}

			if((msg.getReport() == AutonomousReport.LNTEST) && msg.getLine().getProperty(FaultProperty.EVT_AID).equals(getAid().toString())){

				return true;
			}

		}

		return false;
	}	

	/**
	 * Looks up the DMT entity stored under the same AID; this can return null, and the DMT getters
	 * below check for that.
	 */
	@SuppressWarnings("deprecation")
	public MLPDMT getMlpDmt(){

		return (MLPDMT) getMetaLightNE().getMLPDMTSet().getEntity(getAid());
		
	}
	
	/**
	 * Unregisters from the dispatcher only when the element, its interface and its dispatcher all
	 * exist, then destroys each live helper and clears its reference before the base class tears
	 * down.
	 */
	public void destroy()
	{
		if ( getMetaLightNE()!= null && getMetaLightNE().getInterface() != null &&
				getMetaLightNE().getInterface().getAutonomousDispatcher() != null )
		{
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		}

		if( pmstats != null ){

			pmstats.destroy();
			pmstats=null;

		}
		
		if( pm!= null ){

			pm.destroy();
			pm = null;

		}
		
		if ( performanceMonitoringThreshold != null )
		{
			performanceMonitoringThreshold.destroy();
			performanceMonitoringThreshold = null;
		}
		
		if( mlpLoopback!= null ){

			mlpLoopback.destroy();
			mlpLoopback = null;

		}
		
		if( mlpLoopbackStatistics!= null ){

			mlpLoopbackStatistics.destroy();
			mlpLoopbackStatistics = null;

		}
		
		super.destroy();
	}

	/**
	 * Created on first use without a product support check, unlike getPerformanceMonitoring.
	 */
	public MLPPMStatistics getPMStatistics(){

		if( pmstats == null ){
			pmstats = new MLPPMStatistics(getAid(),(MetaLightNE)ne);
		}

		return pmstats;

	}


	public void destroyPMStatistics(){

		if( pmstats != null ){

			pmstats.destroy();
			pmstats=null;

		}

	}
	
	/**
	 * Returns null when no instance exists and the element does not support MLP_PM.
	 */
	public PerformanceMonitoring getPerformanceMonitoring()
	{

		if((pm == null ) && getMetaLightNE().isSupported(SupportItem.MLP_PM)){

			pm = new PerformanceMonitoring(this,(MetaLightNE)ne);
		}

		return pm;

	}
	
	public void destroyPerformanceMonitoring(){

		if( pm != null ){

			pm.destroy();
			pm=null;

		}

	}
	
	/**
	 * Built from this port's slot and port numbers rather than from this object.
	 */
	public MLPLoopback getMLPLoopback()
	{

		if( mlpLoopback == null ){
			mlpLoopback = new MLPLoopback(getSlotNumber(),getPortNumber(),(MetaLightNE)ne);
		}

		return mlpLoopback;

	}


	public void destroyMLPLoopback(){

		if( mlpLoopback != null ){

			mlpLoopback.destroy();
			mlpLoopback=null;

		}

	}
	
	
	public MLPLoopbackStatistics getMLPLoopbackStatistics(){

		if( mlpLoopbackStatistics == null ){
			mlpLoopbackStatistics = new MLPLoopbackStatistics(getSlotNumber(),getPortNumber(),(MetaLightNE)ne);
		}

		return mlpLoopbackStatistics;

	}


	public void destroyMLPLoopbackStatistics(){

		if( mlpLoopbackStatistics != null ){

			mlpLoopbackStatistics.destroy();
			mlpLoopbackStatistics=null;

		}

	}


	/**
	 * After the base refresh, reloads loopback data when the element supports MLP_LOOPBACK and the
	 * port is enabled; getMLPLoopback creates the helper if it does not exist yet.
	 */
	@Override
	public void refresh(boolean refreshAlarms) {
		super.refresh(refreshAlarms);
		
		if ( getMetaLightNE().isSupported(SupportItem.MLP_LOOPBACK) )
		{
			if ( getMLPLoopback() != null && isEnabled() )
			{
				getMLPLoopback().getLoopbackData();
			}
		}
	}


	/**
	 * Runs the base refresh with the given alarm flag, without the loopback reload that
	 * refresh(boolean) adds.
	 */
	public void refresh(boolean refreshAlarms,boolean refreshMLP) {

		super.refresh(refreshAlarms);

		if(getMetaLightNE().isSupported(SupportItem.DMT))
		{

		}

	}
	
	
	public int getPortNumber() {

		return port;
	}

	public int getSlotNumber() {

		return mluSlot;
	}

	/**
	 * Derived from the slot on each call; it is not stored.
	 */
	public EQPTAid getMLUAid()
	{
		return EQPTAid.MLU(mluSlot);
	}

	public MaxRate getMaxRate()
	{

		return maxRate;
	}

	public HSLAid getHSLAid()
	{

		try{

			return hsl;

		}catch( Exception e){

			e.printStackTrace();

			return hsl;
		}
	}

	/**
	 * Resolves the HSL entity from the first index of the stored HSL AID. Any failure, such as a
	 * missing index or an entity of another type, yields null.
	 */
	public COHSL getHSL()
	{
		if( hsl == null){
			return null;
		}

		COHSL cohsl = null;

		try {

			cohsl = (COHSL) getMetaLightNE().getHSL(hsl.getIndexes()[0]);
			return cohsl;

		} catch( Exception e){

			return null;
		}

	}

	/**
	 * When no PFU port is known, returns the localized NONE text rather than null.
	 */
	public String getPFUPort()
	{
		if( pfuport == null){

			return GlobalResources.getLocalString(AIDPrefix.NONE);
		}
		return pfuport;
	}

	/**
	 * Unlike getPFUPort, the fallback here is the plain, non-localized NONE text.
	 */
	public String getDuo()
	{
		if( duo == null){

			return AIDPrefix.NONE.toString();
		}
		
		return duo;
	}


	/**
	 * A missing duo or the text NONE in any case gives null; otherwise the AID is parsed from the
	 * string within this class's package.
	 */
	public CAid getDuoAid()
	{
		
		if( duo == null || duo.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
		{

			return null;
		}
		return CAid.valueOf(getClass().getPackage(),duo);
		
	}
	
	public MLPAid getAduo()
	{
		return aduo;
	}

	public String getCurrentHistory(){

		return currentHistory;
	}

	/**
	 * Stores newValue in the slot for the given point, clearing it when newValue is null; a point
	 * other than the eight LINE values changes no slot. It then rebuilds currentHistory.
	 */
	public void setCurrentHistory(TerminationPoint point,String newValue){

		if ( TerminationPoint.LINE_2.equals(point)) {
			line2 = newValue;
		}
		else if (TerminationPoint.LINE_4.equals(point)) {
			line4 = newValue;
		}
		else if (TerminationPoint.LINE_6.equals(point)) {
			line6 = newValue;
		}
		else if (TerminationPoint.LINE_8.equals(point)) {
			line8 = newValue;
		}
		else if (TerminationPoint.LINE_10.equals(point)) {
			line10 = newValue;
		}
		else if (TerminationPoint.LINE_12.equals(point)) {
			line12 = newValue;
		}
		else if (TerminationPoint.LINE_14.equals(point)) {
			line14 = newValue;
		}
		else if (TerminationPoint.LINE_16.equals(point)) {
			line16 = newValue;
		}


		// Concatenates the non-null slots in fixed order 2, 4, …, 16 with no separator, so setting
		// LINE_4 to "b" and then LINE_2 to "a" gives "ab".
		currentHistory = "";
		if ( line2 != null ){

			currentHistory =  line2;
		}


		if ( line4 != null ){

			currentHistory =  currentHistory + line4;
		}

		if ( line6 != null ){

			currentHistory =  currentHistory +  line6;
		}

		if ( line8 != null ){

			currentHistory =  currentHistory +  line8;
		}

		if ( line10 != null ){

			currentHistory =  currentHistory +   line10;
		}


		if ( line12 != null ){

			currentHistory =  currentHistory +   line12;
		}

		if ( line14 != null ){

			currentHistory =  currentHistory +   line14;
		}


		if ( line16 != null ){

			currentHistory =  currentHistory +  line16;
		}

	}

	public TerminationPoint getLntestsrc() {
		return lntestsrc;
	}


	public Erates getErates() {
		return erates;
	}
	/**
	 * Returns null when there is no HSL AID or the lookup throws; otherwise returns the site
	 * reported by that HSL.
	 */
	public Site getSite(){

		if( hsl == null){
			return null;
		}

		COHSL cohsl = null;

		try {

			cohsl = (COHSL) getMetaLightNE().getHSL(hsl.getIndexes()[0]);

		} catch( Exception e){

			return null;
		}

		return cohsl.getSite();
	}

	/**
	 * A null site, or any other failure while resolving it, is caught and reported as false.
	 */
	public boolean isSiteCo()
	{
		try
		{
			return getSite().equals(Site.STU_C);

		}catch (Exception e) {

			return false;
		}
	}

	/**
	 * Goes through getProperties(), like the other setters.
	 */
	public void setHsl(HSLAid hsl) {

		// The field is not assigned here. The field name mapped to HSL and the new value are
		// handed to addSetCall, and the other setters below follow the same pattern.
		addSetCall(getProperties().get(MLPProperty.HSL), hsl);

	}

	/**
	 * The argument is a PFUPortAid, while the pfuport field it maps to is a String.
	 */
	public void setPFUPort(PFUPortAid pfuport) {

		addSetCall(getProperties().get(MLPProperty.PFUPORT), pfuport);


	}

	public void setDuo(String duo)
	{

		addSetCall(getProperties().get(MLPProperty.DUO), duo);
	}

	public void setLinetestLpbk(MLPLineTestLoopBack linetestLpbk)
	{
		addSetCall(getProperties().get(MLPProperty.LNTESTLPBK), linetestLpbk);
	}

	public void setAduo(MLPAid aduo)
	{
		addSetCall(getProperties().get(MLPProperty.ADUO), aduo);
	}

	public void setLntestsrc(TerminationPoint lntestsrc) {

		addSetCall(getProperties().get(MLPProperty.LNTESTSRC),lntestsrc);
	}

	public Integer getSruNum() {
		return sruNum;
	}

	public TerminationPoint getFaultLocation() {

		return faultLocation;
	}

	public TerminationPoint getLastFltLocn() {
		return lastFltLocn;
	}
	

	public BoolYN getDmt() {
		return dmt;
	}


	public Integer getMaxSruNum() {
		return maxSruNum;
	}

	public TerminationPoint getLastLocation() {
		return lastLocation;
	}
	public void setMaxRate(MaxRate maxRate)
	{

		addSetCall(getProperties().get(MLPProperty.MAXRATE), maxRate);

	}

	public Integer getCalibRate()
	{
		return calibRate;
	}

	public Integer getInitCalibRate()
	{
		return initCalibRate;
	}

	public Integer getCurrentRate()
	{
		return currentRate;
	}

	public Qual getQual()
	{
		return qual;
	}

	public MLPAid getPeerMLP()
	{
		return peerMLP;
	}

	/**
	 * Reads the serial number from the far-end line of this AID; returns an empty string when that
	 * line is absent.
	 */
	public String getPeerCPEMLP()
	{

		SRULineSet lineSet = ((MetaLightNE)ne).getSruLineSet();

		SRULine line = lineSet.getFendSRULine(getAid());

		if( line != null){

			return line.getSerialNumber();
		}

		return "";
	}

	public Integer getSNRMargin()
	{
		// Stays null unless a near-end line exists and MLPStatus reports SYNC.
		Integer retSnrMargin = null;

		SRULineSet lineSet = ((MetaLightNE)ne).getSruLineSet();

		// near-end line considered
		SRULine line = lineSet.getNendSRULine(getAid());

		// SnrMargin is shown only if the MLP is in synchronization
		if(line != null && MLPStatus.getOperationalStatus(this).equals(MLPStatus.SYNC)){

			retSnrMargin = line.getSnrm();
		}

		return retSnrMargin;

	}
	public Integer getRemoteSNRMargin()
	{
		return remoteSNRMarg;
	}

	public Modulation getMod()
	{
		return mod;
	}

	/**
	 * Prefers the value from the near-end line; the stored pbo field is used only when that line
	 * is absent.
	 */
	public Integer getPbo()
	{
		SRULineSet lineSet = ((MetaLightNE)ne).getSruLineSet();

		// near-end line considered
		SRULine line = lineSet.getNendSRULine(getAid());
		if( line != null){

			return line.getPbo();
		}
		return pbo;
	}

	/**
	 * Returns an empty string when there is no near-end line or the line has no DSS value.
	 */
	public String getDss()
	{
		SRULineSet lineSet = ((MetaLightNE)ne).getSruLineSet();

		// near-end line considered
		SRULine line = lineSet.getNendSRULine(getAid());
		if( line != null){

			return line.getDss() != null ? line.getDss().toString():"";
		}
		return "";
	}
	
	public  String getPeerId()
	{
		return peerId;
	}

	public String getExctmlps()
	{
		return exctmlps;
	}

	public String getPeerExsCTMLPs()
	{

		return peerexctmlps;
	}	

	public String getCircuitID()
	{
		return circuitID;
	}

	public Integer getHighAttenuationThreshold()
	{

		return highAttenuationThreshold;
	}	

	public Integer getLowSNRThreshold()
	{
		return lowSNRThreshold;
	}	

	public Integer getAttenuation()
	{
		// Read from the near-end line while synchronized, not from the attenuation field that the
		// TCA map names.
		Integer retAttenuation = null;

		SRULineSet lineSet = ((MetaLightNE)ne).getSruLineSet();

		// near-end line considered
		SRULine line = lineSet.getNendSRULine(getAid());

		// attenuation is shown only if the MLP is in synchronization
		if(line != null && MLPStatus.getOperationalStatus(this).equals(MLPStatus.SYNC)){

			retAttenuation = line.getAttn();
		}

		return retAttenuation;

	}	


	public ToneType getToneType()
	{

		return toneType;
	}

	public boolean isQual()
	{

		return MLPStatus.isQual(this);
	}

	/**
	 * Three-valued: null while the port is not enabled, otherwise YES when qual is EXEC and NO in
	 * every other case, including a null qual.
	 */
	public BoolYN isExec(){

		if( isEnabled()){

			return  (qual != null && qual.equals(Qual.EXEC)) ? BoolYN.YES:BoolYN.NO;
		}

		return null;

	}

	/**
	 * Same three-valued scheme as isExec, for Qual.OK.
	 */
	public BoolYN isQualOK(){

		if( isEnabled()){

			return  (qual != null && qual.equals(Qual.OK)) ?  BoolYN.YES:BoolYN.NO;
		}

		return null;

	}

	/**
	 * Delegates to the same MLPStatus check as isSynchronized.
	 */
	public boolean isActive()
	{

		return MLPStatus.isSynchronized(this);
	}
	
	public boolean isSynchronized()
	{

		return MLPStatus.isSynchronized(this);
	}
	
	public BoolYN getMlpLog() {
		return mlpLog;
	}


	/**
	 * Searches the raw sst text for the state name instead of using getSSTSet; returns null while
	 * not enabled.
	 */
	public BoolYN isSGEO(){

		if( isEnabled()){

			return  (sst != null && sst.indexOf(MLPSecondaryState.SGEO.toString()) != -1 ) ?  BoolYN.YES:BoolYN.NO;
		}

		return null;

	}

	public BoolYN isInit(){

		if( isEnabled()){

			return  (sst != null && sst.indexOf(MLPSecondaryState.INIT.toString()) != -1 ) ?  BoolYN.YES:BoolYN.NO;
		}

		return null;

	}

	public BoolYN isLowRate(){

		if( isEnabled()){

			return  (sst != null && sst.indexOf(MLPSecondaryState.LOWRATE.toString()) != -1 ) ?  BoolYN.YES:BoolYN.NO;
		}

		return null;

	}

	public boolean isAdjusting()
	{
		return MLPStatus.isAdjusting(this);
	}	



	/**
	 * Decision, computed once per instance: 50 and TCA support give properties50TCA; 50 without
	 * TCA gives properties3000; 3000 alone gives properties3000. With neither, null is returned,
	 * and because the cache stays null the check runs again on the next call.
	 */
	@Override
	public Map<Property, String> getProperties()
	{
		if ( currentProperties != null ){
			return  currentProperties;
		}

		if(getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_50))
		{
			if (getMetaLightNE().getProductSupport().isSupported(SupportItem.TCA)){

				if(properties50TCA == null || properties50TCA.isEmpty()){

					initProperties50TCA();
				}

				currentProperties = properties50TCA;
			}
			else{

				if(properties3000 == null || properties3000.isEmpty()){

					initProperties3000();
				}
				currentProperties = properties3000;
			}
		}
		else if(getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_3000))
		{
			if(properties3000 == null || properties3000.isEmpty()){

				initProperties3000();
			}
			currentProperties = properties3000;
		}

		return currentProperties;
	}

	/**
	 * A disabled port shows only DISABLED. Otherwise rate, quality and peer values are shown, and
	 * when alarms exist the base class text is added on a new line.
	 */
	@Override
	public String toString()
	{
		return getAid()+": "+
		(isDisabled() ? "DISABLED":
			"  Cur.Rate='"+currentRate+"' Max.Rate='"+maxRate+"' Qual='"+qual+"' SNRM='"
			+"' remote SNRM='"+remoteSNRMarg+
			"' peer='"+(peerMLP == null ? "---":peerMLP.toString())+
			"' Alarm Status='"+getAlarmStatus()+"'"+
			(getAlarmsCount()== 0 ? " No Alarms":"\n"+super.toString()));
	}

	@Override
	public Class<?> getSSTClass()
	{
		return MLPSecondaryState.class;
	}

	/**
	 * For CL notifications the port is refreshed without alarms before the base class updates
	 * alarms, so the alarm update sees current port data.
	 */
	@Override
	void updateAlarmsByAutonomous(TL1Autonomous message)
	{

		// on CL notifications the port is refreshed (without alarms) before the alarms are updated
		if ( NotificationCode.valueOf(
				message.getLine().getProperty(FaultProperty.REPT_NOTIFICATION )) == NotificationCode.CL)
		{
			refresh(false);
			super.updateAlarmsByAutonomous(message);
		}else{
			super.updateAlarmsByAutonomous(message);
		}

	}

	/**
	 * Each SST check below returns false when the secondary-state set is null.
	 */
	public boolean isInTestAccess() {		
		if(getSSTSet() != null) {
			return getSSTSet().contains(MLPSecondaryState.TACC);
		}		
		return false;
	}

	/**
	 * Two rules. For a 2300-only product with 32-port cards, each MLU whose inventory is MLU32
	 * ANDs in the same port conditions. Example: with no MLU32 card the loop changes nothing, so
	 * the result is true; with one, the port must be enabled and in maintenance, with no tone,
	 * loopback or line test, and no other port of this element held in test. A
	 * NullPointerException gives false. Otherwise an RLM_16MT card must be present, with the same
	 * conditions except the line-test check.
	 */
	public boolean isSwitchTestAccessAllowed() {
		if (this.getMetaLightNE().getProductSupport().isSupported(SupportItem.MLU_CARD_WITH_32_MLPS) && this.getMetaLightNE().getProductSupport().isModel2300Only() ){
			try {
				boolean isAllowed =true;

				for (int i = getMetaLightNE().getFirstIndexOfMLU(); i <= getMetaLightNE().getMLUsCount(); i++) {
					if (CardType.isMLU32(getMetaLightNE().getMLU(i).getCTypeInventory())){

						// Another port is in test access when the shared registry holds a port for
						// this element that is not this object.
						boolean isOtherMlpInTestAccess = MetalightAdditional.getInstance().getMlpInTest(getMetaLightNE()) != null && this != MetalightAdditional.getInstance().getMlpInTest(getMetaLightNE()); 					
						isAllowed = isAllowed && isEnabled() &&  
								isMaintenance() &&
								!isToneOperated() &&
								!isLoopbackOperated() && !isOtherMlpInTestAccess && !isTested();
					}
				}

				return isAllowed;

			} catch (NullPointerException e) {
				return false;
			}
		}else{
			if(getMetaLightNE().getRLM() == null) {
				return false;
			}
			if(getMetaLightNE().getRLM().getCTypeInventory() == null) {
				return false;
			}
			boolean isOtherMlpInTestAccess = MetalightAdditional.getInstance().getMlpInTest(getMetaLightNE()) != null && this != MetalightAdditional.getInstance().getMlpInTest(getMetaLightNE());
			return isEnabled() 
					&&  isMaintenance() 
					&& !isToneOperated()
					&& !isLoopbackOperated() 
					&&  getMetaLightNE().getRLM().getCTypeInventory().equals(CardType.RLM_16MT)
					&& !isOtherMlpInTestAccess;
		}
	}

	/**
	 * Allowed only when the port is enabled and in maintenance, has no tone, loopback or line test
	 * active, and the RLM card is not RLM_16MT.
	 */
	public boolean isLoopbackAllowed() {
		boolean isOtherMlpInLoopback = false; 
		return isEnabled() && isMaintenance() && !isToneOperated() && !isLoopbackOperated() && !isTested() && !isRlmCardMlt();
	}

	/**
	 * Each link of the chain is null-checked, so a missing element, card or inventory gives false.
	 */
	public boolean isRlmCardMlt() {
		if ( this.getMetaLightNE() != null && this.getMetaLightNE().getRLM()!= null &&
				this.getMetaLightNE().getRLM().getCTypeInventory() != null)
			return this.getMetaLightNE().getRLM().getCTypeInventory().equals(CardType.RLM_16MT);
		return false;
	}
	
	/**
	 * Any of the three tone states counts as operated.
	 */
	public boolean isToneOperated() {
		if(getSSTSet() != null) {
			return getSSTSet().contains(MLPSecondaryState.TONE) || getSSTSet().contains(MLPSecondaryState.TONERGL) || getSSTSet().contains(MLPSecondaryState.TONEDIST);
		}		
		return false;
	}

	public boolean isLoopbackOperated() {
		if(getSSTSet() != null) {
			return getSSTSet().contains(MLPSecondaryState.LPBK) || getSSTSet().contains(MLPSecondaryState.LPBKPEND);
		}		
		return false;
	}

	/**
	 * Completed, in-progress and failed line tests all count as tested.
	 */
	public boolean isTested() {
		if(getSSTSet() != null) {
			return getSSTSet().contains(MLPSecondaryState.LNTEST) || getSSTSet().contains(MLPSecondaryState.LNTESTIP) || getSSTSet().contains(MLPSecondaryState.LNTESTFLT);
		}		
		return false;
	}
	
	public boolean isTestCompleted() {
		if(getSSTSet() != null) {
			return getSSTSet().contains(MLPSecondaryState.LNTEST);
		}		
		return false;
	}

	public boolean isTestInProgress() {
		if(getSSTSet() != null) {
			return getSSTSet().contains(MLPSecondaryState.LNTESTIP);
		}		
		return false;
	}

	public boolean isTestFailed() {
		if(getSSTSet() != null) {
			return getSSTSet().contains(MLPSecondaryState.LNTESTFLT);
		}		
		return false;
	}

	public boolean isLos() {
		if(getSSTSet() != null) {
			return getSSTSet().contains(MLPSecondaryState.LOS);
		}		
		return false;
	}
	
	public boolean isTDROperated() {
		if(getSSTSet() != null) {
			return getSSTSet().contains(MLPSecondaryState.TDR);
		}		
		return false;
	}
	
	/**
	 * Set by callers through setIsTDRStarted and not derived from the SST set, unlike
	 * isTDROperated.
	 */
	private boolean isTDRStarted =false;
	

	public boolean isTDRStarted() {
		return isTDRStarted;
	}

	public void setIsTDRStarted(boolean isStarted) {
		this.isTDRStarted = isStarted;
	}
	
	public boolean isXRLoadIp() {
		if(getSSTSet() != null) {
			return getSSTSet().contains(MLPSecondaryState.XRLOADIP);
		}		
		return false;
	}
	
	public boolean isXRLoadPend() {
		if(getSSTSet() != null) {
			return getSSTSet().contains(MLPSecondaryState.XRLOADPEND);
		}		
		return false;
	}

	public boolean isSync() {
		if(getSSTSet() != null) {
			return getSSTSet().contains(MLPSecondaryState.SYNC);
		}		
		return false;
	}

	public boolean isFLT() {
		if(getSSTSet() != null) {
			return getSSTSet().contains(MLPSecondaryState.FLT);
		}		
		return false;
	}

	public boolean isAnchor() {
		if(getSSTSet() != null) {
			return getSSTSet().contains(MLPSecondaryState.ANCHOR);
		}		
		return false;
	}
	
	public boolean isBADRATIO() {
		if(getSSTSet() != null) {
			return getSSTSet().contains(MLPSecondaryState.BADRATIO);
		}		
		return false;
	}
	
	/**
	 * Chooses disconnect or connect from the TACC state read on the calling thread; the command
	 * itself may run later on the TL1 worker.
	 */
	public void switchTestAccess() {
		if (isInTestAccess()){
			disconnectTestAccess();
		}else{
			connecTestAccess();
		}
	}

	/**
	 * On the Swing event thread this schedules itself on the TL1 worker and returns, so the
	 * blocking TL1 call does not run on that thread.
	 */
	private void connecTestAccess() {

		if ( SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run()
				{
					connecTestAccess();
				}
			});
			return;
		}

		try {
			// No connect is sent while a line test is in progress; after a successful command the
			// port is refreshed to pick up its new state.
			if(!isTestInProgress() ) {
				MetaLightCommand command = new MetaLightCommand(CommandVerb.CONN,CommandModifier.TACC);            
				command.setAidWithoutChangeModifier(getAid());
				getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
				refresh();
			}
		} catch (TL1ErrorException e) {
			// The device's error text is trimmed and, when it contains "Already Operated",
			// replaced by a localized message; listeners are then notified through manageEvents.
			// Exceptions other than TL1ErrorException propagate.
			errorString = e.getTL1Error().getErrorDescription().trim();
			if ( errorString.contains("Already Operated") )
				errorString = GlobalResources.getLocalString("MLP.ErrorAlreadyOperated");
			hasErrors = true;
			entityChanged = true;
			manageEvents();
		}
	}

	/**
	 * Same threading and error path as connecTestAccess, but without the in-progress check or the
	 * message substitution.
	 */
	private void disconnectTestAccess() {

		if ( SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run()
				{
					disconnectTestAccess();
				}
			});
			return;
		}

		try {
			MetaLightCommand command = new MetaLightCommand(CommandVerb.DISC,CommandModifier.TACC);            
			command.setAidWithoutChangeModifier(getAid());
			getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
			refresh();
		} catch (TL1ErrorException e) {
			errorString = e.getTL1Error().getErrorDescription().trim();
			hasErrors = true;
			entityChanged = true;
			manageEvents();
		}
	}
	
	/**
	 * Sends OPR TONE for this AID on the TL1 worker, then refreshes; an "Already Operated" error
	 * is shown with the localized text.
	 */
	public void operateTone(){

		if ( SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run()
				{
					operateTone();
				}
			});
			return;
		}

		MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR,CommandModifier.TONE);

		command.setAidWithoutChangeModifier(getAid());

		try {
			getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
			refresh();
		} catch (TL1ErrorException e) {
			errorString = e.getTL1Error().getErrorDescription().trim();
			if ( errorString.contains("Already Operated") )
				errorString = GlobalResources.getLocalString("MLP.ErrorAlreadyOperated");
			hasErrors = true;
			entityChanged = true;
			manageEvents();
		}
	}

	/**
	 * Sends RLS TONE; errors are reported without message substitution.
	 */
	public void releaseTone()
	{
		if ( SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run()
				{
					releaseTone();
				}
			});
			return;
		}
		try {
			MetaLightCommand command = new MetaLightCommand(CommandVerb.RLS,CommandModifier.TONE);
			command.setAidWithoutChangeModifier(getAid());
			getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
			refresh();
		} catch (TL1ErrorException e) {
			errorString = e.getTL1Error().getErrorDescription().trim();
			hasErrors = true;
			entityChanged = true;
			manageEvents();
		}
	}
	
	/**
	 * Created on first use with no product support check.
	 */
	public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold()
	{
		if ( performanceMonitoringThreshold == null )
		{
			performanceMonitoringThreshold = new PerformanceMonitoringThreshold(this, (MetaLightNE)ne);
		}
		return performanceMonitoringThreshold;
	}
	

	public void destroyPerformanceMonitoringThreshold() {
		if( performanceMonitoringThreshold != null ){
			performanceMonitoringThreshold.destroy();
			performanceMonitoringThreshold=null;
		}
	}

	public MLPLineTestLoopBack getLinetestLpbk() {

		return linetestLpbk;
	}


	
	/**
	 * The parameter is final so the deferred Runnable can pass the same tone type when it
	 * re-enters this method on the worker.
	 */
	public void operateToneType(final ToneType toneTypeLocal){

		if ( SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run()
				{
					operateToneType(toneTypeLocal);
				}
			});
			return;
		}
		try {
			MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR,CommandModifier.TONE);
			command.setProperty(MLPProperty.TYPE, toneTypeLocal);
			command.setAidWithoutChangeModifier(getAid());
			getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
			refresh();
		} catch (TL1ErrorException e) {
			errorString = e.getTL1Error().getErrorDescription().trim();
			hasErrors = true;
			entityChanged = true;
			manageEvents();
		}
	}

	/**
	 * Returns false when there is no HSL AID or the lookup throws; otherwise reports whether that
	 * HSL's calibration is in progress.
	 */
	public boolean isHslInCalibration() {
		if(hsl == null ) {
			return false;
		}
		COHSL cohsl = null;
		try {
			cohsl = (COHSL) getMetaLightNE().getHSL(hsl.getIndexes()[0]);
		} catch (Exception e) {
			return false;
		}
		return cohsl.getCalibrationProgress().isInProgress() ;
	}

	
	public Integer getDsCalibRate() {
		
		return this.dsCalibRate;
	}
	
	public Integer getUsCalibRate() {
		
		return this.usCalibRate;
	}
	
	public Integer getDsCurrRate() {
		
		return this.dsCurrRate;
	}
	
	public Integer getUsCurrRate() {
		
		return this.usCurrRate;
	}
	
	public Qual getQualUS() {
		
		return this.qual;
	}
	
	public Qual getQualDS() {
		
		return this.qual;
	}
	
	public Qual getQualDsUs() {
		
		return this.qual;
	}
	
	public Integer getDsPrevCalibRate() {
		
		return this.dsPrevCalibRate;
	}
	
	public Integer getUsPrevCalibRate() {
		
		return this.usPrevCalibRate;
	}
	
	public Integer getDsUsPrevCalibRate() {
		
		return this.usPrevCalibRate;
	}

	public String getDmtPrevSynchTod() {
		
		return this.dmtPrevSynchTod;
	}

	/**
	 * These DMT getters read from the DMT entity and return null when the entity or the requested
	 * channel is absent.
	 */
	public Integer getSnrUS() {
		MLPDMT mlpDmt = getMlpDmt();
		if(mlpDmt !=null) {
			return mlpDmt.getSnrmUs();
		}
		return null;
	}

	public Integer getSnrDS() {
		MLPDMT mlpDmt = getMlpDmt();
		if(mlpDmt !=null) {
			return mlpDmt.getSnrmDs();
		}
		return null;
	}

	public Integer getChannelDsCurrRate() {
		MLPDMT mlpDmt = getMlpDmt();
		if(mlpDmt !=null) {
			MLPDMTChannel channel =mlpDmt.getMLPDMTChannelDS();
			if (channel!=null) {				
				return channel.getDmtChannelCurRate();
			}
		}
		return null;
	}

	public Integer getChannelUsCurrRate() {
		MLPDMT mlpDmt = getMlpDmt();
		if(mlpDmt !=null) {
			MLPDMTChannel channel =mlpDmt.getMLPDMTChannelUS();
			if (channel!=null) {				
				return channel.getDmtChannelCurRate();
			}
		}
		return null;
	}

	public Integer getChannelDsPrevCalibRate() {
		MLPDMT mlpDmt = getMlpDmt();
		if(mlpDmt !=null) {
			MLPDMTChannel channel =mlpDmt.getMLPDMTChannelDS();
			if (channel!=null) {				
				return channel.getDmtChannelDataPrevRate();
			}
		}
		return null;
	}

	public Integer getChannelUsPrevCalibRate() {
		MLPDMT mlpDmt = getMlpDmt();
		if(mlpDmt !=null) {
			MLPDMTChannel channel =mlpDmt.getMLPDMTChannelUS();
			if (channel!=null) {				
				return channel.getDmtChannelDataPrevRate();
			}
		}
		return null;
	}

	/**
	 * Based on element support for DMT, not on the per-port dmt field.
	 */
	public boolean isDMTOn() {
		return getMetaLightNE().isSupported(SupportItem.DMT);
	}

	public String getLineTestRepStatus() {

		return lineTestRepStatus;
	}

	
	/**
	 * The report setters overwrite values that notifyNewAutonomous also writes when the next
	 * LNTEST report arrives.
	 */
	public void setLineTestRepStatus(String lineTestRepStatus) {

		this.lineTestRepStatus = lineTestRepStatus;
	}

	
	public TerminationPoint getLineTestReptLocation() {
		
		return lineTestReptLocation;
	}

	
	public void setLineTestReptLocation(TerminationPoint lineTestReptLocation) {
		
		this.lineTestReptLocation = lineTestReptLocation;
	}

	
	public LineTestProgress getLineTestRepProgress() {

		return lineTestRepProgress;
	}

	
	public void setLineTestRepProgress(LineTestProgress lineTestRepProgress) {
		
		this.lineTestRepProgress = lineTestRepProgress;
	}

	
	public MLPLineTestLoopBack getLineTestRepLpbk() {

		return lineTestRepLpbk;
	}

	
	public void setLineTestRepLpbk(MLPLineTestLoopBack lineTestRepLpbk) {

		this.lineTestRepLpbk = lineTestRepLpbk;
	}


	/**
	 * No setter exists here; the value changes only when notifyNewAutonomous sees a new progress
	 * value.
	 */
	public LineTestProgress getTempLineTestRepProgress() {
		return tempLineTestRepProgress;
	}
}
