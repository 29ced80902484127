package com.zalvaLix.pcgui.model.config;

import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.PerformanceMonitoring;
import com.zalvaLix.metalight.RTHSL;
import com.zalvaLix.metalight.logic.HSLCalibMode;
import com.zalvaLix.metalight.logic.HSLOperationStatus;
import com.zalvaLix.metalight.logic.HSLStatus;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;

public class RTHSLModel extends AlarmedScreenModel {

private RTHSL hsl;
/**
 * 256 slots hold up to 4 MLUs of 64 MLPs each, stored at index mluIndex*64 + mlpIndex.
 */
private MLP [] mlps = new MLP[256];
private int mlpQual;
private int mlpLowRate;
private int mlpEnabled;

public RTHSLModel(RTHSL newHsl, VersionNetworkElement newNetworkElement)
{
super(ConfigViewTypeSpecifier.RTHSL,
      newHsl,
	  newNetworkElement);
hsl = newHsl;
this.hsl.addAgentChangeListener(this);
this.hsl.getPerformanceMonitoring().getPMMode(Location.NEND).addAgentChangeListener(this);
this.hsl.getCalibrationProgress().addAgentChangeListener(this);
int i = metaLightNE.getMLUsCount();
// Walks MLUs downward from getMLUsCount()-1 to getFirstIndexOfMLU()-1 inclusive, since the
// post-decrement tests before decrementing; aids are 1-based, so MLU 0 and MLP 0 map to
// MLPAid.MLP(1, 1).
while(i-->=metaLightNE.getFirstIndexOfMLU())
    {
	int j = 64;
	while(j-->0)
	    {
		// Example: MLU index 2, MLP index 5 fills slot 2*64+5 = 133 with MLPAid.MLP(3, 6).
		mlps[i*64+j] = ((MLP)metaLightNE.getEntity(MLPAid.MLP(i+1, j+1)));
        mlps[i*64+j].addAgentChangeListener(this);
        }
    }
// The CO HSL is listened to only while the CO is logged in; doConnectionStatusChanged adds it
// later on login.
if(isCOAccessible())
	addCOHSLAgentChangeListener();
// Connection status is tracked only for an attached NE, matching the isAttached() check in
// destroy().
if(metaLightNE.isAttached())
	{
	newNetworkElement.getPairModel().addConnectionStatusListener(this);
	}
treeLabelFormat = MessageFormatResources.RTHSLModel;
}

	//destroy   
	//*******
public void destroy ()
{
if (hsl!=null) 
	{
	hsl.removeAgentChangeListener(this);
	hsl.getPerformanceMonitoring().getPMMode(Location.NEND).removeAgentChangeListener(this);
	hsl.getCalibrationProgress().removeAgentChangeListener(this);
	}
// Every registered MLP is unregistered; unfilled slots stay null and are skipped.
for (int i = 0; i < 256; i++)
	if (mlps[i] != null)
		mlps[i].removeAgentChangeListener(this);
// for the case we were connected
if (metaLightNE != null && metaLightNE.isAttached()) {
	networkElement.getPairModel().removeConnectionStatusListener(this);
	}
// disconnect co Agent Change Listeners
if (isCOAccessible() && (metaLightNE != null) && (metaLightNE.getPair() != null) && (metaLightNE.getPair().getCO() != null)) {
	if (metaLightNE.getPair().getCO().getIHSL(metaLightNE.getPair().getCO().getFirstIndexOfHSL()) != null) {
		metaLightNE.getPair().getCO().getIHSL(metaLightNE.getPair().getCO().getFirstIndexOfHSL()).removeAgentChangeListener(this);
		}
	}
super.destroy ();
}

	// doRefreshFromNE
	// **************
/**
 * Refresh the associated {@link RTHSL}, its calibration progress, the CO HSL if the CO is accessible,
 * and the alarmed MLP entities.
 */
public void doRefreshFromNE()
{
this.hsl.refresh();
this.hsl.getCalibrationProgress().refresh();
if(isCOAccessible())
	metaLightNE.getPair().getCO().getIHSL(metaLightNE.getPair().getCO().getFirstIndexOfHSL()).refresh(false);
metaLightNE.refreshAlarmedEntity(AIDType.MLP);
// Recounts enabled MLPs after the alarmed MLPs are refreshed.
calcMLPsStatus();
}

public Object[] getTreeLabelArgs()
{
return(new Object[]{hsl.getAid()});
}

public Object[] getTitleLabelArgs()
{
return(new Object[]{aid, metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()});
}


	
    /**
     * Is enabled.
     * @return   true if enabled
     */
public boolean isEnabled()
{
return(hsl.isEnabled());
}

	//isFixRate
	//*********
    /**
     * Find out if hsl is in fix rate.
     * @return   true if hsl is in fix rate mode.
     */
public boolean isFixRate()
{
return(hsl.isFixRate());
}

	//isMGMTOnly
	//**********
    /**
     * Is management only.
     * @return   true if the hsl is up but not active.
     */
public boolean isMGMTOnly()
{
// Management only means the link is up but carries no traffic.
return(hsl.isUp()&& !hsl.isActive() );
}

	//getStatus
	//*********
    /**
     * Gets the status derived from the hsl and the network element.
     * @return   the status of the hsl.
     */
public HSLStatus getStatus()
{
return(HSLStatus.getStatus(hsl, networkElement));
}

	//getOperationalStatus
	//********************
    /**
     * Gets the {@link HSLOperationStatus operational status}
     * of the hsl based on its current Service State.
     * @return	the derived {@code HSLOperationStatus}
     */
public HSLOperationStatus getOperationalStatus()
{
return(HSLOperationStatus.getOperationalStatus(hsl.getSST()));
}


	//getCalibMode
	//************
    /**
     * Get the {@link HSLCalibMode calibration mode} of the hsl.
     * @return	the computed calibration mode 
     */
public HSLCalibMode getCalibMode()
{
return(HSLCalibMode.getCalibMode(hsl));
}

	//getPeerRev
	//**********
    /**
     * Get the revision of the peer HSL.
     * @return   the string containing the revision.
     */
public String getPeerRev()
{
return(hsl.getPeerRev());
}

	//getModemsEnabled
	//****************
    /**
     * Gets the number of HSL modems which are enabled.
     * This information is derived from the status of the MLP's
     * @return   number of enabled modems.
     */
public int getModemsEnabled()
{
calcMLPsStatus();
return(mlpEnabled);
}

	//getModemsSync
	//*************
    /**
     * Gets the number of active modems of the hsl.
     * @return   number of active HSL modems.
     */
public Integer getModemsSync()
{
return(hsl.getLinesActive());
}

	//getModemsLowRate
	//****************
    /**
     * Gets the number of low rate HSL modems as reported by the CO HSL.
     * @return   number of low rate modems or null if the CO is not accessible.
     */
public Integer getModemsLowRate()
{
// Low-rate and qualified counts come only from the CO side; null signals the CO is not logged in.
if(isCOAccessible()) {
	return(((COHSL)metaLightNE.getPair().getCO().getIHSL(metaLightNE.getPair().getCO().getFirstIndexOfHSL()))
			.getLinesLowRate());
}
else {
	return null;
}
}

	//getModemsQualified
	//******************
    /**
     * Gets the number of qualified HSL modems as reported by the CO HSL.
     * @return   number of qualified modems or null if the CO is not accessible.
     */
public Integer getModemsQualified()
{
if(isCOAccessible()) {
	return(((COHSL)metaLightNE.getPair().getCO().getIHSL(metaLightNE.getPair().getCO().getFirstIndexOfHSL()))
			.getLinesQualified());
}
else {
	return null;
}
}

	//getTID
	//******
public String getTID()
{
return(metaLightNE.getTID());
}

public boolean isCOAccessible()
{
// Returns false when the pair has no CO rather than failing.
return(metaLightNE.getPair().getCO()!=null ? (metaLightNE.getPair().getCO().getConnectionStatus() ==
	      									  NEConnectionStatus.LOGGED_IN):false);
}

public String getCOTID()
{
return(isCOAccessible() ? metaLightNE.getPair().getCO().getTID():null);
}

public Integer percentDone()
{
return(hsl.getCalibrationProgress().percentDone());
}

public boolean isInProgress()
{
return(hsl.getCalibrationProgress().isInProgress());
}

public void refreshCalibProgress()
{
hsl.getCalibrationProgress().refresh();
}

public PerformanceMonitoring getPM()
{
return(hsl.getPerformanceMonitoring());
}

private void calcMLPsStatus()
{
// mlpQual and mlpLowRate are reset here but only mlpEnabled is counted.
mlpQual = mlpLowRate = mlpEnabled = 0;

for (int i = 0; i < mlps.length; i++)
    {
    if(mlps[i]!=null)
        if(mlps[i].isEnabled())
            mlpEnabled++;
    }
}

private void addCOHSLAgentChangeListener()
{
// Removing first keeps the listener from being registered twice when login repeats.
metaLightNE.getPair().getCO().getIHSL(metaLightNE.getPair().getCO().getFirstIndexOfHSL()).removeAgentChangeListener(this);
metaLightNE.getPair().getCO().getIHSL(metaLightNE.getPair().getCO().getFirstIndexOfHSL()).addAgentChangeListener(this);
}

protected void doConnectionStatusChanged(ConnectionStatusEvent event)
{
super.doConnectionStatusChanged(event);
// Re-attaches to the CO HSL on each login, since the CO may have been unreachable at construction.
if(event.getNewStatus() == NEConnectionStatus.LOGGED_IN)
	{
	if(metaLightNE.isAttached())
		{
		if(isCOAccessible())
			addCOHSLAgentChangeListener();
		}
	}
}

} //end class RTHSLModel
