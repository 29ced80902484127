/*
 * A Swing panel that shows a device's services in a table, filtered by port, VLAN and direction,
 * and totals their CIR and EIR. setModelObject must run first: it stores the model and fills the
 * port combo with ALL plus each enabled Ethernet, HSL, COLAN and LAG port, fills the VLAN combo,
 * and picks the column layout for the current direction. Changing the port refills the VLAN
 * choices. The View button asks the model to filter, then recomputes the totals and compares them
 * with the selected port's bandwidth or speed. The rate combo switches between Mbps and Kbps for
 * the totals, and CirAndEirRenderer reads it through getSelectedRate every time it renders a cell.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.HSL;
import com.talnoTec.metalight.ServiceSDU4xx;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.ServiceDirection;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EntityTable.ColumnDescriptor;
import com.talnoTec.pcgui.comp.SubGroupPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ServiceSubscriptionDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A view of Subscription Service dialog.
 * 
 */
public class ServiceSubscriptionDialogContent extends DialogContent {
	
	/**
	 * Orders services by the number each object's getNumberFromStrAId extracts from its own
	 * service ID. Both objects must be CAgentEntity and IService, or the casts throw. The ingress
	 * layout uses it to sort the service-id column.
	 */
	private static final Comparator<Object> SERVICEID_COMPARATOR = new Comparator<Object>() {
		
		//  Returns 1 when either object is null
		public int compare(Object o1, Object o2) {
			if (o1 == null || o2 == null || (IService)o1 == null || (IService)o2 == null) {
				return 1;
			}
			// The numbers are compared as Integers, so numeric order holds: 3 sorts before 12,
			// where a plain string compare would put "12" first.
			return new Integer(((CAgentEntity) o1).getNumberFromStrAId(((IService) o1).getServiceId())).compareTo
					(((CAgentEntity) o2).getNumberFromStrAId(((IService) o2).getServiceId()));
		}
		
		// Returning false means no other comparator is ever treated as equal to this one.
		@Override
		public boolean equals(Object obj) {
			return false;
		}
	};
	
	/**
	 * Orders services by the compareTo of their priorities. Both objects must be ServiceSDU4xx, or
	 * the cast throws. The egress layout sorts its priority column with it.
	 */
	private static Comparator PRIORITY_COMPARATOR = new Comparator<Object>() {
		
		public int compare(Object o1, Object o2) {
			return ((ServiceSDU4xx) o1).getPriority().compareTo(((ServiceSDU4xx) o2).getPriority());
		}
		
		@Override
		public boolean equals(Object obj) {
			return false;
		}
	};
	
	
	// Table columns ids
	private static final String TABLE_NAME = "ServiceSubscriptionTable";
	/**
	 * Each column id is the table name, a dot and a field, for example
	 * "ServiceSubscriptionTable.Cir". The constructor uses the CIR and EIR ids to attach their
	 * renderers.
	 */
	private static final String SERVICE_ID_COLUMN = TABLE_NAME + ".ServiceId";
	private static final String CIR_COLUMN = TABLE_NAME + ".Cir";
	private static final String EIR_COLUMN = TABLE_NAME + ".Eir";
	private static final String PRIORITY_COLUMN = TABLE_NAME + ".Priority";
	private static final String WEIGHT_COLUMN = TABLE_NAME + ".Weight";
	private static final String SHAPER_COLUMN = TABLE_NAME + ".Shaper";

	// Columns descriptors
	private static final ColumnDescriptor[] columnsIngress = new ColumnDescriptor[] {
	        new ColumnDescriptor(SERVICE_ID_COLUMN, 45,SERVICEID_COMPARATOR),
	        new ColumnDescriptor(CIR_COLUMN, 70),
	        new ColumnDescriptor(EIR_COLUMN, 70),
	};
	
	/**
	 * The egress layout has six columns with priority at index 4, and the ingress layout has three
	 * with the service id at index 0. This is why the sort column is set to 4 or 0 when the
	 * direction changes.
	 */
	private static final ColumnDescriptor[] columnsEgress = new ColumnDescriptor[] {
	        new ColumnDescriptor(SERVICE_ID_COLUMN, 75),
	        new ColumnDescriptor(CIR_COLUMN, 63),
	        new ColumnDescriptor(EIR_COLUMN, 63),
	        new ColumnDescriptor(SHAPER_COLUMN, 57),
	        new ColumnDescriptor(PRIORITY_COLUMN, 105, PRIORITY_COMPARATOR),
	        new ColumnDescriptor(WEIGHT_COLUMN, 87),
	 };
	
	
	private final DialogComboBox cb_port = new DialogComboBox();
	private final DialogComboBox cb_vlan = new DialogComboBox();
	private final DialogComboBox cb_direction = new DialogComboBox(ServiceDirection.class);
	/**
	 * A note kept hidden until the View handler finds that the totals exceed the port's bandwidth
	 * or speed.
	 */
	private final DialogNoteLabel v_sum = new DialogNoteLabel();
	private final ValueLabel v_sum_cir = new ValueLabel();
	private final ValueLabel v_sum_eir = new ValueLabel();
	/**
	 * Label and value for the HSL bandwidth or Ethernet speed of the selected port; the value
	 * shows NA for ALL.
	 */
	private final DialogBoldLabel l_hslOrEth = new DialogBoldLabel();
	private final ValueLabel v_hslOrEth = new ValueLabel();
	
	private final EntityTable table = new EntityTable();
	private final DynamicButton b_view = new DynamicButton();
	/**
	 * Unit selector holding MBPS and KBPS. The totals and the CIR/EIR renderer use its selection
	 * to decide whether to divide by 1000.
	 */
	private final DialogComboBox cb_rate = new DialogComboBox();
	private final DialogBoldLabel l_rate = new DialogBoldLabel();

	/**
	 * A CIR or EIR equal to this value means unlimited. The sum methods return -1 when they meet
	 * it, and the renderer shows localized text for it.
	 */
	private static final int UNLIMITED = 999999;
	private static final String HSL = "HSL"; 
	private static final String ETH = "ETH";
	private static final String LAG = "LAG";
	private static final String COLAN = "COLAN"; 
	
	/**
	 * Both strings are combo items and are compared with equals to choose the unit, so the two
	 * resource values must differ or every check takes the Kbps branch.
	 */
	private static String KBPS = GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Kbps");
	private static String MBPS = GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Mbps");
    /**
	 * The parent Dialog controller
	 * @param newControlDialog
	 */
	public ServiceSubscriptionDialogContent(ControlDialog newControlDialog) {
		// Each renderer keeps this view so it can read the selected rate when it renders a cell.
		super(newControlDialog);
		table.setColumnRenderer(CIR_COLUMN, new CirAndEirRenderer(this));
		table.setColumnRenderer(EIR_COLUMN, new CirAndEirRenderer(this));
		
		// An exception from building the components is only printed, which can leave the panel
		// partly built but still constructed.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Component initialization.
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		setLayout(new GridBagLayout());

		final SubGroupPanel p_filters = new SubGroupPanel();
		final SubGroupPanel p_sum = new SubGroupPanel();
		final DialogBoldLabel l_port = new DialogBoldLabel();
		final DialogBoldLabel l_vlan = new DialogBoldLabel();
		final DialogBoldLabel l_direction = new DialogBoldLabel();
		final DialogBoldLabel l_sum_cir = new DialogBoldLabel();
		final DialogBoldLabel l_sum_eir = new DialogBoldLabel();
		final JScrollPane scrollPane = EntityTable.createScrollPaneForEntityTable();
		final JPanel p_table = new JPanel();
	
		p_table.setOpaque(false);
		p_table.setLayout(new GridBagLayout());
		p_sum.setLayout(new GridBagLayout());

		// Preferred, minimum and maximum are all the same, which fixes the panel at 450x411.
		setPreferredSize(new Dimension(450, 411));
		setMinimumSize(new Dimension(450, 411));
		setMaximumSize(new Dimension(450, 411));
		scrollPane.setPreferredSize(new Dimension(450, 250));
		p_filters.setTitle(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.filtersPanel.Title"));
		p_sum.setTitle(GlobalResources
				.getLocalString("ServiceSubscriptionDialogContent.sumPanel.Title"));
		l_port.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Port"));
		l_vlan.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Vlan"));
		l_direction.setText(GlobalResources
				.getLocalString("ServiceSubscriptionDialogContent.Direction"));
		l_sum_cir.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.SumCir"));
		l_sum_eir.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.SumEir"));
		b_view.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.View"));
		l_rate.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Rate"));
		v_sum.setVisible(false);
		v_sum.setText(GlobalResources
				.getLocalString("ServiceSubscriptionDialogContent.CirHeigherBWAvailable")); 
		// The placeholder text set here is restored by the View handler whenever ALL is selected.
		v_sum_cir.setText(GlobalResources
				.getLocalString("ServiceSubscriptionDialogContent.SumPerPortCalculated")); 
		v_sum_eir.setText(GlobalResources
				.getLocalString("ServiceSubscriptionDialogContent.SumPerPortCalculated"));
		l_hslOrEth.setText( GlobalResources
				.getLocalString("ServiceSubscriptionDialogContent.HslOrEth")); 
		v_hslOrEth.setText( GlobalResources
				.getLocalString("ServiceSubscriptionDialogContent.NA"));
		 // MBPS is added before KBPS, so it sits at index 0 of the rate combo.
		 cb_rate.addItem(MBPS);
         cb_rate.addItem(KBPS); 

		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		scrollPane.setViewportView(table);

		// Each listener forwards to a public handler below, so those handlers can also be called
		// directly.
		cb_port.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cb_port_actionPerformed(e);
			}
		});
		b_view.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				b_view_actionPerformed(e);
			}
		});
		cb_direction.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cb_direction_actionPerformed(e);
			}
		});

		setCancelButtonLabel(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Close"));
		// There is no OK button and Cancel is relabelled Close, because this dialog only displays
		// data.
		setOkButtonVisible(false);
		cb_rate.setMinimumSize(new Dimension(59, 22));
		cb_rate.setPreferredSize(new Dimension(75, 26));
		// The handler refreshes the table and the totals in the new unit. The model's Mbps flag is
		// then set, and getFromModel reloads the table data again after the flag has changed.
		cb_rate.setAction(new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				cb_rate_actionPerformed(evt);
				((ServiceSubscriptionDialogModel)model).setIsMbps(cb_rate.getSelectedItem().equals(MBPS));
				getFromModel();
			}
		});

		cb_direction.setForeground(new Color(51, 51, 51));
		cb_direction.setMinimumSize(new Dimension(71, 22));
		cb_direction.setPreferredSize(new Dimension(71, 22));
		cb_port.setMinimumSize(new Dimension(70, 22));
		cb_port.setPreferredSize(new Dimension(70, 22));
		cb_vlan.setMinimumSize(new Dimension(70, 22));
		cb_vlan.setPreferredSize(new Dimension(70, 22));

		
		/**
		 * Top group
		 */
		p_filters.add(l_port, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// Filter grid: port on row 0, VLAN on row 1, and the View button to the right of the VLAN
		// combo.
		p_filters.add(cb_port, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_filters.add(l_vlan, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_filters.add(cb_vlan, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_filters.add(b_view, new GridBagConstraints(2, 1, 1, 1, 1.0, 0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		
		p_table.add(l_direction, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_sum.add(l_hslOrEth, new GridBagConstraints (0,0,1,1,0,0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		p_sum.add(v_hslOrEth, new GridBagConstraints (1,0,1,1,1.0,0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		p_sum.add(l_sum_cir, new GridBagConstraints (0,1,1,1,0,0, GridBagConstraints.WEST,
		        GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		p_sum.add(v_sum_cir, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		p_sum.add(l_sum_eir, new GridBagConstraints (0,2,1,1,0,0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		p_sum.add(v_sum_eir, new GridBagConstraints(1, 2, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		// The main grid has filters on row 0, direction and rate on row 1, the table on row 2 and
		// the totals on row 3. Positions come from gridy, not from the order of the add calls.
		add(p_filters, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
		/**
		 * Scroll table
		 */
		add(scrollPane, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		
		/**
		 * Bottom Group
		 */ 
		add(p_sum, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		// The exceed note sits in column 2 of the sum panel, beside the CIR total.
		p_sum.add(v_sum, new GridBagConstraints(2, 1, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 15, 0, 0), 0, 0));
		
		// The rate label spans two columns of row 1, so the rate combo at column 2 lands beside
		// it, under the direction combo.
		p_table.add(l_rate, new GridBagConstraints(0, 1, 2, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_table.add(cb_direction, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
		add(p_table, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		p_table.add(cb_rate, new GridBagConstraints(2, 1, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return ServiceSubscriptionDialogModel.class;
	}

	@Override
	public void getFromModel() {
		// With no model, null is passed and the table is cleared; otherwise it shows the model's
		// current table data.
		final ServiceSubscriptionDialogModel myModel = (ServiceSubscriptionDialogModel) model;
		table.setEntityTableData(
		        myModel == null ? null : ((ServiceSubscriptionDialogModel) model).getTableData());
	}



	@Override
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
		// ALL is appended, then every item from index 1 up is removed. Exactly one item stays at
		// index 0, and it is ALL whether the combo was empty or already filled by an earlier call.
		cb_port.addItem(CEthAid.ALL());
         for (int i = cb_port.getItemCount() - 1; i >= 1; i--) {
        	 cb_port.removeItemAt(i);
         }
      // add only enabled port.
         for (int i = 1; i <=10; i++) {
        	 if (model.getMetaLightNE().getEthernetPort(CEthAid.Eth(i)) != null &&
        			     model.getMetaLightNE().getEthernetPort(CEthAid.Eth(i)).isEnabled()) {
        		 cb_port.addItem(CEthAid.Eth(i));
        	 }
         }
        int maxHsls = model.getMetaLightNE().getHSLCount();
		// The HSL loop runs from the first HSL index up to and including the HSL count, so the
		// count is used as the last index.
		for (int i = model.getMetaLightNE().getFirstIndexOfHSL(); i <= maxHsls; i++) {  
		   	if (model.getMetaLightNE().getHSL(i) != null &&
		    		model.getMetaLightNE().getHSL(i).isEnabled()) {
		    	cb_port.addItem(CEthAid.Hsl(i));
		    }
        }
		if (model.getMetaLightNE().getCOLanPort() != null && 
		    		model.getMetaLightNE().getCOLanPort().isEnabled()) {
		    	cb_port.addItem(CEthAid.COLAN());
		}
		int maxLags = model.getMetaLightNE().getLAGCount();
		// LAGs are numbered from 1 up to and including the LAG count.
		for (int i= 1; i <= maxLags; i++) {
	        	 if (model.getMetaLightNE().getLAG(i) != null &&
	        			     model.getMetaLightNE().getLAG(i).isEnabled()) {
	        		 cb_port.addItem(CEthAid.Lag(i));
	        	 }
		}
        // The renderer shows ALL as localized text and every other port by its toString.
        cb_port.setRenderer(portComboBoxRenderer);
        
	    // fill cb_vlan with vlan strings
        cb_vlan.removeAllItems();
        // VLANs are added here as strings, while cb_port_actionPerformed adds VLAN objects. The
        // View handler passes toString() of the selection, so both forms reach the filter the same
        // way.
        cb_vlan.addItem(AIDPrefix.ANY);
        IVLAN[] vlans = model.getMetaLightNE().getVLANSet().getVLANs();
        for (int i = 0; i < vlans.length; i++) {
        	cb_vlan.addItem(vlans[i].toString());
        }
        
        // This mirrors cb_direction_actionPerformed, so the columns match the direction already
        // selected.
        if (cb_direction.getSelectedItem().equals(ServiceDirection.INGRESS)) {
			table.setColumns(columnsIngress);
			table.setSoringColumn(0);
		} else {
			table.setColumns(columnsEgress);
			table.setSoringColumn(4);
		}		
	}
	
	/**
	 * Adds the CIR of each table row in order. At the first row whose CIR equals UNLIMITED it
	 * stops and returns -1.0 as a marker. For example, CIRs 1000 and 2500 give 3500.0, 1000 and
	 * 999999 give -1.0, and an empty table gives 0.0.
	 */
	public Double getSumOfCir() {
        Double sum = 0.0;
        boolean isUnimited = true;
        for (int i = 0; i < table.getRowCount() && isUnimited; i++) {
        	// Row i is read as entity i of the table data, so the table's row count and its entity
        	// data must agree.
        	ServiceSDU4xx service = ((ServiceSDU4xx)table.getEntityTableData().getEntityAt(i));
        	if (service.getCir().intValue() 
        			!= UNLIMITED) {
        		sum = sum + service.getCir().intValue();
        	}
        	else {
        		isUnimited = false;
        		sum = -1.0;
        	}
        }
        return sum;
	}
	
	/**
	 * The same rule as getSumOfCir, applied to EIR: the total of every row, or -1.0 as soon as any
	 * row is unlimited.
	 */
	public Double getSumOfEir() {
        Double sum = 0.0;
        boolean isUnimited = true;
        for (int i = 0; i < table.getRowCount() && isUnimited; i++) {
        	ServiceSDU4xx service = ((ServiceSDU4xx)table.getEntityTableData().getEntityAt(i));
        	if (service.getEir().intValue() 
        			!= UNLIMITED) {
        		sum = sum + service.getEir().intValue();
        	}
        	else {
        		isUnimited = false;
        		sum = -1.0;
        	}
        }
        return sum;
	}
	
	/**
	 * Returns a Boolean or a Double. Rows are split by whether their EIR is UNLIMITED, and the CIR
	 * of the other rows is summed. If every row is unlimited (an empty table included, since 0
	 * equals 0), it returns false. A mix of both kinds returns true. Otherwise it returns the CIR
	 * sum: limited rows with CIRs 100, 200 and 300 give 600.0, which callers then compare with the
	 * port capacity.
	 */
	public Object getPortExceeded() {
		int countUnlimited = 0;
		int countOfValues = 0;
		Double sum = 0.0;
		for (int i = 0; i < table.getRowCount(); i++) {
			ServiceSDU4xx service = ((ServiceSDU4xx)table.getEntityTableData().getEntityAt(i));
			if (service.getEir().intValue() == UNLIMITED) {
				countUnlimited += 1; 
			} else {
				countOfValues += 1;
				sum += service.getCir().intValue();
			}
		}
		if (countUnlimited == table.getRowCount()) {
			return false;
		}
		if ((countOfValues > 0) && (countUnlimited > 0)) {
			return true;
		}
		return sum;
	}
	
	
	public void cb_port_actionPerformed (ActionEvent e) {
		// The VLAN combo is re-enabled and cleared before refilling, so choices from the previous
		// port never remain.
		cb_vlan.setEnabled(true);
		cb_vlan.removeAllItems();
		// For ALL, every VLAN string is added first, and the loop below then also adds each VLAN
		// whose isContainsPort accepts ALL.
		if (cb_port.getSelectedItem().equals(CEthAid.ALL())) {
	        IVLAN[] vlans = this.model.getMetaLightNE().getVLANSet().getVLANs();
	        for (int i = 0; i < vlans.length; i++) {
	        	cb_vlan.addItem(vlans[i].toString());
	        }
		}
		ServiceSubscriptionDialogModel model = (ServiceSubscriptionDialogModel) this.model;
		// Each VLAN is cast to VLAN to call isContainsPort with the selected port, and only the
		// matching VLANs are added.
		for (int i = 0; i < model.getMetaLightNE().getVLANSet().getVLANs().length; i++) {
			VLAN vlan = ((VLAN)model.getMetaLightNE().getVLANSet().getVLANs()[i]); 
			if ((vlan != null) && (vlan.isContainsPort( (CAid) cb_port.getSelectedItem()))) {
				cb_vlan.addItem(vlan);
			}
		}
		// When no VLAN matches, the combo is disabled, and the View handler then filters with a
		// null VLAN. Otherwise ANY is put first and selected.
		if (cb_vlan.getItemCount() == 0) {
			cb_vlan.setEnabled(false);
		} else {
			cb_vlan.insertItemAt(AIDPrefix.ANY, 0);
			cb_vlan.setSelectedIndex(0);
		}
	}
	
	
	
	public void b_view_actionPerformed (ActionEvent e) {
		ServiceSubscriptionDialogModel myModel = (ServiceSubscriptionDialogModel) model;
		b_view.setEntityTable(table);
		// The VLAN argument is toString() of the selection when the combo is enabled, and null
		// when it is disabled.
		if (cb_vlan.isEnabled()) {
		 myModel.filter(cb_port.getSelectedItem().toString(), cb_vlan.getSelectedItem().toString(),
					(ServiceDirection)cb_direction.getSelectedItem());
		} else {
			 myModel.filter(cb_port.getSelectedItem().toString(), null,	(ServiceDirection)cb_direction.getSelectedItem());

		}
		if (cb_port.getSelectedItem() != null) {
			// -1 from a sum means at least one unlimited row, so Unlimited is shown. Kbps shows
			// the raw sum, and Mbps divides by 1000, so 3500.0 becomes 3.5.
			if (getSumOfCir().intValue() == -1) {
				v_sum_cir.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Unlimited"));
			} else if (cb_rate.getSelectedItem().equals(KBPS)) {
				v_sum_cir.setText(MessageFormat.format(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.ValueInteger.Kbps"), getSumOfCir()));
			} else {
				v_sum_cir.setText(MessageFormat.format(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.ValueInteger.Mbps"), getSumOfCir() / 1000));
			}    
			if (getSumOfEir().intValue() == -1) {
				v_sum_eir.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Unlimited"));
			} else if (cb_rate.getSelectedItem().equals(KBPS)) {
				v_sum_eir.setText(MessageFormat.format(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.ValueInteger.Kbps"), getSumOfEir()));
			} else {
				v_sum_eir.setText(MessageFormat.format(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.ValueInteger.Mbps"), getSumOfEir() / 1000));
			}
			
			// A port string is a prefix and an index joined by "-", for example "HSL-2", which
			// splits into "HSL" and "2". For ALL the else branch resets the labels instead.
			String strPort = cb_port.getSelectedItem().toString();
	        if (!strPort.equals(AIDPrefix.ALL.toString())) {
	          String[] strPortIndex = strPort.split("-");
		
	        /* For an HSL port in Up state with a known bandwidth, show the
	           available bandwidth and whether the sum exceeds it
	         */
	        if (strPortIndex[0].equals("HSL")) {
	        	// Bandwidth is shown only for an HSL whose SST contains "Up" and whose available
	        	// bandwidth is known. If the bandwidth is null, the labels keep their earlier
	        	// text.
	        	HSL hsl = myModel.getMetaLightNE().getHSL(Integer.parseInt(strPortIndex[1]));
	        	if (hsl.getSST() != null && hsl.getSST().contains("Up")) {
	        		if (hsl.getBWAvailable() != null) {
	        			v_hslOrEth.setText(MessageFormat.format(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.ValueInteger.BWAvailable"), hsl.getBWAvailable()));
	        			// A Boolean result shows the note when it is true and hides it when false.
	        			// A Double is cut to an int and compared with the bandwidth: a sum of
	        			// 600.0 against a bandwidth of 500 shows the note.
	        			Object obj = getPortExceeded();
	        			if (obj instanceof Boolean) {
	        				if ((Boolean) obj) {
	        					v_sum.setVisible(true);
	        				} else {
	        					v_sum.setVisible(false);
	        			}	
	        			} else {
	        				if ((((Double) obj).intValue() > hsl.getBWAvailable().intValue())) {
	        					v_sum.setVisible(true);
	        				} else {
	        					v_sum.setVisible(false);
	        				}
	        			}
	        		}
	        	} else { 
	        		v_sum.setVisible(false);
	        	}   
	        } 
	        else if (strPortIndex[0].equals("ETH") || strPortIndex[0].equals("LAG") || strPortIndex[0].equals("COLAN")) {
	        	// The port starts as COLAN and is replaced by the LAG lookup for "LAG", or by the
	        	// numeric Ethernet index for "ETH".
	        	EthernetPort ethernetPort = myModel.getMetaLightNE().getEthernetPort(CEthAid.COLAN());
	        	if (strPortIndex[0].equals("LAG")) {
	        	  ethernetPort = myModel.getMetaLightNE().getEthernetPort(CEthAid.Lag(Integer.parseInt(strPortIndex[1])));
	        	} else if (!strPortIndex[0].equals("COLAN")) {
	        	  ethernetPort = myModel.getMetaLightNE().getEthernetPort(Integer.parseInt(strPortIndex[1]));
	        	}
	        	// The speed check runs only when the port's SST contains "UP"; otherwise the note
	        	// is hidden.
	        	if (ethernetPort.getSST() != null && ethernetPort.getSST().contains("UP")) {
	        		// In AUTO mode the negotiated auto mode supplies both the label text and the
	        		// speed threshold. Any other non-null mode supplies them itself.
	        		if (ethernetPort.getMode() == EthMode.AUTO) {
	        			if (ethernetPort.getAutoMode() != null) {
	        				v_hslOrEth.setText(GlobalResources.getLocalString(ethernetPort.getAutoMode()));
	        				Object obj = getPortExceeded();
	        				if (obj instanceof Boolean) {
	        					if ((Boolean) obj) {
	        						v_sum.setVisible(true);
	        					} else {
	        						v_sum.setVisible(false);
	        				}	
	        				} else {
	        					if ((((Double) obj).intValue() > ethernetPort.getAutoMode().getSpeed())) {
	        						v_sum.setVisible(true);
	        					} else {
	        						v_sum.setVisible(false);
	        					}
	        				}
	        			}
	        		} else if (ethernetPort.getMode() != null) {
	        				v_hslOrEth.setText(GlobalResources.getLocalString(ethernetPort.getMode()));
	        				Object obj = getPortExceeded();
	        				if (obj instanceof Boolean) {
	        					if ((Boolean) obj) {
	        						v_sum.setVisible(true);
	        					} else {
	        						v_sum.setVisible(false);
	        				}	
	        				} else {
	        					if (((Double)obj).intValue() > ethernetPort.getMode().getSpeed()) {
	        						v_sum.setVisible(true);
	        					} else {
	        						v_sum.setVisible(false);
	        					}
	        				}
	           		}
	        	 } else {
	        		 v_sum.setVisible(false);
	        	 }              	 
	        }
	      } else {
	    	  // For ALL, the totals computed above are replaced by the placeholder, the capacity
	    	  // shows NA, and the note is hidden.
	    	  v_hslOrEth.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.NA"));
	    	  v_sum_cir.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.SumPerPortCalculated")); 
	  		  v_sum_eir.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.SumPerPortCalculated"));
	  		  v_sum.setVisible(false);
	      }
		}
	}
	
	/**
	 * Only the column layout and sort column change here. The rows are not filtered again until
	 * View is pressed.
	 */
	public void cb_direction_actionPerformed(ActionEvent e) {
		if ( cb_direction.getSelectedItem().equals(ServiceDirection.INGRESS)) {
			table.setColumns(columnsIngress);
			table.setSoringColumn(0);
		} else {
			table.setColumns(columnsEgress);
			table.setSoringColumn(4);
		}
	}
	
	
	/**
	 * The table is reloaded from the model and both totals are reformatted in the selected unit.
	 * The capacity label and the exceed note are left as they were.
	 */
	public void cb_rate_actionPerformed(ActionEvent e) {
		ServiceSubscriptionDialogModel myModel = (ServiceSubscriptionDialogModel) model;
		table.setEntityTableData(
		        myModel == null ? null : ((ServiceSubscriptionDialogModel) model).getTableData());
		if (getSumOfCir().intValue() == -1) {
			v_sum_cir.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Unlimited"));
		} else if (cb_rate.getSelectedItem().equals(KBPS)) {
			v_sum_cir.setText(MessageFormat.format(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.ValueInteger.Kbps"), getSumOfCir()));
		} else {
			v_sum_cir.setText(MessageFormat.format(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.ValueInteger.Mbps"), getSumOfCir() / 1000));
		}    
		if (getSumOfEir().intValue() == -1) {
			v_sum_eir.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Unlimited"));
		} else if (cb_rate.getSelectedItem().equals(KBPS)) {
			v_sum_eir.setText(MessageFormat.format(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.ValueInteger.Kbps"), getSumOfEir()));
		} else {
			v_sum_eir.setText(MessageFormat.format(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.ValueInteger.Mbps"), getSumOfEir() / 1000));
		}
	}
	
	/**
	 * The renderer calls this for every CIR or EIR cell, so a rate change shows on the next
	 * repaint.
	 */
	public String getSelectedRate() {
		return cb_rate.getSelectedItem().toString();
	}
	
	
	private final ListCellRenderer portComboBoxRenderer = new DefaultListCellRenderer() {
        public Component getListCellRendererComponent(JList list, Object value, 
                int index, boolean isSelected, boolean cellHasFocus) {
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, 
                index, isSelected, cellHasFocus);
            if (value != null) {
            	// ALL is matched by comparing toString values and replaced by localized text. A
            	// null value renders as empty text.
            	if (value.toString().equals(CEthAid.ALL().toString())) {
            		label.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Filter.All"));
            	} else {
            		label.setText(value.toString());
            	}
        	} else {
        		label.setText("");
        	}
            return label;
        }
    };
	
	
	/**
	 * Cir and Eir renderer
	 */
	private final static class CirAndEirRenderer extends DefaultTableCellRenderer {
		
		
		/**
		 * The view this renderer reads the current rate from.
		 */
		private ServiceSubscriptionDialogContent view;
		

		public CirAndEirRenderer (ServiceSubscriptionDialogContent view) {
			this.view = view;
		}
		
		/**
		 * A local copy of the outer UNLIMITED value; the two must stay equal for cells and totals
		 * to agree.
		 */
		final int UNLIMITED = 999999; 

		@Override
        protected void setValue(Object value) {
            if (value==null) {
            	setText("");
            }
            else {
                setText(toString(value));
            }
        }

   
		 /**
		 * Returns the given object as displayable string.
		 * 
		 * @param value The object to be translate into string. May be null.
		 * 
		 * @return The given object as displayable string.
		 */
		
		 private String toString(Object value) {
			 
			if (value != null) {

				// The cell value is parsed from its string, so text that is not an integer throws
				// NumberFormatException. With Mbps selected, 2500 becomes 2.5; with Kbps selected,
				// 2500 is formatted as it is.
				Integer integerValue = Integer.parseInt(value.toString());
				if (integerValue == UNLIMITED) {
					return GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Unlimited");   
				}
				Double doublevalue = new Double (integerValue);
				
				if (view.getSelectedRate().toString().equals(MBPS)) {
					doublevalue = doublevalue / 1000;
				}
				 return MessageFormat.format(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.ValueInteger"), doublevalue);
			} else {
				return "";
			}
			}
	 };
	
	
}
