/*
 * Shows a configuration screen for repeater software on MLPs. Slot 0 of a set of parallel arrays
 * is a selectable MLP table, and slots 1 onward are read-only per-hop repeater tables, all filled
 * from the SRULine rows that RepeatersDownloadModel returns. The HSL combo narrows what the model
 * reports, and the filter combo reshapes the hop tables' columns and widths. Each action button
 * follows the same path: a warning dialog, then a check method that lists the selected MLPs
 * failing its rule, and, when that list is empty, a model call run inside a ProcessWindow on the
 * '&'-joined aids of the rows selected in the MLP table. The constructor must run jbinit before
 * any table is touched, setModelObject fills both combos once a model exists, and
 * initButtonsActions wires each button only if its TL1 command passes the permission check.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.TL1Error;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SRULine;
import com.talnoTec.metalight.logic.MLPStatus;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.mlenum.MLPSecondaryState;
import com.talnoTec.mlenum.SWType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.RepeatersDownloadModel;
import com.talnoTec.pcgui.model.config.SWReleaseRepeatersModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The arrays table, scrollTablePane1s and labelHops share one index: 0 is the MLP table, and 1 up
 * to the model's repeater count are hop tables; labelHops[0] is never assigned.
 */
public class RepeatersDownloadView extends ConfigView{

	/**
	 * One slot per Location value; this count bounds every per-device array and loop, so
	 * getMaxRepeaters is expected to stay below it or hop indexing in setEntityTableData runs past
	 * the arrays.
	 */
	private static final int DEVICES_COUNT = Location.getAllValues().length;

	/**
	 * Entries are created in jbinit, so anything that reads them (setColumns, renderers,
	 * setDisableButton) has to run after it.
	 */
	private final EntityTable table[] = new EntityTable[DEVICES_COUNT] ;
	/**
	 * Each pane wraps the table of the same index with both scroll bars turned off, leaving
	 * scrolling to the outer pane built in jbinit.
	 */
	private final CustomScrollPane scrollTablePane1s[] = new CustomScrollPane[DEVICES_COUNT] ;
	/**
	 * Download, update (invoke), revert (cancel activate), commit and cancel-download buttons;
	 * their listeners are attached only in initButtonsActions.
	 */
	private final DynamicButton b_download = new DynamicButton();
	private final DynamicButton b_update = new DynamicButton();
	private final DynamicButton b_revert = new DynamicButton();
	private final DynamicButton b_commit = new DynamicButton();
	/**
	 * Unlike the other four buttons, this one is not bound to table[0] in setDisableButton and is
	 * not toggled by setEntityTableData.
	 */
	private final DynamicButton b_cancDownload = new DynamicButton();

	/**
	 * Header label for each hop column, with text from a localized pattern formatted with the hop
	 * index.
	 */
	private final JLabel labelHops[] = new JLabel[DEVICES_COUNT];
	
	private static final String TABLE_NAME = "RepeaterDownLoadTable";
	
	/**
	 * Height of the outer scroll pane, while 1216 is the fixed height given to every inner table
	 * pane, so the outer pane scrolls vertically over them.
	 */
	private static final int			MAX_ALL_TABLES_HEIGHT = 300;
	private static final int			MAX_SCROLL_ALL_TABLES_HEIGHT = 1216;
	/**
	 * MLP column widths 49+75+49+49+76 add up to 298, the MAX_MLP_TABLE_WIDTH given to the MLP
	 * table pane.
	 */
	private static final int			AID_MLP_WIDTH = 49;
	private static final int			STATE_MLP_WIDTH = 75;
	private static final int			HSL_MLP_WIDTH = 49;
	private static final int			DUO_MLP_WIDTH = 49;
	private static final int			STATUS_MLP_WIDTH = 76;

	/**
	 * Hop column widths 92+46+108+67+57 add up to 370, the starting MAX_REP_TABLE_WIDTH and the
	 * width used again for the All filter.
	 */
	private static final int			SN_REP_WIDTH = 92;
	private static final int			SWVER_REP_WIDTH = 46;
	private static final int			SWST_REP_WIDTH = 108;
	private static final int			PROGCO_REP_WIDTH = 67;
	private static final int			NEWVER_REP_WIDTH = 57;

	/**
	 * Overall width of all tables; it stays 0 until cbColActionPerformed computes it from the
	 * filter and the repeater count.
	 */
	private int MAX_ALL_TABLES_WIDTH;
	private static final int			MAX_MLP_TABLE_WIDTH = 298;
	/**
	 * Width of one hop pane, reassigned by cbColActionPerformed for each filter: 175 for Status,
	 * 122 for SN and 370 for All.
	 */
	private 		 int				MAX_REP_TABLE_WIDTH = 370;
	
	/**
	 * Column identifiers share the TABLE_NAME prefix; setColumnRenderer looks columns up by these
	 * same strings, so the descriptors and the renderer setup must use the same constants.
	 */
	private static final String 		MLP_AID_COLUMN = TABLE_NAME + ".Aid";
	private static final String 		MLP_STATUS_COLUMN = TABLE_NAME + ".MlpState";
	private static final String 		MLP_HSL_COLUMN = TABLE_NAME + ".MlpHsl";
	private static final String 		MLP_DUO_COLUMN = TABLE_NAME + ".MlpDuo";
	private static final String 		SW_STATUS_COLUMN = TABLE_NAME + ".MlpSSTState";

	private static final String 		SN_COLUMN = TABLE_NAME + ".SerialNumber";
	private static final String 		SWVER_COLUMN = TABLE_NAME + ".SwVersion";
	private static final String 		SWST_COLUMN = TABLE_NAME + ".SwState";
	private static final String 		PROGCO_COLUMN = TABLE_NAME + ".ProgCount";
	private static final String 		NEWVER_COLUMN = TABLE_NAME + ".NewSW";

	/**
	 * Full five-column hop layout for the All filter; cbColActionPerformed builds its own smaller
	 * arrays for the Status and SN filters.
	 */
	private static final EntityTable.ColumnDescriptor[] mlpRepeatersColumns = {
		new EntityTable.ColumnDescriptor(SN_COLUMN,SN_REP_WIDTH),
		new EntityTable.ColumnDescriptor(SWVER_COLUMN,SWVER_REP_WIDTH),
		new EntityTable.ColumnDescriptor(SWST_COLUMN,SWST_REP_WIDTH),
		new EntityTable.ColumnDescriptor(PROGCO_COLUMN,PROGCO_REP_WIDTH),
		new EntityTable.ColumnDescriptor(NEWVER_COLUMN,NEWVER_REP_WIDTH)
	};
	
	/**
	 * Order matters: SWStatusRenderer reads column 0 as the MLPAid and column 3 as the duo aid,
	 * which match MLP_AID_COLUMN and MLP_DUO_COLUMN here.
	 */
	private static final EntityTable.ColumnDescriptor[] mlpColumns = {
		new EntityTable.ColumnDescriptor(MLP_AID_COLUMN,AID_MLP_WIDTH),
		new EntityTable.ColumnDescriptor(MLP_STATUS_COLUMN,STATE_MLP_WIDTH),
		new EntityTable.ColumnDescriptor(MLP_HSL_COLUMN,HSL_MLP_WIDTH),
		new EntityTable.ColumnDescriptor(MLP_DUO_COLUMN,DUO_MLP_WIDTH),
		new EntityTable.ColumnDescriptor(SW_STATUS_COLUMN,STATUS_MLP_WIDTH)
	};

	/**
	 * Items are mixed, HSLAid entries for qualifying HSLs followed by one localized All string,
	 * hence the Object element type.
	 */
	private final JComboBox<Object> hslCombo = new JComboBox<Object>();
	/**
	 * Holds the three localized filter strings, which cbColActionPerformed compares with the
	 * selection by equals.
	 */
	private final JComboBox<String> filterCombo = new JComboBox<String>();
	/**
	 * Repeater count last applied to visibility and button state; -1 makes the first
	 * setEntityTableData with a non-negative count apply them.
	 */
	private int lastMaxRep = -1;
	/**
	 * GridBag grid with one column per device: row 0 holds header labels, row 1 the table panes.
	 */
	private final JPanel panelTable = new JPanel();
	/**
	 * Its action command is built in setModelObject from whether the element is attached or peer.
	 */
	private final LinkButton b_repeatersLink = new LinkButton();
	private final JLabel v_newVer= new JLabel();
	/**
	 * Localized once per instance; the filterCombo entries are these same strings, so matching by
	 * equals selects the layout.
	 */
	private final String FILTER_STAUS_PROG = GlobalResources.getLocalString("RepeaterDownLoadTable.Filter.Status");
	private final String FILTER_ALL_PROG = GlobalResources.getLocalString("RepeaterDownLoadTable.Filter.All");
	private final String FILTER_SN_PROG = GlobalResources.getLocalString("RepeaterDownLoadTable.Filter.SN");

	/**
	 * Tree label and title formats come from localized patterns; table setup is wrapped so a
	 * failure is printed and construction still goes on to setDisableButton.
	 */
	public RepeatersDownloadView() {
		super(ConfigViewTypeSpecifier.REPEATERSDOWNLOAD);
		treeLabelFormat =  new MessageFormat(GlobalResources.getLocalString("RepeatersDownloadView.TreeLabelFormat"));
		titleFormat =  new MessageFormat(GlobalResources.getLocalString("RepeatersDownloadView.TitleFormat"));
		try {
			jbinit();
			// Only the MLP table gets columns here; hop tables get theirs each time
			// cbColActionPerformed runs.
			table[0].setColumns(mlpColumns);

			// Renderers are keyed by column identifier, so they attach to the columns set just
			// above.
			table[0].setColumnRenderer(MLP_STATUS_COLUMN,new MLPStatusRenderer());
			table[0].setColumnRenderer(SW_STATUS_COLUMN,new SWStatusRenderer());
			table[0].setColumnRenderer(MLP_DUO_COLUMN,new DuoMLPRenderer());
			// This colour matches the one SWStatusRenderer paints for selected rows, so that
			// column stays in step with the rest of the row.
			table[0].setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));

			// Hop tables allow no row, cell or column selection; every action reads its selection
			// from table[0] only.
			for(int i=1;i<DEVICES_COUNT;++i){
				table[i].setColumnRenderer(SWST_COLUMN,new SWStatusSRURenderer());
				table[i].setColumnRenderer(PROGCO_COLUMN,new ProgCountPrecentRenderer());
				table[i].setRowSelectionAllowed(false);
				table[i].setCellSelectionEnabled(false);
				table[i].setColumnSelectionAllowed(false);

			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		// Runs after jbinit so table[0] exists when the buttons are bound to it.
		setDisableButton();
	}
	
	/**
	 * Builds the whole component tree: an HSL panel on top, the outer scroll pane over panelTable,
	 * then a filter panel and a button panel below.
	 */
	public void jbinit(){
		CustomScrollPane scrollPane1 = new CustomScrollPane();
		setLayout(new GridBagLayout());
		JPanel p_buttons = new JPanel();
		JPanel p_filter = new JPanel();
		FieldLabel l_hsl = new FieldLabel();
		FieldLabel l_newVer = new FieldLabel();
		FieldLabel l_filter = new FieldLabel();
		JPanel p_hsl = new JPanel(); 

		panelTable.setOpaque(false);
		panelTable.setLayout(new GridBagLayout());
		p_filter.setOpaque(false);
		p_filter.setLayout(new GridBagLayout());
		p_buttons.setLayout(new GridBagLayout());
		p_hsl.setLayout(new GridBagLayout());

		//---------- labels -------------
		l_filter.setText(GlobalResources.getLocalString("RepeatersDownLoadView.Label.Status"));
		//--------- buttons ---------
		b_commit.setText(GlobalResources.getLocalString("RepeatersDownLoadView.Button.Commit"));
		b_update.setText(GlobalResources.getLocalString("RepeatersDownLoadView.Button.Update"));
		b_download.setText(GlobalResources.getLocalString("RepeatersDownLoadView.Button.Download"));
		b_revert.setText(GlobalResources.getLocalString("RepeatersDownLoadView.Button.Revert"));
		b_cancDownload.setText(GlobalResources.getLocalString("RepeatersDownLoadView.Button.cancDownload"));

		b_commit.setEnabledOnReadOnly(false);
		b_download.setEnabledOnReadOnly(false);
		b_revert.setEnabledOnReadOnly(false);
		b_update.setEnabledOnReadOnly(false);
		b_cancDownload.setEnabledOnReadOnly(false);
		
		l_hsl.setText(GlobalResources.getLocalString("RepeatersDownLoadView.Label.HSL"));
		l_newVer.setText(GlobalResources.getLocalString("RepeatersDownLoadView.Label.NewVer"));
	
		b_repeatersLink.setText(GlobalResources.getLocalString("RepeatersDownLoadView.LinkButton.DownloadRepeaters"));
		
		// Sizes the outer pane from MAX_ALL_TABLES_WIDTH as it is at this point and the 300 pixel
		// height; fill BOTH in the final layout lets it grow past that.
		scrollPane1.setPreferredSize(new Dimension(MAX_ALL_TABLES_WIDTH, MAX_ALL_TABLES_HEIGHT));
		scrollPane1.setMinimumSize(new Dimension(MAX_ALL_TABLES_WIDTH, MAX_ALL_TABLES_HEIGHT));
		
		// Buttons sit in row 0, columns 0 to 3, in the order revert, update, cancel download,
		// download; commit and the link go below download in column 3.
		p_buttons.add(b_revert,    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE,new Insets(5, 0, 0, 0), 0, 0));
	    p_buttons.add(b_update,    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE,new Insets(5, 0, 0, 0), 0, 0));
	    p_buttons.add(b_cancDownload,    new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE,new Insets(5, 0, 0, 0), 0, 0));
	    p_buttons.add(b_download,    new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE,new Insets(5, 0, 0, 0), 0, 0));
	    p_buttons.add(b_commit,    new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE,new Insets(0, 0, 0, 0), 0, 0));
	    p_buttons.add(b_repeatersLink,    new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE,new Insets(0, 0, 0, 5), 0, 0));

		p_buttons.setOpaque(false);
		hslCombo.setPreferredSize(new Dimension(75, 20));
		hslCombo.setMaximumSize(new Dimension(75, 20));
		hslCombo.setMinimumSize(new Dimension(75, 20));
		// Pushes the HSL choice into the model first, then refresh re-reads the rows, so the
		// tables reflect the new choice.
		hslCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				setHslSelected();
				refresh();
			}
		});
		
		filterCombo.setPreferredSize(new Dimension(130, 20));
		filterCombo.setMaximumSize(new Dimension(130, 20));
		filterCombo.setMinimumSize(new Dimension(130, 20));
		// Filter changes only reshape the hop tables; no data is re-read here.
		filterCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cbColActionPerformed();
			}
		});
		
		// Label and combo share cell 0,0; the combo's 30 pixel left inset places it after the
		// label.
		p_hsl.add(l_hsl         ,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		p_hsl.add(hslCombo      ,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 30, 0, 0), 0, 0));
		p_hsl.add(l_newVer      ,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		p_hsl.add(v_newVer    ,   new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));	
		p_filter.add(l_filter    ,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		p_filter.add(filterCombo ,    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		p_hsl.setOpaque(false);

		// Creates each table and its pane in the same pass, so indexes stay aligned across the
		// arrays.
		for(int i=0;i<DEVICES_COUNT;++i) {
			table[i] = new  EntityTable();
			scrollTablePane1s[i] = new CustomScrollPane();
			// The MLP pane is fixed at 298 by 1216; hop panes get their size later from
			// cbColActionPerformed.
			if (i==0) {
				scrollTablePane1s[i].setMinimumSize(new Dimension(MAX_MLP_TABLE_WIDTH, MAX_SCROLL_ALL_TABLES_HEIGHT));
				scrollTablePane1s[i].setMaximumSize(new Dimension(MAX_MLP_TABLE_WIDTH, MAX_SCROLL_ALL_TABLES_HEIGHT));
				scrollTablePane1s[i].setPreferredSize(new Dimension(MAX_MLP_TABLE_WIDTH, MAX_SCROLL_ALL_TABLES_HEIGHT));
				// MLP header placed in row 0 above its table, pushed right by a 134 pixel inset.
				panelTable.add(new JLabel(GlobalResources.getLocalString("RepeatersDownLoadView.labelMLP")),    new GridBagConstraints(i, 0, 1, 1, 1.0, 1.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 134, 0, 0), 0, 0));
			} else {
				// hop labels are placed in the panel by cbColActionPerformed
				labelHops[i] = new JLabel();
				// The localized pattern is formatted with i, so hop 2 gets its placeholder filled
				// with 2.
				labelHops[i].setText(MessageFormat.format(GlobalResources.getLocalString("RepeatersDownLoadView.labelHop"), i));
			}
			scrollTablePane1s[i].setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			scrollTablePane1s[i].setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			scrollTablePane1s[i].setViewportView(table[i]);
			scrollTablePane1s[i].getViewport().setBackground(Color.white);
			// Pane i goes to column i of row 1, directly below its header label in row 0.
			panelTable.add(scrollTablePane1s[i],    new GridBagConstraints(i, 1, 1, 1, 1.0, 1.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		}

		// panelTable becomes the single scrolling view, so all tables scroll together.
		scrollPane1.setViewportView(panelTable);
		scrollPane1.getViewport().setBackground(Color.white);
		scrollPane1.setOpaque(false);
		scrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

	
		// Top-level rows: HSL panel in row 0, the outer scroll pane in row 1 spanning two columns
		// and taking all extra space, the filter panel in row 2 and the buttons in row 3.
		add(p_hsl             ,   new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 5, 0), 0, 0));
		add(scrollPane1        ,   new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 3, 0), 0, 0));
		add(p_filter      ,   new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 5,0), 0, 0));
		add(p_buttons     ,   new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 0, 3, 0), 0, 0));

	}

	/**
	 * Calls the superclass first; for a non-null model it then reloads lines, rebuilds the HSL
	 * combo, sets the link target and fills the filter combo, printing any exception.
	 */
	public void setModelObject(ConfigScreenModel model) {
		try{
			super.setModelObject(model);

			if (model == null) return;
			
			RepeatersDownloadModel myModel =(RepeatersDownloadModel)model;
			myModel.refreshLines(true);
			initHSLComboBox();
			// The command is navigate:attached:<class name> or navigate:peer:<class name>, naming
			// the SWReleaseRepeatersModel class.
			b_repeatersLink.setActionCommand("navigate:" + (myModel.getMetaLightNE().isAttached() ? "attached" : "peer") + ":" +
					SWReleaseRepeatersModel.class.getName());


			// The combo is empty only if initHSLComboBox failed before appending its All entry,
			// and then it is disabled.
			if (hslCombo.getItemCount()>0){
				// Index 0 is the first listed HSL, or All when no HSL qualifies.
				hslCombo.setSelectedIndex(0);
				hslCombo.setEnabled(true);
			}else{
				hslCombo.setEnabled(false);
			}				
			
			// Filter entries go in at indexes 0 to 2 with All first; choosing All sets the full
			// five-column hop layout.
			filterCombo.insertItemAt(FILTER_ALL_PROG, 0);
			filterCombo.insertItemAt(FILTER_STAUS_PROG, 1);
			filterCombo.insertItemAt(FILTER_SN_PROG, 2);
			filterCombo.setSelectedItem(FILTER_ALL_PROG);
			
		}catch(Exception exe){
			exe.printStackTrace();
		}
	}

	/**
	 * Clears and refills the HSL combo from the network element; a missing model leaves it as it
	 * is.
	 */
	public void initHSLComboBox(){

		RepeatersDownloadModel myModel =(RepeatersDownloadModel)model;

		if(myModel == null) return;

		// Removing all items first means repeated calls rebuild the list rather than append to it.
		hslCombo.removeAllItems();

		try {
			// The index runs from getFirstIndexOfHSL up to getHSLCount inclusive; an HSL is listed
			// only if it is enabled and CO and neither isCPE3RDParty nor isML40OrOneAccessCpe
			// holds for it.
			for (int i=myModel.getMetaLightNE().getFirstIndexOfHSL();i<=myModel.getMetaLightNE().getHSLCount();i++){
				if (myModel.getMetaLightNE().getIHSL(i).isEnabled() && myModel.getMetaLightNE().getIHSL(i).isCo() && 
						!((COHSL)myModel.getMetaLightNE().getIHSL(i)).isCPE3RDParty() &&
						!((COHSL)myModel.getMetaLightNE().getIHSL(i)).isML40OrOneAccessCpe()) {
					hslCombo.addItem(HSLAid.HSL(i));
				}
			}
			// The All entry is appended last, after every qualifying HSL, and setHslSelected
			// recognises it by comparing with the same localized string.
			hslCombo.insertItemAt(GlobalResources.getLocalString("RepeatersDownLoadView.Combo.All"), hslCombo.getItemCount());
		} catch (Exception exc) {
			exc.printStackTrace();
		}

	}

	/**
	 * Routes the current combo choice to the model: an HSL item goes to setHslSelected, the All
	 * string to setAllHsl; a null selection or null model does nothing.
	 */
	public void setHslSelected(){
		RepeatersDownloadModel myModel =(RepeatersDownloadModel)model;
		if(myModel == null || hslCombo.getSelectedItem() == null) return;
		if (!hslCombo.getSelectedItem().equals(GlobalResources.getLocalString("RepeatersDownLoadView.Combo.All")))
			myModel.setHslSelected(hslCombo.getSelectedItem());
		else
			myModel.setAllHsl(hslCombo.getSelectedItem());
	}

	/**
	 * Re-reads rows with refresh set to true; exceptions are printed.
	 */
	public void refresh(){
		try {
			setEntityTableData(true);
		}
		catch(Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Calls the superclass refreshFromModel, not this class's override, then registers for extra
	 * refreshes, updates the new version label and reloads the tables.
	 */
	public void agentChanged(AgentChangeEvent evt) {

		super.refreshFromModel();
		try {
			RepeatersDownloadModel myModel =(RepeatersDownloadModel)model;
			if (myModel != null) {
				// registerExtraRefreshView(this) is called on every refresh here, not once.
				model.registerExtraRefreshView(this);
				v_newVer.setText(myModel.getNewSWVer());
			}

			// Unlike refreshFromModel, this passes false, which getAllSRULineTableInfo receives as
			// its refresh flag.
			setEntityTableData(false);
		}
		catch(Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Same steps as agentChanged, but it reloads the tables with refresh set to true.
	 */
	public void refreshFromModel() {
		super.refreshFromModel();
		try {
			RepeatersDownloadModel myModel =(RepeatersDownloadModel)model;
			if (myModel != null) {
				model.registerExtraRefreshView(this);
				v_newVer.setText(myModel.getNewSWVer());
			}
			setEntityTableData(true);
		}
		catch(Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Loads the row matrix from the model: lines[0] feeds the MLP table and lines[i] feeds hop
	 * table i for i from 1 to getMaxRepeaters.
	 */
	public void setEntityTableData(boolean refresh){

		try{
			RepeatersDownloadModel myModel =(RepeatersDownloadModel)model;
			if(myModel == null) return;
			SRULine lines[][] = myModel.getAllSRULineTableInfo(refresh);
			// A null matrix clears hop tables 1 to DEVICES_COUNT-1 but leaves the MLP table,
			// visibility and buttons untouched.
			if (lines == null){
				for(int i = 1;i<DEVICES_COUNT;++i) table[i].setEntityTableData(null);
				return;
			}

			// Visibility and button state are recomputed only when the repeater count changes,
			// e.g. from 2 to 3; an unchanged count skips this block.
			int maxRep = myModel.getMaxRepeaters();
			if (lastMaxRep!=maxRep){
				// Hides every hop first, then shows 1 through maxRep; with maxRep 2, hops 1 and 2
				// show and the rest stay hidden.
				for(int i=1;i<DEVICES_COUNT;++i) {
					labelHops[i].setVisible(false);
					scrollTablePane1s[i].setVisible(false);
				}
				if (maxRep>0){
					for(int i=1;i<=maxRep;++i) {
						labelHops[i].setVisible(true);
						scrollTablePane1s[i].setVisible(true);
					}
					// Buttons change state here only when the model is editable; with a count of 0
					// or less the four bound buttons are disabled instead.
					if (model.isEditable()) {
						b_commit.setEnabled(true);
						b_download.setEnabled(true);
						b_revert.setEnabled(true);
						b_update.setEnabled(true);
					}
				}
				else{
					if (model.isEditable()) {
						b_commit.setEnabled(false);
						b_download.setEnabled(false);
						b_revert.setEnabled(false);
						b_update.setEnabled(false);
					}
				}
				// Stored only after visibility and buttons are applied, so the block runs again
				// only when the count differs.
				lastMaxRep = maxRep;
			}
			
			table[0].setEntityTableData(new EntityTableData(lines[0]));
			// Only the first maxRep hop tables get new data; higher ones keep old rows but are
			// hidden, and lines needs at least maxRep+1 rows.
			for(int i = 1;i<=maxRep;++i) {
				table[i].setEntityTableData(new EntityTableData(lines[i]));
				table[i].refresh();
			}
			}catch(Exception  e){
				e.printStackTrace();
			}
	}

	/**
	 * Ties four buttons to table[0] with enable criterion 1 and
	 * setEnabledWhenEntityDisabled(false); the cancel-download button is left out.
	 */
	public void setDisableButton(){
		b_commit.setEntityTable(table[0]);
		b_commit.setEnableCriterion(1);
		b_commit.setEnabledWhenEntityDisabled(false);
		b_download.setEntityTable(table[0]);
		b_download.setEnableCriterion(1);
		b_download.setEnabledWhenEntityDisabled(false);
		b_revert.setEntityTable(table[0]);
		b_revert.setEnableCriterion(1);
		b_revert.setEnabledWhenEntityDisabled(false);
		b_update.setEntityTable(table[0]);
		b_update.setEnableCriterion(1);
		b_update.setEnabledWhenEntityDisabled(false);
	}

	/**
	 * Handler of the download button: it resolves each selected MLP row to its MLP entity, refuses
	 * the whole selection if the model reports duos among them, and otherwise requires a software
	 * file before calling downloadSw.
	 */
	public void isMLPDuo(){
		RepeatersDownloadModel myModel =(RepeatersDownloadModel)getModel();
		if (myModel != null){
			MLP mlp[] = new MLP[table[0].getSelectedRows().length];
			CAid aid[] = new CAid[table[0].getSelectedRows().length];
			int[] arraySelected=table[0].getSelectedRows();
			for(int i=0;i<arraySelected.length;i++){
				aid[i] = table[0].getEntityTableData().getEntityAt(arraySelected[i]).getAid();
				// The MLP entity is looked up from the first two aid indexes, so each aid in the
				// MLP table must carry at least two.
				mlp[i] = (MLP)myModel.getMetaLightNE().getEntity(MLPAid.MLP(aid[i].getIndexes()[0], aid[i].getIndexes()[1]));				
			}
			// The result is read in pairs, strDuo[i] and strDuo[i+1], so it is expected to have an
			// even length.
			String[] strDuo = myModel.ifSelectedDuoMlp(mlp);
			if (strDuo.length > 0) { // there is duos in the selected mlps
				String duo1 = GlobalResources.getLocalString("RepeatersDownloadView.Error.SelectedDuoMlp1");
				String duo2 = "";
				String duo3 =GlobalResources.getLocalString("RepeatersDownloadView.Error.SelectedDuoMlp3");
				// Each pair becomes one formatted fragment; four entries give two fragments joined
				// in duo2, which is wrapped by the first and third messages.
				for (int i=0; i<strDuo.length;i+=2)
					duo2 = duo2 + "" + MessageFormat.format(GlobalResources.getLocalString("RepeatersDownloadView.Error.SelectedDuoMlp2"), strDuo[i], strDuo[i+1]);
				MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("RepeatersDownloadView.Error.SelectedDuoMlp"), duo1, duo2, duo3));
			}
			else{ //the slected mlps does NOT include duos
				// A duo-free selection still needs a software file; without one only the not-found
				// message is shown.
				if (hasFile())
					downloadSw();
				else
					MessageDialog.showErrorDialog(GlobalResources.getLocalString("RepeatersDownloadView.ErrorMsg.NoFoundFile"));
			}
		}
	}
	
	/**
	 * True only when the element's copy progress for XR239 software has both an issue and a model;
	 * a null model gives false.
	 */
	public boolean hasFile(){
		RepeatersDownloadModel myModel =(RepeatersDownloadModel)model;
		if(myModel != null){
			if (((MetaLightNE)myModel.getMetaLightNE()).getCopySWProgress().getSwNonML(SWType.XR239).getSwIssue()!=null && 
					((MetaLightNE)myModel.getMetaLightNE()).getCopySWProgress().getSwNonML(SWType.XR239).getModel()!=null)
				return true;
		}
		return false;
	}
	
/*Download button of MLP*/
	public void downloadSw(){
		if(MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("RepeatersDownloadView.WarnMsg"),
				GlobalResources.getLocalString("RepeatersDownloadView.Title.WarnMsg"))){

			final String mlpsNotDownloadStr = checkDownload();		
			if(mlpsNotDownloadStr.length()>0)
				MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("RepeatersDownloadView.Error.MlpsNotDownload"),mlpsNotDownloadStr));
			else{
				// The load runs inside a ProcessWindow with the localized editing message, the top
				// frame and 20000 as its last argument.
				ProcessWindow processWindow = new ProcessWindow(model.networkElement);
				processWindow.start(new Runnable() {

					public void run() {
						RepeatersDownloadModel myModel =(RepeatersDownloadModel)model;
						if (myModel != null) {
							// The selection is read when the runnable runs, not when the button
							// was pressed.
							String mlpsAid=getMLPSelected();
							try {
								myModel.downloadRepPeerMLP(mlpsAid);
							} catch (TL1ErrorException exc) {
								// The TL1 error description is trimmed and its first letter
								// upper-cased, e.g. 'not ready' becomes 'Not ready'; the
								// description is expected to be non-empty.
								String str=exc.getTL1Error().getErrorDescription().trim();
								String firstStr = str.substring(0, 1);
								String firstStrUpper = firstStr.toUpperCase();

								String str1 = firstStrUpper + str.substring(1);
								// Shows the localized TL1 header, a blank line, then the
								// capitalized description.
								MessageDialog.showErrorDialog(GlobalResources.getLocalString("RepeatersDownloadView.ErrorTL1")+ "\n\n" +str1);

							}
						}
					}
				},GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),GlobalResources.getComTopFrame(),20000);
			}
		}
		return;
	}
	
	/*Invoke button*/
	public void btnInvoke_actionPerformed(ActionEvent e) {
		/*update button*/
			if(MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("RepeatersInvokeView.WarnMsg"),
					GlobalResources.getLocalString("RepeatersInvokeView.Title.WarnMsg"))){
				
	      		final String mlpsNotInvikeList = checkInvoke();
	      		if(mlpsNotInvikeList.length()>0)
	      			MessageDialog.showErrorDialog( MessageFormat.format(GlobalResources.getLocalString("RepeatersInvokeView.Error.MlpsNotInvoke"), mlpsNotInvikeList ));
	      		else{
	      			ProcessWindow processWindow=new ProcessWindow(((RepeatersDownloadModel)model).getNetworkElement());
	      			processWindow.start(new Runnable() {
	      		
	      			public void run() {
					RepeatersDownloadModel myModel =(RepeatersDownloadModel)model;
					if (myModel != null) {
						String mlpsAid=getMLPSelected();
						try {
							((RepeatersDownloadModel)model).invokeSW(mlpsAid);
						} catch (TL1ErrorException exc) {

							// TL1 errors go through getErrorDescription with the invoke message as
							// header.
							getErrorDescription(mlpsAid, exc, GlobalResources.getLocalString("RepeatersInvokeView.ErrorTL1"));
		      		}}}},
		      		GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),GlobalResources.getComTopFrame(),20000);
		      	}}
		return;
	}

	/**
	 * Builds the error text: the general message and a newline, then each CLine of the TL1 error
	 * on its own line; with no lines it ends with the aids, ' - ' and the capitalized description,
	 * e.g. 'A&B - Not ready'.
	 */
	protected void getErrorDescription(String mlpsAid, TL1ErrorException exc, String generalErr) {
		String str=exc.getTL1Error().getErrorDescription().trim();
		// Capitalizing runs even when lines exist, so the description must be non-empty in both
		// cases.
		String firstStr = str.substring(0, 1);
		String firstStrUpper = firstStr.toUpperCase();

		String str1 = firstStrUpper + str.substring(1);
		
		TL1Error tl1Err = exc.getTL1Error();
		CLine[] lines = tl1Err.getLines();
		StringBuffer buffer = new StringBuffer();
		buffer.append(generalErr);
		buffer.append("\n");
		if (lines.length>0)
			for (CLine cLine : lines) {
				String err = cLine.toString();
				buffer.append(err);
				buffer.append("\n");
			}
		else{
			buffer.append(mlpsAid);
			buffer.append(" - ");
			buffer.append(str1);
		}
		MessageDialog.showErrorDialog(buffer.toString());
	}
	
	/*Cancel Activate button*/
	public void btnCancelActivate_actionPerformed(ActionEvent e) {
			if(MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("RepeatersRevertView.WarnMsg"),
					GlobalResources.getLocalString("RepeatersRevertView.Title.WarnMsg"))){
		      	final String mlpsNotCancelList = checkCancelActivate();
		      	if(mlpsNotCancelList.length()>0)
		      		MessageDialog.showErrorDialog( MessageFormat.format(GlobalResources.getLocalString("RepeatersRevertView.Error.MlpsNotRevert"), mlpsNotCancelList ));
		      	else{
		      		ProcessWindow processWindow=new ProcessWindow(((RepeatersDownloadModel)model).getNetworkElement());
		      		processWindow.start(new Runnable() {
		      		
		      			public void run() {
					RepeatersDownloadModel myModel =(RepeatersDownloadModel)model;
					if (myModel != null) {
						String mlpsAid=getMLPSelected();
						try {
							((RepeatersDownloadModel)model).cancelSW(mlpsAid);
						} catch (TL1ErrorException exc) {

							getErrorDescription(mlpsAid, exc, GlobalResources.getLocalString("RepeatersRevertView.ErrorTL1"));
		      		}}}},
		      		GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),GlobalResources.getComTopFrame(),20000);
		      	}}
		return;
	}
	
	/*Cancel Download button*/
	public void btnCancelDownload_actionPerformed(ActionEvent e) {
			if(MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("RepeaterscancDownloadView.WarnMsg"),
					GlobalResources.getLocalString("RepeaterscancDownloadView.Title.WarnMsg"))){
		      	final String mlpsNotCancelList = checkCancelDownload();
		      	if(mlpsNotCancelList.length()>0)
		      		MessageDialog.showErrorDialog( MessageFormat.format(GlobalResources.getLocalString("RepeaterscancDownloadView.Error.MlpsNotCancDownload"), mlpsNotCancelList ));
		      	else{
		      		ProcessWindow processWindow=new ProcessWindow(((RepeatersDownloadModel)model).getNetworkElement());
		      		processWindow.start(new Runnable() {
		      		
		      			public void run() {
					RepeatersDownloadModel myModel =(RepeatersDownloadModel)model;
					if (myModel != null) {
						String mlpsAid=getMLPSelected();
						try {
							((RepeatersDownloadModel)model).cancelSW(mlpsAid);
						} catch (TL1ErrorException exc) {

							getErrorDescription(mlpsAid, exc, GlobalResources.getLocalString("RepeaterscancDownloadView.ErrorTL1"));
		      		}}}},
		      		GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),GlobalResources.getComTopFrame(),20000);
		      	}}
		return;
	}
	
	/*Commit button*/
	public void btnCommit_actionPerformed(ActionEvent e) {
			if(MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("RepeatersCommitView.WarnMsg"),
					GlobalResources.getLocalString("RepeatersCommitView.Title.WarnMsg"))){
		      	final String mlpsNotCommitList = checkCommit();
		      	if(mlpsNotCommitList.length()>0)
		      		MessageDialog.showErrorDialog( MessageFormat.format(GlobalResources.getLocalString("RepeatersCommitView.Error.MlpsNotInvoke"), mlpsNotCommitList ));
		      	else{
		      		ProcessWindow processWindow=new ProcessWindow(((RepeatersDownloadModel)model).getNetworkElement());
		      		processWindow.start(new Runnable() {
		      		
		      			public void run() {
					RepeatersDownloadModel myModel =(RepeatersDownloadModel)model;
					if (myModel != null) {
						// Uses the uncommitted subset, so MLPs in the selection that are already
						// committed are left out of commitSW.
						String mlpsAid=getMLPSelectedAndNotCommited();
						try {
							((RepeatersDownloadModel)model).commitSW(mlpsAid);
						} catch (TL1ErrorException exc) {

							getErrorDescription(mlpsAid, exc, GlobalResources.getLocalString("RepeatersCommitView.ErrorTL1"));
		      		}}}},
		      		GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),GlobalResources.getComTopFrame(),20000);
		      	}}
		return;
	}
	
	/**
	 * Joins the aids of selected MLP rows with '&', skipping any the model reports as committed;
	 * selecting A, B, C with B committed gives 'A&C'. No model or no match gives an empty string.
	 */
	public String getMLPSelectedAndNotCommited() {
		RepeatersDownloadModel myModel =(RepeatersDownloadModel)model;
		String mlpsAid="";
		if(myModel != null) {
			CAid aid[] = new CAid[table[0].getSelectedRows().length];
			// Inventory is refreshed before isCommited is read for any aid.
			myModel.refreshInventoryData(aid);
			int[] arraySelected=table[0].getSelectedRows();
			for(int i=0;i<arraySelected.length;i++){
				aid[i] = table[0].getEntityTableData().getEntityAt(arraySelected[i]).getAid();
				if(!myModel.isCommited(aid[i])){
					if (mlpsAid.equals("")) mlpsAid+=aid[i].toString();
					else mlpsAid+= "&" +aid[i].toString();
				}
			}
		}
		return mlpsAid;
	}
	
	/**
	 * Joins the aids of all selected MLP rows with '&' in selection order, e.g. 'A&B'; the result
	 * is empty when nothing is selected or there is no model.
	 */
	public String getMLPSelected() {
		RepeatersDownloadModel myModel =(RepeatersDownloadModel)model;
		String mlpsAid="";
		if(myModel != null) {
			CAid aid[] = new CAid[table[0].getSelectedRows().length];
			int[] arraySelected=table[0].getSelectedRows();
			for(int i=0;i<arraySelected.length;i++){
				aid[i] = table[0].getEntityTableData().getEntityAt(arraySelected[i]).getAid();
				if (mlpsAid.equals("")) mlpsAid+=aid[i].toString();
				else mlpsAid+= "&" +aid[i].toString();
			}
		}
		return mlpsAid;
	}
	
	/*return a string containig all the selected Mlps that doesn't match the criterion for downloading a sw*/
	public String checkDownload() {
		RepeatersDownloadModel myModel =(RepeatersDownloadModel)model;
		String mlpsNotDownloadStr = "";
		if(myModel != null) {
			CAid mlp[] = new CAid[table[0].getSelectedRows().length];
			// Inventory data is refreshed before any of the state tests below are read.
			myModel.refreshInventoryData(mlp);
			int[] arraySelected=table[0].getSelectedRows();
			for(int i=0;i<arraySelected.length;i++){
				mlp[i] = table[0].getEntityTableData().getEntityAt(arraySelected[i]).getAid();
				if (!myModel.isAsru(mlp[i])) {
					String str = mlp[i].toString() + " : " + GlobalResources.getLocalString("RepeatersDownloadView.Error.noDownload.isAsru" )+ "\n";
					mlpsNotDownloadStr+=str;
				}
				else if (myModel.isToneOperated(mlp[i]) || 
						myModel.isLoopbackOperated(mlp[i])||
						myModel.isMlpTested(mlp[i])||
						myModel.isTDROperated(mlp[i])) {//tone, loopback, test or TDR operated
					String str = mlp[i].toString() + " : " + GlobalResources.getLocalString("RepeatersDownloadView.Error.noDownload.SST" ) + "\n";
					mlpsNotDownloadStr+=str;
				}
				else if(myModel.isXRLoadPend(mlp[i])){
					String str = mlp[i].toString() + " : " + GlobalResources.getLocalString("RepeatersDownloadView.Error.noDownload.isXRLoadPend") + "\n";
					mlpsNotDownloadStr+=str;
				}
				else if(myModel.isXRLoadIp(myModel.getADuo(mlp[i]))){
					String str = mlp[i].toString() + " : " + GlobalResources.getLocalString("RepeatersDownloadView.Error.noDownload.isXRLoadIP") + "\n";
					mlpsNotDownloadStr+=str;
				}
				else if (!myModel.isDownloaded(mlp[i])) {
					String str = mlp[i].toString() + " : " + GlobalResources.getLocalString("RepeatersDownloadView.Error.noDownload.isDownloaded" )+ "\n";
					mlpsNotDownloadStr+=str;
				}
			}
			return mlpsNotDownloadStr;
		}
		return null;

	}
	
	/*return a string containig all the selected Mlps that doesn't match the criterion for invoking a sw*/
	public String checkInvoke() {
		RepeatersDownloadModel myModel =(RepeatersDownloadModel)model;
		String mlpsNotInvokeList = "";
		if(myModel != null) {
			CAid mlp[] = new CAid[table[0].getSelectedRows().length];
			myModel.refreshInventoryData(mlp);
			int[] arraySelected=table[0].getSelectedRows();
			for(int i=0;i<arraySelected.length;i++){
				mlp[i] = table[0].getEntityTableData().getEntityAt(arraySelected[i]).getAid();
				if (!myModel.isNewSwVer(mlp[i]) && !myModel.isSwVer(mlp[i])){
					String str = mlp[i].toString() +" : " + GlobalResources.getLocalString("RepeatersInvokeView.Error.noInvoked.SwVer") + "\n";
					mlpsNotInvokeList += str;
					continue;
				}
			}
			return mlpsNotInvokeList;
		}
		return null;
	}
	
	/*return a string containig all the selected Mlps that doesn't match the criterion for canceling a sw*/
	public String checkCancelActivate() {
		RepeatersDownloadModel myModel =(RepeatersDownloadModel)model;
		String mlpsNotCancelList = "";
		if(myModel != null) {
			CAid mlp[] = new CAid[table[0].getSelectedRows().length];
			myModel.refreshInventoryData(mlp);
			int[] arraySelected=table[0].getSelectedRows();
			for(int i=0;i<arraySelected.length;i++){
				mlp[i] = table[0].getEntityTableData().getEntityAt(arraySelected[i]).getAid();
				if (!myModel.isInvoke(mlp[i])){
					String str = mlp[i].toString() + " : " +GlobalResources.getLocalString("RepeatersRevertView.Error.noCancel.noInvoke") + "\n";
					mlpsNotCancelList += str;
					continue;
				}
			}
			return mlpsNotCancelList;
		}
		return null;
	}

	/*return a string containig all the selected Mlps that doesn't match the criterion for canceling download sw*/
	public String checkCancelDownload() {
		RepeatersDownloadModel myModel =(RepeatersDownloadModel)model;
		String mlpsNotCancelList = "";
		if(myModel != null) {
			CAid mlp[] = new CAid[table[0].getSelectedRows().length];
			myModel.refreshInventoryData(mlp);
			int[] arraySelected=table[0].getSelectedRows();
			for(int i=0;i<arraySelected.length;i++){
				mlp[i] = table[0].getEntityTableData().getEntityAt(arraySelected[i]).getAid();
				if (!myModel.isLoad(mlp[i])){
					String str = mlp[i].toString() + " : " + GlobalResources.getLocalString("RepeaterscancDownloadView.Error.noCancel.noLoad") + "\n";
					mlpsNotCancelList += str;
					continue;
				}
			}
			return mlpsNotCancelList;
		}
		return null;
	}
	
	/*return a string containig all the selected Mlps that doesn't match the criterion for commiting a sw*/
	public String checkCommit() {
		RepeatersDownloadModel myModel =(RepeatersDownloadModel)model;
		String mlpsNotCommitList = "";
		if(myModel != null) {
			CAid mlp[] = new CAid[table[0].getSelectedRows().length];
			myModel.refreshInventoryData(mlp);
			int[] arraySelected=table[0].getSelectedRows();
			for(int i=0;i<arraySelected.length;i++){
				mlp[i] = table[0].getEntityTableData().getEntityAt(arraySelected[i]).getAid();
				if (!myModel.isCommitedOrInvoked(mlp[i])){
					String str = mlp[i].toString()+ " : " + GlobalResources.getLocalString("RepeatersCommitView.Error.noCommit.noInvoked") + "\n";
					mlpsNotCommitList += str;
					continue;
				}else if(myModel.isAllInCommited(mlp[i]))
					return GlobalResources.getLocalString("RepeatersCommitView.Error.AllCommit");
			}
			return mlpsNotCommitList;
		}
		return null;
	}	

	/**
	 * Reapplies the hop-table layout for the filter chosen in filterCombo. It expects a model to
	 * be set, because getMaxRepeaters is called with no null check. Example with maxRep 3: Status
	 * gives 175*3+298+20 = 843 overall width and 175 (108+67) per hop, SN gives 122 per hop, and All gives
	 * 370 per hop with 370*3+298+20 = 1428 overall.
	 */
	private void cbColActionPerformed(){
		String colSelected = (String) filterCombo.getSelectedItem();
		RepeatersDownloadModel myModel =(RepeatersDownloadModel)model;

		int maxRep = myModel.getMaxRepeaters();
		
		// The widths do not depend on i, so each pass recomputes the same values; a null selection
		// falls to the All branch.
		for(int i=1;i<DEVICES_COUNT;++i) {
			if (colSelected!= null && colSelected.equals(FILTER_STAUS_PROG)) {
				MAX_REP_TABLE_WIDTH = SWST_REP_WIDTH + PROGCO_REP_WIDTH;
				MAX_ALL_TABLES_WIDTH = MAX_REP_TABLE_WIDTH*(maxRep)+MAX_MLP_TABLE_WIDTH + 20;
			} else if (colSelected!= null && colSelected.equals(FILTER_SN_PROG)) {
				MAX_ALL_TABLES_WIDTH = SN_REP_WIDTH*(maxRep)+MAX_MLP_TABLE_WIDTH + 20;
				MAX_REP_TABLE_WIDTH = SN_REP_WIDTH + 30;
			} else {
				MAX_REP_TABLE_WIDTH = 370;
				MAX_ALL_TABLES_WIDTH = MAX_REP_TABLE_WIDTH*(maxRep)+MAX_MLP_TABLE_WIDTH + 20;
			}
			
			scrollTablePane1s[i].setMinimumSize(new Dimension(MAX_REP_TABLE_WIDTH, MAX_SCROLL_ALL_TABLES_HEIGHT));
			scrollTablePane1s[i].setMaximumSize(new Dimension(MAX_REP_TABLE_WIDTH, MAX_SCROLL_ALL_TABLES_HEIGHT));
			scrollTablePane1s[i].setPreferredSize(new Dimension(MAX_REP_TABLE_WIDTH, MAX_SCROLL_ALL_TABLES_HEIGHT));
			
			// The label is removed and re-added so its left inset can follow the new width:
			// MAX_REP_TABLE_WIDTH/2-15 gives 72 for Status, 46 for SN and 170 for All.
			panelTable.remove(labelHops[i]);			
			panelTable.add(labelHops[i],    new GridBagConstraints(i, 0, 1, 1, 1.0, 1.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, MAX_REP_TABLE_WIDTH/2-15, 0, 0), 0, 0));
		}	
		
		// Columns are set after sizing; Status and SN build new descriptor arrays on each call,
		// while All reuses the shared mlpRepeatersColumns.
		for(int i=1;i<DEVICES_COUNT;++i) {
			if (colSelected!= null && colSelected.equals(FILTER_STAUS_PROG)) {
				table[i].setColumns(new EntityTable.ColumnDescriptor[] {
					new EntityTable.ColumnDescriptor(SWST_COLUMN,SWST_REP_WIDTH),
					new EntityTable.ColumnDescriptor(PROGCO_COLUMN,PROGCO_REP_WIDTH),
				});
			} else if (colSelected!= null && colSelected.equals(FILTER_SN_PROG)) {
				table[i].setColumns(new EntityTable.ColumnDescriptor[] {
					new EntityTable.ColumnDescriptor(SN_COLUMN,SN_REP_WIDTH),
				});
			} else {
				table[i].setColumns(mlpRepeatersColumns);				
			}
		}
	}
	
	/**
	 * Shows an empty cell for null, the localized None text for a string equal to AIDPrefix.NONE,
	 * other strings as they are, and any other object through getLocalString.
	 */
	private static final class DuoMLPRenderer extends DefaultTableCellRenderer {

		protected void setValue(Object value) {
			if (value == null)
				setText("");
			else if(value instanceof String){
				if (((String)value).equals(AIDPrefix.NONE.toString()))
					setText(GlobalResources.getLocalString("DuoMLPRenderer.None"));
				else
					setText(value.toString());
			}
			else
				setText(GlobalResources.getLocalString(value));
		}
	}
	
	/**
	 * Maps each listed SWStatus to its own localized key and any other SWStatus through
	 * getLocalString(value), setting the same text as the tooltip.
	 */
	private static final class SWStatusSRURenderer extends DefaultTableCellRenderer{
		protected void setValue(Object value){
			String strValue="";
			if (value == null)
				setText("");
			else if (value instanceof SWStatus){
				if (value.equals(SWStatus.LOADING))
					strValue = GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.LOADING");
				else if(value.equals(SWStatus.LOADED))
					strValue = GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.LOADED");
				else if(value.equals(SWStatus.LOAD_FAILED))
					strValue = GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.LOAD_FAILED");
				else if(value.equals(SWStatus.CANCELLING_LOAD))
					strValue = GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.CANCELLING_LOAD");
				else if(value.equals(SWStatus.INVOKING))
					strValue = GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.INVOKING");
				else if(value.equals(SWStatus.INVOKED))
					strValue = GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.INVOKED");
				else if(value.equals(SWStatus.CANCELLING_INVOKE))
					strValue = GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.CANCELLING_INVOKE");
				else if(value.equals(SWStatus.COMMITING))
					strValue = GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.COMMITING");
				else if(value.equals(SWStatus.COMMITED))
					strValue = GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.COMMITED");
				else if(value.equals(SWStatus.STOPPEDLOAD))
					strValue = GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.STOPPEDLOAD");
				else
					strValue = GlobalResources.getLocalString(value);

				// Text and tooltip are set here only for SWStatus values.
				setText(strValue);
				setToolTipText(strValue);
			}
		}
	}
	
	/**
	 * Shows an Integer as a percentage, e.g. 42 as '42%'; null becomes empty.
	 */
	private static final class ProgCountPrecentRenderer extends DefaultTableCellRenderer{
		protected void setValue(Object value){	
			if (value == null)
				setText("");
			else if (value instanceof Integer)
				setText(value + "%");
			}
	}
	
	/**
	 * Maps DEACT to the Suspend text and SYNC, NOSYNC and TRYSYNC to their own texts; null becomes
	 * empty.
	 */
	private static final class MLPStatusRenderer extends DefaultTableCellRenderer {
		protected void setValue(Object value) {

			if (value == null)
				setText("");
			else if(value instanceof MLPStatus){
				if (value.equals(MLPStatus.DEACT))
					setText(GlobalResources.getLocalString("MLPStatusRenderer.Suspend"));
				else if (value.equals(MLPStatus.SYNC))
					setText(GlobalResources.getLocalString("MLPStatusRenderer.Sync"));
				else if (value.equals(MLPStatus.NOSYNC))
					setText(GlobalResources.getLocalString("MLPStatusRenderer.NoSync"));
				else if (value.equals(MLPStatus.TRYSYNC))
					setText(GlobalResources.getLocalString("MLPStatusRenderer.TrySync"));

				else
					setText(GlobalResources.getLocalString(""));
			}

		}
	}

	/**
	 * Non-static because it reads the outer model; it shows an XR load state for the row, taken
	 * from the row's own secondary states first, then from its ADuo or, without one, the duo named
	 * in column 3.
	 */
	private final class SWStatusRenderer extends DefaultTableCellRenderer{
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
			RepeatersDownloadModel myModel =(RepeatersDownloadModel)model;

			// Selected rows use the same selection colour the constructor gives table[0].
			if(isSelected) setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));		
			else setBackground(Color.white);
			setText("");

			// Any value that is not a Set leaves the cell empty.
			if (value instanceof Set){
				Set objSet = (Set)value;
				// XRLOADIP is checked before XRLOADPEND, so a set holding both shows the
				// in-progress text.
				if (objSet.contains(MLPSecondaryState.XRLOADIP)){
					setText(GlobalResources.getLocalString("MLPSecondaryState.XRLoadIP"));
				} else if (objSet.contains(MLPSecondaryState.XRLOADPEND)){
					setText(GlobalResources.getLocalString("MLPSecondaryState.XRLoadPEND"));
				} else{
					// A row whose aid is missing or NONE returns with the text cleared above.
					Object obj = table.getValueAt(row, 0);
					if (obj == null ||obj.equals(AIDPrefix.NONE.toString()))
						return this;
					else{
						// Column 0 is cast to MLPAid, and its first two indexes locate the MLP
						// entity.
						MLPAid mlpAid = (MLPAid)table.getValueAt(row, 0);
						MLP mlp = (MLP)myModel.getMetaLightNE().getEntity(MLPAid.MLP(mlpAid.getIndexes()[0], mlpAid.getIndexes()[1]));
						// When the MLP has an ADuo, that ADuo's secondary states decide the text
						// and column 3 is not read.
						MLPAid mlpAidAduo = mlp.getAduo();
						if (mlpAidAduo!= null){						
							MLP mlpAduo = (MLP)myModel.getMetaLightNE().getEntity(MLPAid.MLP(mlpAidAduo.getIndexes()[0], mlpAidAduo.getIndexes()[1]));
							// An ADuo whose SST value is missing or not a Set keeps the text
							// cleared earlier.
							Object sstADuo = mlpAduo.getSSTSet();
							if (sstADuo != null && sstADuo instanceof Set){
								Set setObj = (Set)sstADuo;
								if (setObj.contains(MLPSecondaryState.XRLOADIP)) setText(GlobalResources.getLocalString("MLPSecondaryState.XRLoadIP"));
								else if (setObj.contains(MLPSecondaryState.XRLOADPEND)) setText(GlobalResources.getLocalString("MLPSecondaryState.XRLoadPEND"));
								else setText("");
							}
						}else{								
							// Without an ADuo, column 3 is parsed into an MLPAid with
							// MLPAid.valueOf using this class's package, and that duo's states
							// decide the text.
							Object objDuo = table.getValueAt(row, 3);
							if (objDuo != null && !objDuo.equals(AIDPrefix.NONE.toString())){
								if (objDuo instanceof String){
									String mlpAidStr = (String)table.getValueAt(row, 3);
									MLPAid mlpDuAid = (MLPAid)MLPAid.valueOf(this.getClass().getPackage(), mlpAidStr);
									MLP mlpDuo = (MLP)myModel.getMetaLightNE().getEntity(MLPAid.MLP(mlpDuAid.getIndexes()[0], mlpDuAid.getIndexes()[1]));
									Object sstSDuo = mlpDuo.getSSTSet();
									if (sstSDuo != null && sstSDuo instanceof Set){
										if (((Set)sstSDuo).contains(MLPSecondaryState.XRLOADIP)) setText(GlobalResources.getLocalString("MLPSecondaryState.XRLoadIP"));
										else if (((Set)sstSDuo).contains(MLPSecondaryState.XRLOADPEND)) setText(GlobalResources.getLocalString("MLPSecondaryState.XRLoadPEND"));
										else setText("");
									}else setText("");
								}else
									setText("");
							}else										
								setText("");
						}	
					}
				}
			}
			return this;
		}
	}

	/**
	 * Attaches each listener only if the button's checkPermission passes for the TL1 command built
	 * from the verb and modifiers; without it the button has no listener.
	 */
	@Override
	public void initButtonsActions() {
		if (b_commit.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.CMMT, CommandModifier.SW, CommandModifier.REP)))
			b_commit.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					btnCommit_actionPerformed(evt);
				}
			});
		if (b_update.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INVK, CommandModifier.SW, CommandModifier.REP)))
			b_update.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					btnInvoke_actionPerformed(evt);
				}
			});
		if (b_revert.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.CANC, CommandModifier.SW, CommandModifier.REP)))
			b_revert.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					btnCancelActivate_actionPerformed(evt);
				}
			});
		// Cancel download is gated by the same CANC command as revert.
		if (b_cancDownload.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.CANC, CommandModifier.SW, CommandModifier.REP)))
			b_cancDownload.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					btnCancelDownload_actionPerformed(evt);
				}
			});
		// The download action enters isMLPDuo, which checks duos and the file before downloadSw.
		if (b_download.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.LOAD, CommandModifier.SW, CommandModifier.REP)))
			b_download.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					isMLPDuo();
				}
			});
	}
	
}
