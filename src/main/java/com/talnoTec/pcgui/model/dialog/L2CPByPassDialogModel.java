package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.FileConfiguration;
import com.dalmetro.util.MetaAssistFiles;
import com.talnoTec.metalight.L2CPMAC;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.L2CPOption;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.L2CPMACListView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * Model for the L2CP By-pass dialog
 *
 */
public class L2CPByPassDialogModel extends DialogModel {
	private L2CPOption l2cpOption;
	private List<L2CPMAC> rsrvMac = new ArrayList<L2CPMAC>();
	private List<String> rsrvMacHandlers;
	private List<String> rsrvMacByPass;
	private BoolYN byPass;
	private IAgentEntity[] selectedL2CPMACs;
	private boolean needInit;
	
	/**
	 * Create the model
	 * @param view the MAC list view
	 */
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// Keeps only MACs whose by-pass flag is set; a null flag is treated as not by-passed.
		Set<L2CPMAC> l2cpMac = ne.getL2CP().getAllMACAdresses();
		Iterator<L2CPMAC> it = l2cpMac.iterator();
		while(it.hasNext()){
			L2CPMAC l2cpmac2 = it.next();
			if(l2cpmac2.getByPass() != null && l2cpmac2.getByPass().booleanValue()) rsrvMac.add(l2cpmac2);
		}
		// The view must be an L2CPMACListView, otherwise the cast throws.
		selectedL2CPMACs = ((L2CPMACListView) view).getSelctedEntities();
	}

	public IAgentEntity[] getSelectedL2CPMACs() {
		return selectedL2CPMACs;
	}

	
	/**
	 * Parse, validate and save the MAC from the fileConfiguration in a certain structure of Map where keys are the group names
	 * 
	 * @return the MAC from the fileConfiguration in a certain structure of Map where keys are the group names
	 */
	public Map<String, ArrayList<Object>> getMACsFromFile() {
		FileConfiguration fileConfiguration;
		try {
			// Any failure falls through to an empty map, so callers never get null.
			fileConfiguration = new FileConfiguration(MetaAssistFiles.L2CP_GROUPS_FILE.getFileName());
			return fileConfiguration.getConfigurationList();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			// A missing groups file is shown to the user; other I/O failures and null pointers are
			// only printed.
			MessageDialog.showErrorDialog(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new HashMap<String,ArrayList<Object>>();
	}
	

	@Override
	public boolean performEdit() {
		Properties props = new Properties();
		// Unset values are left out of the properties so the L2CP setter can tell "not chosen"
		// from a value; needInit is always sent.
		if(l2cpOption != null) 	props.put("option", l2cpOption);
		if (byPass != null) 	props.put("bypass", byPass);
		if (rsrvMacHandlers != null) props.put("handlersMac", rsrvMacHandlers);
		if (rsrvMacByPass != null) 	props.put("bypassMac", rsrvMacByPass);
		props.put("needInit", needInit);
		ne.getL2CP().setL2CPByPass(props);
		return true;
	}

	
	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}
	
	/**
	 * @return
	 * BoolYN
	 */
	public BoolYN getCiscoctrlby2cp() {
		return ne.getBridge().getCiscoctrlby2cp();
	}
	
	/**
	 * @return
	 * L2CPOption
	 */
	public L2CPOption getL2cpOption() {
		return l2cpOption;
	}
	
	/**
	 * set NewL2cp Option
	 * @param l2cpOption
	 */
	public void setL2cpOption(L2CPOption l2cpOption) {
		this.l2cpOption = l2cpOption;
	}
	/**
	 * Get List of Reserved By-Pass MAC
	 * @return
	 * List<L2CPMAC>
	 */
	public List<L2CPMAC> getRsrvMac() {
		return rsrvMac;
	}
	/**
	 * Set Reserved By-Pass MAC
	 * @param rsrvMac
	 */
	public void setRsrvMacByPass(List<String> rsrvMac) {
		this.rsrvMacByPass = rsrvMac;
	}
	/**
	 * Set Reserved Handlers MAC
	 * @param rsrvMac
	 */
	public void setRsrvMacHandlers(List<String> rsrvMac) {
		this.rsrvMacHandlers = rsrvMac;
	}
	/**
	 * @return
	 * BoolYN
	 */
	public BoolYN getByPass() {
		return byPass;
	}
	/**
	 * Set ByPass
	 * @param byPass
	 */
	public void setByPass(BoolYN byPass) {
		this.byPass = byPass;
	}
	
	/**
	 * Set L2CP by CiscoctrlBy2cp
	 * @param component
	 */
	public void setCiscoctrlby2cp(BoolYN component) {
		ne.getBridge().setCiscoctrlby2cp(component);
	}
	
	/**
	 * @return
	 * boolean
	 */
	public boolean isNeedInit() {
		return needInit;
	}
	
	/**
	 * Set needInit
	 * @param needInit
	 */
	public void setNeedInit(boolean needInit) {
		this.needInit = needInit;
	}
	
	/**
	 * Updates the bridge in the agent;
	 * when called on the event dispatch thread it is handed to the TL1 worker
	 */
	public void updateAgent(){
		if (SwingUtilities.isEventDispatchThread()) {
			// From the event dispatch thread the call is re-queued on the TL1 worker, which calls
			// this method again off that thread and reaches the bridge update, keeping agent I/O
			// out of the UI thread.
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					updateAgent();
				}
			});
			// Returning here stops the bridge update from also running on the event dispatch
			// thread.
			return;
		}
		ne.getBridge().updateAgent(true);
	}
	
	public Set<Object> getCustomMACAdresses(){
		return ne.getL2CP().getCustomMACAdresses();
	}

	public Set<L2CPMAC> getAllMACAdresses(){
		return ne.getL2CP().getAllMACAdresses();
	}

	public Set<Object> getCiscoMACAdresses(){
		return ne.getL2CP().getCiscoMACAdresses();
	}
	
	public L2CPMAC getL2CPMacByAddress(String mac){
		return ne.getL2CP().getL2CPMAC(mac);		
	}
	
	public Set<Object> getDuplicateMACsDifferentProtocol(String mac){
		return ne.getL2CP().getDuplicateMACsDifferentProtocol(mac);		
		
	}
	
	public boolean isForbiddenMAC(String mac){
		// Matching is an exact string lookup, so a MAC written with different case or separators
		// than the forbidden set does not match.
		return ne.getL2CP().getByPassForbidden().contains(mac);		
	}

	/**
	 * @return the selected option
	 */
	public L2CPOption getSelectedOption() {
		Set<String> macsList = ne.getL2CP().getMacByPassSet();
		// EPL1 is checked first, so a set matching both options reports EPL1; null means neither
		// option matches.
		if (L2CPOption.isEPL1Option(macsList, getProductSupport().getModel()))
			return L2CPOption.EPL1;
		else if (L2CPOption.isEPL2Option(macsList, getProductSupport().getModel()))
			return L2CPOption.EPL2;
		else
			return null;
	}

}
