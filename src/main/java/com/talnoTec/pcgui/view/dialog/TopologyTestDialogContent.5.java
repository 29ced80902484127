package com.talnoTec.pcgui.view.dialog;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.MessageDialog;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.PFU;
import com.talnoTec.metalight.SRULine;
import com.talnoTec.metalight.TDR;
import com.talnoTec.mlenum.TerminationPoint;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.RemoveRestoreButton;
import com.talnoTec.pcgui.model.dialog.TopologyTestDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.DebugUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;

public class TopologyTestDialogContent extends DialogContent implements AgentChangeListener
{
    private static final int FEND = 9;
    /**
     * Stored time per termination point, read in milliseconds when the automatic test warning is
     * built.
     */
    private final HashMap<TerminationPoint, Integer> timers = new HashMap<TerminationPoint, Integer>();
    private Timer refreshTimer;
    private static FlowLayout flowLayout1;
    //---------------- GUI components ---------------------
    private final JPanel panelAddInfo = new JPanel();
    private final TopologyMLPTablePanelNew mlpTable1 = new TopologyMLPTablePanelNew();
    private final TopologyMLPTablePanelNew mlpTable2 = new TopologyMLPTablePanelNew();
    private final TopologyHOPTablePanelNew hop1Table = new TopologyHOPTablePanelNew();
    private final TopologyHOPTablePanelNew hop2Table = new TopologyHOPTablePanelNew();
    private final DialogComboBox comboboxPorts1 = new DialogComboBox();
    private final DialogComboBox comboboxPorts2 = new DialogComboBox();
    private final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    private final DynamicButton buttonAddInfo = new DynamicButton();
    private static final String expendText;
    private final DynamicButton buttonRemoveRestore = new RemoveRestoreButton() {
		@Override
		public void refresh() {
			super.refresh();
			// The button stays disabled while the selected line's MLP is under test access,
			// matching the check in its action listener.
			setEnabled(enabledRestoreButtonNotInTestAccess());
		}
    };
    private static final String removeText;
    private final DynamicButton buttonStopTest = new DynamicButton();
    private static final String stopText;
    private final DynamicButton buttonStartTest = new DynamicButton();
    private static final String startText;
    private static final String setDuoText;
    private final DynamicButton buttonSelectLines = new DynamicButton();
	private final DynamicButton buttonTDR = new DynamicButton();
	private final DynamicButton b_TdrCommand = new DynamicButton();
    private final DynamicButton buttonPWR = new DynamicButton();
    private final DynamicButton buttonSetMlpDuo = new DynamicButton();
    private static final String onText;
    private TopologyTestDialogModel thisModel;
	private void jbInit() throws Exception {
        FlowLayout flowLayout2 = new FlowLayout();
        GridBagLayout gridBagLayout = new GridBagLayout();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        GridBagLayout gridBagLayout3 = new GridBagLayout();
        GridBagLayout gridBagLayout4 = new GridBagLayout();
        CustomScrollPane scrollHop1Panel = new CustomScrollPane();
        CustomScrollPane scrollHop2Panel = new CustomScrollPane();
        JPanel panelHop1 = new JPanel(new FlowLayout());
        JPanel panelHop2 = new JPanel(new FlowLayout());
        DialogSubGroupPanel panelButtonsUp = new DialogSubGroupPanel();
        JPanel panelButtonsDown = new JPanel();
        JPanel panelDescription = new JPanel(new FlowLayout());
        DialogPlainLabel labelPort1 = new DialogPlainLabel();
        DialogPlainLabel labelPort2 = new DialogPlainLabel();
        DialogSubGroupPanel panelSingleLine = new DialogSubGroupPanel();
        DialogSubGroupPanel panelTest = new DialogSubGroupPanel();
        DialogPlainLabel labelTest = new DialogPlainLabel();
        DialogPlainLabel labelLine = new DialogPlainLabel();
        DialogBoldLabel l_titleNote = new DialogBoldLabel();
        JPanel panelNote = new JPanel(new GridBagLayout());
        DialogNoteLabel l_Note=new DialogNoteLabel();
        this.setLayout(gridBagLayout);
        this.setCancelButtonLabel(GlobalResources
                .getLocalString("MLPListDetailsDialogContent.Close"));

        jScrollPane1.setViewportView(table);
        jScrollPane1.setPreferredSize(new Dimension(411, 150));
        panelAddInfo.setPreferredSize(new Dimension(731, 340));
        panelDescription.setPreferredSize(new Dimension(330, 15));
        table.setBackground(Color.white);
        panelTest.setTitle("");
        panelTest.setPreferredSize(new Dimension(340, 65));
        panelTest.setMaximumSize(new Dimension(340, 65));
        panelTest.setMinimumSize(new Dimension(340, 65));
        panelButtonsUp.setTitle("");
        panelButtonsUp.setPreferredSize(new Dimension(290, 65));
        panelButtonsUp.setMaximumSize(new Dimension(290, 65));
        panelButtonsUp.setMinimumSize(new Dimension(290, 65));
        buttonPWR.setPreferredSize(new Dimension(120, 20));
        buttonPWR.setMaximumSize(new Dimension(120, 20));
        buttonPWR.setMinimumSize(new Dimension(120, 20));
        panelNote.setOpaque(false);
        panelSingleLine.setOpaque(false);
        panelSingleLine.setLayout(gridBagLayout4);
		panelTest.setLayout(gridBagLayout);
		buttonSelectLines.setText("Refresh Selected Lines");
		buttonRemoveRestore.setText(removeText);
		buttonTDR.setText(GlobalResources.getLocalString("TopologyTestDialogContent.buttonTDR"));
		buttonTDR.setEnabled(false);
		buttonPWR.setText(onText);
		buttonAddInfo.setText(expendText);
		buttonStartTest.setText(startText);
		buttonStopTest.setText(stopText);
		buttonSetMlpDuo.setText(setDuoText);
		l_titleNote.setText(GlobalResources.getLocalString("TopologyTestDialogContent.Note"));
		l_Note.setText(GlobalResources.getLocalString("TopologyTestDialogContent.Notes"));
		l_Note.setPreferredSize(new Dimension(468, 60));
		l_Note.setMinimumSize(new Dimension(468, 60));
		l_Note.setMaximumSize(new Dimension(468, 60));
        panelAddInfo.setLayout(gridBagLayout1);
        panelHop1.setLayout(gridBagLayout2);
        panelDescription.setLayout(gridBagLayout3);
        panelDescription.setBackground(com.talnoTec.pcgui.UIResources
                .getColorResource("Dialog.Window.BG"));
        panelDescription.setOpaque(true);
        panelDescription.setVisible(true);
        panelAddInfo.setBackground(com.talnoTec.pcgui.UIResources
                .getColorResource("Dialog.Window.BG"));
        comboboxPorts1.setMinimumSize(new Dimension(80, 20));
        comboboxPorts2.setMinimumSize(new Dimension(80, 20));
        panelAddInfo.setOpaque(true);
        panelAddInfo.setVisible(true);
        //-----------------------------------------------------------------------------
        scrollHop1Panel.setMinimumSize(new Dimension(140, 130));
        scrollHop1Panel.getViewport().setOpaque(false);
        scrollHop1Panel.setViewportView(panelHop1);
        // The panel is set as viewport view and then added again to the viewport; the viewport
        // holds one child, so the second call keeps the same panel.
        scrollHop1Panel.getViewport().add(panelHop1);
        scrollHop2Panel.setMinimumSize(new Dimension(140, 130));
        scrollHop2Panel.getViewport().setOpaque(false);
        scrollHop2Panel.setViewportView(panelHop2);
        scrollHop2Panel.getViewport().add(panelHop2);

        panelButtonsUp.setOpaque(false);
        panelButtonsUp.setLayout(gridBagLayout);
        panelButtonsDown.setOpaque(false);
        panelButtonsDown.setLayout(flowLayout2);
        // flowLayout1 is static and never set in this class, so it must be created before jbInit
        // runs or this line throws.
        flowLayout1.setHgap(4);
        flowLayout1.setVgap(0);
        flowLayout2.setHgap(4);
        flowLayout2.setVgap(0);
        labelPort1.setText(GlobalResources
                .getLocalString("TopologyTestDialogContent.labelPort1"));
        labelPort2.setText(GlobalResources
                .getLocalString("TopologyTestDialogContent.labelPort1"));
        labelTest.setText(GlobalResources
                .getLocalString("TopologyTestDialogContent.ButtonsTest"));
        labelLine.setText(GlobalResources
                .getLocalString("TopologyTestDialogContent.Buttons"));
        buttonRemoveRestore.setPreferredSize(new Dimension(80, 20));
        buttonPWR.setPreferredSize(new Dimension(120, 20));
        panelAddInfo.add(labelPort1, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
        // The combo box shares the label's grid cell and is pushed right by an 80 pixel left
        // inset, so it sits beside the label and does not cover it.
        panelAddInfo.add(comboboxPorts1, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, 80, 0, 0), 0, 0));
        panelAddInfo.add(mlpTable1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
        panelAddInfo.add(labelPort2, new GridBagConstraints(0, 2, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
        // Same cell sharing as the first port row: the label and combo box sit in one cell, kept
        // apart by the inset.
        panelAddInfo.add(comboboxPorts2, new GridBagConstraints(0, 2, 1, 1, 1.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                new Insets(5, 80, 0, 0), 0, 0));
        panelAddInfo.add(mlpTable2, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
        panelAddInfo.add(hop1Table, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
        panelAddInfo.add(hop2Table, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
        this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 4, 0), 0, 0));
        this.add(panelButtonsUp, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        this.add(panelTest, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        this.add(panelNote, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        this.add(panelAddInfo, new GridBagConstraints(0, 3, 2, 1, 1.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
        //------------------------------------------------------------------------------
        panelTest.add(buttonStartTest, new GridBagConstraints(0, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
                new Insets(2, 2, 2, 2), 0, 0));
        panelTest.add(buttonStopTest, new GridBagConstraints(1, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
                new Insets(2, 2, 2, 2), 0, 0));
        panelTest.add(buttonSetMlpDuo, new GridBagConstraints(2, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 2, 2, 2), 0, 0));
        panelTest.add(labelTest, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(2, 30, 2, 2), 0, 0));
        int colIndex = 0;
        // colIndex starts at 0 and is pre-incremented, so the buttons take columns 1 to 3 and
        // column 0 stays empty; the label below spans 4 columns to cover them.
        panelButtonsUp.add(buttonRemoveRestore, new GridBagConstraints(++colIndex,0,1,1,1.0,0.0,
        		GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(2,2,2,2),0,0));
        panelButtonsUp.add(buttonPWR, new GridBagConstraints(++colIndex,0,1,1,1.0,0.0,
        		GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(2,2,2,2),0,0));
        panelButtonsUp.add(buttonTDR, new GridBagConstraints(++colIndex,0,1,1,1.0,0.0,
        		GridBagConstraints.EAST,GridBagConstraints.NONE, new Insets(2,2,2,2),0,0));
        panelButtonsUp.add(labelLine, new GridBagConstraints(0, 1, 4, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(2, 50, 2, 2), 0, 0));
 
		panelNote.add(l_titleNote, new GridBagConstraints(0,0,1,1,0.0,0.0,
				GridBagConstraints.NORTH,GridBagConstraints.NONE, new Insets(2,2,2,15),0,0));
		panelNote.add(l_Note, new GridBagConstraints(1,0,1,1,0.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(2,2,2,2),0,0));
		buttonSelectLines.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonSelectLinesActionPerformed(evt);
			}
		});
        buttonStartTest.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Starting a test needs both the start and the continue line test commands to be
                // permitted; the selection is refreshed right after the test starts.
                if(model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.START,
                        CommandModifier.TEST, CommandModifier.LINE), Tl1CommandBuilder.getCommand(
                                 CommandVerb.CONT, CommandModifier.TEST, CommandModifier.LINE) )){
                    buttonStartTestActionPerformed(evt);
                    buttonSelectLinesActionPerformed(evt);
                 }else
                     MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));   
            }
        });
        buttonStopTest.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if(model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(
                        CommandVerb.STOP, CommandModifier.TEST, 
                        CommandModifier.LINE)))
                    buttonStopTestActionPerformed(evt);
                else
                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
                
            }
        });
        buttonRemoveRestore.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                // Both the remove and the release MLP commands must be permitted before remove or
                // restore is offered.
                if(model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.RMV, CommandModifier.MLP),
	            Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.MLP))) {
					SRULine sruLine = getSelectedEntity();
					MLP mlp = null;
					if(sruLine != null)
						mlp = sruLine.getMlp();
					// An MLP under test access may not be removed or restored, so the action stops
					// with an error instead.
					if(mlp != null && mlp.isInTestAccess()) {
						MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
								GlobalResources.getLocalString("TopologyTestDialogContent.Error.Restore"));
						return;
					}
					buttonRemoveRestoreActionPerformed(evt);
                }else
                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted")); 
            }
        });
        buttonPWR.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                if(model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.PFU)))
                    buttonPWRActionPerformed(evt);
                else
                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted")); 
            }
        });
        buttonSetMlpDuo.addActionListener(new ActionListener(){
            @Override
			public void actionPerformed(ActionEvent evt){
                if(model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.MLP)))
                    buttonSetMLPDuoActionPerformed(evt);
                else
                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
            }
        });
        buttonTDR.setAction(new AbstractAction("TDR"){
        	@Override
			public void actionPerformed(ActionEvent evt){    
                if(model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.TEST, CommandModifier.TDR)))
                {
                    if(isTDRAllowed())
                    {
                    	boolean isAutoTest = false;
                		SRULine sruLine = getSelectedEntity();
        				MLP mlp = null;
        				if(sruLine != null)
        					mlp = sruLine.getMlp();
        				// The automatic test path is taken only when the selected line's MLP
        				// reports a failed test.
        				if(mlp != null && mlp.isTestFailed())
        				{
        					TerminationPoint lastLineSrc = mlp.getLntestsrc();
        					SRULine[] lines = thisModel.getLineInvData(mlp.getAid());
        					if(lines != null && lines.length > 0)
        					{
        						SRULine maxPoint = null;
        						for(SRULine line : lines)
        						{
        							// When several lines share the last test source point, the
        							// last match in the array is kept.
        							if(line.getTerPoint().equals(lastLineSrc))
        								maxPoint = line;
        						}
        						// An automatic test is offered only for a line whose data is
        						// marked HISTORY, whose point is not the far end, and only after
        						// the user confirms the warning.
        						if(maxPoint != null && maxPoint.getTerPoint() != null 
        								&& !maxPoint.getTerPoint().equals(TerminationPoint.FEND) 
        								&& maxPoint.getDataValidity() != null 
        								&& maxPoint.getDataValidity().equals("HISTORY") 
        								&& permitAutoTest(timers.get(maxPoint.getTerPoint())))
        						{
        							// The periodic refresh is stopped before the automatic test
        							// starts so that it does not redraw the lines while the test
        							// runs.
        							refreshTimer.stop();
        							isAutoTest = true;
        							DebugUtil.println("Test Status - Stop refresh Timer ", 5);
        							TestAutoStarted(maxPoint.getTerPoint());
        						}
        					}
        				}
        				// When no automatic test was started, a plain TDR is run on the selected
        				// line instead.
        				if(!isAutoTest)
        				{
	                 		DebugUtil.println("Test Status - TDR", 5);
	                 		executeTDR(null);
        				}
                     }else
                    	 MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted")); 
                }
            }
        });
		b_TdrCommand.setEnabled(true);
		b_TdrCommand.setVisible(false);
		// The hidden button opens the TDR statistics dialog named by this action command; it is
		// never shown, only used to launch that dialog.
		b_TdrCommand.setActionCommand("invokedialog:com.talnoTec.pcgui.view.dialog.TDRStatisticDialogContent5_2");
    }
    
    /**
     * Returns whichever of two lines lies further along by getNumber order (NEND 0 up to FEND 20),
     * preferring non-null lines and lines with a termination point.
     */
    public SRULine getMaxPoint(SRULine point1, SRULine point2)
    {
    	SRULine max = null;
		// Null handling comes first: a null line or a line without a termination point always
		// loses to one that has it; if both are null the result is null.
		if(point1 == null && point2 == null)
			max = point1;
		else if(point1 != null && point2 == null)
			max = point1;
		else if(point1 == null && point2 != null)
			max = point2;
		else if(point1.getTerPoint() == null && point2.getTerPoint() == null)
			max = point1;
		else if(point1.getTerPoint() != null && point2.getTerPoint() == null)
			max = point1;
		else if(point1.getTerPoint() == null && point2.getTerPoint() != null)
			max = point2;
		else
		{
			int number1 = getNumber(point1);
			int number2 = getNumber(point2);
			// On equal numbers the first argument wins, so the result is stable for the caller's
			// argument order.
			if(number1 >= number2)
				max = point1;
			else
				max = point2;
		} 
		return max;
    }
    
    // Orders termination points: NEND is 0, FEND is 20, others use the digits of their name.
    private int getNumber(SRULine point)
    {
		int number;
		// The digits are taken from the termination point's name, e.g. a name with "12" in it
		// gives 12; a name with no digits reaches new Integer("") and throws NumberFormatException
		// unless it is NEND or FEND.
		String str = point.getTerPoint().toString();
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i < str.length(); i++)
		{
			if(Character.isDigit(str.charAt(i)))
				buf.append(str.charAt(i));
		}
		if(point.getTerPoint().equals(TerminationPoint.NEND))
			number = 0;
		else if(point.getTerPoint().equals(TerminationPoint.FEND))
			number = 20;
		else
			number = new Integer(buf.toString());
		return number;
    }
    
    /**
     * Returns true only if the user accepts the warning dialog.
     */
    public boolean permitAutoTest(Integer time)
    {
    	// The stored time is in milliseconds and is shown in whole minutes, e.g. 180000 ms shows
    	// as 3; any remainder under a minute is dropped.
    	return MessageDialog.showWarningDialog(this, MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.Warning.AutoTest"), 
    			Integer.valueOf(time / 60000)));
    }
    
    /**
     * Selects in the second port list the port that the MLP chosen in the first list names as its
     * Aduo, if that port is among the selected ports.
     */
    private void ChoiceAduo()
    {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;
        CAid selectAid = (CAid)comboboxPorts1.getSelectedItem();
        CAid[] aids = getSelectedPortIdList();
        MLP[] mlps = thisModel.getAssignedMlps();
        for(MLP mlp : mlps)
        {
            // Only the MLP whose AID matches the first list's choice is looked at; if none
            // matches, the second list is left as it is.
            if(mlp.getAid().equals(selectAid))
                for(int j=0 ; j<aids.length; j++)
                {
                    // An MLP with no Aduo is skipped, so the second list keeps its selection.
                    if(mlp.getAduo() != null){
                        if(mlp.getAduo().equals(aids[j]))
                            comboboxPorts2.setSelectedItem(aids[j]);
                    }
                }
        }
    }

}
