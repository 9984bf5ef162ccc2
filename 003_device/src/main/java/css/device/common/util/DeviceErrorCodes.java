package css.device.common.util;

/**
 * Error codes of the device service parts. The classes implement this interface and write the
 * codes as literals; the names below say what each range means.
 * <ul>
 * <li>Command manager, local: -7 no real-time pipe, -8 send names do not match the table,
 *     -10 request cannot be built or reply too short, -12/-13 protocol/session header version
 *     not 1, -14 no session name, -15 no reply or a bad session reply, -22 receive key not in
 *     the table, -1 error reply of the device.</li>
 * <li>Device errors of a session: sub-opcode - 0x40000, e.g. -262160 keep-alive lost,
 *     -262165 corrupted real-time data, -262184 session closed or device reset.</li>
 * <li>Screen messages (popups, codes in the device message files): -3277xx/-3278xx/-3279xx,
 *     -3932xx/-3933xx/-3934xx, -4587xx/-4588xx, -5243xx, -6200xx/-6203xx.</li>
 * </ul>
 */
public interface DeviceErrorCodes
{
    /** Offset of the command manager's errors. */
    public static final int CMDMGR_ERROR_OFFSET = 0x40000;

    /** Keep-alives of a session stopped. */
    public static final int KEEP_ALIVE_LOST = -262160;

    /** Session closed, e.g. the device restarts. */
    public static final int SESSION_CLOSED = -262184;
}
