/*
 * Launches external actions from a Context: opening a link or mail URI, rating and sharing the
 * app, and showing an about box. The rate and about dialogs reuse DialogApp's shared builder
 * state, so each one sets every field before calling showCustomDialog on a view the caller
 * supplies.
 */
package com.jalrerix.video.common.widgets

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import com.jalrerix.video.R
import com.jalrerix.video.global.PreferencesManager

object IntentDialog {

    fun intentApp(ctx: Context, typeIntent: String) {

        // Only this exact mail URI goes through ACTION_SENDTO so that mail apps handle it; any
        // other string, including other mailto values, is opened with ACTION_VIEW.
        if (typeIntent.equals(("mailto:info@company.example"))) {
            val emailIntent = Intent(Intent.ACTION_SENDTO).setData(Uri.parse(typeIntent))
            ctx.startActivity(emailIntent)

        } else ctx.startActivity(
            Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    typeIntent
                )
            )
        )
    }

    fun rateAppDialog(ctx: Context,dialogView: View ) {
        DialogApp.setTitle("هل استفدت من تطبيقنا ؟")
            .setMessage("قم بتقييم التطبيق لنستمر بتقديم الافضل لك !")
            .setImage(R.drawable.icon_startrate)
            .setOkButton("حسناً") { _, _ ->
                val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.jalrerix.video")
                ctx.startActivity(Intent(Intent.ACTION_VIEW, uri))
                // Rating clears the rate-later flag, and both buttons reset count_login to 0.
                PreferencesManager(ctx).saveBoolean("rateLater", false)
                PreferencesManager(ctx).saveInt("count_login", 0)
            }
            .setCanselButton("لا", true) { dialog, _ ->
                PreferencesManager(ctx).saveBoolean("rateLater", true)
                PreferencesManager(ctx).saveInt("count_login", 0)
                dialog.dismiss()
            }
            .showCustomDialog(ctx, dialogView)
    }

    fun shareApp(ctx: Context) {

        val link = "https://play.google.com/store/apps/details?id=com.jalrerix.video"
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, link)
        ctx.startActivity(Intent.createChooser(shareIntent, "مشاركة التطبيق"))
    }
    fun showAbout(ctx: Context, dialogView: View) {
        // The message puts the app name and the formatted version string on two lines; cancel is
        // hidden, so the dialog stays cancelable by back press or outside touch.
        DialogApp.setTitle("معلومات التطبيق")
            .setMessage("${ctx.getString(R.string.app_name)} \n ${ctx.getString(R.string.version, ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName)}")
            .setImage(R.drawable.ic_info)
            .setOkButton("اخفاء") { dialog, _ -> dialog.dismiss() }
            .setCanselButton("لاحقاً", false) { dialog, _ -> dialog.dismiss() }
            .showCustomDialog(ctx, dialogView)
    }
}
