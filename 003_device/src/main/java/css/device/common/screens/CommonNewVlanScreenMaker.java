package css.device.common.screens;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.SnmpEngineUtilities;

import java.util.StringTokenizer;

import pnm.util.Audit;

/**
 *
 *  CommonNewVlanScreenMaker Screen Builder Class.
 */

public class CommonNewVlanScreenMaker extends GenericScreenMaker
{
    private static final String FILE = "CommonNewVlanScreenMaker";
   
    // File name for Audit
    
    private static final String NMA_FEATURE_BITMAP_OID =
            ".1.3.6.1.4.1.161.3.5.9.3";
    // Feature Bitmap oid
    
   /**
    *  Constructor of CommonNewVlanScreenMaker Class.
    *  It will build all the GUI events mapping tables for the Vlan Screen.
    */
   public CommonNewVlanScreenMaker()
   {
       
      // This makes a network query during construction; the result picks which OID names the rules
      // tables use.
      boolean _needNewOID = checkIfNewVlanSupported();
       
      // boolean variable to indicate whether new OIDs should be used.
      
      m_screenName = "Vlan Screen";

      m_gui = (ScreenInterface) new CommonVlanScreen();

      m_screenSize_X = 300;
      m_screenSize_Y = 175;
      m_handle = this;

      // The two tables differ only in the VLAN OID names; the command keys and updater constants
      // are the same.
      if (_needNewOID)
      {
          m_cmdHandlerRulesTable = new Object [] [] 
          {
                //Command Constant, device OIDS, OID data Type, updater Constant
                
                {new Integer(103), 
                   new String[]{"nmaVLanNumberActual", "nmaVLanCount"},
                   new String[]{"Integer", "Integer"},
                   new Integer(1004)
                },
                {new Integer(101),
                   new String[]{"nmaAgentState"},
                   new String[]{"Integer[]"},
                   new Integer(1006)
                },
                {new Integer(102),
                   new String[]{"nmaVLanNumberRequested"},
                   new String[]{"int"},
                   new Integer(1005)
                }
          };
      }
      else
      {
          m_cmdHandlerRulesTable = new Object [] [] 
          {
                //Command Constant, device OIDS, OID data Type, updater Constant
                
                {new Integer(103), 
                   new String[]{"vlanNumberActual", "vlanCount"},
                   new String[]{"Integer", "Integer"},
                   new Integer(1004)
                },
                {new Integer(101),
                   new String[]{"nmaAgentState"},
                   new String[]{"Integer[]"},
                   new Integer(1006)
                },
                {new Integer(102),
                   new String[]{"vlanNumberRequested"},
                   new String[]{"int"},
                   new Integer(1005)
                }
          };
      }

      m_guiListenerRulesTable = new Object [] [] 
      {
           // GUI Components, command types to send with, 
           // send button checking property, 
           // user function(func. to execute before sending command to device)
           // validation methods(methods for validating the fields),
           // params name array

           {"INI", new Integer(103), null, 
               null, null, null}, 
           {"m_okBtn", new Integer(101), null,
               null, "m_window.lockWindow", null},
           {"m_okBtn", new Integer(102), new Boolean(true),
               "userRequest", "getVlanNumber", null}
      };

      m_guiUpdaterRulesTable = new Object [] [] 
      {
           // Command types send, invoke methd, params names array
            {new Integer(103) , "updateCurrentVlanNumber", 
                new String[]{"-1"}}, 
            {new Integer(101) , "updateAgentState", // int g_error
                new String[]{"-1"}},
            {new Integer(102) , "updateVlanNumber", // int command_status
                new String[]{"-2"}}
      };
   }

    /**
     *  Method checkIfNewVlanSupported()
     *  @return boolean
     */

    private boolean checkIfNewVlanSupported()
    {
        String _tempBitMap = null;

        Object _elementBuf = null;

        Long _currentBitMap = null;

        Long _mask = null;

        StringTokenizer _tokenizer = null;

        boolean _returnValue = false;
        
        Audit.audit(1011, FILE, "Enter " +
                "checkIfNewVlanSupported()");

        // A null result, such as no reply, leaves the method returning false, which selects the
        // old OID names.
        _tempBitMap = SnmpEngineUtilities.getSnmpValue(
                    ConnectionService.getIPAddress(), NMA_FEATURE_BITMAP_OID);

        if (_tempBitMap != null)
        {
            // trim the final bitmap for white spaces
            _tempBitMap = _tempBitMap.trim();
             
            // walk the tokens of the bitmap value
            
            try
            {
                _tokenizer = new StringTokenizer(_tempBitMap, " ");
             
                // _elementBuf ends as the last token, the low byte of the bitmap. For "A B C" this
                // gives "C". With no tokens it stays null.
                while(_tokenizer.hasMoreTokens())
                {
                    _tempBitMap = (String) _tokenizer.nextToken();
                
                    _elementBuf = _tempBitMap;
                }
             
                if (_elementBuf != null)
                {    
                    // The token is parsed as hex; a non-hex token throws, is caught, and yields
                    // false.
                    _currentBitMap = new Long(Long.parseLong((String) 
                            _elementBuf, 16));
                   
                    _mask = new Long(Long.parseLong("1", 16));
                   
                    // Only bit 0 of the low byte is tested. For example, "0F" gives 15 & 1 = 1,
                    // which counts as supported.
                    if((_currentBitMap.byteValue() & _mask.byteValue()) == 1)
                    {
                        _returnValue = true;
                    }
                }
            }
            catch(Exception _exception)
            {
               Audit.audit(1001, FILE, 
                       "Exception thrown while trying to get the " +
                       "Feature BitMap: " + _exception);
            }
        }
        else
        {
            Audit.audit(1001, FILE, "Null returned " +
                    "when getting Feature Bitmap");
        }

        Audit.audit(1012, FILE, "Exit " +
                    "checkIfNewVlanSupported()" + " supported = " +
                    _returnValue);
        
        return _returnValue;
    }
}
