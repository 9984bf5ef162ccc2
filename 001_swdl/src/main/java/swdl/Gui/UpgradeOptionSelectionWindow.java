package swdl.Gui;

import pnm.ui.UIButton;
import pnm.ui.UICheckField;
import pnm.ui.UIConfigGroup;
import pnm.util.PnmActiveObject;

import swdl.SystemComponents.SWApplicationInfo;

/**
 * Single device wizard page after an upgrade was chosen for a device that also holds software
 * of the devices it proxies: the user chooses a standard upgrade or an upgrade of the proxied
 * software.
 */
public class UpgradeOptionSelectionWindow
         extends WizardWindow
{
  private UIButton m_exit;
  private UIButton m_back;
  private UIButton m_returnToMain;
  private UIButton m_continue;
  private UICheckField m_standard;
  private UICheckField m_proxied;
  private ChoicePair m_choices;

  public UpgradeOptionSelectionWindow( PnmActiveObject listener, Object[] eventArgs, SWApplicationInfo info)
  {
     // Builds and shows the page from the constructor, so info must not be null here.
     super( UPOP_WINDOW_NAME );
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

     UIConfigGroup g1 = new UIConfigGroup(UPOP_GROUP_NAME);
     // Each box follows its own flag, so standard and proxied upgrades are offered separately.
     m_standard = new UICheckField(STAND_UP_CHBOX_NAME, info.upgrade_sw(), false, false);
     m_proxied = new UICheckField(PROXIED_UP_CHBOX_NAME, info.proxied_sw_upgrade(), false, false);
     g1.addField(m_standard);
     g1.addField(m_proxied);

     showPage(listener, UPOP_EXIT_BUTTON, eventArgs,
              new UIConfigGroup[] { createDeviceInfoGroup(UPOP_INFO_GROUP_NAME, info), g1 },
              new UIButton[] { m_back, m_continue, m_returnToMain, m_exit }, 500, 330);
     // Built after showPage. Continue stays disabled until one box is ticked, and ticking one
     // clears the other.
     m_choices = new ChoicePair(m_standard, m_proxied, m_continue);
  }

  /**
   * @return the chosen option as SWApplicationInfo.SW_OPTION_UPGRADE (standard) or SW_OPTION_PROXIED_UPGRADE,
   *         SW_OPTION_NONE when none is selected
   */
  public int getCheckedBox()
  {
     // Standard wins if both boxes are somehow ticked.
     return m_choices.getSelected(SWApplicationInfo.SW_OPTION_UPGRADE, SWApplicationInfo.SW_OPTION_PROXIED_UPGRADE,
                                  SWApplicationInfo.SW_OPTION_NONE);
  }
}
