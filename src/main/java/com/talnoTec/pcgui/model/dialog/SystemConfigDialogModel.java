/*
 * Dialog model that reads and edits the system parameters of a network element and answers checks
 * on its MLUs, MLPs, HSLs, SDU and DSX1 ports. Most getters read
 * getMetaLightNE().getSystemParams(), while some setters write to the attached or peer element of
 * the pair. Setters for node config, DS3 type and CTC compare the new value with the current one
 * before storing it, folding the result into the refresh and deleteDS3 flags. Because of this,
 * setters must run before performEdit or doEditPeerSystem, which pass refresh on to doEditSystem.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.HSL;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLPsGroup;
import com.talnoTec.metalight.MLU;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.mlenum.AlarmLedMode;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.DS3Type;
import com.talnoTec.mlenum.DSX1TYPE;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.mlenum.Site;
import com.talnoTec.mlenum.Standard;
import com.talnoTec.mlenum.TotalRateType;
import com.talnoTec.pcgui.model.DialogModel;

public class SystemConfigDialogModel extends DialogModel {
	/**
	 * Minimum derived hardware versions used in isTotalRate64x89Support. A letter C, D or E in the
	 * version adds 100, 200 or 300, so "13" passes B13 and "C1" (101) passes all three.
	 */
	private static final int B13 = 13;
	private static final int B14 = 14;
	private static final int B15 = 15;
	// this flag determines if Refresh should be performed after the TL1 command
	private boolean refresh = true;

	// this flag determines if DS3 card should be deleted after the TL1 command
	private boolean deleteDS3 = true;

	public SystemConfigDialogModel() {
	}

	public boolean isATMSupported() {
		return true;
	}

	public NodeConfig getNodeConfig() {
		return getMetaLightNE().getSystemParams().getNodeConfig();
	}


	public void setNodeConfig(NodeConfig nc) {
		// The comparison runs before the store, so it sees the old value. Setting a different
		// NodeConfig clears both flags for good, and setting the same one leaves them as they
		// were.
		refresh = refresh && nc == getNodeConfig();
		deleteDS3 = deleteDS3 && nc == getNodeConfig();
		getMetaLightNE().getSystemParams().setNodeConfig(nc);
	}

	public DS3Type getDS3Type() {
		return (DS3Type) getMetaLightNE().getSystemParams().getDS3Type();
	}

	public void setDS3Type(DS3Type type) {
		refresh = refresh && (type == getDS3Type());
		// deleteDS3 stays true only if the type really changes and T3 port 1 is enabled. Example:
		// current T3, set T3 gives false; set E3 with the port enabled keeps it true.
		deleteDS3 = deleteDS3 && type != getDS3Type() && isDS3PortEnabled();
		getMetaLightNE().getSystemParams().setDS3Type(type);
	}

	/**
	 * Converts the stored BoolYN to Boolean and gives null while the value is unset.
	 */
	public Boolean getMLUAutoProv() {
		if (getMetaLightNE().getSystemParams().getMLUAutoProv() != null)
			return getMetaLightNE().getSystemParams().getMLUAutoProv()
					.toBoolean();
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

	public BoolYN getSealCurr() {
		return getMetaLightNE().getSystemParams().getSealCurr();
	}

	public void setSDUProt(BoolYN b) {
		getMetaLightNE().getSystemParams().setSDUProt(b);
	}

	/**
	 * Only T3 port 1 is checked.
	 */
	public boolean isDS3PortEnabled() {
		return (getMetaLightNE().getT3Port(1)) != null
				&& getMetaLightNE().getT3Port(1).isEnabled();
	}


	public BoolYN getCTC() {
		return getMetaLightNE().getSystemParams().getCTC();
	}


	public BoolYN getPeerCTC() {
		return getMetaLightNE().getPair().getPeer().getISystemParams().getCTC();
	}

	public BoolYN getAttCTC() {
		return getMetaLightNE().getPair().getAttached().getISystemParams()
				.getCTC();
	}

	/**
	 * Reads the LED mode from the attached element's parameters, not from getSystemParams().
	 */
	public AlarmLedMode getAlarmLed() {
		return (AlarmLedMode) getMetaLightNE().getPair().getAttached().getISystemParams()
			.getAlarmLed();
	}
	
	public void setCTC(BoolYN b) {
		// A null on either side leaves refresh unchanged, and only a real change of value clears
		// it. Example: current Y, new N gives false.
		refresh = refresh
				&& (b == null || getCTC() == null || b
						.booleanValue() == getCTC().booleanValue());

		getMetaLightNE().getSystemParams().setCTC(b);
	}

	public void setCTCInPeer(BoolYN b) {
		refresh = refresh
				&& (b == null || getPeerCTC() == null || b
						.booleanValue() == getPeerCTC().booleanValue());

		getMetaLightNE().getPair().getPeer().getISystemParams().setCTC(b);

	}

	public void setCTCInAtt(BoolYN b) {
		refresh = refresh
				&& (b == null || getAttCTC() == null || b
						.booleanValue() == getAttCTC().booleanValue());

		getMetaLightNE().getPair().getAttached().getISystemParams().setCTC(b);

	}

	public BoolYN getExternalControl() {
		return getMetaLightNE().getSystemParams().getExternalControl();
	}
	
	public void setExternalControl(BoolYN b) {
		getMetaLightNE().getSystemParams().setExternalControl(b);
	}
	
	public void setSealCurr(BoolYN b){
		// b must be non-null, because booleanValue() is called on it to build the Boolean.
		getMetaLightNE().getSystemParams().setSealCurr(new Boolean(b.booleanValue()));
	}
	
	public void setAlarmLed(AlarmLedMode mode) {
		getMetaLightNE().getPair().getAttached().getISystemParams()
			.setAlarmLed(mode);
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

	public boolean hasNonCTCMLUs() {
		// Indexes run inclusive from getFirstIndexOfMLU to getMLUsCount. The method returns at the
		// first enabled MLU without CTC support, and empty slots are skipped.
		for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++) // go
																			// over
																			// all
																			// MLUs
		{
			MLU mlu = ne.getMLU(i);

			if (mlu != null && mlu.isEnabled() && mlu.isCtcSupported() == false) {
				return true;
			}
		}
		return false;
	}

	public boolean hasCTCMLUs() {
		// Mirror of hasNonCTCMLUs: true at the first enabled MLU that supports CTC.
		for (int i = ne.getFirstIndexOfMLU(); i <= getMetaLightNE().getMLUsCount(); i++){
			MLU mlu = getMetaLightNE().getMLU(i);

			if (mlu != null && mlu.isEnabled() && mlu.isCtcSupported() == true) {
				return true;
			}
		}
		return false;
	}
	public boolean isAllHslsInDiag(){
		HSL hsl;
		// True when every enabled HSL is diagnostic, including when none is enabled.
		for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++){ 
			hsl = getMetaLightNE().getHSL(i);
			if(hsl != null && hsl.isEnabled() && !(hsl.isDiagnostic()))
				return false;
		}
		return true;
	}
	
	public boolean isAllHslNotCTC() 
	{
		COHSL hsl;
		for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++){ 
			hsl = (COHSL) (getMetaLightNE().getHSL(i));
			// Every HSL is cast to COHSL. A null CPE CTC value counts as not CTC, so only an
			// enabled HSL with the flag true gives false.
			if(hsl != null && hsl.isEnabled() && hsl.getCPECTC()!= null && hsl.getCPECTC().booleanValue())
				return false;
		}
		return true;
	}

	/**
	 * this methods return if the first HSL is up
	 *@return boolean if the first HSL is up
	 */
	public boolean isHslUp() 
	{
		// Only the HSL at the first index is checked, and a disabled or missing one counts as
		// down.
		HSL hsl = getMetaLightNE().getHSL(getMetaLightNE().getFirstIndexOfHSL());
		if(hsl != null && hsl.isEnabled()) {
			if(hsl.isUp()) {
				return true;
			}
		}
		return false;
	}
	
	public boolean hasMLPsDefined(EQPTAid mluAid) {
		MLU mlu = (MLU) getMetaLightNE().getEntity(mluAid);
		// i counts down from getMLPCount()-1 to 0, so MLP numbers 1..count are visited. Each
		// entity is cast and used without a null check.
		for (int i = mlu.getMLPCount(); i-- > 0;) {
			MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(mlu.getSlotNumber(),i+1));
			if(mlp.isEnabled()) return true;

		}
		return false;
	}
	public void deleteMLPs(EQPTAid mluAid) {
		MLPsGroup handler = new MLPsGroup(ne);
		MLU mlu = (MLU) getMetaLightNE().getEntity(mluAid);
		// The array holds every MLP of the slot, numbered 1..count. All of them are disabled as
		// one group and applied by update().
		CAid[] mlps = new CAid[mlu.getMLPCount()];
		for (int i = mlu.getMLPCount(); i-- > 0;)
			mlps[i] = MLPAid.MLP(mlu.getSlotNumber(),i+1);
		handler.setAIDs(mlps);
		handler.setEnabled(false);
		handler.update();
	}

	/**
	 * 
	 * @return true if the fourth MLU is enabled and has at least as many MLPs
	 *         as every other MLU, false otherwise
	 */
	public boolean isMLUProtPossible() {
		// the fourth MLU must be the one with the largest number of channels
		MLU mlu4 = getMetaLightNE().getMLU(4);
		if(mlu4 == null || !mlu4.isEnabled()){
			return false;
		}
		// Loop visits i+1 from getMLUsCount down to getFirstIndexOfMLU, comparing MLU 4 with every
		// MLU including itself; empty MLU slots in that range are skipped.
		int i = getMetaLightNE().getMLUsCount();
		// Trace with count 4 and first index 1: the test 4>=1 leaves i=3 and visits MLU 4, down to
		// 1>=1 leaving i=0 and visiting MLU 1. Then 0>=1 ends the loop.
		for (; i-- >= ne.getFirstIndexOfMLU(); ) {
			if (getMetaLightNE().getMLU(i + 1) != null
					&& mlu4.getMLPCount() < getMetaLightNE().getMLU(i + 1).getMLPCount())
				return false;
		}
		return true;
	}

	public String getTID() {
		return getMetaLightNE().getSystemParams().getTID();
	}

	public boolean performEdit() {
		// Passes the refresh flag built up by the setters and always reports success.
		getMetaLightNE().getSystemParams().doEditSystem(refresh);
		return true;
	}

	public void doEditSystem() {
		// A TL1ErrorException reaches the caller unchanged.
		try {
			getMetaLightNE().getPair().getAttached().getISystemParams()
					.doEditSystem(true);// always true because it determines refresh
										// after
										// editsys
		} catch (TL1ErrorException exc) {
			throw exc;
		}
	}

	public void doEditPeerSystem() {
		// Unlike doEditSystem, this passes the flag built up by the setters.
		getMetaLightNE().getPair().getPeer().getISystemParams()
				.doEditSystem(refresh);
	}

	public Object[] getTitleParams() {
		// Title arguments in order: node config, then TID.
		return new Object[] {
				getMetaLightNE().getSystemParams().getNodeConfig(),
				ne.getTID() };
	}

	public boolean isDownloading() {
		return SWStatus.getSWStatus(getMetaLightNE().getCopyRevProgress()) == SWStatus.LOADING;
	}

	public boolean canBeSkipped() {
		// isInvoking and isRestoring come from DialogModel.
		return isDownloading() || isInvoking() || isRestoring();
	}

	public NodeConfig getPeerConfig() {
		return (NodeConfig) getMetaLightNE().getPair().getPeer(ne)
				.getISystemParams().getNodeConfig();
	}

	public String getPeerTID() {
		return getMetaLightNE().getPair().getPeer(ne).getTID();
	}

	public boolean isPresetEnabled() {
		if (getMetaLightNE().getSystemParams().getPreset() != null) {
			return getMetaLightNE().getSystemParams().getPreset()
					.booleanValue();
		}
		return false;

	}
	
	public boolean isAlarmLedEnabled() {
		// With preset set, the LED is enabled exactly when preset is false. Without it, only
		// models 700 and NGN report it enabled.
		if (getMetaLightNE().getSystemParams().getPreset() != null) {
			return !getMetaLightNE().getSystemParams().getPreset()
					.booleanValue();
		}
		if (!getProductSupport().isModel700() && !getProductSupport().isModelNgn() )
			return false;
		else 
			return true;
	}
	
	public BoolYN getHRates() {
		return getMetaLightNE().getSystemParams().getHrates();
	}

	public void setHRates(BoolYN mode) {
		// Writes to the attached element's parameters, while getHRates reads getSystemParams().
		ne.getPair().getAttached().getISystemParams().setHrates(mode);
	}
	
	public TotalRateType getTotalRate() {
		return getMetaLightNE().getSystemParams().getTotalRate();
	}

	public void setTotalRate(TotalRateType rate) {
		getMetaLightNE().getPair().getAttached().getISystemParams().setTotalRate(rate);
	}
	
	public boolean isModel68D(){
		NEModel neModel = ne.getISystemParams().getModel();
		// True for ML68D, ML688 and ML684.
		return neModel.equals(NEModel.ML68D) || neModel.equals(NEModel.ML688) || NEModel.ML684.equals(neModel);
	}
	
	public boolean isAllHslDiag() {
		for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) { 
			// getHSL(i) is used without a null check. Only an enabled HSL at site STU_C that is
			// not diagnostic gives false.
			if(getMetaLightNE().getHSL(i).isEnabled()){
				if(((COHSL) (getMetaLightNE().getHSL(i))).getSite().equals(Site.STU_C) && ((COHSL) (ne.getHSL(i))).isDiagnostic() == false)
					return false;
			}
		}
		return true;
	}
	
	/**
	 * this method checks if MLPs 9-16 of MLU 4 and, for a 32-MLP card,
	 * MLPs 25-32 of MLU 2 are disabled
	 * 
	 * @return true if all are disabled and false other wise
	 */
	public boolean isLastMlpsDisabled() {

		// Checks MLPs 9-16 of MLU 4 only while that MLU is enabled, and missing MLP entities are
		// skipped.
		if (getMetaLightNE().getMLU(4) != null && getMetaLightNE().getMLU(4).isEnabled()) {

			for (int i = 9; i <= 16; i++) {

				if (getMetaLightNE().getEntity(MLPAid.MLP(4, i)) != null
						&& ((MLP) ne.getEntity(MLPAid.MLP(4, i))).isEnabled())
					return false;
			}

		}
		
		if(isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)){
			// MLPs 25-32 of MLU 2 are checked only with 32-MLP support and when MLU 2 is enabled
			// with a 32-MLP card type.
			if(ne.getMLU(2)  != null && ne.getMLU(2).isEnabled() && CardType.isMLU32(ne.getMLU(2).getCTypeConfig())){
				for(int i = 25 ; i <= 32 ; i++ ){
					
					if(ne.getEntity(MLPAid.MLP(2, i)) != null  && ((MLP) ne.getEntity(MLPAid.MLP(2, i))).isEnabled()){
						return false;
					}
				}
			}
		}
		
		return true;
	}
	
	public boolean isSealingCurrentAvailable(){
		// Without an enabled CO-side HSL the answer is always false.
		if (!systemHasCo())
			return false;
		
		// On models outside 698, 688, SDU4xx and NGN, a CO HSL with a repeater blocks sealing
		// current.
		if(!getProductSupport().isModel698() && !getProductSupport().isML688() && !getProductSupport().isSDU4xx() && !getProductSupport().isModelNgn())
			if(isSupported(SupportItem.HSL_REPEATER) && hasHslWithRepeaters())
				return false;
		if(isSupported(SupportItem.MLxx_CARD)){
			if(isModel68D())return true;
			// systemHasCo() is already true at this point, so this returns true without reading
			// getSealCurr().
			return (systemHasCo() || getSealCurr().booleanValue());
		}
		else
			return true;
	}
	
	//checks if the system has an enabled CO-side HSL
	private boolean systemHasCo(){
		// A null element has no HSLs, so the answer is false.
		if(ne == null) return false;
		int numOfHsls = ne.getHSLCount();
		for(int i = ne.getFirstIndexOfHSL() ; i <= numOfHsls ; i++){
			if(ne.getHSL(i) != null && ne.getHSL(i).isEnabled() && ((COHSL)ne.getHSL(i)).getSite() != null && ((COHSL)ne.getHSL(i)).getSite().equals(Site.STU_C))
				return true;
		}
		return false;
	}
	
	public boolean hasHslWithRepeaters(){
		if(ne == null) return false;
		COHSL hsl = null;
		int numOfHsls = ne.getHSLCount();
		for(int i = ne.getFirstIndexOfHSL() ; i <= numOfHsls ; i++){
			hsl = (COHSL)ne.getHSL(i);
			// Only enabled STU_C HSLs count, and a null repeater value counts as none.
			if(hsl!= null && hsl.isEnabled() && hsl.getSite() != null && hsl.getSite().equals(Site.STU_C))
				if (hsl.getRepeater() != null && hsl.getRepeater().booleanValue())
					return true;
		}
		return false;
	}
	
	public boolean isMLU32(){
		try{
			// Decides on the first enabled MLU only: returns its card type and ignores all later
			// MLUs. A missing MLU is skipped.
			for(int i=ne.getFirstIndexOfMLU(); i<=ne.getMLUsCount();i++){
				if(ne.getMLU(i)!=null && ne.getMLU(i).isEnabled()){
					CardType card=ne.getMLU(i).getCTypeConfig();
					if(CardType.isMLU32(card))
						return true;
					else
						return false;
				}
			}
		}catch (NullPointerException npe){
			// A NullPointerException during the scan is printed, and the method then returns
			// false.
			npe.printStackTrace();
		}
		return false;
	}
	
	
	// this method check if support total rate 64x89 
	// Board: Dump(CHS1000-C2000-D) + SDU3X0G(13) , DUMP + SDU340G (14) , CHS2000 +  sdu3x0 (15)
	public boolean isTotalRate64x89Support(){
		try{
			// A null hardware version on the active SDU means not supported. The rest of the
			// method reads the SDU at getSDUIndex().
			if(ne.getSDU(ne.getActiveSDUIndex()).getHWVersion() == null){
				return false;
			}
		
			String versionHw = ne.getSDU(ne.getSDUIndex()).getHWVersion().trim();
			// Only the first space-separated token is used. Example: "C12 x" becomes "C12".
			String verSplit[] = versionHw.split(" ");
			String version = versionHw;
			if(verSplit.length > 1)
				version= verSplit[0];
			CardType chassis = ne.getBPL().getCTypeInventory();
			CardType sdu = ne.getSDU(ne.getSDUIndex()).getCTypeInventory();

			StringBuffer buf = new StringBuffer();
			char charVersion = ' ';
			// Digits are joined in order and the last non-digit is kept as the letter. Example:
			// "C12" gives digits "12" and letter 'C'.
			for(int i = 0 ; i < version.length() ; i++){
				if(Character.isDigit(version.charAt(i)))
					buf.append(version.charAt(i));
				else
					charVersion = version.charAt(i);
			}
			// A version without digits is not supported.
			if (buf.length() == 0)
				return false;
			// A digit string beyond int range throws NumberFormatException, which this catch does
			// not handle.
			int versionNumber = new Integer(buf.toString());
			// Other letters add nothing. Example: "C12" gives 112, "D1" gives 201 and "B14" gives
			// 14.
			switch(charVersion){
			case 'C':
			case 'c':
				versionNumber += 100;
				break;
			case 'D':
			case 'd':
				versionNumber += 200;
				break;
			case 'E':
			case 'e':
				versionNumber += 300;
				break;
			}
			
			// check mlu 32 or disable 
			if((isMLU32() || isMLUDisabled()) && (chassis.isCHS1000(chassis) || CardType.isCHS2000(chassis))){		
				if(versionNumber >= B13 && sdu.equals(CardType.SDU_320G)  )// SDU320G with CHS1000-C2000-D 
					return true;
				else if(versionNumber >= B14 && sdu.equals(CardType.SDU_340G) ) // SDU340G with CHS1000-C2000-D 
					return true;
				else if(versionNumber >= B15 && sdu.equals(CardType.SDU_320) )//SDU320 with CHS2000
					return true;
			}
			
		}catch (NullPointerException npe){
			// Any null along the way is printed and treated as not supported.
			npe.printStackTrace();
		}

		return false;
	}

	/**
	 * True if all MLU are down
	 * False if at least one MLU is up.
	 * @return mlu state 
	 */
	public boolean isMLUDisabled(){
		// A missing MLU at any index counts as disabled.
		for(int i=ne.getFirstIndexOfMLU(); i<=ne.getMLUsCount();i++){
			if(ne.getMLU(i) != null && ne.getMLU(i).isEnabled())
				return false;
		}
		return true;
	}
	
	public boolean isCO(){

		COHSL hsl ;
		for(int i = ne.getFirstIndexOfHSL() ; i <= ne.getHSLCount() ; i++){
			// No null check on getIHSL. Any CPE HSL gives false, and no HSLs at all gives true.
			hsl =  ((COHSL)(ne.getIHSL(i)));
			if(hsl.isCpe())
				return false;
		}

		return true;
	}
	
	public boolean isSiteCPE(){
		for(int i = ne.getFirstIndexOfHSL() ; i <= ne.getHSLCount() ; i++){
			// True if any HSL has site STU_R, and HSLs with a null site are ignored.
			if(((COHSL)(ne.getIHSL(i))).getSite() != null){
				if(Site.STU_R.equals(((COHSL)(ne.getIHSL(i))).getSite()))
				return true;
			}
		}
		return false;
	}

	public boolean isSiteCO(){
		for(int i = ne.getFirstIndexOfHSL() ; i <= ne.getHSLCount() ; i++){
			// Logical negation of isSiteCPE over the same scan, so it is true when there are no
			// HSLs.
			if(((COHSL)(ne.getIHSL(i))).getSite() != null){
				if(Site.STU_R.equals(((COHSL)(ne.getIHSL(i))).getSite()))
				return false;
			}
		}
		return true;
	}

	public boolean isSiteCoAndCPE(){

		boolean cpe = false;
		boolean co = false;

		COHSL hsl ;
		int hslCount = ne.getHSLCount();
		// True only when the HSLs include both an STU_R and an STU_C site.
		for(int i = ne.getFirstIndexOfHSL() ; i <= hslCount ; i++){
			hsl =  ((COHSL)(ne.getIHSL(i)));
			if(hsl.getSite() != null && hsl.getSite().equals(Site.STU_R))
				cpe = true;
			if(hsl.getSite() != null && hsl.getSite().equals(Site.STU_C))
				co = true;
		}

		return co && cpe;
	}

	public boolean isStandardChange(Standard newStandardSelect){
		// Compares by getValue(), so two Standard objects with equal values count as unchanged.
		return !(newStandardSelect.getValue().equals(ne.getISystemParams().getStandard().getValue()));
	}

	public  BoolYN getSSM(){
		return ne.getISystemParams().getSSM();
	}

	/**
	 * 	check if at least one DSX1 port is enabled
	 * @return false-if all  DSX1 ports are not enabled
	 * 		   true-if at least one DSX1 port is enabled
	 */
	public boolean isAtLeast1DSX1PortEnable() {
		// Scanned only when CES is supported. Ports are 1-based and inclusive for every CES port z
		// and DSX1 port j, and the first enabled one gives true.
		if(getProductSupport().isSupported(SupportItem.CES)){
			for (int z = 1; z <= ne.getCESPortCount(); z++) {
				for (int j = 1; j <= ne.getDSx1PortCount(); j++) {
					if(ne.getIDSx1Port(z, j).isEnabled()){
						return true;
					}
				}
			}
		}
		return false;
	}
	
	public boolean isDrbSupprotByHW(){
		return getMetaLightNE().getISystemParams().isDRBHwSupport();
	}

	public boolean isDrbSupprotBySW(){
		return getMetaLightNE().getISystemParams().isDRBSwSupport();
	}
	

	public boolean isDRBNameSupported (){
		// True for model 60 with TL1 7.0 and up, for SDU45x with 7.2.0 and up, or for SDU4xx with
		// 7.2.5 and up.
		if (getIProductSupport().isTl1VerSupport_7_0andUp()&&getIProductSupport().isModel60())
			return true;
		else
			if ((getIProductSupport().isSDU45x()&&getIProductSupport().isTl1VerSupport_7_2_0andUp())||(getIProductSupport().isSDU4xx()&&getIProductSupport().isTl1VerSupport_7_2_5andUp()))
				return true;
			else
				return false;
	}
	
	public boolean isCTCOrDRBSupported() {
		// Only the TL1 6.2.0-and-up branch can return true, under the same SDU45x and SDU4xx
		// version rules. Every other path returns false.
		if (getIProductSupport().isTl1VerSupport_6_2_0andUp())
		{
			if ((getIProductSupport().isSDU45x()&&getIProductSupport().isTl1VerSupport_7_2_0andUp())||(getIProductSupport().isSDU4xx()&&getIProductSupport().isTl1VerSupport_7_2_5andUp()))
				return true;
		}
		else
			if (getIProductSupport().isSDU4xx()||getIProductSupport().isSDU3xx())
				return false;
		return false;
	}
	
	public boolean isSDUSupportDRB(){
		
		// Model 60 always supports DRB. Otherwise the first enabled MLU without DRB support gives
		// false, and having no enabled MLU gives true.
		if(getMetaLightNE().getProductSupport().isModel60())
			return true;
		else
		{
			boolean mluSupportDRB = true;
			
			//check if all the MLUS support DRB 
			int mluCount = getMetaLightNE().getMLUsCount();
			int mluFirst = ne.getFirstIndexOfMLU();
			for(int i= mluFirst ; i<= mluCount ; i++){
				MLU mlu = ne.getMLU(i);
				if( (mlu != null) && (mlu.isEnabled()) ){
					if(!mlu.isMLUSupportDRB()){
						return false;
					}
				}
			}
			
			return mluSupportDRB;
		}
		
	}
	
	//check if the bba state is enabled
	public boolean isHslBBAEnable() {

		// Only the first HSL is checked, and a null BBA state counts as disabled.
		COHSL hsl = (COHSL) getMetaLightNE().getHSL(
				getMetaLightNE().getFirstIndexOfHSL());
		if (hsl != null && hsl.isEnabled()) {
			return (hsl.getBBAState() == null ? false : hsl.getBBAState()
					.booleanValue());
		}
		
		return false;
	}
}
