/*
 * Shows threshold crossing alerts from a TCAModel in a table, with a button that clears them and a
 * check box bound to the model's ignore-future-popups setting. setModelObject picks one of two
 * column sets, depending on whether the network element supports TCA history, and hands the
 * model's table data to the table. refreshFromModel, which reads the model stored by
 * setModelObject, copies the popup flag and message into the check box and redraws the table. The
 * clear button and check box write user actions back into the same model. destroy detaches the
 * table data.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.version.SupportItem;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.IModelWithPopup;
import com.zalvaLix.pcgui.model.config.TCAModel;
import com.zalvaLix.pcgui.view.ConfigView;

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
 * Threshold Crossing Alarms view
 */
public class TCAView extends ConfigView
{
  
  /**
   * Column identifiers shared by both column sets; DESCRIPTION_COLUMN is also the key the tooltip
   * renderer is registered under.
   */
  private static final String AID_COLUMN = "TCAAlarmsTable.AlertAid";
  private static final String TYPE_COLUMN = "TCAAlarmsTable.Type";
  private static final String TIME_COLUMN = "TCAAlarmsTable.Time";
  private static final String LOCATION_COLUMN = "TCAAlarmsTable.Location";
  private static final String DIRECTION_COLUMN = "TCAAlarmsTable.Direction";
  private static final String MONVAL_COLUMN = "TCAAlarmsTable.MonVal";
  private static final String THRESHOLD_COLUMN = "TCAAlarmsTable.Threshold";
  private static final String TIME_PERIOD_COLUMN = "TCAAlarmsTable.TimePeriod";
  private static final String DESCRIPTION_COLUMN = "TCAAlarmsTable.Description";

  /**
   * Seven-column set used when the element lacks TCA history support; it is the only set that
   * includes the Description column, each descriptor pairing an identifier with an integer.
   */
  private static final EntityTable.ColumnDescriptor[] columnsMavSession = new EntityTable.ColumnDescriptor[]
  {
    new EntityTable.ColumnDescriptor(AID_COLUMN, 57),
    new EntityTable.ColumnDescriptor(TYPE_COLUMN, 58),
    new EntityTable.ColumnDescriptor(TIME_COLUMN, 81),
    new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 43),
    new EntityTable.ColumnDescriptor(DIRECTION_COLUMN, 41),
    new EntityTable.ColumnDescriptor(TIME_PERIOD_COLUMN, 55),
    new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN, 133)
  };
  /**
   * Six-column set used when the element supports TCA history; it has no Description column.
   */
  private static final EntityTable.ColumnDescriptor[] columnsTL1Session = new EntityTable.ColumnDescriptor[]
  {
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
   * Its column set is replaced in setModelObject, and its rows come from TCAModel.getTableData.
   */
  private final EntityTable table = new EntityTable();

  public TCAView()
  {
    super(ConfigViewTypeSpecifier.TCA);
    // Both formats are built from localized patterns, so their placeholders come from the resource
    // text.
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("TCAView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("TCAView.TitleFormat"));

    // Any exception from building the layout is printed and swallowed, so the view is still
    // constructed, possibly with a partial layout.
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    // Initialize containers.
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    BorderLayout borderLayout1 = new BorderLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    JScrollPane jScrollPaneTable = EntityTable.createScrollPaneForEntityTable();
    JPanel jPanelTable = new JPanel();
    JPanel jPanelButtons = new JPanel();
    GridLayout gridLayout1 = new GridLayout();

    setLayout(gridBagLayout1);
    table.setBackground(Color.white);
    table.setRowHeight(17);
    // Attaches the renderer that adds a tooltip to each Description cell.
    table.setColumnRenderer(DESCRIPTION_COLUMN, new DescriptionColumnRenderer());

    dynamicButtonClearTable.setText(GlobalResources.getLocalString("TCAView.Button.ClearTable"));
    dynamicButtonClearTable.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        doClearTable(e);
      }
    });

    jScrollPaneTable.getViewport().setBackground(UIResources.getColorResource("ObjectArea.AlarmsTable.BG"));
    jScrollPaneTable.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR")));
    // Keeps the table at least 452 by 124 pixels when the grid bag layout shrinks the view.
    jScrollPaneTable.setMinimumSize(new Dimension(452, 124));
    // Right-aligns the clear button inside its panel.
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    checkBoxIgnoreFuturePopupWindow.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e)
      {
        checkBoxEnablePopupWindow_itemStateChanged(e);
      }
    });

    // Form up the objects.
    jScrollPaneTable.getViewport().add(table, null);

    jPanelTable.setLayout(borderLayout1);
    jPanelTable.setOpaque(false);

    jPanelButtons.setLayout(flowLayout1);
    jPanelButtons.setOpaque(false);
    jPanelButtons.add(dynamicButtonClearTable, null);
    gridLayout1.setHgap(5);

    // The table spans both grid columns of row 0 and takes all extra space (weights 1.0, 1.0); row
    // 1 gets weighty 0, so the check box (left) and button panel (right) keep their preferred
    // height.
    add(jScrollPaneTable, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.BOTH,
                                                 new Insets(9, 9, 0, 3), 0, 0));
    add(jPanelButtons, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                                 GridBagConstraints.EAST,
                                                 GridBagConstraints.BOTH,
                                                 new Insets(9, 9, 0, 3), 0, 0));
    add(checkBoxIgnoreFuturePopupWindow, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.BOTH,
                                                 new Insets(9, 9, 0, 3), 0, 0));
  }

  /**
   * Casts the stored model to TCAModel, so a TCA model must have been set before the button is
   * pressed.
   */
  void doClearTable(ActionEvent e)
  {
    ((TCAModel) model).clearAlerts();
  }

  /**
   * Runs the base refresh first, then pulls the popup flag and label text from the model before
   * redrawing the table.
   */
  public void refreshFromModel()
  {
    super.refreshFromModel();
    checkBoxIgnoreFuturePopupWindow.setSelected(((IModelWithPopup) model).getIgnoreFuturePopups());
    checkBoxIgnoreFuturePopupWindow.setText(((IModelWithPopup) model).getPopupCheckBoxMessage());
    table.refresh();
  }

  /**
   * Stores the model through the base class, then sets columns before data so the rows are shown
   * under the right column set; a null model skips the column choice and empties the table.
   */
  public void setModelObject(ConfigScreenModel model)
  {
    super.setModelObject(model);
    if (model != null)
    {
      // For example, an element that supports TCA_HISTORY gets the six-column set without
      // Description; any other element gets the seven-column set.
      if (model.getMetaLightNE().isSupported(SupportItem.TCA_HISTORY))
      {
        table.setColumns(columnsTL1Session);
      }
      else
      {
        table.setColumns(columnsMavSession);
      }
      // The button is only made visible here and is never hidden again in this class.
      dynamicButtonClearTable.setVisible(true);
    }

    table.setEntityTableData(model == null ? null : ((TCAModel) model).getTableData());
  }

  /**
   * Copies the check box's current selection into the model's ignore-future-popups flag whenever
   * its item state changes.
   */
  void checkBoxEnablePopupWindow_itemStateChanged(ItemEvent e)
  {
    ((IModelWithPopup) model).setIgnoreFuturePopups(checkBoxIgnoreFuturePopupWindow.getSelected());
  }

  // For TCA Description column show tool tip for long description.
  private static class DescriptionColumnRenderer extends DefaultTableCellRenderer
  {
    /**
     * Sets the tooltip to the full cell text so long descriptions cut off by the column width can
     * still be read; a null value removes the tooltip.
     */
    public void setValue(Object value)
    {
      super.setValue(value);
      setToolTipText(value == null ? null : value.toString());
    }
  }

  /**
   * After the base teardown, passing null releases the table's reference to the model's data.
   */
  public void destroy()
  {
    super.destroy();
    table.setEntityTableData(null);
  }
}
