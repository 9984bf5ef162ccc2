/*
 * Converts attribute values between their stored database form and their displayed form, with only
 * static methods. Each method looks up an AttributeType by key and branches on its data type and
 * presentation. INTEGER and RANGE types also supply an operand and operator: uiValToDBVal applies
 * that scaling and rounds the result, and dbValToUIVal undoes it. Dotted addresses, hex numbers,
 * epoch seconds and enum labels each have their own branch. Lookup failures are logged through
 * PnmLogger, and the affected result is null or unscaled rather than an exception.
 */
package pnm.config.misc;

import java.math.BigInteger;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;

import pnm.config.core.AttributeType;
import pnm.config.core.EnumValue;
import pnm.config.core.IntegerAttributeType;
import pnm.config.core.RangeFieldType;
import pnm.util.IntegerFormat;
import pnm.util.PnmLogger;
import pnm.util.Translator;
import pnm.util.jcrypt;

/** 
 * <b>Convert</b> contains a set of static methods that convert between the DB
 * stored value and the User Interface displayed value.
 * 
 * <p> This class is a pure container for a number of static methods and is not
 * to be instantiated.</p>
 * <CODE>
 *    uiValToDBVal              <i>Convert UI Value to DB Value</i>
 *    dbValToUIVal              <i>Convert a DB Value to a UI Value</i>
 * </CODE>
 */

public class Convert implements Constants
{
  private static final PnmLogger LOG = PnmLogger.getPnmLogger (Convert.class );

  /**
   * Turns displayed text into stored text. Returns null when the attribute type is unknown, when
   * ui_value is null, or when an INTEGER or RANGE value fails to parse or has no
   * IntegerAttributeType or RangeFieldType entry; each of these cases is logged.
   */
  public static String uiValToDBVal (String attribute_type, String ui_value) 
  {
    LOG.enter("uiValToDBVal", attribute_type, ui_value);
    String db_value     = null;
    boolean isError     = false;
    AttributeType field = AttributeType.getByKeys(attribute_type);
    if (field == null) 
    {
      LOG.error( "uiValToDBVal - Unable to find FieldType for ", attribute_type);
      isError = true;
    }
    else if (ui_value != null)
    {
      int     data_type    = field.get_data_type();
      int     presentation = field.get_ui_presentation();
      double  numtemp      = 0.0;
      int     operand      = 0;
      int     operator     = 0;
      switch (data_type)
        {
        case INTEGER:
        case RANGE:
          try 
          {
            // TO_HEX input is parsed as base 16, so "ff" gives 255.0. Any other presentation is
            // parsed as a decimal double, so "2.5" is accepted before scaling.
            if (presentation == TO_HEX)
            	numtemp = (double)Integer.parseInt(ui_value, 16);
            else
            	numtemp = Double.valueOf(ui_value).doubleValue();
          }
          catch (NumberFormatException nfe) 
          {
            LOG.error( "uiValToDBVal - Unable to convert to integer for ", ui_value);
            isError = true;
            // This break leaves the switch with db_value still null, so the caller receives null.
            break;
          }
          if (data_type == INTEGER) {
            pnm.config.core.IntegerAttributeType itemp = 
                pnm.config.core.IntegerAttributeType.getByKeys(attribute_type);
            if (itemp != null)
              {
                operand = itemp.get_integer_operand();
                operator = itemp.get_integer_operator();
              }
            else
              {
                LOG.error( "uiValToDBVal - Unable to find IntegerFieldtype ", attribute_type);
                isError = true;
                break;
              }
          }
          else 
          {
            RangeFieldType rtemp = RangeFieldType.getByKeys(attribute_type);
            if (rtemp != null)
              {
                operand = rtemp.get_integer_operand();
                operator = rtemp.get_integer_operator();
              }
            else 
            {
              LOG.error( "uiValToDBVal - Unable to find RangeFieldtype ", attribute_type);
              isError = true;
              break;
            }
          }
          if (!isError)
            {
              if (operand != 0)
                {
                  // Example with operator DIVIDE and operand 1000: "2500" becomes 2.5, which
                  // Math.round turns into "3". That displays back as 3000, so any fractional part
                  // of a scaled value is lost.
                  if (operator == DIVIDE) numtemp = numtemp / operand;
                  else
                    {
                      if (operator == MULTIPLY) numtemp = numtemp * operand;
                      else
                        {
                          if (operator == ADD) numtemp = numtemp + operand;
                          else
                            {
                              if (operator == SUBTRACT) numtemp = numtemp - operand;
                            }
                        }
                    }
                  db_value = Long.toString (java.lang.Math.round(numtemp));
                }
              else
                {
                  db_value = Long.toString (java.lang.Math.round(numtemp));
                }
            }
          break;
        case ENUM:
          db_value = ui_value;
          break;
        case STRING:
          if (presentation == TO_STAR && ui_value != null) 
          {
            // Passes the current time in milliseconds as the salt argument to jcrypt.crypt,
            // together with the typed text. dbValToUIVal returns null for this presentation, so
            // the stored value is never displayed.
            db_value = jcrypt.crypt (String.valueOf (System.currentTimeMillis()), ui_value);
          } 
          else if (presentation == TO_INET_ADDRESS)
          {
        	String ip = ui_value;
        	StringTokenizer tok = new StringTokenizer(ip,".");         
        	StringBuilder bldrWhole = new StringBuilder();     
        	StringBuilder bldrSection = new StringBuilder();     
        	for (int i = 1; i <= 4; i++)
         	{
        	    bldrSection.setLength(0);
        	    bldrSection.append(Integer.toHexString((Integer.parseInt((String)tok.nextElement()))));
        	    
        	    // format correctly, only two digits
        	    if (bldrSection.length()  != 2)
        	       bldrSection.insert(0,'0');        	    
        	    bldrWhole.append(bldrSection); 
         	}   
        	// intValue keeps the low 32 bits. So "0a000001" is stored as 167772161, while a first
        	// octet of 128 or more yields a negative int; for example, "c0a80001" is stored as
        	// -1062731775.
        	db_value = Integer.toString(new BigInteger(bldrWhole.toString().trim(), 16).intValue()); 
          }
          else if (presentation == TO_EPOCH)
          {
        	String date = ui_value;  
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        	Date currentDate;
        	int epochSec = 0;
        	Integer epochSecObj = null;
        	try
        	{
        	    currentDate = sdf.parse(date);
        	    // The text is parsed in the JVM default time zone. The milliseconds are divided by
        	    // 1000 and the result is cast to int, giving seconds since the epoch.
        	    epochSec = (int) (currentDate.getTime()/1000);
        	    epochSecObj = new Integer(epochSec);
        	}
        	catch (ParseException pe)
        	{
        		date = ""; 
        	}
        	db_value = epochSecObj.toString(); 	
          }
          else 
          {
        	db_value = ui_value;
          }
          break;
        case EPOCH:
          db_value = ui_value;
          break;
        default:
          db_value = ui_value;
          break;
        }
      }
    LOG.exit("uiValToDBVal", db_value);
    return (db_value);
  }


  /**
   * Renders a stored int for display according to the attribute's data type and presentation.
   * Returns null for an unknown type, for TO_STAR, and for an ENUM value with no matching label.
   * If the INTEGER or RANGE entry is missing, the error is logged and the raw value is formatted
   * without scaling.
   */
  public static String dbValToUIVal (String attribute_type, int db_value )
  {
    LOG.enter("dbValToUIVal", attribute_type, db_value);
    String  ui_value = null;
    Double  db_float = new Double (db_value);
    String  max_val  = "";
    boolean isError  = false;
    AttributeType field = AttributeType.getByKeys(attribute_type);
    if (field == null) 
    {
      LOG.error("dbValToUIVal - Unable to find FieldType for ", attribute_type);
      isError = true;
    }
    else 
    {
      int data_type    = field.get_data_type();
      int presentation = field.get_ui_presentation();
      int operand      = 0;
      int operator     = 0;
      

      switch (data_type)
      {
        case INTEGER:
        case RANGE:
          if (data_type == INTEGER) {
            IntegerAttributeType itemp = 
                IntegerAttributeType.getByKeys(attribute_type);
            if (itemp != null) {
              operand  = itemp.get_integer_operand();
              operator = itemp.get_integer_operator();
              if (presentation == TO_HEX)
              { // determine string length for appending leading zeros later
                max_val = Integer.toHexString(itemp.get_max_value());
              }
            } 
            else {
              LOG.error("dbValToUIVal - Unable to find IntegerFieldtype ", attribute_type);
              isError = true;
            }
          } 
          else {
            RangeFieldType rtemp = RangeFieldType.getByKeys(attribute_type);
            if (rtemp != null)
            {
              operand  = rtemp.get_integer_operand();
              operator = rtemp.get_integer_operator();
            }
            else
            {
              LOG.error("dbValToUIVal - Unable to find RangeFieldtype ", attribute_type);
              isError = true;
            }
          }
          // Each operator is undone with its opposite, so MULTIPLY divides and DIVIDE multiplies.
          // For example, with MULTIPLY and operand 10, stored 25 becomes 2.5 and stored 30 becomes
          // 3.0.
          if (!isError && operand != 0)
          {
            if (operator == MULTIPLY) db_float = new Double((new Integer (db_value).doubleValue()) / operand);
            else
            {
              if (operator == DIVIDE) db_float  = new Double (db_value * operand);
              else
              {
                if (operator == ADD) db_float  = new Double (db_value - operand);
                else
                {
                  if (operator == SUBTRACT) db_float  = new Double (db_value + operand);
                }
              }
            }
          }
          if (presentation == TO_HEX)
          {
            // Only INTEGER types set max_val; for example, a maximum of 255 is "ff", so a width of
            // 2 is passed to IntegerFormat.addLeadingZeros. RANGE types leave max_val empty and
            // pass a width of 0. longValue drops any fraction.
            ui_value = IntegerFormat.addLeadingZeros(Long.toHexString (db_float.longValue()), max_val.length());
          }
          else if (operand != 0 && operator == MULTIPLY)
          {
            // Whole results print without a decimal part, so 3.0 shows as "3" and 2.5 as "2.5".
            // The remaining cases below truncate through longValue.
            if (db_float.intValue() == db_float.doubleValue()) ui_value = Integer.toString(db_float.intValue());
            else ui_value = db_float.toString();
          }
          else ui_value = Long.toString(db_float.longValue());
          break;
        case ENUM:
          // Scans every EnumValue instance for one with the same attribute type and numeric value.
          // The first match's label is translated and returned; with no match, ui_value stays
          // null.
          Enumeration etemp = EnumValue.getInstances();
          EnumValue evtemp;
          boolean foundValue = false;
          while (etemp.hasMoreElements())
          {
            evtemp = (EnumValue)etemp.nextElement();
            if (evtemp.get_attribute_type().equals(attribute_type) && evtemp.get_value()== db_value) 
            {
               ui_value = Translator.defaultTranslate(3,evtemp.get_value_label());
               foundValue = true;
              break;
            }
          }
          if (!foundValue) LOG.error( "dbValToUIVal - could not find enum value of ", db_value, " for ", attribute_type );
          break;
        case STRING:
          if (presentation == TO_STAR) ui_value = null; // Password.  UI must Press Change Button
          else if (presentation == TO_INET_ADDRESS)
          {
            // hex digits of the value, split into pairs separated by dots
            String hex = new BigInteger("" + db_value).toString(16);
            // Example: 2130706433 is hex "7f000001" and displays as "7f.00.00.01". The pairs stay
            // in hex, and the last piece takes every digit from index 6 onward.
            StringBuilder bldr = new StringBuilder();
            bldr.append(hex.substring(0, 2)).append('.').append(hex.substring(2, 4)).append('.')
                .append(hex.substring(4, 6)).append('.').append(hex.substring(6));
            ui_value = bldr.toString();
          }
          else ui_value = Integer.toString(db_value);
          break;
        case EPOCH:
         	// The stored value is seconds since the epoch. It is multiplied into milliseconds and
         	// formatted in the default locale's date-time style.
         	java.util.Date dt = new Date(db_float.longValue() * 1000);
          ui_value = DateFormat.getDateTimeInstance().format(dt);
          break;	
        default:
          ui_value = Integer.toString(db_value);
          break;
         }
    }
    LOG.exit("dbValToUIVal", ui_value);
    return (ui_value);
  }

  /**
   * Overload for string-valued stored data. It returns db_value unchanged for an unknown type and
   * for any type other than STRING with an address or epoch presentation. db_value must not be
   * null, because it is trimmed before the lookup.
   */
  public static String dbValToUIVal(String attribute_name, String db_value)
  {
  LOG.enter("dbValToUIVal", attribute_name, db_value);
  String ui_value = db_value;
  String temp = db_value.trim(); // get rid of any whitespace
  AttributeType field = AttributeType.getByKeys(attribute_name);
  if (field == null)
  {
    LOG.error("dbValToUIVal - Unable to find FieldType for ", attribute_name);

  }
  else
  {
    int presentation = field.get_ui_presentation();
    int data_type = field.get_data_type();

        if(data_type == STRING && presentation == TO_INET_ADDRESS){

            // Integer parsing accepts only values in int range, so an address must arrive in the
            // signed form that uiValToDBVal stores.
            int val = new Integer(temp).intValue();

        StringBuilder hex = new StringBuilder(Integer.toHexString(val));

            // is the hex string less than 8 character...if so put 0's so that 8 character string
            // ex 2 = 00000002
            if(hex.length() != 8){
                int spaces = 8 -hex.length();
                for (int i = 1; i <= spaces; i++) {
                    hex.insert(0,'0');
                }

            }

            // from right grab 2 hex = 1 int and turn into ip portion.
            StringBuilder a = new StringBuilder(hex.substring(0, hex.length() - 6));
            StringBuilder b = new StringBuilder(hex.substring(hex.length() - 6, hex.length() - 4));
            StringBuilder c = new StringBuilder(hex.substring(hex.length() - 4, hex.length() - 2));
            StringBuilder d = new StringBuilder(hex.substring(hex.length() - 2, hex.length()));

            // Each hex pair is decoded into a decimal octet. For example, 167772161 is "a000001",
            // padded to "0a000001", which gives 10.0.0.1. The negative -1062731775 has the
            // eight-digit two's-complement form "c0a80001" and gives 192.168.0.1.
            ui_value = turnIntIntoIp(Integer.decode(a.insert(0,"0x").toString()), Integer.decode(b.insert(0,"0x").toString()), Integer.decode(c.insert(0,"0x").toString()), Integer.decode(d.insert(0,"0x").toString()));
      }
      else if((data_type == STRING) && (presentation == TO_INET_ADDRESS_OCTETSTRING))
      {
          // already in dotted form ...else don't change
          if(temp.indexOf(".") != -1){
             ui_value = temp;
          }
          else
          {
          // expects four whitespace separated hex octets
          StringTokenizer hex = new StringTokenizer(temp);
            
        String a = hex.nextToken();
        String b = hex.nextToken();
        String c = hex.nextToken();
        String d = hex.nextToken();
            
            
      
        // Tokens are hex digits without a prefix; for example, "c0 a8 00 01" gives 192.168.0.1.
        ui_value = turnIntIntoIp(Integer.decode("0x"+ a), 
                         Integer.decode("0x"+ b), 
                         Integer.decode("0x"+ c), 
                         Integer.decode("0x"+ d));
          }

        
     }
     else if((data_type == STRING) && (presentation == TO_EPOCH))
     {
          Long val = new Long(temp);

          val = val * 1000L; // convert to milliseconds
          Date date = new Date(val);

          // This is the same pattern that uiValToDBVal parses for TO_EPOCH, using the default time
          // zone, so a value stored there reads back as the same text.
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          ui_value = sdf.format(date);
    }
  }
  LOG.exit("dbValToUIVal", ui_value);
  return(ui_value);
  }

  /**
   * Joins the four numbers with dots in decimal, without checking that each falls in 0 to 255.
   */
  protected static String turnIntIntoIp(int a,int b,int c,int d)
  {
  LOG.enter("turnIntIntoIp", a, b, c, d);
  String ui_value = a + "." + b + "." + c + "." + d;
  LOG.exit("turnIntIntoIp", ui_value);
  return (ui_value);
  }
}
