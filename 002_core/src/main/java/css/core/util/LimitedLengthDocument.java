/*
 * Keeps a Swing plain-text document within a character cap: an insert that fits is passed through,
 * one that would overflow is cut to the room left, and inserts into a full document or with a null
 * string are dropped without error.
 */
package css.core.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class LimitedLengthDocument extends PlainDocument 
{
	private static final CssLogger LOG = CssLogger.getCssLogger (LimitedLengthDocument.class);
	
	/**
	 * Field serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Cap used by the no-argument constructor.
	 */
	private static final int LENGTH = 255;
	private int m_nLength;
	public LimitedLengthDocument (int nLength)
	{
		super ();
		LOG.enter ("LimitedLengthDocument", new Object[] {Integer.toString(nLength)});
		m_nLength = nLength;
		LOG.exit ("LimitedLengthDocument");
		
	}
	public LimitedLengthDocument ()
	{
		super ();
		
		LOG.enter ("LimitedLengthDocument");
		m_nLength = LENGTH;
		LOG.exit ("LimitedLengthDocument");
	}
	public void insertString (int offs, String str, AttributeSet a) 
	  throws BadLocationException 
	{
		LOG.enter ("insertString",new Object[] {Integer.toString(offs), (null == str)? "null" : "[not null]", a});
		
		int nCurrentLength = getLength();
		       
	    if (null != str)
	    {
	    	// With a cap of 10 and 8 characters present, inserting "abcd" fails this test and the
	    	// next branch inserts only "ab".
	    	if ((nCurrentLength + str.length () <= m_nLength))
	    	{
	    		super.insertString (offs, str, a);
	    	}
	    	else if (nCurrentLength < m_nLength)
	    	{
	    		// only insert as much as still fits
	    		super.insertString (offs, str.substring (0, m_nLength - nCurrentLength), a);
	    	}
	    }
	    LOG.exit ("insertString");
	}
}
