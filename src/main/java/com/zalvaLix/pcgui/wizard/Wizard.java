/*
 * Loads a wizard from an XML file into a chain of steps. readWizard runs a SAX parser whose
 * handler turns each step element into a WizardStep and links it to the previous one in document
 * order; the first step becomes the root. The base directory comes from the wizard element's base
 * attribute. Parse errors are printed, and the partly built Wizard is still returned.
 */
package com.zalvaLix.pcgui.wizard;

import com.dalmetro.pcgui.IWizard;
import com.dalmetro.pcgui.IWizardStep;

import java.io.File;
import java.util.StringTokenizer;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class Wizard implements IWizard
{
  private String basedir;
  private IWizardStep root ;

  void setBase( String str )
  {
    basedir = getCorrectPath( str );
  }

  /**
   * Splits on backslashes and rejoins the parts with the platform separator, so a\b\c becomes
   * a/b/c on Unix. StringTokenizer drops empty segments, so doubled backslashes collapse.
   */
  private String getCorrectPath(String str) {
    String ret = "";
    StringTokenizer tok = new StringTokenizer( str , "\\" );
    ret = tok.nextToken();
    while( tok.hasMoreTokens() )
    {
      ret += File.separator + tok.nextToken();
    }
    return ret ;
  }

  public IWizardStep getRoot()
  {
    return( root );
  }

  public String getBaseDir()
  {
    return( basedir );
  }

  public static Wizard readWizard( String file )
  {
    System.out.println("Wizard#readWizard fileName   "+ file);
    Wizard ret = new Wizard();

    DefaultHandler handler =
      new DefaultHandler()
      {
        WizardStep currentStep ;

        public void startElement(String namespaceURI,
                                 String localName,
                                 String qName,
                                 Attributes atts)
        {

          // The first step becomes the root. Each later step is set as the next of the current
          // step and gets that step as its previous, giving a doubly linked list in file order.
          if( qName.equals( "step" ))
          {
            WizardStep step = new WizardStep( atts );
            if( ret.root == null )
            {
              ret.root = step;
            }
            else
            {
              currentStep.setNext( step );
              step.setPrevious( currentStep );
            }
            currentStep = step ;
          }
          else if( qName.equals("wizard"))
          {
            ret.setBase( atts.getValue("base"));
          }
        }
      };

		try
		{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new File( file) , handler);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		} 

    return( ret );
  }

}
