/*
 * Shows TCA alerts for a configuration screen as a table inside a scroll pane, with a clear button
 * and an ignore-future-popups checkbox placed below it by a GridBagLayout. setModelObject picks
 * one of two column sets, depending on whether the model's network element supports TCA_HISTORY,
 * and then binds the model's table data. refreshFromModel copies the checkbox state and text from
 * the model and refreshes the rows. The checkbox writes its state back to the model, and the clear
 * button asks the model to clear its alerts once initButtonsActions has wired it. The model field
 * is cast to both TCAModel and IModelWithPopup, so any model given to this view must implement
 * both.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.LocationCFMRenderer;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.IModelWithPopup;
import com.belreNex.pcgui.model.config.TCAModel;
import com.belreNex.pcgui.view.ConfigView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * TCA View
 */
public class TCAView extends ConfigView
{

  /**
   * These keys identify the table columns, and setColumnRenderer finds columns by the same key, so
   * a renderer takes effect only when the active column set contains that key.
   */
  private static final String AID_COLUMN = "TCAAlarmsTable.AlertAid";
  private static final String TYPE_COLUMN = "TCAAlarmsTable.Type";
  private static final String TIME_COLUMN = "TCAAlarmsTable.Time";
  private static final String LOCATION_COLUMN = "TCAAlarmsTable.Location";
  private static final String DIRECTION_COLUMN = "TCAAlarmsTable.Direction";
  private static final String TIME_PERIOD_COLUMN = "TCAAlarmsTable.TimePeriod";
  private static final String DESCRIPTION_COLUMN = "TCAAlarmsTable.Description";

  /**
   * Seven columns with pixel widths, chosen when TCA_HISTORY is not supported; only this set has
   * the description column, so the tooltip renderer applies only here.
   */
  private static final EntityTable.ColumnDescriptor columnsMavSession[] = {
      new EntityTable.ColumnDescriptor(AID_COLUMN, 57),
      new EntityTable.ColumnDescriptor(TYPE_COLUMN, 76),
      new EntityTable.ColumnDescriptor(TIME_COLUMN, 111),
      new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 54),
      new EntityTable.ColumnDescriptor(DIRECTION_COLUMN, 58),
      new EntityTable.ColumnDescriptor(TIME_PERIOD_COLUMN, 65),
      new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN, 169)
  };

  /**
   * Six columns, chosen when TCA_HISTORY is supported; there is no description column, so the
   * renderer registered for it is not used.
   */
  private static final EntityTable.ColumnDescriptor columnsTL1Session[] = {
      new EntityTable.ColumnDescriptor(AID_COLUMN, 50),
      new EntityTable.ColumnDescriptor(TYPE_COLUMN, 60),
      new EntityTable.ColumnDescriptor(TIME_COLUMN, 102),
      new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 44),
      new EntityTable.ColumnDescriptor(DIRECTION_COLUMN, 41),
      new EntityTable.ColumnDescriptor(TIME_PERIOD_COLUMN, 54)
  };

  private final MultiValueCheckBox checkBoxIgnoreFuturePopupWindow = new MultiValueCheckBox();
  private final DynamicButton dynamicButtonClearTable = new DynamicButton();

  /**
   * The alarm table
   */
  private final EntityTable table = new EntityTable();
  /**
   * Renders a cell as plain text and also puts that text in the tooltip, so a long description cut
   * off in its 169-pixel column can still be read in full on hover.
   */
  private static class DescriptionColumnRenderer extends DefaultTableCellRenderer
  {
    public void setValue(Object value)
    {
      super.setValue(value);
      // A null value clears the tooltip instead of showing the text "null".
      setToolTipText(value == null ? null : value.toString());
    }
  }

  public TCAView()
  {
    super(ConfigViewTypeSpecifier.TCA);

    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("TCAView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("TCAView.TitleFormat"));

    try
    {
      // Any exception during layout is printed and swallowed, so construction still succeeds but
      // the view may be only partly built.
      jbInit();
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    BorderLayout borderLayout1 = new BorderLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    JScrollPane jScrollPaneTable = EntityTable.createScrollPaneForEntityTable();
    JPanel jPanelTable = new JPanel();
    JPanel jPanelButtons = new JPanel();
    GridLayout gridLayout1 = new GridLayout();

    this.setLayout(gridBagLayout1);
    table.setBackground(Color.white);
    table.setRowHeight(17);
    table.setColumnRenderer(DESCRIPTION_COLUMN, new DescriptionColumnRenderer());
    // The location column gets its own cell renderer, built with the argument 0.
    table.setColumnRenderer(LOCATION_COLUMN, new LocationCFMRenderer.LocationCFMTableCellRenderer(Integer.valueOf(0)));
    dynamicButtonClearTable.setText(GlobalResources.getLocalString("TCAView.Button.ClearTable"));
    jScrollPaneTable.getViewport().setBackground(UIResources.getColorResource("ObjectArea.AlarmsTable.BG"));
    jScrollPaneTable.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR")));
    // The minimum size keeps the table from collapsing to nothing when the panel is squeezed.
    jScrollPaneTable.setMinimumSize(new Dimension(452, 124));
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    checkBoxIgnoreFuturePopupWindow.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        checkBoxEnablePopupWindow_itemStateChanged(e);
      }
    });
    jScrollPaneTable.getViewport().add(table, null);
    jPanelTable.setLayout(borderLayout1);
    jPanelTable.setOpaque(false);
    jPanelButtons.setLayout(flowLayout1);
    jPanelButtons.setOpaque(false);
    jPanelButtons.add(dynamicButtonClearTable, null);
    gridLayout1.setHgap(5);
    // Row 0 holds the table across both grid columns with weighty 1.0, so it takes all extra
    // height; row 1 has weighty 0 and holds the checkbox on the left and the button panel on the
    // right.
    this.add(jScrollPaneTable, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
    this.add(jPanelButtons, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
    this.add(checkBoxIgnoreFuturePopupWindow, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
  }

  void doClearTable(ActionEvent e)
  {
    ((TCAModel) model).clearAlerts();
  }

  /**
   * Refreshes the view from the model
   *
   */
  public void refreshFromModel()
  {
    super.refreshFromModel();
    // The checkbox selection and label both come from the model, so the checkbox text is set by
    // the model rather than by this view.
    checkBoxIgnoreFuturePopupWindow.setSelected(((IModelWithPopup) model).getIgnoreFuturePopups());
    checkBoxIgnoreFuturePopupWindow.setText(((IModelWithPopup) model).getPopupCheckBoxMessage());

    // The rows are refreshed after the superclass refresh, so they reflect the model's current
    // table data.
    table.refresh();
  }

  /**
   * Sets the model object for this view
   *
   * @param model
   *          ConfigScreenModel the model object
   */
  public void setModelObject(ConfigScreenModel model)
  {
    super.setModelObject(model);
    // With a null model, the column set and the button visibility stay as they were before, and
    // only the table data is cleared below.
    if (model != null)
    {
      // For example, a network element that supports TCA_HISTORY gets the six-column set without
      // descriptions; any other network element gets the seven-column set.
      if (model.getMetaLightNE().isSupported(SupportItem.TCA_HISTORY))
      {
        table.setColumns(columnsTL1Session);
      }
      else
      {
        table.setColumns(columnsMavSession);
      }
      dynamicButtonClearTable.setVisible(true);
    }
    table.setEntityTableData(model == null ? null : ((TCAModel) model).getTableData());
  }

  /**
   * this is a listener method reacting to the check box state changing (ie
   * from selected to not selected and oppositely) remember this for the next
   * coming of the Popup Window
   *
   * @param e
   */
  void checkBoxEnablePopupWindow_itemStateChanged(ItemEvent e)
  {
    ((IModelWithPopup) model).setIgnoreFuturePopups(checkBoxIgnoreFuturePopupWindow.getSelected());
  }

  /**
   * Destroy the view, e.g. clear the table data
   */
  public void destroy()
  {
    super.destroy();
    // Dropping the table data after the superclass teardown releases the model's rows from the
    // table.
    table.setEntityTableData(null);
  }


  /**
   * Each call adds another listener, so calling this twice would make one click clear the alerts
   * twice.
   */
  public void initButtonsActions()
  {
    dynamicButtonClearTable.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        doClearTable(e);
      }
    });
  }
}
