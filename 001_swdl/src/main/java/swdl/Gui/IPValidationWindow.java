package swdl.Gui;

import java.util.StringTokenizer;

import pnm.ui.UIButton;
import pnm.ui.UIConfigGroup;
import pnm.ui.UITextField;
import pnm.util.PnmActiveObject;

/**
 * First page of the single device (off-line) wizard: the user enters the IP address of the
 * device. Continue sends IPVAL_CONTINUE to the listener, which reads the address with
 * getIPAddress.
 */
public class IPValidationWindow
         extends WizardWindow
{
  private UIButton m_exit;
  private UIButton m_continue;
  private UIButton m_returnToMain;
  private UITextField m_ipAddress;

  public IPValidationWindow( PnmActiveObject listener, Object[] eventArgs)
  {
     super( IPVAL_WINDOW_NAME );
     createGUIWindow(listener, eventArgs);
  }

  public void createGUIWindow(PnmActiveObject listener, Object[] eventArgs)
  {
     m_exit = new UIButton("Exit");
     m_exit.setButtonEvent(listener, IPVAL_EXIT_BUTTON, eventArgs);

     m_returnToMain = new UIButton("Return To Main");
     m_returnToMain.setButtonEvent(listener, IPVAL_RET_MAIN_BUTTON, eventArgs);

     m_continue = new UIButton("Continue >");
     m_continue.setButtonEvent(listener, IPVAL_CONT_BUTTON, eventArgs);

     UIConfigGroup g1 = new UIConfigGroup("Device IP Address");
     m_ipAddress = new UITextField("IP Address", true, true, false, "", 15);
     g1.addField(m_ipAddress);

     showPage(listener, IPVAL_EXIT_BUTTON, eventArgs, new UIConfigGroup[] { g1 },
              new UIButton[] { m_continue, m_returnToMain, m_exit }, 450, 210);
  }

  /**
   * @return the address entered, in dotted form (four numbers 0 to 255), or null when the text
   *         is not such an address
   */
  public String getIPAddress()
  {
     Object value = m_ipAddress.getValue();
     if (value == null)
     {
        return null;
     }
     String ip = value.toString();
     // Dots come back as tokens, so empty parts are caught: in "1..2" a dot arrives where a number
     // is due and fails parseInt.
     StringTokenizer st = new StringTokenizer(ip, ".", true);
     int numbers = 0;
     boolean expectNumber = true;
     while (st.hasMoreTokens())
     {
        String token = st.nextToken();
        if (expectNumber)
        {
           try
           {
              int n = Integer.parseInt(token);
              // parseInt also accepts a leading plus and any length, hence the extra checks. "+1"
              // and "0001" fail, while "010" passes.
              if (n < 0 || n > 255 || token.length() > 3 || token.startsWith("+"))
              {
                 return null;
              }
           }
           catch (NumberFormatException e)
           {
              return null;
           }
           numbers++;
        }
        else if (!token.equals("."))
        {
           return null;
        }
        expectNumber = !expectNumber;
     }
     return (numbers == 4 && !expectNumber) ? ip : null;
  }

  /** Fills in the address, e.g. the last one used. */
  public void setIPAddress(String ipAddress)
  {
     // Null shows as an empty field.
     m_ipAddress.setValue(ipAddress == null ? "" : ipAddress);
  }

  /** While the device is being contacted nothing can be changed. */
  public void disableWindowControls()
  {
     m_ipAddress.setState(false);
     m_continue.setEnabled(false);
     m_returnToMain.setEnabled(false);
     m_exit.setEnabled(false);
  }

  public void reEnableWindowControls()
  {
     m_ipAddress.setState(true);
     m_continue.setEnabled(true);
     m_returnToMain.setEnabled(true);
     m_exit.setEnabled(true);
  }
}
