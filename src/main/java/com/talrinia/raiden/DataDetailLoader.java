/*
 * Collects every result row from the page in the shared menu WebView and hands them, as one
 * delimited string, to the page's runjs bridge.
 */
package com.talrinia.raiden;

final class DataDetailLoader implements Runnable {
    private DataJsBridge bridge;
    DataDetailLoader(DataJsBridge bridge)
    {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        // The script reads the tags result0, result1 and so on until one is missing, and joins
        // their innerHTML with "|+|". If there is no result0 tag, it returns "0".
        String script_get_disp = "javascript: function getDataDetail(){" +
                "   var res = '';" +
                "   for(i=0;;i++){" +
                "       if( document.getElementsByTagName('result'+i).length == 0 ){         if(i==0)  res = '0';         break;      }else{          if(res!='')  res += '|+|';          res += document.getElementsByTagName('result'+i)[0].innerHTML;     }        " +
                "}   " +
                "return res;          }    ";

        MachineMenu.webView.loadUrl( script_get_disp + String.format("window.runjs.dataDetail(%s)"," getDataDetail() "));
    }
}
