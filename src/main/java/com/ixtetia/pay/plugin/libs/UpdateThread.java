/*
 * Runs as a plugin's task: it POSTs the model's JSON to plugin.getUrl() and fills the same model
 * from the JSON reply, both in UTF-8. Any I/O, JSON or reflection failure is only printed.
 */
package com.ixtetia.pay.plugin.libs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;

/** Posts the model to the plugin's url and reads the server's answer back into it. */
final class UpdateThread extends PluginTask{
    @Override
    public void run(){
        try{
            HttpURLConnection conn = (HttpURLConnection)new URL(plugin.getUrl()).openConnection();
            // With output enabled and getOutputStream called, HttpURLConnection sends a POST.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            try(OutputStream out = conn.getOutputStream()){
                out.write(model.toJson().toString().getBytes(StandardCharsets.UTF_8));
            }
            try(InputStream in = conn.getInputStream()){
                // A non-2xx status makes getInputStream throw IOException, leaving the model as
                // the request sent it.
                model.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }catch(IOException | JSONException | IllegalAccessException x){
            x.printStackTrace();
        }
    }
}
