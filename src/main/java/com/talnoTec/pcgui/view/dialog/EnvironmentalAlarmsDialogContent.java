/*
 * Shows one table row per environmental alarm entity of an EnvironmentalAlarmsDialogModel and lets
 * the user edit each row's assigned flag, alarm type, severity, description and, where
 * ENV_ALARM_NC is supported, an nc value. getFromModel copies the model's per-row values into five
 * parallel arrays, and the inner AlarmsTableModel reads and writes those arrays as cells are
 * edited. performEdit then compares the arrays with the model and, for each row that differs,
 * pushes that row's values and calls doPerformEdit with its aid. Editing is offered only when the
 * model reports the SET-ATTR-ENV command as editable; otherwise read-only label renderers are
 * installed. getFromModel must run before performEdit or hasInputErrors, because it allocates the
 * arrays.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.EnvironmentalAlarm;
import com.talnoTec.mlenum.EnvAlmAid;
import com.talnoTec.mlenum.EnvAlmType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.LinesBorder;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.MLTableHeaderRenderer;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.EnvironmentalAlarmsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.TL1StringDocument;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 *  <p>Title: Environmental Alarms Dialog Content</p>
 *  <p>Description: Shows a table with environmental alarm points.</p>
 *  Permits selection of alarm type, alarm severity and description.
 */

public class EnvironmentalAlarmsDialogContent
    extends DialogContent {
  /**
   * Preferred pixel widths for columns 0 to 4; the optional column 5 is sized separately in
   * getFromModel.
   */
  private final static int column_sizes[] = { 65, 66, 90, 110, 195};
  /**
   * Used both as the severity renderer and, wrapped in a DefaultCellEditor, as its editor; it
   * offers only the three codes whose icons are in the icons map.
   */
  private  final static class CodeBox extends DialogComboBox implements TableCellRenderer {
    private final static JLabel dumbRenderer = new JLabel();
    CodeBox() {
      super(new Object[] {NotificationCode.CR, NotificationCode.MG, NotificationCode.MN});
      setFont(com.talnoTec.pcgui.UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
      dumbRenderer.setBackground(Color.white);
      setRenderer(new DefaultListCellRenderer() {
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
          JLabel ret = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
          // Each list entry shows localized text and the matching severity icon; a value not in
          // the map gets a null icon from the HashMap lookup.
          ret.setText(GlobalResources.getLocalString(value));
          ret.setIcon(icons.get(value));
          return ret;
        }
      }
      );
    }
    /**
     * One instance paints every row: it selects the cell's value and enables itself only when
     * column 1, the row's assigned flag, is true.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      setSelectedItem(value);
      setEnabled( (Boolean) table.getValueAt(row, 1) );
      return this;
    }
  }

  /**
   * Not static, because its constructor calls removeExtraEnvAlmType, which reads the outer model;
   * instances are therefore created in getFromModel, after the model is set.
   */
  private final class AlarmTypeBox extends DialogComboBox implements TableCellRenderer {
    private final JLabel dumbRenderer = new JLabel();
    AlarmTypeBox() {
      super(EnvAlmType.class);
      // When the product lacks RECT_ENV_ALARM, six rectifier-related and other types are removed
      // from the full EnvAlmType list.
      if(removeExtraEnvAlmType()) {
        removeItem(EnvAlmType.RECT);
        removeItem(EnvAlmType.RECTHI);
        removeItem(EnvAlmType.RECTLO);
        removeItem(EnvAlmType.SMOKE);
        removeItem(EnvAlmType.TOXICGAS);
        removeItem(EnvAlmType.VENTN);
      }
      setFont(com.talnoTec.pcgui.UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
      dumbRenderer.setBackground(Color.white);
      setRenderer(new DefaultListCellRenderer() {
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
          JLabel ret = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
          ret.setText(GlobalResources.getLocalString(value));
          return ret;
        }
      }
      );
    }
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      setSelectedItem(value);
      setEnabled( (Boolean) table.getValueAt(row, 1) );
      return this;
    }
  }

  /**
   * White label renderer used for the description column, and for the alarm-type column in
   * read-only mode; the grid-coloured border is shared by all instances and is set up once in the
   * static block.
   */
  private final static class TableCellLabel extends DefaultTableCellRenderer {
    private static LinesBorder border = new LinesBorder(com.talnoTec.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.Grid.COLOR"));
    static {
      border.drawLine(0);
    }
    TableCellLabel() {
      setOpaque(true);
      setBackground(Color.white);
    }
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      component.setBackground(Color.white);
      // The cell is greyed out whenever the row's assigned flag is false.
      component.setEnabled( (Boolean) table.getValueAt(row, 1) );
      // Row 0 keeps the default border; later rows get the shared LinesBorder.
      if(row > 0)((DefaultTableCellRenderer)component).setBorder(border);
      return this;
    }
  }

  /**
   * Read-only severity renderer that shows localized text with the same icon the CodeBox list
   * uses.
   */
  private final static class SeverityLabel extends DefaultTableCellRenderer{
    SeverityLabel() {
      setOpaque(true);
      setBackground(Color.white);
    }
    public void setValue(Object value) {
      setText(GlobalResources.getLocalString(value));
      setIcon(icons.get(value));
    }
  }
  /**
   * Combo box over BoolYN that shows "On" for YES and "Off" for any other non-null value; a null
   * value also reads "On", which matches performEdit sending YES for a null nc value.
   */
  private final static class NcRenderer extends DialogComboBox implements TableCellRenderer {
    private JLabel dumbRenderer = new JLabel();
    public NcRenderer() {
      super(BoolYN.class);
      setFont(com.talnoTec.pcgui.UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
      dumbRenderer.setBackground(Color.white);
      setRenderer(new DefaultListCellRenderer() {
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
          JLabel ret = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
          String text = GlobalResources.getLocalString("SystemConfigDialogContent.On");
          if (value != null) {
            if (BoolYN.YES.equals(value)) {
              text = GlobalResources.getLocalString("SystemConfigDialogContent.On");
            }
            else {
              text = GlobalResources.getLocalString("SystemConfigDialogContent.Off");
            }
          }
          ret.setText(text);
          return ret;
        }
      }
      );
    }
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      setSelectedItem(value);
      setEnabled( (Boolean) table.getValueAt(row, 1) );
      return this;
    }
  }

  /**
   * Severity icons shared by CodeBox and SeverityLabel, filled once in the static block below.
   */
  private final static HashMap<NotificationCode, Icon> icons = new HashMap<NotificationCode, Icon>();

  static {
    icons.put(NotificationCode.CR, UIResources.ICON_ALARM_CR_TABLE);
    icons.put(NotificationCode.MG, UIResources.ICON_ALARM_MG_TABLE);
    icons.put(NotificationCode.MN, UIResources.ICON_ALARM_MN_TABLE);
  }

  /**
   * Parallel arrays indexed by table row, which equals the entity index in the model; they are
   * sized to the entity count in getFromModel and hold the user's pending edits until performEdit.
   */
  private NotificationCode severityValues[];
  private Boolean isAssignedValues[];
  private EnvAlmType alarmTypeValues[];
  private String   descValues[];
  private BoolYN   ncValues[];

  /**
   * After normal rendering, components in columns 2 and above are disabled when the row's assigned
   * flag is false; a null flag leaves the component's state as the renderer set it.
   */
  private JTable table = new JTable() {
    public Component prepareRenderer(TableCellRenderer rend, int row, int col) {
      Component ret = super.prepareRenderer(rend, row, col);
      if(col > 1 && getValueAt(row, 1) != null) {
        if(!(Boolean)getValueAt(row, 1)) ret.setEnabled(false);
      }
      return ret;
    }
  };
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private AlarmsTableModel tableModel = new AlarmsTableModel();
  private JPanel jPanel1 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();

  /**
   * Errors from jbInit are only printed, so the header and table styling below still runs; the
   * default Object editor is then set to start editing on a single click.
   */
  public EnvironmentalAlarmsDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    MLTableHeaderRenderer headRenderer = new MLTableHeaderRenderer();
    headRenderer.setBGResource("ObjectArea.AlarmsTable.Heading.BG");
    headRenderer.setFGResource("ObjectArea.AlarmsTable.Heading.FG");
    headRenderer.setFontResource("ObjectArea.AlarmsTable.Heading.FONT");
    headRenderer.setInnerBorderColorResource("ObjectArea.AlarmsTable.Heading.Border.COLOR");
    headRenderer.setOuterBorderColorResource("ObjectArea.AlarmsTable.Frame.COLOR");
    table.getTableHeader().setDefaultRenderer(headRenderer);
    table.setGridColor(com.talnoTec.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.Grid.COLOR"));
    table.setShowHorizontalLines(false);
    table.getTableHeader().setReorderingAllowed(false);
    table.setBackground(Color.white);
    table.setFont(com.talnoTec.pcgui.UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
    table.setRowHeight(20);
    table.setRowSelectionAllowed(false);
    table.setIntercellSpacing(new Dimension(1, 0));
    ( (DefaultCellEditor) table.getDefaultEditor(Object.class)).setClickCountToStart(1);
  }

  /**
   * The header goes north and the table centre inside a bordered panel with no scroll pane, so the
   * table's height is whatever its rows need; the panel fills the width at grid row 1.
   */
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    jPanel1.setLayout(borderLayout1);
    jPanel1.setOpaque(false);
    jPanel1.setBorder(BorderFactory.createLineBorder(com.talnoTec.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.Grid.COLOR")));
    this.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                             , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(table.getTableHeader(), BorderLayout.NORTH);
    jPanel1.add(table, BorderLayout.CENTER);
  }

  /**
   * Update the model object
   */
  public boolean performEdit() {
    // Nothing is written unless the SET-ATTR-ENV command is editable; the method returns true
    // either way.
    if(model.isEditable(getTl1Command())){
      EnvironmentalAlarmsDialogModel model = (EnvironmentalAlarmsDialogModel)this.model;
      // An open cell editor is stopped first so the value being typed reaches the arrays before
      // they are compared.
      if (table.isEditing()) { //stop any editing
        table.getDefaultEditor(table.getColumnClass(table.getEditingColumn())).stopCellEditing();
      }
      // Rows are walked from last to first; each of the four values is compared with a null-safe
      // test, in which a null model value counts as changed only if the array holds a non-null
      // value.
      int i = severityValues.length;
      while (i-- > 0) {
        EnvAlmAid aid = (EnvAlmAid)((EnvironmentalAlarm)model.getEntityTableData().getEntityAt(i)).getAid();
        boolean isSeverityChanged = false;
        if(model.getSeverity(aid) != null) {
          if(!model.getSeverity(aid).equals(severityValues[i])) isSeverityChanged = true;
        } else {
          if(model.getSeverity(aid) != severityValues[i]) isSeverityChanged = true;
        }
        boolean isDescriptionChanged = false;
        if(model.getDescription(aid) != null) {
          // An unassigned row is compared as "" when the model has a description, and as null when
          // it has none. Example: model "Door", row unassigned, so "Door" is compared with "", the
          // row is changed, and setDescription(null) is sent.
          if(!model.getDescription(aid).equals((isAssignedValues[i]? descValues[i] : "")))isDescriptionChanged = true;
        } else {
          if(model.getDescription(aid) != (isAssignedValues[i]? descValues[i] : null))isDescriptionChanged = true;
        }
        boolean isAlarmTypeChanged = false;
        if(model.getAlarmType(aid) != null) {
          if(!model.getAlarmType(aid).equals(alarmTypeValues[i])) isAlarmTypeChanged = true;
        } else {
          if(model.getAlarmType(aid) != alarmTypeValues[i]) isAlarmTypeChanged = true;
        }
        boolean isAlarmNcChanged = false;
        if(model.getNc(aid) != null){
          if(!model.getNc(aid).equals(ncValues[i])) isAlarmNcChanged = true;
        }else {
          if(model.getNc(aid) != ncValues[i]) isAlarmNcChanged = true;
        }
        // An nc difference alone triggers an update only when ENV_ALARM_NC is supported; once any
        // value differs, all of the row's values are written, not just the changed one.
        if (isSeverityChanged || isDescriptionChanged || isAlarmTypeChanged
            || (isAlarmNcChanged && model.isSupported(SupportItem.ENV_ALARM_NC))) {
          model.setSeverity(severityValues[i], aid);
          model.setDescription(isAssignedValues[i] ? descValues[i] : null, aid);
          model.setAlarmType(alarmTypeValues[i], aid);
          if(model.isSupported(SupportItem.ENV_ALARM_NC)){
            // A row with no nc value is sent as YES.
            if(ncValues[i] == null)model.setNc(BoolYN.YES, aid);
            else model.setNc(ncValues[i], aid);
          }
          // Each changed row is committed separately through its own aid.
          model.doPerformEdit(aid);
        }
      }
    }
    return true;
  }

  public Class<? extends DialogModel> getModelClass() {
    return EnvironmentalAlarmsDialogModel.class;
  }

  /**
   * Get data from the model
   */
  public void getFromModel() {
    ( (JTextField) ( (DefaultCellEditor) table.getDefaultEditor(Object.class)).getComponent()).setDocument(
        new TL1StringDocument(40, new char[] {'?', '"', '\n'}));
    // The default text editor has just been given a TL1StringDocument built with a length of 40
    // and the characters question mark, double quote and newline.
    EnvironmentalAlarmsDialogModel model = (EnvironmentalAlarmsDialogModel)this.model;
    // The model must be set before the column model is read: column 5 exists only when
    // getColumnCount returns 6, which is why its width is set only under the same support check.
    table.setModel(tableModel);

    table.getColumnModel().getColumn(4).setCellRenderer(new TableCellLabel());
    for(int i=0; i<column_sizes.length; i++)
      table.getColumnModel().getColumn(i).setPreferredWidth(column_sizes[i]);
    if(model.isSupported(SupportItem.ENV_ALARM_NC))
      table.getColumnModel().getColumn(5).setPreferredWidth(100);

    // The arrays are reallocated from the model's entity count on every call, so any unsaved edits
    // are discarded; unlike getRowDataFromModel, this load applies no RECT default and always
    // reads nc.
    severityValues = new NotificationCode[model.getEntityTableData().getEntityCount()];
    isAssignedValues = new Boolean[model.getEntityTableData().getEntityCount()];
    alarmTypeValues   = new EnvAlmType[model.getEntityTableData().getEntityCount()];
    descValues = new String[model.getEntityTableData().getEntityCount()];
    ncValues = new BoolYN[model.getEntityTableData().getEntityCount()];
    int i = severityValues.length;
    while (i-- > 0) {
      EnvAlmAid aid = (EnvAlmAid)((EnvironmentalAlarm)model.getEntityTableData().getEntityAt(i)).getAid();
      severityValues[i] = model.getSeverity(aid);
      isAssignedValues[i] = model.getIsAssigned(aid);
      descValues[i] = model.getDescription(aid);
      alarmTypeValues[i] = model.getAlarmType(aid);
      ncValues[i] = model.getNc(aid);
    }
    // Renderer and editor get separate combo instances, because the renderer instance is reused to
    // paint every row while the editor holds the live selection. The read-only branch sets labels
    // only for severity and alarm type; isCellEditable also blocks editing in that mode.
    if(model.isEditable(getTl1Command())){
      table.setDefaultRenderer(NotificationCode.class, new CodeBox());
      table.setDefaultEditor(NotificationCode.class, new DefaultCellEditor(new CodeBox()));
      table.setDefaultRenderer(EnvAlmType.class, new AlarmTypeBox());
      table.setDefaultEditor(EnvAlmType.class, new DefaultCellEditor(new AlarmTypeBox()));
      table.setDefaultEditor(BoolYN.class,   new DefaultCellEditor(new NcRenderer()));
      table.setDefaultRenderer(BoolYN.class, new NcRenderer());
    }else {
      table.setDefaultRenderer(NotificationCode.class, new SeverityLabel());
      table.setDefaultRenderer(EnvAlmType.class, new TableCellLabel());
    }
    // Tells the table that all rows changed, so it repaints from the freshly filled arrays.
    tableModel.fireTableDataChanged();
  }

  /**
   * Set by hasInputErrors and read by getInputErrorMessage, so hasInputErrors must run first for
   * the message to match.
   */
  private boolean missingAlmType = false;
  private boolean missingSeverity = false;
  private boolean missingDesc = false;
  public boolean hasInputErrors() {
    missingAlmType = false;
    missingSeverity = false;
    missingDesc = false;
    // Example: an assigned MISC row with severity CR and an empty description sets only
    // missingDesc, so hasInputErrors returns true.
    int i = severityValues.length;
    while (i-- > 0) {
      // Only assigned rows are checked. A description is required for MISC rows; a null or
      // empty description counts as missing.
      if (isAssignedValues[i] && severityValues[i] == null) missingSeverity = true;
      if (isAssignedValues[i] && alarmTypeValues[i] == null) missingAlmType = true;
      if(isAssignedValues[i] && alarmTypeValues[i] != null && alarmTypeValues[i].equals(EnvAlmType.MISC) && (descValues[i] == null || descValues[i].equals(""))) missingDesc = true;
    }
    return missingSeverity || missingAlmType || missingDesc;
  }
  /**
   * When several flags are set, the message follows a fixed priority: missing alarm type, then
   * missing severity, then missing description.
   */
  public String getInputErrorMessage() {
    if (missingAlmType) {
      return GlobalResources.getLocalString(
          "EnvironmentalAlarmsDialogContent.ErrorMsg.MissingAlarmType");
    }
    else if(missingSeverity){
    return GlobalResources.getLocalString(
        "EnvironmentalAlarmsDialogContent.ErrorMsg.MissingSeverity");
  }
  else if(missingDesc){
  return GlobalResources.getLocalString(
      "EnvironmentalAlarmsDialogContent.ErrorMsg.MissingDescription");
}
return super.getInputErrorMessage();
}
  /**
   * Focus goes to the table as a whole, not to the cell that failed.
   */
  public void setFocusOnErrorField() {
    table.requestFocus();
  }

  /**
   * Reloads one row when its assigned flag is switched back on; the flag itself is set by the
   * caller.
   */
  private void getRowDataFromModel(int r) {
    EnvironmentalAlarmsDialogModel model = (EnvironmentalAlarmsDialogModel)this.model;
    EnvAlmAid aid = (EnvAlmAid) ((EnvironmentalAlarm)model.getEntityTableData().getEntityAt(r)).getAid();
    severityValues[r] = model.getSeverity(aid);
    descValues[r] = model.getDescription(aid);
    alarmTypeValues[r] = model.getAlarmType(aid);
    // On ML50_CARD products, a row whose aid has first index 1 and no alarm type defaults to RECT.
    if(model.isSupported(SupportItem.ML50_CARD) && aid.getIndexes()[0] == 1 && alarmTypeValues[r] == null){
      alarmTypeValues[r] = EnvAlmType.RECT;
    }
    // nc is reloaded only when ENV_ALARM_NC is supported; otherwise the row keeps whatever nc
    // value it had.
    if(model.isSupported(SupportItem.ENV_ALARM_NC))ncValues[r] = model.getNc(aid);
  }

  /**
   * Adapts the outer arrays to JTable. The row count comes straight from the model, so the arrays
   * must match the model's entity count, as getFromModel ensures.
   */
  private class AlarmsTableModel
      extends AbstractTableModel {

    public AlarmsTableModel() {
      super();
    }

    public int getColumnCount() {
      // The nc column is added only when ENV_ALARM_NC is supported.
      if(EnvironmentalAlarmsDialogContent.this.model.isSupported(SupportItem.ENV_ALARM_NC))return 6;
      return 5;
    }

    /**
     * These classes choose the renderers and editors installed in getFromModel: column 1 uses the
     * JTable's Boolean checkbox, and columns 0 and 4 use the Object text editor.
     */
    public Class<?> getColumnClass(int c) {
      switch (c) {
        case 1:
          return Boolean.class;
        case 2:
          return EnvAlmType.class;
        case 3:
          return NotificationCode.class;
        case 5:
          return BoolYN.class;
        default:
          return Object.class;
      }
    }

    public String getColumnName(int c) {
      switch (c) {
        case 0:
          return GlobalResources.getLocalString(
              "EnvironmentalAlarmsDialogContent.Column.Aid");
        case 1:
          return GlobalResources.getLocalString(
              "EnvironmentalAlarmsDialogContent.Column.Enabled");
        case 2:
          return GlobalResources.getLocalString(
              "EnvironmentalAlarmsDialogContent.Column.AlarmType");
        case 3:
          return GlobalResources.getLocalString(
              "EnvironmentalAlarmsDialogContent.Column.Severity");
        case 4:
          return GlobalResources.getLocalString(
              "EnvironmentalAlarmsDialogContent.Column.Description");
        case 5:
          return GlobalResources.getLocalString(
              "EnvironmentalAlarmsDialogContent.Column.Nc");

        default:
          return "";
      }
    }

    public int getRowCount() {
      return ( (EnvironmentalAlarmsDialogModel) EnvironmentalAlarmsDialogContent.this.model).getEntityTableData().getEntityCount();
    }

    /**
     * Assigned rows allow editing in every column except 0; unassigned rows allow only column 1,
     * the assigned checkbox. Both cases also require the SET-ATTR-ENV command to be editable.
     */
    public boolean isCellEditable(int row, int col) {
      if((Boolean) getValueAt(row, 1))
          return row < this.getRowCount() && col > 0 && EnvironmentalAlarmsDialogContent.this.model.isEditable(getTl1Command());
      return row < this.getRowCount() && col > 0 && col<2 && EnvironmentalAlarmsDialogContent.this.model.isEditable(getTl1Command());
    }

    public Object getValueAt(int row, int col) {
      EnvironmentalAlarmsDialogModel model = (EnvironmentalAlarmsDialogModel)EnvironmentalAlarmsDialogContent.this.model;
      // Rows at or beyond the entity count, and unknown columns, yield null.
      if (row < model.getEntityTableData().getEntityCount()) {
        switch (col) {
          case 0:
            return
                (EnvAlmAid)((EnvironmentalAlarm)model.getEntityTableData().getEntityAt(row)).
                getAid();
          case 1:
            return EnvironmentalAlarmsDialogContent.this.isAssignedValues[row];
          case 2:
            return EnvironmentalAlarmsDialogContent.this.alarmTypeValues[row];
          case 3:
            return EnvironmentalAlarmsDialogContent.this.severityValues[row];
          case 4:
            return EnvironmentalAlarmsDialogContent.this.descValues[row];
          case 5:
            return EnvironmentalAlarmsDialogContent.this.ncValues[row];
          default:
        }
      }
      return null;
    }

    public void setValueAt(Object obj, int row, int col) {
      // AbstractTableModel's own setValueAt does nothing, so the values are stored by the switch
      // below.
      super.setValueAt(obj, row, col);
      switch (col) {
        case 1:
          EnvironmentalAlarmsDialogContent.this.isAssignedValues[row] = (Boolean)obj;
          // Unchecking a row clears its type, severity and description, plus nc when supported,
          // through recursive calls; checking it reloads those values from the model. The whole
          // row is then marked updated so its renderers refresh.
          if(!(Boolean)obj){
            setValueAt(null, row, 2);
            setValueAt(null, row, 3);
            setValueAt(null, row, 4);
            if(EnvironmentalAlarmsDialogContent.this.model.isSupported(SupportItem.ENV_ALARM_NC))
                setValueAt(null, row, 5);
          }else{
            getRowDataFromModel(row);
          }
          fireTableRowsUpdated(row, row);
          break;
        case 2:
          EnvironmentalAlarmsDialogContent.this.alarmTypeValues[row] = (EnvAlmType)obj;
          break;
        case 3:
          EnvironmentalAlarmsDialogContent.this.severityValues[row] = (NotificationCode) obj;
          break;
        case 4:
          EnvironmentalAlarmsDialogContent.this.descValues[row] = (String) obj;
          break;
        case 5:
          EnvironmentalAlarmsDialogContent.this.ncValues[row] = (BoolYN) obj;
          break;
        default:
      }
    }
  }

  /**
   * True when the product does not support RECT_ENV_ALARM; AlarmTypeBox then drops the extra alarm
   * types.
   */
  private boolean removeExtraEnvAlmType(){
    return !model.getMetaLightNE().getProductSupport().isSupported(SupportItem.RECT_ENV_ALARM);
  }

  @Override
  public String[] getTl1OperationConmmands() {
    // The dialog issues only one operation command, the same one that gates editing.
    return new String []{getTl1Command()};
  }

  /** @return the SET-ATTR-ENV command */
  public static String getTl1Command(){
    // performEdit, getFromModel and isCellEditable all check this command's editability before
    // allowing changes.
    return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.ATTR, CommandModifier.ENV);
  }
}
