/*
 * Shows a small window that asks whether to download software to sites or to a single device. The
 * two check boxes work as an exclusive pair: actionPerformed clears the other box and enables
 * Continue only while the clicked box is ticked. The buttons, the menu items and closing the
 * window each send a named event to the given listener with the given arguments. The caller reads
 * the choice through getCheckedBox and closes the window with killWindow.
 */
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

public class SubsystemTypeSelectionWindow 
         extends GUIWindow
         implements SwdlConstants,
                    ActionListener
{
  private UIButton m_exit;
  private UIButton m_subsysContinue;
  private UICheckField m_sites;
  private UICheckField m_singleDevice;
  
  public SubsystemTypeSelectionWindow( PnmActiveObject listener, Object[] eventArgs)
  {
     super( "Software Download - Subsystem Type Selection");
	 setWindowIcon("sw_download_32.gif");
	 createGUIWindow(listener, eventArgs); 
  }
    
  public void createGUIWindow(PnmActiveObject listener, Object[] eventArgs)
  {                   

     m_exit = new UIButton("Exit");
     // Exit and the File menu's Exit item send the same "SUBSYSTEMEXIT" event, as does closing the
     // window.
     m_exit.setButtonEvent(listener, "SUBSYSTEMEXIT", eventArgs);

     m_subsysContinue = new UIButton("Continue >");
     m_subsysContinue.setButtonEvent(listener, "SUB_CONTINUE", eventArgs);
     
     UIConfigGroup group = new UIConfigGroup(null);
     group.setPreferredGridSize(100, 100);
     
     UIConfigGroup g1 = new UIConfigGroup( "Subsystem Type Selection");
     m_sites = new UICheckField("Software Download to Sites", true, false, false);
     m_singleDevice = new UICheckField("Software Download to Single Device", true, false, false);
 
     g1.addField(m_sites);
     g1.addField(m_singleDevice);
     
     addStatusBar();
     
     Vector fieldVector = new Vector();
     fieldVector.addElement(g1);
     group.addFields(fieldVector);
     addPulldownMenu("File", "");
     addPulldownMenu("Help", "");
     UIMenuItem exit = new UIMenuItem("Exit");
     addPulldownMenuItem("File", exit, "        ");
     exit.setButtonEvent(listener, "SUBSYSTEMEXIT", eventArgs);
	 UIMenuItem help = new UIMenuItem("Help");
	 addPulldownMenuItem("Help", help, "        ");
	 help.setButtonEvent(listener, "HELP", eventArgs);
	 UIMenuItem about = new UIMenuItem("About");
	 addPulldownMenuItem("Help", about, "        ");
	 about.setButtonEvent(listener, "ABOUT", eventArgs);

     group.addButton(m_subsysContinue);
     group.addButton(m_exit);
     addFieldGroup(group);
     
     centerWindow(); 
     setSize(400, 210);
     setResizable(false);
     showWindow();
     
     // Listeners are attached to the Swing check boxes themselves, which is why actionPerformed
     // compares the event source with getComponent().
     JCheckBox b = (JCheckBox) m_sites.getComponent();
     b.addActionListener(this);
     b = (JCheckBox) m_singleDevice.getComponent();
     b.addActionListener(this);
     
     setCloseEvent( "SUBSYSTEMEXIT", eventArgs, listener );
     // Continue starts disabled, so the user cannot go on until one box is ticked.
     m_subsysContinue.setEnabled(false);
    }
    
    public void actionPerformed(ActionEvent e)
    {
       Object source = e.getSource();
       if( source == (JCheckBox) m_sites.getComponent())
       {
          m_subsysContinue.setEnabled(true);
          // Ticking Sites clears Single Device. For example, if Single Device was ticked and the
          // user ticks Sites, Single Device is cleared and Continue stays enabled; unticking Sites
          // afterwards disables Continue.
          m_singleDevice.setValue(new Integer(0));
          Boolean b1 = ((JCheckBox)m_sites.getComponent()).isSelected();
          if(!b1.booleanValue())
          {
              m_subsysContinue.setEnabled(false);
          } 
       }
       if( source == (JCheckBox) m_singleDevice.getComponent())
       {
          // This mirrors the Sites branch: Sites is cleared, and Continue follows the state of
          // Single Device.
          m_sites.setValue(new Integer(0));
          m_subsysContinue.setEnabled(true);
          Boolean b1 = ((JCheckBox)m_singleDevice.getComponent()).isSelected();
          if(!b1.booleanValue())
          {
             m_subsysContinue.setEnabled(false);
          } 
       }
    }
    /*
    returns 
            0 if nothing is selected
            1 if Sites is selected
            2 if Single Device is selected
    */
    public int getCheckedBox()
    {
       int returnval = 0;
       // Sites is checked first, so it returns 1 even if both boxes were somehow ticked.
       Boolean b1 = ((JCheckBox)m_sites.getComponent()).isSelected();
       if(b1.booleanValue())
       {
          returnval = 1;
       }
       else
       {
          b1 = ((JCheckBox)m_singleDevice.getComponent()).isSelected();
          if(b1.booleanValue())
          {
            returnval = 2;
          }
        }
        return returnval;
    }
    public void killWindow()
    {
       dispose();
    }
}
