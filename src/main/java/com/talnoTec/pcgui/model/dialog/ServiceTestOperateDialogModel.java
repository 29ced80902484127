/*
 * Collects the parameters for running or releasing a service test on the selected services and
 * sends them to the network element's service-test set when the dialog commits. initFromView must
 * run first: it takes the test set from the element and, for a service-test list view, also takes
 * the selected service ids. The dialog then fills in the test type, times and flags through the
 * setters, and performEdit either releases the test or packs these values into a Properties map
 * for operateTest. The min, max and default time getters read their limits from the same test set,
 * so they also depend on initFromView having run.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.formatter.TL1Error;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.talnoTec.formatter.properties.ServiceProperty;
import com.talnoTec.metalight.ServiceTest;
import com.talnoTec.metalight.ServiceTestSet;
import com.talnoTec.mlenum.ServiceTestType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.ServiceTestListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ServiceTestOperateDialogModel extends DialogModel{

	/**
	 * Starts as an empty list, so operateTest gets an empty list rather than null when the view is
	 * not a ServiceTestListView; setServiceAids can replace it.
	 */
	private List<String> serviceAids = new ArrayList<String>();	
	private ServiceTestSet serviceTestSet;
	private ServiceTestType serviceTestType;
	private int confTestTime;
	private String perfTestTime;
	private BoolYN netFrame;
	private BoolYN rKeepMac;
	private BoolYN rSwitchIp;
	/**
	 * Public as well as reachable through isRelease and setRelease; when true, performEdit
	 * releases the test and canBeSkipped reports true.
	 */
	public boolean isRelease = false;
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		serviceTestSet = ne.getServiceTestSet();
		if(view instanceof ServiceTestListView)
			serviceAids = ((ServiceTestListView)view).getSelectedServicesAid();
	}

	@Override
	public boolean performEdit()
	{
		// Releasing takes no parameters, so none of the time or flag fields are read on this path.
		if(isRelease())
			serviceTestSet.releaseTest();
		else
		{
			try 
			{
				Properties props = new Properties();
				// Perf time and the switch-IP flag are added only when they are set, while conf
				// time, net frame and keep-MAC are always added. confTestTime is boxed to an
				// Integer and goes in as 0 if it was never set. netFrame and rKeepMac must be set
				// before this point, because Properties is a Hashtable and rejects null values.
				if(perfTestTime != null) props.put(ServiceProperty.SERVICE_TEST_PERFTESTTIME_TESTTYPE, perfTestTime);
				props.put(ServiceProperty.SERVICE_TEST_CONFTESTTIME_TESTTYPE, confTestTime);
				props.put(ServiceProperty.SERVICE_TEST_NETFRAME, netFrame);
				props.put(ServiceProperty.SERVICE_TEST_RKEEPMCASTDA, rKeepMac);
				if(rSwitchIp != null) props.put(ServiceProperty.SERVICE_TEST_RSWITCHIP, rSwitchIp);
				serviceTestSet.operateTest(serviceAids,serviceTestType, props);
			} 
			catch (TL1ErrorException e) 
			{
				TL1Error tl1Error = e.getTL1Error();
				// An error with result lines is shown as a scrollable list: a localised heading
				// first, then each entry from getMultipleError, after which the progress window is
				// reset. Otherwise only the single error description is shown.
				if(tl1Error.getLines().length > 0)
				{
					ArrayList<String> arrayCommand = new ArrayList<String>();
					TL1MultiErrorsException multiErrer = new TL1MultiErrorsException();
					arrayCommand.add(GlobalResources.getLocalString("ServiceTestOperateDialogContent.MultiErrir.FailedOperate"));
					arrayCommand.addAll(tl1Error.getMultipleError());
					multiErrer.setArrayCommand(arrayCommand);
					MessageDialog.showErrorDialogWithScroll(multiErrer.getCommandOutputMessage(), true);
					ProcessWindow.reset();
				}
				else
					MessageDialog.showErrorDialog(tl1Error.getErrorDescription());
			}
		}
		// Returns true on every path, including after a TL1 error has been shown to the user.
		return true;
	}
	
	public List<String> getServiceAids() 
	{
		return serviceAids;
	}

	public void setServiceAids(List<String> servicesAid) {
		this.serviceAids = servicesAid;
	}

	public void setServiceTestType(ServiceTestType serviceTestType) {
		this.serviceTestType = serviceTestType;
	}

	public void setConfTestTime(int confTestTime) {
		this.confTestTime = confTestTime;
	}
	
	public void setPerfTestTime(String perfTestTime) {
		this.perfTestTime = perfTestTime;
	}

	public void setNetFrame(BoolYN netFrame) {
		this.netFrame = netFrame;
	}

	public void setrKeepMac(BoolYN rKeepMac) {
		this.rKeepMac = rKeepMac;
	}

	public BoolYN getrSwitchIp() {
		return rSwitchIp;
	}

	public void setrSwitchIp(BoolYN rSwitchIp) {
		this.rSwitchIp = rSwitchIp;
	}
	
	public int getMinConfTimeTest()
	{
		return serviceTestSet.getMinConfTimeTest();
	}
	
	public int getMaxConfTimeTest()
	{
		return serviceTestSet.getMaxConfTimeTest();
	}
	
	public int getDefaultConfTimeTest()
	{
		return serviceTestSet.getDefaultConfTimeTest();
	}
	
	public int getMinPerfTimeTest()
	{
		return serviceTestSet.getMinPerfTimeTest();
	}
	
	public int getMaxPerfTimeTest()
	{
		return serviceTestSet.getMaxPerfTimeTest();
	}
	
	public ServiceTestSet.PerfTime getDefaultPerfTimeTest()
	{
		return serviceTestSet.getDefaultPerfTimeTest();
	}

	@Override
	//If we are release, then we can be skipped
	public boolean canBeSkipped()
	{
		// A release dialog can be skipped; for an operate dialog this returns false.
		return isRelease();
	}

	public boolean isRelease() {
		return isRelease;
	}

	public void setRelease(boolean isRelease) {
		this.isRelease = isRelease;
	}
	
	public List<String> getServicesTest(){
		// Reads the test set again through getMetaLightNE instead of using the cached
		// serviceTestSet, and returns the service id of each test in array order.
		ServiceTest[] serviceTestArr = getMetaLightNE().getServiceTestSet().getServicesTest();
		List<String> servName = new  ArrayList<String>();
		for(ServiceTest serviceTest : serviceTestArr)
		{
			servName.add(serviceTest.getServiceId());			
		}
		return servName;
	}
}
