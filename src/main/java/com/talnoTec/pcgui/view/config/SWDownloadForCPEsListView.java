/*
 * Shows detected CPEs and their software download state in a filterable table, with a link to the
 * CPE software release view and a button that restarts the download on selected CPEs.
 * setModelObject binds the table, the filter panel and the link to the model, then starts a Swing
 * Timer that asks the model to refresh from the NE every 10 seconds while it reports a download in
 * progress. refreshFromModel reloads the table and enables the start-over button only when the
 * table has rows. The button is wired by initButtonsActions: a permission check, then a
 * confirmation, then the model call run inside a ProcessWindow. Two cell renderers show a
 * localized not-logged-in text for empty values and an alarm icon with its condition text.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.FilterKey;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EntityTable.ColumnDescriptor;
import com.talnoTec.pcgui.comp.FilterPanel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.NoteLabel;
import com.talnoTec.pcgui.detectedCpes.metalight.DetectedCPE;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.SWDownloadForCPEsListModel;
import com.talnoTec.pcgui.model.config.SWReleaseMLSWForCPEsModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * @see SWDownloadForCPEsListModel
 */
public class SWDownloadForCPEsListView extends ConfigView {
  /**
   * Column keys are TABLE_NAME plus "." plus a suffix; four suffixes reuse the model's
   * property-name constants, so renaming those constants also changes these keys.
   */
  private static final String TABLE_NAME = "DetectedCPEListTable";
  private static final String HSL_AID_COLUMN = TABLE_NAME + ".HslAid";
  private static final String CPE_TID_COLUMN = TABLE_NAME + ".DetectedCpeTid";
  private static final String NE_TYPE_COLUMN = TABLE_NAME + ".DetectedCpeCardModel";
  private static final String SWSTATE_PROGRESS_COLUMN = TABLE_NAME + ".DetectedCPESWStateProg";
  private static final String CPE_PARTNUMBER_COLUMN = TABLE_NAME + "." + SWDownloadForCPEsListModel.CPE_PARTNUMBER_PROPERTY;
  private static final String AUTO_SW_FILENAME_COLUMN = TABLE_NAME + "." + SWDownloadForCPEsListModel.AUTO_SW_FILENAME_PROPERTY;
  private static final String CPE_CURRENT_SW_COLUMN = TABLE_NAME + "." + SWDownloadForCPEsListModel.CPE_CURRENT_SW_PROPERTY;
  private static final String CPE_ALARMS_COLUMN = TABLE_NAME + "." + SWDownloadForCPEsListModel.CPE_ALARMS_PROPERTY;
  /**
   * Array order is the display order handed to table.setColumns, and the second argument is each
   * column's initial width.
   */
  private static final ColumnDescriptor[] columns = {
      new ColumnDescriptor(HSL_AID_COLUMN, 60),
      new ColumnDescriptor(CPE_TID_COLUMN, 91),
      new ColumnDescriptor(CPE_PARTNUMBER_COLUMN, 84),
      new ColumnDescriptor(NE_TYPE_COLUMN, 57),
      new ColumnDescriptor(CPE_CURRENT_SW_COLUMN, 58),
      new ColumnDescriptor(AUTO_SW_FILENAME_COLUMN, 110),
      new ColumnDescriptor(SWSTATE_PROGRESS_COLUMN, 112),
      new ColumnDescriptor(CPE_ALARMS_COLUMN, 93)
  };
  final private GroupPanel panelDalmetro = new GroupPanel();
  final private transient EntityTable table = new EntityTable();
  final private LinkButton linkButtonSWForCPE = new LinkButton();
  final private DynamicButton buttonStartDownload = new DynamicButton();
  final private NoteLabel noteSimultaneously = new NoteLabel(GlobalResources.getLocalString("SWDownloadForCPEsListView.Note.4Simultaneously"));
  /**
   * Filter keys offered to the user; the panel is bound to the model in setModelObject and handed
   * to the base view through getFilterPanel.
   */
  private FilterPanel filterPanel = new FilterPanel(FilterKey.HSLAID, FilterKey.TID, FilterKey.SW_VER, FilterKey.MODEL, FilterKey.CPE_SWSTATUS);

  /**
   * Null until a non-null model is first set, then replaced on each later non-null model.
   */
  private Timer timer;

  /**
   * Constructs an instance of <code>SWDownloadForCPEsListView</code>.
   */
  public SWDownloadForCPEsListView() {
    //   sets ViewTypeSpecifier. 
    super(ConfigViewTypeSpecifier.SWML_DOWNLOADFORCPES);
    // Any exception from layout or renderer setup is printed and swallowed, so the constructor
    // still returns a view that may be only partly built.
    try {
      jbInit();
      // Renderers are looked up by column key, so these keys must match the ones in columns; both
      // columns show the not-logged-in text when their value is null.
      table.setColumnRenderer(CPE_PARTNUMBER_COLUMN, new NotLoginRenderer());
      table.setColumnRenderer(AUTO_SW_FILENAME_COLUMN, new NotLoginRenderer());
      table.setColumnRenderer(CPE_ALARMS_COLUMN, new CPEAlarmStatusRenderer());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void createTimer() {
    ActionListener taskPerformer = new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // Runs on the Swing event thread at each tick; a refresh is requested only while the model
        // reports a download in progress, and a null model makes the timer stop itself.
        if (model != null) {
          if (((SWDownloadForCPEsListModel) model).isInProgress()) {
            model.doRefreshFromNE();
          }
        } else {
          timer.stop();
        }

      }
    };
    // 10000 ms gives a 10-second period; a Swing Timer repeats by default, so polling continues
    // until stop is called.
    timer = new Timer(10000, taskPerformer);
  }

  /**
   * Initializes this panel.
   *
   * @throws Exception
   */
  private void jbInit() throws Exception {
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

    this.setLayout(new GridBagLayout());

    panelDalmetro.setLayout(new GridBagLayout());

    linkButtonSWForCPE.setText(GlobalResources.getLocalString("SWDownloadForCPEsListView.Link.ViewSWForCPEs"));
    buttonStartDownload.setText(GlobalResources.getLocalString("SWDownloadForCPEsListView.Button.StartOver"));

    JPanel jPanelButtons = new JPanel();
    jPanelButtons.setOpaque(false);
    // panelDalmetro is transparent
    panelDalmetro.setOpaque(false);
    FlowLayout flowLayout1 = new FlowLayout();
    jPanelButtons.setLayout(flowLayout1);
    flowLayout1.setVgap(0);
    flowLayout1.setHgap(2);
    jScrollPane1.setViewportView(table);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
    jPanelButtons.add(linkButtonSWForCPE);
    jPanelButtons.add(buttonStartDownload);
    // One GridBagConstraints object is reused and changed for each row. Row 0 is the filter panel:
    // it spans two columns and fills, but weighty 0 keeps it from growing vertically.
    GridBagConstraints grids = new GridBagConstraints(0, 0, 2, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 5, 0, 0), 0, 0);
    // set Filter Panel
    this.add(filterPanel, grids);

    // Row 1 is the table; weighty 1 gives it all extra vertical space when the view is resized.
    grids.gridy++;
    grids.weighty = 1;
    grids.anchor = GridBagConstraints.CENTER;
    grids.insets = new Insets(5, 9, 4, 3);
    grids.gridwidth = 2;

    this.add(jScrollPane1, grids);

    // Row 2 is the button panel, anchored top-right at its preferred size because fill is NONE.
    grids.gridy++;
    grids.weighty = 0;
    grids.anchor = GridBagConstraints.NORTHEAST;
    grids.insets = new Insets(5, 0, 10, 0);
    grids.gridwidth = 1;
    grids.fill = GridBagConstraints.NONE;
    this.add(jPanelButtons, grids);

    // Row 3 is the note, stretched horizontally across four grid columns.
    grids.gridy++;
    grids.weighty = 0;
    grids.anchor = GridBagConstraints.SOUTHWEST;
    grids.insets = new Insets(0, 15, 0, 0);
    grids.gridwidth = 4;
    grids.fill = GridBagConstraints.HORIZONTAL;
    this.add(noteSimultaneously, grids);

  }

  /**
   * Sets the model object and updates the view.
   *
   * @param model the model object.
   */
  public void setModelObject(ConfigScreenModel model) {

    super.setModelObject(model);

    // Columns are reset on every model set, before the data is loaded.
    table.setColumns(columns);

    // A null model clears the table, and the method returns before the filter panel, the link or
    // the timer are touched.
    table.setEntityTableData(model == null ? null : ((SWDownloadForCPEsListModel) model).getTableData());

    if (model == null) {
      return;
    }

    // set Filter Model for the FilterPanel
    filterPanel.setModel(model);
    // record this view(BaseView) in FilterPanel
    filterPanel.setOwnerView(this);
    //Set panel title
    panelDalmetro.setTitle("");

    //Set view to call 
    linkButtonSWForCPE.setNavigateToView(SWReleaseMLSWForCPEsModel.class);

    // A new Timer is built on every non-null model set and the field is overwritten. Any previous
    // timer is stopped first, and the new one is started here.
    if (timer != null) {
      timer.stop();
    }
    createTimer();
    timer.start();

  }

  /**
   * Gets the current selected rows.
   *
   * @return the current selected rows.
   */
  public IAgentEntity[] getSelectedEntities() {
    return table.getSelectedEntities();
  }

  /**
   * Returns the first selected row cast to DetectedCPE, or null when nothing is selected; the cast
   * assumes the table holds only DetectedCPE rows.
   */
  public DetectedCPE getSelectedDetectedCPE() {
    IAgentEntity[] selectedEntities = table.getSelectedEntities();
    if (selectedEntities.length > 0) {
      return (DetectedCPE) selectedEntities[0];
    } else {
      return null;
    }
  }

  public void refreshFromModel() {
    // Reloads the table from the model, re-enables it, and ties the start-over button to whether
    // any rows are present.
    super.refreshFromModel();

    table.setEntityTableData(model == null ? null : ((SWDownloadForCPEsListModel) model).getTableData());
    table.setEnabled(true);
    table.refresh();
    if (table.getRowCount() == 0) {
      this.buttonStartDownload.setEnabled(false);
    } else {
      this.buttonStartDownload.setEnabled(true);
    }

  }

  public void buttonStartDownload_actionPerformed(ActionEvent e) {
    IAgentEntity[] seletcedEntitites = getSelectedEntities();
    // Only selected CPEs whose isCpeSwMistmatchSST is true are kept. For example, with three rows
    // selected and one of them mismatched, the list holds that one HSL AID. The list is final so
    // the Runnable below can capture it.
    final ArrayList<CAid> aidsToRestart = new ArrayList<CAid>();
    for (IAgentEntity e1 : seletcedEntitites) {
      boolean hasSwMisAlm = (((DetectedCPE) e1).isCpeSwMistmatchSST());
      if (hasSwMisAlm) aidsToRestart.add(((DetectedCPE) e1).getHslAid());
    }

    // When no selected CPE qualifies, an error is shown and the user is not asked to confirm.
    if (aidsToRestart.size() == 0) {
      MessageDialog.showErrorDialog(GlobalResources.getLocalString("SWDownloadForCPEsListView.ErrMsg.cannotStartOverDownload"));
      return;
    }
    // The download restarts only if the user accepts the warning dialog.
    if (!MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("SWDownloadForCPEsListView.WarnMsg.StartOver"), GlobalResources.getLocalString("SWDownloadForCPEsListView.Title.StartOver")))
      return;

    // The model call runs through ProcessWindow with an editing message. A multi-error failure
    // shows the per-AID output and a single TL1 error shows its description; other exceptions are
    // not caught here.
    ProcessWindow processWindow = new ProcessWindow(model.networkElement);
    processWindow.start(new Runnable() {
                          public void run() {
                            try {
                              ((SWDownloadForCPEsListModel) model).startOverSWOnCPE(aidsToRestart);
                            } catch (TL1MultiErrorsException ex) {
                              MessageDialog.showErrorDialog(ex.getAidOutputMessage().toString());
                            } catch (TL1ErrorException ex) {
                              MessageDialog.showErrorDialog(ex.getTL1Error().getErrorDescription());
                            }
                          }
                        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());


  }

  /**
   * Each call builds a new MessageFormat from the localized pattern.
   */
  public MessageFormat getTreeLabelFormat() {
    return new MessageFormat(GlobalResources.getLocalString("SWDownloadForCPEsListView.TreeLabelFormat"));
  }

  public MessageFormat getTitleFormat() {
    return new MessageFormat(GlobalResources.getLocalString("SWDownloadForCPEsListView.TitleFormat"));
  }

  public void initButtonsActions() {
    // The click runs the start-over action only when the button's permission check passes for the
    // command built from INIT, SW and CPE.
    buttonStartDownload.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (buttonStartDownload.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.SW, CommandModifier.CPE)))
          buttonStartDownload_actionPerformed(e);
      }
    });
  }

  @Override
  protected FilterPanel getFilterPanel() {
    return filterPanel;
  }

  @Override
  protected int getTableRowCount() {
    return table.getRowCount();
  }

  private static class NotLoginRenderer extends DefaultTableCellRenderer {

    /**
     * Selected cells take the selection color from the same resource as the table, unselected
     * cells are white, and every cell uses the entity table font.
     */
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int rowIndex,
                                                   int vColIndex) {
      JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value,
          isSelected, hasFocus, rowIndex, vColIndex);

      if (isSelected) {
        table.setSelectionBackground(com.talnoTec.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        lbl.setBackground(com.talnoTec.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        lbl.setFont(com.talnoTec.pcgui.UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
      } else {
        lbl.setBackground(Color.white);
      }
      lbl.setFont(com.talnoTec.pcgui.UIResources.getFontResource("ObjectArea.EntityTable.FONT"));

      // A null value, shown as not logged in, is drawn in dark red (128, 0, 0); any other value is
      // drawn in dark green (0, 128, 0).
      if (value == null) {
        lbl.setForeground(new Color(128, 0, 0));
      } else {
        lbl.setForeground(new Color(0, 128, 0));
      }
      // The column name is passed in, but toString builds the text from the value alone; the same
      // text is also used as the tooltip.
      String text = toString(value, table.getColumnName(vColIndex));
      lbl.setText(text);
      lbl.setToolTipText(text);

      return lbl;
    }

    private String toString(Object value, String columnName) {
      String text = "";
      if (value == null) {
        text = GlobalResources.getLocalString("GeneralState.CpeNotLogIn");
      } else {
        text = value.toString();
      }
      return text;
    }
  } //class NotLoginRenderer

  // for ALARMS status
  private final static class CPEAlarmStatusRenderer extends DefaultTableCellRenderer {

    /**
     * Static map shared by all renderer instances, from notification code to table icon; it is
     * filled once when the class loads.
     */
    private static HashMap<NotificationCode, Icon> icons = new HashMap<NotificationCode, Icon>();

    static {
      icons.put(NotificationCode.CR, UIResources.ICON_ALARM_CR_TABLE);
      icons.put(NotificationCode.MG, UIResources.ICON_ALARM_MG_TABLE);
      icons.put(NotificationCode.MN, UIResources.ICON_ALARM_MN_TABLE);
      icons.put(NotificationCode.NA, UIResources.ICON_ALARM_NA_TABLE);
    }

    protected void setValue(Object value) {
      Icon icon = null;
      String text = "";

      // An alarm condition shows its condition text with the icon for its notification code, and
      // no icon when the code is not in the map. A Boolean true shows the maintenance text and
      // icon. Any other value, including null, gives empty text and no icon.
      if (value instanceof IAlarmCondition) {

        IAlarmCondition cond = (IAlarmCondition) value;

        NotificationCode code = cond.getNotificationCode();

        icon = icons.get(code);

        text = cond.getConditionTypeString();
      } else if (value instanceof Boolean) {

        boolean isMaintenance = ((Boolean) value).booleanValue();

        text = isMaintenance ? GlobalResources.getLocalString("AlarmStatus.Maintenance") : "";
        icon = isMaintenance ? UIResources.ICON_ALARM_MAINTENANCE_TABLE : null;

      }

      // Set text.
      setText(text);

      // Set icon.
      setIcon(icon);
    }
  }


}
