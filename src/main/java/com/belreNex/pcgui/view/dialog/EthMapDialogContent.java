/*
 * Shows a grid that maps each of up to ten Ethernet rows to one of six ports in each of two SDU
 * groups, and writes the result back through an EthMapDialogModel. setModelObject shows only as
 * many rows as the network element reports and installs item listeners. getFromModel turns the
 * model's existing maps into checked rows and cells, parsing the port number out of each stored
 * port string. The listeners keep at most one checked cell per row in each grid, and they clear
 * and disable a row's cells when its row box is unchecked. hasInputErrors and getInputErrorMessage
 * reject a column chosen by two rows, and performEdit first resets every port to NONE and then
 * writes one edit per checked row.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.EthMapDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;

public final  class EthMapDialogContent extends DialogContent {
	/**
	 * Row check boxes; entry i is labelled and written as CEthAid.Eth(i+1), and checking it
	 * enables that row's cells in both grids.
	 */
	private final MultiValueCheckBox[] checkboxPortSdu4xx = new MultiValueCheckBox[10];
	private final DialogButton[] buttonPortSdu4xx = new DialogButton[10];
    /**
     * Cells indexed [row][column] for the first SDU group; column j stands for port
     * CEthAid.Eth(j+1), both in its header label and in the value performEdit writes.
     */
    private final MultiValueCheckBox[][] checkBoxPortSdu1 = new MultiValueCheckBox[10][6];
	private final MultiValueCheckBox[][] checkBoxPortSdu2 = new MultiValueCheckBox[10][6];
	private final DialogNoteLabel l_Note = new DialogNoteLabel();
	private final GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * Re-entry guards shared by all listeners of the first (flag1) and second (flag2) grid; while
	 * one is false, that grid's cell listeners return at once.
	 */
	private boolean flag1 = true;
	private boolean flag2 = true;
	
	public EthMapDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void getFromModel() {
		// Row boxes are unchecked first so that rows missing from the model's maps stay unchecked,
		// and the rest are then checked from the maps.
		EthMapDialogModel thisModel = (EthMapDialogModel)model;
        for (int i = 0; i < 10; i++) {
			checkboxPortSdu4xx[i].setSelected(false);
		}
        for (int i = 0; i < thisModel.getEthMaps().length; i++) {
        	CEthAid eth = thisModel.getEthMaps()[i].getEth();
			// The first index of the map's AID picks the row, so index 3 lands in row 2.
			int index = eth.getIndexes()[0]-1;
			checkboxPortSdu4xx[index].setSelected(true);
			for (int j = 0; j < 6; j++) { 
				checkBoxPortSdu1[index][j].setEnabled(true);
				checkBoxPortSdu2[index][j].setEnabled(true);
				// Runs inside the column loop, so the row's button is enabled six times with the
				// same value.
				buttonPortSdu4xx[index].setEnabled(true);
		     }
			for (int j = 0; j < thisModel.getEthMaps()[i].getOldSdu1Ports().length; j++) {
				String sdu1Port = thisModel.getEthMaps()[i].getOldSdu1Ports()[j];
				// A port string containing NONE in any case means no mapping and leaves the row's
				// cells unchecked.
				if(!sdu1Port.toUpperCase().contains(AIDType.NONE.toString())) {
				    // The number after the first "-" is one-based, so a string whose second
				    // "-"-separated field is 4 checks column 3; a field that isn't a number throws
				    // NumberFormatException.
				    int portNumber = Integer.parseInt(sdu1Port.split("-")[1]);		
				    checkBoxPortSdu1[index][portNumber-1].setSelected(true);
				}
			}
			for (int j = 0; j < thisModel.getEthMaps()[i].getOldSdu2Ports().length; j++) {
				String sdu2Port = thisModel.getEthMaps()[i].getOldSdu2Ports()[j];
				if(!sdu2Port.toUpperCase().contains(AIDType.NONE.toString())) {
				    int portNumber = Integer.parseInt(sdu2Port.split("-")[1]);
				    checkBoxPortSdu2[index][portNumber-1].setSelected(true);
				}
			}
		}
        for (int i = 0; i < 10; i++) {
        	final int index = i;
        	checkboxPortSdu4xx[i].addItemListener(new ItemListener() {
        		public void itemStateChanged(ItemEvent e) {
        				// Both guards are cleared while a row is reset, so the cell deselections
        				// below don't run the cells' own exclusivity logic.
        				flag1 = false;
        				flag2 = false;
        				for (int j = 0; j < 6; j++) {
        					// Unchecking a row clears all its cells before they are disabled, so a
        					// hidden choice can't survive into performEdit.
        					if (e.getStateChange() != ItemEvent.SELECTED) {
           					   checkBoxPortSdu1[index][j].setSelected(false);
           					   checkBoxPortSdu2[index][j].setSelected(false);
        					}
    					   checkBoxPortSdu1[index][j].setEnabled(e.getStateChange() == ItemEvent.SELECTED);
    					   checkBoxPortSdu2[index][j].setEnabled(e.getStateChange() == ItemEvent.SELECTED);
    					   buttonPortSdu4xx[index].setEnabled(e.getStateChange() == ItemEvent.SELECTED);
        				}       		
        				flag1 = true;
        				flag2 = true;
        		}
        	});
        }
        for (int i = 0; i < 10; i++) {
        	for (int j = 0; j < 6; j++) {
        		final int index = i;
        		final int column = j;
        		// Keeps each row to a single checked cell: selecting column c unchecks every other
        		// column of the same row in this grid, and the guard stops those unchecks from
        		// re-entering the loop.
        		checkBoxPortSdu1[i][j].addItemListener(new ItemListener() {
        			public void itemStateChanged (ItemEvent e) {
        				if(!flag1)return;
        				        flag1 = false;
                	            for (int j = 0; j < 6; j++) {
        				           if(e.getStateChange() == ItemEvent.SELECTED && j != column)
        				           	  checkBoxPortSdu1[index][j].setSelected(false);
                	            }
                	            flag1 = true;
                	        }		
        		});
        		// Same one-cell-per-row rule, applied to the second grid with its own guard.
        		checkBoxPortSdu2[i][j].addItemListener(new ItemListener() {
        			public void itemStateChanged(ItemEvent e) {
        				if(!flag2)return;
        				flag2 = false;
        				for (int j = 0; j < 6; j++) {
        					if(e.getStateChange() == ItemEvent.SELECTED && j != column)
        						checkBoxPortSdu2[index][j].setSelected(false);
        				}
        				flag2 = true;        				
        			}
        		});
        	}
        }
	}
	
	@Override
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
		// Registers this content for agent changes; agentChanged below does nothing with them.
		model.addAgentListener(this);
		EthMapDialogModel thisModel = (EthMapDialogModel)this.model;
		// Rows below the element's Ethernet port count are shown and the rest hidden; a count of 4
		// shows rows 0 to 3 and hides rows 4 to 9.
		for (int i = 0; i < thisModel.getMetaLightNE().getEthPortCount(); i++) {
			checkboxPortSdu4xx[i].setVisible(true);
			for (int j = 0; j < 6; j++) {
				checkBoxPortSdu1[i][j].setVisible(true);
	  		    checkBoxPortSdu2[i][j].setVisible(true);   
            } 
		}
		for (int i = thisModel.getMetaLightNE().getEthPortCount(); i < 10; i++) {
			  checkboxPortSdu4xx[i].setVisible(false);
			  for (int j = 0; j < 6; j++) {
					checkBoxPortSdu1[i][j].setVisible(false);
		  		    checkBoxPortSdu2[i][j].setVisible(false);   
	            } 
		}
		for (int i = 0; i < 10; i++) {
        	final int index = i;
        	// Same row behaviour as in getFromModel, but without touching the guards, so each cell
        	// deselection passes through its cell listener, which does nothing for a DESELECTED
        	// event.
        	checkboxPortSdu4xx[i].addItemListener(new ItemListener() {
        		public void itemStateChanged(ItemEvent e) {
                			for (int j = 0; j < 6; j++) {
        					   if (e.getStateChange() != ItemEvent.SELECTED) {
           					      checkBoxPortSdu1[index][j].setSelected(false);
           					      checkBoxPortSdu2[index][j].setSelected(false);
                			   }
        					   checkBoxPortSdu1[index][j].setEnabled(e.getStateChange() == ItemEvent.SELECTED);
        					   checkBoxPortSdu2[index][j].setEnabled(e.getStateChange() == ItemEvent.SELECTED);
        					   buttonPortSdu4xx[index].setEnabled(e.getStateChange() == ItemEvent.SELECTED);
        				}     		
        		}
        	});
        }
        for (int i = 0; i < 10; i++) {
        	for (int j = 0; j < 6; j++) {
        		final int index = i;
        		final int column = j;
        			checkBoxPortSdu1[i][j].addItemListener(new ItemListener() {
                			public void itemStateChanged (ItemEvent e) {		
                				if(!flag1)return;
                				        flag1 = false;
                				        for (int j = 0; j < 6; j++) {
        				                        if(e.getStateChange() == ItemEvent.SELECTED && j != column)
        				           	               checkBoxPortSdu1[index][j].setSelected(false);
                		    	        }
                		    	        flag1 = true;
                		         }		
        			});
        			checkBoxPortSdu2[i][j].addItemListener(new ItemListener() {
            			public void itemStateChanged(ItemEvent e) {
            				if(!flag2)return;
            				flag2 = false;
            				for (int j = 0; j < 6; j++) {
            					if(e.getStateChange() == ItemEvent.SELECTED && j != column)
            						checkBoxPortSdu2[index][j].setSelected(false);
            				}
            				flag2 = true;        				
            			}
            		});
        	}
        }
	}
	
	@Override
	public Action[] getActions() {
		// Button order: restore defaults first, then the dialog's shared OK and Cancel actions.
		Action[] actions = new Action[3];
		actions[0] = new AbstractAction(GlobalResources.getLocalString("EthMapDialogContent.buttoonDefaultAll")) 
		{
			public void actionPerformed(ActionEvent evt) {
				setDefaultAllEthMap();
			}
		};
		actions[1] = controlDialog.OK_ACTION;
		actions[2] = controlDialog.CANCEL_ACTION;
		return actions;
	}
	
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return EthMapDialogModel.class;
	}
	
	@Override
	public boolean needWarning() {
		// Returns true only when no cell in either grid is checked, that is when the edit would
		// map no port at all.
		boolean flag = false;
		for(int i = 0;i < 10; i++) {
			for(int j = 0; j < 6; j++) {
				if(checkBoxPortSdu1[i][j].isSelected() || checkBoxPortSdu2[i][j].isSelected())
					flag = true;			 
			}
		}
		if(!flag)
			return true;
		else
		    return false;
	}
	
	@Override
	public String getWarningMessage() {
		// flag carries over from one row to the next, so the localized warning is returned at the
		// end of the first row only when none of the cells scanned so far is checked; otherwise
		// the superclass message is used.
		boolean flag = false;
		for(int i = 0;i < 10; i++) {
			for(int j = 0; j < 6; j++) {
				if(checkBoxPortSdu1[i][j].isSelected() || checkBoxPortSdu2[i][j].isSelected())
					flag = true;			 
			}
			if(!flag)
		        return GlobalResources.getLocalString("EthMapDialogContent.WrrMsg");
		}		
		return super.getWarningMessage();
	}
		
	@Override
	public boolean hasInputErrors() {
		// Scans column by column: a column checked in two rows of the same grid is an error, for
		// example rows 0 and 3 both on column 2 of the first grid. The local flag1 and flag2 hide
		// the guard fields.
		for(int i = 0;i < 6; i++) {
			boolean flag1 = false;
			boolean flag2 = false;
			for(int j = 0; j < 10; j++) {
					if(checkBoxPortSdu1[j][i].isSelected())	{
						if(flag1)
						    return true;
						else
						    flag1 = true;
					}
					if(checkBoxPortSdu2[j][i].isSelected()) {
						if(flag2)
							return true;
						else
						    flag2 = true;
					}			 
			}
		}
		return false;
	}
	
	@Override
	public String getInputErrorMessage() {
		// Uses the same scan as hasInputErrors, so the message names the first column that fails
		// it.
		for(int i = 0;i < 6; i++) {
			boolean flag1 = false;
			boolean flag2 = false;
			for(int j = 0; j < 10; j++) {
					if(checkBoxPortSdu1[j][i].isSelected())	{
						if(flag1)
						    return MessageFormat.format (GlobalResources.getLocalString("EthMapDialogContent.ErrMsg"), CEthAid.Eth(i+1));
						else
						    flag1 = true;
					}
					if(checkBoxPortSdu2[j][i].isSelected()) {
						if(flag2)
							return MessageFormat.format (GlobalResources.getLocalString("EthMapDialogContent.ErrMsg"), CEthAid.Eth(i+1));
						else
						    flag2 = true;
					}			 
			}
		}
		return super.getInputErrorMessage();
	}
	
	@Override
	public void setFocusOnErrorField() {}
	
	@Override
	public boolean performEdit() {
		EthMapDialogModel thisModel = (EthMapDialogModel)model;
		boolean success = true;
		// First pass: every visible row is written with NONE in both groups, so any row left
		// unchecked ends up with no mapping.
		for(int i = 0;i < thisModel.getMetaLightNE().getEthPortCount(); i++) {
		    thisModel.setOldSdu1Ports(AIDType.NONE.toString());
		    thisModel.setOldSdu2Ports(AIDType.NONE.toString());
		    thisModel.setEth(CEthAid.Eth(i+1));	
		    // The non-short-circuit &= still runs every later edit after a failure, while the
		    // overall result becomes false.
		    success &= thisModel.performEdit();
		}
		for(int i = 0;i < 10; i++) {
		    // Second pass: only checked rows are written, each as an edit with its own Eth AID.
		    if(!checkboxPortSdu4xx[i].isSelected())continue;
			String oldSdu1 ="";
			String oldSdu2 ="";
			for(int j = 0; j < 6; j++) {
				// The listeners leave at most one checked cell per row, so the string normally
				// holds one port AID; if several were checked their AIDs would be joined with no
				// separator.
				if(checkBoxPortSdu1[i][j].isSelected())
					oldSdu1 += CEthAid.Eth(j + 1).toString();
				if(checkBoxPortSdu2[i][j].isSelected())
				    oldSdu2 += CEthAid.Eth(j + 1).toString();
			}
			// An empty string means no cell is checked in this group, and NONE is sent instead.
			if(!oldSdu1.equals(""))
			    thisModel.setOldSdu1Ports(oldSdu1);
			else
			    thisModel.setOldSdu1Ports(AIDType.NONE.toString());
			if(!oldSdu2.equals(""))
			    thisModel.setOldSdu2Ports(oldSdu2);
			else
			    thisModel.setOldSdu2Ports(AIDType.NONE.toString());
			thisModel.setEth(CEthAid.Eth(i+1));	
		    success &= thisModel.performEdit();
		}		 
		return success;
	}
	
	private void jbInit() {
		DialogSubGroupPanel panelPortSdu4xx = new DialogSubGroupPanel();
		DialogSubGroupPanel panelButtonSdu4xx = new DialogSubGroupPanel();
        DialogSubGroupPanel panelPort = new DialogSubGroupPanel();
		DialogSubGroupPanel panelPort2 = new DialogSubGroupPanel();
		DialogBoldLabel[] labelEthPortSdu1 = new DialogBoldLabel[6];
		DialogBoldLabel[] labelEthPortSdu2 = new DialogBoldLabel[6];
		
		// All containers are given the same GridBagLayout instance.
		setLayout(gridBagLayout1);
		panelPortSdu4xx.setLayout(gridBagLayout1);
		panelButtonSdu4xx.setLayout(gridBagLayout1);
		panelPort.setLayout(gridBagLayout1);
		panelPort2.setLayout(gridBagLayout1);
		
		panelPort.setTitle(GlobalResources.getLocalString("EthMapDialogContent.SDU1"));
		panelPort2.setTitle(GlobalResources.getLocalString("EthMapDialogContent.SDU2"));
		panelPortSdu4xx.setTitle(GlobalResources.getLocalString("EthMapDialogContent.SDU4xx"));
		panelButtonSdu4xx.setTitle("");
		
		l_Note.setText(GlobalResources.getLocalString("EthMapDialogContent.Note"));
		
		for(int i = 0; i < 10; i++) {
			checkboxPortSdu4xx[i] = new MultiValueCheckBox();
			buttonPortSdu4xx[i] = new DialogButton();
			for(int j = 0; j < 6; j++) {
			    checkBoxPortSdu1[i][j] = new MultiValueCheckBox();
			    checkBoxPortSdu2[i][j] = new MultiValueCheckBox();
			}
		}
		
		for(int i = 0; i < 10; i++) {
			for(int j = 0; j < 6; j++) {
		        // Cells start disabled and become usable only once their row box is checked,
		        // either by the user or in getFromModel.
		        checkBoxPortSdu1[i][j].setEnabled(false);
		        checkBoxPortSdu2[i][j].setEnabled(false);
		        checkBoxPortSdu1[i][j].setPreferredSize(new Dimension(20, 20));
 		        checkBoxPortSdu2[i][j].setPreferredSize(new Dimension(20, 20));
			}
		}
		
		for(int i = 0; i < 10; i++) {
			checkboxPortSdu4xx[i].setText(CEthAid.Eth(i+1).toString());
			checkboxPortSdu4xx[i].setPreferredSize(new Dimension(60, 20));
			buttonPortSdu4xx[i].setText(GlobalResources.getLocalString("EthMapDialogContent.button"));
			buttonPortSdu4xx[i].setPreferredSize(new Dimension(80, 20));
			buttonPortSdu4xx[i].setEnabled(false);
		}
		
		for(int i = 0; i < 6; i++) {
			labelEthPortSdu1[i] = new DialogBoldLabel(CEthAid.Eth(i+1).toString());	
			labelEthPortSdu2[i] = new DialogBoldLabel(CEthAid.Eth(i+1).toString());
		}
		
		for(int i = 0; i < 6; i++) {
			// Row 0 of each grid holds the six port headers, one per column.
			panelPort.add(labelEthPortSdu1[i], new GridBagConstraints(i, 0, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
			panelPort2.add(labelEthPortSdu2[i], new GridBagConstraints(i, 0, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        }
		// Blank header cells keep row 0 of the row-box column level with the port headers of the
		// grids.
		panelPortSdu4xx.add(new DialogBoldLabel(""), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
		panelButtonSdu4xx.add(new DialogBoldLabel(""), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
		for(int i = 0; i < 10; i++) {
			panelPortSdu4xx.add(checkboxPortSdu4xx[i], new GridBagConstraints(0, i+1, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
			panelButtonSdu4xx.add(buttonPortSdu4xx[i], new GridBagConstraints(0, i+1, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 2, 3, 0), 0, 0));
		}
		for(int i = 0; i < 10; i++) {
			for(int j = 0; j < 6; j++) {
				checkBoxPortSdu1[i][j].setText(" ");
		        // Cells sit at grid row i+1, under the headers and level with row box i in
		        // panelPortSdu4xx.
		        panelPort.add(checkBoxPortSdu1[i][j], new GridBagConstraints(j, i+1, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 3, 0), 0, 0));
                checkBoxPortSdu2[i][j].setText(" ");
                panelPort2.add(checkBoxPortSdu2[i][j], new GridBagConstraints(j, i+1, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 3, 0), 0, 0));			    
		    }
		}
		// Top level: the row boxes, the first group and the second group side by side in row 0,
		// and the note spanning all three columns beneath them.
		add(panelPortSdu4xx, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(panelPort,new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(panelPort2,new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(l_Note,new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
	}
	
	private void setDefaultAllEthMap() {
		final EthMapDialogModel thisModel = (EthMapDialogModel)model;
		ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		// The model's defaults are applied and the view is then refilled from the model inside the
		// same Runnable, so the grid shows the defaults as soon as they are set.
		processWindow.start(new Runnable(){
		public void run()
		{
			thisModel.setDefaultAllEthMap();
			getFromModel();       			
		}}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this, 0);
	}
	
	public void agentChanged(AgentChangeEvent evt)
	{
	}
	
	/**
	 * Always returns false, regardless of what the user changed.
	 */
	public boolean skipEditWhenNoUserInput() {
		return false;
	}
	
	public String[] getTl1OperationConmmands() {
		return new String[]{getTl1Command()};
	}
	
	/**
	 * Builds the single SET command with the ETHMAP modifier that getTl1OperationConmmands
	 * returns.
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.ETHMAP);
	}
	
}
