/*
 * Opens an app store on click and then dismisses the owning LaunchAppDialog. It uses the
 * com.android.flysilkworm package when owner.flysilkInstalled is true and com.ld.phonestore
 * otherwise; if no launch intent resolves, nothing starts but the dialog still closes.
 */
package com.ld.sdk.account.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class LaunchAppClickListener implements View.OnClickListener{

    final LaunchAppDialog owner;
    final Context context;
    LaunchAppClickListener(LaunchAppDialog owner,Context context){
        this.owner = owner;
        this.context = context;
    }
    @Override
    public void onClick(View v) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.android.flysilkworm");
        if (!owner.flysilkInstalled){
            intent = context.getPackageManager().getLaunchIntentForPackage("com.ld.phonestore");
        }
        if (intent!=null){
            context.startActivity(intent);
        }
        owner.dismiss();
    }
}
