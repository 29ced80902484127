package com.talnoTec.pcgui.view.dialog;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.EfmMode;
import com.talnoTec.mlenum.HsTonesMode;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogTextArea;
import com.talnoTec.pcgui.model.dialog.HSLConfigDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.util.DebugUtil;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

public class HSLConfigDialogContent extends InnerDialogContent {

	private final DialogTextArea ta_LongDescr = new DialogTextArea();

	private DialogComboBox cb_hscarierset = new DialogComboBox(HsTonesMode.class);
	private DialogComboBox cb_efmmode = new DialogComboBox(EfmMode.class);

	private void hsToneChange(ActionEvent evt) {
		if (model != null) {
			HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
			// A change is confirmed only when the selection differs from the model's value, so
			// restoring the model value below fires this handler again without a second warning.
			if (!((HsTonesMode) cb_hscarierset.getSelectedItem()).equals(model.getHscarierset())) {

				// A declined warning puts the combo back on the model's value, so the setting
				// cannot change without confirmation.
				if (! MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(), java.text.MessageFormat.format(GlobalResources
														   .getLocalString("HSLConfigDialogContent.Warning.HsToneChange"),
														   cb_hscarierset.getSelectedItem())))
					cb_hscarierset.setSelectedItem(model.getHscarierset());
			}
		}
	}

	private void efmModeChange(ActionEvent evt) {
		if (model != null) {
			HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
			// A change is confirmed only when the selection differs from the model's value, so
			// restoring the model value below fires this handler again without a second warning.
			if (!((EfmMode) cb_efmmode.getSelectedItem()).equals(model.getEfmMode())) {
				if (! MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(),
						java.text.MessageFormat.format(GlobalResources
								.getLocalString("HSLConfigDialogContent.Warning.EfmModeChange"),
								cb_efmmode.getSelectedItem())))
					cb_efmmode.setSelectedItem(model.getEfmMode());
			}
		}
	}


	private void doBrowse(ActionEvent evt) {
		BrowseDialog browse = new BrowseDialog();

		int returnVal = browse.showOpenDialog(this);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File selected = browse.getSelectedFile();
			// Lines are joined with no separator, so the file's line breaks do not reach the text
			// area. Any read failure is only logged, and the text area keeps its previous content.
			try (BufferedReader buf = new BufferedReader(new FileReader(selected))) {
				String line, long_desc = "";
				while ((line = buf.readLine()) != null)
					long_desc += line;
				// the long description is capped at 1300 characters
				if (long_desc.length() > 1300)
					long_desc = long_desc.substring(0, 1300);
				ta_LongDescr.setText(long_desc);
			} catch (Exception exc) {
				DebugUtil.printStackTrace(exc, 2);
			}
		}

	}


	private static class BrowseDialog extends JFileChooser {
		BrowseDialog() {
			setDialogType(OPEN_DIALOG);
			setDialogTitle(GlobalResources.getLocalString("HSLConfigDialogContent.LoadDialog.Title"));
			setMultiSelectionEnabled(false);
			setFileSelectionMode(JFileChooser.FILES_ONLY);
			setAcceptAllFileFilterUsed(false);
			addChoosableFileFilter(new javax.swing.filechooser.FileFilter() {

				@Override
				public boolean accept(File fil) {
					String fname = fil.getName();
					// Only a trailing ".txt" in any letter case is accepted; "notes.TXT" passes
					// and "notes.txt.bak" does not. Directories stay visible so the user can
					// navigate.
					int sufixIndex = fil.getName().lastIndexOf(".");
					return (sufixIndex >= 0 && fname.substring(sufixIndex).equalsIgnoreCase(".txt")) || fil.isDirectory();
				}

				@Override
				public String getDescription() {
					return GlobalResources.getLocalString("HSLConfigDialogContent.LoadDialog.FileFilter");
				}
			});
		}

		@Override
		public void addNotify() {
			super.addNotify();
			// The chooser's own dialog exists only after addNotify, so it is styled here.
			JDialog dialog = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
			dialog.setResizable(false);
			dialog.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		}
	}


	private boolean isDMTOn() {
		return model.isSupported(SupportItem.DMT);
	}



	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

	public static String[] getTl1Command() {
		// The order is create, edit, delete.
		return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.HSL),
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.HSL),
				Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.HSL) };
	}

}
