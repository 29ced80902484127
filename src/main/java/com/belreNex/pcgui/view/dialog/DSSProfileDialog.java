/*
 * Shows either a custom-mode or an RDSS profile button set, chosen by the first constructor
 * argument, and exports the model's profile data to a CSV file. The constructor sets isSmode
 * before jbInit, so the layout and getTitle both follow that choice. The load buttons open one
 * shared SModeRDssLoadDialog, which stays held until disposeCustomMode releases it. Export shows a
 * save dialog on the event thread, then queues writeToCSV on the TL1 worker. writeToCSV pulls
 * columns and a row map from SModeLoadDialogModel, and performEdit clears that model's data maps.
 */
package com.belreNex.pcgui.view.dialog;

import com.belreNex.formatter.properties100e.HSLSModeProperty;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.ExcHandler;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.BrowseDialog;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SModeLoadDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.SimpleDateFormatWithYear;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * Dialog for loading, exporting and initializing custom mode and RDSS profiles.
 */
@SuppressWarnings("serial")
public class DSSProfileDialog extends DialogContent
{


	final DynamicButton buttonLoadCustomMode = new DynamicButton();
	/**
	 * Single load sub-dialog shared by both load actions; while it is non-null, neither load
	 * button opens another one.
	 */
	private SModeRDssLoadDialog sModelLoadDialog;
	/**
	 * Decides which buttons jbInit lays out and which title getTitle returns; it stays false when
	 * args is null or empty.
	 */
	boolean isSmode = false;

	public DSSProfileDialog(ControlDialog newControlDialog, String[] args)
	{
		super(newControlDialog);
		try
		{
			if (args != null && args.length > 0)
			{
				// Any first argument other than RDSS, compared ignoring case, selects custom mode;
				// for example "rdss" keeps RDSS and "SMODE" selects custom mode.
				if (args[0].equalsIgnoreCase("RDSS"))
				{
					isSmode = false;
				}
				else
				{
					isSmode = true;
				}
			}
			// Must run after isSmode is settled, because the layout branch reads it.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit()
	{
		DialogButton buttonLoadCustomMode = new DialogButton();
		DialogButton buttonInitSCustomMode = new DialogButton();
		DialogButton buttonExportCustomMode = new DialogButton();
		DialogButton buttonLoadRDSS = new DialogButton();
		DialogButton buttonExportRDSS = new DialogButton();
		DialogButton buttonInitRDSS = new DialogButton();
		GridLayout gridLayoutButtons = new GridLayout();
		GridBagLayout gridBagLayoutMain = new GridBagLayout();

		// The dialog only triggers actions, so OK is hidden and Cancel is relabelled as Close.
		getControlDialog().setOkButtonVisible(false);
		setCancelButtonLabel(GlobalResources.getLocalString("Button.Close"));

		setLayout(gridBagLayoutMain);
		getControlDialog().setTitle(GlobalResources.getLocalString("DSSProfileDialog.Title.CustomMode"));
		buttonExportCustomMode.setText(GlobalResources.getLocalString("DSSProfileDialog.Button.ExportCustomMode"));
		buttonLoadCustomMode.setText(GlobalResources.getLocalString("DSSProfileDialog.Button.LoadCustomMode"));
		buttonLoadRDSS.setText(GlobalResources.getLocalString("DSSProfileDialog.Button.LoadRDSS"));
		buttonExportRDSS.setText(GlobalResources.getLocalString("DSSProfileDialog.Button.ExportRDSS"));
		buttonInitRDSS.setText(GlobalResources.getLocalString("DSSProfileDialog.Button.InitRDSS"));
		buttonInitSCustomMode.setText(GlobalResources.getLocalString("DSSProfileDialog.Button.InitRDSS"));
		buttonExportCustomMode.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				exportFileFromML(true);
			}
		});
		buttonLoadCustomMode.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				loadCustomMode();
			}
		});
		buttonInitSCustomMode.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				initializeModes(true);
			}
		});

		buttonLoadRDSS.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				loadRdss();
			}
		});
		buttonExportRDSS.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				exportFileFromML(false);
			}
		});
		buttonInitRDSS.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				initializeModes(false);
			}
		});

		buttonExportCustomMode.setMargin(new Insets(0, 4, 0, 4));

		buttonInitRDSS.setMargin(new Insets(0, 4, 0, 4));
		buttonLoadRDSS.setMargin(new Insets(0, 4, 0, 4));
		buttonInitSCustomMode.setMargin(new Insets(0, 4, 0, 4));
		buttonLoadCustomMode.setMargin(new Insets(0, 4, 0, 4));

		gridLayoutButtons.setHgap(4);
		// Custom mode places load at gridx 0 and export at gridx 1. RDSS places load, export and
		// init at gridx 0, 1 and 2, whatever order the add calls run in.
		if (isSmode)
		{
			this.add(buttonLoadCustomMode, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 3, 10), 0, 0));
			this.add(buttonExportCustomMode, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 3, 10), 0, 0));

		}
		else
		{
			this.add(buttonInitRDSS, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 3, 10), 0, 0));
			this.add(buttonLoadRDSS, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 3, 10), 0, 0));
			this.add(buttonExportRDSS, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 3, 10), 0, 0));
		}


	}

	@Override
	public String getTitle()
	{
		// The RDSS title comes from getTitleFormat in the parent class rather than from a fixed
		// resource key.
		if (isSmode)
		{
			return GlobalResources.getLocalString("DSSProfileDialog.Title.CustomMode");
		}
		else
		{
			return this.getTitleFormat();
		}
	}

	private void loadCustomMode()
	{
		// The flag passed to the sub-dialog's constructor is true here for custom mode. The model
		// is attached before the dialog is shown, so the dialog has data when it opens.
		if (sModelLoadDialog == null)
		{
			sModelLoadDialog = new SModeRDssLoadDialog(this, true);
			sModelLoadDialog.pack();
			sModelLoadDialog.setModelObject(getModelObject());
			sModelLoadDialog.setVisible(true);
		}
	}


	private void loadRdss()
	{
		// Same guard as loadCustomMode, but the flag is false, which opens the sub-dialog for
		// RDSS.
		if (sModelLoadDialog == null)
		{
			sModelLoadDialog = new SModeRDssLoadDialog(this, false);
			sModelLoadDialog.pack();
			sModelLoadDialog.setModelObject(getModelObject());
			sModelLoadDialog.setVisible(true);
		}
	}

	// method to handle export file

	private void exportFileFromML(boolean isCustomMode)
	{
		// Any exception while building or showing the save dialog goes to ExcHandler rather than
		// propagating into the button listener.
		try
		{
			String csvFilter = ".csv";
			final BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("Button.SaveAs"));
			// The chooser is reset to a single .csv filter, so the filter description checked
			// later is ".csv" unless the user changes it.
			browseDialog.setDialogType(1);
			browseDialog.removeAllFilters();
			browseDialog.addFileFilter(".csv", csvFilter);
			int returnVal = browseDialog.showSaveDialog(this);
			// Writing is queued only when the user approved and this code is on the event dispatch
			// thread; otherwise the method returns without writing.
			if ((returnVal == JFileChooser.APPROVE_OPTION) && SwingUtilities.isEventDispatchThread())
			{
				model.getMetaLightNE().getTL1Worker().invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						File file = browseDialog.getSelectedFile();
						String fileName = file.getName();
						// If the chosen name lacks the extension, it is added in the same folder;
						// for example "profiles" becomes "profiles.csv".
						if (browseDialog.getFileFilter().getDescription().equalsIgnoreCase(".csv"))
						{
							if (!fileName.endsWith(".csv"))
							{
								file = new File(file.getParentFile(), fileName + ".csv");
							}
							writeToCSV(file, isCustomMode);
						}
					}
				});
			}
		}
		catch (Exception e)
		{
			new ExcHandler().handle(e);
		}
	}

	public void disposeCustomMode()
	{
		// Detaches the model, hides and disposes the sub-dialog, then nulls the field so the next
		// load press builds a fresh one.
		if (sModelLoadDialog != null)
		{
			sModelLoadDialog.setModelObject(null);
			sModelLoadDialog.setVisible(false);
			sModelLoadDialog.dispose();
			sModelLoadDialog = null;
		}
	}

	@Override
	public Class<? extends DialogModel> getModelClass()
	{
		return SModeLoadDialogModel.class;
	}

	@Override
	public void getFromModel()
	{

	}

	private void initializeModes(boolean isSMode)
	{
		// The model is cast to SModeLoadDialogModel, which getModelClass declares as the model
		// type, and initialization is delegated to it.
		SModeLoadDialogModel model = (SModeLoadDialogModel) this.model;
		model.initializeModes();
	}


	// method to write on .csv file
	private void writeToCSV(File file, boolean isCustomMode)
	{
		// Both writers are declared outside the try block so that finally can close whichever of
		// them was opened.
		BufferedWriter writer = null;
		PrintWriter fileWriter = null;
		try
		{
			SModeLoadDialogModel model = (SModeLoadDialogModel) this.model;
			Map<Integer, Map<Object, String>> mapProperties = null;
			// The map holds one row per Integer key; each inner map is keyed by a response
			// position, a localized label or a TL1 name.
			if (isCustomMode)
			{
				mapProperties = model.getCustomSModeProperties();
			}
			else
			{
				mapProperties = model.getRDssProperties();
			}

			writer = new BufferedWriter(new FileWriter(file));
			fileWriter = new PrintWriter(writer);

			// write here headers
			ArrayList<Object> columns = new ArrayList<Object>();
			// The header row gives each column's localized label followed by a comma, so the line
			// ends with a comma. Positional HSLSModeProperty columns get no header cell.
			if (isCustomMode == false)
			{
				columns = model.getRDSSColumns();
			}
			else
			{
				columns = model.getCustomModeColumns();
			}
			for (int i = 0; i < columns.size(); i++)
			{
				Object column = columns.get(i);
				if (column instanceof HSLSModeProperty)
				{
					if (!((HSLSModeProperty) column).getResponsePosition().isPositional())
					{
						fileWriter.print(GlobalResources.getLocalString(column) + ",");
					}
				}
				else
				{
					fileWriter.print(GlobalResources.getLocalString(column) + ",");
				}
			}
			// write columnwise properties
			if (mapProperties != null)
			{
				// Each map entry becomes one row. Each row starts with a newline, so the header
				// stays on the first line; the Integer key itself is not written.
				Collection<Integer> properites = mapProperties.keySet();
				Iterator i = properites.iterator();
				while (i.hasNext())
				{
					Integer mapComp = (Integer) i.next();
					Map<Object, String> tempMap = mapProperties.get(mapComp);
					fileWriter.print("\n");
					// Only HSLSModeProperty columns produce cells; any other column adds nothing
					// to a data row.
					for (int col = 0; col < columns.size(); col++)
					{
						Object column = columns.get(col);
						Object value;
						DateFormat formatter = new SimpleDateFormatWithYear("yyyy-MM-dd-HH-mm-ss");

						if (column instanceof HSLSModeProperty)
						{
							System.out.println("tl1name " + ((HSLSModeProperty) column).getTL1Name());
							// For a positional column, the value is looked up by response position
							// first, then by TL1 name. If neither is found, an empty cell is still
							// written so later cells keep their place.
							if (((HSLSModeProperty) column).getResponsePosition().isPositional())
							{
								value = tempMap.get(((HSLSModeProperty) column).getResponsePosition().getPosition());
								if (value != null)
								{
									fileWriter.print(value + ",");
								}
								else
								{
									value = tempMap.get(((HSLSModeProperty) column).getTL1Name());
									if (value != null)
									{
										fileWriter.print(value + ",");
									}
									else
									{
										fileWriter.print(",");
									}
								}
							}
							else
							{
								// For a non-positional column, the value is looked up by the same
								// localized label used in the header, then by TL1 name.
								value = tempMap.get(GlobalResources.getLocalString(column));
								if (value != null)
								{
									// A time-of-day value matching yyyy-MM-dd-HH-mm-ss is
									// re-rendered by fullYearMonthFormatDate. Any ", " is then
									// replaced by a space, so the date does not split into two CSV
									// cells.
									if (HSLSModeProperty.SMODE_TOD.equals((HSLSModeProperty) column) || HSLSModeProperty.RDSS_TOD.equals((HSLSModeProperty) column))
									{
										try
										{
											Date parsed_date = formatter.parse(value + "");
											value = GlobalResources.fullYearMonthFormatDate(parsed_date);
											value = value.toString().replace(", ", " ");

										}
										catch (ParseException exc)
										{
											// unparseable dates are written as received
										}

									}
									fileWriter.print(value + ",");
								}
								else
								{
									value = tempMap.get(((HSLSModeProperty) column).getTL1Name());
									if (value != null)
									{
										fileWriter.print(value + ",");
									}
									else
									{
										fileWriter.print(",");
									}
								}
							}
						}
					}
				}
			}
		}
		catch (IOException ioex)
		{
			new ExcHandler().handle(ioex);
		}
		catch (Exception ex)
		{
			new ExcHandler().handle(ex);
		}
		finally
		{
			// The buffered writer is closed first and its failures are ignored; the PrintWriter is
			// closed afterwards, and only its failures reach ExcHandler.
			if (writer != null)
			{
				try
				{
					writer.close();
				}
				catch (Exception ignore)
				{
				}
			}
			if (fileWriter != null)
			{
				try
				{
					fileWriter.close();
				}
				catch (Exception ex1)
				{
					new ExcHandler().handle(ex1);
				}
			}
		}
	}

	@Override
	public boolean performEdit()
	{
		SModeLoadDialogModel model = (SModeLoadDialogModel) this.model;
		// Confirming the dialog discards the model's loaded data maps and reports success.
		model.clearDataMaps();
		return true;
	}

	@Override
	public boolean hasInputErrors()
	{
		// The dialog has no input fields, so it never reports a validation error.
		return false;
	}

	@Override
	public String getInputErrorMessage()
	{
		return "";
	}

	@Override
	public void setFocusOnErrorField()
	{

	}

	@Override
	public void setModelObject(DialogModel model)
	{
		super.setModelObject(model);
	}

}
