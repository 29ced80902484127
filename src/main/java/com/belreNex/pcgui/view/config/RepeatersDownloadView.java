/*
 * Shows the repeater software-download screen of a network element: a table of MLPs on the left
 * and, beside it, one table per repeater hop, all fed from a RepeatersDownloadModel.
 * setModelObject fills the HSL and column-filter combos. Their listeners push the HSL choice into
 * the model, or resize and re-column the hop tables. refreshFromModel and agentChanged reload
 * every table through setEntityTableData. The download, invoke, revert, cancel-download and commit
 * buttons act on the rows selected in the MLP table: each asks for confirmation, runs a check
 * method that lists the MLPs that can't take the action, and only when that list is empty sends
 * the "&"-joined AIDs to the model inside a ProcessWindow. Table slot 0 is always the MLP table
 * and slots 1 and up are hop tables, a split that the constructor, the layout, the refresh code
 * and the filter code all rely on.
 */
package com.belreNex.pcgui.view.config;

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
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SRULine;
import com.belreNex.metalight.logic.MLPStatus;
import com.belreNex.metalight.logic.SWStatus;
import com.belreNex.mlenum.MLPSecondaryState;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.EntityTable.ColumnDescriptor;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.RepeatersDownloadModel;
import com.belreNex.pcgui.model.config.SWReleaseRepeatersModel;
import com.belreNex.pcgui.view.ConfigView;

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
 * Keeps parallel arrays sized by DEVICES_COUNT for tables, scroll panes and hop labels, where slot
 * i of each array belongs to the same table. Button listeners are attached only in
 * initButtonsActions, and each one is guarded by a TL1 permission check.
 */
public class RepeatersDownloadView extends ConfigView
{
    /**
     * One slot per Location value; slot 0 is taken by the MLP table, so there is one hop table
     * fewer than this count.
     */
    private static final int DEVICES_COUNT = Location.getAllValues().length;
    /**
     * Slot 0 shows MLP rows with the mlpColumns layout; slots from 1 up each show one hop, with
     * columns chosen by the filter combo.
     */
    private final EntityTable[] table;

    /**
     * Each table sits in its own pane with both scroll bars turned off; the single outer pane
     * built in jbinit scrolls them all together.
     */
    private final CustomScrollPane[] scrollTablePane1s;

    private final DynamicButton b_download;

    private final DynamicButton b_update;

    private final DynamicButton b_revert;

    private final DynamicButton b_commit;
    
    private final DynamicButton b_cancDownload;

    /**
     * Titles for the hop tables; slot 0 stays null because the MLP table's title is a plain label
     * that jbinit adds directly to panelTable.
     */
    private final JLabel[] labelHops;

    private static final String TABLE_NAME = "RepeaterDownLoadTable";

    /**
     * Height of the outer scroll area; the inner panes are much taller, so the outer pane's
     * vertical bar appears as needed.
     */
    private static final int MAX_ALL_TABLES_HEIGHT = 200;
    
    /**
     * Fixed height given to every inner table pane, MLP and hop alike, as its minimum, maximum and
     * preferred size.
     */
    private static final int MAX_SCROLL_ALL_TABLES_HEIGHT = 1216;
    
    private static final int AID_MLP_WIDTH = 49;

    private static final int STATE_MLP_WIDTH = 75;

    private static final int HSL_MLP_WIDTH = 49;

    private static final int DUO_MLP_WIDTH = 49;
    
    private static final int STATUS_MLP_WIDTH = 76;
    
    private static final int SN_REP_WIDTH = 92;
    
    private static final int SWVER_REP_WIDTH = 46;
    
    private static final int SWST_REP_WIDTH = 108;
    
    private static final int PROGCO_REP_WIDTH = 67;
    
    private static final int NEWVER_REP_WIDTH = 57;
    
    /**
     * Total width of the MLP pane plus all shown hop panes; cbColActionPerformed recomputes it
     * from the hop count, and until then it keeps the int default of zero.
     */
    private int MAX_ALL_TABLES_WIDTH;
    
    /**
     * Equals the sum of the five MLP column widths: 49+75+49+49+76 = 298.
     */
    private static final int MAX_MLP_TABLE_WIDTH = 298;
    
    /**
     * Width of one hop pane; it starts at 370, the sum of the five repeater column widths
     * (92+46+108+67+57), and cbColActionPerformed changes it with the filter.
     */
    private int MAX_REP_TABLE_WIDTH;

    private static final int LABELS_HEIGHT = 20;

    /**
     * Column keys all carry the TABLE_NAME prefix; the constructor binds renderers to columns by
     * these same keys, so a renamed key must change in both places.
     */
    private static final String MLP_AID_COLUMN = TABLE_NAME+".Aid";

    private static final String MLP_STATUS_COLUMN = TABLE_NAME+".MlpState";

    private static final String MLP_HSL_COLUMN = TABLE_NAME+".MlpHsl";

    private static final String MLP_DUO_COLUMN = TABLE_NAME+".MlpDuo";

    private static final String SW_STATUS_COLUMN = TABLE_NAME+".MlpSSTState";
    
    private static final String SN_COLUMN = TABLE_NAME+".SerialNumber";
    
    private static final String SWVER_COLUMN = TABLE_NAME+".SwVersion";
    
    private static final String SWST_COLUMN = TABLE_NAME+".SwState";
    
    private static final String PROGCO_COLUMN = TABLE_NAME+".ProgCount";
    
    private static final String NEWVER_COLUMN = TABLE_NAME+".NewSW";
    
    /**
     * Full hop layout, used when the filter is neither status nor serial number; the one array is
     * shared by every hop table.
     */
    private static final ColumnDescriptor[] mlpRepeatersColumns = new ColumnDescriptor[]
            {
                new ColumnDescriptor(SN_COLUMN,SN_REP_WIDTH),
                new ColumnDescriptor(SWVER_COLUMN,SWVER_REP_WIDTH),
                new ColumnDescriptor(SWST_COLUMN,SWST_REP_WIDTH),
                new ColumnDescriptor(PROGCO_COLUMN,PROGCO_REP_WIDTH),
                new ColumnDescriptor(NEWVER_COLUMN,NEWVER_REP_WIDTH)
            };
    
    /**
     * MLP table layout; SWStatusRenderer reads cells by position, so the Aid column must stay at
     * index 0 and the Duo column at index 3.
     */
    private static final ColumnDescriptor[] mlpColumns = new ColumnDescriptor[]
            {
                new ColumnDescriptor(MLP_AID_COLUMN, AID_MLP_WIDTH),
                new ColumnDescriptor(MLP_STATUS_COLUMN, STATE_MLP_WIDTH),
                new ColumnDescriptor(MLP_HSL_COLUMN, HSL_MLP_WIDTH),
                new ColumnDescriptor(MLP_DUO_COLUMN, DUO_MLP_WIDTH),
                new ColumnDescriptor(SW_STATUS_COLUMN, STATUS_MLP_WIDTH)
            };

    /**
     * Holds the qualifying HSL AIDs followed by a localized "All" entry; its listener sends the
     * choice to the model and reloads the tables.
     */
    private final JComboBox hslCombo;
    
    /**
     * Holds the three localized filter labels; its listener runs cbColActionPerformed, which sets
     * the hop tables' widths and columns.
     */
    private final JComboBox filterCombo;
    
    /**
     * Hop count seen by the last setEntityTableData; it starts at -1 so the first call always sets
     * hop visibility and the button states.
     */
    private int lastMaxRep;

    /**
     * GridBag grid with titles in row 0 and table panes in row 1; column 0 holds the MLP pane and
     * column i holds hop i.
     */
    private final JPanel panelTable;
    
    /**
     * Its action command is built in setModelObject, pointing at SWReleaseRepeatersModel with an
     * attached or peer marker.
     */
    private final LinkButton b_repeatersLink;
    
    /**
     * Shows the model's new software version, reset on every refreshFromModel and agentChanged.
     */
    private final JLabel v_newVer;
    
    /**
     * cbColActionPerformed compares the combo's selected item with these strings by equals, so the
     * combo must hold exactly these objects' text.
     */
    private final String FILTER_STAUS_PROG;
    private final String FILTER_ALL_PROG;
    private final String FILTER_SN_PROG;
    
    /**
     * Builds the components, then calls jbinit, which creates the tables, so columns and renderers
     * can be set only after it. setDisableButton runs last because it binds buttons to table[0].
     * Hop tables get no columns here; they receive them the first time the filter combo fires.
     */
    public RepeatersDownloadView()
    {
        super(ConfigViewTypeSpecifier.REPEATERSDOWNLOAD);
        table = new EntityTable[DEVICES_COUNT];
        scrollTablePane1s = new CustomScrollPane[DEVICES_COUNT];
        
        b_download = new DynamicButton();
        b_update = new DynamicButton();
        b_revert = new DynamicButton();
        b_commit = new DynamicButton();
        
        b_cancDownload = new DynamicButton();
        labelHops = new JLabel[DEVICES_COUNT];
        MAX_REP_TABLE_WIDTH = 370;
        
        hslCombo = new JComboBox();
        filterCombo = new JComboBox();
        lastMaxRep = -1;
        panelTable = new JPanel();
        b_repeatersLink = new LinkButton();
        
        v_newVer = new JLabel();
        
        FILTER_STAUS_PROG = GlobalResources.getLocalString("RepeaterDownLoadTable.Filter.Status");
        FILTER_ALL_PROG = GlobalResources.getLocalString("RepeaterDownLoadTable.Filter.All");
        FILTER_SN_PROG = GlobalResources.getLocalString("RepeaterDownLoadTable.Filter.SN");
                
        treeLabelFormat = new MessageFormat(
                        GlobalResources.getLocalString("RepeatersDownloadView.TreeLabelFormat"));
        titleFormat = new MessageFormat(
                        GlobalResources.getLocalString("RepeatersDownloadView.TitleFormat"));
        try
        {
            // Must run first: until jbinit returns every slot of table and scrollTablePane1s is
            // null.
            jbinit();
            this.table[0].setColumns(mlpColumns);
            this.table[0].setColumnRenderer(MLP_STATUS_COLUMN,
                            new MLPStatusRenderer());
            this.table[0].setColumnRenderer(SW_STATUS_COLUMN,
                            new SWStatusRenderer());
            this.table[0].setColumnRenderer(MLP_DUO_COLUMN,
                            new DuoMLPRenderer());
            // Same selection colour that SWStatusRenderer paints on selected rows, so the
            // custom-rendered status cells match the rest of the row.
            this.table[0].setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
            // Hop tables get renderers for their status and progress columns and lose all
            // selection, since every action reads only the MLP table's selection.
            for(int i=1;i<DEVICES_COUNT;i++)
            {
                this.table[i].setColumnRenderer(SWST_COLUMN,
                                new SWStatusSRURenderer());
                this.table[i].setColumnRenderer(PROGCO_COLUMN,
                                new ProgCountPrecentRenderer());
                this.table[i].setRowSelectionAllowed(false);
                this.table[i].setCellSelectionEnabled(false);
                this.table[i].setColumnSelectionAllowed(false);
                
            }
        }
        catch(Exception e)
        {
            // Any failure during setup is printed and construction goes on, so later tables may be
            // left without their renderers.
            e.printStackTrace();
        }
        // Ties the enabled state of commit, download, revert and update to the MLP table's
        // selection.
        setDisableButton();
    }

    /**
     * Lays out four rows in this panel: HSL combo and new-version label, the scroll area with all
     * tables, the filter combo, and the buttons. It also creates every EntityTable and its pane,
     * so nothing may touch table[] before it runs.
     */
    public void jbinit()
    {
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
        l_filter.setText(GlobalResources
                        .getLocalString("RepeatersDownLoadView.Label.Status"));
        b_commit.setText(GlobalResources
                        .getLocalString("RepeatersDownLoadView.Button.Commit"));
        b_update.setText(GlobalResources
                        .getLocalString("RepeatersDownLoadView.Button.Update"));
        b_download
                        .setText(GlobalResources.getLocalString("RepeatersDownLoadView.Button.Download"));
        b_revert.setText(GlobalResources
                        .getLocalString("RepeatersDownLoadView.Button.Revert"));
        b_cancDownload.setText(GlobalResources
                        .getLocalString("RepeatersDownLoadView.Button.cancDownload"));
        b_commit.setEnabledOnReadOnly(false);
        b_download.setEnabledOnReadOnly(false);
        b_revert.setEnabledOnReadOnly(false);
        b_update.setEnabledOnReadOnly(false);
        b_cancDownload.setEnabledOnReadOnly(false);
        l_hsl.setText(GlobalResources
                        .getLocalString("RepeatersDownLoadView.Label.HSL"));
        l_newVer.setText(GlobalResources
                        .getLocalString("RepeatersDownLoadView.Label.NewVer"));
        b_repeatersLink.setText(GlobalResources
                        .getLocalString("RepeatersDownLoadView.LinkButton.DownloadRepeaters"));

        //table
        scrollPane1.setPreferredSize(new Dimension(MAX_ALL_TABLES_WIDTH,
                        MAX_ALL_TABLES_HEIGHT));
        // Preferred and minimum size both read MAX_ALL_TABLES_WIDTH once, here, while the
        // constructor runs and before cbColActionPerformed first assigns that field.
        scrollPane1.setMinimumSize(new Dimension(MAX_ALL_TABLES_WIDTH,
                        MAX_ALL_TABLES_HEIGHT));

        // Row 0 of the button panel holds revert, update, cancel download and download, left to
        // right, in columns 0 to 3.
        p_buttons.add(b_revert, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 0), 0, 0));
        p_buttons.add(b_update, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 0), 0, 0));
        p_buttons.add(b_cancDownload, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 0), 0, 0));
        p_buttons.add(b_download, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 0), 0, 0));
        // Commit and then the link sit under download in column 3, so all three line up on the
        // right edge.
        p_buttons.add(b_commit, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));
        p_buttons.add(b_repeatersLink, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 5), 0, 0));
        // Main panel rows 0 to 3 are the HSL panel, the table scroll area, the filter panel and
        // the button panel; only the scroll area stretches horizontally.
        this.add(p_hsl, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(3, 9, 5, 0), 0, 0));
        this.add(scrollPane1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 0, 3, 0), 0, 0));
        this.add(p_filter, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(3, 9, 5, 0), 0, 0));
        this.add(p_buttons, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0,
                        GridBagConstraints.EAST,
                        GridBagConstraints.NONE, new Insets(3, 0, 3, 0), 0, 0));
        p_buttons.setOpaque(false);
        hslCombo.setPreferredSize(new Dimension(75, 20));
        hslCombo.setMaximumSize(new Dimension(75, 20));
        hslCombo.setMinimumSize(new Dimension(75, 20));
        // Tells the model the new HSL first and reloads afterwards, so the reload already reflects
        // the new choice.
        hslCombo.addActionListener(new java.awt.event.ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
               setHslSelected();
               refresh();
            }

        });
        filterCombo.setPreferredSize(new Dimension(130, 20));
        filterCombo.setMaximumSize(new Dimension(130, 20));
        filterCombo.setMinimumSize(new Dimension(130, 20));
        // Each change of filter rebuilds hop widths, titles and columns.
        filterCombo.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
               cbColActionPerformed();
            }

        });
        // l_hsl and hslCombo share grid cell (0,0); the 30-pixel left inset on the combo places it
        // after the label instead of on top of it.
        p_hsl.add(l_hsl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 0), 0, 0));
        p_hsl.add(hslCombo, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 30, 0, 0), 0, 0));
        p_hsl.add(l_newVer, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 0), 0, 0));
        p_hsl.add(this.v_newVer, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 10, 0, 0), 0, 0));
        p_filter.add(l_filter, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 0), 0, 0));
        p_filter.add(filterCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 10, 0, 0), 0, 0));
        p_hsl.setOpaque(false);

        // Slot 0 gets the fixed MLP width and a centred title; other slots get only a title label
        // here, and those labels join panelTable later, in cbColActionPerformed, with insets that
        // depend on the filter.
        for(int i=0; i<RepeatersDownloadView.DEVICES_COUNT;i++)
        {
            table[i] = new EntityTable();
            scrollTablePane1s[i] = new CustomScrollPane();
            
            if(i == 0)
            {
                scrollTablePane1s[i].setMinimumSize(new Dimension(MAX_MLP_TABLE_WIDTH,
                                MAX_SCROLL_ALL_TABLES_HEIGHT));
                scrollTablePane1s[i].setMaximumSize(new Dimension(MAX_MLP_TABLE_WIDTH,
                                MAX_SCROLL_ALL_TABLES_HEIGHT));
                scrollTablePane1s[i].setPreferredSize(new Dimension(MAX_MLP_TABLE_WIDTH,
                                MAX_SCROLL_ALL_TABLES_HEIGHT));
                // A left inset of 298/2-15 = 134 pixels puts the title near the middle of the MLP
                // pane.
                panelTable.add(new JLabel(GlobalResources.getLocalString("RepeatersDownLoadView.labelMLP")),
                                new GridBagConstraints(i, 0, 1, 1, 1.0, 1.0,
                                                GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                new Insets(0,MAX_MLP_TABLE_WIDTH/2-15, 0, 0), 0, 0));
            }
            else
            {
                labelHops[i] = new JLabel();
                // The slot number is substituted into the localized pattern, so the label for slot
                // 2 names hop 2.
                labelHops[i].setText(MessageFormat.format(GlobalResources.getLocalString("RepeatersDownLoadView.labelHop"),i));
            }
            // Inner scroll bars are switched off so that every pane scrolls as one inside
            // scrollPane1.
            scrollTablePane1s[i].setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
            scrollTablePane1s[i].setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            scrollTablePane1s[i].setViewportView(table[i]);
            scrollTablePane1s[i].getViewport().setBackground(Color.white);
            // Pane i goes into column i of row 1, under the title for the same column in row 0.
            panelTable.add(scrollTablePane1s[i],
                    new GridBagConstraints(i, 1, 1, 1, 1.0, 1.0,
                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(0, 5, 0, 0), 0, 0));
        }
        scrollPane1.setViewportView(panelTable);
        scrollPane1.getViewport().setBackground(Color.white);
        scrollPane1.setOpaque(false);
        scrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }
    
    /**
     * After the superclass stores the model, reloads the model's lines, rebuilds the HSL combo,
     * points the link at the release screen and fills the filter combo. A null model stops right
     * after the superclass call; any exception is printed.
     */
    @Override
    public void setModelObject(ConfigScreenModel model)
    {
        try
        {
            super.setModelObject(model);
            
            if(model == null)
                return;
            
            RepeatersDownloadModel myModel = (RepeatersDownloadModel)model;
            
            // Runs before the combos are filled, because selecting in them fires listeners that
            // reload the tables from the model.
            myModel.refreshLines(true);
            initHSLComboBox();
    
            // Builds, for example, "navigate:attached:" followed by the class name of
            // SWReleaseRepeatersModel, or "navigate:peer:" with the same name when the element is
            // not attached.
            b_repeatersLink.setActionCommand("navigate:"+
                            (myModel.getMetaLightNE().isAttached()? "attached": "peer")+":"+
                            SWReleaseRepeatersModel.class.getName());
            
            // Index 0 is the first qualifying HSL, or "All" when none qualified; changing the
            // selection fires hslCombo's listener, which calls setHslSelected and refresh.
            if(hslCombo.getItemCount() >0)
            {
                hslCombo.setSelectedIndex(0);
                hslCombo.setEnabled(true);
            }
            else
            {
                hslCombo.setEnabled(false);
            }
    
            // Items go in the order All, Status, SN; selecting All fires cbColActionPerformed,
            // which gives the hop tables their full five-column layout.
            filterCombo.insertItemAt(FILTER_ALL_PROG,0);
            filterCombo.insertItemAt(FILTER_STAUS_PROG,1);
            filterCombo.insertItemAt(FILTER_SN_PROG,2);
            filterCombo.setSelectedItem(FILTER_ALL_PROG);
        }
        catch(Exception exe)
        {
            exe.printStackTrace();
        }
    }
    
    /**
     * Lists, for each HSL index from the first index up to and including the count, the HSLAid of
     * every HSL that is enabled, is CO, and is neither a third-party CPE nor ML40 or OneAccess
     * CPE, then appends the localized "All". If the loop throws, the items added so far stay and
     * "All" is not added.
     */
    public void initHSLComboBox()
    {
        RepeatersDownloadModel myModel = (RepeatersDownloadModel)model;
        if(myModel == null)
            return;
        hslCombo.removeAllItems();
        try
        {
            for (int i = myModel.getMetaLightNE().getFirstIndexOfHSL(); i <= myModel.getMetaLightNE().getHSLCount(); i++)
            {
                // The casts to COHSL run only after isCo is true, because && stops at the first
                // false test.
                if(myModel.getMetaLightNE().getIHSL(i).isEnabled() && myModel.getMetaLightNE().getIHSL(i).isCo() && ! ((COHSL)myModel.getMetaLightNE().getIHSL(i)).isCPE3RDParty() && !((COHSL)myModel.getMetaLightNE().getIHSL(i)).isML40OrOneAccessCpe()){
                  hslCombo.addItem(HSLAid.HSL(i));
                }
            }
            // Inserting at index getItemCount appends, so "All" is always last and the combo has
            // at least one item whenever the loop finishes.
            hslCombo.insertItemAt(GlobalResources.getLocalString("RepeatersDownLoadView.Combo.All"),hslCombo.getItemCount() );
        }
        catch (Exception exc)
        {

            exc.printStackTrace();

        }

    }
    
    /**
     * Sends the HSL choice to the model: the "All" text goes to setAllHsl, and any other item, an
     * HSLAid, goes to setHslSelected. A null model or an empty selection does nothing.
     */
    public void setHslSelected()
    {
        RepeatersDownloadModel myModel = (RepeatersDownloadModel)model;
        if(myModel == null || hslCombo.getSelectedItem() == null)
            return;
        // The item is compared with a fresh lookup of the same key initHSLComboBox used for the
        // "All" entry, so both places must keep that key.
        if(!hslCombo.getSelectedItem().equals(GlobalResources.getLocalString("RepeatersDownLoadView.Combo.All"))){
            myModel.setHslSelected(hslCombo.getSelectedItem());
        }
        else{
             myModel.setAllHsl(hslCombo.getSelectedItem());   
        }
    }

    /**
     * Reloads every table with the refresh flag set; exceptions are printed and the tables keep
     * their last data.
     */
    public void refresh()
    {
        try
        {
            setEntityTableData(true);
            
        }
        catch (Exception exc)
        {
            exc.printStackTrace();

        }
    }
    
    /**
     * Same steps as refreshFromModel, except that false is passed on to getAllSRULineTableInfo
     * instead of true.
     */
    @Override
    public void agentChanged(AgentChangeEvent evt)
    {
        super.refreshFromModel();
        try
        {
            RepeatersDownloadModel myModel = (RepeatersDownloadModel)model;
            
            if(myModel != null)
            {
                // Registration is repeated on every call, not done once.
                model.registerExtraRefreshView(this);
                this.v_newVer.setText(myModel.getNewSWVer());
                
            }
            setEntityTableData(false);
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
        }
    }

    /**
     * After the superclass refresh, updates the new-version label and reloads all tables with the
     * refresh flag set to true.
     */
    @Override
    public void refreshFromModel()
    {
        super.refreshFromModel();
        try
        {
            RepeatersDownloadModel myModel = (RepeatersDownloadModel)model;
            
            if(myModel != null)
            {
                model.registerExtraRefreshView(this);
                this.v_newVer.setText(myModel.getNewSWVer());
                
            }
            setEntityTableData(true);
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
        }
    }

    /**
     * Gets one row array per device slot from the model, lines[0] for the MLP table and lines[i]
     * for hop i, and loads tables 0 to maxRep. Hop visibility and the four action buttons are
     * reset only when maxRep differs from lastMaxRep.
     */
    public void setEntityTableData(boolean refresh)
    {
        try
        { 
            RepeatersDownloadModel myModel = (RepeatersDownloadModel)model;
        
            if(myModel == null)
              return;
            SRULine[][] lines = myModel.getAllSRULineTableInfo(refresh);
            // With no lines, hop tables 1 and up are cleared, while the MLP table keeps its old
            // rows and lastMaxRep stays as it was.
            if(lines == null)
            {
                for(int i=1;i<DEVICES_COUNT;i++)
                {
                    this.table[i].setEntityTableData(null);
                }
                return;
            }
            int maxRep = myModel.getMaxRepeaters();
            
            // For example, with lastMaxRep -1 and maxRep 2: all hops are hidden, hops 1 and 2 are
            // shown, the four buttons are enabled if the model is editable, and 2 is stored, so a
            // next call with 2 skips this block.
            if (lastMaxRep != maxRep)
            {
                for (int i = 1; i < DEVICES_COUNT; i++)
                {
                    labelHops[i].setVisible(false);
                    scrollTablePane1s[i].setVisible(false);
                }
                if (maxRep > 0)
                {
                    for (int i = 1; i <= maxRep; i++)
                    {
                        labelHops[i].setVisible(true);
                        scrollTablePane1s[i].setVisible(true);
                    }
                    // Only an editable model changes the buttons; a read-only one leaves them as
                    // they were.
                    if(model.isEditable())
                    {
                        b_commit.setEnabled(true);
                        b_download.setEnabled(true);
                        b_revert.setEnabled(true);
                        b_update.setEnabled(true);
                    }
                }
                else
                {
                    // A hop count of zero or less shows no hop table and, when editable, turns off
                    // all four action buttons.
                    if(model.isEditable())
                    {
                        b_commit.setEnabled(false);
                        b_download.setEnabled(false);
                        b_revert.setEnabled(false);
                        b_update.setEnabled(false);
                    }
                }
                lastMaxRep = maxRep;
            }
           
            // The MLP table is reloaded every time; hop tables are loaded only up to maxRep, and
            // hidden ones keep whatever data they had.
            table[0].setEntityTableData(new EntityTableData(lines[0]));
            for(int i=1;i<=maxRep;i++)
            {
                table[i].setEntityTableData(new EntityTableData(lines[i]));
                table[i].refresh();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Commit, download, revert and update follow the MLP table and are enabled only while it has a
     * non-empty selection and, per the last flag, not for a disabled entity. b_cancDownload and
     * the link are not bound here.
     */
    public void setDisableButton()
    {
        this.b_commit.setEntityTable(table[0]);
        this.b_commit.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
        this.b_commit.setEnabledWhenEntityDisabled(false);
        this.b_download.setEntityTable(table[0]);
        this.b_download.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
        this.b_download.setEnabledWhenEntityDisabled(false);
        this.b_revert.setEntityTable(table[0]);
        this.b_revert.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
        this.b_revert.setEnabledWhenEntityDisabled(false);
        this.b_update.setEntityTable(table[0]);
        this.b_update.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
        this.b_update.setEnabledWhenEntityDisabled(false);
    }
    
    /**
     * Entry point of the download button: builds the MLP entities for the selected rows and asks
     * the model which of them form duo pairs. It reports those pairs as an error. Otherwise it
     * downloads if a software file is present, or reports that none was found.
     */
    public void isMLPDuo()
    {
        RepeatersDownloadModel myModel = (RepeatersDownloadModel)getModel();
        if(myModel != null)
        {
            // Both arrays are sized from the current selection, and getSelectedRows is called
            // again for the loop, so all three calls must see the same selection.
            MLP mlp[] = new MLP[this.table[0].getSelectedRows().length];
            CAid aid[] = new CAid[this.table[0].getSelectedRows().length];
            int[] arraySelected = this.table[0].getSelectedRows();
            for(int i=0;i<arraySelected.length;i++)
            {
                aid[i] = this.table[0].getEntityTableData().getEntityAt(arraySelected[i]).getAid();
                // The first two indexes of the row's AID build the MLPAid used to fetch the MLP
                // entity from the network element.
                mlp[i] = (MLP)myModel.getMetaLightNE().getEntity(MLPAid.MLP(aid[i].getIndexes()[0],aid[i].getIndexes()[1]));
            }
            // The result is read in pairs: entries 2k and 2k+1 fill one SelectedDuoMlp2 line, so
            // four entries give two lines.
            String strDuo[] = myModel.ifSelectedDuoMlp(mlp);
            if(strDuo.length > 0)
            {
                String duo1 = GlobalResources.getLocalString("RepeatersDownloadView.Error.SelectedDuoMlp1");
                String duo2 = "";
                String duo3 = GlobalResources.getLocalString("RepeatersDownloadView.Error.SelectedDuoMlp3");
                for(int i=0;i<strDuo.length;i+=2)
                {
                    duo2 += ""+MessageFormat.format(GlobalResources.getLocalString("RepeatersDownloadView.Error.SelectedDuoMlp2"),strDuo[i],strDuo[i+1]);
                }
                // The outer pattern receives the fixed head text, the joined pair lines and the
                // fixed tail text, in that order.
                MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("RepeatersDownloadView.Error.SelectedDuoMlp"),duo1,duo2,duo3));
            }
            else
            {
                // Only reached when no duo pair is selected; the download also needs hasFile to
                // report a file.
                if(hasFile())
                {
                    downloadSw();
                }
                else
                {
                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("RepeatersDownloadView.ErrorMsg.NoFoundFile"));
                }
            }
        }
    }
    
    /**
     * True only when the element's copy-progress object reports both a software issue and a model;
     * either being null, or the view having no model, gives false.
     */
    public boolean hasFile()
    {
        RepeatersDownloadModel myModel = (RepeatersDownloadModel)model;
        if(myModel != null)
            return !(((MetaLightNE)myModel.getMetaLightNE()).getCopySWProgressRep().getSwIssue() == null || ((MetaLightNE)myModel.getMetaLightNE()).getCopySWProgressRep().getModel() == null);
        return false;
    }
    
    /**
     * Asks for confirmation, runs checkDownload, and shows its list as an error when it isn't
     * empty. Otherwise it runs the download of every selected MLP inside a ProcessWindow, whose
     * captured TL1 errors are shown in a dialog.
     */
    public void downloadSw()
    {
        if(MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("RepeatersDownloadView.WarnMsg"),
            GlobalResources.getLocalString("RepeatersDownloadView.Title.WarnMsg")))
        {
            String mlpsNotDownloadStr = checkDownload();
            if(mlpsNotDownloadStr.length() > 0)
            {
                MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources
                                .getLocalString("RepeatersDownloadView.Error.MlpsNotDownload"),mlpsNotDownloadStr));
            }
            else
            {
                // Uses the model's networkElement field directly, where the other actions call
                // getNetworkElement.
                ProcessWindow processWindow = new ProcessWindow(
                        model.networkElement);

                processWindow.start(new Runnable()
                {
    
                    @Override
                    public void run()
                    {
                        RepeatersDownloadModel myModel = (RepeatersDownloadModel) model;
    
                        if (myModel != null)
                        {
                            // The selection is read when the Runnable runs, not when the warning
                            // was confirmed.
                            String mlpsAid = getMLPSelected();
    
                            try
                            {
                                myModel.downloadRepPeerMLP(mlpsAid);
                            }
                            catch (TL1ErrorException exc)
                            {
                                // The TL1 error text is trimmed and its first letter is
                                // upper-cased before display, so "command failed" becomes "Command
                                // failed".
                                String str = (exc).getTL1Error().getErrorDescription()
                                        .trim();
                                String firstStr = str.substring(0, 1);
                                String firstStrUpper = firstStr.toUpperCase();
                                String str1 = firstStrUpper + str.substring(1);
                                MessageDialog.showErrorDialog(GlobalResources.getLocalString("RepeatersDownloadView.ErrorTL1") + "\n\n" + str1);
                            }
                        }
                    }
    
                }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
                                GlobalResources.getComTopFrame(), 20000);
            }
        }
    }
    
    /**
     * Same flow as downloadSw with checkInvoke as the gate and invokeSW as the command, applied to
     * every selected MLP.
     */
    public void btnInvoke_actionPerformed(ActionEvent e)
    {
        if(MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("RepeatersInvokeView.WarnMsg"),
            GlobalResources.getLocalString("RepeatersInvokeView.Title.WarnMsg")))
        {
            String mlpsNotInvikeList = checkInvoke();
            if(mlpsNotInvikeList.length() > 0)
            {
                MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("RepeatersInvokeView.Error.MlpsNotInvoke"),
                                mlpsNotInvikeList));
            }
            else
            {
                ProcessWindow processWindow = new ProcessWindow(((RepeatersDownloadModel) model)
                        .getNetworkElement()); 
                processWindow.start(new Runnable()
                {
    
                    public void run()
                    {
                        RepeatersDownloadModel myModel = (RepeatersDownloadModel) model;
                        if (myModel != null)
                        {
                            String mlpsAid = getMLPSelected();
                            try
                            {
                                ((RepeatersDownloadModel) model).invokeSW(mlpsAid);
                            }
                            catch (TL1ErrorException exc)
                            {
                                String str = (exc).getTL1Error().getErrorDescription()
                                                .trim();
                                String firstStr = str.substring(0, 1);
                                String firstStrUpper = firstStr.toUpperCase();
                                String str1 = firstStrUpper + str.substring(1);
                                MessageDialog.showErrorDialog(GlobalResources.getLocalString("RepeatersInvokeView.ErrorTL1")+"\n\n"+str1);
                            }
                        }
                        
                    }
    
                }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
                                GlobalResources.getComTopFrame(), 20000);
            }
        }
    }
    
    /**
     * Same flow with checkCancelActivate as the gate; the selected MLPs are sent to cancelSW.
     */
    public void btnCancelActivate_actionPerformed(ActionEvent e)
    {
        if(MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("RepeatersRevertView.WarnMsg"),
            GlobalResources.getLocalString("RepeatersRevertView.Title.WarnMsg")))
        {
            String mlpsNotCancelList = checkCancelActivate();
            if(mlpsNotCancelList.length() > 0)
            {
                MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("RepeatersRevertView.Error.MlpsNotRevert"),
                                mlpsNotCancelList));
            }
            else
            {
                ProcessWindow processWindow = new ProcessWindow(((RepeatersDownloadModel) model)
                        .getNetworkElement()); 
                processWindow.start(new Runnable()
                {
    
                    public void run()
                    {
                        RepeatersDownloadModel myModel = (RepeatersDownloadModel) model;
                        if (myModel != null)
                        {
                            String mlpsAid = getMLPSelected();
                            try
                            {
                                ((RepeatersDownloadModel) model).cancelSW(mlpsAid);
                            }
                            catch (TL1ErrorException exc)
                            {
                                String str = (exc).getTL1Error().getErrorDescription()
                                                .trim();
                                String firstStr = str.substring(0, 1);
                                String firstStrUperr = firstStr.toUpperCase();
                                String str1 = firstStrUperr + str.substring(1);
                                MessageDialog.showErrorDialog(GlobalResources.getLocalString("RepeatersRevertView.ErrorTL1")+"\n\n"+str1);
                            }
                        }
                    }
    
                }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
                                GlobalResources.getComTopFrame(), 20000);
            }
        }
    }
    
    /**
     * Same flow with checkCancelDownload as the gate; the selected MLPs are also sent to cancelSW,
     * the call the revert button uses.
     */
    public void btnCancelDownload_actionPerformed(ActionEvent e)
    {
        if(MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("RepeaterscancDownloadView.WarnMsg"),
            GlobalResources.getLocalString("RepeaterscancDownloadView.Title.WarnMsg")))
        {
            String mlpsNotCancelList = checkCancelDownload();
            if(mlpsNotCancelList.length() > 0)
            {
                MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("RepeaterscancDownloadView.Error.MlpsNotCancDownload"),
                                mlpsNotCancelList));
            }
            else
            {
                ProcessWindow processWindow = new ProcessWindow(((RepeatersDownloadModel) model)
                        .getNetworkElement()); 
                processWindow.start(new Runnable()
                {
    
                    public void run()
                    {
                        RepeatersDownloadModel myModel = (RepeatersDownloadModel) model;
                        if (myModel != null)
                        {
                            String mlpsAid = getMLPSelected();
                            try
                            {
                                ((RepeatersDownloadModel) model).cancelSW(mlpsAid);
                            }
                            catch (TL1ErrorException exc)
                            {
                                String str = (exc).getTL1Error().getErrorDescription()
                                                .trim();
                                String firstStr = str.substring(0, 1);
                                String firstStrUpper = firstStr.toUpperCase();
                                String str1 = firstStrUpper + str.substring(1);
                                MessageDialog.showErrorDialog(GlobalResources.getLocalString("RepeaterscancDownloadView.ErrorTL1")+"\n\n"+str1);
                            }
                        }
                    }
    
                }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
                                GlobalResources.getComTopFrame(), 20000);
            }
        }
    }
    
    /**
     * Same flow with checkCommit as the gate, but only selected MLPs the model doesn't yet report
     * as committed are sent to commitSW.
     */
    public void btnCommit_actionPerformed(ActionEvent e)
    {
        if(MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("RepeatersCommitView.WarnMsg"),
            GlobalResources.getLocalString("RepeatersCommitView.Title.WarnMsg")))
        {
            String mlpsNotCommitList = checkCommit();
            if(mlpsNotCommitList.length() > 0)
            {
                MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("RepeatersCommitView.Error.MlpsNotInvoke"),
                                mlpsNotCommitList));
            }
            else
            {
                ProcessWindow processWindow = new ProcessWindow(((RepeatersDownloadModel) model)
                        .getNetworkElement());
                processWindow.start(new Runnable()
                {
    
                    public void run()
                    {
                        RepeatersDownloadModel myModel = (RepeatersDownloadModel) model;
                        if (myModel != null)
                        {
                            // This can be a smaller set than the selection that checkCommit
                            // examined.
                            String mlpsAid = getMLPSelectedAndNotCommited();
                            try
                            {
                                ((RepeatersDownloadModel) model).commitSW(mlpsAid);
                            }
                            catch (TL1ErrorException exc)
                            {
                                String str = (exc).getTL1Error().getErrorDescription()
                                                .trim();
                                String firstStr = str.substring(0, 1);
                                String firstStrUpper = firstStr.toUpperCase();
                                String str1 = firstStrUpper + str.substring(1);
                                MessageDialog.showErrorDialog(GlobalResources.getLocalString("RepeatersCommitView.ErrorTL1")+"\n\n"+str1);
                            }
                        }
                        
                    }
    
                }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
                                GlobalResources.getComTopFrame(), 20000);
            }
        }
    }
    
    /**
     * Joins, in selection order and with "&", the AIDs of selected MLP rows for which isCommited
     * is false; it gives "" when none qualify or the model is null.
     */
    public String getMLPSelectedAndNotCommited()
    {
        RepeatersDownloadModel myModel = (RepeatersDownloadModel)model;
        String mlpsAid = "";    
        if(myModel!=null)
        {
            CAid aid[] = new CAid[this.table[0].getSelectedRows().length];
            myModel.refreshInventoryData(aid);
            int[] arraySelected = this.table[0].getSelectedRows();
            for(int i=0;i<arraySelected.length;i++)
            {
                aid[i] = this.table[0].getEntityTableData().getEntityAt(arraySelected[i]).getAid();
                if(!myModel.isCommited(aid[i]))
                {
                    // The first AID goes in without a separator; for selected a, b and c with b
                    // committed the result is "a&c".
                    if(mlpsAid.equals(""))
                        mlpsAid+=aid[i].toString();
                    else
                        mlpsAid+="&"+aid[i].toString();
                }
            }
        }
        return mlpsAid;
    }
    
    /**
     * Joins the AIDs of all selected MLP rows with "&" in row order: three rows give "a&b&c", none
     * gives "".
     */
    public String getMLPSelected()
    {
        RepeatersDownloadModel myModel = (RepeatersDownloadModel)model;
        String mlpsAid = "";    
        if(myModel!=null)
        {
            CAid aid[] = new CAid[this.table[0].getSelectedRows().length];
            int[] arraySelected = this.table[0].getSelectedRows();
            for(int i=0;i<arraySelected.length;i++)
            {
                aid[i] = this.table[0].getEntityTableData().getEntityAt(arraySelected[i]).getAid();
                if(mlpsAid.equals(""))
                    mlpsAid+=aid[i].toString();
                else
                    mlpsAid+="&"+aid[i].toString();
            }
        }
        return mlpsAid;
    }
    
    /**
     * For each selected MLP that can't be downloaded, appends "AID : reason" and a newline, giving
     * the first failing reason in this order: not ASRU, a tone, loopback, test or TDR operation,
     * XR load pending, XR load in progress on its duo partner, not downloaded. Returns "" when all
     * pass and null when there is no model.
     */
    public String checkDownload()
    {
        RepeatersDownloadModel myModel = (RepeatersDownloadModel)model;
        String mlpsNotDownloadStr = "";    
        if(myModel!=null)
        {
            CAid mlp[] = new CAid[this.table[0].getSelectedRows().length];
            myModel.refreshInventoryData(mlp);
            int[] arraySelected = this.table[0].getSelectedRows();
            for(int i=0;i<arraySelected.length;i++)
            {
                mlp[i] = this.table[0].getEntityTableData().getEntityAt(arraySelected[i]).getAid();
                if(!myModel.isAsru(mlp[i]))
                    mlpsNotDownloadStr+=mlp[i].toString()+" : "+GlobalResources.getLocalString("RepeatersDownloadView.Error.noDownload.isAsru")+"\n";
                else if((myModel.isToneOperated(mlp[i]) || myModel.isLoopbackOperated(mlp[i]) || myModel.isMlpTested(mlp[i]) || myModel.isTDROperated(mlp[i])))
                    mlpsNotDownloadStr+=mlp[i].toString()+" : "+GlobalResources.getLocalString("RepeatersDownloadView.Error.noDownload.SST")+"\n";
                else if(myModel.isXRLoadPend(mlp[i]))
                    mlpsNotDownloadStr+=mlp[i].toString()+" : "+GlobalResources.getLocalString("RepeatersDownloadView.Error.noDownload.isXRLoadPend")+"\n";
                else if(myModel.isXRLoadIp(myModel.getADuo(mlp[i])))
                    mlpsNotDownloadStr+=mlp[i].toString()+" : "+GlobalResources.getLocalString("RepeatersDownloadView.Error.noDownload.isXRLoadIP")+"\n";
                else if(!myModel.isDownloaded(mlp[i]))
                    mlpsNotDownloadStr+=mlp[i].toString()+" : "+GlobalResources.getLocalString("RepeatersDownloadView.Error.noDownload.isDownloaded")+"\n";
            }
            return mlpsNotDownloadStr;
        }
        return null;
    }
    
    /**
     * An MLP fails the invoke check when the model reports neither isNewSwVer nor isSwVer for it;
     * each failure adds one "AID : reason" line, and the result is null without a model.
     */
    public String checkInvoke()
    {
        RepeatersDownloadModel myModel = (RepeatersDownloadModel)model;
        String mlpsNotInvokeList = "";    
        if(myModel!=null)
        {
            CAid mlp[] = new CAid[this.table[0].getSelectedRows().length];
            myModel.refreshInventoryData(mlp);
            int[] arraySelected = this.table[0].getSelectedRows();
            for(int i=0;i<arraySelected.length;i++)
            {
                mlp[i] = this.table[0].getEntityTableData().getEntityAt(arraySelected[i]).getAid();
                if(!myModel.isNewSwVer(mlp[i]) && !myModel.isSwVer(mlp[i]))
                    mlpsNotInvokeList+=mlp[i].toString()+" : "+GlobalResources.getLocalString("RepeatersInvokeView.Error.noInvoked.SwVer")+"\n";
            }
            return mlpsNotInvokeList;
        }
        return null;
    }
    /**
     * An MLP fails the revert check when isInvoke is false; each failure adds one "AID : reason"
     * line, and the result is null without a model.
     */
    public String checkCancelActivate()
    {
        RepeatersDownloadModel myModel = (RepeatersDownloadModel)model;
        String mlpsNotCancelList = "";    
        if(myModel!=null)
        {
            CAid mlp[] = new CAid[this.table[0].getSelectedRows().length];
            myModel.refreshInventoryData(mlp);
            int[] arraySelected = this.table[0].getSelectedRows();
            for(int i=0;i<arraySelected.length;i++)
            {
                mlp[i] = this.table[0].getEntityTableData().getEntityAt(arraySelected[i]).getAid();
                if(!myModel.isInvoke(mlp[i]))
                    mlpsNotCancelList+=mlp[i].toString()+" : "+GlobalResources.getLocalString("RepeatersRevertView.Error.noCancel.noInvoke")+"\n";
            }
            return mlpsNotCancelList;
        }
        return null;
    }
    
    /**
     * An MLP fails the cancel-download check when isLoad is false; each failure adds one "AID :
     * reason" line, and the result is null without a model.
     */
    public String checkCancelDownload()
    {
        RepeatersDownloadModel myModel = (RepeatersDownloadModel)model;
        String mlpsNotCancelList = "";    
        if(myModel!=null)
        {
            CAid mlp[] = new CAid[this.table[0].getSelectedRows().length];
            myModel.refreshInventoryData(mlp);
            int[] arraySelected = this.table[0].getSelectedRows();
            for(int i=0;i<arraySelected.length;i++)
            {
                mlp[i] = this.table[0].getEntityTableData().getEntityAt(arraySelected[i]).getAid();
                if(!myModel.isLoad(mlp[i]))
                    mlpsNotCancelList+=mlp[i].toString()+" : "+GlobalResources.getLocalString("RepeaterscancDownloadView.Error.noCancel.noLoad")+"\n";
            }
            return mlpsNotCancelList;
        }
        return null;
    }
    
    /**
     * Lists selected MLPs that are neither committed nor invoked. The first MLP that passes that
     * test and for which isAllInCommited holds ends the scan at once and returns only the
     * AllCommit message, dropping any lines already collected. Either non-empty result makes the
     * caller show an error; the result is null without a model.
     */
    public String checkCommit()
    {
        RepeatersDownloadModel myModel = (RepeatersDownloadModel)model;
        String mlpsNotCommitList = "";    
        if(myModel!=null)
        {
            CAid mlp[] = new CAid[this.table[0].getSelectedRows().length];
            myModel.refreshInventoryData(mlp);
            int[] arraySelected = this.table[0].getSelectedRows();
            for(int i=0;i<arraySelected.length;i++)
            {
                mlp[i] = this.table[0].getEntityTableData().getEntityAt(arraySelected[i]).getAid();
                // Through else-if, isAllInCommited is tested only for MLPs that passed
                // isCommitedOrInvoked.
                if(!myModel.isCommitedOrInvoked(mlp[i]))
                    mlpsNotCommitList+=mlp[i].toString()+" : "+GlobalResources.getLocalString("RepeatersCommitView.Error.noCommit.noInvoked")+"\n";
                else if(myModel.isAllInCommited(mlp[i]))
                    return GlobalResources.getLocalString("RepeatersCommitView.Error.AllCommit");
            }
            return mlpsNotCommitList;
        }
        return null;
    }
    
    // Resizes the hop tables and switches their columns to the selected filter
    private void cbColActionPerformed()
    {
        // Holds one of the three filter labels, or null when nothing is selected, which falls
        // through to the full layout.
        String colSelected = (String)filterCombo.getSelectedItem();
        RepeatersDownloadModel myModel = (RepeatersDownloadModel)model;
        // The hop count scales the total width computed below.
        int maxRep = myModel.getMaxRepeaters();
        // Every hop slot is resized and retitled, including hidden ones beyond maxRep, so showing
        // more hops later needs no new pass.
        for(int i=1;i<DEVICES_COUNT;i++)
        {
            if((colSelected!=null) && (colSelected.equals(FILTER_STAUS_PROG)))
            {
                // Status filter: one 175-wide pane (108+67) per hop plus the MLP pane and 20
                // pixels. For example, 2 hops gives 175*2+298+20 = 668.
                MAX_REP_TABLE_WIDTH = SWST_REP_WIDTH+PROGCO_REP_WIDTH;
                MAX_ALL_TABLES_WIDTH = MAX_REP_TABLE_WIDTH*maxRep+MAX_MLP_TABLE_WIDTH+20;
            }
            else if((colSelected!=null) && (colSelected.equals(FILTER_SN_PROG)))
            {
                // Serial-number filter: with 2 hops the total is 92*2+298+20 = 502, and each hop
                // pane is 92+30 = 122 wide.
                MAX_ALL_TABLES_WIDTH = SN_REP_WIDTH*maxRep+MAX_MLP_TABLE_WIDTH+20;
                MAX_REP_TABLE_WIDTH = SN_REP_WIDTH + 30;
            }
            else
            {
                // Full layout: each pane is 370 wide, so 3 hops give 370*3+298+20 = 1428.
                MAX_REP_TABLE_WIDTH = SN_REP_WIDTH+SWVER_REP_WIDTH+SWST_REP_WIDTH+PROGCO_REP_WIDTH+NEWVER_REP_WIDTH;
                MAX_ALL_TABLES_WIDTH = MAX_REP_TABLE_WIDTH*maxRep+MAX_MLP_TABLE_WIDTH+20;
            }
            scrollTablePane1s[i].setMinimumSize(new Dimension(MAX_REP_TABLE_WIDTH,MAX_SCROLL_ALL_TABLES_HEIGHT));
            scrollTablePane1s[i].setMaximumSize(new Dimension(MAX_REP_TABLE_WIDTH,MAX_SCROLL_ALL_TABLES_HEIGHT));
            scrollTablePane1s[i].setPreferredSize(new Dimension(MAX_REP_TABLE_WIDTH,MAX_SCROLL_ALL_TABLES_HEIGHT));
            // Removing a label not yet in the panel does nothing, so the first pass simply adds
            // it; later passes re-add it with an inset of width/2-15, giving 170 for 370, 72 for
            // 175 and 46 for 122.
            panelTable.remove(labelHops[i]);
            panelTable.add(labelHops[i],
                    new GridBagConstraints(i, 0, 1, 1, 1.0, 1.0,
                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(0,MAX_REP_TABLE_WIDTH/2-15, 0, 0), 0, 0));
        }
        for(int i=1;i<DEVICES_COUNT;i++)
        {
            // Second pass gives status mode the status and progress columns, serial mode the
            // serial-number column only, and any other choice the five-column layout.
            if((colSelected!=null) && (colSelected.equals(FILTER_STAUS_PROG)))
            {
                table[i].setColumns(new ColumnDescriptor[] 
                {
                    new ColumnDescriptor(SWST_COLUMN,SWST_REP_WIDTH),
                    new ColumnDescriptor(PROGCO_COLUMN,PROGCO_REP_WIDTH)
                });
            }
            else if((colSelected!=null) && (colSelected.equals(FILTER_SN_PROG)))
            {
                table[i].setColumns(new ColumnDescriptor[]
                {
                    new ColumnDescriptor(SN_COLUMN,SN_REP_WIDTH),
                });
            }
            else{
                // All hop tables receive the same static descriptor array.
                table[i].setColumns(mlpRepeatersColumns);
            }
        }
    }
    
    /**
     * Turns an MLPStatus into a localized word for suspended, sync, no sync or trying sync; null
     * gives a blank cell.
     */
    private static final class MLPStatusRenderer extends DefaultTableCellRenderer
    {
        @Override
        protected void setValue(Object value)
        {
            if (value == null)
            {
                setText("");
            }
            else if (value instanceof MLPStatus)
            {
                 if (value.equals(MLPStatus.DEACT))
                 {
                     setText(GlobalResources.getLocalString("MLPStatusRenderer.Suspend"));
                 }
                 else if (value.equals(MLPStatus.SYNC))
                 {
                     setText(GlobalResources.getLocalString("MLPStatusRenderer.Sync"));
                 }
                 else if (value.equals(MLPStatus.NOSYNC))
                 {
                     setText(GlobalResources.getLocalString("MLPStatusRenderer.NoSync"));
                 }
                 else if (value.equals(MLPStatus.TRYSYNC))
                 {
                     setText(GlobalResources.getLocalString("MLPStatusRenderer.TrySync"));
                 }
                 else
                 {
                     setText(GlobalResources.getLocalString(""));
                 }
            }
        }
    }
    
    /**
     * Non-static so it can read the view's model. For an MLP row it shows the XR load state of the
     * row's own secondary-state set, otherwise of its Aduo peer, otherwise of the MLP named in the
     * Duo column; at each level XRLOADIP wins over XRLOADPEND. It sets only background and text
     * and doesn't call the superclass renderer.
     */
    private final class SWStatusRenderer extends DefaultTableCellRenderer
    {
        @Override
        public Component getTableCellRendererComponent(JTable table,
                        Object value,
                        boolean isSelected, boolean hasFocus, int row, int col)
        {
            // The model is fetched anew for each cell.
            RepeatersDownloadModel myModel = (RepeatersDownloadModel) model;
            if (isSelected)
            {
                setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
            }
            else
            {
                setBackground(Color.white);
            }
            // Cleared first, so every path that sets no text shows a blank cell.
            setText("");
            
            if (value instanceof Set)
            {
                if (((Set) value).contains(MLPSecondaryState.XRLOADIP))
                {
                    setText(GlobalResources.getLocalString("MLPSecondaryState.XRLoadIP"));
                }
                else if (((Set) value).contains(MLPSecondaryState.XRLOADPEND))
                {
                    setText(GlobalResources.getLocalString("MLPSecondaryState.XRLoadPEND"));
                }
                else
                {
                    // Column 0 is the Aid column of mlpColumns; a cell equal to the NONE prefix
                    // text marks a row without an MLP.
                    Object obj = table.getValueAt(row, 0);
                    
                    if(obj!=null && !obj.equals(AIDPrefix.NONE.toString()))
                    {
                        MLPAid mlpAid = (MLPAid)table.getValueAt(row,0);
                        MLP mlp = (MLP)myModel.getMetaLightNE().getEntity(MLPAid.MLP(mlpAid.getIndexes()[0],mlpAid.getIndexes()[1]));
                        // When the MLP has an Aduo, that peer's set decides the text; otherwise
                        // the Duo column is used.
                        MLPAid mlpAidAduo = mlp.getAduo();
                    
                        if(mlpAidAduo != null)
                        {
                            MLP mlpAduo = (MLP)myModel.getMetaLightNE().getEntity(MLPAid.MLP(mlpAidAduo.getIndexes()[0],mlpAidAduo.getIndexes()[1]));
                            Object sstADuo = mlpAduo.getSSTSet();
                            if(sstADuo != null && sstADuo instanceof Set)
                            {
                                if (((Set) sstADuo).contains(MLPSecondaryState.XRLOADIP))
                                {
                                    setText(GlobalResources.getLocalString("MLPSecondaryState.XRLoadIP"));
                                }
                                else if (((Set) sstADuo).contains(MLPSecondaryState.XRLOADPEND))
                                {
                                    setText(GlobalResources.getLocalString("MLPSecondaryState.XRLoadPEND"));
                                }
                                else
                                {
                                    setText("");
                                }
                            }
                        }
                        else
                        {
                            // Column 3 is the Duo column; it holds either the NONE prefix text or
                            // an AID string that MLPAid.valueOf parses.
                            Object objDuo = table.getValueAt(row, 3);
                            if(objDuo != null && !objDuo.equals(AIDPrefix.NONE.toString()))
                            {
                                if(objDuo instanceof String)
                                {
                                    String mlpAidStr = (String)table.getValueAt(row,3);
                                    MLPAid mlpDuAid = (MLPAid)MLPAid.valueOf(this.getClass().getPackage(),mlpAidStr);
                                    MLP mlpDuo = (MLP)myModel.getMetaLightNE().getEntity(MLPAid.MLP(mlpDuAid.getIndexes()[0],mlpDuAid.getIndexes()[1]));
                                    Object sstSDuo = mlpDuo.getSSTSet();
                                    if(sstSDuo != null && sstSDuo instanceof Set)
                                    {
                                        if (((Set) sstSDuo).contains(MLPSecondaryState.XRLOADIP))
                                        {
                                            setText(GlobalResources.getLocalString("MLPSecondaryState.XRLoadIP"));
                                        }
                                        else if (((Set) sstSDuo).contains(MLPSecondaryState.XRLOADPEND))
                                        {
                                            setText(GlobalResources.getLocalString("MLPSecondaryState.XRLoadPEND"));
                                        }
                                        else
                                        {
                                            setText("");
                                        }
                                    }
                                    else
                                    {
                                        setText("");
                                    }
                                }
                                else
                                {
                                    setText("");
                                }
                            }
                            else
                            {
                                setText("");
                            }
                        }
                    }
                }
            }
            return this;
        }
    }
    
    /**
     * Shows a localized "none" word for the NONE prefix text, other strings as they are, other
     * objects through a localized lookup, and null as blank.
     */
    private static final class DuoMLPRenderer extends DefaultTableCellRenderer
    {
        @Override
        protected void setValue(Object value)
        {     
            if (value == null)
            {
                setText("");
            }
            else if(value instanceof String)
            {
                if(((String)value).equals(AIDPrefix.NONE.toString()))
                {
                    setText(GlobalResources.getLocalString("DuoMLPRenderer.None"));
                }
                else
                {
                    setText(value.toString());
                }
            }
            else
            {
                setText(GlobalResources.getLocalString(value));
            }
        }
    }
    
    /**
     * Maps each listed SWStatus to its localized text and any other status through a localized
     * lookup, and puts the same text in the tooltip; null gives a blank cell.
     */
    private static final class SWStatusSRURenderer extends DefaultTableCellRenderer
    {
        @Override
        protected void setValue(Object value)
        {
            String strValue = "";
            if (value == null)
            {
                setText("");
            }
            else if (value instanceof SWStatus)
            {
                 if (value.equals(SWStatus.LOADING))
                 {
                     strValue = GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.LOADING");
                 }
                 else if (value.equals(SWStatus.LOADED))
                 {
                     strValue = GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.LOADED");
                 }
                 else if (value.equals(SWStatus.LOAD_FAILED))
                 {
                     strValue = GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.LOAD_FAILED");
                 }
                 else if (value.equals(SWStatus.CANCELLING_LOAD))
                 {
                     strValue = GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.CANCELLING_LOAD");
                 }
                 else if (value.equals(SWStatus.INVOKING))
                 {
                     strValue = GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.INVOKING");
                 }
                 else if (value.equals(SWStatus.INVOKED))
                 {
                     strValue = GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.INVOKED");
                 }
                 else if (value.equals(SWStatus.CANCELLING_INVOKE))
                 {
                     strValue = GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.CANCELLING_INVOKE");
                 }
                 else if (value.equals(SWStatus.COMMITING))
                 {
                     strValue = GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.COMMITING");
                 }
                 else if (value.equals(SWStatus.COMMITED))
                 {
                     strValue = GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.COMMITED");
                 }
                 else if (value.equals(SWStatus.STOPPEDLOAD))
                 {
                     strValue = GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.STOPPEDLOAD");
                 }
                 else
                 {
                     strValue = GlobalResources.getLocalString(value);
                 }
                 setText(strValue);
                 setToolTipText(strValue);
            }
        }
    }
    
    /**
     * Shows an Integer as a percentage, so 42 becomes "42%"; null gives a blank cell.
     */
    private static final class ProgCountPrecentRenderer extends DefaultTableCellRenderer
    {
        @Override
        protected void setValue(Object value)
        {     
            if (value == null)
            {
                setText("");
            }
            else if(value instanceof Integer)
            {
                setText(value+"%");
            }
        }
    }
    
    /**
     * Each button gets its listener only when it passes the permission check for its TL1 command,
     * built from a verb with the SW and REP modifiers; without permission a click does nothing.
     * Revert and cancel download both check the CANC command.
     */
    @Override
    public void initButtonsActions() 
    {
        if (b_commit.checkPermission(Tl1CommandBuilder.getCommand(
                        CommandVerb.CMMT, CommandModifier.SW, CommandModifier.REP)))
        {
            b_commit.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    btnCommit_actionPerformed(evt);
                }
            });
        }
        
        if (b_update.checkPermission(Tl1CommandBuilder.getCommand(
                        CommandVerb.INVK,  CommandModifier.SW, CommandModifier.REP)))
        {
            b_update.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    btnInvoke_actionPerformed(evt);
                }
            });
        }
        if (b_revert.checkPermission(Tl1CommandBuilder.getCommand(
                        CommandVerb.CANC,  CommandModifier.SW, CommandModifier.REP)))
        {
            b_revert.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    btnCancelActivate_actionPerformed(evt);
                }
            });
        }
        if (b_cancDownload.checkPermission(Tl1CommandBuilder.getCommand(
                        CommandVerb.CANC,  CommandModifier.SW, CommandModifier.REP)))
        {
            b_cancDownload.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    btnCancelDownload_actionPerformed(evt);
                }
            });
        }
        if (b_download.checkPermission(Tl1CommandBuilder.getCommand(
                        CommandVerb.LOAD,  CommandModifier.SW, CommandModifier.REP)))
        {
            b_download.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    // Download goes through isMLPDuo, which checks duo pairs and the software file
                    // before downloadSw asks for confirmation.
                    isMLPDuo();
                }
            });
        }
    }
}
