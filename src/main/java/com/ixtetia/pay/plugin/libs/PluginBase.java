package com.ixtetia.pay.plugin.libs;

import android.content.Context;

public abstract class PluginBase{
    protected Thread taskThread;
    public abstract PluginTask createTask();
    public abstract String getUrl();
    /** Sets up taskThread to run a new task on the model; the subclass starts it. */
    public void start(Context ctx, JsonModel jm){
        PluginTask task = createTask();
        task.plugin = this;
        task.model = jm;
        taskThread = new Thread(task);
    }
    public PluginBase(PluginContext param){
    }
}
