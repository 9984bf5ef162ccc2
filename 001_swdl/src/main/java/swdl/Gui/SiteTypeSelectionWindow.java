/*
 * Builds the site type page: two check boxes, Multisite and repeater, above Continue, Return To
 * Main and Exit. Each button is tied to a listener event string and the shared event arguments.
 * ChoicePair keeps the boxes exclusive and Continue off until one is ticked, and getCheckedBox
 * turns the ticks into a selection constant.
 */
package swdl.Gui;

import pnm.ui.UIButton;
import pnm.ui.UICheckField;
import pnm.ui.UIConfigGroup;
import pnm.util.PnmActiveObject;

/**
 * Wizard page choosing the type of site to download to: a Multisite subsystem or a repeater
 * site. Continue sends SITE_CONTINUE; the listener reads the choice with getCheckedBox.
 */
public class SiteTypeSelectionWindow
         extends WizardWindow
{
  private UIButton m_exit;
  private UIButton m_returnToMain;
  private UIButton m_siteContinue;
  private UICheckField m_multisite;
  private UICheckField m_repeater;
  private ChoicePair m_choices;

  public SiteTypeSelectionWindow( PnmActiveObject listener, Object[] eventArgs)
  {
     super( SITETYPE_WINDOW_NAME );
     createGUIWindow(listener, eventArgs);
  }

  public void createGUIWindow(PnmActiveObject listener, Object[] eventArgs)
  {
     m_exit = new UIButton("Exit");
     // The File menu Exit and closing the window send this same SITEEXIT event, because the same
     // string is passed to showPage.
     m_exit.setButtonEvent(listener, "SITEEXIT", eventArgs);
     m_returnToMain = new UIButton("Return To Main");
     m_returnToMain.setButtonEvent(listener, "SITE_R2MAIN", eventArgs);
     m_siteContinue = new UIButton("Continue >");
     m_siteContinue.setButtonEvent(listener, "SITE_CONTINUE", eventArgs);

     UIConfigGroup g1 = new UIConfigGroup(SITE_CHBOX_GROUP_NAME);
     m_multisite = new UICheckField(SCS_CHBOX_NAME, true, false, false);
     m_repeater = new UICheckField(IRS_CHBOX_NAME, true, false, false);
     g1.addField(m_multisite);
     g1.addField(m_repeater);

     showPage(listener, "SITEEXIT", eventArgs, new UIConfigGroup[] { g1 },
              new UIButton[] { m_siteContinue, m_returnToMain, m_exit }, 400, 210);
     // The pair is built after showPage; its constructor disables Continue, so the page starts
     // with Continue unavailable.
     m_choices = new ChoicePair(m_multisite, m_repeater, m_siteContinue);
  }

  /**
   * @return SITE_NO_SELECTION (0), SITE_SCS_SELECTION (1, Multisite) or SITE_IRS_SELECTION
   *         (2, repeater site)
   */
  public int getCheckedBox()
  {
     // Multisite is tested first; because ChoicePair clears the other box, only one box is
     // normally ticked.
     return m_choices.getSelected(SITE_SCS_SELECTION, SITE_IRS_SELECTION, SITE_NO_SELECTION);
  }
}
