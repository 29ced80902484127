/*
 * Exports the configured service tests and their results to HTML, CSV or PDF. initFromDialog or
 * initFromView loads the service test set and its statistics from the network element, and the
 * setters supply the output name and customer title. performEdit picks the format from the file
 * name: writeToFile builds HTML or CSV through the shared row and separator helpers, and
 * createPdfReport builds a PDF table by table. Both exports write the configuration table first,
 * then four result sections per distinct service ID. Every delegating getter reads serviceTestSet,
 * so an init method has to run before any export.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.util.PDFFile;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.TimeDateUtil;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.ServiceTest;
import com.talnoTec.metalight.ServiceTestSet;
import com.talnoTec.metalight.ServiceTestStatistics;
import com.talnoTec.mlenum.ServiceTestIRType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.LabelRenderer;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.config.ServiceTestListView;
import com.talnoTec.util.DebugUtil;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Dialog model whose state is the loaded test set, the statistics array to report on, the output
 * file name and the customer title printed at the head of each report.
 */
public class ServiceTestPDFExportDialogModel  extends DialogModel
{

	/**
	 * Statistics entries iterated by both exports; several entries may carry the same service ID,
	 * and only the first one of each ID produces a section.
	 */
	ServiceTestStatistics[] serviceTestStats;
	/**
	 * Source for every delegating getter below; it stays null until initFromDialog or initFromView
	 * runs.
	 */
	ServiceTestSet serviceTestSet;
	
	/**
	 * Only its substring (.html, .csv or .pdf) decides the output format in performEdit.
	 */
	String fileName;
	/**
	 * Written at the top of every report and in every HTML caption; in CSV it goes straight to the
	 * writer, so a null value makes Writer.write throw and the export fails.
	 */
	private String customerIdentityTitle;
	
	
	@Override
	public void initFromDialog(DialogContent dialog)
	{
		super.initFromDialog(dialog);
		// The set and its statistics come from the current network element, so the report reflects
		// whatever that element holds at init time.
		serviceTestSet = this.getMetaLightNE().getServiceTestSet();
		serviceTestStats = serviceTestSet.getServiceTestStatisticsSet().getServiceTestStats();
		
	
	}

	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		// Same loading as initFromDialog, for a model opened from a configuration view instead of
		// a dialog.
		serviceTestSet = this.getMetaLightNE().getServiceTestSet();
		serviceTestStats = serviceTestSet.getServiceTestStatisticsSet().getServiceTestStats();
	
		
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}
	
	/**
	 * Replaces the array the exports iterate; results are still looked up by ID through
	 * serviceTestSet, so IDs not in that set get whatever the statistics set returns for unknown
	 * IDs.
	 */
	public void setServiceTestStats(ServiceTestStatistics[] serviceTestStats)
	{
		this.serviceTestStats = serviceTestStats;

	}
	public void setCustomerIdentityTitle(String customerIdentityTitle)
	{
		this.customerIdentityTitle = customerIdentityTitle;
	}
	
	/**
	 * Reads the statistics from the set each time rather than the field, so a value passed to
	 * setServiceTestStats does not show here.
	 */
	public ServiceTestStatistics[] getServiceTestEntities()
	{
		return serviceTestSet.getServiceTestStatisticsSet().getServiceTestStats();
	}
	
	/**
	 * This and the getters that follow forward to the statistics set of serviceTestSet, keyed by
	 * service ID and, where given, the test step that selects which run's figures come back.
	 */
	public String getTestResultForAll(String servId , ServiceTestIRType serviceStep)
	{
		return serviceTestSet.getServiceTestStatisticsSet().getTestPerfResultForAll(servId, serviceStep);
	}
	
	public String getTestResultAsString(String servId , ServiceTestIRType serviceStep, boolean isCSV)
	{
		return serviceTestSet.getServiceTestStatisticsSet().getTestResultAsString(servId, serviceStep, isCSV);
	}
	public String getTestResultAccordingIrType(String servId , ServiceTestIRType serviceStep)
	{
		return serviceTestSet.getServiceTestStatisticsSet().getTestResultAccordingIrType(servId, serviceStep);
	}
	
	public BoolYN getTestResultForCIR(String servId)
	{
		return serviceTestSet.getServiceTestStatisticsSet().getTestResultForCIRTest(servId);
	}
	
	public BoolYN getTestResultForCIREIR(String servId)
	{
		return serviceTestSet.getServiceTestStatisticsSet().getTestResultForCIREIRTest(servId);
	}
	
	/**
	 * Returns a primitive long, which the report code boxes into an Object when it builds the
	 * duration text.
	 */
	public long getTestDurationTimeCIR(String servId)
	{
		return serviceTestSet.getServiceTestStatisticsSet().getDurationTimeForCIRTest(servId);
	}
	
	public long getTestDurationTimePerTest(String servId, ServiceTestIRType serviceStep)
	{
		return serviceTestSet.getServiceTestStatisticsSet().getDurationTimePerTest(servId, serviceStep);
	}
	
	public Object getTestDurationTimePerStep(String servId, ServiceTestIRType serviceStep)
	{
		return serviceTestSet.getServiceTestStatisticsSet().getTestResultDurationStep(servId, serviceStep);
	}
	
	public Date getServTestStartTime(String servId, ServiceTestIRType serviceStep)
	{
		return serviceTestSet.getServiceTestStatisticsSet().getServTestStartTime(servId, serviceStep);
	}
	
	public double getTransmitRate(String servId , ServiceTestIRType serviceStep)
	{
		return serviceTestSet.getServiceTestStatisticsSet().getTransmitRate(servId, serviceStep);
	}
	
	public ServiceTest getServiceTest(String servId)
	{
		return serviceTestSet.getServiceTest(servId);
	}
	
	public boolean isServiceTestHasData(String servId)
	{
		return serviceTestSet.getServiceTestStatisticsSet().isServiceTestHasData(servId);
	}
	
	/**
	 * Returns the set's tests after switching each one to enabled, so listing them for a report
	 * also changes their enabled state; a null array is returned as is.
	 */
	public ServiceTest[] getServiceTest()
	{
		ServiceTest[] newServiceTest = serviceTestSet.getServicesTest();
		if (newServiceTest != null)
		{
			for(int i = 0; i < newServiceTest.length; i++)
			{
				newServiceTest[i].setEnabled(true);
			}
		}
			return newServiceTest;		
	}
	
	/**
	 * Returns the cells of one result row as strings; the PDF code passes isCSV false and isPDF
	 * true.
	 */
	public List<String> getTestResult(String servId , ServiceTestIRType serviceStep, boolean isCSV, boolean isPDF)
	{
		return serviceTestSet.getServiceTestStatisticsSet().getTestResultForPDF(servId, serviceStep, isCSV, isPDF);
	}

	
	/**
	 * Create the report in html or csv format
	 * @param file the output file
	 * @param isCSV - the output is csv
	 * @throws Exception
	 */
	public boolean writeToFile(File file, boolean isCSV) throws Exception
	{
		BufferedWriter writer = null;
		// Stays false on every path; a failure leaves through the thrown exception instead.
		boolean isError = false;
		try
		{
			// FileWriter truncates an existing file and uses the platform default character set.
			writer = new BufferedWriter(new FileWriter(file));
			// Service IDs already reported; the list search is linear in the number of IDs.
			List <String> mapServ = new ArrayList<String>();
			String lineSep = System.getProperty("line.separator");
			// In HTML mode this also opens the html and body elements that the closing tags after
			// the loop end.
			createServConfigTableToCsv(writer, isCSV);
			writer.write("Tests Results");
			writer.write(lineSep);
			
			for (ServiceTestStatistics serviceTestStatistics : serviceTestStats)
			{
				String servId = serviceTestStatistics.getServiceId();
				
				// With statistics entries for IDs A, A, B, sections are written for A and then B,
				// once each.
				if (mapServ.contains(servId))
				{
					continue;
				}
				
				mapServ.add(servId);
				
				// In CSV the start marker would only be an extra line separator, so it is written
				// for HTML alone.
				if (!isCSV)
					writer.write(getStartHtmlLine(isCSV));
				// The CIR section covers the CIR25 to CIR100 steps; the three sections after it
				// each cover a single step.
				createCirResultsReport(writer, servId, isCSV);
				writer.write(getEndHtmlLine(isCSV));
					
				if (!isCSV)
					writer.write(getStartHtmlLine(isCSV));
				createConfigReport(writer, servId, ServiceTestIRType.CIREIR100, "CIR+EIR 100% Test",isCSV);
				writer.write(getEndHtmlLine(isCSV));
					
				if (!isCSV)
					writer.write(getStartHtmlLine(isCSV));
				createConfigReport(writer, servId, ServiceTestIRType.CIREIR125, "CIR+EIR 125% Test",isCSV);
				writer.write(getEndHtmlLine(isCSV));
					
				if (!isCSV)
					writer.write(getStartHtmlLine(isCSV));
				createConfigReport(writer, servId, ServiceTestIRType.IR, "IR Performance Test",isCSV);
				writer.write(getEndHtmlLine(isCSV));
			}
			
			// Closes the body and html elements opened by createServConfigTableToCsv.
			if (!isCSV)
				writer.write("</body></html>");
		}
		finally
		{
			try
			{
				if (writer != null)
				{
					// Close errors are printed, not rethrown, so they do not replace an exception
					// already leaving the try block.
					writer.flush();
					writer.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		return isError;
	}
	
	
	/**
	 * Get the start line html
	 * @param isCSV - the output is csv
	 * @return the start line
	 */
	private String getStartHtmlLine(boolean isCSV)
	{
		// In CSV both the start and end markers are a line separator, so each start/end pair
		// yields a line break.
		if(isCSV)
			return System.getProperty("line.separator");
		
		return "<TR> <TD>";
	}
	
	/**
	 * Get the end line html format
	 * @param isCSV - the output is csv
	 * @return the end line html format
	 */
	private String getEndHtmlLine(boolean isCSV)
	{
		if(isCSV)
			return System.getProperty("line.separator");
		
		return  "</TR> </TD>";
	}
	
	/**
	 * Get the column separator for html format
	 * @param isCSV - the output is csv
	 * @return the start column html format
	 */
	private String getColumnSeperator(boolean isCSV)
	{
		// HTML cells are separated by an opening TH tag only; CSV uses a plain comma.
		if(isCSV)
			return ",";
		
		return  "<TH>";
	}
	
	/**
	 * Create a title in the html format
	 * @param writer
	 * @param title
	 */
	private void createCaptionTitle(Writer writer,  String title)
	{
		// Writes the customer title caption, a row start and then the section title caption,
		// always with HTML markers since false is passed; any exception is dropped and output
		// stops at the failing write.
		try
		{
			writer.write(getEndHtmlLine(false));	
			writer.write("<caption >");	
			writer.write("<h2 >");
			writer.write(customerIdentityTitle);
			writer.write("</h2 >");
			writer.write("</caption>");
			
			writer.write(getStartHtmlLine(false));
			writer.write("<caption >");				
			writer.write("<h2 >");
			writer.write(title);
			writer.write("</h2 >");
			writer.write("</caption>");
		}
		catch (Exception e)
		{
			
		}
	}

/**
 * Get the data as string for creating a file
 * @param irType - the section's test: a CIR step for the CIR test, whose result is that of all its steps.
 * @param startTest - time of start test.
 * @param duration - the duration of test.
 */
	
	private String[] getStartTimeDataForFile( String servId, ServiceTestIRType irType, Object startTest,  Object duration)
	{
			// Three texts for a section header: the pass/fail result, the localized start-time
			// line and the localized duration line.
			String[] data = new String [3];
			// ServiceTestIRType.isCIRTest decides the branch: a CIR step shows the combined CIR
			// result through the list view's renderer, any other step its own result string.
			data[0] =  ServiceTestIRType.isCIRTest(irType) ? ServiceTestListView.PassedFaieldTestRenderer.toString(getTestResultForCIR(servId)) : getTestResultAccordingIrType(servId, irType);
						
			// MessageFormat fills the localized pattern with the start time; a Date gets the
			// default date-time format unless the pattern slot sets one, and an empty string
			// leaves the slot blank.
			data[1] = MessageFormat.format(GlobalResources.getLocalString("ServiceTestListView.report.startTime") , startTest);
			if (!duration.toString().isEmpty())
			{
				// The duration and the localized seconds unit are the first and second format
				// arguments; a Long duration such as 1234 is formatted by the locale's number
				// format, e.g. 1,234 in an English locale.
				data[2] = MessageFormat.format(GlobalResources.getLocalString("ServiceTestListView.report.duration") , duration, GlobalResources.getLocalString(MeasurementUnit.SEC));
			}
			else
			{
				data[2] = MessageFormat.format(GlobalResources.getLocalString("ServiceTestListView.report.duration") , duration, GlobalResources.getLocalString(MeasurementUnit.SEC));
			}
			
			return data;
	}

	/**
	 * Create the start time of test and duration time of the test.
	 * @param writer
	 * @param irType
	 * @param startTest
	 * @param duration
	 * @param isCSV
	 */
	private void createStartTimeDurationData(Writer writer, String servId, ServiceTestIRType irType, Object startTest,  Object duration, boolean isCSV)
	{
		// The three texts are built before the try, so a failure while looking up results
		// propagates while write failures below are ignored.
		String data[] = getStartTimeDataForFile(servId, irType, startTest, duration);
		try
		{
			// HTML shows the three texts in bold separated by non-breaking spaces; CSV puts a
			// comma before each so they follow the title on one line, e.g.
			// title,result,start,duration.
			if (!isCSV)
			{
				writer.write("<b>");
				writer.write(data[0]);
				writer.write("&nbsp&nbsp&nbsp");
				writer.write(data[1]);
				writer.write("&nbsp&nbsp&nbsp");
				writer.write(data[2]);
				writer.write("</b>");
			}
			else
			{
				writer.write(getColumnSeperator(isCSV));
				writer.write(data[0]);
				writer.write(getColumnSeperator(isCSV));
				writer.write(data[1]);
				writer.write(getColumnSeperator(isCSV));
				writer.write(data[2]);
			}
		}
		catch (Exception e)
		{
			
		}
		
	}
	
	/**
	 * Create Service Configuration table
	 * @param writer
	 * @throws IOException
	 */
	public void createServConfigTableToCsv(Writer writer, boolean isCSV) throws IOException
	{				
		
		// Despite its name this writes the configuration table for both HTML and CSV.
		String lineSep = System.getProperty("line.separator");
		int hadearSide = ServiceTestListView.columnsTestConfig.length;
		String title = "Configured Tests";
		
		// HTML opens the document and the table here; writeToFile writes the closing body and html
		// tags.
		if(!isCSV)
		{
			writer.write("<html><body>");
			createCaptionTitle(writer, title);
			writer.write("<TABLE BORDER='1'>");
			writer.write(getStartHtmlLine(isCSV));				
		}
		else
		{
			writer.write(customerIdentityTitle);
			writer.write(lineSep);
			writer.write(title);
			writer.write(lineSep);
		}
			
						
		for (int i = 0; i < hadearSide ; i++)
		{
			String columnName = ServiceTestListView.columnsTestConfig[i].toString();
						
			// Each key matched here, ignoring case, is looked up with .Tested appended, e.g.
			// ServiceTestTable.Cir becomes ServiceTestTable.Cir.Tested.
			if (columnName.equalsIgnoreCase("ServiceTestTable.MacSa") || columnName.equalsIgnoreCase("ServiceTestTable.MacDa") ||
					columnName.equalsIgnoreCase("ServiceTestTable.ExtVid") || columnName.equalsIgnoreCase("ServiceTestTable.ExtCos")
					|| columnName.equalsIgnoreCase("ServiceTestTable.ExtCosIgnore") || columnName.equalsIgnoreCase("ServiceTestTable.Cir")
					|| columnName.equalsIgnoreCase("ServiceTestTable.Eir")  )
						{
							columnName = columnName + ".Tested" ;
						}
			if(isSupported(SupportItem.COLOR_AWARE) && columnName.equalsIgnoreCase("ServiceTestTable.ExtCosIgnore"))
				columnName = columnName + ".DEI";
						
						
			writer.write(GlobalResources.getLocalString(columnName));
								
			// No separator follows the last configured header; each fixed header after the loop
			// writes its own leading separator, so three columns give A sep B sep C sep EVC ID.
			if((hadearSide - 1) != i)
			{
				writer.write(getColumnSeperator(isCSV));
			}
		}
		writer.write(getColumnSeperator(isCSV));
		writer.write("EVC ID");
		writer.write(getColumnSeperator(isCSV));
		writer.write("CBS");
		writer.write(getColumnSeperator(isCSV));
		writer.write("EBS");
		writer.write(getColumnSeperator(isCSV));
		writer.write("Port");
		writer.write(getColumnSeperator(isCSV));
		writer.write("Port Type");
		writer.write(getColumnSeperator(isCSV));
		writer.write("Port Speed");
							
		writer.write(getEndHtmlLine(isCSV));
								
						// Also marks every test enabled as a side effect of getServiceTest.
						ServiceTest[] serviceTestAgent = this.getServiceTest();
						
						if (!isCSV)
							writer.write(getStartHtmlLine(isCSV));
							for (ServiceTest	serviceTest	:	serviceTestAgent)
								{
									if (!isCSV)
										writer.write(getStartHtmlLine(isCSV));
										
										// One cell per configured column, in the same order as the
										// header row.
										for (int i = 0; i < hadearSide ; i++)
										{						
											String	realtext	=	null;
											String columnNameFull = ServiceTestListView.columnsTestConfig[i].toString();
											String columnName = "";
											
											// take the part after the first dot, up to the last dot when there are several
											int index = columnNameFull.indexOf('.');
											int lastIndex = columnNameFull.lastIndexOf('.');
											// ServiceTestTable.Cir gives Cir and X.Cir.Tested also
											// gives Cir; a key with no dot, or with its first dot
											// at index 0, is used whole.
											if(index > 0)
											{
												if(lastIndex == index)
												{
													columnName = columnNameFull.substring(index +1, columnNameFull.length());
												}
												else
													columnName = columnNameFull.substring(index +1, lastIndex);
											}
											else
											{
												columnName = columnNameFull;
											}
											
											// The renderer map is keyed by the full column key:
											// with a renderer the value comes from a reflected
											// accessor, without one from writeObjectData.
											LabelRenderer renderer =  ServiceTestListView.mapRenderer.get(columnNameFull);
																						
											if(renderer != null)
											{
												try
												{
													// The short name with its first letter upper-cased,
													// e.g. macSa to MacSa, is what
													// GlobalResources.getMethod resolves against the
													// test's class.
													columnName = ParseUtil.upperCaseFirstLetter(columnName);							
													Method	method	= GlobalResources.getMethod(columnName, serviceTest.getClass());
			
													if(method !=null)
													{
														Object value = method.invoke(serviceTest);
														if (value !=null)
														{															
															realtext = renderer.getValue(value);
														}
													}
												}
												catch (Exception e)
												{
													// A failed lookup or invocation is only logged with
													// the column name, and the cell stays empty.
													DebugUtil.println("Could not get Method " + columnName);
												}
											}
											else
											{
													realtext = writeObjectData(serviceTest, columnName);
											}
												
												// An empty string keeps the separators aligned when
												// no value was found.
												if(realtext	==	null)
													realtext = "";
												// CSV cells pass through getValidCsvValue; HTML
												// cells are written unchanged.
												if (isCSV)
													writer.write(GlobalResources.getValidCsvValue(realtext));
												else
													writer.write(realtext);
												// A separator follows every cell, the last one
												// included, and serves as the separator before EVC
												// ID.
												writer.write(getColumnSeperator(isCSV));
											}
										
										
										
										String evcId = serviceTest.getEVCIdAndDescription();
										writer.write(evcId);
										
										writer.write(getColumnSeperator(isCSV));
										// A CBS of 999999 is written as Unlimited, any other value
										// as its number, e.g. 4000; EBS below follows the same
										// rule.
										int cbs = serviceTest.getBWProfileCbs();	
										writer.write(cbs == 999999 ? "Unlimited" : cbs+"");
										
										writer.write(getColumnSeperator(isCSV));
										int ebs = serviceTest.getBWProfileEbs();	
										writer.write(ebs == 999999 ? "Unlimited" : ebs+"");
										
										writer.write(getColumnSeperator(isCSV));
										// Port and Port Type are the same fixed texts on every
										// row.
										writer.write("HSL-1");
										
										writer.write(getColumnSeperator(isCSV));
										writer.write("2Base-TL");
										// Port speed is the available bandwidth of the HSL at
										// index 1, looked up again for each test; a missing HSL or
										// a null bandwidth gives a single space.
										IHSL hsl = this.getMetaLightNE().getIHSL(1);
										writer.write(getColumnSeperator(isCSV));
										if (hsl != null)
										{
											Integer bwAvil = hsl.getBWAvailable();
											if (bwAvil == null)
												writer.write(" ");
											else
												writer.write(bwAvil.toString());
										}
										else
										{
											writer.write(" ");
										}
									
										writer.write(getEndHtmlLine(isCSV));
										
									
								}
							
								// In CSV these end markers add line breaks after the rows,
								// separating the table from the Tests Results line.
								writer.write(getEndHtmlLine(isCSV));
							
						if (isCSV)
							writer.write(getEndHtmlLine(isCSV));
						else
							writer.write("</TABLE>");
				
		}
		
	private void createCirResultsReport(BufferedWriter writer, String servId, boolean isCSV) throws IOException
	{
		final String title = "CIR Test";
		// The start time shown for the CIR section is the one recorded for the CIREIR100 step.
		Object startTest = getServTestStartTime(servId, ServiceTestIRType.CIREIR100);
		if (startTest == null)
		{
			startTest = "";
		}
		// The duration is a single figure for the whole CIR test, boxed from a long.
		Object duration = getTestDurationTimeCIR(servId);
		if (duration == null)
		{
			duration = "";
		}
		if (!isCSV)
			createCaptionTitle(writer, title);
		else
			writer.write(title);
		// CIR100 is passed so that the header line shows the combined CIR result.
		createStartTimeDurationData(writer, servId, ServiceTestIRType.CIR100, startTest, duration, isCSV);
		writer.write(getEndHtmlLine(isCSV));
		
		// Two header rows, then one row per step from CIR25 up to CIR100.
		createColumnsOfResultsTable(writer, servId, isCSV);
		
		if (!isCSV)
			writer.write(getStartHtmlLine(isCSV));
		// Each row's text is built by the statistics set already in the chosen format.
		writer.write(getTestResultAsString(servId, ServiceTestIRType.CIR25, isCSV));
		writer.write(getEndHtmlLine(isCSV));
		
		if (!isCSV)
			writer.write(getStartHtmlLine(isCSV));
		writer.write(getTestResultAsString(servId, ServiceTestIRType.CIR50, isCSV));
		writer.write(getEndHtmlLine(isCSV));
		
		if (!isCSV)
			writer.write(getStartHtmlLine(isCSV));
		writer.write(getTestResultAsString(servId, ServiceTestIRType.CIR75, isCSV));
		writer.write(getEndHtmlLine(isCSV));
		
		if (!isCSV)
			writer.write(getStartHtmlLine(isCSV));
		writer.write(getTestResultAsString(servId, ServiceTestIRType.CIR100, isCSV));
		writer.write(getEndHtmlLine(isCSV));
		
		writer.write(getEndHtmlLine(isCSV));
		
		if (!isCSV)
			writer.write("</TABLE>");
	}
	
	
	/**
	 * PDF counterpart of one result section: a title, three header lines, a blank line and a
	 * 13-column table.
	 */
	private void createResultsReportForPDF(Document pdfDoc, String servId, String title, ServiceTestIRType irType) throws IOException, DocumentException
	{
		Object startTest = getServTestStartTime(servId, irType);
		if (startTest == null)
		{
			startTest = "";
		}
		Object duration = getTestDurationTimePerTest(servId, irType);
		if (duration == null)
		{
			duration = "";
		}
		
		pdfDoc.add(new Paragraph(title, PDFFile.bigFont));
		String[] data = getStartTimeDataForFile(servId, irType, startTest, duration);
		for (String string : data)
			pdfDoc.add(new Paragraph(string, PDFFile.bigFont));
		pdfDoc.add(new Paragraph(" ", PDFFile.bigFont));
		
		String[] columnsFirst = getColumnsResultFirst(servId);
		// The column count comes from the first header row, which has 13 entries; PdfPTable places
		// cells left to right and starts a new row after every 13.
		PdfPTable table = new PdfPTable(columnsFirst.length);
		for (String string : columnsFirst)
			table.addCell(PDFFile.getPdfColumnCellBig(GlobalResources.getLocalString(string)));
		
		String[] columnsSec = getColumnsResultSecond();
		for (String string : columnsSec)
			table.addCell(PDFFile.getPdfColumnCellBig(GlobalResources.getLocalString(string)));
		
		// The CIR100 section stacks the rows of all four CIR steps; any other step gets only its
		// own rows.
		if(ServiceTestIRType.CIR100.equals(irType))
		{
			List<String>listData = getTestResult(servId, ServiceTestIRType.CIR25, false, true);
			for (String string : listData)
				table.addCell(PDFFile.getPdfRowCellBig(GlobalResources.getLocalString(string)));
			listData = getTestResult(servId, ServiceTestIRType.CIR50, false, true);
			for (String string : listData)
				table.addCell(PDFFile.getPdfRowCellBig(GlobalResources.getLocalString(string)));
			listData = getTestResult(servId, ServiceTestIRType.CIR75, false, true);
			for (String string : listData)
				table.addCell(PDFFile.getPdfRowCellBig(GlobalResources.getLocalString(string)));
			listData = getTestResult(servId, ServiceTestIRType.CIR100, false, true);
			for (String string : listData)
				table.addCell(PDFFile.getPdfRowCellBig(GlobalResources.getLocalString(string)));
			
			pdfDoc.add(table);
		}
		else
		{
			List<String>listData = getTestResult(servId, irType, false, true);
			for (String string : listData)
				table.addCell(PDFFile.getPdfRowCellBig(GlobalResources.getLocalString(string)));
			
			pdfDoc.add(table);
		}
	}
	
	/**
	 * The first header row has 13 cells, the first carrying the service ID, e.g. S1 Results: ;
	 * units are part of the header text.
	 */
	private String[] getColumnsResultFirst(String servId)
	{
		String[] colList = new String[13]; 
		
		colList[0] =  servId + " Results: ";
		colList[1] = "Pass/Fail";
		colList[2] = "Duration";
		colList[3] = "IR Min (Mbps) ";
		colList[4] = "IR Mean (Mbps) ";
		colList[5] = "IR Max (Mbps) ";
		
		colList[6] = "FL Count";
		colList[7] = "FLR %";
		
		colList[8] = "FTD Min (0.1 ms) ";
		colList[9] = "FTD Mean (0.1 ms) ";
		colList[10] = "FTD Max (0.1 ms) ";
		
		colList[11] = "FDV Max (0.1 ms)";
		
		colList[12] = "Service Avail. (0.001 %)";
		
		return colList;
	}
	
	/**
	 * Second header row: a label followed by 12 single-space cells, which keeps the row at 13
	 * cells.
	 */
	private String[] getColumnsResultSecond()
	{
		String[] colList = new String[13]; 
		
		colList[0] =  "Counter type" ;
		colList[1] = " ";
		colList[2] = " ";
		colList[3] = " ";
		colList[4] = " ";
		colList[5] = " ";
		
		colList[6] = " ";
		colList[7] = " ";
		
		colList[8] = " ";
		colList[9] = " ";
		colList[10] = " ";
		colList[11] = " ";
		colList[12] = " ";
		
		return colList;
	}
	
	/**
	 * Writes the two header rows of a result table; HTML also opens the table and writes a leading
	 * TH so the first header follows a separator.
	 */
	private void createColumnsOfResultsTable(BufferedWriter writer, String servId, boolean isCSV) throws IOException
	{
		String[] columnsFirst = getColumnsResultFirst(servId);
		if (!isCSV)
		{
			writer.write("<TABLE BORDER='1'>");
			writer.write(getColumnSeperator(isCSV));
		}
			
		// Every header is followed by a separator, so in CSV 13 headers end with 13 commas.
		for (String string : columnsFirst)
		{
			writer.write(string);	
			writer.write(getColumnSeperator(isCSV));
		}
		
		writer.write(getEndHtmlLine(isCSV));
		if (!isCSV)
			writer.write(getStartHtmlLine(isCSV));
		String[] columnsSec = getColumnsResultSecond();
		for (String string : columnsSec)
		{
			writer.write(string);
			writer.write(getColumnSeperator(isCSV));
		}
		// In CSV the second header row ends with two commas instead of one.
		if (isCSV)
		{
			writer.write(getColumnSeperator(isCSV));
		}
		writer.write(getEndHtmlLine(isCSV));
	}
	
	
	/**
	 * Create CIR+EIR and IR report
	 * @param writer
	 * @param servId
	 * @param irType
	 * @param title
	 * @param isCSV
	 * @throws IOException
	 */
	private void createConfigReport(BufferedWriter writer, String servId, ServiceTestIRType irType, String title, boolean isCSV) throws IOException
	{				
		// One section for a single step: the start time and duration of that step, two header rows
		// and one result row.
		Object startTest = getServTestStartTime(servId, irType);
		if (startTest == null)
		{
			startTest = "";
		}
		Object duration = getTestDurationTimePerTest(servId, irType);
		if (duration == null)
		{
			duration = "";
		}
		
		if (!isCSV)
			createCaptionTitle(writer, title);
		else
			writer.write(title);
		createStartTimeDurationData(writer, servId, irType, startTest, duration, isCSV);
		writer.write(getEndHtmlLine(isCSV));
		createColumnsOfResultsTable(writer, servId, isCSV);
		if (!isCSV)
			writer.write(getStartHtmlLine(isCSV));
		// The result row for this step only, prebuilt by the statistics set.
		writer.write(getTestResultAsString(servId, irType, isCSV));
		writer.write(getEndHtmlLine(isCSV));
		
		if (!isCSV)
			writer.write("</TABLE>");
	}
	

	
	/**
	 * Builds the whole PDF report. Exceptions raised while filling the document are printed and
	 * passed on to performEdit as an IOException, as is an IOException from opening the file.
	 * The finally block closes the document on every path after it opened.
	 */
	private boolean createPdfReport(String fileName) throws IOException, DocumentException
	{
		List <String> mapServ = new ArrayList<String>();
		boolean isError = false;
			Document	pdfDoc	= null;
			try	
			{	
				pdfDoc	= PDFFile.openPdfFile(fileName);
			}	
			catch	(IOException	e)	
			{	
				throw	e;
			} 						
		
		try
		{			
			// Order in the PDF: customer title, configuration table, Tests Results heading, then
			// the sections of each distinct service.
			pdfDoc.add(new Paragraph(customerIdentityTitle, PDFFile.bigFont));
			createServConfigTableToPDF(pdfDoc);
			pdfDoc.add(new Paragraph("Tests Results", PDFFile.bigFont));
			pdfDoc.add(new Paragraph(" ", PDFFile.bigFont));
			
			// Repeats the same first-ID-only filter as writeToFile.
			for (ServiceTestStatistics serviceTestStatistics : serviceTestStats)
			{
				String servId = serviceTestStatistics.getServiceId();
				
				if (mapServ.contains(servId))
				{
					continue;
				}
				
				mapServ.add(servId);
				
				// The CIR100 call builds the grouped CIR section; the other three calls each cover
				// a single step.
				createResultsReportForPDF(pdfDoc, servId, "CIR Test", ServiceTestIRType.CIR100);
				createResultsReportForPDF(pdfDoc, servId, "CIR+EIR 100% Test", ServiceTestIRType.CIREIR100);
				createResultsReportForPDF(pdfDoc, servId, "CIR+EIR 125% Test", ServiceTestIRType.CIREIR125);
				createResultsReportForPDF(pdfDoc, servId, "IR Performance Test", ServiceTestIRType.IR);
			}
			
		}
		
		catch(Exception e)
		{
			e.printStackTrace();
			try
			{
				throw e;
			}
			catch(Exception ee)
			{
				ee.printStackTrace();
				throw new IOException(ee.getMessage(), ee);
			}
		}
		
		finally
		{
			pdfDoc.close();
		}
		return isError;
	}
	
public void createServConfigTableToPDF( Document  document  ) throws IOException, DocumentException
{
		
		int headerSize = ServiceTestListView.columnsTestConfig.length;
		
		StringBuilder builder = new StringBuilder();
		// A fixed heading followed by the current date and time from TimeDateUtil opens the
		// configuration part.
		builder.append("Dalmetro Y1564 test on ");
		builder.append(TimeDateUtil.getFullCurrentDateTimeHeaderFormat());
		document.add(new Paragraph(builder.toString(), PDFFile.bigFont));
		document.add(new Paragraph(" ", PDFFile.bigFont));
		String title = "Configured Tests"; 
		document.add(new Paragraph(title, PDFFile.bigFont));
		
		document.add(new Paragraph(" ", PDFFile.bigFont));
		
		try
		{
                    // One column per configured field plus EVC ID, CBS, EBS, Port, Port Type and
                    // Port Speed, e.g. 10 configured fields give 16; each row adds exactly that
                    // many cells.
                    PdfPTable table = new PdfPTable( headerSize+6);
                        
                                

			 for (int i = 0; i < headerSize ; i++)
				{
					String columnName = ServiceTestListView.columnsTestConfig[i].toString();
					
					// Same header key mapping as the HTML/CSV table: the listed keys are looked up
					// with .Tested appended.
					if (columnName.equalsIgnoreCase("ServiceTestTable.MacSa") || columnName.equalsIgnoreCase("ServiceTestTable.MacDa") ||
							columnName.equalsIgnoreCase("ServiceTestTable.ExtVid") || columnName.equalsIgnoreCase("ServiceTestTable.ExtCos")
							|| columnName.equalsIgnoreCase("ServiceTestTable.ExtCosIgnore") || columnName.equalsIgnoreCase("ServiceTestTable.Cir")
							|| columnName.equalsIgnoreCase("ServiceTestTable.Eir")  )
							{
								columnName = columnName + ".Tested" ;
							}
					
					if(isSupported(SupportItem.COLOR_AWARE) && columnName.equalsIgnoreCase("ServiceTestTable.ExtCosIgnore"))
						columnName = columnName + ".DEI";
						
					
	                // Sets the table to the full page width; the value is the same on every
	                // iteration.
	                table.setWidthPercentage(100);
	                table.addCell(PDFFile.getPdfColumnCellSmall(GlobalResources.getLocalString(columnName)));
				}
			 
			 table.addCell(PDFFile.getPdfColumnCellSmall("EVC ID"));
			 table.addCell(PDFFile.getPdfColumnCellSmall("CBS"));
			 table.addCell(PDFFile.getPdfColumnCellSmall("EBS"));
			 table.addCell(PDFFile.getPdfColumnCellSmall("Port"));
			 table.addCell(PDFFile.getPdfColumnCellSmall("Port Type"));
			 table.addCell(PDFFile.getPdfColumnCellSmall("Port Speed"));
			 
			 
			 ServiceTest[] serviceTestAgent = this.getServiceTest();
			 
			 // Declared outside the loops but reset for each cell, so no value carries over from
			 // the previous cell.
			 String realtext= null;
			 Object data = "";
			 
			 String columnNameFull = "";
             String columnName = "";
          
			 for (ServiceTest serviceTest : serviceTestAgent)
			 {
				 for (int i = 0; i < headerSize; i++)
				 {
					 columnNameFull = ServiceTestListView.columnsTestConfig[i].toString();
	                 columnName = "";
			                    
		             int index = columnNameFull.indexOf('.');
		             int lastIndex = columnNameFull.lastIndexOf('.');
			                    
		             if(index > 0)
		             {
		            	 // a single dot: take the rest, otherwise take the part between the first and last dot
		            	 if(lastIndex == index)
		            	 {
		            		 columnName = columnNameFull.substring(index +1, columnNameFull.length());
		            	 }
		            	 else
		            		 columnName = columnNameFull.substring(index +1, lastIndex);
		             }
		             else
		             {
		            	 columnName = columnNameFull;
		             }
			         
					 realtext = null;		                    
					 
					 LabelRenderer renderer =  ServiceTestListView.mapRenderer.get(columnNameFull);
					 
					 if(renderer != null)
				     {
				         try
				         {
				        	 columnName = ParseUtil.upperCaseFirstLetter(columnName);							
				        	 Method	method	= GlobalResources.getMethod(columnName, serviceTest.getClass());
				        	 // Reset so that a failed lookup leaves no value from the previous
				        	 // column.
				        	 data = null;
				        
				        	 if (method != null)
				        	 {
				        		 data = method.invoke(serviceTest);
								 
				        		 if (data !=null)
				        		 {															
				        			 realtext = renderer.getValue(data);
				        		 }
				        	 }
				          }
				          catch (Exception e)
				          {
				        	  DebugUtil.println("Could not get Method " + columnName);
				          }
				          
				     }
				     else
				     {
				    	 realtext = writeObjectData(serviceTest, columnName);							     
				     }
				     if(realtext == null)
				    	 realtext = "";
			                		 
			         // The PDF needs no CSV escaping, so the raw text becomes a small row cell.
			         table.addCell(PDFFile.getPdfRowCellSmall(realtext));
				   }
				 
				 String evcId = serviceTest.getEVCIdAndDescription();
				 table.addCell(PDFFile.getPdfRowCellSmall(evcId));
				 
				 int cbs = serviceTest.getBWProfileCbs();
				 table.addCell(PDFFile.getPdfRowCellSmall((cbs == 999999 ? "Unlimited" : cbs+"")));
				 
				 
				 int ebs = serviceTest.getBWProfileEbs();
				 table.addCell(PDFFile.getPdfRowCellSmall((ebs == 999999 ? "Unlimited" : ebs+"")));
				
				 table.addCell(PDFFile.getPdfRowCellSmall("HSL-1"));
				
				table.addCell(PDFFile.getPdfRowCellSmall("2Base-TL"));
				IHSL hsl = this.getMetaLightNE().getIHSL(1);
				if (hsl != null)
				{
					Integer bwAvil = hsl.getBWAvailable();
					if (bwAvil == null)
						table.addCell(PDFFile.getPdfRowCellSmall(" "));
					else
						table.addCell(PDFFile.getPdfRowCellSmall(bwAvil.toString()));
				}
				else
				{
					table.addCell(PDFFile.getPdfRowCellSmall(" "));
				}
				 
				 
			 }
			 document.add(table);
			 
			
			 
		}
		catch( Exception e ) 
		{
			try
			{
				
				// Exceptions here are printed and not rethrown, so the document goes on without
				// this table, which is only added at the end of the try.
				throw e;
			}
			catch(Exception ee)
			{
				ee.printStackTrace();
			}
		}
		
}

	/**
	 * Used when user clicks on button OK
	 * @return true on success, false if the export failed
	 */	
	@Override
	public boolean performEdit()
	{
		try
		{
			// The first match wins in the order .html, .csv, .pdf, e.g. report.csv.pdf is written
			// as CSV; a name matching none writes nothing and still returns true.
			if(fileName.contains(".html"))
			{
				File file = new File(fileName);
				writeToFile(file, false);
			}
			else if(fileName.contains(".csv"))
			{
				File file = new File(fileName);
				writeToFile(file, true);
			}
			else if(fileName.contains(".pdf"))
			{
				File file = new File(fileName);
				// The absolute path is what PDFFile.openPdfFile receives.
				createPdfReport(file.getAbsolutePath());
			}
			return true; 
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any failure, including one from a null file name, shows its message in an error
			// dialog and the method reports false.
			MessageDialog.showErrorDialog(e.getMessage());
			return false;
		}
	}
		
		

	/**
	 * Provide {HSL NodeConfig, TID} parameters to the dialog title
	 */
	@Override
	public Object[] getTitleParams()
	{
		return new Object[]
		{	getMetaLightNE().getSystemParams().getNodeConfig(), ne.getTID(), };
	}
}
