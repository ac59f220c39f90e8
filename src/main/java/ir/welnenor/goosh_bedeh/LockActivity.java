/*
 * Shows a full-screen, right-to-left page built in code: a title, a progress label, a horizontal
 * progress bar with a maximum of 100, a hint label and a rounded button whose click goes to a
 * LockOpenClickListener holding this activity. The app name comes from the launching intent's
 * "app_name" extra in onCreate, and a later intent's extra can replace it in onNewIntent. While
 * the activity is resumed, a LoopRunnable built with this activity is posted on a main-thread
 * handler. onPause removes it again, so no pending post of it outlives the paused state.
 */
package ir.welnenor.goosh_bedeh;

import app.tasks.LoopRunnable;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.lockscreen.LockOpenClickListener;

public final class LockActivity extends Activity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Bound to the main looper, so the posted runnable runs on the UI thread that owns the views
     * built in onCreate.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created once and reused: onResume posts this instance and onPause removes it by identity, so
     * both calls must refer to this same field.
     */
    public final LoopRunnable finishRunnable = new LoopRunnable(13, this);
    /**
     * Non-null from the start, and still non-null after onCreate, because a missing extra falls
     * back to a fixed label.
     */
    public String appName = "";

    /**
     * The labels and bar are kept in fields so code holding this activity can reach them; no text
     * or progress is set on them in this class.
     */
    public TextView titleView;
    public TextView progressText;
    public TextView hintView;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("app_name");
        // A launch without the extra still gets a name, so appName never ends up null.
        if (stringExtra == null) {
            stringExtra = "اپ";
        }
        this.appName = stringExtra;

        // Pixels per density-independent pixel; each size below is a dp value multiplied by it and
        // truncated, e.g. 28 dp at density 2.5 gives 70 px.
        float density = getResources().getDisplayMetrics().density;

        titleView = createLabel(this, 24.0f, Color.parseColor("#102033"), true);
        progressText = createLabel(this, 18.0f, Color.parseColor("#205181"), true);

        ProgressBar progressBarView = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBarView.setMax(100);
        progressBar = progressBarView;

        hintView = createLabel(this, 14.0f, Color.parseColor("#33516C"), false);

        Button button = new Button(this);
        button.setText("یه خلاصه گوش بده");
        button.setTextSize(17.0f);
        button.setTextColor(Color.WHITE);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#8A4EFF"));
        // The same 28 dp value serves as the button's corner radius and as the layout's left and
        // right padding.
        int largeSpacing = (int) (28 * density);
        gradientDrawable.setCornerRadius(largeSpacing);
        button.setBackground(gradientDrawable);
        button.setOnClickListener(new LockOpenClickListener(this));

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        // Places the children for right-to-left reading, matching the RTL text direction each
        // label gets in createLabel.
        linearLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        linearLayout.setBackgroundColor(Color.parseColor("#F7FFF7"));
        int verticalPadding = (int) (48 * density);
        linearLayout.setPadding(largeSpacing, verticalPadding, largeSpacing, verticalPadding);

        linearLayout.addView(titleView);

        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        progressParams.topMargin = largeSpacing;
        linearLayout.addView(progressText, progressParams);

        // The bar fills the width but is fixed at 10 dp tall, with a 12 dp gap above it, the same
        // gap used above the hint.
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (10 * density));
        int smallMargin = (int) (12 * density);
        barParams.topMargin = smallMargin;
        linearLayout.addView(progressBar, barParams);

        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hintParams.topMargin = smallMargin;
        linearLayout.addView(hintView, hintParams);

        // The button is 56 dp tall with a 36 dp gap above it, so it sits apart from the labels.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (56 * density));
        buttonParams.topMargin = (int) (density * 36);
        linearLayout.addView(button, buttonParams);

        setContentView(linearLayout);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String stringExtra = intent.getStringExtra("app_name");
        // Only a non-null extra replaces the name, so a new intent without one keeps the previous
        // name instead of reverting to the fallback.
        if (stringExtra != null) {
            appName = stringExtra;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        mainHandler.post(finishRunnable);
    }

    @Override
    public final void onPause() {
        // Pending posts are dropped before the activity pauses, so the runnable does not run while
        // the page is in the background.
        mainHandler.removeCallbacks(finishRunnable);
        super.onPause();
    }

    /**
     * Centers the text, forces right-to-left text direction and uses 1.3x line spacing; when bold
     * is set, the current typeface family is kept and only the bold style is added. Sizes are in
     * sp, the unit setTextSize(float) takes.
     */
    public static final TextView createLabel(LockActivity activity, float size, int color, boolean bold) {
        TextView textView = new TextView(activity);
        textView.setTextSize(size);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        textView.setTextDirection(View.TEXT_DIRECTION_RTL);
        if (bold) {
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        }
        textView.setLineSpacing(0.0f, 1.3f);
        return textView;
    }
}
