/*
 * Shows, for one Ethernet port picked in a combo box, a two-level tree table of queue cluster
 * profiles with shaper, CIR and CIR+EIR sizes and a service list column, with CIR totals
 * underneath. The constructor's init call lays out the port row and the totals panel.
 * getFromModel, run once a model is set, fills the combo, builds tree nodes from the model's queue
 * list, puts the tree table into the scroll pane and computes the totals. Each combo action writes
 * the chosen port into the shared dialog model, then rebuilds the tree model and the totals. Two
 * TL1 edit commands are exposed for the dialog's operations.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.data.EthPortQClusterProfile;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.comp.treeTable.AbstractObjectRow;
import com.talnoTec.pcgui.comp.treeTable.TreeTable;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ServiceQClusterEthDialogModel;
import com.talnoTec.pcgui.model.treeModel.EthQClusterViewTreeTableModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.treeTable.nodes.QueuesDataNode;
import com.talnoTec.pcgui.view.treeTable.renderer.EthQClusterTreeTableCellRenderer;
import com.talnoTec.pcgui.view.treeTable.trees.EthQClusterTreeTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.TreePath;

public class ServiceQClusterEthDialogContent 
							extends DialogContent  {

	/**
	 * Created only in getFromModel; until then it is null, and recreateTable skips its rebuild so
	 * combo events fired during setCombo do nothing.
	 */
	private TreeTable treeTable;

	protected final DialogBoldLabel labelEthPort = new DialogBoldLabel(GlobalResources.getLocalString("ServiceQClusterEthDialogContent.Label.Port"));

	protected final DialogComboBox comboBoxPort = new DialogComboBox();
	
	
	/**
	 * Used in init: LABEL_INSETS for the port label, VALUE_INSETS for the combo, PANELAID_INSETS
	 * around the port row panel.
	 */
	protected final Insets LABEL_INSETS = new Insets(2, 10, 2, 5);
	protected final Insets VALUE_INSETS = new Insets(2, 16, 2, 5);
	protected final Insets PANELAID_INSETS = new Insets(3, 0, 3, 0);

	private JPanel panelTotalQueues = new JPanel();
	private final FieldLabel labelTotalCir = new FieldLabel(GlobalResources.getLocalString("EthernetPortHQClusterProfileView.Label.TotalCir"));
	private final ValueLabel valueTotalCir = new ValueLabel();
	private final FieldLabel labelTotalCirEir = new FieldLabel(GlobalResources.getLocalString("EthernetPortHQClusterProfileView.Label.TotalCirEir"));
	private final ValueLabel valueTotalCirEir = new ValueLabel();

	
    protected final JPanel panelAidAndName = new JPanel();
    /**
     * Grid row of the port label and combo inside panelAidAndName; the shown code leaves it at 0.
     */
    protected int aidAndNamePanelRowIndex = 0;

	
	/**
	 * Holds the tree table and is added to the layout only in getFromModel, at grid row 2 spanning
	 * three rows.
	 */
	JScrollPane scrollPane = EntityTable.createScrollPaneForEntityTable();

	/**
	 * Replaced on every port change; the existing treeTable is given the new model instead of
	 * being recreated.
	 */
	private EthQClusterViewTreeTableModel treeModel;
	
	
	 
	/**
	 * Creates the Ethernet queue cluster dialog content
	 */
	public ServiceQClusterEthDialogContent(ControlDialog newControlDialog) {
		// Any exception from init is printed and swallowed, so construction always completes even
		// with a partial layout.
		super(newControlDialog);
		try
		{
		
		 init();
	} catch (Exception e) {
		e.printStackTrace();
 	}
 	
}
	

	public Class<? extends ServiceQClusterEthDialogModel> getModelClass() {
		return ServiceQClusterEthDialogModel.class;
	}

	public void getFromModel() {
		// The cast requires the model set through setModelObject to be a
		// ServiceQClusterEthDialogModel, the type getModelClass reports.
		final ServiceQClusterEthDialogModel model = (ServiceQClusterEthDialogModel )this.model;
		setInit(true);
		
		
		// Runs before createTable so the model already holds a port when the tree nodes are built
		// from it.
		setCombo();
		
		treeModel = new EthQClusterViewTreeTableModel(createTable(),model);
		treeTable = new EthQClusterTreeTable(treeModel,false);
		treeTable.setTreeTableIconRenderer(new EthQClusterTreeTableCellRenderer());
		
		
		// The last column gets the service list renderer by its column object; the size columns
		// are matched by key below.
		treeTable.setColumnRenderer(treeModel.getColumns()[treeModel.getColumnCount()-1], 
					 								new ServiceListRenderer(model));
		treeTable.setColumnRenderer("QClusterTreeTableModel.shapeSize", EthQClusterViewTreeTableModel.shaperRenderer);
		treeTable.setColumnRenderer("QClusterTreeTableModel.cirSize", EthQClusterViewTreeTableModel.cirEirRenderer);
		treeTable.setColumnRenderer("QClusterTreeTableModel.cirEirSize", EthQClusterViewTreeTableModel.cirEirRenderer);
		treeTable.getColumnModel().getColumn(0).setPreferredWidth(140);
		treeTable.getColumnModel().getColumn(treeTable.getColumnCount()-1).setPreferredWidth(150);
		// Rows 2 to 4 at full weight; init places the totals panel at row 5, directly below.
		GridBagConstraints grids= new GridBagConstraints(0, 2, 1, 3, 1.0,
				1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(1, 0, 0, 0), 0, 0);
		
		add(scrollPane,grids);
		scrollPane.setViewportView(treeTable);
		
		// updateUI reapplies the look and feel after the renderers are set.
		treeTable.updateUI();
		treeTable.repaint();
		
		setTotalValues();
	}
	
	/**
	 * Reads columns 1, 3 and 4 by position across the rows the tree table reports. Example: CIR
	 * cells "10", "unlimited" and "5" show Unlimited, while CIR+EIR cells "20" and "30" show 50.
	 */
	protected void setTotalValues(){
		int rows = treeTable.getRowCount();
		int sumShaper = 0;
		int sumCir = 0;
		int sumCirEir = 0;
		boolean isCirUnlimited = false;
		boolean isCirEirUnlimited = false;
		
		for (int i=0; i < rows; i++){
			Object shaper = treeTable.getValueAt(i, 1);  
			Object cir = treeTable.getValueAt(i, 3);
			Object cirEir = treeTable.getValueAt(i, 4);
			if (shaper != null && shaper instanceof Integer){
				sumShaper += ((Integer)shaper).intValue();
			}
			// Null or empty cells add nothing to the sum.
			if (cir != null && !(cir.toString().isEmpty())){
				if ( !"unlimited".equalsIgnoreCase(cir.toString()) ){
					try{
						// Non-numeric text other than "unlimited" is printed and skipped, so that
						// row adds nothing.
						sumCir += Integer.parseInt(cir.toString()); 
					}catch(NumberFormatException e){
						e.printStackTrace();
					}
					
				}else{
					isCirUnlimited = true;
				}
			}	
			if (cirEir != null && !(cirEir.toString().isEmpty())){
				if ( !"unlimited".equalsIgnoreCase(cirEir.toString())  ){
					try{
						sumCirEir += Integer.parseInt(cirEir.toString()); 
					}catch(NumberFormatException e){
						e.printStackTrace();
					}
				}else{
					isCirEirUnlimited = true;
				}
			}				
		}
		// One unlimited row makes the total Unlimited whatever the numeric sum.
		if (!isCirUnlimited)
			valueTotalCir.setText(Integer.valueOf(sumCir));
		else
			valueTotalCir.setText(GlobalResources.getLocalString("GeneralState.Unlimited"));
		if (!isCirEirUnlimited)
			valueTotalCirEir.setText(Integer.valueOf(sumCirEir));
		else 
			valueTotalCirEir.setText(GlobalResources.getLocalString("GeneralState.Unlimited"));
		
	}

	

	/**
	 * Create the detailed data nodes
	 * 
	 */
	private QueuesDataNode createTable() {
		
		final ServiceQClusterEthDialogModel myModel = (ServiceQClusterEthDialogModel) model;
	
		// Each profile becomes a top-level node under a root, so the tree has at most two levels
		// under the root.
		final List<EthPortQClusterProfile> ethQueues =  myModel.getQueuesList();
		List<AbstractObjectRow> rootNodes = new ArrayList<AbstractObjectRow>();
		
		for (EthPortQClusterProfile ethPortQClusterProfile : ethQueues) {
			
			// A null level-one list gives a parent with an empty child list.
			final List<EthPortQClusterProfile> listLv1 = ethPortQClusterProfile.getEthPortLv1List();
			List<AbstractObjectRow> childrenNodes = new ArrayList<AbstractObjectRow>();
			if( listLv1!=null )
			{
				for (EthPortQClusterProfile ethPortQClusterProfile2 : listLv1) {
					final QueuesDataNode node = new QueuesDataNode(ethPortQClusterProfile2, null);
					// The limit flag is true when the shape size is non-zero; getShapeSize must
					// not return null, or the unboxing throws.
					node.setLimit(ethPortQClusterProfile2.getShapeSize().intValue() != 0);
					node.setShapeSize(ethPortQClusterProfile2.getShapeSize());
					childrenNodes .add( node);
				}
			}
			QueuesDataNode parentNode = new QueuesDataNode(ethPortQClusterProfile, childrenNodes);
			parentNode.setLimit(ethPortQClusterProfile.getShapeSize().intValue() != 0);
			parentNode.setShapeSize(ethPortQClusterProfile.getShapeSize());
			rootNodes.add(parentNode);
		}
		// The root wraps a new profile built only from the model's aid; the child list is passed
		// to the constructor and set again.
		QueuesDataNode root = new QueuesDataNode(new EthPortQClusterProfile(myModel.getAid()), rootNodes);
		root.setChildren(rootNodes);
		return root;
	}
	 	
 
	private void init()	throws Exception {
		
		setLayout(new GridBagLayout());
		setPreferredSize(new Dimension(550, 400));
		setResizable(true);
		
		panelAidAndName.setOpaque(false);
		panelAidAndName.setLayout(new GridBagLayout());
		
		panelTotalQueues.setLayout(new GridBagLayout());
		panelTotalQueues.setOpaque(false);
		
		// Weight x of 1 with fill NONE keeps the label at its natural size on the west side.
		GridBagConstraints grids = new GridBagConstraints(0, aidAndNamePanelRowIndex, 1, 1, 1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, LABEL_INSETS, 0 , 0);
		panelAidAndName.add(labelEthPort, grids);
		grids.gridx++;
		grids.weightx = 1;
		grids.insets = VALUE_INSETS;
		grids.fill =GridBagConstraints.HORIZONTAL;
		panelAidAndName.add(comboBoxPort, grids);
		
		grids.fill =GridBagConstraints.NONE;

		
		
		// The same constraints are reused with fill NONE to place the four total labels in columns
		// 0 to 3 of row 0.
		grids.gridy=0;
		grids.gridx=0;
		
		panelTotalQueues.add(labelTotalCir, grids);
		grids.gridx++;
		panelTotalQueues.add(valueTotalCir, grids);
		grids.gridx++;
		panelTotalQueues.add(labelTotalCirEir, grids);
		grids.gridx++;
		panelTotalQueues.add(valueTotalCirEir, grids);
		
		
		 // The port row spans two columns at grid row 0.
		 grids = new GridBagConstraints(0, 0, 2, 1, 1, 0.0,
				 GridBagConstraints.WEST, GridBagConstraints.NONE, PANELAID_INSETS, 0, 0);
		add(panelAidAndName, grids);
		grids.gridy ++;
		
		// gridy goes from 0 to 1 and then to 5, just below the scroll pane's rows 2 to 4.
		grids.gridy +=4;	
		grids.gridheight = 1;
		grids.weighty = 0;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.fill = GridBagConstraints.NONE;
		
		add(panelTotalQueues, grids);
				
	}
	

	
	protected void setCombo() {
		// Clears old entries before the model's port list is loaded again.
		comboBoxPort.removeAllItems();
		final ServiceQClusterEthDialogModel model = (ServiceQClusterEthDialogModel) this.model;
		comboBoxPort.setItems(model.getEthernetPorts());
		// Every action event, including the programmatic selection below, rebuilds the table for
		// the selected port.
		comboBoxPort.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				
				recreateTable();

			}
		});
		// Select the first entry in the combo box, which is the first port
		comboBoxPort.setSelectedIndex(0);
		// Sets the port directly instead of relying on the listener, whose rebuild is skipped
		// while treeTable is null.
		model.setPort((CAid)comboBoxPort.getSelectedItem());
	}
	


	
	private void recreateTable()
	{
		final ServiceQClusterEthDialogModel model = (ServiceQClusterEthDialogModel) this.model;
		// The port is written to the model before createTable runs, so the rebuild reads that
		// port's data.
		model.setPort((CAid)comboBoxPort.getSelectedItem());
		if(treeTable!=null)
		{
			 treeModel = new EthQClusterViewTreeTableModel(createTable(),model);
			 treeTable.setTreeTableModel(treeModel);
			 treeTable.updateUI();
			 treeTable.repaint();			 
			 setTotalValues();
		}
	}
	
	
	
	public void setModelObject(final DialogModel model) {
		super.setModelObject(model);					
	}

	
	
    /**
     * The port's aid fills the format's first placeholder; getPort must be non-null, so setCombo
     * has to run first.
     */
    public String getTitle(){
        final ServiceQClusterEthDialogModel model = (ServiceQClusterEthDialogModel) this.model;
        
        Object[] newTitle =
        {
              model.getPort().getAid()
        };
        
        return MessageFormat.format(getTitleFormat(), newTitle);
   }

    public String getTitleFormat(){
    	return GlobalResources.getLocalString("ServiceQClusterEthDialogContent.TitleFormat");
    }
    


	/**
	 * Shows a port's aid as both text and tooltip, and an empty string for null; non-null values
	 * must be EthernetPort.
	 */
	class PortNameCellRenderer extends DefaultListCellRenderer {
		public Component getListCellRendererComponent(JList list,
                Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
			
			
			JLabel label = (JLabel) super.getListCellRendererComponent(list,
                    value, index, isSelected, cellHasFocus);
			String text = "";
			if (value != null) {
				EthernetPort port = (EthernetPort) value;
				text = port.getAid().toString();
				
			} else {
				text = "";
			}
				
			label.setText(text);
			label.setToolTipText(text);
			return label;
		}
	}
	

	
	
	/**
	 * Renderer class for the last column:Service List
	 * 
	 */
	private static class ServiceListRenderer extends DefaultTableCellRenderer {
		/**
		 * Supplies the service descriptions that toolTipString adds in parentheses.
		 */
		ServiceQClusterEthDialogModel model;
		public ServiceListRenderer(ServiceQClusterEthDialogModel model) {
			this.model = model;
		}
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			
			if (isSelected) {
				this.setBackground(UIResources
						.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				this
						.setForeground(UIResources
								.getColorResource("ObjectArea.AlarmsTable.Selection.FG")); // use selection Foreground
			} else {
				this.setBackground(Color.white);
				this.setForeground(UIResources
						.getColorResource("ObjectArea.EntityTable.FG"));
			}
			
			// The cell at row 0, column 0 returns early and keeps whatever text the component last
			// had.
			if ((row == 0) && (column == 0))
				return this;

			// For a path root → profile → child, a child row yields the root → profile path, and a
			// top-level profile row yields the root-only path.
			TreePath treePath = ((TreeTable) table).getTree().getPathForRow(row).getParentPath();
			// A collapsed child-level row, which includes leaves, shows its services. Expanded
			// top-level or child rows fall to the next branch and show blank. Collapsed top-level
			// rows and the root fall through and show the value.
			if (((TreeTable) table).getTree().isCollapsed(row)	&& treePath != null && treePath.getParentPath() != null &&
					treePath.getParentPath().getPathCount() == 1) {
				if (row != 0) {
					if (value != null) {
						setText(toString(value));
						setToolTipText(toolTipString(value, model));
					} else {
						setText("");
						setToolTipText("");
					}
					return this; // display only in parent level
				} 
			} else if (!((TreeTable) table).getTree().isCollapsed(row) && treePath != null
					&& ((treePath.getParentPath() != null && treePath.getParentPath().getPathCount() == 1) || treePath.getParentPath() == null)) {
				
				setText("");
				setToolTipText("");
				return this;
			} 
			
			if (value != null) {
				setText(toString(value));
				setToolTipText(toolTipString(value,model));
			} else {
				setText("");
				setToolTipText("");
			}

			return this;
		}

		/**
		 * Splits on "&" and joins with commas, so "S1&S2" displays as "S1, S2".
		 */
		private static String toString(Object value) {
			
			String[] serv = (value.toString()).split("&"); 
			StringBuffer buff = new StringBuffer();
			for (int i = 0; i < serv.length; i++) {
				if (serv[i] != null) {
					if (buff.length() > 0)						
						buff.append(", ");
					buff.append((serv[i]).toString());
				}
			}
			return buff.toString();
		}
		
		/**
		 * Builds an HTML tooltip listing each service on its own line, with its description in
		 * parentheses when the model has a non-empty one; "S1&S2" where only S1 has "Voice" gives
		 * S1(Voice), then S2 on the next line.
		 */
		private static String toolTipString(Object value,ServiceQClusterEthDialogModel model) {
			final String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
			StringBuffer buffer = new StringBuffer();
			buffer.append(tooltip);
			if (value != null) {
				String[]  serv = (value.toString()).split("&"); 
				for (int i = 0; i < serv.length; i++) {
					if (i > 0) {
						buffer.append(",&nbsp;&nbsp;<BR>&nbsp;");
					}
					String desc = model.getServiceDescription(serv[i]);
					buffer.append(serv[i].toString());
					if (desc != null && !desc.isEmpty()){
						buffer.append("(");
						buffer.append(desc);
						buffer.append(")");
					}

					
				}
				buffer.append("</FONT></BODY></HTML>");
				return buffer.toString();
			} else {
				return "";
			}
		}
	}
	
	/**
	 * Same array as the static getTl1Command.
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}
	
	/**
	 * Two ED commands, one with the ETH and QUEUES modifiers and one with ETH alone.
	 */
	public static String[] getTl1Command() {
		return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ED,CommandModifier.ETH, 
						CommandModifier.QUEUES),
				Tl1CommandBuilder.getCommand(CommandVerb.ED,CommandModifier.ETH)};
	}
	
}
