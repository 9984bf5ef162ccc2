package swdl.Gui;

/**
 * Marker of the SWDL GUI classes that take user input tokens (the SNMPv3 authentication window
 * and its password fields).
 */
public interface GuiTokensIF
{
}
