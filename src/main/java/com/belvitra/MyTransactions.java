/*
 * Fetches the signed-in user's transactions with one GET each time the view is created, turns each
 * JSON record into a Transactions bean and hands the list to TransactionAdapter. The session token
 * comes from RelatedColorBean and goes in the query string. The request runs through the shared
 * AppRequestQueue, so onCreateView returns the empty list at once and the listener fills it later.
 */
package com.belvitra;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvitra.Addapter.TransactionAdapter;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.Transactions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The user's purchases and credits (MainActivity's menu), listed with TransactionAdapter. */
public class MyTransactions extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.refer_three, container, false);
        final ListView listView = (ListView) view.findViewById(R.id.dailydigest_list);
        // The token is read fresh on every view creation, so a login or logout between visits is
        // picked up the next time the screen opens.
        String url = "https://backend.example/api/user/transactions?token=" + new RelatedColorBean(getActivity()).getUsertoken();
        AppRequestQueue.get(getActivity()).add(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getJSONArray throws when the "transactions" key is absent, which lands in
                    // the catch below and leaves the list without an adapter.
                    JSONArray array = response.getJSONArray("transactions");
                    List<Transactions> list = new ArrayList<>();
                    // Every record must carry all four fields. One missing field aborts the whole
                    // list: with three records where the second lacks "remarks", the JSONException
                    // is thrown at i = 1 and nothing is shown.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        Transactions transaction = new Transactions();
                        transaction.setTransaction_type(o.getString("transaction_type"));
                        transaction.setAmount(o.getString("amount"));
                        transaction.setRemarks(o.getString("remarks"));
                        transaction.setCreated_at(o.getString("created_at"));
                        list.add(transaction);
                    }
                    // A new adapter replaces any earlier one, so the list always reflects just the
                    // latest response.
                    listView.setAdapter(new TransactionAdapter(list, getActivity()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged, and the list stays empty.
                Log.e("Volley", "Error");
            }
        }));
        return view;
    }
}
