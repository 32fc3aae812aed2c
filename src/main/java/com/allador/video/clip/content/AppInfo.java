/*
 * Reads text files from the app's assets, and picks which of two string resources to show based on
 * the channel that AdConfig reports.
 */
package com.allador.video.clip.content;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.allador.video.clip.App;
import com.allador.video.clip.ad.AdConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AppInfo {
    /**
     * Joins lines without their line breaks, so "a\nb" comes back as "ab". The file is closed
     * either way.
     */
    public static String  readAssetText(String fileName){
        StringBuffer stringBuffer=new StringBuffer();
        try (BufferedReader reader=new BufferedReader(
                    new InputStreamReader(
                            App.getInstance().getAssets().open(fileName)))) {
            String line = null;
            while((line = reader.readLine()) != null){
                stringBuffer.append(line);
            }
        } catch (Exception e) {
            // Any failure, whether opening or reading, is only printed, and the lines read so far
            // are returned, so a missing asset gives an empty string.
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    public static int getBeianResId(){
        // The channel is checked again on each call rather than cached here.
        if(AdConfig.isHuaweiChannel()){
            return R.string.beianhao;
        }else{
            return R.string.beianhao1;
        }
    }
}
