/*
 * Replacement for an outside API that no registry serves (the Windows look and feel's icon
 * factory, on Windows JDKs only): the called factory methods, returning the current look and
 * feel's internal-frame icons from Swing's UIManager.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Icons come from the current look and feel's UIManager defaults and are null where it has none,
 * unlike the JDK's Windows factory, which draws its own icons.
 */
public class WindowsIconFactory {

    public static Icon createFrameIconifyIcon() {
        return UIManager.getIcon("InternalFrame.iconifyIcon");
    }

    public static Icon createFrameMinimizeIcon() {
        return UIManager.getIcon("InternalFrame.minimizeIcon");
    }

    public static Icon createFrameMaximizeIcon() {
        return UIManager.getIcon("InternalFrame.maximizeIcon");
    }
}
