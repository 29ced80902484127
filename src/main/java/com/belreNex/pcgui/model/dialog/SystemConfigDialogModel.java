package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.HSL;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MLPsGroup;
import com.belreNex.metalight.MLU;
import com.belreNex.metalight.logic.SWStatus;
import com.belreNex.mlenum.AlarmLedMode;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.DS3Type;
import com.belreNex.mlenum.DSX1TYPE;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.Site;
import com.belreNex.mlenum.Standard;
import com.belreNex.mlenum.TotalRateType;
import com.belreNex.pcgui.model.DialogModel;

/**
 * action's model for the system config command.
 *
 */
public class SystemConfigDialogModel extends DialogModel {
	private static final int B15 = 15;
	private static final int B14 = 14;
	private static final int B13 = 13;
	// true only if all changed fields affect only PC_GUI (in this case we will
	// not send "init-system" to NE)
	private boolean refresh = true;
	/**
	 * Starts true and is only ever ANDed with conditions, so any setter that clears it keeps it
	 * cleared.
	 */
	private boolean deleteDS3 = true;

	/**
	 * @return true if this product supports ATM
	 */
	public boolean isATMSupported() {
		return true;
	}

	public NodeConfig getNodeConfig() {
		return getMetaLightNE().getSystemParams().getNodeConfig();
	}

	public void setNodeConfig(NodeConfig nc) {
		// Stays true only while the node config matches its current value; once a setter sees a
		// real change, refresh is false for the rest of this dialog session.
		refresh = refresh && nc == getNodeConfig();
		// Changing the node config also clears deleteDS3, and no setter ever sets it back to true.
		deleteDS3 = deleteDS3 && nc == getNodeConfig();
		getMetaLightNE().getSystemParams().setNodeConfig(nc);
	}

	public DS3Type getDS3Type() {
		return (DS3Type) getMetaLightNE().getSystemParams().getDS3Type();
	}

	public void setDS3Type(DS3Type type) {
		// Evaluated before setDS3Type below, so the comparison is against the value held before
		// this call.
		refresh = refresh && type == getDS3Type();
		
		// The DS3 port is to be deleted only if the type changes while the port is enabled.
		deleteDS3 = deleteDS3 && type != getDS3Type() && isDS3PortEnabled();

		getMetaLightNE().getSystemParams().setDS3Type(type);
	}

	public Boolean getMLUAutoProv() {
		if (getMetaLightNE().getSystemParams().getMLUAutoProv() != null)
			return getMetaLightNE().getSystemParams().getMLUAutoProv().toBoolean();
		else
			return null;
	}

	public void setMLUAutoProv(BoolYN b) {
		getMetaLightNE().getSystemParams().setMLUAutoProv(b);
	}

	public BoolYN getMLUProt() {
		return getMetaLightNE().getSystemParams().getMLUProt();
	}

	public void setMLUProt(BoolYN b) {
		getMetaLightNE().getSystemParams().setMLUProt(b);
	}

	public BoolYN getSDUProt() {
		return getMetaLightNE().getSystemParams().getSDUProt();
	}
	
	
	public BoolYN getSealCurr(){
		return getMetaLightNE().getSystemParams().getSealCurr();
	}

	public void setSDUProt(BoolYN b) {
		getMetaLightNE().getSystemParams().setSDUProt(b);
	}

	/**
	 * return true if the DS3 port is Enabled
	 */
	public boolean isDS3PortEnabled() {
		return getMetaLightNE().getT3Port(1) != null
				&& getMetaLightNE().getT3Port(1).isEnabled();
	}

	/**
	 * @return CrossToC (BoolYN) - null if not relevant.
	 */
	public BoolYN getCTC() {
		return getMetaLightNE().getSystemParams().getCTC();

	}

	public BoolYN getPeerCTC() {
		return getMetaLightNE().getPair().getPeer().getISystemParams().getCTC();
	}

	public BoolYN getAttCTC() {
		return getMetaLightNE().getPair().getAttached().getISystemParams().getCTC();
	}

	public AlarmLedMode getAlarmLed() {
		return (AlarmLedMode) getMetaLightNE().getPair().getAttached().getISystemParams().getAlarmLed();
	}

	public void setCTC(BoolYN b) {
		// If the main change is to the CTC flag, then we will only need to
		// change the
		// init-system state - not the model. Other fields that can affect it are
		// just the modified flags.
		refresh = refresh && (b == null || getCTC() == null || b.booleanValue() == getCTC().booleanValue());
		getMetaLightNE().getSystemParams().setCTC(b);
	}

	public void setCTCInPeer(BoolYN b) {
		// If the main change is to the CTC flag, then we will only need to
		// change the init-system state - not the model. Other fields that can
		// affect it are just the modified flags.
		refresh = refresh && (b == null || getPeerCTC() == null || b.booleanValue() == getPeerCTC().booleanValue());
		getMetaLightNE().getPair().getPeer().getISystemParams().setCTC(b);
	}

	public void setCTCInAtt(BoolYN b) {
		// If the main change is to the CTC flag, then we will only need to
		// change the
		// init-system state - not the model. Other fields that can affect it are
		// just the modified flags.
		refresh = refresh && (b == null || getAttCTC() == null || b.booleanValue() == getAttCTC().booleanValue());
		getMetaLightNE().getPair().getAttached().getISystemParams().setCTC(b);
	}

	public BoolYN getExternalControl() {
		return getMetaLightNE().getSystemParams().getExternalControl();
	}

	public void setExternalControl(BoolYN b) {
		getMetaLightNE().getSystemParams().setExternalControl(b);
	}
	
	public void setSealCurr(BoolYN b) {
		// Unboxes b with booleanValue(), so a null b throws NullPointerException here, unlike the
		// other setters that pass null through.
		getMetaLightNE().getSystemParams().setSealCurr(new Boolean(b.booleanValue()));
	}

	public void setAlarmLed(AlarmLedMode mode) {
		getMetaLightNE().getPair().getAttached().getISystemParams().setAlarmLed(mode);
	}

	public DSX1TYPE getDsx1Type() {
		return getMetaLightNE().getSystemParams().getDsx1Type();
	}

	public void setDsx1Type(DSX1TYPE type) {
		getMetaLightNE().getSystemParams().setDsx1Type(type);
	}

	public Integer getCesLoadByFrames() {
		return getMetaLightNE().getSystemParams().getCesLoadByFrames();
	}

	public void setCesLoadByFrames(Integer type) {
		getMetaLightNE().getSystemParams().setCesLoadByFrames(type);
	}

	public Integer getCesLoadByBytes() {
		return getMetaLightNE().getSystemParams().getCesLoadByBytes();
	}

	public void setCesLoadByBytes(Integer type) {
		getMetaLightNE().getSystemParams().setCesLoadByBytes(type);
	}

	public Standard getStandard() {
		return (Standard) getMetaLightNE().getSystemParams().getStandard();
	}

	public void setStandard(Standard standard) {
		getMetaLightNE().getSystemParams().setStandard(standard);
	}

	/**
	 * Returns true if the NE contains at least one enabled non-CTC MLU.
	 */
	public boolean hasNonCTCMLUs() {
		// The loop bound is inclusive, so MLU indexes run from getFirstIndexOfMLU() up to and
		// including getMLUsCount(); this pattern repeats in every MLU loop below.
		for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++) {
			MLU mlu = ne.getMLU(i);
			if (mlu != null && mlu.isEnabled()) {
				if (!mlu.isCtcSupported())
					return true;
			}
		}
		return false;
	}

	/**
	 * Returns true if the NE contains an enabled CTC MLU.
	 */
	public boolean hasCTCMLUs() {
		// Mixes ne and getMetaLightNE() for the same NE; both are expected to refer to the same
		// element.
		for (int i = ne.getFirstIndexOfMLU(); i <= getMetaLightNE().getMLUsCount(); i++) {
			MLU mlu = getMetaLightNE().getMLU(i);
			if (mlu != null && mlu.isEnabled()) {
				if (mlu.isCtcSupported())
					return true;
			}
		}
		// no CTC units!
		return false;
	}

	/*
	 * Returns true if all HSLs are in diagnostic mode - if there is no HSL in the
	 * system. - no HSL is enabled. - all enabled HSLs are in "Diagnostic" mode.
	 */
	public boolean isAllHslsInDiag() {
		for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
			HSL hsl = getMetaLightNE().getHSL(i);
			if (hsl != null && hsl.isEnabled())
				if (!hsl.isDiagnostic()) // hsl in service mode
					return false;
		}
		// all the hsls are not enabled or in diag mode.
		return true;
	}

	/*
	 * Returns true if no enabled HSL reports CPE-CTC as set.
	 */
	public boolean isAllHslNotCTC() {
		for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
			COHSL hsl = (COHSL) getMetaLightNE().getHSL(i);
			if (hsl != null && hsl.isEnabled()) {
				if (hsl.getCPECTC() != null && hsl.getCPECTC().booleanValue())
					// hsl.cpe-ctc is set (YES) - not OK.
					return false;
			}
		}
		return true;
	}

	/*
	 * Returns true if the first HSL is "up". Return false if there is not HSL or it
	 * is "down".
	 */
	public boolean isHslUp() {
		HSL hsl = getMetaLightNE().getHSL(getMetaLightNE().getFirstIndexOfHSL());
		if (hsl != null && hsl.isEnabled() && hsl.isUp())
			return true;
		else
			return false;
	}

	public boolean hasMLPsDefined(EQPTAid mluAid) {
		// Throws NullPointerException if mluAid does not resolve to an entity.
		MLU mlu = (MLU) getMetaLightNE().getEntity(mluAid);
		// Counts down from getMLPCount()-1 to 0, and MLP AIDs are 1-based, so i + 1 addresses MLPs
		// 1..count; with a count of 4 the checks go 4, 3, 2, 1.
		for (int i = mlu.getMLPCount(); i-- > 0;)
			if (((MLP) getMetaLightNE().getEntity(MLPAid.MLP(mlu.getSlotNumber(), i + 1))).isEnabled())
				return true;

		return false;
	}

	public void deleteMLPs(EQPTAid mluAid) {
		// All MLPs of the card are disabled in one group update, not one command per MLP.
		MLPsGroup handler = new MLPsGroup(ne);
		MLU mlu = (MLU) getMetaLightNE().getEntity(mluAid);
		CAid mlps[] = new CAid[mlu.getMLPCount()];
		for (int i = mlu.getMLPCount(); i-- > 0;)
			mlps[i] = MLPAid.MLP(mlu.getSlotNumber(), i + 1);
		handler.setAIDs(mlps);
		handler.setEnabled(false);
		handler.update();
	}

	/**
	 * Some product doesn't support MLU protection
	 *
	 * @return true if MLU4 is enabled and has at least as many MLPs as every MLU
	 */
	public boolean isMLUProtPossible() {
		MLU mlu4 = getMetaLightNE().getMLU(4);
		if (mlu4 != null && mlu4.isEnabled()) {
			// The post-decrement compares i before lowering it, so with a first index of 1 and 4
			// MLUs the body sees i = 3..0 and reads MLUs 4..1. Empty MLU slots in that range are
			// skipped.
			for (int i = getMetaLightNE().getMLUsCount(); i-- >= ne.getFirstIndexOfMLU();)
				if (getMetaLightNE().getMLU(i + 1) != null
						&& mlu4.getMLPCount() < getMetaLightNE().getMLU(i + 1).getMLPCount())
					return false;
			return true;
		}
		return false;
	}

	@Override
	public String getTID() {
		return getMetaLightNE().getSystemParams().getTID();
	}

	/**
	 * refresh tells doEditSystem whether only GUI-side fields changed; it is true only when no
	 * setter detected a model-affecting change.
	 */
	@Override
	public boolean performEdit() {
		// If the main change is to the CTC flag, then we will only need to change the
		// init-system state - not the model. Other fields that can affect it are just
		// the modified flags.
		getMetaLightNE().getSystemParams().doEditSystem(refresh);
		return true;
	}

	public void updateDs3() {
	}

	public void doEditSystem() {
		try {
			// Apply the system parameters of the attached NE.
			getMetaLightNE().getPair().getAttached().getISystemParams().doEditSystem(true/* refresh */);
			return;
		} catch (TL1ErrorException exc) {
			// The exception is rethrown unchanged, so callers still get the TL1 error.
			throw exc;
		}
	}

	public void doEditPeerSystem() {
		getMetaLightNE().getPair().getPeer().getISystemParams().doEditSystem(refresh);
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] { getMetaLightNE().getSystemParams().getNodeConfig(), ne.getTID() };
	}

	public boolean isDownloading() {
		return SWStatus.getSWStatus(getMetaLightNE().getCopyRevProgress()) == SWStatus.LOADING;
	}

	@Override
	public boolean canBeSkipped() {
		return isDownloading() || isInvoking() || isRestoring();
	}

	public NodeConfig getPeerConfig() {
		return (NodeConfig) getMetaLightNE().getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}

	/**
	 * Get Peer TID
	 *
	 * @return String
	 */
	public String getPeerTID() {
		return getMetaLightNE().getPair().getPeer(ne).getTID();
	}

	/**
	 * Presetup enable state
	 *
	 * @return boolean
	 */
	public boolean isPresetEnabled() {
		if (getMetaLightNE().getSystemParams().getPreset() != null) {
			// A null preset counts as disabled.
			return (getMetaLightNE().getSystemParams().getPreset()).booleanValue() == true;
		}
		return false;
	}

	public boolean isAlarmLedEnabled() {
		// When the preset is known, the alarm LED is enabled only if the preset is off. When the
		// preset is unknown, only model 700 enables it.
		if (getMetaLightNE().getSystemParams().getPreset() != null)
			return !getMetaLightNE().getSystemParams().getPreset().booleanValue();
		else if (getProductSupport().isModel700())
			return true;
		return false;
	}

	public BoolYN getHRates() {
		return getMetaLightNE().getSystemParams().getHrates();
	}

	public void setHRates(BoolYN mode) {
		// Setters for HRates and total rate write to the attached NE while the getters read from
		// this NE, so a getter need not reflect a just-set value on a pair.
		ne.getPair().getAttached().getISystemParams().setHrates(mode);
	}

	public TotalRateType getTotalRate() {
		return getMetaLightNE().getSystemParams().getTotalRate();
	}

	public void setTotalRate(TotalRateType rate) {
		getMetaLightNE().getPair().getAttached().getISystemParams().setTotalRate(rate);
	}

	public boolean isModel68D() {
		NEModel neModel = ne.getISystemParams().getModel();
		return neModel.equals(NEModel.ML68D) || neModel.equals(NEModel.ML688) || NEModel.ML684.equals(neModel);
	}

	/**
	 * @return is All HSls diag
	 */
	public boolean isAllHslDiag() {
		for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
			// Throws NullPointerException if an HSL slot in range is empty. Only STU_C-site HSLs
			// must be diagnostic; HSLs at other sites are ignored.
			if (getMetaLightNE().getHSL(i).isEnabled()) {
				if (((COHSL) getMetaLightNE().getHSL(i)).getSite().equals(Site.STU_C))
					if (!((COHSL) ne.getHSL(i)).isDiagnostic()) {
						// hsl in service mode
						return false;
					}
			}
		}
		return true;
	}

	/**
	 * @return Is Last MLPs Disabled of MLU4 and MLU2
	 */
	public boolean isLastMlpsDisabled() {
		if (getMetaLightNE().getMLU(4) != null && getMetaLightNE().getMLU(4).isEnabled()) {
			// MLPs 9..16 of MLU 4 must all be disabled, and likewise 25..32 on a 32-MLP MLU in
			// slot 2, for this to return true.
			for (int i = 9; i <= 16; i++) {

				if (getMetaLightNE().getEntity(MLPAid.MLP(4, i)) != null
						&& ((MLP) ne.getEntity(MLPAid.MLP(4, i))).isEnabled())
					return false;
			}
		}
		if (this.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)) {
			if (ne.getMLU(2) != null && ne.getMLU(2).isEnabled() && CardType.isMLU32(ne.getMLU(2).getCTypeConfig())) {
				for (int i = 25; i <= 32; i++) {
					if (ne.getEntity(MLPAid.MLP(2, i)) != null && ((MLP) ne.getEntity(MLPAid.MLP(2, i))).isEnabled()) {
						return false;
					}
				}
			}
		}
		return true;
	}
	public boolean isSealingCurrentAvailable(){
		if(!systemHasCo()){
			return false;
		}
		// An HSL repeater blocks sealing current except on models 698 and 688 and on SDU4xx
		// products.
		if(!getProductSupport().isModel698() && !getProductSupport().isML688() && !getProductSupport().isSDU4xx() && isSupported(SupportItem.HSL_REPEATER) 
				&& hasHslWithRepeaters()){
			return false;
		}
		
			if(isSupported(SupportItem.MLxx_CARD)){
				if(!isModel68D()){
					// Unreachable as true: systemHasCo() already returned true above, so
					// !systemHasCo() is false here.
					if(!systemHasCo() && !getSealCurr().booleanValue()){
						return false;
					}
				}
			}
		return true;
	}
	private boolean systemHasCo(){
		if(ne == null){
			return false;
		}
		int numOfHsls = ne.getHSLCount();
		for(int i = ne.getFirstIndexOfHSL() ; i <= numOfHsls ; i++){
			int hslIndex = i;
			// An empty slot in range is skipped, as in hasHslWithRepeaters.
			if(ne.getHSL(hslIndex) != null && ne.getHSL(hslIndex).isEnabled()){
				if(((COHSL) ne.getHSL(hslIndex)).getSite() != null && ((COHSL) ne.getHSL(hslIndex)).getSite().equals(Site.STU_C)){
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean hasHslWithRepeaters(){
		if(ne == null){
			return false;
		}
		int numOfHsls = ne.getHSLCount();
		COHSL hsl = null;
		
		for(int i = ne.getFirstIndexOfHSL() ; i <= numOfHsls ; i++){
			hsl = (COHSL)ne.getHSL(i);
			if(hsl != null && hsl.isEnabled()){
				if(hsl.getSite() != null && hsl.getSite().equals(Site.STU_C)){
					if(hsl.getRepeater() != null && hsl.getRepeater().booleanValue()){
						return true;
					}
				}
			}
		}
		return false;
	}
	
	public boolean isMLU32(){
		boolean isMlu32 = false;
		try{
			for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++){
				// Decides on the first enabled MLU only and returns at once; when no MLU is
				// enabled it returns false.
				if (ne.getMLU(i) != null && ne.getMLU(i).isEnabled()) {
					CardType card = ne.getMLU(i).getCTypeConfig();
					if(CardType.isMLU32(card)){
						 return true;
					}
					else{
						return false;
					}
					
					
				}
			}
		}
		catch(NullPointerException e){
			e.printStackTrace();
			return false;
		}
		return isMlu32; 
	}
	
	public boolean isTotalRate64x89Support(){
		try{
			// Null check uses the active SDU index, while the reads below use getSDUIndex().
			if(ne.getSDU(ne.getActiveSDUIndex()).getHWVersion() == null)
				return false;
			// The HW version is trimmed, and only the part before the first space is parsed.
			String versionHw = ne.getSDU(ne.getSDUIndex()).getHWVersion().trim();
			String []verSplit = versionHw.split(" ");
			String version = versionHw;
			if(verSplit.length > 1)
				version = verSplit[0];
			CardType chassis = ne.getBPL().getCTypeInventory();
			CardType sdu = ne.getSDU(ne.getSDUIndex()).getCTypeInventory();
			StringBuffer buf = new StringBuffer();
			char charVersion = ' ';
			// Digits are concatenated into a number and the last non-digit becomes the letter
			// grade; for example "12D" gives 12 + 200 = 212. Letters other than C, D and E add
			// nothing.
			for(int i = 0 ; i < version.length() ; i++){
				if(Character.isDigit(version.charAt(i))){
					buf.append(version.charAt(i));
					
				}
				else{
					charVersion = version.charAt(i);
				}
			}
			// A version with no digits is not supported.
			if(buf.length() == 0)
				return false;
			int versionNumber = new Integer(buf.toString());
			if(charVersion == 'C' || charVersion == 'c'){
				versionNumber += 100;
			}
			else if(charVersion == 'D' || charVersion == 'd'){
				versionNumber += 200;
			}
			else if(charVersion == 'E' || charVersion == 'e'){
				versionNumber += 300;
			}
			// Only on CHS1000 or CHS2000 chassis with either an MLU32 or no enabled MLU. The SDU
			// type then sets the threshold: 13 for SDU_320G, 14 for SDU_340G, 15 for SDU_320.
			if((isMLU32() || isMLUDisabled()) && (chassis.isCHS1000(chassis) || CardType.isCHS2000(chassis))){
				if(versionNumber >= B13 && sdu.equals(CardType.SDU_320G)){
					return true;
				}
				else if(versionNumber >= B14 && sdu.equals(CardType.SDU_340G)){
					return true;
				}
				else {
					if(versionNumber >= B15 && sdu.equals(CardType.SDU_320)){
						return true;
					}
				}
			}
			return false;
		}
	catch(NullPointerException e){
		e.printStackTrace();
		return false;
	}
		
	}
	
	public boolean isMLUDisabled(){
		for(int i = ne.getFirstIndexOfMLU() ; i <= ne.getMLUsCount() ; i++){
			// Returns true also when the MLU range is empty.
			if(ne.getMLU(i) != null && ne.getMLU(i).isEnabled()){
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isCO(){
		COHSL hsl = null;
		// The NE counts as CO unless some HSL is CPE; with no HSLs it is CO.
		for(int i = ne.getFirstIndexOfHSL() ; i <= ne.getHSLCount() ; i++){
			hsl = (COHSL)ne.getIHSL(i);
			if(hsl.isCpe()){
				return false;
			}
		}
		return true;
	}
	
	public boolean isSiteCPE(){
		for(int i = ne.getFirstIndexOfHSL() ; i <= ne.getHSLCount() ; i++){
			if(((COHSL)ne.getIHSL(i)).getSite() != null && Site.STU_R.equals(((COHSL)ne.getIHSL(i)).getSite()))
				return true;
		}
		return false;
	}
	
	public boolean isSiteCO(){
		// Any STU_R-site HSL makes this false; HSLs with no site, or no HSLs at all, give true.
		for(int i = ne.getFirstIndexOfHSL() ; i <= ne.getHSLCount() ; i++){
			if(((COHSL)ne.getIHSL(i)).getSite() != null && Site.STU_R.equals(((COHSL)ne.getIHSL(i)).getSite()))
				return false;
		}
		return true;
	}

	public boolean isSiteCoAndCPE() {
		boolean cpe = false;
		boolean co = false;
		// The count is read once before the loop.
		for(int i = ne.getFirstIndexOfHSL(), hslCount = ne.getHSLCount() ; i <= hslCount ; i++){
			COHSL hsl = (COHSL)ne.getIHSL(i);
			if( hsl.getSite() != null  && hsl.getSite().equals(Site.STU_R))
				cpe = true;
			if (hsl.getSite() != null && hsl.getSite().equals(Site.STU_C) )
				co = true;
		}
		return  (co && cpe) ;
	}

	/**
	 * @param newStandardSelect the newly selected standard
	 * @return true if it differs from the current standard of the NE
	 */
	public boolean isStandardChange(Standard newStandardSelect) {
		// Compares by getValue(), so two Standard objects with equal values count as no change. A
		// null argument throws NullPointerException.
		return !newStandardSelect.getValue().equals(ne.getISystemParams().getStandard().getValue());
	}

	public BoolYN getSSM() {
		return ne.getISystemParams().getSSM();
	}

	public boolean isAtLeast1DSX1PortEnable() {
		// CES port and DSx1 port numbers are both 1-based and inclusive.
		for(int z=1;z<=ne.getCESPortCount();z++){
			for (int j = 1; j <= ne.getDSx1PortCount(); j++) {
				if (ne.getIDSx1Port(z, j).isEnabled())
					return true;
			}
		}
		return false;
	}

	/**
	 * @return true if the SDU hw supports DRB otherwise return false.
	 */
	public boolean isDrbSupprotByHW() {
		return getMetaLightNE().getISystemParams().isDRBHwSupport();
	}

	/**
	 * @return true if the SDU software supports DRB otherwise return false.
	 */
	public boolean isDrbSupprotBySW() {
		return getMetaLightNE().getISystemParams().isDRBSwSupport();
	}

	public boolean isDRBNameSupported() {
		if(getIProductSupport().isTl1VerSupport_7_0andUp() && getIProductSupport().isModel60()){
			return true;
		}
		if ((getIProductSupport().isSDU45x() && getIProductSupport().isTl1VerSupport_7_2_0andUp())
		|| (getIProductSupport().isSDU4xx() && getIProductSupport().isTl1VerSupport_7_2_5andUp())) {
			return true;
		}
		return false;
	}

	public boolean isCTCOrDRBSupported() {
		if (getIProductSupport().isTl1VerSupport_6_2_0andUp()) {
			if ((getIProductSupport().isSDU45x() && getIProductSupport().isTl1VerSupport_7_2_0andUp())
			|| (getIProductSupport().isSDU4xx() && getIProductSupport().isTl1VerSupport_7_2_5andUp())) {
				return true;
			}
			// With TL1 6.2.0 and up, SDU4xx and SDU3xx products not covered by the check above
			// return false; every other path also returns false.
			if (getIProductSupport().isSDU4xx() || getIProductSupport().isSDU3xx()) {
				return false;
			}
		}
		return false;
	}

	public boolean isSDUSupportDRB() {
		if (getMetaLightNE().getProductSupport().isModel60())
			return true;
		boolean mluSupportDRB = true;
		int mluCount = getMetaLightNE().getMLUsCount();
		int mluFirst = ne.getFirstIndexOfMLU();
		MLU mlu = null;
		for (int i = mluFirst; i <= mluCount; i++) {
			mlu = ne.getMLU(i);
			// Empty MLU slots and disabled MLUs are skipped, so only enabled cards can veto DRB.
			if (mlu != null && mlu.isEnabled() && !mlu.isMLUSupportDRB())
				return false;
		}
		return mluSupportDRB;
	}

	public boolean isHslBBAEnable() {
		// Only the first HSL decides BBA state; a null state counts as off.
		COHSL hsl = (COHSL) getMetaLightNE().getHSL(getMetaLightNE().getFirstIndexOfHSL());
		if (hsl != null && hsl.isEnabled()) {
			return hsl.getBBAState() == null ? false : hsl.getBBAState().booleanValue();
		}

		return false;
	}
}
