package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.Location;
import com.dalmetro.pcgui.UIResources;
import com.talnoTec.mlenum.TerminationPoint;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.dialog.TopologyTestDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import javax.swing.Icon;
import javax.swing.table.TableCellEditor;

public class TopologyTestDialogContent extends DialogContent implements AgentChangeListener
{
	private static final HashMap<String, Icon> icons = new HashMap<>();
        
	/**
	 * Key n (1 to 8) gives the odd line 2n-1 in oddLines and the even line 2n in evenLines, so key
	 * 3 gives LINE_5 and LINE_6. Any other key gets null.
	 */
	private static final HashMap<Integer, TerminationPoint> oddLines, evenLines;
        
	/**
	 * These four maps are per instance and filled by initHopsMaps, so they are empty until that
	 * runs.
	 */
	private final HashMap<TerminationPoint, Integer> hops=new HashMap<>();
	private final HashMap<TerminationPoint, TerminationPoint> lnTestSrc=new HashMap<>();
	private final HashMap<TerminationPoint, Location> convertPoitToLocal=new HashMap<>();
	private final HashMap<TerminationPoint, Integer> timers=new HashMap<>();
        
	static
	{
		icons.put("R", UIResources.ICON_ALARM_CR_TABLE);
		icons.put("G", UIResources.ICON_ALARM_CL_TABLE);
		icons.put("Y", UIResources.ICON_ALARM_MN_TABLE);
		icons.put("O", UIResources.ICON_ALARM_NA_TABLE);
                
		oddLines = new HashMap<Integer, TerminationPoint>();

		// Keys run 1 to 8 and map to LINE_1 through LINE_15.
		oddLines.put(1, TerminationPoint.LINE_1);
		oddLines.put(2, TerminationPoint.LINE_3);
		oddLines.put(3, TerminationPoint.LINE_5);
		oddLines.put(4, TerminationPoint.LINE_7);
		oddLines.put(5, TerminationPoint.LINE_9);
		oddLines.put(6, TerminationPoint.LINE_11);
		oddLines.put(7, TerminationPoint.LINE_13);
		oddLines.put(8, TerminationPoint.LINE_15);

		evenLines = new HashMap<Integer, TerminationPoint>();
                
		// Keys run 1 to 8 and map to LINE_2 through LINE_16.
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
	 * Only NEND and the even lines have entries in hops, convertPoitToLocal and timers. A lookup
	 * for an odd line in those maps returns null.
	 */
	private void initHopsMaps()
	{
		//add hops round trip
		hops.put(TerminationPoint.NEND, 1);
		// Each even line adds one hop, so LINE_2k counts k+1 hops. For example, LINE_6 gives 4 and
		// LINE_16 gives 9.
		hops.put(TerminationPoint.LINE_2, 2);
		hops.put(TerminationPoint.LINE_4, 3);
		hops.put(TerminationPoint.LINE_6, 4);
		hops.put(TerminationPoint.LINE_8, 5);
		hops.put(TerminationPoint.LINE_10, 6);
		hops.put(TerminationPoint.LINE_12, 7);
		hops.put(TerminationPoint.LINE_14, 8);
		hops.put(TerminationPoint.LINE_16, 9);
                
		//must be in conjuction with test src
		lnTestSrc.put(TerminationPoint.NEND, TerminationPoint.NEND);
		// Lines 2k-1 and 2k share LINE_2k-2 as their test source, with NEND for k=1. For example,
		// LINE_5 and LINE_6 both start from LINE_4.
		lnTestSrc.put(TerminationPoint.LINE_1, TerminationPoint.NEND);
		lnTestSrc.put(TerminationPoint.LINE_2, TerminationPoint.NEND);
		// Every source is NEND or an even line, which keeps each source a key of hops,
		// convertPoitToLocal and timers.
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
		
                //test will be run from local
		convertPoitToLocal.put(TerminationPoint.NEND, Location.NEND);
		// Each even TerminationPoint maps to the Location of the same name.
		convertPoitToLocal.put(TerminationPoint.LINE_2, Location.LINE_2);
		convertPoitToLocal.put(TerminationPoint.LINE_4, Location.LINE_4);
		convertPoitToLocal.put(TerminationPoint.LINE_6, Location.LINE_6);
		convertPoitToLocal.put(TerminationPoint.LINE_8, Location.LINE_8);
		convertPoitToLocal.put(TerminationPoint.LINE_10, Location.LINE_10);
		convertPoitToLocal.put(TerminationPoint.LINE_12, Location.LINE_12);
		convertPoitToLocal.put(TerminationPoint.LINE_14, Location.LINE_14);
		convertPoitToLocal.put(TerminationPoint.LINE_16, Location.LINE_16);	
			
                //set reference time for each port on topology
		timers.put(TerminationPoint.NEND, 120000);
		// Values rise by 120000 per step from NEND to LINE_14, so LINE_6 (4 hops) gets 4 × 120000
		// = 480000. LINE_16 keeps the LINE_14 value of 960000.
		timers.put(TerminationPoint.LINE_2, 240000);
		timers.put(TerminationPoint.LINE_4, 360000);
		timers.put(TerminationPoint.LINE_6, 480000);
		timers.put(TerminationPoint.LINE_8, 600000);
		timers.put(TerminationPoint.LINE_10, 720000);
		timers.put(TerminationPoint.LINE_12, 840000);
		timers.put(TerminationPoint.LINE_14, 960000);
		timers.put(TerminationPoint.LINE_16, 960000);	
	}
      
	/**
	 * This is static, so every instance of the dialog shares one layout object.
	 */
	private static FlowLayout flowLayout1 = new FlowLayout();
	private final DynamicButton buttonTDR = new DynamicButton();
          
	private static final String expendText = GlobalResources.getLocalString("TopologyTestDialogContent.expendText");
	private static final String restoreText = GlobalResources.getLocalString("RemoveRestoreDialogContent.Resume");
	private static final String removeText = GlobalResources.getLocalString("RemoveRestoreDialogContent.Suspend");
	private static final String stopText = GlobalResources.getLocalString("TopologyTestDialogContent.stopText");
	private static final String startText = GlobalResources.getLocalString("TopologyTestDialogContent.startText");
	private static final String continuityText = GlobalResources.getLocalString("TopologyTestDialogContent.continuityText");
	private static final String setDuoText = GlobalResources.getLocalString("TopologyTestDialogContent.SetMLPDuo");
	private final DynamicButton b_TdrCommand = new DynamicButton();
	private final DynamicButton buttonPWR = new DynamicButton();
	private final DynamicButton buttonSetMlpDuo = new DynamicButton();
        
	private static final String onText =  GlobalResources.getLocalString("TopologyTestDialogContent.onText");
	private static final String offText =  GlobalResources.getLocalString("TopologyTestDialogContent.offText");        
	private static final String EMPTY = GlobalResources.getLocalString("TopologyTestDialogContent.Table.Empty");
        
	private static final String NoSignal = GlobalResources.getLocalString("TopologyTestDialogContent.Table.NoSignal");
	private static final String NoSync = GlobalResources.getLocalString("TopologyTestDialogContent.Table.NoSync");
	private static final String PfuFlt = GlobalResources.getLocalString("TopologyTestDialogContent.Table.PfuFlt");
	private static final String InProgress = GlobalResources.getLocalString("TopologyTestDialogContent.Table.InProgress");
	private static final String TrafficFLT = GlobalResources.getLocalString("TopologyTestDialogContent.Table.TrafficFLT");
	private static final String HWFLT = GlobalResources.getLocalString("TopologyTestDialogContent.Table.HWFLT");
	private static final String InComplete = GlobalResources.getLocalString("TopologyTestDialogContent.Table.Incomplete");
        
	private TopologyTestDialogModel thisModel;
    
    /**
     * Each combobox listener reacts to every item event, selection and deselection alike, so its
     * setter can run twice for one change.
     */
    private ItemListener comboboxPortsItemListener1 = new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent evt)
        {
        	setChoicePort1();
        }
    };
    
    private ItemListener comboboxPortsItemListener2 = new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent evt)
        {
        	setChoicePort2();
        }
    };
    
    private StateCellEditor stateCellEditor=new StateCellEditor();

    private final EntityTable table = new EntityTable() {
        @Override
        public TableCellEditor getDefaultEditor(Class<?> columnClass)
        {
        	return stateCellEditor;
        }

        private boolean isThresholdColumn(int column)
        {
        	return column == 0;
        }

        // only the first column is editable, and only when the model allows the test commands
        @Override
        public boolean isCellEditable(int row, int column)
        {
        	// Both checks must hold. A column other than 0 is never editable, whatever the model
        	// allows for the current TL1 command.
        	if (isThresholdColumn(column) && model.isEditable(getTl1Command()))
        		return true;
        	return false;
        }
    };
}
