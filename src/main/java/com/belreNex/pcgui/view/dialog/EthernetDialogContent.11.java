package com.belreNex.pcgui.view.dialog;

import com.belreNex.mlenum.Erates;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.model.dialog.EthernetDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;
import java.util.ArrayList;
import javax.swing.DefaultComboBoxModel;

/**
 * Holds the egress limit size choices; every branch below builds this list in ascending order,
 * since the combo box shows items in insertion order.
 */
public class EthernetDialogContent extends InnerDialogContent {
  /**
   * Sentinel placed first in most lists for the "no selection" entry. It is compared by value, so
   * it also matches any other Integer equal to -1.
   */
  private final static Integer NULL_SELECTION_OBJECT = new Integer(-1);

  private final DialogComboBox comboboxEgressLimitSize = new DialogComboBox();
  private ArrayList<Object> outLimitSizeList = new ArrayList<Object>();

  /**
   * Fill the egress limit size combo box. The set of allowed values depends on
   * the product model, the TL1 version and the Erates setting.
   * The rendererSizeLimit is applied to the combo box.
   */
  private void setEgressHSLCombo(EthernetDialogModel myModel) {
    // Clear the combo box and start a fresh list so repeated calls do not add to the previous set
    // of values.
    comboboxEgressLimitSize.removeAllItems();
    outLimitSizeList = new ArrayList<Object>();

    // Checked before the 6.1.2 test: when both version tests pass for an SDU4xx, this larger list
    // wins. This list starts at 0 and has no -1 sentinel entry.
    if (myModel.getProductSupport().isTl1VerSupport_7_1_2andUp() && myModel.getProductSupport().isSDU4xx()) {
      outLimitSizeList.add(new Integer(0));
      for (int j = 100; j <= 900; j += 100) {
        outLimitSizeList.add(new Integer(j));
      }
      for (int j = 1000; j <= 9000; j += 1000) {
        outLimitSizeList.add(new Integer(j));
      }
      for (int j = 10000; j <= 90000; j += 10000) {
        outLimitSizeList.add(new Integer(j));
      }
      // Adds 16 values, 100000 to 250000 in steps of 10000.
      for (int j = 100000; j <= 250000; j += 10000) {
        outLimitSizeList.add(new Integer(j));
      }
      // Adds 300000, 350000, 400000 and 450000, so the list tops out at 450000.
      for (int j = 300000; j <= 450000; j += 50000) {
        outLimitSizeList.add(new Integer(j));
      }
    } else if (myModel.getProductSupport().isTl1VerSupport_6_1_2andUp() && myModel.getProductSupport().isSDU4xx()) {
      // From here on, lists begin with the -1 sentinel, followed by 0 to 900 in steps of 100.
      outLimitSizeList.add(NULL_SELECTION_OBJECT);
      for (int j = 0; j < 1000; j += 100) {
        outLimitSizeList.add(new Integer(j));
      }
      for (int j = 1000; j < 10000; j += 1000) {
        outLimitSizeList.add(new Integer(j));
      }
      // Adds 9 values: 10000, 12500, ... up to 30000.
      for (int j = 10000; j <= 30000; j += 2500) {
        outLimitSizeList.add(new Integer(j));
      }
      for (int j = 35000; j <= 50000; j += 5000) {
        outLimitSizeList.add(new Integer(j));
      }
      for (int j = 60000; j <= 90000; j += 10000) {
        outLimitSizeList.add(new Integer(j));
      }
      // Adds a single last value after 90000, so the list ends at 95000 instead of 100000.
      outLimitSizeList.add(95000);
    } else if (!(myModel.getMetaLightNE().getSystemParams() != null
        && myModel.getMetaLightNE().getSystemParams().getErates() == null)) {
      outLimitSizeList.add(NULL_SELECTION_OBJECT);

      for (int j = 0; j < 1000; j += 100) {
        outLimitSizeList.add(new Integer(j));
      }

      // With Erates NONE, each model gets a shorter ceiling than in the Erates-set branch below.
      // For example, ML624 stops at 20000 here and at 55000 there.
      if (myModel.getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE)) {
        if (myModel.getMetaLightNE().getProductSupport().isML621()) {
          // ML621 gets only 1000 to 4000 above the sub-1000 values.
          for (int j = 1000; j < 5000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
        } else if (myModel.getMetaLightNE().getProductSupport().isML622()) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
        } else if (myModel.getMetaLightNE().getProductSupport().isML624()) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 20000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
        } else if (myModel.getMetaLightNE().getProductSupport().isML688()) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 20000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
        } else if (myModel.getMetaLightNE().getProductSupport().isML628Or658Or654Or698()) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 35000; j <= 45000; j += 5000) {
            outLimitSizeList.add(new Integer(j));
          }
        } else if (myModel.getMetaLightNE().getProductSupport().isML638()) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 35000; j <= 45000; j += 5000) {
            outLimitSizeList.add(new Integer(j));
          }
        } else if (myModel.getMetaLightNE().getProductSupport().isML648()) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 35000; j <= 45000; j += 5000) {
            outLimitSizeList.add(new Integer(j));
          }
        } else if (myModel.getMetaLightNE().getProductSupport().isModel58R()) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 35000; j <= 45000; j += 5000) {
            outLimitSizeList.add(new Integer(j));
          }
        }

        else if (myModel.getMetaLightNE().getProductSupport().isModel1300Only()
            || myModel.getMetaLightNE().getProductSupport().isModel2300Only()) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 35000; j <= 45000; j += 5000) {
            outLimitSizeList.add(new Integer(j));
          }
          // Only SDU4xx units of these models extend past 45000. The 7.1.2 check then chooses
          // between the 100000 to 450000 range and a single 95000 entry.
          if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()) {
            for (int j = 50000; j <= 90000; j += 10000) {
              outLimitSizeList.add(new Integer(j));
            }
            if (model.getProductSupport().isTl1VerSupport_7_1_2andUp()) {
              for (int j = 100000; j <= 250000; j += 10000) {
                outLimitSizeList.add(new Integer(j));
              }
              for (int j = 300000; j <= 450000; j += 50000) {
                outLimitSizeList.add(new Integer(j));
              }
            } else {
              outLimitSizeList.add(95000);
            }
          }

        } else if (myModel.getMetaLightNE().getProductSupport().isModel130nly()) {
          // Passing an Integer object selects remove(Object), so this removes the -1 sentinel by
          // value rather than removing by index. This list therefore starts at 0.
          outLimitSizeList.remove(NULL_SELECTION_OBJECT);
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 35000; j <= 50000; j += 5000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 60000; j <= 90000; j += 10000) {
            outLimitSizeList.add(new Integer(j));
          }
          outLimitSizeList.add(95000);
        } else {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          // This tail does not follow a fixed step. It jumps from 80000 to 125000 and then to
          // 250000, and the same values are repeated in the other generic lists.
          outLimitSizeList.add(35000);
          outLimitSizeList.add(40000);
          outLimitSizeList.add(50000);
          outLimitSizeList.add(60000);
          outLimitSizeList.add(70000);
          outLimitSizeList.add(80000);
          outLimitSizeList.add(125000);
          outLimitSizeList.add(250000);
        }
      } else {
        // Erates is set here, and most models reach 55000 or 100000.
        if (myModel.getMetaLightNE().getProductSupport().isML621()) {
          for (int j = 1000; j < 5000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
        } else if (myModel.getMetaLightNE().getProductSupport().isML622()) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
        } else if (myModel.getMetaLightNE().getProductSupport().isML624()) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 35000; j <= 55000; j += 5000) {
            outLimitSizeList.add(new Integer(j));
          }
        } else if (myModel.getMetaLightNE().getProductSupport().isML688()
            || (myModel.getMetaLightNE().getProductSupport().isModel698()
                && !myModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_8_0andUp())) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 35000; j <= 55000; j += 5000) {
            outLimitSizeList.add(new Integer(j));
          }
        }

        else if (myModel.getMetaLightNE().getProductSupport().isML628Or658Or654Or698()
            || (myModel.getMetaLightNE().getProductSupport().isModel698()
                && myModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_8_0andUp())) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 35000; j <= 55000; j += 5000) {
            outLimitSizeList.add(new Integer(j));
          }
          // Adds 60000 to 100000 in steps of 10000, which is 5 values.
          for (int j = 60000; j <= 100000; j += 10000) {
            outLimitSizeList.add(new Integer(j));
          }
        } else if (myModel.getMetaLightNE().getProductSupport().isML638()) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 35000; j <= 55000; j += 5000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 60000; j <= 100000; j += 10000) {
            outLimitSizeList.add(new Integer(j));
          }
        }

        else if (myModel.getMetaLightNE().getProductSupport().isML668()) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 35000; j <= 55000; j += 5000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 60000; j <= 100000; j += 10000) {
            outLimitSizeList.add(new Integer(j));
          }
        }

        else if (myModel.getMetaLightNE().getProductSupport().isModel58R()
            || myModel.getMetaLightNE().getProductSupport().isModel62xi()) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 35000; j <= 55000; j += 5000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 60000; j <= 100000; j += 10000) {
            outLimitSizeList.add(new Integer(j));
          }
        }

        else {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          outLimitSizeList.add(35000);
          outLimitSizeList.add(40000);
          outLimitSizeList.add(50000);
          outLimitSizeList.add(60000);
          outLimitSizeList.add(70000);
          outLimitSizeList.add(80000);
          outLimitSizeList.add(125000);
          outLimitSizeList.add(250000);
        }
      }
    } else {
      // Model700 builds its list and installs it itself, then returns before the shared code at
      // the end of the method.
      if (model.getProductSupport().isModel700()) {
        outLimitSizeList.add(NULL_SELECTION_OBJECT);
        for (int j = 0; j < 1000; j += 100) {
          outLimitSizeList.add(new Integer(j));
        }
        for (int j = 1000; j < 10000; j += 1000) {
          outLimitSizeList.add(new Integer(j));
        }
        if (myModel.getProductSupport().isTl1VerSupport_7_1_5andUp()) {
          // From 7.1.5 on, steps are 10000, giving 9 values from 10000 to 90000. Older versions
          // step by 1000, giving 90 values.
          for (int j = 10000; j < 100000; j += 10000) {
            outLimitSizeList.add(new Integer(j));
          }
        } else {
          for (int j = 10000; j < 100000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
        }
        // Default ceiling for the 100000-and-up range. The CPE variant halves nothing here but
        // lowers the ceiling to 180000.
        int maxLimit = 280000;
        if (model.getProductSupport().isModel700CPE()) {
          maxLimit = 180000;
        }
        // The model checks run in sequence and each one overwrites maxLimit, so if several are
        // true the last one wins. For example, a 748 CPE on 7.1.5 gets 250000, and the loop then
        // adds 16 values from 100000 to 250000.
        if (myModel.getProductSupport().isTl1VerSupport_7_1_5andUp()) {
          if (model.getProductSupport().isModel748()) {
            maxLimit = 500000;
            if (model.getProductSupport().isModel700CPE()) {
              maxLimit = 250000;
            }
          }
          if (model.getProductSupport().isModel744()) {
            maxLimit = 400000;
            if (model.getProductSupport().isModel700CPE()) {
              maxLimit = 200000;
            }
          }
          if (model.getProductSupport().isModel742()) {
            maxLimit = 200000;
            if (model.getProductSupport().isModel700CPE()) {
              maxLimit = 100000;
            }
          }
        }
        // If maxLimit were below 100000, this loop would add nothing.
        for (int j = 100000; j <= maxLimit; j += 10000) {
          outLimitSizeList.add(new Integer(j));
        }

        // The array is sized exactly to the list, so toArray fills it without allocating a new
        // one.
        Object[] outLimitSize = new Object[outLimitSizeList.size()];
        outLimitSizeList.toArray(outLimitSize);

        // Installing a new model replaces all items in one step, and the renderer controls how
        // each size, including -1, is displayed.
        comboboxEgressLimitSize.setModel(new DefaultComboBoxModel<Object>(outLimitSize));
        comboboxEgressLimitSize.setRenderer(rendererSizeLimit);
        return;

      } else {
        // Generic list for other products: the sentinel, 0 to 900, 1000 to 9000, 10000 to 30000 in
        // 2500 steps, then the fixed tail.
        outLimitSizeList.add(NULL_SELECTION_OBJECT);
        for (int j = 0; j < 1000; j += 100) {
          outLimitSizeList.add(new Integer(j));
        }
        for (int j = 1000; j < 10000; j += 1000) {
          outLimitSizeList.add(new Integer(j));
        }
        for (int j = 10000; j <= 30000; j += 2500) {
          outLimitSizeList.add(new Integer(j));
        }
        outLimitSizeList.add(35000);
        outLimitSizeList.add(40000);
        outLimitSizeList.add(50000);
        outLimitSizeList.add(60000);
        outLimitSizeList.add(70000);
        outLimitSizeList.add(80000);
        outLimitSizeList.add(125000);
        outLimitSizeList.add(250000);
      }
    }
    // Shared exit for every branch except Model700: it copies the list into an array and installs
    // it in the combo box with the size renderer.
    Object[] outLimitSize = new Object[outLimitSizeList.size()];
    outLimitSizeList.toArray(outLimitSize);

    comboboxEgressLimitSize.setModel(new DefaultComboBoxModel<Object>(outLimitSize));
    comboboxEgressLimitSize.setRenderer(rendererSizeLimit);
  }
}
