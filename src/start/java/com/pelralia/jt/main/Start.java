/*
 * Opens one chosen screen under Robolectric, optionally after saving a login, then waits for
 * network replies to settle. It then prints every visible text, each list row and the latest
 * toast. Activities get the extras in their intent; fragments get them as arguments inside a plain
 * FragmentActivity host.
 */
package com.pelralia.jt.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command: with the API stand-in running, opens one screen under Robolectric as
 * Android would, waits until its requests have come back, and prints the texts it shows.
 * -Dscreen=ui.XActivity or fragment.XFragment; -Dextras=key=value,... (intent extras or fragment
 * arguments); -Dtoken= (and -Duser_phone=) save a login first. Its name keeps it out of the test run.
 */
public class Start extends AppTest {

    @Test
    public void open() throws Exception {
        String screen = System.getProperty("screen", "ui.ModifyNickActivity");
        // Done before the screen is created, so the screen's first requests can already find the
        // saved login.
        if (System.getProperty("token") != null) {
            login(System.getProperty("token"), System.getProperty("user_phone", ""));
        }
        Bundle extras = new Bundle();
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) {
                // Each pair is split at its first '=', so "title=A,img=x=y" gives title "A" and
                // img "x=y"; a pair without '=' is skipped.
                extras.putString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        Class<?> type = Class.forName("com.pelralia.jt.main." + screen);
        Activity activity;
        if (Fragment.class.isAssignableFrom(type)) {
            Fragment fragment = (Fragment) type.getDeclaredConstructor().newInstance();
            fragment.setArguments(extras);
            FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
            // commitNow attaches the fragment synchronously, so its view exists before the
            // visibility hint below starts any LazyFragment loading.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            fragment.setUserVisibleHint(true);
            activity = host;
        } else {
            Intent intent = new Intent().putExtras(extras);
            activity = (Activity) Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
        }
        long opened = System.nanoTime();
        // Waits until 1.5 s have passed since both the opening and the last answer; an answer 0.4
        // s after opening pushes the printing to about 1.9 s.
        waitFor(() -> System.nanoTime() - Math.max(opened, api.lastAnswer) > 1_500_000_000L);
        System.out.println("== " + screen + (activity.isFinishing() ? " (closed)" : ""));
        List<String> lines = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), lines, "");
        lines.forEach(System.out::println);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The texts (or hints) of the visible views; each row of a list on a line of its own. */
    private static void texts(View view, List<String> lines, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Checked before the ViewGroup branch because an AdapterView is also a ViewGroup. Each row
        // is built fresh with getView and its texts are joined with " | ", giving a line such as
        // "- Title | 10:00".
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                List<String> row = new ArrayList<>();
                texts(adapter.getView(i, null, (ViewGroup) view), row, "");
                lines.add(indent + "- " + String.join(" | ", row));
            }
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint, so blank input fields still show what they ask
            // for.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                lines.add(indent + shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), lines, indent);
            }
        }
    }
}
