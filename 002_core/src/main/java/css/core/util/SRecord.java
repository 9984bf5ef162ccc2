package css.core.util;

import java.util.Arrays;
import java.util.Vector;

/**
 * The Class SRecord holds all required information to encode a set of S-Records or
 * decode a set of S-Records to generate the data byte array that they represent. 
 * It provides services that accept and process Motorola S-Records.
 */
public class SRecord implements Cloneable
{
	/** CLASS STATIC CONSTANTS */
	/** S1 record format */
	public final static int S1Format = 1;
	/** S2 record format */
	public final static int S2Format = 2;
	/** used for data checksum calculations */
	public final static int DataChksumCalc_ADD = 1;
	/**  used for data checksum calculations*/
	public final static int DataChksumCalc_ADDINVERT = 2;
	
	/** PRIVATE STATIC CONSTANTS **/
	private final static String S1 = "S1"; //$NON-NLS-1$
	private final static String S2 = "S2"; //$NON-NLS-1$
	private final static String S8 = "S8"; //$NON-NLS-1$
	/**
	 * Trailer record body: byte count 04, a zero address and its line checksum.
	 */
	private final static String FOOTER = "04000000FB"; //$NON-NLS-1$
	/**
	 * Trailer record of S1 output: S9, byte count 03, a 16-bit zero address and its line checksum.
	 */
	private final static String S1_TRAILER = "S9030000FC"; //$NON-NLS-1$
	private final static int BUFFER_INCREMENTS = 512;
	/**
	 * Character index where data starts in an S1 line: 2 for the type, 2 for the count and 4 for a
	 * 16-bit address.
	 */
	private final static int S1DATA_OFFSET = 8;
	/**
	 * Character index where data starts in an S2 line: 2 for the type, 2 for the count and 6 for a
	 * 24-bit address.
	 */
	private final static int S2DATA_OFFSET = 10;
	private final static int ADDR_OFFSET = 4;
	private final static int SIZE_OFFSET = 2;
	/**
	 * Bytes an S2 line adds to its data in the count field: 3 address bytes plus 1 checksum byte.
	 */
	private final static int S2FORMAT_EXT_SIZE = 4;
	/**
	 * Bytes an S1 line adds to its data in the count field: 2 address bytes plus 1 checksum byte.
	 */
	private final static int S1FORMAT_EXT_SIZE = 3;	
	
	/** s-record lines, raw data buffer and encoding settings */
	private Vector m_srecVect = null;
	/**
	 * Hex text of the raw data, two characters per byte, so byte n sits at index 2n.
	 */
	private StringBuffer m_dataBuf = null;
	/**
	 * Data bytes per encoded line, not characters.
	 */
	private int m_maxLineLength = 32;
	private int m_dataLength = 0;
	private int m_srecLineCount = 0;
	private int m_currentLineLength = 0;
	private int m_currentLine = 0;
	private int m_dataOffset = S2DATA_OFFSET;
	private int m_deltaSize = S2FORMAT_EXT_SIZE;
	private String m_srecType = S2;
	
	/** member variables whose contents are not known till we get to the task of decoding*/	
	private char[] m_tmpBuf = null;
	/**
	 * handleNewDataInput reads this to decide whether each parsed byte is stored or added into one
	 * of the three running checksums.
	 */
	private int m_dataStream = 0; // 0:none, 1:extract, 2:checksumCalc_byte, 3:checkSumCalc_short, 4:checkSumCalc_int			
	private byte[] m_data = null;
	private int m_dataCounter = 0;
	private byte m_dataChksum = 0;
	private short m_dataChksum_short = 0;
	private int m_dataChksum_int = 0;
	
    /**
     * Returns an integer which specifies the current format
     * of data encoding.
     * @return One of {S1Format,S2Format}
     */
    public int getEncodeFormat ()
	{
		// Any format other than S2 is reported as S1.
		return((S2.equals(m_srecType)==true)? S2Format: S1Format);
	}
    
    /**
     * sets the data format to one of {S1Format,S2Format} which determines how data
     * will be encoded
     * @param dataFormat determines how data will be encoded, valid values are {S1Format,S2Format}
     */
    public void setEncodeFormat (int dataFormat)
	{
		// Any value other than S2Format selects S1, so offsets and sizes always match one of the
		// two types.
		if (dataFormat == S2Format )
		{
			m_srecType = S2;
			m_dataOffset = S2DATA_OFFSET;
			m_deltaSize = S2FORMAT_EXT_SIZE;
		}
		else
		{
		    m_srecType = S1;
			m_dataOffset = S1DATA_OFFSET;
			m_deltaSize = S1FORMAT_EXT_SIZE;
		}
	}
    
    /**
     * returns the maximum line length allowed to encode each record
     * @return the maximum allowed line length 
     */
    public int getLineLengthSetting()
	{
		return(m_maxLineLength);
	}
    
    /**
     * set the maximum line length to allow the encoder to select
     * @param lineLength the maximum length to set
     */
    public void setLineLengthSetting(int lineLength)
    {
    	m_maxLineLength = lineLength;
    }
    
    /**
     * gets the data length represented by the s-record(s) or the data length of the S-Records
     * after they have been encoded.
     * @return the byte length of data encoded in S-Records or the S-Record is decoding was performed  
     */
    public int getDataLength()
	{
		return(m_dataLength);
	}
    
    /**
     * Resets the current line pointer to the first line
     */
    public void resetLineReference()
	{
		m_currentLine = 0;
	}
    
    /**
     * get the total lines contained in the s-record(s)
     * @return the total line count
     */
    public int getLineCount()
	{
		return(m_srecLineCount);
	}
    
    /**
     * creates a clone of this object
     * @see java.lang.Object#clone()
     */
    public Object clone()
	{
    	// The line list is copied as a shallow copy of the same strings, together with counts,
    	// format and line length; data buffers come back at their defaults.
    	SRecord clsSRecord = new SRecord();
    	if(this.m_srecVect != null)
    	{
    		clsSRecord.m_srecVect = new Vector();
    		clsSRecord.m_srecVect.addAll(this.m_srecVect);
    	}
    	clsSRecord.m_srecLineCount = this.m_srecLineCount;
    	clsSRecord.m_dataLength = this.m_dataLength;
    	clsSRecord.m_maxLineLength = this.m_maxLineLength;
    	clsSRecord.setEncodeFormat(this.getEncodeFormat());
    	return(clsSRecord);
	}
    /** ********* PUBLIC METHODS *************** */
    
    /**
     * Creates an S-Record data structure after all data has been
     * entered in the raw form. This situation arises if the s-record
     * encoding is requested after data has been set in the raw form.
     * Also data checksum can be inserted/overwritten to represent
     * s-records with embedded checksum otherwise the 'useChksum' flag
     * should be set to false.
     * @throws Exception
     */
    public void encodeSrecord(boolean useChksum, int chksumOffset, int chksumLength, int chksumMode) throws Exception
    {
  	
    	if (m_srecVect == null)
    	{
    		m_srecVect = new Vector();
    	}
    	else
    	{
    		m_srecVect.clear();
    	}    	
    	
		// Rounds up. Example: 70 bytes at 32 per line give 2 full lines plus 1, so 3 lines.
		m_srecLineCount  = m_dataLength/m_maxLineLength;
		if(m_dataLength % m_maxLineLength > 0)
		{
			++m_srecLineCount;
		}
		
		//if there is a requirement to run checksum through
    	if(useChksum)
    	{
    		//space out checksum data portion
    		int offset = chksumOffset*2;
    		int length = chksumLength*2;
    		for(int i=0;i<length;i++)
    		{
    			// Zeroes the checksum field before the lines are built so the data sum leaves out
    			// the old checksum bytes.
    			m_dataBuf.setCharAt(offset+i, '0');
    		}
    		
    		if( chksumMode == DataChksumCalc_ADD || chksumMode == DataChksumCalc_ADDINVERT )
    		{
    			//select the checksum width
    			if( chksumLength == 1 )
    			{
    				// With any other chksumMode, m_dataStream keeps its previous value and no sum
    				// is chosen.
    				m_dataStream = 2;
    			}
    			else
    			{
    				if( chksumLength == 2 )
    					m_dataStream = 3;
    				else
    					m_dataStream = 4;
    			}
    		}
    			
    		m_dataChksum = 0;
			m_dataChksum_short = 0;
			m_dataChksum_int = 0;

    	}

		int dataBufIndex = 0;
		int dataIndex = 0;
				
    	
    	//walk through each line here
		for(int i=0;i<m_srecLineCount;i++)
    	{
			String strLine; //small sized string that holds the contents of a S-Record
			
			// Each line takes a full m_maxLineLength bytes, and the last line takes whatever is
			// left.
			int len = ((m_dataLength - dataIndex) >= m_maxLineLength)? m_maxLineLength : (m_dataLength - dataIndex);
			//a shorter last line is padded to an even length
			len = ((len%2)!=0 && len < m_maxLineLength)? (len + 1): len;
			
			//remember buffer is 2 times length as a byte is 2 nibbles
			len *= 2; 
			// Reads from the buffer by character index, which is why it advances by len and not by
			// len/2.
			String dataStr = m_dataBuf.substring(dataBufIndex,dataBufIndex+len);
			// This call also feeds every data byte to handleNewDataInput, which builds the data
			// checksum while the lines are written.
			byte lineChecksum = calculateLineChecksum(dataIndex, (len/2)+ m_deltaSize, dataStr);

			// Line layout: type, byte count, address at the width for the format, data, then the
			// line checksum.
			strLine = m_srecType + formatIntegerToFixedWidthString(((len/2) + m_deltaSize),2) + formatIntegerToFixedWidthString(dataIndex, (m_dataOffset-ADDR_OFFSET))+ dataStr + formatIntegerToFixedWidthString((0xFF & lineChecksum), 2);
			m_srecVect.add(i,strLine);
			dataIndex += (len/2);
			dataBufIndex += len;		
    	}
		
		// S2 output ends with the 24-bit S8 trailer, S1 output with the 16-bit S9 trailer.
		m_srecVect.add(m_srecLineCount,S2.equals(m_srecType) ? S8 + FOOTER : S1_TRAILER); //add footer
		m_dataStream = 0;
		// The count now includes the trailer, so getLine can return it.
		++m_srecLineCount;
		//must insert checksum data to reflect current state of m_srecLines and modify it properly
		if(useChksum)
		{
			if( chksumMode == DataChksumCalc_ADDINVERT )
			{
				m_dataChksum = (byte) ~(m_dataChksum);
				m_dataChksum_short = (short) ~(m_dataChksum_short);
				m_dataChksum_int = (int) ~(m_dataChksum_int);
			}
			// Must run after all lines exist, because the data checksum is only complete once
			// every byte has been summed.
			insertDataChecksum(chksumOffset, chksumLength);
		}
    	
		//clear all references to any member variables if in use
		m_dataBuf.setLength(0);
		// After encoding, reads go through extractDataFromSrecord, which rebuilds the buffer from
		// the stored lines.
		m_dataBuf = null;
		m_tmpBuf = null;
		m_data = null;

    }
    
	
    /**
     * Returns the data at the given address as a hex string.
     * @param address specifies the address of data
     * @param length specifies the length of data to be returned
     * @return the hex string of the requested data, or null if no data is loaded
     * @throws StringIndexOutOfBoundsException
     */
    public String getStringValue(int address, int length) throws StringIndexOutOfBoundsException
    {
    	String value = null;
    	// Builds the buffer from the loaded lines if it is not there yet.
    	extractDataFromSrecord();
		if(m_dataBuf != null)
    	{
    		int addrIndex = address*2;
    		// Address and length are in bytes and are doubled to index the hex text. Ranges past
    		// the end throw.
    		value = m_dataBuf.substring(addrIndex,(addrIndex + length*2));
    	}
    	return(value);
    }
    

    /**
     * Returns length bytes starting at the byte address, or null when nothing is loaded.
     */
    public byte[] getBytesValue(int address, int length) throws StringIndexOutOfBoundsException
    {
    	byte[] value = null ;
    	extractDataFromSrecord();
		if(m_dataBuf != null)
    	{	
    		//convert each pair of hex characters to a byte
			value = new byte [length];
    		int index = 0;
    		int addrIndex = address*2;
    		while(index < length) 
    		{
    			String byteElem = m_dataBuf.substring(addrIndex,(addrIndex+2));
    			value[index] = (byte)(Short.parseShort(byteElem,16) & 0xFF);
    			
    			++index;
        		addrIndex += 2;
    		}
    	}
    	return(value);
    }
    
    /**
     * rawData must hold at least length*2 hex characters. They are copied unchanged with no check
     * that they are hex.
     */
    public void setValue(String rawData, int address, int length)
    {
    	//the raw data string
		int addrIndex = address*2;
    	int dataLen = length*2;
    	
		//make sure we have sufficient buffer capacity
		ensureBufferCapacity(addrIndex, dataLen);
		
		
		for(int i=0;i<dataLen;i++)
		{
			m_dataBuf.setCharAt(addrIndex++,rawData.charAt(i));
		}
		
		//update current dataLen if necessary
		updateCurrentDataSize(address, length);
    		

    }
    
    /**
     * Writes bytes as upper-case hex pairs at address*2 and extends the data length when the write
     * goes past it.
     */
    public void setValue(byte[] rawData, int address, int length)
    {
    	//the raw data string
		int addrIndex = address*2;
    	
		//make sure we have sufficient buffer capacity
		ensureBufferCapacity(addrIndex, length*2);
   		
		for(int i=0;i<length;i++)
		{

			//encode a byte to its hex string representation
			char nibble = Integer.toHexString((int)(((rawData[i] >>> 4) & (byte)0x0F))).toUpperCase().charAt(0);
			m_dataBuf.setCharAt(addrIndex++,nibble);
			nibble = Integer.toHexString((int)(rawData[i] & (byte)0x0F)).toUpperCase().charAt(0);
			m_dataBuf.setCharAt(addrIndex++,nibble);
		}
		
		//update current dataLen if necessary
		updateCurrentDataSize(address, length);
    }
	  
	/**
	 * validates the input string if and only if its in a s-record format and sets
	 * the input line to the data structure
	 * @param srecordStr, a line of s-record which must be well-formed
	 * @return boolean, true if line is a valid S-Rec else false
	 */
	public boolean validateAndSetLine(String srecordStr) 
	{
	
		if(m_srecVect == null)
		{
			m_srecVect = new Vector();
			// Starting size of the decoded byte array; growDataArray enlarges it as lines arrive.
			m_data = new byte[1024];
		}
		
		boolean state = verifySrecordFormat(srecordStr);
		if(true == state)
		{
			//set the input stream to extract
			m_dataStream = 1;
			// Checking the line checksum also copies the line's data bytes into m_data because the
			// stream is set to 1.
			state = validateChecksum(srecordStr);
			if(true == state)
			{
				storeLine(srecordStr);
			}
			// Set back to 0 so later checksum passes do not write into m_data.
			m_dataStream = 0;
		}
		return(state);
	}

	/**
	 * returns the current line and advances to the next one, wrapping to the first line
	 * @return the current s-record line
	 */
	public String getLine() throws IllegalStateException 
	{
		String sRecordLine = null;
		if(m_srecVect != null)
		{
			// Wraps round, so calling this again after the last line returns the first one.
			if(m_currentLine >= m_srecLineCount)
				m_currentLine = 0;
			sRecordLine = (String)m_srecVect.elementAt(m_currentLine++);
		}
		else
			throw(new IllegalStateException("SRecord is not initialized yet")); //$NON-NLS-1$
		
		return(sRecordLine);
	}


	/**
	 * Sets the cursor and returns that line. An index at or past the line count wraps to line 0.
	 */
	public String getLine(int index) throws IllegalStateException 
	{
		m_currentLine = index;
		return(getLine());
	}


    /**
     * Validate the embedded data checksum
     * @return true if succeeded otherwise returns false
     */
    public boolean validateDataChecksum(int chksumOffset, int chksumLength, int chksumMode)
    {
    	boolean isValid = false;
 
   		// m_data only exists after decoding with validateAndSetLine, and it is released at the end
   		// of this method, so a second call returns false.
   		if( m_data != null )
    	{
   			if( chksumMode == DataChksumCalc_ADD || chksumMode == DataChksumCalc_ADDINVERT )
   			{
   				//select the checksum width
   				if( chksumLength == 1 )
   				{
   					m_dataStream = 2;
   				}
   				else
   				{
   					if( chksumLength == 2 )
   						m_dataStream = 3;
   					else
   						m_dataStream = 4;
   				}
   			}
    		//walk through all data bytes
			for(int i=0;i<m_dataLength;i++)
	    	{
				byte byteInput = m_data[i];
				//skip the embedded checksum bytes
				if(i<chksumOffset || i>=(chksumOffset+chksumLength))
				{
					handleNewDataInput(byteInput);
				}
			}
			if(chksumLength == 1) //1 byte checksum
			{
				if( chksumMode == DataChksumCalc_ADDINVERT )
				{
					// The comparison uses signed bytes, which matches because both sides are
					// bytes.
					m_dataChksum = (byte) ~(m_dataChksum); 
				}
				
				if(m_dataChksum == m_data[chksumOffset])
				{
					isValid = true;
				}
			}
			else // two byte checksum
			if(chksumLength == 2)
			{
				if( chksumMode == DataChksumCalc_ADDINVERT )
				{
					m_dataChksum_short = (short) ~(m_dataChksum_short); 
				}
				// The stored checksum is read big-endian.
				short dataChecksum = (short)((0xFF & m_data[chksumOffset])<<8 | (0xFF & m_data[chksumOffset+1]));
				if(m_dataChksum_short == dataChecksum)
					isValid = true;
			}   // four byte checksum
			else 
			{
				if( chksumMode == DataChksumCalc_ADDINVERT )
				{
					m_dataChksum_int = (int) ~(m_dataChksum_int); 
				}
				int dataChecksum = (0xFF & m_data[chksumOffset])<<24 | (0xFF & m_data[chksumOffset+1])<<16 | (0xFF & m_data[chksumOffset+2])<<8 | (0xFF & m_data[chksumOffset+3]);
				if(m_dataChksum_int == dataChecksum)
					isValid = true;
			}
   			
   			//make sure we have cleared this reference
   			m_dataStream = 0;
   			m_data = null;
    	}
    	return(isValid);
    }

    /**
     * appends a last line to an s-record that has been processed
     */
    public void appendLastLine()
    {
    	m_currentLineLength = 0;
    	// The trailer adds no data because the line length was set to 0 first.
    	storeLine(S2.equals(m_srecType) ? S8 + FOOTER : S1_TRAILER);
    }

	
	/** ********* PRIVATE METHODS *************** */
	
    /**
     * Verify if the input string is of a well-formed Motorola S-Record standard format
     * @param inputString
     * @return true if the line is an accepted record type
     */
    private boolean verifySrecordFormat(String inputString)
	{
		boolean result = false;
		
		// Lines too short to hold a type, count, address and line checksum are rejected.
		if(inputString != null && inputString.length() >= (m_dataOffset + 2) && inputString.charAt(0) == 'S')
		{
			char index = inputString.charAt(1);
			// only S1, S2, S8 and S9 records are accepted
			if(index == '1' || index == '2' || index == '8' || index == '9')
			{
				// Looks for a literal backslash followed by n, not for a newline character.
				if(inputString.indexOf("\\n") == -1) //$NON-NLS-1$
					result = true;
			}
		}
		return(result);
	}

    
	/**
	 * Validates the individual lines of s-record data.
	 * @param inputString 
	 * @return true if the line checksum matches
	 */
	private boolean validateChecksum(String inputString)
	{
		boolean result = false;
    	try
		{
    		int strSize = inputString.length();
    		// Count field: byte count of address, data and checksum in hex.
    		int size = Integer.parseInt(inputString.substring(SIZE_OFFSET,(SIZE_OFFSET+2)),16);
    		int addr = Integer.parseInt(inputString.substring((SIZE_OFFSET+2),(m_dataOffset)),16);
    		// The last two hex characters hold the line checksum.
    		byte checkSum = (byte)(Short.parseShort(inputString.substring(strSize-2,strSize),16));
    		//take the size from the s-record record
    		m_currentLineLength = size - m_deltaSize;
    		
    		//just ensure there is enough room
    		growDataArray(m_dataLength+m_currentLineLength);
    		
    		if((calculateLineChecksum(addr, size, inputString.substring(m_dataOffset,(strSize - 2)))) == checkSum)
    			result = true;

		}
    	catch (NumberFormatException e) 
    	{
			e.printStackTrace();
		}
    	return(result);
	}
	
    
    private void storeLine(String inputString)
    {
    	m_srecVect.add(inputString);
    	++m_srecLineCount;
    	// Adds up the line lengths, so this assumes the lines hold one contiguous block from
    	// address 0.
    	m_dataLength += m_currentLineLength;
    }
    
	/**
	 * makes sure there is enough space in the buffer to hold data to be inserted in the buffer
	 * @param offset, specifies the start index
	 * @param length, specifies number of bytes of data to be inserted
	 */
	private void ensureBufferCapacity(int offset, int length)
	{
		//allocate a zero filled buffer on first use
		if(m_dataBuf == null)
		{
			m_dataBuf = new StringBuffer(BUFFER_INCREMENTS);
			m_tmpBuf = new char[BUFFER_INCREMENTS];
			// A new buffer starts as 512 '0' characters, so bytes never written read as zero.
			Arrays.fill(m_tmpBuf,'0');
			m_dataBuf.append(m_tmpBuf);
		}
		
		//expand the m_dataBuff if maximum capacity has been reached
		if((offset + length) >= m_dataBuf.capacity())
		{
			m_dataBuf.ensureCapacity((offset + length + BUFFER_INCREMENTS));
			
			//append 0's till its full
			while(m_dataBuf.length() < m_dataBuf.capacity())
			{
				int incrementSize = m_dataBuf.capacity()-m_dataBuf.length();
				if(incrementSize > BUFFER_INCREMENTS)
				{
					m_dataBuf.append(m_tmpBuf);
				}
				else
				{
					m_dataBuf.append(m_tmpBuf, 0, incrementSize);
				}
			}
		}
	}

    /**
     * Calculate the string checksum
     * @param offset
     * @param dataLength
     * @param dataStr
     * @return the line checksum
     * @throws NumberFormatException
     */
    private byte calculateLineChecksum(int offset, int dataLength, String dataStr) throws NumberFormatException
	{
		// Sum of count, address bytes and data, and the ones' complement of its low byte is the
		// S-record checksum.
		byte counter = (byte) (0xFF & dataLength); //do the byte mask operation for byte as it is an unsigned value
		counter += (byte) (0xFF & offset);
		counter += (byte)((0xFF00 & offset)>>8);
		counter += (byte)((0x00FF0000 & offset)>>16);
		int index = 0;
		// Stops at whichever runs out first, the given length or the hex text.
		for(int i=0;i<dataLength&&index<dataStr.length();i++,index+=2)
		{
			byte byteInput = (byte)(Short.parseShort(dataStr.substring(index,index+2),16) & 0xFF);
			counter += byteInput;
			
			//apply this new input
			handleNewDataInput(byteInput);
		}
		return((byte)(~counter));
	
	}


  
    /**
     * Convert to Hex value
     * @param inputValue
     * @param maxCharLength
     * @return the upper case hex string of the given width
     * @throws Exception
     */
    private String formatIntegerToFixedWidthString(int inputValue, int maxCharLength) throws Exception 
	{
		// An int holds at most 8 hex digits.
		if(maxCharLength > 8) //can only represent the numbers upto 8 nibbles
		{
			throw new Exception("formatFixedWidthIntegerString: requested with is larger than max allowed integer digits"); //$NON-NLS-1$
		}
		
		char[] buff = new char[maxCharLength];
		for(int i=(maxCharLength-1),j=0;i>=0;i--,j++)
		{
			//encode a byte to its hex string representation
			char nibble = (char)((inputValue >>> (4*i)) & 0x0F);
			//digits 0-9
			if(nibble < 10)
			{
				nibble += 48;
			}
			else
			{
				nibble = (char) (nibble - 10 + (char)65); //65 is 'A'
			}
			buff[j] = nibble;
		}
		
		return(new String(buff));
	}
    
	/**
	 * extracts data from loaded s-records into a StringBuffer for fast return of data when
	 * queried for
	 */
	private void extractDataFromSrecord()
	{
		//extract the data from s-record iff data has not yet been extracted from it.
		if(m_dataBuf == null && m_srecVect != null)
    	{
			// Only the data fields are joined, so this assumes the lines are in address order with
			// no gaps.
			m_dataBuf = new StringBuffer(m_dataLength);
    		//copy data to local buffer
    		for(int i=0;i<m_srecLineCount;i++)
    		{
    			String line = (String)m_srecVect.elementAt(i);
    			//strip off the header and the trailing line checksum
    			m_dataBuf.append(line.substring(m_dataOffset, (line.length()-2)));
    		}
    	}
	}
	
    /**
     * Extends the current data length to cover the written range
     * @param address
     * @param length
     */
    private void updateCurrentDataSize(int address, int length)
    {
    	// Only grows the data length and never shrinks it.
    	if(((m_dataLength <= address)||(m_dataLength < (address+length))))
    	{
    		m_dataLength = (address + length);
    	}
    }
    
    /**
     * Handle the input data
     * @param byteInput
     */
    private void handleNewDataInput(byte byteInput)
    {
 		// the input data is actual data or data from the source where the input processor is constructing the memory map
 		if (m_dataStream == 1 && m_data != null)
 		{
               // Writes at a counter that is never reset here, so bytes from all lines are stored
               // one after another.
               m_data[m_dataCounter++] = byteInput;
 		}
    	
 		// just run a checksum calculation    			
 		else if (m_dataStream == 2)
     	{
     		// Sums wrap silently at 8, 16 and 32 bits.
     		m_dataChksum += (byte) (0xFF & byteInput); //do the byte mask operation for byte as it is an unsigned value
     	}
 		// data checksum
 		else if (m_dataStream == 3)
     	{
     		m_dataChksum_short += (short) (0xFF & byteInput); //do the byte mask operation for byte as it is an unsigned value
     	}    		
 		// data checksum
 		else if (m_dataStream == 4)
     	{
     		m_dataChksum_int += (int) (0xFF & byteInput); //do the byte mask operation for byte as it is an unsigned value
     	}   
    		
    		
    }

    
    /**
     * Automatically grow the data array
     */
    private void growDataArray(int length)
    {
		// Grows by only 1024 bytes, so a requested length more than 1024 past the current size is
		// not fully covered.
		if(m_data.length < length)
		{
			//create a new buffer which is incremented by 1024 to prevent excessive 
			//mem alloc calls
			byte[] tmp = new byte[m_data.length + 1024];
			//copy old buffer to new limits
			for(int index=0;index<m_data.length;index++)
				tmp[index] = m_data[index];
			//switch data reference for garbage collection
			m_data = tmp;
		}
    }
    
    /**
     * Writes the computed data checksum into the encoded line holding it
     * and recalculates that line's checksum
     * @param chksumOffset
     * @param chksumLength
     */
    private void insertDataChecksum(int chksumOffset, int chksumLength) throws Exception
    {
		//get the line and the data index on this line
		int line = chksumOffset/m_maxLineLength;
		// The byte position inside the line, doubled to a character index. Example: offset 40 with
		// 32-byte lines gives line 1 and character 16.
		int dataOffset = (chksumOffset%m_maxLineLength)*2;
		int dataIndex = m_dataOffset+dataOffset;
		int addr = line*m_maxLineLength;
		int chksum = 0;
		String strChksum;
		
		if(chksumLength == 1) //1 byte checksum
		{
			chksum = (0xFF & m_dataChksum);
		}
		else
			// two byte checksum
		if(chksumLength == 2)
		{
			chksum = (0xFFFF & m_dataChksum_short);
		}   // four byte checksum
		else 
		{
			chksum = m_dataChksum_int;
		}		
			
		// The field is chksumLength*2 hex digits wide and written big-endian.
		strChksum = formatIntegerToFixedWidthString(chksum, chksumLength*2);
		
		String oldStr = (String) m_srecVect.get(line);
		
		// The checksum field has to lie entirely on one line.
		if(((dataIndex + chksumLength*2) <= (oldStr.length()-2)))
		{
			int oldStrDataLen = oldStr.substring(m_dataOffset, (oldStr.length()-2)).length()/2;
			// Recalculating the line checksum also feeds bytes to handleNewDataInput. The stream
			// is 0 at this point, so the data sums are not changed.
			int val = calculateLineChecksum(addr, oldStrDataLen + m_deltaSize, oldStr.substring(m_dataOffset,dataIndex) + strChksum + oldStr.substring((dataIndex + chksumLength*2),(oldStr.length()-2)));
			oldStr = m_srecType + formatIntegerToFixedWidthString((oldStrDataLen + m_deltaSize),2) + formatIntegerToFixedWidthString(addr, (m_dataOffset-ADDR_OFFSET))+ oldStr.substring(m_dataOffset,dataIndex) + strChksum + oldStr.substring((dataIndex + chksumLength*2),(oldStr.length()-2)) + formatIntegerToFixedWidthString((0xFF & val),2);
			m_srecVect.setElementAt(oldStr,line);
    	}
		else
		{   
			throw new Exception("Not capable of handling user data checksum that span multiple lines");
		}	
    }    
    
}
