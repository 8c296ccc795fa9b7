/*
 * Performs one blocking route-list request as a Supplier, so DomainRouteManager can run it on its
 * executor through CompletableFuture.supplyAsync and poll the future. Mode 0 accepts the parsed
 * response only if the probed domain still appears in the returned routes, while any other mode
 * returns the body unchecked. Failures are logged or toasted and turned into a null result, which
 * the manager's polling loops count as a failed probe.
 */
package app.domain

import app.model.response.DomainEntry
import app.model.response.DomainListHolder
import app.model.response.ApiResponse
import com.hjq.toast.ToastUtils
import java.util.function.Supplier
import retrofit2.Call
import retrofit2.Response
import app.util.AppLog
import java.text.MessageFormat

class DomainRouteFetcher(val manager: DomainRouteManager, val call: Call<ApiResponse<DomainListHolder>>, val domain: DomainEntry, val mode: Int) : Supplier<Any?> {

    override fun get(): Any? {
        // Mode 0 is the speed-test probe; the manager passes 1 for backup domains, and any
        // non-zero value takes the backup path.
        return if (mode == 0) {
            testDomainRoute()
        } else {
            fetchBackupRoute()
        }
    }

    /**
     * fetch api return domainRoute
     */
    private fun testDomainRoute(): Any? {
        val response: Response<ApiResponse<DomainListHolder>>
        try {
            response = call.execute()
            // A non-2xx status is only reported here; Retrofit leaves body() null for such
            // responses, so the check below then returns null.
            if (!response.raw().isSuccessful) {
                val msg = MessageFormat.format("Domain route test failed: {0}, response: {1}", domain.url, DomainRouteManager.responseToString(response))
                AppLog.warn(msg)
                ToastUtils.show(msg)
            }
        } catch (ex: Exception) {
            AppLog.error("Domain route failed: " + domain.url, ex)
            return null
        }
        val result = response.body() ?: return null

        try {
            val routes = result.payload.routes
            // A domain that answers but is missing from its own route list is rejected, so it
            // cannot win the race.
            if (!DomainRouteManager.containsDomain(domain.url, routes)) {
                val msg = MessageFormat.format("Domain: {0} already be removed from domainRoute", domain.url)
                ToastUtils.show(msg)
                return null
            }
        } catch (ex: Exception) {
            AppLog.error("Domain route failed: " + domain.url, ex)
            return null
        }

        return result
    }

    /**
     * fetch backup domain return domainRoute
     */
    private fun fetchBackupRoute(): Any? {
        var result: ApiResponse<DomainListHolder>? = null
        try {
            val resp = call.execute()
            if (!resp.raw().isSuccessful) {
                val msg = MessageFormat.format("Get Backup domain route failed: {0} response: {1}", domain.url, DomainRouteManager.responseToString(resp))
                AppLog.warn(msg)
                ToastUtils.show(msg)
            }
            result = resp.body()
        } catch (ex: Exception) {
            val msg = MessageFormat.format("Get Backup domain route failed: {0} reason: {1}", domain.url, ex.localizedMessage)
            AppLog.error(msg, ex)
            ToastUtils.show(msg)
        }
        return result
    }

}
