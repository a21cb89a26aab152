/*
 * Drives both request calls against a WeChat stub under Robolectric, checking the query it
 * receives in selectionArgs[2] and the order of callback messages.
 */
package uts.sdk.modules.uniRequestMerchantTransfer

import com.tencent.mm.WeChat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Builds a callback that writes "name: errMsg" to out, printing by default.
 */
fun log(name: String, out: (String) -> Unit = ::println) = { res: RequestMerchantTransferGeneralCallbackResult -> out(name + ": " + res.errMsg) }

@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        // Integer.decode reads the hex form of the wechat property, defaulting to 0x25020500.
        WeChat(Integer.decode(System.getProperty("wechat", "0x25020500")))
        requestMerchantTransferByJs(RequestMerchantTransferOptionsJSONObject(
            System.getProperty("mchId"), System.getProperty("package"), System.getProperty("appId"),
            System.getProperty("openId"), System.getProperty("subAppId"), System.getProperty("subMchId"),
            log("success"), log("fail"), log("complete")))
    }
}

@RunWith(RobolectricTestRunner::class)
class IndexTest {
    val calls = mutableListOf<String>()

    /**
     * Passing a second argument calls the top-level log, so each message is appended to calls
     * instead of printed.
     */
    fun log(name: String) = log(name) { calls += it }

    @Test
    fun sendsEncodedQuery() {
        val weChat = WeChat(0x25020500)
        // Worked example: space becomes +, & and = become %26 and %3D, the empty openId stays as
        // openId=, and the null subAppId is left out.
        requestMerchantTransfer(RequestMerchantTransferOptions("1", "a b&c=", "wx", "", null, "m/1", log("success"), log("fail"), log("complete")))
        assertEquals("mchId=1&package=a+b%26c%3D&appId=wx&openId=&subMchId=m%2F1", weChat.selectionArgs[2])
        assertEquals(listOf("success: ok", "complete: ok"), calls)
    }

    @Test
    fun byJsSendsOnlyWhenWeChatSupportsTheView() {
        val options = RequestMerchantTransferOptionsJSONObject("1", "p", null, null, null, null, log("success"), log("fail"), log("complete"))
        val older = WeChat(0x25020400)
        requestMerchantTransferByJs(options)
        // At 0x25020400 the stub gets no query, so its selectionArgs stays null.
        assertNull(older.selectionArgs)
        val weChat = WeChat(0x25020500)
        requestMerchantTransferByJs(options)
        assertEquals("mchId=1&package=p", weChat.selectionArgs[2])
        val message = "当前微信版本过低，请升级微信以使用该功能"
        assertEquals(listOf("fail: $message", "complete: $message", "success: ok", "complete: ok"), calls)
    }
}
