package com.ixtetia.pay.plugin.libs;

/** The work of a plugin, run by its taskThread. */
public abstract class PluginTask implements Runnable{
    PluginBase plugin;
    JsonModel model;
}
