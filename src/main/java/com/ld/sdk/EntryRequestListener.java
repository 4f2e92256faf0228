/*
 * Forwards the enter-game result code and message unchanged to the caller's EntryCallback, and
 * does nothing when enterGame was given a null callback.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.listener.RequestListener;

class EntryRequestListener implements RequestListener
{
  final SdkApiImpl sdkApi;
  final EntryCallback entryCallback;
  
  @Override
  public void callback(int code, String msg)
  {
    if (entryCallback != null)
    {
      entryCallback.callback(code, msg);
    }
  }
  
  EntryRequestListener(final SdkApiImpl sdkApi, final EntryCallback entrycallback)
  {
    super();
    this.sdkApi = sdkApi;
    this.entryCallback = entrycallback;
  }
}
