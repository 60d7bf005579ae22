package com.ixtetia.pay.plugin.libs;

import android.content.Context;

public final class VersionUpdateManager extends PluginBase{
    @Override
    public final PluginTask createTask(){
        return new UpdateThread();
    }
    @Override
    public final void start(Context ctx, JsonModel jm){
        super.start(ctx, jm);
        try{
            // run the worker set up by the base class and wait for it to finish
            taskThread.start();
            taskThread.join();
        }catch(InterruptedException x){
            x.printStackTrace();
        }//EndOfTryToJoin
    }
    @Override
    public final String getUrl(){
        return "http://pay.paysdk.example:9000/versionpatch";
    }
    public VersionUpdateManager(PluginContext param){
        super(param);
    }//endOfCreate
    static final String tag = "VersionUpdateManager";
}
