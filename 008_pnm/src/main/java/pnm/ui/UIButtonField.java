/*
 * Shows a JButton as a configuration field and hands each press to an AbstractConfigButtonAppln
 * created by class name. The constructor loads the named class through the shared loader set by
 * setCssClassLoader, or through Class.forName when none is set. It attaches its click listener
 * only when the new instance has the right type. A press reaches configButtonPressed only after
 * setParentWindow has supplied a window id.
 */
package pnm.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import pnm.config.misc.AbstractConfigButtonAppln;
import pnm.util.PnmLogger;
import pnm.util.Translator;

/**
 * UIButtonField
 *
 */
public class UIButtonField extends UIConfigField implements ActionListener 
{
    private static final PnmLogger LOG = PnmLogger.getPnmLogger(UIButtonField.class);
    /**
     * Static, so a loader set once applies to every field built afterwards but not to fields
     * already built.
     */
    private static ClassLoader m_cssclassloader = null;
    private JButton m_button;

    private AbstractConfigButtonAppln m_buttonAppln;

    // Constructor
    //
    public UIButtonField(String fieldLabel,
	    boolean initialState,
	    String buttonText,
	    String buttonApplnClass
	    ) 
    {
	super(null, initialState, false, true);

	m_button = new JButton(Translator.defaultTranslate(1, buttonText));
	
	// Get an instance of the init class
	try
	{
	    AbstractConfigButtonAppln appln = null;
	    Class c = null;

	    if (m_cssclassloader == null)
		c = Class.forName(buttonApplnClass);
	    else
		c = m_cssclassloader.loadClass(buttonApplnClass);

	    Object obj = c.newInstance();

	    // obj class = AbstractConfigButtonAppln or Derived - set listener
	    if (obj instanceof AbstractConfigButtonAppln)
	    {
		m_buttonAppln = (AbstractConfigButtonAppln) obj;

		// The listener is added only here, so a wrong or failed class leaves a button that shows
		// but does nothing on click.
		m_button.addActionListener(this);
	    }
	    else
	    {    
		LOG.error("UIButtonField" + " - " + buttonApplnClass + " must be an instance of AbstractConfigButtonAppln");
	    }
	}
	catch (Exception e)
	{
	    LOG.error("UIButtonField" + " - " + "message", e);
	}

	m_button.setSize(new Dimension(m_button.getText().length(), 1));
    }

    public static void setCssClassLoader(ClassLoader cl)
    {
	m_cssclassloader = cl;
    }

    public Component getComponent()
    {
	return m_button;
    }

    public void setParentWindow(Object o)
    {
	m_windowId = o;
    }

    public Object getParentWindow()
    {
	return m_windowId;
    }

    public void setState(boolean newState)
    {
	m_button.setEnabled(newState);
    }

	public void actionPerformed(ActionEvent ev)
    {
	LOG.enter("actionPerformed", ev);
	// Call the provided application to do whatever it wants
	if (m_buttonAppln != null && m_windowId != null)
	{    
	    // The window id is passed back as given, so the application decides what to do with it.
	    m_buttonAppln.configButtonPressed(m_windowId);
	}
    }

    public void setHelpText(String theTip) {
    	LOG.enter("setHelpText", theTip);
		String newTip = Translator.defaultTranslate(6, theTip);
		LOG.trace("setHelpText - set tooltip for this button: " + newTip);
    	if (m_button != null) {
    		m_button.setToolTipText(newTip);
    	} else {
    		LOG.warn("button does not exist");
    	}
    	LOG.exit("setHelpText");
    }

    public Boolean hasLabel() {
    	LOG.enter("hasLabel");
    	LOG.exit("hasLabel false");
    	// Always false, boxed to Boolean.
    	return false;
    }
    
}
