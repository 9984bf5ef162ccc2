/*
 * Toolbar of seven SWDL operation buttons that reports clicks as PnmEvents to a listener and can
 * make one button blink while an operation runs. The label, tooltip and event-name arrays share
 * the button order New, Connect, Get Version, Start Operation, View Details, Cancel, Return To
 * Start, so index i means the same button everywhere. Lifecycle methods such as initialize,
 * newOperation, startOperation and finishOperation set every enable state at once. startOperation
 * starts a Swing Timer that drives blinkTimerEvent, and stopBlinkButton restores the button.
 * Clicks produce events only after setEvents has supplied a listener.
 */
package swdl.Gui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.Timer;

import pnm.util.PnmActiveObject;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;

/**
 * Describes a ToolBar for SWDL gui.
 */

public class SwdlToolBar extends JToolBar implements SwdlConstants, ActionListener
{
    public static final String FILE = "SwdlToolBar";
    private JButton m_new, m_getVersion, m_startOperation, m_viewDetail,
            m_cancel;
    protected JButton m_returnToMain, m_exit, m_btnConnect;
    /**
     * Button count; every flag array passed to enableButtons needs at least this many entries.
     */
    private int m_numOfButtons = 7;
    private JButton [] m_buttons = new JButton [m_numOfButtons];
    private String [] m_buttonStrings =
            {
                    "New", "Connect", "Get Version", "Start Operation", "View Details",
                    "Cancel", "Return To Start"
            };

    private String [] m_toolTipStrings =
            {
                    "Create a new Operation", "Connect to the selected Site",
                    "Display the Get Version Window",
                    "Initiate the Operation", "View the detailed status of the current Operation",
                    "Cancel the current running Operation",
                    "Return to Main - SWDL mode selection window"
            };

    private String [] m_eventNames =
            {
                    "NEW_OP", "CONNECTBUTTON",
                    "GTVR", "DWLD",
                    "VIEWDET", "CNCL",
                    "R2MAIN"
            };

    /**
     * m_t1 fires actionPerformed on each tick, the two counters step the six-tick blink cycle, and
     * m_prevLabel and m_prevColor hold what stopBlinkButton restores.
     */
    protected Timer m_t1;
    protected int m_count1 = 0, m_count2 = 0;
    protected boolean m_blinkColor = true;
    protected boolean m_blinkBlack = false;
    protected boolean m_changeLabel = true;
    protected boolean m_changeLabel2 = false;
    protected String m_prevLabel, m_buttonLabel;
    protected String m_buttonLabel2 = null;
    protected Color m_color, m_prevColor;
    protected int m_buttonIndex;
    /**
     * True between startBlinkButton and stopBlinkButton; a second start while blinking is ignored,
     * as is a stop when not blinking.
     */
    protected boolean blinkingFlag = false;

    private PnmActiveObject m_listener;
    private Object [] m_attr;

    //constructor
    public SwdlToolBar()
    {
        super();
        setFloatable(false);

        m_new = new JButton(m_buttonStrings[0]);
        m_btnConnect = new JButton(m_buttonStrings[1]);
        m_getVersion = new JButton(m_buttonStrings[2]);
        m_startOperation = new JButton(m_buttonStrings[3]);
        m_viewDetail = new JButton(m_buttonStrings[4]);
        m_cancel = new JButton(m_buttonStrings[5]);
        m_returnToMain = new JButton(m_buttonStrings[6]);

        m_buttons[0] = m_new;
        m_buttons[1] = m_btnConnect;
        m_buttons[2] = m_getVersion;
        m_buttons[3] = m_startOperation;
        m_buttons[4] = m_viewDetail;
        m_buttons[5] = m_cancel;
        m_buttons[6] = m_returnToMain;

        for (int i = 0; i < m_buttons.length; i++)
        {
            m_buttons[i].setToolTipText(m_toolTipStrings[i]);
            m_buttons[i].addActionListener(this);
        }
        initialize();
        addElements();
    }

    //methods
    private void addElements()
    {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        for (int i = 0; i < m_numOfButtons; i++)
        {
            add(m_buttons[i]);
        }
    }

    /**
     * Starting state: only Connect, View Details and Return To Start are enabled.
     */
    public void initialize()
    {
        enableButtons(new boolean [] { false, true, false, false, true, false, true });
    }

    public void cancelOperation()
    {
        m_cancel.setEnabled(false);
    }

    public void finishOperation()
    {
        // stopBlinkButton disables Start Operation, and the flag array keeps it disabled while New
        // and Get Version become available.
        stopBlinkButton(3);
        enableButtons(new boolean [] { true, false, true, false, true, false, true });
    }

    public void newOperation()
    {
        enableButtons(new boolean [] { false, true, true, true, true, false, true });
    }

    public void resetOperation()
    {
        try
        {
            // Order matters: stopBlinkButton disables Start Operation and the following
            // enableButtons turns it back on; reversed, it would stay disabled.
            stopBlinkButton(3);
            enableButtons(new boolean [] { false, true, true, true, true, false, true });
        }
        catch (Exception e)
        {
            SwdlLogger.warn(FILE, "Caught exception in resetOperation()");
        }
    }

    public void startOperation(String label)
    {
        enableButtons(new boolean [] { false, false, true, false, true, false, false });
        // enableButtons disables Start Operation first, then startBlinkButton re-enables it as the
        // blinking button with a 250 ms timer period.
        startBlinkButton(3, Color.green, label, 250);
    }

    public void setEventName(int index, String name)
    {
        if (index >= 0 && index < m_numOfButtons)
        {
            m_eventNames[index] = name;
        }
    }

    public void setEvents(PnmActiveObject listener, Object[] attr)
    {
        m_listener = listener;
        m_attr = attr;
    }

    /**
     * Buttons are picked by their original label strings, which still select Return To Start after
     * setSubSystemMode renames it; unrecognised names change nothing.
     */
    public void enableButton(String button, boolean enable)
    {
        if(button == "New")
            m_new.setEnabled(enable);
        else if(button == "Connect")
            m_btnConnect.setEnabled(enable);
        else if(button == "Get Version")
            m_getVersion.setEnabled(enable);
        else if(button == "Start Operation")
            m_startOperation.setEnabled(enable);
        else if(button == "View Details")
            m_viewDetail.setEnabled(enable);
        else if(button == "Cancel")
            m_cancel.setEnabled(enable);
        else if(button == "Return To Start")
            m_returnToMain.setEnabled(enable);
    }

    private void enableButtons(boolean [] flags)
    {
        for (int i = 0; i < m_numOfButtons; i++)
        {
            m_buttons[i].setEnabled(flags[i]);
        }
    }

    public void visibleButton(String button, boolean flag)
    {
        if(button == "New")
            m_new.setVisible(flag);
        else if(button == "Connect")
            m_btnConnect.setVisible(flag);
        else if(button == "Get Version")
            m_getVersion.setVisible(flag);
        else if(button == "Start Operation")
            m_startOperation.setVisible(flag);
        else if(button == "View Details")
            m_viewDetail.setVisible(flag);
        else if(button == "Cancel")
            m_cancel.setVisible(flag);
        else if(button == "Return To Start")
            m_returnToMain.setVisible(flag);
    }

    /**
     * Blinks the button at index bit with the given colour and label, one timer tick every rate
     * ms. The range check excludes index 0, so New can never blink. The button's action listener
     * is removed while blinking, so its clicks send no event until stopBlinkButton adds it back.
     */
    public void startBlinkButton(int bit, Color newColor, String label, int rate)
    {
        if (blinkingFlag == false)
        {
            blinkingFlag = true;

            if (bit > 0 && bit < m_numOfButtons)
            {
                m_buttonIndex = bit;
                m_changeLabel = true;
                m_prevLabel = m_buttons[m_buttonIndex].getText();
                m_prevColor = m_buttons[m_buttonIndex].getBackground();
                m_buttons[m_buttonIndex].setEnabled(true);
                m_buttons[m_buttonIndex].removeActionListener(this);
                m_color = newColor;
                m_buttonLabel = label;
                m_t1 = new Timer(rate, this);
                m_t1.start();
            }
        }
    }

    /**
     * Same as the four-argument version, but label and label2 alternate on successive colour
     * phases.
     */
    public void startBlinkButton(int bit, Color newColor, String label,
                                 String label2, int rate)
    {
        if (blinkingFlag == false)
        {
            blinkingFlag = true;

            if (bit > 0 && bit < m_numOfButtons)
            {
                m_buttonIndex = bit;
                m_prevLabel = m_buttons[m_buttonIndex].getText();
                m_prevColor = m_buttons[m_buttonIndex].getBackground();
                m_buttons[m_buttonIndex].setEnabled(true);
                m_buttons[m_buttonIndex].removeActionListener(this);
                m_color = newColor;
                m_buttonLabel = label.trim();
                m_buttonLabel2 = label2.trim();

                int i = 0;

                // Pad the shorter label so both alternating labels have similar width
                int length = label.length();
                int length2 = label2.length();

                // Lengths are taken before trimming, and the loop adds the difference plus one
                // space: label "Go" and label2 "Busy" give temp 2, so m_buttonLabel becomes "Go"
                // followed by three spaces.
                if (length > length2)
                {
                    int temp = length - length2;

                    for (; i <= temp; i++)
                        m_buttonLabel2 += " ";
                }
                else
                {
                    if (length < length2)
                    {
                        int temp = length2 - length;
                        for (; i <= temp; i++)
                            m_buttonLabel += " ";
                    }
                }
                m_t1 = new Timer(rate, this);
                m_t1.start();
            }
        }
    }

    /**
     * Stops the timer and restores the saved colour and text; the button is left disabled, so
     * callers that want it usable must enable it afterwards.
     */
    public void stopBlinkButton(int bit)
    {
        if (blinkingFlag == true)
        {
            blinkingFlag = false;

            if (bit > 0 && bit < m_numOfButtons)
            {
                m_buttonIndex = bit;
                m_t1.stop();
                m_buttons[m_buttonIndex].setBackground(m_prevColor);
                m_buttons[m_buttonIndex].setText(m_prevLabel);
                m_buttons[m_buttonIndex].repaint();
                m_buttons[m_buttonIndex].addActionListener(this);
                m_buttons[m_buttonIndex].setEnabled(false);
            }
        }
    }

    /**
     * Runs on each timer tick. From a fresh start, tick 1 paints the colour and the first label,
     * ticks 2 and 3 change nothing, and tick 4 arms m_blinkBlack. Tick 5 paints black and rearms
     * m_blinkColor. Tick 6 paints the colour again, switches to label2 when one is set, and resets
     * both counters. From then on each six-tick cycle shows black on its fifth tick and colour on
     * its sixth, so at 250 ms the button is black for 250 ms of every 1.5 s and the labels swap
     * once per cycle.
     */
    protected void blinkTimerEvent()
    {
        m_count1++;

        if (m_blinkColor)
        {
            m_buttons[m_buttonIndex].setBackground(m_color);

            if (m_changeLabel)
            {
                m_buttons[m_buttonIndex].setText(m_buttonLabel);
                m_changeLabel = false;
                m_changeLabel2 = false;
            }

            if (m_changeLabel2 && m_buttonLabel2 != null)
            {
                m_buttons[m_buttonIndex].setText(m_buttonLabel2);
                m_changeLabel = true;
            }

            if (!m_changeLabel2)
            {
                m_changeLabel2 = true;
            }

            m_buttons[m_buttonIndex].repaint();
            m_blinkColor = false;
        }

        if (m_blinkBlack)
        {
            m_buttons[m_buttonIndex].setBackground(Color.black);
            m_buttons[m_buttonIndex].repaint();
            m_blinkBlack = false;
        }

        if (m_count1 == 4)
            m_blinkBlack = true;

        if (m_count2 == 1)
        {
            m_blinkBlack = false;
            m_blinkColor = true;
        }

        // m_count2 counts ticks from the fourth on; its value 1 on tick 5 is what rearms the
        // colour phase.
        if (m_count1 >= 4)
        {
            m_count2++;

            if (m_count1 == 6)
            {
                m_count1 = 0;
                m_count2 = 0;
            }
        }
    }

    /**
     * Timer ticks go to blinkTimerEvent. Button clicks are matched by identity against m_buttons
     * and posted as a PnmEvent named by the same index, carrying the attributes from setEvents.
     */
    public void actionPerformed(ActionEvent ae)
    {
        Object source = ae.getSource();

        if (source == m_t1)
            blinkTimerEvent();
        else
        {
            // Connect and Return To Start disable themselves on click, even with no listener set,
            // so a second click cannot fire before other code re-enables them.
            if (source == m_btnConnect)
            {
                m_btnConnect.setEnabled(false);
            }
            else if (source == m_returnToMain)
            {
                m_returnToMain.setEnabled(false);
            }

            for (int i = 0; i < m_buttons.length; i++)
            {
                if (source == m_buttons[i] && m_listener != null)
                {
                    SwdlLogger.warn(FILE, "Sending button event for " + m_buttonStrings[i]);
                    PnmEventDistributor.generateEvent(new PnmEvent(m_eventNames[i], m_attr),
                                                      m_listener);
                }
            }
        }
    }

    /**
     * Only the label and tooltip change; the button keeps its index and event name.
     */
    public void setSubSystemMode()
    {
        m_returnToMain.setText("Single Device Mode");
        m_returnToMain.setToolTipText("Invoke Single Device Mode");
    }

    public void setSingleDeviceMode()
    {
        m_returnToMain.setText("Site Mode");
        m_returnToMain.setToolTipText("Invoke Site Mode");
    }
}
