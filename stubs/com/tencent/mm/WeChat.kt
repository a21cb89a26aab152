// Stand-in for the WeChat app at the given version: it takes the business view query and prints it.
package com.tencent.mm

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor

class WeChat(version: Int) : RoboCursor() {
    init {
        val app = ApplicationInfo()
        app.metaData = Bundle()
        app.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", version)
        val info = PackageInfo()
        info.packageName = "com.tencent.mm"
        info.applicationInfo = app
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).installPackage(info)
        shadowOf(context.contentResolver).setCursor(Uri.parse("content://com.tencent.mm.sdk.comm.provider/openBusinessView"), this)
    }

    override fun close() {
        super.close()
        println("WeChat received " + selectionArgs[1] + ": " + selectionArgs[2])
    }
}
