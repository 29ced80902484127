/*
 * Reads a wizard description from an XML file into a doubly linked chain of steps plus a base
 * directory, and looks steps up by ID. readWizard's SAX handler links each step element to the
 * previous one in document order, and the first step becomes the root. The base attribute of a
 * wizard element sets the base directory.
 */
package com.talnoTec.pcgui.wizard;

import com.dalmetro.pcgui.IWizard;
import com.dalmetro.pcgui.IWizardStep;

import java.io.File;
import java.util.StringTokenizer;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class Wizard implements IWizard{
	private String basedir;
	private IWizardStep root;
	
	void setBase(String basedir){
		this.basedir = getCorrectPath(basedir);
	}

  /**
   * Rejoins a backslash-separated path with the platform separator. Runs of backslashes count as
   * one and leading ones are dropped, so \a\\b becomes a/b on Unix. An empty string makes
   * nextToken throw NoSuchElementException.
   */
  private String getCorrectPath(String basedir){
    String correctBasedir = "";
    StringTokenizer strtok=new StringTokenizer(basedir,"\\");

    correctBasedir = strtok.nextToken();
    while(strtok.hasMoreTokens()) { 
    	correctBasedir = correctBasedir+File.separator+strtok.nextToken() ;
    }
    return  correctBasedir;
  }

	@Override
	public IWizardStep getRoot(){
		return root;
	}

	/**
	 * Walks the chain from root through getNext and returns the first step whose ID equals id, or
	 * null if none matches.
	 */
	public IWizardStep getStep(String id){
		IWizardStep ret = null;
		for(IWizardStep current = root;current!=null;current = current.getNext()){
			if(current.getID().equals(id)){
				ret = current;
				break;
			}
		}
		
		return ret;
	}
	
	@Override
	public String getBaseDir(){
		return basedir;
	}

	public static Wizard readWizard(String fileName){
		 System.out.println("Wizard#readWizard fileName   " +fileName);
		final Wizard ret = new Wizard();

		
		final DefaultHandler handler = new DefaultHandler(){
			WizardStep currentStep; 
			
			@Override
			public void startElement(String namespaceURI,String localName,String qName,Attributes atts){
				if(qName.equals("step")){
					WizardStep step = new WizardStep(atts);
					if(ret.root == null)
						ret.root = step;
					else{
						currentStep.setNext(step);
						step.setPrevious(currentStep);
					}
					currentStep = step;
				}
				else if(qName.equals("wizard")){
					ret.setBase(atts.getValue("base"));
				}
			}
		};
		
		try{
			 SAXParserFactory factory = SAXParserFactory.newInstance();
			 // external entities are not resolved
			 factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			 factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			 // Parse errors are printed and the wizard built so far is returned, so a caller may
			 // get a partial chain or a null root.
			 factory.newSAXParser().parse(new File(fileName),handler);
		}
		catch(Exception e){
			e.printStackTrace();
		}		
		
		return ret;
	}
}
