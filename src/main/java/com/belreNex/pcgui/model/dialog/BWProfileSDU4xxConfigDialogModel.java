/*
 * Backs the bandwidth profile dialog for this device family in the same way as the general profile
 * model, but keeps its own edit flag. isEdit and setIsEdit read and write isEditable, and
 * performEdit passes that flag to updateBwProfile. The view is stored only when a profile is
 * selected, so getBwProfileView returns null for an Add dialog on a fresh model. Getters read the
 * selected profile, setters fill fields, and the CIR and shaper queries delegate to the MEF set.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.BWProfile;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.BWProfileView;

@SuppressWarnings({ "boxing" ,"unchecked"})
public class BWProfileSDU4xxConfigDialogModel extends DialogModel
{

    // Defaults to false, so the model is in add mode until setIsEdit(true) is called.
    protected boolean isEditable;

    protected String profileId;
    protected Integer cir;
    protected Integer cbs;
    protected Integer eir;
    protected Integer ebs;
    private String description;
    // Assigned only when the view has a selection; the getters below need it to be non-null.
    protected BWProfile bwProfile;
    private BWProfileView bwProfileView;

    @Override
    public boolean needsInitialization() {
        return true;
    }

    @Override
    public void initFromView(ConfigView view) {
        if(((BWProfileView)view).getSelectedEntities() != null
            && ((BWProfileView)view).getSelectedEntities().length > 0) {
            bwProfile=((BWProfileView)view).getSelectedBWProfile();
            // Unlike the general profile model, the view is kept only alongside a selected
            // profile.
            bwProfileView = (BWProfileView)view;
         }
        // Called after the selection is read, so bwProfile is in place before the parent
        // initialises.
        super.initFromView(view);
    }

    public boolean performEdit() {

        if (isEdit()) 
        {
            // Both branches send the same fields; add versus edit reaches the profile set only
            // through isEditable.
            ne.getMEFSet().getBWProfileSet().updateBwProfile(profileId, cir, cbs, eir, ebs, isEditable,description);
        } else 
        {
            ne.getMEFSet().getBWProfileSet().updateBwProfile(profileId,cir, cbs, eir, ebs, isEditable,description);
        }
        // The update's result is not examined; true is returned unless the call throws.
        return true;
    }

    @Override
    public Object[] getTitleParams() {
        // The second title parameter is an empty string rather than a TID.
        return new Object[]{ne.getSystemParams().getNodeConfig(), ""};
    }

    @Override
    public boolean isEdit()
    {
        return isEditable;
    }

    @Override
    public void setIsEdit(boolean edit)
    {
        isEditable = edit;
    }

    public void setProfileId(String newValue)
    {
        profileId = newValue;
    }

    public void setCir(Integer newValue)
    {
        cir = newValue;
    }

    public void setCbs(Integer newValue)
    {
        cbs = newValue;
    }

    public void setEir(Integer newValue)
    {
        eir = newValue;
    }

    public void setEbs(Integer newValue)
    {
        ebs = newValue;
    }
    
    public void setDescription(String description)
    {                
        this.description = description;
        // Also writes into the selected profile's TL1 description, so the stored object changes
        // before performEdit runs.
        if(bwProfile!=null) bwProfile.setTl1Descr(description);
    }
    
    public String getProfileId()
    {
        // These getters read the selected profile, not the values given to the setters.
        return bwProfile.getProfileId();
    }

    public Integer getCir()
    {
        return bwProfile.getCir();
    }

    public Integer getCbs()
    {
        return bwProfile.getCbs();
    }

    public Integer getEir()
    {
        return bwProfile.getEir();
    }

    public Integer getEbs()
    {
        return bwProfile.getEbs();
    }
    
    public String getDescr()
    {
        return bwProfile.getDescr();
    }

    public MetaLightNE getMetaLightNE()
    {
        return ne;
    }
    public IAgentEntity [] getBWProfile()
    {
        return ne.getMEFSet().getBWProfileSet().getEntities();
    }
    public int getMaxProfiles()
    {
       // The profile limit comes from the profile set on every call.
       return  ne.getMEFSet().getBWProfileSet().getMaxProfile();
    }
    // A match is case-insensitive and the first matching shaper service ends the scan; a null
    // profileId or missing service set is caught and yields false.
    public boolean isShaper(String profileId)
    {
        boolean result = false;
        try
        {
            IAgentEntity [] services = ne.getMEFSet().getServiceSet().getEntities();
            for (int i=0;i<services.length;i++)
            {
                // A service with a null profile id or null shaper flag is skipped.
                if (profileId.equalsIgnoreCase(((IService)services[i]).getBWProfileId()))
                {
                    if (BoolYN.YES.equals(((IService)services[i]).getShaper()))
                    {
                        result = true;
                        break;
                    }                    
                    
                }
            }
        }
        catch (NullPointerException e){
            result = false;}
        
        return result;
    }
    
    public CAid [] getIngressPortHigherThanCIR(String originalBW, int newBWCir)
    {
        // Returns the ports the MEF set reports for this profile name and proposed CIR; the
        // following three methods use the sum and egress variants.
        return getMetaLightNE().getMEFSet().isIngressPortHigherThanCIR(originalBW,newBWCir);
    }
    
    public CAid [] getIngressPortHigherThanSummeryCIR(String originalBW, int newBWCir)
    {
        return getMetaLightNE().getMEFSet().isSumIngressPortHigherThanCIR(originalBW,newBWCir);
    }
    public CAid [] getEgressPortHigherThanCIR(String bwName, int newBWCir)
    {
    	return getMetaLightNE().getMEFSet().getEgressPortHigherThanCIR(bwName,newBWCir);
    }    
    public CAid [] getSumEgressPortHigherThanCIR(String bwName, int newBWCir)
    {
    	return getMetaLightNE().getMEFSet().getSumEgressPortHigherThanCIR(bwName,newBWCir);
    }
    public boolean isEgressPortExist(String bwName)
    {
    	// Returns false for any bwName.
    	return false;
    }

    public BWProfileView getBwProfileView() {
        return bwProfileView;
    }
	
}
