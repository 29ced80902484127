package com.talnoTec.pcgui;

import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.talnoTec.pcgui.view.config.ServiceTestListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Ver5 part: a 64x NE's service test list shows the NE's tests and results, and Export writes them to a PDF. */
public class Ver5ServiceTestExportTest {

	private static final List<Process> standIns = new ArrayList<>();
	private static VersionNetworkElement vne;

	/** The 64x NE, with the results of SERV-1's test. */
	@BeforeClass
	public static void login() throws Exception {
		vne = Ver5Run.login(standIns, new File("../../stubs/nestandin/talnoTec-servtest.txt").getAbsolutePath());
	}

	@AfterClass
	public static void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void serviceTestListExportsToPdf() throws Exception {
		String text = exportedPdf();
		assertTrue(text, text.indexOf("Customer A") >= 0 && text.indexOf("Tests Results") >= 0 && text.indexOf("SERV-1") >= 0);
	}

	/** Each result section of SERV-1 heads with its own test's result: CIR+EIR 125% failed, the others passed (none of them a result before). */
	@Test
	public void eachResultSectionShowsItsOwnTestsResult() throws Exception {
		String text = exportedPdf().replaceAll("\\s+", " ");
		for (String section : new String[] { "CIR Test PASS", "CIR+EIR 100% Test PASS", "CIR+EIR 125% Test FAILED", "IR Performance Test PASS" })
			assertTrue(text, text.contains(section));
	}

	/** Exports the service test list to a PDF and returns its text. */
	private String exportedPdf() throws Exception {
		ServiceTestListView view = Ver5Run.open(vne, "Service test list", ServiceTestListView.class);
		// RTRV-TEST-SERV: SERV-1 with its rule, MAC addresses and external VID
		LoginRun.waitFor("service test", () -> Ver5Run.rows(view).startsWith("SERV-1|SERV-1|00-20-D2-00-00-02|00-20-D2-00-00-01|100|"), 20);

		File pdf = new File(Files.createTempDirectory("export").toFile(), "report.pdf");
		assertTrue(LoginRun.press("Export"));
		LoginRun.waitFor("export dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		ControlDialog dialog = LoginRun.window(ControlDialog.class);
		// the customer's name, then the file
		JTextField customer = Ver5Run.component(dialog, JTextField.class, f -> f.isEditable());
		JTextField file = Ver5Run.component(dialog, JTextField.class, f -> f.isEditable() && f != customer);
		SwingUtilities.invokeAndWait(() -> {
			customer.setText("Customer A");
			file.setText(pdf.getPath());
			// the dialog's OK: the notice of an earlier export may still show one
			assertTrue(LoginRun.press(dialog, "OK"));
		});

		LoginRun.waitFor("PDF written", () -> pdf.length() > 0 && LoginRun.window(ControlDialog.class) == null, 20);
		PdfReader reader = new PdfReader(pdf.getPath());
		StringBuilder text = new StringBuilder();
		for (int page = 1; page <= reader.getNumberOfPages(); page++)
			text.append(new PdfTextExtractor(reader).getTextFromPage(page));
		reader.close();
		return text.toString();
	}
}
