/*
 * Probes a host from the calling thread. checkIP opens an HTTP connection and judges by the status
 * code. getSpeedState and getNormalNetState instead run the system ping command and read its
 * summary lines for an average round-trip time. All three block until the network or ping answers,
 * report errors through CatchExceptionHandler, and return a fallback value instead of throwing.
 */
package com.lanleza.saibo.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * desc  :关于网络相关的信息获取,不包含对WiFi的操作方法
 */
public class NetWorkUtil {


    /**
     * 判断地址是否能够连接上
     *
     * @param address
     * @return
     */
    public static boolean checkIP(String address) {
        try {
            try {
                // A malformed address or a failure to open the connection is caught below and
                // returns false.
                URL urlFile = new URL(address);
                HttpURLConnection huc = (HttpURLConnection) urlFile
                        .openConnection();
                //设置URL是否使用缓存
                huc.setUseCaches(false);
                //设置此 HttpURLConnection 实例是否应该自动执行 HTTP 重定向
                huc.setInstanceFollowRedirects(true);
                //设置URL请求的超时时间
                huc.setConnectTimeout(3000);
                // Connect and read each wait up to 3 s, so a silent host costs about 3 s and a
                // slow one up to about 6 s.
                huc.setReadTimeout(3000);
                try {
                    // A refused or timed-out connection, or a call from Android's main thread,
                    // throws here and yields false.
                    huc.connect();
                } catch (Exception e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                    return false;
                }
                int responseCode = huc.getResponseCode();
                huc.disconnect();
                // Informational, success and redirect codes count as reachable: 200 and 304 give
                // true, while 404 and 500 give false.
                return responseCode >= 100 && responseCode < 400;
            } catch (Exception e) {
                e.printStackTrace();
                CatchExceptionHandler.getInstance().handleCatchException(e);
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
            return false;
        }
    }


    /**
     * 判断IP地址是否能够连接上，并且返回连接的速度
     * @param ip
     * @return
     */
    public static String getSpeedState(String ip){
        Process pi = null;
        String strTimeDelay = "500ms";
        try {
            String strNum = null;
            String strTemp = null;

            Runtime runtime = Runtime.getRuntime();
            // The arguments are passed as an array, so ping runs without a shell and ip stays one
            // argument. -c 1 sends a single packet, so the average equals that reply's time.
            pi = runtime.exec(new String[]{"ping", "-c", "1", String.valueOf(ip)});

            if (pi == null){
                strTimeDelay = "400ms";
                return strTimeDelay;
            }
                BufferedReader buf = new BufferedReader(new InputStreamReader(pi.getInputStream()));

            // Reading stops once a summary line settles the result; if output ends first, the
            // "500ms" default is returned.
            while((strTemp = buf.readLine()) != null){
                if (strTemp.contains("avg")) {
                    // For "rtt min/avg/max/mdev = 12.345/15.678/20.1/2.0 ms", searching from index
                    // 20 skips the label's slashes and finds the one before the avg value. The
                    // next "." ends its integer part, giving "15ms".
                    int beginIndex = strTemp.indexOf("/", 20);
                    int endIndex = strTemp.indexOf(".", beginIndex);
                    strTimeDelay = strTemp.substring(beginIndex + 1, endIndex) + "ms";
                    break;
                }

                if (strTemp.contains("packet loss")) {
                    // For "1 packets transmitted, 0 received, 100% packet loss", adding 10 skips
                    // "received, " and the slice runs through "%", giving "100%". Any other loss
                    // value is ignored and reading continues.
                    int beginIndex = strTemp.indexOf("received") + 10;
                    int endIndex = strTemp.indexOf("%") + 1;
                    strNum = strTemp.substring(beginIndex, endIndex);
                    if(strNum.equals("100%")){
                        strTimeDelay = "500ms";
                        break;
                    }
                }

            }
        }catch (IOException e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        } finally {
            // destroy ends the ping process whether reading finished, stopped early or failed.
            if (pi != null) pi.destroy();
        }
        return strTimeDelay;
    }




    /**
     * 判断IP地址是否能够连接上，并且返回连接的速度
     * 两次测试
     * @param ip
     * @return
     */

    public static String getNormalNetState(String ip) {
        Process pi = null;
        String strTimeDelay = "500ms";
        try {
            String strNum = null;
            String strTemp = null;
            Runtime run = Runtime.getRuntime();
            //-c 2 （代表发送两次）  -w 2 （代表超时时间为2秒）
            pi = run.exec(new String[]{"ping", "-c", "2", "-w", "2", String.valueOf(ip)});

            if (pi == null){
                strTimeDelay = "500ms";
                return strTimeDelay;
            }

            BufferedReader buf = new BufferedReader(new InputStreamReader(pi.getInputStream()));

            // Parses the same lines as getSpeedState; with two replies the avg field is their
            // mean, again cut to its integer part.
            while((strTemp= buf.readLine()) != null){
                if (strTemp.contains("avg")) {
                    int beginIndex = strTemp.indexOf("/", 20);
                    int endIndex = strTemp.indexOf(".", beginIndex);
                    strTimeDelay = strTemp.substring(beginIndex + 1, endIndex) + "ms";
                    break;
                }

                if (strTemp.contains("packet loss")) {
                    int beginIndex = strTemp.indexOf("received") + 10;
                    int endIndex = strTemp.indexOf("%") + 1;
                    strNum = strTemp.substring(beginIndex, endIndex);
                    if(strNum.equals("100%")){
                        strTimeDelay = "500ms";
                        break;
                    }
                }

            }
        } catch(IOException e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        } finally {
            if (pi != null) pi.destroy();
        }
        return strTimeDelay;
    }
}
