/*
 * Edits one or more external clocks at once: each getter reads the first selected clock, and each
 * setter writes the same value to every selected clock. Before an edit that disables clocks, it
 * finds which selected clocks are the primary or secondary timing reference of the NE clock, then
 * clears or shifts those sources and pushes the clock to the agent. Reference lookups need a
 * logged-in NE; otherwise no clock counts as a reference. The system DSx1 type comes either from
 * the system parameters or from the standard and framer.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.CESClock;
import com.talnoTec.metalight.COClock;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.ExternalClock;
import com.talnoTec.metalight.SystemParams;
import com.talnoTec.mlenum.DSX1TYPE;
import com.talnoTec.mlenum.DSx11LBO;
import com.talnoTec.mlenum.DSx1FormatSignal;
import com.talnoTec.mlenum.DSx1LBOLong;
import com.talnoTec.mlenum.DSx1LineCode;
import com.talnoTec.mlenum.DSx1LineMode;
import com.talnoTec.mlenum.DSx1TimingReference;
import com.talnoTec.mlenum.SSMFramer;
import com.talnoTec.mlenum.SSMQLevel;
import com.talnoTec.mlenum.Standard;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class ExtClkDialogModel extends MultipleEntitiesDialogModel{

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
	}
	
	/**
	 * Three cases: only the primary is selected, so the secondary moves up to primary and
	 * secondary is cleared (primary A selected, secondary B not, ends as primary B, secondary
	 * none); only the secondary is selected, so just the secondary is cleared; both are selected,
	 * so both are cleared. When enabled is null or true, nothing is touched.
	 */
	@Override
	public void performBeforeEdit() {
		// the selected clocks are released from the clock sources only when they are being disabled
		if(enabled!=null && !enabled){
			CAid clks[]=getSelectedClockSources();
			// The NE clock must be a COClock here, or the cast fails.
			COClock clock=(COClock)ne.getClock();
			
			if(clks[0]!=null || clks[1]!=null){
				if(clks[0]!=null && clks[1]==null){
					clock.setPrimarySource(clock.getSecondarySource());
					clock.setSecondarySource(null);
				} else if(clks[0]==null && clks[1]!=null){
					clock.setSecondarySource(null);
				} else if(clks[0]!=null && clks[1]!=null){
					clock.setPrimarySource(null);
					clock.setSecondarySource(null);
				}
				//update the clock 
				clock.updateAgent();
			}
		}
	}

	/**
	 * get the used primary and secondary (if any) by the given external clocks
	 * @return primary and secondary [0] = primary & [1] = secondary
	 */
	public CAid[] getSelectedClockSources(){
		// Slot 0 holds the primary and slot 1 the secondary; if several selected clocks report the
		// same type, the later one in the array wins.
		CAid[] refs=new CAid[2];
		ExternalClock ext_clk;
		DSx1TimingReference tr;
		for(int i=0;i<entities.length;i++){
			ext_clk = (ExternalClock) entities[i];
			if((tr=usedByClock(ext_clk))!=null){
				// Any reference type other than PRI goes into the secondary slot.
				if(tr==DSx1TimingReference.PRI) refs[0]=ext_clk.getAid();
				else refs[1]=ext_clk.getAid();
			}
		}
			
		return refs;
	}
	
	public CAid getSecondarySource(){
		return ((COMetaLightNE)ne).getClock().getSecondarySource();
	}
	
	/**
	 * get the reference type used by the quired external clock
	 * @param ext_clk
	 * @return NULL if not current reference
	 */
	private DSx1TimingReference usedByClock(ExternalClock ext_clk){
		// A null or not-logged-in NE gives null for every clock, so getSelectedClockSources
		// returns two nulls and performBeforeEdit changes nothing.
		if(ne!=null && ne.getConnectionStatus()==NEConnectionStatus.LOGGED_IN){
			return ne.getCesClock().getReferenceType(ext_clk.getAid()); 
		}
		return null;
	}
	
	/**
	 * is this external clock is the current reference
	 */
	public boolean isUsedByClock(){
		if(ne!=null && ne.getConnectionStatus()==NEConnectionStatus.LOGGED_IN){
			CESClock clock = ne.getCesClock();
			// Only the first selected clock is checked, and a missing CES clock counts as not
			// used.
			return clock != null? clock.getReferenceType(getEntity().getAid()) != null : false;
		}
		return false;
	}

	public ExternalClock getEntity() {
		// Getters report this clock's values only, even when other selected clocks differ.
		return (ExternalClock)entities[0];
	}

	
	public Standard getSystemSSMStandard(){
		return (Standard)ne.getISystemParams().getStandard();
	}
	
	
	public SSMQLevel getSsmql() {
		return getEntity().getSsmQL();
	}

	
	public void setSsmql(SSMQLevel ssmQL) {
		// Every setter below follows this pattern, writing one value to all selected clocks.
		for(int i=0;i<entities.length;i++)
			((ExternalClock)entities[i]).setSsmQL(ssmQL);
	}

	
	public DSX1TYPE getSystemStandardType() {
		// When the NE supports SYS_STANDARD, the type is derived from standard plus framer;
		// otherwise it is read straight from SystemParams.
		if(ne.isSupported(SupportItem.SYS_STANDARD)){
			return getDSX1TypeFramerStandard();
		}
		else
		return ((SystemParams)ne.getISystemParams()).getDsx1Type();
	}
	
	public SSMFramer getSystemTypeFramer() {
		return (SSMFramer)ne.getSystemParams().getDsx1Framer();
	}
	
	
	public Standard getStandard(){
		return  (Standard)ne.getISystemParams().getStandard();
	}
	
	public SSMFramer getDsx1Framer(){
		return (SSMFramer)ne.getISystemParams().getDsx1Framer();
	}
	
	public DSX1TYPE getDSX1TypeFramerStandard(){
		// Each check re-reads the system parameters; the constant is on the left, so a null
		// standard or framer gives null instead of throwing, as does any pair outside the four
		// mapped ones.
		if(Standard.ANSI.equals(getStandard())  && SSMFramer.FRM.equals(getDsx1Framer())){
			return DSX1TYPE.T1F;
		} else if(Standard.ANSI.equals(getStandard()) && SSMFramer.UNFRM.equals(getDsx1Framer()) ){
			return DSX1TYPE.T1UNF;
		}  else if(Standard.ETSI.equals(getStandard()) && SSMFramer.FRM.equals(getDsx1Framer()) ){
			return DSX1TYPE.E1F;
		} else if(Standard.ETSI.equals(getStandard()) && SSMFramer.UNFRM.equals(getDsx1Framer()) ){
			return DSX1TYPE.E1UNF;
		}
		else return null;
	}
	
	public DSx1FormatSignal getClkForm() {
		return getEntity().getClkForm();
	}

	
	public void setClkForm(DSx1FormatSignal clkForm) {
		for(int i=0;i<entities.length;i++)
		((ExternalClock)entities[i]).setClkForm(clkForm);
	}

	
	public BoolYN getRxOn() {
		return getEntity().getRxOn();
	}

	
	public void setRxOn(BoolYN rxOn) {
		for(int i=0;i<entities.length;i++)
			((ExternalClock)entities[i]).setRxOn(rxOn);
	}

	
	public DSx1FormatSignal getFmt() {
		return getEntity().getFmt();
	}

	
	public void setFmt(DSx1FormatSignal fmt) {
		for(int i=0;i<entities.length;i++)
			((ExternalClock)entities[i]).setFmt(fmt);
	}

	
	public DSx1LineCode getLineCode() {
		return getEntity().getLineCode();
	}

	
	public void setLineCode(DSx1LineCode lineCode) {
		for(int i=0;i<entities.length;i++)
			((ExternalClock)entities[i]).setLineCode(lineCode);
	}

	
	public DSx1LineMode getLineMode() {
		return getEntity().getLineMode();
	}

	
	public void setLineMode(DSx1LineMode lineMode) {
		for(int i=0;i<entities.length;i++)
			((ExternalClock)entities[i]).setLineMode(lineMode);
	}

	
	public DSx1LBOLong getLboLong() {
		return getEntity().getLboLong();
	}

	
	public void setLboLong(DSx1LBOLong lboLong) {
		for(int i=0;i<entities.length;i++)
			((ExternalClock)entities[i]).setLboLong(lboLong);
	}

	
	public DSx11LBO getLboShort() {
		return getEntity().getLboShort();
	}

	
	public void setLboShort(DSx11LBO lboShort) {
		for(int i=0;i<entities.length;i++)
			((ExternalClock)entities[i]).setLboShort(lboShort);
	}
}
