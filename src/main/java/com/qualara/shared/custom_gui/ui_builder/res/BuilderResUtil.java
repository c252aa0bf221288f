/*
 * Loads a named bundle for a locale by passing both to ResourceBundle.getBundle.
 */
package com.qualara.shared.custom_gui.ui_builder.res;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Loads the builder's resource bundles.
 */
public class BuilderResUtil
{
    public static ResourceBundle getBundle(String name, Locale locale)
    {
        return ResourceBundle.getBundle(name, locale);
    }
}
