/*
 * Receives the game info requested by TipsDialog and fills in its QR image. When the result or its
 * gameId is missing, or building the bitmap throws, it switches the dialog back to the plain exit
 * layout through updateVisibility with isExit true; otherwise it renders a 200 by 200 QR code for
 * a store page URL.
 */
package com.ld.sdk.account.ui.dialogs;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.account.api.result.GameInfoResult;
import com.ld.sdk.account.listener.GameInfoListener;
import com.ld.sdk.charge.util.QRCodeUtils;

class QrCodeLoadListener implements GameInfoListener{
    final TipsDialog owner;

    final ImageView qrImage;
    final TextView titleView;
    final View exitHintView;
    final View qrLayout;

    QrCodeLoadListener(TipsDialog owner, ImageView qrImage, TextView titleView, View exitHintView, View qrLayout){
        this.owner = owner;
        this.qrImage = qrImage;
        this.titleView = titleView;
        this.exitHintView = exitHintView;
        this.qrLayout = qrLayout;
    }

    @Override
    public void listener(GameInfoResult result) {
        try {
            if (result == null || result.gameId == null){
                owner.updateVisibility(titleView,exitHintView,qrLayout,true);
            }else {
                String urlPrefix = "https://www.appstore.example/app/";
                String gameId = result.gameId;
                String downloadUrl = result.downloadUrl;
                // For example, gameId 42 and downloadUrl D give the prefix followed by
                // 42.html?url=D&source=sdk.
                String qrUrl =  urlPrefix + gameId + ".html?url=" + downloadUrl + "&source=sdk";
                Bitmap bitmap = QRCodeUtils.createQRCode(qrUrl, 200, 200, null);
                qrImage.setImageBitmap(bitmap);
            }
        }catch (Exception e){
            e.printStackTrace();
            owner.updateVisibility(titleView,exitHintView,qrLayout,true);
        }
    }
}
