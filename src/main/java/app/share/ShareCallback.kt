/*
 * Declares the hooks a subclass implements to react to a share call starting, succeeding with an
 * optional result bundle, or failing.
 */
package app.share

import android.os.Bundle
import callback.ResultCallback
import com.facebook.FacebookException
import com.facebook.internal.a_2

abstract class ShareCallback(
    callback: ResultCallback<*>
) {

    /**
     * @fun 开始分享
     */
    abstract fun onStart(appCall: a_2)

    /**
     * @fun 分享成功
     */
    abstract fun onSuccess(appCall: a_2, bundle: Bundle?)

    /**
     * @fun 分享失败
     */
    abstract fun onError(appCall: a_2?, error: FacebookException?)
}
