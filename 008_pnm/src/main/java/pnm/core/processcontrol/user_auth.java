/*
 * Thread subclass; its constructor ignores both arguments and run returns immediately.
 */
package pnm.core.processcontrol;

import java.awt.Frame;

public class user_auth extends Thread {


	public user_auth(Frame p_frame, String user_module)
	{
	}


	public  void run()
	{
	}
};
