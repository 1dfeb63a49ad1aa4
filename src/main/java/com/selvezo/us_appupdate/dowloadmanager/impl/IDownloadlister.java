/*
 * Callback handed the Uri of a completed download.
 */
package com.selvezo.us_appupdate.dowloadmanager.impl;

import android.net.Uri;

public interface IDownloadlister {

    void success(Uri uri);
}
