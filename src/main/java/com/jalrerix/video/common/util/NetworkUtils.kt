/*
 * Two checks for whether the device has a usable network. Both read the active network through
 * ConnectivityManager and branch on API level 23 (M), using the older NetworkInfo API below it and
 * NetworkCapabilities from it upward. isNetworkAvailable falls back to hasInternet when none of
 * its listed transports match.
 */
package com.jalrerix.video.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object NetworkUtils {
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun hasInternet(context: Context): Boolean {
        var result = false
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        result = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val activeNetwork = cm.activeNetworkInfo
            activeNetwork != null && activeNetwork.isConnected
        } else {
            val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
            // Null capabilities, as happens when there is no active network, give false. Otherwise
            // only the INTERNET capability is checked, not whether the network has been validated.
            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)?:false
        }
        return result
    }
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun isNetworkAvailable(context: Context): Boolean {
        var result = false
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With no active network, or with null capabilities, the let blocks are skipped and
            // result stays false.
            connectivityManager.activeNetwork?.let { network ->
                connectivityManager.getNetworkCapabilities(network)?.let { networkCapabilities ->
                    result = when {
                        // The first matching transport ends the when. Order does not change the
                        // outcome, because every transport branch yields true.
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_USB) -> true
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> true
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) -> true
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN) -> true
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_THREAD) -> true
                        // Reached only when the active network has none of the listed transports.
                        // hasInternet then queries the active network again and tests for the
                        // INTERNET capability instead.
                        hasInternet(context) -> true
                        else -> false
                    }
                }
            }
        }else{
            // Below M, a null activeNetworkInfo skips the block and leaves result false.
            connectivityManager.activeNetworkInfo?.run {
                result = isConnected
            }
        }

        return result
    }
}
