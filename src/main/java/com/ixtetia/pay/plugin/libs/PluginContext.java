package com.ixtetia.pay.plugin.libs;

/** The context the caller hands a plugin. */
public class PluginContext{
}
