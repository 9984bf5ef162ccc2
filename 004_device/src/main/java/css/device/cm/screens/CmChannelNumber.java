/*
 * Channel-number screen whose updateChannelNumber handles the result of setting the channel, the
 * SET_CHN_NUM command in CmChannelNumberScreenMaker. On success it copies the entered text into
 * the config window's field and into the label. On success and failure alike it unlocks the window
 * and restores the default cursor.
 */
package css.device.cm.screens;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.device.common.screens.ChannelNumber;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Cursor;

import pnm.config.configwindow.XField;
import pnm.ui.PnmField;
import pnm.util.Audit;

public class CmChannelNumber extends ChannelNumber implements CssConstants, DeviceErrorCodes {
    
   private static final String CM_CHANNEL_WINDOW = "cm_channel";
   private static final String CM_CHANNEL_NUMBER = "cmChannelNumber";
   
    /**
    * Updates the Channel Number's label and the config window's field if the channel number is set properly.
    * @param g_error - an error code
    * @param g_channelNumber - the current channel number
   */
   public void updateChannelNumber(int g_error, Integer g_channelNumber){
      Audit.audit(1009, toString(), "Enter updateChannelNumber(), " +
         "arguments: g_error = " + g_error + "g_channelNumber" + g_channelNumber);
      
      XField displayFld = null;
      // A nonzero error, a null value or a returned value of 1 all count as failure, and the field
      // and label are then left unchanged.
      if ( (0 != g_error) || (null == g_channelNumber) || (1 == g_channelNumber.intValue()) ) { 
         Audit.audit(1002, toString(),"Unable to set channel Number");
            m_errorPopup.display( -524339 );
      }
      else {
         displayFld = CSSUtilities.getField( CM_CHANNEL_WINDOW, CM_CHANNEL_NUMBER);
         if( null != displayFld ) {
            // The value written here and to the label below is the text the user entered, not
            // g_channelNumber.
            PnmField.setValue( displayFld.get_field_id(), m_channelNumberTFld.getText() );
         }
         else {
            Audit.error(this.toString(),"Couldn't find field: " + CM_CHANNEL_NUMBER);
         }
            
      m_channelNumberLbl.setText( m_channelNumberTFld.getText() );
      
      }
      
      m_window.unlockWindow();
      m_window.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
      Audit.audit( 1010, toString(), "Exit updateChannelNumber()");
   }


}
