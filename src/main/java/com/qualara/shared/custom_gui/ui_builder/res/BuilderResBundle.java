package com.qualara.shared.custom_gui.ui_builder.res;

/**
 * Names the resource bundle that holds the builder's strings.
 */
public class BuilderResBundle
{
    public static String getDefaultResourceBundleName()
    {
        return "com.qualara.shared.custom_gui.ui_builder.res.BuilderStrings";
    }
}
