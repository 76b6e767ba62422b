/*
 * Builds and shows an AlertDialog in one call; AlertDialog dismisses itself after either button,
 * so onOk does not need to dismiss it.
 */
package com.calnenix.bangwosong.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

    /**
     * 确认对话框: "确定"执行onOk, "取消"关闭
     */
    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", onOk)
                .setNegativeButton("取消", null)
                .show();
    }
}
