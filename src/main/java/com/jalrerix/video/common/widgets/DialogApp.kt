/*
 * Builds custom dialogs and guide overlays from one shared configuration. Callers chain the
 * setters, which store title, message, image, button texts, cancel visibility and click callbacks
 * in the object's fields and return the object. They then call showCustomDialog with an inflated
 * view, which binds those fields onto the view, wires the buttons to the shared click methods,
 * animates the view and shows the dialog. The fields outlive each dialog, so a value not set again
 * carries over to the next one.
 */
package com.jalrerix.video.common.widgets

import smartdevelop.ir.eram.showcaseviewlib.GuideView
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity as GuideGravity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.jalrerix.video.R

object DialogApp {
    private var txttitle: String = ""
    private var txtmsg: String = ""
    private var txtok: String = "موافق"
    private var txtcancel: String = "إلغاء"
    /**
     * Drawable resource id for the dialog image; it is 0 until setImage is called.
     */
    private var img = 0
    /**
     * When true, the cancel button is visible and the dialog cannot be cancelled by back press or
     * outside touch.
     */
    private var BtnCancelShow = false
    private var onOkClick: ((DialogInterface, Int) -> Unit)? = null
    private var onCancelClick: ((DialogInterface, Int) -> Unit)? = null




    /**
     * The view must hold the five ids looked up below, and the dialog is returned already shown.
     */
    @SuppressLint("SuspiciousIndentation")
    fun showCustomDialog(context: Context, dialogView: View): Dialog {
        val alertDialog = Dialog(context).apply {
            setContentView(dialogView) }
        alertDialog.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        alertDialog.create()

        val window = alertDialog.window!!
        window.setGravity(Gravity.RELATIVE_LAYOUT_DIRECTION)

        // تحديد حركة الفتح
        window.attributes?.windowAnimations = R.style.DialogAnimation2

        val titleView = dialogView.findViewById<TextView>(R.id.titledialog)
        val textDialog = dialogView.findViewById<TextView>(R.id.textdialog)
        val imageView = dialogView.findViewById<ImageView>(R.id.imagedialog)
        val BtnOk = dialogView.findViewById<Button>(R.id.BtnOkDialog)
        val BtnCancel = dialogView.findViewById<Button>(R.id.BtnCancelDialog)
        BtnCancel.visibility = if (BtnCancelShow)View.VISIBLE else View.GONE


        // منع الإغلاق عند إظهار زر الإلغاء
        alertDialog.setCancelable(!BtnCancelShow)

        titleView.text = txttitle
        textDialog.text = txtmsg
        BtnOk.text = txtok
        BtnCancel.text = txtcancel
        imageView.setImageResource(img)

        // Each button runs its stored callback through the shared click methods, which then
        // dismiss the dialog.
        BtnOk.setOnClickListener {
            onOkButtonClick(alertDialog)
        }
        BtnCancel.setOnClickListener {
            onCancelButtonClick(alertDialog)
        }


        // أنيميشن لفتح الحوار
        val scaleUp = ScaleAnimation(
            0.8f, 1.2f, 0.8f, 1.2f, // مقياس البداية والنهاية
            Animation.RELATIVE_TO_SELF, 0.5f, // محور X
            Animation.RELATIVE_TO_SELF, 0.5f // محور Y
        ).apply {
            duration = 300
            interpolator = OvershootInterpolator(2f) // تأثير ارتداد عند الفتح
        }

        // أنيميشن للمجال الشفاف
        val fadeIn = AlphaAnimation(0f, 1f).apply {
            duration = 300 // مدة التلاشي
        }


        // Starts at 300 ms, as scaleUp ends, and runs for 200 ms, so the whole set lasts 500 ms.
        val scaleDown = ScaleAnimation(
            1.2f, 1.0f, 1.2f, 1.0f, // عودة إلى الحجم الطبيعي
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 200
            startOffset = 300 // يبدأ بعد انتهاء scaleUp
            interpolator = OvershootInterpolator(2f) // تأثير ارتداد أثناء العودة
        }

        // دمج الأنيميشنات
        val animationSet = AnimationSet(true).apply {
            addAnimation(scaleUp) // تنفيذ scaleUp أولاً
            addAnimation(fadeIn) // تنفيذ fadeIn بالتوازي
            addAnimation(scaleDown) // تنفيذ scaleDown بعد scaleUp
        }

        dialogView.startAnimation(animationSet)
        alertDialog.show()
        return  alertDialog
    }

    // The buttons' click bodies, also called by DialogActionClickListener.
    @JvmStatic
    fun onOkButtonClick(alertDialog: Dialog) {
        // A null callback is skipped and the dialog is dismissed either way, so callbacks need not
        // dismiss it themselves; the dialog is passed as the DialogInterface with BUTTON_POSITIVE
        // as which.
        onOkClick?.invoke(alertDialog, DialogInterface.BUTTON_POSITIVE)
        alertDialog.dismiss()
    }

    @JvmStatic
    fun onCancelButtonClick(alertDialog: Dialog) {
        // Same as the OK path but reports BUTTON_NEGATIVE.
        onCancelClick?.invoke(alertDialog, DialogInterface.BUTTON_NEGATIVE)
        alertDialog.dismiss()
    }


    fun setTitle(title: String): DialogApp {
        txttitle = title
        return this
    }

    fun setMessage(message: String): DialogApp {
        txtmsg = message
        return this
    }

    fun setImage(imageRes: Int): DialogApp {
        img = imageRes
        return this
    }

    /**
     * Text and listener are replaced together, so passing null clears a listener left by an
     * earlier dialog.
     */
    fun setOkButton(text: String = "موافق", clickListener: ((alertDialog: DialogInterface, which: Int) -> Unit)?): DialogApp {
        txtok = text
        onOkClick = clickListener
        return this
    }

    /**
     * show defaults to true, so leaving it out makes the cancel button visible and the dialog
     * non-cancelable.
     */
    fun setCanselButton(
        text: String = "إلغاء",
        show: Boolean = true,
        clickListener: ((alertDialog: DialogInterface, which: Int) -> Unit)?
    ): DialogApp {
        BtnCancelShow = show
        txtcancel = text
        onCancelClick = clickListener
        return this
    }


    /**
     * Only configures the builder; the caller must still build and show it. Two newlines and a
     * fixed word are appended to the message, and a tap anywhere dismisses the guide.
     */
    fun showCase(context: Context, anchorView: View, title: String, message: String): GuideView.Builder {
        // إنشاء كائن GuideView.Builder
        val builder = GuideView.Builder(context)

        builder.apply {
            setTargetView(anchorView)
            setTitle(title)
            setContentText(message + "\n\n حسناً ")
            setGravity(GuideGravity.center)
            setTargetView(anchorView)
            setDismissType(DismissType.anywhere)
            setContentTextSize(16) // حجم النص
            setTitleTextSize(18) // حجم العنوان
        }

        return builder
    }


}
