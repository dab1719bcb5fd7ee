/*
 * JavaScript bridge for the reset reply; the first "|" part decides the outcome. 9001 shows an
 * error toast; 1000 shows a reset toast and sets MachineMenu.exitFlag; any other code is only
 * logged.
 */
package com.talrinia.raiden;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

final class ResetModeBridge{
    @SuppressWarnings("unused")
    @JavascriptInterface
    public final void getDataMode(String data){
        AppUtil.NSLog("getDataMode:" + data);
        try{
            String[] parts = data.split("\\|");
            String resCode = parts[0];
            if(resCode == null || resCode.equals("9001")){
                AppUtil.NSLog(" data reset failure !!! ");
                Toast.makeText(AppUtil.context, "　エラーでリセットできなかった！ ", Toast.LENGTH_LONG).show();
                return;
            }

            if(resCode.equals("1000")){
                Toast.makeText(AppUtil.context, "　タスクがリセットされました！ ", Toast.LENGTH_LONG).show();
                MachineMenu.exitFlag = true;
            }
        } catch(Exception e){
            AppUtil.NSLog("getDataMode error:" + e.getMessage());
        }
    }
}
