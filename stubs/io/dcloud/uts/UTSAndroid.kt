// Stand-in for the host app runtime: the app is Robolectric's application.
package io.dcloud.uts

import org.robolectric.RuntimeEnvironment

object UTSAndroid {
    fun getAppContext() = RuntimeEnvironment.getApplication()
}
