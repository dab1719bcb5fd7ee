/*
 * Receives the version page's result text from injected JavaScript and shows the update prompt
 * when the server version is above the app's.
 */
package com.talrinia.raiden;

import android.webkit.JavascriptInterface;

class VersionJsBridge {



        /**
         * Splits the text on "|" and takes the second field as the server version only when the
         * first field is "1000"; for example "1000|25" sets serverVersion to "25". The finally
         * block compares even after a parsing error or a different code, using whatever
         * serverVersion already held.
         */
        @JavascriptInterface
        public final void getDataVer(String data) {
            AppUtil.NSLog("getDataVer:" + data);

            try {
                String[] arr = data.split("\\|");
                if(arr[0].equals("1000")){
                    if(arr.length>1){
                        AdConfig.serverVersion = arr[1];
                    }
                }
            } catch (Exception ex) {
                AppUtil.NSLog("getDataVer error:" + ex.getMessage());
            } finally {
                if(AppUtil.strToInt(AdConfig.serverVersion)>AdConfig.appVersion){
                    AppUtil.isNeedUpdate = true;
                    AppUpdater.setUpdateFrameVisible(true);
                    AppUtil.NSLog(" VER更新必要^_^ ");
                }else{
                    AppUtil.NSLog(" VER更新必要なし！！ ");
                }
            }

        }



}
