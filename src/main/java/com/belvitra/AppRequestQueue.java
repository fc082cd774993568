package com.belvitra;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley queue. It is made on the application context at the first request and kept
 * for the life of the process, so screens and adapters share its threads and hold no activity.
 */
public class AppRequestQueue {

    private static RequestQueue queue;

    public static synchronized RequestQueue get(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
