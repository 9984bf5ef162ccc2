package swdl.Gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;

import pnm.ui.GUIWindow;
import pnm.ui.UIButton;
import pnm.ui.UICheckField;
import pnm.ui.UIConfigGroup;
import pnm.ui.UIMenuItem;
import pnm.util.PnmActiveObject;

import swdl.Util.SwdlConstants;

/**
 * Wizard page choosing the type of site to download to: a Multisite subsystem or a repeater
 * site. Continue sends SITE_CONTINUE; the listener reads the choice with getCheckedBox.
 */
public class SiteTypeSelectionWindow
         extends GUIWindow
         implements SwdlConstants,
                    ActionListener
{
  private UIButton m_exit;
  private UIButton m_returnToMain;
  private UIButton m_siteContinue;
  private UICheckField m_multisite;
  private UICheckField m_repeater;

  public SiteTypeSelectionWindow( PnmActiveObject listener, Object[] eventArgs)
  {
     super( SITETYPE_WINDOW_NAME );
     setWindowIcon("sw_download_32.gif");
     createGUIWindow(listener, eventArgs);
  }

  public void createGUIWindow(PnmActiveObject listener, Object[] eventArgs)
  {
     m_exit = new UIButton("Exit");
     m_exit.setButtonEvent(listener, "SITEEXIT", eventArgs);
     m_returnToMain = new UIButton("Return To Main");
     m_returnToMain.setButtonEvent(listener, "SITE_R2MAIN", eventArgs);
     m_siteContinue = new UIButton("Continue >");
     m_siteContinue.setButtonEvent(listener, "SITE_CONTINUE", eventArgs);

     UIConfigGroup group = new UIConfigGroup(null);
     group.setPreferredGridSize(100, 100);

     UIConfigGroup g1 = new UIConfigGroup(SITE_CHBOX_GROUP_NAME);
     m_multisite = new UICheckField(SCS_CHBOX_NAME, true, false, false);
     m_repeater = new UICheckField(IRS_CHBOX_NAME, true, false, false);
     g1.addField(m_multisite);
     g1.addField(m_repeater);

     addStatusBar();

     Vector fieldVector = new Vector();
     fieldVector.addElement(g1);
     group.addFields(fieldVector);
     addPulldownMenu("File", "");
     addPulldownMenu("Help", "");
     UIMenuItem exit = new UIMenuItem("Exit");
     addPulldownMenuItem("File", exit, "        ");
     exit.setButtonEvent(listener, "SITEEXIT", eventArgs);
     UIMenuItem help = new UIMenuItem("Help");
     addPulldownMenuItem("Help", help, "        ");
     help.setButtonEvent(listener, "HELP", eventArgs);
     UIMenuItem about = new UIMenuItem("About");
     addPulldownMenuItem("Help", about, "        ");
     about.setButtonEvent(listener, "ABOUT", eventArgs);

     group.addButton(m_siteContinue);
     group.addButton(m_returnToMain);
     group.addButton(m_exit);
     addFieldGroup(group);

     centerWindow();
     setSize(400, 210);
     setResizable(false);
     showWindow();

     ((JCheckBox) m_multisite.getComponent()).addActionListener(this);
     ((JCheckBox) m_repeater.getComponent()).addActionListener(this);

     setCloseEvent( "SITEEXIT", eventArgs, listener );
     m_siteContinue.setEnabled(false);
  }

  /** The two choices exclude each other; Continue is enabled while one is selected. */
  public void actionPerformed(ActionEvent e)
  {
     JCheckBox multisite = (JCheckBox) m_multisite.getComponent();
     JCheckBox repeater = (JCheckBox) m_repeater.getComponent();
     if (e.getSource() == multisite && multisite.isSelected())
     {
        repeater.setSelected(false);
     }
     if (e.getSource() == repeater && repeater.isSelected())
     {
        multisite.setSelected(false);
     }
     m_siteContinue.setEnabled(multisite.isSelected() || repeater.isSelected());
  }

  /**
   * @return SITE_NO_SELECTION (0), SITE_SCS_SELECTION (1, Multisite) or SITE_IRS_SELECTION
   *         (2, repeater site)
   */
  public int getCheckedBox()
  {
     if (((JCheckBox) m_multisite.getComponent()).isSelected())
     {
        return SITE_SCS_SELECTION;
     }
     if (((JCheckBox) m_repeater.getComponent()).isSelected())
     {
        return SITE_IRS_SELECTION;
     }
     return SITE_NO_SELECTION;
  }

  public void killWindow()
  {
     dispose();
  }
}
