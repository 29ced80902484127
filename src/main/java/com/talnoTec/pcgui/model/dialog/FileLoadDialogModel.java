/*
 * Sends TL1 commands to the network element, either from the list given to setCommandsToSend or,
 * when that list is null, line by line from the file named through setCommandToSend. A failed
 * command does not stop the run: TL1 errors are gathered into one TL1MultiErrorsException thrown
 * at the end, and any other exception makes the result false. The group-operation entry points set
 * the NE and then run performEdit.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.model.DialogModel;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;

public class FileLoadDialogModel extends DialogModel implements IMultiDialogModel{

	protected IMetaLightNE iMetaLightNE;
	private String commandToSend;
	private ArrayList<String> commandsToSend ;
	
	
	public String getFileNameAccordignModel(){		
		return getMetaLightNE().getFileNameAccordignModel();
	}


	@Override
	public boolean performEdit() {
		
		BufferedReader bReader=null;
		TL1MultiErrorsException tl1MultiErr = null;
		TL1ErrorException tl1Err=null;
		boolean allSent = true;
		try{
			

			if(commandsToSend != null)
			{
				for (String commandToSend: commandsToSend) {
					// Every ';' is removed, not only a trailing one.
					commandToSend = commandToSend.replaceAll(";","");
					try {
						getMetaLightNE().getInterface().executeCommand(commandToSend, 0, true);
					} catch (Exception e)
					{
						// Non-TL1 failures are not collected; they mark the edit as failed, and the
						// loop moves on to the next command.
						if(!(e instanceof TL1ErrorException)) {
							allSent = false;
							continue;
						}
						tl1Err=(TL1ErrorException)e;
						//continue and throw
						if(tl1MultiErr==null) tl1MultiErr=new TL1MultiErrorsException();
						tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
						tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
						tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());

						// With at least three ':' fields, field 1 is recorded as the CPE and field
						// 2 as the AID; for example "A:B:C" gives CPE "B" and AID "C".
						String[] st= tl1Err.getCommand().split(":");
						if(st.length >=3){
							tl1MultiErr.getArrayCPEs().add(st[1]);
							tl1MultiErr.getArrayAid().add(st[2]);
						}
					} 
				}				
			}
			else //commands read from the file
			{
				
				String line=null;
				FileReader fileReader =  new FileReader(commandToSend);

				//read file line line and send command by command;
					bReader = new BufferedReader(fileReader);
					while((line =bReader.readLine())!= null){
						try {
							// Only one trailing ';' is stripped, and empty lines are skipped, but
							// whitespace-only lines are still sent.
							if(line.endsWith(";"))
								getMetaLightNE().getInterface().executeCommand(line.substring(0, line.length()-1), 0, true);
							else if(!line.isEmpty())
								getMetaLightNE().getInterface().executeCommand(line, 0, true);						
						} 
						catch (Exception e){					
							if(!(e instanceof TL1ErrorException)) {
								allSent = false;
								continue;
							}
							tl1Err=(TL1ErrorException)e;
							//continue and throw
							if(tl1MultiErr==null) tl1MultiErr=new TL1MultiErrorsException();
							tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
							tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
							tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());

							String[] st= tl1Err.getCommand().split(":");
							if(st.length >=3){
								// In file mode the NE's TID is recorded as the CPE and no AID is
								// added, so the error arrays may differ in length.
								tl1MultiErr.getArrayCPEs().add(getMetaLightNE().getTID());

							}							
						} 
						
					} 

			}
		} 
		catch(TL1ErrorException e)
		{
			// Shows the second ':' field of the description in a localized message when there is
			// one, else the description itself; the method then returns allSent.
			if(e.getTL1Error().getErrorDescription()!= null)
			{
				String descr = e.getTL1Error().getErrorDescription();
				String desc[]  = descr.split(":");
				if(desc.length > 1) //show specific cpe name
					MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("RuleSDU4xxConfigDialogModel.ErrorMsg"), desc[1]),true);
				else
					MessageDialog.showErrorDialog(MessageFormat.format(descr, true));
			}
		}
		catch(FileNotFoundException ex){
			// A missing file prints a message and returns false, and the finally block still runs.
			System.out.println("File '"+commandToSend+"' does not exist. ");
			return false;
			
		} catch(IOException ex){
			return false;
		} finally
		{
				if (bReader !=null )
					{
						try {
							bReader.close();
						} catch (IOException exx) 
						{
							exx.printStackTrace();
						}
					bReader=null;
					
					}
				// Throwing here overrides any return, so collected TL1 errors win over a false
				// result; with no throws clause, the exception is unchecked.
				if(tl1MultiErr!=null)
					throw tl1MultiErr;							
		}
	return allSent;
	}
	
	
	public void setCommandToSend(String fileName){
		this.commandToSend = fileName;
	}

	public ArrayList<String> getCommandsToSend() {
		return commandsToSend;
	}

	public void setCommandsToSend(ArrayList<String> commandsToSend) {
		this.commandsToSend = commandsToSend;
	}
	
	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE)
	{
		if (metaLightNE instanceof MetaLightNE)
			this.ne = (MetaLightNE)metaLightNE;
		// The NE is replaced only for a MetaLightNE, otherwise the previous one stays; the edit
		// result is discarded.
		performEdit();
	}

	@Override
	public void delete(IMetaLightNE metaLightNE) {
	}


	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
		// Same as initAndPerformEdit, but it also keeps the interface reference.
		this.iMetaLightNE = newMetaLightNE;
		if (newMetaLightNE instanceof MetaLightNE)
			this.ne = (MetaLightNE)newMetaLightNE;
		performEdit();
	}
}
