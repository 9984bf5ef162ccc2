package swdl.Gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;

import pnm.ui.GUIWindow;
import pnm.ui.UIButton;
import pnm.ui.UICheckField;
import pnm.ui.UIConfigGroup;
import pnm.ui.UILabelField;
import pnm.ui.UIMenuItem;
import pnm.util.PnmActiveObject;

import swdl.SystemComponents.SWApplicationInfo;
import swdl.Util.SwdlConstants;

/**
 * A page of the download wizards: its field groups with the buttons below them, a status bar,
 * a File menu with Exit and a Help menu with Help and About. Exit and closing the window send
 * the exit event of the page.
 */
public abstract class WizardWindow
         extends GUIWindow
         implements SwdlConstants
{
  protected WizardWindow( String title )
  {
     super( title );
     // Every wizard page shares the download icon.
     setWindowIcon("sw_download_32.gif");
  }

  /**
   * Lays out the page and shows it.
   * @param exitEvent the event of Exit and of closing the window
   * @param fieldGroups the field groups, top to bottom
   * @param buttons the buttons below them, left to right
   */
  protected void showPage(PnmActiveObject listener, String exitEvent, Object[] eventArgs,
                          UIConfigGroup[] fieldGroups, UIButton[] buttons, int width, int height)
  {
     UIConfigGroup group = new UIConfigGroup(null);
     group.setPreferredGridSize(100, 100);

     addStatusBar();

     Vector fieldVector = new Vector();
     for (int i = 0; i < fieldGroups.length; i++)
     {
        fieldVector.addElement(fieldGroups[i]);
     }
     group.addFields(fieldVector);
     addPulldownMenu("File", "");
     // Help and About send the fixed events HELP and ABOUT on every page. Only Exit takes the
     // page's own event.
     addPulldownMenu("Help", "");
     UIMenuItem exit = new UIMenuItem("Exit");
     addPulldownMenuItem("File", exit, "        ");
     exit.setButtonEvent(listener, exitEvent, eventArgs);
     UIMenuItem help = new UIMenuItem("Help");
     addPulldownMenuItem("Help", help, "        ");
     help.setButtonEvent(listener, "HELP", eventArgs);
     UIMenuItem about = new UIMenuItem("About");
     addPulldownMenuItem("Help", about, "        ");
     about.setButtonEvent(listener, "ABOUT", eventArgs);

     for (int i = 0; i < buttons.length; i++)
     {
        group.addButton(buttons[i]);
     }
     // The buttons sit below the field groups, in the order given.
     addFieldGroup(group);

     centerWindow();
     setSize(width, height);
     setResizable(false);
     showWindow();

     // Closing the window sends the same event as Exit, so the listener handles both alike.
     setCloseEvent( exitEvent, eventArgs, listener );
  }

  /**
   * @return a group showing the type, IP address and software version of the device
   */
  protected static UIConfigGroup createDeviceInfoGroup(String title, SWApplicationInfo info)
  {
     UIConfigGroup g0 = new UIConfigGroup(title);
     // The device type comes from the static SWApplicationInfo setting, not from info.
     g0.addField(new UILabelField("Device Type", true, SWApplicationInfo.getSWAppType().getDisplayName()));
     g0.addField(new UILabelField("IP Address", true, info.getIP()));
     g0.addField(new UILabelField("Software Version", true, info.get_SW_version_string()));
     return g0;
  }

  public void killWindow()
  {
     dispose();
  }

  /**
   * Two check boxes that exclude each other: ticking one clears the other, and Continue is
   * enabled while one is selected. Continue starts disabled.
   */
  protected static class ChoicePair implements ActionListener
  {
     private final UICheckField m_first;
     private final UICheckField m_second;
     private final UIButton m_continue;

     /**
      * Each field's component must be a JCheckBox, or the casts fail.
      */
     public ChoicePair(UICheckField first, UICheckField second, UIButton cont)
     {
        m_first = first;
        m_second = second;
        m_continue = cont;
        ((JCheckBox) m_first.getComponent()).addActionListener(this);
        ((JCheckBox) m_second.getComponent()).addActionListener(this);
        // Disabled at start: a box must be ticked before Continue works.
        m_continue.setEnabled(false);
     }

     public void actionPerformed(ActionEvent e)
     {
        JCheckBox first = (JCheckBox) m_first.getComponent();
        JCheckBox second = (JCheckBox) m_second.getComponent();
        // Only a tick clears the other box. Unticking leaves both clear.
        if (e.getSource() == first && first.isSelected())
        {
           second.setSelected(false);
        }
        if (e.getSource() == second && second.isSelected())
        {
           first.setSelected(false);
        }
        // Continue follows the boxes after every click.
        m_continue.setEnabled(first.isSelected() || second.isSelected());
     }

     /**
      * @return firstValue when the first box is selected, else secondValue when the second is,
      *         else noneValue
      */
     public int getSelected(int firstValue, int secondValue, int noneValue)
     {
        // The first box is checked first, so it wins if both were set in code.
        if (((JCheckBox) m_first.getComponent()).isSelected())
        {
           return firstValue;
        }
        if (((JCheckBox) m_second.getComponent()).isSelected())
        {
           return secondValue;
        }
        return noneValue;
     }
  }
}
