package pnm.ObjectEditor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

import pnm.util.PnmLogger;

public class ObjectEditorUtils 
{
	private static final PnmLogger LOG = PnmLogger.getPnmLogger(ObjectEditorUtils.class);
	
	/**
	 * main
	 * 
	 * This routine trims out all the tags in the input XML file that are not defined
	 * in the properties file and then inlines all of the tag/objects that 
	 * reference other files into the reference's original object location, resulting
	 * in a self contained file written next to the input file.
	 */
	public static void main(String[] params)
	{
		LOG.enter("main", new Object[] { params });
		if (params.length < 2)
		{
			// Exits with status 1 when fewer than two arguments are given; any extra arguments are
			// ignored.
			System.err.println("Usage: ObjectEditorUtils inputXmlFile propertiesfile");
			System.err.println("where:\n" +
					"inputXmlFile - is the XML file to use and");
			System.err.println("propertiesfile - is the file used by the EFR generator to translate internal object names to meaningful English names");

			LOG.error("main - invalid usage");
			LOG.exit("main");
			System.exit(1); // abnormal termination
		}
		else
		{
			setProperties(params[1]);
			String resultString = dereferenceAndTrim(params[0]);
			// Both null and an empty string mean success and give exit status 0.
			if ((resultString != null) && (!(resultString.equals(""))))
			{
				System.err.println(resultString);
				LOG.error("main - dereference and trim operation results failed");
				LOG.exit("main");
				System.exit(1); // abnormal termination
			}
			else
			{
				LOG.exit("main");
				System.exit(0); // normal termination
			}
		}
	}

	/**
	 * setProperties
	 * 
	 * This method reads in the property file specified and populates the System properties.
	 * The properties define which tags are kept by the dereference and trim operation.
	 * 
	 * @param propertiesFileName	The path and filename of the property file
	 */
	private static void setProperties(String propertiesFileName)
	{
		LOG.enter("setProperties", propertiesFileName);
		// The file is loaded straight into the System properties, because weCareAboutThisTag keeps
		// a tag only if a property with that tag's name exists.
		Properties p = System.getProperties();
		try
		{
			// A read failure is logged and ends the program with abnormal termination.
			p.load(new BufferedInputStream(new FileInputStream(propertiesFileName)));
		}
		catch (Exception exc)
		{
			LOG.error("setProperties - exception was thrown", exc);
			System.err.println("Unable to read properties file: " + propertiesFileName);
			LOG.exit("setProperties");
			System.exit(1); // abnormal termination
		}
		LOG.exit("setProperties");
	}

	/**
	 * dereferenceAndTrim
	 * 
	 * This method kicks off the parsing of the XML document to extract only those elements
	 * that we care about and to include the objects referenced within the referenced files
	 * into the current XML document.
	 * 
	 * @param inputFileName		A string that contains the path and filename of the XML
	 * document to process. Will have the ".trimmed" extension applied to it to create
	 * the resulting file.
	 * 
	 * @return					null or ""	If processing went normally.
	 * 							Any other string that details the error encountered.
	 */
	public static String dereferenceAndTrim(String inputFileName)
	{
		LOG.enter("dereferenceAndTrim", inputFileName);
		XMLReader parser = null;
		DereferenceAndTrimHandler handler = null;
		String outputFileName = null;
		String errorString = null;
		try
		{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser =
				factory.newSAXParser().getXMLReader();
			if (null != parser)
			{
				// For example, "cfg/a.xml" is written to "cfg/a.xml.trimmed" in the same
				// directory.
				outputFileName = inputFileName+".trimmed";
				handler = new DereferenceAndTrimHandler(inputFileName, outputFileName);
				parser.setContentHandler(handler);
				// The path is passed as a file URI string, which is the form
				// XMLReader.parse(String) expects as a system id.
				parser.parse(new File(inputFileName).toURI().toString());
				errorString = handler.getErrors();
			}
		}
		catch (SAXParseException spe)
		{
			LOG.error("dereferenceAndTrim - SAXParseException", spe);
			errorString = spe.getMessage();
		}
		catch (FactoryConfigurationError fce)
		{
			LOG.error("dereferenceAndTrim - FactoryConfigurationError", fce);
			errorString = fce.getMessage();
		}
		catch (SAXException se)
		{
			LOG.error("dereferenceAndTrim - SAXException", se);
			errorString = se.getMessage();
		}
		catch (Exception exc)
		{
			LOG.error("dereferenceAndTrim - Exception", exc);
			// The message can be null here, which main treats as success.
			errorString = exc.getMessage();
		}
		LOG.exit("dereferenceAndTrim", errorString);
		return errorString;
	}
}
