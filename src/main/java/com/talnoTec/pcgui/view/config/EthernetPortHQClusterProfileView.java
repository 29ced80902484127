/*
 * Builds a Swing panel for one Ethernet port's queue cluster profile: header values (profile name,
 * AWFQ state and its last change), a tree table of queues with their level-1 sub-entries, and
 * totals of the CIR and CIR+EIR columns. The constructor lays out the fixed components through
 * jbInit. setModelObject creates treeTable and installs its renderers, so it has to run before
 * refreshFromModel, which rebuilds the tree model from createTable and then sums the table rows.
 * ServiceListRenderer turns '&'-separated service lists into comma-separated text and HTML
 * tooltips.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.talnoTec.data.EthPortQClusterProfile;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.comp.treeTable.AbstractObjectRow;
import com.talnoTec.pcgui.comp.treeTable.TreeTable;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.EthernetPortModel;
import com.talnoTec.pcgui.model.treeModel.EthQClusterViewTreeTableModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.treeTable.nodes.QueuesDataNode;
import com.talnoTec.pcgui.view.treeTable.renderer.EthQClusterTreeTableCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class EthernetPortHQClusterProfileView extends ConfigView{
	private final JPanel panelConfigurationLeft = new JPanel();
	/**
	 * Created anew on each setModelObject call and placed in scrollTable's viewport;
	 * refreshFromModel only swaps its model.
	 */
	private TreeTable treeTable;
	/**
	 * Holds the CIR and CIR+EIR totals row that sits below the table.
	 */
	private JPanel panelTotalQueues = new JPanel();
	//AWFQ fields
	private final FieldLabel labelAwfq = new FieldLabel();
	private final ValueLabel valueAwfq = new ValueLabel();
		
	//AWFQ last change fields
	private final FieldLabel labelAwfqLastChange = new FieldLabel();
	private final ValueLabel valueAwfqLastChange = new ValueLabel();
	
	//panel 1 - left
	//qcluster profile fields
	private final FieldLabel labelQClustProfile = new FieldLabel();
	private final ValueLabel valueQClustProfile = new ValueLabel();

	
	private final FieldLabel labelTotalCir = new FieldLabel(GlobalResources.getLocalString("EthernetPortHQClusterProfileView.Label.TotalCir"));
	private final ValueLabel valueTotalCir = new ValueLabel();
	
	private final FieldLabel labelTotalCirEir = new FieldLabel(GlobalResources.getLocalString("EthernetPortHQClusterProfileView.Label.TotalCirEir"));
	private final ValueLabel valueTotalCirEir = new ValueLabel();
	
	//Table UI elements	
	 private JScrollPane scrollTable = EntityTable.createScrollPaneForEntityTable();
	 /**
	  * Rebuilt from createTable on every setModelObject and refreshFromModel call, so it always
	  * reflects the model's current queue list.
	  */
	 private EthQClusterViewTreeTableModel treeModel;
     
	
	/**
	 * Constructor
	 */
	public EthernetPortHQClusterProfileView() {
		super(ConfigViewTypeSpecifier.ETHERNETPORT);		
		try {
			// A layout failure is printed and swallowed, so construction still completes with
			// whatever components were already added.
			jbInit();
			
		}
		catch (Exception e) {
			e.printStackTrace();
		} 			
	}
	
	
	/**
	 * Fills the header values, rebuilds the tree model and recomputes the totals when the port is
	 * enabled. When it is disabled, it blanks every value label and greys out the field labels,
	 * but still rebuilds the tree.
	 */
	public void refreshFromModel(){
		
		super.refreshFromModel();
		
		EthernetPortModel myModel = (EthernetPortModel)getModel();
		// With no model, the current display is left as it is.
		if(myModel==null) return;
			
		//Check initial state
		if(myModel.isEnabled()){
			
			valueQClustProfile.setText(myModel.getQClusterProfileWithName());
			// The tooltip repeats the full profile text, which is shown in a field of fixed width.
			valueQClustProfile.setToolTipText(valueQClustProfile.getText());
		
			//Awfq
			BoolYN awfq = myModel.getAWfq();
			// A missing AWFQ value shows as blank rather than as Off.
			if(awfq == null){
				valueAwfq.setText("");	
			}else{
				valueAwfq.setText(awfq.booleanValue() ? GlobalResources.getLocalString("SystemConfigDialogContent.On") : GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
			}
			
			String lastChange = myModel.getAWfqLastChange();
			valueAwfqLastChange.setText(lastChange == null ? "" : lastChange);
			
			//create seed of data for tree table
			treeModel = new EthQClusterViewTreeTableModel(createTable(), myModel);
			
			//Update tree table with data
			treeTable.setTreeTableModel(treeModel);
			// updateUI re-installs the UI delegate, so the table repaints against the new model.
			treeTable.updateUI();
			
			//update total cir cir eir values
			int rows = treeTable.getRowCount();
			// Totals cover the rows that treeTable.getRowCount() reports at this moment.
			int sumCir = 0;
			int sumCirEir = 0;
			
			boolean atLeastOneCirUnlimited = false;
			boolean atLeastOneCirEirUnlimited = false;
			
			for(int i = 0; i < rows; i++){
				// Columns 3 and 4 are read as the CIR and CIR+EIR cells of each row.
				Object cir = treeTable.getValueAt(i, 3);
				Object cirEir = treeTable.getValueAt(i, 4);
				
				if(cir != null && !cir.toString().isEmpty()){
					// "unlimited" (in any case) only sets a flag, and other non-numeric text is
					// printed and skipped. For example, the values "100", "unlimited" and "50"
					// give sumCir 150 with the flag set.
					if(!"unlimited".equalsIgnoreCase(cir.toString())){
						try{
							sumCir += Integer.parseInt(cir.toString());
						}catch(NumberFormatException e){
							e.printStackTrace();
						}
					}else{
						atLeastOneCirUnlimited = true;
					}
				}
				
				if(cirEir != null && !cirEir.toString().isEmpty()){
					if(!"unlimited".equalsIgnoreCase(cirEir.toString())){
						try{
							sumCirEir += Integer.parseInt(cirEir.toString());
						}catch(NumberFormatException e){
							e.printStackTrace();
						}
					}else{
						atLeastOneCirEirUnlimited = true;
					}
				}
			}
			
			// Unlimited is shown only when the numeric sum is 0. So "100" plus "unlimited" shows
			// 100, all "unlimited" shows Unlimited, and only blanks or zeros show "0".
			if(sumCir != 0){
				valueTotalCir.setText(sumCir);
			}else{
				if(atLeastOneCirUnlimited){
					valueTotalCir.setText(GlobalResources.getLocalString("GeneralState.Unlimited"));
				}else{
					valueTotalCir.setText("0");
				}
			}
			
			if(sumCirEir != 0){
				valueTotalCirEir.setText(sumCirEir);
			}else{
				if(atLeastOneCirEirUnlimited){
					valueTotalCirEir.setText(GlobalResources.getLocalString("GeneralState.Unlimited"));
				}else{
					valueTotalCirEir.setText("0");
				}
			}
			
			// Field labels are re-enabled after a disabled state.
			setAllFieldLabelsEnabled(true, this);
		}
		else{
			//if port is disabled we need to remove data
			setAllFieldLabelsEnabled(false,this);
			// This also clears the totals and header values. The tree is still rebuilt below, so
			// the table matches the disabled model.
			setAllValueLabelsText("",this);
			//create seed of data for tree table
			treeModel = new EthQClusterViewTreeTableModel(createTable(), myModel);
			//Update tree table with data
			treeTable.setTreeTableModel(treeModel);
			treeTable.updateUI();
		}
	}

	/**
	 * Binds a new port model: it toggles the AWFQ fields, builds a fresh tree model and TreeTable
	 * with column renderers, and places the table in the scroll pane.
	 */
	public void setModelObject(ConfigScreenModel model) {
		// The cast happens before the null check; casting null succeeds, and the method then
		// returns right after the superclass call.
		EthernetPortModel myModel = (EthernetPortModel)model;
		super.setModelObject(model);
		
		//return if needed
		if (model == null) return;
		// The AWFQ label and value pairs are shown only for models whose isHslAid() is true.
		if(myModel.isHslAid()){
			//adjust UI elements for HSLA models
			this.valueAwfq.setVisible(true);
			this.labelAwfq.setVisible(true);
			this.labelAwfqLastChange.setVisible(true);
			this.valueAwfqLastChange.setVisible(true);
			labelAwfq.setSupport(3);
			valueAwfq.setSupport(3);
			valueAwfqLastChange.setSupport(3);
			labelAwfqLastChange.setSupport(3);
		}else{
			this.valueAwfq.setVisible(false);
			this.labelAwfq.setVisible(false);
			this.valueAwfqLastChange.setVisible(false);
			this.labelAwfqLastChange.setVisible(false);
			labelAwfq.setSupport(1);
			valueAwfq.setSupport(1);
			valueAwfqLastChange.setSupport(1);
			labelAwfqLastChange.setSupport(1);
		}
		
		// The tree model must exist before the TreeTable is built from it. createTable reads the
		// model field, which the superclass call above has just set.
		treeModel = new EthQClusterViewTreeTableModel(createTable(), myModel);
		
		try {
			treeTable = new TreeTable(treeModel);
			
			EthQClusterTreeTableCellRenderer treetableRenderer = new EthQClusterTreeTableCellRenderer();
			treeTable.setTreeTableIconRenderer(treetableRenderer);
			
			// The last column gets the service-list renderer only when the model supports
			// QCSETPROFILE.
			if(model.isSupported(SupportItem.QCSETPROFILE)){
				treeTable.setColumnRenderer(treeModel.getColumns()[treeModel.getColumnCount()-1],new ServiceListRenderer(myModel));
			}
			
			// These renderers are attached by column key name, not by position.
			treeTable.setColumnRenderer("QClusterTreeTableModel.shapeSize", EthQClusterViewTreeTableModel.shaperRenderer);
			treeTable.setColumnRenderer("QClusterTreeTableModel.cirSize", EthQClusterViewTreeTableModel.cirEirRenderer);
			treeTable.setColumnRenderer("QClusterTreeTableModel.cirEirSize", EthQClusterViewTreeTableModel.cirEirRenderer);
			
		} catch (Exception e) {
				// On failure, the error is printed and treeTable keeps its previous value, which
				// still goes into the viewport below.
				e.printStackTrace();
		}
		
		//add rest of UI elements
		scrollTable.setViewportView(treeTable);
	}

	
	
	/**
	 * Builds a two-level tree: one node per queue profile, with that profile's level-1 list as
	 * leaf children, all hung under a synthetic root made from the port's aid.
	 */
	private QueuesDataNode createTable(){
	
		// Reads the inherited model field, so it depends on setModelObject having stored the model
		// first.
		EthernetPortModel myModel = (EthernetPortModel)model;
		//Create object list (EthQueues)
		List<EthPortQClusterProfile> ethQueues = myModel.getEthQueue();
		
		//build data tree list for each root
		List<AbstractObjectRow> rootNodes = new ArrayList<AbstractObjectRow>();
		QueuesDataNode parentNode;
		List<AbstractObjectRow> childrenNodes;
		List<EthPortQClusterProfile> listLv1;
		for(EthPortQClusterProfile ethPortQClusterProfile: ethQueues){
			//List of children nodes for the parent Node
			listLv1 = ethPortQClusterProfile.getEthPortLv1List();
			childrenNodes = new ArrayList<AbstractObjectRow>();
			// A null level-1 list yields a parent with an empty child list, not a null one.
			if(listLv1 != null){
				for(EthPortQClusterProfile ethPortQClusterProfile2:listLv1){
					// Leaf nodes are given null children.
					childrenNodes.add(new QueuesDataNode(ethPortQClusterProfile2,null));
				}
			}
			
			parentNode = new QueuesDataNode(ethPortQClusterProfile,childrenNodes);
			// Finally add the parent node to root nodes list
			rootNodes.add(parentNode);
		}
		
		// Create the fake root holding the root nodes
		QueuesDataNode root = new QueuesDataNode(new EthPortQClusterProfile(myModel.getAid()), rootNodes);
		
		// Add all to tree structure
		root.setChildren(rootNodes);
		return root;
	}
	
	/**
	 * Layout components
	 *
	 */
	private void jbInit() throws Exception {
		//main layout
		GridBagLayout gridBagLayoutMain = new GridBagLayout();
		GridBagConstraints gridBag;
		this.setLayout(gridBagLayoutMain);
		
		//set up the labels
		labelQClustProfile.setText(GlobalResources.getLocalString("EthernetPortQClusterProfileView.Label.QClusterProfile"));
		labelAwfq.setText(GlobalResources.getLocalString("EthernetPortQClusterProfileView.Label.Awfq"));
		labelAwfqLastChange.setText(GlobalResources.getLocalString("EthernetPortQClusterProfileView.Label.AwfqLastChange"));
	
		
		panelConfigurationLeft.setLayout(new GridBagLayout());
		panelConfigurationLeft.setOpaque(false);
		
		panelTotalQueues.setLayout(new GridBagLayout());
		panelTotalQueues.setOpaque(false);
		
		//Set size for field and value
		Dimension dime=new Dimension(270, 19);
		
		// The profile value is fixed at 270 by 19 pixels, both as minimum and preferred size.
		valueQClustProfile.setMinimumSize(dime);
		valueQClustProfile.setPreferredSize(dime);
		
		// One constraints object is reused and mutated for every component in the header. gridy
		// stays 0, so all header fields sit in a single row and advance with gridx.
		gridBag = new GridBagConstraints(0,0,1,1,1.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0);

	    panelConfigurationLeft.add(labelQClustProfile,gridBag);
	   
	    gridBag.gridx++;
	    gridBag.insets = new Insets(3,5,0,0);
	    gridBag.fill = GridBagConstraints.HORIZONTAL;
		panelConfigurationLeft.add(valueQClustProfile,gridBag);
		
		//Awfq
		gridBag.gridx++;
		gridBag.insets = new Insets(5,10,0,0);
	    gridBag.fill = GridBagConstraints.NONE;
		panelConfigurationLeft.add(labelAwfq,gridBag);
		gridBag.gridx++;
		gridBag.insets = new Insets(5,5,0,0);
		panelConfigurationLeft.add(valueAwfq,gridBag);
		gridBag.gridx++;
		gridBag.insets = new Insets(5,10,0,0);
		panelConfigurationLeft.add(labelAwfqLastChange,gridBag);
		gridBag.gridx++;
		gridBag.insets = new Insets(5,5,0,0);
		panelConfigurationLeft.add(valueAwfqLastChange,gridBag);
	
		// The same constraints, with insets still (5,5,0,0), are reset to column 0 to start the
		// separate totals panel.
		gridBag.gridy = 0;
		gridBag.gridx = 0;
		panelTotalQueues.add(labelTotalCir, gridBag);		
		gridBag.gridx++;
		panelTotalQueues.add(valueTotalCir, gridBag);
		
		gridBag.gridx++;
		// The wider left inset separates the CIR+EIR pair from the CIR pair.
		gridBag.insets = new Insets(5,25,0,0);
		panelTotalQueues.add(labelTotalCirEir, gridBag);
		gridBag.gridx++;
		gridBag.insets = new Insets(5,5,0,0);
		panelTotalQueues.add(valueTotalCirEir, gridBag);
		
		
		
		//===================================================
		//PANEL 1 - THE LEFT PANEL
		gridBag = new GridBagConstraints(0,0,1,1,1.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(2,0,0,0),0,0);
	    add(panelConfigurationLeft,gridBag);
	    gridBag.gridy++;   
	    gridBag.gridheight = 2;
	       

	    //===================================================
	    //Table panel
	    gridBag = new GridBagConstraints(0,1,1,4,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(1,0,0,0),0,0);
	    // The table starts at row 1, spans 4 rows and takes all extra space through weights of 1.0
	    // and fill BOTH.
	    this.add(scrollTable, gridBag);
	    
	  //total queues info panel
		gridBag.gridy += 4;
		gridBag.gridheight = 1;
		gridBag.weighty = 0;
		gridBag.anchor = GridBagConstraints.NORTHWEST;
		gridBag.fill = GridBagConstraints.NONE;
		this.add(panelTotalQueues,gridBag);
		
	}
   
	/**
	 * Renderer class for service list field
	 */
	private static class ServiceListRenderer extends DefaultTableCellRenderer {

		/**
		 * Used only for looking up service descriptions in tooltips.
		 */
		EthernetPortModel model;
		
		public ServiceListRenderer (EthernetPortModel model) {
			 this.model = model;
		}
		
		/* (non-Javadoc)
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
		 */
		public Component getTableCellRendererComponent(
				JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column) {

			// Background and foreground are set on every call, because the renderer component is
			// reused across cells.
			if (isSelected) {
				setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				setForeground(UIResources.getColorResource("ObjectArea.AlarmsTable.Selection.FG"));
			}
			else {
				setBackground(Color.white);
				setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG"));
			}

			if(row == 0 && column == 0){return this;}			//do not paint COS
			//only nodes directly below the root (parent path count of 1) are handled here
			if( ( ((TreeTable)table).getTree().isCollapsed(row)) && ( ((TreeTable)table).getTree().getPathForRow(row).getParentPath()!=null && ((TreeTable)table).getTree().getPathForRow(row).getParentPath().getPathCount()==1)){
				//ENTIRE QUEUE TAB - COLLAPSED
				if(row!=0){
					// Reached for a collapsed node directly under the root, other than row 0, so
					// the collapsed queue row shows its services.
					if (value != null) {
					    setText(toString(value));		//ENTIRE QUEUE TAB - COLLAPSED
					    setToolTipText(toolTipString(value, model));
					} else {
						setText("");
					    setToolTipText("");
					}
					return this;	
				}
			}
			
			else if( ((TreeTable)table).getTree().isCollapsed(row)==false && ( ((TreeTable)table).getTree().getPathForRow(row).getParentPath()!=null && ((TreeTable)table).getTree().getPathForRow(row).getParentPath().getPathCount()==1)){
				// An expanded queue node directly under the root shows blank, so the services
				// appear on its child rows instead.
				setText("");
				setToolTipText("");
				return this;
			}
			
			// All other rows, such as the level-1 children, show their own value.
			if (value != null) {
				setText(toString(value));
				setToolTipText(toolTipString(value, model));
			} else {
				setText("");
				setToolTipText("");
			}

			return this;
		}
		
		private static String toString(Object value) {
			// Splits on '&' and joins the parts with ", ", so "S1&S2" becomes "S1, S2".
			String[] serv = value.toString().split("&");

			StringBuffer buff = new StringBuffer();
			for (int i=0; i<serv.length; i++) {
				if (serv[i] != null) {
					if (buff.length() > 0) buff.append(", ");
					buff.append(serv[i].toString());
				}
			}
			return buff.toString();	
		}

		private static String toolTipString(Object value, EthernetPortModel model) {
			// Builds an HTML tooltip with one service per line, adding a description in
			// parentheses when the model has a non-empty one. For example, "S1&S2" with S1
			// described as "voice" yields "S1(voice),&nbsp;&nbsp;<BR>&nbsp;S2" inside the font
			// wrapper.
			String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
			StringBuffer buffer = new StringBuffer();
			buffer.append(tooltip);

			if (value != null) {
				String[] serv = value.toString().split("&");

				for (int i=0; i<serv.length; i++) {
					if (i>0)
						buffer.append(",&nbsp;&nbsp;<BR>&nbsp;");

					String desc = model.getServiceDescription(serv[i]);	
					buffer.append(serv[i].toString());
					if (desc != null && !desc.isEmpty()) {
						buffer.append("(");
						buffer.append(desc);
						buffer.append(")");
					}
				}
				buffer.append("</FONT></BODY></HTML>");

				// A null value returns an empty string with no HTML wrapper.
				return buffer.toString();
			} else 
				return "";
		}
	}
	
	public void destroy() {
		super.destroy();
	}


}
