package pnm.ui;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import pnm.config.misc.Constants;
import pnm.util.OperationHandlerIfc;
import pnm.util.PnmActiveObject;
import pnm.util.PnmApplicationIfc;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;
import pnm.util.PnmLogger;
import pnm.util.Translator;

/**
 * Base class for all type of single-line configuration fields. Each field when
 * added to a UIConfigGroup will have a label on the left and field type on the
 * right.
 * It is responsible for holding descriptive label and providing access to the
 * value contained in the field.
 * Most methods have no implementation in this base class - the derived classes
 * wrap around Swing components with useful implentations.
 */
public class UIConfigField 
    implements Constants, UIConfigFieldIfc, FocusListener, UIFocusLostListener  {

	private static final String ID_STRING = "UIConfigField";
	private static final PnmLogger LOG = PnmLogger.getPnmLogger(UIConfigField.class);

    /**
     * Used to assign unique identifiers to created components.
     */
    private static int c_id = 0;

    /** Static Toolkit for when we need beeps, etc. */
    protected static Toolkit c_toolkit = Toolkit.getDefaultToolkit();

    /**
     * Label shown next to the field.
     */
    private UILabel m_label = null;

    /* Things we will attach objects to ...
     */
    /* identifier of this object */
    private String m_id;

    /** Identifier of the window containing this field */
    protected Object m_windowId;

    /** is field enabled for interacting with user? */
    protected boolean m_isEditable;

    /** public setEnabled/setDisabled state */
    protected boolean m_isEnabled;

    /** Determines whether field is validated */
    protected boolean m_doValidation;

    /** Determines whether field has an indicator */
    protected boolean m_showIndicator;

    /* const by caller */
    /** identifier of objects which created the event */
    protected PnmActiveObject m_callbackObject = null;

    /** handle for the operation handler */
    protected Object m_operationHandler = null;

    /** handle to the application's interface */
    protected PnmApplicationIfc m_applicationInterface = null;
    
    /** forces field value change callback to run */
    protected boolean m_forceValueChanged = false;

    /** Buttons controlled by this object - these buttons are enabled
     * when this field gains focus, and disabled when this field loses focus.
     */
    private Vector<UIButton> m_controlledButtons = null;

    /**
     * Listeners for when this group of fields gains focus, and for
     * specific field that gains focus.
     */
    protected Vector<UIFocusGainedListener> m_focusListeners = null;

    /**
     * Caches the help message to be displayed for this field.
     */
    protected String m_statusBarText = null;
    
    //////////////////////////////////////////////////////////////////////
    // Construction
    //////////////////////////////////////////////////////////////////////

    /**
     * Constructor, sets up initial state.
     * @param text The label for the field.
     * @param isEditable Indicates whether the field should initially be editable.
     * @param doValidation Whether special DCL value validation is performed.
     * @param showIndicator Whether the field should be decorated with an indicator
     *        showing that the control's value is different than the current running
     *        configuration.
     */
    public UIConfigField(String text, boolean isEditable,
			boolean doValidation, boolean showIndicator) {
    	// Flags are set before any label is built because m_showIndicator decides which label form
    	// is used.
    	LOG.enter("UIConfigField", text, isEditable,doValidation, showIndicator);
        m_isEnabled = true;
        m_isEditable = isEditable;
        m_doValidation = doValidation;
        m_showIndicator = showIndicator;

        // Don't set a label if the text was set to null
        if (text != null) {
        	// Only translate when text is not null
        	String translatedString = Translator.defaultTranslate(3, text);
            if (m_showIndicator) {
                // Starts with indicator 0, the same icon setIndicator(0) shows.
                m_label = new UILabel(translatedString,
                                            UIConfigGroup.getIndicator(0),
                                            SwingConstants.CENTER);
            } else {
                m_label = new UILabel(translatedString);
            }
            m_label.setVerticalTextPosition(SwingConstants.CENTER);

            // we cache the translation of the field info for the
            // status bar display at this point
            m_statusBarText = Translator.defaultTranslate(7, text);
            // If the help translation gives back the key unchanged there is no help text, and
            // focusGained() leaves the status bar alone.
            if (m_statusBarText.equals(text)) {
            	// Don't set status bar text
            	m_statusBarText = null;
            }
        }

        // Built from a shared counter, so each field gets its own string, e.g. the first field is
        // "UIConfigField0".
        m_id = ID_STRING + Integer.toString(getId());
        LOG.exit("UIConfigField");
    }

    //////////////////////////////////////////////////////////////////////
    // Private Operations
    //////////////////////////////////////////////////////////////////////

    /**
     * Generates a produces a unique identifier each time it is called.
     */
    private synchronized static int getId() {
        // Synchronized so fields made on different threads never get the same number.
        return c_id++;
    }

    //////////////////////////////////////////////////////////////////////
    // Public Operations
    //////////////////////////////////////////////////////////////////////

    /**
     * Provides a string used for debugging which identifies this object.
     */
    public String toString() {
        return m_id;
    }

    /**
     * Set the text that is displayed as a tooltip for the label on this field.
     * Derived classes may override this to do something different.
     * @param helpText Text to be displayed as tooltip.
     */
    public void setHelpText(String helpText) {
        if (m_label != null) {
        	// Does nothing when the field was built with a null label.
        	String translatedText = Translator.defaultTranslate(6, helpText);
            m_label.setToolTipText(translatedText);
        }
    }

    //////////////////////////////////////////////////////////////////////
    // Methods used at construction time to hook up event sources/receivers
    //////////////////////////////////////////////////////////////////////

    /** 
     * Return the callback object associated with this component.
     */
    public PnmActiveObject getCallbackObject() {
        return m_callbackObject;
    }
    
    /**
     * Attach this control to a callback object to receive change value events.
     * 
     * @param callbackObject Object owning the callback to send events to.
     * @param windowId Identifier of the window that is requesting notification of changes to this field
     */
    public void setCallbackObject(PnmActiveObject callbackObject,
            Object windowId) {
        m_callbackObject = callbackObject;
        m_windowId = windowId;
    }

    /**
     * Return the operation handler for this object.
     * @return Object that is the current operationHandler
     */
    public Object getOperationHandler() {
    	return m_operationHandler;
    }

    /**
     * Attach an operation handler to get called when this control gets focus.
     * 
     * @param operationHandler Object that should have its operationSelected() operation called that owns the callback to send events to.
     * @param writingWindow Identifier of the window that will be doing work on this field
     * 
     * @see operationSelected
     */
    public void setOperationHandler(Object operationHandler,
            Object writingWindow) {
        m_operationHandler = operationHandler;
        // Shares m_windowId with setCallbackObject(); whichever runs last sets the window locked
        // by generateValueChanged().
        m_windowId = writingWindow;
    }
    
    /**
     * Return the ApplicationInterface that's attached to this component.
     * @return PnmApplicationIfc attached to this interface (hopefully).
     */
    public PnmApplicationIfc getApplicationInterface() {
    	return m_applicationInterface;
    }
    
    /**
     * Attach an ApplicationInterface so that callBacks can get at it.
     * @param applicationInterface
     */
    public void setApplicationInterface(PnmApplicationIfc applicationInterface) {
    	m_applicationInterface = applicationInterface;
    }

    /**
     * Used for attaching buttons to this field - when this field gains
     * focus, the button is enabled, and when the field loses focus,
     * the button is disabled.  This is useful if some button is intended
     * to apply to a field, so it should be disabled when that field is
     * inactive.
     *
     * @param button the button to be controlled by this field
     */
    public void attachControlledButton(UIButton button) {
        if (m_controlledButtons == null) {
            m_controlledButtons = new Vector<UIButton>();
        }
        m_controlledButtons.addElement(button);
        // The button stops reacting to its own focus events, so focus moving onto it cannot
        // disable it before it is clicked.
        button.ignoreFocusEvents();
    }
    
    /**
     * Returns the label associated with this field.  If the label is
     * null, no label is associated with this field.
     */
    public Component getLabel() {
        return m_label;
    }

    /** 
     * Generate a value-changed callback.
     * @param value the value contained in this field
     */
    protected void generateValueChanged(Object value) {
        // With no callback object nothing happens and the window is not locked.
        if (m_callbackObject != null) {
        	//If attachedToWindow, lock it
        	if (m_windowId != null && m_windowId instanceof PnmWindowIfc) {
                ((PnmWindowIfc)m_windowId).lockWindow();
        	}
        	LOG.trace("generateValueChanged - Generating value changed event");
            // The event carries one value: the field's new value.
            Object[] eventValues = new Object[1];
            eventValues[0] = value;
            // Make up a 'value changed' event and send it
            PnmEventDistributor.generateEvent(new PnmEvent(
                    "fld2__value_change", eventValues), m_callbackObject);
        }
    }
    
    /**
     * Accepts only 0 to 4, the indexes of UIConfigGroup's icon array; other values are logged and
     * ignored.
     */
    public void setIndicator(int indicatorType) {
        // Do nothing if the indicator is not used
        if (m_showIndicator) {
            switch (indicatorType) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4: {
                    // Only set external indicator if a label was supplied
                	if (m_label != null) {
                        final ImageIcon indicatorIcon = UIConfigGroup
                                .getIndicator(indicatorType);
                        // Swing components must be changed on the event thread, so calls from
                        // other threads are queued there.
                        if (SwingUtilities.isEventDispatchThread()==true) {
                        	m_label.setIcon(indicatorIcon);
                        } else {
                        	SwingUtilities.invokeLater(
                        			new Runnable() {
                        				public void run() {
                        					m_label.setIcon(indicatorIcon);
                        				}
                        			}
                        	);
                        }
                    } else {
                    	LOG.trace("setIndicator - setIndicator() called when no label was set.");
                    }
                    break;
                }
                default: {
                	LOG.error("setIndicator - Invalid indicator type " + Integer.toString(indicatorType));
                }
            }
        }
    }
    
    /**
     * Base defaults: subclasses that wrap a Swing component override these; here they hold and
     * show nothing.
     */
    public Object getValue() {
    	return null;
    }

    /* (non-Javadoc)
     * @see pnm.ui.UIConfigFieldIfc#getComponent()
     */
    public Component getComponent() {
        return null;
    }
    
    public void setValue(String value) { }

    public void setValue(Object value) { }

    public void clear() { }

    public void setState(boolean enableValue) { }

	/* Used by UIEnumField to help initialize some of its functionality */
    /**
     * Set method for the list items
     * @param labels List of labels, one for each item.
     * @param values List of values, one for each item.
     * @param value Current value of field - should be found in values list.
     */
	public void setItems(Vector labels, Vector values, Integer value) { }

	/**
	 * Set method for the list items
	 * @param labels List of labels, one for each item.
	 * @param values List of values, one for each item.
	 * @param value Current value of field - should be found in values list.
	 * @param listId Id number for the enum, used when calling help.
	 */
	public void setItems(Vector labels, Vector values, Integer value,
			int listId) { }

    /* Methods to help UIListField to do its job */
    /** Add a single item to the top of the list. This allows
        default configuration URLs to be added */
    public void pushItem(String itemLabel, Object itemValue) { }

	/* Allows UIListField to remove the default item again */
	public Object popItem() { return null; }

	/**
	 * Used to set the value in field if we're an enum.
	 * @param value value in CLI to be shown in drop-down.
	 */
	public void setValue(Integer value) { }

	/**
	 * Method allowing this type of object to clear any value it may
	 * contain and has a need to be cleared. (Combo-boxes, lists, etc.).
	 */
	public void clearItems(){ }
	
	
    ///////////////////////////////////////////////////////////////////////////
    // Implementing Interface UIConfigFieldIfc
    ///////////////////////////////////////////////////////////////////////////

    /* (non-Javadoc)
     * @see pnm.ui.UIConfigFieldIfc#getAdditionalComponents()
     */
    public Vector<UIComponentIfc> getAdditionalComponents() {
         return null;
    }



	/**
	 * Whether this field lays out a label next to its component.
	 */
	public Boolean hasLabel() {
		final String METHOD_NAME = "hasLabel";
		LOG.enter(METHOD_NAME);
		Boolean result = true;
		LOG.exit(METHOD_NAME + " " + result);
		return result;
	}
 

    /**
     * The flag is stored before focus is asked for, so focus handlers that run next see it.
     * getComponent() must not return null here.
     */
    public void requestFocus(boolean forceValueChanged) {
    	m_forceValueChanged = forceValueChanged;
		this.getComponent().requestFocus();
    }

	/* (non-Javadoc)
	 * @see pnm.ui.UIConfigFieldIfc#addUIFocusListener(pnm.ui.UIFocusGainedListener)
	 */
	public void addUIFocusListener(UIFocusGainedListener focusListener) {
		// Focus hooks go on the components only once, at the first listener; later listeners are
		// only added to the list, so each focus event reaches all of them once.
		if (m_focusListeners == null) {
			// Add listener to native component representing UI Field
			this.getComponent().addFocusListener(this);
			// Add listener to additionaly components representing UI Field's value(s)
	        Vector<UIComponentIfc> additionalComponents = this.getAdditionalComponents();
	        if (additionalComponents != null) {
	        	Enumeration<UIComponentIfc> fieldsList = additionalComponents.elements();
	            while (fieldsList.hasMoreElements()) {
	            	UIComponentIfc nextField = fieldsList.nextElement();
						// Each extra component forwards its focus too, so focus on any part of the
						// field counts as focus on the field.
						nextField.getComponent().addFocusListener(this);
	            }	
	        }
			m_focusListeners = new Vector<UIFocusGainedListener>();
		}
    	m_focusListeners.addElement(focusListener);
	}
 
	///////////////////////////////////////////////////////////////////////////
    // Focus Listener Interface Implementation
    ///////////////////////////////////////////////////////////////////////////

	/*
	 * (non-Javadoc)
	 * @see pnm.ui.UIFocusLostListener#fieldFocusLost ()
	 */
	public void fieldFocusLost() {
		// Disables every controlled button; see setControlledButtons().
		this.setControlledButtons(false);
	}

	/**
	 * Sets the enabled/disabled state the controlled buttons (if any).  Note
	 * that setting this to false is a better abstracted way of calling
	 * fieldFocusLost(); calling setControlledButtons(true) re-enables all
	 * controlled buttons.
	 *
	 * @param newValue the new enabled/disabled state of the controlled
	 * buttons
	 */
	public void setControlledButtons(boolean newValue) {
	    if (m_controlledButtons != null) {
	        Enumeration buttons = m_controlledButtons.elements();
	        while(buttons.hasMoreElements()) {
	            UIButton currentButton = (UIButton)(buttons.nextElement());
	            // check before generating event for garbage
	            if (currentButton != null) {
                    System.out.println("get here x");
	            } else {
                    System.out.println("get here y");
	            }
	            // When enabling, the button gets an event carrying this field's callback object,
	            // so releasing it targets this field.
	            if (newValue == true) {
	            	/* Setup the event to be generated when the button is released,
	            	 * carrying this field's callback object.
	            	 */
	                Object[] args = new Object[1];
	               	args[0] = m_callbackObject;
	                currentButton.setButtonEvent(args);
	            } 	              
            	// A null entry in m_controlledButtons throws here.
            	currentButton.setEnabled(newValue);			
	        }
	    }
	}

	/**
	 * Clears the status bar only when the "global.managertype" system property is "element".
	 */
	public void focusLost(FocusEvent e) {
        // Set Status Bar 
        if ("element".equals(System.getProperty("global.managertype"))) {
            UIWindow.getPrimaryWindow().setNonTransientStatusMessage("");
            UIWindow.getPrimaryWindow().clearStatusBar();
        } 
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	public void focusGained(FocusEvent e) {
		LOG.enter("focusGained - telling all listeners", e);
		if (m_focusListeners != null) {
			Enumeration listeners = m_focusListeners.elements();
			while (listeners.hasMoreElements()) {
				UIFocusGainedListener nextListener = (UIFocusGainedListener) listeners
						.nextElement();
				// Listeners get this field and its main component, even if focus landed on an
				// extra component.
				nextListener.fieldFocusGained(this, this.getComponent());
			}
		}
		// Enable any buttons associated with this field
		this.setControlledButtons(true);

        if (m_operationHandler != null) {
            ((OperationHandlerIfc)m_operationHandler).operationSelected("test", m_applicationInterface);
        }
		
		//Set Status Bar
		if (m_statusBarText != null) {
			UIWindow.getPrimaryWindow().setNonTransientStatusMessage(m_statusBarText);
			UIWindow.getPrimaryWindow().updateStatusBar(m_statusBarText);
		}
		
		LOG.exit("focusGained");
	}

	/**
	 * Sets the editable state for the field and for any additional
	 * config fields it contains.
	 * @param editable The state of isEditable.
	 */
	public void setEditable(boolean editable) {
		m_isEditable = editable;
		Vector<UIComponentIfc> additionalComponents = getAdditionalComponents();
		if (additionalComponents != null) {
			Enumeration<UIComponentIfc> fields = additionalComponents.elements();
			while (fields.hasMoreElements()) {
				UIComponentIfc nextField = fields.nextElement();
				if (nextField instanceof UIConfigField) {
					((UIConfigField)nextField).setEditable(editable);
				}
			}
		}
		// Editable is dependent on a field being both editable and enabled
        this.setState(m_isEnabled && m_isEditable);
	}

	/**
	 * Sets the enabled state for the field.
	 * @param enabled The state of isEnabled.
	 */
	public void setEnabled (boolean enabled) {
		m_isEnabled = enabled;
		// Editable is dependent on a field being both editable and enabled
        this.setState(m_isEnabled && m_isEditable);
	}

}
