// Stand-in for the showcase library (com.github.mreram:showcaseview, JitPack only, not served
// here). A guide dims the activity's window except for the target view, shows a title and a text
// next to the target, and is dismissed by a tap (as its DismissType says), which then calls the
// GuideListener with the target.
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/**
 * Builder.build makes the guide, whose constructor stacks the title and text that were set into a
 * white box; show() unwraps ContextWrappers down to the Activity and adds the guide across its
 * whole decor view. Each layout converts the target's window position into the guide's own
 * coordinates and centres the box on the target, or on the screen for Gravity.center, clamped so
 * it stays within the width. onDraw dims the four strips around those bounds and outlines the
 * target in white. On ACTION_UP the DismissType picks the tapped region that dismisses, with
 * outside meaning any tap off the box, and dismiss() removes the guide and calls the listener only
 * while it is still attached.
 */
public class GuideView extends FrameLayout {

    private final View target;
    private final Gravity gravity;
    private final DismissType dismissType;
    private final GuideListener guideListener;
    private final LinearLayout messageView;
    private final Rect targetRect = new Rect();
    private final Paint dimPaint = new Paint();
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int margin;

    private GuideView(Builder builder) {
        super(builder.context);
        target = builder.targetView;
        gravity = builder.gravity;
        dismissType = builder.dismissType;
        guideListener = builder.guideListener;
        float density = getResources().getDisplayMetrics().density;
        margin = (int) (12 * density);
        setWillNotDraw(false);
        dimPaint.setColor(0xB3000000);
        markPaint.setColor(Color.WHITE);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(3 * density);

        messageView = new LinearLayout(builder.context);
        messageView.setOrientation(LinearLayout.VERTICAL);
        messageView.setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * density);
        messageView.setPadding(padding, padding, padding, padding);
        if (builder.title != null) {
            TextView titleView = new TextView(builder.context);
            titleView.setText(builder.title);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleTextSize);
            messageView.addView(titleView);
        }
        if (builder.contentText != null) {
            TextView contentView = new TextView(builder.context);
            contentView.setText(builder.contentText);
            contentView.setTextColor(Color.DKGRAY);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
            messageView.addView(contentView);
        }
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void show() {
        ViewGroup decorView = (ViewGroup) findActivity(getContext()).getWindow().getDecorView();
        decorView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(this);
        if (guideListener != null) {
            guideListener.onDismiss(target);
        }
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    private void updateTargetRect() {
        int[] targetLocation = new int[2];
        int[] ownLocation = new int[2];
        target.getLocationInWindow(targetLocation);
        getLocationInWindow(ownLocation);
        int left = targetLocation[0] - ownLocation[0];
        int top = targetLocation[1] - ownLocation[1];
        targetRect.set(left, top, left + target.getWidth(), top + target.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        updateTargetRect();
        int width = right - left;
        int height = bottom - top;
        int messageWidth = messageView.getMeasuredWidth();
        int messageHeight = messageView.getMeasuredHeight();
        int x = gravity == Gravity.center ? (width - messageWidth) / 2 : targetRect.centerX() - messageWidth / 2;
        x = Math.max(0, Math.min(x, width - messageWidth));
        // Below the target when it fits, otherwise above it.
        int y = targetRect.bottom + margin;
        if (y + messageHeight > height) {
            y = Math.max(0, targetRect.top - margin - messageHeight);
        }
        messageView.layout(x, y, x + messageWidth, y + messageHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, targetRect.top, dimPaint);
        canvas.drawRect(0, targetRect.bottom, width, height, dimPaint);
        canvas.drawRect(0, targetRect.top, targetRect.left, targetRect.bottom, dimPaint);
        canvas.drawRect(targetRect.right, targetRect.top, width, targetRect.bottom, dimPaint);
        canvas.drawRect(targetRect, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is taken, so nothing under the guide reacts while it is shown.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            boolean onTarget = targetRect.contains(x, y);
            boolean onMessage = x >= messageView.getLeft() && x < messageView.getRight()
                    && y >= messageView.getTop() && y < messageView.getBottom();
            boolean dismiss;
            switch (dismissType) {
                case anywhere:
                    dismiss = true;
                    break;
                case targetView:
                    dismiss = onTarget;
                    break;
                case selfView:
                    dismiss = onMessage;
                    break;
                case outsideTargetAndMessage:
                    dismiss = !onTarget && !onMessage;
                    break;
                default:
                    dismiss = !onMessage;
                    break;
            }
            if (dismiss) {
                dismiss();
            }
        }
        return true;
    }

    public static class Builder {
        private final Context context;
        private View targetView;
        private String title;
        private String contentText;
        private Gravity gravity = Gravity.auto;
        private DismissType dismissType = DismissType.targetView;
        private int titleTextSize = 18;
        private int contentTextSize = 14;
        private GuideListener guideListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTargetView(View view) {
            this.targetView = view;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setGravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setDismissType(DismissType dismissType) {
            this.dismissType = dismissType;
            return this;
        }

        public Builder setTitleTextSize(int size) {
            this.titleTextSize = size;
            return this;
        }

        public Builder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        public Builder setGuideListener(GuideListener guideListener) {
            this.guideListener = guideListener;
            return this;
        }

        public GuideView build() {
            return new GuideView(this);
        }
    }
}
