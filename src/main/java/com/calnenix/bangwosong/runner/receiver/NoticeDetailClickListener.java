/*
 * Handles the view button of the notice dialog. It opens HtmlActivity with a fixed title and a
 * detail page URL built from the push id, then closes the dialog.
 */
package com.calnenix.bangwosong.runner.receiver;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.calnenix.bangwosong.api.ApiClient;
import com.calnenix.bangwosong.model.PushAction;
import com.calnenix.bangwosong.runner.activity.HtmlActivity;

class NoticeDetailClickListener implements DialogInterface.OnClickListener {

    final OrderPushReceiver owner;
    final Context context;
    final PushAction pushAction;

    NoticeDetailClickListener(OrderPushReceiver owner, Context context, PushAction pushAction) {
        this.owner = owner;
        this.context = context;
        this.pushAction = pushAction;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(this.context, HtmlActivity.class);
        intent.putExtra("EXTRA_KEY_HTML_TITLE", "通知详情");
        // The id is appended unencoded, e.g. id 42 gives "/PushApi/detail?id=42" before
        // ApiClient.buildUrl.
        intent.putExtra("EXTRA_KEY_HTML_URL", ApiClient.buildUrl("/PushApi/detail?id=" + pushAction.id));
        // Uses the receiver's context. On the showNoticeDialog path this is the same object as
        // this.context.
        owner.context.startActivity(intent);
        dialog.dismiss();
    }
}
