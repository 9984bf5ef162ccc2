package swdl.TreeTableGUI;

import java.util.Vector;

/**
 * State of the validation window's controls, sent by ValidateRules to the download window with
 * a button display event. For the option button and check box, null hides the control and an
 * empty string leaves it as it is.
 */
public class ButtonsState
{
    /**
     * Every field starts null. For the option button and check box, null hides the control, so a
     * state sent without setting them hides both.
     */
    protected Boolean         m_startOperation = null;
    protected String          m_displayMessage = null;
    protected String          m_optionButton = null;
    protected String          m_optionCheckbox = null;
    protected Vector<Integer> m_invalidSubsites = null;

    public void setStartOperation(Boolean start) { m_startOperation = start; }

    public Boolean getStartOperation() { return m_startOperation; }

    public void setDisplayMessage(String msg) { m_displayMessage = msg; }

    public String getDisplayMessage() { return m_displayMessage; }

    public void setOptionButton(String text) { m_optionButton = text; }

    public String getOptionButton() { return m_optionButton; }

    public void setOptionCheckbox(String text) { m_optionCheckbox = text; }

    public String getOptionCheckbox() { return m_optionCheckbox; }

    public void setInvalidSubsites(Vector<Integer> subsites) { m_invalidSubsites = subsites; }

    public Vector<Integer> getInvalidSubsites() { return m_invalidSubsites; }
}
