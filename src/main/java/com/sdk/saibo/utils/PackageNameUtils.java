/*
 * Maps human-readable app labels to package names by scanning every installed package and
 * comparing its label with each requested name. The input is one label or several joined with '|'.
 * The output is the matching package names joined with '|', or an empty string when nothing
 * matches.
 */
package com.sdk.saibo.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class PackageNameUtils {
        public static String getPackageNamesByApplicationName(Context context, String applicationNames){
            String[] names;
            if (applicationNames.contains("|")){
                //多APP
                names = applicationNames.split("\\|");
            }else {
                names = new String[]{applicationNames};
            }
            PackageManager pm = context.getPackageManager();
            // 获取到所有已安装应用程序的信息
            List<PackageInfo> packInfos = pm.getInstalledPackages(0);
            StringBuilder stringBuilder = new StringBuilder();
            // 循环遍历，找到应用名与参数中名称相等的应用程序，记录其包名
            for (int i = 0; i < packInfos.size(); i++) {
                for (int j = 0;j < names.length; j++){
                    String name = packInfos.get(i).applicationInfo.loadLabel(pm).toString();
                    if (name.equals(names[j])) {
                        stringBuilder.append(packInfos.get(i).packageName);
                        stringBuilder.append("|");
                    }
                }
            }
            if (stringBuilder.length() == 0){
                return "";
            }
            // Example: labels "A|B" that match packages p1 and p2 build "p1|p2|", and this step
            // removes the trailing '|' to give "p1|p2".
            int index = stringBuilder.lastIndexOf("|");
            stringBuilder.replace(index,index+1,"");
            return stringBuilder.toString();
        }
}
