/*
 * Holds the state of the dialog that creates or edits a CFM maintenance association (MA).
 * initFromView takes the domain and MA from whichever view opened the dialog, the view then fills
 * in the AID, VLAN list, name, type and CCM interval through the setters, and performEdit sends
 * them to the network element's MA set through addEditCfmMA. The getters read from the selected MA
 * and domain. The helper queries check whether a name is taken, list free AIDs in the domain, and
 * test whether a VLAN is a MEP's primary VID. initFromView must run before any getter that
 * dereferences cfmDomain or cfmMA.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.belreNex.metalight.CfmMA;
import com.belreNex.metalight.CfmMASet;
import com.belreNex.mlenum.CCMInterval;
import com.belreNex.mlenum.FlCount;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.CFMDomainListView;
import com.belreNex.pcgui.view.config.CFMDomainView;
import com.belreNex.pcgui.view.config.CFMMaView;
import com.belreNex.pcgui.view.config.MEGView;

import java.util.List;

public class CFMMaConfigDialogModel extends DialogModel{
		
	/**
	 * Set only by initFromView; many getters below dereference these without a null check.
	 */
	protected ICFMDomain cfmDomain;
	protected ICFMMA cfmMA;

	/**
	 * Values entered in the dialog; vlanList is sent on both paths, the other four only when
	 * creating.
	 */
	private CAid maAID;
	private String vlanList;
	private String maName;
	private CCMInterval ccmInterval;
	private String maType;
	
	@Override
	public void initFromView(ConfigView view) {											//initialize dialog by view
		
		// Each view exposes its selection differently; in the first two branches a null selection
		// leaves the earlier value in place, while the last two assign whatever the view returns.
		if(view instanceof CFMDomainView){													//if the view is CFMDomainView
			if( ((CFMDomainView)view).getSelectedCFMDomain()!=null)						//if user has selected CFMDomain
				cfmDomain=((CFMDomainView)view).getSelectedCFMDomain();					//set CFMDomain by the selected CFMDomain
			
			if(((CFMDomainView)view).getSelectedCfmMA()!=null)							//if user has selected MaName
				cfmMA=((CFMDomainView)view).getSelectedCfmMA();								//set MaName by the selected MaName
			
		}else if(view instanceof CFMMaView) {												//if the view is CFMMaView
			if( ((CFMMaView)view).getTreeNodeCFMMa()!=null)										//if user has selected MaName
				cfmMA=((CFMMaView)view).getTreeNodeCFMMa(); ;								//set MaName by the selected MaName
			
			if( ((CFMMaView)view).getTreeNodeCFMMa()!=null)										//if user has selected MaName
				cfmDomain=((CFMMaView)view).getTreeNodeCFMMa().getDomainParent(); 		//set CFMDomain by the parent of the selected MaName
			
		}else if(view instanceof MEGView) {												
			cfmDomain= ((MEGView) view).getSelectedCFMDomain();		
			cfmMA= ((MEGView) view).getSelectedCfmMA();		
		}else if (view instanceof CFMDomainListView){
			cfmMA=((CFMDomainListView) view).getSelectedCFMMA();
			// The domain list view supplies only the MA, so the domain comes from the MA's parent.
			cfmDomain=cfmMA.getDomainParent();
		}
		super.initFromView(view);
	}
	
	
	@Override
	public boolean performEdit() {
		try {
			// Editing sends only the existing MA's AID and the new VLAN list, with null for every
			// other attribute; creating also sends the name, type and the CCM interval converted
			// to its TL1 integer.
			if (isEdit()){
				ICFMMA ma = cfmMA;
				((CfmMASet)getMetaLightNE().getICFMMASet()).addEditCfmMA(ma.getCfmMAAid(), null, null, vlanList,null, null, null);  
			}else{
				if (this.getProductSupport().isTl1VerSupport_7_1_0andUp())
					((CfmMASet)getMetaLightNE().getICFMMASet()).addEditCfmMA(maAID, new Integer(ccmInterval.getTl1value()), maName, vlanList,maType, null, null);  
				else
					((CfmMASet)getMetaLightNE().getICFMMASet()).addEditCfmMA(maAID, new Integer(ccmInterval.getTl1value()), maName, vlanList,maType, null, null);  		
			}

		} catch (TL1ErrorException e) {throw e;}
		catch (TimeoutException e) {throw e;}
		catch (Exception e) {e.printStackTrace(); return false;}
		// A rejected or timed-out request goes to the dialog, which shows the error; other
		// failures are printed and reported as unsuccessful.
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		// The second title parameter is always an empty string.
		return new Object [] {cfmMA.getCfmMAAid(),""};
	}
	
	@Override
	public void setIsEdit(boolean isEdit) {
		super.setIsEdit(isEdit);
		// Passes edit mode on to the MA bean; when nothing is selected, only the base flag
		// changes.
		if (cfmMA!=null){//set bean isEdit accordingly
			cfmMA.setEdit(isEdit);
		}
	}

	public ICFMMA getCFMMA() {
		return cfmMA;
	}
	
	public ICFMDomain getCFMDomain() {
		return cfmDomain;
	}

    public void setCfmMAId(CAid maAid) {
        this.maAID = maAid;
    }
	public void setCfmMAVlans(String vlans) {
		this.vlanList = vlans;
	}
    public void setCfmMAName(String name) {
        this.maName = name;
    }
    public void setCfmMAType(String type) {
		this.maType = type;
	}
    public void setCfmMACCMInterval(CCMInterval interval) {
        this.ccmInterval = interval;
    }
	
	public CFMAid getCfmDomainAid() {
        return (CFMAid) cfmDomain.getCfmDomainAid();
    }
	public String getCFMDomainName() {
        return cfmDomain.getCFMDomainName();
    }
	public CFMAid getCFMMaAid() {
        return (CFMAid) cfmMA.getAid();
    }
    public Integer getCfmMaCCMInterval() {
        return cfmMA.getMACCMInterval();
    }
	/**
	 * The cast to CfmMA reaches the sequence-number and FL-count fields, which these getters read
	 * from the concrete class rather than through ICFMMA.
	 */
	public BoolYN getCfmMaCCMSeqNum() {
        return ((CfmMA)cfmMA).getMACCMSeqNum();
    }
	public String getCfmMAName() {
        return cfmMA.getStrMAName();
    }
	public String getCfmMaAssocaiteVlans() {
		return cfmMA.getMAVlans();    
	}
	/**
	 * Unlike the getters above, these return null when no MA is selected instead of dereferencing
	 * it.
	 */
	public Integer[] getCFMMaVlansListArray(){
		if (cfmMA != null)
			return cfmMA.getCFMMaVlansListArray();
		return null;
	}
	public Integer[] getAssociatedVlan() {
		if (cfmMA != null)
			return cfmMA.getAssociatedVlan();
		return null;
	}
	public String getCfmMAType() {
		if (cfmMA != null)
			return cfmMA.getMAType();
		return null;
	}

	public String getCfmMAStrName() {
		if (cfmMA != null)
			return cfmMA.getStrMAName(); /* this field not in order to show in Gui- so used for name */
		return null;
	}
	
	public FlCount getCfmMAFlCount() {
		return ((CfmMA)cfmMA).getMAFlCount();
	}

	public boolean isCFMMAExistOnDomain(String name) {	
		// The check is scoped to the domain chosen in initFromView.
		return getMetaLightNE().getCFMDomainSet().isCFMMAExistOnDomain(cfmDomain, name) ;
	}
	public List<CAid> getAllFreeCFMMAAids() {
		return getMetaLightNE().getCfmMASet().getAllFreeCFMMaAid(cfmDomain);  
	}
	public boolean isVlanUsedInMEP(Integer selectedVlan) {
		ICFMMA tempMa = getCFMMA();
		if (tempMa!=null) {
			// Looks up the MEPs by the selected MA's AID and returns true on the first MEP whose
			// primary VID has the same int value; for example, MEPs on VIDs 100 and 200 with
			// selectedVlan 200 give true.
			ICFMMep[] meps=getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(tempMa.getAid());
			if (meps!=null) {
				for (int z=0; z < meps.length ; z++){
					if (meps[z].getMEPPrimaryVid().intValue() == selectedVlan.intValue())
						return true;
				}
			}
		}
		// Also reached when no MA is selected or the MA has no MEPs.
		return false;
	}
	public boolean isMaNameExist(String strVid) {
		boolean exist= false;
		// Linear search over this domain's MAs for an exact, case-sensitive match of strVid
		// against each MA's string name; exist is never set, so true comes only from the loop.
		ICFMMA[] allCfmMa= ((CfmMASet)getMetaLightNE().getICFMMASet()).getAllCfmMAPerDomain(cfmDomain.getAid());
		if (allCfmMa != null){
			for (int i=0; i<allCfmMa.length;i++){
				if (strVid.equals(allCfmMa[i].getStrMAName()))
					return true;
			}
		}
		return exist;
	}
}
