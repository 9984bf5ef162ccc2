/*
 * A read-only, unfocusable text area styled like a JLabel, so it can show several lines of wrapped
 * text where a label would sit. Callers set minimum and maximum sizes, and setNewSize and
 * getWrapSize keep the component's size clamped between them.
 */
package pnm.ui;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import pnm.util.Audit;

public class MultilineLabel extends JTextArea  {

	private static final String FILE = "MultilineLabel";
	
	public MultilineLabel() {
		Audit.audit(1009, FILE, "Enter constructor method");
		setMargin(new Insets(0,1,0,0));
		init();
		Audit.audit(1010, FILE, "Exit constructor method");
	} // End constructor.
	
	
	private void init() {
		Audit.audit(1009, FILE, "Enter init()");
		// A throwaway JLabel supplies the current look-and-feel font and colors, so the area
		// matches real labels.
		JLabel labelDefaults = new JLabel();
		
		setFont(labelDefaults.getFont());
		setBackground(labelDefaults.getBackground());
		setForeground(labelDefaults.getForeground());
		setEditable(false);
		setFocusable(false);
		// Wrapping is on by default and breaks at word boundaries.
		setWrap(true);
		Audit.audit(1010, FILE, "Exit init()");
	} // End init().

	
	public void setMinMaxSize(int nMinWidth, int nMinHeight,
		int nMaxWidth, int nMaxHeight) {
		Audit.audit(1009, FILE, 
			"Enter setMinMaxSize(), nMinWidth = " + nMinWidth + ", nMinHeight"
			+ nMinHeight + ", nMaxWidth = " + nMaxWidth + ", nMaxHeight = " +
			nMaxHeight);
		setMinMaxSize(new Dimension(nMinWidth, nMinHeight),
			new Dimension(nMaxWidth, nMaxHeight));
			Audit.audit(1010, FILE, "Exit setMinMaxSize()");
	} // End setMinMaxSize().
	
	public void setMinMaxSize(Dimension minSize, Dimension maxSize) {
		Audit.audit(1009, FILE, 
			"Enter setMinMaxSize(), minSize = " + minSize + ", maxSize = " +
			maxSize);
		setMinimumSize(minSize);
		setMaximumSize(maxSize);
		Audit.audit(1010, FILE, "Exit setMinMaxSize()");
	} // End setMinMaxSize().
	
	
	public void setNewSize(int nWidth, int nHeight) {
		Audit.audit(1009, FILE, 
			"Enter setNewSize(), nWidth = " + nWidth + ", nHeight = " +
			nHeight);
		setNewSize(new Dimension(nWidth, nHeight));
		Audit.audit(1010, FILE, "Exit setNewSize()");
	} // End setNewSize().
	
	
	public void setNewSize(Dimension newSize) {
		Audit.audit(1009, FILE, 
			"Enter setNewSize(), newSize = " + newSize);
		Dimension minSize = getMinimumSize();
		Dimension maxSize = getMaximumSize();
		
		// The size is raised to the minimum first and then lowered to the maximum, so the maximum
		// wins if the two conflict. For example, 50x10 with minimum 100x20 and maximum 300x200
		// becomes 100x20. The passed Dimension is changed in place.
		newSize.width = Math.max(newSize.width, minSize.width);
		newSize.height = Math.max(newSize.height, minSize.height);
		
		newSize.width = Math.min(newSize.width, maxSize.width);
		newSize.height = Math.min(newSize.height, maxSize.height);
		
		setSize(newSize);
		Audit.audit(1010, FILE, 
			"Exit setNewSize(), newSize = " + newSize);
	} // End setNewSize().


	public Dimension getWrapSize() {
		Audit.audit(1009, FILE, "Enter getWrapSize()");
		// First sizes the area with wrapping off, so its width follows the longest line, limited
		// by the maximum. It then restores the wrap setting and takes the preferred size again,
		// which is also applied as the new size.
		Dimension wrapSize = new Dimension(0,0);
		boolean bWrap = getWrap();
		setWrap(false);
		setNewSize(getPreferredSize());
		setWrap(bWrap);
		wrapSize = getPreferredSize();
		setNewSize(wrapSize);
		
		Audit.audit(1010, FILE, 
			"Exit getWrapSize(), wrapSize = " + wrapSize);
		return(wrapSize);
	} // End getWrapSize().
	
	
	public void setWrap(boolean bWrap) {
		Audit.audit(1009, FILE, "Enter setWrap(), bWrap = " + 
			bWrap);
		setLineWrap(bWrap);
		setWrapStyleWord(bWrap);
		Audit.audit(1010, FILE, "Exit setWrap()");
	} // End setWrap().


	/**
	 * Reports line wrap only; setWrap sets word wrap to the same value, so the two match unless
	 * changed directly.
	 */
	public boolean getWrap() {
		Audit.audit(1009, FILE, "Enter getWrap()");
		boolean bWrap = getLineWrap();
		
		Audit.audit(1010, FILE, "Exit getWrap(), bWrap = " +
			bWrap);
		return(bWrap);
	} // End getWrap().

	private static final long serialVersionUID = 0L;

}
