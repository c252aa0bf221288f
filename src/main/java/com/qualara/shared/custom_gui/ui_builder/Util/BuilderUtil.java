package com.qualara.shared.custom_gui.ui_builder.Util;

import java.util.Locale;

/**
 * Settings the builder shares across its parts.
 */
public class BuilderUtil
{
    private static final BuilderUtil sInstance = new BuilderUtil();

    public static BuilderUtil getInstance()
    {
        return sInstance;
    }

    /** @return the locale the builder's strings are read in: the default locale */
    public Locale getAppLocale()
    {
        return Locale.getDefault();
    }
}
