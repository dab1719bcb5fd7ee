/*
 * Receives callbacks from page JavaScript and turns the server's delimited replies into menu
 * state. getDataBody logs the register result code, then posts a DataDetailLoader to the main
 * thread; that loader's script calls back into dataDetail with all the result rows. dataDetail
 * rebuilds MachineMenu.detailList and the open and done counts, then posts a ResultNotifier so the
 * machine list is redrawn.
 */
package com.talrinia.raiden;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;

final class DataJsBridge{
    @JavascriptInterface
    public static void dataDetail(String data){
        AppUtil.NSLog(" detail:" + data);
        // The existing list is reused, so rows from an earlier reply are removed before this one
        // is parsed.
        if(MachineMenu.detailList == null){
            MachineMenu.detailList = new ArrayList<>();
        }else{
            MachineMenu.detailList.clear();
        }

        // rows are separated by "|+|", columns by "|"
        String[] rows = data.split("\\|\\+\\|");
        try{
            // The detail script returns "0" when the page has no result0 tag. Nothing is added
            // then, and openCount and doneCount keep their old values.
            if(data.equals("0")){
                AppUtil.NSLog( "まだ記録なし" );
            }else{
                int openCount = 0;
                int doneCount = 0;
                for(int index = 0; index < rows.length; index++){
                    String[] cols = rows[index].split("\\|");
                    String[] nextCols = null;
                    if(index + 1 < rows.length){
                        nextCols = rows[index + 1].split("\\|");
                    }

                    // Only the first row sets taskFlag: a task column above 50 gives 1. For
                    // example, "51" gives 1 and "50" gives 0.
                    if(index == 0){
                        String msg;
                        if(AppUtil.strToInt(cols[MachineMenu.taskColumnIndex]) > 50){
                            MachineMenu.taskFlag = 1;
                            msg = "  isTask isTask isTask ";
                        }else{
                            MachineMenu.taskFlag = 0;
                            msg = "  NOT NOT NOT Task ";
                        }
                        AppUtil.NSLog(msg);
                    }

                    // A row with status 1 counts as done, but row 0 is never counted. Any other
                    // status counts as open and adds one [label, nextDone] entry.
                    if(AppUtil.strToInt(cols[MachineMenu.statusColumnIndex]) == 1){
                        if(index != 0){
                            doneCount++;
                        }
                    }else{
                        openCount++;
                        String nextDone = "0";
                        // nextDone is "1" when the following row has status 1. The last row has no
                        // following row, so its value stays "0".
                        if(nextCols != null && AppUtil.strToInt(nextCols[MachineMenu.statusColumnIndex]) == 1){
                            nextDone = "1";
                        }
                        String label = "?";
                        switch(cols[MachineMenu.typeColumnIndex]){
                            case "1":
                                label = "R1";
                                break;
                            case "2":
                                label = "I";
                                break;
                            case "3":
                                label = "R2";
                                break;
                            default:
                                break;
                        }
                        ArrayList<String> item = new ArrayList<>();
                        item.add(0, label);
                        item.add(1, nextDone);
                        MachineMenu.detailList.add(item);
                    }
                }
                MachineMenu.openCount = openCount;
                MachineMenu.doneCount = doneCount;
            }
        }catch(Exception e){
            AppUtil.NSLog("error_detail:" + e.getLocalizedMessage());
        }finally{
            // This is posted from finally, so the list refresh still runs on the main thread when
            // a short row makes indexing throw.
            new Handler(Looper.getMainLooper()).post(new ResultNotifier());
        }
        AppUtil.NSLog(" final data:" + MachineMenu.detailList.toString());
    }

    @JavascriptInterface
    public final void getDataISOK(String data){
        AppUtil.NSLog("getDataISOK:"+data);
    }

    @JavascriptInterface
    public final void getDataMode(String data){
        AppUtil.NSLog("getDataMode:"+data);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public final void getDataBody(String txt){
        AppUtil.NSLog( "getDataBody:" + txt);

        String[] parts = txt.split("\\|");
        String resultCode = parts[0];
        // Only the first "|" part, the page title in RegisterWebViewClient's script, is checked.
        // Whatever the code, the detail load below still runs.
        if(resultCode.equals("1000")){
            AppUtil.NSLog( "データ登録成功" );
        }else if(resultCode.equals("9001"))
        {
            AppUtil.NSLog( "データ登録失敗" );
        }else if(resultCode.equals("" + MachineMenu.lastRequestCode)  )
        {
            AppUtil.NSLog( "成功が、登録なし" );
        }

        new Handler(Looper.getMainLooper()).post(new DataDetailLoader(this));
    }
}
