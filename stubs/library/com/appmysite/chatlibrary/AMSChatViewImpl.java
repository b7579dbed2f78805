// Stand-in for the outside UI library (chat part), written from the app's calls (not the real library).
package com.appmysite.chatlibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.appmysite.baselibrary.utils.AMSColorUtils;
import com.appmysite.baselibrary.utils.AMSViewUtils;

import java.util.Locale;

/**
 * Plain stand-in for a support-chat service (no network): a panel with the chat type as heading,
 * the app id, the sent messages, a message field and a "Send" button.
 */
public class AMSChatViewImpl extends FrameLayout implements AMSChatView {
    /** Tag of the floating launcher button added by initLauncher. */
    public static final String LAUNCHER_TAG = "ams_chat_launcher";
    /** Tag of the panel opened from the launcher (over the whole screen). */
    public static final String PANEL_TAG = "ams_chat_panel";

    private AMSChatValue chatConfig;

    public AMSChatViewImpl(Context context) { this(context, null); }

    public AMSChatViewImpl(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    public AMSChatValue getChatConfig() { return chatConfig; }

    @Override
    public void setChatConfig(AMSChatValue config) { chatConfig = config; }

    @Override
    public void initLauncher(Activity activity, Context context, float bottomDp) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || content.findViewWithTag(LAUNCHER_TAG) != null) return;
        Button launcher = new Button(activity);
        launcher.setTag(LAUNCHER_TAG);
        launcher.setText("Chat");
        launcher.setAllCaps(false);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(AMSColorUtils.toColor(AMSColorUtils.getButtonCustomBackgroundColor(), 0xFF3F51B5));
        launcher.setBackground(round);
        launcher.setTextColor(AMSColorUtils.toColor(AMSColorUtils.getButtonCustomTextColor(), Color.WHITE));
        int size = AMSViewUtils.dp(activity, 64);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        lp.setMarginEnd(AMSViewUtils.dp(activity, 16));
        lp.bottomMargin = AMSViewUtils.dp(activity, bottomDp);
        launcher.setOnClickListener(v -> {
            if (content.findViewWithTag(PANEL_TAG) != null) return;
            LinearLayout panel = panel(activity);
            panel.setTag(PANEL_TAG);
            Button close = new Button(activity);
            close.setText("Close");
            close.setAllCaps(false);
            close.setOnClickListener(x -> content.removeView(panel));
            panel.addView(close, 0);
            content.addView(panel, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        });
        content.addView(launcher, lp);
    }

    @Override
    public void showChat() {
        removeAllViews();
        addView(panel(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private LinearLayout panel(Context c) {
        int pad = AMSViewUtils.dp(c, 12);
        LinearLayout panel = new LinearLayout(c);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setPadding(pad, pad, pad, pad);
        panel.setClickable(true);
        TextView heading = new TextView(c);
        heading.setTextSize(20);
        heading.setTextColor(Color.BLACK);
        heading.setText(typeName());
        TextView appId = new TextView(c);
        appId.setText("App id: " + (chatConfig == null || chatConfig.getChatAppId() == null ? "" : chatConfig.getChatAppId()));
        LinearLayout messages = new LinearLayout(c);
        messages.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(c);
        scroll.addView(messages);
        LinearLayout inputRow = new LinearLayout(c);
        EditText field = new EditText(c);
        field.setHint("Message");
        Button send = new Button(c);
        send.setText("Send");
        AMSColorUtils.styleButton(send);
        send.setOnClickListener(v -> {
            String text = field.getText().toString().trim();
            if (text.isEmpty()) return;
            TextView message = new TextView(c);
            message.setText(text);
            message.setPadding(0, pad / 2, 0, pad / 2);
            messages.addView(message);
            field.setText("");
        });
        inputRow.addView(field, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        inputRow.addView(send);
        panel.addView(heading);
        panel.addView(appId);
        panel.addView(scroll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        panel.addView(inputRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return panel;
    }

    /** The chat type name in sentence case (SOME_CHAT -> "Some chat"); "Chat" without a configuration. */
    private String typeName() {
        if (chatConfig == null || chatConfig.getChatType() == null) return "Chat";
        String name = chatConfig.getChatType().name().toLowerCase(Locale.ROOT).replace('_', ' ');
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
