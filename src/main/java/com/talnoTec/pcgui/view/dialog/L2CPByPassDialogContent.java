/*
 * Lets the user pick an L2CP option or a MAC group in a combo box, and shows in a two-list panel
 * which reserved MACs stay with the handlers (left) and which are bypassed (right). getFromModel
 * fills the combo box and loads customGroups through the model. Each combo selection fires the
 * listener, which rebuilds both lists: setMacListOption handles L2CPOption values and
 * setMacListCustom handles the String items. The move buttons and double-clicks shift entries
 * between the lists. performEdit turns the selection and list contents into option and MAC-string
 * settings on L2CPByPassDialogModel, then calls the model's own performEdit. customGroups is
 * shared by getFromModel, setMacListCustom and the combo renderer, so it must be loaded before a
 * group name is selected or rendered.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.L2CPMAC;
import com.talnoTec.mlenum.L2CPOption;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.ListsPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.L2CPByPassDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class L2CPByPassDialogContent extends DialogContent{
	
	/**
	 * Holds plain String items (the two localized entries and the group names) next to L2CPOption
	 * values, so every reader checks the selected item's type or compares it with equals.
	 */
	private DialogComboBox comboboxMefOption = new DialogComboBox();
	
	private DialogPlainLabel labelMefOption = new DialogPlainLabel();
	
	/**
	 * In performEdit the left list entries are saved as handler MACs and the right list entries as
	 * bypass MACs. Entries are L2CPMAC objects or other objects, such as the fixed wildcard
	 * string.
	 */
	private ListsPanel listsPanel = new ListsPanel();
	
	/**
	 * Compared by equals with the selected item to tell the fixed entries from the group names
	 * read from file.
	 */
	private String itemSelectedMacs = GlobalResources.getLocalString("L2CPByPassDialogContent.comboItem.SelectedMacs");
	
	private String itemAllMacs = GlobalResources.getLocalString("L2CPByPassDialogContent.comboItem.AllMacs");;
	
	/**
	 * Maps each group name to that group's entries, as returned by the model; null until
	 * getFromModel runs.
	 */
	private Map<String, ArrayList<Object>> customGroups;
	
	
	/**
	 * Any exception from jbInit is printed and swallowed, so the panel may be left partly built.
	 */
	public L2CPByPassDialogContent(ControlDialog newControlDialog){
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}	
	}
	
	/**
	 * Only builds the layout and wires the listeners; the combo box stays empty until
	 * getFromModel.
	 */
	private void jbInit() throws Exception {
		
		this.setLayout(new GridBagLayout());
		
		labelMefOption.setText(GlobalResources.getLocalString("L2CPByPassDialogContent.Label.Options"));
		comboboxMefOption.setPreferredSize(new Dimension(600, 23));
		
		// gridy starts at 0 and is raised before the first add, so the label and combo box sit in
		// row 1 and the lists panel in row 2.
		GridBagConstraints grid = new GridBagConstraints(0, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0);
		
		grid.gridy++;
		grid.gridx = 0;
		this.add(labelMefOption, grid);
		grid.gridx++;
		grid.gridwidth = 1;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.insets = new Insets(5, 5, 0, 0);
		this.add(comboboxMefOption, grid);
		  
		// The lists panel spans both columns and stretches in both directions.
		grid.gridwidth = 2;
		grid.fill = GridBagConstraints.BOTH;
		grid.gridy++;
        grid.gridx=0;
		this.add(listsPanel, grid);
		
		Dimension listDimension = new Dimension(200, 350);
		listsPanel.setScrollLeftMinimumSize(listDimension);
		listsPanel.setScrollRightMinimumSize(listDimension);
		listsPanel.setScrollLeftPreferredSize(listDimension);
		listsPanel.setScrollRightPreferredSize(listDimension);
		listsPanel.setLeftLabelText(GlobalResources.getLocalString("L2CPByPassDialogContent.Label.ViaHandlers"));
		listsPanel.setRightLabelText(GlobalResources.getLocalString("L2CPByPassDialogContent.Label.Bypass"));
		// The left renderer greys out the same two stripped addresses that
		// buttonRightActionPerformed refuses to move.
		listsPanel.setLeftListCellRenderer(new UnEDditableMACsValueListCellRenderer());
		listsPanel.setComparator(new L2CPComparator());
		
		comboboxMefOption.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				
				// Predefined options are L2CPOption values. Every other item (the selected item,
				// the all item, or a group name) is a String and goes to setMacListCustom.
				Object selObj = comboboxMefOption.getSelectedItem();
				if ( selObj instanceof L2CPOption ) {
					setMacListOption();
				}else {
					setMacListCustom();
				}
			}
		});
		
		
		listsPanel.getButtonLeft().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				buttonLeftActionPerformed();
			}
		});

		listsPanel.getButtonRight().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				buttonRightActionPerformed();
			}
		});
		
		// A double-click on either list moves the current selection to the other list, the same as
		// the matching arrow button.
		listsPanel.getLeftList().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent mev) {
				if(mev.getClickCount() == 2) {
					buttonRightActionPerformed();
				}
			}
		});

		listsPanel.getRightList().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent mev) {
				if(mev.getClickCount() == 2) {
					buttonLeftActionPerformed();
				}
			}
		});		
	}
	
	@Override
	public Class<? extends DialogModel> getModelClass() {
		// The casts of this.model to L2CPByPassDialogModel throughout this class rely on this
		// model class.
		return L2CPByPassDialogModel.class;
	}
	
	@Override
	public void getFromModel() {
		
		// Kept disabled until a selection that allows editing turns it on again.
		listsPanel.setEnabled(false);
		
		// Adding the first item to an empty combo box selects it, which can already fire the
		// action listener; that path (selected MACs) does not read customGroups.
		comboboxMefOption.addItem(itemSelectedMacs);
		comboboxMefOption.addItem(itemAllMacs);
		comboboxMefOption.addItem(L2CPOption.EVPL);
		comboboxMefOption.addItem(L2CPOption.EVPLPLUSCISCO);
		comboboxMefOption.addItem(L2CPOption.EPL1);
		comboboxMefOption.addItem(L2CPOption.EPL1PLUSCISCO);
		
        // EPL1LMT and both EPL2LMT entries are offered only when isModelNgn holds;
        // EPL1LMTPLUSCISCO and CISCO need isTl1VerSupport_7_4_5andUp.
        if(model.getIProductSupport().isModelNgn()){
        	comboboxMefOption.addItem(L2CPOption.EPL1LMT);
        }
        
        if(model.getIProductSupport().isTl1VerSupport_7_4_5andUp()){
        	comboboxMefOption.addItem(L2CPOption.EPL1LMTPLUSCISCO);
        }
        
		comboboxMefOption.addItem(L2CPOption.EPL2);
		comboboxMefOption.addItem(L2CPOption.EPL2PLUSCISCO);
		
		if(model.getIProductSupport().isModelNgn()){
			comboboxMefOption.addItem(L2CPOption.EPL2LMT);
			comboboxMefOption.addItem(L2CPOption.EPL2LMTPLUSCISCO);
		}
		
		if(model.getIProductSupport().isTl1VerSupport_7_4_5andUp()){
			comboboxMefOption.addItem(L2CPOption.CISCO);
		}	
		
		// The renderer supplies option names and MAC tooltips, and for String items it reads
		// customGroups, which is filled right after.
		comboboxMefOption.setRenderer( new MACOPtionCellRenderer(model.getProductSupport().getModel()) );
		
		//Read MACs from file 
		customGroups = getMACsFromFile();
		
		for (String key : customGroups.keySet()) { 
			comboboxMefOption.addItem(key);
		} 
		
		// JComboBox fires its action listeners on setSelectedItem even when the item is already
		// selected, so this call fills the lists for the selected MACs.
		comboboxMefOption.setSelectedItem(itemSelectedMacs);  
	}	
	
	@Override
	public boolean performEdit() {
		
		// Shadows the inherited model field with the narrowed type.
		L2CPByPassDialogModel model = (L2CPByPassDialogModel) this.model;
		
		Object l2cpOption = comboboxMefOption.getSelectedItem();
		
		// Plain options only set the option; this branch writes neither MAC list.
		if( L2CPOption.EPL1.equals(l2cpOption) || L2CPOption.EPL2.equals(l2cpOption) || L2CPOption.EVPL.equals(l2cpOption) ||
			L2CPOption.EPL2LMT.equals(l2cpOption) || L2CPOption.EPL1LMT.equals(l2cpOption)) {
			
			model.setL2cpOption((L2CPOption)l2cpOption);
			
		} else if( L2CPOption.EPL1PLUSCISCO.equals(l2cpOption) || L2CPOption.EPL2PLUSCISCO.equals(l2cpOption) || 
				L2CPOption.EVPLPLUSCISCO.equals(l2cpOption) || L2CPOption.CISCO.equals(l2cpOption) || 
				L2CPOption.EPL1LMTPLUSCISCO.equals(l2cpOption) || L2CPOption.EPL2LMTPLUSCISCO.equals(l2cpOption)) {
			
			// PLUSCISCO options and CISCO store only the fixed wildcard entry as the bypass list;
			// handler MACs are not set.
			List<String> macs = new ArrayList<String>();
			macs.add("01-00-0C-**-**-** (Cisco ISL, CDP, PVST+)");
			
			// EPL1, EPL2 and EVPL with PLUSCISCO are saved as their base option plus the wildcard,
			// while the LMT PLUSCISCO options and CISCO keep their own option value.
			if( L2CPOption.EPL1PLUSCISCO.equals(l2cpOption) ) {
				
				model.setL2cpOption(L2CPOption.EPL1);
				
				model.setRsrvMacByPass(macs);
				
			} else if( L2CPOption.EPL2PLUSCISCO.equals(l2cpOption) ) {
				
				model.setL2cpOption(L2CPOption.EPL2);
				
				model.setRsrvMacByPass(macs);
				
			} else if( L2CPOption.EPL2LMTPLUSCISCO.equals(l2cpOption) ) {
				
				model.setL2cpOption(L2CPOption.EPL2LMTPLUSCISCO);
				
				model.setRsrvMacByPass(macs);
				
			} else if( L2CPOption.EVPLPLUSCISCO.equals(l2cpOption) ) {
								
				model.setL2cpOption(L2CPOption.EVPL);			
				model.setRsrvMacByPass(macs);
				
			} else if( L2CPOption.CISCO.equals(l2cpOption) ) {
				
				model.setL2cpOption(L2CPOption.CISCO);
				
				model.setRsrvMacByPass(macs);
				
			} else if( L2CPOption.EPL1LMTPLUSCISCO.equals(l2cpOption) ) {
				
				model.setL2cpOption(L2CPOption.EPL1LMTPLUSCISCO);
				
				model.setRsrvMacByPass(macs);
				
			} else if( L2CPOption.EPL2LMTPLUSCISCO.equals(l2cpOption) ) {
				
				model.setL2cpOption(L2CPOption.EPL2LMTPLUSCISCO);
				
				model.setRsrvMacByPass(macs);
				
			}
			
		} else {
			//the combobox contains the selected, all or a custom list of macs
			
			Object[] leftList = listsPanel.getLeftListElements();
			
			// The left list becomes the handler list. L2CPMAC entries are reduced to stripped
			// addresses and kept once each, so two entries with the same address give one string.
			// Each non-MAC entry adds the wildcard text, with no duplicate check.
			List<String> macs = new ArrayList<String>(leftList.length);
			
			for( Object objects :  leftList){
				
				if( objects instanceof L2CPMAC ){
					
					String macStr = ((L2CPMAC)objects).getMACAddressStrip();
					
					if(!macs.contains(macStr)) {
						macs.add(macStr);
					}		
					
				} else {
					macs.add("01-00-0C-**-**-** (Cisco ISL, CDP, PVST+)");
				}
			}
			
			model.setRsrvMacHandlers(macs);
			
			//selected MAC by pass
	        Object[] rightList = listsPanel.getRightListElements();
			
			// Same conversion for the right list, which becomes the bypass list.
			macs = new ArrayList<String>(rightList.length);
			
			for( Object objects :  rightList){
				
				if( objects instanceof L2CPMAC ){
					
					String macStr = ((L2CPMAC)objects).getMACAddressStrip();
					
					if(!macs.contains(macStr)) {
						macs.add(macStr);
					}					
				}else {
					macs.add("01-00-0C-**-**-** (Cisco ISL, CDP, PVST+)");
				}
			}
			
			model.setRsrvMacByPass(macs);
			
			// needInit is false for the selected and all items and true for a group read from
			// file.
			if (itemAllMacs.equals(l2cpOption)||itemSelectedMacs.equals(l2cpOption)) {
				model.setNeedInit(false);
			}else{
				model.setNeedInit(true);
			}	
		}
		
		// The model's performEdit runs only after all fields above are set; this method always
		// returns true.
		model.performEdit();

		return true;
	}	
	
	/**
	 * Rebuilds both lists for a String item. The all item sorts the model's custom addresses by
	 * their bypass flag, and the selected item does the same for the selected entities. A group
	 * name moves the group's MACs to the right and the remaining custom addresses to the left.
	 */
	private void setMacListCustom() {
		
		L2CPByPassDialogModel mymodel = (L2CPByPassDialogModel) this.model;
		listsPanel.getLeftListModel().clear();
		listsPanel.getRightListModel().clear();
		
		final Object selectedObj = comboboxMefOption.getSelectedItem();
		
		if (itemAllMacs.equals(selectedObj)) {
			
			Object[] addreses = mymodel.getCustomMACAdresses().toArray();
			
			for(int i=0; i<addreses.length; i++) {
				
				if ( addreses[i] instanceof L2CPMAC ) {
					
					L2CPMAC mac = (L2CPMAC)addreses[i];
					
					// A null bypass flag counts as false and puts the MAC on the handler side.
					if(mac.getByPass() != null && mac.getByPass().booleanValue()) {
						listsPanel.getRightListModel().addElement(mac);
					}else{
						listsPanel.getLeftListModel().addElement(mac);
					}
					
				}else {
					
					// Non-MAC entries follow getCiscoctrlby2cp: true keeps them with the handlers,
					// false puts them on bypass.
					if(mymodel.getCiscoctrlby2cp().booleanValue()) {
						listsPanel.getLeftListModel().addElement(addreses[i]);
					}else{
						listsPanel.getRightListModel().addElement(addreses[i]);
					}
					
				}
			}							
			
			listsPanel.setEnabled(true);
			
		}else if (itemSelectedMacs.equals(selectedObj)) {
			
			// Each selected entity is cast to L2CPMAC. All isCiscoMAC entries collapse into one
			// wildcard entry, placed by the same getCiscoctrlby2cp flag when the first such entry
			// is met.
			IAgentEntity[] entities = mymodel.getSelectedL2CPMACs();
			
			boolean ciscoAdded = false;
			
			for( IAgentEntity iAgentEntity : entities ){
				
				if( (( L2CPMAC )iAgentEntity).isCiscoMAC() && !ciscoAdded ){
					
					if( mymodel.getCiscoctrlby2cp().booleanValue() ) {
						listsPanel.getLeftListModel().addElement("01-00-0C-**-**-** (Cisco ISL, CDP, PVST+)");
					}else{
						listsPanel.getRightListModel().addElement("01-00-0C-**-**-** (Cisco ISL, CDP, PVST+)");
					}
					
					ciscoAdded = true;
					
				}else if( !(( L2CPMAC )iAgentEntity).isCiscoMAC() ){
					
					L2CPMAC mac = (L2CPMAC)iAgentEntity;
					if(mac.getByPass() != null && mac.getByPass().booleanValue()) {
						listsPanel.getRightListModel().addElement(mac);
					}else{
						listsPanel.getLeftListModel().addElement(mac);
					}
				}
			}
			
			listsPanel.setEnabled(true);
			
		} else { //Custom group of MACs from file
			
			// With no groups loaded nothing is added, and the lists stay empty.
			if(!customGroups.isEmpty()) {
				
				List<Object> objectList = customGroups.get(selectedObj);
				
				boolean ciscoAdded = false;
				
				for (Object obj : objectList) {
					
					// An entry is skipped when it splits on '-' into more than two parts, or into
					// exactly two with the dash anywhere but index 13. For example, 'a-b-c' and
					// 'ab-c' are skipped, while an entry with no dash, or with 13 characters
					// before a single dash, is looked up.
					if(obj.toString().split("-").length>2 || ( obj.toString().split("-").length==2 && (obj.toString().indexOf("-")!=13) )) {
						continue;
					} else {
												
						// Entries the model cannot resolve are ignored, and isForbiddenMAC entries
						// that are not isCiscoMAC are skipped as well.
						L2CPMAC l2cpMac = mymodel.getL2CPMacByAddress(obj.toString());
						
						if( l2cpMac != null ) {
							
							// All isCiscoMAC entries of the group appear as one wildcard entry on
							// the bypass side.
							if( l2cpMac.isCiscoMAC() && !ciscoAdded ) {
								
								listsPanel.getRightListModel().addElement("01-00-0C-**-**-** (Cisco ISL, CDP, PVST+)");
								
								ciscoAdded = true;
							}else if ( !l2cpMac.isCiscoMAC() && !mymodel.isForbiddenMAC(obj.toString())) {
								
								// When the model returns a non-empty set for this address, the
								// set's entries are bypassed in place of l2cpMac; each is added
								// only once.
								Set<Object> duplicateSet = mymodel.getDuplicateMACsDifferentProtocol(obj.toString());
								
								if(!duplicateSet.isEmpty()) {
									
									for (Object object : duplicateSet) {
										if (!listsPanel.getRightListModel().contains(object)) {
											listsPanel.getRightListModel().addElement(object);
										}											
									}
							
								} else {
									if (!listsPanel.getRightListModel().contains(l2cpMac)){
										listsPanel.getRightListModel().addElement(l2cpMac);
									}
								}
							}
						}
					}
				}

				// Second pass: custom addresses not already on bypass go to the handler side. They
				// are expanded through the same duplicate set and added only once.
				Object[] addreses = mymodel.getCustomMACAdresses().toArray();
				for(int i=0; i<addreses.length; i++) {
					
					if ( addreses[i] instanceof L2CPMAC ) {
						
						L2CPMAC mac = (L2CPMAC)addreses[i];
						
						Set<Object> duplicateSet = mymodel.getDuplicateMACsDifferentProtocol(mac.getMACAddressStrip());
						
						if(!duplicateSet.isEmpty()) {
							
							for (Object object : duplicateSet) {
								if (!listsPanel.getRightListModel().contains(object)) {
									if (!listsPanel.getLeftListModel().contains(object)) {
										listsPanel.getLeftListModel().addElement(object);
									}
								}												
							}
						
						} else {
							if (!listsPanel.getRightListModel().contains(mac)){
								if(!listsPanel.getLeftListModel().contains(mac)) {
									listsPanel.getLeftListModel().addElement(mac);
								}
								
							}
						}
						
					}else{
						
						// Non-MAC entries go left only if no wildcard entry was placed on the
						// right.
						if (!ciscoAdded) {
							listsPanel.getLeftListModel().addElement(addreses[i]);
						}
					}
				}							
				
				// A file group is shown read-only, unlike the selected and all items.
				listsPanel.setEnabled(false);
			}	
		}
		
		// Called after every rebuild or move, as in the other methods that change the lists.
		listsPanel.setLeftModelInList(true);
		listsPanel.setRightModelInList(true);
	}
	
	/**
	 * Delegates to the model; getFromModel calls it once to fill customGroups.
	 */
	public Map<String, ArrayList<Object>> getMACsFromFile() {
		
		L2CPByPassDialogModel model = (L2CPByPassDialogModel) this.model;
		
		return model.getMACsFromFile();
		
	}
	
	/**
	 * Adds each address's model entry to the right and removes an equal entry from the left. The
	 * left list must already hold the custom addresses so a match is moved rather than shown on
	 * both sides.
	 */
	private void setPanelListOption( String[] macs ) {
		
		L2CPByPassDialogModel mymodel = (L2CPByPassDialogModel) this.model;
		
		for (String mac: macs) {
			
			L2CPMAC l2cpMac = mymodel.getL2CPMacByAddress(mac); 
			
			listsPanel.getRightListModel().addElement(l2cpMac);
			listsPanel.getLeftListModel().removeElement(l2cpMac);
		}
	}
	
	/**
	 * Rebuilds the lists for a predefined option. Each custom address is first placed once on the
	 * handler side, then the option's MAC list is moved to bypass, and the result is read-only.
	 */
	private void setMacListOption() {
		
		L2CPByPassDialogModel mymodel = (L2CPByPassDialogModel) this.model;
		
		listsPanel.getLeftListModel().clear();
		listsPanel.getRightListModel().clear();
		
		final L2CPOption option = (L2CPOption) comboboxMefOption.getSelectedItem();
		String[] macs = null;
		Set<Object> macHandlers = null;
		Set<Object> ciscoMacs = null;
		
		
		//get custom mac address 
		macHandlers = mymodel.getCustomMACAdresses();
		
		for (Object object : macHandlers) {
			
			if( object instanceof L2CPMAC ){
				
				if (!listsPanel.getLeftListModel().contains(object)) {
					listsPanel.getLeftListModel().addElement(object);
				}
				
			}else {
				if (!listsPanel.getLeftListModel().contains(object)) {
					listsPanel.getLeftListModel().addElement(object);
				}
			}
		}
		
		// The EPL1 and EPL2 lists depend on the product model, the LMT lists do not, and EVPL
		// leaves everything on the handler side.
		switch(option) {
		
			case EPL2:
				
				macs = L2CPOption.getEpl2Macs(mymodel.getProductSupport().getModel());
				
				setPanelListOption(macs);
				
				break;
				
			case EPL1:
				
				macs = L2CPOption.getEpl1Macs(mymodel.getProductSupport().getModel());
				
				setPanelListOption(macs);
				
				break;
			
			case EPL1PLUSCISCO:
				
				macs = L2CPOption.getEpl1Macs(mymodel.getProductSupport().getModel());
												
				setPanelListOption(macs);
				
				// For EPL1PLUSCISCO and EPL2PLUSCISCO the getCiscoMACAdresses entries are removed
				// from the left. The EVPLPLUSCISCO, LMT PLUSCISCO and CISCO cases only add them on
				// the right.
				ciscoMacs = mymodel.getCiscoMACAdresses();
				
				for (Object mac : ciscoMacs) {										
					listsPanel.getRightListModel().addElement(mac);
					listsPanel.getLeftListModel().removeElement(mac);					
				}
				
				break;
				
			case EPL2PLUSCISCO:
				
				macs = L2CPOption.getEpl2Macs(mymodel.getProductSupport().getModel());
				
				setPanelListOption(macs);
				
				ciscoMacs = mymodel.getCiscoMACAdresses();
				
				for (Object mac : ciscoMacs) {
					listsPanel.getRightListModel().addElement(mac);
					listsPanel.getLeftListModel().removeElement(mac);
				}
				
				break;
				
			case EVPL:				
				break;
				
			case EVPLPLUSCISCO:
				
				ciscoMacs = mymodel.getCiscoMACAdresses();
							
				for (Object mac : ciscoMacs) {
					listsPanel.getRightListModel().addElement(mac);							
				}
				
				break;
				
			case EPL1LMT:
				
				macs = L2CPOption.getEpl1LMTMacs();
				
				setPanelListOption(macs);
				
				break;	
				
			case EPL1LMTPLUSCISCO:
				
				macs = L2CPOption.getEpl1LMTMacs();
						
				setPanelListOption(macs);
				
				ciscoMacs = mymodel.getCiscoMACAdresses();
				
				for (Object mac : ciscoMacs) {												
					listsPanel.getRightListModel().addElement(mac);
				}
				
				break;	
						
			case EPL2LMT:
				
				macs = L2CPOption.getEpl2LMTMacs();
				
				setPanelListOption(macs);
					
				break;	
					
			case EPL2LMTPLUSCISCO:
				
				macs = L2CPOption.getEpl2LMTMacs();
					
				setPanelListOption(macs);
				
				ciscoMacs = mymodel.getCiscoMACAdresses();
				
				for (Object mac : ciscoMacs) {											
					listsPanel.getRightListModel().addElement(mac);
				}
					
				break;	
			case CISCO:
				ciscoMacs = mymodel.getCiscoMACAdresses();
				for (Object mac : ciscoMacs) {											
					listsPanel.getRightListModel().addElement(mac);
				}
				break;
			// Any other option leaves both lists empty.
			default:
				listsPanel.getRightListModel().clear();
				listsPanel.getLeftListModel().clear();
		}
		
		listsPanel.setRightModelInList(true);
		listsPanel.setLeftModelInList(true);
		// Predefined options cannot be edited by hand.
		listsPanel.setEnabled(false);
		
	}
	
	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}
	
	/**
	 * Moves the left selection to bypass, except L2CPMAC entries with the two stripped addresses
	 * checked below. Non-MAC entries, such as the wildcard string, always move.
	 */
	private void buttonRightActionPerformed() {
		List<?> selectedObject= listsPanel.getLeftListSelectedItems();
		int size=selectedObject.size();
		for(int i=0;i<size;i++) {
			Object obj=selectedObject.get(i);
			if (obj instanceof L2CPMAC) {
				// these two MACs may not be moved to bypass
				if((!((L2CPMAC)obj).getMACAddressStrip().equals("0180C2000001"))&&(!((L2CPMAC)obj).getMACAddressStrip().equals("0180C2000002"))) {
					listsPanel.getRightListModel().addElement(obj);
					listsPanel.getLeftListModel().removeElement(obj);
				}
			}else{
				listsPanel.getRightListModel().addElement(obj);
				listsPanel.getLeftListModel().removeElement(obj);
			}
			
		}
		listsPanel.setLeftModelInList(true);
		listsPanel.setRightModelInList(true);

	}

	/**
	 * Moves the right selection back to the handlers with no address check.
	 */
	private void buttonLeftActionPerformed() {
		List<?> selectedObject= listsPanel.getRightListSelectedItems();
		int size=selectedObject.size();
		for(int i=0;i<size;i++) {
			Object obj=selectedObject.get(i);
			listsPanel.getLeftListModel().addElement(obj);
			listsPanel.getRightListModel().removeElement(obj);
		}

		listsPanel.setLeftModelInList(true);
		listsPanel.setRightModelInList(true);

	}
	
	/**
	 * Builds an HTML tooltip that lists the entries separated by commas and starts a new line
	 * after every fourth one. null gives an empty string, and any other type gives only the header
	 * and footer.
	 */
	private String getMacToolTipString(final Object value, final String name) {
		
		StringBuilder builder = new StringBuilder();
		builder.append("<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;");
		
		if( value != null ){
			
			if ( value instanceof String ) {
			
				// A String is split on commas and joined again; name is not shown in this branch.
				String[] temp = value.toString().split(",");

				for(int i = 0; i < temp.length; i++) {
					if(i>0) {
						builder.append(",");

						// The break follows the comma before items 4, 8 and so on, so six items
						// give 'a,b,c,d,' then a break, then 'e,f'.
						if ( i % 4 == 0 ){
							builder.append("&nbsp;&nbsp;<BR>&nbsp;");
						}
					}
				builder.append(temp[i].toString());
				}
				
			} else if (value instanceof List) {
				
				// When not empty, the name heads the list on its own line.
				if( !name.isEmpty() ){
					builder.append(name);
					builder.append("&nbsp;:<BR>");
				}
				
				List<Object>  temp = (ArrayList)value;
				
				for (int i = 0; i < temp.size(); i++) {
					
					if(i>0) {
						builder.append(",");

						if ( i % 4 == 0 ){
							builder.append("&nbsp;&nbsp;<BR>&nbsp;");
						}
					}
					builder.append(temp.get(i).toString());					
				}				
				
			}else if (value instanceof String[]) {
				
				if( !name.isEmpty() ){
					builder.append(name);
					builder.append("&nbsp;:<BR>");
				}

				String[]  temp = (String[])value;
				
				for (int i = 0; i < temp.length; i++) {
					
					if(i>0) {
						builder.append(",");

						if ( i % 4 == 0 ){
							builder.append("&nbsp;&nbsp;<BR>&nbsp;");
						}
					}
					builder.append(temp[i].toString());					
				}		
			}
				
			builder.append("</FONT></BODY></HTML>");	
			
			return builder.toString();
		}
		
		return "";
	}
	
    /** is used to set the tooltip text for the combobox */
	class MACOPtionCellRenderer extends BasicComboBoxRenderer {

		/**
		 * Product model passed to L2CPOption.getL2CPOptionMacs to build option tooltips.
		 */
		final NEModel model;
		
		public MACOPtionCellRenderer(NEModel model) {
			this.model = model;
		}
		
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {
			
			if( value != null &&   value instanceof L2CPOption ) {
				
				// An option shows its localized name, and its MAC list as the tooltip.
				setText(GlobalResources.getLocalString(value));
	
				String[] macs = L2CPOption.getL2CPOptionMacs((L2CPOption)value, model);
	
				setToolTipText(getMacToolTipString(macs,value.toString()));
	
				} else if (value!=null) {
					
					if (value.toString().equals(itemSelectedMacs)) {
						
						setText(value.toString());
						setToolTipText(value.toString());
						
					}else {
						// for MAC set in file 
						ArrayList<Object> listMacs = customGroups.get(value);
						
						setText(value.toString());
						setToolTipText(getMacToolTipString(listMacs,value.toString()));	
				    }
					
				} else {
					setText("");
					setToolTipText("");
				}
				
			// Copies the cell tooltip onto the combo box itself, so the box shows the tooltip of
			// the last rendered value.
			comboboxMefOption.setToolTipText(getToolTipText());
			
			return this;
		}
	}
	
	/** CellRenderer that greys out the MAC addresses which cannot be moved to bypass */
	class UnEDditableMACsValueListCellRenderer implements ListCellRenderer{

		// Using the default renderer to not mess with the back/foreground
		protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

		/** Get the renderer component and set the label text */
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {

			JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value,
					index, isSelected, cellHasFocus);
			
			// The foreground is reset on every call because DefaultListCellRenderer returns the
			// same label for each cell.
			renderer.setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG"));
			
			// The two addresses are compared in stripped form, matching
			// buttonRightActionPerformed.
			if( value instanceof L2CPMAC && 
				  (((L2CPMAC)value).getMACAddressStrip().equals("0180C2000001")
				   || ((L2CPMAC)value).getMACAddressStrip().equals("0180C2000002"))) {
				renderer.setForeground(UIResources.getColorResource("ObjectArea.EntityTable.DisabledEntity.FG"));
			}

			renderer.setText(value.toString());
			return renderer;
		}
	}
	
	/** Orders the list entries: MACs by address, plain strings before MACs */
	public  class L2CPComparator implements Comparator<Object> {

		@Override
		public int compare(Object o1, Object o2) {

			if ( (o1 != null)&&(o2!=null)) {
				
				if (o1 instanceof L2CPMAC && o2 instanceof L2CPMAC) {
					// Two MACs compare by their address strings, and only the sign of -2 and 1
					// matters. Nulls, two Strings and any other pair compare as equal.
					return (((L2CPMAC)o1).getMACAddressString()).compareTo(((L2CPMAC)o2).getMACAddressString());
				} else if ( o1 instanceof String && o2 instanceof L2CPMAC ) {
					return -2;
				}else if ( o1 instanceof L2CPMAC && o2 instanceof String ) {
					return 1;
				}
			}
			return 0;
		}	
	}
		
	// ===========================================================
	// === implementation of tl1OpCommand
	// =========================================================== 
	
	@Override
	public String[] getTl1OperationConmmands() {
		// The only operation is the SET L2CPBYPASS command built by getTl1Command.
		return new String[] { getTl1Command() };
	}

	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.L2CPBYPASS);
	}

}
