package com.qualara.shared.custom_gui.ui_builder.Util;

import java.util.Locale;

/**
 * Tells which operating system the builder runs on, from the os.name property.
 */
public class OSInfo
{
    public enum OSType { MAC, OTHER }

    public static OSType getOSType()
    {
        String osName = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
        return osName.startsWith("mac") ? OSType.MAC : OSType.OTHER;
    }
}
