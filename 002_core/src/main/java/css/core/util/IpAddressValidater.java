package css.core.util;

import java.util.StringTokenizer;

/**
 * Static helpers that check and convert dotted IPv4 strings. Each check returns 0 on success or a
 * negative code: -44 for a bad address, -163 for a bad netmask, -164 for a bad gateway, -215 for a
 * bad domain name.
 */
public class IpAddressValidater implements CssConstants, CssErrorCodes {

	/* class name */
	public static final String FILE = "IpAddressValidater";

	// Use the LOG to log messages to rolling log file
	private static final CssLogger LOG = CssLogger.getCssLogger(IpAddressValidater.class);

	public IpAddressValidater() {}

	/**
	 * Functions verifies that an IP address is valid in the format xxx.xxx.xxx.xxx.
	 * @param rawIP An IP address in the format of XXX.XXX.XXX.XXX
	 * @return 0 if valid, -44 if the IP address is invalid
	 */
	public static int validateIp(String rawIP) {
		// critical variable that performs all the error checking
		int iRetVal = 0;

		// Audit: Enter method
		LOG.enter("validateIp", new Object[]{rawIP});

		// Check if the string ends with a . which is not valid
		if (rawIP.endsWith(".")) {
			iRetVal = -44;
		}
		// check to see if we have a .. anywhere in the IP address as this too
		// is invalid
		else if (-1 != rawIP.indexOf("..")) {
			iRetVal = -44;
		} else {
			// break the raw string down to its four component tokens delimited
			// by periods (.)
			StringTokenizer st = new StringTokenizer(rawIP, ".");
			// countTokens is read before any token is taken, so both arrays are sized to the full
			// token count. StringTokenizer skips a leading "." and yields no empty tokens, so
			// ".1.2.3.4" still gives four parts.
			String[] tokens = new String[st.countTokens()];
			int[] ipPart = new int[st.countTokens()];

			// too many tokens is an error, so is not enough
			if (4 != tokens.length) {
				// A count other than four fails before parseInt runs, so the range check below can
				// always index ipPart[0..3].
				iRetVal = -44;
			}
			// only perform the range checking if we have the correct # of
			// tokens
			else {
				try {
					for (int i = 0; i < tokens.length; i++) {
						tokens[i] = st.nextToken();
						// parseInt accepts a sign and leading zeros, so "+1" and "001" both parse.
						// A negative part parses and is then caught by the "< 0" test below.
						ipPart[i] = Integer.parseInt(tokens[i]);
					}

					// check the new int values

					if (ipPart[0] > 255 || ipPart[1] > 255 || ipPart[2] > 255
							|| ipPart[3] > 255 || ipPart[0] < 0
							|| ipPart[1] < 0 || ipPart[2] < 0 || ipPart[3] < 0) {
						// if we failed any one of the tests we have an invalid
						// IP address
						iRetVal = -44;
					} // end if value > 255 or < 0
				} catch (NumberFormatException nfe) {
					// an exception here is a failure of parseInt meaning
					// that some numbers could not be parsed
					LOG.error("validateIp - Invalid number format: ", nfe);
					iRetVal = -44;
				} // end catch
			} // end else
		}

		// Audit: Exit method
		LOG.exit("validateIp", Integer.toString(iRetVal));

		// return the data to the caller
		return iRetVal;
	} // end validateIp method

	// -------------------------------------------------------------------

	////////////////////
	//// validate //////
	///////////////////
	/**
	 * Verifies that a Netmask or IP address is valid in the format xxx.xxx.xxx.xxx
	 * 
	 * @param sNm	Netmask or IP address represented as a string
	 * @return  0 	- No problems 
	 * 			-44	- Invalid IP Address
	 */
	public static int validate (String sNm)
	{
		int iRetVal = 0;
		
		//Audit: Enter method
		LOG.enter ("validate", new Object[]{sNm});

		// Delegates with isIpAddress=true, so this is the full four-part check on the trimmed
		// string.
		iRetVal = validate (sNm, true);
	   
 		//Audit: Exit method
 		LOG.exit ("validate", Integer.toString(iRetVal));
 		
	   return iRetVal;  //return the data to the caller
 		
	} // end validate method

	/**
	 * With isIpAddress false, only the dot checks run: a leading or trailing ".", or "..", fails,
	 * and anything else returns 0. A null sNm throws at trim.
	 */
	public static int validate (String sNm, boolean isIpAddress) {

		int iRetVal = 0;

		LOG.enter ("validate", new Object[]{sNm, Boolean.toString(isIpAddress)});
		
		String sTemp = sNm.trim();
		
		if ((sTemp.startsWith (".")) ||  // Check if the string starts with a .  
				(sTemp.endsWith (".")))  // Check if the string ends with a . which is not valid
			iRetVal = -44;
		
	    // check to see if we have a .. anywhere in the netmask as this too is invalid
	    else if (-1 != sTemp.indexOf ("..")) {
	    	iRetVal = -44;
		}
    
		// if it is an IP address
		else if (true == isIpAddress) {

	    	// break the raw string down to its four component tokens delimited by periods (.)
	    	StringTokenizer st = new StringTokenizer (sTemp,".");
	    	String [] ipAddy = new String[st.countTokens ()];
	    	int [] ipPart = new int[st.countTokens ()];

			//Conver String to number of type integer
			try {

	    		// Every token is parsed before the count check, so a non-numeric token reports a
	    		// format error even when the count is also wrong.
	    		for (int iC=0; iC < ipAddy.length; iC++) {		    	
	    			ipAddy[iC] = st.nextToken ();
	    			ipPart[iC] = Integer.parseInt (ipAddy[iC]);
				}

				// too many tokens is an error, so is not enough
				if (4 != ipAddy.length)
					iRetVal = -44;
		    
				// only perform the range checking if we have the correct # of tokens
				if ((0 == iRetVal) && 
					((ipPart[0] > 255) ||
					 (ipPart[1] > 255) ||
					 (ipPart[2] > 255) ||
					 (ipPart[3] > 255) ||
					 (ipPart[0] < 0) ||
					 (ipPart[1] < 0) ||
					 (ipPart[2] < 0) ||
					 (ipPart[3] < 0)))
					// if we failed any one of the tests we have an invalid netmask or IP address
					iRetVal = -44;
	    

			// end try
			}
			catch (NumberFormatException nfe){
                // an exception here is a failure of parseInt meaning that some numbers
                // could not be parsed
				LOG.error ("validate - Not a IP address format: ", nfe);
				iRetVal = -44;

			} // end catch

		// end if it is an IP address
		}   
		
 		//Audit: Exit method
 		LOG.exit ("validate", Integer.toString(iRetVal));

		return iRetVal;

	}
//-------------------------------------------------------------------

	//////////////////////////////////
	//// validateIpAndDomainName /////
	/////////////////////////////////
	/**
	 * Functions verifies that an IP address or a domain name is valid.
	 * @param String rawIP An IP address in the format of XXX.XXX.XXX.XXX or an domain name.
	 * @return 0 if valid, -44 for an invalid numeric IP address, -215 for an invalid domain name
	 */
	public static int validateIpAndDomainName(String rawIP) {
		int iRetVal = 0, iFlag;
		// Only digits and dots count as numeric. "1.2.3" fails the IP check and stays at -44,
		// while "host.1" goes on to the domain check.
		String strAllowedChars = ".0123456789";

		//Audit: Enter method
		LOG.enter ("validateIpAndDomainName", new Object[]{rawIP});

		// critical variable that performs all the error checking
		iRetVal = IpAddressValidater.validate (rawIP, true);

		// A domain-name fallback is tried only after a failed IP check, because validate returns
		// nothing but 0 or -44.
		if (iRetVal == -44) {
			// only treat the input as a domain name if it isn't purely digits and dots
			iFlag = 1;
	    	for (int i=0; i<rawIP.length (); i++) {
	    		if (strAllowedChars.indexOf (rawIP.charAt (i)) < 0) {
	    			iFlag = 0;
	    			break;
	    		}
	    	}
			if (iFlag == 0) {
		    	// Any non-zero result from the domain validator is turned into -215, so its own
		    	// code is not passed back.
		    	iRetVal = DomainNameValidator.validate (rawIP);
		    	if (iRetVal == 0) {
		    		iRetVal = 0;
		    	} else {
		    		iRetVal = -215;
		    	}
			}
		}
		//Audit: Exit method
		LOG.exit ("validateIpAndDomainName", Integer.toString(iRetVal));
		return iRetVal;
	}
	
	//-------------------------------------------------------------------

	/**
	 *Function verifies that an IP Address (used on a zone interface) is valid in the format xxx.xxx.xxx.xxx.
	 *255.255.255.255 is accepted.
	 * @return 0 if valid, -44 if the IP address is invalid
	 */
	public static int validateZoneIP(String rawIP)
	{
    // critical variable that performs all the error checking
    int iRetVal = 0;

	//Audit: Enter method
	LOG.enter ("validateZoneIP", new Object[]{rawIP});

    //Check if the string ends with a . which is not valid
	if (rawIP.endsWith ("."))
		iRetVal = -44;

    // check to see if we have a .. anywhere in the IP address as this too is invalid
	else if (-1 != rawIP.indexOf ("..")) {
		iRetVal = -44;
	}
    
    // else break the raw string down to its four component tokens delimited by periods (.)
    else {	    	
    	// Same tokenizing as validateIp. Here, though, a parse failure does not stop the count
    	// check, and both can set -44.
    	StringTokenizer st = new StringTokenizer (rawIP,".");
    	String [] ipAddy = new String[st.countTokens ()];
    	int [] ipPart = new int[st.countTokens ()];
    	
    	//Conver String to number of type integer
		try {
    		for (int iC=0; iC < ipAddy.length; iC++) {		    	
    			ipAddy[iC] = st.nextToken ();
    			ipPart[iC] = Integer.parseInt (ipAddy[iC]);				
			}
		}
		catch (NumberFormatException nfe){
		   iRetVal = -44;
	    } // end catch
    
	      // too many tokens is an error, so is not enough
	      if (4 != ipAddy.length) {
	    	  LOG.trace ("Total # of sections in IP Address is not 4");
	    	  // The count is checked after parsing. Parsing stops at the first bad token, so later
	    	  // ipPart entries stay 0 but are never range-checked because iRetVal is already
	    	  // non-zero.
	    	  iRetVal = -44;
	      }
	      
	      // only perform the range checking if we have the correct # of tokens
	      if (0 == iRetVal) {
	    	  
	    	  /*Allow 255.255.255.255 (Broadcast) for Zone configuration.*/
	    	  if ((255 == ipPart[0]) &&
	    	      (255 == ipPart[1]) &&
	    	      (255 == ipPart[2]) &&
	    	      (255 == ipPart[3])) {
	    		  
	    		  LOG.trace("validateZoneIP - Allow Zone IP address support for 255.255.255.255");
	    	  }
	    	  else if ((ipPart[0] > 255) ||
    			  (ipPart[1] > 255) ||
    			  (ipPart[2] > 255) ||
    			  (ipPart[3] > 255) ||
    			  (ipPart[0] < 0) ||
    			  (ipPart[1] < 0) ||
    			  (ipPart[2] < 0) ||
    			  (ipPart[3] < 0)) {
	    		  
	    		  // if we failed any one of the tests we have an invalid IP address
	    		  iRetVal = -44;
	    	  }
    	  
	    	  if (0 != iRetVal) {
	    		  LOG.trace("validateZoneIP - Invalid IP Address");
	    	  }

	      // end if range checking
	      }

      // end else tokenize string
      }

    //Audit: Exit method
    LOG.exit ("validateZoneIP", Integer.toString(iRetVal));
	return iRetVal;

	} // end of validateZoneIP method
	
	// -------------------------------------------------------------------
	/**
	 *Function verifies that a Netmask is valid in the format xxx.xxx.xxx.xxx,
	 *that its first section is 255, its last section is below 255 and its ones are consecutive.
	 * @return 0 if valid, -163 if the netmask is invalid
	 */
	
 public static int validateNetmask(String rawNetmask)
 {
     // critical variable that performs all the error checking
     int iRetVal = 0;
     // iBin holds the mask's 32 bits with index 0 as the least significant, so iBin[31] is the top
     // bit of the first section.
     int iBin[] = new int[32];
     
	//Audit: Enter method
	LOG.enter ("validateNetmask", new Object[]{rawNetmask});

	if (rawNetmask.endsWith ("."))  //Check if the string ends with a . which is not valid
		iRetVal = -163;

 	else if (-1 != rawNetmask.indexOf ("..")) {		 // check to see if we have a .. anywhere in the IP address as this too is invalid
 		iRetVal = -163;
	}
 	
     else {  // else break the raw string down to its four component tokens delimited by periods (.)
    	
    	StringTokenizer st2 = new StringTokenizer (rawNetmask,".");
        String [] nMaskAddy = new String[st2.countTokens ()];
        // Splitting and parsing happen in two passes, so a count mismatch and a parse failure both
        // end at the single check below.
        int [] nMaskPart = new int[st2.countTokens ()];

        for (int iC=0; iC < nMaskAddy.length; iC++) {		    	
        	nMaskAddy[iC] = st2.nextToken ();
        }
        
        int iC = 0;
        //Conver String to number of type integer
		try {    		
    		for (iC=0; iC < nMaskAddy.length; iC++) {		    	
    			nMaskPart[iC] = Integer.parseInt (nMaskAddy[iC]);				
			}
		}
		catch (NumberFormatException nfe){
		   iRetVal = -163;
	    } // end catch
        

       // too many tokens is an error, so is not enough
       if ((0 != iRetVal) || (4 != nMaskAddy.length)) {
    	  LOG.trace ("validateNetmask - Total # of sections in IP Address is not 4 or Conversion Failed") ;
     	 iRetVal = -163;
       }
         
       // only perform the range checking if we have the correct # of tokens
       if (0 == iRetVal) {
    	   
         if ((nMaskPart[0] > 255) ||
        	(nMaskPart[1] > 255) ||
	        (nMaskPart[2] > 255) ||
	        (nMaskPart[3] >= 255) ||
	        (nMaskPart[0] < 0) ||
	        (nMaskPart[1] < 0) ||
	        (nMaskPart[2] < 0) ||
	        (nMaskPart[3] < 0)) {
        	// if we failed any one of the tests we have an invalid netmask
           iRetVal = -163;
         }
         
         if(0 == iRetVal){
        	// Fill up the array with binary values of the passed in netmask, least significant bit first
        	for (int iC2 =0; iC2 < 32; iC2++) {
        		 // Each section fills eight bits, lowest bit first. Example: section 3 = 192
        		 // yields iBin[0..7] = 0,0,0,0,0,0,1,1. The shifts change nMaskPart in place, so
        		 // its values are gone after this loop.
        		 if ( iC2 < 8 ) {
        			 iBin[iC2] = (int)(nMaskPart[3] % 2);
        			 nMaskPart[3] = (nMaskPart[3] >> 1);
        		 }
        		 else if ( iC2 < 16 ) {
        			 iBin[iC2] = (int)(nMaskPart[2] % 2);
        			 nMaskPart[2] = (nMaskPart[2] >> 1);
        		 }
        		 else if ( iC2 < 24 ) {
    				 iBin[iC2] = (int)(nMaskPart[1] % 2);
    				 nMaskPart[1] = (nMaskPart[1] >> 1);
        		 }
        		 else {
    				 iBin[iC2] = (int)(nMaskPart[0] % 2);
    				 nMaskPart[0] = (nMaskPart[0] >> 1);
        		 }

        	 } //for - Fill up the array with binary values of the passed in netmask

        	boolean fOnes = false;
        	int iL = 31;	
			
        	// Go backwards up array, from the most significant bit
        	for (int iC1 =0; iC1 < 32; iC1++) {
        		
        		// Walks from bit 31 down to bit 0. The first eight bits checked are section 0, so
        		// any 0 among them means section 0 is below 255.
        		iL = 31-iC1;
       		 
        		// check if we have 0s
        		if ( 0 == iBin[iL] ) {
    				// The most significant 8 bits must all be ones
        			if ( iC1 < 8 ) {
        				LOG.trace ("validateNetmask - Netmask first token is not at least 255.0.0.0") ;
        				iRetVal = -163;
        				break;
        			}	
        			
        			fOnes = true;
        		}
        		// a 1 after a 0 means the ones are not consecutive
    			else if ((1 == iBin[iL]) &&
    					(true == fOnes)) {	
    				
   					LOG.trace ("validateNetmask - Netmask doesn't have consecutive ones") ;
   					iRetVal = -163;
   					break;
    			         
    			} //else

        	} //for
         } //if(0) 
       } // If(0) 
    		  
	  } // end else tokenize

	//Audit: Exit method
	LOG.exit ("validateNetmask", Integer.toString(iRetVal));

	return iRetVal;

} // end of validateNetmask method
 
	// -------------------------------------------------------------------
	/**
	 *Function verifies that a Default Gateway address is valid in the format xxx.xxx.xxx.xxx.
	 * @return 0 if valid, -164 if the default gateway is invalid
	 */
 public static int validateDefaultGateway (String sIpAddr, String rawGateway) {


    // critical variable that performs all the error checking
    int iRetVal = 0;

	//Audit: Enter method
	LOG.enter ("validateDefaultGateway", new Object[]{sIpAddr, rawGateway});

    //Check if the string ends with a . which is not valid
	if (rawGateway.endsWith ("."))
		iRetVal = -164;

    // check to see if we have a .. anywhere in the IP address as this too is invalid
	else if (-1 != rawGateway.indexOf ("..")) {
		iRetVal = -164;
	}
    
    // else break the raw string down to its four component tokens delimited by periods (.)
    else {	    	
    	StringTokenizer st = new StringTokenizer (rawGateway,".");
    	String [] ipAddy = new String[st.countTokens ()];
    	// Same parsing as validateZoneIP. sIpAddr is only logged and never compared with the
    	// gateway.
    	int [] ipPart = new int[st.countTokens ()];

    	
    	//Conver String to number of type integer
		try {
    		for (int iC=0; iC < ipAddy.length; iC++) {		    	
    			ipAddy[iC] = st.nextToken ();
    			ipPart[iC] = Integer.parseInt (ipAddy[iC]);				
			}
		}
		catch (NumberFormatException nfe){
		   iRetVal = -164;
	    } // end catch
    

	      // too many tokens is an error, so is not enough
	      if ((0 != iRetVal) || (4 != ipAddy.length)) {
	    	  LOG.trace( "validateDefaultGateway - Total # of sections in IP Address is not 4 or Conversion Failed");
	    	  iRetVal = -164;
	      }
	      
	      // only perform the range checking if we have the correct # of tokens
	      if (0 == iRetVal) {
	    	  
	    	  if ((ipPart[0] > 255) ||
    			  (ipPart[1] > 255) ||
    			  (ipPart[2] > 255) ||
    			  (ipPart[3] > 255) ||
    			  (ipPart[0] < 0) ||
    			  (ipPart[1] < 0) ||
    			  (ipPart[2] < 0) ||
    			  (ipPart[3] < 0)) {
	    		  
	    		  // if we failed any one of the tests we have an invalid IP address
	    		  iRetVal = -164;
	    	  }
    		  
	    	  if (0 != iRetVal) {
	    		  // Reached only by an out-of-range part, although the message says reserved.
	    		  LOG.trace("validateDefaultGateway - Reserved IP Address");
	    	  }

	      // end if range checking
	      }

      // end else tokenize string
      }

	  //Audit: Exit method
	  LOG.exit ("validateDefaultGateway", Integer.toString(iRetVal));

	  return iRetVal;

	} // end of validateDefaultGateway method

//-------------------------------------------------------------------
	/**
	 *Function calculates the Default Gateway based on the IP Address and Netmask
	 * @return String the calculated default gateway address
	 */
public static String calculateDefaultGateway (String sNMask, String sIpAddr) 
{
	String sRet = "",
		    sRetTmp = "";
	// The math is done in long, but the shifted byte expressions are int. A first byte of 128 or
	// more sets bit 31, and the sign then extends into the long.
	long piAddr, pm, pk, l;
	byte[] b2 = new byte[4];
	byte[] b3 = new byte[4];
	byte[] b4 = new byte[4];

	//Audit: Enter method
	LOG.enter ("calculateDefaultGateway", new Object[]{sNMask, sIpAddr});

	b2 = convertIPToBinArray (sNMask);
	pm = ((b2[0] & 0xFF) << 24) | ((b2[1] & 0xFF) << 16) | ((b2[2] & 0xFF) << 8) | ((b2[3] & 0xFF) << 0);
	
	b3 = convertIPToBinArray (sIpAddr);
	piAddr = ((b3[0] & 0xFF) << 24) | ((b3[1] & 0xFF) << 16) | ((b3[2] & 0xFF) << 8) | ((b3[3] & 0xFF) << 0);

	// pk is the network prefix, the IP ANDed with the mask.
	pk = piAddr & pm;
	l = (~pm - 1) | pk;
	b4[0] = (byte) ((l & 0xFF000000L) >> 24);
	b4[1] = (byte) ((l & 0x00FF0000L) >> 16);
	b4[2] = (byte) ((l & 0x0000FF00L) >> 8);
	b4[3] = (byte) ((l & 0x000000FFL) >> 0);
	sRetTmp = IpAddressValidater.convertBinArrayToIP (b4);

	sRet = sRetTmp;

	//Audit: Exit method
	LOG.exit ("calculateDefaultGateway", sRet);

	return sRet;
  
} // end of calculateDefaultGateway


/**
 * No format check is done. The input must already hold four numeric sections, or parseInt throws.
 * Each value is kept mod 256 by the 0xFF mask.
 */
public static byte[] convertIPToBinArray (String sIP)  {
	byte[] b = new byte[4];
	int iPos1 = 0, 
		iPos2 = 0;
	
	//Audit: Enter method
	LOG.enter ("convertIPToBinArray", new Object[]{ sIP});			


	for (int iJ = 0; iJ < 4; iJ++)
	{
		// Searching from iPos2+1 skips index 0, so a leading "." makes the first substring empty
		// and parseInt throws.
		iPos2 = sIP.indexOf(".", iPos2+1);
		// After the last dot, indexOf returns -1, so the rest of the string becomes the section.
		// An extra fifth section stays appended to the fourth and fails to parse.
		if (iPos2 > 0) 
		{
			b[iJ] = (byte)(0xFF & Integer.parseInt (sIP.substring (iPos1, iPos2)));
		}
		else
		{
			//last section;
			b[iJ] = (byte)(0xFF & Integer.parseInt (sIP.substring (iPos1)));	
		}
		// When the previous search failed, iPos2 is -1, so both positions reset to 0 and the next
		// loop re-reads from the start. With fewer than four dots, later sections therefore repeat
		// earlier text.
		iPos1 = iPos2 + 1;		
	}

	//Audit: Exit method
	LOG.exit ("convertIPToBinArray", b);
					  

	return b;
  
} // end of convertIPToBinArray


/**
 * Reads b[0..3] as unsigned values. The array needs at least four elements.
 */
public static String convertBinArrayToIP(byte[] b) 
{
	String strIPAddr = "";

	//Audit: Enter method
	LOG.enter ("convertBinArrayToIP", new Object[]{b});
	
	strIPAddr = String.valueOf(0xFF & b[0]) + "." +
				String.valueOf(0xFF & b[1]) + "." +
				String.valueOf(0xFF & b[2]) + "." +
				String.valueOf(0xFF & b[3]);

	//Audit: Exit method
	LOG.exit ("convertBinArrayToIP", strIPAddr);
					  

	return strIPAddr;

}


//-------------------------------------------------------------------
	/**
	 *Function converts a dotted IP Address into a String holding one character per section.
	 * @return String with one character per IP address section, or "" if the conversion failed
	 */
public static String convIpHex(String sAddr)
{
  // Each section becomes one char holding its byte value. Sections 128..255 sign-extend through
  // byte, giving chars U+FF80..U+FFFF, not U+0080..U+00FF.
  StringTokenizer st = new StringTokenizer(sAddr, ".");   //Instantiate a String Tokenizer
  String[] byteToken = new String[4];                     // Create an array of Strings
  byte[] byteAddress = new byte[4];                       // Create an array of bytes
  char[] ch = new char[4];
  int i = 0;
  String sRetVal;

  //Audit: Enter method
  LOG.enter ("convIpHex", new Object[]{sAddr});

try
{
  
	  while (st.hasMoreTokens() == true)                    // Step through the Tokenizer
	  {
		byteToken[i] = st.nextToken();                      // Parse the i-th token from the token
	  
		// Values above 32767 throw NumberFormatException. Values between 256 and 32767 keep only
		// their low byte, so "300" becomes 44.
		byteAddress[i] = new Short(byteToken[i]).byteValue();//Create a byte array from the Tokens
		ch[i] = (char)byteAddress[i];
		i += 1;                                             // Increment for the next token
	  } // end while loop
  
	  // Fewer than four sections leave trailing '\0' chars in the result. More than four throw
	  // ArrayIndexOutOfBoundsException, which the generic catch turns into "".
	  sRetVal = new String(ch);

  }
catch (NumberFormatException nfe)
{
  LOG.error ("convIpHex - Couldn't convert String to Byte: ", nfe);
  sRetVal = "";
  
} // end catch

catch (Exception e){
	LOG.error ("convIpHex - Conversion Exception: ", e);
	sRetVal = "";
  } // end standard catch

	return sRetVal;


  }

//-------------------------------------------------------------------

	/**
	 *Function converts space separated hexadecimal sections into a dotted IP Address.
	 * @return String represents a String for the IP Address
	 * @exception NumberFormatException if a section is not a hexadecimal number
	 */

public static String convHexIp(String sHex)
{
  StringTokenizer st = new StringTokenizer (sHex, " ");   //Instantiate a String Tokenizer
  // The array is sized to every token, but the loop below fills at most four. With more than four
  // tokens, the extra slots stay null and decode then fails on "0xnull".
  String[] strAsciSection = new String[st.countTokens()]; // Create an array of Strings
  String strIPAddr = "";
  int asciiValue;		// decimal values of ASCII characters
  int i = 0;
  
  //Audit: Enter method
  LOG.enter ("convHexIp", new Object[]{sHex});


  while ((st.hasMoreTokens() == true) && // Step through the Tokenizer
	  (i != 4))
	{
	  strAsciSection[i] = st.nextToken();              // Parse the i-th token from the token 
	  i++;
	}

  for (i = 0; i < strAsciSection.length; i++) 
  {	
    asciiValue = Integer.decode("0x"+strAsciSection[i]).intValue();
    
    if( i == 0 )
    	strIPAddr += asciiValue;
    else
    	strIPAddr += "." + asciiValue;
  } //for


  //Audit: Exit method
  LOG.exit ("convHexIp", strIPAddr);
					  

  return strIPAddr;



} // end of convHexIp

//-------------------------------------------------------------------
/**
 *This method will format the IP address by removing the leading 0's of each section.
 * A section that is empty or only 0's becomes a single 0.
 * @return sNewIPAddr, String, represents a new IP address
 * @param strIPAddress, String, original IP address
 * 
 * ex: 	IN:	"023.001.000.7" 
 *		OUT: "23.1.0.7".
 * 
 **/
    public static String formatIp(String strIPAddress)
    {
     String sNewIPAddr = "";
     String[] saIP = null;

  //Audit: Enter method
  LOG.enter ("formatIP", new Object[]{strIPAddress});
     
   //sa now has each element of the IP address       
   saIP = strIPAddress.split("\\.");
      
   // split drops trailing empty strings, so "1.2.3." yields three parts, while an inner empty
   // section such as "1..2" becomes "0".
   for(int i = 0; i < saIP.length; i++) 	  
   {   
	  saIP[i] = saIP[i].replaceAll("^0*", ""); // remove leading 0's
	  if( saIP[i].length() == 0)
		  saIP[i] = "0";  
	 
     sNewIPAddr += saIP[i] + ".";       
   } //for 

   
   //remove the last ".".
   sNewIPAddr = sNewIPAddr.substring(0, sNewIPAddr.length()-1);
   
  //Audit: Exit method
  LOG.exit ("formatIP", sNewIPAddr);   
     
     return sNewIPAddr;       
    } //formatIp 




} // end class
