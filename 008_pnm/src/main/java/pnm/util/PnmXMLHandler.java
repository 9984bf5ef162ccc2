package pnm.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Stack;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that instantiates a class for each tag (named by system properties) and collects
 * nested element text per parent object.
 */
public class PnmXMLHandler extends DefaultHandler

{
   //variable declarations
   private static final PnmLogger LOG = PnmLogger.getPnmLogger(PnmXMLHandler.class);

   // For tracking which object, attribute name and values are ready
   // to be filled in with the actual attribute value.  These are state
   // tracking parameters which are managed between startElement, characters, and endElement.
   private Stack<String> c_currentObjects = new Stack<String>(); // LIFOQueue
   /**
    * Kept in step with c_currentObjects: every start pushes both and every end pops both, so the
    * two stacks always have equal depth.
    */
   private Stack<String> c_currentTagNames = new Stack<String>(); // LIFOQueue

   /**
    * This hashtable maps an object name against a "supplementary tag attributes" hash.
    * The inner hashtable will store the object name - the string buffer (which contains 
    * the value temporarily) will be stored in the hashtable according to the tag name 
    * which represents the attribute
    */
   private Hashtable<String, Hashtable<String, StringBuffer>> c_suppAttributesHashes = 
      new Hashtable<String, Hashtable<String, StringBuffer>>();

   /**
    * These are status codes from readProperty, where 0 is success.
    */
   public final static int FAIL = 1;
   public final static int SUCCESS = 0;



   /***************************************************************************
    * Load the system properties file, then parse the XML resource file.
    *
    * <p>The system properties map tag names to the classes that handle them.
    *
    * <p>If the system properties file cannot be loaded, because it is not
    * found or there is another parsing error, then the appropriate information
    * is written to the log.  Processing stops at this point and the routine
    * returns false.
    *
    * <ul>
    * <li>pmSysProperties - the system properties file
    * <li>pmXMLResource - the XML resource file
    * @return true if both files were read successfully, false otherwise.
    *
    **************************************************************************/

   public static boolean readMetaData(String pmSysProperties, String pmXMLResource)

      {
      LOG.enter( "readMetaData", pmSysProperties, pmXMLResource );
      boolean ret = true;
      SAXParserFactory factory;
      SAXParser saxParser;
      XMLReader xr;

      // Duplicate of the enter trace above, so each call is recorded twice at TRACE.
      LOG.enter( "readMetaData", pmSysProperties, pmXMLResource );

      // Before setting up the XML parser, make sure the system properties are
      // loaded.
      if (readProperty(pmSysProperties) != SUCCESS)
         {
         LOG.error("readMetaData - Failed to read property file");
         ret = false;
         }
      else
         {
         xr = null;
         try
            {
            factory = SAXParserFactory.newInstance();
            try
               {
               // Do not resolve external entities
               factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
               // With both features off the parser does not resolve external general or parameter
               // entities.
               factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

               //Create XML Parser
               saxParser = factory.newSAXParser();
               xr = saxParser.getXMLReader();
               if (xr != null)
                  {
                  xr.setContentHandler(new PnmXMLHandler());
                  // Passing a file URI lets the parser resolve relative references against the
                  // resource file's location.
                  xr.parse( new File(pmXMLResource).toURI().toString() );
                  }

               }
            catch (SAXException se)
               {
               LOG.error("readMetaData - Exception while reading XML file " + pmXMLResource + ".  SAXException was: " + se.getMessage() );
               ret = false;
               }
            catch (IOException ie)
               {
               LOG.error("readMetaData - Exception while reading XML file " + pmXMLResource + ".  IOException was: " + ie.getMessage() );
               ret = false;
               }
            catch (Exception e)
               {
               LOG.error("readMetaData - Exception while reading XML file " + pmXMLResource + ".  Exception was: "
                         + e.getMessage() );
               ret = false;
               }
            }
         catch (FactoryConfigurationError e)
            {
            LOG.error("readMetaData - FactoryConfigurationError exception: " + e.getMessage());
            ret = false;
            }

         }

      LOG.exit("readMetaData", ret);
      return (ret);
      }



   /***************************************************************************
    * Read in the system properties file and set the properties.
    *
    * @param pmSysProperties System properties file name.
    * @return SUCCESS if the property list was loaded successfully, FAIL otherwise.
    *
    **************************************************************************/

   public static int readProperty(String pmSysProperties)

      {
      LOG.enter("readProperty", pmSysProperties);
      int ret = SUCCESS;
      File sysPropFile = new File(pmSysProperties);

      if (sysPropFile.exists())
         {
         LOG.trace("readProperty - Using property file settings from: " + pmSysProperties);
         try
            {
            FileInputStream s = new FileInputStream(sysPropFile);
            // Loaded into the JVM-wide system properties, which startElement later uses to look up
            // tag classes; same-named keys are overwritten for the whole process.
            System.getProperties().load(s);
            }
         catch (Exception e)
            {
            // report problem
            LOG.error("readProperty -Cannot load properties file: " + pmSysProperties + ". Reason: " + e.getMessage());
            ret = FAIL;
            }

         }
      else
         {
         // report problem
         LOG.error("readProperty - Cannot find properties file: " + pmSysProperties);
         ret = FAIL;
         }

      LOG.exit("readProperty", ret);
      return (ret);
      }



   /***************************************************************************
    * This function will delete all of the persistent data for objects which
    * are instantiated from the objects listed in the property list specified
    * in the property file.
    *
    * <p>The file pointed to by pmObjectFileName should be a Java property
    * file which contains mappings from a property name to a value which is
    * the fully-qualified class name of a PNM object.  The class will be
    * loaded and it's <code>delete()</code> method called for each of its
    * instances.
    *
    * @param pmObjectFileName is the property file listing the object classes.
    *
    **************************************************************************/

   public static void deleteObjectInstanceData(String pmObjectFileName)

      {
      LOG.enter("deleteObjectInstanceData", pmObjectFileName);
      Properties prop = null;
      Class cla;
      Method getInstances;
      Method delete;
      Enumeration instances;
      Object[] b = new Object[] { null };
      File objectFile = new File(pmObjectFileName);

      if (objectFile.exists())
         {
         FileInputStream s = null;
         try
            {
            prop = new Properties();
            s = new FileInputStream(objectFile);
            prop.load(s);
            }
         catch (IOException e)
            {
            // report problem
            LOG.error("deleteObjectInstanceData - Trouble loading object list: " + e.getMessage());
            }
         finally
            {
            if (s != null)
               {
               try
                  {
                  s.close();
                  }
               catch (IOException e)
                  {
                  // report problem
                  LOG.error("deleteObjectInstanceData - Cannot close file input stream: " + pmObjectFileName
                            + ". Reason: " + e.getMessage());
                  }
               }

            }

         // If loading failed, prop is still an empty Properties object, so the loop below simply
         // runs zero times.
         Enumeration objects = prop.propertyNames();
         while (objects.hasMoreElements())
            {
            String ob = (String) objects.nextElement();
            try
               {
               cla = Class.forName(prop.getProperty(ob));
               // Both methods are called statically (null target); the class must declare a static
               // getInstances() and a static delete(Object).
               getInstances = cla.getMethod("getInstances", null);
               delete = cla.getMethod("delete", new Class[] { Class.forName("java.lang.Object") });
               instances = (Enumeration) getInstances.invoke(null, null);
               while (instances.hasMoreElements())
                  {
                  // The one-slot array is reused as the argument list for each delete call.
                  b[0] = instances.nextElement();
                  delete.invoke(null, b);
                  }

               }
            catch (Exception e)
               {
               // report problem
               LOG.error("deleteObjectInstanceData - Trouble while deleting object " + ob + ": " + e);
               }

            }

         }

      LOG.exit("deleteObjectInstanceData");
      }



   /***************************************************************************
    * Handle beginning of an XML element.
    *
    * <p>This is called by the XML parser when an opening XML tag is encountered
    * during the parsing.  Note that the class name of the tagname is determined
    * by looking into the system properties.  This method will log the problem
    * but not abort if the class for the tag name cannot be found.
    *
    * <p>The object and tag name stacks are updated after
    * the current attribute value is set.
    *
    * <ul>
    * <li>uri - The Namespace URI, or the empty string if the element has no Namespace URI or if Namespace
    *           processing is not being performed.
    * <li>localName - The local name (without prefix), or the empty string if Namespace processing is not being performed.
    * <li>qName - The qualified name (with prefix), or the empty string if qualified names are not available.
    * <li>attributes - The attributes attached to the element. If there are no attributes, it shall be an empty Attributes object.
    *
    **************************************************************************/

   public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException

      {
      LOG.enter("startElement", uri,localName, qName, attributes);
      String objectString = null;

      //Go to the symbol table to get the class of this tag. Thus, qName cannot be null
      String cla = System.getProperty(qName);

      //If class is not null, load it and instantiate it.
      if ((cla != null) && !cla.equals(""))
         {
         try
            {
            Object obj = null;

            //Class name is know, create/instantiate it.
            Class c = Class.forName(cla);
            if (c != null)
               {

               //instantiate it
               obj = c.newInstance();

               //Only PnmTagAttributes get the tag attributes.
               //This object will know how to parse tag attribute it cares.
               if (obj instanceof PnmTagAttributes)
                  {
                  //Extract values of its tag attributes
                  ((PnmTagAttributes) obj).setAttributes(attributes);
                  }
               // The object's toString() is its key in c_suppAttributesHashes, so two objects with
               // equal strings share one buffer set.
               objectString = obj.toString();
            }
         }
      catch (ClassNotFoundException e)
         {
         // This is a non-fatal problem, it just means we shouldn't try to process this tag
         LOG.info("startElement - Class not Found: " + cla);
      	}
      catch (InstantiationException e)
         {
         LOG.error("startElement - Cannot Instantiate: " + cla + ". Reason: " + e.getMessage());
         }
      catch (Exception e)
         {
         LOG.error("startElement - Exception occured while processing tag " + qName
                            + " when calling: setAttributes. Details: " + e.getMessage());
         }
      }
   else
      {
      LOG.info("startElement - Ignoring tag: " + qName);
      }

      // put the object and the qName onto the stack.
      c_currentObjects.push(objectString);
      c_currentTagNames.push(qName);
   LOG.exit("startElement");
   }



   /***************************************************************************
    * Receive notification of character data inside an element.
    *
    * <p>The characters are appended to the buffer kept for the current tag name
    * under the parent object (or the parent tag name if the parent has no object).
    * If there is no parent tag, the characters are ignored.
    *
    * @param ch The characters.
    * @param start The start position in the character array.
    * @param length The number of characters to use from the character array.
    *
    **************************************************************************/

   public void characters(char[] ch, int start, int length)

      {
      LOG.enter("characters", ch, start, length);
         String currentTagName = null;
         String currentObject = null;
         String parentTagName = null;
         String parentObject = null;
         StringBuffer strBuff = null;
         Hashtable<String, StringBuffer> suppAttributesTags = null;

      try
         {
         // The current entries are popped only so the parent can be peeked; they are pushed back
         // at the end of the method.
         currentTagName = c_currentTagNames.pop();
         currentObject = c_currentObjects.pop();

         // THIS THROWS EMPTY STACK EXCEPTION WHEN THE CURRENT TAG HAS NO PARENT
         parentTagName = c_currentTagNames.peek();
         parentObject = c_currentObjects.peek();
         }

      catch ( EmptyStackException ese )
      	{
         // NO PARENT TAG
         LOG.trace("characters - empty stack");
      	}

         if (parentTagName != null)
            {

       // Find the object Hashtable
       if (parentObject == null) {

           // A tag without an object stores its children's text under its own tag name.
           parentObject = parentTagName;

       }

       if (c_suppAttributesHashes.containsKey(parentObject)) {

           suppAttributesTags = c_suppAttributesHashes.get(parentObject);

       }
       else 
       {

           // create a hash
           suppAttributesTags = new Hashtable<String, StringBuffer>();
           c_suppAttributesHashes.put(parentObject, suppAttributesTags);
       }

       // Attach the value to the attribute name in the inner hash
       if (suppAttributesTags.containsKey( currentTagName ) ) 
       {
           strBuff = suppAttributesTags.get(currentTagName);
       }
       else 
       {
           strBuff = new StringBuffer();
           suppAttributesTags.put(currentTagName, strBuff);
       }

       // Add the new characters
       strBuff.append(ch, start, length);
            }

         // Restores the stacks to the same depth they had on entry, including when the current tag
         // had no parent.
         c_currentTagNames.push(currentTagName);
         c_currentObjects.push(currentObject);
      LOG.exit("characters");
      }

    
       /***************************************************************************
    * Handle tag ending.
    *
    * <p>Called at end of xml tag.  The object and the tag name are removed from
    * their stacks, and the tag name is checked against the ending tag.
    *
    * <ul>
    * <li>uri - The Namespace URI, or the empty string if the element has no Namespace URI or if Namespace
    *           processing is not being performed.
    * <li>localName - The local name (without prefix), or the empty string if Namespace processing is not being performed.
    * <li>qName - The qualified name (with prefix), or the empty string if qualified names are not available.
    *
    **************************************************************************/

   public void endElement(String uri, String localName, String qName)

      {
      LOG.enter("endElement", uri, localName, qName);
      // When this is called all of the chars have already been collected.
      // Remove this tag from the stacks.

         String matchName = c_currentTagNames.pop();
         c_currentObjects.pop();

         // We had better get a match, otherwise the document wasn't formatted properly
         if (!matchName.equals(qName))
            {
            LOG.error("endElement - Found a mis-matched end tag.  Expected: " + matchName + " but got: " + qName);

            }
         
      LOG.exit("endElement");  
   }

      
} // End of PnmXMLHandler
