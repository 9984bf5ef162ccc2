package pnm.ui;

import java.awt.FontMetrics;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.SwingUtilities;

import pnm.util.Audit;

/**
 * An abstraction to separate the wrapping of tooltips from their specific
 * assignments.
 */
class ToolTipInfo {

	/***************************************************************************
	 * Instance properties.
	 **************************************************************************/
	
    /**
     * Formatted text of tooltip content. Each String value is a fragment of
     * text broken at the first space after the max allowed length for one
     * line of displayed text.
     */
    private String[] m_toolTipLines;

    /**
     * Maximum width of the tool tip's lines of prose.
     */
	private int m_maxWidth = 0;

	/**
     * The number of Strings in m_toolTipLines.
     */
    private int m_toolTipSize = 0;
    

	/***************************************************************************
	 * Class static constants.
	 **************************************************************************/

    private static final String FILE = "ToolTipInfo";
    
    
    /***************************************************************************
     * Constructor.
     **************************************************************************/
	
	public ToolTipInfo() { /* Use property extraction method to set the lines.*/ }
	
	
    /***************************************************************************
     * Property extraction methods.
     **************************************************************************/
    
    public int getMaxWidth() { return m_maxWidth; }
    
	public int getTipSize() { return m_toolTipSize; }
	
	public String[] getTipLines() { return m_toolTipLines; }
    
    
    /***************************************************************************
     * Business methods.
     **************************************************************************/

	/**
	 * Wrap a given content line, excluding explicit formatting.
	 * @param theTip may be any text content.
	 */
	public String[] wrapToolTipText(String theTip, FontMetrics theMet) {
		
		// Input stream and receiver lines.
		Vector text = new Vector();
        BufferedReader theReader = new BufferedReader(new StringReader(theTip));
        int theLineLen;
        String segment;
        boolean repeat;
        int fromIX;
        int toIX = 0;
        int sLen;
        int strW; 
        int maxTipLen;
		
		// Check for explicit maximum.
        try {
             // The system property pnm.tooltip.wrap overrides the default of 30; a value that does
             // not parse falls back to 30 and is audited.
             String theMax = System.getProperty("pnm.tooltip.wrap",
					  Integer.toString(30));
             maxTipLen = Integer.parseInt(theMax);
        } catch (Exception e) {
              Audit.audit(101, FILE,
					  "Error in reading max tool tip length from properties, use default value. " + e);
              maxTipLen = 30;
        }

		// Wrap the tooltip text.
		try {
			String theLine;
			while ((theLine = theReader.readLine()) != null) {
				theLineLen = theLine.length();
				fromIX = 0;
				repeat = true;
				while (repeat) {
					if ((theLineLen - fromIX) > maxTipLen) {
						// The search starts at fromIX + maxTipLen, so each piece is at least
						// maxTipLen long, e.g. with 30 the first break is the first space at index
						// 30 or later.
						toIX = theLine.indexOf(" ", fromIX + maxTipLen);
						if (toIX == -1) {
							toIX = theLineLen;
							repeat = false;
						}
						segment = theLine.substring(fromIX, toIX);
						// Skips the space used as the break, so no piece starts with it.
						fromIX = toIX + 1;
					}
					else {
						segment = theLine.substring(fromIX, theLineLen);
						repeat = false;
					}
					text.addElement(segment);
					if (null != theMet) {
						strW = (SwingUtilities.computeStringWidth(theMet, segment));
						// m_maxWidth only grows, across calls, since it is never reset.
						m_maxWidth = (m_maxWidth < strW ? strW : m_maxWidth);
					}
				}
			}
		} catch (IOException e) {
			Audit.error(FILE, "Error in wrapping tool tip text, " + e);
		    e.printStackTrace();
		}

		// Move the Strings to an array.
		m_toolTipSize = text.size(); 
		// With no lines the array is null but the size reads 1, so getTipSize and getTipLines
		// disagree for empty input.
		if (m_toolTipSize < 1) {
			m_toolTipLines = null;
			m_toolTipSize = 1;
		}
		else {
			m_toolTipLines =  new String[m_toolTipSize];
	        int cnt = 0;
			Enumeration theXs = text.elements();
	        while (theXs.hasMoreElements()) {
	          m_toolTipLines[cnt++] = (String)theXs.nextElement();
	        }
		}
		
		return m_toolTipLines;
	}

    
	/**
	 * Given an array of content lines without delimiters, return traditional
	 * delimited string of the content.
	 * @param theLines - array of content lines
	 * @return             content delimited
	 */
	public String htmlFormatToolTip(String[] theLines) {
		String theTips;
		if (theLines != null) {
		   theTips = "<html>";
		   for (int ix=0; ix<theLines.length; ix++) {
			   theTips = theTips.concat(theLines[ix]).concat("<br>");
		   }
		   // Removes the trailing "<br>" (4 characters) before closing the tag; an empty array
		   // gives "<html</html>".
		   theTips = theTips.substring(0,
				(theTips.length() - 4)).concat("</html>");
		}
		else {   theTips = "";   }
		return theTips;
	}
	
	
    /**
     * Given a non-delimited string of content, return traditional delimited
     * string of the content
     * @param theTip - content with lines separated by newlines
     * @return         content delimited
     */
	public String htmlFormatToolTip(String theTip) {
		String theTips;
		if (theTip != null) {
			boolean repeat = true;
			int theLength = theTip.length();
			theTips = "<html>";
			int fromIX = 0;
			int toIX = 1;
			while (repeat) {
				// Each newline becomes a <br>; a trailing newline produces an empty last line.
				toIX = theTip.indexOf("\n", fromIX);
				if (toIX == -1) {
					toIX = theTip.length();
					repeat = false;
				}
				theTips = theTips.concat(theTip.substring(fromIX,
					toIX)).concat("<br>");
				fromIX = toIX + 1;
			}
			theTips = theTips.substring(0,
				(theTips.length() - 4)).concat("</html>");
		}
		else { theTips = ""; }
	
		return theTips;
	}
	
	
	/**
	 * Defer the business to the other methods in this class.
	 * @param theColumnTip - tooltip text of a column
	 * @return               wrapped and delimited tooltip
	 */
	public String wrapColumnToolTip(String theColumnTip) {
		// No font metrics are passed, so the width is not tracked here.
		String[] theToolTips = wrapToolTipText(theColumnTip, null);
		return htmlFormatToolTip(theToolTips);
	}
}
