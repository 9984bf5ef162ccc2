package css.core.service;

import css.core.util.CssConstants;

import pnm.util.Audit;

/**
 * This class is used to convert the incoming buffer to respective data fields send by the protocol.
 */

public class Convert implements CssConstants 
{
	/* This Constructor is used to make the audit entry for
     *  this class constructor.  There should not be instance 
     * of this class.
     */
	public Convert()
	{
		Audit.audit(1011, this.toString(), "Enter Protocol Constructor");
		Audit.audit(1012, this.toString(), "Exit Protocol Constructor");
	}
	 
	 /**
	  * Big-endian unsigned read, for example {0x01,0x02} gives 258. Bytes beyond four shift the
	  * oldest out, and an empty array throws ArrayIndexOutOfBoundsException.
	  */
	 public static Integer toInteger(byte[] inbuff)
	 {
        int i=0;
        int tempvar=0;

        Audit.audit(1011, "Convert.java", "Enter toInteger");
	 	tempvar=inbuff[i]&255;  
	 	for(i=1;i<inbuff.length;i++)
		{
		    tempvar=(tempvar << 8) | (inbuff[i] & 255);
		}	
		Audit.audit(1012, "Convert.java", "Exit toInteger"+tempvar);
		return(new Integer(tempvar));
   	}  
   	
    
   /**
    * This function converts the incoming short buffer data into the signed short.
    * This namely takes care of the -ve range of a short.
    * @param inbuff
    * @return Shortinteger( return value)
    */
    public static Short toSignedShort(byte[] inbuff)
    {
        int i=0;
        int tempvar=0;
        int signVal=0;
        int cutVal=0;

        Audit.audit(1011, "Convert.java", "Enter toInteger");
        
        // 0x8000 is the sign weight only when the buffer is two bytes long.
        signVal=(inbuff[i]<<8)&0x8000;	
        inbuff[i]=(byte)(inbuff[i]&127);
        tempvar=inbuff[i]&255;
        for(i=1;i<inbuff.length;i++)
        {
        	tempvar=(tempvar << 8) | (inbuff[i] & 255);
        }
        tempvar=tempvar-signVal;	  
        Audit.audit(1012, "Convert.java", "Exit toInteger"+tempvar);
        return(new Short((short)tempvar));
    }   
   
   /**
    * The toLong function coverts the incoming buffer into the long.
    * @param inbuff
    * @return Longinteger(returnvalue)
    */
	 public static Long toLong(byte[] inbuff)
	 {
        int i=0;
        long tempvar=0;

        Audit.audit(1011, "Convert.java", "Enter toLong");
	 	tempvar=inbuff[i]&255;     
	 	for(i=1;i<inbuff.length;i++)
		{
		    tempvar=(tempvar << 8) | (inbuff[i] & 255);
		}	
		Audit.audit(1012, "Convert.java", "Exit toLong"+tempvar);
		return(new Long(tempvar));
   	}  


    /**
	 * The tostring function hereby coverts the incoming buffer into corresponding
	 * String.
	 * 
	 * @param inbuff
	 * @return Stringing( returnvalue)
	 */
    public static String toString(byte inbuff[])
    {
         Audit.audit(1011, "Convert.java", "Enter toString");
         // Uses the platform default charset.
         return(new String(inbuff));
    }     


	/**
	 * The tofloat function does the incoming byte array buffer conversion into 
	 * the corresponding float conversion.
	 * @param inbuff
	 * @return Float(returnvalue)
	 */
	public static Float toFloat(byte inbuff[])
	{
		 int i = 0;
		 float ret = 0;
		 
		 Audit .audit(1011, "Convert.java", "Enter toFloat");
		 ret = inbuff[i] & 255;
		 for (i = 1; i < inbuff.length; i++)
		 {
		 	ret = ret * 256 + (inbuff[i] & 255);
		 }
		 Audit.audit(1012, "Convert.java", "Exit toFloat"+ret);
		 return (new Float(ret));
	} 

	/**
	 * The toBooelan function does the conversion of the incoming buffer into the 
	 * corresponding boolean value.  1 and 0 equivalent being the boolean true and
	 * false.
	 * 
	 * @param inbuff
	 * @return boolean value(returnvalue)
	 */
	public static Boolean toBoolean(byte[] inbuff)
	{
		 Boolean boolval = null;
		 Audit.audit(1011, "Convert.java", "Enter toBoolean");
		 if(inbuff[0] == 1)
		 {
		 	boolval =new Boolean (true);
		 }
		 else if(inbuff[0] == 0)
		 {
		 	boolval = new Boolean(false);
		 }
		 Audit.audit(1012, "Convert.java", "Exit toBoolean"+boolval);
		 return(boolval);
		 
	} 

	/**
	 * The tobyte function converts the incoming byte buffer data into the corresponding 
	 * byte value.
	 * @param inbuff
	 * @return Byte value(returnvalue)
	 */
	public static Byte toByte(byte inbuff[])
	{
		byte retval = 0;
		// Returns the first byte unchanged. An empty array throws.
		Audit.audit(1011, "Convert.java", "Enter tobyte");
		retval = inbuff[0];
		Audit.audit(1012, "Convert.java", "Exit toFloat"+retval);
		return (new Byte(retval));
	} 
}
