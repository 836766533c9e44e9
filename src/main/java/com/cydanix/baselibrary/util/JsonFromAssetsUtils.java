/*
 * Reads a text file from the app's assets or raw resources and returns its content as one string
 * or as a parsed Gson JsonObject. Line breaks are dropped while reading. Each failure is printed
 * and turned into an empty string or null instead of being thrown.
 */
package com.cydanix.baselibrary.util;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 获取本地资源文件中的json
 */
public class JsonFromAssetsUtils {
    private static JsonFromAssetsUtils jsonFromAssetsUtil;

    /**
     * Creates the shared instance on the first call and returns that same instance on later calls.
     */
    public static JsonFromAssetsUtils initialize(){
        if (jsonFromAssetsUtil==null){
            jsonFromAssetsUtil=new JsonFromAssetsUtils();
        }
        return jsonFromAssetsUtil;
    }

    public String getStringAssets(Context context,String name) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open(name)))) {
            String line;
            // readLine strips line terminators, so lines are joined directly; a string literal
            // split across lines loses its line break.
            while ((line = bufReader.readLine()) != null)
                builder.append(line);
        }catch (Exception e){
            e.printStackTrace();
        }
        // On a missing asset or a read error, the text read up to that point is returned, often
        // empty.
        return builder.toString();
    }


    public JsonObject getJsonFromAssets(Context context,String name) throws Exception{
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open(name)))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = bufReader.readLine()) != null)
                builder.append(line);
            // getAsJsonObject throws when the top-level JSON is an array or a primitive; the catch
            // below turns that into a null return.
            return new JsonParser().parse(builder.toString()).getAsJsonObject();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    public JsonObject getJsonFromRaw(Context context,String name) throws Exception{
        try {
            // The name is looked up as a raw resource of this app's package; an unknown name gives
            // id 0, openRawResource then throws, and the method returns null.
            int resId =context.getResources().getIdentifier(name,"raw",context.getPackageName());
            try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(resId)))) {
                String line="";
                String Result="";
                while((line = bufReader.readLine()) != null)
                    Result += line;
                return new JsonParser().parse(Result).getAsJsonObject();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
