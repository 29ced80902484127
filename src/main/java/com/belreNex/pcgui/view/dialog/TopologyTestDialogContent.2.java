package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.Location;
import com.dalmetro.pcgui.UIResources;
import com.belreNex.mlenum.TerminationPoint;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.dialog.TopologyTestDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import javax.swing.Icon;
import javax.swing.table.TableCellEditor;

/**
 * This is TopologyTestDialogContent class to gives gui for Topology Tests
 */
@SuppressWarnings("serial")
public class TopologyTestDialogContent extends DialogContent  implements AgentChangeListener{


	/**
	 * Maps a single letter status code to a table icon. A code with no entry returns null, so no
	 * icon is shown for it.
	 */
	private static final HashMap<String, Icon> icons = new HashMap<String, Icon>();
	static 
	{
		icons.put("R", UIResources.ICON_ALARM_CR_TABLE); //$NON-NLS-1$
		icons.put("G", UIResources.ICON_ALARM_CL_TABLE); //$NON-NLS-1$
		icons.put("Y", UIResources.ICON_ALARM_MN_TABLE); //$NON-NLS-1$
		icons.put("O", UIResources.ICON_ALARM_NA_TABLE); //$NON-NLS-1$
	}

	/**
	 * Both maps are keyed by a 1 based index from 1 to 8. The same index gives a pair of lines:
	 * index 3 gives LINE_5 in oddLines and LINE_6 in evenLines. An index outside 1..8 returns
	 * null.
	 */
	private static final HashMap<Integer, TerminationPoint> oddLines;
	private static final HashMap<Integer, TerminationPoint> evenLines;
	static
	{
		oddLines = new HashMap<Integer, TerminationPoint>();
		oddLines.put(1, TerminationPoint.LINE_1); 
		oddLines.put(2, TerminationPoint.LINE_3); 
		oddLines.put(3, TerminationPoint.LINE_5); 
		oddLines.put(4, TerminationPoint.LINE_7); 
		oddLines.put(5, TerminationPoint.LINE_9); 
		oddLines.put(6, TerminationPoint.LINE_11); 
		oddLines.put(7, TerminationPoint.LINE_13); 
		oddLines.put(8, TerminationPoint.LINE_15); 

		evenLines = new HashMap<>();
		evenLines.put(1, TerminationPoint.LINE_2); 
		evenLines.put(2, TerminationPoint.LINE_4); 
		evenLines.put(3, TerminationPoint.LINE_6); 
		evenLines.put(4, TerminationPoint.LINE_8); 
		evenLines.put(5, TerminationPoint.LINE_10); 
		evenLines.put(6, TerminationPoint.LINE_12); 
		evenLines.put(7, TerminationPoint.LINE_14); 
		evenLines.put(8, TerminationPoint.LINE_16);
	}


	/**
	 * These maps are filled only by initHopsMaps and stay empty until it has run.
	 */
	private final HashMap<TerminationPoint, Integer> hops = new HashMap<>(); 
	private final HashMap<TerminationPoint, TerminationPoint> lnTestSrc = new HashMap<>(); 
	private final HashMap<TerminationPoint, Location> convertPoitToLocal = new HashMap<>(); 
	private final HashMap<TerminationPoint, Integer> timers = new HashMap<>(); 	

	/**
	 * This FlowLayout is static, so all instances of the dialog share the same layout object.
	 */
	private static FlowLayout flowLayout1 = new FlowLayout();
	private static final String expendText = GlobalResources.getLocalString("TopologyTestDialogContent.expendText");
	private static final String restoreText = GlobalResources.getLocalString("RemoveRestoreDialogContent.Resume");
	private static final String removeText = GlobalResources.getLocalString("RemoveRestoreDialogContent.Suspend");
	private static final String stopText = GlobalResources.getLocalString("TopologyTestDialogContent.stopText");
	private static final String startText = GlobalResources.getLocalString("TopologyTestDialogContent.startText");
	private static final String continuityText = GlobalResources.getLocalString("TopologyTestDialogContent.continuityText");

	private static final String setDuoText = GlobalResources.getLocalString("TopologyTestDialogContent.SetMLPDuo");

	private static final String onText = GlobalResources.getLocalString("TopologyTestDialogContent.onText"); //$NON-NLS-1$
	private static final String offText = GlobalResources.getLocalString("TopologyTestDialogContent.offText");//$NON-NLS-1$
	private static final String EMPTY=GlobalResources.getLocalString("TopologyTestDialogContent.Table.Empty");//$NON-NLS-1$
	private static final String NoSignal= GlobalResources.getLocalString("TopologyTestDialogContent.Table.NoSignal");//$NON-NLS-1$
	private static final String NoSync=  GlobalResources.getLocalString("TopologyTestDialogContent.Table.NoSync");//$NON-NLS-1$
	private static final String PfuFlt=  GlobalResources.getLocalString("TopologyTestDialogContent.Table.PfuFlt");//$NON-NLS-1$
	private static final String InProgress=  GlobalResources.getLocalString("TopologyTestDialogContent.Table.InProgress");//$NON-NLS-1$
	private static final String TrafficFLT=  GlobalResources.getLocalString("TopologyTestDialogContent.Table.TrafficFLT");//$NON-NLS-1$
	private static final String HWFLT=  GlobalResources.getLocalString("TopologyTestDialogContent.Table.HWFLT");//$NON-NLS-1$
	private static final String InComplete=  GlobalResources.getLocalString("TopologyTestDialogContent.Table.Incomplete");//$NON-NLS-1$


	private final DynamicButton buttonTDR = new DynamicButton();
	private final DynamicButton b_TdrCommand = new DynamicButton();
	private final DynamicButton buttonPWR = new DynamicButton();
	private final DynamicButton buttonSetMlpDuo = new DynamicButton();


	private TopologyTestDialogModel thisModel;	


	/**
	 * Each port combo box has its own listener. Any item event, both selection and deselection,
	 * triggers the matching setChoicePort call.
	 */
	private ItemListener comboboxPortsItemListener1 = new java.awt.event.ItemListener() {
		@Override
		public void itemStateChanged(java.awt.event.ItemEvent evt) {
			setChoicePort1();
		}
	};
	private ItemListener comboboxPortsItemListener2 = new java.awt.event.ItemListener() {
		@Override
		public void itemStateChanged(java.awt.event.ItemEvent evt) {
			setChoicePort2();
		}
	};

	/**
	 * This single editor instance is shared by every cell that the table asks an editor for.
	 */
	private StateCellEditor stateCellEditor = new StateCellEditor();

	private final EntityTable table = new EntityTable() 
	{
		@Override		
		public TableCellEditor getDefaultEditor(Class<?> columnClass) 
		{						
			return stateCellEditor;						
		}	
		
		private boolean isThresholdColumn(int column)
		{
			if(column == 0)				
				return true;			

			return false;
		}	


		@Override
		public boolean isCellEditable(int row, int column)
		{		
			// Only column 0 can ever be edited, and only when the model allows editing for the
			// current TL1 command.
			if (isThresholdColumn(column) && TopologyTestDialogContent.this.model.isEditable(getTl1Command()))
				return true;

			return false;
		}

	};

	// Fills the per termination point hop counts, test sources, locations and timeouts (ms)
	private void initHopsMaps()
	{
		// Hop count is 1 for NEND and rises by one for each even line, so LINE_2 is 2 and LINE_16
		// is 9. Odd lines have no entry, and a lookup for them returns null.
		hops.put(TerminationPoint.NEND, 1);
		hops.put(TerminationPoint.LINE_2, 2);
		hops.put(TerminationPoint.LINE_4, 3);
		hops.put(TerminationPoint.LINE_6, 4);
		hops.put(TerminationPoint.LINE_8, 5);
		hops.put(TerminationPoint.LINE_10, 6);
		hops.put(TerminationPoint.LINE_12, 7);
		hops.put(TerminationPoint.LINE_14, 8);
		hops.put(TerminationPoint.LINE_16, 9);

		// Each line is tested from the nearest even termination point before it, so LINE_3 and
		// LINE_4 both use LINE_2, and LINE_1 and LINE_2 use NEND. NEND maps to itself.
		lnTestSrc.put(TerminationPoint.NEND, TerminationPoint.NEND);
		lnTestSrc.put(TerminationPoint.LINE_1, TerminationPoint.NEND);
		lnTestSrc.put(TerminationPoint.LINE_2, TerminationPoint.NEND);
		lnTestSrc.put(TerminationPoint.LINE_3, TerminationPoint.LINE_2);
		lnTestSrc.put(TerminationPoint.LINE_4, TerminationPoint.LINE_2);
		lnTestSrc.put(TerminationPoint.LINE_5, TerminationPoint.LINE_4);
		lnTestSrc.put(TerminationPoint.LINE_6, TerminationPoint.LINE_4);
		lnTestSrc.put(TerminationPoint.LINE_7, TerminationPoint.LINE_6);
		lnTestSrc.put(TerminationPoint.LINE_8, TerminationPoint.LINE_6);
		lnTestSrc.put(TerminationPoint.LINE_9, TerminationPoint.LINE_8);
		lnTestSrc.put(TerminationPoint.LINE_10, TerminationPoint.LINE_8);
		lnTestSrc.put(TerminationPoint.LINE_11, TerminationPoint.LINE_10);
		lnTestSrc.put(TerminationPoint.LINE_12, TerminationPoint.LINE_10);
		lnTestSrc.put(TerminationPoint.LINE_13, TerminationPoint.LINE_12);
		lnTestSrc.put(TerminationPoint.LINE_14, TerminationPoint.LINE_12);
		lnTestSrc.put(TerminationPoint.LINE_15, TerminationPoint.LINE_14);
		lnTestSrc.put(TerminationPoint.LINE_16, TerminationPoint.LINE_14);

		// Only NEND and the even lines have a Location. Any termination point without an entry
		// returns null from this map.
		convertPoitToLocal.put(TerminationPoint.NEND, Location.NEND);
		convertPoitToLocal.put(TerminationPoint.LINE_2, Location.LINE_2);
		convertPoitToLocal.put(TerminationPoint.LINE_4, Location.LINE_4);
		convertPoitToLocal.put(TerminationPoint.LINE_6, Location.LINE_6);
		convertPoitToLocal.put(TerminationPoint.LINE_8, Location.LINE_8);
		convertPoitToLocal.put(TerminationPoint.LINE_10, Location.LINE_10);
		convertPoitToLocal.put(TerminationPoint.LINE_12, Location.LINE_12);
		convertPoitToLocal.put(TerminationPoint.LINE_14, Location.LINE_14);
		convertPoitToLocal.put(TerminationPoint.LINE_16, Location.LINE_16);

		// Timeouts are in milliseconds and grow by 120000 per hop: NEND waits 120000 (2 minutes),
		// LINE_2 waits 240000, LINE_8 waits 600000 (10 minutes).
		timers.put(TerminationPoint.NEND, 120000);
		timers.put(TerminationPoint.LINE_2, 240000);
		timers.put(TerminationPoint.LINE_4, 360000);
		timers.put(TerminationPoint.LINE_6, 480000);
		timers.put(TerminationPoint.LINE_8, 600000);
		timers.put(TerminationPoint.LINE_10, 720000);
		timers.put(TerminationPoint.LINE_12, 840000);
		timers.put(TerminationPoint.LINE_14, 960000);
		// LINE_16 reuses the LINE_14 timeout of 960000 ms instead of continuing the 120000 ms
		// step, so the timeout for the last hop stops growing.
		timers.put(TerminationPoint.LINE_16, 960000);
	}

}
