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
 * Single device wizard page after an upgrade was chosen for a device that also holds software
 * of the devices it proxies: the user chooses a standard upgrade or an upgrade of the proxied
 * software.
 */
public class UpgradeOptionSelectionWindow
         extends GUIWindow
         implements SwdlConstants,
                    ActionListener
{
  private UIButton m_exit;
  private UIButton m_back;
  private UIButton m_returnToMain;
  private UIButton m_continue;
  private UICheckField m_standard;
  private UICheckField m_proxied;

  public UpgradeOptionSelectionWindow( PnmActiveObject listener, Object[] eventArgs, SWApplicationInfo info)
  {
     super( UPOP_WINDOW_NAME );
     setWindowIcon("sw_download_32.gif");
     createGUIWindow(listener, eventArgs, info);
  }

  public void createGUIWindow(PnmActiveObject listener, Object[] eventArgs, SWApplicationInfo info)
  {
     m_exit = new UIButton("Exit");
     m_exit.setButtonEvent(listener, UPOP_EXIT_BUTTON, eventArgs);
     m_returnToMain = new UIButton("Return To Main");
     m_returnToMain.setButtonEvent(listener, UPOP_RET_MAIN_BUTTON, eventArgs);
     m_back = new UIButton("< Back");
     m_back.setButtonEvent(listener, UPOP_BACK_BUTTON, eventArgs);
     m_continue = new UIButton("Continue >");
     m_continue.setButtonEvent(listener, UPOP_CONT_BUTTON, eventArgs);

     UIConfigGroup group = new UIConfigGroup(null);
     group.setPreferredGridSize(100, 100);

     UIConfigGroup g0 = new UIConfigGroup(UPOP_INFO_GROUP_NAME);
     g0.addField(new UILabelField("Device Type", true, SWApplicationInfo.getSWAppType().getDisplayName()));
     g0.addField(new UILabelField("IP Address", true, info.getIP()));
     g0.addField(new UILabelField("Software Version", true, info.get_SW_version_string()));

     UIConfigGroup g1 = new UIConfigGroup(UPOP_GROUP_NAME);
     m_standard = new UICheckField(STAND_UP_CHBOX_NAME, info.upgrade_sw(), false, false);
     m_proxied = new UICheckField(PROXIED_UP_CHBOX_NAME, info.proxied_sw_upgrade(), false, false);
     g1.addField(m_standard);
     g1.addField(m_proxied);

     addStatusBar();

     Vector fieldVector = new Vector();
     fieldVector.addElement(g0);
     fieldVector.addElement(g1);
     group.addFields(fieldVector);
     addPulldownMenu("File", "");
     addPulldownMenu("Help", "");
     UIMenuItem exit = new UIMenuItem("Exit");
     addPulldownMenuItem("File", exit, "        ");
     exit.setButtonEvent(listener, UPOP_EXIT_BUTTON, eventArgs);
     UIMenuItem help = new UIMenuItem("Help");
     addPulldownMenuItem("Help", help, "        ");
     help.setButtonEvent(listener, "HELP", eventArgs);
     UIMenuItem about = new UIMenuItem("About");
     addPulldownMenuItem("Help", about, "        ");
     about.setButtonEvent(listener, "ABOUT", eventArgs);

     group.addButton(m_back);
     group.addButton(m_continue);
     group.addButton(m_returnToMain);
     group.addButton(m_exit);
     addFieldGroup(group);

     centerWindow();
     setSize(500, 330);
     setResizable(false);
     showWindow();

     ((JCheckBox) m_standard.getComponent()).addActionListener(this);
     ((JCheckBox) m_proxied.getComponent()).addActionListener(this);

     setCloseEvent( UPOP_EXIT_BUTTON, eventArgs, listener );
     // Continue stays disabled until one option is selected.
     m_continue.setEnabled(false);
  }

  /** The two options exclude each other; Continue is enabled while one is selected. */
  public void actionPerformed(ActionEvent e)
  {
     JCheckBox standard = (JCheckBox) m_standard.getComponent();
     JCheckBox proxied = (JCheckBox) m_proxied.getComponent();
     if (e.getSource() == standard && standard.isSelected())
     {
        proxied.setSelected(false);
     }
     if (e.getSource() == proxied && proxied.isSelected())
     {
        standard.setSelected(false);
     }
     m_continue.setEnabled(standard.isSelected() || proxied.isSelected());
  }

  /**
   * @return the chosen option as SWApplicationInfo.SW_OPTION_UPGRADE (standard) or SW_OPTION_PROXIED_UPGRADE,
   *         SW_OPTION_NONE when none is selected
   */
  public int getCheckedBox()
  {
     if (((JCheckBox) m_standard.getComponent()).isSelected())
     {
        return SWApplicationInfo.SW_OPTION_UPGRADE;
     }
     if (((JCheckBox) m_proxied.getComponent()).isSelected())
     {
        return SWApplicationInfo.SW_OPTION_PROXIED_UPGRADE;
     }
     return SWApplicationInfo.SW_OPTION_NONE;
  }

  public void killWindow()
  {
     dispose();
  }
}
